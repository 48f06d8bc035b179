/*
 * Lists the time-limited, count-limited and combined passwords of the lock selected in
 * LockListActivity, and lets the user edit or delete them. Depending on Globals.isRemote, it talks
 * either to an HTTP server or, through SocketService, to a local gateway. Remote queries and
 * deletes come back as JSON on mHandler. Local ones are AES-encrypted hex frames sent once and
 * answered as EventBus "GW_DATA" events in onMainToggleEvent. Both paths feed the shared mAuthList
 * and mRecyclerAdapter; the adapter is built lazily by initRecycler when data first arrives, and
 * an 8-second timer closes the screen if the first search never sets isSearchEnd.
 */
package com.alrevo.smarthome.smartlock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.smartlock.objects.AuthList;
import com.alrevo.smarthome.smartlock.objects.GateWayInfo;
import com.alrevo.smarthome.smartlock.objects.LockList;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;
import com.alrevo.common.adapter.common.LinearLayoutColorDivider;
import com.alrevo.smarthome.cigar.recyclerview.NormalPwdRecyclerAdapter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own buttons and as the adapter's edit/delete callback, so row
 * actions from NormalPwdRecyclerAdapter are routed back into this activity.
 */
public class ModifyNormalPwdActivity extends BaseActivity implements View.OnClickListener, NormalPwdRecyclerAdapter.OnNormalPwdListener {

    private static final String TAG = ModifyNormalPwdActivity.class.getSimpleName();

    Button mAddButton;

    ImageButton mBackButton;

    TextView mDataNullText;

    /**
     * Intent extra key under which onEditClick passes the selected Auth to AddEditPwdActivity.
     */
    public static final String AUTH_EXTRA = "AuthList";
    public static final int ADD_REQUEST = 1;
    public static final int EDIT_REQUEST = 2;
    private static final int RESULT = 1;
    public static final int ADD_FLAG = 1;
    public static final int EDIT_FLAG = 2;
    /**
     * msg.what values that mHandler switches on to tell a list response from a delete response.
     */
    public static final int LOCK_LIST_HANDLE = 1;
    public static final int DELETE_HANDLE = 2;
    AuthList mAuthList;
    RecyclerView mRecyclerView;
    NormalPwdRecyclerAdapter<AuthList.Auth> mRecyclerAdapter;
    /**
     * Holds the MD5 output of the manager password from the intent, not the raw text; every
     * search, remote or local, reuses it.
     */
    private String mManagerPwd;
    /**
     * Row chosen for deletion, saved before the asynchronous request so both delete response paths
     * remove the same index when the answer arrives.
     */
    private int mSelectPosition;
    /**
     * Set true by whichever response path receives a list reply; the timeout runnable reads it to
     * decide whether to give up.
     */
    private boolean isSearchEnd;
    /**
     * Copied from LockListActivity.sMItem in initView; all local frames and the delete body read
     * the lock code and IdCode from it.
     */
    private LockList.Item mItem;

    /**
     * Kept as fields so overTimeManage can cancel a still-pending timeout before posting a new
     * one.
     */
    private Handler mOverTimeHandler;
    private Runnable mOverTimeRunnable;

