/*
 * Shows a live preview of the account's default camera and keeps its peer connection in step with
 * the fragment's lifecycle and page visibility. Connects and disconnects run on worker threads
 * through NativeCaller, and BridgeService sends status, message and video callbacks back to this
 * fragment. A status of 2 starts the livestream; each frame goes from callBaceVideoData to
 * mHandler, which sizes the GL view and passes the frame to MyRender. The flags isFirst, isStopped
 * and isDirect decide whether onResume, onPause and onStop connect again or tear down. Tapping the
 * preview once connected opens PlayActivity, and tapping the progress overlay opens
 * MonitorHomeActivity.
 */
package com.alrevo.smarthome.home;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.airguard.StringHelper;
import com.alrevo.smarthome.db.RelateCamera;
import com.alrevo.smarthome.dbUtil.RelateCameraDbUtil;
import com.alrevo.smarthome2.monitor.MonitorHomeActivity;

import java.util.LinkedList;

import object.p2pipcam.bean.CameraParamsBean;
import object.p2pipcam.nativecaller.NativeCaller;
import object.p2pwificam.client.BridgeService;
import object.p2pwificam.client.MyRender;
import object.p2pwificam.client.PlayActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeCameraPreviewFragment extends BaseFragment implements GestureDetector.OnDoubleTapListener,
		BridgeService.PlayInterface, BridgeService.IpcamClientInterface{

	private OnStateChangeListener listener;
	private View root_view;
	private TextView tv_state;
	private static final String LOG_TAG = "cameraPreview";
	/**
	 * Stays true until initDefalutCameraInfo first finds a default camera. It gates the first
	 * connect, the parameter request and the surface setup, and stops onResume from reconnecting
	 * before that.
	 */
	private boolean isFirst = true;
	/**
	 * Set when startCameraWindow opens the full player and cleared in onResume. While it is true,
	 * onStop and onPause leave the peer connection open for the player.
	 */
	private boolean isDirect = false;
	/**
	 * Set when onStop tears the connection down, so the next onResume knows to call
	 * StartCameraPPPP again.
	 */
	private boolean isStopped = false;
	private SurfaceView playSurface = null;
	private SurfaceHolder playHolder = null;
	/**
	 * Latest frame buffer from callBaceVideoData, written on the callback thread and read by
	 * mHandler on the main thread.
	 */
	private byte[] videodata = null;
	private int videoDataLen = 0;
	private int nVideoWidth = 0;
	private int nVideoHeight = 0;
	private boolean bManualExit = false;
	private String strName = "";
	private String strDID = "";
	private int streamType = 3;
	private surfaceCallback videoCallback = new surfaceCallback();
	private int nP2PMode = 1;
	private int isTypeI = 0;
	private boolean isT = false;
	private boolean isstart = false;
	private byte[] datebyte = null;
	private int iORp = 0;
	private boolean bH = false;
	private boolean isPictSave = false;
	private String strPwd;
	/**
	 * Appended to only while isstart is true.
	 */
	private LinkedList<byte[]> h264JpegVideoDate = null;
	private LinkedList<Integer> IorP = null;
	private MyRender myRender = null;
	private MyGLSurfaceView myGlSurfaceView = null;
	
	/**
	 * Running byte count: callBaceVideoData adds len when h264Data is 0, and callBackH264Data adds
	 * every buffer's size.
	 */
	int m_nTotalFlow = 0;
	boolean bFlowThreadRuning = false;
	private int nStreamCodecType;
	/**
	 * Shows a disconnect toast for what 1, which callBackMessageNotify posts on msgType 0 for the
	 * current DID.
	 */
	private Handler msgHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if(msg.what==1){
				Toast.makeText(getActivity(), R.string.pppp_status_disconnect, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy; onMainToggleEvent receives the posted events.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root_view = inflater.inflate(R.layout.play_pre, container, false);
		initUI();
		// NativeCaller.Init runs off the main thread before any connect is attempted.
		new Thread(new StartCameraThread()).start();
		return root_view;
	}

	private void startService() {
		Intent bsintent = new Intent();
		bsintent.setClass(getActivity(), BridgeService.class);
		getActivity().startService(bsintent);
	}

	@Override
	public void onStop() {
		// Tears down only when a DID is known and the full player was not opened; isStopped lets
		// onResume reconnect.
		if (!StringHelper.isEmpty(strDID) && !isDirect) {
			isStopped = true;
			StopCameraPPPP();
			NativeCaller.StopPPPPLivestream(strDID);
		}
		super.onStop();
	}
	private View progressView;
	/**
	 * The GL view's touch listener returns false until a frame has arrived, so touches are not
	 * consumed before then.
	 */
	private void initUI() {
		progressView=root_view.findViewById(R.id.progressLayout);
		progressView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),MonitorHomeActivity.class));
			}
		});
		tv_state = (TextView) root_view.findViewById(R.id.tv_pre_state);
		playSurface = (SurfaceView) root_view.findViewById(R.id.playSurface);
		playSurface.setBackgroundColor(0xff000000);
		myGlSurfaceView = (MyGLSurfaceView) root_view
				.findViewById(R.id.myhsurfaceview);
		myRender = new MyRender(myGlSurfaceView);
		myGlSurfaceView.setRenderer(myRender);
		
		myGlSurfaceView.setOnTouchListener(new MyGLSurfaceView.onTouchListener() {

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				if(isPPPPConnected){
					startCameraWindow();
					return true;
				}else{
				return false;
				}
			}
		});
	}

	/**
	 * Built by initDefalutCameraInfo from the default RelateCamera. Until then it is null, and
	 * StartCameraPPPP and StopCameraPPPP return without doing anything.
	 */
	private CameraParamsBean cameraPreBean;

	

	/**
	 * isDirect is set before leaving so that the onPause and onStop this triggers keep the
	 * connection open for PlayActivity.
	 */
	private void startCameraWindow() {
		isDirect = true;
		String did = cameraPreBean.getDid();
		String name = cameraPreBean.getName();
		String username = cameraPreBean.getUser();
		String pwd = cameraPreBean.getPwd();
		int mode = cameraPreBean.getMode();
		Intent intent = new Intent(getActivity(), PlayActivity.class);
		intent.putExtra("camera_type", 1);
		intent.putExtra("stream_type", 3);
		intent.putExtra("camera_name", name);
		intent.putExtra("cameraid", did);
		intent.putExtra("camera_user", username);
		intent.putExtra("camera_pwd", pwd);
		intent.putExtra("camera_type", mode);
		startActivityForResult(intent, 2);
		getActivity().overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	/**
	 * Stops any session for the DID before starting a new one, so a repeat call restarts the
	 * session rather than adding a second. BridgeService is started after StartPPPP.
	 */
	private void StartCameraPPPP() {
		new Thread(new Runnable() {
			public void run() {
				if (cameraPreBean == null) {
					return;
				}
				NativeCaller.StopPPPP(cameraPreBean.getDid());
				NativeCaller.StartPPPP(cameraPreBean.getDid(),
						cameraPreBean.getUser(), cameraPreBean.getPwd());
				startService();
			}
		}).start();
	}

	private void StopCameraPPPP() {
		new Thread(new Runnable() {
			public void run() {
				if (cameraPreBean == null) {
					return;
				}
				NativeCaller.StopPPPP(cameraPreBean.getDid());
			}
		}).start();
	}

	private boolean isVisibleToUser;

	/**
	 * Hiding the page stops the livestream and the connection; showing it reconnects.
	 * setOldDate(0) is reset in both cases.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		this.isVisibleToUser = isVisibleToUser;
		if (!isVisibleToUser) {
			StopCameraPPPP();
			NativeCaller.StopPPPPLivestream(strDID);
		} else {
			StartCameraPPPP();
		}
		if(myGlSurfaceView!=null){
			myGlSurfaceView.setOldDate(0);
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onResume() {
		isDirect = false;
		initDefalutCameraInfo();
		if (isStopped && !isFirst) {
			isStopped = false;
			StartCameraPPPP();
		}
		if(myGlSurfaceView!=null){
			myGlSurfaceView.setOldDate(0);
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		// The livestream always stops here once connected; the connection itself is kept while the
		// full player is open.
		if (isPPPPConnected) {
			NativeCaller.StopPPPPLivestream(strDID);

			if (!isDirect) {
				StopCameraPPPP();
			}
		}
		super.onPause();
	}

	/**
	 * LAN mode shows a message and reports false. Otherwise the default camera of remoteAccount is
	 * looked up, and if one exists and no login is running, the bean and string fields are filled
	 * and both callback interfaces are registered. Only the first call also connects, requests
	 * parameters and sets up the surface holder. When no camera is found, the "not set" text and
	 * the overlay are shown instead.
	 */
	private void initDefalutCameraInfo() {
		if (SmartHomeApplication.netWorkMode.equals("LAN")) {
			tv_state.setText(getString(R.string.gateway_direct_control_state_can_not_open_the_camera));
			if(listener!=null){
				listener.change(false);
			}
		} else {
			if (SmartHomeApplication.gateWayMAC != null
					&& !"".equals(SmartHomeApplication.gateWayMAC)) {
				String mac = SmartHomeApplication.gateWayMAC;
			}

			RelateCamera rc = RelateCameraDbUtil
					.queryDefaultCamera(SmartHomeApplication.remoteAccount);
			if (rc != null && !SmartHomeApplication.isLogining) {
				cameraPreBean = new CameraParamsBean();
				cameraPreBean.setAuthority(false);
				cameraPreBean.setName(rc.getName());
				cameraPreBean.setDid(rc.getDid());
				cameraPreBean.setUser(rc.getUser());
				cameraPreBean.setPwd(rc.getPwd());
				cameraPreBean.setStatus(-1);
				cameraPreBean.setMode(-1);
				streamType = 3;
				strName = rc.getName();
				strDID = rc.getDid();
				strPwd = rc.getPwd();
				nP2PMode = -1;
				// Registered before StartCameraPPPP so that status callbacks for the new session
				// reach this fragment.
				BridgeService.setIpcamClientInterface(this);
				if (isFirst) {
					StartCameraPPPP();
				}
				BridgeService.setPlayInterface(this);
				if (isFirst) {
					getCameraParams();
					isFirst = false;
					playHolder = playSurface.getHolder();
					playHolder.setFormat(PixelFormat.RGB_565);
					playHolder.addCallback(videoCallback);
				}
			} else {
				tv_state.setText(getString(R.string.default_camera_not_set_click_settings));
				progressView.setVisibility(View.VISIBLE);
				listener.change(false);
			}
		}
	}

	/**
	 * Exceptions, including an interrupt during the sleep, are dropped.
	 */
	class StartCameraThread implements Runnable {
		public void run() {
			try {
				BridgeService.setIpcamClientInterface(HomeCameraPreviewFragment.this);
				NativeCaller.Init();
				Thread.sleep(100);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The reply comes to callBackCameraParamNotify, which only logs it.
	 */
	private void getCameraParams() {
		NativeCaller.PPPPGetSystemParams(strDID, 2);
	}

	@Override
	public void callBackCameraParamNotify(String Did, int resolution,
			int brightness, int contrast, int hue, int mode, int flip, int frequency) {
		Log.e(LOG_TAG, "callBackCameraParamNotify");
	}
	/**
	 * Runs on the callback thread. Frames with h264Data 1 carry a size and post what 1, which
	 * renders them; others post what 2, which only hides the overlay. Example: h264Data 1 at
	 * 640x480 stores 640 and 480, and mHandler draws that buffer.
	 */
	@Override
	public void callBaceVideoData(String did, byte[] videobuf, int h264Data,
			int len, int width, int height) {
		Log.e(LOG_TAG, "callBaceVideoData");
		if(h264Data==0){
			m_nTotalFlow += len;
		}
		videodata = videobuf;
		videoDataLen = len;
		Message msg = new Message();
		if (h264Data == 1) {
			nVideoWidth = width;
			nVideoHeight = height;
			msg.what = 1;
		} else {
			msg.what = 2;
			if(isstart){
				h264JpegVideoDate.add(videobuf);
			}
		}
		mHandler.sendMessage(msg);
	}
	@Override
	public void callBackMessageNotify(String did, int msgType, int param) {
		Log.e(LOG_TAG, "callBackMessageNotify");
		if (bManualExit) {
			return;
		}
		if (msgType == 2) {
			nStreamCodecType = param;
			Message msg = new Message();
		} else if (msgType == 0) {
			if (!did.equals(strDID)) {
				return;
			}
			Message msg = new Message();
			msg.what = 1;
			msgHandler.sendMessage(msg);
		}
	}

	@Override
	public void callBackAudioData(byte[] pcm, int size) {
		Log.e(LOG_TAG, "callBackAudioData");
	}

	/**
	 * While isstart is true, frames are buffered from the first frame with type 1 onward, because
	 * isT latches. Example: types 0, 1, 0 keep only the last two.
	 */
	@Override
	public void callBackH264Data(byte[] h264, int type, int size) {
		Log.e(LOG_TAG, "callBackH264Data");
		m_nTotalFlow += size;
		try {
			isTypeI = type;
			if (isstart) {
				if (isT || isTypeI == 1) {
					h264JpegVideoDate.add(h264);
					IorP.add(type);
					Log.d("TAG", "isTypeI==" + isTypeI);
					if(isTypeI == 1 && !isT)
						isT = true;
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Set true by mHandler once a frame arrives, not by the online status. It gates touch-to-open
	 * and the teardown in onPause.
	 */
	protected boolean isPPPPConnected = false;
	@Override
	public void BSMsgNotifyData(String did, int type, int param) {
		Log.e(LOG_TAG, "BSMsgNotifyData param:"+param);
		int stringId=R.string.pppp_status_unknown;
		
		final Activity activity = getActivity();
		if (activity != null) {
			listener.change(param==2?true:false);
		}
		
		switch (param) {
		case 0:
			stringId=R.string.pppp_status_connecting;
			break;
		case 1:
			stringId=R.string.pppp_status_initialing;
			break;
		case 2:
			stringId=R.string.pppp_status_online;
			break;
		case 3:
			stringId=R.string.pppp_status_connect_failed;
			break;
		case 4:
			stringId=R.string.pppp_status_disconnect;
			break;
		case 5:
			stringId=R.string.pppp_status_invalid_id;
			break;
		case 6:
			stringId=R.string.device_not_on_line;
			break;
		case 7:
			stringId=R.string.pppp_status_connect_timeout;
			break;
		case 8:
			stringId=R.string.pppp_status_connect_log_errer;
			break;
		case 9:
			break;
		default:
			break;
		}
		
		
		
		if (activity != null) {
			// Every status text gets the click-settings suffix.
			final String state = getResourcesString(stringId) + getString(R.string.click_settings);
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					tv_state.setText(state);
				}
			});
		}
		
		
		
		if (param == 5) {
			return;
		}

		if (param == 2) {
			if (param != 0) {
				streamType = 3;
				NativeCaller.StartPPPPLivestream(strDID, streamType);
				NativeCaller.PPPPCameraControl(strDID, 19, 1536);
				NativeCaller.PPPPCameraControl(strDID, 12, 10);
			}
		} else {
			String username = cameraPreBean.getUser();
			String userpwd = cameraPreBean.getPwd();
			NativeCaller.StartPPPP(cameraPreBean.getDid(), username, userpwd);
		}
	}

	@Override
	public void BSSnapshotNotify(String did, byte[] data, int len) {
		Log.e(LOG_TAG, "BSSnapshotNotify");
	}

	@Override
	public void callBackUserParams(String did, String user1, String pwd1,
			String user2, String pwd2, String user3, String pwd3) {
		Log.e(LOG_TAG, "callBackUserParams");
	}
	
	/**
	 * Every callback is empty; it is only registered on the holder during first setup.
	 */
	private class surfaceCallback implements SurfaceHolder.Callback {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
		}
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		}
	}

	/**
	 * Does nothing once the fragment is detached. what 1 or 2 hides the overlay and marks the
	 * fragment connected. what 1 also resizes the GL view: in portrait to width by width*3/4 (1080
	 * gives 1080x810), in landscape to the full screen. It then hands the latest frame to
	 * MyRender.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if(!isAdded()){
				return;
			}
			if (msg.what == 1 || (msg.what == 2 && progressView != null)) { 
				progressView.setVisibility(View.GONE);
				isPPPPConnected = true;
			}else{
				progressView.setVisibility(View.VISIBLE);
			}
			if (msg.what == 1) {
				int width=getActivity().getWindowManager().getDefaultDisplay().getWidth();
				int height=getActivity().getWindowManager().getDefaultDisplay().getHeight();
				if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
					android.widget.FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, width*3/4);
					layoutParams.gravity =Gravity.CENTER;
					myGlSurfaceView.setLayoutParams(layoutParams );
				}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					android.widget.FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
					layoutParams.gravity =Gravity.CENTER;
					myGlSurfaceView.setLayoutParams(layoutParams);
				}
				myRender.writeSample(videodata, nVideoWidth, nVideoHeight);
			}
		}
	};
	
	/**
	 * change(true) is sent only for status 2; LAN mode, a missing camera and every other status
	 * send false.
	 */
	public interface OnStateChangeListener{
		public void change(boolean b);
	}
	
	public void setOnStateChangeListener(OnStateChangeListener listener){
		this.listener=listener;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}
	/**
	 * CONNECT_STATE reruns the LAN check and the default-camera lookup.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMainToggleEvent(EventBusEvent event) {
		if(event.getFlag().equals("GW_DATA")){
			String macAddr = event.getMsg();
		}else if(event.getFlag().equals("CONNECT_STATE")){
			initDefalutCameraInfo();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
