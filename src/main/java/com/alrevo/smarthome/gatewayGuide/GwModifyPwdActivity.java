/*
 * Lets the user change a gateway's password over a direct TCP connection to the gateway's IP.
 * Tapping next runs submitModify, which checks the three fields and then opens a SocketClient. Its
 * onConnected callback sends the change command built from the new and old passwords. onResponse
 * gathers hex frames in mDataBuffer, decodes each one and looks for a success marker. The shared
 * isFirst flag ensures that at most one failure is reported per attempt, either on disconnect or
 * by an 8-second timer that the first non-matching frame starts; mHandler shows that failure, and
 * onStop cancels the timer and closes the socket.
 */
package com.alrevo.smarthome.gatewayGuide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.activity.BaseActivity;
import com.alrevo.smarthome.aircleaner.customView.PasswordEditText;
import com.alrevo.smarthome.aircleaner.fragment.ModifyPwdGuideFragment;
import com.alrevo.smarthome.aircleaner.utils.FormatUtil;
import com.alrevo.smarthome.aircleaner.utils.Globals;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.aircleaner.utils.PWDFormatUtil;
import com.alrevo.smarthome.utils.Constants;
import com.alrevo.smarthome.aircleaner.utils.ScreenUtils;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.remotelogin.GateWayInfo;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

public class GwModifyPwdActivity extends BaseActivity implements View.OnClickListener {

    public static final String CLASSNAME = "GwModifyPwdActivity";

    private static final String TAG = CLASSNAME;

    private RelativeLayout mTitleRelative;

    private TextView mTitleName;
    private ImageView mBackButton;
    private TextView mResetButton;

    private TextView mIdText;

    private PasswordEditText mOldPwdEdit;

    private PasswordEditText mNewPwdEdit;

    private PasswordEditText mNewpwdConfirmEdit;

    private Button mNextButton;

    private SocketClient mSocketClient;

    private String mOldPwd;

    private String mNewPwd;
    private static final int MODIFY = 1;
    private String from;

    private GateWayInfo mGateWayInfo;
    private Timer mTimer;
    /**
     * Set by submitModify for each attempt and cleared by the first of success, disconnect or a
     * non-matching frame. Because only the holder of the true value may post a failure, each
     * attempt reports failure at most once.
     */
    private boolean isFirst;
    /**
     * Makes the guide overlay appear only once per activity instance, on the first gain of focus.
     */
    private boolean isShow = true;
    /**
     * Holds response data as hex text across packets, because a frame may arrive split.
     * submitModify empties it at the start of each attempt.
     */
    private StringBuffer mDataBuffer = new StringBuffer();
    public static final int PASSWORD_MODIFY_FAIL = 3;
    /**
     * Only PASSWORD_MODIFY_FAIL is handled here. It closes the progress dialog, shows the failure
     * toast and stops any pending timer. The messages come from onDisconnected and from the timer
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PASSWORD_MODIFY_FAIL:
                    dismissDialog();
                    ToastUtil.showToast(GwModifyPwdActivity.this, getResources().getString(R.string.modify_pwd_fail));
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_pwd);
        initUI();
        initData();
    }

    /* 根据控件的ID找到相对应的布局中的控件 */
    private void initUI() {
        StatusBarCompat.setStatusBarColor(this, Globals.titleColorId);
        mTitleName = (TextView) findView(R.id.title_name);
        mTitleRelative = (RelativeLayout) findView(R.id.title);
        ImageView functionImg = (ImageView) findView(R.id.img_title_function);
        mTitleName.setText(getResources().getString(R.string.title_modify_gw_pwd));
        mTitleRelative.setBackgroundColor(Globals.titleColorId);
        functionImg.setVisibility(View.GONE);

        mIdText = (TextView) findView(R.id.modify_pwd_id);
        mBackButton = (ImageView) findView(R.id.title_back);
        mResetButton = (TextView) findView(R.id.title_function2);
        mOldPwdEdit = (PasswordEditText) findView(R.id.modify_pwd_old);
        mNewPwdEdit = (PasswordEditText) findView(R.id.modify_pwd_new);
        mNewpwdConfirmEdit = (PasswordEditText) findView(R.id.modify_pwd_new_confirm);
        mNextButton = (Button) findView(R.id.modify_pwd_next);
        mBackButton.setOnClickListener(this);
        mResetButton.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        mResetButton.setVisibility(View.VISIBLE);
    }

    private void initData() {

        Intent intent = getIntent();
        mGateWayInfo = (GateWayInfo) intent.getSerializableExtra("gateway");
        from = getIntent().getStringExtra("from");
        mResetButton.setText(getResources().getString(R.string.reset_pwd));
        if (mGateWayInfo == null) {
            ToastUtil.showLog(TAG, "initData == null");
            return;
        }
        mIdText.setText("控制立方：" + mGateWayInfo.getId());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only when Globals.isNotAddGateway is set. Waiting for focus means the layout has
        // been measured, so the old-password field has a real window position.
        if (hasFocus && isShow && Globals.isNotAddGateway) {
            isShow = false;
            showGuideFragment();
        }
    }

