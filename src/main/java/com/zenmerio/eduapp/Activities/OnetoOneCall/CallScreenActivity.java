/*
 * Shows one Sinch call and keeps the screen in step with it. onCreate reads the extras, shows the
 * answer button only for incoming calls and saves the call id. Once BaseActivity has bound the
 * service, onServiceConnected attaches a listener to the call and fills in the name, picture and
 * state. While the screen is visible, a Timer posts duration updates to the UI thread, and these
 * replace the state text with mm:ss once the call is established. Hanging up here, or the call
 * ending, goes through endCall, which stops the tone, restores the volume stream, hangs up and
 * finishes.
 */
package com.zenmerio.eduapp.Activities.OnetoOneCall;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sinch.android.rtc.AudioController;
import com.sinch.android.rtc.PushPair;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallEndCause;
import com.sinch.android.rtc.calling.CallListener;
import com.sinch.android.rtc.calling.CallState;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.Models.AudioPlayer;
import com.zenmerio.eduapp.R;
import com.zenmerio.eduapp.Services.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen of one call, opened with the extras CALL_ID, USER_NAME and USER_IMAGE (the other side)
 * and CALL_TYPE: "out_going" for a call this user placed, "in_coming" for one to answer, or
 * "conference" for a conference this user was invited to. It shows the state, then the duration,
 * and closes when the call ends.
 */
public class CallScreenActivity extends BaseActivity {
    static final String TAG = "call_screen";

    /**
     * Plays the progress tone while the call is progressing; it is stopped when the call is
     * established or ended.
     */
    private AudioPlayer mAudioPlayer;
    /**
     * The timer and its task are created anew in each onStart and cancelled in onStop, because a
     * cancelled Timer or TimerTask cannot be scheduled again.
     */
    private Timer mTimer;
    private UpdateCallDurationTask mDurationTask;

    /**
     * This is the only handle on the call. Each method fetches the Call again through
     * getCall(mCallId) instead of keeping the object.
     */
    private String mCallId;
    private String username;
    private String userimage;
    private String calling_type;

    private CircleImageView userImageView;
    private TextView mCallerName;
    private TextView mCallState;
    private Button answerBtn;
    private Button hangupBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // As on the conference screen: shown over the lock screen, display on for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        userImageView = (CircleImageView) findViewById(R.id.call_user_image);
        mCallerName = (TextView) findViewById(R.id.call_user_name);
        mCallState = (TextView) findViewById(R.id.call_state);
        answerBtn = (Button) findViewById(R.id.answer_btn);
        hangupBtn = (Button) findViewById(R.id.hangup_btn);

        mAudioPlayer = new AudioPlayer(this);
        mCallId = getIntent().getStringExtra("CALL_ID");
        username = getIntent().getStringExtra("USER_NAME");
        userimage = getIntent().getStringExtra("USER_IMAGE");
        calling_type = getIntent().getStringExtra("CALL_TYPE");

        // Only the callee of a ringing call answers.
        if ("in_coming".equals(calling_type)) {
            answerBtn.setVisibility(View.VISIBLE);
        } else {
            answerBtn.setVisibility(View.GONE);
        }
        answerBtn.setOnClickListener(answerBtnClick);
        hangupBtn.setOnClickListener(hangupBtnClick);

