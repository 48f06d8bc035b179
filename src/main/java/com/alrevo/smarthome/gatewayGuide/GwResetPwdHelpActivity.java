/*
 * Shows a static help page about resetting the gateway password, opened by the reset button on the
 * modify-password screen; the back arrow is its only control.
 */
package com.alrevo.smarthome.gatewayGuide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.activity.BaseActivity;
import com.alrevo.smarthome.aircleaner.utils.Globals;


public class GwResetPwdHelpActivity extends BaseActivity{


    private RelativeLayout mTitleRelative;

    private TextView mTitleName;
    private ImageView mBack;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gw_reset_pwd_help);
        initViews();
    }

    /**
     * Applies the shared title style: the status bar and the title bar take Globals.titleColorId,
     * and the extra title icon is hidden.
     */
    public void initViews(){
        StatusBarCompat.setStatusBarColor(this, Globals.titleColorId);
        mTitleName = (TextView) findView(R.id.title_name);
        mTitleRelative = (RelativeLayout) findView(R.id.title);
        ImageView functionImg = (ImageView) findView(R.id.img_title_function);
        functionImg.setVisibility(View.GONE);
        mTitleName.setText(getResources().getString(R.string.title_reset_pwd_help));
        mTitleRelative.setBackgroundColor(Globals.titleColorId);
        mBack = (ImageView) findViewById(R.id.title_back);
        setClickEffect(mBack);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
