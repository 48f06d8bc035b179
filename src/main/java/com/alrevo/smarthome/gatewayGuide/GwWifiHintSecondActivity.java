/*
 * Second hint screen of the gateway Wi-Fi flow. Next opens GwWifiSettingActivity for result, and
 * any return from it closes this screen. That in turn closes GwWifiHintFirstActivity through its
 * own onActivityResult.
 */
package com.alrevo.smarthome.gatewayGuide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.activity.BaseActivity;
import com.alrevo.smarthome.aircleaner.utils.Globals;

public class GwWifiHintSecondActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gw_wifi_hint_second);
        initViews();
    }

    private RelativeLayout mTitleRelative;

    private TextView mTitleName;
    private ImageView mBackButton;
    private Button mNextButton;
    private Button mGwHintButton;

    public void initViews() {
        StatusBarCompat.setStatusBarColor(this, Globals.titleColorId);
        mTitleName = (TextView) findView(R.id.title_name);
        mTitleRelative = (RelativeLayout) findView(R.id.title);
        ImageView functionImg = (ImageView) findView(R.id.img_title_function);
        functionImg.setVisibility(View.GONE);
        // Uses the same title string as the first hint screen.
        mTitleName.setText(getResources().getString(R.string.title_gw_wifi_hint));
        mTitleRelative.setBackgroundColor(Globals.titleColorId);
        mBackButton = (ImageView) findView(R.id.title_back);
        setClickEffect(mBackButton);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mNextButton = (Button) findView(R.id.wifi_hint_second_next);
        setClickEffect(mNextButton);
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GwWifiHintSecondActivity.this, GwWifiSettingActivity.class);
                startActivityForResult(intent, 0);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

}
