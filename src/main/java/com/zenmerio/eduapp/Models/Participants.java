package com.zenmerio.eduapp.Models;

/**
 * One participant of a conference as the calling REST API lists it; the id is its call id.
 */
public class Participants {
    private String id;

    public String getId() {
        return id;
    }
}
