/*
 * Lists one group's power-controller devices and lets the user query, bind or unbind them through
 * the socket service, mirroring outcomes in the DAO's device-group relation table. Each operation
 * sends a hex command built from a fixed prefix, the device netId, an opcode and group.id. A
 * worker thread then waits or polls the service's hexSb buffer for a reply containing an expected
 * marker. Workers report through bindHandler message codes, which on the UI thread close the
 * progress dialog, show toasts or refresh the adapter. onAttach must create dao and onCreate must
 * load group before onCreateView runs.
 */
package com.alrevo.smarthome.switchbind;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.DevGroupRelation;
import com.alrevo.smarthome.entity.Group;
import com.alrevo.smarthome.entity.GroupDevRelation;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.reuse.LoadingDialog;
import com.alrevo.smarthome.util.HexConverter;
import com.alrevo.smarthome.util.HexUtil;
import com.alrevo.smarthome.util.ToastUtil;

import java.util.ArrayList;

/**
 * 电源控制器绑定页面
 */
public class FragmentSwitchBindPC extends BaseFragment {

	private ListView ondevListView;

	/**
	 * Backing list for the adapter, filled by prepareData in onCreate and then changed in place by
	 * worker threads and the bulk context-menu actions.
	 */
	ArrayList<ONDev> ondevList = new ArrayList<ONDev>();

	FragmentSwitchBindPC$RcDevListAdapter rcDevAdapter;

	Group group;

	SmartHomeDAO dao;

	/**
	 * Set by IsClick and read by the single-device workers, so a click must set it before
	 * addRunnable or removeRunnable starts.
	 */
	ONDev selectedONDev;
	int selectedPosition;

	private ONDev currentONDev;

	ToggleButton mtb;

	/**
	 * Latest decoded snapshot of the socket buffer, overwritten by every poll of every worker.
	 */
	private String result;

	Message mMessage;

	/**
	 * Collects devices whose bulk add or remove reply matched; setBind clears it before each pass.
	 */
	ArrayList<ONDev> tempList = new ArrayList<ONDev>();

	/**
	 * Devices that gave no matching reply within the query polling window; entries are appended
	 * and not cleared in this class.
	 */
	ArrayList<ONDev> recheckList = new ArrayList<ONDev>();

	/**
	 * Records the last bulk action chosen from the context menu: 1 for bind all, 0 for unbind all.
	 */
	int operateTag;

	/**
	 * Shared start of the 3000 ms window used by every polling loop; a new loop resets it.
	 */
	private long startTime;

	DevGroupRelation mDevGr;

	public SQLiteDatabase mDB = SmartHomeApplication.getInstance().smartHomeDB;

	private	boolean loop=true;


	boolean isChecking = true;

	Message msg;

	private Dialog mydialog;
	private LoadingDialog loadingDialog;
	TextView tv;
	
	/**
	 * Builds a fresh non-cancelable-by-touch progress dialog and keeps it in mydialog, so
	 * dismissDialog closes the one shown most recently.
	 */
	final void ShowProcessing(String msg){
		//初始化进度对话框
		LayoutInflater inflater = mContext.getLayoutInflater();
		View layout = inflater.inflate(R.layout.loading_dialog, null);
		tv = (TextView) layout.findViewById(R.id.loadingTv);
		tv.setText(msg);
		mydialog = new Dialog(mContext, R.style.loadingDialog);
		mydialog.setContentView(layout);
		mydialog.setCanceledOnTouchOutside(false);
		mydialog.show();
	}
	
	private void addLed() {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
		// With encryptTag set the buffered frames are decoded by HexUtil.decodeFramesResult first;
		// otherwise the buffer text is matched as is.
		if (SmartHomeApplication.encryptTag)
			result = HexUtil.decodeFramesResult(mContext.mSocketService.hexSb
					.toString());
		else
			result = mContext.mSocketService.hexSb.toString();
		Log.d("BIND RESULT", result);
		// The add reply marker is a fixed prefix followed by group.id then netId; for group.id
		// "01" and netId "A1B2" it searches for the prefix plus "01A1B2".
		if (result != null
				&& result.contains("47726F757020" + group.id + selectedONDev.getNetId())) {
			mMessage = new Message();
			mMessage.what = 1;
			bindHandler.sendMessage(mMessage);
		} else {
			mMessage = new Message();
			mMessage.what = 4;
			bindHandler.sendMessage(mMessage);
		}
	}

