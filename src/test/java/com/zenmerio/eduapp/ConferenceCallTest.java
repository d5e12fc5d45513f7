package com.zenmerio.eduapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sinch.android.rtc.calling.CallState;
import com.zenmerio.eduapp.Activities.GroupCall.ConfrenceCall;
import com.zenmerio.eduapp.Activities.GroupInfo;
import com.zenmerio.eduapp.Activities.OnetoOneCall.CallScreenActivity;
import com.zenmerio.eduapp.Activities.Search_for_group_call;
import com.zenmerio.eduapp.Api.SinchRetrofitClient;
import com.zenmerio.eduapp.Helper.Constants;
import com.zenmerio.eduapp.Services.CallNotificationService;
import com.zenmerio.eduapp.Services.SinchService.SinchServiceInterface;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Conference calls, started from GroupInfo and Search_for_group_call: Ram (teacher 7) hosts
 * a conference; the invited apps are other clients in this process.
 */
public class ConferenceCallTest extends ScreenTestBase {
    private final List<ActivityController<ConfrenceCall>> screens = new ArrayList<>();
    private final List<ServiceController<CallNotificationService>> services = new ArrayList<>();
    /** Each invited app's conference call id, by name. */
    private final Map<String, String> joined = new HashMap<>();
    private SinchServiceInterface bikash;

    @After
    public void closeScreens() {
        // Stops their timers and the notification's receiver.
        for (ActivityController<ConfrenceCall> screen : screens) {
            screen.pause().stop().destroy();
        }
        for (ServiceController<CallNotificationService> service : services) {
            service.destroy();
        }
    }

    private static void loginAsRam() {
        saveLogin(7, "teacher", "Ram Sharma", "1", "Class 10 A");
    }

