/*
 * Shows one gateway's air purifiers and live air readings, and sends control frames to the
 * purifiers through SocketService. On creation it reads the gateway from the intent, starts a
 * five-second HTTP poll for readings (except in "LAN" mode) and sends a device-list request.
 * Socket replies arrive as EventBus "GW_DATA" events, and parseGwData splits them by payload byte
 * to add purifiers, update their flags, end the search or apply auto-mode results. mAirCleanerList
 * and mACModelDBs are indexed by the same RecyclerView position, and each row toggle edits its
 * list entry, redraws, then sends a hex frame. HTTP replies reach mHandler keyed by message code,
 * and a ten-second timeout closes the progress dialog if no closing reply comes.
 */
package com.alrevo.smarthome.aircleaner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;
import com.alrevo.smarthome.aircleaner.adapters.DeviceRecyclerAdapter;
import com.alrevo.smarthome.aircleaner.adapters.LinearLayoutColorDivider;
import com.alrevo.smarthome.aircleaner.bean.AirData;
import com.alrevo.smarthome.aircleaner.db.ACModelDbUtil;
import com.alrevo.smarthome.aircleaner.db.AirCleanerInfoDbUtil;
import com.alrevo.smarthome.aircleaner.dbbean.ACModelDB;
import com.alrevo.smarthome.aircleaner.dbbean.AirCleanerDB;
import com.alrevo.smarthome.aircleaner.fragment.DeviceGuideFirstFragment;
import com.alrevo.smarthome.aircleaner.utils.Globals;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.aircleaner.utils.OnMultiClickListener;
import com.alrevo.smarthome.aircleaner.utils.ScreenUtils;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.gatewayGuide.GateWayListActivity;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.HTTPConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the click listener for the fixed screen buttons and as the adapter's row-event
 * listener, so row toggles land in onOpenClick, onHumidityClick, onAnionClick, onBlowClick,
 * onAutoClick and onSettingClick.
 */
public class AirCleanerActivity extends BaseActivity implements View.OnClickListener, DeviceRecyclerAdapter.OnEventClickListener {
    private static final String TAG = AirCleanerActivity.class.getSimpleName();

    /**
     * Intent extra keys: INTENT_GW is read back in initData, and INTENT_GW, INTENT_AC and
     * INTENT_MODEL are also passed to the auto-mode and use-time screens.
     */
    public static final String INTENT_GW = "gateway";
    public static final String INTENT_AC = "aircleaner";
    public static final String INTENT_DEVICE = "intent_device";
    public static final String INTENT_MODEL = "model";
    /**
     * Request code shared by every startActivityForResult call here, so onActivityResult handles a
     * result from any of those screens the same way.
     */
    private static final int INTENT_REQUEST = 0x01;

    /**
     * Message codes handed to HttpTask; mHandler switches on them to route each response body.
     */
    private static final int GET_SESSION_HANDLE = 0x01;
    private static final int GET_REAL_HANDLE = 0x02;
    private static final int SEND_GATEWAY_CHANGE_HANDLE = 0x04;

    /**
     * Gateway whose purifiers are shown; its id is embedded in every outgoing frame and its
     * allowAlarm string drives the notification switch.
     */
    private GateWayInfo mGateWayInfo;

    private TextView mGatewayText;
    private RelativeLayout mAirCleanerLayout;
    private RelativeLayout mNoneLayout;
    private TextView mCheckStepButton;
    private ImageView mBack;
    private TextView mTitle;
    private ImageButton mSwitch;
    private RecyclerView mRecyclerView;
    private DeviceRecyclerAdapter<AirCleanerDB> mRecyclerAdapter;
    private List<AirCleanerDB> mAirCleanerList;
    private List<ACModelDB> mACModelDBs;
    private TextView mJumpText;
    private TextView mStateText;

    private TextView mHelpText;

    /**
     * Title-bar refresh button; it is wired to mOnMultiClickListener rather than to this
     * activity's onClick.
     */
    private TextView mRefresh;

    private TextView mTmpText;
    private TextView mHumidityText;
    private TextView mPmText;
    private TextView mHchoText;
    private ImageView mTmpImage;
    private ImageView mHumidityImage;
    private ImageView mPmImage;
    private ImageView mHchoImage;
    /**
     * Polling timer for HTTP readings; replaced on each timingGetRealData call and cancelled in
     * onDestroy so its background thread stops with the activity.
     */
    private Timer mTimer;

    /**
     * textId and imageId are parallel by index: 0 water, 1 humidity, 2 anion, 3 airflow, matching
     * the four slots onUpdate fills.
     */
    private int[] textId = {R.id.air_cleaner_item_water_text, R.id.air_cleaner_item_humidity_added_text,
            R.id.air_cleaner_item_anion_text, R.id.air_cleaner_item_blowing_text};
    private int[] imageId = {R.id.air_cleaner_item_water_image, R.id.air_cleaner_item_humidity_added_image,
            R.id.air_cleaner_item_anion_image, R.id.air_cleaner_item_blowing_image};
    /**
     * Scratch arrays shared by all rows: onUpdate overwrites all four slots of text, textColor and
     * imageResource for each row before writing them to that row's views, so their initial
     * contents are always replaced before use.
     */
    private String[] text = {SmartHomeApplication.getInstance().getResources().getString(R.string.ac_water_normal),
            SmartHomeApplication.getInstance().getResources().getString(R.string.ac_humidity),
            SmartHomeApplication.getInstance().getResources().getString(R.string.ac_anion_open),
            SmartHomeApplication.getInstance().getResources().getString(R.string.ac_blow_low)};
    private int[] textColor = {R.color.green, R.color.green, R.color.green, R.color.green};
    private int[] imageResource = {R.drawable.water_enough, R.drawable.humidity_added,
            R.drawable.anion_open, R.drawable.blowing_rate_low};

    private String[] hchoLevels = {"(0~0.08mg/m³为0级)", "(0.08~0.1mg/m³为1级)","(0.1~0.8mg/m³为2级)","(0.8mg/m³以上为3级)"};

    /**
     * Row position of the last clicked item; onActivityResult uses it to pick which purifier the
     * returned auto model is sent for.
     */
    private int mSelectPosition;
    private boolean isAutoEnd;
    private HashMap<Integer, Boolean> isAutoEndMap;
    private boolean isSearchListEnd;
    private Handler mOverTimeHandler;
    private Runnable mOverTimeRunnable;

    private boolean isFirst = true;

    /**
     * Refresh re-runs the device-list query, which empties both lists and the adapter before new
     * replies arrive.
     */
    private OnMultiClickListener mOnMultiClickListener = new OnMultiClickListener() {

        @Override
        public void onMultiClick(View v) {
            switch (v.getId()) {
                case R.id.title_function:
                    socketRequestAirList(mGateWayInfo);

                    break;
            }
        }
    };

    /**
     * Registers with EventBus before initData so the socket replies to the list request sent there
     * can reach onMainToggleEvent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_air_cleaner);
        initUI();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Binds the title bar, the readings panel and the device list; the vertical
     * LinearLayoutManager with a colour divider shows one purifier per row. The adapter itself is
     * created later by initAdapter, when the first purifier reply arrives.
     */
    private void initUI() {
        mBack = (ImageView) findView(R.id.title_back);
        mTitle = (TextView) findView(R.id.title_name);
        mTitle.setText(getResources().getString(R.string.ac_aircleaner));
        mRefresh = (TextView) findView(R.id.title_function);
        mRefresh.setText(getResources().getString(R.string.refresh));
        mRefresh.setVisibility(View.VISIBLE);
        mHelpText = (TextView) findView(R.id.device_help);
        ((ImageView) findView(R.id.img_title_function)).setVisibility(View.GONE);

        mAirCleanerLayout = (RelativeLayout) findView(R.id.device_cleaner_layout);
        mSwitch = (ImageButton) findView(R.id.device_switch);
        mJumpText = (TextView) findView(R.id.device_jump);
        mNoneLayout = (RelativeLayout) findView(R.id.device_none_linear);
        mCheckStepButton = (TextView) findView(R.id.device_check_step);
        mGatewayText = (TextView) findView(R.id.device_name);
        mTmpText = (TextView) findView(R.id.device_temperature);
        mHumidityText = (TextView) findView(R.id.device_humidity);
        mPmText = (TextView) findView(R.id.device_pm);
        mHchoText = (TextView) findView(R.id.device_hcho);
        mTmpImage = (ImageView) findView(R.id.device_temperature_image);
        mHumidityImage = (ImageView) findView(R.id.device_humidity_image);
        mPmImage = (ImageView) findView(R.id.device_pm_image);
        mHchoImage = (ImageView) findView(R.id.device_hcho_image);
        mStateText = (TextView) findView(R.id.device_state);
        mRecyclerView = (RecyclerView) findView(R.id.device_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.gray_150, R.dimen.line_height, RecyclerView.VERTICAL));

