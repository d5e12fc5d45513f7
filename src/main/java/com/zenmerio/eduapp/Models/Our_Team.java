/*
 * Read-only record of one team member, filled by Gson from JSON keys of the same names; Responces
 * holds a list of them under team. It has no setters, so its values only come from parsing.
 */
package com.zenmerio.eduapp.Models;

public class Our_Team {
    private String name;
    private String designation;
    private String address;
    private String phone;
    private String description;
    private String image;

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
