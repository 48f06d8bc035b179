/*
 * Base for fragments that caches the host activity and its fragment manager in onCreate and offers
 * typed view lookup.
 */
package com.alrevo.smarthome.cigar.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * fragment父类，方便使用
 *
 */

public abstract class BaseFragment extends Fragment {

    private FragmentActivity mActivity;
    private FragmentManager fgmr;
    private AlertDialog myDialog;

    public void onCreate(Bundle savedInstanceState) {
        // getActivity() must be non-null here; these run before super.onCreate.
        mActivity = getActivity();
        fgmr = mActivity.getSupportFragmentManager();
        super.onCreate(savedInstanceState);
    }

    public <T extends View> T findView( int i, View view) {
        return (T) view.findViewById(i);
    }
}
