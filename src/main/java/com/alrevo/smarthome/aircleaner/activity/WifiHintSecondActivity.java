/*
 * Shows the Wi-Fi hint screen and passes the user on to WifiSettingActivity. The back arrow only
 * closes this screen. The next button starts the settings screen for a result, and any result that
 * comes back also closes this screen, so leaving the settings screen does not return the user
 * here.
 */
package com.alrevo.smarthome.aircleaner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.utils.Globals;

public class WifiHintSecondActivity extends BaseActivity {
    private Button mGwHintButton;
    private RelativeLayout mTitleRelative;
    private TextView mTitleName;
    private ImageView mBackButton;
    private Button mNextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_hint_second);

        initViews();
    }

    public void initViews() {
        // The status bar and the title bar both take Globals.titleColorId, so the two share one
        // colour.
        StatusBarCompat.setStatusBarColor(this,Globals.titleColorId);
        mTitleName = findView(R.id.title_name);
        mTitleRelative = findView(R.id.title);
        ImageView imgTitleFunction = findView(R.id.img_title_function);
        imgTitleFunction.setVisibility(View.GONE);

        mTitleName.setText(getResources().getString(R.string.title_wifi_hint));
        mTitleRelative.setBackgroundColor(Globals.titleColorId);

        mBackButton = findView(R.id.title_back);
        setClickEffect(mBackButton);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mNextButton = findView(R.id.wifi_hint_second_next);
        setClickEffect(mNextButton);
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WifiHintSecondActivity.this,WifiSettingActivity.class);
                // Request code 0 is never checked by onActivityResult below, so any return from
                // the settings screen ends this activity.
                startActivityForResult(intent,0);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        // Finishing on every result, whatever the requestCode or resultCode, takes this in-between
        // screen off the back stack once the setup flow returns.
        super.onActivityResult(requestCode,resultCode,data);
        finish();
    }
}
