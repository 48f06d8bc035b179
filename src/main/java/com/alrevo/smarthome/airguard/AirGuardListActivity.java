/*
 * Lists the current account's air monitoring devices, keeps their readings and online state
 * current, and lets the user set a default device, rename or delete a device, open alarm settings
 * or logs, and toggle alarm pushes. Each onResume reloads the device records from the local
 * database and sends two HTTP requests per device, and a ten-second timer repeats those requests.
 * Replies reach Handlers, which use the request's list index to update equipInfos before the
 * adapter redraws. On the first load, or after a refresh tap, a UDP broadcast finds modules on the
 * local network and a TCP client connects to each one and sends a query packet. When a reply names
 * a known device at a new address, that device's IP is updated in the database.
 */
package com.alrevo.smarthome.airguard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nineoldandroids.animation.ObjectAnimator;
import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.EquipInfo;
import com.alrevo.smarthome.dbUtil.EquipInfoDbUtil;
import com.alrevo.smarthome.gsonBean.AirGuardReturnInfo;
import com.alrevo.smarthome.utils.ClickEffectUtil;
import com.alrevo.smarthome.utils.GsonUtils;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.common.utils.SharePreferenceUtil;
import com.alrevo.common.utils.ToastUtil;

import java.io.Serializable;
import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row position is the shared key: getNetData tags each request with the device's index in
 * equipInfos, and the adapter, handlers and item click all read equipInfos by that index. initData
 * can swap in a new list between a request and its reply, so each handler checks the index against
 * the current size before using it.
 */
