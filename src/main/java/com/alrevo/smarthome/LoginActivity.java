/*
 * Launcher screen that fills shared app state before showing the login fragment. onCreate finishes
 * at once when it was started only to bring an existing task to the front. Otherwise it records
 * the system language and app version in SmartHomeApplication and stores the version in
 * "versionspf", so the next start reads it as the old version. It then registers for push, keeping
 * the token as chanelId, and initViews stores the Wi-Fi address prefix, screen size and vibrator
 * before placing LoginFragment without a back-stack entry.
 */
package com.alrevo.smarthome;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.alrevo.smarthome.entity.HomeController;
import com.alrevo.smarthome2.login.LoginFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LoginActivity extends BaseActivity {

    private SharedPreferences versionSPF;
    private SharedPreferences.Editor versionEd;
    private String localIP = null;
    private String[] ipArrays = null;
    private String ipHeader = null;
    private int width;
    private int height;

    public List<HomeController> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XGPushConfig.enableDebug(this, true);
        int flag = getIntent().getFlags();
        // The flag means the task already exists. Finishing here leaves its screens as they are
        // instead of starting login again.
        if ((flag & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        Configuration config = getResources().getConfiguration();
        Locale lo = config.locale;
        System.out.println("qing SmartHomeApplication.language===1===" + SmartHomeApplication.language);
        SmartHomeApplication.language = lo.getLanguage();
        // 获取当前版本号
        try {
            versionSPF = getSharedPreferences("versionspf", MODE_PRIVATE);
            // A stored 0 means no version was saved yet, so the static default of 1 stays as the
            // old version.
            float oldVersion = versionSPF.getFloat("version", 0);
            if (oldVersion != 0)
                SmartHomeApplication.oldVersion = oldVersion;
            PackageInfo packageInfo = getPackageManager().getPackageInfo("com.alrevo.smarthome", 0);
            // versionName must parse as a float. For example, "2.3" gives 2.3, while "2.3.1"
            // throws NumberFormatException, which this catch does not take.
            SmartHomeApplication.appVersion = Float.parseFloat(packageInfo.versionName);
            versionEd = getSharedPreferences("versionspf", MODE_PRIVATE).edit();
            versionEd.putFloat("version", SmartHomeApplication.appVersion);
            versionEd.commit();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        System.out.println("qing SmartHomeApplication.language===2===" + SmartHomeApplication.language);
        System.out.println("qing locale======" + lo);
        setContentView(R.layout.activity_login);
        // Cleared before registering, so a failed registration leaves it null instead of holding
        // an earlier token.
        SmartHomeApplication.chanelId = null;
        XGPushManager.registerPush(LoginActivity.this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + data);
                SmartHomeApplication.chanelId = (String) data;
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.not_push_notify), Toast.LENGTH_LONG).show();
            }
        });
        try {
            // Any exception from initViews is dropped, so a failure there leaves the screen
            // without the login fragment.
            initViews();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time this screen starts, the gateway alias is cleared.
        SmartHomeApplication.gateWayName = "";
    }

    @Override
    public void initViews() {
        initAppSet();
        replaceFragmentNoBack(new LoginFragment(), "login");
    }

    private void getScreenPara() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        SmartHomeApplication.width = width;
        SmartHomeApplication.height = height;
    }

    private void initAppSet() {
        getIpHeader();
        getScreenPara();
        SmartHomeApplication.mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void getIpHeader() {
        // take the first three octets of the local ip as the header
        localIP = getIp();
        if (localIP != null) {
            ipArrays = localIP.split("\\.");
        }
        if (ipArrays != null && ipArrays.length == 4) {
            ipHeader = ipArrays[0] + "." + ipArrays[1] + "." + ipArrays[2] + ".";
        }
        if (ipHeader == null) {
            Toast.makeText(this, getString(R.string.no_wifi), Toast.LENGTH_LONG).show();
        }
    }

    private String getIp() {
        // 获取wifi服务
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // 判断wifi是否开启
        if (!wifiManager.isWifiEnabled()) {
            // Wi-Fi is switched on if it is off before the connection info is read.
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return intToIp(wifiInfo.getIpAddress());
    }

    private String intToIp(int i) {

        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

}
