/*
 * One class models every answer, so for a given path most fields stay null: Gson fills only the
 * keys present, and each getter returns whatever was parsed. Login reads user and token from the
 * body on success, and only message from the error body otherwise.
 */
package com.zenmerio.eduapp.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Body of every api/ answer: status and message, and whichever data the path returns.
 */
public class Responces {
    /**
     * status is 0 when the answer lacks it, because Gson leaves an absent int at its default.
     */
    private int status;
    private String message;
    private String token;
    private User user;
    private PassageModel passage;
    private ArrayList<PassageModel> passages;
    private ArrayList<Students> students;
    private ArrayList<Teachers> teachers;
    private ArrayList<Our_Team> team;
    private ArrayList<Our_branch> branch;
    /**
     * The JSON keys why_with_us and groups differ from the field names, so SerializedName maps
     * them. Every other field matches its key directly.
     */
    @SerializedName("why_with_us")
    private PassageModel whyWithUs;
    @SerializedName("groups")
    private ArrayList<GroupModel> groupModelArrayList;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public PassageModel getPassage() {
        return passage;
    }

    public ArrayList<PassageModel> getPassages() {
        return passages;
    }

    public ArrayList<Students> getStudents() {
        return students;
    }

    public ArrayList<Teachers> getTeachers() {
        return teachers;
    }

    public ArrayList<Our_Team> getTeam() {
        return team;
    }

    public ArrayList<Our_branch> getBranch() {
        return branch;
    }

    public PassageModel getWhyWithUs() {
        return whyWithUs;
    }

    public ArrayList<GroupModel> getGroupModelArrayList() {
        return groupModelArrayList;
    }
}
