package com.alrevo.common;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alrevo.common.view.CustomTitleBar;
import com.alrevo.common.view.LoadingDialog;

/**
 * Base of the screens that carry a common.view.CustomTitleBar (R.id.ctb_title_bar; FpCommonActivity
 * expects an FpCustomTitleBar there instead): the title, the bar's back
 * button and a loading dialog. Each screen is in the application's list of activities while it lives.
 */
public class CommonActivity extends AppCompatActivity {

    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingDialog = new LoadingDialog(this);
        CommonApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonApplication.getInstance().removeActivity(this);
    }

    public void initView() {
    }

    public void initData() {
    }

    /** Shows the title on the bar; the bar's left button closes the screen. */
    public void initBar(String title) {
        CustomTitleBar titleBar = findView(R.id.ctb_title_bar);
        titleBar.setTitle(title);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void showDialogLoading(String message) {
        mLoadingDialog.showDialogLoading(message);
    }

    public void dismissDialogLoading() {
        mLoadingDialog.dismissDialogLoading();
    }
}
