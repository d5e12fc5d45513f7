/*
 * Shows a portrait-only About Us screen. The screen is an activity, and it has a toolbar with an
 * up arrow and four contact rows. Tapping any of the four rows only shows the same "You will get
 * it soon." toast, and the up arrow behaves like the back button.
 */
package com.zenmerio.eduapp.Fragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenmerio.eduapp.R;

public class Aboutus_Fragment extends AppCompatActivity {
	Toolbar toolbar_about_us;
	LinearLayout fb,viber,skype,whatsapp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_aboutus_);

		// Locks the screen to portrait, so rotating the device does not recreate this activity.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		toolbar_about_us = (Toolbar)findViewById(R.id.toolbar_about_us);
		toolbar_about_us.setTitle("About Us");
		setSupportActionBar(toolbar_about_us);
		// With the home button and up arrow enabled, a tap on the arrow reaches
		// onOptionsItemSelected as android.R.id.home.
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		fb = (LinearLayout)findViewById(R.id.fb_link);
		viber=(LinearLayout)findViewById(R.id.viber_link);
		skype=(LinearLayout)findViewById(R.id.skype_link);
		whatsapp=(LinearLayout)findViewById(R.id.whats_app_link);
		// The four listeners below are identical, and none of them opens a link.
		fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Toast.makeText(Aboutus_Fragment.this, "You will get it soon.", Toast.LENGTH_SHORT).show();
			}
		});
		viber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(Aboutus_Fragment.this, "You will get it soon.", Toast.LENGTH_SHORT).show();

			}
		});
		skype.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(Aboutus_Fragment.this, "You will get it soon.", Toast.LENGTH_SHORT).show();

			}
		});
		whatsapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Toast.makeText(Aboutus_Fragment.this, "You will get it soon.", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The up arrow is handled as back and consumed by returning true. Other items go to the
		// default handling.
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
