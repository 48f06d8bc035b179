/*
 * Shows the locks attached to the current gateway in a RecyclerView and lets the user open, delete
 * or drill into each one. Whether requests go out over HTTP or as encrypted hex frames through
 * SocketService is decided once in initData from the socket network mode and kept in
 * Globals.isRemote. Both HTTP and socket replies arrive as strings in mHandler, keyed by the
 * *_HANDLE codes. mHandler parses them into mLockList and rebuilds the adapter through
 * initRecycler. Every user action stores its row in mSelectPosition before sending, and the reply
 * handler reads that index back. overTimeManage hides the progress dialog after ten seconds if no
 * reply has closed it.
 */
package com.alrevo.smarthome.cigar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.cigar.bean.GateWayInfo;
import com.alrevo.smarthome.cigar.bean.LockList;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;
import com.alrevo.smarthome.cigar.recyclerview.LinearLayoutColorDivider;
import com.alrevo.smarthome.cigar.recyclerview.LockListRecyclerAdapter;
import com.alrevo.smarthome.cigar.utils.Globals;
import com.alrevo.smarthome.cigar.utils.KeyUtil;
import com.alrevo.smarthome.cigar.utils.LockSoftInput;
import com.alrevo.smarthome.cigar.utils.NotifyRefresh;
import com.alrevo.smarthome.cigar.utils.ServerUtil;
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

/**
 * Serves as the row listener for LockListRecyclerAdapter and as the click listener for the back
 * button; every row callback gets an adapter position that indexes mLockList.getItems() directly.
 */
public class LockListActivity extends BaseActivity implements LockListRecyclerAdapter.OnLockListListener, View.OnClickListener {

    private static final String SUCCESS = "0";
    /**
     * Request code passed to startActivityForResult when FunctionItemActivity is opened.
     */
    private static final int REQUEST = 1;
    /**
     * The *_HANDLE values are the msg.what codes handed to HttpTask and dispatched in mHandler, so
     * each must stay distinct.
     */
    private static final int LOCK_LIST_HANDLE = 1;
    private static final int OPEN_LOCK_HANDLE = 2;
    private static final int DELETE_LOCK_HANDLE = 3;
    /**
     * Tags socket replies, which mHandler parses as hex frames rather than as JSON.
     */
    private static final int SOCKET_RETURN_HANDLE = 4;
    private static final int REAL_DATA_HANDLE = 5;
    public static final String LOCK_INTENT = "lock";
    //密码最少位数
    public static final int PWD_MIN_LENGH = 4;

    /**
     * Row index of the last lock acted on. It is public static, so it outlives this instance and
     * is visible outside this class; the delete and open replies index mLockList.getItems() with
     * it.
     */
    public static int mSelectPosition;

    /**
     * 当前被点击到锁信息
     */
    public static  LockList.Item sMItem;

    ImageButton mBack;
    private TextView mDataNullText;// 空数据
    private RecyclerView mRecyclerView;// 锁列表
    /**
     * Replaced as a whole by each HTTP list reply; in LAN mode it is built up one item per scan
     * frame.
     */
    public LockList mLockList;// 锁列表
    /**
     * Holds only an id, copied from SmartHomeApplication.gateWayMAC, and used in URLs, in the AES
     * key lookup and inside LAN frames.
     */
    private GateWayInfo mGateWayInfo;// 锁所属网关

    private LockListRecyclerAdapter<LockList.Item> recyclerAdapter;

    private Intent mIntent;
    /**
     * One-slot scratch arrays: for each bound row, onUpdate writes the chosen drawable into
     * mImageResource[0] and applies it to the view id in mImageId[0].
     */
    private int[] mImageId = {R.id.lock_list_item_lock};
    private int[] mImageResource = {R.drawable.lock_chain};

