/*
 * Drives the settings tab of MainActivity. For each row, the test clicks it, waits through started
 * for the activity it launches, builds that activity with open, and then polls its visible text.
 * The logout test waits until the call-service interface reports a started client. It then clicks
 * logout and checks the launched Login screen, that MainActivity is finishing, that the client has
 * stopped and that the stored login has been reset.
 */
package com.zenmerio.eduapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenmerio.eduapp.Activities.Login;
import com.zenmerio.eduapp.Activities.TermsAndCondition;
import com.zenmerio.eduapp.Fragments.Aboutus_Fragment;
import com.zenmerio.eduapp.Fragments.Branch_Fragment;
import com.zenmerio.eduapp.Fragments.FQ_Fragment;
import com.zenmerio.eduapp.Fragments.OurTeam_Fragment;
import com.zenmerio.eduapp.Fragments.Profile_Fragment;
import com.zenmerio.eduapp.Fragments.Why_Fragment;
import com.zenmerio.eduapp.Helper.SharePrefManager;

import org.junit.Test;

/**
 * Each settings row opens its screen (those fed by the backend show its data), and
 * logout stops the call client, clears the login and opens Login.
 */
public class SettingsTest extends ScreenTestBase {

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        saveLogin(42, "student", "Asha", "1", "Class 10 A");
        MainActivity main = mainOn(R.id.nav_setting);
        // Each entry holds the view id to click, the activity class that click must start, and a
        // text the opened screen must show. An empty string is contained in any text, so those
        // rows check only which screen opens.
        Object[][] rows = {
                {R.id.viewProfileLayout, Profile_Fragment.class, "Class 10 A"},
                {R.id.fqLayout, FQ_Fragment.class, ""},
                {R.id.aboutusLayout, Aboutus_Fragment.class, ""},
                {R.id.termandconditionLayout, TermsAndCondition.class, ""},
                {R.id.ourTeamLayout, OurTeam_Fragment.class, "Maya Gurung"},
                {R.id.ourBranchLayout, Branch_Fragment.class, "Putalisadak, Kathmandu"},
                {R.id.whyWithUsLayout, Why_Fragment.class, "experienced teachers"},
        };
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            @SuppressWarnings("unchecked")
            Activity screen = open(started((Class<? extends Activity>) row[1]));
            // The text is polled rather than read once, because screens fed by the backend fill in
            // after the activity is set up.
            assertTrue(row[1] + " shows " + row[2], waitUntil(() -> text(screen).contains((String) row[2]), 5000));
        }
    }

    @Test
    public void logoutStopsTheClientClearsTheLoginAndOpensLogin() throws Exception {
        saveLogin(42, "student", "Asha", "1", "Class 10 A");
        MainActivity main = mainOn(R.id.nav_setting);
        // Waiting for a started client here means the later isStarted check shows that logout
        // stopped the client, not that it never started.
        assertTrue(waitUntil(() -> main.get_SinchServiceInterface() != null
                && main.get_SinchServiceInterface().isStarted(), 5000));
        main.findViewById(R.id.logoutLayout).performClick();
        started(Login.class);
        assertTrue(main.isFinishing());
        assertFalse(main.get_SinchServiceInterface().isStarted());
        assertEquals(0, SharePrefManager.getMinstance(app()).get_user_login_data().getId());
    }
}
