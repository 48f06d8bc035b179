/*
 * Splits the gateway's socket stream into framed commands and turns them into app events and alarm
 * notifications. It also logs into a saved default gateway through a chain of HTTP calls.
 * SocketService chunks reach mHandler through a Messenger. mHandler reassembles frames and posts
 * them on EventBus, and this activity's own subscriber parses them for login replies and alarms.
 * In the default-gateway path, each HTTP handler starts the next request: gateway list, then
 * session states, then the chosen gateway's session, then a DNS lookup. It ends by setting
 * SmartHomeApplication and SocketService globals, preparing the per-gateway database and binding
 * the socket service.
 */
package com.alrevo.smarthome.home;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.LoginActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.area.FragmentEditAFG;
import com.alrevo.smarthome.component.FragmentIndevFormat;
import com.alrevo.smarthome.db.DataBaseHelper;
import com.alrevo.smarthome.db.DefaultGateWay;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.DefaultGateWayDbUtils;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.DevSession;
import com.alrevo.smarthome.entity.DeviceSession;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.indev.FragmentIndev;
import com.alrevo.smarthome.indev.FragmentRegionAdd;
import com.alrevo.smarthome.mine.GateWayModifyActivity;
import com.alrevo.smarthome.rcdev.FragmentAddRcDev;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.alrevo.smarthome.rcdev.FragmentRcDev;
import com.alrevo.smarthome.reuse.DeleteUpdateDialog;
import com.alrevo.smarthome.reuse.IconSelectDialog;
import com.alrevo.smarthome.reuse.MyDialogFragment;
import com.alrevo.smarthome.scene.FragmentScene;
import com.alrevo.smarthome.scene.FragmentSceneModify;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.FormatUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.smarthome.utils.PWDFormatUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import object.p2pipcam.nativecaller.NativeCaller;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts MainFragment and acts as the callback target for dialogs and child fragments. It owns the
 * binding to SocketService and reposts that service's messages as EventBusEvent objects whose
 * flags are the constants below.
 */
