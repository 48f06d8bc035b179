/*
 * Finds devices on the local network that match the device type passed in the starting intent, and
 * lets the user pick one. On each onResume it shows a progress dialog and broadcasts a scan
 * command over UDP. Replies are turned into Module objects with duplicates removed, and a TCP
 * client is opened to each module's IP on a port chosen from the type. When a TCP reply parses,
 * the module receives its ID, type, factory and brand, and modules of the requested type go into
 * mModulesFilters, which SearchDeviceAdapter shows. Tapping a row returns that module to the
 * caller. mModules, mModulesFilters and index are shared by the UDP callback, the socket callback,
 * the Handler and the click listeners.
 */
package com.alrevo.smarthome.airguard;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;
import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.utils.ClickEffectUtil;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.common.utils.ToastUtil;

import java.io.Serializable;
import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;

public class SearchDeviceActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SearchDeviceActivity";

    private ListView lv_search_device;

    private SearchDeviceAdapter searchDeviceAdapter = null;

    private TextView tv_function;

    private ImageView img_back;
    private ImageView img_function;

    /**
     * Intent extra keys. INTENT_DEVICE carries the chosen Module back to the caller, and
     * INTENT_DEVICE_STYPE carries the requested type in.
     */
    final public static String INTENT_DEVICE = "intent_device";
    final public static String INTENT_DEVICE_MAC = "intent_device_mac";

    final public static String INTENT_DEVICE_ID = "intent_device_id";
    final public static String INTENT_DEVICE_STYPE = "intent_device_stype";

    final public static String INTENT_DEVICE_IP = "intent_device_ip";

    /**
     * Requested device type read from the intent. It picks the TCP port and is compared with each
     * module's stype, both to filter the list and to allow a row to be selected.
     */
    private String intent_Device_Stype;
    /**
     * Modules decoded from the latest UDP reply. The list is replaced on every reception and
     * cleared on refresh, and it stays null until the first reply arrives.
     */
    private ArrayList<Module> mModules;

    /**
     * Modules whose TCP reply reported the requested type. Once a reply is handled this list backs
     * the adapter, and row clicks index into it.
     */
    private ArrayList<Module> mModulesFilters = new ArrayList<>();


    private UdpUnicast mUdpUnicast;
    private UdpBroadcast udpBroadcast;
    private TransparentTransmission mTTransmission;
    private Device device;
    /**
     * Position in mModules of the module being probed on the connectDev/message-102 path. It only
     * advances on success, because a failed module is removed and the next one shifts into the
     * same position.
     */
    private int index = 0;

    /**
     * TCP port for the probes. The default matches type "01", "03" switches it to 47667, and any
     * other type keeps 47666.
     */
    private int Port = 47666;
    private boolean isUserDisconnect = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_device);
        initViews();
        initData();
    }

    private SocketClientCallBack socketClientCallBack;

    /**
     * Makes a new SocketClient with its own callback for each IP and a 10-second connect timeout.
     * connect() returns without waiting for the connection; the probe is sent later from
     * onConnected.
     */
    private void initSocketClientAndStart(String mIp, int Port) {

        SocketClientCallBack socketClientCallBack = new SocketClientCallBack();

        // 创建客户端实例
        SocketClient tcpClient = new SocketClient();
        tcpClient.registerSocketClientDelegate(socketClientCallBack);
        // 设置连接参数
        tcpClient.getAddress().setConnectionTimeout(10 * 1000);
        tcpClient.getAddress().setRemoteIP(mIp); //服务器地址

        tcpClient.getAddress().setRemotePort(Port); //IP地址对应的端口号

        // Socket尝试与服务器建立连接
        tcpClient.connect();
    }

    /**
     * Must run before onResume, which opens and sends on udpBroadcast; onCreate ensures this by
     * calling it first.
     */
    private void initData() {
        Intent intent = getIntent();
        intent_Device_Stype = intent.getStringExtra(INTENT_DEVICE_STYPE);

        if ("01".equals(intent_Device_Stype)) {
            Port = 47666;

        } else if ("03".equals(intent_Device_Stype)) {
            Port = 47667;
        }

        // Listener for scan replies. It dismisses the dialog, then either posts message 2 (the
        // failure toast) when nothing decoded, or starts one TCP probe per module.
        udpBroadcast = new UdpBroadcast() {
            @Override
            public void onReceived(List<DatagramPacket> packet) {
                //decode packet and filter data then update ui
                mModules = decodePackets(packet);
                ToastUtil.showLog(TAG, "mModules.toString()====" + mModules.toString());
                dismissDialog();

                if (mModules.size() == 0) {
                    ToastUtil.showLog(TAG, getString(R.string.no_equipment));
                    mHandler.sendEmptyMessage(2);
                } else {
                    for (Module module : mModules) {
                        initSocketClientAndStart(module.getIp(), Port);
                        ToastUtil.showLog("SendCommand", "start " + module.getIp());
                    }
                }

            }
        };
    }

    /**
     * Message codes: 102 steps through mModules, where a null obj means the current module failed.
     * 1 redraws the list from mModules. 1001 and 2 end with the failure toast.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 102:
                    ToastUtil.showLog(TAG, "102  msg.obj==" + msg.obj);
                    // Example: with 3 modules and index 1 failing, entry 1 is removed and the size
                    // becomes 2. The former third module is now at index 1 and is probed next.
                    if (msg.obj == null) {
                        mModules.remove(index);
                        closeActions();

                        ToastUtil.showLog(TAG, "1 mModules.size()==" + mModules.size());

                        if (index < mModules.size()) {
                            connectDev(mModules.get(index).getIp());
                        } else {
                            closeActions();
                            ToastUtil.showLog(TAG, "1 mModules.toString()======" + mModules.toString());
                            if (searchDeviceAdapter == null) {
                                searchDeviceAdapter = new SearchDeviceAdapter(SearchDeviceActivity.this, mModules);
                                lv_search_device.setAdapter(searchDeviceAdapter);
                            } else {
                                searchDeviceAdapter.updateData(mModules);
                            }
                            dismissDialog();
                        }
                    } else {
                        ToastUtil.showLog(TAG, "" + (String) msg.obj);

                        // Reply layout assumed here: characters 0-1 are the stype and everything
                        // from character 4 on is the ID, so characters 2-3 are ignored. Example:
                        // "01xx1234" gives stype "01" and ID "1234".
                        String result = (String) msg.obj;
                        String strStype = result.substring(0, 2);
                        String strID = result.substring(4, result.length());
                        mModules.get(index).setStype(strStype);
                        mModules.get(index).setID(strID);
                        // Advanced only on success. Together with the removal on failure, every
                        // module is visited once.
                        index++;

                        closeActions();

                        ToastUtil.showLog(TAG, "2 mModules.size()==" + mModules.size());

                        if (index < mModules.size()) {
                            connectDev(mModules.get(index).getIp());
                        } else {
                            ToastUtil.showLog(TAG, "2 mModules.toString()======" + mModules.toString());

                            if (searchDeviceAdapter == null) {
                                searchDeviceAdapter = new SearchDeviceAdapter(SearchDeviceActivity.this, mModules);
                                lv_search_device.setAdapter(searchDeviceAdapter);
                            } else {
                                searchDeviceAdapter.updateData(mModules);
                            }
                            dismissDialog();
                        }

                    }
                    break;
                case 1:
                    if (searchDeviceAdapter == null) {
                        searchDeviceAdapter = new SearchDeviceAdapter(SearchDeviceActivity.this, mModules);
                        lv_search_device.setAdapter(searchDeviceAdapter);
                    } else {
                        searchDeviceAdapter.updateData(mModules);
                    }
                    break;
                case 1001:
                    ToastUtil.showLog(TAG, "--1001--");
                    String resultMsg = (String) msg.obj;
                    StringBuffer cmd = new StringBuffer();
                    cmd.append("F0F1F2F303200200");
                    cmd.append("000000000000000000000000");
                    cmd.append("0101F4F5F6F7");
                    // falls through to the failure toast
                case 2:
                    ToastUtil.showLong(SearchDeviceActivity.this, getString(R.string.failed_to_search_for_device_please_refresh_or_check_network));
                    dismissDialog();

                    break;
            }
        }
    };

    @Override
    public void initViews() {
        initTitle();
        lv_search_device = (ListView) findView(R.id.local_network_list);
        // Rows are indexed into mModulesFilters, the list the socket callback puts into the
        // adapter, so the positions line up. A module is returned only if its stype equals the
        // requested type and it has an ID; otherwise a toast explains why.
        lv_search_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mModulesFilters.get(position).getStype() != null &&
                        mModulesFilters.get(position).getStype().equals(intent_Device_Stype)) {
                    if (mModulesFilters.get(position).getID() != null) {
                        Intent intent = new Intent();

                        intent.putExtra(INTENT_DEVICE, (Serializable) mModulesFilters.get(position));
                        // Result code 1 together with the Module as a Serializable extra; the
                        // caller reads it under INTENT_DEVICE.
                        setResult(1, intent);
                        finish();

                    } else {
                        ToastUtil.showShort(SearchDeviceActivity.this, "未获取到设备ID，请尝试刷新获取");

                    }
                } else {
                    //提示

                    ToastUtil.showShort(SearchDeviceActivity.this, intent_Device_Stype.equals("03") == true ? getString(R.string.the_device_is_not_an_environmental_guardian) : getString(R.string.the_device_is_not_an_environmental_water_purifier));

                }
            }
        });
    }


    /**
     * The back image closes the screen, the function image is hidden, and the text function button
     * stays visible and starts a rescan through onClick.
     */
    private void initTitle() {
        img_back = (ImageView) findView(R.id.title_back);
        img_back.setOnClickListener(this);
        setClickEffect(img_back);

        img_function = (ImageView) findView(R.id.img_title_function);
        img_function.setOnClickListener(this);
        img_function.setVisibility(View.GONE);

        TextView tv_name = (TextView) findView(R.id.title_name);
        tv_name.setText(getString(R.string.search_result));
        tv_function = (TextView) findView(R.id.title_function);
        tv_function.setVisibility(View.VISIBLE);
        ClickEffectUtil.set(tv_function);
        tv_function.setOnClickListener(this);
    }

    /**
     * Runs on every resume and on each refresh click. It shows the dialog with the current SSID
     * and broadcasts the scan command that udpBroadcast's onReceived answers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showDialog(getString(R.string.being_checked) + getSSid() + getString(R.string.equipment_under));

        String scanModules = Utils.getCMDScanModules(SearchDeviceActivity.this);
        udpBroadcast.open();
        udpBroadcast.send(scanModules);
    }

    /******************************************************************************/
    //透传发送数据
    private void connectDev(String ip) {
        //连接当前查询的水果设备
        ToastUtil.showLog(TAG, "-----------connectDev--------");
        ToastUtil.showLog(TAG, "-----------ip--------" + ip);
        // Describes a TCP link to the given IP on the current Port. The transmission is opened
        // only if init() reports success.
        NetworkProtocol networkProtocol = new NetworkProtocol();
        networkProtocol.setIp(ip);
        networkProtocol.setPort(Port);
        networkProtocol.setProtocol("TCP");
        networkProtocol.setServer("Server");
        mTTransmission.setProtocol(networkProtocol);
        if (mTTransmission.init()) {
            mTTransmission.open();
        }
    }

    /**
     * Null-checked so it can be called before either connection exists. The UDP broadcast socket
     * is not touched here; it is closed only in onDestroy.
     */
    private void closeActions() {
        // 关闭当前Activity不相关的所有网络连接
        if (mUdpUnicast != null) {
            Log.d(TAG, "Close udp socket");
            mUdpUnicast.close();
        }
        Log.d(TAG, "Close tcp socket");
        if (mTTransmission != null) {
            mTTransmission.close();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the unicast and transmission links first, then the broadcast socket created in
        // initData.
        super.onDestroy();
        closeActions();
        udpBroadcast.close();
    }

    /*************************************************************************************/

    private ArrayList<Module> decodePackets(List<DatagramPacket> packets) {
        // Each payload is read as text, and the echo of the scan command plus exact duplicates are
        // skipped. The rest go to Utils.decodeBroadcast2Module. i numbers only payloads that
        // decode, starting at 1. Example: payloads A, A, B (does not decode), C give A with id 1
        // and C with id 2.
        List<String> list = new ArrayList<>();
        ArrayList<Module> modules = new ArrayList<>();
        int i = 1;

        outer:
        for (DatagramPacket packet : packets) {
            // getData() returns the whole receive buffer, so getLength() limits the text to the
            // bytes actually received, decoded with the platform default charset.
            String data = new String(packet.getData(), 0, packet.getLength());
            ToastUtil.showLog(TAG, "packet.getData()=== " + packet.getData());
            ToastUtil.showLog(TAG, "i== " + i + "  data== " + data);

            // skip the echo of our own scan command
            if (data.equals(Utils.getCMDScanModules(this))) {
                continue;
            }
            for (String s : list) {
                if (s.equals(data)) {
                    continue outer;
                }
            }
            list.add(data);
            Module module = Utils.decodeBroadcast2Module(data);
            if (module != null) {
                module.setId(i);
                modules.add(module);
                i++;
            }

        }
        ToastUtil.showLog(TAG, "list.toString()===" + list.size());
        ToastUtil.showLog(TAG, "modules===" + modules.size());

        return modules;
    }

    /**
     * Returns the connected network's name, or "" if WifiManager, the connection info or the SSID
     * is missing; a null SSID also shows a toast.
     */
    private String getSSid() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                String SSID = wifiInfo.getSSID();
                if (SSID != null) {
                    // Strips the surrounding quotes that Android adds, e.g. "HomeNet" in quotes
                    // becomes HomeNet. A string of length 2 or less is returned unchanged.
                    if (SSID.length() > 2 && SSID.charAt(0) == '"' && SSID.charAt(SSID.length() - 1) == '"') {
                        return SSID.substring(1, SSID.length() - 1);
                    }
                    return SSID;
                } else {
                    ToastUtil.showShort(this, getString(R.string.Please_check_the_network));
                    return "";
                }
            }
        }
        return "";
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            // Refresh clears both lists in place so stale rows disappear. It then calls onResume
            // directly to rebroadcast the scan.
            case R.id.title_function:
                if (mModules != null) {
                    mModules.clear();
                }
                if (mModulesFilters != null) {
                    mModulesFilters.clear();
                }
                if (searchDeviceAdapter != null) {
                    searchDeviceAdapter.updateData(mModules);
                }
                onResume();
                break;
            default:
                break;
        }
    }


    /**
     * Per-connection TCP callback: it sends the probe once connected and parses the device's reply
     * into the matching module.
     */
    private class SocketClientCallBack implements SocketClientDelegate {

        @Override
        public void onConnected(SocketClient client) {
            ToastUtil.showLog("SendCommand", "onConnected");
            ToastUtil.showLog("SendCommand", "onConnected" + client.getAddress().getRemoteIP());
            //网络检测模块协议封装
            StringBuffer cmd = new StringBuffer();
            cmd.append("F0F1F2F303200200");
            cmd.append("000000000000000000000000");
            cmd.append("0101F4F5F6F7");

            client.sendData(HexUtil.HexString2Bytes(cmd.toString()));

            ToastUtil.showLog("SendCommand", "cmd==" + cmd);

        }

        @Override
        public void onDisconnected(SocketClient client) {
            ToastUtil.showLog("SendCommand", "SocketClientCallBack onDisconnected");

        }

        @Override
        public void onResponse(SocketClient client, SocketResponsePacket responsePacket) {
            ToastUtil.showLog("SendCommand", "SocketClientCallBack onResponse");
            try {
                // The reply bytes are rendered as text by HexUtil. An empty result is ignored so
                // that later substring calls are not reached.
                byte[] res = responsePacket.getData();
                StringBuffer result = new StringBuffer();
                result.append(HexUtil.byte2String(res));
                ToastUtil.showLog("SendCommand", "result==" + result);

                if (StringHelper.isEmpty(result.toString())) {
                    return;
                }

                // The frame body lies between the first start marker and the end marker; +8 skips
                // the 8-character start marker. If either marker is missing, substring throws and
                // the catch below handles it.
                int start = result.indexOf("F0F1F2F3");
                int end = result.indexOf("F4F5F6F7");

                String result_Trim = result.substring(start + 8, end);

                ToastUtil.showLog("SendCommand", "resultString==" + result_Trim);

                // Field offsets inside the body: 2-3 packet style, 4-5 device type, 6-7 vendor
                // byte, 8-31 a 24-character ID, 34-35 data type, 36 to the end data. The vendor
                // byte's binary text is split into its first 3 and last 5 digits. Example: if it
                // yields 10100011, factory is 101 = 5 and brand is 00011 = 3.
                String dev_Type = result_Trim.substring(4, 6);
                String vender = result_Trim.substring(6, 8);
                String venderToBinary = HexUtil.hexString2binaryString(vender);
                String factoryDec = String.valueOf(Integer.valueOf(venderToBinary.substring(0, 3), 2));
                String brandDec = String.valueOf(Integer.valueOf(venderToBinary.substring(3, 8), 2));
                String dev_ID = result_Trim.substring(8, 32);
                String dev_Data_Type = result_Trim.substring(34, 36);
                String dev_Data = result_Trim.substring(36, result_Trim.length());

                ToastUtil.showLog("SendCommand", "dev_Type==" + dev_Type);
                ToastUtil.showLog("SendCommand", "vender==" + vender);
                ToastUtil.showLog("SendCommand", "venderToBinary===" + venderToBinary);
                ToastUtil.showLog("SendCommand", "factoryDec==" + factoryDec);
                ToastUtil.showLog("SendCommand", "brandDec==" + brandDec);
                ToastUtil.showLog("SendCommand", "dev_ID==" + dev_ID);
                ToastUtil.showLog("SendCommand", "dev_Data_Type==" + dev_Data_Type);
                ToastUtil.showLog("SendCommand", "dev_Data==" + dev_Data);

                String pg_style = result_Trim.substring(2, 4);
                ToastUtil.showLog("SendCommand", "pg_style==" + pg_style);
                if (pg_style.equals("21")) {
                    // This flag is taken from the untrimmed result at characters 42-43, not from
                    // result_Trim. Only "01" updates modules; "03" is only logged.
                    String strFlag = result.substring(42, 44);
                    ToastUtil.showLog("SendCommand", "strFlag==" + strFlag);

                    if ("01".equals(strFlag)) {
                        ToastUtil.showLog("SendCommand", "01");
                        ToastUtil.showLog("SendCommand", "01 client.getAddress().getRemoteIP()=" + client.getAddress().getRemoteIP());


                        // The reply is matched to a module by the client's remote IP. Only a match
                        // gets the parsed fields, and it joins mModulesFilters when its type
                        // equals the requested one and it has an ID.
                        for (int i = 0; i < mModules.size(); i++) {
                            Module module = mModules.get(i);
                            if (module.getIp().equals(client.getAddress().getRemoteIP())) {
                                ToastUtil.showLog("SendCommand", getString(R.string.matching_success));
                                module.setID(dev_ID);
                                module.setStype(dev_Type);
                                module.setFactory(factoryDec);
                                module.setBrand(brandDec);

                                if (module.getStype().equals(intent_Device_Stype) && module.getID() != null) {
                                    mModulesFilters.add(module);
                                }
                            }
                            if (client != null) {
                                client.disconnect();
                                isUserDisconnect = true;
                            }
                        }
                        ToastUtil.showLog("SendCommand", "mModulesFilters.toString()==" + mModulesFilters.toString());
                        // The adapter is pointed at mModulesFilters, the same list the row-click
                        // listener indexes into.
                        if (searchDeviceAdapter == null) {
                            searchDeviceAdapter = new SearchDeviceAdapter(SearchDeviceActivity.this, mModulesFilters);
                            lv_search_device.setAdapter(searchDeviceAdapter);
                        } else {
                            searchDeviceAdapter.updateData(mModulesFilters);
                        }

                    } else if ("03".equals(strFlag)) {
                        ToastUtil.showLog("SendCommand", "03");

                    }
                }

            } catch (Exception e) {
                e.getStackTrace();
                ToastUtil.showLog(TAG, getString(R.string.abnormal));


            }
        }
    }

    /***
     * 该方法可单独调用向设备发送指令
     *
     * @param cmd 发送指令
     * @param ip  设备IP
     */
    public void sendTTSCommand1(String cmd, String ip) {
        ToastUtil.showLog(TAG, "sendTTSCommand    cmd==" + cmd + "  ip====" + ip);

        // An empty command is only logged. A null transmission shows a toast and returns.
        // Otherwise send's boolean result decides whether a failure is logged with the IP.
        if (cmd.length() != 0) {
            if (mTTransmission == null) {
                ToastUtil.showLong(this, getString(R.string.please_connect_the_device_and_try_again));
                return;
            }
            if (!mTTransmission.send("", ip, 1)) {
                ToastUtil.showLog(TAG, (getString(R.string.failed_to_connect_to_the_local_water_purifier) + ip));
            }

        } else {
            ToastUtil.showLog(TAG, getString(R.string.call_instruction_is_empty));
        }

    }

}
