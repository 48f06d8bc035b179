/*
 * Shows a device's alarm log as a paged list fetched from the server. onCreate binds the views,
 * then initData shows a loading dialog and requests page 1 with 30 rows; the HTTP reply comes back
 * as a Message to mHandler, which parses it into an AlertLog. The first non-empty reply builds the
 * adapter and an endless-scroll listener, and that listener's onLoadMore requests further pages
 * that mHandler appends. Pull-to-refresh empties the list and drops the adapter, so the next reply
 * is treated as a first page again. mAlertLog and mAlertLogRecyclerAdapter are the state these
 * steps share.
 */
package com.alrevo.smarthome.airguard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.alrevo.smarthome.smartlock.activity.BaseActivity;
import com.alrevo.smarthome.smartlock.activity.LockListActivity;
import com.alrevo.smarthome.smartlock.objects.LockList;
import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;
import com.alrevo.smarthome.aircleaner.adapters.EndlessRecyclerOnScrollListener;
import com.alrevo.smarthome.cigar.recyclerview.FooterRecyclerAdapter;
import com.alrevo.common.adapter.common.LinearLayoutColorDivider;
import com.alrevo.smarthome.utils.DateTimeUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertLogActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Message code that handleMessage switches on; it is handed to HttpParameter with each request
     * from searchAlertLogList.
     */
    public static final int ALERTLOG_HANDLE = 1;
    private static final String TAG = "AlertLogActivity";
    /**
     * Rows requested per page, both for the first load and for every page the scroll listener asks
     * for.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * First page number; the initial load and every pull-to-refresh restart from it.
     */
    private static final int PAGE_INDEX = 1;

    ImageButton mBack;
    TextView mTitle;
    RecyclerView mAlertLogRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mDataNullText;
    /**
     * Device code from the launching Intent's "equipCode" extra, sent with every request;
     * org.json's put removes the key when the value is null, so a missing extra means no equipCode
     * field in the body.
     */
    private String mEquipCode;
    FooterRecyclerAdapter<AlertLog.Item> mAlertLogRecyclerAdapter;
    /**
     * Accumulated log; its item list grows by one page per successful load-more reply and is
     * emptied by onRefresh.
     */
    private AlertLog mAlertLog;
    LockList.Item mItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_log);
        initView();
        initData();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        Log.e(TAG, "initView_start");
        mEquipCode = getIntent().getStringExtra("equipCode");
        mItem= LockListActivity.sMItem;
        mBack = (ImageButton) findView(R.id.alert_log_back);
        mTitle = (TextView) findView(R.id.alert_log_title);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.alert_log_refresh);
        mDataNullText = (TextView) findView(R.id.alert_log_null);
        mBack.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.blue);
        mAlertLogRecyclerView = (RecyclerView) findViewById(R.id.alert_log_recyclerview);
        // A LinearLayoutManager is required here because the scroll listener later casts
        // getLayoutManager() to that type.
        mAlertLogRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        LinearLayoutColorDivider itemDecoration = new LinearLayoutColorDivider(getResources(),
                R.color.gray_200, R.dimen.line_height, 1);
        mAlertLogRecyclerView.addItemDecoration(itemDecoration);
        Log.e(TAG, "initView_end");
    }

    /**
     * 初始化下载数据
     */
    private void initData() {
        Log.e(TAG, "initData_start");
        // The dialog stays up until mHandler gets a reply, where dismissDialog runs first for
        // success and failure alike.
        showDialog(getResources().getString(R.string.loading));
        searchAlertLogList(PAGE_INDEX, PAGE_SIZE);
        Log.e(TAG, "initData_end");
    }

    /**
     * 搜索获取数据
     *
     * @param pageNum      下载的页数
     * @param numPerPeoage 每页的数量
     */
    private void searchAlertLogList(int pageNum, int numPerPeoage) {
        // The current time goes into both the start and the end field of the request body.
        String start = DateTimeUtil.getDateTime(new Date(), "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZZZZZ");
        String url = HTTPConstant.USER_HOST + "api/Air/GetAlarmLogs?";
        // A JSONException only prints its stack trace, so the request is still sent with whatever
        // keys were put before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("equipCode", mEquipCode);
            jsonObject.put("start", start);
            jsonObject.put("end", start);
            jsonObject.put("pageSize", numPerPeoage);
            jsonObject.put("pageIndex", pageNum);
            jsonObject.put("dataType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpParameter httpParameter = new HttpParameter(mHandler, url, jsonObject
                .toString(), ALERTLOG_HANDLE, ALERTLOG_HANDLE);
        // Runs asynchronously; the result reaches mHandler as a Message rather than as a return
        // value.
        new HttpTask(httpParameter).execute();
    }


    /**
     * 初始化报警记录列表的recyclerview
     */
    private void initAlertLogRecycler() {
        Log.e(TAG, "initRecycler_start");
        // An empty first page disables pull-to-refresh and shows the empty-state text, and no
        // adapter or scroll listener is installed, so mAlertLogRecyclerAdapter stays null.
        if (mAlertLog.getItems() == null || mAlertLog.getItems().size() == 0) {
            mSwipeRefreshLayout.setEnabled(false);
            mDataNullText.setVisibility(View.VISIBLE);
        } else {
            mAlertLogRecyclerAdapter = new FooterRecyclerAdapter<AlertLog.Item>(this,
                    R.layout.activity_alert_log_item, mAlertLog.getItems()) {

                @Override
                public void onUpdate(BaseAdapterHelper helper, AlertLog.Item item, int position) {
                    Log.e(TAG, "initRecycler_onUpdate_start");
                    helper.setText(R.id.alert_log_item_content,item.content)
                            .setText(R.id.alert_log_item_time, item.createTime);
                    Log.e(TAG, "initRecycler_onUpdate_end");
                }

                @Override
                public int getItemCount() {
                    // Counts rows from mAlertLog's list, which the handler keeps in step with the
                    // adapter by adding each new page to both.
                    return mAlertLog.getItems().size();
                }
            };
            mAlertLogRecyclerView.setAdapter(mAlertLogRecyclerAdapter);
            // Clearing first means that rebuilding after a refresh does not stack a second
            // load-more listener on the same RecyclerView.
            mAlertLogRecyclerView.clearOnScrollListeners();
            mAlertLogRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener
                    ((LinearLayoutManager) mAlertLogRecyclerView.getLayoutManager(), mSwipeRefreshLayout) {
                @Override
                public void onLoadMore(View view, final int currentPage) {
                    // The flag set here is reset to false in mHandler once the new page has been
                    // appended.
                    mAlertLogRecyclerAdapter.changeIsCompleteFill(true);
                    // currentPage comes from the listener, so page numbering is tracked there, not
                    // in this activity.
                    searchAlertLogList(currentPage, PAGE_SIZE);
                }
            });
            Log.e(TAG, "initRecycler_end");
        }
    }

    @Override
    public void onRefresh() {
        // Emptying mAlertLog's items instead of nulling it makes the handler's size() == 0 check
        // take the first-page branch, which replaces mAlertLog and rebuilds the list.
        if (mAlertLog != null && mAlertLog.getItems() != null) {
            mAlertLog.getItems().clear();
        }
        if (mAlertLogRecyclerAdapter != null) {
            mAlertLogRecyclerAdapter.clear();
            // Nulled so that initAlertLogRecycler builds a fresh adapter on the next reply.
            mAlertLogRecyclerAdapter = null;
        }
        searchAlertLogList(PAGE_INDEX, PAGE_SIZE);
    }

    @Override
    public void onClick(View v) {
        int buttonId = v.getId();
        if (buttonId == R.id.alert_log_back) {
            finish();
        }
    }


    /**
     * Handles every HTTP reply; the loading dialog and the refresh indicator are stopped before
     * any check so that neither stays on screen after a failure.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissDialog();
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            String object = (String) msg.obj;
            // A null or empty body counts as a failed request: a long toast is shown and no list
            // state changes.
            if (StringUtils.isEmpty(object)) {
                ToastUtil.showLong(AlertLogActivity.this, getResources().getString(R.string.exception));
                return;
            }
            final Gson gson = new Gson();
            switch (msg.what) {
                case ALERTLOG_HANDLE:
                    AlertLog alertLog = gson.fromJson(object, new TypeToken<AlertLog>() {
                    }.getType());
                    if (alertLog == null) {
                        ToastUtil.showShort(AlertLogActivity.this, getResources().getString(R.string.server_exception));
                    } else {
                        // Error code "0" marks success; any other code shows the server's msg as a
                        // short toast when it isn't empty.
                        if (alertLog.getError().equals("0")) {
                            // The first page, or the first after a refresh, replaces the list and
                            // builds the view, and later pages append. Example: after a 30-row
                            // page 1, a 30-row page 2 leaves mAlertLog holding 60 items.
                            if (mAlertLog == null || mAlertLog.getItems().size() == 0) {
                                mAlertLog = alertLog;
                                initAlertLogRecycler();
                            } else {
                                mAlertLog.getItems().addAll(alertLog.getItems());
                                mAlertLogRecyclerAdapter.addMoreDatas(alertLog.getItems());
                                mAlertLogRecyclerAdapter.changeIsCompleteFill(false);
                            }
                        } else {
                            String errorMsg = alertLog.getMsg();
                            if (!TextUtils.isEmpty(errorMsg)) {
                                ToastUtil.showShort(AlertLogActivity.this, errorMsg);
                            }

                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };
}
