/*
 * Lets the user pick devices in one command category and set control commands for them, then hands
 * the merged command list to LuAddControlListActivity. A worker thread loads devices from the
 * database into one list per category. Those lists are held in mAllDevicesArray, keyed by the
 * GRID_TYPE constants, and shown through either a single-mode or a batch-mode adapter. Tapping a
 * row in single mode, or pressing Next in batch mode, opens LuSetupDialogFragment, and its
 * feedback is written back into the same items by toUpdateDevicesList. Alarm text comes from a
 * bottom popup and delay time from a seek bar. Save appends the chosen items to the incoming list
 * and moves on.
 */
package com.alrevo.smarthome.unioncontrol.Activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.component.SmartComponentUtil;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.unioncontrol.Fragment.LuSetupDialogFragment;
import com.alrevo.smarthome.unioncontrol.Util.ByteUtil;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.unioncontrol.Util.V;
import com.alrevo.smarthome.unioncontrol.adapter.LuShowDevicesRecycleAdapter;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.smarthome.unioncontrol.adapter.common.IItemClickView;
import com.alrevo.smarthome.unioncontrol.bean.Lu_Command_Item;
import com.alrevo.smarthome.unioncontrol.bean.Lu_command_setup_details;
import com.alrevo.smarthome.unioncontrol.view.DrawableMidTextView;
import com.alrevo.smarthome.unioncontrol.view.PageTitleBar;
import com.alrevo.smarthome.utils.DateUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加控制命令界面
 */
