/*
 * Read-only data for one teacher, filled from the teachers list of Responces by matching JSON keys
 * to field names, with no setters. id is the only number. Every other field, years_of_experience,
 * rating and section_id included, is a String, so arithmetic or comparison on them needs parsing
 * first. An absent key leaves null, or 0 for id.
 */
package com.zenmerio.eduapp.Models;

/**
 * A teacher. Years, rating and section id are text, because they travel as String extras.
 */
public class Teachers {
    private int id;
    private String name;
    private String address;
    private String image;
    private String qualification;
    private String description;
    private String teaching_language;
    private String years_of_experience;
    private String rating;
    private String section_id;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getImage() {
        return image;
    }

    public String getQualification() {
        return qualification;
    }

    public String getDescription() {
        return description;
    }

    public String getTeaching_language() {
        return teaching_language;
    }

    public String getYears_of_experience() {
        return years_of_experience;
    }

    public String getRating() {
        return rating;
    }

    public String getSection_id() {
        return section_id;
    }
}
