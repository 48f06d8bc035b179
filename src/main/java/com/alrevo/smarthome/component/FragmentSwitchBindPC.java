/*
 * Lists the LED-type devices from the local database for one group and lets the user add each one
 * to that group, or remove it, by commands sent through SocketService, keeping the device–group
 * relation table in step. Each action runs in three stages: a command is sent, a worker thread
 * polls SocketService.hexSb for a matching reply within a time limit, and the outcome is posted as
 * a numbered message to bindHandler, which updates the list, dialog and toasts on the main thread.
 * A state pass (checkStateRunnable) queries every visible device in turn, a row click binds or
 * unbinds one device, and the context menu runs a batch over all rows through setBind. Worker
 * threads and the handler share result, startTime, selectedONDev, currPosition, ondevList,
 * bindList and checkedState. group must be read from the arguments in onCreate before prepareData
 * or any command runs, since every query and command includes group.id.
 */
package com.alrevo.smarthome.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.DevGroupRelationInfo;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.DevGroupInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.Group;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.reuse.LoadingDialog;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.AlertDialogUtil;
import com.alrevo.smarthome.utils.FormatUtil;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Expects a Serializable Group under the "group" argument key; onCreate casts it with no check, so
 * a missing argument fails there before any list is built.
 */
public class FragmentSwitchBindPC extends BaseFragment {
	private SmartHomeDAO			dao;
	private Group					group;
	private Message					mMessage;
	/**
	 * Rows shown by RcDevListAdapter, which reads this field directly. prepareData appends to it,
	 * so every reload clears it first; checkStateRunnable also shrinks it in place to visible
	 * devices from a background thread.
	 */
	private ArrayList<ONDev>		ondevList			= new ArrayList<ONDev>();
	// 批量操作中成功的设备
	private ArrayList<ONDev>		bindList			= new ArrayList<ONDev>();
	/**
	 * Checkbox of the row clicked last; handler cases 1, 2 and 3 tick or untick it directly, so
	 * the row changes before the list is redrawn.
	 */
	private CheckBox				mtb;
	private ListView				ondevListView;
	private RcDevListAdapter		rcDevAdapter;
	private ONDev					currentONDev;
	/**
	 * Which batch ran last, BIND_ALL or UNBIND_ALL; set by onContextItemSelected before
	 * startSetBind and read by handler case 10 to pick the unbind or bind report wording.
	 */
	private int						operateTag;
	public SQLiteDatabase			mDB					= SmartHomeApplication.getInstance().smartHomeDB;
	private static final int		BIND_ALL			= 1;
	private static final int		UNBIND_ALL			= 0;

	/**
	 * Devices whose state query got no usable reply within 8 polls in processCheckresult; emptied
	 * at the start of each state pass.
	 */
	private ArrayList<ONDev>		recheckList			= new ArrayList<ONDev>();
	/**
	 * Shared by the state-pass threads; a new Message is built before each send, because a Message
	 * already handed to sendMessage belongs to the queue and must not be changed.
	 */
	private Message					msg;

	private TextView				tv;
	private Dialog					mydialog;
	private DevGroupRelationInfo	mDevGr;
	private int						selectedPosition;
	/**
	 * Per-row overrides of the tick, holding "true", "false" or null. getView applies a non-empty
	 * entry over the tick derived from groupId. The array is sized once, from ondevList's size
	 * when the adapter is built, and refreshData resets only its entries, not its length.
	 */
	private String[]				checkedState;
	private boolean					loop				= true;
	private boolean					isChecking			= true;
	/**
	 * Recreated at the start of every state pass; handler case 13 lists the names it holds when it
	 * is not empty.
	 */
	ArrayList<ONDev>				onlineDev;
	private LoadingDialog			loadingDialog;

	/**
	 * 绑定时用到的变量
	 */
	int								currPosition;
	/**
	 * Title-bar text labelled refresh; a click on it starts a new state pass through onClick.
	 */
	private TextView				saveTv;
	/**
	 * startTime, currentTime and result are shared by every polling method, so two polls running
	 * at the same time would overwrite each other's timer and reply text.
	 */
	private long					startTime;
	private long					currentTime;
	private String					result;
	/**
	 * Device of the last clicked row; addLed1() and removeLed1() build their expected reply from
	 * its net id and MAC, and handler cases 1 and 2 write the relation row for it.
	 */
	private ONDev					selectedONDev;

