/*
 * Runs the login screen. It finds gateways on the local Wi-Fi subnet by opening TCP connections to
 * each host address and parsing their hex replies, lets the user pick one, checks a password
 * against it, and opens a per-gateway SQLite database before moving to ActivityHome. The scanning
 * and login methods block for seconds, so they must run off the main thread, and they report
 * progress and errors through the Handler fields. The gateways list, the gatewayMacs set and the
 * selected* fields are shared by the search, the wheel picker and the login paths. Many results
 * are also copied into static fields of SmartHomeApplication and SocketService for later screens,
 * while onClick chooses between LAN, remote, demo and saved-gateway quick login.
 */
package com.alrevo.smarthome;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.b_2;
import com.alrevo.smarthome.getuipush.Utils;
import com.alrevo.smarthome.db.DataBaseHelper;
import com.alrevo.smarthome.db.WifiDAO;
import com.alrevo.smarthome.entity.HomeController;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.mine.HelpActivity;
import com.alrevo.smarthome.remotelogin.ForgotPwdActivity;
import com.alrevo.smarthome.remotelogin.RegisterUserActivity;
import com.alrevo.smarthome.reuse.LoadingDialog;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.update.JsonWeima;
import com.alrevo.smarthome.util.AppConstants;
import com.alrevo.smarthome.util.CryptoUtil;
import com.alrevo.smarthome.util.HexConverter;
import com.alrevo.smarthome.util.HexUtil;
import com.alrevo.smarthome.util.PacketBuilder;
import com.alrevo.smarthome.util.PasswordFormatter;
import com.alrevo.smarthome.util.ThreadPoolManager;
import com.alrevo.smarthome.util.ToastUtil;
import com.alrevo.smarthome.wheel.ArrayWheelAdapter;
import com.alrevo.smarthome.wheel.WheelView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	private TextView localLoginTv;
	private TextView remoteLoginTv;
	private TextView registerTv;
	private TextView forgotPwdTv;
	AutoCompleteTextView accountEt;
	EditText passwordEt;
	Button localLoginBtn;
	Button autoLoginBtn;
	private Button remoteLoginBtn;
	private CheckBox rememberPasswordCb;
	CheckBox autoLoginCb;
	private WifiManager wifiManager;//wifi管理
	ProgressBar searchProgress;
	ProgressBar updateProgress;
	Button dialogNegativeBtn;
	Button dialogPositiveBtn;
	TextView dialogMessageTv;

	JsonWeima updateJson;

	private TextView demoTv;//演示模式
	private ImageView logoImage;
	Button researchBtn;
	private RelativeLayout searchTipLayout;
	View launchView;
	TextView tipTv;
	private View searchGatewayLayout;
	private TextView helpTv;
	private WheelView gatewaysWheel;
	private ArrayWheelAdapter wheelAdapter;
	private  ImageView divider1;
	private  ImageView divider2;
	private String suite;
	private ImageView launchImage;
	static ImageView chooseProductImage;
	private boolean resumed;
	/**
	 * Counts probes whose TCP connect succeeded. searchByThreads resets it to zero, and
	 * probeGateway raises it right after connecting, before any reply is read.
	 */
	int probeCount;
	//网关信息列表
	List<HomeController> gateways=new ArrayList<HomeController>();
	private List<HomeController> cachedGateways=new ArrayList<HomeController>();
	private ArrayList<HomeController> backupGateways=new ArrayList<HomeController>();
	/**
	 * Holds the MACs already added to gateways. probeGateway checks it before adding, so a gateway
	 * that answers twice, or again in a repeated search, is listed once. The research button
	 * clears it together with gateways.
	 */
	HashSet<String> gatewayMacs = new HashSet<String>();
	private String networkAddress=null;
	private String[] addressSegments=null;
	
	private SharedPreferences gatewayPrefs;
	private SharedPreferences.Editor gatewayEditor;
	private SharedPreferences localUserPrefs;
	SharedPreferences.Editor localPrefsEditor;
	private SharedPreferences remoteUserPrefs;
	private SharedPreferences versionPrefs;
	private SharedPreferences.Editor versionPrefsEditor;
	private SharedPreferences dbPrefs;
	private boolean showRemoteView;
	private String gatewayBrand="示例智能网关";
	/**
	 * Counts replies that contain the name marker, including replies whose MAC section is
	 * unusable. searchByThreads resets it, and only the encrypted branch of probeGateway raises
	 * it.
	 */
	int foundCount;
	//推送服务
	private Resources resources;
	private String packageName;
	String selectedGatewayIp;
	HomeController selectedGateway;
	String selectedGatewayName;
	String selectedGatewayMac;
	private String pendingText="";
	private String pendingTextAlt="";
	private Object lock=new Object();
	String subnetPrefix;
	Dialog dialog;
	SharedPreferences.Editor spareEditor;
	boolean searchDone;
	/**
	 * Set once a gateway is chosen for LAN use. loginLocal refuses to connect while it is false.
	 * loginLocalGateway uses it to choose between the already selected gateway and the first one
	 * found.
	 */
	boolean lanFound=false;
	/**
	 * When true, a successful loginLocal saves password, IP, name, MAC, type and suite in the
	 * localusercount preferences. The local tab then shows the quick login button instead of the
	 * password field.
	 */
	boolean gatewayRemembered;
	boolean active=true;
	String loginMode="local";
	String savedLocalIp;
	String savedLocalPwd;
	String savedGatewayName;
	String savedGatewayType;
	String savedGatewayId;
	String savedSetCode;
	SharedPreferences.Editor pendingEditor;
	// 搜索方式
	private int searchMode=1;
	/**
	 * Reset to zero when the search tip area is tapped, just before a new search is requested.
	 */
	int searchRetry;
	ArrayList<String> gatewayNames=new ArrayList<String>();
	/**
	 * Posted as Message.obj to errorHandler so it can tell which failure occurred: wrong password,
	 * no gateway chosen, or network failure.
	 */
	String pwdErrorMsg="pwderr";
	String gwNotSelectedMsg="gwnotselect";
	String networkErrorMsg= "networkerr";
	private int screenWidth;
	private int screenHeight;
	private boolean localMode;
	DataBaseHelper dbHelper;
	int loginAttempts;
	/**
	 * Each Handler gets this activity, so worker threads post to them instead of touching views.
	 * gatewayHandler receives the strings search and newGateWay, and startupHandler receives the
	 * what codes 1101, 1102 and 1103.
	 */
	private Handler errorHandler = new MainActivityHandler(this);
	Handler gatewayHandler = new GatewaySearchHandler(this);
	private Runnable searchRunnable = new SearchRunnable(this);
	Handler startupHandler = new StartupHandler(this);
	Handler remoteLoginHandler = new RemoteLoginHandler(this);
	Handler logoutHandler = new LogoutHandler(this);
	Handler updateHandler = new UpdateHandler(this);

	/**
	 * ip地址转成字符串形式
	 */
	private String intToIp(int ipAdd) {  
		return  (ipAdd & 0xFF) + "." +  
		((ipAdd >> 8) & 0xFF) + "." +  
		((ipAdd >> 16) & 0xFF) + "." +    
		(ipAdd >> 24 & 0xFF) ;  
	}

	/**
	 * 选择产品后的动画
	 */
	public static void showProductAnimation(){
		// Static so it can be called without an instance. chooseProductImage is only assigned in
		// initViews, so a call before that fails. Over 500 ms the set moves the image right by
		// half of SmartHomeApplication.width and down 100 px, while its width shrinks to a tenth
		// and its height to zero.
		chooseProductImage.setVisibility(View.VISIBLE);

		//选择产品后动画效果
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setDuration(500);
		TranslateAnimation trans = new TranslateAnimation(0, SmartHomeApplication.width/2, 0, 100);
		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.1f,1f, 0.0f);
		animationSet.addAnimation(scale);
		animationSet.addAnimation(trans);

		chooseProductImage.startAnimation(animationSet);
		animationSet.setAnimationListener(new HideViewAnimationListener());
	}

	/**
	 * 弹出更新对话框
	 */
	private void showUpdateDialog(String entity) {
		// Builds the confirm dialog in its checking state: the title and message report an update
		// check, the progress bar is visible and both buttons start GONE. The positive button is
		// wired to ApkUpdateClickListener and the negative one to DismissClickListener.
		dialog = new Dialog(this, R.style.mydialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(com.alrevo.smarthome.R.layout.confirmdialog, null);
		
		dialog.setContentView(v);
		TextView contentTitleTV = (TextView) v.findViewById(R.id.tv_sd_title);
		dialogMessageTv = (TextView) v.findViewById(R.id.tv_sd_massage);
		dialogPositiveBtn = (Button) v.findViewById(R.id.bnt_sd_1);
		dialogNegativeBtn = (Button) v.findViewById(R.id.bnt_sd_2);
		updateProgress= (ProgressBar) v.findViewById(R.id.pb_sd_jidu);
		updateProgress.setVisibility(View.VISIBLE);
		contentTitleTV.setText(R.string.vertion_updating);
		dialogMessageTv.setText(R.string.vertion_checking);
		dialogPositiveBtn.setText(R.string.update);
		dialogNegativeBtn.setText(R.string.quit);
		dialogPositiveBtn.setVisibility(Button.GONE);
		dialogNegativeBtn.setVisibility(Button.GONE);
		dialogPositiveBtn.setOnClickListener(new ApkUpdateClickListener(this));
		dialogNegativeBtn.setOnClickListener(new DismissClickListener(this));
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER_VERTICAL);
		WindowManager.LayoutParams lp = new  WindowManager.LayoutParams();
		Display display = windowManager.getDefaultDisplay();
		// The dialog is four fifths of the display width, so a 1080 px screen gives 864 px, and
		// its height wraps the content.
		lp.width = display.getWidth() * 4 / 5;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		dialog.show();
	}

	/**
	 * 本地登陆
	 */

	final void loginLocal(String gatewayIP,int port){

		// Tries up to three times, with a fresh socket each time. Earlier failures retry silently.
		// After the last failed attempt (i == 2) it posts pwdErrorMsg or networkErrorMsg to
		// errorHandler. A correct reply saves the credentials and counters, opens ActivityHome and
		// ends the loop.
		Socket socket=null;
		OutputStream outputStream = null;
		InputStream inputStream = null;
		// Without a chosen gateway there is nothing to connect to, so gwNotSelectedMsg is posted
		// and no attempt is made.
		if (!lanFound) {
			Message message=Message.obtain();
			message.obj = gwNotSelectedMsg;
			errorHandler.sendMessage(message);
			return;
		}
		for (int i = 0; i < 3; i++) {
			try {
				InetSocketAddress address = new InetSocketAddress(gatewayIP,port);
				socket = new Socket();
				// 3 s connect timeout per attempt. A timeout throws IOException and is treated as
				// a network failure in the catch below.
				socket.connect(address,3000);
				inputStream = socket.getInputStream();
				outputStream = socket.getOutputStream();
				if (outputStream != null) {
					//发送密码校验命令
					if (SmartHomeApplication.encryptTag) {
						String cmdPWD=PacketBuilder.buildCommandJoined(PasswordFormatter.formatPassword(passwordEt.getText().toString()), "50415353574F5244", PasswordFormatter.formatPassword(passwordEt.getText().toString()));
						outputStream.write(HexConverter.hexToBytes(cmdPWD));
						Log.d("SENDCHECK", "发送了checkpwd");
					} else {
						String enterPWD = "50415353574F5244" + PasswordFormatter.formatPassword(passwordEt.getText().toString());
						outputStream.write(HexConverter.hexToBytes(enterPWD));
					}
					try {
						// Gives the gateway 3 s to answer before a single read of up to 512 bytes.
						// Only what that one read returns is decoded.
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (inputStream != null) {
						String infoHex;
						byte[] buff = new byte[512];
						int read = inputStream.read(buff);
						//如果读取的字符为-1则重试
						if (read != -1) {
							//执行密码匹配
							infoHex = HexConverter.bytesToHex(buff);
							// The reply hex is cut with extractBetweenMarkers and decrypted with
							// the formatted password as key. Success needs the text Correct in the
							// result, so a wrong password gives null or other text and counts as a
							// failed attempt.
							String infoDecode = CryptoUtil.decryptMessage(PasswordFormatter.formatPassword(passwordEt.getText().toString()), HexUtil.extractBetweenMarkers(infoHex));
							if (infoDecode != null) {
								Log.d("Decode Info", infoDecode);
							}
							if (infoDecode != null && infoDecode.contains("Correct")) {
								//保存认证密码到SmartHomeApplication
								SmartHomeApplication.LocalLoginPWD = PasswordFormatter.formatPassword(passwordEt.getText().toString().toUpperCase());
								SmartHomeApplication.rawPWD = passwordEt.getText().toString().toUpperCase();
								if (gatewayRemembered) {
									// 把密码和IP保存起来用于快速登录
									localPrefsEditor = getSharedPreferences("localusercount", Activity.MODE_PRIVATE).edit();
									localPrefsEditor.putString("localpwd", passwordEt.getText().toString());
									localPrefsEditor.putString("localip", selectedGatewayIp);
									// 保存网关名称以及MAC
									localPrefsEditor.putString("gatewayname", selectedGatewayName.trim());
									localPrefsEditor.putString("gatewayid", selectedGatewayMac);
									localPrefsEditor.putString("gatewaytype", selectedGateway.type);
									// 保存网关套件类型
									if (selectedGateway.type.equals("44")) {
										localPrefsEditor.putString("setCode", "security");
									} else if (selectedGateway.type.equals("45")) {
										localPrefsEditor.putString("setCode", "multimedia");
									} else {
										localPrefsEditor.putString("setCode", "smarthome");
									}
									localPrefsEditor.commit();
								}
								// 自动查询设备状态
								SocketService.autoSearch = true;
								// 累计登录次数
								gatewayPrefs = getSharedPreferences("sHomeGateWay", Activity.MODE_PRIVATE);
								int loginCount = 0;
								if (gatewayPrefs != null) {
									loginCount = gatewayPrefs.getInt("loginCount", 0);
								}
								loginCount++;
								gatewayEditor = getSharedPreferences("sHomeGateWay", Activity.MODE_PRIVATE).edit();
								// 登录成功后记录网关ID
								gatewayEditor.putString("MAC", selectedGatewayMac);
								gatewayEditor.putInt("loginCount", loginCount);
								gatewayEditor.commit();
								startActivity(new Intent(MainActivity.this, ActivityHome.class));
								dismissDialog();
								// Leaving the loop skips the remaining attempts. The finally block
								// still closes the streams and the socket.
								break;
							} else {
								if (i == 2) {
									Message message = Message.obtain();
									message.obj = pwdErrorMsg;
									errorHandler.sendMessage(message);
								}
								continue;
							}
						} else {
							// End of stream means the gateway closed without answering. The
							// attempt is retried, but here no error message is posted, even on the
							// last try.
							continue;

						}
					} else {
						if (i == 2) {
							Message message = Message.obtain();
							message.obj = networkErrorMsg;
							errorHandler.sendMessage(message);
						}
						continue;
					}

				} else {
					if (i == 2) {
						Message message = Message.obtain();
						message.obj = networkErrorMsg;
						errorHandler.sendMessage(message);
					}
					continue;
				}
			} catch (IOException e) {
				if (i==2) {
					Message message = Message.obtain();
					message.obj = networkErrorMsg;
					errorHandler.sendMessage(message);
				}
				e.printStackTrace();

				continue;
			} finally {
				// Runs after every attempt, whether it succeeded, continued or threw, so no socket
				// outlives its attempt.
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}
		}
		// Reached after a success as well as after three failures, so the progress dialog is
		// dismissed in every case.
		dismissDialog();
	}
	/**
	 * 探测网关的命令
	 */

	void probeGateway(String networkAddress, int port,int timeout) {
		// Probes one address. It connects with a 100 ms timeout so hosts with no listener fail
		// fast, sends a discovery request, waits 2 s and parses one read. Parsed gateways are
		// added unless their MAC is already in gatewayMacs. Connection and read failures are
		// ignored, so a silent address just produces nothing.
		OutputStream outputStream = null;
		InputStream inputStream = null;
		Socket socket=null;
        String infoHex=null;
		try {
			InetSocketAddress address = new InetSocketAddress(networkAddress,port);
			socket = new Socket();
			socket.connect(address,100);
			probeCount++;
			inputStream = socket.getInputStream();
			outputStream = socket.getOutputStream();
			if (outputStream != null) {
				//发送网关探测命令
				if (SmartHomeApplication.encryptTag) {
					outputStream.write(HexConverter.hexToBytes("F0F1F2F30102020107434845434B4950F4F5F6F7"));
					Log.d("OUTPUT","CHECKIP");
				}
				else {
					String nameAndMac = "_GETDEV7";
					outputStream.write(nameAndMac.getBytes());
					Log.d("OUTPUT","GETDEV7");
				}
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			if (inputStream != null) {
					byte[] buff = new byte[512];
					int read = inputStream.read(buff);
					// 读取网关返回的数据
					if (read != -1)
					{
						infoHex = HexConverter.bytesToHex(buff);
						Log.d("infoHex", infoHex);
					}
					// Positions are counted in hex characters, two per byte. lastIndexOf uses the
					// last occurrence of each marker, and -1 means the marker is absent or nothing
					// was read.
					int macPos = infoHex != null ? infoHex.lastIndexOf("4765745761794D41433A") : -1;
					int typePos = infoHex != null ? infoHex.lastIndexOf("476574576179547970653A") : -1;
					if (SmartHomeApplication.encryptTag) {
						// Start of the name relative to the MAC marker. With versionTag 0 it is 20
						// hex characters (10 bytes) before the marker, otherwise 16 (8 bytes). The
						// condition below rejects replies where this start would be negative.
						int nameStart = SmartHomeApplication.versionTag==0 ? macPos - 20 : macPos - 16;
						// Bounds are checked before any substring. The MAC marker is 20 hex
						// characters and the MAC is the next 16, so the string must reach pos +
						// 36. The type is the 2 hex characters after a 22-character marker, so
						// typePos + 24 must fit. With the MAC marker at 100, the MAC is characters
						// 120 to 135.
						if (infoHex != null && infoHex.contains("4765745761794E414D453A") && infoHex.contains("4765745761794D41433A") && infoHex.length()>=(infoHex.lastIndexOf("4765745761794D41433A")+36) && nameStart >= 0 && typePos + 24 <= infoHex.length()) {
							int pos;
							foundCount++;
							String gwName;
							String gwMac;
							String gwType;
							pos=infoHex.lastIndexOf("4765745761794D41433A");
							if (SmartHomeApplication.versionTag==0) {
								// With versionTag 0, the name is the 8 bytes ending 2 bytes before
								// the MAC marker (pos-20 to pos-4). Otherwise it is the 8 bytes
								// directly before the marker. The bytes are decoded with the
								// platform default charset.
								gwName= new String(HexConverter.hexToBytes(infoHex.substring(pos - 20, pos - 4)));
							}
							else{
								gwName= new String(HexConverter.hexToBytes(infoHex.substring(pos - 16, pos)));
							}
							// The MAC stays as 16 hex characters. It is the dedup key, part of the
							// database file name, and the saved gatewayid.
							gwMac=infoHex.substring(pos + 20, pos + 36);
							// Gateways reporting this fixed name get the localized name plus the
							// first four MAC hex characters, so several of them can be told apart
							// in the wheel.
							if (gwName.equals("YouXiang")) {
								gwName=getString(R.string.youxianggateway) + gwMac.substring(0,4);
							}
							gwType=infoHex.substring(infoHex.lastIndexOf("476574576179547970653A") + 22, infoHex.lastIndexOf("476574576179547970653A") + 24);
							HomeController gateway = new HomeController(gwName, gwMac, networkAddress, gwType);
							// Dedup is by MAC only. The newGateWay message below is sent even for
							// a duplicate.
							if (!gatewayMacs.contains(gwMac)) {
								gateways.add(gateway);
								gatewayMacs.add(gwMac);
							}
							Log.e("搜索到网关：", gwName+"/"+gwMac+"/"+networkAddress+"/"+gwType);
							Message message = new Message();
							message.obj = "newGateWay";
							gatewayHandler.sendMessage(message);
						}
						else if(infoHex != null && infoHex.contains("4765745761794E414D453A")){
							foundCount++;
						}
					}
					else{
							// Unencrypted replies always use the versionTag 0 layout, so macPos >=
							// 20 keeps pos - 20 from going negative. Unlike the encrypted branch,
							// this one also requires the type marker to be present.
							if (infoHex != null && infoHex.contains("4765745761794D41433A") && infoHex.contains("476574576179547970653A") && infoHex.length()>=(infoHex.lastIndexOf("4765745761794D41433A")+36) && macPos >= 20 && typePos + 24 <= infoHex.length()) {
								int pos;
								pos=infoHex.lastIndexOf("4765745761794D41433A");
								String gwName = new String(HexConverter.hexToBytes(infoHex.substring(pos - 20, pos - 4)));
								gwName.trim();
								String gwMac = infoHex.substring(pos + 20, pos + 36);
								if (gwName.equals("YouXiang")) {
									gwName=getString(R.string.youxianggateway) + gwMac.substring(0,4);
								}
								String gwType = infoHex.substring(infoHex.lastIndexOf("476574576179547970653A") + 22, infoHex.lastIndexOf("476574576179547970653A") + 24);
								HomeController gateway = new HomeController(gwName, gwMac, networkAddress, gwType);
								// 避免重复显示
								if (!gatewayMacs.contains(gwMac)) {
									gateways.add(gateway);
									gatewayMacs.add(gwMac);
								}
								Log.d("gwName, gwMac, ipAdd, gwType", gwName+"/"+gwMac+"/"+networkAddress+"/"+gwType);
								Message message = new Message();
								message.obj = "newGateWay";
								gatewayHandler.sendMessage(message);
							}
						}
				}
			}
			} catch (UnknownHostException e) {
				// 该地址没有网关，忽略
			} catch (IOException e) {
				// 该地址没有网关，忽略
			} finally {
				// Streams and socket are closed on every path, so a scan of 255 addresses does not
				// keep connections open.
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}
		}

	/**
	 * 打开网关对应的数据库，必要时升级
	 */
	private void openDatabase(String gwmac,String netWorkmode,boolean searchUpgrade){
		// DEMO uses demo.db; otherwise there is one file per gateway named smarthome + MAC + .db,
		// so MAC 0011223344556677 gives smarthome0011223344556677.db. A preferences file with the
		// same name as the database stores that database's dbversion, default 1.0.
		String URL;
		if(netWorkmode.equals("DEMO")){
			URL="demo.db";
			dbHelper=new DataBaseHelper(MainActivity.this,URL,netWorkmode);
		}else {
			URL ="smarthome" + gwmac + ".db";
			dbHelper = new DataBaseHelper(MainActivity.this, URL, netWorkmode);
		}
		try {
			dbHelper.createDataBase();
		} catch (IOException ioe) {
			// A failure to create the database is not recovered here; it is rethrown as an Error.
			throw new Error("Unable to create database");
		}

		try {
			SQLiteDatabase database = dbHelper.openDataBase();
			// The opened database is published on the application instance, where other screens
			// reach it.
			SmartHomeApplication.getInstance().smartHomeDB=database;
			dbPrefs = getSharedPreferences(URL, Activity.MODE_PRIVATE);
			float dbversion = dbPrefs.getFloat("dbversion", 1.0F);
			// If the installed version is newer than the recorded one (app 2.1 against stored
			// 1.0), an upgrade runs on a new thread behind a progress dialog, and the branches
			// below are skipped. DatabaseUpgradeTask receives searchUpgrade.
			if (SmartHomeApplication.appVersion>
					dbversion) {
				dismissDialog();
				showDialog(getString(R.string.databaseupdating));
				new Thread(new DatabaseUpgradeTask(this,database,URL, SmartHomeApplication.appVersion,MainActivity.this,searchUpgrade)).start();
			}
			else if(searchUpgrade){
				new AutoLoginThread(MainActivity.this).start();
			}
			else if(SmartHomeApplication.netWorkMode.equals("DEMO")){
				startActivity(new Intent(MainActivity.this, ActivityHome.class));
			}
		} catch (SQLException sqle) {
			throw sqle;
		}

	}

	/**
	 * 远程登录
	 */
	final void requestRemoteLogin(final String loginAddress) {

		// Resets the attempt counter for each new request. The request then runs on a new thread,
		// keeping the network call off the main thread.
		loginAttempts = 0;
		new Thread(new RemoteLoginTask(this,loginAddress)).start();
	}


	final void refreshSearch() {
		// Only searches while localMode is true. The remote tab and onStop clear it, and onCreate,
		// onRestart and the local tab set it, so a search tap in remote mode does nothing.
		System.gc();
		if (localMode) {
			startSearch();
		}
	}

	/**
	 * The first push call gets the api_key meta-data value from the manifest. The builder is given
	 * a layout and three view ids looked up by name in this package. getIdentifier returns 0 for a
	 * missing name, so a renamed resource is not detected here.
	 */
	final void initPush(){
		// 以apikey的方式启动推送服务，apikey存放于manifest文件中
		resources = getResources();
		packageName = getPackageName();
		com.baidu.android.pushservice.d.a(this, 0, Utils.getMetaValue(this,
				"api_key"));
		// 自定义通知栏样式
		b_2 cBuilder = new b_2(
					resources.getIdentifier(
							"notification_custom_builder", "layout", packageName
					),
			resources.getIdentifier(
					"notification_icon", "id", packageName
			),
			resources.getIdentifier(
					"notification_title", "id", packageName
			),
			resources.getIdentifier(
					"notification_text", "id", packageName
			)
		);
		cBuilder.c(16);
		cBuilder.d(3);

		cBuilder.b(
				this.getApplicationInfo().icon
		);
		cBuilder.a(resources.getIdentifier(
				"simple_notification_icon", "drawable", packageName
		));
		com.baidu.android.pushservice.d.a(this, 1, cBuilder);
	}

	/**
	 * Registers this activity, resolves the subnet and records the screen size, then chooses the
	 * startup path. startupHandler gets 1101 when saved IP, password, name, MAC and suite are all
	 * present, and 1102 otherwise. The saved type is read but is not part of the test.
	 */
	final void loadSavedSettings(){
		SmartHomeApplication.getInstance().addActivity(this);
		resolveSubnet();
		readScreenMetrics();
		SmartHomeApplication.mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// 获取保存的本地登录信息
		localUserPrefs = getSharedPreferences("localusercount", Activity.MODE_PRIVATE);
		savedLocalIp =localUserPrefs.getString("localip",null);

		savedLocalPwd =localUserPrefs.getString("localpwd",null);
		savedGatewayName = localUserPrefs.getString("gatewayname",null);
		savedGatewayType=localUserPrefs.getString("gatewaytype",null);
		savedGatewayId =localUserPrefs.getString("gatewayid",null);
		savedSetCode = localUserPrefs.getString("setCode", null);
		Message message=new Message();
		if(savedLocalIp==null || savedLocalPwd==null || savedGatewayName==null || savedGatewayId == null || savedSetCode ==null){
			message.what = 1102;
			startupHandler.sendMessage(message);
		}else{
			message.what = 1101;
			startupHandler.sendMessage(message);
		}

	}

	/**
	 * 开始搜索
	 */
	final void startSearch() {
		// searchMode picks the strategy: 1 (the initial value) for per-block threads, 0 for one
		// pooled task per address, 3 for LanSearchThread. Any other value starts no search.
		switch (searchMode) {
			case 1:
				searchByThreads();
				break;
			case 0:
				searchByScan();
				break;
			case 3:
				startDiscovery();
				break;
		}
	}

	/**
	 * 依次检测网关
	 */
	private void searchByScan(){
		// Queues 255 tasks for subnetPrefix + 0 to 254 in a pool of 255, so all can run at once,
		// and posts search to gatewayHandler for each one. Any exception stops the rest from being
		// queued. It needs subnetPrefix from resolveSubnet; if that is null, the addresses begin
		// with the text null.
		Message message = new Message();
		message.what = 1103;
		startupHandler.sendMessage(message);
		ThreadPoolManager.getInstance().setPoolSize(255);
		String ipadd = null;
		for (int j = 0; j < 255; j++) {
			try {
				ipadd = subnetPrefix + j;
				ThreadPoolManager.execute(new DelayedConnectRunnable(this, ipadd, AppConstants.port, j));
				Message message2 = new Message();
				message2.obj = "search";
				gatewayHandler.sendMessage(message2);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
	}
	
	/**
	 * 分批在多个线程中搜索
	 */
	private void searchByThreads() {
		// Resets both counters, posts 1103, then starts one IpRangeSearchThread for each multiple
		// of 16 below 255: j = 0, 16, ..., 240, which is 16 threads, each given its start index.
		probeCount=0;
		foundCount=0;
		Message message = new Message();
		message.what = 1103;
		startupHandler.sendMessage(message);
		for (int j = 0; j < 255; j++) {
			if (j%16==0) {
				new IpRangeSearchThread(this,j).start();
			}
		}
	}
	private void startDiscovery(){
		new LanSearchThread(this).start();
	}



	/**
	 * 得到当前屏幕的参数
	 */
	private void readScreenMetrics() {
		// The size is copied into SmartHomeApplication so static code such as showProductAnimation
		// can use it.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth =dm.widthPixels;
		screenHeight = dm.heightPixels;
		SmartHomeApplication.width = screenWidth;
		SmartHomeApplication.height = screenHeight;
	}


	/**
	 * 获得status_bar_height高度
	 */
	private int getStatusBarHeight() {
		// Reads the internal status_bar_height dimension id through reflection. Any failure, such
		// as a missing class or field, leaves the result at 0.
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * Rebuilds the wheel from gateways in list order, so wheel index i matches gateways.get(i),
	 * and selects the first entry again. An empty list gives an empty adapter. It touches views,
	 * so it must run on the main thread.
	 */
	final   void refreshGatewayList(){
			gatewayNames.clear();
			for (HomeController gateway : gateways) {
				gatewayNames.add(gateway.name);
			}
			String gatewayNamesArray[]=gatewayNames.toArray(new String[gatewayNames.size()]);
			wheelAdapter=new ArrayWheelAdapter(gatewayNamesArray,100);
			gatewaysWheel.setAdapter(wheelAdapter);
			gatewaysWheel.setCurrentItem(0);
	}

	/**
	 * Shows the loading fragment with the account-verification text while a remote login is
	 * pending.
	 */
	final	void showLoadingDialog() {
		LoadingDialog dialogFragment = LoadingDialog.newInstance(MainActivity.this);
		dialogFragment.show(getSupportFragmentManager(), getResources().getString(R.string.loadingdialog));
		dialogFragment.setText(MainActivity.this, getString(R.string.verity_account_information));
	}


	/**
	 * Switches to the remote layout. Account and password are prefilled from remoteusercount, and
	 * remember password is ticked, only when both values are stored.
	 */
	private void showRemoteLoginView() {
		accountEt.setVisibility(View.VISIBLE);
		remoteLoginBtn.setVisibility(View.VISIBLE);
		rememberPasswordCb.setVisibility(View.VISIBLE);
		registerTv.setVisibility(View.VISIBLE);
		forgotPwdTv.setVisibility(View.VISIBLE);
		localLoginBtn.setVisibility(View.GONE);
		searchGatewayLayout.setVisibility(View.GONE);
		passwordEt.setVisibility(View.VISIBLE);
		autoLoginBtn.setVisibility(View.GONE);
		demoTv.setVisibility(View.GONE);
		autoLoginCb.setVisibility(View.GONE);
		passwordEt.setHint(R.string.remotepwd);
		divider1.setVisibility(View.VISIBLE);
		divider2.setVisibility(View.VISIBLE);
		remoteUserPrefs = getSharedPreferences("remoteusercount", Activity.MODE_PRIVATE);
		String netCount=remoteUserPrefs.getString("count",null);
		String netPwd=remoteUserPrefs.getString("pwd",null);
		if (netCount!=null && netPwd!=null) {
			accountEt.setText(netCount);
			passwordEt.setText(netPwd);
			rememberPasswordCb.setChecked(true);
		}
	}

	/**
	 * 本地登录并选择网关
	 */
	private void loginLocalGateway() {
		// With no gateways found, or one already chosen, it uses selectedGateway and posts
		// gwNotSelectedMsg if none is set. Otherwise it takes the first found gateway, copies its
		// fields into the selected* fields and the application statics, and sets lanFound. Both
		// paths open the gateway database with searchUpgrade true.
		if (gateways.size()<1 || lanFound) {
			if (selectedGateway == null) {
				Message message=Message.obtain();
				message.obj = gwNotSelectedMsg;
				errorHandler.sendMessage(message);
				return;
			}
			openDatabase(selectedGateway.mac, "LAN",true);
		} else {
			selectedGateway = gateways.get(0);
			selectedGatewayIp=selectedGateway.ip;
			selectedGatewayName=selectedGateway.name;
			selectedGatewayMac=selectedGateway.mac;
			SmartHomeApplication.netWorkMode="LAN";
			SmartHomeApplication.gateWayIp =selectedGateway.ip;
			SmartHomeApplication.gateWayMAC =selectedGateway.mac;
			SmartHomeApplication.gateWayType = selectedGateway.type;
			// Gateways given the localized name in probeGateway are published by MAC instead.
			if (selectedGateway.name.contains(getString(R.string.youxianggateway))) {
				SmartHomeApplication.gateWayName =selectedGateway.mac;
			}
			else{
				SmartHomeApplication.gateWayName = selectedGateway.name;
			}
			if (selectedGateway.type.equals("44")) {
				SmartHomeApplication.systemSuite="security";
			}
			else if(selectedGateway.type.equals("45")){
				SmartHomeApplication.systemSuite="multimedia";
			}
			else {
				SmartHomeApplication.systemSuite = "smarthome";
			}
			Log.d("gateWayMAC", gateways.get(0).mac);
			lanFound =true;
			// 本地模式
			SocketService.LANIP =gateways.get(0).ip;
			openDatabase(gateways.get(0).mac,"LAN",true);
		}
	}


	/**
	 * 本地模式登录（不校验密码）
	 */
	
	private void enterLocalMode() 
	{
		// Used when encryptTag is off, so no password is checked. With exactly one gateway it is
		// selected and its database opened. With zero or several, ActivityHome opens using
		// whatever gateway globals were already set.
		if (gateways.size()==1) {
			selectedGatewayIp=gateways.get(0).ip;
			selectedGatewayName=gateways.get(0).name;
			selectedGatewayMac=gateways.get(0).mac;
			SmartHomeApplication.netWorkMode="LAN";
			SmartHomeApplication.gateWayIp =gateways.get(0).ip;
			SmartHomeApplication.gateWayMAC =gateways.get(0).mac;
			SmartHomeApplication.gateWayType = gateways.get(0).type;
			Log.d("gateWayMAC", gateways.get(0).mac);
			SocketService.netWorkMode="LAN";
			SocketService.LANIP=gateways.get(0).ip;
			openDatabase(gateways.get(0).mac,"LAN",true);
			SocketService.autoSearch=true;
			lanFound=true;
			Intent intent = new Intent(MainActivity.this,
					ActivityHome.class);
			startActivity(intent);	
        }
		else{
			SocketService.autoSearch=true;
			Intent intent = new Intent(MainActivity.this,
					ActivityHome.class);
			startActivity(intent);
		}

		
	}
	
	/**
	 * 对WiFi进行操作
	 */
	private void enableWifi() {
		// Only switches Wi-Fi on; it does not wait for a connection.
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
	}

	private void resolveSubnet() {
		networkAddress = getWifiIpAddress();
		// 获取完整的IP地址的网段地址
		if (networkAddress != null) {
			addressSegments = networkAddress.split("\\.");
		}

		if (addressSegments != null && addressSegments.length == 4) {
			subnetPrefix = addressSegments[0] + "." + addressSegments[1]
					+ "." + addressSegments[2] + ".";
		}
		if (subnetPrefix == null) {
			Toast.makeText(this,getString(R.string.no_wifi),Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 获取当前WiFi的IP地址
	 */
	private String getWifiIpAddress() {
		// Turns Wi-Fi on if it is off, then reads the connection address at once. There is no wait
		// between enabling and reading.
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		return intToIp(ipAddress);
	}

	/**
	 * Cancels this app's notification with id 2.
	 */
	private void cancelNotification() {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
		mNotificationManager.cancel(2);
	}

	/**
	 * 如果登陆则保持用户信息
	 */
	final void saveLoginUser(){
		 //存储用户名密码数据，方便下次自动填充

				WifiDAO wifiDAO=WifiDAO.GetWifiDAO(this);
				// Keeps at most one User row with loginstate true. Any current true row is set
				// false first. The row for this username is then updated, or inserted if absent,
				// with the typed password and loginstate true.
				String name =accountEt.getText().toString();
				String pwd = passwordEt.getText().toString();
				ContentValues value = new ContentValues();
				value.put("username", name);//存入用户名
				value.put("userpwd", pwd);//存入用户密码
				value.put("loginstate","true");//保持用户登录状态
                //判断上次是否已经保存有用户登录态
				Cursor loginstateCursor=wifiDAO.query("User", null, "loginstate = ?",new String[]{"true"}, null, null, null);
				if (loginstateCursor.moveToNext()) {
					wifiDAO.execSQL("UPDATE  User SET loginstate = 'false' WHERE loginstate = 'true'");
				}
				Cursor cursor=wifiDAO.query("User", null, "username = ?", new String[]{name}, null, null, null);
				cursor.moveToLast();
				
				if (cursor.getCount()>0) {
					//如果曾经存入过记住了密码
					wifiDAO.update("User", value, "username = ?", new String[]{name});
				}
				else{
					//首次存入用户密码
					wifiDAO.insert("User", null, value);
				}
				
				if(cursor!=null){
					cursor.close();
				}
				
				wifiDAO.SetDBClose();
		
	}

	/**
	 * Binds views and listeners, so it must run after setContentView. It also assigns the static
	 * chooseProductImage used by showProductAnimation, and fills the wheel from gateways, which is
	 * still empty at this point.
	 */
	@Override
	public void initViews() {
		logoImage=(ImageView)findViewById(R.id.logo1);
		launchView=findViewById(R.id.lauchView);
		launchView.setVisibility(View.VISIBLE);
		launchImage=(ImageView)findViewById(R.id.lauchiv);
		Animation loadinganim=AnimationUtils.loadAnimation(this, R.anim.alpha_index);
		launchImage.startAnimation(loadinganim);

		localLoginTv = (TextView) findViewById(R.id.localloginTv);
		localLoginTv.setOnClickListener(this);
		remoteLoginTv = (TextView) findViewById(R.id.remoteLoginTv);
		remoteLoginTv.setOnClickListener(this);
		autoLoginBtn= (Button) findViewById(R.id.auto_login);
		autoLoginBtn.setOnClickListener(this);

		autoLoginCb=(CheckBox)findViewById(R.id.autologinCb);
		autoLoginCb .setOnCheckedChangeListener(new LocalModeListener(this));
		rememberPasswordCb = (CheckBox) findViewById(R.id.rememerPWD);
		rememberPasswordCb.setOnCheckedChangeListener(new FlagToggleListener(this));
		accountEt = (AutoCompleteTextView) findViewById(R.id.count_et);
		registerTv = (TextView) findViewById(R.id.tv_register);
		registerTv.setOnClickListener(this);
		passwordEt = (EditText) findViewById(R.id.password_et);
		forgotPwdTv = (TextView) findViewById(R.id.tv_forgotpwd);
		forgotPwdTv.setOnClickListener(this);

		localLoginBtn = (Button) findViewById(R.id.local_login);
		localLoginBtn.setOnClickListener(this);
		remoteLoginBtn = (Button) findViewById(R.id.remote_login);
		remoteLoginBtn.setOnClickListener(this);
		demoTv=(TextView)findViewById(R.id.tv_demo);
		demoTv.setOnClickListener(this);
		helpTv=(TextView)findViewById(R.id.help);
		helpTv.setOnClickListener(this);
		gatewaysWheel=(WheelView)findViewById(R.id.gateways_wv);
		// 网关轮盘及其滑动监听
		refreshGatewayList();
		gatewaysWheel.addScrollingListener(new GatewayWheelListener(this));
		//网关搜索过程中的搜索进度条
		searchProgress=(ProgressBar)findViewById(R.id.searchgateWayProgressBar);
		searchProgress.setVisibility(View.VISIBLE);
		searchGatewayLayout = findViewById(R.id.search_gateway_ll);
		// 当搜索不到网关时尝试重新搜索
		researchBtn=(Button) findViewById(R.id.research);
		researchBtn.setOnClickListener(this);
		tipTv=(TextView)findViewById(R.id.tip);
		// 点击搜索提示区域重新搜索
		searchTipLayout = (RelativeLayout) findViewById(R.id.searchTipRL);
		searchTipLayout.setOnClickListener(this);
		divider1=(ImageView)findViewById(R.id.devider1);
		// 隐藏底部图片
		divider1.setVisibility(View.GONE);
		divider2=(ImageView)findViewById(R.id.devider2);
		divider2.setVisibility(View.GONE);
		chooseProductImage=(ImageView)findViewById(R.id.iv_choosproduct);
		chooseProductImage.setVisibility(View.GONE);

	}

   	/**
   	 * Only RESULT_OK with data is handled. Request 1 comes from the register link and fills
   	 * account and password. Request 2 carries a suite that sets systemSuite and the logo; any
   	 * value other than smarthome or security gets the third logo.
   	 */
   	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK&&data!=null){
			switch (requestCode) {
			case 1:
				//注册用户成功，获取到注册的用户名和密码
				accountEt.setText(data.getStringExtra("name"));
				passwordEt.setText(data.getStringExtra("pwd"));
				break;
			case 2:
				//更改Logo
				suite=data.getStringExtra("suite");
				SmartHomeApplication.systemSuite = suite;
				if(suite.equals("smarthome")){
					logoImage.setImageResource(R.drawable.smhlogo2);
				}else if(suite.equals("security")){
					logoImage.setImageResource(R.drawable.securitylogo);
				}else {
					logoImage.setImageResource(R.drawable.iclogo);
				}
				break;
		}
		}
	}

	@Override
	public void onBackPressed() {
		// Besides finishing this screen, it asks the application instance to exit the whole app.
		super.onBackPressed();
		finish();
		SmartHomeApplication.getInstance().exitApp();
	}

	@Override
	public void onClick(View v) {
		Animation animation = null;
		switch (v.getId()) {
		case R.id.help:
			Intent help=new Intent(MainActivity.this,HelpActivity.class);
			startActivity(help);
			break;
		// Local tab: when a gateway is remembered, the quick login button replaces the password
		// field.
		case R.id.localloginTv:
			localMode=true;
			accountEt.setVisibility(View.GONE);
			autoLoginCb.setVisibility(View.VISIBLE);
			rememberPasswordCb.setVisibility(View.GONE);
			if (gatewayRemembered) {
				autoLoginBtn.setVisibility(View.VISIBLE);
				passwordEt.setVisibility(View.GONE);
			} else {
				autoLoginBtn.setVisibility(View.GONE);
				localLoginBtn.setVisibility(View.VISIBLE);

			}
			searchGatewayLayout.setVisibility(View.VISIBLE);
			registerTv.setVisibility(View.GONE);
			forgotPwdTv.setVisibility(View.GONE);
			remoteLoginBtn.setVisibility(View.GONE);
			demoTv.setVisibility(View.VISIBLE);
			passwordEt.setText("");
			passwordEt.setHint(R.string.password);
		    divider1.setVisibility(View.GONE);
			divider2.setVisibility(View.GONE);
			break;
		case R.id.remoteLoginTv:
			localMode = false;
			showRemoteLoginView();
			break;
		case R.id.research:
			searchProgress.setVisibility(View.VISIBLE);
			researchBtn.setVisibility(View.GONE);
			// Clearing both gateways and gatewayMacs lets the new search list every gateway again.
			gateways.clear();
			gatewayMacs.clear();
			refreshGatewayList();
			startSearch();
			break;
		case R.id.searchTipRL:
			searchProgress.setVisibility(View.VISIBLE);
			tipTv.setVisibility(View.GONE);
			searchRetry = 0;
			refreshSearch();

			break;
		case R.id.local_login:
			loginMode="local";
			SmartHomeApplication.netWorkMode="LAN";
			SocketService.netWorkMode="LAN";
			// With encryptTag, a non-empty password is required and the gateway is chosen through
			// loginLocalGateway. Without it, enterLocalMode skips the password entirely.
			if (SmartHomeApplication.encryptTag) {
				if (passwordEt.getText().toString().equals("")) {
					ToastUtil.showLongToast(this, R.string.Please_Password);
				} else {
					showDialog(getString(R.string.logining));
					loginLocalGateway();
				}
			}
			else {
				enterLocalMode();
			}
			break;
		case R.id.remote_login:


			if (accountEt.getText().toString().equals("") || passwordEt.getText().toString().equals("")) {
				ToastUtil.showLongToast(this,R.string.plsinputinfo);
				break;
			} else if(!SmartHomeApplication.remoteAccount.equals("") && !SmartHomeApplication.remoteAccount.equals(accountEt.getText().toString())) {
				        ToastUtil.showLongToast(this,"您切换了账号，将收不到原账号的消息通知！");
						HttpTask task = new HttpTask();
						task.execute(new TaskParameter(
								logoutHandler,
								"https://myhome.example:11000/api/Account/Logout",
								null, null,
								null, TaskParameter.TYPE_POST));
						break;
			}
		else {
				loginMode="remote";
				SmartHomeApplication.netWorkMode="INTERNET";
				animation = AnimationUtils.loadAnimation(this, R.anim.out);//加载动画
				remoteLoginBtn.startAnimation(animation);
				showLoadingDialog();
				requestRemoteLogin("https://myhome.example:11000/api/Account/Login");
				break;
			}
		case R.id.auto_login:
			// Quick login reuses the values a past successful loginLocal saved and
			// loadSavedSettings read back. It skips both the password check and openDatabase.
			SmartHomeApplication.LocalLoginPWD = PasswordFormatter.formatPassword(savedLocalPwd);
			SmartHomeApplication.rawPWD = savedLocalPwd;
			SmartHomeApplication.gateWayIp = savedLocalIp;
			SmartHomeApplication.gateWayMAC = savedGatewayId;
			if (savedGatewayName.contains(getString(R.string.youxianggateway))) {
				SmartHomeApplication.gateWayName = savedGatewayId;
			} else {
				SmartHomeApplication.gateWayName = savedGatewayName;

			}
			SocketService.netWorkMode="LAN";
			SocketService.LANIP=savedLocalIp;
			//自动查询灯的状态
			SocketService.autoSearch=true;
			SmartHomeApplication.netWorkMode="LAN";

			// 自动进入家庭页面
			SocketService.autoSearch = true;
			Intent intent = new Intent(MainActivity.this, ActivityHome.class);
			startActivity(intent);
			break;
		case R.id.tv_forgotpwd:
			Intent forgetPassword=new Intent(MainActivity.this,ForgotPwdActivity.class);
			forgetPassword.putExtra("title", "忘记密码");
			startActivity(forgetPassword);
			break;
		case R.id.tv_register:
			//点击注册，跳转到注册页面
			Intent registerUser=new Intent(MainActivity.this,RegisterUserActivity.class);
			startActivityForResult(registerUser, 1);
			break;
			case R.id.tv_demo:
				//进入演示模式
			enableWifi();
			SmartHomeApplication.netWorkMode = "DEMO";
			SocketService.netWorkMode = "DEMO";
			openDatabase("demo", "DEMO",false);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			versionPrefs =getSharedPreferences("versionspf",Activity.MODE_PRIVATE);
			// Before versionspf is overwritten, the stored version becomes oldVersion. A stored 0,
			// the default on first install, leaves oldVersion untouched.
			float versionCode=versionPrefs.getFloat("version",0);
			if (versionCode!=0) {
				SmartHomeApplication.oldVersion=versionCode;
			}
			PackageInfo cInfo = getPackageManager().getPackageInfo("com.alrevo.smarthome", 0);
			// versionName must parse as a float, such as 2.1, because only NameNotFoundException
			// is caught here.
			SmartHomeApplication.appVersion=Float.parseFloat(cInfo.versionName);

			versionPrefsEditor = getSharedPreferences("versionspf", Activity.MODE_PRIVATE).edit();
			versionPrefsEditor.putFloat("version", SmartHomeApplication.appVersion);
			versionPrefsEditor.commit();

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Starts in local mode, and the views exist before SplashThread and InitThread start.
		localMode=true;
		setContentView(R.layout.activity_login);
		initViews();
		new SplashThread(this).start();
    	new InitThread(this).start();


	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
    	// Cancels the id 2 notification and asks the application to exit all activities.
    	cancelNotification();
		SmartHomeApplication.getInstance().exitApp();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// An intent with showRemoteView true switches straight to the remote login layout when
		// this activity is brought back.
		showRemoteView=getIntent().getBooleanExtra("showRemoteView", false);
		if (showRemoteView) {
			showRemoteLoginView();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed=false;
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		localMode=true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed=true;
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
		active=false;
		// Clearing localMode stops refreshSearch from starting searches while the screen is
		// hidden; onRestart sets it back.
		localMode=false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Recomputed on every focus change and stored in SmartHomeApplication for other screens.
		SmartHomeApplication.statusBarHeight=getStatusBarHeight();


	}
}
