/*
 * Shows the current lock's fingerprints in master and guest tabs and lets each entry be bound to a
 * user, renamed or deleted. Loading runs through one Handler in two steps: sendFingerOrder
 * advances mPageIndex and asks the server for a count for that page, then searchFingerList polls
 * the same page until a returned list reaches that count or OverTimeUtil reports a timeout.
 * Finished pages pile up in mItemsBeen, which feeds the adapter and the count label. refreshFinger
 * clears all of this and restarts at page 0; it runs on tab change, pull-down, a successful delete
 * and a result from the bind or remark screen.
 */
package com.alrevo.fingerprint.app.fingerManager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alrevo.common.utils.DateTimeUtil;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.common.view.HintDialog;
import com.alrevo.fingerprint.FpCommonAdminPwdActivity;
import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.adapters.TabRecycleAdapter;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.common.adapter.common.CommonRecycleAdapter;
import com.alrevo.common.adapter.common.IItemClickView;
import com.alrevo.common.adapter.common.LinearLayoutColorDivider;
import com.alrevo.fingerprint.bean.CommonResult;
import com.alrevo.fingerprint.bean.Lock;
import com.alrevo.fingerprint.bean.StatusItem;
import com.alrevo.fingerprint.http.FpHttpAction;
import com.alrevo.fingerprint.httpHelper.finger.FpDeleteFingerRequest;
import com.alrevo.fingerprint.httpHelper.finger.FpFingerHelper;
import com.alrevo.fingerprint.httpHelper.finger.FpFingerListRequest;
import com.alrevo.fingerprint.httpHelper.finger.FpFingerListResult;
import com.alrevo.fingerprint.httpHelper.finger.FpFingerOrderRequest;
import com.alrevo.fingerprint.utils.OverTimeUtil;
import com.alrevo.fingerprint.view.FpCustomTitleBar;
import com.alrevo.fingerprint.view.FpRecyclerAlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * description：指纹列表管理界面
 */

public class FpFingerManagerActivity extends FpCommonAdminPwdActivity {
    //绑定
    private final static int BIND = 0;
    /**
     * BIND, REMARK and DELETE are row positions in the action dialog and must match the order of
     * names and icons, which build those rows by the same index.
     */
    private final static int REMARK = 1;
    private final static int DELETE = 2;

    private static final String[] names = new String[]{"绑定用户", "更改备注", "删除指纹"};
    private static final int[] icons = new int[]{R.mipmap.fp_bind, R.mipmap.fp_modify, R.mipmap.fp_delete};

    /**
     * onActivityResult pairs these request codes with each child screen's RESULT code to decide
     * whether to reload.
     */
    private final static int REQUEST_ENTER = 0X01;
    private final static int REQUEST_REMARK = 0X02;

    private final static int NO_IDENTIFY = 0;

    @BindView(R.id.ctb_title_bar)
    FpCustomTitleBar mCtbTitleBar;
    @BindView(R.id.rcv_finger)
    RecyclerView mRcvFinger;
    @BindView(R.id.rcv_tab)
    RecyclerView mRcvTab;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;

    @BindView(R.id.ll_no_data)
    LinearLayout mLlNoData;
    @BindView(R.id.tv_finger_num)
    TextView mTvFingerNum;

    private TabRecycleAdapter mTabRecycleAdapter;
    /**
     * Holds fingerprints from every finished page since the last refresh. Being a HashSet, its
     * iteration order, and so the order shown in the list, is not tied to the server's order.
     */
    private Set<FpFingerListResult.ItemsBean> mItemsBeen;

    private CommonRecycleAdapter<FpFingerListResult.ItemsBean> mFingerAdapter;

    /**
     * Starts at -1 because sendFingerOrder increments before sending, so the first request asks
     * for page 0.
     */
    private int mPageIndex = -1;
    private int mUserType;  //用户的类型，是客人还是主人
    /**
     * Holds the size of the latest list reply, not a running sum, and is compared with mTotal to
     * decide whether to poll again.
     */
    private int mReceiveCount;  //已经接收的指纹的记录数
    /**
     * The count from the latest successful order reply; any list reply shorter than this triggers
     * another poll of the same page.
     */
    private int mTotal;

