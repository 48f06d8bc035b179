/*
 * Draws a solid colour bar between neighbouring RecyclerView children and reserves matching space
 * after each item. getItemOffsets adds mSize pixels to the right of every item in a horizontal
 * list, or to the bottom in a vertical one. onDraw then paints the drawable into that gap after
 * every visible child except the last, so the reserved spacing and the painted bars stay in step.
 */
package com.alrevo.smarthome.cigarTest.adapters.common;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 定义列表间隔线
 */
public class LinearLayoutColorDivider extends RecyclerView.ItemDecoration {

    /**
     * One colour drawable is shared by all bars; its bounds are reset before each draw.
     */
    private final Drawable mDivider;

    /**
     * Divider thickness in pixels. It is used both as the reserved offset and as the painted width
     * or height.
     */
    private final int mSize;

    private final int mOrientation;

    public LinearLayoutColorDivider(Resources res, int dividerColorResId, int dividerSizeResId, int orientation) {

        mDivider = new ColorDrawable(res.getColor(dividerColorResId));

        mSize = res.getDimensionPixelSize(dividerSizeResId);

        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        int left;

        int right;

        int top;

        int bottom;

        // Horizontal lists get vertical bars spanning the padded height. Any other orientation
        // value is treated as vertical and gets horizontal bars spanning the padded width.
        if (mOrientation == LinearLayout.HORIZONTAL) {

            top = parent.getPaddingTop();

            bottom = parent.getHeight() - parent.getPaddingBottom();

            int childCount = parent.getChildCount();

            // The loop stops one short of the last child, so no bar is painted after the final
            // visible item; its reserved gap stays empty.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The bar starts just past the child's end margin. For example, a right edge of
                // 300, a margin of 8 and a size of 10 give a bar from 308 to 318.
                left = child.getRight() + params.rightMargin;

                right = left + mSize;

                mDivider.setBounds(left, top, right, bottom);

                mDivider.draw(c);
            }
        } else {
            left = parent.getPaddingLeft();

            right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                top = child.getBottom() + params.bottomMargin;

                bottom = top + mSize;

                mDivider.setBounds(left, top, right, bottom);

                mDivider.draw(c);
            }

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (mOrientation == LinearLayout.HORIZONTAL) {

            // Space is added on the trailing side only, which is where onDraw paints.
            outRect.set(0, 0, mSize, 0);
        } else {

            outRect.set(0, 0, 0, mSize);
        }
    }
}
