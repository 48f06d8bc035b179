/*
 * Settings fragment for a password item's access limits: an optional expiry time picked in a
 * TimeSelector and an optional use count picked on a SeekBar, each switched on by a checkbox. It
 * reads the item from the "ItemsBean" argument in onCreate and pre-fills the controls from the
 * item's auth type in initData. The time picker is rebuilt on each onStart. The checkbox listener
 * keeps mAuthType in step with the two boxes, and getParmItem hands the current choices to the
 * host.
 */
package com.alrevo.fingerprint.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alrevo.common.utils.DateTimeUtil;
import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.bean.ParmItem;
import com.alrevo.fingerprint.httpHelper.password.FpPasswordListResult;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.feezu.liuli.timeselector.TimeSelector;
import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 设置参数fragment
 */
public class FpParmFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
    private TextView tvDeadline;
    private TextView tvShowNum;
    private SeekBar seekBar;
    private CheckBox cbTimeLimit;
    private TimeSelector timeSelector;
    private CheckBox cbNumLimit;
    private View mView;
    private String mExpireTime;
    /**
     * Use count, starting at 1 to match the seek bar's first progress; onProgressChanged updates
     * it.
     */
    private int mLimits = 1;
    /**
     * 2 means time only, 3 count only or neither box, 4 both; starts at 3 because both boxes start
     * unchecked.
     */
    private int mAuthType = 3;
    private boolean mTimeCb;
    private boolean mNumCb;
    private FpPasswordListResult.ItemsBean mItemsBean;

    public FpParmFragment() {
        // Required empty public constructor
    }

    public static FpParmFragment newInstance(Bundle args) {
        FpParmFragment fragment = new FpParmFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItemsBean = (FpPasswordListResult.ItemsBean) getArguments().getSerializable("ItemsBean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            mView = inflater.inflate(R.layout.fragment_parm, container, false);
            initView(mView);
            initData();
        }
        return mView;
    }

    private void initData() {
        // Listeners are attached before the setChecked and setProgress calls below, so pre-filling
        // also updates mTimeCb, mNumCb, mAuthType and mLimits through the callbacks.
        cbTimeLimit.setOnCheckedChangeListener(this);
        cbNumLimit.setOnCheckedChangeListener(this);
        seekBar.setProgress(1);//设置seekBar的默认值为1次
        tvShowNum.setText("1 次");
        // Type 2 fills only the expiry, 3 fills the count only when it is non-zero, and 4 fills
        // both when either is present; other types leave both boxes unchecked.
        switch (mItemsBean.getAuthType()) {
            case 2://仅有时间限制
                cbTimeLimit.setChecked(true);
                mExpireTime = mItemsBean.getExpireTime();
                tvShowNum.setText(mLimits + " 次");
                tvDeadline.setText("到期时间：" + DateTimeUtil.getTimeFormServertime(mExpireTime, "yyyy-MM-dd HH:mm"));
                break;
            case 3://仅低于某个次数限制
                // A count of 0 leaves the box unchecked and the bar at 1.
                if (mItemsBean.getLimits() != 0) {
                    cbNumLimit.setChecked(true);
                    seekBar.setProgress(mItemsBean.getLimits());
                    tvShowNum.setText(mItemsBean.getLimits() + " 次");
                }
                break;
            case 4://既有时间限制也有次数限制
                // Both boxes are checked even if only one value exists: limits 5 with an empty
                // expiry still checks both and sets the bar to 5.
                if (!TextUtil.isEmpty(mItemsBean.getExpireTime()) || mItemsBean.getLimits() > 0) {
                    cbTimeLimit.setChecked(true);
                    cbNumLimit.setChecked(true);
                    mLimits = mItemsBean.getLimits();
                    mExpireTime = mItemsBean.getExpireTime();
                    tvShowNum.setText(mLimits + " 次");
                    tvDeadline.setText("到期时间：" + DateTimeUtil.getTimeFormServertime(mExpireTime, "yyyy-MM-dd HH:mm"));
                    seekBar.setProgress(mLimits);
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("TAG", "onStart()");
        // The picker range runs from the current minute to the same minute ten years on: a start
        // of Y-MM-dd HH:mm gives an end of (Y+10)-MM-dd HH:mm.
        String now = stampToDate(System.currentTimeMillis());
        String[] split = now.split(" ");
        String data = split[0];
        String time = split[1];
        String[] ss = data.split("-");
        // 10 + parseInt is integer addition, since both operands are numbers before the first
        // string is appended.
        String s = 10 + Integer.parseInt(ss[0]) + "-" + ss[1] + "-" + ss[2];
        String end = s + " " + time;
        // Recreated on each onStart so its lower bound is the current minute; a chosen time
        // replaces mExpireTime and the deadline text.
        timeSelector = new TimeSelector(getContext(), new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                mExpireTime = time;
                tvDeadline.setText("到期时间：" + time);
            }
        }, now, end);
        timeSelector.setIsLoop(false);
    }

    private void initView(View mView) {
        tvDeadline = (TextView) mView.findViewById(R.id.tv_deadline);
        tvShowNum = (TextView) mView.findViewById(R.id.tv_show_num);
        seekBar = (SeekBar) mView.findViewById(R.id.seekBar);
        cbTimeLimit = (CheckBox) mView.findViewById(R.id.cb_time_limit);
        cbNumLimit = (CheckBox) mView.findViewById(R.id.cb_num_limit);

        tvDeadline.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_deadline) {
            // Opening the picker does not tick the time box; getParmItem reports the box state
            // apart from the time.
            timeSelector.show();
        }
    }

    /**
     * Formats epoch milliseconds in the default time zone with the minute-precision pattern passed
     * to the picker.
     */
    private String stampToDate(long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }

    /****************  滑动条  ******************/
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mLimits = progress;
        tvShowNum.setText(progress + " 次");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /****************  checkbox  ******************/
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.cb_time_limit) {
            if (isChecked) {
                mTimeCb = true;
            } else {
                mTimeCb = false;
            }
        } else if (id == R.id.cb_num_limit) {
            if (isChecked) {
                mNumCb = true;
            } else {
                mNumCb = false;
            }
        }
        // Both flags decide the type: time and count give 4, time alone 2, anything else 3, so
        // unchecking both boxes still yields 3.
        if (mTimeCb) {
            if (mNumCb) {//既有时间限制也有次数限制
                mAuthType = 4;
            } else {//仅有时间限制
                mAuthType = 2;
            }
        } else {//仅有次数限制
            mAuthType = 3;
        }
    }

    /*************         获取ParmItem          *************/
    public ParmItem getParmItem() {
        // Count and expiry are passed even when their boxes are unchecked, and the flags tell the
        // reader which apply; mExpireTime stays null if no time was loaded or chosen.
        ParmItem parmItem = new ParmItem();
        parmItem.setCbNum(mNumCb);
        parmItem.setCbTime(mTimeCb);
        parmItem.setNum(mLimits);
        parmItem.setTime(mExpireTime);
        parmItem.setAuthType(mAuthType);
        return parmItem;
    }
}