	/**
	 * Bulk add check that waits a fixed 3 s and then looks once; a match records the device in
	 * tempList and inserts a relation with "00" only if none exists, and a miss sends no message.
	 */
	private void addLed(ArrayList<ONDev> list, int i) {
		ONDev mond = list.get(i);
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
		if (SmartHomeApplication.encryptTag)
			result = HexUtil.decodeFramesResult(mContext.mSocketService.hexSb
					.toString());
		else
			result = mContext.mSocketService.hexSb.toString();
		Log.d("BIND RESULT", result);
		if (result != null
				&& result.contains("47726F757020" + group.id + mond.getNetId())) {
			tempList.add(mond);
			mDevGr = dao.queryDevGroupRelation(mond.getId(), group.id);
			if (mDevGr == null) {
				dao.insertDevGroupRelation(mond.getId(), group.id, "00");
			}
		}
	}

	/**
	 * Polls the buffer without sleeping until the add marker for selectedONDev appears (message 1)
	 * or more than 3000 ms pass (message 4), sending exactly one message either way.
	 */
	final void addLed1() { // 此函数最多接收3秒数据后跳出

		startTime = System.currentTimeMillis();

		while (true) {

			if (SmartHomeApplication.encryptTag)
				result = HexUtil.decodeFramesResult(mContext.mSocketService.hexSb
						.toString());
			else
				result = mContext.mSocketService.hexSb.toString();
			if (result != null
					&& result.contains("47726F757020" + group.id + selectedONDev.getNetId())) {

				mMessage = new Message();
				mMessage.what = 1;
				bindHandler.sendMessage(mMessage);
				break;
			}

			currentTime = System.currentTimeMillis();
			if (currentTime - startTime > 3 * 1000) {

				mMessage = new Message();
				mMessage.what = 4;
				bindHandler.sendMessage(mMessage);
				break;
			}

		}

	}

	/**
	 * Bulk counterpart of the polling add check: no handler message, a match adds the device to
	 * tempList and inserts a relation with a null third value if absent, and a timeout just
	 * returns.
	 */
	private void addLed1(ArrayList<ONDev> list, int i) {
		ONDev mond = list.get(i);

		startTime = System.currentTimeMillis(); // 3000ms超时

		while (true) {
			if (SmartHomeApplication.encryptTag)
				result = HexUtil.decodeFramesResult(mContext.mSocketService.hexSb
						.toString());
			else
				result = mContext.mSocketService.hexSb.toString();
			if (result != null
					&& result.contains("47726F757020" + group.id + mond.getNetId())) {
				// 保存执行成功的设备
				tempList.add(mond);
				mDevGr = dao.queryDevGroupRelation(mond.getId(), group.id);
				if (mDevGr == null) { // 防止重复插进去
					dao.insertDevGroupRelation(mond.getId(), group.id, null);
				}
				break;
			}

			currentTime = System.currentTimeMillis();
			if (currentTime - startTime > 3 * 1000) {
				break;
			}

		}

	}

	/**
	 * Sends the state query (opcode 4153) for device i and blocks the calling thread until
	 * processCheckresult decides its state.
	 */
	final void checkBindState(ArrayList<ONDev> list, int i) {

		if (SmartHomeApplication.encryptTag)
			mContext.mSocketService.sendCommand(HexUtil
					.toBytesCommand("5452414E5350"
							+ list.get(i).getNetId() + "4153"));
		else
			mContext.mSocketService.sendCommand(HexConverter
					.hexToBytes("5452414E5350"
							+ list.get(i).getNetId() + "4153"));

		processCheckresult(list, i);

	}

	/**
	 * Null guard covers a call before ShowProcessing has ever run.
	 */
	public void dismissDialog() {
		if (mydialog != null)
			mydialog.dismiss();
	}

	/**
	 * Marks each device whose id appears in the group's relation rows as in this group and
	 * checked; duplicate relation rows just set the same values again.
	 */
	final void prepareData() {
		ArrayList<ONDev> list = dao.queryDevByType("电源控制器");
		ArrayList<GroupDevRelation> rList = dao.queryGroupDevRelation(group.id);
		for (int i = 0; i < list.size(); i++) {
			ONDev mONDev = list.get(i);
			for (int j = 0; j < rList.size(); j++) {
				GroupDevRelation rel = rList.get(j);
				if (mONDev.getId() == rel.getDevId()) {
					mONDev.setGroupId(group.id);
					mONDev.setChecked(true);

				}
			}
		}
		// Appends rather than replaces, so entries already in ondevList stay.
		ondevList.addAll(list);

	}

