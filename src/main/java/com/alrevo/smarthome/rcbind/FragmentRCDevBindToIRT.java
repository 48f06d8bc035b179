/*
 * Lists rcdev entries and binds them to, or unbinds them from, the IRT whose mac arrives in the
 * arguments, by writing that mac into rcdev.irt. The "fromwhere" argument picks the mode. From
 * FragmentOnDev, only the rows returned for this mac are listed, each with a checkbox that toggles
 * the binding in place. From FragmentIndevFormat, all rows are listed, and a tap binds the row and
 * opens FragmentRCPanel, or unbinds it if it was already bound. Any other value shows the list but
 * ignores taps. Each toggle updates the database and the in-memory RCDev.irt together, so the
 * adapter's check state matches the table.
 */
package com.alrevo.smarthome.rcbind;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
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

import androidx.fragment.app.Fragment;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.component.DeviceActivity;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.AreaCategory;
import com.alrevo.smarthome.entity.RCDev;
import com.alrevo.smarthome.entity.RCDevCategory;
import com.alrevo.smarthome.rcdev.FragmentRCPanel;
import com.alrevo.smarthome.rcdev.RcDevActivity;

import java.util.ArrayList;
import java.util.List;

public class FragmentRCDevBindToIRT extends Fragment implements View.OnClickListener {
	private View view;
	private ListView rcDevListView;
	private RcDevListAdapter rcDevAdapter;
	private List<RCDev> rcDevList = new ArrayList<RCDev>();
	private String titleText;
	private ImageView backButton;
	private String irtmac;
	private boolean isFromDev;
	private String fromwhere;
	private RCDev selectedRCDev;
	private SmartHomeDAO dao;
	private CheckBox mtb;
	/**
	 * Loaded in onAttach and indexed directly by RCDev.type, so every type must be a valid index
	 * into this list.
	 */
	private List<RCDevCategory> categoryList;
	private List<AreaCategory> areaList;
	private int irtId;
	private String startPage;
	
	public SQLiteDatabase mDB;
	{
		 mDB = SmartHomeApplication.getInstance().smartHomeDB;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		dao = new SmartHomeDAO(activity);
		categoryList = dao.queryAllDevCategories();
		areaList = dao.queryAllAreaCategories();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		titleText = bundle.getString("IRTNAME");
		irtId = bundle.getInt("irtId");
		irtmac = bundle.getString("irtmac");
		fromwhere = bundle.getString("fromwhere");
		startPage = bundle.getString("startPage");
		// fromwhere must be non-null, or equals throws a NullPointerException.
		isFromDev = fromwhere.equals(getString(R.string.FragmentOnDev))?true:false;
		if(isFromDev){
			// Device mode lists only the rows queried for this irtmac.
			rcDevList.addAll(dao.queryRCDevByIRT(irtmac));
		}else{
			rcDevList.addAll(dao.queryAllRCDev());
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_rcbind, null);
		initViews();
		return view;
	}
	
