/*
 * Lets the user pick gateways on the local network and push the latest firmware to them in
 * parallel. Startup fetches the newest version for the model of the gateway passed in the intent,
 * and the reply in mHandler downloads the firmware file and starts a LAN search. Found gateways of
 * the smart model are listed directly by comparing the firmware they report. Other gateways are
 * contacted over sockets, asked for their id and then their version, and added to the list. The
 * start button runs one upgrade task per selected, upgradable row on a thread pool, and progress
 * is posted back to the UI thread.
 */
package com.alrevo.smarthome.remotelogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.common.utils.FileUtil;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.activity.BaseActivity;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.StringZhuanHuanUtil;
import com.alrevo.smarthome.utils.Constants;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.smarthome.bean.FirmwareUpgrade;
import com.alrevo.smarthome.functionUtil.DeviceIpSearch;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class FirmwareMultiUpgradeFirstActivity extends BaseActivity {

    private static final String TAG = FirmwareMultiUpgradeFirstActivity.class.getSimpleName();

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_upgrade_content)
    TextView tvUpgradeContent;
    @BindView(R.id.ib_refresh)
    ImageButton ibRefresh;
    @BindView(R.id.lv_gwlist)
    ListView lvGwlist;
    @BindView(R.id.tv_next_btn)
    TextView tvNextBtn;

    private GateWayInfo mGateWayInfo;
    /**
     * Gateways from the last non-smart search; socket replies are matched against these by remote
     * IP.
     */
    private ArrayList<GateWayInfo> mGatewayInfoList = new ArrayList<>();
    /**
     * Gateways that answered the id query, kept unique by id; version replies update entries here
     * and the list view is refreshed from it.
     */
    private ArrayList<GateWayInfo> mValidGwList = new ArrayList<>();
    private FirmwareUpgrade mFirmwareUpgrade;
    private static final String SMART_GATEWAY = "EG-301";
    private DeviceIpSearch mDeviceIpSearch;
    private CubeMulFirmwareLvAdapter mCubeMulFirmwareLvAdapter;
    /**
     * Row position to gateway, as chosen in the adapter; the key is reused as the row index when
     * progress callbacks refresh a row.
     */
    private HashMap<Integer, GateWayInfo> mSelectGwList = new HashMap<>();
    /**
     * Upgrade helpers started by the last start press; they are stopped and cleared before a new
     * batch and on destroy.
     */
    private ArrayList<IUpgradeUtil> mUpgradeUtils = new ArrayList<>();
    /**
     * Gates the start button: set when the downloaded file's MD5 matches the server value, or when
     * a smart-model search builds its list.
     */
    private boolean mIsCorrectFile;
    /**
     * One-element array so the same array can be handed to the download request and later read
     * back for OldGwUpgradeUtil.
     */
    private File[] mDownSaveFiles = {null};
    /**
     * At most eight upgrades run at once; further selected gateways wait in the pool's queue.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(8);

    /**
     * Codes that mHandler switches on for the version request and the download request.
     */
    private static final int NEW_VERSION = 2;
    private static final int DOWNLOAD_FILE = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_upgrade_first);
        ButterKnife.bind(this);
        initUI();
        initData();
        // Posted rather than called directly, so the dialog appears after onCreate returns; the
        // search callback or a version reply dismisses it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showDialog("正在查询，请稍后");
            }
        });
    }

    private void initUI() {
        titleName.setText(getResources().getString(R.string.title_select_gateway));
        mCubeMulFirmwareLvAdapter = new CubeMulFirmwareLvAdapter();
        lvGwlist.setAdapter(mCubeMulFirmwareLvAdapter);
        mDeviceIpSearch = new DeviceIpSearch(FirmwareMultiUpgradeFirstActivity.this);
        // Runs once per search with the gateways found; the branch depends on the model of the
        // gateway passed in, not on each result's model.
        mDeviceIpSearch.setOnDeviceIpSearchListener(new DeviceIpSearch.OnDeviceIpSearch() {
            @Override
            public void deviceList(ArrayList<GateWayInfo> gateWayInfos) {
                // Empty result: close the waiting dialog and keep the current list.
                if (gateWayInfos == null || gateWayInfos.size() == 0) {
                    dismissDialog();
                    ToastUtil.showLog(TAG, "找不到网关");
                    return;
                }
                // Smart model: each result already reports its firmware, so rows are built without
                // sockets, and any version other than the latest is marked upgradable.
                if (mGateWayInfo.getDeviceModel() != null && SMART_GATEWAY.equals(mGateWayInfo.getDeviceModel())) {
                    dismissDialog();
                    ArrayList<GateWayInfo> gwInfoList = new ArrayList<>();
                    for (GateWayInfo gwInfo : gateWayInfos) {
                        if (SMART_GATEWAY.equals(gwInfo.getDeviceModel())) {
                            // mFirmwareUpgrade is set here because searches start only after the
                            // version reply, or from refresh, which checks it.
                            if (!mFirmwareUpgrade.getVersionName().equals(gwInfo.getFirmware())) {
                                gwInfo.setCanUpgrade(true);
                            }
                            gwInfoList.add(gwInfo);
                        }
                    }
                    // This model has no download check; the start button is enabled as soon as a
                    // list is built.
                    mIsCorrectFile = true;
                    mCubeMulFirmwareLvAdapter.clear();
                    mCubeMulFirmwareLvAdapter.updateList(gwInfoList);
                } else {
                    // Other models: remember the results and open one socket per IP; the list
                    // fills in as each gateway answers in SocketClientCallBack.
                    mGatewayInfoList = gateWayInfos;
                    for (GateWayInfo gwInfo : gateWayInfos) {
                        initSocketClientAndStart(gwInfo.getIp(), Constants.GATEWAY_PORT);
                    }
                }
            }
        });
    }

    /**
     * Reads the gateway chosen on the previous screen; its model decides the version URL, the
     * search handling and which upgrade helper is used.
     */
    private void initData() {
        mGateWayInfo = (GateWayInfo) getIntent().getSerializableExtra("gateway");
        getNewVersion(mGateWayInfo);
    }

    /**
     * 获取网关的最新版本
     *
     * @param gateWayInfo 选中的网关
     */
    private void getNewVersion(GateWayInfo gateWayInfo) {
        if (gateWayInfo == null) {
            ToastUtil.showLog(TAG, "gateWayInfo==null");
            return;
        }
        // The smart model has its own version endpoint; every other model uses the control-cube
        // one.
        String url = SMART_GATEWAY.equals(gateWayInfo.getDeviceModel()) ? HTTPConstant.SMART_GATEWAY_VERSION : HTTPConstant.CTROL_CUBE_VERSION;
        HttpParameter httpParameter = new HttpParameter(mHandler, url, null, NEW_VERSION, DOWNLOAD_FILE);
        new HttpTask(httpParameter).execute();
    }

    /**
     * 下载固件文件
     *
     * @param firmwareUpgrade 网络请求获取的最新版本信息
     */
    private void loadFile(FirmwareUpgrade firmwareUpgrade) {
        if (firmwareUpgrade == null) {
            ToastUtil.showLog(TAG, "loadFile==null");
            return;
        }
        showDialog("正在升级");
        // The reply arrives in mHandler as DOWNLOAD_FILE, whose text is treated as the saved file
        // path for the MD5 check.
        HttpParameter httpParameter = new HttpParameter(mHandler, firmwareUpgrade.getURL(), null, DOWNLOAD_FILE, DOWNLOAD_FILE);
        try {
            // The target file is created before the request; if creation throws, nothing is
            // downloaded and, for non-smart models, mIsCorrectFile stays false.
            mDownSaveFiles[0] = FileUtil.createFile("SmartHome2", "file", "ctrlCube.hex", FirmwareMultiUpgradeFirstActivity.this);
            httpParameter.setFile(mDownSaveFiles);
            new HttpTask(httpParameter).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过套接字连接网关
     *
     * @param address 网关的IP address
     * @param port    网关的 port
     */
    private void initSocketClientAndStart(String address, int port) {
        // Each gateway gets its own client and callback; the callback drives the id query and then
        // the version query.
        SocketClientCallBack socketClientCallBack = new SocketClientCallBack();
        SocketClient socketClient = new SocketClient();
        socketClient.registerSocketClientDelegate(socketClientCallBack);
        //不使用心跳包
        socketClient.getHeartBeatHelper().setRemoteNoReplyAliveTimeout(-1);
        socketClient.getHeartBeatHelper().setSendString(null);
        // Connecting gives up after 10 seconds.
        socketClient.getAddress().setConnectionTimeout(10 * 1000);
        socketClient.getSocketPacketHelper().setSegmentLength(4096);
        socketClient.getAddress().setRemoteIP(address);
        socketClient.getAddress().setRemotePort(port);
        // onConnected sends the id query once the link is up.
        socketClient.connect();
    }

    /**
     * 向网关发消息获取网关 id
     *
     * @param socketClient 与网关连接的socketClient
     */
    private void socketGatewayId(SocketClient socketClient) {
        // The frame opens and closes with the same markers that onResponse searches for.
        String cmd = "F0F1F2F3070201010102030405060708091011121314151617F4F5F6F7";
        sendCommand(cmd, socketClient);
    }

    /**
     * 获取控制立方的版本号
     *
     * @param socketClient 与控制立方连接的 socketClient
     * @param gateWayInfo  控制立方信息
     */
    private void getControlCubeVersion(SocketClient socketClient, GateWayInfo gateWayInfo) {
        // The gateway id is converted to hex text and spliced between a fixed prefix and suffix;
        // this is called only after the id reply has been recorded.
        String cmd = "F0F1F2F307200102" + HexUtil.string2HexString(gateWayInfo.getId()) + "00000108F4F5F6F7";
        sendCommand(cmd, socketClient);
    }


    /**
     * 发送指令
     *
     * @param command 发送的命令
     * @param client  已连接的 socketClient
     */
    public void sendCommand(String command, SocketClient client) {
        // Commands to a null or disconnected client are dropped without notice.
        if (client != null && client.isConnected()) {
            client.sendData(HexUtil.HexString2Bytes(command));
            ToastUtil.showLog(TAG, "cmd==" + command);
        }
    }

    @OnClick({R.id.title_back, R.id.ib_refresh, R.id.tv_next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ib_refresh:
                // Refresh is ignored until the version reply has arrived, since search results are
                // compared against mFirmwareUpgrade.
                if (mFirmwareUpgrade == null) {
                    break;
                }
                ToastUtil.showShort(this, "刷新中...");
                mDeviceIpSearch.startSearch();
                break;
            case R.id.tv_next_btn:
                // The adapter's selection map replaces the previous one each time Next is pressed.
                mSelectGwList = mCubeMulFirmwareLvAdapter.getSelectGateWayList();
                if (mSelectGwList == null || mSelectGwList.size() == 0) {
                    ToastUtil.showShort(this, "请选择需要升级的控制立方");
                    return;
                }
                showUpgradeDialog();
                break;
        }
    }

    private void showUpgradeDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_firmware_upgrade_mul, null);
        TextView tvStepOne = view.findViewById(R.id.tv_step_one);
        TextView tvStepTwo = view.findViewById(R.id.tv_step_two);
        TextView tvStart = view.findViewById(R.id.tv_start);
        // Smart-model gateways need no preparation step, so both instructions are hidden and only
        // the start button shows.
        if (SMART_GATEWAY.equals(mGateWayInfo.getDeviceModel())) {
            tvStepOne.setVisibility(View.GONE);
            tvStepTwo.setVisibility(View.GONE);
        } else {
            SpannableString spanText = new SpannableString("1.设置控制立方进入 待升级模式");
            // Offset 11 lies just past the space, so only the trailing phrase is colored and
            // clickable; both spans share the same range.
            spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue_500)), 11, spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivity(new Intent(FirmwareMultiUpgradeFirstActivity.this, UpgradeModeActivity.class));
                }
            }, 11, spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvStepOne.setText(spanText);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            tvStepOne.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Set in both branches, though hidden for the smart model.
        tvStepTwo.setText("2.点击开始升级");
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Nothing starts until the file is verified or a smart-model list has been built.
                if (!mIsCorrectFile) {
                    ToastUtil.showShort(FirmwareMultiUpgradeFirstActivity.this, "文件错误，请重新下载");
                    return;
                }
                // A new batch first stops the previous helpers, so earlier upgrades don't keep
                // running alongside the new ones.
                for (IUpgradeUtil iUpgradeUtil : mUpgradeUtils) {
                    iUpgradeUtil.stopUpgrade();
                }
                mUpgradeUtils.clear();
                if (mExecutorService != null && !mExecutorService.isShutdown()) {
                    for (final Map.Entry<Integer, GateWayInfo> entry : mSelectGwList.entrySet()) {
                        final GateWayInfo gateWayInfo = entry.getValue();
                        final int position = entry.getKey();
                        // Rows already at the latest version, or finished earlier on this screen,
                        // are skipped.
                        if (!gateWayInfo.isCanUpgrade()) {
                            continue;
                        }
                        mExecutorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                IUpgradeUtil iUpgradeUtil;
                                // The helper is chosen by the model of the gateway passed in; the
                                // old-style helper also takes the downloaded file.
                                if (mGateWayInfo.getDeviceModel() != null && mGateWayInfo.getDeviceModel().equals(SMART_GATEWAY)) {
                                    iUpgradeUtil = new NewGwUpgradeUtil(gateWayInfo);
                                } else {
                                    iUpgradeUtil = new OldGwUpgradeUtil(mDownSaveFiles[0], gateWayInfo);
                                }
                                // Callbacks may come from the worker thread, so view updates are
                                // posted to the UI thread and only the row at position is
                                // refreshed.
                                iUpgradeUtil.setOnUpgradeListener(new IUpgradeUtil.OnUpgrade() {
                                    @Override
                                    public void upgradeProgress(final int progress) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                gateWayInfo.setProgress(progress);
                                                mCubeMulFirmwareLvAdapter.notifyDataSetChanged(lvGwlist, position);
                                            }
                                        });
                                    }

                                    @Override
                                    public void upgradeFinish() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Marking the row current and not upgradable keeps a
                                                // later start press from upgrading it again.
                                                gateWayInfo.setFirmware(mFirmwareUpgrade.getVersionName());
                                                gateWayInfo.setCanUpgrade(false);
                                                mCubeMulFirmwareLvAdapter.notifyDataSetChanged(lvGwlist, position);
                                            }
                                        });
                                    }
                                });
                                // The helper is recorded after startUpgrade returns, so
                                // stopUpgrade can reach it in a later batch or on destroy.
                                iUpgradeUtil.startUpgrade();
                                mUpgradeUtils.add(iUpgradeUtil);
                                ToastUtil.showLog(TAG, "线程结束");
                            }
                        });
                    }
                }
            }
        });
        // The inflated layout replaces the dialog window's whole content, so the dialog has no
        // default title or buttons.
        alertDialog.getWindow().setContentView(view);
    }

    /**
     * Receives both HTTP replies on the main thread; msg.obj is the reply text, and empty text is
     * ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            if (TextUtil.isEmpty(result)) {
                return;
            }
            switch (msg.what) {
                case NEW_VERSION:
                    try {
                        // Only @Expose fields are read; a parse failure leaves mFirmwareUpgrade as
                        // it was.
                        mFirmwareUpgrade = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                                .create().fromJson(result, FirmwareUpgrade.class);
                    } catch (Exception e) {
                    }
                    if (mFirmwareUpgrade == null) return;
                    tvVersion.setText("当前最新版本：" + mFirmwareUpgrade.getVersionName());
                    // Spaces in the description become line breaks.
                    tvUpgradeContent.setText(mFirmwareUpgrade.getDes().replace(" ", "\n"));
                    // The download and the search start together; the search needs
                    // mFirmwareUpgrade, which is set by now.
                    loadFile(mFirmwareUpgrade);
                    mDeviceIpSearch.startSearch();
                    break;
                case DOWNLOAD_FILE:
                    String md5 = null;
                    try {
                        // Here the reply text is the path of the downloaded file.
                        md5 = getMD5(result);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The server hash is lowercased to match getMD5's output; a mismatch leaves
                    // mIsCorrectFile unchanged.
                    if (md5 != null && md5.equals(mFirmwareUpgrade.getMd5().toLowerCase())) {
                        ToastUtil.showLog(TAG, "socketRequestUpgrade");
                        mIsCorrectFile = true;
                    }
                    break;
            }
        }
    };

    /**
     * Streams the file through MD5 in 1 KB chunks and returns 32 lowercase hex characters.
     */
    public static String getMD5(String path) throws NoSuchAlgorithmException, IOException {
        InputStream fis;
        fis = new FileInputStream(new File(path));
        StringBuffer sb = new StringBuffer();
        byte[] buffer = new byte[1024];
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        int numRead = 0;
        while ((numRead = fis.read(buffer)) != -1) {
            md5.update(buffer, 0, numRead);
        }
        byte[] b = md5.digest();
        for (int i = 0; i < b.length; i++) {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, which
            // keeps the zero padding: 0x0A gives 266, "10a", then "0a"; a byte of -1 gives 255 +
            // 256 = 511, "1ff", then "ff".
            sb.append(Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString().toLowerCase();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending HTTP replies so they cannot touch views after destroy.
        mHandler.removeCallbacksAndMessages(null);
        for (IUpgradeUtil iUpgradeUtil : mUpgradeUtils) {
            iUpgradeUtil.stopUpgrade();
        }
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            // shutdownNow also interrupts running upgrade tasks; the null makes
            // showUpgradeDialog's check skip submitting.
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }


    /**
     * 套接字的回调接口
     */
    private class SocketClientCallBack implements SocketClientDelegate {

        @Override
        public void onConnected(SocketClient client) {
            // Every new connection first asks for the gateway id.
            socketGatewayId(client);
        }

        @Override
        public void onDisconnected(SocketClient client) {
        }

        /**
         * Turns the packet into hex text, cuts out each frame between the start and end markers,
         * and handles the frames one by one.
         */
        @Override
        public void onResponse(SocketClient client, SocketResponsePacket responsePacket) {
            try {
                byte[] data = responsePacket.getData();
                // Holds only this packet's text, so each handled frame must lie wholly inside one
                // packet.
                StringBuffer mResultBuffer = new StringBuffer();
                String receiveStr = HexUtil.byte2String(data);
                mResultBuffer.append(receiveStr);
                ToastUtil.showLog(TAG, "mResultBuffer: " + mResultBuffer.toString());
                while (mResultBuffer.length() > 0) {
                    String data2 = mResultBuffer.toString();
                    String order;
                    String orderType; //2指令类型
                    String staticId; //32设备目标ID
                    String data3;
                    int head = data2.indexOf("F0F1F2F3");
                    int end = data2.indexOf("F4F5F6F7");
                    if (head >= 0 && end >= 0) {
                        // An end marker before the first start marker: drop everything through
                        // that end marker and stop handling this packet.
                        if (head > end) {
                            mResultBuffer.delete(0, end + "F4F5F6F7".length());
                            return;
                        }
                        // value2 is the frame body without markers; the frame is then removed from
                        // the buffer so the loop moves on to the next one.
                        String value2 = data2.substring(head + "F0F1F2F3".length(), end);
                        mResultBuffer.delete(head, end + "F4F5F6F7".length());// 从当前buffer中清除当前数据
                        // Offsets are in hex characters: order at 0-2, type at 2-4, a 32-character
                        // id at 8-40, and the payload from 46, whose first two characters give the
                        // data type; a 50-character body leaves a 4-character payload.
                        order = value2.substring(0, 2);
                        orderType = value2.substring(2, 4);
                        staticId = value2.substring(8, 40);
                        // Any other order type ends handling of this packet.
                        if (orderType.equals("21") || orderType.equals("02")) {
                            data3 = value2.substring(46, value2.length());
                        } else {
                            return;
                        }
                        String datatype = data3.substring(0, 2);  //数据类型，判断是哪种数据包
                        // Order type 21 with data type 08 and an ordinary id carries the version
                        // text after the data-type characters.
                        if (orderType.equals("21") && datatype.equals("08") && !HexUtil.hexString2String(staticId).equals("0123456789ABCDEF")) {
                            if (client != null) {
                                // The version reply is the last exchange, so the connection is
                                // closed.
                                client.disconnect();
                            }
                            String version = data3.substring(2, data3.length());
                            String firmwareVersion = StringZhuanHuanUtil.hexStringToString(version);
                            String remoteIP = client.getAddress().getRemoteIP();
                            // The entry recorded from the id reply is found by remote IP; the row
                            // is upgradable only if its version differs from the latest.
                            for (GateWayInfo gwInfo : mValidGwList) {
                                if (remoteIP.equals(gwInfo.getIp())) {
                                    if (!mFirmwareUpgrade.getVersionName().equals(firmwareVersion)) {
                                        gwInfo.setCanUpgrade(true);
                                    } else {
                                        gwInfo.setCanUpgrade(false);
                                    }
                                    gwInfo.setFirmware(firmwareVersion);
                                    mCubeMulFirmwareLvAdapter.updateList(mValidGwList);
                                    dismissDialog();
                                    break;
                                }
                            }
                        } else if (orderType.equals("02")
                                || (orderType.equals("21") && HexUtil.hexString2String(staticId).equals("0123456789ABCDEF"))) {
                            // Id reply, or any type-21 frame from the special id: find the
                            // searched gateway that has this socket's IP.
                            for (GateWayInfo gwInfo : mGatewayInfoList) {
                                if (gwInfo.getIp().equals(client.getAddress().getRemoteIP())) {
                                    String id = HexUtil.hexString2String(staticId);
                                    boolean isExist = false;
                                    // A duplicate id, whether from another IP or from a repeated
                                    // reply, closes this connection and stops.
                                    for (GateWayInfo info : mValidGwList) {
                                        if (info.getId().equals(id)) {
                                            isExist = true;
                                            break;
                                        }
                                    }
                                    if (isExist) {//已记录相同 id 的网关
                                        if (client != null) {
                                            client.disconnect();
                                        }
                                        return;
                                    }
                                    // A gateway reporting this id is marked upgradable outright,
                                    // without waiting for its version.
                                    if (id.equals("0123456789ABCDEF")) {
                                        gwInfo.setCanUpgrade(true);
                                        mCubeMulFirmwareLvAdapter.updateList(mValidGwList);
                                    }
                                    ToastUtil.showLog(TAG, "匹配成功");
                                    gwInfo.setId(id);
                                    mValidGwList.add(gwInfo);
                                    // The gateway is recorded before the version query so the
                                    // version reply can find it by IP.
                                    getControlCubeVersion(client, gwInfo);
                                }
                            }
                        }
                    } else {
                        // No complete frame is left, so handling stops.
                        return;
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }
}
