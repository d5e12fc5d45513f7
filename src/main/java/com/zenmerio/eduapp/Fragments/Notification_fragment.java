/*
 * A fragment that only inflates its notification layout and shows it, with no data loading or
 * listeners.
 */
package com.zenmerio.eduapp.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenmerio.eduapp.R;

public class Notification_fragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            View view = inflater.inflate(R.layout.fragment_notification_fragment, container, false);

            return view;
        }
    }