public class ActivityHome extends BaseActivity implements View.OnClickListener, MyDialogFragment.OnMyItemSelectedListener {
    /**
     * EventBus flag for one complete gateway frame, from the head marker through the tail marker
     * inclusive. This activity subscribes to it as well as posting it.
     */
    public final static String GW_DATA = "GW_DATA";
    public static final String CONNECT_STATE = "CONNECT_STATE"; // 链接网关成功，或者断开连接的标志
    private static final String TAG = ActivityHome.class.getSimpleName();
    public final static String TIME_REFRESH = "TIME_REFRESH"; //时间更新的事件
    public final static String OVER_TIME = "OVER_TIME"; //超时的事件
    private static final int SOCKET_MESSAGE = 1;
    public String deviceBindingId;
    public Dialog mydialog;
    /**
     * Holds socket text that has arrived but does not yet form a complete frame. It persists
     * across messages, so a frame split over several chunks is joined here before being posted.
     */
    private StringBuffer mResultBuffer = new StringBuffer();
    /**
     * Created while the activity is constructed on the main thread, so its messages, including
     * those the service sends back through m_clientMessenger, run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SocketService.SERVICE_SOCKET_DATA: {
                    final String result = (String) msg.obj;
                    // Chunks are appended before scanning, so a frame head from an earlier chunk
                    // can pair with a tail in this one.
                    mResultBuffer.append(result);
                    /* 按帧头帧尾拆分出完整的指令，发送出去 */
                    while (mResultBuffer.length() > 0) {
                        // Each marker is 8 characters long, which is why the tail's end is taken
                        // as subIndex + 8. For example, with the buffer "xxF0F1F2F3AAF4F5F6F7yy",
                        // preIndex is 2 and subIndex is 12. The code posts substring(2, 20) and
                        // deletes the same range, leaving "xxyy".
                        int preIndex = mResultBuffer.indexOf("F0F1F2F3");
                        int subIndex = mResultBuffer.indexOf("F4F5F6F7");
                        if (preIndex >= 0 && subIndex >= 0) {
                            // A tail found before the first head has no matching start. Everything
                            // up to and including that tail is dropped, and the loop scans again.
                            if (subIndex >= preIndex) {
                                EventBus.getDefault().post(new EventBusEvent(GW_DATA, mResultBuffer.substring(preIndex, subIndex + 8)));
                                mResultBuffer.delete(preIndex, subIndex + 8);
                            } else {
                                ToastUtil.showLog(TAG, "异常指令：" + mResultBuffer.toString());
                                mResultBuffer.delete(0, subIndex + 8);
                            }
                        } else {
                            // This branch is reached when either marker is missing, for example a
                            // head with no tail yet. The loop stops and the buffer is kept, so a
                            // later chunk can complete the frame.
                            ToastUtil.showLog(TAG, "异常指令：" + mResultBuffer.toString());
                            break;
                        }
                    }
                    break;
                }
                // Any connection change ends a pending progress dialog before the new state is
                // broadcast. The message text ("true" or "false" elsewhere in this class) is
                // passed through unchanged.
                case SocketService.SERVICE_CONNECT_STATE: {
                    dismissDialog();
                    final String msgStr = (String) msg.obj;
                    /* 网关连接成功，或者网关连接断开 */
                    EventBus.getDefault().post(new EventBusEvent(CONNECT_STATE, msgStr));
                    break;
                }
                // Timeout and time-refresh ticks carry no payload and are posted with a null
                // message.
                case SocketService.SERVICE_OVER_TIME:/* 超时的事件 */
                    EventBus.getDefault().post(new EventBusEvent(OVER_TIME, null));
                    break;
                case SocketService.SERVICE_TIME_REFRESH:/* 时间更新的事件 */
                    EventBus.getDefault().post(new EventBusEvent(TIME_REFRESH, null));
                    break;
            }
        }
    };
    /**
     * This is the gateway passed in by the launching screen. When it is null, the default-gateway
     * login path may run.
     */
    private GateWayInfo gateWayInfo = null; // 传入的网关
    private int gateWayCount = 0;
    private boolean mIsBound; // service已经bound
    private Messenger mServiceMessager;
    private Messenger m_clientMessenger = new Messenger(mHandler);
    private Intent socketIntent;
    private MyServiceConnection conn;
    private SmartHomeDAO dao;
    private MainFragment mainFragment;
    /**
     * True until the first local-login reply ("06" command) arrives. It makes the login-success
     * toast appear only once per activity instance.
     */
    private boolean mIsFirstEnter;// 是否是第一次进入了界面
    private DataBaseHelper myDbHelper;
    private Intent bindIntent;
    /**
     * Serves as both the notification id and the PendingIntent request code. It is incremented
     * after each notification, so notifications don't replace one another.
     */
    private int notificationId;
    /* 红外低电量检测条件 */
    int irLopwerTimes = 0;
    /**
     * Time of the last back press, used for the two-second double-press exit check.
     */
    private long mExitTime;
    private DefaultGateWay defaultGateWay;
    /**
     * The gateway list from the server. The entries are the same objects later updated with a
     * connection state, one of which is defaultGwInfoOfServer.
     */
    private List<GateWayInfo> mdata = new ArrayList<GateWayInfo>(); // 网关的信息
    /**
     * Points at the entry in mdata whose deviceBindingId matches the locally stored default
     * gateway. It stays null when no entry matches.
     */
    private GateWayInfo defaultGwInfoOfServer = null; // 默认网关在服务端的信息
    private DeviceSession mDeviceSession;
    private static ActivityHome instance;
    /** The older screens' handle on the socket service; this screen talks to it through Messengers. */
    public SocketService mSocketService;

    /**
     * Every construction overwrites the static instance, so getInstance returns the latest
     * activity object.
     */
    public ActivityHome() {
        instance = this;
    }

    /**
     * The flag is cleared before unbinding, so a second call does nothing.
     */
    public void unBindService() {
        if (mIsBound) {
            mIsBound = false;
            unbindService(conn);
        }
    }

    /**
     * mIsBound becomes true only in onServiceConnected. The guard therefore blocks a new bind only
     * after a connection has been established.
     */
    private void bindService() {
        if (!mIsBound) {
            conn = new MyServiceConnection();
            Intent socketIntent = new Intent(this, SocketService.class);
            bindService(socketIntent, conn, BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes first so that events posted while the rest of onCreate runs, such as
        // connection state, reach onMainToggleEvent.
        EventBus.getDefault().register(this);

        mIsFirstEnter = true;
        toast = Toast.makeText(this, getString(R.string.press_the_exit_procedure_again), Toast.LENGTH_SHORT);

        // Both extras come from the screen that opened this one. gateWayCount defaults to 0 when
        // absent.
        gateWayInfo = (GateWayInfo) this.getIntent().getSerializableExtra("gateWayInfo"); // 跳转到主页面，传入的网关
        gateWayCount = this.getIntent().getIntExtra("gateWayCount", 0); // 跳转到主页面，传入的网关的个数

        // 获取默认网关
        defaultGateWay = DefaultGateWayDbUtils.get();

        /* 只有在外网的情况下，才使用默认网关 */
        if (gateWayInfo == null && SmartHomeApplication.netWorkMode.equals("INTERNET")
                && defaultGateWay != null) { // 默认网关
            // The default gateway is used only when no gateway was passed, the network mode is
            // INTERNET, and a default is stored. isLogining stays true until the HTTP chain
            // succeeds or reports a failure.
            startLoginDefaultGateWay();
            SmartHomeApplication.isLogining = true; // 登录默认网关的标志
        } else {
            SmartHomeApplication.isLogining = false;
        }

        // On the older platform path, the native camera library is started with the server string
        // before anything else uses it.
        if (!SmartHomeApplication.isHighVersion) {
            NativeCaller.PPPPInitial(getResources().getString(R.string.server));
        }

        /* 验证账号 */
        if (gateWayInfo != null) {
            showDialog(getResources().getString(R.string.verity_account_information));
        }

        /*
         * 根据网络模式（LAN或者INTERNET），设置SocketService使用的网关IP
		 */
        bindIntent = new Intent(this, SocketService.class);
        // The service's target IP must be set before bindService, because onServiceConnected calls
        // SocketService.start. In LAN mode, old device rows are also migrated at this point.
        if (!StringUtils.isEmpty(SmartHomeApplication.netWorkMode)) {
            if (SmartHomeApplication.netWorkMode.equals("LAN")) {
                SocketService.LANIP = SmartHomeApplication.gateWayIp;
                moveDb();
            } else if (SmartHomeApplication.netWorkMode.equals("INTERNET")) {
                SocketService.WANIP = SmartHomeApplication.gateWayIp;
            }
        }
        // The service is bound for every launch, including the default-gateway path, where
        // loginGateway later changes WANIP and calls SocketService.start again.
        bindService();

        // initViews must run after setContentView, because it places MainFragment into
        // R.id.fragment_container.
        setContentView(R.layout.activity_home);
        ToastUtil.showLog(TAG, "remoteAccount===" + SmartHomeApplication.remoteAccount);
        initViews();

        dao = new SmartHomeDAO(this);
        /**
         * 提示修改默认密码的地方
         */
        if (this.getIntent().getBooleanExtra("isDefalutPwd", false)) {
            ToastUtil.showShort(this, getString(R.string.the_current_password_is_the_default_password));
            startActivity(new Intent(this, GateWayModifyActivity.class));
        }

    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 显示类似：“#1001 人体红外检测器 有人进入”，IRT==红外转发器
     *
     * @param idCode  #1001
     * @param comType 人体红外检测器
     * @param lopwer  电量耗尽
     */
    private void showDefaultNotification(String idCode, String comType, String lopwer) {
        // The id code is the fallback title. It is replaced by the component's stored name only
        // when that name is non-blank after trimming.
        String comName = idCode;
        dao = new SmartHomeDAO(this);
        SmartComponentInfo smartComponentInfo = SmartComponentInfoDbUtil
                .findByMac(idCode);
        // Ids with no matching component row produce no notification at all.
        if (smartComponentInfo == null) {
            return;
        }
        ONDev com = SmartComponentInfoDbUtil.smart2Ondev(smartComponentInfo);
        if (com != null && com.getName() != null && !com.getName().trim().equals("")) {
            comName = com.getName();
        }

        NotificationManager notificationManager = (NotificationManager) this
                .getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentTitle(comName);
        builder.setContentText(comType + lopwer);
        builder.setSmallIcon(R.drawable.logo);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setWhen(System.currentTimeMillis());
        Intent intent = new Intent(this, AlarmActivity.class);
        intent.putExtra("alarmcontent", comType + comName + lopwer);
        // FLAG_UPDATE_CURRENT together with the per-notification request code gives each alarm its
        // own PendingIntent. Tapping it opens AlarmActivity with type, name and message joined
        // into "alarmcontent".
        PendingIntent pintent = PendingIntent.getActivity(this,
                this.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pintent);

        Notification notification = builder.build();
        // Posts with the current id, then advances it. For example, ids 0, 1, 2 go to three
        // successive alarms, so all three stay visible.
        notificationManager.notify(this.notificationId++, notification);
    }

    public GateWayInfo getGateWayInfo() {
        return gateWayInfo;
    }

    public int getGateWayCount() {
        return gateWayCount;
    }

    /**
     * Returns the activity most recently constructed. If none exists yet, it builds one with the
     * no-argument constructor.
     */
    public static ActivityHome getInstance() {
        if (instance == null) {
            instance = new ActivityHome();
        }
        return instance;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainToggleEvent(EventBusEvent event) {
        // Deleting a gateway ends the socket binding and clears the global MAC and name. It
        // returns before any other flag is checked.
        if (event.getFlag().equals("DELETE_GATEWAY")) { // 删除网关，则解除bind
            unBindService();
            SmartHomeApplication.gateWayMAC = "";
            SmartHomeApplication.gateWayName = "";
            return;
        } else if (event.getFlag().equals("NOT_LOGIN")) { // 在其他地方登录了
            ToastUtil.showLong(this, getResources().getString(R.string.account_logined));
            SmartHomeApplication.getInstance().removeAllActivity();
            // 跳转到登录页面
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (event.getFlag().equals(GW_DATA)) { // 更新网关数据
            String msg = event.getMsg();
            this.parseLocalLogin(msg);
            this.parseAlarm(msg);
        } else if (event.getFlag().equals(CONNECT_STATE)) {
            String msg = event.getMsg();
            if (msg.equals("false")) {
                ToastUtil.showShort(getApplicationContext(), R.string.gateway_is_offline);
            }

        }
    }

    /**
     * @param json 以F0F1F2F3开头、F4F5F6F7结尾的网关指令
     */
    private void parseLocalLogin(String json) {
        try {
            String startTag = "F0F1F2F3";
            String endTag = "F4F5F6F7";
            // This is the payload between the 8-character head and the tail. Its first two
            // characters are the type or protocol version, and the next two are the command.
            String _subString_command = json.substring(json.indexOf(startTag) + 8, json.indexOf(endTag));
            String type = _subString_command.substring(0, 2);
            String cmd = _subString_command.substring(2, 4);
            // A local-login reply closes the dialog, shows the success toast on first entry only,
            // and migrates the old device table into component records.
            if (cmd.equals("06")) {/*
                 * '06'代表本地登录的指令
				 */
                dismissDialog();
                if (mIsFirstEnter) {
                    ToastUtil.showShort(this, this
                            .getString(R.string.gateway1)
                            + SmartHomeApplication.gateWayMAC
                            + this.getString(R.string.loginsucess) + "!");
                    mIsFirstEnter = false;
                }

                /**
                 * 迁移数据库
                 */
                moveDb();

                return;
            } else {
                // For any other command, the first two payload characters are converted with
                // StringUtils.hexStringToAlgorism and stored as the gateway version string. This
                // runs on every non-login frame.
                String protocolVersion = json
                        .substring(json.indexOf(startTag) + 8,
                                json.indexOf(endTag)).substring(0, 2);
                SmartHomeApplication.gateWayVersion = String
                        .valueOf(StringUtils
                                .hexStringToAlgorism(protocolVersion));
            }

        } catch (Exception e) {
            // Any parsing error, such as a payload shorter than four characters, is caught here,
            // and the frame is dropped for this parser.
            e.getStackTrace();
        }
    }

    private void parseAlarm(String json) {
        try {
            String startTag = "F0F1F2F3";
            String endTag = "F4F5F6F7";
            // Payload fields are read at fixed character offsets: command at 2–4 and a sub-command
            // at 4–6. A payload shorter than six characters throws and ends this parse.
            String _subString_command = json.substring(json.indexOf(startTag) + 8, json.indexOf(endTag));
            String type = _subString_command.substring(0, 2);
            String cmd = _subString_command.substring(2, 4);

            String cmd1 = _subString_command.substring(4, 6);
            // Sensor alarms are matched by substring, not by position. The id code is the four
            // characters just before the last occurrence of the event marker. For example, in
            // "...080102...12340105", the id code is "1234".
            if (_subString_command.contains("080102")) {
                // The branches are tried in order, and only the first marker found is handled. The
                // "0105" and "0506" events also mark the component as triggered and visible before
                // notifying.
                if (_subString_command.contains("0105")) {
                    int preIndex = _subString_command.lastIndexOf("0105");
                    String mac = _subString_command.substring(preIndex - 4, preIndex);
                    /**
                     * 更新状态，(状态，显示)
                     */
                    SmartComponentInfoDbUtil.updateStateVisible(mac, true, true);
                    this.showDefaultNotification(mac, getResourcesString(R.string.IRC), getResourcesString(R.string.someone_entries));
                } else if (_subString_command.contains("0205")) {
                    int preIndex = _subString_command.lastIndexOf("0205");
                    String mac = _subString_command.substring(preIndex - 4, preIndex);
                    this.showDefaultNotification(mac, getResourcesString(R.string.IRC), getResourcesString(R.string.re_battery));
                } else if (_subString_command.contains("0506")) {
                    int preIndex = _subString_command.lastIndexOf("0506");
                    String mac = _subString_command.substring(preIndex - 4, preIndex);
                    /**
                     * 更新状态
                     */
                    SmartComponentInfoDbUtil.updateStateVisible(mac, true, true);
                    this.showDefaultNotification(mac, getResourcesString(R.string.SMD), getResourcesString(R.string.someone_entries));
                } else if (_subString_command.contains("0606")) {
                    int preIndex = _subString_command.lastIndexOf("0606");
                    String mac = _subString_command.substring(preIndex - 4, preIndex);
                    this.showDefaultNotification(mac, getResourcesString(R.string.SMD), getResourcesString(R.string.re_battery));
                }
            }
            /** 循环上报信息 IRT==红外转发器 */
            String decodeJson = FormatUtil.formatDecodedResult2Hex(_subString_command); // 将it转化为16进制信息,电池电压放大了100倍
            if (decodeJson != null && decodeJson.contains("4952")
                    && decodeJson.contains("5249")) { // IR transmit loop report info
                this.irLopwerTimes++;
                // Checks reports 1, 201, 401 and so on, so a steady stream of loop reports yields
                // at most one battery check per 200 reports.
                if (this.irLopwerTimes % 200 == 1) {
                    // The id is the 16 characters after the last "4952F3" marker (offsets 6–22),
                    // and the next two characters (22–24) are a hex voltage byte.
                    String idCode = decodeJson.substring(decodeJson
                                    .lastIndexOf("4952F3") + 6,
                            decodeJson.lastIndexOf("4952F3") + 22);
                    String voltage1 = decodeJson.substring(decodeJson
                                    .lastIndexOf("4952F3") + 22,
                            decodeJson.lastIndexOf("4952F3") + 24);
                    // Voltage is the hex byte times 0.01 plus 2.0. For example, a byte of "2D" is
                    // 45, giving 0.45 + 2.0 = 2.45 V, which is at the 2.45 limit and triggers the
                    // low-battery notification. A byte of "32" (50) gives 2.50 V and does not.
                    double voltage2 = (double) Integer.valueOf(voltage1,16) * 0.01;
                    Double voltage = voltage2 + 2.0;
                    if (voltage <= 2.45) { // 电池电压小于某个值
                        this.showDefaultNotification(idCode, getResourcesString(R.string.IRT), getResourcesString(R.string.re_battery));
                    }
                }
            }

            // 21:感应器传来的信息
            if (cmd.equals("21")) {
                // For command "21", the forwarded device data starts at character 46. Its type,
                // command, 16-character id and sub-command are cut before the device kind is
                // tested. An applInfo shorter than 22 characters throws here, before any branch
                // runs.
                String applInfo = _subString_command.substring(46,
                        _subString_command.length());
                /** _F2:向网关透传的信息 */
                String type_F2 = applInfo.substring(0, 2);
                String cmd_F2 = applInfo.substring(2, 4);
                String idCode = applInfo.substring(4, 20);
                String cmd1_F2 = applInfo.substring(20, 22);
                // The outer sub-command (payload characters 4–6) selects the device kind. Door
                // locks use a different layout: type at 0–2, id at 2–18, and alarm code at 18–20.
                if (cmd1.equals("07")) {// 门锁信息
                    String type_door = applInfo.substring(0, 2);// CE
                    String idCode_door = applInfo.substring(2, 18);
                    String setCmd_door = applInfo.substring(18, 20);
                    // Only the "CE" type is handled. Alarm codes 01–04 map to low battery,
                    // repeated wrong entry, tamper, and lock-close timeout. Any other code is
                    // ignored.
                    if (type_door.equals("CE")) {
                        if (setCmd_door.equals("01")) {
                            this.showDefaultNotification(idCode_door, "智能门锁",
                                    "低电量报警");
                        } else if (setCmd_door.equals("02")) {
                            this.showDefaultNotification(idCode_door, "智能门锁",
                                    "多次输入报警");
                        } else if (setCmd_door.equals("03")) {
                            this.showDefaultNotification(idCode_door, "智能门锁",
                                    "防撬报警");
                        } else if (setCmd_door.equals("04")) {
                            this.showDefaultNotification(idCode_door, "智能门锁",
                                    "关锁超时报警");
                        }
                    }
                } else if (cmd1.equals("0A")) {// 蜂鸣器信息
                    // Buzzer devices raise only the low-battery alarm, and only for inner command
                    // "04" with sub-command "01".
                    if (cmd_F2.equals("04") && cmd1_F2.equals("01")) {
                        this.showDefaultNotification(idCode, getResources().getString(R.string.BUZZER), "低电量报警");
                    }
                } else if (cmd1.equals("0D")) {
                    // Sub-command "01" is excluded here. Only "02" (low battery) and "03" (tamper)
                    // produce notifications.
                    if (cmd_F2.equals("05") && !cmd1_F2.equals("01")) { // 02:低电量报警
                        if (cmd1_F2.equals("02")) {
                            this.showDefaultNotification(idCode, getResources().getString(R.string.IRC), "低电量报警");
                        } else if (cmd1_F2.equals("03")) { // 03:防拆报警
                            this.showDefaultNotification(idCode, getResources().getString(R.string.IRC), "防拆报警");
                        }
                    }
                } else if (cmd1.equals("0E")) {
                    // The combined sensor-and-buzzer type reports "01" as a triggered alarm, "02"
                    // as low battery and "03" as tamper.
                    if (cmd_F2.equals("05")) {// 上送信息
                        if (cmd1_F2.equals("01")) { // 01:触发报警信息
                            this.showDefaultNotification(idCode, getResources().getString(R.string.IRCBUZ), "触发报警消息");
                        } else if (cmd1_F2.equals("02")) {
                            this.showDefaultNotification(idCode, getResources().getString(R.string.IRCBUZ), "低电量报警");
                        } else if (cmd1_F2.equals("03")) {
                            this.showDefaultNotification(idCode, getResources().getString(R.string.IRCBUZ), "防拆报警");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void initViews() {
        // replace discards whatever fragment was in the container, so the home screen always
        // starts from a fresh MainFragment.
        fgts = getSupportFragmentManager().beginTransaction();
        mainFragment = new MainFragment();
        fgts.replace(R.id.fragment_container, mainFragment, "MainFragment");
        fgts.commit();
    }

    public void showIconSelectDialog(String tag, String ids) {
        IconSelectDialog dialog = IconSelectDialog.newInstance(tag, ids);
        dialog.show(getSupportFragmentManager(), "iconSelectDialog");
    }

    /** The older pages' edit/delete dialog of an area or a remote. */
    public void showDeleteUpdateDialog(int id, String itemName, String icon, String type, int typeId, String irtMac, String rcName) {
        DeleteUpdateDialog.newInstance(id, itemName, icon, type, typeId, irtMac, rcName)
                .show(getSupportFragmentManager(), "deleteUpdateDialog");
    }

    /** Reloads the older area grid when it is showing. */
    @Override
    public void refreshFragmentAreaGridView() {
        // The lookup is by the tag string resource. When that fragment is not in the manager,
        // nothing happens.
        com.alrevo.smarthome.afg.FragmentArea areas = (com.alrevo.smarthome.afg.FragmentArea)
                getSupportFragmentManager().findFragmentByTag(getString(R.string.FragmentArea));
        if (areas != null) {
            areas.refreshGridView();
        }
    }

    /** Reloads the remotes' grid when it is showing. */
    public void refreshRcDevGridView() {
        FragmentRcDev remotes = (FragmentRcDev) getSupportFragmentManager().findFragmentByTag(getString(R.string.FragmentRcdev));
        if (remotes != null) {
            remotes.refreshGridView();
        }
    }

    @Override
    public void onMyDialogListItemSelected(String titleChoiced, int index) {
        // Forwards a list choice to the add-remote page, but only while that page is attached
        // under its tag.
        FragmentAddRcDev editComName = (FragmentAddRcDev) getSupportFragmentManager().findFragmentByTag(getString(R.string.FragmentAddRcDev));
        if (editComName != null) {
            editComName.refreshView(titleChoiced, index);
        }
    }

    /**
     * 保存成功之后，刷新UI
     */
    public void RefreshOtheFragmentUI(String sceneId, String tag) {
        // The tag picks which page is refreshed. The first matching page that exists receives the
        // id and ends the dispatch. If it is absent, the later checks run, but they compare
        // different tags.
        if (tag.equals(getResources().getString(R.string.FragmentModifyMode))) {
            FragmentSceneModify fragmentSceneModify = (FragmentSceneModify) getSupportFragmentManager().findFragmentByTag(getString(R.string.FragmentModifyMode));
            if (fragmentSceneModify != null) {
                fragmentSceneModify.FragmentrefreshUI(sceneId);
                return;
            }
        }

        if (tag.equals(getResources().getString(R.string.FragmentSceneSetting))) {
            FragmentScene fragmentScene = (FragmentScene) getSupportFragmentManager().findFragmentByTag(getString(R.string.FragmentSceneSetting));
            if (fragmentScene != null) {
                fragmentScene.FragmentrefreshUI(sceneId);
                return;
            }
        }

        if (tag.equals(getResources().getString(R.string.fragmentindev))) {
            FragmentIndev fragmentindev = (FragmentIndev) getSupportFragmentManager().findFragmentByTag(getString(R.string.fragmentindev));
            if (fragmentindev != null) {
                fragmentindev.FragmentrefreshUI(sceneId);
                return;
            }
        }

        if (tag.equals(getResources().getString(R.string.fragmentregionadd))) {
            FragmentRegionAdd fragmentregionadd = (FragmentRegionAdd) getSupportFragmentManager().findFragmentByTag(getString(R.string.fragmentregionadd));
            if (fragmentregionadd != null) {
                fragmentregionadd.FragmentrefreshUI(sceneId);
                return;
            }
        }

        // The area editor takes the id as an image identifier and refreshes its picture rather
        // than its whole UI.
        if (tag.equals(getResources().getString(R.string.FragmentEditAFG))) {
            FragmentEditAFG fragmentEditAFG =
                    (FragmentEditAFG) getSupportFragmentManager().findFragmentByTag(
                            getString(R.string.FragmentEditAFG));
            if (fragmentEditAFG != null) {
                fragmentEditAFG.refreshImg(sceneId);
            }
        }


    }

    public void refreshindevFormat(String devID, String iscube) {
        FragmentIndevFormat fragmentIndevFormat = (FragmentIndevFormat) getSupportFragmentManager().findFragmentByTag(getString(R.string.FragmentIndevFormat));
        if (fragmentIndevFormat != null) {
            fragmentIndevFormat.FragmentIndevFormatUI(devID, iscube);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The exit-hint toast is created once in onCreate and reused for each first back press.
     */
    private Toast toast;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The pending exit hint is cancelled so it doesn't outlive the screen. Then the service is
        // unbound and the EventBus subscription is dropped.
        if (null != toast) {
            toast.cancel();
        }

        this.unBindService();
        EventBus.getDefault().unregister(this);
    }

    private void DisposalResult(String result, int requestCode) {
        // 返回内容含有网关密钥，只记录长度
        Log.i("返回的信息", "length=" + (result == null ? 0 : result.length()));
        // Only the gateway-list request (code 2) is parsed. Empty or null bodies are ignored after
        // logging their length.
        if (!StringUtils.isEmpty(result) && requestCode == 2) {
            /*
             * 获取到网关列表之后，分析处理
			 */
            this.parseJsonArr(result);
        }
    }

    private void parseJsonArr(String json) {
        List<GateWayInfo> fromJson = null;

        Type listType = new TypeToken<List<GateWayInfo>>() {
        }.getType();
        // Gson built this way fills only fields marked with @Expose, so unannotated GateWayInfo
        // fields stay at their defaults.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .create();
        try {
            fromJson = gson.fromJson(json, listType);
        } catch (Exception e) {
            e.printStackTrace();
            dismissDialog();
            ToastUtil.showShort(getApplicationContext(), R.string.server_exception);
        }

        // A parse failure leaves fromJson null. The error toast has already been shown, and the
        // chain stops here.
        if (fromJson == null) {
            return;// 服务器异常，直接返回
        }

        if (fromJson.size() > 0) {
            mdata.clear();
            mdata.addAll(fromJson);
            // mdata and fromJson hold the same objects. The default entry found here is therefore
            // also the one whose state getSessionInfoHandler later updates through mdata.
            for (GateWayInfo gateWayInfo : fromJson) {
                if (defaultGateWay != null
                        && defaultGateWay.getDeviceBindingId().equals(
                        gateWayInfo.getDeviceBindingId())) {
                    defaultGwInfoOfServer = gateWayInfo; // 获取到默认网关在服务端的信息
                }
            }
            // A list that lacks the stored default gateway ends the login with an error, and
            // isLogining is not reset.
            if (defaultGwInfoOfServer == null) {
                ToastUtil.showShort(getApplicationContext(), getString(R.string.default_gateway_information_error_please_reset));
                dismissDialog();
                return;
            }
            /* 只有在外网的情况下，才使用默认网关 */
            if (gateWayInfo == null && SmartHomeApplication.netWorkMode.equals("INTERNET")
                    && defaultGateWay != null) { // 默认网关
                // Session states are requested only under the same three conditions that started
                // this login in onCreate.
                getGwState(); // 获取网关的连接状态
            }

        } else {
            ToastUtil.showShort(getApplicationContext(), R.string.servernull);
            dismissDialog();
        }
    }

    /**
     * 登录默认网关
     */
    private void startLoginDefaultGateWay() {
        // The dialog stays up until some later step in the chain calls dismissDialog.
        showDialog(getString(R.string.default_gateway)); // 对话框「默认网关」
        // 获取网关列表
        getGwList(2, HTTPConstant.USER_HOST + "api/DeviceBinding",
                getString(R.string.searchinggw));
    }

    private void getGwList(int i, String path, String message) {
        // The request ends in 2, which pairs with the requestCode 2 check in DisposalResult. The i
        // and message arguments are not passed on.
        new HttpTask(new HttpParameter(getgwListHandler, path, null, 0,
                2)).execute();
    }

    /**
     * 获取网关的连接状态编码。
     */
    private void getGwState() {
        if (mdata != null) {
            JSONArray jsonArray = new JSONArray();
            for (GateWayInfo gateWayInfo : mdata) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Each gateway is sent as its id code and key. An entry that fails to
                    // serialize is left out of the array, and the rest are still sent.
                    jsonObject.put("idCode", gateWayInfo.getId());
                    jsonObject.put("authCode", gateWayInfo.getKey());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String path = HTTPConstant.USER_HOST
                    + "api/DeviceSession?deviceBindingId=";
            // The JSON array is sent as the request body to the session endpoint. The result
            // arrives in getSessionInfoHandler.
            new HttpTask(new HttpParameter(getSessionInfoHandler, path,
                    jsonArray.toString(), 0, 1)).execute();
        }

    }

    private Handler getgwListHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            // An empty body means the request failed or returned nothing, so the dialog is closed
            // and the chain stops.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showLong(getApplicationContext(), getResourcesString(R.string.noreturn));
                dismissDialog();
            } else {
                // Passes msg.arg1 through as the request code, so only replies whose arg1 is 2
                // reach parseJsonArr.
                DisposalResult(result, msg.arg1);
            }
        }
    };

    private Handler getSessionInfoHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String info = (String) msg.obj;
            if (TextUtils.isEmpty(info)) {
                ToastUtil.showLong(getApplicationContext(), getResourcesString(R.string.network_exception));
                dismissDialog();
            } else {
                try {
                    // Each returned session is matched to its gateway in mdata by id code, and the
                    // gateway's state string is set from it.
                    Type listType = new TypeToken<List<DevSession>>() {
                    }.getType();
                    Gson gson = new GsonBuilder()
                            .excludeFieldsWithoutExposeAnnotation().create();
                    List<DevSession> gwSessionInfo = gson.fromJson(info,
                            listType);
                    if (gwSessionInfo == null)
                        return; // 服务器异常，直接返回

                    /* 获取某个具体的网关信息 */
                    for (DevSession devSession : gwSessionInfo) {
                        for (GateWayInfo gwInfo : mdata) {
                            if (gwInfo.getId().equals(devSession.getIdCode())) {
                                String constate = "0"; // ‘2’密码错误 ，‘0’网关不存在，‘1’ 在线。可以登录
                                // Status 0, 1 and 2 become "0" (gateway missing), "1" (online) and
                                // "2" (wrong password). Any other status keeps the default "0".
                                switch (devSession.getStatus()) {
                                    case 0:
                                        constate = "0";
                                        break;
                                    case 1:
                                        constate = "1";
                                        break;
                                    case 2:
                                        constate = "2";
                                        break;
                                }
                                gwInfo.setConstate(constate);
                            }
                        }
                    }
                    // Runs even if no session matched. loginGateWay then reads whatever state
                    // defaultGwInfoOfServer holds.
                    loginGateWay();// 登录一个网关
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtil.showLong(ActivityHome.this, getResourcesString(R.string.server_return_exception));
                    dismissDialog();
                }

            }
        }
    };

    protected void loginGateWay() {
        // Requires the server to report the default gateway as bound. Every outcome except state
        // "1" clears isLogining, broadcasts a "false" connection state and closes the dialog.
        if (defaultGwInfoOfServer.getIsBinded().equals("true")) { // 查到了默认网关的信息
            String state = defaultGwInfoOfServer.getConstate(); // 获取连接状态
            switch (state) {
                case "0":
                    ToastUtil.showLong(this, getString(R.string.the_default_gateway_is_not_binding_and_cannot_be_logged_on));
                    SmartHomeApplication.isLogining = false;
                    EventBus.getDefault().post(new EventBusEvent(CONNECT_STATE, "false"));
                    dismissDialog();
                    break;
                // Only an online gateway proceeds. Its session (address, port, token) is fetched
                // by deviceBindingId, and the result goes to getSelectedGwInfoHandler.
                case "1":
                    /* 获取Session */
                    String path = HTTPConstant.USER_HOST
                            + "api/DeviceSession?deviceBindingId="
                            + defaultGwInfoOfServer.getDeviceBindingId();
                    new HttpTask(new HttpParameter(getSelectedGwInfoHandler, path, null, 0, 2)).execute();

                    break;
                case "2":
                    SmartHomeApplication.isLogining = false;
                    ToastUtil.showLong(this, getString(R.string.default_gateway_password_error_unable_to_log_on));
                    EventBus.getDefault().post(new EventBusEvent(CONNECT_STATE, "false"));
                    dismissDialog();
                    break;

            }
        } else {
            SmartHomeApplication.isLogining = false;
            ToastUtil.showLong(this, getString(R.string.default_gateway_not_bound));
            EventBus.getDefault().post(new EventBusEvent(CONNECT_STATE, "false"));
            dismissDialog();
        }
    }

    private Handler getSelectedGwInfoHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            if (TextUtils.isEmpty(result)) {
                dismissDialog();
                ToastUtil.showShort(ActivityHome.this, getResources().getString(R.string.network_exception));
            } else {
                getConnentionInfo(result);
            }

        }
    };

    private void getConnentionInfo(String str) {
        try {
            // Parse errors are caught, but mDeviceSession keeps whatever value it had before. The
            // null check below sees that earlier value.
            this.mDeviceSession = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation().create()
                    .fromJson(str, DeviceSession.class);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort(getApplicationContext(), R.string.server_exception);
        }
        if (mDeviceSession != null) {
            // A session without a token cannot be used to log in, so the chain ends with a failure
            // toast.
            if (mDeviceSession.getToken() != null) {
                // Host name resolution can block on the network, so it runs on a worker thread.
                // The outcome returns to the UI thread through runOnUiThread.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            final String ip = InetAddress.getByName(
                                    mDeviceSession.getIp()).getHostAddress();
                            // The session's address is replaced by its resolved numeric form
                            // before loginGateway copies it into the global settings.
                            mDeviceSession.setIp(ip);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loginGateway(mDeviceSession);
                                }
                            });
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Resolution failure ends the login. isLogining is cleared and
                                    // the dialog closed on the UI thread.
                                    SmartHomeApplication.isLogining = false;
                                    ToastUtil.showShort(ActivityHome.this, getResourcesString(R.string.get_reciveinfo_failure));
                                    dismissDialog();
                                }
                            });
                        }
                    }
                }.start();
            } else {
                ToastUtil.showShort(this, getResourcesString(R.string.get_reciveinfo_failure));
                dismissDialog();
            }
        } else {
            ToastUtil.showShort(this, getResourcesString(R.string.get_reciveinfo_failure));
            dismissDialog();
        }
    }

    /**
     * 获取到正常登陆默认网关所需要的信息
     *
     * @param mdeviceSession
     */
    private void loginGateway(DeviceSession mdeviceSession) {
        // Both the locally stored default and its server entry must be present. Otherwise only a
        // log line is written.
        if (defaultGateWay != null && defaultGwInfoOfServer != null) {
            String gwPassword = defaultGwInfoOfServer.getKey()
                    .toUpperCase();
            // The server key, upper-cased, must equal the stored encoded default password. A
            // mismatch stops the login before any global setting changes.
            if (defaultGateWay.getDefaultGwPwdEnc().equals(gwPassword)) { // 密码一致
                // 设置项目参数
                SmartHomeApplication.deviceBindingId = defaultGwInfoOfServer
                        .getDeviceBindingId();
                // The display name falls back to the gateway id when the server name is empty.
                if (StringUtils.isEmpty(defaultGwInfoOfServer.getName())) {
                    SmartHomeApplication.gateWayName = defaultGwInfoOfServer
                            .getId();
                } else {
                    SmartHomeApplication.gateWayName = defaultGwInfoOfServer
                            .getName();
                }
                SmartHomeApplication.gateWayVersion = defaultGwInfoOfServer
                        .getVersion();
                // The local password is upper-cased and kept in both formatted and raw forms for
                // later gateway commands.
                SmartHomeApplication.LocalLoginPWD = PWDFormatUtil.formatPWD(defaultGateWay.getPwd().toUpperCase());
                SmartHomeApplication.rawPWD = defaultGateWay.getPwd().toUpperCase();
                SmartHomeApplication.systemSuite = "smarthome";

                String idCode = defaultGwInfoOfServer.getId(); // mac
                SmartHomeApplication.gateWayIp = mdeviceSession.getIp();
                SmartHomeApplication.gateWayMAC = idCode.toUpperCase();
                SmartHomeApplication.sessionId = mdeviceSession.getToken();
                // The WAN address and port must be set before SocketService.start.
                // Integer.parseInt throws if the port text is not a number.
                SocketService.WANIP = mdeviceSession.getIp();
                SocketService.WANPORT = Integer.parseInt(mdeviceSession.getPort());

                // The database is opened for this gateway's MAC before the service starts. initDb
                // also binds the service and reports success.
                this.initDb(SmartHomeApplication.gateWayMAC);
                SocketService.start();
            } else {
                /*
                 * 默认网关在服务端的密码，跟本地的密码不一致
				 */
                ToastUtil.showShort(this, getString(R.string.default_gateway_password_error_unable_to_log_on));
                dismissDialog();
            }
        } else {
            ToastUtil.showLog(TAG, "loginGateway");
        }
    }

    /**
     * 数据库操作
     *
     * @param string 网关MAC，用于组成数据库名字
     */
    private void initDb(String string) {
        // One database per gateway, named from the upper-cased MAC. For example, MAC "a1b2" gives
        // "smarthomeA1B2.db".
        String dbName = "smarthome" + string.toUpperCase() + ".db";
        myDbHelper = new DataBaseHelper(this, dbName, "other");
        try {
            myDbHelper.createDataBase();
        } catch (IOException ioe) {
            // A failure to create the database file stops the app with an Error rather than
            // continuing without storage.
            throw new Error("Unable to create database");
        }
        try {
            // Migration runs before success is reported, so components from the old table exist
            // when listeners react to the "true" connection state.
            this.moveDb();
            this.gwLoginSucess();
        } catch (SQLException sqle) {
            throw sqle;
        }
    }

    /**
     * 将旧表中的设备迁移为组件信息
     */
    private void moveDb() {
        // The application's database handle is closed and cleared before a new DAO is created, so
        // the DAO works on the currently selected gateway database.
        SmartHomeApplication.getInstance().closeDB();
        SmartHomeApplication.getInstance().smartHomeDB = null;
        dao = new SmartHomeDAO(this);
        // Old device rows are read in ascending id order. With none, the method returns and
        // deletes nothing.
        List<ONDev> list = dao.queryAllDevIn("devin ORDER BY id ASC");
        if (list == null || list.size() == 0) {
            return;
        } else {
            // Each old row is converted to a component record and saved one by one. The old table
            // is cleared only after every row has been saved.
            for (ONDev ondev : list) {
                SmartComponentInfo smartComponentInfo = SmartComponentInfoDbUtil.ondev2Smart(ondev);
                SmartComponentInfoDbUtil.save(smartComponentInfo);
            }
            dao.deleteDevAll();
        }
    }

    private void gwLoginSucess() {
        // Binds only if not already connected. A fresh bind ends in onServiceConnected, which also
        // starts the service socket.
        bindService();
        // Announces success to subscribers, then clears the login flag and closes the dialog.
        EventBus.getDefault().post(new EventBusEvent(CONNECT_STATE, "true"));
        ToastUtil.showShort(getApplicationContext(), this.getString(R.string.gateway_login_successful));
        SmartHomeApplication.isLogining = false;
        dismissDialog();
    }

    /**
     * service连接
     *
     */
    private class MyServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 获得服务端Messenger对象
            mServiceMessager = new Messenger(service);
            // The binding is marked as established here, not when bindService is called.
            mIsBound = true;
            // 给服务端send
            Message _origin = Message.obtain();
            // 接受Service的回复
            _origin.what = SocketService.MSG_FROM_CLIENT_TO_SERVICE;
            // The registration message carries this activity's Messenger in replyTo. That is how
            // socket data, state, timeout and time ticks reach mHandler.
            _origin.replyTo = m_clientMessenger;
            try {
                mServiceMessager.send(_origin);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // The socket is started only after the service has the reply Messenger, so early
            // messages have somewhere to go.
            SocketService.start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared. mServiceMessager keeps its last value.
            mIsBound = false;
        }
    }

    /**
     * 接收红外低电量的广播
     */
    private class IRTLowPowerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast supplies the device id and type text. The notification body is always
            // the low-battery string.
            String idCode = intent.getStringExtra("IRTID");
            String type = intent.getStringExtra("ICRTYPE");
            showDefaultNotification(idCode, type,
                    getResourcesString(R.string.re_battery));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press shows the hint and records the time. A second press within 2000 ms
            // exits. For example, presses at t and t+1500 exit, while t and t+2500 show the hint
            // twice.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                mExitTime = System.currentTimeMillis();
                toast.show();
            } else {
                toast.cancel();
                // Stops SocketService using the intent built in onCreate, then finishes the
                // activity.
                stopService(bindIntent);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void goHome() {
        // Shows MainFragment's widget again and switches its tab host to the first tab.
        mainFragment.widget.setVisibility(View.VISIBLE);
        mainFragment.mTabHost.setCurrentTab(0);
    }


}
