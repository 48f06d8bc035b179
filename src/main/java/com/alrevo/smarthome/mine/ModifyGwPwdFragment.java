/*
 * Lets the user change the gateway password. modifyPwd checks the three fields and compares the
 * old one with SmartHomeApplication.rawPWD, then sends the new password from a worker thread that
 * polls SocketService's reply buffer. The worker posts what 4 to modiHandler on an "Updete" reply,
 * or what 5 after 8 seconds, and the handler closes the progress dialog and shows a toast. A
 * successful change updates the in-memory passwords in SmartHomeApplication and removes the stored
 * local login entries.
 */
package com.alrevo.smarthome.mine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.FormatUtil;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.MyAlertDialog;
import com.alrevo.smarthome.utils.PWDFormatUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

public class ModifyGwPwdFragment extends com.alrevo.smarthome.BaseFragment {

    private GateWayModifyActivity mContext;
    private View root_view;
    private EditText oldPw;
    private EditText newPw;
    private EditText ensureNewPw;
    /**
     * Run flag of the polling loop, set back to true before each new worker starts.
     */
    boolean cando = true;
    private MyAlertDialog mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = (GateWayModifyActivity) getActivity();
        root_view = inflater.inflate(R.layout.fragment_modify_gw_pwd,
                container, false);
        initUI();
        return root_view;
    }

    private void initUI() {
        findView(R.id.tv_gwPwd_confirm, root_view).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        modifyPwd();
                    }
                });
        oldPw = (EditText) findView(R.id.oldpasswordET, root_view);
        newPw = (EditText) findView(R.id.newpasswordEt1, root_view);
        ensureNewPw = (EditText) findView(R.id.newpasswordEt2, root_view);
    }

    /**
     * 判断用户输入的旧密码是否正确
     */
    private boolean OldpwdIsTrue() {
        // Compares the untrimmed old-password text with rawPWD, both upper-cased, so "abc12"
        // matches a stored "ABC12"; on a mismatch it also posts what 1 to modiHandler.
        if (!oldPw.getText().toString().toUpperCase()
                .equals(SmartHomeApplication.rawPWD.toUpperCase())) {
            Message message = Message.obtain();
            message.what = 1;
            modiHandler.sendMessage(message);
            return false;
        }
        return true;
    }

    // 修改网关密码
    protected void modifyPwd() {
        // The checks run in a fixed order and stop at the first failure. An empty field gets an
        // inline error; after that, mismatched new entries, a wrong old password and a bad new
        // format each get a toast. The empty checks use trimmed text, so a field of only spaces
        // counts as empty, and the old password is compared only once all fields are filled.
        String strOldPW = oldPw.getText().toString().trim();
        String strNewPw = newPw.getText().toString().trim();
        String strNewPw2 = ensureNewPw.getText().toString().trim();
        if (StringUtils.isEmpty(strOldPW)) {
            oldPw.setError(getString(R.string.not_null));
        } else if (StringUtils.isEmpty(strNewPw)) {
            newPw.setError(getString(R.string.not_null));
        } else if (StringUtils.isEmpty(strNewPw2)) {
            ensureNewPw.setError(getString(R.string.not_null));
        } else if (!strNewPw2.equals(strNewPw)) {
            ToastUtil.showShort(getActivity(), getString(R.string.the_new_password_input_is_inconsistent));
        } else if (!OldpwdIsTrue()) {
            ToastUtil.showShort(getActivity(), getString(R.string.old_password_input_error));
        } else if (!checkPWD(strNewPw2)) {
            ToastUtil.showShort(getActivity(), getString(R.string.new_password_format_error));
        } else {
            mDialog = new MyAlertDialog(getActivity(), getResourcesString(R.string.handling));
            mDialog.show();
            cando = true;
            // 发送新密码给网关
            new Thread(new Runnable() {
                private long startTime;
                private long currentTime;
                private String result;
                @Override
                public void run() {
                    // The new password is upper-cased, passed through PWDFormatUtil.formatPWD and
                    // appended to a fixed hex command prefix; encryptTag chooses between
                    // FormatUtil.formatCMD and raw bytes from HexUtil.
                    if (SmartHomeApplication.encryptTag) {
                        SocketService.sendCommand(FormatUtil.formatCMD("50415353574F52444348414E4745" + PWDFormatUtil.formatPWD(newPw.getText().toString().toUpperCase())));
                    } else {
                        SocketService.sendCommand(HexUtil.HexString2Bytes("50415353574F52444348414E4745" + PWDFormatUtil.formatPWD(newPw.getText().toString().toUpperCase())));
                    }

                    startTime = System.currentTimeMillis();
                    // Polls without sleeping: the reply text comes from hexSb decoded to ASCII or
                    // from resultData, and the loop ends on a reply containing "Updete" or once
                    // more than 8000 ms have passed.
                    while (cando == true) {
                        if (SmartHomeApplication.encryptTag) {
                            result = FormatUtil.foramtDecodeResult2ASCII(SocketService.hexSb.toString());
                        } else {
                            result = SocketService.resultData.toString();
                        }
                        if (result != null) {
                            if (result.contains("Updete")) {
                                cando = false;
                                // Stores the formatted password upper-cased, as it was sent, and the
                                // raw password from ensureNewPw as typed. OldpwdIsTrue later
                                // compares against the raw value ignoring case.
                                SmartHomeApplication.LocalLoginPWD = (PWDFormatUtil.formatPWD(ensureNewPw.getText().toString().toUpperCase()));
                                SmartHomeApplication.rawPWD = ensureNewPw.getText().toString();
                                Message message = Message.obtain();
                                message.what = 4;
                                modiHandler.sendMessage(message);
                                //清空本地保存的登录信息
                                SharedPreferences.Editor FilesName = mContext.getSharedPreferences(
                                        "localusercount", Context.MODE_PRIVATE).edit();
                                // Removes the four saved login keys and commits synchronously on
                                // this worker thread.
                                FilesName.remove("localip");
                                FilesName.remove("localpwd");
                                FilesName.remove("gatewayname");
                                FilesName.remove("gatewayid");
                                FilesName.commit();
                                break;
                            }
                        }
                        currentTime = System.currentTimeMillis();
                        if (currentTime - startTime > 8 * 1000) {
                            cando = false;
                            Message message = Message.obtain();
                            message.what = 5;
                            modiHandler.sendMessage(message);
                            break;
                        }
                    }
                }
            }).start();


        }
    }

    /**
     * 修改网关密码处理
     */
    private Handler modiHandler = new Handler() {
        // Runs on the looper of the thread that built the fragment; cases 4, 5 and 6 each close
        // and clear mDialog before their toast.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    ToastUtil.showLong(mContext, R.string.modifypwdok);
                    break;
                case 5:
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    ToastUtil.showLong(mContext, R.string.modifypwdfail);
                    break;
                case 6:
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    ToastUtil.showLong(mContext, R.string.networkerr);
                    break;
            }
        }
    };
    /**
     * Returns true only for a non-empty string made entirely of ASCII digits and letters, and
     * stops at the first other character: "ab12" passes, "ab-12" fails at '-', and "" fails
     * because valid stays false.
     */
    private boolean checkPWD(String pwd) {
        boolean valid = false;
        for (int i = 0; i < pwd.length(); i++) {
            char c = pwd.charAt(i);
            if (c >= '0' && c <= '9'||c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z')
                valid = true;
            else {
                return false;
            }
        }
        if (valid) {
            return true;
        }
        return valid;
    }
}
