/*
 * Checks the home tab's list of section students, the group-call button that only a teacher sees,
 * and the toolbar search, all against the local backend for section 1. The last test logs in as a
 * user who is not yet verified, so the backend refuses the student list. It then checks that each
 * screen loading that list reports the refusal: a toast on the home tab, and an Unauthorized alert
 * on each of the three other screens.
 */
package com.zenmerio.eduapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerio.eduapp.Activities.GroupCreate;
import com.zenmerio.eduapp.Activities.SearchActivity;
import com.zenmerio.eduapp.Activities.Search_for_group_call;
import com.zenmerio.eduapp.Activities.StudentProfile;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home list of the section's students, the teacher-only group-call button, and
 * the search reached from the main toolbar.
 */
public class HomeTest extends ScreenTestBase {

    @Test
    public void studentSeesTheSectionWithActiveStateButNoGroupCallButton() throws Exception {
        saveLogin(42, "student", "Asha", "1", "Class 10 A");
        MainActivity main = mainOn(R.id.nav_home);
        RecyclerView students = list(main, R.id.student_recycler, 6);
        // Each row shows either Active Now or a last-seen time. A name outside the six listed
        // never appears.
        assertTrue(text(row(students, "Chandra")).contains("Active Now"));
        assertTrue(text(row(students, "Bikash")).contains("2024-05-01 18:40"));
        assertFalse(text(students).contains("Gita"));
        // For a student, the group-call button is GONE, so it takes no space in the layout.
        assertEquals(View.GONE, main.findViewById(R.id.float_call).getVisibility());

        // The click goes to the row's inner layout, which opens the profile with the id as a
        // string.
        row(students, "Bikash").findViewById(R.id.home_linear).performClick();
        assertEquals("43", started(StudentProfile.class).getStringExtra("id"));
    }

    @Test
    public void teacherGetsTheGroupCallButton() throws Exception {
        saveLogin(7, "teacher", "Ram Sharma", "1", "Class 10 A");
        MainActivity main = mainOn(R.id.nav_home);
        list(main, R.id.student_recycler, 6);
        View button = main.findViewById(R.id.float_call);
        // For a teacher, the same button is visible and opens Search_for_group_call.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        started(Search_for_group_call.class);
    }

    @Test
    public void searchFiltersTheSectionByName() throws Exception {
        saveLogin(42, "student", "Asha", "1", "Class 10 A");
        MainActivity main = mainOn(R.id.nav_home);
        ((Toolbar) main.findViewById(R.id.main_toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        SearchActivity search = open(started(SearchActivity.class));
        // The search starts with all six students. Upper-case BIK then narrows the list to one
        // row, so the match ignores case.
        list(search, R.id.listview, 6);
        ((EditText) search.findViewById(R.id.search_field)).setText("BIK");
        RecyclerView found = list(search, R.id.listview, 1);
        assertTrue(text(found).contains("Bikash"));
    }

    @Test
    public void refusedStudentListIsReportedOnEachScreen() throws Exception {
        // Hari is not verified yet: the backend refuses him the section's students.
        saveLogin(49, "student", "Hari", "1", "Class 10 A");
        mainOn(R.id.nav_home);
        // Waits up to 5000 ms for the home tab's failure toast.
        assertTrue(waitUntil(() -> "Somthing went wrong".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Each screen is built fresh while the same refused login stays saved. The wait passes
        // only when the latest dialog is an AlertDialog that is showing.
        for (Class<? extends Activity> screen : List.of(SearchActivity.class, GroupCreate.class, Search_for_group_call.class)) {
            Robolectric.buildActivity(screen).setup();
            assertTrue(screen.getSimpleName(), waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing(), 5000));
            Dialog alert = ShadowDialog.getLatestDialog();
            assertEquals("Unauthorized", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
            // Dismissing keeps the next wait from passing on this still-showing dialog before the
            // next screen shows its own.
            alert.dismiss();
        }
    }
}
