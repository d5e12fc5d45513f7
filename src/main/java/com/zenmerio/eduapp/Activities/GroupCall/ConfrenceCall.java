/*
 * Runs the host side of a group audio call. On creation it reads the call id, member list and
 * toggle flags from the intent, starts a foreground notification service, and listens on Firebase
 * `call_log` entries for this host call id so each member receives its participant call id. A
 * handler polls the conference endpoint every second and marks each adapter row as connected or
 * not by matching those call ids. When the Sinch call is established, the host dials every other
 * member with headers naming its conference. A 500 ms timer drives the duration label and ends the
 * call at 30 minutes. Mic and speaker toggles and newly added members are announced through a
 * local `callreceived` broadcast.
 */
package com.zenmerio.eduapp.Activities.GroupCall;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenmerio.eduapp.Adapters.ConferenceUserAdapter;
import com.zenmerio.eduapp.Api.SinchRetrofitClient;
import com.zenmerio.eduapp.BottomSheet.AddUserBottomSheet;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.Models.AudioPlayer;
import com.zenmerio.eduapp.Models.Participants;
import com.zenmerio.eduapp.Models.SinchResponse;
import com.zenmerio.eduapp.Models.User;
import com.zenmerio.eduapp.R;
import com.zenmerio.eduapp.Services.BaseActivity;
import com.zenmerio.eduapp.Services.CallNotificationService;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sinch.android.rtc.AudioController;
import com.sinch.android.rtc.PushPair;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallEndCause;
import com.sinch.android.rtc.calling.CallListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes the Sinch service interface and the `onServiceConnected` callback from `BaseActivity`, and
 * receives members picked in `AddUserBottomSheet` through `user`.
 */
public class ConfrenceCall extends BaseActivity implements AddUserBottomSheet.AddUserListener  {
    static final String TAG =  "conference_call";
    /**
     * Bundle keys used by `onSaveInstanceState` and `onRestoreInstanceState`, so a recreated
     * screen keeps the call start time and the listener flag.
     */
    static final String CALL_START_TIME = "callStartTime";
    static final String ADDED_LISTENER = "addedListener";
    Button confrence_call_end;
    Button confrence_call_add_member;
    Button confrence_call_mike;
    Button confrence_call_volume;

    private AudioPlayer mAudioPlayer;
    private Timer mTimer;
    private UpdateCallDurationTask mDurationTask;


    /**
     * Host call id from the `CALL_ID` extra. It is used to look up the Sinch call, to filter
     * `call_log` entries, and in the headers sent to members.
     */
    private String mCallId;
    /**
     * Epoch milliseconds at which the call was established, or 0 until known; `updateCallDuration`
     * leaves the label untouched while it is 0.
     */
    private long mCallStart = 0;
    /**
     * Set once `onServiceConnected` has attached a `SinchCallListener`, and carried across
     * recreation.
     */
    private boolean mAddedListener = false;

    private TextView mCallerName;
    private TextView mCallDuration;
    private String username;
    private String userimage;
    /**
     * Conference name from the `MY_CONFERENCE` extra. It is passed to the polling task, the
     * kick-all request, the bottom sheet and the notification service.
     */
    private String myconference;
    private String calling_type;

    /**
     * Initial values come from the `volume_status` and `mike_status` extras; `controlSetting`
     * draws the icons from them, and every broadcast carries both.
     */
    boolean isvolume=false;
    boolean  ismike=false;

    /**
     * Members of the call. It is filled from the serializable `test` extra, wrapped by the
     * adapter, extended by `user`, and given call ids by the Firebase listener.
     */
    private  ArrayList<User> memberUserList;
    private CircleImageView userImageView;
    private RecyclerView user_RecyclerView;
    private ConferenceUserAdapter conferenceUserAdapter;

    /**
     * Created with the activity on the main thread, so the polling runnable and its AsyncTask
     * launches run on the main looper.
     */
    private final Handler handler = new Handler();
    private ArrayList<User> alluserList;
    /**
     * Rebuilt on every Firebase change from the `call_log` children of this host call.
     */
    private ArrayList<User> participantsArrayList;
    /**
     * Last participant list returned by the conference endpoint.
     */
    private  ArrayList<Participants> resultParticipantsList;
    /**
     * Kept so `onDestroy` can detach the same listener.
     */
    private ValueEventListener callLogListener;

