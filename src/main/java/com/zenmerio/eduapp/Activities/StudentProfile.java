/*
 * Shows a student's profile, built from the id, name and image intent extras, and lets the user
 * place an outgoing audio call to that student. onCreate loads the picture with a drawable
 * fallback, puts the name in the toolbar title and wires the call row. A tap on the call row first
 * asks SharePrefManager whether a call is already engaged. If none is, it builds caller headers
 * from the stored login data, calls "student" plus the id, and passes the call id, name and image
 * to CallScreenActivity as an outgoing call.
 */
package com.zenmerio.eduapp.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.zenmerio.eduapp.Activities.OnetoOneCall.CallScreenActivity;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.R;
import com.zenmerio.eduapp.Services.BaseActivity;
import com.sinch.android.rtc.calling.Call;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class StudentProfile extends BaseActivity {
    /**
     * userId and userName are read once in onCreate and reused by the call listener; img stays
     * null when the image extra is absent and is passed to the call screen as it is.
     */
    private String userId,userName,img;
    CircleImageView img_view;
    private LinearLayout callLayout;
    private ImageView student_backbtn;
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        img_view=(CircleImageView) findViewById(R.id.floatbtn);
        student_backbtn=(ImageView) findViewById(R.id.student_backbtn);
        
        student_backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Concatenating with "" means these fields are never null. A missing extra becomes the
        // text "null". The image is read without it, so a missing or empty one shows bill_gates.
        userId=""+getIntent().getStringExtra("id");
        userName=""+getIntent().getStringExtra("name");
        img=getIntent().getStringExtra("image");

        if (img==null || img.equals("")){
            img_view.setImageResource(R.drawable.bill_gates);
        }else {
            // If Glide cannot load the URL, the error request puts the fallback drawable in the
            // same view, so a broken link looks the same as a missing one.
            Glide.with(getApplicationContext()).load(img)
                    .error(Glide.with(img_view).load(R.drawable.bill_gates))
                    .into(img_view);
        }

        Toolbar toolbar =findViewById(R.id.toolbar2);
        TextView call_text = (TextView)findViewById(R.id.caller_color_text);
        ImageView call_icon = (ImageView) findViewById(R.id.image_view_call);
        img_view = (CircleImageView) findViewById(R.id.floatbtn);
        TextView toolbarTitle = (TextView)toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(userName);
        toolbarTitle.setTextColor(Color.WHITE);

        callLayout=(LinearLayout)findViewById(R.id.callLayout);
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The engaged check runs on every tap, so a new call is refused with a toast while
                // another call is active.
                if (SharePrefManager.getMinstance(getApplicationContext()).isCallEngaged(getSinchServiceInterface())) {
                    Toast.makeText(getApplicationContext(), "You cannot perform this action since you are already engaged in call", Toast.LENGTH_SHORT).show();
                }else {
                    // Turns the call icon and label green as feedback for the tap before the call
                    // is placed.
                    call_icon.setBackgroundResource(R.drawable.ic_call_green_24dp);
                    call_text.setTextColor(getResources().getColor(R.color.lightgreen));
                    Map<String, String> header = new HashMap<>();
                    // The headers carry the caller's own id, name and image from the stored login
                    // data, so the other side can show who is calling; "" + turns a null value
                    // into the text "null".
                    header.put("USER_ID", "" + SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getId());
                    header.put("USER_NAME", "" + SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getName());
                    header.put("USER_IMAGE", "" + SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getImage());
                    header.put("CALL_TYPE", "app-to-app");

                    // The callee id is the student id with a "student" prefix, e.g. id 42 becomes
                    // "student42"; teacher profiles use a "teacher" prefix instead.
                    Call call = getSinchServiceInterface().callUserAudio("student" + userId, header);
                    // CALL_ID ties the call screen to the call just placed, and CALL_TYPE
                    // "out_going" marks it as an outgoing call.
                    Intent direct_call = new Intent(getApplicationContext(), CallScreenActivity.class);
                    direct_call.putExtra("CALL_ID", call.getCallId());
                    direct_call.putExtra("USER_NAME", userName);
                    direct_call.putExtra("USER_IMAGE", img);
                    direct_call.putExtra("CALL_TYPE", "out_going");
                    startActivity(direct_call);
                }
            }
        });

    }
  
}
