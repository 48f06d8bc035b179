/*
 * Lets an administrator rename the current lock and send the change to the server. onCreate reads
 * the lock code and current name from the Lock singleton, and initView copies the lock's id code,
 * lock state and door state into one FpModifyLockInfoRequest. That request is kept for the life of
 * the screen, and the text watcher writes each non-empty edit into it. The confirm button sends
 * the request through FpLockHelper, which answers on mHandler. On success the handler updates the
 * Lock singleton, posts an "EDIT_LOCK_NAME" event and closes the screen with result code 6.
 */
package com.alrevo.fingerprint.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrevo.common.utils.ToastUtil;
import com.alrevo.fingerprint.FpCommonActivity;
import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.bean.EventBusEvent;
import com.alrevo.fingerprint.bean.Lock;
import com.alrevo.fingerprint.http.FpHttpAction;
import com.alrevo.fingerprint.httpHelper.user.FpLockHelper;
import com.alrevo.fingerprint.httpHelper.user.FpModifyLockInfoRequest;
import com.alrevo.fingerprint.httpHelper.user.FpModifyLockInfoResult;
import com.alrevo.fingerprint.utils.CharUtil;
import com.alrevo.fingerprint.view.IMultiClickView;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.greenrobot.eventbus.EventBus;

/**
 *
 * 管理员  修改门锁名称页
 */
public class FpEditLockNameActivity extends FpCommonActivity implements IMultiClickView, TextWatcher {

    @BindView(R.id.tv_btn_sure)
    TextView tvBtnSure;
    @BindView(R.id.tv_lock_name)
    TextView tvLockName;
    @BindView(R.id.et_lock_name)
    EditText etLockName;
    private String mLockCode;
    private FpModifyLockInfoRequest mFpModifyLockInfoRequest;
    /**
     * Result code handed back to the caller only after a successful rename.
     */
    private static int RESULT_CODE = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_admin_printer_name);
        ButterKnife.bind(this);
        // The lock code must be read before initView, because initView copies it into the request.
        mLockCode =  Lock.getInstance().getLockCode();
        tvLockName.setText(Lock.getInstance().getLockName());
        initBar("修改锁名称");
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // The request is built once here and reused for every send, so later edits only overwrite
        // the name field on it.
        mFpModifyLockInfoRequest = new FpModifyLockInfoRequest();
        mFpModifyLockInfoRequest.setLockCode( mLockCode);
        mFpModifyLockInfoRequest.setIdCode( Lock.getInstance().getIdCode());
        mFpModifyLockInfoRequest.setLockState( Lock.getInstance().getLockState());
        mFpModifyLockInfoRequest.setDoorState( Lock.getInstance().getDoorState());
        initEditView(etLockName, "输入新名称");
        // Two filters run on every insertion: the character check first, then the length cap.
        etLockName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
                // Every inserted character is checked. Returning "" drops the whole inserted chunk
                // if any one character fails CharUtil.isRightChar, so a pasted string with one bad
                // character is dropped entirely. Returning null keeps the input as typed.
                for (int i = start; i < end; i++) {
                    if (!CharUtil.isRightChar(src.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        },new InputFilter.LengthFilter(16)});
        etLockName.addTextChangedListener(this);
        // The click goes through dealMultiClickListener and arrives in onMultiClickResult rather
        // than a plain click listener.
        dealMultiClickListener(this, tvBtnSure);
    }

    public void initEditView(EditText editText, String hint) {
        SpannableString ss = new SpannableString(hint);//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);//设置字体大小 true表示单位是sp
        // The span covers the whole hint, from 0 to its length, so every character is shown at
        // 13sp.
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(ss);
        editText.clearFocus();
    }

    @Override
    public void onMultiClickResult(View v) {
        // The blank check runs before the view id is looked at, so a blank field blocks every
        // click routed here.
        if(!canNext()){
            ToastUtil.showShort(this,"请输入名称");
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_btn_sure) {
            showDialogLoading(getResources().getString(R.string.modifying));
            FpLockHelper.modifyLockInfo(mHandler,mFpModifyLockInfoRequest);
        }
    }


    public boolean canNext(){
        // Text made only of spaces counts as empty because of trim().
        if(TextUtils.isEmpty(etLockName.getText().toString().trim())){
            return  false;
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Empty text is skipped, so clearing the field leaves the last non-empty name in the
        // request. canNext stops that stale name from being sent.
        if(TextUtil.isEmpty(charSequence.toString())){
            return;
        }
        // The name is trimmed before it goes into the request: typing " Door " stores "Door".
        mFpModifyLockInfoRequest.setLockName(charSequence.toString().trim());
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            // An empty reply is treated as a network failure whatever message type it carries, and
            // the loading dialog is closed here.
            if (TextUtils.isEmpty(result)) {
                dismissDialogLoading();
                ToastUtil.showShort(FpEditLockNameActivity.this, getResources().getString(R.string.network_exception));
                return;
            }
            if(msg.what == FpHttpAction.POST_MODIFR_LOCK_INFO){
                dismissDialogLoading();
                // A null parse result means the reply could not be read as FpModifyLockInfoResult,
                // and it is reported as a server error.
                FpModifyLockInfoResult modifyLockInfoResult = parseReply(result, FpModifyLockInfoResult.class);
                if(modifyLockInfoResult == null){
                    ToastUtil.showShort(FpEditLockNameActivity.this,getResources().getString(R.string.server_exception));
                    return;
                }

                if(!modifyLockInfoResult.isOk()){
                    // A rejection with no message returns silently, after the dialog has already
                    // been dismissed.
                    if(!TextUtils.isEmpty(modifyLockInfoResult.getMsg())){
                        ToastUtil.showShort(FpEditLockNameActivity.this,modifyLockInfoResult.getMsg());
                    }
                    return;
                }
                ToastUtil.showShort(FpEditLockNameActivity.this,getResources().getString(R.string.modify_success));
                // The event, the singleton update and finish() wait 1000 ms so the success toast
                // is seen first.
                tvBtnSure.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new EventBusEvent("EDIT_LOCK_NAME"));
                        // The stored name is taken from the field untrimmed, while the request
                        // carried the trimmed text.
                        Lock.getInstance().setLockName(etLockName.getText().toString());
                        Intent intent = new Intent();
                        setResult(RESULT_CODE,intent);
                        finish();
                    }
                },1000);
            }

        }
    };


}
