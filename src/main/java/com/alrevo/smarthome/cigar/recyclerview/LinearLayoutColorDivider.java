/*
 * A RecyclerView decoration that paints a solid color gap after each item of a linear list.
 * getItemOffsets reserves mSize pixels below each item, or to its right in a horizontal list, and
 * onDraw fills that gap between the list's paddings with a ColorDrawable.
 */
package com.alrevo.smarthome.cigar.recyclerview;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutColorDivider extends RecyclerView.ItemDecoration {

    private final int mSize;

    private final int mOrientation;

    private final Drawable mDivider;

    /**
     * colorInt and integerSize are resource ids, resolved once here into a color and a pixel size;
     * any orientation other than LinearLayout.HORIZONTAL is treated as vertical.
     */
    public LinearLayoutColorDivider (Resources resources, int colorInt, int integerSize, int orientation) {
        mDivider = new ColorDrawable(resources.getColor(colorInt));
        mSize = resources.getDimensionPixelSize(integerSize);
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        int left, top, right, bottom;

        if (mOrientation != LinearLayout.HORIZONTAL) {

            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            // The loop stops before the last visible child, so that child keeps its reserved gap
            // but no painted line.
            for (int i = 0, childCount = parent.getChildCount(); i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts past the child's bottom margin and is mSize tall, matching the
                // offset reserved in getItemOffsets.
                top = child.getBottom() + params.bottomMargin;
                bottom = top + mSize;
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }

        } else {

            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0, childCount = parent.getChildCount(); i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                left = child.getRight() + params.rightMargin;
                right = left + mSize;
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (mOrientation != LinearLayout.HORIZONTAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }


}
