/*
 * Screen for adding a new numeric lock password: the user types it twice, can limit it by an
 * expiry time and by a use count, and can add a remark. Listeners on the check boxes, seek bar and
 * remark field keep mTimeCb, mNumCb, mAuthType, mLimits and mRemark current, and the time selector
 * built in onStart writes mExpireTime. A tap on the confirm view runs onSure, which validates the
 * input, fills an FpAddPasswordRequest from those fields and the Lock singleton, and hands it to
 * FpPasswordHelper together with mHandler. mHandler parses the reply and, on success, posts an
 * event and closes the screen with a result.
 */
package com.alrevo.fingerprint.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.fingerprint.FpCommonAdminPwdActivity;
import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.bean.EventBusEvent;
import com.alrevo.fingerprint.bean.Lock;
import com.alrevo.fingerprint.http.FpHttpAction;
import com.alrevo.fingerprint.httpHelper.password.FpAddPasswordRequest;
import com.alrevo.fingerprint.httpHelper.password.FpAddPasswordResult;
import com.alrevo.fingerprint.httpHelper.password.FpPasswordHelper;
import com.alrevo.fingerprint.utils.CharUtil;
import com.alrevo.fingerprint.view.IMultiClickView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.feezu.liuli.timeselector.TimeSelector;
import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * @Description 添加密码
 */

public class FpAddPasswordActivity extends FpCommonAdminPwdActivity implements IMultiClickView, SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener, TextWatcher {

    @BindView(R.id.et_new_pwd)
    EditText      etNewPwd;
    @BindView(R.id.et_sure_pwd)
    EditText      etSurePwd;
    @BindView(R.id.cb_time_limit)
    CheckBox      cbTimeLimit;
    @BindView(R.id.tv_deadline)
    TextView      tvDeadline;
    @BindView(R.id.cb_num_limit)
    CheckBox      cbNumLimit;
    @BindView(R.id.tv_show_num)
    TextView      tvShowNum;
    @BindView(R.id.et_remark)
    EditText      etRemark;
    @BindView(R.id.tv_btn_sure)
    TextView      tvBtnSure;
    @BindView(R.id.ll_old_pwd)
    LinearLayout  llOldPwd;
    @BindView(R.id.v_line)
    View          vLine;
    @BindView(R.id.seekBar)
    SeekBar       seekBar;

    /**
     * Created anew in every onStart, so its selectable range always begins at the current minute;
     * it is opened from onMultiClickResult.
     */
    private TimeSelector timeSelector;//时间选择器

    /**
     * Follows cbTimeLimit; decides whether onSure requires an expiry time and whether the request
     * carries one.
     */
    private boolean mTimeCb;//到期时间复选框

    /**
     * Follows cbNumLimit; decides whether mLimits is put into the request.
     */
    private boolean mNumCb;//使用次数复选框

    /**
     * Recomputed in onCheckedChanged from both check boxes; the start value 3 is the one used
     * while the time box is unchecked.
     */
    private int mAuthType = 3;//验证方式

    /**
     * Always the seek bar progress plus minProgress; the initial 1 matches a bar resting at
     * position 0.
     */
    private int mLimits = 1;//剩余次数

    /**
     * Set only by the time selector callback, so it stays null until the user picks a time.
     */
    private String mExpireTime;//到期时间

    /**
     * Rewritten on every edit of etRemark, so it is an empty string after the user clears the
     * field.
     */
    private String mRemark;//备注

    /**
     * Offset added to the seek bar progress so that position 0 means one use; for example,
     * progress 4 gives 5 uses.
     */
    private int minProgress = 1;//进度条，最小

