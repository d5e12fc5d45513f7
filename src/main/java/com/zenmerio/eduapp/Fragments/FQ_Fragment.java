/*
 * An activity that shows a PDF bundled in the app's assets, fixed to portrait, under a toolbar
 * whose up arrow closes the screen. onCreate builds the toolbar and then loads the document, and
 * onOptionsItemSelected turns the home item into a back press.
 */
package com.zenmerio.eduapp.Fragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerio.eduapp.R;
import com.github.barteksc.pdfviewer.PDFView;

public class FQ_Fragment extends AppCompatActivity {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    PDFView faq;
    Toolbar toolbar_faq;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_fq_);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //toolbar
        toolbar_faq=(Toolbar)findViewById(R.id.toolbar_faq);
        toolbar_faq.setTitle("FAQ");
        // setSupportActionBar must run before getSupportActionBar, which returns the action bar
        // this toolbar has just become.
        setSupportActionBar(toolbar_faq);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //pdf read
        faq=(PDFView)findViewById(R.id.pdf_view_faq);
        faq.fromAsset("frequent_questions.pdf").load();
        faq.getMaxZoom();
        // Fits the page at index 0 to the width of the view.
        faq.fitToWidth(0);


    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate, and a back press closes this
        // activity; any other item goes to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
