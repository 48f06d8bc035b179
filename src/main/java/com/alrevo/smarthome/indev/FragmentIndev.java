/*
 * Lists the connected devices from the component database in three swipeable tabs: all devices,
 * online devices and offline devices. onCreate reads the arguments and fills three ONDev lists,
 * and onCreateView builds one ListView per list, pages them with a ViewPager and title indicator,
 * and gives each its own adapter. Tapping a row, or choosing modify in its long-press menu, opens
 * FragmentIndevFormat for that device through the host ActivityHome. Choosing delete removes the
 * device by id, and FragmentrefreshUI then reloads all three lists and notifies every adapter. A
 * menu group id ties each context menu back to the list its position indexes.
 */
package com.alrevo.smarthome.indev;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.TitlePageIndicator;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.adapter.TabTitlePagerAdapter;
import com.alrevo.smarthome.component.FragmentIndevFormat;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.DevInwidget;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.home.ActivityHome;

import java.util.ArrayList;
import java.util.List;

public class FragmentIndev extends Fragment {

	/**
	 * Tab titles, filled in onCreate and handed to TabTitlePagerAdapter in setViewPager; their
	 * order must match the order of the pages in listViews: all, online, offline.
	 */
	public static String[] CONTENT;
	private String strtitle;
	private String strtab;

	private ActivityHome activity;

	private SharedPreferences sp;

	private List<View> listViews;
	private TabTitlePagerAdapter adapter;
	private ViewPager pager;
	private ImageView backButton;

	private BaseAdapter adapter2;
	private BaseAdapter adapter3;
	private BaseAdapter adapter4;

	private ListView mLv1_all;
	private ListView mLv2_in;
	private ListView mLv3_no;

	private SQLiteDatabase mDB = SmartHomeApplication.getInstance().smartHomeDB;
	private List<ONDev> mlist_all = new ArrayList<ONDev>();
	private List<ONDev> mlist_in = new ArrayList<ONDev>();
	private List<ONDev> mlist_no = new ArrayList<ONDev>();

	private TextView total;

	/**
	 * Context menu group ids; each list's menu is built with its own group so
	 * onContextItemSelected can tell which list the chosen position belongs to.
	 */
	public static final int GROUP_ALL = 0;
	public static final int GROUP_IN = 1;
	public static final int GROUP_NO = 2;

	/**
	 * Item ids of the three context menu entries, matched in ChooseStep.
	 */
	public static final int CONTEXTMENU_UPDATE = 0;
	public static final int CONTEXTMENU_DELETE = 1;
	public static final int CONTEXTMENU_QUIT = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (ActivityHome) getActivity();
		// CONTENT must be set here, before onCreateView calls setViewPager, which passes it to the
		// pager adapter.
		CONTENT = new String[] { getString(R.string.AllDev),
				getString(R.string.ondev), getString(R.string.off_line_dev) };
		// Needs the "title" and "tabname" arguments, so the fragment must be created with an
		// arguments Bundle.
		getListDate();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		ViewGroup layout = (ViewGroup) inflater.inflate(
				R.layout.fragmet_indev, null);

		sp = getActivity().getSharedPreferences("checked", 0);

		// The header count shows the size of the all-devices list, for example 7 when mlist_all
		// holds 7 devices.
		total = (TextView) layout.findViewById(R.id.total);
		total.setText(String.valueOf(mlist_all.size()));
		// The order matters: addListViews creates the ListViews, and setViewPager pages them and
		// finds backButton; setOnClick needs both.
		addListViews(inflater);
		setViewPager(layout);
		setOnClick();
		// Adapter for the all-devices tab; adapter3 and adapter4 repeat it over the online and
		// offline lists.
		adapter2 = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = activity.getLayoutInflater();
				RelativeLayout rl;
				DevInwidget devinwidget;

