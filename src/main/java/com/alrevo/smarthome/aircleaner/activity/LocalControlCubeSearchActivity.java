/*
 * Lists the gateways found on the current Wi-Fi network and hands the chosen one on, depending on
 * which screen opened this one. initData starts a ControlCubeSearch with this activity as
 * listener; each gateway reported through controlCube is appended to mContainIdGwLists and shown
 * through SearchDeviceAdapter, while noControlCube only closes the loading dialog. Tapping an item
 * opens ModifyPwdActivity or returns the gateway as a result, based on the from extra, and onStop
 * closes the search.
 */
package com.alrevo.smarthome.aircleaner.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.localnetwork.SearchDeviceAdapter;
import com.alrevo.smarthome.aircleaner.utils.Globals;
import com.alrevo.smarthome.aircleaner.utils.OnMultiClickListener;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.functionUtil.ControlCubeSearch;
import com.alrevo.smarthome.functionUtil.ControlCubeSearch.OnControlCubeSearch;
import com.alrevo.smarthome.remotelogin.GateWayInfo;

import java.util.ArrayList;

public class LocalControlCubeSearchActivity extends BaseActivity implements OnClickListener, OnItemClickListener, OnControlCubeSearch {
    private static final String TAG = "LocalControlCubeSearchActivity";
    /**
     * REQUEST and RESULT share the value 1: REQUEST is the code for starting ModifyPwdActivity,
     * RESULT the code returned to AddGateWayActivity.
     */
    public static final int REQUEST = 1;
    public static final int RESULT = 1;

    public static final String CLASSNAME = "LocalControlCubeSearchActivity";
    public static final String INTENT_GATEWAY = "intent_gateway";

    private RelativeLayout mTitleRelative;
    private TextView mTitleName;
    private ImageView mBackButton;
    private TextView mRefreshButton;

    private ListView search_device;
    private SearchDeviceAdapter searchDeviceAdapter = null;

    /**
     * Backs the list view, so list positions index into it; the shown code only ever adds to it.
     */
    private ArrayList<GateWayInfo> mContainIdGwLists;

    private ControlCubeSearch mControlCubeSearch;

    /**
     * Name of the calling screen, read from the from extra; onItemClick branches on it.
     */
    private String from;

    private OnMultiClickListener mOnMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.title_function:
                    // The list is not cleared before a refresh, so gateways found by it are
                    // appended after the current entries.
                    ToastUtil.showToast(LocalControlCubeSearchActivity.this, "正在检查 " + getSSid() + "下的设备...");
                    refreshSearch();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_gateway_search);
        initViews();
        initData();
    }

    public void initViews() {
        StatusBarCompat.setStatusBarColor(this, Globals.titleColorId);
        mTitleName = findView(R.id.title_name);
        mTitleName.setText(getResources().getString(R.string.title_local_gateway));

        ImageView mTitleFunction = findView(R.id.img_title_function);
        mTitleFunction.setVisibility(View.GONE);

        mTitleRelative = findView(R.id.title);
        mTitleRelative.setBackgroundColor(Globals.titleColorId);

        mBackButton = findView(R.id.title_back);
        mBackButton.setOnClickListener(this);
        setClickEffect(mBackButton);

        mRefreshButton = findView(R.id.title_function);
        mRefreshButton.setOnClickListener(mOnMultiClickListener);
        setClickEffect(mRefreshButton);
        mRefreshButton.setVisibility(View.VISIBLE);

        search_device = findView(R.id.network_search_device);
        search_device.setOnItemClickListener(this);
    }

    private void initData() {
        Intent intent =getIntent();
        from = intent.getStringExtra("from");

        mContainIdGwLists = new ArrayList<GateWayInfo>();

        mControlCubeSearch = new ControlCubeSearch(this);
        // 设置后才能回调
        mControlCubeSearch.setOnControlCubeSearchListener(this);

        // The dialog stays up until the first gateway arrives or the search reports none.
        showDialog("正在检查 " + getSSid() + "下的设备...");
        refreshSearch();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An entry whose id is null only shows a toast and is not passed on.
        if (mContainIdGwLists.get(position).getId() == null) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.not_device_id));
        } else {
            Intent intent = new Intent();
            // With no from extra only a log line is written; a from value matching none of the
            // three branches also does nothing.
            if(TextUtils.isEmpty(from)) {
                ToastUtil.showLog(TAG, "onItemClick == null");
                return;
            }

            // ModifyPwdHintActivity and WifiSettingActivity both open ModifyPwdActivity with the
            // gateway and differ only in the from value passed on.
            if (from.equals("ModifyPwdHintActivity")) {
                intent.setClass(this, ModifyPwdActivity.class);
                intent.putExtra("gateway", mContainIdGwLists.get(position));
                intent.putExtra("from", CLASSNAME);
                startActivityForResult(intent, REQUEST);
            } else if(from.equals("AddGateWayActivity")) {
                intent.putExtra("gateway", mContainIdGwLists.get(position));
                // AddGateWayActivity receives the gateway under the key gateway with result code
                // RESULT.
                setResult(RESULT, intent);
                finish();
            } else if(from.equals("WifiSettingActivity")) {
                intent.setClass(this, ModifyPwdActivity.class);
                intent.putExtra("gateway", mContainIdGwLists.get(position));
                intent.putExtra("from", "WifiSettingActivity");
                startActivityForResult(intent, REQUEST);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Finishes whatever the result code, so coming back from ModifyPwdActivity also closes
        // this list.
        finish();
    }

    /**
     * Strips surrounding quotes, so a reported SSID of "Home" with quotes becomes Home; a value of
     * length two or less is returned as it is, and an empty string is returned when the manager or
     * connection info is null or the SSID is null, the last case also showing a toast.
     */
    private String getSSid() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                String ssid = wifiInfo.getSSID();
                if (ssid != null) {
                    if (ssid.length() > 2 && ssid.charAt(0) == '"' && ssid.charAt(ssid.length() - 1) == '"') {
                        return ssid.substring(1, ssid.length() - 1);
                    }
                    return ssid;
                } else {
                    ToastUtil.showShortToast(this, getResources().getString(R.string.check_network));
                }
            }
        }
        return "";
    }

    private void refreshSearch() {
        mControlCubeSearch.timerSearch();
    }

    /**
     * Creates the adapter on the first result and afterwards passes the same list to updateData,
     * so the view follows each appended gateway.
     */
    private void initAdapter() {
        if (searchDeviceAdapter == null) {
            searchDeviceAdapter = new SearchDeviceAdapter(LocalControlCubeSearchActivity.this, mContainIdGwLists);
            search_device.setAdapter(searchDeviceAdapter);
        } else {
            searchDeviceAdapter.updateData(mContainIdGwLists);
        }
    }

    /**
     * The reported count is not used; entries are added only through controlCube.
     */
    @Override
    public void controlCubeSum(int count) {

    }

    @Override
    public void controlCube(GateWayInfo gateWayInfo) {
        // A null report is logged and skipped, leaving the dialog open.
        if(gateWayInfo == null) {
            ToastUtil.showLog(TAG, "controlCube == null");
            return;
        }

        // Dismissed on every report; the first one closes the dialog shown in initData.
        dismissDialog();
        mContainIdGwLists.add(gateWayInfo);
        initAdapter();
    }

    @Override
    public void noControlCube() {
        dismissDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the search whenever the screen stops, so results are not delivered to a screen
        // that is not visible.
        mControlCubeSearch.closeSearch();
    }
}
