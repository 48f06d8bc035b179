/*
 * Screen that registers a new cigar box by code and name, or opens the Wi-Fi setup screen for
 * configuring a device. Save checks both fields, builds an AddDeviceRequest with equipment type 8
 * and passes it to HttpHelper.addCigar together with mHandler. The handler receives the raw
 * response text in msg.obj and parses it as BaseResult. On error code 0 it sets result code 1 and
 * closes the screen; otherwise it stays open and shows the server message.
 */
package com.alrevo.smarthome.cigarTest.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrevo.common.CommonActivity;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.airguard.WifiSettingActivity;
import com.alrevo.smarthome.cigarTest.bean.AddDeviceRequest;
import com.alrevo.fingerprint.bean.BaseResult;
import com.alrevo.smarthome.cigarTest.http.HttpHelper;

/**
 * 雪茄盒添加界面
 */
public class AddCigarActivity extends CommonActivity implements View.OnClickListener{

     @BindView(R.id.et_id) EditText mEtId;
     @BindView(R.id.et_name) EditText mEtName;
     @BindView(R.id.btn_config) Button mBtnConfig;
     @BindView(R.id.btn_save) Button mBtnSave;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cigar_add);
        // Binding must run after setContentView so the annotated views exist, and before initView,
        // which attaches listeners to them.
        ButterKnife.bind(this);
        initBar("添加雪茄箱");
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mBtnSave.setOnClickListener(this);
        mBtnConfig.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_save:

                String id = mEtId.getText().toString();
                String name = mEtName.getText().toString();

                // An empty id or name stops here with a prompt, and no request is sent.
                if(TextUtils.isEmpty(id)){
                    ToastUtil.showShort(this,"请输入id");
                    return;
                }
                if(TextUtils.isEmpty(name)){
                    ToastUtil.showShort(this,"请输入名称");
                    return;
                }

                AddDeviceRequest addWndRequest = new AddDeviceRequest();
                addWndRequest.setEquipCode(id);
                // Fixed equipment type code 8 is sent for every box added from this screen.
                addWndRequest.setEquipType(8);
                addWndRequest.setEquipName(name);

                // The reply is not returned here; it is handled in mHandler.
                HttpHelper.addCigar(addWndRequest,mHandler);
                break;

            case R.id.btn_config:

                Intent intent = new Intent(this, WifiSettingActivity.class);
                intent.putExtra("intent_device_stype", "03");
                startActivity(intent);

                break;
        }
    }

    /**
     * Receives the add-device reply as JSON text in msg.obj. Null or empty text is treated as a
     * network failure.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            String data = (String) msg.obj;

            if (TextUtils.isEmpty(data)) {
                dismissDialogLoading();
                ToastUtil.showShort(AddCigarActivity.this, getResources().getString(R.string.network_exception));
                return;
            }

            dismissDialogLoading();
            Gson mGson = new Gson();

            // A null parse result, for example from the JSON literal null, is reported as a server
            // error below.
            BaseResult ret = mGson.fromJson(data, new TypeToken<BaseResult>() {
            }.getType());

            if (ret==null)
            {
                ToastUtil.showShort(AddCigarActivity.this, getResources().getString(R.string.server_exception));
                return;
            }else if (ret.getError()==0){

                // Error code 0 counts as success: result code 1 is set for the caller and the
                // screen finishes.
                ToastUtil.showShort(AddCigarActivity.this, "添加成功");
                setResult(1);
                finish();

            }else {
                // Other codes show the server message when one is present; without a message
                // nothing is shown and the screen stays open.
                if (!TextUtils.isEmpty(ret.getMsg()))
                {
                    ToastUtil.showShort(AddCigarActivity.this, ret.getMsg());
                }
            }
        }
    };
}
