/*
 * Opens MainActivity on the guidance tab and waits for the teacher list to hold two rows. It
 * checks each row's RatingBar and then clicks rows to open TeacherProfileActivity. With the saved
 * section id "1", one teacher's profile must show the call button and the other's must hide it.
 */
package com.zenmerio.eduapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmerio.eduapp.Activities.TeacherProfileActivity;

import org.junit.Test;

/**
 * The teachers tab shows each teacher's rating in stars and opens a teacher's profile,
 * whose call button shows only for the caller's own section.
 */
public class TeachersTest extends ScreenTestBase {

    @Test
    public void profileOffersTheCallOnlyWithinTheSection() throws Exception {
        saveLogin(42, "student", "Asha", "1", "Class 10 A");
        MainActivity main = mainOn(R.id.nav_guidance);
        RecyclerView teachers = list(main, R.id.recyclerView, 2);
        RatingBar stars = row(teachers, "Ram Sharma").findViewById(R.id.ratingBar);
        // Joining the rating and star count into one string checks both in a single assertion, and
        // a float rating prints as 4.0 or 4.5.
        assertEquals("4.0 of 5", stars.getRating() + " of " + stars.getNumStars());
        stars = row(teachers, "Sita Rai").findViewById(R.id.ratingBar);
        assertEquals("4.5 of 5", stars.getRating() + " of " + stars.getNumStars());

        // Rows are looked up again by text because row scrolls the list, and views fetched earlier
        // may since have been recycled.
        row(teachers, "Ram Sharma").findViewById(R.id.relative_teacher).performClick();
        TeacherProfileActivity own = open(started(TeacherProfileActivity.class));
        assertTrue(text(own).contains("12 yrs"));
        assertEquals(View.VISIBLE, own.findViewById(R.id.teacher_call_btn).getVisibility());

        row(teachers, "Sita Rai").findViewById(R.id.relative_teacher).performClick();
        TeacherProfileActivity other = open(started(TeacherProfileActivity.class));
        assertTrue(text(other).contains("Nepali"));
        assertEquals(View.GONE, other.findViewById(R.id.teacher_call_btn).getVisibility());
    }
}
