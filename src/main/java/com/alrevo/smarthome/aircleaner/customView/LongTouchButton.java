package com.alrevo.smarthome.aircleaner.customView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 * Fires the listener repeatedly while held. Each ACTION_DOWN starts a worker thread that posts a
 * message every 200 ms until ACTION_UP or ACTION_CANCEL clears isTrue.
 */
public class LongTouchButton extends ImageButton implements View.OnTouchListener {
    public OnLongTouchListener mOnLongTouchListener;
    boolean isTrue = true;
    boolean isPrivious;
    private volatile Thread mThread;

    public LongTouchButton(Context context) {
        super(context);
        this.setOnTouchListener(this);
    }

    public LongTouchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
    }

    // while pressed, notify the handler every 200 ms
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The first message is sent before any sleep, so even a short tap fires the listener
            // once. A newer press that has started its own thread ends this loop.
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
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the thread that created the handler. setOnLongTouchListener must be called
            // before the first press.
            mOnLongTouchListener.longTouchListener(LongTouchButton.this);
        }

        ;
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isPrivious = true;
                isTrue = true;
                mThread = new Thread(mRunnable);
                mThread.start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTrue = false;
                break;
        }
        // Returning false lets ImageButton still handle the touch as a normal click.
        return false;
    }

    public void setOnLongTouchListener(OnLongTouchListener longTouchListener) {
        mOnLongTouchListener = longTouchListener;
    }

    public interface OnLongTouchListener {
        void longTouchListener(View v);
    }

}