	/**
	 * Same matching as prepareData but sets only the group id, leaving the checked flag as the DAO
	 * returned it.
	 */
	private void prepareData1() {

		ArrayList<ONDev> list = dao.queryDevByType("电源控制器");
		ArrayList<GroupDevRelation> rList = dao.queryGroupDevRelation(group.id);

		for (int i = 0; i < list.size(); i++) {
			ONDev mONDev = list.get(i);
			for (int j = 0; j < rList.size(); j++) {
				GroupDevRelation rel = rList.get(j);
				if (mONDev.getId() == rel.getDevId()) {
					mONDev.setGroupId(group.id);
				}
			}
		}
		ondevList.addAll(list);
	}

	/**
	 * Sleeps 400 ms before each look at the buffer, so the first check happens only after one full
	 * wait.
	 */
	private void processCheckresult(ArrayList<ONDev> list, int i) {

		int count = 0;
		while (true) {

			try {
				Thread.sleep(400); // 等待返回数据
			} catch (InterruptedException e) {

				e.printStackTrace();
			}

			if (SmartHomeApplication.encryptTag)
				result = HexUtil.decodeFramesResult(mContext.mSocketService.hexSb
						.toString());
			else
				result = mContext.mSocketService.hexSb.toString();

			// The reply must contain the device netId followed by "47" and also group.id to count
			// as bound. Branch order matters: any other reply containing this device's netId
			// followed by "47" is taken as unbound before the not-existed text is tested.
			if (result != null
					&& result.contains(list.get(i).getNetId() + "47")
					&& result.contains(group.id)) {

				list.get(i).setGroupId(group.id);
				mDevGr = dao.queryDevGroupRelation(list.get(i).getId(), group.id);
				if (mDevGr == null) {
					dao.insertDevGroupRelation(list.get(i).getId(), group.id,
							null);
				}
				msg = new Message();
				msg.what = 6;
				bindHandler.sendMessage(msg);
				break;
			} else if (result != null
					&& result.contains(list.get(i).getNetId() + "47")) {// 其他返回信息视为未绑定
				list.get(i).setGroupId("");
				dao.deleteDevGroupRelation(list.get(i).getId(),
						group.id);
				msg = new Message();
				msg.what = 7;
				bindHandler.sendMessage(msg);
				break;
			} else if (result != null
					&& result.contains("4E4F2045786973746564")) {
				list.get(i).setGroupId("");
				dao.deleteDevGroupRelation(list.get(i).getId(),
						group.id);
				msg = new Message();
				msg.what = 7;
				bindHandler.sendMessage(msg);

				break;
			} else if (count == 7) {
				list.get(i).setGroupId("");
				recheckList.add(list.get(i));
				dao.deleteDevGroupRelation(list.get(i).getId(),
						group.id);
				msg = new Message();
				msg.what = 7;
				bindHandler.sendMessage(msg);

				break;
			}
			count++;
		}

	}

	/**
	 * Single-device remove check after a fixed 3 s wait, with three outcomes: remove marker gives
	 * 2, the not-existed reply gives 3, anything else gives 4.
	 */
	private void removeLed() {

		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
		if (SmartHomeApplication.encryptTag)
			result = HexUtil.decodeFramesResult(mContext.mSocketService.hexSb
					.toString());
		else
			result = mContext.mSocketService.hexSb.toString();
		// The remove marker puts netId before group.id, the reverse of the add marker; for netId
		// "A1B2" and group.id "01" it searches for its prefix plus "A1B201".
		if (result != null
				&& result.contains("52656D6F76652047726F7570"
						+ selectedONDev.getNetId() + group.id)) {
			mMessage = new Message();
			mMessage.what = 2;
			bindHandler.sendMessage(mMessage);
		} else if (result != null
				&& result.contains("4E4F2045786973746564")) {
			mMessage = new Message();
			mMessage.what = 3;
			bindHandler.sendMessage(mMessage);
		} else {
			mMessage = new Message();
			mMessage.what = 4;
			bindHandler.sendMessage(mMessage);
		}
	}

