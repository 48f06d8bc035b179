/*
 * Broadcasts a text search request over UDP and passes replies to a Handler. UDPbroadcast starts
 * four things: a one-shot timeout timer, a timer that slows both loops after Timerdate, a sender
 * thread that repeats the broadcast to sendPort, and a receiver thread that listens on
 * receivePort. Each non-empty reply is posted as a Message whose obj is the reply text. If no
 * reply comes within time ms, the timeout posts the string "null" instead. Both loops run until
 * EndThread clears the flags they share with this object.
 */
package com.alrevo.smarthome.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

public class UDPHelper {
    private DatagramSocket dssend = null;
    private DatagramSocket dsreceive = null;
    private DatagramPacket dps = null;
    private DatagramPacket dpr = null;
    private Handler mhandler;
    private int sendPort = 9002;
    private int receivePort = 9003;
    /**
     * Loop flags: isResult keeps the sender running and isSend keeps the receiver running.
     */
    private boolean isResult = true;
    private boolean isSend = true;
    private boolean isContinue = true;
    private Timer timer;
    /**
     * Milliseconds until the timeout message; it is also the receive socket timeout, set again on
     * each pass.
     */
    private int time = 10 * 1000;
    /**
     * Delay after which ThreadTimer lengthens the send and receive pauses.
     */
    private int Timerdate = 10 * 1000;
    private Timer mthreadTimer;
    /**
     * Pauses between loop passes start at 500 ms, so about 20 broadcasts go out in the first 10
     * seconds before ThreadTimer raises them to 4000 and 1000 ms.
     */
    private int sendThreaddate = 500;
    private int receiveThreaddate = 500;
    private Thread sendThread;
    private Thread receiveThread;

    public UDPHelper(Handler mhandler) {
        this.mhandler = mhandler;
    }

    private void ThreadTimer() {
        mthreadTimer = new Timer();
        mthreadTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                sendThreaddate = 4000;
                receiveThreaddate = 1000;
                if (null != mthreadTimer)
                    mthreadTimer.cancel();
            }
        }, Timerdate);
    }

    /**
     * Schedules one run after time ms that posts a Message with obj "null", which signals that no
     * reply came; exitTime cancels it once a reply is handled.
     */
    private void computTime() {
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = "null";
                mhandler.sendMessage(msg);
                if (null != timer)
                    cancel();
            }
        }, time);
    }

    public void exitTime() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public int getTime() {
        return time;
    }

    /**
     * Changes the timeout timer only if set before UDPbroadcast, but the receive loop rereads it
     * on every pass.
     */
    public void setTime(int time) {
        this.time = time;
    }

    public void UDPbroadcast() {
        computTime();
        ThreadTimer();
        SendMsg();
        UdpReceive();
    }

    /**
     * The loops see the cleared flags only at their next check, so the receiver may stay blocked
     * in receive for up to time ms before it exits and closes its socket.
     */
    public void EndThread() {
        isResult = false;
        isSend = false;
        exitTime();
    }

    private void SendMsg() {
        Log.e("udphelper", "SendMsg");
        String Msg = "IPCamSearch\r\nVersion:1\r\nnSeq:1\r\n";

        try {
            dssend = new DatagramSocket();
        } catch (SocketException e2) {
            e2.printStackTrace();
        }
        try {
            // The limited broadcast address sends the request to hosts on the local network
            // segment at sendPort.
            dps = new DatagramPacket(Msg.getBytes(), Msg.getBytes().length, InetAddress.getByName("255.255.255.255"), this.sendPort);
        } catch (UnknownHostException e2) {
            e2.printStackTrace();
        }

        sendThread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (isResult) {
                    Log.e("udphelper", "SendMsg  isResult ");
                    try {
                        Thread.currentThread().setName("UDPsendDataThread");
                        dssend.send(dps);
                        Thread.currentThread().sleep(sendThreaddate);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        // A failed send still waits one interval, so repeated errors do not make
                        // the loop spin.
                        e.printStackTrace();
                        try {
                            Thread.sleep(sendThreaddate);
                        } catch (InterruptedException ie) {
                            ie.printStackTrace();
                        }
                    }
                }
            }
        });
        sendThread.start();

    }

    private void UdpReceive() {
        Log.e("udphelper", "UdpReceive");
        receiveThread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (isSend) {
                    Log.e("udphelper", "UdpReceive  while ");
                    try {
                        Thread.currentThread().setName("UDPReceiveDataThread");
                        // The port is bound once and kept open across passes, so replies that
                        // arrive close together stay queued; it is closed when the loop ends.
                        if (dsreceive == null || dsreceive.isClosed())
                            dsreceive = new DatagramSocket(receivePort);
                        dsreceive.setSoTimeout(time);
                        // A datagram longer than 1024 bytes is cut to the buffer size, and
                        // getLength gives the number of bytes actually kept.
                        byte[] data = new byte[1024];
                        dpr = new DatagramPacket(data, data.length);
                        dsreceive.receive(dpr);
                        String result = new String(dpr.getData(), 0,
                                dpr.getLength());
                        if (!StringUtils.isEmpty(result)) {
                            Message msg = new Message();
                            msg.obj = result;
                            mhandler.sendMessage(msg);
                            // The timeout is cancelled after posting, so a "null" message does not
                            // follow a real reply.
                            exitTime();
                        }
                        Thread.currentThread().sleep(receiveThreaddate);

                    } catch (IOException e) {
                        // A receive timeout also lands here, and the loop tries again while isSend
                        // holds.
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (dsreceive != null)
                    dsreceive.close();
            }
        });
        receiveThread.start();
    }

}
