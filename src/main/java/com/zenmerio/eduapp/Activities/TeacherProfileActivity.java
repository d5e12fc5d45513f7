/*
 * Shows a teacher's profile from intent extras and lets the user place an outgoing audio call to
 * that teacher, but only when the teacher's section matches the section stored for the logged-in
 * user. onCreate binds the views and sets up a toolbar whose up arrow is handled in
 * onOptionsItemSelected. It then fills the text fields and hides the call button when the section
 * id is missing or different. The activity is its own click listener: a tap on the call button
 * checks for an engaged call, builds caller headers, calls "teacher" plus the id and opens
 * CallScreenActivity with the call id.
 */
package com.zenmerio.eduapp.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.zenmerio.eduapp.Activities.OnetoOneCall.CallScreenActivity;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.R;
import com.zenmerio.eduapp.Services.BaseActivity;
import com.sinch.android.rtc.calling.Call;

import java.util.HashMap;
import java.util.Map;

public class TeacherProfileActivity extends BaseActivity implements View.OnClickListener {
    //teacher details
    String userId,userName,userAddress,userlanguage,userYearOfExperience,userdetails,userImage,teacher_section_id,userrating;
    private ImageView teacher_image;
    TextView teacher_name,teacher_address,teacher_experience,teacher_language,teacher_aboutus,teacher_rating;
    Button teacher_call;
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_profile);
        // set orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        teacher_image =(ImageView) findViewById(R.id.teacher_img_profile);
        teacher_name= (TextView) findViewById(R.id.teacher_name_profile);
        teacher_address= (TextView) findViewById(R.id.teacher_addredd_profile);
        teacher_experience= (TextView)findViewById(R.id.teacher_experience);
        teacher_language= (TextView)findViewById(R.id.teacher_profession);
        teacher_rating= (TextView)findViewById(R.id.teacher_rating);
        teacher_aboutus=(TextView)findViewById(R.id.teacher_about_me);
        teacher_call=(Button)findViewById(R.id.teacher_call_btn);
        toolbar=(Toolbar)findViewById(R.id.teacher_profile_toolbar);
        toolbar.setTitle("Guide");
        setSupportActionBar(toolbar);
        // The up arrow enabled here comes back to onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Concatenating with "" means these fields are never null, and a missing extra becomes the
        // text "null". The language, experience, rating, image and section id are read without it
        // and can be null.
        userId=""+getIntent().getStringExtra("teacher_id");
        userName=""+getIntent().getStringExtra("teacher_name");
        userAddress=""+getIntent().getStringExtra("teacher_address");
        userlanguage=getIntent().getStringExtra("teacher_language");
        userYearOfExperience=getIntent().getStringExtra("years_of_experience");
        userdetails=""+getIntent().getStringExtra("teacher_details");
        userrating=getIntent().getStringExtra("teacher_rating");
        userImage=getIntent().getStringExtra("teacher_image");
        teacher_section_id=getIntent().getStringExtra("teacher_section_id");

        teacher_name.setText(userName);
        teacher_address.setText(userAddress);
        // this::onClick sends taps to this activity's onClick, which filters on the view id.
        teacher_call.setOnClickListener(this::onClick);

        // The call button shows only when the section id extra is present and equals the stored
        // section's id. For example, a teacher in section "3" viewed by a user in section "3"
        // shows the button; a user in section "5", or a missing extra, hides it.
        if(teacher_section_id!=null){
            if (teacher_section_id.equals(SharePrefManager.getMinstance(getApplicationContext()).getSection().getId())) {
                teacher_call.setVisibility(View.VISIBLE);
            }else {
                teacher_call.setVisibility(View.GONE);
            }
        }else {
            teacher_call.setVisibility(View.GONE);
        }



        // Language, experience and rating keep the layout's default text when their extra is null
        // or empty; experience gets an " yrs" suffix, so "5" is shown as "5 yrs".
        if (userlanguage!=null && !userlanguage.equals("")){
            teacher_language.setText(userlanguage);
        }

        if (userYearOfExperience!=null && !userYearOfExperience.equals("")){
            teacher_experience.setText(userYearOfExperience+" yrs");
        }
        teacher_aboutus.setText(userdetails);


        if (userrating!=null && !userrating.equals("")){
            teacher_rating.setText(userrating);
        }
        // A null or empty URL shows person_image; a non-empty URL goes straight to Glide, with no
        // error image set.
        if(userImage !=null && !userImage.equals("")) {
            Glide.with(getApplicationContext())
                    .load(userImage)
                    .into(teacher_image);
        }else {
            teacher_image.setImageResource(R.drawable.person_image);
        }


    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Returning true marks the up-arrow tap as handled after going back; all other items go to
        // the superclass.
        if ( item.getItemId()==android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

        // Only the call button is handled here; taps on other views do nothing.
        if (view.getId() ==R.id.teacher_call_btn){
            // The engaged check comes first, so no second call is placed while one is active.
            if (SharePrefManager.getMinstance(getApplicationContext()).isCallEngaged(getSinchServiceInterface())) {
                Toast.makeText(this, "You cannot perform this action since you are already engaged in call", Toast.LENGTH_SHORT).show();
            }else {
                Map<String, String> headers = new HashMap<>();
                headers.put("USER_ID", "" + SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getId());
                headers.put("USER_NAME", "" + SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getName());
                headers.put("USER_IMAGE", "" + SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getImage());
                headers.put("CALL_TYPE", "app-to-app");
                // The callee id is "teacher" plus the teacher id, e.g. "teacher17"; if the id
                // extra was missing, userId holds the text "null".
                Call call = getSinchServiceInterface().callUserAudio("teacher" + userId, headers);
                String callId = call.getCallId();
                Intent callScreen = new Intent(getApplicationContext(), CallScreenActivity.class);
                // The call screen gets the call id to find the call just placed, plus the
                // teacher's name and image for display; userImage may be null.
                callScreen.putExtra("CALL_ID", callId);
                callScreen.putExtra("USER_NAME", userName);
                callScreen.putExtra("USER_IMAGE", userImage);
                callScreen.putExtra("CALL_TYPE", "out_going");
                startActivity(callScreen);
            }
        }
    }
}
