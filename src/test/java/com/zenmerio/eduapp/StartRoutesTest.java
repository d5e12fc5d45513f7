/*
 * Checks where SplashScreen sends the user in each start state: no active network, no saved login,
 * a login the backend verifies, and logins it does not. routeFromSplash sets up a fresh
 * SplashScreen and advances the main looper three seconds so its delayed routing can run. It then
 * waits through started for the expected activity and returns that intent.
 */
package com.zenmerio.eduapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zenmerio.eduapp.Activities.Internet_connection_Activity;
import com.zenmerio.eduapp.Activities.Login;
import com.zenmerio.eduapp.Activities.SplashScreen;
import com.zenmerio.eduapp.Activities.VerificationActivity;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.Models.User;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * SplashScreen routes by network, saved login and api/userVerification.
 */
public class StartRoutesTest extends ScreenTestBase {

    private static Intent routeFromSplash(Class<? extends android.app.Activity> expected) throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Robolectric's paused main looper runs delayed posts only when its clock is advanced, so
        // this step moves the clock forward before polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return started(expected);
    }

    @Test
    public void noNetworkOpensTheNoConnectionScreen() throws Exception {
        // Clearing the active network info makes the connectivity manager report no network to the
        // splash check.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Internet_connection_Activity screen = open(routeFromSplash(Internet_connection_Activity.class));
        assertTrue(text(screen).toLowerCase().contains("internet"));
    }

    @Test
    public void noSavedLoginOpensLogin() throws Exception {
        routeFromSplash(Login.class);
    }

    @Test
    public void verifiedLoginRefreshesTheProfileAndOpensMain() throws Exception {
        // The saved name and section differ from what the assertions expect for id 42, so passing
        // shows the profile was rewritten from the verification response.
        saveLogin(42, "student", "Old name", "9", "Old section");
        routeFromSplash(MainActivity.class);
        User user = SharePrefManager.getMinstance(app()).get_user_login_data();
        assertEquals("Asha", user.getName());
        assertEquals("asha@example.com", user.getEmail());
        assertEquals("1", SharePrefManager.getMinstance(app()).getSection().getId());
        assertEquals("Class 10 A", SharePrefManager.getMinstance(app()).getSection().getName());
    }

    @Test
    public void unverifiedOrUnknownLoginOpensVerification() throws Exception {
        saveLogin(49, "student", "Hari", "1", "Class 10 A");
        routeFromSplash(VerificationActivity.class);
        // started consumes the start it returns, so the second check sees only the second splash's
        // start.
        saveLogin(999, "student", "Nobody", "1", "Class 10 A");
        routeFromSplash(VerificationActivity.class);
    }
}
