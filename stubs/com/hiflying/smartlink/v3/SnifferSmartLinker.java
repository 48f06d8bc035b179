package com.hiflying.smartlink.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;

/**
 * Stand-in for hiflying's sniffer smart-link sender (Wi-Fi provisioning of a module; the module
 * and its radio protocol are not rebuilt). No module can be reached, so a run ends after
 * TIMEOUT_MS with onTimeOut on the main thread; stop() ends it without a callback.
 */
public class SnifferSmartLinker implements ISmartLinker {
    private static final long TIMEOUT_MS = 60 * 1000;
    private static final SnifferSmartLinker INSTANCE = new SnifferSmartLinker();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOut = this::timeOut;
    private OnSmartLinkListener listener;
    private boolean linking;

    protected SnifferSmartLinker() {
    }

    public static SnifferSmartLinker getInstence() {
        return INSTANCE;
    }

    @Override
    public void setOnSmartLinkListener(OnSmartLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public void start(Context context, String password, String ssid) {
        handler.removeCallbacks(timeOut);
        linking = true;
        handler.postDelayed(timeOut, TIMEOUT_MS);
    }

    @Override
    public void stop() {
        handler.removeCallbacks(timeOut);
        linking = false;
    }

    @Override
    public boolean isSmartLinking() {
        return linking;
    }

    private void timeOut() {
        linking = false;
        if (listener != null) {
            listener.onTimeOut();
        }
    }
}