	/**
	 * Created with no Looper argument, so it runs on the thread that builds the fragment, the main
	 * thread, and it is where worker results reach the views. Codes: 1 bind confirmed, 2 unbind
	 * confirmed, 3 device reported not stored, 4 no reply in time, 5 close dialog, 6 and 7 redraw
	 * the list, 8 timeout toast, 9 batch progress, 10 batch finished, 11 and 12 state-pass
	 * progress, 13 state pass finished.
	 */
	@SuppressLint("HandlerLeak")
	private Handler					bindHandler			= new Handler() {

															protected void showAlertDialog(String message) {
																AlertDialog.Builder alertDialog = new AlertDialog.Builder(
																		mContext);
																alertDialog.setMessage(message);
																alertDialog.setTitle(getString(R.string.prompt));

																alertDialog
																		.setPositiveButton(
																				getResourcesString(R.string.OK),
																				new DialogInterface.OnClickListener() {
																					@Override
																					public void onClick(
																							DialogInterface dialog,
																							int which) {
																						dialog.dismiss();
																					}
																				});
																alertDialog
																		.setNegativeButton(
																				getResourcesString(R.string.cancel),
																				new DialogInterface.OnClickListener() {
																					@Override
																					public void onClick(
																							DialogInterface dialog,
																							int which) {
																						dialog.dismiss();
																					}
																				});

																alertDialog
																		.create()
																		.show();
															}

															@Override
															public void handleMessage(
																	Message msg) {
																super.handleMessage(msg);
																switch (msg.what) {
																case 1:
																	// A relation row is added only when the lookup finds
																	// none for this device and group, so a repeated
																	// confirmation does not add a second row.
																	mDevGr = DevGroupInfoDbUtil
																			.findByDevIdGroupId(
																					selectedONDev
																							.getId(),
																					group.id);
																	// 判断绑定的设备id,分组id是否存在
																	if (mDevGr == null) {
																		DevGroupRelationInfo info = new DevGroupRelationInfo();
																		info.setGwId(SmartHomeApplication.gateWayMAC);
																		info.setDevId(selectedONDev
																				.getId());
																		info.setGroupId(group.id);
																		DevGroupInfoDbUtil
																				.save(info);
																	}
																	// getView rebuilds every row from scratch and
																	// selectedONDev's groupId is not changed here, so
																	// the tick is recorded in checkedState as well as on
																	// mtb, or the next redraw would revert it.
																	checkedState[currPosition] = "true";
																	mtb.setChecked(true);
																	dismiss();
																	break;
																// Unbind confirmed: the relation row is deleted and
																// the row is forced unticked through checkedState
																// for the same reason as in case 1.
																case 2:
																	DevGroupInfoDbUtil
																			.deleteByDevIdGroupId(
																					selectedONDev
																							.getId(),
																					group.id);
																	mtb.setChecked(false);
																	checkedState[currPosition] = "false";
																	dismiss();
																	break;
																// The reply said the device is not stored, so the
																// row is shown as not bound; the relation table is
																// left as it is here.
																case 3:
																	dismiss();
																	mtb.setChecked(false);
																	checkedState[currPosition] = "false";
																	ToastUtil
																			.showLong(
																					mContext,
																					R.string.notexist);
																	break;
																// No matching reply within 3000 ms; the dialog
																// closes and neither checkedState nor the relation
																// table changes.
																case 4:
																	dismiss();
																	ToastUtil
																			.showLong(
																					mContext,
																					R.string.noresponse);
																	break;
																case 5:
																	dismiss();
																	break;
																case 6:
																	rcDevAdapter
																			.notifyDataSetChanged();
																	break;
																case 7:

																	rcDevAdapter
																			.notifyDataSetChanged();
																	break;
																case 8:
																	ToastUtil
																			.showLong(
																					mContext,
																					R.string.bindtimeout);
																	break;
																case 9:
																	tv.setText(getResourcesString(R.string.processing)
																			+ (String) msg.obj);
																	break;
																// A batch counts as fully done when bindList is at
																// least as long as ondevList. Otherwise each
																// ondevList device whose MAC matches no bindList
																// entry is named as failed. Example: 5 devices with
																// replies for 3 distinct MACs leave bindList at 3,
																// and the dialog shows 2, the failure text and those
																// two names.
																case 10:
																	dismiss();
																	if (operateTag == UNBIND_ALL) {
																		if (ondevList
																				.size() > bindList
																				.size()) {
																			ArrayList<String> unbindList = new ArrayList<String>();
																			for (ONDev elem : ondevList) {
																				boolean diff = true;
																				for (ONDev elem1 : bindList) {
																					if (elem
																							.getMac()
																							.equals(elem1
																									.getMac())) {
																						diff = false;
																						break;
																					}
																				}
																				if (diff) {
																					unbindList
																							.add(elem
																									.getName());
																				}
																			}
																			// The name list is appended through its own
																			// toString, so the names appear in square brackets
																			// separated by commas.
																			AlertDialogUtil
																					.oneButtonShowMessageDialog(
																							getActivity(),
																							getResourcesString(R.string.unbindresult),
																							unbindList
																									.size()
																									+ getResourcesString(R.string.unbindfailure)
																									+ unbindList);
																		} else {
																			ToastUtil
																					.showLong(
																							mContext,
																							ondevList
																									.size()
																									+ getResourcesString(R.string.unbindsuccessful));
																		}
																	} else {
																		// Bind batch: the same MAC comparison as the unbind
																		// branch, with the bind wording.
																		if (ondevList
																				.size() > bindList
																				.size()) {
																			ArrayList<String> bindfailureList = new ArrayList<String>();
																			for (ONDev elem : ondevList) {
																				boolean diff = true;
																				for (ONDev elem1 : bindList) {
																					if (elem
																							.getMac()
																							.equals(elem1
																									.getMac())) {
																						diff = false;
																						break;
																					}
																				}
																				if (diff) {
																					bindfailureList
																							.add(elem
																									.getName());
																				}
																			}
																			AlertDialogUtil
																					.oneButtonShowMessageDialog(
																							getActivity(),
																							getResourcesString(R.string.bindresult),
																							bindfailureList
																									.size()
																									+ getResourcesString(R.string.bindfailure)
																									+ bindfailureList);
																		} else {
																			ToastUtil
																					.showLong(
																							mContext,
																							ondevList
																									.size()
																									+ getResourcesString(R.string.bindsuccessful));
																		}
																	}
																	// Reloads from the database, so the ticks follow the
																	// relation rows that the batch saved or deleted.
																	refreshData();

																	break;
																case 11:
																	tv.setText((String) msg.obj);
																	break;
																case 12:
																	tv.setText((String) msg.obj);
																	break;
																// End of a state pass: the list is rebuilt from the
																// database, so the groupId values set on the old
																// objects during the pass are replaced by those
																// derived from the relation rows the pass saved or
																// deleted.
																case 13:
																	ondevList
																			.clear();
																	prepareData();
																	rcDevAdapter
																			.notifyDataSetChanged();
																	tv.setText((String) msg.obj);
																	dismiss();
																	if (onlineDev
																			.size() > 0) {
																		ArrayList<String> noresultList = new ArrayList<String>();
																		for (ONDev ondev : onlineDev) {
																			noresultList
																					.add(ondev
																							.getName());
																		}
																		AlertDialogUtil
																				.oneButtonShowMessageDialog(
																						getActivity(),
																						getResourcesString(R.string.select_result),
																						getResourcesString(R.string.selected)
																								+ ","
																								+ onlineDev
																										.size()
																								+ getResourcesString(R.string.device_not_result_group_information)
																								+ noresultList);
																	}
																	break;
																}
															}

															// Clears and reloads ondevList and wipes every
															// checkedState entry, so each tick falls back to the
															// groupId and checked flag set by prepareData.
															private void refreshData() {
																ondevList
																		.clear();
																prepareData();
																Arrays.fill(checkedState, null);
																rcDevAdapter
																		.notifyDataSetChanged();
															}
														};

