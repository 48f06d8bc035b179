/*
 * Lets the user pick one switch panel or infrared sensor as a linkage condition and returns the
 * updated condition set to LuNewUnionControlActivity. onCreate reads three things from the intent:
 * the condition being edited, the current set and its position. getDBDevicesList then loads stored
 * devices on a worker thread, filters them by the type tied to the option type and fills the list
 * on the UI thread. If nothing is stored, a gateway search starts. Gateway data arriving over
 * EventBus goes to SmartComponentUtil, whose finish callback reloads the list. A tap builds the
 * item's data string from the previous condition's bytes, merges the item into the set and leaves.
 */
package com.alrevo.smarthome.unioncontrol.Activity;

import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.component.SmartComponentUtil;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonRecycleAdapter;
import com.alrevo.smarthome.unioncontrol.adapter.common.IItemClickView;
import com.alrevo.smarthome.unioncontrol.bean.Lu_Condition_Item;
import com.alrevo.smarthome.unioncontrol.view.PageTitleBar;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LuSwitchSetupActivity extends LuCommonActivity implements
		IItemClickView {

	@BindView(R.id.tb_title_bar)
	PageTitleBar tbTitleBar;
	@BindView(R.id.rcv)
	RecyclerView rcv;

	/**
	 * 操作类型
	 */
	private int mOptionType;

	/**
	 * 页面标题
	 */
	private String mTitle[];

	/**
	 * 全部设备的数量
	 */
	private int mAllDevicesNum;

	/**
	 * 设备的状态
	 */
	private String[] mDevicesStatus;

	/**
	 * 网关里所有的设备
	 */
	private List<ONDev> mAllDevList;

	/**
	 * 红外传感器的数据集合
	 */
	private List<Lu_Condition_Item> mIRDataList;

	/**
	 * 面板开关的数据集合
	 */
	private List<Lu_Condition_Item> mPlaneDataList;

	/**
	 * 红外传感器和开关面板的适配器
	 */
	private CommonRecycleAdapter mPlaneAndIRRecyclerView;
	/**
	 * 有效的设备集合
	 */
	private ArrayList<Lu_Condition_Item> mValidDevicesList;

	/**
	 * 上次的条件项
	 */
	private Lu_Condition_Item mLastConditionItem;

	/**
	 * 是否是旧的条件
	 */
	private boolean isOldCondition;

	/**
	 * Index in mValidDevicesList that an edited old condition replaces, read from
	 * LU_CONTROL_POSITION.
	 */
	private int mPosition;

	private SmartHomeDAO dao;
	private String strtab;
	private String strtitle;
	/**
	 * Device type string shared with getDevData; when it is empty, getDevData loads every stored
	 * device instead of one type.
	 */
	private String type;
	/**
	 * Read at index mOptionType in onItemClick, so the entries at 5 and 6 are the ones used.
	 */
	private TypedArray mDevicesIcon;
	private SmartComponentUtil mSmartComponentUtil;

	/**
	 * Option type 5 selects panels and uses mTitle[0]; 6 selects infrared sensors and uses
	 * mTitle[1]. mAllDevicesNum stays -1 until the first load has counted the store.
	 */
	public LuSwitchSetupActivity() {
		mIRDataList = new ArrayList<Lu_Condition_Item>();
		mPlaneDataList = new ArrayList<Lu_Condition_Item>();
		mOptionType = -1;
		mAllDevicesNum = -1;
		mTitle = new String[] { "选择开关面板", "选择红外感应器" };
		mDevicesStatus = new String[] { "触发", "开启" };
		mAllDevList = new ArrayList<ONDev>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lu_activity_switch_setup);
		// Registered before the first load so GW_DATA events from a search it triggers reach
		// onMainToggleEvent; onDestroy unregisters.
		EventBus.getDefault().register(this);
		ButterKnife.bind(this);
		dao = new SmartHomeDAO(this);
		Bundle mDataBundle = getIntent().getExtras();
		if (mDataBundle != null) {
			mLastConditionItem = mDataBundle
					.getParcelable("LU_CONTROL_CONDITION_ITEM");
			mValidDevicesList = mDataBundle
					.getParcelableArrayList("LU_CONTROL_CONDITION_SET");
			// The passed item decides both whether an existing condition is being edited and which
			// device kind is listed.
			isOldCondition = mLastConditionItem.isOldCondition();
			mPosition = mDataBundle
					.getInt("LU_CONTROL_POSITION");
			mOptionType = mLastConditionItem.getType();
			if (mOptionType == 5) {
				initBar(mTitle[0]);
			} else if (mOptionType == 6) {
				initBar(mTitle[1]);
			}
			// strtitle set to the ondev string makes getDevData take its first branch rather than
			// the LED query.
			strtab = "devin";
			strtitle = getString(R.string.ondev);
		}
		// initUI must run before the load because it creates the adapter and SmartComponentUtil
		// that the load and search use.
		initUI();
		getDBDevicesList();
	}

	/**
	 * 从数据库中获取设备的列表。
	 */
	private void getDBDevicesList() {
		// The database query runs off the UI thread; the filled lists are only handed to the
		// adapter inside runOnUiThread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 销毁之前的数据
				mIRDataList.clear();
				mPlaneDataList.clear();
				mAllDevList.clear();
				// type is cleared before getDevData so the query covers every stored device and
				// mAllDevicesNum counts the whole store, not only the chosen kind.
				type = "";

				mAllDevList.addAll(getDevData());
				// 获取该网关的所有设备的数量
				mAllDevicesNum = mAllDevList.size();

				if (mOptionType == 5) {
					type = getString(R.string.KEY);
				} else if (mOptionType == 6) {
					type = getString(R.string.IRC);
				}

				// 按类型将其进行拆分
				List<ONDev> devList = getDrawerOndevList(type, mAllDevList);

				int len = devList.size();
				Log.e("TAG", "size: " + len);
				if (mOptionType == 5) {
					for (int pos = 0; pos < len; pos++) {
						ONDev mOndevItem = devList.get(pos);
						Lu_Condition_Item mItem = new Lu_Condition_Item();
						// Panels are tagged devicesType 2; the MAC becomes the id shown in the row
						// and later parsed as hex bytes.
						mItem.setDevicesType(2);
						mItem.setDevicesId(mOndevItem.getMac());
						mItem.setTypeText(mOndevItem.getType());
						mPlaneDataList.add(mItem);
					}
				} else if (mOptionType == 6) {
					for (int pos = 0; pos < len; pos++) {
						ONDev mOndevItem = devList.get(pos);
						Lu_Condition_Item mItem = new Lu_Condition_Item();
						// Infrared sensors are tagged devicesType 3, with the MAC as id as for
						// panels.
						mItem.setDevicesType(3);
						mItem.setDevicesId(mOndevItem.getMac());
						mItem.setTypeText(mOndevItem.getType());
						mIRDataList.add(mItem);
					}
				}
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (mOptionType == 5) {
							mPlaneAndIRRecyclerView.replaceAll(mPlaneDataList);
						} else if (mOptionType == 6)
							mPlaneAndIRRecyclerView.replaceAll(mIRDataList);
						// An empty store starts a gateway search; its finish callback calls
						// getDBDevicesList again to show what was found.
						if (mAllDevicesNum == 0) {
							showDialogLoading(getResources().getString(R.string.control_loading));
							searchOnLineDevs("_GETDEV7");
						}
					}
				});
			}
		}).start();
	}
	//搜索在线设备
	public void searchOnLineDevs(String command) {
		mSmartComponentUtil.searchOnLineDevs(command);
	}
	/**
	 * Returns stored components converted to ONDev, visible ones first; an empty type gives all
	 * types, otherwise only that type.
	 */
	private List<ONDev> getDevData() {
		List<SmartComponentInfo> drawdevsdt = new ArrayList<SmartComponentInfo>();
		if (strtitle.equals(getString(R.string.ondev))) {
			if (StringUtils.isEmpty(type)) {
				drawdevsdt.addAll(SmartComponentInfoDbUtil
						.findAllOrder("isvisible DESC, type COLLATE LOCALIZED, name COLLATE LOCALIZED"));
			} else {
				drawdevsdt.addAll(SmartComponentInfoDbUtil
						.findByTypeOrderByGwId(
								type,
								"isvisible DESC, type ASC , name COLLATE LOCALIZED"));
			}
		} else {
			drawdevsdt.addAll(SmartComponentInfoDbUtil
					.findByTypeOrderByGwId(
							getResources().getString(R.string.LED),
							"isvisible DESC, name COLLATE LOCALIZED"));
		}
		return SmartComponentInfoDbUtil
				.smarts2Ondevs(drawdevsdt);
	}

	/**
	 * 获取抽屉栏中的在线设备列表
	 */
	private List<ONDev> getDrawerOndevList(String drawertab,
			List<ONDev> devlists) {
		// The total-devices tab returns the input list itself; any other tab builds a new list of
		// exact type matches with version 1.
		if (getResources().getString(R.string.totaldev).equals(drawertab)) {
			return devlists;
		} else {
			List<ONDev> list = new ArrayList<ONDev>();
			for (int i = 0; i < devlists.size(); i++) {
				if (devlists.get(i).getType().equals(drawertab)
						&& devlists.get(i).getVersion() == 1) {
					list.add(devlists.get(i));
				}
			}
			return list;
		}
	}

	/**
	 * 初始化
	 */
	private void initUI() {
		mSmartComponentUtil=new SmartComponentUtil(this);
		// After a finished search the store is reloaded; on timeout only the dialog closes and the
		// adapter keeps whatever it held.
		mSmartComponentUtil.setOnFinishListener(new SmartComponentUtil.OnFinishListener() {
			@Override
			public void onSearchDeviceFinish() {
				dismissDialogLoading();
				getDBDevicesList();
				ToastUtil.showShort(LuSwitchSetupActivity.this,getString(R.string.searchfinish));
			}

			@Override
			public void onOverTime() {
				dismissDialogLoading();
				ToastUtil.showShort(LuSwitchSetupActivity.this,getString(R.string.search_timeout));
			}
		});
		mDevicesIcon = getResources().obtainTypedArray(R.array.condition_icons);

		mPlaneAndIRRecyclerView = new CommonRecycleAdapter<Lu_Condition_Item>(
				this, this, R.layout.lu_item_plane_infr_rv) {

			@Override
			public void bindView(CommonAdapterHelper helper,
					Lu_Condition_Item mItem, int position, int viewType) {
				// Hides the divider under the last row only.
				if (position == getItemCount() - 1)
					helper.setVisible(R.id.line, false);
				else
					helper.setVisible(R.id.line, true);
				helper.setText(R.id.tv_title, mItem.getDevicesId());
			}
		};

		rcv.setLayoutManager(new LinearLayoutManager(this));
		rcv.setHasFixedSize(true);
		rcv.setAdapter(mPlaneAndIRRecyclerView);

		// The right title icon asks for confirmation before refreshData clears the list and
		// searches again.
		tbTitleBar.setRightImageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showRefreshDialog(getResources().getString(R.string.control_devices_refresh));
			}
		});
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, View clickedView,
			Object data, int position) {
		// position indexes the list matching mOptionType, which is the same list the adapter was
		// given.
		Lu_Condition_Item mItem = null;
		if (mOptionType == 5) {
			mItem = mPlaneDataList.get(position);
		} else if (mOptionType == 6) {
			mItem = mIRDataList.get(position);
		}
		// 判断类型，然后做不同的处理
		mItem.setOldCondition(isOldCondition);
		mItem.setType(mOptionType);
		// Icon resource is read at index mOptionType, that is 5 or 6, with 0 if the entry holds no
		// resource.
		mItem.setTypeImg(mDevicesIcon.getResourceId(mOptionType, 0));
		// Display text is the id, two tabs and a status word: panels get mDevicesStatus[1],
		// infrared sensors mDevicesStatus[0].
		StringBuffer mBuffer = new StringBuffer();
		mBuffer.append(mItem.getDevicesId()).append("\t\t");
		if (mOptionType == 5) {
			mBuffer.append(mDevicesStatus[1]);
			mItem.setPlaneText(mBuffer.toString());
			toGeneralPlaneStr(mItem);
		} else if (mOptionType == 6) {
			mBuffer.append(mDevicesStatus[0]);
			mItem.setInfrText(mBuffer.toString());
			toGeneralIRStr(mItem);
		}
		// A null result means another condition of the same type already uses this device;
		// onFinish then only shows a toast.
		ArrayList<Lu_Condition_Item> mValidDevicesList = toUpdateValidDevicesList(mItem);
		onFinish(mValidDevicesList);
	}

	/**
	 * 更新有效的设备列表
	 * 
	 * @param mDevicesItem
	 *            设备列表项
	 */
	private ArrayList<Lu_Condition_Item> toUpdateValidDevicesList(
			Lu_Condition_Item mDevicesItem) {
		int mSize = mValidDevicesList.size();
		// When editing, keeping the same device returns the set unchanged. Picking a device that
		// another same-type condition uses returns null. Otherwise the item replaces index
		// mPosition once the last element has been checked. Example: set [panel 01, IR 02],
		// editing position 0 whose old id is 01, picking panel 03: no match, so position 0 becomes
		// panel 03. An empty set is returned untouched.
		if (isOldCondition) {
			for (int pos = 0; pos < mSize; pos++) {
				Lu_Condition_Item mCompareItem = mValidDevicesList.get(pos);
				if (mCompareItem.getType() == mDevicesItem.getType()) {
					if (mLastConditionItem.getDevicesId().equals(
							mDevicesItem.getDevicesId())) {
						return mValidDevicesList;
					} else {
						if (mCompareItem.getDevicesId().equals(
								mDevicesItem.getDevicesId())) {
							return null;
						}
					}
				}
				if (pos == mSize - 1) {
					mValidDevicesList.set(mPosition, mDevicesItem);
				}
			}
		} else {
			// For a new condition the item is appended unless a same-type item with the same id
			// exists; that match breaks out before the append and the set is returned unchanged,
			// not null.
			if (mSize != 0) {
				for (int pos = 0; pos < mSize; pos++) {
					Lu_Condition_Item mCompareItem = mValidDevicesList.get(pos);
					if (mCompareItem.getType() == mDevicesItem.getType()) {
						if (mCompareItem.getDevicesId().equals(
								mDevicesItem.getDevicesId())) {
							break;
						}
					}
					if (pos == mSize - 1) {
						mValidDevicesList.add(mDevicesItem);
					}
				}
			} else {
				mValidDevicesList.add(mDevicesItem);
			}
		}
		return mValidDevicesList;
	}

	/**
	 * Starts from the previous condition's decoded data bytes and overwrites fixed bytes 3 to 7
	 * and 10. It then copies the first two bytes of the hex device id into 8 and 9, so the data
	 * needs at least 11 bytes and the id at least 2.
	 */
	private void toGeneralIRStr(Lu_Condition_Item mDevicesItem) {
		byte[] mBytes = HexUtil.HexString2Bytes(mLastConditionItem
				.getDataStr());
		mBytes[3] = 0x03;
		mBytes[4] = 0x01;
		mBytes[5] = 0x28;
		mBytes[6] = 0x04;
		mBytes[7] = 0x05;
		mBytes[10] = 0x01;
		byte[] mTempBytes = HexUtil.HexString2Bytes(mDevicesItem
				.getDevicesId());
		mBytes[8] = mTempBytes[0];
		mBytes[9] = mTempBytes[1];
		String mGeneralStr = HexUtil.byte2HexString(mBytes);
		mDevicesItem.setDataStr(mGeneralStr);
	}

	/**
	 * Same scheme as toGeneralIRStr with other fixed values: bytes 3 to 8 are overwritten and the
	 * first two id bytes go into 9 and 10.
	 */
	private void toGeneralPlaneStr(Lu_Condition_Item mDevicesItem) {
		byte[] mBytes = HexUtil.HexString2Bytes(mLastConditionItem
				.getDataStr());
		mBytes[3] = 0x02;
		mBytes[4] = 0x01;
		mBytes[5] = 0x00;
		mBytes[6] = 0x04;
		mBytes[7] = 0x50;
		mBytes[8] = 0x41;
		byte[] mTempBytes = HexUtil.HexString2Bytes(mDevicesItem
				.getDevicesId());
		mBytes[9] = mTempBytes[0];
		mBytes[10] = mTempBytes[1];
		String mGeneralStr = HexUtil.byte2HexString(mBytes);
		mDevicesItem.setDataStr(mGeneralStr);
	}

	/**
	 * The adapter is emptied first so old rows do not show while the search runs.
	 */
	private void refreshData() {
		showDialogLoading(getResources().getString(R.string.control_loading));
		mPlaneAndIRRecyclerView.clear();
		searchOnLineDevs("_GETDEV7");
	}

	public void showRefreshDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.control_title));
		builder.setMessage(msg);
		builder.setNegativeButton(
				getResources().getString(R.string.control_cancel), null);
		builder.setPositiveButton(
				getResources().getString(R.string.control_sure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						refreshData();
					}
				});
		builder.show();
	}

	/**
	 * Passes the merged set back and finishes so this picker leaves the back stack.
	 */
	private void onFinish(ArrayList<Lu_Condition_Item> mValidDevicesList) {
		if (mValidDevicesList == null) {
			ShowToast("设备已添加");
			return;
		}
		Bundle mBundle = new Bundle();
		mBundle.putParcelableArrayList("LU_CONTROL_CONDITION_SET",
				mValidDevicesList);
		startActivity(LuNewUnionControlActivity.class, mBundle);
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMainToggleEvent(EventBusEvent event) {
		// Only GW_DATA events are parsed; they carry the gateway replies that SmartComponentUtil
		// turns into stored devices.
		if (event.getFlag().equals("GW_DATA")) {
			String mData = event.getMsg();
			mSmartComponentUtil.parseDevice(mData);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate so EventBus keeps no reference to a destroyed
		// activity.
		EventBus.getDefault().unregister(this);
	}
}
