/*
 * Lets the user build or edit a linked control made of trigger conditions and commands, stores it
 * on a gateway through SocketService, and reads the gateway's replies from "GW_DATA" EventBus
 * events in parseGwData. When the screen opens with an existing item, a background load reads
 * local devices and polls the gateway every 5 s for the condition and command totals.
 * mSendingRunnable then re-requests each entry until its reply marks it "FINISH" in mCondMap or
 * mCmdMap. Saving renumbers the entries, deletes the old control when editing (reply case 10),
 * creates a new one (case 9), then sends conditions one per acknowledgement (case 5) and
 * sub-commands the same way (case 6) before broadcasting and finishing. The flags isGetTotal and
 * isStopReceive, the IDs mCurrentID and mNewCreateID, and the 40 s timeout tie these phases
 * together.
 */
package com.alrevo.smarthome.unioncontrol.Activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.unioncontrol.Util.ByteUtil;
import com.alrevo.smarthome.unioncontrol.Util.CmdUtil;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.unioncontrol.Util.V;
import com.alrevo.smarthome.unioncontrol.adapter.AddCondComsRecycleAdapter;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.smarthome.unioncontrol.adapter.common.IItemClickView;
import com.alrevo.smarthome.unioncontrol.bean.LuParseByteArray;
import com.alrevo.smarthome.unioncontrol.bean.Lu_Combined_control_create_ack;
import com.alrevo.smarthome.unioncontrol.bean.Lu_Command_Item;
import com.alrevo.smarthome.unioncontrol.bean.Lu_Command_Subcmd;
import com.alrevo.smarthome.unioncontrol.bean.Lu_Condition_Item;
import com.alrevo.smarthome.unioncontrol.bean.Lu_combined_control_Item;
import com.alrevo.smarthome.unioncontrol.bean.Lu_command_warning;
import com.alrevo.smarthome.unioncontrol.bean.Lu_conditions_command_number;
import com.alrevo.smarthome.unioncontrol.bean.Lu_create_command_ack;
import com.alrevo.smarthome.unioncontrol.bean.Lu_create_condition_ack;
import com.alrevo.smarthome.unioncontrol.bean.Lu_del_combined_control;
import com.alrevo.smarthome.unioncontrol.bean.Lu_get_command_ack;
import com.alrevo.smarthome.unioncontrol.bean.Lu_get_condition_ack;
import com.alrevo.smarthome.unioncontrol.bean.Lu_get_condition_data_ack;
import com.alrevo.smarthome.unioncontrol.bean.Lu_get_condition_timer_ack;
import com.alrevo.smarthome.unioncontrol.view.DrawableMidTextView;
import com.alrevo.smarthome.unioncontrol.view.PageTitleBar;
import com.alrevo.smarthome.utils.DateUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Acts as the radio group's listener, which picks the condition-relation flag, and as the title
 * field's TextWatcher, which keeps mCurrentName current; initUI registers both.
 */
