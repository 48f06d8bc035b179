/*
 * Lets the user change either the gateway's local password or the gateway name, chosen by the two
 * tab buttons that set tag to 0 or 1. Pressing commit shows a loading dialog and starts a
 * background thread that validates the input, sends a hex command through the host ActivityHome's
 * mSocketService, then polls that service's response buffer until a success marker appears or 8000
 * ms pass. Every outcome is posted as an integer code to modiHandler, which dismisses the dialog
 * and shows the matching toast. On success the saved local login keys are removed and the back
 * stack is popped.
 */
package com.alrevo.smarthome.config;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.util.HexConverter;
import com.alrevo.smarthome.util.HexUtil;
import com.alrevo.smarthome.util.LoadingDialog2;
import com.alrevo.smarthome.util.PasswordFormatter;
import com.alrevo.smarthome.util.ToastUtil;

/**
 * 修改本地密码或名称片段
 */
public class FragmentModiPassWD extends BaseFragment {
    /**
     * Shown on the UI thread just before the commit thread starts; each handler branch dismisses
     * it and sets it to null, so the next commit always creates a fresh one.
     */
    LoadingDialog2 mDialog;
    private Button modipwd, modiname, commit;
    private EditText oldPw;
    EditText newPw, ensureNewPw, newname;
    /**
     * Mode flag: 0 means password change and 1 means name change, set only by the two tab buttons;
     * as an int field it starts at 0, so password mode applies until the name tab is pressed.
     */
    int tag;

    /**
     * Used by both polling loops to end them once more than 8000 ms have passed since the command
     * was sent.
     */
    long startTime, currentTime;
    /**
     * Latest response text read from the socket service in a polling loop; it is checked for the
     * success marker on every pass.
     */
    String result;
    private ActivityHome homeActivity;
    /**
     * Editor for the "localusercount" preferences; it is rebuilt on each success and used to
     * remove the stored local login entries.
     */
    SharedPreferences.Editor localUserCount;

    /**
     * Created when the fragment is constructed, so messages from the commit thread are handled on
     * that thread's looper, where dialogs and toasts can be touched.
     */
    Handler modiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes: 1 wrong old password, 2 new passwords differ, 3 bad password format, 4
            // password changed, 5 password timeout, 6 no socket service, 7 name changed, 8 name
            // timeout, 9 no socket service, 10 name breaks the rule; any other code is ignored.
            switch (msg.what) {
                case 1:
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }

                    // Only these first two codes skip the toast when mContext is null.
                    if (mContext != null) {
                        Toast.makeText(mContext, R.string.pwd_err, Toast.LENGTH_LONG).show();
                    }
                    break;
                case 2:
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    if (mContext != null) {
                        Toast.makeText(mContext, R.string.pwd_not_same, Toast.LENGTH_LONG).show();

                    }
                    break;
                case 3:
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    ToastUtil.showLongToast(mContext, R.string.pwdforamterr);
                    break;
                case 4:
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    ToastUtil.showLongToast(mContext, R.string.modifypwdok);
                    break;
                case 5:
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    ToastUtil.showLongToast(mContext, R.string.modifypwdfail);
                    break;
                case 6:
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    ToastUtil.showLongToast(mContext, R.string.networkerr);
                    break;
                case 7:
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    ToastUtil.showLongToast(mContext, R.string.modinameok);
                    break;
                case 8:
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    ToastUtil.showLongToast(mContext, R.string.modinamefail);
                    break;
                case 9:
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    ToastUtil.showLongToast(mContext, R.string.networkerr);
                    break;
                case 10:
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    ToastUtil.showLongToast(mContext, R.string.gatewaynamerule);
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * 验证旧密码是否正确
     *
     * @return 正确 true 否则false
     */
    final boolean OldpwdIsTrue() {
        // Compares case-insensitively by upper-casing both sides against
        // SmartHomeApplication.rawPWD, so "abc1" matches a stored "ABC1". Called both when the
        // field loses focus and from the commit thread, and it posts code 1 itself before
        // returning false.
        if (!oldPw.getText().toString().toUpperCase().equals(SmartHomeApplication.rawPWD.toUpperCase())) {
            Message msg = Message.obtain();
            msg.what = 1;
            modiHandler.sendMessage(msg);
            return false;
        } else {
            return true;
        }
    }

