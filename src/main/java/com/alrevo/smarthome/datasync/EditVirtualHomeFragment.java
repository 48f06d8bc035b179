/*
 * Lets the user pick which gateways, cameras, air guards, air cleaners and local smart-home data
 * belong to a virtual home group, then uploads that choice. Each start loads the local device and
 * database lists at once and waits for three completions: the gateway reply, the camera reply and
 * the saved-group fetch. Each of these calls httpSuccess even when it fails, and only the third
 * call builds the two-level list. The m* lists hold what can be chosen, and the mCloud* lists hold
 * the current selection; clicks toggle entries between them, and checkboxes are drawn from
 * membership. Saving posts the selection and, when IR components exist, an IR device list. The
 * page closes only when the group reply has error 0 and the IR upload has replied or was not
 * needed.
 */
package com.alrevo.smarthome.datasync;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.aircleaner.dbbean.AirCleanerDB;
import com.alrevo.smarthome.db.AreaDevRelationInfo;
import com.alrevo.smarthome.db.AreaInfo;
import com.alrevo.smarthome.db.EquipInfo;
import com.alrevo.smarthome.db.SceneDevRelationInfo;
import com.alrevo.smarthome.db.SceneInfo;
import com.alrevo.smarthome.db.ShortcutInfo;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.AirCleanerInfoDbUtil;
import com.alrevo.smarthome.dbUtil.AreaDevInfoDbUtil;
import com.alrevo.smarthome.dbUtil.AreaInfoDbUtil;
import com.alrevo.smarthome.dbUtil.EquipInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SceneDevInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SceneInfoDbUtil;
import com.alrevo.smarthome.dbUtil.ShortcutInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.alrevo.smarthome.utils.GsonUtils;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建，修改虚拟家庭fragment
 */
