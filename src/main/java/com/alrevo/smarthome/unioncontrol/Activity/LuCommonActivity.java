/*
 * Base activity for the union-control screens with shared helpers: a title bar whose left area
 * closes the screen, shortcuts that start activities with optional Bundle extras or a request
 * code, a loading dialog that can close itself after a delay, and short or long toasts.
 * showDialogLoading fills the loading dialog and its timer, which are per-activity fields, and
 * dismissDialogLoading clears them. The toast is one static instance shared by every subclass.
 */
package com.alrevo.smarthome.unioncontrol.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.view.PageTitleBar;
import com.alrevo.smarthome.utils.StringUtils;

public class LuCommonActivity extends AppCompatActivity {
    protected Dialog mydialog;
    private CountDownTimer mCountDownTimer;
    private static Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the window background removed, each layout has to draw its own background.
        getWindow().setBackgroundDrawable(null);
    }

    public void initBar(String title) {
        // Requires the content view to contain tb_title_bar with a tv_title child.
        PageTitleBar mMyTitle = findViewById(R.id.tb_title_bar);
        TextView view = (TextView) mMyTitle.findViewById(R.id.tv_title);
        view.setText(title);
        mMyTitle.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuCommonActivity.this.finish();
            }
        });
    }


    public void startActivity(Class<?> targetActivity) {
        startActivity(new Intent(this, targetActivity));
    }

    /**
     * 该方法跳转过程中没有切换动画
     */
    public void startActivityNoAnimation(Class<?> targetActivity) {
        Intent intent = new Intent(this, targetActivity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * bundle 传参
     */
    public void startActivity(Class<?> targetActivity, Bundle bd) {
        Intent intent = new Intent();
        intent.setClass(this, targetActivity);
        if (null != bd) {
            intent.putExtras(bd);
        }
        startActivity(intent);
    }

    /**
     * bundle 传参,带requestCode
     */
    public void startActivityForResult(Class<?> targetActivity,
                                       Bundle bd, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, targetActivity);
        if (null != bd) {
            intent.putExtras(bd);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 显示loading,有时间设置
     *
     * @param time(ms)
     */
    public void showDialogLoading(String msg, int time) {
        // The dialog is shown first. The timer's onTick is empty, and after time milliseconds it
        // calls dismissDialogLoading, so a time of 5000 closes the dialog about five seconds
        // later.
        showDialogLoading(msg);
        mCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dismissDialogLoading();
                mCountDownTimer = null;
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 显示loading
     */
    public void showDialogLoading(String msg) {
        // A dialog that is still held is kept as it is, so a second call does not change its text.
        if (mydialog == null) {
            View amarino;
            amarino = getLayoutInflater().inflate(R.layout.dialog_loading,
                    null);
            TextView tvLoading = (TextView) amarino.findViewById(R.id.tv_loading);
            RelativeLayout rlDialog = (RelativeLayout) amarino
                    .findViewById(R.id.dialog_rl);

            // An empty message hides the text and keeps the default background. Otherwise
            // loading_bg is set behind the text.
            if (StringUtils.isEmpty(msg)) {
                tvLoading.setVisibility(View.GONE);
            } else {
                rlDialog.setBackgroundResource(R.drawable.loading_bg);
                tvLoading.setVisibility(View.VISIBLE);
                tvLoading.setText(msg);
            }
            mydialog = new Dialog(this, R.style.loadingDialog);
            mydialog.setContentView(amarino);
            mydialog.setCanceledOnTouchOutside(false);
            mydialog.show();
        }
    }


    /**
     * 隐藏loading
     */
    public void dismissDialogLoading() {
        // The timer is cancelled first so that a pending countdown cannot dismiss a dialog shown
        // later.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mydialog != null && mydialog.isShowing()) {
            mydialog.dismiss();
            mydialog = null;
        }
    }

    /**
     * 短时间显示Toast
     */
    public void ShowToast(String msg) {
            // The toast is static and built on the application context, so it outlives any one
            // activity. Once it exists only its text changes, and it keeps the duration of the
            // call that created it.
            if (mToast == null) {
                mToast = Toast.makeText(getApplicationContext(), msg,
                        Toast.LENGTH_SHORT);
            } else {
                mToast.setText(msg);
            }
            mToast.show();
    }

    /**
     * 长时间显示Toast
     */
    public void ShowLongToast(String msg) {
            // This is the same shared toast as in ShowToast, so LENGTH_LONG applies only if this
            // call creates it.
            if (mToast == null) {
                mToast = Toast.makeText(getApplicationContext(), msg,
                        Toast.LENGTH_LONG);
            } else {
                mToast.setText(msg);
            }
            mToast.show();
    }
}
