/*
 * Lists the cameras in SystemValue.arrayList with a thumbnail and a count of locally saved
 * pictures for each, and opens LocalPictureListActivity for a tapped camera. A background thread
 * reads each camera's picture rows from the camera database, deletes rows whose files no longer
 * exist, and stores the count and thumbnail on each CameraParamsBean. The adapter is then
 * refreshed on the UI thread. This scan runs when the view is created and again whenever the
 * fragment becomes visible to the user.
 */
package com.alrevo.smarthome2.monitor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.adapter.PictureActivityAdapter;
import com.alrevo.smarthome.db.CameraDataBaseHelper;

import java.io.File;

import object.p2pipcam.bean.CameraParamsBean;
import object.p2pipcam.system.SystemValue;
import object.p2pwificam.client.LocalPictureListActivity;

public class PictureFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private PictureActivityAdapter mAdapter;
	private ListView listView;
	private View root_view;
	private View tvNoLog;
	private CameraDataBaseHelper helper;
	private boolean isFirst;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the alarm fragment's layout; all view lookups go through root_view.
		root_view = inflater.inflate(R.layout.fragment_alarm, container, false);
		// The helper is obtained before initUI because initBmpAndSum uses it from its worker
		// thread.
		helper = CameraDataBaseHelper.getInstance(getActivity());
		initUI();
		return root_view;
	}

	private void initUI() {
		ImageView iv_back = (ImageView) findView(R.id.title_back, root_view);
		findView(R.id.img_title_function, root_view).setVisibility(View.GONE);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().onBackPressed();
			}
		});
		TextView tv = ((TextView) (findView(R.id.title_name, root_view)));
		tv.setText(getString(R.string.local_picture));
		listView = (ListView) findView(R.id.piclistview, root_view);
		listView.setOnItemClickListener(this);
		tvNoLog = findView(R.id.no_log, root_view);
		mAdapter = new PictureActivityAdapter(getActivity(),SystemValue.arrayList);
		listView.setAdapter(mAdapter);
		checkListIsVisiable();
		initBmpAndSum();
	}

	private void checkListIsVisiable() {
		if (mAdapter.getCount() > 0) {
			listView.setVisibility(View.VISIBLE);
			tvNoLog.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			tvNoLog.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Skips the refresh when the hint arrives before onCreateView has created the adapter and
		// views.
		if (isVisibleToUser && mAdapter != null) {
			checkListIsVisiable();
			initBmpAndSum();
			mAdapter.notifyDataSetChanged();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * 获取每个设备的第一张图片的缩略图和图片数量
	 */
	private void initBmpAndSum() {

		new Thread() {
			@Override
			public void run() {
				// Locking on the activity makes scans started close together, at creation and on
				// becoming visible, run one after another instead of racing on isFirst and the
				// beans.
				synchronized (getActivity()) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					for (int i = 0; i < SystemValue.arrayList.size(); i++) {
						CameraParamsBean paramsBean = SystemValue.arrayList.get(i);
						String did = paramsBean.getDid();
						Cursor cursor = helper.queryAllPicture(did);
						// Starts from the row count and subtracts one per missing file; for
						// example, 5 rows with 2 missing files give a sum of 3.
						int sum = cursor.getCount();
						Bitmap bmp = null;
						// Reset for each camera so its thumbnail comes from its first existing
						// file in cursor order.
						isFirst = true;

						while (cursor.moveToNext()) {
							String filepath = cursor.getString(cursor
									.getColumnIndex("filepath"));
							File file = new File(filepath);

							if (!file.exists()) {
								// The stale row is deleted from the database so later scans no
								// longer count it.
								sum--;
								boolean delResult = helper.deleteVideoOrPicture(
										did, filepath, "picture");
								Log.d("tag", "delResult:"
										+ delResult);
								continue;
							}
							if (isFirst) {
								BitmapFactory.Options opt = new BitmapFactory.Options();
								// inSampleSize 8 decodes at one eighth of the width and height,
								// 1/64 of the pixels, which is enough for a thumbnail.
								opt.inSampleSize = 8;
								bmp = BitmapFactory.decodeFile(filepath, opt);
								isFirst = false;
							}
						}
						if (cursor != null) {
							cursor.close();
						}
						// bmp stays null when none of the camera's picture files exist.
						paramsBean.setBmp(bmp);
						paramsBean.setSum_pic(sum);

					}
					Activity activity = getActivity();
					// The fragment may be detached by the time the scan ends; the beans are still
					// updated, but the list refresh is skipped.
					if (activity != null) activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mAdapter.notifyDataSetChanged();

						}
					});
				}
			}
		}.start();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Indexes the shared list by position, the same list the adapter was built from.
		CameraParamsBean paramsBean = SystemValue.arrayList.get(position);
		String did = paramsBean.getDid();
		String camera_name = paramsBean.getName();
		Intent intent = new Intent(getActivity(), LocalPictureListActivity.class);
		intent.putExtra("camera_name", camera_name);
		intent.putExtra("cameraid", did);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

}
