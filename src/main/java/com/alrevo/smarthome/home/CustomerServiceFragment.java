/*
 * Customer service screen. Three FAQ checkboxes each show or hide their answer text, and the call
 * row opens the phone dialer with a fixed number. initWebview loads an online help page and closes
 * the base dialog when loading ends. mHandler takes network results with what 1, parses the JSON
 * into HXGetTokenBean and keeps its access token. onCreateView runs initView and then initData,
 * which is empty.
 */
package com.alrevo.smarthome.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.gsonBean.HXGetTokenBean;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

public class CustomerServiceFragment extends BaseFragment implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private static final String TAG = "CustomerServiceFragment";
	private View root_view;
	private WebView mWebView;
	private FrameLayout frameLayout;
	private LinearLayout llyt_callservice;
	private LinearLayout llyt_onlineservice;
	private TextView problemOneText;
	private TextView problemTwoText;
	private TextView problemThreeText;
	private CheckBox problemOne;
	private CheckBox problemTwo;
	private CheckBox problemThree;
	/**
	 * Stays null until mHandler receives a non-empty result with what 1.
	 */
	private String Access_token = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated against the container but not attached, because onCreateView must return a view
		// that has not been added yet.
		root_view = inflater.inflate(R.layout.fragment_customer, container,
				false);
		initView();
		initData();
		return root_view;
	}

	private void initView() {
		llyt_callservice = (LinearLayout) root_view.findViewById(R.id.llyt_callservice);
		llyt_callservice.setOnClickListener(this);
		llyt_onlineservice = (LinearLayout) root_view.findViewById(R.id.llyt_onlineservice);
		llyt_onlineservice.setOnClickListener(this);
		mWebView = (WebView) root_view.findViewById(R.id.mWebView);
		frameLayout = (FrameLayout) root_view.findViewById(R.id.frameLayout);
		problemOne = (CheckBox) root_view.findViewById(R.id.problem_one);
		problemTwo = (CheckBox) root_view.findViewById(R.id.problem_two);
		problemThree = (CheckBox) root_view.findViewById(R.id.problem_three);
		problemOne.setOnCheckedChangeListener(this);
		problemTwo.setOnCheckedChangeListener(this);
		problemThree.setOnCheckedChangeListener(this);
		problemOneText = (TextView) root_view
				.findViewById(R.id.problem_one_text);
		problemTwoText = (TextView) root_view
				.findViewById(R.id.problem_two_text);
		problemThreeText = (TextView) root_view
				.findViewById(R.id.problem_three_text);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each checkbox controls its own answer text. GONE rather than INVISIBLE removes the text
		// from the layout, so rows below it move up.
		switch (buttonView.getId()) {
		case R.id.problem_one:
			if (isChecked) {
				problemOneText.setVisibility(View.VISIBLE);
			} else {
				problemOneText.setVisibility(View.GONE);
			}
			break;
		case R.id.problem_two:
			if (isChecked) {
				problemTwoText.setVisibility(View.VISIBLE);
			} else {
				problemTwoText.setVisibility(View.GONE);
			}
			break;
		case R.id.problem_three:
			if (isChecked) {
				problemThreeText.setVisibility(View.VISIBLE);
			} else {
				problemThreeText.setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// A new intent is built on every click, but only the call row uses it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.llyt_callservice:
			// ACTION_DIAL only opens the dialer with the number filled in and places no call, so
			// no call permission is needed.
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:4000000000"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivity().startActivity(intent);
			break;
		}
	}
	
	/**
	 * Uses mWebView, so it may only be called after onCreateView has run initView.
	 */
	public void initWebview(){
		ToastUtil.showLog(TAG, "initWebview");
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);
		mWebView.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			// Passes the auth request to the default WebViewClient handling; no credentials are
			// supplied here.
			public void onReceivedHttpAuthRequest(WebView view,
					HttpAuthHandler handler, String host, String realm) {
					super.onReceivedHttpAuthRequest(view, handler, host,
							realm);
			}

			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Closes the base fragment's progress dialog after each page finishes.
				dismissDialog();
			}

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description,
						failingUrl);
			}

		});
		String url = "http://api.smarthome.example/AppWeb/UHelpPage";
		mWebView.loadUrl(url);
		mWebView.getUrl();
	}
	
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates the fragment.
	 */
	public Handler mHandler = new Handler() {

		// 处理网络请求结果
		@Override
		public void handleMessage(android.os.Message msg) {
			// msg.obj must be a String or null; any other type throws ClassCastException here.
			String result = (String) msg.obj;
			ToastUtil.showLog(TAG, "result==" + result);
			switch (msg.what) {
			// Only what 1 is parsed; results with other codes are logged and dropped.
			case 1:
				if (!StringUtils.isEmpty(result)) {
					// Only fields of HXGetTokenBean marked with @Expose are filled from the JSON.
					Gson gson = new GsonBuilder()
							.excludeFieldsWithoutExposeAnnotation().create();
					HXGetTokenBean mHXGetTokenBean = gson.fromJson(result, HXGetTokenBean.class);
					ToastUtil.showLog(TAG, "HXGetTokenBean res==" + mHXGetTokenBean.toString());
					Access_token = mHXGetTokenBean.getAccess_token();
				}
				break;
			}
		}
	};

	
	private void initData() {
	}
	
}
