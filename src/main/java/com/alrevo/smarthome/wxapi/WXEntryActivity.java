/*
 * Receives WeChat SDK callbacks and reports the outcome to the user. The activity builds an IWXAPI
 * on creation and hands each incoming intent to it. The SDK then calls back onReq for requests or
 * onResp for responses, and onResp closes the screen and shows a toast chosen from the response
 * error code.
 */
package com.alrevo.smarthome.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alrevo.smarthome.R;
import com.alrevo.common.utils.ToastUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    private static final String TAG = "WXEntryActivity";

    private IWXAPI api;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	// This is created before handleIntent below because onNewIntent also dispatches through
    	// this same instance.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(this.getIntent(), this);
    }

    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
    	// Replacing the stored intent keeps getIntent in step with the intent now being handled.
    	setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		ToastUtil.showLog(TAG,"------------onReq-----------");
		
		ToastUtil.showLog(TAG, "req.getType()===" + req.getType());
	}

	@Override
	public void onResp(BaseResp resp) {
		ToastUtil.showLog(TAG,"------------onResp-----------");
		
		ToastUtil.showLog(TAG,"resp.errCode===" + resp.errCode);
		int result = 0;
		
		// Success, user cancel and auth denied each get their own message, and any other code
		// falls back to the unknown message.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		
		finish();
		
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}
}
