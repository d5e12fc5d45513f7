package com.zenmerio.eduapp.Models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A call group with its members. is_admin tells whether the asking user administers it.
 */
public class GroupModel implements Serializable {
    private int id;
    private String name;
    private boolean is_admin;
    private ArrayList<User> members;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIs_admin() {
        return is_admin;
    }

    public ArrayList<User> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<User> members) {
        this.members = members;
    }
}
