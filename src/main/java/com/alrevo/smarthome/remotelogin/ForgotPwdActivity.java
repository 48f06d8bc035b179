/*
 * Opens a password reset web page inside a WebView, with a loading dialog that stays up until the
 * page finishes and a back button that leaves the screen. The page's console output is copied to
 * the verbose log.
 */
package com.alrevo.smarthome.remotelogin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;

public class ForgotPwdActivity extends BaseActivity implements View.OnClickListener {
    private WebView mWebView;
    private ImageView back;
    private TextView title;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enfragment_config_gateway);
        initViews();
    }

    @Override
    public void initViews() {
        title = (TextView) findViewById(R.id.header_title);
        title.setText(getString(R.string.forgetPw));
        back = (ImageView) findViewById(R.id.backButton);
        back.setOnClickListener(this);

        // The dialog is shown before loading starts and is hidden only in onPageFinished.
        showDialog(getString(R.string.loading));
        mWebView = (WebView) findViewById(R.id.config_gateway);
        // JavaScript, overview mode and pinch zoom are turned on, the page starts at 130 percent
        // scale, and text without a declared charset is read as GBK.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.setInitialScale(130);
        mWebView.getSettings().setDefaultTextEncodingName("gbk");
        /**
         * 不使用缓存
         */
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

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
                // Hides the loading dialog once the page has loaded.
                dismissDialog();
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view,
                                                  HttpAuthHandler handler, String host, String realm) {

            }
        });
        mWebView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID)
            {
                // Writes each console message to the verbose log with its source and line number.
                Log.v(   "ChromeClient",
                        "invoked: onConsoleMessage() - " + sourceID + ":" + lineNumber
                                + " - " + message);
                super.onConsoleMessage(message, lineNumber, sourceID);
            }
        });
        mWebView.loadUrl("http://m.vendor.example/app/fpwd.html");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backButton:
                // Back leaves the activity the same way as the system back key, without stepping
                // back through the WebView's history.
                super.onBackPressed();
                break;
        }
    }
}
