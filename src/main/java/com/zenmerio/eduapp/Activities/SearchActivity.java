/*
 * Shows the signed-in user's students in a single-column list and filters it by name as the user
 * types. onCreate requests the list through Retrofit using the stored login id and user type, and
 * shows a non-cancelable progress dialog in the meantime. The reply replaces userList and fills
 * the RecyclerView. Each text change runs searchStudents, which rebuilds searchdata from userList
 * and either swaps in a new adapter or hides the list when nothing matches. Before the reply
 * arrives userList is empty, so typing at that point hides the list.
 */
package com.zenmerio.eduapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerio.eduapp.Adapters.UserListAdapter;
import com.zenmerio.eduapp.Api.RetrofitClient;
import com.zenmerio.eduapp.Helper.DialogHelper;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.Interfaces.UserClickListener;
import com.zenmerio.eduapp.Models.Responces;
import com.zenmerio.eduapp.Models.Students;
import com.zenmerio.eduapp.Models.User;
import com.zenmerio.eduapp.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {

    Toolbar toolbar;


    private RecyclerView recyclerView;

    /**
     * Full server list, the source for every search; searchdata holds only the current matches.
     */
    private ArrayList<Students> userList;

    private UserListAdapter userlistAdapter;
    private ProgressDialog progressDialog;

    EditText searchView;

    private ArrayList<Students> searchdata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        toolbar = findViewById(R.id.toolba_search);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchdata = new ArrayList<>();
        userList = new ArrayList<>();
        recyclerView = findViewById(R.id.listview);

        // A span count of 1 lays the grid out as a plain vertical list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The request starts before the text watcher is attached; typing before the reply searches
        // the empty initial list.
        getUserListFromRestApi();
        searchView = findViewById(R.id.search_field);

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable etdit) {
                // Echoes the current text in a toast on every change, then filters.
                Toast.makeText(SearchActivity.this, "" + etdit.toString(), Toast.LENGTH_SHORT).show();

                searchStudents();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });


    }

    private void getUserListFromRestApi() {
        progressDialog = createProgressDialog(this);


        // Both the id and the user type come from the stored login data, so a login record must
        // already be saved.
        Call<Responces> studentslistCall = RetrofitClient.mInstance().getapi().get_studentby_sectionid(SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getId(), SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getUser_type());

        studentslistCall.enqueue(new Callback<Responces>() {
            @Override
            public void onResponse(Call<Responces> call, Response<Responces> response) {
                // Dismissed first so that the dialog closes on every path, including the
                // missing-body case.
                progressDialog.dismiss();
                // A refusal has no body(); its HTTP reason is shown instead of a list.
                if (response.body() == null) {
                    DialogHelper.getAlertWithMessage("message", response.message(), SearchActivity.this).show();
                    return;
                }
                // Replaces the empty initial list; if getStudents yields null, later searches
                // throw inside the loop and end in the "No College Found" branch.
                userList = response.body().getStudents();



                        // The first adapter shows the full list; its click listener does nothing.
                        userlistAdapter = new UserListAdapter(getApplicationContext(), response.body().getStudents(), new UserClickListener() {
                            @Override
                            public void itemClicked(User user,int pos) {

                            }
                        });
                        recyclerView.setAdapter(userlistAdapter);


            }

            @Override
            public void onFailure(Call<Responces> call, Throwable t) {
                progressDialog.dismiss();
                DialogHelper.getAlertWithMessage("message", t.getMessage(), SearchActivity.this).show();

            }
        });

    }



    public void searchStudents() {
        // Cleared first so each search starts fresh instead of adding to the previous matches.
        searchdata.clear();
        try {
            for (int i = 0; i < userList.size(); i++) {
                Students studentsModel = new Students();
                studentsModel = userList.get(i);

                Log.i("College name", studentsModel.getName());
                Log.i("typed char", searchView.getText().toString().trim());

                // Case-insensitive substring match on the trimmed text: typing " an " matches a
                // name such as "Brian", and an empty field matches every entry.
                if (studentsModel.getName().toLowerCase().contains(searchView.getText().toString().trim().toLowerCase())) {
                    Log.i("Result", "Found");
                    searchdata.add(studentsModel);

                } else {
                    Log.i("Result", "Not Found");
                }
            }
        } catch (Exception e) {
            // The exception is swallowed; finally still runs with whatever matches were collected
            // before it.
            e.printStackTrace();

        } finally {
            // No match hides the list; otherwise a new adapter over searchdata is created on every
            // keystroke.
            if (searchdata.isEmpty()) {
                Toast.makeText(this, "No College Found", Toast.LENGTH_SHORT).show();
                Log.i("Result", "Can't found College data");
                recyclerView.setVisibility(View.INVISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                UserListAdapter searchAdapter = new UserListAdapter(this, searchdata, new UserClickListener() {
                    @Override
                    public void itemClicked(User user,int pos) {

                    }
                });
                recyclerView.setAdapter(searchAdapter);
            }
        }
    }


    /**
     * Builds and shows a loading dialog; a BadTokenException, raised when the activity window is
     * no longer valid, is ignored and the dialog is still configured and returned.
     */
    public ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        // Back cannot close it; only the dismiss calls in the request callbacks do.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_layout);

        return dialog;
    }


    /**
     * The up arrow acts as Back; other items fall through to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
