/*
 * Screen that shows the "Why with Us" text. It locks itself to portrait and sets up a toolbar with
 * an up arrow, then fetches the text through the shared Retrofit client. The spinner is hidden
 * once the request ends, whatever the outcome. The server's HTML body is reduced to plain text
 * before display, and the up arrow is routed to the normal back behaviour.
 */
package com.zenmerio.eduapp.Fragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenmerio.eduapp.Api.RetrofitClient;
import com.zenmerio.eduapp.Models.Responces;
import com.zenmerio.eduapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class 	Why_Fragment extends AppCompatActivity{

    Toolbar toolbar_why;
    ProgressBar progressBar;
    TextView textView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_why_);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        toolbar_why= findViewById(R.id.toolbar_why);
        toolbar_why.setTitle("Why with Us");
        setSupportActionBar(toolbar_why);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar=findViewById(R.id.progressBar);
        textView=findViewById(R.id.txtView);

        // The request runs asynchronously and Retrofit delivers these callbacks on the main
        // thread, so they can touch the views looked up above directly.
        RetrofitClient.mInstance().getapi().getWhyWithUs().enqueue(new Callback<Responces>() {
            @Override
            public void onResponse(Call<Responces> call, Response<Responces> response) {
                // Any status other than 200 leaves the text view as laid out and only removes the
                // spinner, with no message shown.
                if(response.code()==200){
                    // Html.fromHtml parses the markup and toString drops the styling, so tags such
                    // as bold are lost and only their inner text remains.
                    String data=Html.fromHtml(response.body().getWhyWithUs().getBody()).toString();
                    textView.setText(data);
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Responces> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Something went wrong",Toast.LENGTH_LONG).show();
            }
        });

    }





    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's up arrow reports android.R.id.home; it is treated as a back press and
            // consumed by returning true.
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
