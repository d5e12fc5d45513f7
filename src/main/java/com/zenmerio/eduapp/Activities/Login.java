/*
 * Reads the two fields, stops with a toast if either is empty, and otherwise sends one login
 * request through the shared Retrofit client. The answer is handled in the callback. On success
 * the user fields and the token are written through SharePrefManager before MainActivity starts,
 * and this screen then finishes. On any other status the error body is parsed into Responces only
 * to get the text shown to the user.
 */
package com.zenmerio.eduapp.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.zenmerio.eduapp.Api.RetrofitClient;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.MainActivity;
import com.zenmerio.eduapp.Models.Responces;
import com.zenmerio.eduapp.Models.Section;
import com.zenmerio.eduapp.R;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen. E-mail and password go to api/login: success saves the user, its section and the
 * token and opens MainActivity; an unverified account (HTTP 403) opens VerificationActivity; any
 * other refusal shows the server's message.
 */
public class Login extends AppCompatActivity {

    EditText login_email, login_password;
    Button login_btn;
    TextView register_link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The views are bound before the listeners below can fire, and userLogin reads the two
        // fields each time it runs, so it always sends what is typed at the moment of the tap.
        login_email = findViewById(R.id.login_email);
        login_password = findViewById(R.id.login_password);
        login_btn = findViewById(R.id.login_btn);
        register_link = findViewById(R.id.register_link);

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userLogin();
            }
        });

        register_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, Registration1.class));
            }
        });
    }

    /**
     * The e-mail is trimmed, but the password is sent exactly as typed, so leading or trailing
     * spaces count as part of it. Each failed check returns before any request is made, so an
     * empty field never reaches the server.
     */
    private void userLogin() {
        String email = login_email.getText().toString().trim();
        String password = login_password.getText().toString();

        if (TextUtils.isEmpty(email)) {
            Toast.makeText(getApplicationContext(), "Email is required", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getApplicationContext(), "Password is required", Toast.LENGTH_LONG).show();
            return;
        }

        // Retrofit's enqueue runs the request off the main thread and delivers both callbacks on
        // it on Android, so they can show toasts and start activities directly.
        RetrofitClient.mInstance().getapi().userlogin(email, password).enqueue(new Callback<Responces>() {
            @Override
            public void onResponse(Call<Responces> call, Response<Responces> response) {
                // Only exactly 200 counts as success; any other status, 2xx included, goes down
                // the refusal path below.
                if (response.code() == 200) {
                    String section_id = "";
                    String section_name = "";
                    Section section = response.body().getUser().getSection();
                    // With no section, empty strings are saved, as SplashScreen does.
                    if (section != null) {
                        section_id = section.getId();
                        section_name = section.getName();
                    }
                    SharePrefManager.getMinstance(getApplicationContext()).save_user_login_data(
                            response.body().getUser().getId(),
                            response.body().getUser().getName(),
                            response.body().getUser().getEmail(),
                            response.body().getUser().getAddress(),
                            response.body().getUser().getContact_number(),
                            response.body().getUser().getQualification(),
                            section_id,
                            section_name,
                            response.body().getUser().getUser_type(),
                            response.body().getUser().getImage()
                    );
                    // The token is saved after the user data, so both are stored before
                    // MainActivity opens and reads the login data to start the call client.
                    SharePrefManager.getMinstance(getApplicationContext()).save_token(response.body().getToken());

                    startActivity(new Intent(Login.this, MainActivity.class));
                    // finish takes the login screen off the back stack, so back from MainActivity
                    // does not return here.
                    finish();
                    return;
                }

                // A refusal has no body(); its status and message come in the error body.
                String message = "Login failed";
                // If reading the error body throws IOException, message keeps "Login failed" and
                // the cause is only logged.
                try {
                    message = new Gson().fromJson(response.errorBody().string(), Responces.class).getMessage();
                } catch (IOException e) {
                    Log.d("login", e.getMessage());
                }
                Toast.makeText(Login.this, message, Toast.LENGTH_LONG).show();
                // For 403 the server's message is shown first and then VerificationActivity opens;
                // unlike the success path, this screen stays open beneath it.
                if (response.code() == 403) {
                    startActivity(new Intent(Login.this, VerificationActivity.class));
                }
            }

            @Override
            public void onFailure(Call<Responces> call, Throwable t) {
                // onFailure covers transport errors such as no connection or a timeout (up to 100
                // s to connect, 300 s to read). Refusals from the server arrive in onResponse
                // instead.
                Toast.makeText(Login.this, "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        });
    }
}