    private String mLockCode;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fp_activity_finger_manager);
        // Binding must come before the setup calls below, since they use the bound title bar,
        // lists, refresh layout and labels.
        ButterKnife.bind(this);
        initBar(getResources().getString(R.string.title_finger_manger));
        initView();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void initView() {
        super.initView();
        mItemsBeen = new HashSet<>();
        // The lock code is read once here and reused by every request, while the admin password is
        // read from Lock again at each request.
        mLockCode = Lock.getInstance().getLockCode();

        List<String> tab = new ArrayList<>();
        tab.add("主人指纹");
        tab.add("客人指纹");
        //tab适配器
        mTabRecycleAdapter = new TabRecycleAdapter<String>(this, R.layout.fp_item_msg_tab_rv) {
            @Override
            public void bindView(CommonAdapterHelper helper, String s, int position, int itemType) {
                TextView tvTitle = (TextView) helper.retrieveView(R.id.title);
                tvTitle.setText(s);
                View view = helper.retrieveView(R.id.line);
                // Only the selected tab shows its underline and a theme-coloured title; the other
                // hides the line and turns black.
                if (getmSelPosition() == position) {
                    view.setVisibility(View.VISIBLE);
                    tvTitle.setTextColor(getResources().getColor(R.color.mainThemeColor));
                } else {
                    view.setVisibility(View.GONE);
                    tvTitle.setTextColor(getResources().getColor(R.color.black));
                }
            }
        };
        // Two columns in a staggered grid place the two tabs side by side.
        mRcvTab.setLayoutManager(new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL));
        mRcvTab.setAdapter(mTabRecycleAdapter);
        mTabRecycleAdapter.addAll(tab);
        mTabRecycleAdapter.setOnItemClickListener(new IItemClickView() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View v, Object data, int position) {
                mTabRecycleAdapter.setmSelPosition(position);
                // Position 0 selects master and 1 selects guest; any other position leaves
                // mUserType unchanged but still reloads.
                if (position == 0) {
                    mUserType = FpFingerOrderRequest.MASTER; //主人指纹
                } else if (position == 1) {
                    mUserType = FpFingerOrderRequest.GUEST; //客人指纹
                }
                showDialogLoading(getResources().getString(R.string.loading));
                refreshFinger(mUserType);
            }
        });
        //指纹适配器
        mFingerAdapter = new CommonRecycleAdapter<FpFingerListResult.ItemsBean>(this, R.layout.fp_item_finger_manager) {
            @Override
            public void bindView(CommonAdapterHelper helper, final FpFingerListResult.ItemsBean itemsBean, int position, int itemType) {
                // A null item leaves the row's views as they were and attaches no click handler.
                if (itemsBean == null) {
                    return;
                }
                helper.setText(R.id.tv_name, itemsBean.getRemark());
                helper.setText(R.id.tv_time, "录入时间：" + DateTimeUtil.getTimeFormServertime(itemsBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                ImageView ivMore = (ImageView) helper.retrieveView(R.id.iv_more);
                ivMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<StatusItem> statusItems = new ArrayList<>();
                        // The action rows are rebuilt on every tap from the parallel names and
                        // icons arrays, with index i giving both the label and the icon.
                        for (int i = 0; i < names.length; i++) {
                            statusItems.add(new StatusItem(names[i], icons[i], R.color.black));
                        }
                        final FpRecyclerAlertDialog fpRecyclerAlertDialog = new FpRecyclerAlertDialog();
                        fpRecyclerAlertDialog.show(FpFingerManagerActivity.this, statusItems, new IItemClickView() {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, View v, Object data, int position) {
                                fpRecyclerAlertDialog.dismiss();
                                switch (position) {
                                    case BIND:
                                        // Both child screens receive only the fingerId and are
                                        // started for a result, so that a change made there can
                                        // trigger a reload here.
                                        Intent intent = new Intent(FpFingerManagerActivity.this, FpBindUserActivity.class);
                                        intent.putExtra("fingerId", itemsBean.getFingerId());
                                        startActivityForResult(intent, REQUEST_ENTER);
                                        break;
                                    case REMARK:
                                        Intent intent1 = new Intent(FpFingerManagerActivity.this, FpModifyRemarkActivity.class);
                                        intent1.putExtra("fingerId", itemsBean.getFingerId());
                                        startActivityForResult(intent1, REQUEST_REMARK);
                                        break;
                                    case DELETE:
                                        // Deletion starts only from the confirm callback, and it
                                        // sends the item captured when this row was bound.
                                        new HintDialog(FpFingerManagerActivity.this, "提示", "确定删除该指纹吗？", new HintDialog.OnSureClickListener() {
                                            @Override
                                            public void onClick() {
                                                deleteFinger(itemsBean);
                                            }
                                        });
                                        break;

                                }
                            }
                        });
                    }
                });
            }
        };
        mRcvFinger.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcvFinger.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.divideLineColor, R.dimen.layout_size_10, LinearLayoutManager.VERTICAL));
        mRcvFinger.setAdapter(mFingerAdapter);
        mSrlRefresh.setOnRefreshListener(new OnRefreshListener() { // 下拉刷新指纹列表
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down restarts the current tab from page 0 rather than re-fetching only the
                // top page.
                refreshFinger(mUserType);
            }
        });
        mSrlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more skips the reset and requests the next page, whose items are added to
                // what mItemsBeen already holds.
                sendFingerOrder();
            }
        });
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        mSrlRefresh.setRefreshHeader(classicsHeader);
        ClassicsFooter classicsFooter = new ClassicsFooter(this);
        mSrlRefresh.setRefreshFooter(classicsFooter);
    }

    @Override
    public void initData() {
        //初始化数据的时候，立即获取主人指纹
        showDialogLoading(getResources().getString(R.string.loading));
        // This first request uses mUserType at its default int value, since no tab click has set
        // it yet.
        sendFingerOrder();
    }

    //刷新指纹的列表
    private void refreshFinger(int userType) {
        // Resetting to -1 lets sendFingerOrder's increment land on page 0. Clearing the adapter,
        // set and counter keeps earlier pages and the old tab's items out of the new list.
        mPageIndex = -1;
        mUserType = userType;
        mFingerAdapter.clear();
        mItemsBeen.clear();
        mReceiveCount = 0;
        mTvFingerNum.setText("指纹数量：0");
        mLlNoData.setVisibility(View.GONE);
        sendFingerOrder();
    }

    //删除指纹，需要更新视图
    private void deleteFinger(FpFingerListResult.ItemsBean itemsBean) {
        // A null item sends nothing and opens no loading dialog.
        if (itemsBean == null) {
            return;
        }
        showDialogLoading(getResources().getString(R.string.loading));
        FpDeleteFingerRequest request = new FpDeleteFingerRequest();
        request.setFingerId(itemsBean.getFingerId());
        request.setAdminPwd(Lock.getInstance().getAdminPwd());
        request.setLockCode(mLockCode);
        request.setUserId(0);
        // The reply comes back to mHandler under POST_DELETE_FINGER.
        FpFingerHelper.deleteFinger(request, mHandler);
    }

    //获取预录入数量的请求
    private void sendFingerOrder() {
        // The list-polling branch checks this timer, and it is cancelled only when a page
        // completes.
        OverTimeUtil.getInstance().start();
        mPageIndex++;
        FpFingerOrderRequest orderRequest = new FpFingerOrderRequest();
        orderRequest.setLockCode(mLockCode);
        orderRequest.setLockUserType(mUserType);
        orderRequest.setPageIndex(mPageIndex);
        orderRequest.setAdminPwd(Lock.getInstance().getAdminPwd());
        //发送指纹预录入命令（http请求）
        FpFingerHelper.sendListOrder(orderRequest, mHandler);
    }

    //搜索指纹详细列表
    private void searchFingerList() {
        // Asks for the page the last order request set, without an admin password. The reply
        // arrives as POST_GET_FINGER_LIST and may call this method again.
        FpFingerListRequest request = new FpFingerListRequest();
        request.setLockCode(mLockCode);
        request.setLockUserType(mUserType);
        request.setPageIndex(mPageIndex);
        FpFingerHelper.getFingerList(request, mHandler);
    }

    /**
     * The no-argument constructor ties the handler to the looper of the thread that builds the
     * activity, which is the main thread, so handleMessage may update views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every helper reply carries its body as a String in obj, and a null or empty body is
            // treated as a failed request.
            String result = (String) msg.obj;
            if (TextUtils.isEmpty(result)) {
                dismissDialogLoading();
                mSrlRefresh.finishLoadMore();
                mSrlRefresh.finishRefresh();
                ToastUtil.showShort(FpFingerManagerActivity.this, getResources().getString(R.string.network_exception));
                // Only a failed order request steps the page back, so the next load-more asks for
                // the same page again; page 0 is never stepped below zero.
                if (msg.what == FpHttpAction.POST_SEND_LOCK_FINGER_ORDER) {
                    if (mPageIndex > 0) {
                        mPageIndex--;
                    }
                }
                return;
            }
            switch (msg.what) {
                case FpHttpAction.POST_GET_FINGER_LIST: {
                    //获取指纹列表
                    FpFingerListResult fpFingerListResult = parseReply(result, FpFingerListResult.class);
                    if (fpFingerListResult == null) {
                        ToastUtil.showShort(FpFingerManagerActivity.this, getResources().getString(R.string.server_exception));
                        dismissDialogLoading();
                        mSrlRefresh.finishLoadMore();
                        mSrlRefresh.finishRefresh();
                        return;
                    }
                    // For a nonzero error, loading and the refresh indicators are closed only in
                    // the branch that also shows a message.
                    if (fpFingerListResult.getError() != 0) {
                        if (!TextUtils.isEmpty(fpFingerListResult.getMsg())) {
                            ToastUtil.showShort(FpFingerManagerActivity.this, fpFingerListResult.getMsg());
                            dismissDialogLoading();
                            mSrlRefresh.finishLoadMore();
                            mSrlRefresh.finishRefresh();
                        }
                        return;
                    }
                    // A null item list leaves mReceiveCount at its previous value, which is 0
                    // right after refreshFinger.
                    if (fpFingerListResult.getItems() != null) {
                        mReceiveCount = fpFingerListResult.getItems().size();
                    }
                    // Example: the order reply set mTotal to 5. A list reply with 3 items sets
                    // mReceiveCount to 3, and since 3 < 5 the same page is requested again. This
                    // repeats until a reply has 5 or more items or the timer has run out.
                    if (mReceiveCount < mTotal) {
                        if (!OverTimeUtil.getInstance().isOverTime()) {
                            searchFingerList();
                        } else {
                            // On timeout nothing from this page is added to the list, and the
                            // timer is not cancelled here.
                            dismissDialogLoading();
                            mSrlRefresh.finishLoadMore();
                            mSrlRefresh.finishRefresh();
                            ToastUtil.showShort(FpFingerManagerActivity.this, "请求超时！");
                        }
                    } else {
                        dismissDialogLoading();
                        OverTimeUtil.getInstance().cancel();
                        List<FpFingerListResult.ItemsBean> itemsBeen = fpFingerListResult.getItems();
                        if (itemsBeen != null) {
                            // Items are added rather than replaced, so earlier pages stay. The
                            // adapter then receives the whole set and the label shows its size.
                            mItemsBeen.addAll(itemsBeen);
                        }
                        mFingerAdapter.replaceAll(mItemsBeen);
                        mTvFingerNum.setText("指纹数量：" + mItemsBeen.size());
                        mSrlRefresh.finishLoadMore();
                        mSrlRefresh.finishRefresh();
                    }
                }
                break;
                case FpHttpAction.POST_SEND_LOCK_FINGER_ORDER: {
                    //获取指纹预录入数量
                    CommonResult linkResult = parseReply(result, CommonResult.class);
                    if (linkResult == null) {
                        ToastUtil.showShort(FpFingerManagerActivity.this, getResources().getString(R.string.server_exception));
                        dismissDialogLoading();
                        mSrlRefresh.finishLoadMore();
                        mSrlRefresh.finishRefresh();
                        //因为发送预录入命令失败，此时应该执行重试操作
                        if (mPageIndex > 0) {
                            mPageIndex--;
                        }
                        return;
                    }
                    // Code "407" opens the admin dialog and undoes the page step, like the other
                    // failures of this request.
                    if (linkResult.getCode() != null && linkResult.getCode().equals("407")) {
                        showAdminDialog();
                        dismissDialogLoading();
                        mSrlRefresh.finishLoadMore();
                        mSrlRefresh.finishRefresh();
                        if (mPageIndex > 0) {
                            mPageIndex--;
                        }
                        return;
                    }
                    // A failed result with an empty message returns without closing loading or
                    // undoing the page step.
                    if (!linkResult.isOk()) {
                        if (!TextUtils.isEmpty(linkResult.getMsg())) {
                            ToastUtil.showShort(FpFingerManagerActivity.this, linkResult.getMsg());
                            dismissDialogLoading();
                            mSrlRefresh.finishLoadMore();
                            mSrlRefresh.finishRefresh();
                            if (mPageIndex > 0) {
                                mPageIndex--;
                            }
                        }
                        return;
                    }
                    // getData must hold a decimal integer. A null or other text makes parseInt
                    // throw NumberFormatException out of handleMessage.
                    if (Integer.parseInt(linkResult.getData()) > 0) {
                        mTotal = Integer.parseInt(linkResult.getData());
                        searchFingerList();  //得到指纹数量，然后接着发送detail的命令
                        mLlNoData.setVisibility(View.GONE);
                    } else {
                        dismissDialogLoading();
                        mSrlRefresh.finishLoadMore();
                        mSrlRefresh.finishRefresh();
                        if (mPageIndex > 0) {
                            mPageIndex--;
                        } else {
                            mLlNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
                case FpHttpAction.POST_DELETE_FINGER: {
                    //删除指纹
                    dismissDialogLoading();
                    CommonResult commonResult = parseReply(result, CommonResult.class);
                    if (commonResult == null) {
                        ToastUtil.showShort(FpFingerManagerActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }
                    if (commonResult.getCode() != null && commonResult.getCode().equals("407")) {    //更新管理员密码
                        showAdminDialog();
                        return;
                    }
                    if (!commonResult.isOk()) {
                        if (!TextUtils.isEmpty(commonResult.getMsg())) {
                            ToastUtil.showShort(FpFingerManagerActivity.this, commonResult.getMsg());
                        }
                        return;
                    }
                    // On success the whole tab reloads from page 0 instead of removing just the
                    // one row.
                    showDialogLoading(getResources().getString(R.string.loading));
                    refreshFinger(mUserType);
                    ToastUtil.showShort(FpFingerManagerActivity.this, "删除成功");
                }
                break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each child screen triggers a reload only when it returns its own RESULT code; any other
        // result code leaves the list as it is.
        if (requestCode == REQUEST_ENTER && resultCode == FpBindUserActivity.RESULT) {
            showDialogLoading(getResources().getString(R.string.loading));
            refreshFinger(mUserType);
        } else if (requestCode == REQUEST_REMARK && resultCode == FpModifyRemarkActivity.RESULT) {
            showDialogLoading(getResources().getString(R.string.loading));
            refreshFinger(mUserType);
        }
    }
}
