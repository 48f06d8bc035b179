/*
 * Shows one lock, taken from LockListActivity.sMItem, and lets the user open it, rename it, change
 * its passwords and jump to its record and notification lists. Globals.isRemote picks the
 * transport. In remote mode, HttpTask requests reply through mHandler, and each reply is told
 * apart by msg.what. In local mode, AES-encrypted hex frames go out through SocketService, and
 * replies come back as EventBus "GW_DATA" events handled in onMainToggleEvent. onCreate first
 * paints the icons from the cached list item, then always asks the server for the lock detail,
 * whose reply repaints them. The EventBus registration in initData is paired with the unregister
 * in onDestroy.
 */
package com.alrevo.smarthome.cigar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.alrevo.smarthome.smartlock.objects.LockDetail;
import com.alrevo.smarthome.cigar.bean.LockList;
import com.alrevo.smarthome.smartlock.objects.Notify;
import com.alrevo.smarthome.cigar.bean.Record;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;
import com.alrevo.smarthome.smartlock.recyclerview.CommonRecyclerAdapter;
import com.alrevo.smarthome.cigar.recyclerview.LinearLayoutColorDivider;
import com.alrevo.smarthome.cigar.utils.Globals;
import com.alrevo.smarthome.cigar.utils.KeyUtil;
import com.alrevo.smarthome.cigar.utils.LockSoftInput;
import com.alrevo.smarthome.cigar.utils.NotifyRefresh;
import com.alrevo.smarthome.cigar.utils.ServerUtil;
import com.alrevo.smarthome.smartlock.utils.SystemUtils;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.AESUtil;
import com.alrevo.smarthome.utils.DateTimeUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.ImageUtils;
import com.alrevo.smarthome.utils.InitHttpClient;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.util.Date;

import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All clickable views share this activity as their listener, and onClick dispatches on the view
 * id.
 */
public class FunctionItemActivity extends BaseActivity implements View.OnClickListener {

    ImageButton mBackButton;
    ImageView mBackgroundImage, mLockImage;
    TextView mModifyNameText, mModifyManagerPwdText, mModifyNormalPwdText, mtitleText, mDoorText;
    /**
     * The lock being shown. It is the same object as LockListActivity.sMItem, and its LockCode and
     * IdCode feed every request URL, every frame and the AES key.
     */
    private LockList.Item mItem;
    /**
     * Both start empty and are replaced wholesale by each parsed server reply; the recycler setup
     * methods read whatever these fields hold at that moment.
     */
    private Record mRecord;
    /**
     * mLockName is kept in a field so the rename reply can put the submitted name into the title;
     * mManagerPwd holds the text typed in the auth dialog.
     */
    private String mManagerPwd, mLockName, mLockPwd;
    private Notify mNotify;
    /**
     * Every HTTP reply lands on the same mHandler, so these codes must stay distinct from
     * RECORD_HANDLE (1) and NOTIFY_HANDLE (2).
     */
    private static final int SWITCH_LOCK_HANDLE = 3, MODIFY_LOCK_HANDLE = 4, GET_LOCK_DETAIL = 5;
    /**
     * Intent extra key under which the typed manager password is handed to
     * ModifyNormalPwdActivity.
     */
    public static final String PWD_INTENT = "PWD_INTENT";
    LinearLayout mUnlockRecordLinear, mMessageReminderLinear;
    /**
     * Sent through the intent's flags field, not as an extra, to tell FunctionItemMoreActivity
     * which list to open.
     */
    public static final int RECORD_FLAGS = 1, MESSAGE_FLAGS = 2;
    RecyclerView mRecordRecyclerView, mNotifyRecyclerView;
    CommonRecyclerAdapter<Record.Item> mRecordRecyclerAdapter;
    CommonRecyclerAdapter<Notify.Item> mNotifyRecyclerAdapter;
    TextView mNotifyNullText, mRecordNullText;

