/*
 * Shows the gateway's union controls in a two-column grid and lets the user switch, launch, open,
 * create or delete them through the socket service. Gateway replies arrive as hex strings through
 * EventBus. parseGwData dispatches them on the command byte and posts the UI work to mHandler by
 * message code. Loading runs in two stages. GetListRunnable polls for item 1 until the first reply
 * gives the total. PauseSendRunnable then resends each per-index query in mCmdMap until every
 * index is marked FINISH or the 60-second timer sets isTimeout. mCurrentID links an outgoing
 * switch, launch or edit to its reply or to the returning broadcast. isGetTotal decides whether a
 * list reply is read as the total or as an item.
 */
package com.alrevo.smarthome.unioncontrol.Activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.unioncontrol.Util.ByteUtil;
import com.alrevo.smarthome.unioncontrol.Util.CmdUtil;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.unioncontrol.Util.ViewUtil;
import com.alrevo.smarthome.unioncontrol.adapter.LuUCPreViewRecycleAdapter;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.smarthome.unioncontrol.adapter.common.GridLayoutColorDivider;
import com.alrevo.smarthome.unioncontrol.adapter.common.IItemClickView;
import com.alrevo.smarthome.unioncontrol.bean.LuParseByteArray;
import com.alrevo.smarthome.unioncontrol.bean.Lu_combined_control_Item;
import com.alrevo.smarthome.unioncontrol.bean.Lu_del_combined_control;
import com.alrevo.smarthome.unioncontrol.bean.Lu_launch_combined_control;
import com.alrevo.smarthome.unioncontrol.bean.Lu_switch_combined_control;
import com.alrevo.smarthome.unioncontrol.view.PageTitleBar;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 描述：联动控制列表
 */

