/*
 * A RadioGroup that places its children left to right and wraps to a new row when the next child,
 * with its margins plus the horizontal padding, would pass the width. onMeasure and onLayout apply
 * the same wrap test, so the rows match the measured size when the final width equals the measured
 * width. Row height is the tallest child's margin box in that row.
 */
package com.alrevo.smarthome.unioncontrol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        this(context, null);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        // 计算根据子view计算ViewGroup的宽、高
        // 计算所有子View的宽、高
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // With no children the loop is skipped, and the content size is padding only.
        int childCount = getChildCount();
        // 存放自身宽、高 初始化0
        int maxW = 0, maxH = 0, lineW = 0, lineH = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // The cast relies on RadioGroup's layout params extending MarginLayoutParams.
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            // 子View占据的宽高
            int childW = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            int childH = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            // 因为FlowLayout的显示方法是，水平方向摆不开，摆在下一行，所以添加View时需要考虑是否会大于本身FlowLayout宽度
            // 换行宽度+当前子View宽度+左右内边距 大于本身宽度，换行
            if (lineW + childW + getPaddingLeft() + getPaddingRight() > sizeW) {
                // 记录换行前一行的宽度
                maxW = Math.max(lineW, maxW);
                // 换行高度加上当前行的高度
                maxH += lineH;
                // 当前记录的高度为个子view的高度
                lineH = childH;
                // 当前记录的宽度为当前子view的宽度
                lineW = childW;
            } else {
                // 没有换行，宽度继续追加，高度取最高的
                lineW += childW;
                lineH = Math.max(lineH, childH);
            }
            // The last child closes the open row. Example: width 300, padding 10+10 and three
            // children of 120x40. The first two fit (260), the third wraps (380), so maxW is 240
            // and maxH is 80, giving 260 wide and 80 high plus vertical padding.
            if (i == childCount - 1) {
                maxH += lineH;
                maxW = Math.max(lineW, maxW);
            }
        }
        // 父布局的宽为 最宽一行的宽度+左右内边距，高为自身所有行高度相加+上下内边距
        maxW = maxW + getPaddingLeft() + getPaddingRight();
        maxH = maxH + getPaddingTop() + getPaddingBottom();
        // Only EXACTLY uses the parent's size; AT_MOST and UNSPECIFIED take the computed content
        // size as it is.
        int measureW = modeW == MeasureSpec.EXACTLY ? sizeW : maxW;
        int measureH = modeH == MeasureSpec.EXACTLY ? sizeH : maxH;

        setMeasuredDimension(measureW, measureH);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 摆放子View，先判断是否换行，之后layout子View
        int childCount = getChildCount();
        int left = getPaddingLeft(), right, top = getPaddingTop(), bottom, lineH = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            // 判断是否换行
            if (left + layoutParams.leftMargin + child.getMeasuredWidth() + layoutParams.rightMargin + getPaddingRight() > (r - l)) {
                // 换行，左边距移动到初始位置，高度叠加
                left = getPaddingLeft();
                // top moves down by the finished row's tallest child, and lineH starts again from
                // this child.
                top = top+lineH;
                lineH = getChildAt(i).getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            } else {
                // 不换行，判断是否大于当前行高度，是示设置为该子View高度
                lineH = Math.max(lineH, child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin);
            }
            // 开始layout
            right=left+layoutParams.leftMargin+child.getMeasuredWidth();
            bottom=top+layoutParams.topMargin+child.getMeasuredHeight();
            child.layout(left+layoutParams.leftMargin,top+layoutParams.topMargin, right,bottom);
            // Advances past this child's whole margin box, so the next child starts after the
            // right margin.
            left+=layoutParams.leftMargin+child.getMeasuredWidth()+layoutParams.rightMargin;
        }
    }
}
