/*
 * Admin screen that lists the users of the current lock page by page. From each row the admin can
 * open the user's details, delete the user, open their fingerprint or password lists, or toggle
 * their app authorization. Every server call goes through FpUserHelper with mHandler, whose
 * handleMessage switches on msg.what to process the reply on the UI. mDataList mirrors the adapter
 * rows by index. mPosition, mStatus and the Lock singleton carry the selected user from the click
 * that starts a request to the handler that finishes it. Refresh, reload, returned results and
 * EventBus events all reset paging and refill the list.
 */
package com.alrevo.fingerprint.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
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
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.fingerprint.FpCommonAdminPwdActivity;
import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.R2;
import com.alrevo.fingerprint.adapters.UserListRecycleAdapter;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.common.adapter.common.IItemClickView;
import com.alrevo.common.adapter.common.LinearLayoutColorDivider;
import com.alrevo.fingerprint.app.fingerManager.FpUserFingerActivity;
import com.alrevo.fingerprint.bean.EventBusEvent;
import com.alrevo.fingerprint.bean.Lock;
import com.alrevo.fingerprint.bean.StatusItem;
import com.alrevo.fingerprint.http.FpHttpAction;
import com.alrevo.fingerprint.httpHelper.user.FpDeleteLockUserRequest;
import com.alrevo.fingerprint.httpHelper.user.FpDeleteLockUserResult;
import com.alrevo.fingerprint.httpHelper.user.FpUserHelper;
import com.alrevo.fingerprint.httpHelper.user.FpUserListRequest;
import com.alrevo.fingerprint.httpHelper.user.FpUserListResult;
import com.alrevo.fingerprint.httpHelper.user.FpVerificateStatusRequset;
import com.alrevo.fingerprint.httpHelper.user.FpVerificateStatusResult;
import com.alrevo.fingerprint.view.DrawableMiddleTextView;
import com.alrevo.fingerprint.view.FpRecyclerAlertDialog;
import com.alrevo.fingerprint.view.IMultiClickView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户管理
 */
public class FpUserManagerActivity extends FpCommonAdminPwdActivity implements IMultiClickView, OnRefreshListener, OnLoadMoreListener, UserListRecycleAdapter.CallBack {