public class LuUCPreviewActivity extends LuCommonActivity implements IItemClickView, OnRefreshListener, LuUCPreViewRecycleAdapter.CallBack {
    /**
     * Items received so far, in arrival order; a copy-on-write list, so the loops over it keep
     * working while entries are added or removed.
     */
    private List<Lu_combined_control_Item> mDataList = new CopyOnWriteArrayList<>();
    /**
     * True while the next 0x01 reply is to be read for its total rather than as an item;
     * handleCmds clears it, clearDataList sets it again, and GetListRunnable polls only while it
     * holds.
     */
    private boolean isGetTotal = true;
    /**
     * Id of the item last switched, launched or opened; 0x07 and 0x0D replies are acted on only
     * when their id matches it, and the receiver uses it to drop that item's row.
     */
    private String mCurrentID;
    /**
     * Total from the latest 0x01 reply; toSendCommands builds one query for each index from 1 to
     * this value.
     */
    private int mTotalItemNums;
    private LocalBroadcastManager mLocalBroadcastManager;
    private OnActivityReceiver mOnActivityReceiver;
    /**
     * Copied onto every item so bindView can show or hide each row's delete icon.
     */
    private boolean isDelMode;
    private Thread mSendThread, mGetListThread;
    private PauseSendRunnable mPauseSendRunnable;
    /**
     * Drawables indexed by an item's icon mode.
     */
    private TypedArray mPreviewIcons;
    /**
     * Codes and labels looked up by index: 0 to 3 are switch parameters; 4, 5 and 6 are the
     * switch, delete and launch types; 1 is also the list-query type; 7 marks answered entries in
     * mCmdMap; 8 is the id handleItem ignores; 9 and 10 are title-button labels.
     */
    private String[] mCommandType = {"00", "01", "02",
            "03", "07", "0A", "0D", "FINISH","0000","删除","完成"};


    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.tv_show_none)
    TextView tvShowNone;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tb_title_bar)
    PageTitleBar tbTitleBar;
    /**
     * Maps each index to its pending query string; handleItem replaces an entry with FINISH once
     * that item arrives, and the send thread keeps resending the rest.
     */
    private ConcurrentMap<Integer, String> mCmdMap = new ConcurrentHashMap<>();
    private LuUCPreViewRecycleAdapter mLuUCPreViewRecycleAdapter;
    /**
     * Sixty-second load timeout whose ticks do nothing; clearDataList restarts it on refresh, and
     * handler codes 104 and 105 cancel it.
     */
    private CountDownTimer mTimeoutDownTimer=new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Setting the flag also makes PauseSendRunnable stop after its current pass.
            isTimeout=true;
            interruptGetListThread();
            // Closes the loading indicators, then posts 102 with no item, so the handler appends
            // the last list entry when the list is not empty.
            mHandler.sendEmptyMessage(200);
            mHandler.sendEmptyMessage(102);
            ShowToast("加载超时");
        }
    };
    private boolean isTimeout;

    @Subscribe(threadMode = ThreadMode.MAIN)//放在UI线程里去执行
    public void onMainToggleEvent(EventBusEvent eventBusEvent) {

        // Only GW_DATA events are handled; their message is a hex string that is converted to
        // bytes before parsing.
        if (eventBusEvent.getFlag().equals("GW_DATA")) {

            String gwmac = eventBusEvent.getMsg();
            try {

                parseGwData(HexUtil.HexString2Bytes(gwmac));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An interrupt wakes the send thread from its sleep or its pause wait, and it then returns.
     */
    private void interruptSendThread() {
        if (mSendThread != null && mSendThread.isAlive()) {
            mSendThread.interrupt();
        }
    }

    /**
     * GetListRunnable returns when interrupted, so no further item-1 polls are sent.
     */
    private void interruptGetListThread() {
        if (mGetListThread != null && mGetListThread.isAlive()) {
            mGetListThread.interrupt();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lu_activity_uc_preview);
        ButterKnife.bind(this);
        initBar("联动控制");
        initUI();
        initReceiver(savedInstanceState);
        EventBus.getDefault().register(this);
        showDialogLoading(getResources().getString(R.string.control_loading));//显示加载页面

       isTimeout=false;
        SocketService.sendManyCommand(HexUtil.HexString2Bytes("F0F1F2F3F4F5F6F7"));//告诉网关
        mTimeoutDownTimer.start();
        // Asks for item 1 every 500 ms until the first list reply reaches handleCmds and clears
        // isGetTotal.
        mGetListThread = new Thread(new GetListRunnable());//获取列表的runnable，里面有线程发一条包
        mGetListThread.setPriority(Thread.MAX_PRIORITY);
        //设置优先级
        mGetListThread.start();
    }

    /**
     * Called on the main thread by the EventBus subscriber; a packet needs at least 32 bytes so
     * that the payload keeps its command byte.
     */
    private synchronized void parseGwData(byte[] mDatas) throws JSONException {
        if (mDatas[5] == (byte) 0x31) {//IDTYPE为31
            // For a 40-byte packet the payload is 9 bytes, taken from offsets 27 to 35.
            byte[] cmdData = new byte[mDatas.length - 31];
            System.arraycopy(mDatas, 27, cmdData, 0,
                    mDatas.length - 31);
            //去掉前27个字节和后面4个字节
            byte cmd = cmdData[0];//第一个字节为命令类型

            if (cmd == (byte) 0x01) {
                //查询联动控制(list)
                Gson gson = new Gson();
                // Every list reply carries the total, so mTotalItemNums is refreshed on each one.
                Lu_combined_control_Item item = gson.fromJson(LuParseByteArray.getInstance().parsePreviewLu(cmdData), Lu_combined_control_Item.class);//按照协议解析并封装好bean
                // Stamps the current delete mode so a row that arrives during delete mode also
                // shows its delete icon.
                item.setDelMode(isDelMode);
                mTotalItemNums = item.getTotal();//得到总数目
                // The first reply after a load or refresh is used only for its total and its item
                // is not added; index 1 is queried again by the send thread.
                if (!isGetTotal) {
                    handleItem(item);
                    //取到对象 bean Lu_combined_control_Item
                } else {
                    handleCmds();
                }
            } else if (cmd == (byte) 0x07) {
                //联动控制操作（联动控制开关）
                Gson gson = new Gson();
                Lu_switch_combined_control item = gson.fromJson(LuParseByteArray.getInstance().parseSetStatusLu(cmdData), Lu_switch_combined_control.class);
                String cID = item.getControlId();
                // Replies for other ids are ignored; clearing mCurrentID on a match keeps a
                // repeated reply from showing a second toast.
                if (cID.equals(mCurrentID)) {
                    mCurrentID = null;
                    Message message = Message.obtain();
                    if (item.isStatus()) {
                        message.obj = getResources().getString(R.string.control_status_open);//打开
                    } else {
                        message.obj = getResources().getString(R.string.control_status_close);//关闭
                    }
                    message.what = 100;
                    mHandler.sendMessage(message);
                }
            } else if (cmd == (byte) 0x0a) {
                //删除联动控制
                Gson gson = new Gson();
                Lu_del_combined_control item = gson.fromJson(LuParseByteArray.getInstance().parseDelLu(cmdData), Lu_del_combined_control.class);
                Log.e("TAG", "LuUCPreviewActivity-删除联动控制");
                // On success the first item with the same id is removed through code 103 and the
                // loading dialog closes; on failure only the dialog closes.
                if (item.isStatus()) {//如果成功
                    for (Lu_combined_control_Item itemTemp : mDataList) {
                        if (itemTemp.getControlId().equals(item.getControlId())) {//找到ControlId相同的item
                            Message message = Message.obtain();
                            message.obj = itemTemp;
                            message.what = 103;
                            mHandler.sendMessage(message);
                            mHandler.sendEmptyMessage(200);
                            break;
                        }
                    }
                } else {
                    mHandler.sendEmptyMessage(200);
                }
            } else if (cmd == (byte) 0x0d) {
                //执行联动控制
                Gson gson = new Gson();
                Lu_launch_combined_control item = gson.fromJson(LuParseByteArray.getInstance().parseLaunchLu(cmdData), Lu_launch_combined_control.class);
                String cID = item.getControlId();

                if (cID.equals(mCurrentID)) {
                    mCurrentID = null;
                    // Only a failure is reported; a successful launch shows nothing.
                    if (!item.isStatus()) {
                        Message message = Message.obtain();
                        message.obj = getResources().getString(R.string.control_launch_failure);//执行失败
                        message.what = 100;
                        mHandler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * Handles the first list reply: a total of zero ends loading and shows the empty view; any
     * other total queues and starts the per-index queries.
     */
    private void handleCmds() {
        isGetTotal = false;
        if (mTotalItemNums == 0) {
            mHandler.sendEmptyMessage(200);
            mHandler.sendEmptyMessage(104);
        } else {
            toSendCommands();
        }
    }

    /**
     * Adds a list reply as a new row unless its id is 0000 or already present, and marks its index
     * FINISH so the send thread stops asking for it.
     */
    private void handleItem(Lu_combined_control_Item item) {
        String idFilter = mCommandType[8];//0000
        if (!idFilter.equals(item.getControlId())) {
            // Both branches do the same work; the empty-list branch only skips the duplicate scan.
            if (mDataList.size() == 0) {
                mCmdMap.put(item.getIndex(), mCommandType[7]);//FINISH
                mDataList.add(item);
                mHandler.obtainMessage(102, item).sendToTarget();
            } else {
                for (Lu_combined_control_Item itemTemp : mDataList) {
                    if (itemTemp.getControlId().equals(item.getControlId())) {
                        return;
                    }
                }
                mCmdMap.put(item.getIndex(), mCommandType[7]);
                mDataList.add(item);
                mHandler.obtainMessage(102, item).sendToTarget();
            }
        }
    }

    /**
     * Does the UI side of each event by code: 100 shows a toast, 102 appends a row, 103 removes
     * one, 104 shows the empty state, 105 stops the timeout and 200 ends the loading indicators.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    String status = (String) msg.obj;
                    ShowToast(status);
                    break;
                case 102:
                    int dataCount = mDataList.size();
                    if (dataCount > 0) {
                        tvShowNone.setVisibility(View.GONE);
                        // The delete label is set only while the button text is hidden, so a label
                        // already showing is left alone.
                        if (tbTitleBar.getBtnText().getVisibility() == View.GONE) {
                            tbTitleBar.setBtnText(mCommandType[9]);
                        }

                        //得到最后数据
                        List<Lu_combined_control_Item> list = msg.obj != null
                                ? Collections.singletonList((Lu_combined_control_Item) msg.obj)
                                : mDataList.subList(dataCount - 1, dataCount);
                        mLuUCPreViewRecycleAdapter.loadMore(list);
                    }
                    break;
                case 103:
                    Lu_combined_control_Item deleteItem = (Lu_combined_control_Item) msg.obj;
                    // The object comes from mDataList itself, so the same instance is removed from
                    // both the list and the adapter.
                    mDataList.remove(deleteItem);
                    mLuUCPreViewRecycleAdapter.remove(deleteItem);
                    int dataCount2 = mDataList.size();
                    // An emptied list resets the screen: empty view shown, title button cleared
                    // and delete mode left.
                    if (dataCount2 == 0) {
                        tvShowNone.setVisibility(View.VISIBLE);
                        tbTitleBar.setBtnText(null);
                        isDelMode = false;
                    }
                    break;
                case 104:
                    cancelTimeoutDownTimer();
                    if (tvShowNone.getVisibility() == View.GONE) {
                        tvShowNone.setVisibility(View.VISIBLE);
                    }
                    tbTitleBar.setBtnText(null);

                    break;
                case 105:
                    cancelTimeoutDownTimer();
                    break;
                case 200:
                    dismissDialogLoading();
                    srlRefresh.finishRefresh();
                    break;
            }
        }
    };

    private void initUI() {
        mPauseSendRunnable = new PauseSendRunnable();
        // Kept for the activity's lifetime because bindView reads it on every bind.
        mPreviewIcons = getResources().obtainTypedArray(R.array.preview_icons);
        mLuUCPreViewRecycleAdapter = new LuUCPreViewRecycleAdapter<Lu_combined_control_Item>(this, this,
                R.layout.lu_item_uc_preview) {

            @Override
            public void bindView(CommonAdapterHelper helper, Lu_combined_control_Item item, int index, int layoutId) {

                helper.setText(R.id.tv_title, item.getName());
                helper.setChecked(R.id.cb_btn, item.isStatus());
                helper.setImageDrawable(R.id.iv_btn, ContextCompat.getDrawable(LuUCPreviewActivity.this,R.drawable.lu_ic_action));
                // The icon mode indexes preview_icons; an entry without a resource gives 0.
                helper.setImageResource(R.id.iv_pic, mPreviewIcons.getResourceId(item.getIconMode(), 0));
                helper.setVisible(R.id.iv_del, item.isDelMode());
            }
        };
        // Two-column vertical staggered grid with 8 dp gaps between cells.
        rcv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rcv.addItemDecoration(new GridLayoutColorDivider(ViewUtil.dp2px(this, 8), 2));
        rcv.setAdapter(mLuUCPreViewRecycleAdapter);
        mLuUCPreViewRecycleAdapter.setCallBack(this);
        tbTitleBar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With mCurrentID cleared, the returning broadcast removes only the newly created
                // id before it requests the next index.
                mCurrentID = null;
                startActivityForResult(LuNewUnionControlActivity.class, null, 105);
            }
        });
        tbTitleBar.setRightTtitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles delete mode, switches the button label, stamps the flag onto every item
                // and rebinds the whole list so each row's delete icon matches.
                isDelMode = !isDelMode;
                if (isDelMode) {
                    tbTitleBar.setBtnText(mCommandType[10]);
                } else {
                    tbTitleBar.setBtnText(mCommandType[9]);
                }
                for (Lu_combined_control_Item item : mDataList) {
                    item.setDelMode(isDelMode);
                }
                mLuUCPreViewRecycleAdapter.replaceAll(mDataList);
            }
        });
        srlRefresh.setRefreshHeader(new ClassicsHeader(this));
        // Pull-to-refresh only; load-more is off.
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onItemClick(@NonNull RecyclerView.ViewHolder viewHolder, View view, Object data, int position) {
        // The position is used directly as an index into mDataList, whose order is the order in
        // which rows were appended.
        Lu_combined_control_Item item = mDataList.get(position);
        // Recorded so the returning broadcast can remove this item's row before it is fetched
        // again.
        mCurrentID = item.getControlId();
        Bundle bundle = new Bundle();

        bundle.putParcelable("LU_UNION_CONTROL_ITRM", item);
        startActivityForResult(LuNewUnionControlActivity.class, bundle, 105);
    }

    private void getItem(int index) {
        // Sends the 01 query type followed by the index as a two-byte hex field; item 1 is the
        // request used to learn the total.
        byte[] indexByteArray = ByteUtil.intToBytes(index, 2);
        //联动控制序号
        SocketService.sendOnceCommand(HexUtil.HexString2Bytes(CmdUtil.toUCCmd(mCommandType[1], HexUtil.byte2HexString(indexByteArray))));
    }

    private void toSetControlStatus(int index, boolean status) {
        Lu_combined_control_Item item = mDataList.get(index);
        mCurrentID = item.getControlId();
        int mode = item.getMode();
        String cmdType = null;
        if (mode == 0) {
            cmdType = status ? mCommandType[1] : mCommandType[0];
            //mode为0时 01为开 00为关
        } else if (mode == 1) {
            cmdType = status ? mCommandType[3] : mCommandType[2];
            //mode为1时 03为开 02为关
        }
        // Sent with type 07 and the item's id; the reply is matched through mCurrentID, and the
        // toast reports the resulting state.
        SocketService.sendOnceCommand(HexUtil.HexString2Bytes(CmdUtil.toUCCmd(mCommandType[4], mCurrentID, cmdType)));
    }

    private void launchControl(int index) {
        mCurrentID = mDataList.get(index).getControlId();
        // Launch sends type 0D with the id and parameter 01.
        SocketService.sendOnceCommand(HexUtil.HexString2Bytes(CmdUtil.toUCCmd(mCommandType[6], mCurrentID, mCommandType[1])));
    }

    public void showDelDialog(final int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.control_title));
        builder.setMessage(getResources().getString(R.string.control_del_item));
        builder.setNegativeButton(getResources().getString(R.string.control_cancel), null);
        builder.setPositiveButton(getResources().getString(R.string.control_sure), new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {
                // The loading dialog stays up until the 0x0A reply posts code 200.
                showDialogLoading(getResources().getString(R.string.control_del));
                toDelItem(index);
            }
        });
        builder.show();
    }

    public void showLaunchDialog(final int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.control_title));
        builder.setMessage(getResources().getString(R.string.control_launch));
        builder.setNegativeButton(getResources().getString(R.string.control_cancel), null);
        builder.setPositiveButton(getResources().getString(R.string.control_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                launchControl(index);
            }
        });
        builder.show();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets the count, list, adapter and timeout, then asks once for item 1; because
        // isGetTotal is true again, the reply supplies the total and starts the send thread.
        clearDataList();
        getItem(1);
    }

    @Override
    public void onCbStatusListener(int position,boolean b) {
        toSetControlStatus(position, b);
    }

    @Override
    public void onLaunchClickListener(View view, int position) {
        showLaunchDialog(position);
    }

    @Override
    public void onDelClickListener(View view, int position) {
        showDelDialog(position);
    }

    /**
     * On a restore from saved state, any receiver still held is unregistered before a new one is
     * registered.
     */
    private void initReceiver(Bundle bundle) {
        if (bundle != null) {
            unregisterReceiver();
        }
        registerReceiver();
    }

    private void cancelTimeoutDownTimer() {
        if (mTimeoutDownTimer != null) {
            mTimeoutDownTimer.cancel();
        }
    }

    private void toDelItem(int index) {

        Lu_combined_control_Item item = mDataList.get(index);
        // Deletes by control id with type 0A; the row is removed only when the gateway confirms.
        SocketService.sendOnceCommand(HexUtil.HexString2Bytes(CmdUtil.toUCCmd(mCommandType[5], item.getControlId())));
    }

    private void toSendCommands() {

        // Rebuilt from scratch: a total of 3 gives keys 1, 2 and 3, each holding a 01 query with
        // its two-byte index.
        mCmdMap.clear();
        for (int i = 1; i <= mTotalItemNums; i++) {
            //逐条获取联动控制信息
            byte[] indexByteArray = ByteUtil.intToBytes(i, 2);

            //联动控制序号
            String s = CmdUtil.toUCCmd(mCommandType[1], HexUtil.byte2HexString(indexByteArray));
            mCmdMap.put(i, s);
        }
        // Any running send thread is interrupted first so that only one thread walks the map.
        interruptSendThread();
        mSendThread = new Thread(mPauseSendRunnable);
        mSendThread.start();
    }

    private void clearDataList() {
        // isGetTotal goes back to true so that the next list reply is read as the total.
        mTotalItemNums = 0;
        isGetTotal = true;
        mDataList.clear();
        mLuUCPreViewRecycleAdapter.clear();
        // The timer is cancelled before it restarts, so each refresh gets the full 60 seconds.
        cancelTimeoutDownTimer();
        isTimeout = false;
        mTimeoutDownTimer.start();
    }

    private void registerReceiver() {

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);//注册本地广播
        mOnActivityReceiver = new OnActivityReceiver();
        IntentFilter intentFilter = new IntentFilter("LU_INTENTFILTER_RECEIVER_FINISH");
        mLocalBroadcastManager.registerReceiver(mOnActivityReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        if (mLocalBroadcastManager != null && mOnActivityReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mOnActivityReceiver);
            mLocalBroadcastManager = null;
            mOnActivityReceiver = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop sets the pause flag; onStart clears it and wakes a send thread waiting on the
        // lock.
        mPauseSendRunnable.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPauseSendRunnable.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer and both threads, unregisters the listeners and drops pending handler
        // messages, including the delayed item request.
        cancelTimeoutDownTimer();
        interruptSendThread();
        interruptGetListThread();
        EventBus.getDefault().unregister(this);//取消EventBus注册
        unregisterReceiver();
        dismissDialogLoading();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Handles LU_INTENTFILTER_RECEIVER_FINISH broadcasts by their behavior extra: 1 reloads the
     * affected row, 2 stops all loading, and any other value, including a missing extra, does
     * nothing.
     */
    private class OnActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String newId = null;
            int behavior = intent.getIntExtra("behavior", 0);
            if (behavior != 1) {
                if (behavior == 2) {
                    // Ends loading: polling stops, the send thread is interrupted, the timeout is
                    // cancelled and the indicators close.
                    isGetTotal = false;
                    interruptSendThread();
                    cancelTimeoutDownTimer();
                    dismissDialogLoading();
                    srlRefresh.finishRefresh();
                }
            } else {
                newId = intent.getStringExtra("newCreateID");
                // Nothing is done while the send thread is still running.
                if (mSendThread == null || !mSendThread.isAlive()) {
                    if (mDataList.size() == 0) {
                        // Whether the reply is read as the total or as an item depends on
                        // isGetTotal at that moment.
                        getItem(1);
                    } else {
                        for (Lu_combined_control_Item item : mDataList) {
                            String id = item.getControlId();
                            // Rows matching the edited id or the newly created id are removed
                            // through code 103.
                            if (id.equals(mCurrentID) || id.equals(newId)) {
                                Message message = Message.obtain();
                                message.obj = item;
                                message.what = 103;
                                mHandler.sendMessage(message);
                            }
                        }
                        // The delayed request runs after the queued 103 removals, so the size is
                        // already reduced; with 5 rows and one edited row removed, index 5 is
                        // requested, and with a new id not yet listed, index 6.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getItem(mDataList.size() + 1);
                            }
                        }, 500);
                    }
                }
            }
        }
    }

    /**
     * Polling stage: while isGetTotal holds, it sleeps 500 ms and then asks for item 1, so the
     * first request goes out half a second after start.
     */
    private class GetListRunnable implements Runnable {

        @Override
        public void run() {
            while (isGetTotal) {
                Thread thread = Thread.currentThread();
                // Thread.interrupted also clears the flag; an interrupt, a destroyed activity or
                // an interrupt during the sleep each end the polling.
                if (thread.interrupted() || isDestroyed()) {
                    return;
                } else {
                    try {

                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    getItem(1);
                }
            }
        }
    }

    /**
     * Send stage: it walks mCmdMap again and again, sending each query not yet marked FINISH with
     * 500 ms between sends, until the FINISH count reaches the total or the timeout flag is set.
     * The lifecycle callbacks pause and resume it through a lock.
     */
    private class PauseSendRunnable implements Runnable {

        /**
         * Monitor that a paused run waits on and that resume notifies.
         */
        Object lock = new Object();
        boolean pause;

        public PauseSendRunnable() {

        }

        public void pause() {
            pause = true;
        }

        public void resume() {
            pause = false;
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        /**
         * On interrupt the flag is set again, so the wait loop in run sees it and the thread exits
         * at the next check.
         */
        void onPause() {
            synchronized (lock) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }
        }

        @Override
        public void run() {
            try {
                while (true) {
                    if (Thread.currentThread().isInterrupted() || isDestroyed()) {
                        return;
                    }
                    // Loops because a wait can return without a resume; it leaves as soon as the
                    // thread is interrupted.
                    while (pause && !Thread.currentThread().isInterrupted()) {
                        onPause();
                    }
                    int existCount = 0;
                    // Iteration over the concurrent map tolerates handleItem marking entries
                    // FINISH on the main thread during a pass.
                    for (Integer key : mCmdMap.keySet()) {
                        String cmd = mCmdMap.get(key);
                        if (cmd.equals(mCommandType[7])) {
                            existCount++;
                        } else {
                            // Each unanswered query is preceded by a 500 ms sleep; an interrupt
                            // here throws and ends the thread.
                            Thread.sleep(500);
                            SocketService.sendOnceCommand(HexUtil.HexString2Bytes(cmd));
                        }
                    }
                    // For a total of 3 with indexes 1 and 3 received, the count is 2 and index 2
                    // is sent again; once it arrives the count is 3, so loading closes and the
                    // timer is cancelled.
                    if (existCount >= mTotalItemNums||isTimeout) {
                        mHandler.sendEmptyMessage(200);
                        mHandler.sendEmptyMessage(105);
                        return;
                    }
                }
            } catch (InterruptedException e) {
                Log.e("TAG", "PauseSendRunnable-InterruptedException");
            }
        }
    }
}
