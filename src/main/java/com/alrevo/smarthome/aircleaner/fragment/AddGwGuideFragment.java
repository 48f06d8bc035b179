/*
 * Shows a full-screen guide dialog with a transparent background over the gateway-adding screen,
 * with three highlight layouts and a guide_know button. One instance is kept in a static field and
 * reused by newInstance. Callers must call show first. Its executePendingTransactions lets
 * onCreateDialog assign the three layouts, and the set...Location methods then pass those layouts
 * with their coordinates to ScreenUtils.setViewLocation. Before that the layouts are null.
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

public class AddGwGuideFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Lock object guarding the lazy creation of the shared instance in newInstance.
     */
    private static Object Synobject = new Object();
    /**
     * Shared instance, never cleared in this class, so every newInstance call returns the same
     * fragment whatever Activity is passed.
     */
    private static AddGwGuideFragment loadingDialog;

    private RelativeLayout mNameLayout;
    private RelativeLayout mIdLayout;
    private RelativeLayout mScanLayout;

    public static AddGwGuideFragment newInstance(Activity activity) {
        synchronized (Synobject) {
            if (loadingDialog == null) {
                loadingDialog = new AddGwGuideFragment();
            }
        }

        return loadingDialog;
    }

    /**
     * Dismisses the shared instance if one was ever created; any exception from dismiss is printed
     * and swallowed.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.add_gateway_guide, null);
        mNameLayout = (RelativeLayout) view.findViewById(R.id.guide_name_layout);
        mIdLayout = (RelativeLayout) view.findViewById(R.id.guide_id_layout);
        mScanLayout = (RelativeLayout) view.findViewById(R.id.guide_scan_layout);

        TextView know = (TextView) view.findViewById(R.id.guide_know);
        know.setOnClickListener(this);

        Dialog dialog = new Dialog(getActivity(), R.style.guideDialog);
        dialog.setContentView(view);
        // Taps outside the dialog do not close the guide; onClick closes it on guide_know.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // The transparent background and MATCH_PARENT size make the overlay cover the whole
        // window, so coordinates given to the set...Location methods line up with the screen
        // beneath.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
            // Running pending transactions completes the add before show returns, so the layouts
            // are ready for the location setters. Any exception, such as one from showing while
            // already added, is only printed.
            manager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNameLocation(int x, int y) {
        ScreenUtils.setViewLocation(mNameLayout, x, y);
    }

    public void setIdLocation(int x, int y) {
        ScreenUtils.setViewLocation(mIdLayout, x, y);
    }

    public void setScanLocation(int x, int y) {
        ScreenUtils.setViewLocation(mScanLayout, x, y);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.guide_know) {
            dismiss();
        }
    }
}
