/*
 * Lets the user tick which regions a device belongs to and saves the choice to the
 * dev_region_relation table. When the view is created, the list is loaded from the device's saved
 * region rows, or from all areas if there are none. The same list object is shown by the inner
 * adapter and toggled in place by row clicks. On OK the device's rows are rewritten from that
 * list, the host activity is asked to refresh its region display, and the fragment is popped.
 */
package com.alrevo.smarthome.indev;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.util.IconLoader;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.home.ActivityHome;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域设置
 * 
 */
public class FragmentRegionSet extends Fragment {

	ActivityHome activity;

	private String strtitle, strtab, strvalue, strdevId;

	private ListView mlv;
	private ImageView backButton;
	private View btn_Ok;
	private Mybaseadapter mAlladapter;

	List<ONDev> mlist = new ArrayList<ONDev>();
	private SharedPreferences sp;
	private FragmentTransaction ft = null;
	private SmartHomeDAO dao;
	/**
	 * Taken from the application singleton when the fragment object is constructed, so the
	 * database must already be open by then.
	 */
	private SQLiteDatabase mDB = SmartHomeApplication.getInstance().smartHomeDB;

	// 修改设备数据
	final void ToDevRegionRelation() {
		// Clears every existing row for this device first, so the loop below leaves exactly one
		// row per listed region with no duplicates from earlier saves.
		mDB.delete("dev_region_relation", "devid = ? ",
				new String[] { strdevId });
		// Unticked regions get a row as well; choosestate holds "true" or "false" as text, not an
		// integer flag.
		for (ONDev dev : mlist) {
			int regionid = dev.getId();
			ContentValues con = new ContentValues();
			con.put("regionid", regionid);
			con.put("devid", strdevId);
			con.put("choosestate", String.valueOf(dev.isState()));

			mDB.insert("dev_region_relation", null, con);
		}
	}

	private void getListDate() {
		mlist.clear();
		// Saved relations take priority: a device with stored rows shows its own ticks, otherwise
		// every area is listed. Note the query runs a second time to fill the list.
		if (dao.SelectRegionToDev(strdevId).size() > 0) {
			// Replaces the list reference rather than filling it, so this must run before init()
			// builds the adapter, or the adapter would keep the old, emptied list.
			mlist = dao.SelectRegionToDev(strdevId);
		} else if (dao.queryAllArea(" area_category") != null) {
			mlist = dao.queryAllArea(" area_category");
		} else {
			Log.e("碎片regionset", "数据更新失败");
		}
	}

	private void init(ViewGroup root) {
		backButton = (ImageView) root.findViewById(R.id.backButton);
		((TextView) root.findViewById(R.id.header_title)).setText(strtitle);
		btn_Ok = root.findViewById(R.id.btn_Ok);
		mlv = (ListView) root.findViewById(R.id.lv_regionset);
		// Multiple-choice mode with unfocusable children lets a tap on any part of the row reach
		// the item click listener.
		mlv.setItemsCanFocus(false);
		mlv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mAlladapter = new Mybaseadapter(activity, mlist);
		mlv.setAdapter(mAlladapter);
	}

	public static FragmentRegionSet newInstance(SharedPreferences sp,
			String title, String value, String tabName, String devId) {
		FragmentRegionSet regionSet = new FragmentRegionSet();
		// The preferences object is only held in the field; unlike the strings, it is not put in
		// the arguments bundle.
		regionSet.sp = sp;

		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("value", value);
		args.putString("tabname", tabName);
		args.putString("devId", devId);

		regionSet.setArguments(args);
		return regionSet;
	}

	// 绑定监听
	private void setOnClick() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		// 保存按钮，完成
		btn_Ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToDevRegionRelation();
				activity.refreshindevFormat("region", "");
				activity.onBackPressed();
			}
		});

		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Removing and re-adding at the same index keeps the region order unchanged while
				// flipping its state, for example position 2 goes from false to true and stays at
				// 2.
				ONDev it = mlist.get(position);
				mlist.remove(position);
				it.setState(!it.isState());
				mlist.add(position, it);
				// Only the tapped row is redrawn; no notifyDataSetChanged is needed because the
				// adapter shares this list and reads the new state when the row is next bound.
				CheckedTextView checktv = (CheckedTextView) view
						.findViewById(R.id.CheckTv_region);

				checktv.setChecked(it.isState());

				if (it.isState()) {
					checktv.setCheckMarkDrawable(R.drawable.check);
					checktv.setChecked(true);
				} else {
					checktv.setCheckMarkDrawable(R.drawable.uncheck);
					checktv.setChecked(false);
				}
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onCreateView uses the DAO, and onAttach runs before it, so the DAO is ready when the
		// list is loaded.
		dao = new SmartHomeDAO(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.fragmet_regionset, null);
		activity = (ActivityHome) getActivity();
		strtitle = getArguments().getString("title");
		strtab = getArguments().getString("tabname");
		strvalue = getArguments().getString("value");
		strdevId = getArguments().getString("devId");

		getListDate();
		init(root);
		setOnClick();

		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Binds each region to a row holding a checked text and an icon, reading directly from the
	 * fragment's list.
	 */
	public class Mybaseadapter extends BaseAdapter {

		private Activity mContext;
		private List<ONDev> mlist;

		public Mybaseadapter(Activity mcontext, List mlist) {
			this.mContext = mcontext;
			this.mlist = mlist;

		}

		@Override
		public int getCount() {

			return mlist.size();
		}

		@Override
		public Object getItem(int position) {

			// The adapter does not give items or ids to the ListView; the click handler reads the
			// list by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a row and caches its views in a holder only when there is no recycled view;
			// recycled rows reuse the holder from their tag.
			if (convertView == null) {
				convertView = mContext.getLayoutInflater().inflate(
						R.layout.regionset_item, null);
				holder = new ViewHolder();
				holder.checktv_title = (CheckedTextView) convertView
						.findViewById(R.id.CheckTv_region);
				holder.iv = (ImageView) convertView
						.findViewById(R.id.iv_regionset_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ONDev dev = mlist.get(position);
			holder.checktv_title.setText(dev.getName());

			if (dev.isState()) {

				holder.checktv_title.setCheckMarkDrawable(R.drawable.check);
				holder.checktv_title.setChecked(true);

			} else {
				holder.checktv_title.setCheckMarkDrawable(R.drawable.uncheck);

				holder.checktv_title.setChecked(false);
			}

			// An empty type leaves the image view as it was, so a recycled row keeps the icon it
			// showed last.
			if (!StringUtils.isEmpty(dev.getType())) {
				String strdevtype = dev.getType();
				// A type containing "mnt" is taken as a file path and decoded from storage; any
				// other value is passed to IconLoader.
				if (strdevtype.contains("mnt")) {
					holder.iv.setImageBitmap(BitmapFactory
							.decodeFile(strdevtype));
				} else {
					holder.iv.setImageBitmap(IconLoader.loadIcon(
							FragmentRegionSet.this.getActivity(), strdevtype));
				}

			}

			return convertView;
		}

		class ViewHolder {
			CheckedTextView checktv_title;
			ImageView iv;

		}

	}
}
