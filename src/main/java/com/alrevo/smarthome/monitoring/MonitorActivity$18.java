package com.alrevo.smarthome.monitoring;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Every override only calls super, so behaviour matches the default WebChromeClient.
 */
class MonitorActivity$18 extends WebChromeClient
{
    final MonitorActivity activity;

    MonitorActivity$18(MonitorActivity paramMonitorActivity)
    {
        this.activity = paramMonitorActivity;
    }

    @Override
    public boolean onCreateWindow(WebView paramWebView, boolean paramBoolean1, boolean paramBoolean2, Message paramMessage)
    {
        return super.onCreateWindow(paramWebView, paramBoolean1, paramBoolean2, paramMessage);
    }

    @Override
    public void onReceivedTitle(WebView paramWebView, String paramString)
    {
        super.onReceivedTitle(paramWebView, paramString);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView paramWebView, String paramString, boolean paramBoolean)
    {
        super.onReceivedTouchIconUrl(paramWebView, paramString, paramBoolean);
    }
}
