/*
 * Creates a new lock password, or edits an existing one, with an optional expiry time, an optional
 * use-count limit, or both. initData fills the form: it is empty for add and comes from the
 * AuthList.Auth extra for edit. The checkbox and seek bar listeners keep isTimeLimit,
 * isNumberLimit and the count label in step, and the save click checks the input and builds one
 * JSONObject. That object is either posted to the server, with the reply coming back through
 * mHandler, or turned into an AES-encrypted frame sent over SocketService, with the reply coming
 * back as an EventBus GW_DATA event. Both success paths show a toast, notify other screens to
 * refresh and finish the activity.
 */
package com.alrevo.smarthome.cigar.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.alrevo.smarthome.cigar.bean.LockList;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.cigar.utils.Globals;
import com.alrevo.smarthome.cigar.utils.KeyUtil;
import com.alrevo.smarthome.cigar.utils.NotifyRefresh;
import com.alrevo.smarthome.cigar.utils.ServerUtil;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.AESUtil;
import com.alrevo.smarthome.utils.DateTimeUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.Date;

import org.feezu.liuli.timeselector.TimeSelector;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AddEditPwdActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Passed as the request code to HttpParameter and returned as msg.what in mHandler, which uses
     * it to choose how the reply is reported.
     */
    private static final int ADD_HANDLE = 1;
    private static final int MODIFY_HANDLE = 2;
    private ImageButton mBackButton;
    private Button mSaveButton;
    private TextView mTitle;
    private TextView mOverTimeText;
    private CheckBox mTimeLimitCheck;
    private CheckBox mNumberLimitCheck;
    private LinearLayout mNumberLinear;
    private LinearLayout mTimeLinear;
    private SeekBar mNumberSeek;
    private TextView mNumberText;
    private EditText mManagerPwdEdit;
    private EditText mOldPwdEdit;
    private EditText mNewPwdEdit;
    private EditText mVerifyPwdEdit;

    private LockList.Item mItem;
    private AuthList.Auth mAuth;
    private boolean isBinded;
    /**
     * Taken from the launching Intent's flags: 1 opens the add form and any other value opens the
     * edit form, though some save checks test for 2 explicitly.
     */
    private int mFlag;
    /**
     * Lets the pre-draw listener set the count label only on the first draw, even though the
     * listener stays attached.
     */
    private boolean isFirst = true;
    /**
     * Mirror the two checkboxes; they are set only in onCheckedChanged and read by the save
     * checks, the time label click and setText.
     */
    private boolean isNumberLimit;
    private boolean isTimeLimit;
    private final int maxProgress = 250;
    /**
     * True only while initData prefills the edit form, so the callbacks fired by its setChecked
     * and setProgress calls don't open the time picker, reset the seek bar or overwrite the count
     * label.
     */
    private boolean mIsEditFirstEnter;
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
        // The picker writes the chosen time straight into mOverTimeText, which the save handler
        // later reads and parses with the pattern yyyy-MM-dd HH:mm; the selectable range starts at
        // the current minute.
        mTimeSelector = new TimeSelector(AddEditPwdActivity.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                mOverTimeText.setText(time);
            }
        }, DateTimeUtil.getDateTime(new Date(), "yyyy-MM-dd HH:mm"), "2099-01-01 00:00");
        Log.e("FunctionItemActivity", "initView_end");
    }

    private void initData() {
        // The lock comes from a static field of LockListActivity, so that field must be set before
        // this screen opens; its LockCode and IdCode feed every request and the AES key.
        mItem = LockListActivity.sMItem;
        mFlag = getIntent().getFlags();
        // Add mode: the seek bar stays disabled until the count checkbox is checked, the
        // old-password field is hidden, and setText(0) shows the limitless label.
        if(mFlag == 1) {
            mNumberSeek.setEnabled(false);
            mOldPwdEdit.setVisibility(View.GONE);
            mTitle.setText(getResources().getString(R.string.smart_lock_add_pwd));
            setText(0);
        } else {
            mIsEditFirstEnter = true;
            mTitle.setText(getResources().getString(R.string.smart_lock_edit_pwd));
            mAuth = (AuthList.Auth) getIntent().getSerializableExtra("AuthList");
            // Limits arrives as a string and must parse as an integer for the edit form to open.
            final int number = Integer.parseInt(mAuth.Limits);
            mNumberText.setText(String.valueOf(number));
            // The label is set again through setText on the first draw, after layout; isFirst
            // keeps this to one call.
            mNumberSeek.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (isFirst) {
                        isFirst = false;
                        setText(number);
                    }
                    return true;
                }
            });
            // AuthType is accepted both in the one-digit form sent remotely and in the two-digit
            // form sent locally. A count-only password disables the time checkbox and greys its
            // row, a time-only password does the reverse, and any other type checks both boxes.
            if(mAuth.AuthType.equals("3") || mAuth.AuthType.equals("03")) {
                mNumberLimitCheck.setChecked(true);
                mNumberSeek.setProgress(number);
                mNumberSeek.setEnabled(true);
                mTimeLimitCheck.setEnabled(false);
                mTimeLinear.setBackgroundColor(getResources().getColor(R.color.gray_100));
            } else if(mAuth.AuthType.equals("2") || mAuth.AuthType.equals("02")) {
                mTimeLimitCheck.setChecked(true);
                mNumberSeek.setEnabled(false);
                // The stored server time is shown in yyyy-MM-dd HH:mm:ss form, and onClick formats
                // ExpireTime the same way to detect whether the user changed it.
                mOverTimeText.setText(DateTimeUtil.getTimeFormServertime(mAuth.ExpireTime, "yyyy-MM-dd HH:mm:ss"));
                mNumberLimitCheck.setEnabled(false);
                mNumberLinear.setBackgroundColor(getResources().getColor(R.color.gray_100));
            } else {
                mNumberLimitCheck.setChecked(true);
                mTimeLimitCheck.setChecked(true);
                mNumberSeek.setProgress(number);
                mOverTimeText.setText(DateTimeUtil.getTimeFormServertime(mAuth.ExpireTime, "yyyy-MM-dd HH:mm:ss"));
            }
            mIsEditFirstEnter = false;
        }

        // Only the local path waits for socket replies, so both the subscription here and its
        // removal in onDestroy depend on the same Globals.isRemote test.
        if(!Globals.isRemote) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 接受SocketService发来的数据，刷新UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainToggleEvent(EventBusEvent event) {
        // Reply frames are cut between the F0F1F2F3 and F4F5F6F7 markers, which the send methods
        // also wrap around their frames. In the payload, characters 2 to 4 hold the command code:
        // frames with 06 are ignored and only 21 is acted on.
        if(event.getFlag().equals("GW_DATA")) {
            String content = event.getMsg();
            try {
                String devData = content.substring(content.indexOf("F0F1F2F3") + 8,
                        content.indexOf("F4F5F6F7"));
                String commandCode = devData.substring(2, 4);
                if (commandCode.equals("06")) {
                    return;
                }
                String length = devData.substring(4, 6);
                String cigarSn = devData.substring(8, 40);
                String cigarCode = devData.substring(44, 46);
                // Everything from character 46 on is AES-decrypted with the same key the send
                // methods use. Its first two characters tell which request is answered, C6 for add
                // and C8 for modify, and characters 18 to 20 hold the result, where 01 counts as
                // success.
                devData = devData.substring(46, devData.length());
                devData = AESUtil.decrypt1(devData, HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mItem.IdCode) + "000000000000000000000000"));
                String dataCode = devData.substring(0, 2);
                ToastUtil.showLog("onResponse", "dev_data==" + devData);
                if (commandCode.equals("21")) {
                    // Any 21 reply closes the progress dialog, even one whose data code is neither
                    // C6 nor C8.
                    dismissDialog();
                    if (dataCode.equals("C6")) {
                        String result = devData.substring(18, 20);
                        if (result.equals("01")) {
                            ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_add_success));
                            NotifyRefresh.notify(ModifyNormalPwdActivity.class);
                            finish();
                        } else {
                            ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_pwd_error));
                        }
                    } else if (dataCode.equals("C8")) {
                        String result = devData.substring(18, 20);
                        if (result.equals("01")) {
                            ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_modify_success));
                            NotifyRefresh.notify(ModifyNormalPwdActivity.class);
                            finish();
                        } else {
                            ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_pwd_error));
                        }
                        // The function screen is refreshed after every modify reply, whether it
                        // succeeded or not.
                        NotifyRefresh.notify(FunctionItemActivity.class);
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
                dismissDialog();
                ToastUtil.showLog(getClass().toString(), "异常");
            }
        }
    }

    /**
     * Receives the HTTP reply as a string in msg.obj from HttpTask. The dialog is closed first so
     * it closes on every outcome, including an empty reply.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String content = (String) msg.obj;
            dismissDialog();
            if (StringUtils.isEmpty(content)) {
                ToastUtil.showLong(AddEditPwdActivity.this, getResources().getString(R.string.exception));
                return;
            }
            switch (msg.what) {
                case ADD_HANDLE:
                    Gson gson1 = new Gson();
                    Type type1 = new TypeToken<ResultData>() {
                    }.getType();
                    ResultData data1 = gson1.fromJson(content, type1);
                    // When isReturnNormal reports false, nothing more is shown here and the screen
                    // stays open.
                    if (!ServerUtil.isReturnNormal(AddEditPwdActivity.this, data1.getOk(), data1.getMsg(), "true")) {
                        return;
                    }
                    // Success needs ok to be exactly the string true; otherwise the server's msg
                    // is shown and the form stays open for another try.
                    if (data1.getOk().equals("true")) {
                        ToastUtil.showLong(AddEditPwdActivity.this, getResources().getString(R.string.smart_lock_add_success));
                        NotifyRefresh.notify(ModifyNormalPwdActivity.class);
                        finish();
                    } else {
                        ToastUtil.showLong(AddEditPwdActivity.this, data1.getMsg());
                    }
                    break;

                case MODIFY_HANDLE:
                    Gson gson2 = new Gson();
                    Type type2 = new TypeToken<ResultData>() {
                    }.getType();
                    ResultData data2 = gson2.fromJson(content, type2);
                    if (!ServerUtil.isReturnNormal(AddEditPwdActivity.this, data2.getOk(), data2.getMsg(), "true")) {
                        return;
                    }
                    if (data2.getOk().equals("true")) {
                        ToastUtil.showLong(AddEditPwdActivity.this, getResources().getString(R.string.smart_lock_modify_success));
                        NotifyRefresh.notify(ModifyNormalPwdActivity.class);
                        finish();
                    } else {
                        ToastUtil.showLong(AddEditPwdActivity.this, data2.getMsg());
                    }
                    // As on the socket path, the function screen is refreshed after every modify
                    // reply.
                    NotifyRefresh.notify(FunctionItemActivity.class);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_edit_pwd_back:
                finish();
                break;
            case R.id.add_edit_pwd_over_time:
                // The time label opens the picker only while the time checkbox is checked.
                if(!isTimeLimit) return;
                mTimeSelector.show();
                break;
            case R.id.add_edit_pwd_save:
                // The count is read from the label, not from the seek bar, so it may be the
                // limitless text rather than a number.
                String time = mOverTimeText.getText().toString();
                String number = mNumberText.getText().toString();
                String managerPwd = mManagerPwdEdit.getText().toString();
                String newPwd = mNewPwdEdit.getText().toString();
                String verifyPwd = mVerifyPwdEdit.getText().toString();
                String oldPwd = mOldPwdEdit.getText().toString();
                // The checks run in order, and the first failure shows its toast and returns
                // before anything is sent. They require a new and a confirm password, each at
                // least 4 characters and equal, and at least one limit. They also require a time
                // when the time limit is on, a manager password in add mode, and at least 4
                // characters for any manager password given.
                if(StringUtils.isEmpty(newPwd)) {
                    ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_enter_new_pwd));
                    return;
                } else if(StringUtils.isEmpty(verifyPwd)) {
                    ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_enter_pwd_confirm));
                    return;
                } else if(newPwd.length() < 4) {
                    ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_min_pwd_length));
                    return;
                } else if(verifyPwd.length() < 4) {
                    ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_min_pwd_length));
                    return;
                } else if(!newPwd.equals(verifyPwd)) {
                    ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_pwd_disaccord));
                    return;
                } else if(!isTimeLimit && !isNumberLimit) {
                    ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_time_or_number));
                    return;
                } else if(isTimeLimit && StringUtils.isEmpty(time)) {
                    ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_select_time));
                    return;
                } else if(mFlag != 2 && StringUtils.isEmpty(managerPwd)){
                    ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_enter_manager_pwd));
                    return;
                } else if(!StringUtils.isEmpty(managerPwd) && managerPwd.length() < 4) {
                    ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_min_pwd_length));
                    return;
                } else if(mFlag == 2) {
                    String oTime = "";
                    String oNumber = "";
                    if(mAuth.ExpireTime != null) {
                        oTime = DateTimeUtil.getTimeFormServertime(mAuth.ExpireTime, "yyyy-MM-dd HH:mm:ss");
                    }
                    if(mAuth.Limits != null) {
                        oNumber = mAuth.Limits;
                    }
                    // the "limitless" label stands for no count limit (0)
                    int newNumber = number.equals(getResources().getString(R.string.limitless)) ? 0 : Integer.parseInt(number);
                    if(!oTime.equals(time)
                            || Integer.parseInt(oNumber) != newNumber) {
                        if(StringUtils.isEmpty(managerPwd)){
                            ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_manager_pwd_no_null));
                            return;
                        }
                    }
                }
                // An edit with neither a manager password nor an old password is rejected, since
                // one of them must authorize it.
                if (mFlag == 2 && StringUtils.isEmpty(managerPwd) && StringUtils.isEmpty(oldPwd)) {
                    ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_manager_old_pwd));
                    return;
                }
                // The codes mean count only, time only, or both; both unchecked was already
                // rejected above. Remote requests use one-digit codes and local frames use
                // two-digit ones, which are the forms getAuthDescribe tests.
                String authType;
                if (isNumberLimit && !isTimeLimit) {
                    authType = Globals.isRemote ? "3" : "03";
                } else if (!isNumberLimit && isTimeLimit) {
                    authType = Globals.isRemote ? "2" : "02";
                } else {
                    authType = Globals.isRemote ? "4" : "04";
                }
                JSONObject obj = new JSONObject();
                try {
                    obj.put("LockCode", mItem.LockCode);
                    obj.put("AuthType", authType);
                    // The new, manager and old passwords all go out as MD5Helper.Encrypt5 output,
                    // and an empty manager or old password is sent as an empty string.
                    obj.put("Password", MD5Helper.Encrypt5(newPwd));
                    if (isTimeLimit) {
                        // The label, in yyyy-MM-dd HH:mm form, is parsed and reformatted into the
                        // server pattern with fractional seconds and a zone offset; with no time
                        // limit the field is an empty string.
                        obj.put("ExpireTime", DateTimeUtil.getDateTime(DateTimeUtil.getDateByString(mOverTimeText.getText().toString(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZZZZZ"));
                    } else {
                        obj.put("ExpireTime", "");
                    }
                    // A count of 0 means no count limit, both when the count box is unchecked and
                    // when the label shows limitless. Putting an int stores an Integer, which the
                    // two local send methods cast back.
                    if(!isNumberLimit || number.equals(getResources().getString(R.string.limitless))) {
                        obj.put("Limits", 0);
                    } else {
                        obj.put("Limits", Integer.parseInt(number));
                    }
                    if(!StringUtils.isEmpty(managerPwd)) {
                        obj.put("AdminPwd", MD5Helper.Encrypt5(managerPwd));
                    } else {
                        obj.put("AdminPwd", "");
                    }
                    if(!StringUtils.isEmpty(oldPwd)) {
                        obj.put("OldPwd", MD5Helper.Encrypt5(oldPwd));
                    } else {
                        obj.put("OldPwd","");
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // mFlag 1 adds and anything else modifies; Globals.isRemote chooses between HTTP
                // and the socket.
                if(mFlag == 1) {
                    if(Globals.isRemote) {
                        addAuthRemote(obj);
                    } else {
                        addAuthLocate(obj);
                    }
                } else {
                    if(Globals.isRemote) {
                        modifyAuthRemote(obj);
                    } else {
                        modifyAuthLocate(obj);
                    }
                }
                break;
        }
    }

    private void debugaddAuthRemote() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.debug_auth, null);
        alertDialog.setView(view);
        alertDialog.show();
        Button sure = (Button) view.findViewById(R.id.debug_auth_sure);
        Button cancel = (Button) view.findViewById(R.id.debug_auth_cancel);
        final EditText pwdEdit = (EditText) view.findViewById(R.id.debug_auth_pwd);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                String newPwd = pwdEdit.getText().toString();
                showDialog(getResources().getString(R.string.smart_lock_adding_pwd));
                String hex = null;
                try {
                    newPwd = newPwd.replaceAll(" ", "");
                    while(newPwd.length() < 48) {
                        newPwd = newPwd + "0";
                    }
                    hex = AESUtil.encrypt(HexUtil.HexString2Bytes("C6" + mItem.LockCode + newPwd)
                            , HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mItem.IdCode) + "000000000000000000000000"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SocketService.sendOnceCommand(HexUtil.HexString2Bytes("F0F1F2F306210701" +
                        HexUtil.string2HexString(mItem.IdCode) + "000030" + hex + "F4F5F6F7"));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Posts the JSON body to the add endpoint; HttpTask runs it and passes the reply to mHandler
     * with what set to ADD_HANDLE.
     */
    private void addAuthRemote(JSONObject obj) {
        showDialog(getResources().getString(R.string.smart_lock_adding_pwd));
        String url = HTTPConstant.USER_HOST + HTTPConstant.ADD_CIGAR_LOCK_AUTH;
        HttpParameter p = new HttpParameter(mHandler, url, obj.toString(), ADD_HANDLE, 1);
        HttpTask task = new HttpTask(p);
        task.execute();
    }

    /**
     * Works like addAuthRemote but uses the update endpoint and MODIFY_HANDLE, so mHandler reports
     * a modify and refreshes the function screen.
     */
    private void modifyAuthRemote(JSONObject obj) {
        showDialog(getResources().getString(R.string.smart_lock_modifying_pwd));
        String url = HTTPConstant.USER_HOST + HTTPConstant.UPDATE_CIGAR_LOCK_AUTH;
        HttpParameter p = new HttpParameter(mHandler, url, obj.toString(), MODIFY_HANDLE, 1);
        HttpTask task = new HttpTask(p);
        task.execute();
    }

    /**
     * Builds the local add frame from the same JSONObject the server path gets. The plaintext is
     * C6 followed by the lock code, two-digit auth type, limit description, hashed admin password
     * and hashed new password, in that order. It is AES-encrypted with a key derived from IdCode
     * and wrapped, with a header and IdCode as hex, between the frame markers. The reply arrives
     * in onMainToggleEvent.
     */
    private void addAuthLocate(JSONObject obj) {
        showDialog(getResources().getString(R.string.smart_lock_adding_pwd));
        String hex;
        int limits = 0;
        String authType = null;
        String expireTime = null;
        String adminPwd = null;
        String newPwd = null;
        try {
            limits = (Integer) obj.get("Limits");
            authType = (String) obj.get("AuthType");
            expireTime = (String) obj.get("ExpireTime");
            adminPwd = (String) obj.get("AdminPwd");
            newPwd = (String) obj.get("Password");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String describe = getAuthDescribe(limits, authType, expireTime); // 权限描述
        hex = null;
        try {
            hex = AESUtil.encrypt(HexUtil.HexString2Bytes("C6" + mItem.LockCode + authType + describe + adminPwd + newPwd)
                    , HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mItem.IdCode) + "000000000000000000000000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent once, with no retry; the progress dialog stays up until onMainToggleEvent sees a 21
        // reply or fails to parse one.
        SocketService.sendOnceCommand(HexUtil.HexString2Bytes("F0F1F2F306210701" +
                HexUtil.string2HexString(mItem.IdCode) + "000030" + hex + "F4F5F6F7"));
    }

    /**
     * The local modify frame starts with C8 and the lock code, then orders its fields differently
     * from the add frame: new password, authorizing password, auth type, limit description.
     */
    private void modifyAuthLocate(JSONObject obj) {
        showDialog(getResources().getString(R.string.smart_lock_modifying_pwd));
        String hex = null;
        int limits = 0;
        String authType = null;
        String expireTime = null;
        String oldPwd = null;
        String adminPwd = null;
        String newPwd = null;
        try {
            limits = (Integer) obj.get("Limits");
            authType = (String) obj.get("AuthType");
            expireTime = (String) obj.get("ExpireTime");
            newPwd = (String) obj.get("Password");
            oldPwd = (String) obj.get("OldPwd");
            adminPwd = (String) obj.get("AdminPwd");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // without an admin password the old password authorizes the change
        if(StringUtils.isEmpty(adminPwd)) {
            adminPwd = oldPwd;
        }
        String describe = getAuthDescribe(limits, authType, expireTime);
        try {
            hex = AESUtil.encrypt(HexUtil.HexString2Bytes("C8" + mItem.LockCode + newPwd + adminPwd + authType + describe)
                    , HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mItem.IdCode) + "000000000000000000000000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String cmd = "F0F1F2F306210701" +
                HexUtil.string2HexString(mItem.IdCode) + "000030" + hex + "F4F5F6F7";
        SocketService.sendOnceCommand(HexUtil.HexString2Bytes(cmd));
        ToastUtil.showLog("modifyAuthLocate", "cmd==" + cmd);
    }

    /**
     * Builds the limit description from the two-digit auth type. Time-only puts 00 before the
     * expiry formatted as yyMMddHHmm. Count-only puts algorismToHEXString(limits, 2) before ten
     * zero characters, the same width as the time. Any other type joins that count with the time.
     * For example, type 03 with limits 10 gives the converted 10 followed by 0000000000.
     */
    private String getAuthDescribe(int limits, String authType, String expireTime) {
        String describe;
        String sLimits = StringUtils.algorismToHEXString(limits, 2);
        if(authType.equals("01")) {
            describe = null;
        } else if(authType.equals("02")) {
            describe = "00" + DateTimeUtil.getTimeFormServertime(expireTime, "yyMMddHHmm");
        } else if(authType.equals("03")) {
            describe = sLimits + "0000000000";
        } else {
            describe = sLimits + DateTimeUtil.getTimeFormServertime(expireTime, "yyMMddHHmm");
        }
        return describe;
    }

    /**
     * Keeps isNumberLimit and isTimeLimit in step with the checkboxes. Unchecking the count box
     * disables the seek bar and resets it to 0, which setText turns into the limitless label.
     * Checking the time box opens the picker, and unchecking it clears the chosen time.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.add_edit_pwd_number_check:
                if (isChecked) {
                    isNumberLimit = true;
                    mNumberSeek.setClickable(true);
                    mNumberSeek.setEnabled(true);
                    // During the edit prefill the seek bar keeps the stored count.
                    if(mIsEditFirstEnter) return;
                } else {
                    isNumberLimit = false;
                    mNumberSeek.setClickable(false);
                    mNumberSeek.setEnabled(false);
                    if(mIsEditFirstEnter) return;
                    mNumberSeek.setProgress(0);
                }
                break;
            case R.id.add_edit_pwd_time_check:
                if (isChecked) {
                    isTimeLimit = true;
                    if(mIsEditFirstEnter) return;
                    mTimeSelector.show();
                } else {
                    isTimeLimit = false;
                    mOverTimeText.setText("");
                }
                // With both limits on, a count of 0 is not allowed, so it is raised to 1. For
                // example, if the count box is checked at 0 and then the time box is checked, the
                // progress and the label both become 1.
                if(isTimeLimit && isNumberLimit && mNumberSeek.getProgress() == 0) {
                    mNumberSeek.setProgress(1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignored during the edit prefill; the pre-draw listener sets the label instead.
        if(mIsEditFirstEnter) return;
        setText(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Maps seek bar progress to the count label. 0 shows limitless, except with both limits on,
     * where the bar is moved to 1 and the resulting onProgressChanged call writes 1. Any other
     * value is shown as its number.
     */
    private void setText(int progress) {
        if (progress == 0) {
            if(isNumberLimit && isTimeLimit) {
                mNumberSeek.setProgress(1);
            } else {
                mNumberText.setText(getResources().getString(R.string.limitless));
            }
        } else {
            mNumberText.setText(String.valueOf(progress));
        }
    }

    /**
     * Sizes a LinearLayout child to the given width while keeping the aspect ratio of drawable
     * rid, decoding only the bitmap bounds. For example, a 200 by 100 image at width 600 gets
     * height 100 * 600 / 200 = 300.
     */
    public void setViewSizeRatio(Context context, View view, int rid, int width) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), rid, opts);
        int bWidth = opts.outWidth;
        int bHeight = opts.outHeight;
        lp.width = width;
        lp.height = bHeight * lp.width / bWidth;
        view.setLayoutParams(lp);
        opts.inJustDecodeBounds = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(!Globals.isRemote) {
            EventBus.getDefault().unregister(this);
        }
    }
}
