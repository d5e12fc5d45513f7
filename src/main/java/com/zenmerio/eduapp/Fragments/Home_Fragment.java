/*
 * A fragment that shows the logged-in user's students and, for teachers, a button that opens the
 * group-call search screen. onCreateView sets up a vertical list and checks connectivity. Only
 * when a connection exists does it call dataofhome, which requests students for the stored user's
 * id and type and also wires up the call button. Without a connection the spinner is hidden and
 * the user gets a snackbar and a toast instead. The saved login data in SharePrefManager supplies
 * both the request arguments and the teacher check.
 */
package com.zenmerio.eduapp.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerio.eduapp.Activities.Search_for_group_call;
import com.zenmerio.eduapp.Adapters.TeacherAdapter;
import com.zenmerio.eduapp.Adapters.UserListAdapter;
import com.zenmerio.eduapp.Api.RetrofitClient;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.Interfaces.UserClickListener;
import com.zenmerio.eduapp.Models.CheckNetwork;
import com.zenmerio.eduapp.Models.Responces;
import com.zenmerio.eduapp.Models.User;
import com.zenmerio.eduapp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Home_Fragment extends Fragment {
    RecyclerView mentor_recycler, student_recyclerView;
    FloatingActionButton click_to_call;
    UserListAdapter userListAdapter;
    RecyclerView.LayoutManager hlayoutmanager, vlayoutManager;
    DatabaseReference databaseReference;
    FirebaseDatabase firebaseDatabase;
    TextView current_date_format,
            user_homepage_name,
            user_refresh_text;
    TeacherAdapter teacherAdapter;
    private FrameLayout home_frame;
    private FloatingActionButton call_FloatBtn;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_home, container, false);
        call_FloatBtn = (FloatingActionButton) view.findViewById(R.id.float_call);
        student_recyclerView = view.findViewById(R.id.student_recycler);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar_home);
        // call_FloatBtn and click_to_call both come from R.id.float_call, so they are the same
        // button: one field controls its visibility and the other receives the click listener.
        click_to_call = view.findViewById(R.id.float_call);

        vlayoutManager = new LinearLayoutManager(getContext());

        hlayoutmanager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

        // setHasFixedSize tells RecyclerView that changes to the adapter don't change the list's
        // own size, so it can skip re-measuring itself.
        student_recyclerView.setHasFixedSize(true);
        student_recyclerView.setLayoutManager(vlayoutManager);

        // The request is made only when CheckNetwork reports a connection; otherwise no call is
        // enqueued and the click listener set in dataofhome is never attached.
        if (CheckNetwork.isInternetAvailable(getContext())) {

            dataofhome();

        } else {

            progressBar.setVisibility(View.GONE);
            Snackbar.make(view, "Oops! No Internet Connection", Snackbar.LENGTH_SHORT).show();
            Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        // The button is hidden by default and shown only when the stored user_type equals
        // "teacher" exactly, with case counted; any other value keeps it hidden.
        call_FloatBtn.setVisibility(View.GONE);
        User user = SharePrefManager.getMinstance(getActivity()).get_user_login_data();
        if(user.getUser_type().equals("teacher")){
            call_FloatBtn.setVisibility(View.VISIBLE);
        }


        return view;
    }

    public void dataofhome() {
        User currentUser = SharePrefManager.getMinstance(getActivity()).get_user_login_data();
        // The second argument reads the same saved login record again for its type, so the server
        // receives the id and the type from one record.
        RetrofitClient.mInstance().getapi().get_studentby_sectionid(currentUser.getId(),
                SharePrefManager.getMinstance(getContext())
                        .get_user_login_data()
                        .getUser_type()).enqueue(new Callback<Responces>() {
            @Override
            public void onResponse(Call<Responces> call, Response<Responces> response) {
                Responces responces = response.body();
                Log.d("gggggg", response.toString());
                // Every response hides the spinner, whatever its status code. Only the failure
                // path leaves it showing. A refusal has no body() and shows no list.
                progressBar.setVisibility(View.GONE);
                if (responces == null) {
                    Toast.makeText(progressBar.getContext(), "Somthing went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each successful reply builds a new adapter over the returned students list and
                // replaces the one in the list.
                userListAdapter = new UserListAdapter(getActivity(), responces.getStudents(), new UserClickListener() {
                    @Override
                    public void itemClicked(User user, int position) {
                    }
                });
                student_recyclerView.setAdapter(userListAdapter);

            }


            @Override
            public void onFailure(Call<Responces> call, Throwable t) {

                Toast.makeText(getActivity(), "Somthing went wrong", Toast.LENGTH_SHORT).show();
                Log.d("failure", "" + t.getMessage());

            }
        });
        // The listener is attached here rather than in onCreateView, so it exists only once a
        // fetch has been started.
        click_to_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), Search_for_group_call.class);
                startActivity(i);

            }
        });

    }


}
