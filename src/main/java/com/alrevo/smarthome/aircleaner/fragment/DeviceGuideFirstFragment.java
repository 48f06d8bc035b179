/*
 * First page of a two-page guide overlay for the device screen: a full-screen transparent dialog
 * with four highlight layouts plus close and next buttons. The host shows it, positions the four
 * layouts through the set...Location methods, and hands over the x/y of eight other controls as
 * two-element arrays. Next dismisses this page and shows the shared DeviceGuideSecondFragment,
 * placing its highlights from those stored coordinates. Both pages are static singletons reused
 * across calls.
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

public class DeviceGuideFirstFragment extends DialogFragment implements View.OnClickListener {

    private static Object Synobject = new Object();
    /**
     * Shared instance returned by every newInstance call; never cleared in this class.
     */
    private static DeviceGuideFirstFragment loadingDialog;

    /**
     * Recorded in show and reused by showGuideFragment to show the second page.
     */
    private FragmentManager mFragmentManager;
    /**
     * Set in onCreateDialog; used only to read the status bar height when placing the second page.
     */
    private Activity mContext;

    private RelativeLayout mTmpLayout;
    private RelativeLayout mHumidityLayout;
    private RelativeLayout mPmLayout;
    private RelativeLayout mHchoLayout;

    /**
     * Each array holds an x at index 0 and a y at index 1. Until a setter replaces it, the default
     * is {0, 0}, which places that highlight at the bare offsets.
     */
    int[] mList = new int[2];
    int[] mAuto = new int[2];
    int[] mSwitch = new int[2];
    int[] mWater = new int[2];
    int[] mHumidity = new int[2];
    int[] mAnion = new int[2];
    int[] mBlow = new int[2];
    int[] mSetting = new int[2];


    public static DeviceGuideFirstFragment newInstance() {
        synchronized (Synobject) {
            if (loadingDialog == null) {
                loadingDialog = new DeviceGuideFirstFragment();
            }
        }

        return loadingDialog;
    }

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
        mContext = getActivity();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.device_guide_first, null);
        mTmpLayout = (RelativeLayout) view.findViewById(R.id.guide_tmp_layout);
        mHumidityLayout = (RelativeLayout) view.findViewById(R.id.guide_humidity_layout);
        mPmLayout = (RelativeLayout) view.findViewById(R.id.guide_pm_layout);
        mHchoLayout = (RelativeLayout) view.findViewById(R.id.guide_hcho_layout);

        TextView close = (TextView) view.findViewById(R.id.guide_close);
        TextView next = (TextView) view.findViewById(R.id.guide_next);
        close.setOnClickListener(this);
        next.setOnClickListener(this);

        Dialog dialog = new Dialog(getActivity(), R.style.guideDialog);
        dialog.setContentView(view);
        // Outside taps do not close the guide; the close and next buttons in onClick do.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // Transparent and MATCH_PARENT, so the overlay covers the whole window and the given
        // coordinates line up with the screen below.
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
            // Recorded only if super.show did not throw; otherwise onClick falls back to
            // getFragmentManager.
            mFragmentManager = manager;
            // Completes the add before returning, so onCreateDialog has assigned the layouts the
            // location setters use.
            manager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTmpLocation(int x, int y) {
        ScreenUtils.setViewLocation(mTmpLayout, x, y);
    }

    public void setHumidityLocation(int x, int y) {
        ScreenUtils.setViewLocation(mHumidityLayout, x, y);
    }
    public void setPmLocation(int x, int y) {
        ScreenUtils.setViewLocation(mPmLayout, x, y);
    }
    public void setHchoLocation(int x, int y) {
        ScreenUtils.setViewLocation(mHchoLayout, x, y);
    }

    /**
     * Keeps the caller's array itself, not a copy, so later changes to it move the second page's
     * list highlight. An array shorter than two throws in showGuideFragment.
     */
    public void setList(int[] list) {
        mList = list;
    }
    public void setAuto(int[] auto) {
        mAuto = auto;
    }
    public void setSwitch(int[] sw) {
        mSwitch = sw;
    }
    public void setWater(int[] water) {
        mWater = water;
    }
    public void setHumidity(int[] humidity) {
        mHumidity = humidity;
    }
    public void setAnion(int[] anion) {
        mAnion = anion;
    }
    public void setBlow(int[] blow) {
        mBlow = blow;
    }
    public void setSetting(int[] setting) {
        mSetting = setting;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.guide_close) {
            dismiss();
        } else if (id == R.id.guide_next) {
            // Read before dismiss() so the manager is taken while this fragment is still attached.
            if (mFragmentManager == null) {
                mFragmentManager = getFragmentManager();
            }
            dismiss();
            showGuideFragment();
        }
    }

    // Positions of the second guide's highlights, shifted up by the status bar height
    private void showGuideFragment() {
        // show runs first so the second page's layouts exist before its setters are called.
        DeviceGuideSecondFragment guide = DeviceGuideSecondFragment.newInstance();
        guide.show(mFragmentManager, "");
        // For example, with mList {200, 500} and a 60-pixel status bar, the list highlight goes to
        // (300, 360).
        guide.setListLocation(mList[0] + 100, mList[1] - ScreenUtils.getStatusBarHeight(mContext) - 80);
        guide.setAutoLocation(mAuto[0], mAuto[1] - ScreenUtils.getStatusBarHeight(mContext));
        guide.setSwitchLocation(mSwitch[0], mSwitch[1] - ScreenUtils.getStatusBarHeight(mContext));
        // The text labels use fixed offsets from their buttons. With mAuto {400, 900} and a
        // 60-pixel status bar the auto label gets (320, 750); the switch label subtracts 60 and 72
        // instead.
        guide.setAutoTextLocation(mAuto[0] - 80, mAuto[1] - ScreenUtils.getStatusBarHeight(mContext) - 90);
        guide.setSwitchTextLocation(mSwitch[0] - 60, mSwitch[1] - ScreenUtils.getStatusBarHeight(mContext) - 72);
        guide.setWaterLocation(mWater[0], mWater[1] - ScreenUtils.getStatusBarHeight(mContext));
        guide.setHumidityLocation(mHumidity[0], mHumidity[1] - ScreenUtils.getStatusBarHeight(mContext));
        guide.setAnionLocation(mAnion[0], mAnion[1] - ScreenUtils.getStatusBarHeight(mContext));
        guide.setBlowLocation(mBlow[0], mBlow[1] - ScreenUtils.getStatusBarHeight(mContext));
        guide.setSettingLocation(mSetting[0], mSetting[1] - ScreenUtils.getStatusBarHeight(mContext));
    }
}