	public void initViews() {
		TextView title_name = (TextView) view.findViewById(R.id.title_name);
		backButton = (ImageView) view.findViewById(R.id.title_back);
        backButton.setOnClickListener(this);
        View more = view.findViewById(R.id.img_title_function);
        more.setVisibility(View.GONE);
        title_name.setText(titleText);
        rcDevListView = (ListView) view
                .findViewById(R.id.irtList);
        rcDevAdapter = new RcDevListAdapter();
        rcDevAdapter.notifyDataSetChanged();
        rcDevListView.setAdapter(rcDevAdapter);
        rcDevListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 if(isFromDev){
					 // Here view is the tapped row, which shadows the fragment's view field; the
					 // row's checkbox shows the current binding.
					 mtb  = (CheckBox)view.findViewById(R.id.check_tick);
					IsClick(mtb,position);
				}else if(fromwhere.equals(getString(R.string.FragmentIndevFormat)))
				{
					mtb  = (CheckBox)view.findViewById(R.id.check_tick);
					IsClick1(mtb,position);
				}	
			}
		});
	}
	/**
	 * Toggles the binding based on the checkbox's current state. Checked means unbind and uncheck;
	 * unchecked means bind to irtmac and check. The page stays open.
	 */
	public void IsClick(CheckBox mtb,int position)
	 {
		selectedRCDev = rcDevList.get(position);
		if(mtb.isChecked()){
			 mDB.execSQL("UPDATE rcdev SET irt='"+null+"' WHERE id="+String.valueOf(selectedRCDev.id)); 
			 // Clearing irt in memory keeps getView's check state in step with the database update
			 // above.
			 selectedRCDev.irt = null;
			 mtb.setChecked(false);
		 }else{
			 mDB.execSQL("UPDATE rcdev SET irt=? WHERE id="+String.valueOf(selectedRCDev.id), new Object[]{irtmac});
			 selectedRCDev.irt = irtmac;
			 mtb.setChecked(true);
		 }
	 }
	 /**
	  * Same toggle as IsClick, but the checkbox changes first, and binding then opens the panel.
	  * In this mode the checkbox is hidden, but getView still sets its checked state, so the
	  * toggle reads correctly.
	  */
	 public void IsClick1(CheckBox mtb,int position){
		 selectedRCDev = rcDevList.get(position);
		if(mtb.isChecked()){
			 mtb.setChecked(false);
			 mDB.execSQL("UPDATE rcdev SET irt='"+null+"' WHERE id="+String.valueOf(selectedRCDev.id)); 
			 selectedRCDev.irt = null;
		}
		else{
			 mtb.setChecked(true);
			 mDB.execSQL("UPDATE rcdev SET irt=? WHERE id="+String.valueOf(selectedRCDev.id), new Object[]{irtmac});
			 selectedRCDev.irt = irtmac;
			 // The panel gets the device id, type and name, the irtmac as "devMac", the startPage
			 // as "fromwhere", and a fixed "none" as "sdrid".
			 FragmentRCPanel frcp = new FragmentRCPanel();
			 Bundle bundle = new Bundle();
			 bundle.putInt("devId",selectedRCDev.id);
			 bundle.putInt("devType", selectedRCDev.type);
			 bundle.putString("devMac", irtmac);
			 bundle.putString("devName", selectedRCDev.customname);
			 bundle.putString("fromwhere",startPage);
			 bundle.putSerializable("brand",dao.getMachineBrand(selectedRCDev.brand));
			 bundle.putSerializable("model",dao.getMahineModel(selectedRCDev.model));
			 bundle.putString("sdrid", "none");
			 // Chooses the Chinese name when the app language is "zh", and name_en otherwise.
			 bundle.putString("typeName", SmartHomeApplication.language.equals("zh")?categoryList.get(selectedRCDev.type).name:categoryList.get(selectedRCDev.type).name_en);
			 frcp.setArguments(bundle);
			 // From the click listener this branch runs only with isFromDev false, so the host
			 // there must be an RcDevActivity.
			 if(isFromDev){ 
				 ((DeviceActivity) getActivity()).replaceFragment(frcp,getString(R.string.FragmentRCPanel)); 
			 }else{ 
				 ((RcDevActivity) getActivity()).replaceFragment(frcp,getString(R.string.FragmentRCPanel)); 
			 } 
		}
	 }
	class RcDevListAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return  rcDevList.size();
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
		public View getView(int position, View view, ViewGroup parent) {
			RCDev rcDev = rcDevList.get(position);
			if(view == null){
				view = LayoutInflater.from(getActivity()).inflate(R.layout.rcdev_list_item, null);
				}
			TextView devNameView = (TextView) view.findViewById(R.id.dev_list_devname);
			// The label is the custom name followed by the category name in brackets, for example
			// "Hall TV(TV)".
			devNameView.setText(rcDev.customname+"("+categoryList.get(rcDev.type).name+")");
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_tick);
			// The checkbox is visible only in device mode.
			checkBox.setVisibility(isFromDev?View.VISIBLE:View.GONE);
			// Both branches are set explicitly, because recycled rows keep their previous checked
			// state.
			if(rcDev.irt!=null&&rcDev.irt.equals(irtmac))
				checkBox.setChecked(true);
			else
				checkBox.setChecked(false);
			return view;
		}
		
	}
	/**
	 * Only the back button is registered with this listener.
	 */
	@Override
	public void onClick(View v) {
		 if (v.getId() == R.id.title_back) {
		  getActivity().onBackPressed();
		 }
	}
	
	/**
	 * These lifecycle overrides only call through to super.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onPause()
	{
		super.onPause();
	}
	@Override
	public void onResume()
	{
		super.onResume();
	}
	@Override
	public void onStart()
	{
		super.onStart();
	}
	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