public class LuNewUnionControlActivity extends LuCommonActivity implements RadioGroup.OnCheckedChangeListener, TextWatcher {
    private static final String TAG = LuNewUnionControlActivity.class.getSimpleName();
    @BindView(R.id.tb_title_bar)
    PageTitleBar tbTitleBar;
    @BindView(R.id.dmt_condition)
    DrawableMidTextView dmtBtn;
    @BindView(R.id.dmt_control)
    DrawableMidTextView dmtBtn2;
    @BindView(R.id.rcv_condition)
    RecyclerView rcvCondition;
    @BindView(R.id.rcv_command)
    RecyclerView rcvCommand;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb_condition)
    RadioButton rbCondition;
    @BindView(R.id.rb_condition2)
    RadioButton rbCondition2;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.cp_cancel)
    TextView cpCancel;

    /**
     * Working copies of the conditions and commands. They are handed to the add and setup screens
     * as parcelable lists and replaced wholesale by the lists those screens send back through
     * onNewIntent.
     */
    private ArrayList<Lu_Condition_Item> mConditionsDataList = new ArrayList<>();
    private ArrayList<Lu_Command_Item> mCommandsDataList = new ArrayList<>();
    private AddCondComsRecycleAdapter<Lu_Condition_Item> mConditionRecyclerAdapter;
    private AddCondComsRecycleAdapter<Lu_Command_Item> mCommandRecyclerAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Flattened list of every command's data strings, rebuilt by initCommandsIndex on each save;
     * toSendCommand walks it by position and mSubCmdsNum holds its size.
     */
    private List<Lu_Command_Subcmd> mSubCommandList = new ArrayList<>();
    private int mSubCmdsNum;
    /**
     * mCurrentID is null for a new control and otherwise holds the gateway ID being edited or
     * deleted. mNewCreateID starts as the "0000" entry, is set to null on save, and is then set
     * from the create reply so that case 5 and case 6 acknowledgements can be matched against it.
     */
    private String mCurrentID, mNewCreateID;
    private String mCurrentName;
    /**
     * 1 means the condition list and 2 the command list; the value decides which list onNewIntent
     * refills and which list a confirmed delete removes from.
     */
    private int mOptionType = 1;
    /**
     * Both stay -1 until a save computes the list sizes, and the save stops unless both are above
     * zero.
     */
    private int mAllCndNums = -1, mAllCmdsNums = -1;
    /**
     * Holds either the third or the first protocol code, chosen by the radio group, and is sent as
     * the third field of the create command in launch.
     */
    private String mCondititonsRelativeFlag;
    private String[] mCommandType;
    /**
     * The status label arrays are indexed directly by an item's launch mode in the command
     * adapter. The type and device text and icon arrays are indexed by slot when items are rebuilt
     * from gateway replies. initXmlResData fills them on the loader thread.
     */
    private String[] mBuzzerStatus, mAcStatus, mIRBUZStatus, mSocketStatus, mPowerStatus, mIRStatus, mMsgSelectedStatus, mTypeText, mDeviceText;
    private TypedArray mTypeIcons, mDeviceIcon;
    private String type,mUserID;
    /**
     * LED-type devices from the local database; getLuCommandItem uses them to turn a
     * four-character net ID into the device's MAC.
     */
    private List<ONDev> mPowerDevList = new ArrayList<>();
    /**
     * Total number of steps for the progress bar, set in showSendingProgressbar and used as the
     * divisor for the percentage.
     */
    private int mNeedSendCmdNums;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainToggleEvent(EventBusEvent event) {
        // Runs on the main thread and handles only events flagged "GW_DATA"; their message is a
        // hex string that is turned into bytes for parseGwData.
        if (event.getFlag().equals("GW_DATA")) {
            String hexstring = event.getMsg();

            try {
                parseGwData(HexUtil.HexString2Bytes(hexstring));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When the type is the "all devices" string, returns the input list itself rather than a copy;
     * otherwise builds a new list of the devices whose type string equals it exactly.
     */
    private List<ONDev> getDrawerOndevList(String type, List<ONDev> drawerOndevList) {
        //Devices
        List<ONDev> mList = new ArrayList<>();
        if (getResources().getString(R.string.totaldev).equals(type)) {
            mList = drawerOndevList;
        } else {
            for (int i = 0; i < drawerOndevList.size(); i++) {
                ONDev model = drawerOndevList.get(i);
                if (model.getType().equals(type)) {
                    mList.add(model);
                }
            }
        }
        return mList;
    }

    /**
     * Drops entries that share an index and keeps the first, sorts the rest by ascending index,
     * then folds air-conditioner commands (device type 5) into groups of up to four. The argument
     * is the field list itself, so its contents are replaced in place.
     */
    private void formatCommandList(ArrayList<Lu_Command_Item> mCommandsDataList) {
        List<Lu_Command_Item> temp = new ArrayList<>();
        boolean repeat;
        for (int i = 0; i < mCommandsDataList.size(); i++) {
            repeat = false;
            // Scans what has been kept so far, so the first item seen for an index wins and any
            // later item with the same index is dropped.
            for (int j = 0; j < temp.size(); j++) {
                if (mCommandsDataList.get(i).getIndex() == temp.get(j).getIndex()) {
                    repeat = true;
                    break;
                }
            }
            if (!repeat) {
                temp.add(mCommandsDataList.get(i));
            }
        }
        // 归类排序
        Collections.sort(temp, new Comparator<Lu_Command_Item>() {
            public int compare(Lu_Command_Item arg0, Lu_Command_Item arg1) {
                // Orders by index, ascending.
                return arg0.getIndex() > arg1.getIndex() ? 1 : (arg0.getIndex() == arg1.getIndex() ? 0 : -1);
            }
        });

        // 更新list
        mCommandsDataList.clear();
        mCommandsDataList.addAll(temp);

        // 空调合并敏感信息
        Lu_Command_Item mLocalNewAcCmd = null;
        // count runs over type-5 items only and is not reset by other device types in between.
        // Example: five type-5 items at sorted indexes 3 to 7 give counts 1, 2, 3, 4 and then 5,
        // which wraps to 1. Items 4, 5 and 6 fold into item 3, and item 7 starts a new group.
        int count = 0;
        for (int i = 0; i < temp.size(); i++) {
            Lu_Command_Item acCmd = temp.get(i);
            if (acCmd.getDeviceType() == 5) {
                count++;
                //合并次数
                if (count > 4) {
                    count = 1;
                }
                if (count == 1) {
                    mLocalNewAcCmd = acCmd;
                } else {
                    // mLocalNewAcCmd is the group's first item and is still held in the field
                    // list. Appending the data strings and setting the humidity, anion or wind
                    // field (counts 2, 3 and 4) therefore updates the entry that will be
                    // displayed.
                    mLocalNewAcCmd.getDataStrList().addAll(acCmd.getDataStrList());
                    switch (count) {
                        case 1:
                            mLocalNewAcCmd.setLaunchMode(acCmd.getLaunchMode());
                            mLocalNewAcCmd.setAc_power(acCmd.getAc_power());
                            break;
                        case 2:
                            mLocalNewAcCmd.setAc_hum(acCmd.getAc_hum());
                            break;
                        case 3:
                            mLocalNewAcCmd.setAc_anion(acCmd.getAc_anion());
                            break;
                        case 4:
                            mLocalNewAcCmd.setAc_wind(acCmd.getAc_wind());
                            break;
                    }
                    mCommandsDataList.remove(acCmd);
                }
            }
        }
    }

    /**
     * Views inside the saving progress popup, looked up once in initProgressPopWindow.
     */
    private TextView pw_index, pw_ratio, pw_total;
    private ProgressBar pw_pb;

    /**
     * Volatile because the polling thread reads it while the main thread and the reply handling
     * clear it.
     */
    private volatile boolean isGetTotal;
    /**
     * Thread running mSendingRunnable. toSendCommands replaces it, and it is interrupted on popup
     * dismiss, timeout, a behavior-2 broadcast or destroy.
     */
    private Thread mSendThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. initUI must run before initData, because checking a radio button in
        // initData fires onCheckedChanged, which initUI registers. initData must also set
        // mCurrentID and isGetTotal before getDBDevicesList decides whether to load from the
        // gateway. Extras select the edit title; no extras select the new-control title.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lu_activity_add_union_control);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initReceiver(savedInstanceState);
        initUI();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            initBar("编辑联动控制");
            initData(bundle);
        } else {
            initBar("新建联动控制");
        }
        getDBDevicesList();
    }

    // 从数据库中获取设备列表信息
    private void getDBDevicesList() {
        // Does the database read, the user ID calculation and the resource loading off the main
        // thread, then switches to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // type has not been assigned yet when getDevData runs here, so the first load
                // reads every device; getDrawerOndevList then applies the LED filter.
                List<ONDev> mDrawerOndevList = getDevData();
                type = getString(R.string.LED);
                // This four-hex-digit sum of the remote account, upper-cased, is what launch sends
                // and what the case 9 reply must echo.
                mUserID = getUserID(SmartHomeApplication.remoteAccount).toUpperCase();
                mPowerDevList = getDrawerOndevList(type, mDrawerOndevList);
                // getLuCommandItem and getLuConditionItem index these arrays, so they are loaded
                // before the gateway requests below start.
                initXmlResData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only an edited control (mCurrentID set by initData) is loaded from the
                        // gateway; for a new control only the resources are loaded.
                        if (mCurrentID != null) {
                            showDialogLoading(getResources().getString(R.string.control_loading));
                            // Sends a fixed eight-byte frame once, before the totals polling
                            // begins.
                            SocketService.sendManyCommand(HexUtil.HexString2Bytes("F0F1F2F3F4F5F6F7"));
                            mTimeoutDownTimer.start();
                            (new Thread(new Runnable() {
                                public void run() {
                                    // Re-requests the totals every 5 s until the count reply (case
                                    // 2), a behavior-2 broadcast, the load timeout or destroy
                                    // clears isGetTotal.
                                    while (isGetTotal) {
                                        getTotalCmdNums(mCurrentID);
                                        try {
                                            Thread.sleep(5000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            })).start();
                        }
                    }
                });
            }
        }).start();
    }

    // Other related xml string array.
    private void initXmlResData() {
        // Three arrays read the same two-item resource and two read the same three-item resource;
        // each is indexed by launch mode in the command adapter.
        mBuzzerStatus = getResources().getStringArray(R.array.two_items);
        mAcStatus = getResources().getStringArray(R.array.two_items);
        mIRBUZStatus = getResources().getStringArray(R.array.two_items);
        mSocketStatus = getResources().getStringArray(R.array.three_items);
        mPowerStatus = getResources().getStringArray(R.array.three_items);
        mIRStatus = getResources().getStringArray(R.array.infr_items);
        mMsgSelectedStatus = getResources().getStringArray(R.array.warning_items);
        mTypeIcons = getResources().obtainTypedArray(R.array.condition_icons);
        mTypeText = getResources().getStringArray(R.array.condition_items);
        mDeviceIcon = getResources().obtainTypedArray(R.array.control_icons_option);
        mDeviceText = getResources().getStringArray(R.array.control_type_items);
    }

    /**
     * Reads the edited control from the extras and fills the name field and the relation radio
     * button. If the item is missing it returns early, which leaves the screen in create mode.
     */
    private void initData(Bundle bundle) {
        // 编辑的联动控制
        Lu_combined_control_Item lastItem = bundle.getParcelable("LU_UNION_CONTROL_ITRM");
        if (lastItem == null) {
            ToastUtil.showLog(TAG, "lastItem == null");
            return;
        }
        mCurrentID = lastItem.getControlId();
        mCurrentName = lastItem.getName().trim();

        int result_mode = lastItem.getMode();
        // Mode 1 checks the group's first child; any other mode m checks child m + 1, so mode 0
        // checks the second child. The check fires onCheckedChanged, which sets
        // mCondititonsRelativeFlag.
        if (result_mode == 1) {
            ((RadioButton) rg.getChildAt(result_mode - 1)).setChecked(true);

        } else {
            ((RadioButton) rg.getChildAt(result_mode + 1)).setChecked(true);
        }
        // Setting the text triggers onTextChanged, which stores the trimmed name again; the cursor
        // is then moved to the end.
        etTitle.setText(mCurrentName);
        etTitle.setSelection(mCurrentName.length());
        ivClear.setVisibility(View.VISIBLE);
        // Lets the polling loop started by getDBDevicesList keep requesting totals.
        isGetTotal = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Lists coming back from the add and setup screens arrive here. mOptionType, set before
        // those screens were launched, says which key to read, and the returned list replaces the
        // whole local list.
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (mOptionType == 1) {
                ArrayList<Lu_Condition_Item> mTempList = bundle.getParcelableArrayList("LU_CONTROL_CONDITION_SET");
                mConditionsDataList.clear();
                mConditionsDataList.addAll(mTempList);
                rcvCondition.setVisibility(View.VISIBLE);
                mConditionRecyclerAdapter.replaceAll(mConditionsDataList);
            } else if (mOptionType == 2) {
                ArrayList<Lu_Command_Item> mTempList = bundle.getParcelableArrayList("LU_CONTROL_COMMAND_SET");
                mCommandsDataList.clear();
                mCommandsDataList.addAll(mTempList);
                rcvCommand.setVisibility(View.VISIBLE);
                mCommandRecyclerAdapter.replaceAll(mCommandsDataList);
            }
        }
    }

    private PopupWindow mPopupWindow;
    private OnActivityReceiver mOnActivityReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    private String strtab, strtitle;
    //app内部数据库
    private SmartHomeDAO dao;


    /**
     * Builds the progress popup, the protocol code table and both adapters, and wires up the
     * listeners.
     */
    private void initUI() {

        tbTitleBar.setBtnText("保存");
        initProgressPopWindow();    // progress PopupWindow

        strtab = "devin";
        strtitle = getString(R.string.ondev);
        dao = new SmartHomeDAO(this);
        // command codes of the union control protocol
        mCommandType = new String[]{
                "01",
                "02",
                "03",
                "05",
                "06",
                "09",
                "0A",
                "0000",
                "04",
                "FINISH"
        };
        // A copy of the "0000" code. The save listener compares against it to tell "nothing
        // created yet" apart from a gateway-issued ID.
        mNewCreateID = new String(mCommandType[7]);
        // Default relation flag, matching the rb_condition branch of onCheckedChanged.
        mCondititonsRelativeFlag = mCommandType[2];

        // The device type picks which text getter fills the condition line. Device type 1 splits
        // further by condition type 1 to 4, type 9 also swaps the title, and every other device
        // type, timer conditions included, shows the timer text.
        mConditionRecyclerAdapter = new AddCondComsRecycleAdapter<Lu_Condition_Item>(this, R.layout.lu_item_control_condition_rv) {
            @Override
            public void bindView(CommonAdapterHelper helper, Lu_Condition_Item item, int position, int count) {
                int type = item.getType();
                int devicesType = item.getDevicesType();
                helper.setImageResource(R.id.iv, item.getTypeImg());
                helper.setText(R.id.tv_title, item.getTypeText());
                if (devicesType == 1) {
                    if (type == 1) {
                        helper.setText(R.id.tv_condition, item.getTempText());
                    } else if (type == 2) {
                        helper.setText(R.id.tv_condition, item.getHumText());
                    } else if (type == 3) {
                        helper.setText(R.id.tv_condition, item.getFormText());
                    } else if (type == 4) {
                        helper.setText(R.id.tv_condition, item.getPmText());
                    }
                } else if (devicesType == 2) {
                    helper.setText(R.id.tv_condition, item.getPlaneText());
                } else if (devicesType == 3) {
                    helper.setText(R.id.tv_condition, item.getInfrText());
                } else if (devicesType == 10) {
                    helper.setText(R.id.tv_condition, item.getSlText());
                } else if (devicesType == 9) {
                    helper.setText(R.id.tv_title, getResources().getString(R.string.IRC2));
                    helper.setText(R.id.tv_condition, item.getIr2Text());
                } else {
                    helper.setText(R.id.tv_condition, item.getTimerText());
                }
            }
        };

        // The command list gets mLinearLayoutManager and the condition list gets its own instance,
        // because a RecyclerView layout manager can be attached to only one list.
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        rcvCondition.setLayoutManager(new LinearLayoutManager(this));
        rcvCondition.setHasFixedSize(true);
        rcvCondition.setAdapter(mConditionRecyclerAdapter);
        mConditionRecyclerAdapter.setOnItemClickListener(new IItemClickView() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View v, Object o, int position) {
                // 跳转到条件设置
                setOptionType(1);
                Bundle bundle = new Bundle();
                bundle.putInt("LU_CONTROL_POSITION", position);
                bundle.putParcelable("LU_CONTROL_CONDITION_ITEM", mConditionsDataList.get(position));
                bundle.putParcelableArrayList("LU_CONTROL_CONDITION_SET", mConditionsDataList);
                // Condition types 0 to 4 open the scale setup screen, so timer conditions (type 0)
                // go there too. Types 5 and 6 open the switch screen, 7 the lock screen and 8 the
                // Ir2 screen; any other type opens nothing.
                if (mConditionsDataList.get(position).getType() <= 4) {
                    // 环境监测设备
                    startActivity(LuScaleSetupActivity.class, bundle);
                } else if (mConditionsDataList.get(position).getType() <= 6) {
                    // 人体感应设备
                    startActivity(LuSwitchSetupActivity.class, bundle);
                } else if (mConditionsDataList.get(position).getType() == 7) {
                    // 智能门锁设备
                    startActivity(LuSmartLockSetupActivity.class, bundle);
                } else if (mConditionsDataList.get(position).getType() == 8) {
                    // 人体感应2代
                    startActivity(LuIr2SetupActivity.class, bundle);
                }
            }
        });
        mConditionRecyclerAdapter.setCallBack(new AddCondComsRecycleAdapter.CallBack() {
            @Override
            public void onDelClickListener(View view, int position) {
                setOptionType(1);
                showDelDialog(mOptionType, position, getResources().getString(R.string.control_del_tirgger));
            }
        });
        // The item's launch mode indexes the status array for its device type. For device type 1
        // the line shows either the warning text (command type 5) or the delay in hours (command
        // type 6); other device types not listed keep only the ID line.
        mCommandRecyclerAdapter = new AddCondComsRecycleAdapter<Lu_Command_Item>(this, R.layout.lu_item_control_execute_rv) {
            @Override
            public void bindView(CommonAdapterHelper helper, Lu_Command_Item item, int position, int count) {
                helper.setImageResource(R.id.iv, item.getDeviceIcon());
                helper.setText(R.id.tv_id, item.getDeviceId());
                switch (item.getDeviceType()) {
                    case 1:

                        if (item.getCommandType() == 5) {
                            helper.setText(R.id.tv_id, item.getWarning_msg());
                            helper.setText(R.id.tv_condition, mMsgSelectedStatus[item.getLaunchMode()]);
                        } else if (item.getCommandType() == 6) {
                            helper.setText(R.id.tv_id, DateUtil.second2Hour(item.getDelayTime()));
                            helper.setText(R.id.tv_condition, getResources().getString(R.string.control_delay));
                        }
                        break;
                    case 3:    // 红外控制设备编号
                        helper.setText(R.id.tv_condition, mIRStatus[item.getLaunchMode()]);
                        break;
                    case 4:      // 电量监测设备编号
                        helper.setText(R.id.tv_condition, mPowerStatus[item.getLaunchMode()]);
                        break;
                    case 5:    // 空调设备编号
                        helper.setText(R.id.tv_condition, mAcStatus[item.getLaunchMode()]);
                        break;
                    case 6:    // 蜂鸣器设备编号
                        helper.setText(R.id.tv_condition, mBuzzerStatus[item.getLaunchMode()]);
                        break;
                    case 7:    // 智能插座设备编号
                        helper.setText(R.id.tv_condition, mSocketStatus[item.getLaunchMode()]);
                        break;
                    case 8:    // 红外控制设备编号2
                        helper.setText(R.id.tv_condition, mIRBUZStatus[item.getLaunchMode()]);
                        break;
                }
            }
        };
        rcvCommand.setLayoutManager(mLinearLayoutManager);
        rcvCommand.setHasFixedSize(true);
        rcvCommand.setAdapter(mCommandRecyclerAdapter);
        mCommandRecyclerAdapter.setOnItemClickListener(new IItemClickView() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View v, Object o, int position) {

            }
        });
        mCommandRecyclerAdapter.setCallBack(new AddCondComsRecycleAdapter.CallBack() {
            @Override
            public void onDelClickListener(View view, int position) {
                setOptionType(2);
                showDelDialog(mOptionType, position, getResources().getString(R.string.control_del_instruct));
            }
        });

        rg.setOnCheckedChangeListener(this);
        etTitle.addTextChangedListener(this);
        tbTitleBar.setRightTtitleClickListener(mSaveClickListener);
        // 拦截回车键
        etTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
            }
        });
    }

    private View.OnClickListener mSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Renumbers both lists first so the counts used by the checks below are current, then
            // checks the name, its byte length and that both lists are non-empty before starting
            // the send sequence.
            hideSoftKeyboard();
            initCommandsIndex();
            initConditionsIndex();
            if (TextUtils.isEmpty(mCurrentName)) {
                ShowToast(getResources().getString(R.string.control_tip));
                return;
            }
            // launch copies the name into a 30-byte buffer, so a longer name is refused. For
            // example, ten three-byte UTF-8 characters (30 bytes) pass and eleven (33 bytes) do
            // not.
            if (mCurrentName.getBytes().length > 30) {
                ShowToast(getResources().getString(R.string.control_tip2));
                return;
            }
            // Both a condition and a command are required; the empty branch is the accepted case.
            if ((mAllCndNums > 0) && (mAllCmdsNums > 0)) {
            } else {
                ShowToast(getResources().getString(R.string.control_tip3));
                return;
            }
            // If an earlier save on this screen got an ID from the gateway, that ID becomes
            // mCurrentID, so this save deletes and recreates it. A null or "0000" value leaves
            // mCurrentID as it is.
            if (mNewCreateID == null) {
            } else if (mNewCreateID.equals(mCommandType[7])) {

            } else {
                mCurrentID = new String(mNewCreateID);
            }

            // Case 5 and case 6 acknowledgements are ignored while mNewCreateID is null, which
            // lasts until the case 9 reply sets a new ID.
            mNewCreateID = null;

            // Reopens parseGwData, which loading or an earlier dismiss had closed.
            isStopReceive = false;
            // After 300 ms, a new control shows the progress bar without a delete step and calls
            // launch. An edited control adds one step for the deletion and calls toDel, whose case
            // 10 reply then calls launch.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    if (mCurrentID == null) {
                        showSendingProgressbar(0);   //hide delete step
                        launch();
                    } else {
                        showSendingProgressbar(1);
                        toDel();
                    }
                }
            }, 300);
        }
    };

    @OnClick({R.id.dmt_condition, R.id.dmt_control, R.id.iv_clear})
    public void onViewClicked(View view) {
        // The condition and command buttons record mOptionType before opening the add screens, so
        // onNewIntent knows which list is coming back.
        switch (view.getId()) {
            case R.id.iv_clear:
                etTitle.setText("");
                break;
            case R.id.dmt_condition:
                setOptionType(1);
                Bundle mBundle = new Bundle();
                mBundle.putParcelableArrayList("LU_CONTROL_CONDITION_SET", mConditionsDataList);
                startActivity(LuAddConditionActivity.class, mBundle);
                break;
            case R.id.dmt_control:
                setOptionType(2);
                Bundle extras = new Bundle();
                extras.putParcelableArrayList("LU_CONTROL_COMMAND_SET", mCommandsDataList);
                startActivity(LuAddControlListActivity.class, extras);
                break;
        }
    }

    private void setOptionType(int type) {
        mOptionType = type;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb_condition selects the third protocol code and rb_condition2 the first as the relation
        // flag that launch sends.
        if (checkedId == R.id.rb_condition) {

            mCondititonsRelativeFlag = mCommandType[2];
        } else if (checkedId == R.id.rb_condition2) {

            mCondititonsRelativeFlag = mCommandType[0];
        }
    }

    private void launch() {
        // Builds the create command from five hex fields: the sixth protocol code, the "0000" ID,
        // the relation flag, the name zero-padded to 30 bytes (60 hex characters) and the user ID.
        // The reply is handled as case 9.
        byte[] bmp = new byte[30];
        // Uses the platform default charset, like the 30-byte check in the save listener, so a
        // name that passed that check fits the buffer.
        byte[] b2 = mCurrentName.trim().getBytes();
        for (int i = 0; i < b2.length; i++)
            bmp[i] = b2[i];
        String[] toS = new String[5];
        toS[0] = mCommandType[5];
        toS[1] = mCommandType[7];
        toS[2] = mCondititonsRelativeFlag;
        toS[3] = HexUtil.byte2HexString(bmp);
        toS[4] = mUserID;
        SocketService.sendManyCommand(HexUtil.HexString2Bytes(CmdUtil.toUCCmd(toS)));
    }

    /**
     * Sums the account's UTF-8 bytes as unsigned values and formats the sum as exactly four hex
     * digits, left-padding short results and keeping the last four digits of longer ones. Example:
     * "ab" sums to 97 + 98 = 195, hex "c3", giving "00c3"; a sum of 70000 is hex "11170", giving
     * "1170". It returns null only if UTF-8 is unsupported.
     */
    private String getUserID(String cl) {
        String userID = null;
        byte[] bit;
        int sum = 0;
        try {
            bit = cl.getBytes("UTF-8");
            for (int i = 0; i < bit.length; i++) {
                sum += (bit[i] & 0xff);
            }
            String sBackString = Integer.toHexString(sum);
            switch (sBackString.length()) {
                case 1:
                    userID = "000" + sBackString;
                    break;
                case 2:
                    userID = "00" + sBackString;
                    break;
                case 3:
                    userID = "0" + sBackString;
                    break;
                default:
                    userID = sBackString.substring(sBackString.length() - 4, sBackString.length());
                    break;

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return userID;
    }

    private void toDel() {
        // Sends the delete command (seventh code) for mCurrentID; case 10 handles the reply.
        SocketService.sendManyCommand(HexUtil.HexString2Bytes(CmdUtil.toUCCmd(mCommandType[6], mCurrentID)));
    }

    private void toSendCondition(int index) {
        // index is a zero-based position in mConditionsDataList. The data string is sent under
        // mNewCreateID, and the index in the case 5 reply chooses the next position.
        Lu_Condition_Item bean = mConditionsDataList.get(index);
        SocketService.sendManyCommand(HexUtil.HexString2Bytes(CmdUtil.toUCCmd(mCommandType[3], mNewCreateID, bean.getDataStr())));
    }

    private void toSendCommand(int index) {
        // Works like toSendCondition, but over the flattened sub-command list; case 6 handles the
        // reply.
        Lu_Command_Subcmd bean = mSubCommandList.get(index);
        SocketService.sendManyCommand(HexUtil.HexString2Bytes(CmdUtil.toUCCmd(mCommandType[4], mNewCreateID, bean.getCmdStr())));
    }

    public void showDelDialog(final int type, final int position, String message) {
        // Type 1 deletes from the condition list and type 2 from the command list, and only when
        // the positive button is pressed.
        AlertDialog.Builder mDialog = new AlertDialog.Builder(this);
        mDialog.setTitle(getResources().getString(R.string.control_title));
        mDialog.setMessage(message);
        mDialog.setNegativeButton(getResources().getString(R.string.control_cancel), null);
        mDialog.setPositiveButton(getResources().getString(R.string.control_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (type == 1) {
                    delConditionItem(position);
                } else if (type == 2) {
                    delCommandItem(position);
                }
            }
        });
        mDialog.show();
    }

    private void delConditionItem(int position) {
        // Removes the entry from both the list and the adapter, then shifts the indexes through
        // toArrangeConditionList.
        mConditionsDataList.remove(position);   // 删除集合中保存的数据

        mConditionRecyclerAdapter.remove(position);   // 删除适配器中对应的数据
        toArrangeConditionList(mConditionsDataList);
    }

    private List<ONDev> getDevData() {
        List<SmartComponentInfo> l = new ArrayList<>();
        // initUI sets strtitle to the ondev string, so the first branch applies. An empty type
        // loads all devices ordered by visibility, type and name; a set type loads only that type.
        // The result is converted to ONDev objects.
        if (strtitle.equals(getString(R.string.ondev))) {
            if (StringUtils.isEmpty(type)){
                //取出所有的设备,排序
                l.addAll(SmartComponentInfoDbUtil.findAllOrder("isvisible DESC, type COLLATE LOCALIZED, name COLLATE LOCALIZED"));
            } else {
                //取出是该类型的设备,排序
                l.addAll(SmartComponentInfoDbUtil.findByTypeOrderByGwId(type,"isvisible DESC, type ASC , name COLLATE LOCALIZED"));

            }
        } else {
            l.addAll(SmartComponentInfoDbUtil.findByTypeOrderByGwId(getResources().getString(R.string.LED), "isvisible DESC, name COLLATE LOCALIZED"));
        }

        //返回所有满足条件的设备的数据
        return SmartComponentInfoDbUtil.smarts2Ondevs(l);
    }

    private void delCommandItem(int position) {
        mCommandsDataList.remove(position);   // 删除集合中保存的数据
        mCommandRecyclerAdapter.remove(position);   // 删除适配器中对应的数据
        toArrangeCommandList(mCommandsDataList);
    }

    private void toArrangeConditionList(List<Lu_Condition_Item> list) {

        // Decrements the index of every remaining item that has a control ID and a non-negative
        // index, whatever its position. For example, remaining indexes 1 and 3 become 0 and 2, and
        // an index of 0 becomes -1. Items without a control ID are left unchanged.
        int size = list.size();
        Lu_Condition_Item optionItem;
        for (int i = 0; i < size; i++) {

            optionItem = list.get(i);
            if (TextUtils.isEmpty(optionItem.getControlId())) {
                continue;
            }
            if (optionItem.getIndex() >= 0) {
                optionItem.setIndex((optionItem.getIndex() - 1));
            }
        }
    }

    private void toArrangeCommandList(List<Lu_Command_Item> list) {

        // Applies the same index shift to the commands.
        int size = list.size();
        Lu_Command_Item optionItem;
        for (int i = 0; i < size; i++) {

            optionItem = list.get(i);
            if (TextUtils.isEmpty(optionItem.getControlId())) {
                continue;
            }
            if (optionItem.getIndex() >= 0) {
                optionItem.setIndex((optionItem.getIndex() - 1));
            }
        }
    }

    private void initConditionsIndex() {
        // Records the condition count and zeroes the first two bytes of each condition's data
        // string, so "0003…" becomes "0000…". Each string must hold at least two bytes.
        mAllCndNums = mConditionsDataList.size();
        Lu_Condition_Item mCndBean;
        byte[] a1;
        for (int i = 0; i < mAllCndNums; i++) {
            mCndBean = mConditionsDataList.get(i);
            a1 = HexUtil.HexString2Bytes(mCndBean.getDataStr());
            // 重新编号
            a1[0] = 0x00;
            a1[1] = 0x00;
            mCndBean.setDataStr(HexUtil.byte2HexString(a1));
        }
    }

    private void initCommandsIndex() {
        // Flattens every command's data strings into mSubCommandList in list order. It zeroes
        // bytes 0 and 1, writes a running zero-based counter into byte 4, and writes the edited
        // strings back into the command. Example: commands with 1 and 3 strings get byte 4 values
        // 0, then 1, 2, 3. The byte cast keeps only the low eight bits, so a counter of 256
        // becomes 0. Each string must hold at least five bytes.
        mAllCmdsNums = mCommandsDataList.size();
        mSubCommandList.clear();

        Lu_Command_Item mCmdBean;
        Lu_Command_Subcmd mSubCmdBean;
        List<String> mCmdStrList;
        byte[] a1;
        int index = 0, size2 = 0;
        for (int i = 0; i < mAllCmdsNums; i++) {
            mCmdBean = mCommandsDataList.get(i);
            //关联的子命令执行数量
            mCmdStrList = mCmdBean.getDataStrList();
            size2 = mCmdStrList.size();
            for (int j = 0; j < size2; j++) {
                mSubCmdBean = new Lu_Command_Subcmd();
                a1 = HexUtil.HexString2Bytes(mCmdStrList.get(j));
                // 重新编号
                a1[0] = 0x00;
                a1[1] = 0x00;
                a1[4] = (byte) index;
                mCmdStrList.set(j, HexUtil.byte2HexString(a1));
                mSubCmdBean.setCmdStr(mCmdStrList.get(j));
                mSubCommandList.add(mSubCmdBean);
                index++;
            }
        }
        mSubCmdsNum = mSubCommandList.size();
    }

    private void getTotalCmdNums(String controlId) {
        // Asks the gateway for a control's totals using the second protocol code; the reply is
        // handled as case 2.
        SocketService.sendManyCommand(HexUtil.HexString2Bytes(CmdUtil.toUCCmd(mCommandType[1], controlId)));
    }

    /**
     * Message codes for mHandler; 100 is used separately for progress updates.
     */
    private static final int LU_COMMAND_CREATE_SUCCESS = 201;
    private static final int LU_COMMAND_EXECUTE_SUCCESS = 202;
    private static final int LU_COMMAND_CONDITION_DEL = 203;

    private void sendProgressHandler(int index) {
        // Posts a progress update to the main thread. The percentage is truncated: step 3 of 7
        // gives 3 / 7 × 100 = 42.8…, shown as 42.
        Message msg = Message.obtain();
        msg.what = 100;
        msg.arg1 = index;
        msg.arg2 = (int) ((float) index / mNeedSendCmdNums * 100);
        // 进度条
        mHandler.sendMessage(msg);
    }

    private void showSendingProgressbar(int extraNum) {
        // The step total is one create step, plus extraNum (1 when a delete comes first), plus the
        // condition count, plus the sub-command count. Editing with 2 conditions and 3
        // sub-commands gives 1 + 1 + 2 + 3 = 7. mProgress restarts at 1 and each acknowledgement
        // pre-increments it.
        mNeedSendCmdNums = 1 + (extraNum) + (mAllCndNums) + (mSubCmdsNum);
        pw_pb.setProgress(0);
        pw_index.setText(String.valueOf(0));
        pw_ratio.setText(String.valueOf(0));
        pw_total.setText(String.valueOf(mNeedSendCmdNums));
        pw_pb.setMax(mNeedSendCmdNums);
        mProgress = 1;

        // Dims the window to 0.8 alpha while the popup shows; the popup's dismiss listener
        // restores it.
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        mLayoutParams.alpha = 0.8f;
        getWindow().setAttributes(mLayoutParams);
        mPopupWindow.setAnimationStyle(R.style.popup_TranslateAnim);
        mPopupWindow.showAtLocation(tbTitleBar, Gravity.BOTTOM, 0, 0);
    }

    private void dismissSendingProgressbar(String str) {
        // Acts only while the popup is showing; the toast and the dismissal are queued on mHandler
        // as a LU_COMMAND_CONDITION_DEL message.
        if (mPopupWindow != null) {
            mPopupWindow.setFocusable(true);
            if (mPopupWindow.isShowing()) {
                Message msg = Message.obtain();
                msg.what = LU_COMMAND_CONDITION_DEL;
                msg.obj = str;
                mHandler.sendMessage(msg);
            }
        }
    }

    private void initProgressPopWindow() {
        // Builds the popup once. Its dismiss listener closes reply handling, interrupts the send
        // thread and restores the window alpha, so any dismissal ends a save in progress.
        if (mPopupWindow != null) {
        } else {
            View contentView = getLayoutInflater().inflate(R.layout.lu_item_dialog_pop_bottom, null);
            // 设置标题
            ((TextView) V.f(contentView, R.id.tv_title)).setText(getResources().getString(R.string.control_tip9));
            // 设置进度条
            pw_pb = (ProgressBar) V.f(contentView, R.id.pb_h);
            pw_ratio = (TextView) V.f(contentView, R.id.tv_ratio);
            pw_index = (TextView) V.f(contentView, R.id.tv_index);
            pw_total = (TextView) V.f(contentView, R.id.tv_capacity);

            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());

            mPopupWindow.update();
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isStopReceive = true;
                    interruptSendThread();
                    WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
                    mLayoutParams.alpha = 1f;
                    getWindow().setAttributes(mLayoutParams);
                }
            });
        }
    }

    private void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(etTitle.getWindowToken(), 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps mCurrentName equal to the trimmed title on every edit and shows the clear icon
        // only when it is non-empty.
        mCurrentName = s.toString().trim();
        if (TextUtils.isEmpty(mCurrentName)) {
            ivClear.setVisibility(View.GONE);
        } else {
            ivClear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Puts a 40 s limit on loading an edited control. getDBDevicesList starts it, and it is
     * cancelled when the command phase finishes or the screen is destroyed. On expiry it stops
     * polling, reply handling and the send thread, then shows a timeout toast.
     */
    private CountDownTimer mTimeoutDownTimer = new CountDownTimer(40000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            isGetTotal = false;
            isStopReceive = true;
            interruptSendThread();
            dismissDialogLoading();
            ShowToast("加载超时");
        }
    };
    /**
     * When true, parseGwData returns at once. It defaults to false, so replies are processed
     * during loading. It becomes true when loading's command phase finishes, on timeout, on
     * dismissal or on a behavior-2 broadcast, and false again when a save starts.
     */
    private boolean isStopReceive;

    private boolean toCompareNew(String i) {
        // Both comparisons return false for a null ID instead of throwing.
        if (i == null)
            return false;
        return i.equals(mNewCreateID);
    }

    private boolean toCompareOld(String i) {
        if (i == null)
            return false;
        return i.equals(mCurrentID);
    }

    /**
     * Works in two phases. First it keeps resending every condition request still pending in
     * mCondMap until all entries read "FINISH", then posts LU_COMMAND_CREATE_SUCCESS. Then it does
     * the same for mCmdMap and posts LU_COMMAND_EXECUTE_SUCCESS. It stops on interrupt or once the
     * activity is destroyed.
     */
    private Runnable mSendingRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                while (!Thread.currentThread().isInterrupted() && !isDestroyed()) {

                    // index starts at 1 and grows once per entry, so index - 1 equals the number
                    // of entries. Three entries with two finished give result 2 against 3, so
                    // another pass follows. An empty map counts as finished at once.
                    int index = 1;
                    int result = 0;
                    String str;
                    Iterator iter = mCondMap.keySet().iterator();
                    while (iter.hasNext()) {
                        Integer keyValue = (Integer) iter.next();
                        str = mCondMap.get(keyValue);
                        index++;
                        if (str.equals(mCommandType[9])) {
                            result++;
                        } else {
                            // Each pending request is resent with a 500 ms pause. An interrupt
                            // during the sleep raises InterruptedException, which ends the thread.
                            SocketService.sendManyCommand(HexUtil.HexString2Bytes(str));
                            Thread.sleep(500);
                        }
                    }
                    if (result == index - 1) {
                        mHandler.sendEmptyMessage(LU_COMMAND_CREATE_SUCCESS);
                        break;
                    }
                }

                while (!Thread.currentThread().isInterrupted() && !isDestroyed()) {
                    int index = 1;
                    int result = 0;
                    String str;
                    Iterator iter = mCmdMap.keySet().iterator();
                    while (iter.hasNext()) {
                        Integer keyValue = (Integer) iter.next();
                        str = mCmdMap.get(keyValue);
                        index++;
                        if (str.equals(mCommandType[9])) {
                            result++;
                        } else {
                            Thread.sleep(500);
                            SocketService.sendManyCommand(HexUtil.HexString2Bytes(str));
                        }
                    }
                    if (result == index - 1) {
                        mHandler.sendEmptyMessage(LU_COMMAND_EXECUTE_SUCCESS);
                        break;
                    }
                }
            } catch (InterruptedException e) {
                Log.e("TAG", "mSendingRunnable--InterruptedException");
                return;
            }
        }
    };
    private int mProgress;

    /**
     * Created on the main thread, so its messages are handled there. It carries the progress,
     * toast-and-dismiss and load-finished messages posted by the reply and sending code.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case LU_COMMAND_CREATE_SUCCESS:
                    // All conditions of the edited control have been read, so the list is shown.
                    mConditionRecyclerAdapter.replaceAll(mConditionsDataList);
                    break;
                case 100:
                    int index = msg.arg1;
                    int ratio = msg.arg2;
                    pw_pb.setProgress(index);
                    pw_index.setText(String.valueOf(index));
                    pw_ratio.setText(String.valueOf(ratio));
                    break;
                case LU_COMMAND_EXECUTE_SUCCESS:
                    // All commands have been read: stops the timeout, closes reply handling,
                    // merges air-conditioner entries with formatCommandList and shows the list.
                    mTimeoutDownTimer.cancel();
                    isStopReceive = true;
                    formatCommandList(mCommandsDataList);
                    mCommandRecyclerAdapter.replaceAll(mCommandsDataList);
                    dismissDialogLoading();
                    break;
                case LU_COMMAND_CONDITION_DEL:
                    String str = (String) msg.obj;
                    ShowToast(str);
                    mPopupWindow.dismiss();
                    break;
            }
        }
    };
    /**
     * Listens on the same action that onFinish broadcasts. Only behavior 2 is acted on, so this
     * screen's own behavior-1 broadcast is ignored here.
     */
    private class OnActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int behavior = intent.getIntExtra("behavior", 0);
            if (behavior == 2) {
                isGetTotal = false;
                isStopReceive = true;
                interruptSendThread();
                dismissDialogLoading();
            }
        }
    }
    /**
     * Keyed by the 1-based entry index. Each value is either the hex request to resend or "FINISH"
     * once the gateway's reply has been stored. They are concurrent maps because mSendingRunnable
     * iterates them while replies update them.
     */
    private ConcurrentHashMap<Integer, String> mCondMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, String> mCmdMap = new ConcurrentHashMap<>();

    private synchronized void parseGwData(byte[] data) throws JSONException {
        // Handles only frames longer than 31 bytes whose byte 5 is 49. The payload is copied from
        // byte 27 and stops 4 bytes before the end; a 40-byte frame yields a 9-byte payload from
        // bytes 27 to 35. The payload's first byte selects the reply kind.
        if (isStopReceive)
            return;
        if (data == null || data.length <= 31)
            return;
        if (data[5] != 49)
            return;
        int length = data.length - 31;
        byte[] payload = new byte[length];
        System.arraycopy(data, 27, payload, 0, length);
        Gson gson = new Gson();
        switch (payload[0]) {

            // 条件总数返回
            case 2:
                // Totals reply, ignored unless it names mCurrentID. It stops polling. When both
                // totals are zero only the loading dialog is closed; otherwise the per-entry
                // requests are built and sent.
                String objConditionCmd = LuParseByteArray.getInstance().parseControlItemDetail(payload);
                Lu_conditions_command_number mTotalConditionCommand = gson.fromJson(objConditionCmd, Lu_conditions_command_number.class);
                if (toCompareOld(mTotalConditionCommand.getControlId())) {
                    Log.e("TAG", "获取条件及指令总数数返回");
                    isGetTotal = false;
                    int condNums = mTotalConditionCommand.getConditionsNumber();
                    int cmdNums = mTotalConditionCommand.getCommandNumber();
                    if (condNums == 0 && cmdNums == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialogLoading();
                            }
                        });
                    } else {
                        // 发送当前条件以及指令详细信息
                        toSendCommands(condNums, cmdNums);
                    }
                }
                break;
            case 3:
                // 条件详细设置返回
                String objConditionDetail = LuParseByteArray.getInstance().parseConditionAckLu(payload);
                // A condition detail reply for mCurrentID with a positive index is rebuilt into a
                // display item and marked finished in mCondMap by handleCondList.
                Lu_get_condition_ack mConditionAckBean = gson.fromJson(objConditionDetail, Lu_get_condition_ack.class);
                if (toCompareOld(mConditionAckBean.getControlId()) && mConditionAckBean.getIndex() > 0) {
                    Log.e("TAG", "条件详细返回");
                    // 处理Condition
                    Lu_Condition_Item mConditionItem = getLuConditionItem(mConditionAckBean);
                    handleCondList(mConditionItem);
                }
                break;
            case 4:
                // 指令详细设置返回
                String objCommandDetail = LuParseByteArray.getInstance().parseCommandAckLu(payload);
                // Command detail replies are handled the same way, through handleCmdList.
                Lu_get_command_ack mCommandAckBean = gson.fromJson(objCommandDetail, Lu_get_command_ack.class);
                if (toCompareOld(mCommandAckBean.getControlId()) && mCommandAckBean.getIndex() > 0) {
                    Log.e("TAG", "指令详细返回");
                    Lu_Command_Item mCommandItem = getLuCommandItem(mCommandAckBean);
                    handleCmdList(mCommandItem, mCommandAckBean);
                }
                break;
            case 5:
                // 创建联动控制条件返回:status;userID;controlID;Index;
                String objTriggerStr = LuParseByteArray.getInstance().parseTriggerLu(payload);
                // Condition-stored acknowledgement. It is skipped until case 9 has set
                // mNewCreateID, and a reply for a different ID ends the save with a failure.
                Lu_create_condition_ack mCreateCondition = gson.fromJson(objTriggerStr, Lu_create_condition_ack.class);
                if (mNewCreateID != null) {
                    if (toCompareNew(mCreateCondition.getControlId())) {
                        if (mCreateCondition.getIndex() > 0) {
                            // 进度条返回
                            sendProgressHandler(++mProgress);
                            // The acknowledged index also serves as the next zero-based position.
                            // With 2 conditions, index 1 sends condition 1 and index 2 moves on to
                            // sub-command 0.
                            if (mCreateCondition.getIndex() < (mAllCndNums)) {
                                toSendCondition(mCreateCondition.getIndex());
                            } else {
                                toSendCommand(0);
                            }
                        } else {
                            // An index of zero ends the save with the "full" failure message.
                            dismissSendingProgressbar(getResources().getString(R.string.control_save_failure_full));
                        }
                    } else {
                        dismissSendingProgressbar(getResources().getString(R.string.control_save_failure));
                        return;
                    }
                }
                break;
            case 6:
                String objExecuteStr = LuParseByteArray.getInstance().parseExecutedLu(payload);
                Lu_create_command_ack mCreateCommand = gson.fromJson(objExecuteStr, Lu_create_command_ack.class);
                if (mNewCreateID != null) {
                    if (toCompareNew(mCreateCommand.getControlId())) {
                        if (mCreateCommand.getIndex() > 0) {
                            // 进度条返回
                            sendProgressHandler(++mProgress);
                            // Once the acknowledged index reaches the sub-command count the
                            // control is complete, and onFinish(1) broadcasts the result and
                            // closes the screen.
                            if (mCreateCommand.getIndex() < (mSubCmdsNum)) {
                                toSendCommand(mCreateCommand.getIndex());
                            } else {
                                onFinish(1);
                            }
                        } else {
                            dismissSendingProgressbar(getResources().getString(R.string.control_save_failure_full));
                        }
                    } else {
                        dismissSendingProgressbar(getResources().getString(R.string.control_save_failure));
                        return;
                    }
                }
                break;
            case 9:
                // Create reply, matched on the user ID that launch sent rather than on a control
                // ID. On success the returned ID becomes mNewCreateID and the first condition is
                // sent.
                String objCreate = LuParseByteArray.getInstance().parseCreateEditLu(payload);
                Lu_Combined_control_create_ack mUCC = gson.fromJson(objCreate, Lu_Combined_control_create_ack.class);
                if (mUCC.getUserID().equals(mUserID)) {
                    if (mUCC.isStatus()) {
                        Log.e("TAG", "新建、编辑联动控制成功");
                        // 进度条返回
                        sendProgressHandler(++mProgress);
                        // 返回的ID作为新创建的，编辑完成成功的，联动控制
                        mNewCreateID = new String(mUCC.getControlId());
                        // 发送条件以及指令
                        try {
                            // The reply arrives on the EventBus main thread, so this 300 ms pause
                            // happens on that thread before condition 0 is sent.
                            Thread.sleep(300);
                            toSendCondition(0);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        dismissSendingProgressbar(getResources().getString(R.string.control_save_failure));
                    }
                } else {
                    dismissSendingProgressbar(getResources().getString(R.string.control_save_failure));
                    return;
                }
                break;
            case 10:
                // Delete reply for mCurrentID. On success mCurrentID is cleared and launch
                // recreates the control under the same name.
                String delStr = LuParseByteArray.getInstance().parseDelLu(payload);
                Lu_del_combined_control mDCC = gson.fromJson(delStr, Lu_del_combined_control.class);
                if (toCompareOld(mDCC.getControlId())) {
                    boolean mDelStatus = mDCC.isStatus();
                    if (mDelStatus) {
                        mCurrentID = null;
                        launch();
                    } else
                        dismissSendingProgressbar(getResources().getString(R.string.control_save_failure));
                } else {
                    dismissSendingProgressbar(getResources().getString(R.string.control_save_failure));
                    return;
                }
                break;
        }
    }

    private Lu_Command_Item getLuCommandItem(Lu_get_command_ack mGetCmdAck) throws JSONException {
        // Turns a command detail reply into a display item marked as existing, carrying its single
        // data string and its index. The device type picks the text and icon slot and maps the
        // command type to the status and launch mode that the adapter uses.
        Lu_Command_Item mCommandItem = new Lu_Command_Item();
        mCommandItem.setControlId(mGetCmdAck.getControlId());
        mCommandItem.setDeviceType(mGetCmdAck.getDeviceType());
        mCommandItem.setDeviceId(mGetCmdAck.getDeviceId());
        // 新建还是编辑
        mCommandItem.setOldCommand(true);
        List<String> mCmdStrList = new ArrayList<>();
        mCmdStrList.add(mGetCmdAck.getDataByteStr());
        mCommandItem.setDataStrList(mCmdStrList);
        mCommandItem.setIndex(mGetCmdAck.getIndex());
        //命令的相关信息
        int type = mCommandItem.getDeviceType();
        int commandType = mGetCmdAck.getCommandType();

        mCommandItem.setCommandType(commandType);
        switch (type) {
            case 1:
                // Warning notifications get launch mode 1 and the parsed warning text; delays
                // (command type 6) store the parsed delay time.
                if (commandType == 5) {
                    String mWarningStr = LuParseByteArray.getInstance().parseWarningJson(mGetCmdAck.getDataByteStr());
                    Lu_command_warning mWarningBean = new Gson().fromJson(mWarningStr, Lu_command_warning.class);
                    mCommandItem.setDeviceText(mDeviceText[0]);
                    mCommandItem.setDeviceIcon(mDeviceIcon.getResourceId(0, 0));
                    // 联动控制的模式
                    mCommandItem.setLaunchMode(1);
                    // 通知详细信息
                    mCommandItem.setMsg_status(1);
                    mCommandItem.setWarning_msg(mWarningBean.getWarningMsg());
                } else if (commandType == 6) {
                    mCommandItem.setDeviceIcon(mDeviceIcon.getResourceId(1, 0));
                    mCommandItem.setDeviceText(mDeviceText[1]);
                    mCommandItem.setDelayTime(LuParseByteArray.getInstance().parseDelayTimeJson(mGetCmdAck.getDataByteStr()));
                }
                break;
            case 3:
                mCommandItem.setDeviceText(mDeviceText[3]);
                mCommandItem.setDeviceIcon(mDeviceIcon.getResourceId(3, 0));
                if (commandType == 2) {
                    mCommandItem.setIr_status(1);
                    mCommandItem.setLaunchMode(1);
                } else if (commandType == 3) {
                    mCommandItem.setIr_status(0);
                    mCommandItem.setLaunchMode(0);
                }
                break;
            case 4:
                // 重新转换电量的MAC地址
                String mPowerID = mCommandItem.getDeviceId();
                // A four-character device ID is looked up by net ID among the LED devices and
                // replaced with that device's MAC in both the item and the reply; an unmatched ID
                // stays as it is.
                if (mPowerID.length() == 4) {
                    int powerSize = mPowerDevList.size();
                    for (int i = 0; i < powerSize; i++) {
                        ONDev bean = mPowerDevList.get(i);
                        if (bean.getNetId().equals(mPowerID)) {
                            mCommandItem.setDeviceId(bean.getMac());
                            mGetCmdAck.setDeviceId(bean.getMac());
                            break;
                        }
                    }

                }

                mCommandItem.setDeviceText(mDeviceText[2]);
                mCommandItem.setDeviceIcon(mDeviceIcon.getResourceId(2, 0));
                // Command type 1 maps to status 1, type 2 to status 0 and any other value to
                // status 2.
                if (commandType == 1) {
                    mCommandItem.setPower_status(1);
                    mCommandItem.setLaunchMode(1);
                } else if (commandType == 2) {
                    mCommandItem.setPower_status(0);
                    mCommandItem.setLaunchMode(0);
                } else {
                    mCommandItem.setPower_status(2);
                    mCommandItem.setLaunchMode(2);
                }
                break;
            case 5:
                mCommandItem.setDeviceText(mDeviceText[4]);
                mCommandItem.setDeviceIcon(mDeviceIcon.getResourceId(4, 0));
                // Device option 1 sets both the launch mode and power from the option status,
                // options 2 and 3 set humidity and anion, and options 4 to 7 set wind levels 0 to
                // 3 (option 6 gives wind 2). formatCommandList later merges these partial items.
                switch (mGetCmdAck.getDeviceOption()) {
                    case 1:
                        mCommandItem.setLaunchMode(mGetCmdAck.getDeviceOptionStatus());
                        mCommandItem.setAc_power(mGetCmdAck.getDeviceOptionStatus());
                        break;
                    case 2:
                        mCommandItem.setAc_hum(mGetCmdAck.getDeviceOptionStatus());
                        break;
                    case 3:
                        mCommandItem.setAc_anion(mGetCmdAck.getDeviceOptionStatus());
                        break;
                    case 4:
                        mCommandItem.setAc_wind(0);
                        break;
                    case 5:
                        mCommandItem.setAc_wind(1);
                        break;
                    case 6:
                        mCommandItem.setAc_wind(2);
                        break;
                    case 7:
                        mCommandItem.setAc_wind(3);
                        break;
                }

                break;
            case 6:
                mCommandItem.setDeviceText(mDeviceText[5]);
                mCommandItem.setDeviceIcon(mDeviceIcon.getResourceId(5, 0));
                if (commandType == 1) {
                    mCommandItem.setBuzzer_status(1);
                    mCommandItem.setLaunchMode(1);
                } else if (commandType == 2) {
                    mCommandItem.setBuzzer_status(0);
                    mCommandItem.setLaunchMode(0);
                }
                break;
            case 7:
                mCommandItem.setDeviceText(mDeviceText[6]);
                mCommandItem.setDeviceIcon(mDeviceIcon.getResourceId(6, 0));
                if (commandType == 1) {
                    mCommandItem.setSocket_status(1);
                    mCommandItem.setLaunchMode(1);
                } else if (commandType == 2) {
                    mCommandItem.setSocket_status(0);
                    mCommandItem.setLaunchMode(0);
                } else {
                    mCommandItem.setSocket_status(2);
                    mCommandItem.setLaunchMode(2);
                }
                break;
            case 8:
                mCommandItem.setDeviceText(mDeviceText[7]);
                mCommandItem.setDeviceIcon(mDeviceIcon.getResourceId(7, 0));
                if (commandType == 1) {
                    mCommandItem.setSocket_status(1);
                    mCommandItem.setLaunchMode(1);
                } else if (commandType == 2) {
                    mCommandItem.setSocket_status(0);
                    mCommandItem.setLaunchMode(0);
                }
                break;
        }
        return mCommandItem;
    }

    private Lu_Condition_Item getLuConditionItem(Lu_get_condition_ack mGetConditionAck) throws JSONException {
        // Turns a condition detail reply into a display item marked as existing. Mode 0 holds
        // device-trigger data: device type 1 becomes condition type 1 to 4 by command type, and
        // device types 2, 3, 10 and 9 become types 5, 6, 7 and 8. Mode 1 is a timer, type 0. Each
        // type picks the icon and label at the same array slot, and these types drive the
        // setup-screen routing in initUI.
        Lu_Condition_Item mConditionItem = new Lu_Condition_Item();
        mConditionItem.setControlId(mGetConditionAck.getControlId());
        mConditionItem.setIndex(mGetConditionAck.getIndex());
        // 新建还是编辑
        mConditionItem.setOldCondition(true);
        mConditionItem.setDataStr(mGetConditionAck.getDataByteStr());

        if (mGetConditionAck.getMode() == 0) {
            String objTriggerStr = LuParseByteArray.getInstance().parseTriggerData(HexUtil.HexString2Bytes(mGetConditionAck.getDataByteStr()));
            Lu_get_condition_data_ack mGetData = new Gson().fromJson(objTriggerStr, Lu_get_condition_data_ack.class);
            mConditionItem.setDevicesType(mGetData.getDeviceType());
            int deviceType = mGetData.getDeviceType();
            if (deviceType == 1) {
                int type = mGetData.getCommandType();
                if (type == 1) {
                    mConditionItem.setType(1);
                    mConditionItem.setTypeImg(mTypeIcons.getResourceId(1, 0));
                    mConditionItem.setTypeText(mTypeText[1]);
                    mConditionItem.setTempText(mGetData.getText());
                } else if (type == 2) {
                    mConditionItem.setType(2);
                    mConditionItem.setTypeImg(mTypeIcons.getResourceId(2, 0));
                    mConditionItem.setTypeText(mTypeText[2]);
                    mConditionItem.setHumText(mGetData.getText());
                } else if (type == 3) {
                    mConditionItem.setType(3);
                    mConditionItem.setTypeImg(mTypeIcons.getResourceId(3, 0));
                    mConditionItem.setTypeText(mTypeText[3]);
                    mConditionItem.setFormText(mGetData.getText());
                } else if (type == 4) {
                    mConditionItem.setType(4);
                    mConditionItem.setTypeImg(mTypeIcons.getResourceId(4, 0));
                    mConditionItem.setTypeText(mTypeText[4]);
                    mConditionItem.setPmText(mGetData.getText());
                }
            } else if (deviceType == 2) {
                mConditionItem.setType(5);
                mConditionItem.setDevicesId(mGetData.getDeviceID());
                mConditionItem.setTypeImg(mTypeIcons.getResourceId(5, 0));
                mConditionItem.setTypeText(mTypeText[5]);
                mConditionItem.setPlaneText(mGetData.getText());
            } else if (deviceType == 3) {
                mConditionItem.setType(6);
                mConditionItem.setDevicesId(mGetData.getDeviceID());
                mConditionItem.setTypeImg(mTypeIcons.getResourceId(6, 0));
                mConditionItem.setTypeText(mTypeText[6]);
                mConditionItem.setInfrText(mGetData.getText());
            } else if (deviceType == 10) {
                mConditionItem.setType(7);
                mConditionItem.setDevicesId(mGetData.getDeviceID());
                mConditionItem.setTypeImg(mTypeIcons.getResourceId(7, 0));
                mConditionItem.setTypeText(mTypeText[7]);
                mConditionItem.setSlText(mGetData.getText());
            } else if (deviceType == 9) {
                mConditionItem.setType(8);
                mConditionItem.setDevicesId(mGetData.getDeviceID());
                mConditionItem.setTypeImg(mTypeIcons.getResourceId(8, 0));
                mConditionItem.setTypeText(mTypeText[8]);
                mConditionItem.setIr2Text(mGetData.getText());
            }
        } else if (mGetConditionAck.getMode() == 1) {
            // 定时联动条件
            String objTimeStr = LuParseByteArray.getInstance().parseTriggerTime(HexUtil.HexString2Bytes(mGetConditionAck.getDataByteStr()));
            Lu_get_condition_timer_ack mGetTimer = new Gson().fromJson(objTimeStr, Lu_get_condition_timer_ack.class);
            mConditionItem.setType(0);
            mConditionItem.setTypeImg(mTypeIcons.getResourceId(0, 0));
            mConditionItem.setTypeText(mTypeText[0]);
            mConditionItem.setTimerText(mGetTimer.getModeText());
        }
        return mConditionItem;
    }

    private void toSendCommands(int condNums, int cmdNums) {
        // Builds one request per 1-based index, encoded as two bytes, using the third protocol
        // code for conditions and the ninth for commands, and stores them in the maps.
        String sendStr;
        int index = 1;
        byte[] b1;
        //条件
        while (index <= condNums) {
            b1 = ByteUtil.intToBytes(index, 2);
            sendStr = CmdUtil.toUCCmd(mCommandType[2], mCurrentID, HexUtil.byte2HexString(b1));
            mCondMap.put(index, sendStr);
            index++;
        }
        //指令
        index = 1;
        while (index <= cmdNums) {
            b1 = ByteUtil.intToBytes(index, 2);
            sendStr = CmdUtil.toUCCmd(mCommandType[8], mCurrentID, HexUtil.byte2HexString(b1));
            mCmdMap.put(index, sendStr);
            index++;
        }
        // Interrupts any earlier sender before starting a new one, so a repeated totals reply does
        // not leave two threads resending.
        interruptSendThread();
        mSendThread = new Thread(mSendingRunnable);
        mSendThread.start();
    }

    private void handleCondList(Lu_Condition_Item mConditionItem) {
        // Marks the index finished and appends the item unless one with the same index is already
        // listed, since resends can bring duplicate replies. The loop adds only after reaching the
        // last element without a match; an empty list takes the item directly.
        mCondMap.put(mConditionItem.getIndex(), mCommandType[9]);
        int size = mConditionsDataList.size();
        if (size == 0) {
            mConditionsDataList.add(mConditionItem);
        } else {
            for (int i = 0; i < size; i++) {
                if (mConditionsDataList.get(i).getIndex() == mConditionItem.getIndex()) {
                    break;
                } else {
                    if (i == (size - 1)) {
                        mConditionsDataList.add(mConditionItem);
                    }
                }
            }
        }
    }

    private void handleCmdList(Lu_Command_Item mCommandItem, Lu_get_command_ack mCommandAckBean) {
        // A duplicate index returns early, because the first reply for that index has already
        // marked it finished in mCmdMap.
        boolean result = false;
        for (Lu_Command_Item bean : mCommandsDataList) {
            if (bean.getIndex() == mCommandItem.getIndex()) {
                result = true;
                break;
            }
        }
        if (result) {
            return;
        }
        mCmdMap.put(mCommandAckBean.getIndex(), mCommandType[9]);
        mCommandsDataList.add(mCommandItem);
    }

    // Broadcast the result and close this page.
    private void onFinish(int type) {
        // The intent carries the behavior code and mNewCreateID. Every receiver registered for
        // this action gets it, this screen's own receiver included, which ignores behavior 1.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent("LU_INTENTFILTER_RECEIVER_FINISH");
        intent.putExtra("behavior", type);
        intent.putExtra("newCreateID", mNewCreateID);
        localBroadcastManager.sendBroadcast(intent);
        finish();
    }
    private void initReceiver(Bundle savedInstanceState) {
        // Judge Activity whether first created
        if (savedInstanceState != null) {
            // In a restored instance the receiver fields are still null at this point, so the
            // unregister call does nothing before a fresh receiver is registered.
            unregisterReceiver();
        }
        registerReceiver();
    }
    private void registerReceiver() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mOnActivityReceiver = new OnActivityReceiver();
        IntentFilter intentFilter = new IntentFilter("LU_INTENTFILTER_RECEIVER_FINISH");
        mLocalBroadcastManager.registerReceiver(mOnActivityReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        // Does nothing when nothing is registered, and clears the fields after unregistering, so a
        // second call has no effect.
        if (mLocalBroadcastManager != null && mOnActivityReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mOnActivityReceiver);
            mLocalBroadcastManager = null;
            mOnActivityReceiver = null;
        }
    }

    private void interruptSendThread() {
        // Interrupts only a live thread; the interrupt ends mSendingRunnable through its loop
        // check or a sleep.
        if (mSendThread != null && mSendThread.isAlive()) {
            mSendThread.interrupt();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops every background path: the polling flag, the timeout, the send thread, the
        // receiver, the popup and pending handler messages, including the delayed save runnable.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        isGetTotal = false;
        mTimeoutDownTimer.cancel();
        interruptSendThread();
        unregisterReceiver();
        mPopupWindow.dismiss();
        mHandler.removeCallbacksAndMessages(null);
    }

}
