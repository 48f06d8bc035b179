/*
 * Builds the settings menu screen hosted in ActivityHome, where each row click swaps in another
 * fragment through the host's replaceFragment, opens a dialog, or starts another activity. Which
 * rows show depends on the global network mode and system suite read from SmartHomeApplication
 * when the views are built. A version check starts an HttpTask whose reply comes back to a
 * Handler, which fills the waiting dialog that Show created and then either offers the download or
 * reports the result. In non-internet mode, login goes through a dialog that hands the credentials
 * and the target fragment to the shared login logic.
 */
package com.alrevo.smarthome.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alrevo.smarthome.MainActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.afg.FragmentArea;
import com.alrevo.smarthome.datasynchronization.FragmentDataSynchronization;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.db.WifiDAO;
import com.alrevo.smarthome.device.FragmentDevice;
import com.alrevo.smarthome.entity.User;
import com.alrevo.smarthome.help.FragmentUserHelp;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.homeconfig.FragmentHomeConfig;
import com.alrevo.smarthome.logic.logicimpl.LoginLogicImpl;
import com.alrevo.smarthome.monitoring.FragmentMonitorList;
import com.alrevo.smarthome.rcdev.FragmentRcDev;
import com.alrevo.smarthome.remotelogin.GateWayListActivity;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.scene.FragmentScene;
import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.update.ApkUpdateTask;
import com.alrevo.smarthome.update.JsonWeima;
import com.alrevo.smarthome.util.DialogUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

import java.util.ArrayList;

/**
 * The host must be an ActivityHome, since onAttach casts to it and almost every action routes
 * through that host.
 */
public class FragmentMyconfig extends Fragment implements OnClickListener {
	
	/**
	 * Update description parsed by the handler from the latest version reply; the dialog's update
	 * button hands it to ApkUpdateTask, and that button is revealed only after this is set.
	 */
	JsonWeima apk ;
/**
 * Host activity set in onAttach, used for fragment swaps, dialogs, the gateway count and unbinding
 * its service.
 */
ActivityHome mContext;

/**
 * Shared login logic instance; showLoginDialog sends its logins through it.
 */
LoginLogicImpl logic = LoginLogicImpl.getInstance();
	//各类设备
	private View conndevRL;
	private View remotedevRL; 
    //区域功能分组
    private View area_func_groupRL;
	//home设置
	private View homesetRL;
	//情景设置
	private View scenesetRL;
	// 修改网关信息
	private View modifygatewayinfoRL;
	private View gwInfoRl;
	//智能家居看店
	private View cameraSetRl ;
	//本地数据同步
	private View DataSynchronizationRL;
	//注册中心
	private View cloudinfoRL;
	//用户帮助
	private View help;
	//标题栏
	private ImageView backButton;
	private TextView title;
	 /**
	  * Version dialog widgets, rebound by each Show call and updated later by the handler when the
	  * reply arrives.
	  */
	 TextView tv_massage;
	 Button bnt_1;
	 Button bnt_2;
	 ProgressBar progbar;
	private View view;
	private TextView tv;
	private ImageView logoutButton;
	private ImageView switchGwButton;
	private SmartHomeDAO dao;
	/**
	 * Dialog opened by Show or showRemoteLogin; both overwrite it, and the handler and button
	 * listeners dismiss whichever was stored last.
	 */
	Dialog show;
	private String APK_URL_PATH;
	
