/*
 * Shows and edits a timed on/off setting for one source device behind a gateway. It sends
 * hex-framed commands through SocketService and updates its views from gateway replies that arrive
 * over EventBus. On creation it registers for events and sends a state query, and parseGwData
 * fills the enable checkbox, duration and target state from the reply. Ticking the box opens a
 * bottom dialog with hour, minute and on/off pickers, and confirming it sends a timing command
 * with the duration in minutes. Unticking sends the same command with the enable flag cleared, and
 * operType makes only timing replies show a success toast.
 */
package com.alrevo.smarthome.component;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.DateUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.utils.StringZhuanHuanUtil;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.view.PickerView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SourceSettingFragment extends BaseFragment implements View.OnClickListener {

    private DeviceActivity mActivity;
    private View mView;
    private static final String TAG = SourceSettingFragment.class.getSimpleName();
    /**
     * OPEN and CLOSE are the one-byte hex values used for both the enable flag and the target
     * switch state, in outgoing frames and when matching reply fields.
     */
    private static final String OPEN = "01";
    private static final String CLOSE = "00";
    private static final int SEND_TIMING = 1;
    private static final int SEARCH_STATE = 2;
    /**
     * Set to SEND_TIMING or SEARCH_STATE just before a frame is sent; parseGwData reads it so that
     * only a reply to a timing command shows the success toast.
     */
    private int operType;
    private Unbinder unbinder;
    private String mGatewayId;
    private String mSourceId;
    private LinearLayout mTitleRight;
    private TextView mTitleName;
    private RelativeLayout mTitleLayout;
    private ImageView mBack;
    private CheckBox mSwitch;
    private TextView mSwitchState;
    private TextView mDuration;
    private LinearLayout mTimeSelectLayout;

    /**
     * Target on/off byte written into timing frames; it comes from the dialog choice or from the
     * last reply.
     */
    private String mSwitchStateHexString;
    /**
     * Enable byte for the timing command: OPEN after the box is ticked or a reply says enabled,
     * CLOSE otherwise.
     */
    private String mSwitchEnableHexString;
    private Dialog mTimeDialog;
    private int mHour;
    private int mMinute;
    private String mSwitchStateStr;
    /**
     * Timing duration in minutes, e.g. 2 h 30 min gives 150; it is sent as four hex digits and
     * read back from replies in the same width.
     */
    private int mProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_socket_setting, null);
        unbinder = ButterKnife.bind(this, mView);//绑定
        initViews();
        initData();
        return mView;
    }

    public void initViews() {
        mBack = (ImageView) findView(R.id.title_back, mView);
        mTitleName = (TextView) findView(R.id.title_name, mView);
        mTitleRight = (LinearLayout) findView(R.id.ll_title, mView);
        mTitleLayout = (RelativeLayout) findView(R.id.title, mView);
        mSwitch = (CheckBox) findView(R.id.socket_setting_switch, mView);
        mSwitchState = (TextView) findView(R.id.socket_switch_state, mView);
        mDuration = (TextView) findView(R.id.socket_setting_duration, mView);
        mTimeSelectLayout = (LinearLayout) findView(R.id.socket_time_select, mView);
        mTimeSelectLayout.setClickable(true);
        mTimeSelectLayout.setOnClickListener(this);
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only touches by the user pass, so setChecked calls from parseGwData or the
                // cancel button do not reopen the dialog or send another command.
                if (!buttonView.isPressed()) return;
                if (isChecked) {
                    mSwitchEnableHexString = OPEN;
                    // Ticking only opens the dialog; nothing is sent until the user confirms it.
                    showMenu();
                } else {
                    mSwitchEnableHexString = CLOSE;
                    // Unticking sends the timing command at once with the enable byte CLOSE,
                    // reusing the last duration and target state.
                    socketSendTiming(mGatewayId, mSourceId, mProgress);
                }
            }
        });

    }

    private void initData() {
        mActivity = (DeviceActivity) getActivity();
        //注册eventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mBack.setImageResource(R.drawable.back_white);
        mSwitchStateHexString = CLOSE;
        mSwitchEnableHexString = CLOSE;
        mTitleName.setText(mActivity.getResources().getString(R.string.setting_source));
        mTitleName.setTextColor(mActivity.getResources().getColor(R.color.white));
        mTitleLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.blue_600));
        mTitleRight.setVisibility(View.GONE);

        // Both ids come from the fragment arguments; if either is empty, every send method logs
        // and sends nothing.
        mSourceId = getArguments().getString("sourceId");
        mGatewayId = getArguments().getString("gatewayId");
        //返回按钮监听
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });

        // Initial query; the matching reply in parseGwData sets the checkbox, duration row and
        // state text.
        socketSearchState(mGatewayId, mSourceId);

    }


    private void showMenu() {

        // The dialog is built once and reused, so the defaults below apply only on first use;
        // later openings keep the last picker positions and the matching mHour, mMinute and
        // mSwitchStateStr.
        if (mTimeDialog == null) {
            mTimeDialog = new Dialog(mActivity, R.style.MyDialogStyleBottom);
            mTimeDialog.setCancelable(true);
            mTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mTimeDialog.setContentView(R.layout.dialog_time_select);
            Window window = mTimeDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
        /*将属性设置给窗体*/
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度按屏幕大小
            window.setAttributes(lp);
            Button btnCancel = (Button) mTimeDialog.findViewById(R.id.dialog_cancel);
            Button btnSure = (Button) mTimeDialog.findViewById(R.id.dialog_sure);
            PickerView pvHour = (PickerView) mTimeDialog.findViewById(R.id.dialog_hour);
            PickerView pvMinute = (PickerView) mTimeDialog.findViewById(R.id.dialog_minute);
            PickerView pvSwitch = (PickerView) mTimeDialog.findViewById(R.id.dialog_switch);
            List<String> dataHour = new ArrayList<>();
            List<String> dataMinute = new ArrayList<>();
            List<String> dataSwitch = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                dataHour.add(String.valueOf(i));
            }
            for (int i = 0; i < 60; i++) {
                dataMinute.add(String.valueOf(i));
            }
            dataSwitch.add(mActivity.getResources().getString(R.string.control_open));
            dataSwitch.add(mActivity.getResources().getString(R.string.control_close));
            pvHour.setData(dataHour);
            pvMinute.setData(dataMinute);
            pvSwitch.setData(dataSwitch);
            // Defaults of 2 hours, 0 minutes and close are mirrored into the fields, so confirming
            // without scrolling sends 120 minutes with the CLOSE state.
            pvHour.setSelected(2);
            pvMinute.setSelected(0);
            pvSwitch.setSelected(1);
            pvSwitch.setIsLoop(false);
            mHour = 2;
            mMinute = 0;
            mSwitchStateStr = mActivity.getResources().getString(R.string.control_close);
            btnCancel.setOnClickListener(this);
            btnSure.setOnClickListener(this);
            pvHour.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    // The picker entries are the decimal strings built above, so parseInt always
                    // receives 0–23 or 0–59.
                    mHour = Integer.parseInt(text);
                }
            });
            pvMinute.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    mMinute = Integer.parseInt(text);
                }
            });
            pvSwitch.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    mSwitchStateStr = text;
                }
            });
        }
        mTimeDialog.show();
    }

    //发送定时指令
    private void socketSendTiming(String gatewayId, String sourceId, int mProgress) {
        if (!StringUtils.isEmpty(sourceId) && !StringUtils.isEmpty(gatewayId)) {
            ShowLoading(mActivity.getResources().getString(R.string.saving));
            operType = SEND_TIMING;
            String gatewayHexID = HexUtil.string2HexString(gatewayId);
            // The minute count is written as four hex digits, the same width parseGwData reads
            // from offset 24–28 of a reply.
            String timeString = StringZhuanHuanUtil.algorismToHEXString(mProgress, 4);
            // After the start marker, the fixed bytes put "0C" at the position parseGwData reads
            // as the command, and "03" where it reads the command type, so the reply to this frame
            // is handled by that branch; the source id, enable byte, target state and time follow,
            // with the end marker last.
            String dataStr = "F0F1F2F308020C" + "02" + gatewayHexID + "51" + "0010" + "BB" + "03" + sourceId
                    + mSwitchEnableHexString + mSwitchStateHexString + timeString + "0000" + "F4F5F6F7";
            byte[] sendData = HexUtil.HexString2Bytes(dataStr);
            SocketService.sendOnceCommand(sendData);
        } else {
            ToastUtil.showLog(TAG, "socketSendTiming==null");
        }
    }

    //发送状态查询指令
    private void socketSearchState(String gatewayId, String sourceId) {
        if (!StringUtils.isEmpty(sourceId) && !StringUtils.isEmpty(gatewayId)) {
            ShowLoading(mActivity.getResources().getString(R.string.loading));
            operType = SEARCH_STATE;
            String gatewayHexID = HexUtil.string2HexString(gatewayId);
            // The query uses the same "03" type with "02" in the enable position and zeroed fields
            // after it; its reply is handled by the same branch as a timing reply.
            String dataStr = "F0F1F2F308020C" + "02" + gatewayHexID + "51" + "0010" + "BB" + "03" + sourceId
                    + "02" + "0000" + "0000" + "00" + "F4F5F6F7";
            byte[] sendData = HexUtil.HexString2Bytes(dataStr);
            SocketService.sendOnceCommand(sendData);
        } else {
            ToastUtil.showLog(TAG, "socketSendTiming==null");
        }
    }

    //发送数据查询指令
    private void socketSendDig(String gatewayId, String sourceId) {
        // These frames use types "05" and "04" and carry the current target state; unlike the
        // timing and query sends, they show no loading dialog and leave operType unchanged.
        if (!StringUtils.isEmpty(sourceId) && !StringUtils.isEmpty(gatewayId)) {
            String gatewayHexID = HexUtil.string2HexString(gatewayId);
            String dataStr = "F0F1F2F308020C" + "02" + gatewayHexID + "51" + "0010" + "BB" + "05" + sourceId
                    + mSwitchStateHexString + "0000" + "0000" + "00" + "F4F5F6F7";
            byte[] sendData = HexUtil.HexString2Bytes(dataStr);
            SocketService.sendOnceCommand(sendData);
        } else {
            ToastUtil.showLog(TAG, "socketSendDig==null");
        }
    }

    //发送开关指令
    private void socketSendSwitch(String gatewayId, String sourceId) {
        if (!StringUtils.isEmpty(sourceId) && !StringUtils.isEmpty(gatewayId)) {
            String gatewayHexID = HexUtil.string2HexString(gatewayId);
            String dataStr = "F0F1F2F308020C" + "02" + gatewayHexID + "51" + "0010" + "BB" + "04" + sourceId
                    + mSwitchStateHexString + "0000" + "0000" + "00" + "F4F5F6F7";
            byte[] sendData = HexUtil.HexString2Bytes(dataStr);
            SocketService.sendOnceCommand(sendData);
        } else {
            ToastUtil.showLog(TAG, "socketSendSwitch==null");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainToggleEvent(EventBusEvent eventBusEvent) {
        // GW_DATA carries a raw hex frame from the gateway; OVER_TIME closes the loading dialog
        // left open by a send.
        if (eventBusEvent.getFlag().equals("GW_DATA")) {
            String msg = eventBusEvent.getMsg();
            parseGwData(msg);
        } else if (eventBusEvent.getFlag().equals("OVER_TIME")) {
            dismissDialog();
            ToastUtil.showLong(mActivity, mActivity.getResources().getString(R.string.request_over_time));
        }
    }

    private void parseGwData(String gwData) {
        try {
            // The payload starts after the 8-character start marker. The command is at 4–6, the
            // gateway id at 8–40, and the data part from 46; within the data part, the command
            // type is at 2–4. A missing marker or a short frame makes substring throw, which the
            // catch below only logs.
            int startFlagIndex = gwData.indexOf("F0F1F2F3");
            int endFlagIndex = gwData.indexOf("F4F5F6F7");
            String result = gwData.substring(startFlagIndex + 8, endFlagIndex);

            String lengSubStr = result.substring(2, 4);
            String cmdSubStr = result.substring(4, 6);

            // mac地址
            String gatewayIdSubHex = result.substring(8, 40);
            String deviceIdSubHex = result.substring(44, 46);
            String dataStr = result.substring(46, result.length());
            String pkgTypeSubStr = dataStr.substring(0, 2);
            String commedType = dataStr.substring(2, 4);

            if (cmdSubStr.equals("0C") && commedType.equals("03")) {
                // The loading dialog closes for any timing-type reply, even one for another
                // source, because this happens before the id check.
                dismissDialog();
                // In a timing reply, the source id is 16 hex digits, followed by the enable byte,
                // the target state byte and a four-digit minute count.
                String sourceIdSubHex = dataStr.substring(4, 20);
                String enableSubStr = dataStr.substring(20, 22);
                String requireSubStr = dataStr.substring(22, 24);
                String timeSubHex = dataStr.substring(24, 28);

                // The ids are compared as exact strings, so mSourceId must match the reply's hex
                // text character for character.
                if (!sourceIdSubHex.equals(mSourceId)) {
                    return;
                }

                if (operType == SEND_TIMING) {
                    ToastUtil.showShort(mActivity, mActivity.getResources().getString(R.string.setting_success));
                }

                // A disabled timer hides the duration row and unticks the box; isPressed is false
                // here, so no command is sent back.
                if (enableSubStr.equals(CLOSE)) {
                    mTimeSelectLayout.setVisibility(View.GONE);
                    mSwitch.setChecked(false);
                    mSwitchEnableHexString = CLOSE;
                } else {
                    mSwitchEnableHexString = OPEN;
                    mTimeSelectLayout.setVisibility(View.VISIBLE);
                    // For example, a time field of "0096" gives 150 minutes, which is kept in
                    // mProgress for later sends and shown through DateUtil.minute2Hour.
                    int progress = StringZhuanHuanUtil.hexStringToAlgorism(timeSubHex);
                    mProgress = progress;
                    mSwitch.setChecked(true);
                    mDuration.setText(DateUtil.minute2Hour(progress));
                    if (requireSubStr.equals(OPEN)) {
                        mSwitchStateHexString = OPEN;
                        mSwitchState.setText(mActivity.getResources().getString(R.string.control_open));
                    } else {
                        mSwitchStateHexString = CLOSE;
                        mSwitchState.setText(mActivity.getResources().getString(R.string.control_close));
                    }
                }
            }

        } catch (Exception e) {
            e.getStackTrace();
            ToastUtil.showLog(TAG, "异常");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the registration in initData; the isRegistered guard there stops a second
        // onCreateView on the same instance from registering twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                mTimeDialog.dismiss();
                // On cancel, a hidden duration row means timing was not yet enabled, so the box
                // that opened the dialog is unticked again; if timing was already on, the box
                // stays ticked.
                if (!mTimeSelectLayout.isShown()) {
                    mSwitch.setChecked(false);
                }
                break;
            case R.id.dialog_sure:
                mTimeDialog.dismiss();
                mTimeSelectLayout.setVisibility(View.VISIBLE);
                // The duration is hour × 60 + minute, e.g. 1 h 15 min gives 75.
                mProgress = 0;
                mProgress = mProgress + mHour * 60;
                mProgress = mProgress + mMinute;
                // The on/off choice is found by comparing the picker's label with the localized
                // "open" string; any other text maps to CLOSE.
                if (mSwitchStateStr.equals(mActivity.getResources().getString(R.string.control_open))) {
                    mSwitchStateHexString = OPEN;
                } else {
                    mSwitchStateHexString = CLOSE;
                }
                mSwitchState.setText(mSwitchStateStr);
                socketSendTiming(mGatewayId, mSourceId, mProgress);

                break;
            case R.id.socket_time_select:
                showMenu();
                break;
        }
    }
}
