/*
 * Shows the appliance categories read from the local database as a list, and opens the brand page
 * for the one tapped. onAttach loads mCategoryList once through SmartHomeDAO before onCreateView
 * builds the views, so the adapter and the click handler both index the same list by position. The
 * chosen category goes to RCBrandFragment as a Serializable argument under the key "rccategory",
 * and the fragment is handed to the host's replaceFragment.
 */
package com.alrevo.smarthome.rcdev;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.RCDevCategory;
import com.alrevo.smarthome.utils.AssetsPicUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 红外设备类别: lists the appliance categories; picking one opens its brands (RCBrandFragment).
 */
public class RCCategoryFragment extends Fragment {
	private RcDevActivity mContext;
	private View view;
	private SmartHomeDAO dao;
	/**
	 * Replaced in onAttach; the rows and the click positions both index into this list, so they
	 * must stay the same list.
	 */
	private List<RCDevCategory> mCategoryList = new ArrayList<RCDevCategory>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be an RcDevActivity; any other activity throws
		// ClassCastException here.
		mContext = (RcDevActivity) activity;
		dao = new SmartHomeDAO(activity);
		mCategoryList = dao.queryAllDevCategories();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.rccategory_activity, container, false);
		initViews();
		return view;
	}

	public void initViews() {
		view.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		// The title bar's function icon is hidden but keeps its space, because it is INVISIBLE
		// rather than GONE.
		view.findViewById(R.id.img_title_function).setVisibility(View.INVISIBLE);
		TextView title = (TextView) view.findViewById(R.id.title_name);
		title.setText(getString(R.string.rctype));
		ListView categoryLv = (ListView) view.findViewById(R.id.rccategory_lv);
		categoryLv.setAdapter(new CategoryAdapter());
		categoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RCBrandFragment rcBrandFragment = new RCBrandFragment();
				Bundle b = new Bundle();
				// The position maps straight to the category because the adapter shows
				// mCategoryList in order, with no header rows.
				b.putSerializable("rccategory", mCategoryList.get(position));
				rcBrandFragment.setArguments(b);
				// The tag passed is the brand fragment's class name.
				mContext.replaceFragment(rcBrandFragment, "RCBrandFragment");
			}
		});
	}

	class CategoryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mCategoryList.size();
		}

		@Override
		public Object getItem(int position) {
			return mCategoryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused, and only its icon and text are bound again.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.rc_lv_item, null);
			}
			// The icon is loaded from assets by iconPath, and the label is name when
			// SmartHomeApplication.language is "zh", name_en otherwise.
			RCDevCategory category = mCategoryList.get(position);
			((ImageView) convertView.findViewById(R.id.item_icon)).setImageBitmap(
					AssetsPicUtil.getImageFromAssetsFile(mContext, category.iconPath));
			((TextView) convertView.findViewById(R.id.drag_list_item_text)).setText(
					SmartHomeApplication.language.equals("zh") ? category.name : category.name_en);
			return convertView;
		}
	}
}
