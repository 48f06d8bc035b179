/*
 * Process-wide singleton, created lazily under double-checked locking, that tracks one ten-second
 * timeout: start() arms a Timer whose task raises a flag, and callers poll isOverTime() to learn
 * whether 10000 ms have passed since the last start.
 */
package com.alrevo.fingerprint.utils;

import java.util.Timer;
import java.util.TimerTask;

public class OverTimeUtil {
    private Timer mTimer;
    private boolean mIsOverTime;
    static volatile OverTimeUtil defaultInstance;

    private OverTimeUtil(){

    }

    public static OverTimeUtil getInstance() {
        if (defaultInstance == null) {
            synchronized (OverTimeUtil.class) {
                if (defaultInstance == null) {
                    defaultInstance = new OverTimeUtil();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * 开始计时
     */
    public void start() {
        // Cancelling the previous Timer keeps an earlier countdown from setting the flag during a
        // restarted one.
        if(mTimer != null){
            mTimer.cancel();
        }
        mIsOverTime = false;
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mIsOverTime = true;
            }
        }, 10000);
    }

    public void cancel() {
        // Only valid after start(), since mTimer stays null until then.
        mTimer.cancel();
    }

    /**
     * 是否超时
     */
    public boolean isOverTime(){
        return mIsOverTime;
    }
}
