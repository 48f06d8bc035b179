/*
 * Drives the smart-home start screen: it shows the current gateway, a three-item shortcut grid
 * with a dialog listing every shortcut, a function grid that opens the feature screens, an
 * air-reading panel and a camera pager. On first use it seeds default areas, scenes and shortcuts
 * into the local database, and shortcut clicks look those rows up again by display name. onStart
 * sends the equipment-list request while it is still pending and an account is present, then a
 * Timer re-requests real-time air data every minute for the device at a stored index into that
 * list. HTTP replies come back through Handlers on the main thread, where they update the shared
 * fields and views. EventBus events and a gateway-list reply, which checks gateway versions before
 * opening the air cleaner or union-control screens, also update the screen.
 */
package com.alrevo.smarthome.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.aircleaner.activity.AirCleanerActivity;
import com.alrevo.smarthome.aircleaner.activity.WifiHintFirstActivity;
import com.alrevo.smarthome.aircleaner.utils.Globals;
import com.alrevo.smarthome.airguard.AirGuardListActivity;
import com.alrevo.smarthome.airguard.DataAnalysisUtils;
import com.alrevo.smarthome.airguard.NetworkProtocol;
import com.alrevo.smarthome.airguard.StringHelper;
import com.alrevo.smarthome.airguard.TCPClient;
import com.alrevo.smarthome.airguard.TransparentTransmission;
import com.alrevo.smarthome.airguard.UdpUnicast;
import com.alrevo.smarthome.airguard.Utils;
import com.alrevo.smarthome.area.AreaActivity;
import com.alrevo.smarthome.cigarTest.app.CigarListActivity;
import com.alrevo.smarthome.component.DeviceActivity;
import com.alrevo.smarthome.db.AreaInfo;
import com.alrevo.smarthome.db.EquipInfo;
import com.alrevo.smarthome.db.SceneDevRelationInfo;
import com.alrevo.smarthome.db.SceneInfo;
import com.alrevo.smarthome.db.ShortcutInfo;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.AreaInfoDbUtil;
import com.alrevo.smarthome.dbUtil.DefaultGateWayDbUtils;
import com.alrevo.smarthome.dbUtil.EquipInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SceneDevInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SceneInfoDbUtil;
import com.alrevo.smarthome.dbUtil.ShortcutInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.debug.AutomataActivity;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.gatewayGuide.GateWayListActivity;
import com.alrevo.smarthome.gsonBean.AirGuardReturnInfo;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.alrevo.smarthome.scene.SceneActivity;
import com.alrevo.smarthome.scene.SceneControlRunnable;
import com.alrevo.smarthome.scene.SceneDevInfo;
import com.alrevo.smarthome.smartlock.activity.LockListActivity;
import com.alrevo.smarthome.cigar.recyclerview.OnMultiClickListener;
import com.alrevo.smarthome.cigar.recyclerview.OnMultiItemClickListener;
import com.alrevo.smarthome.unioncontrol.Activity.LuUCPreviewActivity;
import com.alrevo.smarthome.utils.AlertDialogUtil;
import com.alrevo.smarthome.utils.AssetsPicUtil;
import com.alrevo.smarthome.utils.GsonUtils;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.common.utils.SharePreferenceUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.waterpurifier.WaterpurifierListActivity;
import com.alrevo.smarthome2.monitor.MonitorHomeActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    private View root_view;
    private ActivityHome mContext;
    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Number of shortcuts shown on the home grid; resetSlide copies this many from the front of
     * slideList into slideListSegment, and only does so when the full list is longer than this.
     */
    private static final int FOLD_GRID_SIZE = 3;
    /**
     * These values are positions in the function grid, and functionClickDeal switches on the
     * clicked position. They must follow the order of funNames built in onAttach and of funImgs,
     * because GvAdapter shows both arrays by the same index.
     */
    private static final int HOME_GATEWAY = 0;
    private static final int HOME_LOCK = 1;
    private static final int HOME_WATER = 2;
    private static final int HOME_CAMERA = 3;
    private static final int HOME_AIR = 4;
    private static final int HOME_SMART_CONTROL = 5;
    private static final int HOME_CIGAR = 6;
    private static final int HOME_AUTO = 7;
    private ImageView moreImage, img_home_logo, img_monitor_setting;
    private LinearLayout moreLinear;
    private TextView gwNameText;
    private Button componentButton;
    private TextView tv_gwName;
    private ViewPager vp_camera;
    private CameraVpAdapter cameraVpAdapter;
    private GridView gv_quick;
    private QuickGvAdapter quickGvAdapter;
    private AlertDialog alertDialog;
    private String[] funNames;
    private TextView tv_pm, tv_temp, tv_humidity, tv_co, tv_pm_degree, tv_tds_in, tv_tds_out;
    private LinearLayout llyt_airguard_nodata, llyt_airguard, llyt_waterfilter_nodata, llyt_waterfilter;
    private RelativeLayout rlly_airguard, rlly_waterfilter;
    /**
     * Read from preferences in every onStart and used by the poll timer as a direct index into
     * equipInfos to pick the device whose air data is fetched.
     */
    private int default_device_air_position;
    private SharePreferenceUtil sharePreferenceUtil;
    private String temp;
    private String pm, humidity;
    private String co;
    private IWXAPI api;
    /**
     * Cleared only when the equipment-list request is actually sent, so each onStart retries the
     * request until a remote account is present.
     */
    private boolean isFirstLoad = true;
    private UdpUnicast mUdpUnicast;
    /**
     * Rebuilt in every onStart for the default gateway id, with "" when none is stored;
     * areaShortCut queries it for the devices bound to an area.
     */
    private SmartHomeDAO dao;
    /**
     * Every stored shortcut. The dialog grid is built from this list, and clicks in both grids
     * index into it. resetSlide points this field at a new list from the database on each call.
     */
    private List<ShortcutInfo> slideList = new ArrayList<>();
    /**
     * The same list object stays attached to quickGvAdapter, so resetSlide changes its contents in
     * place and never replaces it; with three or fewer shortcuts its contents are left as they
     * were.
     */
    private List<ShortcutInfo> slideListSegment = new ArrayList<>();
    private TransparentTransmission mTTransmission;
    /**
     * Records which function, air cleaner or smart control, asked for the gateway list.
     * getgwListHandler reads it when the reply arrives, so it has to be set before getGWList is
     * called.
     */
    private int mPosition = HOME_AIR;
    private TCPClient tcpClient;
    /**
     * Null means no poll is scheduled. onPause cancels it and sets it back to null so the next
     * onStart schedules a fresh one.
     */
    private Timer timer;
    /**
     * Written by mHandler on the main thread when the equipment list arrives and read by the Timer
     * thread on every tick; it starts empty.
     */
    private ArrayList<EquipInfo> equipInfos = new ArrayList<>();
    /**
     * Parallel to funNames: six icons for the six function labels, in the same order as the HOME_*
     * positions.
     */
    private int[] funImgs = {R.drawable.ic_home_gw_setting, R.drawable.ic_home_lock, R.drawable.ic_home_water, R.drawable.ic_home_camera, R.drawable.ic_home_aircleaner, R.drawable.ic_home_smartcontrol};
    private int[] funImgsDebug = {R.drawable.ic_home_gw_setting, R.drawable.ic_home_lock, R.drawable.ic_home_water, R.drawable.ic_home_camera, R.drawable.ic_home_aircleaner, R.drawable.ic_home_smartcontrol, R.drawable.ic_home_aircleaner, R.drawable.ic_home_aircleaner, R.drawable.ic_home_aircleaner};

    /**
     * Takes the replies of the two HTTP requests made in onStart. msg.obj carries the response
     * body as a String, and msg.what picks the parser.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String jsonStr = (String) msg.obj;
            // Any reply with an empty body, whatever its what value, only shows the exception
            // toast and changes nothing else.
            if (TextUtils.isEmpty(jsonStr)) {
                ToastUtil.showLong(mContext.getApplicationContext(), getResourcesString(R.string.exception));
                return;
            }
            switch (msg.what) {
                case 1:
                    // 空气实时数据
                    try {
                        JSONObject object = new JSONObject(jsonStr);
                        // Only an "error" of "0" updates the panel; any other value leaves the
                        // views as they were, and a missing key throws JSONException, which is
                        // caught and printed below.
                        if (object.getString("error").equals("0")) {
                            JSONArray items = object.optJSONArray("items");
                            // A missing or empty items array switches the panel to its no-data
                            // view and skips the parsing.
                            if (items == null || items.length() == 0) {
                                llyt_airguard_nodata.setVisibility(View.VISIBLE);
                                llyt_airguard.setVisibility(View.GONE);
                                return;
                            }
                            // Each item is matched on its dataType: "1" fills PM, "4" temperature
                            // and "5" humidity, and other types are ignored. A later item of the
                            // same type overwrites the earlier text.
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                if (item.getString("dataType").equals("1")) {
                                    // PM is shown as a whole number: a value of "35.6" is parsed
                                    // to 35.6f and rounded to 36, while temperature and humidity
                                    // are formatted by Utils.keepADecimal.
                                    tv_pm.setText("" + Math.round(Float.valueOf(item.getString("value")).floatValue()));
                                }
                                if (item.getString("dataType").equals("4")) {
                                    tv_temp.setText("" + Utils.keepADecimal(Double.valueOf(item.getDouble("value"))));
                                }
                                if (item.getString("dataType").equals("5")) {
                                    tv_humidity.setText("" + Utils.keepADecimal(Double.valueOf(item.getDouble("value"))));
                                }
                            }
                            // The data view is shown once the loop ends, even when none of the
                            // three types appeared, in which case the text views keep their
                            // previous values.
                            llyt_airguard_nodata.setVisibility(View.GONE);
                            llyt_airguard.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // 设备列表
                    if (GsonUtils.getIntJson(jsonStr, "error") == 0) {
                        String items = GsonUtils.getJson(jsonStr, "items");
                        Type listType = new TypeToken<ArrayList<EquipInfo>>() {
                        }.getType();
                        try {
                            // The list is cleared before parsing, so if parsing throws, the loop
                            // and save below run over an empty list.
                            equipInfos.clear();
                            ArrayList<EquipInfo> parsed = (ArrayList<EquipInfo>) GsonUtils.parseJSONArray(items, listType);
                            // A reply without items parses to null, which would leave the poll
                            // timer without a list; the cleared one stays.
                            if (parsed == null) {
                                return;
                            }
                            equipInfos = parsed;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Every parsed entry is stamped with the current remote account before
                        // saveByUserId stores the list under that account.
                        for (EquipInfo equipInfo : equipInfos) {
                            equipInfo.setUserId(SmartHomeApplication.remoteAccount);
                        }
                        EquipInfoDbUtil.saveByUserId(equipInfos, SmartHomeApplication.remoteAccount);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        funNames = new String[]{
                getString(R.string.intelligent_gateway),
                getString(R.string.smart_lock),
                getString(R.string.environmental_guardian),
                getString(R.string.security_monitoring),
                getString(R.string.air_cleaner), getString(R.string.union_control)
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for onMainToggleEvent; paired with the unregister in onDestroy, so the
        // fragment receives gateway events for its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initUI looks views up in root_view, and initScaleLayout resizes views found there, so
        // both must run after the inflate and before the view is returned.
        root_view = inflater.inflate(R.layout.fragment_home_new, container, false);
        initUI();
        initScaleLayout();
        return root_view;
    }


    /**
     * 按屏幕宽度缩放首页布局
     */
    private void initScaleLayout() {
        // Sizes follow the screen width in SmartHomeApplication.width: at 1080 the air column
        // becomes 324 wide and 669 high (669.6 truncated by the int cast), and the card becomes a
        // 669 by 669 square.
        LinearLayout ll_home_air = (LinearLayout) findView(R.id.ll_home_air, root_view);
        ll_home_air.getLayoutParams().width = (int) (SmartHomeApplication.width * 0.3);
        ll_home_air.getLayoutParams().height = (int) (SmartHomeApplication.width * 0.62);
        FrameLayout fl_home = (FrameLayout) findView(R.id.card_home, root_view);
        fl_home.getLayoutParams().width = (int) (SmartHomeApplication.width * 0.62);
        fl_home.getLayoutParams().height = (int) (SmartHomeApplication.width * 0.62);
    }

    /**
     * Reloads shortcuts from the database, seeds defaults when none exist, refreshes the home grid
     * and makes sure default areas and scenes exist. It runs on every onStart.
     */
    private void resetSlide() {
        // The clear acts on the list object held before the reload; the field then points at the
        // list returned by findAll.
        slideList.clear();
        slideList = ShortcutInfoDbUtil.findAll();
        // An empty table means first use, so the sixteen defaults are written and read back.
        if (slideList.size() == 0) {
            initSlideShortcut();
            slideList = ShortcutInfoDbUtil.findAll();
        }
        // slideListSegment is refreshed in place so quickGvAdapter, which holds that same object,
        // sees the new first three entries.
        if (slideList != null && slideList.size() > FOLD_GRID_SIZE) {
            slideListSegment.clear();
            slideListSegment.addAll(slideList.subList(0, FOLD_GRID_SIZE));
        }
        // The null check covers calls made before initUI has created the adapter.
        if (quickGvAdapter != null) {
            quickGvAdapter.notifyDataSetChanged();
        }
        List<AreaInfo> areaMemories = AreaInfoDbUtil.findAll();
        List<SceneInfo> sceneInfoMemories = SceneInfoDbUtil.findAll();
        // Areas and scenes are seeded independently, each only when its own table is empty.
        if (areaMemories.size() == 0) {
            initArea();
        }
        if (sceneInfoMemories.size() == 0) {
            initScene();
        }
    }


    /**
     * Writes sixteen default shortcuts for the current gateway, eight with table name "area" and
     * eight with "scene". Each name must equal a name seeded by initArea or initScene, because
     * clicks resolve shortcuts through findByName. Four entries get type "on" and the others
     * "off"; this fragment reads only the name, icon and table name.
     */
    private void initSlideShortcut() {
        ShortcutInfo shortcutInfo01 = new ShortcutInfo();
        shortcutInfo01.setGwId(SmartHomeApplication.gateWayMAC);
        shortcutInfo01.setName("客厅");
        shortcutInfo01.setIcon("livingroom.png");
        shortcutInfo01.setTableName("area");
        shortcutInfo01.setType("on");
        shortcutInfo01.setPosition(2);
        shortcutInfo01.setNameEn("Guest Room");
        ShortcutInfo shortcutInfo02 = new ShortcutInfo();
        shortcutInfo02.setGwId(SmartHomeApplication.gateWayMAC);
        shortcutInfo02.setName("卧室");
        shortcutInfo02.setIcon("bedroom.png");
        shortcutInfo02.setTableName("area");
        shortcutInfo02.setType("on");
        shortcutInfo02.setPosition(1);
        shortcutInfo02.setNameEn("Bed Room");
        ShortcutInfo shortcutInfo03 = new ShortcutInfo();
        shortcutInfo03.setGwId(SmartHomeApplication.gateWayMAC);
        shortcutInfo03.setName("衣帽间");
        shortcutInfo03.setIcon("checkroom.png");
        shortcutInfo03.setTableName("area");
        shortcutInfo03.setType("off");
        shortcutInfo03.setPosition(8);
        shortcutInfo03.setNameEn("Cloakroom");
        ShortcutInfo shortcutInfo04 = new ShortcutInfo();
        shortcutInfo04.setGwId(SmartHomeApplication.gateWayMAC);
        shortcutInfo04.setName("娱乐室");
        shortcutInfo04.setIcon("recreationroom.png");
        shortcutInfo04.setTableName("area");
        shortcutInfo04.setType("off");
        shortcutInfo04.setPosition(16);
        shortcutInfo04.setNameEn("Recreation Room");
        ShortcutInfo shortcutInfo05 = new ShortcutInfo();
        shortcutInfo05.setGwId(SmartHomeApplication.gateWayMAC);
        shortcutInfo05.setName("厨房");
        shortcutInfo05.setIcon("kitchen.png");
        shortcutInfo05.setTableName("area");
        shortcutInfo05.setType("off");
        shortcutInfo05.setPosition(13);
        shortcutInfo05.setNameEn("Kitchen");
        ShortcutInfo shortcutInfo06 = new ShortcutInfo();
        shortcutInfo06.setGwId(SmartHomeApplication.gateWayMAC);
        shortcutInfo06.setName("浴室");
        shortcutInfo06.setIcon("bathroom.png");
        shortcutInfo06.setTableName("area");
        shortcutInfo06.setType("off");
        shortcutInfo06.setPosition(14);
        shortcutInfo06.setNameEn("Bathroom");
        ShortcutInfo shortcutInfo07 = new ShortcutInfo();
        shortcutInfo07.setGwId(SmartHomeApplication.gateWayMAC);
        shortcutInfo07.setName("书房");
        shortcutInfo07.setIcon("officeroom.png");
        shortcutInfo07.setTableName("area");
        shortcutInfo07.setType("off");
        shortcutInfo07.setPosition(15);
        shortcutInfo07.setNameEn("Study");
        ShortcutInfo shortcutInfo08 = new ShortcutInfo();
        shortcutInfo08.setGwId(SmartHomeApplication.gateWayMAC);
        shortcutInfo08.setName("卫生间");
        shortcutInfo08.setIcon("toilet.png");
        shortcutInfo08.setTableName("area");
        shortcutInfo08.setType("off");
        shortcutInfo08.setPosition(17);
        shortcutInfo08.setNameEn("Toilet");
        ShortcutInfo shortcutInfo11 = new ShortcutInfo();
        shortcutInfo11.setGwId(SmartHomeApplication.gateWayMAC);
        shortcutInfo11.setName("回家模式");
        shortcutInfo11.setIcon("gohome.png");
        shortcutInfo11.setTableName("scene");
        shortcutInfo11.setType("on");
        shortcutInfo11.setPosition(3);
        shortcutInfo11.setNameEn("Home Mode");
        ShortcutInfo shortcutInfo12 = new ShortcutInfo();
        shortcutInfo12.setGwId(SmartHomeApplication.gateWayMAC);
        shortcutInfo12.setName("离家模式");
        shortcutInfo12.setIcon("leavehome.png");
        shortcutInfo12.setTableName("scene");
        shortcutInfo12.setType("on");
        shortcutInfo12.setPosition(4);
        shortcutInfo12.setNameEn("Away Mode");
        ShortcutInfo shortcutInfo13 = new ShortcutInfo();
        shortcutInfo13.setGwId(SmartHomeApplication.gateWayMAC);
        shortcutInfo13.setName("影院模式");
        shortcutInfo13.setIcon("movie.png");
        shortcutInfo13.setTableName("scene");
        shortcutInfo13.setType("off");
        shortcutInfo13.setPosition(18);
        shortcutInfo13.setNameEn("Theatre Mode");
        ShortcutInfo shortcutInfo14 = new ShortcutInfo();
        shortcutInfo14.setGwId(SmartHomeApplication.gateWayMAC);
        shortcutInfo14.setName("会客模式");
        shortcutInfo14.setIcon("guest.png");
        shortcutInfo14.setTableName("scene");
        shortcutInfo14.setType("off");
        shortcutInfo14.setPosition(19);
        shortcutInfo14.setNameEn("Parlor Mode");
        ShortcutInfo shortcutInfo15 = new ShortcutInfo();
        shortcutInfo15.setGwId(SmartHomeApplication.gateWayMAC);
        shortcutInfo15.setName("就餐模式");
        shortcutInfo15.setIcon("dinning.png");
        shortcutInfo15.setTableName("scene");
        shortcutInfo15.setType("off");
        shortcutInfo15.setPosition(20);
        shortcutInfo15.setNameEn("Dining Mode");
        ShortcutInfo shortcutInfo16 = new ShortcutInfo();
        shortcutInfo16.setGwId(SmartHomeApplication.gateWayMAC);
        shortcutInfo16.setName("休息模式");
        shortcutInfo16.setIcon("rest.png");
        shortcutInfo16.setTableName("scene");
        shortcutInfo16.setType("off");
        shortcutInfo16.setPosition(21);
        shortcutInfo16.setNameEn("Rest Mode");
        ShortcutInfo shortcutInfo17 = new ShortcutInfo();
        shortcutInfo17.setGwId(SmartHomeApplication.gateWayMAC);
        shortcutInfo17.setName("阅读模式");
        shortcutInfo17.setIcon("reading.png");
        shortcutInfo17.setTableName("scene");
        shortcutInfo17.setType("off");
        shortcutInfo17.setPosition(22);
        shortcutInfo17.setNameEn("Reading Mode");
        ShortcutInfo shortcutInfo18 = new ShortcutInfo();
        shortcutInfo18.setGwId(SmartHomeApplication.gateWayMAC);
        shortcutInfo18.setName("睡眠模式");
        shortcutInfo18.setIcon("sleep.png");
        shortcutInfo18.setTableName("scene");
        shortcutInfo18.setType("off");
        shortcutInfo18.setPosition(23);
        shortcutInfo18.setNameEn("Sleeping Mode");
        // Saved in this order, with the toilet area entry written after all the scene entries.
        ShortcutInfoDbUtil.save(shortcutInfo01);
        ShortcutInfoDbUtil.save(shortcutInfo02);
        ShortcutInfoDbUtil.save(shortcutInfo03);
        ShortcutInfoDbUtil.save(shortcutInfo04);
        ShortcutInfoDbUtil.save(shortcutInfo05);
        ShortcutInfoDbUtil.save(shortcutInfo06);
        ShortcutInfoDbUtil.save(shortcutInfo07);

        ShortcutInfoDbUtil.save(shortcutInfo11);
        ShortcutInfoDbUtil.save(shortcutInfo12);
        ShortcutInfoDbUtil.save(shortcutInfo13);
        ShortcutInfoDbUtil.save(shortcutInfo14);
        ShortcutInfoDbUtil.save(shortcutInfo15);
        ShortcutInfoDbUtil.save(shortcutInfo16);
        ShortcutInfoDbUtil.save(shortcutInfo17);
        ShortcutInfoDbUtil.save(shortcutInfo18);
        ShortcutInfoDbUtil.save(shortcutInfo08);
    }

    private void initArea() {
        // Writes eight default areas for the current gateway, all with state false; their Chinese
        // names are the keys used by areaShortCut and the shortcut seeds.
        AreaInfo areaInfo01 = new AreaInfo();
        areaInfo01.setGwId(SmartHomeApplication.gateWayMAC);
        areaInfo01.setName("客厅");
        areaInfo01.setIcon("livingroom.png");
        areaInfo01.setState(false);
        areaInfo01.setNameEn("Guest Room");

        AreaInfo areaInfo02 = new AreaInfo();
        areaInfo02.setGwId(SmartHomeApplication.gateWayMAC);
        areaInfo02.setName("卧室");
        areaInfo02.setIcon("bedroom.png");
        areaInfo02.setState(false);
        areaInfo02.setNameEn("Bed Room");


        AreaInfo areaInfo03 = new AreaInfo();
        areaInfo03.setGwId(SmartHomeApplication.gateWayMAC);
        areaInfo03.setName("衣帽间");
        areaInfo03.setIcon("checkroom.png");
        areaInfo03.setState(false);
        areaInfo03.setNameEn("Cloakroom");

        AreaInfo areaInfo04 = new AreaInfo();
        areaInfo04.setGwId(SmartHomeApplication.gateWayMAC);
        areaInfo04.setName("娱乐室");
        areaInfo04.setIcon("recreationroom.png");
        areaInfo04.setState(false);
        areaInfo04.setNameEn("Recreation Room");

        AreaInfo areaInfo05 = new AreaInfo();
        areaInfo05.setGwId(SmartHomeApplication.gateWayMAC);
        areaInfo05.setName("厨房");
        areaInfo05.setIcon("kitchen.png");
        areaInfo05.setState(false);
        areaInfo05.setNameEn("Kitchen");

        AreaInfo areaInfo06 = new AreaInfo();
        areaInfo06.setGwId(SmartHomeApplication.gateWayMAC);
        areaInfo06.setName("浴室");
        areaInfo06.setIcon("bathroom.png");
        areaInfo06.setState(false);
        areaInfo06.setNameEn("Bathroom");


        AreaInfo areaInfo07 = new AreaInfo();
        areaInfo07.setGwId(SmartHomeApplication.gateWayMAC);
        areaInfo07.setName("书房");
        areaInfo07.setIcon("officeroom.png");
        areaInfo07.setState(false);
        areaInfo07.setNameEn("Study");

        AreaInfo areaInfo08 = new AreaInfo();
        areaInfo08.setGwId(SmartHomeApplication.gateWayMAC);
        areaInfo08.setName("卫生间");
        areaInfo08.setIcon("toilet.png");
        areaInfo08.setState(false);
        areaInfo08.setNameEn("Toilet");


        AreaInfoDbUtil.save(areaInfo01);
        AreaInfoDbUtil.save(areaInfo02);
        AreaInfoDbUtil.save(areaInfo03);
        AreaInfoDbUtil.save(areaInfo04);
        AreaInfoDbUtil.save(areaInfo05);
        AreaInfoDbUtil.save(areaInfo06);
        AreaInfoDbUtil.save(areaInfo07);
        AreaInfoDbUtil.save(areaInfo08);
    }

    private void initScene() {

        // Writes eight default scenes for the current gateway, each with a two-letter mark.
        // sceneShortCut finds them by the Chinese name, which must match the scene shortcut names.
        SceneInfo sceneInfoMemory01 = new SceneInfo();
        sceneInfoMemory01.setGwId(SmartHomeApplication.gateWayMAC);
        sceneInfoMemory01.setName("回家模式");
        sceneInfoMemory01.setIcon("gohome.png");
        sceneInfoMemory01.setMark("GH");
        sceneInfoMemory01.setNameEn("Home Mode");


        SceneInfo sceneInfoMemory02 = new SceneInfo();
        sceneInfoMemory02.setGwId(SmartHomeApplication.gateWayMAC);
        sceneInfoMemory02.setName("离家模式");
        sceneInfoMemory02.setIcon("leavehome.png");
        sceneInfoMemory02.setMark("LH");
        sceneInfoMemory02.setNameEn("Away Mode");


        SceneInfo sceneInfoMemory03 = new SceneInfo();
        sceneInfoMemory03.setGwId(SmartHomeApplication.gateWayMAC);
        sceneInfoMemory03.setName("影院模式");
        sceneInfoMemory03.setIcon("movie.png");
        sceneInfoMemory03.setMark("MV");
        sceneInfoMemory03.setNameEn("Theatre Mode");


        SceneInfo sceneInfoMemory04 = new SceneInfo();
        sceneInfoMemory04.setGwId(SmartHomeApplication.gateWayMAC);
        sceneInfoMemory04.setName("会客模式");
        sceneInfoMemory04.setIcon("guest.png");
        sceneInfoMemory04.setMark("GS");
        sceneInfoMemory04.setNameEn("Parlor Mode");

        SceneInfo sceneInfoMemory05 = new SceneInfo();
        sceneInfoMemory05.setGwId(SmartHomeApplication.gateWayMAC);
        sceneInfoMemory05.setName("就餐模式");
        sceneInfoMemory05.setIcon("dinning.png");
        sceneInfoMemory05.setMark("DN");
        sceneInfoMemory05.setNameEn("Dining Mode");


        SceneInfo sceneInfoMemory06 = new SceneInfo();
        sceneInfoMemory06.setGwId(SmartHomeApplication.gateWayMAC);
        sceneInfoMemory06.setName("休息模式");
        sceneInfoMemory06.setIcon("rest.png");
        sceneInfoMemory06.setMark("RS");
        sceneInfoMemory06.setNameEn("Rest Mode");


        SceneInfo sceneInfoMemory07 = new SceneInfo();
        sceneInfoMemory07.setGwId(SmartHomeApplication.gateWayMAC);
        sceneInfoMemory07.setName("阅读模式");
        sceneInfoMemory07.setIcon("reading.png");
        sceneInfoMemory07.setMark("LB");
        sceneInfoMemory07.setNameEn("Reading Mode");


        SceneInfo sceneInfoMemory08 = new SceneInfo();
        sceneInfoMemory08.setGwId(SmartHomeApplication.gateWayMAC);
        sceneInfoMemory08.setName("睡眠模式");
        sceneInfoMemory08.setIcon("sleep.png");
        sceneInfoMemory08.setMark("SP");
        sceneInfoMemory08.setNameEn("Sleeping Mode");


        SceneInfoDbUtil.save(sceneInfoMemory01);
        SceneInfoDbUtil.save(sceneInfoMemory02);
        SceneInfoDbUtil.save(sceneInfoMemory03);
        SceneInfoDbUtil.save(sceneInfoMemory04);
        SceneInfoDbUtil.save(sceneInfoMemory05);
        SceneInfoDbUtil.save(sceneInfoMemory06);
        SceneInfoDbUtil.save(sceneInfoMemory07);
        SceneInfoDbUtil.save(sceneInfoMemory08);
    }

    @Override
    public void onStart() {
        // The order matters here: dao must exist before resetSlide and any shortcut click, and the
        // preference index must be read before the timer's first tick uses it.
        gwNameText.setText(SmartHomeApplication.gateWayMAC);
        // A missing default gateway yields an empty id rather than null for the DAO.
        String gwId = DefaultGateWayDbUtils.get() != null ? DefaultGateWayDbUtils.get().getGwId() : null;
        String realGWId = gwId != null ? gwId : "";
        dao = new SmartHomeDAO(mContext, realGWId);
        resetSlide();
        sharePreferenceUtil = new SharePreferenceUtil(getActivity());
        default_device_air_position = sharePreferenceUtil.getPreferenceInt("SmartHomeConfig", Utils.SP_KEY_DEFAULT_DEVICE_AIR);


        if (isFirstLoad) {
            // The equipment list is requested only once per fragment instance, and only when a
            // remote account is known; its reply fills equipInfos in mHandler case 2.
            if (!StringUtils.isEmpty(SmartHomeApplication.remoteAccount)) {
                isFirstLoad = false;
                String path = HTTPConstant.USER_HOST + "api/Equip?equipType=03";
                HttpParameter json = new HttpParameter(mHandler, path, null, 2, 2);
                HttpTask task = new HttpTask(json);
                task.execute();
            }
        }
        try {
            // A timer already running is kept as it is, so returning to onStart without an onPause
            // does not schedule a second poll.
            if (timer == null) {
                timer = new Timer();
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer thread. The list must be filled before the first tick,
                        // 2 s after scheduling; if it is still empty then, the timer cancels
                        // itself, and because the field stays non-null, polling only resumes after
                        // onPause clears it and a later onStart schedules a new timer.
                        if (equipInfos.size() != 0) {
                            // default_device_air_position is used directly as an index into
                            // equipInfos; a stored preference not lower than the list size
                            // skips this tick.
                            if (default_device_air_position >= equipInfos.size()) {
                                return;
                            }
                            // The equip code of the device at the stored index goes into the query
                            // string; the reply is handled by mHandler case 1.
                            String path = HTTPConstant.USER_HOST + "api/Air/GetRealData?equipCode=" + equipInfos.get(default_device_air_position).getEquipCode();
                            HttpParameter json = new HttpParameter(mHandler, path, null, 1, 2);
                            HttpTask task = new HttpTask(json);
                            task.execute();
                        } else {
                            timer.cancel();
                        }
                    }
                }, 2000, 60000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    private void initUI() {
        // mContext is also set in onAttach(Activity); here it is taken from the host activity
        // again, as an ActivityHome.
        mContext = (ActivityHome) getActivity();
        // The IWXAPI handle that sendToWX uses to send share requests.
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        gwNameText = (TextView) findView(R.id.tv_home_gw, root_view);
        moreImage = (ImageView) findView(R.id.home_more_image, root_view);
        componentButton = (Button) findView(R.id.bt_home_component, root_view);
        componentButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Without a gateway MAC the user is sent to the gateway list; with one,
                // DeviceActivity gets a GateWayInfo built from the application's gateway id and
                // name under the "gateway" extra.
                if (!StringUtils.isEmpty(SmartHomeApplication.gateWayMAC)) {
                    Intent intent = new Intent(getActivity(), DeviceActivity.class);
                    GateWayInfo gw = new GateWayInfo();
                    gw.setId(SmartHomeApplication.gateWayMAC);
                    gw.setName(SmartHomeApplication.gateWayName);
                    intent.putExtra("gateway", gw);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(getActivity(), getString(R.string.please_log_on_to_the_gateway));
                    startActivity(new Intent(getActivity(), GateWayListActivity.class));
                }
            }
        });
        moreLinear = (LinearLayout) findView(R.id.home_more, root_view);
        moreLinear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens a dialog listing every shortcut, not just the first three. It is stored in
                // alertDialog so areaShortCut and sceneShortCut can close it before they navigate.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                alertDialog = builder.create();
                View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_grid, null);
                alertDialog.setView(dialogView);
                alertDialog.show();
                GridView dialogGV = (GridView) findView(R.id.dialog_grid_grid, dialogView);
                dialogGV.setOnItemClickListener(new OnMultiItemClickListener() {
                    @Override
                    public void onMultiItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        if (StringUtils.isEmpty(SmartHomeApplication.gateWayMAC)) {
                            ToastUtil.showShort(getActivity(), getString(R.string.please_log_on_to_the_gateway));
                            startActivity(new Intent(getActivity(), GateWayListActivity.class));
                            return;
                        }
                        // The dialog's adapter is built from slideList, so the clicked position
                        // indexes that same list.
                        final ShortcutInfo shortcutInfo = slideList.get(position);
                        // Table name "area" routes to the area flow; any other value is treated as
                        // a scene.
                        if (shortcutInfo.getTableName().equals("area")) {
                            areaShortCut(shortcutInfo);
                        } else {
                            sceneShortCut(shortcutInfo);
                        }
                    }
                });
                // A new adapter is built on every open, so the dialog reflects the slideList
                // loaded by the latest resetSlide.
                dialogGV.setAdapter(new QuickGvAdapter(slideList));
            }
        });
        tv_gwName = (TextView) findView(R.id.tv_home_gwName, root_view);
        vp_camera = (ViewPager) findView(R.id.vp_home_camera, root_view);
        // The camera pages are nested fragments, so they are managed by the child fragment
        // manager.
        cameraVpAdapter = new CameraVpAdapter(getChildFragmentManager());
        vp_camera.setAdapter(cameraVpAdapter);

        img_monitor_setting = (ImageView) findView(R.id.img_home_camera_setting, root_view);
        img_monitor_setting.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(getActivity(), MonitorHomeActivity.class));
            }
        });
        // On high-version systems the settings icon is hidden, matching CameraVpAdapter's single
        // page.
        if (SmartHomeApplication.isHighVersion) {
            img_monitor_setting.setVisibility(View.GONE);
        }

        gv_quick = (GridView) findView(R.id.gv_home_quick, root_view);
        gv_quick.setOnItemClickListener(new OnMultiItemClickListener() {
            @Override
            public void onMultiItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (StringUtils.isEmpty(SmartHomeApplication.gateWayMAC)) {
                    ToastUtil.showShort(getActivity(), getString(R.string.please_log_on_to_the_gateway));
                    startActivity(new Intent(getActivity(), GateWayListActivity.class));
                    return;
                }
                // The home grid shows slideListSegment, which is the first three entries of
                // slideList, so positions 0 to 2 point at the same shortcuts in slideList.
                final ShortcutInfo shortcutInfo =slideList.get(position);
                if (shortcutInfo.getTableName().equals("area")) {
                    areaShortCut(shortcutInfo);
                } else {
                    sceneShortCut(shortcutInfo);
                }
            }
        });
        quickGvAdapter = new QuickGvAdapter(slideListSegment);
        gv_quick.setAdapter(quickGvAdapter);
        GridView gv = (GridView) findView(R.id.gv_home_function, root_view);
        gv.setOnItemClickListener(new OnMultiItemClickListener() {
            @Override
            public void onMultiItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is matched against the HOME_* constants.
                functionClickDeal(position);
            }
        });
        gv.setAdapter(new GvAdapter());
        tv_pm = (TextView) findView(R.id.tv_pm, root_view);
        tv_temp = (TextView) findView(R.id.tv_temp, root_view);
        tv_humidity = (TextView) findView(R.id.tv_humidity, root_view);

        rlly_airguard = (RelativeLayout) findView(R.id.rlly_airguard, root_view);
        rlly_airguard.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(getActivity(), AirGuardListActivity.class));
            }
        });
        setClickEffect(rlly_airguard);

        rlly_waterfilter = (RelativeLayout) findView(R.id.rlly_waterfilter, root_view);
        rlly_waterfilter.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(getActivity(), WaterpurifierListActivity.class));
            }
        });
        setClickEffect(rlly_waterfilter);

        llyt_airguard_nodata = (LinearLayout) findView(R.id.llyt_airguard_nodata, root_view);
        llyt_airguard = (LinearLayout) findView(R.id.llyt_airguard, root_view);
        llyt_waterfilter_nodata = (LinearLayout) findView(R.id.llyt_waterfilter_nodata, root_view);
        llyt_waterfilter = (LinearLayout) findView(R.id.llyt_waterfilter, root_view);
        img_home_logo = (ImageView) findView(R.id.img_home_logo, root_view);
        img_home_logo.setTag("0");
        // Opens a share dialog with a cancel button and two entries; each entry sends the page to
        // WeChat and closes the dialog.
        img_home_logo.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.dialog_notitle);
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog = builder.create();
                View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.share_dialog, null);
                LinearLayout llyt_circle = (LinearLayout) dialogView.findViewById(R.id.llyt_share_circle);
                setClickEffect(llyt_circle);
                LinearLayout llyt_weixin = (LinearLayout) dialogView.findViewById(R.id.llyt_share_weixin);
                setClickEffect(llyt_weixin);
                alertDialog.setView(dialogView);
                alertDialog.show();
                //朋友圈分享
                llyt_circle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flag 1 targets the WeChat timeline and flag 0 a chat session, as
                        // described on sendToWX.
                        sendToWX(1);
                        alertDialog.dismiss();
                    }
                });
                //微信好友分享
                llyt_weixin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendToWX(0);
                        alertDialog.dismiss();
                    }
                });

            }
        });
        setClickEffect(img_home_logo);
        // Before any gateway is chosen, a placeholder text is shown instead of a name.
        if (StringUtils.isEmpty(SmartHomeApplication.gateWayName)) {
            tv_gwName.setText(getString(R.string.default_smart_gateway_not_selected));
        } else {
            tv_gwName.setText(SmartHomeApplication.gateWayName);
        }

        // The icon is a square one tenth of the screen width, for example 108 px at 1080.
        moreImage.getLayoutParams().width = SmartHomeApplication.width / 10;
        moreImage.getLayoutParams().height = SmartHomeApplication.width / 10;
    }

    /**
     * Runs on the main thread, as the subscription states. "DELETE_GATEWAY" clears both gateway
     * labels, "CONNECT_STATE" passes its message on as a boolean, and any other flag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainToggleEvent(EventBusEvent event) {
        if (event.getFlag().equals("DELETE_GATEWAY")) {
            gwNameText.setText("");
            tv_gwName.setText(mContext.getResources().getString(R.string
                    .default_smart_gateway_not_selected));
        } else if (event.getFlag().equals("CONNECT_STATE")) {
            String msg = event.getMsg();
            // Boolean.parseBoolean returns true only for "true" in any letter case; null or any
            // other text counts as a failed connection.
            boolean state = Boolean.parseBoolean(msg);
            refreshConnState(state);
        }
    }

    /**
     * 发送消息到微信
     *
     * @param flag 0:微信  1：朋友圈
     */
    private void sendToWX(int flag) {
        // Builds a webpage message with a thumbnail and sends it through the WeChat SDK. req.scene
        // takes the flag directly, which lines up with the SDK's session value 0 and timeline
        // value 1.
        WXWebpageObject webpage = new WXWebpageObject();
        String url = "http://home.example/download?v=1";
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // A chat share carries the text as its description, while a timeline share carries it as
        // its title.
        if (flag == 0) {
            msg.description = "「示例智能家居」简介及客户端APP下载 ";
        } else {
            msg.title = "「示例智能家居」简介及客户端APP下载 ";
        }
        Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.logo64);
        // The logo bitmap is turned into bytes for thumbData by Utils.bmpToByteArray.
        msg.thumbData = Utils.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = flag;
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Makes a per-request id from the type and the current time in milliseconds, for example
        // "webpage" followed by the millisecond count; a null type gives the bare count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Resolves the shortcut to a scene by name, then gathers the devices bound to it. A missing
     * scene does nothing. If any device resolves, the scene runs on a new background thread;
     * otherwise the user is asked whether to set the scene up.
     */
    protected void sceneShortCut(final ShortcutInfo shortcutInfo) {
        final SceneInfo sceneInfoMemory = SceneInfoDbUtil.findByName(shortcutInfo.getName());
        if (sceneInfoMemory != null) {
            // Relation rows are looked up by scene name, not id; each row's device id is then
            // matched to a component by MAC.
            final List<SceneDevRelationInfo> list = SceneDevInfoDbUtil.findBySceneName(String.valueOf(sceneInfoMemory.getName()));
            List<SceneDevInfo> sceneDevInfos = new ArrayList<SceneDevInfo>();
            for (SceneDevRelationInfo dr : list) {
                SmartComponentInfo smartComponentInfo = SmartComponentInfoDbUtil.findByMac(dr.getDevId());
                // Relations whose device is no longer in the component table are dropped, so the
                // scene runs only over devices that still exist.
                if (smartComponentInfo != null) {
                    ONDev onDev = SmartComponentInfoDbUtil.smart2Ondev(smartComponentInfo);
                    SceneDevInfo sceneDevInfo = new SceneDevInfo(onDev, dr);
                    sceneDevInfos.add(sceneDevInfo);
                }
            }
            if (sceneDevInfos.size() > 0) {
                SceneControlRunnable sceneControlRunnable = new SceneControlRunnable(sceneDevInfos, (ActivityHome) getActivity());
                // SceneControlRunnable gets the host activity and runs on a background thread, so
                // the click returns at once.
                new Thread(sceneControlRunnable).start();
            } else {
                AlertDialogUtil.twoButtonShowMessageDialog(getActivity(), getActivity().getString(R.string.ifsetscene), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm action closes the shortcut dialog if one was opened, closes
                        // the prompt, then opens SceneActivity with title, scene id and
                        // execute=false inside a "direct" bundle.
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        AlertDialogUtil.myDialog.dismiss();
                        Intent intent = new Intent(getActivity(), SceneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", sceneInfoMemory.getName());
                        bundle.putString("sceneid", String.valueOf(sceneInfoMemory.getId()));
                        bundle.putBoolean("execute", false);
                        intent.putExtra("direct", bundle);
                        startActivity(intent);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialogUtil.myDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Opens AreaActivity for the shortcut's area. Without bound devices it first asks whether to
     * bind them and passes "bind" as fromwhere; with devices it passes the FragmentArea string
     * instead.
     */
    protected void areaShortCut(final ShortcutInfo shortcutInfo) {
        final Bundle bundle = new Bundle();
        bundle.putString("title", shortcutInfo.getName());
        final Intent intent = new Intent(getActivity(), AreaActivity.class);
        boolean hasCompentByArea = false;
        // An area name missing from the table counts the same as an area with no devices.
        AreaInfo areaInfoMemory = AreaInfoDbUtil.findByName(shortcutInfo.getName());
        if (areaInfoMemory!=null){
            String area = areaInfoMemory.getName();
            // The DAO is queried with the area name, and any non-empty result counts as bound.
            if (dao.queryDevsByAreaId(area).size() != 0) {
                hasCompentByArea = true;
            }
        }
        if (!hasCompentByArea) {
            AlertDialogUtil.twoButtonShowMessageDialog(getActivity(), getString(R.string.the_region_is_not_bound_to_the_device_whether_to_bind), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the shortcut dialog, starts AreaActivity in bind mode and only then
                    // closes the prompt.
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    bundle.putString("fromwhere", "bind");
                    intent.putExtra("direct", bundle);
                    startActivity(intent);
                    AlertDialogUtil.myDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialogUtil.myDialog.dismiss();
                }
            });

        } else {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            bundle.putString("fromwhere", getString(R.string.FragmentArea));
            intent.putExtra("direct", bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = (ActivityHome) activity;
    }

    /**
     * Each case checks the network mode or the gateway before it navigates; a blocked case shows a
     * toast and returns without starting anything.
     */
    private void functionClickDeal(int position) {
        switch (position) {
            case HOME_GATEWAY:
                // Switching gateways is refused while the app is in "LAN" mode.
                if (SmartHomeApplication.netWorkMode.equals("LAN")) {
                    ToastUtil.showShort(getActivity(), getString(R.string.gateway_direct_control_state_unable_to_switch_gateway));
                    return;
                }
                startActivity(new Intent(getActivity(), GateWayListActivity.class));
                break;
            case HOME_LOCK:
                if (StringUtils.isEmpty(SmartHomeApplication.gateWayMAC)) {
                    ToastUtil.showShort(getActivity(), getString(R.string.please_log_on_to_the_gateway));
                    startActivity(new Intent(getActivity(), GateWayListActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), LockListActivity.class));
                break;
            // Position 2, labeled environmental_guardian in funNames, opens AirGuardListActivity
            // and is refused in "LAN" mode.
            case HOME_WATER:
                if (SmartHomeApplication.netWorkMode.equals("LAN")) {
                    ToastUtil.showShort(getActivity(), getString(R.string.direct_control_unable_to_use));
                    return;
                }
                startActivity(new Intent(getActivity(), AirGuardListActivity.class));
                break;
            case HOME_CAMERA:
                // The camera needs both a non-high-version system and a mode other than "LAN".
                if (SmartHomeApplication.isHighVersion) {
                    ToastUtil.showShort(getActivity(), getString(R.string.security_monitoring_function_does_not_support_the_6_system_or_the_model));
                    return;
                }
                if (SmartHomeApplication.netWorkMode.equals("LAN")) {
                    ToastUtil.showShort(getActivity(), getString(R.string.gateway_direct_control_state_can_not_open_the_camera));
                    return;
                }
                startActivity(new Intent(getActivity(), MonitorHomeActivity.class));
                break;
            case HOME_AIR:
                // In "LAN" mode the air cleaner opens at once with a GateWayInfo for the current
                // MAC and allowAlarm "false"; in other modes the gateway list is fetched first.
                if (SmartHomeApplication.netWorkMode.equals("LAN")) {
                    Intent intent = new Intent(getActivity(), AirCleanerActivity.class);
                    GateWayInfo gw = new GateWayInfo();
                    gw.setId(SmartHomeApplication.gateWayMAC);
                    gw.setAllowAlarm("false");
                    intent.putExtra("gateway", gw);
                    startActivity(intent);
                    return;
                }
                // mPosition is set before the request so getgwListHandler knows where to go when
                // the reply arrives.
                mPosition = HOME_AIR;
                getGWList(2, HTTPConstant.USER_HOST + "api/DeviceBinding", getString(R.string.searchinggw));
                break;

            case HOME_SMART_CONTROL:
                if (SmartHomeApplication.netWorkMode.equals("LAN")) {
                    // In "LAN" mode union control opens directly; otherwise it goes through the
                    // same gateway-list check as the air cleaner.
                    startActivity(new Intent(getActivity(), LuUCPreviewActivity.class));
                    return;
                }
                mPosition = HOME_SMART_CONTROL;
                getGWList(2, HTTPConstant.USER_HOST + "api/DeviceBinding", getString(R.string.searchinggw));
                break;
            case HOME_CIGAR:
                if (StringUtils.isEmpty(SmartHomeApplication.gateWayMAC)) {
                    ToastUtil.showShort(getActivity(), getString(R.string.please_log_on_to_the_gateway));
                    startActivity(new Intent(getActivity(), GateWayListActivity.class));
                    return;
                }
                // The cigar list receives the current gateway MAC under "gwId".
                Intent intent = new Intent(getActivity(), CigarListActivity.class);
                intent.putExtra("gwId", SmartHomeApplication.gateWayMAC);
                startActivity(intent);
                break;
            case HOME_AUTO:
                startActivity(new Intent(getActivity(), AutomataActivity.class));
                break;
        }
    }

    /**
     * Handles the gateway-list reply. It keeps only gateways of version "7" or "8", checks the
     * current gateway against the function recorded in mPosition, then opens the matching screen
     * for the current gateway.
     */
    private Handler getgwListHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String jsonStr = (String) msg.obj;
            if (StringUtils.isEmpty(jsonStr)) {
                ToastUtil.showLong(mContext.getApplicationContext(), getResourcesString(R.string.exception));
                return;
            }
            Type listType = new TypeToken<List<GateWayInfo>>() {
            }.getType();
            // Only fields marked with @Expose in GateWayInfo are read from the JSON.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            List<GateWayInfo> gw = gson.fromJson(jsonStr, listType);
            List<GateWayInfo> gateWays = new ArrayList<>();
            gateWays.clear();
            for (GateWayInfo gwInfo:gw){
                String version = gwInfo.getVersion();
                // For example, a list with versions "6", "7" and "8" keeps the last two.
                if (version.equals("7")||version.equals("8")){
                    gateWays.add(gwInfo);
                }
            }
            if (gateWays.size() > 0) {
                // Some qualifying gateways exist, but none is logged in, so the user is sent to
                // the gateway list.
                if (StringUtils.isEmpty(SmartHomeApplication.gateWayMAC)) {
                    ToastUtil.showShort(getActivity(), getString(R.string
                            .please_log_on_to_the_gateway_ac));
                    startActivity(new Intent(getActivity(), GateWayListActivity.class));
                    return;
                }
                // The air cleaner accepts a current gateway of version "7" or "8", while smart
                // control accepts only "8"; a mismatch shows a toast and stops.
                if (mPosition == HOME_AIR) {
                    if (!SmartHomeApplication.gateWayVersion.equals("7")&& !SmartHomeApplication.gateWayVersion.equals("8")) {
                        ToastUtil.showLong(getActivity(), getString(R.string.gateway_type_not_match));
                        return;
                    }
                } else if (mPosition == HOME_SMART_CONTROL) {
                    if (!SmartHomeApplication.gateWayVersion.equals("8")) {
                        ToastUtil.showLong(getActivity(), getString(R.string.gateway_type_not_match));
                        return;
                    }
                }
                // The current gateway must appear among the filtered entries. If its MAC is
                // absent, the loop ends without opening anything.
                for (GateWayInfo gw1 : gateWays) {
                    if (gw1.getId().equals(SmartHomeApplication.gateWayMAC)) {
                        // The remote account is copied into Globals before either screen starts.
                        Globals.accountName = SmartHomeApplication.remoteAccount;
                        if (mPosition == HOME_AIR) {
                            Intent intent = new Intent(getActivity(), AirCleanerActivity.class);
                            intent.putExtra("gateway", gw1);
                            startActivity(intent);
                            return;
                        }
                        else if (mPosition == HOME_SMART_CONTROL) {
                            Intent intent = new Intent(getActivity(), LuUCPreviewActivity.class);
                            startActivity(intent);
                            return;
                        }
                    }
                }
            } else {
                // No version 7 or 8 gateway is bound, so the Wi-Fi setup hint opens and
                // Globals.isNotAddGateway is set.
                startActivity(new Intent(getActivity(), WifiHintFirstActivity.class));
                Globals.isNotAddGateway = true;
            }
        }
    };

    private void getGWList(int length, String path, String message) {
        // The reply goes to getgwListHandler, and length is passed through as the last
        // HttpParameter argument.
        HttpParameter json = new HttpParameter(getgwListHandler, path, null, 0, length);
        HttpTask task = new HttpTask(json);
        task.execute();
    }

    /**
     * 刷新网关连接状态
     */
    private void refreshConnState(boolean state) {
        // The name is shown only when the state is true and a name exists. A true state with an
        // empty name falls through and shows the empty name with the connection-failed text.
        if (state && !StringUtils.isEmpty(SmartHomeApplication.gateWayName)) {
            gwNameText.setText(SmartHomeApplication.gateWayMAC);
            tv_gwName.setText(SmartHomeApplication.gateWayName);
        } else {
            tv_gwName.setText(SmartHomeApplication.gateWayName + getString(R.string.connection_failed));
        }
    }

    /**
     * 连接设备
     */
    private void connectDev(String ip) {
        // Opens a transparent-transmission link to the given IP, with TCP, port 47667 and "Server"
        // set on the protocol object.
        ToastUtil.showLog(TAG, "-----------connectDev--------");
        ToastUtil.showLog(TAG, "-----------ip--------" + ip);
        ShowLoading(getString(R.string.connection_device));
        // Any earlier link is closed before mTTransmission is replaced.
        closeActions();
        NetworkProtocol mNetworkProtocol = new NetworkProtocol();
        mNetworkProtocol.setIp(ip);
        mNetworkProtocol.setPort(47667);
        mNetworkProtocol.setProtocol("TCP");
        mNetworkProtocol.setServer("Server");
        mTTransmission = new TransparentTransmission(getActivity());
        mTTransmission.setProtocol(mNetworkProtocol);
        // open runs only when init succeeds; otherwise the link stays unopened while the loading
        // indicator remains.
        if (mTTransmission.init()) {
            mTTransmission.open();
        }
    }

    private void closeActions() {
        Log.d(TAG, "Close tcp socket");
        if (mTTransmission != null) {
            mTTransmission.close();
        }
    }

    public void conAirDevice(String ip) {
        // Connects to the device on port 47667 and parses each received buffer as hex text; only
        // command "03" frames are forwarded to checkHandler.
        tcpClient = new TCPClient(ip, 47667, getActivity());
        tcpClient.setListener(new TCPClient.TCPClientListener() {
            @Override
            public void onConnect(boolean isConnected) {

            }

            @Override
            public void onReceive(byte[] buff, int length) {
                StringBuffer sb = new StringBuffer();
                // The bytes are turned into hex text by HexUtil.byte2String, so every offset below
                // counts hex characters.
                String str = HexUtil.byte2String(buff);
                sb.append(str);
                String value = sb.toString();
                if (StringHelper.isEmpty(value)) {
                    return;
                }
                // The payload is the text between the two markers, and aa + 8 skips the
                // eight-character start marker. Each buffer must hold both markers in order with
                // at least 36 characters between them, or the substring calls throw.
                int aa = value.indexOf("F0F1F2F3");
                int ab = value.indexOf("F4F5F6F7");
                String data = value.substring(aa + 8, ab);
                data.substring(4, 6);
                // Within the payload, characters 8 to 31 are read as the MAC, 34 to 35 as the
                // command, and everything from 36 on as the value passed to DataAnalysisUtils.
                String mac = data.substring(8, 32);
                String com = data.substring(34, 36);
                String value1 = data.substring(36, data.length());
                if ("03".equals(com)) {
                    AirGuardReturnInfo info = DataAnalysisUtils.packegReturnInfo("", mac, value1);
                    Message message = new Message();
                    message.what = 103;
                    message.obj = info;
                    // onReceive hands the parsed info to checkHandler instead of updating views
                    // itself, and checkHandler applies it on its own thread.
                    checkHandler.sendMessage(message);
                }
            }
        });
        tcpClient.open();
    }

    /**
     * Created when the field is initialized, so it handles messages on the thread that built the
     * fragment. Only what 103 is handled: it stores the readings and shows them in the air panel.
     */
    public Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 103) {
                AirGuardReturnInfo info = (AirGuardReturnInfo) msg.obj;
                ToastUtil.showLog(TAG, "checkHandler=======103======");
                ToastUtil.showLog(TAG, "info.toString()=========" + info.toString());
                pm = info.getPm();
                temp = info.getTemp();
                humidity = info.getHumidity();
                tv_pm.setText(pm);
                tv_temp.setText(temp);
                tv_humidity.setText(humidity);
                llyt_airguard_nodata.setVisibility(View.GONE);
                llyt_airguard.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onPause() {
        // Leaving the screen closes the TCP client and stops polling. The timer is set to null so
        // onStart schedules a new one when the screen returns.
        super.onPause();
        ToastUtil.showLog(TAG, "onPause");
        if (tcpClient != null) {
            tcpClient.close();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters what onCreate registered, then closes the client and stops any timer still
        // running.
        EventBus.getDefault().unregister(this);
        if (tcpClient != null) {
            tcpClient.close();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Shows shortcut names and icons from the list it is given. It keeps that object, so changes
     * are seen only when the same list is changed in place and notifyDataSetChanged is called.
     */
    class QuickGvAdapter extends BaseAdapter {
        List<ShortcutInfo> slideList;

        public QuickGvAdapter(List<ShortcutInfo> slideList) {
            this.slideList = slideList;
        }

        @Override
        public int getCount() {
            return slideList.size();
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
            // Recycled views are reused; only text, size and image are reset for each position.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewitem, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.title);
            textView.setText(slideList.get(position).getName());
            ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
            imageView.getLayoutParams().width = SmartHomeApplication.width / 10;
            imageView.getLayoutParams().height = SmartHomeApplication.width / 10;
            // Icons whose path contains "mnt/" are loaded from storage; any other name, such as
            // the seeded "livingroom.png", is loaded from assets.
            if (slideList.get(position).getIcon().contains("mnt/")) {
                imageView.setImageBitmap(BitmapFactory.decodeFile(slideList.get(position).getIcon()));
            } else {
                imageView.setImageBitmap(AssetsPicUtil.getImageFromAssetsFile(getActivity(), slideList.get(position).getIcon()));
            }

            return convertView;
        }
    }

    /**
     * Shows one cell per funNames entry and reads funImgs at the same position, so both arrays
     * need the same length and order.
     */
    class GvAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return funNames.length;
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
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // Each call inflates a new cell and ignores convertView.
            View convertView1 = inflater.inflate(R.layout.item_home_gv, null);
            TextView textView = (TextView) convertView1.findViewById(R.id.tv_gv);
            textView.setText(funNames[position]);
            ImageView imageView = (ImageView) convertView1.findViewById(R.id.img_gv);
            imageView.setImageResource(funImgs[position]);
            return convertView1;
        }
    }


    /**
     * Shows a photo page first and, when the system is not high-version, a live preview page
     * second.
     */
    class CameraVpAdapter extends FragmentPagerAdapter {

        public CameraVpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new HomeCameraPhotoFragment();
            } else {
                // The preview page reports its state changes, which swap the settings icon between
                // its camera and no-camera drawables.
                HomeCameraPreviewFragment fragment = new HomeCameraPreviewFragment();
                fragment.setOnStateChangeListener(new HomeCameraPreviewFragment.OnStateChangeListener() {
                    @Override
                    public void change(final boolean flag) {
                        // The change is posted to the UI thread, so the listener may be called
                        // from any thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                img_monitor_setting.setImageResource(flag ? R.drawable.ic_home_camera_setting : R.drawable.ic_home_nocamera_setting);
                            }
                        });
                    }
                });

                return fragment;
            }
        }

        @Override
        public int getCount() {
            // High-version systems get only the photo page, matching the settings icon hidden in
            // initUI.
            if (SmartHomeApplication.isHighVersion) {
                return 1;
            } else {
                return 2;
            }
        }
    }
}
