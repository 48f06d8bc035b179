/*
 * Screen that shows one of two fixed description layouts, chosen by the "position" extra, with a
 * back button that finishes it. The chosen layout must contain the back button found in initView.
 */
package com.alrevo.smarthome.component;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.smartlock.activity.BaseActivity;

public class DescriptionActivity extends BaseActivity {

    private static final String TAG = DescriptionActivity.class.getSimpleName();
    /**
     * These values match the list order in DescriptionListActivity, where the socket entry is row
     * 0 and the buzzer entry is row 1.
     */
    private static final int SOCKET = 0;
    private static final int BUZZER = 1;
    private ImageButton mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 0 and shows the socket layout.
        int position = getIntent().getIntExtra("position", 0);
        switch (position) {
            case SOCKET:
                setContentView(R.layout.activity_description_socket);
                break;
            case BUZZER:
                setContentView(R.layout.activity_description_buzzer);
                break;
        }
        initView();
        initData();
    }

    private void initView(){
        mBack = (ImageButton) findView(R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initData(){

    }
}
