/*
 * Keeps one guide dialog for the whole process, created once under a lock by newInstance and
 * returned to every later caller. show runs its transaction at once and onCreateDialog builds the
 * layout. onStart then stretches the window over the screen with a clear background, setLocation
 * moves the hint, and the guide_know button dismisses it.
 */
package com.alrevo.smarthome.aircleaner.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.utils.ScreenUtils;

/**
 * Full-window guide overlay over a modify-password screen: a hint placed at the old-password field
 * (setLocation) and a "got it" button; one instance is shared process-wide.
 */
public class ModifyPwdGuideFragment extends DialogFragment implements View.OnClickListener {

    private static Object Synobject = new Object();
    private static ModifyPwdGuideFragment loadingDialog;

    private RelativeLayout mPwdLayout;

    public static ModifyPwdGuideFragment newInstance(Activity activity) {
        synchronized (Synobject) {
            if (loadingDialog == null) {
                loadingDialog = new ModifyPwdGuideFragment();
            }
        }
        return loadingDialog;
    }

    /**
     * Exceptions from dismiss are printed, not thrown, so callers need not check whether the guide
     * is showing. With no instance made yet, it does nothing.
     */
    public static synchronized void LoadingDialogDismiss() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.modify_pwd_guide, null);
        mPwdLayout = (RelativeLayout) view.findViewById(R.id.guide_pwd_layout);
        TextView know = (TextView) view.findViewById(R.id.guide_know);
        know.setOnClickListener(this);

        Dialog dialog = new Dialog(getActivity(), R.style.guideDialog);
        dialog.setContentView(view);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // MATCH_PARENT in both directions with a transparent background makes the guide cover the
        // window, while what lies under its clear parts stays visible.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
            // Runs the show transaction now, so the layout exists before the caller places it.
            manager.executePendingTransactions();
        } catch (Exception e) {
            // An exception from showing or from running the transaction is printed and swallowed,
            // so the caller goes on as if the guide were shown.
            e.printStackTrace();
        }
    }

    /** Call only after show(). */
    public void setLocation(int x, int y) {
        // mPwdLayout is set only in onCreateDialog, so it is null until show() has run the
        // transaction.
        ScreenUtils.setViewLocation(mPwdLayout, x, y);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.guide_know) {
            dismiss();
        }
    }
}
