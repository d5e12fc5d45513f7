/*
 * An activity that shows the logged-in user's profile, fixed to portrait, with a toolbar whose up
 * arrow closes it. onCreate binds the text views and the image. It reads the name, email, address,
 * phone, qualification and image from the saved login record and the section name from the saved
 * section, then fills the views. It also sends the image value to the server in a request whose
 * reply is not acted on. onActivityResult keeps a returned Uri, and getStringImage turns a bitmap
 * into Base64 text.
 */
package com.zenmerio.eduapp.Fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.zenmerio.eduapp.Api.RetrofitClient;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Profile_Fragment extends AppCompatActivity {
    private TextView p_name,p_email,p_section,p_address,p_phone,p_qualification;
    CircleImageView imageView;
    Toolbar toolbar_profile;
    Bitmap bitmap;
    private Uri mImageUri = null;
    private static int RESULT_LOAD_IMAGE = 1;
    private SharedPreferences sharedPreferences;
    String name,email,address,qualification,phone,image,sectionName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_profile_);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //create toolbar

        toolbar_profile=(Toolbar)findViewById(R.id.toolba_profile);
        toolbar_profile.setTitle("My Profile");
        setSupportActionBar(toolbar_profile);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        p_name=(TextView)findViewById(R.id.profile_name);
        p_email=(TextView)findViewById(R.id.profile_email);
        p_section=(TextView)findViewById(R.id.section);
        p_address=(TextView)findViewById(R.id.profile_address);
        p_phone=(TextView)findViewById(R.id.profile_phone);
        imageView=(CircleImageView)findViewById(R.id.profile_pic);
        p_qualification=(TextView)findViewById(R.id.profile_qualification);

        name = p_name.getText().toString();
        email = p_email.getText().toString();
        address = p_address.getText().toString();
        qualification = p_qualification.getText().toString();
        phone=p_phone.getText().toString();
        // These reads replace the values taken from the text views just above, so the screen shows
        // the saved login data rather than the layout's own text.
        name=SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getName();
        email=SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getEmail();
        sectionName=SharePrefManager.getMinstance(getApplicationContext()).getSection().getName();
        address=SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getAddress();
        phone=SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getContact_number();
        qualification=SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getQualification();
        image=SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getImage();



        // An empty section name shows a fallback label instead of a blank field. The check calls
        // equals on sectionName, so the value must not be null.
        if(sectionName.equals("")){
            p_section.setText("Section: Not Available");
        }else{
            p_section.setText(sectionName);
        }

        p_name.setText(name);
        p_email.setText(email);
        p_address.setText(address);
        p_phone.setText(phone);
        p_qualification.setText(qualification);
        // An empty image string shows the bundled person_image drawable; any other value goes to
        // Glide, which loads it into imageView asynchronously.
        if(image.equals("")){
            imageView.setImageResource(R.drawable.person_image);
        }else{
            Glide.with(getApplicationContext()).load(image).into(imageView);
        }

        // The raw Callback type is used, and both onResponse and onFailure are empty, so the
        // result has no effect on this screen.
        RetrofitClient.mInstance().getapi().user_image(image).enqueue(new Callback() {
            @Override
            public void onResponse( Call call,  Response response) {

            }

            @Override
            public void onFailure( Call call,  Throwable t) {

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK stores the Uri from data.getData(); any other result leaves mImageUri as
        // it was.
        if (resultCode == RESULT_OK) {
            mImageUri = data.getData();
        }
    }
    public String getStringImage(Bitmap bmp) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 100 keeps the most detail. The bytes are then Base64-encoded with
        // DEFAULT flags, which insert line breaks into long output.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

        return encodedImage;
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
