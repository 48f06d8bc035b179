/*
 * Pushes the phone's Wi-Fi SSID and password to a nearby device so it can join the network, and
 * for one route then asks the device over TCP for its identity and returns it to the caller. The
 * "intent_device_stype" extra picks the route: "04" uses ElianNative and counts the discovery of
 * any gateway within 30 seconds as success, while every other value uses SnifferSmartLinker, whose
 * onLinked, onCompleted and onTimeOut callbacks arrive here. onLinked opens a SocketClient to the
 * module's IP and sends a query frame. onResponse parses the reply between F0F1F2F3 and F4F5F6F7,
 * fills a Module and finishes with result code 2. A connectivity receiver keeps the SSID field and
 * start button in step with Wi-Fi, and the password typed for each SSID is stored after
 * completion.
 */
package com.alrevo.smarthome.airguard;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v3.SnifferSmartLinker;
import com.mediatek.elian.ElianNative;
import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;
import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.functionUtil.AllGatewaySearch;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * wifi设置界面
 */
public class WifiSettingActivity extends BaseActivity implements OnSmartLinkListener, View.OnClickListener {
    private static final String TAG = "ActivityWifi";
    private BroadcastReceiver mWifiChangedReceiver;
    private Intent intent;
    private String intent_Device_Stype;
    private boolean getDeviceID_Status = false;

    private TextView tv_title;
    private ImageView img_back, img_function;

    protected EditText mSsidEditText;
    protected EditText mPasswordEditText;
    protected Button mStartButton;
    protected ProgressDialog mWaitingDialog;
    protected Handler mViewHandler = new Handler();

    protected SnifferSmartLinker mSnifferSmartLinker;
    /**
     * Blocks a second SnifferSmartLinker run while one is active; it is cleared on dialog
     * dismissal, timeout, completion and a null module.
     */
    private boolean mIsConncting = false;
    private ElianNative elian;

    /**
     * 共享偏好保存信息
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor sEditor;

    /**
     * Filled from the device's TCP reply and handed back to the caller as the "intent_device"
     * extra.
     */
    private Module module = new Module();
    /**
     * Module reported by onLinked; onResponse reads its IP and MAC from here, so it must be set
     * before any reply is parsed.
     */
    private SmartLinkedModule mModule;

