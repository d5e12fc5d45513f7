/*
 * Collects the first page of registration details, checks them in a fixed order and hands them to
 * Registration2. The text fields travel as Intent extras. A chosen profile picture takes a
 * different path: onActivityResult decodes it, getStringImage turns it into a Base64 JPEG string,
 * and that string is kept in the image field. The string is written to the "Myname" preferences
 * under "save_image" only when the button press passes validation, so a picture must be picked
 * before that press for it to reach the next screen.
 */
package com.zenmerio.eduapp.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenmerio.eduapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Registration1 extends AppCompatActivity {


    Button reg_btn_1;
    Toolbar reg_toolbar;
    EditText user_full_name, user_email, user_address, user_phone, user_password, user_conform_password;
    ImageView choose_img;

    /**
     * Request code handed to startActivityForResult and matched again in onActivityResult; results
     * carrying any other code are ignored there.
     */
    private int PICK_IMAGE_REQUEST = 1;
    private static final int STORAGE_PERMISSION_CODE = 123;

    private Uri filePath;

    CircleImageView profile_img;
    private Bitmap bitmap;


    /**
     * Base64 text of the last picture that decoded successfully; stays null until a pick succeeds.
     */
    private String image;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration1);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        reg_toolbar = findViewById(R.id.register_tollbar1);
        user_full_name = findViewById(R.id.user_full_name);
        choose_img = findViewById(R.id.choose_image_from_file);
        user_email = findViewById(R.id.user_email);
        profile_img = findViewById(R.id.prof_pic);
        user_address = findViewById(R.id.user_address);
        user_phone = findViewById(R.id.user_phone);
        user_password = findViewById(R.id.user_password);
        user_conform_password = findViewById(R.id.user_conform_password);


        reg_toolbar.setTitle("Registeration");
        setSupportActionBar(reg_toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here; the up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        reg_btn_1 = findViewById(R.id.register_btn_1);



        choose_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileChooser();
            }
        });

        reg_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String user_name = user_full_name.getText().toString();
                String user_mail = user_email.getText().toString();
                String user_addres = user_address.getText().toString();
                String user_mobile = user_phone.getText().toString();
                String user_password1 = user_password.getText().toString();
                String user_conform_password1 = user_conform_password.getText().toString();


                // Checks run top to bottom and stop at the first failure, so only one toast
                // appears; the email format is tested only once all four text fields are
                // non-empty.
                if (TextUtils.isEmpty(user_name)) {
                    Toast.makeText(getApplicationContext(), "please enter name" + user_name, Toast.LENGTH_LONG).show();

                    return;
                }
                if (TextUtils.isEmpty(user_mail)) {
                    Toast.makeText(getApplicationContext(), "Email is required", Toast.LENGTH_LONG).show();
                    return;
                }

                if (TextUtils.isEmpty(user_addres)) {
                    Toast.makeText(getApplicationContext(), "address is required", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(user_mobile)) {
                    Toast.makeText(getApplicationContext(), "Phone number is required", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!Patterns.EMAIL_ADDRESS.matcher(user_mail).matches()) {
                    Toast.makeText(getApplicationContext(), "Email is invalid", Toast.LENGTH_LONG).show();
                    return;
                }

                // A password must have at least four characters: "abc" is rejected with this
                // toast, "abcd" passes.
                if (TextUtils.isEmpty(user_password1) || user_password1.length() < 4) {
                    Toast.makeText(getApplicationContext(), "Password is required", Toast.LENGTH_LONG).show();
                    return;
                }

                // Exact, case-sensitive comparison, so "Abcd" against "abcd" fails.
                if (!user_password1.equals(user_conform_password1)) {
                    Toast.makeText(getApplicationContext(), "confirm password doesnt not match", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), Registration2.class);

                intent.putExtra("name", user_name);
                intent.putExtra("email", user_mail);
                intent.putExtra("address", user_addres);
                intent.putExtra("phone", user_mobile);
                intent.putExtra("password", user_password1);


                // Registration2 reads this same file name and key; putString with a null value
                // removes the key, so with no picture chosen the next screen gets its "" default.
                SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("Myname", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();

                editor.putString("save_image", image);

                // commit writes synchronously, so the value is on disk before Registration2 starts
                // and reads it.
                editor.commit();

                startActivity(intent);


            }
        });

    }


    /**
     * Maps the toolbar's up arrow to a normal back press; every other item goes to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Asks for any image type through a system chooser; the result comes back to onActivityResult
     * under PICK_IMAGE_REQUEST.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips cancelled picks, other request codes and results without a content Uri.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            filePath = data.getData();
            try {
                // Decodes the picture at full size; on IOException both bitmap and image keep
                // their earlier values.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                image = getStringImage(bitmap);

                Log.d("imageee", image);

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Could not read the picture", Toast.LENGTH_LONG).show();
            }
            // Runs after a failed read too, so the view then shows the previous bitmap, or nothing
            // if none was decoded yet.
            profile_img.setImageBitmap(bitmap);
        }
    }

    //here we are defining the method getStringImage()

    public String getStringImage(Bitmap bmp) {
        // Compresses to JPEG at quality 100 in memory, then Base64-encodes with DEFAULT flags,
        // which break the output into lines; a null bmp throws here.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

        return encodedImage;
    }



}