				// The row's DevInwidget holder is attached as a tag when the row is first
				// inflated, so recycled rows skip the findViewById lookups.
				if (convertView == null) {
					rl = (RelativeLayout) inflater.inflate(
							R.layout.indev_item_in, null);
					devinwidget = new DevInwidget();
					devinwidget.tv_devin_devname = (TextView) rl
							.findViewById(R.id.tv_indev_item_devname);
					devinwidget.tv_devin_devstate = (TextView) rl
							.findViewById(R.id.tv_indev_item_devstate);
					devinwidget.tv_devin_devtyte = (TextView) rl
							.findViewById(R.id.tv_indev_item_devtype);
					rl.setTag(devinwidget);
				} else
					rl = (RelativeLayout) convertView;
				devinwidget = (DevInwidget) rl.getTag();
				ONDev date = mlist_all.get(position);

				devinwidget.tv_devin_devname.setText(date.getName());
				// The visibility flag is a string; only the exact value "true" shows the row in
				// black as online, and any other value shows it in grey as offline.
				if (date.getIsvisible().equals("true")) {
					devinwidget.tv_devin_devstate.setTextColor(activity.getResources().getColor(
							R.color.black));
					devinwidget.tv_devin_devstate
							.setText(R.string.online);
				} else {
					devinwidget.tv_devin_devstate.setTextColor(activity.getResources().getColor(
							R.color.grey));
					devinwidget.tv_devin_devstate
							.setText(R.string.offline);
				}
				devinwidget.tv_devin_devtyte.setText(date.getType());
				return rl;
			}

			// The item lookups return placeholders; the click and menu handlers index the backing
			// lists directly by position.
			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public int getCount() {
				return mlist_all.size();
			}

		};
		mLv1_all.setAdapter(adapter2);
		// Same row binding as adapter2, but over mlist_in, so the row count follows the online
		// list.
		adapter3 = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = activity.getLayoutInflater();
				RelativeLayout rl;
				DevInwidget devinwidget;

				if (convertView == null) {
					rl = (RelativeLayout) inflater.inflate(
							R.layout.indev_item_in, null);
					devinwidget = new DevInwidget();
					devinwidget.tv_devin_devname = (TextView) rl
							.findViewById(R.id.tv_indev_item_devname);
					devinwidget.tv_devin_devstate = (TextView) rl
							.findViewById(R.id.tv_indev_item_devstate);
					devinwidget.tv_devin_devtyte = (TextView) rl
							.findViewById(R.id.tv_indev_item_devtype);
					rl.setTag(devinwidget);
				} else
					rl = (RelativeLayout) convertView;
				devinwidget = (DevInwidget) rl.getTag();
				ONDev date = mlist_in.get(position);

				devinwidget.tv_devin_devname.setText(date.getName());
				if (date.getIsvisible().equals("true")) {

					devinwidget.tv_devin_devstate.setTextColor(activity.getResources().getColor(
							R.color.black));
					devinwidget.tv_devin_devstate
							.setText(R.string.online);
				} else {
					devinwidget.tv_devin_devstate.setTextColor(activity.getResources().getColor(
							R.color.grey));
					devinwidget.tv_devin_devstate
							.setText(R.string.offline);
				}

				devinwidget.tv_devin_devtyte.setText(date.getType());

				return rl;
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
			public int getCount() {
				return mlist_in.size();
			}

		};
		mLv2_in.setAdapter(adapter3);
		// Same row binding again, over the offline list mlist_no.
		adapter4 = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = activity.getLayoutInflater();
				RelativeLayout rl;
				DevInwidget devinwidget;

				if (convertView == null) {
					rl = (RelativeLayout) inflater.inflate(
							R.layout.indev_item_in, null);
					devinwidget = new DevInwidget();
					devinwidget.tv_devin_devname = (TextView) rl
							.findViewById(R.id.tv_indev_item_devname);
					devinwidget.tv_devin_devstate = (TextView) rl
							.findViewById(R.id.tv_indev_item_devstate);
					devinwidget.tv_devin_devtyte = (TextView) rl
							.findViewById(R.id.tv_indev_item_devtype);
					rl.setTag(devinwidget);
				} else
					rl = (RelativeLayout) convertView;
				devinwidget = (DevInwidget) rl.getTag();
				ONDev date = mlist_no.get(position);

				devinwidget.tv_devin_devname.setText(date.getName());
				if (date.getIsvisible().equals("true")) {
					devinwidget.tv_devin_devstate.setTextColor(activity.getResources().getColor(
							R.color.black));
					devinwidget.tv_devin_devstate
							.setText(R.string.online);
				} else {
					devinwidget.tv_devin_devstate.setTextColor(activity.getResources().getColor(
							R.color.grey));
					devinwidget.tv_devin_devstate
							.setText(R.string.offline);
				}
				devinwidget.tv_devin_devtyte.setText(date.getType());

				return rl;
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
			public int getCount() {
				return mlist_no.size();
			}

		};
		mLv3_no.setAdapter(adapter4);
		return layout;
	}

	private boolean Get() {
		return sp.getBoolean("ischecked", false);
	}

	/**
	 * Stores the "tabname" argument so StartDevFormat can pass it on to the editing screen, then
	 * loads the device lists.
	 */
	private void getListDate() {
		strtitle = getArguments().getString("title");
		strtab = getArguments().getString("tabname");
		getSqldate();
	}

	/**
	 * Each list is cleared and refilled in place, so the adapters, which read these fields, see
	 * the new contents after notifyDataSetChanged. The all-devices query passes the order clause
	 * "state, name DESC", and the other two split the devices by their visible flag.
	 */
	private void getSqldate() {
		mlist_all.clear();
		mlist_all.addAll(SmartComponentInfoDbUtil
				.smarts2Ondevs(SmartComponentInfoDbUtil.findAllOrder("state, name DESC")));
		
		mlist_in.clear();
		mlist_in.addAll(SmartComponentInfoDbUtil.smarts2Ondevs(SmartComponentInfoDbUtil
				.findByVisible(true)));
		mlist_no.clear();
		mlist_no.addAll(SmartComponentInfoDbUtil.smarts2Ondevs(SmartComponentInfoDbUtil
				.findByVisible(false)));

	}

	private void setOnClick() {
		// backButton is only assigned in setViewPager, so this must run after it.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				getActivity().onBackPressed();
			}
		});
		mLv1_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				StartDevFormat(mlist_all.get(position));
			}
		});
		mLv2_in.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				StartDevFormat(mlist_in.get(position));
			}
		});
		mLv3_no.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				StartDevFormat(mlist_no.get(position));
			}
		});
		// Each list gets a menu listener tagged with its group id, which becomes the group of the
		// menu items it creates.
		mLv1_all.setOnCreateContextMenuListener(new MyListMenuListener(
				GROUP_ALL));
		mLv2_in.setOnCreateContextMenuListener(new MyListMenuListener(GROUP_IN));
		mLv3_no.setOnCreateContextMenuListener(new MyListMenuListener(GROUP_NO));
	}

	/**
	 * Every selection is reported as handled. For example, a long-press on the third row of the
	 * offline tab arrives with group GROUP_NO and position 2, and resolves to mlist_no.get(2).
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		int position = info.position;
		int group = item.getGroupId();
		switch (group) {
		case GROUP_ALL:
			ChooseStep(item, position, mlist_all);
			break;
		case GROUP_IN:
			ChooseStep(item, position, mlist_in);
			break;
		case GROUP_NO:
			ChooseStep(item, position, mlist_no);
			break;
		}
		return true;
	}

	/**
	 * Modify opens the editor, and delete removes the device row by id and reloads, so the deleted
	 * device leaves all three tabs and the total. Cancel takes no action.
	 */
	private void ChooseStep(MenuItem item, int position, List<ONDev> mlist) {
		ONDev modle = mlist.get(position);
		switch (item.getItemId()) {
		case CONTEXTMENU_UPDATE:
			StartDevFormat(modle);
			break;
		case CONTEXTMENU_DELETE:
			SmartComponentInfoDbUtil.deleteById(modle.getId());
			FragmentrefreshUI("");
			break;
		case CONTEXTMENU_QUIT:
		}
	}

	/**
	 * Hands the chosen device to FragmentIndevFormat as a Serializable under "onDev", together
	 * with a title and this fragment's tab name, and lets the activity swap the fragment in.
	 */
	private void StartDevFormat(ONDev odev) {
		FragmentIndevFormat frag = new FragmentIndevFormat();
		Bundle bundle = new Bundle();
		bundle.putSerializable("onDev", odev);
		bundle.putString("title", getActivity().getString(R.string.DevFormat));
		bundle.putString("tabname", strtab);
		frag.setArguments(bundle);
		activity.replaceFragment(frag, getActivity().getString(R.string.FragmentIndevFormat));
	}

	/**
	 * The indicator is bound after the pager has its adapter, and selecting item 0 opens on the
	 * all-devices tab.
	 */
	private void setViewPager(ViewGroup layout) {
		pager = (ViewPager) layout.findViewById(R.id.gedan_pager);
		adapter = new TabTitlePagerAdapter(listViews, CONTENT);
		pager.setAdapter(adapter);
		TitlePageIndicator indicator = (TitlePageIndicator) layout
				.findViewById(R.id.gedan_indicator);
		backButton = (ImageView) layout.findViewById(R.id.backButton);
		TextView title = (TextView) layout.findViewById(R.id.header_title);
		title.setText(getString(R.string.conndev));
		indicator.setViewPager(pager);
		indicator.setCurrentItem(0);
	}

	/**
	 * The same list layout is inflated three times, so each tab gets its own ListView even though
	 * all share the id lv_all. The pages are added in the order all, online, offline to line up
	 * with CONTENT.
	 */
	private void addListViews(LayoutInflater inflater) {
		listViews = new ArrayList<View>();
		View view1 = inflater.inflate(R.layout.lsitview, null);
		mLv1_all = (ListView) view1.findViewById(R.id.lv_all);

		View view2 = inflater.inflate(R.layout.lsitview, null);
		mLv2_in = (ListView) view2.findViewById(R.id.lv_all);

		View view3 = inflater.inflate(R.layout.lsitview, null);
		mLv3_no = (ListView) view3.findViewById(R.id.lv_all);

		listViews.add(view1);
		listViews.add(view2);
		listViews.add(view3);
	}

	/**
	 * Needs onCreateView to have run, because total and the adapters are created there. It reloads
	 * from the database, updates the total, and notifies the three list adapters and the pager
	 * adapter.
	 */
	public void FragmentrefreshUI(String devName) {
		getSqldate();

		total.setText(String.valueOf(mlist_all.size()));
		adapter2.notifyDataSetChanged();
		adapter3.notifyDataSetChanged();
		adapter4.notifyDataSetChanged();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Builds the long-press menu for one list; tag is its GROUP_ constant and is used both to find
	 * the device and as the group of the added items.
	 */
	class MyListMenuListener implements View.OnCreateContextMenuListener {
		private int tag;

		public MyListMenuListener(int tag) {
			this.tag = tag;
		}

		@Override
		public void onCreateContextMenu(ContextMenu menu, View v,
				ContextMenu.ContextMenuInfo menuInfo) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			String title = null;
			switch (tag) {
			case GROUP_ALL:
				title = mlist_all.get(info.position).getName();
				menu.add(tag, CONTEXTMENU_UPDATE, 0, getString(R.string.modify));
				menu.add(tag, CONTEXTMENU_DELETE, 0, getString(R.string.delete));
				menu.add(tag, CONTEXTMENU_QUIT, 0, getString(R.string.cancel));
				break;
			case GROUP_IN:
				title = mlist_in.get(info.position).getName();
				menu.add(tag, CONTEXTMENU_UPDATE, 0, getString(R.string.modify));
				menu.add(tag, CONTEXTMENU_DELETE, 0, getString(R.string.delete));
				menu.add(tag, CONTEXTMENU_QUIT, 0, getString(R.string.cancel));
				break;
			case GROUP_NO:
				title = mlist_no.get(info.position).getName();
				menu.add(tag, CONTEXTMENU_UPDATE, 0, getString(R.string.modify));
				menu.add(tag, CONTEXTMENU_DELETE, 0, getString(R.string.delete));
				menu.add(tag, CONTEXTMENU_QUIT, 0, getString(R.string.cancel));
				break;
			}
			// The header shows the name of the device that was long-pressed in the list matching
			// the tag.
			menu.setHeaderTitle(title);
		}
	}

}
