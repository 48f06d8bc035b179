/*
 * Lets the user rename the gateway. The confirm button validates the typed name, shows a progress
 * dialog and starts a worker thread that sends a rename command through SocketService and polls
 * its shared reply buffer. The worker reports success or an 8-second timeout to modiHandler as
 * what 7 or 8, and the handler closes the dialog and shows a toast. On success the worker also
 * removes the saved local login entries from the preferences.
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
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

public class ModifyGwNameFragment extends com.alrevo.smarthome.BaseFragment {

    private GateWayModifyActivity mContext;
    private View root_view;
    private EditText edt_name;
    private MyAlertDialog mDialog;
    private long startTime;
    private long currentTime;
    private String result;
    /**
     * Run flag of the worker's polling loop, set back to true before each poll starts.
     */
    boolean cando = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = (GateWayModifyActivity) getActivity();
        root_view = inflater.inflate(R.layout.fragment_modify_gw_name,
                container, false);
        initUI();
        return root_view;
    }

    private void initUI() {
        edt_name = (EditText) findView(R.id.edt_gwName, root_view);
        // 确定修改网关名字 通知网关修改
        findView(R.id.tv_gwName_confirm, root_view).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String name = edt_name.getText().toString().trim();
                        if (StringUtils.isEmpty(name)) {
                            edt_name.setError(getString(R.string.not_null));
                        } else if (name.matches("[A-Z,a-z,0-9]*") && name.length() > 0 && name.length() < 9) {
                            // The regex accepts 1 to 8 characters of letters, digits and commas,
                            // since the comma sits inside the character class: "Home1" passes, "my
                            // home" fails on the space, and nine characters fail because
                            // formatGateWayName pads to exactly eight.
                            mDialog = new MyAlertDialog(getActivity(),
                                    getResourcesString(R.string.handling));
                            mDialog.show();
                            // The send and the polling loop block for up to eight seconds, so they
                            // run off the UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    modifyName(name);
                                }
                            }).start();
                        } else {
                            edt_name.setError(getString(R.string.incorrect_format));
                        }
                    }
                });

    }

    protected void modifyName(String name) {
        // 发送name给网关
        if (SmartHomeApplication.encryptTag) {
            // The command is a fixed hex prefix followed by the hex of the padded name; with
            // encryptTag it goes through FormatUtil.formatCMD, otherwise the hex string is turned
            // into raw bytes.
            SocketService
                    .sendCommand(FormatUtil
                            .formatCMD("5452414E53504E414D45"
                                    + HexUtil
                                    .string2HexString(formatGateWayName(name))));
        } else {
            SocketService
                    .sendCommand(HexUtil
                            .HexString2Bytes("5452414E53504E414D45"
                                    + HexUtil
                                    .string2HexString(formatGateWayName(name))));
        }
        startTime = System.currentTimeMillis();
        cando = true;
        // Re-reads the socket buffer without sleeping (hexSb decoded to ASCII in encrypted mode,
        // resultData as is otherwise) until the text contains "changed!" or more than 8 * 1000 =
        // 8000 ms have passed since startTime.
        while (cando == true) {
            if (SmartHomeApplication.encryptTag) {
                result = FormatUtil.foramtDecodeResult2ASCII(SocketService.hexSb.toString());
            } else {
                result = SocketService.resultData.toString();
            }
            if (result != null) {
                if (result.contains("changed!")) {
                    cando = false;
                    Message message = Message.obtain();
                    message.what = 7;
                    modiHandler.sendMessage(message);
                    //清空本地保存的登录信息
                    SharedPreferences.Editor FilesName = mContext.getSharedPreferences(
                            "localusercount", Context.MODE_PRIVATE).edit();
                    // Removes the four saved login keys; commit writes synchronously on this
                    // worker thread.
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
                message.what = 8;
                modiHandler.sendMessage(message);
                break;
            }
        }
    }

    // 修改网关名称处理
    private Handler modiHandler = new Handler() {
        // Created with the no-argument constructor, so it handles messages on the looper of the
        // thread that builds the fragment; the worker uses it to hand dialog and toast work to
        // that thread.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 7:
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    ToastUtil.showLong(mContext, R.string.modinameok);
                    break;
                case 8:
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    ToastUtil.showLong(mContext, R.string.modinamefail);
                    break;
            }
        }
    };

    /**
     * 格式化网关名称输入
     */
    private String formatGateWayName(String name) {
        // Pads with spaces (0x20) to exactly eight characters, so "Home1" becomes "Home1" plus
        // three spaces; a name longer than eight returns null, which the length check in the click
        // handler keeps from happening.
        StringBuffer buffer = new StringBuffer(name);
        int length = name.length();
        if (length > 8) {
            return null;
        }
        for (int i = 0; i < 8 - length; i++) {
            buffer.append((char) 0x20);
        }
        return buffer.toString();
    }

}
