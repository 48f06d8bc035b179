/*
 * Finds control-cube devices with the same flow as AllGatewaySearch, but with its own query frame
 * and a framed reply parser. DeviceIpSearch results are posted to the handler as message 1 (empty)
 * or 2 (non-empty). Entries with an id are reported once per id, and entries without one get a TCP
 * probe. onResponse cuts each reply into frames between fixed start and end markers and reads
 * version, command and data fields by offset. For commands 21 and 02 it decodes the data field
 * into an id, stores it and the version on the entry with the same IP, and reports it through
 * OnControlCubeSearch.controlCube.
 */
package com.alrevo.smarthome.functionUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.alrevo.smarthome.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class ControlCubeSearch {
    private static final String TAG = ControlCubeSearch.class.getSimpleName();
    private Context mContext;
    private ArrayList<GateWayInfo> mContainIdGwLists;
    /**
     * Holds the same list object DeviceIpSearch passed, not a copy; it stays null until the first
     * result arrives.
     */
    private ArrayList<GateWayInfo> mGateWayInfos;
    private DeviceIpSearch mDeviceIpSearch;
    /**
     * One client per device IP; a newer probe for an IP disconnects the earlier client.
     */
    private HashMap<String, SocketClient> mSocketClients = new HashMap<>();

    public OnControlCubeSearch mOnControlCubeSearch;

    public void setOnControlCubeSearchListener(OnControlCubeSearch onControlCubeSearchListener) {
        this.mOnControlCubeSearch = onControlCubeSearchListener;
    }

    /**
     * Handler
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The no-argument Handler binds to the looper of the thread that constructs this
            // object, so it must be built on a thread with a Looper, normally the main thread;
            // callbacks then run there.
            switch (msg.what) {
                case 1:
                    mOnControlCubeSearch.noControlCube();
                    break;
                case 2:
                    // -------------网关设备II-------------
                    outloop1:
                    for (GateWayInfo gateWayInfo : mGateWayInfos) {
                        // Entries that already have an id are reported once each; the labeled
                        // continue skips ids already in mContainIdGwLists.
                        if (!TextUtils.isEmpty(gateWayInfo.getId())) {
                            for (GateWayInfo gateWayInfo2 : mContainIdGwLists) {
                                if (gateWayInfo2.getId().equals(gateWayInfo.getId())) {
                                    continue outloop1;
                                }
                            }
                            mContainIdGwLists.add(gateWayInfo);
                            // ---------搜索到设备的结果II-----------
                            mOnControlCubeSearch.controlCube(gateWayInfo);

                        } else {
                            // Entries without an id are probed over TCP, and each round reconnects
                            // to every such IP.
                            initSocketClientAndStart(gateWayInfo.getIp(), Constants.GATEWAY_PORT);
                            ToastUtil.showLog(TAG, gateWayInfo.getIp());
                        }
                    }
                    break;
            }
        }

        ;
    };

    public interface OnControlCubeSearch {
        void controlCube(GateWayInfo gateWayInfo);

        void noControlCube();

        void controlCubeSum(int sum);
    }

    public ControlCubeSearch(Context context) {
        this.mContext = context;
        this.mContainIdGwLists = new ArrayList<>();
        this.mDeviceIpSearch = new DeviceIpSearch(this.mContext);
        this.mDeviceIpSearch.setOnDeviceIpSearchListener(new DeviceIpSearch.OnDeviceIpSearch() {
            @Override
            public void deviceList(ArrayList<GateWayInfo> gateWayInfoIps) {
                // Keeps the reference, so later changes DeviceIpSearch makes to that list are seen
                // here too.
                mGateWayInfos = gateWayInfoIps;
                if (gateWayInfoIps == null || gateWayInfoIps.size() == 0) {
                    ToastUtil.showLog(TAG, "无设备");
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                    return;
                }
                Message msg = mHandler.obtainMessage();
                msg.what = 2;
                mHandler.sendMessage(msg);
            }
        });
    }

    public void timerSearch() {
        this.mDeviceIpSearch.timerSearch();
    }

    public void startSearch() {
        this.mDeviceIpSearch.startSearch();
    }

    public void closeSearch() {
        this.mDeviceIpSearch.closeSearch();
    }

    private void initSocketClientAndStart(String ip, int port) {
        SocketClientCallBack socketClient = new SocketClientCallBack();
        SocketClient mSocketClient = new SocketClient();
        mSocketClient.registerSocketClientDelegate(socketClient);
        //禁用心跳
        mSocketClient.getHeartBeatHelper().setRemoteNoReplyAliveTimeout(-1);
        mSocketClient.getHeartBeatHelper().setSendString(null);
        mSocketClient.getAddress().setConnectionTimeout(10000);
        //设置分包方式
        mSocketClient.getSocketPacketHelper().setSegmentLength(4096);
        mSocketClient.getAddress().setRemoteIP(ip);
        mSocketClient.getAddress().setRemotePort(port);
        // put returns the client previously stored for this IP, which is disconnected only after
        // the new client has taken its place.
        SocketClient oldSocketClient = mSocketClients.put(ip, mSocketClient);
        if (oldSocketClient != null) {
            oldSocketClient.disconnect();
        }
        mSocketClient.connect();
    }

    private void socketGatewayId(SocketClient mSocketClient) {
        // The query frame is built from fixed hex pieces and converted to bytes before sending.
        String cmd = "F0F1F2F30702010101020304050607080910111213141516" + "17" + "F4F5F6F7";
        byte[] contentBuffer = HexUtil.HexString2Bytes(cmd);
        sendCommand(contentBuffer, mSocketClient);
        ToastUtil.showLog(TAG, "cmd==" + cmd);
    }

    public void sendCommand(byte[] bytes, SocketClient mSocketClient) {
        if (mSocketClient != null && mSocketClient.isConnected()) {
            mSocketClient.sendData(bytes);
        }
    }

    private class SocketClientCallBack implements SocketClientDelegate {

        @Override
        public void onConnected(SocketClient client) {
            socketGatewayId(client);
        }

        @Override
        public void onDisconnected(SocketClient client) {
            if (client != null) {
                client.disconnect();
            }
        }

        @Override
        public void onResponse(SocketClient client, SocketResponsePacket responsePacket) {
            try {
                byte[] responseContent = responsePacket.getData();
                // The buffer holds only this reply's text, so a frame split across two replies is
                // never joined.
                StringBuffer contentStringBuffer = new StringBuffer();
                contentStringBuffer.append(HexUtil.byte2String(responseContent));
                while (contentStringBuffer.length() > 0) {
                    String contentBufferString = contentStringBuffer.toString();
                    // Both markers are 8 characters long, which is why 8 is added when slicing and
                    // deleting.
                    int frontIndex = contentBufferString.indexOf("F0F1F2F3");
                    int backIndex = contentBufferString.indexOf("F4F5F6F7");

                    // Without both markers no whole frame is left, and the rest of this reply is
                    // dropped.
                    if (frontIndex < 0 || backIndex < 0) {
                        return;
                    }

                    // An end marker before any start marker is cut away, and parsing stops for
                    // this reply.
                    if (frontIndex > backIndex) {
                        contentStringBuffer.delete(0, backIndex + 8);
                        return;
                    }

                    // The payload between the markers is read, then that frame is removed so the
                    // loop moves on to the next one.
                    String resultString = contentBufferString.substring(frontIndex + 8, backIndex);
                    contentStringBuffer.delete(frontIndex, backIndex + 8);

                    ToastUtil.showLog(TAG, "resultString==" + resultString);
                    // Payload layout by character offset: 0-1 version, 2-3 command, 4-5 length,
                    // 8-39 data, giving 32 hex characters of data; a payload shorter than 40
                    // characters throws and is caught below.
                    String net_version = resultString.substring(0, 2);
                    String net_cmd = resultString.substring(2, 4);
                    String net_Len = resultString.substring(4, 6);

                    String net_data = resultString.substring(8, 40);
                    // Only commands 21 and 02 carry the id; other frames are logged and skipped.
                    if (net_cmd.equals("21") || net_cmd.equals("02")) {
                        if (client != null) {
                            client.disconnect();
                        }
                        if (mGateWayInfos == null) {
                            ToastUtil.showLog(TAG, "onResponse == null");
                            return;
                        }
                        for (GateWayInfo gateWayInfo : mGateWayInfos) {
                            if (gateWayInfo.getIp().equals(client.getAddress().getRemoteIP())) {
                                // The 32-character data field is converted by
                                // HexUtil.hexString2String into the id string.
                                String gatewayId = HexUtil.hexString2String(net_data);
                                for (GateWayInfo gateWayInfo1 : mContainIdGwLists) {
                                    // A known id returns from the callback, leaving any later
                                    // frames in this reply unparsed.
                                    if (gateWayInfo1.getId().equals(gatewayId)) {
                                        return;
                                    }
                                }
                                ToastUtil.showLog(TAG, "匹配成功");
                                gateWayInfo.setId(gatewayId);
                                // The frame's version field is kept alongside the id for the
                                // listener.
                                gateWayInfo.setVersion(net_version);
                                mContainIdGwLists.add(gateWayInfo);
                                mOnControlCubeSearch.controlCube(gateWayInfo);

                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any parsing failure is logged and the remaining frames of this reply are
                // dropped.
                e.getStackTrace();
                ToastUtil.showLog(TAG, "异常");
            }
        }
    }
}
