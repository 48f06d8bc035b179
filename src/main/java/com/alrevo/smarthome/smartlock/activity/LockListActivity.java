/*
 * Shows the smart locks of the current gateway in a list and lets the user open, inspect, message
 * or delete them. In internet mode the list, open and delete requests go over HTTP, and their
 * replies come back to mHandler keyed by msg.what. Otherwise an encrypted frame is sent through
 * SocketService, and the gateway's answers arrive as EventBus frames in onMainToggleEvent, which
 * builds list rows from them. Both paths keep mLockList as the model, redraw through initRecycler
 * or replaceAll, and close the progress dialog, which overTimeManage also closes after ten
 * seconds. Click callbacks store the chosen row in the static mSelectPosition and sMItem, and the
 * reply handlers later read these to change that row.
 */
package com.alrevo.smarthome.smartlock.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.fingerprint.adapters.LockListRecycleAdapter;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.common.adapter.common.IItemClickView;
import com.alrevo.fingerprint.app.FpMessageManagerActivity;
import com.alrevo.fingerprint.app.FpPrinterDetailsActivity;
import com.alrevo.fingerprint.bean.Lock;
import com.alrevo.fingerprint.bean.StatusItem;
import com.alrevo.fingerprint.http.FpHttpAction;
import com.alrevo.fingerprint.httpHelper.user.FpDelLockRequest;
import com.alrevo.fingerprint.httpHelper.user.FpLockHelper;
import com.alrevo.fingerprint.httpHelper.user.FpOpenDoorRequest;
import com.alrevo.fingerprint.httpHelper.user.FpUserHelper;
import com.alrevo.fingerprint.view.FpLockSoftInput;
import com.alrevo.fingerprint.view.FpRecyclerAlertDialog;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.smartlock.dbBean.SmartLockInfo;
import com.alrevo.smarthome.smartlock.dbUtil.SmartLockInfoDbUtil;
import com.alrevo.smarthome.smartlock.objects.GateWayInfo;
import com.alrevo.smarthome.smartlock.objects.LockList;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.common.adapter.common.LinearLayoutColorDivider;
import com.alrevo.smarthome.smartlock.utils.Globals;
import com.alrevo.smarthome.smartlock.utils.KeyUtil;
import com.alrevo.smarthome.smartlock.utils.NotifyRefresh;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.AESUtil;
import com.alrevo.smarthome.utils.DateTimeUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.InitHttpClient;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the adapter's CallBack for battery, lock-status, message and long-press events, as the
 * listener for the back and refresh buttons, and as the row click view.
 */