public class EditVirtualHomeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Host activity captured in initUI; the HTTP handlers use it for toasts, and a successful save
	 * finishes it.
	 */
	private Activity mActivity;
	private View root_view;
	/**
	 * Group being edited, read from the "groupId" argument on each start; an empty or absent value
	 * means a new group.
	 */
	private String groupId;
	/**
	 * True when groupId is empty; getVHData then skips the server fetch and leaves the selection
	 * lists as they are.
	 */
	private boolean isCreate;
	private SmartHomeDAO dao;
	//加载列表前需要完成的请求数
	private final int HTTP_MAX_COUNT = 3;
	/**
	 * Counts finished loads; initData resets it so that each start builds the list once, when the
	 * count reaches exactly HTTP_MAX_COUNT.
	 */
	private int successCount = 0;
	/**
	 * Set when the IR upload replies, or by getIrInfo when there is nothing to send; httpHandler
	 * acts only once this and allInfoUpload are both true.
	 */
	private boolean ircUpload =false;
	/**
	 * Set when the group data upload (msg.what 0) replies.
	 */
	private boolean allInfoUpload =false;
	/**
	 * One adapter per device row, created in initListView over the m* lists and attached to the
	 * nested ListViews by VHAdapter.
	 */
	private VHContentAdapter gwAdapter;
	private VHContentAdapter cmAdapter;
	private VHContentAdapter airGuardAdapter;
	private VHContentAdapter airCleanerAdapter;
	private VHContentAdapter otherAdapter;
	/**
	 * Row positions in VHAdapter and type codes for VHContentAdapter; VHAdapter switches on its
	 * row position with these same values, so both uses must stay in step.
	 */
	private final int GW_TYPE = 0;
	private final int CM_TYPE = 1;
	private final int AIRGUARD_TYPE = 2;
	private final int AIRCLEANER_TYPE = 3;
	private final int OTHER_TYPE = 4;

	/**
	 * Item positions inside the OTHER_TYPE row.
	 */
	private final int COMPONENT = 0;
	private final int AREA = 1;
	private final int SCENE = 2;
	
	/**
	 * Available choices: rows from the local database and lists from the server.
	 */
	private ArrayList<CloudAsyncContent> mGateways = new ArrayList<CloudAsyncContent>();
	private ArrayList<CloudAsyncContent> mCameras  = new ArrayList<CloudAsyncContent>();
	private ArrayList<CloudAsyncContent> mAirguards = new ArrayList<CloudAsyncContent>();
	private ArrayList<CloudAsyncContent> mAirCleaners = new ArrayList<CloudAsyncContent>();
	private List<SmartComponentInfo> mComponents = new ArrayList<SmartComponentInfo>();
	private List<AreaInfo> mAreaCategories = new ArrayList<AreaInfo>();
	private List<AreaDevRelationInfo> mAreaDevInfos = new ArrayList<AreaDevRelationInfo>();
	private List<ShortcutInfo> mAreaShortCuts = new ArrayList<ShortcutInfo>();
	private List<SceneInfo> mSceneModels = new ArrayList<SceneInfo>();;
	private List<SceneDevRelationInfo> mSceneDevInfos = new ArrayList<SceneDevRelationInfo>();;
	private List<ShortcutInfo> mSceneShortCuts = new ArrayList<ShortcutInfo>();;
	
	/**
	 * Current selection, filled from the saved group by getVHData and toggled by clicks; save()
	 * sends these. contains and remove compare items with CloudAsyncContent.equals.
	 */
	private ArrayList<CloudAsyncContent> mCloudGateways = new ArrayList<CloudAsyncContent>();
	private ArrayList<CloudAsyncContent> mCloudCameras  = new ArrayList<CloudAsyncContent>();
	private ArrayList<CloudAsyncContent> mCloudAirguards = new ArrayList<CloudAsyncContent>();
	private ArrayList<CloudAsyncContent> mCloudAirCleaners = new ArrayList<CloudAsyncContent>();
	private List<SmartComponentInfo> mCloudComponents = new ArrayList<SmartComponentInfo>();
	private List<AreaInfo> mCloudAreaCategories = new ArrayList<AreaInfo>();
	private List<AreaDevRelationInfo> mCloudAreaDevInfos = new ArrayList<AreaDevRelationInfo>();
	private List<ShortcutInfo> mCloudAreaShortCuts = new ArrayList<ShortcutInfo>();
	private List<SceneInfo> mCloudSceneModels = new ArrayList<SceneInfo>();;
	private List<SceneDevRelationInfo> mCloudSceneDevInfos = new ArrayList<SceneDevRelationInfo>();;
	private List<ShortcutInfo> mCloudSceneShortCuts = new ArrayList<ShortcutInfo>();;
	
	private ListView lv_editVH;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initUI looks up views inside root_view, so inflation must come first.
		root_view = inflater.inflate(R.layout.fragment_edit_virtual_home, container, false);
		initUI();
		return root_view;
	}

	@Override
	public void onStart() {
		// Data reloads on every start, so returning to this page rebuilds the available lists and
		// reruns all requests.
		initData();
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void initUI(){
		// Reuses the title bar: its icon is hidden and its text slot becomes the save button; both
		// title clicks go to onClick.
		mActivity = getActivity();
		findView(R.id.img_title_function, root_view).setVisibility(View.GONE);
		((TextView)findView(R.id.title_name, root_view)).setText(getString(R.string.edit_virtual_home_devices));
		TextView tv_save = (TextView)findView(R.id.title_function, root_view);
		tv_save.setVisibility(View.VISIBLE);
		tv_save.setText(getString(R.string.save));
		tv_save.setOnClickListener(this);
		ImageView iv_titleBack = (ImageView)findView(R.id.title_back, root_view);
		iv_titleBack.setOnClickListener(this);
		lv_editVH = (ListView)findView(R.id.lv_editVH, root_view);
	}
	
	private void initData(){
		// The loading dialog stays up until httpSuccess sees the third completion.
		ShowLoading(getString(R.string.being_loaded));
		//每次重新加载时重置计数和本地列表
		successCount = 0;
		// Only the lists filled by appending are cleared here; the camera handler clears mCameras
		// itself, and the database lists are replaced by assignment.
		mAirguards.clear();
		mGateways.clear();
		mAirCleaners.clear();
		dao = new SmartHomeDAO(getActivity());
		// getArguments() must be non-null here.
		groupId = getArguments().getString("groupId");
		isCreate = StringUtils.isEmpty(groupId);
		//数据库中已存在的airguard
		getAirGuard();
		//获取保存的网关信息并且转换
		getGwList();
		//获取保存的摄像机信息并且转换
		getCameraList();
		//数据库中已存在的aircleaner
		getAirCleaner();
		//所有组件
		getComponents();
		//所有area
		getAreaList();
		//所有场景
		getSceneList();
		//所有area关系表
		getAreaDevInfos();
		//所有场景关系表
		getSceneDevInfos();
		//所有area属性
		getAreaShortCuts();
		//所有场景属性
		getSceneShortCuts();
		// In create mode this counts as a finished load at once, so only the gateway and camera
		// replies remain.
		getVHData();
	}
	
	/**
	 * 获取数据库中已存在的AirGuard()
	 */
	private void getAirGuard(){
		// Keyed by the remote account; a null result leaves mAirguards empty.
		List<EquipInfo> equipInfoList = EquipInfoDbUtil.queryByUserId(SmartHomeApplication.remoteAccount);
		if(equipInfoList == null){
			return;
		}
		for(EquipInfo equipInfo : equipInfoList){
			CloudAsyncContent ac = new CloudAsyncContent();
			// The equip code becomes the id shown under the name in the row.
			ac.setId(equipInfo.getEquipCode());
			ac.setName(equipInfo.getEquipName());
			ac.setIp(equipInfo.getIp());
			mAirguards.add(ac);
		}
	}
	
	/**
	 * 获取保存的网关信息，并且转换成CloudAsyncContent, 
	 * ArrayList<CloudAsyncContent> mGateways
	 */
	private void getGwList(){
		// The reply goes to getgwListHandler, which appends to mGateways and counts one
		// completion.
		String url = HTTPConstant.USER_HOST + "api/DeviceBinding";
		HttpParameter httpParameter = new HttpParameter(getgwListHandler,
				url, null, 0, 2);
		HttpTask httpTask = new HttpTask(httpParameter);
		httpTask.execute();
	}
	
	/**
	 * Handles the gateway list reply; every path reaches httpSuccess, so a failed or empty reply
	 * still lets the list appear, only without gateways.
	 */
	private Handler getgwListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			if (StringUtils.isEmpty(result)) {
				ToastUtil.showLong(getActivity(), getResourcesString(R.string.noreturn));
			} else {
				Type type = new TypeToken<List<GateWayInfo>>() {
				}.getType();
				// Only the fields of GateWayInfo marked @Expose are read from the JSON.
				Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
				List<GateWayInfo> gateWayInfos = gson.fromJson(result, type);
				// An empty array shows the "servernull" toast; an empty reply string shows
				// "noreturn" instead.
				if (gateWayInfos != null && gateWayInfos.size() > 0) {
					for (GateWayInfo info : gateWayInfos) {
						//将网关转化成CloudAsyncContent
						CloudAsyncContent gwAc = new CloudAsyncContent();
						gwAc.setId(info.getId());
						gwAc.setKey(info.getKey());
						gwAc.setName(info.getName());
						mGateways.add(gwAc);
					}
				} else {
					ToastUtil.showShort(getActivity(),R.string.servernull);
				}
			}
			httpSuccess();
		}
	};
	
	
	/**
	 * 获取保存的摄像机信息,并且转换成CloudAsyncContent,
	 * ArrayList<CloudAsyncContent> mCameras
	 */
	private void getCameraList() {
		String url = HTTPConstant.USER_HOST + "api/MotioinCamera";
		HttpParameter httpParameter = new HttpParameter(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = (String) msg.obj;
				
				// Counted as finished even on failure, so the counter can still reach three.
				if (TextUtils.isEmpty(result)) {
					ToastUtil.showShort(mActivity, mActivity.getResources()
							.getString(R.string.network_exception));
					httpSuccess();
					return;
				}
				try {
					JSONArray array;
					array = new JSONArray(result);
					int length = array.length();
					// Cleared here rather than in initData because only this reply fills the list.
					mCameras.clear();
					// A missing key throws JSONException and ends the loop; cameras already added
					// stay, and the completion is still counted below.
					for (int i = 0; i < length; i++) {
						JSONObject obj_camera = array.getJSONObject(i);
						String id = obj_camera.getString("name");
						String name = obj_camera.getString("user");
						String pwd = obj_camera.getString("pwd");
						String uid = obj_camera.getString("uid");
						CloudAsyncContent cmAc = new CloudAsyncContent();
						// JSON "uid" becomes the id and "name" the display name; "user" and "pwd"
						// are kept on the item.
						cmAc.setId(uid);
						cmAc.setName(id);
						cmAc.setPwd(pwd);
						cmAc.setUser(name);
						mCameras.add(cmAc);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				httpSuccess();
			}

		}, url, null, 0, 2);
		HttpTask httpTask = new HttpTask(httpParameter);
		httpTask.execute();
	}
	
	/**
	 * 获取数据库中已存在的AirCleaner, 并进行转换
	 * ArrayList<CloudAsyncContent> mAirCleaners
	 */
	private void getAirCleaner(){
		// Keyed by the remote account; a null result leaves mAirCleaners empty.
		List<AirCleanerDB> acList = AirCleanerInfoDbUtil.queryByUserId(SmartHomeApplication.remoteAccount);
		if(acList == null){
			return;
		}
		for(AirCleanerDB ac : acList){
			CloudAsyncContent acc = new CloudAsyncContent();
			acc.setId(ac.getAcId());
			acc.setName(ac.getAcName());
			mAirCleaners.add(acc);
		}
	}
	
	/**
	 * 获取数据库中所有Components
	 * mComponents
	 */
	private void getComponents(){
		// Visible components sort first, then by type and by name, each under the device locale.
		mComponents = SmartComponentInfoDbUtil.findAllOrder("isvisible DESC, type COLLATE LOCALIZED, name COLLATE LOCALIZED");
	}
	
	/**
	 * 获取数据库中所有Area
	 * mAreaCategories
	 */
	private void getAreaList(){
		mAreaCategories = AreaInfoDbUtil.findAll();
	}
	
	/**
	 * 获取数据库中所有AreaDevInfos
	 * mAreaDevInfos
	 */
	private void getAreaDevInfos(){
		mAreaDevInfos = AreaDevInfoDbUtil.findAll();
	}
	
	/**
	 * 获取所有area属性
	 * mAreaShortCuts
	 */
	private void getAreaShortCuts(){
		// Shortcut rows are split by the table they belong to: "area" here, "scene" in
		// getSceneShortCuts.
		mAreaShortCuts = ShortcutInfoDbUtil.findByTableName("area");
	}
	
	/**
	 * 获取数据库中所有Scene
	 * mSceneModels
	 */
	private void getSceneList(){
		mSceneModels = SceneInfoDbUtil.findAll();
	}
	
	/**
	 * 获取数据库中所有SceneDevInfos
	 * mSceneDevInfos
	 */
	private void getSceneDevInfos(){
		mSceneDevInfos = SceneDevInfoDbUtil.findAll();
	}
	
	/**
	 * 获取所有scene属性
	 * mSceneShortCuts
	 */
	private void getSceneShortCuts(){
		mSceneShortCuts = ShortcutInfoDbUtil.findByTableName("scene");
	}
	
	/**
	 * 云端获取数据, 覆盖云端选择的List
	 */
	private void getVHData() {
		// Nothing is saved yet, so this load counts as done and the selection lists stay as they
		// are.
		if(isCreate){
			httpSuccess();
			return;
		}
		String url = HTTPConstant.USER_HOST + "api/Group/GetGroupData?groupId=" + groupId;
		HttpParameter httpParameter = new HttpParameter(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = (String) msg.obj;
				
				if (TextUtils.isEmpty(result)) {
					ToastUtil.showShort(mActivity, mActivity.getResources()
							.getString(R.string.failed_to_get_virtual_home_information));
					httpSuccess();
					return;
				}
				// Parsed into the same CloudAsyncValue shape that save() sends back.
				CloudAsyncValue cloudAsyncValue = GsonUtils.parseJSON(result, CloudAsyncValue.class);
				// Every selection list is cleared before refilling, so the server copy replaces
				// earlier clicks; a null section leaves its list empty.
				mCloudAirguards.clear();
				mCloudCameras.clear();
				mCloudGateways.clear();
				mCloudAirCleaners.clear();
				mCloudComponents.clear();
				mCloudAreaCategories.clear();
				mCloudAreaShortCuts.clear();
				mCloudAreaDevInfos.clear();
				mCloudSceneModels.clear();
				mCloudSceneDevInfos.clear();
				mCloudSceneShortCuts.clear();
				if(cloudAsyncValue.getAirguard() != null){
					mCloudAirguards.addAll(cloudAsyncValue.getAirguard());
				}
				if(cloudAsyncValue.getCamera() != null){
					mCloudCameras.addAll(cloudAsyncValue.getCamera());
				}
				if(cloudAsyncValue.getGateway() != null){
					mCloudGateways.addAll(cloudAsyncValue.getGateway());
				}
				if(cloudAsyncValue.getAirCleaner() != null){
					mCloudAirCleaners.addAll(cloudAsyncValue.getAirCleaner());
				}
				if(cloudAsyncValue.getComponent() != null){
					mCloudComponents.addAll(cloudAsyncValue.getComponent());
				}
				if(cloudAsyncValue.getAreaCategories() != null){
					mCloudAreaCategories.addAll(cloudAsyncValue.getAreaCategories());
				}
				if(cloudAsyncValue.getAreaDevInfos() != null){
					mCloudAreaDevInfos.addAll(cloudAsyncValue.getAreaDevInfos());
				}
				if(cloudAsyncValue.getAreaShortCuts() != null){
					mCloudAreaShortCuts.addAll(cloudAsyncValue.getAreaShortCuts());
				}
				if(cloudAsyncValue.getSceneModels() != null) {
					mCloudSceneModels.addAll(cloudAsyncValue.getSceneModels());
				}
				if(cloudAsyncValue.getSceneDevInfos() != null){
					mCloudSceneDevInfos.addAll(cloudAsyncValue.getSceneDevInfos());
				}
				if(cloudAsyncValue.getSceneShortCuts() != null){
					mCloudSceneShortCuts.addAll(cloudAsyncValue.getSceneShortCuts());
				}
				
				httpSuccess();
			}

			
		}, url, null, 0, 2);
		HttpTask httpTask = new HttpTask(httpParameter);
		httpTask.execute();
	}
	
	@Override
	public void onClick(View v) {
		// Back uses the activity's back handling; the title text button saves.
		int i = v.getId();
		if (i == R.id.title_back) {
			getActivity().onBackPressed();
		} else if (i == R.id.title_function){
			save();
		}

	}

	/**
	 * 保存并上传至云端
	 */
	private void save() {
		// httpHandler dismisses this dialog once both uploads have replied.
		ShowLoading(getString(R.string.being_upload));
		// Only the air guard, camera, gateway, air cleaner and component selections are set on the
		// upload body.
		CloudAsyncValue cloudAsyncValue = new CloudAsyncValue();
		JSONObject obj_newVH = new JSONObject();
		cloudAsyncValue.setAirguard(mCloudAirguards);
		cloudAsyncValue.setCamera(mCloudCameras);
		cloudAsyncValue.setGateway(mCloudGateways);
		cloudAsyncValue.setAirCleaner(mCloudAirCleaners);
		cloudAsyncValue.setComponent(mCloudComponents);
		//得到所有表信息
		JsonObject obj = (JsonObject) new JsonParser().parse(GetSqlAllTable().toString());
		//取出需要同步的信息
		String gsonStr = GsonUtils.toJson(cloudAsyncValue);
		//上传ir信息
		JSONObject objIr = getIrInfo();
		if(objIr != null){
			String irUrl = HTTPConstant.USER_HOST + "api/DeviceMap";
			// Both uploads share httpHandler, which tells the IR reply apart by msg.what 1.
			HttpParameter iRParameter = new HttpParameter(httpHandler, irUrl,
					objIr.toString(), 1, 3);
			HttpTask iRHttpTask = new HttpTask(iRParameter);
			iRHttpTask.execute();
		}
		obj_newVH = GsonUtils.toJsonObject(gsonStr);
		// Posts to the group named by groupId; its reply, with msg.what 0, carries the error code
		// and message.
		String url = HTTPConstant.USER_HOST + "api/Group/PostSaveDeviceData?groupId=" + groupId;
		HttpParameter httpParameter = new HttpParameter(httpHandler, url, obj_newVH.toString(),
				0, 1);
		HttpTask httpTask = new HttpTask(httpParameter);
		httpTask.execute();
	}
	
	/**
	 * Collects the replies of both uploads. error starts at 1, so nothing counts as success until
	 * the group reply sets it.
	 */
	private Handler httpHandler = new Handler(){
		private int error = 1;
		private String info = "";
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			// An empty reply shows a toast and returns without setting either flag.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showShort(mActivity, mActivity.getResources()
						.getString(R.string.network_exception));
				return;
			}
			// what 0 is the group upload: its "error" field decides success, and its "msg" is
			// shown on failure.
			if(msg.what == 0){
				allInfoUpload = true;
				error = GsonUtils.getIntJson(result, "error");
				info = GsonUtils.getJson(result, "msg");
			}
			else if(msg.what == 1){
				ircUpload = true;
			}
			// Acts only once both flags are set; with IR components, the first reply to arrive
			// just sets its flag, and the second one shows the result.
			if(allInfoUpload && ircUpload){
				// error 0 finishes the whole activity, not just this fragment.
				if(error == 0){
					ToastUtil.showLong(getActivity(), R.string.uploadcommdataok);
					mActivity.finish();
				}
				else{
					ToastUtil.showLong(getActivity(), info);
				}
				dismissDialog();
			}
		}
	};
	
	/**
	 * Each of the three loads calls this once; replies arriving in any order move the count 1, 2,
	 * 3, and only the third builds the list and closes the dialog.
	 */
	protected void httpSuccess() {
		successCount++;
		if(successCount != HTTP_MAX_COUNT){
			return;
		}
		initListView();
		dismissDialog();
	}

	/**
	 * The adapters wrap the m* lists themselves, so changes to those lists show after
	 * notifyDataSetChanged.
	 */
	private void initListView(){
		gwAdapter = new VHContentAdapter(mGateways, GW_TYPE);
		cmAdapter = new VHContentAdapter(mCameras, CM_TYPE);
		airGuardAdapter = new VHContentAdapter(mAirguards, AIRGUARD_TYPE);
		airCleanerAdapter = new VHContentAdapter(mAirCleaners, AIRCLEANER_TYPE);
		// The other row holds a single entry, so position COMPONENT is the only one drawn or
		// clicked there.
		ArrayList<CloudAsyncContent> other = new ArrayList<CloudAsyncContent>();
		CloudAsyncContent ac = new CloudAsyncContent();
		ac.setName("智能组件");
		other.add(ac);
		otherAdapter = new VHContentAdapter(other, OTHER_TYPE);
		VHAdapter adapter = new VHAdapter();
		lv_editVH.setAdapter(adapter);
	}
	
	/**
	 * Dumps the local database as {gatewayMac: {table: [{column: value}, ...]}}, skipping
	 * sqlite_sequence, android_metadata and any table whose name contains "old".
	 */
	private JSONObject GetSqlAllTable() {
		Cursor c = dao.mDB.rawQuery(
				"select name from sqlite_master where type='table' order by name", null);
		JSONObject obj_tables = new JSONObject();
		try {
			while (c.moveToNext()) {
				String tableName = c.getString(0); // tableName
				if (!("sqlite_sequence".equals(tableName))
						&& (!tableName.equals("android_metadata"))&&(!tableName.contains("old"))) {
					// Every row is copied and each value is read as a string; an SQL NULL becomes
					// a missing key, because JSONObject.put with a null value removes the mapping.
					Cursor cursor = dao.mDB.rawQuery("select * from " + tableName, null);
					JSONArray array = new JSONArray();
					while (cursor.moveToNext()) {
						JSONObject obj = new JSONObject();
						for (int k = 0; k < cursor.getColumnCount(); k++) {
							String columnName = cursor.getColumnName(k);
							obj.put(columnName, cursor.getString(k));
						}
						array.put(obj);
					}
					obj_tables.put(tableName, array);
				}
			}
		} catch (JSONException e) {
			// A JSON error ends the scan; tables already added are kept.
			e.printStackTrace();
		}
		JSONObject obj = new JSONObject();
		try {
			// The uppercase gateway MAC is the top-level key, so gateWayMAC must be non-null here.
			obj.put(SmartHomeApplication.gateWayMAC.toUpperCase(), obj_tables);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * Builds {"idCode": mac, "source": [{idCode, code, name}, ...]} from the IR-type components,
	 * in name order.
	 */
	private JSONObject getIrInfo(){
		JSONObject result = new JSONObject();
		JSONArray irArray = new JSONArray();
		List<SmartComponentInfo> smartComponentInfos = SmartComponentInfoDbUtil
				.findByTypeOrder(getString(R.string.IRC),
						"name COLLATE LOCALIZED");
		List<ONDev> ondevs = SmartComponentInfoDbUtil
				.smarts2Ondevs(smartComponentInfos);
		// Nothing to send, so the IR upload is marked as done and save() waits only for the group
		// reply.
		if(ondevs == null || ondevs.size() == 0){
			ircUpload = true;
			return null;
		}
		for(ONDev ondev : ondevs){
			try {
				JSONObject ir = new JSONObject();
			    ir.put("idCode", SmartHomeApplication.gateWayMAC.toUpperCase());
			    ir.put("code", ondev.getMac());
			    ir.put("name", ondev.getName());
			    irArray.put(ir);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		try {
			result.put("idCode", SmartHomeApplication.gateWayMAC.toUpperCase());
			result.put("source", irArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Outer list with five fixed rows whose positions equal the *_TYPE constants; each row holds a
	 * nested ListView bound to that type's adapter.
	 */
	private class VHAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return 5;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// convertView is not reused; each call inflates a fresh row and attaches a fresh click
			// listener.
			View view = mActivity.getLayoutInflater().inflate(R.layout.item_vh, null);
			TextView tv_vh_device = (TextView)findView(R.id.tv_vh_device, view);
			ListView lv_vh_content = (ListView)findView(R.id.lv_vh_content, view);
			lv_vh_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
					// position is the outer row, and position1 is the item within that row's
					// nested list.
					switch (position) {
					case GW_TYPE:
						CloudAsyncContent gw = mGateways.get(position1);
						// A click toggles membership: an item already selected is removed,
						// otherwise it is added; the same toggle repeats for each device type.
						if(mCloudGateways.contains(gw)){
							mCloudGateways.remove(gw);
						}
						else{
							mCloudGateways.add(gw);
						}
						gwAdapter.notifyDataSetChanged();
						break;
					case CM_TYPE:
						CloudAsyncContent cm = mCameras.get(position1);
						if(mCloudCameras.contains(cm)){
							mCloudCameras.remove(cm);
						}
						else{
							mCloudCameras.add(cm);
						}
						cmAdapter.notifyDataSetChanged();
						break;
					case AIRCLEANER_TYPE:
						CloudAsyncContent ac = mAirCleaners.get(position1);
						if(mCloudAirCleaners.contains(ac)){
							mCloudAirCleaners.remove(ac);
						}
						else{
							mCloudAirCleaners.add(ac);
						}
						airCleanerAdapter.notifyDataSetChanged();
						break;
					case AIRGUARD_TYPE:
						CloudAsyncContent ag = mAirguards.get(position1);
						if(mCloudAirguards.contains(ag)){
							mCloudAirguards.remove(ag);
						}
						else{
							mCloudAirguards.add(ag);
						}
						airGuardAdapter.notifyDataSetChanged();
						break;
					case OTHER_TYPE:
						switch (position1) {
						case COMPONENT:
							// Components are all or nothing: an empty selection takes every local
							// component, and any selection is cleared.
							if(mCloudComponents.size() == 0){
								mCloudComponents.addAll(mComponents);
							}
							else{
								mCloudComponents.clear();
							}
							break;
						case AREA:
							// Areas bring their device relations and area shortcuts with them, so
							// the three lists are added or cleared together.
							if(mCloudAreaCategories.size() == 0){
								mCloudAreaCategories.addAll(mAreaCategories);
								mCloudAreaDevInfos.addAll(mAreaDevInfos);
								mCloudAreaShortCuts.addAll(mAreaShortCuts);
							}
							else{
								mCloudAreaCategories.clear();
								mCloudAreaDevInfos.clear();
								mCloudAreaShortCuts.clear();
							}
							break;
						case SCENE:
							//是否全选
							if(mCloudSceneModels.size() == 0){
								mCloudSceneModels.addAll(mSceneModels);
								mCloudSceneDevInfos.addAll(mSceneDevInfos);
								mCloudSceneShortCuts.addAll(mSceneShortCuts);
							}
							else{
								mCloudSceneModels.clear();
								mCloudSceneDevInfos.clear();
								mCloudSceneShortCuts.clear();
							}
							break;
						}
						otherAdapter.notifyDataSetChanged();
						break;
					}
					
				}
			});
			switch (position) {
			case GW_TYPE:
				tv_vh_device.setText(getString(R.string.intelligent_gateway));
				lv_vh_content.setAdapter(gwAdapter);
				break;
			case CM_TYPE:
				tv_vh_device.setText(getString(R.string.video_camera));
				lv_vh_content.setAdapter(cmAdapter);
				break;
			case AIRGUARD_TYPE:
				tv_vh_device.setText(getString(R.string.environmental_guardian));
				lv_vh_content.setAdapter(airGuardAdapter);
				break;
			case AIRCLEANER_TYPE:
				tv_vh_device.setText(getString(R.string.ac_aircleaner));
				lv_vh_content.setAdapter(airCleanerAdapter);
				break;
			case OTHER_TYPE:
				// The other row shows only with a known gateway MAC and at least one local
				// component, area or scene; otherwise its view is hidden.
				if(!StringUtils.isEmpty(SmartHomeApplication.gateWayMAC) && (mComponents.size()!=0 ||
						mAreaCategories.size()!=0 ||
						mSceneModels.size()!=0)){
					tv_vh_device.setText(getString(R.string.present_gateway)+SmartHomeApplication.gateWayMAC);
					lv_vh_content.setAdapter(otherAdapter);
				}
				else{
					view.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
			return view;
		}
		
	}
	
	/**
	 * Rows for one type; datas is the same list object the fragment keeps, and type chooses which
	 * selection list drives the checkbox.
	 */
	private class VHContentAdapter extends BaseAdapter{

		private ArrayList<CloudAsyncContent> datas;
		private int type;

		public VHContentAdapter(ArrayList<CloudAsyncContent> datas, int type) {
			this.datas = datas;
			this.type = type;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getActivity().getLayoutInflater().inflate(R.layout.item_vh_content, null);
			TextView tv_vhcontent_name = (TextView)findView(R.id.tv_vhcontent_name, view);
			TextView tv_vhcontent_id = (TextView)findView(R.id.tv_vhcontent_id, view);
			CheckBox cb_vhcontent_choose= (CheckBox)findView(R.id.cb_vhcontent_choose, view);
			CloudAsyncContent content = datas.get(position);
			// Name on top, id below.
			tv_vhcontent_name.setText(content.getName());
			tv_vhcontent_id.setText(content.getId());
			switch (type) {
			case GW_TYPE:
				// Checkbox state is recomputed from the selection on every draw, which is how a
				// click shows after notifyDataSetChanged.
				if(mCloudGateways.contains(content)){
					cb_vhcontent_choose.setChecked(true);
				}
				else{
					cb_vhcontent_choose.setChecked(false);
				}
				break;
			case CM_TYPE:
				if(mCloudCameras.contains(content)){
					cb_vhcontent_choose.setChecked(true);
				}
				else{
					cb_vhcontent_choose.setChecked(false);
				}
				break;
			case AIRGUARD_TYPE:
				if(mCloudAirguards.contains(content)){
					cb_vhcontent_choose.setChecked(true);
				}
				else{
					cb_vhcontent_choose.setChecked(false);
				}
				break;
			case AIRCLEANER_TYPE:
				if(mCloudAirCleaners.contains(content)){
					cb_vhcontent_choose.setChecked(true);
				}
				else{
					cb_vhcontent_choose.setChecked(false);
				}
				break;
			case OTHER_TYPE:
				// In the other row, drawing replaces a non-empty selection with the full local
				// list: 3 components loaded from the group and 5 local ones leave 5 selected.
				switch (position) {
				case COMPONENT:
					//是否选择
					if(mCloudComponents.size() > 0){
						mCloudComponents.clear();
						mCloudComponents.addAll(mComponents);
						cb_vhcontent_choose.setChecked(true);
					}
					else{
						cb_vhcontent_choose.setChecked(false);
					}
					break;
				case AREA:
					//是否选择
					if(mCloudAreaCategories.size() > 0){
						mCloudAreaCategories.clear();
						mCloudAreaCategories.addAll(mAreaCategories);
						cb_vhcontent_choose.setChecked(true);
					}
					else {
						cb_vhcontent_choose.setChecked(false);
					}
					break;
				case SCENE:
					//是否选择
					if(mCloudSceneModels.size() > 0){
						mCloudSceneModels.clear();
						mCloudSceneModels.addAll(mSceneModels);
						cb_vhcontent_choose.setChecked(true);
					}
					else {
						cb_vhcontent_choose.setChecked(false);
					}
					break;
				}
				break;
			}
			return view;
		}
		
	}

}
