package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Firebase realtime database SDK's reference: in-process, only the members the
 * app calls.
 */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    /** A new child under a fresh key; nothing is written until setValue. */
    public DatabaseReference push() {
        List<String> child = new ArrayList<>(path);
        child.add(database.nextPushKey());
        return new DatabaseReference(database, child);
    }

    /**
     * Stores value here, replacing what was there: a String, number, Boolean, Map, or a POJO
     * (public fields and getters become children); null removes it.
     */
    public void setValue(Object value) {
        database.write(path, value);
    }
}
