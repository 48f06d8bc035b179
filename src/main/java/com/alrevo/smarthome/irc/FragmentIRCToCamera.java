/*
 * Shows the cameras that can be linked to one infrared controller, lets the user toggle each link,
 * and uploads cameras and links to a cloud service. onAttach opens the DAO, onCreate reads the
 * controller from the arguments, and getData builds camera rows from local relation records.
 * onCreateView either shows those rows or, when there are none, sends a GET whose reply
 * getRelationHandler appends to allList. Row clicks go to IsClick, which writes or deletes the
 * link in the database at once. The upload button sends a PUT of all listed cameras, and only when
 * uploadMonitorHandler sees "true" does a second PUT of the links follow, handled by
 * uploadRelationHandler.
 */
package com.alrevo.smarthome.irc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.Camera;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.monitoring.MonitorInfo;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红外控制器关联摄像头界面
 */
public class FragmentIRCToCamera extends BaseFragment {

	/**
	 * The controller passed under the "irc" argument; its mac is the mapCode in every relation
	 * request and DAO link call, so it must be set in onCreate before any of these run.
	 */
	private ONDev irc;
	private ListView cameraLv;
	private Button uploadBtn;
	CameraAdapter cameraAdpater;
	/**
	 * Rows shown by the list; the adapter holds this same list object, so IsClick positions and
	 * the camera upload in getMonitors both work on what is on screen.
	 */
	List<Camera> allList = new ArrayList<Camera>();
	
	private List<Camera> cloudList = new ArrayList<Camera>();
	private List<Camera> localList = new ArrayList<Camera>(); //本地摄像头对象数据集合
	
	/**
	 * Raw DAO records that getData copies into Camera objects in localList.
	 */
	private List<MonitorInfo> cameraList = new ArrayList<MonitorInfo>();
	
	/**
	 * Cameras parsed from the cloud reply; getRelationHandler appends them to allList.
	 */
	List<Camera> cloudCameraList = new ArrayList<Camera>();
	
	private Set<Camera> cameraSet = new HashSet<Camera>();
	
	private SmartHomeDAO dao;
	
