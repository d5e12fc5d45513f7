/*
 * Lets the user pick students from a server-fetched list and start a conference call with them.
 * onCreate sets up the toolbar and list, requests the students for the logged-in user's id and
 * type, and filters the list by name after every edit of the search box. Checked rows become User
 * objects in curentSelectedItems, and each row's check flag is mirrored on the full student list
 * so the filtered view and the full view stay in step. The call button starts a conference through
 * the Sinch service interface from the base activity and hands the selection and call data to
 * ConfrenceCall.
 */
package com.zenmerio.eduapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerio.eduapp.Activities.GroupCall.ConfrenceCall;
import com.zenmerio.eduapp.Adapters.UserListSearchForAdapter;
import com.zenmerio.eduapp.Api.RetrofitClient;
import com.zenmerio.eduapp.Helper.DialogHelper;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.Interfaces.StudentRowListener;
import com.zenmerio.eduapp.Models.Responces;
import com.zenmerio.eduapp.Models.Students;
import com.zenmerio.eduapp.Models.User;
import com.zenmerio.eduapp.R;
import com.zenmerio.eduapp.Services.BaseActivity;

import java.util.ArrayList;

import retrofit2.Callback;
import retrofit2.Response;

public class Search_for_group_call extends BaseActivity {
    Button callBtn;
    private UserListSearchForAdapter userlistAdapter;
    private RecyclerView recyclerView1;
    /**
     * Users chosen for the call, built from Students rows: added on check, removed by matching id
     * on uncheck; the call button needs at least one entry.
     */
    ArrayList<User> curentSelectedItems;
    EditText searchView1;
    /**
     * userList_student is the full server list that every search scans; searchdata_student is
     * cleared and refilled with the matches on each search.
     */
    private ArrayList<Students> searchdata_student, userList_student;
    /**
     * Shown while the student list loads and dismissed by both the success and failure callbacks.
     */
    private ProgressDialog progressDialog;
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before any row listener fires, since every listener adds to or removes from
        // it.
        curentSelectedItems = new ArrayList<>();
        setContentView(R.layout.activity_search_for_group_call);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        toolbar = (Toolbar) findViewById(R.id.tool_group_add);
        callBtn = (Button) findViewById(R.id.callBtn);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        searchdata_student = new ArrayList<>();
        // Stays empty until the response arrives, so a search typed earlier finds no matches.
        userList_student = new ArrayList();
        recyclerView1 = (RecyclerView) findViewById(R.id.search_for_recycler);
        // A grid with one column, so rows stack as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView1.setLayoutManager(manager);
        recyclerView1.setItemAnimator(new DefaultItemAnimator());
        // Asynchronous: the list and its adapter appear only when the response comes back.
        getUserListFromRestApi();
        searchView1 = (EditText) findViewById(R.id.search_for_group);
        searchView1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, deletions included, so each keystroke toasts the current text
            // and refilters the full list.
            @Override
            public void afterTextChanged(Editable s) {
                Toast.makeText(Search_for_group_call.this, "" + s.toString(), Toast.LENGTH_SHORT).show();
                searchStudents();
            }
        });


        callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (curentSelectedItems.size() > 0) {

                    // The conference name is "conference" plus the logged-in user's id, so id 42
                    // gives "conference42"; the same value is passed on as MY_CONFERENCE.
                    String my_conference = "conference" + SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getId();
                    // The call is started here, before the next screen opens, so its call id can
                    // be put in the intent.
                    com.sinch.android.rtc.calling.Call call = getSinchServiceInterface().callConfernece(my_conference);

                    Intent i = new Intent(Search_for_group_call.this, ConfrenceCall.class);
                    Bundle bundle = new Bundle();
                    // The selected users travel as one Serializable list under the key "test".
                    bundle.putSerializable("test", curentSelectedItems);
                    i.putExtras(bundle);
                    i.putExtra("USER_NAME", "" + SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getName());
                    i.putExtra("USER_IMAGE", "" + SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getImage());
                    i.putExtra("CALL_ID", call.getCallId());
                    i.putExtra("CALL_TYPE", "conference");
                    i.putExtra("MY_CONFERENCE", my_conference);
                    startActivity(i);
                    Log.d("my_conference", call.getCallId());
                } else {
                    Toast.makeText(Search_for_group_call.this, "Please at least select a one user to call", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }


    /**
     * Fetches the students for the logged-in user's id and user type, then installs the adapter
     * whose listeners keep the selection and check flags.
     */
    private void getUserListFromRestApi() {
        // The dialog is shown at once and cannot be cancelled, so the screen stays blocked until a
        // callback dismisses it.
        progressDialog = createProgressDialog(this);
        RetrofitClient.mInstance().getapi().get_studentby_sectionid(SharePrefManager.getMinstance(getApplicationContext())
                .get_user_login_data().getId(), SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getUser_type()).enqueue(new Callback<Responces>() {
            @Override
            public void onResponse(retrofit2.Call<Responces> call, Response<Responces> response) {
                progressDialog.dismiss();
                // A refusal has no body(); its HTTP reason is shown instead of a list.
                if (response.body() == null) {
                    DialogHelper.getAlertWithMessage("message", response.message(), Search_for_group_call.this).show();
                    return;
                }
                // The full list is kept so searches and check flags work against it.
                userList_student = response.body().getStudents();

                // Positions this adapter reports are indexes in the full list, so they can be used
                // directly with userList_student.
                userlistAdapter = new UserListSearchForAdapter(getApplicationContext(), response.body().getStudents(), new StudentRowListener() {
                    @Override
                    public void onItemChecked(Students user, int position) {

                        User obj = new User();

                        obj.setId(user.getId());
                        obj.setName(user.getName());
                        obj.setEmail(user.getEmail());
                        obj.setImage(user.getImage());
                        // Every selected user is marked as a student.
                        obj.setUser_type("student");
                        curentSelectedItems.add(obj);
                        userList_student.get(position).setCheck_status(true);
                    }

                    @Override
                    public void onItemUNChecked(Students user, int position) {


                        User obj = new User();

                        obj.setId(user.getId());
                        obj.setName(user.getName());
                        obj.setEmail(user.getEmail());
                        obj.setImage(user.getImage());


                        // Scans the selection and removes each entry whose id equals the unchecked
                        // row's id.
                        if (curentSelectedItems.size() > 0) {

                            for (int j = 0; j < curentSelectedItems.size(); j++) {

                                if (curentSelectedItems.get(j).getId() == (obj.getId())) {
                                    curentSelectedItems.remove(j);

                                }
                            }
                        }
                        userList_student.get(position).setCheck_status(false);
                    }

                    @Override
                    public void onClickItem(Students user) {

                    }
                });
                // Stable ids let the RecyclerView match rows by id rather than by position.
                userlistAdapter.setHasStableIds(true);
                recyclerView1.setAdapter(userlistAdapter);

            }

            @Override
            public void onFailure(retrofit2.Call<Responces> call, Throwable t) {
                progressDialog.dismiss();
                // On a network or parsing failure, the exception's message is shown in an alert.
                DialogHelper.getAlertWithMessage("message", t.getMessage(), Search_for_group_call.this).show();
            }
        });
    }


    /**
     * Keeps each student whose name contains the trimmed search text, ignoring case; typing "an "
     * trims to "an" and matches both "Dana" and "Andrew", while empty text matches every name
     * because contains("") is true.
     */
    public void searchStudents() {
        searchdata_student.clear();
        // An exception in the loop, such as a null name, is printed, and the finally block still
        // shows whatever matched before it.
        try {
            for (int i = 0; i < userList_student.size(); i++) {

                Students data_student = new Students();
                data_student = userList_student.get(i);
                Log.i("College name", data_student.getName());
                Log.i("typed char", searchView1.getText().toString().trim());

                // match the typed text against the student name
                if (data_student.getName().toLowerCase().contains(searchView1.getText().toString().trim().toLowerCase())) {
                    Log.i("Result", "Found");
                    searchdata_student.add(data_student); // adding searched data in array list
                } else {
                    Log.i("Result", "Not Found");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // With no matches, the list is hidden rather than emptied.
            if (searchdata_student.isEmpty()) {
                Toast.makeText(Search_for_group_call.this, "No College Found", Toast.LENGTH_SHORT).show();
                Log.i("Result", "Can't found College data");
                recyclerView1.setVisibility(View.INVISIBLE);
                new UserListSearchForAdapter(Search_for_group_call.this, userList_student, new StudentRowListener() {
                    @Override
                    public void onItemChecked(Students user, int position) {

                    }

                    @Override
                    public void onItemUNChecked(Students user, int position) {

                    }



                    @Override
                    public void onClickItem(Students user) {

                    }

                });
            } else {
                // if data found showing the data in recycleview
                recyclerView1.setVisibility(View.VISIBLE);
                // The matches get their own adapter, whose reported positions are indexes in
                // searchdata_student rather than in the full list.
                UserListSearchForAdapter search_for_adapter_Adapter = new UserListSearchForAdapter(Search_for_group_call.this, searchdata_student, new StudentRowListener() {
                    @Override
                    public void onItemChecked(Students user, int position) {
                        User obj = new User();

                        obj.setId(user.getId());
                        obj.setName(user.getName());
                        obj.setEmail(user.getEmail());
                        obj.setImage(user.getImage());
                        obj.setUser_type("student");
                        curentSelectedItems.add(obj);
                        position = userList_student.indexOf(user); // the row is in the matches; the full list has its own index
                        userList_student.get(position).setCheck_status(true);
                        // Updates the full-list adapter at the full-list index so it agrees with
                        // the new selection.
                        userlistAdapter.notifyDataChanged(position, true);
                    }

                    @Override
                    public void onItemUNChecked(Students user, int position) {


                        User obj = new User();

                        obj.setId(user.getId());
                        obj.setName(user.getName());
                        obj.setEmail(user.getEmail());
                        obj.setImage(user.getImage());


                        if (curentSelectedItems.size() > 0) {

                            for (int j = 0; j < curentSelectedItems.size(); j++) {

                                if (curentSelectedItems.get(j).getId() == (obj.getId())) {
                                    curentSelectedItems.remove(j);

                                }
                            }
                        }
                        position = userList_student.indexOf(user); // the row is in the matches; the full list has its own index
                        userList_student.get(position).setCheck_status(false);
                        // Clears the same row in the full-list adapter, keeping both views in
                        // step.
                        userlistAdapter.notifyDataChanged(position, false);
                    }



                    @Override
                    public void onClickItem(Students user) {

                    }

                });

                // The filtered adapter replaces the full one in the view, while the
                // userlistAdapter field still holds the full-list adapter for the updates above.
                recyclerView1.setAdapter(search_for_adapter_Adapter);
            }
        }
    }


    /**
     * Shows the dialog first and ignores BadTokenException, which is thrown when the activity's
     * window cannot host it; it then clears the background and swaps in the custom layout so only
     * that layout is visible.
     */
    public ProgressDialog createProgressDialog(Context con) {
        ProgressDialog dialog = new ProgressDialog(con);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_layout);
        return dialog;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Counts the students whose check flag is set; an empty list gives 0.
     */
    public int countChecked(ArrayList<Students> users) {

        int count = 0;
        for (Students user : users) {
            if (user.getCheck_status()) {
                count++;
            }
        }

        return count;
    }
}
