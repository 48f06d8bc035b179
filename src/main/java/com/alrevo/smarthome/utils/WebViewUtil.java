/*
 * Swaps a WebView with a network-failure layout inside the same FrameLayout. getFailureWebView
 * inflates that layout, and the caller must add it to the FrameLayout, because showWebView and
 * hideWebView look it up by the ll_net_break id. hideWebView also wires the layout's reload button
 * to the caller's callback.
 */
package com.alrevo.smarthome.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alrevo.smarthome.R;

public class WebViewUtil {

    public interface OnReLoadWebViewCallBack{
        void reLoadWebView();
    }


    public static View getFailureWebView(Context mContext){
        return LayoutInflater.from(mContext).inflate(R.layout.include_ll_net_break, null);
    }


    public static void showWebView(WebView webView,FrameLayout frameLayout){
        View ll_net_break = frameLayout.findViewById(R.id.ll_net_break);
        webView.setVisibility(View.VISIBLE);
        ll_net_break.setVisibility(View.GONE);
    }


    public static void hideWebView(WebView webView,FrameLayout view,final OnReLoadWebViewCallBack onReLoadWebViewCallBack){
        View ll_net_break = view.findViewById(R.id.ll_net_break);
        View btn_reload=ll_net_break.findViewById(R.id.btn_reload);
        webView.setVisibility(View.GONE);
        ll_net_break.setVisibility(View.VISIBLE);
        // Each call sets a new listener that replaces the earlier one, so the button runs the
        // latest callback passed in.
        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReLoadWebViewCallBack.reLoadWebView();
            }
        });
    }
}
