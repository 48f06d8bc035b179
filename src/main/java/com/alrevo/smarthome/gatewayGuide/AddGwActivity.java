/*
 * Drives a form screen that adds a gateway binding to the user's account or edits an existing one.
 * The Next button validates the name, ID and password, then requests the account's binding list.
 * The handler matches the entered ID against that list and either posts a binding carrying an
 * encrypted key, rejects a duplicate add, or, once an add has succeeded, binds the matching entry.
 * After a successful post from the Wi-Fi or password screens, the list is fetched again with
 * isAddSuccess set, so the second list response leads to the bind request, whose reply closes the
 * screen. mGateWayInfo, mOprType and mFrom are state that every response path reads.
 */
package com.alrevo.smarthome.gatewayGuide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.client.android.CaptureActivity;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.activity.BaseActivity;
import com.alrevo.smarthome.aircleaner.customView.PasswordEditText;
import com.alrevo.smarthome.aircleaner.fragment.AddGwGuideFragment;
import com.alrevo.smarthome.aircleaner.utils.AESHelper;
import com.alrevo.smarthome.aircleaner.utils.Globals;
import com.alrevo.smarthome.aircleaner.utils.PWDFormatUtil;
import com.alrevo.smarthome.aircleaner.utils.ScreenUtils;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.airguard.StringHelper;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.alrevo.smarthome.utils.HTTPConstant;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加或编辑网关
 */
