/*
 * Lets the user pick a Wi-Fi network that a camera can see, and hands the choice back to the
 * activity that started this one. Each time the screen starts, a request tagged Searchwifi goes to
 * the searchip address. If its XML reply reports Success above zero, a request tagged
 * getcamerawifilist goes to the listip address 2.5 seconds later. That reply's Router entries fill
 * two parallel lists: one is shown by the adapter and the other is read on tap. Every reply
 * arrives through mhandler, which routes it by its tag.
 */
package com.alrevo.smarthome.monitoring;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.Xmlparse.DomParse;
import com.alrevo.smarthome.Xmlparse.PullParse;
import com.alrevo.smarthome.entity.WifiAP;
import com.alrevo.smarthome.task.HttpTaskResultObject;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.task.TaskResult;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

public class SearchWireActivity extends BaseActivity {
	private ListView lv_searchwire;
	private TextView tv_refresh;
	private ImageView btn_quit;
	private HttpTaskResultObject task;
	private StringBuffer sb = new StringBuffer();
	/**
	 * Raw Router rows from the last list reply, in the same order as wifiList, so one position
	 * indexes both lists; it stays null until the first list reply.
	 */
	ArrayList<Map<String, String>> arrayList;
	WifiAdapter wifiAdapter;
	String[] childs;
	ArrayList<WifiAP> wifiList = new ArrayList<WifiAP>();
	/**
	 * Address for the second request, kept here because the delayed runnable sends to it after the
	 * search reply has been handled.
	 */
	String GetWifiRouterListIp;
	/**
	 * Each request passes one of these tags as Where, and the reply handler compares it with
	 * TaskResult.getWhere to tell which request answered.
	 */
	private static final String GETCAMERAWIFILIST = "getcamerawifilist";
	private static final String SEARCHWIFI = "Searchwifi";

	/**
	 * 获得摄像头周围的wifi列表
	 */
	final void GetCameraWifiList() {

		// Both addresses are re-read from the intent on every call, so refresh and onStart always
		// use the values the caller supplied.
		String CameraIP = getIntent().getStringExtra("searchip");
		GetWifiRouterListIp = getIntent().getStringExtra("listip");
		StartHttpTask(CameraIP, SEARCHWIFI, TaskParameter.TYPE_GET_USEDEFAULTCLIENT);
	}

