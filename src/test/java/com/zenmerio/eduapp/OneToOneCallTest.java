/*
 * Places one-to-one calls between Sinch clients running in the same process, each registered by
 * sinchFor under an id such as student42, and drives the CallScreenActivity on both sides. Every
 * call screen is built through screen(), which records its controller so that closeScreens tears
 * it down after the test. The tests cover several cases: a call from a profile that rings, is
 * answered, blocks a second call while engaged and ends for both sides; a call to a user with no
 * client; and the headers sent from the teacher profile and from the call tab. The last test
 * covers an invited client joining a conference, checked through the conference API and the
 * call_log entries in Firebase.
 */
package com.zenmerio.eduapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallEndCause;
import com.sinch.android.rtc.calling.CallState;
import com.zenmerio.eduapp.Activities.OnetoOneCall.CallScreenActivity;
import com.zenmerio.eduapp.Activities.StudentProfile;
import com.zenmerio.eduapp.Activities.TeacherProfileActivity;
import com.zenmerio.eduapp.Api.SinchRetrofitClient;
import com.zenmerio.eduapp.Models.Participants;
import com.zenmerio.eduapp.Services.SinchService.SinchServiceInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * One-to-one calls between two apps (clients) in this process, from each screen that places
 * them; and the invited side of a conference.
 */
