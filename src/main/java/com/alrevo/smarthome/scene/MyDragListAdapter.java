/*
 * List adapter that renders each scene-device entry as a text row and can reorder entries and
 * rewrite their stored relations. It reads and writes the same ArrayList the fragment passed in,
 * so changes from either side show after notifyDataSetChanged. Each row is built from the entry's
 * device name and type plus a state label chosen by type. update keeps the database in step with a
 * reordering by deleting and then re-saving the scene's relations.
 */
package com.alrevo.smarthome.scene;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SceneDevRelationInfo;
import com.alrevo.smarthome.dbUtil.SceneDevInfoDbUtil;
import com.alrevo.smarthome.entity.ONDev;

import java.util.ArrayList;

class MyDragListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SceneDevInfo> mSceneDevInfos = new ArrayList<SceneDevInfo>();

	public MyDragListAdapter(Context context,
			ArrayList<SceneDevInfo> sceneDevInfos) {
		this.context = context;
		// Keeps the caller's list itself, replacing the empty list created at the field.
		this.mSceneDevInfos = sceneDevInfos;
	}

	@Override
	public int getCount() {
		return mSceneDevInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mSceneDevInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change when rows move.
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	/**
	 * Moves one entry: for [A, B, C], update(0, 2) removes A to give [B, C] and inserts it at
	 * index 2, giving [B, C, A]. Then every relation for the scene named by the new first entry is
	 * deleted and each entry is saved again in list order. Does nothing on an empty list.
	 */
	public void update(int oldPosition, int newPosition) {
		if (mSceneDevInfos.size() > 0) {
			SceneDevInfo item = mSceneDevInfos.get(oldPosition);
			mSceneDevInfos.remove(oldPosition);
			mSceneDevInfos.add(newPosition, item);

			SceneDevInfoDbUtil.deleteBySceneName(mSceneDevInfos.get(0).getSceneDevRelationInfo()
					.getSceneName());

			for (int i=0;i<mSceneDevInfos.size();i++) {
				SceneDevRelationInfo sceneDevInfo = mSceneDevInfos.get(i).getSceneDevRelationInfo();
				// The fresh object carries only gateway id, scene name, device id and chosen state
				// into the saved row.
				SceneDevRelationInfo tmpsceneDevInfo = new SceneDevRelationInfo();
				tmpsceneDevInfo.setGwId(sceneDevInfo.getGwId());
				tmpsceneDevInfo.setSceneName(sceneDevInfo.getSceneName());
				tmpsceneDevInfo.setDevId(sceneDevInfo.getDevId());
				tmpsceneDevInfo.setChooseState(sceneDevInfo.isChooseState());
				SceneDevInfoDbUtil.save(tmpsceneDevInfo);
			}
			this.notifyDataSetChanged();
		}
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.drag_listview_item, null);

		ImageView remove = (ImageView) convertView
				.findViewById(R.id.item_icon);
		// The remove icon stays hidden in every row.
		remove.setVisibility(View.GONE);
		remove.setImageResource(R.drawable.remove);



		TextView tv = (TextView) convertView.findViewById(R.id.drag_list_item_text);

		// Text is the device name, a line break, the type followed by a colon and a tab, then a
		// state label.
		StringBuffer buff = new StringBuffer();
		buff.append(mSceneDevInfos.get(position).getOnDev().getName()).append(
				"\n");
		buff.append(mSceneDevInfos.get(position).getOnDev().getType()).append(
				":");
		buff.append("\t");
		// IRC types show alarm set or unset and LED types show on or off, both from the chosen
		// state; any other type gets no label.
		if (context.getResources().getString(R.string.IRC)
				.equals(mSceneDevInfos.get(position).getOnDev().getType())) {
			if (mSceneDevInfos.get(position).getSceneDevRelationInfo()
					.isChooseState()) {
				buff.append(context.getString(R.string.set_alarm));
			} else {
				buff.append(context.getString(R.string.unset_alarm));
			}
		} else if (context.getResources().getString(R.string.LED)
				.equals(mSceneDevInfos.get(position).getOnDev().getType())) {
			if (mSceneDevInfos.get(position).getSceneDevRelationInfo()
					.isChooseState()) {
				buff.append(context.getString(R.string.switch_on));
			} else {
				buff.append(context.getString(R.string.switch_off));
			}
		}
		tv.setText(buff);
		return convertView;
	}

	/**
	 * Writes Switchstate into the choosestate column of the scene_dev_relation row whose id equals
	 * the device's switch state string, and only when a query finds that row.
	 */
	public void UpdataSqlite(ONDev dev, String Switchstate) {

		dev.getId();
		String HVACID = dev.getSwitchstate();
		ContentValues values = new ContentValues();
		values.put("choosestate", Switchstate);

		Cursor cs = SmartHomeApplication
				.getInstance()
				.smartHomeDB
				.query("scene_dev_relation", null, "id = ? ",
						new String[] { HVACID }, null, null, null);

		if (cs.moveToFirst()) {
			SmartHomeApplication
					.getInstance()
					.smartHomeDB
					.update("scene_dev_relation", values, "id = ? ",
							new String[] { HVACID });

		}
	}

}