    private void showGuideFragment() {
        ModifyPwdGuideFragment guideFragment = ModifyPwdGuideFragment.newInstance(this);
        guideFragment.show(getSupportFragmentManager(), "");
        int location[] = new int[2];
        mOldPwdEdit.getLocationInWindow(location);
        // Places the guide 12dp right of and below the field's window position, with the y value
        // reduced by the status bar height. For example, at density 3 with the field at (0, 300)
        // and a 72px status bar, the result is (36, 264).
        guideFragment.setLocation(location[0] + ScreenUtils.dip2px(this, 12.0F),
                location[1] + ScreenUtils.dip2px(this, 12.0F) - ScreenUtils.getStatusBarHeight(this));
    }

    /**
     * Each attempt creates a new client and delegate. The command is sent from onConnected once
     * the connection succeeds within the 10-second timeout, not here.
     */
    private void initSocketClientAndStart(String ip, int port) {
        SocketClientCallBack mSocketClientCallBack = new SocketClientCallBack();
        mSocketClient = new SocketClient();
        mSocketClient.registerSocketClientDelegate(mSocketClientCallBack);
        mSocketClient.getAddress().setConnectionTimeout(10 * 1000);
        mSocketClient.getAddress().setRemoteIP(ip);
        mSocketClient.getAddress().setRemotePort(port);
        mSocketClient.connect();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever comes back, for example AddGwActivity after a successful change, this screen
        // also closes, whatever the result code.
        finish();
    }

