/*
 * An activity that lists team members from the server under a toolbar whose up arrow closes it.
 * onCreate sets up the toolbar and a vertical list. callteam then enqueues an asynchronous
 * Retrofit request, and its callback fills the list through Our_team_Adapter. The views must be
 * bound before callteam runs, because the callback uses team_progressbar and team_recycler.
 */
package com.zenmerio.eduapp.Fragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerio.eduapp.Adapters.Our_team_Adapter;
import com.zenmerio.eduapp.Api.RetrofitClient;
import com.zenmerio.eduapp.Models.Responces;
import com.zenmerio.eduapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OurTeam_Fragment extends AppCompatActivity {




    RecyclerView team_recycler;
    Toolbar toolbar_team;
    RecyclerView.LayoutManager mlahyout;
    Our_team_Adapter our_team_adapter;
    ProgressBar team_progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_our_team_);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //toolbar
        toolbar_team = (Toolbar) findViewById(R.id.toolbar_ourteam);
        toolbar_team.setTitle("Our Team");
        setSupportActionBar(toolbar_team);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        team_progressbar = findViewById(R.id.team_progressbar);
        team_recycler = findViewById(R.id.ourbTeamRecyclerView);
        mlahyout = new LinearLayoutManager(getApplicationContext());
        mlahyout = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        // setHasFixedSize lets the list skip re-measuring itself when the adapter's contents
        // change.
        team_recycler.setHasFixedSize(true);
        team_recycler.setLayoutManager(mlahyout);

        callteam();

    }

    private void callteam() {

        RetrofitClient.mInstance().getapi().getteams().enqueue(new Callback<Responces>() {
            @Override
            public void onResponse( Call<Responces> call,  Response<Responces> response) {
                // Only a 200 reply hides the spinner and sets an adapter built from
                // body().getTeam(); any other code leaves both as they were.
                if (response.code() == 200) {
                    Log.d("our_bramch", response.toString());

                    team_progressbar.setVisibility(View.GONE);
                    our_team_adapter = new Our_team_Adapter(response.body().getTeam(), getApplicationContext());
                    team_recycler.setAdapter(our_team_adapter);
                }

            }

            @Override
            public void onFailure( Call<Responces> call,  Throwable t) {
                // A failure hides the spinner and shows nothing else, so the list stays empty.
                team_progressbar.setVisibility(View.GONE);

            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate acts as a back press and closes this activity.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