	/**
	 * True only when the global network mode is exactly "INTERNET"; any other mode takes the
	 * non-internet branches below.
	 */
	private boolean IsRemotor(){
	
		return SmartHomeApplication.netWorkMode.equals("INTERNET");
	}
	  /**
	   * Receives the version file reply from HttpTask, where arg2 carries the HTTP status and obj
	   * the body text. The handler uses the looper of the thread that built the fragment, normally
	   * the main thread, so a reply is handled only after the click that started it returns, by
	   * which time Show has bound the dialog widgets used here.
	   */
	  private Handler mhandler = new Handler(){
	    	@Override
	    	public void handleMessage(Message msg) {
	    		super.handleMessage(msg);
	    		// A reply that arrives after the screen is left has no activity to show it in.
	    		if (!isAdded())
	    			return;
	    		System.out.println(msg);
	    		// Status 200 with a body goes on to parsing; 0 and -1 are reported as a network
	    		// failure; any other code, say 404, is appended to the error text.
	    		int statusCode=msg.arg2;
	    		String str=(String) msg.obj;
    			if(statusCode==200){
    				//当返回的值为空刺
    				if(StringUtils.isEmpty(str)){
    					ToastUtil.showLongToast(getActivity(),R.string.service_result_failure);
    					show.dismiss();
    					return ;
    				}
    					//解析Json，
    					Gson gson=new Gson();
    					// The JSON body becomes apk, which stays in the field for the update
    					// button.
    					apk=gson.fromJson(str, JsonWeima.class);
        				try {
        					int version= getActivity().getPackageManager().getPackageInfo("com.alrevo.smarthome", 0).versionCode;
        					String versionName = getActivity().getPackageManager().getPackageInfo("com.alrevo.smarthome", 0).versionName;
        					// Compares the offered version number with the installed versionName
        					// parsed as a float: an offer of 2.1 against an installed "2.0" shows
        					// the update text and buttons, while an offer of 2.0 closes the dialog
        					// with a latest-version toast.
        					if(apk.getVersionName()>Float.parseFloat(versionName)){
        						// Show left the spinner visible and both buttons hidden, so
        						// swapping them here turns the waiting dialog into a choice.
        						progbar.setVisibility(View.GONE);
        						// Full-width semicolons in the description become line breaks, so
        						// each item shows on its own line.
        						tv_massage.setText(getString(R.string.current_version)+SmartHomeApplication.appVersion+'\n'+getString(R.string.todo)+apk.getVersionName()+'\n'+getString(R.string.describe)+'\n'+apk.getDes().replace('；','\n'));
        						bnt_1.setVisibility(View.VISIBLE);
        						bnt_2.setVisibility(View.VISIBLE);
        					}else{
        						show.dismiss();
        						//提示已经是最新版本了
        						ToastUtil.showLongToast(getActivity(), "版本号:"+SmartHomeApplication.appVersion+" "+getString(R.string.latest_version));
        					}
        					
        					
							
						} catch (PackageManager.NameNotFoundException e) {
							Log.e("fragmentmyconfig","版本号异常");
							e.printStackTrace();
						}
    							
    			}else{
    				if(statusCode==0||statusCode==-1){
    					ToastUtil.showLongToast(getActivity(), getString(R.string.netException) );
    					show.dismiss();
    					
    				}else{
					ToastUtil.showLongToast(getActivity(),getString(R.string.enter_error)+statusCode);
					show.dismiss();
    			}}}};
		
		 /**
		  * Login dialog built by showLoginDialog; its button listeners dismiss it through this
		  * field.
		  */
		 public Dialog dialog = null;
	
	/**
	 * 显示版本
	 */
	private void Show(String str) {
		    // Builds and shows the version dialog in a waiting state, with the spinner visible and
		    // both buttons hidden, and keeps its widgets in fields so the handler can fill them
		    // once the reply arrives.
		    show = new Dialog(mContext,R.style.mydialog);
			//实例化自定义dialog的内容布局
	        View viewDialog = getActivity().getLayoutInflater().inflate(R.layout.select_dialog, null);
	      
	        TextView  title = (TextView)viewDialog.findViewById(R.id.tv_sd_title);
	        tv_massage = (TextView)viewDialog.findViewById(R.id.tv_sd_massage);
	         bnt_1 = (Button)viewDialog.findViewById(R.id.bnt_sd_1);
	        bnt_2 = (Button)viewDialog.findViewById(R.id.bnt_sd_2);
	        progbar = (ProgressBar) viewDialog.findViewById(R.id.pb_sd_jidu);
	        progbar.setVisibility(View.VISIBLE);
	        title.setText(R.string.vertion_updating);
	    	tv_massage.setText(R.string.vertion_checking);
	    	bnt_1.setText(R.string.update);
	    	bnt_2.setText(R.string.quit);
	    	bnt_1.setVisibility(View.GONE);
	    	bnt_2.setVisibility(View.GONE);
	        
	        // The update button starts the download task with the apk parsed by the handler, then
	        // closes the dialog.
	        bnt_1.setOnClickListener(new android.view.View.OnClickListener() {
        			public void onClick(View v) {
        				new ApkUpdateTask(getActivity(),apk).execute("");
        				show.dismiss();
        			}
    			});
    			
    			bnt_2.setOnClickListener(new android.view.View.OnClickListener() {
        			public void onClick(View v) {
        				
        				show.dismiss();
        			}
    			});
    			show.setContentView(viewDialog);

                //获取对话框所在的窗体
                Dialog dialogWindow = show;
                WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                Window window = dialogWindow.getWindow();
                window.setGravity(Gravity.CENTER_VERTICAL);
                WindowManager.LayoutParams p = new WindowManager.LayoutParams();
                // Width is four fifths of the display width, e.g. 1080 px gives 864 px, and the
                // height wraps the content.
                p.width = m.getDefaultDisplay().getWidth()*4/5; //宽度设置为屏幕的0.8

               p.height = WindowManager.LayoutParams.WRAP_CONTENT ;
              
                window.setAttributes(p);
                dialogWindow.show();
	}

