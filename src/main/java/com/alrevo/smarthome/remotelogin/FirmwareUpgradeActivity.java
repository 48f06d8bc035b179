/*
 * Fetches the newest firmware description over HTTP, asks a gateway for its current version over a
 * socket, and drives an upgrade. Clicking the version button downloads the firmware file with
 * DownloadManager when the two version texts differ. When the download finishes, the receiver
 * compares the file's MD5 with the server's value and, if they match, sends the upgrade request
 * over the socket. Socket replies are rebuilt into frames and posted to the main-thread Handler.
 * That Handler echoes upgrade frames back, and a Timer streams the file to the gateway once the
 * echoes stop.
 */
package com.alrevo.smarthome.remotelogin;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.githang.statusbar.StatusBarCompat;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.GsonBuilder;
import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.activity.BaseActivity;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.StringZhuanHuanUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.smarthome.bean.FirmwareUpgrade;
import com.alrevo.common.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 固件升级
 */
public class FirmwareUpgradeActivity extends BaseActivity implements View.OnClickListener{
    private final String TAG = getClass().getSimpleName();
    private ImageView mBack;
    private TextView  mTitleNameText,mNowVersionText,mNewVersionText,mContentText;
    private RelativeLayout mTitleRelative;
    private Button mVersionButton;
    private FirmwareUpgrade mFirmwareUpgrade;
    private DownloadManager downloadManager;
    private DownLoadCompleteReceiver receiver;
    private GateWayInfo mGateWayInfo;
    private SocketClient socketClient;
    private SocketClientCallBack socketClientCallBack;