public class AddGwActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 本Activity的类名，供其他类调用
     */
    public final static String CLASSNAME = "AddGwActivity";

    //Intent跳转标识
    /**
     * 跳转智能WiFi配置页
     */
    private final static int TO_WIFI_INTENT = 0x00;
    /**
     * 跳转本地WiFi设备界面
     */
    private final static int TO_LOCAL_INTENT = 0x01;
    /**
     * 跳转扫描判断是否是主机
     */
    private final static int TO_SCAN_INTENT = 0x02;

    /**
     * 添加网关
     */
    private static final String ADD_GATEWAY = "0";
    /**
     * 编辑网关信息
     */
    private static final String EDIT_GATEWAY = "1";

    private TextView mTitleName = null;
    private RelativeLayout mTitleRelative = null;
    private ImageView mBackButton = null;
    private RelativeLayout mNameLayout = null;
    private RelativeLayout mIdLayout = null;
    private RelativeLayout mScanLayout = null;
    private TextView mNextButton = null;
    private Button mSaveButton = null;
    private TextView mSearchText = null;
    private ImageButton mScanButton = null;
    private EditText mNameEdit = null;
    private EditText mIdEdit = null;
    private PasswordEditText mPwdEdit = null;

    /**
     * Gateway being added or edited. It comes from the starting intent, local search or the Wi-Fi
     * screen's result, and the Next button does nothing while it is null. Response handling copies
     * the name, key, binding ID and version into it.
     */
    private GateWayInfo mGateWayInfo = null;

    /**
     * Set once the add request succeeds from the Wi-Fi or password screens. While true, a gateway
     * found in the next list response is bound instead of added again, and a missing one reports
     * add_fail.
     */
    private boolean isAddSuccess;
    /**
     * 进入activity的来源
     */
    private String mFrom = "";
    /**
     * 操作类型
     */
    private String mOprType = "";

    /**
     * Message codes passed to each HttpTask and switched on in mHandler to tell which request a
     * response belongs to.
     */
    private final static int ADD_GATEWAY_HANDLE = 0;
    private final static int GET_GATEWAY_LIST_HANDLE = 1;
    private final int SEARCH_GATEWAY_HANDLE = 2;
    private final int BIND_GATEWAY_HANDLE = 7;
    /**
     * Result code returned to the caller after a save, and expected back from the local search
     * screen.
     */
    public static final int RESULT = 1;
    /**
     * Keeps the guide overlay to one showing per activity instance.
     */
    private boolean isShow = true;

    /**
     * Receives every HTTP response as a String in msg.obj. It is created without a Looper, so it
     * runs on the thread that builds the activity.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            // The waiting dialog is closed before any branch, so every response, including an
            // empty one, ends the current wait.
            dismissDialog();
            if (TextUtils.isEmpty(json)) {
                ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.network_exception));
                return;
            }
            ResultData resultData=null;
            switch (msg.what) {
                // List response: the entered gateway is looked up by ID to decide between binding,
                // rejecting a duplicate add, or posting a new binding.
                case GET_GATEWAY_LIST_HANDLE:
                    if (mGateWayInfo == null) {
                        ToastUtil.showLog(CLASSNAME, "mHandler == null");
                        return;
                    }

                    // 将服务器返回的json字符串解析成GateWayInfo
                    GateWayInfo gateWayInfo = getGatewayParseJsonArr(json, mGateWayInfo);
                    String name = mNameEdit.getText().toString().trim();
                    try {
                        JSONObject jsonObj = new JSONObject();
                        // A match means the account already has this gateway. Its binding ID and
                        // version are kept for the bind URL and are sent along when an edit
                        // re-posts.
                        if (gateWayInfo != null) {
                            String deviceBindingId = gateWayInfo.getDeviceBindingId();
                            String ver = gateWayInfo.getVer();
                            jsonObj.put("deviceBindingId", deviceBindingId);
                            jsonObj.put("ver", ver);
                            mGateWayInfo.setDeviceBindingId(deviceBindingId);
                            mGateWayInfo.setVer(ver);

                            if (isAddSuccess) {
                                httpBindGw(mGateWayInfo);
                                return;
                            }

                            if (TextUtils.isEmpty(mOprType)) {
                                ToastUtil.showLog(CLASSNAME, "mOprType == null");
                                return;
                            }

                            // With edit, a found gateway falls through and is posted again with
                            // its updated name and key.
                            if (mOprType.equals("add")) {
                                ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.gateway_exist));
                                return;
                            }
                        }

                        // Reached when no match was found, or when editing a matched gateway.
                        mGateWayInfo.setName(name);
                        jsonObj.put("name", name);
                        jsonObj.put("id", mGateWayInfo.getId());
                        try {
                            // The key is built from the uppercased password, passed through
                            // PWDFormatUtil and encrypted with the uppercased ID. A failure leaves
                            // key out of both the JSON and mGateWayInfo.
                            String str = AESHelper.SmpAESjiami(PWDFormatUtil.formatPWD(mPwdEdit.getText().toString().trim().toUpperCase()), mIdEdit.getText().toString().trim().toUpperCase());
                            jsonObj.put("key", str);
                            mGateWayInfo.setKey(str);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        jsonObj.put("description", "");
                        // After an add has already succeeded, the gateway should appear in the
                        // list, so not finding it is reported as failure rather than posting
                        // again.
                        if (!isAddSuccess) {
                            httpAddGateway(jsonObj);
                            /**
                             * 设置等待对话框
                             */
                            showDialog(getResources().getString(R.string.adding));
                        } else {
                            ToastUtil.showShortToast(getApplicationContext(), getResources().getString(R.string.add_fail));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case ADD_GATEWAY_HANDLE:
                    if (TextUtils.isEmpty(json)) {
                        ToastUtil.showShortToast(getApplicationContext(), getResources().getString(R.string.add_fail));
                        return;
                    }
                    try {
                        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                        resultData = gson.fromJson(json, ResultData.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(mFrom) || TextUtils.isEmpty(mOprType)) {
                        ToastUtil.showLog(CLASSNAME, "mFrom or mOprType == null");
                        return;
                    }

                    //当前请求的是服务器，需要判断数据返回的合法性。
                    if (resultData == null || resultData.getOk() == null || !Boolean.parseBoolean(resultData.getOk().trim())) {
                        if (resultData != null && !TextUtils.isEmpty(resultData.getMsg())) {
                            ToastUtil.showToast(AddGwActivity.this, resultData.getMsg());
                        }

                        /**
                         *取消等待对话框
                         */
                        dismissDialog();
                        break;
                    }

                    if (mOprType.equals("add")) {
                        // Coming from the gateway list, success simply returns RESULT so the list
                        // can refresh.
                        if (mFrom.equals("GateWayListActivity")) {
                            setResult(RESULT);
                            finish();
                        } else if (mFrom.equals("GwWifiHintFirstActivity") || mFrom.equals("GwModifyPwdActivity")) {
                            // From the Wi-Fi or password screens the new entry must also be bound.
                            // The list is fetched again, and isAddSuccess routes its response to
                            // httpBindGw; the flag only needs to be true by the time that response
                            // is handled.
                            httpSearchGateway();
                            isAddSuccess = true;
                        }
                    } else {
                        // An edit from the gateway list binds using the binding ID already copied
                        // from the list response.
                        if (mFrom.equals("GateWayListActivity")) {
                            httpBindGw(mGateWayInfo);
                        }
                    }
                    break;
                case BIND_GATEWAY_HANDLE:
                    if (TextUtils.isEmpty(json)) {
                        dismissDialog();
                        ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.network_exception));
                        return;
                    }
                    /**
                     * 执行步骤完成，取消等待对话框显示
                     */
                    dismissDialog();
                    ResultData result = null;
                    try {
                        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                        result=gson.fromJson(json, ResultData.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (mGateWayInfo == null || TextUtils.isEmpty(mOprType)) {
                        ToastUtil.showLog(CLASSNAME, "mHandler == null");
                        return;
                    }
                    if (result == null) {
                        ToastUtil.showToast(AddGwActivity.this, getResources().getString(R.string.oper_failure));
                        return;
                    }
                    // Success either returns to the caller after an edit or opens the gateway list
                    // after an add.
                    if (result.getOk() != null && Boolean.parseBoolean(result.getOk().trim())) {
                        if (mOprType.equals("edit")) {
                            ToastUtil.showToast(AddGwActivity.this, getResources().getString(R.string.edit_gw_success));
                            setResult(RESULT);
                            finish();
                        } else {
                            ToastUtil.showToast(AddGwActivity.this, getResources().getString(R.string.add_gw_success));
                            Intent intent = new Intent(AddGwActivity.this, GateWayListActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // A password error shows the server's own message, and an already-bound
                        // reply is treated as a successful edit. Any other failure closes the
                        // dialog without a message.
                        if (result.getMsg() != null && result.getMsg().contains(AddGwActivity.this.getResources().getString
                                (R.string.pwd_error_bind_gateway_fail))) {
                            ToastUtil.showShortToast(AddGwActivity.this, result.getMsg());
                        } else if (result.getMsg() != null && result.getMsg().contains(AddGwActivity.this
                                .getResources().getString(R.string.device_binded))) {
                            ToastUtil.showToast(AddGwActivity.this, getResources().getString(R.string.edit_gw_success));
                            setResult(RESULT);
                            finish();
                        }
                        /**
                         *取消等待对话框
                         */
                        dismissDialog();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_gw);
        // The UI must be initialised first because initData writes into the views it finds.
        initUI();
        initData();
    }

    private void initUI() {
        StatusBarCompat.setStatusBarColor(this, Globals.titleColorId);
        mTitleName = (TextView) findView(R.id.title_name);
        mTitleRelative = (RelativeLayout) findView(R.id.title);
        mTitleName.setText(getResources().getString(R.string.add_gateway));
        mTitleRelative.setBackgroundColor(Globals.titleColorId);
        // The title bar's function icon is not used on this screen.
        ImageView suo = (ImageView) findView(R.id.img_title_function);
        suo.setVisibility(View.GONE);
        mBackButton = (ImageView) findView(R.id.title_back);
        mNameEdit = (EditText) findView(R.id.add_gateway_name);
        mIdEdit = (EditText) findView(R.id.add_gateway_id);
        mPwdEdit = (PasswordEditText) findView(R.id.add_gateway_pwd);
        mSearchText = (TextView) findView(R.id.add_gateway_search);
        mNextButton = (TextView) findView(R.id.add_gateway_next);
        mScanButton = (ImageButton) findView(R.id.add_gateway_scan);

        mNameLayout = (RelativeLayout) findView(R.id.add_gateway_name_layout);
        mIdLayout = (RelativeLayout) findView(R.id.add_gateway_id_layout);

        mBackButton.setOnClickListener(this);
        mSearchText.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        mScanButton.setOnClickListener(this);
        setClickEffect(mSearchText);
    }

    private void initData() {
        // oprType is add or edit, and from names the calling screen. Both steer the response
        // handler, which stops early if either is empty.
        mOprType = getIntent().getStringExtra("oprType");
        mFrom = getIntent().getStringExtra("from");
        mGateWayInfo = (GateWayInfo) getIntent().getSerializableExtra("gateway");

        // Missing extras leave the form in its default add state with empty fields.
        if (TextUtils.isEmpty(mOprType) || TextUtils.isEmpty(mFrom)) {
            ToastUtil.showLog(CLASSNAME, "initData == null");
            return;
        }

        // Editing locks the ID field and hides local search, so only the name and password can
        // change.
        if (mOprType.equals("edit")) {
            //如果是修改，则重新赋值
            mSearchText.setVisibility(View.GONE);
            mIdEdit.setFocusable(false);
            mIdEdit.setEnabled(false);
            mTitleName.setText(getResources().getString(R.string.modifygatewayinfo));
        } else {
            mTitleName.setText(getResources().getString(R.string.add_gateway));
        }
        if (mGateWayInfo != null) {
            mIdEdit.setText(mGateWayInfo.getId());
            mNameEdit.setText(mGateWayInfo.getName());
        }
    }

    /**
     * Guide positions are read here because view locations are only valid once the window is laid
     * out and focused.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Shown once per instance, and only while Globals.isNotAddGateway is set; saveSubmit
        // clears that flag.
        if (hasFocus && isShow && Globals.isNotAddGateway) {
            isShow = false;
            showGuideFragment();
        }
    }

    /**
     * Positions the guide highlights relative to the name and ID rows, offset by fixed dp and
     * shifted up by the status bar height.
     */
    private void showGuideFragment() {
        AddGwGuideFragment fragment = AddGwGuideFragment.newInstance(this);
        fragment.show(getSupportFragmentManager(), "");
        int[] location = new int[2];
        mNameLayout.getLocationInWindow(location);
        fragment.setNameLocation(location[0] + ScreenUtils.dip2px(this, 8), location[1] + ScreenUtils.dip2px(this, 15) - ScreenUtils.getStatusBarHeight(this));
        // The same array is reused, so the scan highlight below takes the ID row's y. For example,
        // at y=400 px, 2x density and a 50 px status bar, the scan y is 400+24-50=374.
        mIdLayout.getLocationInWindow(location);
        fragment.setIdLocation(location[0] + ScreenUtils.dip2px(this, 8), location[1] + ScreenUtils.dip2px(this, 15) - ScreenUtils.getStatusBarHeight(this));
        fragment.setScanLocation(0, location[1] + ScreenUtils.dip2px(this, 12) - ScreenUtils.getStatusBarHeight(this));
    }

    /**
     * Bind request for an existing binding, identified by deviceBindingId in the query string; the
     * reply goes to BIND_GATEWAY_HANDLE.
     */
    private void httpBindGw(GateWayInfo bindGw) {
        if (bindGw == null) {
            ToastUtil.showLog(CLASSNAME, "httpBindGw null");
            return;
        }
        String url = HTTPConstant.USER_HOST + "api/DeviceBinding?deviceBindingId=" + bindGw.getDeviceBindingId();
        new HttpTask(new HttpParameter(
                mHandler, url, null, BIND_GATEWAY_HANDLE, 1)).execute();
    }

    /**
     * Fetches the account's binding list; the reply goes to GET_GATEWAY_LIST_HANDLE.
     */
    private void httpSearchGateway() {
        String url = HTTPConstant.USER_HOST + "api/DeviceBinding";
        new HttpTask(new HttpParameter(mHandler, url, null, GET_GATEWAY_LIST_HANDLE, 2)).execute();
    }

    /**
     * Posts the JSON body built in the list handler; the reply goes to ADD_GATEWAY_HANDLE.
     */
    private void httpAddGateway(JSONObject jsonObj) {
        String url = HTTPConstant.USER_HOST + "api/DeviceBinding";
        new HttpTask(new HttpParameter(mHandler, url, jsonObj.toString(), ADD_GATEWAY_HANDLE, 3)).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three checks below are independent, and each fills the ID field from a different
        // source.
        super.onActivityResult(requestCode, resultCode, data);
        // Local search returns a full gateway with RESULT, replacing mGateWayInfo.
        if (requestCode == TO_LOCAL_INTENT && resultCode == RESULT) {
            //将本地获取到的网关设备作为标准
            mGateWayInfo = (GateWayInfo) data.getSerializableExtra("gateway");
            if (mGateWayInfo == null) {
                ToastUtil.showLog(CLASSNAME, "onActivityResult == null");
                return;
            }
            mIdEdit.setText(mGateWayInfo.getId());
        }
        // The Wi-Fi screen reports success with TO_SCAN_INTENT as its result code and puts the
        // gateway under INTENT_DEVICE.
        if (requestCode == TO_WIFI_INTENT && resultCode == TO_SCAN_INTENT) {
            mGateWayInfo = (GateWayInfo) data.getSerializableExtra("INTENT_DEVICE");
            if (mGateWayInfo == null) {
                ToastUtil.showLog(CLASSNAME, "onActivityResult == null");
                return;
            }
            mIdEdit.setText(mGateWayInfo.getId());
        }
        try {
            // The scanner only fills the ID text and leaves mGateWayInfo unchanged, so saving
            // still needs a gateway from another source.
            if (requestCode == TO_SCAN_INTENT && data != null && data.getStringExtra("SCAN_RESULT") != null) {
                // Rebuilds the string from its default-charset bytes decoded as UTF-8.
                String Order = new String(data.getStringExtra("SCAN_RESULT").getBytes(), "UTF-8");
                if (!TextUtils.isEmpty(Order)) {
                    mIdEdit.setText(Order);
                } else {
                    ToastUtil.showToast(this, R.string.scan_camera_fail);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the QR scanner, whose text comes back through onActivityResult under SCAN_RESULT.
     */
    private void checkTwoDimension() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, TO_SCAN_INTENT);
    }

    /**
     * Validates the form and starts the save by fetching the binding list. Nothing is sent if the
     * gateway, ID or password is missing.
     */
    private void saveSubmit(GateWayInfo wayInfo) {
        if (wayInfo == null) {
            ToastUtil.showLog(CLASSNAME, "saveSubmit == null");
            return;
        }
        // Pressing Next counts as using the add flow, so the guide overlay won't appear again.
        Globals.isNotAddGateway = false;
        String name = mNameEdit.getText().toString().trim();
        String id = mIdEdit.getText().toString().trim();
        String pwd = mPwdEdit.getText().toString().trim();
        // Name and ID are written into the gateway before validation, so a rejected attempt still
        // changes it.
        wayInfo.setId(id);
        wayInfo.setName(name);
        if (StringHelper.isEmpty(id)) {
            ToastUtil.showShortToast(getApplicationContext(), getResources().getString(R.string.id_not_null));
            return;
        }
        if (StringHelper.isEmpty(pwd)) {
            ToastUtil.showShortToast(getApplicationContext(), getResources().getString(R.string.device_pwd_not_null));
            return;
        }
        // 设备密码不能与ID前8位相同
        if (wayInfo.getId().length() >= 8) {
            String idFormat = wayInfo.getId().substring(0, 8);
            if (idFormat.toUpperCase().equals(pwd.toUpperCase())) {
                ToastUtil.showShortToast(getApplicationContext(), getResources().getString(R.string.tpitppctgpitgdcm));
                return;
            }
        }

        /**
         * 进行网络操作，设置等待对话框
         */
        showDialog(getResources().getString(R.string.confirming));
        // Cleared so the list response takes the add path rather than binding.
        isAddSuccess = false;
        httpSearchGateway();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Back finishes, Next saves, the scan icon opens the scanner and the search text opens
        // local gateway search.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.add_gateway_next:
                saveSubmit(mGateWayInfo);
                break;
            case R.id.add_gateway_scan:
                checkTwoDimension();
                break;
            case R.id.add_gateway_search:
                intent = new Intent(this, LocalGatewaySearchActivity.class);
                // Tells the search screen which screen to return its result to.
                intent.putExtra("from", CLASSNAME);
                startActivityForResult(intent, TO_LOCAL_INTENT);
                break;
        }
    }

    /**
     * Parses the binding list and returns a new GateWayInfo holding only the ver and
     * deviceBindingId of the first entry whose ID matches ignoring case, so ab12 matches AB12.
     * Returns null on a parse failure, an empty list or no match.
     */
    private GateWayInfo getGatewayParseJsonArr(String json, GateWayInfo gateWayInfo) {
        if (gateWayInfo == null) {
            ToastUtil.showLog(CLASSNAME, "getGatewayParseJsonArr == null");
            return null;
        }
        List<GateWayInfo> gatewayList;
        Gson gson;
        Type type = new TypeToken<List<GateWayInfo>>() {
        }.getType();

        gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        gatewayList = null;
        try {
            // A malformed body is logged and treated like an empty list.
            gatewayList = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (gatewayList == null || gatewayList.size() <= 0) {
            return null;
        }
        for (int i = 0; i < gatewayList.size(); i++) {
            if (gateWayInfo.getId().toUpperCase().equals(gatewayList.get(i).getId().toUpperCase())) {
                GateWayInfo gateWayInfo1 = new GateWayInfo();
                gateWayInfo1.setVer(gatewayList.get(i).getVer());
                gateWayInfo1.setDeviceBindingId(gatewayList.get(i).getDeviceBindingId());
                return gateWayInfo1;
            }
        }
        return null;
    }
}
