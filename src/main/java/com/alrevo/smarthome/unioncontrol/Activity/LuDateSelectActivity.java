/*
 * Lets the user tick days of a week or month schedule and returns the edited list to the caller.
 * Index 0 of the incoming list is driven by the check box and the later entries by the adapter's
 * rows. onFinish copies the adapter's check states into those entries and returns the list with
 * result code 104 and a mode number.
 */
package com.alrevo.smarthome.unioncontrol.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.adapter.LuDateMulSelAdapter;
import com.alrevo.smarthome.unioncontrol.bean.LuControlDate;
import com.alrevo.smarthome.unioncontrol.view.PageTitleBar;

import java.util.ArrayList;

public class LuDateSelectActivity extends LuCommonActivity {
    @BindView(R.id.tb_title_bar)
    PageTitleBar tbTitleBar;
    @BindView(R.id.cb_btn)
    CheckBox cbBtn;
   @BindView(R.id.lv)
   ListView lv;
    private String mDateMode;
    private ArrayList<LuControlDate> mDateList = new ArrayList<>();
    private LuDateMulSelAdapter mLuDateMulSelAdapter;
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lu_activity_date_select);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDateMode = bundle.getString("LU_DATEMODE");
            mDateList = bundle.getParcelableArrayList("LU_DATEMODE_DATALIST");
        }
        initUI();
    }

    private void initUI() {
        // Week mode sets mode 3 and month mode sets 4. Any other value leaves the title unset and
        // mode at 0.
        if (mDateMode.equals("LU_DATEMODE_WEEK")) {
            initBar("周时间选择");
            mode = 3;
        } else if (mDateMode.equals("LU_DATEMODE_MONTH")) {
            initBar("月时间选择");
            mode = 4;
        }
        mLuDateMulSelAdapter = new LuDateMulSelAdapter(mDateList);
        lv.setAdapter(mLuDateMulSelAdapter);
        // The listener is removed before setChecked so that loading the saved state of item 0 does
        // not write it back through the callback.
        cbBtn.setOnCheckedChangeListener(null);
        cbBtn.setChecked(mDateList.get(0).isStatus());
        cbBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mDateList.get(0).setStatus(isChecked);
            }
        });
        tbTitleBar.setBtnText(getResources().getString(R.string.save));
        tbTitleBar.setRightTtitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
    }

    private void onFinish() {
        SparseBooleanArray checkStates = mLuDateMulSelAdapter.getCheckStates();
        Intent intent = new Intent();
        int size = mDateList.size();
        // The loop starts at 1 because the check box keeps item 0 current. A position with no
        // entry in checkStates counts as unchecked.
        for (int i = 1; i < size; i++) {
            boolean iscb = checkStates.get(i, false);
            mDateList.get(i).setStatus(iscb);
        }
        intent.putParcelableArrayListExtra("LU_DATEMODE_DATALIST", mDateList);
        intent.putExtra("mode", mode);
        // The caller reads the list and the mode from the result with code 104.
        setResult(104, intent);
        finish();
    }
}
