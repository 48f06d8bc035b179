/*
 * Form for creating a region: the user enters a name and picks an icon, and saving adds a row to
 * the area_category table unless a region with that name already exists. Arguments arrive through
 * newInstance, are copied into fields in onCreate, and are then used to fill the header, name
 * field and icon preview in init. The icon path can be replaced later through FragmentrefreshUI,
 * which redraws the preview and sets the icon that UpSql saves. AddSeneDevRalationData links every
 * row of the devin table to the id from the "devId" argument in scene_dev_relation, skipping pairs
 * that already exist.
 */
package com.alrevo.smarthome.indev;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.utils.AssetsPicUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

public class FragmentRegionAdd extends BaseFragment {
	private String strtitle;
	private String strname;
	private String strtabname;
	private String striconpath;
	private String strsenceId;
	private String strchoosedev;
	private ImageView addButton;
	private ImageView iv_add;
	private ImageView iv_add_2;
	private TextView tv_image;
	private TextView tv_picture;
	private TextView tv_save;
	private EditText et_name;
	private View lyout1;
	private View lyout2;
	private ActivityHome activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (ActivityHome) getActivity();
		getListDate();
	}

	/**
	 * Packs the values into arguments so getListDate can read them again in onCreate; id is stored
	 * under "devId" and later used as the scene id.
	 */
	public static FragmentRegionAdd newInstance(String title, String tabName,
			String name, String icon, String id, String choosedev) {
		FragmentRegionAdd frag = new FragmentRegionAdd();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("name", name);
		args.putString("tabname", tabName);
		args.putString("iconpath", icon);
		args.putString("devId", id);
		args.putString("choosedev", choosedev);
		frag.setArguments(args);
		return frag;
	}

	private void getListDate() {
		strtitle = getArguments().getString("title");
		strname = getArguments().getString("name");
		strtabname = getArguments().getString("tabname");
		striconpath = getArguments().getString("iconpath");
		strsenceId = getArguments().getString("devId");
		strchoosedev = getArguments().getString("choosedev");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup layout = (ViewGroup) inflater.inflate(
				R.layout.fragment_add_region, null);
		init(layout);
		setOnClick();
		return layout;
	}

	private void init(ViewGroup layout) {
		backButton = (ImageView) layout.findViewById(R.id.backButton);
		TextView title = (TextView) layout.findViewById(R.id.header_title);
		title.setText(strtitle);

		tv_image = (TextView) layout.findViewById(R.id.tv_add_image);
		tv_image.setText(R.string.choose_image);

		tv_picture = (TextView) layout.findViewById(R.id.tv_add_picture);
		tv_picture.setText(R.string.choose_photos);

		tv_save = (TextView) layout.findViewById(R.id.tv_right_title);
		tv_save.setVisibility(View.VISIBLE);
		tv_save.setText(R.string.save);

		iv_add = (ImageView) layout.findViewById(R.id.iv_addregion);
		iv_add_2 = (ImageView) layout.findViewById(R.id.iv_addregion2);
		// Draws the icon from the "iconpath" argument, if one was given, before the name field is
		// filled.
		SetImage();
		et_name = (EditText) layout.findViewById(R.id.et_addregion);
		if (!StringUtils.isEmpty(strname)) {
			et_name.setText(strname);
		}
		lyout1 = layout.findViewById(R.id.Llayout_addregion1);
		lyout2 = layout.findViewById(R.id.Llayout_addregion2);
	}

	/**
	 * Leaves the preview unchanged when the path is empty. A path containing "/mnt" is decoded as
	 * a file on storage, and any other path is loaded from the app's assets.
	 */
	private void SetImage() {
		if (!StringUtils.isEmpty(striconpath)) {
			if (!striconpath.contains("/mnt")) {
				iv_add.setImageBitmap(AssetsPicUtil.getImageFromAssetsFile(
						activity, striconpath));
			} else {
				Bitmap bitmap = BitmapFactory.decodeFile(striconpath);
				iv_add.setImageBitmap(bitmap);
			}
		}
	}

	private void setOnClick() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				getActivity().onBackPressed();
			}
		});
		tv_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				UpSql();
			}
		});

		// The first row opens the activity's icon picker, labelled for this screen, with the kind
		// "region".
		lyout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				activity.showIconSelectDialog(getActivity().getResources()
						.getString(R.string.fragmentregionadd), "region");
			}
		});
		// The photo picker opens only once a name has been typed; otherwise a toast asks for it
		// first.
		lyout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (!StringUtils.isEmpty(et_name.getText().toString())) {
					PictureDialogFragment develectFragment = PictureDialogFragment
							.newInstance(getActivity().getString(
									R.string.fragmentregionadd));
					develectFragment.show(activity
							.getSupportFragmentManager(), "iconSelectDialog");
				} else {
					Toast.makeText(activity, R.string.mode_is_null,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * For each id in devin, this queries scene_dev_relation for the pair (strsenceId, id) and
	 * inserts it only when no row comes back, so running it twice adds no duplicates. For example,
	 * with devices 1 and 2, where only 1 is already linked, just (scene, 2) is inserted. An empty
	 * devin table produces a toast instead.
	 */
	public void AddSeneDevRalationData() {
		Cursor cursor = SmartHomeApplication
				.getInstance().smartHomeDB.rawQuery(
						" SELECT id FROM  [devin] ", null);
		String devid;
		if (cursor != null) {
			cursor.moveToFirst();
			Log.e("FragmentModifyModel", "查询设备表有多少条数据 ："
					+ cursor.getCount());
			if (cursor.getCount() > 0) {
				do {
					devid = cursor.getString(cursor
							.getColumnIndex("id"));
					Cursor midCursor = SmartHomeApplication.getInstance().smartHomeDB
							.query("scene_dev_relation",
									null,
									"sceneid = ?  AND devid = ? ",
									new String[] { strsenceId, devid }, null,
									null, null);
					if (!midCursor.moveToNext()) {
						ContentValues cv = new ContentValues();
						cv.put("sceneid", strsenceId);
						cv.put("devid", devid);
						SmartHomeApplication
								.getInstance().smartHomeDB.insert(
										"scene_dev_relation",
										null, cv);
					}
					midCursor.close();
				} while (cursor.moveToNext());
			} else {
				ToastUtil.showLong(activity, R.string.sql_data_null);
				
			}
		}
	}

	/**
	 * The icon goes into the values first, even before the name is checked. An empty name shows a
	 * toast, and a name that already exists in area_category shows a toast instead of being
	 * inserted. A name is inserted only when the query returns no rows.
	 */
	protected void UpSql() {
		String sname = et_name.getText().toString();
		ContentValues cv = new ContentValues();
		cv.put("icon", striconpath);
		if (StringUtils.isEmpty(sname)) {
			Toast.makeText(activity, R.string.regoin_name_null,
					Toast.LENGTH_SHORT).show();
		} else {
			cv.put("name", sname);
			Cursor c = SmartHomeApplication.getInstance().smartHomeDB
					.query("area_category", null, " name = ? ",
							new String[] { sname }, null, null, null);
			c.moveToLast();
			if (c.getCount() <= 0) {
				SmartHomeApplication.getInstance().smartHomeDB.insert(
						"area_category", null, cv);

			} else {
				Toast.makeText(activity, R.string.mode_already_exists,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Replaces the icon path that UpSql will save and redraws the preview with it.
	 */
	public void FragmentrefreshUI(String path) {
		striconpath = path;
		SetImage();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
