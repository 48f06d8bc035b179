/*
 * Lets the user add or remove LED devices to or from one group, received as the "group" fragment
 * argument, and shows each device's membership as a checkbox and a delay label. Row taps, the
 * context menu and the refresh button build hex command strings and send them through
 * SocketService. Worker threads then poll the text of SocketService.hexSb for expected hex
 * patterns within a time limit. They report back as numbered messages to bindHandler, which
 * updates the local device–group relation records, the per-row checkedState overrides and the
 * progress dialog. ondevList, bindList, recheckList, checkedState and the selection fields are
 * shared between the UI thread and these workers.
 */
package com.alrevo.smarthome.irc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.DevGroupRelationInfo;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.DevGroupInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.Group;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.reuse.LoadingDialog;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.AlertDialogUtil;
import com.alrevo.smarthome.utils.DateUtil;
import com.alrevo.smarthome.utils.FormatUtil;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.wheel.ArrayWheelAdapter;
import com.alrevo.smarthome.wheel.OnWheelScrollListener;
import com.alrevo.smarthome.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class FragmentIRCToLight extends BaseFragment {
    protected static final String TAG = "FragmentIRCToLight";


    /**
     * Set from the "group" argument in onCreateView. Its id is embedded in every command and reply
     * pattern and keys the relation records, so every method here needs it non-null.
     */
    private Group group;
    private SmartHomeDAO dao;
    /**
     * Rows shown by the adapter, filled by prepareData. Handler cases 10 and 13 clear and refill
     * it in place, so the adapter keeps the same list reference.
     */
    private ArrayList<ONDev> ondevList = new ArrayList<ONDev>();
    //批量操作成功的灯列表
    private ArrayList<ONDev> bindList = new ArrayList<ONDev>();
    private DevGroupRelationInfo mDevGr;

    private TextView saveTv;
    private TextView tv_time;
    private ListView ondevListView;
    public SQLiteDatabase mDB = SmartHomeApplication.getInstance().smartHomeDB;
    /**
     * Device of the last tapped row, set by IsClick. The single add/remove pollers and handler
     * cases 1 and 2 read it, so it must be set before those threads start.
     */
    private ONDev selectedONDev;

    private Message mMessage;
    private String result;
    /**
     * currPosition, mtb and delayTextView are taken from the tapped row in onItemClick before
     * IsClick runs. Handler cases 1 to 3 update exactly that row when the reply arrives.
     */
    private int currPosition;
    private CheckBox mtb;
    private LoadingDialog loadingDialog;
    private long startTime;
    private long currentTime;
    private TextView tv;
    private Dialog mydialog;
    /**
     * Set to 1 by bind-all and to 0 by unbind-all in the context menu. Handler case 10 uses it to
     * choose between the bind and the unbind wording of the result.
     */
    private int operateTag;
    private TextView delayTextView;
    /**
     * Per-row override holding "true", "false" or null, indexed like ondevList. In getView a
     * non-empty entry wins over the device's group id. It is sized once in the adapter constructor
     * and reset to nulls by refreshData.
     */
    private String[] checkedState;
    private RcDevListAdapter rcDevAdapter;
    /**
     * Cleared by onStop and onDestroy and set again by onResume. The batch loop in setBind and the
     * full check in checkStateRunnable stop before the next device once it is false.
     */
    private boolean loop = true;
    /**
     * Devices whose state query got no usable reply in processCheckresult. Handler case 12 queries
     * them again and case 13 lists any that are still left.
     */
    private ArrayList<ONDev> recheckList = new ArrayList<ONDev>();
    private boolean isChecking = true;
    /**
     * Delay in seconds as a decimal string, set from the wheel in onScrollingFinished; the default
     * "40" is the value the auto-mode entry maps to. IsClick divides it by 5 for the command, and
     * it is stored as the delay of newly saved relation records.
     */
    private String WheelTag = "40";
    private WheelView timePicker;
    private ArrayWheelAdapter adapter;
    private Message msg;
    private int selectedPosition;

    /**
     * Receives results from the worker threads by message code and does all view and dialog work
     * for them. Because it is created in a field initializer, it binds to the looper of the thread
     * that builds the fragment, which must be the UI thread for these view calls.
     */
    private Handler bindHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Single add confirmed. A relation record is saved only when none exists for this
                // device and group, so repeating a bind leaves the stored delay unchanged.
                case 1:
                    //设置场景成功后则更新本地相应设备的场景
                    mDevGr = DevGroupInfoDbUtil.findByDevIdGroupId(selectedONDev.getId(), group.id);
                    if (mDevGr == null) {
                        DevGroupRelationInfo info = new DevGroupRelationInfo();
                        info.setGwId(SmartHomeApplication.gateWayMAC);
                        info.setDevId(selectedONDev.getId());
                        info.setGroupId(group.id);
                        info.setDelay(WheelTag);
                        DevGroupInfoDbUtil.save(info);
                    }
                    mtb.setChecked(true);
                    checkedState[currPosition] = "true";
                    String timeStr2String = "";
                    // An empty WheelTag gives a blank label; otherwise the seconds string is
                    // formatted by DateUtil. A formatted "40s", the auto-mode delay, is also shown
                    // blank, the same as in getView.
                    if (StringUtils.isEmpty(WheelTag)) {
                        timeStr2String = "";
                    } else {
                        timeStr2String = DateUtil.SecondStr2String(WheelTag);
                    }
                    if (timeStr2String.equals("40s")) {
                        delayTextView.setText("");
                    } else {
                        delayTextView.setText(timeStr2String);
                    }
                    dismissProcessingDialog();
                    break;
                case 2:
                    //取消场景成功后则更新本地相应设备的场景
                    DevGroupInfoDbUtil.deleteByDevIdGroupId(selectedONDev.getId(), group.id);
                    // The row's checkbox and override go to unchecked and its delay label is
                    // cleared, so the row shows no delay until a new bind.
                    mtb.setChecked(false);
                    checkedState[currPosition] = "false";

                    delayTextView.setText("");
                    dismissProcessingDialog();
                    break;
                case 3:
                    // Sent when the reply holds the fixed not-existed marker. The row is shown
                    // unchecked, but unlike case 2 the stored relation record is left as it is.
                    mtb.setChecked(false);
                    checkedState[currPosition] = "false";

                    dismissProcessingDialog();
                    ToastUtil.showLong(mContext, R.string.notexist);
                    break;
                case 4:
                    //无响应时的操作
                    dismissProcessingDialog();
                    ToastUtil.showLong(mContext, R.string.noresponse);
                    break;
                // Posted by waitRunnable one second after it starts; it only closes the dialog.
                case 5:
                    dismissProcessingDialog();
                    break;
                case 6:
                    // Cases 6 and 7 come from processCheckresult after it has changed a device's
                    // group id. Redrawing lets getView pick up the new checkbox state.
                    rcDevAdapter.notifyDataSetChanged();
                    break;
                case 7:
                    rcDevAdapter.notifyDataSetChanged();
                    break;
                case 8:
                    ToastUtil.showLong(mContext, R.string.bindtimeout);
                    break;
                case 9:
                    // Batch progress from setBind, with obj such as "3/10" appended to the
                    // processing text.
                    tv.setText(getString(R.string.processing) + (String) msg.obj);
                    break;
                case 10:
                    // End of setBind. A device counts as failed when no entry of bindList has its
                    // MAC. For example, 5 devices with 3 confirmed shows 2, then the failure text,
                    // then the names in list form such as [A, B]. When bindList is at least as
                    // large as ondevList, only the success toast appears. refreshData then
                    // rebuilds the rows from the database.
                    dismissProcessingDialog();
                    if (operateTag == 0) {
                        if (ondevList.size() > bindList.size()) {
                            ArrayList<String> failureList = new ArrayList<String>();
                            for (ONDev ondev : ondevList) {
                                boolean bindCheckTag = false;
                                for (ONDev bindminiLed : bindList) {
                                    if (ondev.getMac().equals(bindminiLed.getMac())) {
                                        bindCheckTag = true;
                                        break;
                                    }
                                }
                                if (!bindCheckTag) {
                                    failureList.add(ondev.getName());
                                }
                            }
                            AlertDialogUtil.oneButtonShowMessageDialog(getActivity(), getResourcesString(R.string.unbindresult)
                                    , failureList.size() + getResourcesString(R.string.unbindfailure) + failureList);
                        } else {
                            ToastUtil.showLong(mContext, ondevList.size() + getResourcesString(R.string.unbindsuccessful));
                        }
                    } else {
                        if (ondevList.size() > bindList.size()) {
                            ArrayList<String> failureList = new ArrayList<String>();
                            for (ONDev ondev : ondevList) {
                                boolean bindCheckTag = false;
                                for (ONDev bindminiLed : bindList) {
                                    if (ondev.getMac().equals(bindminiLed.getMac())) {
                                        bindCheckTag = true;
                                        break;
                                    }
                                }
                                if (!bindCheckTag) {
                                    failureList.add(ondev.getName());
                                }
                            }
                            AlertDialogUtil.oneButtonShowMessageDialog(getActivity(), getResourcesString(R.string.bindresult)
                                    , failureList.size() + getResourcesString(R.string.bindfailure) + failureList);
                        } else {
                            ToastUtil.showLong(mContext, ondevList.size() + getResourcesString(R.string.bindsuccessful));
                        }
                    }
                    refreshData();
                    break;
                case 11:
                    // Progress text from a state check: the query label followed by a count such
                    // as "4/12".
                    tv.setText((String) msg.obj);
                    break;
                case 12:
                    // End of the full check. Devices with no usable reply are queried once more,
                    // using a copy of recheckList. The copy is needed because CheckRunnable clears
                    // recheckList at its start and refills it with the devices that fail again.
                    tv.setText((String) msg.obj);
                    dismissProcessingDialog();
                    if (recheckList.size() > 0) {
                        ShowProcessing(getActivity().getString(R.string.select_state));
                        ArrayList<ONDev> list = new ArrayList<ONDev>();
                        list.addAll(recheckList);
                        new Thread(new CheckRunnable(list)).start();
                    }
                    break;
                case 13:
                    // End of the recheck. The rows are rebuilt from the relation records that
                    // checkBindState wrote, and the names still in recheckList are listed. No
                    // further round is started.
                    ondevList.clear();
                    prepareData();
                    rcDevAdapter.notifyDataSetChanged();
                    tv.setText((String) msg.obj);
                    dismissProcessingDialog();
                    if (recheckList.size() > 0) {
                        List<String> recheckString = new ArrayList<String>();
                        for (ONDev ondev : recheckList) {
                            recheckString.add(ondev.getName());
                        }
                        AlertDialogUtil.oneButtonShowMessageDialog(getActivity(), getActivity().getString(R.string.select_result),
                                getString(R.string.query_complete) + recheckList.size() + getActivity().getString(R.string.device_not_result_group_information)
                                        + recheckString);
                    }
                    break;
                default:
                    break;
            }
        }

        protected void showAlertDialog(String message) {
            // Plain message dialog; both of its buttons only dismiss it.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(message);
            builder.setTitle(R.string.Alert);
            builder.setPositiveButton(R.string.OK, new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

        private void refreshData() {
            // Reloads the rows from the database and wipes every override, so getView falls back
            // to each device's group id. It runs from case 10 after the batch has written its
            // relation changes.
            ondevList.clear();
            prepareData();
            Arrays.fill(checkedState, null);
            rcDevAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Intended for a worker thread: it blocks for one second, then posts code 5 so the dialog
     * closes on the UI thread.
     */
    private Runnable waitRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mMessage = new Message();
            mMessage.what = 5;
            bindHandler.sendMessage(mMessage);
        }
    };


    /**
     * Started by IsClick after the add command is sent. addLed1 polls without sleeping, so it must
     * stay off the UI thread.
     */
    private Runnable addRunnable = new Runnable() {

        private String result;

        @Override
        public void run() {
            addLed1();
        }
    };

    /**
     * Started by IsClick after the remove command is sent; it runs the polling removeLed1 off the
     * UI thread.
     */
    private Runnable removeRunnable = new Runnable() {

        private String result;

        @Override
        public void run() {
            removeLed1();
        }
    };

    /**
     * Sleep-then-check variant of the single remove. It waits a fixed three seconds and reads the
     * decoded buffer once. It posts 2 when the buffer holds the fixed prefix followed by this
     * device's net id and then the group id, 3 for the not-existed marker, and 4 otherwise.
     */
    private void removeLed() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        result = FormatUtil.formatDecodedResult2Hex(SocketService.hexSb.toString());
        // The expected text is the constant, then the net id, then the group id. For example, net
        // id "0A1B" and group id "03" make it end in "0A1B03".
        if (result != null && result.contains("52656D6F76652047726F7570" + selectedONDev.getNetId() + group.id)) {
            mMessage = new Message();
            mMessage.what = 2;
            bindHandler.sendMessage(mMessage);
        } else if (result != null && result.contains("4E4F2045786973746564")) {
            mMessage = new Message();
            mMessage.what = 3;
            bindHandler.sendMessage(mMessage);
        } else {
            mMessage = new Message();
            mMessage.what = 4;
            bindHandler.sendMessage(mMessage);
        }

    }

    /**
     * Polls the decoded buffer in a tight loop. It posts 2 when the remove reply for this device
     * and group appears, 3 when the not-existed marker appears, or 4 once more than 3000 ms have
     * passed since startTime. Each path posts exactly one message and then leaves the loop.
     */
    private void removeLed1() {
        startTime = System.currentTimeMillis();
        while (true) {
            result = FormatUtil.formatDecodedResult2Hex(SocketService.hexSb.toString());
            if (result != null && result.contains("52656D6F76652047726F7570" + selectedONDev.getNetId() + group.id)) {
                // The override is written here on the worker thread before the message is posted;
                // case 2 writes the same value again.
                checkedState[currPosition] = "false";
                mMessage = new Message();
                mMessage.what = 2;
                bindHandler.sendMessage(mMessage);
                break;
            } else if (result != null && result.contains("4E4F2045786973746564")) {
                mMessage = new Message();
                mMessage.what = 3;
                bindHandler.sendMessage(mMessage);
                break;
            } else {
                currentTime = System.currentTimeMillis();
                if (currentTime - startTime > 3000) {
                    mMessage = new Message();
                    mMessage.what = 4;
                    bindHandler.sendMessage(mMessage);
                    break;
                }
            }
        }
    }

    /**
     * Sleep-then-check variant of the single add. It reads once after three seconds and posts 1 if
     * the group reply with the group id followed by the net id is present, else 4. The order here
     * is group id then net id, the reverse of the remove pattern.
     */
    private void addLed() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        result = FormatUtil.formatDecodedResult2Hex(SocketService.hexSb.toString());
        Log.d("BIND RESULT", result);
        if (result != null && result.contains("47726F757020" + group.id + selectedONDev.getNetId())) {
            mMessage = new Message();
            mMessage.what = 1;
            bindHandler.sendMessage(mMessage);
        } else {
            mMessage = new Message();
            mMessage.what = 4;
            bindHandler.sendMessage(mMessage);
        }
    }

    /**
     * Polls until either of two replies appears: the group reply with group id then net id, or a
     * second pattern that also carries the device MAC. If more than 3000 ms pass first, it posts 4
     * and returns without touching checkedState. On success it leaves the loop and posts 1.
     */
    private void addLed1() {
        startTime = System.currentTimeMillis();
        while (true) {
            result = FormatUtil.formatDecodedResult2Hex(SocketService.hexSb.toString());
            if (result != null && result.contains("47726F757020" + group.id + selectedONDev.getNetId())) {
                break;
            } else if (result != null && result.contains("41444442494E44" + group.id + selectedONDev.getNetId() + selectedONDev.getMac())) {
                break;
            } else {
                currentTime = System.currentTimeMillis();
                if (currentTime - startTime > 3000) {
                    mMessage = new Message();
                    mMessage.what = 4;
                    bindHandler.sendMessage(mMessage);
                    return;
                }
            }
        }
        mMessage = new Message();
        mMessage.what = 1;
        bindHandler.sendMessage(mMessage);
        // Set after the message is posted, so case 1 may run first; both of them write "true".
        checkedState[currPosition] = "true";
    }

    /**
     * Batch variant that waits three seconds and reads once. On the group reply it records the
     * device in bindList and saves a relation with the current WheelTag delay if none exists. It
     * posts no message; the caller reports progress.
     */
    private void addLed(ArrayList<ONDev> ondevList, int i) {
        ONDev minilDev = ondevList.get(i);
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        result = FormatUtil.formatDecodedResult2Hex(SocketService.hexSb.toString());
        Log.d("BIND RESULT", result);
        if (result != null && result.contains("47726F757020" + group.id + minilDev.getNetId())) {
            bindList.add(minilDev);

            mDevGr = DevGroupInfoDbUtil.findByDevIdGroupId(minilDev.getId(), group.id);
            if (mDevGr == null) {
                DevGroupRelationInfo info = new DevGroupRelationInfo();
                info.setGwId(SmartHomeApplication.gateWayMAC);
                info.setDevId(minilDev.getId());
                info.setGroupId(group.id);
                info.setDelay(WheelTag);
                DevGroupInfoDbUtil.save(info);
            }
        }
    }

    /**
     * Batch add poller used by setBind. On the reply it adds the device to bindList and saves a
     * relation when none exists. Otherwise it gives up silently after 3000 ms, which leaves the
     * device out of bindList so that case 10 reports it as failed.
     */
    private void addLed1(ArrayList<ONDev> ondevList, int i) {
        ONDev minilDev = ondevList.get(i);
        startTime = System.currentTimeMillis();
        while (true) {
            result = FormatUtil.formatDecodedResult2Hex(SocketService.hexSb.toString());
            if (result != null && result.contains("47726F757020" + group.id + minilDev.getNetId())) {
                bindList.add(minilDev);
                mDevGr = DevGroupInfoDbUtil.findByDevIdGroupId(minilDev.getId(), group.id);
                if (mDevGr == null) {
                    DevGroupRelationInfo info = new DevGroupRelationInfo();
                    info.setGwId(SmartHomeApplication.gateWayMAC);
                    info.setDevId(minilDev.getId());
                    info.setGroupId(group.id);
                    info.setDelay(WheelTag);
                    DevGroupInfoDbUtil.save(info);
                }
                break;
            } else {
                currentTime = System.currentTimeMillis();
                if (currentTime - startTime > 3000) {
                    break;
                }
            }
        }
    }

    /**
     * Batch remove variant that waits three seconds and reads once. On the remove reply the device
     * goes into bindList and its relation record for this group is deleted.
     */
    private void removeLed(ArrayList<ONDev> ondevList, int i) {
        ONDev minilDev = ondevList.get(i);
        startTime = System.currentTimeMillis();
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        result = FormatUtil.formatDecodedResult2Hex(SocketService.hexSb.toString());
        if (result != null && result.contains("52656D6F76652047726F7570" + ondevList.get(i).getNetId() + group.id)) {
            bindList.add(minilDev);
            DevGroupInfoDbUtil.deleteByDevIdGroupId(minilDev.getId(), group.id);
        }
    }

    /**
     * Batch remove poller used by setBind. A confirmed removal also goes into bindList, since that
     * list gathers successes in both directions, and its relation record is deleted. After 3000 ms
     * without the reply it returns with no change.
     */
    private void removeLed1(ArrayList<ONDev> ondevList, int i) {
        ONDev minilDev = ondevList.get(i);
        startTime = System.currentTimeMillis();
        while (true) {
            result = FormatUtil.formatDecodedResult2Hex(SocketService.hexSb.toString());
            if (result != null && result.contains("52656D6F76652047726F7570" + ondevList.get(i).getNetId() + group.id)) {
                bindList.add(minilDev);
                DevGroupInfoDbUtil.deleteByDevIdGroupId(minilDev.getId(), group.id);
                break;
            } else {
                currentTime = System.currentTimeMillis();
                if ((currentTime - startTime) > 3000) {
                    break;
                }
            }
        }
    }

    /**
     * Sends the state query for one device, then blocks in processCheckresult until the device is
     * classified. With encryptTag set, the command also carries the last two MAC characters (a MAC
     * ending "7F" adds "7F") and is built by FormatUtil.formatCMD. Otherwise the plain hex string
     * is converted with HexUtil.
     */
    private void checkBindState(ArrayList<ONDev> ondevList, int i) {
        if (SmartHomeApplication.encryptTag) {
            if (ondevList != null && ondevList.size() >= i) {
                String macId = ondevList.get(i).getMac();
                String string = macId.substring(macId.length() - 2, macId.length());
                byte[] findGroupCmdSend = FormatUtil.formatCMD("5452414E5350" + ondevList.get(i).getNetId() + "4153" + string);
                SocketService.sendCommand(findGroupCmdSend);
            }
        } else {
            byte[] findGroupCmd = HexUtil.HexString2Bytes("5452414E5350" + ondevList.get(i).getNetId() + "4153");
            SocketService.sendCommand(findGroupCmd);
        }
        processCheckresult(ondevList, i);
    }

    /**
     * Reads the reply buffer every 400 ms, decoded when encryptTag is set and raw otherwise. The
     * first matching rule wins. The net id followed by "47", with the group id also present, means
     * the device is in the group. Any other "47" means it is not, and so does the not-existed
     * marker. With no match, count runs from 0 to 7, so about 8 reads (3.2 s) pass before the
     * device is treated as not in the group and put on recheckList.
     */
    private void processCheckresult(ArrayList<ONDev> ondevList, int i) {
        int count = 0;
        while (true) {
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (SmartHomeApplication.encryptTag) {
                result = FormatUtil.formatDecodedResult2Hex(SocketService.hexSb.toString());
            } else {
                result = SocketService.hexSb.toString();
            }
            if (ondevList.get(i).getMac().contains("1609")) {
                System.out.println("");
            }

            if (result != null && result.contains(ondevList.get(i).getNetId() + "47") && result.contains(group.id)) {
                //绑定成功
                ondevList.get(i).setGroupId(group.id);
                // Only a missing relation is created, so an existing record keeps its stored
                // delay.
                mDevGr = DevGroupInfoDbUtil.findByDevIdGroupId(ondevList.get(i).getId(), group.id);
                if (mDevGr == null) {
                    DevGroupRelationInfo info = new DevGroupRelationInfo();
                    info.setGwId(SmartHomeApplication.gateWayMAC);
                    info.setDevId(ondevList.get(i).getId());
                    info.setGroupId(group.id);
                    DevGroupInfoDbUtil.save(info);
                }
                msg = new Message();
                msg.what = 6;
                bindHandler.sendMessage(msg);
                break;
            } else if (result != null && result.contains("47")) {
                ondevList.get(i).setGroupId("");

                DevGroupInfoDbUtil.deleteByDevIdGroupId(ondevList.get(i).getId(), group.id);
                msg = new Message();
                msg.what = 7;
                bindHandler.sendMessage(msg);
                break;
            } else if (result != null && result.contains("4E4F2045786973746564")) {
                ondevList.get(i).setGroupId("");

                DevGroupInfoDbUtil.deleteByDevIdGroupId(ondevList.get(i).getId(), group.id);
                msg = new Message();
                msg.what = 7;
                bindHandler.sendMessage(msg);
                break;
            } else {
                // Reached on the eighth read without a match (count 0 through 7). The device is
                // unset locally and its relation deleted, as if it were not in the group.
                if (count == 7) {
                    ondevList.get(i).setGroupId("");
                    //部分状态查询错误的灯，再次查询时出现在列表中
                    recheckList.add(ondevList.get(i));
                    DevGroupInfoDbUtil.deleteByDevIdGroupId(ondevList.get(i).getId(), group.id);
                    msg = new Message();
                    msg.what = 7;
                    bindHandler.sendMessage(msg);
                    break;
                }
                count++;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The DAO is built from the attaching activity before any view is created.
        dao = new SmartHomeDAO(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Appends to ondevList every LED-type component ordered by localized name, skipping those
     * whose version is above 1. Each one that has a relation record for this group is marked
     * checked and given that record's delay. It appends without clearing, so callers clear
     * ondevList first to avoid duplicate rows.
     */
    private void prepareData() {
        List<ONDev> findONDevs = SmartComponentInfoDbUtil.smarts2Ondevs(SmartComponentInfoDbUtil.findByTypeOrderVisible(getString(R.string.LED),
                "name COLLATE LOCALIZED", true));

        Iterator<ONDev> iter = findONDevs.iterator();
        while (iter.hasNext()) {
            ONDev ondev = iter.next();
            if (ondev.getVersion() > 1) {
                iter.remove();
            }
        }

        List<DevGroupRelationInfo> devGroupRelations = DevGroupInfoDbUtil.findByGroupId(group.id);
        for (ONDev ondev : findONDevs) {
            for (DevGroupRelationInfo devGroupRelation : devGroupRelations) {
                if (ondev.getId() == devGroupRelation.getDevId()) {
                    ondev.setGroupId(group.id);
                    ondev.setChecked(true);
                    ondev.setDelay(devGroupRelation.getDelay());

                }
            }
        }

        ondevList.addAll(findONDevs);

    }

    /**
     * Same load, but without the version filter and without copying the checked state or the
     * delay; only the group id is set on related devices.
     */
    private void prepareData1() {
        List<ONDev> findONDevs = SmartComponentInfoDbUtil.smarts2Ondevs(SmartComponentInfoDbUtil.findByTypeOrderVisible(getString(R.string.LED),
                "name COLLATE LOCALIZED", true));
        List<DevGroupRelationInfo> devGroupRelations = DevGroupInfoDbUtil.findByGroupId(group.id);
        for (ONDev ondev : findONDevs) {
            for (DevGroupRelationInfo devGroupRelation : devGroupRelations) {
                if (ondev.getId() == devGroupRelation.getDevId()) {
                    ondev.setGroupId(group.id);
                }
            }
        }
        ondevList.addAll(findONDevs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_dev_correlation, null);
        // The group must be read before prepareData and initViews, which both use group.id.
        group = (Group) getArguments().getSerializable("group");
        prepareData();

        initViews();
        // 仅在首次打开时查询绑定状态
        if (SmartHomeApplication.bindTag == 0) {
            ShowProcessing(getActivity().getString(R.string.select_state));
            new Thread(checkStateRunnable).start();
        }
        // bindTag lives in SmartHomeApplication, not in the fragment, so the automatic check runs
        // only while it is still 0. Later openings rely on the refresh button.
        SmartHomeApplication.bindTag++;
        return view;
    }

    @Override
    public void initViews() {
        super.initViews();
        TextView tv_name = (TextView) view.findViewById(R.id.title_name);
        view.findViewById(R.id.title_back).setOnClickListener(this);

        tv_name.setText(getString(R.string.switchbind) + group.id);
        saveTv = (TextView) view.findViewById(R.id.saveTv);
        saveTv.setText(R.string.refresh);
        saveTv.setOnClickListener(this);
        tv_time = (TextView) view.findViewById(R.id.tv_cd_time);
        ondevListView = (ListView) view.findViewById(R.id.lv_cd_cd);
        // The adapter constructor sizes checkedState from ondevList, so prepareData must have
        // filled the list first.
        rcDevAdapter = new RcDevListAdapter(ondevList);
        rcDevAdapter.notifyDataSetChanged();
        ondevListView.setAdapter(rcDevAdapter);
        ondevListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped row's views and index are stored in fields for the handler, which
                // updates this row when the reply arrives.
                mtb = (CheckBox) view.findViewById(R.id.check_tick);
                currPosition = position;
                delayTextView = (TextView) view.findViewById(R.id.delay);
                IsClick(mtb, position);
            }
        });
        ondevListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {
                AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
                // Item ids 0 and 1 are the cases handled in onContextItemSelected: bind every row
                // or unbind every row.
                menu.add(0, 0, 0, getString(R.string.bind_all));
                menu.add(0, 1, 0, getString(R.string.unbind_all));
            }
        });

        timePicker = (WheelView) view.findViewById(R.id.wv_time);
        timePicker.setCyclic(true);
        // Five wheel entries. onScrollingFinished maps them to WheelTag by matching text: auto
        // mode gives "40", and the 1, 5, 10 and 20 minute entries give "60", "300", "600" and
        // "1200". The labels must contain "1min", "5min" and so on; an entry that matches none
        // leaves WheelTag unchanged.
        String[] desArray = new String[5];
        desArray[0] = getString(R.string.auto_mode);
        desArray[1] = getString(R.string.delay_1min);
        desArray[2] = getString(R.string.delay_5min);
        desArray[3] = getString(R.string.delay_10min);
        desArray[4] = getString(R.string.delay_20min);
        adapter = new ArrayWheelAdapter<String>(desArray, 100);
        timePicker.setAdapter(adapter);
        timePicker.setCurrentItem(0);
        timePicker.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String item = wheel.getAdapter().getItem(wheel.getCurrentItem());
                if (item.contains(getActivity().getString(R.string.auto_mode))) {
                    WheelTag = "40";
                } else if (item.contains("1min")) {
                    WheelTag = "60";
                } else if (item.contains("5min")) {
                    WheelTag = "300";
                } else if (item.contains("10min")) {
                    WheelTag = "600";
                } else if (item.contains("20min")) {
                    WheelTag = "1200";
                }
            }
        });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = menuInfo.position;
        switch (item.getItemId()) {
            case 0:
                operateTag = 1;
                // Every row is marked first so the list shows the target state at once. setBind
                // then sends to each row according to its isChecked flag.
                for (ONDev ondev : ondevList) {
                    ondev.setGroupId(group.id);
                    ondev.setChecked(true);
                }
                rcDevAdapter.notifyDataSetChanged();
                startSetBind();
                break;
            case 1:
                operateTag = 0;
                for (ONDev ondev : ondevList) {
                    ondev.setGroupId(null);
                    ondev.setChecked(false);
                }
                rcDevAdapter.notifyDataSetChanged();
                startSetBind();
                break;
        }
        return true;
    }

    private void startSetBind() {
        // Shows the processing dialog and runs setBind on a new thread over the shared ondevList;
        // the result arrives as message 10.
        ShowProcessing(getString(R.string.processing));
        new Thread() {
            @Override
            public void run() {
                super.run();
                setBind(ondevList);
            }
        }.start();
    }


    public void IsClick(CheckBox tb, int i) {
        // The checkbox still shows the state from before the tap: a checked box means remove, an
        // unchecked one means add. Both commands end with MAC characters 14 and 15, so the MAC
        // must be at least 16 characters long. When check_PowerControllerType returns 1, a second
        // command carrying the group id, net id and full MAC is also sent.
        selectedONDev = ondevList.get(i);

        if (tb.isChecked()) {
            if (check_PowerControllerType(selectedONDev.getMac()) == 1) {
                byte[] b1Send = FormatUtil.formatCMD("5452414E5350" + selectedONDev.getNetId() + "4152" + group.id + selectedONDev.getMac().substring(14,16));
                SocketService.sendCommand(b1Send);

                //解绑联动设备
                byte[] bindsend = FormatUtil.formatCMD("5452414e535052454d42494e44" + group.id + selectedONDev.getNetId() + selectedONDev.getMac());
                SocketService.sendCommand(bindsend);
            } else {
                byte[] b1Send = FormatUtil.formatCMD("5452414E5350" + selectedONDev.getNetId() + "4152" + group.id + selectedONDev.getMac().substring(14,16));
                SocketService.sendCommand(b1Send);
            }
            ShowProcessing(getActivity().getString(R.string.unbind));
            new Thread(removeRunnable).start();

        } else {
            // The delay is sent as seconds divided by 5, in two-digit upper-case hex. For example,
            // "40" gives 8 → "08", "300" gives 60 → "3C", and "1200" gives 240 → "F0". WheelTag
            // must parse as an integer.
            String i0Hex = Integer.toHexString(Integer.parseInt(WheelTag) / 5).toUpperCase();
            if (i0Hex.length() == 1) {
                i0Hex = "0" + i0Hex;
            }
            if (check_PowerControllerType(selectedONDev.getMac()) == 1) {
                byte[] b1Send = FormatUtil.formatCMD("5452414E5350" + selectedONDev.getNetId() + "4141"
                        + group.id + i0Hex + selectedONDev.getMac().substring(14, 16));
                SocketService.sendCommand(b1Send);

                //绑定联动设备
                byte[] bindsend = FormatUtil.formatCMD("5452414E535041444442494E44" + group.id + selectedONDev.getNetId() + selectedONDev.getMac());
                SocketService.sendCommand(bindsend);
            } else {
                byte[] b1Send = FormatUtil.formatCMD("5452414E5350" + selectedONDev.getNetId() + "4141"
                        + group.id + i0Hex + selectedONDev.getMac().substring(14, 16));
                SocketService.sendCommand(b1Send);

            }
            ShowProcessing(getActivity().getString(R.string.bind));
            new Thread(addRunnable).start();
        }
    }

    /**
     * 显示正在加载
     */
    private void showRing(String msg) {
        loadingDialog = LoadingDialog.newInstance(getActivity());
        loadingDialog.show(getFragmentManager(), getActivity().getResources().getString(R.string.loadingdialog));
        loadingDialog.setText(getActivity(), msg);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_back:
                getActivity().onBackPressed();
                break;
            case R.id.saveTv:
                //刷新页面
                ShowProcessing(getActivity().getString(R.string.select_state));
                // Unlike onCreateView, the refresh button always runs the full check, whatever the
                // value of bindTag.
                new Thread(checkStateRunnable).start();
                break;

            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loop = false;
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the loops that onStop halted, so a check or batch started after returning can
        // run.
        loop = true;
        isChecking = true;
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
        loop = false;
        isChecking = false;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Walks the list in order, sending the add command for checked rows and the remove command for
     * the rest. For each device it waits 1 s and then polls up to about 3 s for the reply, so one
     * device can take about 4 s. bindList is cleared first so case 10 counts only this run. The
     * encryptTag choice between formatCMD and HexUtil matches checkBindState, but these commands
     * carry no MAC suffix.
     */
    private void setBind(final ArrayList<ONDev> ondevList) {
        bindList.clear();
        int i = 0;
        while (i < ondevList.size() && loop) {
            ONDev ondev = ondevList.get(i);
            if (ondev.isChecked()) {
                if (SmartHomeApplication.encryptTag) {
                    byte[] b1Send = FormatUtil.formatCMD("5452414E5350" + ondev.getNetId() + "4141" + group.id);
                    SocketService.sendCommand(b1Send);
                } else {
                    byte[] b1Send = HexUtil.HexString2Bytes("5452414E5350" + ondev.getNetId() + "4141" + group.id);
                    SocketService.sendCommand(b1Send);
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                addLed1(ondevList, i);
            } else {
                if (SmartHomeApplication.encryptTag) {
                    byte[] b1Send = FormatUtil.formatCMD("5452414E5350" + ondev.getNetId() + "4152" + group.id);
                    SocketService.sendCommand(b1Send);
                } else {
                    byte[] b1Send = HexUtil.HexString2Bytes("5452414E5350" + ondev.getNetId() + "4152" + group.id);
                    SocketService.sendCommand(b1Send);
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                removeLed1(ondevList, i);
            }
            msg = new Message();
            // The index is incremented here, which is also what advances the loop; for device 3 of
            // 10 the text is "3/10".
            msg.obj = String.valueOf(++i) + "/" + ondevList.size();
            msg.what = 9;
            bindHandler.sendMessage(msg);
        }
        // Code 10 is posted even when loop turned false and the walk stopped early.
        msg = new Message();
        msg.what = 10;
        bindHandler.sendMessage(msg);
    }

    private void ShowProcessing(String msg) {
        // Builds a new dialog that an outside touch cannot close, and replaces mydialog and tv
        // each time. dismissProcessingDialog and the progress cases therefore act only on the most
        // recent dialog.
        View view = mContext.getLayoutInflater().inflate(
                R.layout.loading_dialog, null);
        tv = (TextView) view.findViewById(R.id.loadingTv);
        tv.setText(msg);
        mydialog = new Dialog(mContext, R.style.loadingDialog);
        mydialog.setCanceledOnTouchOutside(false);
        mydialog.setContentView(view);
        mydialog.setCanceledOnTouchOutside(false);
        mydialog.show();
    }

    private void dismissProcessingDialog() {
        // The null check covers calls made before any dialog has been shown.
        if (mydialog != null) {
            mydialog.dismiss();
        }
    }

    /**
     * Renders the rows of ondevList. getItem returns null and getItemId returns 0, so callers work
     * with positions into ondevList.
     */
    class RcDevListAdapter extends BaseAdapter {

        private View itemView;
        private ONDev ondev;
        private TextView itemText;
        private TextView delayTv;
        private CheckBox itemTb;

        public RcDevListAdapter(ArrayList<ONDev> ondevList) {
            super();
            checkedState = new String[ondevList.size()];
        }

        @Override
        public int getCount() {
            return ondevList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ondev = ondevList.get(position);
            itemView = LayoutInflater.from(mContext).inflate(R.layout.rcdev_list_item, null);
            itemText = (TextView) itemView.findViewById(R.id.dev_list_devname);
            delayTv = (TextView) itemView.findViewById(R.id.delay);
            ondev.getDelay();
            String timeStr2String = "";
            // An empty delay gives a blank label; otherwise it is formatted by DateUtil, and a
            // formatted "40s" is hidden, as in case 1.
            if (StringUtils.isEmpty(ondev.getDelay()) && !"null".equals(ondev.getDelay())) {
                timeStr2String = "";
            } else {
                timeStr2String = DateUtil.SecondStr2String(ondev.getDelay());
            }

            itemText.setText(ondev.getName());
            delayTv.setVisibility(View.VISIBLE);
            if (timeStr2String.equals("40s")) {
                delayTv.setText("");
            } else {
                delayTv.setText(timeStr2String);
            }

            itemTb = (CheckBox) itemView.findViewById(R.id.check_tick);
            itemTb.setVisibility(View.VISIBLE);
            // The box starts checked when the device's group id matches. A stored entry in
            // checkedState then decides, so a handler result shows even before the list is
            // reloaded.
            if (ondev.getGroupId() != null && ondev.getGroupId().equals(group.id)) {
                itemTb.setChecked(true);
            }
            if (!TextUtils.isEmpty(checkedState[position])) {
                boolean isChecked = Boolean.parseBoolean(checkedState[position]);
                itemTb.setChecked(isChecked);
            }
            return itemView;
        }

    }

    /**
     * Returns 0 when the MAC ends in "00" and 1 otherwise. Any exception while taking the
     * two-character suffix, such as for a null or too-short MAC, also yields 0. IsClick sends the
     * extra command only when the result is 1.
     */
    public short check_PowerControllerType(String mac) {
        boolean temp = false;
        try {
            String id = mac.substring(mac.length() - 2, mac.length());
            temp = "00".equals(id);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ArrayIndexOutoff", e.getMessage());
            return (short) 0;
        }
        return temp ? (short) 0 : (short) 1;
    }

    /**
     * Second-round checker, started by case 12 with a copy of recheckList. It clears recheckList
     * first, so when it finishes the list holds only the devices that failed again, which case 13
     * reports. It does not check the loop flag.
     */
    class CheckRunnable implements Runnable {
        ArrayList<ONDev> list;

        public CheckRunnable(ArrayList<ONDev> list) {
            this.list = list;
        }

        @Override
        public void run() {
            recheckList.clear();
            for (int i = 0; i < list.size(); i++) {
                checkBindState(list, i);
                msg = new Message();
                msg.what = 11;
                // getString needs the fragment to be attached; when it is detached the message
                // goes out with a null obj.
                if (isAdded())
                    msg.obj = getString(R.string.select_state) + String.valueOf(i + 1) + "/" + list.size();
                bindHandler.sendMessage(msg);
            }
            msg = new Message();
            msg.what = 13;
            if (isAdded())
                msg.obj = getString(R.string.selected);
            bindHandler.sendMessage(msg);
        }

    }

    /**
     * 轮询检测所有灯状态
     */
    private Runnable checkStateRunnable = new Runnable() {

        @Override
        public void run() {
            Log.d("isChecking", String.valueOf(isChecking));
            // Clearing first means recheckList ends up holding only the devices that got no usable
            // reply in this pass.
            recheckList.clear();

            // The count is taken once at the start. The loop also stops before the next device
            // when loop turns false, for example after onStop.
            int j = ondevList.size();
            for (int i = 0; i < j && loop; i++) {
                checkBindState(ondevList, i);
                msg = new Message();
                msg.what = 11;
                if (isAdded()) {
                    msg.obj = getString(R.string.select_state) + String.valueOf(i + 1) + "/" + ondevList.size();
                }
                bindHandler.sendMessage(msg);
            }
            msg = new Message();
            msg.what = 12;
            // The closing code 12, which may start the recheck, is posted only while the fragment
            // is attached.
            if (isAdded()) {
                msg.obj = getString(R.string.selected);
                bindHandler.sendMessage(msg);
            }
        }
    };
}
