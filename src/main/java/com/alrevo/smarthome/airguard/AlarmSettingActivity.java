/*
 * Lets the user view and edit the alarm thresholds and on/off switches of one air-monitoring
 * device, then submits them over HTTP. Readings arrive by one of two routes: the HTTP setup fetch
 * started in onStart, or a TCP socket whose SocketClientCallBack turns frames into messages 103,
 * 104 and 105 for checkHandler on the main thread. Both routes parse the payload with
 * DataAnalysisUtils into airGuardReturnAlarmInfos, and setViewFromInfo copies it into the fields
 * and toggle tags. On submit, the onClick handler writes the fields and tags back into that same
 * list, builds a hex frame, Base64-encodes it and sends it. The list and the "01"/"00" tags on the
 * toggle images are the state that all of these steps share.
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
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.utils.StringZhuanHuanUtil;
import com.alrevo.common.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Each alarm slot is addressed by a fixed list index: 0 and 1 are the CO or formaldehyde toggles,
 * 4 is PM2.5, 8 and 11 are the temperature high and low limits, and 12 and 15 are the humidity
 * high and low limits.
 */
public class AlarmSettingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AlarmSettingActivity";
    private TextView tv_function;
    /**
     * Stays true until a socket reply with alarm values reaches case 105; while it is true, a
     * socket-open acknowledgement or a disconnect triggers another read.
     */
    private boolean firstLoadData = true;
    private ImageView iv_temp_high_alarm;
    private ImageView iv_temp_low_alarm;
    private ImageView iv_humidity_high_alarm;
    private ImageView iv_humidity_low_alarm;
    private ImageView iv_pm_high_alarm;
    private ImageView iv_co_high_alarm;
    private ImageView iv_co_high_warning;

    private EditText et_temp_high_alarm;
    private EditText et_temp_low_alarm;
    private EditText et_humidity_high_alarm;
    private EditText et_humidity_low_alarm;
    private EditText et_pm_high_alarm;
    private ImageView img_back;
    private ImageView img_function;
    private TextView tv_co_high_alarm;
    private TextView tv_co_high_warning;

    /**
     * Starts empty, so pressing submit before any data has loaded does nothing; a parse result
     * replaces it wholesale instead of being merged into it.
     */
    private List<AirGuardReturnAlarmInfo> airGuardReturnAlarmInfos = new ArrayList<AirGuardReturnAlarmInfo>();
    private SocketClientCallBack socketClientCallBack;
    public SocketClient socketClient;
    private TransparentTransmission mTTransmission;
    private boolean isUserDsiconnect = false;
    private EquipInfo equipInfo;
    private TextView tv_co, tv_co_high_alarm_tag, tv_co_high_warning_tag;
    /**
     * Reference point for the 6000 ms window checked in onDisconnected, which decides whether the
     * socket reconnects.
     */
    private long time;
    private boolean isRemote = false;
    private boolean isCommit = false;
    /**
     * Created on the thread that builds the activity, so socket callbacks post here to touch views
     * safely; the what codes are 103 for a socket-open acknowledgement, 104 for a submit reply and
     * 105 for parsed alarm values.
     */
    public Handler checkHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    //socket打开应答包
                    ToastUtil.showLog(TAG, "firstLoadData==" + firstLoadData);
                    // Asks the device for its alarm values only while nothing has been loaded yet,
                    // so a reopened socket after a successful read sends no extra request.
                    if (firstLoadData) {//firstLoadData为true时，才读取
                        String commandString = "F0F1F2F303200200" + equipInfo.getEquipCode() + "0205" + "FFF4F5F6F7";
                        socketClient.sendData(HexUtil.HexString2Bytes(commandString));//读取报警信息指令
                    }
                    // A socket-open acknowledgement that arrives while a submit is still flagged
                    // as pending is taken to mean the submit got no reply, so the pending flag is
                    // cleared and a failure is shown.
                    if (isCommit) {
                        if (dialogIsShowing()) {
                            dismissDialog();
                            isCommit = false;
                            ToastUtil.showShort(getApplicationContext(), getString(R.string.submission_failed_please_try_again));
                        }
                    }
                    break;
                case 104:
                    //提交应答
                    dismissDialog();
                    String result = (String) msg.obj;
                    // msg.obj is the two hex characters taken from the reply frame in onResponse;
                    // only "00" counts as success and closes the screen, and any other code keeps
                    // the user here to retry.
                    if (result.equals("00")) {
                        ToastUtil.showShort(getApplicationContext(), getString(R.string.set_alarm_success));
                        finish();
                    } else {
                        ToastUtil.showShort(getApplicationContext(), getString(R.string.set_alarm_failed));
                    }
                    break;
                case 105:
                    //获取报警值
                    firstLoadData = false;
                    dismissDialog();
                    airGuardReturnAlarmInfos = (List<AirGuardReturnAlarmInfo>) msg.obj;
                    // The early return skips setViewFromInfo, so the fields keep whatever they
                    // showed before; the dialog has already been dismissed by this point.
                    if (airGuardReturnAlarmInfos == null) {
                        return;
                    }
                    setViewFromInfo();
                    break;
                // Shows the LAN-only notice and closes the screen; nothing in this class posts
                // code 110.
                case 110:
                    dismissDialog();
                    ToastUtil.showShort(getApplicationContext(), getString(R.string.this_function_is_only_used_in_LAN));
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_setting);
        initTitle();
        initViews();

    }

    /**
     * Registers the callback before any connect so that onConnected can send the read command; the
     * 2000 ms timeout bounds each connection attempt.
     */
    private void initSocketClient() {
        socketClientCallBack = new SocketClientCallBack();
        socketClient = new SocketClient();
        socketClient.registerSocketClientDelegate(socketClientCallBack);
        socketClient.getAddress().setConnectionTimeout(2000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        showDialog(getString(R.string.get_alarm_information));
        // The device must be supplied as a Serializable extra under this key, because every later
        // step reads its code, IP, factory and brand.
        equipInfo = (EquipInfo) getIntent().getSerializableExtra("intent_device");
        // Factory "0" with brand "1" gets the formaldehyde label, and factory "0" with brand "0"
        // gets the CO label; any other pair leaves the label as the layout set it.
        if (equipInfo.getFactory() != null && equipInfo.getFactory().equals("0") && equipInfo.getBrand() != null && equipInfo.getBrand().equals("1")) {
            tv_co.setText(getString(R.string.formaldehyde_alert_notification_settings));
        } else if (equipInfo.getFactory() != null && equipInfo.getFactory().equals("0") && equipInfo.getBrand() != null && equipInfo.getBrand().equals("0")) {
            tv_co.setText(getString(R.string.CO_alert_notification_settings));
        }
        // Runs on every onStart, so coming back to the screen reloads the values from the server
        // and overwrites unsubmitted edits.
        getAlarmNetSettingInfo();
    }

    /**
     * Fetches the stored setup for this device code and parses it the same way a socket reply is
     * parsed, so the fields fill in without a LAN connection.
     */
    private void getAlarmNetSettingInfo() {
        String url = HTTPConstant.USER_HOST + "api/Air/GetSetup?equipCode=" + equipInfo.getEquipCode();
        HttpTask updateDevInfoTask = new HttpTask(new HttpParameter(new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                String result = (String) msg.obj;
                if (TextUtils.isEmpty(result)) { // 返回结果为空
                    ToastUtil.showShort(AlarmSettingActivity.this, getResources().getString(R.string.network_exception));// 网络异常提示
                    dismissDialog();
                } else {
                    try {
                        // When "ok" is false the dialog is closed and the list stays as it was, so
                        // submit remains a no-op if nothing has loaded yet.
                        if (GsonUtils.getBooleanJson(result, "ok")) {
                            String strFlag;
                            String resultString;
                            // A "data" value of null is replaced by a built-in frame, so the
                            // parser below always receives a full frame to work on.
                            if (GsonUtils.getJson(result, "data").equals("null")) {
                                resultString = "F0F1F2F3032002000000000000000000000000004104F0000000F0000000F0000000F0000000F0000000F0000000F0000000F0000000F0000000F0000000F0000000F0000000F0000000F0000000F0000000F0000000F4F5F6F7";
                                ToastUtil.showLog("SendCommand", "data = null result==" + resultString);
                            } else {
                                resultString = GsonUtils.getJson(result, "data");//Base64解析
                                resultString = StringZhuanHuanUtil.byte2hex(Base64.decode(resultString, Base64.DEFAULT));//指令转16进制字符串
                                ToastUtil.showLog("SendCommand", "AsyncHttpHelper result==" + resultString);
                            }
                            //data分段取值 F0F1F2F3---F4F5F6F7
                            resultString = resultString.substring(resultString.indexOf("F0F1F2F3") + 8, resultString.indexOf("F4F5F6F7"));
                            // By this point resultString holds only the body between the start
                            // marker and the end marker; for example, "F0F1F2F3" + "0320…" +
                            // "F4F5F6F7" leaves "0320…".
                            ToastUtil.showLog("SendCommand", "AsyncHttpHelper resultString==" + resultString);
                            // The first four body characters choose the header length to skip; any
                            // flag other than "0320" or "0720" leaves the list untouched but still
                            // closes the dialog.
                            strFlag = resultString.substring(0, 4);//功能识别码
                            if (strFlag.equals("0320")) {
                                // Drops the first 36 hex characters (18 bytes) of header so that
                                // packegReturnAlarmInfo starts at the alarm parameters.
                                resultString = resultString.substring(36, resultString.length());//读取指令反馈参数
                                airGuardReturnAlarmInfos = DataAnalysisUtils.packegReturnAlarmInfo(resultString);
                                setViewFromInfo();
                            } else if (strFlag.equals("0720")) {
                                // This header is 12 characters (6 bytes) longer than the "0320"
                                // form, which is why 48 characters are dropped here instead of 36.
                                resultString = resultString.substring(48, resultString.length());//读取指令反馈参数
                                airGuardReturnAlarmInfos = DataAnalysisUtils.packegReturnAlarmInfo(resultString);
                                setViewFromInfo();
                            }
                            dismissDialog();
                        } else {
                            dismissDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, url, null, 0, 2));
        updateDevInfoTask.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens the LAN socket to the device's IP; the read command itself is sent from onConnected
     * once the connection is up, and initSocketClient must have run first or socketClient is null.
     */
    public void start() {
        showDialog(getString(R.string.get_alarm_information));
        socketClient.getAddress().setRemoteIP(equipInfo.getIp());
        socketClient.getAddress().setRemotePort(47667);
        socketClient.connect();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the toggle images get click handlers; the number fields are read directly when submit
     * is pressed.
     */
    @Override
    public void initViews() {
        et_temp_high_alarm = findView(R.id.et_temp_high_alarm);
        et_temp_low_alarm = findView(R.id.et_temp_low_alarm);
        et_humidity_high_alarm = findView(R.id.et_humidity_high_alarm);
        et_humidity_low_alarm = findView(R.id.et_humidity_low_alarm);
        et_pm_high_alarm = findView(R.id.et_pm_high_alarm);

        iv_temp_high_alarm = findView(R.id.iv_temp_high_alarm);
        iv_temp_high_alarm.setOnClickListener(this);
        iv_temp_low_alarm = findView(R.id.iv_temp_low_alarm);
        iv_temp_low_alarm.setOnClickListener(this);
        iv_humidity_high_alarm = findView(R.id.iv_humidity_high_alarm);
        iv_humidity_high_alarm.setOnClickListener(this);
        iv_humidity_low_alarm = findView(R.id.iv_humidity_low_alarm);
        iv_humidity_low_alarm.setOnClickListener(this);
        iv_pm_high_alarm = findView(R.id.iv_pm_high_alarm);
        iv_pm_high_alarm.setOnClickListener(this);

        tv_co = findView(R.id.tv_co);
        iv_co_high_alarm = findView(R.id.iv_co_high_alarm);
        iv_co_high_alarm.setOnClickListener(this);
        iv_co_high_warning = findView(R.id.iv_co_high_warning);
        iv_co_high_warning.setOnClickListener(this);
        tv_co_high_alarm = findView(R.id.tv_co_high_alarm);
        tv_co_high_warning = findView(R.id.tv_co_high_warning);
        tv_co_high_alarm_tag = findView(R.id.tv_co_high_alarm_tag);
        tv_co_high_warning_tag = findView(R.id.tv_co_high_warning_tag);
    }

    private void initTitle() {
        img_back = findView(R.id.title_back);
        img_back.setOnClickListener(this);
        img_function = findView(R.id.img_title_function);
        img_function.setOnClickListener(this);
        // The image action is hidden and the text action is shown as the submit button, so
        // R.id.title_function is the click that sends settings.
        img_function.setVisibility(View.GONE);
        TextView title = findView(R.id.title_name);
        title.setText(getString(R.string.alert_settings));
        tv_function = findView(R.id.title_function);
        tv_function.setVisibility(View.VISIBLE);
        tv_function.setText(getString(R.string.submit));
        ClickEffectUtil.set(tv_function);
        tv_function.setOnClickListener(this);
    }

    /*
     * 点击事件
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_co_high_alarm:
                setSwitchTag(iv_co_high_alarm);
                break;
            case R.id.iv_co_high_warning:
                setSwitchTag(iv_co_high_warning);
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
            case R.id.iv_temp_high_alarm:
                setSwitchTag(iv_temp_high_alarm);
                break;
            case R.id.iv_temp_low_alarm:
                setSwitchTag(iv_temp_low_alarm);
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.title_function:
                // 点击提交
                ToastUtil.showLog("SendCommand", getString(R.string.submit) + " airGuardReturnAlarmInfos===" + airGuardReturnAlarmInfos.toString());
                // With no data loaded there is nothing to send, so the click is ignored without a
                // message.
                if (airGuardReturnAlarmInfos.size() == 0) {
                    return;
                }
                // Checks all five fields before anything else, so one bad entry blocks the whole
                // submit; for example, "1.5" in the PM field fails here, while a blank field
                // passes and keeps its old value.
                if (!isIntegerOrEmpty(et_temp_high_alarm) || !isIntegerOrEmpty(et_temp_low_alarm) || !isIntegerOrEmpty(et_humidity_high_alarm)
                        || !isIntegerOrEmpty(et_humidity_low_alarm) || !isIntegerOrEmpty(et_pm_high_alarm)) {
                    ToastUtil.showShort(getApplicationContext(), getString(R.string.set_alarm_failed));
                    return;
                }
                //此处加判断条件，当温度上限时，不能小于等于温度下限，否则做出提示
                String temp_high = et_temp_high_alarm.getText().toString().trim();
                String temp_low = et_temp_low_alarm.getText().toString().trim();
                // The limits are compared only when both are filled in; for example, high 30 and
                // low 30 is rejected, while high 30 with an empty low field goes through.
                if (!StringUtils.isEmpty(temp_high) && !(StringUtils.isEmpty(temp_low))) {
                    if (Integer.valueOf(temp_high) <= Integer.valueOf(temp_low)) {
                        ToastUtil.showLong(this, "温度上限不能小于等于下限");
                        return;
                    }
                }
                String humidity_high = et_humidity_high_alarm.getText().toString().trim();
                String humidity_low = et_humidity_low_alarm.getText().toString().trim();
                if (!StringUtils.isEmpty(humidity_high) && !(StringUtils.isEmpty(humidity_low))) {
                    if (Integer.valueOf(humidity_high) <= Integer.valueOf(humidity_low)) {
                        ToastUtil.showLong(this, "湿度上限不能小于等于下限");
                        return;
                    }
                }
                showDialog(getString(R.string.alarm_settings));
                // Walks slots 0 to 15, so the list must hold at least 16 entries by now; every
                // slot not named below is reset to "F000" with switch "00" before sending.
                for (int i = 0; i < 16; i++) {
                    if (i == 8) {
                        if (et_temp_high_alarm != null && StringHelper.isNotEmpty(et_temp_high_alarm.getText().toString().trim())) {
                            int temp_high_alarm = Integer.valueOf(et_temp_high_alarm.getText().toString().trim());
                            // The accepted temperature range is -10 to 50 inclusive; for example,
                            // 55 fails, the dialog shown just above is closed and nothing is sent.
                            if (temp_high_alarm < -10 || temp_high_alarm > 50) {
                                dismissDialog();
                                ToastUtil.showShort(getApplicationContext(), getString(R.string.failed_to_submit_temperature_exceeds_the_set_range));
                                return;
                            } else {
                                airGuardReturnAlarmInfos.get(i).setValue(DataAnalysisUtils.decToHex(temp_high_alarm));
                            }
                        }
                        // The switch value is taken from the toggle tag even when the field is
                        // blank, so an on/off change can be submitted without changing the
                        // threshold.
                        airGuardReturnAlarmInfos.get(i).setSwitchValue((String) iv_temp_high_alarm.getTag());
                    } else if (i == 11) {
                        if (et_temp_low_alarm != null && StringHelper.isNotEmpty(et_temp_low_alarm.getText().toString().trim())) {
                            int temp_low_alarm = Integer.valueOf(et_temp_low_alarm.getText().toString().trim());
                            if (temp_low_alarm < -10 || temp_low_alarm > 50) {
                                dismissDialog();
                                ToastUtil.showShort(getApplicationContext(), getString(R.string.failed_to_submit_temperature_exceeds_the_set_range));

                                return;
                            } else {
                                airGuardReturnAlarmInfos.get(i).setValue(DataAnalysisUtils.decToHex(temp_low_alarm));
                            }
                        }
                        airGuardReturnAlarmInfos.get(i).setSwitchValue((String) iv_temp_low_alarm.getTag());

                    } else if (i == 12) {
                        if (et_humidity_high_alarm != null && StringHelper.isNotEmpty(et_humidity_high_alarm.getText().toString().trim())) {
                            int humidity_high_alarm = Integer.valueOf(et_humidity_high_alarm.getText().toString().trim());
                            // Humidity has only an upper bound of 100; negative values pass this
                            // check and go to decToHex as they are.
                            if (humidity_high_alarm > 100) {
                                dismissDialog();
                                ToastUtil.showShort(getApplicationContext(), getString(R.string.failed_to_submit_humidity_exceeds_the_set_range));
                                return;
                            } else {
                                airGuardReturnAlarmInfos.get(i).setValue(DataAnalysisUtils.decToHex(humidity_high_alarm));
                            }
                        }
                        airGuardReturnAlarmInfos.get(i).setSwitchValue((String) iv_humidity_high_alarm.getTag());

                    } else if (i == 15) {
                        if (et_humidity_low_alarm != null && StringHelper.isNotEmpty(et_humidity_low_alarm.getText().toString().trim())) {
                            int humidity_low_alarm = Integer.valueOf(et_humidity_low_alarm.getText().toString().trim());
                            if (humidity_low_alarm > 100) {
                                dismissDialog();
                                ToastUtil.showShort(getApplicationContext(), getString(R.string.failed_to_submit_humidity_exceeds_the_set_range));
                                return;
                            } else {
                                airGuardReturnAlarmInfos.get(i).setValue(DataAnalysisUtils.decToHex(humidity_low_alarm));
                            }
                        }
                        airGuardReturnAlarmInfos.get(i).setSwitchValue((String) iv_humidity_low_alarm.getTag());

                    } else if (i == 4) {
                        if (et_pm_high_alarm != null && StringHelper.isNotEmpty(et_pm_high_alarm.getText().toString().trim())) {
                            int pm_high_alarm = Integer.valueOf(et_pm_high_alarm.getText().toString().trim());
                            // PM2.5 is capped at 500 with no lower bound, in the same way as
                            // humidity.
                            if (pm_high_alarm > 500) {
                                dismissDialog();
                                ToastUtil.showShort(getApplicationContext(), getString(R.string.failed_to_submit_pm25_exceeds_the_set_range));
                                return;
                            } else {
                                airGuardReturnAlarmInfos.get(i).setValue(DataAnalysisUtils.decToHex(pm_high_alarm));
                            }
                        }
                        airGuardReturnAlarmInfos.get(i).setSwitchValue((String) iv_pm_high_alarm.getTag());

                    } else if (i == 0) {
                        airGuardReturnAlarmInfos.get(i).setSwitchValue((String) iv_co_high_alarm.getTag());
                    } else if (i == 1) {
                        airGuardReturnAlarmInfos.get(i).setSwitchValue((String) iv_co_high_warning.getTag());
                    } else {
                        // Every unnamed slot is overwritten, so values the device reported for
                        // those slots are not echoed back.
                        airGuardReturnAlarmInfos.get(i).setValue("F000");
                        airGuardReturnAlarmInfos.get(i).setSwitchValue("00");
                    }
                }
                // Serialises all 16 slots in list order, which is why the indices used above must
                // match the ones setViewFromInfo reads.
                String setupInfoCmd = DataAnalysisUtils.alarmInfoToCommand(airGuardReturnAlarmInfos);
                String commandString;
                // A 16-character device code is sent as the hex of its characters inside a "07"
                // frame; any other length is placed raw in a "03" frame, mirroring the two headers
                // the HTTP read path accepts.
                if (equipInfo.getEquipCode().length() == 16) {
                    commandString = "F0F1F2F3" + "07" + "2001" + "02" + HexUtil.string2HexString(equipInfo.getEquipCode()) + "0000" + "4104" + setupInfoCmd + "F4F5F6F7";

                } else {
                    commandString = "F0F1F2F3" + "03" + "2002" + "00" + equipInfo.getEquipCode() + "4104" + setupInfoCmd + "F4F5F6F7";

                }
                sendCommandtByRemoteNet(commandString);
                break;
            default:
                break;
        }
    }

    /**
     * Sends a hex frame through the server rather than the socket; the dialog from submit stays up
     * until the HTTP reply arrives.
     */
    private void sendCommandtByRemoteNet(String commandString) {
        // Hex text is turned into raw bytes before Base64, so the server receives the frame bytes
        // and not their hex spelling.
        String cmd = Base64.encodeToString(StringZhuanHuanUtil.hex2byte(commandString), Base64.DEFAULT);
        ToastUtil.showLog("SendCommand", "cmd===" + commandString);
        ToastUtil.showLog("SendCommand", "cmdBase64===" + cmd);
        try {
            ToastUtil.showLog("SendCommand", "new String(cmdBase64.getBytes(UTF-8))===" + new String(cmd.getBytes("UTF-8")));
            ToastUtil.showLog("SendCommand", "URLEncoder.encode(cmdBase64, UTF-8)===" + URLEncoder.encode(cmd, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = null;
        try {
            // URL-encoding is needed because Base64 output can contain '+', '/', '=' and, with
            // Base64.DEFAULT, line breaks, none of which can stand as they are in a query value.
            url = HTTPConstant.USER_HOST + "api/Equip?eqCode=" + equipInfo.getEquipCode() + "&cmd=" + URLEncoder.encode(cmd, "UTF-8");
            HttpTask updateDevInfoTask = new HttpTask(new HttpParameter(new Handler() {
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    dismissDialog();
                    ToastUtil.showLog("SendCommand", "msg==" + msg);
                    String result = (String) msg.obj;
                    ToastUtil.showLog("SendCommand", "result==" + result);
                    // A null body, as on a network failure, is reported as failure, and the screen
                    // stays open so the user can resubmit.
                    if (result != null && GsonUtils.getBooleanJson(result, "ok")) {
                        ToastUtil.showShort(getApplicationContext(), getString(R.string.set_alarm_success));
                        finish();
                    } else {
                        ToastUtil.showShort(getApplicationContext(), getString(R.string.set_alarm_failed));
                    }
                }
            }, url, null, 0, 1));
            updateDevInfoTask.execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for blank or whitespace-only text as well as for any value Integer.parseInt
     * accepts, such as "-5"; "abc" or "99999999999" returns false.
     */
    private boolean isIntegerOrEmpty(EditText editText) {
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Flips a toggle between "01" (on) and "00" (off) and updates its image to match; the image
     * must already carry a non-null tag, since getTag() is dereferenced.
     */
    public void setSwitchTag(ImageView imageView) {
        if (imageView.getTag().equals("01")) {
            imageView.setTag("00");
            imageView.setImageResource(R.drawable.toggle_off);
        } else {
            imageView.setTag("01");
            imageView.setImageResource(R.drawable.toggle_on);
        }
    }

    /**
     * Runs on the socket library's callbacks and hands results to checkHandler, except onConnected
     * and onDisconnected, which act directly.
     */
    private class SocketClientCallBack implements SocketClientDelegate {
        @Override
        public void onConnected(SocketClient client) {
            ToastUtil.showLog("SendCommand", "onConnected");
            // A successful LAN connection marks the session as local before requesting the alarm
            // values.
            isRemote = false;
            String commandString = "F0F1F2F303200200" + equipInfo.getEquipCode() + "0205FFF4F5F6F7";
            socketClient.sendData(HexUtil.HexString2Bytes(commandString));//读取报警信息
        }

        @Override
        public void onDisconnected(SocketClient client) {
            // Any disconnect before the values have loaded falls back to the HTTP fetch, so the
            // screen can still fill in.
            dismissDialog();
            if (firstLoadData) {
                getAlarmNetSettingInfo();
            }
            ToastUtil.showLog("SendCommand", "SocketClientCallBack onDisconnected");
            ToastUtil.showLog("SendCommand", getString(R.string.time) + "==" + (System.currentTimeMillis() - time));
            // Past 6000 ms since time, the callback stops trying to reconnect; within that window
            // it marks the session remote and reconnects unless the user asked to disconnect.
            if ((System.currentTimeMillis() - time) > 6000) {
                ToastUtil.showLog("SendCommand", getString(R.string.switch_to_remote));
                return;
            } else {
                if (!isRemote) {
                    isRemote = true;
                }
            }
            if (isUserDsiconnect) {
                return;
            } else {
                socketClient.connect();
            }
        }

        @Override
        public void onResponse(SocketClient client, SocketResponsePacket responsePacket) {
            // Any parse error, such as a frame without both markers, is caught here and only
            // logged, so no message reaches checkHandler.
            try {
                ToastUtil.showLog("SendCommand", "SocketClientCallBack onResponse");
                byte[] data = responsePacket.getData();
                StringBuffer sb = new StringBuffer();
                sb.append(HexUtil.byte2String(data));
                String result = sb.toString();
                if (StringHelper.isEmpty(result)) {
                    return;
                }
                String dev_Data;
                String dev_Code;
                String strFlag;
                String infoStr = "";
                // Takes the body between the markers; the substrings below index into this body,
                // except strFlags, which indexes the whole frame.
                String resultString = result.substring(result.indexOf("F0F1F2F3") + 8, result.indexOf("F4F5F6F7"));//数据识别码

                strFlag = resultString.substring(4, 6);
                dev_Code = resultString.substring(8, 32);//设备识别码
                dev_Data = resultString.substring(34, 36);
                String paramString = resultString.substring(36, resultString.length());//读取指令反馈参数
                ToastUtil.showLog("SendCommand", "dev_Data==" + resultString);
                // Only replies whose third and fourth body characters are "21" are dispatched;
                // other frames are ignored.
                if (resultString.substring(2, 4).equals("21")) {
                    // Indexed on the full frame, so the 8-character start marker is counted;
                    // position 42 is body position 34, the same spot dev_Data is read from.
                    String strFlags = result.substring(42, 44);//返回包标识
                    ToastUtil.showLog("SendCommand", "strFlag==" + strFlags);
                    if ("03".equals(strFlags)) {
                        //socket打开应答包
                        Message message = new Message();
                        message.what = 103;
                        checkHandler.sendMessage(message);


                    } else if ("04".equals(strFlags)) {
                        //数据收发应答包 提交应答
                        ToastUtil.showLog("SendCommand", "04");
                        isCommit = false;
                        Message message = new Message();
                        message.what = 104;
                        // The two characters right after the packet flag are the result code that
                        // case 104 compares with "00".
                        message.obj = result.substring(44, 46);
                        checkHandler.sendMessage(message);


                    } else if ("05".equals(strFlags)) {
                        //数据收发应答包 获取报警值
                        infoStr = paramString.substring(2, paramString.length());
                        ToastUtil.showLog("SendCommand", "05 info===" + infoStr);
                        List<AirGuardReturnAlarmInfo> returnAlarmInfos = new ArrayList<AirGuardReturnAlarmInfo>();
                        returnAlarmInfos = DataAnalysisUtils.packegReturnAlarmInfo(infoStr);
                        Message message = new Message();
                        message.what = 105;
                        message.obj = returnAlarmInfos;
                        checkHandler.sendMessage(message);

                    }
                }

            } catch (Exception e) {
                // getStackTrace only returns the trace and prints nothing, so the log line below
                // is the only sign of a failure.
                e.getStackTrace();
                ToastUtil.showLog(TAG, getString(R.string.abnormal));
            }
        }
    }

    /**
     * Sets up a TCP link to the device on the same port as the socket client and opens it only if
     * init succeeds.
     */
    private void connectDev(String ip) {
        showDialog(getString(R.string.this_function_is_only_used_in_LAN));
        NetworkProtocol protocol = new NetworkProtocol();
        protocol.setIp(ip);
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
     * Reads the fixed slot indices 0, 1, 4, 8, 11, 12 and 15, so the list must hold at least 16
     * entries, the same layout the submit loop writes back.
     */
    private void setViewFromInfo() {
        // The CO/formaldehyde rows get fixed level labels because those slots have no editable
        // number; other factory and brand pairs keep the layout text.
        if (equipInfo.getFactory() != null && equipInfo.getFactory().equals("0") && equipInfo.getBrand() != null && equipInfo.getBrand().equals("1")) {
            tv_co_high_alarm.setText("3级");
            tv_co_high_warning.setText("2级");
            tv_co_high_alarm_tag.setText("0.8mg/m³以上");
            tv_co_high_warning_tag.setText("0.1~0.8mg/m³");
        } else if (equipInfo.getFactory() != null && equipInfo.getFactory().equals("0") && equipInfo.getBrand() != null && equipInfo.getBrand().equals("0")) {
            tv_co_high_alarm.setText(">80");
            tv_co_high_warning.setText(">10");
            tv_co_high_alarm_tag.setText("(固定值/PPM)");
            tv_co_high_warning_tag.setText("(固定值/PPM)");
        }
        // Slot values are hex and are shown in decimal; the submit path converts them back with
        // decToHex.
        et_pm_high_alarm.setText(DataAnalysisUtils.hexToDec(airGuardReturnAlarmInfos.get(4).getValue()));//pm2.5
        et_temp_high_alarm.setText(DataAnalysisUtils.hexToDec(airGuardReturnAlarmInfos.get(8).getValue()));
        et_temp_low_alarm.setText(DataAnalysisUtils.hexToDec(airGuardReturnAlarmInfos.get(11).getValue()));
        et_humidity_high_alarm.setText(DataAnalysisUtils.hexToDec(airGuardReturnAlarmInfos.get(12).getValue()));
        et_humidity_low_alarm.setText(DataAnalysisUtils.hexToDec(airGuardReturnAlarmInfos.get(15).getValue()));

        // Each toggle's image and tag are set together, so setSwitchTag and submit see the state
        // the device reported.
        iv_co_high_alarm.setImageResource(DataAnalysisUtils.AlarmSwitchStatus(airGuardReturnAlarmInfos.get(0)) ? R.drawable.toggle_on : R.drawable.toggle_off);
        iv_co_high_alarm.setTag(airGuardReturnAlarmInfos.get(0).getSwitchValue());
        iv_co_high_warning.setImageResource(DataAnalysisUtils.AlarmSwitchStatus(airGuardReturnAlarmInfos.get(1)) ? R.drawable.toggle_on : R.drawable.toggle_off);
        iv_co_high_warning.setTag(airGuardReturnAlarmInfos.get(1).getSwitchValue());
        iv_pm_high_alarm.setImageResource(DataAnalysisUtils.AlarmSwitchStatus(airGuardReturnAlarmInfos.get(4)) ? R.drawable.toggle_on : R.drawable.toggle_off);          //pm2.5
        iv_pm_high_alarm.setTag(airGuardReturnAlarmInfos.get(4).getSwitchValue());
        iv_temp_high_alarm.setImageResource(DataAnalysisUtils.AlarmSwitchStatus(airGuardReturnAlarmInfos.get(8)) ? R.drawable.toggle_on : R.drawable.toggle_off);
        iv_temp_high_alarm.setTag(airGuardReturnAlarmInfos.get(8).getSwitchValue());
        iv_temp_low_alarm.setImageResource(DataAnalysisUtils.AlarmSwitchStatus(airGuardReturnAlarmInfos.get(11)) ? R.drawable.toggle_on : R.drawable.toggle_off);
        iv_temp_low_alarm.setTag(airGuardReturnAlarmInfos.get(11).getSwitchValue());
        iv_humidity_high_alarm.setImageResource(DataAnalysisUtils.AlarmSwitchStatus(airGuardReturnAlarmInfos.get(12)) ? R.drawable.toggle_on : R.drawable.toggle_off);
        iv_humidity_high_alarm.setTag(airGuardReturnAlarmInfos.get(12).getSwitchValue());
        iv_humidity_low_alarm.setImageResource(DataAnalysisUtils.AlarmSwitchStatus(airGuardReturnAlarmInfos.get(15)) ? R.drawable.toggle_on : R.drawable.toggle_off);
        iv_humidity_low_alarm.setTag(airGuardReturnAlarmInfos.get(15).getSwitchValue());
    }

}
