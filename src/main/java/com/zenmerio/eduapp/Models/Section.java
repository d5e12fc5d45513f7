package com.zenmerio.eduapp.Models;

import java.io.Serializable;

/**
 * The section (class) a user belongs to. The id is kept as text, as SharePrefManager stores it.
 */
public class Section implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
