/*
 * Reads a camera's current Wi‑Fi client settings over HTTP, lets the user edit them or pick a
 * router from a search, and sends the new settings back, then reboots the camera. onCreate binds
 * the views, reads the MonitorInfo extra and requests wifi.xml; every request goes through
 * StartHttpTask, whose result comes back as a Message to mhandler. The handler routes each
 * TaskResult by its where tag: the wifi.xml reply fills the form, a successful setwifi.xml reply
 * triggers reboot.xml, and a successful reboot shows a dialog and leaves the screen after 40
 * seconds. The router search screen returns a SearchRouterInfo that refills the SSID, channel and
 * security fields.
 */
package com.alrevo.smarthome.monitoring;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.Xmlparse.DomParse;
import com.alrevo.smarthome.task.HttpTaskResultObject;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.task.TaskResult;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class WireSetupActivity extends BaseActivity implements View.OnClickListener {

	private Button bnt_serchwire,bnt_save;
	TextView tv_state,tv_mac;

	private ImageView iv_eye;
	AutoCompleteTextView et_name,et_password,et_auth_type,et_encrypt_type;
	/**
	 * 枚举code
	 */
    private final static int REQUEST_CODE_SEARCHWIRE = 1;
    /**
     * The most recently started request; StartHttpTask cancels it before replacing it, so at most
     * one request started here is held at a time.
     */
    private HttpTaskResultObject task;
    /**
     * These tags travel with each request and come back in TaskResult.getWhere(), which is how
     * ParseResult tells the replies apart.
     */
    private static final String TAG_GET_CURRENT_FIWI = "get_current_wifi";
    private static final String TAG_SET_CAMERA_FIWI = "set_camera_wifi";
    private static final String TAG_GET_CURRENT_FIWI_STATE = "connection_state";
    private static final String TAG_REBOOT_CAMERA = "reboot";

    /**
     * 监控设备信息
     */
    private MonitorInfo minfo;
    /**
     * Channel sent with setwifi.xml; it is filled either from the camera's wifi.xml reply or from
     * the router picked in the search screen, and is never shown in the form.
     */
    String mChannel;

	/**
	 * mHandler变量的声明
	 */
	Handler mhandler = new Handler() {
		
		// Does nothing for a result without a where tag, so untagged results are ignored.
		private void ParseResult(TaskResult result ){
			
			if (StringUtils.isEmpty(result.getWhere())) {
				return;
			}
			if (TAG_GET_CURRENT_FIWI.equals( result.getWhere())) {

				if (!StringUtils.isEmpty(result.getResult())) {
					Log.d("currentwifi", "current wifi received");
					// Index order matters: the lines below read fields by position, e.g. key[1] is
					// the SSID and key[7] the connection flag.
					String[] key = {"Success","Ssid","Password","AuthMode","EncrypType","Mac","Channel","Connected"};
					Map<String,String> map = DomParse.getXmlContent2Map(result.getResult(), "Router", key);
					if (map.size() > 0) {
						et_name.setText(map.get(key[1]));
						et_password.setText(map.get(key[2]));
						et_auth_type.setText(map.get(key[3]));
						et_encrypt_type.setText(map.get(key[4]));
						tv_mac.setText(map.get(key[5]));
						mChannel = map.get(key[6]);
						// Treats a missing, blank or literal "null" Connected value as not
						// connected; otherwise "1" shows connected and "0" shows not connected.
						if (map.get(key[7]) != null && map.get(key[7]).trim().length() > 0 && !map.get(key[7]).trim().equals("null") ) {
							int cur_state =  Integer.parseInt(map.get(key[7]));
							if (cur_state>0) {
								tv_state.setText(R.string.conned);
							}else {
								tv_state.setText(R.string.notconned);
							}
						}else{
							tv_state.setText(R.string.notconned);
						}
					}
				}else{
					// An empty reply means the camera could not be read, so the state is reset and
					// the user is told.
					tv_state.setText(R.string.notconned);
					ToastUtil.showLongToast(WireSetupActivity.this, getString(R.string.ConnectionAWire));
				}
			}else if (TAG_SET_CAMERA_FIWI.equals( result.getWhere())) {

				if (!StringUtils.isEmpty(result.getResult())) {
					String[] key = {"Success"};
					Map<String,String> map = DomParse.getXmlContent2Map(result.getResult(), "", key);
					// A missing Success value counts as 0, i.e. failure; only a positive value
					// goes on to reboot the camera.
					int success = StringUtils.isEmpty(map.get(key[0])) ? 0 : Integer.parseInt(map.get(key[0]));
					if (success > 0) {
						// The new Wi‑Fi settings are only followed by a reboot request once the
						// camera reports success.
						RebootCamera();
					}else{
						ToastUtil.showLongToast(WireSetupActivity.this,getString(R.string.setting_error));
					}
				}else{
					ToastUtil.showLongToast(WireSetupActivity.this,getString(R.string.setting_error));
				}
			}else  if(TAG_GET_CURRENT_FIWI_STATE.equals( result.getWhere())){
				String[] key = {"Success","Connected"};
				Map<String,String> map = DomParse.getXmlContent2Map(result.getResult(), "Router", key);
				if (map.size() > 0) {
					if(!StringUtils.isEmpty(map.get(key[1])))
					{
						int cur_state =  Integer.parseInt(map.get(key[1]));
						if (cur_state>0) {
							tv_state.setText(getString(R.string.conned));
						}else {
							tv_state.setText(getString(R.string.notconned));
						}   	
					}else{
						tv_state.setText(getString(R.string.notconned));
					}
				}
			}else if (TAG_REBOOT_CAMERA.equals( result.getWhere())) {
				String[] key = {"Success"};
				Map<String,String> map = DomParse.getXmlContent2Map(result.getResult(), "Router", key);
				// After a positive Success the screen waits 40 * 1000 = 40000 ms behind a dialog,
				// then closes the dialog and leaves via onBackPressed.
				if (!StringUtils.isEmpty(map.get(key[0])) && Integer.parseInt( map.get(key[0])) > 0) {
					showDialog(getString(R.string.restartting));
					mhandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							dismissDialog();
							onBackPressed();
						}
					}, 40*1000);
				}
			}
		}
		
		@Override
		public void handleMessage(Message msg) {
			
			// Every message closes the progress dialog first, whatever its type, so the dialog
			// opened by getData or SavasSetup never stays up after a reply.
			dismissDialog();
			TaskResult result;
			result = (TaskResult)msg.obj;
			switch (result.getType()) {
				case TaskParameter.TYPE_GET_USEDEFAULTCLIENT:
						ParseResult(result);
					break;	
				default:
					break;
			}
		}
	};
	
	/**
     * 重启摄像头
     */
    final void RebootCamera(){
    	// Reuses the camera's stored password; the reply is routed back under TAG_REBOOT_CAMERA.
    	StringBuffer mstringBuffer = GetWebsite(minfo,"/reboot.xml",minfo.getPwd());
    	StartHttpTask(mstringBuffer, TAG_REBOOT_CAMERA, TaskParameter.TYPE_GET_USEDEFAULTCLIENT);
    }
    
	/**
     * 保存无线设置 
     */
	private void SavasSetup(){
	
		// Checks run in order and stop at the first failure: empty SSID, empty password, then an
		// authentication mode outside the allowed set.
		if(StringUtils.isEmpty(et_name.getText().toString())){
			ToastUtil.showLongToast(this,R.string.name_not_null);
			return;
		}
		if(StringUtils.isEmpty(et_password.getText().toString())){
			ToastUtil.showLongToast(this,getString(R.string.pwd_err));
			return;
		}
		// The mode must match one of these four values exactly, including case, even though the
		// field allows free text besides the drop-down.
		if ("WPA1PSK".equals(et_auth_type.getText().toString())
				|| "WPA2PSK".equals(et_auth_type.getText().toString())
				|| "NONE".equals(et_auth_type.getText().toString()) 
				|| "WEP".equals(et_auth_type.getText().toString())) {
		}else{
			ToastUtil.showLongToast(this,getString(R.string.encrypt_error));
			return;
		}
		// The dialog stays open until mhandler receives the setwifi.xml reply and dismisses it.
		super.showDialog(getString(R.string.saveing));
		StringBuffer mstringBuffer = GetWebsite(minfo,"/setwifi.xml",minfo.getPwd());
        // SSID, encryption type and password are URL-encoded so that spaces or '&' in them do not
        // break the query string.
        mstringBuffer.append("&enable=").append("1")
        .append("&ssid=").append(encodeParam(et_name.getText()))
        .append("&channel=").append(mChannel)
        .append("&AuthMode=").append(et_auth_type.getText())
        .append("&EncrypType=").append(encodeParam(et_encrypt_type.getText()))
        .append("&wifi_password=").append(encodeParam(et_password.getText()));         
        StartHttpTask(mstringBuffer, TAG_SET_CAMERA_FIWI, TaskParameter.TYPE_GET_USEDEFAULTCLIENT); 
	}

	private static String encodeParam(CharSequence value) {
		try {
			// With UTF-8, "My Net&1" becomes "My+Net%261"; if the encoding were refused the raw
			// text is sent unchanged.
			return URLEncoder.encode(value.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value.toString();
		}
	}
	
	/**
     * 查询连接状态
     */
	private void SelectWifiConnectionState(){
		// The reply is handled by the connection_state branch of ParseResult, which only updates
		// tv_state.
		StringBuffer mstringBuffer = GetWebsite(minfo,"/GetWifiStatus.xml",minfo.getPwd()); 		
        StartHttpTask(mstringBuffer, TAG_GET_CURRENT_FIWI_STATE, TaskParameter.TYPE_GET_USEDEFAULTCLIENT);
	}
	
	/**
	 * 为AutoCompleteTextView控件设定适配器
	 */
	private void SetAutoCompleteTextViewAdapte(){
		// These lists only feed the drop-downs; the auth list matches the values SavasSetup
		// accepts.
		String[] arr_encrypt = {"TKIP","AES"};;
		String[] arr_auth = {"NONE","WEP","WPA1PSK","WPA2PSK"};
		ArrayAdapter<String> aa_encrypt = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, arr_encrypt);
		et_encrypt_type.setAdapter(aa_encrypt);
		ArrayAdapter<String> aa_auth = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, arr_auth);
		et_auth_type.setAdapter(aa_auth);
	}
	
	/**
	 * 启动http线程
	 * @param sb
	 * @param tag
	 * @param type
	 */
    private void StartHttpTask(StringBuffer sb,String tag,int type){
     	// A running request is cancelled before the new one starts, so a slow earlier reply is not
     	// meant to overwrite the result of a newer one.
     	if (task == null) {
    		task =  new HttpTaskResultObject();
		}else {
			task.cancel(true);
			task = null;
			task = new HttpTaskResultObject();
		}
        // The handler and tag are passed with the request so its result is posted back to mhandler
        // and routed by tag.
        task.execute(new TaskParameter[]{
        		new TaskParameter(mhandler,sb.toString(), null, null, tag,type)
        });	
    }

    
    private String LoginTag = null;
    
    /**
     * 读取传入的监控信息并获取当前无线设置
     */
    private void getData(){
    	  Log.e("wireSetupActivity", "getData");
    	  super.showDialog(getString(R.string.get_information));
    	  // minfo must be set here before any request or search click, since every URL is built
    	  // from it and its password.
    	  minfo =  (MonitorInfo)getIntent().getSerializableExtra("monitorinfo");
    	  StringBuffer mstringBuffer = GetWebsite(minfo,"/wifi.xml",minfo.getPwd());	
    	  StartHttpTask(mstringBuffer, TAG_GET_CURRENT_FIWI, TaskParameter.TYPE_GET_USEDEFAULTCLIENT);
    }
    
    
	public void initView() {
		bnt_serchwire = (Button)findViewById(R.id.bnt_searchwire);
		iv_eye = (ImageView)findViewById(R.id.iv_eye);
		iv_eye.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Pressing the eye shows the password as plain text and releasing it masks it
				// again.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Log.d("eye", "ACTION_DOWN");
					et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					break;
				case MotionEvent.ACTION_UP:
					Log.d("eye", "ACTION_UP");
					et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());	
					break;
				case MotionEvent.ACTION_MOVE:
					Log.d("eye", "ACTION_MOVE");
					break;
				case MotionEvent.ACTION_MASK:
					Log.d("eye", "ACTION_MASK");
					break;
				default:
					break;
				}
			
				// Returning true consumes the touch so the view keeps receiving the matching
				// ACTION_UP that re-masks the password.
				return true;
			}
		});
		bnt_save = (Button)findViewById(R.id.bnt_save);
		
		bnt_serchwire.setOnClickListener(this);
		bnt_save.setOnClickListener(this);
		et_encrypt_type =  (AutoCompleteTextView)findViewById(R.id.et_encrypt_type);
		et_auth_type =  (AutoCompleteTextView)findViewById(R.id.et_auth_type);
		et_name =  (AutoCompleteTextView)findViewById(R.id.et_name);
		et_password = (AutoCompleteTextView)findViewById(R.id.et_password);
		findViewById(R.id.backButton).setOnClickListener(this);
		
		TextView title = (TextView) findViewById(R.id.header_title);
		 tv_state = (TextView) findViewById(R.id.tv_state);
		 tv_mac = (TextView) findViewById(R.id.tv_mac);
		 title.setText(R.string.wire_setup);
		// Adapters are attached only after the AutoCompleteTextView fields are bound above.
		SetAutoCompleteTextViewAdapte();
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if(resultCode == RESULT_OK){
			if (data == null) {
				return;
			}
			switch (requestCode) {
			case REQUEST_CODE_SEARCHWIRE:
				// The search screen returns the chosen router under the extra key "name".
				SearchRouterInfo info = (SearchRouterInfo) data.getParcelableExtra("name");
				et_name.setText(info.getSsid());
				mChannel = info.getChannel();
				// An auth string longer than 8 characters, e.g. "WPA2PSK/AES", is split into
				// "WPA2PSK" (first 7 characters) and "AES" (text after '/'); a short one such as
				// "NONE" is copied into both fields.
				if (info.getAuth().length()>8) {
					et_auth_type.setText(info.getAuth().substring(0, 7));
					et_encrypt_type.setText(info.getAuth().substring(info.getAuth().indexOf("/")+1, info.getAuth().length()));
				}else {
					et_auth_type.setText(info.getAuth());
					et_encrypt_type.setText(info.getAuth());	
				}
				// The password is cleared because it belongs to the previously shown network.
				et_password.setText("");
				
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bnt_searchwire:
			Intent intent = new Intent(this, SearchWireActivity.class);
			// The search screen receives both URLs ready-built, including the camera password, so
			// it needs no MonitorInfo of its own.
			intent.putExtra("searchip",GetWebsite(minfo,"/searchwifi.xml",minfo.getPwd()).toString());
			intent.putExtra("listip", GetWebsite(minfo,"/GetWifiRouterList.xml",minfo.getPwd()).toString());
			startActivityForResult(intent, REQUEST_CODE_SEARCHWIRE);
			break;
		case R.id.bnt_save:
			SavasSetup();
			break;
		case R.id.backButton:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void initViews() {
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_wire_setup);	
    	LoginTag = SmartHomeApplication.netWorkMode;    
    	
    	// Views must be bound before getData, because its reply is written into them by mhandler.
    	initView();
        // get Monitordata 
        getData();	
    }
    
    @Override
    protected void onDestroy() {    
        super.onDestroy();
        Log.e("wiresetupActivity", "onDestroy");
    }
	
}
