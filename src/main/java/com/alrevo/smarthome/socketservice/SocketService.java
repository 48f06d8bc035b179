/*
 * Keeps one shared socket connection to a gateway and relays its traffic to a single bound client
 * through Messengers. The address is chosen by netWorkMode: "INTERNET" uses WANIP and WANPORT and
 * also fetches a session token over HTTP once connected, and any other mode uses LANIP and
 * LANPORT. The static send methods write to the socket and, when they arm the 6-second watchdog,
 * the socket is closed if no response arrives in time. Every response is forwarded to the client
 * as hex and appended to three static buffers, which sendCommand clears before it sends. A
 * 60-second heartbeat keeps the link alive, and a drop the user did not cause triggers a reconnect
 * after one second.
 */
package com.alrevo.smarthome.socketservice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.DefaultGateWay;
import com.alrevo.smarthome.dbUtil.DefaultGateWayDbUtils;
import com.alrevo.smarthome.debug.DebugUtil;
import com.alrevo.smarthome.entity.DeviceSession;
import com.alrevo.smarthome.utils.FormatUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

public class SocketService extends Service {
    private static final String TAG = SocketService.class.getSimpleName();
    /**
     * Only MSG_FROM_CLIENT_TO_SERVICE is handled on the way in. The other codes are outbound
     * "what" values: SERVICE_SOCKET_DATA carries a hex string, SERVICE_CONNECT_STATE carries
     * "true" or "false", and SERVICE_OVER_TIME and SERVICE_TIME_REFRESH carry null.
     */
    public static final int MSG_FROM_CLIENT_TO_SERVICE = 100;
    public static final int SERVICE_SOCKET_DATA = 101;
    public static final int SERVICE_CONNECT_STATE = 102;
    public static final int SERVICE_OVER_TIME = 103;
    public static final int SERVICE_TIME_REFRESH = 104;

    /**
     * Created in onCreate, so the static send methods see null, and report "not connected", until
     * the service has been created.
     */
    public static SocketClient socketClient;
    /**
     * Taken from the replyTo of a MSG_FROM_CLIENT_TO_SERVICE message. Until a client registers,
     * sendMessageToClient drops everything.
     */
    private static Messenger mClientMessenger;

    private Messenger mServiceMessenger = new Messenger(new ServiceHandler());

    /**
     * Every response is appended to all three buffers: resultData as UTF-8 text, hexSb and irSb as
     * hex. Only sendCommand empties them, so responses to sendManyCommand or sendOnceCommand pile
     * up on top of earlier ones.
     */
    public static StringBuffer resultData = new StringBuffer();
    public static StringBuffer hexSb = new StringBuffer();

    public static StringBuffer irSb = new StringBuffer();

    /**
     * The last connection state reported to the client; it changes only through refreshConnState.
     */
    public static boolean mIsSocketConnect = false;
    public static String netWorkMode = "";
    public static String WANIP;
    public static String LANIP = "";

    public static int LANPORT = 11997;
    public static int WANPORT = 11001;
    /**
     * True from the moment a heartbeat is sent until the next response. While it is set,
     * onDisconnected does not report the "disconnected" state.
     */
    public static boolean isHeart = false;
    private SocketClientCallBack socketClientCallBack;
    /**
     * Set in onUnbind and cleared in onBind and after each onDisconnected. It decides whether a
     * drop is retried.
     */
    private boolean isUserDisconnect;
    /**
     * Cleared by startTimer and set by onResponse; the watchdog reads it when it fires.
     */
    private static boolean isSendReturn;

    private static Timer mTimer;
    private Timer mHeartbeatTimer;
    /**
     * Written only by the connectivity broadcast: true when there is no active network or the
     * active one is not connected.
     */
    public static boolean isNetDsiconnect = false;
    public static boolean autoSearch; // 登录后自动查询设备状态
    /** Set by the older gateway list (remotelogin) when its login authenticated, cleared at logout. */
    public static boolean rssOk;
    /** Flags the older pages set: their light list is showing; a switch was sent (and when). */
    public static boolean isShowingLED;
    public static boolean isControlling;
    public static long clickTime;

    /**
     * A RemoteException is only printed, and that message is lost.
     */
    private static void sendMessageToClient(String hexData, int what) {
        if (mClientMessenger == null) {
            return;
        }
        Message msgToClient = Message.obtain();
        msgToClient.what = what;
        msgToClient.obj = hexData;
        try {
            mClientMessenger.send(msgToClient);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        isUserDisconnect = false;
        return mServiceMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        initSocketClient();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//wifi是否打开或关闭
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);//网络状态改变
        registerReceiver(networkConnectChangedReceiver, intentFilter);
        super.onCreate();
    }

