/*
 * Wraps an AlertDialog around an inflated hint layout with a title, message, close icon and
 * confirm button. Both constructors inflate first and then build the dialog, because initDialog
 * needs content_view and the button fields. The four-argument form also fills the text and shows
 * the dialog at once. The two-argument form leaves setTitle, setContent and show to the caller.
 */
package com.alrevo.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alrevo.common.R;

/**
 * 通用提示弹框
 */
public class HintDialog {

    private Context context;
    private AlertDialog mAlertDialog;
    private View content_view;

    private ImageView iv_close;
    private Button btn_sure;
    private TextView tv_content;
    private TextView tv_title;

    /**
     * Shows nothing; call setTitle, setContent and then show.
     */
    public HintDialog(Context context, OnSureClickListener sureClickListener) {
        this.context = context;
        initContentView(LayoutInflater.from(context));
        initDialog(sureClickListener);
    }

    public HintDialog(Context context, String title, String content, OnSureClickListener listener) {
        this.context = context;
        initContentView(LayoutInflater.from(context));
        initDialog(listener);
        setTitle(title);
        setContent(content);
        show();
    }

    public void show() {
        mAlertDialog.show();
    }

    private void initContentView(LayoutInflater layoutInflater) {
        content_view = layoutInflater.inflate(R.layout.cmn_dialog_hint, null);
        iv_close = (ImageView) content_view.findViewById(R.id.iv_hint_cancel);
        btn_sure = (Button) content_view.findViewById(R.id.btn_hint_sure);
        tv_content = (TextView) content_view.findViewById(R.id.tv_hint_content);
        tv_title = (TextView) content_view.findViewById(R.id.tv_hint_title);
    }

    private void initDialog(final OnSureClickListener onSureClickListener) {
        mAlertDialog = new AlertDialog.Builder(context, R.style.dialog_notitle).setView(content_view).setTitle("")
                .create();
        // Tapping outside, like the close icon, only dismisses; the listener is not told.
        mAlertDialog.setCanceledOnTouchOutside(true);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then notifies; the listener is called without a null check,
                // so it must be non-null.
                mAlertDialog.dismiss();
                onSureClickListener.onClick();
            }
        });
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Invoked only from the confirm button, after the dialog has been dismissed.
     */
    public interface OnSureClickListener {
        void onClick();
    }

}
