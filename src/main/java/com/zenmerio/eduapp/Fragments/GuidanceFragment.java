/*
 * A fragment that lists teachers fetched from the server. onCreateView inflates the layout, sets
 * up a vertical list and enqueues an asynchronous Retrofit request, and the callback later fills
 * the list through GuidanceAdapter and hides the progress bar. The view is returned before the
 * reply arrives, so the list starts out empty.
 */
package com.zenmerio.eduapp.Fragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerio.eduapp.Adapters.GuidanceAdapter;
import com.zenmerio.eduapp.Api.RetrofitClient;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.Models.Responces;
import com.zenmerio.eduapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuidanceFragment extends Fragment {
    private RecyclerView.LayoutManager layoutManager;
    private GuidanceAdapter guidanceAdapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_guidance, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The list is vertical and not reversed, so the first teacher appears at the top.
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        SharePrefManager.getMinstance(getActivity()).get_user_login_data().getId();
        RetrofitClient.mInstance().getapi().getTeacher().enqueue(new Callback<Responces>() {
            @Override
            public void onResponse(Call<Responces> call, Response<Responces> response) {
                // Only a 200 reply builds the adapter from body().getTeachers(); other codes leave
                // the list empty, but the spinner is hidden in either case.
                if (response.code() == 200) {
                    guidanceAdapter = new GuidanceAdapter(getContext(), response.body().getTeachers());
                    recyclerView.setAdapter(guidanceAdapter);
                }

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Responces> call, Throwable t) {
                // A network or parsing failure shows the throwable's message in a long toast.
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        return view;
    }
}
