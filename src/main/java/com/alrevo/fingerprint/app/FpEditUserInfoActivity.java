package com.alrevo.fingerprint.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrevo.common.utils.ToastUtil;
import com.alrevo.fingerprint.FpCommonActivity;
import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.bean.EventBusEvent;
import com.alrevo.fingerprint.bean.Lock;
import com.alrevo.fingerprint.http.FpHttpAction;
import com.alrevo.fingerprint.httpHelper.user.FpUpdateLockUserRequest;
import com.alrevo.fingerprint.httpHelper.user.FpUpdateLockUserResult;
import com.alrevo.fingerprint.httpHelper.user.FpUserHelper;
import com.alrevo.fingerprint.httpHelper.user.FpUserListResult;
import com.alrevo.fingerprint.view.IMultiClickView;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加/编辑锁用户: adds a user to the lock, or, with "status" 1 and the user as "ItemsBean",
 * edits that user's name, phone and ID number (AddLockUser). The caller gets RESULT_CODE with
 * "isNeedRefresh" and the saved "ItemsBean"; an edit also tells the user list by EDIT_USER_INFO.
 */
public class FpEditUserInfoActivity extends FpCommonActivity implements IMultiClickView {

    public static final int RESULT_CODE = 1;

    private EditText etUserName;
    private EditText etUserPhone;
    private EditText etUserCardId;
    private TextView tvBtnSure;

    private FpUserListResult.ItemsBean mItemsBean;
    private boolean mIsEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_edit_user_info);
        mIsEdit = getIntent().getIntExtra("status", 0) == 1;
        mItemsBean = (FpUserListResult.ItemsBean) getIntent().getSerializableExtra("ItemsBean");
        if (mItemsBean == null) {
            mItemsBean = new FpUserListResult.ItemsBean();
        }
        initBar(mIsEdit ? "编辑用户" : "添加用户");
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        etUserName = findView(R.id.et_user_name);
        etUserPhone = findView(R.id.et_user_phone);
        etUserCardId = findView(R.id.et_user_card_id);
        tvBtnSure = findView(R.id.tv_btn_sure);
        if (mIsEdit) {
            etUserName.setText(mItemsBean.getUserName());
            etUserPhone.setText(mItemsBean.getMobilePhone());
            etUserCardId.setText(mItemsBean.getIdCard());
        }
        dealMultiClickListener(this, tvBtnSure);
    }

    @Override
    public void onMultiClickResult(View v) {
        String name = etUserName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(this, "请输入用户名");
            return;
        }
        mItemsBean.setUserName(name);
        mItemsBean.setMobilePhone(etUserPhone.getText().toString().trim());
        mItemsBean.setIdCard(etUserCardId.getText().toString().trim());

        FpUpdateLockUserRequest request = new FpUpdateLockUserRequest();
        request.setLockCode(Lock.getInstance().getLockCode());
        request.setUserId(mItemsBean.getUserId());
        request.setUserType(mItemsBean.getUserType());
        request.setUserName(mItemsBean.getUserName());
        request.setMobilePhone(mItemsBean.getMobilePhone());
        request.setIdCard(mItemsBean.getIdCard());
        request.setDept(mItemsBean.getDept());
        request.setJob(mItemsBean.getJob());
        request.setCreateTime(mItemsBean.getCreateTime());
        request.setUpdateTime(mItemsBean.getUpdateTime());
        request.setPrepareStatus(mItemsBean.getPrepareStatus());
        request.setEntryStatus(mItemsBean.getEntryStatus());
        showDialogLoading(getResources().getString(mIsEdit ? R.string.modifying : R.string.adding));
        FpUserHelper.updateUserInfo(request, mHandler);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissDialogLoading();
            String result = (String) msg.obj;
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showShort(FpEditUserInfoActivity.this, getResources().getString(R.string.network_exception));
                return;
            }
            if (msg.what == FpHttpAction.POST_UPDATE_LOCK_USER) {
                FpUpdateLockUserResult updateResult = parseReply(result, FpUpdateLockUserResult.class);
                if (updateResult == null) {
                    ToastUtil.showShort(FpEditUserInfoActivity.this, getResources().getString(R.string.server_exception));
                    return;
                }
                if (!updateResult.isOk()) {
                    if (!TextUtils.isEmpty(updateResult.getMsg())) {
                        ToastUtil.showShort(FpEditUserInfoActivity.this, updateResult.getMsg());
                    }
                    return;
                }
                ToastUtil.showShort(FpEditUserInfoActivity.this, getResources().getString(R.string.save_success));
                if (mIsEdit) {
                    EventBus.getDefault().post(new EventBusEvent("EDIT_USER_INFO"));
                }
                Intent data = new Intent();
                data.putExtra("isNeedRefresh", true);
                data.putExtra("ItemsBean", mItemsBean);
                setResult(RESULT_CODE, data);
                finish();
            }
        }
    };
}
