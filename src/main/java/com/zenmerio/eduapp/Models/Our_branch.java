/*
 * Read-only record of one branch, filled by Gson through matching field names; Responces carries a
 * list of them under branch. phone and telephone are kept separate.
 */
package com.zenmerio.eduapp.Models;

public class Our_branch {
    private String address;
    private String description;
    private String phone;
    private String telephone;
    private String image;

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getPhone() {
        return phone;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getImage() {
        return image;
    }
}
