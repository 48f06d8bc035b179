/*
 * Shows a purifier's usage time on a CircleBar gauge. The ACModelDB arrives in the "model" extra.
 * Its use-time field is converted from hex text to an int and clamped to 0..2000. The value is
 * shown as text and mapped linearly onto a sweep of 0 to 180 degrees. The title bar uses fixed
 * blue and white resources instead of Globals.titleColorId.
 */
package com.alrevo.smarthome.aircleaner.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.customView.CircleBar;
import com.alrevo.smarthome.aircleaner.dbbean.ACModelDB;
import com.alrevo.smarthome.utils.StringUtils;

public class UseTimeActivity extends BaseActivity{
    private TextView mTitleName;
    private RelativeLayout mTitleRelative;
    private ImageView mBack;

    private CircleBar mCircleBar;
    private ACModelDB mACModelDB;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_time);
        initViews();
        initData();
    }

    public void initViews() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_400));
        mTitleName = (TextView) findView(R.id.title_name);
        mTitleRelative = (RelativeLayout) findView(R.id.title);
        findView(R.id.img_title_function).setVisibility(View.GONE);
        mTitleName.setText(getResources().getString(R.string.title_use_time));
        mTitleName.setTextColor(getResources().getColor(R.color.white));
        mTitleRelative.setBackgroundColor(getResources().getColor(R.color.blue_400));

        mBack = (ImageView) findViewById(R.id.title_back);
        // A white back icon is swapped in to stay visible on the blue title bar.
        mBack.setImageResource(R.drawable.back_white);
        setClickEffect(mBack);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mCircleBar = (CircleBar)findViewById(R.id.use_time_circle);
    }

    public void initData(){
        // The "model" extra is required, because it is dereferenced on the next line without a
        // null check.
        mACModelDB = (ACModelDB)getIntent().getSerializableExtra("model");
        int useTime = StringUtils.hexStringToAlgorism(mACModelDB.getUseTime());
        // Clamping keeps the gauge within half a circle; negative values show as 0.
        if (useTime > 2000){
            useTime = 2000;
        }
        if (useTime < 0){
            useTime = 0;
        }
        mCircleBar.setTopText(String.valueOf(useTime));
        // The product and the division are done in int before widening to float, so the angle is
        // whole degrees. For example, 1000 gives 90 and 1999 gives 359820/2000 = 179. The largest
        // product, 360000, fits easily in an int.
        float sweepAngle = useTime * 180 / 2000;
        mCircleBar.setSweepAngle(sweepAngle);
    }
}
