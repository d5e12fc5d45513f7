/*
 * Shows the logged-in user's call groups and the students they can call, as two vertical lists in
 * one fragment. onCreateView reads the user's id and type from SharePrefManager and starts two
 * independent requests, whose responses may arrive in either order. Tapping a student starts an
 * app-to-app audio call through the host MainActivity and then opens CallScreenActivity for the
 * outgoing call. The call is refused if the user is already engaged in one. The "create group" row
 * opens GroupCreate. The host activity must be MainActivity, because the call path casts to it.
 */
package com.zenmerio.eduapp.Fragments;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerio.eduapp.Activities.GroupCreate;
import com.zenmerio.eduapp.Activities.OnetoOneCall.CallScreenActivity;
import com.zenmerio.eduapp.Adapters.CallAdapter;
import com.zenmerio.eduapp.Adapters.GroupAdapter;
import com.zenmerio.eduapp.Api.RetrofitClient;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.Interfaces.StudentRowListener;
import com.zenmerio.eduapp.MainActivity;
import com.zenmerio.eduapp.Models.Responces;
import com.zenmerio.eduapp.Models.Students;
import com.zenmerio.eduapp.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallFragment extends Fragment implements View.OnClickListener {
    private LinearLayout createGroupLayout;
    private RecyclerView memberRecyclerView, groupRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The logged-in user's id and type, cached in onCreateView before either request reads them.
     */
    private int user_id;
    private String user_type;
    private CallAdapter callAdapter;
    /**
     * Tracks only the member list. The group request never touches it.
     */
    private ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        createGroupLayout = (LinearLayout) view.findViewById(R.id.createGroupLayout);
        // The method reference routes the click to this fragment's onClick, the same as passing
        // this.
        createGroupLayout.setOnClickListener(this::onClick);
        memberRecyclerView = (RecyclerView) view.findViewById(R.id.memberRecyclerView);
        groupRecyclerView = (RecyclerView) view.findViewById(R.id.groupRecyclerView);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        memberRecyclerView.setLayoutManager(layoutManager);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // These must be set before showGroupList and showMemberList run, because both requests
        // read these fields.
        user_id = SharePrefManager.getMinstance(getActivity()).get_user_login_data().getId();
        user_type = SharePrefManager.getMinstance(getActivity()).get_user_login_data().getUser_type();
        showGroupList();
        showMemberList();
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.createGroupLayout) {
            startActivity(new Intent(getContext(), GroupCreate.class));
        }
    }

    /**
     * On a 200 response, builds the group list from the response. Nested scrolling is turned off
     * here and for the member list, so neither list scrolls on its own inside its parent.
     */
    public void showGroupList() {
        RetrofitClient.mInstance().getapi().getGroup(user_id, user_type).enqueue(new Callback<Responces>() {
            @Override
            public void onResponse(Call<Responces> call, Response<Responces> response) {
                Log.d("eerr", response.toString());
                if (response.code() == 200) {
                    GroupAdapter groupAdapter = new GroupAdapter(getActivity(), response.body().getGroupModelArrayList());
                    groupRecyclerView.setAdapter(groupAdapter);
                    groupRecyclerView.setNestedScrollingEnabled(false);
                }
            }

            @Override
            public void onFailure(Call<Responces> call, Throwable t) {
                // A failed request is only logged, and the group list stays empty.
                Log.d("eerr", "" + t.getMessage());
            }
        });
    }

    public void showMemberList() {
        RetrofitClient.mInstance().getapi().get_studentby_sectionid(user_id,
                SharePrefManager.getMinstance(getContext()).get_user_login_data().getUser_type()).enqueue(new Callback<Responces>() {
            @Override
            public void onResponse(Call<Responces> call, Response<Responces> response) {
                // The spinner is hidden for any response. Only a 200 fills the list.
                progressBar.setVisibility(View.GONE);
                if (response.code() == 200) {
                    callAdapter = new CallAdapter(response.body().getStudents(), getActivity(), new StudentRowListener() {
                        @Override
                        public void onClickItem(Students aUser) {
                            // Asks SharePrefManager, with MainActivity's Sinch service interface,
                            // whether a call is already going on. If so, no second call is
                            // started.
                            if (SharePrefManager.getMinstance(getActivity())
                                    .isCallEngaged(((MainActivity) getActivity()).get_SinchServiceInterface())) {
                                Toast.makeText(getActivity(), "You cannot perform this action since you are already engaged in call", Toast.LENGTH_SHORT).show();

                            } else {
                                // These headers identify the caller to the callee's app. CALL_TYPE
                                // "app-to-app" separates this call from the "conference" calls
                                // placed by AddUserBottomSheet.
                                Map<String, String> headers = new HashMap<>();
                                headers.put("USER_ID", "" + SharePrefManager.getMinstance(getActivity()).get_user_login_data().getId());
                                headers.put("USER_NAME", "" + SharePrefManager.getMinstance(getActivity()).get_user_login_data().getName());
                                headers.put("USER_IMAGE", "" + SharePrefManager.getMinstance(getActivity()).get_user_login_data().getImage());
                                headers.put("CALL_TYPE", "app-to-app");
                                // Calls "student" plus the student's id, for example "student15".
                                // The id of the returned call goes to CallScreenActivity, along
                                // with the callee's name and image and the "out_going" type, so
                                // that screen can follow the call.
                                String callid = ((MainActivity) getActivity()).
                                        callUserAudio("student" + aUser.getId(), headers).getCallId();
                                Intent intent = new Intent(getActivity(), CallScreenActivity.class);
                                intent.putExtra("CALL_ID", callid);
                                intent.putExtra("USER_NAME", aUser.getName());
                                intent.putExtra("USER_IMAGE", aUser.getImage());
                                intent.putExtra("CALL_TYPE", "out_going");
                                startActivity(intent);
                            }
                        }

                        // Checking or unchecking a row does nothing in this list. Only taps are
                        // handled.
                        @Override
                        public void onItemChecked(Students user, int pos) {

                        }

                        @Override
                        public void onItemUNChecked(Students user, int pos) {

                        }
                    });
                    memberRecyclerView.setAdapter(callAdapter);
                    memberRecyclerView.setNestedScrollingEnabled(false);
                }
            }

            @Override
            public void onFailure(Call<Responces> call, Throwable t) {
                // A failed request hides the spinner and shows no message, so the member list
                // stays empty.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

}