public class LuAddControlActivity extends LuCommonActivity implements IItemClickView,
        LuSetupDialogFragment.CallBack, LuShowDevicesRecycleAdapter.CallBack, OnRefreshListener
        , SmartComponentUtil.OnFinishListener
{

    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.tv_go)TextView tvGo;
    @BindView(R.id.rcv)RecyclerView rcv;
    @BindView(R.id.dmt_warning) DrawableMidTextView dmtWarning;
    @BindView(R.id.sb_time)SeekBar mSbTime;
    @BindView(R.id.tv_time)TextView mTvTime;
    @BindView(R.id.tb_title_bar)PageTitleBar tbTitleBar;
    @BindView(R.id.tv_bg)TextView tvBg;
    @BindView(R.id.srl_refresh)SmartRefreshLayout srlRefresh;

    /**
     * Built once in initBottomInfoWindow and shown from dmtWarning. It holds the editor for the
     * alarm message and is dismissed again in onDestroy.
     */
    private PopupWindow mPopupWindow;
    /**
     * Icons indexed by GRID_TYPE constant. For example, index 2 (GRID_TYPE_POWER) gives the icon
     * for LED rows. initData loads it before it starts the database loader, which reads it for
     * every item it builds.
     */
    private TypedArray mDevicesTypeIcons;

    /**
     * The status label arrays are indexed directly by the status values stored on items in
     * bindView, so each stored status must be a valid index into its array. mNavationTitles is
     * indexed by GRID_TYPE constant instead.
     */
    private String[] mNavationTitles, mPowerStatus, mAcStatus, mBuzzerStatus, mSocketStatus, mIRStatus, mIRBUZStatus, mMsgStatus;

    private TextView tv_option_mode;

    private boolean isBatchMode;//true:处于批量设置模式,false:单个设置
    private int mDevicesTypeNum;//设备类型数
    private int mAllDevicesNum;//所有设备数量
    private int mValidSize;//已有的合法控制列表的大小
    private boolean mAutoSearched;//空数据库时是否已自动搜索过
    /**
     * Stays -1 until toUpdateDevicesList records a matched row. While it is -1, Save in single
     * mode collects nothing and shows a toast.
     */
    private int mSigModePosition = -1;//单个模式选择的设备位置

    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    /**
     * Refilled on every database load. Its size becomes mAllDevicesNum, and a zero count starts
     * the one-time automatic search.
     */
    private List<ONDev> mAllDevList = new ArrayList<>();

    /**
     * SparseArray<List>
     * key:类型
     * value:属于该类型的设备列表
     */
    private SparseArray<List<Lu_Command_Item>> mAllDevicesArray = new SparseArray<>();
    /**
     * Decides which category list is shown, which text branch bindView takes, and which fields
     * initDialogData and toUpdateDevicesList copy. This class sets it only from the intent in
     * onCreate.
     */
    private int mDevicesDataKey = 0;//默认设置的是报警命令,同时也是数组下标
    /**
     * These eight lists are the same objects stored in mAllDevicesArray. Clearing or refilling one
     * of them here changes what every mAllDevicesArray lookup returns, including the lists the
     * adapters are fed.
     */
    private List<Lu_Command_Item> mPowerDevicesList = new ArrayList<>();
    private List<Lu_Command_Item> mIRDevicesList = new ArrayList<>();
    private List<Lu_Command_Item> mAirclnDevicesList = new ArrayList<>();
    private List<Lu_Command_Item> mBuzzerDevicesList = new ArrayList<>();
    private List<Lu_Command_Item> mSocketDevicesList = new ArrayList<>();
    private List<Lu_Command_Item> mWarningmsgList = new ArrayList<>();
    private List<Lu_Command_Item> mDelayTimeList = new ArrayList<>();
    private List<Lu_Command_Item> mIRBuzList = new ArrayList<>();

    /**
     * Existing commands received through the intent. Save appends to this list and passes it on.
     * Without intent extras it stays null.
     */
    private ArrayList<Lu_Command_Item> mValidDevicesList;//获取到的命令列表
    /**
     * Both adapters are fed the same category list. The title toggle swaps which one the
     * RecyclerView shows, and RefreshUI, the alarm popup and onDialogFeedback write only to the
     * one that matches isBatchMode.
     */
    private LuShowDevicesRecycleAdapter mSingleModeRecycleAdapter;
    private LuShowDevicesRecycleAdapter mBatchModeRecycleAdapter;

    /**
     * Runs the online device search and parses gateway messages. It reports back through
     * onSearchDeviceFinish or onOverTime.
     */
    private SmartComponentUtil mSmartComponentUtil;
    /**
     * These are category keys, used as SparseArray keys and as indices into the icon and title
     * arrays. They are not the device type codes stored on items. Power key 2 uses type 4, IR 3
     * uses 3, AC 4 uses 5, buzzer 5 uses 6, socket 6 uses 7 and IR-to-buzzer 7 uses 8. Alarm and
     * delay both use type 1, told apart by command type 5 or 6.
     */
    public static final int GRID_TYPE_ALARM=0;//报警
    public static final int GRID_TYPE_DELAY=1;//延迟
    public static final int GRID_TYPE_POWER=2;//电源
    public static final int GRID_TYPE_IR=3;//红外
    public static final int GRID_TYPE_AC=4;//空调
    public static final int GRID_TYPE_BUZZER=5;//蜂鸣器
    public static final int GRID_TYPE_SOCKET=6;//智能插座
    public static final int GRID_TYPE_IR_BUZ=7;//红外转蜂鸣器

    /**
     * initUI sets this to R.string.ondev, so getDevData in this activity takes its branch that
     * queries all devices.
     */
    private String strtitle;
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lu_activity_new_command);

        // Views must be bound before initUI attaches listeners and adapters to them.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy. Gateway data reaches onMainToggleEvent
        // through this registration.
        EventBus.getDefault().register(this);
        // If there are no extras, mDevicesDataKey keeps its default of 0 (the alarm category).
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null)
        {
            mValidDevicesList = mBundle.getParcelableArrayList("LU_CONTROL_COMMAND_SET");
            mDevicesDataKey = mBundle.getInt("LU_CONTROL_COMMAND_TYPE");
            // Only the alarm and delay categories change the layout here. Alarm shows the message
            // entry, and delay swaps the refresh list for the seek bar.
            getPosition(mDevicesDataKey);
        }

        initBar("添加控制");

        // initUI must run before initData. getDevData reads strtitle, which initUI sets, and the
        // loader's RefreshUI call fills adapters that initUI creates.
        initUI();
        initData();
    }

    /**
     * Shows the extra input for the alarm or delay category. Every other key leaves the layout as
     * inflated.
     */
    private void getPosition(int position) {
        switch (position){
            case GRID_TYPE_ALARM:
                showAlarmText();
                break;
            case GRID_TYPE_DELAY:
                showSeekBar();
                break;
        }
    }

    /**
     * Loads icons and labels before starting the loader thread, because that thread reads them
     * while it builds each item.
     */
    private void initData()
    {
        mSmartComponentUtil=new SmartComponentUtil(LuAddControlActivity.this);
        mSmartComponentUtil.setOnFinishListener(this);
        mDevicesTypeIcons = getResources().obtainTypedArray(R.array.control_icons_option);
        mNavationTitles = getResources().getStringArray(R.array.control_type_items);
        // Power and socket share R.array.three_items, and AC and IR-to-buzzer share
        // R.array.two_items, so their status values index the same labels.
        mPowerStatus = getResources().getStringArray(R.array.three_items);
        mAcStatus = getResources().getStringArray(R.array.two_items);
        mBuzzerStatus = getResources().getStringArray(R.array.buzzer_items);
        mSocketStatus = getResources().getStringArray(R.array.three_items);
        mIRStatus = getResources().getStringArray(R.array.infr_items);
        mIRBUZStatus = getResources().getStringArray(R.array.two_items);
        mMsgStatus = getResources().getStringArray(R.array.warning_items);
        getDBDevicesList();
    }

    private void initUI()
    {
        strtitle=getString(R.string.ondev);

        //设置时间秒
        mSbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            // Fires on every progress step and rebuilds the single delay command each time. The
            // item is created anew, so earlier device fields are not carried over. For example,
            // progress 90 stores delayTime 90 and encodes 90 into bytes 9 and 10 of the frame.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Progress is treated as a number of seconds and formatted for display.
                mTvTime.setText(DateUtil.second2Hour(progress));
                hideBackgroundImg();
                Lu_Command_Item item = new Lu_Command_Item();
                item.setDeviceType(1);
                item.setCommandType(6);
                item.setDeviceText("延迟时间");
                item.setDeviceIcon(mDevicesTypeIcons.getResourceId(GRID_TYPE_DELAY, 0));
                item.setDelayTime(progress);
                // This is the list stored under GRID_TYPE_DELAY. Clearing it before the add keeps
                // it at exactly one delay item, and that item is the one toUpdateDevicesList then
                // updates.
                mDelayTimeList.clear();
                mDelayTimeList.add(item);

                Lu_command_setup_details details = new Lu_command_setup_details();
                details.setDeviceID(item.getDeviceId());
                details.setLaunchMode(item.getLaunchMode());
                details.setShortAddress(item.getShortAddress());
                details.setDuration(progress);
                details.setKey(mDevicesDataKey);
                // The encoded frame is attached to the details as a hex string, just as dialog
                // feedback supplies data strings for other categories.
                details.setDataStrList(getDelayTimeDataStringList(details));
                ArrayList<Lu_command_setup_details> detailsList = new ArrayList<>();
                detailsList.add(details);
                // With the delay key, toUpdateDevicesList overwrites the delay item's data and
                // duration. In single mode it also sets mSigModePosition to 0, which is what lets
                // Save pick this item up.
                toUpdateDevicesList(detailsList);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });

        //普通模式
        mSingleModeRecycleAdapter = new LuShowDevicesRecycleAdapter<Lu_Command_Item>(LuAddControlActivity.this, this, R.layout.lu_item_control_rv_single)
        {
            @Override
            public void bindView(CommonAdapterHelper helper, Lu_Command_Item item, int position, int viewType)
            {
                // The divider is shown under every row except the last.
                if (position < getItemCount() - 1)
                {
                    helper.setVisible(R.id.line, true);
                } else
                {
                    helper.setVisible(R.id.line, false);
                }
                helper.setImageResource(R.id.iv, item.getDeviceIcon());
                // Alarm rows show the quoted message instead of a device ID.
                if (mDevicesDataKey == 0)
                {//报警文字的显示
                    helper.setText(R.id.tv_title, new StringBuffer().append("\"").append(item.getWarning_msg()).append("\"").toString());
                    // The alarm status label appears only when a launch mode has been set and is
                    // neither -1 (not configured) nor 0. msg_status indexes mMsgStatus.
                    if(item.getLaunchMode()!=-1&&item.getLaunchMode()!=0)
                    {
                        helper.setVisible(R.id.ll_info, true);
                        helper.setTextColor(R.id.tv_status, ContextCompat.getColor(LuAddControlActivity.this, R.color.color_gray_dark));
                        helper.setText(R.id.tv_status, mMsgStatus[item.getMsg_status()]);
                    }else {
                        helper.setVisible(R.id.ll_info, false);
                    }
                } else
                {
                    helper.setVisible(R.id.ll_info, true);
                    helper.setText(R.id.tv_title, item.getDeviceId());
                    // -1 marks a device that is not yet configured. The clear icon appears only
                    // once a launch mode is set, and the status switches from the gray "no setup"
                    // text to the configured label.
                    if (item.getLaunchMode() == -1)
                    {//未设置状态
                        helper.setVisible(R.id.iv_clear, false);
                        helper.setTextColor(R.id.tv_status, ContextCompat.getColor(LuAddControlActivity.this, R.color.color_gray));
                        helper.setText(R.id.tv_status, getResources().getString(R.string.control_no_setup));
                    } else
                    {
                        helper.setVisible(R.id.iv_clear, true);
                        helper.setTextColor(R.id.tv_status, ContextCompat.getColor(LuAddControlActivity.this, R.color.color_gray_dark));
                        // The switch uses device type codes, not GRID_TYPE keys. Each status value
                        // indexes its label array: a power item with power_status 1 shows
                        // mPowerStatus[1], and an AC item shows only its ac_power label.
                        switch (item.getDeviceType())
                        {
                            case 4://电源状态
                                helper.setText(R.id.tv_status, mPowerStatus[item.getPower_status()]);
                                break;
                            case 3://红外状态
                                helper.setText(R.id.tv_status, mIRStatus[item.getIr_status()]);
                                break;
                            case 5://空调状态
                                helper.setText(R.id.tv_status, mAcStatus[item.getAc_power()]);
                                break;
                            case 6://蜂鸣器状态
                                helper.setText(R.id.tv_status, mBuzzerStatus[item.getBuzzer_status()]);
                                break;
                            case 7://智能插座状态
                                helper.setText(R.id.tv_status, mSocketStatus[item.getSocket_status()]);
                                break;
                            case 8://红外转蜂鸣器
                                helper.setText(R.id.tv_status, mIRBUZStatus[item.getIr_buz_status()]);
                                break;
                        }
                    }
                }
            }
        };

        //批量模式
        mBatchModeRecycleAdapter = new LuShowDevicesRecycleAdapter<Lu_Command_Item>(LuAddControlActivity.this, R.layout.lu_item_control_rv_batch)
        {
            @Override
            public void bindView(CommonAdapterHelper helper, Lu_Command_Item item, int position, int viewType)
            {
                // Batch rows carry only the icon and title. Their checked state is reported
                // through onCheck.
                if (position < getItemCount() - 1)
                {
                    helper.setVisible(R.id.line, true);
                } else
                {
                    helper.setVisible(R.id.line, false);
                }
                helper.setImageResource(R.id.iv, item.getDeviceIcon());
                // As in single mode, alarm rows show the quoted message instead of a device ID.
                if (mDevicesDataKey == 0)
                {
                    helper.setText(R.id.tv_title, new StringBuffer().append("\"").append(item.getWarning_msg()).append("\"").toString());
                } else
                {
                    helper.setText(R.id.tv_title, item.getDeviceId());
                }
            }
        };

        // The list starts with the single-mode adapter, matching isBatchMode's default of false.
        rcv.setLayoutManager(new LinearLayoutManager(LuAddControlActivity.this));
        rcv.setHasFixedSize(true);
        rcv.setAdapter(mSingleModeRecycleAdapter);
        // Checkbox changes in batch rows reach onCheck, which stores the state on items of the
        // current category.
        mBatchModeRecycleAdapter.setCallBack(this);

        // The right-hand title text shows the current mode, and tapping it toggles the mode.
        tv_option_mode = V.f(tbTitleBar, R.id.tv_title_right);
        tvGo.setText(R.string.control_save);
        tvGo.setOnClickListener(mSaveFinishListener);

        tbTitleBar.setBtnText(getResources().getString(R.string.control_single));
        tbTitleBar.setRightTtitleClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each toggle swaps the adapter, the bottom button text and its listener. Single
                // mode saves directly, while batch mode first needs Next to open the setup dialog.
                // Both adapters are given the same category list, so the items keep their checked
                // state and settings.
                List<Lu_Command_Item> items = mAllDevicesArray.get(mDevicesDataKey);
                if (isBatchMode)
                {//批量模式切换为单个模式
                    tv_option_mode.setText(getResources().getString(R.string.control_single));
                    tvGo.setText(R.string.control_save);
                    tvGo.setOnClickListener(mSaveFinishListener);
                    rcv.setAdapter(mSingleModeRecycleAdapter);
                    mSingleModeRecycleAdapter.replaceAll(items);
                } else
                {//单个模式切换为批量模式
                    tv_option_mode.setText(getResources().getString(R.string.control_batch));
                    tvGo.setText(R.string.control_next);
                    tvGo.setOnClickListener(mNextSetupListener);
                    rcv.setAdapter(mBatchModeRecycleAdapter);
                    mBatchModeRecycleAdapter.replaceAll(items);
                }
                // Flipped last, so the branch above tests the mode being left rather than the one
                // being entered.
                isBatchMode = !isBatchMode;
            }
        });

        initBottomInfoWindow();

        dmtWarning.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dims the activity window while the message popup is open. The popup's dismiss
                // listener restores full opacity.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.8f;
                getWindow().setAttributes(lp);
                mPopupWindow.showAtLocation(dmtWarning, Gravity.BOTTOM, 0, 0);
            }
        });

        // Only pull-to-refresh is used, and load-more is turned off. A pull calls onRefresh, which
        // asks for confirmation before any search.
        srlRefresh.setRefreshHeader(new ClassicsHeader(this));
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setOnRefreshListener(this);
    }

    /**
     * Returns a one-element list holding the hex string of the delay frame.
     */
    private ArrayList<String> getDelayTimeDataStringList(Lu_command_setup_details details)
    {
        ArrayList<String> dataStrList = new ArrayList<>();
        dataStrList.add(HexUtil.byte2HexString(toGetDelayTimeByte(details)));
        return dataStrList;
    }

    /**
     * 构造延迟时间命令
     */
    private byte[] toGetDelayTimeByte(Lu_command_setup_details details)
    {
        // A 56-byte frame. Java zero-fills new arrays, so every byte not written below stays 0.
        // Bytes 2 to 8 are fixed values for this command, and only bytes 9 and 10 change with the
        // duration.
        byte[] mBytes = new byte[56];
        mBytes[2] = 1;
        mBytes[3] = 6;
        mBytes[4] = 0;
        mBytes[5] = 2;
        mBytes[6] = 0;
        mBytes[7] = 3;
        mBytes[8] = 1;

        // ByteUtil.intToBytes splits the duration into two bytes, which are copied in the order it
        // returns them. Only those two bytes reach the frame.
        byte[] durationArray = ByteUtil.intToBytes(details.getDuration(), 2);
        mBytes[9] = durationArray[0];
        mBytes[10] = durationArray[1];
        // Logs the whole frame in hex at error level on every call, which means on every seek bar
        // step.
        Log.e(TAG, HexUtil.byte2HexString(mBytes));
        return mBytes;
    }

    /**
     * In single mode the position indexes the current category list directly, because the adapter
     * shows that list in order.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, Object o, int position)
    {
        showSetupDialog(position);
    }

    private void showBackgroundImg()
    {
        tvBg.setVisibility(View.VISIBLE);
    }

    private void hideBackgroundImg()
    {
        tvBg.setVisibility(View.GONE);
    }

    private void showAlarmText()
    {
        dmtWarning.setVisibility(View.VISIBLE);
    }

    private void hideAlarmText()
    {
        dmtWarning.setVisibility(View.GONE);
    }

    private void showSeekBar()
    {
        mSbTime.setVisibility(View.VISIBLE);
        mTvTime.setVisibility(View.VISIBLE);
        srlRefresh.setVisibility(View.GONE);
    }

    private void hideSeekBar()
    {
        mSbTime.setVisibility(View.GONE);
        mTvTime.setVisibility(View.GONE);
        srlRefresh.setVisibility(View.VISIBLE);
    }

    /**
     * Each call starts a new thread. It rebuilds the device lists from the database, merges the
     * alarm or delay entry from the incoming commands, registers all lists in mAllDevicesArray,
     * and then posts the view update to the UI thread. It runs at startup and again after every
     * finished search.
     */
    private void getDBDevicesList()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Clearing first stops repeated loads, such as the one after a search, from
                // duplicating items in the category lists.
                mPowerDevicesList.clear();
                mIRDevicesList.clear();
                mAirclnDevicesList.clear();
                mWarningmsgList.clear();
                mBuzzerDevicesList.clear();
                mSocketDevicesList.clear();
                mDelayTimeList.clear();
                mIRBuzList.clear();

                mAllDevList.clear();
                mAllDevList.addAll(getDevData());
                mAllDevicesNum = mAllDevList.size();
                for (int i = 0; i < mAllDevicesNum; i++)
                {
                    ONDev dev = mAllDevList.get(i);
                    // Each device's type string is compared against resource strings, and a device
                    // that matches none of them is skipped. The order of the checks does not
                    // matter because the strings are compared for equality.
                    if (dev.getType().equals(getResources().getString(R.string.LED)))
                    {
                        Lu_Command_Item item = new Lu_Command_Item();
                        item.setDeviceId(dev.getMac());
                        // Only LED items carry a version and a network short address.
                        // initDialogData forwards the version only for the power category.
                        item.setVersion(dev.getVersion());
                        item.setShortAddress(dev.getNetId());
                        item.setDeviceIcon(mDevicesTypeIcons.getResourceId(GRID_TYPE_POWER, 0));
                        item.setDeviceType(4);
                        item.setDeviceText(mNavationTitles[GRID_TYPE_POWER]);
                        // -1 means not configured. The row shows the "no setup" text until dialog
                        // feedback sets a launch mode.
                        item.setLaunchMode(-1);
                        mPowerDevicesList.add(item);
                    }else if (dev.getType().equals(getResources().getString(R.string.IRC)))
                    {
                        Lu_Command_Item item = new Lu_Command_Item();
                        item.setDeviceId(dev.getMac());
                        item.setDeviceIcon(mDevicesTypeIcons.getResourceId(GRID_TYPE_IR, 0));
                        item.setDeviceType(3);
                        item.setDeviceText(mNavationTitles[GRID_TYPE_IR]);
                        item.setLaunchMode(-1);
                        mIRDevicesList.add(item);
                    } else if (dev.getType().equals(getResources().getString(R.string.AIRCLN)))
                    {
                        Lu_Command_Item item = new Lu_Command_Item();
                        item.setDeviceId(dev.getMac());
                        item.setDeviceIcon(mDevicesTypeIcons.getResourceId(GRID_TYPE_AC, 0));
                        item.setDeviceType(5);
                        item.setDeviceText(mNavationTitles[GRID_TYPE_AC]);
                        item.setLaunchMode(-1);
                        mAirclnDevicesList.add(item);
                    } else if (dev.getType().equals(getResources().getString(R.string.BUZZER)))
                    {
                        Lu_Command_Item item = new Lu_Command_Item();
                        item.setDeviceId(dev.getMac());
                        item.setDeviceIcon(mDevicesTypeIcons.getResourceId(GRID_TYPE_BUZZER, 0));
                        item.setDeviceType(6);
                        item.setDeviceText(mNavationTitles[GRID_TYPE_BUZZER]);
                        item.setLaunchMode(-1);
                        mBuzzerDevicesList.add(item);
                    } else if (dev.getType().equals(getResources().getString(R.string.SOCKET)))
                    {
                        Lu_Command_Item item = new Lu_Command_Item();
                        item.setDeviceId(dev.getMac());
                        item.setDeviceIcon(mDevicesTypeIcons.getResourceId(GRID_TYPE_SOCKET, 0));
                        item.setDeviceType(7);
                        item.setDeviceText(mNavationTitles[GRID_TYPE_SOCKET]);
                        item.setLaunchMode(-1);
                        mSocketDevicesList.add(item);
                    }else if (dev.getType().equals(getResources().getString(R.string.IRCBUZ)))
                    {
                        Lu_Command_Item item = new Lu_Command_Item();
                        item.setDeviceId(dev.getMac());
                        item.setDeviceIcon(mDevicesTypeIcons.getResourceId(GRID_TYPE_IR_BUZ, 0));
                        item.setDeviceType(8);
                        item.setDeviceText(mNavationTitles[GRID_TYPE_IR_BUZ]);
                        item.setLaunchMode(-1);
                        mIRBuzList.add(item);
                    }
                }

                // Only the first incoming item with device type 1 is examined, because the break
                // ends the scan whether that item is an alarm (command 5), a delay (command 6) or
                // neither. Incoming commands for other device types are not merged into the rows
                // here.
                mValidSize = mValidDevicesList.size();
                for (int i = 0; i < mValidSize; i++)
                {
                    Lu_Command_Item item = mValidDevicesList.get(i);
                    int deviceType = item.getDeviceType();
                    if (deviceType == 1)
                    {
                        int commandType = item.getCommandType();
                        if (commandType == 5)
                        {
                            mWarningmsgList.add(item);
                            // The label is changed on the UI thread because this loop runs on the
                            // worker thread.
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    dmtWarning.setText(getResources().getString(R.string.control_message_edit));
                                }
                            });
                        } else if (commandType == 6)
                        {
                            mDelayTimeList.add(item);
                        }
                        break;
                    }
                }

                // The same list objects are put again on every reload, so the keys keep pointing
                // at the lists the seek bar and popup modify. After these puts the array has eight
                // entries.
                mAllDevicesArray.put(GRID_TYPE_ALARM, mWarningmsgList);
                mAllDevicesArray.put(GRID_TYPE_DELAY, mDelayTimeList);
                mAllDevicesArray.put(GRID_TYPE_POWER, mPowerDevicesList);
                mAllDevicesArray.put(GRID_TYPE_IR, mIRDevicesList);
                mAllDevicesArray.put(GRID_TYPE_AC, mAirclnDevicesList);
                mAllDevicesArray.put(GRID_TYPE_BUZZER, mBuzzerDevicesList);
                mAllDevicesArray.put(GRID_TYPE_SOCKET, mSocketDevicesList);
                mAllDevicesArray.put(GRID_TYPE_IR_BUZ, mIRBuzList);
                mDevicesTypeNum = mAllDevicesArray.size();

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Posted to the UI thread because RefreshUI touches the adapters and the
                        // refresh layout.
                        RefreshUI(mDevicesDataKey);
                        // The automatic search runs at most once per activity instance, and only
                        // when the database returned no devices. Its completion calls
                        // onSearchDeviceFinish, which loads the database again.
                        if (mAllDevicesNum == 0 && !mAutoSearched)
                        {
                            mAutoSearched = true;
                            showDialogLoading(getResources().getString(R.string.control_loading));
                            searchOnLineDevs("_GETDEV7");
                        }
                    }
                });
            }
        }).start();
    }
    /**
     * Delegates to SmartComponentUtil. Results arrive through onSearchDeviceFinish or, when the
     * search runs too long, onOverTime.
     */
    public void searchOnLineDevs(String typeLight) {

                        mSmartComponentUtil.searchOnLineDevs(typeLight);
    }
    /**
     * 从数据库检索出设备
     */
    private List<ONDev> getDevData() {
        // Visible devices sort first, then by type and localized name. With strtitle as set in
        // initUI the first branch runs, and an empty type selects the query without a type filter.
        List<SmartComponentInfo> smarts = new ArrayList<>();
        if(strtitle.equals(getString(R.string.ondev))) {
            if (StringUtils.isEmpty(type)) {
                smarts.addAll(SmartComponentInfoDbUtil.findAllOrder("isvisible DESC, type COLLATE LOCALIZED, name COLLATE LOCALIZED"));
            } else {
                smarts.addAll(SmartComponentInfoDbUtil.findByTypeOrderByGwId(type, "isvisible DESC, type ASC , name COLLATE LOCALIZED"));
            }
        }else {
            smarts.addAll(SmartComponentInfoDbUtil.findByTypeOrderByGwId(getResources().getString(R.string.LED), "isvisible DESC, name COLLATE LOCALIZED"));
        }
        // The database rows are converted into ONDev entries, whose type, MAC, version and net ID
        // getDBDevicesList reads.
        List<ONDev> onDevItemList=SmartComponentInfoDbUtil.smarts2Ondevs(smarts);
        return onDevItemList;
    }

    /**
     * In batch mode the dialog gets the checked items of the current category, and clickPosition
     * is not used (Next passes -1). In single mode it gets only the item at clickPosition.
     */
    private void showSetupDialog(int clickPosition)
    {
        FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
        Fragment mFragment = getFragmentManager().findFragmentByTag("LU_SETUPDIALOGFRAGMENT");
        if (mFragment != null)
        {
            mFragmentTransaction.remove(mFragment);
        }
        List<Lu_Command_Item> dataList = new ArrayList<>();
        if (isBatchMode)
        {
            List<Lu_Command_Item> items = mAllDevicesArray.get(mDevicesDataKey);
            int size = items.size();
            for (int i = 0; i < size; i++)
            {
                Lu_Command_Item item = items.get(i);
                if (item.isChecked())
                {
                    dataList.add(item);
                }
            }
        } else
        {
            dataList.add(mAllDevicesArray.get(mDevicesDataKey).get(clickPosition));
        }
        initDialogData(dataList);
    }

    private void initDialogData(List<Lu_Command_Item> dataList)
    {
        // Builds one details object per item with the shared fields plus only those its category
        // uses. The delay category copies only the shared ones. For example, AC items also carry
        // the four ac_ values, which come back through onDialogFeedback.
        ArrayList<Lu_command_setup_details> detailsList = new ArrayList<>();
        Lu_command_setup_details details;
        int size = dataList.size();
        for (int i = 0; i < size; i++)
        {
            Lu_Command_Item command_item = dataList.get(i);
            details = new Lu_command_setup_details();
            details.setDeviceID(command_item.getDeviceId());
            details.setLaunchMode(command_item.getLaunchMode());
            details.setShortAddress(command_item.getShortAddress());
            details.setKey(mDevicesDataKey);
            if (mDevicesDataKey == GRID_TYPE_POWER)
            {
                details.setVersion(command_item.getVersion());
                details.setPower_status(command_item.getPower_status());
            } else if (mDevicesDataKey == GRID_TYPE_IR)
            {
                details.setIr_status(command_item.getIr_status());
            } else if (mDevicesDataKey == GRID_TYPE_AC)
            {
                details.setAc_power(command_item.getAc_power());
                details.setAc_anion(command_item.getAc_anion());
                details.setAc_hum(command_item.getAc_hum());
                details.setAc_wind(command_item.getAc_wind());
            } else if (mDevicesDataKey == GRID_TYPE_BUZZER)
            {
                details.setBuzzer_status(command_item.getBuzzer_status());
            } else if (mDevicesDataKey == GRID_TYPE_SOCKET)
            {
                details.setSocket_status(command_item.getSocket_status());
            } else if (mDevicesDataKey == GRID_TYPE_ALARM)
            {
                details.setMsg_status(command_item.getMsg_status());
                details.setWarning_msg(command_item.getWarning_msg());
            }else if(mDevicesDataKey==GRID_TYPE_IR_BUZ){
                details.setIr_buz_status(command_item.getIr_buz_status());
            }
            detailsList.add(details);
        }

        Bundle mBundle = new Bundle();
        // This uses the same key as the intent extra, but here the list carries details objects
        // rather than command items.
        mBundle.putParcelableArrayList("LU_CONTROL_COMMAND_SET", detailsList);
        LuSetupDialogFragment mSetupFragment = LuSetupDialogFragment.newInstance(mBundle);
        // The dialog's result comes back through onDialogFeedback, which applies it with
        // toUpdateDevicesList.
        mSetupFragment.setmCallBack(this);
        mSetupFragment.setCancelable(true);
        mSetupFragment.show(getFragmentManager(), "LU_SETUPDIALOGFRAGMENT");
    }

    private void initBottomInfoWindow()
    {
        // The null check builds the popup only once, so the listeners below are attached a single
        // time.
        if (mPopupWindow == null)
        {
            View view = LayoutInflater.from(LuAddControlActivity.this).inflate(R.layout.lu_item_dialog_input, null);
            final EditText msg = V.f(view, R.id.et_msg);
            initHint(msg, "请输入报警消息");
            TextView sureView = V.f(view, R.id.tv_sure);
            // The popup spans the full width and is focusable, so the EditText can take keyboard
            // input. Outside touches are enabled and a background drawable is set, so a tap
            // outside closes it.
            mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(R.style.popup_TranslateAnim);
            mPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
            {
                @Override
                public void onDismiss()
                {
                    // Undoes the dimming applied when the popup was opened from dmtWarning.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    getWindow().setAttributes(lp);
                }
            });

            sureView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    String str = msg.getText().toString();
                    // An empty message just closes the popup and leaves any earlier alarm item in
                    // place.
                    if (!TextUtils.isEmpty(str))
                    {
                        // The limit counts encoded bytes, not characters. Under Android's default
                        // UTF-8, ten Chinese characters (30 bytes) pass, while eleven (33 bytes)
                        // are rejected and the popup stays open.
                        if (str.getBytes().length > 30)
                        {
                            ShowToast(getResources().getString(R.string.control_tip6));
                            return;
                        }
                        hideBackgroundImg();
                        Lu_Command_Item item = new Lu_Command_Item();
                        item.setDeviceType(1);
                        item.setCommandType(5);
                        item.setDeviceText(mNavationTitles[0]);
                        item.setDeviceIcon(mDevicesTypeIcons.getResourceId(0, 0));
                        item.setWarning_msg(str);
                        dmtWarning.setText(getResources().getString(R.string.control_message_edit));
                        // The alarm list holds at most one message, so a new one replaces the
                        // previous one.
                        mWarningmsgList.clear();
                        mWarningmsgList.add(item);
                        // Only the adapter currently on screen is refreshed. The other adapter
                        // picks up the list when the mode is toggled.
                        if (isBatchMode)
                        {
                            mBatchModeRecycleAdapter.replaceAll(mWarningmsgList);
                        } else
                        {
                            mSingleModeRecycleAdapter.replaceAll(mWarningmsgList);
                        }
                    }
                    mPopupWindow.dismiss();
                }
            });
        }
    }
    /**
     * Clears the visible adapter before searching, because the reload after the search appends
     * rows with addAll rather than replacing them.
     */
    private void refreshData() {
        if (isBatchMode)
        {
            mBatchModeRecycleAdapter.clear();
        } else
        {
            mSingleModeRecycleAdapter.clear();
        }
        searchOnLineDevs("_GETDEV7");
    }
    private View.OnClickListener mSaveFinishListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // In single mode the result holds at most the one item at mSigModePosition. In batch
            // mode it holds the checked items of every category.
            ArrayList<Lu_Command_Item> newDevicesList = getCheckedDevicesList();
            int newSize = newDevicesList.size();
            // Single mode means nothing has been configured yet. Batch mode means nothing is
            // checked. Each case gets its own toast.
            if (newSize == 0)
            {
                if (isBatchMode)
                {
                    ShowToast(getResources().getString(R.string.control_tip5));
                }else {
                    ShowToast(getResources().getString(R.string.control_tip8));
                }
                return;
            }
            updateDevListAndFinish(newDevicesList, newSize);
        }
    };

    private View.OnClickListener mNextSetupListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Next is wired only in batch mode, and it requires at least one checked item in the
            // current category before opening the dialog.
            if (!hasDevicesChecked())
            {
                ShowToast(getResources().getString(R.string.control_tip5));
                return;
            }
            showSetupDialog(-1);
        }
    };

    /**
     * Copies the stored settings of incoming commands onto matching rows, matching on device type
     * and device ID. It returns at once when there are no incoming commands. The outer loop runs
     * over keys 0 to mDevicesTypeNum - 2, which is 0 to 6 when all eight lists are registered.
     */
    private void initDevicesParam(SparseArray<List<Lu_Command_Item>> devicesArray, List<Lu_Command_Item> validDevicesList)
    {
        if (mValidSize == 0)
        {
            return;
        }
        for (int i = 0; i < mDevicesTypeNum - 1; i++)
        {
            List<Lu_Command_Item> items = devicesArray.get(i);
            int size = items.size();
            for (int j = 0; j < size; j++)
            {
                Lu_Command_Item old_item = items.get(j);
                for (int k = 0; k < mValidSize; k++)
                {
                    Lu_Command_Item new_item = validDevicesList.get(k);
                    // Rows whose device ID is null are skipped before the equals call. The type
                    // check stops a row from matching a command for another kind of device that
                    // has the same ID.
                    if (old_item.getDeviceId() != null && old_item.getDeviceType() == new_item.getDeviceType() && old_item.getDeviceId().equals(new_item.getDeviceId()))
                    {
                        old_item.setLaunchMode(new_item.getLaunchMode());
                        old_item.setAc_power(new_item.getAc_power());
                        old_item.setAc_hum(new_item.getAc_hum());
                        old_item.setAc_anion(new_item.getAc_anion());
                        old_item.setAc_wind(new_item.getAc_wind());
                        old_item.setPower_status(new_item.getPower_status());
                        old_item.setBuzzer_status(new_item.getBuzzer_status());
                        old_item.setSocket_status(new_item.getSocket_status());
                        old_item.setIr_status(new_item.getIr_status());
                        old_item.setIr_buz_status(new_item.getIr_buz_status());
                        old_item.setDataStrList(new_item.getDataStrList());
                        // The first matching incoming command wins, and any later duplicates for
                        // the same device are ignored.
                        break;
                    }
                }
            }
        }
    }

    private void RefreshUI(int key)
    {
        // Stops the pull-to-refresh animation, then appends the category's rows to the active
        // adapter without clearing it first.
        srlRefresh.finishRefresh();
        List<Lu_Command_Item> items = mAllDevicesArray.get(key);
        // In the delay category nothing is added to the list, and only the background image is
        // hidden.
        if (mDevicesDataKey == GRID_TYPE_DELAY)
        {
            hideBackgroundImg();
        } else
        {
            int size = items.size();
            // An empty category shows the background placeholder instead of rows.
            if (size == 0)
            {
                showBackgroundImg();
            } else
            {
                if (isBatchMode)
                {
                    mBatchModeRecycleAdapter.addAll(items);
                } else
                {
                    mSingleModeRecycleAdapter.addAll(items);
                }
            }
        }
    }

    public boolean hasDevicesChecked()
    {
        // Only the current category counts here. In batch mode, getCheckedDevicesList scans every
        // category.
        List<Lu_Command_Item> items = mAllDevicesArray.get(mDevicesDataKey);
        int size = items.size();
        for (int j = 0; j < size; j++)
        {
            Lu_Command_Item item = items.get(j);
            if (item.isChecked())
            {
                return true;
            }
        }
        return false;
    }

    private ArrayList<Lu_Command_Item> getCheckedDevicesList()
    {
        ArrayList<Lu_Command_Item> newDevicesList = new ArrayList<>();
        // In single mode the result depends on mSigModePosition, which only toUpdateDevicesList
        // sets.
        if (!isBatchMode)
        {
            if (mSigModePosition != -1)
            {
                newDevicesList.add(mAllDevicesArray.get(mDevicesDataKey).get(mSigModePosition));
            }
        } else
        {
            // Scans all registered categories, so items checked in one category remain included
            // even while another is shown.
            for (int i = 0; i < mDevicesTypeNum; i++)
            {
                List<Lu_Command_Item> items = mAllDevicesArray.get(i);
                int size = items.size();
                for (int j = 0; j < size; j++)
                {
                    Lu_Command_Item item = items.get(j);
                    if (item.isChecked())
                    {
                        // Checked items that were never configured get launch mode 0 so they are
                        // saved with a set mode rather than -1. For example, a checked socket that
                        // was never configured goes out with mode 0.
                        if (item.getLaunchMode() == -1)
                        {
                            item.setLaunchMode(0);
                        }
                        newDevicesList.add(item);
                    }
                }
            }
        }
        return newDevicesList;
    }

    public void initHint(EditText textView, String str)
    {
        SpannableString s = new SpannableString(str);
        // Sizes only the hint at 13 dip (true selects dip units) without changing the size of
        // typed text.
        AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(13, true);
        s.setSpan(spanSize, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setHint(s);
    }

    @Override
    public void onCheck(int position, boolean isChecked)
    {
        // The position indexes the current category list, which the batch adapter shows in the
        // same order.
        List<Lu_Command_Item> items = mAllDevicesArray.get(mDevicesDataKey);
        Lu_Command_Item item = items.get(position);
        item.setChecked(isChecked);
    }

    @Override
    public void onDialogFeedback(ArrayList<Lu_command_setup_details> detailsList)
    {
        // The details are applied to the items before the adapter is refreshed, so the rows show
        // the new status.
        toUpdateDevicesList(detailsList);
        // After the dialog, batch mode's bottom button switches from Next back to Save, so the
        // next tap stores the checked items. The title toggle sets Next again only when entering
        // batch mode.
        if (isBatchMode)
        {
            tvGo.setText(R.string.control_save);
            tvGo.setOnClickListener(mSaveFinishListener);
            mBatchModeRecycleAdapter.replaceAll(mAllDevicesArray.get(mDevicesDataKey));
        } else
        {
            mSingleModeRecycleAdapter.replaceAll(mAllDevicesArray.get(mDevicesDataKey));
        }
    }

    private void toUpdateDevicesList(ArrayList<Lu_command_setup_details> detailsList)
    {
        // Details are matched to rows of the current category: alarm rows by message text, delay
        // rows unconditionally, and all others by device ID. In single mode the first match
        // records its row in mSigModePosition and returns. Batch mode updates every match. For
        // example, batch details for devices A and C over rows A, B, C update rows 0 and 2 and
        // leave B as it was.
        List<Lu_Command_Item> command_items = mAllDevicesArray.get(mDevicesDataKey);
        int size = command_items.size();
        int length = detailsList.size();
        for (int i = 0; i < size; i++)
        {
            Lu_Command_Item item = command_items.get(i);
            for (int j = 0; j < length; j++)
            {
                Lu_command_setup_details details = detailsList.get(j);
                if (mDevicesDataKey == GRID_TYPE_ALARM)
                {
                    // Alarm rows have no device ID, so the message text is the only link between a
                    // row and its details.
                    if (item.getWarning_msg().equals(details.getWarning_msg()))
                    {
                        item.setMsg_status(details.getMsg_status());
                        item.setDataStrList(details.getDataStrList());
                        item.setLaunchMode(details.getLaunchMode());
                        if (!isBatchMode){
                            mSigModePosition = i;
                            return;
                        }
                    }
                } else if (mDevicesDataKey == GRID_TYPE_DELAY)
                {
                    // The delay list holds one item, so that item takes the frame and duration
                    // from whichever details are passed.
                    item.setDataStrList(details.getDataStrList());
                    item.setDelayTime(details.getDuration());
                    if (!isBatchMode){
                        mSigModePosition = i;
                        return;
                    }
                } else
                {
                    if (item.getDeviceId().equals(details.getDeviceID()))
                    {
                        // Only the fields of the current category are copied. The data strings and
                        // launch mode below are copied for every category.
                        switch (mDevicesDataKey)
                        {
                            case GRID_TYPE_POWER:
                                item.setPower_status(details.getPower_status());
                                break;
                            case GRID_TYPE_AC:
                                item.setAc_power(details.getAc_power());
                                item.setAc_hum(details.getAc_hum());
                                item.setAc_anion(details.getAc_anion());
                                item.setAc_wind(details.getAc_wind());
                                break;
                            case GRID_TYPE_BUZZER:
                                item.setBuzzer_status(details.getBuzzer_status());
                                break;
                            case GRID_TYPE_SOCKET:
                                item.setSocket_status(details.getSocket_status());
                                break;
                            case GRID_TYPE_IR:
                                item.setIr_status(details.getIr_status());
                                break;
                            case GRID_TYPE_IR_BUZ:
                                item.setIr_buz_status(details.getIr_buz_status());
                                break;
                        }
                        item.setDataStrList(details.getDataStrList());
                        item.setLaunchMode(details.getLaunchMode());
                        if (!isBatchMode){
                            mSigModePosition = i;
                            return;
                        }
                    }
                }
            }
        }
    }


    /**
     * 下拉刷新
     * @param refreshlayout
     */
    @Override public void onRefresh(@NonNull RefreshLayout refreshlayout) {

        // A pull only asks for confirmation. The search starts from the dialog's positive button
        // through refreshData.
        showRefreshDialog(getResources().getString(R.string.control_devices_refresh));
    }

    public void showRefreshDialog(String msg) {
        AlertDialog.Builder detailDialog = new AlertDialog.Builder(LuAddControlActivity.this);

        detailDialog.setTitle(getResources()
                .getString(R.string.control_title));
        detailDialog.setMessage(msg);
        detailDialog.setNegativeButton(
                getResources().getString(R.string.control_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling stops the refresh animation without searching.
                        srlRefresh.finishRefresh();

                    }
                });
        detailDialog.setPositiveButton(
                getResources().getString(R.string.control_sure),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        refreshData();
                    }
                });
        detailDialog.show();
    }


    /**
     * Runs on a worker thread and appends the chosen items to mValidDevicesList. Before adding an
     * alarm command (type 1, command 5), it removes every alarm already there, so the list ends
     * with one alarm message at most. For example, existing [alarm "A", power X] plus a saved
     * alarm "B" gives [power X, alarm "B"].
     */
    private void updateDevListAndFinish(final List<Lu_Command_Item> devicesList, final int newSize)
    {
        new Thread()
        {
            @Override
            public void run()
            {
                for (int i = 0; i < newSize; i++)
                {
                    Lu_Command_Item item = devicesList.get(i);
                    int deviceType = item.getDeviceType();
                    if (deviceType == 1 && item.getCommandType() == 5)
                    {
                        Iterator<Lu_Command_Item> it = mValidDevicesList.iterator();
                        while (it.hasNext())
                        {
                            Lu_Command_Item x = it.next();
                            if (x.getDeviceType() == 1 && x.getCommandType() == 5)
                            {
                                it.remove();
                            }
                        }
                    }
                    mValidDevicesList.add(item);
                }
                // Posted to the UI thread because starting an activity and finishing this one must
                // happen there.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("LU_CONTROL_COMMAND_SET", mValidDevicesList);
                        // The next screen receives the whole merged list under the same key this
                        // activity read it from.
                        startActivity(LuAddControlListActivity.class, bundle);
                        // Finishing removes this screen, so Back from the list does not return
                        // here.
                        finish();
                    }
                });
            }
        }.start();
    }
    @Override
    public void onSearchDeviceFinish() {
        // Reloads from the database, which now includes the devices found by the search. This also
        // serves the automatic first search and pull-to-refresh.
        getDBDevicesList();
        dismissDialogLoading();
        ToastUtil.showShort(this,getString(R.string.searchfinish));
    }

    @Override
    public void onOverTime() {
        // Closes the loading dialog from the automatic search and stops any pull-to-refresh
        // animation.
        dismissDialogLoading();
        srlRefresh.finishRefresh();
        ToastUtil.showShort(this,getString(R.string.search_timeout));

    }

    /**
     * EventBus delivers this on the main thread. Only GW_DATA triggers any action: its payload
     * goes to SmartComponentUtil for device parsing while a search is running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainToggleEvent(EventBusEvent event) {

     if(event.getFlag().equals("GW_DATA")){
         String msg = event.getMsg();
         mSmartComponentUtil.parseDevice(msg);
     }else if(event.getFlag().equals("TIME_REFRESH")){

     }else if(event.getFlag().equals("OVER_TIME")){
     }
    }

    @Override
    protected void onDestroy()
    {
        // Unregisters from EventBus, matching the registration in onCreate, and closes the message
        // popup if it is showing.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mPopupWindow.dismiss();
        mExecutorService.shutdownNow();
    }
}
