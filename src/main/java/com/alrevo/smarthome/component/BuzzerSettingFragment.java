/*
 * Fragment, hosted in DeviceActivity, that reads and sets a buzzer's alarm duration through
 * gateway socket commands. On creation it sends a query frame for the gateway and buzzer ids from
 * its arguments. Replies arrive as EventBus "GW_DATA" events, and parseGwData updates the seek bar
 * and duration field from them. Turning the switch on sends a set frame with the current duration
 * and starts a timer that turns the switch back off after that many seconds; turning it off sends
 * a set frame with zero. mOperType records whether the last frame was a query or a set, so the
 * success toast appears only after a set.
 */
package com.alrevo.smarthome.component;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.unioncontrol.Activity.LuUCPreviewActivity;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.utils.StringZhuanHuanUtil;
import com.alrevo.common.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuzzerSettingFragment extends BaseFragment {

    private static final String TAG = BuzzerSettingFragment.class.getSimpleName();

    private static final int SEARCH = 1;
    private static final int SET = 2;
    private View mView;

    private TextView mTitleName;// 标题
    private ImageView mBack, mRight;

    private CheckBox mSwitch; // 开关
    private SeekBar mSeekBar; // 进度条
    private EditText mDuration; // 时长
    private Button mUnionButton; // 联动按钮

    private String mBuzzerId; // 蜂鸣器Id
    private String mGatewayId; // 网关Id
    private String mSwitchHexString; // 开关十六进制
    private int mProgress; // 进度
    private DeviceActivity mActivity;

    /**
     * Holds SEARCH or SET; assigned just before each frame is sent and read when the reply is
     * parsed.
     */
    private int mOperType; // 操作类型 1查询 2保存

    /**
     * Registration is guarded so a recreated view does not register twice; onDestroy unregisters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 注册事件，注意在onDestroy调用反注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mView = inflater.inflate(R.layout.activity_buzzer_setting, null);
        // initViews runs before initData, but the listeners read mActivity only when they fire, by
        // which time initData has assigned it.
        initViews();
        initData();
        return mView;
    }

    public void initViews() {
        mTitleName = findView(R.id.title_name, mView);
        mBack = findView(R.id.title_back, mView);
        mRight = findView(R.id.img_title_function, mView);

        mSwitch = findView(R.id.buzzer_setting_switch, mView);
        mSeekBar = findView(R.id.buzzer_setting_seekbar, mView);
        mDuration = findView(R.id.buzzer_setting_duration, mView);
        mUnionButton = findView(R.id.buzzer_setting_union, mView);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });

        // 开关状态改变事件
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 通过判断按钮是否被手指点击引起来改变选中状态的调用
                if (!mSwitch.isPressed()) {
                    return;
                }
                // 判断时长是否为空
                if (TextUtils.isEmpty(mDuration.getText().toString())) {
                    // Puts the switch back to its prior state, since no command was sent.
                    mSwitch.setChecked(!isChecked);
                    ToastUtil.showLong(mActivity,"警报时长不能为空！");
                    return;
                }else {
                    // 开关打开
                    if (isChecked) {
                        // 开始计时，通过定时器转换开关状态
                        mSwitchHexString = "01";
                        // The duration used is mProgress, the seek bar value, read as seconds. For
                        // example, a progress of 15 sends a 15 s frame and turns the switch off
                        // after 15000 ms.
                        socketSendTiming(mGatewayId, mBuzzerId, mProgress);
                        timingClose(mProgress);
                    } else {
                        // 开关关闭
                        mSwitchHexString = "00";
                        // Switching off sends a duration of 0 with the "00" switch byte.
                        socketSendTiming(mGatewayId, mBuzzerId, 0);
                    }
                }
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                // Stored before the fromUser check, so progress set by code (from the text watcher
                // or a gateway reply) also updates mProgress.
                mProgress = progress;
                // 如果不是手指手动调用的，不进行下面操作
                if (!fromUser) {
                    return;
                }
                // Only user drags write the text. The text change then calls setProgress, which
                // arrives here with fromUser false and stops, so the two listeners do not loop.
                setDurationText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {

            }
        });

        mDuration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 时长为空，进度条为0
                if (TextUtils.isEmpty(s.toString())) {
                    mSeekBar.setProgress(0);
                    return;
                }
                // When the text is above 60, setDurationText rewrites it to "60". That re-enters
                // this watcher with 60 before this call goes on to setProgress with the typed
                // value.
                int progress = Integer.parseInt(s.toString());
                // 时长大于60秒
                if (progress > 60) {
                    setDurationText(String.valueOf(60));
                }
                mSeekBar.setProgress(progress);
            }
        });

        // 联动
        mUnionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, LuUCPreviewActivity.class));
            }
        });
    }

    private void initData() {
        mSwitchHexString = "00";
        mActivity = (DeviceActivity) getActivity();
        mRight.setVisibility(View.GONE);
        // getArguments() must be non-null and should carry buzzerId and gatewayId; buzzerName is
        // optional.
        mBuzzerId = getArguments().getString("buzzerId");
        mGatewayId = getArguments().getString("gatewayId");
        String buzzerName = getArguments().getString("buzzerName");
        if (buzzerName != null) {
            mTitleName.setText(buzzerName + mActivity.getResources().getString(R.string.setting));
        }else {
            mTitleName.setText(mBuzzerId + mActivity.getResources().getString(R.string.setting));
        }
        // Sends the initial query frame.
        socketSelectState(mGatewayId, mBuzzerId);
    }

    // 查询蜂鸣器状态
    private void socketSelectState(String uuid, String groudId) {
        if (StringUtils.isEmpty(groudId) || StringUtils.isEmpty(uuid)) {
            ToastUtil.showLog(TAG, "socketSelectState==null");
            return;
        }
        mOperType = SEARCH;
        ShowLoading(mActivity.getResources().getString(R.string.loading));
        // The frame sits between the F0F1F2F3 header and the F4F5F6F7 trailer. The gateway uuid is
        // hex-encoded from its text, while groudId is inserted as given.
        String cmd = "F0F1F2F3" +
                "07" +
                "020A" +
                "02" +
                HexUtil.string2HexString(uuid) +
                "510010" +
                "BD03" +
                groudId +
                "020000000000" +
                "F4F5F6F7";
        SocketService.sendOnceCommand(HexUtil.HexString2Bytes(cmd));
    }

    // 发送蜂鸣器状态
    private void socketSendTiming(String uuid, String groudId, int tiemr) {
        if (StringUtils.isEmpty(groudId) || StringUtils.isEmpty(uuid)) {
            ToastUtil.showLog(TAG, "socketSendTiming==null");
            return;
        }
        mOperType = SET;
        ShowLoading(mActivity.getResources().getString(R.string.saving));
        //时长十六进制字符串
        String timeHex = StringZhuanHuanUtil.algorismToHEXString(tiemr,4);
        // Same frame layout as the query, except that the query's trailing fields are replaced by
        // the switch byte, the duration hex and padding.
        String cmd = "F0F1F2F3" +
                "07" +
                "020A" +
                "02" +
                HexUtil.string2HexString(uuid) +
                "510010" +
                "BD03" +
                groudId +
                mSwitchHexString +
                timeHex +
                "000000" +
                "F4F5F6F7";
        SocketService.sendOnceCommand(HexUtil.HexString2Bytes(cmd));
    }

    private void setDurationText(String s) {
        mDuration.setText(s);
        // Moves the cursor to the end of the new text.
        mDuration.setSelection(s.length());
    }

    // 计时关闭
    private void timingClose(int timer) {
        // Each switch-on schedules a new Timer. Its task runs on the timer thread, so the switch
        // change is posted to the UI thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {// 在UI线程运行
                    @Override
                    public void run() {
                        // This setChecked is not a press, so the isPressed filter stops it from
                        // sending an off frame.
                        mSwitch.setChecked(false);
                    }
                });
            }
        }, timer * 1000);// 设定指定的时间time
    }

    /**
     * Delivered on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainToggleEvent(EventBusEvent event) {
        if (event.getFlag().equals("GW_DATA")) { // 网关返回数据
            parseGwData(event.getMsg());
        } else if (event.getFlag().equals("OVER_TIME")) { // 请求超时
            // Closes the loading indicator shown when the frame was sent.
            dismissDialog();
            ToastUtil.showLong(mActivity,mActivity.getResources().getString(R.string.request_over_time));
        }
    }

    // 处理网关返回数据
    private void parseGwData(String msg) {
        // Missing markers or a short message make an index or substring call throw; the catch only
        // logs, leaving the UI unchanged.
        try {
            if (StringUtils.isEmpty(msg)) {
                return;
            }
            // 截取包头和包尾之间的数据
            int start = msg.indexOf("F0F1F2F3");
            int end = msg.indexOf("F4F5F6F7");
            msg = msg.substring(start + "F0F1F2F3".length(), end);
            // 数据包长度
            String msgLengthHex = msg.substring(2, 4);
            // 命令类型
            String typeHex = msg.substring(4, 6);
            // 设备编号
            String code = msg.substring(8, 40);
            // 业务数据或功能数据开始位
            String serviceDataStartPositionHex = msg.substring(44, 46);
            // 业务数据
            String serviceData = msg.substring(46, msg.length());
            // 路由地址
            String addressHex = serviceData.substring(0, 2);
            // 功能码
            String funCode = serviceData.substring(2, 4);
            if (typeHex.equals("0A")) {
                // 类型
                String type = serviceData.substring(20, 22);
                // 时长
                String valueHex = serviceData.substring(22, 26);
                // Replies to both query and set frames update the UI; only a set reply also shows
                // the success toast.
                if (funCode.equals("03")) {
                    dismissDialog();
                    if (mOperType == SET){
                        ToastUtil.showShort(mActivity,getResources().getString(R.string.setting_success));
                    }
                    // setProgress runs before setDurationText; the text change then calls
                    // setProgress again with the same value.
                    int value = StringZhuanHuanUtil.hexStringToAlgorism(valueHex);
                    // 修改进度条
                    mSeekBar.setProgress(value);
                    // 修改时长
                    setDurationText(String.valueOf(value));
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
            ToastUtil.showLog(TAG, "异常");
        }
    }

    /**
     * Balances the registration in onCreateView, so no events reach the destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
    }
}
