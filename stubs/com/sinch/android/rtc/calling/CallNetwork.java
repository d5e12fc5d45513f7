// Stand-in for the Sinch voice-call SDK: in-process, only the members the app calls.
package com.sinch.android.rtc.calling;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Not part of the SDK: the stand-in's service side, shared by every client in the process. It
 * knows the started clients by user id and the conference rooms by name, and lets the stand-in's
 * REST side (standins.SinchRestServer) read a room and end every call in it. Its lock guards all
 * call state.
 */
public final class CallNetwork {
    private static final Map<String, CallClient> online = new HashMap<>();
    private static final Map<String, List<Call>> rooms = new HashMap<>();

    private CallNetwork() {
    }

    public static CallClient newClient(String userId, AudioManager audioManager) {
        return new CallClient(userId, audioManager);
    }

    /**
     * Makes the client reachable under its user id (the last one started wins), or takes it off,
     * ending the calls it still has.
     */
    public static synchronized void setOnline(CallClient client, boolean isOnline) {
        if (isOnline) {
            online.put(client.localUserId, client);
        } else {
            online.remove(client.localUserId, client);
            client.hangupAll();
        }
    }

    /**
     * Ids of the calls now in the room; empty for an unknown room.
     */
    public static synchronized List<String> getParticipants(String conferenceId) {
        List<String> ids = new ArrayList<>();
        for (Call call : rooms.getOrDefault(conferenceId, new ArrayList<>())) {
            ids.add(call.callId);
        }
        return ids;
    }

    /**
     * Ends every call in the room.
     */
    public static synchronized void kickAll(String conferenceId) {
        for (Call call : new ArrayList<>(rooms.getOrDefault(conferenceId, new ArrayList<>()))) {
            call.end(CallEndCause.HUNG_UP);
        }
    }

    static CallClient find(String userId) {
        return online.get(userId);
    }

    static void join(String conferenceId, Call call) {
        rooms.computeIfAbsent(conferenceId, name -> new ArrayList<>()).add(call);
    }

    static void leave(Call call) {
        rooms.get(call.conference).remove(call);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