public class AirGuardListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AirGuardListActivity";
    private ImageView img_back;
    private ImageView img_function;
    private TextView tv_function;
    private LinearLayout llyt_add;
    private ListView lv_air;
    private ImageView iv_refresh;
    /**
     * Spins the refresh icon; it is built in setRefreshRotation, started in onResume and ended by
     * mHandler or checkHandler.
     */
    private ObjectAnimator animator;
    /**
     * Edit-mode flag: false shows each row's alarm-push toggle, true shows the settings button
     * instead, and the title's function text reads done or setting to match.
     */
    private boolean adapterFlag = false;
    private AirDeviceAdapter airDeviceAdapter;
    /**
     * Periodic refresh timer; it is null between onPause and the next onResume.
     */
    private Timer timer;
    /**
     * networkProtocols and transmissions are filled together by connectDev, and closeActions
     * closes and clears transmissions when the activity is destroyed.
     */
    private List<NetworkProtocol> networkProtocols = new ArrayList<>();
    private List<TransparentTransmission> transmissions = new ArrayList<>();
    private ArrayList<Module> mModules = new ArrayList<>();
    /**
     * The list the adapter draws. initData and onActivityResult replace it wholesale, so after
     * each replacement the new reference must be handed to the adapter through updateData, which
     * initListView does.
     */
    private List<EquipInfo> equipInfos = new ArrayList<>();
    /**
     * Lets the UDP discovery in upDateIp run once per load; the refresh button and onDestroy set
     * it back to true.
     */
    private boolean isFirstLoad = true;
    private UdpBroadcast udpBroadcast = new UdpBroadcast() {

        // Receives the replies to the discovery broadcast sent by upDateIp.
        @Override
        public void onReceived(List<DatagramPacket> packets) {
            // The decoded module list replaces mModules rather than adding to it, and an empty
            // result stops here.
            mModules = Utils.decodePackets(packets, getApplicationContext());

            if (mModules.size() == 0)
                return;

            // A new socket client is opened to each discovered module on fixed port 47667. The
            // clients are not kept in a field, so each connection is ended by its own
            // SocketClientCallBack.
            for (Module module : mModules) {
                initSocketClientAndStart(module.getIp(), 47667);
            }
        }
    };

    /**
     * Handles the alarm-push requests. what 2 is the reply to the PushOn call made from a row's
     * alarm toggle, and what 1 is the reply to the type-3 equipment list requested by
     * getPushStatu; these values match the fourth HttpParameter argument of those calls.
     */
    private Handler serviceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            // An empty reply is dropped before the switch.
            if (StringHelper.isEmpty(result))
                return;
            JSONObject jsonObject;
            switch (msg.what) {
                case 2:
                    dismissDialog();
                    try {
                        jsonObject = new JSONObject(result);
                        // On success the change is not applied locally. Instead the whole type-3
                        // list is fetched again with what 1, so the toggles show the isPush values
                        // the server holds.
                        boolean isok = jsonObject.getBoolean("ok");
                        if (isok) {
                            String url = HTTPConstant.USER_HOST + "api/Equip?equipType=3";
                            new HttpTask(new HttpParameter(serviceHandler, url, null, 1, 2)).execute();
                        } else {
                            ToastUtil.showShort(getApplicationContext(), getString(R.string.push_switch_ailure));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 1:
                    try {
                        jsonObject = new JSONObject(result);
                        String error = jsonObject.getString("error");
                        if (error.equals("0")) {
                            JSONArray items = jsonObject.getJSONArray("items");
                            // Each item is matched to local records by equipCode. Items with no
                            // local match are skipped, and each local record with that code takes
                            // the item's isPush.
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.optJSONObject(i);
                                String equipCode = item.getString("equipCode");
                                for (EquipInfo info : equipInfos) {
                                    if (info.getEquipCode().equals(equipCode)) {
                                        info.setIsPush(item.getBoolean("isPush"));
                                    }
                                }
                            }
                            // updateData gets the same list reference back, so this only triggers
                            // a redraw of the rows.
                            airDeviceAdapter.updateData(equipInfos);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    /**
     * Reply to the per-device equipment query from getNetData; msg.what is the device's index in
     * equipInfos.
     */
    private Handler statuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            if (StringHelper.isEmpty(result))
                return;
            int index = msg.what;
            // The list may have been reloaded with fewer devices since the request went out, so an
            // index past the end is dropped.
            if (index >= equipInfos.size())
                return;
            // A device is online when the reply's ok field reads as the string true; any other
            // value marks it offline. The status is stored as localized text, which getView later
            // compares against the same string resource.
            boolean isok = GsonUtils.getJson(result, "ok").equals("true");
            if (isok) {
                equipInfos.get(index).setStatus(getString(R.string.online));
            } else {
                equipInfos.get(index).setStatus(getString(R.string.offline));
            }
            airDeviceAdapter.notifyDataSetChanged();
        }
    };

    //加载网络数据
    private Handler mHandler = new Handler() {
        // Reply to the real-time data request from getNetData, with msg.what as the device index.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The spinner is stopped when the reply for the last index arrives, before the empty
            // check, so an empty reply still stops it. Replies can come back in any order, so
            // earlier indexes may still be pending at that moment.
            if (msg.what == equipInfos.size() - 1) {
                if (animator.isStarted()) {
                    animator.end();
                }
            }
            String result = (String) msg.obj;
            int index = msg.what;
            if (StringHelper.isEmpty(result))
                return;
            if (index >= equipInfos.size())
                return;

            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                String error = jsonObject.getString("error");
                // Only error "0" counts as success; any other value leaves the row's previous
                // readings in place.
                if (error.equals("0")) {
                    JSONArray items = jsonObject.optJSONArray("items");
                    // A missing items array is treated as no readings. Each item's dataType picks
                    // the field it fills: 1 pm, 3 co level, 9 hcho level, 4 temperature, 5
                    // humidity; other types are ignored.
                    for (int i = 0; items != null && i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        if (item.getString("dataType").equals("1")) {
                            // PM is rounded to a whole number: a value of "35.6" gives
                            // Math.round(35.6f) = 36, stored as "36".
                            equipInfos.get(index).setPm("" + Math.round(Float.valueOf(item.getString("value"))));
                        }
                        if (item.getString("dataType").equals("3")) {
                            // CO and HCHO are stored as a level from DataAnalysisUtils followed by
                            // the localized level suffix, not as the raw reading.
                            equipInfos.get(index).setCo(DataAnalysisUtils.CO_Level(Float.valueOf(item.getString("value"))) + getString(R.string.level));
                        }
                        if (item.getString("dataType").equals("9")) {
                            equipInfos.get(index).setHcho(DataAnalysisUtils.HCHO_Level(Float.valueOf(item.getString("value"))) + getString(R.string.level));
                        }
                        if (item.getString("dataType").equals("4")) {
                            equipInfos.get(index).setTemp(Utils.keepADecimal(item.getDouble("value")) + "°C");
                        }
                        if (item.getString("dataType").equals("5")) {
                            equipInfos.get(index).setHumidity(Utils.keepADecimal(item.getDouble("value")) + "%");
                        }
                    }
                    airDeviceAdapter.updateData(equipInfos);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            getNetData();
            ToastUtil.showLog(TAG, "----timerTask---");

        }
    };
    /**
     * 普通版接收监测数据
     */
    public Handler checkHandler = new Handler() {
        // Receives readings delivered as an AirGuardReturnInfo under what 103. Any message stops
        // the refresh spinner, but only what 103 updates rows and closes the progress dialog.
        public void handleMessage(android.os.Message msg) {
            if (animator.isStarted()) {
                animator.end();
            }
            if (msg.what == 103) {
                dismissDialog();
                AirGuardReturnInfo returnInfo = (AirGuardReturnInfo) msg.obj;
                for (int i = 0; i < equipInfos.size(); i++) {
                    // Each record whose equipCode equals the reply's id is updated and marked
                    // online. This path fills PM, temperature, humidity and CO, but not HCHO.
                    if (equipInfos.get(i).getEquipCode().equals(returnInfo.getId())) {
                        equipInfos.get(i).setPm(returnInfo.getPm());
                        equipInfos.get(i).setTemp(returnInfo.getTemp() + "°C");
                        equipInfos.get(i).setHumidity(returnInfo.getHumidity() + "%");
                        // getCo is parsed with Float.valueOf, so this path needs a numeric CO
                        // string.
                        equipInfos.get(i).setCo(DataAnalysisUtils.CO_Level(Float.valueOf(returnInfo.getCo())) + getString(R.string.level));
                        equipInfos.get(i).setStatus(getString(R.string.online));
                    }
                }
                airDeviceAdapter.updateData(equipInfos);
            }

        }
    };


    /**
     * Only the views are set up here. The device list and the network requests start in onResume,
     * which follows onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airguard_list);
        initViews();
    }

    private void initData() {
        // Loads the device records stored for the current remote account. The returned list
        // replaces equipInfos, so the adapter has to be given it afterwards.
        equipInfos = EquipInfoDbUtil.queryByUserId(SmartHomeApplication.remoteAccount);
    }

    /**
     * 初始化socketClient 并启动
     *
     * @param ip
     * @param port
     */
    private void initSocketClientAndStart(String ip, int port) {
        // Each call builds its own client and delegate. The connection attempt times out after 10
        // * 1000 = 10000 ms, and on success SocketClientCallBack.onConnected sends the query
        // packet.
        SocketClientDelegate socketClientDelegate = new SocketClientCallBack();
        SocketClient socketClient = new SocketClient();
        socketClient.registerSocketClientDelegate(socketClientDelegate);
        socketClient.getAddress().setConnectionTimeout(10 * 1000);
        socketClient.getAddress().setRemoteIP(ip);
        socketClient.getAddress().setRemotePort(port);
        socketClient.connect();      // Connect to server
    }

    /**
     * Wires the title bar, the add and refresh buttons and the list's item click. The refresh
     * animator is built here so onResume and the handlers can start and end it.
     */
    @Override
    public void initViews() {
        initTitle();
        llyt_add = (LinearLayout) findView(R.id.llyt_add);
        llyt_add.setOnClickListener(this);
        setClickEffect(llyt_add);
        iv_refresh = (ImageView) findView(R.id.iv_refresh);
        iv_refresh.setOnClickListener(this);
        setClickEffect(iv_refresh);
        setRefreshRotation();
        lv_air = (ListView) findView(R.id.lv_air);
        lv_air.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row opens the device's detail screen, with the EquipInfo at that
                // position passed as a Serializable extra.
                Intent intent = new Intent(AirGuardListActivity.this, AirGuardMainActivity2.class);
                intent.putExtra(INTENT_DEVICE, (Serializable) equipInfos.get(position));
                startActivity(intent);

            }
        });
    }

    /**
     * Starts every refresh for the current equipInfos: real-time data and status for each device,
     * the push-status list and, on first load only, the UDP discovery. The adapter is created once
     * and afterwards only given the new list.
     */
    private void initListView() {
        getNetData();
        getPushStatu();
        upDateIp();
        if (airDeviceAdapter == null) {
            // The adapter starts with the current edit-mode flag and the device style string "03".
            airDeviceAdapter = new AirDeviceAdapter(this, equipInfos, "03", adapterFlag);
            lv_air.setAdapter(airDeviceAdapter);
        } else {
            airDeviceAdapter.updateData(equipInfos);
        }
    }

    /**
     * 发送命令至设备
     */

    private void upDateIp() {
        // Broadcasts the module scan command, whose replies go to udpBroadcast.onReceived.
        // Clearing the flag stops later onResume calls from rescanning until the refresh button or
        // onDestroy sets it back.
        if (isFirstLoad) {
            String cmd = Utils.getCMDScanModules(this);
            udpBroadcast.open();
            udpBroadcast.send(cmd);
            isFirstLoad = false;
        }
    }

    private void getNetData() {
        // Each device gets two requests tagged with its index i, so the replies can find their
        // row. Real-time readings go to mHandler and the equipment status query goes to
        // statuHandler. With three devices, six requests go out, tagged 0, 0, 1, 1, 2, 2.
        for (int i = 0; i < equipInfos.size(); i++) {
            String TYPE_URL = HTTPConstant.USER_HOST + "api/Air/GetRealData?equipCode=" + equipInfos.get(i).getEquipCode();
            new HttpTask(new HttpParameter(mHandler, TYPE_URL, null, i, 2)).execute();

            String url = HTTPConstant.USER_HOST + "api/Equip?eqCode=" + equipInfos.get(i).getEquipCode();
            new HttpTask(new HttpParameter(statuHandler, url, null, i, 2)).execute();
        }
    }

    /**
     * 设置刷新动画
     */
    private void setRefreshRotation() {
        // The refresh icon turns from 0 to 359 degrees every 500 ms at a constant rate and repeats
        // until a handler calls end().
        animator = ObjectAnimator.ofFloat(iv_refresh, "rotation", 0F, 359F);
        animator.setDuration(500);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));
    }

    private void initTitle() {
        img_back = (ImageView) findView(R.id.title_back);
        img_back.setOnClickListener(this);
        setClickEffect(img_back);

        // The image action button stays hidden; the text button beside it toggles edit mode.
        img_function = (ImageView) findView(R.id.img_title_function);
        img_function.setOnClickListener(this);
        img_function.setVisibility(View.GONE);

        TextView tv_title = (TextView) findView(R.id.title_name);
        tv_title.setText(getString(R.string.environmental_guardian));

        tv_function = (TextView) findView(R.id.title_function);
        tv_function.setVisibility(View.VISIBLE);
        // The label follows adapterFlag: done while editing, setting otherwise.
        String text = adapterFlag ? getString(R.string.done) : getString(R.string.setting);
        tv_function.setText(text);
        ClickEffectUtil.set(tv_function);
        tv_function.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back: {
                finish();
                break;
            }
            case R.id.title_function: {
                // Flips the label and switches the adapter's rows between the alarm toggle and the
                // settings button.
                adapterFlag = !adapterFlag;
                String text = adapterFlag ? getString(R.string.done) : getString(R.string.setting);
                tv_function.setText(text);
                airDeviceAdapter.updateCheck(adapterFlag);
                break;
            }
            case R.id.iv_refresh:
                // Refresh runs the resume path again with discovery enabled, so the UDP scan is
                // resent along with the HTTP requests. The existing timer is kept because onResume
                // only creates one when none exists.
                isFirstLoad = true;
                onResume();
                break;
            case R.id.llyt_add: {
                Intent intent = new Intent(this, AddAirGuardActivity.class);
                // Request code 1 is not checked in onActivityResult, so any returning result
                // reloads the list.
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the local list is reloaded here. onResume, which runs after this callback, reloads
        // it again and hands it to the adapter.
        equipInfos = EquipInfoDbUtil.queryByUserId(SmartHomeApplication.remoteAccount);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause cancels the timer and sets it to null, so a new one is built on each resume. Its
        // task first runs 3000 ms after resume and then every 10000 ms on the timer's own thread.
        // It repeats only the per-device requests, not the discovery or the push-status list.
        if (timer == null) {
            timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    getNetData();
                }
            };
            timer.scheduleAtFixedRate(timerTask, 3000, 10000);
        }
        // The spinner starts only when the list held before this reload has devices. On the first
        // resume equipInfos is still the empty initial list, so nothing spins.
        if (equipInfos.size() != 0) {
            animator.start();
        }
        initData();
        initListView();
    }

    /**
     * Fetches all type-3 equipment with what 1; serviceHandler copies the isPush values onto
     * matching records.
     */
    private void getPushStatu() {
        String url = HTTPConstant.USER_HOST + "api/Equip?equipType=3";
        new HttpTask(new HttpParameter(serviceHandler, url, null, 1, 2)).execute();

    }


    /**
     * Builds a TCP protocol entry for the given IP on port 47667 and opens a transparent
     * transmission for it when init succeeds. The transmission is kept in transmissions either
     * way, so closeActions calls close on it even if it never opened.
     */
    private void connectDev(String ip) {
        NetworkProtocol networkProtocol = new NetworkProtocol();
        networkProtocol.setIp(ip);
        networkProtocol.setPort(47667);
        networkProtocol.setProtocol("TCP");
        networkProtocol.setServer("Server");
        networkProtocols.add(networkProtocol);
        TransparentTransmission transparentTransmission = new TransparentTransmission(this);
        transparentTransmission.setProtocol(networkProtocol);
        if (transparentTransmission.init()) {
            transparentTransmission.open();
        }
        transmissions.add(transparentTransmission);
    }

    /**
     * Closes each non-null transmission, then empties the list, so a second call closes nothing.
     */
    private void closeActions() {
        for (int i = 0; i < transmissions.size(); i++) {
            if (transmissions.get(i) != null) {
                TransparentTransmission transparentTransmission = transmissions.get(i);
                transparentTransmission.close();
            }
        }
        transmissions.clear();
    }

    @Override
    protected void onPause() {
        // Leaving the screen closes the UDP socket and stops the periodic refresh. The timer is
        // set to null so the next onResume builds a new one, because a cancelled Timer cannot be
        // scheduled again.
        super.onPause();
        if (udpBroadcast != null)
            udpBroadcast.close();
        if (timer != null) {
            timer.cancel();
            timer = null;
            ToastUtil.showLog(TAG, "onPause timer.cancel()");
        }

    }

    @Override
    protected void onDestroy() {
        // Closes the transmissions and resets isFirstLoad; the timer and UDP socket are closed
        // here as well, in case they are still open.
        super.onDestroy();
        closeActions();
        isFirstLoad = true;
        if (timer != null) {
            timer.cancel();
        }
        if (udpBroadcast != null) {
            udpBroadcast.close();
        }
    }

    /**
     * Handles one TCP connection to a discovered module. On connect it sends a query packet; on a
     * reply it checks whether the device's stored IP still matches the address the reply came
     * from.
     */
    private class SocketClientCallBack implements SocketClientDelegate {
        @Override
        public void onConnected(SocketClient client) {
            ToastUtil.showLog("SendCommand", "onConnected");
            ToastUtil.showLog("SendCommand", "onConnected" + client.getAddress().getRemoteIP());

            //--F0F1F2F3-0320-0200-0000000000000000000000000101F4F5F6F7-- 上传数据查询包
            String cmd = "F0F1F2F3" +
                    "0320" +
                    "0200" +
                    "000000000000000000000000" +//目标服务器
                    "0101" +
                    "F4F5F6F7";

            // The hex text is turned into raw bytes before sending. It carries the same start and
            // end markers that onResponse looks for in replies.
            byte[] data = HexUtil.HexString2Bytes(cmd);

            //2.发送命令
            client.sendData(data);
            ToastUtil.showLog("SendCommand", "cmd==" + cmd);
        }

        @Override
        public void onDisconnected(SocketClient client) {
            ToastUtil.showLog("SendCommand", "SocketClientCallBack onDisconnected");

        }

        /**
         * The reply bytes are turned into a hex string, and the payload between the two markers is
         * cut out. If either marker is missing, indexOf returns -1, substring throws, and the
         * catch below only logs it.
         */
        @Override
        public void onResponse(SocketClient client, SocketResponsePacket responsePacket) {
            ToastUtil.showLog("SendCommand", "SocketClientCallBack onResponse");
            try {
                byte[] data = responsePacket.getData();
                StringBuffer stringBuffer = new StringBuffer();
                String result = stringBuffer.append(HexUtil.byte2String(data)).toString();
                ToastUtil.showLog("SendCommand", "result==" + result);
                if (StringHelper.isEmpty(result))
                    return;
                // Offsets are in hex characters, two per byte, so content(8, 32) is 24 characters,
                // that is 12 bytes, used as the device code.
                String content = result.substring(result.indexOf("F0F1F2F3") + 8,
                        result.indexOf("F4F5F6F7"));
                // With the start marker at index 0, content begins at result index 8, so
                // result(10, 12) is content(2, 4) and result(42, 44) is content(34, 36); both must
                // hold their expected values for the reply to be handled.
                ToastUtil.showLog("SendCommand", "resultString==" + content);
                //命令字
                String commandWord = content.substring(4, 6);

                //设备编号
                String equipCode = content.substring(8, 32);

                //查询包返回
                if (result.substring(10, 12).equals("21") && "01".equals(result.substring(42, 44))) {
                    ToastUtil.showLog("SendCommand", "01 client.getAddress().getRemoteIP()=" + client.getAddress().getRemoteIP());

                    // A record triggers the database update only when it has the same equipCode
                    // and a different stored IP; the new IP is the address the reply came from.
                    for (EquipInfo equipInfo : equipInfos) {
                        if (equipInfo.getEquipCode().equals(equipCode)) {
                            if (!equipInfo.getIp().equals(client.getAddress().getRemoteIP())) {
                                ToastUtil.showLog("SendCommand", getString(R.string.update_ip));
                                EquipInfoDbUtil.updateEquipIpByUserIdAndEquipCode(SmartHomeApplication.remoteAccount, equipCode,
                                        client.getAddress().getRemoteIP());
                            }
                        }
                        // The disconnect runs on each pass over equipInfos after the match check,
                        // so it is only reached when the list holds at least one record.
                        if (client != null)
                            client.disconnect();      // Disconnect from server
                    }
                }


            } catch (Exception e) {
                e.getStackTrace();
                ToastUtil.showLog(TAG, getString(R.string.abnormal));
            }


        }
    }

    /**
     * Draws one row per EquipInfo and handles the per-row actions: alarm-push toggle, default
     * device, rename, alarm settings, delete and alarm log. It holds the list object the activity
     * passes in, so changes the activity's handlers make to those records show up on the next
     * redraw.
     */
    public class AirDeviceAdapter extends BaseAdapter {
        protected static final String TAG = "AirDeviceAdapter";
        private Context mContext;
        private EquipDataHelper dataBaseHelper;
        private List<EquipInfo> equipInfos = new ArrayList<EquipInfo>();
        private String mDeviceStyle;
        private String[] snapshot_colors;
        private AlertDialog settingDialog;
        private String[] settingNames;
        private ViewHolder viewHolder;
        private boolean mFlag;//编辑模式标志
        private String toggle = "00";//初始化报警推送图标为关闭
        /**
         * Each newly inflated row's holder is appended here, and only the size is logged.
         */
        private List<ViewHolder> viewHolders = new ArrayList<>();
        private String table;
        private SharePreferenceUtil sharePreferenceUtil;

        public AirDeviceAdapter(Context context, List<EquipInfo> infos, String deviceStyle, boolean flag) {
            // The order of these five labels sets the case numbers 0 to 4 in showSettingDialog's
            // click handler, so changing one order means changing the other.
            settingNames = new String[]{getString(R.string.set_as_default_device), getString(R.string.rename_device), getString(R.string.alert_settings), getString(R.string.delete_environment_guard_device), getString(R.string.alert_log)};
            mContext = context;
            equipInfos = infos;
            mDeviceStyle = deviceStyle;
            // Row accent colors are read from a string array and parsed with Color.parseColor, so
            // each entry must be a valid color string.
            snapshot_colors = mContext.getResources().getStringArray(R.array.list_snapshot_color);
            mFlag = flag;
            dataBaseHelper = EquipDataHelper.getInstance(mContext);
            table = EquipDataHelper.DATABASE_TABLE_AIRGUARD;
            sharePreferenceUtil = new SharePreferenceUtil(mContext);
        }

        /**
         * Takes the list by reference, so passing the activity's current equipInfos keeps both
         * pointing at the same records.
         */
        public void updateData(List<EquipInfo> infos) {
            equipInfos = infos;
            notifyDataSetChanged();
        }

        public void updateCheck(boolean flag) {
            mFlag = flag;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return equipInfos.size();
        }

        @Override
        public EquipInfo getItem(int position) {
            return equipInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a row's view through its ViewHolder and binds it on each call, since a recycled
         * row still shows the last device's values. The shared viewHolder field is set first, and
         * setOnlineBackground and setOfflineBackground style the row it points to, so they may
         * only be called after that assignment.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_device_air2, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
                viewHolder.iv_snapshot = (ImageView) convertView.findViewById(R.id.iv_snapshot);
                viewHolder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
                viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                viewHolder.iv_setting = (ImageView) convertView.findViewById(R.id.iv_setting);
                viewHolder.tv_pm = (TextView) convertView.findViewById(R.id.tv_pm);
                viewHolder.tv_temp = (TextView) convertView.findViewById(R.id.tv_temp);
                viewHolder.tv_humidity = (TextView) convertView.findViewById(R.id.tv_humidity);
                viewHolder.tv_co = (TextView) convertView.findViewById(R.id.tv_co);
                ClickEffectUtil.set(viewHolder.iv_setting);
                viewHolder.iv_alarm = (ImageView) convertView.findViewById(R.id.iv_alarm);
                viewHolder.iv_alarm.setTag(position + "");
                viewHolder.llyt_data = (LinearLayout) convertView.findViewById(R.id.llyt_data);
                viewHolders.add(viewHolder);
                ToastUtil.showLog(TAG, "viewHolders.size()==" + viewHolders.size());
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The default device is stored as a list position, not an equipCode, so it follows the
            // position if devices are added or reordered (a delete moves it along, see case 3 below).
            if (sharePreferenceUtil.getPreferenceInt("SmartHomeConfig", Utils.SP_KEY_DEFAULT_DEVICE_AIR) == position) {
                viewHolder.iv_check.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_check.setVisibility(View.INVISIBLE);
            }

            EquipInfo lineAirGuard = equipInfos.get(position);

            viewHolder.iv_snapshot.setImageResource(R.drawable.ic_airguard_title);
            viewHolder.tv_device_name.setText(equipInfos.get(position).getEquipName());

            viewHolder.tv_pm.setText(equipInfos.get(position).getPm());
            viewHolder.tv_temp.setText(equipInfos.get(position).getTemp());
            viewHolder.tv_humidity.setText(equipInfos.get(position).getHumidity());
            // The last field shows HCHO for factory "0" with brand "1" and CO for factory "0" with
            // brand "0". Any other pair leaves tv_co untouched, so a recycled row keeps the text
            // set for its earlier device.
            if (lineAirGuard.getFactory()!=null&&lineAirGuard.getFactory().equals("0")&&lineAirGuard.getBrand()!=null&&lineAirGuard.getBrand().equals("1")){
                viewHolder.tv_co.setText(lineAirGuard.getHcho());
            }else if (lineAirGuard.getFactory()!=null&&lineAirGuard.getFactory().equals("0")&&lineAirGuard.getBrand()!=null&&lineAirGuard.getBrand().equals("0")){
                viewHolder.tv_co.setText(lineAirGuard.getCo());
            }

            // A null status, or any text other than the localized online string, shows the offline
            // style.
            if (equipInfos.get(position).getStatus() == null) {
                setOfflineBackground();
            } else if (equipInfos.get(position).getStatus().equals(getString(R.string.online))) {
                setOnlineBackground(position);
            } else {
                setOfflineBackground();
            }

            // The toggle image follows the record's isPush; in this code, serviceHandler is where
            // that value is set, from the server's list.
            if (equipInfos.get(position).isIsPush())
                viewHolder.iv_alarm.setImageResource(R.drawable.toggle_on);
            else
                viewHolder.iv_alarm.setImageResource(R.drawable.toggle_off);

            // In edit mode the settings button takes the place of the alarm toggle.
            if (mFlag) {
                viewHolder.iv_alarm.setVisibility(View.GONE);
                viewHolder.iv_setting.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_alarm.setVisibility(View.VISIBLE);
                viewHolder.iv_setting.setVisibility(View.GONE);
            }

            // 设置按钮
            viewHolder.iv_setting.setOnClickListener(new View.OnClickListener() {

                // Listeners are set again on each bind so they capture this call's position, not
                // the one the recycled view was built for.
                @Override
                public void onClick(View v) {
                    showSettingDialog(position);
                }
            });

            viewHolder.iv_alarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirmation text describes the opposite of the current isPush state.
                    String message = "";
                    message = equipInfos.get(position).isIsPush() ? getString(R.string.turn_off_alarm_push) : getString(R.string.turn_on_alarm_push);
                    new AlertDialog.Builder(mContext).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String status = "";
                            // Status "0" turns pushing off when it is on, and "1" turns it on. The
                            // reply goes to serviceHandler as what 2, which fetches the push list
                            // again rather than flipping the flag here.
                            status = equipInfos.get(position).isIsPush() ? "0" : "1";
                            showDialog(equipInfos.get(position).isIsPush() ? getString(R.string.closing_in) : getString(R.string.closing_on));
                            String url = HTTPConstant.USER_HOST + "api/Air/PushOn?equipCode=" + equipInfos.get(position).getEquipCode() + "&status=" + status;
                            new HttpTask(new HttpParameter(serviceHandler, url, null, 2, 1)).execute();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
                }
            });
            return convertView;
        }

        /**
         * Styles the current viewHolder's row as online. The accent color cycles through
         * snapshot_colors by position, so with 5 colors, position 7 uses entry 7 % 5 = 2.
         */
        private void setOnlineBackground(int position) {
            viewHolder.tv_status.setText(getString(R.string.online));
            viewHolder.iv_snapshot.setBackgroundColor(Color.parseColor(snapshot_colors[position % snapshot_colors.length]));
            viewHolder.tv_device_name.setTextColor(getResources().getColor(R.color.black));
            viewHolder.tv_status.setTextColor(Color.parseColor("#618DDA"));
            viewHolder.tv_pm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_air_list_pm_light, 0, 0, 0);
            viewHolder.tv_temp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_air_list_temp_light, 0, 0, 0);
            viewHolder.tv_humidity.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_air_list_humidity_light, 0, 0, 0);
            viewHolder.tv_co.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_air_list_co_light, 0, 0, 0);
        }

        /**
         * Greys out the current viewHolder's row and switches its icons to the non-light versions.
         */
        private void setOfflineBackground() {
            viewHolder.tv_status.setText(getString(R.string.offline));
            viewHolder.iv_snapshot.setBackgroundColor(getResources().getColor(R.color.offline_device));
            viewHolder.tv_device_name.setTextColor(getResources().getColor(R.color.offline_device));
            viewHolder.tv_status.setTextColor(getResources().getColor(R.color.offline_device));
            viewHolder.tv_pm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_air_list_pm, 0, 0, 0);
            viewHolder.tv_temp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_air_list_temp, 0, 0, 0);
            viewHolder.tv_humidity.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_air_list_humidity, 0, 0, 0);
            viewHolder.tv_co.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_air_list_co, 0, 0, 0);
        }

        /**
         * Shows a dialog listing settingNames for the row at selectPosition; the tapped item's
         * index picks the action. settingDialog holds the dialog so the click and cancel handlers
         * can dismiss it.
         */
        protected void showSettingDialog(final int selectPosition) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.dialog_notitle);

            ListView reNameListView = new ListView(mContext);
            reNameListView.setDividerHeight(0);
            reNameListView.setDivider(null);
            reNameListView.setAdapter(new BaseAdapter() {

                @Override
                public int getCount() {
                    return settingNames.length;
                }

                @Override
                public Object getItem(int position) {
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View item = LayoutInflater.from(mContext).inflate(R.layout.item_monitor_setting, null);
                    TextView tvSet = (TextView) item.findViewById(R.id.tv_monitor_setting_name);
                    tvSet.setText(settingNames[position]);
                    return item;
                }
            });

            reNameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The record is read by position when an item is tapped, not when the dialog
                    // opened.
                    EquipInfo lineAirGuard = equipInfos.get(selectPosition);
                    ToastUtil.showLog(TAG, "selectPosition===" + selectPosition);
                    switch (position) {
                        case 0: {//设置为默认
                            // Saves the row position as the default device and redraws so the
                            // check mark moves.
                            sharePreferenceUtil.savePreference("SmartHomeConfig", Utils.SP_KEY_DEFAULT_DEVICE_AIR, selectPosition);
                            notifyDataSetChanged();
                            break;
                        }
                        case 1: {//重命名
                            showReNameDialog(lineAirGuard, selectPosition);

                            break;
                        }
                        case 2: {//报警设置
                            // Alarm settings open only for a device whose status equals the online
                            // string. Otherwise the dialog is closed here and the method returns
                            // before the shared dismiss at the end.
                            if (!getString(R.string.online).equals(equipInfos.get(selectPosition).getStatus())) {
                                ToastUtil.showShort(mContext, getString(R.string.device_offline));
                                settingDialog.dismiss();
                                return;
                            }
                            Intent intent = new Intent(mContext, AlarmSettingActivity.class);
                            intent.putExtra(INTENT_DEVICE, lineAirGuard);
                            mContext.startActivity(intent);
                            break;
                        }
                        case 3: {//删除设备
                            showDialog(getString(R.string.delete_doing));
                            // The server deletes the device first; the local row is removed only
                            // after the reply reports error "0".
                            String urlDelete = HTTPConstant.USER_HOST + "api/Equip?equipCode=" + airDeviceAdapter.getItem(selectPosition).getEquipCode();
                            new HttpTask(new HttpParameter(new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    dismissDialog();
                                    String result = (String) msg.obj;
                                    if (StringHelper.isEmpty(result)) {
                                        ToastUtil.showShort(getApplicationContext(), getString(R.string.delete_failed));
                                        return;
                                    }
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String error = jsonObject.getString("error");
                                        if (error.equals("0")) {
                                            // The local database record is removed by the row's
                                            // user ID and equipCode, both read from the adapter at
                                            // reply time.
                                            EquipInfoDbUtil.deleteByUserIdAndEquipCode(airDeviceAdapter.getItem(selectPosition).getUserId(),
                                                    airDeviceAdapter.getItem(selectPosition).getEquipCode());
                                            // The default device is a list
                                            // position: it stays with its device.
                                            sharePreferenceUtil.keepPositionAfterDelete("SmartHomeConfig", Utils.SP_KEY_DEFAULT_DEVICE_AIR, selectPosition);
                                            // Calling onResume directly reloads equipInfos from
                                            // the database, resends the requests and hands the
                                            // shorter list to the adapter. It only rescans if
                                            // isFirstLoad is already true.
                                            onResume();
                                            ToastUtil.showShort(getApplicationContext(),getString(R.string.delete_success));
                                        } else {
                                            ToastUtil.showShort(getApplicationContext(), getString(R.string.delete_failed));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                }
                            }, urlDelete, null, 0, 4)).execute();
                            break;

                        }
                        case 4: {//报警日志
                            // The alarm log screen gets only the equipCode, not the whole record.
                            Intent intent = new Intent(AirGuardListActivity.this, AlertLogActivity.class);
                            intent.putExtra("equipCode", equipInfos.get(selectPosition).getEquipCode());
                            startActivity(intent);
                            break;
                        }
                    }
                    // Each action except the offline alarm-settings case reaches this dismiss.
                    settingDialog.dismiss();
                }
            });

            // The list is inset by 24 on the left and top inside the dialog.
            builder.setView(reNameListView, 24, 24, 0, 0).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (settingDialog != null) {
                        settingDialog.dismiss();
                    }
                }
            });
            settingDialog = builder.create();
            settingDialog.show();
        }

        /**
         * Asks for a new name, prefilled with the current one. A blank or whitespace-only entry
         * only shows a hint. Otherwise the record is posted to the server as a one-element JSON
         * array with the new name and the existing push flag and IP, and the local copy is renamed
         * only after a successful reply.
         */
        public void showReNameDialog(final EquipInfo equipInfo, final int selectPosition) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View reNamedialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_rename, null);
            final EditText et_rename = (EditText) reNamedialogView.findViewById(R.id.et_rename);
            et_rename.setText(equipInfo.getEquipName());

            builder.setView(reNamedialogView).setNegativeButton(getString(R.string.cancel)
                    , new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final String dev_Name = et_rename.getText().toString().trim();
                    if (StringHelper.isEmpty(dev_Name)) {
                        ToastUtil.showShort(mContext, getString(R.string.please_enter_device_name));
                    } else {
                        showDialog(getString(R.string.is_the_same_in));
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("equipCode", equipInfo.getEquipCode());
                            // equipType 3 and isShare true are sent as fixed values with every
                            // rename.
                            jsonObject.put("equipType", 3);
                            jsonObject.put("equipName", dev_Name);
                            jsonObject.put("isShare", true);
                            jsonObject.put("isPush", equipInfo.isIsPush());
                            jsonObject.put("ip", equipInfo.getIp());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray.put(jsonObject);
                        String url = HTTPConstant.USER_HOST + "api/Equip";
                        new HttpTask(new HttpParameter(new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                dismissDialog();
                                String result = (String) msg.obj;
                                if (StringHelper.isEmpty(result)) {
                                    ToastUtil.showLong(mContext, getString(R.string.rename_failed));
                                    return;
                                }
                                ToastUtil.showLog(TAG, "result == " + result);
                                // Success is read as integer 0 under the key "error"; a missing key
                                // also reads as 0, and any other value counts as failure.
                                if (GsonUtils.getIntJson(result, "error") == 0) {
                                    // The database and the in-memory record are both renamed, so
                                    // the row shows the new name right away.
                                    EquipInfoDbUtil.updateEquipNameByUserIdAndEquipCode(equipInfo.getUserId(), equipInfo.getEquipCode(), dev_Name);
                                    equipInfo.setEquipName(dev_Name);
                                    ToastUtil.showLong(mContext, getString(R.string.rename_success));
                                    // updateData gets the adapter's own list back, so this only
                                    // redraws the rows.
                                    updateData(equipInfos);
                                } else {
                                    ToastUtil.showLong(mContext, getString(R.string.rename_failed));
                                }
                            }
                        }, url, jsonArray.toString(), 0, 3)).execute();
                    }
                }
            });
            builder.create().show();
        }


        /**
         * Holds the views of one inflated row so recycled rows don't need findViewById again.
         */
        class ViewHolder {
            public ImageView iv_check;
            public ImageView iv_snapshot;
            public TextView tv_device_name;
            public TextView tv_status;
            public ImageView iv_setting;
            public TextView tv_pm;
            public TextView tv_temp;
            public TextView tv_humidity;
            public TextView tv_co;
            public ImageView iv_alarm;
            public LinearLayout llyt_data;
        }
    }

    /**
     * Extra key under which the selected EquipInfo is passed to the detail and alarm settings
     * screens.
     */
    public final static String INTENT_DEVICE = "intent_device";
    public final static String INTENT_NETWORKPROTOCOL = "intent_networkprotocol";
    public final static String INTENT_IP = "intent_ip";
}
