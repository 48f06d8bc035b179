package com.alrevo.smarthome.reuse;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.rcdev.FragmentEditKey;
import com.alrevo.smarthome.rcdev.FragmentRCPanel;
import com.alrevo.smarthome.rcdev.RcDevActivity;
import com.alrevo.smarthome.rcdev.template.IRLogicImpl;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.ClickEffectUtil;
import com.alrevo.smarthome.utils.FormatUtil;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.common.utils.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * Action dialog for one remote-control key, offering learn, edit, delete and cancel. The key and
 * device values arrive as arguments, while the unique key is held in a static field. Learn sends a
 * __STUDY command through SocketService. A background thread then polls SocketService's response
 * buffers for a result marker and posts a code to AlertHandler, which shows a toast on the main
 * thread and closes the host's searching dialog. Edit and delete are made visible only when isFix
 * is the string "false".
 */
public class KeyEditDialog extends DialogFragment implements OnClickListener {
    private String keyName;
    private String devName;
    private String keyMark;
    private int devId;
    private String devMark ;
    private int keyId;
    /**
     * Static, so every instance and the static AlertHandler share the host from the most recent
     * onAttach.
     */
    private static RcDevActivity mContext;
    private SmartHomeDAO dao;
    protected TextView deleteTv;
    protected TextView resetTv;
    /**
     * Set by newInstance instead of through the arguments, so all instances see the value from the
     * most recent newInstance call. The delete path and the encrypted learn path read it.
     */
    private static String mUniqueKey;
    private String isFix ;
    private AlertHandler alertHandler;

    /*
     * 获取实例
     */
    public static KeyEditDialog newInstance(int keyId, String keyName, int devId, String devName, String isFix,String unique ) {
        KeyEditDialog dialog = new KeyEditDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("keyId",keyId);
        bundle.putString("keyName", keyName);
        bundle.putInt("devId", devId);
        bundle.putString("devName", devName);
        bundle.putString("isFix", isFix);
        mUniqueKey = unique;
        // onCreateDialog does not read this marker.
        bundle.putString("fromwhere", "KeyEditDialog");
        dialog.setArguments(bundle);
        return dialog;
    }
    