        mHelpText.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mCheckStepButton.setOnClickListener(this);
        mRefresh.setOnClickListener(mOnMultiClickListener);
        mJumpText.setOnClickListener(this);
        mSwitch.setOnClickListener(this);

        // Both lists start empty and are filled by parseGwData; they must exist before initData
        // sends the list request.
        mAirCleanerList = new ArrayList<>();
        mACModelDBs = new ArrayList<>();

        // With this flag set the empty-state layout shows at once; parseGwData clears the flag
        // after showing the guide overlay.
        if (Globals.isNotAddGateway) {
            mNoneLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The gateway comes from the INTENT_GW extra; initRealData dereferences it without a null
     * check, so the launching screen must supply it.
     */
    private void initData() {
        mGateWayInfo = (GateWayInfo) getIntent().getSerializableExtra(AirCleanerActivity.INTENT_GW);
        // initRealData runs first, so the gateway name and HTTP polling start independently of any
        // socket reply.
        initRealData(mGateWayInfo);
        socketRequestAirList(mGateWayInfo);
    }

    /**
     * Writes the socket connection state into mStateText; the model button later compares this
     * text with the offline string before opening the auto-mode screen.
     */
    private void refreshConnState(boolean isConnect) {
        if (isConnect) {
            mStateText.setText(getResources().getString(R.string.online));
        } else {
            mStateText.setText(getResources().getString(R.string.offline));
        }
    }

    /**
     * 获取实时数据
     *
     * @param gateWayInfo
     */
    private void initRealData(GateWayInfo gateWayInfo) {
        // Shows the gateway name, falling back to its id; the status reads online only when one of
        // them is present.
        String gatewayName = gateWayInfo.getName();
        String bindId = gateWayInfo.getId();
        if (!TextUtils.isEmpty(gatewayName)) {
            mGatewayText.setText(gatewayName);
            mStateText.setText(getResources().getString(R.string.online));
        } else if (!TextUtils.isEmpty(bindId)) {
            mGatewayText.setText(bindId);
            mStateText.setText(getResources().getString(R.string.online));
        }

        // Polling starts only with a gateway id and when netWorkMode is not "LAN"; in "LAN" mode
        // no HTTP request is scheduled.
        if (!TextUtils.isEmpty(bindId) && !SmartHomeApplication.netWorkMode.equals("LAN")) {
            mJumpText.setText(getResources().getString(R.string.switch_device));
            timingGetRealData(bindId);
        }
    }

    /**
     * 定时获取实时数据
     *
     * @param deviceId
     */
    private void timingGetRealData(final String deviceId) {
        // 定时请求数据
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                httpGetRealData(deviceId);
            }
        }, 10, 5 * 1000);

    }

    /**
     * 获取实时数据
     *
     * @param gwId
     */
    public void httpGetRealData(String gwId) {
        // An empty id only logs and skips this round; the timer keeps firing.
        if (TextUtils.isEmpty(gwId)) {
            ToastUtil.showLog(TAG, "httpGetRealData null");
            return;
        }
        // The gateway id goes into the equipCode query parameter; the reply is delivered to
        // mHandler with code GET_REAL_HANDLE and parsed by processDeviceInfoData.
        String url = HTTPConstant.USER_HOST + "api/Air/GetRealData?equipCode=" + gwId;
        HttpParameter parameter = new HttpParameter(mHandler, url, null, GET_REAL_HANDLE, 2);
        new HttpTask(parameter).execute();
    }

    /**
     * Restarts a ten-second timeout that closes the progress dialog. Removing the previous
     * runnable first stops an earlier timeout from closing a dialog shown later; C3 and DF replies
     * close the dialog sooner.
     */
    private void overTimeManage() {
        if (mOverTimeHandler != null) {
            mOverTimeHandler.removeCallbacks(mOverTimeRunnable);
        }
        mOverTimeHandler = new Handler();
        mOverTimeRunnable = new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        };
        mOverTimeHandler.postDelayed(mOverTimeRunnable, 10 * 1000);
    }

    /**
     * 查询空净列表
     */
    private void socketRequestAirList(GateWayInfo gateWayInfo) {
        if (mGateWayInfo == null){
            ToastUtil.showLog(TAG, "socketRequestAirList==null");
            return;
        }
        showDialog(getResources().getString(R.string.ac_search_ac));
        if (mACModelDBs != null) {
            mACModelDBs.clear();
        }
        if (mAirCleanerList != null) {
            mAirCleanerList.clear();
        }
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.clear();
        }
        overTimeManage();
        // Frames are hex text between the F0F1F2F3 and F4F5F6F7 markers, the same markers
        // parseGwData looks for in replies; HexUtil turns the gateway id and command name into hex
        // before the whole string becomes bytes.
        String command = "F0F1F2F307020202"
                + HexUtil.string2HexString(gateWayInfo.getId())+ "000010"
                + HexUtil.string2HexString("_GETDEV")
                + "330000000000000000"
                + "F4F5F6F7";
        SocketService.sendOnceCommand(HexUtil.HexString2Bytes(command));
    }

    /**
     * 空净自动模式开关发送socket
     *
     * @param acModelDB
     */
    public void socketSendAutoLocal(ACModelDB acModelDB, int position) {
        if (acModelDB == null){
            ToastUtil.showLog(TAG, "socketSendAutoLocal null");
            return;
        }
        String command = "F0F1F2F307020202"
                + HexUtil.string2HexString(mGateWayInfo.getId())
                + "000020"
                + "DF"
                + mAirCleanerList.get(position).getAcId()
                + acModelDB.getTime()
                + acModelDB.getIsHumidity()
                + acModelDB.getHumidityGreater()
                + acModelDB.getHumidityLess()
                + acModelDB.getIsSpeed()
                + acModelDB.getInitSpeed()
                + acModelDB.getPmGreater()
                + acModelDB.getPmLess()
                + acModelDB.getSpeedGreater()
                + acModelDB.getSpeedLess()
                + acModelDB.getIsAuto()
                + "00000000000000000000"
                + "F4F5F6F7";
        SocketService.sendOnceCommand(HexUtil.HexString2Bytes(command));
    }

    /**
     * 改变接收通知开关
     *
     * @param gateWayInfo
     * @param isAllow
     */
    private void switchNotificationDialog(final GateWayInfo gateWayInfo, final boolean isAllow) {
        if (gateWayInfo == null){
            ToastUtil.showLog(TAG, "switchNotificationDialog null");
            return;
        }
        String content;
        // The message names the gateway id and the outcome of the requested direction; isAllow
        // true asks to turn notifications on.
        if (isAllow) {
            content = "开启网关后，您的手机将继续接受网关" + gateWayInfo.getId() + "的通知，是否开启？";
        } else {
            content = "关闭网关后，您的手机将不再接受网关" + gateWayInfo.getId() + "的通知，是否关闭？";
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.cmn_dialog_hint,
                null);
        alertDialog.setView(dialogView);
        alertDialog.show();
        TextView title = dialogView.findViewById(R.id.dialog_hint_title);
        TextView showContent = dialogView.findViewById(R.id.dialog_hint_content);

        title.setText(getResources().getString(R.string.hint));
        showContent.setText(content);

        Button sureBtn = (Button) dialogView.findViewById(R.id.dialog_hint_sure);
        Button cancelBtn = (Button) dialogView.findViewById(R.id.dialog_hint_cancel);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                httpSendSwitchNotification(gateWayInfo, isAllow);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 发送开关接收通知信息给服务器
     *
     * @param outPutBean
     * @param isAllow
     */
    private void httpSendSwitchNotification(GateWayInfo outPutBean, boolean isAllow) {
        if (outPutBean == null){
            ToastUtil.showLog(TAG, "httpSendSwitchNotification null");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceBindingId", outPutBean.getDeviceBindingId());
            jsonObject.put("ver", outPutBean.getVer());
            jsonObject.put("id", outPutBean.getId());
            jsonObject.put("key", outPutBean.getKey());
            jsonObject.put("name", outPutBean.getName());
            jsonObject.put("description", outPutBean.getDescription());
            jsonObject.put("allowAlarm", String.valueOf(isAllow));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = HTTPConstant.USER_HOST + "api/DeviceBinding";
        HttpParameter parameter = new HttpParameter(mHandler, url, jsonObject.toString(), SEND_GATEWAY_CHANGE_HANDLE, 3);
        new HttpTask(parameter).execute();
    }

    /**
     * Creates the adapter over mAirCleanerList and registers this activity for row events;
     * parseGwData calls this only for the first purifier, and later updates go through replaceAll.
     */
    private void initAdapter() {
        mRecyclerAdapter = new DeviceRecyclerAdapter<AirCleanerDB>(this, R.layout.air_cleaner_item, mAirCleanerList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, AirCleanerDB bean, int position) {
                if (bean == null){
                    ToastUtil.showLog(AirCleanerActivity.TAG, "onUpdate null");
                    return;
                }
                String noWater = bean.getWaterEnoughLevel();
                String humidity = bean.getHumidityLevel();
                String anion = bean.getAnionLevel();
                String blow = bean.getBlowLevel();


                // If any level is missing the row is left unbound, so a recycled view keeps what
                // it showed for its previous item.
                if (TextUtils.isEmpty(noWater) || TextUtils.isEmpty(humidity) || TextUtils.isEmpty(anion)
                        || TextUtils.isEmpty(blow)){
                    ToastUtil.showLog(AirCleanerActivity.TAG, "onUpdate null");
                    return;
                }

                // Water "1" means enough water; any other value, such as the "2" set by
                // parseListReturnAirCleaner, shows the lack-of-water text, red colour and icon.
                if (noWater.equals("1")) {
                    text[0] = getResources().getString(R.string.ac_water_normal);
                    textColor[0] = R.color.green;
                    imageResource[0] = R.drawable.water_enough;
                } else {
                    text[0] = getResources().getString(R.string.ac_water_lack);
                    textColor[0] = R.color.red;
                    imageResource[0] = R.drawable.water_lack;
                }

                // Humidity and anion use "1" for on in green; any other value shows off in grey.
                if (humidity.equals("1")) {
                    text[1] = getResources().getString(R.string.ac_humidity);
                    textColor[1] = R.color.green;
                    imageResource[1] = R.drawable.humidity_added;
                } else {
                    text[1] = getResources().getString(R.string.ac_humidity_no);
                    textColor[1] = R.color.grey;
                    imageResource[1] = R.drawable.humidity_no_add;
                }

                if (anion.equals("1")) {
                    text[2] = getResources().getString(R.string.ac_anion_open);
                    textColor[2] = R.color.green;
                    imageResource[2] = R.drawable.anion_open;
                } else {
                    text[2] = getResources().getString(R.string.ac_anion_close);
                    textColor[2] = R.color.grey;
                    imageResource[2] = R.drawable.anion_close;
                }

                // Airflow "1" shows as none, "2" as low, "3" as the first high level; any other
                // value, normally "4", falls to the second high level.
                if (blow.equals("1")) {
                    text[3] = getResources().getString(R.string.ac_blow_none);
                    textColor[3] = R.color.grey;
                    imageResource[3] = R.drawable.blowing_rate_none;
                } else if (blow.equals("2")) {
                    text[3] = getResources().getString(R.string.ac_blow_low);
                    textColor[3] = R.color.green;
                    imageResource[3] = R.drawable.blowing_rate_low;
                } else if (blow.equals("3")) {
                    text[3] = getResources().getString(R.string.ac_blow_high1);
                    textColor[3] = R.color.green;
                    imageResource[3] = R.drawable.blowing_rate_high;
                } else {
                    text[3] = getResources().getString(R.string.ac_blow_high2);
                    textColor[3] = R.color.green;
                    imageResource[3] = R.drawable.blowing_rate_high_2;
                }

                // Writes the four slots in order; the bound of 4 matches the length of every
                // parallel array.
                for (int i = 0; i < 4; i++) {
                    helper.setText(textId[i], text[i])
                            .setTextColorRes(textId[i], textColor[i])
                            .setBackgroundRes(imageId[i], imageResource[i]);
                }

                if (bean.isOpen()) {
                    helper.setBackgroundRes(R.id.air_cleaner_item_open, R.drawable.toggle_on);
                } else {
                    helper.setBackgroundRes(R.id.air_cleaner_item_open, R.drawable.toggle_off);
                }

                if (bean.isAuto()) {
                    helper.setBackgroundRes(R.id.air_cleaner_item_auto, R.drawable.toggle_on);
                } else {
                    helper.setBackgroundRes(R.id.air_cleaner_item_auto, R.drawable.toggle_off);
                }

                helper.setText(R.id.air_cleaner_item_name, bean.getAcName());
            }
        };
        mRecyclerAdapter.setOnEventClickListener(this);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    /**
     * Routes the fixed buttons; the check-step and help buttons open the same StepActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.device_check_step:
                Intent intent = new Intent(AirCleanerActivity.this, StepActivity.class);
                startActivity(intent);
                break;
            case R.id.device_help:
                Intent intentHelp = new Intent(AirCleanerActivity.this, StepActivity.class);
                startActivity(intentHelp);
                break;
            case R.id.device_jump:
                Intent intentJump = new Intent(this, GateWayListActivity.class);
                startActivity(intentJump);
                break;
            case R.id.device_switch:
                if (mGateWayInfo == null){
                    ToastUtil.showLog(TAG, "device_switch null");
                    return;
                }
                // The switch proposes the opposite of the current allowAlarm, so allowed means the
                // dialog offers to turn it off. Under Boolean.parseBoolean a null or any string
                // other than "true" counts as not allowed.
                if (Boolean.parseBoolean(mGateWayInfo.getAllowAlarm())) {
                    switchNotificationDialog(mGateWayInfo, false);
                } else {
                    switchNotificationDialog(mGateWayInfo, true);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Gate for the humidify, anion and airflow toggles: a powered-off purifier shows a toast and
     * the change is refused. The power toggle skips this check.
     */
    private boolean isCanOperate(AirCleanerDB airCleanerDB) {
        if (airCleanerDB == null){
            ToastUtil.showLog(TAG, "isCanOperate null");
            return false;
        }
        if (!airCleanerDB.isOpen()) {
            ToastUtil.showToast(AirCleanerActivity.this, getResources().getString(R.string.ac_no_open));
            return false;
        }
        return true;
    }

    @Override
    public void onOpenClick(RecyclerView.ViewHolder viewHolder, View v, int position) {
        if (mAirCleanerList == null || mAirCleanerList.size() == 0 || mGateWayInfo == null ) {
            ToastUtil.showLog(TAG, "onOpenClick null");
            return;
        }
        String command = "";
        mSelectPosition = position;
        // Turning on sends the 01 variant and turning off the 00 variant of the same command; the
        // rest of the frame is identical.
        if (!mAirCleanerList.get(position).isOpen()) {
            mAirCleanerList.get(position).setOpen(true);
            mRecyclerAdapter.replaceAll(mAirCleanerList);
            command = "F0F1F2F307020202"
                    + HexUtil.string2HexString(mGateWayInfo.getId())
                    + "000010"
                    + "C1"
                    + mAirCleanerList.get(position).getAcId()
                    + "0101000000000"
                    + "0F4F5F6F7";
        } else {
            mAirCleanerList.get(position).setOpen(false);
            // Switching off also sets airflow to "1", so the row shows no airflow while powered
            // down.
            mAirCleanerList.get(position).setBlowLevel("1");
            mRecyclerAdapter.replaceAll(mAirCleanerList);
            command = "F0F1F2F307020202"
                    + HexUtil.string2HexString(mGateWayInfo.getId())
                    + "000010"
                    + "C1"
                    + mAirCleanerList.get(position).getAcId()
                    + "0100000000000"
                    + "0F4F5F6F7";
        }
        SocketService.sendOnceCommand(HexUtil.HexString2Bytes(command));
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View v, int position) {

    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder, View v, int position) {

    }

    @Override
    public void onHumidityClick(RecyclerView.ViewHolder viewHolder, View v, int position) {
        if (mAirCleanerList == null || mAirCleanerList.size() == 0 || mGateWayInfo == null) {
            ToastUtil.showLog(TAG, "onHumidityClick null");
            return;
        }
        String command = "";
        mSelectPosition = position;
        if (!isCanOperate(mAirCleanerList.get(position))) {
            return;
        }

        // 空气净化器缺水时，不能开启加湿功能
        if (mAirCleanerList.get(position).getWaterEnoughLevel().equals("2")) {
            ToastUtil.showToast(AirCleanerActivity.this, getResources().getString(R.string.ac_not_humidity));
            return;
        }

        // State "2" is off, so this branch turns humidify on with the 01 variant; the other branch
        // turns it off with 00.
        if (mAirCleanerList.get(position).getHumidityLevel().equals("2")) {
            mAirCleanerList.get(position).setHumidityLevel("1");
            mRecyclerAdapter.replaceAll(mAirCleanerList);
            command = "F0F1F2F307020202"
                    + HexUtil.string2HexString(mGateWayInfo.getId())
                    + "000010"
                    + "C1"
                    + mAirCleanerList.get(position).getAcId()
                    + "0201000000000"
                    + "0F4F5F6F7";
        } else {
            mAirCleanerList.get(position).setHumidityLevel("2");
            mRecyclerAdapter.replaceAll(mAirCleanerList);
            command = "F0F1F2F307020202"
                    + HexUtil.string2HexString(mGateWayInfo.getId())
                    + "000010"
                    + "C1"
                    + mAirCleanerList.get(position).getAcId()
                    + "0200000000000"
                    + "0F4F5F6F7";
        }
        SocketService.sendOnceCommand(HexUtil.HexString2Bytes(command));
    }

    @Override
    public void onAnionClick(RecyclerView.ViewHolder viewHolder, View v, int position) {
        if (mAirCleanerList == null || mAirCleanerList.size() == 0 || mGateWayInfo == null) {
            ToastUtil.showLog(TAG, "onAnionClick null");
            return;
        }
        String command = "";
        mSelectPosition = position;
        if (!isCanOperate(mAirCleanerList.get(position))) {
            return;
        }
        if (mAirCleanerList.get(position).getAnionLevel().equals("2")) {
            mAirCleanerList.get(position).setAnionLevel("1");
            mRecyclerAdapter.replaceAll(mAirCleanerList);
            command = "F0F1F2F307020202"
                    + HexUtil.string2HexString(mGateWayInfo.getId())
                    + "000010"
                    + "C1"
                    + mAirCleanerList.get(position).getAcId()
                    + "0301000000000"
                    + "0F4F5F6F7";
        } else {
            mAirCleanerList.get(position).setAnionLevel("2");
            mRecyclerAdapter.replaceAll(mAirCleanerList);
            command = "F0F1F2F307020202"
                    + HexUtil.string2HexString(mGateWayInfo.getId())
                    + "000010"
                    + "C1"
                    + mAirCleanerList.get(position).getAcId()
                    + "0300000000000"
                    + "0F4F5F6F7";
        }
        SocketService.sendOnceCommand(HexUtil.HexString2Bytes(command));
    }

    @Override
    public void onBlowClick(RecyclerView.ViewHolder viewHolder, View v, int position) {
        if (mAirCleanerList == null || mAirCleanerList.size() == 0 || mGateWayInfo == null) {
            ToastUtil.showLog(TAG, "onBlowClick null");
            return;
        }
        String command = "";
        mSelectPosition = position;
        if (!isCanOperate(mAirCleanerList.get(position))) {
            return;
        }
        if (mAirCleanerList.get(position).getBlowLevel().equals("1")) {
            mAirCleanerList.get(position).setBlowLevel("2");
            mRecyclerAdapter.replaceAll(mAirCleanerList);
            command = "F0F1F2F307020202"
                    + HexUtil.string2HexString(mGateWayInfo.getId())
                    + "000010"
                    + "C1"
                    + mAirCleanerList.get(position).getAcId()
                    + "0501000000000"
                    + "0F4F5F6F7";
        } else if (mAirCleanerList.get(position).getBlowLevel().equals("2")) {
            mAirCleanerList.get(position).setBlowLevel("3");
            mRecyclerAdapter.replaceAll(mAirCleanerList);
            command = "F0F1F2F307020202"
                    + HexUtil.string2HexString(mGateWayInfo.getId())
                    + "000010"
                    + "C1"
                    + mAirCleanerList.get(position).getAcId()
                    + "0601000000000"
                    + "0F4F5F6F7";
        } else if (mAirCleanerList.get(position).getBlowLevel().equals("3")) {
            mAirCleanerList.get(position).setBlowLevel("4");
            mRecyclerAdapter.replaceAll(mAirCleanerList);
            command = "F0F1F2F307020202"
                    + HexUtil.string2HexString(mGateWayInfo.getId())
                    + "000010"
                    + "C1"
                    + mAirCleanerList.get(position).getAcId()
                    + "0701000000000"
                    + "0F4F5F6F7";
        } else {
            mAirCleanerList.get(position).setBlowLevel("1");
            mRecyclerAdapter.replaceAll(mAirCleanerList);
            command = "F0F1F2F307020202"
                    + HexUtil.string2HexString(mGateWayInfo.getId())
                    + "000010"
                    + "C1"
                    + mAirCleanerList.get(position).getAcId()
                    + "0401000000000"
                    + "0F4F5F6F7";
        }
        SocketService.sendOnceCommand(HexUtil.HexString2Bytes(command));
    }

    @Override
    public void onAutoClick(RecyclerView.ViewHolder viewHolder, View v, final int position) {
        if (mAirCleanerList == null || mAirCleanerList.size() == 0 || mGateWayInfo == null || mACModelDBs == null
                || mACModelDBs.size() == 0) {
            ToastUtil.showLog(TAG, "onAutoClick null");
            return;
        }
        // Arms the ten-second timeout before any dialog is shown on either path.
        overTimeManage();

        mSelectPosition = position;
        if (mAirCleanerList.get(position).isAuto()) {
            showDialog(getResources().getString(R.string.auto_switching));
            // The model in mACModelDBs is edited in place, so it already reads "00" before the
            // device replies; the DF reply then rewrites its fields.
            ACModelDB acModelDB = mACModelDBs.get(position);
            acModelDB.setIsAuto("00");
            socketSendAutoLocal(acModelDB, position);
        } else {
            // Without a saved model, AutoModelActivity is opened to create one; its result returns
            // through onActivityResult, which sends it for mSelectPosition.
            final ACModelDB aCModel = ACModelDbUtil.queryByIdMode(mAirCleanerList.get(position).getAcId(), ACModelDB.AUTO);
            // 跳转自动模式页面
            if (aCModel == null) {
                Intent intent = new Intent(this, AutoModelActivity.class);
                intent.putExtra(INTENT_GW, mGateWayInfo);
                intent.putExtra(INTENT_AC, mAirCleanerList.get(position));
                startActivityForResult(intent, INTENT_REQUEST);
            } else {
                // 弹窗

                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                final View dialogView = LayoutInflater.from(this).inflate(R.layout.cmn_dialog_hint,
                        null);
                alertDialog.setView(dialogView);
                alertDialog.show();
                Button dialogSure = (Button) dialogView.findViewById(R.id.btn_hint_sure);
                ImageView dialogCancel = (ImageView) dialogView.findViewById(R.id.iv_hint_cancel);
                TextView title = (TextView) dialogView.findViewById(R.id.tv_hint_title);
                TextView content = (TextView) dialogView.findViewById(R.id.tv_hint_content);
                title.setText(getResources().getString(R.string.hint));
                content.setText(getDialogContent(aCModel));

                dialogSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(getResources().getString(R.string.auto_switching));
                        alertDialog.dismiss();
                        aCModel.setIsAuto("01");
                        socketSendAutoLocal(aCModel, position);
                    }
                });

                dialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Builds the confirmation text from a model in three optional sections: speed rules when
     * isSpeed is "01", humidity bounds when isHumidity is "01", and an auto-off time when isTiming
     * is "01". Each threshold passes through StringUtils.hexStringToAlgorism before display.
     */
    private String getDialogContent(ACModelDB model) {
        if (model == null) {
            ToastUtil.showLog(TAG, "getDialogContent null");
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("您当前选择的模式为").append("自动模式").append("，参数为：");
        boolean isAutoSpeed = model.getIsSpeed().equals("01");
        if (isAutoSpeed) {
            buffer.append("初始风量：");
            // Speed codes 04, 05 and 06 map to sleep, low and the first high level; any other
            // code, including 07, reads as the second high level. The same mapping repeats for the
            // above- and below-threshold speeds.
            if (model.getInitSpeed().equals("04")) {
                buffer.append(getResources().getString(R.string.ac_sleep_model_sleep));
            } else if (model.getInitSpeed().equals("05")) {
                buffer.append(getResources().getString(R.string.ac_sleep_model_low));
            } else if (model.getInitSpeed().equals("06")) {
                buffer.append(getResources().getString(R.string.ac_sleep_model_high1));
            } else {
                buffer.append(getResources().getString(R.string.ac_sleep_model_high2));
            }
            buffer.append("；");

            buffer.append("当PM2.5>").append(String.valueOf(StringUtils.hexStringToAlgorism(model.getPmGreater()))).append("时，风速转为");
            if (model.getSpeedGreater().equals("04")) {
                buffer.append(getResources().getString(R.string.ac_sleep_model_sleep));
            } else if (model.getSpeedGreater().equals("05")) {
                buffer.append(getResources().getString(R.string.ac_sleep_model_low));
            } else if (model.getSpeedGreater().equals("06")) {
                buffer.append(getResources().getString(R.string.ac_sleep_model_high1));
            } else {
                buffer.append(getResources().getString(R.string.ac_sleep_model_high2));
            }
            buffer.append("，");
            buffer.append("当PM2.5<").append(String.valueOf(StringUtils.hexStringToAlgorism(model.getPmLess()))).append("时，风速转为");
            if (model.getSpeedLess().equals("04")) {
                buffer.append(getResources().getString(R.string.ac_sleep_model_sleep));
            } else if (model.getSpeedLess().equals("05")) {
                buffer.append(getResources().getString(R.string.ac_sleep_model_low));
            } else if (model.getSpeedLess().equals("06")) {
                buffer.append(getResources().getString(R.string.ac_sleep_model_high1));
            } else {
                buffer.append(getResources().getString(R.string.ac_sleep_model_high2));
            }
            buffer.append("；");
        }

        boolean isAutoHumidity = model.getIsHumidity().equals("01");
        if (isAutoHumidity) {
            buffer.append("当湿度>").append(String.valueOf(StringUtils.hexStringToAlgorism(model.getHumidityGreater())) + "%").append("时，关闭加湿，");
            buffer.append("当湿度<").append(String.valueOf(StringUtils.hexStringToAlgorism(model.getHumidityLess())) + "%").append("时，启动加湿；");
        }

        // getIsTiming must be set here; both threshold parsers set it to "00" or "01".
        boolean isTiming = model.getIsTiming().equals("01");
        if (isTiming) {
            buffer.append(String.valueOf(StringUtils.hexStringToAlgorism(model.getTime()))).append("小时后自动关机。");
        }

        // With no enabled section the text says "无", so the parameter list is never left empty.
        if (!isAutoHumidity && !isAutoSpeed && !isTiming) {
            buffer.append("无");
        }
        buffer.append("是否开启自动模式").append("？");
        return buffer.toString();
    }

    @Override
    public void onSettingClick(RecyclerView.ViewHolder viewHolder, View v, final int position) {
        if (mAirCleanerList == null || mAirCleanerList.size() == 0
                ) {
            ToastUtil.showLog(TAG, "onSettingClick null");
            return;
        }
        mSelectPosition = position;
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_setting, null);
        alertDialog.setView(dialogView);
        alertDialog.show();
        Button editButton = (Button) dialogView.findViewById(R.id.dialog_setting_edit);
        Button deleteButton = (Button) dialogView.findViewById(R.id.dialog_setting_delete);
        Button modelButton = (Button) dialogView.findViewById(R.id.dialog_setting_model);
        Button monitorButton = (Button) dialogView.findViewById(R.id.dialog_setting_time);

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                final AlertDialog dialog = new AlertDialog.Builder(AirCleanerActivity.this).create();
                final View dialogView = LayoutInflater.from(AirCleanerActivity.this).inflate(R.layout.dialog_modify_name, null);
                dialog.setView(dialogView);
                dialog.show();
                Button dialogSure = (Button) dialogView.findViewById(R.id.dialog_sure);
                Button dialogCancel = (Button) dialogView.findViewById(R.id.dialog_cancel);
                final EditText newName = (EditText) dialogView.findViewById(R.id.dialog_new_name);

                dialogSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before validation, so an empty name shows a toast and
                        // the user has to reopen the menu to retry.
                        dialog.dismiss();
                        String name = newName.getText().toString();
                        if (TextUtils.isEmpty(name)) {
                            ToastUtil.showToast(AirCleanerActivity.this, getResources().getString(R.string.input_name));
                            return;
                        }
                        // db is the list entry itself, so the rename updates the row too; the
                        // saved name row for this account and address is deleted and rewritten,
                        // and parseGwData reads it back through queryByUserIdAcid on the next
                        // search.
                        AirCleanerDB db = mAirCleanerList.get(position);
                        db.setAcName(name);
                        db.setAcId(mAirCleanerList.get(position).getAcId());
                        db.setUserId(Globals.accountName);
                        AirCleanerInfoDbUtil.deleteByUserIdAndAcid(Globals.accountName, mAirCleanerList.get(position).getAcId());
                        AirCleanerInfoDbUtil.saveAirCleanerInfo(db);
                        mAirCleanerList.get(position).setAcName(name);
                        mRecyclerAdapter.replaceAll(mAirCleanerList);
                    }
                });

                dialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Removes the saved name and the entries at the same index in both lists, keeping
                // them aligned. No frame is sent; a later list request rebuilds both lists from
                // gateway replies.
                AirCleanerInfoDbUtil.deleteByUserIdAndAcid(Globals.accountName, mAirCleanerList.get(position).getAcId());
                mAirCleanerList.remove(position);
                mACModelDBs.remove(position);
                mRecyclerAdapter.replaceAll(mAirCleanerList);
            }
        });

        modelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The auto-model screen receives the gateway, the purifier and its current model;
                // it is refused while the status text reads offline.
                if (mGateWayInfo == null || mACModelDBs == null || mACModelDBs.size() == 0) {
                    ToastUtil.showLog(TAG, "onSettingClick null");
                    return;
                }
                // Connectivity is read from the status text, which initRealData and
                // refreshConnState set.
                if (mStateText.getText().equals(getResources().getString(R.string.offline))) {
                    ToastUtil.showToast(AirCleanerActivity.this, getResources().getString(R.string.gateway_is_offline));
                    return;
                }
                Intent intent = new Intent(AirCleanerActivity.this, AutoModelActivity.class);
                intent.putExtra(INTENT_GW, mGateWayInfo);
                intent.putExtra(INTENT_AC, mAirCleanerList.get(position));
                intent.putExtra(INTENT_MODEL, mACModelDBs.get(position));
                startActivityForResult(intent, INTENT_REQUEST);
            }
        });

        monitorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mACModelDBs == null || mACModelDBs.size() == 0) {
                    ToastUtil.showLog(TAG, "onSettingClick null");
                    return;
                }
                alertDialog.dismiss();
                // The use-time screen opens only when the version field parses to 0 or less; any
                // higher value shows the air_cleaner_version_support toast instead.
                if (StringUtils.hexStringToAlgorism(mACModelDBs.get(position).getVersion()) > 0) {
                    ToastUtil.showToast(AirCleanerActivity.this, getResources().getString(R.string.air_cleaner_version_support));
                    return;
                }
                Intent intent = new Intent(AirCleanerActivity.this, UseTimeActivity.class);
                intent.putExtra(INTENT_MODEL, mACModelDBs.get(position));
                startActivityForResult(intent, INTENT_REQUEST);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == INTENT_REQUEST && resultCode == 1) {
            showDialog(getResources().getString(R.string.auto_switching));
            mACModelDB = (ACModelDB) data.getSerializableExtra("acModel");
            socketSendAutoLocal(mACModelDB, mSelectPosition);
        }
    }

    /**
     * Event flag posted by switchGwSwitchState together with the updated gateway.
     */
    public static final String UPDATE_NOTIFY = "DeviceFragment";

    /**
     * Last auto model returned by a child screen; it is sent right after being read.
     */
    private ACModelDB mACModelDB;

    /**
     * Built with the no-argument Handler constructor while the activity is created on the main
     * thread, so replies are handled there and may touch views. msg.obj carries the response body,
     * and an empty body is treated as a network failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String jsonData = (String) msg.obj;
            switch (msg.what) {
                case GET_SESSION_HANDLE:
                    break;

                case GET_REAL_HANDLE:
                    processDeviceInfoData(jsonData);
                    break;
                case SEND_GATEWAY_CHANGE_HANDLE:
                    ResultData resultData = null;
                    if (TextUtils.isEmpty(jsonData)) {
                        ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.network_exception));
                        dismissDialog();
                        return;
                    } else {
                        try {
                            // This Gson instance only fills fields marked with @Expose in
                            // ResultData.
                            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                            resultData = gson.fromJson(jsonData, ResultData.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only an ok field that reads "true" after trimming flips the switch;
                        // otherwise the server's msg is shown, or a network error when parsing
                        // gave nothing.
                        if (resultData != null && resultData.getOk() != null
                                && Boolean.parseBoolean(resultData.getOk().trim())) {
                            switchGwSwitchState(mGateWayInfo);
                        } else {
                            ToastUtil.showShortToast(AirCleanerActivity.this, resultData != null
                                    ? resultData.getMsg() + ""
                                    : getResources().getString(R.string.network_exception));
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Inverts the gateway's allowAlarm string and switch image, then posts UPDATE_NOTIFY with the
     * same object so other subscribers see the new value. It runs only after the server reports
     * success.
     */
    private void switchGwSwitchState(GateWayInfo outPutBean) {
        if (outPutBean == null){
            ToastUtil.showLog(TAG, "showGwSwitchState null");
            return;
        }
        if (Boolean.parseBoolean(outPutBean.getAllowAlarm())) {
            outPutBean.setAllowAlarm("false");
            mSwitch.setBackgroundResource(R.drawable.toggle_off);
        } else {
            outPutBean.setAllowAlarm("true");
            mSwitch.setBackgroundResource(R.drawable.toggle_on);
        }
        EventBus.getDefault().post(new EventBusEvent(UPDATE_NOTIFY, outPutBean));
    }

    /**
     * 通过HTTP获取数据 更新UI
     *
     * @param jsonData
     */
    private void processDeviceInfoData(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            dismissDialog();
            return;
        }

        AirData deviceInfo = null;
        try {
            // The TypeToken supplies AirData's type; a parse exception leaves deviceInfo null,
            // which falls to the network-error toast.
            deviceInfo = new Gson().fromJson(jsonData, new TypeToken<AirData>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (deviceInfo != null && deviceInfo.getError() != null && deviceInfo.getError().equals("0")) {
            showAirData(deviceInfo);
        } else {
            ToastUtil.showToast(AirCleanerActivity.this, deviceInfo != null
                    ? deviceInfo.getMsg() + ""
                    : getResources().getString(R.string.network_exception));
        }

    }

    /**
     * Normalises allowAlarm to exactly "true" or "false" and shows the matching switch image
     * without inverting it; for example a null value becomes "false" with the off image.
     */
    private void showGwSwitchState(GateWayInfo outPutBean) {
        if (outPutBean == null){
            ToastUtil.showLog(TAG, "showGwSwitchState null");
            return;
        }
        if (!Boolean.parseBoolean(outPutBean.getAllowAlarm())) {
            outPutBean.setAllowAlarm("false");
            mSwitch.setBackgroundResource(R.drawable.toggle_off);
        } else {
            outPutBean.setAllowAlarm("true");
            mSwitch.setBackgroundResource(R.drawable.toggle_on);
        }
    }

    /**
     * Fills the four readings by item type: 4 temperature, 5 humidity, 1 PM, 9 HCHO level. Other
     * types are ignored, and a later item of the same type overwrites an earlier one.
     */
    private void showAirData(AirData deviceInfo) {
        if (deviceInfo == null){
            ToastUtil.showLog(TAG, "showAirData null");
            return;
        }
        if (mGateWayInfo == null) {
            return;
        }

        List<AirData.Item> datalist = deviceInfo.getItems();
        for (AirData.Item item : datalist) {
            // 温度
            if (item.dataType == 4) {
                mTmpText.setText(item.value + "°C");
            } else if (item.dataType == 9) {
                // The HCHO value is multiplied by 100 and truncated, so "0.085" shows as 8.
                int level = (int)(100 * Float.parseFloat(item.value));
                mHchoText.setText(level + getResources().getString(R.string.level));
            } else if (item.dataType == 5) {
                mHumidityText.setText(item.value + "%");
            } else if (item.dataType == 1) {
                // PM values are truncated toward zero, so "35.7" shows as 35.
                int level = (int)Float.parseFloat(item.value);
                mPmText.setText(level + "");
            }
        }

    }

    /**
     * Delivered on the main thread, so parseGwData and refreshConnState can update views directly.
     * "GW_DATA" carries a received frame as hex text and "CONNECT_STATE" a boolean string; other
     * flags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainToggleEvent(EventBusEvent eventBusEventBean) {
        if (eventBusEventBean.getFlag().equals("GW_DATA")) {
            String gwData = eventBusEventBean.getMsg();
            parseGwData(gwData);
        } else if (eventBusEventBean.getFlag().equals("CONNECT_STATE")) {
            // Boolean.parseBoolean gives false for anything but a case-insensitive "true", so an
            // unexpected message shows offline.
            boolean isConnect = Boolean.parseBoolean(eventBusEventBean.getMsg());
            refreshConnState(isConnect);
        }
    }

    // 显示引导界面
    private void showGuideFragment() {
        DeviceGuideFirstFragment fragment = DeviceGuideFirstFragment.newInstance();
        fragment.show(getSupportFragmentManager(), "");
        // One array is reused for the four reading icons; each position is read into it and passed
        // on before the next call overwrites it.
        int[] location = new int[2];
        mTmpImage.getLocationInWindow(location);
        fragment.setTmpLocation(location[0],location[1]-ScreenUtils.getStatusBarHeight(this));
        mHumidityImage.getLocationInWindow(location);
        fragment.setHumidityLocation(location[0],location[1]-ScreenUtils.getStatusBarHeight(this));
        mPmImage.getLocationInWindow(location);
        fragment.setPmLocation(location[0],location[1]-ScreenUtils.getStatusBarHeight(this));
        mHchoImage.getLocationInWindow(location);
        fragment.setHchoLocation(location[0],location[1]-ScreenUtils.getStatusBarHeight(this));

        ImageView autoButton = (ImageView) findView(R.id.air_cleaner_item_auto);
        ImageView onOffButton = (ImageView) findView(R.id.air_cleaner_item_open);
        ImageView waterImage = (ImageView) findView(R.id.air_cleaner_item_water_image);
        ImageView humidityImage = (ImageView) findView(R.id.air_cleaner_item_humidity_added_image);
        ImageView anionImage = (ImageView) findView(R.id.air_cleaner_item_anion_image);
        ImageView blowImage = (ImageView) findView(R.id.air_cleaner_item_blowing_image);
        ImageView settingImage = (ImageView) findView(R.id.air_cleaner_item_setting);


        int[] array0 = new int[2];
        mAirCleanerLayout.getLocationInWindow(array0);
        fragment.setList(array0);

        int[] array = new int[2];
        autoButton.getLocationInWindow(array);
        fragment.setAuto(array);

        int[] array1 = new int[2];
        onOffButton.getLocationInWindow(array1);
        fragment.setSwitch(array1);

        int[] array2 = new int[2];
        waterImage.getLocationInWindow(array2);
        fragment.setWater(array2);

        int[] array3 = new int[2];
        humidityImage.getLocationInWindow(array3);
        fragment.setHumidity(array3);

        int[] array4 = new int[2];
        anionImage.getLocationInWindow(array4);
        fragment.setAnion(array4);

        int[] array5 = new int[2];
        blowImage.getLocationInWindow(array5);
        fragment.setBlow(array5);

        int[] array6 = new int[2];
        settingImage.getLocationInWindow(array6);
        fragment.setSetting(array6);

    }

    // 将收到的数据解析，更新到界面
    private void parseGwData(String gwData) {
        try {
            if (TextUtils.isEmpty(gwData)) {
                return;
            }
            // A missing end marker makes substring throw, which the outer catch absorbs.
            int start = gwData.indexOf("F0F1F2F3");
            int end = gwData.indexOf("F4F5F6F7");
            String data = gwData.substring(start + 8, end);
            // 获取数据类型
            String dataType = data.substring(2, 4);
            String dataTarget = data.substring(4, 6);
            if (!dataType.equals("02") || !dataTarget.equals("01")) {
                return;
            }
            // 帧标志位
            String frameFlag = HexUtil.hexString2binaryString(data.substring(6, 8));
            // The flag byte is split into its top 3 bits and low 5 bits: binary "10100101" gives 5
            // and 5.
            int informationConsumption = Integer.valueOf(frameFlag.substring(0, 3), 2);
            int addressNumber = Integer.valueOf(frameFlag.substring(3, 8), 2);
            // 获取网关地址
            String devDrr = data.substring(8, 40);
            String codeFlag = data.substring(44, 46);
            // 中间协议部分
            String content = data.substring(46, data.length());
            // 获取空净相关数据
            String contentTarget = content.substring(0, 2);
            if (dataType.equals("21")) {
                if (contentTarget.equals("03")) {
                    String developPass = content.substring(2, 4);
                    String keyValue = content.substring(4, 12);
                    String inputValue = content.substring(12, 14);
                    String outputValue = content.substring(14, 22);
                    String display = content.substring(22, 24);
                    String show = content.substring(24, 28);
                    String airData = content.substring(28, 30);
                    String speedData = content.substring(30, 34);
                    mPmText.setText("" + StringUtils.hexStringToAlgorismWithSign(outputValue));
                    mTmpText.setText( (StringUtils.hexStringToAlgorismWithSign(show)/10) + "度");
                    mHchoText.setText( StringUtils.hexStringToAlgorismWithSign(keyValue) + "级");
                    mHumidityText.setText((StringUtils.hexStringToAlgorismWithSign(speedData)/10)  + "%");
                    mGateWayInfo.setPm(StringUtils.hexStringToAlgorismWithSign(outputValue) + "");
                    mGateWayInfo.setTemp((StringUtils.hexStringToAlgorismWithSign(show)/10) + "");
                    mGateWayInfo.setHumidity((StringUtils.hexStringToAlgorismWithSign(speedData)/10) + "");
                    mGateWayInfo.setHcho(StringUtils.hexStringToAlgorismWithSign(keyValue)+"" );
                }
            } else if (dataType.equals("02")) {
                // Builds a purifier from the payload, with the address at 8–24 and flag bytes at
                // 36–38 and 38–40. The display name is the one saved for this account and address,
                // or else the address itself.
                if (contentTarget.equals("C0")) {
                    String deviceType = content.substring(2, 6);
                    String deviceID = content.substring(8, 24);
                    String password = content.substring(24, 36);
                    String basicFlag = content.substring(36, 38);
                    String otherFlag = content.substring(38, 40);
                    String origin = StringUtils.reverse(HexUtil.hexString2binaryString(basicFlag));
                    AirCleanerDB airCleanerDB = new AirCleanerDB();
                    airCleanerDB.setAcId(deviceID);
                    AirCleanerDB airCleaner = null;
                    if (!TextUtils.isEmpty(Globals.accountName)) {
                        airCleaner = AirCleanerInfoDbUtil.queryByUserIdAcid(Globals.accountName, deviceID);
                    }
                    if (airCleaner != null && airCleaner.getAcId().equals(deviceID)) {
                        airCleanerDB.setAcName(airCleaner.getAcName());
                    } else {
                        airCleanerDB.setAcName(deviceID);
                    }
                    parseListReturnAirCleaner(airCleanerDB, basicFlag,otherFlag);
                    // An address already in the list ends handling before anything is appended, so
                    // duplicate C0 replies change nothing.
                    Iterator<AirCleanerDB> iterator = mAirCleanerList.iterator();
                    while (iterator.hasNext()) {
                        AirCleanerDB airCleaner1 = iterator.next();
                        if (airCleaner1.getAcId().equals(airCleanerDB.getAcId())) {
                            return;
                        }
                    }

                    // The threshold model is appended before the purifier, and only after
                    // parseListReturnThreshold returns; a short payload throws there, so neither
                    // list grows and positions stay matched.
                    ACModelDB acModelDB = new ACModelDB();
                    parseListReturnThreshold(acModelDB, content);
                    mACModelDBs.add(acModelDB);
                    if (mGateWayInfo == null){
                        return;
                    }
                    mAirCleanerList.add(airCleanerDB);
                    ToastUtil.showLog(TAG,"mAirCleanerList_add");
                    mNoneLayout.setVisibility(View.GONE);
                    // The first purifier creates the adapter; later ones replace its contents.
                    if (mRecyclerAdapter != null) {
                        mRecyclerAdapter.replaceAll(mAirCleanerList);
                    } else {
                        initAdapter();
                    }

                } else if (contentTarget.equals("C2")) {
                    // Reapplies the flag bytes at 18–20 and 20–22 to each list entry whose address
                    // matches 2–18, then redraws.
                    String SetID = content.substring(2,18);
                    String airSetting = content.substring(18, 20);
                    String airSetting2 = content.substring(20, 22);
                    String origin = StringUtils.reverse(HexUtil.hexString2binaryString(airSetting));
                    Iterator<AirCleanerDB> airIterator = mAirCleanerList.iterator();
                    while (airIterator.hasNext()) {
                        AirCleanerDB airCleanerDB = airIterator.next();
                        // 按地址找到对应的空净
                        if (SetID.equals(airCleanerDB.getAcId())){
                            parseListReturnAirCleaner(airCleanerDB, airSetting,airSetting2);
                        }
                        mRecyclerAdapter.replaceAll(mAirCleanerList);
                    }
                } else if (contentTarget.equals("C3")) {
                    // Closes the progress dialog and shows either the empty layout or the help
                    // link, depending on whether any purifier arrived.
                    dismissDialog();
                    if (mAirCleanerList.size() == 0) {
                        mNoneLayout.setVisibility(View.VISIBLE);
                        mHelpText.setVisibility(View.GONE);
                    } else {
                        mNoneLayout.setVisibility(View.GONE);
                        mHelpText.setVisibility(View.VISIBLE);
                    }
                    // The guide shows once per true value of the flag, because the flag is cleared
                    // right after.
                    if (Globals.isNotAddGateway) {
                        showGuideFragment();
                        Globals.isNotAddGateway = false;
                    }
                } else if (contentTarget.equals("DF")) {
                    // Closes the dialog, sets the auto toggle of the purifier at address 2–18 from
                    // the flag at 42–44, where "00" means off, and copies the returned settings
                    // into its model.
                    dismissDialog();
                    String SetID = content.substring(2,18);
                    String airSetting = content.substring(42, 44);
                    Iterator<AirCleanerDB> airIterator = mAirCleanerList.iterator();
                    while (airIterator.hasNext()) {
                        AirCleanerDB airCleanerDB = airIterator.next();
                        // 按地址找到对应的空净
                        if (SetID.equals(airCleanerDB.getAcId())){
                            if (airSetting.equals("00")){
                                airCleanerDB.setAuto(false);
                            }else {
                                airCleanerDB.setAuto(true);
                            }
                        }
                        mRecyclerAdapter.replaceAll(mAirCleanerList);
                    }
                    Iterator<ACModelDB> modelIterator = mACModelDBs.iterator();
                    while (modelIterator.hasNext()) {
                        ACModelDB model = modelIterator.next();
                        // Models are matched by their own stored address, not by position.
                        if (SetID.equals(model.getAcId())){
                            parseAutoReturnThreshold(model, content);
                        }
                    }
                }
            } else if (dataType.equals("08")) {

            }
        }catch (Exception e){

            // A malformed frame ends here with a log line; changes made before the failure stay in
            // place.
            e.getStackTrace();
            ToastUtil.showLog(TAG,"异常");
        }

    }

    /**
     * 解析空净列表数据
     *
     * @param airCleanerDB
     * @param content
     */
    private void parseListReturnAirCleaner(AirCleanerDB airCleanerDB, String content, String otherContent) {
        if (airCleanerDB == null){
            ToastUtil.showLog(TAG,"parseListReturnAirCleaner == null");
            return;
        }
        String origin = StringUtils.reverse(HexUtil.hexString2binaryString(content));
        if (origin.charAt(0) == '1') {
            airCleanerDB.setOpen(true);
        } else {
            airCleanerDB.setOpen(false);
        }

        if (otherContent.equals("00")) {
            airCleanerDB.setAuto(false);
        } else {
            airCleanerDB.setAuto(true);
        }

        if (origin.charAt(1) == '1') {
            airCleanerDB.setHumidityLevel("1");
        } else {
            airCleanerDB.setHumidityLevel("2");
        }

        if (origin.charAt(2) == '1') {
            airCleanerDB.setAnionLevel("1");
        } else {
            airCleanerDB.setAnionLevel("2");
        }

        // Airflow takes the first set index from 3 to 6 as level 1 to 4; with none set it defaults
        // to "1".
        if (origin.charAt(3) == '1') {
            airCleanerDB.setBlowLevel("1");
        } else if (origin.charAt(4) == '1') {
            airCleanerDB.setBlowLevel("2");
        } else if (origin.charAt(5) == '1') {
            airCleanerDB.setBlowLevel("3");
        } else if (origin.charAt(6) == '1') {
            airCleanerDB.setBlowLevel("4");
        } else {
            airCleanerDB.setBlowLevel("1");
        }

        if (origin.charAt(7) == '1') {
            airCleanerDB.setWaterEnoughLevel("2");
        } else {
            airCleanerDB.setWaterEnoughLevel("1");
        }
    }

    /**
     * 解析空净列表阈值
     *
     * @param acModelDB
     * @param content
     */
    private void parseListReturnThreshold(ACModelDB acModelDB, String content) {
        if (acModelDB == null || StringUtils.isEmpty(content)){
            ToastUtil.showLog(TAG,"parseListReturnThreshold == null");
            return;
        }
        acModelDB.setAcId(content.substring(8,24));
        acModelDB.setIsAuto(content.substring(38,40));
        acModelDB.setIsHumidity(content.substring(40,42));
        acModelDB.setHumidityGreater(String.valueOf(content.substring(42,44)));
        acModelDB.setHumidityLess(String.valueOf(content.substring(44,46)));
        acModelDB.setIsSpeed(content.substring(46,48));
        acModelDB.setInitSpeed(content.substring(48,50));
        acModelDB.setPmGreater(String.valueOf(content.substring(50,54)));
        acModelDB.setPmLess(String.valueOf(content.substring(54,58)));
        acModelDB.setSpeedGreater(content.substring(58,60));
        acModelDB.setSpeedLess(content.substring(60,62));
        // The timer field goes through second2Hour to whole hours and back to text through
        // StringUtils.algorismToHEXString; use time goes through min2Hour the same way.
        acModelDB.setTime(StringUtils.algorismToHEXString(second2Hour(StringUtils.hexStringToAlgorism(content.substring(62,70)))));
        acModelDB.setUseTime(StringUtils.algorismToHEXString(min2Hour(StringUtils.hexStringToAlgorism(content.substring(70,78)))));
        acModelDB.setVersion(content.substring(78,86));
        // isTiming is decided from the raw eight characters, not from the converted hour count.
        if (content.substring(62,70).equals("00000000")){
            acModelDB.setIsTiming("00");
        }else {
            acModelDB.setIsTiming("01");
        }
    }

    /**
     * 解析自动返回阈值数据
     *
     * @param acModelDB
     * @param content
     */
    private void parseAutoReturnThreshold(ACModelDB acModelDB, String content) {
        if (acModelDB == null || StringUtils.isEmpty(content)){
            ToastUtil.showLog(TAG,"parseAutoReturnThreshold == null");
            return;
        }
        acModelDB.setTime(content.substring(18,20));
        acModelDB.setIsHumidity(content.substring(20,22));
        acModelDB.setHumidityGreater(content.substring(22,24));
        acModelDB.setHumidityLess(content.substring(24,26));
        acModelDB.setIsSpeed(content.substring(26,28));
        acModelDB.setInitSpeed(content.substring(28,30));
        acModelDB.setPmGreater(content.substring(30,34));
        acModelDB.setPmLess(content.substring(34,38));
        acModelDB.setSpeedGreater(content.substring(38,40));
        acModelDB.setSpeedLess(content.substring(40,42));
        acModelDB.setIsAuto(content.substring(42,44));
        if (StringUtils.hexStringToAlgorism(content.substring(18,20)) == 0){
            acModelDB.setIsTiming("00");
        }else {
            acModelDB.setIsTiming("01");
        }
    }


    /**
     * 秒转化为小时
     * @param second
     * @return
     */
    public static int second2Hour(int second) {
        if (second == 0){
            return 0;
        }
        int hour = second / 3600;
        int min = second % 3600 / 60;
        if (hour > 0 ) {
            return hour;
        }else if (hour <= 0 && min > 0){
            return 1;
        }
        return 0;
    }

    /**
     * 分钟转化为小时
     * @param min
     * @return
     */
    public static int min2Hour(int min) {
        if (min == 0){
            return 0;
        }
        int hour = min / 60;
        if (hour > 0 ) {
            return hour;
        }else {
            return 1;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Unregisters from EventBus so no more frames reach this activity, and cancels the poll timer
     * so its thread issues no further requests.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

}
