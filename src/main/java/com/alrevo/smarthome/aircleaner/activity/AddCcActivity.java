/*
 * Screen for adding or editing an air cube, where the user enters a name, an ID and a device
 * password. The ID can also be filled from a local search screen or a QR scan, both returned
 * through onActivityResult. Pressing next validates the input, fetches the user's bound device
 * list, and lets the shared Handler mHandler route each HTTP reply by its what code and start the
 * next request. In add mode the chain is list lookup, add request, then (when opened from the
 * Wi-Fi hint or password screens) a second list lookup with isAddSuccess set, and finally a bind
 * request. In edit mode a matched entry is posted with its binding id and version, then bound.
 */
package com.alrevo.smarthome.aircleaner.activity;

import android.annotation.SuppressLint;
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

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.client.android.CaptureActivity;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.customView.PasswordEditText;
import com.alrevo.smarthome.aircleaner.fragment.AddGwGuideFragment;
import com.alrevo.smarthome.aircleaner.utils.AESHelper;
import com.alrevo.smarthome.aircleaner.utils.Globals;
import com.alrevo.smarthome.aircleaner.utils.PWDFormatUtil;
import com.alrevo.smarthome.aircleaner.utils.ScreenUtils;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.airguard.StringHelper;
import com.alrevo.smarthome.gatewayGuide.GateWayListActivity;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.alrevo.smarthome.utils.HTTPConstant;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加空气魔方界面
 */
public class AddCcActivity extends BaseActivity implements View.OnClickListener {

    // 扫一扫
    private static final int TO_SCAN_INTENT = 2;
    // 查找空气魔方
    private static final int TO_LOCAL_INTENT = 1;
    // 添加网关
    private static final int TO_WIFI_INTENT = 0;

    /**
     * String codes for the operation type; the rest of this class compares mOprType against the
     * literals "add" and "edit" instead.
     */
    private static final String ADD_GATEWAY = "0";

    private static final String EDIT_GATEWAY = "1";

    private RelativeLayout mTitleRelative;

    private TextView mTitleName;

    private ImageView mBackButton;

    private ImageButton mNameProblem;

    private ImageButton mIdProblem;

    private ImageButton mPwdProblem;

    private EditText mNameEdit;

    private EditText mIdEdit;

    private PasswordEditText mPwdEdit;

    private TextView mSearchText;

    private TextView mNextButton;

    private Button mSaveButton;

    private ImageButton mScanButton;

    /**
     * Device being added or edited, taken from the "gateway" intent extra or a search result. ID,
     * name, binding id, version and key are written into it as the flow moves on. Each submit and
     * reply path stops with a log when it is null, so a gateway must be loaded before next does
     * anything.
     */
    private GateWayInfo mGateWayInfo;

    // 添加或编辑网关的类型
    private String mOprType;

    // 判断是哪个activity打开的当前的activity
    private String mFrom;

    /**
     * what codes for mHandler. Each HTTP request carries one, so its reply reaches the matching
     * case of handleMessage.
     */
    private static final int ADD_GATEWAY_HANDLE = 0;

    private static final int GET_GATEWAY_LIST_HANDLE = 1;

    private final int SEARCH_GATEWAY_HANDLE = 2;

    private final int BIND_GATEWAY_HANDLE = 7;

    /**
     * Used as the log tag throughout this class.
     */
    public static final String CLASSNAME = "AddGateWayActivity";

    /**
     * Result code handed back to the caller when an edit succeeds or when an add started from the
     * gateway list completes.
     */
    public static final int RESULT = 1;

    /**
     * Set after a successful add that needs a second list lookup. It makes the list reply bind the
     * device instead of posting it again. saveSubmit clears it before each new attempt.
     */
    private boolean isAddSuccess;

    private RelativeLayout mNameLayout;

    private RelativeLayout mIdLayout;

    private RelativeLayout mScanLayout;

