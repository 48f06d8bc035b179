/*
 * Downloads a shared device group from the cloud: the user enters a phone number and share code,
 * the matching groups are listed, and tapping one fetches that group's data. downloadAndUpload
 * splits the payload into per-kind list fields. Gateways, air guards and cameras are posted back
 * to the cloud, while air cleaners, components, areas, scenes and shortcuts are written to the
 * local database. Each request sent raises HTTP_COUNT_MAX, and each reply handler calls
 * httpSuccess; when the success count reaches that total, a toast with the failure count is shown
 * and the activity finishes. The cloud's list of already bound gateways, loaded when the view is
 * built, lets the gateway upload skip duplicates.
 */
package com.alrevo.smarthome.datasync;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.aircleaner.dbbean.AirCleanerDB;
import com.alrevo.smarthome.db.AreaDevRelationInfo;
import com.alrevo.smarthome.db.AreaInfo;
import com.alrevo.smarthome.db.SceneDevRelationInfo;
import com.alrevo.smarthome.db.SceneInfo;
import com.alrevo.smarthome.db.ShortcutInfo;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.AirCleanerInfoDbUtil;
import com.alrevo.smarthome.dbUtil.AreaDevInfoDbUtil;
import com.alrevo.smarthome.dbUtil.AreaInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SceneDevInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SceneInfoDbUtil;
import com.alrevo.smarthome.dbUtil.ShortcutInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.GroupList;
import com.alrevo.smarthome.entity.GroupListResult;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.alrevo.smarthome.utils.ClickEffectUtil;
import com.alrevo.smarthome.utils.GsonUtils;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*********************************
 * 云端下载
 ********************************/

