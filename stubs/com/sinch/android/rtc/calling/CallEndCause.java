// Stand-in for the Sinch voice-call SDK: in-process, only the members the app calls.
package com.sinch.android.rtc.calling;

/**
 * Why a call ended: NONE while it goes on; DENIED when the callee hangs up before answering,
 * CANCELED when the caller does, HUNG_UP after it was established (or when a conference ends),
 * FAILURE when nobody could be reached.
 */
public enum CallEndCause {
    NONE,
    DENIED,
    CANCELED,
    HUNG_UP,
    FAILURE
}
