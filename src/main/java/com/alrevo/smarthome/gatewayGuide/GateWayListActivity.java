/*
 * Lists the gateways bound to the signed-in account in two tabs, control cubes and ordinary
 * gateways, and handles login, binding, editing, deletion, alarm switching, user lists and control
 * logs for the chosen one. A refresh runs in stages. It fetches the binding list, clears and
 * refills mAllDataList, and asks for every gateway's session state in one batch. It then splits
 * the entries into mCcList and mGwList and fetches live sensor readings for each cube before both
 * adapters redraw. Replies arrive on Handler fields on the main thread and share selectedGw,
 * mSelectedGwId and selectedGwPDW, which must be set before any request that reads them is sent.
 */
package com.alrevo.smarthome.gatewayGuide;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.aircleaner.activity.AddCcActivity;
import com.alrevo.smarthome.aircleaner.activity.ModifyPwdActivity;
import com.alrevo.smarthome.aircleaner.activity.WifiHintFirstActivity;
import com.alrevo.smarthome.aircleaner.bean.AirData;
import com.alrevo.smarthome.aircleaner.utils.Globals;
import com.alrevo.smarthome.airguard.AirGuardMainActivity2;
import com.alrevo.smarthome.airguard.AlarmSettingActivity;
import com.alrevo.smarthome.airguard.AlertLogActivity;
import com.alrevo.smarthome.db.DBUpdateHelper;
import com.alrevo.smarthome.db.DataBaseHelper;
import com.alrevo.smarthome.db.DefaultGateWay;
import com.alrevo.smarthome.db.EquipInfo;
import com.alrevo.smarthome.db.SQLUtils;
import com.alrevo.smarthome.db.WifiDAO;
import com.alrevo.smarthome.dbUtil.DefaultGateWayDbUtils;
import com.alrevo.smarthome.entity.ConnectionInfo;
import com.alrevo.smarthome.entity.ControlLog;
import com.alrevo.smarthome.entity.DevSession;
import com.alrevo.smarthome.entity.DeviceSession;
import com.alrevo.smarthome.entity.DeviceUser;
import com.alrevo.smarthome.functionUtil.AllGatewaySearch;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.remotelogin.FirmwareMultiUpgradeFirstActivity;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.alrevo.smarthome.reuse.LoadingDialog;
import com.alrevo.smarthome.cigar.recyclerview.OnMultiClickListener;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.AESUtil;
import com.alrevo.smarthome.utils.AlertDialogUtil;
import com.alrevo.smarthome.utils.Constants;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.smarthome.utils.MyAlertDialog;
import com.alrevo.smarthome.utils.PWDFormatUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The View.OnClickListener side serves only the password dialog's submit and cancel buttons. The
 * OnTabSelectedListener side swaps which of the two expandable lists is visible.
 */
public class GateWayListActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {
    private static final int CONTEXTMENU_BIND = 0;
    private static final int CONTEXTMENU_SELECT = 1;
    private static final int CONTEXTMENU_UPDATE = 2;
    private static final int CONTEXTMENU_DELETE = 3;

    /**
     * Tab positions, in the order initTableLayout adds titles: 0 is the control-cube tab and 1 the
     * gateway tab. onTabSelected and every edit-screen switch compare
     * mTabLayout.getSelectedTabPosition() with these values, so they must stay in step with the
     * titles array.
     */
    private static final int CC_GATEWAY = 0;
    private static final int CUSTOM_GATEWAY = 1;
    /**
     * Function codes passed to searchGateway. Once the local search finds the selected gateway,
     * its callback switches on them to open either the password screen or the firmware upgrade
     * screen.
     */
    private static final int MODIFY_PASSWORD = 4;
    private static final int FIRMWARE_UPGRADE = 5;
    /**
     * Flag set on the EventBus event posted when a deleted gateway is the one the app is currently
     * logged into. Subscribers can pick this event out by the flag, and the event object carries
     * the deleted GateWayInfo.
     */
    public static final String DELETE_GATEWAY = "DELETE_GATEWAY";
    /** 界面对应数据库实体 */
    public static final String INTENT_DEVICE = "intent_device";
    /**
     * Log tag used by the ToastUtil.showLog calls in this class.
     */
    public static final String TAG = GateWayListActivity.class.getSimpleName();
    public static final String CLASSNAME = "GateWayListActivity";
    /**
     * mGwListView shows mGwList on the gateway tab and mCcListView shows mCcList on the
     * control-cube tab. They share the same screen area and only one is visible at a time.
     */
    private ExpandableListView mGwListView;
    private ExpandableListView mCcListView;
    private UserListAdapter mUserListAdapter;
    /**
     * Both user-list handlers overwrite this field. IsClick reads rows from it by position, so it
     * should match whatever the open user dialog is showing.
     */
    private List<DeviceUser> deviceUserList;
    private GwExpandableadapter gwAdapter;//自定义的广义列表适配器
    private CcExpandableadapter airAdapter;

    private DeviceSession mDeviceSession;
    private AlertDialog deviceUserDialog;
    private AlertDialog dialog;
    private AlertDialog settingDialog;
    private GateWayInfo devinfo;
    /**
     * Every gateway from the last non-empty binding-list reply. getSessionInfoHandler writes
     * connection states onto these objects, and searchAirRealData then copies the same instances
     * into mCcList or mGwList. A state set here is therefore visible through both adapters without
     * any copying.
     */
    private ArrayList<GateWayInfo> mAllDataList = new ArrayList<GateWayInfo>();
    /**
     * Backing lists of the two adapters, which hold these exact references. They are cleared and
     * refilled in place, never reassigned, so notifyDataSetChanged is enough to redraw after a
     * change.
     */
    private List<GateWayInfo> mGwList = new ArrayList<GateWayInfo>();
    private List<GateWayInfo> mCcList = new ArrayList<GateWayInfo>();

    private WifiDAO mWifiDAO = null;
    private String info;
    private String infoAscii;
    /**
     * Gateway the user last tapped or last opened settings for. Login, bind, edit, delete,
     * user-list, log and LAN search flows all read it when their request is built or when their
     * reply arrives.
     */
    private GateWayInfo selectedGw;
    /**
     * Id of selectedGw. It is also used upper-cased as the AES key in authPassWord and as the
     * SharedPreferences key under which a remembered password is stored.
     */
    private String mSelectedGwId;
    /**
     * Plain password for the gateway being logged into. It is either read from the gatewayInfo
     * preferences or taken, trimmed, from the password dialog on submit.
     */
    private String selectedGwPDW;
    private boolean gwSelected;
    private int selectedGwPos;
    private int selectedAirPos;
    private View mInputDialogView;
    private TextView submit;
    private TextView cancel;
    private EditText et;
    private CheckBox rememberPwdCB;
    /**
     * Mirrors the checkbox in the password dialog. authPassWord saves the typed password only
     * while this is true and then resets it, so each tick applies to one successful login.
     */
    private boolean rememberPwd;
    private SharedPreferences gateWaySP;
    private SharedPreferences.Editor gateWayInfoEditor;
    private GateWayInfo gateWayInfo;
    private SharedPreferences sHomeGwPf;
    private SharedPreferences.Editor shomeGateWay;
    private HttpTask task = null;
    private ResultData mResultData;
    private MyAlertDialog myAlertDialog;
    private AlertDialog setDefaultGWDialog;
    private ImageButton add;
    private ImageButton refresh;
    private AlertDialog menuDialog;
    private SharedPreferences dbSP;
    private SharedPreferences.Editor dbEditor;
    private DataBaseHelper mMyDbHelper;
    private String selectedSetCode;
    /**
     * Default gateway, loaded once in onCreate. Both adapters compare its deviceBindingId with
     * each row's to decide whether to show the default marker, so the marker reflects the value
     * read at creation.
     */
    private DefaultGateWay defaultGateWay;
    /**
     * Labels of the gateway settings dialog. Their order is exactly the position the dialog's
     * click switch expects.
     */
    private List<String> mGatewayMenuList = new ArrayList<String>();
    /**
     * Labels of the control-cube settings dialog. Positions 0 to 7 line up with the cases handled
     * in showAirSettingDialog.
     */
    private List<String> mCcMenuList = new ArrayList<String>();
    private ImageView iv_back;
    private TextView tv_title;

    private TabLayout mTabLayout;
    /**
     * Tab labels in tab order. They are read from the application instance because field
     * initializers run during construction, before the activity has a usable context. TABLENGH is
     * how many of them initTableLayout turns into tabs.
     */
    private String[] titles = {SmartHomeApplication.getInstance()
            .getString(R.string.control_cube),
            SmartHomeApplication.getInstance()
                    .getString(R.string.common_gateway)
    };
    private final int TABLENGH = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both menu lists are filled before any settings dialog can open. The cube menu repeats
        // the five gateway entries and appends alarm settings, alarm log and device details, which
        // match cases 5 to 7 of showAirSettingDialog.
        mGatewayMenuList.add(getString(R.string.modifygatewayinfo));
        mGatewayMenuList.add(getString(R.string.modify_password_local));
        mGatewayMenuList.add(getString(R.string.del_gateway));
        mGatewayMenuList.add(getString(R.string.user_list));
        mGatewayMenuList.add(getString(R.string.control_log));

        mCcMenuList.add(getString(R.string.modifygatewayinfo));
        mCcMenuList.add(getString(R.string.modify_password_local));
        mCcMenuList.add(getString(R.string.del_gateway));
        mCcMenuList.add(getString(R.string.user_list));
        mCcMenuList.add(getString(R.string.control_log));
        mCcMenuList.add(getString(R.string.alert_settings));
        mCcMenuList.add(getString(R.string.alerm_log));
        mCcMenuList.add(getString(R.string.detail_message));

