/*
 * Lists the cigar boxes of one gateway, showing each box's lock state and averaged readings. It
 * lets the user open or close, delete or rename a box, or change its admin password. Every server
 * call goes through HttpHelper with the shared mHandler, which switches on msg.what and parses the
 * JSON text in msg.obj. A successful list load fills mCigarData and the adapter, then starts a
 * Timer that requests real-time data every 20 seconds; each reply is merged into mCigarData and
 * all rows are redrawn. Lock and delete requests share mPosition to find their row when the reply
 * arrives.
 */
package com.alrevo.smarthome.cigarTest.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alrevo.common.CommonActivity;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.common.view.CustomTitleBar;
import com.alrevo.fingerprint.view.FpLockSoftInput;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.cigarTest.adapters.CigarListRecycleAdapter;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.smarthome.cigarTest.adapters.common.IItemClickView;
import com.alrevo.smarthome.cigarTest.adapters.common.LinearLayoutColorDivider;
import com.alrevo.fingerprint.bean.CommonResult;
import com.alrevo.smarthome.cigarTest.bean.CigarDataResult;
import com.alrevo.smarthome.cigarTest.bean.CigarListResult;
import com.alrevo.fingerprint.httpHelper.user.FpModifyLockInfoRequest;
import com.alrevo.smarthome.cigarTest.bean.RealData;
import com.alrevo.smarthome.cigarTest.http.CigarHttpAction;
import com.alrevo.smarthome.cigarTest.http.HttpHelper;
import com.alrevo.smarthome.cigarTest.view.RecyclerAlertDialog;
import com.alrevo.smarthome.cigarTest.view.RenameAlertDialog;
import com.alrevo.smarthome.remotelogin.GateWayInfo;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 雪茄盒列表页
 */
