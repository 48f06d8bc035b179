/*
 * Shows a lock user's passwords in a pull-to-refresh list and lets the admin add, edit or delete
 * them. Both requests are built once in initView from the Lock singleton and sent through
 * FpPasswordHelper. Their replies come back as JSON strings in mHandler and are dispatched by
 * msg.what. The items are held twice, in mPwdList and in the adapter, and the two must stay in the
 * same order because menu clicks and deletes address both by one position. The add and edit
 * screens are opened for result, and a returned Intent triggers a full reload.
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.alrevo.common.utils.DateTimeUtil;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.fingerprint.FpCommonAdminPwdActivity;
import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.adapters.PwdListRecycleAdapter;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.common.adapter.common.IItemClickView;
import com.alrevo.common.adapter.common.LinearLayoutColorDivider;
import com.alrevo.fingerprint.bean.EventBusEvent;
import com.alrevo.fingerprint.bean.Lock;
import com.alrevo.fingerprint.bean.StatusItem;
import com.alrevo.fingerprint.http.FpHttpAction;
import com.alrevo.fingerprint.httpHelper.password.FpDelPasswordRequest;
import com.alrevo.fingerprint.httpHelper.password.FpDelPasswordResult;
import com.alrevo.fingerprint.httpHelper.password.FpPasswordHelper;
import com.alrevo.fingerprint.httpHelper.password.FpPasswordListRequest;
import com.alrevo.fingerprint.httpHelper.password.FpPasswordListResult;
import com.alrevo.fingerprint.view.DrawableMiddleTextView;
import com.alrevo.fingerprint.view.FpRecyclerAlertDialog;
import com.alrevo.fingerprint.view.IMultiClickView;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * 描述：  密码列表页面
 */

