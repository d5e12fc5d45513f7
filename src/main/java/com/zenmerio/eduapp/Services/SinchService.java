package com.zenmerio.eduapp.Services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.sinch.android.rtc.AudioController;
import com.sinch.android.rtc.Sinch;
import com.sinch.android.rtc.SinchClient;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallClient;
import com.sinch.android.rtc.calling.CallClientListener;
import com.zenmerio.eduapp.Activities.OnetoOneCall.CallScreenActivity;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.Models.CallLog;
import com.zenmerio.eduapp.Models.User;

import java.util.Map;

/**
 * Bound service that holds the Sinch client of the logged-in user. Screens place and look up calls
 * through SinchServiceInterface; incoming calls open CallScreenActivity, and a conference
 * invitation makes the app join the host's conference.
 */
public class SinchService extends Service {
    static final String TAG = "sinch_service";

    private final SinchServiceInterface mSinchServiceInterface = new SinchServiceInterface();
    private SinchClient mSinchClient;

    @Override
    public void onDestroy() {
        if (isStarted()) {
            mSinchClient.terminate();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mSinchServiceInterface;
    }

    private void start(String userName) {
        if (mSinchClient == null) {
            mSinchClient = Sinch.getSinchClientBuilder().context(getApplicationContext()).userId(userName).build();
            mSinchClient.getCallClient().addCallClientListener(new SinchCallClientListener());
            mSinchClient.start();
        }
    }

    private void stop() {
        if (mSinchClient != null) {
            mSinchClient.terminate();
            mSinchClient = null;
        }
    }

    private boolean isStarted() {
        return mSinchClient != null && mSinchClient.isStarted();
    }

    public class SinchServiceInterface extends Binder {

        public Call callUserAudio(String userId, Map<String, String> headers) {
            return mSinchClient.getCallClient().callUser(userId, headers);
        }

        public Call callConfernece(String conferenceName) {
            return mSinchClient.getCallClient().callConference(conferenceName);
        }

        public Call getCall(String callId) {
            return mSinchClient.getCallClient().getCall(callId);
        }

        public AudioController getAudioController() {
            return mSinchClient.getAudioController();
        }

        /**
         * userName is the id other users dial, user_type + id (e.g. "student42").
         */
        public void startClient(String userName) {
            start(userName);
        }

        public void stopClient() {
            stop();
        }

        public boolean isStarted() {
            return SinchService.this.isStarted();
        }
    }

    private class SinchCallClientListener implements CallClientListener {

        @Override
        public void onIncomingCall(CallClient callClient, Call call) {
            Map<String, String> headers = call.getHeaders();
            Log.d(TAG, "Incoming call " + call.getCallId() + " " + headers);
            // "app-to-app" rings on the call screen; "conference" is an invitation that this app
            // takes by joining the host's conference itself, then ends.
            if ("app-to-app".equals(headers.get("CALL_TYPE"))) {
                showCall(call.getCallId(), headers, "in_coming");
            } else if ("conference".equals(headers.get("CALL_TYPE"))) {
                joinConference(headers);
                call.hangup();
            }
        }
    }

    /**
     * The CallLog lets the host match this user (participantUserid) with its conference call
     * (participantCallid) among the conference's participants.
     */
    private void joinConference(Map<String, String> headers) {
        Call conferenceCall = mSinchClient.getCallClient().callConference(headers.get("MY_CONFERENCE"));
        User user = SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data();
        CallLog callLog = new CallLog(headers.get("HOST_CONFERENCE_ID"),
                Integer.parseInt(headers.get("USER_ID")), conferenceCall.getCallId(),
                user.getName(), user.getId(), "conference");
        FirebaseApp.initializeApp(getApplicationContext());
        FirebaseDatabase.getInstance().getReference("call_log").push().setValue(callLog);
        showCall(conferenceCall.getCallId(), headers, "conference");
    }

    /**
     * USER_NAME and USER_IMAGE are the other side's, as the caller put them in the headers.
     */
    private void showCall(String callId, Map<String, String> headers, String callType) {
        Intent intent = new Intent(this, CallScreenActivity.class);
        intent.putExtra("CALL_ID", callId);
        intent.putExtra("USER_NAME", headers.get("USER_NAME"));
        intent.putExtra("USER_IMAGE", headers.get("USER_IMAGE"));
        intent.putExtra("CALL_TYPE", callType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