public class CigarListActivity extends CommonActivity implements CigarListRecycleAdapter.CallBack, IItemClickView,OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rcv_cigar) RecyclerView mRcvCigar;
    @BindView(R.id.srl_refresh) SmartRefreshLayout mSrlRefresh;
    @BindView(R.id.tv_no_data) TextView mTvNoData;

    /**
     * Built from the gwId intent extra. Its id is passed with the list, real-data, delete and
     * rename requests.
     */
    private GateWayInfo mGateWayInfo;
    /**
     * getItems() supplies the rows handed to the adapter, so adapter positions index into this
     * model.
     */
    private CigarDataResult mCigarData;
    private CigarListRecycleAdapter mCigarListAdapter;
    private final static int GET_CIGAR_LIST = 1;
    private final static int REAL_DATA_HANDLE = 2;
    private final static int OPEN_LOCK = 3;
    private final static int DELETE_LOCK = 4;

    /**
     * Row index of the last lock or delete request, read when its reply arrives. A newer request
     * overwrites it before the earlier reply is handled.
     */
    private int mPosition;
    /**
     * Polling timer. It is cancelled on restart, on refresh and in onDestroy.
     */
    Timer mTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cigar_activity_list);
        ButterKnife.bind(this);
        initBar("雪茄箱");
        // Gateway id from the launching Intent; it is null if the extra is absent.
        String gwId = getIntent().getStringExtra("gwId");
        mGateWayInfo = new GateWayInfo();
        mGateWayInfo.setId(gwId);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();

        mCigarListAdapter = new CigarListRecycleAdapter<CigarDataResult.Item>(this,R.layout.cigar_list_item) {
            @Override
            public void bindView(CommonAdapterHelper holder, CigarDataResult.Item itemVo, int position, int viewType)
            {
                // The row title shows LockCode, not the box name.
                holder.setText(R.id.tv_cigar_name,itemVo.list.LockCode);

                // LockState 1 is shown as closed and 2 as open. Any other value leaves the
                // recycled row's previous image, background and text in place.
                if (itemVo.list.LockState == 1) {
                    holder.setImageResource(R.id.iv_lock_status, R.mipmap.fp_lock_close);
                    holder.setBackgroundRes(R.id.rl_btn_open,R.mipmap.fp_status_close);
                } else if (itemVo.list.LockState == 2) {
                    holder.setImageResource(R.id.iv_lock_status, R.mipmap.fp_lock_open);
                    holder.setBackgroundRes(R.id.rl_btn_open,R.mipmap.fp_status_open);
                }

                TextView textView = (TextView) holder.retrieveView(R.id.tv_lock_status);
                if (itemVo.list.LockState == 1){
                    textView.setText("已关闭");
                    textView.setTextColor(ContextCompat.getColor(CigarListActivity.this, R.color.grey));
                }else if(itemVo.list.LockState == 2){
                    textView.setText("已打开");
                    textView.setTextColor(ContextCompat.getColor(CigarListActivity.this, R.color.green));
                }


                // Readings are averaged in pairs: values 1 and 3 go to tv_cigar_hmy and values 0
                // and 2 to tv_cigar_tmp, formatted to one decimal. For example, 62 and 64 give
                // 63.0. Without data, both fields keep their previous text.
                if (itemVo.data != null && itemVo.data.Datas != null && itemVo.data.Datas.size() != 0) {
                   DecimalFormat df = new DecimalFormat("0.0");
                    float hmy = (itemVo.data.Datas.get(1).value + itemVo.data.Datas.get(3).value)/2.0F;
                    holder.setText(R.id.tv_cigar_hmy, String.valueOf(df.format(hmy)));

                    float tmp = (itemVo.data.Datas.get(0).value + itemVo.data.Datas.get(2).value)/2.0F;
                    holder.setText(R.id.tv_cigar_tmp, String.valueOf(df.format(tmp)));
                }
            }
        };

        mRcvCigar.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The divider colour is transparent, so it only adds layout_size_10 of spacing below each
        // row.
        mRcvCigar.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.transparent, R.dimen.layout_size_10, LinearLayout.VERTICAL));

        mRcvCigar.setAdapter(mCigarListAdapter);

        mCigarListAdapter.setOnItemClickListener(this);
        // The activity receives both the lock-button callback and the long-press callback from the
        // adapter.
        mCigarListAdapter.setCallBack(this);

        mSrlRefresh.setRefreshHeader(new ClassicsHeader(this));
        mSrlRefresh.setRefreshFooter(new ClassicsFooter(this));
        mSrlRefresh.setOnRefreshListener(this);
        mSrlRefresh.setOnLoadMoreListener(this);

        CustomTitleBar ctbTitleBar = (CustomTitleBar) findView(R.id.ctb_title_bar);
        // The title bar's right button opens AddCigarActivity with request code 1.
        ctbTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(CigarListActivity.this, AddCigarActivity.class);
                startActivityForResult(intent,1);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // A fresh, empty model is created before the first list request; the handler stores the
        // reply into it.
        mCigarData = new CigarDataResult();
        HttpHelper.getLockList(mGateWayInfo.getId(), mHandler);
    }

    /**
     * Restarts polling. Any existing timer is cancelled first so only one polls at a time.
     * Requests run on the Timer's background thread, while replies still reach the UI through
     * mHandler.
     */
    private void timingGetRealData() {
        if (mTimer != null){
            mTimer.cancel();
        }
        mTimer = new Timer();
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                HttpHelper.getRealData(mGateWayInfo.getId(), mHandler);
            }
        };
        // 1000 * 20 = 20,000 ms, so data is requested every 20 seconds after a 10 ms start delay.
        mTimer.schedule(mTimerTask, 10, 1000 * 20);
    }

    @Override
    public void onLockStatusClickListener(View view, final int position) {
        // Asks for a password, showing the box's LockName, before any request is made.
        FpLockSoftInput fpLockSoftInput = new FpLockSoftInput(this, mCigarData.getItems().get(position).list.LockName);
        fpLockSoftInput.showSoftInput();
        fpLockSoftInput.setOnOpenClickListener(new FpLockSoftInput.OnOpenClickListener() {
            @Override
            public void openLock(String psd) {
                // The row index is stored only once a password is entered, so cancelling the
                // prompt keeps the previous index.
                mPosition = position;
                int lockState = mCigarData.getItems().get(position).list.LockState;
                String lockCode = mCigarData.getItems().get(position).list.LockCode;
                // State 2 (open) sends action 0 to close; any other state sends 1 to open. The
                // password goes through MD5Helper.Encrypt5 before sending.
                if (lockState == 2) {
                    showDialogLoading("关锁中...");
                    HttpHelper.getOpenLock(lockCode, MD5Helper.Encrypt5(psd), 0, mHandler);
                } else {
                    showDialogLoading("开锁中...");
                    HttpHelper.getOpenLock(lockCode, MD5Helper.Encrypt5(psd), 1, mHandler);
                }
            }
        });
    }

    @Override
    public void onLongItemListener(View view, int position) {
        showOperDialog(position);
    }

    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Every reply arrives as raw JSON text, and empty text is treated as a network failure
            // for any request type.
            String data = (String) msg.obj;
            if (TextUtils.isEmpty(data)) {
                dismissDialogLoading();
                // Only a failed list load needs the recovery in onLockListFailed; other requests
                // just show the toast.
                if (msg.what == CigarHttpAction.GET_LOCK_LIST) {
                    onLockListFailed();
                }
                ToastUtil.showShort(CigarListActivity.this, getResources().getString(R.string.network_exception));
                return;
            }
            Gson mGson = new Gson();
            try {
                switch (msg.what) {
                    case CigarHttpAction.GET_LOCK_LIST:     //雪茄箱列表
                        CigarListResult ret = mGson.fromJson(data, new TypeToken<CigarListResult>() {
                        }.getType());
                        if (ret == null)
                        {
                            onLockListFailed();
                            ToastUtil.showShort(CigarListActivity.this, getResources().getString(R.string.server_exception));
                            return;
                        }
                        // A non-zero error aborts the load; onLockListFailed puts back the earlier
                        // list if one exists.
                        if (ret.getError() != 0)
                        {
                            onLockListFailed();
                            if (!TextUtils.isEmpty(ret.getMsg()))
                            {
                                ToastUtil.showShort(CigarListActivity.this, ret.getMsg());
                            }
                            return;
                        }

                        List<CigarListResult.DTOCigarBox> hostList = ret.getItems();
                        // An empty list shows the no-data label and starts no polling.
                        if (hostList == null || hostList.size() == 0) {
                            mTvNoData.setVisibility(View.VISIBLE);
                            mSrlRefresh.finishRefresh();
                        } else {
                            mTvNoData.setVisibility(View.GONE);
                            // The result is stored in the model before the rows are added, and
                            // polling starts only once rows exist. addAll appends, which relies on
                            // onRefresh having cleared the adapter first.
                            mCigarData.setCigarListResult(ret);
                            mCigarListAdapter.addAll(mCigarData.getItems());
                            mSrlRefresh.finishRefresh();
                            timingGetRealData();
                        }

                        break;
                    case CigarHttpAction.GET_REAL_DATA:     //实时数据
                        // The latest readings are merged into the model and all rows are replaced,
                        // so each 20-second tick redraws every row. A parse failure falls through
                        // to the catch below.
                        RealData realData = mGson.fromJson(data, new TypeToken<RealData>() {
                        }.getType());
                        mCigarData.setRealData(realData);
                        mCigarListAdapter.replaceAll(mCigarData.getItems());
                        break;

                    case CigarHttpAction.GET_OPEN_LOCK:     //开关锁
                        // Closes the loading dialog opened by the lock prompt before the outcome
                        // is shown.
                        dismissDialogLoading();
                        Gson gson = new Gson();
                        CommonResult ret_open = gson.fromJson(data, CommonResult.class);

                        if (ret_open == null) {
                            ToastUtil.showShort(CigarListActivity.this, getResources().getString(R.string.server_exception));

                        } else if (!ret_open.isOk()) {
                            if (!TextUtils.isEmpty(ret_open.getMsg())) {
                                ToastUtil.showShort(CigarListActivity.this, ret_open.getMsg());
                            }
                        } else {

                            // On success the stored state is flipped locally (2 becomes 1,
                            // anything else becomes 2) without refetching, and only that row is
                            // redrawn.
                            CigarDataResult.Item itemVo = mCigarData.getItems().get(mPosition);
                            if (itemVo.list.LockState == 2){
                                itemVo.list.LockState = 1;
                            }else {
                                itemVo.list.LockState = 2;
                            }
                            mCigarListAdapter.notifyItemChanged(mPosition);

                        }
                        break;
                    case CigarHttpAction.DETELE_LOCK:     //删除雪茄箱
                        dismissDialogLoading();
                        Gson gsonDelete = new Gson();
                        CommonResult retDelete = gsonDelete.fromJson(data, CommonResult.class);

                        if (retDelete == null) {
                            ToastUtil.showShort(CigarListActivity.this, getResources().getString(R.string.server_exception));

                        } else if (!retDelete.isOk()) {
                            if (!TextUtils.isEmpty(retDelete.getMsg())) {
                                ToastUtil.showShort(CigarListActivity.this, retDelete.getMsg());
                            }
                        } else {
                            // The box is removed from the model's list and from the adapter at the
                            // same index, which keeps the two aligned.
                            mCigarData.getCigarListResult().getItems().remove(mPosition);
                            mCigarListAdapter.remove(mPosition);

                        }
                        break;
                    // Other msg.what values are ignored.
                    default:

                        break;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // The error is logged, and only a failed list load triggers the recovery path.
                if (msg.what == CigarHttpAction.GET_LOCK_LIST) {
                    onLockListFailed();
                }
            }
        }
    };

    /**
     * Stops the refresh indicator and, when a list was loaded before, shows it again and resumes polling.
     */
    private void onLockListFailed() {
        mSrlRefresh.finishRefresh();
        // onRefresh cleared the adapter, so the stored rows must be put back here, or the list
        // would stay blank after a failed refresh.
        if (mCigarData.getCigarListResult() != null) {
            mCigarListAdapter.replaceAll(mCigarData.getItems());
            timingGetRealData();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops polling so no timer task keeps requesting data after the screen is gone.
        if (mTimer != null){
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clears the rows and stops polling before reloading; the success path re-adds the rows
        // and restarts the timer.
        mCigarListAdapter.clear();
        if (mTimer != null){
            mTimer.cancel();
        }
        HttpHelper.getLockList(mGateWayInfo.getId(), mHandler);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, Object o, int position) {

    }

    /**
     * Shows a three-option menu for the row at pos. The selected index follows valueList: 0
     * deletes, 1 renames and 2 opens the admin-password screen. The dialog is dismissed after any
     * choice.
     */
    public void showOperDialog(final int pos)
    {

        List<String> valueList = new ArrayList<>();
        valueList.add("删除");
        valueList.add("重命名");
        valueList.add("修改管理员密码");

        final RecyclerAlertDialog recyclerAlertDialog = new RecyclerAlertDialog();
        recyclerAlertDialog.show(CigarListActivity.this, valueList, new IItemClickView()
        {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, Object o, int which)
            {
                final CigarDataResult.Item itemVo = mCigarData.getItems().get(pos);
                switch (which) {
                    case 0:

                        // pos is kept in mPosition so the delete reply removes the matching row
                        // from both the model and the adapter.
                        mPosition = pos;
                        HttpHelper.deleteLock(itemVo.list.LockCode,mGateWayInfo.getId(), mHandler);

                        break;
                    case 1:

                        new RenameAlertDialog().show(CigarListActivity.this, "请输入雪茄箱名称", "确定", R.drawable.btn_blue_click, new RenameAlertDialog.OnClickView() {
                            @Override
                            public void onClick(String name) {

                                // The rename request carries the gateway id, the box code and the
                                // new name.
                                FpModifyLockInfoRequest modifyLockRequest = new FpModifyLockInfoRequest();
                                modifyLockRequest.setIdCode(mGateWayInfo.getId());
                                modifyLockRequest.setLockCode(itemVo.list.LockCode);   //输入序列号
                                modifyLockRequest.setLockName(name);

                                HttpHelper.modifyLock(modifyLockRequest, mHandler);

                            }
                        });
                        break;
                    case 2:
                        Intent intent = new Intent(CigarListActivity.this, ModifyManagerPwdActivity.class);
                        // Passes the box entry from the list result as a Serializable extra for
                        // the password screen.
                        intent.putExtra("dev", (Serializable) mCigarData.getCigarListResult().getItems().get(pos));
                        startActivity(intent);
                        break;
                }
                recyclerAlertDialog.dismiss();
            }
        });

    }

}
