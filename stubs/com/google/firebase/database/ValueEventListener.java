package com.google.firebase.database;

/**
 * Stand-in for the Firebase realtime database SDK's value listener: in-process, only the members
 * the app calls. Both callbacks arrive on the main looper.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