    private SocketClient socketClient;
    private TCPClient tcpClient;
    /**
     * Default TCP port for the query connection; onCreate replaces it according to the device
     * type.
     */
    private int mPort = 47666;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_setting);
        // Must run before the title text is set below, because it is what assigns tv_title.
        initViews();
        mSnifferSmartLinker = SnifferSmartLinker.getInstence();
        intent_Device_Stype = getIntent().getStringExtra("intent_device_stype");


        // An empty type means gateway setup, so the gateway title is shown and the extra message
        // view is hidden.
        if (StringUtils.isEmpty(intent_Device_Stype)) {
            tv_title.setText(getString(R.string.gateway_WIFI_settings));
            findView(R.id.tv_msg).setVisibility(View.GONE);
        } else {
            tv_title.setText(getString(R.string.environmental_monitoring_WIFI_settings));
        }

        // Types "01", "03" and "04" map to their own ports; any other type keeps the default
        // 47666.
        if ("01".equals(intent_Device_Stype)) {
            mPort = 47666;
        } else if ("03".equals(intent_Device_Stype)) {
            mPort = 47667;
        } else if ("04".equals(intent_Device_Stype)) {
            mPort = 48899;
        }
        // Maps each SSID to the last password used with it successfully.
        sharedPreferences = getSharedPreferences("AirGuard", MODE_PRIVATE);

        // The native library is loaded before an ElianNative instance is created.
        ElianNative.LoadLib();
        elian = new ElianNative();
        mWaitingDialog = new ProgressDialog(this);
        mWaitingDialog.setMessage(getString(R.string.hiflying_smartlinker_waiting));
        // The empty handler relies on the dialog closing itself when a button is clicked, so the
        // dismiss listener below does the actual stopping.
        mWaitingDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Every dismissal (cancel, success, timeout, Wi-Fi loss) ends up here, stopping whichever
        // link routine matches the device type and allowing a new start.
        mWaitingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if ("04".equals(intent_Device_Stype)) {
                    elian.StopSmartConnection();
                } else {
                    mSnifferSmartLinker.setOnSmartLinkListener(null);
                    mSnifferSmartLinker.stop();
                }

                mIsConncting = false;
            }
        });

        mSsidEditText = (EditText) findViewById(R.id.editText_hiflying_smartlinker_ssid);
        mSsidEditText.setText(getSSid());
        mPasswordEditText = (EditText) findViewById(R.id.editText_hiflying_smartlinker_password);
        mStartButton = (Button) findViewById(R.id.button_hiflying_smartlinker_start);

        // Prefills the password saved for the current SSID, or an empty field if none was stored.
        mPasswordEditText.setText(sharedPreferences.getString(getSSid(), ""));

        mStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is shown first because its dismissal is the shared stop path for both
                // routes.
                mWaitingDialog.show();
                String ssid = mSsidEditText.getText().toString().trim();
                String password = mPasswordEditText.getText().toString().trim();
                // The polling thread measures its 30-second limit from this moment.
                final long startTime = System.currentTimeMillis();

                if ("04".equals(intent_Device_Stype)) {
                    elian.InitSmartConnection(null, 0, 1);
                    elian.StartSmartConnection(ssid, password, "");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The thread is captured so the search callback, which runs on another
                            // thread, can interrupt exactly this loop.
                            final Thread search = Thread.currentThread();
                            // Starts a fresh gateway search every 3 seconds until interrupted; an
                            // interrupt during the sleep lands in the catch and breaks, otherwise
                            // the loop check sees it.
                            while (!Thread.interrupted()) {
                                final AllGatewaySearch allGatewaySearch = new AllGatewaySearch(WifiSettingActivity.this);
                                allGatewaySearch.setOnGatewaySearchListener(new AllGatewaySearch.OnGatewaySearch() {
                                    @Override
                                    public void gateway(GateWayInfo gateWayInfo) {//不需要处理网关信息，只需搜索到网关即联网成功。
                                        mWaitingDialog.dismiss();
                                        allGatewaySearch.closeSearch();
                                        elian.StopSmartConnection();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getApplicationContext(), getString(R.string.hiflying_smartlinker_completed), Toast.LENGTH_SHORT).show();
                                                ToastUtil.showLog(TAG, getString(R.string.configuration_complete));
                                            }
                                        });
                                        search.interrupt();
                                    }

                                    @Override
                                    public void noGateway() {

                                    }
                                });
                                allGatewaySearch.startSearch();
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    break;
                                }
                                // The limit is only checked after each 3-second sleep, so with
                                // searches at roughly 3, 6, … seconds the loop ends at about 33
                                // seconds, not exactly 30.
                                if (System.currentTimeMillis() - startTime > 30 * 1000) {
                                    mWaitingDialog.dismiss();
                                    allGatewaySearch.closeSearch();
                                    elian.StopSmartConnection();
                                    Thread.currentThread().interrupt();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), getString(R.string.hiflying_smartlinker_timeout), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }
                    }).start();
                    // Independently of the polling thread, this timer closes the dialog and stops
                    // Elian after 30 seconds.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mWaitingDialog.dismiss();
                            elian.StopSmartConnection();
                        }
                    }, 30 * 1000);
                } else {
                    // A tap while a SnifferSmartLinker run is active is ignored.
                    if (mIsConncting) {
                        return;
                    }
                    try {
                        mIsConncting = true;
                        // The listener is set before start so onLinked, onCompleted and onTimeOut
                        // reach this activity; start takes the password before the SSID.
                        mSnifferSmartLinker.setOnSmartLinkListener(WifiSettingActivity.this);
                        mSnifferSmartLinker.start(getApplicationContext(), password, ssid);
                    } catch (Exception e) {
                        ToastUtil.showShort(WifiSettingActivity.this, e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        });
        // Tracks Wi-Fi connectivity so configuration is only offered while the phone is on a Wi-Fi
        // network.
        mWifiChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent intent) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // When connected, the SSID is refreshed and the start button enabled; when not,
                // the field shows a no-Wi-Fi message, the button is disabled and any running
                // attempt is stopped by dismissing the dialog.
                if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
                    mSsidEditText.setText(getSSid());
                    mPasswordEditText.requestFocus();
                    mStartButton.setEnabled(true);
                } else {
                    mSsidEditText.setText(getString(R.string.hiflying_smartlinker_no_wifi_connectivity));
                    mSsidEditText.requestFocus();
                    mStartButton.setEnabled(false);
                    if (mWaitingDialog.isShowing()) {
                        mWaitingDialog.dismiss();
                    }
                }
            }
        };
        // Registered for the whole activity lifetime and unregistered in onDestroy.
        registerReceiver(mWifiChangedReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Binds the back icon to this activity's onClick and keeps the title view for onCreate to
     * fill.
     */
    private void initTitle() {
        img_back = (ImageView) findView(R.id.iv_back);
        img_back.setOnClickListener(this);
        setClickEffect(img_back);
        tv_title = (TextView) findView(R.id.tv_title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // SnifferSmartLinker is stopped only if it is still linking.
        if (mSnifferSmartLinker.isSmartLinking()) {
            mSnifferSmartLinker.setOnSmartLinkListener(null);
            mSnifferSmartLinker.stop();
        }

        // Closes both socket clients if they were created.
        if (tcpClient != null)
            tcpClient.close();

        if (socketClient != null)
            socketClient.disconnect();
        // Exceptions from unregistering or stopping Elian are caught and printed so the rest of
        // teardown is not interrupted.
        try {
            unregisterReceiver(mWifiChangedReceiver);
            elian.StopSmartConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null module ends the attempt at once; otherwise work moves to the main thread through
     * mViewHandler, where the module is stored and the TCP query is started.
     */
    @Override
    public void onLinked(SmartLinkedModule mod) {
        if (mod == null) {
            mWaitingDialog.dismiss();
            mIsConncting = false;
            ToastUtil.showLog(TAG, "module == null");
            return;
        }
        final SmartLinkedModule module = mod;
        mViewHandler.post(new Runnable() {
            @Override
            public void run() {
                mModule = module;
                Toast.makeText(getApplicationContext(), getString(R.string.devices_detected)
                        + "mac" + module.getMac() + "IP" + module.getModuleIP(), Toast.LENGTH_LONG).show();
                // A fresh result intent that onCompleted and onResponse later pass to setResult.
                intent = new Intent();

                ToastUtil.showLog(TAG, "IP=" + module.getModuleIP());
                // Uses the port chosen in onCreate for this device type.
                initSocketClientAndStart(module.getModuleIP(), mPort);
            }
        });
    }

    /**
     * Saves the password under the current SSID so the next visit prefills it, then returns result
     * code 2 with the intent built in onLinked.
     */
    @Override
    public void onCompleted() {
        mViewHandler.post(new Runnable() {
            @Override
            public void run() {
                sEditor = sharedPreferences.edit();
                sEditor.putString(getSSid(), mPasswordEditText.getText().toString().trim());
                sEditor.commit();
                Toast.makeText(getApplicationContext(), getString(R.string.hiflying_smartlinker_completed), Toast.LENGTH_SHORT).show();
                ToastUtil.showLog(TAG, getString(R.string.configuration_complete));
                mWaitingDialog.dismiss();
                mIsConncting = false;
                setResult(2, intent);
                WifiSettingActivity.this.finish();
            }
        });
    }

    /**
     * Tells the user the link timed out and closes the dialog, which also stops the linker.
     */
    @Override
    public void onTimeOut() {
        mViewHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), getString(R.string.hiflying_smartlinker_timeout), Toast.LENGTH_SHORT).show();
                mWaitingDialog.dismiss();
                mIsConncting = false;
            }
        });
    }

    /**
     * Returns the connected SSID without surrounding quotes; for example "\"Home\"" becomes Home,
     * a string of just two quotes is kept as is, and no WifiManager or WifiInfo gives "".
     */
    private String getSSid() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            WifiInfo wi = wm.getConnectionInfo();
            if (wi != null) {
                String ssId = wi.getSSID();
                if (ssId.length() > 2 && ssId.startsWith("\"") && ssId.endsWith("\"")) {
                    return ssId.substring(1, ssId.length() - 1);
                } else {
                    return ssId;
                }
            }
        }
        return "";
    }

    @Override
    public void initViews() {
        initTitle();
    }

    /**
     * 数据包的处理
     */
    public String dataPckegFSM(StringBuffer stringBuffer) {
        // Returns the text from the first "F0F1F2F303210100" header through the end of the first
        // "F4F5F6F7" trailer (+8 is the trailer's length); for "AAF0F1F2F303210100XXF4F5F6F7BB" it
        // gives "F0F1F2F303210100XXF4F5F6F7", and null when either marker is absent.
        String resultStr = stringBuffer.toString();
        if (resultStr.contains("F0F1F2F303210100") && resultStr.contains("F4F5F6F7")) {
            resultStr = resultStr.substring(resultStr.indexOf("F0F1F2F303210100"), resultStr.indexOf("F4F5F6F7") + 8);
            return resultStr;
        } else {
            return null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any open TCP client is closed whenever the activity leaves the foreground.
        if (tcpClient != null) {
            tcpClient.close();
        }
        getDeviceID_Status = false;
    }

    private void initSocketClientAndStart(String ip, int port) {
        // A module IP that fails the Utils.isIP check is only logged and no connection is made.
        if (!Utils.isIP(ip)) {
            ToastUtil.showLog("ip========", ip);
            return;
        }
        // Replies and connection events for this socket arrive in SocketClientCallBack.
        SocketClientCallBack callBack = new SocketClientCallBack();
        socketClient = new SocketClient();
        socketClient.registerSocketClientDelegate(callBack);
        socketClient.getAddress().setConnectionTimeout(1000);
        socketClient.getAddress().setRemoteIP(ip);
        socketClient.getAddress().setRemotePort(port);
        socketClient.connect();
    }

    private class SocketClientCallBack implements SocketClientDelegate {

        @Override
        public void onConnected(SocketClient client) {
            // The query frame is the F0F1F2F3 header, the fixed fields shown and the F4F5F6F7
            // trailer, converted from hex text to bytes before sending.
            String send = "F0F1F2F303200200" + "000000000000000000000000" + "0101F4F5F6F7";
            client.sendData(HexUtil.HexString2Bytes(send));
        }

        @Override
        public void onDisconnected(SocketClient client) {
            ToastUtil.showLog("SendCommand", "SocketClientCallBack onDisconnected");
        }

        /**
         * Converts the reply to hex text, cuts out what lies between header and trailer, and reads
         * fields by position, two hex characters per byte.
         */
        @Override
        public void onResponse(SocketClient client, SocketResponsePacket responsePacket) {
            String ret = "", result = "";
            String commandTypeStr, operateCodeStr, flagsByteStr, factoryFlagStr, brandStr, deviceIDStr;
            try {
                byte[] data = responsePacket.getData();
                StringBuffer sb = new StringBuffer();
                ret = HexUtil.byte2String(data);
                sb.append(ret);
                result = sb.toString();
                if (StringHelper.isEmpty(result)) {
                    return;
                }
                /**
                 * 截取出有效字符串
                 */
                result = result.substring(result.indexOf("F0F1F2F3") + 8, result.indexOf("F4F5F6F7"));
                // Offsets count hex characters: 0-1 class, 2-3 type, 4-5 operation code, 6-7 flags
                // byte.
                String command_classStr = result.substring(0, 2);//命令大类
                commandTypeStr = result.substring(2, 4);//命令小类
                operateCodeStr = result.substring(4, 6);//操作码
                flagsByteStr = result.substring(6, 8);
                // The flags byte is read as eight binary digits, with the top three giving the
                // factory value and the low five the brand; for example "A5" is 10100101, giving
                // factory 5 and brand 5.
                String strBinary = HexUtil.hexString2binaryString(flagsByteStr);
                factoryFlagStr = String.valueOf(Integer.valueOf(strBinary.substring(0, 3), 2));//产商标识位
                brandStr = String.valueOf(Integer.valueOf(strBinary.substring(3, 8), 2));//品牌标识位
                // Only type "21" replies are acted on; other types return without disconnecting.
                if (commandTypeStr.equals("21")) {
                    if (operateCodeStr.equals("03")) {
                        //判断网关已学习该设备的状态
                        if ("01".equals(result.substring(34, 36))) {
                            // Once the status at characters 34-35 is "01", characters 8-31 (12
                            // bytes) are the device ID, combined with the linked module's IP and
                            // MAC and returned with result code 2.
                            deviceIDStr = result.substring(8, 32);
                            module.setID(deviceIDStr);
                            module.setIp(mModule.getModuleIP());
                            module.setMac(mModule.getMac());
                            module.setFactory(factoryFlagStr);
                            module.setBrand(brandStr);
                            intent.putExtra("intent_device", module);
                            setResult(2, intent);
                            WifiSettingActivity.this.finish();
                        }

                    } else if (operateCodeStr.equals("01") && command_classStr.equals("07")) {
                        // Class "07" with operation "01" finishes with result code 2 but attaches
                        // no device extra.
                        setResult(2, intent);
                        WifiSettingActivity.this.finish();
                    } else {
                        // Any other operation code under type "21" is reported as a device type
                        // mismatch.
                        ToastUtil.showShort(WifiSettingActivity.this, getString(R.string.device_type_mismatch));
                    }
                    // The connection is closed after any type "21" reply has been handled.
                    if (client != null)
                        client.disconnect();
                }
            } catch (Exception e) {
                // Malformed replies, such as ones missing the markers or too short for the field
                // offsets, throw here and are ignored.
                e.getStackTrace();
            }

        }
    }

    /**
     * Only the back icon is handled; it closes the activity without setting a result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