    public static void start() {
        connectSocket();
    }

    /**
     * The guard returns only when both addresses are empty. If just one is set, the mode alone
     * still decides which address is used. netWorkMode must not be null, because equals is called
     * on it.
     */
    private static void connectSocket() {
        if (StringUtils.isEmpty(WANIP) && StringUtils.isEmpty(LANIP)) {
            return;
        }
        String IP = netWorkMode.equals("INTERNET") ? WANIP : LANIP;
        int PORT = netWorkMode.equals("INTERNET") ? WANPORT : LANPORT;
        Log.e(TAG, "ip=" + IP);
        Log.e(TAG, "port=" + PORT);

        socketClient.getAddress().setRemoteIP(IP);
        socketClient.getAddress().setRemotePort(PORT);
        socketClient.connect();
    }

    private void initSocketClient() {
        socketClientCallBack = new SocketClientCallBack();
        socketClient = new SocketClient();
        socketClient.registerSocketClientDelegate(socketClientCallBack);
        // No send string is given to the library's own heartbeat helper; keepalive comes from
        // heartbeatBag instead.
        socketClient.getHeartBeatHelper().setRemoteNoReplyAliveTimeout(-1);
        socketClient.getHeartBeatHelper().setSendString(null);
        // Connect attempts time out after 10000 ms, and packets are split into segments of 4096
        // bytes.
        socketClient.getAddress().setConnectionTimeout(10000);
        socketClient.getSocketPacketHelper().setSegmentLength(4096);
    }

    private class SocketClientCallBack implements SocketClientDelegate {

        @Override
        public void onConnected(SocketClient client) {
            // In INTERNET mode the session token is requested first. The heartbeat is started in
            // both modes.
            if (netWorkMode.equals("INTERNET")) {
                getSession();
            }
            heartbeatBag();
            DebugUtil.saveGatewayLog(1);
        }

        @Override
        public void onDisconnected(SocketClient client) {
            // A drop the user caused is only logged. Any other drop starts a thread that
            // reconnects after one second with the current mode and addresses.
            if (isUserDisconnect) {
                DebugUtil.saveGatewayLog(2);
            } else {
                DebugUtil.saveGatewayLog(3);
                new Thread(mConnectRunnable).start();
            }
            // "Disconnected" is reported only for a drop the user did not cause and that did not
            // happen during a heartbeat. refreshConnStateChange suppresses a repeat "false".
            if (!isUserDisconnect && !isHeart) {
                refreshConnStateChange(false);
                ToastUtil.showLog(TAG, "ConnState == false");
            }
            // Reset here so that the next unexpected drop is retried.
            isUserDisconnect = false;

        }

        @Override
        public void onResponse(SocketClient client, SocketResponsePacket responsePacket) {
            // Marks the pending watchdog as answered and ends any heartbeat wait. The first
            // response after a reported drop flips the state back to connected.
            isSendReturn = true;
            isHeart = false;
            if (!mIsSocketConnect) {
                refreshConnStateChange(true);
            }
            byte[] response = responsePacket.getData();
            String hexString = HexUtil.byte2String(response);
            sendMessageToClient(hexString, SERVICE_SOCKET_DATA);
            ToastUtil.showLog(TAG, hexString);
            try {
                resultData.append(new String(response, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            hexSb.append(hexString);
            irSb.append(hexString);
        }
    }

    public class ServiceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FROM_CLIENT_TO_SERVICE:
                    // From here on, every outbound message goes to this client; a later
                    // registration replaces it.
                    mClientMessenger = msg.replyTo;
                    break;
                default:
                    break;
            }
        }
    }

