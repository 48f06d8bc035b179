/*
 * Shows the password-recovery web page in a WebView under a title bar, with the loading dialog
 * covering the wait. initViews shows the dialog before the page is requested, and the
 * WebViewClient dismisses it once the page finishes. The title's back icon returns through
 * onBackPressed, and JavaScript console output goes to the log.
 */
package com.alrevo.smarthome.aircleaner.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.utils.Globals;

public class ForgotPwdActivity extends BaseActivity implements OnClickListener {
    private TextView mTitleName;
    private RelativeLayout mTitleRelative;
    private ImageView mTitleBack;
    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);
        initViews();
    }

    public void initViews() {
        StatusBarCompat.setStatusBarColor(this, Globals.titleColorId);
        mTitleName = findView(R.id.title_name);
        mTitleRelative = findView(R.id.title);
        // The title's function icon is hidden, so the back icon is the only title action here.
        ImageView mTitleFunction = findView(R.id.img_title_function);

        mTitleFunction.setVisibility(View.GONE);
        mTitleName.setText(getResources().getString(R.string.title_find_password));
        mTitleRelative.setBackgroundColor(Globals.titleColorId);

        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitleBack.setOnClickListener(this);

        // Shown before loadUrl so the dialog is already up when onPageFinished calls
        // dismissDialog; if the page never finishes, it stays open.
        showDialog(getString(R.string.loading));

        mWebView = (WebView) findViewById(R.id.retrieve_gateway);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // gbk decodes pages that declare no charset of their own.
        mWebView.getSettings().setDefaultTextEncodingName("gbk");
        // LOAD_NO_CACHE makes each load fetch the page from the network rather than the cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 页面加载完成后关闭加载框
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissDialog();
            }

            // Empty body: the handler is given no credentials and is not cancelled here.
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {

            }
        });

        // 输出页面中 JS 的控制台信息
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                // Logged at verbose level as source:line - message.
                Log.v("ChromeClient", "invoked: onConsoleMessage() - " + sourceID + ":" + lineNumber + " - " + message);
                super.onConsoleMessage(message, lineNumber, sourceID);
            }
        });

        mWebView.loadUrl("https://m.smarthome-vendor.example/app/fpwd.html");
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; any other view falls through the switch.
        switch (v.getId()) {
            case R.id.title_back:
                super.onBackPressed();
                break;
        }
    }
}