        // The saved id is what SharePrefManager.isCallEngaged() checks before another call.
        SharePrefManager.getMinstance(getApplicationContext()).saveCallId(mCallId);
    }

    /**
     * If the service no longer knows the call, the click does nothing and the button stays
     * visible.
     */
    View.OnClickListener answerBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Call call = getSinchServiceInterface().getCall(mCallId);
            if (call != null) {
                call.answer();
                answerBtn.setVisibility(View.GONE);
            }
        }
    };

    View.OnClickListener hangupBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            endCall();
        }
    };

    /**
     * BaseActivity calls this after binding. The listener is attached only here, so events before
     * binding show up only as the state text that updateUI reads.
     */
    @Override
    protected void onServiceConnected() {
        Call call = getSinchServiceInterface().getCall(mCallId);
        if (call != null) {
            call.addCallListener(new SinchCallListener());
        } else {
            // Without a call there is nothing to show, so the screen closes at once.
            Log.e(TAG, "Started with invalid callId, aborting.");
            finish();
        }
        updateUI();
    }

    private void updateUI() {
        // onStart can run before the binding completes. Then nothing is drawn here, and
        // onServiceConnected calls updateUI again later.
        if (getSinchServiceInterface() == null) {
            return; // early
        }
        Call call = getSinchServiceInterface().getCall(mCallId);
        if (call != null) {
            mCallerName.setText(username);
            if (userimage == null || userimage.isEmpty()) {
                userImageView.setImageResource(R.drawable.defult_person_image);
            } else {
                Glide.with(getApplicationContext()).load(userimage)
                        .into(userImageView);
            }
            // Shows the state's enum name, such as PROGRESSING. Once the call is ESTABLISHED, the
            // timer overwrites this with the duration.
            mCallState.setText(call.getState().toString());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh timer and task are needed on each start, since onStop cancelled the previous
        // ones.
        mTimer = new Timer();
        mDurationTask = new UpdateCallDurationTask();
        // Ticks every 500 ms while the screen is visible.
        mTimer.schedule(mDurationTask, 0, 500);
        updateUI();
    }

    @Override
    public void onStop() {
        super.onStop();
        mDurationTask.cancel();
        mTimer.cancel();
    }

    /**
     * Hangs up (ending the call for the other side too, or leaving the conference) and closes.
     */
    private void endCall() {
        mAudioPlayer.stopProgressTone();
        // Hands the volume keys back to the default stream, undoing the STREAM_VOICE_CALL that
        // onCallEstablished set.
        setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        Call call = getSinchServiceInterface().getCall(mCallId);
        if (call != null) {
            // If the call is already gone, hangup is skipped, but the screen still finishes.
            call.hangup();
        }
        finish();
    }

    private class SinchCallListener implements CallListener {

        @Override
        public void onCallEnded(Call call) {
            // The end cause's name is both logged and shown in a toast before the screen closes.
            CallEndCause cause = call.getDetails().getEndCause();
            Log.d(TAG, "Call ended. Reason: " + cause.toString() + " " + call.getDetails().toString());
            Toast.makeText(CallScreenActivity.this, cause.toString(), Toast.LENGTH_LONG).show();
            endCall();
        }

        @Override
        public void onCallEstablished(Call call) {
            Log.d(TAG, "Call established");
            mAudioPlayer.stopProgressTone();
            mCallState.setText(call.getState().toString());
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            // Hands audio routing between earpiece and speaker to the Sinch audio controller for
            // the rest of the call.
            getSinchServiceInterface().getAudioController().enableAutomaticAudioRouting(true, AudioController.UseSpeakerphone.SPEAKERPHONE_AUTO);
        }

        @Override
        public void onCallProgressing(Call call) {
            Log.d(TAG, "Call progressing");
            // The tone plays until onCallEstablished or endCall stops it.
            mAudioPlayer.playProgressTone();
            mCallState.setText(call.getState().toString());
        }

        /**
         * Left empty: this screen sends no push notifications.
         */
        @Override
        public void onShouldSendPushNotification(Call call, List<PushPair> pushPairs) {
        }
    }

    private class UpdateCallDurationTask extends TimerTask {

        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread, so the view update is posted to the UI
            // thread.
            CallScreenActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateCallDuration();
                }
            });
        }
    }

    /**
     * Example: 125 s is shown as "02:05".
     */
    private String formatTimespan(int totalSeconds) {
        // Minutes are not wrapped into hours, so 3725 s gives "62:05".
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Runs on the UI thread, posted by UpdateCallDurationTask. It can fire before the service is
     * bound, in which case it returns without changes.
     */
    private void updateCallDuration() {
        if (getSinchServiceInterface() == null) {
            return;
        }
        Call call = getSinchServiceInterface().getCall(mCallId);
        // Before ESTABLISHED the state text set by the listener is left alone. After it, each tick
        // shows the elapsed time instead.
        if (call != null && call.getState() == CallState.ESTABLISHED) {
            mCallState.setText(formatTimespan(call.getDetails().getDuration()));
        }
    }
}