	/**
	 * Bulk remove check after a fixed 3 s wait; a match records the device in tempList and deletes
	 * its relation row, and a miss sends no message.
	 */
	private void removeLed(ArrayList<ONDev> list, int i) {
		ONDev mond = list.get(i);
		startTime = System.currentTimeMillis();

		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
		if (SmartHomeApplication.encryptTag)
			result = HexUtil.decodeFramesResult(mContext.mSocketService.hexSb
					.toString());
		else
			result = mContext.mSocketService.hexSb.toString();
		if (result != null
				&& result.contains("52656D6F76652047726F7570"
						+ list.get(i).getNetId() + group.id)) {
			tempList.add(mond);
			dao.deleteDevGroupRelation(mond.getId(), group.id);

		}
	}

	/**
	 * Polls like addLed1 but also stops early on the not-existed reply, sending 2, 3 or 4
	 * respectively.
	 */
	final void removeLed1() {

		startTime = System.currentTimeMillis();

		while (true) {
			if (SmartHomeApplication.encryptTag)
				result = HexUtil.decodeFramesResult(mContext.mSocketService.hexSb
						.toString());
			else
				result = mContext.mSocketService.hexSb.toString();
			if (result != null
					&& result.contains("52656D6F76652047726F7570"
					+ selectedONDev.getNetId() + group.id)) {
				mMessage = new Message();
				mMessage.what = 2;
				bindHandler.sendMessage(mMessage);
				break;
			} else if (result != null
					&& result.contains("4E4F2045786973746564")) {
				mMessage = new Message();
				mMessage.what = 3;
				bindHandler.sendMessage(mMessage);
				break;
			}

			currentTime = System.currentTimeMillis();
			if (currentTime - startTime > 3 * 1000) {
				mMessage = new Message();
				mMessage.what = 4;
				bindHandler.sendMessage(mMessage);
				break;
			}
		}

	}

	/**
	 * Bulk polling remove: a match before 3000 ms adds to tempList and deletes the relation row,
	 * otherwise it returns silently.
	 */
	private void removeLed1(ArrayList<ONDev> list, int i) {

		ONDev mond = list.get(i);
		startTime = System.currentTimeMillis();
		while (true) {
			if (SmartHomeApplication.encryptTag)
				result = HexUtil.decodeFramesResult(mContext.mSocketService.hexSb
						.toString());
			else
				result = mContext.mSocketService.hexSb.toString();
			if (result != null
					&& result.contains("52656D6F76652047726F7570"
							+ list.get(i).getNetId() + group.id)) {

				tempList.add(mond);
				dao.deleteDevGroupRelation(mond.getId(), group.id);
				break;
			}
			currentTime = System.currentTimeMillis();
			if (currentTime - startTime > 3 * 1000) {
				break;
			}
		}

	}

	private long currentTime;

	/**
	 * Runs on a worker thread and walks the list in order: checked devices get the add command
	 * (opcode 4141), unchecked ones the remove command (opcode 4152), each followed by a 1 s pause
	 * and up to about 3 s of polling, so every device costs roughly 1 to 4 s.
	 */
	final void setBind(ArrayList<ONDev> list) {

		tempList.clear();
		for (int i = 0; i < list.size(); i++) {
			ONDev netDev = list.get(i);

			if (netDev.isChecked()) {
				if (mContext.mSocketService != null) {
					if (SmartHomeApplication.encryptTag)
						mContext.mSocketService.sendCommand(HexUtil
								.toBytesCommand("5452414E5350"
										+ netDev.getNetId() + "4141"
										+ group.id));
					else
						mContext.mSocketService.sendCommand(HexConverter
								.hexToBytes("5452414E5350" + netDev.getNetId()
										+ "4141" + group.id));
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				addLed1(list, i);

			} else {

				if (mContext.mSocketService != null) {
					if (SmartHomeApplication.encryptTag)
						mContext.mSocketService.sendCommand(HexUtil
								.toBytesCommand("5452414E5350"
										+ netDev.getNetId() + "4152"
										+ group.id));
					else
						mContext.mSocketService.sendCommand(HexConverter
								.hexToBytes("5452414E5350" + netDev.getNetId()
										+ "4152" + group.id));
				} else {
					ToastUtil.showLongToast(mContext, R.string.networkerr);
				}

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}

				removeLed1(list, i);
			}

			Message msg = new Message();
			msg.what = 9;
			// Progress text is the 1-based index over the list size, for example "3/5" after the
			// third of five devices.
			msg.obj = String.valueOf(i + 1) + "/" + list.size();
			bindHandler.sendMessage(msg);

		}
		// Message 10 after the loop closes the dialog opened by startSetBind.
		Message msg = new Message();
		msg.what = 10;
		bindHandler.sendMessage(msg);

	}

