/*
 * Drives the newer gateway upgrade over a TCP socket opened in the constructor: a connect with a
 * 2000 ms timeout, then a background thread that parses each reply as JSON into Firmware.
 * startUpgrade only writes an Update request carrying the gateway id, and the reader thread
 * reports completion when a reply's ok field is "1". Socket, streams and thread are shared state;
 * disconnectSocket, reached from stopUpgrade or from the reader thread after any parsed reply,
 * tears them all down. One instance therefore serves a single attempt, in this order: construct,
 * set the listener, call startUpgrade.
 */
package com.alrevo.smarthome.remotelogin;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrevo.smarthome.utils.StringZhuanHuanUtil;
import com.alrevo.common.utils.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

public class NewGwUpgradeUtil implements IUpgradeUtil {

    private final String TAG = getClass().getSimpleName();
    private InetSocketAddress mInetSocketAddress;
    private Socket mSocket;
    private InputStream mInputStream;
    private OutputStream mOutputStream;
    private Thread mThread;
    private GateWayInfo mGateWayInfo;
    /**
     * Public and not final, so other code can change it; the value in effect when the constructor
     * runs is the one used.
     */
    public static int GATEWAYPORT = 11998;
    private OnUpgrade mOnUpgrade;

    /**
     * 构造传入GW 信息中获取其IP
     *
     * @param pGatewayInfo
     */
    public NewGwUpgradeUtil(GateWayInfo pGatewayInfo) {
        super();
        mGateWayInfo = pGatewayInfo;
        // Connects synchronously, blocking the calling thread for up to the 2000 ms timeout; if it
        // fails, the streams stay null and this instance can never send.
        connectSocket(mGateWayInfo.getIp(), GATEWAYPORT);
    }

    @Override
    public void setOnUpgradeListener(OnUpgrade onUpgrade) {
        mOnUpgrade = onUpgrade;
    }

    /**
     * 11998创建socket连接网关
     *
     */

    private void connectSocket(String ip, int port) {
        mSocket = new Socket();
        mInetSocketAddress = new InetSocketAddress(ip, port);
        try {
            mSocket.connect(mInetSocketAddress, 2000);

            if (mSocket.isConnected()) {
                mInputStream = mSocket.getInputStream();
                mOutputStream = mSocket.getOutputStream();
            }

        } catch (IOException e) {
            e.printStackTrace();
            disconnectSocket();
            ToastUtil.showLog(TAG, "socket连接异常");
        }
        // Without both streams there is nothing to read from, so no reader thread is started.
        if (mOutputStream == null || mInputStream == null) {
            return;
        }
        mThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // isConnected stays true after close, so the loop really ends through the
                // interrupt flag that disconnectSocket sets, even when that call is made from this
                // same thread.
                while (mSocket.isConnected() && !mThread.isInterrupted()) {

                    byte[] buffer = new byte[256];
                    try
                    {
                        // One read fills at most 256 bytes; a reply longer than that arrives over
                        // several reads, and each is parsed on its own.
                        mInputStream.read(buffer);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        disconnectSocket();
                        ToastUtil.showLog(TAG, "socket接收数据异常");
                    }
                    String result = StringZhuanHuanUtil.bytetoString(buffer).trim();
                    ToastUtil.showLog(TAG, "result==" + result);

                    Firmware firmware = null;
                    try {
                        firmware = new Gson().fromJson(result,
                                new TypeToken<Firmware>() {
                                }.getType());
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                    // A reply that Gson rejects or maps to null ends the reader thread at once and
                    // leaves the socket open.
                    if (firmware == null) {
                        return;
                    }
                    // Any parsed reply closes the connection, whatever its ok value; only "1"
                    // notifies the listener, which is called without a null check and so must be
                    // set already.
                    disconnectSocket();
                    if (firmware.getOk().equals("1")) {
                        mOnUpgrade.upgradeFinish();
                    }
                }
            }
        });
        mThread.start();

    }

    /**
     * 发送数据
     *
     * @param data
     */
    private void sendData(byte[] data) {
        try {
            if (mOutputStream == null) {
                return;
            }
            mOutputStream.write(data);
            mOutputStream.flush();
        } catch (IOException e) {
            ToastUtil.showLog(TAG, "socket断开");
            e.printStackTrace();
        }
    }

    @Override
    public void startUpgrade() {
        if (null == mGateWayInfo) {
            ToastUtil.showLog(TAG, "startUpgrade==null");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("access", "Update");
            jsonObject.put("deviceid", mGateWayInfo.getId());
            // If the connect failed, the output stream is null and sendData drops the request with
            // no error or callback; getBytes uses the platform default charset.
            sendData(jsonObject.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * socket断开连接
     *
     */
    private void disconnectSocket() {
        ToastUtil.showLog(TAG, "socket关闭");
        try {
            // Interrupting first makes the reader loop's isInterrupted check fail, and closing the
            // socket then makes a blocked read throw; nulling the streams makes later sendData
            // calls return quietly.
            if (mThread != null) {
                mThread.interrupt();
            }
            if (mSocket != null && mSocket.isConnected()) {
                mSocket.close();
            }
            if (mOutputStream != null) {
                mOutputStream.close();
                mOutputStream = null;
            }
            if (mInputStream != null) {
                mInputStream.close();
                mInputStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void stopUpgrade() {
        disconnectSocket();
    }

}
