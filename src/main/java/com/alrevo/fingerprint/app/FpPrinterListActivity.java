/*
 * Shows the locks under one gateway in a pull-to-refresh list and lets the user open, inspect,
 * message or delete each lock. Every network request is handed mHandler, and the handler sorts
 * each reply string by msg.what into lock-list, delete and open-door results. mLockList mirrors
 * the adapter's rows index for index, so a click position can be used on both. mPosition carries
 * the row of a pending open or delete request until its reply arrives. The gateway id from the
 * Intent goes into the Lock singleton, which the requests read, and an EventBus subscription
 * reloads the list after a lock is renamed.
 */
package com.alrevo.fingerprint.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.fingerprint.FpCommonActivity;
import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.adapters.LockListRecycleAdapter;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.common.adapter.common.IItemClickView;
import com.alrevo.common.adapter.common.LinearLayoutColorDivider;
import com.alrevo.fingerprint.bean.EventBusEvent;
import com.alrevo.fingerprint.bean.Lock;
import com.alrevo.fingerprint.bean.StatusItem;
import com.alrevo.fingerprint.http.FpHttpAction;
import com.alrevo.fingerprint.httpHelper.user.FpDelLockRequest;
import com.alrevo.fingerprint.httpHelper.user.FpDelLockResult;
import com.alrevo.fingerprint.httpHelper.user.FpLockHelper;
import com.alrevo.fingerprint.httpHelper.user.FpLockListResult;
import com.alrevo.fingerprint.httpHelper.user.FpOpenDoorRequest;
import com.alrevo.fingerprint.httpHelper.user.FpOpenDoorResult;
import com.alrevo.fingerprint.httpHelper.user.FpUserHelper;
import com.alrevo.fingerprint.view.FpLockSoftInput;
import com.alrevo.fingerprint.view.FpRecyclerAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FpPrinterListActivity extends FpCommonActivity implements LockListRecycleAdapter.CallBack, IItemClickView, OnRefreshListener, OnLoadMoreListener {

    /**
     * Bound by FpPrinterListActivity_ViewBinding when ButterKnife.bind runs in onCreate; all three
     * views are null before that call.
     */
    @BindView(R.id.rcv_printer)
    RecyclerView rcvPrinter;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private LockListRecycleAdapter mPrinterListAdapter;
    /**
     * Holds two fixed entries: index 0 is the full-battery message and index 1 the low-battery
     * one. onBatteryClickListener picks one of them by index.
     */
    private List<StatusItem> mPowerStatusList;

    /**
     * Kept in the same order as the adapter's data, because clicks and mPosition index both lists.
     * The two must be cleared and filled together.
     */
    private List<FpLockListResult.ItemsBean> mLockList = new ArrayList<>();

    /**
     * Row of the last open or delete request. The handler reads it when the reply arrives to
     * decide which row to change or remove.
     */
    private int mPosition;

    /**
     * Built without a Looper during construction on the main thread, so handleMessage runs on the
     * UI thread and may touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            // A null or empty reply means a network failure for every request type. The loading
            // dialog and the refresh spinner are both stopped so the screen does not hang.
            if (TextUtils.isEmpty(result)) {
                dismissDialogLoading();
                srlRefresh.finishRefresh();
                ToastUtil.showShort(FpPrinterListActivity.this, getResources().getString(R.string.network_exception));
                return;
            }

            switch (msg.what) {
                // lock list
                case FpHttpAction.GET_GET_LOCK_LIST:
                    FpLockListResult mLockListResult = parseReply(result, FpLockListResult.class);
                    if (mLockListResult == null) {
                        srlRefresh.finishRefresh();
                        ToastUtil.showShort(FpPrinterListActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }

                    // A nonzero error code means the server refused the request. Its message is
                    // shown only when one is present.
                    if (0 != mLockListResult.getError()) {
                        srlRefresh.finishRefresh();
                        if (!TextUtils.isEmpty(mLockListResult.getMsg())) {
                            ToastUtil.showShort(FpPrinterListActivity.this, mLockListResult.getMsg());
                        }
                        return;
                    }

                    final List<FpLockListResult.ItemsBean> itemsBeans = mLockListResult.getItems();
                    // An empty or null item list shows the no-data label instead of rows. The
                    // adapter still receives the same list.
                    if (itemsBeans == null || itemsBeans.size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                        mLockList.addAll(itemsBeans);
                    }

                    // Rows are appended, not replaced. Every reload path clears mLockList and the
                    // adapter first, so rows are not duplicated.
                    mPrinterListAdapter.addAll(itemsBeans);
                    srlRefresh.finishRefresh();

                    break;
                // delete lock
                case FpHttpAction.DEL_LOCK:
                    FpDelLockResult delLockResult = parseReply(result, FpDelLockResult.class);
                    if (delLockResult == null) {
                        ToastUtil.showShort(FpPrinterListActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }

                    if (!delLockResult.isOk()) {
                        if (!TextUtils.isEmpty(delLockResult.getMsg())) {
                            ToastUtil.showShort(FpPrinterListActivity.this, delLockResult.getMsg());
                        }

                        return;
                    }

                    // The same index is removed from both lists to keep them aligned. For example,
                    // deleting row 2 of 5 moves the old rows 3 and 4 to positions 2 and 3 in both
                    // lists.
                    mPrinterListAdapter.remove(mPosition);
                    mLockList.remove(mPosition);

                    break;
                // open door
                case FpHttpAction.GET_OPEN_DOOR:
                    // Dismissed before parsing, so the dialog opened by openLock closes on every
                    // reply path, including failures.
                    dismissDialogLoading();
                    FpOpenDoorResult openDoorResult = parseReply(result, FpOpenDoorResult.class);
                    if (openDoorResult == null) {
                        ToastUtil.showShort(FpPrinterListActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }

                    if (!openDoorResult.isOk()) {
                        if (!TextUtils.isEmpty(openDoorResult.getMsg())) {
                            ToastUtil.showShort(FpPrinterListActivity.this, openDoorResult.getMsg());
                        }

                        return;
                    }

                    // The bean itself is captured rather than its position. The delayed reset
                    // looks it up again with indexOf, which gives -1 and skips the redraw if the
                    // row was removed or the list reloaded in the meantime.
                    final FpLockListResult.ItemsBean itemBean = mLockList.get(mPosition);
                    if (TextUtils.isEmpty(openDoorResult.getMsg())) {
                        ToastUtil.showShort(FpPrinterListActivity.this, "开锁成功");
                    } else {
                        ToastUtil.showShort(FpPrinterListActivity.this, openDoorResult.getMsg());
                    }
                    // State 1 is drawn as unlocked and 0 as locked, matching bindView.
                    itemBean.setLockState(1);
                    mPrinterListAdapter.notifyItemChanged(mPosition);

                    // After 5000 ms the row is set back to locked on the device side of the app
                    // only and a toast is shown. No request is sent for this.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            itemBean.setLockState(0);
                            int index = mLockList.indexOf(itemBean);
                            if (index >= 0) {
                                mPrinterListAdapter.notifyItemChanged(index);
                            }
                            ToastUtil.showShort(FpPrinterListActivity.this, "自动关锁");
                        }
                    }, 5000);

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_printer_list);
        ButterKnife.bind(this);
        initBar("锁列表");
        // The gwId extra is stored in the Lock singleton before initData runs, because getLockList
        // and the delete request read it from there.
        String idCode = getIntent().getStringExtra("gwId");

        Lock.getInstance().setIdCode(idCode);

        initView();
        initData();

        // Registered after the first load is started and unregistered in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initView() {
        super.initView();

        mPowerStatusList = new ArrayList<>();
        mPowerStatusList.add(new StatusItem("电池电量充足~", R.mipmap.fp_power_full_vertical, R.color.green));
        mPowerStatusList.add(new StatusItem("电池电量不足，请及时更换电池", R.mipmap.fp_power_warning_vertical, R.color.red));

        mPrinterListAdapter = new LockListRecycleAdapter<FpLockListResult.ItemsBean>(this, R.layout.fp_item_printer_list_rv) {
            @Override
            public void bindView(CommonAdapterHelper helper, FpLockListResult.ItemsBean item, int pos, int position) {
                helper.setText(R.id.tv_printer_name, item.getLockName());
                // A battery of 10 or below counts as low: 10.0 shows the warning icon, while 10.5
                // shows full. onBatteryClickListener uses the same threshold with > 10.
                if (item.getBattery() <= 10.0F) {
                    helper.setImageResource(R.id.iv_power_status, R.mipmap.fp_power_warning);
                } else {
                    helper.setImageResource(R.id.iv_power_status, R.mipmap.fp_power_full);
                }
                // Lock states other than 0 or 1 leave the icon and background as they were last
                // set on this view.
                if (item.getLockState() == 0) {
                    helper.setImageResource(R.id.iv_lock_status, R.mipmap.fp_lock_close);
                    helper.setBackgroundRes(R.id.rl_btn_open, R.mipmap.fp_status_close);
                } else if (item.getLockState() == 1){
                    helper.setImageResource(R.id.iv_lock_status, R.mipmap.fp_lock_open);
                    helper.setBackgroundRes(R.id.rl_btn_open, R.mipmap.fp_status_open);
                }

                TextView tvDoorStatus = (TextView) helper.retrieveView(R.id.tv_door_status);

                // Door state 1 means closed and 0 means open. Other values leave the text and
                // colour unchanged.
                if (item.getDoorState() == 1) {
                    tvDoorStatus.setText("门已关闭");
                    tvDoorStatus.setTextColor(ContextCompat.getColor(FpPrinterListActivity.this, R.color.grey));
                } else if (item.getDoorState() == 0) {
                    tvDoorStatus.setText("门已打开");
                    tvDoorStatus.setTextColor(ContextCompat.getColor(FpPrinterListActivity.this, R.color.green));
                }
            }
        };


        rcvPrinter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // A transparent divider of dimension layout_size_10 spaces the rows apart without drawing
        // a line.
        rcvPrinter.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.transparent, R.dimen.layout_size_10, 1));
        rcvPrinter.setAdapter(mPrinterListAdapter);
        mPrinterListAdapter.setOnItemClickListener(this);
        mPrinterListAdapter.setCallBack(this);

        srlRefresh.setRefreshHeader(new ClassicsHeader(this));
        srlRefresh.setRefreshFooter(new ClassicsFooter(this));
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setOnLoadMoreListener(this);

    }

    @Override
    public void initData() {
        super.initData();

        // The reply comes back to mHandler as GET_GET_LOCK_LIST, where it is appended to both
        // lists.
        FpLockHelper.getLockList(mHandler, Lock.getInstance().getIdCode());
    }

    @Override
    public void onBatteryClickListener(View view, int position) {
        // subList(0, 1) gives a one-element view of the full-battery entry, and subList(1, 2)
        // gives the low-battery one.
        if (mLockList.get(position).getBattery() > 10.0F) {
            new FpRecyclerAlertDialog().show(this, mPowerStatusList.subList(0, 1), null);
        } else {
            new FpRecyclerAlertDialog().show(this, mPowerStatusList.subList(1, 2), null);
        }

    }

    @Override
    public void onMessageClickListener(View view, int position) {
        // Only the lock code is handed on, through the Lock singleton. The Intent carries no
        // extras.
        Lock.getInstance().setLockCode(mLockList.get(position).getLockCode());

        startActivity(new Intent(this, FpMessageManagerActivity.class));
    }

    @Override
    public void onLockStatusClickListener(View view, final int position) {

        // The password input is titled with the lock name. The request is sent only when the user
        // confirms in openLock.
        FpLockSoftInput lockSoftInput = new FpLockSoftInput(this, mLockList.get(position).getLockName());
        lockSoftInput.showSoftInput();

        lockSoftInput.setOnOpenClickListener(new FpLockSoftInput.OnOpenClickListener() {

            @Override
            public void openLock(String inputPwd) {

                // Set at confirmation time, so it names the row whose input was confirmed, not the
                // one tapped last.
                mPosition = position;
                FpLockListResult.ItemsBean itemsBean = mLockList.get(position);

                FpOpenDoorRequest request = new FpOpenDoorRequest();

                // The typed password goes into the request only after passing through
                // MD5Helper.Encrypt5.
                request.setPassword(MD5Helper.Encrypt5(inputPwd));
                request.setLockCode(itemsBean.getLockCode());
                request.setFlag(1);

                showDialogLoading(getResources().getString(R.string.opening));

                FpLockHelper.OpenDoor(mHandler, request);
            }
        });
    }

    @Override
    public void onLongItemDelListener(View view, int position) {
        showDelDialog(position);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View v, Object item, int position) {
        // The clicked lock's code, name, lock state and door state are copied into the Lock
        // singleton. The Intent itself carries nothing.
        FpLockListResult.ItemsBean itemsBean = mLockList.get(position);
        Lock.getInstance().setLockCode(itemsBean.getLockCode());
        Lock.getInstance().setLockName(itemsBean.getLockName());
        Lock.getInstance().setLockState(itemsBean.getLockState());
        Lock.getInstance().setDoorState(itemsBean.getDoorState());
        startActivity(new Intent(this, FpPrinterDetailsActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(EventBusEvent busEvent) {
        if (busEvent.getFlag().equals("EDIT_LOCK_NAME")) {
            mLockList.clear();
            mPrinterListAdapter.clear();
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Both lists are cleared before reloading, because the GET_GET_LOCK_LIST reply appends
        // rather than replaces.
        mLockList.clear();
        mPrinterListAdapter.clear();
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // All locks arrive in one request, so load-more fetches nothing and only closes the footer
        // after 1500 ms.
        srlRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                srlRefresh.finishLoadMore();
            }
        }, 1500);
    }

    /**
     * Asks for confirmation first. Cancel does nothing, and the delete request is sent only from
     * the positive button.
     */
    public void showDelDialog(final int position) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("提示");
        alertDialogBuilder.setMessage("确定删除该锁的全部用户数据吗？");
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), null);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                FpDelLockRequest request = new FpDelLockRequest();
                request.setIdCode(Lock.getInstance().getIdCode());
                // The lock code is read from mLockList at confirmation time, using the position
                // captured when the dialog opened.
                request.setLockCode(mLockList.get(position).getLockCode());

                FpUserHelper.delLock(request, mHandler);

                // Stored for the DEL_LOCK reply, which removes this index from both lists.
                mPosition = position;
            }
        });
        alertDialogBuilder.show();
    }
}
