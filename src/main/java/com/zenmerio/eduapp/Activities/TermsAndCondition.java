/*
 * Shows the terms and conditions as a PDF bundled in the app's assets, locked to portrait, under a
 * toolbar whose up arrow goes back.
 */
package com.zenmerio.eduapp.Activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenmerio.eduapp.R;
import com.github.barteksc.pdfviewer.PDFView;

public class TermsAndCondition extends AppCompatActivity {
    Toolbar toolbar_term;
    PDFView pdfView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_terms_);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        toolbar_term=(Toolbar)findViewById(R.id.toolbar_term);
        toolbar_term.setTitle("Terms And Conditions");
        setSupportActionBar(toolbar_term);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pdfView=(PDFView) findViewById(R.id.view_pdf);
        // The asset must exist in the app's assets under exactly this file name.
        pdfView.fromAsset("terms_and_condition.pdf").load();
        pdfView.getMaxZoom();
        // Fits page index 0 to the width of the view.
        pdfView.fitToWidth(0);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow acts like the back button, and returning true marks the tap as handled.
        if ( item.getItemId()==android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
