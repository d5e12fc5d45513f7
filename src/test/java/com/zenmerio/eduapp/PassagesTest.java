/*
 * Checks the passages tab and PassageDetails against the local backend. The tab lists the
 * section's passages, and a row opens its details. The PDF button shows a toast while no app
 * handles the PDF. Once a matching viewer is registered with the package manager, the button
 * starts an ACTION_VIEW on the passage's URL instead. A second test stops the backend and checks
 * that the loading spinner is hidden after the failed request.
 */
package com.zenmerio.eduapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmerio.eduapp.Activities.PassageDetails;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The passages tab lists the section's passages; PassageDetails shows one and opens its
 * PDF in a viewer when the device has one.
 */
public class PassagesTest extends ScreenTestBase {

    @Test
    public void listOpensDetailsWhichOpenThePdf() throws Exception {
        saveLogin(42, "student", "Asha", "1", "Class 10 A");
        MainActivity main = mainOn(R.id.nav_passage);
        RecyclerView passages = list(main, R.id.past_pdf_recycler, 2);
        assertTrue(text(passages).contains("The Himalayas"));
        // A passage that is not among this section's two is absent.
        assertFalse(text(passages).contains("Rivers of Nepal"));
        row(passages, "Monsoon Rains").findViewById(R.id.passage_layout_linear).performClick();

        PassageDetails details = open(started(PassageDetails.class));
        assertEquals("Monsoon Rains", ((TextView) details.findViewById(R.id.passage_detail_title)).getText().toString());
        assertEquals("Every summer the monsoon brings rain to the plains.",
                ((TextView) details.findViewById(R.id.passage_detail_body)).getText().toString().trim());

        details.findViewById(R.id.open_pdf_btn).performClick();
        assertEquals("No app found to open the PDF", ShadowToast.getTextOfLatestToast());
        // With no app able to open the PDF, nothing is started.
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // Registers a viewer for VIEW on http URLs of type application/pdf. Both the scheme and
        // the type must match the intent the button sends.
        ComponentName viewer = new ComponentName("org.example.pdf", "org.example.pdf.Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataType("application/pdf");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(viewer, filter);
        details.findViewById(R.id.open_pdf_btn).performClick();
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The intent's data is the passage's PDF URL on the backend host.
        assertEquals("http://127.0.0.1/passages/2.pdf", view.getDataString());
    }

    @Test
    public void unreachableBackendStopsTheSpinner() throws Exception {
        saveLogin(42, "student", "Asha", "1", "Class 10 A");
        backend.stop();
        MainActivity main = mainOn(R.id.nav_passage);
        // Waits up to 5000 ms for the failed request to hide the spinner.
        assertTrue(waitUntil(() -> main.findViewById(R.id.passage_progressbar).getVisibility() == View.GONE, 5000));
    }
}
