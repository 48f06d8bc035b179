/*
 * Runs the older gateway upgrade as a blocking read loop on the thread that calls startUpgrade,
 * which returns only after the connect fails, the connection ends or the gateway reports
 * Update_OK. Each chunk read is hex-encoded and first checked as text for the Update_OK and
 * Update_ERR markers; anything else is appended to mResultBuffer and cut into frames between the
 * F0F1F2F3 and F4F5F6F7 markers. A type 21 frame whose 16-byte field decodes to 0123456789ABCDEF
 * is echoed back and restarts a 5-second Timer, whose thread later either re-sends the last echo
 * or streams the file. The read loop and the Timer thread share the output stream, the echo
 * counter and the last echo string.
 */
package com.alrevo.smarthome.remotelogin;

import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.Constants;
import com.alrevo.smarthome.utils.StringZhuanHuanUtil;
import com.alrevo.common.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Upgrade on the gateway port (Constants.GATEWAY_PORT, 11997). The gateway sends hex-framed requests, each matching request is echoed
 * back, and once the requests stop the upgrade file is streamed line by line.
 */
public class OldGwUpgradeUtil implements IUpgradeUtil {

    private final String TAG = getClass().getSimpleName();
    private InetSocketAddress mInetSocketAddress;
    private Socket mSocket;
    private InputStream mInputStream;
    private OutputStream mOutputStream;
    private GateWayInfo mGateWayInfo;
    /**
     * Holds hex text carried over between reads, so a frame split across two reads is joined
     * before parsing; consumed frames and stray data ahead of an early end marker are deleted from
     * it.
     */
    private StringBuffer mResultBuffer = new StringBuffer();
    private OnUpgrade mOnUpgrade;
    /**
     * Counts echoed frames since the Timer last ran; each tick resets it to 1, so a value above 1
     * means at least one further frame was echoed since that reset.
     */
    private int mUpgradeReturnCount;
    private String mUpgradeReturnString;

    private File mFile;
    private Timer mTimer;

    /**
     * 构造传入升级文件和GW 信息
     *
     * @param pFile
     * @param pGatewayInfo
     */
    public OldGwUpgradeUtil(File pFile, GateWayInfo pGatewayInfo) {
        // Only stores its arguments; nothing connects until startUpgrade.
        super();
        mFile = pFile;
        mGateWayInfo = pGatewayInfo;
    }

    @Override
    public void setOnUpgradeListener(OnUpgrade onUpgrade) {
        mOnUpgrade = onUpgrade;
    }

    /**
     * 发送升级包
     */