    private GateWayInfo mGateWayInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_normal_pwd);
        initView();
        initData();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Returning to the screen re-queries only when NotifyRefresh flags this class; otherwise
        // the list already loaded stays as it is.
        if (NotifyRefresh.isRefresh(ModifyNormalPwdActivity.class)) {
            updateData();
        }
    }

    private void initView() {

        Log.e("FunctionItemActivity", "initView_start");

        // initView must run before initData, because both search methods read mItem and
        // mManagerPwd set here.
        mItem = LockListActivity.sMItem;
        mManagerPwd = getIntent().getStringExtra("PWD_INTENT");
        // The raw password is replaced by its MD5 output, which is the form embedded in the URL or
        // the local frame.
        mManagerPwd = MD5Helper.Encrypt5(mManagerPwd);

        mBackButton = (ImageButton) findView(R.id.modify_normal_pwd_back);
        mAddButton = (Button) findView(R.id.modify_normal_pwd_add);
        mDataNullText = (TextView) findView(R.id.modify_normal_pwd_null);

        mBackButton.setOnClickListener(this);
        mAddButton.setOnClickListener(this);

        Log.e("FunctionItemActivity", "initView_end");
    }


    private void initData() {
        mAuthList = new AuthList();


        // On the local path, EventBus is registered before the command is sent so the reply event
        // is not missed. onDestroy unregisters under the same Globals.isRemote test, so the flag
        // has to keep its value while this screen is open.
        if (Globals.isRemote) {
            searchLockAuthListRemote(mManagerPwd);
            overTimeManage();//判断超时的方法
        } else {
            EventBus.getDefault().register(this);
            searchLockAuthListLocate(mManagerPwd);
            overTimeManage();
        }
    }

    /**
     * Clears both the model list and the adapter and sets the adapter to null, so the next reply
     * rebuilds it: the remote path through initRecycler, the local path through addAuthList's
     * null-adapter branch. No new timeout is started here.
     */
    private void updateData() {
        mDataNullText.setVisibility(View.GONE);
        if (mAuthList != null && mAuthList.getItems() != null) {
            mAuthList.getItems().clear();
        }
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.removeAll();
            mRecyclerAdapter = null;
        }


        if (Globals.isRemote) {
            searchLockAuthListRemote(mManagerPwd);
        } else {
            searchLockAuthListLocate(mManagerPwd);
        }

    }

    /**
     * Cancels any earlier pending timeout, then posts a new one. If, after 8000 ms, neither
     * response path has set isSearchEnd, it dismisses the progress dialog, shows a failure toast
     * and finishes the activity.
     */
    private void overTimeManage() {
        if (mOverTimeHandler != null) {
            mOverTimeHandler.removeCallbacks(mOverTimeRunnable);
        }
        mOverTimeHandler = new Handler();
        mOverTimeRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isSearchEnd) {
                    dismissDialog();
                    ToastUtil.showLong(ModifyNormalPwdActivity.this, "密码验证失败");
                    finish();
                }
            }
        };
        mOverTimeHandler.postDelayed(mOverTimeRunnable, 8000);
    }

    /**
     * 远程查询
     */
    private void searchLockAuthListRemote(String pwd) {
        showDialog(getResources().getString(R.string.smart_lock_searching_lock_pwd));
        // Lock code and hashed password travel in the query string; HttpTask delivers the body to
        // mHandler with what LOCK_LIST_HANDLE.
        String url = HTTPConstant.USER_HOST + "api/Lock/GetLockAuths?lockCode=" + LockListActivity.sMItem.LockCode + "&password=" + pwd;
        HttpParameter param = new HttpParameter(mHandler, url, null, LOCK_LIST_HANDLE, LOCK_LIST_HANDLE + 1);
        new HttpTask(param).execute();
    }

    /**
     * 本地查询
     */
    private void searchLockAuthListLocate(String pwd) {
        showDialog(getResources().getString(R.string.smart_lock_searching_lock_pwd));
        String result;
        // The plaintext is built as hex text: a fixed leading byte, the lock code, the hashed
        // password and zero padding. The AES key is KeyUtil's key for the IdCode followed by hex
        // zeros.
        String msgData = "C9" + mItem.LockCode + pwd + "00000000000000";
        try {
            result = AESUtil.encrypt(HexUtil.HexString2Bytes(msgData), HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mItem.IdCode) + "000000000000000000000000"));
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        // Wraps the ciphertext in a frame: fixed start marker, fixed header bytes, the hex of
        // IdCode, more fixed bytes, the ciphertext and an end marker. onMainToggleEvent cuts
        // replies on the same two markers.
        String cmd = "F0F1F2F3" + "06" + "21" + "07" + "01" + HexUtil.string2HexString(mItem.IdCode) + "000020" + result + "F4F5F6F7";
        // Nothing is returned here; the gateway's answer comes back later as an EventBus event.
        SocketService.sendOnceCommand(HexUtil.HexString2Bytes(cmd));
    }

    /**
     * 添加新数据到列表
     */
    private void addAuthList(AuthList.Auth auth) {

        // The first call, with no adapter yet, starts a fresh list and builds the adapter. Later
        // calls drop an Auth whose AuthType is already listed, so there is at most one row per
        // type; two "02" replies give one row.
        ToastUtil.showLog("addAuthList", "start");

        if (mRecyclerAdapter == null) {
            List<AuthList.Auth> list = new ArrayList<>();
            list.add(auth);
            mAuthList.setItems(list);
            initRecycler();
        } else {
            for (AuthList.Auth it : mAuthList.getItems()) {
                if (it.AuthType.equals(auth.AuthType)) {
                    return;
                }
            }
            mAuthList.getItems().add(auth);
            // Hands the whole list back to the adapter rather than inserting one row.
            mRecyclerAdapter.replaceAll(mAuthList.getItems());
        }

        ToastUtil.showLog("addAuthList", "end");
    }


    /**
     * 删除密码，远程
     */
    private void deletePwdRemote(int position, String password) {
        // Sends LockCode, the AuthType of the row at position and the hashed admin password as
        // JSON. mHandler's DELETE_HANDLE case removes mSelectPosition on success, so position must
        // still index mAuthList here.
        showDialog(getResources().getString(R.string.smart_lock_deleting));
        String url = HTTPConstant.USER_HOST + "api/Lock/DeleteLockAuth";
        JSONObject object = new JSONObject();
        try {
            object.put("LockCode", mItem.LockCode);
            object.put("AuthType", mAuthList.getItems().get(position).AuthType);
            object.put("AdminPwd", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpParameter param = new HttpParameter(mHandler, url, object.toString(), DELETE_HANDLE, DELETE_HANDLE - 1);
        new HttpTask(param).execute();
    }

    /**
     * 删除密码，本地
     */
    private void deletePwdLocate(int position, String passwrod) {
        showDialog(getResources().getString(R.string.smart_lock_deleting));
        String result;
        // Same layout as the search plaintext, with a different leading byte and the row's
        // AuthType inserted. With a two-character AuthType such as "02", the padding is two
        // characters shorter, so the plaintext has the same length as the search one.
        String msgData = "C7" + mItem.LockCode + passwrod + mAuthList.getItems().get(position).AuthType + "000000000000";
        try {
            result = AESUtil.encrypt(HexUtil.HexString2Bytes(msgData), HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mItem.IdCode) + "000000000000000000000000"));
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        String cmd = "F0F1F2F3" + "06" + "21" + "07" + "01" + HexUtil.string2HexString(mItem.IdCode) + "000020" + result + "F4F5F6F7";
        SocketService.sendOnceCommand(HexUtil.HexString2Bytes(cmd));
        ToastUtil.showLog("deletePwdLocate", "cmd==" + cmd);
    }

    private void initRecycler() {
        // A null or empty list shows the "no data" text and leaves mRecyclerAdapter null, so a
        // later addAuthList call will try to build it again.
        if (mAuthList.getItems() == null || mAuthList.getItems().size() == 0) {
            mDataNullText.setVisibility(View.VISIBLE);
            return;
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.modify_normal_pwd_recyclerview);
        // onUpdate picks the row content by AuthType. For "2"/"02" it shows the expiry and hides
        // the count. For "3"/"03" it hides the time and shows unlimited when Limits is 0, else
        // Limits minus UsedTimes (Limits "5", UsedTimes "2" shows 3). Any other type shows both
        // expiry and remaining count.
        mRecyclerAdapter = new NormalPwdRecyclerAdapter<AuthList.Auth>(this, R.layout.activity_modify_normal_pwd_item, mAuthList.getItems()) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, AuthList.Auth item, int position) {

                Log.e("FuncItemMoreActivity", "initRecycler_onUpdate_start");

                if (item.AuthType.equals("2") || item.AuthType.equals("02")) {
                    helper.setText(R.id.modify_normal_pwd_item_limit_name, getResources().getString(R.string.smart_lock_time_pwd));
                    helper.setText(R.id.modify_normal_pwd_item_limit_time, getResources().getString(R.string.smart_lock_become_due)
                            + DateTimeUtil.getTimeFormServertime(item.ExpireTime.split("\\.")[0], "yyyy-MM-dd HH:mm:ss"));
                    helper.setVisible(R.id.modify_normal_pwd_item_limit_count, false);
                } else if (item.AuthType.equals("3") || item.AuthType.equals("03")) {
                    helper.setText(R.id.modify_normal_pwd_item_limit_name, getResources().getString(R.string.smart_lock_number_pwd));
                    helper.setVisible(R.id.modify_normal_pwd_item_limit_time, false);
                    if (Integer.parseInt(item.Limits) == 0) {
                        helper.setText(R.id.modify_normal_pwd_item_limit_count, getResources().getString(R.string.smart_lock_leave_number) + getResources().getString(R.string.limitless));
                    } else {
                        helper.setText(R.id.modify_normal_pwd_item_limit_count, getResources().getString(R.string.smart_lock_leave_number) + (Integer.parseInt(item.Limits) - Integer.parseInt(item.UsedTimes)));
                    }
                } else {
                    helper.setText(R.id.modify_normal_pwd_item_limit_name, getResources().getString(R.string.smart_lock_time_and_number));
                    helper.setText(R.id.modify_normal_pwd_item_limit_time, getResources().getString(R.string.smart_lock_become_due)
                            + DateTimeUtil.getTimeFormServertime(item.ExpireTime.split("\\.")[0], "yyyy-MM-dd HH:mm:ss"));
                    helper.setText(R.id.modify_normal_pwd_item_limit_count, getResources().getString(R.string.smart_lock_leave_number) + (Integer.parseInt(item.Limits) - Integer.parseInt(item.UsedTimes)));
                }

                Log.e("FuncItemMoreActivity", "initRecycler_onUpdate_end");
            }

            @Override
            public int getItemCount() {
                // Reads mAuthList live, so the count follows whichever list the field holds when
                // the RecyclerView asks.
                return mAuthList.getItems().size();
            }

        };
        mRecyclerAdapter.setOnNormalPwdListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.gray_200, R.dimen.line_height, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mRecyclerAdapter);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_normal_pwd_back:
                finish();
                break;
            case R.id.modify_normal_pwd_add:
                // No result is awaited; any reload happens in onStart when NotifyRefresh flags
                // this class.
                Intent addIntent = new Intent(this, AddEditPwdActivity.class);
                addIntent.setFlags(ADD_FLAG);
                startActivity(addIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEditClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        Intent editIntent = new Intent(this, AddEditPwdActivity.class);
        editIntent.setFlags(EDIT_FLAG);
        editIntent.putExtra(AUTH_EXTRA, mAuthList.getItems().get(position));
        // The mode travels in the intent's flags field as EDIT_FLAG, while the row itself is
        // passed as an extra under AUTH_EXTRA.
        startActivityForResult(editIntent, EDIT_REQUEST);
    }

    @Override
    public void onDeleteClick(RecyclerView.ViewHolder viewHolder, final View view, final int position) {
        // Saved before the dialog opens, because the delete reply arrives asynchronously and only
        // this field tells it which row to drop.
        mSelectPosition = position;

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_delete_pwd, null);
        dialog.setView(dialogView);
        dialog.show();

        final Button sureButton = (Button) dialogView.findViewById(R.id.dialog_delete_pwd_sure);
        final Button cancelButton = (Button) dialogView.findViewById(R.id.dialog_delete_pwd_cancel);
        final EditText pwdText = (EditText) dialogView.findViewById(R.id.dialog_delete_pwd_pwd);

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input keeps the dialog open with a toast. Otherwise the text is hashed
                // with MD5Helper, the same form the searches use, before either delete path runs.
                if (pwdText.getText().toString().equals("")) {
                    ToastUtil.showLong(ModifyNormalPwdActivity.this, getResources().getString(R.string.smart_lock_enter_manager_pwd));
                    return;
                }
                dialog.dismiss();
                if(Globals.isRemote){
                deletePwdRemote(position, MD5Helper.Encrypt5(pwdText.getText().toString()));
                }else {
                  deletePwdLocate(position, MD5Helper.Encrypt5(pwdText.getText().toString()));
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Receives HttpTask results on the main thread. Every message first dismisses the progress
     * dialog, and an empty body is ignored without any toast.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissDialog();
            String obj = (String) msg.obj;
            if (StringUtils.isEmpty(obj)) {
                return;
            }
            Gson gson;
            Type objectType;
            ResultData data;
            switch (msg.what) {
                case LOCK_LIST_HANDLE:
                    //远程查询
                    isSearchEnd = true;
                    gson = new Gson();
                    objectType = new TypeToken<AuthList>() {
                    }.getType();
                    // Replaces mAuthList with the parsed object, so initRecycler builds the
                    // adapter on the server's list. An Error of "0" is treated as success;
                    // otherwise the server's message, if any, is shown.
                    mAuthList = gson.fromJson(obj, objectType);
                    if (mAuthList == null) {
                        ToastUtil.showShort(ModifyNormalPwdActivity.this, getResources().getString(R.string.server_exception));
                    } else if (!mAuthList.getError().equals("0")) {
                        if (!TextUtils.isEmpty(mAuthList.getMsg())) {
                            ToastUtil.showShort(ModifyNormalPwdActivity.this, mAuthList.getMsg());
                        }
                    } else {
                        initRecycler();
                    }
                    break;
                case DELETE_HANDLE:
                    //删除密码
                    gson = new Gson();
                    objectType = new TypeToken<ResultData>() {
                    }.getType();
                    data = gson.fromJson(obj, objectType);
                    if (data == null) {
                        ToastUtil.showShort(ModifyNormalPwdActivity.this, getResources().getString(R.string.server_exception));
                    } else if (!data.getOk().equals("true")) {
                        if (!TextUtils.isEmpty(data.getMsg())) {
                            ToastUtil.showShort(ModifyNormalPwdActivity.this, data.getMsg());
                        }
                    } else {
                        // Removes the same index from the model and the adapter so the two lists
                        // stay aligned.
                        mAuthList.getItems().remove(mSelectPosition);
                        mRecyclerAdapter.remove(mSelectPosition);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Receives only while registered, which initData does on the local path; events with other
     * flags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainToggleEvent(EventBusEvent event) {
        if (event.getFlag().equals("GW_DATA")) {

            String gwCmd = event.getMsg();

            try {
                if (StringUtils.isEmpty(gwCmd)) {
                    return;
                }

                // The payload lies between the two frame markers; adding 8 skips the eight hex
                // characters of the start marker.
                int startIndex = gwCmd.indexOf("F0F1F2F3") + 8;
                int endIndex = gwCmd.indexOf("F4F5F6F7");
                String resultData = gwCmd.substring(startIndex, endIndex);

                // Frames whose second header byte is "06" are dropped before any decryption.
                if (resultData.substring(2, 4).equals("06")) {
                    return;
                }

                // The first 46 hex characters of the payload are header; the rest is ciphertext,
                // decrypted with the same padded key used for sending.
                String pureEncryptMsg = resultData.substring(46, resultData.length());

                String pureDecryptMsg = AESUtil.decrypt1(pureEncryptMsg, HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mItem.IdCode) + "000000000000000000000000"));
                String pwdHead = pureDecryptMsg.substring(0, 2);
                // Only frames whose second header byte is "21" are handled. The first decrypted
                // byte then picks the reply kind: "C9" answers the search, "C7" answers a delete,
                // matching the leading bytes sent.
                if (resultData.substring(2, 4).equals("21")) {
                    if (pwdHead.equals("C9")) {
                        isSearchEnd = true;
                        dismissDialog();

                        // Decrypted layout: characters 2–18 are the lock code, followed by three
                        // groups each led by a flag of "01". The time group has its expiry at
                        // 20–30 as yyMMddHHmm. The count group has its count at 32–34. The
                        // combined group has its count at 36–38 and expiry at 38–48.
                        if (pureDecryptMsg.substring(18, 20).equals("01")) {
                            AuthList.Auth authTime = new AuthList.Auth();
                            authTime.LockCode = pureDecryptMsg.substring(2, 18);
                            // Two-character types "02", "03" and "04" are what onUpdate and
                            // addAuthList's duplicate check compare against.
                            authTime.AuthType = "02";
                            authTime.ExpireTime = DateTimeUtil.getDateTime(pureDecryptMsg.substring(20, 30), "yyMMddHHmm", "yyyy-MM-dd HH:mm:ss");
                            authTime.Limits = "0";
                            authTime.UsedTimes = "0";
                            addAuthList(authTime);
                        }
                        if (pureDecryptMsg.substring(30, 32).equals("01")) {
                            AuthList.Auth authRound = new AuthList.Auth();
                            authRound.LockCode = pureDecryptMsg.substring(2, 18);
                            authRound.AuthType = "03";
                            // The one-byte hex count is converted by
                            // StringUtils.hexStringToAlgorismWithSign. With UsedTimes "0", the row
                            // shows this whole value as remaining.
                            authRound.Limits = String.valueOf(StringUtils.hexStringToAlgorismWithSign(pureDecryptMsg.substring(32, 34)));
                            authRound.UsedTimes = "0";
                            authRound.ExpireTime = "";
                            addAuthList(authRound);
                        }
                        if (pureDecryptMsg.substring(34, 36).equals("01")) {
                            AuthList.Auth authTimes = new AuthList.Auth();
                            authTimes.LockCode = pureDecryptMsg.substring(2, 18);
                            authTimes.AuthType = "04";
                            authTimes.ExpireTime = DateTimeUtil.getDateTime(pureDecryptMsg.substring(38, 48), "yyMMddHHmm", "yyyy-MM-dd HH:mm:ss");
                            authTimes.Limits = String.valueOf(StringUtils.hexStringToAlgorismWithSign(pureDecryptMsg.substring(36, 38)));
                            authTimes.UsedTimes = "0";
                            addAuthList(authTimes);

                        }
                    } else if (pwdHead.equals("C7")) {
                        dismissDialog();
                        // A "01" at characters 18–20 means the delete succeeded, and the stored
                        // row is removed from both lists. Anything else is reported as a password
                        // error and the list is kept.
                        if (pureDecryptMsg.substring(18, 20).equals("01")) {
                            ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_delete_pwd_success));
                            mAuthList.getItems().remove(mSelectPosition);
                            mRecyclerAdapter.remove(mSelectPosition);
                        } else {
                            ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_pwd_error));
                        }
                    }
                }

            } catch (Exception e) {
                e.getStackTrace();
                ToastUtil.showLog(this.getClass().toString(), "异常");
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters under the same condition initData used to register, keeping the two calls
        // paired.
        if (!Globals.isRemote) {
            EventBus.getDefault().unregister(this);
        }
    }
}