	private void showRing(String text) {
		loadingDialog = LoadingDialog.newInstance(getActivity());
		loadingDialog.show(getFragmentManager(), getActivity().getResources().getString(R.string.loadingdialog));
		loadingDialog.setText(getActivity(), text);
	}

	/**
	 * setBind blocks with sleeps and polling, so it runs on its own thread while the progress
	 * dialog stays up until message 10.
	 */
	private void startSetBind() {
		ShowProcessing("正在处理，进度");
		Thread bindThread = new Thread() {
			public void run() {
				setBind(ondevList);
			}
		};
		bindThread.start();
	}

	/**
	 * The toggle's current state picks the path: checked sends the remove command (4152) and
	 * starts removeRunnable, unchecked sends the add command (4141) with an extra "00" and starts
	 * addRunnable.
	 */
	public void IsClick(ToggleButton toggleButton, int position) {

		selectedONDev = ondevList.get(position);

		if (toggleButton.isChecked()) {

			// substring(14, 16) takes the characters at indexes 14 and 15, so the MAC string must
			// be at least 16 characters long or this throws StringIndexOutOfBoundsException.
			String tag = group.id + selectedONDev.getMac().substring(14, 16);

			if (mContext.mSocketService != null) {
				if (SmartHomeApplication.encryptTag)
					mContext.mSocketService.sendCommand(HexUtil
							.toBytesCommand("5452414E5350"
									+ selectedONDev.getNetId() + "4152"
									+ group.id + selectedONDev.getMac().substring(14, 16)));
				else
					mContext.mSocketService.sendCommand(HexConverter
							.hexToBytes("5452414E5350"
									+ selectedONDev.getNetId() + "4152"
									+ group.id + selectedONDev.getMac().substring(14, 16)));

				ShowProcessing("解绑...");
				Thread removeThread = new Thread(removeRunnable);
				removeThread.start();
			} else {
				ToastUtil.showLongToast(mContext, R.string.networkerr);
			}

		} else {

			if (mContext.mSocketService != null) {
				if (SmartHomeApplication.encryptTag)
					mContext.mSocketService.sendCommand(HexUtil
							.toBytesCommand("5452414E5350"
									+ selectedONDev.getNetId() + "4141"
									+ group.id + "00"
									+ selectedONDev.getMac().substring(14, 16)));
				else
					mContext.mSocketService.sendCommand(HexConverter
							.hexToBytes("5452414E5350"
									+ selectedONDev.getNetId() + "4141"
									+ group.id + "00"
									+ selectedONDev.getMac().substring(14, 16)));
				ShowProcessing("绑定...");
				Thread addThread = new Thread(addRunnable);
				addThread.start();
			} else {
				ToastUtil.showLongToast(mContext, R.string.networkerr);
			}

		}

	}

	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that builds the fragment, letting workers post results there.
	 */
	Handler bindHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				dismissDialog();
				ToastUtil.showLongToast(mContext, R.string.bindsuccess);
				break;
			case 2:
				dismissDialog();
				ToastUtil.showLongToast(mContext, R.string.unbindsuccess);

				break;
			case 3:
				dismissDialog();
				ToastUtil.showLongToast(mContext, R.string.unbindunknown);
				break;
			case 4:
				dismissDialog();
				ToastUtil.showLongToast(mContext, R.string.timeout);
				break;
			case 5:
				ShowProcessing("查询状态...");

				Thread checkStateThread = new Thread(checkStateRunnable);
				checkStateThread.start();
				break;
			// Query results only refresh the list here; the progress dialog stays open until the
			// query loop sends 10.
			case 6:
				
				rcDevAdapter.notifyDataSetChanged();
				break;
			case 7:
				
