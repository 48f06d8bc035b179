/*
 * Turns a row into a swipe-to-reveal item: the first child is the content and the second an action
 * panel, hidden until the first drag. ViewDragHelper decides interception and consumes touches,
 * while its callback clamps the dragged child horizontally and shifts the other child by the same
 * dx so both slide together. On release the content settles fully open (left = -dragDistance) or
 * closed (0), and computeScroll drives that animation frame by frame. dragDistance comes from the
 * panel's measured width, so measurement must precede any drag.
 */
package com.alrevo.smarthome.customwidgets;

import android.content.Context;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 侧滑菜单容器布局
 */
public class SwipeLayout extends LinearLayout {

    /**
     * Width of the action panel, refreshed on every measure pass; the content can slide left by at
     * most this plus the left padding.
     */
    private int dragDistance;
    /**
     * Left edge last reported for whichever child moved; compared with half of dragDistance on
     * release.
     */
    private int draggedX;
    /**
     * Velocity threshold, in pixels per second as ViewDragHelper reports it, beyond which the
     * fling direction decides open or close regardless of position.
     */
    private final double AUTO_OPEN_SPEED_LIMIT = 800.0;
    boolean settleToOpen = false;
    private ViewDragHelper viewDragHelper;
    private View contentView;
    private View actionView;
    boolean isIntercept;
    public SwipeLayout(Context context) {

        this(context, null);
    }
    public SwipeLayout(Context context, AttributeSet attrs) {

        this(context, attrs, -1);
    }
    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        viewDragHelper = ViewDragHelper.create(this, new DragHelperCallback());
    }
    protected void onFinishInflate() {

        // Expects the content at index 0 and the panel at index 1; with fewer than two children
        // actionView is null and the next line throws.
        contentView = getChildAt(0);
        actionView = getChildAt(1);
        actionView.setVisibility(INVISIBLE);
    }
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after super.onMeasure so the panel's measured width is available.
        dragDistance = actionView.getMeasuredWidth();
    }
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if(viewDragHelper.shouldInterceptTouchEvent(ev)){
            isIntercept = true;
        }else{
            isIntercept = false;
        }
        return (isIntercept || super.onInterceptTouchEvent(ev));
    }
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:{
                Log.e("a","a");
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                Log.e("b","b");
                break;
            }
            case MotionEvent.ACTION_UP:{
                Log.e("c","c");
                break;
            }
        }
        // Every event is forwarded so the helper tracks the gesture from ACTION_DOWN; returning
        // true keeps later events coming here.
        viewDragHelper.processTouchEvent(ev);
        /**
         * 返回true，证明只有该view才能处理这个触摸事件，
         * 其他view就没有机会处理这个动作了，就不会触发它的OnTouch方法
         * 返回false，其他view还是有机会处理这个触摸事件，照样可以触发其他view的Ontouch方法
         */
        return true;
    }
    public boolean onDragEvent(DragEvent event) {

        return false;
    }
    public void computeScroll() {

        super.computeScroll();
        // Advances the smoothSlideViewTo animation one step; re-posting invalidation while it
        // returns true schedules the next step.
        boolean isSettling = viewDragHelper.continueSettling(true);
        if(isSettling){
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            /**
             * 监听传入参数这两个view的事件
             */
            return view == contentView|| view == actionView;
        }
        public void onViewPositionChanged(View changedView, int left, int top, int dx,
                                          int dy) {
            // If the panel is the dragged view, this holds the panel's left rather than the
            // content's.
            draggedX = left;
            // 各个view的动画效果的
            if(changedView == contentView){
                // Moving the other child by the same dx keeps the panel attached to the content's
                // right edge.
                actionView.offsetLeftAndRight(dx);
            }else{
                contentView.offsetLeftAndRight(dx);
            }
            // The first movement reveals the panel hidden in onFinishInflate.
            if(actionView.getVisibility()== View.INVISIBLE){
                actionView.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            //控制两个view的边界的
            int newLeft;
            if(child == contentView){
                //此时为content页面位于界面，其位置为负数，因为右边不够，向左偏移
                int lMin = -1*(getPaddingLeft() + dragDistance);
                newLeft = Math.min(Math.max(lMin, left), 0);
            }else{
                //此时为control页面
                int lMin = getPaddingLeft() + contentView.getMeasuredWidth() - dragDistance;
                int lMax = getPaddingLeft() + contentView.getMeasuredWidth()+getPaddingRight();
                newLeft = Math.min(Math.max(left, lMin), lMax);
            }
            return newLeft;
        }
        public int getViewHorizontalDragRange(View child) {

            // A non-zero range lets the helper capture horizontal drags on these children.
            return dragDistance;
        }
        //这个方法是在drag Ended调用
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            // A rightward fling closes and a leftward one opens; otherwise position decides, so
            // with dragDistance 200 a left of -100 or less opens and -99 closes.
            if(xvel > AUTO_OPEN_SPEED_LIMIT){
                settleToOpen = false;
            }else if(xvel<-AUTO_OPEN_SPEED_LIMIT){
                settleToOpen = true;
            }else if(draggedX <= (-dragDistance/2)){
                settleToOpen = true;
            }else if(draggedX > (-dragDistance/2)){
                settleToOpen = false;
            }

            final int settleDestX = settleToOpen? -dragDistance:0;
            // Only the content is slid; the panel follows through onViewPositionChanged.
            viewDragHelper.smoothSlideViewTo(contentView, settleDestX, 0);
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);

        }
    }
}
