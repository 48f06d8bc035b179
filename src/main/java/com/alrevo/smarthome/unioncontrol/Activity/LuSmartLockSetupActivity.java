/*
 * Lets the user pick a smart lock stored locally for the current gateway and one of three alarm
 * kinds, then builds a linkage condition and hands the updated condition list back to the
 * union-control screen. onCreate reads the edited condition, its list and its position from the
 * intent extras, builds the list adapter, then fills it from the database. Tapping the title bar's
 * right image, in internet mode only, fetches the gateway's locks from the server, saves any
 * unknown ones and reloads the list. Tapping a row opens a three-button dialog, and each button
 * sets the condition text, rewrites its byte string and finishes.
 */
package com.alrevo.smarthome.unioncontrol.Activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.smartlock.dbBean.SmartLockInfo;
import com.alrevo.smarthome.smartlock.dbUtil.SmartLockInfoDbUtil;
import com.alrevo.smarthome.smartlock.objects.LockList;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonRecycleAdapter;
import com.alrevo.smarthome.unioncontrol.adapter.common.IItemClickView;
import com.alrevo.smarthome.unioncontrol.bean.Lu_Condition_Item;
import com.alrevo.smarthome.unioncontrol.view.PageTitleBar;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

//智能门锁设置
public class LuSmartLockSetupActivity extends LuCommonActivity implements IItemClickView {

    /**
     * Rows shown in the list, one per stored lock, rebuilt from scratch by getDBDevicesList.
     */
    private List<Lu_Condition_Item> mDataList = new ArrayList<>();
    private CommonRecycleAdapter mRecycleAdapter;
    private TypedArray mDevicesIcon;

    /**
     * Condition set received from the caller; it is changed in place and returned by
     * toUpdateValidDevicesList.
     */
    private ArrayList<Lu_Condition_Item> mValidDevicesList;

    /**
     * Condition being edited: its data string is the byte template for the new condition, and a
     * non-empty text marks an edit rather than an add.
     */
    private Lu_Condition_Item mLastConditionItem;
    private boolean isOldCondition;
    private int mPosition;

    /**
     * Serves both as the condition type and as the index into the condition icon array; it stays
     * -1 when no extras arrive.
     */
    private int mOptionType = -1;

    private String[] mTitle = new String[]{"选择智能门锁", };

    /**
     * Labels appended to the condition text; toGeneralSlStr picks its bytes by matching these
     * substrings, so none may contain another.
     */
    private String[] mCmdOption = {"低电量报警", "多次输入报警", "关锁超时报警"};