				rcDevAdapter.notifyDataSetChanged();
				ToastUtil.showLongToast(mContext, R.string.unbindsuccess);
				break;
			case 9:
				ToastUtil.showLongToast(mContext, (String) msg.obj);
				break;
			case 10:
				dismissDialog();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Fixed-wait variant of the single add check, where addLed sleeps 3 s before reading the
	 * buffer once.
	 */
	private Runnable waitRunnable = new Runnable() {

		@Override
		public void run() {

			addLed();

		}
	};

	private Runnable addRunnable = new Runnable() {

		@Override
		public void run() {
			addLed1();
		}
	};

	private Runnable removeRunnable = new Runnable() {

		@Override
		public void run() {

			removeLed1();
		}
	};

	private Runnable checkStateRunnable = new Runnable() {

		@Override
		public void run() {
			// Works on ondevList, the list the adapter shows. Each device blocks up
			// to about 3.2 s in processCheckresult.
			ArrayList<ONDev> list = ondevList;
			for (int i = 0; i < list.size(); i++) {
				currentTime = System.currentTimeMillis();
				checkBindState(list, i);
			}

			// Sent after every device has been queried, closing the dialog the caller opened
			// before starting this runnable.
			msg = new Message();
			msg.what = 10;
			bindHandler.sendMessage(msg);
		}
	};

	private TextView saveTv;

	/**
	 * The title reads group.id, so group must already be loaded in onCreate; the context menu ids
	 * 0 and 1 are the ones onContextItemSelected switches on.
	 */
	@Override
	public void initViews() {
		super.initViews();
		title.setText(getString(R.string.switchbind) + group.id);
		saveTv = (TextView) view.findViewById(R.id.saveTv);
		saveTv.setText("刷新");
		saveTv.setOnClickListener(this);
		ondevListView = (ListView) view.findViewById(R.id.irtList);
		rcDevAdapter = new FragmentSwitchBindPC$RcDevListAdapter(this);
		rcDevAdapter.notifyDataSetChanged();
		ondevListView.setAdapter(rcDevAdapter);
		ondevListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A plain item click only records the position; binding is driven by the toggle
				// through IsClick.
				selectedPosition = position;
			}
		});
		ondevListView
				.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

					@Override
					public void onCreateContextMenu(ContextMenu menu, View v,
							ContextMenu.ContextMenuInfo menuInfo) {
						menu.add(0, 0, 0, "绑定全部");
						menu.add(0, 1, 0, "解绑全部");
					}
				});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreate, so dao exists when prepareData queries it.
		dao = new SmartHomeDAO(activity);
	}

	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The refresh button reruns the full state query that onCreateView starts automatically
		// only on the first view.
		case R.id.saveTv:
			ShowProcessing("查询状态...");
			Thread checkStateThread = new Thread(checkStateRunnable);
			checkStateThread.start();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		int position = info.position;

		switch (item.getItemId()) {
		// Marks every device checked and in this group, redraws the toggles, then setBind sends an
		// add command per device.
		case 0:// 全部绑定
			operateTag = 1;
			for (ONDev dev : ondevList) {
				dev.setGroupId(group.id);
				dev.setChecked(true);
			}
			rcDevAdapter.notifyDataSetChanged();
			startSetBind();
			break;
		// Clears every device's group and checked flag so setBind sends a remove command for each.
		case 1:// 全部解绑
			operateTag = 0;
			for (ONDev dev : ondevList) {
				dev.setGroupId(null);
				dev.setChecked(false);
			}
			rcDevAdapter.notifyDataSetChanged();
			startSetBind();
			break;
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Requires arguments holding a serializable "group"; without arguments getArguments
		// returns null and the next line throws.
		Bundle mBundle = getArguments();
		group = (Group) mBundle.getSerializable("group");
		prepareData();
		

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.swichbindled, null);
		initViews();
		// The automatic state query runs only while bindTag is still 0. The counter is raised
		// afterwards, so later views rely on the refresh button.
		if (SmartHomeApplication.bindTag == 0) {
			ShowProcessing("查询状态...");
			Thread checkStateThread = new Thread(checkStateRunnable);
			checkStateThread.start();
		}
		SmartHomeApplication.bindTag++;
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		loop = false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
		public void onPause() {
			super.onPause();
		}

	@Override
	public void onResume() {
		super.onResume();
		loop=true;
		isChecking = true;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		isChecking = false;
	}

}
