// Stand-in for the Sinch voice-call SDK: in-process, only the members the app calls.
package com.sinch.android.rtc;

/**
 * Builds a {@link SinchClient} for one user id.
 */
public class SinchClientBuilder {
    private String userId;

    public SinchClientBuilder userId(String userId) {
        this.userId = userId;
        return this;
    }

    public SinchClient build() {
        return new SinchClient(userId);
    }
}
