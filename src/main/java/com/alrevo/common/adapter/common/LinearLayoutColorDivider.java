/*
 * Draws solid-colour dividers between the visible children of a RecyclerView and reserves matching
 * space after each item. The constructor reads the colour and thickness from resources.
 * Orientation 0, which matches LinearLayoutManager.HORIZONTAL, puts vertical strips to the right
 * of items; any other value puts horizontal strips below them. getItemOffsets makes the gap and
 * onDraw paints into it, so both use the same mSize.
 */
package com.alrevo.common.adapter.common;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutColorDivider extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final int mOrientation;
    private final int mSize;

    public LinearLayoutColorDivider(Resources resources, int colorResId, int dimensionResId, int orientation) {
        this.mDivider = new ColorDrawable(resources.getColor(colorResId));
        // Thickness in whole pixels, used both as the gap and as the strip's width or height.
        this.mSize = resources.getDimensionPixelSize(dimensionResId);
        this.mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left;
        int top;
        int right;
        int bottom;
        int childCount;
        if (this.mOrientation == 0) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            // Stops one short of the child count, so nothing is drawn after the last visible
            // child, though getItemOffsets still leaves its gap.
            for (childCount = 0; childCount < parent.getChildCount() - 1; childCount++) {
                View child = parent.getChildAt(childCount);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // A child whose right edge is 200, with rightMargin 8 and mSize 2, gets a strip
                // from x 208 to 210 spanning the padded height.
                left = child.getRight() + params.rightMargin;
                right = left + this.mSize;
                this.mDivider.setBounds(left, top, right, bottom);
                this.mDivider.draw(c);
            }
            return;
        }
        left = parent.getPaddingLeft();
        right = parent.getWidth() - parent.getPaddingRight();
        childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            top = child.getBottom() + params.bottomMargin;
            bottom = top + this.mSize;
            this.mDivider.setBounds(left, top, right, bottom);
            this.mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (this.mOrientation == 0) {
            // Every item, including the last, gets mSize extra on its right, or below it in the
            // other branch.
            outRect.set(0, 0, this.mSize, 0);
        } else {
            outRect.set(0, 0, 0, this.mSize);
        }
    }
}