    /*
     * 创建Handler
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handler's no-argument constructor binds to the looper of the thread that creates it, so
        // created here the handler runs handleMessage on the main thread even though the polling
        // thread posts to it.
        alertHandler = new AlertHandler(this);
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = (RcDevActivity) activity;
        // dao must exist before onCreateDialog, which uses it to look up the device mark.
        dao = new SmartHomeDAO(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 获取发送过来的键id以及模式
        keyId = (Integer) getArguments().getInt("keyId");
        keyName = getArguments().getString("keyName");
        devId = getArguments().getInt("devId");
        devName = getArguments().getString("devName");
        isFix = getArguments().getString("isFix");
        // devMark combines devId with the mark stored for this key, and keyMark comes from
        // keyName; both are used only by the unencrypted learn command.
        devMark = FormatUtil.formatDevMark(devId, dao.queryDevMarkByKeyId(keyId));
        keyMark = FormatUtil.formatKeyMark(keyName);

        // 获取视图
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.editdialog, null);
        View keyLearnTv = dialogView.findViewById(R.id.studykey);
        ClickEffectUtil.set(keyLearnTv);
        keyLearnTv.setOnClickListener(this);

        View editKey = dialogView.findViewById(R.id.editKey);
        // Only the exact string "false" shows these options; isFix must not be null, because
        // equals is called on it.
        if(isFix.equals("false")){
            editKey.setVisibility(View.VISIBLE);
            ClickEffectUtil.set(editKey);
            //横线可见
            dialogView.findViewById(R.id.line_edit_1).setVisibility(View.VISIBLE);
        }
        // The listener is attached even when the option stays hidden.
        editKey.setOnClickListener(this);


        View deleteKey = dialogView.findViewById(R.id.deleteKey);
        if(isFix.equals("false")){
            deleteKey.setVisibility(View.VISIBLE);
            ClickEffectUtil.set(deleteKey);
            //横线可见
            dialogView.findViewById(R.id.line_edit_2).setVisibility(View.VISIBLE);
        }
        deleteKey.setOnClickListener(this);

        dialogView.findViewById(R.id.cancel_key_edit).setOnClickListener(this);

        // 获取对话框
        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
        dialog.setTitle(devName + " " + keyName);

        return dialog;
    }

    /*
     * 点击事件监听器
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.cancel_key_edit:
            dismiss();
            break;

        case R.id.editKey:
            FragmentEditKey fgEditKey = new FragmentEditKey();
            Bundle b = new Bundle();
            b.putString("operate", "editKey");
            b.putInt("keyId", keyId);
            fgEditKey.setArguments(b);
            // Opens FragmentEditKey in edit mode for this keyId through the host's
            // replaceFragment, then closes this dialog.
            mContext.replaceFragment(fgEditKey, getString(R.string.FragmentEditKey));
            dismiss();
            break;

        case R.id.deleteKey:
            Toast.makeText(mContext, getResources().getString(R.string.delete), Toast.LENGTH_SHORT).show();
            dao.deleteKey(keyId);
            if (SmartHomeApplication.encryptTag) {
                IRLogicImpl.overwriteUniqueKey(mUniqueKey);
            }
            // The panel must be registered under the FragmentRCPanel tag; its initViews call
            // rebuilds it after the row is deleted.
            FragmentRCPanel fgRCPanel = (FragmentRCPanel) mContext.getSupportFragmentManager().findFragmentByTag(getString(R.string.FragmentRCPanel));
            Bundle bundle = new Bundle();
            bundle.putBoolean("isNewAdd", false);
            fgRCPanel.initViews();
            dismiss();
            break;

        case R.id.studykey:
            Log.d("clickedstudy", "点击学习了");
            // In encrypted mode, the command is the hex form of "__STUDY" with the unique key
            // appended, passed through formatCMD. Otherwise it is the platform-default-charset
            // bytes of "__STUDY" followed by devMark and keyMark.
            if (SmartHomeApplication.encryptTag) {
                Log.e("STUDY", mUniqueKey);
                SocketService.sendCommand(FormatUtil.formatCMD(HexUtil.string2HexString("__STUDY") + mUniqueKey));
            } else {
                SocketService.sendCommand(("__STUDY" + devMark + keyMark).getBytes());
            }
            Log.d("clickedstudy", "发送了:" + "__STUDY" + devMark + keyMark);
            ToastUtil.showLong(mContext, R.string.pressankey);
            // Shows the host's searching dialog; the handler's DismissDialog closes it for codes
            // 100, 102, 103 and 105.
            mContext.ShowSearching(getString(R.string.being_learning));
            
            Runnable run = new Runnable() {

                @Override
                public void run() {
                    // Only one Message is sent per thread, because every path that sends it then
                    // reaches the break that ends the loop.
                    Message msg = new Message();
                    startTime = System.currentTimeMillis();
                    // Each pass reads the whole response buffer, decoding hexSb in encrypted mode
                    // or reading resultData otherwise. The markers are checked in this order:
                    // timeout, saved, failed, full, and the first one found wins. If none is
                    // present, polling continues without sleeping until more than 10000 ms have
                    // passed since startTime; for example, at 10001 ms with no marker it sends
                    // code 100, the same as an explicit timeout.
                    for (;;) {
                        String result;
                        if(SmartHomeApplication.encryptTag){
                            result = FormatUtil.foramtDecodeResult2ASCII(SocketService.hexSb.toString());
                        }else{
                            result = SocketService.resultData.toString();
                        }
                        if (result != null) {
                            if (result.contains("Time out!")) {
                                msg.what = 100;
                                alertHandler.sendMessage(msg);
                            } else if (result.contains("IR_Save!")) {
                                msg.what = 102;
                                alertHandler.sendMessage(msg);

                            } else if (result.contains("Failed！Restart!")) {
                                msg.what = 103;
                                alertHandler.sendMessage(msg);

                            } else if (result.contains("Air Full")) {
                                msg.what = 105;
                                alertHandler.sendMessage(msg);

                            } else {
                                currentTime = System.currentTimeMillis();
                                if (currentTime - startTime <= 10000) {
                                    continue;
                                } else {
                                    msg.what = 100;
                                    alertHandler.sendMessage(msg);
                                }

                            }
                            break;
                        }
                    }
                }
            };
            Thread t = new Thread(run);
            // Runs the polling thread at the highest thread priority.
            t.setPriority(Thread.MAX_PRIORITY);
            t.start();
            break;
        }
    }
    /**
     * Written by the polling thread to measure the 10000 ms limit.
     */
    private long startTime;
    private long currentTime;

    /**
     * A static nested class holding only a WeakReference, so queued messages do not keep the
     * dialog reachable. Codes 100, 103 and 105 show a toast and close the searching dialog, 102
     * does the same with a different toast, and 101 only shows a toast. Only codes 102 and 105
     * also close this key dialog, so after a timeout or failure it stays open.
     */
    private static class AlertHandler extends Handler {
        WeakReference<KeyEditDialog> mKeyEditDialog;

        public AlertHandler(KeyEditDialog editDialog) {
            mKeyEditDialog = new WeakReference<KeyEditDialog>(editDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    Toast.makeText(mContext, mContext.getString(R.string.timeout), Toast.LENGTH_SHORT).show();
                    mContext.DismissDialog();
                    break;
                case 101:
                    Toast.makeText(mContext, mContext.getString(R.string.pressankey), Toast.LENGTH_SHORT).show();
                    break;
                case 102:
                    Toast.makeText(mContext, mContext.getString(R.string.studyed), Toast.LENGTH_SHORT).show();
                    mContext.DismissDialog();
                    // get returns null once the dialog has been garbage-collected, in which case
                    // only the toast and the searching-dialog dismissal take effect.
                    KeyEditDialog dialog3 = mKeyEditDialog.get();
                    if (dialog3 != null) {
                        dialog3.dismiss();
                    }
                    break;
                case 103:
                    Toast.makeText(mContext, mContext.getString(R.string.studyFailed), Toast.LENGTH_SHORT).show();
                    mContext.DismissDialog();
                    break;
                case 105:
                    Toast.makeText(mContext, mContext.getString(R.string.studyFull), Toast.LENGTH_SHORT).show();
                    mContext.DismissDialog();
                    KeyEditDialog dialog2 = mKeyEditDialog.get();
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                    break;

                default:
                    break;
            }
        }

    }

}