    private StringBuffer mDataBuffer = new StringBuffer();
    /**
     * 用于拼接socket返回的数据包
     */
    private StringBuffer resultBuffer = new StringBuffer();
    /**
     * Byte length of the downloaded file. The timer thread sets it before streaming starts, and
     * the PROGRESS branch divides by it. onClick resets it to zero.
     */
    private long mTotalSize;
    /**
     * Set by the download receiver. The timer later reads the file's path from it to stream the
     * firmware.
     */
    private Uri uri;
    private Timer mTimer;
    private DonutProgress mDonutProgress;
    private AlertDialog mAlertDialog;
    /**
     * Values of Message.what that the Handler switches on. NOW_VERSION has no case there.
     */
    private static final int NOW_VERSION = 1;
    private static final int NEW_VERSION = 2;
    private static final int SOCKET_RETURN_HANDLE = 3;
    private static final int PROGRESS = 4;
    private static final int UPLOAD_FILE = 5;
    /**
     * Last upgrade frame echoed to the gateway and the number of such frames seen since the last
     * timer tick. The timer uses this count to tell whether the gateway is still sending.
     */
    private String mUpgradeReturnString;
    private int mUpgradeReturnCount;
    private boolean isFirst;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware);
        initViews();
        initData();
    }

    public void initViews(){
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_400));
        mTitleNameText = findView(R.id.title_name);
        mTitleRelative = findView(R.id.title);
        findView(R.id.img_title_function).setVisibility(View.GONE);
        mTitleNameText.setText(getResources().getString(R.string.title_firmware_upgrade));
        mTitleNameText.setTextColor(getResources().getColor(R.color.white));
        mTitleRelative.setBackgroundColor(getResources().getColor(R.color.blue_400));
        mBack = (ImageView) findViewById(R.id.title_back);
        mBack.setImageResource(R.drawable.back_white);
        setClickEffect(mBack);
        mBack.setOnClickListener(this);
        mNowVersionText = findView(R.id.firmware_now_version);
        mNewVersionText = findView(R.id.firmware_new_version);
        mContentText = findView(R.id.firmware_content);
        mVersionButton = findView(R.id.firmware_version);
        mVersionButton.setOnClickListener(this);
    }

    public void initData(){
        // The "gateway" extra must be present, because its IP and port are read at the end of this
        // method.
        mGateWayInfo = (GateWayInfo) getIntent().getSerializableExtra("gateway");
        /*创建intentFilter，添加action*/
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        /*创建广播接收者*/
        receiver = new DownLoadCompleteReceiver();
        /*注册广播接收者*/
        registerReceiver(receiver, intentFilter);
        //获取固件新版本信息
        getNewVersion();
        //建立Socket连接
        initSocketClientAndStart(mGateWayInfo.getIp(),mGateWayInfo.getPort());
    }

    /**
     * Runs on the thread that built the activity, so socket and timer threads reach the views only
     * through messages posted here. Every message first dismisses the progress dialog, and any
     * message with an empty string obj is dropped.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissDialog();
            String result = (String) msg.obj;
            if(TextUtils.isEmpty(result)){
                return;
            }
            ToastUtil.showLog(TAG,"result="+result);
            switch (msg.what) {
                case NEW_VERSION:
                    // The new-version case is handled only when arg2 is 200. Otherwise the view
                    // stays unchanged and mFirmwareUpgrade stays null, which makes loadFile do
                    // nothing.
                    if (msg.arg2 == 200) {
                        mFirmwareUpgrade = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                                .create().fromJson(result,
                                        FirmwareUpgrade.class);
                        if (mFirmwareUpgrade == null) {
                            ToastUtil.showLog(TAG,"mFirmwareUpgrade == null");
                            return;
                        }
                        mNewVersionText.setText(mFirmwareUpgrade.getVersionName());
                        // Spaces in the description become line breaks for display.
                        mContentText.setText(mFirmwareUpgrade.getDes().replace(" ","\n"));
                    }
                    break;
                case SOCKET_RETURN_HANDLE:
                    String dataString = null;
                    // Keeps only the text between the head and foot markers. Frames whose third
                    // and fourth hex characters are not "21" are ignored.
                    dataString = result.substring(result.indexOf("F0F1F2F3") +8
                            ,result.indexOf("F4F5F6F7"));

                    /*拼接的数据合成想要的数据类型*/
                    if(!dataString.substring(2,4).equals("21")){
                        return;
                    }
                    // Offsets are in hex characters. Characters 4 to 6 hold the command and 6 to 8
                    // a property byte. Characters 8 to 40 hold a 16-byte gateway id, characters 44
                    // to 46 the device id, and the rest the detail. Characters 40 to 44 are
                    // skipped.
                    String mCmd = dataString.substring(4,6);
                    String mProperty = HexUtil.hexString2binaryString(dataString.substring(6,8));
                    // The property byte is read as eight binary digits, the first three and the
                    // last five parsed separately. For example, 10001111 gives 4 and 15.
                    int mEncrpt = Integer.valueOf(mProperty.substring(0, 3),2);
                    int mPack = Integer.valueOf(mProperty.substring(3, 8),2);
                    String mGateWayId = dataString.substring(8, 40);
                    String mDeviceId = dataString.substring(44, 46);
                    String detailData = dataString.substring(46, dataString.length());
                    String type = detailData.substring(0, 2);
                    String typeValue = detailData.substring(2, detailData.length());
                    // Detail type "08" carries the current firmware version as hex text. It
                    // answers the version request sent from onConnected.
                    if (type.equals("08")) {
                        mNowVersionText.setText(StringZhuanHuanUtil.hexStringToString(typeValue));
                    }

                    // A frame whose decoded gateway id equals this literal starts or continues the
                    // upgrade handshake. Each such frame is counted, stored, and echoed back at
                    // once.
                    if(StringZhuanHuanUtil.hexStringToString(mGateWayId).equals("0123456789ABCDEF")){
                        ToastUtil.showLog(TAG,"result ="+result);
                        ToastUtil.showLog(TAG,"HexUtil.HexString2Bytes(result) ="+HexUtil.HexString2Bytes(result));
                        mUpgradeReturnCount ++;
                        mUpgradeReturnString = result;
                        if (socketClient == null) return;
                        socketClient.sendData(HexUtil.HexString2Bytes(result));
                        // Cancelling the previous Timer and scheduling a new one means the
                        // five-second wait restarts with every echoed frame.
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        mTimer = new Timer();
                        // Ticks every 5000 ms after a 5000 ms delay, on the Timer's own thread.
                        // The counter is reset to zero after each tick. If more than one frame
                        // arrived since the last tick, the stored frame is re-sent. If exactly one
                        // arrived, the file is uploaded. If none arrived, the tick does nothing.
                        mTimer.schedule(new TimerTask() {
                            private long mPresentSize;

                            @Override
                            public void run() {
                                if(mUpgradeReturnCount > 1){
                                    ToastUtil.showLog(TAG,"发送升级返回指令");
                                    socketClient.sendData(HexUtil.HexString2Bytes(mUpgradeReturnString));
                                }else if(mUpgradeReturnCount == 1){
                                    // Upload runs once: the task cancels itself, then asks the
                                    // Handler to open the progress dialog before streaming begins.
                                    cancel();
                                    Message message = mHandler.obtainMessage();
                                    message.what = UPLOAD_FILE;
                                    message.obj = "upload";
                                    mHandler.sendMessage(message);
                                    try {
                                        File file = new File(uri.getPath());
                                        mTotalSize = file.length();
                                        FileInputStream fis = new FileInputStream(file);
                                        int length = 0;
                                        // The file is sent in 48-byte pieces, and the last piece
                                        // is trimmed to its real length. A 100-byte file goes out
                                        // as 48, 48 and 4 bytes, with progress posted after each
                                        // read.
                                        byte sendData[] = new byte[48];
                                        while ((length = fis.read(sendData, 0, sendData.length)) > 0) {
                                            mPresentSize += length;
                                            Message presentSize = new Message();
                                            presentSize.what = PROGRESS;
                                            presentSize.obj = String.valueOf(mPresentSize);
                                            // Each PROGRESS message carries the running byte total
                                            // as a string, because the Handler expects a String
                                            // obj.
                                            mHandler.sendMessage(presentSize);
                                            socketClient.sendData(Arrays.copyOf(sendData, length));
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    ToastUtil.showLog(TAG, "send path");
                                }
                                mUpgradeReturnCount = 0;
                            }
                        }, 5000, 5000);
                        ToastUtil.showLong(FirmwareUpgradeActivity.this,"可以松开按键");
                        ToastUtil.showLog(TAG,"可以松开按键");
                    }
                    break;
                case PROGRESS:
                    long progressVal = Long.parseLong(result);
                    // Multiplies before dividing so integer division doesn't drop to zero. For
                    // example, 2400 of 4800 bytes gives 240000 / 4800 = 50.
                    int progress = (int) (progressVal * 100 / mTotalSize);
                    // mDonutProgress exists only after showAlertDialog has run, and the
                    // UPLOAD_FILE message is posted before any PROGRESS message.
                    mDonutProgress.setProgress(progress);
                    break;
                case UPLOAD_FILE:
                    // Opens a fresh progress dialog for the upload, closing any earlier one first.
                    dismissDialog();
                    dismissAlertDialog();
                    showAlertDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取固件新版本信息
     */
    public void getNewVersion() {
        // The reply comes back to mHandler with what set to NEW_VERSION.
        HttpTask task = new HttpTask(new HttpParameter(
                mHandler, HTTPConstant.CTROL_CUBE_VERSION, null,
                NEW_VERSION, 6));
        task.execute();
    }

    private void socketRequestVersion(GateWayInfo mGateWayInfo) {
        if (mGateWayInfo == null || socketClient == null) {
            ToastUtil.showLog(TAG, "socketRequestVersion==null");
            return;
        }
        // The gateway id is turned into hex text between a fixed head and foot. This request
        // differs from the upgrade request only in its last byte before the foot, 08 here and 10
        // there.
        String cmd = "F0F1F2F307200102" + HexUtil.string2HexString(mGateWayInfo.getId()) +
                "00000108F4F5F6F7";
        if (socketClient != null) {
            socketClient.sendData(HexUtil.HexString2Bytes(cmd));
            ToastUtil.showLog("socketRequestVersion", "cmd==" + cmd);
        }
    }

    private void socketRequestUpgrade(GateWayInfo mGateWayInfo) {
        if (mGateWayInfo == null || socketClient == null) {
            ToastUtil.showLog(TAG, "socketRequestVersion==null");
            return;
        }
        // Sent only after the downloaded file's MD5 matches. The gateway's replies then drive the
        // echo and upload steps in the Handler.
        String cmd = "F0F1F2F307200102" + HexUtil.string2HexString(mGateWayInfo.getId()) +
                "00000110F4F5F6F7";
        socketClient.sendData(HexUtil.HexString2Bytes(cmd));
        ToastUtil.showLog("socketRequestUpgrade", "cmd==" + cmd);
    }


    /**
     * 初始化SocketClient并开启
     *
     * @param ip
     * @param port
     */
    private void initSocketClientAndStart(String ip, int port) {
        // The delegate is registered before connect, so onConnected can send the version request
        // as soon as the link is up.
        socketClientCallBack = new SocketClientCallBack();
        socketClient = new SocketClient();                                                   //实例化并初始化SocketClient
        socketClient.registerSocketClientDelegate((SocketClientDelegate) socketClientCallBack);        //注册代理
        // Heartbeat settings: no-reply timeout passed as -1 and a null heartbeat string.
        // Connection timeout is 10 seconds, and packets are split into 4096-byte segments.
        socketClient.getHeartBeatHelper().setRemoteNoReplyAliveTimeout(-1);//设置远端无应答超时时间
        socketClient.getHeartBeatHelper().setSendString(null);//设置心跳包的内容
        socketClient.getAddress().setConnectionTimeout(10000);//设置连接超时时长
        socketClient.getSocketPacketHelper().setSegmentLength(4096); //设置数据包分段长度
        socketClient.getAddress().setRemoteIP(ip);
        socketClient.getAddress().setRemotePort(port);                                            //设置远程主机地址
        socketClient.connect();                                                              //调用connect函数进行连接
    }

    private class SocketClientCallBack implements SocketClientDelegate {
        @Override
        public void onConnected(SocketClient client) {
            // Asks for the current version each time the link comes up, including after an
            // automatic reconnect.
            socketRequestVersion(mGateWayInfo);
        }

        @Override
        public void onDisconnected(SocketClient client) {
            // onDestroy clears socketClient, so a link closed by leaving the screen stays closed.
            if (client != null && socketClient != null) {
                client.connect();                                                              //调用connect函数进行连接
            }
        }

        @Override
        public void onResponse(SocketClient client, SocketResponsePacket responsePacket) {
            try {
                // Runs on the socket's thread. Each chunk is turned into hex text and appended to
                // resultBuffer, because one frame may arrive across several chunks.
                String t = HexUtil.byte2String(responsePacket.getData());
                ToastUtil.showLog(TAG, "dataString==" + t);
                resultBuffer.append(t);
                // Upgrade results are checked on the chunk's decoded text before any framing. A
                // success closes the progress dialog, and either result shows a toast.
                if(StringZhuanHuanUtil.hexStringToString(t).contains("Update_OK")){
                    dismissAlertDialog();
                    ToastUtil.showLong(FirmwareUpgradeActivity.this,"升级成功");
                    return;
                }
                if(StringZhuanHuanUtil.hexStringToString(t).contains("Update_ERR")){
                    dismissDialog();
                    ToastUtil.showLong(FirmwareUpgradeActivity.this,"升级失败");
                    return;
                }
                // Pulls every complete frame out of the buffer and posts each one to the Handler.
                // An unfinished frame stays in the buffer until a later chunk completes it.
                while (true) {
                    if (resultBuffer.length() <= 0) {
                        break;
                    }
                    String cmd = resultBuffer.toString();
                    int head = cmd.indexOf("F0F1F2F3");
                    // The foot is searched for only from the head onward, so a foot marker left
                    // over from an earlier fragment is not paired with a later head.
                    int foot = cmd.indexOf("F4F5F6F7", head);
                    if (head < 0 || foot < 0) {
                        break;
                    }
                    cmd = cmd.substring(head, foot + 8);
                    // Removes the frame and any text before its head. If the buffer held
                    // "xxF0F1F2F3…F4F5F6F7F0F1", only "F0F1" is left.
                    resultBuffer.delete(head, foot + 8);
                    Message message = mHandler.obtainMessage();
                    message.what = SOCKET_RETURN_HANDLE;
                    message.obj = cmd;
                    mHandler.sendMessage(message);
                }
            } catch (Exception e) {
                e.getStackTrace();
                ToastUtil.showLog(TAG, "异常");
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.firmware_version:
                // Clears dialogs, progress, the total size and any pending timer, so a new attempt
                // starts from zero.
                dismissDialog();
                dismissAlertDialog();

                mTotalSize = 0;
                if(mDonutProgress !=null ){
                    mDonutProgress.setProgress(0);
                }
                if(mTimer !=null ){
                    mTimer.cancel();
                }

                // The choice rests only on the two version texts. If both are still empty, they
                // are equal and nothing is downloaded.
                if (!mNowVersionText.getText().toString().equals(mNewVersionText.getText().toString())) {
                    loadFile();
                } else {
                    ToastUtil.showLong(this,"已经是最新版本");
                }
                break;
            default:
                break;
        }
    }

    private void loadFile() {
        // Without the new version's reply there is nothing to download.
        if (mFirmwareUpgrade == null) return;
        showDialog("正在升级");
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Uses the URL from the parsed new-version reply.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mFirmwareUpgrade.getURL()));
        // Downloads only over Wi-Fi and not while roaming. The later visibility setting replaces
        // the earlier one.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("固件下载");
        request.setDescription(getString(R.string.smartHome_is_downloading));// 描述
        request.setAllowedOverRoaming(false);//漫游网络是否可以下载
        //下载完成后仍在通知栏中显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //应用外部文件目录下的Download文件夹
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "/weima/ctrlCube.hex");
        // The download ID returned here is not kept, so the receiver checks every completed
        // download the system reports.
        downloadManager.enqueue(request);
    }

    private class DownLoadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                //拿到本次下载文件的ID
                long downloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                // Looks up the finished file through the same DownloadManager instance, so
                // loadFile must have run first.
                uri = downloadManager.getUriForDownloadedFile(downloadId);
                // A failed download, or one that isn't this screen's, has no file.
                if (uri == null) return;
                String md5 = null;
                try {
                    md5 = getMD5(uri.getPath());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // getMD5 always returns lowercase hex, so the server's value is lowercased to
                // compare. The upgrade request is sent only when they match.
                if (md5 != null && md5.equals(mFirmwareUpgrade.getMd5().toLowerCase())){
                    ToastUtil.showLog(TAG,"socketRequestUpgrade");
                    socketRequestUpgrade(mGateWayInfo);
                }
            }
        }
    }

    private void showAlertDialog() {
        // A new dialog is built on each call, and the field is pointed at it. The progress view is
        // looked up after show() so PROGRESS messages update the visible copy.
        mAlertDialog = new AlertDialog.Builder(this)
                .create();
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_firmware, null);
        mAlertDialog.setView(view);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
        mDonutProgress = view.findViewById(R.id.dialog_firmware_progress);
        ImageButton cancelButton = view.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
    }

    private void dismissAlertDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }


    /**
     * Reads the whole file into one array in 1024-byte steps and returns null if opening or
     * reading fails.
     */
    public static byte[] file2byte(String filePath) {
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            return bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取md5
     *
     * @param filePath
     * @return
     * @throws NoSuchAlgorithmException
     * @throws IOException
     */
    public static String getMD5(String filePath) throws NoSuchAlgorithmException,
            IOException {
        InputStream fis;
        fis = new FileInputStream(new File(filePath));
        StringBuffer fileMd5 = new StringBuffer();
        // Feeds the file through MD5 in 1024-byte reads, so the whole file is never held in
        // memory.
        MessageDigest md = MessageDigest.getInstance("MD5");
        int len;
        byte[] buffer = new byte[1024];
        while ((len = fis.read(buffer)) != -1) {
            md.update(buffer, 0, len);
        }
        byte[] bytes = md.digest();
        for (int i = 0; i < bytes.length; ++i) {
            // Adding 0x100 forces three hex digits, and the first is dropped so each byte gives
            // exactly two. For example, byte 0x0A gives 10 + 256 = 266, which is "10a", then "0a".
            fileMd5.append(Integer.toString((bytes[i] & 0xFF) + 0x100, 16)
                    .substring(1));
        }
        return fileMd5.toString().toLowerCase();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
        dismissAlertDialog();
        // Unregistering here matches the register call in initData.
        if (receiver != null) {
            /*注销广播接收者*/
            unregisterReceiver(receiver);
        }
        // Stops any tick that would otherwise keep resending frames or streaming the file after
        // the screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Disconnecting triggers onDisconnected, which reconnects only while socketClient is
        // non-null.
        if(socketClient!=null){
            socketClient.disconnect();                                                              //断开连接
            socketClient = null;
        }
    }
}
