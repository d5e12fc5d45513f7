package com.google.firebase.database;

/**
 * Stand-in for the Firebase realtime database SDK's error: only the type of
 * ValueEventListener.onCancelled. The in-memory database never fails, so none is ever created.
 */
public class DatabaseError {
    private DatabaseError() {
    }
}
