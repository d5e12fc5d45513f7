/*
 * Lets the user pick one to five students from a list fetched from the server and hands them to a
 * group-creation popup. onCreate builds the screen and starts the fetch. When the response
 * arrives, userList_student holds the full list and curentSelectedItems gathers one User per
 * checked row. Each edit of the search box reruns searchStudents, which filters userList_student
 * by name into searchdata_student and attaches an adapter over the matches; its check callbacks
 * map positions back onto the full list and the first adapter. The Next menu item checks the
 * selection size and passes curentSelectedItems to Group_Create as a serialized argument.
 */
package com.zenmerio.eduapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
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

import com.zenmerio.eduapp.Adapters.UserListSearchForAdapter;
import com.zenmerio.eduapp.Api.RetrofitClient;
import com.zenmerio.eduapp.Helper.DialogHelper;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.Interfaces.StudentRowListener;
import com.zenmerio.eduapp.Models.Responces;
import com.zenmerio.eduapp.Models.Students;
import com.zenmerio.eduapp.Models.User;
import com.zenmerio.eduapp.PopUpFragment.Group_Create;
import com.zenmerio.eduapp.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupCreate extends AppCompatActivity {

    private RecyclerView recyclerView;
    private EditText searchView1;
    /**
     * Matches from the latest search; cleared and refilled on every text change, and it backs the
     * adapter shown while the query has matches.
     */
    private ArrayList<Students> searchdata_student;
    /**
     * Full student list; empty until a successful response replaces it, and its check_status flags
     * are what countChecked reads.
     */
    private ArrayList<Students> userList_student;
    /**
     * Adapter over the full list, built once per successful fetch; the search-result callbacks
     * call notifyDataChanged on it with full-list indexes.
     */
    private UserListSearchForAdapter userlistAdapter;
    private Toolbar toolbar;
    private ProgressDialog progressDialog;
    /**
     * Selection given to the popup: one User per checked student, always with user type "student"
     * and is_admin 0.
     */
    ArrayList<User> curentSelectedItems;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_create);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Create Group");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        searchdata_student = new ArrayList<>();
        userList_student = new ArrayList<>();
        curentSelectedItems= new ArrayList<>();
        recyclerView = findViewById(R.id.search_for_recycler);
        // A grid with one column lays the rows out as a single vertical list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        searchView1 = findViewById(R.id.search_for_group);
        // Only afterTextChanged acts, so every edit, including one that clears the box, reruns the
        // whole filter.
        searchView1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchStudents();
            }
        });
        // The fetch starts after recyclerView exists, because its callback attaches the adapter to
        // it.
        getUserListFromRestApi();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.group_create_menu,menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.next){
            Toast.makeText(this, "hello is this next", Toast.LENGTH_SHORT).show();
            // Allowed sizes are 1 to 5: with 3 selected the popup opens, while 0 or 6 only shows a
            // toast.
            if(curentSelectedItems.size()>0){
                if(curentSelectedItems.size()<=5){
                    Group_Create group_create = new Group_Create();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userlist", curentSelectedItems);
                    group_create.setArguments(bundle);
                    // show() adds a new dialog fragment under this tag on each valid tap of Next.
                    group_create.show(getSupportFragmentManager(), "FRAGMENT_TAG_MAX_ONE_INSTANCE");

                }else {
                    Toast.makeText(this, "Cannot create group more than 5 people", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this, "Please select at one member", Toast.LENGTH_SHORT).show();
            }

            // Next counts as handled whether or not the popup opened.
            return true;
        }
        else if(item.getItemId()==android.R.id.home){
          onBackPressed();
          return true;
        }
        return super.onOptionsItemSelected(item);
    }
    private void getUserListFromRestApi() {
        // The dialog cannot be cancelled, so it covers the screen until onResponse or onFailure
        // dismisses it.
        progressDialog = createProgressDialog(this);
        // Both request arguments come from the stored login data: the logged-in user's id and user
        // type.
        RetrofitClient.mInstance().getapi().get_studentby_sectionid(SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getId(),SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getUser_type()).enqueue(new Callback<Responces>() {
            @Override
            public void onResponse(Call<Responces> call, Response<Responces> response) {
                progressDialog.dismiss();
                // A refusal has no body(); its HTTP reason is shown instead of a list.
                if (response.body() == null) {
                    DialogHelper.getAlertWithMessage("message", response.message(), GroupCreate.this).show();
                    return;
                }
                // From here on, search and countChecked read this server list.
                userList_student=response.body().getStudents();
                userlistAdapter = new UserListSearchForAdapter(getApplicationContext(), response.body().getStudents(), new StudentRowListener() {
                    @Override
                    public void onItemChecked(Students s,int postion) {
                        User user = new User();
                        user.setId(s.getId());
                        user.setUser_type("student");
                        user.setIs_admin(0);
                        curentSelectedItems.add(user);
                        // Here postion already indexes the full list, because this adapter shows
                        // the list from the response.
                        userList_student.get(postion).setCheck_status(true);
                    }

                    @Override
                    public void onItemUNChecked(Students s,int position) {
                        User user = new User();
                        user.setId(s.getId());
                        user.setUser_type("student");
                        user.setIs_admin(0);
                        // Entries are matched by id, since every callback builds a new User object
                        // rather than reusing one.
                        if (curentSelectedItems.size() > 0) {
                            for (int i = 0; i < curentSelectedItems.size(); i++) {
                                if (curentSelectedItems.get(i).getId() == user.getId()) {
                                    curentSelectedItems.remove(i);
                                }
                            }
                        }
                        userList_student.get(position).setCheck_status(false);
                    }

                    @Override
                    public void onClickItem(Students student) {

                    }
                });
                // Stable ids are set before the adapter is attached, as RecyclerView requires that
                // order.
                userlistAdapter.setHasStableIds(true);
                recyclerView.setAdapter(userlistAdapter);
            }

            @Override
            public void onFailure(Call<Responces> call, Throwable t) {
                progressDialog.dismiss();
                // The failure's message is shown in an alert after the progress dialog is
                // dismissed.
                DialogHelper.getAlertWithMessage("message",t.getMessage(),GroupCreate.this).show();
            }
        });
    }


    public void searchStudents() {
        {
            // Cleared first so matches from the previous query never carry over.
            searchdata_student.clear();
            try {
                for (int i = 0; i < userList_student.size(); i++) {
                    Students serach_student_data = new Students();
                    serach_student_data = userList_student.get(i);
                    Log.i("College name", serach_student_data.getName());
                    Log.i("typed char", searchView1.getText().toString().trim());

                    // Case-insensitive substring test on the trimmed query: typing " An" matches
                    // "Anna" and "Dan", and an empty query matches every student.
                    if (serach_student_data.getName().toLowerCase().contains(searchView1.getText().toString().trim().toLowerCase())) {
                        Log.i("Result", "Found");
                        searchdata_student.add(serach_student_data);
                    } else {
                        Log.i("Result", "Not Found");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // No matches hides the list; this is also the case before the fetch completes,
                // while userList_student is still empty.
                if (searchdata_student.isEmpty()) {
                    Toast.makeText(this, "No College Found", Toast.LENGTH_SHORT).show();
                    Log.i("Result", "Can't found College data");
                    recyclerView.setVisibility(View.INVISIBLE);
                    new UserListSearchForAdapter(GroupCreate.this, userList_student, new StudentRowListener() {
                        @Override
                        public void onItemChecked(Students s,int position) {
                            User user = new User();
                            user.setId(s.getId());
                            user.setUser_type("student");
                            user.setIs_admin(0);
                            curentSelectedItems.add(user);
                            userList_student.get(position).setCheck_status(true);
                        }

                        @Override
                        public void onItemUNChecked(Students students,int position) {
                            User user = new User();
                            user.setId(students.getId());
                            user.setUser_type("student");
                            user.setIs_admin(0);
                            curentSelectedItems.remove(user);
                            userList_student.get(position).setCheck_status(false);
                        }

                        @Override
                        public void onClickItem(Students student) {

                        }
                    });
                } else {
                    // With matches, a new adapter over searchdata_student replaces the attached
                    // one, so its positions are match positions, not full-list positions.
                    recyclerView.setVisibility(View.VISIBLE);
                    UserListSearchForAdapter adpter = new UserListSearchForAdapter(GroupCreate.this, searchdata_student, new StudentRowListener() {
                        @Override
                        public void onItemChecked(Students s, int position) {
                            User user=new User();
                            user.setId(s.getId());
                            user.setUser_type("student");
                            user.setIs_admin(0);
                            curentSelectedItems.add(user);
                            position = userList_student.indexOf(s); // the row is in the matches; the full list has its own index
                            userList_student.get(position).setCheck_status(true);
                            // Passes the full-list index and new state to the first adapter, which
                            // is no longer attached to recyclerView.
                            userlistAdapter.notifyDataChanged(position,true);

                        }

                        @Override
                        public void onItemUNChecked(Students s,int position) {
                            User user = new User();
                            user.setId(s.getId());
                            user.setUser_type("student");
                            user.setIs_admin(0);
                            if(curentSelectedItems.size()>0){
                                for(int i=0;i<curentSelectedItems.size();i++){
                                    if(curentSelectedItems.get(i).getId()==user.getId()){
                                        curentSelectedItems.remove(i);
                                    }
                                }
                            }
                            position = userList_student.indexOf(s); // the row is in the matches; the full list has its own index
                            userList_student.get(position).setCheck_status(false);
                            userlistAdapter.notifyDataChanged(position,false);
                        }

                        @Override
                        public void onClickItem(Students student) {

                        }
                    });
                    recyclerView.setAdapter(adpter);
                }
            }
        }
    }
    /**
     * show() runs before the dialog is configured; a BadTokenException from it, as when the
     * activity's window is gone, is ignored and the dialog is still returned.
     */
    public ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);

        // A transparent window background leaves only dialog_layout visible; the content view is
        // replaced after show().
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_layout);
        return dialog;
    }
    /**
     * Counts students whose check_status is true: flags true, false, true give 2, and an empty
     * list gives 0.
     */
    public int countChecked(ArrayList<Students> students){
        int counter=0;
       for(Students student:students){
           if(student.getCheck_status()==true){
               ++counter;
           }
       }
       return counter;
    }
}
