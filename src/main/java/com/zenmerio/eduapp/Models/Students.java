/*
 * Data for one student row, filled from the students list of Responces. Only check_status can
 * change after parsing, through its setter, so row selection is kept on the object itself; if the
 * JSON lacks that key, it starts as false.
 */
package com.zenmerio.eduapp.Models;

/**
 * A student of the caller's section. check_status is the selection state of the pick lists.
 */
public class Students {
    private int id;
    private String name;
    private String email;
    private String image;
    private boolean is_active;
    private String date;
    private boolean check_status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public boolean getIs_active() {
        return is_active;
    }

    public String getDate() {
        return date;
    }

    public boolean getCheck_status() {
        return check_status;
    }

    public void setCheck_status(boolean check_status) {
        this.check_status = check_status;
    }
}
