// Stand-in for the Sinch voice-call SDK: in-process, only the members the app calls.
package com.sinch.android.rtc.calling;

/**
 * Told of each call that reaches the client's user; called on the main thread.
 */
public interface CallClientListener {

    void onIncomingCall(CallClient callClient, Call call);
}
