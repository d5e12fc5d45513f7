// Stand-in for the Sinch voice-call SDK: in-process, only the members the app calls.
package com.sinch.android.rtc;

import android.content.Context;
import android.media.AudioManager;

import com.sinch.android.rtc.calling.CallClient;
import com.sinch.android.rtc.calling.CallNetwork;

/**
 * A user's connection to the calling service. Once started, other clients in the process can call
 * its user id; terminate() takes it off again and ends its calls.
 */
public class SinchClient {
    private final CallClient callClient;
    private final AudioController audioController = new AudioController();
    private boolean started;

    SinchClient(Context context, String userId) {
        callClient = CallNetwork.newClient(userId, context.getSystemService(AudioManager.class));
    }

    public CallClient getCallClient() {
        return callClient;
    }

    public AudioController getAudioController() {
        return audioController;
    }

    public void start() {
        CallNetwork.setOnline(callClient, true);
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public void terminate() {
        CallNetwork.setOnline(callClient, false);
        started = false;
    }
}
