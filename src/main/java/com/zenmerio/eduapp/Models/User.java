/*
 * Plain data holder whose field names match the server's JSON keys, so Gson maps them directly,
 * underscores included, and the accessors follow the same names. Any User put in an extra or
 * Bundle is serialized whole, Section included.
 */
package com.zenmerio.eduapp.Models;

import java.io.Serializable;

/**
 * A student or teacher as the server sends it. Serializable, because member lists travel in
 * Bundles.
 */
public class User implements Serializable {
    /**
     * Zero until set, since neither constructor requires an id.
     */
    private int id;
    private String name;
    private String email;
    private String address;
    private String contact_number;
    private String qualification;
    private String user_type;
    private String image;
    /**
     * Kept as the int the server sends rather than a boolean, so callers compare numbers.
     */
    private int is_admin;
    /**
     * Serializing a User also serializes this object, so a non-null section must itself be
     * Serializable or writing the User throws NotSerializableException.
     */
    private Section section;
    /**
     * Call fields sit beside the profile data; a new or parsed User holds null and false here
     * until the setters are called.
     */
    private String call_id;
    private boolean in_call;

    /**
     * Gson builds through this constructor, so keys missing from the JSON keep Java defaults:
     * parsing {"id": 1} gives id 1, a null name and email, and is_admin 0.
     */
    public User() {
    }

    /**
     * Sets only identity and role; name, email and the other strings stay null, so anything that
     * shows them must cope with null.
     */
    public User(int id, String user_type, int is_admin) {
        this.id = id;
        this.user_type = user_type;
        this.is_admin = is_admin;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public Section getSection() {
        return section;
    }

    public String getCall_id() {
        return call_id;
    }

    public void setCall_id(String call_id) {
        this.call_id = call_id;
    }

    public boolean getIn_call() {
        return in_call;
    }

    public void setIn_call(boolean in_call) {
        this.in_call = in_call;
    }
}
