/*
 * Finds gateways on the local network and attaches an id to each one before reporting it.
 * DeviceIpSearch reports each UDP result list. Its listener copies the list into mGateWayInfos and
 * posts message 1 (empty) or 2 (non-empty) to a main-looper handler. For message 2, entries that
 * already carry an id are reported through OnGatewaySearch.gateway once per id. Each entry without
 * an id gets a TCP SocketClient to Constants.GATEWAY_PORT, and on connect a fixed query is sent; a
 * reply containing a fixed marker yields the id, which is stored on the matching entry and
 * reported. startSearch, timerSearch and closeSearch only forward to DeviceIpSearch.
 */
package com.alrevo.smarthome.functionUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.alrevo.smarthome.utils.Constants;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class AllGatewaySearch {
    private static final String TAG = AllGatewaySearch.class.getSimpleName();
    private Context mContext;
    /**
     * Gateways already reported, used to de-duplicate by id across every search round; the shown
     * code only adds to it, so each id is reported at most once per instance.
     */
    private ArrayList<GateWayInfo> mContainIdGwLists;
    /**
     * Latest result list, refilled in place (clear then addAll), so the handler and the socket
     * callbacks always read the same list object.
     */
    private ArrayList<GateWayInfo> mGateWayInfos;
    private DeviceIpSearch mDeviceIpSearch;
    /**
     * One client per gateway IP; opening a new probe for an IP first disconnects the client stored
     * for it.
     */
    private HashMap<String, SocketClient> mSocketClients = new HashMap<>();

    public OnGatewaySearch mOnGatewaySearch;

    public void setOnGatewaySearchListener(OnGatewaySearch onGatewaySearchListener) {
        this.mOnGatewaySearch = onGatewaySearchListener;
    }

    /**
     * Handler
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 means the last result list was empty; message 2 means mGateWayInfos holds
            // at least one entry to process.
            switch (msg.what) {
                case 1:
                    // Runs on the main thread, whichever thread built this search, so listener
                    // callbacks arrive there rather than on the UDP receive thread.
                    mOnGatewaySearch.noGateway();
                    break;
                case 2:
                    // -------------网关设备II-------------
                    outloop1:
                    for (GateWayInfo gateWayInfo : mGateWayInfos) {
                        // Entries that arrive with an id are reported directly; the labeled
                        // continue skips any id already in mContainIdGwLists, so repeated timer
                        // rounds do not report it again.
                        if (!TextUtils.isEmpty(gateWayInfo.getId())) {
                            for (GateWayInfo gateWayInfo2 : mContainIdGwLists) {
                                if (gateWayInfo2.getId().equals(gateWayInfo.getId())) {
                                    continue outloop1;
                                }
                            }
                            mContainIdGwLists.add(gateWayInfo);
                            // ---------搜索到设备的结果II-----------
                            mOnGatewaySearch.gateway(gateWayInfo);

                        } else {
                            // An entry without an id must be asked over TCP; every round opens a
                            // fresh connection per such IP, replacing the earlier one.
                            initSocketClientAndStart(gateWayInfo.getIp(), Constants.GATEWAY_PORT);
                            ToastUtil.showLog(TAG, gateWayInfo.getIp());
                        }
                    }
                    break;
            }
        }

        ;
    };

    public interface OnGatewaySearch {
        void gateway(GateWayInfo gateWayInfo);

        void noGateway();
    }

    public AllGatewaySearch(Context context) {
        this.mContext = context;
        this.mContainIdGwLists = new ArrayList<>();
        this.mGateWayInfos = new ArrayList<>();
        this.mDeviceIpSearch = new DeviceIpSearch(this.mContext);
        this.mDeviceIpSearch.setOnDeviceIpSearchListener(new DeviceIpSearch.OnDeviceIpSearch() {
            @Override
            public void deviceList(ArrayList<GateWayInfo> gateWayInfoIps) {
                // The copy is made before the empty check, so an empty result also empties
                // mGateWayInfos.
                mGateWayInfos.clear();
                mGateWayInfos.addAll(gateWayInfoIps);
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

    /**
     * Repeats the UDP broadcast every 3 seconds until closeSearch; results arrive through the
     * listener set in the constructor.
     */
    public void timerSearch() {
        this.mDeviceIpSearch.timerSearch();
    }

    public void startSearch() {
        this.mDeviceIpSearch.startSearch();
    }

    /**
     * Stops only the repeating broadcast timer in DeviceIpSearch; the TCP clients in
     * mSocketClients are not touched here.
     */
    public void closeSearch() {
        this.mDeviceIpSearch.closeSearch();
    }

    /**
     * The previous client for the same IP is disconnected before the new one replaces it in the
     * map, so at most one stored client per IP stays active.
     */
    private void initSocketClientAndStart(String ip, int port) {
        SocketClientCallBack socketClient = new SocketClientCallBack();
        SocketClient oldClient = mSocketClients.get(ip);
        if (oldClient != null) {
            oldClient.disconnect();
        }
        SocketClient mSocketClient = new SocketClient();
        mSocketClients.put(ip, mSocketClient);
        mSocketClient.registerSocketClientDelegate(socketClient);
        //禁用心跳
        mSocketClient.getHeartBeatHelper().setRemoteNoReplyAliveTimeout(-1);
        mSocketClient.getHeartBeatHelper().setSendString(null);
        // The connection attempt is given 10000 ms.
        mSocketClient.getAddress().setConnectionTimeout(10000);
        //设置分包方式
        mSocketClient.getSocketPacketHelper().setSegmentLength(4096);
        mSocketClient.getAddress().setRemoteIP(ip);
        mSocketClient.getAddress().setRemotePort(port);
        mSocketClient.connect();
    }

    /**
     * Sends the fixed id query frame; sendCommand drops it silently unless the client reports
     * itself connected.
     */
    private void socketGatewayId(SocketClient mSocketClient) {
        String cmd = "F0F1F2F30102020107434845434B4950F4F5F6F7";
        byte[] contentBuffer = HexUtil.HexString2Bytes(cmd);
        sendCommand(contentBuffer, mSocketClient);
    }

    public void sendCommand(byte[] bytes, SocketClient mSocketClient) {
        if (mSocketClient != null && mSocketClient.isConnected()) {
            mSocketClient.sendData(bytes);
        }
    }

    /**
     * A new instance is made per connection, so receiveCount counts replies for that one
     * connection only.
     */
    private class SocketClientCallBack implements SocketClientDelegate {

        int receiveCount;

        @Override
        public void onConnected(SocketClient client) {
            // The query is sent from onConnected, so it only goes out once the TCP connection is
            // up.
            socketGatewayId(client);
        }

        @Override
        public void onDisconnected(SocketClient client) {

        }

        @Override
        public void onResponse(SocketClient client, SocketResponsePacket responsePacket) {
            try {
                String resultString = HexUtil.byte2String(responsePacket.getData());
                ToastUtil.showLog(TAG, resultString);
                if (resultString != null && resultString.contains("4765745761794D41433A")) {
                    if (client != null) {
                        client.disconnect();
                    }
                    // The id is the 16 characters right after the last occurrence of the
                    // 20-character marker; with the marker at index 4 this is substring(24, 40).
                    int xx = resultString.lastIndexOf("4765745761794D41433A");
                    String gatewayId = resultString.substring(xx + 20, xx + 36);
                    // The reply is matched to a result entry by the client's remote IP, the same
                    // IP the connection was opened to.
                    for (GateWayInfo gateWayInfo : mGateWayInfos) {
                        if (gateWayInfo.getIp().equals(client.getAddress().getRemoteIP())) {
                            for (GateWayInfo gateWayInfo1 : mContainIdGwLists) {
                                // If the id is already known the whole callback returns, which
                                // also skips the receiveCount step below.
                                if (gateWayInfo1.getId().equals(gatewayId)) {
                                    return;
                                }
                            }
                            ToastUtil.showLog(TAG, "匹配成功");
                            gateWayInfo.setId(gatewayId);
                            mContainIdGwLists.add(gateWayInfo);
                            mOnGatewaySearch.gateway(gateWayInfo);

                        }
                    }
                }
                // On the sixth reply that reaches this point the connection is closed, even if no
                // id was found.
                receiveCount++;
                if (receiveCount > 5) {
                    if (client != null) {
                        client.disconnect();
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
                ToastUtil.showLog(TAG, "异常");
            }
        }
    }
}
