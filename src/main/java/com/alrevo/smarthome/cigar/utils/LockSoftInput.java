/*
 * Shows a dialog with an on-screen numeric keypad for entering a lock password. Callers construct
 * it with the lock name, register an OnOpenClickListener and then call showSoftInput. That call
 * inflates the layout, wires every key to onClick and suppresses the system keyboard. Digit keys
 * insert at the cursor, the back key deletes before it, and the open key validates the text,
 * closes the dialog and passes the password to the listener.
 */
package com.alrevo.smarthome.cigar.utils;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.lang.reflect.Method;

/**
 * @Description: 智能锁 - 密码键盘
 */
public class LockSoftInput implements View.OnClickListener {

    private Context mContext;
    /**
     * Replaced on every showSoftInput call; the open and cancel keys dismiss whichever dialog was
     * created last.
     */
    private AlertDialog mAlertDialog;
    //密码输入框
    private EditText mPasswordEdit;
    //门锁名称
    private String mLockName;
    //打开门锁点击监听
    public OnOpenClickListener mOnOpenClickListener;

    /**
     * Nothing is built here; the name is only written into the name text view once showSoftInput
     * runs.
     */
    public LockSoftInput(Context context, String lockName){
        this.mContext = context;
        this.mLockName = lockName;
    }

    public void showSoftInput(){
        // A fresh dialog is built on every call, so calling this twice creates two dialogs while
        // only the newest is kept in mAlertDialog and mPasswordEdit.
        mAlertDialog = new AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.lock_soft_input, null);
        mAlertDialog.setView(view);
        mAlertDialog.show();

        //门锁名称
        TextView nameTv = (TextView) view.findViewById(R.id.soft_lock_name);
        //密码输入框
        mPasswordEdit = (EditText) view.findViewById(R.id.soft_password);

