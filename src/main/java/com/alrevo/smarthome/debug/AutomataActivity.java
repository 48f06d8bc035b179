/*
 * Debug screen that starts repeated test loops against gateways, locks and power controllers, and
 * opens the screens that show their logs. A toggle writes DebugUtil.isRunInBack and a stored
 * preference. Every loop started through DebugUtil keeps running only while that flag is true, so
 * switching the toggle off stops them all and greys the start buttons. The lock and power buttons
 * first need a non-empty device list and the toggle on. They then ask for an interval in a dialog
 * and hand it to DebugUtil, which runs the loop on its own thread.
 */
package com.alrevo.smarthome.debug;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.smartlock.activity.BaseActivity;
import com.alrevo.smarthome.smartlock.objects.LockList;
import com.alrevo.smarthome.smartlock.utils.SharePreferenceUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.util.List;

public class AutomataActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "AlertLogActivity";

    private static final int PAGE_SIZE = 30;

    private static final int PAGE_INDEX = 1;

    ImageButton mBack;

    SharePreferenceUtil mSharePreferenceUtil;

    ToggleButton mToggleButton;

    Button mPowerButton;

    Button mLockButton;

    Button mGatewayStatusButton;

    Button mGatewaystatusLogButton;

    Button mLockLogButton;

    Button mGateWayConnectLogButton;

    Button mUnusualLogButton;

    /**
     * Must hold at least one item before the lock loop can start; recyclerLock picks a random
     * entry from it on each pass.
     */
    private LockList mLockList;

    /**
     * Must be non-empty before the power loop can start; recyclerPower picks a random entry on
     * each pass and acts only on LED entries.
     */
    private List<ONDev> mdevList;

    /**
     * Created in initData on the main thread, so the handler inside it is bound to the main thread
     * and HTTP replies are logged there.
     */
    private DebugUtil mDebugUtil;

    @Override
    protected void onCreate(Bundle onSaveInstanceState) {
        super.onCreate(onSaveInstanceState);
        // Keeps the display on while this screen is shown; onDestroy clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_automata);
        // Order matters: initData calls setChecked, and that reaches onCheckedChanged only because
        // initView has already registered the listener.
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        Log.e(TAG,"initView_start");
        mBack = (ImageButton)findView(R.id.automata_back);
        mToggleButton = (ToggleButton)findView(R.id.automata_switch);
        mPowerButton = (Button)findView(R.id.automata_power);
        mLockButton = (Button)findView(R.id.automata_lock);
        mGatewayStatusButton = (Button)findView(R.id.automata_gateway_state);
        mGatewaystatusLogButton = (Button)findView(R.id.automata_gateway_state_log);
        mLockLogButton = (Button)findView(R.id.automata_lock_log);
        mGateWayConnectLogButton = (Button)findView(R.id.automata_gateway_connect_log);
        mUnusualLogButton = (Button)findView(R.id.automata_unusual_log);
        mBack.setOnClickListener(this);
        mToggleButton.setOnCheckedChangeListener(this);
        mPowerButton.setOnClickListener(this);
        mLockButton.setOnClickListener(this);
        mGatewayStatusButton.setOnClickListener(this);
        mGatewaystatusLogButton.setOnClickListener(this);
        mLockLogButton.setOnClickListener(this);
        mGateWayConnectLogButton.setOnClickListener(this);
        mUnusualLogButton.setOnClickListener(this);
        Log.e(TAG,"initView_end");
    }

    private void initData(){
        Log.e(TAG,"initData_start");
        mDebugUtil = new DebugUtil();
        // Must be created before setChecked below, because setChecked can call onCheckedChanged,
        // which writes through this field.
        mSharePreferenceUtil = new SharePreferenceUtil(this);
        // Restores the toggle from the run state that onCheckedChanged last stored, so reopening
        // the screen shows the same switch position.
        boolean isRunBack = mSharePreferenceUtil.getPreferenceBoolean("isRunBack","isRunBack");
        if(isRunBack == true){
            mToggleButton.setChecked(true);
        }else{
            mToggleButton.setChecked(false);
        }
        Log.e(TAG,"initData_end");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.automata_back:
                finish();
                break;
            case R.id.automata_gateway_connect_log:
                Intent intent = new Intent(this,GwConnectLogActivity.class);
                startActivity(intent);
                break;
            // Asks for confirmation and then starts a gateway status poller. Each confirm starts
            // one more thread, since every call to recyclerGWStateSearch launches a new one. The
            // toggle is not checked here, so with it off the poller's loop ends at its first
            // check.
            case R.id.automata_gateway_state:
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                View view1 = LayoutInflater.from(this).inflate(R.layout.cmn_dialog_hint,null);
                alertDialog.setView(view1);
                alertDialog.show();
                Button confirm = (Button)view1.findViewById(R.id.btn_hint_sure);
                ImageView cancel = (ImageView)view1.findViewById(R.id.iv_hint_cancel);
                TextView title = (TextView)view1.findViewById(R.id.tv_hint_title);
                TextView content = (TextView)view1.findViewById(R.id.tv_hint_content);
                title.setText("网关状态");
                content.setText("开启每分钟查询当前网关");
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        recyclerGWStateSearch();
                        // Marks the button blue as a running indicator; onCheckedChanged turns it
                        // grey again when the toggle goes off.
                        mGatewayStatusButton.setBackgroundColor(getResources().getColor(R.color.blue_600));
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                break;
            case R.id.automata_gateway_state_log:
                Intent intent1 = new Intent(this,GWStatusLogActivity.class);
                startActivity(intent1);
                break;
            case R.id.automata_lock:
                // A missing or empty lock list is reported before the toggle state, and either
                // check aborts without showing the dialog.
                if(mLockList == null || mLockList.getItems() == null || mLockList.getItems().size() == 0){
                    ToastUtil.showLong(this,"请先刷新锁列表");
                    return;
                }
                if(!mToggleButton.isChecked()){
                    ToastUtil.showLong(this,"请先开启启动开关");
                    return;
                }
                final AlertDialog dialogLock = new AlertDialog.Builder(this).create();
                View viewDialog = LayoutInflater.from(this).inflate(R.layout.activity_automata_dialog_lock,null);
                dialogLock.setView(viewDialog);
                dialogLock.show();
                Button lockOk = (Button)viewDialog.findViewById(R.id.dialog_lock_sure);
                Button lockCance = (Button)viewDialog.findViewById(R.id.dialog_lock_cancel);
                final EditText lockTime = (EditText)viewDialog.findViewById(R.id.dialog_lock_time);
                final EditText lockPwd = (EditText)viewDialog.findViewById(R.id.dialog_lock_pwd);
                lockOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogLock.dismiss();
                        String timeStr = lockTime.getText().toString();
                        String pwdStr = lockPwd.getText().toString();
                        if(StringUtils.isEmpty(timeStr)){
                            ToastUtil.showLong(AutomataActivity.this,"请输入秒数");
                            return;
                        }else{
                            // Seconds between unlock attempts, capped at 60: an entry of 90
                            // becomes 60, while 5 stays 5. The password is passed on as typed,
                            // whether empty or not.
                            int time = Integer.parseInt(timeStr);
                            if(time > 60){
                                time = 60;
                            }
                            recyclerLock(time,pwdStr,mLockList);
                            mLockButton.setBackgroundColor(getResources().getColor(R.color.blue_600));
                        }
                    }
                });
                lockCance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogLock.dismiss();
                    }
                });
                break;
            case R.id.automata_lock_log:
                Intent intent2 = new Intent(this,LockLogActivity.class);
                startActivity(intent2);
                break;
            // Same two guards as the lock case, applied to the power controller list.
            case R.id.automata_power:
                if(mdevList == null || mdevList.size() == 0){
                    ToastUtil.showLong(this,"请先刷新电源控制器列表");
                    return;
                }
                if(!mToggleButton.isChecked()){
                    ToastUtil.showLong(this,"请先开启启动开关");
                    return;
                }
                final AlertDialog dialogPower = new AlertDialog.Builder(this).create();
                View view = LayoutInflater.from(this).inflate(R.layout.activity_automata_dialog_power,null);
                dialogPower.setView(view);
                dialogPower.show();
                Button powerOk = (Button)view.findViewById(R.id.dialog_power_sure);
                Button powerCancel = (Button)view.findViewById(R.id.dialog_power_cancel);
                final EditText powerEd = (EditText)view.findViewById(R.id.dialog_power_time);
                powerOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogPower.dismiss();
                        String timeStr = powerEd.getText().toString();
                        if(StringUtils.isEmpty(timeStr)){
                            ToastUtil.showLong(AutomataActivity.this,"请输入秒数");
                            return;
                        }else{
                            // Seconds between switch commands, passed on without a cap; 0 makes
                            // the loop send with no pause between passes.
                            int time = Integer.parseInt(timeStr);
                            recyclerPower(time,mdevList);
                            mPowerButton.setBackgroundColor(getResources().getColor(R.color.blue_600));
                        }
                    }
                });
                powerCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogPower.dismiss();
                    }
                });
                break;
            case R.id.automata_unusual_log:
                Intent intent3 = new Intent(this,UnusualLogActivity.class);
                startActivity(intent3);
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes the static flag read by every DebugUtil loop and persists it for the next visit.
        // Turning it on starts nothing by itself; the loops start from the buttons.
        if(isChecked == true){
            DebugUtil.isRunInBack = true;
            mSharePreferenceUtil.savePreferenceBoolean("isRunBack","isRunBack",true);
        }else{
            // Each running loop exits at its next check of the flag, after its current sleep ends,
            // and the start buttons are greyed to show that nothing runs.
            DebugUtil.isRunInBack = false;
            mSharePreferenceUtil.savePreferenceBoolean("isRunBack","isRunBack",false);
            mGatewayStatusButton.setBackgroundColor(getResources().getColor(R.color.gray_200));
            mLockButton.setBackgroundColor(getResources().getColor(R.color.gray_200));
            mPowerButton.setBackgroundColor(getResources().getColor(R.color.gray_200));
        }
    }

    /**
     * 开启一个网关状态查询的线程
     */
    public void switchIsRunBack(){
        // Delegates to the same DebugUtil call as recyclerGWStateSearch.
        mDebugUtil.recyclerGWStateSearch();
    }

    /**
     * 开启一个网关状态查询的线程
     */
    public void recyclerGWStateSearch(){
        mDebugUtil.recyclerGWStateSearch();
    }

    /**
     * 远程开锁
     * @param time
     * @param password
     * @param lockList
     */
    public void recyclerLock(final int time, final String password, final LockList lockList){
        // Runs on a new thread until the toggle goes off. lockList is read on every pass, so it
        // must stay non-empty while the loop runs.
        mDebugUtil.recyclerLock(time,password,lockList);
    }

    /**
     * 控制led灯
     * @param time
     * @param list
     */
    public void recyclerPower(final int time, final List<ONDev> list){
        // Each call starts an independent loop thread. All power loops share the command fields of
        // this one DebugUtil.
        mDebugUtil.recyclerPower(time,list);
    }

    @Override
    protected void onDestroy() {
        // Undoes the keep-screen-on flag set in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }
}
