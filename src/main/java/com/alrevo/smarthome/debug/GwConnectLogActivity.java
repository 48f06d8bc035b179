/*
 * Shows gateway connect and disconnect events recorded from a chosen start time onward, with
 * percentage breakdowns. onCreate runs initView before initData because initData's first query
 * writes into the views. searchDebugList turns a date string, or nothing, into a millisecond bound
 * and queries GwConnectInfoDbUtil. On a non-null result it swaps mDebugInfos, rebuilds the adapter
 * and recomputes the percentages. The date button opens a TimeSelector whose result feeds the same
 * search.
 */
package com.alrevo.smarthome.debug;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.smartlock.activity.BaseActivity;
import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;
import com.alrevo.smarthome.cigar.recyclerview.FooterRecyclerAdapter;
import com.alrevo.common.adapter.common.LinearLayoutColorDivider;
import com.alrevo.smarthome.utils.DateTimeUtil;
import com.alrevo.smarthome.utils.StringUtils;

import java.util.Date;
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;

public class GwConnectLogActivity extends BaseActivity implements View.OnClickListener {

    FooterRecyclerAdapter<GwConnectInfo> mRecyclerAdapter;
    TimeSelector mTimeSelector;
    ImageButton mBack;
    TextView mConnect;
    TextView mDisconnect;
    TextView mActive;
    TextView mPassive;
    Button mSelectButton;
    private TextView mDataNullText;
    private List<GwConnectInfo> mDebugInfos;
    RecyclerView mRecyclerView;
    TextView mTitle;
    private static final String TAG = "AlertLogActivity";
    private final static int PAGE_INDEX = 1;
    private final static int PAGE_SIZE = 30;
    /**
     * The last start time picked in the TimeSelector, kept in its text form.
     */
    String mSelectDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);

        initView();
        initData();
    }

    private void initView() {
        Log.e(TAG, "initView_start");
        mBack = (ImageButton) findView(R.id.debug_back);
        mConnect = (TextView) findView(R.id.debug_connect);
        mDisconnect = (TextView) findView(R.id.debug_disconnect);
        mActive = (TextView) findView(R.id.debug_active);
        mPassive = (TextView) findView(R.id.debug_passive);

        mSelectButton = (Button) findView(R.id.debug_date);
        mTitle = (TextView) findView(R.id.debug_title);
        mDataNullText = (TextView) findView(R.id.debug_null);
        mSelectButton.setOnClickListener(this);

        mBack.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.debug_recyclerview);
        //设置RecyclerView的布局方式为竖向排列
        mRecyclerView.setLayoutManager(new LinearLayoutManager(GwConnectLogActivity.this, LinearLayoutManager.VERTICAL, false));
        //添加RecyclerView的分割线,
        mRecyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.gray_200, R.dimen.line_height, LinearLayoutManager.VERTICAL));
        Log.e(TAG, "initView_end");
    }

    private void initData() {
        Log.e(TAG, "initData_start");
        // Selections are limited to the range given by the last two arguments. Each picked time
        // string reruns the search from that moment.
        mTimeSelector = new TimeSelector(GwConnectLogActivity.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                mSelectDate = time;
                searchDebugList(mSelectDate);
            }
        }, "2017-" + "01-01 00:00", "2099-01-01 00:00");

        // An empty string makes searchDebugList use its default window.
        searchDebugList("");
        Log.e(TAG, "initData_end");
    }

    private void searchDebugList(String date) {
        long dateSecond;
        // The twelve-hour offset is 12*3600*1000 = 43,200,000 ms. This fits in int without
        // overflow and is subtracted from the current epoch milliseconds.
        if (StringUtils.isEmpty(date)) {
            // 如果为空，则默认查询12小时内的数据
            dateSecond = new Date().getTime() - 12*3600*1000;
        } else {
            // The pattern must match the string the TimeSelector returns. The parsed Date's
            // milliseconds become the lower bound.
            dateSecond = DateTimeUtil.getDateByString(date, "yyyy-MM-dd HH:mm").getTime();
        }
        List<GwConnectInfo> debugInfos = GwConnectInfoDbUtil.get(dateSecond);
        // On a null result the previous list, adapter and percentages stay as they were.
        if (debugInfos != null) {
            mDebugInfos = debugInfos;
            initAlertLogRecycler();
            setScale();
        }
    }

    /**
     * Computes two shares: connects against all events, and active against passive among the
     * disconnects only. Any type other than 1 or 2 is counted as passive. Example: 3 connects, 1
     * active and 2 passive give 300/6 = 50% connect and 50% disconnect, then 100/3 = 33% active
     * and 67% passive after truncation.
     */
    private void setScale() {
        int connectNum = 0;
        int activeNum = 0;
        int passiveNum = 0;
        for (GwConnectInfo info : mDebugInfos) {
            if (info.getType() == GwConnectInfo.CONNECT_TYPE) {
                connectNum++;
            } else if (info.getType() == GwConnectInfo.ACTIVE_TYPE) {
                activeNum++;
            } else {
                passiveNum++;
            }
        }
        // Each share falls back to dashes when its denominator would be zero.
        if (mDebugInfos.size() == 0) {
            mConnect.setText("--");
            mDisconnect.setText("--");
        } else {
            int conNum = connectNum*100/(connectNum + activeNum + passiveNum);
            mConnect.setText(String.valueOf(conNum) + "%");
            mDisconnect.setText(String.valueOf(100-conNum) + "%");
        }
        int disNum = activeNum + passiveNum;
        if (disNum == 0) {
            mActive.setText("--");
            mPassive.setText("--");
        } else {
            int actNum = activeNum*100/(disNum);
            mActive.setText(String.valueOf(actNum) + "%");
            mPassive.setText(String.valueOf(100-actNum) + "%");
        }
    }

    /**
     * Builds a new adapter around the current mDebugInfos on every call, replacing the previous
     * one on the RecyclerView.
     */
    private void initAlertLogRecycler () {
        Log.e(TAG, "initRecycler_start");

        mRecyclerAdapter = new FooterRecyclerAdapter<GwConnectInfo>(GwConnectLogActivity.this, R.layout.activity_debug_item, mDebugInfos) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, GwConnectInfo item, int position) {
                Log.e(TAG, "initRecycler_onUpdate_start");
                int type = item.getType();
                String typeString;
                // Maps the type code to a row label. Codes other than 1 and 2 are shown as
                // passive, matching the counting in setScale.
                if (type == GwConnectInfo.CONNECT_TYPE) {
                    typeString = "连接";
                } else if (type == GwConnectInfo.ACTIVE_TYPE) {
                    typeString = GwConnectInfo.ACTIVE;
                } else {
                    typeString = GwConnectInfo.PASSIVE;
                }
                // The stored value is passed straight to Date, so it is read as epoch
                // milliseconds.
                helper.setText(R.id.debug_item_time, DateTimeUtil.getDateTime(new Date(item.getDateSecond()), "yyyy-MM-dd HH:mm:ss"))
                        .setText(R.id.debug_item_content, typeString);
                Log.e(TAG, "initRecycler_onUpdate_end");
            }

            @Override
            public int getItemCount() {
                return mDebugInfos.size() ;
            }
        };
        mRecyclerView.setAdapter(mRecyclerAdapter);
        Log.e(TAG, "initRecycler_end");
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen. The date button only opens the picker, and the search runs in
        // its callback.
        switch (v.getId()) {
            case R.id.debug_back:
                finish();
                break;
            case R.id.debug_date:
                mTimeSelector.show();
                break;

        }
    }

}
