/*
 * Shows the cameras linked to one alarm notification and opens the recorded file of a tapped
 * camera. onCreate takes the AlarmNotifyLog from the arguments, and onCreateView shows a loading
 * dialog and requests the camera list for the gateway and the alarm's source. getCameraListHandler
 * then fills the list. A row tap requests that camera's file for this alarm, and getFileHandler
 * hands the returned URL to an external viewer. The outer cameraList is shared by the handler, the
 * adapter rows and the click listener.
 */
package com.alrevo.smarthome.irc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.entity.AlarmNotifyLog;
import com.alrevo.smarthome.entity.Camera;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragmentNotiCameraList extends BaseFragment{
	private ListView monitorLv;
	private NotifyCameraAdapter mNotifyCameraAdapter;
	/**
	 * getCameraListHandler replaces this list wholesale. getView and the click listener index into
	 * this field rather than the adapter's copy, so it must stay the same list the adapter shows.
	 */
	private List<Camera> cameraList=new ArrayList<Camera>();
	private AlarmNotifyLog alarmLog;
	private List<String> vedioUrlList=new ArrayList<String>();

	/**
	 * Receives the camera list response on the UI thread. It always dismisses the loading dialog
	 * opened in onCreateView, even when the body is empty.
	 */
	Handler getCameraListHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mContext.dismissDialog();
			
			String obj = (String) msg.obj;
			// Only fields marked @Expose are filled, so a new JSON field on Camera needs that
			// annotation to be read.
			GsonBuilder builder=new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
			Gson gson = builder.create();
			if(obj.isEmpty()){
				ToastUtil.showLong(mContext, getResourcesString(R.string.noreturn));
			}else{
				// Assigning cameraList and then passing it to refreshList keeps the field and the
				// adapter on the same list, which the click listener's positions rely on.
				cameraList=gson.fromJson(obj, new TypeToken<List<Camera>>(){}.getType());
				mNotifyCameraAdapter.refreshList(cameraList);
			}
			
		}
	};
	
	/**
	 * Receives the file lookup for a tapped camera. No loading dialog is shown for this request,
	 * so none is dismissed here.
	 */
	Handler getFileHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String obj = (String) msg.obj;
			if(obj.isEmpty()){
				ToastUtil.showShort(mContext, getResourcesString(R.string.noreturn));
			}else{
				Gson gson=new Gson();
				ResultData result=gson.fromJson(obj,ResultData.class);
				// ok must be exactly the string "true", and any other value shows no_video. When
				// ok is true but data is null, nothing happens.
				if(result.getOk().equals("true")){
					if(result.getData()!=null){
						String url=result.getData();
						try{
							MimeTypeMap mime = MimeTypeMap.getSingleton();
				            // The MIME type comes from the URL's extension: a path ending in
				            // ".mp4" gives extension "mp4" and type "video/mp4". An unknown
				            // extension yields null, and the intent then carries no type.
				            String type = mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
				            Intent intent = new Intent(Intent.ACTION_VIEW);
				            intent.setDataAndType(Uri.parse(url), type);
				            startActivity(intent);
						}catch(Exception e){
							e.printStackTrace();
							ToastUtil.showLong(mContext, getResourcesString(R.string.no_mov));
						}
					}
				}else{
					ToastUtil.showShort(mContext, getResourcesString(R.string.no_video));
				}
			}
		}
	};

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Precondition: the fragment must be created with arguments holding an AlarmNotifyLog
		// under the key "AlarmNotifyLog". Both requests read alarmLog later.
		alarmLog=(AlarmNotifyLog) FragmentNotiCameraList.this.getArguments().getSerializable("AlarmNotifyLog");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_monitor_list,null);
		// initViews must run before the request, so the adapter exists when getCameraListHandler
		// calls refreshList.
		initViews();
		mContext.showDialog(getResourcesString(R.string.loading));
		// The list is scoped by the current gateway MAC and by the alarm's alarmSource sent as
		// mapCode.
		String url=HTTPConstant.USER_HOST+"api/SubDeviceCamera"
				+"?idCode="+SmartHomeApplication.gateWayMAC+"&mapCode="+alarmLog.alarmSource;
		HttpTask gcListTask=new HttpTask(new HttpParameter(getCameraListHandler,url,null,0,2));
		gcListTask.execute();
		return view;
	}
	
	
	@Override
	public void initViews() {
		super.initViews();
		monitorLv=(ListView)view.findViewById(R.id.cameraLv);
		
		mNotifyCameraAdapter=new NotifyCameraAdapter(cameraList);
		monitorLv.setAdapter(mNotifyCameraAdapter);
		
		// Each tap starts a new request, so repeated taps send repeated requests, and each is
		// answered through getFileHandler.
		monitorLv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,int pos, long id) {
				Camera camera=cameraList.get(pos);
				// The query pairs this alarm's alamNotifyLogId with the tapped camera's mac. The
				// parameter name alamNotifyLogId is sent exactly as written.
				String url=HTTPConstant.USER_HOST+"api/AlarmCameraFile"
						+"?alamNotifyLogId="+alarmLog.alamNotifyLogId+"&cameraMac="+camera.mac;
				HttpTask getFileTask=new HttpTask(new HttpParameter(getFileHandler,url,null,0,2));
				getFileTask.execute();
				
			}
			
		});
	}
	
	/**
	 * The row count comes from the adapter's own list, while row content is read from the outer
	 * cameraList.
	 */
	class NotifyCameraAdapter extends BaseAdapter{
		List<Camera> list=new ArrayList<Camera>();

		public NotifyCameraAdapter(List<Camera> list){
			this.list=list;
		}

		public void refreshList(List<Camera> list) {
	        this.list = list;
	        this.notifyDataSetChanged();
	    }
		
		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * getItem and getItemId return fixed values. The click listener does not use them and
		 * looks up cameras by position instead.
		 */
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
			Camera camera=cameraList.get(position);
			
			// Rows are inflated once and then reused. The ViewHolder stored as the tag avoids
			// repeated findViewById lookups on recycled views.
			if(convertView==null){
				convertView=LayoutInflater.from(mContext).inflate(R.layout.monitor_list_item_view,null);
				vh=new ViewHolder();
				vh.monitorPic=(ImageView)convertView.findViewById(R.id.monitorIV);
				vh.monitorTitle=(TextView)convertView.findViewById(R.id.monitorTv);
				convertView.setTag(vh);
			}else{
				vh=(ViewHolder) convertView.getTag();
			}
			vh.monitorTitle.setText(camera.name);
			// The thumbnail path is the camera's mac under smarthome/picture/camera on external
			// storage. Without that file, the monitor drawable is shown.
			String filename = Environment.getExternalStorageDirectory().getPath() + "/smarthome/picture/camera/" +camera.mac;
			File myImg = new File(filename);
			if(myImg.exists()){
				BitmapFactory.Options opts=new BitmapFactory.Options();
				// The first decode reads only the image size, without allocating pixels, so the
				// sample size can be chosen before the real decode.
				opts.inJustDecodeBounds=true;
				BitmapFactory.decodeFile(filename,opts);
				opts.inJustDecodeBounds=false;
				// The sample size is the height divided by 200, truncated: a 1080-pixel-tall
				// picture gives 5 and decodes about 216 pixels high. Heights below 200 give 0,
				// which is then set to 10.
				int be=(int)(opts.outHeight/(float)200);
				if(be<=0){
					be=10;
				}
				opts.inSampleSize=be;
				Bitmap bitmap=BitmapFactory.decodeFile(filename, opts);
				vh.monitorPic.setImageBitmap(bitmap);
			}else{
				vh.monitorPic.setImageResource(R.drawable.monitor);
			}
			return convertView;
		}
		
	}
	
	/**
	 * Scratch holder that getView reuses for the row being bound. It is only meaningful within one
	 * getView call.
	 */
	ViewHolder vh;
	
	/**
	 * Holds the two views of one row. It is kept as the row's tag so recycled rows skip the
	 * lookups.
	 */
	class ViewHolder{
		ImageView monitorPic;
		TextView monitorTitle;
	}

	/**
	 * This and the lifecycle overrides below only delegate to BaseFragment. All loading starts
	 * from onCreateView and the handlers.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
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

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	
}
