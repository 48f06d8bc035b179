/*
 * Discovers devices on the local network by broadcasting a fixed text query over UDP and passing
 * every reply to a UI Handler. UDPbroadcast starts two one-shot timers and two threads. The send
 * thread repeats the query to the broadcast address on port 9002, and the receive thread listens
 * on port 9003 and posts each non-empty reply as Message.obj. Loop intervals slow after Timerdate
 * ms. If no reply arrives within time ms, the Handler gets the string "null". EndThread clears the
 * shared loop flags and cancels that timeout.
 */
package com.alrevo.common.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
    /**
     * Gets every result message, whose obj is either a reply string or the literal "null" on
     * timeout.
     */
    private Handler mhandler;
    private Timer timer;
    private Timer mthreadTimer;
    private DatagramSocket dssend = null;//用于发送
    private DatagramSocket dsreceive = null;//用于接收
    private DatagramPacket dps = null;
    private DatagramPacket dpr = null;
    private int sendPort = 9002;
    private int receivePort = 9003;
    /**
     * isResult keeps the send loop running and isSend keeps the receive loop running; only
     * EndThread clears them.
     */
    private boolean isResult = true;
    private boolean isSend = true;
    private boolean isContinue = true;
    private Thread sendThread;
    private Thread receiveThread;
    /**
     * In milliseconds, used both as the no-reply timeout and as the receive socket timeout;
     * computTime reads it once at scheduling, the receive loop on every pass.
     */
    private int time = 10000;
    private int Timerdate = 10000;
    /*发送数据线程循环间隔时间*/
    private int sendThreaddate = 500;
    /*接收数据线程循环间隔时间*/
    private int receiveThreaddate = 500;

    public UDPHelper(Handler mhandler){
        this.mhandler = mhandler;
    }
    /*
     * Timerdate 之后放慢发送与接收的循环间隔
     */
    private  void ThreadTimer(){
        mthreadTimer = new Timer();
        mthreadTimer.schedule(new TimerTask(){
            @Override
            public void run() {
                 // Both loops read these fields on each pass, so the slower rates apply after each
                 // thread's current sleep ends.
                 sendThreaddate  = 4000;
                 receiveThreaddate = 1000;
              if(mthreadTimer!=null)mthreadTimer.cancel();
            }
        }, Timerdate);
    }
    /*
		 * 计算多长时间后停止刷新UI
		 */
    private void computTime() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                // A literal string, so the Handler must compare against "null" to tell a timeout
                // from a device reply.
                msg.obj = "null";
                mhandler.sendMessage(msg);
                if (timer != null)
                cancel();
            }
        }, time);
    }

    /*
		 * 搜索成功，退出计时
		 */
    public void exitTime(){
        // Cancels the pending "null" message; the check covers calls made before UDPbroadcast
        // created the timer.
        if (timer != null)
        timer.cancel();
    }

    /**
     *
     * 获取超时间事间
     *
     * @return time
     */

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
    
    /*
     * 开始计时并启动广播发送与接收线程
     */
    public void UDPbroadcast() {
        // Timers are scheduled before the threads start, so the timeout and slowdown count from
        // the first send.
        computTime();
        ThreadTimer();
        SendMsg();
        UdpReceive();
    }

    /*
     * 停止发送与接收循环，并退出计时
     */
    public void EndThread() {
        // Loops notice the flags only at their next pass; the receive thread may stay blocked for
        // up to time ms.
        isResult = false;
        isSend = false;
        exitTime();
    }

    /*
     * 发送UDP广播
     */
    private void SendMsg() {
        Log.e("udphelper","SendMsg");
        // Three CRLF-terminated lines, encoded with the platform default charset.
        String message = "IPCamSearch" + "\r\n" + "Version:1" + "\r" + "\n"
                + "nSeq:1" + "\r\n";
        try {
            dssend = new DatagramSocket();
        } catch (SocketException e1) {
            e1.printStackTrace();
        }

        try {
            // One packet to the limited broadcast address, reused for every send.
            dps = new DatagramPacket(message.getBytes(),
                    message.getBytes().length,
                    InetAddress.getByName("255.255.255.255"), sendPort);
        } catch (UnknownHostException e1) {
            e1.printStackTrace();
        }
        sendThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isResult) {
                    Log.e("udphelper","SendMsg  isResult ");
                    try {
                        Thread.currentThread().setName("UDPsendDataThread");
                        dssend.send(dps);
                        // Sleeps 500 ms between sends for the first 10000 ms, then 4000 ms.
                        Thread.currentThread().sleep(sendThreaddate);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        try {
                            // Waits the same interval after a send error so the loop doesn't retry
                            // at full speed.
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

    /*
     * 接收UDP返回数据
     */
    private void UdpReceive() {
        Log.e("udphelper","UdpReceive");
        receiveThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isSend) {
                    Log.e("udphelper","UdpReceive  while ");
                    try {
                        Thread.currentThread().setName("UDPReceiveDataThread");
                        // The socket is bound to 9003 once and kept open across passes, so replies
                        // that arrive close together stay queued; it is closed when the loop ends.
                        if (dsreceive == null || dsreceive.isClosed())
                            dsreceive = new DatagramSocket(receivePort);
                        // After time ms with no datagram, receive throws SocketTimeoutException,
                        // an IOException caught below, and the loop re-checks isSend.
                        dsreceive.setSoTimeout(time);
                        // Datagrams longer than 1024 bytes are cut to this size by DatagramSocket.
                        byte data[] = new byte[1024];

                        dpr = new DatagramPacket(data, data.length);
                        dsreceive.receive(dpr);
                        String message = new String(dpr.getData(), 0,
                                dpr.getLength());
                        // Empty datagrams are ignored and don't stop the timeout.
                        if (!TextUtils.isEmpty(message)) {
                            Message msg = new Message();
                            msg.obj = message;
                            mhandler.sendMessage(msg);
                            // The first reply cancels the timeout so "null" is never posted after
                            // results; later replies are still forwarded.
                            exitTime();
                        }
                        // Replies arriving during this pause wait in the socket's receive buffer.
                        Thread.currentThread().sleep(receiveThreaddate);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (dsreceive != null) {
                    dsreceive.close();
                }
            }
        });
        receiveThread.start();
    }
}
