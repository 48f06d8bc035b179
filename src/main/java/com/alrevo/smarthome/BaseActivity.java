/*
 * Base for the app's activities, tying each screen to the application's activity list and to one
 * reusable loading dialog. onCreate registers the activity and builds the dialog, and onDestroy
 * unregisters it. Subclasses must supply initViews and may override the empty hooks. One static
 * toast is shared by all screens, and fragment changes all target R.id.fragment_container. Camera
 * page addresses come from SmartHomeApplication's static network mode and gateway address, so
 * these must be set before a camera URL is built.
 */
package com.alrevo.smarthome;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alrevo.smarthome.monitoring.MonitorInfo;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.ClickEffectUtil;
import com.alrevo.smarthome.utils.StringUtils;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public abstract class BaseActivity extends AppCompatActivity {
    public Dialog mydialog;
    private static Toast mToast;
    /**
     * Holds the transaction from the latest fragment call. Each call starts and commits a fresh
     * one, so a stored transaction is never reused.
     */
    public FragmentTransaction fgts;
    private TextView mDialogTv;
    /** The older pages send through this handle; SocketService's senders are static, so they work
     * through it whether or not it is set. */
    public SocketService mSocketService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the application's list holds only live
        // screens.
        SmartHomeApplication.getInstance().addActivity(this);
        // Runs after super.onCreate so the inflater and theme are ready. showDialog never builds
        // the dialog itself; it only shows the one made here.
        initDialog();
    }

    private void initDialog() {
        // The guard keeps a second call from replacing a dialog that may already be on screen.
        if (mydialog == null) {
            View view = getLayoutInflater().inflate(R.layout.loading_dialog, null);
            /** 初始化Loading * */
            mydialog = new Dialog(this, R.style.loadingDialog);
            mydialog.setContentView(view);
            mydialog.setCanceledOnTouchOutside(false);
            // mDialogTv is set only here, and showDialog relies on it being non-null whenever
            // mydialog exists.
            mDialogTv = (TextView) view.findViewById(R.id.loadingTv);
        }
    }

    /**
     * Goes through the overridden getResources below, so string lookups also get the fixed font
     * scale.
     */
    public String getResourcesString(int resId) {
        return getResources().getString(resId);
    }

    /*禁止字体因系统字体设置而改变*/
    @Override
    public Resources getResources() {
        // fontScale is reset to 1 on every call, so text sized in sp stays the same whatever the
        // user's system font size.
        Resources res = super.getResources();
        res.getConfiguration().fontScale = 1;
        res.updateConfiguration(null, null);
        return res;
    }

    /**
     * 生命周期打印
     **/
    @Override
    protected void onPause() {
        super.onPause();
        Log.i("LuCommonActivity", "onPause!!!");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("LuCommonActivity", "onStart!!!");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("LuCommonActivity", "onResume!!!");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("LuCommonActivity", "onStop!!!");
    }

    public abstract void initViews();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SmartHomeApplication.getInstance().removeActivity(this);
        Log.i("LuCommonActivity", "onDestroy!!!");
    }

    /**
     * Unchecked cast: if T does not match the real view type, the ClassCastException surfaces at
     * the caller's assignment, not here.
     */
    public <T extends View> T findView(int viewId) {
        return (T) findViewById(viewId);
    }

    public void setClickEffect(View v) {
        ClickEffectUtil.set(v);
    }

    public void showDialog(String msg) {
        if (mydialog != null) {
            // A null or empty message hides the text line and shows the rest of the dialog layout
            // alone.
            if (!TextUtil.isEmpty(msg)) {
                mDialogTv.setVisibility(View.VISIBLE);
                mDialogTv.setText(msg);
            } else {
                mDialogTv.setVisibility(View.GONE);
            }
            mydialog.show();
        }

    }

    /**
     * One toast for all screens: a new text replaces the one still showing.
     */
    public void DisplayToast(String msg) {
        // Built from the application context, so the static field does not hold on to the activity
        // that first showed it.
        if (mToast == null) {
            mToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    public void DisplayToast(int resId) {
        // The resource id is resolved here and then sent through the same shared toast.
        DisplayToast(getString(resId));
    }

    /**
     * A camera page with the camera's account in its query, to which callers append "&..."
     * parameters: through the gateway's address in remote mode, else at the camera's Wi-Fi
     * address, or its wired one when it has none.
     */
    public StringBuffer GetWebsite(MonitorInfo monitor, String page, String pwd) {
        return new StringBuffer(cameraAddress(monitor)).append(page).append("?usr=").append(monitor.userName)
                .append("&pwd=").append(android.net.Uri.encode(pwd));
    }

    /**
     * As GetWebsite, for a page that already carries its own query.
     */
    public String GetUrl(MonitorInfo monitor, String page, String pwd) {
        // page must already contain its own "?", because this appends "&usr=" directly after it.
        return cameraAddress(monitor) + page + "&usr=" + monitor.userName + "&pwd=" + android.net.Uri.encode(pwd);
    }

    private static String cameraAddress(MonitorInfo monitor) {
        // Only the exact string "INTERNET" selects the gateway address. The default "LAN", or any
        // other value, uses the camera's Wi-Fi address when it is non-empty, else its wired one.
        String host = "INTERNET".equals(SmartHomeApplication.netWorkMode) ? SmartHomeApplication.gateWayIp
                : !StringUtils.isEmpty(monitor.getWiFiIP()) ? monitor.getWiFiIP() : monitor.getIP();
        return "http://" + host + ":" + monitor.getPort();
    }

    public void dismissDialog() {
        // Does nothing when the dialog was never built or is already hidden.
        if (mydialog != null && mydialog.isShowing()) {
            mydialog.dismiss();
        }
    }

    public boolean dialogIsShowing() {
        // Returns false both when the dialog was never built and when it is hidden.
        if (mydialog != null && mydialog.isShowing()) {
            return true;
        }
        return false;
    }

    public void replaceFragment(Fragment fragment, String tag) {
        // The back-stack entry lets Back restore the previous fragment. replaceFragmentNoBack
        // leaves this out, so Back has no fragment to pop.
        fgts = getSupportFragmentManager().beginTransaction();
        fgts.replace(R.id.fragment_container, fragment, tag);
        fgts.addToBackStack(null);
        fgts.commit();
    }

    public void replaceFragmentNoBack(Fragment fragment, String tag) {
        fgts = getSupportFragmentManager().beginTransaction();
        fgts.replace(R.id.fragment_container, fragment, tag);
        fgts.commit();
    }

    public void addFragment(Fragment fragment, String tag) {
        // add keeps the fragments already in the container and puts the new one over them. It is
        // not put on the back stack.
        fgts = getSupportFragmentManager().beginTransaction();
        fgts.add(R.id.fragment_container, fragment, tag);
        fgts.commit();
    }

    /**
     * These hooks do nothing by default, so callers may invoke them on any screen. Only subclasses
     * that override them react.
     */
    public void doTask() {
    }

    public void refresh(Object... param) {
    }

    /** The older pages reload their area grid and open the icon choice through their host. */
    public void refreshFragmentAreaGridView() {
    }

    public void showIconSelectDialog(String title, String pos) {
    }
}
