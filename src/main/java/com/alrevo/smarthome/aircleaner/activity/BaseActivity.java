/*
 * Base for the app's activities: each instance registers with the application object in onCreate
 * and is removed in onDestroy, the font scale is pinned, and helpers wrap the loading dialog, the
 * password guide dialog and fragment transactions on R.id.fragment_container. Subclasses must call
 * super.onCreate before using the fragment helpers, because fgmr is set there, and their layout
 * must contain fragment_container.
 */
package com.alrevo.smarthome.aircleaner.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.aircleaner.customView.LoadingDialog;
import com.alrevo.smarthome.aircleaner.fragment.ModifyPwdGuideFragment;
import com.alrevo.smarthome.utils.ClickEffectUtil;

public abstract class BaseActivity extends AppCompatActivity {
    private Dialog myDialog;
    /**
     * Set in onCreate and null before it.
     */
    public FragmentManager fgmr;
    /**
     * Holds only the latest transaction; each helper begins a new one and commits it.
     */
    public FragmentTransaction fgts;
    private TextView tv_loading;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fgmr = getSupportFragmentManager();
        SmartHomeApplication.getInstance().addActivity(this);
    }

    /**
     * The cast is unchecked, so a wrong T shows up as a ClassCastException where the result is
     * assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id, View view) {
        return (T) view.findViewById(id);
    }

    public void setClickEffect(View view) {
        ClickEffectUtil.set(view);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // 固定字体缩放，不跟随系统设置
        res.getConfiguration().fontScale = 1;
        res.updateConfiguration(null, null);
        return res;
    }

    /**
     * Returns true without showing anything when the instance from newInstance is already added,
     * and false after showing it with the given text.
     */
    public boolean showDialog(String text) {
        LoadingDialog myLoadingDialog = LoadingDialog.newInstance(this);

        if (!myLoadingDialog.isAdded()) {
            myLoadingDialog.show(getSupportFragmentManager(), "LoginDialog");
            myLoadingDialog.setText(this, text);
        } else {
            return true;
        }
        return false;
    }

    public void dismissDialog() {
        LoadingDialog.LoadingDialogDismiss();
    }

    public boolean showGuide() {
        ModifyPwdGuideFragment myModifyPwdGuideFragment = ModifyPwdGuideFragment.newInstance(this);

        if (!myModifyPwdGuideFragment.isAdded()) {
            myModifyPwdGuideFragment.show(getSupportFragmentManager(), "LoginDialog");
        } else {
            return true;
        }
        return false;
    }

    public void dismissGuide() {
        ModifyPwdGuideFragment.LoadingDialogDismiss();
    }

    /**
     * Replaces the container's fragment and records it on the back stack so Back restores the
     * previous one; replaceFragmentNoBack does the same without the back stack entry, so Back does
     * not undo it.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        fgts = fgmr.beginTransaction();
        fgts.replace(R.id.fragment_container, fragment, tag);
        fgts.addToBackStack(null);
        fgts.commit();
    }

    public void replaceFragmentNoBack(Fragment fragment, String tag) {
        fgts = fgmr.beginTransaction();
        fgts.replace(R.id.fragment_container, fragment, tag);
        fgts.commit();
    }

    public void addFragment(Fragment fragment, String tag) {
        fgts = fgmr.beginTransaction();
        fgts.add(R.id.fragment_container, fragment, tag);
        fgts.addToBackStack(null);
        fgts.commit();
    }

    public void addFragmentNoBack(Fragment fragment, String tag) {
        fgts = fgmr.beginTransaction();
        fgts.add(R.id.fragment_container, fragment, tag);
        fgts.commit();
    }

    /**
     * Ignores both arguments and always passes left_in and right_out.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * Pairs with addActivity in onCreate.
     */
    protected void onDestroy() {
        super.onDestroy();
        SmartHomeApplication.getInstance().removeActivity(this);
    }
}
