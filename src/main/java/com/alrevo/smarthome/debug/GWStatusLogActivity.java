/*
 * Shows stored gateway status entries in a list, with the share of online versus offline entries
 * above it. onCreate inflates the layout, and initView binds the views, loads every entry through
 * GWStatusInfoDbUtil.get(), then calls setScale and initRecycler in that order; both read
 * mGWStatusInfos. The select button opens a popup whose two buttons reload the list filtered to
 * the offline or online status string and rerun the same two steps, so the percentages describe
 * the list currently shown.
 */
package com.alrevo.smarthome.debug;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.smartlock.activity.BaseActivity;
import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;
import com.alrevo.smarthome.cigar.recyclerview.FooterRecyclerAdapter;
import com.alrevo.common.adapter.common.LinearLayoutColorDivider;
import com.alrevo.smarthome.smartlock.utils.SystemUtils;

import java.util.List;

public class GWStatusLogActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The list that is shown and counted. It is replaced wholesale on each filter choice, and a
     * new adapter is then built around the new list.
     */
    List<GWStatusInfo> mGWStatusInfos;
    FooterRecyclerAdapter<GWStatusInfo> mRecyclerAdapter;
    ImageButton mBackButton;
    Button mSelectButton;
    TextView offlineText;
    TextView onlineText;
    RecyclerView mRecyclerView;
    PopupWindow mPopupWindow;
    private static final String TAG = "GatewayFragment";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_automata_gateway_log);

        initView();
    }

    private void initView() {
        mBackButton = (ImageButton) findView(R.id.automata_back);
        mBackButton.setOnClickListener(this);
        mSelectButton = (Button) findView(R.id.automata_gateway_select);
        mSelectButton.setOnClickListener(this);
        onlineText = (TextView) findView(R.id.automata_gateway_online);
        offlineText = (TextView) findView(R.id.automata_gateway_offline);
        mRecyclerView = (RecyclerView) findView(R.id.automata_gateway_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(GWStatusLogActivity.this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.gray_200, R.dimen.line_height, LinearLayoutManager.VERTICAL));

        mGWStatusInfos = GWStatusInfoDbUtil.get();
        setScale();
        initRecycler();
    }

    /**
     * Counts entries by exact status string and shows the online share as a whole-number
     * percentage. Offline is shown as 100 minus that share, so entries with any other status fall
     * on the offline side. Example: 2 online, 1 offline and 1 other give 200/4 = 50% online and
     * 50% offline. Integer division truncates, so 1 online out of 3 gives 33% and 67%.
     */
    private void setScale() {
        int onNum = 0;
        int offNum = 0;
        int otherNum = 0;
        for (GWStatusInfo info : mGWStatusInfos) {
            if (info.getStatus().equals("网关在线")) {
                onNum++;
            } else if (info.getStatus().equals("网关离线")) {
                offNum++;
            } else {
                otherNum++;
            }
        }
        // When the list is empty the denominator would be zero, so dashes are shown instead of
        // percentages.
        if (mGWStatusInfos.size() == 0) {
            offlineText.setText("网关离线：--");
            onlineText.setText("网关在线：--");
        } else {
            int on = onNum*100/(onNum + offNum + otherNum);
            onlineText.setText("网关在线：" + String.valueOf(on) + "%");
            offlineText.setText("网关离线：" + String.valueOf(100-on) + "%");
        }
    }

    private void initRecycler() {
        Log.e(TAG, "initRecycler_start");
        // A null list leaves the previous adapter and rows in place.
        if (mGWStatusInfos == null) {
            return;
        }

        mRecyclerAdapter = new FooterRecyclerAdapter<GWStatusInfo>(GWStatusLogActivity.this, R.layout.fragment_automata_item, mGWStatusInfos) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, GWStatusInfo item, int position) {
                Log.e(TAG, "initRecycler_onUpdate_start");
                helper.setText(R.id.automata_item_time, item.getTime())
                        .setText(R.id.automata_item_content, item.getStatus());
                Log.e(TAG, "initRecycler_onUpdate_end");
            }

            // Reads the field at call time. Because a fresh adapter is created after each
            // reassignment, this is the same list handed to the constructor.
            @Override
            public int getItemCount() {
                return mGWStatusInfos.size();
            }
        };

        mRecyclerView.setAdapter(mRecyclerAdapter);
        // The load-more callback is empty, so scrolling to the end loads nothing further.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener((LinearLayoutManager)this.mRecyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(View view, int viewType) {
            }
        });
        Log.e(TAG, "initRecycler_end");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.automata_back:

                finish();
                break;
            case R.id.automata_gateway_select:
                getPopupWindow(mSelectButton);
                break;
            // The first popup button keeps only offline entries. The popup is dismissed before the
            // reload, and for a non-empty result the scale then reads 0% online.
            case R.id.popup_select_one:
                mPopupWindow.dismiss();
                mGWStatusInfos = GWStatusInfoDbUtil.getWithStatus("网关离线");
                setScale();
                initRecycler();
                break;
            case R.id.popup_select_two:
                mPopupWindow.dismiss();
                mGWStatusInfos = GWStatusInfoDbUtil.getWithStatus("网关在线");
                setScale();
                initRecycler();
                break;
            default:
                break;
        }
    }

    /**
     * Builds and shows a new popup below the anchor unless one is already visible, and both of its
     * buttons route back to onClick. The width is the value from SystemUtils.getDisplayDensity
     * scaled by 400/480 in integer arithmetic. The final true argument makes the window focusable.
     */
    private void getPopupWindow(View anchor){
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }
        LayoutInflater layoutInflater = getLayoutInflater();
        View popup = layoutInflater.inflate(R.layout.popup_select, null);
        mPopupWindow = new PopupWindow(popup, SystemUtils.getDisplayDensity(this)*400/480, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button buttonOne = (Button) popup.findViewById(R.id.popup_select_one);
        buttonOne.setOnClickListener(this);
        Button buttonTwo = (Button) popup.findViewById(R.id.popup_select_two);
        buttonTwo.setOnClickListener(this);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        mPopupWindow.showAsDropDown(anchor);
    }

}
