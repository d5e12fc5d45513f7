// Stand-in for the Sinch voice-call SDK: in-process, only the members the app calls.
package com.sinch.android.rtc.calling;

/**
 * Times (in seconds since the epoch, 0 until they happen) and end cause of a call, shared by both
 * of its ends.
 */
public class CallDetails {
    final long startedTime = CallNetwork.now();
    long establishedTime;
    long endedTime;
    CallEndCause endCause = CallEndCause.NONE;

    public long getEstablishedTime() {
        synchronized (CallNetwork.class) {
            return establishedTime;
        }
    }

    public long getEndedTime() {
        synchronized (CallNetwork.class) {
            return endedTime;
        }
    }

    /**
     * Seconds since the call was established, up to its end; 0 if it never was.
     */
    public int getDuration() {
        synchronized (CallNetwork.class) {
            if (establishedTime == 0) {
                return 0;
            }
            return (int) ((endedTime > 0 ? endedTime : CallNetwork.now()) - establishedTime);
        }
    }

    public CallEndCause getEndCause() {
        synchronized (CallNetwork.class) {
            return endCause;
        }
    }

    public boolean isVideoOffered() {
        return false;
    }

    @Override
    public String toString() {
        synchronized (CallNetwork.class) {
            return "CallDetails{startedTime=" + startedTime + ", establishedTime=" + establishedTime
                    + ", endedTime=" + endedTime + ", duration=" + getDuration()
                    + ", endCause=" + endCause + "}";
        }
    }
}
