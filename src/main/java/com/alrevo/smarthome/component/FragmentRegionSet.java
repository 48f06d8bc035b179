/*
 * Lets the user pick which areas a device belongs to and saves that choice as area-device relation
 * records. onCreateView reads the title and device id from the arguments, loads every area and the
 * device's stored relations, and seeds areaNameList with the related area names; that list is the
 * one working selection. The adapter draws one row per area and ticks a row when its name is in
 * areaNameList. Row clicks add or remove names, and the OK button replaces the stored relations
 * with the list before going back.
 */
package com.alrevo.smarthome.component;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.AreaDevRelationInfo;
import com.alrevo.smarthome.db.AreaInfo;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.AreaDevInfoDbUtil;
import com.alrevo.smarthome.dbUtil.AreaInfoDbUtil;
import com.alrevo.smarthome.utils.AssetsPicUtil;
import com.alrevo.smarthome.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域设备关联设置
 */
public class FragmentRegionSet extends BaseFragment {
	private SmartHomeDAO dao;
	private SQLiteDatabase mDB;
	private DeviceActivity activity;
	private String strtitle;
	private ImageView backButton;
	private ListView mlv;
	private View btn_Ok;
	private Mybaseadapter mAlladapter;
	private String strvalue;
	private String strtab;
	private String strdevId;
	/**
	 * Relations already stored for this device, read once each time the view is created.
	 */
	private List<AreaDevRelationInfo> mRelationList = new ArrayList<AreaDevRelationInfo>();
	private FragmentTransaction ft = null;
	private List<AreaInfo> mAreaCategoryList = new ArrayList<AreaInfo>();
	/**
	 * Names of the currently ticked areas; both the click handler and the adapter read it, so row
	 * ticks and saved data come from this one list.
	 */
	private List<String> areaNameList = new ArrayList<String>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		dao = new SmartHomeDAO(activity);
		mDB = SmartHomeApplication.getInstance().smartHomeDB;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragmet_regionset, null);
		// The cast means the fragment only works inside a DeviceActivity; any other host activity
		// throws ClassCastException here.
		activity = (DeviceActivity) getActivity();
		// Keys match the ones newInstance puts; with no arguments set, getArguments() returns null
		// and this line throws.
		strtitle = getArguments().getString("title");
		strtab=getArguments().getString("tabname");
		strvalue = getArguments().getString("value");
		strdevId = getArguments().getString("devId");
		mAreaCategoryList = AreaInfoDbUtil.findAll();
		mRelationList = AreaDevInfoDbUtil.findByDevId(strdevId);
		// Cleared before refilling because onCreateView runs again when the view is recreated,
		// while the field keeps its old contents.
		areaNameList.clear();
		for (AreaDevRelationInfo info : mRelationList) {
			// Appending "" turns a null area name into the string "null" instead of storing null.
			areaNameList.add(info.getAreaName() + "");
		}
		init(root);
		setOnClick();
		return root;
	}
	private void init(ViewGroup root) {
		root.findViewById(R.id.img_title_function).setVisibility(View.GONE);
		backButton=(ImageView) root.findViewById(R.id.title_back);
		TextView titleName = (TextView) root.findViewById(R.id.title_name);
		titleName.setText(strtitle);
		btn_Ok = root.findViewById(R.id.btn_Ok);
		mlv = (ListView) root.findViewById(R.id.lv_regionset);
		mlv.setItemsCanFocus(false);// 把listview的checkbox获取焦点取消
		mlv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// The adapter gets the same list object as mAreaCategoryList, so a click position indexes
		// both the same way.
		mAlladapter = new Mybaseadapter(activity,mAreaCategoryList,mRelationList,strdevId);
		mlv.setAdapter(mAlladapter);
	}
    /**
     * 创建实例，传入标题、值、标签名和设备ID
     */
    public static FragmentRegionSet newInstance( SharedPreferences dbHelper, String title ,String strvalue,String strtab, String devId) {
        FragmentRegionSet f = new FragmentRegionSet();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("value", strvalue);
        args.putString("tabname", strtab);
        args.putString("devId", devId);
        f.setArguments(args);
        return f;
    }
    private void setOnClick(){
    	backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			getActivity().onBackPressed();
			}
		});
    	
		btn_Ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The relations are written before the fragment is popped, so leaving does not
				// lose the selection.
				ToDevRegionRelation();
				activity.onBackPressed();
			}
		});
		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The holder comes from the row tag set in getView, so this relies on every row
				// being built by Mybaseadapter.
				Mybaseadapter.ViewHolder holder = (Mybaseadapter.ViewHolder) view.getTag();
				AreaInfo info = mAreaCategoryList.get(position);
				// The checkbox's current tick decides the direction: for example, a ticked
				// "Kitchen" row becomes unticked and "Kitchen" leaves areaNameList, while an
				// unticked row is ticked and its name appended.
				if (holder.cb_check.isChecked()) {
					holder.cb_check.setChecked(false);
					if (areaNameList.contains(info.getName())) {
						// List.remove drops only the first matching name.
						areaNameList.remove(info.getName());
					}
				} else {
					holder.cb_check.setChecked(true);
					areaNameList.add(info.getName());
				}
			}
		});
    }

    /**
     * Replaces rather than merges: every relation of the device is deleted first, then one record
     * is saved per entry in areaNameList with the current gateway MAC. With an empty list, the
     * device ends up related to no area.
     */
    private void ToDevRegionRelation() {
    	AreaDevInfoDbUtil.deleteByDevId(strdevId);
		for (String  areaName:areaNameList) {
	    	AreaDevRelationInfo info = new AreaDevRelationInfo();
			info.setGwId(SmartHomeApplication.gateWayMAC);
			info.setAreaName(areaName);
			info.setDevId(strdevId);
			AreaDevInfoDbUtil.save(info);
		}
	}
	@Override
	public void onDestroy() {
    	super.onDestroy();
    }
	/**
	 * A non-static inner class, so getView reads the enclosing fragment's areaNameList and
	 * getActivity() directly.
	 */
	public class Mybaseadapter extends BaseAdapter {
		 private Activity mContext;
		 private List<AreaInfo> areaList;
		 private List<AreaDevRelationInfo> relationList;
		 private String devId;

		 public Mybaseadapter(Activity context,
				 List<AreaInfo> areaList,
				 List<AreaDevRelationInfo> relationList,String devId) {
			 this.mContext = context;
			 this.areaList = areaList;
			 this.relationList=relationList;
			 this.devId=devId;
		 }

		 @Override
		 public View getView(int position, View convertView, ViewGroup parent) {
			 ViewHolder holder;
			 // Only new rows inflate the layout and cache their three child views in a ViewHolder;
			 // recycled rows reuse the holder from their tag.
			 if (convertView == null) {
				 convertView = mContext.getLayoutInflater().inflate(R.layout.regionset_item, null);
				 holder = new ViewHolder();
				 holder.checktv_title = (TextView) convertView.findViewById(R.id.tv_region_name);
				 holder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_region);
				 holder.iv = (ImageView) convertView.findViewById(R.id.iv_regionset_title);
				 convertView.setTag(holder);
			 } else {
				 holder = (ViewHolder) convertView.getTag();
			 }
			 AreaInfo bean = areaList.get(position);
			 holder.checktv_title.setText(bean.getName());
			 // Reset first because a recycled row still carries the tick of the area it showed
			 // before; only a name match in areaNameList ticks it again.
			 holder.cb_check.setChecked(false);
			 for (int i = 0; i < areaNameList.size(); i++) {
			     if (areaNameList.get(i).equals(bean.getName())) {
		            holder.cb_check.setChecked(true);
				 }
			 }
			 if (!StringUtils.isEmpty(bean.getIcon())) {
				 String icon = bean.getIcon();
				 // An icon string containing "mnt" is decoded as a file path, and any other
				 // non-empty string is loaded as an asset file name. An empty icon leaves the
				 // ImageView untouched, so a recycled row keeps the previous area's image.
				 if (icon.contains("mnt")) {
					 Bitmap bitmap = BitmapFactory.decodeFile(icon);
					 holder.iv.setImageBitmap(bitmap);
				 } else {
					 Bitmap ab = AssetsPicUtil.getImageFromAssetsFile(getActivity(), icon );
					 holder.iv.setImageBitmap(ab);
				 }
			 }

			 return convertView;
		 }

		 class ViewHolder {
			 TextView checktv_title;
			 ImageView iv;
			 CheckBox cb_check;
		 }

		 @Override
		 public int getCount() {
			 return areaList.size();
		 }

		 @Override
		 public Object getItem(int position) {
			 return null;
		 }

		 @Override
		 public long getItemId(int position) {
			 return 0;
		 }
	 }
}
