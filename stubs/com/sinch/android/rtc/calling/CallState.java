// Stand-in for the Sinch voice-call SDK: in-process, only the members the app calls.
package com.sinch.android.rtc.calling;

/**
 * Where one end of a call stands: an outgoing call is INITIATING, then PROGRESSING while the
 * callee rings; an incoming call is INITIATING until answered.
 */
public enum CallState {
    INITIATING,
    PROGRESSING,
    ESTABLISHED,
    ENDED
}
