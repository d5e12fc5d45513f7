/*
 * A fragment that lists passages for the logged-in user. onCreateView sets up a vertical list and
 * reads the user's id and type from SharePrefManager into fields. It then calls getpassage, which
 * sends those values in an asynchronous Retrofit request and fills the list through PassageAdapter
 * when the reply arrives. getpassage reads user_id and user_type, so those fields must be set
 * first; if it ran before them, it would send 0 and null.
 */
package com.zenmerio.eduapp.Fragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerio.eduapp.Adapters.PassageAdapter;
import com.zenmerio.eduapp.Api.RetrofitClient;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.Models.Responces;
import com.zenmerio.eduapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PassageFragment extends Fragment {
    RecyclerView.LayoutManager mlahyout;
    RecyclerView mrecyclerview;
    ProgressBar passage_progressbar;
    PassageAdapter passageAdapter;
    private int user_id;
    String user_type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_past_text_, container, false);
        mrecyclerview = view.findViewById(R.id.past_pdf_recycler);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        passage_progressbar = (ProgressBar) view.findViewById(R.id.passage_progressbar);
        mlahyout = new LinearLayoutManager(getContext());
        mlahyout = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mrecyclerview.setHasFixedSize(true);
        mrecyclerview.setLayoutManager(mlahyout);

        // Both values come from the saved login record and are kept in fields so that getpassage
        // can use them without reading the record again.
        user_id=SharePrefManager.getMinstance(getContext()).get_user_login_data().getId();
        user_type=SharePrefManager.getMinstance(getContext()).get_user_login_data().getUser_type();

        getpassage();


        return view;
    }

    public void getpassage() {
        RetrofitClient.mInstance().getapi().getAllPassageByUserId(user_id,user_type).enqueue(new Callback<Responces>() {
            @Override
            public void onResponse(Call<Responces> call, Response<Responces> response) {
                // The spinner is hidden first, so every reply ends the loading state whatever its
                // status code.
                passage_progressbar.setVisibility(View.GONE);
                // A 200 reply logs the server's message under "allpassage" and sets an adapter
                // over the returned passages; other codes leave the list empty.
                if (response.code() == 200) {
                    Log.d("allpassage", response.body().getMessage());
                    passageAdapter = new PassageAdapter(response.body().getPassages(), getActivity());
                    mrecyclerview.setAdapter(passageAdapter);
                }
            }

            // A failure stops the spinner and tells the user why.
            @Override
            public void onFailure(Call<Responces> call, Throwable t) {
                passage_progressbar.setVisibility(View.GONE);
                Toast.makeText(passage_progressbar.getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
