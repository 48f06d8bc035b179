/*
 * Centres the left icon and the text together by shifting the canvas before the normal TextView
 * drawing.
 */
package com.alrevo.smarthome.unioncontrol.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 左侧图标和文字一起水平居中的 TextView
 */
public class DrawableMidTextView extends TextView {

    public DrawableMidTextView(Context context) {
        this(context, null);
    }

    public DrawableMidTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            // 图标宽 + 间距 + 文字宽, 整体平移到中间
            float contentWidth = left.getIntrinsicWidth() + getCompoundDrawablePadding()
                    + getPaint().measureText(getText().toString());
            // E.g. inner width 300, icon 40, padding 10 and text 100 give content 150, so the
            // canvas shifts 75 to the right; text without a left icon draws as usual.
            canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