public class OneToOneCallTest extends ScreenTestBase {
    /**
     * Toast shown when a call is attempted while another one is in progress.
     */
    private static final String ENGAGED = "You cannot perform this action since you are already engaged in call";
    /**
     * Every call screen built by screen(), kept in build order so each can be destroyed after the
     * test.
     */
    private final List<ActivityController<CallScreenActivity>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        // Stops their duration timers.
        for (ActivityController<CallScreenActivity> screen : screens) {
            // Each controller goes through pause, stop and destroy in that order.
            screen.pause().stop().destroy();
        }
    }

    private CallScreenActivity screen(Intent intent) throws InterruptedException {
        // setup() runs the screen through create, start and resume. The 50 ms idle then lets
        // queued work settle before the caller reads the screen.
        ActivityController<CallScreenActivity> screen = Robolectric.buildActivity(CallScreenActivity.class, intent).setup();
        screens.add(screen);
        idle(50);
        return screen.get();
    }

    private static String shown(CallScreenActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static StudentProfile profileOf(String id, String name) throws InterruptedException {
        // StudentProfile takes the id, name and image extras. The image is passed as an empty
        // string.
        Intent intent = new Intent(app(), StudentProfile.class).putExtra("id", id).putExtra("name", name).putExtra("image", "");
        StudentProfile profile = Robolectric.buildActivity(StudentProfile.class, intent).setup().get();
        idle(50);
        return profile;
    }

    @Test
    public void callFromProfileRingsIsAnsweredRunsAndEndsForBoth() throws Exception {
        saveLogin(43, "student", "Bikash", "1", "Class 10 A");
        SinchServiceInterface asha = sinchFor("student42");
        sinchFor("student43");
        // User 43 is logged in and calls user 42 from 42's profile. Both users have clients.
        StudentProfile profile = profileOf("42", "Asha");

        profile.findViewById(R.id.callLayout).performClick();
        Intent outgoing = started(CallScreenActivity.class);
        assertEquals("out_going", outgoing.getStringExtra("CALL_TYPE"));
        CallScreenActivity caller = screen(outgoing);
        assertEquals("Asha", shown(caller, R.id.call_user_name));
        // Before an answer, the caller's screen shows the callee's name and PROGRESSING, with no
        // answer button.
        assertEquals("PROGRESSING", shown(caller, R.id.call_state));
        assertEquals(View.GONE, caller.findViewById(R.id.answer_btn).getVisibility());

        // Asha's app rings with the caller's headers.
        Intent incoming = started(CallScreenActivity.class);
        // The ring on user 42's client starts its own screen with the same call id and the
        // caller's name.
        assertEquals("in_coming", incoming.getStringExtra("CALL_TYPE"));
        assertEquals(outgoing.getStringExtra("CALL_ID"), incoming.getStringExtra("CALL_ID"));
        assertEquals("Bikash", incoming.getStringExtra("USER_NAME"));
        assertTrue((incoming.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Binds the next screen to user 42's client, because the callee's screen must act on that
        // client's call.
        bindTo(asha);
        CallScreenActivity callee = screen(incoming);
        assertEquals("Bikash", shown(callee, R.id.call_user_name));
        callee.findViewById(R.id.answer_btn).performClick();
        // Answering hides the answer button.
        assertEquals(View.GONE, callee.findViewById(R.id.answer_btn).getVisibility());

        // Engaged: a second call is refused.
        profile.findViewById(R.id.callLayout).performClick();
        assertEquals(ENGAGED, ShadowToast.getTextOfLatestToast());
        // The second call is refused with the engaged toast, and no screen is started.
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // Once the call is established, the state text shows elapsed time. Waiting for 00:01 to
        // 00:09 ensures at least one second passes, which the duration check below relies on.
        assertTrue(waitUntil(() -> shown(caller, R.id.call_state).matches("00:0[1-9]"), 4000));
        caller.findViewById(R.id.hangup_btn).performClick();
        assertTrue(caller.isFinishing());
        // Hanging up finishes the caller at once and the callee within 2000 ms. The callee's
        // record ends with HUNG_UP and a duration of at least 1.
        assertTrue(waitUntil(callee::isFinishing, 2000));
        Call ended = asha.getCall(incoming.getStringExtra("CALL_ID"));
        assertEquals(CallEndCause.HUNG_UP, ended.getDetails().getEndCause());
        assertTrue(ended.getDetails().getDuration() >= 1);

        // Once ended, calling is allowed again.
        profile.findViewById(R.id.callLayout).performClick();
        assertEquals("out_going", started(CallScreenActivity.class).getStringExtra("CALL_TYPE"));
    }

    @Test
    public void callToSomeoneWithoutAClientFails() throws Exception {
        saveLogin(43, "student", "Bikash", "1", "Class 10 A");
        sinchFor("student43");
        // No client is registered for user 99, so the call cannot connect.
        profileOf("99", "Nobody").findViewById(R.id.callLayout).performClick();

        CallScreenActivity caller = screen(started(CallScreenActivity.class));
        assertTrue(waitUntil(caller::isFinishing, 2000));
        // The caller's screen closes on its own and shows the end cause, FAILURE, as a toast.
        assertEquals("FAILURE", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teacherProfileAndCallTabDialTheRightUserWithTheHeaders() throws Exception {
        saveLogin(42, "student", "Asha", "1", "Class 10 A");
        SinchServiceInterface ram = sinchFor("teacher7");
        SinchServiceInterface bikash = sinchFor("student43");
        sinchFor("student42");

        MainActivity guidance = mainOn(R.id.nav_guidance);
        // On the guidance tab, the teacher's row opens TeacherProfileActivity, and its call button
        // places the call.
        row(list(guidance, R.id.recyclerView, 2), "Ram Sharma").findViewById(R.id.relative_teacher).performClick();
        open(started(TeacherProfileActivity.class)).findViewById(R.id.teacher_call_btn).performClick();
        Intent outgoing = started(CallScreenActivity.class);
        assertEquals("Ram Sharma", outgoing.getStringExtra("USER_NAME"));
        CallScreenActivity caller = screen(outgoing);
        // The next started screen is the ring on the teacher's client, and its call id finds that
        // client's record of the call.
        Call atRam = ram.getCall(started(CallScreenActivity.class).getStringExtra("CALL_ID"));
        assertEquals("student42", atRam.getRemoteUserId());
        // The headers carry the caller's id as a string, the caller's name and the app-to-app
        // type. The remote user id is the caller's Sinch id.
        assertEquals("42", atRam.getHeaders().get("USER_ID"));
        assertEquals("Asha", atRam.getHeaders().get("USER_NAME"));
        assertEquals("app-to-app", atRam.getHeaders().get("CALL_TYPE"));
        // The callee declines: the caller's screen closes.
        atRam.hangup();
        assertTrue(waitUntil(caller::isFinishing, 2000));
        // A declined call shows DENIED as the end reason.
        assertEquals("DENIED", ShadowToast.getTextOfLatestToast());

        MainActivity calls = mainOn(R.id.nav_call);
        RecyclerView members = list(calls, R.id.memberRecyclerView, 6);
        // Only the first row is laid out here; bring Bikash's into view.
        members.scrollToPosition(1);
        frames();
        row(members, "Bikash").findViewById(R.id.callBtn).performClick();
        assertEquals("Bikash", started(CallScreenActivity.class).getStringExtra("USER_NAME"));
        // As before, the next started screen is the ring, this time on user 43's client.
        Call atBikash = bikash.getCall(started(CallScreenActivity.class).getStringExtra("CALL_ID"));
        assertEquals("student42", atBikash.getRemoteUserId());
        assertEquals("Asha", atBikash.getHeaders().get("USER_NAME"));
        assertEquals("app-to-app", atBikash.getHeaders().get("CALL_TYPE"));
    }

    @Test
    public void conferenceInvitationJoinsTheRoomAndRecordsTheCallLog() throws Exception {
        saveLogin(42, "student", "Asha", "1", "Class 10 A");
        SinchServiceInterface ram = sinchFor("teacher7");
        SinchServiceInterface asha = sinchFor("student42");
        // The teacher's client hosts conference7 first, and that call's id becomes
        // HOST_CONFERENCE_ID.
        Call host = ram.callConfernece("conference7");
        Map<String, String> headers = new HashMap<>();
        headers.put("USER_ID", "7");
        headers.put("USER_NAME", "Ram Sharma");
        headers.put("USER_IMAGE", "");
        // The conference type together with MY_CONFERENCE marks this call as an invitation to
        // conference7 rather than a direct call.
        headers.put("CALL_TYPE", "conference");
        headers.put("HOST_CONFERENCE_ID", host.getCallId());
        headers.put("MY_CONFERENCE", "conference7");
        // As ConfrenceCall invites; the invited app ends the invitation once it has joined.
        Call invitation = ram.callUserAudio("student42", headers);

        Intent shown = started(CallScreenActivity.class);
        assertEquals("conference", shown.getStringExtra("CALL_TYPE"));
        String joined = shown.getStringExtra("CALL_ID");
        // By the time the screen starts, the invited client has joined with a new call id, and the
        // invitation itself has ended.
        assertEquals(CallState.ESTABLISHED, asha.getCall(joined).getState());
        assertEquals(CallState.ENDED, invitation.getState());
        List<String> inRoom = new ArrayList<>();
        for (Participants p : SinchRetrofitClient.mInstance().getapi().getConferenceResult("conference7").execute().body().getParticipants()) {
            inRoom.add(p.getId());
        }
        // The conference API lists both the host's call and the joined call among conference7's
        // participants.
        assertTrue(inRoom.contains(host.getCallId()) && inRoom.contains(joined));

        List<DataSnapshot> logs = new ArrayList<>();
        // Listens for call_log entries whose hostCallId is the host's call. Each change replaces
        // the whole list.
        FirebaseDatabase.getInstance().getReference("call_log").orderByChild("hostCallId").equalTo(host.getCallId())
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        logs.clear();
                        snapshot.getChildren().forEach(logs::add);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });
        // Exactly one entry is expected, for the joined participant.
        assertTrue(waitUntil(() -> logs.size() == 1, 2000));
        DataSnapshot log = logs.get(0);
        assertEquals(joined, log.child("participantCallid").getValue(String.class));
        // User ids are stored as numbers and call ids as strings.
        assertEquals(Integer.valueOf(42), log.child("participantUserid").getValue(Integer.class));
        assertEquals("Asha", log.child("participantName").getValue(String.class));
        assertEquals(Integer.valueOf(7), log.child("callerUserid").getValue(Integer.class));
        assertEquals("conference", log.child("callType").getValue(String.class));

        CallScreenActivity screen = screen(shown);
        assertEquals("Ram Sharma", shown(screen, R.id.call_user_name));
        // A joined conference needs no answering, so the answer button is gone.
        assertEquals(View.GONE, screen.findViewById(R.id.answer_btn).getVisibility());
        // The host ends the conference for all.
        SinchRetrofitClient.mInstance().getapi().kickAllParticipant("conference7").execute();
        // Kicking every participant ends the joined call, and the screen closes within 2000 ms.
        assertTrue(waitUntil(screen::isFinishing, 2000));
    }
}
