/*
 * Shows a dialog with its own on-screen keypad for entering a lock password, with the system
 * keyboard suppressed on the field. Keys, clear, close and open buttons all route to the single
 * onClick handler, which edits the field or closes the dialog; the open button passes non-empty
 * text to OnOpenClickListener. A checkbox toggles between masked and plain display of the entered
 * text.
 */
package com.alrevo.fingerprint.view;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alrevo.common.utils.ToastUtil;
import com.alrevo.fingerprint.R;

import java.lang.reflect.Method;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * Acts as the click and checked-change listener for every control in its own dialog.
 */
public class FpLockSoftInput implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Context mContext;
    /**
     * Assigned only in showSoftInput, so onClick and onCheckedChanged rely on that call having
     * happened.
     */
    private EditText mPasswordEdit;
    private String mLockName;
    private AlertDialog mAlertDialog;
    public OnOpenClickListener mOnOpenClickListener;

    public FpLockSoftInput(Context context, String lockName) {
        mContext = context;
        mLockName = lockName;
    }

    public void showSoftInput() {
        // Each call builds a fresh dialog and replaces the stored one and the field reference.
        mAlertDialog = new AlertDialog.Builder(mContext).create();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.fp_lock_soft_input, null);
        mAlertDialog.setView(contentView);
        mAlertDialog.show();
        TextView lockName = contentView.findViewById(R.id.tv_lock_name);
        mPasswordEdit = contentView.findViewById(R.id.et_show_pwd);
        ImageView deleteBtn = contentView.findViewById(R.id.iv_btn_clear);
        CheckBox passwordShow = contentView.findViewById(R.id.cb_pwd_show);
        TextView one = contentView.findViewById(R.id.soft_one);
        TextView two = contentView.findViewById(R.id.soft_two);
        TextView three = contentView.findViewById(R.id.soft_three);
        TextView four = contentView.findViewById(R.id.soft_four);
        TextView five = contentView.findViewById(R.id.soft_five);
        TextView six = contentView.findViewById(R.id.soft_six);
        TextView seven = contentView.findViewById(R.id.soft_seven);
        TextView eight = contentView.findViewById(R.id.soft_eight);
        TextView nine = contentView.findViewById(R.id.soft_nine);
        TextView zero = contentView.findViewById(R.id.soft_zero);
        TextView star = contentView.findViewById(R.id.soft_star);
        TextView jin = contentView.findViewById(R.id.soft_jin);
        ImageView openBtn = contentView.findViewById(R.id.iv_btn_open);
        ImageView closeBtn = contentView.findViewById(R.id.iv_btn_close);

        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);
        six.setOnClickListener(this);
        seven.setOnClickListener(this);
        eight.setOnClickListener(this);
        nine.setOnClickListener(this);
        zero.setOnClickListener(this);
        star.setOnClickListener(this);
        jin.setOnClickListener(this);
        openBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        passwordShow.setOnCheckedChangeListener(this);

        lockName.setText(mLockName);

        // Stops the system keyboard from popping up on focus, leaving the keypad as the only
        // input.
        hideSoftInput(mPasswordEdit);
        initEditView(mPasswordEdit, "输入开锁密码");
    }

    @Override
    public void onClick(View view) {
        // Digit, star and hash keys insert their character at the cursor rather than appending at
        // the end.
        int i = view.getId();
        if (i == R.id.soft_one) {
            addChar(mPasswordEdit, "1");
        } else if (i == R.id.soft_two) {
            addChar(mPasswordEdit, "2");
        } else if (i == R.id.soft_three) {
            addChar(mPasswordEdit, "3");
        } else if (i == R.id.soft_four) {
            addChar(mPasswordEdit, "4");
        } else if (i == R.id.soft_five) {
            addChar(mPasswordEdit, "5");
        } else if (i == R.id.soft_six) {
            addChar(mPasswordEdit, "6");
        } else if (i == R.id.soft_seven) {
            addChar(mPasswordEdit, "7");
        } else if (i == R.id.soft_eight) {
            addChar(mPasswordEdit, "8");
        } else if (i == R.id.soft_nine) {
            addChar(mPasswordEdit, "9");
        } else if (i == R.id.soft_zero) {
            addChar(mPasswordEdit, "0");
        } else if (i == R.id.soft_jin) {
            addChar(mPasswordEdit, "#");
        } else if (i == R.id.soft_star) {
            addChar(mPasswordEdit, "*");
        } else if (i == R.id.iv_btn_close) {
            // Closing dismisses without calling the listener.
            mAlertDialog.dismiss();
        } else if (i == R.id.iv_btn_clear) {
            // Clear wipes the whole entry, not just one character.
            mPasswordEdit.setText("");
        } else if (i == R.id.iv_btn_open) {
            String cipher = mPasswordEdit.getText().toString();
            // Empty entry shows a toast and keeps the dialog open; otherwise the dialog is
            // dismissed before the listener receives the text.
            if (TextUtil.isEmpty(cipher)) {
                ToastUtil.showShort(mContext, "请输入密码");
                return;
            }
            mAlertDialog.dismiss();
            if (mOnOpenClickListener != null) {
                mOnOpenClickListener.openLock(cipher);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Unchecked masks the text and checked shows it in plain form; the cursor is moved to the
        // end after each switch so typing continues after the last character.
        if (!b) {
            mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPasswordEdit.setSelection(mPasswordEdit.getText().length());
        } else {
            mPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPasswordEdit.setSelection(mPasswordEdit.getText().length());
        }
    }

    public void setOnOpenClickListener(OnOpenClickListener onOpenClickListener) {
        this.mOnOpenClickListener = onOpenClickListener;
    }

    /**
     * Receives the entered text, never empty, after the dialog has been dismissed.
     */
    public interface OnOpenClickListener {
        void openLock(String password);
    }

    private void addChar(EditText editText, String string) {
        // With a selected range the character goes in at its start and the selection is left in
        // place rather than replaced.
        int index = editText.getSelectionStart();
        Editable editable = editText.getText();
        editable.insert(index, string);
    }

    private void deleteChar(EditText editText) {
        int start = editText.getSelectionStart();
        // At position 0 there is nothing before the cursor, so nothing is deleted; otherwise the
        // one character just before the cursor is removed.
        if (start < 1) {
            return;
        }
        Editable editable = editText.getText();
        editable.delete(start - 1, start);
    }

    public void hideSoftInput(EditText et) {
        // Up to API 10 the keyboard is hidden once through InputMethodManager; later versions
        // instead turn off keyboard-on-focus for the field.
        if (Build.VERSION.SDK_INT <= 10) {
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    et.getWindowToken(), 0);
        } else {
            // Both method names are tried by reflection, each in its own try block, so a missing
            // method or any call failure is swallowed and does not stop the other attempt.
            try {
                Method setSoftInputShownOnFocus;
                // getMethod looks up public methods, including those inherited from TextView.
                setSoftInputShownOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                Boolean a = false;
                setSoftInputShownOnFocus.invoke(et, a);
            } catch (Exception e) {
            }

            try {
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                Boolean b = false;
                setSoftInputShownOnFocus.invoke(et, b);
            } catch (Exception e) {
            }
        }
    }

    public void initEditView(EditText et, String tip) {
        SpannableString ss = new SpannableString(tip);
        // The true flag makes 13 a dp size, so the hint keeps its size across screen densities.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        et.setHint(ss);
        et.clearFocus();// 清除焦点
    }


}
