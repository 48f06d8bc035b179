/*
 * Runs on a background thread while owner.receiving is true. Each pass opens a fresh socket on the
 * owner's receive port, waits up to timeoutMillis for one datagram, and forwards a non-empty
 * payload to the owner's handler as the Message obj. A reply also cancels the owner's timeout
 * timer, so the "null" timeout message is not sent after a device answers. After a reply the loop
 * sleeps receiveIntervalMillis, which SearchStopTask raises from 500 to 1000 ms.
 */
package com.alrevo.smarthome.util;

import com.alrevo.smarthome.utils.StringUtils;

import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

class UdpReceiveRunnable implements Runnable {
    final UdpSearcher owner;

    UdpReceiveRunnable(UdpSearcher udpSearcher) {
        owner = udpSearcher;
    }


    // 接受数据
    @Override
    public void run() {
        // stopSearch clears this flag, but the loop checks it only at the top of a pass, so a stop
        // can take up to timeoutMillis plus receiveIntervalMillis.
        while (owner.receiving) {
            Log.e("udphelper", "UdpReceive" + "  while ");
            try {
                //设置 接收数据吧线程的name
                Thread.currentThread().setName("UDPReceiveDataThread");
                // A new socket is bound on each pass and closed in the finally block, so the port
                // is free again before the next bind.
                owner.receiveSocket = new DatagramSocket(owner.receivePort);
                owner.receiveSocket.setSoTimeout(owner.timeoutMillis);//设置超时时间

                // Payloads longer than 1024 bytes are cut to the buffer size.
                byte[] resultByt = new byte[1024];
                owner.receivePacket = new DatagramPacket(resultByt, resultByt.length);
                // A receive timeout throws SocketTimeoutException, an IOException, which skips the
                // handler call and the sleep and goes straight to the next pass.
                owner.receiveSocket.receive(owner.receivePacket);//接收数据
                // Decoded with the platform default charset, using only the received length so
                // that leftover buffer bytes are not included.
                String receiveData = new String(owner.receivePacket.getData(), 0, owner.receivePacket.getLength());
                if (!StringUtils.isEmpty(receiveData)) {
                    Message message = new Message();
                    message.obj = receiveData;
                    owner.handler.sendMessage(message);
                    owner.cancelTimeoutTimer();
                }

                Thread.currentThread().sleep(owner.receiveIntervalMillis);//刷 新时间


            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                if (owner.receiveSocket != null) {
                    owner.receiveSocket.close();
                }
            }
        }
    }
}
