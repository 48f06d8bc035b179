/*
 * Screen for changing the lock's admin password: the user enters the old password once and the new
 * one twice, each 4 to 8 digits. initView prepares one FpModityPasswordRequest with the lock code
 * and auth type 1. Each valid tap on the confirm view fills in the old and new passwords and
 * passes the request to FpPasswordHelper.modifyPassword with mHandler. mHandler reads the reply,
 * reports errors by toast and closes the screen one second after success.
 */
package com.alrevo.fingerprint.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.fingerprint.FpCommonActivity;
import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.bean.Lock;
import com.alrevo.fingerprint.http.FpHttpAction;
import com.alrevo.fingerprint.httpHelper.password.FpModifyPasswordResult;
import com.alrevo.fingerprint.httpHelper.password.FpModityPasswordRequest;
import com.alrevo.fingerprint.httpHelper.password.FpPasswordHelper;
import com.alrevo.fingerprint.utils.CharUtil;
import com.alrevo.fingerprint.view.IMultiClickView;

/**
 * @Description 修改管理员密码
 */

public class FpAdminPasswordActivity extends FpCommonActivity implements IMultiClickView {

    @BindView(R.id.et_old_pwd)
    EditText                       etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText                       etNewPwd;
    @BindView(R.id.et_sure_pwd)
    EditText                       etSurePwd;
    @BindView(R.id.tv_btn_sure)
    TextView                       tvBtnSure;

    /**
     * Built once in initView and reused; each submission overwrites its two password fields.
     */
    private FpModityPasswordRequest mFpModityPasswordRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_admin_password);
        ButterKnife.bind(this);
        initBar("管理员密码");
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        mFpModityPasswordRequest = new FpModityPasswordRequest();
        // The lock code is read from the Lock singleton once, when the screen is set up.
        mFpModityPasswordRequest.setLockCode(Lock.getInstance().getLockCode());
        mFpModityPasswordRequest.setAuthType(1);//1-管理员密码

        initEditView(etOldPwd, "输入旧管理员密码");
        initEditView(etNewPwd, "输入新管理员密码");
        initEditView(etSurePwd, "再次输入新管理员密码");

        setLength(etOldPwd);
        setLength(etNewPwd);
        setLength(etSurePwd);

        dealMultiClickListener(this, tvBtnSure);
    }

    /**
     * Sets the hint with a 13 dip size span across all its text, so only the hint shrinks and
     * typed text keeps the field's own size; focus is then taken off the field.
     */
    public void initEditView(EditText editText, String content) {
        SpannableString s = new SpannableString(content);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        s.setSpan(ass, 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        editText.setHint(s);
        editText.clearFocus();
    }

    /**
     * Any insertion containing a character that fails CharUtil.isNumber is discarded whole, and a
     * LengthFilter stops the text at 8 characters.
     */
    public void setLength(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!CharUtil.isNumber(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        }, new InputFilter.LengthFilter(8)
        });

    }

    /**
     * True only when all three fields hold at least 4 characters; the filters set 8 as the upper
     * bound.
     */
    public boolean canNext() {
        if (!TextUtils.isEmpty(etOldPwd.getText()) && !TextUtils.isEmpty(etNewPwd.getText()) && !TextUtils.isEmpty(etSurePwd.getText())
                && etOldPwd.getText().length() >= 4 && etNewPwd.getText().length() >= 4 && etSurePwd.getText().length() >= 4)
            return true;
        return false;
    }

    @Override
    public void onMultiClickResult(View v) {
        // Validation runs before the view id is checked, so it applies to any view routed here;
        // only tv_btn_sure is registered.
        if (!canNext()) {
            ToastUtil.showShort(this, "请输入4~8位密码");
            return;
        }

        String newPwd = etNewPwd.getText().toString();
        String surePwd = etSurePwd.getText().toString();

        if (!newPwd.equals(surePwd)) {
            ToastUtil.showShort(this, "新密码前后不一致");
            return;
        }

        switch (v.getId()) {
            case R.id.tv_btn_sure: {
                //修改管理员密码
                showDialogLoading(getResources().getString(R.string.modifying));
                // The old password, passed through MD5Helper.Encrypt5, is sent as the admin
                // password and the new one as the password.
                mFpModityPasswordRequest.setAdminPwd(MD5Helper.Encrypt5(etOldPwd.getText().toString()));
                mFpModityPasswordRequest.setPassword(MD5Helper.Encrypt5(etNewPwd.getText().toString()));
                FpPasswordHelper.modifyPassword(mHandler, mFpModityPasswordRequest);


                break;
            }
            default:
                break;
        }

    }

    /**
     * Replies arrive as a String in msg.obj; an empty or null body counts as a network failure and
     * is handled before the message type is examined.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String ret = (String) msg.obj;

            if (TextUtils.isEmpty(ret)) {
                dismissDialogLoading();
                ToastUtil.showShort(FpAdminPasswordActivity.this, getResources().getString(R.string.network_exception));
                return;
            }

            switch (msg.what) {
                case FpHttpAction.POST_MODIFY_PASSWORD: {
                    dismissDialogLoading();

                    // Parse failures are printed and leave modifyResult null, which is shown as a
                    // server error.
                    FpModifyPasswordResult modifyResult = null;
                    try {
                        Gson gson = new Gson();
                        modifyResult = gson.fromJson(ret, FpModifyPasswordResult.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (modifyResult == null) {
                        ToastUtil.showShort(FpAdminPasswordActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }

                    if (!modifyResult.isOk()) {

                        // A failed reply shows its message only when that message is non-empty;
                        // either way the screen stays open for another try.
                        if (!TextUtils.isEmpty(modifyResult.getMsg())){
                            ToastUtil.showShort(FpAdminPasswordActivity.this, modifyResult.getMsg());
                        }
                        return;
                    }
                    ToastUtil.showShort(FpAdminPasswordActivity.this, getResources().getString(R.string.modify_success));

                    // Closes after 1000 ms so the success toast can be seen; no result is set for
                    // the caller.
                    tvBtnSure.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);


                    break;
                }
                default:
                    break;
            }

        }
    };

}
