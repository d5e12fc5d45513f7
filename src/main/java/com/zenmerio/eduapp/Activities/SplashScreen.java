/*
 * Shows an animated splash for three seconds, then sends the user on. With no connection it opens
 * Internet_connection_Activity; with a stored user id of 0 it opens Login; otherwise verifyUser
 * asks the server to authenticate the stored id and role. A 200 reply refreshes the stored login
 * data and opens MainActivity, any other code opens VerificationActivity, and a network failure
 * opens the connection screen. getpassage fetches the passage for today's date and routes on the
 * status field in the response body.
 */
package com.zenmerio.eduapp.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmerio.eduapp.Api.RetrofitClient;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.MainActivity;
import com.zenmerio.eduapp.Models.CheckNetwork;
import com.zenmerio.eduapp.Models.PassageModel;
import com.zenmerio.eduapp.Models.Responces;
import com.zenmerio.eduapp.Models.Section;
import com.zenmerio.eduapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen extends AppCompatActivity {

    ImageView img_splash;
    TextView title_app;
    String passage, passage2, text_pasage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        img_splash = (ImageView) findViewById(R.id.img_splash);
        title_app = (TextView) findViewById(R.id.title_app);

        // One animation is loaded and played on both the logo and the title, so they move
        // together.
        Animation animation = AnimationUtils.loadAnimation(SplashScreen.this, R.anim.splash_animation);

        img_splash.startAnimation(animation);
        title_app.startAnimation(animation);

        // The Handler is created on the main thread in onCreate, so the routing code runs there
        // after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (CheckNetwork.isInternetAvailable(SplashScreen.this)) //returns true if internet available

                {

                    // A stored id of 0 means no user is logged in, so the server check is skipped.
                    if (SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getId() != 0) {

                        verifyUser();

                    } else {
                        Intent intent = new Intent(SplashScreen.this, Login.class);
                        startActivity(intent);
                        // Finishing removes the splash, so back cannot return to it.
                        finish();
                    }


                } else {

                    Intent intent2 = new Intent(getApplicationContext(), Internet_connection_Activity.class);
                    startActivity(intent2);
                    finish();
                    Toast.makeText(SplashScreen.this, "No Internet Connection", Toast.LENGTH_LONG).show();

                }

            }
        }, 3000);
    }

    private void verifyUser() {

        String role = SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getUser_type();
        int id = SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getId();
        RetrofitClient.mInstance().getapi().authenticateUser(id, role).enqueue(new Callback<Responces>() {
            @Override
            public void onResponse(Call<Responces> call, Response<Responces> response) {
                Log.d("resss", response.toString());
                // Only HTTP 200 counts as verified; any other status, such as 401 or 500, sends
                // the user to verification.
                if (response.code() == 200) {

                    String section_id = "";
                    String section_name = "";
                    Section section = null;
                    section = response.body().getUser().getSection();
                    // Without a section, the stored section id and name stay empty strings.
                    if (section != null && !section.equals("")) {
                        section_id = section.getId();
                        section_name = section.getName();
                    }


                    // Overwrites the stored login with the server's current user data, so later
                    // screens read fresh values.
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


                    Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {

                    Intent intent = new Intent(SplashScreen.this, VerificationActivity.class);
                    startActivity(intent);
                    finish();
                }


            }

            @Override
            public void onFailure(Call<Responces> call, Throwable t) {

                Log.d("splashscrren", "" + t.getMessage());
                // A failed request is treated as a connection problem and opens the connection
                // screen.
                Intent intent = new Intent(SplashScreen.this, Internet_connection_Activity.class);
                startActivity(intent);
                finish();
            }
        });

    }


    public void getpassage() {


        // The date is formatted as a four-digit year, month and day joined by dashes, in the
        // device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        String dateString = simpleDateFormat.format(d);
        Log.d("dateformat", dateString);


        String role = SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getUser_type();
        int id = SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getId();
        RetrofitClient.mInstance().getapi().getPassage(id, dateString, role).enqueue(new Callback<Responces>() {
            @Override
            public void onResponse(Call<Responces> call, Response<Responces> response) {

                Log.d("popup", response.toString());
                String message = response.message().toString();

                // Routing uses the status field inside the body, not the HTTP code, and expects a
                // body to be present.
                if (response.body().getStatus() == 200) {

                    PassageModel passage = response.body().getPassage();

                    Toast.makeText(SplashScreen.this, "the pass is" + passage.getBody(), Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("passage", passage);
                    // Code 200 comes with the real passage from the server.
                    intent.putExtra("code", 200);

                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }

                if (response.body().getStatus() == 500) {

                    // For status 500, an empty PassageModel is sent under the same key with code
                    // 500, so MainActivity always finds a "passage" extra.
                    PassageModel passage = new PassageModel();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("passage", passage);
                    intent.putExtras(bundle);
                    intent.putExtra("code", 500);

                    startActivity(intent);
                    finish();
                }


                // The three checks are separate ifs; a status other than 200, 500 or 401 opens
                // nothing and only logs the message.
                if (response.body().getStatus() == 401) {

                    Intent intent = new Intent(getApplicationContext(), VerificationActivity.class);

                    startActivity(intent);
                    finish();
                }


                Log.d("message", message);


            }

            @Override
            public void onFailure(Call<Responces> call, Throwable t) {


                // A request failure goes to the connection screen, and the splash is finished.
                Intent intent = new Intent(getApplicationContext(), Internet_connection_Activity.class);

                startActivity(intent);
                finish();

                Toast.makeText(SplashScreen.this, "No Internet Connection", Toast.LENGTH_LONG).show();

            }
        });

    }


}
