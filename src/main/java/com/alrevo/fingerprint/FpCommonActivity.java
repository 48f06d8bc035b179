/*
 * Base activity that the fingerprint screens extend for shared helpers: title bar, loading dialog,
 * click routing, keyboard and JSON parsing. onCreate creates one LoadingDialog bound to this
 * activity and registers the activity with the application; the loading methods below all forward
 * to that dialog, so they work only after super.onCreate. initBar wires the title bar found under
 * ctb_title_bar and must follow setContentView, and setTitle writes through the TextView it
 * caches. Clicks on views registered with dealMultiClickListener land in onClick and go to the
 * single stored MultiClickListener.
 */
package com.alrevo.fingerprint;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.alrevo.common.view.LoadingDialog;
import com.alrevo.fingerprint.view.FpCustomTitleBar;
import com.alrevo.fingerprint.view.IMultiClickListener;
import com.alrevo.fingerprint.view.IMultiClickView;
import com.alrevo.fingerprint.view.MultiClickListener;

/**
 * Activity基类，主要用于封装Activity的常用操作
 *
 */
public class FpCommonActivity extends AppCompatActivity implements View.OnClickListener {

    private ActionBar actionBar;
    private TextView tv_title;
    private LoadingDialog mLoadingDialog;

    private IMultiClickListener mIMultiClickPresenter;
    private Dialog myDialog;
    private TextView tv_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Created before anything uses mLoadingDialog, with this activity as the context that
        // LoadingDialog's cast requires.
        mLoadingDialog = new LoadingDialog(this);

        //添加到Activity管理
        FpApplication.getInstance().addActivity(this);
    }


    public void initView() {

    }

    public void initData() {

    }

    // 初始化标题栏
    public void initBar() {
        initBar(null);
    }

    public void initBar(String title) {

        // The content view must already contain ctb_title_bar, or the next line throws
        // NullPointerException.
        FpCustomTitleBar ctb_title_bar = findView(R.id.ctb_title_bar);
        tv_title = ctb_title_bar.findViewById(R.id.tv_title);
        tv_title.setText(title);

        //点击左边关闭页面
        ctb_title_bar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Overloads Activity.setTitle(CharSequence) for String arguments; before initBar tv_title is
     * null and the call does nothing, and a null title becomes empty text.
     */
    public void setTitle(String tile) {
        if (tv_title != null) {
            tv_title.setText(tile == null ? "" : tile);
        }
    }

    /**
     * The cloud's reply read as type, or null when it is not JSON, so the caller's null branch
     * (the server-error toast) takes it.
     */
    protected static <T> T parseReply(String reply, Class<T> type) {
        // JsonSyntaxException is a subclass of JsonParseException, so malformed text also ends up
        // as null.
        try {
            return new Gson().fromJson(reply, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public void setHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }

    /**
     * 例: TextView tv = findView(R.id.tv);<br>
     * 不需强制转型
     */
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * 若自定义的view中需要索引内部的view元素时调用<br>
     * 例: TextView tv = findView(R.id.tv, view);<br>
     * 不需强制转型
     */
    public <T extends View> T findView(int id, View view) {
        return (T) view.findViewById(id);
    }


    public void dealMultiClickListener(IMultiClickView clickView, View targetView) {
        // Only one presenter is kept: each call replaces it, so every view registered so far
        // reports to the latest clickView.
        mIMultiClickPresenter = new MultiClickListener(clickView);
        targetView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Needs dealMultiClickListener to have run first, otherwise mIMultiClickPresenter is null
        // here.
        mIMultiClickPresenter.onDealMultiClick(v);
    }

    public void showDialogLoading(String message) {
        mLoadingDialog.showDialogLoading(message);
    }

    public void dismissDialogLoading() {
        mLoadingDialog.dismissDialogLoading();
    }

    public void setTvLoading(String info) {
        mLoadingDialog.setTvLoading(info);
    }

    public void reload() {
        mLoadingDialog.reload();
    }

    public void dialogBackClick() {
        mLoadingDialog.dialogBackClick();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Ignores both arguments: every call applies the fp_left_in and fp_right_out pair.
        super.overridePendingTransition(R.anim.fp_left_in, R.anim.fp_right_out);
    }

    /**
     * 禁止系统调节字体大小
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration configuration = res.getConfiguration();
        // Runs on every resource lookup; fontScale is set to 1 on the resources' configuration
        // before they are returned.
        configuration.fontScale = 1;// 设置默认
        res.updateConfiguration(null, null);
        return res;
    }

    public void showSoftInput(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard explicitly for this view.
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public void hideSoftInput(View view) {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so any view attached to the window works; flags of 0 hide
        // the keyboard however it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