	private Runnable	waitRunnable	= new Runnable() {
											@Override
											public void run() {
												try {
													Thread.sleep(1000);
												} catch (InterruptedException e) {
													e.printStackTrace();
												}
												mMessage = new Message();
												mMessage.what = 5;
												bindHandler.sendMessage(mMessage);
											}
										};

	/**
	 * Started from IsClick for a bind; its outcome reaches the main thread only through
	 * bindHandler.
	 */
	private Runnable	addRunnable		= new Runnable() {
											private String	result;

											@Override
											public void run() {
												addLed1();
											}
										};

	/**
	 * Started from IsClick for an unbind, in the same way as addRunnable.
	 */
	private Runnable	removeRunnable	= new Runnable() {
											private String	result;

											@Override
											public void run() {
												removeLed1();
											}
										};
	// 逐个查询可见设备的绑定状态
	private Runnable	checkStateRunnable			= new Runnable() {
														@Override
														public void run() {
															Log.d("isChecking",
																	String.valueOf(isChecking));
															// Only the timeouts from this pass are kept in
															// recheckList.
															recheckList
																	.clear();
															onlineDev = new ArrayList<ONDev>();
															// ondevList is filtered into a temporary list and
															// then refilled, keeping the same list object.
															// Example: 6 rows of which 2 have isvisible other
															// than "true" leave 4 rows.
															List<ONDev> ondevlist = new ArrayList<ONDev>();
															for (int i = 0; i < ondevList
																	.size(); i++) {
																// 过滤掉不可见的设备
																if (ondevList
																		.get(i)
																		.getIsvisible()
																		.equals("true")) {
																	ondevlist
																			.add(ondevList
																					.get(i));
																}
															}
															ondevList.clear();
															ondevList
																	.addAll(ondevlist);
															// Progress goes out before each query, so the dialog
															// shows 1/4 while the first device is queried.
															// checkBindState then blocks this thread for about
															// 3.2 s at most, so 4 devices take up to about 13 s.
															for (int i = 0; i < ondevList
																	.size(); i++) {
																msg = new Message();
																msg.what = 12;
																msg.obj = getResourcesString(R.string.select_state)
																		+ String.valueOf(i + 1)
																		+ "/"
																		+ ondevList
																				.size();
																bindHandler
																		.sendMessage(msg);
																checkBindState(
																		ondevList,
																		i);
															}
															// Sent once after the loop, so handler case 13
															// reloads the list and closes the dialog only after
															// every device has been queried.
															msg = new Message();
															msg.what = 13;
															msg.obj = getResourcesString(R.string.selected);
															bindHandler
																	.sendMessage(msg);
														}
													};

