/*
 * Shows the hint screen that starts adding an air cube. Its next button opens
 * WifiHintFirstActivity and leaves this screen on the stack. The title back button and the
 * hardware back key both set RESULT for the caller.
 */
package com.alrevo.smarthome.aircleaner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.utils.Globals;

public class AddCcHintActivity extends BaseActivity {

    private RelativeLayout mTitleRelative;

    private TextView mTitleName;

    private ImageView mBackButton;

    private Button mGwHintButton;

    /**
     * Result code returned to the caller whenever this screen is left by either back path.
     */
    public static final int RESULT = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cc_hint);
        initViews();
    }

    public void initViews() {
        StatusBarCompat.setStatusBarColor(this, Globals.titleColorId);
        mTitleName = (TextView) findView(R.id.title_name);
        mTitleRelative = (RelativeLayout) findView(R.id.title);
        // 标题设置
        mTitleName.setText(getResources().getString(R.string.title_add_cc));
        mTitleRelative.setBackgroundColor(Globals.titleColorId);
        findView(R.id.img_title_function).setVisibility(View.GONE);
        mGwHintButton = (Button) findViewById(R.id.gw_hint_next);
        setClickEffect(mGwHintButton);
        // Starts the Wi-Fi setup hint without finishing, so returning from it lands back here.
        mGwHintButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(AddCcHintActivity.this, WifiHintFirstActivity.class);
                AddCcHintActivity.this.startActivity(mIntent);
            }
        });

        mBackButton = (ImageView) findView(R.id.title_back);
        setClickEffect(mBackButton);
        mBackButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets RESULT before finishing, so the caller sees the same code as with the
                // hardware back key.
                setResult(RESULT);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT);
        }
        return true;
    }

}
