/*
 * Lists the fingerprints of the Lock singleton's current user and offers add, re-enter, rename and
 * delete. Loading takes two steps. First, sendUserOrder starts the OverTimeUtil timer and posts an
 * order whose reply gives the expected count mTotal. Then getUserFinger is polled until a reply
 * holds at least mTotal items, or until the timer reports overtime. All network replies come back
 * to mHandler and are told apart by msg.what. Pull-to-refresh, a completed delete and a child
 * screen returning its RESULT all reload through refreshUserFinger, which resets the list state
 * first.
 */
package com.alrevo.fingerprint.app.fingerManager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alrevo.common.utils.DateTimeUtil;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.common.view.HintDialog;
import com.alrevo.fingerprint.FpCommonAdminPwdActivity;
import com.alrevo.fingerprint.R;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.common.adapter.common.CommonRecycleAdapter;
import com.alrevo.common.adapter.common.IItemClickView;
import com.alrevo.common.adapter.common.LinearLayoutColorDivider;
import com.alrevo.fingerprint.bean.CommonResult;
import com.alrevo.fingerprint.bean.EventBusEvent;
import com.alrevo.fingerprint.bean.Lock;
import com.alrevo.fingerprint.bean.StatusItem;
import com.alrevo.fingerprint.http.FpHttpAction;
import com.alrevo.fingerprint.httpHelper.finger.FpDeleteFingerRequest;
import com.alrevo.fingerprint.httpHelper.finger.FpFingerHelper;
import com.alrevo.fingerprint.httpHelper.finger.FpUserFingerRequest;
import com.alrevo.fingerprint.httpHelper.finger.FpUserFingerResult;
import com.alrevo.fingerprint.httpHelper.finger.FpUserOrderRequest;
import com.alrevo.fingerprint.utils.OverTimeUtil;
import com.alrevo.fingerprint.view.FpCustomTitleBar;
import com.alrevo.fingerprint.view.FpRecyclerAlertDialog;
import com.alrevo.fingerprint.view.IMultiClickView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class FpUserFingerActivity extends FpCommonAdminPwdActivity implements IMultiClickView {

    @BindView(R.id.ctb_title_bar)
    FpCustomTitleBar mCtbTitleBar;
    @BindView(R.id.rcv_finger)
    RecyclerView mRcvFinger;
    @BindView(R.id.tv_no_data)
    TextView mTvNoData;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    @BindView(R.id.ll_add)
    LinearLayout mLlAdd;

    /**
     * Copied from the Lock singleton in initData and sent with the order and list requests.
     */
    private String mLockCode;
    private int mUserId;
    /**
     * Expected fingerprint count, parsed from the data of the order reply; a list reply counts as
     * complete once it reaches this number.
     */
    private int mTotal;
    /**
     * Item count of the latest list reply; refreshUserFinger sets it back to 0.
     */
    private int mReceiveCount;
    /**
     * Items shown after a complete load; its size is checked against the limit of five before
     * adding a fingerprint.
     */
    private Set<FpUserFingerResult.ItemsBean> mItemsBeen;

    private CommonRecycleAdapter<FpUserFingerResult.ItemsBean> mUserFingerAdapter;
    private String mUserName;

    private static final int ENTER = 0;
    private static final int REMARK = 1;
    private static final int DELETE = 2;

    /**
     * names and icons are index-aligned with ENTER, REMARK and DELETE, which are the positions
     * clicked in the row popup.
     */
    private static final String[] names = {"更新录入", "更改备注", "删除指纹"};
    private static final int[] icons = {R.mipmap.fp_enter, R.mipmap.fp_modify, R.mipmap.fp_delete};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_user_finger);
        ButterKnife.bind(this);
        initView();
        initData();
        // Runs after initData because mUserName is only read from the intent there.
        initBar(mUserName+"指纹");
    }

    @Override
    public void initView() {
        super.initView();
        dealMultiClickListener(this,mLlAdd);
    }

    @Override
    public void initData() {
        mItemsBeen = new HashSet<>();
        mUserName = getIntent().getStringExtra("userName");
        mLockCode = Lock.getInstance().getLockCode();
        mUserId = Lock.getInstance().getUserId();

        // Each row shows the item's remark and creation time; its "more" icon opens a popup whose
        // actions act on that row's item.
        mUserFingerAdapter = new CommonRecycleAdapter<FpUserFingerResult.ItemsBean>(this,R.layout.fp_item_user_finger) {
            @Override
            public void bindView(CommonAdapterHelper holder, final FpUserFingerResult.ItemsBean itemsBean, int position, int viewType) {
                if (itemsBean == null){
                    return;
                }

                holder.setText(R.id.tv_name,itemsBean.getRemark());
                holder.setText(R.id.tv_time,"录入时间："+DateTimeUtil.getTimeFormServertime(itemsBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                holder.retrieveView(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<StatusItem> statusItems = new ArrayList<>();

                        // The popup items are built in array order, so a clicked position 0, 1 or
                        // 2 matches the ENTER, REMARK or DELETE constant.
                        for (int i=0;i<names.length;i++){
                            statusItems.add(new StatusItem(names[i],icons[i],R.color.black));
                        }

                        final FpRecyclerAlertDialog fpRecyclerAlertDialog = new FpRecyclerAlertDialog();
                        fpRecyclerAlertDialog.show(FpUserFingerActivity.this, statusItems, new IItemClickView() {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, View view, Object data, int position) {
                                fpRecyclerAlertDialog.dismiss();
                                switch (position){
                                    case ENTER:
                                        Intent intent = new Intent(FpUserFingerActivity.this,FpEnterFingerActivity.class);
                                        // Passing the row's fingerId makes this a re-entry of that
                                        // fingerprint; the add button starts the same screen
                                        // without one.
                                        intent.putExtra("fingerId",itemsBean.getFingerId());
                                        startActivityForResult(intent,REQUEST_ENTER);
                                        break;
                                    case REMARK:
                                        Intent remark = new Intent(FpUserFingerActivity.this,FpModifyRemarkActivity.class);
                                        remark.putExtra("fingerId",itemsBean.getFingerId());
                                        startActivityForResult(remark,REQUEST_REMARK);
                                        break;
                                    case DELETE:
                                        // The delete request is sent only after the user confirms
                                        // in this dialog.
                                        new HintDialog(FpUserFingerActivity.this, "提示", "确定删除该指纹吗？", new HintDialog.OnSureClickListener() {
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
        mRcvFinger.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.divideLineColor, R.dimen.layout_size_1, LinearLayoutManager.VERTICAL));
        mRcvFinger.setAdapter(mUserFingerAdapter);

        mSrlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshUserFinger();
            }
        });

        mSrlRefresh.setRefreshHeader(new ClassicsHeader(this));
        mSrlRefresh.setRefreshFooter(new ClassicsFooter(this));

        // This dialog stays up through both loading steps; mHandler closes it when loading ends or
        // fails.
        showDialogLoading(getResources().getString(R.string.loading));

        //先发送用户指令
        sendUserOrder();
    }

    @Override
    public void onMultiClickResult(View v) {
        switch (v.getId()){
            case R.id.ll_add:
                // The five-fingerprint limit is checked against the items loaded so far, which is
                // an empty set until a load completes.
                if (mItemsBeen.size() == 5){
                    ToastUtil.showShort(this,"一个用户最多只能录入5个指纹");
                    return;
                }

                Intent enter = new Intent(FpUserFingerActivity.this,FpEnterFingerActivity.class);
                startActivityForResult(enter,REQUEST_ENTER);
                break;
        }
    }

    /**
     * 删除指纹
     *
     * @param itemsBean
     */
    private void deleteFinger(FpUserFingerResult.ItemsBean itemsBean) {
        showDialogLoading(getResources().getString(R.string.deleting));
        FpDeleteFingerRequest request = new FpDeleteFingerRequest();
        request.setFingerId(itemsBean.getFingerId());
        request.setAdminPwd(Lock.getInstance().getAdminPwd());
        request.setLockCode(Lock.getInstance().getLockCode());
        // The user id comes from the item itself rather than from mUserId.
        request.setUserId(itemsBean.getUserId());

        FpFingerHelper.deleteFinger(request,mHandler);
    }

    /**
     * 刷新用户指纹
     */
    private void refreshUserFinger() {
        // Both the adapter and the set are emptied, because a successful load adds the whole set
        // to the adapter and would otherwise show items twice.
        mUserFingerAdapter.clear();
        mItemsBeen.clear();
        mTvNoData.setVisibility(View.GONE);
        mReceiveCount = 0;
        sendUserOrder();
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String data = (String)msg.obj;

            // An empty reply to any request ends both the loading dialog and the pull-to-refresh.
            if (TextUtils.isEmpty(data)) {
                dismissDialogLoading();
                mSrlRefresh.finishRefresh();
                ToastUtil.showShort(FpUserFingerActivity.this, getResources().getString(R.string.network_exception));
                return;
            }

            switch (msg.what){
                case FpHttpAction.POST_USER_FINGER:
                    FpUserFingerResult fpUserFingerResult = parseReply(data, FpUserFingerResult.class);

                    if (fpUserFingerResult == null) {
                        dismissDialogLoading();
                        mSrlRefresh.finishRefresh();
                        ToastUtil.showShort(FpUserFingerActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }

                    // A nonzero error that has a message closes both indicators and shows that
                    // message.
                    if (fpUserFingerResult.getError() != 0) {
                        if (!TextUtils.isEmpty(fpUserFingerResult.getMsg())) {
                            dismissDialogLoading();
                            mSrlRefresh.finishRefresh();
                            ToastUtil.showShort(FpUserFingerActivity.this, fpUserFingerResult.getMsg());
                        }

                        return;
                    }

                    if (fpUserFingerResult.getItems() != null){
                        mReceiveCount = fpUserFingerResult.getItems().size();
                    }

                    // Example: with mTotal 3, a reply of 2 items triggers another getUserFinger
                    // while the timer is still running. A later reply of 3 items cancels the timer
                    // and shows the list.
                    if (mReceiveCount>=mTotal) {
                        dismissDialogLoading();
                        mSrlRefresh.finishRefresh();

                        //请求成功则取消倒计时任务
                        OverTimeUtil.getInstance().cancel();
                        mItemsBeen.addAll(fpUserFingerResult.getItems());
                        mUserFingerAdapter.addAll(mItemsBeen);
                    }else {
                        // A new poll is sent as soon as each short reply arrives, with no delay,
                        // until OverTimeUtil reports overtime.
                        if (!OverTimeUtil.getInstance().isOverTime()) {
                            getUserFinger();
                        }else {
                            dismissDialogLoading();
                            mSrlRefresh.finishRefresh();

                            ToastUtil.showShort(FpUserFingerActivity.this,"请求超时！");
                        }
                    }
                    break;
                case FpHttpAction.POST_USER_FINGER_ORDER:
                    CommonResult result = parseReply(data, CommonResult.class);

                    if (result == null) {
                        ToastUtil.showShort(FpUserFingerActivity.this, getResources().getString(R.string.server_exception));
                        mSrlRefresh.finishRefresh();
                        dismissDialogLoading();
                        return;
                    }

                    // Code "407" stops the pull-to-refresh and shows the inherited admin dialog
                    // instead of loading the list.
                    if (result.getCode() != null && result.getCode().equals("407")) {
                        mSrlRefresh.finishRefresh();

                        showAdminDialog();
                        return;
                    }

                    if (result.isOk()) {
                        // The reply data is read as the fingerprint count. A positive count starts
                        // polling, and zero or less shows the no-data text and ends loading.
                        if (Integer.parseInt(result.getData()) > 0) {
                            mTotal = Integer.parseInt(result.getData());
                            getUserFinger();
                            mTvNoData.setVisibility(View.GONE);
                        } else {
                            dismissDialogLoading();
                            mSrlRefresh.finishRefresh();

                            mTvNoData.setVisibility(View.VISIBLE);
                        }

                    } else {
                        if (!TextUtils.isEmpty(result.getMsg())) {
                            ToastUtil.showShort(FpUserFingerActivity.this, result.getMsg());
                            mSrlRefresh.finishRefresh();
                            dismissDialogLoading();
                        }
                    }
                    break;
                case FpHttpAction.POST_DELETE_FINGER:
                    // Closed first because every branch below ends the delete operation.
                    dismissDialogLoading();
                    CommonResult commonResult = parseReply(data, CommonResult.class);

                    if (commonResult == null) {
                        ToastUtil.showShort(FpUserFingerActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }

                    if (commonResult.getCode() != null && commonResult.getCode().equals("407")) {
                        showAdminDialog();
                        return;
                    }

                    if (commonResult.isOk()) {
                        ToastUtil.showShort(FpUserFingerActivity.this, getResources().getString(R.string.delete_success));
                        // A "FINGER_DELETE" event is posted on the default EventBus for other
                        // subscribers, then this list reloads with a new loading dialog.
                        EventBus.getDefault().post(new EventBusEvent("FINGER_DELETE"));
                        //刷新用户指纹
                        showDialogLoading(getResources().getString(R.string.loading));
                        refreshUserFinger();
                    } else {
                        if (!TextUtils.isEmpty(commonResult.getMsg())) {
                            ToastUtil.showShort(FpUserFingerActivity.this, commonResult.getMsg());
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Request codes that tell onActivityResult whether the enter screen or the remark screen
     * returned.
     */
    private static final int REQUEST_ENTER = 1;
    private static final int REQUEST_REMARK = 2;

    /**
     * 发送用户指令
     */
    private void sendUserOrder() {
        // The timer restarts on every load, so the polling deadline counts from this order.
        OverTimeUtil.getInstance().start();
        FpUserOrderRequest orderRequest = new FpUserOrderRequest();
        orderRequest.setLockCode(mLockCode);
        orderRequest.setAdminPwd(Lock.getInstance().getAdminPwd());
        orderRequest.setUserId(mUserId);
        FpFingerHelper.sendUserOrder(orderRequest, mHandler);
    }

    /**
     * 获取用户指纹
     */
    private void getUserFinger() {
        // Unlike the order and delete requests, the list request carries no admin password.
        FpUserFingerRequest request = new FpUserFingerRequest();
        request.setUserId(mUserId);
        request.setLockCode(mLockCode);
        FpFingerHelper.getUserFinger(request, mHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the child screen returned its own RESULT code; any other
        // result leaves the list unchanged.
        if (requestCode == REQUEST_ENTER && resultCode == FpEnterFingerActivity.RESULT){
            showDialogLoading(getResources().getString(R.string.loading));
            refreshUserFinger();
        }else if (requestCode == REQUEST_REMARK && resultCode == FpModifyRemarkActivity.RESULT){
            showDialogLoading(getResources().getString(R.string.loading));
            refreshUserFinger();
        }
    }
}
