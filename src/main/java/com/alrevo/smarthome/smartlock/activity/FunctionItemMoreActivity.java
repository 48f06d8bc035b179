/*
 * Lists a lock's unlock records or its notifications, chosen by the intent flags, in a paged
 * RecyclerView with pull-to-refresh. initData shows a loading dialog and requests page 1 over
 * HTTP. Each response comes back to mHandler, keyed by msg.what. The first successful page builds
 * an adapter and an endless-scroll listener, which asks for later pages as the list scrolls.
 * mHandler appends those pages to the held model and the adapter. onRefresh clears the held
 * models, so the next response starts the list over. The lock comes from a static field in
 * LockListActivity that must be set before this opens.
 */
package com.alrevo.smarthome.smartlock.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.smartlock.objects.LockList;
import com.alrevo.smarthome.smartlock.objects.Notify;
import com.alrevo.smarthome.smartlock.objects.Record;
import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;
import com.alrevo.smarthome.aircleaner.adapters.EndlessRecyclerOnScrollListener;
import com.alrevo.smarthome.cigar.recyclerview.FooterRecyclerAdapter;
import com.alrevo.common.adapter.common.LinearLayoutColorDivider;
import com.alrevo.smarthome.utils.DateTimeUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

/*
 * 查看更多开锁记录或通知消息的Activity
 * 
 */
