/*
 * Draws a solid colour line between list rows: below each row for vertical lists, or to the right
 * of each column for horizontal lists. getItemOffsets reserves mSize pixels after every item, and
 * onDraw paints the colour into that gap, so both methods must agree on which side it is. The
 * orientation is fixed at construction, and any value other than LinearLayoutManager.HORIZONTAL is
 * treated as vertical.
 */
package com.alrevo.smarthome.unioncontrol.adapter.common;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: 分割线
 */
public class LinearLayoutColorDivider extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final int mOrientation;
    private final int mSize;

    /**
     * dividerId is a colour resource and size is a dimension resource. The size is converted to
     * whole pixels once, here.
     */
    public LinearLayoutColorDivider(Resources resources, int dividerId, int size, int orientation) {
        this.mDivider = new ColorDrawable(resources.getColor(dividerId));
        this.mSize = resources.getDimensionPixelSize(size);
        this.mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation != LinearLayoutManager.HORIZONTAL) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            // The loop stops one short of the child count, so no line is drawn after the last
            // attached child, although its gap is still reserved.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts past the bottom margin and spans mSize pixels. For example,
                // bottom 200, margin 4 and size 2 draw from 204 to 206.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mSize;

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Same placement as the vertical case, but along the right edge of each child.
                int left = child.getRight() + params.rightMargin;
                int right = left + mSize;
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, including the last, gets the gap on its bottom or right side.
        if (mOrientation != LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }
}
