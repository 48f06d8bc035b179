/*
 * Shows a settings screen for one smart socket behind a gateway and talks to it through hex
 * command frames sent with SocketService. On creation it sends a state query; the gateway's reply
 * arrives as an EventBus GW_DATA event, is parsed in parseGwData, and drives both check boxes, the
 * duration and target-state labels, and the cached hex fields. The delay switch, the bottom
 * time-picker dialog and the mode dialog build frames from those cached fields and the chosen
 * values, show a loading dialog and set operType. The next reply with command 0B closes the
 * loading dialog and, after a timing command, shows a success toast; an OVER_TIME event closes it
 * with a timeout message instead.
 */
package com.alrevo.smarthome.component;

import android.app.Dialog;
import android.content.Intent;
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

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.unioncontrol.Activity.LuUCPreviewActivity;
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

public class SocketSettingFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = SocketSettingFragment.class.getSimpleName();
    /**
     * Single-byte hex flags put straight into command frames and compared with bytes cut from
     * replies; they serve both as enable flags and as on/off target states.
     */
    private static final String OPEN = "01";
    private static final String CLOSE = "00";
    /**
     * Values for operType, which records the last request that showed a loading dialog so
     * parseGwData can tell a timing reply from a plain state query.
     */
    private static final int SEND_TIMING = 1;
    private static final int SEARCH_STATE = 2;
    private static final int SEND_MODE = 3;

    private ImageView mBack;
    private TextView mTitleName;
    private RelativeLayout mTitleLayout;
    private LinearLayout mTitleRight;
    private CheckBox mDelaySwitch;
    private CheckBox mModeSwitch;
    private TextView mSwitchState;
    private TextView mDuration;
    private LinearLayout mTimeSelectLayout;
    private Button mUnionButton;
    private Dialog mTimeDialog;
    //当前选中的开关状态字符串
    private String mSwitchStateStr;
    //设置时长对应小时
    private int mHour;
    //设置时长对应的分钟
    private int mMinute;
    //传送给设备断电延时分钟数值
    private int mProgress;
    //该插座类型时控/断电标识
    private String mSwitchEnableHexString;
    //设置时长该该插座开关状态
    private String mSwitchStateHexString;
    /**
     * Gateway id and socket MAC, both taken from the fragment arguments; every send method returns
     * without sending if either is empty.
     */
    private String mGatewayId;
    private String mSocketId;
    /**
     * Host activity cast in initData, so this fragment only works inside a DeviceActivity; a
     * different host throws ClassCastException there.
     */
    private DeviceActivity mActivity;
    private Unbinder unbinder;
    private View mView;
    private int operType;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the fragment container supplies the layout parameters
        // when the returned view is attached.
        mView = inflater.inflate(R.layout.activity_socket_setting, null);

        unbinder = ButterKnife.bind(this, mView);

        // Views must be looked up before initData runs, because initData styles the title views
        // and ends by sending the first query.
        initViews();
        initData();

        return mView;
    }

    public void initViews() {
        mBack = (ImageView) findView(R.id.title_back, mView);
        mTitleName = (TextView) findView(R.id.title_name, mView);
        mTitleRight = (LinearLayout) findView(R.id.ll_title, mView);
        mTitleLayout = (RelativeLayout) findView(R.id.title, mView);
        mDelaySwitch = (CheckBox) findView(R.id.socket_setting_switch, mView);
        mModeSwitch = (CheckBox) findView(R.id.socket_mode_switch, mView);
        mSwitchState = (TextView) findView(R.id.socket_switch_state, mView);
        mDuration = (TextView) findView(R.id.socket_setting_duration, mView);
        mTimeSelectLayout = (LinearLayout) findView(R.id.socket_time_select, mView);
        mUnionButton = (Button) findView(R.id.socket_setting_union, mView);

        // Tapping the shown duration row reopens the same time dialog through onClick, so an
        // active delay can be edited.
        mTimeSelectLayout.setClickable(true);
        mTimeSelectLayout.setOnClickListener(this);

        mDelaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // parseGwData calls setChecked on this box when a reply arrives, which also fires
                // this listener; only a real touch leaves the box pressed, so device updates never
                // send a command back.
                if (!buttonView.isPressed()) {
                    return;
                }
                // Turning on only opens the picker; the timing frame is sent when the dialog's
                // confirm button is pressed. Turning off sends at once with the enable flag 00 and
                // the last known duration.
                if (isChecked) {
                    mSwitchEnableHexString = OPEN;
                    showDelayMenu();
                } else {
                    mSwitchEnableHexString = CLOSE;
                    socketSendTiming(mGatewayId, mSocketId, mProgress);
                }
            }
        });
        mModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
                // The tap is undone so the box keeps showing the device's mode; it changes only
                // when the 05 reply in parseGwData sets it.
                if (isChecked) {
                    mModeSwitch.setChecked(false);
                } else {
                    mModeSwitch.setChecked(true);
                }
                showModeMenu();
            }
        });
        mUnionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, LuUCPreviewActivity.class));
            }
        });
    }

    /**
     * initData
     */
    private void initData() {
        // Must run before any send method, since they all read resources through mActivity; the
        // arguments bundle must carry socketId and gatewayId.
        mActivity = (DeviceActivity) getActivity();
        // onCreateView can run again while the fragment is still alive, and registering an already
        // registered subscriber makes EventBus throw, so the check prevents a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mBack.setImageResource(R.drawable.back_white);
        // Both flags start at 00 until the first state reply replaces them with the device's
        // values.
        mSwitchStateHexString = CLOSE;
        mSwitchEnableHexString = CLOSE;
        mTitleName.setText(mActivity.getResources().getString(R.string.setting_socket));
        mTitleName.setTextColor(mActivity.getResources().getColor(R.color.white));
        mTitleLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.blue_600));
        mTitleRight.setVisibility(View.GONE);
        mSocketId = getArguments().getString("socketId");
        mGatewayId = getArguments().getString("gatewayId");

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });

        // Initial query; its reply fills the switches and labels through onMainToggleEvent.
        socketSearchState(mGatewayId, mSocketId);
    }

    private void showDelayMenu() {
        // The dialog is built once and reused, so its pickers and mHour, mMinute and
        // mSwitchStateStr keep the last choices when it is opened again.
        if (mTimeDialog == null) {
            mTimeDialog = new Dialog(mActivity, R.style.MyDialogStyleBottom);

            mTimeDialog.setCancelable(true);
            mTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mTimeDialog.setContentView(R.layout.dialog_time_select);

            Window window = mTimeDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams WMLP = window.getAttributes();
            WMLP.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(WMLP);

            Button dialog_cancel = (Button) mTimeDialog.findViewById(R.id.dialog_cancel);
            Button dialog_sure = (Button) mTimeDialog.findViewById(R.id.dialog_sure);
            PickerView hour = (PickerView) mTimeDialog.findViewById(R.id.dialog_hour);
            PickerView minute = (PickerView) mTimeDialog.findViewById(R.id.dialog_minute);
            PickerView switchState = (PickerView) mTimeDialog.findViewById(R.id.dialog_switch);
            List<String> hourList = new ArrayList<>();
            List<String> minuteList = new ArrayList<>();
            List<String> switchStateList = new ArrayList<>();
            // Hours 0 to 23 and minutes 0 to 59, so the longest duration is 23 * 60 + 59 = 1439
            // minutes.
            for (int i = 0; i < 24; i++) {
                hourList.add(String.valueOf(i));
            }
            for (int i = 0; i < 60; i++) {
                minuteList.add(String.valueOf(i));
            }
            switchStateList.add(mActivity.getResources().getString(R.string.control_open));
            switchStateList.add(mActivity.getResources().getString(R.string.control_close));
            hour.setData(hourList);
            minute.setData(minuteList);
            switchState.setData(switchStateList);
            // Pickers open at 2 hours, 0 minutes, and the second entry of the state list, which is
            // close.
            hour.setSelected(2);
            minute.setSelected(0);
            switchState.setSelected(1);
            switchState.setIsLoop(false);
            //初始化选择数据
            mHour = 2;
            mMinute = 0;
            mSwitchStateStr = mActivity.getResources().getString(R.string.control_close);

            dialog_cancel.setOnClickListener(this);
            dialog_sure.setOnClickListener(this);
            // Each listener parses the picked text straight into the shared fields read by the
            // confirm case in onClick; the texts are the plain numbers built above, so parseInt
            // succeeds.
            hour.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    mHour = Integer.parseInt(text);
                }
            });
            minute.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    mMinute = Integer.parseInt(text);
                }
            });
            switchState.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    mSwitchStateStr = text;
                }
            });
        }
        mTimeDialog.show();
    }

    private void showModeMenu() {

        // A new dialog is built on every call; each button closes it and then sends the mode frame
        // with 00 or 01.
        final androidx.appcompat.app.AlertDialog mModeDialog = new androidx.appcompat.app.AlertDialog.Builder(mActivity).create();
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_socket_setting, null);
        mModeDialog.setView(inflate);
        mModeDialog.show();

        Button mBtnClose = (Button) inflate.findViewById(R.id.btn_close);
        Button mBtnRestart = (Button) inflate.findViewById(R.id.btn_restore);
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mModeDialog.dismiss();
                socketSendMode(mGatewayId,mSocketId,CLOSE);
            }
        });
        mBtnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mModeDialog.dismiss();
                socketSendMode(mGatewayId,mSocketId,OPEN);
            }
        });
    }
    /**
     * socketSendTiming
     *
     * @param hubIdStr
     * @param macStr
     */
    private void socketSendTiming(String hubIdStr, String macStr, int progress) {
        if (StringUtils.isEmpty(macStr) || StringUtils.isEmpty(hubIdStr)) {
            ToastUtil.showLog(TAG, "socketSendTiming==null");
            return;
        }
        ShowLoading(mActivity.getResources().getString(R.string.saving));
        // operType is set before sending so the reply handler can show the success toast for this
        // request.
        operType = SEND_TIMING;
        // Frame layout: start marker, bytes 07 02 0B 02, the gateway id in hex, 51 0010 BC,
        // sub-command 03, the socket MAC, then the enable flag, the target state, the duration in
        // minutes at width 4, padding and the end marker. For 1 hour 30 minutes, progress is 90.
        String str = "F0F1F2F3" + "07" + "02" + "0B"
                + "02" + HexUtil.string2HexString(hubIdStr) + "51"
                + "0010" + "BC" + "03" + macStr
                + mSwitchEnableHexString + mSwitchStateHexString
                + StringZhuanHuanUtil.algorismToHEXString(progress, 4)
                + "0000F4F5F6F7";
        // The hex text is turned into raw bytes and sent once; the reply comes back asynchronously
        // as an EventBus event.
        byte b[] = HexUtil.HexString2Bytes(str);
        SocketService.sendOnceCommand(b);
    }

    /**
     * socketSearchState
     *
     * @param hubIdStr
     * @param macStr
     */
    private void socketSearchState(String hubIdStr, String macStr) {
        if (StringUtils.isEmpty(macStr) || StringUtils.isEmpty(hubIdStr)) {
            ToastUtil.showLog(TAG, "socketSendTiming==null");
            return;
        }
        ShowLoading(mActivity.getResources().getString(R.string.loading));
        operType = SEARCH_STATE;
        // Same header and sub-command 03 as the timing frame, but 02 in the enable position and
        // zero padding, which asks for the current state instead of setting it.
        String str = "F0F1F2F3" + "07" + "02" + "0B"
                + "02" + HexUtil.string2HexString(hubIdStr) + "51"
                + "0010" + "BC" + "03" + macStr
                + "02" + "0000000000"
                + "F4F5F6F7";
        byte b[] = HexUtil.HexString2Bytes(str);
        SocketService.sendOnceCommand(b);
    }

    /**
     * socketSendSwitch
     *
     * @param hubIdStr
     * @param macStr
     */
    private void socketSendSwitch(String hubIdStr, String macStr) {
        // Sends without a loading dialog and without changing operType, so a reply to it leaves
        // the success toast off.
        if (StringUtils.isEmpty(macStr) || StringUtils.isEmpty(hubIdStr)) {
            ToastUtil.showLog(TAG, "socketSendTiming==null");
            return;
        }

        // Uses sub-command 04 with the cached target state in the byte after the MAC.
        String str = "F0F1F2F3" + "07" + "02" + "0B"
                + "02" + HexUtil.string2HexString(hubIdStr) + "51"
                + "0010" + "BC" + "04" + macStr
                + mSwitchStateHexString + "0000000000"
                + "F4F5F6F7";
        byte b[] = HexUtil.HexString2Bytes(str);
        SocketService.sendOnceCommand(b);
    }
    /**
     * socketSendMode
     *
     * @param hubIdStr
     * @param macStr
     */
    private void socketSendMode(String hubIdStr, String macStr,String mode) {
        if (StringUtils.isEmpty(macStr) || StringUtils.isEmpty(hubIdStr)) {
            ToastUtil.showLog(TAG, "socketSendTiming==null");
            return;
        }
        ShowLoading(mActivity.getResources().getString(R.string.saving));
        operType = SEND_MODE;
        // Sub-command 05 with the chosen mode byte after the MAC; the reply is read by the netCode
        // 05 branch of parseGwData.
        String str = "F0F1F2F3" + "07" + "02" + "0B"
                + "02" + HexUtil.string2HexString(hubIdStr) + "51"
                + "0010" + "BC" + "05" + macStr
                 + mode + "0000000000"
                + "F4F5F6F7";
        byte b[] = HexUtil.HexString2Bytes(str);
        SocketService.sendOnceCommand(b);
    }

    /**
     * socketSendDig
     *
     * @param hubIdStr
     * @param macStr
     */
    private void socketSendDig(String hubIdStr, String macStr) {
        if (StringUtils.isEmpty(macStr) || StringUtils.isEmpty(hubIdStr)) {
            ToastUtil.showLog(TAG, "socketSendTiming==null");
            return;
        }
        // Same 05 layout as the mode frame, but fills the mode byte from mSwitchStateHexString and
        // shows no loading dialog.
        String str = "F0F1F2F3" + "07" + "02" + "0B"
                + "02" + HexUtil.string2HexString(hubIdStr) + "51"
                + "0010" + "BC" + "05" + macStr
                + mSwitchStateHexString + "0000000000"
                + "F4F5F6F7";
        byte b[] = HexUtil.HexString2Bytes(str);
        SocketService.sendOnceCommand(b);
    }

    /**
     * EventBus handler
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainToggleEvent(EventBusEvent event) {
        // Runs on the main thread, so parseGwData can update views directly.
        if (event.getFlag().equals("GW_DATA")) {
            parseGwData(event.getMsg());
        } else if (event.getFlag().equals("OVER_TIME")) {
            dismissDialog();
            ToastUtil.showLong(mActivity, mActivity.getResources().getString(R.string.request_over_time));
        }
    }

    /**
     * parseGwData
     *
     * @param str
     */
    private void parseGwData(String str) {
        try {
            // Offsets below are in hex characters, two per byte, counted after the 8-character
            // start marker is removed. A frame shorter than these offsets makes substring throw,
            // and the catch at the end drops it.
            int index = str.indexOf("F0F1F2F3");
            int endIndex = str.indexOf("F4F5F6F7");
            //过滤头和尾
            str = str.substring(index + 8, endIndex);
            String count = str.substring(2, 4);
            String cmd = str.substring(4, 6);//光模块协议 0B
            // These positions line up with the frames built above: 32 characters of gateway id
            // from offset 8, then the remaining payload starting at offset 46 with BC and the
            // sub-command.
            String socketBoxId = str.substring(8, 40);
            String zigbeeId = str.substring(44, 46);
            str = str.substring(46, str.length());
            String cmd_tag = str.substring(0, 2);
            String netCode = str.substring(2, 4);
            if (cmd.equals("0B")) {
                // The loading dialog closes on any 0B reply, before the MAC filter, so a reply for
                // another socket on the gateway also ends the wait.
                dismissDialog();
                if (netCode.equals("03")) {//查询状态 子命令码（后置）0x03 插座接通状态（4）：0x0000断开，0x0100接通 0x0200查询
                    // The reply mirrors the timing payload: MAC, enable flag, target state,
                    // four-digit minutes, then the mode flag.
                    String socketMac = str.substring(4, 20);
                    String sensorTimer = str.substring(20, 22);
                    String sensorEnable = str.substring(22, 24);
                    String socketTimer = str.substring(24, 28);
                    String socketEnable = str.substring(28, 30);
                    //过滤不属于该插座的信息
                    if(!socketMac.equals(mSocketId)){
                        return;
                    }
                    // The toast shows only after a timing request; the initial query also comes
                    // back with sub-command 03, but operType is then SEARCH_STATE.
                    if(operType == SEND_TIMING){
                        ToastUtil.showShort(mActivity,mActivity.getResources().getString(R.string.setting_success));
                    }

                    // When the delay is off the duration row is hidden, and the cached target
                    // state and mProgress are kept from before.
                    if (sensorTimer.equals(CLOSE)) {
                        mTimeSelectLayout.setVisibility(View.GONE);
                        mDelaySwitch.setChecked(false);
                        mSwitchEnableHexString = CLOSE;
                    } else {
                        mSwitchEnableHexString = OPEN;
                        mTimeSelectLayout.setVisibility(View.VISIBLE);
                        // The device's minutes become the duration, so a later switch-off or edit
                        // sends this value back.
                        mProgress = StringZhuanHuanUtil.hexStringToAlgorism(socketTimer);
                        mDelaySwitch.setChecked(true);
                        mDuration.setText(DateUtil.minute2Hour(mProgress));
                        if (sensorEnable.equals(OPEN)) {
                            mSwitchStateHexString = OPEN;
                            mSwitchState.setText(mActivity.getResources().getString(R.string.control_open));
                        } else {
                            mSwitchStateHexString = CLOSE;
                            mSwitchState.setText(mActivity.getResources().getString(R.string.control_close));
                        }
                    }
                    if (socketEnable.equals(OPEN)) {
                        mModeSwitch.setChecked(true);
                    } else {
                        mModeSwitch.setChecked(false);
                    }
                }else if(netCode.equals("05")){//模式设置回应
                    // In a mode reply the flag sits right after the 16-character MAC, at 20 to 22.
                    String enable = str.substring(20, 22);
                    if (enable.equals(OPEN)) {
                        mModeSwitch.setChecked(true);
                    } else {
                        mModeSwitch.setChecked(false);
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
        // Matches the registration in initData; unregistering in onDestroy rather than
        // onDestroyView keeps events flowing while only the view is rebuilt.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made for this view in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.socket_time_select:
                showDelayMenu();
                break;
            //取消时间选择弹窗
            case R.id.dialog_cancel:
                mTimeDialog.dismiss();
                // The row is hidden when no delay is active, so cancelling the picker opened by
                // switching on puts the box back to off; the box is not pressed then, so no frame
                // is sent.
                if (!mTimeSelectLayout.isShown()) {
                    mDelaySwitch.setChecked(false);
                }
                break;
            //确定时间选择弹窗
            case R.id.dialog_sure:
                mTimeDialog.dismiss();
                mTimeSelectLayout.setVisibility(View.VISIBLE);
                // Duration in minutes is rebuilt from the picks, for example 2 hours and 15
                // minutes give 2 * 60 + 15 = 135.
                mProgress = 0;
                mProgress += mHour * 60;
                mProgress += mMinute;
                // The picked label is compared with the localized open text to choose 01 or 00;
                // any other text counts as close.
                if (mSwitchStateStr.equals(mActivity.getResources().getString(R.string.control_open))) {
                    mSwitchStateHexString = OPEN;
                } else {
                    mSwitchStateHexString = CLOSE;
                }
                mSwitchState.setText(mSwitchStateStr);
                // Sends with the enable flag already set to 01 by the delay switch listener.
                socketSendTiming(mGatewayId, mSocketId, mProgress);
                break;
            default:
                break;
        }
    }
}
