// Stand-in for the Sinch voice-call SDK: in-process, only the members the app calls.
package com.sinch.android.rtc;

/**
 * Entry point of the SDK: hands out the builder of a {@link SinchClient}.
 */
public class Sinch {

    public static SinchClientBuilder getSinchClientBuilder() {
        return new SinchClientBuilder();
    }
}