public class FpPasswordManagerActivity extends FpCommonAdminPwdActivity implements IMultiClickView, PwdListRecycleAdapter.CallBack, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.rcv_password)
    RecyclerView rcvPassword;
    @BindView(R.id.tv_add)
    DrawableMiddleTextView tvAdd;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    private PwdListRecycleAdapter mPasswordManagerAdapter;
    /**
     * Mirror of the adapter's rows, in the same order; menu actions read the chosen item from here
     * by position, so every clear or remove is done on both lists together.
     */
    private List<FpPasswordListResult.ItemsBean> mPwdList = new ArrayList<>();
    /**
     * Shared by the add and edit screens, so onActivityResult reloads the list after either of
     * them.
     */
    private static int REQUEST_CODE = 12;
    private FpPasswordListRequest mFpPasswordListRequest;
    private FpDelPasswordRequest mFpDelPasswordRequest;
    private FpRecyclerAlertDialog mFpRecyclerAlertDialog;
    /**
     * Entries of the per-row menu; their order fixes the click positions handled in
     * onMenuClickListener, 0 for edit and 1 for delete.
     */
    private List<StatusItem> mSetupList = new ArrayList<>();
    /**
     * Row index of the pending delete, read when the delete reply arrives.
     */
    private int mPostion;
    /**
     * Labels indexed by authType minus one, so authType is expected to be 1 to 4.
     */
    private String[] mAuthName = new String[]{"管理员密码", "限时密码", "限次密码", " 限时、限次密码"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_password_manager);
        ButterKnife.bind(this);
        initBar(getIntent().getStringExtra("userName") +"密码");
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();

        // Cleared first so that a second initView call does not add the two menu entries twice.
        mSetupList.clear();
        mSetupList.add(new StatusItem("编辑密码", R.mipmap.fp_modify, R.color.black));
        mSetupList.add(new StatusItem("删除密码", R.mipmap.fp_delete, R.color.black));

        // Lock code, admin password and user id are copied now; the auth type is set per row just
        // before a delete is confirmed.
        mFpDelPasswordRequest = new FpDelPasswordRequest();
        mFpDelPasswordRequest.setLockCode(Lock.getInstance().getLockCode());
        mFpDelPasswordRequest.setAdminPwd(Lock.getInstance().getAdminPwd());
        mFpDelPasswordRequest.setUserId(Lock.getInstance().getUserId());


        // Built once and reused by initData and onRefresh, so every fetch uses the credentials
        // read here.
        mFpPasswordListRequest = new FpPasswordListRequest();
        mFpPasswordListRequest.setLockCode(Lock.getInstance().getLockCode());
        mFpPasswordListRequest.setPassword(Lock.getInstance().getAdminPwd());
        mFpPasswordListRequest.setUserId(Lock.getInstance().getUserId());

        mPasswordManagerAdapter = new PwdListRecycleAdapter<FpPasswordListResult.ItemsBean>(this, R.layout.fp_item_password_manager_rv) {
            @Override
            public void bindView(CommonAdapterHelper helper, FpPasswordListResult.ItemsBean itemsBean, int position, int ID) {

                // For example, authType 2 picks mAuthName[1], the limited-time label.
                helper.setText(R.id.tv_authtype, mAuthName[itemsBean.getAuthType() - 1]);

                TextView deadline = (TextView) helper.retrieveView(R.id.tv_deadline);
                TextView limits = (TextView) helper.retrieveView(R.id.tv_limits);

                // An empty expire time is shown as unlimited and is never passed to the date
                // formatter.
                if (TextUtil.isEmpty(itemsBean.getExpireTime())) {
                    deadline.setText("到期时间：不限时");
                } else {
                    deadline.setText("到期时间：" + DateTimeUtil.getTimeFormServertime(itemsBean.getExpireTime(), "yyyy-MM-dd HH:mm:ss"));
                }


                // Only a positive count is shown as remaining uses: a count of 3 shows 3, while 0
                // or a negative value reads as unlimited.
                if (itemsBean.getLimits() > 0) {
                    limits.setText("剩余次数：" + itemsBean.getLimits());
                } else {
                    limits.setText("剩余次数：不限次");
                }
            }
        };
        rcvPassword.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcvPassword.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.divideLineColor, R.dimen.layout_size_10, LinearLayoutManager.VERTICAL));
        rcvPassword.setAdapter(mPasswordManagerAdapter);

        mPasswordManagerAdapter.setCallBack(this);

        // Clicks on the add button reach onMultiClickResult through the parent's multi-click
        // handling.
        dealMultiClickListener(this, tvAdd);

        srlRefresh.setRefreshHeader(new ClassicsHeader(this));
        srlRefresh.setRefreshFooter(new ClassicsFooter(this));
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setOnLoadMoreListener(this);

    }

    @Override
    public void initData() {
        super.initData();
        // mHandler dismisses this dialog when the list reply arrives, whether the reply succeeds
        // or fails.
        showDialogLoading("加载中...");

        // The reply is handled in mHandler under the GET_GET_PASSWORD_LIST case.
        FpPasswordHelper.getPasswordList(mHandler, mFpPasswordListRequest);

    }

    @Override
    public void onMultiClickResult(View view) {
        if (view.getId() == R.id.tv_add) {
            startActivityForResult(new Intent(this, FpAddPasswordActivity.class), REQUEST_CODE);
        }
    }

    @Override
    public void reload() {
        super.reload();
        // Both copies are emptied before the fetch because the list reply appends to them rather
        // than replacing them.
        mPwdList.clear();
        mPasswordManagerAdapter.clear();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned Intent triggers a reload, so a screen that finishes without setting data
        // leaves the list as it is.
        if (data != null) {
            if (requestCode == REQUEST_CODE) {
                mPwdList.clear();
                mPasswordManagerAdapter.clear();
                initData();

            }
        }

    }

    /**
     * Created on the main thread, so it can touch views directly; each case dismisses the loading
     * dialog before reading the reply.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String data = (String) msg.obj;
            // An empty reply counts as a network failure for both request kinds, and the refresh
            // header is stopped here as well.
            if (TextUtils.isEmpty(data)) {
                dismissDialogLoading();
                srlRefresh.finishRefresh();
                ToastUtil.showShort(FpPasswordManagerActivity.this, getResources().getString(R.string.network_exception));
                return;
            }

            switch (msg.what) {
                // password list response
                case FpHttpAction.GET_GET_PASSWORD_LIST:
                    dismissDialogLoading();
                    srlRefresh.finishRefresh();
                    FpPasswordListResult fpPasswordListResult = parseReply(data, FpPasswordListResult.class);
                    if (null == fpPasswordListResult) {
                        ToastUtil.showShort(FpPasswordManagerActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }

                    // A wrong admin password opens the admin dialog instead of a toast; any other
                    // nonzero error shows the server message, and only when there is one.
                    if (fpPasswordListResult.getError() == FpPasswordListResult.ADMIN_PASSWORD_ERROR) {
                        showAdminDialog();
                        return;
                    } else if (fpPasswordListResult.getError() != 0) {
                        if (!TextUtils.isEmpty(fpPasswordListResult.getMsg())) {
                            ToastUtil.showShort(FpPasswordManagerActivity.this, fpPasswordListResult.getMsg());
                        }

                        return;
                    }

                    List<FpPasswordListResult.ItemsBean> list = fpPasswordListResult.getItems();
                    // An empty result shows the no-data view and the add button; the add button is
                    // hidden whenever rows exist.
                    if (list == null || list.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        tvAdd.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                        tvAdd.setVisibility(View.GONE);
                        mPwdList.addAll(list);
                    }
                    // Appends to the rows already shown, which is why every fetch path clears both
                    // lists first.
                    mPasswordManagerAdapter.addAll(list);
                    break;
                // delete password response
                case FpHttpAction.POST_DEL_LOCK_PWD:
                    dismissDialogLoading();
                    // Delete replies are checked through isOk and a string code, unlike the
                    // numeric error field of the list reply.
                    FpDelPasswordResult fpDelPasswordResult = parseReply(data, FpDelPasswordResult.class);
                    if (null == fpDelPasswordResult) {
                        ToastUtil.showShort(FpPasswordManagerActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }
                    if (!fpDelPasswordResult.isOk()) {
                        // Code "407" opens the admin dialog, the same response the list reply
                        // gives to ADMIN_PASSWORD_ERROR.
                        if (null != fpDelPasswordResult.getCode() && fpDelPasswordResult.getCode().equals("407")) {
                            showAdminDialog();
                        } else {
                            ToastUtil.showShort(FpPasswordManagerActivity.this, fpDelPasswordResult.getMsg());
                        }
                        return;
                    }
                    // Other listeners on the default EventBus are told that a password was
                    // removed.
                    EventBus.getDefault().post(new EventBusEvent("PASSWORD_DELETE"));
                    ToastUtil.showShort(FpPasswordManagerActivity.this, getResources().getString(R.string.delete_success));
                    // mPostion was set when the delete was confirmed; the adapter and mPwdList
                    // drop the same index so they stay aligned.
                    mPasswordManagerAdapter.remove(mPostion);
                    tvAdd.setVisibility(View.VISIBLE);
                    //删除密码的同时，需要删除管理数组中对应的数据
                    mPwdList.remove(mPostion);
                    // Once the last row is gone, the no-data view returns; the add button was
                    // already made visible above.
                    if (mPwdList.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };


    @Override
    public void onMenuClickListener(View v, int position) {

        mFpRecyclerAlertDialog = new FpRecyclerAlertDialog();
        mFpRecyclerAlertDialog.show(this, mSetupList, new IItemClickView() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View adapterView, Object item, int pos) {
                // position is the row captured from the adapter callback, while pos is the index
                // of the chosen entry in mSetupList.
                FpPasswordListResult.ItemsBean items = mPwdList.get(position);

                switch (pos) {
                    case 0:
                        Intent intent = new Intent(FpPasswordManagerActivity.this, FpEditPasswordActivity.class);
                        intent.putExtra("ItemsBean", items);
                        startActivityForResult(intent, REQUEST_CODE);
                        break;
                    case 1:
                        // Only the auth type varies per row; the other delete fields were set in
                        // initView.
                        mFpDelPasswordRequest.setAuthType(items.getAuthType());
                        showDelDialog(position);
                        break;

                }

                // Dismissed after either action, so the delete confirmation replaces this menu.
                mFpRecyclerAlertDialog.dismiss();
            }
        });

    }

    /**
     * Asks for confirmation first; only the positive button sends the delete request as it stands.
     */
    public void showDelDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定删除该密码吗？");
        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
        builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showDialogLoading(getResources().getString(R.string.deleting));
                FpPasswordHelper.deletePassword(mHandler, mFpDelPasswordRequest);
                // Set after sending, yet still before the reply is read, because the click and
                // mHandler both run on the main thread and the reply cannot be handled until this
                // method returns.
                mPostion = position;
            }
        });
        builder.show();

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // No further page is requested; the footer simply closes after 1500 ms.
        srlRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                srlRefresh.finishLoadMore();
            }
        }, 1500);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Unlike initData, this shows no loading dialog because the refresh header serves that
        // role, and mHandler closes it.
        mPwdList.clear();
        mPasswordManagerAdapter.clear();
        FpPasswordHelper.getPasswordList(mHandler, mFpPasswordListRequest);
    }
}