    /**
     * 校验密码格式并且发送修改密码指令
     */
    private void submitModify() {

        mOldPwd = mOldPwdEdit.getText().toString();
        mNewPwd = mNewPwdEdit.getText().toString();
        String newPwdConfirm = mNewpwdConfirmEdit.getText().toString();

        if (TextUtils.isEmpty(mOldPwd)) {
            ToastUtil.showToast(this, getResources().getString(R.string.old_pwd_not_null));
            return;
        }
        if (TextUtils.isEmpty(mNewPwd)) {
            ToastUtil.showToast(this, getResources().getString(R.string.new_pwd_not_null));
            return;
        }

        // Only the new password has a minimum length. For example, "abc" is rejected here.
        if (mNewPwd.length() < 4) {
            ToastUtil.showToast(this, getResources().getString(R.string.pwd_length));
            return;
        }
        if (!newPwdConfirm.equals(mNewPwd)) {
            ToastUtil.showToast(this, getResources().getString(R.string.pwd_not_match));
            return;
        }

        // Runs after the match check, so only a confirmed value is tested for letters and digits.
        if (!checkPWD(newPwdConfirm)) {
            ToastUtil.showToast(this, getResources().getString(R.string.pwd_form_error));
            return;
        }
        showDialog(getResources().getString(R.string.modifying));
        // Resets the state for each attempt: isFirst arms the one-time failure report, the buffer
        // drops leftovers from an earlier connection, and an old timer is cancelled so it cannot
        // fail this attempt.
        isFirst = true;
        mDataBuffer.delete(0, mDataBuffer.length());
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mGateWayInfo == null) {
            ToastUtil.showLog(TAG, "submitModify == null");
            return;
        }
        // The IP comes from the GateWayInfo passed in the intent, and the port is fixed.
        initSocketClientAndStart(mGateWayInfo.getIp(), Constants.GATEWAY_PORT);

    }

    /**
     * 发送modifylocate到硬件。
     *
     * @param client  本地的socketClient对象，和硬件进行交互的接口
     * @param pwd     用户输入的新密码。
     * @param oldPWD  用户输入的旧密码。
     */
    private void sendModifyLocate(SocketClient client, String pwd, String oldPWD) {
        // With Globals.encryptTag set, the prefix plus the formatted new password goes to
        // FormatUtil.formatCMD, keyed by the formatted old password. Otherwise the same hex text
        // is turned into raw bytes and sent as it is. Both passwords are upper-cased before
        // formatting.
        if (Globals.encryptTag) {
            // 用旧密码对Modify指令进行加密后发送
            String result = "50415353574F52444348414E4745" + PWDFormatUtil.formatPWD(pwd.toUpperCase());
            client.sendData(FormatUtil.formatCMD(result,
                    PWDFormatUtil.formatPWD(oldPWD.toUpperCase())));
        } else {
            client.sendData(HexUtil.HexString2Bytes("50415353574F52444348414E4745" + PWDFormatUtil.formatPWD(pwd.toUpperCase())));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_function2:
                Intent intent = new Intent(this, GwResetPwdHelpActivity.class);
                startActivity(intent);
                break;
            case R.id.modify_pwd_next:
                submitModify();
                break;
        }
    }

    /**
     * 校验修改的密码格式
     *
     * @param PWD 需要被校验的密码
     * @return true通过验证，false未通过验证
     */
    private boolean checkPWD(String PWD) {
        // Returns true only when every character is an ASCII letter or digit. An empty string
        // gives false because the loop never sets the flag. For example, "ab1" passes, while
        // "ab-1" stops at '-'.
        boolean reslut = false;
        for (int i = 0; i < PWD.length(); i++) {
            char c = PWD.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                reslut = true;
            } else {
                reslut = false;
                break;
            }
        }
        if (reslut) {
            return true;
        }
        return reslut;
    }

    /**
     * The socket library calls these methods. onConnected sends the command, onResponse parses the
     * replies, and onDisconnected reports a failure if the attempt is still open.
     */
    private class SocketClientCallBack implements SocketClientDelegate {

        @Override
        public void onConnected(final SocketClient client) {
            // Uses the values that submitModify saved, not the current text in the boxes.
            sendModifyLocate(client, mNewPwd, mOldPwd);
        }

        @Override
        public void onDisconnected(SocketClient client) {
            ToastUtil.showLog(TAG, "SocketClientCallBack onDisconnected");
            // Once isFirst is false, a disconnect posts nothing. This covers the client's own
            // disconnect after success and any drop after the timer has started.
            if (isFirst) {
                isFirst = false;
                mHandler.sendEmptyMessage(PASSWORD_MODIFY_FAIL);
            }
        }

        @Override
        public void onResponse(SocketClient client, SocketResponsePacket responsePacket) {

            // Ignores packets that arrive after the client has dropped.
            if (client == null || client.isDisconnected()) {
                return;
            }
            try {
                byte[] message = responsePacket.getData();
                StringBuffer sb = new StringBuffer();
                String result = sb.append(HexUtil.byte2String(message)).toString();
                String decodeResult = null;
                ToastUtil.showLog(TAG, "result==" + result);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // Data is appended before parsing, so a frame split across packets is completed by
                // a later one.
                mDataBuffer.append(result);
                // 从缓冲区中取出以F0F1F2F3开头、F4F5F6F7结尾的完整数据帧
                while (true) {

                    int index = mDataBuffer.length();
                    if (index <= 0) {
                        break;
                    }
                    int indexStart = mDataBuffer.indexOf("F0F1F2F3");
                    int indexEnd = mDataBuffer.indexOf("F4F5F6F7");
                    // A frame runs from the first start marker through the first end marker and
                    // its 8 characters. For example, a start at 0 and an end at 40 gives
                    // substring(0, 48), and those characters are then removed so the loop can find
                    // the next frame. If either marker is missing, the data stays in the buffer
                    // for the next packet.
                    if (indexStart >= 0 && indexEnd >= 0) {
                        String useData = mDataBuffer.substring(indexStart, indexEnd + 8);
                        Log.e(TAG, "useData=" + useData);
                        mDataBuffer.delete(indexStart, indexEnd + 8);
                        if (Globals.encryptTag) {
                            // Decryption uses the current text of the old-password field rather
                            // than mOldPwd.
                            decodeResult = FormatUtil.foramtDecodeResult2ASCII(useData, mOldPwdEdit.getText().toString());
                        } else {
                            try {
                                decodeResult = new String(HexUtil.HexString2Bytes(useData), "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        // A frame counts as success only if its decoded text contains "Updete"; a
                        // failed UTF-8 decode leaves it null.
                        if (decodeResult != null && decodeResult.contains("Updete")) {
                            isFirst = false;
                            dismissDialog();
                            ToastUtil.showToast(GwModifyPwdActivity.this, getResources().getString(R.string.modify_pwd_success));
                            // With no "from" value the method returns here, before the disconnect
                            // below.
                            if(TextUtils.isEmpty(from)){
                                ToastUtil.showLog(TAG,"onResponse == null");
                                return;
                            }
                            // When coming from the Wi-Fi setup flow, the next step is adding the
                            // gateway. That screen's result then closes this one through
                            // onActivityResult.
                            if (from.equals("GwWifiSettingActivity")) {
                                Intent intent = new Intent(GwModifyPwdActivity.this, AddGwActivity.class);
                                intent.putExtra("oprType", "add");
                                intent.putExtra("from", "GwModifyPwdActivity");
                                intent.putExtra("gateway", mGateWayInfo);
                                startActivityForResult(intent, 0);
                            } else {
                                finish();
                            }
                            if (client != null) {
                                client.disconnect();
                            }
                        } else {
                            // The first non-success frame starts an 8-second timer that posts the
                            // failure. Later non-success frames start no more timers, because
                            // isFirst is now false.
                            if (isFirst) {
                                isFirst = false;
                                mTimer = new Timer();
                                mTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        Message msg = mHandler.obtainMessage();
                                        msg.what = PASSWORD_MODIFY_FAIL;
                                        mHandler.sendMessage(msg);
                                    }
                                }, 8 * 1000);
                            }
                        }
                    } else {
                        break;
                    }
                }

            } catch (Exception e) {
                e.getStackTrace();
                ToastUtil.showLog(TAG, getString(R.string.abnormal));
            }
        }
    }

    @Override
    protected void onStop() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mSocketClient != null) {
            mSocketClient.disconnect();
        }
        super.onStop();
    }
}
