/*
 * Logs in through the Login screen against api/login and checks what is stored afterwards. A
 * success saves the user, the section and a token, and then opens MainActivity. An empty field is
 * caught on the device and no screen is started. A wrong password leaves Login open with the
 * server's message, and an unverified account goes to verification without saving a user.
 */
package com.zenmerio.eduapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.zenmerio.eduapp.Activities.Login;
import com.zenmerio.eduapp.Activities.VerificationActivity;
import com.zenmerio.eduapp.Helper.SharePrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in against api/login.
 */
public class LoginTest extends ScreenTestBase {

    /**
     * Builds a fresh Login, fills both fields and clicks login, then returns at once. Callers wait
     * for the toast or the started activity themselves; RegisterTest reuses this helper.
     */
    static Login logIn(String email, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void successSavesUserSectionAndTokenAndOpensMain() throws Exception {
        Login login = logIn("asha@example.com", "asha123");
        started(MainActivity.class);
        assertTrue(login.isFinishing());
        SharePrefManager prefs = SharePrefManager.getMinstance(app());
        assertEquals(42, prefs.get_user_login_data().getId());
        assertEquals("student", prefs.get_user_login_data().getUser_type());
        assertEquals("Asha", prefs.get_user_login_data().getName());
        assertEquals("1", prefs.getSection().getId());
        assertEquals("Class 10 A", prefs.getSection().getName());
        // The token is stored under login_token in the Myname preferences file. Only that it is
        // not empty is checked.
        assertFalse(app().getSharedPreferences("Myname", Context.MODE_PRIVATE).getString("login_token", "").isEmpty());
    }

    @Test
    public void emptyFieldShowsMessageAndSendsNothing() throws Exception {
        logIn("", "asha123");
        assertEquals("Email is required", ShadowToast.getTextOfLatestToast());
        logIn("asha@example.com", "");
        assertEquals("Password is required", ShadowToast.getTextOfLatestToast());
        // Idles 300 ms so any request would have had time to start a screen. None is started, and
        // the saved user id stays 0, as it is with no login.
        idle(300);
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertEquals(0, SharePrefManager.getMinstance(app()).get_user_login_data().getId());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        Login login = logIn("asha@example.com", "wrong");
        // The server's message is shown as a toast, and up to 5000 ms is allowed for the reply.
        assertTrue(waitUntil(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals(0, SharePrefManager.getMinstance(app()).get_user_login_data().getId());
    }

    @Test
    public void unverifiedAccountOpensVerification() throws Exception {
        logIn("hari@example.com", "hari123");
        started(VerificationActivity.class);
        assertEquals("Your account is not verified yet", ShadowToast.getTextOfLatestToast());
        // Verification opens, but the user id is still 0, so no user was saved.
        assertEquals(0, SharePrefManager.getMinstance(app()).get_user_login_data().getId());
    }
}
