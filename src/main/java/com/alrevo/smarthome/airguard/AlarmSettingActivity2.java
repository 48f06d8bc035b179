/*
 * Loads and edits the alarm settings of one air-monitoring device. onStart opens a TCP connection
 * to the device's LAN address on port 47667, and onConnected sends a read request.
 * SocketClientCallBack.onResponse parses each reply frame and forwards it to checkHandler as
 * message 103, 104 or 105, and checkHandler updates the views. If the socket disconnects before
 * any 105 has been handled, getAlarmNetSettingInfo fetches the same frame over HTTP instead.
 * Submit sends a command frame, Base64-encoded, to the HTTP backend.
 */
package com.alrevo.smarthome.airguard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.db.EquipInfo;
import com.alrevo.smarthome.gsonBean.AirGuardReturnAlarmInfo;
import com.alrevo.smarthome.utils.ClickEffectUtil;
import com.alrevo.smarthome.utils.GsonUtils;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.StringZhuanHuanUtil;
import com.alrevo.common.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AlarmSettingActivity2 extends BaseActivity implements
        View.OnClickListener {
    /**
     * Log tag used by the parse-failure log in onResponse and by the 103 case of checkHandler.
     */
    private static final String TAG = "AlarmSettingActivity";
    private ImageView img_back;
    private TextView tv_function;
    private ImageView img_function;

    // 报警页面
    private EditText et_temp_high_alarm, et_temp_low_alarm,
            et_humidity_high_alarm, et_humidity_low_alarm, et_pm_high_alarm;
    /**
     * Alarm on/off switches. Each tag holds "01" for on or another code for off; setViewFromInfo
     * sets it from device data and setSwitchTag flips it.
     */
    private ImageView iv_temp_high_alarm, iv_temp_low_alarm,
            iv_humidity_high_alarm, iv_humidity_low_alarm, iv_pm_high_alarm,
            iv_co_high_alarm, iv_co_high_warning;

    /**
     * Read-only CO alarm and warning thresholds, shown with a ">" prefix.
     */
    private TextView tv_co_high_alarm, tv_co_high_warning;

    /**
     * Heading whose text onStart picks from the device's factory and brand codes.
     */
    private TextView tv_co;

    private EquipInfo equipInfo;

    /**
     * Created in initSocketClient, connected in start, and disconnected in onPause and onDestroy.
     */
    public SocketClient socketClient;
    private SocketClientCallBack socketClientCallBack;

    // 第一次进入初始化数据，
    private boolean firstLoadData = true;

    /**
     * Filled by packegReturnAlarmInfo. setViewFromInfo reads indexes up to 15, so the list must
     * hold at least 16 entries.
     */
    private List<AirGuardReturnAlarmInfo> airGuardReturnAlarmInfos = new ArrayList<AirGuardReturnAlarmInfo>();
    /**
     * Set true in onPause and onDestroy and false in onStart. onDisconnected checks it so that a
     * disconnect caused by leaving the screen does not start another connect.
     */
    private boolean isUserDsiconnect = false;
    /**
     * The 103 case reports a failed submission only while this is true, and a 04 reply clears it.
     */
    private boolean isCommit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_setting);

        // Views must be bound before the socket exists, because callbacks write to them. The
        // connection itself starts in onStart, not here.
        initTitle();
        initViews();
        initSocketClient();
    }

    /**
     * 初始化tcp socketclient实例
     */
    private void initSocketClient() {
        socketClientCallBack = new SocketClientCallBack();
        socketClient = new SocketClient();
        socketClient.registerSocketClientDelegate(socketClientCallBack);
        // Each connect attempt gives up after 2000 ms.
        socketClient.getAddress().setConnectionTimeout(2000);
    }

    /**
     * Taken in onStart. onDisconnected compares the elapsed time against 6000 ms to decide whether
     * to reconnect.
     */
    private long time;

    @Override
    protected void onStart() {
        super.onStart();
        time = System.currentTimeMillis();
        // Both flags are reset on every start, so returning to the screen reloads the settings and
        // allows reconnects again.
        firstLoadData = true;
        isUserDsiconnect = false;
        // The intent must carry the "intent_device" extra, because the next line dereferences it
        // at once.
        equipInfo = (EquipInfo) getIntent().getSerializableExtra("intent_device");
        // Factory "0" with brand "1" picks the formaldehyde heading and factory "0" with brand "0"
        // picks the CO heading. Any other pair keeps the layout's text.
        if (equipInfo.getFactory() != null && equipInfo.getFactory().equals("0") && equipInfo.getBrand() != null && equipInfo.getBrand().equals("1")) {
            tv_co.setText(getString(R.string.formaldehyde_alert_notification_settings));
        } else if (equipInfo.getFactory() != null && equipInfo.getFactory().equals("0") && equipInfo.getBrand() != null && equipInfo.getBrand().equals("0")) {
            tv_co.setText(getString(R.string.CO_alert_notification_settings));
        }
        // Shows the loading dialog and begins the LAN connection. Results arrive through
        // SocketClientCallBack.
        start();

    }

    /**
     * 获取远程的 报警设置
     */
    private void getAlarmNetSettingInfo() {

        // HTTP fallback, reached only from onDisconnected while firstLoadData is still true.
        String namespace = "api/Air/GetSetup?equipCode=" + equipInfo.getEquipCode();
        String url = HTTPConstant.USER_HOST + namespace;

        // HttpTask passes the response body as msg.obj. TextUtils.isEmpty covers both null and "",
        // and either one shows the network error.
        HttpParameter getParameter = new HttpParameter(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = (String) msg.obj;
                if (TextUtils.isEmpty(result)) {

                    ToastUtil.showShort(AlarmSettingActivity2.this, getResources().getString(R.string.network_exception));
                    dismissDialog();
                    return;
                }
                try {
                    // 解析返回的json
                    if (GsonUtils.getBooleanJson(result, "ok")) {
                        String datesString = GsonUtils.getJson(result, "data");
                        // 解析data
                        byte[] data = Base64.decode(datesString, Base64.DEFAULT);
                        String Hex = StringZhuanHuanUtil.byte2hex(data);
                        ToastUtil.showLog("SendCommand", "AsyncHttpHelper result==" + Hex);
                        // Takes the payload between the start and end markers; +8 skips the eight
                        // hex characters of the start marker. If the end marker is absent, indexOf
                        // returns -1, substring throws, and the catch below handles it.
                        String resultString = Hex.substring(Hex.indexOf("F0F1F2F3") + 8, Hex.indexOf("F4F5F6F7"));
                        ToastUtil.showLog("SendCommand", "AsyncHttpHelper resultString==" + resultString);
                        // The first four hex characters (two bytes) name the command. Only "0320"
                        // is accepted.
                        String head = resultString.substring(0, 4);// 判断返回命令是否正确 0320

                        if (head.equals("0320")) {
                            // Skips 36 hex characters (18 bytes) of header. For example, a
                            // 100-character payload leaves characters 36 to 99, 64 in all, as
                            // alarm records.
                            String alarm_info = resultString.substring(36, resultString.length());
                            // 转换成列表
                            airGuardReturnAlarmInfos = DataAnalysisUtils
                                    .packegReturnAlarmInfo(alarm_info);
                            setViewFromInfo();
                        }
                        // The dialog closes whether or not the head matched.
                        dismissDialog();
                    } else {
                        dismissDialog();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, url, null, 0, 2);

        new HttpTask(getParameter).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 连接局域网的tcp 得到报警的设置
     */
    public void start() {
        // The remote IP comes from equipInfo and the port is fixed at 47667, the same port
        // connectDev uses.
        showDialog(getString(R.string.get_alarm_information));
        socketClient.getAddress().setRemoteIP(equipInfo.getIp());
        socketClient.getAddress().setRemotePort(47667);
        socketClient.connect();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is set before disconnecting, so the onDisconnected call that follows returns
        // instead of reconnecting.
        isUserDsiconnect = true;
        if (socketClient != null)
            socketClient.disconnect();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same order as in onPause: flag first, then disconnect.
        isUserDsiconnect = true;
        if (socketClient != null)
            socketClient.disconnect();
        ToastUtil.showLog("SendCommand", "mSocketClient.isConnected() = "
                + socketClient.isConnected());
        ToastUtil.showLog("SendCommand", "mSocketClient = " + socketClient);
    }

    @Override
    public void initViews() {

        // findView comes from BaseActivity. Every switch ImageView is routed to onClick, and
        // setSwitchTag needs each one to have a non-null tag before its first tap.
        et_temp_high_alarm = (EditText) findView(R.id.et_temp_high_alarm);
        et_temp_low_alarm = (EditText) findView(R.id.et_temp_low_alarm);
        et_humidity_high_alarm = (EditText) findView(R.id.et_humidity_high_alarm);
        et_humidity_low_alarm = (EditText) findView(R.id.et_humidity_low_alarm);
        et_pm_high_alarm = (EditText) findView(R.id.et_pm_high_alarm);

        iv_temp_high_alarm = (ImageView) findView(R.id.iv_temp_high_alarm);
        iv_temp_high_alarm.setOnClickListener(this);

        iv_temp_low_alarm = (ImageView) findView(R.id.iv_temp_low_alarm);
        iv_temp_low_alarm.setOnClickListener(this);

        iv_humidity_high_alarm = (ImageView) findView(R.id.iv_humidity_high_alarm);
        iv_humidity_high_alarm.setOnClickListener(this);

        iv_humidity_low_alarm = (ImageView) findView(R.id.iv_humidity_low_alarm);
        iv_humidity_low_alarm.setOnClickListener(this);

        iv_pm_high_alarm = (ImageView) findView(R.id.iv_pm_high_alarm);
        iv_pm_high_alarm.setOnClickListener(this);

        tv_co = (TextView) findView(R.id.tv_co);

        iv_co_high_alarm = (ImageView) findView(R.id.iv_co_high_alarm);
        iv_co_high_alarm.setOnClickListener(this);

        iv_co_high_warning = (ImageView) findView(R.id.iv_co_high_warning);
        iv_co_high_warning.setOnClickListener(this);

        tv_co_high_alarm = (TextView) findView(R.id.tv_co_high_alarm);
        tv_co_high_warning = (TextView) findView(R.id.tv_co_high_warning);

    }

    /**
     * Builds the title bar: back closes the screen, the image action is hidden, and a "submit"
     * text action with a click effect takes its place.
     */
    private void initTitle() {
        img_back = (ImageView) findView(R.id.title_back);
        img_back.setOnClickListener(this);
        img_function = (ImageView) findView(R.id.img_title_function);
        img_function.setOnClickListener(this);
        img_function.setVisibility(View.GONE);
        TextView tv_name = (TextView) findView(R.id.title_name);
        tv_name.setText(getString(R.string.alert_settings));
        tv_function = (TextView) findView(R.id.title_function);
        tv_function.setVisibility(View.VISIBLE);
        tv_function.setText(getString(R.string.submit));
        ClickEffectUtil.set(tv_function);
        tv_function.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Case order in this switch does not matter: default sits in the middle but only runs for
        // ids that match no case.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_function:

                // 命令头 + 设备码 + 设置数据 + 结束符 F4F5F6F7
                String hexcmd = "F0F1F2F303200200"
                        + equipInfo.getEquipCode()
                        + "4104F0000000F0000000F0000000F0000000F0000000F0000000F0000000F0000000F0000000F0000000F0000000F0000000F0000000F0000000F0000000F0000000F4F5F6F7";
                // Goes through the HTTP backend, not the LAN socket; the reply is handled in
                // sendCommandtByRemoteNet.
                sendCommandtByRemoteNet(hexcmd);
                break;
            default:
                break;
            // The switch cases only flip local state; nothing reaches the device until submit.
            case R.id.iv_temp_high_alarm:
                setSwitchTag(iv_temp_high_alarm);
                break;
            case R.id.iv_temp_low_alarm:
                setSwitchTag(iv_temp_low_alarm);
                break;
            case R.id.iv_humidity_high_alarm:
                setSwitchTag(iv_humidity_high_alarm);
                break;
            case R.id.iv_humidity_low_alarm:
                setSwitchTag(iv_humidity_low_alarm);
                break;
            case R.id.iv_pm_high_alarm:
                setSwitchTag(iv_pm_high_alarm);
                break;

            case R.id.iv_co_high_alarm:
                setSwitchTag(iv_co_high_alarm);
                break;
            case R.id.iv_co_high_warning:
                setSwitchTag(iv_co_high_warning);
                break;
        }

    }

    /**
     * Converts the hex frame to bytes, then to Base64. Base64.DEFAULT adds line breaks, and
     * URLEncoder later escapes those along with '+', '/' and '=' so the text survives the query
     * string.
     */
    private void sendCommandtByRemoteNet(String cmdhex) {
        // 转成 base64
        byte[] hexBase64 = StringZhuanHuanUtil.hex2byte(cmdhex);
        String cmd = Base64.encodeToString(hexBase64, Base64.DEFAULT);
        ToastUtil.showLog("SendCommand", "cmd===" + cmdhex);
        ToastUtil.showLog("SendCommand", "cmdBase64===" + cmd);
        // These lines only log. UTF-8 is always supported, so the catch is never reached in
        // practice.
        try {
            ToastUtil.showLog("SendCommand", "new String(cmdBase64.getBytes(UTF-8))===" + new String(cmd.getBytes("UTF-8")));
            ToastUtil.showLog("SendCommand", "URLEncoder.encode(cmdBase64, UTF-8)===" + URLEncoder.encode(cmd, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        String namespace;
        try {
            namespace = "api/Equip?" + "eqCode=" + equipInfo.getEquipCode() + "&cmd=" + URLEncoder.encode(cmd, "UTF-8");

            // Query built from the equipment code and the URL-encoded command.
            String url = HTTPConstant.USER_HOST + namespace;
            // The dialog closes first on every outcome. A null body or an "ok" that is not true
            // shows the failure toast; a true "ok" shows success and closes the screen.
            HttpParameter getParmeter = new HttpParameter(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    dismissDialog();
                    ToastUtil.showLog("SendCommand", "msg==" + msg.toString());
                    String result = (String) msg.obj;
                    if (result == null) {
                        ToastUtil.showShort(getApplicationContext(),
                                getString(R.string.set_alarm_failed));
                    } else {
                        if (GsonUtils.getBooleanJson(result, "ok")) {
                            ToastUtil.showShort(getApplicationContext(),
                                    getString(R.string.set_alarm_success));
                            finish();
                        } else {
                            ToastUtil.showShort(getApplicationContext(),
                                    getString(R.string.set_alarm_failed));
                        }
                    }

                }
            }, url, null, 0, 1);

            // Runs asynchronously; this method returns before the reply arrives.
            new HttpTask(getParmeter).execute();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置 开关状态同时改变tag
     */
    public void setSwitchTag(ImageView iv) {
        // Only "01" counts as on. Any other tag becomes "01": for example, "00" turns into "01"
        // and shows toggle_on, and "01" turns into "00" and shows toggle_off.
        if (iv.getTag().equals("01")) {
            iv.setTag("00");
            iv.setImageResource(R.drawable.toggle_off);
        } else {
            iv.setTag("01");
            iv.setImageResource(R.drawable.toggle_on);
        }
    }

    /**
     * Set only by connectDev. sendTTSCommand returns silently while it is null.
     */
    private TransparentTransmission mTTransmission;

    /**
     * Builds a TCP protocol description for port 47667 and opens the transmission only if init
     * returns true.
     */
    private void connectDev(String devip) {
        showDialog(getString(R.string.this_function_is_only_used_in_LAN));
        NetworkProtocol protocol = new NetworkProtocol();
        protocol.setIp(devip);
        protocol.setPort(47667);
        protocol.setProtocol("TCP");
        protocol.setServer("Server");

        mTTransmission = new TransparentTransmission(this);
        mTTransmission.setProtocol(protocol);
        if (mTTransmission.init()) {
            mTTransmission.open();
        }

    }

    /**
     * An empty command only logs, and hex must be non-null because length() is called on it. A
     * failed send is logged with the device IP.
     */
    private void sendTTSCommand(String hex, String devip, int tag) {
        if (hex.length() == 0) {
            ToastUtil.showLog("invoke_null_cmd", getString(R.string.call_instruction_is_empty));

        } else {
            if (mTTransmission == null) {
                return;
            }
            if (!mTTransmission.send(hex, devip, tag)) {
                ToastUtil.showLog("connfail", getString(R.string.failed_to_connect_to_the_local_water_purifier) + devip);
            }

        }

    }

    /**
     * Cleared in onConnected and set in onDisconnected when the disconnect comes within six
     * seconds of onStart.
     */
    private boolean isRemote = false;

    /**
     * socketClient回调类
     */
    private class SocketClientCallBack implements SocketClientDelegate {

        @Override
        public void onConnected(SocketClient client) {
            ToastUtil.showLog("SendCommand", "onConnected");
            isRemote = false;
            String hexcmd = "F0F1F2F303200200" + equipInfo.getEquipCode()
                    + "0205FFF4F5F6F7";
            socketClient.sendData(HexUtil.HexString2Bytes(hexcmd));


        }

        @Override
        public void onDisconnected(SocketClient client) {

            // Every disconnect closes the dialog. While no 105 has been handled, each disconnect
            // also fires another HTTP fallback request.
            dismissDialog();
            if (firstLoadData) {
                getAlarmNetSettingInfo();
            }
            ToastUtil.showLog("SendCommand", "SocketClientCallBack onDisconnected");
            ToastUtil.showLog("SendCommand", "时间==" + (System.currentTimeMillis() - time));
            // Example: a disconnect 7000 ms after onStart only logs and stops. One at 3000 ms
            // reconnects unless the user has left the screen.
            if (System.currentTimeMillis() - time > 6000) {
                ToastUtil.showLog("SendCommand", getString(R.string.switch_to_remote));
            } else {
                if (!isRemote) {
                    isRemote = true;
                }
                if (isUserDsiconnect) {
                    return;
                }
                socketClient.connect();
            }


        }

        @Override
        public void onResponse(SocketClient client, SocketResponsePacket responsePacket) {
            try {
                ToastUtil.showLog("SendCommand", "SocketClientCallBack onResponse");
                // Converts the packet bytes to hex text; an empty result means there is nothing to
                // parse.
                byte[] buffer = responsePacket.getData();

                StringBuffer sb = new StringBuffer();
                sb.append(HexUtil.byte2String(buffer));
                String response = sb.toString();
                if (StringHelper.isEmpty(response)) {
                    return;
                }
                // Hex-character layout of recv used below: 2–3 command, 4–5 result, 8–31 address
                // (12 bytes), 34–35 brand, and alarm records from 36 on.
                String recv = response.substring(response.indexOf("F0F1F2F3") + 8,
                        response.indexOf("F4F5F6F7"));

                String result = recv.substring(4, 6);

                String address = recv.substring(8, 32);

                String brand = recv.substring(34, 36);
                String alarm_info = recv.substring(36, recv.length());

                ToastUtil.showLog("SendCommand", "dev_Data==" + recv);
                String strHead = recv.substring(2, 4);
                // Only replies whose command byte is "21" are handled; all others are ignored.
                if (strHead.equals("21")) {
                    // This offset indexes the whole response, including the 8-character start
                    // marker. If the marker sits at position 0, characters 42–43 are recv
                    // characters 34–35.
                    String strFlag = response.substring(42, 44);
                    ToastUtil.showLog("SendCommand", "strFlag==" + strFlag);
                    // Flag 03 becomes message 103, flag 04 becomes 104 with the status byte, and
                    // flag 05 becomes 105 with the parsed list.
                    if ("03".equals(strFlag)) {
                        Message msg = new Message();
                        msg.what = 103;
                        checkHandler.sendMessage(msg);

                    } else if ("04".equals(strFlag)) {
                        ToastUtil.showLog("SendCommand", "04");
                        isCommit = false;
                        Message msg = new Message();
                        msg.what = 104;
                        msg.obj = response.substring(44, 46);
                        checkHandler.sendMessage(msg);

                    } else if ("05".equals(strFlag)) {
                        ToastUtil.showLog("SendCommand", "05"
                                + " info===" + alarm_info.substring(2, alarm_info.length()));
                        // A local list, handed to the UI thread through the message. The field is
                        // replaced only in the 105 case.
                        List<AirGuardReturnAlarmInfo> airGuardReturnAlarmInfos = new ArrayList<AirGuardReturnAlarmInfo>();
                        airGuardReturnAlarmInfos = DataAnalysisUtils
                                .packegReturnAlarmInfo(alarm_info.substring(2,
                                        alarm_info.length()));
                        Message msg = new Message();
                        msg.what = 105;
                        msg.obj = airGuardReturnAlarmInfos;
                        checkHandler.sendMessage(msg);
                    }

                }
            } catch (Exception e) {
                // Any parse failure, such as a short response or one without markers, ends as a
                // log line only.
                e.getStackTrace();
                ToastUtil.showLog(TAG, getString(R.string.abnormal));
            }

        }
    }

    /**
     * Created in a field initializer while the activity is built on the main thread, so it runs on
     * the UI thread. Socket callbacks therefore post here instead of touching views.
     */
    public Handler checkHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:

                    ToastUtil.showLog(TAG, "firstLoadData==" + firstLoadData);

                    // Resends the read request until a 105 has cleared firstLoadData.
                    if (firstLoadData) {
                        String hexcmd = "F0F1F2F303200200" + equipInfo.getEquipCode()
                                + "0205FFF4F5F6F7";

                        socketClient.sendData(HexUtil.HexString2Bytes(hexcmd));

                    }
                    // When a submission is pending and the dialog is still showing, reports
                    // failure and clears the pending state.
                    if (isCommit) {
                        if (dialogIsShowing()) {
                            dismissDialog();
                            isCommit = false;
                            ToastUtil.showShort(getApplicationContext(), getString(R.string.submission_failed_please_try_again));
                        }

                    }

                    break;

                // Closes the dialog, tells the user the feature is LAN-only, and closes the
                // screen.
                case 110:
                    dismissDialog();
                    ToastUtil.showShort(getApplicationContext(), getString(R.string.this_function_is_only_used_in_LAN));
                    finish();
                    break;
                case 104:

                    dismissDialog();
                    String msgString = (String) msg.obj;

                    // "00" means the device accepted the settings: success toast and close. Any
                    // other status shows the failure toast and keeps the screen open.
                    if (msgString.equals("00")) {
                        ToastUtil.showShort(getApplicationContext(), getString(R.string.set_alarm_success));
                        finish();

                    } else {
                        ToastUtil.showShort(getApplicationContext(), getString(R.string.set_alarm_failed));
                    }

                    break;
                case 105:
                    // Cleared before the null check, so later disconnects skip the HTTP fallback
                    // even if the list turns out null.
                    firstLoadData = false;
                    dismissDialog();
                    airGuardReturnAlarmInfos = (List<AirGuardReturnAlarmInfo>) msg.obj;
                    if (airGuardReturnAlarmInfos == null) {
                        return;
                    }
                    setViewFromInfo();
                    break;
            }
        }
    };

    /**
     * 设置控制的值
     */
    private void setViewFromInfo() {
        // Fixed indexes: 0 CO alarm, 1 CO warning, 4 PM, 8 temperature high, 11 temperature low,
        // 12 humidity high, 15 humidity low. hexToDec turns each stored value into display text.
        tv_co_high_alarm.setText(">"
                + DataAnalysisUtils.hexToDec(airGuardReturnAlarmInfos.get(0)
                .getValue()));
        tv_co_high_warning.setText(">"
                + DataAnalysisUtils.hexToDec(airGuardReturnAlarmInfos.get(1)
                .getValue()));
        et_pm_high_alarm.setText(DataAnalysisUtils
                .hexToDec(airGuardReturnAlarmInfos.get(4).getValue()));
        et_temp_high_alarm.setText(DataAnalysisUtils
                .hexToDec(airGuardReturnAlarmInfos.get(8).getValue()));
        et_temp_low_alarm.setText(DataAnalysisUtils
                .hexToDec(airGuardReturnAlarmInfos.get(11).getValue()));
        et_humidity_high_alarm.setText(DataAnalysisUtils
                .hexToDec(airGuardReturnAlarmInfos.get(12).getValue()));
        et_humidity_low_alarm.setText(DataAnalysisUtils
                .hexToDec(airGuardReturnAlarmInfos.get(15).getValue()));

        // AlarmSwitchStatus picks the drawable, and the tag takes the record's switch value so
        // that setSwitchTag can flip it from the device's state.
        iv_co_high_alarm
                .setImageResource(DataAnalysisUtils
                        .AlarmSwitchStatus(airGuardReturnAlarmInfos.get(0)) ? R.drawable.toggle_on
                        : R.drawable.toggle_off);
        iv_co_high_alarm.setTag(airGuardReturnAlarmInfos.get(0)
                .getSwitchValue());

        iv_co_high_warning.setImageResource(DataAnalysisUtils
                .AlarmSwitchStatus(airGuardReturnAlarmInfos.get(1)) ? R.drawable.toggle_on
                : R.drawable.toggle_off);
        iv_co_high_warning.setTag(airGuardReturnAlarmInfos.get(1)
                .getSwitchValue());
        iv_pm_high_alarm
                .setImageResource(DataAnalysisUtils
                        .AlarmSwitchStatus(airGuardReturnAlarmInfos.get(4)) ? R.drawable.toggle_on
                        : R.drawable.toggle_off);
        iv_pm_high_alarm.setTag(airGuardReturnAlarmInfos.get(4)
                .getSwitchValue());
        iv_temp_high_alarm
                .setImageResource(DataAnalysisUtils
                        .AlarmSwitchStatus(airGuardReturnAlarmInfos.get(8)) ? R.drawable.toggle_on
                        : R.drawable.toggle_off);
        iv_temp_high_alarm.setTag(airGuardReturnAlarmInfos.get(8)
                .getSwitchValue());
        iv_temp_low_alarm
                .setImageResource(DataAnalysisUtils
                        .AlarmSwitchStatus(airGuardReturnAlarmInfos.get(11)) ? R.drawable.toggle_on
                        : R.drawable.toggle_off);
        iv_temp_low_alarm.setTag(airGuardReturnAlarmInfos.get(11)
                .getSwitchValue());
        iv_humidity_high_alarm
                .setImageResource(DataAnalysisUtils
                        .AlarmSwitchStatus(airGuardReturnAlarmInfos.get(12)) ? R.drawable.toggle_on
                        : R.drawable.toggle_off);
        iv_humidity_high_alarm.setTag(airGuardReturnAlarmInfos.get(12)
                .getSwitchValue());
        iv_humidity_low_alarm
                .setImageResource(DataAnalysisUtils
                        .AlarmSwitchStatus(airGuardReturnAlarmInfos.get(15)) ? R.drawable.toggle_on
                        : R.drawable.toggle_off);
        iv_humidity_low_alarm.setTag(airGuardReturnAlarmInfos.get(15)
                .getSwitchValue());
    }
}
