/*
 * Shows the About page, a support-library fragment that only inflates the aboutuspage layout; both
 * activities place it in containerView from their settings menu item.
 */
package com.app.motorperformance.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.motorperformance.R;

public class AboutFragment extends Fragment{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aboutuspage, null);
    }
}
