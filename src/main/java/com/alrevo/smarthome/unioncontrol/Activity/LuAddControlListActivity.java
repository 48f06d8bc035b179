/*
 * Lists control types for a linkage rule. The two fixed rows, warning and delay, send command
 * types 0 and 1. The list below them shows the remaining entries of the control-type resources,
 * and a tap on row p sends type p + 2, so the type always equals the entry's index in those
 * resources. Every route opens LuAddControlActivity with the current command set. New intents
 * replace that set's contents, and when this screen finishes it sends the set on to
 * LuNewUnionControlActivity.
 */
package com.alrevo.smarthome.unioncontrol.Activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonRecycleAdapter;
import com.alrevo.smarthome.unioncontrol.adapter.common.IItemClickView;
import com.alrevo.smarthome.unioncontrol.bean.Lu_Command_Item;
import com.alrevo.smarthome.unioncontrol.bean.Lu_Command_theme;
import com.alrevo.smarthome.unioncontrol.view.PageTitleBar;

import java.util.ArrayList;
import java.util.List;

/**控制类型列表*/
public class LuAddControlListActivity extends LuCommonActivity implements IItemClickView, View.OnClickListener {

    @BindView(R.id.tb_title_bar)
    PageTitleBar mTbTitleBar;
    @BindView(R.id.rl_warn)
    RelativeLayout mRlWarn;
    @BindView(R.id.rl_delay)
    RelativeLayout mRlDelay;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    private String[] mNavationTitles;
    private TypedArray mNavationIcons;
    private List<Lu_Command_theme> mDevicesDispatchList = new ArrayList<Lu_Command_theme>();
    private CommonRecycleAdapter<Lu_Command_theme> mCommonRecycleAdapter;
    /**
     * Command set shared with every screen this one opens; onNewIntent refills it in place.
     */
    private ArrayList<Lu_Command_Item> mValidDevicesList;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if(bundle==null){
            return;
        }
        ArrayList<Lu_Command_Item> validDevicesList = bundle.getParcelableArrayList("LU_CONTROL_COMMAND_SET");
        // Replaces the contents rather than the reference, so the same list object keeps being
        // passed along in later bundles.
        mValidDevicesList.clear();
        mValidDevicesList.addAll(validDevicesList);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lu_activity_add_control_list);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mValidDevicesList = bundle.getParcelableArrayList("LU_CONTROL_COMMAND_SET");
        }
        initBar("控制列表");
        initUI();
        initData();
    }

    private void initUI() {
        mRlWarn.setOnClickListener(LuAddControlListActivity.this);
        mRlDelay.setOnClickListener(LuAddControlListActivity.this);
    }

    private void initData() {
        mNavationIcons = getResources().obtainTypedArray(R.array.control_type_icons);
        mNavationTitles = getResources().getStringArray(R.array.control_type_items);
        int length = mNavationTitles.length;
        //过滤预警和延时不需要将用于发布列表中
        for (int i = 0; i < length; i++) {
            // Indices 0 and 1 are warning and delay, shown as the fixed rows above, so only index
            // 2 onward goes into the list.
            if(i>1)
            mDevicesDispatchList.add(new Lu_Command_theme(mNavationIcons.getResourceId(i, 0), mNavationTitles[i]));
        }

        mCommonRecycleAdapter = new CommonRecycleAdapter<Lu_Command_theme>(LuAddControlListActivity.this, LuAddControlListActivity.this, R.layout.lu_add_control_list_item) {
            @Override
            public void bindView(CommonAdapterHelper commonAdapterHelper, Lu_Command_theme command_theme, int i, int viewType) {
                commonAdapterHelper.setImageResource(R.id.iv_icon, command_theme.getImgID());
                commonAdapterHelper.setText(R.id.tv_name, command_theme.getTitle());
                //去掉最后一条线
                if(i==mDevicesDispatchList.size()-1){
                    commonAdapterHelper.setVisible(R.id.view_line,false);
                }
            }
        };

        mRcv.setLayoutManager(new LinearLayoutManager(this));
        mRcv.setHasFixedSize(true);
        mRcv.setAdapter(mCommonRecycleAdapter);
        mCommonRecycleAdapter.addAll(mDevicesDispatchList);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, Object data, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("LU_CONTROL_COMMAND_SET", mValidDevicesList);
        // Offset by 2 because the list starts at resource index 2; for example, the first row
        // sends type 2.
        bundle.putInt("LU_CONTROL_COMMAND_TYPE", position + 2);
        startActivity(LuAddControlActivity.class, bundle);
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("LU_CONTROL_COMMAND_SET", mValidDevicesList);
        // Only the warning and delay rows use this listener: warning sends type 0 and delay sends
        // type 1.
        switch (view.getId()) {
            case R.id.rl_warn:
                bundle.putInt("LU_CONTROL_COMMAND_TYPE", 0);
                break;
            case R.id.rl_delay:
                bundle.putInt("LU_CONTROL_COMMAND_TYPE", 1);
                break;
        }
        startActivity(LuAddControlActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs only when the screen is closing for good, not on a configuration change, and then
        // reopens LuNewUnionControlActivity with the command set as it stands.
        if (isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("LU_CONTROL_COMMAND_SET", mValidDevicesList);
            startActivity(LuNewUnionControlActivity.class,bundle);
        }
    }
}
