/*
 * Sends the phone's current Wi-Fi SSID and a typed password to a gateway through the
 * SnifferSmartLinker smart-link broadcast, then queries the linked gateway over TCP and moves on
 * to its password screen. A tap on start begins linking and shows a cancellable dialog; the linker
 * reports back through onLinked, onCompleted or onTimeOut, each posted to the main thread via
 * mViewHandler. onLinked opens a SocketClient to the module IP, SocketClientCallBack parses the
 * reply into a HomeController and hands it to mHandler, which opens GwModifyPwdActivity. If no
 * reply is parsed within five seconds, LocalGatewaySearchActivity opens instead.
 */
package com.alrevo.smarthome.gatewayGuide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.githang.statusbar.StatusBarCompat;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v3.SnifferSmartLinker;
import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.aircleaner.activity.BaseActivity;
import com.alrevo.smarthome.aircleaner.customView.PasswordEditText;
import com.alrevo.smarthome.aircleaner.utils.Globals;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.aircleaner.utils.SharePreferenceUtil;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.entity.HomeController;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.alrevo.smarthome.utils.Constants;

import java.util.Timer;
import java.util.TimerTask;

public class GwWifiSettingActivity extends BaseActivity implements View.OnClickListener,OnSmartLinkListener {
    public static final String CLASSNAME = "GwWifiSettingActivity";
    public static final int RESULT = 2;
    private static final String TAG = CLASSNAME;
    /**
     * Preference group under which the Wi-Fi password is stored per SSID; read in initData and
     * written in onCompleted.
     */
    private static final String GATEWAY = "gateway";
    public static final String INTENT_DEVICE = "INTENT_DEVICE";

    private TextView mTitleName;
    private RelativeLayout mTitleRelative;
    private ImageView mBackButton;
    private EditText mSsidEditText;
    private Button mStartButton, mConnectedButton;
    private PasswordEditText mPasswordEditText;
    protected SnifferSmartLinker mSnifferSmartLinker;
    /**
     * True from a successful start call until cancel, onCompleted or onTimeOut clears it; it
     * blocks a second start while a link run is active.
     */
    private boolean mIsConncting = false;
    private SharePreferenceUtil mSharePreferenceUtil;
    private BroadcastReceiver mWifiChangedReceiver;
    protected Handler mViewHandler;
    private AlertDialog mAlertDialog;
    private SmartLinkedModule mSmartLinkedModule;

    private SocketClient mSocketClient;
    /**
     * Set by SocketClientCallBack once a reply yields a gateway; the five-second timer in onLinked
     * checks it to decide whether to fall back to the gateway search list.
     */
    private boolean mIsSuccess;// 判断是否能和网关搜到