public class FunctionItemMoreActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    ImageButton mBack;
    LockList.Item mItem;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    TextView mTitle; //标题头
    /**
     * Copied from the intent flags in initView.
     */
    private int mFlag; //1：开锁，其他：通知
    private Record mRecord;
    private Notify mNotify;
    private TextView mDataNullText;
    FooterRecyclerAdapter<Record.Item> mRecordRecyclerAdapter;
    FooterRecyclerAdapter<Notify.Item> mNotifyRecyclerAdapter;
    /**
     * Page size for every request.
     */
    private static final int PAGE_SIZE = 30;//每页显示记录的数目
    /**
     * First page number, used at start and on refresh.
     */
    private static final int PAGE_INDEX = 1;//首次查询的页码
    /**
     * Sent with each request and returned as msg.what, selecting how mHandler parses the response.
     */
    public static final int RECORD_HANDLE = 1, NOTIFY_HANDLE = 2;
    private View m_footerView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_item_more);
        initView();
        initData();
    }

    private void initView() {
        Log.e("FuncItemMoreActivity","initView_start");
        // Flags equal to FunctionItemActivity.RECORD_FLAGS show unlock records; any other value
        // shows notifications.
        mFlag = getIntent().getFlags();//获取上一个activity设置的标志,1->开锁 ，其他->通知
        // Its LockCode goes into every request URL, so it must be non-null here.
        mItem = LockListActivity.sMItem;
        mBack = (ImageButton) findView(R.id.function_item_more_back);
        mTitle = (TextView) findView(R.id.function_item_more_title);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.function_item_more_refresh);
        mDataNullText = (TextView)findView(R.id.function_item_more_null);
        mBack.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.blue);
        mRecyclerView = (RecyclerView) findViewById(R.id.function_item_more_recyclerview);
        // Both branches set the same layout manager and divider; only the title differs.
        if (mFlag == FunctionItemActivity.RECORD_FLAGS) {
            //开锁记录
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
            mRecyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.gray_200, R.dimen.line_height, 1));
            mTitle.setText(getResources().getString(R.string.smart_lock_lock_record));
        } else {
            //通知消息
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
            mRecyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.gray_200, R.dimen.line_height, 1));
            mTitle.setText(getResources().getString(R.string.smart_lock_message_notify));
        }
        Log.e("FuncItemMoreActivity","initView_end");
    }

    private void initData() {
        Log.e("FuncItemMoreActivity","initData_start");
        // Any response closes this dialog at the top of mHandler.
        showDialog(getResources().getString(R.string.loading));
        if (mFlag == FunctionItemActivity.RECORD_FLAGS) {
            searchRecordList(PAGE_INDEX, PAGE_SIZE);
        } else {
            searchNotifyList(PAGE_INDEX, PAGE_SIZE);
        }
        Log.e("FuncItemMoreActivity","initData_end");
    }

    private void searchNotifyList(int pageIndex, int pageSize) {
        // notifyTypes=-1 is always sent. The response arrives in mHandler with what NOTIFY_HANDLE.
        String url = HTTPConstant.USER_HOST + "api/Lock/GetLockNotifyLogs?lockCode=" + mItem.LockCode + "&notifyTypes=-1" + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
        HttpParameter httpParameter = new HttpParameter(mHandler, url, null, NOTIFY_HANDLE, 2);
        new HttpTask(httpParameter).execute();

    }

    private void searchRecordList(int pageIndex, int pageSize) {
        // The response arrives in mHandler with what RECORD_HANDLE.
        String url = HTTPConstant.USER_HOST + "api/Lock/GetLockOpenLogs?lockCode=" + mItem.LockCode + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
        HttpParameter httpParameter = new HttpParameter(mHandler, url, null, RECORD_HANDLE, 2);
        new HttpTask(httpParameter).execute();
    }

    /**
     * Created on the main thread, so responses are handled there. Every response first closes the
     * dialog and stops the refresh spinner, then an empty body shows a general error toast. The
     * body is parsed with Gson into Record or Notify according to msg.what. A parse failure shows
     * a server-error toast, and an error code other than "0" shows the server's message if there
     * is one.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissDialog();
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            String result = (String) msg.obj;
            if (StringUtils.isEmpty(result)) {
                ToastUtil.showLong(FunctionItemMoreActivity.this, getResources().getString(R.string.exception));
                return;
            }
            switch (msg.what) {
                case RECORD_HANDLE:
                    Record record;
                    try {
                        Gson gson = new Gson();
                        record = gson.fromJson(result, new TypeToken<Record>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        record = null;
                    }
                    if (record == null) {
                        ToastUtil.showShort(FunctionItemMoreActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }
                    // getError is called without a null check here.
                    if (!record.getError().equals("0")) {
                        if (!TextUtils.isEmpty(record.getMsg()))
                            ToastUtil.showShort(FunctionItemMoreActivity.this, record.getMsg());
                        return;
                    }
                    // Null means the first page since opening or since onRefresh cleared it.
                    if (mRecord == null) {
                        mRecord = record;
                        initRecordRecycler();
                    } else {
                        // Later pages go both into the held model and into the adapter, and
                        // changeIsCompleteFill(false) ends the loading-footer state that
                        // onLoadMore set.
                        mRecord.getItems().addAll(record.getItems());
                        mRecordRecyclerAdapter.addMoreDatas(record.getItems());//更新完数据后，调用此方法
                        mRecordRecyclerAdapter.changeIsCompleteFill(false);//数据更新完毕后，调用此方法，让adapter刷新改变了状态的item
                    }
                    break;
                case NOTIFY_HANDLE:
                    Notify notify;
                    try {
                        Gson gson = new Gson();
                        notify = gson.fromJson(result, new TypeToken<Notify>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        notify = null;
                    }
                    if (notify == null) {
                        ToastUtil.showShort(FunctionItemMoreActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }
                    // A missing error field counts as success for notifications.
                    if (notify.getError() != null && !notify.getError().equals("0")) {
                        if (!TextUtils.isEmpty(notify.getMsg()))
                            ToastUtil.showShort(FunctionItemMoreActivity.this, notify.getMsg());
                        return;
                    }
                    if (mNotify == null) {
                        mNotify = notify;
                        initNotifyRecycler();
                    } else {
                        mNotify.getItems().addAll(notify.getItems());
                        mNotifyRecyclerAdapter.addMoreDatas(notify.getItems());//更新完数据后，调用此方法
                        mNotifyRecyclerAdapter.changeIsCompleteFill(false);//数据更新完毕后，调用此方法，让adapter刷新改变了状态的item
                    }
                    break;
            }
        }
    };
    /**
     * An empty first page disables pull-to-refresh and shows the empty-data text, and no adapter
     * is set.
     */
    private void initNotifyRecycler() {
        if ((mNotify.getItems() != null) && (mNotify.getItems().size() != 0)) {
            mNotifyRecyclerAdapter = new FooterRecyclerAdapter<Notify.Item>(this, R.layout.activity_function_item_item,
                    mNotify.getItems()) {
                @Override
                public void onUpdate(BaseAdapterHelper helper, Notify.Item item, int position) {
                    Log.e("FuncItemMoreActivity", "initRecycler_onUpdate_start");
                    String status = "";
                    // NotifyType codes "0" to "3" have their own labels; any other code gets the
                    // last label.
                    if (item.NotifyType.equals(String.valueOf(0)))
                        status = "修改密码";
                    else if (item.NotifyType.equals(String.valueOf(1))) {
                        status = "低电量报警";
                    } else if (item.NotifyType.equals(String.valueOf(2))) {
                        status = "多次输入报警";
                    } else if (item.NotifyType.equals(String.valueOf(3))) {
                        status = "防撬报警";
                    } else
                        status = "关锁超时";

                    helper.setText(R.id.function_item_item_content, status)
                            .setText(R.id.function_item_item_user, item.UserName)
                            .setText(R.id.function_item_item_time, DateTimeUtil.getTimeFormServertime(item.CreateTime, "yyyy-MM-dd HH:mm:ss"));
                    Log.e("FuncItemMoreActivity", "initRecycler_onUpdate_end");
                }

                @Override
                public int getItemCount() {
                    // Read from mNotify on each call, so the count is 0 after onRefresh clears it
                    // until the next response rebuilds the adapter.
                    return mNotify == null ? 0 : mNotify.getItems().size();
                }
            };
            mRecyclerView.setAdapter(mNotifyRecyclerAdapter);
            // Old listeners are removed so that an adapter rebuilt after refresh does not leave a
            // second listener requesting pages.
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener((LinearLayoutManager) mRecyclerView.getLayoutManager(), mSwipeRefreshLayout) {
                @Override
                public void onLoadMore(View view, int current_page) {
                    // current_page comes from EndlessRecyclerOnScrollListener. The footer switches
                    // to loading before that page is requested.
                    if (view.getId() == mRecyclerView.getId()) {
                        mNotifyRecyclerAdapter.changeIsCompleteFill(true);//数据更新完毕后，调用此方法，让adapter刷新改变了状态的item
                        searchNotifyList(current_page, PAGE_SIZE);
                    }
                }
            });
        } else {
            mSwipeRefreshLayout.setEnabled(false);
            mDataNullText.setVisibility(View.VISIBLE);
        }
    }


    private void initRecordRecycler() {
        Log.e("FuncItemMoreActivity", "initRecycler_start");
        if ((mRecord.getItems() != null) && (mRecord.getItems().size() != 0)) {
            mRecordRecyclerAdapter = new FooterRecyclerAdapter<Record.Item>(this, R.layout.activity_function_item_item,
                    mRecord.getItems()) {
                @Override
                public void onUpdate(BaseAdapterHelper helper, Record.Item item, int position) {
                    Log.e("FuncItemMoreActivity", "initRecycler_onUpdate_start");
                    String status = "";
                    // OpenType codes "1", "2", "3" and "48" have labels; any other code shows
                    // empty content.
                    if (item.OpenType.equals(String.valueOf(1)))
                        status = "机械开锁";
                    else if (item.OpenType.equals(String.valueOf(2))) {
                        status = "按键开锁";
                    } else if (item.OpenType.equals(String.valueOf(3))) {
                        status = "APP开锁";
                    } else if (item.OpenType.equals(String.valueOf(48))) {
                        status = "调试信息";
                    } else
                        status = "";
                    helper.setText(R.id.function_item_item_content, status)
                            .setText(R.id.function_item_item_user, item.UserName)
                            .setText(R.id.function_item_item_time, DateTimeUtil.getTimeFormServertime(item.OperTime, "yyyy-MM-dd HH:mm:ss"));
                    Log.e("FuncItemMoreActivity", "initRecycler_onUpdate_end");
                }

                @Override
                public int getItemCount() {
                    // Same as the notify count: 0 while mRecord is cleared.
                    return mRecord == null ? 0 : mRecord.getItems().size();
                }
            };
            mRecyclerView.setAdapter(mRecordRecyclerAdapter);
            // Replaces any earlier listener, as in initNotifyRecycler.
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener((LinearLayoutManager) mRecyclerView.getLayoutManager(), mSwipeRefreshLayout) {
                @Override
                public void onLoadMore(View view, int current_page) {
                    if (view.getId() == mRecyclerView.getId()) {
                        mRecordRecyclerAdapter.changeIsCompleteFill(true);//数据更新完毕后，调用此方法，让adapter刷新改变了状态的item
                        searchRecordList(current_page, PAGE_SIZE);
                    }
                }
            });
            Log.e("FuncItemMoreActivity", "initRecycler_end");
        } else {
            mSwipeRefreshLayout.setEnabled(false);
            mDataNullText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {

        // Only the back button is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.function_item_more_back:
                FunctionItemMoreActivity.this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Clearing both models sends the next response down the first-page path, which builds a
        // new adapter and scroll listener instead of appending. No loading dialog is shown here;
        // the swipe spinner shows progress, and mHandler stops it.
        this.mNotify = null;
        this.mRecord = null;
        if (mFlag == FunctionItemActivity.RECORD_FLAGS) {
            searchRecordList(PAGE_INDEX, PAGE_SIZE);
        } else {
            searchNotifyList(PAGE_INDEX, PAGE_SIZE);
        }
    }
}
