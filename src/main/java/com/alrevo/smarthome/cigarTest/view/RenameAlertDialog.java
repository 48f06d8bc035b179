/*
 * Shows a full-width dialog that asks for a name and hands the text to an OnClickView callback.
 * show() keeps the callback, inflates the layout with the given title, button text and button
 * background, then creates and displays the dialog. The confirm button passes the entered text on
 * only when it is not empty, and then closes the dialog; the close icon just closes it.
 */
package com.alrevo.smarthome.cigarTest.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.R;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 功能描述：重命名Dialog
 */
public class RenameAlertDialog {
    private AlertDialog positionDialog;// 建一个dialog对象
    private Context mContext;
    private View content_view;//建一个view对象，用于设置dialog布局

    private OnClickView mOnClickView;

    /**
     * Returns the dialog already showing. The background argument is a drawable resource applied
     * to the confirm button.
     */
    public AlertDialog show(Context mContext, String title, String confirmHint, int background, OnClickView mOnClickView) {
        this.mContext = mContext;
        this.mOnClickView = mOnClickView;
        LayoutInflater mLi = LayoutInflater.from(mContext);
        initContentView(mLi, title, confirmHint, background);
        initDialog();
        return positionDialog;
    }

    private void initContentView(LayoutInflater mLi, String title, String confirmHint, int background) {
        content_view = mLi.inflate(R.layout.cigar_rename_dialog, null);

        TextView tv_title = (TextView) content_view.findViewById(R.id.tv_title); // 标题
        final EditText inputValue = (EditText) content_view.findViewById(R.id.et_input_value); // 输入内容
        TextView tv_btn_sure = (TextView) content_view.findViewById(R.id.tv_btn_sure); // 确认按钮
        ImageView close = (ImageView) content_view.findViewById(R.id.iv_btn_close); // 关闭按钮

        initEditView(inputValue, "输入名称");
        tv_title.setText(title);
        tv_btn_sure.setText(confirmHint);
        tv_btn_sure.setBackgroundResource(background);

        // 确认按键
        tv_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and returns, so the dialog stays open and the callback
                // is not called.
                if (TextUtil.isEmpty(inputValue.getText().toString())) {
                    ToastUtil.showShort(mContext, "请输入名称");
                    return;
                }
                // The callback runs before the dialog closes, and a null callback still lets the
                // dialog close.
                if (mOnClickView != null) mOnClickView.onClick(inputValue.getText().toString());
                dismissDialog();
            }
        });

        // 关闭按钮
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    // 设置Dialog
    private void initDialog() {
        positionDialog = new AlertDialog.Builder(mContext, R.style.dialog_notitle)
                .setView(content_view)
                .setTitle("")
                .create();
        positionDialog.setCanceledOnTouchOutside(true);
        positionDialog.show();
        // 设置弹框宽度
        WindowManager.LayoutParams p = positionDialog.getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        positionDialog.getWindow().setAttributes(p);
    }

    // 关闭Dialog
    public void dismissDialog(){
        positionDialog.dismiss();
    }

    /**
     * Receives the non-empty text entered when the confirm button is pressed.
     */
    public interface OnClickView {
        void onClick(String value);
    }

    /**
     * Sets the hint with a 13 dp text size over the whole string (true marks the size as dip),
     * without changing the size of typed text.
     */
    public void initEditView(EditText editText, String hint) {
        //创建一个 SpannableString对象
        SpannableString sp = new SpannableString(hint);
        //设置hint字体大小
        sp.setSpan(new AbsoluteSizeSpan(13, true), 0, sp.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(sp);
        editText.clearFocus();//输入框不获取焦点
    }

    /**
     * Replaces the callback given to show(). The confirm handler reads the field when clicked, so
     * a later replacement still takes effect.
     */
    public void setOnClickView(OnClickView mOnClickView) {
        this.mOnClickView = mOnClickView;
    }
}