        // The eye checkbox toggles whether the password is masked.
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.soft_eye);

        Button oneBtn = (Button) view.findViewById(R.id.soft_one);
        Button twoBtn = (Button) view.findViewById(R.id.soft_two);
        Button threeBtn = (Button) view.findViewById(R.id.soft_three);
        Button fourBtn = (Button) view.findViewById(R.id.soft_four);
        Button fiveBtn = (Button) view.findViewById(R.id.soft_five);
        Button sixBtn = (Button) view.findViewById(R.id.soft_six);
        Button sevenBtn = (Button) view.findViewById(R.id.soft_seven);
        Button eightBtn = (Button) view.findViewById(R.id.soft_eight);
        Button nineBtn = (Button) view.findViewById(R.id.soft_nine);
        Button zeroBtn = (Button) view.findViewById(R.id.soft_zero);

        ImageButton backBtn = (ImageButton) view.findViewById(R.id.soft_back);
        Button openBtn = (Button) view.findViewById(R.id.soft_open);
        ImageButton cancelBtn = (ImageButton) view.findViewById(R.id.soft_cancel);

        //一
        oneBtn.setOnClickListener(this);
        //二
        twoBtn.setOnClickListener(this);
        //三
        threeBtn.setOnClickListener(this);
        //四
        fourBtn.setOnClickListener(this);
        //五
        fiveBtn.setOnClickListener(this);
        //六
        sixBtn.setOnClickListener(this);
        //七
        sevenBtn.setOnClickListener(this);
        //八
        eightBtn.setOnClickListener(this);
        //九
        nineBtn.setOnClickListener(this);
        //零
        zeroBtn.setOnClickListener(this);
        //退格
        backBtn.setOnClickListener(this);
        //打开门锁
        openBtn.setOnClickListener(this);
        //退出弹框
        cancelBtn.setOnClickListener(this);

        //密码可见
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows plain text and unchecked masks it; either way the cursor is moved
                // to the end so that further key presses append.
                if(isChecked){
                    mPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPasswordEdit.setSelection(mPasswordEdit.getText().length());
                }else{
                    mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPasswordEdit.setSelection(mPasswordEdit.getText().length());
                }
            }
        });

        //门锁名称
        nameTv.setText(mLockName);
        //隐藏系统自带键盘
        hideSoftInput(mPasswordEdit);
    }

    @Override
    public void onClick(View view) {

        // Every wired button routes here by view id; any other id falls through and does nothing.
        switch (view.getId()){
            case R.id.soft_one:
                addChar(mPasswordEdit, "1");
                break;

            case R.id.soft_two:
                addChar(mPasswordEdit, "2");
                break;

            case R.id.soft_three:
                addChar(mPasswordEdit, "3");
                break;

            case R.id.soft_four:
                addChar(mPasswordEdit, "4");
                break;

            case R.id.soft_five:
                addChar(mPasswordEdit, "5");
                break;

            case R.id.soft_six:
                addChar(mPasswordEdit, "6");
                break;

            case R.id.soft_seven:
                addChar(mPasswordEdit, "7");
                break;

            case R.id.soft_eight:
                addChar(mPasswordEdit, "8");
                break;

            case R.id.soft_nine:
                addChar(mPasswordEdit, "9");
                break;

            case R.id.soft_zero:
                addChar(mPasswordEdit, "0");
                break;

            case R.id.soft_open:
                // The password must be non-empty and at least four characters long; each failure
                // shows a toast and leaves the dialog open, so "123" is refused and "1234" passes.
                String pwd = mPasswordEdit.getText().toString();
                if(StringUtils.isEmpty(pwd)){
                    ToastUtil.showLong(mContext, mContext.getResources().getString(R.string.smart_lock_input_pwd));
                    return;
                }
                if(pwd.length() < 4){
                    ToastUtil.showLong(mContext, mContext.getResources().getString(R.string.smart_lock_min_pwd_length));
                    return;
                }
                // The dialog is dismissed before the listener runs, and the listener must already
                // be set because it is called without a null check.
                mAlertDialog.dismiss();
                mOnOpenClickListener.openLock(pwd);
                break;

            case R.id.soft_back:
                deleteChar(mPasswordEdit);
                break;

            case R.id.soft_cancel:
                // Cancel only dismisses the dialog; the listener is not called.
                mAlertDialog.dismiss();
                break;
        }
    }

    /**
     * 添加字符
     */
    private void addChar(EditText mEditText, String charStr) {
        // 获得焦点处
        int nstart = mEditText.getSelectionStart();
        // Characters go in at the cursor rather than always at the end: with the cursor at 1 in
        // "124", pressing 3 gives "1324".
        Editable editable = mEditText.getText();
        // 向编辑框添加字符
        editable.insert(nstart, charStr);
    }

    /**
     * 删除
     */
    private void deleteChar(EditText mEditText) {
        // 删除字符时
        int nstart = mEditText.getSelectionStart();
        // 删除点前一个坐标，若为0时，则不做删除操作
        if (nstart < 1) {
            return;
        }
        // Deletes the one character left of the cursor: with the cursor at 2 in "1234", it removes
        // "2" and leaves "134".
        Editable editable = mEditText.getText();
        // 删除一个字符
        editable.delete(nstart - 1, nstart);
    }

    /**
     * 隐藏系统自带的键盘
     * @param editText 输入框
     */
    public void hideSoftInput(EditText editText) {
        // On API level 10 and below the keyboard is hidden through InputMethodManager using the
        // field's window token; newer levels instead switch off show-on-focus on the field itself.
        if (Build.VERSION.SDK_INT <= 10) {
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }else{
            // Both setter names are tried by reflection in separate try blocks, so a missing or
            // failing one is skipped without stopping the other; caught exceptions are swallowed.
            Boolean flag = false;
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus" , boolean.class);
                method.setAccessible(true);
                method.invoke(editText, flag);
            } catch (Exception e) {
                // ignore
            }
            try {
                Method method = EditText.class.getMethod("setSoftInputShownOnFocus" , boolean.class);
                method.setAccessible(true);
                method.invoke(editText, flag);
            } catch (Exception e) {
                // ignore
            }

        }
    }

    /**
     * 打开门锁点击监听
     */
    public interface OnOpenClickListener {
        /**
         * Receives the password only after it has passed the empty and minimum-length checks and
         * the dialog has been dismissed.
         */
        void openLock(String pwd);
    }

    /**
     * 设置点击监听
     * @param listener 打开门锁点击监听
     */
    public void setOnOpenClickListener(OnOpenClickListener listener) {
        // Must be called before the user presses open; the field is public, so it can also be
        // assigned directly.
        this.mOnOpenClickListener = listener;
    }

}
