/*
 * Shows a shop page in a WebView, with a progress bar and a title bar whose back button returns to
 * the home screen. onCreateView inflates the layout, and initUI binds the views before initWeb
 * configures and loads the page, because initWeb uses webShop and pb_shop.
 */
package com.alrevo.smarthome.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;

public class ShopFragment extends BaseFragment implements View.OnClickListener {

    private View root_view;
    private WebView webShop;
    private String url_shop = "http://home.example/page/shbuy.html";
    private TextView tv_title;
    private ProgressBar pb_shop;//添加页面加载进度

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_shop, container, false);
        initUI();
        initWeb();
        return root_view;
    }

    private void initWeb() {
        WebSettings webSettings = webShop.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // 加载进度
        webShop.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once loading reaches 100 and is made visible again when a
                // later load reports lower progress, so each navigation shows it anew.
                if (newProgress == 100) {
                    pb_shop.setVisibility(View.GONE);
                } else {
                    if (pb_shop.getVisibility() == View.GONE) pb_shop.setVisibility(View.VISIBLE);
                    pb_shop.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // 重定向
        webShop.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps every link navigation
                // inside the WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        webShop.loadUrl(url_shop);
    }

    private void initUI() {
        webShop = (WebView) findView(R.id.web_shop, root_view);
        findView(R.id.title_back, root_view).setOnClickListener(this);
        findView(R.id.img_title_function, root_view).setVisibility(View.GONE);//隐藏右侧按钮
        tv_title = (TextView) findView(R.id.title_name, root_view);
        tv_title.setText(getString(R.string.product_purchase));
        pb_shop = (ProgressBar) findView(R.id.pb_shop, root_view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reloads the shop page each time the fragment becomes visible. webShop is null until
        // onCreateView has run, so an earlier call only updates the hint.
        if (isVisibleToUser) {
            if (webShop != null) {
                webShop.loadUrl(url_shop);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Only the title back button has this listener, so any click goes home. The cast requires the
     * host activity to be ActivityHome.
     */
    @Override
    public void onClick(View v) {
        ((ActivityHome) getActivity()).goHome();
    }
}
