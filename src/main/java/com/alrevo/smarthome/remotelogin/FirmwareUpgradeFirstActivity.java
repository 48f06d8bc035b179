/*
 * Shows the newest gateway firmware fetched over HTTP, then searches the local network for
 * gateways, asks each one for its firmware version over its own socket, and lists the gateways
 * that answered so the user can pick one and open UpgradeModeActivity. The order matters: the HTTP
 * reply handled in mHandler sets mFirmwareUpgrade and only then starts the search, because every
 * socket reply is compared against that version. Replies from all gateways are appended to one
 * shared hex buffer and parsed frame by frame. List changes run on a single worker thread, and the
 * adapter is updated on the main thread through REFRESH_LISTVIEW. Returning from
 * UpgradeModeActivity with data clears everything and searches again.
 */
package com.alrevo.smarthome.remotelogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.activity.BaseActivity;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.StringZhuanHuanUtil;
import com.alrevo.smarthome.bean.FirmwareUpgrade;
import com.alrevo.smarthome.functionUtil.ControlCubeSearch;
import com.alrevo.smarthome.utils.Constants;
import com.alrevo.smarthome.utils.HTTPConstant;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class FirmwareUpgradeFirstActivity extends BaseActivity implements ControlCubeSearch.OnControlCubeSearch {

    private static final String TAG = FirmwareUpgradeFirstActivity.class.getSimpleName();
    /**
     * Request code for UpgradeModeActivity; onActivityResult reacts to it only when the returned
     * Intent is non-null.
     */
    public static final int REQUEST = 1;           //请求码
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_upgrade_content)
    TextView tvUpgradeContent;
    @BindView(R.id.lv_gwlist)
    ListView lvGwlist;
    @BindView(R.id.tv_next_btn)
    TextView tvNextBtn;
    @BindView(R.id.ib_refresh)
    ImageButton ibRefresh;
    //EG-301网关的port
    private static int PORT = 11998;
    //固件版本查询应答的包类型
    private static final String PACK_TYPE = "21";
    //固件版本标志
    private static final String VERSION_FLAG = "08";

    /**
     * Message codes for mHandler: NEW_VERSION carries the HTTP reply, and REFRESH_LISTVIEW is sent
     * after the shown list may have changed.
     */
    private static final int NEW_VERSION = 2;
    private static final int REFRESH_LISTVIEW = 3;

    /**
     * Index of the tapped list row; it starts at 0, so the next button picks the first row when
     * nothing was tapped.
     */
    private int mPos;
    /**
     * Latest firmware parsed from the HTTP reply; it stays null until NEW_VERSION is handled, and
     * both socket parsing and the upgrade screen read it.
     */
    private FirmwareUpgrade mFirmwareUpgrade;

    private CubeFirmwareLvAdapter mCubeFirmwareLvAdapter;
    /**
     * Gateway passed in through the "gateway" extra; its device model decides which devices the
     * search accepts.
     */
    private GateWayInfo mGateWayInfo;
    private ControlCubeSearch mControlCubeSearch;

    /**
     * Every gateway the search reported and connected to, kept so a socket callback can find its
     * gateway by remote IP.
     */
    private ArrayList<GateWayInfo> mGatewayInfoList = new ArrayList<>();
    /**
     * Only gateways whose firmware version was read back; this is the list the adapter shows, and
     * it is changed only on the single worker thread.
     */
    private ArrayList<GateWayInfo> mGateWayListForLV = new ArrayList<>();

    /**
     * Receive buffer shared by all socket clients; data is appended as hex text, complete frames
     * are cut out of it, and partial ones wait for the next packet.
     */
    private StringBuffer mResultBuffer = new StringBuffer();

    /**
     * One thread with an unbounded queue, so refreshListView tasks run one at a time in arrival
     * order.
     */
    private ThreadPoolExecutor mSingleThreadPoolExecutor;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NEW_VERSION:
                    String msgJson = (String) msg.obj;
                    // An empty reply leaves the screen unchanged, and the search never starts.
                    if (TextUtil.isEmpty(msgJson)) {
                        return;
                    }
                    try {
                        Gson gson = null;
                        // Only fields marked with Gson's Expose annotation are filled from the
                        // JSON.
                        gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                        mFirmwareUpgrade = gson.fromJson(msgJson, FirmwareUpgrade.class);
                    } catch (Exception e) {

                    }
                    // A failed parse leaves mFirmwareUpgrade null and stops here, again without
                    // starting the search.
                    if (mFirmwareUpgrade == null) {
                        return;
                    }
                    tvVersion.setText("最新固件版本：" + mFirmwareUpgrade.getVersionName());
                    // Each space in the description becomes a line break, so "a b" shows as two
                    // lines.
                    tvUpgradeContent.setText(mFirmwareUpgrade.getDes().replace(" ", "\n"));
                    // The search starts only now, after the version to compare against is known.
                    getLANGWList();
                    break;
                case REFRESH_LISTVIEW:
                    // Runs on the main thread and also ends the loading dialog shown in onCreate.
                    mCubeFirmwareLvAdapter.updateList(mGateWayListForLV);
                    dismissDialog();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_upgrade_first);
        ButterKnife.bind(this);
        initUI();
        initData();
        // Posted rather than called directly, so the dialog appears on a later turn of the main
        // loop, after onCreate has returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showDialog("正在查询，请稍后");
            }
        });
    }

    private void initUI() {
        titleName.setText(getResources().getString(R.string.title_select_gateway));
        mCubeFirmwareLvAdapter = new CubeFirmwareLvAdapter(mGateWayListForLV);
        lvGwlist.setAdapter(mCubeFirmwareLvAdapter);
        // Tapping a row only records and highlights it; the next button acts on it.
        lvGwlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPos = position;
                mCubeFirmwareLvAdapter.notifyDataSetChanged(position);
            }
        });
        mSingleThreadPoolExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>());
    }

    private void initData() {
        // Read before getNewVersion, so controlCube can check this gateway's model once the search
        // reports devices.
        mGateWayInfo = (GateWayInfo) getIntent().getSerializableExtra("gateway");
        getNewVersion();
    }

    //获取该局域网下的所有网关
    private void getLANGWList() {
        // Each call makes a new search object; its results arrive through controlCube and
        // noControlCube.
        mControlCubeSearch = new ControlCubeSearch(this);
        mControlCubeSearch.setOnControlCubeSearchListener(this);
        mControlCubeSearch.startSearch();
    }

    @Override
    public void controlCubeSum(int i) {

    }

    @Override
    public void controlCube(GateWayInfo info) {
        // For an EG-301 gateway, only other EG-301 devices are accepted, and they are reached on
        // PORT; for any other model, every device found is reached on Constants.GATEWAY_PORT.
        if (mGateWayInfo.getDeviceModel() != null && mGateWayInfo.getDeviceModel().equals("EG-301")) {
            if (info.getDeviceModel().equals("EG-301")) {
                //方便后面单独查询网关的socket连接
                mGatewayInfoList.add(info);
                initSocketClientAndStart(info.getIp(), PORT);
            }
        } else {
            //方便后面单独查询网关的socket连接
            mGatewayInfoList.add(info);
            initSocketClientAndStart(info.getIp(), Constants.GATEWAY_PORT);
        }

    }

    @Override
    public void noControlCube() {
        // When no gateway is found, the loading dialog is hidden and the list stays empty.
        dismissDialog();
    }

    //获取官网上固件的最新版本信息
    private void getNewVersion() {
        // The reply comes back to mHandler as a NEW_VERSION message.
        new HttpTask(new HttpParameter(mHandler, HTTPConstant.CTROL_CUBE_VERSION,
                null, NEW_VERSION, 6)).execute();
    }

    //获取网关的固件版本
    private void getControlCubeVersion(SocketClient socketClient, GateWayInfo gateWayInfo) {

        // Builds the query as a hex string: the frame header, fixed bytes, the gateway id turned
        // to hex, fixed bytes, VERSION_FLAG and the frame trailer; onResponse looks for the same
        // header and trailer.
        StringBuffer sb = new StringBuffer();
        sb.append("F0F1F2F3");//帧头
        sb.append("07200102");
        sb.append(HexUtil.string2HexString(gateWayInfo.getId()));//网关id
        sb.append("000001");
        sb.append(VERSION_FLAG);
        sb.append("F4F5F6F7");
        Log.e(TAG, "cmd: " + sb.toString());
        //发送查询指令
        socketClient.sendData(HexUtil.HexString2Bytes(sb.toString()));
    }

    private void initSocketClientAndStart(String host, int port) {
        // Each gateway gets its own client and callback, but all callbacks share mResultBuffer and
        // the two gateway lists.
        SocketClientCallBack socketClientCallBack = new SocketClientCallBack();
        SocketClient socketClient = new SocketClient();

        socketClient.registerSocketClientDelegate(socketClientCallBack);
        //心跳包，超时时间设置
        socketClient.getHeartBeatHelper().setRemoteNoReplyAliveTimeout(-1);
        socketClient.getHeartBeatHelper().setSendString(null);
        // A connection attempt gives up after 10 seconds, and the receive segment length is 4096
        // bytes.
        socketClient.getAddress().setConnectionTimeout(10 * 1000);
        socketClient.getSocketPacketHelper().setSegmentLength(4 * 1024);
        socketClient.getAddress().setRemoteIP(host);
        socketClient.getAddress().setRemotePort(port);
        // A successful connection leads to onConnected, which sends the version query.
        socketClient.connect();
    }


    /**
     * Parses replies for every connected gateway; a client is matched to its gateway only by
     * remote IP.
     */
    private class SocketClientCallBack implements SocketClientDelegate {
        @Override
        public void onResponse(SocketClient client, SocketResponsePacket responsePacket) {
            try {
                byte[] data = responsePacket.getData();
                mResultBuffer.append(HexUtil.byte2String(data));
                Message.obtain();
                // Each loop pass cuts one frame, the text between the first header and the first
                // trailer, each marker eight hex characters long; parsing stops when either marker
                // is missing and leaves the rest for the next packet.
                while (mResultBuffer.length() > 0) {
                    String bufStr = mResultBuffer.toString();
                    int startIndex = bufStr.indexOf("F0F1F2F3");
                    int endIndex = bufStr.indexOf("F4F5F6F7");
                    if (startIndex < 0 || endIndex < 0) {
                        return;
                    } else if (startIndex > endIndex) {
                        // A trailer before the header means a broken leading fragment, so
                        // everything through that trailer is dropped: with the trailer at index
                        // 10, characters 0 to 17 go, and parsing waits for the next packet.
                        mResultBuffer.delete(0, endIndex + 8);
                        return;
                    }
                    String transferContent = bufStr.substring(startIndex + 8, endIndex);
                    // Removes the frame together with its markers, so the next pass finds the
                    // following frame.
                    mResultBuffer.delete(startIndex, endIndex + 8);

                    // Inside the frame, characters 2 to 3 are the packet type, and characters 8 to
                    // 39 are decoded to text for the check below.
                    String packType = transferContent.substring(2, 4);
                    String pwdName = StringZhuanHuanUtil.hexStringToString(transferContent.substring(8, 40));
                    // A frame whose decoded text equals this literal skips the version check: the
                    // client is closed and UpgradeModeActivity opens at once for this IP on
                    // Constants.GATEWAY_PORT.
                    if (pwdName.equals("0123456789ABCDEF")) {
                        if (client != null) {
                            client.disconnect();
                        }
                        GateWayInfo gateWayInfo = new GateWayInfo();
                        gateWayInfo.setIp(client.getAddress().getRemoteIP());
                        gateWayInfo.setPort(Constants.GATEWAY_PORT);
                        Intent intent = new Intent(FirmwareUpgradeFirstActivity.this, UpgradeModeActivity.class);
                        intent.putExtra("gateway", gateWayInfo);
                        intent.putExtra("Firmware", mFirmwareUpgrade);
                        startActivityForResult(intent, REQUEST);
                        return;
                    }
                    //不是查询固件版本的应答包
                    if (!packType.equals(PACK_TYPE)) {
                        // Any other packet type ends parsing for this packet, so frames still in
                        // the buffer wait for the next one.
                        return;
                    }
                    // The order part starts at character 46: two characters of type, then the
                    // version as hex text.
                    String orderContent = transferContent.substring(46, transferContent.length());
                    String type = orderContent.substring(0, 2);
                    String versionHexName = orderContent.substring(2, orderContent.length());
                    //确认为网关的固件版本号
                    if (type.equals(VERSION_FLAG)) {
                        // Once the version is read, the connection is closed.
                        if (client != null) {
                            client.disconnect();
                        }
                        String versionName = StringZhuanHuanUtil.hexStringToString(versionHexName);
                        String ip = client.getAddress().getRemoteIP();
                        // Finds the gateway this reply came from; a version that differs from the
                        // server's in any way, newer or older, marks the gateway upgradable.
                        for (GateWayInfo gateWayInfo : mGatewayInfoList) {
                            if (ip.equals(gateWayInfo.getIp())) {
                                if (!mFirmwareUpgrade.getVersionName().equals(versionName)) {
                                    //需要升级
                                    gateWayInfo.setCanUpgrade(true);
                                } else {
                                    gateWayInfo.setCanUpgrade(false);
                                }
                                gateWayInfo.setFirmware(versionName);
                                // Hands the gateway to the worker thread; the loop then goes on
                                // with any further frames in the buffer.
                                refreshListView(gateWayInfo);
                                break;
                            }
                        }
                    }

                }

            } catch (Exception e) {
                // Any parse error, such as a frame too short for the offsets above, ends the work
                // on this packet, and the buffer keeps whatever was not yet deleted.
                e.getStackTrace();
            }

        }

        @Override
        public void onConnected(SocketClient client) {
            // The gateway was added to mGatewayInfoList before connect was called, so the lookup
            // by IP finds it; if two entries share an IP, the first one wins.
            String ip = client.getAddress().getRemoteIP();
            for (GateWayInfo gateWayInfo : mGatewayInfoList) {
                if (ip.equals(gateWayInfo.getIp())) {
                    getControlCubeVersion(client, gateWayInfo);
                    break;
                }
            }
        }

        @Override
        public void onDisconnected(SocketClient client) {

        }
    }

    @OnClick({R.id.title_back, R.id.tv_next_btn, R.id.ib_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_next_btn:
                // Guards against an empty list or an index left over after the list was cleared.
                if (mPos >= mGateWayListForLV.size()) {
                    break;
                }
                GateWayInfo gateWayInfo = mGateWayListForLV.get(mPos);
                // The port is always Constants.GATEWAY_PORT here, even for an EG-301 gateway that
                // was reached on PORT.
                gateWayInfo.setPort(Constants.GATEWAY_PORT);
                Intent intent = new Intent(this, UpgradeModeActivity.class);
                intent.putExtra("gateway", gateWayInfo);
                intent.putExtra("Firmware", mFirmwareUpgrade);
                startActivityForResult(intent, REQUEST);
                break;
            case R.id.ib_refresh:
                ToastUtil.showShort(this, "刷新中...");
                // The search exists only after the version reply was handled; the lists are not
                // cleared, and refreshListView keeps the shown rows unique by id.
                if (mControlCubeSearch != null) {
                    mControlCubeSearch.startSearch();
                }
                break;
        }
    }

    private void refreshListView(final GateWayInfo gateWayInfo) {
        mSingleThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Adds the gateway only when no listed gateway has the same id: with rows A and B,
                // a new C reaches the last index unmatched and is added, while a second B breaks
                // out at index 1 and the existing row stays.
                int size = mGateWayListForLV.size();
                if (size == 0) {
                    mGateWayListForLV.add(gateWayInfo);
                } else {
                    for (int count = 0; count < size; count++) {
                        GateWayInfo lvInfo = mGateWayListForLV.get(count);
                        if (lvInfo.getId().equals(gateWayInfo.getId())) {
                            break;
                        }
                        if (count == size - 1) {
                            mGateWayListForLV.add(gateWayInfo);
                        }
                    }
                }
                // Sent even when nothing was added, so the adapter refreshes and the dialog closes
                // anyway.
                mHandler.sendEmptyMessage(REFRESH_LISTVIEW);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case REQUEST:   //刷新查询该局域下的网关
                    // All lists and the adapter are emptied before searching again, so the rows
                    // are rebuilt from fresh replies.
                    mGatewayInfoList.clear();
                    mGateWayListForLV.clear();
                    mCubeFirmwareLvAdapter.clear();
                    mControlCubeSearch.startSearch();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and posts, so no NEW_VERSION or REFRESH_LISTVIEW reaches this
        // screen's views after it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