    @BindView(R2.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R2.id.srl_user)
    SmartRefreshLayout srlUser;
    @BindView(R2.id.rcv_user)
    RecyclerView rcvUser;
    private UserListRecycleAdapter mUserListRecycleAdapter;
    @BindView(R2.id.tv_add)
    DrawableMiddleTextView tvAdd;
    /**
     * Last page index requested, counted from 1; 0 means nothing is loaded yet, which makes
     * initData show the loading dialog. Failed list replies roll it back by one so the next
     * load-more asks for the same page again.
     */
    private int mPage = 0;
    /**
     * Holds the rows passed to the adapter, in the same order; click callbacks and reply handling
     * index into it with adapter positions.
     */
    private List<FpUserListResult.ItemsBean> mDataList = new ArrayList<>();
    /**
     * The two entries of the per-user action dialog; their order fixes the positions 0 and 1
     * handled in onInfoClickListener.
     */
    private List<StatusItem> mSetupList = new ArrayList<>();
    private FpRecyclerAlertDialog mFpRecyclerAlertDialog;
    /**
     * Row index of the pending delete or authorization change, read when its reply is handled.
     */
    private int mPosition;
    /**
     * Switch state requested by the pending authorization change, kept so a rejected change can be
     * undone.
     */
    private boolean mStatus;
    /**
     * Request code for the add and info screens; onActivityResult refreshes only for this code.
     */
    private static int REQUEST_CODE = 18;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_user_manager);
        // Views must be bound after setContentView and before initView, which dereferences them.
        ButterKnife.bind(this);
        initBar("用户管理");
        initView();
        initData();
    }

    /**
     * Each reply arrives as a JSON string in msg.obj, with msg.what naming the request it answers.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String jsonData = (String) msg.obj;
            // An empty payload is reported as a network failure for any request; for the list it
            // also stops the refresh and load-more spinners and undoes the page increment.
            if (TextUtils.isEmpty(jsonData)) {
                if (msg.what == FpHttpAction.POST_GET_USER_LIST) {
                    srlUser.finishRefresh();
                    srlUser.finishLoadMore();
                    // For example, a load-more that moved mPage from 2 to 3 and then failed sets
                    // it back to 2, so the next load-more asks for page 3 again.
                    mPage = mPage - 1;
                }
                dismissDialogLoading();
                ToastUtil.showShort(FpUserManagerActivity.this, getResources().getString(R.string.network_exception));
                return;
            }
            switch (msg.what) {
                // 用户列表
                case FpHttpAction.POST_GET_USER_LIST:
                    srlUser.finishRefresh();
                    srlUser.finishLoadMore();
                    dismissDialogLoading();
                    FpUserListResult fpUserListResult = parseReply(jsonData, FpUserListResult.class);
                    if (fpUserListResult == null) {
                        mPage = mPage - 1;
                        ToastUtil.showShort(FpUserManagerActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }
                    // Any nonzero error code undoes the page increment first. The admin-password
                    // code then opens the admin dialog instead of showing a toast.
                    if (fpUserListResult.getError() != 0) {
                        mPage = mPage - 1;
                    }
                    if (fpUserListResult.getError() == FpUserListResult.ADMIN_PASSWORD_ERROR) {
                        showAdminDialog();
                        return;
                    } else if (fpUserListResult.getError() != 0) {
                        if (!TextUtils.isEmpty(fpUserListResult.getMsg())) {
                            ToastUtil.showShort(FpUserManagerActivity.this, fpUserListResult.getMsg());
                        }
                        return;
                    }
                    List<FpUserListResult.ItemsBean> itemList = fpUserListResult.getItems();
                    // 无数据时显示空布局
                    if (itemList == null || itemList.size() == 0) {
                        if (mPage == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mPage == 1) {
                            llNoData.setVisibility(View.GONE);
                        }
                        // mDataList and the adapter are appended together so row positions keep
                        // matching mDataList indexes.
                        mDataList.addAll(itemList);
                    }
                    mUserListRecycleAdapter.addAll(itemList);
                    break;
                // 删除用户
                case FpHttpAction.POST_DEL_LOCK_USER:
                    dismissDialogLoading();
                    FpDeleteLockUserResult mFpDeleteLockUserResult = parseReply(jsonData, FpDeleteLockUserResult.class);
                    if (mFpDeleteLockUserResult == null) {
                        ToastUtil.showShort(FpUserManagerActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }
                    // Code "407" reopens the admin password dialog; any other failure shows the
                    // server's message.
                    if (!mFpDeleteLockUserResult.isOk()) {
                        if (mFpDeleteLockUserResult.getCode() != null && mFpDeleteLockUserResult.getCode().equals("407")) {
                            showAdminDialog();
                            return;
                        }
                        ToastUtil.showShort(FpUserManagerActivity.this, mFpDeleteLockUserResult.getMsg());
                        return;
                    }
                    ToastUtil.showShort(FpUserManagerActivity.this, getResources().getString(R.string.delete_success));
                    // Removes the row at the position saved when the delete was confirmed, from
                    // both the adapter and mDataList so their indexes stay aligned.
                    mUserListRecycleAdapter.remove(mPosition);
                    mDataList.remove(mPosition);
                    break;
                // 授权开关
                case FpHttpAction.POST_VERIFICATE_DOUBLESTATUS:
                    dismissDialogLoading();
                    FpVerificateStatusResult mFpVerificateStatusResult = parseReply(jsonData, FpVerificateStatusResult.class);
                    if (mFpVerificateStatusResult == null) {
                        ToastUtil.showShort(FpUserManagerActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }
                    // The switch change was written to the item before sending, so a rejected
                    // change is reversed here. A request to turn it on (mStatus true) goes back to
                    // 0 and a request to turn it off goes back to 1, then the row is rebound to
                    // show it.
                    if (!mFpVerificateStatusResult.isOk()) {
                        ToastUtil.showToast(FpUserManagerActivity.this, mFpVerificateStatusResult.getMsg());
                        if (mStatus) {
                            mDataList.get(mPosition).setAuthStatus(0);
                        } else {
                            mDataList.get(mPosition).setAuthStatus(1);
                        }
                        mUserListRecycleAdapter.notifyItemChanged(mPosition);
                        if (mFpVerificateStatusResult.getCode() != null && mFpVerificateStatusResult.getCode().equals("407")) {
                            showAdminDialog();
                            return;
                        }
                    }
                    // A successful reply needs no work, because the item already holds the new
                    // status.
                    break;
            }
        }
    };

    @Override
    public void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy; onRefreshEvent receives the events.
        EventBus.getDefault().register(this);
        mSetupList.clear();
        mSetupList.add(new StatusItem("用户信息", R.mipmap.fp_user_info, R.color.black));
        mSetupList.add(new StatusItem("删除用户", R.mipmap.fp_user_del, R.color.black));
        // Rows show the name, fingerprint count and password count; row clicks come back through
        // this activity's CallBack methods.
        mUserListRecycleAdapter = new UserListRecycleAdapter<FpUserListResult.ItemsBean>(this, R.layout.fp_item_user_manager_rv) {
            @Override
            public void bindView(CommonAdapterHelper helper, FpUserListResult.ItemsBean childItem, int parentPositon, int position) {
                helper.setText(R.id.tv_user_name, childItem.getUserName());
                helper.setText(R.id.tv_finger_num, "指纹：" + childItem.getFingerQty());
                helper.setText(R.id.tv_password_num, "密码：" + childItem.getPasswordQty());
                SwitchCompat scOption = (SwitchCompat) helper.retrieveView(R.id.sc_option);
                // authStatus 0 unchecks the switch and 1 checks it; any other value leaves the
                // switch's current checked state unchanged.
                if (childItem.getAuthStatus() == 0) {
                    scOption.setChecked(false);
                } else if (childItem.getAuthStatus() == 1) {
                    scOption.setChecked(true);
                }
            }
        };
        rcvUser.setLayoutManager(new LinearLayoutManager(FpUserManagerActivity.this, RecyclerView.VERTICAL, false));
        rcvUser.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.divideLineColor, R.dimen.layout_size_10, LinearLayoutManager.VERTICAL));
        rcvUser.setAdapter(mUserListRecycleAdapter);
        mUserListRecycleAdapter.setCallBack(FpUserManagerActivity.this);
        // Taps on the add button arrive in onMultiClickResult.
        dealMultiClickListener(FpUserManagerActivity.this, tvAdd);
        srlUser.setRefreshHeader(new ClassicsHeader(FpUserManagerActivity.this));
        srlUser.setRefreshFooter(new ClassicsFooter(FpUserManagerActivity.this));
        // Pull-down calls onRefresh and pull-up calls onLoadMore.
        srlUser.setOnRefreshListener(this);
        srlUser.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Only the first load gets the blocking loading dialog.
        if (mPage == 0) {
            showDialogLoading(getResources().getString(R.string.loading));
        }
        // The increment comes before the request so initRequest sends the new page: 0 becomes 1
        // for the first load, and 1 becomes 2 on the first load-more.
        mPage = mPage + 1;
        initRequest();
    }

    private void initRequest() {
        FpUserListRequest mFpUserListRequest = new FpUserListRequest();
        mFpUserListRequest.setLockCode(Lock.getInstance().getLockCode());
        mFpUserListRequest.setAdminPwd(Lock.getInstance().getAdminPwd());
        // Five users per page; the page index is taken from mPage, so it starts at 1.
        mFpUserListRequest.setPageSize(5);
        mFpUserListRequest.setPageIndex(mPage);
        FpUserHelper.getUserList(mFpUserListRequest, mHandler);
    }

    @Override
    public void onMultiClickResult(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                Intent mIntent = new Intent(FpUserManagerActivity.this, FpEditUserInfoActivity.class);
                // Starting for result lets onActivityResult reload the list when the add screen
                // returns isNeedRefresh.
                startActivityForResult(mIntent, REQUEST_CODE);
                break;
        }
    }

    @Override
    public void reload() {
        super.reload();
        // Setting mPage to 0 makes initData show the loading dialog and request page 1 after both
        // lists are emptied.
        mPage = 0;
        mDataList.clear();
        mUserListRecycleAdapter.clear();
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Requests the page after mPage.
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Sets mPage to 1 directly and calls initRequest, skipping initData, so no loading dialog
        // covers the pull-down header.
        mPage = 1;
        mDataList.clear();
        mUserListRecycleAdapter.clear();
        initRequest();
    }

    /**
     * 功能描述：用户信息点击事件
     * 参 数：@param view
     * 参 数：@param parentPosition
     * 返 回 值：void
     */
    @Override
    public void onInfoClickListener(View view, int parentPosition) {
        // A new dialog is created for each tap; the listener captures parentPosition, the row
        // whose button was tapped.
        mFpRecyclerAlertDialog = new FpRecyclerAlertDialog();
        mFpRecyclerAlertDialog.show(FpUserManagerActivity.this, mSetupList, new IItemClickView() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View itemView, Object tag, int position) {
                // position is the index in mSetupList: 0 opens the user info screen with the item
                // as an extra, and 1 builds a delete request and asks for confirmation.
                FpUserListResult.ItemsBean mItemsBean = mDataList.get(parentPosition);
                switch (position) {
                    case 0:
                        Intent mIntent = new Intent(FpUserManagerActivity.this, FpUserInfoActivity.class);
                        mIntent.putExtra("ItemsBean", mItemsBean);
                        startActivityForResult(mIntent, REQUEST_CODE);
                        break;
                    case 1:
                        // The user id is stored on the Lock singleton and then read back into the
                        // request.
                        Lock.getInstance().setUserId(mItemsBean.getUserId());
                        FpDeleteLockUserRequest mFpDeleteLockUserRequest = new FpDeleteLockUserRequest();
                        mFpDeleteLockUserRequest.setLockCode(Lock.getInstance().getLockCode());
                        mFpDeleteLockUserRequest.setAdminPwd(Lock.getInstance().getAdminPwd());
                        mFpDeleteLockUserRequest.setUserId(Lock.getInstance().getUserId());
                        showDelDialog(parentPosition, mFpDeleteLockUserRequest);
                        break;
                }
                // The action dialog closes after either choice.
                mFpRecyclerAlertDialog.dismiss();
            }
        });
    }

    /**
     * 功能描述：指纹点击事件，添加指纹 ，指纹列表
     * 参 数：@param view
     * 参 数：@param position
     * 返 回 值：void
     */
    @Override
    public void onFingerClickListener(View view, int position) {
        // The selected user id is stored on the Lock singleton rather than in the intent; only the
        // user name travels as an extra.
        Lock.getInstance().setUserId(mDataList.get(position).getUserId());
        Intent mIntent = new Intent(FpUserManagerActivity.this, FpUserFingerActivity.class);
        mIntent.putExtra("userName", mDataList.get(position).getUserName());
        startActivity(mIntent);
    }

    /**
     * 功能描述：密码点击事件，添加密码 ，密码列表
     * 参 数：@param view
     * 参 数：@param position
     * 返 回 值：void
     */
    @Override
    public void onPasswrodClickListener(View view, int position) {
        // As with fingerprints, the user id goes on the Lock singleton and the name goes in the
        // intent.
        Lock.getInstance().setUserId(mDataList.get(position).getUserId());
        Intent mIntent = new Intent(FpUserManagerActivity.this, FpPasswordManagerActivity.class);
        mIntent.putExtra("userName", mDataList.get(position).getUserName());
        startActivity(mIntent);
    }

    /**
     * 功能描述：APP授权开关事件
     * 参 数：@param mPosition
     * 参 数：@param mStatus
     * 返 回 值：void
     */
    @Override
    public void onSwitchClickListener(int mPosition, boolean mStatus) {
        // The parameters shadow the fields of the same names, so they are copied to this.mStatus
        // and this.mPosition for mHandler to read when the reply arrives.
        showDialogLoading("设置中...");
        Lock.getInstance().setUserId(mDataList.get(mPosition).getUserId());
        FpVerificateStatusRequset mFpVerificateStatusRequset = new FpVerificateStatusRequset();
        mFpVerificateStatusRequset.setLockCode(Lock.getInstance().getLockCode());
        mFpVerificateStatusRequset.setAdminPwd(Lock.getInstance().getAdminPwd());
        mFpVerificateStatusRequset.setUserId(Lock.getInstance().getUserId());
        this.mStatus = mStatus;
        this.mPosition = mPosition;
        // The new status is written into the item before the request goes out, and mHandler
        // reverses it if the server refuses. For example, turning the switch on sends authStatus 1
        // and sets the item to 1 at once.
        if (FpUserManagerActivity.this.mStatus == true) {
            mFpVerificateStatusRequset.setAuthStatus(1);
            mDataList.get(FpUserManagerActivity.this.mPosition).setAuthStatus(1);
        } else if (FpUserManagerActivity.this.mStatus == false) {
            mFpVerificateStatusRequset.setAuthStatus(0);
            mDataList.get(FpUserManagerActivity.this.mPosition).setAuthStatus(0);
        }
        FpUserHelper.verificateStatus(mFpVerificateStatusRequset, mHandler);
    }

    /**
     * 功能描述：删除用户
     * 参 数：
     * 返 回 值：void
     */
    public void showDelDialog(final int parentPosition, final FpDeleteLockUserRequest mFpDeleteLockUserRequest) {
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(FpUserManagerActivity.this);
        mAlertDialog.setTitle("提示");
        mAlertDialog.setMessage("确定删除该用户吗？");
        mAlertDialog.setNegativeButton(getResources().getString(R.string.cancel), null);
        mAlertDialog.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showDialogLoading(getResources().getString(R.string.deleting));
                // mPosition is saved here so the delete-success branch in mHandler removes this
                // row.
                FpUserHelper.delUserInfo(mFpDeleteLockUserRequest, mHandler);
                mPosition = parentPosition;
            }
        });
        mAlertDialog.show();
    }

    /**
     * 功能描述：跟新列表信息
     * 参 数：@param requestCode
     * 参 数：@param resultCode
     * 参 数：@param data
     * 返 回 值：void
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. A refresh needs a result intent with this request code
        // and isNeedRefresh set to true, and then restarts from page 1 with the loading dialog.
        if (null != data && requestCode == REQUEST_CODE) {
            boolean isNeedRefresh = data.getBooleanExtra("isNeedRefresh", false);
            if (isNeedRefresh) {
                mPage = 0;
                mDataList.clear();
                mUserListRecycleAdapter.clear();
                initData();
            }
        }
    }

    /**
     * 功能描述：接收EventBus 刷新事件
     * 参 数：
     * 返 回 值：void
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(EventBusEvent mEventBusEvent) {
        // Only these five flags trigger the reset to page 1; any other flag is ignored, and
        // getFlag must not return null.
        if (mEventBusEvent.getFlag().equals("FINGER_DELETE") || mEventBusEvent.getFlag().equals("PASSWORD_DELETE") || mEventBusEvent.getFlag().equals("FINGER_ADD")
                || mEventBusEvent.getFlag().equals("PASSWORD_ADD") || mEventBusEvent.getFlag().equals("EDIT_USER_INFO")) {
            mPage = 0;
            mDataList.clear();
            mUserListRecycleAdapter.clear();
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

}
