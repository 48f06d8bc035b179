/*
 * Lists the condition types a linkage rule can use and opens the setup screen for the one tapped.
 * onCreate takes the caller's current condition set from the extras and builds the adapter. It
 * then fills the adapter with one item per entry of the condition resource arrays. A tap forwards
 * both the chosen item and the unchanged set to a setup screen chosen by list position.
 */
package com.alrevo.smarthome.unioncontrol.Activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrevo.smarthome.R;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonRecycleAdapter;
import com.alrevo.smarthome.unioncontrol.adapter.common.IItemClickView;
import com.alrevo.smarthome.unioncontrol.bean.Lu_Condition_Item;
import com.alrevo.smarthome.unioncontrol.view.PageTitleBar;

import java.util.ArrayList;
import java.util.List;

public class LuAddConditionActivity extends LuCommonActivity implements IItemClickView {

    @BindView(R.id.tb_title_bar)
    PageTitleBar tbTitleBar;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    private List<Lu_Condition_Item> mNewConditionList = new ArrayList<Lu_Condition_Item>();
    private CommonRecycleAdapter<Lu_Condition_Item> mCommonRecycleAdapter;
    /**
     * 57-byte payload buffer; each new item gets its hex string as starting data, and nothing here
     * writes to the buffer.
     */
    private byte[] dataByte = new byte[57];
    /**
     * Module id given to every new item before any device is chosen.
     */
    private String mDefaultId = "0000";
    /**
     * Condition set received from the caller and passed on unchanged; it stays null when the
     * intent has no extras.
     */
    private ArrayList<Lu_Condition_Item> mValidDevicesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lu_activity_new_condition);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mValidDevicesList = bundle.getParcelableArrayList("LU_CONTROL_CONDITION_SET");
        }
        initBar("选择条件类型");
        // initUI must run first, because initLocalResourseData adds items to the adapter that
        // initUI creates.
        initUI();
        initLocalResourseData();
    }

    /**初始化本地资源文件中的条件数据*/
    private void initLocalResourseData() {
        //读取本地资源文件中存储的图标
        TypedArray conditionIcons = getResources().obtainTypedArray(R.array.condition_icons);
        //读取本地资源文件中存储的条件标题
        String[] conditionItems = getResources().getStringArray(R.array.condition_items);
        int length = conditionItems.length;
        //将本地资源文件中读取到的数据存储到mNewConditionList
        for (int i = 0; i < length; i++) {
            Lu_Condition_Item condition_item = new Lu_Condition_Item();
            // The type is the item's index in the resource arrays, so it matches its list position
            // and the branches in onItemClick.
            condition_item.setType(i);
            //默认模块ID
            condition_item.setDevicesId(mDefaultId);
            // The icon and title arrays are paired by index; a missing icon yields resource id 0.
            condition_item.setTypeImg(conditionIcons.getResourceId(i, 0));
            condition_item.setTypeText(conditionItems[i]);
            condition_item.setDataStr(HexUtil.byte2HexString(dataByte));
            mNewConditionList.add(condition_item);
        }
        mCommonRecycleAdapter.addAll(mNewConditionList);
    }

    private void initUI() {
        mCommonRecycleAdapter = new CommonRecycleAdapter<Lu_Condition_Item>(LuAddConditionActivity.this, LuAddConditionActivity.this, R.layout.lu_item_condition_rv) {
            @Override
            public void bindView(CommonAdapterHelper commonAdapterHelper, Lu_Condition_Item item, int i, int viewType) {
                commonAdapterHelper.setImageResource(R.id.iv, item.getTypeImg());
                commonAdapterHelper.setText(R.id.tv_title, item.getTypeText());
                // Hides the divider under the last row only.
                if (i == mNewConditionList.size() - 1) {
                    commonAdapterHelper.setVisible(R.id.line, false);
                }
            }
        };
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setHasFixedSize(true);
        rcv.setAdapter(mCommonRecycleAdapter);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, Object data, int position) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("LU_CONTROL_CONDITION_ITEM", mNewConditionList.get(position));
        bundle.putParcelableArrayList("LU_CONTROL_CONDITION_SET", mValidDevicesList);

        // Positions 0-4 open scale setup, 5-6 switch setup, 7 smart-lock setup and 8 IR setup; any
        // later position does nothing.
        if (position <= 4) {
            startActivity(LuScaleSetupActivity.class, bundle);
        } else if (position <= 6) {
            startActivity(LuSwitchSetupActivity.class, bundle);
        } else if (position == 7) {
            startActivity(LuSmartLockSetupActivity.class, bundle);
        } else if (position == 8) {
            startActivity(LuIr2SetupActivity.class, bundle);
        }
    }

}
