/*
 * Shows the user help page in a WebView and covers it with a loading dialog until the page
 * finishes loading. onCreate sets the URL and title before onCreateView inflates the layout and
 * calls initViews. initViews wires the title bar, then configures the WebView and starts the load.
 * The back button finishes the hosting activity. The nested listener passes a typed username and
 * password to an HTTP auth handler.
 */
package com.alrevo.smarthome.help;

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

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.mine.BaseFragment;
import com.alrevo.smarthome.utils.MyAlertDialog;

/**
 * 用户帮助
 */
public class FragmentUserHelp extends BaseFragment {

	/**
	 * Root of the inflated layout; initViews finds every child through it, so it must be set
	 * before initViews runs.
	 */
	private View view;
	private WebView mWebView;
	private String titleStr;
	private String url;
	private ImageView img_back;
	private ImageView img_function;
	private Dialog mDialog;
	private EditText username;
	private EditText passwd;
	/**
	 * Loading dialog that is opened in onCreateView and closed by the WebViewClient once the page
	 * has loaded.
	 */
	private MyAlertDialog ring;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = "http://home.smarthome.example/Doc/DocHelpDir.html";
		titleStr = getString(R.string.userhelp);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_config_gateway, null);
		ring = new MyAlertDialog(getActivity(), getActivity().getString(
				R.string.loading));
		// Shown before initViews starts the load, so it covers the whole loading time.
		ring.show();
		initViews();
		return view;
	}

	private void initViews() {
		img_back = (ImageView) view.findViewById(R.id.title_back);
		img_back.setOnClickListener(this);
		img_function = (ImageView) view
				.findViewById(R.id.img_title_function);
		img_function.setOnClickListener(this);
		img_function.setVisibility(View.GONE);
		TextView title_name = (TextView) view
				.findViewById(R.id.title_name);
		title_name.setText(getString(R.string.use_help));
		mWebView = (WebView) view.findViewById(R.id.config_gateway);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.setInitialScale(130); // 100 = 100%
		// Pages that declare no charset are decoded as GBK.
		mWebView.getSettings().setDefaultTextEncodingName("gbk");
		// The help page is always fetched from the network, so server-side edits appear at once,
		// but nothing is shown offline.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs after every page load, including later link navigations, so dismiss can be
				// called on a dialog that is already closed.
				if (ring != null) {
					ring.dismiss();
				}
			}

		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onConsoleMessage(String message, int lineNumber,
					String sourceID) {

				// Sends messages from the page's JavaScript console to logcat at verbose level,
				// with the source and line.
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
		// Only the back button is handled here; other ids get only the base class handling.
		switch (v.getId()) {
		case R.id.title_back:
			getActivity().finish();
			break;
		}
	}

	/**
	 * The cancel button only closes mDialog. Confirm passes the entered credentials to the stored
	 * handler and closes the dialog, but only when both fields and the dialog exist; otherwise the
	 * click is ignored.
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
					authHandler.proceed(username.getText().toString(), passwd
							.getText().toString());
					mDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	}

}