	private void removeLed() {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (SmartHomeApplication.encryptTag) {
			result = FormatUtil.formatDecodedResult2Hex(SocketService.hexSb
					.toString());
		} else {
			result = SocketService.hexSb.toString();
		}
		if (result != null && result.contains("52656D6F76652047726F7570"
				+ selectedONDev.getNetId() + group.id)) {
			mMessage = new Message();
			mMessage.what = 2;
			bindHandler.sendMessage(mMessage);
		} else if (result != null && result.contains("4E4F2045786973746564")) {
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
	 * Waits for the unbind reply for selectedONDev by re-reading SocketService.hexSb in a loop
	 * with no pause, decoding it first when encryptTag is set. Either of two reply forms ends the
	 * wait as success: the removal marker followed by net id and group id, or group id, net id and
	 * MAC in a row. The not-stored marker posts 3, and passing 3000 ms posts 4; both return before
	 * checkedState is touched.
	 */
	private void removeLed1() {
		startTime = System.currentTimeMillis();
		while (true) {
			// 轮询返回数据，3秒内未收到则认为无响应
			if (SmartHomeApplication.encryptTag) {
				result = FormatUtil.formatDecodedResult2Hex(SocketService.hexSb
						.toString());
			} else {
				result = SocketService.hexSb.toString();
			}
			if (result != null
					&& result.contains("52656D6F76652047726F7570"
							+ selectedONDev.getNetId() + group.id)) {
				break;
			}
			if (result != null
					&& result.contains(group.id + selectedONDev.getNetId()
							+ selectedONDev.getMac())) {
				break;
			}

			if (result != null && result.contains("4E4F2045786973746564")) {
				mMessage = new Message();
				mMessage.what = 3;
				bindHandler.sendMessage(mMessage);
				return;
			}
			currentTime = System.currentTimeMillis();
			// Example: started at 10000 ms, the check keeps the loop going through 13000 ms and
			// posts 4 on the first reading at 13001 ms or later.
			if (currentTime - startTime > 3000) {
				mMessage = new Message();
				mMessage.what = 4;
				bindHandler.sendMessage(mMessage);
				return;
			}
		}
		// Written on this worker thread before code 2 is posted; handler case 2 writes the same
		// value again on the main thread.
		checkedState[currPosition] = "false";
		mMessage = new Message();
		mMessage.what = 2;
		bindHandler.sendMessage(mMessage);
	}

	private void addLed() {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (SmartHomeApplication.encryptTag) {
			result = FormatUtil.formatDecodedResult2Hex(SocketService.hexSb
					.toString());
		} else {
			result = SocketService.hexSb.toString();
		}

		Log.d("BIND RESULT", result);
		if (result != null
				&& result.contains("47726F757020" + group.id
						+ selectedONDev.getNetId())) {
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
	 * Bind counterpart of removeLed1(): success is the group marker followed by group id and net
	 * id, or a second marker followed by group id, net id and MAC. There is no not-stored branch,
	 * so any other reply keeps the loop running until 3000 ms pass and 4 is posted.
	 */
	private void addLed1() {
		startTime = System.currentTimeMillis();
		while (true) {
			// 轮询返回数据，3秒内未收到则认为无响应
			if (SmartHomeApplication.encryptTag) {
				result = FormatUtil.formatDecodedResult2Hex(SocketService.hexSb
						.toString());
			} else {
				result = SocketService.hexSb.toString();
			}
			if (result != null
					&& result.contains("47726F757020" + group.id
							+ selectedONDev.getNetId())) {

				break;
			}
			if (result != null
					&& result.contains("41444442494E44" + group.id
							+ selectedONDev.getNetId() + selectedONDev.getMac())) {

				break;
			}

			currentTime = System.currentTimeMillis();
			if (currentTime - startTime > 3000) {
				mMessage = new Message();
				mMessage.what = 4;
				bindHandler.sendMessage(mMessage);
				return;
			}
		}
		// Recorded before code 1 is posted; case 1 then adds the relation row when none exists.
		checkedState[currPosition] = "true";
		mMessage = new Message();
		mMessage.what = 1;
		bindHandler.sendMessage(mMessage);
	}

	private void addLed(ArrayList<ONDev> ondevs, int position) {
		ONDev ondev = ondevs.get(position);
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (SmartHomeApplication.encryptTag) {
			result = FormatUtil.formatDecodedResult2Hex(SocketService.hexSb
					.toString());
		} else {
			result = SocketService.hexSb.toString();
		}

		Log.d("BIND RESULT", result);
		if (result != null
				&& result.contains("47726F757020" + group.id
						+ ondev.getNetId())) {
			ondevList.add(ondev);
			mDevGr = DevGroupInfoDbUtil.findByDevIdGroupId(ondev.getId(),
					group.id);
			if (mDevGr == null) {
				DevGroupRelationInfo info = new DevGroupRelationInfo();
				info.setGwId(SmartHomeApplication.gateWayMAC);
				info.setDevId(ondev.getId());
				info.setGroupId(group.id);
				info.setDelay("00");
				DevGroupInfoDbUtil.save(info);
			}
		}
	}

	/**
	 * Polls for up to 3000 ms for this device's bind reply. It posts no message itself, because
	 * setBind reports progress after each device. A matching reply adds the device to bindList,
	 * and a relation row is written only when none existed yet.
	 */
	private void addLed1(ArrayList<ONDev> ondevs, int position) {
		ONDev ondev = ondevs.get(position);

		// The timer restarts for each device, so in a batch each device gets its own 3000 ms
		// window after setBind's 1 s pause.
		startTime = System.currentTimeMillis();
		while (true) {
			// 轮询返回数据，最多等待3秒
			if (SmartHomeApplication.encryptTag) {
				result = FormatUtil.formatDecodedResult2Hex(SocketService.hexSb
						.toString());
			} else {
				result = SocketService.hexSb.toString();
			}
			if (result != null
					&& result.contains("47726F757020" + group.id
							+ ondev.getNetId())) {
				// bindList collects confirmed devices for handler case 10; a device that times out
				// is left out and is later named as failed.
				bindList.add(ondev);
				mDevGr = DevGroupInfoDbUtil.findByDevIdGroupId(ondev.getId(),
						group.id);
				if (mDevGr == null) {
					// 存数据库
					DevGroupRelationInfo info = new DevGroupRelationInfo();
					info.setGwId(SmartHomeApplication.gateWayMAC);
					info.setDevId(ondev.getId());
					info.setGroupId(group.id);
					DevGroupInfoDbUtil.save(info);
				}
				break;
			}
			currentTime = System.currentTimeMillis();
			// A timeout only ends the wait; the device is not added to bindList and no message is
			// posted.
			if (currentTime - startTime > 3000) {
				break;
			}
		}

	}

	private void removeLed(ArrayList<ONDev> recheckList2, int position) {
		ONDev ondev = recheckList2.get(position);

		startTime = System.currentTimeMillis();
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (SmartHomeApplication.encryptTag) {
			result = FormatUtil.formatDecodedResult2Hex(SocketService.hexSb
					.toString());
		} else {
			result = SocketService.hexSb.toString();
		}
		if (result != null
				&& result.contains("52656D6F76652047726F7570"
						+ recheckList2.get(position).getNetId() + group.id)) {
			ondevList.add(ondev);
			DevGroupInfoDbUtil.deleteByDevIdGroupId(ondev.getId(), group.id);
		}
	}

	/**
	 * Unbind counterpart of the batch bind poll. On the removal reply for this device and group,
	 * the device goes into bindList, which holds the successes of whichever batch is running, and
	 * its relation row is deleted. A timeout leaves both unchanged and posts nothing.
	 */
	private void removeLed1(ArrayList<ONDev> recheckList2, int position) {
		ONDev ondev = recheckList2.get(position);
		startTime = System.currentTimeMillis();
		while (true) {
			// 轮询返回数据，最多等待3秒
			if (SmartHomeApplication.encryptTag) {
				result = FormatUtil.formatDecodedResult2Hex(SocketService.hexSb
						.toString());
			} else {
				result = SocketService.hexSb.toString();
			}
			if (result != null
					&& result.contains("52656D6F76652047726F7570"
							+ recheckList2.get(position).getNetId() + group.id)) {
				bindList.add(ondev);
				DevGroupInfoDbUtil.deleteByDevIdGroupId(ondev.getId(),
						group.id);
				break;
			}
			currentTime = System.currentTimeMillis();
			if (currentTime - startTime > 3000) {
				break;
			}
		}
	}

	/**
	 * Sends the state query for one device, then blocks in processCheckresult until a reply comes
	 * or 8 polls pass. In encrypted mode the query is framed by FormatUtil.formatCMD and ends with
	 * the last two characters of the MAC; otherwise the plain hex is turned straight into bytes,
	 * with no MAC suffix.
	 */
	private void checkBindState(ArrayList<ONDev> onDevList, int position) {

		if (SmartHomeApplication.encryptTag) {
			if (onDevList != null && onDevList.size() >= position) {
				String devMac = onDevList.get(position).getMac();
				// Example: a MAC of "00124B0001A2B3C4" gives "C4".
				devMac = devMac.substring(devMac.length() - 2, devMac.length());
				SocketService.sendCommand(FormatUtil
						.formatCMD("5452414E5350"
								+ onDevList.get(position).getNetId()
								+ "4153"
								+ devMac));
			}
		} else {
			SocketService.sendCommand(HexUtil.HexString2Bytes("5452414E5350"
					+ onDevList.get(position).getNetId() + "4153"));
		}
		processCheckresult(onDevList, position);
	}

	/**
	 * Polls the shared reply buffer every 400 ms, at most 8 times, so one device takes about 3.2
	 * seconds at most. The order of the branches matters. The first branch needs this device's net
	 * id, the marker and this group's id together. The second needs this device's net id and the
	 * marker, so it has to come after the first. Otherwise every reply would be read as not bound
	 * to this group.
	 */
	private void processCheckresult(ArrayList<ONDev> onDevList, int position) {
		// count holds the polls that matched none of the three replies; the sleep comes first, so
		// the first reading is taken 400 ms after the query was sent.
		int count = 0;
		while (true) {
			try {
				Thread.sleep(400);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
			if (SmartHomeApplication.encryptTag) {
				result = FormatUtil.formatDecodedResult2Hex(SocketService.hexSb
						.toString());
			} else {
				result = SocketService.hexSb.toString();
			}
			if (result != null
					&& result.contains(onDevList.get(position).getNetId()
							+ "47") && result.contains(group.id)) {
				// Setting groupId makes getView tick the row on the redraw triggered by code 6,
				// unless checkedState holds an override for that row.
				onDevList.get(position).setGroupId(group.id);
				// 数据库中存的是否为group 的id
				mDevGr = DevGroupInfoDbUtil.findByDevIdGroupId(onDevList
						.get(position).getId(), group.id);
				if (mDevGr == null) {
					DevGroupRelationInfo info = new DevGroupRelationInfo();
					info.setGwId(SmartHomeApplication.gateWayMAC);
					info.setDevId(onDevList.get(position).getId());
					info.setGroupId(group.id);
					DevGroupInfoDbUtil.save(info);
				}
				msg = new Message();
				msg.what = 6;
				bindHandler.sendMessage(msg);
				break;
			} else if (result != null
					&& result.contains(onDevList.get(position).getNetId() + "47")) {
				// The net id marker without this group's id is read as not bound to this group, so
				// the row is cleared and any relation row for this group is deleted.
				onDevList.get(position).setGroupId("");
				DevGroupInfoDbUtil.deleteByDevIdGroupId(onDevList
						.get(position).getId(), group.id);
				msg = new Message();
				msg.what = 7;
				bindHandler.sendMessage(msg);
				break;
				// 设备未存储
			} else if (result != null
					&& result.contains("4E4F2045786973746564")) {
				onDevList.get(position).setGroupId("");
				DevGroupInfoDbUtil.deleteByDevIdGroupId(onDevList
						.get(position).getId(), group.id);
				msg = new Message();
				msg.what = 7;
				bindHandler.sendMessage(msg);
				break;
			}
			// Example: readings at 400, 800, up to 3200 ms with no match; the eighth makes count
			// 8, and the device is treated as unbound and added to recheckList.
			count++;
			if (count == 8) {
				onDevList.get(position).setGroupId("");
				recheckList.add(onDevList.get(position));
				DevGroupInfoDbUtil.deleteByDevIdGroupId(onDevList
						.get(position).getId(), group.id);
				msg = new Message();
				msg.what = 7;
				bindHandler.sendMessage(msg);
				break;
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Built from the activity once the fragment is attached, since it needs a context.
		dao = new SmartHomeDAO(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// group has to be set before prepareData, which reads group.id for the relation lookup.
		group = (Group) getArguments().getSerializable("group");
		// Filling ondevList here, before onCreateView, lets the adapter constructor size
		// checkedState to the number of devices loaded.
		prepareData();
	}

	private void prepareData() {
		// Devices are selected by a type taken from a string resource and ordered by name with
		// localized collation.
		String whereClause = mContext.getString(R.string.LED);
		String OrderBy = "name COLLATE LOCALIZED";
		List<ONDev> objs = SmartComponentInfoDbUtil.smarts2Ondevs(SmartComponentInfoDbUtil
				.findByTypeOrderVisible(whereClause, OrderBy, true));
		Iterator<ONDev> it = objs.iterator();
		// Devices with a version above 1 are dropped through the iterator, which allows removal
		// during the walk. Example: versions 1, 2 and 1 leave two devices.
		while (it.hasNext()) {
			ONDev ondev = it.next();
			if (ondev.getVersion() > 1) {
				it.remove();
			}
		}

		// Each device that has a relation row for this group gets the group id and is marked
		// checked, so its row starts ticked.
		List<DevGroupRelationInfo> drl = DevGroupInfoDbUtil.findByGroupId(group.id);
		for (ONDev elem : objs) {
			for (DevGroupRelationInfo elem1 : drl) {
				if (elem.getId() == elem1.getDevId()) {
					elem.setGroupId(group.id);
					elem.setChecked(true);
				}
			}
		}
		// Appends rather than replaces, so callers clear ondevList first.
		ondevList.addAll(objs);
	}

	private void prepareData1() {
		String whereClause = getString(R.string.LED);
		String OrderBy = "name COLLATE LOCALIZED";
		List<ONDev> objs = SmartComponentInfoDbUtil.smarts2Ondevs(SmartComponentInfoDbUtil
				.findByTypeOrderVisible(whereClause, OrderBy, true));
		List<DevGroupRelationInfo> drl = DevGroupInfoDbUtil
				.findByGroupId(group.id);

		for (ONDev elem : objs) {
			for (DevGroupRelationInfo elem1 : drl) {
				if (elem.getId() == elem1.getDevId()) {
					elem.setGroupId(group.id);
				}
			}
		}
		ondevList.addAll(objs);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.swichbindled, null);

		initViews();
		// 第一次进入该界面时自动查询
		if (SmartHomeApplication.bindTag == 0) {
			// SmartHomeApplication.bindTag counts creations of this view across the process; a
			// state pass starts on its own only while it is still 0.
			ShowProcessing(getResourcesString(R.string.select_state));
			new Thread(checkStateRunnable).start();
		}
		// Incremented on every creation, so later openings show the stored state until the refresh
		// text is tapped.
		SmartHomeApplication.bindTag++;
		return view;
	}

	@Override
	public void initViews() {
		super.initViews();// 先执行父类的方法，获得控件对象
		TextView title = (TextView) view.findViewById(R.id.title_name);
		backButton = (ImageView) view.findViewById(R.id.title_back);
		backButton.setOnClickListener(this);

		view.findViewById(R.id.img_title_function).setVisibility(View.GONE);

		// The title is the switch-bind text with the raw group id appended.
		title.setText(getString(R.string.switchbind) + group.id);
		saveTv = (TextView) view.findViewById(R.id.title_function);

		saveTv.setVisibility(View.VISIBLE);
		saveTv.setText(getResourcesString(R.string.refresh));
		saveTv.setOnClickListener(this);
		ondevListView = (ListView) view.findViewById(R.id.irtList);
		// The adapter constructor sizes checkedState from ondevList as it is at this point.
		rcDevAdapter = new RcDevListAdapter(ondevList);
		rcDevAdapter.notifyDataSetChanged();
		ondevListView.setAdapter(rcDevAdapter);
		// 点击设备加入分组或从分组中移除
		ondevListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked row's checkbox is passed on; IsClick reads whether it is ticked to
				// choose between unbind and bind.
				mtb = (CheckBox) view.findViewById(R.id.check_tick);
				IsClick(mtb, position);
			}
		});

		ondevListView
				.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
					@Override
					public void onCreateContextMenu(ContextMenu menu, View v,
							ContextMenu.ContextMenuInfo menuInfo) {
						AdapterView.AdapterContextMenuInfo itemInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
						// Item ids 0 and 1 are the values onContextItemSelected switches on for
						// bind all and unbind all.
						menu.add(0, 0, 0,
								getResourcesString(R.string.bind_all));
						menu.add(0, 1, 0,
								getResourcesString(R.string.unbind_all));
					}
				});
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		int position = menuInfo.position;
		switch (item.getItemId()) {
		case 0:
			// Every row is marked first, on the main thread, because setBind decides per device
			// from isChecked; after this all rows hold the same choice.
			operateTag = BIND_ALL;
			for (ONDev odev : ondevList) {
				odev.setGroupId(group.id);
				odev.setChecked(true);
			}
			rcDevAdapter.notifyDataSetChanged();
			startSetBind();
			break;
		case 1:
			operateTag = UNBIND_ALL;
			for (ONDev odev : ondevList) {
				// A null groupId and an unchecked flag make each row draw unticked and make
				// setBind send the remove command for every device.
				odev.setGroupId(null);
				odev.setChecked(false);
			}
			rcDevAdapter.notifyDataSetChanged();
			startSetBind();
			break;
		}
		return true;
	}

	private void startSetBind() {
		// The dialog is shown on the main thread before the worker starts, since setBind pauses 1
		// s and polls up to 3 s per device. Example: 5 devices can take up to about 20 s.
		ShowProcessing(getResourcesString(R.string.processing));
		new Thread() {
			@Override
			public void run() {
				super.run();
				setBind(ondevList);
			}
		}.start();
	}

	/**
	 * A ticked box means the device is shown as in the group, so the click removes it with the
	 * 4152 code; an unticked box adds it with the 4141 code and a "00" channel byte. The command
	 * is sent from an AsyncTask while a separate thread starts polling for the reply at once. In
	 * encrypted mode, when check_PowerControllerType gives 1, a second command with group id, net
	 * id and full MAC follows 500 ms later.
	 */
	public void IsClick(CheckBox mtb, final int position) {

		// Stored in the field so that the AsyncTask, the polling thread and the handler all act on
		// the same device.
		selectedONDev = ondevList.get(position);
		if (mtb.isChecked()) {
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... arg0) {
					if (SmartHomeApplication.encryptTag) {
						if (check_PowerControllerType(selectedONDev
								.getMac()) == 1) {
							HexUtil.string2HexString("TRANSPREMBIND");
							// substring(14, 16) takes the last two characters of a 16-character
							// MAC and needs a MAC of at least 16 characters.
							SocketService.sendCommand(FormatUtil.formatCMD(
									"5452414E5350" + selectedONDev.getNetId()
											+ "4152" + group.id
											+ selectedONDev.getMac().substring(14, 16)));
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							SocketService.sendCommand(FormatUtil
									.formatCMD("5452414e535052454d42494e44"
											+ group.id
											+ selectedONDev.getNetId()
											+ selectedONDev.getMac()));

						} else {
							String deviceMac = selectedONDev.getMac();
							SocketService.sendCommand(FormatUtil.formatCMD("5452414E5350"
									+ selectedONDev.getNetId()
									+ "4152"
									+ group.id
									+ deviceMac.substring(14, 16)));
						}
					} else {
						String deviceMac = selectedONDev.getMac();
						SocketService.sendCommand(HexUtil.HexString2Bytes("5452414E5350"
								+ selectedONDev.getNetId()
								+ "4152"
								+ group.id
								+ deviceMac.substring(14, 16)));
					}
					return null;
				}
			}.execute();
			String deviceMac = group.id
					+ selectedONDev.getMac().substring(14, 16);
			ShowProcessing(getResourcesString(R.string.unbind));
			// currPosition is set before the polling thread starts, so the handler updates the
			// clicked row's checkedState entry.
			currPosition = position;
			new Thread(removeRunnable).start();
		} else {
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					if (SmartHomeApplication.encryptTag) {
						if (check_PowerControllerType(selectedONDev
								.getMac()) == 1) {
							String deviceMac = selectedONDev.getMac();
							SocketService.sendCommand(FormatUtil
									.formatCMD("5452414E5350"
											+ selectedONDev.getNetId()
											+ "4141" + group.id + "00"
											+ deviceMac.substring(14, 16)));

							HexUtil.string2HexString("TRANSPADDBIND");
							String cmd3 = "5452414E535041444442494E44"
									+ group.id + selectedONDev.getNetId()
									+ selectedONDev.getMac();
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							SocketService.sendCommand(FormatUtil.formatCMD(cmd3));
						} else {
							String deviceMac = selectedONDev.getMac();
							SocketService.sendCommand(FormatUtil.formatCMD("5452414E5350"
									+ selectedONDev.getNetId()
									+ "4141"
									+ group.id
									+ "00" + deviceMac.substring(14, 16)));
						}
					} else {
						String channelNum = "00";
						String deviceMac = selectedONDev.getMac();
						SocketService.sendCommand(HexUtil.HexString2Bytes("5452414E5350"
								+ selectedONDev.getNetId()
								+ "4141"
								+ group.id
								+ channelNum
								+ deviceMac.substring(14, 16)));
					}
					return null;
				}
			}.execute();
			currPosition = position;
			ShowProcessing(getResourcesString(R.string.bind));
			new Thread(addRunnable).start();
		}
	}

	private void showRing(String text) {
		loadingDialog = LoadingDialog.newInstance(getActivity());
		loadingDialog.show(getFragmentManager(), getActivity().getResources()
				.getString(R.string.loadingdialog));
		loadingDialog.setText(getActivity(), text);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_back:
			getActivity().onBackPressed();
			break;
		// 点击重新查询
		case R.id.title_function:
			// Tapping refresh reruns the whole state pass over the current list.
			ShowProcessing(getResourcesString(R.string.select_state));
			new Thread(checkStateRunnable).start();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		loop = false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		loop = true;
		isChecking = true;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// isChecking goes false when the fragment stops and back to true in onResume; the state
		// pass only logs it.
		isChecking = false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Runs a batch on a worker thread. For each device in order, the add command (4141) is sent
	 * when isChecked is true and the remove command (4152) otherwise, both without a MAC suffix.
	 * After a 1 s pause, the matching poll waits up to 3000 ms and records success in bindList.
	 * Progress 9 is posted after every device and 10 once at the end.
	 */
	private void setBind(ArrayList<ONDev> onDevList) {
		// Cleared so that handler case 10 compares ondevList only against this batch's successes.
		bindList.clear();
		for (int i = 0; i < onDevList.size(); i++) {
			ONDev ondev = onDevList.get(i);
			if (ondev.isChecked() == true) {// 绑定
				// 发送绑定指令后等待1秒，再由addLed1检查返回结果
				if (SmartHomeApplication.encryptTag) {
					SocketService.sendCommand(FormatUtil.formatCMD("5452414E5350"
							+ ondev.getNetId() + "4141" + group.id));
				} else {
					SocketService.sendCommand(HexUtil.HexString2Bytes("5452414E5350"
							+ ondev.getNetId() + "4141" + group.id));
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}
				addLed1(onDevList, i);
			} else {
				if (SmartHomeApplication.encryptTag) {
					SocketService.sendCommand(FormatUtil.formatCMD("5452414E5350"
							+ ondev.getNetId() + "4152" + group.id));
				} else {
					SocketService.sendCommand(HexUtil.HexString2Bytes("5452414E5350"
							+ ondev.getNetId() + "4152" + group.id));
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				removeLed1(onDevList, i);
			}
			Message msg = new Message();
			msg.what = 9;
			// Example: the second of 5 devices posts "2/5", which case 9 appends to the processing
			// text.
			msg.obj = String.valueOf(i + 1) + "/" + onDevList.size();
			bindHandler.sendMessage(msg);
		}
		Message msg = new Message();
		msg.what = 10;
		bindHandler.sendMessage(msg);
	}

	/**
	 * Each call builds and shows a new dialog and replaces tv and mydialog, so later progress text
	 * and dismiss() apply only to the newest dialog.
	 */
	private void ShowProcessing(String msg) {
		LayoutInflater inflater = mContext.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.loading_dialog, null);
		tv = (TextView) dialogView.findViewById(R.id.loadingTv);
		tv.setText(msg);
		mydialog = new Dialog(mContext, R.style.loadingDialog);
		mydialog.setContentView(dialogView);
		mydialog.setCanceledOnTouchOutside(false);
		mydialog.show();
	}

	private void dismiss() {
		// Covers the case where no dialog has been shown yet.
		if (mydialog != null) {
			mydialog.dismiss();
		}
	}

	class CheckRunnable implements Runnable {
		ArrayList<ONDev>	list;

		public CheckRunnable(ArrayList<ONDev> list) {
			this.list = list;
		}

		@Override
		public void run() {
			recheckList.clear();
			for (int i = 0; i < list.size(); i++) {
				checkBindState(list, i);
				msg = new Message();
				msg.what = 11;
				msg.obj = getResourcesString(R.string.select_state)
						+ String.valueOf(i + 1) + "/" + list.size();
				bindHandler.sendMessage(msg);
			}
			msg = new Message();
			msg.what = 13;
			msg.obj = "查询完毕!";
			bindHandler.sendMessage(msg);
		}
	};

	class RcDevListAdapter extends BaseAdapter {

		private CheckBox	itemTb;
		private ONDev		ondev;
		private View		itemView;
		private TextView	itemText;

		/**
		 * The list argument only sizes checkedState; the other methods read the fragment's
		 * ondevList field.
		 */
		public RcDevListAdapter(ArrayList<ONDev> ondevList) {
			checkedState = new String[ondevList.size()];
		}

		public int getCount() {
			return ondevList.size();
		}

		/**
		 * A new row is inflated on every call, so no state carries over from a recycled view. The
		 * tick starts from groupId matching this group, then a non-empty checkedState entry
		 * overrides it. Example: groupId equals group.id but checkedState holds "false", so the
		 * row draws unticked.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ondev = ondevList.get(position);

			selectedPosition = position;
			itemView = LayoutInflater.from(mContext).inflate(
					R.layout.rcdev_list_item, null);
			itemText = (TextView) itemView.findViewById(R.id.dev_list_devname);
			itemText.setText(ondev.getType() + ondev.getName());
			itemTb = (CheckBox) itemView.findViewById(R.id.check_tick);

			itemTb.setVisibility(View.VISIBLE);
			if (ondev.getGroupId() != null
					&& ondev.getGroupId().equals(group.id)) {
				itemTb.setChecked(true);
			}

			if (!TextUtils.isEmpty(checkedState[position])) {
				boolean c = Boolean.parseBoolean(checkedState[position]);
				itemTb.setChecked(c);
			}
			return itemView;
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}
	}

	/**
	 * MAC地址末两位不为"00"时返回1，否则（或MAC无效时）返回0
	 */
	public short check_PowerControllerType(String devMac) {
		try {
			// Example: a MAC ending in "C4" gives 1 and one ending in "00" gives 0; a null MAC, or
			// one shorter than two characters, throws inside the try and also gives 0.
			if (!"00".equals(devMac.substring(devMac.length() - 2,
					devMac.length()))) {
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ArrayIndexOutoff", e.getMessage());
		}
		return 0;
	}

}
