/*
 * Broadcasts a scan command over UDP through UdpBroadcast and turns the datagrams it receives into
 * GateWayInfo lists. For each received batch, onReceived decodes the packets, stores the list in
 * mGateWayInfos and posts GATEWAY to a main-looper handler. The handler passes that list to
 * OnDeviceIpSearch.deviceList. startSearch sends the command once. timerSearch sends it every 3
 * seconds on a Timer until closeSearch, or a later timerSearch, cancels it.
 */
package com.alrevo.smarthome.functionUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.airguard.UdpBroadcast;
import com.alrevo.smarthome.airguard.Utils;
import com.alrevo.smarthome.remotelogin.GateWayInfo;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceIpSearch {
    private static final String TAG = DeviceIpSearch.class.getSimpleName();
    /**
     * Replaced by each decoded batch; the handler passes whichever list is current when it runs.
     */
    private ArrayList<GateWayInfo> mGateWayInfos;
    private Timer mTimer;
    private Context mContext;
    private final static int GATEWAY = 1;
    private UdpBroadcast mUdpBroadcast;

    public OnDeviceIpSearch mDeviceIpSearch;

    public void setOnDeviceIpSearchListener(OnDeviceIpSearch onDeviceIpSearchListener) {
        this.mDeviceIpSearch = onDeviceIpSearchListener;
    }

    /**
     * Handler
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread, whichever thread built this search. It hands over the latest
        // mGateWayInfos at the moment the message is handled.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GATEWAY:
                    // -----------网关设备结果-----------
                    mDeviceIpSearch.deviceList(mGateWayInfos);
                    break;
            }
        }

        ;
    };

    public interface OnDeviceIpSearch {
        void deviceList(ArrayList<GateWayInfo> gateWayInfoIps);
    }

    public DeviceIpSearch(Context context) {
        this.mContext = context;
        this.mUdpBroadcast = new UdpBroadcast() {
            @Override
            public void onReceived(List<DatagramPacket> packets) {
                // The field is set before the message is posted, so the handler sees this batch or
                // a later one.
                mGateWayInfos = decodePackets(packets);
                Message msg = mHandler.obtainMessage();
                msg.what = GATEWAY;
                mHandler.sendMessage(msg);
            }
        };
    }

    /**
     * Builds the list from one batch: packets whose text equals the scan command are skipped,
     * identical texts are decoded once, and only texts that Utils.decodeBroadcast2GateWay turns
     * into a non-null GateWayInfo are kept.
     */
    private ArrayList<GateWayInfo> decodePackets(List<DatagramPacket> packets) {
        List<String> furadPackets = new ArrayList<String>();
        ArrayList<GateWayInfo> gateWayInfos = new ArrayList<GateWayInfo>();
        // Used only in the log line; it starts at 1 and rises per decoded gateway.
        int i = 1;
        outLoop1:
        for (DatagramPacket packet : packets) {
            packet.getData();
            // Only the first getLength bytes belong to this datagram, and they are decoded with
            // the platform default charset.
            String packetString = new String(packet.getData(), 0, packet.getLength());
            ToastUtil.showLog(TAG, "i== " + i + "  data== " + packetString);
            if (packetString.equals(Utils.getCMDScanModules(mContext))) {
                continue;
            } else {
                for (String temp : furadPackets) {
                    if (temp.equals(packetString)) {
                        continue outLoop1;
                    }
                }

                // The text is recorded before decoding, so a duplicate of an undecodable text is
                // skipped as well.
                furadPackets.add(packetString);
                GateWayInfo gateWayInfo = Utils.decodeBroadcast2GateWay(packetString);
                if (gateWayInfo != null) {
                    gateWayInfos.add(gateWayInfo);
                    i++;
                }
            }
        }
        // Logs the number of distinct texts, which can exceed the number of gateways returned.
        ToastUtil.showLog(TAG, "list.toString()===" + furadPackets.size());
        return gateWayInfos;
    }

    /**
     * The scan command is read once and reused by every timer run.
     */
    public void timerSearch() {
        final String prams = Utils.getCMDScanModules(this.mContext);
        this.mUdpBroadcast.open();
        // The old timer is cancelled so only one repeating broadcast runs at a time.
        if (this.mTimer != null) {
            this.mTimer.cancel();
        }
        this.mTimer = new Timer();
        // First send is immediate (delay 0), then every 3000 ms on the Timer's own thread.
        this.mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mUdpBroadcast.send(prams);
            }
        }, 0, 3000);
    }

    public void startSearch() {
        String prams = Utils.getCMDScanModules(this.mContext);
        this.mUdpBroadcast.open();
        this.mUdpBroadcast.send(prams);
    }

    /**
     * Cancels only the repeating sends; the UDP broadcaster is left open.
     */
    public void closeSearch() {
        if (this.mTimer != null) {
            this.mTimer.cancel();
        }
    }
}
