package com.alrevo.smarthome.monitoring;

import android.graphics.Bitmap;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.util.LoadingDialog2;

class MonitorActivity$17 extends WebViewClient
{
    
    private LoadingDialog2 alertDialog;
    final MonitorActivity activity;
    
    MonitorActivity$17(MonitorActivity paramMonitorActivity)
    {
        this.activity = paramMonitorActivity;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
    {
        // Every link loads in this same web view; returning true tells WebView the client handled
        // it.
        paramWebView.loadUrl(paramString);
        return true;
    }
    
    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {

    }
    
    @Override
    public void onPageFinished(WebView paramWebView, String paramString)
    {
        super.onPageFinished(paramWebView, paramString);
        // alertDialog is only set in onPageStarted, which must have run before this or the field
        // is null.
        this.alertDialog.dismiss();
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
        // Each page start replaces the field, so onPageFinished dismisses only the newest dialog.
        this.alertDialog = new LoadingDialog2(this.activity, this.activity.getString(R.string.loading));
        this.alertDialog.show();
    }
}
