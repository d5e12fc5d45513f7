package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for the Firebase SDK's app entry point: in-process, only the member the app calls.
 * There is one default app per process; the realtime database stand-in needs no settings from it.
 */
public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private FirebaseApp() {
    }

    /**
     * Returns the default app, creating it on the first call.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp();
        }
        return defaultApp;
    }
}
