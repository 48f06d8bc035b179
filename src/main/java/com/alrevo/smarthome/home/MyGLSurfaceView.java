/*
 * Passes touch events to a registered onTouchListener only after a one-second delay, which is
 * timed through oldDate. The first touch of a cycle records its time, and touches up to 1000 ms
 * later take the default path. The first touch after that goes to the listener and clears oldDate,
 * which starts a new cycle.
 */
package com.alrevo.smarthome.home;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyGLSurfaceView extends GLSurfaceView{
    private onTouchListener touchListener;
    private long oldDate;

    public MyGLSurfaceView(Context context) {
        super(context);
    }

    public MyGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        long newDate = System.currentTimeMillis();
        if (getOldDate() == 0) {
            setOldDate(newDate);
            return super.onTouchEvent(motionEvent);
        }
        // Example, starting at 0 ms: a touch at 600 ms goes to super, and a touch at 1200 ms
        // reaches the listener.
        if ((newDate - getOldDate()) > 1000) {
            setOldDate(0);
            return touchListener.onTouchEvent(motionEvent);
        }else {
            return super.onTouchEvent(motionEvent);
        }
    }

    public void setOnTouchListener(onTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public long getOldDate() {
        return oldDate;
    }

    public void setOldDate(long oldDate) {
        this.oldDate = oldDate;
    }

    public interface onTouchListener {
        boolean onTouchEvent(MotionEvent e);
    }
}
