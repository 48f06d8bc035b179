/*
 * Rebroadcasts the owner's prepared packet through its send socket in a loop on a background
 * thread until stopSearch clears owner.sending.
 */
package com.alrevo.smarthome.util;

import android.util.Log;

import java.io.IOException;

class UdpSendRunnable implements Runnable {
    final UdpSearcher owner;

    UdpSendRunnable(UdpSearcher udpSearcher) {
        owner = udpSearcher;
    }

// 发送数据
    @Override
    public void run() {
        while (owner.sending) {
            Log.e("udphelper", "SendMsg" + "  isResult ");
            try {
                Thread.currentThread().setName("UDPsendDataThread");
                owner.sendSocket.send(owner.sendPacket);//发送数据
                // The interval is read again on each pass, so the change from 500 to 4000 ms made
                // by SearchStopTask takes effect from the next sleep.
                Thread.currentThread().sleep(owner.sendIntervalMillis);//刷 新时间
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