public class CloudDownloadFragment extends BaseFragment implements
        View.OnClickListener {
	private static final String TAG = CloudDownloadFragment.class
			.getSimpleName();
	private View root_view;
	private Activity mActivity;

	private ListView lv_download;
	private EditText edt_phone;
	private EditText edt_code;

	/**
	 * 类
	 */
	private GroupListAdapter groupListAdapter;

	/**
	 * 集合
	 */
	private ArrayList<GroupList> datas = new ArrayList<GroupList>();

	/**
	 * db holds only the raw database handle, used by sqlInsert and insert for transactions and
	 * direct SQL; dao is a second, separate SmartHomeDAO instance.
	 */
	private SQLiteDatabase db;
	private SmartHomeDAO dao;

	/**
	 * Per-kind lists filled from the downloaded payload; downloadAndUpload clears each one before
	 * refilling, so a second download never mixes with the first, and the upload and save methods
	 * read only from these lists.
	 */
	private List<CloudAsyncContent> mAirguards = new ArrayList<CloudAsyncContent>();
	private List<CloudAsyncContent> mCameras = new ArrayList<CloudAsyncContent>();
	private List<CloudAsyncContent> mGateways = new ArrayList<CloudAsyncContent>();

	private List<CloudAsyncContent> mAirCleaners = new ArrayList<CloudAsyncContent>();
	private List<SmartComponentInfo> mComponents = new ArrayList<SmartComponentInfo>();

	private List<AreaInfo> mAreaCategories = new ArrayList<AreaInfo>();
	private List<AreaDevRelationInfo> mAreaDevInfos = new ArrayList<AreaDevRelationInfo>();
	private List<ShortcutInfo> mAreaShortCuts = new ArrayList<ShortcutInfo>();
	
	private List<SceneInfo> mSceneModels = new ArrayList<SceneInfo>();
	private List<SceneDevRelationInfo> mSceneDevInfos = new ArrayList<SceneDevRelationInfo>();
	private List<ShortcutInfo> mSceneShortCuts = new ArrayList<ShortcutInfo>();

	/**
	 * HTTP_COUNT_MAX is the number of units of work expected for the current download;
	 * http_count_success counts every handled reply, failed or not, and http_count_failed counts
	 * those judged failed; httpSuccess closes the screen when success equals the max.
	 */
	private int HTTP_COUNT_MAX = 0;
	private int http_count_failed = 0;
	private int http_count_success = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root_view = inflater.inflate(R.layout.fragment_cloud_download,
				container, false);
		// initUI must run after root_view is set, because every findView call searches inside it.
		initUI();
		return root_view;
	}

	private void initUI() {
		mActivity = getActivity();
		db = new SmartHomeDAO(mActivity).mDB;
		dao = new SmartHomeDAO(mActivity);

		ImageView imgv_title_back = ((ImageView) findView(R.id.title_back,
				root_view));
		imgv_title_back.setOnClickListener(this);
		findView(R.id.img_title_function, root_view).setVisibility(View.GONE);
		TextView tv_title_name = (TextView) findView(R.id.title_name, root_view);
		tv_title_name.setText(mActivity.getResources().getString(
				R.string.download));

		edt_phone = (EditText) findView(R.id.edt_download_phone, root_view);
		edt_code = (EditText) findView(R.id.edt_download_syncCode, root_view);
		TextView tv_confirm = (TextView) findView(R.id.tv_download_confirm,
				root_view);
		ClickEffectUtil.set(tv_confirm);
		tv_confirm.setOnClickListener(this);

		lv_download = (ListView) findView(R.id.lv_download, root_view);
		lv_download
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Subtracting the header count maps the list position onto an index in
						// datas; without it, any header view would shift every tap onto the wrong
						// group.
						int pos = position
								- lv_download.getHeaderViewsCount();
						String groupId = datas.get(pos).getGroupId();
						getGroupData(groupId);
					}
				});
		groupListAdapter = new GroupListAdapter();
		lv_download.setAdapter(groupListAdapter);

		// Fetched at startup so upLoadGateway can skip gateways the cloud already has bound; the
		// reply arrives asynchronously, so a group chosen before it lands sees a null list and
		// uploads every gateway.
		String url = HTTPConstant.USER_HOST + "api/DeviceBinding";
		getGwList(2, url);
	}

	// 云端已绑定的网关
	private List<GateWayInfo> mGetGatewayList;

	/**
	 * Parses the bound-gateway JSON array into mGetGatewayList; an empty reply leaves the field
	 * unchanged, which is null until a reply has been parsed.
	 */
	private Handler getgwListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String json = (String) msg.obj;
			if (StringUtils.isEmpty(json)) {
				return;
			}
			Type type = new TypeToken<List<GateWayInfo>>() {
			}.getType();
			Gson gson = new Gson();
			mGetGatewayList = gson.fromJson(json, type);
		}
	};

	private void getGwList(int type, String url) {
		new HttpTask(new HttpParameter(getgwListHandler, url, null,
				0, type)).execute();
	}

	/**
	 * Shows a loading dialog and fetches the chosen group's data; an empty reply closes the dialog
	 * with a network error toast, and otherwise downloadAndUpload takes over closing it.
	 */
	private void getGroupData(String groupId) {
		ShowLoading(mActivity.getResources().getString(R.string.getting));
		String url = HTTPConstant.USER_HOST
				+ "api/Group/GetGroupData?groupId=" + groupId;

		new HttpTask(new HttpParameter(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = (String) msg.obj;
				if (TextUtils.isEmpty(json)) {
					// Toast
					ToastUtil.showShort(mActivity, mActivity.getResources()
							.getString(R.string.network_exception));
					dismissDialog();
					return;
				}
				downloadAndUpload(json);
			}
		}, url, null, 0, 2)).execute();
	}

	private void downloadAndUpload(String json) {
		// Reset before any upload method runs, since each of them increments it as its requests go
		// out.
		HTTP_COUNT_MAX = 0;
		try {
			CloudAsyncValue value = GsonUtils.parseJSON(json,
					CloudAsyncValue.class);
			mAirguards.clear();
			if (value.getAirguard() != null) {
				mAirguards.addAll(value.getAirguard());
			}
			mCameras.clear();
			if (value.getCamera() != null) {
				mCameras.addAll(value.getCamera());
			}
			mGateways.clear();
			if (value.getGateway() != null) {
				mGateways.addAll(value.getGateway());
			}
			mAirCleaners.clear();
			if (value.getAirCleaner() != null) {
				mAirCleaners.addAll(value.getAirCleaner());
			}
			mComponents.clear();
			if (value.getComponent() != null) {
				mComponents.addAll(value.getComponent());
			}
			mAreaCategories.clear();
			if (value.getAreaCategories() != null) {
				mAreaCategories.addAll(value.getAreaCategories());
			}
			mAreaDevInfos.clear();
			if (value.getAreaDevInfos() != null) {
				mAreaDevInfos.addAll(value.getAreaDevInfos());
			}
			mAreaShortCuts.clear();
			if (value.getAreaShortCuts() != null) {
				mAreaShortCuts.addAll(value.getAreaShortCuts());
			}
			mSceneModels.clear();
			if (value.getSceneModels() != null) {
				mSceneModels.addAll(value.getSceneModels());
			}
			mSceneDevInfos.clear();
			if (value.getSceneDevInfos() != null) {
				mSceneDevInfos.addAll(value.getSceneDevInfos());
			}
			mSceneShortCuts.clear();
			if (value.getSceneShortCuts() != null) {
				mSceneShortCuts.addAll(value.getSceneShortCuts());
			}
			// Remote uploads run first and only raise the expected count; the local saves that
			// follow run synchronously and add nothing to it.
			if (mGateways.size() != 0) {
				upLoadGateway();
			}
			if (mAirguards.size() != 0) {
				upLoadAirguard();
			}
			if (mCameras.size() != 0) {
				upLoadCamera();
			}
			if (mAirCleaners.size() != 0) {
				saveDBAirCleaner();
			}
			if (mComponents.size() != 0) {
				saveDBComponent();
			}
			if(mAreaCategories.size() != 0){
				saveAreaCategorie();
			}
			if(mAreaDevInfos.size() != 0){
				saveAreaDevInfos();
			}
			if(mAreaShortCuts.size() != 0){
				saveAreaShortCut();
			}
			if(mSceneModels.size() != 0){
				saveSceneModel();
			}
			if(mSceneDevInfos.size() != 0){
				saveSceneDevInfo();
			}
			if(mSceneShortCuts.size() != 0){
				saveSceneShortCut();
			}
			
			// Nothing was sent (for example only local data, or only gateways the cloud already
			// has), so no reply will ever reach httpSuccess; the screen is closed here with a
			// failure count of 0.
			if(HTTP_COUNT_MAX == 0){
				ToastUtil.showShort(mActivity, mActivity.getResources().getString(R.string.synchronization_of_information_failed) + 0);
				dismissDialog();
				mActivity.finish();
			}
		} catch (Exception e) {
			// Any parse or database exception lands here: the dialog closes with a network error
			// but the screen stays open, and requests already sent still report through
			// httpSuccess.
			e.printStackTrace();
			ToastUtil.showShort(mActivity, mActivity.getResources()
					.getString(R.string.network_exception));
			dismissDialog();
		}
	}

	/**
	 * Sends all air guards in a single request as a JSON array, so it adds exactly one to
	 * HTTP_COUNT_MAX whatever the list size; the reply goes to httpHandler.
	 */
	private void upLoadAirguard() {
		HTTP_COUNT_MAX++;
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < mAirguards.size(); i++) {
			CloudAsyncContent content = mAirguards.get(i);
			JSONObject object = new JSONObject();
			try {
				object.put("equipCode", content.getId());
				object.put("equipType", 3);
				object.put("equipName", content.getName());
				object.put("isShare", true);
				object.put("isPush", true);
				object.put("ip", content.getIp());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// If a put throws, the object is still appended with whatever fields were set before
			// the failure.
			jsonArray.put(object);
		}
		String url = HTTPConstant.USER_HOST + "api/Equip";
		new HttpTask(new HttpParameter(httpHandler, url, jsonArray.toString(),
				1, 3)).execute();
	}

	/**
	 * Batches all cameras into one request with its own reply handler: an empty reply counts as a
	 * failure, any non-empty reply as success, and either way httpSuccess is called exactly once.
	 */
	private void upLoadCamera() {
		HTTP_COUNT_MAX++;
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < mCameras.size(); i++) {
			CloudAsyncContent content = mCameras.get(i);
			JSONObject object = new JSONObject();
			try {
				// A fresh random id is generated for each camera on every download.
				object.put("motioinCameraId", UUID.randomUUID());
				object.put("uid", content.getId());
				object.put("userId", "");
				object.put("mac", "");
				object.put("name", content.getName());
				object.put("domainName", "");
				object.put("port", "7");
				object.put("localIp", "");
				object.put("user", content.getUser());
				object.put("pwd", content.getPwd());
				object.put("isShare", true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonArray.put(object);
		}
		String url = HTTPConstant.USER_HOST + "api/MotioinCamera";
		new HttpTask(new HttpParameter(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String str = (String) msg.obj;
				if (TextUtils.isEmpty(str)) {
					http_count_failed ++;
				}
				httpSuccess();
			}
		}, url, jsonArray.toString(), 0,
				3)).execute();
	}

	/**
	 * Unlike the other uploads, this sends one request per gateway, so HTTP_COUNT_MAX rises by the
	 * number of gateways not yet bound. For example, local G1 and G2 with a cloud list holding G2
	 * gives one request for G1 and adds 1.
	 */
	private void upLoadGateway() {
		flag: for (int i = 0; i < mGateways.size(); i++) {
			// 跳过云端已绑定的网关
			if (mGetGatewayList != null) {
				for (int in = 0; in < mGetGatewayList.size(); in++) {
					// The labeled continue moves to the next local gateway as soon as any cloud
					// entry has the same id.
					if (mGateways.get(i).getId()
							.equals(mGetGatewayList.get(in).getId()))
						continue flag;
				}
			}
			HTTP_COUNT_MAX++;
			CloudAsyncContent content = mGateways.get(i);
			JSONObject object = new JSONObject();
			try {
				object.put("id", content.getId());
				object.put("key", content.getKey());
				object.put("name", content.getName());
				object.put("description", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String url = HTTPConstant.USER_HOST + "api/DeviceBinding";
			new HttpTask(new HttpParameter(httpHandler, url, object.toString(),
					0, 3)).execute();
		}
	}

	/**
	 * Judges the gateway and air guard replies: the what 0 branch treats a false ok field as
	 * failure, the what 1 branch treats a nonzero error field as failure; both then count the
	 * reply through httpSuccess, and any other what value is ignored.
	 */
	private Handler httpHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String json = (String) msg.obj;
			switch (msg.what) {
			case 0:
				if (!GsonUtils.getBooleanJson(json, "ok")) {
					http_count_failed++;
				}
				httpSuccess();
				break;
			case 1:
				if (GsonUtils.getIntJson(json, "error") != 0) {
					http_count_failed++;
				}
				httpSuccess();
				break;
			}
		}
	};

	/**
	 * Upserts air cleaners keyed by the remote account and cleaner id: an existing row only gets
	 * its name updated, and a missing one is inserted with account, id and name.
	 */
	private void saveDBAirCleaner() {
		for (CloudAsyncContent content : mAirCleaners) {
			if (AirCleanerInfoDbUtil.queryByUserIdAcid(
					SmartHomeApplication.remoteAccount, content.getId()) != null) {
				AirCleanerInfoDbUtil.updateACNameByUserIdAndAcid(SmartHomeApplication.remoteAccount, 
						content.getId(), content.getName());
				continue;
			}
			AirCleanerDB db = new AirCleanerDB();
			db.setUserId(SmartHomeApplication.remoteAccount);
			db.setAcId(content.getId());
			db.setAcName(content.getName());
			AirCleanerInfoDbUtil.saveAirCleanerInfo(db);
		}
	}
	
	/**
	 * Keeps the first entry for each MAC, so MACs A, B, A become A, B. Each remaining component is
	 * stamped with the current gateway MAC, then saved as a new row or as a replacement for the
	 * stored row with the same MAC.
	 */
	private void saveDBComponent() {
		//去除重复的条目	
		List<SmartComponentInfo> newComponents = new ArrayList<SmartComponentInfo>();
		for (SmartComponentInfo component : mComponents) {
			boolean flag = false;
			for (SmartComponentInfo info : newComponents) {
				if (component.getMac().equals(info.getMac())) {//此数据存在
					flag = true;
					break;
				}
			}
			if (flag) {
				continue;
			}
			newComponents.add(component);
		}
		mComponents.clear();
		mComponents.addAll(newComponents);
		
		// The stored components are read once before the loop; the snapshot isn't refreshed as
		// rows are replaced, which still matches correctly because the incoming MACs are unique by
		// now.
		List<SmartComponentInfo> allByGwID = SmartComponentInfoDbUtil.findAllOrder("isvisible DESC, type COLLATE LOCALIZED, name COLLATE LOCALIZED");
		for (SmartComponentInfo componentInfo : mComponents) {
			//设置网关ID
			componentInfo.setGwId(SmartHomeApplication.gateWayMAC);
			//判断这个设备是不是已经存在了
			boolean hasExit = false;
			for (SmartComponentInfo temp : allByGwID) {
				if (temp.getMac().equals(componentInfo.getMac())) {
					hasExit = true;
					
					// A match is replaced by delete then save rather than by an update, so every
					// stored field comes from the payload.
					SmartComponentInfoDbUtil.deleteByMac(temp.getMac());
					SmartComponentInfoDbUtil.save(componentInfo);
						break;
				}
			}
			if (!hasExit) {//如果不存在就全部保存
				SmartComponentInfoDbUtil.save(componentInfo);
			}
		}
	}
	
	/**
	 * Area, area-device, scene and scene-device tables are replaced wholesale, deleting old rows
	 * before saving the payload's; each method runs only for a non-empty list, so an empty list in
	 * the payload keeps the old rows.
	 */
	private void saveAreaCategorie(){
		AreaInfoDbUtil.deleteByAll();
		for (AreaInfo categorie : mAreaCategories) {
			AreaInfoDbUtil.save(categorie);
		}
	}
	
	private void saveAreaDevInfos(){
		AreaDevInfoDbUtil.deleteByAll();
		for (AreaDevRelationInfo info : mAreaDevInfos) {
			AreaDevInfoDbUtil.save(info);
		}
	}
	
	/**
	 * Shortcuts share one table, so only rows tagged area are removed; scene shortcuts survive
	 * here, and saveSceneShortCut does the reverse.
	 */
	private void saveAreaShortCut(){
		ShortcutInfoDbUtil.deleteByTableName("area");
		for (ShortcutInfo shortCut : mAreaShortCuts) {
			ShortcutInfoDbUtil.save(shortCut);
		}
	}
	
	private void saveSceneModel(){
		SceneInfoDbUtil.deleteByAll();
		for (SceneInfo info : mSceneModels) {
			SceneInfoDbUtil.save(info);
		}
	}
	
	private void saveSceneDevInfo(){
		SceneDevInfoDbUtil.deleteByAll();
		for (SceneDevRelationInfo info : mSceneDevInfos) {
			SceneDevInfoDbUtil.save(info);
		}
	}
	
	private void saveSceneShortCut(){
		ShortcutInfoDbUtil.deleteByTableName("scene");
		for (ShortcutInfo shortCut : mSceneShortCuts) {
			ShortcutInfoDbUtil.save(shortCut);
		}
	}

	@Override
	public void onClick(View v) {
		int vID = v.getId();
		switch (vID) {
		case R.id.title_back:
			mActivity.onBackPressed();
			break;
		case R.id.tv_download_confirm:
			submit();
			break;
		}
	}

	/**
	 * Clears the previous group list first, so it stays empty even when validation fails; the
	 * trimmed phone and code are URL-encoded into the query.
	 */
	private void submit() {
		datas.clear();
		groupListAdapter.notifyDataSetChanged();

		String phone = edt_phone.getText().toString().trim();
		if (StringUtils.isEmpty(phone)) {
			edt_phone.setError(mActivity.getResources().getString(
					R.string.phone_number_can_not_be_empty));
			return;
		}
		String code = edt_code.getText().toString().trim();
		if (StringUtils.isEmpty(code)) {
			edt_code.setError(mActivity.getResources().getString(
					R.string.synchronization_code_cannot_be_empty));
			return;
		}

		ShowLoading(mActivity.getResources().getString(R.string.getting));
		String url = HTTPConstant.USER_HOST
				+ "api/Group/GetShareGroups?mobilePhone=" + Uri.encode(phone)
				+ "&shareCode=" + Uri.encode(code);
		new HttpTask(new HttpParameter(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = (String) msg.obj;
				if (TextUtils.isEmpty(json)) {
					// Toast
					dismissDialog();
					ToastUtil.showShort(mActivity,
							getResources()
									.getString(R.string.network_exception));
					return;
				}
				GroupListResult parseJSON = GsonUtils.parseJSON(json,
						GroupListResult.class);
				parseJSON.getItems();
				// Error 0 means success and the returned groups fill the list; any other code
				// shows the server's message and leaves the list empty.
				if (parseJSON.getError() == 0) {
					dismissDialog();
					datas.addAll(parseJSON.getItems());
					groupListAdapter.notifyDataSetChanged();
				} else {
					dismissDialog();
					ToastUtil.showLong(mActivity, parseJSON.getMsg());
				}
			}
		}, url, null, 0, 2)).execute();
	}

	/**
	 * ListView适配器
	 *
	 */
	private class GroupListAdapter extends BaseAdapter {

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

		/**
		 * Reuses row views through a ViewHolder stored as the view tag, inflating only when no
		 * recycled view is offered; the settings icon is hidden every time because a row shows
		 * only the group name.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mActivity.getLayoutInflater().inflate(
						R.layout.item_vh_list, null);
				holder = new ViewHolder();
				holder.tv_name = (TextView) findView(R.id.tv_vh_name,
						convertView);
				holder.img_setting = (ImageView) findView(R.id.img_vh_setting,
						convertView);

				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			holder.img_setting.setVisibility(View.GONE);
			holder.tv_name.setText(datas.get(position).getGroupName()); // 组名
			return convertView;
		}
	}

	private static final class ViewHolder {
		TextView tv_name;
		ImageView img_setting;
	}

	/**
	 * Writes a gateway's tables from the JSON entry keyed by the current gateway MAC. An empty
	 * MAC, or no entry for it, still counts toward completion through httpSuccess. Otherwise a
	 * background thread runs every table insert inside one transaction and calls httpSuccess after
	 * the transaction ends, whether it committed or not.
	 */
	protected void sqlInsert(JSONObject object) throws JSONException {
		String pointKey = SmartHomeApplication.gateWayMAC;
		if (StringUtils.isEmpty(pointKey)) {
			httpSuccess();
			return;
		}
		if (object.isNull(pointKey)) {
			httpSuccess();
			return;
		}
		final JSONObject locations = object.getJSONObject(pointKey);
		new Thread(new Runnable() {

			@Override
			public void run() {
				db.beginTransaction();

				// An exception that escapes insert skips setTransactionSuccessful, so
				// endTransaction rolls back every table together; JSONExceptions are caught inside
				// insert and don't cause a rollback.
				try {
					db.execSQL("PRAGMA foreign_keys = OFF;");

					insert(locations, "navigation", new String[] { "id",
							"iconpath", "name", "name_en" });
					insert(locations,
							"key_template",
							new String[] { "id", "rc_category", "name", "icon",
									"fix", "position", "keyInfo", "name_en",
									"icon_en" });
					insert(locations, "rc_area_relation", new String[] { "id",
							"rcid", "areaid" });
					insert(locations, "smh_group", new String[] { "id", "name",
							"keyId", "keyPort", "keyAmount" });
					insert(locations, "scenemodel_execute", new String[] { "id",
							"executionstep", "sdrid", "step", "devtype",
							"devtype_en" });
					insert(locations, "dev_group_relation", new String[] {
							"devId", "groupId", "delay" });
					insert(locations, "correlation_dev", new String[] { "id",
							"time", "lightid", "lightstate" });
					insert(locations, "infrared_control_log", new String[] {
							"id", "log" });
					insert(locations, "RemoteMonitor", new String[] { "name",
							"port" });
					insert(locations, "Monitor", new String[] { "id", "GateWay",
							"MacWiFi", "AppUpTime", "CableConnect",
							"AppVersion", "IP", "HardwareVersion", "DevName",
							"nSeq", "WebVersion", "DevId", "WiFiIPMethod",
							"P2P_TutkUID", "NetMask", "WifiConnect", "WiFiIP",
							"Port", "DNS0", "IPMethod", "MacEth0", "DNS1",
							"Version", "Ddns", "ConnetionState", "sid",
							"userName", "pwd" });
					insert(locations, "rcdev", new String[] { "id", "type",
							"name", "area", "description", "irt", "brand",
							"model" });
					insert(locations, "ir_monitor_relation", new String[] {
							"id", "irId", "monitorId" });
					insert(locations, "keys", new String[] { "id", "icon",
							"name", "position", "devId", "fix", "keyInfo",
							"keyValue", "createTime", "name_en", "icon_en" });
					insert(locations, "MachineBrand", new String[] { "ID",
							"MachineType", "Brand", "Language", "BrandNumber",
							"Pinyin", "Brand_en" });
					insert(locations, "Controller", new String[] { "ID",
							"BrandNumber", "SerialNumber", "BrandNumber_en" });
					insert(locations, "Controller", new String[] { "ID",
							"BrandNumber", "SerialNumber", "BrandNumber_en" });

					db.execSQL("PRAGMA foreign_keys = ON;");
					db.setTransactionSuccessful();
				} catch (Exception e) {
				} finally {
					db.endTransaction();
				}
				httpSuccess();
			}
		}, "updateSQLThread").start();
	}

	/**
	 * Called once per finished unit of work, from the main thread or the insert thread. Only the
	 * call that makes the success count equal HTTP_COUNT_MAX acts, posting to the UI thread for
	 * the toast, dialog and finish. For example, with a max of 3 and one empty camera reply, the
	 * third call shows the failure text followed by 1.
	 */
	protected void httpSuccess() {
		http_count_success++;
		if (http_count_success != HTTP_COUNT_MAX)
			return;
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showShort(
						mActivity,
						mActivity.getResources().getString(
								R.string.synchronization_of_information_failed)
								+ http_count_failed);
				dismissDialog();
				mActivity.finish();
			}
		});
	}

	/**
	 * Replaces one table with the rows of the JSON array stored under tabname, copying only the
	 * listed columns, each as a string.
	 */
	private void insert(JSONObject object, String tabname, String[] keys) {
		try {
			int count;
			ContentValues values = new ContentValues();
			// get throws JSONException when tabname is absent; that is caught below before the
			// DELETE runs, so a missing table keeps its old rows.
			JSONArray locations = (JSONArray) object.get(tabname);
			count = locations.length();
			int keys_length = keys.length;
			JSONObject obj;
			if (locations != null) {
				// Table names come only from the fixed calls in sqlInsert, not from the JSON.
				db.execSQL(" DELETE from " + tabname);
				for (int i = 0; i < count; i++) {
					values.clear();
					for (int j = 0; j < keys_length; j++) {
						obj = (JSONObject) locations.get(i);
						// Null or absent columns are left out of the row, except localized
						// columns, which fall back to their base column: name_en null with name
						// Lamp stores Lamp in both. If the base column is missing too, getString
						// throws and the rest of this table's rows are skipped after the DELETE.
						if (!obj.isNull(keys[j])) {
							values.put(keys[j], obj.getString(keys[j]));
						} else {
							// 英文字段为空时用对应的原字段填充
							if (keys[j].equals("name_en"))
								values.put(keys[j], obj.getString("name"));
							else if (keys[j].equals("type_en"))
								values.put(keys[j], obj.getString("type"));
							else if (keys[j].equals("icon_en"))
								values.put(keys[j], obj.getString("icon"));
							else if (keys[j].equals("devtype_en"))
								values.put(keys[j], obj.getString("devtype"));
							else if (keys[j].equals("Brand_en"))
								values.put(keys[j], obj.getString("Brand"));
							else if (keys[j].equals("BrandNumber_en"))
								values.put(keys[j],
										obj.getString("BrandNumber"));
						}
					}
					// The same ContentValues is reused for every row and cleared at the start of
					// each one.
					db.insert(tabname, null, values);
				}
			}
		} catch (JSONException e) {
			Log.e("CludDownloadFragment", "tabname:" + tabname + " "
					+ e.toString());
		}
	}
}
