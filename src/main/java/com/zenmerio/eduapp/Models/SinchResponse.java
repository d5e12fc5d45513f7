package com.zenmerio.eduapp.Models;

import java.util.ArrayList;

/**
 * Body of the calling REST API's conference answers.
 */
public class SinchResponse {
    private ArrayList<Participants> participants;

    public ArrayList<Participants> getParticipants() {
        return participants;
    }
}