    @BindView(R.id.tb_title_bar)
    PageTitleBar tbTitleBar;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    private List<SmartLockInfo> mAllDevList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lu_activity_select_setup);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mLastConditionItem = extras.getParcelable("LU_CONTROL_CONDITION_ITEM");
            mValidDevicesList = extras.getParcelableArrayList("LU_CONTROL_CONDITION_SET");
            // Callers are expected to supply the condition item whenever they send extras.
            isOldCondition = mLastConditionItem.isOldCondition();
            mPosition = extras.getInt("LU_CONTROL_POSITION");
            mOptionType = mLastConditionItem.getType();
            initBar(mTitle[0]);
        }

        // initUI has to run first because it creates the adapter that getDBDevicesList fills.
        initUI();
        getDBDevicesList();

    }

    /**
     * 获取本地设备列表
     */
    private void getDBDevicesList() {
        // Both lists are cleared so that reloading after a server sync does not duplicate rows.
        mDataList.clear();
        mAllDevList.clear();
        mAllDevList.addAll(getDevData());
        for (int i = 0; i < mAllDevList.size(); i++) {
            SmartLockInfo devInfo = mAllDevList.get(i);
            Lu_Condition_Item item = new Lu_Condition_Item();
            // Each lock becomes a row with device type 10 and its MAC as the device id, which the
            // row title then shows.
            item.setDevicesType(10);
            item.setDevicesId(devInfo.getMac());
            item.setTypeText("智能门锁");
            mDataList.add(item);
        }
        mRecycleAdapter.replaceAll(mDataList);
    }

    /**
     * 从数据库中获取智能门锁的数据
     */
    private List<SmartLockInfo> getDevData(){

        // Only locks recorded under the current gateway's MAC are returned.
        return SmartLockInfoDbUtil
                .findAll(SmartHomeApplication.gateWayMAC);
    }

    private void initUI(){
        mDevicesIcon = getResources().obtainTypedArray(R.array.condition_icons);
        mRecycleAdapter = new CommonRecycleAdapter<Lu_Condition_Item>(this,this, R.layout.lu_item_plane_infr_rv) {

            @Override
            public void bindView(CommonAdapterHelper helper, Lu_Condition_Item itemObj, int pos, int itemType) {
                // The divider is hidden under the last row only.
                if (pos == getItemCount()-1){
                    helper.setVisible(R.id.line, false);
                }else {
                    helper.setVisible(R.id.line, true);
                }
                helper.setText(R.id.tv_title, itemObj.getDevicesId());
            }
        };
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setHasFixedSize(true);
        rcv.setAdapter(mRecycleAdapter);

        tbTitleBar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只有在公网模式下，才进行刷新
                if (SmartHomeApplication.netWorkMode.equals("INTERNET")) {
                    searchLockListRemote();
                }
            }
        });

    }

    private void searchLockListRemote() {
        showDialogLoading(getResources().getString(R.string.smart_lock_search_lock_list));
        // Locks are queried by gateway MAC, and the response text is delivered to mHandler.
        String url = HTTPConstant.USER_HOST + "api/Lock/GetLocks?idCode=" + SmartHomeApplication.gateWayMAC;
        HttpParameter hp = new HttpParameter(mHandler, url, null, 0, 2);
        HttpTask hTask = new HttpTask(hp);
        hTask.execute();
    }

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            // The loading dialog is closed before any check, so it also closes on an empty or
            // failed response.
            dismissDialogLoading();
            // A null or empty response shows the generic exception toast and leaves the list as it
            // is.
            if (TextUtils.isEmpty(str)) {
                ToastUtil.showLong(LuSmartLockSetupActivity.this,
                        LuSmartLockSetupActivity.this.getResources().getString(R.string.exception));
                return;
            }
            switch (msg.what) {
                case 0: // 获取所有的智能门锁
                    LockList lockList = null;
                    try {
                        Gson gson = new Gson();
                        Type ta = new TypeToken<LockList>() {
                        }.getType();
                        // A parse failure leaves lockList null, which skips the sync without a
                        // message.
                        lockList = gson.fromJson(str, ta);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (lockList != null && lockList.getError() == 0) {
                        // 更新本地数据库数据
                        for (LockList.Item item : lockList.getItems()) {
                            // Only locks missing locally are saved; locks already stored keep
                            // their saved name.
                            SmartLockInfo localSmartLock = SmartLockInfoDbUtil.findByMac(SmartHomeApplication.gateWayMAC, item.LockCode);
                            if (localSmartLock == null){
                                localSmartLock = new SmartLockInfo();
                                localSmartLock.setGwId(SmartHomeApplication.gateWayMAC);
                                localSmartLock.setMac(item.LockCode);
                                localSmartLock.setName(item.LockName);
                                SmartLockInfoDbUtil.save(localSmartLock);
                            }
                        }
                        // 刷新界面
                        getDBDevicesList();
                    }
                    break;
            }

        }
    };

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View itemView, Object data, int position) {
        selectDialog(position);

    }

    Lu_Condition_Item newConditionItem;

    /**
     * 选择对话框
     */
    private void selectDialog(int id){

        // The row object itself is modified, so the list entry and the returned condition are the
        // same instance.
        newConditionItem = mDataList.get(id);
        newConditionItem.setOldCondition(isOldCondition);
        newConditionItem.setType(mOptionType);
        // The icon is taken at the option type index, with 0 when that entry has no resource.
        newConditionItem.setTypeImg(mDevicesIcon.getResourceId(mOptionType, 0));
        // The text becomes the MAC, two spaces, then the chosen alarm label.
        StringBuffer status = new StringBuffer();
        status.append(newConditionItem.getDevicesId());
        status.append("  ");

        //对话框加载布局
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog alertDialog = builder.create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View inflateView = inflater.inflate(R.layout.lu_sl_dialog_setting, null);

        alertDialog.setView(inflateView);
        alertDialog.show();

        Button btnLowPower = inflateView.findViewById(R.id.btn_low_power);
        Button btnManyEnter = inflateView.findViewById(R.id.btn_many_enter);
        Button btnOverTime = inflateView.findViewById(R.id.btn_over_time);

        btnLowPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                status.append(mCmdOption[0]);
                // The text must be set before toGeneralSlStr, which reads it to choose the bytes,
                // and before the list update, which compares it for duplicates.
                newConditionItem.setSlText(status.toString());
                toGeneralSlStr(newConditionItem);
                onFinish(toUpdateValidDevicesList(newConditionItem));

            }
        });

        btnManyEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                status.append(mCmdOption[1]);
                newConditionItem.setSlText(status.toString());
                toGeneralSlStr(newConditionItem);
                onFinish(toUpdateValidDevicesList(newConditionItem));

            }
        });

        btnOverTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                status.append(mCmdOption[2]);
                newConditionItem.setSlText(status.toString());
                toGeneralSlStr(newConditionItem);
                onFinish(toUpdateValidDevicesList(newConditionItem));

            }
        });

    }

    /**
     * 更新设备集
     */
    private ArrayList<Lu_Condition_Item> toUpdateValidDevicesList(Lu_Condition_Item newItem) {
        int size = mValidDevicesList.size();
        for (int i = 0; i < size; i++) {
            Lu_Condition_Item item = mValidDevicesList.get(i);
            // An entry with the same type and the same text counts as a duplicate, and the list is
            // returned unchanged.
            if(item.getType() == newItem.getType()
                    && item.getSlText().equals(newItem.getSlText())) {
                return mValidDevicesList;
            }
        }

        // A non-empty text on the edited condition means an edit, so the entry at mPosition is
        // replaced; otherwise the new condition is appended.
        if (!TextUtils.isEmpty(mLastConditionItem.getSlText())) {
            mValidDevicesList.set(mPosition, newItem);
        } else {
            mValidDevicesList.add(newItem);
        }
        return mValidDevicesList;
    }

    /**
     * 设置完成后修改String(dataStr)，用于通知底层用
     */
    private void toGeneralSlStr (Lu_Condition_Item newConditionItem) {

        // Starts from the edited condition's decoded bytes; it needs at least 18 bytes because
        // indices 3 to 17 are overwritten.
        byte[] ret = HexUtil.HexString2Bytes(mLastConditionItem.getDataStr());
        ret[3] = 0x0A;

        //设置类型
        if (newConditionItem.getSlText().contains(mCmdOption[0])) {
            // Low power gives 1, repeated entry gives 2, and anything else, the timeout label,
            // gives 3.
            ret[4] = 0x01;
        } else if (newConditionItem.getSlText().contains(mCmdOption[1])) {
            ret[4] = 0x02;
        } else {
            ret[4] = 0x03;
        }

        ret[5] = 0x0B;
        ret[6] = 0x0B;
        ret[7] = HexUtil.HexString2Bytes("BE")[0];
        ret[8] = HexUtil.HexString2Bytes("CE")[0];

        //指定设备的MAC
        byte[] deviceMacAddress = HexUtil.HexString2Bytes(newConditionItem.getDevicesId());
        // MAC bytes are written from index 9; a 6-byte MAC fills 9 to 14, and up to 8 bytes fit
        // before index 17, which is written afterwards.
        for (int k1 = 0; k1 < deviceMacAddress.length; k1++) {
            ret[9 + k1] = deviceMacAddress[k1];
        }

        //设置报警类型
        if (newConditionItem.getSlText().contains(mCmdOption[0])) {
            // The alarm byte uses 1, 2 and 4 for the same three cases, unlike the 1, 2 and 3 in
            // index 4.
            ret[17] = 0x01;
        } else if (newConditionItem.getSlText().contains(mCmdOption[1])) {
            ret[17] = 0x02;
        } else {
            ret[17] = 0x04;
        }

        //设置完毕，生成新String
        newConditionItem.setDataStr(HexUtil.byte2HexString(ret));
    }

    private void onFinish(ArrayList<Lu_Condition_Item> newValidDevicesList) {
        // A null list shows the "device already added" toast and keeps this screen open.
        if(newValidDevicesList == null) {
            ShowToast("设备已添加");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("LU_CONTROL_CONDITION_SET",
                newValidDevicesList);
        // The updated list goes to the union-control screen, and this one is closed so back
        // navigation does not return here.
        startActivity(LuNewUnionControlActivity.class, bundle);
        this.finish();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
