/*
 * Shows a paged, pull-to-refresh list of the lock's users so that the fingerprint named by the
 * "fingerId" intent extra can be bound to one of them. getUserList sends page requests and
 * bindUser sends the bind request, and both replies come back to the single mHandler, which tells
 * them apart by msg.what. For a page reply it settles mPageIndex and appends to the adapter; after
 * a successful bind it finishes with RESULT. Pull-to-refresh, load-more and a return from the
 * add-user screen all lead into getUserList, with refresh first clearing the list and resetting
 * the page counter.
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

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.fingerprint.FpCommonAdminPwdActivity;
import com.alrevo.fingerprint.R;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.common.adapter.common.CommonRecycleAdapter;
import com.alrevo.common.adapter.common.IItemLongClickView;
import com.alrevo.common.adapter.common.LinearLayoutColorDivider;
import com.alrevo.fingerprint.app.FpEditUserInfoActivity;
import com.alrevo.fingerprint.bean.CommonResult;
import com.alrevo.fingerprint.bean.Lock;
import com.alrevo.fingerprint.http.FpHttpAction;
import com.alrevo.fingerprint.httpHelper.finger.FpBindFingerRequest;
import com.alrevo.fingerprint.httpHelper.finger.FpFingerHelper;
import com.alrevo.fingerprint.httpHelper.user.FpUserHelper;
import com.alrevo.fingerprint.httpHelper.user.FpUserListRequest;
import com.alrevo.fingerprint.httpHelper.user.FpUserListResult;
import com.alrevo.fingerprint.view.DrawableMiddleTextView;
import com.alrevo.fingerprint.view.FpCustomTitleBar;
import com.alrevo.fingerprint.view.IMultiClickView;

// 指纹绑定用户
public class FpBindUserActivity extends FpCommonAdminPwdActivity implements IMultiClickView {

    // 数据列表每页加载的条数
    private final static int PAGESIZE = 20;

    // 数据列表页数的标记
    private int mPageIndex = 0;

    @BindView(R.id.ctb_title_bar)
    FpCustomTitleBar mCtbTitleBar;

    @BindView(R.id.rcv_finger)
    RecyclerView mRcvFinger;

    @BindView(R.id.tv_add)
    DrawableMiddleTextView mTvAdd;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;

    @BindView(R.id.tv_hint)
    TextView mTvHint;

    @BindView(R.id.ll_no_data)
    LinearLayout mLlNoData;

    // 列表Adapter对象
    private CommonRecycleAdapter<FpUserListResult.ItemsBean> mMessageAdapter;

    // startActivityForResult的参数 requestCode
    private static final int REQUEST = 1;

    // 返回上一级activity的resultCode
    public static final int RESULT = 1;

    /**
     * Fingerprint id read from the "fingerId" extra in initData and sent unchanged with every bind
     * request.
     */
    private String mFingerId;

    // 处理网络请求结果的handler
    private Handler mHandler = new Handler() {
        // Handles both list and bind replies, because both helpers are given this handler; msg.obj
        // carries the raw reply text. The loading dialog is dismissed first so it closes on every
        // outcome, including the early returns below.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissDialogLoading();

            String result = (String) msg.obj;

            // An empty reply counts as a network failure. For a page request the refresh and
            // load-more animations are stopped and mPageIndex is stepped back, so the next load
            // asks for the same page again.
            if (TextUtils.isEmpty(result)) {
                if (msg.what == FpHttpAction.POST_GET_USER_LIST) {
                    mSrlRefresh.finishLoadMore();
                    mSrlRefresh.finishRefresh();
                    mPageIndex--;
                }
                ToastUtil.showShort(FpBindUserActivity.this, getResources().getString(R.string.network_exception));
                return;
            }

            switch (msg.what) {
                case FpHttpAction.POST_BIND_FINGER:
                    CommonResult temp;
                    try {
                        temp = new Gson().fromJson(result, CommonResult.class);
                    } catch (Exception e) {
                        temp = null;
                        e.printStackTrace();
                    }

                    if (temp == null) {
                        ToastUtil.showShort(FpBindUserActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }

                    // Code "407" is tested before isOk, so it opens the admin password dialog
                    // instead of showing the server message, and the screen stays open.
                    if (temp.getCode() != null && temp.getCode().equals("407")) {
                        showAdminDialog();
                        return;
                    }

                    if (!temp.isOk()) {
                        if (!TextUtils.isEmpty(temp.getMsg())) {
                            ToastUtil.showShort(FpBindUserActivity.this, temp.getMsg());
                        }
                        return;
                    }

                    ToastUtil.showShort(FpBindUserActivity.this, "绑定成功");

                    // The caller receives RESULT as the resultCode, and the screen closes right
                    // after the first successful bind.
                    setResult(RESULT);
                    finish();

                    break;
                case FpHttpAction.POST_GET_USER_LIST:
                    // Both animations are stopped up front because this reply may answer either a
                    // refresh or a load-more.
                    mSrlRefresh.finishLoadMore();
                    mSrlRefresh.finishRefresh();

                    // 解析对象
                    FpUserListResult result1 = null;
                    try {
                        result1 = new Gson().fromJson(result, FpUserListResult.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (result1 == null) {
                        // Each failure path below steps mPageIndex back to undo the increment in
                        // getUserList, so the counter stays equal to the last page actually added
                        // to the adapter.
                        mPageIndex--;
                        ToastUtil.showShort(FpBindUserActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }

                    // An admin password error opens the admin dialog instead of a toast, and the
                    // page is rolled back like any other failure.
                    if (result1.getError() == FpUserListResult.ADMIN_PASSWORD_ERROR) {
                        mPageIndex--;
                        showAdminDialog();
                        return;
                    }

                    if (result1.getError() != 0) {
                        mPageIndex--;
                        if (!TextUtils.isEmpty(result1.getMsg())) {
                            ToastUtil.showShort(FpBindUserActivity.this, result1.getMsg());
                        }
                        return;
                    }

                    // Items are appended, so refreshUserList must clear the adapter first. An
                    // empty page shows the no-data view only while no user is listed.
                    if (result1.getItems().size() > 0) {
                        mMessageAdapter.addAll(result1.getItems());
                        mLlNoData.setVisibility(View.GONE);

                        // The hint appears only for a first page with exactly 5 rows. For example,
                        // page 1 returning 5 items shows it, while page 1 with 6 items or page 2
                        // with 5 items hides it.
                        if (result1.getItems().size() == 5 && mPageIndex == 1) {
                            mTvHint.setVisibility(View.VISIBLE);
                        } else {
                            mTvHint.setVisibility(View.GONE);
                        }
                    } else if (mMessageAdapter.getItemCount() == 0) {
                        mLlNoData.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }
    };

    /**
     * ButterKnife.bind must run before initView and initData, because both of them use the bound
     * view fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_bind_user);

        ButterKnife.bind(this);

        initBar("绑定用户");
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        // Hands mTvAdd to dealMultiClickListener with this activity as the IMultiClickView; its
        // onMultiClickResult handles the tv_add id.
        dealMultiClickListener(this, mTvAdd);
    }

    @Override
    public void initData() {
        mFingerId = getIntent().getStringExtra("fingerId");
        // 设置适配器数据
        mMessageAdapter = new CommonRecycleAdapter<FpUserListResult.ItemsBean>(this, R.layout.fp_item_bind_user) {
            @Override
            public void bindView(CommonAdapterHelper helper, final FpUserListResult.ItemsBean item, int pos, int position) {
                if (item == null) {
                    return;
                }

                helper.setText(R.id.tv_name, item.getUserName());

                TextView tvBind = (TextView) helper.retrieveView(R.id.tv_bind);
                tvBind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bindUser(item);
                    }
                });
            }
        };

        // Long clicks on a row do nothing.
        mMessageAdapter.setOnItemLongClickListener(new IItemLongClickView() {
            @Override
            public void onItemLongClick(View view, Object item, int position) {

            }
        });

        mRcvFinger.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcvFinger.addItemDecoration(new LinearLayoutColorDivider(getResources(),
                R.color.divideLineColor, R.dimen.layout_size_1, 1));
        mRcvFinger.setAdapter(mMessageAdapter);

        mSrlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshUserList();
            }
        });

        mSrlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The hint is hidden before the next page is requested; after that page, the 5-row
                // test in mHandler cannot pass because mPageIndex is above 1.
                mTvHint.setVisibility(View.GONE);

                getUserList();
            }
        });

        mSrlRefresh.setRefreshHeader(new ClassicsHeader(this));
        mSrlRefresh.setRefreshFooter(new ClassicsFooter(this));

        // This dialog stays up until mHandler receives the first page reply, whatever its content.
        showDialogLoading(getResources().getString(R.string.loading));
        // 获取用户列表
        getUserList();
    }

    /**
     * Starts the list over: with mPageIndex at 0 the next request is page 1, and the adapter is
     * emptied because page replies are appended.
     */
    private void refreshUserList() {
        // 重置页数
        mPageIndex = 0;
        // 清空适配器数据
        mMessageAdapter.clear();
        //隐藏空白视图
        mLlNoData.setVisibility(View.GONE);
        // 隐藏 列表提示视图
        mTvHint.setVisibility(View.GONE);
        //重新获取用户列表
        getUserList();
    }

    /**
     * 获取用户列表
     */
    public void getUserList() {
        // The counter is incremented before sending, so pages are 1-based and the first call sends
        // 1. A failed reply steps it back so the same page is requested again.
        mPageIndex++;

        FpUserListRequest request = new FpUserListRequest();
        request.setLockCode(Lock.getInstance().getLockCode());
        // Sends the page number just incremented, together with the lock code and admin password
        // held by the Lock singleton.
        request.setPageIndex(mPageIndex);
        request.setPageSize(PAGESIZE);
        request.setAdminPwd(Lock.getInstance().getAdminPwd());

        // The reply comes back through mHandler under POST_GET_USER_LIST, and that is where the
        // page counter and the list are updated.
        FpUserHelper.getUserList(request, mHandler);
    }

    /**
     * 绑定用户
     */
    public void bindUser(FpUserListResult.ItemsBean item) {
        if (item == null) {
            return;
        }

        // The binding dialog is closed by mHandler when any reply arrives, including an empty one.
        showDialogLoading(getResources().getString(R.string.binding));

        FpBindFingerRequest request = new FpBindFingerRequest();
        request.setFingerId(mFingerId);
        request.setAdminPwd(Lock.getInstance().getAdminPwd());
        request.setLockCode(Lock.getInstance().getLockCode());
        // Binds mFingerId to the user of the tapped row.
        request.setUserId(item.getUserId());

        FpFingerHelper.bindFinger(request, mHandler);
    }

    @Override
    public void onMultiClickResult(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                Intent intent = new Intent(FpBindUserActivity.this, FpEditUserInfoActivity.class);
                // REQUEST tags this launch so onActivityResult can recognise its return.
                startActivityForResult(intent, REQUEST);
                break;
            default:
                break;
        }
    }

    // 用于接收返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a return from the add-user screen with its RESULT_CODE reloads the list. The
        // loading dialog shown here is closed by mHandler when page 1 comes back.
        if (requestCode == REQUEST && resultCode == FpEditUserInfoActivity.RESULT_CODE) {
            showDialogLoading(getResources().getString(R.string.loading));
            // 重新刷新列表
            refreshUserList();
        }
    }
}