    private StringBuffer resultBuffer = new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gw_wifi_set);
        // initUI must run first, because initData writes into the SSID and password fields and
        // registers a receiver that toggles mStartButton.
        initUI();
        initData();
    }

    private void initUI() {
        StatusBarCompat.setStatusBarColor(this, Globals.titleColorId);
        mTitleName = (TextView) findView(R.id.title_name);
        mTitleName.setText(getResources().getString(R.string.title_gw_wifi_set));
        mTitleRelative = (RelativeLayout) findView(R.id.title);
        mTitleRelative.setBackgroundColor(Globals.titleColorId);
        ImageView imgFunction = (ImageView) findView(R.id.img_title_function);
        imgFunction.setVisibility(View.GONE);

        mBackButton = (ImageView) findView(R.id.title_back);
        mSsidEditText = (EditText) findView(R.id.wifi_set_account);
        mPasswordEditText = (PasswordEditText) findView(R.id.wifi_set_password);
        mStartButton = (Button) findView(R.id.wifi_set_connect);
        mConnectedButton = (Button) findView(R.id.wifi_set_connected);

        mBackButton.setOnClickListener(this);
        mStartButton.setOnClickListener(this);
        mConnectedButton.setOnClickListener(this);

        setClickEffect(mStartButton);
        setClickEffect(mConnectedButton);
    }

    private void initData() {
        mSharePreferenceUtil = new SharePreferenceUtil(this);
        // Shared linker instance; its listener is set on each start and cleared on cancel and in
        // onDestroy.
        mSnifferSmartLinker = SnifferSmartLinker.getInstence();
        // Created on the main thread, so the Runnables posted by the linker callbacks run there
        // and may touch views.
        mViewHandler = new Handler();
        mSsidEditText.setText(getSSid());
        // Prefills the password that onCompleted last saved for the current SSID.
        mPasswordEditText.setText(mSharePreferenceUtil.getPreferenceStr(GATEWAY, getSSid()));
        // Re-checks Wi-Fi on every connectivity broadcast. When Wi-Fi is connected, the SSID is
        // refreshed and start is enabled. Otherwise a placeholder text replaces the SSID, start is
        // disabled and any linking dialog is closed; the linker itself is not stopped here.
        mWifiChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = manager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (networkInfo != null && networkInfo.isConnected()) {
                    mSsidEditText.setText(getSSid());
                    mPasswordEditText.requestFocus();
                    mStartButton.setEnabled(true);
                } else {
                    mSsidEditText.setText("No Wifi Connectivity");
                    mSsidEditText.requestFocus();
                    mStartButton.setEnabled(false);
                    dismissAlertDialog();
                }
            }
        };
        // Registered here and unregistered in onDestroy.
        registerReceiver(mWifiChangedReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }
    /**
     * 获取当前连入的ssid
     *
     * @return ssid名
     */
    private String getSSid() {
        // Stays empty when there is no WifiManager or no connection info.
        String ssid = "";
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            //声明WIFIInfo对象并用WIFIManager的connectionInfo赋值
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID();

                // getSSID returns a UTF-8 name wrapped in double quotes, and those quotes are
                // stripped, so "Home" with quotes becomes Home. A value of exactly two characters
                // is left unchanged.
                if (ssid.length() > 2 && ssid.startsWith("\"")
                        && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
            }
        }
        return ssid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.wifi_set_connect:
                // Both fields are trimmed before the empty checks, so blank or space-only input
                // shows a prompt and starts nothing.
                String ssid = mSsidEditText.getText().toString().trim();
                String password = mPasswordEditText.getText().toString().trim();
                if (TextUtils.isEmpty(ssid)) {
                    ToastUtil.showToast(this, getResources().getString(R.string.input_account));
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(this, getResources().getString(R.string.input_pwd));
                    return;
                }
                // Taps are ignored while a link run is in progress. mIsConncting and the dialog
                // are set only after start returns without throwing; on an exception only the
                // stack trace is printed.
                if (!mIsConncting) {
                    try {
                        // The listener must be set before start so that onLinked, onCompleted and
                        // onTimeOut reach this activity.
                        mSnifferSmartLinker.setOnSmartLinkListener(this);
                        mSnifferSmartLinker.start(getApplicationContext(), password, ssid);
                        mIsConncting = true;
                        showAlertDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.wifi_set_connected:
                break;
        }
    }
    /**
     * 配置过程中的弹出框
     */
    private void showAlertDialog() {
        // A new dialog is built on each call and stored in mAlertDialog, which dismissAlertDialog
        // later closes; touching outside it does not dismiss it.
        mAlertDialog = new AlertDialog.Builder(this).create();
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_configure, null);
        mAlertDialog.setView(view);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();

        Button cancel = (Button) view.findViewById(R.id.cancel);
        // Cancel detaches the listener before stopping the linker, and clears mIsConncting so
        // start can be tapped again.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                mSnifferSmartLinker.setOnSmartLinkListener(null);
                mSnifferSmartLinker.stop();
                mIsConncting = false;
            }
        });
    }
    /**
     * Null check is needed because the Wi-Fi receiver and onTimeOut may call this before any
     * dialog was ever shown.
     */
    private void dismissAlertDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    public void onLinked(final SmartLinkedModule module) {
        // A null module is only logged; the dialog stays open and mIsConncting is left unchanged.
        if(module == null){
            ToastUtil.showLog(TAG, "onLinked==null");
            return;
        }
        // Work is posted to mViewHandler so the toast, the dialogs and the socket setup start from
        // the main thread.
        mViewHandler.post(new Runnable() {
            @Override
            public void run() {
                mSmartLinkedModule = module;
                Toast.makeText(getApplicationContext(), "发现设备mac" + module.getMac() + "IP"+ module.getModuleIP(), Toast.LENGTH_LONG).show();
                dismissAlertDialog();
                showDialog(getResources().getString(R.string.search_gateway_gw));
                // Connects to the IP the module reported, on the gateway port; the reply is
                // handled by SocketClientCallBack.
                initSocketClientAndStart(module.getModuleIP(), Constants.GATEWAY_PORT);
                // Fallback window, run on the Timer's own thread: 5000 ms after linking, if no
                // reply has set mIsSuccess, the socket is closed and the search list opens with
                // from set to this class name, which LocalGatewaySearchActivity uses to route the
                // chosen gateway to GwModifyPwdActivity.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        dismissDialog();
                        if (!mIsSuccess) {
                            if (mSocketClient != null && mSocketClient.isConnected()) {
                                mSocketClient.disconnect();
                            }

                            Intent intent = new Intent(GwWifiSettingActivity.this, LocalGatewaySearchActivity.class);
                            intent.putExtra("from", CLASSNAME);
                            startActivity(intent);
                        }
                    }
                }, 5000);
            }
        });
    }

    @Override
    public void onCompleted() {
        mViewHandler.post(new Runnable() {
            @Override
            public void run() {
                // Saves the typed password under whatever SSID is current when the run completes,
                // so initData can prefill it next time.
                mSharePreferenceUtil.savePreferenceStr(GATEWAY,getSSid(), mPasswordEditText.getText().toString().trim());
                ToastUtil.showLog(TAG, getString(R.string.configure_completed));
                mIsConncting = false;
            }
        });
    }
    /**
     * 连接超时
     */
    @Override
    public void onTimeOut() {
        // On timeout the dialog is closed and mIsConncting cleared, so the user can retry.
        mViewHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.connect_timeout), Toast.LENGTH_SHORT).show();
                dismissAlertDialog();
                mIsConncting = false;
            }
        });
    }
    /**
     * 通过TCP连接网关获取网关信息
     */
    private void initSocketClientAndStart(String ip, int port) {
        // A new client and callback are created per call; mSocketClient keeps only the latest,
        // which the fallback timer and onDestroy disconnect.
        SocketClientCallBack callBack = new SocketClientCallBack();
        mSocketClient = new SocketClient();
        mSocketClient.registerSocketClientDelegate(callBack);
        mSocketClient.getHeartBeatHelper().setRemoteNoReplyAliveTimeout(-1);
        mSocketClient.getHeartBeatHelper().setSendString(null);//关闭心跳
        // The 4000 ms connect timeout ends before the 5000 ms fallback timer in onLinked fires.
        mSocketClient.getAddress().setConnectionTimeout(4000);
        mSocketClient.getSocketPacketHelper().setSegmentLength(4096);
        mSocketClient.getAddress().setRemoteIP(ip);
        mSocketClient.getAddress().setRemotePort(port);
        // connect leads to SocketClientCallBack.onConnected, which sends the query.
        mSocketClient.connect();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
    /**
     * Callbacks of the TCP query to the linked module; both the request sent and the way the reply
     * is parsed depend on SmartHomeApplication.encryptTag.
     */
    private class SocketClientCallBack implements SocketClientDelegate {
        @Override
        public void onConnected(SocketClient client) {
            if (SmartHomeApplication.encryptTag){
                // When encryptTag is set the request is a fixed hex frame, otherwise an ASCII
                // command string.
                client.sendData(HexUtil.HexString2Bytes("F0F1F2F30102020107434845434B4950F4F5F6F7"));
            }else {
                client.sendData("_GETDEV7".getBytes());
            }
        }
        @Override
        public void onDisconnected(SocketClient client) {
            ToastUtil.showLog(TAG, "SocketClientCallBack onDisconnected");
        }

        @Override
        public void onResponse(SocketClient client,
                               SocketResponsePacket response) {
            // Replies that arrive once the client is gone or disconnected, for example after an
            // earlier reply already succeeded, are ignored.
            if (client == null || client.isDisconnected()){
                return;
            }

            try {
                // The reply bytes become a hex string; all parsing below works on hex-character
                // offsets, two characters per byte.
                String infoHex = HexUtil.byte2String(response.getData());
                ToastUtil.showLog(TAG, "infoHex="+infoHex);
                if (SmartHomeApplication.encryptTag){
                    //判断网关名字、MAC是否存在
                    if(infoHex != null && infoHex.contains("4765745761794E414D453A") && infoHex.contains("4765745761794D41433A")
                            && infoHex.length() >= infoHex.lastIndexOf("4765745761794D41433A") + 36){
                        dismissAlertDialog();
                        // mIsSuccess is set before disconnecting so the fallback timer does not
                        // open the search list.
                        mIsSuccess = true;
                        if (client != null){
                            client.disconnect();
                        }
                        // indexName is where the last marker before the MAC starts; the name is
                        // read from before it and the MAC from after it.
                        int indexName = infoHex.lastIndexOf("4765745761794D41433A");
                        //版本号
                        String gatewayName;
                        // With versionTag 0 the name is the 16 hex characters (8 bytes) ending 4
                        // characters before the marker; for a marker at 40 that is substring(20,
                        // 36). Otherwise it is the 16 characters directly before it, substring(24,
                        // 40).
                        if (SmartHomeApplication.versionTag == 0){
                            gatewayName = new String(HexUtil.HexString2Bytes(infoHex.substring(indexName-20, indexName-4)));
                        }else {
                            gatewayName = new String(HexUtil.HexString2Bytes(infoHex.substring(indexName-16, indexName)));
                        }
                        //MAC
                        String mac = infoHex.substring(indexName+20, indexName+36);
                        // This one name is replaced by a localized label followed by the first 8
                        // hex characters of the MAC.
                        if(gatewayName.equals("YouXiang")){
                            gatewayName = getResources().getString(R.string.youxianggateway) + mac.substring(0, 8);
                        }

                        //遥控器种类
                        int indexType = infoHex.lastIndexOf("476574576179547970653A");
                        String controllerType = infoHex.substring(indexType+22, indexType+24);

                        // The IP comes from the client address set in initSocketClientAndStart.
                        HomeController homeController = new HomeController(gatewayName, mac, client.getAddress().getRemoteIP(),controllerType);
                        // Handed to mHandler so the next screen is opened through the Handler
                        // rather than inside this socket callback.
                        Message msg = mHandler.obtainMessage();
                        msg.obj = homeController;
                        mHandler.sendMessage(msg);
                        Log.e("搜索到网关：", gatewayName + "/" + mac + "/" + client.getAddress().getRemoteIP() + "/" + controllerType);
                    }
                }else {
                    //判断网关名字、MAC是否存在
                    if (infoHex != null && infoHex.contains("4765745761794D41433A") && infoHex.contains("476574576179547970653A")
                            && infoHex.length() >= infoHex.lastIndexOf("4765745761794D41433A")+36) {
                        dismissAlertDialog();
                        mIsSuccess = true;
                        if (client != null){
                            client.disconnect();
                        }
                        int indexName = infoHex.lastIndexOf("4765745761794D41433A");
                        // Always uses the versionTag 0 offsets, and the result is trimmed of
                        // surrounding whitespace.
                        String gatewayName = new String(HexUtil.HexString2Bytes(infoHex.substring(indexName-20, indexName-4)));
                        gatewayName  = gatewayName.trim();

                        //MAC
                        String mac = infoHex.substring(indexName+20, indexName+36);
                        if(gatewayName.equals("YouXiang")){
                            gatewayName = getResources().getString(R.string.youxianggateway) + mac.substring(0, 8);
                        }

                        //遥控器种类
                        int indexType = infoHex.lastIndexOf("476574576179547970653A");
                        String controllerType = infoHex.substring(indexType+22, indexType+24);

                        HomeController homeController = new HomeController(gatewayName, mac, client.getAddress().getRemoteIP(),controllerType);
                        Message msg = mHandler.obtainMessage();
                        msg.obj = homeController;
                        mHandler.sendMessage(msg);
                        Log.d("name, mac, ipAdd, type", gatewayName + "/" + mac + "/" + client.getAddress().getRemoteIP() + "/" + controllerType);
                    }
                }
            } catch (Exception e) {
                // Any exception from the offsets or the hex decoding ends handling of this reply.
                e.getStackTrace();
            }
        }
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * that thread's looper. It copies the controller's MAC as the gateway id and its IP into a
     * GateWayInfo, then opens GwModifyPwdActivity with from set to this class name.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeController controller = (HomeController) msg.obj;
            // A message without a controller is only logged.
            if (controller == null) {
                ToastUtil.showLog(TAG, "mHandler==null");
                return;
            }
            GateWayInfo gateWayInfo = new GateWayInfo();
            gateWayInfo.setId(controller.mac);
            gateWayInfo.setIp(controller.ip);

            Intent intent = new Intent(GwWifiSettingActivity.this, GwModifyPwdActivity.class);
            intent.putExtra("gateway", gateWayInfo);
            intent.putExtra("from", CLASSNAME);
            startActivityForResult(intent, 0);
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a link run still in progress and clears the listener, so the shared linker
        // instance keeps no reference to this destroyed activity.
        if (mSnifferSmartLinker.isSmartLinking()) {
            mSnifferSmartLinker.setOnSmartLinkListener(null);
            mSnifferSmartLinker.stop();
        }
        // Guarded because unregisterReceiver throws when the receiver is not registered.
        try {
            unregisterReceiver(mWifiChangedReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mSocketClient != null){
            mSocketClient.disconnect();
        }
    }
}
