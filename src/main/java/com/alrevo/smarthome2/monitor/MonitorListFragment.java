/*
 * Shows the user's cameras in a list, keeps their P2P connection state current, and lets the user
 * open, select, configure, add, edit or delete them. The camera list is fetched from the server
 * and stored through RelateCameraDbUtil. It is then reloaded into two parallel lists,
 * relateCameras and the shared SystemValue.arrayList, whose indexes must stay aligned because the
 * adapter and the start and stop loops read both by position. BridgeService callbacks report
 * status, mode, snapshots, credentials and alarm settings; status and mode reports pass through
 * PPPPMsgHandler before reaching the adapter. Alarm parameters are gathered in alermBeans until
 * one entry exists per chosen camera, and then the alarm flags are saved and the loading dialog is
 * closed. Add and edit requests arrive as broadcasts and are posted to the server; on success the
 * database is updated and the camera's connection is restarted.
 */
package com.alrevo.smarthome2.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nineoldandroids.animation.ObjectAnimator;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.CameraDataBaseHelper;
import com.alrevo.smarthome.db.RelateCamera;
import com.alrevo.smarthome.dbUtil.RelateCameraDbUtil;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.utils.ClickEffectUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import object.p2pipcam.bean.AlermBean;
import object.p2pipcam.bean.CameraParamsBean;
import object.p2pipcam.nativecaller.NativeCaller;
import object.p2pipcam.system.SystemValue;
import object.p2pwificam.client.AddCameraActivity;
import object.p2pwificam.client.BridgeService;
import object.p2pwificam.client.PlayActivity;
import object.p2pwificam.client.SettingAlarmActivity;
import object.p2pwificam.client.SettingSDCardActivity;
import object.p2pwificam.client.SettingUserActivity;
import object.p2pwificam.client.SettingWifiActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonitorListFragment extends BaseFragment implements View.OnClickListener, BridgeService.IpcamClientInterface, BridgeService.AlarmInterface {
	/**
	 * Message what value for snapshot refreshes. BSSnapshotNotify sends it so the list redraws on
	 * PPPPMsgHandler's thread; it is handled apart from status type 0 and mode type 1.
	 */
	private final int SNAPSHOT = 200;

	/**
	 * Labels for the per-camera settings dialog. Their order is the index that the dialog's switch
	 * uses, from 0 (set default) through 6 (delete).
	 */
	private String[] settingNames;
	private static final String STR_DID = "did";
	private static final String STR_MSG_PARAM = "msgparam";

	private View root_view;
	private ListView smlv_monitor;
	private CameraListAdapter smlvAdapter;
	private TextView tv_addCamera, tv_function;
	/**
	 * Kept index-aligned with SystemValue.arrayList by initCameraListInfoFromDB. Adapter rows, the
	 * alarm toggle and the start/stop loops look up both lists with the same position.
	 */
	private List<RelateCamera> relateCameras = new ArrayList<>();
	/**
	 * Alarm parameters per camera did, filled by callBackAlarmParams and by -1 placeholders for
	 * cameras that failed to connect. Once its size equals chooseSize, the alarm flags are saved
	 * and the loading dialog is closed.
	 */
	private List<AlermBean> alermBeans = new ArrayList<>();
	private ObjectAnimator animator;
	private CameraDataBaseHelper helper;

	private String gwId;
	private BroadcastReceiver receiver;
	private AlertDialog settingDialog;
	/**
	 * When true, rows show the settings button instead of the alarm toggle and the title action
	 * reads "complete". It is toggled by the title function button.
	 */
	private boolean adapterFlag;
	/**
	 * Number of chosen cameras, recomputed by initCameraListInfoFromDB and used as the target size
	 * of alermBeans.
	 */
	private int chooseSize = 0;
	private ImageView img_refresh, img_back;

	public MonitorListFragment() {
		adapterFlag = false;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		settingNames = new String[] { getString(R.string.set_as_default_camera), getString(R.string.main_edit), getString(R.string.modipassword), getString(R.string.wire_setup), getString(R.string.setting_sdcard), getString(R.string.alerm_setting), getString(R.string.delete_camera1), };
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root_view = inflater.inflate(R.layout.fragment_monitor_list_new, container, false);
		helper = CameraDataBaseHelper.getInstance(getActivity());
		// SystemValue.arrayList is shared static state. Clearing it before the adapter is built
		// leaves the list empty until initCameraList reloads it in onStart.
		SystemValue.arrayList.clear();
		initUI();
		startBridgeService();
		return root_view;
	}

	private void initUI() {
		gwId = SmartHomeApplication.gateWayMAC;
		initTitle();
		tv_addCamera = (TextView) findView(R.id.tv_monitor_add, root_view);
		tv_addCamera.setOnClickListener(this);
		img_refresh = (ImageView) findView(R.id.img_monitor_refresh, root_view);
		img_refresh.setOnClickListener(this);
		initListView();
		// Spins the refresh icon a full turn every 500 ms and repeats until initCameraList's
		// response handler ends it.
		animator = ObjectAnimator.ofFloat(img_refresh, "rotation", 0.0F, 359.0F);
		animator.setDuration(500);
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		animator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
	}

	private void initListView() {
		smlv_monitor = (ListView) findView(R.id.smlv_monitor_list, root_view);
		smlvAdapter = new CameraListAdapter();
		smlv_monitor.setAdapter(smlvAdapter);
		smlv_monitor.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Unchosen cameras only show a toast. Status 5 (invalid id in the handler's
				// mapping) is ignored, any other non-online status starts a new connection
				// attempt, and only status 2 (online) opens the player.
				int choosed = relateCameras.get(position).getIsChoosed();
				if (choosed == 0) {
					ToastUtil.showShort(getActivity(), getString(R.string.please_select_the_camera));
					return;
				}
				CameraParamsBean bean = smlvAdapter.getOnItem(position);
				int status = bean.getStatus();
				if (status == 5) {
					return;
				}
				if (status != 2) {
					NativeCaller.StartPPPP(bean.getDid(), bean.getUser(), bean.getPwd());
				} else {
					startCameraWindow(bean);
				}
			}
		});
	}

	public void showDelSureDialog(CameraParamsBean bean) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.delete_camera1);
		builder.setMessage(getString(R.string.str_qryscxj) + "“" + bean.getName() + "”?");
		builder.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The local row is deleted only after the server confirms, in httpDeleteCamera's
				// handler.
				String did = bean.getDid();
				httpDeleteCamera(did);
			}
		});
		builder.setNegativeButton(R.string.str_cancel, null);
		builder.show();
	}

	private void startCameraWindow(CameraParamsBean bean) {
		String did = bean.getDid();
		String name = bean.getName();
		String user = bean.getUser();
		String pwd = bean.getPwd();
		int type = bean.getMode();
		Intent intent = new Intent(getActivity(), PlayActivity.class);
		// camera_type is put twice. An Intent keeps one value per key, so the later put with the
		// camera's mode replaces this 1; the activity is started with request code 2.
		intent.putExtra("camera_type", 1);
		intent.putExtra("stream_type", 3);
		intent.putExtra("camera_name", name);
		intent.putExtra("cameraid", did);
		intent.putExtra("camera_user", user);
		intent.putExtra("camera_pwd", pwd);
		intent.putExtra("camera_type", type);
		startActivityForResult(intent, 2);
		getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	private void initTitle() {
		img_back = (ImageView) findView(R.id.title_back, root_view);
		img_back.setOnClickListener(this);
		findView(R.id.img_title_function, root_view).setVisibility(View.GONE);
		((TextView) findView(R.id.title_name, root_view)).setText(getString(R.string.security));
		tv_function = (TextView) findView(R.id.title_function, root_view);
		tv_function.setVisibility(View.VISIBLE);
		// adapterFlag is false here from the constructor, so the title action starts as
		// device_setting.
		tv_function.setText(adapterFlag ? R.string.complete : R.string.device_setting);
		ClickEffectUtil.set(tv_function);
		tv_function.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_monitor_refresh:
			// Refresh reloads the whole list from the server, which also restarts every chosen
			// camera's connection.
			initCameraList();
			break;
		case R.id.title_back:
			// Stops the chosen cameras' connections on the calling thread, sleeping 100 ms per
			// chosen camera, before leaving the screen.
			StopCameraPPPP();
			getActivity().onBackPressed();
			break;
		case R.id.title_function:
			// Only flips the row mode; getView reads adapterFlag when the list redraws.
			adapterFlag = !adapterFlag;
			tv_function.setText(adapterFlag ? R.string.complete : R.string.device_setting);
			smlvAdapter.notifyDataSetChanged();
			break;
		case R.id.tv_monitor_add:
			startActivity(new Intent(getActivity(), AddCameraActivity.class));
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		default:
			break;
		}
	}

	@Override
	public void BSSnapshotNotify(String did, byte[] imgbuf, int len) {
		// A buffer that cannot be decoded yields null and is dropped without a redraw.
		Bitmap bmp = BitmapFactory.decodeByteArray(imgbuf, 0, len);
		if (bmp == null) {
			return;
		}
		// The bitmap is stored on the matching bean and written to storage. The redraw is posted
		// through PPPPMsgHandler rather than done here.
		boolean ret = smlvAdapter.UpdateCameraImage(did, bmp);
		if (ret == true) {
			PPPPMsgHandler.sendEmptyMessage(SNAPSHOT);
		}
	}

	@Override
	public void callBackUserParams(String did, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3) {
		// Only the third user/password pair is compared with the stored credentials to set the
		// bean's authority flag.
		smlvAdapter.upadeUserAuthority(did, user3, pwd3);
	}

	@Override
	public void callBackAlarmParams(String did, int motion_armed, int motion_sensitivity, int input_armed, int ioin_level, int iolinkage, int ioout_level, int alermpresetsit, int mail, int snapshot, int record, int upload_interval, int schedule_enable, int schedule_sun_0, int schedule_sun_1, int schedule_sun_2, int schedule_mon_0, int schedule_mon_1, int schedule_mon_2, int schedule_tue_0, int schedule_tue_1, int schedule_tue_2, int schedule_wed_0, int schedule_wed_1, int schedule_wed_2, int schedule_thu_0, int schedule_thu_1, int schedule_thu_2, int schedule_fri_0, int schedule_fri_1, int schedule_fri_2, int schedule_sat_0, int schedule_sat_1, int schedule_sat_2) {
		// Keeps the motion, I/O, notification and upload values reported by the camera.
		// schedule_enable is forced to 1 and every schedule slot to -1, the same values the alarm
		// toggle later sends back through PPPPAlarmSetting.
		AlermBean bean = new AlermBean();
		bean.setDid(did);
		bean.setMotion_armed(motion_armed);
		bean.setMotion_sensitivity(motion_sensitivity);
		bean.setInput_armed(input_armed);
		bean.setIoin_level(ioin_level);
		bean.setIolinkage(iolinkage);
		bean.setIoout_level(ioout_level);
		bean.setAlermpresetsit(alermpresetsit);
		bean.setMail(mail);
		bean.setSnapshot(snapshot);
		bean.setRecord(record);
		bean.setUpload_interval(upload_interval);
		bean.setSchedule_enable(1);
		bean.setSchedule_sun_0(-1);
		bean.setSchedule_sun_1(-1);
		bean.setSchedule_sun_2(-1);
		bean.setSchedule_mon_0(-1);
		bean.setSchedule_mon_1(-1);
		bean.setSchedule_mon_2(-1);
		bean.setSchedule_thu_0(-1);
		bean.setSchedule_thu_1(-1);
		bean.setSchedule_thu_2(-1);
		bean.setSchedule_wed_0(-1);
		bean.setSchedule_wed_1(-1);
		bean.setSchedule_wed_2(-1);
		bean.setSchedule_tue_0(-1);
		bean.setSchedule_tue_1(-1);
		bean.setSchedule_tue_2(-1);
		bean.setSchedule_fri_0(-1);
		bean.setSchedule_fri_1(-1);
		bean.setSchedule_fri_2(-1);
		bean.setSchedule_sat_0(-1);
		bean.setSchedule_sat_1(-1);
		bean.setSchedule_sat_2(-1);
		// A real entry for this did blocks a duplicate, but a -1 placeholder does not, so a later
		// answer from a camera that failed earlier is still appended.
		boolean isExist = false;
		for (int i = 0; i < alermBeans.size(); i++) {
			AlermBean alermBean = alermBeans.get(i);
			if (did.equals(alermBean.getDid()) && alermBean.getMotion_armed() != -1) {
				isExist = true;
				break;
			}
		}
		if (isExist) {
			return;
		}
		alermBeans.add(bean);
		// Completion test: for example, with chooseSize 3, the third entry (real or placeholder)
		// saves the alarm flags and dismisses the loading dialog on the UI thread.
		if (alermBeans.size() == chooseSize) {
			saveAlarmState();
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					smlvAdapter.notifyDataSetChanged();
					dismissDialog();
				}
			});
		}
	}

	@Override
	public void BSMsgNotifyData(String did, int type, int param) {
		// Forwards the notification to PPPPMsgHandler with the did and parameter in a Bundle;
		// msg.what carries the type (0 status, 1 mode).
		Bundle bd = new Bundle();
		Message msg = PPPPMsgHandler.obtainMessage();
		msg.what = type;
		bd.putInt(STR_MSG_PARAM, param);
		bd.putString(STR_DID, did);
		msg.setData(bd);
		PPPPMsgHandler.sendMessage(msg);
	}

	/**
	 * Copies each real motion_armed value into the in-memory camera and into the database for the
	 * current account. Placeholders with -1 leave the stored flag as it was.
	 */
	private void saveAlarmState() {
		for (int i = 0; i < alermBeans.size(); i++) {
			AlermBean bean = alermBeans.get(i);
			for (int j = 0; j < relateCameras.size(); j++) {
				RelateCamera camera = relateCameras.get(j);
				if (bean.getDid().equals(camera.getDid())) {
					if (bean.getMotion_armed() != -1) {
						camera.setIsAlarm(bean.getMotion_armed());
						RelateCameraDbUtil.saveAlarm(camera.getDid(), SmartHomeApplication.remoteAccount, bean.getMotion_armed());
					}
				}
			}
		}
	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that
	 * constructs the fragment. Status, mode and snapshot updates reach the adapter through it.
	 */
	private Handler PPPPMsgHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bd = msg.getData();
			int param = bd.getInt(STR_MSG_PARAM);
			int msgType = msg.what;
			String did = bd.getString(STR_DID);
			Log.i("test", "did==" + did + "  msgType=" + msgType);
			switch (msgType) {
			// connection status changed
			case 0:
				if (getActivity() == null) {
					return;
				}
				// The status is rebroadcast to other listeners for every report, even when
				// UpdataCameraStatus sees no change.
				Intent intent = new Intent("camera_status_change");
				intent.putExtra("cameraid", did);
				intent.putExtra("pppp_status", param);
				getActivity().sendBroadcast(intent);

				// True only when the status actually changed, so a repeated report neither redraws
				// nor repeats the follow-up calls below.
				boolean ret = smlvAdapter.UpdataCameraStatus(did, param);
				if (ret == true) {
					smlvAdapter.notifyDataSetChanged();
					// online
					if (param == 2) {
						// Requests the online camera's system parameters; 4 is passed through as
						// the parameter type.
						NativeCaller.PPPPGetSystemParams(did, 4);
					}
					// invalid id, connect failed, not online, timeout, login error
					if (param == 5 || param == 3 || param == 6 || param == 7 || param == 8) {
						NativeCaller.StopPPPP(did);
						// A camera that failed to connect still has to count toward chooseSize, so
						// a placeholder with motion_armed -1 is appended when no entry for this
						// did exists. The placeholder is added when the loop reaches the last
						// entry without a match, or directly when the list is empty.
						for (int i = 0; i < alermBeans.size(); i++) {
							AlermBean bean = alermBeans.get(i);
							if (bean.getDid().equals(did)) {
								break;
							} else {
								if (i == alermBeans.size() - 1) {
									AlermBean alermBean = new AlermBean();
									alermBean.setDid(did);
									alermBean.setMotion_armed(-1);
									alermBeans.add(alermBean);
								}
							}
						}
						if (alermBeans.isEmpty()) {
							AlermBean alermBean = new AlermBean();
							alermBean.setDid(did);
							alermBean.setMotion_armed(-1);
							alermBeans.add(alermBean);
						}
						// Same completion test as in callBackAlarmParams, so the loading dialog
						// also closes when some chosen cameras never come online.
						if (alermBeans.size() == chooseSize) {
							saveAlarmState();
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									smlvAdapter.notifyDataSetChanged();
									dismissDialog();
								}
							});
						}
					}
				}
				break;
			// camera mode
			case 1:
				// A mode report redraws the list only when the value changed.
				boolean ret1 = smlvAdapter.UpdataCameraType(did, param);
				if (ret1 == true) {
					smlvAdapter.notifyDataSetChanged();
				}
				break;
			case SNAPSHOT:
				smlvAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}

	};

	private void initCameraList() {
		// The loading dialog stays open until one of three things happens: the response is empty,
		// no camera is chosen, or alarm data for every chosen camera has arrived.
		ShowLoading(getString(R.string.being_loaded));
		SharedPreferences preferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		// On the very first run the stored cameras are wiped once. The flag is then committed as
		// false so later runs keep the table.
		boolean isFirst = preferences.getBoolean("isFirst", true);
		List<RelateCamera> list = RelateCameraDbUtil.queryAll();
		if (isFirst) {
			RelateCameraDbUtil.clear();
			preferences.edit().putBoolean("isFirst", false).commit();
		}
		// list was queried before any clear, so this check reads the rows as they were. If the
		// first stored row has no user id, the whole table is cleared before the server list is
		// saved.
		if (list.size() != 0 && list.get(0).getUserId() == null) {
			RelateCameraDbUtil.clear();
		}
		animator.start();
		String url = HTTPConstant.USER_HOST + "api/MotioinCamera";
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = (String) msg.obj;
				if (TextUtils.isEmpty(result)) {
					ToastUtil.showShort(getActivity(), getActivity().getResources().getString(R.string.network_exception));
					dismissDialog();
					return;
				}
				try {
					JSONArray array = new JSONArray(result);
					int len = array.length();
					JSONObject json;
					String name, user, pwd, uid;
					RelateCamera camera;
					List<RelateCamera> list = new ArrayList<RelateCamera>();
					for (int i = 0; i < len; i++) {
						json = array.getJSONObject(i);
						name = json.getString("name");
						user = json.getString("user");
						pwd = json.getString("pwd");
						uid = json.getString("uid");
						camera = new RelateCamera();
						// Server uids are upper-cased to form dids. Each row built here starts
						// unchosen, not first, alarm off, with gateway "none" and the current
						// account.
						camera.setDid(uid.toUpperCase());
						camera.setGwId("none");
						camera.setIsFirst(0);
						camera.setIsChoosed(0);
						camera.setName(name);
						camera.setPwd(pwd);
						camera.setUser(user);
						camera.setIsAlarm(0);
						camera.setUserId(SmartHomeApplication.remoteAccount);
						list.add(camera);
					}
					RelateCameraDbUtil.saveNoGwCamera(list);
					// Rebuilds relateCameras, SystemValue.arrayList and chooseSize from what
					// saveNoGwCamera stored.
					initCameraListInfoFromDB();
					List<RelateCamera> cameras = RelateCameraDbUtil.queryChoosed(SmartHomeApplication.remoteAccount);
					// With no chosen camera, no alarm callbacks are awaited, so the dialog closes
					// here.
					if (cameras == null || cameras.size() == 0) {
						dismissDialog();
					}
					smlvAdapter.notifyDataSetChanged();
					// The client interface is registered before the connections start, so status
					// and snapshot callbacks reach this fragment.
					BridgeService.setIpcamClientInterface(MonitorListFragment.this);
					// The connection loop runs on its own thread because StartCameraPPPP sleeps
					// between cameras.
					new Thread(new StartPPPPThread()).start();
					animator.end();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		HttpTask task = new HttpTask(new HttpParameter(handler, url, null, 0, 2));
		task.execute();
	}

	class StartPPPPThread implements Runnable {

		@Override
		public void run() {
			// Exceptions thrown by the start loop are caught here and dropped.
			try {
				StartCameraPPPP();
			} catch (Exception e) {

			}
		}
	}

	private void initCameraListInfoFromDB() {
		// Both lists and alermBeans are cleared and rebuilt together. This keeps positions matched
		// and stops old alarm entries from counting toward the new chooseSize.
		relateCameras.clear();
		relateCameras.addAll(RelateCameraDbUtil.queryAllByUser(SmartHomeApplication.remoteAccount));
		alermBeans.clear();
		SystemValue.arrayList.clear();
		chooseSize = 0;
		for (RelateCamera camera : relateCameras) {
			CameraParamsBean bean = new CameraParamsBean();
			bean.setAuthority(false);
			bean.setName(camera.getName());
			bean.setDid(camera.getDid());
			bean.setUser(camera.getUser());
			bean.setPwd(camera.getPwd());
			// -1 marks status and mode as unknown until the first report; getView shows this
			// status as unknown.
			bean.setStatus(-1);
			bean.setMode(-1);
			SystemValue.arrayList.add(bean);
			if (camera.getIsChoosed() == 1) {
				chooseSize++;
			}
		}
	}

	private void StartCameraPPPP() {
		String threeNum = "";
		String pass = "";
		String did = "";
		int count = smlvAdapter.getCount();
		// Walks both lists by index. For each chosen camera it sleeps 100 ms, then stops and
		// restarts the connection, so three chosen cameras take at least 300 ms.
		for (int i = 0; i < count; i++) {
			CameraParamsBean bean = smlvAdapter.getOnItem(i);
			RelateCamera camera = relateCameras.get(i);
			if (camera.getIsChoosed() == 1) {
				threeNum = bean.getUser();
				pass = bean.getPwd();
				did = bean.getDid();
				try {
					Thread.sleep(100);
				} catch (Exception e) {
				}
				// Stopping first drops any existing session for the did before the fresh start.
				NativeCaller.StopPPPP(did);
				NativeCaller.StartPPPP(did, threeNum, pass);
			}
		}
	}

	/**
	 * Counterpart of StartCameraPPPP that only stops the chosen cameras.
	 */
	private void StopCameraPPPP() {
		String did = "";
		int count = smlvAdapter.getCount();
		for (int i = 0; i < count; i++) {
			RelateCamera camera = relateCameras.get(i);
			if (camera.getIsChoosed() == 1) {
				CameraParamsBean bean = smlvAdapter.getOnItem(i);
				did = bean.getDid();
				try {
					Thread.sleep(100);
				} catch (Exception e) {
				}
				NativeCaller.StopPPPP(did);
			}
		}
	}

	private void startBridgeService() {
		Intent intent = new Intent();
		// Starts BridgeService, whose static setters this fragment uses to register for camera
		// callbacks.
		intent.setClass(getActivity(), BridgeService.class);
		getActivity().startService(intent);
	}

	private void httpDeleteCamera(final String did) {
		ShowLoading(getString(R.string.clearProgress_title));
		// The camera is identified by its did in the uid query parameter.
		String url = HTTPConstant.USER_HOST + "api/MotioinCamera" + "?uid=" + did;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = (String) msg.obj;
				if (TextUtils.isEmpty(result)) {
					ToastUtil.showShort(getActivity(), getActivity().getResources().getString(R.string.network_exception));
					dismissDialog();
					return;
				}
				dismissDialog();
				Gson gson1 = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
				ResultData data = gson1.fromJson(result, ResultData.class);
				// ok is trimmed and parsed with Boolean.parseBoolean, so only "true" in any letter
				// case counts as success.
				if (Boolean.parseBoolean(data.getOk().trim())) {
					ToastUtil.showShort(getActivity(), R.string.delect_sucss);
					// The row is removed and the lists are rebuilt only after the server accepts;
					// then the camera's connection is stopped.
					delCameraFromdb(did);
					NativeCaller.StopPPPP(did);
					smlvAdapter.notifyDataSetChanged();
				} else {
					ToastUtil.showShort(getActivity(), R.string.delect_failure);
				}
			}
		};
		HttpTask task = new HttpTask(new HttpParameter(handler, url, null, 0, 4));
		task.execute();
	}

	private void delCameraFromdb(String did) {
		RelateCameraDbUtil.deleteByDid(did, SmartHomeApplication.remoteAccount);
		initCameraListInfoFromDB();
		new GetDataTask().execute();
	}

	/**
	 * Passes the previous did together with the edited values to RelateCameraDbUtil.save, then
	 * reloads the lists and restarts the chosen cameras.
	 */
	private void UpdataCamera2db(String oldCameraId, String name, String cameraid, String user, String pwd) {
		RelateCamera camera = new RelateCamera();
		camera.setDid(cameraid);
		// A null or empty gateway id is stored as "none", the same value used for cameras from the
		// server list.
		camera.setGwId(gwId == null || "".equals(gwId) ? "none" : gwId);
		camera.setName(name);
		camera.setPwd(pwd);
		camera.setUser(user);
		camera.setUserId(SmartHomeApplication.remoteAccount);
		RelateCameraDbUtil.save(camera, oldCameraId);
		initCameraListInfoFromDB();
		new GetDataTask().execute();
	}

	private void addCamera2db(String name, String did, String user, String pwd) {
		RelateCamera camera = new RelateCamera();
		camera.setDid(did);
		camera.setGwId(gwId == null || "".equals(gwId) ? "none" : gwId);
		camera.setName(name);
		camera.setPwd(pwd);
		camera.setUser(user);
		camera.setUserId(SmartHomeApplication.remoteAccount);
		// For a new camera, the did passed as save's second argument is its own.
		RelateCameraDbUtil.save(camera, camera.getDid());
		initCameraListInfoFromDB();
		new GetDataTask().execute();
	}

	/**
	 * Starts BridgeService if SystemValue.ISRUN is false, then launches the connection loop on
	 * another thread and redraws the list. doInBackground returns as soon as that thread starts,
	 * so the redraw does not wait for connections.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!SystemValue.ISRUN) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), BridgeService.class);
				getActivity().startService(intent);
				Log.d("tagx", "SystemValue.ISRUN == false--and--server is run to");
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			new Thread(new StartPPPPThread()).start();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			smlvAdapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}
	}

	@Override
	public void onStart() {
		// The alarm callback is registered on every start, and then the list is reloaded from the
		// server.
		BridgeService.setAlarmInterface(this);
		initCameraList();
		// Registered once per fragment instance; RECEIVER_NOT_EXPORTED keeps broadcasts from other
		// apps out.
		if (receiver == null) {
			receiver = new CameraInfoReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("object.ipcam.client.camerainforeceiver");
			filter.addAction("back");
			filter.addAction("other");
			ContextCompat.registerReceiver(getActivity(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver from onStart and stops the connection of every listed camera,
		// chosen or not.
		getActivity().unregisterReceiver(receiver);
		ArrayList<CameraParamsBean> arrayList = SystemValue.arrayList;
		for (int i = 0; i < arrayList.size(); i++) {
			CameraParamsBean camera = arrayList.get(i);
			NativeCaller.StopPPPP(camera.getDid());
		}
		super.onDestroy();
	}

	class CameraInfoReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// "other" asks for the current status of every camera to be rebroadcast.
			if ("other".equals(action)) {
				smlvAdapter.sendCameraStatus();
			} else {
				// 65535 is the default when camera_option is absent, and such broadcasts are
				// ignored. Option 69 carries a JSON array of cameras in the "json" extra. Option 2
				// goes through httpAddOrEditCamera as an edit and every other option as an add.
				int option = intent.getIntExtra("camera_option", 65535);
				String oldCameraId = intent.getStringExtra("camera_old_id");
				String name = intent.getStringExtra("camera_name");
				String cameraId = intent.getStringExtra("cameraid");
				String user = intent.getStringExtra("camera_user");
				String pwd = intent.getStringExtra("camera_pwd");
				boolean isshare = intent.getBooleanExtra("isshare", false);
				if (option == 65535) {
					return;
				}
				if (option == 69) {
					try {
						JSONArray jsonArray = new JSONArray(intent.getStringExtra("json"));
						httpAddCamera(jsonArray);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					httpAddOrEditCamera(option != 2, oldCameraId, name, cameraId, user, pwd, isshare);
				}
			}
		}
	}

	public void httpAddCamera(final JSONArray jsonArray) {
		// Each camera gets a random motioinCameraId and isShare false before the array is posted.
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				jsonArray.getJSONObject(i).put("motioinCameraId", UUID.randomUUID());
				jsonArray.getJSONObject(i).put("isShare", false);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		StringEntity entity = null;
		try {
			entity = new StringEntity(jsonArray.toString(), "UTF-8");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}

		String url = HTTPConstant.USER_HOST + "api/MotioinCamera";
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = (String) msg.obj;
				if (TextUtils.isEmpty(result)) {
					ToastUtil.showShort(getActivity(), getActivity().getResources().getString(R.string.network_exception));
					dismissDialog();
					return;
				}
				Gson gson1 = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
				ResultData data = gson1.fromJson(result, ResultData.class);
				// Here ok must equal "true" exactly, unlike the delete handler, which trims and
				// ignores case.
				if ("true".equals(data.getOk())) {
					try {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							String name = object.getString("name");
							String user = object.getString("user");
							String pwd = object.getString("pwd");
							String uid = object.getString("uid");
							// Each camera's connection is started and then saved. Every
							// addCamera2db call reloads the lists and runs the connection loop
							// again.
							NativeCaller.StartPPPP(uid, user, pwd);
							addCamera2db(name, uid, user, pwd);
						}
						ToastUtil.showShort(getActivity(), R.string.http_add_ok);
						smlvAdapter.notifyDataSetChanged();
					} catch (Exception e) {

					}
				} else {
					ToastUtil.showShort(getActivity(), getString(R.string.http_oper_failure) + data.getMsg());
				}
			}
		};
		HttpTask task = new HttpTask(new HttpParameter(handler, url, jsonArray.toString(), 0, 3));
		task.execute();
	}

	/**
	 * isAdd is false only for option 2 from CameraInfoReceiver, which takes the edit path and
	 * keeps strOldDID as the previous did.
	 */
	public void httpAddOrEditCamera(final Boolean isAdd, final String strOldDID, final String name, final String did, final String user, final String pwd, final Boolean isShare) {
		JSONArray array = new JSONArray();
		JSONObject object = new JSONObject();
		try {
			// Posted as a one-element array with blank userId, mac, domainName and localIp and
			// port "7".
			object = object.put("motioinCameraId", UUID.randomUUID());
			object.put("uid", did);
			object.put("userId", "");
			object.put("mac", "");
			object.put("name", name);
			object.put("domainName", "");
			object.put("port", "7");
			object.put("localIp", "");
			object.put("user", user);
			object.put("pwd", pwd);
			object.put("isShare", isShare);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		array.put(object);
		String url = HTTPConstant.USER_HOST + "api/MotioinCamera";
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = (String) msg.obj;
				if (TextUtils.isEmpty(result)) {
					ToastUtil.showShort(getActivity(), getActivity().getResources().getString(R.string.network_exception));
					dismissDialog();
					return;
				}
				Gson gson1 = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
				ResultData data = gson1.fromJson(result, ResultData.class);
				if ("true".equals(data.getOk())) {
					if (isAdd) {
						NativeCaller.StartPPPP(did, user, pwd);
						addCamera2db(name, did, user, pwd);
						ToastUtil.showShort(getActivity(), R.string.http_add_ok);
					} else {
						// Edit path: saves under the old did, requests parameters, then stops and
						// restarts the connection with the new credentials.
						UpdataCamera2db(strOldDID, name, did, user, pwd);
						NativeCaller.PPPPGetSystemParams(did, 4);
						NativeCaller.StopPPPP(did);
						NativeCaller.StartPPPP(did, user, pwd);
						ToastUtil.showShort(getActivity(), R.string.http_update_ok);
					}
					smlvAdapter.notifyDataSetChanged();
					// Setting the adapter again makes the ListView rebuild every row.
					smlv_monitor.setAdapter(smlvAdapter);
				} else {
					// isAdded guards getString, which throws when the fragment is detached.
					if (isAdded()) {
						ToastUtil.showShort(getActivity(), getString(R.string.http_oper_failure) + data.getMsg());
					}
				}
			}
		};
		HttpTask task = new HttpTask(new HttpParameter(handler, url, array.toString(), 0, 3));
		task.execute();
	}

	/**
	 * Rows take camera state from SystemValue.arrayList and DB flags (chosen, alarm, default) from
	 * relateCameras at the same position.
	 */
	private class CameraListAdapter extends BaseAdapter {
		CameraDataBaseHelper helper;

		public CameraListAdapter() {
			helper = CameraDataBaseHelper.getInstance(getActivity());
		}

		@Override
		public int getCount() {
			// The row count follows the shared list, so relateCameras must hold at least as many
			// entries.
			return SystemValue.arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getActivity().getLayoutInflater().inflate(R.layout.camera_list_item2, null);
				holder.imgSnapShot = (ImageView) convertView.findViewById(R.id.imgSnapshot);
				holder.devName = (TextView) convertView.findViewById(R.id.cameraDevName);
				holder.devID = (TextView) convertView.findViewById(R.id.cameraDevID);
				holder.devStatus = (TextView) convertView.findViewById(R.id.textPPPPStatus);
				holder.imgBtnSetting = (ImageView) convertView.findViewById(R.id.imgBtnPPPPSetting);
				holder.img_alarm = (ImageView) convertView.findViewById(R.id.img_monitor_alarm);
				holder.cb_choose = (CheckBox) convertView.findViewById(R.id.cb_cameralist_choose);
				holder.img_default = (ImageView) convertView.findViewById(R.id.img_cameralist_default);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (adapterFlag) {
				holder.img_alarm.setVisibility(View.GONE);
				holder.imgBtnSetting.setVisibility(View.VISIBLE);
			} else {
				holder.img_alarm.setVisibility(View.VISIBLE);
				holder.imgBtnSetting.setVisibility(View.GONE);
			}

			final CameraParamsBean bean = SystemValue.arrayList.get(position);
			final RelateCamera relateCamera = relateCameras.get(position);
			// The default camera is queried from the database for every row that is drawn.
			RelateCamera defaultCamera = RelateCameraDbUtil.queryDefaultCamera(SmartHomeApplication.remoteAccount);
			if (defaultCamera != null) {
				if (defaultCamera.getDid().equals(relateCamera.getDid())) {
					holder.img_default.setVisibility(View.VISIBLE);
				} else {
					holder.img_default.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.img_default.setVisibility(View.INVISIBLE);
			}
			holder.img_alarm.setImageResource(relateCamera.getIsAlarm() == 1 ? R.drawable.toggle_on : R.drawable.toggle_off);
			holder.img_alarm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The toggle needs a chosen camera, status 2, and an alarm entry for its did;
					// when several entries match, the last one in alermBeans is used.
					int choosed = relateCameras.get(position).getIsChoosed();
					if (choosed == 0) {
						ToastUtil.showShort(getActivity(), getString(R.string.please_select_the_camera));
						return;
					}
					int status = bean.getStatus();
					if (status != 2) {
						ToastUtil.showLong(getActivity(), R.string.main_setting_prompt);
						return;
					}
					AlermBean alermBean = null;
					for (AlermBean bean : alermBeans) {
						if (bean.getDid().equals(relateCameras.get(position).getDid())) {
							alermBean = bean;
						}
					}
					if (alermBean == null) {
						ToastUtil.showLong(getActivity(), getString(R.string.loading_camera_please_try_again_later));
						return;
					}
					ShowLoading(getString(R.string.being_set));
					// The new value is the opposite of the stored alarm flag. The stored flag
					// changes only in callBackSetSystemParamsResult, when the camera answers.
					int motion_armed = relateCamera.getIsAlarm() == 1 ? 0 : 1;
					alermBean.setMotion_armed(motion_armed);
					NativeCaller.PPPPAlarmSetting(relateCamera.getDid(), alermBean.getMotion_armed(), alermBean.getMotion_sensitivity(), alermBean.getInput_armed(), alermBean.getIoin_level(), alermBean.getIolinkage(), alermBean.getIoout_level(), alermBean.getAlermpresetsit(), alermBean.getMail(), alermBean.getSnapshot(), alermBean.getRecord(), alermBean.getUpload_interval(), alermBean.getSchedule_enable(), -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
				}
			});

			// Clicks, not checked-change events, are handled, so setting the state while binding
			// writes nothing to the database.
			holder.cb_choose.setChecked(relateCamera.getIsChoosed() == 1 ? true : false);
			final CheckBox cb = holder.cb_choose;
			holder.cb_choose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (cb.isChecked()) {
						RelateCameraDbUtil.saveChoosed(relateCamera.getDid(), SmartHomeApplication.remoteAccount, 1);
						startPPPPcameraBydid(relateCamera);
					} else {
						RelateCameraDbUtil.saveChoosed(relateCamera.getDid(), SmartHomeApplication.remoteAccount, 0);
						stopPPPPcameraBydid(relateCamera);
						// i-- after remove re-checks the shifted element, so every entry for this
						// did is removed, placeholders included.
						for (int i = 0; i < alermBeans.size(); i++) {
							if (relateCamera.getDid().equals(alermBeans.get(i).getDid())) {
								alermBeans.remove(i);
								i--;
							}
						}
					}
				}
			});
			holder.imgBtnSetting.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showSettingDialog(position);
				}
			});
			holder.devName.setText(bean.getName());
			holder.devID.setText(bean.getDid());
			// The snapshot file is read each time the row is bound; without one, the monitor
			// drawable is shown.
			Bitmap bm = getFirstPic(bean.getDid());
			if (bm != null) {
				holder.imgSnapShot.setImageBitmap(bm);
			} else {
				holder.imgSnapShot.setImageDrawable(null);
				holder.imgSnapShot.setBackgroundResource(R.drawable.monitor);
			}
			int status = bean.getStatus();
			int statusInt = 0;
			// Every status is grey except online (2), which is blue; -1 and unlisted values show
			// as unknown.
			holder.devStatus.setTextColor(getResources().getColor(R.color.grey_blue_300));
			switch (status) {
			case 0:
				statusInt = R.string.pppp_status_connecting;
				break;
			case 1:
				statusInt = R.string.pppp_status_initialing;
				break;
			case 2:
				statusInt = R.string.pppp_status_online;
				holder.devStatus.setTextColor(getResources().getColor(com.alrevo.common.R.color.blue));
				break;
			case 3:
				statusInt = R.string.pppp_status_connect_failed;
				break;
			case 4:
				statusInt = R.string.pppp_status_disconnect;
				break;
			case 5:
				statusInt = R.string.pppp_status_invalid_id;
				break;
			case 6:
				statusInt = R.string.device_not_on_line;
				break;
			case 7:
				statusInt = R.string.pppp_status_connect_timeout;
				break;
			case 8:
				statusInt = R.string.pppp_status_connect_log_errer;
				break;
			default:
				statusInt = R.string.pppp_status_unknown;
			}
			holder.devStatus.setText(statusInt);
			return convertView;
		}

		/**
		 * Shows settingNames in a ListView inside a dialog. The clicked index selects one action:
		 * 0 default, 1 edit, 2 password, 3 wifi, 4 SD card, 5 alarm, 6 delete.
		 */
		protected void showSettingDialog(final int selectPosition) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog_notitle);
			ListView lv = new ListView(getActivity());
			lv.setDivider(getResources().getDrawable(R.drawable.line_grey));
			lv.setDividerHeight(1);
			lv.setAdapter(new BaseAdapter() {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View view = getActivity().getLayoutInflater().inflate(R.layout.item_monitor_setting, null);
					((TextView) view.findViewById(R.id.tv_monitor_setting_name)).setText(settingNames[position]);
					return view;
				}

				@Override
				public long getItemId(int position) {
					return 0;
				}

				@Override
				public Object getItem(int position) {
					return null;
				}

				@Override
				public int getCount() {
					return settingNames.length;
				}
			});
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// selectPosition is the camera row that opened the dialog; position is the
					// clicked setting.
					RelateCamera relateCamera = relateCameras.get(selectPosition);
					CameraParamsBean bean = SystemValue.arrayList.get(selectPosition);
					Intent intent = new Intent();
					intent.putExtra("cameraid", relateCamera.getDid());
					intent.putExtra("camera_name", relateCamera.getName());
					switch (position) {
					case 0:
						// Setting the default needs the camera online. Afterwards the lists are
						// rebuilt and connections restarted so the default marker is redrawn.
						int status = bean.getStatus();
						if (status != 2) {
							ToastUtil.showLong(getActivity(), R.string.main_setting_prompt);
							settingDialog.dismiss();
							return;
						}
						RelateCameraDbUtil.setDefaultCamera(relateCamera);
						initCameraListInfoFromDB();
						new GetDataTask().execute();
						notifyDataSetChanged();
						settingDialog.dismiss();
						break;
					case 1:
						Intent intent3 = new Intent(getActivity(), AddCameraActivity.class);
						// Opens the add screen in edit mode (option 2), prefilled with the stored
						// values.
						intent3.putExtra("camera_option", 2);
						intent3.putExtra("camera_name", relateCamera.getName());
						intent3.putExtra("cameraid", relateCamera.getDid());
						intent3.putExtra("camera_user", relateCamera.getUser());
						intent3.putExtra("camera_pwd", relateCamera.getPwd());
						startActivity(intent3);
						getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
						break;
					case 2:
						int status2 = bean.getStatus();
						if (status2 != 2) {
							ToastUtil.showLong(getActivity(), R.string.main_setting_prompt);
							settingDialog.dismiss();
							return;
						}
						intent.setClass(getActivity(), SettingUserActivity.class);
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
						break;
					case 3:
						int status3 = bean.getStatus();
						if (status3 != 2) {
							ToastUtil.showLong(getActivity(), R.string.main_setting_prompt);
							settingDialog.dismiss();
							return;
						}
						intent.setClass(getActivity(), SettingWifiActivity.class);
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
						break;
					case 4:
						int status4 = bean.getStatus();
						if (status4 != 2) {
							ToastUtil.showLong(getActivity(), R.string.main_setting_prompt);
							settingDialog.dismiss();
							return;
						}
						intent.setClass(getActivity(), SettingSDCardActivity.class);
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
						break;
					case 5:
						int status5 = bean.getStatus();
						if (status5 != 2) {
							ToastUtil.showLong(getActivity(), R.string.main_setting_prompt);
							settingDialog.dismiss();
							return;
						}
						intent.setClass(getActivity(), SettingAlarmActivity.class);
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
						break;
					case 6:
						// Deletion runs only after the confirmation dialog's positive button.
						showDelSureDialog(smlvAdapter.getOnItem(selectPosition));
						break;
					default:
						break;
					}
					// Every path that does not return early closes the dialog here.
					settingDialog.dismiss();
				}
			});
			// Adds the list with 24 left and top spacing and a cancel button that closes the
			// stored settingDialog.
			builder.setView(lv, 24, 24, 0, 0).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (settingDialog != null) {
						settingDialog.dismiss();
					}
				}
			});
			settingDialog = builder.create();
			settingDialog.show();
		}

		private Bitmap getFirstPic(String did) {
			String filepath = null;
			// Looks up the stored path by the upper-cased did and decodes that file; returns null
			// when no row exists.
			Cursor cursor = helper.queryFirstpic(did.toUpperCase());
			if (cursor.getCount() > 0) {
				cursor.moveToNext();
				filepath = cursor.getString(cursor.getColumnIndex("filepath"));
			}
			if (cursor != null) {
				cursor.close();
			}
			if (filepath != null) {
				return BitmapFactory.decodeFile(filepath);
			} else {
				return null;
			}

		}

		/**
		 * Locks the adapter, as the Update methods do, while reading the shared list.
		 */
		public CameraParamsBean getOnItem(int position) {
			synchronized (this) {
				if (position > SystemValue.arrayList.size()) {
					return null;
				}
				return SystemValue.arrayList.get(position);
			}
		}

		public boolean UpdateCameraImage(String did, Bitmap bmp) {
			synchronized (this) {
				int count = SystemValue.arrayList.size();
				for (int i = 0; i < count; i++) {
					CameraParamsBean bean = SystemValue.arrayList.get(i);
					if (bean.getDid().equals(did)) {
						bean.setBmp(bmp);
						saveBmpToSDcard(did, bmp);
						return true;
					}
				}
				return false;
			}
		}

		private void saveBmpToSDcard(String did, Bitmap bmp) {
			// Snapshots go to ipcamera/picid/<did>.jpg on external storage at JPEG quality 80,
			// overwriting the earlier file for that did.
			File file = new File(Environment.getExternalStorageDirectory(), "ipcamera/picid");
			if (!file.exists()) {
				file.mkdirs();
			}

			try {
				File out = new File(file, did + ".jpg");

				FileOutputStream outputStream = new FileOutputStream(out);
				if (bmp.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)) {
					outputStream.flush();
					Cursor cursor = helper.queryFirstpic(did);
					// The path is recorded only when no row exists yet. Later snapshots reuse the
					// same file name, so the stored path keeps pointing at the newest image.
					if (cursor.getCount() <= 0) {
						Log.d("tag", "还没有图片，则保存");
						String Path = out.getAbsolutePath();
						helper.addFirstpic(did, Path);
					}

					outputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Only the first bean with the did is updated. Authority is true exactly when both the
		 * reported user and password equal the stored ones.
		 */
		public void upadeUserAuthority(String did, String user, String pwd) {
			for (CameraParamsBean bean : SystemValue.arrayList) {
				if (bean.getDid().equals(did)) {
					String username = bean.getUser();
					String password = bean.getPwd();
					if (user.equals(username) && pwd.equals(password)) {
						bean.setAuthority(true);
					} else {
						bean.setAuthority(false);
					}
					break;
				}
			}
		}

		/**
		 * Returns true only for a changed status of a listed camera. For example, 0 then 2 returns
		 * true, and a second 2 returns false.
		 */
		public boolean UpdataCameraStatus(String did, int status) {
			synchronized (this) {
				int count = SystemValue.arrayList.size();
				for (int i = 0; i < count; i++) {
					CameraParamsBean bean = SystemValue.arrayList.get(i);
					if (did.equals(bean.getDid())) {
						int oldStatus = bean.getStatus();
						if (oldStatus == status) {
							return false;
						}
						bean.setStatus(status);
						return true;
					}
				}
				return false;
			}
		}

		public boolean UpdataCameraType(String did, int type) {
			synchronized (this) {
				for (CameraParamsBean bean : SystemValue.arrayList) {
					if (bean.getDid().equals(did)) {
						int camerType = bean.getMode();
						if (camerType == type) {
							return false;
						}
						bean.setMode(type);
						return true;
					}
				}
				return false;
			}
		}

		/**
		 * Sends one "camera_status_change" intent per listed camera, carrying its current status.
		 */
		public void sendCameraStatus() {
			String did;
			int status;
			int count = SystemValue.arrayList.size();
			for (int i = 0; i < count; i++) {
				CameraParamsBean bean = SystemValue.arrayList.get(i);
				status = bean.getStatus();
				did = bean.getDid();
				Intent intent = new Intent("camera_status_change");
				intent.putExtra("cameraid", did);
				intent.putExtra("pppp_status", status);
				getActivity().sendBroadcast(intent);
			}
		}

		public final class ViewHolder {
			public Button leftBtn;
			public TextView devType;
			public TextView devName;
			public TextView devID;
			public TextView devStatus;
			public ImageView imgSnapShot, imgBtnSetting, img_alarm, img_default;
			public CheckBox cb_choose;

		}
	}

	/**
	 * Restarts one camera's connection off the UI thread, stopping first as StartCameraPPPP does.
	 */
	private void startPPPPcameraBydid(final RelateCamera camera) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				NativeCaller.StopPPPP(camera.getDid());
				NativeCaller.StartPPPP(camera.getDid(), camera.getUser(), camera.getPwd());
			}
		}).start();
	}

	private void stopPPPPcameraBydid(final RelateCamera camera) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				NativeCaller.StopPPPP(camera.getDid());
			}
		}).start();
	}

	@Override
	public void callBackSetSystemParamsResult(String did, int paramType, final int result) {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (result == 0) {
					ToastUtil.showShort(getActivity(), getString(R.string.mobile_detection_alarm_settings_failed));
				}
				for (int i = 0; i < relateCameras.size(); i++) {
					if (relateCameras.get(i).getDid().equals(did)) {
						int flag = relateCameras.get(i).getIsAlarm();
						if (flag == 0) {
							ToastUtil.showShort(getActivity(), getString(R.string.mobile_detection_alarm_is_turned_on));
						} else {
							ToastUtil.showShort(getActivity(), getString(R.string.mobile_detection_alarm_is_turned_off));
						}
						RelateCameraDbUtil.saveAlarm(did, SmartHomeApplication.remoteAccount, result == 0 ? flag : flag == 0 ? 1 : 0);
						relateCameras.get(i).setIsAlarm(result == 0 ? flag : flag == 0 ? 1 : 0);
					}
				}
				smlvAdapter.notifyDataSetChanged();
				dismissDialog();
			}
		});
	}
}
