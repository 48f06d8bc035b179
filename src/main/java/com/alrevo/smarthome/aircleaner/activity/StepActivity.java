/*
 * Shows a fixed step-by-step page. It colours the status bar and title bar with
 * Globals.titleColorId, sets the step title and hides the title's function icon. A back arrow
 * closes the page.
 */
package com.alrevo.smarthome.aircleaner.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.utils.Globals;

public class StepActivity extends BaseActivity{
    private TextView mTitleName;
    private RelativeLayout mTitleRelative;
    private ImageView mBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step);
        initViews();
    }

    public void initViews() {
        StatusBarCompat.setStatusBarColor(this, Globals.titleColorId);
        mTitleName = (TextView) findView(R.id.title_name);
        mTitleRelative = (RelativeLayout) findView(R.id.title);
        ImageView image = (ImageView) findView(R.id.img_title_function);
        image.setVisibility(View.GONE);
        mTitleName.setText(getResources().getString(R.string.title_step));
        mTitleRelative.setBackgroundColor(Globals.titleColorId);

        // The back arrow only calls finish and sets no result. Any caller waiting on
        // onActivityResult receives the default result.
        mBack = (ImageView) findViewById(R.id.title_back);
        setClickEffect(mBack);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
