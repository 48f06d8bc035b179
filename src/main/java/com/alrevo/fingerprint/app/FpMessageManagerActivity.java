/*
 * Shows a lock's notification log and its open log as two tabs over one shared list, paging each
 * log from the server and appending the results. A tab tap, pull-to-refresh or load-more
 * increments the selected tab's page counter and sends a request through FpLockHelper with
 * mHandler as the reply target. mHandler parses the JSON reply, updates the empty-state views and
 * appends items to the matching adapter. mSelTab picks which log the refresh gestures act on, and
 * a page counter of zero means that tab has not requested since its last reset. initView must run
 * before any request, since it builds both request objects and all three adapters.
 */
package com.alrevo.fingerprint.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.alrevo.fingerprint.FpCommonActivity;
import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.R2;
import com.alrevo.fingerprint.adapters.TabRecycleAdapter;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.common.adapter.common.CommonRecycleAdapter;
import com.alrevo.common.adapter.common.IItemClickView;
import com.alrevo.fingerprint.bean.Lock;
import com.alrevo.fingerprint.http.FpHttpAction;
import com.alrevo.fingerprint.httpHelper.user.FpLockHelper;
import com.alrevo.fingerprint.httpHelper.user.FpNotifyLogsRequest;
import com.alrevo.fingerprint.httpHelper.user.FpNotifyLogsResult;
import com.alrevo.fingerprint.httpHelper.user.FpOpenLogsRequest;
import com.alrevo.fingerprint.httpHelper.user.FpOpenLogsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as its own listener for the back button and for the refresh layout's pull-down and
 * pull-up gestures.
 */
