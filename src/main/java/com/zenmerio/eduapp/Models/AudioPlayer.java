/*
 * Each playProgressTone first releases any previous tone and then creates a new ToneGenerator on
 * the voice-call stream at full volume, so at most one exists. stopProgressTone does nothing once
 * the field is null, so it can be called repeatedly.
 */
package com.zenmerio.eduapp.Models;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays the ringing (progress) tone while a call is being set up.
 */
public class AudioPlayer {
    private ToneGenerator mProgressTone;

    public AudioPlayer(Context context) {
    }

    public void playProgressTone() {
        stopProgressTone();
        mProgressTone = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME);
        mProgressTone.startTone(ToneGenerator.TONE_SUP_RINGTONE);
    }

    public void stopProgressTone() {
        if (mProgressTone != null) {
            mProgressTone.stopTone();
            mProgressTone.release();
            mProgressTone = null;
        }
    }
}
