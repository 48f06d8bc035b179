/*
 * Shows stored lock-opening results as a list, with the success versus failure share above it.
 * initView binds the views, loads all entries through LockLogInfoDbUtil.get(), then runs setScale
 * and initRecycler on mLockInfoList. The select button opens a popup whose buttons, relabeled with
 * the failure and success strings, reload only failures or only successes and rerun both steps.
 * The shares therefore follow whichever list is shown.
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

public class LockLogActivity extends BaseActivity implements View.OnClickListener{
    TextView failText;
    /**
     * The list that is currently counted and displayed. It is replaced on each filter choice.
     */
    List<LockLogInfo> mLockInfoList;
    FooterRecyclerAdapter<LockLogInfo> mRecyclerAdapter;
    ImageButton mBackButton;
    Button mSelectButton;
    TextView successText;
    RecyclerView mRecyclerView;
    PopupWindow mPopupWindow;
    private View m_rootView = null;

    private static final String TAG = "LockFragment";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_automata_lock_log);

        initView();
    }

    private void initView() {
        mBackButton = (ImageButton) findView(R.id.automata_back);
        mBackButton.setOnClickListener(this);
        mSelectButton = (Button) findView(R.id.automata_lock_select);
        mSelectButton.setOnClickListener(this);
        successText = (TextView) findView(R.id.automata_lock_success);
        failText = (TextView) findView(R.id.automata_lock_fail);

        mRecyclerView = (RecyclerView) findView(R.id.automata_lock_recyclerview);
        //设置RecyclerView的布局方式为竖向排列
        mRecyclerView.setLayoutManager(new LinearLayoutManager(LockLogActivity.this, LinearLayoutManager.VERTICAL, false));
        //添加RecyclerView的分割线,
        mRecyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.gray_200, R.dimen.line_height, LinearLayoutManager.VERTICAL));

        mLockInfoList = LockLogInfoDbUtil.get();
        setScale();
        initRecycler();
    }


    /**
     * Counts entries by exact result string. Success is shown as a truncated whole percentage and
     * failure as 100 minus it, so results with any other string land on the failure side. Example:
     * 1 success and 3 failures give 100/4 = 25% and 75%. With 2 successes out of 3 the figures are
     * 66% and 34%.
     */
    private void setScale() {
        int successNum = 0;
        int failNum = 0;
        int otherNum = 0;
        for (LockLogInfo info : mLockInfoList) {
            if (info.getResult().equals("开锁成功")) {
                successNum++;
            } else if (info.getResult().equals("开锁失败")) {
                failNum++;
            } else {
                otherNum++;
            }
        }
        // Dashes replace the percentages when the list is empty, which avoids a zero denominator.
        if (mLockInfoList.size() == 0) {
            failText.setText("开锁失败：--");
            successText.setText("开锁成功：--");
        } else {
            int suc = successNum*100/(successNum + failNum + otherNum);
            successText.setText("开锁成功：" + String.valueOf(suc) + "%");
            failText.setText("开锁失败：" + String.valueOf(100-suc) + "%");
        }

    }

    private void initRecycler() {
        Log.e(TAG, "initRecycler_start");
        // A null list leaves the previous adapter and rows untouched.
        if (mLockInfoList == null) {
            return;
        }

        mRecyclerAdapter = new FooterRecyclerAdapter<LockLogInfo>(LockLogActivity.this, R.layout.fragment_automata_item, mLockInfoList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, LockLogInfo item, int position) {
                Log.e(TAG, "initRecycler_onUpdate_start");
                helper.setText(R.id.automata_item_content, item.getResult())
                        .setText(R.id.automata_item_time, item.getTime());
                Log.e(TAG, "initRecycler_onUpdate_end");
            }

            // Reads the field at call time. This is the same list passed to the constructor,
            // because a new adapter follows every reassignment.
            @Override
            public int getItemCount() {
                return mLockInfoList.size();
            }
        };
        mRecyclerView.setAdapter(mRecyclerAdapter);
        // The load-more callback does nothing, so reaching the end of the list loads no further
        // rows.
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
            case R.id.automata_lock_select:
                getPopupWindow(mSelectButton);
                break;
            // The first popup button shows only failures. The popup closes before the reload, and
            // for a non-empty result the shares then read 0% success.
            case R.id.popup_select_one:
                mPopupWindow.dismiss();
                mLockInfoList = LockLogInfoDbUtil.getWithResult("开锁失败");
                setScale();
                initRecycler();

                break;
            case R.id.popup_select_two:
                mPopupWindow.dismiss();
                mLockInfoList = LockLogInfoDbUtil.getWithResult("开锁成功");
                setScale();
                initRecycler();
                break;
            default:
                break;
        }
    }

    /**
     * Creates and shows a new focusable popup under the anchor unless one is already showing, so
     * repeated taps do not stack windows. Both buttons get their text here and route to onClick.
     * The width is the value from SystemUtils.getDisplayDensity scaled by 400/480 in integer
     * arithmetic.
     */
    private void getPopupWindow(View anchor){
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }
        LayoutInflater layoutInflater = getLayoutInflater();
        View popup = layoutInflater.inflate(R.layout.popup_select, null);
        mPopupWindow = new PopupWindow(popup, SystemUtils.getDisplayDensity(this)*400/480, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button buttonOne = (Button) popup.findViewById(R.id.popup_select_one);
        // These labels match the filters in onClick: button one shows failures and button two
        // shows successes.
        buttonOne.setText("开锁失败");
        buttonOne.setOnClickListener(this);
        Button buttonTwo = (Button) popup.findViewById(R.id.popup_select_two);
        buttonTwo.setText("开锁成功");
        buttonTwo.setOnClickListener(this);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        mPopupWindow.showAsDropDown(anchor);
    }

}
