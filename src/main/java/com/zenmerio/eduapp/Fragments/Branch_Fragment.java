/*
 * Shows a portrait-only list of branches, built from the API's branch list. It is an activity with
 * a toolbar and an up arrow. onCreate sets up the toolbar and a vertical RecyclerView, then starts
 * one asynchronous request. When a response arrives, the spinner is hidden, and a 200 response
 * fills the list with Our_branch_Adapter. A failed request only hides the spinner, so the list
 * stays empty.
 */
package com.zenmerio.eduapp.Fragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerio.eduapp.Adapters.Our_branch_Adapter;
import com.zenmerio.eduapp.Api.RetrofitClient;
import com.zenmerio.eduapp.Models.Responces;
import com.zenmerio.eduapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Branch_Fragment extends AppCompatActivity {
Toolbar toolbar_branch;
	RecyclerView branch_recycler;
	RecyclerView.LayoutManager mlahyout;
	Our_branch_Adapter our_branch_adapter;
	ProgressBar branch_progressbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_branch_);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		toolbar_branch = (Toolbar)findViewById(R.id.toolbar_branch);
		branch_recycler = (RecyclerView)findViewById(R.id.branch_recycler);
		toolbar_branch.setTitle("Our Branch");
		setSupportActionBar(toolbar_branch);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		branch_progressbar =  (ProgressBar)findViewById(R.id.branch_progressbar);
		mlahyout = new LinearLayoutManager(getApplicationContext());

		// This vertical, non-reversed manager is the one attached to the list.
		mlahyout = new LinearLayoutManager(getApplicationContext()
				,RecyclerView.VERTICAL,false);
		// Tells the RecyclerView that changes to the adapter's content do not change its own size,
		// so it can skip a layout pass on updates.
		branch_recycler.setHasFixedSize(true);
		branch_recycler.setLayoutManager(mlahyout);

		// Runs only after the layout manager is attached, so the adapter set in the callback can
		// lay out at once.
		callbranch();


	}
	private void callbranch() {
		Call<Responces> call = RetrofitClient.mInstance()
				.getapi().getbranches();
		call.enqueue(new Callback<Responces>() {
			@Override
			public void onResponse(Call<Responces> call, Response<Responces> response) {
				// the body is null for non-200 responses
				Log.d("allteam", "" + (response.body() != null ? response.body().getMessage() : null));
				// The spinner is hidden for any response, whatever its code.
				branch_progressbar.setVisibility(View.GONE);
				// Only a 200 builds the adapter from getBranch(). Any other code leaves the list
				// empty, without a message.
				if (response.code() == 200) {
					branch_progressbar.setVisibility(View.GONE);
					// The adapter gets the application context, not this activity.
					our_branch_adapter =  new Our_branch_Adapter(response.body().getBranch(),getApplicationContext());
					branch_recycler.setAdapter(our_branch_adapter);

				}
			}

			@Override
			public void onFailure(Call<Responces> call, Throwable t) {
				// A failed request shows no message.
				branch_progressbar.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
