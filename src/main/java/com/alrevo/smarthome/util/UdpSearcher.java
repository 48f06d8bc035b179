/*
 * Searches the local network for devices by broadcasting a fixed request over UDP and listening
 * for replies on a separate port. startSearch arms two timers and starts a send thread
 * (UdpSendRunnable) and a receive thread (UdpReceiveRunnable). Those runnables and both TimerTasks
 * work directly on this object's package-private fields, so the flags, intervals, sockets and
 * timers are shared state. Replies, and the "null" timeout notice, reach the caller only through
 * the Handler passed to the constructor. stopSearch ends both loops and cancels the timeout timer.
 */
package com.alrevo.smarthome.util;

import android.os.Handler;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Timer;

public class UdpSearcher {

    //udp搜索设备
    DatagramSocket sendSocket = null;
    //用于接收返回数据 的Socket
    DatagramSocket receiveSocket = null;
    //发送消息 包
    DatagramPacket sendPacket = null;
    //接受消息 包
    DatagramPacket receivePacket = null;

    //发送UDP请求的地址（广播）
    static String searchAddress = "255.255.255.255";
    //发送UDP请求的端口号
    static int sendPort = 9002;
    //接收UDP返回数据的 端口号
    static int receivePort = 9003;
    //发送循环控制标记
    boolean sending = true;
    //接收循环控制标记
    boolean receiving = true;

    private boolean active = true;
    //超时 时间 ，
    int timeoutMillis = 10000;
    //切换到较慢发送/接收间隔前的延时
    private int switchDelayMillis = 10000;
    //发送间隔
    int sendIntervalMillis = 500;
    //接受间隔
    int receiveIntervalMillis = 500;

    private Thread sendThread, receiveThread;
    Handler handler;
    Timer timeoutTimer, switchTimer;

    public UdpSearcher(Handler handler) {
        this.handler = handler;
    }

    private void startSwitchTimer() {
        switchTimer = new Timer();
        switchTimer.schedule(new SearchStopTask(this), switchDelayMillis);
    }

    private void startTimeoutTimer() {
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new SearchTimeoutTask(this), timeoutMillis);
    }

    /**
     * The socket and packet are created before the send thread starts because UdpSendRunnable
     * reads owner.sendSocket and owner.sendPacket on every pass.
     */
    private void sendSearchRequest() {
        Log.e("udphelper", "SendMsg");
        //建立UDP socket连接
        try {
            sendSocket = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // initialize the sending packet
        String sendCmd = "IPCamSearch\r\nVersion:1\r\nnSeq:1\r\n";
        byte[] sendCmdBytes = sendCmd.getBytes();

        try {
            sendPacket = new DatagramPacket(sendCmdBytes, sendCmdBytes.length, InetAddress.getByName(searchAddress), sendPort);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        sendThread = new Thread(new UdpSendRunnable(this));
        sendThread.start();
    }

    private void startReceiving() {
        Log.e("udphelper", "UdpReceive");
        receiveThread = new Thread(new UdpReceiveRunnable(this));
        receiveThread.start();
    }

    public void cancelTimeoutTimer() {
        if (timeoutTimer != null)
            timeoutTimer.cancel();
    }

    /**
     * The timers are armed before the threads start, so both the timeout and the switch delay
     * count from the start of the search.
     */
    public void startSearch() {
        startTimeoutTimer();//超时 定时器
        startSwitchTimer();
        sendSearchRequest();   //发送搜索请求
        startReceiving();
    }

    /**
     * Clearing the flags lets each loop finish its current pass before it exits; the threads are
     * not interrupted.
     */
    public void stopSearch() {
        sending = false;
        receiving = false;
        cancelTimeoutTimer();
    }
}
