/*
 * Fetches one camera's alarm log from a web API and shows it in a pull-to-refresh list with
 * load-more paging. The camera id, name and an optional notification log id come from the
 * launching intent. With no log id ("default"), requests page by uid, pageIndex and pageSize, and
 * later pages also send lastTime, the createTime of the newest row. Otherwise a single
 * baseAlarmlogId request is made and load-more is disabled. The response handler replaces rows on
 * page 0, appends them on later pages, and rolls pageIndex back on an empty response.
 */
package com.alrevo.smarthome2.monitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.telmedor.refreshview.RefreshListView;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.adapter.AlarmLogRemoteAdapter;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import object.p2pipcam.bean.CameraParamsBean;
import object.p2pipcam.system.SystemValue;
import object.p2pwificam.client.BaseActivity;
import object.p2pwificam.client.PlayActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmLogRemoteActivity extends BaseActivity {

	private RefreshListView mListView;
	/**
	 * Filled from the "camera_name" extra and shown in the title.
	 */
	String carmerNameString = "";
	private String did, alarmLogId;
	/**
	 * Zero-based page number; loadMore increments it before requesting, and the handler decrements
	 * it again on an empty response so that page is retried next time.
	 */
	private int pageIndex = 0;
	private int pageSize = 20;
	private AlarmLogRemoteAdapter mAdapter;
	private JSONArray alarmJsonArray = null;
	/**
	 * createTime of the first row in the latest non-empty response, sent with later pages.
	 */
	private String lastTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alarmlog_remote);
		// Extras must be read before initViews, which uses the name, and before loadList, which
		// uses did and alarmLogId.
		getDataFromOther();
		initViews();
		loadList();
	}

	private void getDataFromOther() {
		Bundle bundle = getIntent().getExtras();
		// A missing camera id becomes an empty string and a missing notification type becomes
		// "default", which selects the paged request; camera_name has no default and can be null.
		did = bundle.getString("cameraid", "");
		carmerNameString = bundle.getString("camera_name");
		alarmLogId = bundle.getString("notification_type", "default");
	}

	/***
	 * 获取报警列表
	 * 
	 * @param string
	 */
	private void getAlarmCountByDidRemote(String string) {

		setEmptyView(mListView, "");
		JSONObject arg1 = new JSONObject();
		try {
			// 如果没有baseAlarmlogId用这种方式取
			if (alarmLogId.equals("default")) {
				// The argument only decides whether lastTime is sent; its own value is never put
				// into the request.
				if (TextUtils.isEmpty(string)) {
					arg1.put("uid", did);
					arg1.put("pageIndex", pageIndex);
					arg1.put("pageSize", pageSize);

				} else {
					arg1.put("uid", did);
					arg1.put("pageIndex", pageIndex);
					arg1.put("pageSize", pageSize);
					arg1.put("lastTime", lastTime);
				}
				// 如果有baseAlarmlogId用这种方式取
			} else {
				// With a baseAlarmlogId, no paging fields are sent.
				arg1.put("baseAlarmlogId", alarmLogId);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = HTTPConstant.USER_HOST + "api/MotioinAlarmNotifyLog";
		// The no-argument Handler binds to the calling thread's looper, the main thread here, so
		// handleMessage can touch the list views; msg.obj holds the response body, and an empty
		// body is treated as a network error.
		HttpTask task = new HttpTask(new HttpParameter(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = (String) msg.obj;
				if (TextUtils.isEmpty(result)) {
					ToastUtil.showShort(AlarmLogRemoteActivity.this,
							getResources().getString(R.string.network_exception));
					dismissDialog();
					mListView.stopRefresh();
					mListView.stopLoadMore();
					// Undoes loadMore's increment so the same page is asked for again; page 0
					// never goes negative.
					if (pageIndex > 0) {
						pageIndex--;
					}
				} else {
					dismissDialog();
					mListView.stopRefresh();
					mListView.stopLoadMore();
					try {
						if (!StringUtils.isEmpty(result)) {
							JSONArray res = new JSONArray(result);
							// Page 0, from the first load or pull-to-refresh, replaces the rows;
							// later pages append.
							if (pageIndex == 0) {
								mAdapter.setListAndRefresh(res);
							} else {
								mAdapter.addListAndRefresh(res);
							}
							// Example: if page 0's first row has createTime T, the next loadMore
							// sends pageIndex 1 with lastTime T.
							if (res.length() > 0) {
								lastTime = res.getJSONObject(0).getString(
										"createTime");
							}
							mListView.isCloseLoading(10000);
							setEmptyView(mListView, "0");
						} else {
							setEmptyView(mListView, "1");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						setEmptyView(mListView, "2");
					}
				}
			}
		}, url, arg1.toString(), 0, 1));
		task.execute();
	}

	@Override
	protected void initViews() {
		super.initViews();
		title.setText(carmerNameString + " " + getString(R.string.alerm_log));
		mListView = (RefreshListView) findViewById(R.id.mListView);
		mListView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				reLoadList();
			}

			@Override
			public void onLoadMore() {
				loadMore();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					boolean isChecked = false;
					String camera_name = null, camera_id = null, camera_user = null, camera_pwd = null;
					// Scans the shared camera list for this screen's camera id; the tapped
					// position is not used, so every row opens the same camera.
					for (CameraParamsBean param : SystemValue.arrayList) {
						if (param.getDid().equals(did)) {
							camera_name = param.getName();
							camera_id = param.getDid();
							camera_pwd = param.getPwd();
							camera_user = param.getUser();
							// Any status other than 2 shows the not-online message and leaves the
							// handler at once.
							if (param.getStatus() == 2) {
								isChecked = true;
							} else {
								ToastUtil.showLong(
										AlarmLogRemoteActivity.this,
										getString(R.string.the_camera_is_not_online));
								return;
							}
						}
					}

					// Still false when no camera in the list matches did, which gives the
					// play-error message.
					if (isChecked) {
						playRealTimeVideo(AlarmLogRemoteActivity.this, camera_name,
								camera_id, camera_user, camera_pwd,
								1);
					} else {
						ToastUtil.showLong(AlarmLogRemoteActivity.this,
								R.string.play_error);
					}
				
			}

		});
	}

	@Override
	protected void loadList() {
		ShowLoading("");
		// A fresh, empty adapter is attached before the first request, so the handler always has
		// an adapter to fill or append to.
		mAdapter = new AlarmLogRemoteAdapter(this, null);
		mListView.setAdapter(mAdapter);
		pageIndex = 0;
		getAlarmCountByDidRemote("");
	}

	private void reLoadList() {
		pageIndex = 0;
		getAlarmCountByDidRemote("");
	}

	private void loadMore() {
		// A log fetched by baseAlarmlogId is one unpaged request, so load-more only stops the
		// footer spinner.
		if (!alarmLogId.equals("default")) {
			mListView.stopLoadMore();
			return;
		}
		pageIndex++;
		// While lastTime is still null, TextUtils.isEmpty treats it as empty and the request omits
		// lastTime.
		getAlarmCountByDidRemote(lastTime);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * 打开实时视频
	 */
	private void playRealTimeVideo(final Context context,
			final String camera_name, final String camera_id,
			final String camera_user, final String camera_pwd,
			int camera_type) {
		Intent intent = new Intent(context, PlayActivity.class);
		intent.putExtra("camera_type", 1);
		intent.putExtra("stream_type", 3);
		intent.putExtra("camera_name", camera_name);
		intent.putExtra("cameraid", camera_id);
		intent.putExtra("camera_user", camera_user);
		intent.putExtra("camera_pwd", camera_pwd);
		intent.putExtra("camera_type", camera_type);
		// FLAG_ACTIVITY_NEW_TASK allows starting from any Context, not only an Activity;
		// EXCLUDE_FROM_RECENTS keeps the player out of the recent-tasks list.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		context.startActivity(intent);
	}
}
