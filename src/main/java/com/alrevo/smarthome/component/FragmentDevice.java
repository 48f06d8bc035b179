/*
 * Shows the smart components stored for one gateway, lets the user filter them by type from a
 * right-hand drawer, and opens a per-type screen when a row is tapped. Queries go to the gateway
 * as one-shot SocketService commands, and replies come back as EventBus "GW_DATA" events on the
 * main thread. mSocketOperType, set by whichever query was sent last, decides whether a reply is
 * read as a device search or as state updates. Startup runs onCreateView, then initViews, initData
 * (which calls refreshFirst) and refreshData. The parsers change the in-memory ONDev objects and
 * the database rows together and then redraw the adapter, while refreshData rebuilds both lists
 * and adapters from the database.
 */
package com.alrevo.smarthome.component;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.drawerlayout.widget.DrawerLayout;

import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.adapter.ONDevadapter;
import com.alrevo.smarthome.aircleaner.utils.OnMultiClickListener;
import com.alrevo.smarthome.db.DoorInfo;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.db.SmhGroupInfo;
import com.alrevo.smarthome.dbUtil.DoorInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SmhGroupInfoDbUtil;
import com.alrevo.smarthome.entity.Group;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.irc.FragmentIRCsetting;
import com.alrevo.smarthome.rcbind.FragmentRCDevBindToIRT;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.AlertDialogUtil;
import com.alrevo.smarthome.utils.DateTimeUtil;
import com.alrevo.smarthome.utils.DialogUtil;
import com.alrevo.smarthome.utils.FormatUtil;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.utils.StringZhuanHuanUtil;
import com.alrevo.common.utils.ToastUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the row-switch listener of ONDevadapter, recording the device whose switch was last
 * pressed. It also acts as the OnFinishListener registered on SmartComponentUtil in initData,
 * which hears when a full device search ends or times out.
 */
public class FragmentDevice extends BaseFragment implements ONDevadapter.OnItemSwitchClickListener,SmartComponentUtil.OnFinishListener {
    private static final String TAG = FragmentDevice.class.getSimpleName();
    /**
     * Item ids for the long-press menu built in setOnClick; onContextItemSelected switches on
     * them. CONTEXTMENU_QUIT falls to the default branch, which does nothing but still reports the
     * item as handled.
     */
    protected static final int CONTEXTMENU_SET = 0;
    protected static final int CONTEXTMENU_DELETE = 1;
    protected static final int CONTEXTMENU_QUIT = 2;
    /**
     * Values of mSocketOperType. SEARCH_DEVICE routes gateway replies to
     * SmartComponentUtil.parseDevice; SEARCH_STATE routes them to the new-protocol, LED-state and
     * door parsers. Every send method sets the mode first, so the last query sent decides how all
     * following replies are read.
     */
    protected static final int SEARCH_DEVICE = 0;
    protected static final int SEARCH_STATE = 1;

    private ListView lv_ondev;
    private ListView lv_right;
    private TextView mGatewayNameText;
    private TextView mDesciptionText;
    private TextView mGatewayStateText;
    private DeviceActivity mActivity;
    private TextView title;
    private ONDevadapter mDevAdapter;
    private SmartComponentUtil mSmartComponentUtil;
    private DrawerLayout mDrawerLayout;
    private ImageButton tv_save;
    private TextView devFilt;
    private RelativeLayout mRelativeLayout;
    private TextView total;
    /**
     * Every device loaded from the database except air cleaners, rebuilt by refreshData.
     * parseNewProtoDevice appends to it only for a newly seen device of the 0A family.
     */
    private List<ONDev> mDevList = new ArrayList<ONDev>();  // 设备数据
    /**
     * Drawer entries. After refreshData, index 0 holds the "all devices" label and the rest are
     * the distinct stored types, with the air-cleaner type removed.
     */
    private ArrayList<String> mTypeList = new ArrayList<String>();  // 所有设备类型
    /**
     * Type filter for getDevData; empty means no filter. It is set in DrawerItemClickListener and
     * reset to empty in refreshData when the chosen type disappears.
     */
    private String type = "";
    /**
     * Index into mTypeList of the chosen filter; MyRightAdapter ticks that row. refreshData looks
     * the chosen label up again after rebuilding the list, so the index follows the label when
     * types are added or removed.
     */
    private int choos_position = 0;
    /**
     * Rows the device list shows, and the list that item clicks, switch clicks and the
     * new-protocol parser index into. When the "all devices" entry is chosen, getDrawerOndevList
     * returns mDevList itself, so both fields then name one list.
     */
    private List<ONDev> chooseDrawer = new ArrayList<ONDev>();
    private GateWayInfo mGateWayInfo;
    private ImageButton refreshDevTv;
    private String titleStr;
    private String tabStr;
    private ImageView mBackButton;
    private int mSocketOperType;
    /**
     * Set while refreshFirst polls stored devices and cleared when the end-of-poll frame arrives.
     * While it is set, 0A, 0B and 0C replies still update data but skip the single-row redraw; the
     * reload at the end of polling redraws everything at once.
     */
    private boolean isSelectState; //轮询db时不刷新lisview

