/*
 * Builds and shows a full-width dialog asking for the admin password. show() inflates the layout,
 * wires the confirm and close buttons, then creates and displays the AlertDialog and returns it;
 * confirming with non-empty text hands that text to the OnClickView callback and closes the
 * dialog.
 */
package com.alrevo.fingerprint.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alrevo.common.utils.ToastUtil;
import com.alrevo.fingerprint.R;
import com.alrevo.common.adapter.common.CommonRecycleAdapter;
import com.alrevo.fingerprint.bean.DialogItem;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class AdminPwdAlertDialog {
    private Context mContext;
    private AlertDialog positionDialog;
    private View content_view;
    private CommonRecycleAdapter<DialogItem> mDoorAdapter;
    private OnClickView mOnClickView;

    /**
     * initContentView must run before initDialog, because the dialog is built from content_view.
     */
    public AlertDialog show(Context mContext, String title, String sureText, int sureTextRes, OnClickView onClickView) {
        this.mContext = mContext;
        this.mOnClickView = onClickView;
        initContentView(LayoutInflater.from(mContext), title, sureText, sureTextRes);
        initDialog();
        return positionDialog;
    }

    private void initContentView(LayoutInflater inflater, String title, String sureText, int sureTextRes) {
        content_view = inflater.inflate(R.layout.fp_item_input_adminpwd_dialog, null);
        TextView tv_title = content_view.findViewById(R.id.tv_title);
        EditText password = content_view.findViewById(R.id.et_input_value);
        TextView sure = content_view.findViewById(R.id.tv_btn_sure);
        ImageView close = content_view.findViewById(R.id.iv_btn_close);
        initEditView(password, "输入管理员密码");
        tv_title.setText(title);
        sure.setText(sureText);
        sure.setBackgroundResource(sureTextRes);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input only shows a toast and keeps the dialog open for another attempt.
                if (TextUtil.isEmpty(password.getText().toString())) {
                    ToastUtil.showShort(mContext, "请输入管理员密码");
                    return;
                }
                // The callback runs before dismissal and reads mOnClickView at click time, so a
                // listener set later through setOnClickView still receives the password.
                if (mOnClickView != null) {
                    mOnClickView.onClick(password.getText().toString());
                }
                dismissDialog();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

    }

    private void initDialog() {
        positionDialog = new AlertDialog.Builder(mContext, R.style.dialog_notitle)
                .setView(content_view)
                .setTitle("").create();
        positionDialog.setCanceledOnTouchOutside(true);
        positionDialog.show();
        // The width is changed after show(), once the window exists, so the dialog stretches to
        // the screen width instead of the theme's default.
        WindowManager.LayoutParams lp = positionDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        positionDialog.getWindow().setAttributes(lp);
    }

    /**
     * Requires an earlier show(); positionDialog is null until initDialog runs.
     */
    public void dismissDialog() {
        positionDialog.dismiss();
    }

    /**
     * Receives the entered password text, never empty, when the confirm button is pressed.
     */
    public interface OnClickView {
        void onClick(String password);
    }

    public void initEditView(EditText et, String tip) {
        SpannableString ss = new SpannableString(tip);
        // The second argument makes the 13 a dp size, so the hint scales with screen density.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        et.setHint(ss);
        et.clearFocus();// 清除焦点
    }

    public void setOnClickView(OnClickView onClickView) {
        mOnClickView = onClickView;
    }

}
