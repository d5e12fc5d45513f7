/*
 * A fragment that serves as the settings menu: it shows the saved user's name and picture and
 * turns each row into a link. onCreateView finds each row layout and sends all their clicks to
 * onClick. onClick switches on the id of the clicked view and starts the matching activity. The
 * logout row instead ends the session in a fixed order.
 */
package com.zenmerio.eduapp.Fragments;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zenmerio.eduapp.Activities.Login;
import com.zenmerio.eduapp.Activities.TermsAndCondition;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.MainActivity;
import com.zenmerio.eduapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingFragment extends Fragment implements View.OnClickListener {

    private LinearLayout viewprofileLayout, fqLayout, aboutUsLayout, termandconditionLayouy, ourTeamLayouy
            , ourbranchLayout, whywithusLayout,past_pdf_layout, logoutLayout;
    private TextView user_name;
    private CircleImageView userImageView;
    private String image,setting_name;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        user_name = (TextView) view.findViewById(R.id.user_name_setting);
        //for set always portrait mode
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        userImageView = (CircleImageView) view.findViewById(R.id.user_image);

        viewprofileLayout = (LinearLayout) view.findViewById(R.id.viewProfileLayout);
        fqLayout = (LinearLayout) view.findViewById(R.id.fqLayout);
        aboutUsLayout = (LinearLayout) view.findViewById(R.id.aboutusLayout);
        termandconditionLayouy = (LinearLayout) view.findViewById(R.id.termandconditionLayout);
        ourTeamLayouy = (LinearLayout) view.findViewById(R.id.ourTeamLayout);
        ourbranchLayout = (LinearLayout) view.findViewById(R.id.ourBranchLayout);
        whywithusLayout = (LinearLayout) view.findViewById(R.id.whyWithUsLayout);

        logoutLayout = (LinearLayout) view.findViewById(R.id.logoutLayout);

        // this::onClick routes every row to the fragment's own onClick; a row that gets no
        // listener here never reaches the switch.
        viewprofileLayout.setOnClickListener(this::onClick);
        fqLayout.setOnClickListener(this::onClick);
        aboutUsLayout.setOnClickListener(this::onClick);
        termandconditionLayouy.setOnClickListener(this::onClick);
        ourTeamLayouy.setOnClickListener(this::onClick);
        ourbranchLayout.setOnClickListener(this::onClick);
        viewprofileLayout.setOnClickListener(this::onClick);
        whywithusLayout.setOnClickListener(this::onClick);

        logoutLayout.setOnClickListener(this::onClick);

        // The name comes from the saved login record, as read when the view is created.
        user_name.setText(SharePrefManager.getMinstance(getContext()).get_user_login_data().getName());

                // Glide loads the saved image into the circle view; if that load fails, the error
                // request loads person_image instead.
                Glide.with(getActivity())
                        .load(SharePrefManager.getMinstance(getContext()).get_user_login_data().getImage())
                        .error(Glide.with(userImageView).load(R.drawable.person_image))
                        .into(userImageView);

        return view;
    }

    @Override
    public void onClick(View view) {
        // Each case matches one row id; ids not listed match no case and do nothing.
        switch (view.getId()) {
            case R.id.viewProfileLayout:
                startActivity(new Intent(getContext(), Profile_Fragment.class));
                break;
            case R.id.fqLayout:
                startActivity(new Intent(getContext(), FQ_Fragment.class));
                break;
            case R.id.aboutusLayout:
                startActivity(new Intent(getContext(), Aboutus_Fragment.class));
                break;
            case R.id.termandconditionLayout:
                startActivity(new Intent(getContext(), TermsAndCondition.class));
                break;
            case R.id.ourTeamLayout:
                startActivity(new Intent(getContext(), OurTeam_Fragment.class));
                break;
            case R.id.ourBranchLayout:
                startActivity(new Intent(getContext(), Branch_Fragment.class));
                break;
            case R.id.whyWithUsLayout:
                startActivity(new Intent(getContext(), Why_Fragment.class));
                break;
            // The cast requires the host activity to be MainActivity, or it throws
            // ClassCastException. The call client is stopped first, then the saved login is
            // cleared, then Login is started. Finishing the host last removes it from the back
            // stack.
            case R.id.logoutLayout:
                ((MainActivity) getActivity()).get_SinchServiceInterface().stopClient();
                SharePrefManager.getMinstance(getContext()).logout();
                startActivity(new Intent(getContext(), Login.class));
                getActivity().finish();
                break;
        }
    }
}