public class LockListActivity extends BaseActivity implements LockListRecycleAdapter.CallBack, View.OnClickListener,
        IItemClickView {

    private static final String TAG = LockListActivity.class.getSimpleName();
    public static final String LOCK_INTENT = "lock";
    public static final int PWD_MIN_LENGH = 4;

    /**
     * Values passed to HttpParameter so mHandler can tell which request a reply belongs to;
     * replies from FpLockHelper and FpUserHelper carry FpHttpAction codes that share the same
     * switch branches.
     */
    private static final int LOCK_LIST_HANDLE = 1;
    private static final int OPEN_LOCK_HANDLE = 2;
    private static final int DELETE_LOCK_HANDLE = 3;
    /**
     * Request code used when onItemClick starts FunctionItemActivity.
     */
    private static final int REQUEST = 1;
    private static final String SUCCESS = "0";

    private Intent mIntent;
    ImageButton mBack;
    ImageButton mRefresh;
    private TextView mDataNullText;
    /**
     * Holds only the gateway id taken from SmartHomeApplication.gateWayMAC; every URL, command
     * frame, AES key lookup and database record uses it.
     */
    private GateWayInfo mGateWayInfo;
    /**
     * Row index of the lock last acted on. It is static and public, so it outlives this instance.
     * The open and delete reply paths index mLockList with it, so it must point at the right row
     * by the time a reply is handled.
     */
    public static int mSelectPosition;

    private RecyclerView mRecyclerView;
    private LockListRecycleAdapter<LockList.Item> recyclerAdapter;
    private int[] mImageId = {R.id.lock_list_item_lock};
    private int[] mImageResource = {R.drawable.lock_chain};
    /**
     * List model. A remote fetch replaces it whole, local frames create it lazily and append to
     * it, and open or delete replies edit it in place before redrawing.
     */
    private LockList mLockList;
    /**
     * Kept as fields so that a new request can cancel the previous ten-second dismissal before it
     * schedules its own.
     */
    private Handler mOverTimeHandler;
    private Runnable mOverTimeRunnable;
    /**
     * Holds two fixed entries: index 0 is the full-battery message and icon, index 1 the
     * low-battery one. onBatteryClickListener shows exactly one of them as a one-element sublist.
     */
    private List<StatusItem> mPowerStatusList;

    /**
     * Item chosen by the last lock-status, message, row or delete click; it is static, so it stays
     * shared across instances.
     */
    public static LockList.Item sMItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_list);
        // initView must run first, because initData reads the mGateWayInfo that initView creates
        // and shows the dialog over the views it binds.
        initView();
        initData();
    }

    private void initView() {
        Log.e("LockListActivity", "initView_start");
        mIntent = getIntent();
        mGateWayInfo = new GateWayInfo();
        mGateWayInfo.setId(SmartHomeApplication.gateWayMAC);
        // Copies the gateway id into the Lock singleton as well, so the fingerprint request in
        // showDelDialog uses the same id.
        Lock.getInstance().setIdCode(mGateWayInfo.getId());
        mBack = findView(R.id.lock_list_back);
        mRefresh = findView(R.id.lock_list_refresh);
        mDataNullText = findView(R.id.lock_list_null);
        mBack.setOnClickListener(this);
        mRefresh.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.lock_list_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.transparent,
                R.dimen.layout_size_10, 1));
        // A zero change duration makes row redraws appear at once, without the default change
        // animation.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mPowerStatusList = new ArrayList<>();
        mPowerStatusList.add(new StatusItem("电池电量充足，请放心使用~", R.mipmap.fp_power_full_vertical, R.color.green));
        mPowerStatusList.add(new StatusItem("电池电量不足，请及时更换电池~", R.mipmap.fp_power_warning_vertical, R.color.red));
        Log.e("LockListActivity", "initView_end");
    }

    private void initData() {
        // The mode is chosen once per creation, and only the exact "INTERNET" network mode counts
        // as remote. Globals.isRemote is global and is read again by updateData, the delete
        // dialogs and the open path.
        if (SocketService.netWorkMode.equals("INTERNET")) {
            Globals.isRemote = true;
        } else {
            Globals.isRemote = false;
        }
        if (Globals.isRemote) {
            searchLockListRemote();
        } else {
            // Only local mode registers with EventBus, because there the list arrives as gateway
            // frames; both @Subscribe methods receive events only after this call.
            EventBus.getDefault().register(this);
            searchLockListLocate();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches again whenever NotifyRefresh reports a pending refresh for this activity class.
        if (NotifyRefresh.isRefresh(LockListActivity.class)) {
            updateData();
        }
    }


    /**
     * Empties the items and drops the adapter before fetching again. In local mode the first
     * incoming lock frame then finds recyclerAdapter null and builds a new adapter instead of
     * updating a stale one.
     */
    private void updateData() {
        if (mLockList != null && mLockList.getItems() != null) {
            mLockList.getItems().clear();
        }
        if (recyclerAdapter != null) {
            recyclerAdapter.clear();
            recyclerAdapter = null;
        }
        if (Globals.isRemote) {
            searchLockListRemote();
        } else {
            searchLockListLocate();
        }
    }

    private void initRecycler() {
        Log.e("LockListActivity", "initRecycler_start");
        // With no items, only the empty-list text is shown and the current adapter is left in
        // place. Callers change mLockList first and then call this method to redraw it.
        if (mLockList.getItems() == null || mLockList.getItems().size() == 0) {
            mDataNullText.setVisibility(View.VISIBLE);
            return;
        }
        // A new adapter is built on every call rather than notifying the old one, so each redraw
        // binds all rows again.
        recyclerAdapter = new LockListRecycleAdapter<LockList.Item>(this, R.layout.fp_item_printer_list_rv) {
            @Override
            public void bindView(CommonAdapterHelper helper, LockList.Item item, int position, int type) {
                Log.e("LockListActivity", "initRecycler_onUpdate_start");
                if (item == null) {
                    return;
                }
                // Battery is a decimal string. 10 or below shows the warning icon, so 10 warns and
                // 11 shows full. A non-numeric value throws here.
                int power = Integer.parseInt(item.Battery);
                String lockState = item.LockState;
                String lockName = item.LockName;
                if (power <= 10) {
                    helper.setImageResource(R.id.iv_power_status, R.mipmap.fp_power_warning);
                } else {
                    helper.setImageResource(R.id.iv_power_status, R.mipmap.fp_power_full);
                }
                // Accepts both the one-digit form that the remote open path writes and the
                // two-digit form that gateway frames carry; any other value is drawn as closed.
                if (lockState.equals("1") || lockState.equals("01")) {
                    helper.setImageResource(R.id.iv_lock_status, R.mipmap.fp_lock_open);
                    helper.setBackgroundRes(R.id.rl_btn_open, R.mipmap.fp_status_open);
                } else {
                    helper.setImageResource(R.id.iv_lock_status, R.mipmap.fp_lock_close);
                    helper.setBackgroundRes(R.id.rl_btn_open, R.mipmap.fp_status_close);
                }
                helper.setText(R.id.tv_printer_name, lockName);
                // Door state uses the opposite digits to lock state: 0 means the door is open and
                // 1 means it is closed. Any other value leaves the door text as it already was.
                if (item.DoorState.equals("0") || item.DoorState.equals("00")) {
                    helper.setText(R.id.tv_door_status, "门已打开");
                    helper.setTextColorRes(R.id.tv_door_status, R.color.green);
                } else if (item.DoorState.equals("1") || item.DoorState.equals("01")) {
                    helper.setText(R.id.tv_door_status, "门已关闭");
                    helper.setTextColorRes(R.id.tv_door_status, R.color.grey);
                }
                Log.e("LockListActivity", "initRecycler_onUpdate_end");
            }


            @Override
            public int getItemCount() {
                // Counts from mLockList rather than from the adapter's own data, so every path
                // that changes the items must redraw through initRecycler or replaceAll.
                return mLockList.getItems().size();
            }
        };
        // 设置项点击
        recyclerAdapter.setOnItemClickListener(this);
        // 设置控件点击
        recyclerAdapter.setCallBack(this);
        // The listeners are set before the adapter is attached, so the first bound rows already
        // report clicks.
        recyclerAdapter.replaceAll(mLockList.getItems());
        // 设置适配器
        mRecyclerView.setAdapter(recyclerAdapter);
        Log.e("LockListActivity", "initRecycler_end");
    }

    /**
     * Cancels any pending timeout first, so repeated requests restart the window instead of
     * stacking dismissals. After 10000 ms the progress dialog closes even if no reply came; the
     * request itself is not cancelled.
     */
    private void overTimeManage() {
        if (mOverTimeHandler != null) {
            mOverTimeHandler.removeCallbacks(mOverTimeRunnable);
        }
        mOverTimeHandler = new Handler();
        mOverTimeRunnable = new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        };
        mOverTimeHandler.postDelayed(mOverTimeRunnable, 10000);
    }

    /**
     * Built with the activity on the main thread, so HTTP replies are handled on the UI thread.
     * msg.obj must be the response body as a String. An empty body closes the dialog and shows the
     * generic error for every request type.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            if (StringUtils.isEmpty(response)) {
                dismissDialog();
                ToastUtil.showLong(LockListActivity.this, getResources().getString(R.string.exception));
                return;
            }
            try {
                ResultData mResultData;
                switch (msg.what) {
                    case LOCK_LIST_HANDLE:
                        dismissDialog();
                        mLockList = new Gson().fromJson(response, new TypeToken<LockList>() {}.getType());
                        if (mLockList == null) {
                            ToastUtil.showShort(LockListActivity.this, getResources().getString(R.string.server_exception));
                            break;
                        }
                        // A non-zero error only shows the server message, if there is one; the
                        // list is left undrawn.
                        int err = mLockList.getError();
                        if (err != 0) {
                            if (!TextUtils.isEmpty(mLockList.getMsg())) {
                                ToastUtil.showShort(LockListActivity.this, mLockList.getMsg());
                            }
                        } else {
                            // Saves every lock the database lacks for this gateway, keyed by
                            // gateway id and LockCode, with its current name; existing records are
                            // left untouched. A null item list here throws and ends in the outer
                            // catch.
                            for (LockList.Item item : mLockList.getItems()) {
                                if (SmartLockInfoDbUtil.findByMac(mGateWayInfo.getId(), item.LockCode) == null) {
                                    SmartLockInfo smartLockInfo = new SmartLockInfo();
                                    smartLockInfo.setGwId(mGateWayInfo.getId());
                                    smartLockInfo.setMac(item.LockCode);
                                    smartLockInfo.setName(item.LockName);
                                    SmartLockInfoDbUtil.save(smartLockInfo);
                                }
                            }
                            initRecycler();
                        }
                        break;
                    case OPEN_LOCK_HANDLE:
                    // reply to FpLockHelper.OpenDoor
                    case FpHttpAction.GET_OPEN_DOOR:
                        dismissDialog();
                        try {
                            // The inner try sends a malformed body to the server-error toast,
                            // instead of to the outer catch, which only logs.
                            mResultData = new Gson().fromJson(response, new TypeToken<ResultData>() {}.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            mResultData = null;
                        }
                        if (mResultData == null) {
                            ToastUtil.showShort(LockListActivity.this, getResources().getString(R.string.server_exception));
                            break;
                        }
                        // The server's ok field is compared as the text "true"; any other value
                        // counts as failure.
                        if (!mResultData.getOk().equals("true")) {
                            if (!TextUtils.isEmpty(mResultData.getMsg())) {
                                ToastUtil.showShort(LockListActivity.this, mResultData.getMsg());
                            }
                        } else {
                            ToastUtil.showLong(LockListActivity.this, getResources().getString(R.string.smart_lock_open_success));
                            // The reply does not name the lock, so mSelectPosition picks the row.
                            // The row shows open for 6000 ms and is then set back to closed
                            // locally, without asking the lock.
                            final LockList.Item openedItem = mLockList.getItems().get(mSelectPosition);
                            openedItem.LockState = "1";
                            initRecycler();
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openedItem.LockState = "0";
                                    initRecycler();
                                }
                            }, 6000);
                        }
                        break;
                    case DELETE_LOCK_HANDLE:
                    // reply to FpUserHelper.delLock
                    case FpHttpAction.DEL_LOCK:
                        dismissDialog();
                        try {
                            // Parsed the same way as the open reply: a malformed body becomes null
                            // and shows the server-error toast.
                            mResultData = new Gson().fromJson(response, new TypeToken<ResultData>() {}.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            mResultData = null;
                        }
                        if (mResultData == null) {
                            ToastUtil.showShort(LockListActivity.this, getResources().getString(R.string.server_exception));
                            break;
                        }
                        if (!mResultData.getOk().equals("true")) {
                            if (!TextUtils.isEmpty(mResultData.getMsg())) {
                                ToastUtil.showShort(LockListActivity.this, mResultData.getMsg());
                            }
                        } else {
                            ToastUtil.showLong(LockListActivity.this, getResources().getString(R.string.smart_lock_delete_lock_success));
                            // Removes the row at mSelectPosition, so that index must still point
                            // at the deleted lock when the reply arrives. If that was the last
                            // lock, initRecycler shows only the empty-list text.
                            mLockList.getItems().remove(mSelectPosition);
                            initRecycler();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // The outer catch only prints the trace. A parse error or a bad index leaves the
                // dialog state as it already was and shows the user nothing.
                e.printStackTrace();
            }
        }
    };

    /**
     * 获取锁列表(远程)
     */
    private void searchLockListRemote() {
        overTimeManage();
        // A retry count of zero makes the shared client send each request once. This setting
        // changes InitHttpClient's single client for all callers, and onStop restores the (0,
        // true) form.
        InitHttpClient.getHttpClient().setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, true));
        showDialog(getResources().getString(R.string.smart_lock_search_lock_list));
        String url = HTTPConstant.USER_HOST + "api/Lock/GetLocks?idCode=" + mGateWayInfo.getId();
        // The reply is parsed as a LockList under LOCK_LIST_HANDLE; the idCode query parameter is
        // the gateway id.
        HttpParameter parameter = new HttpParameter(mHandler, url, null, LOCK_LIST_HANDLE, 2);
        HttpTask task = new HttpTask(parameter);
        task.execute();
    }
    /**
     * 获取锁列表(本地)
     */
    private void searchLockListLocate() {
        // No reply comes through mHandler. The gateway answers with EventBus frames handled in
        // onMainToggleEvent, where each C0 frame adds or updates one lock.
        overTimeManage();
        showDialog(getResources().getString(R.string.smart_lock_search_lock_list));
        String devData = null;
        try {
            String data = "350000000000000000";
            // The payload is the hex of a fixed ASCII tag followed by a fixed hex tail, encrypted
            // with the per-gateway key from KeyUtil. If encryption throws, devData stays null.
            data = HexUtil.string2HexString("_GETDEV") + data;
            devData = AESUtil.encrypt(HexUtil.HexString2Bytes(data), HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mGateWayInfo.getId()) + "000000000000000000000000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Frame layout: fixed header, hex text of the gateway id, a fixed field, the encrypted
        // payload and a fixed trailer. All of it is built as hex text and converted to bytes only
        // at the end.
        String command = "F0F1F2F306210701" + HexUtil.string2HexString(mGateWayInfo.getId()) + "000010" + devData + "F4F5F6F7";
        byte[] out = HexUtil.HexString2Bytes(command);
        SocketService.sendOnceCommand(out);
    }

    /**
     * 开锁(远程)
     * @param password:to open lock password
     * @param position:need to open lock position
     */
    private void openLockRemote(String password, int position) {
        // The caller passes the password already hashed with MD5Helper.Encrypt5. The reply is
        // handled under OPEN_LOCK_HANDLE, whose success path reads the row from mSelectPosition.
        overTimeManage();
        InitHttpClient.getHttpClient().setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
        showDialog(getResources().getString(R.string.smart_lock_lock_opening));
        String url = HTTPConstant.USER_HOST + "api/Lock/Swithlock?lockCode=" + mLockList.getItems().get(position).LockCode
            + "&password=" + password + "&flag=1";
        HttpParameter parameter = new HttpParameter(mHandler, url, null, OPEN_LOCK_HANDLE, 2);
        HttpTask task = new HttpTask(parameter);
        task.execute();
    }

    /**
     * 开锁(本地)
     * @param password:to open lock password
     * @param position:need to open lock position
     */
    private void openLockLocate(String password, int position) {
        overTimeManage();
        showDialog(getResources().getString(R.string.smart_lock_lock_opening));
        String devData = null;
        try {
            String simpleDate = "yyMMddHHmmss";
            String time = DateTimeUtil.getDateTime(new Date(), simpleDate);
            // The payload is a fixed leading byte, the row's lock code, the current time as
            // yyMMddHHmmss, the hashed password and a fixed tail. The timestamp is taken at send
            // time.
            String data = "C4" + mLockList.getItems().get(position).LockCode + time + password + "0102";
            devData = AESUtil.encrypt(HexUtil.HexString2Bytes(data), HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mGateWayInfo.getId()) + "000000000000000000000000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same frame layout as the list request, with a different fixed field. The result comes
        // back as a C4 frame in onMainToggleEvent.
        String command = "F0F1F2F306210701" + HexUtil.string2HexString(mGateWayInfo.getId()) + "000030" + devData + "F4F5F6F7";
        byte[] out = HexUtil.HexString2Bytes(command);
        SocketService.sendOnceCommand(out);
    }

    /**
     * 删除门锁(远程)
     * @param position:need to delete lock position
     */
    private void deleteLockRemote(int position) {
        overTimeManage();
        InitHttpClient.getHttpClient().setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
        showDialog(getResources().getString(R.string.smart_lock_lock_delete));
        // Uses the row's own IdCode, not mGateWayInfo. Rows built from local frames get the
        // gateway id as IdCode. The reply is handled under DELETE_LOCK_HANDLE.
        String url = HTTPConstant.USER_HOST + "api/Lock/Delete?idCode=" + mLockList.getItems().get(position).IdCode
                + "&lockCode=" + mLockList.getItems().get(position).LockCode;
        HttpParameter parameter = new HttpParameter(mHandler, url, null, DELETE_LOCK_HANDLE, 4);
        HttpTask task = new HttpTask(parameter);
        task.execute();
    }

    /**
     * 判断设备是否在线
     * @param position:need to check lock position
     */
    private boolean checkIsOnline(int position) {
        String online = mLockList.getItems().get(position).IsOnline;
        // A lock is online only when the value is "01" or "true"; any other value counts as
        // offline. A null IsOnline throws.
        return online.equals("01") || online.equals("true");
    }

    private void deleteLock(final int position) {
        //*****************************************
        // the logic for delete lock
        //*****************************************
        mSelectPosition = position;
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        final View view = LayoutInflater.from(this).inflate(R.layout.cmn_dialog_hint, null);
        alertDialog.setView(view);
        alertDialog.show();
        Button sureBtn = (Button) view.findViewById(R.id.btn_hint_sure);
        ImageView cancelImg = (ImageView) view.findViewById(R.id.iv_hint_cancel);
        TextView titleTxt = (TextView) view.findViewById(R.id.tv_hint_title);
        TextView contentTxt = (TextView) view.findViewById(R.id.tv_hint_content);
        titleTxt.setText(getResources().getString(R.string.smart_lock_delete_lock));
        // The message is the fixed prompt with the lock code appended.
        contentTxt.setText(getResources().getString(R.string.smart_lock_delete_lock_content) + mLockList.getItems().get(position).LockCode);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    alertDialog.dismiss();
                    if (Globals.isRemote) {
                        deleteLockRemote(position);
                    }
                }
            });
        cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lock_list_back) {
            finish();
        } else if (id == R.id.lock_list_refresh) {
            updateData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainToggleEvent(EventBusEvent event) {
        if (event.getFlag().equals("GW_DATA")) {
            String data = event.getMsg();
            try {
                // Adding 8 skips the eight hex characters of the start marker. For
                // "F0F1F2F30621…F4F5F6F7", allMsg begins "0621", so command (chars 2–4) is "21". A
                // missing marker makes substring throw, and the outer catch handles it.
                int start = data.indexOf("F0F1F2F3") + 8;
                int end = data.indexOf("F4F5F6F7");
                String allMsg = data.substring(start, end);
                String command = allMsg.substring(2, 4);
                if (command.equals("06")) {
                    return;
                }
                String lockCode = allMsg.substring(4, 6);
                String gwid = allMsg.substring(8, 40);
                String length = allMsg.substring(44, 46);
                String devData = allMsg.substring(46, allMsg.length());
                // Decrypted with the same per-gateway key used for sending. The first two hex
                // characters of the plain text choose the branch below.
                devData = AESUtil.decrypt1(devData, HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mGateWayInfo.getId()) + "000000000000000000000000"));
                String sub = devData.substring(0, 2);
                if (command.equals("21")) {
                    if (sub.equals("C0")) {
                        // In a C0 payload, chars 2–18 are the lock code, 18–20 the online flag,
                        // 20–22 the lock state, 22–24 the door state and 24–26 the battery in hex.
                        // StringUtils converts the battery to a decimal string.
                        String idsub = devData.substring(2, 18);
                        if (mLockList == null) {
                            mLockList = new LockList();
                        }
                        if (mLockList.getItems() != null) {
                            for (LockList.Item item : mLockList.getItems()) {
                                // A known lock code is updated in place and redrawn, and the
                                // method returns early, so known locks never reach the database
                                // save below.
                                if (idsub.equals(item.LockCode)) {
                                    item.IsOnline = devData.substring(18, 20);
                                    item.LockState = devData.substring(20, 22);
                                    item.DoorState = devData.substring(22, 24);
                                    item.Battery = String.valueOf(StringUtils.hexStringToAlgorismWithSign(devData.substring(24, 26)));
                                    recyclerAdapter.replaceAll(mLockList.getItems());
                                    return;
                                }
                            }
                        }
                        // An unknown code becomes a new row named after its code, with the gateway
                        // id as IdCode so that deleteLockRemote can address it.
                        LockList.Item item = new LockList.Item();
                        item.LockCode = idsub;
                        item.LockName = idsub;
                        item.IsOnline = devData.substring(18, 20);
                        item.LockState = devData.substring(20, 22);
                        item.DoorState = devData.substring(22, 24);
                        item.Battery = String.valueOf(StringUtils.hexStringToAlgorismWithSign(devData.substring(24, 26)));
                        item.IdCode = mGateWayInfo.getId();
                        if (mLockList.getItems() == null) {
                            List<LockList.Item> items = new ArrayList<LockList.Item>();
                            items.add(item);
                            mLockList.setItems(items);
                        } else {
                            mLockList.getItems().add(item);
                        }
                        // Rescans the whole list and saves only the locks that findByMac does not
                        // find yet, so repeated frames do not create duplicate records.
                        for (LockList.Item i : mLockList.getItems()) {
                            if (SmartLockInfoDbUtil.findByMac(mGateWayInfo.getId(), i.LockCode) == null) {
                                SmartLockInfo smartLockInfo = new SmartLockInfo();
                                smartLockInfo.setGwId(mGateWayInfo.getId());
                                smartLockInfo.setMac(i.LockCode);
                                smartLockInfo.setName(i.LockName);
                                SmartLockInfoDbUtil.save(smartLockInfo);
                            }
                        }
                        // The first lock after a load or updateData builds the adapter; later
                        // locks reuse it through replaceAll.
                        if (recyclerAdapter == null) {
                            initRecycler();
                        } else {
                            recyclerAdapter.replaceAll(mLockList.getItems());
                        }
                    } else if (sub.equals("C4")) {
                        dismissDialog();
                        // For C4, chars 22–24 equal to "01" count as a successful open. The row at
                        // mSelectPosition then shows open with the two-digit "01" for 6000 ms
                        // before it is set back to "00".
                        if (devData.substring(22, 24).equals("01")) {
                            ToastUtil.showLong(LockListActivity.this, getResources().getString(R.string.smart_lock_open_success));
                            final LockList.Item openedItem = mLockList.getItems().get(mSelectPosition);
                            openedItem.LockState = "01";
                            initRecycler();
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openedItem.LockState = "00";
                                    initRecycler();
                                }
                            }, 6000);
                        } else {
                            ToastUtil.showLong(LockListActivity.this, getResources().getString(R.string.smart_lock_open_fail));
                        }
                    } else if (sub.equals("53")) {
                        // A 53 payload only closes the progress dialog.
                        dismissDialog();
                    }
                }
            } catch (Exception e) {
                // Any malformed frame, such as a short string, a bad offset or a decrypt failure,
                // ends here. It only logs a fixed message, and the dialog is left to the timeout.
                e.getStackTrace();
                ToastUtil.showLog(TAG, "异常");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(com.alrevo.fingerprint.bean.EventBusEvent event) {
        // Listens for the fingerprint module's own event type; an EDIT_LOCK_NAME event triggers a
        // full refetch so the new name shows.
        if (event.getFlag().equals("EDIT_LOCK_NAME")) {
            updateData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The open and delete requests switch the shared client to (0, false), so leaving the
        // screen puts back the (0, true) handler that the list fetch also uses.
        InitHttpClient.getHttpClient().setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (!Globals.isRemote) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBatteryClickListener(View view, int position) {
        // Uses the same threshold as bindView: above 10 shows the full-battery entry, and 10 or
        // below the warning. subList picks exactly one of the two fixed entries.
        if (Integer.parseInt(mLockList.getItems().get(position).Battery) > 10) {
            new FpRecyclerAlertDialog()
                    .show(this, mPowerStatusList.subList(0, 1), null);
        } else {
            new FpRecyclerAlertDialog()
                    .show(this, mPowerStatusList.subList(1, 2), null);
        }
    }

    @Override
    public void onLockStatusClickListener(View view, final int position) {
        // Offline locks are refused before mSelectPosition changes, so a pending reply still
        // targets the earlier row.
        if (!checkIsOnline(position)) {
            ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_device_offline));
            return;
        }
        mSelectPosition = position;
        sMItem = mLockList.getItems().get(position);
        FpLockSoftInput input = new FpLockSoftInput(this, sMItem.LockName);
        input.showSoftInput();
        input.setOnOpenClickListener(new FpLockSoftInput.OnOpenClickListener() {
            @Override
            public void openLock(String pwd) {
                // Fingerprint locks always go through FpLockHelper whatever the mode, and the
                // reply reaches mHandler as GET_OPEN_DOOR, sharing the remote open branch. Other
                // locks use HTTP or a gateway frame depending on Globals.isRemote. Every path
                // sends the MD5Helper.Encrypt5 hash, not the raw password.
                if (sMItem.LockType == LockList.FINGER) {
                    FpOpenDoorRequest request = new FpOpenDoorRequest();
                    request.setPassword(MD5Helper.Encrypt5(pwd));
                    request.setLockCode(sMItem.LockCode);
                    request.setFlag(1);
                    showDialog(getResources().getString(R.string.opening));
                    FpLockHelper.OpenDoor(mHandler, request);
                    return;
                }
                if (Globals.isRemote) {
                    openLockRemote(MD5Helper.Encrypt5(pwd), mSelectPosition);
                } else {
                    openLockLocate(MD5Helper.Encrypt5(pwd), mSelectPosition);
                }
            }
        });
    }

    @Override
    public void onMessageClickListener(View view, final int position) {
        if (!checkIsOnline(position)) {
            ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_device_offline));
            return;
        }
        mSelectPosition = position;
        sMItem = mLockList.getItems().get(position);
        // For fingerprint locks the lock code travels through the Lock singleton rather than the
        // intent. Other locks open FunctionItemMoreActivity with MESSAGE_FLAGS set as the intent
        // flags.
        if (sMItem.LockType == LockList.FINGER) {
            Lock.getInstance().setLockCode(sMItem.LockCode);
            startActivity(new Intent(LockListActivity.this, FpMessageManagerActivity.class));
        } else {
            Intent intent = new Intent(LockListActivity.this, FunctionItemMoreActivity.class);
            intent.setFlags(FunctionItemActivity.MESSAGE_FLAGS);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, View view, Object data, int position) {
        if (!checkIsOnline(position)) {
            ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_device_offline));
            return;
        }
        mSelectPosition = position;
        sMItem = mLockList.getItems().get(position);
        if (sMItem.LockType == LockList.FINGER) {
            Lock.getInstance().setLockCode(sMItem.LockCode);
            Lock.getInstance().setLockName(sMItem.LockName);
            // States are parsed as integers, so "01" becomes 1. A non-numeric state throws here,
            // and nothing in this method catches it.
            Lock.getInstance().setLockState(Integer.parseInt(sMItem.LockState));
            Lock.getInstance().setDoorState(Integer.parseInt(sMItem.DoorState));
            startActivity(new Intent(this, FpPrinterDetailsActivity.class));
        } else {
            Intent userList = new Intent(this, FunctionItemActivity.class);
            // Non-fingerprint locks open FunctionItemActivity for a result under REQUEST; the lock
            // itself is shared through sMItem and mSelectPosition.
            startActivityForResult(userList, REQUEST);
        }
    }

    @Override
    public void onLongItemDelListener(View view, int position) {
        showDelDialog(position);
    }

    /**
     * On confirm, fingerprint locks are deleted through FpUserHelper, with the gateway id from the
     * Lock singleton, and the reply comes under DEL_LOCK. Other locks are deleted only in remote
     * mode. Both reply branches remove the row at mSelectPosition, which is assigned at the end of
     * this click.
     */
    public void showDelDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定删除该锁的全部用户数据吗？");
        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
        builder.setPositiveButton(getResources().getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        sMItem = mLockList.getItems().get(position);
                        if (sMItem.LockType == LockList.FINGER) {
                            FpDelLockRequest delRequest = new FpDelLockRequest();
                            delRequest.setIdCode(Lock.getInstance().getIdCode());
                            delRequest.setLockCode(mLockList.getItems().get(position).LockCode);
                            FpUserHelper.delLock(delRequest, mHandler);
                        } else if (Globals.isRemote) {
                            deleteLockRemote(position);
                        }
                        mSelectPosition = position;
                    }
                });
        builder.show();
    }
}