    // 创建socket连接网关
    private void upgradeGateway(String ip, int port) {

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
        // If the connect failed, mInputStream is null and the loop is skipped, so startUpgrade
        // returns without any callback.
        while (mSocket.isConnected() && null != mInputStream) {
            byte[] buffer = new byte[256];
            int len = -1;
            try {
                // If read throws, len stays -1 and the check below closes the socket and leaves
                // the loop, the same as end of stream.
                len = mInputStream.read(buffer);
            } catch (IOException e) {
                e.printStackTrace();
                disconnectSocket();
                ToastUtil.showLog(TAG, "socket接收数据异常");
            }
            if (len < 0) {
                disconnectSocket();
                break;
            }
            // Copying only len bytes keeps the unused zeros of the 256-byte buffer out of the hex
            // text.
            String dataString = HexUtil.byte2String(Arrays.copyOf(buffer, len));
            ToastUtil.showLog(TAG, "dataString==" + dataString);
            String result = dataString;

            // Update_OK ends the upgrade by notifying the listener, closing the socket and leaving
            // the loop; Update_ERR only logs and keeps reading, so the listener hears nothing of
            // it.
            if (StringZhuanHuanUtil.hexStringToString(result).contains("Update_OK")) {
                ToastUtil.showLog(TAG, "升级成功");
                mOnUpgrade.upgradeFinish();
                disconnectSocket();
                break;
            } else if (StringZhuanHuanUtil.hexStringToString(result).contains("Update_ERR")) {
                ToastUtil.showLog(TAG, "升级失败");
                continue;
            } else {
                mResultBuffer.append(result);
                while (mResultBuffer.length() > 0) {
                    result = mResultBuffer.toString();

                    int indexStart = result.indexOf("F0F1F2F3");// 包头
                    int indexEnd = result.indexOf("F4F5F6F7");// 包尾
                    /**
                     * 删除在indexStart之前indexEnd包尾之后的无用数据，刚找到包头包尾得到结果则跳出不清零
                     */
                    if (indexStart < 0 || indexEnd < 0) {
                        // With either marker missing, the buffer is kept whole for the next read.
                        break;
                    }
                    // An end marker before the first start marker is debris: everything through
                    // that marker's 8 hex characters is dropped and the loop waits for more data.
                    // Example: "AAF4F5F6F7F0F1..." gives indexEnd 2 and indexStart 10, so
                    // delete(0, 10) leaves "F0F1...".
                    if (indexStart > indexEnd) {
                        mResultBuffer.delete(0, indexEnd + 8);
                        break;
                    }
                    String hexdata = result.substring(indexStart, indexEnd + 8);

                    // Removes only the frame; any text before indexStart stays at the front of the
                    // buffer.
                    mResultBuffer.delete(indexStart, indexEnd + 8);

                    // Strips both markers; the offsets below count hex characters, two per byte.
                    result = hexdata.substring(hexdata.indexOf("F0F1F2F3") + 8,
                            hexdata.indexOf("F4F5F6F7"));
                    // Characters 2 to 4 hold the second byte, the packet type; the first byte is
                    // not examined.
                    String pack_type = result.substring(2, 4);

                    if (pack_type.equals("21")) {
                        String source_type = result.substring(4, 6);

                        String byte_type = result.substring(6, 8);
                        // The type byte is split into bits, the first three forming pac_comp and
                        // the last five pac_total: a bit string 10100011 gives pac_comp 5 and
                        // pac_total 3.
                        byte_type = HexUtil.hexString2binaryString(byte_type);
                        String pac_comp = byte_type.substring(0, 3);
                        pac_comp = String.valueOf(Integer.valueOf(pac_comp, 2));
                        String pac_total = byte_type.substring(3, 8);

                        pac_total = String
                                .valueOf(Integer.valueOf(pac_total, 2));
                        // Characters 8 to 40 are 16 bytes, and only a frame whose bytes decode to
                        // the text 0123456789ABCDEF is echoed. A type 21 body shorter than 48 hex
                        // characters makes one of these substring calls throw, and that exception
                        // propagates out of startUpgrade.
                        final String sorcis_mad = result.substring(8, 40);

                        String sorcis_len = result.substring(44, 46);

                        String data = result.substring(46, result.length());
                        String data_type = data.substring(0, 2);
                        String data_result = data.substring(2, data.length());

                        if (StringZhuanHuanUtil.hexStringToString(sorcis_mad)
                                .equals("0123456789ABCDEF")) {
                            ToastUtil.showLog(TAG, "result =" + hexdata);

                            mUpgradeReturnCount = mUpgradeReturnCount + 1;
                            mUpgradeReturnString = hexdata;
                            // The frame is echoed byte for byte, markers included.
                            sendData(HexUtil.HexString2Bytes(hexdata));
                            if (null != mTimer) {
                                mTimer.cancel();
                            }
                            // Each echo cancels the previous Timer and schedules a new one, so its
                            // first tick comes 5 s after the latest echo and then repeats every 5
                            // s.
                            mTimer = new Timer();
                            mTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // Worked case: echoes at 0 s and 2 s leave the count at 2, the
                                    // tick at 7 s re-sends the last echo and resets it to 1, and
                                    // if nothing more arrives the tick at 12 s streams the file; a
                                    // single echo streams it on the first tick.
                                    if (mUpgradeReturnCount > 1) {
                                        ToastUtil.showLog(TAG, "发送升级返回指令");
                                        sendData(HexUtil
                                                .HexString2Bytes(mUpgradeReturnString));
                                    } else if (mUpgradeReturnCount == 1) {
                                        // This cancel() is the TimerTask's own, so the task stops
                                        // ticking once the file has been sent.
                                        cancel();
                                        ArrayList<byte[]> list = setUpdateFile(mFile);
                                        int count = list.size();

                                        for (int i = 0; i < list.size(); i++) {
                                            sendData(list.get(i));
                                            // 升级文件发送进度显示
                                            int progress = (100 * (i + 1) / count);
                                            // The integer percentage after each line is reported
                                            // only at multiples of 10: 20 lines fire at 10, 20 and
                                            // so on up to 100, while 3 lines compute 33, 66 and
                                            // 100 and report only 100. An empty list sends and
                                            // reports nothing, and no division happens.
                                            if (progress % 10 == 0) {
                                                mOnUpgrade.upgradeProgress(progress);
                                            }
                                        }
                                        ToastUtil.showLog(TAG, "文件传输完成");
                                    }
                                    mUpgradeReturnCount = 1;
                                }
                            }, 5000, 5000);
                        } else {
                            continue;
                        }
                    } else {
                        ToastUtil.showLog(TAG, "pack_type=" + pack_type);
                    }
                }
            }

        }
    }

    /**
     * 发送数据
     *
     * @param data
     */
    private void sendData(byte[] data) {
        if (null == mOutputStream) {
            return;
        }
        try {
            mOutputStream.write(data);
            mOutputStream.flush();
        } catch (IOException e) {
            ToastUtil.showLog(TAG, "socket断开");
            e.printStackTrace();
        }
    }

    /**
     * android 逐行读取固定文件,返回为ArrayList<byte[]>
     *
     * @param file
     * @return
     */
    private ArrayList<byte[]> setUpdateFile(File file) {
        // Each element is one line without its terminator, since readLine strips it, encoded with
        // the platform default charset; no newline goes out between lines.
        ArrayList<byte[]> list = new ArrayList<byte[]>();
        try {

            FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);
            String line = "";
            while ((line = br.readLine()) != null) {
                list.add(line.getBytes());
            }
            br.close();
            fr.close();
        } catch (IOException e) {
            // An unopenable file yields an empty list, and a read error mid-file returns the lines
            // read so far.
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void startUpgrade() {
        if (null == mGateWayInfo || null == mFile) {
            ToastUtil.showLog(TAG, "startUpgrade==null");
            return;
        }
        // Closes any streams left from an earlier attempt before reconnecting; the call below
        // blocks until the read loop ends.
        disconnectSocket();
        upgradeGateway(mGateWayInfo.getIp(), Constants.GATEWAY_PORT);

    }

    /**
     * socket断开连接
     *
     */
    private void disconnectSocket() {
        ToastUtil.showLog(TAG, "socket关闭");

        try {
            // Streams are closed before the socket and set to null, which makes sendData,
            // including calls from the Timer thread, return quietly afterwards; the Timer itself
            // is cancelled only in stopUpgrade.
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

        try {
            if (mSocket != null && mSocket.isConnected()) {
                mSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void stopUpgrade() {
        // Cancelling first stops the Timer from re-sending or streaming the file onto a connection
        // that is about to close.
        if (null != mTimer) {
            mTimer.cancel();
        }
        disconnectSocket();

    }

}
