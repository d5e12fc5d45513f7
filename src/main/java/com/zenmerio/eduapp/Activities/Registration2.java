/*
 * Collects the second registration page, joins it with the first page's data and submits
 * everything in one network call. onCreate reads name, email, address, phone and password from the
 * launching Intent, and reads the picture string from the "Myname" preferences. The submit button
 * runs validation_2, which on success shows a progress dialog and calls register. register
 * enqueues the Retrofit request. A response with a body stores the profile in the same preferences
 * file and restarts at Login in a fresh task, while a missing body or a failure only dismisses the
 * dialog and shows a toast.
 */
package com.zenmerio.eduapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenmerio.eduapp.Api.RetrofitClient;
import com.zenmerio.eduapp.Models.Responces;
import com.zenmerio.eduapp.R;

import java.io.ByteArrayOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Registration2 extends AppCompatActivity {


    Toolbar toolbar_reg_2;
    EditText qualification, test_text;
    Button submit_btn, pre_btn;
    LinearLayout linearlayout;
    TextView textView;
    ImageView iv;
    ProgressDialog progressBar;
    /**
     * Filled in onCreate and sent unchanged by register; user_qualification and description are
     * set by validation_2 just before register runs.
     */
    String name, email, address, contact_number, password, image;
    String user_qualification, description;
    SharedPreferences sharedPreferences;
    String FILE_PATH = "";

    private ProgressDialog mSpinner;

    boolean finish;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration2);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        toolbar_reg_2 = (Toolbar) findViewById(R.id.register_tollbar2);
        qualification = (EditText) findViewById(R.id.qualification_text);
        test_text = (EditText) findViewById(R.id.imp_msg_txt);
        // One dialog is reused: validation_2 shows it, and every register callback path dismisses
        // it.
        progressBar = new ProgressDialog(this);


        //registeration
        toolbar_reg_2.setTitle("Registeration ");
        setSupportActionBar(toolbar_reg_2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        //get data from registration1

        name = getIntent().getStringExtra("name");
        email = getIntent().getStringExtra("email");
        address = getIntent().getStringExtra("address");
        contact_number = getIntent().getStringExtra("phone");
        // getStringExtra returns null for any key the launching Intent lacks, and that null is
        // passed on to the request.
        password = getIntent().getStringExtra("password");


        //fetching the image from registration 1 using shared preferences
        SharedPreferences sharedPreferences2 = this.getApplicationContext().getSharedPreferences("Myname", Context.MODE_PRIVATE);
        // Yields "" when no picture was stored, including when Registration1 removed the key by
        // putting null.
        image = sharedPreferences2.getString("save_image", "");

        Log.d("imaggee", image + "");

        submit_btn = (Button) findViewById(R.id.submit_form_button);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation_2();
            }
        });

        pre_btn = (Button) findViewById(R.id.previous_btn);
        pre_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new Registration1 on top of this screen rather than returning to the
                // earlier one, so its fields start empty.
                Intent intent = new Intent(getApplicationContext(), Registration1.class);
                startActivity(intent);
            }
        });


        linearlayout = (LinearLayout) findViewById(R.id.linear_to_hide);
        textView = (TextView) findViewById(R.id.txt_to_hide);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(v);
            }
        });


    }

    /**
     * Hides both views; nothing here makes them visible again.
     */
    public void hide(View view) {
        textView.setVisibility(View.GONE);
        linearlayout.setVisibility(View.GONE);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void validation_2() {
        user_qualification = qualification.getText().toString();
        description = test_text.getText().toString();


        // The qualification is checked first; the description then needs at least ten characters,
        // so nine characters get the toast and ten go on to submit.
        if (TextUtils.isEmpty(user_qualification)) {
            Toast.makeText(getApplicationContext(), "please enter qualification", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(description) || description.length() < 10) {
            Toast.makeText(getApplicationContext(), "This field is required Enter at least 180 words", Toast.LENGTH_LONG).show();
        } else {
            // Shown before the request is sent, with a custom layout on a transparent window; the
            // callbacks in register close it.
            progressBar.show();
            progressBar.setContentView(R.layout.progress_layout);
            progressBar.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            register();
        }

    }


    /**
     * Stores the two page-two inputs under "user_qualification" and "user_test"; apply writes
     * asynchronously.
     */
    private void details_2() {

        sharedPreferences = getSharedPreferences("Myname", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("user_qualification", qualification.getText().toString());
        editor.putString("user_test", test_text.getText().toString());


        editor.apply();
    }


    public void register() {
        // Arguments are positional, so their order must match the parameter order of
        // user_registration.
        Call<Responces> call = RetrofitClient
                .mInstance()
                .getapi()
                .user_registration(name, email, address, contact_number, password, description, image, user_qualification);
        // enqueue returns at once; Retrofit on Android delivers these callbacks on the main
        // thread, which is why they can touch views and dialogs.
        call.enqueue(new Callback<Responces>() {
            @Override
            public void onResponse(Call<Responces> call, Response<Responces> response) {

                // A refusal, such as an e-mail already taken, has no body(); nothing is saved.
                if (response.body() == null) {
                    progressBar.dismiss();
                    Toast.makeText(getApplicationContext(), "Registration failed", Toast.LENGTH_LONG).show();
                    return;
                }
                Log.d("response", "" + response.body().getMessage().toString());

                // The profile is saved only after a body arrives, and under keys that differ from
                // details_2, such as "qualification" instead of "user_qualification".
                sharedPreferences = getSharedPreferences("Myname", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("user_name", name);
                editor.putString("user_email", email);
                editor.putString("user_address", address);
                editor.putString("user_phone", contact_number);
                editor.putString("user_text", description);
                editor.putString("profile_image", image);
                editor.putString("qualification", user_qualification);
                editor.apply();

                progressBar.dismiss();
                Toast.makeText(Registration2.this, "Registered Successfuly wait for verification", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(getApplicationContext(), Login.class);
                // Clearing the task removes the registration screens, so Back from Login cannot
                // return to them; finish also closes this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();


            }

            @Override
            public void onFailure(Call<Responces> call, Throwable t) {
                // Network or conversion errors land here; the form stays filled so it can be
                // submitted again.
                progressBar.dismiss();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Replaces image with the Base64 JPEG of bmp, which is what register sends next.
     */
    public void upload_img(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        image = encodedImage;
    }


}
