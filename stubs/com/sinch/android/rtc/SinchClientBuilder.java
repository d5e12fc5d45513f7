// Stand-in for the Sinch voice-call SDK: in-process, only the members the app calls.
package com.sinch.android.rtc;

import android.content.Context;

/**
 * Builds a {@link SinchClient} for one user id on the given context.
 */
public class SinchClientBuilder {
    private Context context;
    private String userId;

    public SinchClientBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SinchClientBuilder userId(String userId) {
        this.userId = userId;
        return this;
    }

    public SinchClient build() {
        return new SinchClient(context, userId);
    }
}
