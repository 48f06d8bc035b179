/*
 * Lists the stored areas in a ListView and sends the user on to edit, delete or device-binding
 * screens. The list is loaded from AreaInfoDbUtil when the fragment is created and again on each
 * refreshGridView. The adapter, the row click and the per-row settings dialog all index into that
 * same mAreaCategoryList field. Edit screens and device lists open as new fragments through the
 * hosting AreaActivity. Deleting removes the area and its shortcut by name in one transaction,
 * then reloads the list.
 */
package com.alrevo.smarthome.area;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.activeandroid.ActiveAndroid;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.db.AreaInfo;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.AreaInfoDbUtil;
import com.alrevo.smarthome.dbUtil.ShortcutInfoDbUtil;
import com.alrevo.smarthome.entity.AreaCategory;
import com.alrevo.smarthome.utils.AssetsPicUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentArea extends Fragment {
	private ListView mSml_area;
	private SmartHomeDAO dao;
	private List<AreaInfo> mAreaCategoryList = new ArrayList<AreaInfo>();
	private AreaGridAdapter mLvAdapter;
	private AreaActivity mContext;
	private View view;

	private TextView title;
	private ImageView addButton;
	private AlertDialog settingDialog;
	/**
	 * Order matters: the settings dialog maps clicked index 0 to edit, 1 to delete and 2 to the
	 * device binding list.
	 */
	private String[] settingNames = new String[]{"编辑", "删除", "增减设备"};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast ties this fragment to AreaActivity, and onCreate relies on mContext being set
		// here before it builds the DAO.
		mContext = (AreaActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dao = new SmartHomeDAO(mContext);
		mAreaCategoryList = AreaInfoDbUtil.findAll();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_area, null);
		initViews();
		return view;
	}

	public void initViews() {
		view.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getActivity().onBackPressed();
			}
		});
		title = (TextView) view.findViewById(R.id.title_name);
		title.setText(getString(R.string.area_func_group));

		addButton = (ImageView) view.findViewById(R.id.img_title_function);
		addButton.setImageResource(R.drawable.addnew);

		addButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentEditAFG modifyAreaActivity = new FragmentEditAFG();
				Bundle bundle = new Bundle();
				// A new area opens in the edit fragment with id -1 and operate "add", and prePage
				// carries this fragment's tag.
				bundle.putInt("id", -1);
				bundle.putString("prePage",
						getString(R.string.FragmentArea));
				bundle.putString("operate", "add");
				modifyAreaActivity.setArguments(bundle);
				mContext.replaceFragment(modifyAreaActivity,
						getString(R.string.FragmentEditAFG));

			}
		});

		mSml_area = (ListView) view.findViewById(R.id.smlv_area_list);
		mLvAdapter = new AreaGridAdapter();
		mSml_area.setAdapter(mLvAdapter);
		mSml_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private AreaCategory areaItem;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The row position indexes the field directly, because the adapter's getItem
				// returns null.
				AreaInfo item = mAreaCategoryList.get(position);
				FragmentDevList devlist = new FragmentDevList();
				Bundle bundle = new Bundle();
				bundle.putString("title", item.getName());
				bundle.putString("fromwhere", "bind");
				devlist.setArguments(bundle);
				mContext.replaceFragment(devlist,
						"FragmentDevList");

			}
		});

	}

	protected void Delete(final int position) {
		AreaInfo item = mAreaCategoryList.get(position);
		// Both name-based deletions run in one ActiveAndroid transaction, so they are committed
		// together once setTransactionSuccessful is called. The list is then reloaded so the
		// removed row disappears.
		ActiveAndroid.beginTransaction();
		AreaInfoDbUtil.deleteByName(item.getName());
		ShortcutInfoDbUtil.deleteByName(item.getName());
		ActiveAndroid.setTransactionSuccessful();
		ActiveAndroid.endTransaction();
		refreshGridView();

	}

	protected void Update(final int position) {
		AreaInfo item = mAreaCategoryList.get(position);
		FragmentEditAFG modifyAreaActivity = new FragmentEditAFG();
		Bundle bundle = new Bundle();
		// Editing passes the stored id, name and icon so the edit fragment starts filled in, with
		// operate "edit" instead of "add".
		bundle.putLong("id", item.getId());
		bundle.putString("name", item.getName());
		bundle.putString("icon", item.getIcon());
		bundle.putString("prePage", getString(R.string.FragmentArea));
		bundle.putString("operate", "edit");
		modifyAreaActivity.setArguments(bundle);
		mContext.replaceFragment(modifyAreaActivity,
				getString(R.string.FragmentEditAFG));

	}
	protected void showSettingDialog(final int position) {
		AlertDialog.Builder build = new AlertDialog.Builder(getActivity(), R.style.dialog_notitle);

		final ListView lv = new ListView(getActivity());
		lv.setDivider(getResources().getDrawable(R.drawable.line_grey));
		lv.setDividerHeight(1);
		lv.setAdapter(new BaseAdapter() {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = getActivity().getLayoutInflater().inflate(R.layout.item_monitor_setting, null);
				((TextView)v.findViewById(R.id.tv_monitor_setting_name)).setText(settingNames[position]);
				return v;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				return settingNames.length;
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
				// which is the menu row, and position is the area row whose settings icon opened
				// the dialog. Case 2 opens the same bound device list as tapping the area row.
				switch (which) {
				case 0:
					Update(position);
					break;
				case 1:
					Delete(position);
					break;
				case 2:
					AreaInfo item = mAreaCategoryList.get(position);
					FragmentDevList devlist = new FragmentDevList();
					Bundle bundle = new Bundle();
					bundle.putString("title", item.getName());
					bundle.putString("fromwhere", "bind");
					devlist.setArguments(bundle);
					mContext.replaceFragment(devlist,
							"FragmentDevList");
					break;

				default:
					break;
				}
				// The dialog is closed after every choice, including the default case.
				if (settingDialog != null) {
					settingDialog.dismiss();
				}
			}
		});

		// The cancel button only closes the dialog. settingDialog is assigned before show, so both
		// handlers find it set.
		build.setView(lv, 24, 24, 0, 0).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (settingDialog != null) {
					settingDialog.dismiss();
				}
			}
		});

		settingDialog = build.create();
		settingDialog.show();
	}

	private void getAreaList() {
		// clear empties the old list object before the field is pointed at the fresh result. The
		// adapter reads the field on every call, so it sees the new list without being rebuilt.
		mAreaCategoryList.clear();
		mAreaCategoryList = AreaInfoDbUtil.findAll();
	}

	public void refreshGridView() {
		getAreaList();
		// Makes the ListView call getCount and getView again against the reloaded field.
		mLvAdapter.notifyDataSetChanged();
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

	/**
	 * Builds each row from mAreaCategoryList by position. getItem and getItemId return null and 0,
	 * so callers read the list field themselves.
	 */
	class AreaGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mAreaCategoryList.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder = null;

			// A new row is inflated and its views are looked up once into a ViewHolder kept as the
			// tag. Recycled rows reuse that holder instead of searching the layout again.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.grid_item, null);

				holder.title = (TextView) convertView
						.findViewById(R.id.grid_item_tv);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.grid_item_iv);
				holder.setting = (ImageView) convertView
						.findViewById(R.id.img_setting);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			holder.title.setText(mAreaCategoryList.get(position).getName());
			// icons under "mnt" are files on storage, others come from the assets
			if (mAreaCategoryList.get(position).getIcon().contains("mnt")) {
				holder.icon.setImageBitmap(BitmapFactory
						.decodeFile(mAreaCategoryList.get(position).getIcon()));
			} else {
				holder.icon
						.setImageBitmap(AssetsPicUtil.getImageFromAssetsFile(
								mContext, mAreaCategoryList.get(position).getIcon()));
			}

			// A new listener is set each time a row is bound, so a recycled row's settings icon
			// opens the dialog for its current position.
			holder.setting.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showSettingDialog(position);
				}
			});

			return convertView;
		}

		private class ViewHolder {

			public TextView title;
			public ImageView icon, setting;

		}

	}
}
