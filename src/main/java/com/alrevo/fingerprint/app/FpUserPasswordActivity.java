/*
 * Screen that inflates the password list layout, binds its recycler view and add button, and sets
 * the title bar to the text passed to initBar. Taps on the add button are routed through the base
 * class's multi-click handling to onMultiClickResult.
 */
package com.alrevo.fingerprint.app;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrevo.fingerprint.FpCommonActivity;
import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.R2;
import com.alrevo.fingerprint.view.DrawableMiddleTextView;
import com.alrevo.fingerprint.view.IMultiClickView;

/**
 * 奶奶密码
 */
public class FpUserPasswordActivity extends FpCommonActivity implements IMultiClickView {

    @BindView(R2.id.rcv_password)
    RecyclerView rcvPassword;
    @BindView(R2.id.tv_add)
    DrawableMiddleTextView tvAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_user_password);
        // Binding must follow setContentView so the annotated views exist; initView then uses
        // tvAdd.
        ButterKnife.bind(this);
        initBar("奶奶密码");
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        dealMultiClickListener(this, tvAdd);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onMultiClickResult(View view) {

    }
}