    // 分页参数
    private int mPageIndex = 1, mPageSize = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before searchLockDetailRemote, because the request URL reads mItem,
        // which initView fills. The detail query runs in local mode as well.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_item);
        initView();
        initData();
        searchLockDetailRemote();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The notification list is fetched only when another screen has flagged this class through
        // NotifyRefresh and the app is in remote mode.
        if (NotifyRefresh.isRefresh(FunctionItemActivity.class) && Globals.isRemote)
            searchNotifyListRemote();

    }


    private void initView() {
        Log.e("FunctionItemActivity", "initView_start");
        // The static must be set before this activity starts; a null item fails at the LockState
        // check below.
        mItem = LockListActivity.sMItem;
        mRecord = new Record();
        mNotify = new Notify();
        mDoorText = (TextView) findView(R.id.function_item_door);
        mBackgroundImage = (ImageView) findView(R.id.function_item_background_image);
        mtitleText = (TextView) findView(R.id.function_item_title);
        mLockImage = (ImageView) findView(R.id.function_item_lock);
        mBackButton = (ImageButton) findView(R.id.function_item_back);
        mModifyNameText = (TextView) findView(R.id.function_item_modify_name);
        mModifyManagerPwdText = (TextView) findView(R.id.function_item_modify_manager_pwd);
        mModifyNormalPwdText = (TextView) findView(R.id.function_item_modify_normal_pwd);
        mUnlockRecordLinear = (LinearLayout) findView(R.id.function_item_unlock_record_linear);
        mMessageReminderLinear = (LinearLayout) findView(R.id.function_item_message_reminder_linear);
        mNotifyNullText = (TextView) findView(R.id.function_item_notify_null);
        mRecordNullText = (TextView) findView(R.id.function_item_record_null);

        mBackButton = (ImageButton) findView(R.id.function_item_back);

        mBackButton.setOnClickListener(this);
        mBackgroundImage.setOnClickListener(this);
        mLockImage.setOnClickListener(this);
        mModifyNameText.setOnClickListener(this);
        mModifyManagerPwdText.setOnClickListener(this);
        mModifyNormalPwdText.setOnClickListener(this);
        mUnlockRecordLinear.setOnClickListener(this);
        mMessageReminderLinear.setOnClickListener(this);

        setClickEffect(mModifyNameText);
        setClickEffect(mModifyManagerPwdText);
        setClickEffect(mModifyNormalPwdText);
        setClickEffect(mUnlockRecordLinear);
        setClickEffect(mMessageReminderLinear);

        // Both the one-digit and two-digit forms count as open, so "1" and "01" both show the open
        // icon.
        if (mItem.LockState.equals("1") || mItem.LockState.equals("01")) {
            mLockImage.setBackgroundResource(R.drawable.function_item_lock_open);
        } else {
            mLockImage.setBackgroundResource(R.drawable.function_item_lock_close);
        }

        // "0" or "00" shows the door-open text on green; any other value, including an unknown
        // one, shows the closed text on red until the detail reply repaints it.
        if (mItem.WaterLevel.equals("0") || mItem.WaterLevel.equals("00")) {
            mDoorText.setText(getResources().getString(R.string.smart_lock_door_open));
            mDoorText.setBackgroundResource(R.drawable.bg_circle_green);
        } else {
            mDoorText.setText(getResources().getString(R.string.smart_lock_door_close));
            mDoorText.setBackgroundResource(R.drawable.bg_corner_red);
        }

        mtitleText.setText(mItem.LockName);

        // Resizes the header image so its ratio follows the drawable at the full display width.
        ImageUtils.setViewSizeRatioRelative(this, mBackgroundImage, R.drawable.function_item_background, SystemUtils.getDisplayWidth(this));
        Log.e("FunctionItemActivity", "initView_end");
    }

    private void initData() {
        // Only local mode gets device replies through EventBus, so only then is the activity
        // registered; onDestroy checks the same flag before unregistering.
        if (!Globals.isRemote)
            EventBus.getDefault().register(this);
    }

    /**
     * 远程查询智能锁具通知列表
     */
    private void searchNotifyListRemote() {
        showDialog(getResources().getString(R.string.loading));

        // The query string is built by plain concatenation, so LockCode goes into the URL exactly
        // as stored.
        String url = HTTPConstant.USER_HOST
                + "api/Lock/GetLockNotifyLogs"
                + "?lockCode=" + mItem.LockCode
                + "&notifyTypes=" + "-1"
                + "&pageIndex=" + mPageIndex
                + "&pageSize=" + mPageSize;

        // The reply is routed back to mHandler under NOTIFY_HANDLE, which builds the notification
        // recycler.
        HttpParameter httpParameter = new HttpParameter(this.mHandler, url, null, NOTIFY_HANDLE, 2);
        new HttpTask(httpParameter).execute();
    }

    /**
     * 远程查询开门记录列表
     */
    private void searchLockOpenListRemote() {
        showDialog(getResources().getString(R.string.loading));

        String url = HTTPConstant.USER_HOST
                + "api/Lock/GetLockOpenLogs"
                + "?lockCode=" + mItem.LockCode
                + "&pageIndex=" + mPageIndex
                + "&pageSize=" + mPageSize;

        // The reply is routed back under RECORD_HANDLE, which builds the record recycler.
        HttpParameter httpParameter = new HttpParameter(this.mHandler, url, null, RECORD_HANDLE, 2);
        new HttpTask(httpParameter).execute();
    }

    /**
     * 查询智能雪茄锁具详情（远程）
     */
    private void searchLockDetailRemote() {
        showDialog(getResources().getString(R.string.smart_lock_searching));

        // The lock code is appended directly after the path constant, with no separator added
        // here.
        String url = HTTPConstant.USER_HOST + HTTPConstant.GET_CIGAR_LOCK_DETAIL + mItem.LockCode;

        HttpParameter httpParameter = new HttpParameter(this.mHandler, url, null, GET_LOCK_DETAIL, 2);
        new HttpTask(httpParameter).execute();
    }

    /**
     * 查询智能雪茄锁具详情（本地）
     */
    private void searchLockDetailLocate(String command) {
        showDialog(getResources().getString(R.string.smart_lock_searching));
        String encodeData = null;
        try {
            //把当前系统时间转换成6字节，字节顺序为　年，月，日，时，分，秒
            String current_time = DateTimeUtil.getDateTime(new Date(), "yyMMddHHmmss");
            // The plaintext hex is "C5", then the lock code, then the caller's command, then 14
            // zero characters (7 bytes) of fill.
            byte[] a = HexUtil.HexString2Bytes("C5" + mItem.LockCode + command + "00000000000000");
            // The key is the hex from KeyUtil for this IdCode, right-padded with 24 zero
            // characters before conversion. onMainToggleEvent derives the decrypt key the same
            // way, so the two must change together.
            encodeData = AESUtil.encrypt(a, HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mItem.IdCode) + "000000000000000000000000"));//加密
        } catch (Exception e) {
            // If encryption throws, encodeData stays null and the concatenation below embeds the
            // text "null" in the frame.
            e.printStackTrace();
        }
        // The frame is a start marker, fixed header bytes, the IdCode as hex, a "000020" field,
        // the ciphertext and an end marker; onMainToggleEvent finds the payload by these same
        // markers.
        String cmd = "F0F1F2F3" + "06" + "21" + "07" + "01" + HexUtil.string2HexString(mItem.IdCode) + "000020" + encodeData + "F4F5F6F7";
        // The send is fire-and-forget; the lock's answer arrives later as a GW_DATA event with
        // head "C5".
        SocketService.sendOnceCommand(HexUtil.HexString2Bytes(cmd));
        ToastUtil.showLog("searchLockDetailLocate", "cmd==" + cmd);
    }

    /**
     * 远程开锁
     */
    private void openLockRemote(String lockPwd, String flag) {
        // 网络异常重连不做处理
        DefaultHttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler(0, false);
        // The handler is set on the shared client from InitHttpClient, so every later request in
        // the app also gets zero retries until onStop installs another one.
        InitHttpClient.getHttpClient().setHttpRequestRetryHandler(retryHandler);
        // onClick always passes "1"; any other flag shows the already-opened toast without sending
        // a request.
        if (flag.equals("1")) {
            showDialog(getResources().getString(R.string.smart_lock_lock_opening));
            String url = HTTPConstant.USER_HOST
                    + "api/Lock/Swithlock"
                    + "?lockCode=" + LockListActivity.sMItem.LockCode
                    + "&password=" + lockPwd
                    + "&flag=" + flag;
            HttpParameter httpParameter = new HttpParameter(this.mHandler, url, null, SWITCH_LOCK_HANDLE, 2);
            new HttpTask(httpParameter).execute();
        } else {
            ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_lock_opened));
        }
    }

    /**
     * 本地开锁
     */
    private void openLockLocate(String lockPwd, String orderType) {
        // Only "C4" builds a frame; onClick always passes it.
        if (orderType.equals("C4")) {
            showDialog(getResources().getString(R.string.smart_lock_lock_opening));
            String encodeData = null;
            try {
                //把当前系统时间转换成6字节，字节顺序为　年，月，日，时，分，秒
                String current_time = DateTimeUtil.getDateTime(new Date(), "yyMMddHHmmss");
                // The plaintext is "C4", the lock code, the current time as 12 digits (6 bytes,
                // yyMMddHHmmss), the hashed password and a trailing "0102".
                byte[] a = HexUtil.HexString2Bytes("C4" + mItem.LockCode + current_time + lockPwd + "0102");
                encodeData = AESUtil.encrypt(a, HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mItem.IdCode) + "000000000000000000000000"));//加密
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same framing as the detail query except for the "000030" field.
            String cmd = "F0F1F2F3" + "06" + "21" + "07" + "01" + HexUtil.string2HexString(mItem.IdCode) + "000030" + encodeData + "F4F5F6F7";
            // The result comes back asynchronously as a C4 GW_DATA event, which dismisses the
            // loading dialog shown above.
            SocketService.sendOnceCommand(HexUtil.HexString2Bytes(cmd));
            ToastUtil.showLog("openLockLocate", "cmd==" + cmd);
        } else {
            ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_lock_opened));
        }

    }

    /**
     * 修改智能锁具名称（远程）
     */
    private void modifyLockNameRemote(LockList.Item item, String lockName) {
        showDialog(getResources().getString(R.string.smart_lock_modifying));

        String url = HTTPConstant.USER_HOST + "api/Lock/Put";

        JSONObject putLockNameParams = new JSONObject();
        try {
            putLockNameParams.put("LockCode", item.LockCode);
            putLockNameParams.put("LockName", lockName);
            putLockNameParams.put("IdCode", item.IdCode);
            // Integer.parseInt turns "01" into 1, but throws NumberFormatException on an empty or
            // non-numeric value, and the JSONException catch does not handle that exception.
            putLockNameParams.put("LockState", Integer.parseInt(item.LockState));
            // The server's DoorState field is filled from the item's WaterLevel value.
            putLockNameParams.put("DoorState", Integer.parseInt(item.WaterLevel));
            // Boolean.parseBoolean gives true only for "true" in any case; anything else,
            // including null, is sent as false.
            putLockNameParams.put("IsOnline", Boolean.parseBoolean(item.IsOnline));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON goes as the request body, and the reply is handled under MODIFY_LOCK_HANDLE.
        HttpParameter httpParameter = new HttpParameter(this.mHandler, url, putLockNameParams.toString(), MODIFY_LOCK_HANDLE, 3);
        new HttpTask(httpParameter).execute();
    }

    /**
     * 初始化 Notify RecyclerView
     */
    private void initNotifyRecycler() {
        // A missing or empty list only reveals the placeholder text; no adapter is created in that
        // case.
        if (mNotify.getItems() == null || mNotify.getItems().size() == 0) {
            mNotifyNullText.setVisibility(View.VISIBLE);
        } else {
            mNotifyRecyclerView = (RecyclerView) findViewById(R.id.function_item_notify_recyclerview);
            // The adapter is given the list instance held by mNotify at this moment.
            mNotifyRecyclerAdapter = new CommonRecyclerAdapter<Notify.Item>(this, R.layout.activity_function_item_item, mNotify.getItems()) {
                @Override
                public void onUpdate(BaseAdapterHelper helper, Notify.Item item, int position) {
                    Log.e("FuncItemMoreActivity", "initRecycler_onUpdate_start");
                    // NotifyType is compared as a string with the numbers 0 to 3, each mapped to a
                    // label; any other value, including an unknown one, falls through to the 关锁超时
                    // label.
                    helper
                            .setText(R.id.function_item_item_content, item.NotifyType.equals(String.valueOf(0)) ? "修改密码" :
                                    item.NotifyType.equals(String.valueOf(1)) ? "低电量报警" :
                                            item.NotifyType.equals(String.valueOf(2)) ? "多次输入报警" :
                                                    item.NotifyType.equals(String.valueOf(3)) ? "防撬报警" : "关锁超时")
                            .setText(R.id.function_item_item_user, item.UserName)
                            .setText(R.id.function_item_item_time, DateTimeUtil.getTimeFormServertime(item.CreateTime, "yyyy-MM-dd HH:mm:ss"));
                    Log.e("FuncItemMoreActivity", "initRecycler_onUpdate_end");
                }

                @Override
                public int getItemCount() {
                    // The count reads the field at call time, so it follows mNotify even after a
                    // later reply replaces it.
                    return mNotify.getItems().size();
                }
            };
            mNotifyRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // Adds a divider line coloured gray_200 between rows.
            mNotifyRecyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.gray_200, R.dimen.line_height, 1));
            mNotifyRecyclerView.setAdapter(mNotifyRecyclerAdapter);
        }
    }

    /**
     * 初始化 Record RecyclerView
     */
    private void initRecordRecycler() {
        Log.e("FuncItemMoreActivity", "initRecycler_start");
        // Same empty rule as the notification list: a null or empty list only shows the
        // placeholder text.
        if (mRecord.getItems() == null || mRecord.getItems().size() == 0) {
            mRecordNullText.setVisibility(View.VISIBLE);
        } else {
            mRecordRecyclerView = (RecyclerView) findViewById(R.id.function_item_record_recyclerview);
            mRecordRecyclerAdapter = new CommonRecyclerAdapter<Record.Item>(this, R.layout.activity_function_item_item, mRecord.getItems()) {
                @Override
                public void onUpdate(BaseAdapterHelper helper, Record.Item item, int position) {
                    Log.e("FuncItemMoreActivity", "initRecycler_onUpdate_start");
                    // OpenType is compared with the string forms of the Record TYPE constants; an
                    // unmatched value sets null as the row text.
                    helper
                            .setText(R.id.function_item_item_content, item.OpenType.equals(String.valueOf(Record.TYPE_MACHINE)) ? "机械开锁" :
                                    item.OpenType.equals(String.valueOf(Record.TYPE_TOUCH)) ? "按键开锁" :
                                            item.OpenType.equals(String.valueOf(Record.TYPE_APP)) ? "APP开锁" :
                                                    item.OpenType.equals(String.valueOf(Record.TYPE_DEBUG)) ? "调试信息" : null)
                            .setText(R.id.function_item_item_user, item.UserName)
                            .setText(R.id.function_item_item_time, DateTimeUtil.getTimeFormServertime(item.OperTime, "yyyy-MM-dd HH:mm:ss"));
                    Log.e("FuncItemMoreActivity", "initRecycler_onUpdate_end");
                }

                @Override
                public int getItemCount() {
                    // Reads mRecord at call time, like the notification adapter's count.
                    return mRecord.getItems().size();
                }
            };
            mRecordRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mRecordRecyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.gray_200, R.dimen.line_height, 1));
            mRecordRecyclerView.setAdapter(mRecordRecyclerAdapter);
            Log.e("FuncItemMoreActivity", "initRecycler_end");
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.function_item_back:
                finish();
                break;
            case R.id.function_item_lock: {
                // LockSoftInput collects the password and calls openLock back once the user
                // confirms.
                final LockSoftInput lockInput = new LockSoftInput(FunctionItemActivity.this, mItem.LockName);
                lockInput.showSoftInput();
                lockInput.setOnOpenClickListener(new LockSoftInput.OnOpenClickListener() {
                    @Override
                    public void openLock(String lockPwd) {
                        // Both paths hash the typed password with MD5Helper.Encrypt5 before it
                        // leaves the device.
                        if (Globals.isRemote)
                            openLockRemote(MD5Helper.Encrypt5(lockPwd), "1");
                        else
                            openLockLocate(MD5Helper.Encrypt5(lockPwd), "C4");
                    }
                });


            }
            break;
            case R.id.function_item_modify_name: {
                // Renaming exists only as an HTTP call, so local mode stops here with a toast.
                if (!Globals.isRemote) {
                    ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_local_modify_name));
                    return;
                }
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                View layout = LayoutInflater.from(this).inflate(R.layout.dialog_modify_name, null);
                alertDialog.setView(layout);
                alertDialog.show();
                Button sureButton = (Button) layout.findViewById(R.id.dialog_sure);
                Button cancelButton = (Button) layout.findViewById(R.id.dialog_cancel);
                final EditText newName = (EditText) layout.findViewById(R.id.dialog_new_name);

                sureButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes before the name is checked, so an empty name means
                        // reopening the dialog to try again.
                        alertDialog.dismiss();
                        // Saved in the field so that MODIFY_LOCK_HANDLE can show it as the title
                        // on success.
                        mLockName = newName.getText().toString();
                        if (StringUtils.isEmpty(mLockName)) {
                            ToastUtil.showLong(FunctionItemActivity.this, getResources().getString(R.string.smart_lock_input_name));
                            return;
                        }
                        modifyLockNameRemote(mItem, mLockName);
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
            }
            break;
            case R.id.function_item_modify_manager_pwd:
                // Opens the manager-password screen directly, with no authentication step.
                startActivity(new Intent(FunctionItemActivity.this, ModifyManagerPwdActivity.class));
                break;
            case R.id.function_item_modify_normal_pwd: {
                // 先用户输入管理员密码验证，然后页面跳转
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_auth, null);
                alertDialog.setView(dialogView);
                alertDialog.show();
                Button sureButton = (Button) dialogView.findViewById(R.id.dialog_auth_sure);
                Button cancelButton = (Button) dialogView.findViewById(R.id.dialog_auth_cancel);
                TextView title = (TextView) dialogView.findViewById(R.id.dialog_auth_title);
                final EditText pwd = (EditText) dialogView.findViewById(R.id.dialog_auth_pwd);
                title.setText(getResources().getString(R.string.smart_lock_enter_manager_pwd));
                sureButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mManagerPwd = pwd.getText().toString();
                        // Fewer than 4 characters keeps the dialog open so the user can retry; the
                        // password itself is not checked here and is passed on as typed.
                        if (mManagerPwd.length() < 4) {
                            ToastUtil.showLong(FunctionItemActivity.this, getResources().getString(R.string.smart_lock_min_pwd_length));
                            return;
                        }
                        alertDialog.dismiss();
                        Intent intent = new Intent(FunctionItemActivity.this, ModifyNormalPwdActivity.class);
                        intent.putExtra(PWD_INTENT, mManagerPwd);
                        startActivity(intent);
                    }

                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
            }
            break;
            case R.id.function_item_unlock_record_linear:
                // 开门记录
                if (!Globals.isRemote) {
                    ToastUtil.showLong(FunctionItemActivity.this, getResources().getString(R.string.smart_lock_local_record));
                    return;
                }
                Intent intentRecord = new Intent(this, FunctionItemMoreActivity.class);
                // Passes RECORD_FLAGS (1) through setFlags, replacing any other intent flags.
                intentRecord.setFlags(FunctionItemActivity.RECORD_FLAGS);
                startActivity(intentRecord);
                break;
            case R.id.function_item_message_reminder_linear:
                // 通知列表
                if (!Globals.isRemote) {
                    ToastUtil.showLong(FunctionItemActivity.this, getResources().getString(R.string.smart_lock_local_notify));
                    return;
                }
                Intent intentNotify = new Intent(this, FunctionItemMoreActivity.class);
                // Passes MESSAGE_FLAGS (2) the same way.
                intentNotify.setFlags(FunctionItemActivity.MESSAGE_FLAGS);
                startActivity(intentNotify);
                break;
        }
    }

    /**
     * 异步返回处理
     */
    public final static int RECORD_HANDLE = 1, NOTIFY_HANDLE = 2;
    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity, and
     * replies are handled there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading dialog is closed for every reply, including failures.
            dismissDialog();
            String result_data = (String) msg.obj;
            // A null or empty body gets the generic exception toast, and no case is run.
            if (StringUtils.isEmpty(result_data)) {
                ToastUtil.showLong(FunctionItemActivity.this, FunctionItemActivity.this.getResources().getString(R.string.exception));
                return;
            }
            switch (msg.what) {
                case GET_LOCK_DETAIL: {
                    // Gson maps the JSON body onto LockDetail; the body must be valid JSON for
                    // this call.
                    LockDetail lockDetail = new Gson().fromJson(result_data, new TypeToken<LockDetail>() {
                    }.getType());
                    // ServerUtil.isReturnNormal checks the error code against "0"; the explicit
                    // check after it shows the server's own message when the code differs.
                    if (!ServerUtil.isReturnNormal(FunctionItemActivity.this, lockDetail.getError(), lockDetail.getMsg(), "0"))
                        return;
                    if (!lockDetail.getError().equals("0")) {
                        ToastUtil.showLong(FunctionItemActivity.this, lockDetail.getMsg());
                        return;
                    }
                    // Only "1" counts as open here, while initView also accepts "01".
                    if (lockDetail.getItems().LockState.equals("1")) {
                        mLockImage.setBackgroundResource(R.drawable.function_item_lock_open);
                    } else {
                        mLockImage.setBackgroundResource(R.drawable.function_item_lock_close);
                    }
                    // DoorState has three outcomes: "0" is open, "1" is closed, and any other
                    // value shows the smart_lock_door_inverse text on red.
                    if (lockDetail.getItems().DoorState.equals("0")) {
                        mDoorText.setText(getResources().getString(R.string.smart_lock_door_open));
                        mDoorText.setBackgroundResource(R.drawable.bg_circle_green);
                    } else if (lockDetail.getItems().DoorState.equals("1")) {
                        mDoorText.setText(getResources().getString(R.string.smart_lock_door_close));
                        mDoorText.setBackgroundResource(R.drawable.bg_corner_red);
                    } else {
                        mDoorText.setText(getResources().getString(R.string.smart_lock_door_inverse));
                        mDoorText.setBackgroundResource(R.drawable.bg_corner_red);
                    }
                    break;
                }
                case RECORD_HANDLE: {
                    // Replaces mRecord, which initRecordRecycler then reads.
                    mRecord = new Gson().fromJson(result_data, new TypeToken<Record>() {
                    }.getType());
                    if (!ServerUtil.isReturnNormal(FunctionItemActivity.this, mRecord.getError(), mRecord.getMsg(), "0"))
                        return;
                    if (!mRecord.getError().equals("0")) {
                        ToastUtil.showLong(FunctionItemActivity.this, mRecord.getMsg());
                        return;
                    }
                    initRecordRecycler();
                    break;
                }
                case NOTIFY_HANDLE: {
                    // 报警通知
                    mNotify = new Gson().fromJson(result_data, new TypeToken<Notify>() {
                    }.getType());
                    if (!ServerUtil.isReturnNormal(FunctionItemActivity.this, mNotify.getError(), mNotify.getMsg(), "0"))
                        return;
                    if (!mNotify.getError().equals("0")) {
                        ToastUtil.showLong(FunctionItemActivity.this, mNotify.getMsg());
                        return;
                    }
                    initNotifyRecycler();
                    break;
                }
                case MODIFY_LOCK_HANDLE: {
                    ResultData resultData = new Gson().fromJson(result_data, new TypeToken<ResultData>() {
                    }.getType());
                    // Rename and switch replies use an "ok" field that must equal "true", unlike
                    // the "0" error code used by the list and detail replies.
                    if (!ServerUtil.isReturnNormal(FunctionItemActivity.this, resultData.getOk(), resultData.getMsg(), "true"))
                        return;
                    if (!resultData.getOk().equals("true")) {
                        ToastUtil.showLong(FunctionItemActivity.this, resultData.getMsg());
                        return;
                    }
                    // 跳转列表项刷新
                    NotifyRefresh.notify(LockListActivity.class);
                    ToastUtil.showLong(FunctionItemActivity.this, FunctionItemActivity.this.getResources().getString(R.string.smart_lock_name_modify_success));
                    // Uses the name captured when the dialog was submitted.
                    mtitleText.setText(mLockName);
                    break;
                }
                case SWITCH_LOCK_HANDLE:
                    ResultData resultData = new Gson().fromJson(result_data, new TypeToken<ResultData>() {
                    }.getType());
                    if (!ServerUtil.isReturnNormal(FunctionItemActivity.this, resultData.getOk(), resultData.getMsg(), "true"))
                        return;
                    if (!resultData.getOk().equals("true")) {
                        ToastUtil.showLong(FunctionItemActivity.this, resultData.getMsg());
                        return;
                    }
                    ToastUtil.showLong(FunctionItemActivity.this, FunctionItemActivity.this.getResources().getString(R.string.smart_lock_open_success));
                    // initData registers for EventBus only when Globals.isRemote is false.
                    initData();
                    NotifyRefresh.notify(LockListActivity.class);
                    // The open icon is a timed display: 6000 ms later it reverts to the closed
                    // icon without asking the lock for its real state.
                    mLockImage.setBackgroundResource(R.drawable.function_item_lock_open);
                    // 6秒后恢复关锁图标
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mLockImage.setBackgroundResource(R.drawable.function_item_lock_close);
                        }
                    }, 6000);
                    break;
            }
        }

    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainToggleEvent(EventBusEvent event) {
        // Only events flagged "GW_DATA" are parsed; all others are ignored.
        if (event.getFlag().equals("GW_DATA")) {
            String data = event.getMsg();
            try {
                // Takes the hex between the markers; adding 8 skips the start marker's 8
                // characters, so "F0F1F2F3AB..F4F5F6F7" yields "AB..". A missing end marker makes
                // indexOf return -1, and substring throws into the catch below.
                String all_data = data.substring(data.indexOf("F0F1F2F3") + 8, data.indexOf("F4F5F6F7"));
                // Characters 2–3 of the payload; a frame with "06" there is dropped.
                String gateway1 = all_data.substring(2, 4);
                if (gateway1.equals("06")) return;
                String gateway2 = all_data.substring(4, 6);
                // Characters 8 to 40 are 32 hex characters, or 16 bytes.
                String gatewayid = all_data.substring(8, 40);
                String value = all_data.substring(44, 46);
                // Everything from character 46 to the end is treated as ciphertext.
                String dev_data = all_data.substring(46, all_data.length());
                // Uses the same key derivation as the encrypt calls above; a mismatch makes
                // decryption fail into the catch.
                String content = AESUtil.decrypt1(dev_data, HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mItem.IdCode) + "000000000000000000000000"));
                String head = content.substring(0, 2);
                ToastUtil.showLog("onResponse", "dev_data==" + content);
                // Only frames with "21" in that position are handled further.
                if (gateway1.equals("21")) {
                    if (head.equals("C4")) {
                        dismissDialog();
                        // Characters 22–23 are the 12th byte of the decrypted text; only "01"
                        // counts as a successful open.
                        String result = content.substring(22, 24);
                        if (result.equals("01")) {
                            ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_open_success));
                            mLockImage.setBackgroundResource(R.drawable.function_item_lock_open);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mLockImage.setBackgroundResource(R.drawable.function_item_lock_close);
                                }
                            }, 6000);
                        } else {
                            ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_open_fail));
                        }
                        // The lock list is flagged for refresh whether the open succeeded or
                        // failed.
                        NotifyRefresh.notify(LockListActivity.class);
                    } else if (head.equals("C5")) {
                        // For a C5 reply, characters 18–19 (the 10th byte) give the lock state,
                        // with "01" meaning open.
                        String lock = content.substring(18, 20);
                        if (lock.equals("01")) {
                            mLockImage.setBackgroundResource(R.drawable.function_item_lock_open);
                        } else {
                            mLockImage.setBackgroundResource(R.drawable.function_item_lock_close);
                        }
                        // Characters 20–21 (the 11th byte) give the door state: "00" is open, "01"
                        // is closed, and any other value shows the inverse text.
                        String water = content.substring(20, 22);
                        if (water.equals("00")) {
                            mDoorText.setText(getResources().getString(R.string.smart_lock_door_open));
                            mDoorText.setBackgroundResource(R.drawable.bg_circle_green);
                        } else if (water.equals("01")) {
                            mDoorText.setText(getResources().getString(R.string.smart_lock_door_close));
                            mDoorText.setBackgroundResource(R.drawable.bg_corner_red);
                        } else {
                            mDoorText.setText(getResources().getString(R.string.smart_lock_door_inverse));
                            mDoorText.setBackgroundResource(R.drawable.bg_corner_red);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.getStackTrace();
                ToastUtil.showLog(this.getClass().toString(), "异常");
            }

        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Replaces the no-retry handler set in openLockRemote on the shared client; the retry
        // count is still 0, but retrying a request that was already sent is now allowed.
        DefaultHttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler(0, true);
        InitHttpClient.getHttpClient().setHttpRequestRetryHandler(retryHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same condition as initData, so Globals.isRemote must not change while this
        // activity lives, or the register and unregister calls will not match.
        if (!Globals.isRemote) {
            EventBus.getDefault().unregister(this);
        }
    }
}
