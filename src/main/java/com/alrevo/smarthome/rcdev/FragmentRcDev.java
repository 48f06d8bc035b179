/*
 * Lists the stored remote-control devices, either all of them or those of one area, in a ListView
 * with a category icon and a name per row. A tap opens FragmentRCPanel with that device's brand,
 * model, type, gateway address and localized category name. A long press offers a delete item,
 * which runs IRLogicImpl's delete on a background thread and then removes the row on the UI
 * thread. The title-bar button opens the category picker, and refreshGridView reloads the list
 * from the database.
 */
package com.alrevo.smarthome.rcdev;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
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
import com.alrevo.smarthome.entity.MachineBrand;
import com.alrevo.smarthome.entity.MachineModel;
import com.alrevo.smarthome.entity.RCDev;
import com.alrevo.smarthome.entity.RCDevCategory;
import com.alrevo.smarthome.rcdev.template.IRLogicImpl;
import com.alrevo.smarthome.utils.AssetsPicUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentRcDev extends Fragment {
	private View view;
	private TextView title;
	private ImageView addButton;
	private TextView addTip;
	private RcDevActivity mContext;
	private ListView mListView;
	private List<RCDev> mRCDevList = new ArrayList<RCDev>();
	/**
	 * Indexed directly by RCDev.type elsewhere, so each type value must be a valid index into this
	 * list.
	 */
	private List<RCDevCategory> mRCDevCategoryList = new ArrayList<RCDevCategory>();
	private RcDevLvAdapter mRcDevLvAdapter;
	private SmartHomeDAO dao;
	private String fromwhere, sdrid;
	private boolean showDeleteButton = false;
	/**
	 * The value -1 selects every device; any other value filters by area.
	 */
	private int areaId;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		dao = new SmartHomeDAO(activity);
		mRCDevCategoryList = dao.queryAllDevCategories();
		mContext = (RcDevActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromwhere = getArguments().getString("fromwhere");
		areaId = getArguments().getInt("areaId");
		sdrid = getArguments().getString("sdrid");
		getRcDevList();
	}
	public void getRcDevList(){
		if(areaId == -1)
		{
			// The list is cleared and refilled in place, so the adapter, which holds this same
			// list, sees the new rows.
			mRCDevList.clear();
			mRCDevList.addAll(dao.queryAllRCDev());
		}else{
			mRCDevList.clear();
			mRCDevList.addAll(dao.queryRCDevByArea(areaId));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_rcdev, container, false);
		initUI();
		return view;
	}

	public void initUI() {
		View backButton = view.findViewById(R.id.title_back);
		backButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
                
            }
        });
		view.findViewById(R.id.title_function).setVisibility(View.INVISIBLE);
		title=(TextView) view.findViewById(R.id.title_name);
		title.setText(getString(R.string.rcdev));
		addTip = (TextView) view.findViewById(R.id.add_rcdev_tip);
		// The hint is only shown here, never hidden; refreshGridView handles both directions.
		if (mRCDevList.size() == 0) {
			addTip.setVisibility(View.VISIBLE);
		}
		addButton = (ImageView) view.findViewById(R.id.img_title_function);
		addButton.setImageResource(R.drawable.addnew);
		addButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RCCategoryFragment rcCategoryFragment = new RCCategoryFragment();
				mContext.replaceFragment(rcCategoryFragment, "RCCategoryFragment");

			}
		});
		mListView = (ListView) view.findViewById(R.id.rcdev_lv);
		registerForContextMenu(mListView);
		if(mRCDevList.size()>0){
			for (int i = 0; i < mRCDevList.size(); i++) {
				// Each row's customname is overwritten in place with the DAO lookup result before
				// the adapter is built.
				mRCDevList.get(i).customname = dao.selectControllerByBrand(mRCDevList.get(i).customname);
			}
		}
		mRcDevLvAdapter = new RcDevLvAdapter(mRCDevList, mContext);
		mRcDevLvAdapter.notifyDataSetChanged();
		mListView.setAdapter(mRcDevLvAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				RCDev rcDev = mRCDevList.get(position);
				FragmentRCPanel rcPanel = new FragmentRCPanel();
				Bundle bundle = new Bundle();
				bundle.putInt("devId", rcDev.id);
				dao.getMachineBrand(rcDev.brand);
				dao.getMahineModel(rcDev.model);
				// The brand and model objects are put in the bundle as Serializable for the panel
				// to read back.
				MachineBrand brand = dao.getMachineBrand(rcDev.brand);
				MachineModel model = dao.getMahineModel(rcDev.model);
				bundle.putSerializable("brand",brand);
				bundle.putSerializable("model",model);
				bundle.putInt("devType", rcDev.type);
				bundle.putString("devMac",rcDev.irt);
				// isNewAdd is not put, so the panel reads false and only fetches gateway data when
				// its own arguments say otherwise.
				bundle.putString("devName", rcDev.customname);
				bundle.putString("fromwhere",  fromwhere);
                bundle.putString("sdrid",sdrid);
                // Picks the Chinese category name when the app language is "zh" and the English
                // one otherwise, indexing the categories by rcDev.type.
                bundle.putString("typeName", SmartHomeApplication.language.equals("zh")?mRCDevCategoryList.get(rcDev.type).name:mRCDevCategoryList.get(rcDev.type).name_en);
				rcPanel.setArguments(bundle);
				mContext.replaceFragment(rcPanel, getString(R.string.FragmentRCPanel));
			}
		});
	}



	public void refreshGridView() {
		getRcDevList();
		if (mRCDevList.size() > 0) {
			addTip.setVisibility(View.GONE);
		}else{
			addTip.setVisibility(View.VISIBLE);
		}
		mRcDevLvAdapter.updateListView(mRCDevList);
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

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Only one context item is ever added, so any selection deletes the long-pressed row.
		int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
		deleteDev(position);
		return super.onContextItemSelected(item);
	}

	private void deleteDev(final int position) {
		// The dialog stays up until the UI-thread step after the delete call returns.
		mContext.showDialog(getString(R.string.being_deleted));
		Thread deleteThread = new Thread(new Runnable() {
			@Override
			public void run() {
				RCDev rcDev = mRCDevList.get(position);
				MachineBrand brand = dao.getMachineBrand(rcDev.brand);
				MachineModel model = dao.getMahineModel(rcDev.model);
				IRLogicImpl irLogicImpl = IRLogicImpl.getInstance(mContext);
				// Runs off the main thread; brand and model are looked up again from the stored
				// row before the gateway delete is sent.
				irLogicImpl.deleteDev("01",brand.machineType,model.SerialNumber, rcDev.id, String.valueOf(rcDev.type));
				mContext.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// The row is removed by the position captured when the menu opened; the
						// adapter shares this list, so notifyDataSetChanged shows the change.
						mRCDevList.remove(position);
						mRcDevLvAdapter.notifyDataSetChanged();
						mContext.dismissDialog();
					}
				});

			}
		});
		deleteThread.start();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenu.ContextMenuInfo menuInfo) {
		// Group, item id and order are all 0; onContextItemSelected does not check the id.
		menu.add(0, 0, 0, getString(R.string.delete1));
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	class RcDevLvAdapter extends BaseAdapter {

		private List<RCDev> list;
		private Context context;
		ViewHolder vh;
		private RCDev rcdev;

		public RcDevLvAdapter(List<RCDev> list,Context context){
			this.list =list;
			this.context = context;
		}


		/**
		 * refreshGridView passes the same mRCDevList instance, so this mainly triggers a redraw.
		 */
		public void updateListView(List<RCDev> lists){
			this.list = lists;
			notifyDataSetChanged();
		}


		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are reached by position through the shared list, not through getItem or
			// getItemId.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// rcdev and vh are fields reused on every call and hold only the row currently being
			// bound.
			rcdev = list.get(position);
			// A recycled row view keeps its ViewHolder in its tag, so findViewById runs only when
			// the view is first inflated.
			if (view == null) {
				vh = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.rc_lv_item, null);
				vh.icon = (ImageView) view.findViewById(R.id.item_icon);
				vh.name = (TextView) view.findViewById(R.id.drag_list_item_text);
				view.setTag(vh);
			} else {
				vh = (ViewHolder) view.getTag();
			}
			// The icon is read from the assets path of the category at index rcdev.type.
			vh.icon.setImageBitmap(AssetsPicUtil.getImageFromAssetsFile(
					context,
					mRCDevCategoryList.get(rcdev.type).iconPath));
			vh.name.setText(rcdev.customname);
			return view;
		}

	}
	private class ViewHolder {
		ImageView icon;
		TextView name;
	}

}
