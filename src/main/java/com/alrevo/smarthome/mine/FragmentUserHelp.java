/*
 * Shows a caller-supplied web page in a WebView, under a title bar whose back button pops the top
 * back stack entry. The fragment must be created with arguments holding "url" and "title", which
 * onCreate reads, and attached to a BaseActivity, which onAttach casts. onCreateView shows a
 * loading dialog before initViews starts the load, and the WebViewClient dismisses it when the
 * page finishes. The inner listener serves a credentials dialog, passing the typed username and
 * password to an HTTP auth handler.
 */
package com.alrevo.smarthome.mine;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.utils.MyAlertDialog;

public class FragmentUserHelp extends BaseFragment {
	private com.alrevo.smarthome.BaseActivity mContext;
	private ImageView back;
	private TextView title;
	private WebView mWebView;
	private Dialog mDialog;
	private EditText username;
	private EditText passwd;
	private String url;
	private String titleStr;
	private MyAlertDialog ring;
	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null here; a missing key leaves url or titleStr null.
		url = getArguments().getString("url");
		titleStr = getArguments().getString("title");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = (BaseActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the XML root's layout params are not applied by any
		// container.
		view = inflater
				.inflate(R.layout.fragment_config_gateway, null);
		ring = new MyAlertDialog(getActivity(), getActivity().getString(
				R.string.loading));
		ring.show();
		initViews();
		return view;
	}

	private void initViews() {
		title = (TextView) view.findViewById(R.id.header_title);
		title.setText(titleStr);
		back = (ImageView) view.findViewById(R.id.backButton);
		back.setOnClickListener(this);
		// 用于显示说明网页
		mWebView = (WebView) view.findViewById(R.id.config_gateway);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		// support zoom缩放
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		// The value is a percentage, so the page first appears at 130 percent.
		mWebView.setInitialScale(130);
		mWebView.getSettings().setDefaultTextEncodingName("gbk");
		// LOAD_NO_CACHE makes every load fetch the page from the network.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		mWebView.setWebViewClient(new WebViewClient() {
			// Runs after each page load inside the WebView, so the loading dialog closes once the
			// first page is done.
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (ring != null) {
					ring.dismiss();
				}
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onConsoleMessage(String message, int lineNumber,
					String sourceID) {
				Log.v("ChromeClient", "invoked: onConsoleMessage() - "
						+ sourceID + ":" + lineNumber + " - " + message);
				super.onConsoleMessage(message, lineNumber, sourceID);
			}
		});
		mWebView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backButton:
			int count = mContext.getSupportFragmentManager()
					.getBackStackEntryCount();
			// The id of the top back stack entry (index count - 1) is passed. With
			// POP_BACK_STACK_INCLUSIVE, that entry and every entry above it are popped.
			if (count > 0) {
				mContext.getSupportFragmentManager().popBackStack(
						mContext.getSupportFragmentManager()
								.getBackStackEntryAt(count - 1).getId(),
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			break;
		}
	}

	/**
	 * Holds the HttpAuthHandler of one auth request. Cancel only closes mDialog; commit passes the
	 * username and password field text to the handler and then closes mDialog, and does nothing if
	 * either field or mDialog is null.
	 */
	class AuthDialogClickedListner implements View.OnClickListener {
		private HttpAuthHandler authHandler;

		public AuthDialogClickedListner(HttpAuthHandler authHandler) {
			this.authHandler = authHandler;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancelbt:
				if (mDialog != null) {
					mDialog.dismiss();
				}
				break;

			case R.id.commitbt:
				if (username != null && passwd != null && mDialog != null) {
					authHandler.proceed(username.getText().toString(),
							passwd.getText().toString());
					mDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}

	}
}
