/*
 * Unlocks a door by its lock ID through two chained HTTP requests. Tapping the confirm image runs
 * getPwd, which normalises the entered ID, saves it in shared preferences and fetches a
 * verification code. That request's handler stores the code in pwd and calls unclock, which sends
 * the ID and code to the open-door endpoint and reports the result in a toast. deviceId and pwd
 * are fields shared between the two steps, and the progress dialog shown in getPwd stays up until
 * one of the handlers dismisses it.
 */
package com.alrevo.smarthome.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.utils.ClickEffectUtil;
import com.alrevo.smarthome.utils.GsonUtils;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

/**
 *
 * <p/>
 * 手机联锁
 */

public class UnclockActivity extends BaseActivity implements View.OnClickListener {

    private EditText edt_deviceId;
    private String deviceId = "";
    private String pwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unclock);
        initViews();
    }

    /**
     * 根据设备Id获取密码
     */
    private void getPwd() {
        // Input is trimmed and upper-cased, so " ab12 " is sent and saved as "AB12". An empty
        // result stops before any request is made.
        deviceId = edt_deviceId.getText().toString().trim().toUpperCase();
        if (StringUtils.isEmpty(deviceId)) {
            ToastUtil.showShort(this, getString(R.string.lock_ID_cannot_be_empty));
            return;
        }
        // initViews reads the ID back from the same file and key, so the field is pre-filled on
        // the next visit.
        SharedPreferences sp = getSharedPreferences("remoteusercount", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("sp_door_id", deviceId);
        editor.commit();
        showDialog(getString(R.string.unlocking));
        String urlStr = HTTPConstant.USER_HOST + "api/Lock/GetVerifyCode?idCode=" + deviceId;

        //开始异步http请求
        HttpParameter myHttpMessage = new HttpParameter(new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = (String) msg.obj;
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.showShort(UnclockActivity.this, getResources().getString(R.string.network_exception));
                    dismissDialog();
                } else {
                    // The code from the items field becomes pwd before unclock builds its URL from
                    // it.
                    pwd = GsonUtils.getJson(result, "items");
                    unclock();
                }
            }
        }, urlStr, null, 0, 2);
        new HttpTask(myHttpMessage).execute();
    }

    @Override
    public void initViews() {
        TextView tv_title = (TextView) this.findViewById(R.id.title_name);

        tv_title.setText("");
        ImageView img_back = (ImageView) this.findViewById(R.id.title_back);
        img_back.setOnClickListener(this);
        findView(R.id.img_title_function).setVisibility(View.GONE);
        ImageView imgUnclock = (ImageView) findView(R.id.img_unclock_confirm);
        imgUnclock.setOnClickListener(this);
        ClickEffectUtil.set(imgUnclock);
        edt_deviceId = (EditText) findView(R.id.edt_unclock_deviceId);
        SharedPreferences sharedPreferences = getSharedPreferences("remoteusercount", MODE_PRIVATE);
        edt_deviceId.setText(sharedPreferences.getString("sp_door_id", ""));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.img_unclock_confirm:
                getPwd();
                break;
            default:
                break;
        }
    }

    /**
     * 联锁操作
     */
    private void unclock() {
        // Depends on deviceId and pwd having been set by getPwd and its handler, and that handler
        // is its only caller.
        String urlStr = HTTPConstant.USER_HOST +
                "api/Lock/Opendoor?idCode=" + deviceId + "&password=" + pwd;

        //开始异步http请求
        HttpParameter myHttpMessage = new HttpParameter(new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = (String) msg.obj;
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.showShort(UnclockActivity.this, getResources().getString(R.string.network_exception));
                    dismissDialog();
                } else {
                    // The dialog is closed on every non-empty reply. The JSON ok flag selects the
                    // success toast; otherwise the server's msg text is shown.
                    dismissDialog();
                    boolean ok = GsonUtils.getBooleanJson(result, "ok");
                    if (ok) {
                        ToastUtil.showShort(UnclockActivity.this, getString(R.string.unlock_success));
                    } else {
                        String msg2 = GsonUtils.getJson(result, "msg");
                        ToastUtil.showShort(UnclockActivity.this, msg2);
                    }
                }
            }
        }, urlStr, null, 0, 2);
        new HttpTask(myHttpMessage).execute();
    }
}
