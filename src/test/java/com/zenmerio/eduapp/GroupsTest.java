/*
 * Drives the call tab's group screens against the local backend, logged in through saveLogin as
 * student 42 of section 1. The first test opens an existing group and checks its admin and
 * members, and that the delete item is hidden for a user who is not its admin. The second walks
 * GroupCreate through a pick of zero, a pick of six and a valid pick of two, then through two
 * failed saves before one succeeds. The third deletes a group as its admin and checks that only
 * one group remains.
 */
package com.zenmerio.eduapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerio.eduapp.Activities.GroupCreate;
import com.zenmerio.eduapp.Activities.GroupInfo;
import com.zenmerio.eduapp.Activities.StudentProfile;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standins.BackendServer;

/**
 * The call tab's groups, creating a group (1 to 5 picks) and deleting one.
 */
public class GroupsTest extends ScreenTestBase {

    /**
     * The six section members in list order. Ticking all of them is one over the five-member
     * limit, and the ticked check joins them in this same order.
     */
    private static final String[] SECTION = {"Asha", "Bikash", "Chandra", "Deepa", "Esha", "Farid"};

    @Test
    public void callTabListsTheCallersGroupsWithTheirMembers() throws Exception {
        saveLogin(42, "student", "Asha", "1", "Class 10 A");
        MainActivity main = mainOn(R.id.nav_call);
        list(main, R.id.memberRecyclerView, 6);
        // The call tab holds the six section members and, separately, the two groups the caller is
        // in.
        RecyclerView groups = list(main, R.id.groupRecyclerView, 2);
        row(groups, "Study Circle").performClick();

        GroupInfo info = open(started(GroupInfo.class));
        assertTrue(text(info.findViewById(R.id.adminName)).contains("Ram Sharma"));
        RecyclerView members = list(info, R.id.group_member_recycler, 3);
        // The admin shown is another user, so the delete item must stay hidden for the caller.
        assertFalse(((Toolbar) info.findViewById(R.id.group_detail_toolbar)).getMenu().findItem(R.id.delete_group).isVisible());
        row(members, "Bikash").performClick();
        // Tapping a member opens their profile with the user id passed as a string extra, here 43.
        assertEquals("43", started(StudentProfile.class).getStringExtra("id"));
    }

    @Test
    public void createNeedsOneToFivePicksAndStoresTheGroup() throws Exception {
        saveLogin(42, "student", "Asha", "1", "Class 10 A");
        MainActivity main = mainOn(R.id.nav_call);
        main.findViewById(R.id.createGroupLayout).performClick();
        GroupCreate create = open(started(GroupCreate.class));
        RecyclerView students = list(create, R.id.search_for_recycler, 6);
        Toolbar toolbar = create.findViewById(R.id.toolbar);
        frames();

        // With nothing ticked, next is refused, because zero is below the one-member minimum.
        toolbar.getMenu().performIdentifierAction(R.id.next, 0);
        assertEquals("Please select at one member", ShadowToast.getTextOfLatestToast());
        // Ticks all six. The last one is ticked while the list is filtered by the search text.
        for (String name : SECTION) {
            if (name.equals("Farid")) {
                // Picked through the search box, then the full list is shown again.
                ((EditText) create.findViewById(R.id.search_for_group)).setText("far");
            }
            row(students, name).findViewById(R.id.select_student_for_call).performClick();
        }
        ((EditText) create.findViewById(R.id.search_for_group)).setText("");
        // Clearing the search restores the full list, and all six are still ticked, so a pick made
        // while filtered survives the filter change.
        assertEquals(String.join("\n", SECTION) + "\n", ticked(students));
        toolbar.getMenu().performIdentifierAction(R.id.next, 0);
        assertEquals("Cannot create group more than 5 people", ShadowToast.getTextOfLatestToast());
        frames();
        // Six picks exceed five, so next only shows the toast and never adds the name dialog under
        // its tag.
        assertNull(create.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_MAX_ONE_INSTANCE"));

        // Unticking four of the six leaves two picks, which is inside the 1 to 5 range. The caller
        // is among those unticked.
        for (String name : new String[] {"Asha", "Deepa", "Esha", "Farid"}) {
            row(students, name).findViewById(R.id.select_student_for_call).performClick();
        }
        toolbar.getMenu().performIdentifierAction(R.id.next, 0);
        frames();
        DialogFragment dialog = (DialogFragment) create.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_MAX_ONE_INSTANCE");
        EditText name = dialog.getView().findViewById(R.id.group_name_EditText);
        View save = dialog.getView().findViewById(R.id.saveTextView);
        // The backend refuses a blank name; the dialog stays to try again.
        name.setText("  ");
        save.performClick();
        // Waits up to 5000 ms until the failure toast shows and save is enabled again, so the same
        // dialog can be used for the next try.
        assertTrue(waitUntil(() -> save.isEnabled() && "Could not create the group".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // So does a request that can't reach the backend; the next try sends Asha once.
        int port = backend.getPort();
        backend.stop();
        name.setText("Quiz Team");
        save.performClick();
        // Only the re-enabled save button is awaited, because the latest toast may still be the
        // earlier one.
        assertTrue(waitUntil(save::isEnabled, 5000));
        backend = BackendServer.start(port);
        // The third try reaches the restarted backend and succeeds.
        save.performClick();

        MainActivity back = open(started(MainActivity.class));
        // MainActivity is reopened with the create_group_success flag, and its group list grows
        // from two to three.
        assertTrue(back.getIntent().getBooleanExtra("create_group_success", false));
        RecyclerView groups = list(back, R.id.groupRecyclerView, 3);
        row(groups, "Quiz Team").performClick();
        GroupInfo info = open(started(GroupInfo.class));
        RecyclerView members = list(info, R.id.group_member_recycler, 3);
        // Three members: the two remaining picks plus the creator, who was unticked above yet is
        // in the group.
        for (String member : new String[] {"Bikash", "Chandra", "Asha"}) {
            row(members, member);
        }
        assertTrue(text(info.findViewById(R.id.adminName)).contains("Asha"));
    }

    @Test
    public void adminDeletesTheGroup() throws Exception {
        saveLogin(42, "student", "Asha", "1", "Class 10 A");
        MainActivity main = mainOn(R.id.nav_call);
        // The group picked here is the one the logged-in user administers, so the delete item is
        // shown.
        row(list(main, R.id.groupRecyclerView, 2), "Map Club").performClick();
        GroupInfo info = open(started(GroupInfo.class));
        frames();
        Toolbar toolbar = info.findViewById(R.id.group_detail_toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.delete_group).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.delete_group, 0);

        MainActivity back = open(started(MainActivity.class));
        // Deleting finishes GroupInfo and reopens MainActivity, whose call tab now lists only the
        // other group.
        assertTrue(info.isFinishing());
        RecyclerView groups = list(tab(back, R.id.nav_call), R.id.groupRecyclerView, 1);
        assertTrue(text(groups).contains("Study Circle"));
    }
}
