// Stand-in for the Sinch voice-call SDK: in-process, only the members the app calls.
package com.sinch.android.rtc;

/**
 * Audio routing of the calls. In-process no audio flows, so routing changes nothing.
 */
public class AudioController {

    public enum UseSpeakerphone {
        SPEAKERPHONE_AUTO
    }

    public void enableAutomaticAudioRouting(boolean enabled, UseSpeakerphone useSpeakerphone) {
    }
}
