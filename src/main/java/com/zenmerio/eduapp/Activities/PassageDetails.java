/*
 * Builds the screen entirely from Intent extras, with no server call of its own, and makes the
 * toolbar's up arrow act as back. The body is rendered through Html.fromHtml and then turned back
 * into a plain String. The PDF button hands the stored URL to whichever installed app handles
 * application/pdf.
 */
package com.zenmerio.eduapp.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenmerio.eduapp.R;

/**
 * One passage, from the extras PassageAdapter puts: title, body (HTML flattened to text) and a
 * button that opens its PDF in the device's viewer.
 */
public class PassageDetails extends AppCompatActivity {

    Toolbar passage_toolbar;
    TextView passage_detail_title, passage_detail_body;
    Button open_pdf_btn;
    int passage_id;
    String passage_title, passage_body, passage_pdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passage_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        passage_toolbar = findViewById(R.id.passage_toolbar);
        passage_toolbar.setTitle("Passage");
        setSupportActionBar(passage_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        passage_detail_title = findViewById(R.id.passage_detail_title);
        passage_detail_body = findViewById(R.id.passage_detail_body);
        open_pdf_btn = findViewById(R.id.open_pdf_btn);

        passage_id = getIntent().getIntExtra("passage_id", 0);
        passage_title = getIntent().getStringExtra("passage_title");
        passage_body = getIntent().getStringExtra("passage_body");
        passage_pdf = getIntent().getStringExtra("passage_pdf");

        passage_detail_title.setText(passage_title);
        // Calling toString on the Spanned result drops its spans, so the tags disappear and links,
        // bold and other styling show as plain characters.
        passage_detail_body.setText(Html.fromHtml(passage_body).toString());

        open_pdf_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(passage_pdf), "application/pdf");
                // resolveActivity returns null when no installed app declares it can view this
                // type. Checking first avoids the ActivityNotFoundException that startActivity
                // would throw in that case.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(PassageDetails.this, "No app found to open the PDF", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow enabled in onCreate arrives as android.R.id.home, and this makes it
            // behave exactly like the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