    // 判断字符串是否数字或字母组成
    final boolean checkPWD(String password) {
        // Returns true only if every character is an ASCII digit or letter: "ab12" gives true,
        // while "ab-1" stops at '-' and gives false. An empty string never enters the loop, so r
        // stays false and the result is false.
        boolean r = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c >= '0' && c <= '9'
                    || (c >= 'a' && c <= 'z')
                    || (c >= 'A' && c <= 'Z')) {
                r = true;
            } else {
                r = false;
                break;
            }
        }
        if (!r) {
            return r;
        }
        return true;
    }

    // 名称格式化
    final String formatGateWayName(String strNull) {
        // Right-pads the name with spaces to exactly 8 characters, for example "Hall" (length 4)
        // becomes "Hall" plus four spaces. Names longer than 8 return null, but the commit path
        // only calls this after limiting the length to 1–8.
        StringBuffer sb = new StringBuffer(strNull);
        int lengths = strNull.length();
        if (lengths <= 8) {
            for (int g = 0; g < (8 - lengths); g++) {
                sb.append(' ');
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        // Wires the two tab buttons and the commit button to this fragment's onClick. All views
        // are looked up from view, so onCreateView must inflate it first.
        super.initViews();
        title.setText(getString(R.string.modifygatewayinfo));

        modipwd = (Button) view.findViewById(R.id.modifypwd_bt);
        modipwd.setOnClickListener(this);
        modiname = (Button) view.findViewById(R.id.modifyname_bt);
        modiname.setOnClickListener(this);

        oldPw = (EditText) view.findViewById(R.id.oldpasswordET);
        // Checks the old password as soon as its field loses focus, so a wrong entry shows a toast
        // before commit is pressed.
        oldPw.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    OldpwdIsTrue();
                }
            }
        });
        newPw = (EditText) view.findViewById(R.id.newpasswordEt1);
        ensureNewPw = (EditText) view.findViewById(R.id.newpasswordEt2);

        newname = (EditText) view.findViewById(R.id.inputnewgatewayname);

        commit = (Button) view.findViewById(R.id.modifypasswordCommit);
        commit.setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an ActivityHome, otherwise this cast throws ClassCastException.
        homeActivity = (ActivityHome) activity;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 确认
            case R.id.modifypasswordCommit:
                mDialog = new LoadingDialog2(getActivity(), "正在处理...");
                mDialog.show();
                // Runs off the UI thread because the polling loops below block for up to about 8
                // seconds.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // 修改密码
                        if (tag == 0) {
                            // Validation order for a password change: old password, then both new
                            // entries equal, then character format, then socket service present;
                            // the first failure posts its code and nothing is sent.
                            if (!OldpwdIsTrue()) {
                                Message msg = Message.obtain();
                                msg.what = 1;
                                modiHandler.sendMessage(msg);
                            } else {
                                if (!newPw.getText().toString()
                                        .equals(ensureNewPw.getText().toString())) {
                                    // 两次密码不一致
                                    Message msg = Message.obtain();
                                    msg.what = 2;
                                    modiHandler.sendMessage(msg);

                                } else {
                                    if (!checkPWD(newPw.getText().toString())) {
                                        Message msg = Message.obtain();
                                        msg.what = 3;
                                        modiHandler.sendMessage(msg);
                                    } else {
                                        if (((ActivityHome) mContext).mSocketService != null) {
                                            //发送命令 更改密码
                                            if(SmartHomeApplication.encryptTag){
                                                String commd= "50415353574F52444348414E4745"
                                                        + PasswordFormatter
                                                        .formatPassword(newPw.getText()
                                                                .toString().toUpperCase());
                                                ((ActivityHome) mContext).mSocketService.sendCommand(HexUtil.toBytesCommand(commd));
                                            }else{
                                                ((ActivityHome) mContext).mSocketService
                                                        .sendCommand(HexConverter
                                                                .hexToBytes("50415353574F52444348414E4745"
                                                                        + PasswordFormatter
                                                                        .formatPassword(newPw.getText()
                                                                                .toString().toUpperCase())));
                                            }

                                            // Marks when the command went out, as the base for the
                                            // 8000 ms timeout below.
                                            startTime = System
                                                    .currentTimeMillis();

                                            // Each pass sleeps 1000 ms, reads the response, checks
                                            // for the marker and then checks the timeout. Starting
                                            // at t=0, the check at about 8000 ms is not yet
                                            // greater than 8000, so the failure code normally
                                            // comes at the pass near 9000 ms, after about nine
                                            // reads.
                                            while (true) {
                                                try {
                                                    Thread.currentThread();
                                                    Thread.sleep(1000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                // The response source follows the same encryptTag
                                                // switch as the send: frames from hexSb are turned
                                                // into text with HexUtil.encodeFrames, otherwise
                                                // resultData is read as plain text.
                                                if(SmartHomeApplication.encryptTag)
                                                {
                                                    result= HexUtil.encodeFrames(((ActivityHome) mContext).mSocketService.hexSb.toString());
                                                }else
                                                {
                                                    result = ((ActivityHome) mContext).mSocketService.resultData
                                                            .toString();
                                                }

                                                Log.d("modiPwdResult",result);
                                                // The marker text "Updete" is matched exactly as
                                                // written; any response containing it counts as
                                                // success.
                                                if (result != null
                                                        && result
                                                        .contains("Updete")) {
                                                    // The new password is stored both formatted
                                                    // (LocalLoginPWD) and raw (rawPWD), so later checks
                                                    // in OldpwdIsTrue compare against the new value.
                                                    SmartHomeApplication.LocalLoginPWD = PasswordFormatter.formatPassword(ensureNewPw
                                                            .getText().toString().toUpperCase());
                                                    SmartHomeApplication.rawPWD = ensureNewPw
                                                            .getText()
                                                            .toString();
                                                    Message msg = Message
                                                            .obtain();
                                                    msg.what = 4;
                                                    modiHandler
                                                            .sendMessage(msg);
                                                    // Removes the saved local IP, password, gateway name
                                                    // and gateway id so a stored login with old data is
                                                    // not reused; commit() writes synchronously on this
                                                    // background thread.
                                                    localUserCount = mContext
                                                            .getSharedPreferences(
                                                                    "localusercount",
                                                                    ActivityHome.MODE_PRIVATE)
                                                            .edit();
                                                    localUserCount
                                                            .remove("localip");
                                                    localUserCount
                                                            .remove("localpwd");
                                                    localUserCount
                                                            .remove("gatewayname");
                                                    localUserCount
                                                            .remove("gatewayid");
                                                    localUserCount.commit();
                                                    // Pops back to the entry second from the top,
                                                    // including it. With 3 entries, entry index 1 and
                                                    // everything above it are removed, leaving 1.
                                                    // Nothing is popped when there are fewer than 2
                                                    // entries.
                                                    int backStackEntryCount = mContext.getSupportFragmentManager().getBackStackEntryCount();
                                                    if (backStackEntryCount >= 2) {
                                                        mContext.getSupportFragmentManager().popBackStack(mContext.getSupportFragmentManager().getBackStackEntryAt(backStackEntryCount - 2).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                                    }

                                                    // Leaves the polling loop once success has been
                                                    // handled, so no timeout code follows.
                                                    break;
                                                }
                                                currentTime = System
                                                        .currentTimeMillis();
                                                // Past 8000 ms without the marker, code 5 is
                                                // reported and polling stops.
                                                if (currentTime - startTime > 8000) {
                                                    Message msg = Message
                                                            .obtain();
                                                    msg.what = 5;
                                                    modiHandler
                                                            .sendMessage(msg);
                                                    break;
                                                }
                                            }
                                        } else {
                                            // When the host has no socket service, no command is
                                            // sent and code 6 is reported.
                                            Message msg = Message
                                                    .obtain();
                                            msg.what = 6;
                                            modiHandler.sendMessage(msg);
                                        }
                                    }
                                }

                            }
                        } else if (tag == 1) {
                            // 修改名称
                            String strNullText = newname.getText()
                                    .toString();
                            // The bracket class accepts letters, digits and the comma character,
                            // and the length checks allow 1 to 8 characters, so formatGateWayName
                            // never returns null here.
                            if (strNullText.matches("[A-Z,a-z,0-9]*")
                                    && strNullText.length() > 0
                                    && strNullText.length() < 9) {
                                if (((ActivityHome) mContext).mSocketService != null) {
                                    // The command is a fixed hex prefix followed by the hex of the
                                    // space-padded 8-character name; encryptTag again chooses the
                                    // byte conversion.
                                    if(SmartHomeApplication.encryptTag){
                                        ((ActivityHome) mContext).mSocketService
                                                .sendCommand(HexUtil.toBytesCommand(
                                                        "5452414E53504E414D45"
                                                                + HexConverter
                                                                .stringToHex(formatGateWayName(newname
                                                                        .getText().toString()))));
                                    }else{
                                        ((ActivityHome) mContext).mSocketService
                                                .sendCommand(HexConverter
                                                        .hexToBytes("5452414E53504E414D45"
                                                                + HexConverter
                                                                .stringToHex(formatGateWayName(newname
                                                                        .getText().toString()))));
                                    }
                                    // This loop has no sleep: it rereads the response continuously
                                    // until it contains "changed!" or more than 8000 ms have
                                    // passed.
                                    startTime = System.currentTimeMillis();
                                    while (true) {
                                        if(SmartHomeApplication.encryptTag){
                                            result=HexUtil.encodeFrames(((ActivityHome) mContext).mSocketService.hexSb.toString());
                                        }else{
                                            result = ((ActivityHome) mContext).mSocketService.resultData.toString();
                                        }

                                        if (result != null
                                                && result.contains("changed!")) {
                                            Message msg = Message
                                                    .obtain();
                                            msg.what = 7;
                                            modiHandler
                                                    .sendMessage(msg);
                                            // Same cleanup as after a password change: the stored
                                            // local login entries are removed and then written
                                            // with commit().
                                            localUserCount = mContext
                                                    .getSharedPreferences(
                                                            "localusercount",
                                                            ActivityHome.MODE_PRIVATE)
                                                    .edit();
                                            localUserCount
                                                    .remove("localip");
                                            localUserCount
                                                    .remove("localpwd");
                                            localUserCount
                                                    .remove("gatewayname");
                                            localUserCount
                                                    .remove("gatewayid");
                                            localUserCount.commit();
                                            // Same back-stack pop as the password path: back to
                                            // the entry second from the top, inclusive, only when
                                            // at least 2 entries exist.
                                            int backStackEntryCount = mContext.getSupportFragmentManager().getBackStackEntryCount();
                                            if (backStackEntryCount >= 2) {
                                                mContext.getSupportFragmentManager().popBackStack(mContext.getSupportFragmentManager().getBackStackEntryAt(backStackEntryCount - 2).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                            }
                                            break;
                                        }
                                        currentTime = System
                                                .currentTimeMillis();
                                        // Past 8000 ms without "changed!", code 8 is reported and
                                        // the loop ends.
                                        if (currentTime - startTime > 8000) {
                                            Message msg = Message
                                                    .obtain();
                                            msg.what = 8;
                                            modiHandler
                                                    .sendMessage(msg);
                                            break;
                                        }
                                    }
                                } else {
                                    // No socket service, so the name command is not sent.
                                    Message msg = Message.obtain();
                                    msg.what = 9;
                                    modiHandler.sendMessage(msg);
                                }
                            } else {
                                // The name failed the character or length rule; nothing is sent.
                                Message msg = Message
                                        .obtain();
                                msg.what = 10;
                                modiHandler.sendMessage(msg);
                            }
                        }
                    }
                }.start();
                break;
            // 修改密码
            case R.id.modifypwd_bt:
                // Switches to password mode: shows the three password fields, hides the name field
                // and highlights this tab.
                tag = 0;
                oldPw.setVisibility(View.VISIBLE);
                newPw.setVisibility(View.VISIBLE);
                ensureNewPw.setVisibility(View.VISIBLE);
                newname.setVisibility(View.GONE);
                modipwd.setBackgroundColor(getResources().getColor(R.color.myblue));
                modiname.setBackgroundColor(getResources().getColor(R.color.grey));
                break;
            // 修改名称
            case R.id.modifyname_bt:
                // Switches to name mode: hides the password fields, shows the name field and
                // highlights this tab.
                tag = 1;
                oldPw.setVisibility(View.GONE);
                newPw.setVisibility(View.GONE);
                ensureNewPw.setVisibility(View.GONE);
                newname.setVisibility(View.VISIBLE);
                modipwd.setBackgroundColor(getResources().getColor(R.color.grey));
                modiname.setBackgroundColor(getResources().getColor(R.color.myblue));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // view must be assigned before initViews runs, because every lookup there goes through it.
        view = inflater.inflate(R.layout.fragment_modifypassword, null);
        initViews();
        return view;
    }
}
