/*
 * Shows a bottom sheet that lets the user, during a conference call, pick students who are not yet
 * members and call them into it. On view creation the sheet reads the current members and the
 * conference ids from its arguments, fetches the logged-in user's students, and lists only those
 * whose id matches no member. Picking a student does three things: it tells the host activity,
 * removes that row, and places an audio call carrying conference headers through the host
 * ConfrenceCall activity. The host must implement AddUserListener and must also be a
 * ConfrenceCall, since both casts happen on it.
 */
package com.zenmerio.eduapp.BottomSheet;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerio.eduapp.Activities.GroupCall.ConfrenceCall;
import com.zenmerio.eduapp.Adapters.AddUserConferenceAdapter;
import com.zenmerio.eduapp.Api.RetrofitClient;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.Interfaces.AddUserInterface;
import com.zenmerio.eduapp.Models.Responces;
import com.zenmerio.eduapp.Models.Students;
import com.zenmerio.eduapp.Models.User;
import com.zenmerio.eduapp.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddUserBottomSheet extends BottomSheetDialogFragment {
    /**
     * alluserList holds only the fetched students who are not yet members. memberArrayList holds
     * the people already in the conference, as passed in.
     */
    private ArrayList<User> alluserList, memberArrayList;
    private RecyclerView userlistRecycler;
    private AddUserConferenceAdapter addUserConferenceAdapter;
    private String my_conference, m_CallId;
    private AddUserListener addUserListener;
    private ProgressBar progressBar;
    /**
     * Same as calling the three-argument constructor. It exists so callers can use the usual
     * factory form.
     */
    public static AddUserBottomSheet newInstance(ArrayList<User> members, String my_conference, String m_CallId) {
        return new AddUserBottomSheet(members, my_conference, m_CallId);
    }

    /**
     * The host activity gets each picked user before the row is removed and the call is placed.
     */
    public interface AddUserListener {
        public void user(User u);
    }

    /**
     * The system recreates the sheet with this constructor; its arguments still hold the values.
     */
    public AddUserBottomSheet() {
    }

    /**
     * memberArrayList must not be null, because checkMemberExist reads its size. The values go into
     * the arguments, so they outlive a rotation.
     */
    public AddUserBottomSheet(ArrayList<User> memberArrayList, String my_conference, String m_CallId) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("members", memberArrayList);
        arguments.putString("my_conference", my_conference);
        arguments.putString("m_CallId", m_CallId);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet, container, false);
        // This unchecked cast reads back the list stored under "members". Arguments must have been
        // set, as the three-argument constructor does.
        memberArrayList = (ArrayList<User>) getArguments().getSerializable("members");
        my_conference = getArguments().getString("my_conference");
        m_CallId = getArguments().getString("m_CallId");
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // The list is rebuilt empty each time the view is created, so a new view never shows rows
        // left over from an earlier fetch.
        alluserList = new ArrayList<>();
        userlistRecycler = (RecyclerView) view.findViewById(R.id.userRecyclerview);
        userlistRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        getAllUsers();
        return view;
    }

    private void getAllUsers() {
        RetrofitClient.mInstance().getapi().get_studentby_sectionid(SharePrefManager.getMinstance(getContext()).get_user_login_data().getId(), SharePrefManager.getMinstance(getContext()).get_user_login_data().getUser_type()).enqueue(new Callback<Responces>() {
            @Override
            public void onResponse(Call<Responces> call, Response<Responces> response) {
                // Both the HTTP code and the status inside the body must be 200 before the list is
                // built.
                if (response.code() == 200) {
                    if (response.body().getStatus() == 200) {
                        // Each student is copied into a User with name, id, image and email, and
                        // any id already among the members is skipped. Example: members 3 and 7,
                        // with students 3, 5 and 7 fetched, leaves only 5 listed.
                        for (Students u : response.body().getStudents()) {
                            User user = new User();
                            user.setName(u.getName());
                            user.setId(u.getId());
                            user.setImage(u.getImage());
                            user.setEmail(u.getEmail());
                            if (!checkMemberExist(user)) {
                                alluserList.add(user);
                            }
                        }
                        // The order matters. The activity hears about the user first, then the row
                        // is removed so the same student cannot be picked twice, and only then is
                        // the call placed.
                        addUserConferenceAdapter = new AddUserConferenceAdapter(alluserList, getContext(), new AddUserInterface() {
                            @Override
                            public void onclick(User u) {
                                addUserListener.user(u);
                                addUserConferenceAdapter.removeItem(u);
                                callUserConference(u);
                            }
                        });
                        userlistRecycler.setAdapter(addUserConferenceAdapter);
                        progressBar.setVisibility(View.GONE);
                    }

                }
            }

            // A failed request hides the progress bar and says why; the list stays empty.
            @Override
            public void onFailure(Call<Responces> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(progressBar.getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void callUserConference(User u) {
        // These headers travel with the call so the callee's app can show who is calling and know
        // which conference to join. "" + turns the id into text, for example 42 into "42", and
        // turns a null name or image into "null".
        Map<String, String> headers = new HashMap<>();
        headers.put("USER_ID", "" + SharePrefManager.getMinstance(getActivity()).get_user_login_data().getId());
        headers.put("USER_NAME", "" + SharePrefManager.getMinstance(getContext()).get_user_login_data().getName());
        headers.put("USER_IMAGE", "" + SharePrefManager.getMinstance(getContext()).get_user_login_data().getImage());
        headers.put("CALL_TYPE", "conference");
        headers.put("HOST_CONFERENCE_ID", m_CallId);
        headers.put("MY_CONFERENCE", my_conference);
        // The current user is never called. The invited app ends the call once it has joined.
        if (u.getId() != SharePrefManager.getMinstance(getActivity()).get_user_login_data().getId()) {
            ((ConfrenceCall) getActivity()).callUserAudio("student" + u.getId(), headers);
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        try {
            addUserListener = (AddUserBottomSheet.AddUserListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onSomeEventListener");
        }
    }

    /**
     * Scans the members in order and returns true at the first matching id. An empty member list
     * gives false. Each comparison is logged, whether or not it matches.
     */
    public boolean checkMemberExist(User user) {
        if (memberArrayList.size() > 0) {
            for (int i = 0; i < memberArrayList.size(); i++) {
                if (memberArrayList.get(i).getId() == user.getId()) {
                    Log.d("result_id", user.getId() + "" + "and result id is " + memberArrayList.get(i).getId() + "and existed");
                    return true;
                } else {
                    Log.d("result_id", user.getId() + "" + "and result id is " + memberArrayList.get(i).getId() + "and not existed");
                }
            }
        }
        return false;
    }

}