        // The layout must be set before initViews looks up views. The DAO and the default gateway
        // are loaded here so that later replies and adapter rows can read them.
        setContentView(R.layout.gateway_list_activity);
        mWifiDAO = WifiDAO.GetWifiDAO(getApplicationContext());
        defaultGateWay = DefaultGateWayDbUtils.get();
        initViews();
        initTableLayout();
    }

    /**
     * Row holder shared by the control-log list and the user list. Only the user list fills
     * alterSwitchBt.
     */
    private static class ViewHolder {
        ImageView alterSwitchBt;
        TextView itemTextView;
    }

    @Override
    public void initViews() {
        tv_title = (TextView) findViewById(R.id.title_name);
        tv_title.setText(getString(R.string.intelligent_gateway));
        iv_back = (ImageView) findViewById(R.id.title_back);
        // Both title-bar function buttons are made visible here and share mOnMultiClickListener.
        // title_function reloads the list and title_function2 opens the add chooser.
        refresh = (ImageButton) findViewById(R.id.title_function);
        refresh.setVisibility(View.VISIBLE);
        refresh.setOnClickListener(mOnMultiClickListener);
        this.setClickEffect(refresh);
        add = (ImageButton) findViewById(R.id.title_function2);
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(mOnMultiClickListener);
        mGwListView = (ExpandableListView) findViewById(R.id.exlv_select_binddev);
        mCcListView = (ExpandableListView) findViewById(R.id.air_gateway);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tapping a gateway row starts login instead of expanding it. Returning true tells
        // ExpandableListView the click is handled, so the group is not toggled. The position,
        // gateway and id are recorded first because loginGateWay and the replies that follow read
        // them.
        mGwListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {//广义列表的一级点击监听器

            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                selectedGwPos = groupPosition;
                selectedGw = mGwList.get(groupPosition);
                mSelectedGwId = selectedGw.getId();
                loginGateWay(groupPosition);
                return true;
            }
        });

        // Keeps at most one gateway group open by collapsing every other group whenever one
        // expands.
        mGwListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int len = gwAdapter.getGroupCount();
                for (int i = 0; i < len; i++) {
                    if (groupPosition != i)
                        mGwListView.collapseGroup(i);
                }
            }
        });

        // Same login entry as the gateway list, but for control cubes. selectedAirPos is not
        // updated here; only the settings icon in CcExpandableadapter sets it.
        mCcListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {//广义列表的一级点击监听器

            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                selectedGw = mCcList.get(groupPosition);
                mSelectedGwId = selectedGw.getId();
                loginGateWay(groupPosition);
                return true;
            }
        });
    }

    private void initTableLayout() {
        //  设置tab栏模式
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        // Fixed mode lays all tabs out across the bar at once, without scrolling.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        for (int i = 0; i < TABLENGH; i++) {
            TabLayout.Tab tab = mTabLayout.newTab().setText(titles[i]);
            mTabLayout.addTab(tab);
        }
        mTabLayout.setOnTabSelectedListener(this);
        // The screen starts on the control-cube tab, index 0.
        mTabLayout.getTabAt(0).select();
    }

    /**
     * Copies one live-data reply into the control cube at index m of mCcList, matching each item
     * by dataType. Codes other than the four handled ones are ignored. Formaldehyde is scaled by
     * 100 and truncated to an int, so a value of "0.125" becomes 12.5 and is stored as "12". A
     * non-numeric value there throws NumberFormatException. Because m is a list index rather than
     * an id, mCcList must keep its order until every reply has arrived.
     */
    private void parseAirData(AirData mAirData, int m) {
        for (AirData.Item item : mAirData.getItems()) {
            if (item.dataType == 4) {//温度
                mCcList.get(m).setTemp(item.value);
            } else if (item.dataType == 9) {//甲醛
                mCcList.get(m).setHcho(String.valueOf((int) (Float.parseFloat(item.value) * 100)));
            } else if (item.dataType == 5) {//湿度
                mCcList.get(m).setHumidity(item.value);
            } else if (item.dataType == 1) {//PM2.5
                mCcList.get(m).setPm(item.value);
            }
        }
        // Every applied reply redraws both lists, so with several cubes the lists refresh once per
        // reply.
        setAdapter();
    }

    /**
     * Parses the DeviceSession reply for the gateway being logged into. Only a reply carrying a
     * token continues; otherwise a failure toast shows and the loading dialog closes. The session
     * host is resolved to a numeric address on a new thread, since InetAddress.getByName may
     * perform a DNS lookup, which Android rejects on the main thread. Both the resolved result and
     * a lookup failure are handed back through runOnUiThread, so loginGw and the dialogs are only
     * touched on the main thread.
     */
    private void InsertConnentionInfo(String result) {
        try {
            mDeviceSession = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(result, DeviceSession.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mDeviceSession != null) {
            if (mDeviceSession.getToken() != null) {
                if (SmartHomeApplication.DEBUG)
                    ToastUtil.showShort(GateWayListActivity.this, getResourcesString(R.string.get_reciveinfo_success));
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // getHostAddress returns the textual numeric form, which replaces the
                            // host name stored in the session before loginGw copies it into app
                            // state.
                            String str = InetAddress.getByName(mDeviceSession.getIp()).getHostAddress();
                            mDeviceSession.setIp(str);
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    loginGw(mDeviceSession);
                                }
                            });

                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    ToastUtil.showShort(GateWayListActivity.this, getResourcesString(R.string.get_reciveinfo_failure));
                                    dismissDialog();
                                }
                            });
                        }
                    }
                }.start();

            } else {
                ToastUtil.showShort(GateWayListActivity.this, getResourcesString(R.string.get_reciveinfo_failure));
                dismissDialog();
            }
        } else {
            ToastUtil.showShort(GateWayListActivity.this, getResourcesString(R.string.get_reciveinfo_failure));
            dismissDialog();
        }


    }

    /**
     * Splits mAllDataList by version string: "7" and "8" go to the control-cube list and every
     * other version goes to the gateway list. The two lists are expected to be empty here, which
     * parseJsonArr ensures by clearing them before the state request. With no cubes, the dialog
     * closes and the lists are drawn at once. Otherwise one live-data request is sent per cube,
     * and mRealHandler closes the dialog and redraws as replies arrive.
     */
    private void searchAirRealData() {
        int i = 0;
        for (GateWayInfo g : mAllDataList) {
            if (g.getVersion().equals("7") || g.getVersion().equals("8")) {
                mCcList.add(g);
            } else {
                mGwList.add(g);
            }
        }
        if (mCcList.size() == 0) {
            dismissDialog();
            setAdapter();
            return;
        } else {
            for (; i < mCcList.size(); i++) {
                // The loop index is sent as the reply position, which mRealHandler uses to find
                // the cube's row again.
                getRealData(mCcList.get(i).getId(), i);
            }
        }
    }

    /**
     * Creates each adapter on first use and binds it to its list view. Later calls only notify,
     * because each adapter holds mGwList or mCcList by reference and sees changes directly.
     */
    private void setAdapter() {
        if (gwAdapter == null) {
            gwAdapter = new GwExpandableadapter(GateWayListActivity.this, mGwList);
            mGwListView.setAdapter(gwAdapter);
        } else {
            gwAdapter.notifyDataSetChanged();
        }
        if (airAdapter == null) {
            airAdapter = new CcExpandableadapter(GateWayListActivity.this, mCcList);
            mCcListView.setAdapter(airAdapter);
        } else {
            airAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Receives one control cube's live data and reads msg.what as the cube's index in mCcList. An
     * empty body is dropped silently. A reply whose error field equals "0" is applied through
     * parseAirData, and any other parsed reply shows its msg in a toast. The loading dialog is
     * closed by whichever reply arrives first, whatever its outcome.
     */
    private Handler mRealHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissDialog();
            String result = (String) msg.obj;
            int pos = msg.what;
            if (TextUtils.isEmpty(result)) {

                return;
            }

            AirData mAirData = null;

            try {
                mAirData = new Gson().fromJson(result, new TypeToken<AirData>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The error field is compared as the string "0". A reply whose error is null is not
            // applied and only shows its msg.
            if (mAirData != null && mAirData.getError() != null && mAirData.getError().equals("0")) {
                parseAirData(mAirData, pos);

            } else if (mAirData != null) {
                ToastUtil.showLong(GateWayListActivity.this, "" + mAirData.getMsg());
            }

        }
    };

    /**
     * Tags the request with the list index m alongside the cube's equipCode, so the reply can be
     * matched back to its row.
     */
    public void getRealData(String id, int m) {//获取控制立方实时数据
        String path = HTTPConstant.USER_HOST + "api/Air/GetRealData?equipCode=" + id;
        HttpParameter parame = new HttpParameter(mRealHandler, path, null, m, 2);
        new HttpTask(parame).execute();

    }

    /**
     * Any login progress dialog is closed when the activity pauses. A reply that arrives later
     * still runs its handler.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (myAlertDialog != null) {
            myAlertDialog.dismiss();
        }
    }

    //处理网关接口的返回结果
    private void DisposalResult(String result, int operateType) {
        Log.i("返回的信息", "operateType=" + operateType);
        if (!StringUtils.isEmpty(result)) {
            // Dispatches on the operateType the request was sent with. 2 is the binding list from
            // getGwList, 3 an update such as the alarm switch from switchNoti, and 4 a deletion
            // from the settings dialogs; 1 and 5 parse gateway info and connection info. An empty
            // result never gets here, because getgwListHandler handles it first.
            switch (operateType) {
                case 1:
                    devinfo = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(result, GateWayInfo.class);
                    dismissDialog();
                    break;
                case 2:
                    parseJsonArr(result);
                    break;
                case 5:
                    parseConnertion(result);
                    dismissDialog();
                    break;
                case 4:
                    //删除网关
                    try {
                        mResultData = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(result, ResultData.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A deletion counts only when ok contains "true". If the deleted gateway is
                    // the current one, it is announced on EventBus before its row is removed.
                    // Removing it from both lists is harmless, since List.remove on the list that
                    // does not hold it just returns false.
                    if (mResultData != null && mResultData.getOk() != null && mResultData.getOk().contains("true")) {
                        if (selectedGw.getId().equals(SmartHomeApplication.gateWayMAC)) {
                            EventBusEvent eventBusEvent = new EventBusEvent("");
                            eventBusEvent.setFlag(DELETE_GATEWAY);
                            eventBusEvent.setObject(selectedGw);
                            EventBus.getDefault().post(eventBusEvent);
                        }
                        mGwList.remove(selectedGw);
                        mCcList.remove(selectedGw);
                        gwAdapter.notifyDataSetChanged();
                        airAdapter.notifyDataSetChanged();
                        ToastUtil.showShort(GateWayListActivity.this, R.string.delete_successful);
                    } else {
                        ToastUtil.showShort(GateWayListActivity.this, R.string.deletefailed);
                    }

                    dismissDialog();
                    break;
                // Unlike deletion, ok is read with Boolean.parseBoolean after trimming, so only a
                // case-insensitive "true" counts as success. Success and failure both go on to a
                // full list reload, which shows the server's current alarm flags. A reply that
                // cannot be parsed returns without reloading.
                case 3:
                    try {
                        mResultData = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(result, ResultData.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mResultData != null) {
                        if (mResultData.getOk() != null && Boolean.parseBoolean(mResultData.getOk().trim())) {
                            if (SmartHomeApplication.DEBUG)
                                ToastUtil.showShort(GateWayListActivity.this, "OK！");

                        } else {
                            ToastUtil.showShort(this, getResourcesString(R.string.oper_failure) + mResultData.getMsg());
                        }
                    } else {

                        return;
                    }
                    getGwList(2, HTTPConstant.USER_HOST + "api/DeviceBinding", getString(R.string.searchinggw));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stores the first ConnectionInfo of the reply into the WifiDAO User row whose loginstate is
     * "true". Further entries are ignored, and an empty list changes nothing.
     */
    private void parseConnertion(String result) {
        Type type = new TypeToken<List<ConnectionInfo>>() {
        }.getType();
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        List<ConnectionInfo> list = null;
        try {
            list = gson.fromJson(result, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null) {
            ToastUtil.showLog(TAG, "parseConnertion null");
            return;
        }

        if (list.size() > 0) {
            ConnectionInfo info = list.get(0);
            if (info != null) {
                ContentValues cv = new ContentValues();
                cv.put("wifiip", info.getIP());
                cv.put("wifiid", info.getId());
                cv.put("wifitype", info.getType());
                cv.put("wifikey", info.getKey());
                mWifiDAO.update("User", cv, " loginstate = ?", new String[]{"true"});
            }
        }

    }

    private void parseJsonArr(String json) {
        Type type = new TypeToken<List<GateWayInfo>>() {
        }.getType();


        Gson gson = new Gson();
        List<GateWayInfo> list = null;
        try {
            list = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (list == null) {
            dismissDialog();
            ToastUtil.showShort(getApplicationContext(), R.string.server_exception);
            return;
        }

        if (list.size() > 0) {
            mAllDataList.clear();
            mCcList.clear();
            mGwList.clear();
            mAllDataList.addAll(list);
            getGwState();

        } else {
            dismissDialog();
            ToastUtil.showShort(getApplicationContext(), R.string.servernull);
        }


    }


    /**
     * An incoming intent with a gateWayInfo extra switches that gateway's alarm notification off
     * on the server through switchNoti, with no confirmation. The reply then reloads the list
     * through DisposalResult case 3.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            gateWayInfo = (GateWayInfo) intent.getSerializableExtra("gateWayInfo");
            if (gateWayInfo != null)
                switchNoti(gateWayInfo, false);
        }
    }

    /**
     * Reloads the binding list every time the activity becomes visible, including on return from
     * the add, edit, password and upgrade screens. Their changes therefore show without a manual
     * refresh.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getGwList(2, HTTPConstant.USER_HOST + "api/DeviceBinding", getString(R.string.searchinggw));
    }


    /**
     * Turns status codes into closing the login progress dialog plus a toast. Within this class
     * only codes 4 and 5 are sent, both from authPassWord. Code 4 means the password did not match
     * and reopens the password dialog. Code 5 means it matched and closes the loading, progress
     * and password dialogs.
     */
    private Handler tipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    if (myAlertDialog != null) {
                        myAlertDialog.dismiss();
                    }
                    ToastUtil.showShort(getApplicationContext(), R.string.rssFialed);

                    break;
                case 2:
                    if (myAlertDialog != null) {
                        myAlertDialog.dismiss();
                    }
                    ToastUtil.showShort(getApplicationContext(), R.string.rssTimeOut);
                    break;
                case 3:
                    if (myAlertDialog != null) {
                        myAlertDialog.dismiss();
                    }
                    Toast.makeText(GateWayListActivity.this, R.string.checknet, Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    if (myAlertDialog != null) {
                        myAlertDialog.dismiss();
                    }
                    Toast.makeText(GateWayListActivity.this, R.string.pwderror, Toast.LENGTH_SHORT).show();
                    // Reopening the dialog lets the user try again. showInputPWD builds a fresh
                    // dialog and replaces dialog and et.
                    showInputPWD();

                    break;
                case 5:
                    dismissDialog();
                    if (myAlertDialog != null) {
                        myAlertDialog.dismiss();
                    }

                    if (dialog != null)
                        dialog.dismiss();
                    break;
                case 6:
                    if (myAlertDialog != null) {
                        myAlertDialog.dismiss();
                    }
                    ToastUtil.showShort(getApplicationContext(), R.string.networkbad);
                    break;
                case 7:
                    if (myAlertDialog != null) {
                        myAlertDialog.dismiss();
                    }
                    ToastUtil.showShort(getApplicationContext(), R.string.nosid);
                    break;
                case 8:
                    if (myAlertDialog != null) {
                        myAlertDialog.dismiss();
                    }
                    if (SmartHomeApplication.DEBUG)
                        ToastUtil.showShort(getApplicationContext(), R.string.rssOk);
                    break;
                case 9:
                    if (myAlertDialog != null) {
                        myAlertDialog.dismiss();
                    }
                    ToastUtil.showShort(getApplicationContext(), R.string.pwdautherr);
                    break;
                case 10:
                    if (myAlertDialog != null) {
                        myAlertDialog.dismiss();
                    }
                    if (SmartHomeApplication.DEBUG)
                        ToastUtil.showShort(getApplicationContext(), R.string.rssOk);

                    break;
                case 11:
                    if (myAlertDialog != null) {
                        myAlertDialog.dismiss();
                    }
                    ToastUtil.showShort(getApplicationContext(), R.string.servernrp);
                    break;
                case 12:
                    if (myAlertDialog != null) {
                        myAlertDialog.dismiss();
                    }
                    ToastUtil.showShort(getApplicationContext(), R.string.ioerr);
                    break;
            }


        }
    };
    //发送请求
    private void getGwList(int operateType, String path, String msg) {
        // Shows msg in the loading dialog and sends the request. The reply goes to
        // getgwListHandler tagged with operateType, and the step of DisposalResult that finishes
        // the flow closes the dialog.
        showDialog(msg);
        HttpParameter parame = new HttpParameter(getgwListHandler, path, null, 0, operateType);
        new HttpTask(parame).execute();
    }

    /**
     * Handles the reply to a bind request sent from the confirmation dialog in loginGateWay.
     * Success reloads the list. A failure whose message contains the bind_pwderr text opens the
     * edit screen for selectedGw, chosen by the current tab, with request code 2. Every failure
     * also shows the server message as a toast.
     */
    private Handler bindHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissDialog();
            String result = (String) msg.obj;
            if (TextUtils.isEmpty(result)) {
                return;
            }

            ResultData mResultData = null;
            try {
                mResultData = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(result, ResultData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mResultData == null) {
                return;
            }
            Log.e("binddevActivity 返回值", mResultData.toString());
            if (Boolean.parseBoolean(mResultData.getOk().trim())) {
                ToastUtil.showShort(GateWayListActivity.this, getResourcesString(R.string.gateway_binding_success));
                getGwList(2, HTTPConstant.USER_HOST + "api/DeviceBinding", getString(R.string.searchinggw));
            } else {
                if (mResultData.getMsg().contains(getString(R.string.bind_pwderr))) {
                    Intent intent = null;
                    switch (mTabLayout.getSelectedTabPosition()) {
                        case CC_GATEWAY:
                            intent = new Intent(GateWayListActivity.this, AddCcActivity.class);
                            intent.putExtra("oprType", "edit");
                            intent.putExtra("from", "GateWayListActivity");
                            intent.putExtra("gateway", selectedGw);
                            startActivityForResult(intent, 2);
                            break;
                        case CUSTOM_GATEWAY:
                            intent = new Intent(GateWayListActivity.this, AddGwActivity.class);
                            intent.putExtra("oprType", "edit");
                            intent.putExtra("gateway", selectedGw);
                            startActivityForResult(intent, 2);
                            break;
                    }
                }
                ToastUtil.showShort(GateWayListActivity.this, mResultData.getMsg());
            }
        }
    };

    /**
     * Shared reply handler for getGwList and switchNoti. An empty body shows a network error and
     * closes the dialog. Anything else goes to DisposalResult, with msg.arg1 as the operateType
     * the request was sent with.
     */
    private Handler getgwListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            if (TextUtils.isEmpty(result)) {
                ToastUtil
                        .showLong(getApplicationContext(), getResourcesString(R.string.network_exception));
                dismissDialog();
                return;
            }
            DisposalResult(result, msg.arg1);
        }
    };

    /**
     * Reply for the user list requested from a settings dialog. A parsed list, even an empty one,
     * opens the user dialog, while a null parse result shows no_userlist instead. The list is kept
     * in deviceUserList so that later permission taps can read it.
     */
    private Handler getDeviceUserListHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissDialog();
            String result = (String) msg.obj;
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showLong(getApplicationContext(),
                        getResourcesString(R.string.network_exception));
                return;
            }

            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            try {
                deviceUserList = gson.fromJson(result, new TypeToken<List<DeviceUser>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (deviceUserList != null) {
                if (SmartHomeApplication.DEBUG) {
                    for (DeviceUser dU : deviceUserList) {
                        Log.e("user", "conn:" + dU.getIsConnected() + "/phone:" + dU.getmobilePhone() + "/" + dU.getAllowAlterDevice());
                    }
                }
                showDeviceUserList(deviceUserList);
            } else {

                ToastUtil.showLong(getApplicationContext(), getResourcesString(R.string.no_userlist));
                return;
            }

        }

    };

    /**
     * Parses the reply the same way as getDeviceUserListHandler, but redraws the already open user
     * dialog through mUserListAdapter.notifyLv instead of building a new one. It is reached after
     * a successful permission change, which is started from that dialog's rows, so the adapter
     * already exists by then.
     */
    private Handler refreshDeviceUserListHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showLong(getApplicationContext(),
                        getResourcesString(R.string.network_exception));
                return;
            }

            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            try {
                deviceUserList = gson.fromJson(result, new TypeToken<List<DeviceUser>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (deviceUserList != null) {
                if (SmartHomeApplication.DEBUG) {
                    for (DeviceUser dU : deviceUserList) {
                        Log.e("user", "conn:" + dU.getIsConnected() + "/phone:" + dU.getmobilePhone() + "/" + dU.getAllowAlterDevice());
                    }
                }
                mUserListAdapter.notifyLv(deviceUserList);
            } else {

                ToastUtil.showLong(getApplicationContext(), getResourcesString(R.string.no_userlist));
                return;
            }

        }

    };

    /**
     * Reply for the control log. Shows the entries in a dialog, or no_oper_info if the body could
     * not be parsed into a list.
     */
    private Handler getControlLogHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissDialog();
            String result = (String) msg.obj;
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showLong(getApplicationContext(),
                        getResourcesString(R.string.network_exception));
                return;
            }
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            List<ControlLog> list = null;
            try {
                list = gson.fromJson(result, new TypeToken<List<ControlLog>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (list != null) {
                showControlLog(list);
            } else {

                ToastUtil.showLong(getApplicationContext(), getResourcesString(R.string.no_oper_info));
                return;
            }

        }

    };


    /**
     * Reply to the DeviceSession request for the gateway being logged into, sent from loginGateWay
     * or from the password dialog's submit. It closes the login progress dialog and passes any
     * non-empty body to InsertConnentionInfo. An empty body ends the attempt silently.
     */
    private Handler getSelectedGwInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (myAlertDialog != null)
                myAlertDialog.dismiss();
            String result = (String) msg.obj;
            if (TextUtils.isEmpty(result)) {
                return;
            }

            InsertConnentionInfo(result);

        }

    };

    /**
     * Title-bar handler. The refresh button reloads the binding list, and the add button opens a
     * chooser between adding a control cube and adding a gateway. Both choices start their setup
     * screens with request code 1, so onActivityResult switches to the control-cube tab
     * afterwards. Globals.isNotAddGateway is raised only when the chosen kind has no entries yet
     * and is not reset anywhere in this class.
     */
    private OnMultiClickListener mOnMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View view) {
            switch (view.getId()) {
                case R.id.title_function:
                    getGwList(2, HTTPConstant.USER_HOST + "api/DeviceBinding", getString(R.string.searchinggw));
                    break;
                case R.id.title_function2:
                    final AlertDialog alertDialog = new AlertDialog.Builder(GateWayListActivity.this).create();
                    View dialogView = LayoutInflater.from(GateWayListActivity.this).inflate(R.layout.dialog_gateway, null);
                    alertDialog.setView(dialogView);
                    alertDialog.show();
                    Button dialog_gateway_cc = (Button) dialogView.findViewById(R.id.dialog_gateway_cc);
                    Button dialog_gateway_gw = (Button) dialogView.findViewById(R.id.dialog_gateway_gw);
                    dialog_gateway_cc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent;
                            alertDialog.dismiss();
                            if (mCcList.size() == 0) {
                                Globals.isNotAddGateway = true;
                            }
                            intent = new Intent(GateWayListActivity.this, WifiHintFirstActivity.class);
                            intent.putExtra("from", "GateWayListActivity");
                            intent.putExtra("oprType", "add");
                            startActivityForResult(intent, 1);
                        }
                    });
                    dialog_gateway_gw.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent;
                            alertDialog.dismiss();
                            if (mGwList.size() == 0) {
                                Globals.isNotAddGateway = true;
                            }
                            intent = new Intent(GateWayListActivity.this, GwWifiHintFirstActivity.class);
                            intent.putExtra("from", "GateWayListActivity");
                            intent.putExtra("oprType", "add");
                            startActivityForResult(intent, 1);

                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    //请求各网关的连接状态
    private void getGwState() {
        // Sends one batch request with the idCode and authCode of every gateway, so a single reply
        // to getSessionInfoHandler carries all connection states. A gateway whose JSON object
        // fails to build is left out of the batch. The body carries the array, while the
        // deviceBindingId query parameter is left empty.
        if (mAllDataList != null) {
            JSONArray mArray = new JSONArray();
            for (GateWayInfo item : mAllDataList) {
                JSONObject mJsonObject = new JSONObject();
                try {
                    mJsonObject.put("idCode", item.getId());
                    mJsonObject.put("authCode", item.getKey());
                    mArray.put(mJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            String path = HTTPConstant.USER_HOST + "api/DeviceSession?deviceBindingId=";
            HttpParameter parame = new HttpParameter(getSessionInfoHandler, path, mArray.toString(), 0, 1);
            new HttpTask(parame).execute();
        }

    }

    //登陆点击后响应进行判断
    private void loginGateWay(int position) {
        // Picks the login step from binding and connection state, where constate comes from
        // getSessionInfoHandler. Bound and "0" shows an offline toast. Bound and "1" logs in with
        // the remembered password and suite code, or asks for a password when either is missing.
        // Bound and "2" opens the edit screen to correct the password. A bound gateway with a null
        // constate does nothing. An unbound gateway opens the edit screen on "2" and otherwise
        // offers to bind it.
        if (selectedGw.getIsBinded().equals("true")) {
            if (selectedGw.getConstate() != null) {
                if (selectedGw.getConstate().equals("0")) {
                    // 未连接
                    ToastUtil.showShort(this, R.string.offlinecnatlogin);
                } else if (selectedGw.getConstate().equals("1")) {
                    // 已连接
                    gwSelected = true;
                    // The password and the suite code are stored under the gateway id and under
                    // the id plus "setCode". authPassWord writes both together when remember is
                    // ticked.
                    gateWaySP = getSharedPreferences("gatewayInfo", Context.MODE_PRIVATE);
                    selectedGwPDW = gateWaySP.getString(mSelectedGwId, null);
                    selectedSetCode = gateWaySP.getString(mSelectedGwId + "setCode", null);

                    if (selectedGwPDW == null || selectedSetCode == null) {
                        showInputPWD();
                    } else {
                        myAlertDialog = new MyAlertDialog(GateWayListActivity.this, getString(R.string.logining));
                        myAlertDialog.show();
                        String path = HTTPConstant.USER_HOST + "api/DeviceSession?deviceBindingId=" + selectedGw.getDeviceBindingId();
                        HttpParameter parame = new HttpParameter(getSelectedGwInfoHandler, path, null, 0, 2);
                        new HttpTask(parame).execute();
                        // systemSuite is set as soon as the request is sent. authPassWord sets it
                        // to "smarthome" again once the password matches.
                        SmartHomeApplication.systemSuite = selectedSetCode;
                    }
                } else if (selectedGw.getConstate().equals("2")) {//网关在线，但密码错误
                    ToastUtil.showShort(this, R.string.password_error_gatway);
                    Intent intent1 = null;
                    // The edit screen is chosen by the visible tab, which is the tab of the list
                    // that was just tapped.
                    switch (mTabLayout.getSelectedTabPosition()) {
                        case CC_GATEWAY:
                            intent1 = new Intent(GateWayListActivity.this, AddCcActivity.class);
                            break;
                        case CUSTOM_GATEWAY:
                            intent1 = new Intent(GateWayListActivity.this, AddGwActivity.class);
                            break;
                    }
                    intent1.putExtra("oprType", "edit");
                    intent1.putExtra("from", "GateWayListActivity");
                    intent1.putExtra("gateway", selectedGw);
                    startActivityForResult(intent1, 2);
                }

            }

        } else {
            if ("2".equals(selectedGw.getConstate())) {//网关在线，但密码错误
                ToastUtil.showShort(this, R.string.modiyourpwd);
                Intent intent1 = null;
                switch (mTabLayout.getSelectedTabPosition()) {
                    case CC_GATEWAY:
                        intent1 = new Intent(GateWayListActivity.this, AddCcActivity.class);
                        break;
                    case CUSTOM_GATEWAY:
                        intent1 = new Intent(GateWayListActivity.this, AddGwActivity.class);
                        break;
                }

                intent1.putExtra("from", "GateWayListActivity");
                intent1.putExtra("oprType", "edit");
                intent1.putExtra("gateway", selectedGw);
                startActivityForResult(intent1, 2);
            } else {
                // The confirmation dialog binds the gateway through bindHandler, and that reply
                // reloads the list on success. Cancelling only closes the dialog.
                AlertDialogUtil.twoButtonShowMessageDialog(
                        GateWayListActivity.this,
                        getString(R.string.notbindtip),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlertDialogUtil.myDialog.dismiss();
                                String path = HTTPConstant.USER_HOST + "api/DeviceBinding?deviceBindingId=" + selectedGw.getDeviceBindingId();
                                HttpParameter param = new HttpParameter(bindHandler, path, null, 0, 1);
                                new HttpTask(param).execute();
                            }
                        },
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlertDialogUtil.myDialog.dismiss();

                            }
                        });
            }
        }

    }

    /**
     * Publishes the resolved session to app-wide state before the password is checked. This
     * includes the numeric IP, the upper-cased id as gateWayMAC, the token as sessionId, and the
     * socket service's WAN address and port. A port that is not a decimal integer throws
     * NumberFormatException here. gwSelected is cleared only after authPassWord returns.
     */
    private void loginGw(DeviceSession mDeviceSession) {
        selectedGw.getId();
        SmartHomeApplication.gateWayIp = mDeviceSession.getIp();
        SmartHomeApplication.gateWayMAC = mSelectedGwId.toUpperCase();
        SmartHomeApplication.sessionId = mDeviceSession.getToken();

        SocketService.WANIP = mDeviceSession.getIp();
        SocketService.WANPORT = Integer.parseInt(mDeviceSession.getPort());
        authPassWord();
        gwSelected = false;
    }

    //保存默认网关并进入主页
    private void initDb(String id) {
        // Saves selectedGw as the default gateway, with its password both AES-encrypted under the
        // upper-cased id and in plain form. It then switches the app to INTERNET mode, closes
        // every tracked activity, and opens the home screen with the gateway and the number of
        // gateways in the account. An encoding error skips only the save, and an SQLException is
        // rethrown unchanged.
        try {
            try {
                DefaultGateWayDbUtils.save(selectedGw.getDeviceBindingId(), AESUtil.AESEncryptStr(PWDFormatUtil.formatPWD(selectedGwPDW), mSelectedGwId.toUpperCase()), selectedGwPDW, mSelectedGwId);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            SmartHomeApplication.netWorkMode = "INTERNET";
            SmartHomeApplication.gateWayVersion = selectedGw.getVersion();
            SmartHomeApplication.getInstance().removeAllActivity();
            Intent intent = new Intent(GateWayListActivity.this, ActivityHome.class);
            intent.putExtra("gateWayInfo", selectedGw);
            intent.putExtra("gateWayCount", mAllDataList.size());
            startActivity(intent);
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
    }

    //显示密码输入框
    private void showInputPWD() {
        // Builds a new password dialog each time, replacing et and dialog, which onClick later
        // reads. Submit and cancel route to this activity's onClick through their view ids. The
        // checkbox listener only mirrors its state into rememberPwd.
        mInputDialogView = LayoutInflater.from(this).inflate(R.layout.inputpwddialog, null);
        et = (EditText) mInputDialogView.findViewById(R.id.inputPWDET);
        rememberPwdCB = (CheckBox) mInputDialogView.findViewById(R.id.rememberPwdCB);
        rememberPwdCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rememberPwd = true;
                } else {
                    rememberPwd = false;
                }
            }
        });
        submit = (TextView) mInputDialogView.findViewById(R.id.submitBt);
        submit.setOnClickListener(this);
        cancel = (TextView) mInputDialogView.findViewById(R.id.cancelBt);
        cancel.setOnClickListener(this);
        dialog = new AlertDialog.Builder(this, R.style.dialog_notitle).setView(mInputDialogView).create();
        dialog.show();
    }

    //设置应用中当前网关的参数
    private void setGwInfoInApp() {
        // Records the selected gateway as the app's current one. The display name falls back to
        // the id when StringUtils.isEmpty reports the name empty, just as the list rows do.
        mSelectedGwId = selectedGw.getId();
        SmartHomeApplication.deviceBindingId = selectedGw.getDeviceBindingId();
        if (StringUtils.isEmpty(selectedGw.getName())) {
            SmartHomeApplication.gateWayName = selectedGw.getId();
        } else {
            SmartHomeApplication.gateWayName = selectedGw.getName();
        }
    }

    /**
     * Request code 1, used by both add flows, always brings the control-cube tab forward, whatever
     * the result code. Other codes, including 2 from the edit screens, are ignored here; the list
     * itself is reloaded by onStart.
     */
    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        switch (arg0) {
            case 1:
                // Setting visibility directly keeps the right list showing even when tab 0 was
                // already selected and no selection callback fires.
                mTabLayout.getTabAt(0).select();
                mGwListView.setVisibility(View.GONE);
                mCcListView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Options item 1 closes every activity the application tracks, and item 2 only dismisses the
     * menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.FIRST, 1, 1, getResourcesString(R.string.compulsory_exitsys));
        menu.add(Menu.FIRST, 2, 1, getResourcesString(R.string.cancel));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case 1:
                SmartHomeApplication.getInstance().removeAllActivity();
                break;
            case 2:
                break;
        }
        return true;
    }

    //密码处理
    private void authPassWord() {
        // Checks the password locally against the key the server returned for the gateway. The
        // stored or typed password is normalised by PWDFormatUtil.formatPWD, then AES-encrypted
        // with the upper-cased gateway id as key. The result must equal the upper-cased gateway
        // key exactly. On a match the gateway becomes current and the home screen opens. On a
        // mismatch the app-wide session values set by loginGw are left as they are.
        String gw = null;
        String gwpwd = null;
        String smart = null;
        smart = selectedGw.getKey().toUpperCase();
        try {
            gw = PWDFormatUtil.formatPWD(selectedGwPDW);
            gwpwd = AESUtil.AESEncryptStr(gw, mSelectedGwId.toUpperCase());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (gwpwd.equals(smart)) {
            setGwInfoInApp();
            SmartHomeApplication.systemSuite = "smarthome";
            // Only when remember is ticked is the typed text saved, upper-cased, together with the
            // suite code. The flag is then reset, so a later login must tick it again to
            // overwrite.
            if (rememberPwd) {
                gateWayInfoEditor = getSharedPreferences("gatewayInfo", Context.MODE_PRIVATE).edit();
                gateWayInfoEditor.putString(mSelectedGwId, et.getText().toString().toUpperCase());
                gateWayInfoEditor.putString(mSelectedGwId + "setCode", SmartHomeApplication.systemSuite);
                gateWayInfoEditor.commit();
                rememberPwd = false;
            }
            // Code 5 closes the loading, progress and password dialogs on the main thread.
            Message msg = Message.obtain();
            msg.what = 5;
            tipHandler.sendMessage(msg);
            // Keeps a running count of successful logins and the last gateway id in the
            // sHomeGateWay preferences. The stored count is read first, so a fresh install stores
            // 1 and each later login adds one.
            sHomeGwPf = getSharedPreferences("sHomeGateWay", Context.MODE_PRIVATE);
            int loginCount = 0;
            if (sHomeGwPf != null) {
                loginCount = sHomeGwPf.getInt("loginCount", 0);
            }
            loginCount++;
            shomeGateWay = getSharedPreferences("sHomeGateWay", Context.MODE_PRIVATE).edit();
            shomeGateWay.putString("MAC", mSelectedGwId);
            shomeGateWay.putInt("loginCount", loginCount);
            shomeGateWay.commit();
            // LocalLoginPWD holds the formatted upper-cased password and rawPWD the upper-cased
            // plain one. selectedGwPDW is preferred over the dialog's text field.
            if (selectedGwPDW != null) {
                SmartHomeApplication.LocalLoginPWD = PWDFormatUtil.formatPWD(selectedGwPDW.toUpperCase());
                SmartHomeApplication.rawPWD = selectedGwPDW.toUpperCase();
            } else {
                SmartHomeApplication.LocalLoginPWD = PWDFormatUtil.formatPWD(et.getText().toString().toUpperCase());
                SmartHomeApplication.rawPWD = et.getText().toString().toUpperCase();
            }
            initDb(mSelectedGwId);
        } else {
            // On a mismatch the loading dialog closes, code 4 reopens the password dialog, and the
            // list reloads so the gateway's state is current.
            LoadingDialog.LoadingDialogDismiss();
            Message msgs = Message.obtain();
            msgs.what = 4;
            tipHandler.sendMessage(msgs);
            getGwList(2, HTTPConstant.USER_HOST + "api/DeviceBinding", getString(R.string.searchinggw));
        }


    }

    /**
     * Handles the password dialog's buttons. Submit rejects an empty field; otherwise it starts
     * the same session request loginGateWay sends for a remembered password. The password itself
     * is only checked later, in authPassWord, after the session reply arrives.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBt: {
                if (dialog != null)
                    dialog.dismiss();
                break;
            }
            case R.id.submitBt: {
                if (et.getText().toString().equals("")) {
                    ToastUtil.showShort(this, getResourcesString(R.string.Please_Password));
                } else {
                    if (dialog != null)
                        dialog.dismiss();
                    // The trimmed text replaces any remembered password for this attempt, so the
                    // later check uses what was typed.
                    selectedGwPDW = et.getText().toString().trim();
                    myAlertDialog = new MyAlertDialog(GateWayListActivity.this, getString(R.string.logining));
                    myAlertDialog.show();
                    String path = HTTPConstant.USER_HOST + "api/DeviceSession?deviceBindingId=" + selectedGw.getDeviceBindingId();
                    HttpParameter parame = new HttpParameter(getSelectedGwInfoHandler, path, null, 0, 2);
                    new HttpTask(parame).execute();
                }
                break;
            }
            default:
                break;
        }
    }

    private Handler switchAlterAuthHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showLong(GateWayListActivity.this,
                        getResourcesString(R.string.network_exception));
                return;
            }

            Gson gson = new Gson();
            ResultData mResultData = null;
            try {
                mResultData = gson.fromJson(result, ResultData.class);

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mResultData == null) {
                ToastUtil.showLong(GateWayListActivity.this,
                        getResourcesString(R.string.noreturn));
            } else if (mResultData.getOk() != null && mResultData.getOk().contains("true")) {
                ToastUtil.showLong(GateWayListActivity.this,
                        getResourcesString(R.string.set_success));
                //刷新列表
                String path = HTTPConstant.USER_HOST + "api/DeviceUser?deviceBindingId=" + selectedGw.getDeviceBindingId();
                HttpTask task = new HttpTask(new HttpParameter(refreshDeviceUserListHandler, path, null, 0, 2));
                task.execute();
            } else {
                ToastUtil.showLong(GateWayListActivity.this,
                        getResourcesString(R.string.set_failure) + mResultData.getMsg());
            }
        }
    };

    /**
     * Reports DBUpdateRunnable progress. Codes 0, 1 and 2 are failures that close the dialog with
     * a toast. Code 3 is posted from the runnable's finally block, so it arrives after any failure
     * code too, and it opens the home screen with selectedGw and the gateway count.
     */
    private Handler updateDbHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dismissDialog();
                    ToastUtil.showLong(getApplicationContext(), "IO" + getString(R.string.abnormal));
                    break;
                case 1:
                    dismissDialog();
                    ToastUtil.showLong(getApplicationContext(), "SQLException");
                    break;
                case 2:
                    dismissDialog();
                    ToastUtil.showLong(getApplicationContext(), "Error");
                    break;
                case 3:
                    dismissDialog();
                    ToastUtil.showLong(getApplicationContext(), getResourcesString(R.string.renewal_ok));
                    Intent intent = new Intent(GateWayListActivity.this, ActivityHome.class);
                    intent.putExtra("gateWayInfo", selectedGw);
                    intent.putExtra("gateWayCount", mAllDataList.size());
                    ToastUtil.showShort(GateWayListActivity.this, getString(R.string.gateway1) + SmartHomeApplication.gateWayMAC + getString(R.string.loginsucess) + "!");
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    //监听切换标签，实现列表切换
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // tab选中的时候
        int pos = tab.getPosition();
        // Shows only the list that belongs to the chosen tab and hides the other with GONE.
        switch (pos) {
            case CC_GATEWAY:
                mGwListView.setVisibility(View.GONE);
                mCcListView.setVisibility(View.VISIBLE);
                break;
            case CUSTOM_GATEWAY:
                mGwListView.setVisibility(View.VISIBLE);
                mCcListView.setVisibility(View.GONE);
                break;
        }


    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Asks for confirmation before changing a gateway's alarm flag. The message names the gateway
     * id and whether the alarm is being turned on or off, and only the confirm button calls
     * switchNoti.
     */
    private void switchNotification(final GateWayInfo mWifiInfo, final boolean allowAlarm) {
        AlertDialogUtil.twoButtonShowMessageDialog(
                GateWayListActivity.this,
                allowAlarm ? getResourcesString(R.string.open_notice) + mWifiInfo.getId() + getResourcesString(R.string.is_open) : getResourcesString(R.string.close_notice) + mWifiInfo.getId() + getResourcesString(R.string.is_close),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AlertDialogUtil.myDialog.dismiss();
                        switchNoti(mWifiInfo, allowAlarm);
                    }
                },
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AlertDialogUtil.myDialog.dismiss();
                    }
                });
    }

    /**
     * Sends the gateway's binding fields as held locally, with allowAlarm set to the string "true"
     * or "false". The reply goes through getgwListHandler as operateType 3, which then reloads the
     * whole list. A JSON error while building the body still sends whatever fields were already
     * added.
     */
    private void switchNoti(GateWayInfo mGateWayInfo, boolean allowAlarm) {
        String path = HTTPConstant.USER_HOST + "api/DeviceBinding";
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("deviceBindingId", mGateWayInfo.getDeviceBindingId());
            mJsonObject.put("ver", mGateWayInfo.getVer());
            mJsonObject.put("id", mGateWayInfo.getId());
            mJsonObject.put("key", mGateWayInfo.getKey());
            mJsonObject.put("name", mGateWayInfo.getName());
            mJsonObject.put("description", mGateWayInfo.getDescription());
            mJsonObject.put("allowAlarm", String.valueOf(allowAlarm));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpParameter parame = new HttpParameter(getgwListHandler, path, mJsonObject.toString(), 0, 3);
        new HttpTask(parame).execute();
    }

    //显示网关用户列表
    private void showDeviceUserList(List<DeviceUser> list) {
        // Opens a dialog listing the gateway's users. mUserListAdapter is replaced here and later
        // refreshed in place by refreshDeviceUserListHandler while the dialog stays open.
        View v = getLayoutInflater().inflate(R.layout.user_list_dialog, null);
        TextView titleTv = (TextView) v.findViewById(R.id.titleTv);
        ListView lv = (ListView) v.findViewById(R.id.userlist_lv);
        mUserListAdapter = new UserListAdapter(list);
        lv.setAdapter(mUserListAdapter);
        deviceUserDialog = new AlertDialog.Builder(this, R.style.dialog_notitle).setView(v)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deviceUserDialog.dismiss();
                    }
                }).create();
        deviceUserDialog.show();
    }

    /**
     * Requests the opposite of the toggle's checked state for the user at position: checked sends
     * "false" and unchecked sends "true". The user is read from deviceUserList, so position must
     * index the latest list.
     */
    public void IsClick(ToggleButton tb, int position) {
        DeviceUser du = deviceUserList.get(position);
        JSONObject mJsonObject = new JSONObject();
        String flag;
        if (tb.isChecked()) {
            flag = "false";
        } else {
            flag = "true";
        }
        try {
            mJsonObject.put("userId", du.getUserId());
            mJsonObject.put("idCode", mSelectedGwId);
            mJsonObject.put("allowAlterDevice", flag);
            //发送网络请求
            String path = HTTPConstant.USER_HOST + "api/DeviceUser";
            HttpParameter parame = new HttpParameter(switchAlterAuthHandler, path, mJsonObject.toString(), 0, 3);
            new HttpTask(parame).execute();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showControlLog(final List<ControlLog> list) {
        // Shows each control log entry as login name, client OS and formatted time in a dialog.
        // The inline adapter reuses row views through the shared ViewHolder.
        View v = getLayoutInflater().inflate(R.layout.list_with_title, null);
        TextView titleTv = (TextView) v.findViewById(R.id.titleTv);
        titleTv.setText(R.string.control_record);
        ListView lv = (ListView) v.findViewById(R.id.camera_lv);
        lv.setAdapter(new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ControlLog cl = list.get(position);
                ViewHolder holder = null;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(GateWayListActivity.this).inflate(R.layout.camera_list_item, null);
                    holder.itemTextView = (TextView) convertView.findViewById(R.id.cameraName);
                    convertView.setTag(holder);

                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.itemTextView.setText(cl.getLoginName() + " " + cl.getClientOS() + " " + formatTime(cl.getLogTime()));
                return convertView;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
        menuDialog = new AlertDialog.Builder(this, R.style.dialog_notitle).setView(v)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        menuDialog.dismiss();
                    }
                }).create();
        menuDialog.show();
    }

    /**
     * Keeps characters 0 to 9 and 11 to 18 of the timestamp, puts a space in place of the
     * character at index 10, and drops everything after index 18. A 23-character value therefore
     * becomes 19 characters long. Input shorter than 19 characters throws
     * StringIndexOutOfBoundsException.
     */
    private String formatTime(String str) {
        return str.substring(0, 10) + " " + str.substring(11, 19);
    }

    private void showAirSettingDialog() {
        // Opens the control-cube settings menu for selectedGw, which the row's settings icon has
        // just set. Positions follow mCcMenuList: edit, change password through a LAN search,
        // delete after confirmation, user list, control log, alarm settings, alarm log and device
        // details. The dialog closes after any choice, and the offline check for alarm settings
        // closes it itself before returning.
        settingDialog = new AlertDialog.Builder(GateWayListActivity.this).create();
        View view = LayoutInflater.from(GateWayListActivity.this).inflate(R.layout.dialog_list_only, null);
        settingDialog.setView(view);
        settingDialog.show();
        ListView list = (ListView) view.findViewById(R.id.dialog_list);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mCcMenuList.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(GateWayListActivity.this).inflate(R.layout.item_monitor_setting, parent, false);
                    TextView textView = (TextView) convertView.findViewById(R.id.tv_monitor_setting_name);
                    textView.setText(mCcMenuList.get(position));
                }
                return convertView;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0://修改设置
                        Intent intent = null;
                        switch (mTabLayout.getSelectedTabPosition()) {
                            case CC_GATEWAY:
                                intent = new Intent(GateWayListActivity.this, AddCcActivity.class);
                                break;
                            case CUSTOM_GATEWAY:
                                intent = new Intent(GateWayListActivity.this, AddGwActivity.class);
                                break;
                        }
                        intent.putExtra("from", "GateWayListActivity");
                        intent.putExtra("oprType", "edit");
                        intent.putExtra("gateway", selectedGw);
                        startActivityForResult(intent, 2);
                        break;
                    case 1://修改密码
                        // Changing the password needs the cube's LAN address, so a local search
                        // runs first. The password screen opens only once the search finds this
                        // gateway.
                        searchGateway(MODIFY_PASSWORD, 0);
                        break;
                    case 2://删除网关
                        AlertDialogUtil.twoButtonShowMessageDialog(GateWayListActivity.this, getString(R.string.sure_delete_gw), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlertDialogUtil.myDialog.dismiss();
                                // Deletion goes through getGwList with operateType 4, so
                                // DisposalResult removes the row only once the server agrees.
                                String path = HTTPConstant.USER_HOST + "api/DeviceBinding?deviceBindingId=" + selectedGw.getDeviceBindingId();
                                getGwList(4, path, getString(R.string.deleting));
                            }
                        },
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        AlertDialogUtil.myDialog.dismiss();
                                    }
                                });
                        break;
                    case 3://用户列表
                        showDialog(getString(R.string.being_search));
                        String path = HTTPConstant.USER_HOST + "api/DeviceUser?deviceBindingId=" + selectedGw.getDeviceBindingId();
                        HttpTask task = new HttpTask(new HttpParameter(getDeviceUserListHandler, path, null, 0, 2));
                        task.execute();
                        break;
                    case 4://控制日志
                        showDialog(getString(R.string.being_search));
                        String path2 = HTTPConstant.USER_HOST + "api/ControlLog?deviceBindingId=" + selectedGw.getDeviceBindingId();
                        HttpTask task2 = new HttpTask(new HttpParameter(getControlLogHandler, path2, null, 0, 2));
                        task2.execute();
                        break;
                    case 5://报警设置
                        // Alarm settings are refused for a cube whose constate is "0". A null
                        // state is let through.
                        if ("0".equals(selectedGw.getConstate())) {
                            ToastUtil.showShort(GateWayListActivity.this, getString(R.string.device_offline));
                            settingDialog.dismiss();
                            return;
                        }
                        // The cube is described by its id plus fixed brand and factory codes, the
                        // same values case 7 uses.
                        EquipInfo equipInfo = new EquipInfo();
                        equipInfo.setEquipCode(mSelectedGwId);
                        equipInfo.setBrand("1");
                        equipInfo.setFactory("0");
                        Intent setting_intent = new Intent(GateWayListActivity.this, AlarmSettingActivity.class);
                        setting_intent.putExtra(INTENT_DEVICE, equipInfo);
                        startActivity(setting_intent);
                        break;
                    case 6:
                        Intent noti = new Intent(GateWayListActivity.this, AlertLogActivity.class);
                        noti.putExtra("equipCode", mSelectedGwId);
                        startActivity(noti);
                        break;
                    case 7:
                        EquipInfo mEquipInfo = new EquipInfo();
                        mEquipInfo.setEquipCode(mSelectedGwId);
                        mEquipInfo.setEquipName(mSelectedGwId);
                        mEquipInfo.setBrand("1");
                        mEquipInfo.setFactory("0");
                        Intent mIntent = new Intent(GateWayListActivity.this, AirGuardMainActivity2.class);
                        mIntent.putExtra(INTENT_DEVICE, mEquipInfo);
                        startActivity(mIntent);
                        break;
                    case 8://手动升级
                        searchGateway(FIRMWARE_UPGRADE, 0);
                        break;
                    default:
                        break;
                }
                if (settingDialog != null) {
                    settingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Same menu handling as the control-cube one, limited to the five mGatewayMenuList entries:
     * edit, change password, delete, user list and control log.
     */
    private void showGwSettingDialog() {
        settingDialog = new AlertDialog.Builder(GateWayListActivity.this).create();
        View view = LayoutInflater.from(GateWayListActivity.this).inflate(R.layout.dialog_list_only, null);
        settingDialog.setView(view);
        settingDialog.show();
        ListView list = (ListView) view.findViewById(R.id.dialog_list);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mGatewayMenuList.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(GateWayListActivity.this).inflate(R.layout.item_monitor_setting, parent, false);
                    TextView textView = (TextView) convertView.findViewById(R.id.tv_monitor_setting_name);
                    textView.setText(mGatewayMenuList.get(position));
                }
                return convertView;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0://修改设置
                        Intent intent = null;
                        switch (mTabLayout.getSelectedTabPosition()) {
                            case CC_GATEWAY:
                                intent = new Intent(GateWayListActivity.this, AddCcActivity.class);
                                break;
                            case CUSTOM_GATEWAY:
                                intent = new Intent(GateWayListActivity.this, AddGwActivity.class);
                                break;
                        }
                        intent.putExtra("oprType", "edit");
                        intent.putExtra("from", "GateWayListActivity");
                        intent.putExtra("gateway", selectedGw);
                        startActivityForResult(intent, 2);
                        break;
                    case 1://修改密码
                        searchGateway(MODIFY_PASSWORD, 1);
                        break;
                    case 2://删除网关
                        AlertDialogUtil.twoButtonShowMessageDialog(GateWayListActivity.this, getString(R.string.sure_delete_gw), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlertDialogUtil.myDialog.dismiss();
                                String path = HTTPConstant.USER_HOST + "api/DeviceBinding?deviceBindingId=" + selectedGw.getDeviceBindingId();
                                getGwList(4, path, getString(R.string.deleting));
                            }
                        },
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        AlertDialogUtil.myDialog.dismiss();
                                    }
                                });
                        break;
                    case 3://用户列表
                        showDialog(getString(R.string.being_search));
                        String path = HTTPConstant.USER_HOST + "api/DeviceUser?deviceBindingId=" + selectedGw.getDeviceBindingId();
                        HttpTask task = new HttpTask(new HttpParameter(getDeviceUserListHandler, path, null, 0, 2));
                        task.execute();
                        break;
                    case 4://控制日志
                        showDialog(getString(R.string.being_search));
                        String path2 = HTTPConstant.USER_HOST + "api/ControlLog?deviceBindingId=" + selectedGw.getDeviceBindingId();
                        HttpTask task2 = new HttpTask(new HttpParameter(getControlLogHandler, path2, null, 0, 2));
                        task2.execute();
                        break;
                    default:
                        break;
                }
                if (settingDialog != null) {
                    settingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Receives the batch state reply from getGwState and writes a constate string onto each
     * gateway whose id equals an entry's idCode. Status 1 becomes "1", 2 becomes "2", and 0 or any
     * other value becomes "0". Gateways absent from the reply keep whatever constate they were
     * parsed with. The refresh then continues in searchAirRealData. A null parse result stops with
     * only a log line, and malformed JSON shows a server error instead.
     */
    private Handler getSessionInfoHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            if (TextUtils.isEmpty(result)) {
                dismissDialog();
                ToastUtil.showLong(getApplicationContext(),
                        getResourcesString(R.string.network_exception));
                return;
            }
            try {

                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                List<DevSession> mDevSessionList = null;
                mDevSessionList = gson.fromJson(result, new TypeToken<List<DevSession>>() {
                }.getType());
                if (mDevSessionList == null) {
                    ToastUtil.showLog(TAG, "getSessionInfoHandler null");
                    return;
                }
                for (DevSession item : mDevSessionList) {
                    for (GateWayInfo m : mAllDataList) {
                        // Matching uses the exact id string, so one session entry updates every
                        // gateway that carries that id.
                        if (m.getId().equals(item.getIdCode())) {
                            String constant = "0";
                            switch (item.getStatus()) {
                                case 0:
                                    //未连接
                                    constant = "0";
                                    break;
                                case 1:
                                    //已连接
                                    constant = "1";
                                    break;
                                case 2:
                                    //密码错误
                                    constant = "2";
                                    break;
                            }
                            m.setConstate(constant);
                        }
                    }
                }
                searchAirRealData();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                ToastUtil.showLong(GateWayListActivity.this, getResourcesString(R.string.server_return_exception));
            }
        }
    };

    /**
     * Rebuilds a local database on a worker thread. It exports the old handle to JSON, deletes the
     * database file, creates a fresh copy through DataBaseHelper, then drops and recreates the
     * SQLUtils tables. Next it imports the JSON into the new writable database, applies three
     * renaming updates, and stores newDbVersion under "dbversion" in preferences named after the
     * database. Finally it installs the new handle on the application, reporting each outcome to
     * updateDbHandler.
     */
    class DBUpdateRunnable implements Runnable {
        Message msg;
        /**
         * Each statement renames rows whose name column equals one fixed label, in its own table,
         * to another fixed label.
         */
        private String UPDATE_NAVI = "UPDATE navigation SET name='情景模式' WHERE name='情景控制'";
        private String UPDATE_SLIDE_SHORTCUT = "UPDATE slideshortcut SET name='情景模式' WHERE name='情景控制'";
        private String UPDATE_FIX_SHORTCUT = "UPDATE fixshortcut SET name='情景模式' WHERE name='情景控制'";
        SQLiteDatabase db;
        String dbName;
        Float newDbVersion;
        Context context;
        boolean loginAfterUpdateDbFinish;

        public DBUpdateRunnable(SQLiteDatabase db, String dbName, Float newDbVersion, Context context,
                                boolean loginAfterUpdateDbFinish) {
            this.db = db;
            this.dbName = dbName;
            this.newDbVersion = newDbVersion;
            this.context = context;
            this.loginAfterUpdateDbFinish = loginAfterUpdateDbFinish;
        }

        @Override
        public void run() {
            try {
                //备份旧库数据后重建数据库
                DBUpdateHelper helper = new DBUpdateHelper();
                JSONObject dbJson = helper.DB2JSON(db);
                context.deleteDatabase(dbName);
                mMyDbHelper = new DataBaseHelper(context, dbName, "INTERNET");
                try {
                    mMyDbHelper.createDataBase();
                } catch (IOException e) {
                    // A creation failure posts 0 and then throws an Error, which the outer catch
                    // turns into 2. The handler therefore sees 0, then 2, then the final 3.
                    msg = Message.obtain();
                    msg.what = 0;
                    updateDbHandler.sendMessage(msg);
                    throw new Error("Unable to create database");
                }
                try {
                    SQLiteDatabase smartHomeDB = mMyDbHelper.getWritableDatabase();
                    db.beginTransaction();
                    // Foreign keys are switched off while tables are dropped and recreated, so
                    // SQLite does not enforce references during the rebuild. They are switched
                    // back on afterwards.
                    db.execSQL("PRAGMA foreign_keys = OFF;");
                    for (int i = 0; i < SQLUtils.tables.length; i++) {
                        db.execSQL("DROP TABLE " + SQLUtils.tables[i]);
                    }
                    for (int i = 0; i < SQLUtils.ddls.length; i++) {
                        db.execSQL(SQLUtils.ddls[i]);
                    }
                    helper.JSON2DB(smartHomeDB, dbJson);
                    db.execSQL(UPDATE_FIX_SHORTCUT);
                    db.execSQL(UPDATE_NAVI);
                    db.execSQL(UPDATE_SLIDE_SHORTCUT);
                    db.execSQL("PRAGMA foreign_keys = ON;");
                    dbEditor = context.getSharedPreferences(dbName, Context.MODE_PRIVATE).edit();
                    dbEditor.putFloat("dbversion", newDbVersion);
                    dbEditor.commit();
                    db.setTransactionSuccessful();
                    SmartHomeApplication.getInstance().smartHomeDB = smartHomeDB;
                } catch (SQLException e) {
                    // An SQLException posts 1 and is rethrown. It is not an Error, so it skips the
                    // outer catch and leaves run once finally has posted 3.
                    msg = Message.obtain();
                    msg.what = 1;
                    updateDbHandler.sendMessage(msg);
                    throw e;
                }
            } catch (Error e) {
                msg = Message.obtain();
                msg.what = 2;
                updateDbHandler.sendMessage(msg);
                e.printStackTrace();
            } finally {
                // The finally block always posts 3 with loginAfterUpdateDbFinish, after any
                // failure code that was already sent.
                msg = Message.obtain();
                msg.what = 3;
                msg.obj = loginAfterUpdateDbFinish;
                updateDbHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Adapter for the user dialog. notifyLv swaps the list reference and redraws. Each row shows
     * the phone number, with an administrator label for admins. The toggle image is on for admins
     * and for users whose allowAlterDevice contains "true", and off otherwise.
     */
    class UserListAdapter extends BaseAdapter {
        List<DeviceUser> list;

        public UserListAdapter(List<DeviceUser> list) {
            this.list = list;
        }

        public void notifyLv(List<DeviceUser> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DeviceUser dU = list.get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(GateWayListActivity.this).inflate(R.layout.user_list_item, null);
                holder.itemTextView = (TextView) convertView.findViewById(R.id.userName);
                holder.alterSwitchBt = (ImageView) convertView.findViewById(R.id.AlterSwitch);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (dU.getIsAdmin() != null && dU.getIsAdmin().contains("true")) {
                holder.itemTextView.setText(dU.getmobilePhone() + " " + getString(R.string.administrator));
                holder.alterSwitchBt.setImageResource(R.drawable.toggle_on);
                if (dU.getIsConnected().contains("false")) {
                    convertView.setBackgroundColor(GateWayListActivity.this.getResources().getColor(R.color.lightgrey));
                }

            } else if (dU.getAllowAlterDevice() != null && dU.getAllowAlterDevice().contains("true")) {
                holder.itemTextView.setText(dU.getmobilePhone());
                holder.alterSwitchBt.setImageResource(R.drawable.toggle_on);
                if (dU.getIsConnected().contains("false")) {
                    convertView.setBackgroundColor(GateWayListActivity.this.getResources().getColor(R.color.lightgrey));
                }
            } else {
                holder.itemTextView.setText(dU.getmobilePhone());
                holder.alterSwitchBt.setImageResource(R.drawable.toggle_off);
                if (dU.getIsConnected().contains("false")) {
                    convertView.setBackgroundColor(GateWayListActivity.this.getResources().getColor(R.color.lightgrey));
                }
            }
            convertView.setBackgroundColor(GateWayListActivity.this.getResources().getColor(R.color.white));
            // A new listener is created on every bind and captures this row's DeviceUser, so a
            // recycled view acts on the user it currently shows.
            holder.alterSwitchBt.setOnClickListener(new AlterSwitchOnCheckChangedListner(mSelectedGwId, dU));
            return convertView;
        }
    }

    /**
     * Flips one user's allowAlterDevice on the server. Only users whose isAdmin is exactly "false"
     * are changed, so tapping an admin row does nothing. The new value is the opposite of the
     * stored one, with anything other than exactly "true" treated as false.
     */
    class AlterSwitchOnCheckChangedListner implements View.OnClickListener {
        String idCode;
        DeviceUser devUser;

        public AlterSwitchOnCheckChangedListner(
                String idCode, DeviceUser devUser) {
            this.idCode = idCode;
            this.devUser = devUser;
        }

        @Override
        public void onClick(View arg0) {
            if (devUser.getIsAdmin().equals("false")) {
                try {
                    JSONObject mJsonObject = new JSONObject();
                    mJsonObject.put("userId", devUser.getUserId());
                    mJsonObject.put("idCode", idCode);
                    if (devUser.getAllowAlterDevice().equals("true")) {
                        mJsonObject.put("allowAlterDevice", "false");
                    } else {
                        mJsonObject.put("allowAlterDevice", "true");
                    }
                    String path = HTTPConstant.USER_HOST + "api/DeviceUser";
                    HttpParameter parame = new HttpParameter(switchAlterAuthHandler, path, mJsonObject.toString(), 0, 3);
                    new HttpTask(parame).execute();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Searches the local network for selectedGw and opens the screen for funcCode once it answers.
     * The first result whose id matches stops the search and copies its IP, the fixed gateway port
     * and the device model into selectedGw. isEnter then blocks any later match from opening a
     * second screen.
     */
    private void searchGateway(final int funcCode, int posType) {
        showDialog("正在查询，请稍后");
        final AllGatewaySearch allGatewaySearhc = new AllGatewaySearch(GateWayListActivity.this);
        allGatewaySearhc.setOnGatewaySearchListener(new AllGatewaySearch.OnGatewaySearch() {
            int count;
            boolean isEnter = true;

            @Override
            public void gateway(GateWayInfo gatewayInfo) {
                // Results that carry no gateway, or that arrive while selectedGw is null, are only
                // logged.
                if (selectedGw != null && gatewayInfo != null) {
                    if (gatewayInfo.getId().equals(selectedGw.getId()) && isEnter) {
                        isEnter = false;
                        allGatewaySearhc.closeSearch();
                        dismissDialog();
                        selectedGw.setIp(gatewayInfo.getIp());
                        // The port is set to Constants.GATEWAY_PORT rather than taken from the
                        // search result.
                        selectedGw.setPort(Constants.GATEWAY_PORT);
                        selectedGw.setDeviceModel(gatewayInfo.getDeviceModel());
                        switch (funcCode) {
                            case FIRMWARE_UPGRADE://主机升级
                                Intent intent = new Intent(GateWayListActivity.this, FirmwareMultiUpgradeFirstActivity.class);
                                intent.putExtra("gateway", selectedGw);
                                intent.putExtra("from", "GateWayListActivity");
                                startActivity(intent);
                                break;
                            case MODIFY_PASSWORD://修改密码
                                Intent intent2 = new Intent(GateWayListActivity.this, ModifyPwdActivity.class);
                                intent2.putExtra("gateway", selectedGw);
                                intent2.putExtra("from", "GateWayListActivity");
                                startActivity(intent2);
                                break;

                            default:
                                break;
                        }
                    }
                } else {
                    ToastUtil.showLog(TAG, "onResponse == null");
                }
            }

            @Override
            public void noGateway() {
                // Misses are counted per search. The first four are ignored; the fifth and every
                // later one show the not-found toast, close the dialog and stop the search.
                count++;
                if (count < 5)
                    return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong(GateWayListActivity.this, "无法找到此控制立方，请确认控制立方和您手机在同一个局域网");
                    }
                });
                dismissDialog();
                allGatewaySearhc.closeSearch();

            }
        });
        allGatewaySearhc.timerSearch();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The loading dialog is closed when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    /**
     * Adapter for the gateway tab over mGwList, with one group row per gateway and one fixed child
     * row. Group rows show the name or id, the id, the connection state, the default marker and
     * the alarm switch. The settings icon records the row as selectedGw before opening the gateway
     * menu.
     */
    class GwExpandableadapter extends BaseExpandableListAdapter {

        private Context context;
        private List<GateWayInfo> data;
        private int FatherItem;
        private int ChildItem;

        public GwExpandableadapter(Context context, List<GateWayInfo> data) {
            super();
            this.context = context;
            this.data = data;
        }

        @Override
        public int getGroupCount() {
            return data.size();
        }

        /**
         * Every gateway has exactly one child row, the row of action labels.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final GateWayInfo gw = data.get(groupPosition);
            GwExpandableadapter.ViewHolder mGViewHolder = null;
            View view;
            if (convertView == null) {
                mGViewHolder = new GwExpandableadapter.ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.choosebin_item, null);
                mGViewHolder.tv_name = (TextView)
                        view.findViewById(R.id.tv_choosebindev_name);
                mGViewHolder.tv_id = (TextView)
                        view.findViewById(R.id.tv_choosebindev_id);
                mGViewHolder.tv_state = (TextView)
                        view.findViewById(R.id.tv_choosebindev_state);
                mGViewHolder.notiSwichIv = (ImageView) view.findViewById(R.id.notiswitchIv);
                mGViewHolder.ll_default = (LinearLayout) view.findViewById(R.id.ll_gwlist_select);
                mGViewHolder.img_setting = (ImageView) view.findViewById(R.id.img_gwlist_setting);
                view.setTag(mGViewHolder);

            } else {
                mGViewHolder = (GwExpandableadapter.ViewHolder) convertView.getTag();
                view = convertView;
            }
            if (data != null && data.size() != 0) {
                // The alarm switch asks for confirmation and then requests the opposite of the
                // current allowAlarm.
                mGViewHolder.notiSwichIv.setOnClickListener(new ToggleListner(gw, groupPosition));

                // 默认网关标记
                if (defaultGateWay != null && defaultGateWay.getDeviceBindingId().equals(gw.getDeviceBindingId())) {
                    mGViewHolder.ll_default.setVisibility(View.VISIBLE);
                } else {
                    mGViewHolder.ll_default.setVisibility(View.INVISIBLE);
                }

                // The listener reads data by group position at click time, so it sees the list as
                // it is then.
                mGViewHolder.img_setting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedGwPos = groupPosition;
                        selectedGw = data.get(groupPosition);
                        mSelectedGwId = selectedGw.getId();
                        showGwSettingDialog();
                    }
                });
                // 名字
                if (StringUtils.isEmpty(gw.getName())) {
                    mGViewHolder.tv_name.setText(gw.getId());
                } else {
                    mGViewHolder.tv_name.setText(gw.getName());
                }

                // id
                mGViewHolder.tv_id.setText(gw.getId());

                // 网关状态
                // 1为已连接
                // 0为未连接
                // 2为密码错误
                mGViewHolder.tv_state.setTextColor(getResources().getColor(R.color.grey));
                // A bound gateway shows "1" as blue online text on white, "0" as blank text on
                // grey, and "2" as the password-error text on white. An unbound gateway shows
                // not-bound, or the password error for "2", with grey only when offline. Text
                // colour is reset to grey first so a recycled online row does not stay blue.
                if (gw.getIsBinded().equals("true")) {
                    if (gw.getConstate() != null) {
                        if (gw.getConstate().equals("1")) {//在线
                            mGViewHolder.tv_state.setText(getString(R.string.online));
                            mGViewHolder.tv_state.setTextColor(getResources().getColor(R.color.blue));
                            view.setBackgroundColor(getResources().getColor(R.color.white));
                        } else if (gw.getConstate().equals("0")) {//离线
                            mGViewHolder.tv_state.setText("");
                            view.setBackgroundColor(getResources().getColor(R.color.gray_200));
                        } else if (gw.getConstate().equals("2")) {//密码错
                            mGViewHolder.tv_state.setText(R.string.gatewaypwderr);
                            view.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                    }
                } else {
                    if ("0".equals(gw.getConstate())) {//离线,未绑定
                        mGViewHolder.tv_state.setText(GateWayListActivity.this.getString(R.string.gwnotbind));
                        view.setBackgroundColor(GateWayListActivity.this.getResources().getColor(R.color.gray_200));
                    } else if ("2".equals(gw.getConstate())) {//密码错
                        mGViewHolder.tv_state.setText(R.string.gatewaypwderr);
                    } else {
                        mGViewHolder.tv_state.setText(GateWayListActivity.this.getString(R.string.gwnotbind));
                    }
                }

                // The switch shows on only when allowAlarm equals "true" exactly.
                if (gw.getAllowAlarm() != null && gw.getAllowAlarm().equals("true")) {
                    mGViewHolder.notiSwichIv.setImageResource(R.drawable.toggle_on);
                } else {
                    mGViewHolder.notiSwichIv.setImageResource(R.drawable.toggle_off);
                }

            }
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // FatherItem records the group whose child row was drawn last. The child click
            // listeners read this field when clicked rather than capturing groupPosition.
            FatherItem = groupPosition;
            GwExpandableadapter.childHowd howd;
            if (convertView == null) {
                howd = new GwExpandableadapter.childHowd();
                convertView = LayoutInflater.from(context).inflate(R.layout.selecte_exlv_item, null);
                howd.tv_choose = (TextView) convertView.findViewById(R.id.tv_choose);
                howd.tv_select = (TextView) convertView.findViewById(R.id.tv_select);
                howd.tv_up = (TextView) convertView.findViewById(R.id.tv_up);
                howd.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
                convertView.setTag(howd);
            } else {
                howd = (GwExpandableadapter.childHowd) convertView.getTag();
            }
            howd.tv_choose.setText(GateWayListActivity.this.getResourcesString(R.string.connection_user));
            howd.tv_select.setText(GateWayListActivity.this.getResourcesString(R.string.oper_record));
            howd.tv_up.setText(GateWayListActivity.this.getResourcesString(R.string.update_gateway));
            howd.tv_delete.setText(GateWayListActivity.this.getResourcesString(R.string.del_gateway));

            howd.tv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GateWayListActivity.this.onChildChick(0, FatherItem);
                }
            });
            howd.tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GateWayListActivity.this.onChildChick(1, FatherItem);
                }
            });
            howd.tv_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GateWayListActivity.this.onChildChick(2, FatherItem);
                }
            });
            howd.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GateWayListActivity.this.onChildChick(3, FatherItem);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class groupHowd {
            TextView tv_name;
            TextView tv_id;
            TextView tv_state;
            ImageView notiSwichIv;
        }

        class childHowd {
            TextView tv_choose;
            TextView tv_select;
            TextView tv_up;
            TextView tv_delete;
        }

        class ToggleListner implements View.OnClickListener {
            private GateWayInfo mWifiInfo;
            private int itemPos;

            public ToggleListner(GateWayInfo mWifiInfo, int itemPos) {
                super();
                this.itemPos = itemPos;
                this.mWifiInfo = mWifiInfo;
            }

            @Override
            public void onClick(View v) {
                // Boolean.parseBoolean treats null, or anything other than a case-insensitive
                // "true", as false. Such a gateway is therefore offered to have its alarm switched
                // on.
                switchNotification(mWifiInfo, !Boolean.parseBoolean(mWifiInfo.getAllowAlarm()));
            }
        }

        public class ViewHolder {
            TextView tv_name;
            TextView tv_id;
            TextView tv_state;
            ImageView notiSwichIv;
            LinearLayout ll_default;
            ImageView img_setting;
        }
    }

    private void onChildChick(int i, int id) {
    }

    /**
     * Adapter for the control-cube tab over mCcList. Rows add the live temperature, formaldehyde,
     * humidity and PM2.5 readings filled in by parseAirData, and the settings icon opens the
     * longer cube menu.
     */
    class CcExpandableadapter extends BaseExpandableListAdapter {

        private Context context;
        private List<GateWayInfo> data;
        private int FatherItem;
        private int ChildItem;

        public CcExpandableadapter(Context context, List<GateWayInfo> data) {
            super();
            this.context = context;
            this.data = data;
        }

        @Override
        public int getGroupCount() {
            return data.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final GateWayInfo gw = data.get(groupPosition);
            CcExpandableadapter.ViewHolder mGViewHolder = null;
            View view;
            if (convertView == null) {
                mGViewHolder = new CcExpandableadapter.ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.gateway_air, parent, false);
                mGViewHolder.tv_name = (TextView)
                        view.findViewById(R.id.tv_choosebindev_name);
                mGViewHolder.tv_state = (TextView)
                        view.findViewById(R.id.tv_choosebindev_state);
                mGViewHolder.notiSwichIv = (ImageView) view.findViewById(R.id.notiswitchIv);
                mGViewHolder.tv_temp = (TextView) view.findViewById(R.id.device_temperature);
                mGViewHolder.tv_hcho = (TextView) view.findViewById(R.id.device_hcho);
                mGViewHolder.tv_humidity = (TextView) view.findViewById(R.id.device_humidity);
                mGViewHolder.tv_pm = (TextView) view.findViewById(R.id.device_pm);
                mGViewHolder.ll_default = (LinearLayout) view.findViewById(R.id.ll_gwlist_select);
                mGViewHolder.img_setting = (ImageView) view.findViewById(R.id.img_gwlist_setting);
                view.setTag(mGViewHolder);

            } else {
                mGViewHolder = (CcExpandableadapter.ViewHolder) convertView.getTag();
                view = convertView;
            }
            if (data != null && data.size() != 0) {

                // selectedAirPos, selectedGw and mSelectedGwId are set from the row at click time,
                // before the cube menu opens.
                mGViewHolder.img_setting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedAirPos = groupPosition;
                        selectedGw = data.get(groupPosition);
                        mSelectedGwId = selectedGw.getId();
                        showAirSettingDialog();
                    }
                });
                mGViewHolder.notiSwichIv.setOnClickListener(new ToggleListner(gw, groupPosition));

                // 默认网关标记
                if (defaultGateWay != null && defaultGateWay.getDeviceBindingId().equals(gw.getDeviceBindingId())) {
                    mGViewHolder.ll_default.setVisibility(View.VISIBLE);
                } else {
                    mGViewHolder.ll_default.setVisibility(View.INVISIBLE);
                }

                // 名字
                if (StringUtils.isEmpty(gw.getName())) {
                    mGViewHolder.tv_name.setText(gw.getId());
                } else {
                    mGViewHolder.tv_name.setText(gw.getName());
                }

                // Each reading stays blank until mRealHandler has filled it. A unit suffix is
                // appended only to a present value.
                if (gw.getTemp() != null) {
                    mGViewHolder.tv_temp.setText(gw.getTemp() + "℃");
                } else {
                    mGViewHolder.tv_temp.setText("");
                }

                if (gw.getHcho() != null) {
                    mGViewHolder.tv_hcho.setText(gw.getHcho() + "级");
                } else {
                    mGViewHolder.tv_hcho.setText("");
                }

                if (gw.getHumidity() != null) {
                    mGViewHolder.tv_humidity.setText(gw.getHumidity() + "%");
                } else {
                    mGViewHolder.tv_humidity.setText("");
                }

                if (gw.getPm() != null) {
                    mGViewHolder.tv_pm.setText(gw.getPm());
                } else {
                    mGViewHolder.tv_pm.setText("");
                }

                // 网关状态
                // 1为已连接
                // 0为未连接
                // 2为密码错误
                mGViewHolder.tv_state.setTextColor(getResources().getColor(R.color.grey));
                // Connection state is drawn with the same rules and colours as in
                // GwExpandableadapter.
                if (gw.getIsBinded().equals("true")) {//绑定
                    if (gw.getConstate() != null) {
                        if (gw.getConstate().equals("1")) {//在线
                            mGViewHolder.tv_state.setText(getString(R.string.online));
                            mGViewHolder.tv_state.setTextColor(getResources().getColor(R.color.blue));
                            view.setBackgroundColor(getResources().getColor(R.color.white));
                        } else if (gw.getConstate().equals("0")) {//离线
                            mGViewHolder.tv_state.setText("");
                            view.setBackgroundColor(getResources().getColor(R.color.gray_200));
                        } else if (gw.getConstate().equals("2")) {//密码错
                            mGViewHolder.tv_state.setText(R.string.gatewaypwderr);
                            view.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                    }
                } else {
                    if ("0".equals(gw.getConstate())) {//离线,未绑定
                        mGViewHolder.tv_state.setText(GateWayListActivity.this.getString(R.string.gwnotbind));
                        view.setBackgroundColor(GateWayListActivity.this.getResources().getColor(R.color.gray_200));
                    } else if ("2".equals(gw.getConstate())) {//密码错
                        mGViewHolder.tv_state.setText(R.string.gatewaypwderr);
                    } else {
                        mGViewHolder.tv_state.setText(GateWayListActivity.this.getString(R.string.gwnotbind));
                    }
                }

                if (gw.getAllowAlarm() != null && gw.getAllowAlarm().equals("true")) {
                    mGViewHolder.notiSwichIv.setImageResource(R.drawable.toggle_on);
                } else {
                    mGViewHolder.notiSwichIv.setImageResource(R.drawable.toggle_off);
                }
            }
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            FatherItem = groupPosition;
            if (convertView == null) {
                CcExpandableadapter.childHowd howd = new CcExpandableadapter.childHowd();
                convertView = LayoutInflater.from(context).inflate(R.layout.selecte_exlv_item, null);
                convertView.setTag(howd);
            } else {
                CcExpandableadapter.childHowd howd = (CcExpandableadapter.childHowd) convertView.getTag();
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class groupHowd {
            TextView tv_name;
            TextView tv_id;
            TextView tv_state;
            ImageView notiSwichIv;
        }

        class childHowd {
            TextView tv_choose;
            TextView tv_select;
            TextView tv_up;
            TextView tv_delete;
        }

        class ToggleListner implements View.OnClickListener {
            private GateWayInfo mGateWayInfo;
            private int itemPos;

            public ToggleListner(GateWayInfo mGateWayInfo, int itemPos) {
                super();
                this.itemPos = itemPos;
                this.mGateWayInfo = mGateWayInfo;
            }

            @Override
            public void onClick(View v) {
                // Requests the opposite of the cube's current allowAlarm after confirmation. A
                // null flag counts as false, so the request turns the alarm on.
                switchNotification(mGateWayInfo, !Boolean.parseBoolean(mGateWayInfo.getAllowAlarm()));
            }
        }

        public class ViewHolder {
            TextView tv_name;
            TextView tv_state;
            ImageView notiSwichIv;
            TextView tv_temp; // 温度
            TextView tv_humidity; // 湿度
            TextView tv_hcho; // 甲醛
            TextView tv_pm; // PM2.5
            LinearLayout ll_default;
            ImageView img_setting;
        }
    }
}
