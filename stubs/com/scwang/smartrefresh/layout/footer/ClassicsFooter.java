// Part of the stand-in for SmartRefreshLayout 1.x (no registry serves that version): the footer
// that shows while more items load.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        super(context);
        // Fixed text only, unlike the library footer, which follows its state.
        setText("正在加载...");
        setTextColor(Color.DKGRAY);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
    }
}
