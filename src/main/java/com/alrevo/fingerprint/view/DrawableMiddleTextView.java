package com.alrevo.fingerprint.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView that draws its left drawable and its text together in the middle of its width,
 * instead of the drawable at the left edge.
 */
public class DrawableMiddleTextView extends TextView {

    public DrawableMiddleTextView(Context context) {
        super(context);
    }

    public DrawableMiddleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableMiddleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            // Text and drawable start at the left padding; shift them right by half the free width.
            setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            float bodyWidth = getPaint().measureText(getText().toString()) + left.getIntrinsicWidth()
                    + getCompoundDrawablePadding();
            float free = getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth;
            canvas.translate(Math.max(0, free / 2), 0);
        }
        super.onDraw(canvas);
    }
}