    /**
     * Result code passed to setResult after a password is added successfully.
     */
    private static int RESULT_CODE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_add_password);
        ButterKnife.bind(this);
        initBar("添加锁密码");
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both ends of the range use the yyyy-MM-dd HH:mm format from stampToDate, and the
        // splitting below depends on that format.
        String now = stampToDate(System.currentTimeMillis());// time format yyyy-MM-dd HH:mm
        String[] nows = now.split(" ");
        // The end of the range is the same minute ten years later: the year is parsed as an int
        // and increased by 10, while month, day and time are copied unchanged.
        String before = nows[0].split("-")[0];
        String time = Integer.parseInt(before) + 10 + "-" + nows[0].split("-")[1] + "-" + nows[0].split("-")[2] + " " + nows[1];
        // The picked time is stored in mExpireTime and shown in tvDeadline; onSure requires it
        // whenever the time box is checked.
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                mExpireTime = time;
                tvDeadline.setText("到期时间：" + time);
            }
        }, now, time);
        timeSelector.setIsLoop(false);
    }

    /**
     * Hides the old-password row and its divider and limits both password fields to at most 8
     * digits. The confirm and deadline views go through dealMultiClickListener, and the seek bar,
     * check boxes and remark field report to this activity's listener methods.
     */
    public void initView() {
        super.initView();
        tvShowNum.setText(mLimits + " 次");
        llOldPwd.setVisibility(View.GONE);
        vLine.setVisibility(View.GONE);
        setLength(etNewPwd);
        setLength(etSurePwd);

        dealMultiClickListener(this, tvBtnSure);
        dealMultiClickListener(this, tvDeadline);

        seekBar.setOnSeekBarChangeListener(this);
        cbTimeLimit.setOnCheckedChangeListener(this);
        cbNumLimit.setOnCheckedChangeListener(this);
        etRemark.addTextChangedListener(this);
    }

    @Override
    public void onMultiClickResult(View view) {
        // The confirm view starts validation and the request; the deadline text opens the time
        // selector.
        switch (view.getId()) {
            case R.id.tv_btn_sure:
                onSure();
                break;
            case R.id.tv_deadline:
                timeSelector.show();
                break;
            default:
                break;
        }
    }

    /**
     * 将时间戳转换为时间
     */
    public String stampToDate(long s) {
        String res;
        // Formats a millisecond timestamp in the device's default time zone as yyyy-MM-dd HH:mm.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }


    /**
     * 使用次数滑动进度条处理
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Stores progress plus the offset, so the count sent to the server is never below
        // minProgress; for example, progress 0 both shows and stores 1.
        mLimits = progress + minProgress;
        tvShowNum.setText((progress + minProgress) + " 次");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * 选中框选择选中处理
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int i = buttonView.getId();
        if (i == R.id.cb_time_limit) {
            if (isChecked) {
                mTimeCb = true;
            } else {
                mTimeCb = false;
            }
        } else if (i == R.id.cb_num_limit) {
            if (isChecked) {
                mNumCb = true;
            } else {
                mNumCb = false;
            }

        }
        // Both flags are checked again on every change. Both boxes checked gives 4, only the time
        // box gives 2, and an unchecked time box gives 3 whatever the count box shows.
        if (mTimeCb) {
            if (mNumCb) {
                mAuthType = 4;
            } else {
                mAuthType = 2;
            }
        } else {
            mAuthType = 3;
        }
    }

    /**
     * 添加密码
     */
    private void onSure() {
        // Checks run in order and stop at the first failure with a toast: the length of both
        // entries, then that they match, then an expiry time if the time box is checked, then a
        // count if the count box is checked.
        if (!canGo()) {
            ToastUtil.showShort(this, "请输入4~8位密码");
            return;
        }

        String newPwd = etNewPwd.getText().toString();
        String surePwd = etSurePwd.getText().toString();

        if (!newPwd.equals(surePwd)) {
            ToastUtil.showShort(this, "密码不一致");
            return;
        }

        if (mTimeCb) {
            if (TextUtil.isEmpty(mExpireTime)) {
                ToastUtil.showShort(this, "请设置密码有效期");
                return;
            }
        }

        if (mNumCb) {
            if (mLimits == 0) {
                ToastUtil.showShort(this, "请设置密码使用次数");
                return;
            }
        }

        // The loading dialog shown here is closed by mHandler when the reply arrives.
        showDialogLoading(getResources().getString(R.string.adding));

        FpAddPasswordRequest fpAddPasswordRequest = new FpAddPasswordRequest();
        // Lock code, user id and admin password are read from the Lock singleton at the moment of
        // the tap.
        fpAddPasswordRequest.setLockCode(Lock.getInstance().getLockCode());
        fpAddPasswordRequest.setUserId(Lock.getInstance().getUserId());
        fpAddPasswordRequest.setAdminPwd(Lock.getInstance().getAdminPwd());

        // Optional fields are set only when they apply: the remark when it is non-empty, the use
        // count only with the count box checked, and the expiry time only with the time box
        // checked.
        if (!TextUtil.isEmpty(mRemark)) {
            fpAddPasswordRequest.setRemark(mRemark);
        }

        if (mNumCb) {
            fpAddPasswordRequest.setLimits(mLimits);
        }

        if (mTimeCb) {
            fpAddPasswordRequest.setExpireTime(mExpireTime);
        }


        // The password is passed through MD5Helper.Encrypt5 before it goes into the request; the
        // auth type tells which limits apply.
        fpAddPasswordRequest.setPassword(MD5Helper.Encrypt5(newPwd));
        fpAddPasswordRequest.setAuthType(mAuthType);


        // mHandler handles the reply and reads it as a String from msg.obj.
        FpPasswordHelper.addNewPassword(mHandler, fpAddPasswordRequest);

    }

    /**
     * Created while the activity is constructed, so its messages run on that thread's looper. An
     * empty or null body is treated as a network failure for every message type.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String ret = (String) msg.obj;

            if (TextUtils.isEmpty(ret)) {
                dismissDialogLoading();
                ToastUtil.showShort(FpAddPasswordActivity.this, getResources().getString(R.string.network_exception));
                return;
            }

            switch (msg.what) {
                case FpHttpAction.POST_ADD_PASSWORD: {
                    dismissDialogLoading();

                    // A parse exception is printed and leaves addResult null, which is then
                    // reported as a server error.
                    FpAddPasswordResult addResult = null;
                    try {
                        Gson gson = new Gson();
                        addResult = gson.fromJson(ret, FpAddPasswordResult.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (addResult == null) {
                        ToastUtil.showShort(FpAddPasswordActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }

                    // A failed reply whose code is "407" opens showAdminDialog from the parent
                    // class; any other failure shows the server's message.
                    if (!addResult.isOk()) {
                        if (addResult.getCode() != null && addResult.getCode().equals("407")) {
                            showAdminDialog();
                        } else {
                            ToastUtil.showShort(FpAddPasswordActivity.this, addResult.getMsg());
                        }
                        return;
                    }

                    ToastUtil.showShort(FpAddPasswordActivity.this, getResources().getString(R.string.add_success));
                    //发送添加密码结果
                    EventBus.getDefault().post(new EventBusEvent("PASSWORD_ADD"));

                    // Finishing waits 1000 ms so the success toast can be seen; the caller
                    // receives RESULT_CODE with an empty Intent.
                    tvBtnSure.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent data = new Intent();
                            setResult(RESULT_CODE, data);
                            finish();
                        }
                    }, 1000);


                    break;
                }
                default:
                    break;
            }

        }
    };

    /**
     * 校验新密码输入
     */
    public boolean canGo() {
        // Needs at least 4 characters in both fields; the limit of 8 characters and the
        // digits-only rule come from the filters in setLength.
        if (!TextUtil.isEmpty(etNewPwd.getText().toString()) && !TextUtil.isEmpty(etSurePwd.getText().toString()) && etNewPwd.getText().length() >= 4 && etSurePwd.getText().length() >= 4)
            return true;
        return false;
    }

    public void setLength(EditText editText) {
        // Replaces any existing filters with two. The first rejects a whole insertion if any
        // character fails CharUtil.isNumber, since returning "" drops it and null keeps it; for
        // example, pasting "12a4" inserts nothing. A LengthFilter then caps the text at 8
        // characters.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!CharUtil.isNumber(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        }, new InputFilter.LengthFilter(8)
        });

    }

    /**
     * 备注
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps mRemark equal to the whole current text of the field after each edit.
        mRemark = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
