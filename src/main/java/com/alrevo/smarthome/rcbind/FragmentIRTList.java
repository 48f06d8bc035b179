/*
 * Lists every component of type IRT, sorted by name in locale order, and binds the tapped one to
 * the rcdev row whose id comes in the fragment arguments. onCreate loads the list once. initViews
 * wires an adapter and a click handler that both index that same list by row position. A tap on an
 * online entry writes its mac into rcdev.irt, tells the hosting RcDevActivity, shows a toast and
 * goes back.
 */
package com.alrevo.smarthome.rcbind;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.rcdev.RcDevActivity;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentIRTList extends Fragment{
	private View view;
	private ListView irtListView;
	private IRCListAdapter irtListAdapter;
	/**
	 * Filled only in onCreate and never reloaded, so the list keeps the state it had when the
	 * fragment was created.
	 */
	private List<ONDev> irtList = new ArrayList<ONDev>();
	private TextView norc;
	/**
	 * Holds the rcdev row id from the "id" argument. The click listener's own id parameter shadows
	 * it, so the handler reads it as FragmentIRTList.this.id.
	 */
	private int id;
	private String startPage = "";
	private SmartHomeDAO dao;
	private Context mContext;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		dao = new SmartHomeDAO(activity);
		// Set in onAttach, which runs before onCreateView, so the adapter and the toasts already
		// have a context.
		mContext = activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are required; without them getString throws a NullPointerException.
		Bundle bundle = getArguments();
		startPage = bundle.getString("startPage");
		// "COLLATE LOCALIZED" is Android SQLite's locale-aware collation, so names sort in the
		// device language's order.
		irtList.addAll(SmartComponentInfoDbUtil.smarts2Ondevs(SmartComponentInfoDbUtil.findByTypeOrder(getString(R.string.IRT), "name COLLATE LOCALIZED")));
		id = getArguments().getInt("id");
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
		View more = view.findViewById(R.id.img_title_function);
        more.setVisibility(View.GONE);
        View back = view.findViewById(R.id.title_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
            	getActivity().onBackPressed();
            	
            }
        });
        title_name.setText(getString(R.string.rcbind));
        norc = (TextView) view.findViewById(R.id.norcdev_tip);
        // The tip is only ever made visible, because the list does not change after onCreate.
        if(irtList.size()==0)
        {
        	norc.setVisibility(View.VISIBLE);
        }
        irtListView = (ListView) view
                .findViewById(R.id.irtList);
        irtListAdapter = new IRCListAdapter();
        irtListAdapter.notifyDataSetChanged();
        irtListView.setAdapter(irtListAdapter);
        irtListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the exact string "false" blocks binding; null or any other value counts as
				// online.
				if("false".equals(irtList.get(position).getIsvisible())){
					ToastUtil.showShort(mContext, getActivity().getResources().getString(R.string.dev_isnotonline));
					return;
				}
				// The mac is bound as a parameter, while the integer id is concatenated into the
				// SQL.
				SmartHomeApplication.getInstance().smartHomeDB.execSQL("UPDATE rcdev SET irt=? WHERE id="+String.valueOf(FragmentIRTList.this.id),
						new Object[]{irtList.get(position).getMac()}); 
				 ((RcDevActivity)getActivity()).refreshForBindSucess(irtList.get(position).getMac());
				 ToastUtil.showShort(getActivity(), getString(R.string.binding_success));
				// Going back comes last, after the database write, the host refresh and the toast
				// have all run.
				FragmentIRTList.this.getActivity().onBackPressed();
			}
		});
	}
	/**
	 * Both getItem and getItemId return fixed values; the click handler reads irtList by position
	 * instead.
	 */
	class IRCListAdapter extends BaseAdapter{
		private TextView itemText;
		private ONDev onDev;
		@Override
		public int getCount() {
			return  irtList.size();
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
			// A recycled row view is reused, and only its text is reset below.
			if(view == null){
				view = LayoutInflater.from(mContext).inflate(R.layout.irt_list_item, null);
			}
			itemText = (TextView) view.findViewById(R.id.irt_list_item_tv);
			onDev = irtList.get(position);
			// Type and name are joined with no separator between them.
			itemText.setText(onDev.getType()+onDev.getName());
			return view;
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