    /**
     * Called by the bottom sheet with a picked member. The member is appended to the list and the
     * adapter, then broadcast together with the current mic and speaker flags.
     */
    @Override
    public void user(User user) {
        Toast.makeText(getApplicationContext(), user.getName(), Toast.LENGTH_LONG).show();
        memberUserList.add(user);
        conferenceUserAdapter.addItem(user);
        Log.d("call_id_is","the conference call recieved form bottto fargment is"+user.getName());
        sendBroadcastIntent(user);

    }

    /**
     * Saves the start time so a recreated activity keeps counting from the original moment rather
     * than restarting at 00:00.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putLong(CALL_START_TIME, mCallStart);
        savedInstanceState.putBoolean(ADDED_LISTENER, mAddedListener);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        mCallStart = savedInstanceState.getLong(CALL_START_TIME);
        mAddedListener = savedInstanceState.getBoolean(ADDED_LISTENER);
    }

    /**
     * Order matters here. Views and lists are set up first, then the extras are read, then the
     * recycler is configured. Only after that does polling start, the call id get saved, the
     * Firebase listener attach to the adapter list, the service start with the member list, and
     * the toggle icons get drawn from the extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confrence_call);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Lets the call screen appear over the lock screen, wake the display, and keep it on for
        // the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FirebaseApp.initializeApp(this);

        userImageView = (CircleImageView)  findViewById(R.id.user_image);
        confrence_call_end= (Button) findViewById(R.id.confrence_call_end_btn);
        confrence_call_add_member= (Button) findViewById(R.id.btn_add_sutdent_to_call);
        confrence_call_mike= (Button) findViewById(R.id.confrence_mike_btn);
        confrence_call_mike.setBackgroundResource(R.drawable.ic_mic_black_24dp);
        confrence_call_volume= (Button) findViewById(R.id.confrence_speaker_btn);
        confrence_call_volume.setBackgroundResource(R.drawable.ic_volume_down_black_24dp);

        confrence_call_mike.setOnClickListener(miketoggleBtn);
        confrence_call_volume.setOnClickListener(volumeToggleBtn);
        confrence_call_add_member.setOnClickListener(addmemberBtn);
        confrence_call_end.setOnClickListener(callendbtn);
        mCallerName = (TextView) findViewById(R.id.caller_name);
        mCallDuration = (TextView) findViewById(R.id.state_text);

        alluserList= new ArrayList<>();
        memberUserList=new ArrayList<>();
        resultParticipantsList=new ArrayList<>();
        participantsArrayList= new ArrayList<>();
        // Replaces the empty list made above with the member list passed in the `test` extra. The
        // intent must carry extras, or `getExtras` yields null here.
        memberUserList = (ArrayList<User>) getIntent().getExtras().getSerializable("test");
        mAudioPlayer = new AudioPlayer(this);

        mCallId = getIntent().getStringExtra("CALL_ID");
        username=getIntent().getStringExtra("USER_NAME");
        userimage =getIntent().getStringExtra("USER_IMAGE");
        calling_type=getIntent().getStringExtra("calling_type");
        myconference=getIntent().getStringExtra("MY_CONFERENCE");
        ismike=getIntent().getBooleanExtra("mike_status",false);
        isvolume=getIntent().getBooleanExtra("volume_status",false);

        user_RecyclerView=findViewById(R.id.selected_user_recycler);
        // A grid with a single column, so each member takes one full-width row.
        RecyclerView.LayoutManager conferenceUserLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        user_RecyclerView.setLayoutManager(conferenceUserLayoutManager);
        user_RecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Clearing pending posts first keeps only one polling loop scheduled.
        handler.removeCallbacks(getResponceAfterInterval);
        handler.post(getResponceAfterInterval);
        Log.d("call_id_is","i am form call conferene and id is "+mCallId);
        // Stores the host call id in preferences so other components can read it.
        SharePrefManager.getMinstance(getApplicationContext()).saveCallId(mCallId);

        //get all participants user ID
        participantUserList();
        CallEngagedNotificationService();

        // Runs after the extras are read, so the icons match the `mike_status` and `volume_status`
        // passed in.
        controlSetting();
    }

    /**
     * Mute only changes when the audio mode is in-communication or in-call; in any other mode,
     * just the icon and the flag change. Each tap then broadcasts the flags with no participant.
     */
    View.OnClickListener miketoggleBtn = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(ismike){
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION || audioManager.getMode() == AudioManager.MODE_IN_CALL) {
                    audioManager.setMicrophoneMute(false);  // false =  micro on, true = micro off
                }
                ismike=true;
                view.setBackgroundResource(R.drawable.ic_mic_black_24dp);

            }
            else {
                AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
                if (audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION || audioManager.getMode() == AudioManager.MODE_IN_CALL) {
                    audioManager.setMicrophoneMute(true);  // false =  micro on, true = micro off
                }
                ismike=false;
                view.setBackgroundResource(R.drawable.ic_mic_off_black_24dp);

            }
            ismike = !ismike;
            sendBroadcastIntent(null);
        }
    };

    /**
     * Draws the toggle icons from the flags. A true `ismike` shows the mic-off icon, and a true
     * `isvolume` shows the volume-up icon.
     */
    private void controlSetting(){
        if (ismike){
            confrence_call_mike.setBackgroundResource(R.drawable.ic_mic_off_black_24dp);
        }
        else {
            confrence_call_mike.setBackgroundResource(R.drawable.ic_mic_black_24dp);
        }
        if (isvolume){
            confrence_call_volume.setBackgroundResource(R.drawable.ic_volume_up_black_24dp);
        }
        else {
            confrence_call_volume.setBackgroundResource(R.drawable.ic_volume_down_black_24dp);
        }


    }

    // conference call host user adapter work
    public void participantUserList(){
        // The adapter wraps `memberUserList` itself, so call ids copied onto members below are
        // visible to it once it is notified.
        conferenceUserAdapter= new ConferenceUserAdapter(memberUserList, getApplicationContext());
        user_RecyclerView.setAdapter(conferenceUserAdapter);

        FirebaseDatabase firebaseDatabase= FirebaseDatabase.getInstance();
        DatabaseReference conferenceCallRef= firebaseDatabase.getReference("call_log");

        // addValueEventListener keeps firing on every change under call_log for this host call id,
        // until onDestroy removes it. Each firing rebuilds participantsArrayList from scratch and
        // copies the participant call ids onto members with the same user id.
        callLogListener = conferenceCallRef.orderByChild("hostCallId").equalTo(mCallId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                participantsArrayList.clear();
                for (DataSnapshot dataSnapshot: snapshot.getChildren()){
                    String participantName= dataSnapshot.child("participantName").getValue(String.class);
                    String participantCallId= dataSnapshot.child("participantCallid").getValue(String.class);
                    // Each child is expected to carry `participantUserid`, because the Integer
                    // read here is unboxed into an int.
                    int participantUserId= dataSnapshot.child("participantUserid").getValue(Integer.class);

                    User participant= new User();
                    participant.setName(participantName);
                    participant.setId(participantUserId);
                    participant.setCall_id(participantCallId);
                    participantsArrayList.add(participant);

                }
                // Copies call ids by user id. When several entries share an id, the last one wins.
                // For example, member 7 with entries (7,"a") and then (7,"b") ends with call id
                // "b". Members with no entry keep their previous call id.
                if(memberUserList.size()>0){
                    for (int i=0; i< memberUserList.size(); i++){
                        if(participantsArrayList.size()>0){
                            for (int j=0; j<participantsArrayList.size(); j++){
                                if (memberUserList.get(i).getId()==participantsArrayList.get(j).getId()){
                                    memberUserList.get(i).setCall_id(participantsArrayList.get(j).getCall_id());
                                }
                            }
                        }
                    }
                }
            }

            // Errors are ignored, so members keep the call ids from the last successful change.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }



    /**
     * Speakerphone is switched only in the in-communication or in-call audio modes; the flag and
     * icon change either way. Each tap then broadcasts the flags with no participant.
     */
    View.OnClickListener volumeToggleBtn = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(isvolume){
                 AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
                 if (audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION || audioManager.getMode() == AudioManager.MODE_IN_CALL) {
                     audioManager.setSpeakerphoneOn(false);
                }
                 isvolume=true;
                 view.setBackgroundResource(R.drawable.ic_volume_down_black_24dp);
            }
            else {
                 AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
                 if (audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION || audioManager.getMode() == AudioManager.MODE_IN_CALL) {
                     audioManager.setSpeakerphoneOn(true);
                 }
                isvolume=false;
                view.setBackgroundResource(R.drawable.ic_volume_up_black_24dp);
            }
            isvolume = !isvolume;
            sendBroadcastIntent(null);


        }
    };

    View.OnClickListener addmemberBtn = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The sheet receives the current members, the conference name and the host call id;
            // the member picked there comes back through `user`.
            AddUserBottomSheet bottomSheet = AddUserBottomSheet.newInstance(memberUserList,myconference,mCallId);
            bottomSheet.show(getSupportFragmentManager(),"add_photo_dialog_fragment");
         }
    };
    View.OnClickListener callendbtn = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            endCall();
        }
    };


    /**
     * Runs once the Sinch service is bound. If no call exists for `mCallId`, the screen closes;
     * otherwise the listener is attached before the UI is filled in.
     */
    @Override
    protected void onServiceConnected() {

        Call call = getSinchServiceInterface().getCall(mCallId);
        if (call != null) {
            call.addCallListener(new SinchCallListener());
            mAddedListener = true;
        } else {
            Log.e(TAG, "Started with invalid callId, aborting.");
            finish();
        }
        updateUI();

    }

    /**
     * `onStart` can run before the service is bound, so this returns early until
     * `onServiceConnected` calls it again. A null or empty image URL falls back to the default
     * avatar.
     */
    private void updateUI() {
        if (getSinchServiceInterface() == null) {
            return; // early
        }
        Call call = getSinchServiceInterface().getCall(mCallId);
        if (call != null) {
            mCallerName.setText(username);
            if(userimage==null || userimage.isEmpty() ) {
                userImageView.setImageResource(R.drawable.defult_person_image) ;
            }
            else {
                Glide.with(getApplicationContext()).load(userimage)
                        .into(userImageView);
            }
        }
    }

    /**
     * Cancels the duration timer while hidden; `onStart` creates a new `Timer` and task, since a
     * cancelled `Timer` cannot be rescheduled.
     */
    @Override
    public void onStop() {
        super.onStop();
        mDurationTask.cancel();
        mTimer.cancel();
    }

    /**
     * Places an outgoing audio call to a Sinch user id through the bound service and returns the
     * new call.
     */
    public Call callUserAudio(String userId, Map<java.lang.String,java.lang.String> headers) {
        return getSinchServiceInterface().callUserAudio(userId,headers);
    }
    @Override
    public void onStart() {
        super.onStart();
        mTimer = new Timer();
        mDurationTask = new UpdateCallDurationTask();

        // The first tick runs at once, then every 500 ms, so the label updates at least once per
        // second.
        mTimer.schedule(mDurationTask, 0, 500);
        updateUI();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(getResponceAfterInterval);
        // Detaches the listener from a query built with the same path and filter as in
        // `participantUserList`.
        FirebaseDatabase.getInstance().getReference("call_log").orderByChild("hostCallId").equalTo(mCallId).removeEventListener(callLogListener);
        mDurationTask.cancel();
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
      super.onBackPressed();
    }

    /**
     * Ending the call resets the volume stream and hangs up. It then asks the server to remove
     * everyone from `myconference`, stops polling and the notification service, and finishes the
     * screen. A `NullPointerException` from an unbound service interface is only logged.
     */
    private void endCall() {
        setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        try {
            Call call = getSinchServiceInterface().getCall(mCallId);
            if(call != null){
                call.hangup();
                mAudioPlayer.stopProgressTone();
            }
        } catch (NullPointerException e) {
            Log.d("error", e.getMessage());
        }

        // need to call the API to kick all users
        SinchRetrofitClient.mInstance().getapi().kickAllParticipant(myconference)
                .enqueue(new Callback<SinchResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<SinchResponse> call, Response<SinchResponse> response) {
                        Log.d(TAG,response.toString());

                    }

                    @Override
                    public void onFailure(retrofit2.Call<SinchResponse> call, Throwable t) {
                        Log.d(TAG,t.getMessage().toString());


                    }
                });
        // Stops polling so no new participant requests start after the screen is gone.
        handler.removeCallbacks(getResponceAfterInterval);
        stopService();
        finish();
    }


    /**
     * Reacts to state changes of the host's own Sinch call.
     */
    private class SinchCallListener implements CallListener {

        @Override
        public void onCallEnded(Call call) {
            // Shows the end cause, then runs `endCall`, so a remote hang-up also triggers the
            // kick-all request and closes the screen.
            CallEndCause cause = call.getDetails().getEndCause();
            Log.d(TAG, "Call ended. Reason: " + cause.toString());
            mAudioPlayer.stopProgressTone();
            Toast.makeText(ConfrenceCall.this, cause.toString(),Toast.LENGTH_LONG).show();
            endCall();
        }

        @Override
        public void onCallEstablished(Call call) {
            Log.d(TAG, "Call established");
            mAudioPlayer.stopProgressTone();
            // Once the call connects, the progress tone stops, hardware volume keys control the
            // voice-call stream, and automatic audio routing is turned on before members are
            // dialed.
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            getSinchServiceInterface().getAudioController().enableAutomaticAudioRouting(true, AudioController.UseSpeakerphone.SPEAKERPHONE_AUTO);
            Log.d(TAG, "Call offered video: " + call.getDetails().isVideoOffered());
            callConferenceMembers(); // open all other call after current user call is establised
        }

        @Override
        public void onCallProgressing(Call call) {
            Log.d(TAG, "Call progressing");
            mAudioPlayer.playProgressTone();
        }

        /**
         * No push notification is sent for this call.
         */
        @Override
        public void onShouldSendPushNotification(Call call, List<PushPair> pushPairs) {
        }
    }

    // after call receive form manger host will open separate conference calls with all partipants
    private void callConferenceMembers(){

        try {
            memberUserList = (ArrayList<User>) getIntent().getExtras().getSerializable("test");
            Log.d("array_size","size is "+ memberUserList.size());
            Log.d("array_size", "sussan");
            if(memberUserList.size()>0){
                // This local name is built from the logged-in user's id, so id 42 gives
                // `conference42`; it hides the field of the same name.
                String myconference="conference"+ SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getId();
                // Every callee receives the same headers naming the caller, the call type, the
                // host call id and this conference.
                Map<String, String> headers = new HashMap<>();
                headers.put("USER_ID", ""+SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getId());
                headers.put("USER_NAME", ""+SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getName());
                headers.put("USER_IMAGE", ""+SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getImage());
                headers.put("CALL_TYPE", "conference");
                headers.put("HOST_CONFERENCE_ID", mCallId);
                headers.put("MY_CONFERENCE", myconference);

                // The logged-in user is skipped. The callee id joins user_type and id with no
                // separator, and every member receives the same header map. The invited app ends
                // the invitation itself once it has joined MY_CONFERENCE.
                for (User i:memberUserList){
                    // The logged-in user is skipped. For example, `user_type` "t" with id 5 dials
                    // the Sinch user `t5`.
                    if (i.getId() != SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getId() ){
                        callUserAudio(i.getUser_type()+i.getId(), headers);
                    }
                }
            }
        }
        catch (NullPointerException e){
            Log.d("array_size",e.getMessage());
        }

    }



    /**
     * `TimerTask` runs on the timer's own thread, so the label updates and the time limit check
     * are posted to the UI thread.
     */
    private class UpdateCallDurationTask extends TimerTask {

        @Override
        public void run() {
            ConfrenceCall.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateCallDuration();
                    checkCallDuration();
                }
            });
        }
    }

    /**
     * Turns milliseconds into minutes and seconds: 125500 ms is 125 s and prints `02:05`. Minutes
     * are not capped at 59, so 3725000 ms prints `62:05`.
     */
    private String formatTimespan(long timespan) {
        long totalSeconds = timespan / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private void updateCallDuration() {
        Call call = getSinchServiceInterface().getCall(mCallId);
        if (call != null) {
            // Update duration
            long establishTime = 1000 * call.getDetails().getEstablishedTime(); // establishedTime is in seconds
            if(establishTime > 0 ){
                mCallStart = establishTime;
            }

            if (mCallStart > 0) {
                long callDuration = System.currentTimeMillis() - mCallStart;
                mCallDuration.setText(formatTimespan(callDuration));
            }
        }
    }

    /**
     * `getDuration` is in seconds and is divided as an integer. 1799 s gives 29 and continues,
     * while 1800 s gives 30 and ends the call.
     */
    private void checkCallDuration(){
        int minute;
        Call call = getSinchServiceInterface().getCall(mCallId);
        if (call != null) {
            minute = call.getDetails().getDuration()/60;
            Log.d("min_is","the minuttes is "+minute);
            if (minute > 29) {
                Toast.makeText(this,"Call Ended. Your call time has exceed more than 30 min.",Toast.LENGTH_SHORT).show();
                endCall();
            }
        }


    }



    // polls the server every second for the conference participants and marks which members are connected
    private Runnable getResponceAfterInterval = new Runnable() {
        @Override
        public void run() {
            try {
                new ConferenceParticipantsTask().execute(myconference);

            } catch (Exception e) {
            } finally {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Starts the notification service in the foreground unless it is already running there. The
     * service receives the members, the caller name, the call ids, the conference name, the
     * `conference-holder` type and both flags.
     */
    private void CallEngagedNotificationService(){
        Log.d("call_id","I am form callscreenActivity and call id is "+mCallId);
        if (!isServiceRunningInForeground(getApplicationContext(), CallNotificationService.class)) {
            Intent serviceIntent = new Intent(this, CallNotificationService.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("participants",memberUserList);
            serviceIntent.putExtras(bundle);
            serviceIntent.putExtra("USER_NAME",username);
            serviceIntent.putExtra("CALL_ID", mCallId);
            serviceIntent.putExtra("MY_CONFERENCE", myconference);
            serviceIntent.putExtra("CALL_TYPE", "conference-holder");
            serviceIntent.putExtra("mike_status",ismike);
            serviceIntent.putExtra("volume_status",isvolume);
            ContextCompat.startForegroundService(this, serviceIntent);
        }
    }

    /**
     * Stops the notification service, if it is running.
     */
    public void stopService() {
        Intent serviceIntent = new Intent(this, CallNotificationService.class);
        stopService(serviceIntent);
    }

    /**
     * Scans the running services for the given class and returns the foreground flag of the first
     * match, or false when it is not listed.
     */
    public static boolean isServiceRunningInForeground(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return service.foreground;
            }
        }
        return false;
    }


    /// api class for getting partipant ids and its call id
    private class ConferenceParticipantsTask extends AsyncTask<String,String, ArrayList<Participants>>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Participants> doInBackground(String... params) {
            SinchRetrofitClient.mInstance().getapi().getConferenceResult(params[0])
                    .enqueue(new Callback<SinchResponse>() {
                        @Override
                        public void onResponse(retrofit2.Call<SinchResponse> call, Response<SinchResponse> response) {
                            // Only a 200 reply is handled. Its participant ids are gathered, and
                            // each member row is marked by whether its call id, set earlier by the
                            // Firebase listener, is among them. For example, ids ["x","y"] against
                            // members with call ids "y" and "z" mark row 0 connected and row 1
                            // not.
                            if (response.code()==200){
                                resultParticipantsList= response.body().getParticipants();
                                ArrayList<String> myUserId = new ArrayList<String>();
                                if (resultParticipantsList.size()>0){
                                    for (int i=0; i<resultParticipantsList.size(); i++){
                                        myUserId.add(resultParticipantsList.get(i).getId());
                                    }
                                }
                                if (myUserId.size()>0 && memberUserList.size()>0 ){
                                    for (int i=0; i< memberUserList.size(); i++){
                                        if (myUserId.contains(memberUserList.get(i).getCall_id())){
                                            conferenceUserAdapter.dataChangeNotify(true,i);
                                            conferenceUserAdapter.notifyDataSetChanged();
                                            Log.d("value"+i,"matched");
                                        }
                                        else {
                                            conferenceUserAdapter.dataChangeNotify(false,i);
                                            conferenceUserAdapter.notifyDataSetChanged();
                                            Log.d("value"+i,"not matched");
                                        }
                                    }
                                }
                                Log.d("testing_hai",""+participantsArrayList.size());
                            }

                        }

                        @Override
                        public void onFailure(retrofit2.Call<SinchResponse> call, Throwable t) {

                        }
                    });
            return resultParticipantsList;
        }

        @Override
        protected void onPostExecute(ArrayList<Participants> participants) {
            super.onPostExecute(participants);
        }
    }

    /**
     * Sends a local `callreceived` broadcast with the mic and speaker flags. A non-null user is
     * added under `participant`, while null sends only the flags.
     */
    public void sendBroadcastIntent(User u) {
        Intent intent = new Intent("callreceived");
        Bundle bundle = new Bundle();
        if (u!= null) {
            bundle.putSerializable("participant", u);
            intent.putExtras(bundle);
        }
        intent.putExtra("mike_status",ismike);
        intent.putExtra("volume_status",isvolume);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
