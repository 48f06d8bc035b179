/*
 * Base for fragments, with helpers to find views, add click effects, read strings and swap
 * fragments in the host's R.id.fragment_container. It also shows a loading dialog that is built
 * anew on each call and closed through dismissDialog.
 */
package com.alrevo.smarthome;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alrevo.smarthome.utils.ClickEffectUtil;
import com.alrevo.smarthome.utils.StringUtils;

/**
 * fragment基类
 */
public class BaseFragment extends Fragment {

    private FragmentManager fragmentManager;
    private Dialog mydialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate. The fragment is already attached at this point, so
        // getActivity() is non-null, and replaceFragment uses this manager later.
        fragmentManager = getActivity().getSupportFragmentManager();
        super.onCreate(savedInstanceState);
    }

    public <T extends View> T findView(int viewId, View view) {
        return (T) view.findViewById(viewId);
    }

    public void setClickEffect(View v) {
        ClickEffectUtil.set(v);
    }

    public String getResourcesString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * isBack is ignored: every call replaces the fragment and adds a back-stack entry.
     */
    public void replaceFragment(Fragment fragment, boolean isBack) {
        fragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void ShowLoading(String msg) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_loading, null);
        TextView tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        RelativeLayout dialog_rl = (RelativeLayout) view.findViewById(R.id.dialog_rl);
        dialog_rl.setBackgroundResource(R.drawable.loading_bg);
        // Each call makes a fresh dialog and overwrites mydialog, so dismissDialog reaches only
        // the latest one.
        mydialog = new Dialog(getActivity(), R.style.loadingDialog);
        mydialog.setContentView(view);
        mydialog.setCanceledOnTouchOutside(false);
        if (StringUtils.isEmpty(msg)) {
            tv_loading.setVisibility(View.GONE);
        } else {
            tv_loading.setVisibility(View.VISIBLE);
            tv_loading.setText(msg);
        }
        mydialog.show();
    }

    public void dismissDialog() {
        if (mydialog != null && mydialog.isShowing()) {
            mydialog.dismiss();
            // Cleared after dismissal; ShowLoading builds a new dialog each time anyway.
            mydialog = null;
        }

    }

}
