/*
 * Runs one fingerprint enrolment on the lock. initData sends an add request, or a re-enrol request
 * when a "fingerId" extra is given. Once the server accepts it, mHandler polls the enrolment state
 * while a 15-second countdown runs. The state reply drives the screen: 0 polls again until the
 * countdown has expired, 1 shows success and posts a FINGER_ADD event, and 2 shows failure. The
 * text on the confirm button records which outcome is on screen, and onMultiClickResult reads it
 * to either start over through initData or finish with RESULT.
 */
package com.alrevo.fingerprint.app.fingerManager;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrevo.common.utils.ToastUtil;
import com.alrevo.fingerprint.FpCommonAdminPwdActivity;
import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.bean.CommonResult;
import com.alrevo.fingerprint.bean.EventBusEvent;
import com.alrevo.fingerprint.bean.Lock;
import com.alrevo.fingerprint.http.FpHttpAction;
import com.alrevo.fingerprint.httpHelper.finger.FpAddFingerRequest;
import com.alrevo.fingerprint.httpHelper.finger.FpFingerHelper;
import com.alrevo.fingerprint.httpHelper.finger.FpFingerStateRequest;
import com.alrevo.fingerprint.httpHelper.finger.FpFingerStateResult;
import com.alrevo.fingerprint.httpHelper.finger.FpResetFingerRequest;
import com.alrevo.fingerprint.view.FpCustomTitleBar;
import com.alrevo.fingerprint.view.IMultiClickView;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.greenrobot.eventbus.EventBus;

public class FpEnterFingerActivity extends FpCommonAdminPwdActivity implements IMultiClickView {

    // 返回上一级activity的resultCode
    public static final int RESULT = 1;

    @BindView(R.id.ctb_title_bar)
    FpCustomTitleBar mCtbTitleBar;

    @BindView(R.id.iv_hint)
    ImageView mIvHint;

    @BindView(R.id.tv_state)
    TextView mTvState;

    @BindView(R.id.btn_cancel)
    Button mBtnCancel;

    @BindView(R.id.btn_sure)
    Button mBtnSure;

    @BindView(R.id.tv_hint)
    TextView mTvHint;

    // 录入指纹超时控制
    private CountDownTimer mDownTimer;

    // 是否超时
    private boolean isOverTime;

    // 用户id
    private int mUserId;

    // 门锁编码
    private String mLockCode;

    // 查询录入状态的结果
    private FpFingerStateResult mFingerFpFingerStateResult;

    /**
     * An empty or missing value means a new fingerprint is added; otherwise this fingerprint is
     * re-enrolled.
     */
    private String mFingerId;

