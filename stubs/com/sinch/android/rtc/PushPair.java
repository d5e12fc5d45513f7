// Stand-in for the Sinch voice-call SDK: in-process, only the members the app calls.
package com.sinch.android.rtc;

/**
 * Push data for a callee that is offline. The stand-in never sends pushes, so it has no members.
 */
public interface PushPair {
}