    /**
     * 云端账号设置
     */
    private void modifyCloudCount() {
    	
    	// In internet mode the account screen opens directly, preloaded with the first stored user
    	// whose loginstate is 'true'; in other modes a login dialog fragment is shown instead.
    	if((SmartHomeApplication.netWorkMode.equals("INTERNET"))){
	    	FragmentModiUserInfo futf = new FragmentModiUserInfo();
	    	ArrayList<User> list=WifiDAO.GetWifiDAO(getActivity()).SelectUserInfo("WHERE loginstate = 'true' ");

	    	// With no logged-in user the fragment opens without arguments.
	    	if(list.size()>0){
				Bundle b=new Bundle();
				b.putString("name",list.get(0).getUsername());
				b.putString("pwd",list.get(0).getUserpwd());
				futf.setArguments(b);
			}
	    	
			mContext.replaceFragment(futf,getActivity().getString(R.string.fragmentmodiuserinfo));
    	}else{
    		UserLoginDialogFragment dialog=UserLoginDialogFragment.newInstance();
    		dialog.show(getActivity().getSupportFragmentManager(), getActivity().getString(R.string.userlogindialogfragment));
    	}

    }

    /**
	 * 跳转到远程登录的页面
	 */
	private void showRemoteLogin(){
		 // Asks whether to use remote access. Yes restarts MainActivity with showRemoteView set to
		 // true, and No only closes. Unlike the version dialog, a touch outside also closes it. It
		 // writes to show, the same field the version dialog uses.
		 show = new Dialog(mContext,R.style.mydialog);
		//实例化自定义dialog的内容布局
        View viewDialog = getActivity().getLayoutInflater().inflate(R.layout.select_dialog, null);
      
        TextView  title = (TextView)viewDialog.findViewById(R.id.tv_sd_title);
        TextView  tv_massage = (TextView)viewDialog.findViewById(R.id.tv_sd_massage);
        Button bnt_1 = (Button)viewDialog.findViewById(R.id.bnt_sd_1);
        Button bnt_2 = (Button)viewDialog.findViewById(R.id.bnt_sd_2);
        title.setText(R.string.Alert);
    	tv_massage.setText(R.string.use_remote_access_service);
    	bnt_1.setText(R.string.YES);
    	bnt_2.setText(R.string.NO);
        
        bnt_1.setOnClickListener(new android.view.View.OnClickListener() {
            	@Override
    			public void onClick(View v) {
	            	Intent intent=new Intent(getActivity(),MainActivity.class);
					intent.putExtra("showRemoteView", true);
					startActivity(intent);
					show.dismiss();
				}});
				bnt_2.setOnClickListener(new android.view.View.OnClickListener() {
        			@Override
        			public void onClick(View v) {
        				
        				show.dismiss();
        			}
    			});
    			show.setContentView(viewDialog);

                //获取对话框所在的窗体
                Dialog dialogWindow = show;
                WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                Window window = dialogWindow.getWindow();
                window.setGravity(Gravity.CENTER_VERTICAL);
                WindowManager.LayoutParams p = new WindowManager.LayoutParams();
                p.width = m.getDefaultDisplay().getWidth()*4/5; //宽度设置为屏幕的0.8

               p.height = WindowManager.LayoutParams.WRAP_CONTENT ;
              
                window.setAttributes(p);
                show.setCanceledOnTouchOutside(true);
                dialogWindow.show();
		
	}
	
	
	/**
	 * Binds the header and menu rows from view, so it must run after onCreateView inflates the
	 * layout and after onAttach has set mContext, whose gateway count decides the switch button.
	 */
	public void initViews(){
		title = (TextView) view.findViewById(R.id.header_title);
		title.setText(getString(R.string.myconfig));
		
		
		backButton = (ImageView) view.findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Back hands off to the host activity's own back handling.
				mContext.onBackPressed();
			}
		});
		conndevRL = view.findViewById(R.id.conndev_rl);
		
		remotedevRL = view.findViewById(R.id.remotedev_rl);
		
		cameraSetRl = view.findViewById(R.id.camera_rl);
		
		// The camera row is hidden for the "multimedia" suite.
		if(SmartHomeApplication.systemSuite.equals("multimedia")){
			cameraSetRl.setVisibility(View.GONE);
		}
		//区域功能分组的请求布局
		area_func_groupRL = view.findViewById(R.id.area_func_group_rl);
		
		homesetRL = view.findViewById(R.id.homeset_rl);
		
		scenesetRL = view.findViewById(R.id.sceneset_rl);
		
		
		
		modifygatewayinfoRL = view.findViewById(R.id.modifygatewayinfo_rl);
		// In internet mode the gateway-modify row is hidden and the gateway-info row is shown; in
		// other modes the info row keeps the visibility given in the layout.
		if(IsRemotor()){
			modifygatewayinfoRL.setVisibility(View.GONE);
		}
		gwInfoRl = view.findViewById(R.id.gwInfoRl);
		if(IsRemotor()){
			gwInfoRl.setVisibility(View.VISIBLE);
		}
		
		DataSynchronizationRL = view.findViewById(R.id.DataSynchronization_rl);
		cloudinfoRL = view.findViewById(R.id.cloudinfo_rl);
		
		help = view.findViewById(R.id.help_rl);
		
		View version=view.findViewById(R.id.version_update);
		version.setOnClickListener(this);
		
		
		
		conndevRL.setOnClickListener(this);
		
		remotedevRL.setOnClickListener(this);
		
		cameraSetRl.setOnClickListener(this);
		
		area_func_groupRL.setOnClickListener(this);
		
		homesetRL.setOnClickListener(this);
		
		scenesetRL.setOnClickListener(this);
		
		modifygatewayinfoRL.setOnClickListener(this);
		
		gwInfoRl.setOnClickListener(this);
		
		DataSynchronizationRL.setOnClickListener(this);
		cloudinfoRL.setOnClickListener(this);
		help.setOnClickListener(this);
		
		logoutButton = (ImageView) view.findViewById(R.id.logoutbutton);
		logoutButton.setOnClickListener(this);
		switchGwButton = (ImageView) view.findViewById(R.id.switchgwbutton);
		
		// The switch button appears only in internet mode with more than one gateway, so a count
		// of 1 hides it, and only a visible button gets a listener.
		if("INTERNET".equals(SmartHomeApplication.netWorkMode)&&mContext.getGateWayCount()>1){
			switchGwButton.setVisibility(View.VISIBLE);
			switchGwButton.setOnClickListener(this);
		}else{
			switchGwButton.setVisibility(View.GONE);
		}
		// Applies the suite rule that hides the remote device row.
		systemSuiteMenu();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		dao=new SmartHomeDAO(activity);
		// Throws ClassCastException if the host is not an ActivityHome.
		mContext = (ActivityHome) activity;
	}
	
	@Override
	public void onClick(View v) {
		
		// Dispatches on the clicked view's id; the rows bound in initViews and the logout and
		// switch buttons all route here.
		switch(v.getId()){
		
		case R.id.version_update:
			
            // The request is started first and the dialog opened next; the reply reaches mhandler,
            // which then fills or closes that dialog.
            new HttpTask().execute(new TaskParameter(mhandler,"http://home.vendor.example/android/smarthometxt.txt", null, null, null, TaskParameter.TYPE_GETXT));
			Show("正在检查版本请稍候...");
	
			break;
		case R.id.conndev_rl:
			FragmentDevice fdev=new FragmentDevice();
			Bundle arg=new Bundle();
			arg.putString("title", getString(R.string.ondev));
			// The device list is told which table to show through the 'table' argument.
			arg.putString("table", "devin");
			fdev.setArguments(arg);
			mContext.replaceFragment(fdev, getString(R.string.FragmentOnDev));
			break;
			
		case R.id.remotedev_rl:
			FragmentRcDev frc=new FragmentRcDev();
			Bundle fromMm = new Bundle();
			fromMm.putString("fromwhere", getActivity().getString(R.string.FragmentMyconfig));
			// Remote devices opened from here carry area -1 and sdrid "none", with fromwhere
			// naming this screen as the origin.
			fromMm.putInt("areaId", -1);
			fromMm.putString("sdrid", "none");
			frc.setArguments(fromMm);
			mContext.replaceFragment(frc, getString(R.string.FragmentRcdev));
			
			
			break;
			
			case R.id.camera_rl:
			
			FragmentMonitorList fml=new FragmentMonitorList();
			
			mContext.replaceFragment(fml,getActivity().getString(R.string.fragmentmonitor));
			break;
			
		case R.id.area_func_group_rl:
			FragmentArea faf=new FragmentArea();
			
			mContext.replaceFragment(faf, getString(R.string.FragmentArea));
			break;
			
		case R.id.homeset_rl:
			FragmentHomeConfig fhc=new FragmentHomeConfig();
			
			mContext.replaceFragment(fhc,getActivity().getString(R.string.FragmentHomeconfig));
			break;
			
		case R.id.sceneset_rl:
			FragmentScene fs=FragmentScene.newInstance(getActivity().getString(R.string.sceneset));
			mContext.replaceFragment(fs,getActivity().getString(R.string.FragmentSceneSetting));
			break;
			
		case R.id.modifygatewayinfo_rl:
			FragmentModiPassWD fmpw=new FragmentModiPassWD();
			mContext.replaceFragment(fmpw,"FragmentModifyPassWD");
			break;
		case R.id.gwInfoRl:
			
			GwInfoFragment gwInfo=new GwInfoFragment();
			mContext.replaceFragment(gwInfo,"GwInfoFragment");
			break;
			
			
		case R.id.DataSynchronization_rl:
			//判断如果是是远程访问就不用登陆
			if(IsRemotor()){
				FragmentDataSynchronization fds=new FragmentDataSynchronization();
				mContext.replaceFragment(fds,getActivity().getString(R.string.fragmentdatasynchronization));
			}else{
				showLoginDialog(new FragmentDataSynchronization());
			}
			
			break;
			
		case R.id.cloudinfo_rl:
			// Arguments are attached before the mode check, so both the direct path and the login
			// path carry the first logged-in user's name and password when such a user exists.
			FragmentModiUserInfo futf = new FragmentModiUserInfo();
	    	ArrayList<User> list=WifiDAO.GetWifiDAO(getActivity()).SelectUserInfo("WHERE loginstate = 'true' ");
	    	if(list.size()>0){
				Bundle b=new Bundle();
				b.putString("name",list.get(0).getUsername());
				b.putString("pwd",list.get(0).getUserpwd());
				futf.setArguments(b);
			}
			
	    	if(SmartHomeApplication.netWorkMode.equals("INTERNET")){
				mContext.replaceFragment(futf,getActivity().getString(R.string.fragmentmodiuserinfo));
	    	}else{
	    		showLoginDialog(futf);
	    	}
	    	
			
			break;
			
		case R.id.help_rl:
			
			FragmentUserHelp futh=new FragmentUserHelp();
			Bundle uArg=new Bundle();
			uArg.putString("url", "http://home.vendor.example/Doc/DocHelpDir.html");
			uArg.putString("title", getString(R.string.userhelp));
			futh.setArguments(uArg);
			// Help opens a web page given by the url and title arguments and is swapped in with a
			// null tag.
			mContext.replaceFragment(futh, null);
			break;
			
			case R.id.switchgwbutton:
				
				// Switching gateway opens the gateway list and unbinds the host's service.
				startActivity(new Intent(mContext,GateWayListActivity.class));
				mContext.unBindService();
				break;
				
		case R.id.logoutbutton:
			// In internet mode a confirm dialog offers two routes to the gateway list: the first
			// starts it plainly, and the second passes the current gateway info as the
			// "gateWayInfo" extra. Other modes go back to MainActivity.
			if("INTERNET".equals(SmartHomeApplication.netWorkMode)){
				DialogUtil.showConfirmDialog(getActivity(), getString(R.string.receiveAlarmTag), new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						DialogUtil.confirmDialog.dismiss();
						
						startActivity(new Intent(mContext,GateWayListActivity.class));
					}
				}, new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						DialogUtil.confirmDialog.dismiss();
						
						Intent itent=new Intent(mContext,GateWayListActivity.class);
						itent.putExtra("gateWayInfo", mContext.getGateWayInfo());
						startActivity(itent);
					}
				});
			}else{
				startActivity(new Intent(getActivity(),MainActivity.class));
			}
			// The service is unbound right away in both modes, before any choice in the confirm
			// dialog is made.
			mContext.unBindService();
			break;
			
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept in the view field because initViews and systemSuiteMenu look up rows through it.
		view=inflater.inflate(R.layout.fragment_myconfig, null);
		
		initViews();
		
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The lifecycle hooks only log under the TROWATEST tag.
		Log.e("TROWATEST", "onDestroy()>>>>>>>>>>>>>>");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Log.e("TROWATEST", "onPause()>>>>>>>>>>>>>>");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.e("TROWATEST", "onResume()>>>>>>>>>>>>>>");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.e("TROWATEST", "onStart()>>>>>>>>>>>>>>");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		Log.e("TROWATEST", "onStop()>>>>>>>>>>>>>>");
	}

	/**
	 * Shows a login form for non-internet mode. The first button checks that user and password are
	 * both non-empty, plays the out animation, passes the credentials, the login endpoint and the
	 * target fragment to the login logic, and closes the dialog; the second button only closes it.
	 */
	public void showLoginDialog(final BaseFragment fragment){
		View dView=LayoutInflater.from(mContext).inflate(R.layout.dialog_login, null);
		final EditText txtUser=(EditText) dView.findViewById(R.id.dialog_login_user);
		final EditText txtPwd=(EditText) dView.findViewById(R.id.dialog_login_pwd);
		final Button btn1=(Button) dView.findViewById(R.id.bnt_sd_1);
		final Button confirm=(Button) dView.findViewById(R.id.bnt_sd_2);
		// The listeners read the dialog field, which is assigned below; they can fire only after
		// the dialog is shown, so the field is set by then.
		btn1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty user or password shows a hint toast and keeps the dialog open.
				if(StringUtils.isEmpty(txtUser.getText().toString())||StringUtils.isEmpty(txtPwd.getText().toString())){
					ToastUtil.showLongToast(mContext, R.string.plsinputinfo);
				}else{
					Animation out=AnimationUtils.loadAnimation(mContext, R.anim.out);
					btn1.startAnimation(out);
					logic.RemoteLogin(mContext, getActivity(), "https://myhome.vendor.example:11000/api/Account/Login", txtUser.getText().toString(), txtPwd.getText().toString(), fragment);
					dialog.dismiss();
				}

				
			}
		});
		confirm.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog = new Dialog(mContext, R.style.ListDialog);
		dialog.setContentView(dView);
		// Touches outside the dialog do not close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Hides the remote device row when the suite is "security"; it needs view to be inflated
	 * first.
	 */
	public void systemSuiteMenu(){
		if(SmartHomeApplication.systemSuite.equals("security")){
			view.findViewById(R.id.remotedev_rl).setVisibility(View.GONE);
		}
	}
}
