/*
 * Draws solid-color lines between the rows of a RecyclerView and reserves room for them.
 * getItemOffsets adds mSize pixels after every item, on the right for HORIZONTAL and at the bottom
 * otherwise, and onDraw paints the drawable into that gap after each attached child but the last.
 * Color and size are resolved from resource ids once, in the constructor.
 */
package com.alrevo.smarthome.aircleaner.adapters;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 *
 * recyclerview的分割线是自定义的
 *
 */

public class LinearLayoutColorDivider extends RecyclerView.ItemDecoration {
    //画在canvas上面的color
    private final Drawable mDivider;
    // 分割线宽度
    private final int mSize;
    //方向
    private final int mOrientation;

    /**
     * constructor
     *
     * @param resources
     * @param color     颜色的资源id
     * @param size      大小的资源id
     * @param orient    LinearLayoutManager.(HORIZONTAL or VERTICAL）
     */
    public LinearLayoutColorDivider(Resources resources, int color, int size, int orient) {
        // color is a color resource id and size a dimension resource id, which
        // getDimensionPixelSize turns into whole pixels; any orient other than
        // LinearLayoutManager.HORIZONTAL is treated as vertical.
        mDivider = new ColorDrawable(resources.getColor(color));
        mSize = resources.getDimensionPixelSize(size);
        mOrientation = orient;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //画出分割线，首先判断为水平还是垂直的
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            int top = parent.getPaddingTop();
            // Horizontal lines span the parent's height between its top and bottom padding.
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();
            // The loop stops before the last attached child, so no line is drawn after it even
            // though getItemOffsets left space there.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                //分割线在item后面，就是right + rightMargin,
                int left = child.getRight() + params.rightMargin;
                int right = left + mSize;
                //画出这个长方形
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
        else {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // A child with bottom 200, bottomMargin 8 and mSize 2 gets a line from y 208 to
                // 210, across the width between the side paddings.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mSize;
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // Space goes only after each item, the last included; left and top offsets stay 0.
            outRect.set(0,0,mSize,0);
        }
        else {
            outRect.set(0,0,0,mSize);
        }
    }
}
