/*
 * Shows one camera's live picture and sends it pan/tilt, mirror, picture-quality and snapshot
 * commands. SmartHomeApplication.isMonitorP2P picks one of two display paths. On the first, a
 * CameraDevice streams into a SurfaceView and a PtzControl moves it. On the second, a WebView page
 * is handed the camera's snapshot address through a JavaScript call. Touches and buttons post
 * Messages with an arg1 command code to mhandler, which runs on a background HandlerThread, while
 * each HttpTask request carries one of the main-thread handlers that reads the reply text from
 * msg.obj. A camera picked from the list stays in pendingMonitor until its password is accepted,
 * then becomes monitor and is shown by showMonitor.
 */
package com.alrevo.smarthome.monitoring;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevo.smarthome.Xmlparse.DomParse;
import com.soldara.CameraDevice;
import com.soldara.PtzControl;
import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.picture.ImageUtil;
import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.util.HttpUtil;
import com.alrevo.smarthome.util.LoadingDialog2;
import com.alrevo.smarthome.util.ToastUtil;
import com.alrevo.smarthome.util.WebViewCapture;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 监控界面
 */
public class MonitorActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
	/**
	 * The camera being shown; every address built with GetWebsite uses it and its password. It is
	 * set from the intent in onCreate and replaced only when a password check succeeds.
	 */
	MonitorInfo monitor = null;
	// The camera picked from the list, waiting for its password to be checked.
	MonitorInfo pendingMonitor = null;
	/**
	 * All cameras passed in by the intent. The switch button shows a toast instead of the list
	 * when it holds exactly one entry.
	 */
	ArrayList<MonitorInfo> monitors = new ArrayList<MonitorInfo>();
	private ArrayList<Map<String, String>> arrayList;
	/**
	 * Command codes carried in Message.arg1 to mhandler, whose switch dispatches on them; the
	 * touch listener, the move buttons and stopMove all send these values.
	 */
	private final static int MOVE_START = 0;
	private final static int MOVE_UP = 1;
	private final static int MOVE_DOWN = 2;
	private final static int MOVE_LEFT = 3;
	private final static int MOVE_RIGHT = 4;
	private final static int MOVE_STOP = 5;
	private final static int MOVE_UPDOWN = 6;
	private final static int MOVE_LEFTRIGHT = 7;
	private final static int H_MIRROR = 8;
	private final static int V_MIRROR = 9;
	private final static int C_SWITCH = 10;
	private final static int MHOLDER = 11;
	private AlertDialog show = null;
	protected SurfaceHolder mSurfaceHolder;
	protected String TAG = "MainActivity";
	protected SurfaceView mSurfaceView;
	private Looper mlooper;
	private HandlerThread mhthread;
	protected CameraDevice mCameraDevice = null;
	protected PtzControl mPtzControl = null;
	/**
	 * vTag flips with each vertical mirror request in camereMirrorListener; rotateHandler reads
	 * and clears both flags to pick its toast.
	 */
	private boolean hTag, vTag;
	// 弹出窗口对象
	PopupWindow mmenu;
	// 弹出窗口的界面
	private View mMenuView;
	// 弹出窗口实例
	private Dialog moveWindow;
	Dialog cameraSwitch;
	/**
	 * Screen size in pixels, refreshed by each initMonitor call and used to size the SurfaceView.
	 */
	private int pixWidth, pixHeght;
	private View inputDialogView;
	/**
	 * Password field of the most recent password dialog; authPwdHandler reads it to save and set
	 * the password, so opening a new dialog changes what it reads.
	 */
	EditText et;
	SharedPreferences monitorSP;
	SharedPreferences.Editor monitorSPEditor;
	private String port, name;
	private String[] childs;
	// 提交和取消按钮
	private Button submit, cancel;
	// 是否记住摄像头密码
	boolean rememberPwd;
	// 记住密码复选框
	private CheckBox rememberPwdCB;
	/**
	 * Bound to the background looper and rebuilt on every onResume; the move, mirror and centring
	 * commands run on that thread.
	 */
	Handler mhandler;
	private TextView titleTv;
	/**
	 * Set only from the camera's mirror reply in monitorHandler; both move methods read it to swap
	 * directions.
	 */
	boolean isMirror;
	/**
	 * The latest password dialog, closed by authPwdHandler on success and by its own cancel
	 * button.
	 */
	Dialog dialog;
	StringBuffer isMirrorUrl;
	WebView webview;
	/**
	 * Created on the main thread, so showMonitor runs there even when the message arrives through
	 * the background mhandler.
	 */
	private Handler switchMonitorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The list click has already replaced monitor, so the chosen camera is shown.
			if (msg.obj instanceof MonitorInfo) {
				showMonitor();
			}
		}
	};
	/**
	 * Receives the reply to the /videomirror.xml request sent from onCreate, which sets the
	 * starting mirror state.
	 */
	Handler monitorHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any String payload is scanned for mirror flags. Both 1 sets isMirror, both 0 clears it,
			// mixed values leave it unchanged. When isMirror is true, the move listeners swap up
			// with down and left with right.
			if (msg.obj instanceof String) {
				Log.d("Str", (String) msg.obj);
				String str = (String) msg.obj;
				if (str.contains("<HMirror>1</HMirror>") && str.contains("<VMirror>1</VMirror>"))
					isMirror = true;
				else if (str.contains("<HMirror>0</HMirror>") && str.contains("<VMirror>0</VMirror>"))
					isMirror = false;
			}
			// what 2 closes the dialog, what 1 shows loading, any other value returns.
			switch (msg.what) {
			default:
				return;
			case 2:
				dismissDialog();
				return;
			case 1:
			}
			showDialog(getString(R.string.loading));
		};
	};
	/**
	 * Receives the reply to the setvideomirror.xml request. A reply containing OK anywhere counts
	 * as success: a set hTag or vTag shows R.string.mh and is cleared, neither set shows
	 * R.string.qxmh; any other reply shows the fail text.
	 */
	private Handler rotateHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case HttpTask.HANDLER_GET_OK:
				String str = (String) msg.obj;
				if (str == null) {
					return;
				}
				Log.i("返回值", str);
				if (str.indexOf("OK") >= 0) {
					if (hTag) {
						DisplayToast(getResources().getString(R.string.mh));
						hTag = false;
					} else if (vTag) {
						DisplayToast(getResources().getString(R.string.mh));
						vTag = false;
					} else {
						DisplayToast(getResources().getString(R.string.qxmh));
					}
				} else {
					DisplayToast(getResources().getString(R.string.fail));

				}
				break;

			default:
				break;
			}
			// Closes the loading dialog that camereMirrorListener opened, both after a handled
			// reply and for any other what value.
			dismissDialog();
		};
	};
	/**
	 * English quality name reported by the camera; the quality list puts a tick beside the entry
	 * whose fluencyENNameList value equals it.
	 */
	String currentFluency;
	/**
	 * Receives the /bpsinfo.xml reply from the refresh button, parses the BspInfo element with
	 * DomParse, then opens the quality list. A null reply opens nothing.
	 */
	Handler fluencyHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String str = (String) msg.obj;
			// Only Name (index 2) is used; it becomes currentFluency, which the quality list
			// marks.
			String[] arrayOfString = { "Success", "CanConfig", "Name", "NameList" };
			if (str != null) {
				Map<String, String> localMap = DomParse.getXmlContent2Map(str, "BspInfo", arrayOfString);
				currentFluency = localMap.get(arrayOfString[2]);
				switchFluentcy(fluencyCNNameList);
			}
		};
	};
	/**
	 * Parallel lists filled by initFluencyInfo: the same index is the same level, the Chinese name
	 * is displayed and the English one is sent as the N parameter.
	 */
	List<String> fluencyCNNameList = new ArrayList<String>();
	List<String> fluencyENNameList = new ArrayList<String>();
	/**
	 * Receives the /flu.cgi reply; only a reply containing <Success>1</Success> counts as a
	 * switch, anything else, null included, shows the failure toast.
	 */
	private Handler switchFluencyHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String str = (String) msg.obj;
			if (str != null && str.contains("<Success>1</Success>")) {
				ToastUtil.showLongToast(MonitorActivity.this, "切换成功！");
				return;
			}
			ToastUtil.showLongToast(MonitorActivity.this, "切换失败！");
		};
	};

	/**
	 * Receives the reply to a password typed in showInputPWD. On success the pending camera
	 * becomes current, is shown, and both the password and list dialogs close; on refusal the
	 * dialog stays open for another try.
	 */
	Handler authPwdHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply first closes the loading dialog opened by the submit button; a reply
			// with neither Success value changes nothing else.
			dismissDialog();
			String str = (String) msg.obj;
			if (str == null) {
				ToastUtil.showLongToast(MonitorActivity.this, R.string.monitor_nrp);
				return;
			}
			if (str.contains("<Success>1</Success>")) {
				// Promoted first, because the lines below read the UID and set the password on
				// monitor.
				monitor = pendingMonitor;
				if (rememberPwd) {
					// Keyed by the camera's UID in the monitorPwd file, the same file and key the
					// list click reads a stored password from.
					monitorSPEditor = getSharedPreferences("monitorPwd", 0).edit();
					monitorSPEditor.putString(monitor.getP2P_TutkUID(), et.getText().toString());
					monitorSPEditor.commit();
					// Cleared so that a later dialog saves only when its own box is checked.
					rememberPwd = false;
				}
				// Set before showMonitor, which reads the password from monitor to start the
				// stream or build the snapshot address.
				monitor.setPwd(et.getText().toString());
				showMonitor();
				if (dialog != null)
					dialog.dismiss();
				dismissCameraList();
				return;
			}
			if (str.contains("<Success>0</Success>")) {
				ToastUtil.showLongToast(MonitorActivity.this, getString(R.string.pwde));
				return;
			}
		};
	};

	/**
	 * The reply to the check of a camera's saved password: the camera is shown with it, or, when
	 * the camera refuses it, the user is asked for the password.
	 */
	class AuthRecordPwdHandler extends Handler {
		/**
		 * The stored password that was sent; it is applied to the camera only if the reply accepts
		 * it.
		 */
		private final String recordPwd;

		AuthRecordPwdHandler(String recordPwd) {
			this.recordPwd = recordPwd;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissDialog();
			String str = (String) msg.obj;
			if (str == null) {
				ToastUtil.showLongToast(MonitorActivity.this, R.string.monitor_nrp);
			} else if (str.contains("<Success>1</Success>")) {
				monitor = pendingMonitor;
				monitor.setPwd(recordPwd);
				showMonitor();
				dismissCameraList();
			} else if (str.contains("<Success>0</Success>")) {
				ToastUtil.showLongToast(MonitorActivity.this, getString(R.string.pwde));
				// The stored password was refused, so the user types one; that reply goes to
				// authPwdHandler, whose success path can save the new password.
				showInputPWD(authPwdHandler, pendingMonitor);
			}
		}
	}

	/**
	 * Shows the current camera: on the P2P path the old session is torn down before initMonitor;
	 * else the page loads its picture. Order matters: stop the stream, release the PTZ control
	 * built on the device, then release the device. Both fields must end up null, because
	 * initMonitor builds a new device only when mCameraDevice is null.
	 */
	final void showMonitor() {
		// With no device yet, only initMonitor runs, and it builds the first session.
		if (SmartHomeApplication.isMonitorP2P) {
			if (mCameraDevice != null) {
				mCameraDevice.stop();
				mPtzControl.release();
				mPtzControl = null;
				mCameraDevice.release();
				mCameraDevice = null;
			}
			initMonitor();
		} else {
			loadWeb(monitor);
		}
	}

	/** 摄像头移动监听 */
	final synchronized void CamereMoveListener(int status) {
		// Runs on mhandler's thread. Builds the moveptz.xml address with a dir parameter and sends
		// it with HttpUtil.getWithTimeout. Example: MOVE_LEFT with isMirror true appends
		// "&dir=right".
		StringBuffer url = GetWebsite(monitor, "/moveptz.xml", monitor.getPwd());
		url.append("&");
		switch (status) {
		case MOVE_UP:
			if (!isMirror) {
				// 上
				url.append("dir=up");
			} else {
				// 下
				url.append("dir=down");
			}
			break;
		case MOVE_DOWN:
			if (!isMirror) {
				// 下
				url.append("dir=down");
			} else {
				// 上
				url.append("dir=up");
			}
			break;
		case MOVE_LEFT:
			if (!isMirror) {
				// 左
				url.append("dir=left");
			} else {
				// 右
				url.append("dir=right");
			}
			break;
		case MOVE_RIGHT:
			if (!isMirror) {
				// 右
				url.append("dir=right");
			} else {
				// 左
				url.append("dir=left");
			}
			break;
		case MOVE_STOP:
			// 停止
			url.append("dir=stop");
			break;
		case MOVE_UPDOWN:
			url.append("dir=updown");
			break;
		case MOVE_LEFTRIGHT:
			// No break, but default only breaks, so this case ends the switch the same way.
			url.append("dir=leftright");
		default:
			break;
		}
		HttpUtil.getWithTimeout(url.toString());
		// Closes the loading dialog that the touch listener or move button showed before sending
		// the command.
		dismissDialog();
	}

	/** 关闭弹出窗口 */
	final void CloseMenu() {
		// Only a showing menu is dismissed, so calling this with the menu hidden does nothing.
		if (mmenu.isShowing()) {
			mmenu.dismiss();
			Log.d("menu", "dismiss");
		}
	}

	/** P2P 摄像头移动监听 */
	final synchronized void P2PCamereMoveListener(int status) {
		// Moves the P2P camera through mPtzControl with the same mirror swap as the HTTP version;
		// each call checks mPtzControl for null, because showMonitor, onBackPressed and the
		// password cancel button set it to null.
		StringBuffer url = GetWebsite(monitor, "/moveptz.xml", monitor.getPwd());
		url.append("&");
		switch (status) {
		case MOVE_UP:
			if (!isMirror) {
				// 上
				if (mPtzControl != null) {
					mPtzControl.move("up");
				}
			} else {
				if (mPtzControl != null) {

					// 下
					mPtzControl.move("down");
				}
			}
			break;
		case MOVE_DOWN:
			if (!isMirror) {
				// 下
				if (mPtzControl != null) {
					mPtzControl.move("down");
				}
			} else {
				if (mPtzControl != null) {

					// 上
					mPtzControl.move("up");
				}
			}
			break;
		case MOVE_LEFT:
			if (!isMirror) {
				if (mPtzControl != null) {

					// 左
					mPtzControl.move("left");
				}
			} else {
				if (mPtzControl != null) {

					// 右
					mPtzControl.move("right");
				}
			}
			break;
		case MOVE_RIGHT:
			if (!isMirror) {
				// 右
				if (mPtzControl != null) {
					mPtzControl.move("right");
				}
			} else {
				if (mPtzControl != null) {

					// 左
					mPtzControl.move("left");
				}
			}
			break;
		case MOVE_STOP:
			if (mPtzControl != null) {
				// 停止
				mPtzControl.move("stop");
			}
			break;
		case MOVE_UPDOWN:
			url.append("dir=updown");
			break;
		case MOVE_LEFTRIGHT:
			url.append("dir=leftright");
		default:
			break;
		}
		// Closes the loading dialog the caller showed, as in the HTTP version.
		dismissDialog();
	}

	/**
	 * For V_MIRROR, shows a loading dialog and toggles both mirrors together: with vTag set it
	 * requests hmirror=0&vmirror=0 and clears vTag, otherwise hmirror=1&vmirror=1 and sets it. The
	 * request runs as an HttpTask whose reply goes to rotateHandler.
	 */
	final synchronized void camereMirrorListener(int status) {
		StringBuffer url = new StringBuffer();
		switch (status) {
		case V_MIRROR:
			showDialog("");
			if (vTag) {
				url.append(GetUrl(monitor, "/setvideomirror.xml?hmirror=0&vmirror=0", monitor.getPwd()));

				vTag = false;
			} else {
				url.append(GetUrl(monitor, "/setvideomirror.xml?hmirror=1&vmirror=1", monitor.getPwd()));
				vTag = true;
			}
			break;
		default:
			break;
		}
		HttpTask task = new HttpTask();
		TaskParameter parameter = new TaskParameter(rotateHandler, url.toString(), null, null, null, TaskParameter.TYPE_GET);
		task.execute(parameter);
	}

	/** 关闭摄像头切换框 */
	final void dismissCameraList() {
		// Skips a dialog never created or already closed.
		if (cameraSwitch != null && cameraSwitch.isShowing()) {
			cameraSwitch.dismiss();
		}
	}

	private void initFluencyInfo() {
		// Index order must match fluencyENNameList below: 0 is min, 1 is small, 2 is normal.
		fluencyCNNameList.add("流畅");
		fluencyCNNameList.add("标清");
		fluencyCNNameList.add("高清");
		fluencyENNameList.add("min");
		fluencyENNameList.add("small");
		fluencyENNameList.add("normal");
	}

	/** 初始化监控主界面 */
	final void initMonitor() {
		// P2P path: hides the WebView, fits the SurfaceView to the screen at 4:3, hooks its
		// surface callbacks, and starts a device session when none exists.
		webview = (WebView) findViewById(R.id.webview_monitor);
		webview.setVisibility(View.GONE);
		// 实例化mSurfaceView
		mSurfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		mSurfaceView.setSoundEffectsEnabled(true);
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		pixWidth = dm.widthPixels;
		pixHeght = dm.heightPixels;
		// 按4:3比例适配屏幕
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Example: portrait 1080x1920 gives 640 - 270 > 0, so 1080 wide by 810 high. Landscape
		// 1920x1080 gives 360 - 480 < 0, so 1440 wide by 1080 high.
		if ((pixHeght / 3) - (pixWidth / 4) > 0) {
			layoutParams.width = pixWidth;
			layoutParams.height = (pixWidth * 3) / 4;
		} else {
			layoutParams.width = (pixHeght / 3) * 4;
			layoutParams.height = pixHeght;
		}
		layoutParams.gravity = Gravity.CENTER;
		mSurfaceView.setLayoutParams(layoutParams);
		mSurfaceHolder = mSurfaceView.getHolder();
		// 为mSurfaceHolder添加surfaceCreated、surfaceChanged和surfaceDestroyed回调
		mSurfaceHolder.addCallback(this);
		// A new device is built only when none exists; showMonitor sets the field to null first to
		// force a new session.
		if (mCameraDevice == null) {
			mCameraDevice = new CameraDevice();
			mCameraDevice.GetHandle();
			// 设置预览显示的Surface
			mCameraDevice.setPreviewDisplay(mSurfaceHolder.getSurface());

			// The session starts with the camera's UID, the fixed type 14001, user "admin" and the
			// camera's stored password; the return code is only logged.
			final String DIDString = monitor.getP2P_TutkUID() ;
			final int type = 14001;
			final String username = "admin";
			
			final int rc;

			final String pass = monitor.getPwd() ;

				rc = mCameraDevice.start(DIDString, type, "", username, pass);
			Log.w(TAG, "start ret=" + rc);

			// 云台控制接口
			mPtzControl = new PtzControl(mCameraDevice);

			// Runs on its own thread so this method returns without waiting for the call.
			new Thread() {
				public void run() {
					mCameraDevice.B_Send_380_CMD();
				}
			}.start();
		}
	}

	/**
	 * Asks for a file name and saves the captured bitmap with ImageUtil.SaveBitmap into
	 * /smarthome/picture/camera; the cancel button does nothing.
	 */
	private void inputDialog(final Bitmap capturePicBitmap) {
		AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
		final View view = LayoutInflater.from(this).inflate(R.layout.input_dialog, null);
		inputDialog.setTitle(R.string.sava_file_name);

		inputDialog.setView(view);

		inputDialog.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				EditText tetFileName = (EditText) view.findViewById(R.id.fileName);

				ImageUtil.SaveBitmap(capturePicBitmap, "/smarthome/picture/camera", tetFileName.getText().toString());

				DisplayToast(R.string.fair_saved);
			}
		});

		inputDialog.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		inputDialog.show();
	}

	final void loadWeb(MonitorInfo monitorInfo) {
		// Hands the snapshot.jpg address to the page function javacalljswithargs in mobile.htm, so
		// the call works only after webvInit's page has defined that function.
		StringBuffer stringBuffer = GetWebsite(monitorInfo, "/snap.jpg", monitorInfo.getPwd());
		String strUrl = stringBuffer.toString();
		// 转义反斜杠和单引号，避免地址中的字符破坏脚本
		webview.loadUrl("javascript:javacalljswithargs('" + strUrl.replace("\\", "\\\\").replace("'", "\\'") + "')");
	}

	private void refreshWebView() {
		// Runs once, 3000 ms after the call; it does not repeat.
		webview.postDelayed(new Runnable() {
			public void run() {
				loadWeb(monitor);
			}
		}, 3000);
	}

	/**
	 * Wires the popup menu's buttons and the touch listener on the picture; motion commands go to
	 * mhandler as arg1 codes rather than running here.
	 */
	private void setOnClick() {
		// 添加菜单项单击事件
		mMenuView.findViewById(R.id.bnt_updown).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows loading, sends MOVE_UPDOWN, and 200 ms later a MOVE_STOP.
				showDialog("");
				Message msLBtn = Message.obtain();
				msLBtn.arg1 = MOVE_UPDOWN;
				mhandler.sendMessage(msLBtn);
				stopMove(200);
			}
		});
		// 添加菜单项单击事件
		mMenuView.findViewById(R.id.tv_show).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 隐藏窗口，即调用退出
				CloseMenu();
			}
		});
		// 添加刷新单击事件
		mMenuView.findViewById(R.id.bnt_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Queries the current quality; fluencyHandler then opens the quality list from the
				// reply.
				StringBuffer url = GetWebsite(monitor, "/bpsinfo.xml", monitor.getPwd());
				HttpTask task = new HttpTask();
				TaskParameter parameter = new TaskParameter(fluencyHandler, url.toString(), null, null, null, TaskParameter.TYPE_GET);
				task.execute(parameter);
			}
		});

		// 添加切换摄像头单击事件
		mMenuView.findViewById(R.id.bnt_switch).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Exactly one camera shows a toast; any other count opens the list.
				if (monitors.size() == 1) {
					// 只有一个摄像头，无法切换
					DisplayToast(getResources().getString(R.string.one_camera));
				} else {
					showCameraList(monitors);
				}
			}
		});
		// 添加抓拍单击事件
		mMenuView.findViewById(R.id.bnt_screenshot).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (monitor != null) {
					if (SmartHomeApplication.isMonitorP2P) {
						if (mCameraDevice != null) {
							// The P2P snapshot goes to external storage under
							// /smarthome/picture/camera, named by the camera's device id.
							String mPath = Environment.getExternalStorageDirectory().getPath()
									+ "/smarthome/picture/camera" + "/" + monitor.getDevId() + ".jpg";
							mCameraDevice.takeSnapShot(mPath);
							DisplayToast(R.string.fair_saved);
						} else {
							DisplayToast("摄像头出错");
						}
					} else {
						// The web path captures the WebView's bitmap and lets the user name the
						// file.
						Bitmap cpBitmap = WebViewCapture.capture(webview);
						inputDialog(cpBitmap);
					}
				} else {
					DisplayToast("没有可用的摄像头");

				}
			}
		});

		// 云台居中单击事件
		mMenuView.findViewById(R.id.tv_mholder).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Centring runs on mhandler's thread, where MHOLDER is handled.
				Message msHMirror = Message.obtain();
				// 居中云台
				msHMirror.arg1 = MHOLDER;
				mhandler.sendMessage(msHMirror);
			}
		});

		// 点击查看图片单击事件
		mMenuView.findViewById(R.id.bnt_showPicture).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowPicture();
			}
		});

		// A drag on the picture sends one move command and its lift the stop; a short tap toggles
		// the bottom menu.
		View.OnTouchListener onTouchListener = new View.OnTouchListener() {
			// Drag threshold in pixels; a tap uses the stricter 8 pixel limit on lift.
			private static final int error = 20;
			// True while no move has been sent in the current gesture; cleared by the first move
			// and reset on lift, so each drag sends one move command.
			private boolean Ismove = true;
			// Where the finger went down; both drag and tap distances are measured from here.
			private int upPointX = 0;
			private int upPointY = 0;

			// True when the pointer moved further than the threshold on either axis
			private boolean IsInvalid(int initialX, int initialY, int UpX, int UpY, int s) {
				return (Math.abs(initialY - UpY) > s) || (Math.abs(initialX - UpX) > s);
			}

			/**
			 * Direction code: MOVE_DOWN for a drag up, MOVE_UP down, MOVE_RIGHT left, MOVE_LEFT
			 * right, MOVE_STOP if no axis passes s. Vertical wins only if its distance also
			 * exceeds the horizontal one. Example: down at (100,100), now at (130,90): dy 10 is
			 * under 20, dx -30 gives MOVE_LEFT.
			 */
			private int MoveValue(int initialX, int initialY, int UpX, int UpY, int s) {
				if (Math.abs(initialY - UpY) > s && (Math.abs(initialY - UpY) - Math.abs(initialX - UpX) > 0)) {
					if (initialY - UpY > 0)
						return MOVE_DOWN;
					else
						return MOVE_UP;
				}
				if (Math.abs(initialX - UpX) > s) {
					if (initialX - UpX > 0)
						return MOVE_RIGHT;
					else
						return MOVE_LEFT;
				}
				return MOVE_STOP;
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int UpX = (int) event.getX();
				int UpY = (int) event.getY();
				Message msg = new Message();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					upPointX = UpX;
					upPointY = UpY;
					break;
				case MotionEvent.ACTION_UP:
					// A move was sent in this gesture, so the lift sends the stop and skips tap
					// handling.
					if (!Ismove) {
						Ismove = true;
						msg.arg1 = MOVE_STOP;
						mhandler.sendMessage(msg);
						break;
					}
					// Lift within 8 pixels of the down point on both axes counts as a tap.
					// Example: down (100,100), up (105,103) toggles the menu; up at (112,100) is
					// neither a tap nor a drag, so nothing happens.
					if ((Math.abs(upPointY - UpY) < 8) && (Math.abs(upPointX - UpX) < 8)) {
						if (mmenu.isShowing()) {
							mmenu.dismiss();
						} else {
							mmenu.showAtLocation((View) findViewById(R.id.Ll_webView), Gravity.BOTTOM, 0, 0);
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// Fires the first time either axis passes 20 pixels, showing loading and
					// sending the direction from MoveValue.
					if (IsInvalid(upPointX, upPointY, UpX, UpY, error) && Ismove) {
						showDialog("");
						msg.arg1 = MoveValue(upPointX, upPointY, UpX, UpY, error);
						mhandler.sendMessage(msg);
						Ismove = false;
					}
					break;
				default:
					// Other actions are left unconsumed and leave Ismove as it is.
					return false;
				}
				return true;
			}
		};

		// The listener goes on whichever view shows the picture on this path.
		if (SmartHomeApplication.isMonitorP2P) {
			mSurfaceView.setOnTouchListener(onTouchListener);
		} else {
			webview.setOnTouchListener(onTouchListener);
		}
	}

	/** 显示摄像头列表框 */
	final void showCameraList(final List<MonitorInfo> list) {
		// Lists the cameras in a dialog, marking the current one by comparing getDevName values; a
		// click starts the password check for the chosen entry.
		View view = getLayoutInflater().inflate(R.layout.list_with_title, null);
		ListView cameraLV = (ListView) view.findViewById(R.id.camera_lv);
		cameraLV.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView cameraTV = null;
				if (convertView == null) {
					cameraTV = (TextView) getLayoutInflater().inflate(R.layout.list_item_textview, null);
				} else {
					cameraTV = (TextView) convertView;
				}
				if (list.get(position).getDevName().equals(monitor.getDevName()))
					cameraTV.setText(list.get(position).getDevName() + "  " + getString(R.string.currentMonitor));
				else
					cameraTV.setText(list.get(position).getDevName());
				return cameraTV;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return list.get(position);
			}

			@Override
			public int getCount() {
				return list.size();
			}
		});
		cameraLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen camera becomes monitor only after its password is checked.
				pendingMonitor = list.get(position);
				// Mode 0 is private mode; the file holds one password per camera UID.
				monitorSP = getSharedPreferences("monitorPwd", 0);
				String str = monitorSP.getString(pendingMonitor.getP2P_TutkUID(), null);
				// A stored password is verified against /ftp.xml; without one the user is asked to
				// type it. The list stays open until the camera is shown.
				if (str != null) {
					// The stored password is used to build the address, and the reply goes to a
					// handler that carries it so it can be applied on success.
					StringBuffer localStringBuffer = GetWebsite(pendingMonitor, "/ftp.xml", str);
					new HttpTask().execute(new TaskParameter(new AuthRecordPwdHandler(str), localStringBuffer.toString(), null, null, null, TaskParameter.TYPE_GET));
					return;
				}
				showInputPWD(authPwdHandler, pendingMonitor);
			}
		});

		// The cameraSwitch field is shared with switchFluentcy, so dismissCameraList closes
		// whichever list dialog was opened last.
		cameraSwitch = new Dialog(MonitorActivity.this, R.style.loadingDialog);
		cameraSwitch.setContentView(view);
		cameraSwitch.show();

	}

	/** 输入摄像头密码 */
	final void showInputPWD(final Handler authPwdHandler, final MonitorInfo monitor) {

		// Builds a new password dialog for the camera passed in, which shadows the monitor field.
		// Each call replaces et, submit, cancel and dialog, so the handlers see only the latest
		// dialog.
		inputDialogView = LayoutInflater.from(MonitorActivity.this).inflate(R.layout.inputpwddialog, null);
		titleTv = (TextView) inputDialogView.findViewById(R.id.titleTv);
		titleTv.setText(monitor.getDevName() + "\n请输入摄像头密码");
		LinearLayout rememberPwdLL = (LinearLayout) inputDialogView.findViewById(R.id.rememberPwdLL);
		rememberPwdLL.setVisibility(View.VISIBLE);
		rememberPwdCB = (CheckBox) inputDialogView.findViewById(R.id.rememberPwdCB);
		rememberPwdCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each loop body runs at most once, so together they set rememberPwd to isChecked.
				while (isChecked) {
					rememberPwd = true;
					break;
				}

				while (!isChecked) {
					rememberPwd = false;
					break;
				}
			}
		});

		et = (EditText) inputDialogView.findViewById(R.id.inputPWDET);
		et.setHint("");
		// 提交输入的密码
		submit = (Button) inputDialogView.findViewById(R.id.submitBt);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty field only shows a toast. Otherwise the password is put into the
				// GetWebsite address and again as P, URL-encoded by Uri.encode; for example "a
				// b&c" becomes "a%20b%26c".
				if (!et.getText().toString().equals("")) {
					showDialog("");
					StringBuffer url = GetWebsite(monitor, "/cmd.cgi", et.getText().toString());
					url.append("&P=");
					url.append(Uri.encode(et.getText().toString()));
					HttpTask authPwdTask = new HttpTask();
					TaskParameter params = new TaskParameter(authPwdHandler, url.toString(), null, null, null, TaskParameter.TYPE_GET);
					authPwdTask.execute(params);

				} else {
					DisplayToast(getResources().getString(R.string.pwd_no_vo));
				}
			}
		});

		cancel = (Button) inputDialogView.findViewById(R.id.cancelBt);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel leaves the whole screen, releasing any P2P session in the same order as
				// showMonitor before finish.
				dialog.dismiss();
				// 退出摄像头界面
				if (mCameraDevice != null) {
					mCameraDevice.stop();
					mPtzControl.release();
					mPtzControl = null;
					mCameraDevice.release();
					mCameraDevice = null;
				}
				finish();

			}
		});

		// Touches outside do not close it, so the user must submit or cancel.
		dialog = new Dialog(this, R.style.ListDialog);
		dialog.setContentView(inputDialogView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}

	/** 显示摄像头方位移动框 */
	final void showMoveWindow() {
		// Shows a window of direction buttons whose clicks go to this activity's onClick.
		View view = getLayoutInflater().inflate(R.layout.move_holder, null);

		ImageView mupIv = (ImageView) view.findViewById(R.id.mupIv);
		ImageView mdownIv = (ImageView) view.findViewById(R.id.mdownIv);
		ImageView mleftIv = (ImageView) view.findViewById(R.id.mleftIv);
		ImageView mrightIv = (ImageView) view.findViewById(R.id.mrightIv);
		ImageView mstopIv = (ImageView) view.findViewById(R.id.mstopIv);
		mupIv.setOnClickListener(this);
		mdownIv.setOnClickListener(this);
		mleftIv.setOnClickListener(this);
		mrightIv.setOnClickListener(this);
		mstopIv.setOnClickListener(this);

		moveWindow = new Dialog(MonitorActivity.this, R.style.movewindow);
		moveWindow.setContentView(view);

		moveWindow.show();

	}

	/** 延时发送停止消息 */
	private void stopMove(final long delayTime) {
		// The message is taken now, but arg1 is set and the message sent only after the sleep on
		// the new thread. Example: a move button sends its move, and MOVE_STOP follows about 200
		// ms later.
		final Message msStop = Message.obtain();
		new Thread() {
			public void run() {
				try {
					Thread.sleep(delayTime);
					msStop.arg1 = MOVE_STOP;
					mhandler.sendMessage(msStop);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/** 设置清晰度 */
	final void switchFluentcy(final List<String> fluencyCNNameList) {
		// Lists the quality levels, ticking the one the camera reported. getView and getItem read
		// the parameter list, while the tick test and the sent value use the fluencyENNameList
		// field.
		View view = getLayoutInflater().inflate(R.layout.list_with_title, null);

		TextView titleTv = (TextView) view.findViewById(R.id.titleTv);
		titleTv.setText(R.string.switch_fluency);

		ListView cameraLV = (ListView) view.findViewById(R.id.camera_lv);
		cameraLV.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView cameraTV = null;
				if (convertView == null) {
					cameraTV = (TextView) getLayoutInflater().inflate(R.layout.list_item_textview, null);
				} else {
					cameraTV = (TextView) convertView;
				}
				if (fluencyENNameList.get(position).equals(currentFluency))
					cameraTV.setText(fluencyCNNameList.get(position) + " √");
				else
					cameraTV.setText(fluencyCNNameList.get(position));
				return cameraTV;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return fluencyCNNameList.get(position);
			}

			@Override
			public int getCount() {
				return fluencyCNNameList.size();
			}
		});
		cameraLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StringBuffer url = GetWebsite(monitor, "/flu.cgi", monitor.getPwd());
				// Example: the second entry appends "&N=small"; the reply goes to
				// switchFluencyHandler.
				url.append("&N=" + fluencyENNameList.get(position));
				HttpTask task = new HttpTask();
				TaskParameter parameter = new TaskParameter(switchFluencyHandler, url.toString(), null, null,
						null, TaskParameter.TYPE_GET);
				task.execute(parameter);
				cameraSwitch.dismiss();
			}
		});

		cameraSwitch = new Dialog(MonitorActivity.this, R.style.loadingDialog);
		cameraSwitch.setContentView(view);
		cameraSwitch.show();

	}

	/**
	 * Web path: sizes the WebView to 4:3 like initMonitor and scales the page to fit, then loads
	 * the local page that loadWeb calls into.
	 */
	private void webvInit() {
		webview = (WebView) findViewById(R.id.webview_monitor);
		FrameLayout LlWebview = (FrameLayout) findViewById(R.id.Ll_webView);
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int pixWidth = dm.widthPixels;
		int pixHeght = dm.heightPixels;
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		float scale;
		// Example: portrait 1080x1920 gives scale 1080/680 ≈ 1.588 and setInitialScale(158).
		// Landscape 1920x1080 gives 1080/480 = 2.25 and setInitialScale(225).
		if ((pixHeght / 3) - (pixWidth / 4) > 0) {
			layoutParams.width = pixWidth;
			layoutParams.height = (pixWidth * 3) / 4;
			scale = (float) pixWidth / 680;
		} else {
			layoutParams.width = (pixHeght / 3) * 4;
			layoutParams.height = pixHeght;
			scale = (float) pixHeght / 480;
		}
		layoutParams.gravity = Gravity.CENTER;
		webview.setLayoutParams(layoutParams);
		webview.setInitialScale((int) (100 * scale));
		WebSettings webSettings = webview.getSettings();
		// Required, because loadWeb drives the page through javascript: URLs.
		webSettings.setJavaScriptEnabled(true);

		webview.requestFocus();
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.setWebViewClient(new WebViewClient() {
			private LoadingDialog2 alertDialog;

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Followed links load inside this WebView rather than leaving the app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Closes the dialog onPageStarted opened for this load.
				alertDialog.dismiss();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Each page start closes a dialog still open from an earlier start and replaces the
				// field, so onPageFinished dismisses the newest one.
				if (alertDialog != null) alertDialog.dismiss();
				alertDialog = new LoadingDialog2(MonitorActivity.this, getString(R.string.loading));
				alertDialog.show();
			}
		});
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			
			}
		});
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		// The local asset page whose javacalljswithargs function loadWeb calls.
		webview.loadUrl("file:///android_asset/mobile.htm"  );
		webview.setDrawingCacheEnabled(true);
		
	}

	protected void ShowPicture() {

		// Opens the picture browser on the folder the snapshots are saved to, with request code 1.
		Intent intent = new Intent(MonitorActivity.this, ShowImageActivity.class);
		intent.putExtra("CameraPicturePath", "/smarthome/picture/camera");
		startActivityForResult(intent, 1);
	}

	@Override
	public void initViews() {

	}

	@Override
	public void onBackPressed() {

		// Back releases any P2P session in the same order as showMonitor, closes the menu and any
		// shown dialog, then lets the default action run.
		if (mCameraDevice != null) {
			mCameraDevice.stop();
			// 释放PtzControl的相关资源
			mPtzControl.release();
			mPtzControl = null;
			// 释放CameraDevice的相关资源
			mCameraDevice.release();
			mCameraDevice = null;
		}
		CloseMenu();
		if (show != null)
			show.dismiss();
		super.onBackPressed();
	}

	// 方位移动框的点击事件
	@Override
	public void onClick(View v) {
		// Each direction button sends one move and a MOVE_STOP 200 ms later, so a tap gives a
		// short step. The stop button sends the stop at once and closes the move window.
		Message msLBtn = Message.obtain();
		switch (v.getId()) {
		case R.id.mupIv:
			showDialog("");
			msLBtn.arg1 = MOVE_UP;
			mhandler.sendMessage(msLBtn);
			stopMove(200);
			break;
		case R.id.mdownIv:
			showDialog("");
			msLBtn.arg1 = MOVE_DOWN;
			mhandler.sendMessage(msLBtn);
			stopMove(200);
			break;
		case R.id.mleftIv:
			showDialog("");
			msLBtn.arg1 = MOVE_LEFT;
			mhandler.sendMessage(msLBtn);
			stopMove(200);
			break;
		case R.id.mrightIv:
			showDialog("");
			msLBtn.arg1 = MOVE_RIGHT;
			mhandler.sendMessage(msLBtn);
			stopMove(200);
			break;
		case R.id.mstopIv:
			msLBtn.arg1 = MOVE_STOP;
			mhandler.sendMessage(msLBtn);
			if (moveWindow != null) {
				moveWindow.dismiss();
			}
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i("MonitorActivity", "onConfigurationChanged");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.monitor_nottitle);
		Log.i("MonitorActivity", "onCreate");

		if (getIntent() != null) {
			// The current camera, the camera list, port and name come from the intent extras.
			monitor = (MonitorInfo) getIntent().getSerializableExtra("monitorinfo");
			monitors.clear();
			// 从上个页面获取摄像头列表
			monitors.addAll((ArrayList<MonitorInfo>) getIntent().getSerializableExtra("monitors"));
			port = getIntent().getStringExtra("port");
			name = getIntent().getStringExtra("name");

			// Asks the camera for its mirror state at once, so isMirror is set before the first
			// move.
			isMirrorUrl = GetWebsite(monitor, "/videomirror.xml", monitor.getPwd());
			HttpTask task = new HttpTask();
			TaskParameter parameter = new TaskParameter(monitorHandler, isMirrorUrl.toString(), null, null, null,
					TaskParameter.TYPE_GET);
			task.execute(parameter);
		}

		mMenuView = getLayoutInflater().inflate(R.layout.monitor_menu, null);
		// 实例化布局
		mMenuView.setFocusable(true);
		mmenu = new PopupWindow(mMenuView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		mmenu.setFocusable(true);// 设置PopupWindow可获得焦点
		mmenu.setTouchable(true);// 设置PopupWindow可触摸
		mmenu.setBackgroundDrawable(new BitmapDrawable());// 要为popWindow设置一个背景才有效
		// The P2P path starts the stream now; the web path hides the SurfaceView, prepares the
		// page and schedules the first snapshot load.
		if (SmartHomeApplication.isMonitorP2P) {
			initMonitor();
		} else {
			mSurfaceView = (SurfaceView) findViewById(R.id.surfaceView);
			mSurfaceView.setVisibility(View.GONE);
			webvInit();
			refreshWebView();

		}
		// Must follow the branch above, because it attaches the touch listener to mSurfaceView or
		// webview, which that branch sets.
		setOnClick();
		initFluencyInfo();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// 销毁alertDialog对象
		if (show != null)
			show.dismiss();
		// On the web path, the last WebView frame is saved under the camera's device id.
		if (!SmartHomeApplication.isMonitorP2P) {
			ImageUtil.SaveBitmap(WebViewCapture.capture(webview), "/smarthome/picture/camera", monitor.getDevId());
		}
		Log.i("MonitorActivity", "onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only logs the key; handling stays with the superclass.
		System.out.println(keyCode);

		System.out.println(event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN);

		return super.onKeyDown(keyCode, event);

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
	protected synchronized void onResume() {
		super.onResume();
		Log.i("MonitorActivity", "onResume");
		// The thread is created once and started only if not alive; getLooper waits until the
		// thread's looper exists, and each resume builds a new handler on that same looper.
		if (mhthread == null) {
			mhthread = new HandlerThread("MyhandlerThread");
		}
		if (!mhthread.isAlive()) {
			mhthread.start();
		}
		mlooper = mhthread.getLooper();
		mhandler = new Handler(mlooper) {
			@Override
			public void handleMessage(Message msg) {
				StringBuffer builder;
				// Direction and stop codes go to the P2P or HTTP move method by path; UPDOWN and
				// LEFTRIGHT always use the HTTP method.
				switch (msg.arg1) {

				case MOVE_DOWN:
					if (SmartHomeApplication.isMonitorP2P) {
						P2PCamereMoveListener(MOVE_DOWN);
					} else {
						CamereMoveListener(MOVE_DOWN);
					}
					break;
				case MOVE_UP:
					if (SmartHomeApplication.isMonitorP2P) {
						P2PCamereMoveListener(MOVE_UP);

					} else {
						CamereMoveListener(MOVE_UP);
					}
					break;
				case MOVE_LEFT:
					if (SmartHomeApplication.isMonitorP2P) {
						P2PCamereMoveListener(MOVE_LEFT);

					} else {
						CamereMoveListener(MOVE_LEFT);
					}
					break;
				case MOVE_RIGHT:
					if (SmartHomeApplication.isMonitorP2P) {
						P2PCamereMoveListener(MOVE_RIGHT);
					} else {
						CamereMoveListener(MOVE_RIGHT);
					}
					break;
				case MOVE_STOP:
					if (SmartHomeApplication.isMonitorP2P) {
						P2PCamereMoveListener(MOVE_STOP);

					} else {
						CamereMoveListener(MOVE_STOP);
					}
					break;
				case MOVE_UPDOWN:
					CamereMoveListener(MOVE_UPDOWN);
					break;
				case MOVE_LEFTRIGHT:
					CamereMoveListener(MOVE_LEFTRIGHT);
					break;
				/** 水平镜像 */
				case H_MIRROR:
					camereMirrorListener(H_MIRROR);
					break;
				/** 垂直反转 */
				case V_MIRROR:
					camereMirrorListener(V_MIRROR);
					break;
				case C_SWITCH:
					// 交给主线程切换摄像头
					switchMonitorHandler.sendMessage(Message.obtain(msg));
					break;
				case MHOLDER:

					// The P2P path moves the device to its "Middle" preset; the HTTP path sends
					// moveptz.xml with dir=middle.
					if (monitor != null) {
						if (SmartHomeApplication.isMonitorP2P) {
							if (mCameraDevice != null) {
								mCameraDevice.ptzGotoPresetPointMove("Middle", "Middle");
								dismissDialog();
							} else {
								DisplayToast("摄像机还没有启动");
							}
						} else {
							builder = GetWebsite(monitor, "/moveptz.xml", monitor.getPwd());
							builder.append("&dir=middle");
							HttpUtil.getWithTimeout(builder.toString());
							dismissDialog();
						}

					} else {
						DisplayToast("没有可用的摄像头");
					}
					break;
				default:
					break;
				}
			}
		};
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

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder S) {
		Log.w(TAG, "surfaceCreated");
		// Keeps the new holder and, when a device exists, passes it the now-valid surface, which
		// initMonitor may have set before it was ready.
		Surface surface = S.getSurface();
		if (surface != null) {
			Log.w(TAG, "surfaceCreated ok");
			mSurfaceHolder = S;

			if (mCameraDevice != null) {
				mCameraDevice.setPreviewDisplay(surface);
			}
		} else
			Log.w(TAG, "surfaceCreated fail");

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.w(TAG, "surfaceDestroyed");
		if (mCameraDevice != null) {
			// Detaches the preview so the device is not left holding the destroyed surface.
			mCameraDevice.setPreviewDisplay(null);
		}
		mSurfaceHolder = null;

	}

}
