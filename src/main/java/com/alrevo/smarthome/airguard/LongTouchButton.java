package com.alrevo.smarthome.airguard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 * ImageButton that calls its listener about every 200 ms for as long as it is held.
 */
public class LongTouchButton extends ImageButton implements View.OnTouchListener {

    boolean isTrue = true, isPrivious;
    private volatile Thread mThread;
    // Sends a repeat message every 200 ms while the button is held
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The first message is sent before any sleep, so even a short tap fires once. The loop
            // ends after up or cancel clears isTrue, or when a newer press has started its own thread.
            while (isTrue && Thread.currentThread() == mThread) {
                mHandler.obtainMessage().sendToTarget();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Messages are handled on the thread that created the button, so the listener runs there. It
     * must be set before the first touch.
     */
    private Handler mHandler = new Handler() {        @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        mOnLongTouchListener.longTouchListener(LongTouchButton.this);
    }
    };

    public LongTouchButton(Context context) {
        super(context);
        this.setOnTouchListener(this);
    }

    public LongTouchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isPrivious = true;
                isTrue = true;
                // Every down starts a new thread.
                mThread = new Thread(mRunnable);
                mThread.start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTrue = false;
                break;
        }
        // Returning false lets ImageButton still handle the event itself.
        return false;
    }

    public OnLongTouchListener mOnLongTouchListener;

    public void setOnLongTouchListener(OnLongTouchListener onLongTouchListener) {
        this.mOnLongTouchListener = onLongTouchListener;
    }

    public interface OnLongTouchListener {
        void longTouchListener(View v);
    }
}