    //    心跳包
    private void heartbeatBag() {
        // The earlier timer is cancelled so that repeated reconnects do not stack heartbeat
        // timers.
        if (mHeartbeatTimer != null) {
            mHeartbeatTimer.cancel();
        }
        mHeartbeatTimer = new Timer();
        mHeartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The command is first sent 60000 ms after connecting and then every 60000 ms, but
                // only while connected. startTimer arms the watchdog, so a heartbeat with no reply
                // within 6 s closes the socket.
                String command = "5F474554535441";
                byte[] heartCommand = FormatUtil.formatCMD(command);
                if (socketClient != null && socketClient.isConnected()) {
                    Log.e("heartCommand====", HexUtil.byte2String(heartCommand));
                    isHeart = true;
                    socketClient.sendData(heartCommand);
                    startTimer();
                }
            }
        }, 60000,60000);
    }

    /**
     * Receives the HTTP result as a JSON string. Empty text, a parse failure or a null result
     * returns silently. The offline message finishes pages by broadcast, reports "disconnected"
     * and closes the socket. A token is stored as the session id and sent to the gateway in a
     * frame. The handler is created while the service is constructed, so it uses the looper of
     * that thread.
     */
    private Handler getSelectedGwInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String obj = (String) msg.obj;
            if (TextUtils.isEmpty(obj)) {
                return;
            }
            DeviceSession ds = null;
            try {
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                ds = gson.fromJson(obj, DeviceSession.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ds == null) {
                return;
            }
            if (ds.getMessage() != null && ds.getMessage().equals("网关已离线")) {
                sendDisconnectBroad();
                refreshConnStateChange(false);
                closeSocket();
                ToastUtil.showLog(TAG, "ds.getMessage() == " + ds.getMessage());
                return;
            }
            if (ds.getToken() == null) {
                return;
            }
            SmartHomeApplication.sessionId = ds.getToken();
            // The frame is built as one hex text: a fixed prefix, the gateway MAC converted to
            // hex, the token exactly as received, then a fixed suffix. It is then turned into
            // bytes.
            socketClient.sendData(HexUtil.HexString2Bytes("F0F1F2F301090202" + HexUtil.string2HexString(SmartHomeApplication.gateWayMAC) + SmartHomeApplication.sessionId + "F4F5F6F7"));
            refreshConnStateChange(true);
            ToastUtil.showLog(TAG, "ConnState == true");
        }
    };

    private Runnable mConnectRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            connectSocket();
        }
    };

    /**
     * 获取sessionID
     */
    private void getSession() {
        // Without a default gateway no token is fetched, and the INTERNET connection runs with the
        // heartbeat only.
        DefaultGateWay defaultGw = DefaultGateWayDbUtils.get();
        if (defaultGw == null) {
            return;
        }
        String getSessionIdUrl = HTTPConstant.USER_HOST + "api/DeviceSession?deviceBindingId=" + defaultGw.getDeviceBindingId();

        HttpParameter parameters = new HttpParameter(getSelectedGwInfoHandler, getSessionIdUrl, null, 0, 2);
        new HttpTask(parameters).execute();

    }

    /**
     * When not connected, it reports "false" only if that is a change. Otherwise it clears all
     * three buffers, so they hold only answers to this command and later ones, then sends and arms
     * the watchdog.
     */
    public static void sendCommand(byte[] message) {
        if (socketClient == null || !socketClient.isConnected()) {
            refreshConnStateChange(false);
            return;
        }
        Log.e("sendCommand====", HexUtil.byte2String(message));
        resultData.delete(0, resultData.length());
        hexSb.delete(0, hexSb.length());
        irSb.delete(0, irSb.length());
        socketClient.sendData(message);
        startTimer();
    }

    /**
     * Sends without clearing the buffers and without a watchdog. When not connected, it reports
     * "false" even if "false" was already reported.
     */
    public static void sendManyCommand(byte[] message) {
        if (socketClient == null || !socketClient.isConnected()) {
            refreshConnState(false);
            return;
        }
        Log.e("sendCommand====", HexUtil.byte2String(message));
        socketClient.sendData(message);
    }

    /**
     * Like sendCommand, but the buffers keep their earlier content.
     */
    public static void sendOnceCommand(byte[] message) {
        if (socketClient == null || !socketClient.isConnected()) {
            refreshConnState(false);
            return;
        }
        Log.e("sendCommand====", HexUtil.byte2String(message));
        socketClient.sendData(message);
        startTimer();
    }

    /**
     * The older pages' device search: sends cmd (e.g. "_GETDEV7"), whose answers collect in the
     * buffers, and timeout ms later tells those pages that the search has ended.
     */
    public static void searchOnLineDevs(int timeout, String cmd) {
        // With encryptTag the text is converted to hex and formatted; otherwise the raw bytes of
        // cmd are sent. The stop broadcast fires after timeout ms whether or not any answers
        // arrived.
        sendCommand(SmartHomeApplication.encryptTag ? FormatUtil.formatCMD(HexUtil.string2HexString(cmd)) : cmd.getBytes());
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                SmartHomeApplication.getInstance().sendBroadcast(new Intent("com.alrevo.smarthome.stopSearch"));
            }
        }, timeout);
    }

    /**
     * An IR sensor's armed state from the answers in hexSb, which carry "netId F1 .. state":
     * "on", "off", or "" when none names the sensor.
     */
    public static String checkIRCOnOff(String netId) {
        // lastIndexOf takes the newest answer. The offsets count from the start of the match, so
        // the state sits 8 characters in. For example, netId "0A0B" and text "0A0BF1220101" give
        // at=0, then substring(8,10) is "01", so the result is "on".
        String result = SmartHomeApplication.encryptTag ? FormatUtil.formatDecodedResult2Hex(hexSb.toString()) : hexSb.toString();
        int at = result == null ? -1 : result.lastIndexOf(netId + "F1");
        if (at < 0 || result.length() < at + 10) {
            return "";
        }
        String state = result.substring(at + 8, at + 10);
        return "01".equals(state) ? "on" : "00".equals(state) ? "off" : "";
    }

    public static void closeSocket() {
        if (socketClient != null) {
            socketClient.disconnect();
        }
    }

    /**
     * Each call cancels the previous watchdog, so only the latest send is timed. After 6000 ms, no
     * response since the send means SERVICE_OVER_TIME and a closed socket; otherwise
     * SERVICE_TIME_REFRESH.
     */
    private static void startTimer() {
        isSendReturn = false;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isSendReturn) {
                    sendMessageToClient(null, SERVICE_OVER_TIME);
                    closeSocket();
                } else {
                    sendMessageToClient(null, SERVICE_TIME_REFRESH);
                }
            }
        }, 6000);
    }