    /** Runs the main looper one task at a time until done holds. */
    private static void stepUntil(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("never happened", i < 1000);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /**
     * Opens the host's screen and lets the invited apps that are online take their invitations,
     * in the order sent ("43:Bikash"). On a device each app has its own saved login; here they
     * share one, so each app's login is saved just before it takes its invitation, Ram's after.
     */
    private ConfrenceCall host(Intent intent, String... invited) {
        ActivityController<ConfrenceCall> screen = Robolectric.buildActivity(ConfrenceCall.class, intent)
                .create().start().postCreate(null).resume();
        screens.add(screen);
        ConfrenceCall call = screen.get();
        // The host invites once its own call is established, in the task that sets this stream.
        stepUntil(() -> call.getVolumeControlStream() == AudioManager.STREAM_VOICE_CALL);
        for (String app : invited) {
            String[] idName = app.split(":");
            saveLogin(Integer.parseInt(idName[0]), "student", idName[1], "1", "Class 10 A");
            stepUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
            Intent shown = shadowOf(app()).getNextStartedActivity();
            assertEquals(CallScreenActivity.class.getName(), shown.getComponent().getClassName());
            assertEquals("conference", shown.getStringExtra("CALL_TYPE"));
            joined.put(idName[1], shown.getStringExtra("CALL_ID"));
        }
        loginAsRam();
        screen.visible();
        return call;
    }

    /**
     * Ram calls Study Circle (Asha, Bikash and himself) from its GroupInfo. Of the members only
     * Bikash's app is online; Chandra's is too, to be added. Screens bind to Ram's app, started last.
     */
    private ConfrenceCall groupCall() throws Exception {
        loginAsRam();
        bikash = sinchFor("student43");
        sinchFor("student44");
        sinchFor("teacher7");
        MainActivity main = mainOn(R.id.nav_call);
        row(list(main, R.id.groupRecyclerView, 1), "Study Circle").performClick();
        GroupInfo info = open(started(GroupInfo.class));
        frames();
        ((Toolbar) info.findViewById(R.id.group_detail_toolbar)).getMenu().performIdentifierAction(R.id.call, 0);
        // Ram is left out of the invitations, not out of the group's member list.
        assertEquals(3, ((RecyclerView) info.findViewById(R.id.group_member_recycler)).getAdapter().getItemCount());
        return host(started(ConfrenceCall.class), "43:Bikash");
    }

    /** The list once its adapter is set, laid out. */
    private static RecyclerView loaded(View root, int id) throws InterruptedException {
        RecyclerView list = root.findViewById(id);
        assertTrue(waitUntil(() -> list.getAdapter() != null, 5000));
        frames();
        return list;
    }

    /** Whether the member's row comes to show status; the host polls the room every second. */
    private static boolean shows(ConfrenceCall call, String name, String status) throws InterruptedException {
        RecyclerView members = call.findViewById(R.id.selected_user_recycler);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            if (text(row(members, name)).contains(status)) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The last start of the notification service the app asked for. */
    private static Intent notificationStart() {
        Intent last = null;
        for (Intent next; (next = shadowOf(app()).getNextStartedService()) != null; ) {
            if (next.getComponent().getClassName().equals(CallNotificationService.class.getName())) {
                last = next;
            }
        }
        assertNotNull(last);
        return last;
    }

    private static List<String> room(String conference) throws Exception {
        List<String> ids = new ArrayList<>();
        SinchRetrofitClient.mInstance().getapi().getConferenceResult(conference).execute().body()
                .getParticipants().forEach(p -> ids.add(p.getId()));
        return ids;
    }

    @Test
    public void groupCallShowsWhoJoinedAndEndsForAll() throws Exception {
        ConfrenceCall call = groupCall();
        assertEquals(2, ((RecyclerView) call.findViewById(R.id.selected_user_recycler)).getAdapter().getItemCount());
        assertTrue(shows(call, "Bikash", "In Call"));
        assertTrue(text(row(call.findViewById(R.id.selected_user_recycler), "Asha")).contains("Connecting Now"));
        assertTrue(room("conference7").contains(joined.get("Bikash")));
        notificationStart();

        call.findViewById(R.id.confrence_call_end_btn).performClick();
        assertTrue(call.isFinishing());
        assertEquals(CallNotificationService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertTrue(waitUntil(() -> bikash.getCall(joined.get("Bikash")).getState() == CallState.ENDED, 3000));
        assertTrue(room("conference7").isEmpty());
    }

    @Test
    public void pickedStudentsAreInvitedAndBothJoin() throws Exception {
        loginAsRam();
        sinchFor("student43");
        sinchFor("student44");
        sinchFor("teacher7");
        mainOn(R.id.nav_home).findViewById(R.id.float_call).performClick();
        Search_for_group_call search = open(started(Search_for_group_call.class));
        RecyclerView students = loaded(search.getWindow().getDecorView(), R.id.search_for_recycler);
        row(students, "Bikash").findViewById(R.id.select_student_for_call).performClick();
        ((EditText) search.findViewById(R.id.search_for_group)).setText("cha");
        row(students, "Chandra").findViewById(R.id.select_student_for_call).performClick();
        ((EditText) search.findViewById(R.id.search_for_group)).setText("");
        assertEquals("Bikash\nChandra\n", ticked(students));
        search.findViewById(R.id.callBtn).performClick();

        ConfrenceCall call = host(started(ConfrenceCall.class), "43:Bikash", "44:Chandra");
        assertTrue(shows(call, "Bikash", "In Call"));
        assertTrue(shows(call, "Chandra", "In Call"));
        assertEquals(3, room("conference7").size());
    }

    @Test
    public void addedMemberJoinsAndTheNotificationBringsTheScreenBackMuted() throws Exception {
        ConfrenceCall call = groupCall();
        ServiceController<CallNotificationService> service = Robolectric.buildService(CallNotificationService.class,
                notificationStart()).create().startCommand(0, 1);
        services.add(service);

        call.findViewById(R.id.btn_add_sutdent_to_call).performClick();
        frames();
        // The sheet outlives a rotation of the screen.
        screens.get(0).recreate();
        call = screens.get(0).get();
        frames();
        DialogFragment sheet = (DialogFragment) call.getSupportFragmentManager().findFragmentByTag("add_photo_dialog_fragment");
        RecyclerView candidates = loaded(sheet.getDialog().getWindow().getDecorView(), R.id.userRecyclerview);
        assertFalse(text(candidates).contains("Bikash"));
        row(candidates, "Chandra").findViewById(R.id.addBtn).performClick();
        // Chandra's app takes the invitation under its own login.
        saveLogin(44, "student", "Chandra", "1", "Class 10 A");
        assertTrue(waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null, 3000));
        loginAsRam();
        assertTrue(shows(call, "Chandra", "In Call"));

        AudioManager audio = app().getSystemService(AudioManager.class);
        call.findViewById(R.id.confrence_speaker_btn).performClick();
        call.findViewById(R.id.confrence_mike_btn).performClick();
        assertTrue(audio.isMicrophoneMute() && audio.isSpeakerphoneOn());
        call.findViewById(R.id.confrence_speaker_btn).performClick();
        call.findViewById(R.id.confrence_mike_btn).performClick();
        assertFalse(audio.isMicrophoneMute() || audio.isSpeakerphoneOn());
        call.findViewById(R.id.confrence_mike_btn).performClick();
        idle(50);
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertTrue((shown.get(0).flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Intent back = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertTrue(back.getBooleanExtra(Constants.MIKE, false));
        assertFalse(back.getBooleanExtra(Constants.VOLUME, true));
        assertEquals(call.getIntent().getStringExtra("CALL_ID"), back.getStringExtra("CALL_ID"));
        assertEquals("conference7", back.getStringExtra("MY_CONFERENCE"));
        assertEquals(3, ((ArrayList<?>) back.getSerializableExtra("test")).size());

        // The host leaves the screen; the notification brings it back with all three members.
        call.onBackPressed();
        ActivityController<ConfrenceCall> again = Robolectric.buildActivity(ConfrenceCall.class, back).setup();
        screens.add(again);
        assertEquals(3, ((RecyclerView) again.get().findViewById(R.id.selected_user_recycler)).getAdapter().getItemCount());
        assertTrue(shows(again.get(), "Chandra", "In Call"));
        assertTrue(shows(again.get(), "Bikash", "In Call"));
        assertEquals(3, room("conference7").size());
    }
}