public class FpMessageManagerActivity extends FpCommonActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R2.id.rcv_message)
    RecyclerView rcvMessage;
    @BindView(R2.id.rl_title_left)
    RelativeLayout rlTitleLeft;
    @BindView(R2.id.rcv_tab)
    RecyclerView rcvTab;
    @BindView(R2.id.srl_message)
    SmartRefreshLayout srlMessage;
    @BindView(R2.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R2.id.tv_no_data)
    TextView tvNoData;
    @BindView(R2.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * Built once in initView with the current lock code and reused for every request; only the
     * page value changes between calls.
     */
    private FpNotifyLogsRequest mFpNotifyLogsRequest;
    private CommonRecycleAdapter mNotifyLogAdapter;
    private FpOpenLogsRequest mFpOpenLogsRequest;
    private TabRecycleAdapter mTabRecycleAdapter;
    private CommonRecycleAdapter mOpenLogsAdapter;
    /**
     * Last page requested for each log, counting from 1, with 0 meaning reset and nothing
     * requested yet; the Request methods increment before sending, so the first request after a
     * reset asks for page 1.
     */
    private int mOpenPage;
    private int mNotifyPage;
    /**
     * Label tables indexed by server codes: notifyType indexes mNotifyTypes directly (expects
     * 0–4), openType indexes mOpenTypes minus one (expects 1–5), and authType indexes mPwdType
     * minus one, only for authType 1–7.
     */
    private String[] mNotifyTypes = {"修改密码", "低电量报警", "多次输入报警", "防撬报警", "关锁超时报警"};
    private String[] mOpenTypes = {"机械开锁", "触摸按键开锁", "APP开锁", "指纹开锁", "指纹密码双验证"};
    private String[] mPwdType = {"管理员密码", "限时密码", "限次密码", "限时、限次密码", "主人指纹", "客人指纹", "有用户ID指纹", "双验证"};

    /**
     * Tab whose log the refresh and load-more gestures act on: 0 for notifications, 1 for the open
     * log.
     */
    private int mSelTab = 0;


    /**
     * Receives the raw response string in msg.obj, with msg.what naming the request; the
     * no-argument Handler binds to the looper of the thread building the activity, the main
     * thread, so view updates here are on it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String response = (String) msg.obj;

            // Both indicators are finished for every response, empty or not, whichever gesture
            // started the request.
            srlMessage.finishRefresh();
            srlMessage.finishLoadMore();
            // An empty or null string is treated as a network failure; the lists and page counters
            // are left as they are.
            if (TextUtils.isEmpty(response)) {
                ToastUtil.showShort(FpMessageManagerActivity.this, getResources().getString(R.string.network_exception));
                return;
            }

            switch (msg.what) {
                case FpHttpAction.GET_LOCK_NOTIFY_LOGS:
                    FpNotifyLogsResult fpNotifyLogsResult = parseReply(response, FpNotifyLogsResult.class);
                    // A reply that parseReply cannot turn into a result is reported as a server
                    // error rather than a network one.
                    if (fpNotifyLogsResult == null) {
                        ToastUtil.showShort(FpMessageManagerActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }

                    // A nonzero error code leaves the list unchanged; the server's message is
                    // shown only when it is non-empty.
                    if (fpNotifyLogsResult.getError() != 0) {
                        if (!TextUtils.isEmpty(fpNotifyLogsResult.getMsg())) {
                            ToastUtil.showShort(FpMessageManagerActivity.this, fpNotifyLogsResult.getMsg());
                        }
                    } else {
                        List<FpNotifyLogsResult.ItemsBean> items = fpNotifyLogsResult.getItems();
                        // The empty-state text and image are set on every empty page, but the
                        // panel is shown only for page 1, so an empty later page (say page 3 on
                        // load-more) adds nothing while the rows already loaded stay visible.
                        if (items == null || items.size() == 0) {
                            tvNoData.setText("暂无记录~");
                            ivNoData.setImageResource(R.mipmap.fp_no_record);
                            if (mNotifyPage == 1) {
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mNotifyPage == 1) {
                                llNoData.setVisibility(View.GONE);
                            }
                        }
                        // Items are appended, never replaced; clearing happens before the page-1
                        // request in onRefresh and on a tab switch.
                        mNotifyLogAdapter.addAll(items);
                    }
                    break;
                // Same handling as the notification case, with its own empty-state text and image
                // and mOpenPage as the page check.
                case FpHttpAction.GET_LOCK_OPEN_LOGS:
                    FpOpenLogsResult fpOpenLogsResult = parseReply(response, FpOpenLogsResult.class);
                    if (fpOpenLogsResult == null) {
                        ToastUtil.showShort(FpMessageManagerActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }

                    if (fpOpenLogsResult.getError() != 0) {
                        if (!TextUtils.isEmpty(fpOpenLogsResult.getMsg())) {
                            ToastUtil.showShort(FpMessageManagerActivity.this, fpOpenLogsResult.getMsg());
                        }
                    } else {
                        List<FpOpenLogsResult.ItemsBean> items = fpOpenLogsResult.getItems();
                        if (items == null || items.size() == 0) {
                            tvNoData.setText("暂无消息~");
                            ivNoData.setImageResource(R.mipmap.fp_no_msg);
                            if (mOpenPage == 1) {
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mOpenPage == 1) {
                                llNoData.setVisibility(View.GONE);
                            }
                        }
                        mOpenLogsAdapter.addAll(items);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_message_remind);
        ButterKnife.bind(this);

        initView();

        // The caller picks the starting tab with the "position" extra, default 0; any other value
        // than 0 or 1 leaves the list without an adapter and sends no request.
        int position = getIntent().getIntExtra("position", 0);

        if (position == 0) {
            rcvMessage.setAdapter(mNotifyLogAdapter);
            RequestNotifyLogs();
        } else if (position == 1) {
            // Both mSelTab and the tab highlight are set so the refresh gestures and the tab strip
            // follow the open log from the start.
            mSelTab = 1;
            mTabRecycleAdapter.setmSelPosition(position);
            rcvMessage.setAdapter(mOpenLogsAdapter);
            RequestOpenLogs();
        }
    }

    @Override
    public void initView() {

        // Both requests take the lock code from Lock's single instance once, here; later requests
        // reuse that value.
        mFpNotifyLogsRequest = new FpNotifyLogsRequest();
        mFpNotifyLogsRequest.setLockCode(Lock.getInstance().getLockCode());
        mFpNotifyLogsRequest.setNotifyTypes("-1");

        mFpOpenLogsRequest = new FpOpenLogsRequest();
        mFpOpenLogsRequest.setLockCode(Lock.getInstance().getLockCode());

        // Tab titles in display order; their indexes are the positions the click listener and
        // onCreate compare against.
        List<String> mData = new ArrayList<>();
        mData.add("消息提醒");
        mData.add("开锁记录");
        mTabRecycleAdapter = new TabRecycleAdapter<String>(FpMessageManagerActivity.this, R.layout.fp_item_msg_tab_rv) {

            @Override
            public void bindView(CommonAdapterHelper helper, String data, int position, int type) {

                TextView title = (TextView) helper.retrieveView(R.id.title);

                title.setText(data);
                View line = helper.retrieveView(R.id.line);
                // Only the tab matching the adapter's selected position gets the underline and
                // theme color; the other is reset explicitly, which recycled rows need.
                if (getmSelPosition() == position) {
                    line.setVisibility(View.VISIBLE);
                    title.setTextColor(FpMessageManagerActivity.this.getResources().getColor(R.color.mainThemeColor));
                } else {
                    line.setVisibility(View.GONE);
                    title.setTextColor(FpMessageManagerActivity.this.getResources().getColor(R.color.black));
                }
            }
        };
        rcvTab.setLayoutManager(new GridLayoutManager(FpMessageManagerActivity.this, 2));
        rcvTab.setAdapter(mTabRecycleAdapter);
        mTabRecycleAdapter.addAll(mData);
        mTabRecycleAdapter.setOnItemClickListener(new IItemClickView() {

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View itemView, Object data, int position) {
                mTabRecycleAdapter.setmSelPosition(position);
                if (position == 0) {
                    // A nonzero counter means this tab is already active, because switching zeroes
                    // the other tab's counter. Example: after opening on tab 0 (mNotifyPage 1),
                    // tapping tab 1 sets mNotifyPage to 0 and mOpenPage to 1, so a second tap on
                    // tab 1 returns at its guard.
                    if (mNotifyPage != 0) {
                        return;
                    }

                    mSelTab = 0;
                    // Both counters are zeroed so the tab left behind can be tapped again and this
                    // one starts at page 1; its rows are cleared before the adapter is swapped in
                    // so earlier rows of this log are not shown.
                    mNotifyPage = 0;
                    mOpenPage = 0;
                    mNotifyLogAdapter.clear();
                    rcvMessage.setAdapter(mNotifyLogAdapter);
                    RequestNotifyLogs();
                } else if (position == 1) {
                    if (mOpenPage != 0) {
                        return;
                    }

                    mSelTab = 1;
                    mOpenPage = 0;
                    mNotifyPage = 0;
                    mOpenLogsAdapter.clear();
                    rcvMessage.setAdapter(mOpenLogsAdapter);
                    RequestOpenLogs();
                }
            }
        });

        // The row adapters are created after the tab listener is set; the listener reads these
        // fields only when tapped, by which time they exist.
        mNotifyLogAdapter = new CommonRecycleAdapter<FpNotifyLogsResult.ItemsBean>(FpMessageManagerActivity.this, R.layout.fp_item_unlock_and_message_rv) {

            @Override
            public void bindView(CommonAdapterHelper helper, FpNotifyLogsResult.ItemsBean data, int position, int type) {
                helper.setText(R.id.tv_action_name, mNotifyTypes[data.getNotifyType()]);
                helper.setText(R.id.tv_action_by_user, data.getUserName());
                helper.setText(R.id.tv_action_time, DateTimeUtil.getTimeFormServertime(data.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            }
        };

        mOpenLogsAdapter = new CommonRecycleAdapter<FpOpenLogsResult.ItemsBean>(FpMessageManagerActivity.this, R.layout.fp_item_unlock_record_rv) {

            @Override
            public void bindView(CommonAdapterHelper helper, FpOpenLogsResult.ItemsBean data, int position, int type) {
                helper.setText(R.id.tv_action_name, mOpenTypes[data.getOpenType() - 1]);
                helper.setText(R.id.tv_action_time, DateTimeUtil.getTimeFormServertime(data.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                TextView tv_show_userName = (TextView) helper.retrieveView(R.id.tv_show_userName);
                TextView tv_show_account = (TextView) helper.retrieveView(R.id.tv_show_account);
                TextView tv_show_type = (TextView) helper.retrieveView(R.id.tv_show_type);
                // authType 1–7 fills user, account and type, e.g. authType 3 shows mPwdType[2];
                // any other value, including 0, sets all three rows to the fallback text.
                if (data.getAuthType() > 0 && data.getAuthType() < 8) {
                    // Missing names fall back to the same text, so every branch writes every row
                    // and a recycled view never keeps a previous item's values.
                    if (!TextUtils.isEmpty(data.getLockUserName())) {
                        tv_show_userName.setText("用户：" + data.getLockUserName());
                    } else {
                        tv_show_userName.setText("用户：无");
                    }

                    if (!TextUtils.isEmpty(data.getUserName())) {
                        tv_show_account.setText("账号：" + data.getUserName());
                    } else {
                        tv_show_account.setText("账号：无");
                    }

                    tv_show_type.setText("类型：" + mPwdType[data.getAuthType() - 1]);
                } else {
                    tv_show_userName.setText("用户：无");
                    tv_show_account.setText("账号：无");
                    tv_show_type.setText("类型：无");

                }
            }
        };


        rcvMessage.setLayoutManager(new LinearLayoutManager(FpMessageManagerActivity.this, RecyclerView.VERTICAL, false));
        // A change duration of zero stops the item animator's cross-fade when rows are rebound.
        rcvMessage.getItemAnimator().setChangeDuration(0);
        rlTitleLeft.setOnClickListener(FpMessageManagerActivity.this);
        srlMessage.setOnRefreshListener(FpMessageManagerActivity.this);
        srlMessage.setOnLoadMoreListener(FpMessageManagerActivity.this);
        //设置上拉加载底部
        srlMessage.setRefreshFooter(new ClassicsFooter(this));
        //设置下拉刷新头部
        srlMessage.setRefreshHeader(new ClassicsHeader(this));
    }

    /**
     * Increments before sending, so the counter always holds the page last requested, and passes
     * it through setPageSize; called from onCreate, a tab tap, refresh and load-more.
     */
    public void RequestNotifyLogs() {
        mNotifyPage++;
        mFpNotifyLogsRequest.setPageSize(mNotifyPage);
        FpLockHelper.getNotifyLogs(mHandler, mFpNotifyLogsRequest);
    }

    /**
     * Mirrors RequestNotifyLogs with mOpenPage and the open-log request.
     */
    private void RequestOpenLogs() {
        mOpenPage++;
        mFpOpenLogsRequest.setPageSize(mOpenPage);
        FpLockHelper.getOpenLogs(mHandler, mFpOpenLogsRequest);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_title_left) {
            finish();
        }
    }

    /**
     * Pull-down restarts only the selected tab's log: its counter goes to 0 and its rows are
     * cleared, so the next request fetches page 1 into an empty list.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mSelTab == 0) {
            mNotifyPage = 0;
            mNotifyLogAdapter.clear();
            RequestNotifyLogs();
        } else if (mSelTab == 1) {
            mOpenPage = 0;
            mOpenLogsAdapter.clear();
            RequestOpenLogs();
        }
    }

    /**
     * Pull-up asks for the page after the last one requested on the selected tab, e.g. mOpenPage 2
     * becomes 3, and the reply is appended.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (mSelTab == 0) {
            RequestNotifyLogs();
        } else if (mSelTab == 1) {
            RequestOpenLogs();
        }
    }
}
