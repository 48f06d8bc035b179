/*
 * Shows a monitoring device's mobile web page inside a WebView. onCreate reads the MonitorInfo,
 * port and name extras from the launching intent, then webvInit configures the WebView and loads
 * the address GetWebsite builds from the device's port and a host: the application's gateway IP in
 * INTERNET mode, otherwise the device's WiFi IP or, failing that, its wired IP. The WebViewClient
 * shows a loading dialog when a page starts and dismisses it when the page finishes, and Chick
 * attaches a listener that only logs touches.
 */
package com.alrevo.smarthome.monitoring;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.util.LoadingDialog2;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

/**
 * @Description: 显示WebView
 */
 public class MonitorShowActivity extends BaseActivity {
	 private String port;
	 private MonitorInfo monitor = null;
	 private WebView webview;
	 /**
	  * Dismissed in onBackPressed and onDestroy when not null, so the dialog does not outlive the
	  * activity.
	  */
	 private AlertDialog show = null;
	private String name;
	 
	 @Override
	 public void onBackPressed() {
		if(show != null)  show.dismiss();
		super.onBackPressed();
	}
     
     /*
	  * 拼出监控页面的网址
	  */
     private StringBuffer GetWebsite(){
     StringBuffer route = new StringBuffer();
		// netWorkMode must be non-null here or equals throws; any value other than "INTERNET"
		// takes the local branch.
		if (SmartHomeApplication.netWorkMode.equals("INTERNET")) {
			if (!StringUtils.isEmpty(SmartHomeApplication.gateWayIp)) {
				// monitor must already be set from the intent, otherwise getPort throws; in this
				// branch only the host differs, the port still comes from the device.
				route.append("http://").append(SmartHomeApplication.gateWayIp)
						.append(":").append(monitor.getPort())
						.append("/mobile.htm");
			} else {
				ToastUtil.showLongToast(this,"远程IPSmartHomeApplication.gateWayIp为空");
			}
		} else {
			// The WiFi address wins over the wired one when both are present.
			if (!StringUtils.isEmpty(monitor.getWiFiIP())) {
				route.append("http://").append(monitor.getWiFiIP()).append(":")
						.append(monitor.getPort()).append("/mobile.htm");
			} else if (!StringUtils.isEmpty(monitor.getIP())) {
				route.append("http://").append(monitor.getIP()).append(":")
						.append(monitor.getPort()).append("/mobile.htm");
			} else {
				ToastUtil.showLongToast(this, "无线ip 和有线ip都为空？？");
			}
		}
		return route;
     }

    @Override
    public void initViews() {
    }

    @Override
     public void onConfigurationChanged(Configuration newConfig) {
         super.onConfigurationChanged(newConfig);
         Log.i("MonitorActivity", "onConfigurationChanged");
     }

    @Override
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         // The layout must be set before findViewById, or the WebView lookup returns null.
         setContentView(R.layout.activity_monitor);
         Log.i("MonitorActivity", "onCreate");
		 if(getIntent()!=null){
		 	// getSerializableExtra yields null when the extra is missing, and GetWebsite then
		 	// fails on the first monitor access.
		 	monitor = (MonitorInfo) getIntent().getSerializableExtra("monitorinfo");
			port = getIntent().getStringExtra("port");
		 	name = getIntent().getStringExtra("name");
		 }
		 webview = (WebView) findViewById(R.id.webview_monitor);
		 // webvInit also loads the page, so monitor must be read before this call and the WebView
		 // found before it.
		 webvInit();
		 Chick();
     }
	 
	 @Override
	 protected void onDestroy() {
		 super.onDestroy();
		 if(show != null)  show.dismiss();
		 Log.i("MonitorActivity", "onDestroy");
	 }
	 
	 @Override
     protected void onPause() {
         super.onPause();
         Log.i("MonitorActivity", "onPause");
     }
	 
	 @Override
     protected void onRestart() {
         super.onRestart();
         Log.i("MonitorActivity", "onRestart");
     }
	 
	 @Override
     protected void onRestoreInstanceState(Bundle savedInstanceState) {
         super.onRestoreInstanceState(savedInstanceState);
         Log.i("MonitorActivity", "onRestoreInstanceState");
     }
	 
	 @Override
     protected void onResume() {
         super.onResume();
         Log.i("MonitorActivity", "onResume");
     }
	 
	 @Override
     protected void onSaveInstanceState(Bundle outState) {
         super.onSaveInstanceState(outState);
         Log.i("MonitorActivity", "onSaveInstanceState");
     }
	 
	 @Override
     protected void onStart() {
         super.onStart();
         Log.i("MonitorActivity", "onStart");
     }
	 
	 @Override
     protected void onStop() {
         super.onStop();
         Log.i("MonitorActivity", "onStop");
     }
	 
	 /**
	  * 将webview添加属性：脚本、缩放控件，缩放至网页宽度
	  */
	private void webvInit(){
	    WebSettings settings = webview.getSettings();
	    // JavaScript is switched on so the device page's scripts can run.
	    settings.setJavaScriptEnabled(true);
	    webview.requestFocus();
	    webview.setFocusableInTouchMode(true);
	    webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
	    
	    webview.setWebViewClient(new WebViewClient(){
	    	private LoadingDialog2 alertDialog;
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view,String url){
	         view.loadUrl(url);
	        return true;
	        }
	        
	       @Override
	       public void onPageStarted(WebView view, String url, Bitmap favicon) {
	    	   super.onPageStarted(view, url, favicon);
	    	   // A new loading dialog is created on each page start, after closing one still open from
	    	   // an earlier start; onPageFinished dismisses it.
	    	   if (alertDialog != null) alertDialog.dismiss();
	    	   alertDialog = new LoadingDialog2(MonitorShowActivity.this, "正在加载...");
	    	   alertDialog.show();
	       }
	       
	       @Override
	       public void onPageFinished(WebView view, String url) {
	    	   super.onPageFinished(view, url);
	    	   // Relies on onPageStarted having run first to create the dialog; if it had not,
	    	   // alertDialog would be null here.
	    	   alertDialog.dismiss();
	       }
	       
	       @Override
	       public void onReceivedHttpAuthRequest(WebView view,
	    		   final HttpAuthHandler handler, String host, String realm) {
	    	   // 不处理认证请求
	       }
	       });
	    
	    // Each override only calls super, so window creation, titles and touch icons behave as in
	    // a plain WebChromeClient.
	    webview.setWebChromeClient(new WebChromeClient(){
          @Override
          public boolean onCreateWindow(WebView view,
        		  boolean dialog, boolean userGesture,
        		  Message resultMsg) { 
          return super.onCreateWindow(view, dialog, userGesture, resultMsg); }
          @Override
          public void onReceivedTitle(WebView view, String title) {
             super.onReceivedTitle(view, title);
         }
         @Override
         public void onReceivedTouchIconUrl(WebView view, String url,
        		 boolean precomposed) { 
         super.onReceivedTouchIconUrl(view, url, precomposed); 
}});
	    
	    // Zoom controls plus a wide viewport let the page lay out at its own width and be zoomed
	    // by the user.
	    webview.getSettings().setBuiltInZoomControls(true);
	    webview.getSettings().setUseWideViewPort(true);
	    webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
   	 	// The address is loaded last, after both clients are attached, so the first load already
   	 	// goes through onPageStarted and shows the dialog.
   	 	StringBuffer route = GetWebsite();
		Log.e("网站", route.toString());
        webview.loadUrl(route.toString()); 
	}
	 
	/**
	 * Touches are only logged. The listener returns false, so the WebView still receives them for
	 * scrolling, zooming and taps.
	 */
	private void Chick() {
       webview.setOnTouchListener(new View.OnTouchListener() {
         // 只记录触摸事件
         @Override
         public boolean onTouch(View v, MotionEvent event) {
             // getAction keeps the pointer index bits, so secondary-finger events match none of
             // the cases below and only their coordinates get logged.
             int action = event.getAction();
             int x = (int) event.getX();
             int y = (int) event.getY();
             int pointer = event.getPointerCount();
             Log.v("onTouchtest", "x:y ? " + x + " : " + y);
             switch (action){
                 case MotionEvent.ACTION_DOWN:
                     Log.v("onTouchtest", "ACTION_DOWN");
                     break;
                 case MotionEvent.ACTION_UP:
                     Log.v("onTouchtest", "ACTION_UP");
                     break;
                 case MotionEvent.ACTION_MOVE:
                     Log.v("onTouchtest", "ACTION_MOVE");
                     break;
                 case MotionEvent.ACTION_CANCEL:
                     Log.v("onTouchtest", "ACTION_CANCEL");
                     break;
             }

             return false;
         }
     });
   }
	 
}
