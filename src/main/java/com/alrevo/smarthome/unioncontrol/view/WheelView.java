/*
 * A vertical picker that shows up to five entries centred on mSelected. Dragging adds the finger's
 * travel to mOffset, and each full row height crossed moves the selection one step against the
 * drag and reports it through selecting. Lifting or cancelling resets the offset and reports the
 * final choice through endSelect. setData and setDefault keep mSelected within the list.
 */
package com.alrevo.smarthome.unioncontrol.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 竖直滚轮选择器: 上下拖动选择一项, 松手时回调 endSelect
 */
public class WheelView extends View {
    /**
     * Rows visible at once; each row is a fifth of the view's height.
     */
    private static final int SHOW_COUNT = 5;

    private ArrayList<String> mData = new ArrayList<>();
    private int mSelected;
    private float mLastY, mOffset;
    private OnSelectListener mOnSelectListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(ArrayList<String> data) {
        mData = data;
        // Clamps the old selection into the new list; an empty list gives 0.
        mSelected = Math.max(0, Math.min(mSelected, mData.size() - 1));
        invalidate();
    }

    public void setDefault(int index) {
        if (index >= 0 && index < mData.size()) {
            mSelected = index;
            invalidate();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    private float itemHeight() {
        // Falls back to 1 before layout, so the division in onTouchEvent never divides by zero.
        return getHeight() > 0 ? (float) getHeight() / SHOW_COUNT : 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // 每拖过一行高度, 选中项移动一行
                int steps = (int) (mOffset / itemHeight());
                if (steps != 0) {
                    // Clamped to the list bounds; at either end the offset is still trimmed, so
                    // the wheel does not drift past the last row.
                    int index = Math.max(0, Math.min(mData.size() - 1, mSelected - steps));
                    mOffset -= steps * itemHeight();
                    if (index != mSelected) {
                        mSelected = index;
                        if (mOnSelectListener != null) {
                            mOnSelectListener.selecting(mSelected, mData.get(mSelected));
                        }
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                // No final callback for an empty list, since there is no entry to pass.
                if (mOnSelectListener != null && !mData.isEmpty()) {
                    mOnSelectListener.endSelect(mSelected, mData.get(mSelected));
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        mPaint.setTextSize(h * 0.6f);
        // Runs from -2 to 2 and skips indexes outside the list.
        for (int i = -SHOW_COUNT / 2; i <= SHOW_COUNT / 2; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            // 选中项黑色, 其余灰色
            mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Each row sits a whole number of row heights from the centre, shifted by the leftover
            // drag; the extra 0.2 row lowers the baseline so that the 0.6-row text looks centred.
            float y = getHeight() / 2f + i * h + mOffset + h * 0.2f;
            canvas.drawText(mData.get(index), getWidth() / 2f, y, mPaint);
        }
    }

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }
}