    // 处理网络请求结果的handler
    private Handler mHandler = new Handler() {
        // Handles the add, re-enrol and state replies, which are told apart by msg.what; msg.obj
        // holds the raw reply text.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;

            switch (msg.what) {
                case FpHttpAction.POST_ADD_FINGER:
                case FpHttpAction.POST_RESET_FINGER:
                    // An empty reply counts as a network failure. Neither the state query nor the
                    // timer is started, so the screen waits with no buttons shown.
                    if (TextUtils.isEmpty(result)) {
                        ToastUtil.showShort(FpEnterFingerActivity.this, getResources().getString(R.string.network_exception));
                        return;
                    }

                    CommonResult temp2 = parseReply(result, CommonResult.class);

                    if (temp2 == null) {
                        ToastUtil.showShort(FpEnterFingerActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }

                    // Code "407" is tested before isOk, so it opens the admin password dialog
                    // instead of showing a message.
                    if (temp2.getCode() != null && temp2.getCode().equals("407")) {
                        showAdminDialog();
                        return;
                    }

                    if (!temp2.isOk()) {
                        if (!TextUtils.isEmpty(temp2.getMsg())) {
                            ToastUtil.showShort(FpEnterFingerActivity.this, temp2.getMsg());
                        }
                        return;
                    }

                    // After the lock accepts the request, the first state query goes out and the
                    // countdown starts. Every later query is sent from the POST_FINGER_STATE
                    // branch.
                    getFingerState();
                    startCountDownTimer();
                    break;
                case FpHttpAction.POST_FINGER_STATE:
                    // 录入指纹状态，超时前反复查询
                    if (TextUtils.isEmpty(result)) {
                        // Returning here sends no further query, so polling ends and only the
                        // countdown keeps running.
                        return;
                    }

                    mFingerFpFingerStateResult = parseReply(result, FpFingerStateResult.class);

                    if (mFingerFpFingerStateResult == null) {
                        ToastUtil.showShort(FpEnterFingerActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }

                    // A nonzero error also ends polling, because no new query is sent after the
                    // message.
                    if (mFingerFpFingerStateResult.getError() != 0) {
                        if (!TextUtils.isEmpty(mFingerFpFingerStateResult.getMsg())) {
                            ToastUtil.showShort(FpEnterFingerActivity.this, mFingerFpFingerStateResult.getMsg());
                        }
                        return;
                    }

                    // Only 0, 1 and 2 change anything; any other value leaves the screen as it is
                    // and sends no further query.
                    int flag = mFingerFpFingerStateResult.getItems();

                    switch (flag) {
                        case 0:
                            // Each pending reply sends the next query at once, with no pause
                            // between them. After onFinish has set isOverTime, the next pending
                            // reply stops the loop with a toast.
                            if (!isOverTime) {
                                // 调用录入状态接口，反复轮询
                                getFingerState();
                            } else {
                                ToastUtil.showShort(FpEnterFingerActivity.this, "请求超时！");
                            }
                            break;
                        case 1:
                            // Cancelling here keeps onFinish from later replacing the success
                            // screen with the failure one.
                            cancelCountDownTimer();
                            mTvHint.setText(getResources().getString(R.string.enter_success));
                            mIvHint.setImageResource(R.mipmap.fp_enter_success);
                            mTvHint.setTextColor(getResources().getColor(R.color.green));
                            mTvState.setVisibility(View.GONE);

                            // Putting the sure text on the button makes the next tap finish with
                            // RESULT.
                            mBtnSure.setText(getResources().getString(R.string.sure));
                            mBtnSure.setVisibility(View.VISIBLE);

                            // 通知列表刷新数据
                            EventBus.getDefault().post(new EventBusEvent("FINGER_ADD"));
                            break;
                        case 2:
                            cancelCountDownTimer();
                            mTvHint.setText(getResources().getString(R.string.enter_fail));
                            mIvHint.setImageResource(R.mipmap.fp_enter_fail);
                            mTvHint.setTextColor(getResources().getColor(R.color.red));
                            mTvState.setVisibility(View.GONE);
                            mBtnCancel.setVisibility(View.VISIBLE);
                            // The enter_again text makes the next tap restart enrolment through
                            // initData.
                            mBtnSure.setText(getResources().getString(R.string.enter_again));
                            mBtnSure.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_enter_finger);

        ButterKnife.bind(this);

        initBar(getResources().getString(R.string.title_enter_finger));
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        // This is read again on each retry, so a retry repeats the same add or re-enrol choice.
        mFingerId = getIntent().getStringExtra("fingerId");
        mLockCode = Lock.getInstance().getLockCode();
        mUserId = Lock.getInstance().getUserId();

        // Builds a new timer each time initData runs and replaces the one held in mDownTimer.
        initCountDownTimer();

        dealMultiClickListener(this, mBtnCancel);
        dealMultiClickListener(this, mBtnSure);

        if (TextUtil.isEmpty(mFingerId)) {
            addFinger();
        } else {
            resetFinger();
        }
    }

    /**
     * 增加指纹
     */
    private void addFinger() {
        FpAddFingerRequest request = new FpAddFingerRequest();
        request.setLockCode(mLockCode);
        request.setAdminPwd(Lock.getInstance().getAdminPwd());
        // The user id comes from the Lock singleton, not from this screen's intent.
        request.setUserId(mUserId);

        FpFingerHelper.addFinger(request, mHandler);
    }

    /**
     * 重录指纹
     */
    private void resetFinger() {
        FpResetFingerRequest request = new FpResetFingerRequest();
        request.setLockCode(mLockCode);
        request.setAdminPwd(Lock.getInstance().getAdminPwd());
        request.setUserId(mUserId);
        request.setFingerId(mFingerId);

        FpFingerHelper.resetFinger(request, mHandler);
    }

    /**
     * 获取录入状态
     */
    private void getFingerState() {
        FpFingerStateRequest request = new FpFingerStateRequest();
        // The state query names only the user and the lock, with no fingerprint id.
        request.setUserId(mUserId);
        request.setLockCode(mLockCode);

        FpFingerHelper.fingerState(request, mHandler);
    }

    /**
     * 录入指纹超时计时器
     */
    private void initCountDownTimer() {
        // The countdown runs for 15000 ms and ticks every 1000 ms. The label uses integer
        // division, so 14987 ms left reads "等待录入：14s".
        mDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String content = "等待录入：" + millisUntilFinished / 1000 + "s";
                mTvState.setText(content);
            }

            @Override
            public void onFinish() {
                // Only the flag and the failure screen change here. A state query already in
                // flight still returns, and its pending result is what shows the timeout toast.
                isOverTime = true;

                mTvHint.setText(getResources().getString(R.string.enter_fail));
                mIvHint.setImageResource(R.mipmap.fp_enter_fail);
                mTvState.setVisibility(View.GONE);
                mBtnCancel.setVisibility(View.VISIBLE);
                mBtnSure.setText(getResources().getString(R.string.enter_again));
                mBtnSure.setVisibility(View.VISIBLE);
            }
        };
    }

    private void startCountDownTimer() {
        // The flag is cleared before starting, so after a retry a pending state polls again
        // instead of stopping.
        isOverTime = false;
        mDownTimer.start();
    }

    private void cancelCountDownTimer() {
        mDownTimer.cancel();
    }

    @Override
    public void onMultiClickResult(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_sure:
                // The button text decides the action: enter_again resets the waiting screen and
                // runs initData again, and sure ends the screen.
                if (mBtnSure.getText().equals(getResources().getString(R.string.enter_again))) {
                    mBtnSure.setVisibility(View.GONE);
                    mBtnCancel.setVisibility(View.GONE);
                    mTvState.setVisibility(View.VISIBLE);
                    mTvState.setText("等待录入");
                    mTvHint.setTextColor(Color.GRAY);
                    mIvHint.setImageResource(R.mipmap.fp_enter_finger);

                    mTvHint.setText("请把要录入指纹的手指按在门锁的指纹识别区，并根据门锁语言提示完成操作。");

                    // Sends a new add or re-enrol request. Its accepted reply starts polling and
                    // the countdown again.
                    initData();
                } else if (mBtnSure.getText().equals(getResources().getString(R.string.sure))) {
                    // Gives the caller RESULT, which is set only after a successful enrolment put
                    // the sure text on the button.
                    setResult(RESULT);
                    finish();
                }

                break;
            default:
                break;
        }
    }
}
