/*
 * Second page of the device guide: a full-screen transparent dialog holding eight highlight
 * layouts and two text labels, each placed through its own set...Location method.
 * DeviceGuideFirstFragment shows it, then calls those setters with coordinates already shifted for
 * the status bar. The setters therefore work only after show has let onCreateDialog assign the
 * layouts. One instance lives in a static field and is reused, and the close button is its only
 * dismiss control.
 */
package com.alrevo.smarthome.aircleaner.fragment;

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

public class DeviceGuideSecondFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Lock used by newInstance so concurrent first calls create one instance.
     */
    private static Object Synobject = new Object();
    /**
     * Shared instance, never cleared here, so each later show reuses the same fragment.
     */
    private static DeviceGuideSecondFragment loadingDialog;

    /**
     * Text labels placed apart from their buttons' highlights, at offsets chosen by the first
     * page.
     */
    private RelativeLayout mAutoText;
    private RelativeLayout mSwitchText;

    private RelativeLayout mListLayout;
    private RelativeLayout mAutoLayout;
    private RelativeLayout mSwitchLayout;
    private RelativeLayout mWaterLayout;
    private RelativeLayout mHumidityLayout;
    private RelativeLayout mAnionLayout;
    private RelativeLayout mBlowLayout;
    private RelativeLayout mSettingLayout;

    public static DeviceGuideSecondFragment newInstance() {
        synchronized (Synobject) {
            if (loadingDialog == null) {
                loadingDialog = new DeviceGuideSecondFragment();
            }
        }

        return loadingDialog;
    }

    /**
     * Dismisses the shared instance if it exists; exceptions from dismiss are printed and
     * swallowed.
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
        // The layouts found here stay null until this runs, and every set...Location method passes
        // them to ScreenUtils.setViewLocation.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.device_guide_second, null);
        mAutoText = (RelativeLayout) view.findViewById(R.id.guide_auto_text);
        mSwitchText = (RelativeLayout) view.findViewById(R.id.guide_switch_text);

        mListLayout = (RelativeLayout) view.findViewById(R.id.guide_list_layout);
        mAutoLayout = (RelativeLayout) view.findViewById(R.id.guide_auto_layout);
        mSwitchLayout = (RelativeLayout) view.findViewById(R.id.guide_switch_layout);
        mWaterLayout = (RelativeLayout) view.findViewById(R.id.guide_water_layout);
        mHumidityLayout = (RelativeLayout) view.findViewById(R.id.guide_humidity_layout);
        mAnionLayout = (RelativeLayout) view.findViewById(R.id.guide_anion_layout);
        mBlowLayout = (RelativeLayout) view.findViewById(R.id.guide_blowing_layout);
        mSettingLayout = (RelativeLayout) view.findViewById(R.id.guide_setting_layout);


        TextView close = (TextView) view.findViewById(R.id.guide_close);
        close.setOnClickListener(this);

        Dialog dialog = new Dialog(getActivity(), R.style.guideDialog);
        dialog.setContentView(view);
        // Outside taps do not dismiss; the close button handled in onClick does.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // Full-window transparent overlay, so coordinates measured on the screen beneath line up
        // with the layouts here.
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
            // Completes the add before show returns, so the caller can position the layouts right
            // away; any exception is printed rather than thrown.
            manager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first page passes the auto button's x minus 80, and its y minus the status bar height
     * minus 90.
     */
    public void setAutoTextLocation(int x, int y) {
        ScreenUtils.setViewLocation(mAutoText, x, y);
    }

    /**
     * The first page passes the switch button's x minus 60, and its y minus the status bar height
     * minus 72.
     */
    public void setSwitchTextLocation(int x, int y) {
        ScreenUtils.setViewLocation(mSwitchText, x, y);
    }


    /**
     * The first page passes the list position with x raised by 100 and y lowered by the status bar
     * height plus 80.
     */
    public void setListLocation(int x, int y) {
        ScreenUtils.setViewLocation(mListLayout, x, y);
    }
    public void setAutoLocation(int x, int y) {
        ScreenUtils.setViewLocation(mAutoLayout, x, y);
    }
    public void setSwitchLocation(int x, int y) {
        ScreenUtils.setViewLocation(mSwitchLayout, x, y);
    }
    public void setWaterLocation(int x, int y) {
        ScreenUtils.setViewLocation(mWaterLayout, x, y);
    }
    public void setHumidityLocation(int x, int y) {
        ScreenUtils.setViewLocation(mHumidityLayout, x, y);
    }
    public void setAnionLocation(int x, int y) {
        ScreenUtils.setViewLocation(mAnionLayout, x, y);
    }
    public void setBlowLocation(int x, int y) {
        ScreenUtils.setViewLocation(mBlowLayout, x, y);
    }
    public void setSettingLocation(int x, int y) {
        ScreenUtils.setViewLocation(mSettingLayout, x, y);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.guide_close) {
            dismiss();
        }
    }



}
