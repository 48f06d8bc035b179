/*
 * Sends Wi-Fi credentials to a device by multicast smart link, then checks over TCP that the
 * device that answered is the expected gateway. The SSID field is filled from the current
 * connection and the password from preferences keyed by that SSID, and a connectivity receiver
 * keeps the fields and start button in step with Wi-Fi. Linker callbacks are posted to the UI
 * handler. onLinked opens a socket, onConnected sends a query frame, and onResponse parses framed
 * hex replies. A matching reply opens ModifyPwdActivity; otherwise a five-second timer falls back
 * to LocalControlCubeSearchActivity.
 */
package com.alrevo.smarthome.aircleaner.activity;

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
import android.text.TextUtils;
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
import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v7.MulticastSmartLinker;
import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.customView.PasswordEditText;
import com.alrevo.smarthome.aircleaner.utils.Globals;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.aircleaner.utils.SharePreferenceUtil;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.remotelogin.GateWayInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as its own click listener for the title and button views, and as the smart-link listener,
 * so linker callbacks arrive directly on this activity.
 */
public class WifiSettingActivity extends BaseActivity implements
        View.OnClickListener, OnSmartLinkListener {

    private RelativeLayout mTitleRelative;
    private TextView mTitleName;
    private ImageView mBackButton;
    private EditText mSsidEditText;
    private PasswordEditText mPasswordEditText;
    private Button mStartButton, mConnectedButton;
    private AlertDialog mAlertDialog;

    /**
     * Shared instance from MulticastSmartLinker.getInstance(). It is started from onClick and
     * stopped by the dialog's cancel button or by onDestroy.
     */
    protected ISmartLinker mSnifferSmartLinker;
    /**
     * Created in initData on the activity's thread. Every linker callback posts its work here, so
     * dialog, toast and field changes run on that thread.
     */
    protected Handler mViewHandler;
    /**
     * Set in onLinked. onResponse needs its IP and MAC to build the GateWayInfo and stops if it is
     * still null.
     */
    private SmartLinkedModule mSmartLinkedModule;
    public static final String CLASSNAME = "WifiSettingActivity";
    private SocketClient mSocketClient;
    private BroadcastReceiver mWifiChangedReceiver;
    /**
     * Keeps onClick from starting the linker twice. It is set after a successful start and cleared
     * by cancel, onCompleted and onTimeOut.
     */
    private boolean mIsConncting = false;
    private static final String TAG = WifiSettingActivity.class
            .getSimpleName();
    /**
     * Preference file holding saved passwords, each stored under the SSID it belongs to.
     */
    private static final String SP_NAME = "AirCleaner";
    private SharePreferenceUtil mSharePreferenceUtil;
    public static final String INTENT_DEVICE = "INTENT_DEVICE";
    public static final int RESULT = 0x0002;
    /**
     * Set by onResponse when a matching reply arrives. The timer in onLinked reads it to decide
     * whether to fall back to the search screen.
     */
    private boolean mIsSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_set);

        initUI();
        initData();
    }

    private void initUI() {
        StatusBarCompat.setStatusBarColor(this,Globals.titleColorId);
        mTitleName = findView(R.id.title_name);
        mTitleName.setText(getResources().getString(R.string.title_wifi_set));
        mTitleRelative = findView(R.id.title);
        mTitleRelative.setBackgroundColor(Globals.titleColorId);

        ImageView imgTitleFunction = findView(R.id.img_title_function);
        imgTitleFunction.setVisibility(View.GONE);

        mBackButton = findView(R.id.title_back);

        mSsidEditText = findView(R.id.wifi_set_account);
        mPasswordEditText = findView(R.id.wifi_set_password);
        mStartButton = findView(R.id.wifi_set_connect);
        mConnectedButton = findView(R.id.wifi_set_connected);

        mBackButton.setOnClickListener(this);
        mStartButton.setOnClickListener(this);
        mConnectedButton.setOnClickListener(this);

        setClickEffect(mStartButton);
        setClickEffect(mConnectedButton);

    }

    /**
     * Must run after initUI, because it writes into the edit texts that initUI looks up.
     */
    private void initData() {
        mSharePreferenceUtil = new SharePreferenceUtil(this);
        mSnifferSmartLinker = MulticastSmartLinker.getInstance();
        mViewHandler = new Handler();
        mSsidEditText.setText(getSSid());
        // Looks up the password that onLinked saved earlier under the current SSID.
        mPasswordEditText.setText(mSharePreferenceUtil.getPreferenceStr(SP_NAME, getSSid()));

        mWifiChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Re-reads connectivity on every CONNECTIVITY_ACTION broadcast. Without Wi-Fi, the
                // start button is disabled and any open configure dialog is closed. With Wi-Fi,
                // the SSID field is refreshed.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = cm
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiInfo == null || !wifiInfo.isConnected()) {
                    mSsidEditText.setText("No Wifi Connectivity");
                    mSsidEditText.requestFocus();
                    mStartButton.setEnabled(false);
                    dismissAlertDialog();
                } else {
                    mSsidEditText.setText(getSSid());
                    mPasswordEditText.requestFocus();
                    mStartButton.setEnabled(true);
                }
            }
        };
        // Unregistered in onDestroy, so the receiver lives for the whole activity.
        registerReceiver(mWifiChangedReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private String getSSid() {
        // Stays "" when the Wi-Fi service or the connection info is unavailable. onClick then
        // rejects that as an empty SSID.
        String ssid = "";
        WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager != null) {
            WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
            if (mWifiInfo != null) {
                ssid = mWifiInfo.getSSID();
                // getSSID may return the name wrapped in double quotes, for example "\"HomeNet\"",
                // which becomes HomeNet. The length check leaves a bare "\"\"" (length 2) as it
                // is.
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
        int viewId = v.getId();
        switch (viewId) {
            case R.id.title_back:
                finish();
                break;
            case R.id.wifi_set_connect:
                // Both values are trimmed, so a password made only of spaces counts as empty
                // below, and edge spaces are never sent.
                String ssid = mSsidEditText.getText().toString().trim();
                String password = mPasswordEditText.getText().toString().trim();
                if (TextUtils.isEmpty(ssid)) {
                    ToastUtil.showToast(this, getResources().getString(
                            R.string.input_account));
                    break;
                }

                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(this, getResources().getString(
                            R.string.input_pwd));
                    break;
                }
                // A second press while linking does nothing. If start throws, the flag stays false
                // and no dialog opens, so the user can press again.
                if (!mIsConncting) {
                    try {
                        mSnifferSmartLinker.setOnSmartLinkListener(this);
                        mSnifferSmartLinker.start(getApplicationContext(),
                                password, ssid);
                        mIsConncting = true;
                        showAlertDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    private void showAlertDialog() {
        // A new dialog is built on each call and kept in mAlertDialog, which the receiver and the
        // linker callbacks close through dismissAlertDialog. Touching outside the dialog does not
        // close it.
        mAlertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_configure, null);
        mAlertDialog.setView(view);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
        view.findViewById(R.id.cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                        // Cancel detaches the listener before stopping the linker, then clears
                        // mIsConncting so connect can be pressed again.
                        mSnifferSmartLinker.setOnSmartLinkListener(null);
                        mSnifferSmartLinker.stop();
                        mIsConncting = false;
                    }

                });
    }

    private void dismissAlertDialog() {
        // Does nothing before the first showAlertDialog, while mAlertDialog is still null.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    public void onLinked(final SmartLinkedModule module) {

        // A null module is only logged, and the configure dialog stays up.
        if (null == module) {
            ToastUtil.showLog(TAG,"onLinked==null");
            return;
        }
        mViewHandler.post(new Runnable() {

            @Override
            public void run() {
                mSmartLinkedModule = module;
                // The password is stored only after a device has linked, under the current SSID,
                // so initData can prefill it next time.
                mSharePreferenceUtil.savePreferenceStr(SP_NAME, getSSid(),
                        mPasswordEditText.getText().toString().trim());
                Toast.makeText(
                        getApplicationContext(),
                        "发现设备mac" + module.getMac() + "IP" + module.getModuleIP(),
                        Toast.LENGTH_LONG).show();
                dismissAlertDialog();
                // Replaces the configure dialog with the one from showDialog while the socket
                // checks the device. The timer below closes it.
                showDialog(getResources().getString(R.string.search_gateway_cc));
                // Connects to port 11997 on the module's IP. When the connection succeeds,
                // SocketClientCallBack.onConnected sends the query.
                initSocketClientAndStart(module.getModuleIP(), 11997);

                // After 5000 ms the dialog closes in every case. If no matching reply has set
                // mIsSuccess by then, the socket is dropped and the search screen opens with
                // from=CLASSNAME.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        dismissDialog();

                        if (!mIsSuccess) {
                            if (mSocketClient != null) {
                                if (mSocketClient.isConnected()) {
                                    mSocketClient.disconnect();
                                }
                            }
                            Intent intent = new Intent(WifiSettingActivity.this, LocalControlCubeSearchActivity.class);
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
        // Only clears the linking flag. The dialog is left for onLinked or onTimeOut to close.
        mViewHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showLog(TAG, getString(R.string.configure_completed));
                mIsConncting = false;
            }
        });
    }

    @Override
    public void onTimeOut() {
        // On timeout, shows a toast, closes the configure dialog and allows connect to be pressed
        // again.
        mViewHandler.post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(
                                R.string.connect_timeout),
                        Toast.LENGTH_SHORT).show();
                dismissAlertDialog();
                mIsConncting = false;
            }
        });
    }

    /**
     * Each call makes a new client with its own callback. mSocketClient keeps the latest one, so
     * the timer and onDestroy can disconnect it.
     */
    private void initSocketClientAndStart(String ip, int port) {
        SocketClientCallBack socketClientCallBack = new SocketClientCallBack();
        mSocketClient = new SocketClient();
        mSocketClient.registerSocketClientDelegate(socketClientCallBack);
        mSocketClient.getHeartBeatHelper().setRemoteNoReplyAliveTimeout(-1);
        mSocketClient.getHeartBeatHelper().setSendString(null);
        // The connect attempt is limited to 4000 ms, which is shorter than onLinked's 5000 ms
        // timer, so a failed connect is over before the fallback runs.
        mSocketClient.getAddress().setConnectionTimeout(4000);
        mSocketClient.getSocketPacketHelper().setSegmentLength(4096);
        mSocketClient.getAddress().setRemoteIP(ip);
        mSocketClient.getAddress().setRemotePort(port);
        mSocketClient.connect();
    }

    /**
     * Keeps reply text between onResponse calls, because a frame may arrive split across packets.
     * Complete frames are cut out, and leftover text waits for the next packet.
     */
    private StringBuffer resultBuffer = new StringBuffer();

    private class SocketClientCallBack implements SocketClientDelegate {

        @Override
        public void onResponse(SocketClient client, SocketResponsePacket responsePacket) {
            try {
                byte[] recevieByte = responsePacket.getData();
                // The marker searches below work on this text form of the received bytes.
                String receviceString = HexUtil.byte2String(recevieByte);
                //握手包不足指令长度的一段处理
                resultBuffer.append(receviceString);
                // Each pass takes the text between the first "F0F1F2F3" and the first "F4F5F6F7".
                // If either marker is missing, the method returns and the partial text waits in
                // the buffer.
                while (resultBuffer.length() > 0) {
                    String result = resultBuffer.toString();
                    ToastUtil.showLog("LocalNetworkSearchActivity","result==" + result);
                    int packageHead = result.indexOf("F0F1F2F3");
                    int packageEnd = result.indexOf("F4F5F6F7");
                    if (packageHead >= 0 && packageEnd >= 0) {
                        String resultString = result.substring(result.indexOf("F0F1F2F3") + "F0F1F2F3".length(), result.indexOf("F4F5F6F7"));
                        // Removes everything from the head marker through the end marker (8 extra
                        // characters). Any text before the head stays in the buffer.
                        resultBuffer.delete(packageHead, packageEnd + "F4F5F6F7".length());
                        ToastUtil.showLog("LocalNetworkSearchActivity","resultString==" + resultString);
                        //流水号
                        String serialNumber = resultString.substring(4, 6);
                        //设备类型
                        String deviceTypeString = resultString.substring(6, 8);
                        //设备类型
                        String deviceType = HexUtil.hexString2binaryString(deviceTypeString);
                        // Offsets count hex characters, two per byte: 4–6 is the serial, 6–8 the
                        // type byte, 8–40 a 32-character gateway id, 44–46 the status, and 46
                        // onward the code. The type's binary string splits into its first three
                        // and next five digits; for example, "10100101" gives richCube 5 and
                        // frameCube 5.
                        String richCube = Integer.valueOf(deviceType.substring(0, 3), 2) + "";
                        String frameCube = Integer.valueOf(deviceType.substring(3, 8), 2) + "";
                        String gatewayId = resultString.substring(8, 40);
                        String status = resultString.substring(44, 46);
                        String code = resultString.substring(46, resultString.length());
                        // Only a code starting with "03" is acted on. Serial "01" counts as
                        // success, and any other serial shows the type-mismatch toast. Frames with
                        // other codes are dropped, and the loop looks for the next frame.
                        if (code.substring(0, 2).equals("03")) {
                            if (serialNumber.equals("01")) {
                                dismissAlertDialog();
                                // Set before the null check, so the timer in onLinked skips its
                                // fallback even if the gateway info cannot be built.
                                mIsSuccess = true;

                                if (client != null) {
                                    client.disconnect();
                                }
                                if (mSmartLinkedModule == null) {
                                    ToastUtil.showLog(TAG,"onResponse==null");
                                    return;
                                }
                                GateWayInfo gwInfo = new GateWayInfo();
                                // The hex gateway id is decoded to text, while the IP and MAC come
                                // from the linked module.
                                gwInfo.setId(HexUtil.hexString2String(gatewayId));
                                gwInfo.setIp(mSmartLinkedModule.getModuleIP());
                                gwInfo.setMac(mSmartLinkedModule.getMac());
                                Intent intent = new Intent(WifiSettingActivity.this,ModifyPwdActivity.class);
                                intent.putExtra("gateway",gwInfo);
                                intent.putExtra("from",CLASSNAME);
                                // Passes the gateway and from=CLASSNAME to ModifyPwdActivity, then
                                // finishes this activity.
                                startActivityForResult(intent,0);
                                finish();
                            } else {
                                ToastUtil.showShortToast(WifiSettingActivity.this, getResources().getString(R.string.device_type_not_match));
                            }
                        }
                    } else {
                        return;
                    }
                }
            } catch (Exception e) {
                // Any parse error, such as a frame too short for the substrings, is swallowed. A
                // frame already cut from the buffer is lost, and the five-second timer then runs
                // its fallback.
                e.getStackTrace();
            }
        }

        @Override
        public void onConnected(SocketClient client) {
            // The query goes out as soon as the socket connects, and its reply is handled in
            // onResponse.
            socketGatewayId(client);
        }

        @Override
        public void onDisconnected(SocketClient client) {
            ToastUtil.showLog(TAG,"SocketClientCallBack onDisconnected");
        }

    }

    private void socketGatewayId(SocketClient client) {
        // The frame uses the same head and end markers that onResponse searches for. The bytes
        // between them are sent exactly as written.
        String field = "F0F1F2F3" + //头部
                "07" + //指令长度1
                "02" + "01" + "01" + "01" +
                "02" + "03" + "04" + "05" + "06" + "07" + "08" + "09" +
                "10" + "11" + "12" + "13" + "14" + "15" + "16" + "17" +
                "F4F5F6F7";
        sendCommand(HexUtil.HexString2Bytes(field), client);
    }

    public void sendCommand(byte[] cmd, SocketClient client) {
        // Sends nothing when the client is null or not connected.
        if (client != null && client.isConnected()) {
            client.sendData(cmd);
        }
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        // Any result from a started child activity also closes this screen.
        super.onActivityResult(requestCode,resultCode,data);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The linker is stopped only if it is still running, with its listener cleared first.
        if (mSnifferSmartLinker.isSmartLinking()) {
            mSnifferSmartLinker.setOnSmartLinkListener(null);
            mSnifferSmartLinker.stop();
        }
        try {
            // unregisterReceiver throws if the receiver is not registered, so the call is wrapped,
            // and the socket is closed afterwards.
            unregisterReceiver(mWifiChangedReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mSocketClient != null) {
            mSocketClient.disconnect();
        }
    }

}
