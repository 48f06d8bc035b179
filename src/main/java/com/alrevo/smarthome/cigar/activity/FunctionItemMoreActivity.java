/*
 * Shows a paged list for one lock, either its unlock records or its notifications, chosen once
 * from the intent flags. onCreate runs initView, which reads the mode and the lock, before
 * initData, which uses both to request page 1. Each request runs in an HttpTask that replies to
 * mHandler, tagged RECORD_HANDLE or NOTIFY_HANDLE. The handler parses the JSON reply with Gson.
 * The first page builds the adapter and the endless-scroll listener, and later pages are appended.
 * Pull-to-refresh clears the stored data so that the next reply rebuilds the list from page 1.
 */
package com.alrevo.smarthome.cigar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.cigar.bean.LockList;
import com.alrevo.smarthome.smartlock.objects.Notify;
import com.alrevo.smarthome.cigar.bean.Record;
import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;
import com.alrevo.smarthome.aircleaner.adapters.EndlessRecyclerOnScrollListener;
import com.alrevo.smarthome.cigar.recyclerview.FooterRecyclerAdapter;
import com.alrevo.smarthome.cigar.recyclerview.LinearLayoutColorDivider;
import com.alrevo.smarthome.cigar.utils.ServerUtil;
import com.alrevo.smarthome.utils.DateTimeUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

/**
 * @class FunctionItemMoreActivity 智能锁功能项更多数据
 */
