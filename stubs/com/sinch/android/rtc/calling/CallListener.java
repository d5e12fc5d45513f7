// Stand-in for the Sinch voice-call SDK: in-process, only the members the app calls.
package com.sinch.android.rtc.calling;

import com.sinch.android.rtc.PushPair;

import java.util.List;

/**
 * Follows one call; called on the main thread.
 */
public interface CallListener {

    void onCallProgressing(Call call);

    void onCallEstablished(Call call);

    void onCallEnded(Call call);

    void onShouldSendPushNotification(Call call, List<PushPair> pushPairs);
}
