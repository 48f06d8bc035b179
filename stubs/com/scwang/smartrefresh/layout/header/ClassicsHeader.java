// Part of the stand-in for SmartRefreshLayout 1.x (no registry serves that version): the header
// that shows while a refresh runs.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        super(context);
        // Fixed text only, unlike the library header, which follows its state.
        setText("正在刷新...");
        setTextColor(Color.DKGRAY);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
    }
}
