/*
 * Lets the user change the remark of one fingerprint, whose id arrives in the "fingerId" intent
 * extra. A text watcher caps the remark at 10 length units by deleting characters just before the
 * cursor. Each character at or above 0x0080 counts as 2 units and every other character as 1. The
 * confirm button sends a reset request carrying the lock code and admin password from the Lock
 * singleton. The reply comes back to mHandler, which on success returns RESULT to the caller and
 * closes the screen.
 */
package com.alrevo.fingerprint.app.fingerManager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrevo.common.utils.ToastUtil;
import com.alrevo.fingerprint.FpCommonAdminPwdActivity;
import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.bean.CommonResult;
import com.alrevo.fingerprint.bean.Lock;
import com.alrevo.fingerprint.http.FpHttpAction;
import com.alrevo.fingerprint.httpHelper.finger.FpFingerHelper;
import com.alrevo.fingerprint.httpHelper.finger.FpResetRemarkRequest;
import com.alrevo.fingerprint.view.FpCustomTitleBar;
import com.alrevo.fingerprint.view.IMultiClickView;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 功能描述：修改指纹备注
 */

public class FpModifyRemarkActivity extends FpCommonAdminPwdActivity implements IMultiClickView {

    @BindView(R.id.ctb_title_bar)
    FpCustomTitleBar mCtbTitleBar;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.btn_sure)
    Button mBtnSure;

    /**
     * Read from the "fingerId" extra in initData and passed unchanged into the reset request.
     */
    private String mFingerId;
    /**
     * Result code that FpUserFingerActivity.onActivityResult checks before reloading its
     * fingerprint list.
     */
    public static final int RESULT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_modify_remark);
        // Binding must come before initView and initData, because both use mEtRemark and mBtnSure.
        ButterKnife.bind(this);
        initBar(getResources().getString(R.string.title_modify_remark));
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mEtRemark.addTextChangedListener(textWatcher);
    }

    @Override
    public void initData() {
        // Registers this activity as the receiver for the confirm button, so its clicks arrive in
        // onMultiClickResult.
        dealMultiClickListener(this,mBtnSure);
        mFingerId = getIntent().getStringExtra("fingerId");
    }

    @Override
    public void onMultiClickResult(View v) {
        switch (v.getId()){
            case R.id.btn_sure:
                resetRemark();
                break;
        }
    }

    private void resetRemark() {
        String remark = mEtRemark.getText().toString();

        // An empty remark is refused here with a toast, and no request is sent.
        if (TextUtil.isEmpty(remark)){
            ToastUtil.showShort(this,"请输入备注");
            return;
        }

        // mHandler closes this loading dialog on every reply, whatever its content.
        showDialogLoading(getResources().getString(R.string.modifying));
        FpResetRemarkRequest request = new FpResetRemarkRequest();
        request.setLockCode(Lock.getInstance().getLockCode());
        request.setAdminPwd(Lock.getInstance().getAdminPwd());
        request.setFingerId(mFingerId);
        request.setRemark(remark);

        // The reply arrives later as a Message to mHandler, with what set to POST_RESET_REMARK.
        FpFingerHelper.resetRemark(request,mHandler);
    }

    /**
     * 备注输入的监听，限制备注长度
     */
    private TextWatcher textWatcher = new TextWatcher() {
        // Measured in calculateLength units, so it allows 10 ASCII characters or 5 characters at
        // or above 0x0080.
        private int maxLen = 10;
        private int editStart, editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("TextChanged", "---->beforeTextChanged : start = " + start + " count = " + count + " after = " + after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The cursor is captured before trimming because the loop deletes the characters just
            // before it. Text typed in the middle is therefore removed, and the end of the remark
            // is kept.
            editStart = mEtRemark.getSelectionStart();
            editEnd = mEtRemark.getSelectionEnd();

            // The listener is detached while the text is edited and reset; otherwise setText would
            // call afterTextChanged again from inside itself.
            mEtRemark.removeTextChangedListener(FpModifyRemarkActivity.this.textWatcher);
            if (TextUtils.isEmpty(mEtRemark.getText())) {
            } else {
                String temp = mEtRemark.getText().toString().trim();


                // Example: "abcdefgh" (8 units) with two 2-unit characters typed at the end gives
                // 12 units; one deletion before the cursor brings it to 10, and the loop stops.
                while (calculateLength(s.toString()) > maxLen) {
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                    Log.d("TextChanged", "editStart = " + editStart + " editEnd = " + editEnd);
                }
            }
            // Writes the trimmed text back and puts the cursor at editStart, which has moved back
            // by one for each deleted character.
            mEtRemark.setText(s);
            mEtRemark.setSelection(editStart);
            mEtRemark.addTextChangedListener(FpModifyRemarkActivity.this.textWatcher);
        }

        /**
         *
         *
         * @param s
         * @return 当中文字符时占2个单位的长度
         */
        private int calculateLength(String s) {
            // Works on UTF-16 chars, so a character stored as a surrogate pair counts as two chars
            // of 2 units each.
            char[] c = s.toCharArray();

            int len = 0;
            for (int i = 0; i < c.length; i++) {

                // Whichever branch matches, every char at or above 0x0080 adds 2 and every char
                // below it adds 1. For example, "ab" followed by three such characters gives
                // 1+1+2+2+2 = 8.
                if (c[i] >= 0x2E80 && c[i] <= 0xFE4F) {
                    len += 2;
                } else if (c[i] >= 0xA13F && c[i] <= 0xAA40) {
                    len += 2;
                } else if (c[i] >= 0x0080) {
                    len += 2;
                } else {
                    len++;
                }
            }

            Log.d("TextChanged", "varlength = " + len);
            return len;
        }


    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //关闭对话框
            dismissDialogLoading();

            // The message object is taken as the response text; a null or empty text is reported
            // as a network exception.
            String data = (String) msg.obj;

            if (TextUtils.isEmpty(data)) {
                ToastUtil.showShort(FpModifyRemarkActivity.this, getResources().getString(R.string.network_exception));
                return;
            }

            // Only POST_RESET_REMARK replies are parsed; any other what value ends with just the
            // loading dialog closed.
            if (msg.what == FpHttpAction.POST_RESET_REMARK) {
                CommonResult commonResult = parseReply(data, CommonResult.class);

                if (commonResult == null) {
                    ToastUtil.showShort(FpModifyRemarkActivity.this, getResources().getString(R.string.server_exception));
                    return;
                }

                // Code "407" shows the inherited admin dialog instead of a message, and the screen
                // stays open.
                if (commonResult.getCode() != null && commonResult.getCode().equals("407")) {
                    showAdminDialog();
                    return;
                }

                if (commonResult.isOk()) {
                    ToastUtil.showShort(FpModifyRemarkActivity.this, getResources().getString(R.string.save_success));
                    // The result is set before finish so that the calling list reloads.
                    setResult(RESULT);
                    finish();
                } else {
                    // A failure that carries no message closes the dialog and shows nothing.
                    if (!TextUtils.isEmpty(commonResult.getMsg())) {
                        ToastUtil.showShort(FpModifyRemarkActivity.this, commonResult.getMsg());
                    }

                }
            }
        }
    };
}
