/*
 * Runs registration from Login through both pages to api/student/register and back to Login. The
 * first page checks on the device that the repeated password matches. A valid submission returns
 * to Login and leaves no password in the preferences, and the new account can then only log in as
 * far as verification. A taken email keeps the second page open with a failure toast.
 */
package com.zenmerio.eduapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.zenmerio.eduapp.Activities.Login;
import com.zenmerio.eduapp.Activities.Registration1;
import com.zenmerio.eduapp.Activities.Registration2;
import com.zenmerio.eduapp.Activities.VerificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration: Login -> Registration1 -> Registration2 -> api/student/register -> Login.
 */
public class RegisterTest extends ScreenTestBase {

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Fills every first-page field with fixed values except the email and the two passwords, then
     * clicks next.
     */
    private static void fillFirstPage(Activity screen, String email, String password, String repeat) {
        type(screen, R.id.user_full_name, "Ishan");
        type(screen, R.id.user_email, email);
        type(screen, R.id.user_address, "Janakpur");
        type(screen, R.id.user_phone, "9800000099");
        type(screen, R.id.user_password, password);
        type(screen, R.id.user_conform_password, repeat);
        screen.findViewById(R.id.register_btn_1).performClick();
    }

    @Test
    public void mismatchedRepeatIsRefused() {
        // The two passwords differ in their last character, so the page refuses and never opens
        // Registration2.
        fillFirstPage(Robolectric.buildActivity(Registration1.class).setup().get(), "ishan@example.com", "ishan123", "ishan124");
        assertEquals("confirm password doesnt not match", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    /** Registration2 as Registration1 opens it, with the second page filled in and sent. */
    private static Registration2 submit(Registration1 first, String email) throws Exception {
        fillFirstPage(first, email, "ishan123", "ishan123");
        Registration2 second = open(started(Registration2.class));
        type(second, R.id.qualification_text, "Grade 9");
        type(second, R.id.imp_msg_txt, "I want to read better English.");
        // Sending does not wait, so callers wait for Login or for a toast.
        second.findViewById(R.id.submit_form_button).performClick();
        return second;
    }

    @Test
    public void registrationIsStoredAsNotYetVerified() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.register_link).performClick();
        submit(open(started(Registration1.class)), "ishan@example.com");
        started(Login.class);
        // The password typed on the first page is not left under user_password in the Myname
        // preferences.
        assertFalse(app().getSharedPreferences("Myname", Context.MODE_PRIVATE).contains("user_password"));

        // The new account is stored as not yet verified, so logging in stops at verification.
        LoginTest.logIn("ishan@example.com", "ishan123");
        started(VerificationActivity.class);
    }

    @Test
    public void takenEmailIsRefusedWithAMessage() throws Exception {
        Registration2 second = submit(Robolectric.buildActivity(Registration1.class).setup().get(), "asha@example.com");
        assertTrue(waitUntil(() -> "Registration failed".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After the refusal, the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Registration2 stays open, and no other screen is started.
        assertFalse(second.isFinishing());
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }
}
