package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's location client (the location service is not rebuilt). Its server can't
 * be reached, so start() answers each registered listener, on the main thread, with a network
 * failure that holds no position or city.
 */
public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        // Answers once per start call, whereas Baidu's client repeats at the option's scan span
        // when that is 1000 ms or more.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(new BDLocation(BDLocation.TypeNetWorkException));
            }
        });
    }
}