public class FunctionItemMoreActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    // 分页加载所需数据
    private static final int PAGE_INDEX = 1;    // 第几页
    /**
     * Every request uses this page size; PAGE_INDEX is used only for the first load and for
     * refresh, and later page numbers come from the endless-scroll listener.
     */
    private static final int PAGE_SIZE = 30;     // 每页加载条数

    TextView mTitle;
    RecyclerView mRecyclerView;    // 列表显示
    SwipeRefreshLayout mSwipeRefreshLayout;     // 下拉刷新
    ImageButton mBack;
    private TextView mDataNullText;

    private View m_footerView = null;

    FooterRecyclerAdapter<Record.Item> mRecordRecyclerAdapter;    // 列表自定义适配器
    FooterRecyclerAdapter<Notify.Item> mNotifyRecyclerAdapter;
    /**
     * Holds the raw intent flags; only RECORD_FLAGS selects record mode, and any other value,
     * including no flags, selects notification mode.
     */
    private int mFlag;
    /**
     * Holds the items of every page loaded so far; null means the next reply is treated as a first
     * page and rebuilds the list.
     */
    private Record mRecord;
    private Notify mNotify;
    LockList.Item mItem;
    /**
     * Passed to HttpParameter as the request code and matched in the handler's switch, so a reply
     * is parsed as the right type.
     */
    public static final int RECORD_HANDLE = 1;
    public static final int NOTIFY_HANDLE = 2;
    /**
     * 使用handler更新主UI
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The dialog and refresh spinner are closed before any check, so a failed or empty
            // reply never leaves a loading indicator on screen.
            super.handleMessage(msg);

            // 关闭 progressDialog
            dismissDialog();
            // 判断如果正在刷新,则刷新完成时,把刷新进度条关闭掉
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            String returnInfo = (String) msg.obj;

            // A null or empty reply body shows a generic error toast and leaves the current list
            // as it is.
            if (StringUtils.isEmpty(returnInfo)) {
                ToastUtil.showLong(FunctionItemMoreActivity.this, getResources().getString(R.string.exception));
                return;
            }

            switch (msg.what) {
                case RECORD_HANDLE:
                    Record record = new Gson().fromJson(returnInfo, new TypeToken<Record>() {
                    }.getType());
                    // A reply must pass both ServerUtil.isReturnNormal against the expected code
                    // "0" and a direct comparison of error with "0"; a failure at either check
                    // stops here without touching the list.
                    if (!ServerUtil.isReturnNormal(FunctionItemMoreActivity.this, record.getError(), record.getMsg(), "0")) {
                        return;
                    }
                    if (!record.getError().equals("0")) {
                        ToastUtil.showLong(FunctionItemMoreActivity.this, record.getMsg());
                        return;
                    }

                    // mRecord is null on the first load and after a refresh, so that reply creates
                    // the adapter; any other reply is a further page.
                    if (mRecord == null) {
                        mRecord = record;
                        initRecordRecycler();
                    } else {
                        // The list in mRecord must grow too, because getItemCount reads its size;
                        // for example, after two full pages of 30 the adapter reports 60 rows.
                        mRecord.getItems().addAll(record.getItems());
                        mRecordRecyclerAdapter.addMoreDatas(record.getItems());
                        // Undoes the changeIsCompleteFill(true) that onLoadMore set when this page
                        // was requested.
                        mRecordRecyclerAdapter.changeIsCompleteFill(false);
                    }
                    break;
                case NOTIFY_HANDLE:

                    // Notifications follow the same checks, and the same first-page versus
                    // next-page split, as records.
                    Notify notify = new Gson().fromJson(returnInfo, new TypeToken<Notify>() {
                    }.getType());
                    if (!ServerUtil.isReturnNormal(FunctionItemMoreActivity.this, notify.getError(), notify.getMsg(), "0")) {
                        return;
                    }
                    if (!notify.getError().equals("0")) {
                        ToastUtil.showLong(FunctionItemMoreActivity.this, notify.getMsg());
                        return;
                    }

                    if (mNotify == null) {
                        mNotify = notify;
                        initNotifyRecycler();
                    } else {
                        mNotify.getItems().addAll(notify.getItems());
                        mNotifyRecyclerAdapter.addMoreDatas(notify.getItems());
                        mNotifyRecyclerAdapter.changeIsCompleteFill(false);
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_item_more);

        initView();
        initData();
    }

    /**
     * @method initView 初始化控件
     */
    private void initView() {
        Log.e("FuncItemMoreActivity", "initView_start");

        // Both values must be set here before initData, because the search methods read
        // mItem.LockCode and initData branches on mFlag.
        mFlag = getIntent().getFlags();
        mItem = LockListActivity.sMItem;

        mBack = (ImageButton) findView(R.id.function_item_more_back);
        mTitle = (TextView) findView(R.id.function_item_more_title);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.function_item_more_refresh);

        mDataNullText = (TextView) findView(R.id.function_item_more_null);

        mBack.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.blue);

        // RecyclerView：列表初始化操作
        //获取实例
        mRecyclerView = (RecyclerView) findViewById(R.id.function_item_more_recyclerview);

        // Both modes use the same vertical layout and divider; only the title text differs.
        if (mFlag == FunctionItemActivity.RECORD_FLAGS) {
            //创建布局管理
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            //添加分割线
            mRecyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(),
                    R.color.gray_200, R.dimen.line_height, LinearLayoutManager.VERTICAL));
            mTitle.setText(getResources().getString(R.string.smart_lock_lock_record));
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            //添加分割线
            mRecyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(),
                    R.color.gray_200, R.dimen.line_height, LinearLayoutManager.VERTICAL));
            mTitle.setText(getResources().getString(R.string.smart_lock_message_notify));
        }

        Log.e("FuncItemMoreActivity", "initView_end");
    }

    /**
     * @method initData 初始化数据
     * 获取列表数据
     */
    private void initData() {
        Log.e("FuncItemMoreActivity", "initData_start");
        // 显示进度对话框
        showDialog(getResources().getString(R.string.loading));

        if (mFlag == FunctionItemActivity.RECORD_FLAGS) {
            searchRecordList(PAGE_INDEX, PAGE_SIZE);
        } else {
            searchNotifyList(PAGE_INDEX, PAGE_SIZE);
        }
        Log.e("FuncItemMoreActivity", "initData_end");
    }

    /**
     * 查询报警列表
     *
     * @param pageIndex
     * @param pageSize
     */
    private void searchNotifyList(int pageIndex, int pageSize) {
        // The query string is built by plain concatenation; the reply is sent to mHandler tagged
        // NOTIFY_HANDLE.
        String url = HTTPConstant.USER_HOST + HTTPConstant.GET_CIGAR_LOCK_MSG_LIST +
                "lockCode=" + mItem.LockCode + "&notifyTypes=-1&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
        HttpParameter httpParameter = new HttpParameter(mHandler, url, null, NOTIFY_HANDLE, 2);
        HttpTask loginTask = new HttpTask(httpParameter);
        loginTask.execute();

    }

    /**
     * 查询开锁记录
     *
     * @param pageIndex
     * @param pageSize
     */
    private void searchRecordList(int pageIndex, int pageSize) {
        // Same request shape as searchNotifyList, without notifyTypes, and tagged RECORD_HANDLE.
        String url = HTTPConstant.USER_HOST + HTTPConstant.GET_CIGAR_LOCK_UNLOCK_LIST +
                "lockCode=" + mItem.LockCode + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
        HttpParameter httpParameter = new HttpParameter(mHandler, url, null, RECORD_HANDLE, 2);
        HttpTask loginTask = new HttpTask(httpParameter);
        loginTask.execute();
    }

    /**
     * 初始化报警RecyclerView
     */
    private void initNotifyRecycler() {

        // An empty first page disables pull-to-refresh, shows the empty-data text and creates no
        // adapter or scroll listener, so no further page can be requested.
        if (mNotify.getItems() == null || mNotify.getItems().size() == 0) {
            mSwipeRefreshLayout.setEnabled(false);
            mDataNullText.setVisibility(View.VISIBLE);
        } else {

            mNotifyRecyclerAdapter = new FooterRecyclerAdapter<Notify.Item>(this, R.layout.activity_function_item_item, mNotify.getItems()) {
                @Override
                public void onUpdate(BaseAdapterHelper helper, Notify.Item item, int position) {
                    Log.e("FuncItemMoreActivity", "initRecycler_onUpdate_start");
                    String content = "";
                    // NotifyType is a string compared with "0" to "3"; any other value falls to
                    // the last label, so an unknown type is shown as a lock-close timeout.
                    if (item.NotifyType.equals(String.valueOf(0))) {
                        content = "修改密码";
                    } else if (item.NotifyType.equals(String.valueOf(1))) {
                        content = "低电量报警";
                    } else if (item.NotifyType.equals(String.valueOf(2))) {
                        content = "多次输入报警";
                    } else if (item.NotifyType.equals(String.valueOf(3))) {
                        content = "防撬报警";
                    } else {
                        content = "关锁超时";
                    }
                    helper.setText(R.id.function_item_item_content, content)
                            .setText(R.id.function_item_item_user, item.UserName)
                            .setText(R.id.function_item_item_time, com.alrevo.smarthome.utils.DateTimeUtil.getTimeFormServertime(item.CreateTime, "yyyy-MM-dd HH:mm:ss"));
                    Log.e("FuncItemMoreActivity", "initRecycler_onUpdate_end");
                }

                @Override
                public int getItemCount() {
                    // Null only between onRefresh and the next reply; during that gap the list
                    // reports zero rows rather than reading a cleared field.
                    return mNotify == null ? 0 : mNotify.getItems().size();
                }
            };

            mRecyclerView.setAdapter(mNotifyRecyclerAdapter);
            // Clearing first matters when a refresh rebuilds the adapter, because a second
            // listener left behind would make every scroll to the end request the next page twice.
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener((LinearLayoutManager) mRecyclerView.getLayoutManager(), mSwipeRefreshLayout) {
                @Override
                public void onLoadMore(View view, int pageIndex) {
                    // Requests the next page only when the callback comes from this RecyclerView,
                    // and marks the adapter before the request so the handler can unset it when
                    // the page arrives.
                    if (view.getId() == mRecyclerView.getId()) {
                        mNotifyRecyclerAdapter.changeIsCompleteFill(true);
                        searchNotifyList(pageIndex, PAGE_SIZE);
                    }
                }
            });
        }

    }

    /**
     * 初始化记录RecyclerView
     */
    private void initRecordRecycler() {
        Log.e("FuncItemMoreActivity", "initRecycler_start");
        if (mRecord.getItems() == null || mRecord.getItems().size() == 0) {
            mSwipeRefreshLayout.setEnabled(false);
            mDataNullText.setVisibility(View.VISIBLE);
        } else {

            mRecordRecyclerAdapter = new FooterRecyclerAdapter<Record.Item>(this, R.layout.activity_function_item_item, mRecord.getItems()) {
                @Override
                public void onUpdate(BaseAdapterHelper helper, Record.Item item, int position) {
                    Log.e("FuncItemMoreActivity", "initRecycler_onUpdate_start");
                    String content = "";
                    // OpenType is matched against the string form of the Record type constants; a
                    // value that matches none of them leaves the content text blank.
                    if (item.OpenType.equals(String.valueOf(Record.TYPE_MACHINE))) {
                        content = "机械开锁";
                    } else if (item.OpenType.equals(String.valueOf(Record.TYPE_TOUCH))) {
                        content = "按键开锁";
                    } else if (item.OpenType.equals(String.valueOf(Record.TYPE_APP))) {
                        content = "APP开锁";
                    } else if (item.OpenType.equals(String.valueOf(Record.TYPE_DEBUG))) {
                        content = "调试信息";
                    } else {
                        content = "";
                    }
                    helper.setText(R.id.function_item_item_content, content)
                            .setText(R.id.function_item_item_user, item.UserName)
                            .setText(R.id.function_item_item_time, com.alrevo.smarthome.utils.DateTimeUtil.getTimeFormServertime(item.OperTime, "yyyy-MM-dd HH:mm:ss"));
                    Log.e("FuncItemMoreActivity", "initRecycler_onUpdate_end");
                }

                @Override
                public int getItemCount() {
                    // Counts from mRecord rather than from the adapter's own data, so the appends
                    // done in the handler show up here.
                    return mRecord == null ? 0 : mRecord.getItems().size();
                }
            };

            mRecyclerView.setAdapter(mRecordRecyclerAdapter);
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener((LinearLayoutManager) mRecyclerView.getLayoutManager(), mSwipeRefreshLayout) {
                @Override
                public void onLoadMore(View view, int pageIndex) {
                    if (view.getId() == mRecyclerView.getId()) {
                        mRecordRecyclerAdapter.changeIsCompleteFill(true);
                        searchRecordList(pageIndex, PAGE_SIZE);
                    }
                }
            });
            Log.e("FuncItemMoreActivity", "initRecycler_end");
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.function_item_more_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Both are cleared although only one list is refetched, so whichever reply arrives takes
        // the first-page path and rebuilds its adapter from page 1.
        mNotify = null;
        mRecord = null;
        if (mFlag == FunctionItemActivity.RECORD_FLAGS) {
            searchRecordList(PAGE_INDEX, PAGE_SIZE);
        } else {
            searchNotifyList(PAGE_INDEX, PAGE_SIZE);
        }
    }
}