	/**
	 * Every task reply arrives in msg.obj. The progress dialog is dismissed first, whatever the
	 * reply, and only the type this screen sends is handled.
	 */
	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissDialog();
			TaskResult TaskResult = (TaskResult) msg.obj;// 得到服务器返回的信息
			switch (TaskResult.getType()) {
			case TaskParameter.TYPE_GET_USEDEFAULTCLIENT:
				GetCrrentenWiFi(TaskResult);
				break;

			}
		}

		// A list reply refills the adapter, a search reply may schedule the list request, and an
		// empty or unknown tag shows a settings error toast.
		private void GetCrrentenWiFi(TaskResult TaskResult) {

			if (!StringUtils.isEmpty(TaskResult.getWhere())
					&& GETCAMERAWIFILIST.equals(TaskResult
							.getWhere())) {
				dismissDialog();
				if (!StringUtils.isEmpty(TaskResult.getResult())) {
					Log.d("currentwifi", TaskResult.getResult());
					// Element names read from each Router entry; their order also fixes the WifiAP
					// constructor arguments and the SearchRouterInfo fields set on tap.
					childs = new String[] { "SSID", "Channel", "Encrypt",
							"Auth", "Signal", "ExtCH", "Mac", "SupportWPS" };

					// Skipped on the first list reply while arrayList is still null; after that it
					// empties both lists and the view before the new data is parsed.
					if (arrayList != null) {
						arrayList.clear();
						wifiList.clear();
						wifiAdapter.notifyDataSetChanged();
					}

					arrayList = PullParse.PullParseArray(
							TaskResult.getResult(), "Router", childs);
					if (arrayList.size() > 0) {

						for (Map<String, String> map : arrayList) {

							WifiAP wifiap = new WifiAP(map.get(childs[0]),
									map.get(childs[1]), map.get(childs[2]),
									map.get(childs[3]), map.get(childs[4]),
									map.get(childs[5]), map.get(childs[6]),
									map.get(childs[7]));
							wifiList.add(wifiap);
						}
						wifiAdapter.notifyDataSetChanged();

					} else {
						ToastUtil.showLongToast(SearchWireActivity.this,
								getString(R.string.search_wifi_exception));
					}
				}
			} else if (!StringUtils.isEmpty(TaskResult.getWhere())
					&& SEARCHWIFI.equals(TaskResult.getWhere())) {
				if (!StringUtils.isEmpty(TaskResult.getResult())) {
					Log.d("restartwifi", TaskResult.getResult());

					String[] childs1 = new String[]{"Success", "Ssid",
							"Password", "AuthMode", "EncrypType", "Mac",
							"Channel"};

					// The search reply is flattened into one map keyed by these seven names, of
					// which only Success is read here.
					Map<String, String> MapResult = DomParse
							.getXmlContent2Map(TaskResult.getResult(), "",
									childs1);

					if (MapResult.size() > 0) {
						// Success is read as an integer: 1 gives true and schedules the list
						// fetch, while 0 gives false and shows the failure toast.
						boolean ischannel=Integer.parseInt(MapResult.get(childs1[0]))>0?true:false;
						if (ischannel) {

							showDialog(getString(R.string.search_about_wifi));
							// The runnable is posted on mhandler 2500 ms later with a new progress
							// dialog showing; handleMessage dismisses that dialog when the list
							// reply arrives.
							mhandler.postDelayed(new Runnable() {
                                 @Override
                                 public void run() {
										StartHttpTask(GetWifiRouterListIp,
												                GETCAMERAWIFILIST, TaskParameter.TYPE_GET_USEDEFAULTCLIENT);
								                          }
							}, 2500);
						} else {
							ToastUtil.showLongToast(SearchWireActivity.this,
									getString(R.string.search_wifi_failure));
						}
					}

				} else {
					// An empty search reply both writes a lasting message into the list area and
					// shows a network toast.
					ShowExceptionInfo(getString(R.string.search_wifi_result_null));
					ToastUtil.showLongToast(SearchWireActivity.this,
							R.string.not_available_network);
				}
			} else {
				ToastUtil.showLongToast(SearchWireActivity.this,
						R.string.setting_error);
			}
		}
	};

	/**
	 * Adds a text view over the list area, inset 30 px on each side and near the vertical middle:
	 * on a 1080 by 1920 display it is 1020 px wide with a top margin of 940. Each call adds
	 * another view, and none are removed here.
	 */
	final void ShowExceptionInfo(String Exception) {
		int height = getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();
		int width = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_lv);

		TextView tv = new TextView(this);
		tv.setText(Exception);

		// 设置布局方式 这里比较简单
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.width = width - 60;
		lp1.leftMargin = 30;
		lp1.topMargin = height / 2 - 20;
		tv.setLayoutParams(lp1);
		layout.addView(tv);
	}

	/**
	 * 启动HTTP任务
	 * 
	 * @param IP
	 */
	final void StartHttpTask(String IP, String Where, int task_type) {
		// A new task object is made for every request, and cancel(true) is called on any earlier
		// one first.
		if (task == null) {
			task = new HttpTaskResultObject();
		} else {
			task.cancel(true);
			task = null;
			task = new HttpTaskResultObject();

		}
		// mhandler travels in the parameter so the reply reaches handleMessage, where its getWhere
		// is matched against the tag given here.
		task.execute(new TaskParameter[] { new TaskParameter(mhandler, IP,
				null, null, Where, task_type) });

	}

	private void onClick() {
		lv_searchwire.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
				// Reads from arrayList rather than the adapter, whose getItem returns null; this
				// relies on arrayList and wifiList holding the same rows in the same order.
				Map<String, String> wifi = arrayList.get(position);
				SearchRouterInfo data = new SearchRouterInfo();
				data.setSsid(wifi.get(childs[0]));
				data.setChannel(wifi.get(childs[1]));
				data.setEncrypt(wifi.get(childs[2]));
				data.setAuth(wifi.get(childs[3]));
				data.setSignal(wifi.get(childs[4]));
				data.setExtCH(wifi.get(childs[5]));
				data.setMac(wifi.get(childs[6]));
				data.setSupportWPS(wifi.get(childs[7]));

				Intent intent = new Intent();
				// The chosen network is returned under the name extra with RESULT_OK, and then
				// this screen closes.
				intent.putExtra("name", data);
				setResult(RESULT_OK, intent);
				SearchWireActivity.this.finish();

			}

		});
		btn_quit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		tv_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refresh repeats the whole two-step search, not only the list request.
				showDialog(getString(R.string.refreshing_nerwork));
				GetCameraWifiList();

			}
		});
	}

	/**
	 * Backed by wifiList; each row shows the SSID and the signal followed by a percent sign, so 73
	 * is shown as 73%.
	 */
	private class WifiAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return wifiList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int pos, View view, ViewGroup arg2) {
			 ViewHolder  holder;
			WifiAP wifi = wifiList.get(pos);
			// The two text views are inflated and looked up only for a new row; a recycled row
			// reuses the holder stored in its tag.
			if (view == null) {
				holder=new ViewHolder();
				view = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.wifi_item_view, null);
				holder.ssidTv= (TextView) view
						.findViewById(R.id.ssidTv);
				holder.signalTv= (TextView) view
						.findViewById(R.id.signalTv);
				view.setTag(holder);
			}else {
				holder=(ViewHolder) view.getTag();
			}

			holder.ssidTv.setText(wifi.getSSID());
			holder.signalTv.setText(wifi.getSignal() + "%");
			return view;
		}
	}
    static class ViewHolder{
	TextView ssidTv ,signalTv ;
	}

	@Override
	public void initViews() {
		// The header's right title view serves as the refresh button.
		tv_refresh = (TextView) findViewById(R.id.tv_right_title_);
		tv_refresh.setVisibility(View.VISIBLE);
		tv_refresh.setText(R.string.refresh);
		lv_searchwire = (ListView) findViewById(R.id.lv_searchwire);
		wifiAdapter = new WifiAdapter();
		wifiAdapter.notifyDataSetChanged();
		lv_searchwire.setAdapter(wifiAdapter);
		TextView tv_title_ = (TextView) findViewById(R.id.header_title);
		tv_title_.setText(R.string.select_wifi);
		btn_quit = (ImageView) findViewById(R.id.backButton);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_wire);
		initViews();
		// initViews must run first, because the listeners are attached to the views it looks up.
		onClick();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Running in onStart rather than onCreate repeats the search each time the screen becomes
		// visible again.
		GetCameraWifiList();
	}

}
