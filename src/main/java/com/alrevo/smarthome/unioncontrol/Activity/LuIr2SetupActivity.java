/*
 * Lets the user pick an infrared sensor device and a come-or-leave trigger for a linkage
 * condition, then passes the updated condition set to LuNewUnionControlActivity. onCreate reads
 * the previous item, the current set and the edited slot from the extras. getDBDevicesList then
 * loads devices from the local database, keeps those of the R.string.IRC type with version 2 and
 * lists their MACs. A tap opens a two-button dialog; the choice fills the item's text and data
 * bytes, and toUpdateValidDevicesList merges the item into the set. Searches go through
 * SmartComponentUtil, which parses gateway messages received over EventBus and calls back to
 * reload the list.
 */
package com.alrevo.smarthome.unioncontrol.Activity;

import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.component.SmartComponentUtil;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonRecycleAdapter;
import com.alrevo.smarthome.unioncontrol.adapter.common.IItemClickView;
import com.alrevo.smarthome.unioncontrol.bean.Lu_Condition_Item;
import com.alrevo.smarthome.unioncontrol.view.PageTitleBar;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LuIr2SetupActivity extends LuCommonActivity implements IItemClickView {
    @BindView(R.id.tb_title_bar)
    PageTitleBar tbTitleBar;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    private List<Lu_Condition_Item> mIRDataList = new ArrayList<>();
    private List<Lu_Condition_Item> mPlaneDataList = new ArrayList<>();
    private CommonRecycleAdapter mPlaneAndIRRecyclerView;
    /**
     * Taken from the previous item's type; it is stored on the new item and used as an index into
     * mDevicesIcon.
     */
    private int mOptionType = -1;
    private int mAllDevicesNum = -1;
    private TypedArray mDevicesIcon;
    private SmartComponentUtil mSmartComponentUtil; //设备管理
    private String[] mTitle = {"选择人体红外感应"};
    /**
     * Index 0 is the come option and index 1 the leave option. toGeneralIRStr picks its bytes by
     * checking whether the item's text contains index 0.
     */
    private String[] mIrOption = {"人来", "人离开"};
    private List<ONDev> mAllDevList = new ArrayList<>();
    private ArrayList<Lu_Condition_Item> mValidDevicesList; //已选设备集
    private Lu_Condition_Item mLastConditionItem; //上一个选项的
    Lu_Condition_Item newConditionItem;
    private boolean isOldCondition;//此Activity 存在编辑&添加两种模式
    private int mPosition;//若是编辑的情形,需要替换原选项

    /**
     * Empty until the first getDBDevicesList sets it to the IRC type name. From then on getDevData
     * queries by that type and the automatic search no longer starts.
     */
    private String type;

    /**
     * Set only when extras are present. getDevData compares it with the ondev string to choose the
     * query.
     */
    private String strtitle;

    /**
     * 重写思路:
     * <p>
     * 传入上个activity 数据
     * 1.onCreat中将上个activity 的结果集 作为validdevice集 并且动态添加 新选项集
     * 2.执行摁键动作后 判断是否在已有的有效集中 是，则佛回上一页 返回的是已有集的结果集   不是，则将新选项添加进去 ，再回传上一页
     * 特：若是编辑旧选项的情况下，则替代就旧选项。。
     * <p>
     * 该activity 存在 两种状态 （编辑和添加） 新增加的选项在进入编辑状态时都视为1.旧选项   在添加状态中的为2.新选项。本质是新加了一个选择，只不过分开了情况
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lu_activity_select_setup);
        // Registered here and unregistered in onDestroy, so gateway messages reach
        // onMainToggleEvent while the screen exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mLastConditionItem = bundle.getParcelable("LU_CONTROL_CONDITION_ITEM");
            mValidDevicesList = bundle.getParcelableArrayList("LU_CONTROL_CONDITION_SET");
            // mLastConditionItem must be present in the extras. Its flag selects edit mode, which
            // replaces slot mPosition, or add mode, which appends.
            isOldCondition = mLastConditionItem.isOldCondition();
            mPosition = bundle.getInt("LU_CONTROL_POSITION");
            mOptionType = mLastConditionItem.getType();
            initBar(mTitle[0]);
            strtitle = getString(R.string.ondev);
        }

        // initUI has to run first because getDBDevicesList uses the adapter and the
        // SmartComponentUtil that initUI creates.
        initUI();
        getDBDevicesList();
    }

    private void getDBDevicesList() {
        // All three lists are cleared so that a reload after a search replaces the rows instead of
        // adding to them.
        mIRDataList.clear();
        mPlaneDataList.clear();
        mAllDevList.clear();
        mAllDevList.addAll(getDevData());
        mAllDevicesNum = mAllDevList.size();
        // With an empty local list on the first load a device search starts. The list below is
        // still built from the empty data and reloaded once the search finishes.
        if (mAllDevicesNum == 0 && StringUtils.isEmpty(type)) {
            showDialogLoading(getResources().getString(R.string.control_loading));
            searchOnLineDevs("_GETDEV7");
        }
            type = getString(R.string.IRC);
            //	筛选出对应的设备判断是否有那个个家电
            List<ONDev> drawerOndevList = getDrawerOndevList(type, mAllDevList);

        final int drawerOnDevSize = drawerOndevList.size();
        Log.e("TAG", "size: " + drawerOnDevSize);
        // Each kept device becomes an item with devices type 9, its MAC as id and its device type
        // as type text.
        for (int i = 0; i < drawerOnDevSize; i++) {
            ONDev ondev = drawerOndevList.get(i);
            Lu_Condition_Item condition_item = new Lu_Condition_Item();
            condition_item.setDevicesType(9);
            condition_item.setDevicesId(ondev.getMac());

            condition_item.setTypeText(ondev.getType());
            mIRDataList.add(condition_item);
        }
        mPlaneAndIRRecyclerView.replaceAll(mIRDataList);
    }

    public void searchOnLineDevs(String dev) {
        mSmartComponentUtil.searchOnLineDevs(dev);
    }


    private List<ONDev> getDevData() {
        List<SmartComponentInfo> temp = new ArrayList<>();
        // On the path through onCreate, strtitle equals the ondev string, so the query depends on
        // type: all devices on the first load and only that type afterwards. Any other title loads
        // the LED type. The rows are then converted to ONDev.
        if (strtitle.equals(getString(R.string.ondev))) {
            if (StringUtils.isEmpty(type))
                temp.addAll(SmartComponentInfoDbUtil.findAllOrder("isvisible DESC, type COLLATE LOCALIZED, name COLLATE LOCALIZED"));
            else
                temp.addAll(SmartComponentInfoDbUtil.findByTypeOrderByGwId(type, "isvisible DESC, type ASC , name COLLATE LOCALIZED"));
        } else
            temp.addAll(SmartComponentInfoDbUtil.findByTypeOrderByGwId(getResources().getString(R.string.LED), "isvisible DESC, name COLLATE LOCALIZED"));
        return SmartComponentInfoDbUtil.smarts2Ondevs(temp);
    }

    private List<ONDev> getDrawerOndevList(String selectText, List<ONDev> mAllDevList) {

        // The totaldev selector returns the input list itself. Any other type keeps only devices
        // whose type equals it and whose version is 2.
        if (getResources().getString(R.string.totaldev).equals(selectText)) {
            return mAllDevList;
        }
        List<ONDev> drawerOndevList = new ArrayList<>();
        for (int i = 0; i < mAllDevList.size(); i++) {
            if (mAllDevList.get(i).getType().equals(selectText) && mAllDevList.get(i).getVersion() == 2) {
                drawerOndevList.add(mAllDevList.get(i));
            }
        }
        return drawerOndevList;
    }


    private void initUI() {
        mSmartComponentUtil = new SmartComponentUtil(this);
        // A finished search reloads the list from the database and closes the loading dialog. A
        // timeout only closes the dialog and keeps the current rows.
        mSmartComponentUtil.setOnFinishListener(new SmartComponentUtil.OnFinishListener() {
            @Override
            public void onSearchDeviceFinish() {
                getDBDevicesList();
                dismissDialogLoading();
                ToastUtil.showShort(LuIr2SetupActivity.this, getString(R.string.searchfinish));
            }

            @Override
            public void onOverTime() {
                dismissDialogLoading();
                ToastUtil.showShort(LuIr2SetupActivity.this, getString(R.string.search_timeout));
            }
        });
        mDevicesIcon = getResources().obtainTypedArray(R.array.condition_icons);
        mPlaneAndIRRecyclerView = new CommonRecycleAdapter<Lu_Condition_Item>(this, this, R.layout.lu_item_plane_infr_rv) {

            @Override
            public void bindView(CommonAdapterHelper helper, Lu_Condition_Item item, int position, int model) {
                // The divider is hidden on the last row only.
                if (position == getItemCount() - 1) {
                    helper.setVisible(R.id.line, false);
                } else {
                    helper.setVisible(R.id.line, true);
                }
                helper.setText(R.id.tv_title, item.getDevicesId());
            }
        };
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setHasFixedSize(true);
        rcv.setAdapter(mPlaneAndIRRecyclerView);
        // The right icon asks for confirmation before refreshData clears the list and searches
        // again.
        tbTitleBar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRefreshDialog(getResources().getString(R.string.control_devices_refresh));
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, Object data, int position) {
        selectDialog(position);
    }

    private void selectDialog(final int position) {
        // The row's item is changed in place, so the same object sits in mIRDataList and in the
        // set it is added to.
        newConditionItem = mIRDataList.get(position);
        newConditionItem.setOldCondition(isOldCondition);
        newConditionItem.setType(mOptionType);

        // The icon is the condition_icons entry at mOptionType, or 0 when that entry holds no
        // resource.
        newConditionItem.setTypeImg(mDevicesIcon.getResourceId(mOptionType, 0));
        // The text is the id, then two tabs, then the chosen option. For example, id AB with the
        // come button gives AB, two tabs, then mIrOption[0].
        final StringBuffer ir2StrBuffer = new StringBuffer();
        ir2StrBuffer.append(newConditionItem.getDevicesId());
        ir2StrBuffer.append("\t\t");
        final AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.lu_ir2_dialog_setting, null);
        alertDialog.setView(view);
        alertDialog.show();
        Button btnCome = view.findViewById(R.id.btn_come);
        Button btnLeave = view.findViewById(R.id.btn_leave);
        btnCome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ir2StrBuffer.append(mIrOption[0]);
                // The text must be set before toGeneralIRStr, which reads it to choose the trigger
                // bytes. onFinish then keeps this screen open if the merge returned null.
                newConditionItem.setIr2Text(ir2StrBuffer.toString());
                toGeneralIRStr(newConditionItem);
                onFinish(toUpdateValidDevicesList(newConditionItem));
            }
        });
        btnLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ir2StrBuffer.append(mIrOption[1]);
                // Same steps as the come button but with the leave option, which makes
                // toGeneralIRStr write 0x02 at byte 4 and 0x00 at byte 17.
                newConditionItem.setIr2Text(ir2StrBuffer.toString());
                toGeneralIRStr(newConditionItem);
                onFinish(toUpdateValidDevicesList(newConditionItem));
            }
        });
    }

    /**
     * @param newConditionItem
     * @return 将当前被选中的设备，与已存设备进行比较，确保不存在相同设备，且不存在多个添加红外感应，且更新列表中的选中项
     */
    private ArrayList<Lu_Condition_Item> toUpdateValidDevicesList(Lu_Condition_Item newConditionItem) {
        // Edit mode replaces slot mPosition and returns the set if the device matches the edited
        // item. It returns
        // null if another item of this type already uses the device, and otherwise replaces slot
        // mPosition after the loop. An empty set is returned unchanged. Add mode appends the item
        // unless one with the same type and id exists. The returned list is the same instance,
        // changed in place.
        int validDevListSize = mValidDevicesList.size();
        if (isOldCondition) { //编辑情况下的
            for (int j = 0; j < validDevListSize; j++) {
                Lu_Condition_Item validItem = mValidDevicesList.get(j);

                if (validItem.getType() == newConditionItem.getType()) { //红外感应
                    // In edit mode this check runs at the first item of the same type, so
                    // reselecting the edited item's own device returns at once.
                    if (mLastConditionItem.getDevicesId().equals(newConditionItem.getDevicesId())) {
                        //红外感应，下新旧选项id相同的话，直接回退一页
                        mValidDevicesList.set(mPosition, newConditionItem);
                        return mValidDevicesList;
                    } else if (validItem.getDevicesId().equals(newConditionItem.getDevicesId())) {
                        //不存在红外的多个添加，且与其他选项相同的话
                        return null;
                    }
                }
                // Reached at the last index only if no earlier check returned. For example, a set
                // of size 3 with no conflict replaces slot mPosition when j is 2.
                if (j == validDevListSize - 1) { //替换被编辑的原选项
                    mValidDevicesList.set(mPosition, newConditionItem);
                }
            }
        } else { //新添加情况下的
            if (validDevListSize == 0) {
                mValidDevicesList.add(newConditionItem);
            } else {
                for (int j = 0; j < validDevListSize; j++) {
                    Lu_Condition_Item validItem = mValidDevicesList.get(j);
                    // Example: the set holds an item of type 5 with id X. Adding type 5 with id X
                    // breaks and leaves the set unchanged. Adding type 5 with id Y reaches j 0 as
                    // the last index and is appended.
                    if (validItem.getType() == newConditionItem.getType() && validItem.getDevicesId().equals(newConditionItem.getDevicesId())) {
                        //已存在相同设备，结果集不变
                        break;
                    }
                    if (j == validDevListSize - 1) {
                        //当前选中项，没有与结果集中的任何一个产生冲突，则添加
                        mValidDevicesList.add(newConditionItem);
                    }
                }
            }
        }
        return mValidDevicesList;
    }


    /**
     * ir2:  dataStr 转 generalDataStr
     *
     * @param conditionItem
     */
    private void toGeneralIRStr(Lu_Condition_Item conditionItem) {
        //这个应该能拿上个数据，用于转换下条数据
        byte[] bytes = HexUtil.HexString2Bytes(mLastConditionItem.getDataStr());
        // Starts from the previous item's data bytes, which need at least 18 entries because index
        // 17 is written. Only indices 3 to 8, the id bytes and index 17 change.
        bytes[3] = 9;
        if (conditionItem.getIr2Text().contains(mIrOption[0])) { //人来
            // Byte 4 is 0x01 when the text contains the come option and 0x02 otherwise. Byte 17
            // uses the same test with 0x01 and 0x00.
            bytes[4] = 0x01;
        } else {
            bytes[4] = 0x02;
        }
        bytes[5] = 11;
        bytes[6] = 11;
        bytes[7] = HexUtil.HexString2Bytes("BA")[0]; //固定值
        bytes[8] = 0x06;
        byte[] payload = HexUtil.HexString2Bytes(conditionItem.getDevicesId());
        // The id's bytes are written from index 9, so an 8-byte id fills indices 9 to 16.
        for (int i = 0; i < payload.length; i++) {
            byte b = payload[i];
            bytes[9 + i] = b;
        }
        if (conditionItem.getIr2Text().contains(mIrOption[0])) { //人来
            bytes[17] = 0x01;
        } else {
            bytes[17] = 0x00;
        }

        // The result is stored on the item as a hex string.
        conditionItem.setDataStr(HexUtil.byte2HexString(bytes));
    }


    private void refreshData() {
        showDialogLoading(getResources().getString(R.string.control_loading));
        // The list is emptied at once and filled again only when the search finishes. After a
        // timeout it stays empty until another refresh.
        mPlaneAndIRRecyclerView.clear();
        searchOnLineDevs("_GETDEV7");
    }

    public void showRefreshDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.control_title));
        builder.setMessage(message);
        builder.setNegativeButton(getResources().getString(R.string.control_cancel), null);
        builder.setPositiveButton(getResources().getString(R.string.control_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                refreshData();
            }
        });
        builder.show();
    }

    /**
     * 简单提示，该控制动作已添加
     */
    private void onFinish(ArrayList<Lu_Condition_Item> finalData) {
        // Null comes from edit mode when another item of the same type already uses the device. A
        // toast is shown and the screen stays open.
        if (finalData == null) {
            ShowToast("设备已添加");
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("LU_CONTROL_CONDITION_SET", finalData);
            // The set is passed on by starting LuNewUnionControlActivity rather than by setResult,
            // and this screen then closes.
            startActivity(LuNewUnionControlActivity.class, bundle);
            finish();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainToggleEvent(EventBusEvent eb) {
        //刷新界面
        if (eb.getFlag().equals("GW_DATA")) {
            String msg = eb.getMsg();
            mSmartComponentUtil.parseDevice(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
