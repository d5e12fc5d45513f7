/*
 * The fields hold the current participant list and the mike and volume flags. onStartCommand fills
 * them and the receiver updates them, and buildNotification reads them on every post, so both the
 * text and the tap intent carry the latest state. onCreate registers the receiver, onStartCommand
 * loads the state and goes foreground, each broadcast re-posts under the same id, and onDestroy
 * removes the notification and the receiver.
 */
package com.zenmerio.eduapp.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenmerio.eduapp.Activities.GroupCall.ConfrenceCall;
import com.zenmerio.eduapp.Helper.Constants;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.Models.User;
import com.zenmerio.eduapp.R;

import java.util.ArrayList;

/**
 * Keeps an ongoing-call notification up while the host is in a conference. It starts from the
 * extras ConfrenceCall gives, follows ConfrenceCall's local "callreceived" broadcasts (a new
 * participant, the mike and volume flags), and its tap brings ConfrenceCall back with the current
 * participants and flags. ConfrenceCall stops it when the call ends.
 */
public class CallNotificationService extends Service {
    static final String CHANNEL_ID = "ongoing_call";
    /**
     * startForeground and the receiver's notify share this id, so each update replaces the one
     * notification rather than adding another.
     */
    static final int NOTIFICATION_ID = 1;

    /**
     * Owned by the service. The receiver only adds to it; a new start replaces it with a fresh
     * copy.
     */
    private ArrayList<User> participants;
    private String username;
    private String mCallId;
    private String myconference;
    private String calling_type;
    /**
     * True means muted: the notification then shows the "Muted" subtext.
     */
    private boolean ismike;
    private boolean isvolume;

    private final BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The participant is optional, so a broadcast that carries only flags just refreshes
            // the notification.
            User participant = (User) intent.getSerializableExtra("participant");
            if (participant != null) {
                participants.add(participant);
            }
            // The current value is the default, so a broadcast that lacks a flag keeps it instead
            // of resetting it to false.
            ismike = intent.getBooleanExtra(Constants.MIKE, ismike);
            isvolume = intent.getBooleanExtra(Constants.VOLUME, isvolume);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(NOTIFICATION_ID, buildNotification());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered in onCreate and removed in onDestroy, so updates arrive for as long as the
        // service lives. Local broadcasts come only from inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(callReceiver, new IntentFilter("callreceived"));
    }

    @SuppressWarnings("unchecked")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service keeps its own copy of the list, as it would get from a parcelled intent.
        participants = new ArrayList<>((ArrayList<User>) intent.getSerializableExtra("participants"));
        username = intent.getStringExtra("USER_NAME");
        mCallId = intent.getStringExtra("CALL_ID");
        myconference = intent.getStringExtra("MY_CONFERENCE");
        calling_type = intent.getStringExtra("CALL_TYPE");
        // Both flags start false when the starter leaves them out.
        ismike = intent.getBooleanExtra(Constants.MIKE, false);
        isvolume = intent.getBooleanExtra(Constants.VOLUME, false);

        // Channels exist only from API 26. The channel must be created before the first post, or
        // the post on those versions has no channel to use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.call_channel_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        startForeground(NOTIFICATION_ID, buildNotification());
        // The system does not recreate the service by itself after the process is killed; it
        // returns only when started again.
        return START_NOT_STICKY;
    }

    /**
     * The tap reopens ConfrenceCall with the extras it reads at creation, so the screen comes back
     * with the current members and the mike and volume state.
     */
    private Notification buildNotification() {
        Intent callIntent = new Intent(this, ConfrenceCall.class);
        // NEW_TASK is required to start an activity from a service. CLEAR_TOP with SINGLE_TOP
        // reuses a ConfrenceCall already on top of its task instead of stacking a second one.
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        // The key must match the one ConfrenceCall reads for its member list.
        bundle.putSerializable("test", participants);
        callIntent.putExtras(bundle);
        callIntent.putExtra("CALL_ID", mCallId);
        callIntent.putExtra("USER_NAME", username);
        // The image comes from the saved login on this device, while the name and ids are the ones
        // the starter passed in.
        callIntent.putExtra("USER_IMAGE", "" + SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getImage());
        callIntent.putExtra("MY_CONFERENCE", myconference);
        callIntent.putExtra("CALL_TYPE", calling_type);
        callIntent.putExtra(Constants.MIKE, ismike);
        callIntent.putExtra(Constants.VOLUME, isvolume);
        // With the same request code and FLAG_UPDATE_CURRENT, each rebuild replaces the extras of
        // the one PendingIntent, so a tap always carries the latest state. FLAG_IMMUTABLE is
        // needed on recent Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, callIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // The separator goes only before the second and later names, so members named A, B and C
        // give "A, B, C", and an empty list gives empty text.
        StringBuilder names = new StringBuilder();
        for (User user : participants) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(user.getName());
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_call_notification)
                .setContentTitle("Ongoing conference call")
                .setContentText(names.toString())
                .setSubText(ismike ? "Muted" : null)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .build();
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the notification.
        stopForeground(true);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(callReceiver);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so it offers no binder.
        return null;
    }
}