    private FragmentSwitchBindPC fragmentSwitchBindPC;
    private Bundle bundle;
    private Message msg;
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructs the fragment. checkPower, which runs on a worker thread, posts code 4 here
     * to show the low-battery dialog. Codes 1 to 3 act only when the last tapped device is a KEY.
     */
    private Handler bindHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the ArrayList built by checkPower. String concatenation places its
            // toString form, the bracketed and comma-separated type-plus-name entries, into the
            // dialog text.
            if (msg.what == 4) {
                AlertDialogUtil.oneButtonShowMessageDialog(mContext,getActivity().getString(R.string.low_battery_alert),msg.obj+getActivity().getString(R.string.low_battery_please_charging));
            }
            // The battery alert above needs no selected device, but the key branches below read
            // ondev, so they are skipped until a row has been tapped.
            if (ondev == null) {
                return;
            }
            if (ondev.getType().equals(getString(R.string.KEY))) {
                switch (msg.what) {
                    case 1:
                        fragmentSwitchBindPC = new FragmentSwitchBindPC();
                        bundle = new Bundle();
                        Group group1 = new Group(FormatUtil.formatGroupId(ondev.getId()), "none", ondev.getId(), "A","8");
                        bundle.putSerializable("group", group1);
                        fragmentSwitchBindPC.setArguments(bundle);
                        mContext.replaceFragment(fragmentSwitchBindPC, "FragmentSwitchBindPC");
                        break;
                    case 2:
                        // The group is looked up by key id first, so repeated code-2 messages
                        // store only one group row per key. The screen it then opens is the same
                        // one as code 1.
                        if(SmhGroupInfoDbUtil.findByKeyId(ondev.getId())==null){
                            SmhGroupInfo info=new SmhGroupInfo();
                            info.setGwId(SmartHomeApplication.gateWayMAC);
                            info.setGroupId(FormatUtil.formatGroupId(ondev.getId()));
                            info.setName("none");
                            info.setKeyId(ondev.getId());
                            info.setKeyPort("A");
                            SmhGroupInfoDbUtil.save(info);
                        }
                        ToastUtil.showLong(mContext,R.string.addgroupok);
                        fragmentSwitchBindPC = new FragmentSwitchBindPC();
                        Bundle bundle = new Bundle();
                        Group group = new Group(FormatUtil.formatGroupId(ondev.getId()), "none", ondev.getId(), "A","8");
                        bundle.putSerializable("group", group);
                        fragmentSwitchBindPC.setArguments(bundle);
                        mContext.replaceFragment(fragmentSwitchBindPC, "FragmentSwitchBindPC");
                        break;

                    case 3:
                        // The toast uses the fragment's context, so it is shown only while the
                        // fragment is still attached to its activity.
                        if(isAdded()){
                            ToastUtil.showLong(mContext, R.string.addgroupfail);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Repeats a query to every buzzer. The buzzers are copied out of mDevList, any earlier
     * schedule is cancelled so only one runs, and a new Timer fires at once and then every 30 000
     * ms. Each run sends to the buzzers one after another with a 1 000 ms pause, all on the
     * timer's thread, so with three buzzers a run takes about 3 s of the 30 s period.
     */
    private void testBuzzer() {
        mBuzzerList.clear();
        for (int i = 0; i < mDevList.size(); i++) {
            ONDev ondev = mDevList.get(i);
            if (ondev.getType().equals(mContext.getString(R.string.BUZZER))) {
                mBuzzerList.add(ondev);
            }
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        /**
         * schedule(TimerTask task, long delay, long period)
         * 其中的Timertask   就是一个任务
         * delay 是延迟时延
         * peroid 是周期 可以一直循环执行
         */
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                for (int i = 0; i < mBuzzerList.size(); i++) {
                    ONDev ondev = mBuzzerList.get(i);
                    // The gateway id comes from mGateWayInfo, which initData reads. The value 6 is
                    // passed as the number that socketSendTiming places in the time field of the
                    // frame.
                    socketSendTiming(mGateWayInfo.getId(),ondev.getMac(), 6);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 0, 30000);
    }

    /**
     * Reads the same frame layout as parseNewProtoDevice, but stores each 0A/02 reply as a
     * TestBuzzerInfo row with the current time, which testExport later writes out. Any exception
     * from a short or malformed frame is caught at the end, so such a reply is only logged.
     */
    private void testParseGwData(String result) {
        try {
            ToastUtil.showLog(TAG,"parseGwData result=="+result);
            if (StringUtils.isEmpty(result)) {
                return;
            }

            String headStr = "F0F1F2F3";
            String tailStr = "F4F5F6F7";

            int start = result.indexOf(headStr);
            int end = result.indexOf(tailStr);
            // cmd is the text between the head and tail markers. The offsets below count hex
            // characters inside it, two per byte.
            String cmd = result.substring(start + headStr.length(), end);
            String methodType = cmd.substring(2, 4);
            String cmdType = cmd.substring(4, 6);
            String gatewayMacid = cmd.substring(8, 40);
            String cmdLength = cmd.substring(44, 46);
            // cmdLength is two characters, so the payload starts at offset 46, just after the
            // length byte at 44–46. Payload layout: 0–2 length, 2–4 command id, 4–20 the
            // 16-character device id, 20–22 state, 22–24 power.
            String sendContent = cmd.substring(cmdLength.length() + 44, cmd.length());
            String sendContentLength = sendContent.substring(0, 2);
            String cmdID = sendContent.substring(2, 4);
            String buzzerId=sendContent.substring(4,20);

            if (cmdType.equals("0A")) {
                if (cmdID.equals("02")) {
                    String state = sendContent.substring(20, 22);
                    String power = sendContent.substring(22, 24);
                    TestBuzzerInfo info=new TestBuzzerInfo();
                    // Only "01" counts as on; any other state byte is stored as off.
                    if("01".equals(state)){
                        info.setState("开");
                    }else{
                        info.setState("关");
                    }
                    info.setTime(DateTimeUtil.getDateTime(new Date(), "yyyy-MM-dd HH:mm:ss"));
                    info.setPower(StringZhuanHuanUtil.hexStringToAlgorism(power));
                    info.setBuzzerId(buzzerId);
                    TestBuzzerDbUtil.save(info);
                }
            }
        }catch (Exception e){
            e.getStackTrace();
            ToastUtil.showLog(TAG,"异常");
        }


    }


    /**
     * Builds one line per stored record of this buzzer, with time, id, state and power separated
     * by spaces. It writes them to Buzzer/<buzzerId>.txt under external storage, creating the
     * folder and file when they are missing, and then deletes those records so the next export
     * holds only newer ones.
     */
    private void testExport(String buzzerId) {
        String content="";
        List<TestBuzzerInfo> buzzerInfos = TestBuzzerDbUtil.findByBuzzerId(buzzerId);
        for (TestBuzzerInfo info:buzzerInfos) {
            content+=info.getTime()+" ";
            content+=info.getBuzzerId()+" ";
            content+=info.getState()+" ";
            content+=info.getPower()+"\r\n";
        }
        try {
            File file = new File(Environment.getExternalStorageDirectory()+"/Buzzer");
            if (!file.exists()) {
                file.mkdirs();
            }
            File file2 = new File(Environment.getExternalStorageDirectory()+"/Buzzer/" + buzzerId+".txt");
            if (!file2.exists()) {
                file2.createNewFile();
            }
            // FileWriter is opened in append mode, so each export adds to the end of the file
            // instead of replacing it. println adds one more line break after the content, whose
            // lines already end in CRLF.
            FileWriter fw=new FileWriter(file2,true);
            PrintWriter pw=new PrintWriter(fw);
            pw.println(content);
            pw.close();

            // Runs only when the write above did not throw, so records that could not be written
            // stay in the database for the next export.
            TestBuzzerDbUtil.deleteByBuzzerId(buzzerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(mActivity, "导出成功", Toast.LENGTH_SHORT).show();
    }


    /**
     * Builds and sends a new-protocol frame: head marker, fixed header bytes, the gateway id
     * turned into the hex of its characters, fixed bytes, the device id, power "01", the time
     * field, zero padding and the tail marker. Nothing is sent when either id is empty.
     */
    private void socketSendTiming(String gwId,String deviceId, int isSelete) {
        if (StringUtils.isEmpty(deviceId)||StringUtils.isEmpty(gwId)) {
            ToastUtil.showLog(TAG,"socketSendTiming==null");
            return;
        }
        String power = "01";
        // isSelete is rendered as a hex string sized by the second argument, 4, to fill the time
        // field.
        String time = StringZhuanHuanUtil.algorismToHEXString(isSelete, 4);
        String sendData = "F0F1F2F3" + "07" + "02" + "0A" + "02"+HexUtil.string2HexString(gwId) + "51" + "0010" + "BD" + "03" + deviceId + power + time + "000000" + "F4F5F6F7";
        byte[] data = HexUtil.HexString2Bytes(sendData);
        SocketService.sendOnceCommand(data);
    }

    /**
     * Timer of testBuzzer. onDestroy cancels it so the repeating buzzer queries stop with the
     * fragment.
     */
    Timer mTimer;
    List<ONDev> mBuzzerList = new ArrayList<ONDev>();

    /**
     * Called when a full device search ends. It reloads the list from the database, asks for LED
     * on/off states at once, and asks for new-protocol device states 100 ms later on a one-shot
     * Timer thread. Both queries set SEARCH_STATE, so replies from then on go to the state parsers
     * instead of the search parser.
     */
    @Override
    public void onSearchDeviceFinish() {
        dismissDialog();
        refreshData();
        searchSourceState();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                searchSocketState();
            }
        }, 100);
    }

    /**
     * Handles a search time-out. runOnUiThread moves the dialog and toast work to the main thread,
     * so this callback can be invoked from any thread.
     */
    @Override
    public void onOverTime() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                ToastUtil.showLong(mContext,mContext.getString(R.string.search_timeout));
            }
        });
    }

    /**
     * position indexes chooseDrawer, the list the adapter shows. parseIRCState acts only on
     * replies for the device stored here, so it does nothing until a switch has been pressed.
     */
    @Override
    public void itemSwitchClick(int position) {
        mOperDevice = chooseDrawer.get(position);
    }

    private ONDev mOperDevice;
    private ONDev ondev;

    /**
     * The cast requires the host activity to be a DeviceActivity; any other host throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (DeviceActivity) activity;
    }

    /**
     * Registering in onCreate and unregistering in onDestroy keeps gateway events arriving while
     * the view is hidden or rebuilt. Parsers can therefore run at times when refreshData skipped
     * the view update.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册事件订阅者
        EventBus.getDefault().register(this);
    }

    /**
     * The inflated view is kept in the inherited view field and reused, so views, listeners and
     * the first data load are set up only once per fragment instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_ondev_lv, null);
            initViews();
            initData();
            refreshData();
            // checkPower is started on a new thread only while lowPowerTag is 0. checkPower raises
            // the tag by at least one on every run, so the check is not started again while the
            // tag stays above 0.
            if (SmartHomeApplication.lowPowerTag == 0) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        checkPower();
                    }
                }.start();
            }
        } else {
            // A view can have only one parent. The cached view is detached from its old container
            // so that returning it does not make the caller's addView throw IllegalStateException.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }


    @Override
    public void initViews() {
        super.initViews();
        tv_save = (ImageButton) view.findViewById(R.id.tv_right_title);
        mGatewayNameText = (TextView) view.findViewById(R.id.device_name);
        mDesciptionText = (TextView) view.findViewById(R.id.description);
        mGatewayStateText = (TextView) view.findViewById(R.id.device_state);
        // The gateway is shown online until a CONNECT_STATE event calls refreshConnState.
        mGatewayStateText .setText(mContext.getResources().getString(R.string.online));
        mDrawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout_ondev);
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.right_drawer);
        mRelativeLayout.setVisibility(View.VISIBLE);
        devFilt = (TextView) view.findViewById(R.id.dev_filt);
        total = (TextView) view.findViewById(R.id.total);
        refreshDevTv = (ImageButton) view.findViewById(R.id.refreshdevTv);
        refreshDevTv.setVisibility(View.VISIBLE);
        refreshDevTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (view.getId() == R.id.refreshdevTv) {
                    onClickRefresh();
                }
            }
        });
        lv_ondev = (ListView) view.findViewById(R.id.lv_ondev);
        title = (TextView) view.findViewById(R.id.title_name);
        title.setText(getString(R.string.intelligent_component));
        mBackButton = (ImageView) view.findViewById(R.id.title_back);
        lv_right = (ListView) view.findViewById(R.id.lv_ondev_right);
        lv_right.setItemsCanFocus(false);
        // The drawer list allows one checked row, matching the single filter held in
        // choos_position.
        lv_right.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mDesciptionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, DescriptionListActivity.class));
            }
        });
        setOnClick();
    }

    /**
     * Order matters here. SmartComponentUtil and its listener must exist before refreshFirst may
     * start a search, and mTypeList must already hold the "all devices" label at index 0. The
     * gateway is read from the host activity's intent extra "gateway"; without it, getName throws
     * NullPointerException.
     */
    private void initData() {
        mSmartComponentUtil = new SmartComponentUtil(mContext);
        mSmartComponentUtil.setOnFinishListener(this);
        mGateWayInfo = (GateWayInfo) mContext.getIntent().getSerializableExtra("gateway");

        mGatewayNameText.setText(mGateWayInfo.getName());

        // getDevData compares titleStr with this same string to choose the full list, so with this
        // value the LED-only branch is not taken. tabStr is passed to the settings screen opened
        // from the context menu.
        this.titleStr = getString(R.string.ondev);
        this.tabStr = "devin";
        this.mTypeList.clear();
        this.mTypeList.add(mContext.getResources().getString(R.string.totaldev));
        toRemoveAirClnType();
        refreshFirst();
    }


    private void toRemoveAirClnType() {
        Iterator<String> iterable = mTypeList.iterator();
        while (iterable.hasNext()) {
            String type = iterable.next();
            if (type.equals(mActivity.getResources().getString(R.string.AIRCLN))) {
                iterable.remove();
            }
        }
    }
    private void toRemoveAirClnDevs(List<ONDev> devs) {
        Iterator<ONDev> iterable = devs.iterator();
        while (iterable.hasNext()) {
            ONDev ondev = iterable.next();
            if (ondev.getType().equals(mActivity.getResources().getString(R.string.AIRCLN))) {
                iterable.remove();
            }
        }
    }


    /**
     * Loads stored devices and adds their types to mTypeList behind the "all devices" label. With
     * nothing stored, it shows a wait dialog and starts a full search with "_GETDEV7", which
     * onSearchDeviceFinish completes. Otherwise it polls the stored devices: isSelectState is set,
     * new-protocol devices are marked offline, and the LED-state and new-protocol state queries
     * are sent.
     */
    public void refreshFirst() {

        List<ONDev> devDatas = getDevData();
        this.mTypeList.addAll(getTypes());

        if (devDatas.size() == 0) {
            ShowLoading(getString(R.string.refresh_please_wait_patiently));
            mSocketOperType = SEARCH_DEVICE;
            mSmartComponentUtil.searchOnLineDevs("_GETDEV7");
        } else {
            //轮询db时不刷新lisview
            isSelectState=true;
            // 是否为新协议的设备，如果是，转菊花
            if (isNewProtocolDev(devDatas)) {
                // The dialog is shown only when a new-protocol device exists, because the
                // end-of-poll frame handled in parseNewProtoDevice is what dismisses it.
                ShowLoading(getString(R.string.refresh_please_wait_patiently));
            }
            // socket 轮询情况，更新设备列表在线情况
            setNewProDevOffline();
            // setNewProDevOffline runs just before the queries, so only devices that answer this
            // poll are marked visible again.
            searchSourceState();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    searchSocketState();
                }
            }, 100);
        }
    }

    /**
     * Sends one fixed query through FormatUtil.formatCMD. parseSourceState looks for the same hex
     * marker in replies to pick out the answer.
     */
    public void searchSourceState(){
        mSocketOperType = SEARCH_STATE;
        String sendContent = "5F474554535441";
        SocketService.sendOnceCommand(FormatUtil.formatCMD(sendContent));
    }

    /**
     * Sends one new-protocol status request that carries the gateway MAC and all-ff fields in the
     * device position. parseNewProtoDevice reads each device's reply and stops the poll on a frame
     * whose payload length is FF and whose device id is all zeros.
     */
    private void searchSocketState() {
        mSocketOperType = SEARCH_STATE;
        SocketService.sendOnceCommand(HexUtil.HexString2Bytes("F0F1F2F307020B02"+HexUtil.string2HexString(SmartHomeApplication.gateWayMAC)+"510010ff02ffffffffffffffff000000000000F4F5F6F7"));
    }

    // 是否为新协议的设备，如果是返回true
    private boolean isNewProtocolDev(List<ONDev> list) {
        // Returns true on the first buzzer, socket, or LED with version above 1. Because && binds
        // tighter than ||, the version check applies only to LEDs. An empty list gives false.
        for (ONDev ondev : list) {
            if (ondev.getType().equals(mActivity.getString(R.string.BUZZER)) ||
                    ondev.getType().equals(mActivity.getString(R.string.SOCKET))||
                    (ondev.getType().equals(mActivity.getString(R.string.LED)))&&ondev.getVersion()>1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects each distinct stored type once, in the order findAll returns rows, by scanning the
     * list built so far for every row. With no stored rows the result is empty.
     */
    private ArrayList<String> getTypes() {
        ArrayList<String> list = new ArrayList<String>();
        List<SmartComponentInfo> smarts = SmartComponentInfoDbUtil.findAll();
        boolean isHave = false;
        for (SmartComponentInfo smartOndev : smarts) {
            isHave = false;
            for (String str : list) {
                if (smartOndev.getType().equals(str)) {
                    isHave = true;
                    break;
                }
            }
            if (!isHave) {
                list.add(smartOndev.getType());
            }
        }
        return list;
    }

    private void refreshConnState(boolean connState) {
        if (connState) {
            mGatewayStateText.setText(getResources().getString(R.string.online));
        }else{
            mGatewayStateText.setText(getResources().getString(R.string.offline));
        }
    }

    /**
     * initData sets titleStr to the ondev string, so the first branch is taken. With an empty
     * type, all rows are read, visible ones first and then sorted by localized type and name;
     * otherwise only rows of that type are read. The else branch reads only LED rows. Rows are
     * converted to ONDev objects.
     */
    private List<ONDev> getDevData() {
        List<SmartComponentInfo> smartOndevs = new ArrayList<SmartComponentInfo>();
        if (this.titleStr.equals(getString(R.string.ondev))) {
            if (StringUtils.isEmpty(this.type)) {
                smartOndevs.addAll(SmartComponentInfoDbUtil.findAllOrder("isvisible DESC, type COLLATE LOCALIZED, name COLLATE LOCALIZED"));
            } else {
                smartOndevs.addAll(SmartComponentInfoDbUtil.findByTypeOrderByGwId(this.type, "isvisible DESC, type ASC , name COLLATE LOCALIZED"));
            }
        } else {
            smartOndevs
                    .addAll(SmartComponentInfoDbUtil.findByTypeOrderByGwId(mActivity.getResources().getString(R.string.LED), "isvisible DESC, type COLLATE LOCALIZED, name COLLATE LOCALIZED"));
        }

        return SmartComponentInfoDbUtil.smarts2Ondevs(smartOndevs);
    }


    /**
     * Sends one query per stored door lock, made of a fixed hex prefix plus the lock MAC. With
     * encryption on it goes through formatCMD, otherwise it is sent as raw bytes. Nothing is sent
     * when no locks are stored, but the mode is still set to SEARCH_STATE.
     */
    public void searchDoorTime() {
        mSocketOperType = SEARCH_STATE;
        List<DoorInfo> doors = DoorInfoDbUtil.findAll();
        if (doors == null || doors.size() == 0) {
            return;
        }

        DoorInfo info;
        for (int i = 0; i < doors.size(); i++) {
            info = doors.get(i);
            String sendContent;
            if (SmartHomeApplication.encryptTag) {
                sendContent = "5452414E535047455454494D45"+info.getMac();
                SocketService.sendOnceCommand(FormatUtil.formatCMD(sendContent));
            } else {
                sendContent = "5452414E535047455454494D45"+info.getMac();
                SocketService.sendOnceCommand(HexUtil.HexString2Bytes(sendContent));
            }

        }
    }

    /**
     * Scans the hex reply for every 8-character marker. Each hit carries a 4-character hex time
     * and a 16-character MAC, 28 characters counted from the marker start, so the scan stops at
     * length − 28. For example, "003C" after the marker gives time 60, saved with the MAC from
     * characters 12–28 after the marker. Replies of 28 characters or fewer are ignored.
     */
    public void parseDoorInfo(String result) {
        try{
            if (SmartHomeApplication.encryptTag) {
                result = FormatUtil.formatDecodedResult2Hex(result);
            }
            if (result != null) {
                if (result.length() <= 28) {
                    return;
                }
                int length = result.length();
                int count = length - 28;
                int i;
                for (i = 0; i <= count; i++) {
                    if (result.substring(i,i+8).equals("54494D45")) {
                        String mac = result.substring(i+12,i+28);
                        String hexTime = result.substring(i+8,i+12);
                        int time = Integer.parseInt(hexTime,16);
                        DoorInfoDbUtil.save(mac,time);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Reloads devices from the database, then rebuilds the filtered list, the type list and both
     * adapters. Battery percent lives only on in-memory ONDev objects in this code, so it is
     * copied from the old objects by matching MAC before mDevList is replaced.
     */
    public void refreshData() {

        List<ONDev> lis = getDevData();
        for(ONDev ondev:lis){
            for(ONDev dev:mDevList){
                if(ondev.getMac().equals(dev.getMac())){
                    ondev.setElecPercent(dev.getElecPercent());
                }
            }
        }

        this.mDevList.clear();
        this.mDevList.addAll(lis);
        toRemoveAirClnDevs(mDevList);

        // The chosen label is read before mTypeList is rebuilt and then searched for in the new
        // list. If that type no longer exists, the filter falls back to "all devices" and
        // refreshData runs once more. The second pass finds the label at index 0 and does not
        // recurse again.
        String chosenType = this.mTypeList.get(choos_position);
        this.chooseDrawer = getDrawerOndevList(chosenType, this.mDevList);

        this.mTypeList.clear();
        this.mTypeList.add(mContext.getResources().getString(R.string.totaldev));
        this.mTypeList.addAll(getTypes());
        toRemoveAirClnType();
        choos_position = this.mTypeList.indexOf(chosenType);
        if (choos_position < 0) {
            choos_position = 0;
            type = "";
            refreshData();
            return;
        }

        // While the fragment is hidden, the lists are updated but the views keep their old content
        // until a refresh runs while visible.
        if (isHidden()) {
            return;
        }
        total.setText(String.valueOf(this.mDevList.size()));
        devFilt.setText(this.mTypeList.get(choos_position) + ":");

        // A fresh adapter is created on each refresh and given chooseDrawer, so row positions from
        // clicks index chooseDrawer.
        mDevAdapter = new ONDevadapter(mActivity);
        mDevAdapter.setOnItemSwitchClickListener(this);
        lv_ondev.setAdapter(mDevAdapter);
        mDevAdapter.addAll(chooseDrawer);

        mMyRightAdapter = new MyRightAdapter();
        lv_right.setAdapter(mMyRightAdapter);

        // The shown total is the size of the filtered list, which replaces the full count written
        // above.
        total.setText(String.valueOf(this.chooseDrawer.size()));
        mDrawerLayout.closeDrawer(mRelativeLayout);
        mActivity.dismissDialog();

    }

    /**
     * Runs on a worker thread. It lists devices whose type contains the IRT, IRC, RHT or SMD label
     * and whose voltage is at most 2.45, skipping "0", which parseNewProtoDevice stores for
     * devices with no reading. For example, "2.40" is listed, but "3.00" and "0" are not. A
     * non-empty list goes to bindHandler as code 4 for the alert.
     */
    private void checkPower() {
        Log.e(TAG, "checkPower_start");
        ArrayList<String> list = new ArrayList<>();
        for (ONDev ondev : mDevList) {
            if (ondev.getType().contains(getString(R.string.IRT)) ||
                    ondev.getType().contains(getString(R.string.IRC)) ||
                    ondev.getType().contains(getString(R.string.RHT)) ||
                    ondev.getType().contains(getString(R.string.SMD))) {
                if (ondev.getVoltage() != null && Float.parseFloat(ondev.getVoltage()) <= 2.45) {
                    if (!ondev.getVoltage().equals("0")) {
                        list.add(ondev.getType() + ondev.getName());
                        // lowPowerTag grows by one per low device and once more after the loop, so
                        // it is above 0 after any run and onCreateView does not start the check
                        // again.
                        SmartHomeApplication.lowPowerTag=SmartHomeApplication.lowPowerTag+1;
                    }
                }
            }
        }
        if (list.size()>0) {
            Message message = new Message();
            message.what = 4;
            message.obj = list;
            bindHandler.sendMessage(message);
        }
        SmartHomeApplication.lowPowerTag=SmartHomeApplication.lowPowerTag+1;
    }


    private MyRightAdapter mMyRightAdapter;

    /**
     * Wires up the long-press menu, row taps, the back button, the drawer list and the drawer-open
     * button.
     */
    private void setOnClick() {
        Log.e(TAG, "setOnClick_start");
        lv_ondev.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

                menu.add(0, CONTEXTMENU_SET, 0, getString(R.string.device_setting));
                menu.add(0, CONTEXTMENU_DELETE, 0, R.string.device_delete);
                menu.add(0, CONTEXTMENU_QUIT, 0, getString(R.string.cancel));
            }
        });

        lv_ondev.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            private ToggleButton tog;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "onItemClick_start");
                if (chooseDrawer != null) {
                    ondev = chooseDrawer.get(position);
                } else {
                    ondev = mDevList.get(position);
                }

                // isvisible is kept as the strings "true" and "false". Rows marked offline open
                // nothing and show a toast instead.
                if (ondev.getIsvisible().equals("false")) {
                    ToastUtil.showShort(getActivity(), getString(R.string.device_can_not_operate_offline));
                    return;
                }

                if(ondev.getType().equals(mContext.getString(R.string.DOOR))){
                        // 门锁
                        DoorControllerFragment fragment = new DoorControllerFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", ondev.getName());
                        bundle.putString("door_mac", ondev.getMac());
                        fragment.setArguments(bundle);
                        mContext.replaceFragment(fragment, "DoorControllerFragment");

                }else if (ondev.getType().equals(mContext.getString(R.string.LED))){
                    // Only version-2 LEDs open the setting screen; tapping any other LED does
                    // nothing.
                    if(ondev.getVersion()==2){
                        SourceSettingFragment fragment = new SourceSettingFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("sourceId", ondev.getMac() + "");
                        bundle.putString("gatewayId", mGateWayInfo.getId());
                        fragment.setArguments(bundle);
                        mContext.replaceFragment(fragment, getActivity().getString(R.string.FragmentSource));
                    }

                } else if (ondev.getType().equals(mContext.getString(R.string.IRT))) {
                    // 控制器
                    FragmentRCDevBindToIRT irtFragment = new FragmentRCDevBindToIRT();
                    Bundle bundle = new Bundle();
                    bundle.putString("IRTNAME", ondev.getName());
                    bundle.putLong("irtId", ondev.getId());
                    bundle.putString("irtmac", ondev.getMac());
                    bundle.putString("fromwhere", getString(R.string.FragmentOnDev));
                    irtFragment.setArguments(bundle);
                    mContext.replaceFragment(irtFragment, getActivity().getString(R.string.FragmentRCDevBindToIRT));

                } else if (ondev.getType().equals(mContext.getString(R.string.KEY))) {
                    fragmentSwitchBindPC = new FragmentSwitchBindPC();
                    bundle = new Bundle();
                    // Uses the device's netId and "5" here, while the handler's code-1 and code-2
                    // paths build the group from the formatted device id and "8".
                    Group group1 = new Group(ondev.getNetId(), "none", ondev.getId(), "A","5");
                    bundle.putSerializable("group", group1);
                    fragmentSwitchBindPC.setArguments(bundle);
                    mContext.replaceFragment(fragmentSwitchBindPC, "FragmentSwitchBindPC");

                } else if (ondev.getType().equals(mContext.getString(R.string.IRC))) {
                    // Version-2 IRC devices open Irc2Fragment with the gateway id; every other
                    // version opens FragmentIRCsetting.
                    if(ondev.getVersion()==2){
                        Irc2Fragment fragment = new Irc2Fragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ondev", ondev);
                        bundle.putString("gatewayId", mGateWayInfo.getId());
                        fragment.setArguments(bundle);
                        mContext.replaceFragment(fragment, getActivity().getString(R.string.FragmentIrc2));
                    }else{
                        FragmentIRCsetting newFragment = StringUtils.isEmpty(ondev.getName())
                                ? FragmentIRCsetting.newInstance(ondev) : FragmentIRCsetting.newInstance(ondev);
                        mContext.replaceFragment(newFragment, "FragmentIRCsetting");
                    }


                }else if (ondev.getType().equals(mContext.getString(R.string.BUZZER))){
                    BuzzerSettingFragment fragment = new BuzzerSettingFragment();
                    Bundle bundle = new Bundle();
                    if(ondev.getName()!=null){
                        bundle.putString("buzzerName", ondev.getName() + "");
                    }
                    bundle.putString("buzzerId", ondev.getMac() + "");
                    bundle.putString("gatewayId", mGateWayInfo.getId());
                    fragment.setArguments(bundle);
                    mContext.replaceFragment(fragment, getActivity().getString(R.string.FragmentBuzzer));

                }else if (ondev.getType().equals(mContext.getString(R.string.SOCKET))){
                    SocketSettingFragment fragment = new SocketSettingFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("socketId", ondev.getMac() + "");
                    bundle.putString("gatewayId", mGateWayInfo.getId());
                    fragment.setArguments(bundle);
                    mContext.replaceFragment(fragment, getActivity().getString(R.string.FragmentSocket));

                }else if (ondev.getType().equals(mContext.getString(R.string.IRCBUZ))){
                    // Reuses the FragmentIrc2 tag string for this transaction.
                    IrcBuzFragment fragment = new IrcBuzFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ondev", ondev);
                    bundle.putString("gatewayId", mGateWayInfo.getId());
                    fragment.setArguments(bundle);

                    mContext.replaceFragment(fragment, getActivity().getString(R.string.FragmentIrc2));
                }
            }
        });

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.onBackPressed();
            }
        });

        lv_right.setOnItemClickListener(new DrawerItemClickListener());

        tv_save.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mDrawerLayout.openDrawer(mRelativeLayout);
            }
        });

    }

    /**
     * For the "all devices" label, returns the passed list itself, so callers get an alias and not
     * a copy. For any other label, it builds a new list of the devices with exactly that type.
     */
    private List<ONDev> getDrawerOndevList(String chooseTpye, List<ONDev> onDev) {
        if (mContext.getResources().getString(R.string.totaldev).equals(chooseTpye)) {
            return onDev;
        } else {
            List<ONDev> li = new ArrayList<ONDev>();
            for (int i = 0; i < onDev.size(); i++) {
                if (onDev.get(i).getType().equals(chooseTpye)) {
                    li.add(onDev.get(i));
                }
            }
            return li;
        }

    }

    /**
     * The device is looked up in mDevList by the row position from the menu info. Setting opens
     * the format screen. For IRC, KEY and RHT devices, delete asks for confirmation and then sends
     * a removal command ending in the device netId, encoded by formatCMD or as raw bytes, before
     * deleting the row and refreshing. Other types are deleted from the database at once, with no
     * command. Returning true marks every item as handled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Log.e(TAG, "onContextItemSelected_start");
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int pos = info.position;
        int itemId = item.getItemId();
        switch (itemId) {
            case CONTEXTMENU_SET:
                ondev = mDevList.get(pos);
                FragmentIndevFormat format = new FragmentIndevFormat();
                Bundle bundle = new Bundle();
                bundle.putSerializable("onDev", ondev);
                bundle.putString("title", getActivity().getString(R.string.DevFormat));
                bundle.putString("tabname", tabStr);
                format.setArguments(bundle);

                mActivity.replaceFragment(format, getActivity().getString(R.string.FragmentIndevFormat));
                break;
            case CONTEXTMENU_DELETE:
                ondev = mDevList.get(pos);
                if (ondev.getType().equals(getString(R.string.IRC))) {
                    AlertDialogUtil.twoButtonShowMessageDialog(getActivity(),
                            ondev.getName() + getString(R.string.deleteircinfo), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The confirm callbacks read the ondev field at click time,
                                    // not when the dialog was built.
                                    AlertDialogUtil.myDialog.dismiss();
                                    if (SmartHomeApplication.encryptTag) {
                                        String sendContent = "5452414E5350524D495243" + ondev.getNetId();
                                        SocketService.sendOnceCommand(FormatUtil.formatCMD(sendContent));
                                    } else {
                                        SocketService.sendOnceCommand(HexUtil.HexString2Bytes("5452414E5350524D495243" + ondev.getNetId()));
                                    }
                                    SmartComponentInfoDbUtil.deleteById(ondev.getId());
                                    refreshData();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AlertDialogUtil.myDialog.dismiss();
                                }
                            });

                } else if (ondev.getType().equals(getString(R.string.KEY))) {
                    DialogUtil.twoButtonShowMessageDialog(getActivity(),
                            ondev.getName() + getString(R.string.deleteircinfo),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    if (SmartHomeApplication.encryptTag) {
                                        String sendContent = "5452414E5350424f44" + ondev.getNetId();
                                        SocketService.sendOnceCommand(FormatUtil.formatCMD(sendContent));
                                    } else {
                                        SocketService.sendOnceCommand(HexUtil.HexString2Bytes("5452414E5350424f44" + ondev.getNetId()));
                                    }
                                    SmartComponentInfoDbUtil.deleteById(ondev.getId());
                                    refreshData();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            });

                } else if (ondev.getType().equals(getString(R.string.RHT))) {
                    DialogUtil.twoButtonShowMessageDialog(getActivity(),
                            ondev.getName() + getString(R.string.deleteircinfo),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    if (SmartHomeApplication.encryptTag) {
                                        String sendContent = "5452414E5350524854" + ondev.getNetId();
                                        SocketService.sendOnceCommand(FormatUtil.formatCMD(sendContent));
                                    } else {
                                        SocketService.sendOnceCommand(HexUtil.HexString2Bytes("5452414E5350524854" + ondev.getNetId()));
                                    }
                                    SmartComponentInfoDbUtil.deleteById(ondev.getId());
                                    refreshData();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            });

                } else {
                    SmartComponentInfoDbUtil.deleteById(ondev.getId());
                    refreshData();
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * 刷新设备
     */
    public void onClickRefresh() {
        // After confirmation, every stored device is marked offline so that only devices that
        // answer come back as visible. The list is redrawn in that state and a full search starts;
        // versionTag 0 selects "_GETDEV", and any other value selects "_GETDEV7".
        AlertDialogUtil.twoButtonShowMessageDialog(mContext, getString(R.string.refreshtip), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtil.myDialog.dismiss();
                ShowLoading(getString(R.string.refresh_please_wait_patiently));
                setAllDevOffline();
                refreshData();
                mSocketOperType = SEARCH_DEVICE;
                if (SmartHomeApplication.versionTag == 0) {
                    mSmartComponentUtil.searchOnLineDevs("_GETDEV");
                } else {
                    mSmartComponentUtil.searchOnLineDevs("_GETDEV7");
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtil.myDialog.dismiss();
            }
        });
    }

    /**
     * Unregisters from EventBus, balancing onCreate, and stops the buzzer timer if testBuzzer
     * started one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(mTimer!=null){
            mTimer.cancel();
        }
    }

    /**
     * GW_DATA replies are routed by mSocketOperType, while the IRC and key parsers see every
     * reply. TIME_REFRESH and OVER_TIME redraw mDevAdapter, which is first assigned in refreshData
     * while the fragment is visible. REFRESH_LIST reloads from the database, and CONNECT_STATE
     * carries "true" or "false" for the gateway label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMainToggleEvent(EventBusEvent event) {
        if (event.getFlag().equals("GW_DATA")) {
            String result = event.getMsg();
            if(mSocketOperType == SEARCH_DEVICE){
                mSmartComponentUtil.parseDevice(result);
            }else if (mSocketOperType == SEARCH_STATE) {
                parseNewProtoDevice(result);
                parseSourceState(result);
                parseDoorInfo(result);
            }
            parseIRCState(result);
            parseKeyAwake(result);
        } else if (event.getFlag().equals("TIME_REFRESH")) {
            mDevAdapter.notifyDataSetChanged();
        } else if (event.getFlag().equals("OVER_TIME")) {
            dismissDialog();
            mDevAdapter.notifyDataSetChanged();
        } else if (event.getFlag().equals("CONNECT_STATE")) {
            refreshConnState(Boolean.parseBoolean(event.getMsg()));
        }else if(event.getFlag().equals("REFRESH_LIST")){
            refreshData();
        }
    }

    /**
     * Uses the last start and end markers. A MAC is taken only when the end marker begins exactly
     * 12 characters after the start, and it is the 4 characters after the start marker; for
     * example, start 10 and end 22 give the MAC at 14–18. Otherwise mac stays empty. Each matching
     * device has isvisible flipped between true and false, not set to a fixed value.
     */
    public void parseKeyAwake(String r) {
        String result;
        try {
            if (SmartHomeApplication.encryptTag) {
                result = FormatUtil.formatDecodedResult2Hex(r.toString());
            } else {
                result = r.toString();
            }
            if (result != null && result.contains("5041") && result.contains("4150")) {
                int indexS = result.lastIndexOf("5041");
                int indexE = result.lastIndexOf("4150");
                String mac = "";
                if (indexS + 12 == indexE) {
                    mac = result.substring(indexS + 4, indexS + 8);
                }

                for (ONDev dev : mDevList) {
                    if (dev.getMac().equals(mac)) {
                        String isvisable = dev.getIsvisible().equals("false") ? "true" : "false";
                        dev.setIsvisible(isvisable);
                    }
                }
                mDevAdapter.notifyDataSetChanged();
                Log.e("KEYAWAKE", "YES");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void parseIRCState(String r) {
        try{
            // Replies are matched only against the device stored by itemSwitchClick.
            if (mOperDevice == null) {
                return;
            }
            String result;
            if (SmartHomeApplication.encryptTag) {
                result = FormatUtil.formatDecodedResult2Hex(r.toString());
            } else {

                result = r.toString();
            }
            if (result == null) {
                return;
            }
            // The reply must begin with that device's 4-character MAC followed by "F1". The status
            // byte at 8–10 is "01" for open, while "00" or anything else leaves it closed. For
            // example, "1A2BF1xx01…" with MAC "1A2B" marks the device open. Shorter replies throw
            // inside the try and are dropped.
            if (result.substring(0, 4).equals(mOperDevice.getMac())) {
                if (result.substring(4, 6).equals("F1")) {
                    String status = result.substring(8, 10);
                    String mac = result.substring(0, 4);
                    boolean isOpen = false;
                    if (status != null && status.equals("00")) {
                        isOpen = false;
                    } else if (status != null && status.equals("01")) {
                        isOpen = true;
                    }
                    SmartComponentInfoDbUtil.updateStateSwitchState(mac, isOpen, true);
                    // Only chooseDrawer entries are updated in memory, while the database row is
                    // updated through updateStateSwitchState.
                    for (ONDev info : chooseDrawer) {
                        if (mac.equals(info.getMac())) {
                            info.setSwitchstate(String.valueOf(isOpen));
                            info.setState(true);
                        }
                    }
                    mDevAdapter.notifyDataSetChanged();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Keeps only the text from the last marker. The 14-character marker is followed at 14–16 by a
     * bit count, which / 8 turns into bytes, and positionLength + 1 bytes are read from offset 16.
     * For example, "10" gives 16 bits and positionLength 2, so the 6 hex characters at 16–22 are
     * read. A short reply is padded with "00" pairs. The formatStateBinary result is indexed one
     * character per position, and each device's hex position picks one 1-based character, so
     * position "0A" reads index 9.
     */
    public void parseSourceState(String result) {
        try {
            if (SmartHomeApplication.encryptTag) {
                result = FormatUtil.formatDecodedResult2Hex(result.toString());
            } else {
                result = result.toString();
            }
            if (result != null && result.contains("5F474554535441")) {
                result = result.substring(result.lastIndexOf("5F474554535441"), result.length());//每个信息只取最后一条
                if (result.length() >= 16) {
                    int positionLength = Integer.parseInt(result.substring(14, 16), 16) / 8;
                    String stateResult;
                    if (result.length() >= 16 + (positionLength + 1) * 2) {
                        stateResult = result.substring(16, 16 + (positionLength + 1) * 2);
                    } else {
                        stateResult = result.substring(16, result.length());//当灯数量多时，返回信号量有可能不完整
                        for (int i = 0; i < ((positionLength + 1) * 2 - stateResult.length()) / 2; i++) {
                            stateResult += "00";
                        }
                    }
                    stateResult = HexUtil.formatStateBinary(stateResult);
                    for (ONDev dev : mDevList) {
                        if (dev.getPosition() != null) {
                            // Position 0, which parseNewProtoDevice stores for its devices, and
                            // positions past the end of the state string are skipped.
                            if (Integer.parseInt(dev.getPosition(), 16) > 0 && stateResult.length() >= Integer.parseInt(dev.getPosition(), 16)) {
                                String state = "";
                                String num = stateResult.substring(Integer.parseInt(dev.getPosition(), 16) - 1, Integer.parseInt(dev.getPosition(), 16));
                                state = num.equals("0") ? "false" : "true";
                                // An offline device is shown as off whatever its bit says, but the
                                // database still receives the bit value.
                                if ("false".equals(dev.getIsvisible())) {
                                    dev.setSwitchstate("false");
                                } else {
                                    dev.setSwitchstate(state);
                                }
                                SmartComponentInfoDbUtil.updateState(dev.getMac(), Boolean.parseBoolean(state));
                            }
                        }
                    }
                    dismissDialog();
                    if (mDevAdapter != null) {
                        mDevAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 新协议设备的回应
     */
    private void parseNewProtoDevice(String result) {
        // Reads one new-protocol frame. cmdType chooses the device family (0A, 0B, 0C, 0D or 0E),
        // and command id 02 is a status report. A device already in chooseDrawer is updated in
        // place and in the database, and the method returns at once, so the end-of-poll check at
        // the bottom is not reached for that frame. An unknown device is saved with netId "0000"
        // and its id as name, or is marked visible if a row with that MAC exists. Exceptions are
        // caught and logged.
        try {
            if (StringUtils.isEmpty(result)) {
                return;
            }

            String headStr = "F0F1F2F3";
            String tailStr = "F4F5F6F7";

            int start = result.indexOf(headStr);
            int end = result.indexOf(tailStr);
            String cmd = result.substring(start + headStr.length(), end);
            String methodType = cmd.substring(2, 4);
            String cmdType = cmd.substring(4, 6);
            String gatewayMacid = cmd.substring(8, 40);
            String cmdLength = cmd.substring(44, 46);
            String sendContent = cmd.substring(cmdLength.length() + 44, cmd.length());
            String sendContentLength = sendContent.substring(0, 2);
            String cmdID = sendContent.substring(2, 4);

            // 0A family: state "01" is on, and the power byte becomes the battery percent. Only
            // this family also appends the new device to mDevList, so refreshData can later copy
            // its percent across by MAC.
            if(cmdType.equals("0A")){
                if(cmdID.equals("02")){
                    String deviceId = sendContent.substring(4, 20);
                    String state = sendContent.substring(20, 22);
                    String power = sendContent.substring(22, 24);
                    for (int i = 0; i < chooseDrawer.size(); i++) {
                        ONDev ondev = chooseDrawer.get(i);
                        if(ondev.getMac().equals(deviceId)){
                            ondev.setIsvisible("true");
                            ondev.setElecPercent(StringZhuanHuanUtil.hexStringToAlgorism(power));
                            if(state.equals("01")){
                                ondev.setSwitchstate("true");
                                SmartComponentInfoDbUtil.updateStateVisible(ondev.getMac(), true, true);
                            }else{
                                ondev.setSwitchstate("false");
                                SmartComponentInfoDbUtil.updateStateVisible(ondev.getMac(), false, true);
                            }
                            // 更新ListView中的单项
                            if(!isSelectState){
                                mDevAdapter.notifyDataSetChanged(lv_ondev, i);
                            }
                            return;
                        }
                    }
                    // The type labels come from StringUtils for the family code passed in.
                    // Position "00" keeps parseSourceState from touching these rows.
                    SmartComponentInfo info = new SmartComponentInfo();
                    info.setGwId(SmartHomeApplication.gateWayMAC);
                    info.setNetId("0000");
                    info.setMac(deviceId);
                    info.setName(deviceId);
                    info.setType(StringUtils.TypeToCN(mActivity, "42555a"));
                    info.setType_en(StringUtils.TypeToEN(mActivity, "42555a"));
                    if(state.equals("01")){
                        info.setSwitchstate(true);
                    }else{
                        info.setSwitchstate(false);
                    }
                    info.setIsvisible(true);
                    info.setTemperature("00");
                    info.setHumidity("00");
                    info.setVoltage("0");
                    info.setPosition("00");
                    info.setVersion(1);
                    if(SmartComponentInfoDbUtil.findByMac(deviceId)==null){
                        SmartComponentInfoDbUtil.save(info);
                    }else{
                        SmartComponentInfoDbUtil.updateVisible(deviceId,true);
                    }

                    ONDev ondev = SmartComponentInfoDbUtil.smart2Ondev(info);
                    ondev.setElecPercent(StringZhuanHuanUtil.hexStringToAlgorism(power));
                    mDevList.add(ondev);
                }
            }else if(cmdType.equals("0B")){
                if(cmdID.equals("02")){
                    String deviceId = sendContent.substring(4, 20);
                    String state = sendContent.substring(20, 22);
                    for (int i = 0; i < chooseDrawer.size(); i++) {
                        ONDev ondev = chooseDrawer.get(i);
                        if(ondev.getMac().equals(deviceId)){
                            ondev.setIsvisible("true");
                            if(state.equals("01")){
                                ondev.setSwitchstate("true");
                                SmartComponentInfoDbUtil.updateStateVisible(ondev.getMac(), true, true);
                            }else{
                                ondev.setSwitchstate("false");
                                SmartComponentInfoDbUtil.updateStateVisible(ondev.getMac(), false, true);
                            }
                            // 更新ListView中的单项
                            if(!isSelectState){
                                mDevAdapter.notifyDataSetChanged(lv_ondev, i);
                            }
                            return;
                        }
                    }

                    SmartComponentInfo info = new SmartComponentInfo();
                    info.setGwId(SmartHomeApplication.gateWayMAC);
                    info.setNetId("0000");
                    info.setMac(deviceId);
                    info.setName(deviceId);
                    info.setType(StringUtils.TypeToCN(mActivity, "534F43"));
                    info.setType_en(StringUtils.TypeToEN(mActivity, "534F43"));
                    if(state.equals("01")){
                        info.setSwitchstate(true);
                    }else{
                        info.setSwitchstate(false);
                    }
                    info.setIsvisible(true);
                    info.setTemperature("00");
                    info.setHumidity("00");
                    info.setVoltage("0");
                    info.setPosition("00");
                    info.setVersion(1);
                    if(SmartComponentInfoDbUtil.findByMac(deviceId)==null){
                        SmartComponentInfoDbUtil.save(info);
                    }else{
                        SmartComponentInfoDbUtil.updateVisible(deviceId,true);
                    }

                }
            }else if(cmdType.equals("0C")){
                if(cmdID.equals("02")){
                    String deviceId = sendContent.substring(4, 20);
                    String state = sendContent.substring(20, 22);
                    for (int i = 0; i < chooseDrawer.size(); i++) {
                        ONDev ondev = chooseDrawer.get(i);
                        if(ondev.getMac().equals(deviceId)){
                            ondev.setIsvisible("true");
                            if(state.equals("01")){
                                ondev.setSwitchstate("true");
                                SmartComponentInfoDbUtil.updateStateVisible(ondev.getMac(), true, true);
                            }else{
                                ondev.setSwitchstate("false");
                                SmartComponentInfoDbUtil.updateStateVisible(ondev.getMac(), false, true);
                            }
                            // 更新ListView中的单项
                            if(!isSelectState){
                                mDevAdapter.notifyDataSetChanged(lv_ondev, i);
                            }
                            return;
                        }
                    }
                    SmartComponentInfo info = new SmartComponentInfo();
                    info.setGwId(SmartHomeApplication.gateWayMAC);
                    info.setNetId("0000");
                    info.setMac(deviceId);
                    info.setName(deviceId);
                    info.setType(StringUtils.TypeToCN(mActivity, "4C4544"));
                    info.setType_en(StringUtils.TypeToEN(mActivity, "4C4544"));
                    if(state.equals("01")){
                        info.setSwitchstate(true);
                    }else{
                        info.setSwitchstate(false);
                    }
                    info.setIsvisible(true);
                    info.setTemperature("00");
                    info.setHumidity("00");
                    info.setVoltage("0");
                    info.setPosition("00");
                    info.setVersion(2);
                    if(SmartComponentInfoDbUtil.findByMac(deviceId)==null){
                        SmartComponentInfoDbUtil.save(info);
                    }else{
                        SmartComponentInfoDbUtil.updateVisible(deviceId,true);
                    }
                }
            }else if(cmdType.equals("0D")){
                // The 0D family stores a status, 2 for state "01" and 1 otherwise, instead of a
                // switch state, and redraws the row even while isSelectState is set.
                if(cmdID.equals("02")){
                    String deviceId = sendContent.substring(4, 20);
                    String state = sendContent.substring(20, 22);
                    String power = sendContent.substring(22, 24);
                    for (int i = 0; i < chooseDrawer.size(); i++) {
                        ONDev ondev = chooseDrawer.get(i);
                        if(ondev.getMac().equals(deviceId)){
                            ondev.setIsvisible("true");
                            ondev.setElecPercent(StringZhuanHuanUtil.hexStringToAlgorism(power));
                            if(state.equals("01")){
                                ondev.setStatus(2);
                                SmartComponentInfoDbUtil.updateStatusVisible(ondev.getMac(), 2, true);
                            }else{
                                ondev.setStatus(1);
                                SmartComponentInfoDbUtil.updateStatusVisible(ondev.getMac(), 1, true);
                            }
                            // 更新ListView中的单项
                            mDevAdapter.notifyDataSetChanged(lv_ondev, i);
                            return;
                        }
                    }
                    SmartComponentInfo info = new SmartComponentInfo();
                    info.setGwId(SmartHomeApplication.gateWayMAC);
                    info.setNetId("0000");
                    info.setMac(deviceId);
                    info.setName(deviceId);
                    info.setType(StringUtils.TypeToCN(mActivity, "495243"));
                    info.setType_en(StringUtils.TypeToEN(mActivity, "495243"));
                    if(state.equals("01")){
                        info.setSwitchstate(true);
                    }else{
                        info.setSwitchstate(false);
                    }
                    info.setIsvisible(true);
                    info.setTemperature("00");
                    info.setHumidity("00");
                    info.setVoltage("0");
                    info.setPosition("00");
                    info.setVersion(2);
                    if(SmartComponentInfoDbUtil.findByMac(deviceId)==null){
                        SmartComponentInfoDbUtil.save(info);
                    }else{
                        SmartComponentInfoDbUtil.updateVisible(deviceId,true);
                    }
                }
            }else if(cmdType.equals("0E")){
                // 0E family: the battery percent is taken from the byte at 20–22. Status is 1 when
                // the status and power bytes are both "00", 2 when status is "01" and power is
                // "00", and 3 for any other pair; for example, status "01" with power "02" gives
                // 3.
                if(cmdID.equals("02")){
                    String deviceId = sendContent.substring(4, 20);
                    String state = sendContent.substring(20, 22);
                    String power = sendContent.substring(22, 24);
                    String brightness = sendContent.substring(24, 28);
                    String status = sendContent.substring(28, 30);
                    for (int i = 0; i < chooseDrawer.size(); i++) {
                        ONDev ondev = chooseDrawer.get(i);
                        if(ondev.getMac().equals(deviceId)){
                            ondev.setIsvisible("true");
                            ondev.setElecPercent(StringZhuanHuanUtil.hexStringToAlgorism(state));
                            if(status.equals("00")&&power.equals("00")){
                                ondev.setStatus(1);
                                SmartComponentInfoDbUtil.updateStatusVisible(ondev.getMac(), 1, true);
                            }else if(status.equals("01")&&power.equals("00")){
                                ondev.setStatus(2);
                                SmartComponentInfoDbUtil.updateStatusVisible(ondev.getMac(), 2, true);
                            }else{
                                ondev.setStatus(3);
                                SmartComponentInfoDbUtil.updateStatusVisible(ondev.getMac(), 3, true);
                            }
                            // 更新ListView中的单项
                            mDevAdapter.notifyDataSetChanged(lv_ondev, i);
                            return;
                        }
                    }
                    SmartComponentInfo info = new SmartComponentInfo();
                    info.setGwId(SmartHomeApplication.gateWayMAC);
                    info.setNetId("0000");
                    info.setMac(deviceId);
                    info.setName(deviceId);
                    info.setType(StringUtils.TypeToCN(mActivity, "49524342555a"));
                    info.setType_en(StringUtils.TypeToEN(mActivity, "49524342555a"));
                    if(status.equals("00")&&power.equals("00")){
                        info.setStatus(1);
                    }else if(status.equals("01")&&power.equals("00")){
                        info.setStatus(2);
                    }else{
                        info.setStatus(3);
                    }
                    info.setIsvisible(true);
                    info.setTemperature("00");
                    info.setHumidity("00");
                    info.setVoltage("0");
                    info.setPosition("00");
                    info.setVersion(1);
                    if(SmartComponentInfoDbUtil.findByMac(deviceId)==null){
                        SmartComponentInfoDbUtil.save(info);
                    }else{
                        SmartComponentInfoDbUtil.updateVisible(deviceId,true);
                    }
                }else if(cmdID.equals("04")){
                    // Command 04 only shows a toast and changes no data.
                    ToastUtil.showLong(mActivity,"报警器已消音");
                }
            }
            // 结束轮询
            if (sendContentLength.equals("FF")&&sendContent.substring(4, 20).equals("0000000000000000")) {
                dismissDialog();
                isSelectState=false;
                refreshData();
                ToastUtil.showLog(TAG,"search_device_finish");
            }

        }catch (Exception e){
            e.getStackTrace();
            ToastUtil.showLog(TAG,"异常");
        }

    }

    /**
     * 将db中新协议数据设置为false（设备离线）
     */
    private void setNewProDevOffline() {
        // Reads the stored rows of the four new-protocol families, with LEDs limited to version 2,
        // and marks each one invisible in the database. Polling replies handled by
        // parseNewProtoDevice mark responders visible again. The in-memory lists are not touched
        // here.
        List<SmartComponentInfo> listB = new ArrayList<SmartComponentInfo>();
        List<SmartComponentInfo> listS = SmartComponentInfoDbUtil.findByType(StringUtils.TypeToCN(mActivity, "42555a"));
        List<SmartComponentInfo> listP = SmartComponentInfoDbUtil.findByType(StringUtils.TypeToCN(mActivity, "534F43"));
        List<SmartComponentInfo> listL = SmartComponentInfoDbUtil.findByTypeVersion(StringUtils.TypeToCN(mActivity, "4C4544"),2);
        List<SmartComponentInfo> listC = SmartComponentInfoDbUtil.findByType(StringUtils.TypeToCN(mActivity, "49524342555a"));
        listB.addAll(listS);
        listB.addAll(listP);
        listB.addAll(listL);
        listB.addAll(listC);
        // 设置isvisible为false
        for (SmartComponentInfo smart : listB) {
            SmartComponentInfoDbUtil.updateVisible(smart.getMac(), false);
        }
    }

    /**
     * 将db中数据设置为false（设备离线）
     */
    private void setAllDevOffline() {
        // 设置isvisible为false
        SmartComponentInfoDbUtil.updateVisible(false);
    }
    /**
     * Lists mTypeList in the drawer and ticks only the row at choos_position. Each call inflates a
     * new row, and getItemId returns 0 for every row.
     */
    class MyRightAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mTypeList.size();
        }

        @Override
        public String getItem(int position) {
            return mTypeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View conver = getActivity().getLayoutInflater().inflate(R.layout.choose_right_item, null);
            TextView tv_name = (TextView) conver.findViewById(R.id.tv_device_name);
            tv_name.setText(mTypeList.get(position));
            CheckBox cb = (CheckBox) conver.findViewById(R.id.cb_device);
            if (position == choos_position) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
            return conver;
        }

        @Override
        public boolean isEnabled(int position) {
            return super.isEnabled(position);
        }
    }
    /**
     * Stores the tapped index and type, where the "all devices" label means no type filter. It
     * then reloads so that getDevData and getDrawerOndevList use the new choice before the drawer
     * closes.
     */
    public class DrawerItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.e(TAG, "DrawerItemClickListener_start");
            choos_position = position;

            if (mContext.getResources().getString(R.string.totaldev).equals(mTypeList.get(position))) {
                type = "";
            } else {
                type = mTypeList.get(position);
            }
            devFilt.setText(mTypeList.get(position) + ":");
            refreshData();
            mDrawerLayout.closeDrawer(mRelativeLayout);

        }
    }

}
