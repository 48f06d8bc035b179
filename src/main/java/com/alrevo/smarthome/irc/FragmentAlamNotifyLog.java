/*
 * Loads the gateway's alarm notification log over HTTP when the view is built and shows each
 * entry's message and creation time in a list. Tapping an entry opens FragmentNotiCameraList for
 * it. onCreateView inflates the layout, wires the list in initViews and then starts the request.
 * The reply comes back as a String in alarmHandler, which parses it with Gson and refills
 * mAlarmList in place. mAlarmList is the one list shared by the adapter, the handler and the click
 * listener, so a clicked position always indexes the entry drawn there.
 */
package com.alrevo.smarthome.irc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.entity.AlarmNotifyLog;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentAlamNotifyLog extends BaseFragment {

	private ListView alarmLogLv;

	private AlarmLogAdapter mAlarmAdapter;

	private List<AlarmNotifyLog> mAlarmList = new ArrayList<AlarmNotifyLog>();
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view must be assigned before initViews runs, because initViews finds every child
		// through this field.
		view = LayoutInflater.from(mContext).inflate(
				R.layout.fragment_alamnotifylog, null);
		initViews();
		Log.d("getlog_url", HTTPConstant.USER_HOST + "api/AlarmNotifyLog?idCode="
				+ SmartHomeApplication.gateWayMAC);
		// The loading dialog stays up until alarmHandler runs, which dismisses it before checking
		// the result, so both success and failure close it.
		mContext.showDialog(getString(R.string.load_log));
		String url = HTTPConstant.USER_HOST + "api/AlarmNotifyLog?idCode="
				+ SmartHomeApplication.gateWayMAC;
	    // The handler passed here receives the response body as msg.obj, or null when there is
	    // none, and handles it on the handler's thread.
	    HttpTask task = new HttpTask(new HttpParameter(alarmHandler, url, null,
	    		0, 2));
	    task.execute();
		return view;
	}


	@Override
	public void initViews() {
		super.initViews();
		TextView title_name = (TextView) view.findViewById(R.id.title_name);
		view.findViewById(R.id.img_title_function).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.title_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().onBackPressed();
					}
				});
		title_name.setText(getString(R.string.infrared_alarm_log));

		alarmLogLv = (ListView) view.findViewById(R.id.alarmLogLv);
		mAlarmAdapter = new AlarmLogAdapter(mAlarmList);
		alarmLogLv.setAdapter(mAlarmAdapter);
		alarmLogLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// The position indexes mAlarmList directly because the adapter was built on the
				// same list instance and draws from it.
				AlarmNotifyLog bean = mAlarmList.get(position);
				FragmentNotiCameraList fragmentNotiCameraList = new FragmentNotiCameraList();
				Bundle bundle = new Bundle();
				// The receiving fragment has to read the entry under this same "AlarmNotifyLog"
				// key.
				bundle.putSerializable("AlarmNotifyLog",bean);
				fragmentNotiCameraList.setArguments(bundle);
				mContext.replaceFragment(fragmentNotiCameraList,"FragmentNotiCameraList");

			}
		});
	}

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
	
	/**
	 * 接收返回数据并解析
	 */
	Handler alarmHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mContext.dismissDialog();
			String result = (String) msg.obj;
			GsonBuilder gb = new GsonBuilder();
			// Only fields marked @Expose on AlarmNotifyLog are filled; any other field stays at
			// its default after parsing.
			Gson gson = gb.excludeFieldsWithoutExposeAnnotation().create();
			if (result != null) {
				try {
					List<AlarmNotifyLog> newList = gson.fromJson(result,
							new TypeToken<List<AlarmNotifyLog>>() {
							}.getType());
					// A null or empty parsed list leaves the entries already on screen untouched;
					// only a non-empty reply replaces them.
					if (newList != null && newList.size() > 0) {
						mAlarmList.clear();
						mAlarmList.addAll(newList);
						// The same list object is passed back, so the call mainly triggers a
						// redraw.
						mAlarmAdapter.updateListView(mAlarmList);
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					ToastUtil.showLong(mContext,
							getResourcesString(R.string.dataload_error));
				}
			} else {
				ToastUtil.showLong(mContext,
						getResourcesString(R.string.noreturn));
			}

		}
	};
	
	/**
	 * Renders AlarmNotifyLog rows from whatever list it holds, using each bean's message and
	 * createTime fields.
	 */
	class AlarmLogAdapter extends BaseAdapter {
		ViewHolder vh;
		List<AlarmNotifyLog> list = new ArrayList<AlarmNotifyLog>();
		
		public AlarmLogAdapter(List<AlarmNotifyLog> list) {
			super();
			this.list = list;
		}

		public void updateListView(List<AlarmNotifyLog> list) {
			this.list = list;
			notifyDataSetChanged();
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

			AlarmNotifyLog bean = list.get(position);
			// Recycled rows keep their ViewHolder in the view tag, so the findViewById lookups
			// happen only when a row is first inflated.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.alarm_log_item, null);
				vh.content = (TextView) convertView.findViewById(R.id.content);
				vh.time = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.content.setText(bean.message);
			vh.time.setText(bean.createTime);
			return convertView;
		}
	}
	
	class ViewHolder {
		TextView content, time;
	}
}