	ToggleButton mtb;
	/**
	 * Handles the cloud camera query that onCreateView sends when no local rows exist.
	 */
	private Handler getRelationHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj must be a String; an empty one shows a toast and closes the loading dialog.
			String strResult = (String)msg.obj;
			Gson gson = new Gson();
			if(strResult.isEmpty()){
				ToastUtil.showLongToast(mContext, "未收到返回数据");
				mContext.dismissDialog();
			}else {
				// Gson turns the reply into a Camera list, which is added to allList rather than
				// replacing it, and the adapter is pointed at allList again.
				cloudCameraList = gson.fromJson(strResult,new TypeToken<List<Camera>>(){}.getType());
				
				if(cloudCameraList!=null){
					allList.addAll(cloudCameraList);
				}
				cameraAdpater.refreshAdapter(allList);
				
				mContext.dismissDialog();
			}
		};
	};
	private Handler uploadMonitorHandler = new Handler(){
		public void handleMessage(Message msg) {
			// The dialog is dismissed first so that it closes on every reply, including failures.
			mContext.dismissDialog();
			
				String strResult = (String)msg.obj;

				if(!StringUtils.isEmpty(strResult)){
					Gson gson = new Gson();
					ResultData res = gson.fromJson(strResult, ResultData.class);
					if("true".equals(res.getOk())){
						ToastUtil.showLongToast(getActivity(), "摄像头信息上传成功");
						
						// The dialog opened here stays until uploadRelationHandler dismisses it
						// after the delayed relation upload answers.
						mContext.showDialog("上传关联信息");
						
						// Relations are uploaded only after the camera upload reports success, and
						// the request is sent 3 seconds later, without blocking the main thread.
						postDelayed(new Runnable() {
							public void run() {
								HttpTask uploadRelationTask=new HttpTask();
								TaskParameter para=new TaskParameter(uploadRelationHandler, "https://cloud.example:11000/api/SubDeviceCamera", getRelation(),null, null, TaskParameter.TYPE_PUT);
								uploadRelationTask.execute(para);
							}
						}, 3000);
						
					}else if(res != null){
						ToastUtil.showLongToast(getActivity(), "摄像头信息上传失败"+res.getMsg());
						
					}
				
			}
		}
	};
	
	/**
	 * Handles the reply of the relation upload, the last step of the upload chain; it only closes
	 * the dialog and reports the outcome.
	 */
	Handler uploadRelationHandler =  new Handler(){
		public void handleMessage(Message msg) {
			mContext.dismissDialog();
			
				String strResult = (String)msg.obj;
				if(!StringUtils.isEmpty(strResult)){
					Gson gson = new Gson();
					ResultData res = gson.fromJson(strResult, ResultData.class);
					if("true".equals(res.getOk())){
						ToastUtil.showLongToast(getActivity(), "上传关联信息成功");
					}else if(res != null){
						ToastUtil.showLongToast(getActivity(), "上传关联信息失败"+res.getMsg());
					}
			}
		}
	};
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Created here because getData, called from onCreate, needs it, and onAttach runs before
		// onCreate.
		dao = new SmartHomeDAO(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		irc = (ONDev) getArguments().getSerializable("irc");

		// Filling localList here lets onCreateView choose between local rows and the cloud query.
		getData();
		
	}
	
	/**
	 * Each stored record becomes one Camera; every text field is trimmed, and a null field stays
	 * null instead of failing on trim.
	 */
	private void getData() {
		cameraList.clear();
		cameraList.addAll(dao.queryIRMonitorRelation(""));
		
		for(MonitorInfo info :cameraList){
			Camera camera = new Camera();
			if(info.getDevId()!=null)
				camera.mac = info.getDevId().trim();
			else
				camera.mac = info.getDevId();
			if(info.getDevName()!=null)
				camera.name = info.getDevName().trim();
			else
				camera.name = info.getDevName();
			if(info.getDdns()!=null)
				camera.domainName = info.getDdns().trim();
			else
				camera.domainName = info.getDdns();
			if(info.getPort()!=null)
				camera.port = info.getPort().trim();
			else
				camera.port = info.getPort();
			if(info.getP2P_TutkUID()!=null)
				camera.p2pId = info.getP2P_TutkUID().trim();
			else
				camera.p2pId = info.getP2P_TutkUID();
			if(info.getIP()!=null)
				camera.localIP = info.getIP().trim();
			else
				camera.localIP = info.getIP();
			if(info.getPwd()!=null)
				camera.pwd = info.getPwd().trim();
			else
				camera.pwd = info.getPwd();
			
			// The user name is not read from the record; every local camera gets "admin".
			camera.user = "admin";
			
			// A non-null monitor id marks the camera as already linked, so its toggle starts
			// checked.
			if(info.getMonitorId()!=null){
				camera.isChecked = true;
			}
			
			localList.add(camera);
		}
	}
	
	/**
	 * Builds the camera upload body as {"idCode": gateway mac, "source": [one object per camera]};
	 * every camera in allList is sent, whether linked or not.
	 */
	private JSONObject getMonitors(){
		JSONObject jsonHome = new JSONObject();
		JSONArray sources = new JSONArray();
		for (Camera item : allList) {
			JSONObject mobject = new JSONObject();
			try {
				
				mobject.put("idCode",SmartHomeApplication.gateWayMAC);
				mobject.put("mac",item.mac);
				mobject.put("name",item.name);
				mobject.put("domainName",item.domainName);
				mobject.put("port",item.port);
				mobject.put("p2pId",item.p2pId);
				mobject.put("localIP",item.localIP);
				mobject.put("user",item.user);
				mobject.put("pwd",item.pwd);
				
				sources.put(mobject);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		try {
			jsonHome.put("idCode", SmartHomeApplication.gateWayMAC);
			jsonHome.put("source", sources);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		return jsonHome;
	}
	
	/**
	 * Rebuilds the body from the database on each call, so toggles saved by IsClick are included:
	 * only linked cameras (a non-null monitor id, as getData marks them) are sent. mapCode is
	 * always this controller's mac.
	 */
	final JSONObject getRelation(){
		JSONObject jsonHome = new JSONObject();
		JSONArray sources = new JSONArray();
		
		List<MonitorInfo> list = new ArrayList<MonitorInfo>();
		list.addAll(dao.queryIRMonitorRelation(""));
		
		for (MonitorInfo item : list) {
			if (item.getMonitorId() == null)
				continue;
			JSONObject mobject = new JSONObject();
			try {
				
				mobject.put("idCode",SmartHomeApplication.gateWayMAC);
				// mapCode ties each link to this controller.
				mobject.put("mapCode",irc.getMac());
				mobject.put("cameraCode",item.getDevId());
				
				
				sources.put(mobject);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		try {
			jsonHome.put("idCode", SmartHomeApplication.gateWayMAC);
			jsonHome.put("mapCode",irc.getMac());
			jsonHome.put("source", sources);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		return jsonHome;
	}
	

	  /**
	   * Flips the link for the row at position: a checked toggle means the link exists, so it is
	   * deleted, otherwise it is inserted. The database is written at once, before any upload, and
	   * the Camera flag is kept in step so that redrawn rows show the same state. position indexes
	   * allList, the list the adapter shows.
	   */
	  public void IsClick(ToggleButton mtb,int position){

		    Camera camera =allList.get(position);
		    
	   if(mtb.isChecked()){
		  
		   dao.deleteIRMonitorRelation(irc.getMac(), camera.mac);
		   
		   camera.isChecked = false;
		   
		   mtb.setChecked(false);
	   }else {
		   dao.insertIRMonitorRelation(irc.getMac(), camera.mac);
		   
		   camera.isChecked = true;
		   mtb.setChecked(true);
	   }
	   
	  }

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.irc_camera_relation, null);
		
		// Local rows win; the cloud is queried only when the database had no relation records, and
		// getRelationHandler closes the loading dialog.
		if(localList.size()>0){
			allList.addAll(localList);
		}else{
			mContext.showDialog("加载中...");
			HttpTask task=new HttpTask();
			TaskParameter para=new TaskParameter(getRelationHandler, "https://cloud.example:11000/api/SubDeviceCamera"+"?idCode="+SmartHomeApplication.gateWayMAC+"&mapCode="+irc.getMac(),
					null, null, null, TaskParameter.TYPE_GET);
		 task.execute(para); 
		}
		
		initViews();
		return view;
	}
	
	@Override
	public void initViews() {
		super.initViews();
		title=(TextView)view.findViewById(R.id.header_title);
    	title.setText(irc.getName()+"关联摄像头");
    	
		uploadBtn=(Button)view.findViewById(R.id.uploadBtn);
		uploadBtn.setOnClickListener(this);
	
		cameraLv = (ListView) view.findViewById(R.id.cameraLv);
		// The adapter gets allList itself, so later additions appear after notifyDataSetChanged.
		cameraAdpater = new CameraAdapter(allList);
		cameraLv.setAdapter(cameraAdpater);
		
		cameraLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The toggle is read from the clicked row so that IsClick can both test and set
				// it.
				mtb = (ToggleButton) view.findViewById(R.id.check_tick);
				IsClick(mtb,position);
			 
			}
		});
	}
	
	
	class CameraAdapter extends BaseAdapter{
		 List<Camera> list = new ArrayList<Camera>();
		 
		 public CameraAdapter(List<Camera> list) {
			 super();
			 this.list = list;
		 } 
		
		@Override
		public int getCount() {
			return list.size();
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
			Camera camera = list.get(position);
			// A new row is inflated on each call, so every toggle starts unchecked and only linked
			// cameras are set to checked.
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.rc_camera_item, null);
			ImageView icon = (ImageView) view.findViewById(R.id.monitor_icon);
			TextView title = (TextView) view.findViewById(R.id.monitorTitle);
            
			ToggleButton isSelected =(ToggleButton )view.findViewById(R.id.check_tick);
			title.setText(camera.name);
			isSelected.setVisibility(View.VISIBLE);
			
			if(camera.isChecked){
				isSelected.setChecked(true);
			}
			
			// The camera picture is looked up by its mac under external storage; if there is no
			// file, the icon keeps its layout default.
			String pathCamera = Environment.getExternalStorageDirectory().getPath()+"/smarthome/picture/camera/"+camera.mac;
 		     File filePicCamera = new File(pathCamera);
 		     
 		     if(filePicCamera.exists()){
     	    	 BitmapFactory.Options optionsCamera=new BitmapFactory.Options();
     	    	 // The first decode reads only the image size, and the second decodes the pixels
     	    	 // scaled down.
     	    	 optionsCamera.inJustDecodeBounds=true;
     	    	 BitmapFactory.decodeFile(pathCamera, optionsCamera);
     	    	 optionsCamera.inJustDecodeBounds=false;
     	    	 // The sample size divides the height by 200: a 600-pixel picture gives 3, and any
     	    	 // picture under 200 pixels gives 0, which is replaced by 10.
     	    	 int camerascale=optionsCamera.outHeight/200;
     	    	 optionsCamera.inSampleSize=camerascale>0?camerascale:10;
     	    	 Bitmap photoCamera=BitmapFactory.decodeFile(pathCamera, optionsCamera);
     	    	 icon.setImageBitmap(photoCamera);   
     	     }
			
			return view;
		}
		
		/**
		 * Swaps the backing list and redraws; getRelationHandler passes allList, the same list the
		 * adapter already holds.
		 */
		public void refreshAdapter(List<Camera> list) {
			this.list = list;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * The upload button starts the chain: cameras first, then links after a reported success.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			case R.id.uploadBtn:
				mContext.showDialog("上传摄像头信息...");
		    	HttpTask httpTask=new HttpTask();
				TaskParameter para=new TaskParameter(uploadMonitorHandler, "https://cloud.example:11000/api/Camera", getMonitors(),null, null, TaskParameter.TYPE_PUT);
				httpTask.execute(para);
				break;
			default:
				break;
		}
	}

	/**
	 * The lifecycle overrides from here on only call the BaseFragment versions.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