//    获得本地WIFI ip
    public String getIp() {
//        获取wifi服务
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
//        判断wifi是否开启
        if (!wifiManager.isWifiEnabled()) {
            // Turns Wi-Fi on as a side effect when it is off, and then reads the address right
            // away.
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return intToIp(ipAddress);
    }

    public String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
                + (i >> 24 & 0xFF);
    }

    /**
     * Only CONNECTIVITY_ACTION changes state, through isNetDsiconnect. The Wi-Fi actions are only
     * logged, and none of the three starts a reconnect.
     */
    public BroadcastReceiver networkConnectChangedReceiver = new BroadcastReceiver() {
        private static final String TAG = "netstate";

        @Override
        public void onReceive(Context context, Intent intent) {
            String TAG1 = "xxx";
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // 这个监听wifi的打开与关闭，与wifi的连接无关
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                Log.e(TAG1, "wifiState" + wifiState);
            }
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                Parcelable parcelableExtra = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    boolean isConnected = state == NetworkInfo.State.CONNECTED;
                    Log.e(TAG1, "isConnected" + isConnected);
                }
            }

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Log.i(TAG1, "CONNECTIVITY_ACTION");
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null) {//当前有活动网络
                    // An active network that is not yet connected counts as disconnected, the same
                    // as having no active network.
                    if (info.isConnected()) {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            Log.e(TAG, "当前WiFi连接可用 ");
                        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            Log.e(TAG, "当前移动网络连接可用 ");
                        }
                        isNetDsiconnect = false;
                    } else {
                        isNetDsiconnect = true;
                        Log.e(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                    }
                        Log.e(TAG1, "info.getTypeName()" + info.getTypeName());
                        Log.e(TAG1, "getSubtypeName()" + info.getSubtypeName());
                        Log.e(TAG1, "getState()" + info.getState());
                        Log.e(TAG1, "getDetailedState()" + info.getDetailedState().name());
                        Log.e(TAG1, "getDetailedState()" + info.getExtraInfo());
                        Log.e(TAG1, "getType()" + info.getType());
                } else {//当前没有网络连接
                    isNetDsiconnect = true;
                    Log.e(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // The receiver registered in onCreate is unregistered here. The application's shared
        // database is closed if it is open, and the heartbeat stops.
        super.onDestroy();
        closeSocket();
        unregisterReceiver(networkConnectChangedReceiver);
        if (SmartHomeApplication.getInstance().smartHomeDB != null) {
            if (SmartHomeApplication.getInstance().smartHomeDB.isOpen()) {
                SmartHomeApplication.getInstance().smartHomeDB.close();
            }
        }
        if (mHeartbeatTimer != null) {
            mHeartbeatTimer.cancel();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Marks the next onDisconnected as caused by the user, so it is not retried. The socket
        // itself stays open.
        isUserDisconnect = true;
        return super.onUnbind(intent);
    }

    /**
     * Comparing the string forms equals comparing the booleans. An unchanged state is not sent
     * again.
     */
    private static void refreshConnStateChange(boolean connState) {
        if (String.valueOf(mIsSocketConnect).equals(String.valueOf(connState))) {
            return;
        }
        refreshConnState(connState);
    }

    /**
     * Updates the stored state and always notifies the client, even when the state is unchanged.
     */
    private static void refreshConnState(boolean connState) {
        mIsSocketConnect = connState;
        sendMessageToClient(String.valueOf(connState), SERVICE_CONNECT_STATE);
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers inside this app get it, with
     * "behavior" set to 2.
     */
    private void sendDisconnectBroad() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        Intent intent = new Intent("LU_INTENTFILTER_RECEIVER_FINISH");
        intent.putExtra("behavior", 2);
        localBroadcastManager.sendBroadcast(intent);
    }
}
