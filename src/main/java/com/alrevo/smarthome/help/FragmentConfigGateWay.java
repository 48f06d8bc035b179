/*
 * Fragment that shows a web page from a fixed LAN address in an embedded WebView. If the page asks
 * for HTTP authentication, a custom dialog collects a user name and password and passes them to
 * the pending HttpAuthHandler. The dialog and its fields live in fields shared between the
 * WebViewClient callbacks and the click listener.
 */
package com.alrevo.smarthome.help;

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
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;

public class FragmentConfigGateWay extends Fragment {
	private BaseActivity mContext;
	private View view;
	private WebView mWebView;
	private Dialog mDialog;
	private View dialogView;
	private EditText username;
	private EditText passwd;
	private Button cancel;
	private Button commit;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must be a BaseActivity; any other host throws ClassCastException.
		mContext = (BaseActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_enforgotpwd, null);
		initViews();
		return view;
	} 

	private void initViews() {
		mWebView = (WebView) view.findViewById(R.id.config_gateway);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// Sets the initial zoom to 130 percent. Pages without a declared charset are decoded as
		// GBK.
		mWebView.setInitialScale(130);
		webSettings.setDefaultTextEncodingName("gbk");
		// LOAD_NO_CACHE makes every load go to the network, so the page always reflects the
		// current state of the device.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedHttpAuthRequest(WebView view,
					HttpAuthHandler handler, String host, String realm) {
				// Every auth request inflates a new dialog and replaces the shared dialog and
				// field references, so the listeners always act on the latest dialog.
				dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_httpauth, null);
				// Width is four fifths of the stored screen width; for example, 1080 gives 864.
				dialogView.setMinimumWidth(SmartHomeApplication.width*4/5);
				username = (EditText) dialogView.findViewById(R.id.username);
				passwd = (EditText) dialogView.findViewById(R.id.password);
				commit = (Button) dialogView.findViewById(R.id.commitbt);
				commit.setOnClickListener(new AuthDialogClickedListner(handler));
				cancel = (Button) dialogView.findViewById(R.id.cancelbt);
				cancel.setOnClickListener(new AuthDialogClickedListner(handler));
				mDialog = new Dialog(getActivity(), R.style.ListDialog);
				mDialog.setContentView(dialogView);
				mDialog.setCanceledOnTouchOutside(false);
				mDialog.show();
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				// Any resource load closes an open auth dialog, such as the one left showing after
				// credentials are accepted.
				if (mDialog!= null) {
					mDialog.dismiss();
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
		mWebView.loadUrl("http://192.168.1.1");
	}


	class AuthDialogClickedListner implements View.OnClickListener{
		private HttpAuthHandler authHandler;

		public AuthDialogClickedListner(HttpAuthHandler authHandler) {
			this.authHandler = authHandler;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.cancelbt) {
				cancelClicked();
			} else if (id == R.id.commitbt) {
				commitClicked();
			}
		}

		/**
		 * Cancel only closes the dialog; the auth handler is neither given credentials nor
		 * cancelled.
		 */
		private void cancelClicked() {
			if (mDialog!=null){
				mDialog.dismiss();            
			}
		}

		private void commitClicked() {
			// Credentials are passed only once the dialog and both fields exist; otherwise the
			// click does nothing.
			if (username != null && passwd !=null && mDialog != null) {
				authHandler.proceed(username.getText().toString(), passwd.getText().toString());
				mDialog.dismiss();
			}
		}
	}
}