    /**
     * Keeps the guide overlay to one showing per instance, because window focus is regained many
     * times, for example after each dialog closes.
     */
    private boolean isShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cc);
        initUI();
        // initData must run after initUI, since it writes the title and the prefilled texts into
        // views that initUI looks up.
        initData();
    }

    private void initUI() {
        StatusBarCompat.setStatusBarColor(this, Globals.titleColorId);
        mTitleName = (TextView) findView(R.id.title_name);
        mTitleRelative = (RelativeLayout) findView(R.id.title);
        //标题设置
        mTitleName.setText(getResources().getString(R.string.title_add_cc));
        mTitleRelative.setBackgroundColor(Globals.titleColorId);
        findView(R.id.img_title_function).setVisibility(View.GONE);
        mBackButton = (ImageView) findView(R.id.title_back);
        mNameProblem = (ImageButton) findView(R.id.add_gateway_name_ib);
        mIdProblem = (ImageButton) findView(R.id.add_gateway_id_ib);
        mPwdProblem = (ImageButton) findView(R.id.add_gateway_pwd_ib);
        mNameEdit = (EditText) findView(R.id.add_gateway_name);
        mIdEdit = (EditText) findView(R.id.add_gateway_id);
        mPwdEdit = (PasswordEditText) findView(R.id.add_gateway_pwd);
        mSearchText = (TextView) findView(R.id.add_gateway_search);
        mNextButton = (TextView) findView(R.id.add_gateway_next);
        mScanButton = (ImageButton) findView(R.id.add_gateway_scan);
        mNameLayout = (RelativeLayout) findView(R.id.add_gateway_name_layout);
        mIdLayout = (RelativeLayout) findView(R.id.add_gateway_id_layout);

        mBackButton.setOnClickListener(this);
        mNameProblem.setOnClickListener(this);
        mIdProblem.setOnClickListener(this);
        mPwdProblem.setOnClickListener(this);
        mSearchText.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        mScanButton.setOnClickListener(this);

        // Only the search link gets the click effect; the other listeners are plain.
        setClickEffect(mSearchText);

    }

    private void initData() {
        mOprType = getIntent().getStringExtra("oprType");
        mFrom = getIntent().getStringExtra("from");

        // Both extras are required. Without them the layout's default title stays and no gateway
        // is loaded, so next later stops at the null check in saveSubmit.
        if (TextUtils.isEmpty(mOprType) || TextUtils.isEmpty(mFrom)) {
            ToastUtil.showLog(CLASSNAME, "initData == null");
            return;
        }

        // In edit mode the ID field is locked and search is hidden, because the ID is what matches
        // the device in the server list.
        if (mOprType.equals("edit")) {
            mSearchText.setVisibility(View.GONE);
            mIdEdit.setFocusable(false);
            mIdEdit.setEnabled(false);
            mTitleName.setText(getResources().getString(R.string.ac_title_edit));
        } else {
            mTitleName.setText(getResources().getString(R.string.ac_title_add));
        }

        // Prefills ID and name when a gateway is passed in, which happens in both add and edit
        // flows.
        mGateWayInfo = (GateWayInfo) getIntent().getSerializableExtra("gateway");

        if (mGateWayInfo != null) {
            mIdEdit.setText(mGateWayInfo.getId());
            mNameEdit.setText(mGateWayInfo.getName());
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Shows the guide only once the window has focus, since the layout positions read in
        // showGuideFragment are only valid after layout.
        if (hasFocus && isShow && Globals.isNotAddGateway) {
            isShow = false;
            showGuideFragment();
        }
    }

    private void showGuideFragment() {
        AddGwGuideFragment addGwGuideFragment = AddGwGuideFragment.newInstance(this);
        addGwGuideFragment.show(getSupportFragmentManager(), "");
        // One array is reused: it holds the name row's position, then the ID row's. The scan
        // target reuses the ID row's y with x fixed at 0. Each y subtracts the status bar height;
        // for example, with the ID row at 400px, 15dp = 45px at density 3 and a 72px status bar,
        // the ID target lands at 373.
        int[] location = new int[2];
        mNameLayout.getLocationInWindow(location);
        addGwGuideFragment.setNameLocation(location[0] + ScreenUtils.dip2px(this, 8),
                location[1] + ScreenUtils.dip2px(this, 15) - ScreenUtils.getStatusBarHeight(this));
        mIdLayout.getLocationInWindow(location);
        addGwGuideFragment.setIdLocation(location[0] + ScreenUtils.dip2px(this, 8),
                location[1] + ScreenUtils.dip2px(this, 15) - ScreenUtils.getStatusBarHeight(this));
        addGwGuideFragment.setScanLocation(0, location[1] + ScreenUtils.dip2px(this, 12)
                - ScreenUtils.getStatusBarHeight(this));
    }

    /**
     * 绑定网关
     */
    private void httpBindGw(GateWayInfo gateway) {
        if (gateway == null) {
            ToastUtil.showLog(CLASSNAME, "httpBindGw null");
            return;
        }
        // The binding id is only known after a list reply has copied it into the gateway, so this
        // call always follows a list lookup.
        String VALUES = gateway.getDeviceBindingId();
        String url = HTTPConstant.USER_HOST + "api/DeviceBinding?deviceBindingId=" + VALUES;
        HttpTask httpTask = new HttpTask(new HttpParameter(mHandler, url, null, BIND_GATEWAY_HANDLE,
                1));
        httpTask.execute();
    }

    /**
     * 获取网关列表
     */
    private void httpSearchGateway() {
        // GET of the bound device list. Its reply, in the GET_GATEWAY_LIST_HANDLE case, decides
        // whether to add, report a duplicate, or bind.
        String url = HTTPConstant.USER_HOST + "api/DeviceBinding";
        HttpTask httpTask = new HttpTask(new HttpParameter(mHandler, url, null, GET_GATEWAY_LIST_HANDLE,
                2));
        httpTask.execute();
    }

    private void httpAddGateway(JSONObject obj) {
        String url = HTTPConstant.USER_HOST + "api/DeviceBinding";
        // POST of the JSON built in the list reply; the same call serves both add and edit.
        HttpTask httpTask = new HttpTask(new HttpParameter(mHandler, url, obj.toString(), ADD_GATEWAY_HANDLE,
                3));
        httpTask.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The local search screen must return result code 1 (equal to its request code) for its
        // "gateway" extra to be read.
        if (requestCode == TO_LOCAL_INTENT && resultCode == TO_LOCAL_INTENT) {
            mGateWayInfo = (GateWayInfo) data.getSerializableExtra("gateway");
            if (mGateWayInfo == null) {
                ToastUtil.showLog(CLASSNAME, "onActivityResult == null");
                return;
            }
            mIdEdit.setText(mGateWayInfo.getId());
        }
        // Request code 0 is accepted only with result code 2, and then the device comes from the
        // "INTENT_DEVICE" extra.
        if (requestCode == TO_WIFI_INTENT && resultCode == TO_SCAN_INTENT) {
            mGateWayInfo = (GateWayInfo) data.getSerializableExtra("INTENT_DEVICE");
            if (mGateWayInfo == null) {
                ToastUtil.showLog(CLASSNAME, "onActivityResult == null");
                return;
            }
            mIdEdit.setText(mGateWayInfo.getId());
        }
        try {
            // Scan results replace only the ID text; mGateWayInfo is left as it was, and
            // saveSubmit later copies the text into it.
            if (requestCode == TO_SCAN_INTENT && data != null && data.getStringExtra("SCAN_RESULT") != null) {
                // Turns the scan string into bytes with the platform default charset, then decodes
                // them as UTF-8.
                String str = new String(data.getStringExtra("SCAN_RESULT").getBytes(), "UTF-8");
                if (!TextUtils.isEmpty(str)) {
                    mIdEdit.setText(str);
                } else {
                    ToastUtil.showToast(this, R.string.scan_camera_fail);
                }
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
    }

    private void checkTwoDimension() {
        Intent intent = new Intent(AddCcActivity.this, CaptureActivity.class);
        startActivityForResult(intent, TO_SCAN_INTENT);
    }

    private void saveSubmit(GateWayInfo gateway) {
        if (gateway == null) {
            ToastUtil.showLog(CLASSNAME, "saveSubmit == null");
            return;
        }
        // ID and name are written into the gateway before validation, so even a rejected submit
        // updates mGateWayInfo.
        String name = mNameEdit.getText().toString().trim();
        String id = mIdEdit.getText().toString().trim();
        String pwd = mPwdEdit.getText().toString().trim();
        gateway.setId(id);
        gateway.setName(name);

        if (StringHelper.isEmpty(id)) {
            ToastUtil.showShortToast(getApplicationContext(), getResources().getString(R.string.id_not_null));
            return;
        }
        if (StringHelper.isEmpty(pwd)) {
            ToastUtil.showShortToast(getApplicationContext(), getResources().getString(R.string.device_pwd_not_null));
            return;
        }
        // 密码不能与ID前8位相同
        if (gateway.getId().length() >= 8
                && gateway.getId().substring(0, 8).toUpperCase().equals(pwd.toUpperCase())) {
            ToastUtil.showShortToast(getApplicationContext(), getResources().getString(R.string.tpitppctgpitgdcm));
            return;
        }
        // Shows the progress dialog and resets isAddSuccess, so every attempt starts with a fresh
        // list lookup; the handler dismisses the dialog on each reply.
        showDialog(getResources().getString(R.string.confirming));
        isAddSuccess = false;
        httpSearchGateway();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                this.finish();
                break;
            case R.id.add_gateway_name_ib:
                // Each help icon opens a dialog with its own hint layout and no buttons.
                AlertDialog nameDialog = new AlertDialog.Builder(this).create();
                LayoutInflater nameinflater = LayoutInflater.from(this);
                nameDialog.setView(nameinflater.inflate(R.layout.dialog_hint_name, null));
                nameDialog.show();
                break;
            case R.id.add_gateway_id_ib:
                AlertDialog idDialog = new AlertDialog.Builder(this).create();
                LayoutInflater idinflater = LayoutInflater.from(this);
                idDialog.setView(idinflater.inflate(R.layout.dialog_hint_id, null));
                idDialog.show();
                break;
            case R.id.add_gateway_pwd_ib:
                AlertDialog pwdDialog = new AlertDialog.Builder(this).create();
                LayoutInflater pwdinflater = LayoutInflater.from(this);
                pwdDialog.setView(pwdinflater.inflate(R.layout.dialog_hint_pwd, null));
                pwdDialog.show();
                break;
            case R.id.add_gateway_search:
                Intent mIntent = new Intent(AddCcActivity.this, LocalControlCubeSearchActivity.class);
                // Tells the search screen which screen opened it; the choice comes back through
                // onActivityResult with request code 1.
                mIntent.putExtra("from", "AddGateWayActivity");
                startActivityForResult(mIntent, TO_LOCAL_INTENT);
                break;
            case R.id.add_gateway_next:
                saveSubmit(mGateWayInfo);
                break;
            case R.id.add_gateway_scan:
                checkTwoDimension();
                break;
            default:
                break;
        }

    }

    /**
     * Parses the device list reply and looks for an entry whose ID equals the gateway's ID,
     * ignoring case. It returns a new object holding only that entry's version and binding id, or
     * null when the gateway is null, the JSON fails to parse (a toast is then shown), the list is
     * empty, or nothing matches.
     */
    private GateWayInfo getGatewayParseJsonArr(String json, GateWayInfo gateway) {
        if (gateway == null) {
            ToastUtil.showLog(CLASSNAME, "getGatewayParseJsonArr == null");
            return null;
        }
        Type type = new TypeToken<List<GateWayInfo>>() {
        }.getType();

        // Only fields marked with Gson's Expose annotation are read from the reply.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        List<GateWayInfo> list = null;
        try {
            list = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(getApplicationContext(), R.string.server_exception);
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // The first match wins; later duplicates of the same ID are not examined.
                if (gateway.getId().toUpperCase().equals(list.get(i).getId().toUpperCase())) {
                    GateWayInfo gateWayInfo = new GateWayInfo();
                    gateWayInfo.setVer(list.get(i).getVer());
                    gateWayInfo.setDeviceBindingId(list.get(i).getDeviceBindingId());
                    return gateWayInfo;
                }
            }
        }
        return null;
    }

    /**
     * 用于异步处理的Handler
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        // Runs on the thread that owns this Handler. The progress dialog is dismissed for every
        // reply first, and an empty body is reported as a network error whatever the request was.
        @Override
        public void handleMessage(Message mmessage) {
            super.handleMessage(mmessage);
            String result = (String) mmessage.obj;

            dismissDialog();
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.network_exception));
                return;
            }

            switch (mmessage.what) {

                case GET_GATEWAY_LIST_HANDLE:

                    if (mGateWayInfo == null) {
                        ToastUtil.showLog(CLASSNAME, "mHandler == null");
                        return;
                    }

                    // A null match means the ID is not yet in the user's list, so the code skips
                    // the block below and goes straight to building a new entry.
                    GateWayInfo gateway = getGatewayParseJsonArr(result, mGateWayInfo);
                    String name = mNameEdit.getText().toString().trim();

                    try {
                        JSONObject jObject = new JSONObject();
                        if (gateway != null) {
                            String devBindingId = gateway.getDeviceBindingId();
                            String version = gateway.getVer();
                            jObject.put("deviceBindingId", devBindingId);
                            jObject.put("ver", version);

                            mGateWayInfo.setDeviceBindingId(devBindingId);
                            mGateWayInfo.setVer(version);
                            // On the second lookup after a successful add, the freshly found
                            // binding id is used for binding and nothing is posted again.
                            if (isAddSuccess) {
                                httpBindGw(mGateWayInfo);
                                return;
                            } else {
                                if (TextUtils.isEmpty(mOprType)) {
                                    ToastUtil.showLog(CLASSNAME, "mOprType == null");
                                    return;
                                }
                                // A match in add mode means the cube already exists, so the flow
                                // stops. In edit mode it continues and the posted JSON also
                                // carries the binding id and version.
                                if (mOprType.equals("add")) {
                                    ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string
                                            .control_cube_exist));
                                    return;
                                }
                            }

                        }
                        // The name is read fresh from the field here, since it may have changed
                        // since saveSubmit.
                        mGateWayInfo.setName(name);
                        jObject.put("name", name);
                        jObject.put("id", mGateWayInfo.getId());
                        String key = "";
                        try {
                            // The trimmed password is upper-cased and passed through
                            // PWDFormatUtil.formatPWD, then given with the upper-cased ID to
                            // AESHelper.SmpAESjiami. If that throws UnsupportedEncodingException,
                            // "key" is left out of the JSON and the request still goes.
                            key = AESHelper.SmpAESjiami(PWDFormatUtil.formatPWD(mPwdEdit.getText().toString()
                                    .trim().toUpperCase()), mIdEdit.getText().toString().trim().toUpperCase());
                            jObject.put("key", key);
                            mGateWayInfo.setKey(key);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        jObject.put("description", "");
                        // With isAddSuccess set and no match found, no request is sent.
                        if (!isAddSuccess) {
                            httpAddGateway(jObject);
                        }
                        // Reopens the progress dialog after the dismissal at the top of
                        // handleMessage, covering the add request now in flight.
                        showDialog(getResources().getString(R.string.adding));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case BIND_GATEWAY_HANDLE:
                    if (TextUtils.isEmpty(result)) {
                        dismissDialog();
                        ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string
                                .network_exception));
                        return;
                    }
                    dismissDialog();
                    ResultData resultData1 = null;
                    try {
                        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                        resultData1 = gson.fromJson(result, ResultData.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(getApplicationContext(), R.string.server_exception);
                    }
                    if (mGateWayInfo == null) {
                        ToastUtil.showLog(CLASSNAME, "mHandler == null");
                        return;
                    }
                    if (resultData1 == null) {
                        ToastUtil.showToast(AddCcActivity.this, getResources().getString(R.string.oper_failure));
                        return;
                    }
                    // ok arrives as a string; only a trimmed "true", in any letter case, counts as
                    // success.
                    if (resultData1.getOk() != null && Boolean.parseBoolean(resultData1.getOk().trim())) {
                        // Edit hands RESULT back to the caller; add opens the gateway list instead
                        // and closes this screen.
                        if (mOprType.equals("edit")) {
                            ToastUtil.showToast(AddCcActivity.this, getResources().getString(R.string.edit_cc_success));
                            setResult(RESULT);
                            finish();
                            break;
                        } else {
                            ToastUtil.showToast(AddCcActivity.this, getResources().getString(R.string.add_cc_success));
                            Intent mIntent = new Intent(AddCcActivity.this, GateWayListActivity.class);
                            startActivity(mIntent);
                            finish();
                            break;
                        }
                    } else {
                        // A message containing the password-error text is shown as is. One
                        // containing the already-bound text is treated as success and closes with
                        // RESULT. Any other failure shows nothing.
                        if (resultData1.getMsg() != null && resultData1.getMsg().contains(getResources().getString(R
                                .string.pwd_error_bind_gateway_fail))) {
                            ToastUtil.showShortToast(AddCcActivity.this, resultData1.getMsg());
                        } else if (resultData1.getMsg() != null && resultData1.getMsg().contains(getResources()
                                .getString(R.string.device_binded))) {
                            ToastUtil.showToast(AddCcActivity.this, getResources().getString(R.string.edit_gw_success));
                            setResult(RESULT);
                            finish();
                        }
                        dismissDialog();
                        break;
                    }

                case ADD_GATEWAY_HANDLE:
                    if (TextUtils.isEmpty(result)) {
                        ToastUtil.showShortToast(getApplicationContext(), getResources().getString(R.string
                                .add_fail));
                        return;
                    }
                    ResultData resultData = null;
                    try {
                        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                        resultData = gson.fromJson(result, ResultData.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(getApplicationContext(), R.string.server_exception);
                    }
                    if (TextUtils.isEmpty(mFrom) || TextUtils.isEmpty(mOprType)) {
                        ToastUtil.showLog(CLASSNAME, "mFrom or mOprType == null");
                        return;
                    }
                    // A reply that failed to parse is reported as an operation failure.
                    if (resultData == null) {
                        ToastUtil.showToast(AddCcActivity.this, getResources().getString(R.string.oper_failure));
                        return;
                    }
                    if (resultData.getOk() != null && Boolean.parseBoolean(resultData.getOk().trim())) {
                        if (mOprType.equals("add")) {
                            // When opened from the gateway list, a successful add just returns
                            // RESULT. From the Wi-Fi hint or password screens, a second list
                            // lookup is run to get the binding id for the bind step.
                            if (mFrom.equals("GateWayListActivity")) {
                                setResult(RESULT);
                                finish();
                            } else if (mFrom.equals("WifiHintFirstActivity") || mFrom.equals
                                    ("ModifyPwdActivity")) {
                                httpSearchGateway();
                                // The flag is set right after the request starts; the reply is
                                // handled in a later handleMessage call, so the flag is already
                                // set when that reply is read.
                                isAddSuccess = true;
                            }
                        } else {
                            // A successful edit is followed by a bind only when the gateway list
                            // opened this screen.
                            if (mFrom.equals("GateWayListActivity")) {
                                httpBindGw(mGateWayInfo);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(resultData.getMsg())) {
                            ToastUtil.showToast(AddCcActivity.this, resultData.getMsg());
                        }
                        dismissDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
