/*
 * Shows a debug list of exception log records fetched from the server. onCreate builds the views,
 * then initData starts an HTTP request that carries mHandler. When a non-empty JSON string
 * arrives, handleMessage parses it into mUnusualLog with Gson and only then builds the
 * RecyclerView adapter from its items. The adapter's rows and its item count both read
 * mUnusualLog, so the list stays empty until a response has been handled. The back button finishes
 * the activity.
 */
package com.alrevo.smarthome.debug;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.smartlock.activity.BaseActivity;
import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;
import com.alrevo.smarthome.cigar.recyclerview.FooterRecyclerAdapter;
import com.alrevo.common.adapter.common.LinearLayoutColorDivider;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

public class UnusualLogActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "AlertLogActivity";
    ImageButton mBack;
    RecyclerView mRecyclerView;
    FooterRecyclerAdapter<UnusualLog.Item> mRecyclerAdapter;

    /**
     * Stays null until the first non-empty response is parsed; each later response replaces it.
     */
    UnusualLog mUnusualLog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unusual);
		initView();
		// initView runs first so that mRecyclerView already exists when the response handler
		// attaches the adapter.
		initData();
	}

    private void initView() {
        Log.e(TAG, "initView_start");
        mBack = (ImageButton) findView(R.id.debug_back);
        mBack.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.debug_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.gray_200, R.dimen.line_height,
                LinearLayout.VERTICAL));
        Log.e(TAG, "initView_end");
    }

    private void initData() {
        Log.e(TAG, "initData_start");
        StringBuilder sb = new StringBuilder();
        // USER_HOST is joined to the path with no separator, so it must end with a slash for the
        // URL to form.
        sb.append(HTTPConstant.USER_HOST);
        sb.append("api/Exception?logType=-1");
        String url = sb.toString();

        // mHandler goes in with the URL so that the result can come back to handleMessage on this
        // activity.
        HttpParameter httpParameter = new HttpParameter(mHandler, url, null, 0, 2);
        HttpTask httpTask = new HttpTask(httpParameter);
        httpTask.execute();
        Log.e(TAG, "initData_end");
    }

    private void initAlertLogRecycler() {
        Log.e(TAG, "initRecycler_start");
        // A new adapter is built on every handled response, replacing any earlier one.
        mRecyclerAdapter = new FooterRecyclerAdapter<UnusualLog.Item>(this,
                R.layout.activity_unusual_item, mUnusualLog.getItems()) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, UnusualLog.Item item, int position) {
                Log.e(TAG, "initRecycler_onUpdate_start");
                // Each row shows the creation time and a single line joining the record's fields
                // with "...." separators.
                helper.setText(R.id.debug_item_time, item.CreateTime)
                        .setText(R.id.debug_item_content, "AppId=" + item.AppId + "....AppVer="
                                + item.AppVer + "....LogType=" + item.LogType + "....UserId=" + item.UserId
                                + "....UserName=" + item.UserName + "....Message=" + item.Message);
                Log.e(TAG, "initRecycler_onUpdate_end");
            }
            @Override
            public int getItemCount() {
                // Reads mUnusualLog on each call, so the count follows the latest parsed object
                // rather than a list captured at construction.
                return mUnusualLog.getItems().size();
            }
        };
        mRecyclerView.setAdapter(mRecyclerAdapter);

        Log.e(TAG, "initRecycler_end");
    }

    // Receives the exception log JSON from the HTTP task and shows it in the list
    private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
            String unusuallog = (String) msg.obj;
            // Null or empty payloads are dropped and leave any list already shown unchanged.
            if (StringUtils.isEmpty(unusuallog)) {
                return;
            }

            ToastUtil.showLog(TAG, "unusuallog====" + unusuallog);

            // The TypeToken gives Gson the full target type so the nested items list is built too.
            mUnusualLog = new Gson().fromJson(unusuallog, new TypeToken<UnusualLog>() {}.getType());
            initAlertLogRecycler();
		}
    };

    @Override
    public void onClick(View v) {
        // Only the back button is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.debug_back:
                finish();
                break;
        }
    }

}
