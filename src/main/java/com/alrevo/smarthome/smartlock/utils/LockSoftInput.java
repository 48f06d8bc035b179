/*
 * Shows a dialog with a lock's name, a password field filled only from on-dialog digit buttons, a
 * show/hide toggle, and open and cancel buttons. showSoftInput builds the dialog and sets the
 * shared fields mAlertDialog and mPasswordEdit, so it must run before any click reaches onClick.
 * Digit and back buttons edit the field at the cursor. Open checks the password and hands it to
 * the listener set through setOnOpenClickListener, which must be set before open is pressed
 * because it is called without a null check.
 */
package com.alrevo.smarthome.smartlock.utils;

import android.content.Context;
import android.os.Build;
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
 * Serves as the click listener for every button in the dialog and dispatches on the view id.
 */
public class LockSoftInput implements View.OnClickListener {
    private Context mContext;
    private AlertDialog mAlertDialog;
    private String mLockName;
    private EditText mPasswordEdit;

    public LockSoftInput(Context context, String lockName) {
        this.mContext = context;
        this.mLockName = lockName;
    }

    /**
     * Each call builds a fresh dialog and overwrites mAlertDialog and mPasswordEdit; the views are
     * looked up from the inflated layout after the dialog is shown.
     */
    public void showSoftInput() {
        mAlertDialog = new AlertDialog.Builder(mContext).create();
        View softView = LayoutInflater.from(mContext).inflate(R.layout.lock_soft_input, null);
        mAlertDialog.setView(softView);
        mAlertDialog.show();

        TextView textView = softView.findViewById(R.id.soft_lock_name);
        mPasswordEdit = softView.findViewById(R.id.soft_password);
        CheckBox checkBox = softView.findViewById(R.id.soft_eye);
        Button softOne = softView.findViewById(R.id.soft_one);
        Button softTwo = softView.findViewById(R.id.soft_two);
        Button softThree = softView.findViewById(R.id.soft_three);
        Button softFour = softView.findViewById(R.id.soft_four);
        Button softFive = softView.findViewById(R.id.soft_five);
        Button softSix = softView.findViewById(R.id.soft_six);
        Button softSeven = softView.findViewById(R.id.soft_seven);
        Button softEight = softView.findViewById(R.id.soft_eight);
        Button softNine = softView.findViewById(R.id.soft_nine);
        Button softZero = softView.findViewById(R.id.soft_zero);
        ImageButton softBack = softView.findViewById(R.id.soft_back);
        Button softOpen = softView.findViewById(R.id.soft_open);
        ImageButton softCancel = softView.findViewById(R.id.soft_cancel);

        softOne.setOnClickListener(this);
        softTwo.setOnClickListener(this);
        softThree.setOnClickListener(this);
        softFour.setOnClickListener(this);
        softFive.setOnClickListener(this);
        softSix.setOnClickListener(this);
        softSeven.setOnClickListener(this);
        softEight.setOnClickListener(this);
        softNine.setOnClickListener(this);
        softZero.setOnClickListener(this);

        softBack.setOnClickListener(this);
        softOpen.setOnClickListener(this);
        softCancel.setOnClickListener(this);

        // Checked shows the digits as plain text and unchecked masks them. Either way the cursor
        // is put at the end, so later digits, which are inserted at the selection start, land
        // after the existing ones.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPasswordEdit.setSelection(mPasswordEdit.getText().length());
                } else {
                    mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPasswordEdit.setSelection(mPasswordEdit.getText().length());
                }
            }
        });
        textView.setText(mLockName);
        // Stops the system keyboard from opening for this field, so input comes only from the
        // dialog's buttons.
        hideSoftInput(mPasswordEdit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
            case R.id.soft_back:
                deleteChar(mPasswordEdit);
                break;
            case R.id.soft_cancel:
                // Cancel only dismisses the dialog; the listener is not called.
                mAlertDialog.dismiss();
                break;
            case R.id.soft_open:
                // An empty entry or one shorter than four characters shows a toast and leaves the
                // dialog open, e.g. "123" is refused and "1234" passes; only then is the dialog
                // dismissed and the text passed to openLock.
                String password = mPasswordEdit.getText().toString();
                if (StringUtils.isEmpty(password)) {
                    ToastUtil.showLong(mContext, mContext.getResources().getString(R.string.smart_lock_input_pwd));
                    return;
                }
                if (password.length() < 4) {
                    ToastUtil.showLong(mContext, mContext.getResources().getString(R.string.smart_lock_min_pwd_length));
                    return;
                }
                mAlertDialog.dismiss();
                mOnOpenClickListener.openLock(password);
                break;
            default:
                break;
        }
    }

    public void setOnOpenClickListener(OnOpenClickListener listener) {
        this.mOnOpenClickListener = listener;
    }

    /**
     * Receives the entered password once open passes its checks; it is set through
     * setOnOpenClickListener.
     */
    public OnOpenClickListener mOnOpenClickListener;

    public interface OnOpenClickListener {
        void openLock(String pwd);
    }

    /**
     * Inserts at the selection start, so with the cursor after "12" in "1234" a press of 9 gives
     * "12934"; a selected range is kept, not replaced.
     */
    private void addChar(EditText editText, String str) {
        int index = editText.getSelectionStart();
        editText.getText().insert(index, str);
    }

    /**
     * Removes the character just before the cursor; with the cursor at position 0 nothing happens.
     */
    private void deleteChar(EditText editText) {
        int index = editText.getSelectionStart();
        if (index < 1)
            return;
        editText.getText().delete(index - 1, index);
    }

    public void hideSoftInput(final EditText edittext) {
        // On SDK 10 and below the keyboard is hidden for the field's window; newer versions
        // instead turn off show-on-focus through reflection.
        int currentVersion = Build.VERSION.SDK_INT;
        //如果版本在4.0以下，则隐藏软键盘
        if (currentVersion <= 10) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            // Both method names are tried, each in its own try block, so whichever one the
            // platform lacks is skipped silently and the other still runs.
            try {
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(edittext, false);
            } catch (Exception e) {
            }
            try {
                setShowSoftInputOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(edittext, false);
            } catch (Exception e) {
            }
        }
    }
}
