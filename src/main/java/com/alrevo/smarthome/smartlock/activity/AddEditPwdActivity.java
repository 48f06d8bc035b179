/*
 * Shows a form for adding or editing a smart-lock password that is limited by a use count, an
 * expiry time, or both. The intent flags choose add mode (1) or edit mode (any other value), and
 * in edit mode the form is filled from the AuthList.Auth passed in the intent. On save, onClick
 * checks the input, builds one JSONObject and sends it by one of two routes. In remote mode it is
 * posted over HTTP, and mHandler reads the reply. In local mode it is packed, encrypted and sent
 * through SocketService, and the gateway reply comes back through EventBus to onMainToggleEvent.
 * Either route ends by refreshing the related screens and finishing.
 */
package com.alrevo.smarthome.smartlock.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.smartlock.objects.AuthList;
import com.alrevo.smarthome.smartlock.objects.LockList;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.smartlock.utils.Globals;
import com.alrevo.smarthome.smartlock.utils.KeyUtil;
import com.alrevo.smarthome.smartlock.utils.NotifyRefresh;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.AESUtil;
import com.alrevo.smarthome.utils.DateTimeUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.util.Date;

import org.feezu.liuli.timeselector.TimeSelector;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AddEditPwdActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Used as Message.what so mHandler can tell an add reply from a modify reply; the same value
     * is passed to HttpParameter with each request.
     */
    private static final int ADD_HANDLE = 1;
    private static final int MODIFY_HANDLE = 2;
    private ImageButton mBackButton;
    private TextView mTitle;
    private LinearLayout mNumberLinear;
    private LinearLayout mTimeLinear;
    private Button mSaveButton;
    private CheckBox mTimeLimitCheck;//时间限制
    private TextView mOverTimeText;//到期时间
    private CheckBox mNumberLimitCheck;//限次
    private SeekBar mNumberSeek;//限制次数
    private TextView mNumberText;//限制次数值
    private EditText mManagerPwdEdit;//管理密码
    private EditText mOldPwdEdit;//原密码
    private EditText mNewPwdEdit;//新密码
    private EditText mVerifyPwdEdit;//确认密码

    /**
     * Mirrors mNumberLimitCheck and is set only in onCheckedChanged; onClick and setText read this
     * flag, not the checkbox.
     */
    private boolean isNumberLimit;//是否限次
    private boolean isTimeLimit;//是否限时
    /**
     * Lets the edit-mode pre-draw listener call setText only once, on the first draw of the seek
     * bar.
     */
    private boolean isFirst = true;//首次绘制
    /**
     * True only while initData restores an edit record. While it is set, the checkbox and seek-bar
     * callbacks skip their side effects: they do not open the time selector, reset progress or
     * rewrite the count text.
     */
    private boolean mIsEditFirstEnter;

    private int mFlag;//1  添加    2 修改
    private static final String TAG = AddEditPwdActivity.class
            .getSimpleName();
    /**
     * The lock being configured, read from LockListActivity.sMItem; its LockCode and IdCode go
     * into every request and every local key.
     */
    private LockList.Item mItem;
    /**
     * The existing authorization being edited; it is null in add mode, so only the mFlag == 2
     * paths read it.
     */
    private AuthList.Auth mAuth;

    TimeSelector mTimeSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_pwd);
        initView();
        initData();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initView() {

        Log.e("FunctionItemActivity", "initView_start");
        mNumberLinear = (LinearLayout) findView(R.id.add_edit_pwd_number_linear);
        mTimeLinear = (LinearLayout) findView(R.id.add_edit_pwd_time_linear);
        mBackButton = (ImageButton) findView(R.id.add_edit_pwd_back);
        mTitle = (TextView) findView(R.id.add_edit_pwd_title);
        mSaveButton = (Button) findView(R.id.add_edit_pwd_save);
        mTimeLimitCheck = (CheckBox) findView(R.id.add_edit_pwd_time_check);
        mOverTimeText = (TextView) findView(R.id.add_edit_pwd_over_time);
        mNumberLimitCheck = (CheckBox) findView(R.id.add_edit_pwd_number_check);
        mNumberSeek = (SeekBar) findView(R.id.add_edit_pwd_number_seek);
        mNumberText = (TextView) findView(R.id.add_edit_pwd_number);
        mManagerPwdEdit = (EditText) findView(R.id.add_edit_pwd_manager_pwd);
        mOldPwdEdit = (EditText) findView(R.id.add_edit_pwd_old_pwd);
        mNewPwdEdit = (EditText) findView(R.id.add_edit_pwd_new_pwd);
        mVerifyPwdEdit = (EditText) findView(R.id.add_edit_pwd_verify);
        mBackButton.setOnClickListener(this);
        mSaveButton.setOnClickListener(this);
        mOverTimeText.setOnClickListener(this);
        mTimeLimitCheck.setOnCheckedChangeListener(this);
        mNumberLimitCheck.setOnCheckedChangeListener(this);
        mNumberSeek.setOnSeekBarChangeListener(this);
        // The picker offers times from the current minute up to a fixed upper bound. The chosen
        // time is written into mOverTimeText as "yyyy-MM-dd HH:mm", the format onClick later
        // parses for ExpireTime.
        mTimeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                mOverTimeText.setText(time);
            }
        }, DateTimeUtil.getDateTime(new Date(), "yyyy-MM-dd HH:mm"), "2099-01-01 00:00");

        Log.e("FunctionItemActivity", "initView_end");
    }

    /**
     * Receives HttpTask results for the remote mode. msg.obj is the raw JSON reply, and an empty
     * reply is reported before msg.what is examined. The progress dialog is dismissed first, so it
     * closes on every outcome.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            dismissDialog();
            Gson gson = new Gson();
            ResultData result = null;
            if (StringUtils.isEmpty(json)) {
                ToastUtil.showLong(AddEditPwdActivity.this,
                        getResources().getString(R.string.exception));
                return;
            }
            switch (msg.what) {
                case ADD_HANDLE:
                    try {
                        // A parse failure is only logged; it leaves result null, which is reported
                        // below as a server exception.
                        result = gson.fromJson(json, new TypeToken<ResultData>() {}.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (result == null) {
                        ToastUtil.showShort(AddEditPwdActivity.this,
                                getResources().getString(R.string.server_exception));
                        return;
                    }
                    // Success is the literal string "true" in the ok field. Any other value shows
                    // the server message, and nothing at all when that message is empty, and the
                    // screen stays open so the user can retry.
                    if (!result.getOk().equals("true")) {
                        if (!TextUtils.isEmpty(result.getMsg())) {
                            ToastUtil.showShort(AddEditPwdActivity.this,
                                    result.getMsg());
                        }
                    } else {
                        ToastUtil.showLong(AddEditPwdActivity.this,
                                getResources().getString(R.string.smart_lock_add_success));
                        // Tells the password list screen to reload before this screen closes.
                        NotifyRefresh.notify(ModifyNormalPwdActivity.class);
                        finish();
                    }
                    break;
                case MODIFY_HANDLE:
                    try {
                        result = gson.fromJson(json, new TypeToken<ResultData>() {}.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (result == null) {
                        ToastUtil.showShort(AddEditPwdActivity.this,
                                getResources().getString(R.string.server_exception));
                        return;
                    }
                    if (!result.getOk().equals("true")) {
                        if (!TextUtils.isEmpty(result.getMsg())) {
                            ToastUtil.showShort(AddEditPwdActivity.this,
                                    result.getMsg());
                        }
                    } else {
                        ToastUtil.showLong(AddEditPwdActivity.this,
                                getResources().getString(R.string.smart_lock_modify_success));
                        // A modify also refreshes FunctionItemActivity, which the add path leaves
                        // alone.
                        NotifyRefresh.notify(ModifyNormalPwdActivity.class);
                        NotifyRefresh.notify(FunctionItemActivity.class);
                        finish();
                    }
                    break;
            }

        }
    };


    private void initData() {
        mItem = LockListActivity.sMItem;
        // The mode comes from the intent flags, not an extra. Only the value 1 means add, so any
        // other flag value opens the edit layout and requires the "AuthList" extra.
        mFlag = getIntent().getFlags();
        if (mFlag == 1) {//添加
            mNumberSeek.setEnabled(false);
            mOldPwdEdit.setVisibility(View.GONE);
            mTitle.setText(getResources().getString(R.string.smart_lock_add_pwd));
            // Both limit flags are still false here, so setText(0) shows the "limitless" text
            // rather than bumping the seek bar to 1.
            setText(0);
        } else {//修改
            // Set before any setChecked or setProgress call below, so that the listeners they fire
            // keep the restored values.
            mIsEditFirstEnter = true;
            mTitle.setText(getResources().getString(R.string.smart_lock_edit_pwd));
            mAuth = (AuthList.Auth) getIntent().getSerializableExtra("AuthList");

            final int number;
            // Limits must be a decimal string, because it is parsed as-is. The same number is
            // shown, used as the seek progress and compared again on save.
            number = Integer.parseInt(mAuth.Limits);
            mNumberText.setText(String.valueOf(number));
            // The text is set again on the first draw because onProgressChanged is muted during
            // setup. At that point mIsEditFirstEnter is already false, so setText(number) applies
            // the normal rules.
            mNumberSeek.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            if (isFirst) {
                                isFirst = false;
                                setText(number);
                            }
                            return true;
                        }

                    });
            //03限次，02限时，其余为限次且限时
            if(mAuth.AuthType.equals("3")||mAuth.AuthType.equals("03")){
                // Count-only record: the time option is locked and greyed, so the user can only
                // change the count.
                mNumberLimitCheck.setChecked(true);
                mNumberSeek.setProgress(number);
                mNumberSeek.setEnabled(true);
                mTimeLimitCheck.setEnabled(false);
                mTimeLinear.setBackgroundColor(getResources().getColor(R.color.gray_100));
            }else if(mAuth.AuthType.equals("2")||mAuth.AuthType.equals("02")){
                // Time-only record: the count option is locked and greyed, and the stored expiry
                // is shown reformatted for display.
                mTimeLimitCheck.setChecked(true);
                mNumberSeek.setEnabled(false);
                mOverTimeText.setText(DateTimeUtil.getTimeFormServertime(mAuth.ExpireTime, "yyyy-MM-dd HH:mm:ss"));
                mNumberLimitCheck.setEnabled(false);
                mNumberLinear.setBackgroundColor(getResources().getColor(R.color.gray_100));

            }
            else{
                // Any other AuthType is treated as both limits, so both boxes are checked and both
                // values are restored.
                mNumberLimitCheck.setChecked(true);
                mTimeLimitCheck.setChecked(true);
                mNumberSeek.setProgress(number);
                mOverTimeText.setText(DateTimeUtil.getTimeFormServertime(mAuth.ExpireTime, "yyyy-MM-dd HH:mm:ss"));
            }
            mIsEditFirstEnter = false;
        }
        // Gateway replies arrive by EventBus only in local mode. onDestroy unregisters under the
        // same condition, so the two checks must stay paired.
        if (!Globals.isRemote) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_edit_pwd_back:
                finish();
                break;
            case R.id.add_edit_pwd_save:
                //保存数据
                String endtime=mOverTimeText.getText().toString();
                // Holds either a decimal count or the localized "limitless" string written by
                // setText; both forms are handled below.
                String number=mNumberText.getText().toString();

                String managerPwd=mManagerPwdEdit.getText().toString();
                String newPwd=mNewPwdEdit.getText().toString();
                String verifyPwd=mVerifyPwdEdit.getText().toString();
                String oldPwd=mOldPwdEdit.getText().toString();

                // Checks run in a fixed order and stop at the first failure, so the user sees one
                // toast at a time. Both new and confirm passwords must be present, at least 4
                // characters long and equal.
                if(StringUtils.isEmpty(newPwd)){
                    ToastUtil.showLong(this,getResources().getString(R.string.smart_lock_enter_new_pwd));
                    return;
                }

                if(StringUtils.isEmpty(verifyPwd)){
                    ToastUtil.showLong(this,getResources().getString(R.string.smart_lock_enter_pwd_confirm));
                    return;
                }

                if (newPwd.length() < 4) {
                    ToastUtil.showLong(this,getResources().getString(R.string.smart_lock_min_pwd_length));
                    return;
                }
                if (verifyPwd.length() < 4) {
                    ToastUtil.showLong(this,getResources().getString(R.string.smart_lock_min_pwd_length));
                    return;
                }
                if(!newPwd.equals(verifyPwd)){
                    ToastUtil.showLong(this,getResources().getString(R.string.smart_lock_pwd_disaccord));
                    return;
                }

                // At least one limit must be active; a password with neither limit is never sent.
                if(!isTimeLimit&&!isNumberLimit){
                    ToastUtil.showLong(this,getResources().getString(R.string.smart_lock_time_or_number));
                    return;
                }
                if(isTimeLimit&&StringUtils.isEmpty(endtime)){
                    ToastUtil.showLong(this,getResources().getString(R.string.smart_lock_select_time));
                    return;
                }

                // In add mode the manager password is required. In edit mode it may be left empty,
                // but when it is given it must also have at least 4 characters.
                if(mFlag!=2&&StringUtils.isEmpty(managerPwd)){
                    ToastUtil.showLong(this,getResources().getString(R.string.smart_lock_enter_manager_pwd));
                    return;
                }
                if (!StringUtils.isEmpty(managerPwd)&&managerPwd.length() < 4) {
                    ToastUtil.showLong(this,getResources().getString(R.string.smart_lock_min_pwd_length));
                    return;
                }

                // In edit mode the manager password is required only when the expiry or the count
                // changed. For example, with a stored Limits of "5" and an unchanged seek bar,
                // new_number is 5; if the expiry text also matches, the manager password may stay
                // empty.
                if(mFlag==2){
                    String old_time = "";
                    String old_number = "";
                    if(mAuth.ExpireTime!=null){
                        old_time = DateTimeUtil.getTimeFormServertime(mAuth.ExpireTime, "yyyy-MM-dd HH:mm:ss");
                    }
                    if(mAuth.Limits!=null){
                        old_number = mAuth.Limits;
                    }
                    // The "limitless" text counts as 0, the same value that is sent as Limits when
                    // there is no count limit.
                    int new_number = number.equals(getResources().getString(R.string.limitless)) ? 0 : Integer.parseInt(number);
                    if(!(old_time.equals(endtime)&&Integer.parseInt(old_number)==new_number)){
                        if(StringUtils.isEmpty(managerPwd)){//需要验证管理员密码
                            ToastUtil.showLong(this,getResources().getString(R.string.smart_lock_manager_pwd_no_null));
                            return;
                        }
                    }
                }

                // An edit needs either the manager password or the old password; modifyAuthLocate
                // later puts the old one in the manager slot when the manager field is empty.
                if(mFlag==2){
                    if(StringUtils.isEmpty(managerPwd)&&StringUtils.isEmpty(oldPwd)){
                        ToastUtil.showLong(this,getResources().getString(R.string.smart_lock_manager_old_pwd));
                        return;
                    }
                }
                //远程模式用单位数字，本地模式用两位
                String authType;

                // Example: count only gives "3" in remote mode and "03" in local mode; time only
                // gives "2" or "02"; both give "4" or "04". getAuthDescribe matches only the
                // two-digit forms, which only the local path uses.
                if (isNumberLimit && !isTimeLimit) {//限次
                    authType = Globals.isRemote ? "3" : "03";
                } else if (!isNumberLimit && isTimeLimit) {//限时
                    authType = Globals.isRemote ? "2" : "02";
                } else {//限次且限时
                    authType = Globals.isRemote ? "4" : "04";
                }

                // One JSON object feeds all four senders. The local senders read its keys back by
                // name, so the key names and value types (Limits as Integer, the rest as String)
                // must stay as they are.
                JSONObject json = new JSONObject();
                try {
                    json.put("LockCode", mItem.LockCode);
                    json.put("AuthType", authType);
                    // Passwords are never sent as typed; each one goes through MD5Helper.Encrypt5
                    // first, and the local path places those results straight into the hex
                    // payload.
                    json.put("Password",  MD5Helper.Encrypt5(newPwd));
                    if (isTimeLimit) {
                        // Converts the picker text from "yyyy-MM-dd HH:mm" into a timestamp with
                        // seconds, a seven-digit fraction and a zone offset. Without a time limit
                        // an empty string is sent.
                        json.put("ExpireTime",DateTimeUtil.getDateTime(DateTimeUtil.getDateByString(mOverTimeText.getText().toString(), "yyyy-MM-dd HH:mm"),"yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZZZZZ"));
                    } else {
                        json.put("ExpireTime","");
                    }
                    // 0 is sent both when the count limit is off and when the bar shows
                    // "limitless".
                    if (isNumberLimit&&!number.equals(getResources().getString(R.string.limitless))) {
                        json.put("Limits",Integer.parseInt(number));
                    } else {
                        json.put("Limits",0);
                    }
                    // Empty strings, not absent keys, mark a missing admin or old password.
                    // modifyAuthLocate relies on this when it checks AdminPwd for emptiness.
                    if(!StringUtils.isEmpty(managerPwd)){
                        json.put("AdminPwd", MD5Helper.Encrypt5(managerPwd));
                    }
                    else{
                        json.put("AdminPwd","");
                    }

                    if(!StringUtils.isEmpty(oldPwd)){
                        json.put("OldPwd",  MD5Helper.Encrypt5(oldPwd));
                    }
                    else{
                        json.put("OldPwd","");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Four routes: the mode (add or edit) and Globals.isRemote together pick HTTP or
                // the socket, and each route is paired with its own reply handler.
                if (mFlag == 1) {
                    if (Globals.isRemote) {
                        addAuthRemote(json);
                    } else {
                        addAuthLocate(json);
                    }
                } else {
                    if (Globals.isRemote) {
                        modifyAuthRemote(json);
                    } else {
                        modifyAuthLocate(json);
                    }
                }
                break;

            case R.id.add_edit_pwd_over_time://设置失效时间
                // The expiry text opens the picker only while the time limit is on; otherwise a
                // tap does nothing.
                if (!isTimeLimit) {
                    return;
                }
                mTimeSelector.show();
                break;

        }
    }


    private void debugaddAuthRemote()
    {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View layout = LayoutInflater.from(this).inflate(R.layout.debug_auth, null);
        alertDialog.setView(layout);
        alertDialog.show();

        Button sure =  (Button) layout.findViewById(R.id.debug_auth_sure);
        Button cancel =  (Button) layout.findViewById(R.id.debug_auth_cancel);
        final  EditText  edit = (EditText) layout.findViewById(R.id.debug_auth_pwd);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

                String pwd = edit.getText().toString();
                showDialog(getResources().getString(R.string.smart_lock_adding_pwd));
                pwd = pwd.replaceAll(" ", "");
                while (pwd.length() < 6 * 8) {
                    pwd += "0";
                }
                String encryptResult = null;
                try {
                    encryptResult = AESUtil.encrypt(HexUtil.HexString2Bytes("C6" + mItem.LockCode + pwd),
                            HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mItem.IdCode) + "000000000000000000000000"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String cmd = "F0F1F2F3" + "0621" + "07" + "01" + HexUtil.string2HexString(mItem.IdCode) + "000030"
                        + encryptResult + "F4F5F6F7";
                SocketService.sendOnceCommand(HexUtil.HexString2Bytes(cmd));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
            }
        });


    }



    /**
     * Shows the progress dialog, then posts the JSON to AddLockAuth. The reply comes back to
     * mHandler as ADD_HANDLE, which dismisses the dialog.
     */
    private void addAuthRemote(JSONObject json) {
        showDialog(getResources().getString(R.string.smart_lock_adding_pwd));
        String url = HTTPConstant.USER_HOST + "api/Lock/AddLockAuth";
        HttpParameter parameter = new HttpParameter(mHandler, url, json.toString(), ADD_HANDLE,
                1);
        new HttpTask(parameter).execute();

    }

    /**
     * Same as addAuthRemote, but it calls SetLockAuth and its reply is handled as MODIFY_HANDLE.
     */
    private void modifyAuthRemote(JSONObject json) {
        showDialog(getResources().getString(R.string.smart_lock_modifying_pwd));
        String url = HTTPConstant.USER_HOST + "api/Lock/SetLockAuth";
        HttpParameter parameter = new HttpParameter(mHandler, url, json.toString(),
                MODIFY_HANDLE, 1);
        new HttpTask(parameter).execute();
    }


    private void addAuthLocate(JSONObject json) {
        showDialog(getResources().getString(R.string.smart_lock_adding_pwd));
        String adminpwd = null;// 管理员密码
        String newpwd = null; // 新密码
        int limitcount = 0; // 限制次数
        String authType = null;
        String durationtime = null; // 限制时间
        try {
            // Reads back the values onClick stored. A missing key is only logged, and the field
            // keeps its default value.
            limitcount = (Integer) json.get("Limits");
            authType = (String) json.get("AuthType");
            durationtime = (String) json.get("ExpireTime");
            adminpwd = (String) json.get("AdminPwd");
            newpwd = (String) json.get("Password");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The descriptor holds the count and the expiry in the fixed-width form getAuthDescribe
        // builds.
        String authTimes = getAuthDescribe(limitcount, authType, durationtime);//授权参数
        String encryptResult = null;
        try {
            // The payload is one hex string in this order: "C6", the lock code, the auth type, the
            // descriptor, the admin password hash and the new password hash. It is encrypted with
            // a key derived from the lock's IdCode and extended with a fixed run of zero hex
            // digits.
            encryptResult = AESUtil.encrypt(
                    HexUtil.HexString2Bytes("C6" + mItem.LockCode + authType + authTimes + adminpwd + newpwd),
                    HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mItem.IdCode)
                            + "000000000000000000000000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The frame has a fixed header, the IdCode as hex, the encrypted payload and a fixed
        // trailer. onMainToggleEvent finds the reply between the same start and end markers.
        String cmd = "F0F1F2F3" + "0621" + "07" + "01" + HexUtil.string2HexString(mItem.IdCode) + "000030"
                + encryptResult + "F4F5F6F7";
        SocketService.sendOnceCommand(HexUtil.HexString2Bytes(cmd));
    }

    /**
     * Works like addAuthLocate but begins with "C8" and uses a different field order: lock code,
     * new password, admin password, auth type, then descriptor. Each order is separate, so keep
     * the two orders apart.
     */
    private void modifyAuthLocate(JSONObject json) {
        showDialog(getResources().getString(R.string.smart_lock_modifying_pwd));
        String adminPwd = null; // 管理密码
        int limitcount = 0; // 限制次数
        String authType = null;
        String durationtime = null; // 限制时间
        String rawPwd = null; // 原密码
        String newPwd = null; // 加密后的密码
        try {
            limitcount = (Integer) json.get("Limits");
            authType = (String) json.get("AuthType");
            durationtime = (String) json.get("ExpireTime");
            newPwd = (String) json.get("Password");
            rawPwd = (String) json.get("OldPwd");
            adminPwd = (String) json.get("AdminPwd");
            // When no manager password was entered, the old password's hash takes its slot, so the
            // frame always carries one credential; onClick has already made sure at least one was
            // given.
            if(StringUtils.isEmpty(adminPwd)){
                adminPwd=rawPwd;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            adminPwd = rawPwd;
        }
        String authDescribe = getAuthDescribe(limitcount, authType, durationtime);//授权参数
        String encryptResult = null;
        try {
            encryptResult = AESUtil.encrypt(
                    HexUtil.HexString2Bytes("C8" + mItem.LockCode + newPwd + adminPwd + authType + authDescribe),
                    HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mItem.IdCode) + "000000000000000000000000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String cmd = "F0F1F2F3" + "0621" + "07" + "01" + HexUtil.string2HexString(mItem.IdCode) + "000030"
                + encryptResult + "F4F5F6F7";
        SocketService.sendOnceCommand(HexUtil.HexString2Bytes(cmd));
    }

    /**
     * 获取授权参数
     */
    private String getAuthDescribe(int limitcount, String authType, String durationTime) {
        // Builds the descriptor from the two-digit auth type. "02" gives "00" plus the expiry as
        // yyMMddHHmm. "03" gives the count plus ten zeros. Any other type gives the count plus the
        // expiry. So with a two-character count, each descriptor is twelve characters long.
        String authDescribe = "";
        // The count is turned into a two-character string with algorismToHEXString; the time-only
        // branch ignores it and writes "00" instead.
        String limitcount_str = StringUtils.algorismToHEXString(limitcount, 2);//限制次数
        String limittime_str = null;//限制时间
        if (authType.equals("01")) {
            authDescribe = null;
        } else if (authType.equals("02")) {
            limittime_str = DateTimeUtil.getTimeFormServertime(durationTime, "yyMMddHHmm");
            authDescribe = "00" + limittime_str;
        } else if (authType.equals("03")) {
            authDescribe = limitcount_str + "0000000000";
        } else {
            limittime_str = DateTimeUtil.getTimeFormServertime(durationTime, "yyMMddHHmm");
            authDescribe = limitcount_str + limittime_str;
        }
        return authDescribe;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.add_edit_pwd_number_check://限次

                // Checking enables the seek bar. In edit setup the method returns here, so
                // restored values are left untouched.
                if (isChecked) {
                    isNumberLimit = true;
                    mNumberSeek.setClickable(true);
                    mNumberSeek.setEnabled(true);

                    if (mIsEditFirstEnter) return;

                } else {
                    isNumberLimit = false;
                    mNumberSeek.setClickable(false);
                    mNumberSeek.setEnabled(false);
                    if (mIsEditFirstEnter) return;

                    // Unchecking resets the progress to 0, which shows "limitless" through
                    // onProgressChanged and setText; no "0" count is left behind once the limit is
                    // off.
                    mNumberSeek.setProgress(0);

                }
                break;
            case R.id.add_edit_pwd_time_check://限时
                if (isChecked) {
                    isTimeLimit = true;
                    if (mIsEditFirstEnter) return;
                    // Checking the time limit opens the picker right away; unchecking clears the
                    // chosen time, so the empty-time check in onClick cannot pass on a stale
                    // value.
                    mTimeSelector.show();
                } else {
                    isTimeLimit = false;
                    mOverTimeText.setText("");
                }
                // Turning the time limit on while a count limit with progress 0 is active moves
                // the bar to 1, because both limits together require a count of at least 1.
                if(isTimeLimit&&isNumberLimit){
                    int numberProgress=mNumberSeek.getProgress();
                    if(numberProgress==0){
                        mNumberSeek.setProgress(1);
                    }
                }

                break;
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Muted during edit setup; afterwards every progress change, from the user or from code,
        // goes through setText.
        if (mIsEditFirstEnter) return;
        setText(progress);
    }

    /**
     * Shows the count for a progress value. Example: progress 0 with both limits on calls
     * setProgress(1), which comes back through onProgressChanged and shows "1". Progress 0
     * otherwise shows "limitless", and 7 shows "7".
     */
    private void setText(int progress) {
        if (progress == 0) {//初始进入页面时 不限次不限时 则次数设置为0。 这里是为了保证必定限制时间或者限制次数

            if (isNumberLimit&&isTimeLimit) {//限次且限时时 次数若为0 自动变为1
                mNumberSeek.setProgress(1);
            } else {
                mNumberText.setText(getResources().getString(R.string.limitless));
            }
        } else {
            mNumberText.setText(String.valueOf(progress));
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }


    /**
     * 设置view的宽度，高度按图片比例改变
     *
     * @param context          上下文
     * @param v                需要更改比例的view
     * @param resId            图片资源 id
     * @param ratioWidthScreen view的宽度
     */
    public void setViewSizeRatio(Context context, View v, int resId, int ratioWidthScreen) {

        LinearLayout.LayoutParams llSearch = (LinearLayout.LayoutParams) v.getLayoutParams();
        BitmapFactory.Options op = new BitmapFactory.Options();

// inJustDecodeBounds如果设置为true,仅仅返回图片实际的宽和高,宽和高是赋值给opts.outWidth,opts.outHeight;

        op.inJustDecodeBounds = true;

//    设置之后这张图片在内存中不会存在,但实际上已经读取了outwidth,outhight
        BitmapFactory.decodeResource(context.getResources(), resId, op); //获取尺寸信息

        int widthOut = op.outWidth;  // 获得图片的实际的宽和高
        int heightOut = op.outHeight;
        llSearch.width = ratioWidthScreen;
        // The height keeps the image's aspect ratio. For example, a 400×200 image with
        // ratioWidthScreen 800 gives a height of 200 × 800 / 400 = 400.
        llSearch.height = heightOut * llSearch.width / widthOut;

        v.setLayoutParams(llSearch);

        op.inJustDecodeBounds = false;
    }

    /**
     * Runs on the main thread for every EventBus event, but it acts only on the "GW_DATA" flag and
     * only while the activity is registered, which is in local mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainToggleEvent(EventBusEvent event) {
        if (event.getFlag().equals("GW_DATA")) {
            String msg = event.getMsg();
            // Keeps only the text between the start and end markers. The two characters at offsets
            // 2–4 are the command, and the command value "06" is ignored.
            try {
                // f0f1f2f30621046fc8
                msg = msg.substring(msg.indexOf("F0F1F2F3") + 8,
                        msg.indexOf("F4F5F6F7"));
                String cmd = msg.substring(2, 4);

                //判断网关收到的命令是不是本地的数据命令
                if (cmd.equals("06")) {
                    return;
                }

                // The encrypted part starts at character 46 of the framed text and is decrypted
                // with the same IdCode-derived key used for sending.
                String dev_data = msg.substring(46, msg.length());

                //解密
                dev_data = AESUtil.decrypt1(dev_data,
                        HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mItem.IdCode)
                                + "000000000000000000000000"));
                // The first two decrypted characters pick the reply kind, matched against the "C6"
                // and "C8" codes that addAuthLocate and modifyAuthLocate send.
                String datacate = dev_data.substring(0, 2);
                ToastUtil.showLog("onResponse", "dev_data==" + dev_data);
                // Only the "21" command closes the progress dialog; other commands leave it open.
                if (cmd.equals("21")) {// 穿透版
                    dismissDialog();
                    //C6,添加用户密码;
                    if (datacate.equals("C6")) {
                        // The result sits at characters 18–20 of the decrypted data, and "01"
                        // means success. On failure a password error is shown and the screen stays
                        // open.
                        String addpwd_result = dev_data.substring(18, 20);
                        if (addpwd_result.equals("01")) {
                            ToastUtil.showLong(this,
                                    getResources().getString(R.string.smart_lock_add_success));
                            NotifyRefresh.notify(ModifyNormalPwdActivity.class);
                            finish();
                        } else {
                            ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_pwd_error));
                        }
                    }
                    //C8,修改用户密码;
                    else if (datacate.equals("C8")) {
                        String modifypwd_result = dev_data.substring(18, 20);
                        if (modifypwd_result.equals("01")) {
                            ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_modify_success));
                            NotifyRefresh.notify(ModifyNormalPwdActivity.class);
                            finish();
                        } else {
                            ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_pwd_error));
                        }
                        // For "C8" this refresh runs on both success and failure, unlike the list
                        // refresh, which runs only on success.
                        NotifyRefresh.notify(FunctionItemActivity.class);
                    }
                }
            } catch (Exception e) {
                // Any parse or decrypt failure closes the dialog and only logs the error; no toast
                // is shown to the user.
                e.getStackTrace();
                dismissDialog();
                ToastUtil.showLog(this.getClass().toString(), "异常");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in initData, so unregister runs only in local mode, the same
        // mode that registered.
        if (!Globals.isRemote) {
            EventBus.getDefault().unregister(this);
        }
    }
}