    /**
     * Timeout timer for the progress dialog, recreated on every request by overTimeManage.
     */
    private Handler mOverTimeHandler;
    private Runnable mOverTimeRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_list);
        initView();
        initData();
    }

    /**
     * Sets the gateway id before any request is built, so initView must run before initData.
     */
    private void initView() {
        Log.e("LockListActivity", "initView_start");
        mIntent = getIntent();
        mGateWayInfo = new GateWayInfo();
        mGateWayInfo.setId(SmartHomeApplication.gateWayMAC);

        mBack = (ImageButton) findView(R.id.lock_list_back);
        mDataNullText = (TextView) findView(R.id.lock_list_null);

        mBack.setOnClickListener(this);

        // Vertical, non-reversed list with a gray_200 divider of line_height thickness.
        mRecyclerView = (RecyclerView) findViewById(R.id.lock_list_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        mRecyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(),
                R.color.gray_200, R.dimen.line_height, 1));
        Log.e("LockListActivity", "initView_end");
    }

    /**
     * Chooses the transport once: the "INTERNET" mode means remote HTTP, and any other mode means
     * LAN. In LAN mode no list request is sent from here; the activity only registers with
     * EventBus, and the list is requested by searchLockListLocate when updateData runs.
     */
    private void initData() {
        if (SocketService.netWorkMode.equals("INTERNET")) {
            Globals.isRemote = true;
        } else {
            Globals.isRemote = false;
        }

        if (Globals.isRemote) {
            searchLockListRemote();
        } else {
            // 局域网情况,先注册本地广播,以便后面网关回复的数据可以接收
            EventBus.getDefault().register(this);
        }
        // Real-time data is always fetched over HTTP, whichever mode was chosen, and mHandler only
        // logs its reply.
        getRealDataRemote();
    }

    /**
     * Reloads only when NotifyRefresh reports this class as needing a refresh, so coming back from
     * other screens does not refetch by default.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (NotifyRefresh.isRefresh(LockListActivity.class)) {
            updateData();
        }
    }

    /**
     * Empties the current list and drops the adapter so that the next reply builds a fresh one. In
     * LAN mode this matters because the C0 branch creates an adapter only when recyclerAdapter is
     * null.
     */
    private void updateData() {
        if (mLockList != null && mLockList.getItems() != null) {
            mLockList.getItems().clear();
        }
        if (recyclerAdapter != null) {
            recyclerAdapter.removeAll();
            recyclerAdapter = null;
        }
        if (Globals.isRemote) {
            searchLockListRemote();
        } else {
            searchLockListLocate();
        }
    }

    /**
     * Builds a new adapter over mLockList.getItems() on every call instead of notifying the old
     * one, and runs after each list, delete and open reply. A null or empty item list only makes
     * the empty-data text visible.
     */
    private void initRecycler() {
        Log.e("LockListActivity", "initRecycler_start");
        if (mLockList.getItems() == null || mLockList.getItems().size() == 0) {
            mDataNullText.setVisibility(View.VISIBLE);
        } else {
            recyclerAdapter = new LockListRecyclerAdapter<LockList.Item>(this,
                    R.layout.activity_lock_list_item, mLockList.getItems()) {

                // Binds one row from its string fields. A null item or an empty LockState returns
                // early, so the recycled view keeps whatever it showed before.
                @Override
                public void onUpdate(BaseAdapterHelper helper, final LockList.Item item, final int position) {
                    Log.e("LockListActivity", "initRecycler_onUpdate_start");
                    if (item == null) {
                        return;
                    }
                    String lockState = item.LockState;
                    String lockName = item.LockName;

                    if (StringUtils.isEmpty(lockState)) {
                        return;
                    }
                    // Both the server form "1" and the two-digit form "01" from LAN frames count
                    // as unlocked, and only then is the lock text hidden.
                    if (lockState.equals("1") || lockState.equals("01")) {
                        // 开
                        mImageResource[0] = R.drawable.lock_unchain;
                        helper.setVisible(R.id.lock_list_item_lock_text, false);
                    } else {
                        // 关
                        mImageResource[0] = R.drawable.lock_chain;
                        helper.setVisible(R.id.lock_list_item_lock_text, true);
                    }
                    helper.setImageResource(mImageId[0], mImageResource[0]).setText(R.id.lock_list_item_name, lockName);


                    // The door label is chosen from WaterLevel: "0"/"00" shows the open string in
                    // green, "1"/"01" the close string in red_400, and any other value the inverse
                    // string in red.
                    if (item.WaterLevel.equals("0") || item.WaterLevel.equals("00")) {
                        // 门开
                        helper.setText(R.id.lock_list_item_door, "（" + getResources().getString(R.string.smart_lock_open) + "）");
                        helper.setTextColorRes(R.id.lock_list_item_door, R.color.green);
                    } else if (item.WaterLevel.equals("1") || item.WaterLevel.equals("01")) {
                        // 门关
                        helper.setText(R.id.lock_list_item_door, "（" + getResources().getString(R.string.smart_lock_close) + "）");
                        helper.setTextColorRes(R.id.lock_list_item_door, R.color.red_400);
                    } else {
                        helper.setText(R.id.lock_list_item_door, "（" + getResources().getString(R.string.smart_lock_inverse) + "）");
                        helper.setTextColorRes(R.id.lock_list_item_door, R.color.red);
                    }


                    // Offline rows, whose IsOnline is neither "01" nor "true", get a gray_400
                    // background; checkIsOnline applies the same test to block clicks.
                    if (item.IsOnline.equals("01") || item.IsOnline.equals("true")) {
                        helper.setBackgroundColor(R.id.lock_list_item_linear,
                                getResources().getColor(R.color.transparent));
                    } else {
                        helper.setBackgroundColor(R.id.lock_list_item_linear,
                                getResources().getColor(R.color.gray_400));
                    }

                    Log.e("LockListActivity", "initRecycler_onUpdate_end");
                }

                // Reads the size straight from mLockList, so changes made to that list show up in
                // the count without going through the adapter.
                @Override
                public int getItemCount() {
                    return mLockList.getItems().size();
                }
            };
            recyclerAdapter.setOnLockListListener(this);
            mRecyclerView.setAdapter(recyclerAdapter);
            Log.e("LockListActivity", "initRecycler_end");
        }
    }

    /**
     * Cancels the previous timeout before posting a new one, so only the latest request's 10 000
     * ms timer can close the dialog. A reply normally closes it earlier through dismissDialog.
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
        mOverTimeHandler.postDelayed(mOverTimeRunnable, 10 * 1000);
    }

    /**
     * The gateway id is appended directly after CIGAR_REAL_DATA, while the other URLs pass it as a
     * named query parameter.
     */
    private void getRealDataRemote() {
        String url = HTTPConstant.USER_HOST
                + HTTPConstant.CIGAR_REAL_DATA + mGateWayInfo.getId();
        HttpTask task = new HttpTask(new HttpParameter(mHandler, url,
                null, REAL_DATA_HANDLE, 2));
        task.execute();
    }

    /**
     * A retry handler with a count of 0 makes no retries. It is set on the shared client from
     * InitHttpClient, so it also covers other requests made through that client until something
     * changes it again.
     */
    private void searchLockListRemote() {
        overTimeManage();
        InitHttpClient.getHttpClient().setHttpRequestRetryHandler(
                new DefaultHttpRequestRetryHandler(0, true));
        showDialog(getResources().getString(R.string.smart_lock_search_lock_list));
        String url = HTTPConstant.USER_HOST
                + HTTPConstant.GET_CIGAR_LOCK_LIST + "idCode="
                + mGateWayInfo.getId();
        HttpTask task = new HttpTask(new HttpParameter(mHandler, url,
                null, LOCK_LIST_HANDLE, 2));
        task.execute();
    }

    /**
     * Builds a LAN query frame: the "_GETDEV" text as hex plus a fixed hex tail is AES-encrypted,
     * then placed between the F0F1F2F3 and F4F5F6F7 markers after header fields and the gateway id
     * as hex. The gateway answers with C0 frames, one per lock.
     */
    private void searchLockListLocate() {
        overTimeManage();
        showDialog(getResources().getString(R.string.smart_lock_search_lock_list));
        String code = null;
        String dev_data = HexUtil.string2HexString("_GETDEV") + "350000000000000000";
        try {
            // The key is the gateway's AES key hex from KeyUtil with a fixed hex suffix appended
            // before conversion to bytes; replies are decrypted with the same key.
            code = AESUtil.encrypt(HexUtil.HexString2Bytes(dev_data), HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mGateWayInfo.getId()) + "000000000000000000000000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String data = "F0F1F2F3" + "06" + "21" + "07" + "01" + HexUtil.string2HexString(mGateWayInfo.getId()) + "000010" + code + "F4F5F6F7";
        SocketService.sendOnceCommand(HexUtil.HexString2Bytes(data));
        ToastUtil.showLog("searchLockListLocate", "cmd==" + data);
    }

    /**
     * Sends the already hashed password as a URL query parameter together with the row's lock
     * code; the reply comes back under OPEN_LOCK_HANDLE.
     */
    private void openLockRemote(String pwd, int position) {
        overTimeManage();
        InitHttpClient.getHttpClient().setHttpRequestRetryHandler(
                new DefaultHttpRequestRetryHandler(0, false));
        showDialog(getResources().getString(R.string.smart_lock_lock_opening));
        String url = HTTPConstant.USER_HOST
                + HTTPConstant.CIGAR_LOCK_UNLOCK + "lockCode="
                + mLockList.getItems().get(position).LockCode
                + "&password=" + pwd + "&flag=1";
        HttpTask task = new HttpTask(new HttpParameter(mHandler, url,
                null, OPEN_LOCK_HANDLE, 2));
        task.execute();
    }

    /**
     * The plain text is "C4", the lock code, the current time as twelve digits (two each for year,
     * month, day, hour, minute and second), the hashed password and a fixed tail. The gateway's
     * answer carries the same "C4" command.
     */
    private void openLockLocate(String pwd, int position) {
        overTimeManage();
        showDialog(getResources().getString(R.string.smart_lock_lock_opening));
        String code = null;
        try {
            String uTime = DateTimeUtil.getDateTime(new Date(), "yyMMddHHmmss");
            String dev_data = "C4" + mLockList.getItems().get(position).LockCode + uTime + pwd + "0102";
            code = AESUtil.encrypt(HexUtil.HexString2Bytes(dev_data), HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mGateWayInfo.getId()) + "000000000000000000000000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Framed like the list query, differing only in the field just before the payload.
        String data = "F0F1F2F3" + "06" + "21" + "07" + "01" + HexUtil.string2HexString(mGateWayInfo.getId()) + "000030" + code + "F4F5F6F7";
        SocketService.sendOnceCommand(HexUtil.HexString2Bytes(data));
        ToastUtil.showLog("openLockLocate", "cmd==" + data);
    }

    /**
     * Identifies the lock by both its IdCode and its LockCode, with retries off as for opening.
     */
    private void deleteLockRemote(int position) {
        overTimeManage();
        InitHttpClient.getHttpClient().setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
        showDialog(getResources().getString(R.string.smart_lock_lock_delete));
        String url = HTTPConstant.USER_HOST
                + HTTPConstant.DELETE_CIGAR_LOCK + "idCode="
                + mLockList.getItems().get(position).IdCode
                + "&lockCode=" + mLockList.getItems().get(position).LockCode;
        HttpTask task = new HttpTask(new HttpParameter(mHandler, url,
                null, DELETE_LOCK_HANDLE, 4));
        task.execute();
    }

    /**
     * Accepts both the server's "true" and the LAN frame's "01".
     */
    private boolean checkIsOnline(int pos) {
        LockList.Item item = mLockList.getItems().get(pos);
        String isOnline = item.IsOnline;
        return isOnline.equals("01") || isOnline.equals("true");
    }

    /**
     * Offline locks only get a toast. Otherwise the row is recorded in the static mSelectPosition
     * and sMItem before the function screen starts.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
        if (!checkIsOnline(position)) {
            ToastUtil.showLong(LockListActivity.this, getResources().getString(R.string.smart_lock_device_offline));
            return;
        }

        mSelectPosition = position;
        sMItem = mLockList.getItems().get(position);
        Intent intent = new Intent(this, FunctionItemActivity.class);
        startActivityForResult(intent, REQUEST);
    }

    /**
     * A long press and the delete button lead to the same confirmation dialog.
     */
    @Override
    public void onItemLongClick(RecyclerView.ViewHolder holder, View v, int position) {
        deleteLock(position);
    }

    /**
     * Shows a confirm dialog naming the lock code. The sure button sends a deletion only in remote
     * mode, so in LAN mode confirming just closes the dialog.
     */
    private void deleteLock(int position) {
        mSelectPosition = position;
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.cmn_dialog_hint, null);
        alertDialog.setView(view);
        alertDialog.show();
        Button btnSure = (Button) view.findViewById(R.id.btn_hint_sure);
        ImageView btnCancel = (ImageView) view.findViewById(R.id.iv_hint_cancel);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_hint_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_hint_content);
        tvTitle.setText(getResources().getString(R.string.smart_lock_delete_lock));
        tvContent.setText(getResources().getString(R.string.smart_lock_delete_lock_content) + mLockList.getItems().get(position).LockCode);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (Globals.isRemote) {
                    deleteLockRemote(position);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Applies the same offline check and static selection as onItemClick, but opens
     * FunctionItemMoreActivity with FunctionItemActivity.MESSAGE_FLAGS as its intent flags and
     * expects no result.
     */
    @Override
    public void onMessageClick(RecyclerView.ViewHolder holder, View v, int position) {
        if (!checkIsOnline(position)) {
            ToastUtil.showLong(LockListActivity.this, getResources().getString(R.string.smart_lock_device_offline));
            return;
        }
        mSelectPosition = position;
        sMItem = mLockList.getItems().get(position);
        Intent intent = new Intent(this, FunctionItemMoreActivity.class);
        intent.setFlags(FunctionItemActivity.MESSAGE_FLAGS);
        startActivity(intent);
    }

    /**
     * Asks for the password through LockSoftInput. The listener reads mSelectPosition when the
     * password is submitted, not the position captured here, and passes the MD5Helper.Encrypt5
     * form of the password to the remote or LAN path.
     */
    @Override
    public void onLockClick(RecyclerView.ViewHolder holder, View v, int position) {
        if (!checkIsOnline(position)) {
            ToastUtil.showLong(LockListActivity.this, getResources().getString(R.string.smart_lock_device_offline));
            return;
        }
        mSelectPosition = position;
        LockSoftInput inputMethod = new LockSoftInput(this, mLockList.getItems()
                .get(position).LockName);
        inputMethod.showSoftInput();
        inputMethod.setOnOpenClickListener(new LockSoftInput.OnOpenClickListener() {
            @Override
            public void openLock(String pwd) {
                if (Globals.isRemote) {
                    openLockRemote(MD5Helper.Encrypt5(pwd), mSelectPosition);
                } else {
                    // 局域网情况
                    openLockLocate(MD5Helper.Encrypt5(pwd), mSelectPosition);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lock_list_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeleteClick(RecyclerView.ViewHolder holder, View v, int position) {
        deleteLock(position);
    }

    /**
     * Restores on the shared client the retry setting that the list search uses, since opening and
     * deleting switch it.
     */
    @Override
    public void onStop() {
        super.onStop();
        InitHttpClient.getHttpClient().setHttpRequestRetryHandler(
                new DefaultHttpRequestRetryHandler(0, true));
    }

    /**
     * Created with no looper argument while the activity is being built, so the replies from
     * HttpTask and from the socket are handled on the UI thread. An empty reply of any type shows
     * the generic exception toast and is otherwise ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            if (StringUtils.isEmpty(result)) {
                ToastUtil.showLong(LockListActivity.this, getResources().getString(R.string.exception));
                return;
            }

            ResultData resultData = null;

            switch (msg.what) {
                // Real-time data is only logged, and nothing on screen changes.
                case REAL_DATA_HANDLE:
                    //TODO 实时数据更新
                    ToastUtil.showLog("实时数据", result);
                    break;
                case DELETE_LOCK_HANDLE:
                    dismissDialog();
                    resultData = new Gson().fromJson(result,
                            new TypeToken<ResultData>() {
                            }.getType());
                    // ServerUtil.isReturnNormal is given the success value expected in that field
                    // ("true" here, "0" for the list); when it returns false the reply is dropped.
                    if (!ServerUtil.isReturnNormal(LockListActivity.this, resultData.getOk(), resultData.getMsg(), "true")) {
                        return;
                    }
                    if (resultData.getOk().equals("true")) {
                        ToastUtil.showLong(LockListActivity.this, getResources().getString(R.string.smart_lock_delete_lock_success));
                        // Removes the row recorded in mSelectPosition when the dialog was
                        // confirmed, then rebuilds the adapter.
                        mLockList.getItems().remove(mSelectPosition);
                        initRecycler();
                    } else {
                        ToastUtil.showLong(LockListActivity.this, resultData.getMsg());
                    }

                    break;
                case LOCK_LIST_HANDLE:
                    dismissDialog();
                    // The parsed reply replaces the whole list, and an error of "0" marks success.
                    mLockList = new Gson().fromJson(result,
                            new TypeToken<LockList>() {
                            }.getType());
                    if (!ServerUtil.isReturnNormal(LockListActivity.this, mLockList.getError(), mLockList.getMsg(), "0")) {
                        return;
                    }
                    if (mLockList.getError().equals("0")) {
                        initRecycler();
                    } else {
                        ToastUtil.showLong(LockListActivity.this, mLockList.getMsg());
                    }

                    break;
                case OPEN_LOCK_HANDLE:
                    dismissDialog();
                    resultData = new Gson().fromJson(result,
                            new TypeToken<ResultData>() {
                            }.getType());
                    if (!ServerUtil.isReturnNormal(LockListActivity.this, resultData.getOk(), resultData.getMsg(), "true")) {
                        return;
                    }
                    // On success the row is drawn unlocked ("1") at once and drawn locked ("0")
                    // again after 6000 ms, without asking the lock. openedItem is captured so that
                    // the reset reaches the same object even if mSelectPosition changes in
                    // between.
                    if (resultData.getOk().equals("true")) {
                        ToastUtil.showLong(LockListActivity.this, getResources().getString(R.string.smart_lock_open_success));
                        final LockList.Item openedItem = mLockList.getItems().get(mSelectPosition);
                        openedItem.LockState = "1";
                        initRecycler();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                openedItem.LockState = "0";
                                initRecycler();
                            }
                        }, 6 * 1000);//6秒
                    } else {
                        ToastUtil.showLong(LockListActivity.this, resultData.getMsg());
                    }
                    break;
                case SOCKET_RETURN_HANDLE:
                    ToastUtil.showLog("onResponse", "SocketClientCallBack onResponse");
                    try {
                        ToastUtil.showLog("onResponse", "result==" + result);

                        if (StringUtils.isEmpty(result)) {// 数据不合法
                            return;
                        }

                        // Keeps only the text between the start and end markers; indexOf + 8 skips
                        // the eight-character start marker, so "F0F1F2F3ABCD…F4F5F6F7" yields
                        // "ABCD…". The offsets below index into this body, at two hex characters
                        // per byte.
                        result = result.substring(result.indexOf("F0F1F2F3") + 8, result.indexOf("F4F5F6F7"));
                        String type = result.substring(2, 4);// 交互类型
                        if (type.equals("06")) {// 网关不在线
                            return;
                        }
                        String lineType = result.substring(4, 6);
                        // Characters 8 to 40 are the 32-hex-character gateway id, and everything
                        // from 46 onward is the encrypted payload. lineType, gateWayID and reUid
                        // are read but not checked.
                        String gateWayID = result.substring(8, 40);
                        String reUid = result.substring(44, 46);
                        String receive_data = result.substring(46, result.length());

                        String dev_data = receive_data;
                        // Decrypts with the same padded gateway key as the outgoing frames; the
                        // first two characters of the plain text are the command.
                        dev_data = AESUtil.decrypt1(dev_data, HexUtil
                                .HexString2Bytes(KeyUtil.getAESSecretKey(mGateWayInfo
                                        .getId()) + "000000000000000000000000"));
                        String cmd = dev_data.substring(0, 2);
                        ToastUtil.showLog("onResponse", "dev_data==" + dev_data);

                        // Only frames of type "21" are acted on; other types are decrypted and
                        // logged, then dropped.
                        if (!type.equals("21")) {
                            return;
                        }

                        switch (cmd) {
                            case "C0":// 扫描锁列表
                                // In a C0 frame, characters 2 to 18 hold the 16-hex-character lock
                                // code, 18 to 20 the online flag and 20 to 22 the lock state, both
                                // kept in two-digit form.
                                String lockCode = dev_data.substring(2, 18);
                                if (mLockList == null) {
                                    mLockList = new LockList();
                                }
                                if (mLockList.getItems() != null) {
                                    // A known lock is updated in place, and the handler returns at
                                    // once, skipping the append below. replaceAll here expects the
                                    // adapter to exist already.
                                    for (LockList.Item item : mLockList.getItems()) {
                                        if (lockCode.equals(item.LockCode)) {
                                            item.IsOnline = dev_data.substring(18, 20);
                                            item.LockState = dev_data.substring(20, 22);
                                            recyclerAdapter.replaceAll(mLockList.getItems());
                                            return;// 跳出循环,后面不执行
                                        }
                                    }
                                }
                                // An unknown lock is appended with its code used as its name and
                                // the gateway id as its IdCode. The first such lock creates the
                                // adapter, and later ones refresh it.
                                LockList.Item item = new LockList.Item();
                                item.LockCode = lockCode;
                                item.LockName = lockCode;
                                item.IsOnline = dev_data.substring(18, 20);
                                item.LockState = dev_data.substring(20, 22);
                                item.IdCode = mGateWayInfo.getId();
                                if (mLockList.getItems() == null) {
                                    List<LockList.Item> items = new ArrayList<>();
                                    items.add(item);
                                    mLockList.setItems(items);
                                } else {
                                    mLockList.getItems().add(item);
                                }
                                if (recyclerAdapter == null) {
                                    initRecycler();
                                } else {
                                    recyclerAdapter.replaceAll(mLockList.getItems());
                                }
                                break;
                            case "C4":// 开锁返回
                                dismissDialog();
                                // The result flag sits at characters 22 to 24: "01" means success,
                                // and anything else shows the failure toast.
                                String success = dev_data.substring(22, 24);
                                if (success.equals("01")) {
                                    ToastUtil.showLong(LockListActivity.this, getResources().getString(R.string.smart_lock_open_success));
                                    // Mirrors the remote path but uses two-digit state values,
                                    // which onUpdate also accepts.
                                    final LockList.Item openedItem = mLockList.getItems().get(mSelectPosition);
                                    openedItem.LockState = "01";
                                    initRecycler();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            openedItem.LockState = "00";
                                            initRecycler();
                                        }
                                    }, 6 * 1000);//6秒
                                } else {
                                    ToastUtil.showLong(LockListActivity.this, getResources().getString(R.string.smart_lock_open_fail));
                                }
                                break;
                            // Command "53" only closes the progress dialog.
                            case "53":
                                dismissDialog();
                                break;
                        }

                    } catch (Exception e) {
                        // A substring, decryption or index failure while reading this frame ends
                        // up here and is only logged with a fixed message.
                        e.getStackTrace();
                        ToastUtil.showLog(this.getClass().toString(), "异常");
                    }

                    break;
            }
        }
    };

    /**
     * Unregisters only in LAN mode, which matches initData, where registration also depends on
     * Globals.isRemote.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //局域网情况,注销本地广播类型登陆
        if (!Globals.isRemote) {
            EventBus.getDefault().unregister(this);
        }
    }

}
