/*
 * Shows one fragment at a time in main_container, swapping it when a bottom tab or the
 * notification item is chosen; search opens a separate activity instead. As a BaseActivity it is
 * told when the call service is bound, and it then starts the call client once, under an id built
 * from the stored login data. Hosted fragments reach that same bound service through
 * get_SinchServiceInterface and callUserAudio, which only forward to it.
 */
package com.zenmerio.eduapp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sinch.android.rtc.calling.Call;
import com.zenmerio.eduapp.Activities.SearchActivity;
import com.zenmerio.eduapp.Fragments.CallFragment;
import com.zenmerio.eduapp.Fragments.GuidanceFragment;
import com.zenmerio.eduapp.Fragments.Home_Fragment;
import com.zenmerio.eduapp.Fragments.Notification_fragment;
import com.zenmerio.eduapp.Fragments.PassageFragment;
import com.zenmerio.eduapp.Fragments.SettingFragment;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.Models.User;
import com.zenmerio.eduapp.Services.BaseActivity;
import com.zenmerio.eduapp.Services.SinchService;

import java.util.Map;

/**
 * Main screen: a bottom navigation over the home, call, teachers, passages and settings tabs, and
 * a toolbar with notifications and search. It starts the call client for the logged-in user.
 */
public class MainActivity extends BaseActivity {
    private BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // The listener is set before the selected item, so setSelectedItemId below fires it, and
        // the first fragment is shown through the same path as a tap.
        bottomNavigationView.setOnNavigationItemSelectedListener(this::onNavigationItemSelected);
        // Group_Create comes back here with create_group_success, so the new group shows on the
        // call tab.
        if (getIntent().getBooleanExtra("create_group_success", false)) {
            bottomNavigationView.setSelectedItemId(R.id.nav_call);
        } else {
            bottomNavigationView.setSelectedItemId(R.id.nav_home);
        }
    }

    /**
     * Each selection builds a new fragment, so a tab keeps no state from its last visit. Any id
     * not listed, nav_home included, falls through to Home_Fragment. Returning true marks the
     * tapped item as selected.
     */
    private boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_call:
                showFragment(new CallFragment());
                break;
            case R.id.nav_guidance:
                showFragment(new GuidanceFragment());
                break;
            case R.id.nav_passage:
                showFragment(new PassageFragment());
                break;
            case R.id.nav_setting:
                showFragment(new SettingFragment());
                break;
            default:
                showFragment(new Home_Fragment());
        }
        return true;
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment was showing, so only one sits in the container. The
        // transaction is not added to the back stack, so back leaves the activity instead of
        // returning to the previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_notification) {
            // The notification list takes the container just like a tab does, but the bottom bar
            // still highlights the tab chosen before.
            showFragment(new Notification_fragment());
            return true;
        } else if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The client runs under user_type + id, e.g. "student42", the ids the other screens dial.
     */
    @Override
    protected void onServiceConnected() {
        User user = SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data();
        // The check keeps a later reconnect of the service from starting a second client while one
        // is already running.
        if (!getSinchServiceInterface().isStarted()) {
            getSinchServiceInterface().startClient(user.getUser_type() + user.getId());
        }
    }

    public SinchService.SinchServiceInterface get_SinchServiceInterface() {
        return getSinchServiceInterface();
    }

    /**
     * Returns the call object the service creates, so the caller can attach listeners to it and
     * read its id.
     */
    public Call callUserAudio(String userId, Map<String, String> headers) {
        return getSinchServiceInterface().callUserAudio(userId, headers);
    }
}
