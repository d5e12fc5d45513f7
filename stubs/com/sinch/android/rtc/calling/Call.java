// Stand-in for the Sinch voice-call SDK: in-process, only the members the app calls.
package com.sinch.android.rtc.calling;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One end of a call. A one-to-one call has two ends with the same id, headers and details; a
 * conference call has one end, in its room. State changes happen at once; the listeners hear of
 * them on the main thread, and changes made before the first listener is added reach it when it is
 * (on a device the network takes longer than a screen takes to listen).
 */
public class Call {
    /** The client this end belongs to. */
    final CallClient client;
    final String callId;
    final String remoteUserId;
    final Map<String, String> headers;
    final CallDetails details;
    final boolean incoming;
    /** Room of a conference call, null for a one-to-one call. */
    final String conference;
    /** The other end of a one-to-one call. */
    Call peer;
    CallState state = CallState.INITIATING;
    private final List<CallListener> listeners = new ArrayList<>();
    private final List<CallState> undelivered = new ArrayList<>();

    Call(CallClient client, String callId, String remoteUserId, Map<String, String> headers,
         CallDetails details, boolean incoming, String conference) {
        this.client = client;
        this.callId = callId;
        this.remoteUserId = remoteUserId;
        this.headers = headers;
        this.details = details;
        this.incoming = incoming;
        this.conference = conference;
    }

    public String getCallId() {
        return callId;
    }

    public String getRemoteUserId() {
        return remoteUserId;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public CallDetails getDetails() {
        return details;
    }

    public CallState getState() {
        synchronized (CallNetwork.class) {
            return state;
        }
    }

    public void addCallListener(CallListener listener) {
        synchronized (CallNetwork.class) {
            listeners.add(listener);
        }
        CallNetwork.post(this::deliver);
    }

    /**
     * Establishes an incoming call that is still ringing, for both ends.
     */
    public void answer() {
        synchronized (CallNetwork.class) {
            if (!incoming || state != CallState.INITIATING) {
                return;
            }
            details.establishedTime = CallNetwork.now();
            moveTo(CallState.ESTABLISHED);
            peer.moveTo(CallState.ESTABLISHED);
        }
    }

    /**
     * Ends the call for both ends, or leaves the room of a conference call.
     */
    public void hangup() {
        synchronized (CallNetwork.class) {
            if (state == CallState.ENDED) {
                return;
            }
            if (state == CallState.ESTABLISHED) {
                end(CallEndCause.HUNG_UP);
            } else {
                end(incoming ? CallEndCause.DENIED : CallEndCause.CANCELED);
            }
        }
    }

    /** Caller holds the CallNetwork lock. */
    void end(CallEndCause cause) {
        details.endCause = cause;
        details.endedTime = CallNetwork.now();
        moveTo(CallState.ENDED);
        if (peer != null) {
            peer.moveTo(CallState.ENDED);
        }
        if (conference != null) {
            CallNetwork.leave(this);
        }
    }

    /** Caller holds the CallNetwork lock. */
    void moveTo(CallState newState) {
        state = newState;
        client.routeAudio();
        undelivered.add(newState);
        CallNetwork.post(this::deliver);
    }

    private void deliver() {
        List<CallListener> to;
        List<CallState> events;
        synchronized (CallNetwork.class) {
            if (listeners.isEmpty()) {
                return;
            }
            to = new ArrayList<>(listeners);
            events = new ArrayList<>(undelivered);
            undelivered.clear();
        }
        for (CallState event : events) {
            for (CallListener listener : to) {
                if (event == CallState.PROGRESSING) {
                    listener.onCallProgressing(this);
                } else if (event == CallState.ESTABLISHED) {
                    listener.onCallEstablished(this);
                } else if (event == CallState.ENDED) {
                    listener.onCallEnded(this);
                }
            }
        }
    }
}
