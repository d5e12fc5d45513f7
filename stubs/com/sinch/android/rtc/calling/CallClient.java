// Stand-in for the Sinch voice-call SDK: in-process, only the members the app calls.
package com.sinch.android.rtc.calling;

import android.media.AudioManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Places a user's calls and receives the calls made to that user. Its calls, ended ones included,
 * stay known by id. As on a device, the audio is in communication mode while one of its calls is
 * established.
 */
public class CallClient {
    final String localUserId;
    private final AudioManager audioManager;
    private final List<CallClientListener> listeners = new ArrayList<>();
    private final Map<String, Call> calls = new HashMap<>();

    CallClient(String localUserId, AudioManager audioManager) {
        this.localUserId = localUserId;
        this.audioManager = audioManager;
    }

    public void addCallClientListener(CallClientListener listener) {
        synchronized (CallNetwork.class) {
            listeners.add(listener);
        }
    }

    /**
     * Rings the started client of userId, or fails at once when there is none.
     */
    public Call callUser(String userId, Map<String, String> headers) {
        synchronized (CallNetwork.class) {
            String callId = UUID.randomUUID().toString();
            Map<String, String> sent = new HashMap<>(headers);
            CallDetails details = new CallDetails();
            Call call = new Call(this, callId, userId, sent, details, false, null);
            calls.put(callId, call);
            CallClient callee = CallNetwork.find(userId);
            if (callee == null) {
                call.end(CallEndCause.FAILURE);
            } else {
                Call incoming = new Call(callee, callId, localUserId, sent, details, true, null);
                call.peer = incoming;
                incoming.peer = call;
                callee.ring(incoming);
                call.moveTo(CallState.PROGRESSING);
            }
            return call;
        }
    }

    /**
     * Joins the room named conferenceId; the call is established at once.
     */
    public Call callConference(String conferenceId) {
        synchronized (CallNetwork.class) {
            CallDetails details = new CallDetails();
            details.establishedTime = details.startedTime;
            Call call = new Call(this, UUID.randomUUID().toString(), conferenceId, new HashMap<>(), details,
                    false, conferenceId);
            calls.put(call.callId, call);
            CallNetwork.join(conferenceId, call);
            call.moveTo(CallState.ESTABLISHED);
            return call;
        }
    }

    public Call getCall(String callId) {
        synchronized (CallNetwork.class) {
            return calls.get(callId);
        }
    }

    /** Caller holds the CallNetwork lock. */
    void hangupAll() {
        for (Call call : calls.values()) {
            call.hangup();
        }
    }

    /** Caller holds the CallNetwork lock. */
    void routeAudio() {
        boolean up = false;
        for (Call call : calls.values()) {
            up |= call.state == CallState.ESTABLISHED;
        }
        audioManager.setMode(up ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
    }

    /**
     * Caller holds the CallNetwork lock. The listeners hear of the call only if it is still up when
     * it reaches them: a call hung up at once, before the network carried it, never rings.
     */
    private void ring(Call incoming) {
        calls.put(incoming.callId, incoming);
        List<CallClientListener> to = new ArrayList<>(listeners);
        CallNetwork.post(() -> {
            if (incoming.getState() == CallState.ENDED) {
                return;
            }
            for (CallClientListener listener : to) {
                listener.onIncomingCall(this, incoming);
            }
        });
    }
}
