/*
 * Moves infrared key data from a server to a gateway over the socket service, and also asks the
 * gateway for its device list, deletes devices and formats it. getAlData posts a
 * brand/version/deviceType query. The reply lands on one of two main-looper handlers: one fills vo
 * for a single key, the other builds the allDatas queue and starts irThead. That thread sends item
 * 0, then loops in IRRunnable, cutting framed replies out of SocketService.irSb with subReturnInfo
 * and feeding them to batchRequestIRData, which advances count, resends or moves on. Shared state
 * (activity, looper, startTime, count, retryCount) lives in fields and statics. The polling
 * methods block, so they run off the main thread; progress goes to activity.uiHandler through
 * showProgressBar.
 */
package com.alrevo.smarthome.rcdev.template;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.IRdataPackegVO;
import com.alrevo.smarthome.entity.IRdataVo;
import com.alrevo.smarthome.entity.IRkeyValueVo;
import com.alrevo.smarthome.entity.KeyTemplate;
import com.alrevo.smarthome.entity.Keys;
import com.alrevo.smarthome.entity.RCDev;
import com.alrevo.smarthome.entity.ResultBean;
import com.alrevo.smarthome.rcdev.RcDevActivity;
import com.alrevo.smarthome.reuse.LoadingDialog;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.DataPackegeUtil;
import com.alrevo.smarthome.utils.FormatUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IRLogicImpl {
	/**
	 * Replaces the static activity on every call, even when the instance already exists, so later
	 * progress messages reach the newest activity; the instance and its dao are built only on the
	 * first call.
	 */
	public static IRLogicImpl getInstance(RcDevActivity activity) {
		IRLogicImpl.activity = activity;
		if (logic == null) {// 懒加载模式
			logic = new IRLogicImpl();
		}
		return logic;
	}

	/**
	 * Limit for flushGatWay's wait for "Format Success", counted from the caller's beginTime.
	 */
	private static final int FLUSH_TIME_OUT = 35000;

	private static final int _DELETE_TIME_OUT = 5000;

	private static final int _GETIRD_TIME_OUT = 3000;

	/**
	 * Used as the quiet period before a batch item is pushed on without a reply, and as the
	 * empty-frame limit in checkAddDev and checkDeleteDev.
	 */
	public static final long WAITPACKGE_TIMEOUT = 3000;

	/**
	 * Passed to sleep after each send; at 0 it adds no pause.
	 */
	public static final long intervalTime = 0;

	/**
	 * False while the batch handler rebuilds allDatas, true once the queue is filled.
	 */
	public static boolean readyData = false;

	public List<RCDev> devList;

	public List<Keys> keysList;

	public String subInfo;

	private static IRLogicImpl logic;

	/**
	 * Chooses both the query source in getAlData (device lookup vs. static
	 * brand/version/deviceType) and which handler receives the reply.
	 */
	public static boolean isBatch = true;

	/**
	 * Packet being sent: the single-key path fills it from mIRresHandler; the batch handler
	 * replaces it for each queued item.
	 */
	IRdataPackegVO vo = new IRdataPackegVO();

	/**
	 * Batch queue of button-number/value-map packets, read by index through count.
	 */
	List<IRdataPackegVO> allDatas = new ArrayList<IRdataPackegVO>();

	/**
	 * Built from the static activity current when the singleton is first created.
	 */
	private SmartHomeDAO dao = new SmartHomeDAO(activity);

	private boolean lock = false;

	/**
	 * Set just before the HTTP task starts and cleared on each exit of mIRresHandler; volatile
	 * because requestIRData's wait loop reads it on another thread.
	 */
	private volatile boolean irDataPending = false;

	/**
	 * Maps a local key name to the button number made by iruniqueKey.
	 */
	public Map<String, String> uniqueKeyMap;

	/**
	 * One poll step of IRRunnable: cuts at most one framed reply from irSb and hands it to
	 * batchRequestIRData. An exception while cutting hides the progress (what 2) and stops the
	 * loop.
	 */
	public void checkIRpkg(final Runnable r, Message msg) {
		String s = null;
		try {
			SocketService.irSb.toString();
			s = subReturnInfo(SocketService.irSb.toString());
		} catch (Exception e) {
			e.printStackTrace();
			showProgressBar(2, "", null, null);
			looper = false;
		}
		// startTime is reset by batchRequestIRData after each send, so this ends the loop when the
		// gateway has been quiet for 10 s since the last send.
		if (System.currentTimeMillis() - startTime > 10 * 1000) {
			showProgressBar(3, activity.getString(R.string.network_exception),
					null, null);
			looper = false;
		}
		if (s != null && !"".equals(s)) {
			batchRequestIRData(s, msg);

		}

	}

	/**
	 * Handles a gateway reply for a single key. Code 2 ends the exchange. Codes 0 and 1 fetch the
	 * key data and then block, checking every 500 ms, until mIRresHandler fills vo or ends without
	 * data. That handler
	 * runs on the main looper, so this method must not be called on the main thread.
	 */
	public void requestIRData(String info) {
		ResultBean returnBean = DataPackegeUtil.resolveIRPackeg(info);
		if (returnBean.getReturnCode() == 2) {
			// Code 2 sends nothing and only sets looper, so the IRRunnable loop keeps running.
			looper = true;

			return;
		}
		if (returnBean.getReturnCode() == 0) {
			// vo and the pending flag are reset before getAlData; if getAlData returns early
			// (remote login, no device), the flag stays false and the wait below is skipped.
			vo = new IRdataPackegVO();
			irDataPending = false;
			getAlData();
			mthread = new Thread();
			while (irDataPending && (vo.getValueMap().length() < 1
					|| vo.getButtonNum().length() < 1)) {

				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// No value map or button number after the wait issues a second server query and
			// returns without waiting for it.
			if (vo == null || vo.getValueMap().length() < 1
					|| vo.getButtonNum().length() < 1) {
				getAlData();
				return;
			}

			// Rule 0 sends every sub-packet of vo.
			requestIRStudydataPackeg(vo, (short) 0, "");

		} else if (returnBean.getReturnCode() == 1) {
			mthread = new Thread();
			vo = new IRdataPackegVO();
			irDataPending = false;
			getAlData();
			while (irDataPending && (vo.getValueMap().length() < 1
					|| vo.getButtonNum().length() < 1)) {

				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (vo.getValueMap().length() < 1
					|| vo.getButtonNum().length() < 1) {
				return;
			}
			// ext1 names the sub-packet the gateway wants again; requestIRStudydataPackeg parses
			// it under rule 1.
			String extInfo = returnBean.getExt1();

			requestIRStudydataPackeg(vo, (short) 1, extInfo);
		}

	}

	/**
	 * Builds the JSON {brand, version, deviceType} query and posts it to api/InfraredInfo. In
	 * batch mode the values come from the local controller string found for the device's custom
	 * name; otherwise from the static fields.
	 */
	public void getAlData() {
		// In INTERNET mode the check shows a hint and nothing is queried.
		boolean result = checkisLocalLogin();
		if (!result) {
			return;
		}
		JSONObject json = new JSONObject();
		try {
			if (isBatch) {
				RCDev dev = getDevObject();
				if (dev == null) {
					showProgressBar(2,
							activity.getString(R.string.device_no_key_data),
							null, null);
					return;
				}

				// A null custom name ends here with no message and irDataPending unchanged.
				if (dev.customname == null) {
					return;
				}
				String[] customStrs = null;
				if (dev.customname != null) {

					customStrs = dev.customname.split(" ");
				}
				String custom = "";
				// Collapses runs of spaces, which split(" ") turns into empty strings: "  TV   X "
				// becomes "TV X".
				for (int i = 0; i < customStrs.length; i++) {
					if (!"".equals(customStrs[i])
							&& !" ".equals(customStrs[i])) {
						custom += customStrs[i] + " ";
					}

				}

				custom = custom.trim().trim();

				String controllStr = dao.selectControllerByBrand(custom);
				if (controllStr == null) {
					showProgressBar(2,
							activity.getString(R.string.device_no_key_data),
							null, null);
					return;
				}

				String[] controllStrs = null;
				if (controllStr != null) {
					controllStrs = controllStr.split(" ");
				}

				// The whole controller string is the version and its first word the brand.
				json.put("brand", controllStrs[0]);
				json.put("version", controllStr);

				// With more than three words, deviceType is every word but the first and last: "A
				// B C D E" gives "B C D". With three or fewer it is just the second word: "A B C"
				// gives "B".
				if (controllStrs.length > 3) {
					String otherType = "";
					for (int i = 1; i < controllStrs.length - 1; i++) {
						if ("".equals(otherType)) {
							otherType += controllStrs[i];
						} else {
							otherType += " " + controllStrs[i];
						}
					}
					json.put("deviceType", otherType);
				} else {
					json.put("deviceType", controllStrs[1]);
				}
			} else {
				json.put("brand", brand);
				json.put("version", version);
				json.put("deviceType", deviceType);
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		showProgressBar(1,
				activity.getString(R.string.download_keydata), null, null);
		// The reply goes to the batch or single-key handler, so isBatch must not change before the
		// reply arrives.
		Handler hd = isBatch ? mBatchIRresHandler : mIRresHandler;
		String url = HTTPConstant.USER_HOST + "api/InfraredInfo";
		HttpParameter hp = new HttpParameter(hd, url, json.toString(), 0, 1);
		HttpTask task = new HttpTask(hp);
		// Set before execute so that a waiting requestIRData sees the request as pending until a
		// handler clears the flag.
		irDataPending = true;
		task.execute();

	}

	/**
	 * Returns the first device whose id matches the devId of the key at the same index. It needs a
	 * non-empty devList, at least two keys, and a first key whose keyInfo is not -1; otherwise it
	 * returns null.
	 */
	public RCDev getDevObject() {
		RCDev dev = null;
		if (devList.size() > 0 && keysList.size() > 1
				&& keysList.get(0).keyInfo != -1) {
			for (int i = 0; i < devList.size(); i++) {
				if (devList.get(i).id == keysList.get(i).devId) {
					return devList.get(i);
				}
			}
		}
		return dev;
	}

	List<IRdataVo> serverResult;

	public static String uniqueKey;

	public static RcDevActivity activity;

	/**
	 * Key names whose keyInfo renders as "null" are left out; when two keys share a name, the
	 * later one wins.
	 */
	public void initUniqueKeyMap() {
		uniqueKeyMap = new HashMap<>();
		RCDev dev = getDevObject();
		for (int i = 0; i < keysList.size(); i++) {
			String key = iruniqueKey(dev, String.valueOf(keysList.get(i).keyInfo));
			if (key != null) {
				uniqueKeyMap.put(keysList.get(i).name, 
						iruniqueKey(dev, String.valueOf(keysList.get(i).keyInfo)));
			}
		}
	}

	/**
	 * Button number = HexUtil.fromatUniqueKey(type, model, brand, key info) + EXT1; dev must be
	 * non-null.
	 */
	private String iruniqueKey(RCDev dev, String obj) {
		if (obj == null || obj.equals("null")) {
			return null;
		}
		String key;
		String typeStr;
		key = HexUtil.fromatUniqueKey(String.valueOf(dev.type), dev.model,
				dev.brand, obj);
		typeStr = key + EXT1;
		return typeStr;
	}

	/**
	 * stopUpload checks this field before clearing looper.
	 */
	Thread irThead;// 遥控器是循环由该线程处理的。

	Thread mthread;

	/**
	 * Number of queue items sent so far, so allDatas.get(count - 1) is the item awaiting a reply;
	 * retryCount counts resends of that item.
	 */
	int count = 0;
	int retryCount = 0;
	public static String EXT1 = "00";

	/**
	 * Single-key reply: takes the value map from the server key whose name equals the static key.
	 * Every exit clears irDataPending, which releases requestIRData's wait.
	 */
	private Handler mIRresHandler = new Handler(Looper.getMainLooper()) {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			LoadingDialog.LoadingDialogDismiss();
			String str = (String) msg.obj;

			if (StringUtils.isEmpty(str)) {
				showProgressBar(2, "", null, null);
				showProgressBar(3,
						activity.getString(R.string.no_data_for_type), null,
						null);
				irDataPending = false;
				return;
			}
			Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
					.create();

			List<IRkeyValueVo> mDatas;
			try {

				serverResult = gson.fromJson(str,
						new TypeToken<List<IRdataVo>>() {
						}.getType());
			} catch (Exception e) {
				Log.e("IRgsonERROR", "解析服务器发送的红外键值数据异常");
				looper = true;
				showProgressBar(2, "", null, null);
				showProgressBar(
						3,
						activity.getString(R.string.server_data_err),
						null, null);
				irDataPending = false;
				return;
			}
			// Only the first IRdataVo in the reply is read.
			if (serverResult.get(0).getKeys().size() < 1) {
				showProgressBar(3, activity.getString(R.string.key_not_match),
						null, null);
				showProgressBar(2, "", null, null);
				irDataPending = false;
				return;
			}
			mDatas = serverResult.get(0).getKeys();
			for (int i = 0; i < mDatas.size(); i++) {

				// The button number is set from uniqueKey + "00" on every pass, matched or not;
				// the value map is set only from the first entry named key.
				if (mDatas.get(i).getKey().equals(key)) {
					vo.setValueMap(mDatas.get(i).getCode());
					if (uniqueKey != null && !"".equals(uniqueKey)) {
						vo.setButtonNum(uniqueKey + "00");
					}
					showProgressBar(1,
							activity.getString(R.string.match_key_ok),
							null, null);
					break;
				} else {

					if (uniqueKey != null && !"".equals(uniqueKey)) {
						vo.setButtonNum(uniqueKey + "00");
					}

				}
			}
			irDataPending = false;
			// With no matching name, vo keeps an empty value map; requestIRData then re-queries
			// (code 0) or returns (code 1).
			if (vo.getValueMap().length() < 1) {
				showProgressBar(3,
						activity.getString(R.string.threre_no_key_match), null,
						null);
				showProgressBar(2, "", null, null);
				return;
			}

		}
	};
	/**
	 * Runs on the main thread. It rebuilds allDatas from the server keys that have a local button,
	 * then starts a thread that sends item 0 through batchRequestIRData and runs IRRunnable to
	 * process the gateway replies. vo is replaced for each item, so afterwards it holds the last one.
	 */
	private Handler mBatchIRresHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int keyTemplateSize = 0;
			readyData = false;
			String str = (String) msg.obj;
			// An empty reply only hides progress and leaves looper as it was, so no thread is
			// started.
			if (StringUtils.isEmpty(str)) {
				showProgressBar(2, "", null, null);

				return;
			}
			Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
					.create();

			List<IRkeyValueVo> mDatas;
			try {
				serverResult = gson.fromJson(str,
						new TypeToken<List<IRdataVo>>() {
						}.getType());

				// An empty key list sets looper but starts no thread, so nothing polls.
				if (serverResult.get(0).getKeys().size() < 1) {

					showProgressBar(3,
							activity.getString(R.string.server_return_null),
							null, null);

					looper = true;
					return;
				}
			} catch (Exception e) {
				Log.e("IRgsonERROR", "解析服务器发送的红外键值数据异常");
				looper = true;
				showProgressBar(3,
						activity.getString(R.string.server_return_null), null,
						null);

				return;
			}
			mDatas = serverResult.get(0).getKeys();

			// 检测语言
			List<KeyTemplate> templates = dao.queryAllKeyTemplate();

			// For non-"zh" languages, server key names are changed from template name to name_en
			// before the uniqueKeyMap lookup below.
			if (!SmartHomeApplication.language.equals("zh")) {
				keyTemplateSize = templates.size();
				for (int i = 0; i < keyTemplateSize; i++) {
					for (int j = 0; j < mDatas.size(); j++) {
						if (templates.get(i).name.equals(mDatas.get(j).getKey())) {
							mDatas.get(j).setKey(templates.get(i).name_en);
						}
					}
				}
			}
			// Map, queue and counters are reset before refilling, so a new batch starts at item 0.
			initUniqueKeyMap();
			allDatas.clear();
			count = 0;
			retryCount = 0;
			// Only server keys with a local button number are queued, in server order.
			for (int i = 0; i < mDatas.size(); i++) {
				if (uniqueKeyMap.get(mDatas.get(i).getKey()) != null) {
					vo = new IRdataPackegVO();
					vo.setButtonNum(uniqueKeyMap.get(mDatas.get(i).getKey()));
					vo.setValueMap(mDatas.get(i).getCode());
					allDatas.add(vo);
				}

			}

			showProgressBar(1, activity.getString(R.string.download_key_finish)
					+ allDatas.size() + activity.getString(R.string.item),
					null, null);

			readyData = true;
			Log.e("BATCHVOLENTH", allDatas.size() + "");
			final Message firstMsg = msg;
			irThead = new Thread(new Runnable() {
				@Override
				public void run() {
					// count is 0 here, so this call sends item 0 without reading a frame;
					// IRRunnable then takes over.
					getInstance(activity).batchRequestIRData("", firstMsg);
					IRRunnable.run();
				}
			});
			irThead.start();

		}
	};

	long startTime;

	/**
	 * Inputs for the non-batch query; key is the name mIRresHandler matches.
	 */
	static protected String deviceType;
	static protected String brand;
	static protected String version;
	static protected String hexKeyInfo;
	static protected String key;

	/**
	 * Advances the batch by one gateway frame (status). Item 0 is sent on the first call. After
	 * that, the reply code picks the action: 2 sends the next item, 1 resends the sub-packet ext1
	 * names, 0 resends the whole item. An item is skipped when replies stop for WAITPACKGE_TIMEOUT
	 * or after three resends.
	 */
	public void batchRequestIRData(String status, Message msg) {
		if (count == 0 && allDatas.size() > 0) {
			requestIRStudydataPackeg(allDatas.get(count), (short) 0, "");
			count++;
			sleep(intervalTime);
			return;
		}

		String returnBack = DataPackegeUtil.checkNeedIRpackeg(status);
		// A frame that isn't a needed IR reply is ignored, but once WAITPACKGE_TIMEOUT has passed
		// since startTime, the next item is sent anyway and count moves past it.
		if (null == returnBack && count < allDatas.size()) {

			if (System.currentTimeMillis() - startTime > WAITPACKGE_TIMEOUT) {
				if (SmartHomeApplication.language.equals("zh")) {
					showProgressBar(1,
							activity.getString(R.string.No)
									+ count
									+ activity
											.getString(R.string.key_import_exception_skip_after_trial),
							null, null);
				} else {
					showProgressBar(1, "Importing key" + count
							+ " failed,retying", null, null);
				}
				requestIRStudydataPackeg(allDatas.get(count), (short) 0, "");
				count++;
				sleep(intervalTime);
				startTime = System.currentTimeMillis();
			}
			return;
		}

		ResultBean returnBean = DataPackegeUtil.resolveIRPackeg(returnBack);
		looper = false;
		// Each branch returns or breaks, so the body runs at most once per call.
		for (; count < allDatas.size() || (count > 0 && returnBack != null
				&& (returnBean.getReturnCode() == 1 || returnBean.getReturnCode() == 0));) {

			// Accepted: with 5 items and count 1, this sends item 1, sets count 2 and shows "2/5".
			if (returnBean.getReturnCode() == 2) {
				requestIRStudydataPackeg(allDatas.get(count), (short) 0, "");
				count++;
				retryCount = 0;
				sleep(intervalTime);
				looper = true;
				showProgressBar(1,
						activity.getString(R.string.loading_data)
								+ count
								+ "/" + allDatas.size()
								+ activity.getString(R.string.item), null, null);
				startTime = System.currentTimeMillis();
				return;
			} else if (returnBean.getReturnCode() == 1) {

				// retryCount 0, 1 and 2 allow three resends; the fourth code-1 reply advances
				// count and sends the next item in full. The rule-1 resend below then targets that
				// new item (count - 1) with the old ext1, and retryCount ends at 1.
				if (retryCount > 2) {
					if (count >= allDatas.size()) {
						break;
					}
					count++;
					retryCount = 0;
					if (count < allDatas.size()) {
						requestIRStudydataPackeg(allDatas.get(count), (short) 0, "");
					}
				}
				requestIRStudydataPackeg(allDatas.get(count - 1), (short) 1,
						returnBean.getExt1());
				sleep(intervalTime);
				if (SmartHomeApplication.language.equals("zh")) {
					showProgressBar(
							1,
							activity.getString(R.string.heavy_duty) + count
									+ activity.getString(R.string.item), null,
							null);
				} else {
					showProgressBar(1, "Reloading key" + count, null, null);

				}
				looper = true;
				retryCount++;
				startTime = System.currentTimeMillis();
				return;

			} else if (returnBean.getReturnCode() == 0) {
				// Same retry limit as code 1, but the resend sends the whole item again with rule
				// 0.
				if (retryCount > 2) {
					if (count >= allDatas.size()) {
						break;
					}
					count++;
					retryCount = 0;
					if (count < allDatas.size()) {
						requestIRStudydataPackeg(allDatas.get(count), (short) 0, "");
					}
				}
				requestIRStudydataPackeg(allDatas.get(count - 1), (short) 0, "");
				sleep(intervalTime);
				if (SmartHomeApplication.language.equals("zh")) {
					showProgressBar(
							1,
							activity.getString(R.string.heavy_duty) + count
									+ activity.getString(R.string.item), null,
							null);
				} else {
					showProgressBar(1, "Reloading key" + count, null, null);

				}
				looper = true;
				retryCount++;
				startTime = System.currentTimeMillis();
				return;

			}
		}
		// Reached when the loop condition fails, e.g. a code-2 reply after the last item, and
		// reports the batch as loaded.
		showProgressBar(2, "", null, null);

		showProgressBar(3, activity.getString(R.string.loaded_successfully),
				null, null);

		// 重置count为0;
		count = 0;
	}

	/**
	 * Sleeps the calling thread; an interrupt is printed and the sleep ends early.
	 */
	private void sleep(long time) {
		new Thread();
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shared run flag for IRRunnable and the polling loops of checkAddDev, checkDeleteDev and
	 * flushGatWay; clearing it ends whichever is running.
	 */
	public static boolean looper = true;

	/**
	 * Splits vo into sub-packets and sends them. Rule 0 sends all of them, 500 ms apart. Rule 1
	 * reads a two-character retryInfo: first char "8" sends the last packet, "FF" sends all and
	 * returns "all", otherwise the second char is a decimal index ("03" sends sublist.get(3)).
	 * Returns null when the split fails.
	 */
	public String requestIRStudydataPackeg(IRdataPackegVO vo, short rule,
			String retryInfo) {
		String returnInfo = "";
		List<IRdataPackegVO> sublist = DataPackegeUtil.spliteIRDataPackeg(vo);
		if (sublist == null) {
			return null;
		}
		switch (rule) {
		case 0:
			// 第一次发送，根据数据包的数量批量发送发送
			for (int i = 0; i < sublist.size(); i++) {
				SocketService.sendCommand(DataPackegeUtil
						.formatIRdDataPackegeEcoded(sublist.get(i)));
				Thread cut = new Thread();
				try {
					Thread.sleep(500);
				} catch (Exception e) {
					e.printStackTrace();
				}
				cut.start();
			}
			break;
		case 1:

			// 解析数据包编号
			if (retryInfo.length() == 2) {

				String packageNum = retryInfo.substring(0, 1);
				if ("8".equals(packageNum)) {
					// 回复最后一个数据包
					SocketService.sendCommand(DataPackegeUtil
							.formatIRdDataPackegeEcoded(sublist.get(sublist
									.size() - 1)));
				} else if (retryInfo.equals("FF")) {
					// 重传全部数据包
					for (int i = 0; i < sublist.size(); i++) {
						SocketService.sendCommand(DataPackegeUtil
								.formatIRdDataPackegeEcoded(sublist.get(i)));
						Thread cut = new Thread();
						try {
							Thread.sleep(500);
						} catch (Exception e) {
							e.printStackTrace();
						}
						cut.start();
					}
					return "all";
				} else {
					// A non-digit second character makes parseInt throw here.
					int packNum = Integer.parseInt(retryInfo.substring(1, 2));
					SocketService.sendCommand(DataPackegeUtil
							.formatIRdDataPackegeEcoded(sublist.get(packNum)));

				}
			} else {
				Log.e("requestIRStudydataPkg", "解析数据包编号出错!");
			}
			break;

		default:
			break;
		}
		// The null and "all" returns skip this line, leaving looper unchanged.
		looper = true;
		return returnInfo;
	}

	/**
	 * Queues a message on activity.uiHandler, so worker threads can report progress; only what and
	 * info (bundle key "MSG") are used, key1 and key2 are ignored.
	 */
	public void showProgressBar(int what, String info, String key1, String key2) {
		Message msg = activity.uiHandler.obtainMessage();
		msg.what = what;
		Bundle data = new Bundle();
		data.putString("MSG", info);
		msg.setData(data);
		activity.uiHandler.sendMessage(msg);
	}

	/**
	 * Only type "01" sends a delete command. It then polls until one of the three known replies
	 * arrives or _DELETE_TIME_OUT passes, consuming and ignoring any other frames. "DEV No Found!"
	 * also removes the local
	 * record.
	 */
	public void deleteDev(String type, String devNum, String deleteData,
			int position, String model) {
		String line = null;
		long startTime = System.currentTimeMillis();

		// devNum and deleteData are decimal strings turned into hex ("26" becomes "1a") before
		// formatting. The command is hex("_DELETE") + type + number + data, framed by
		// formatmixedCMD with "2E".
		if (type.equals("01")) {
			String tempDevNum;
			tempDevNum = Integer.toHexString(Integer.parseInt(devNum));
			tempDevNum = FormatUtil.formatDelDevTye(tempDevNum);

			String data;
			data = Integer.toHexString(Integer.parseInt(deleteData));
			data = FormatUtil.formatDelData(data);

			String deleteDev = HexUtil.string2HexString("_DELETE") + type
					+ tempDevNum + data;

			Log.e("<<<<<<<<<<<<<<<<<<删除遥控器", ">>>>>>>>>>>>>>"
					+ FormatUtil.formatmixedCMD(deleteDev, "2E"));
			SocketService.sendCommand(FormatUtil.formatmixedCMD(deleteDev,
					"2E"));
		} else if (type.equals("02")) {
			String tempDevNum;
			tempDevNum = Integer.toHexString(Integer.parseInt(devNum));
			tempDevNum = FormatUtil.formatDelDevTye(tempDevNum);

			String data;
			data = Integer.toHexString(Integer.parseInt(deleteData));
			data = FormatUtil.formatDelData(data);
		}

		boolean resultGet = true;
		// Polls irSb with no pause between reads.
		while (resultGet) {
			if (System.currentTimeMillis() - startTime > _DELETE_TIME_OUT) {
				showProgressBar(3, activity.getString(R.string.delete_key_failed_retry),
						null, null);
				break;
			}
			line = subReturnInfo(SocketService.irSb.toString());
			if (!StringUtils.isEmpty(line)) {
				resultGet = false;
			} else {
				continue;
			}
			line = FormatUtil.foramtDecodeResult2ASCII(line);
			Log.e("删除返回", line);

			if (line.contains("DEV Delete Success!")) {
				delete(model, deleteData, position);
			} else if (line.contains("KEY Delete Success!")) {
				delete(model, deleteData, position);
			} else if (line.contains("DEV No Found!")) {
				delete(model, deleteData, position);
			} else {
				resultGet = true;
				continue;
			}
		}
	}

	/**
	 * A dao result of 0 is reported as success, anything else as failure.
	 */
	private void delete(String model, String deleteData, int position) {
		int result = dao.deleteDevByTypeModel(model, deleteData, position);
		if (result == 0) {
			showProgressBar(3, activity.getString(R.string.delete_key_successfully),
					null, null);
		} else {
			showProgressBar(3, activity.getString(R.string.delete_key_failed_retry),
					null, null);
		}
	}

	/**
	 * Returns the text from the first "F0F1F2F3" through the end of the first "F4F5F6F7" (+8
	 * covers the marker) and deletes that span from irSb. "00F0F1F2F3AAF4F5F6F7BB" returns
	 * "F0F1F2F3AAF4F5F6F7" and leaves "00BB". Returns null when either marker is missing.
	 */
	private String subReturnInfo(String unsubInfo) {
		String subInfo = null;
		if (unsubInfo.contains("F0F1F2F3") && unsubInfo.contains("F4F5F6F7")) {
			StringBuffer sb = new StringBuffer(unsubInfo);
			subInfo = sb.substring(sb.indexOf("F0F1F2F3"),
					sb.indexOf("F4F5F6F7") + 8);
			int start = sb.indexOf("F0F1F2F3");
			int end = sb.indexOf("F4F5F6F7");
			SocketService.irSb.delete(sb.indexOf("F0F1F2F3"),
					sb.indexOf("F4F5F6F7") + 8);
		}
		return subInfo;
	}

	/**
	 * Drops characters 6 to 10: "ABCDEF12345XYZ" becomes "ABCDEFXYZ". Input must be at least 11
	 * characters long.
	 */
	public static String overwriteUniqueKey(String uniqueKey) {

		StringBuilder buffer = new StringBuilder(uniqueKey);
		buffer.substring(0, 6);
		return buffer.substring(0, 6)
				+ buffer.substring(11, buffer.length());
	}

	/**
	 * Sends "_GETIRD" and returns 0 when another device of devType fits, or when the gateway
	 * reports none. It returns -1 when the gateway is full, the type limit is hit, the gateway
	 * answers "Error", or the wait times out. All timeouts count from the caller's beginTime.
	 */
	public int checkAddDev(long beginTime, String devType) {
		looper = true;
		String info = HexUtil.string2HexString("_GETIRD");
		byte[] cmd = FormatUtil.formatmixedCMD(info, "26");
		SocketService.sendCommand(cmd);
		String line;

		while (looper) {
			line = subReturnInfo(SocketService.irSb.toString());

			if (StringUtils.isEmpty(line)) {
				if (System.currentTimeMillis() - beginTime <= WAITPACKGE_TIMEOUT) {
					continue;
				} else {
					showProgressBar(
							3,
							activity.getString(R.string.network_err_key),
							null, null);
					looper = false;

					break;
				}
			}

			String ascii = FormatUtil.foramtDecodeResult2ASCII(line);

			if (StringUtils.isEmpty(ascii)) {
				if (System.currentTimeMillis() - beginTime <= WAITPACKGE_TIMEOUT) {
					//
				} else {
					showProgressBar(
							3,
							activity.getString(R.string.network_err_key),
							null, null);
					looper = false;
					break;

				}
				continue;
			}
			if (ascii.contains("IRDEVS:")) {
				String hex = FormatUtil.formatDecodedResult2Hex(line);
				// Hex chars 14–16 hold the gateway's total device count; "19" (25) or more means
				// full.
				int count = Integer.parseInt(hex.substring(14, 16), 16);

				if (count >= 25) {
					showProgressBar(3,
							activity.getString(R.string.gateway_memory_full),
							null, null);

					looper = false;
					return -1;
				}
				List<String> list = getCountByTYpe(hex, devType);

				// Type "01" is capped at 5 devices; every other type shares a cap of 20.
				if (devType.equals("01") && list.size() >= 5) {
					showProgressBar(3, activity.getString(R.string.ac_5),
							null, null);
					looper = false;
					return -1;
				} else {
					if (!devType.equals("01") && list.size() >= 20) {
						showProgressBar(3,
								activity.getString(R.string.notac_20), null,
								null);
						looper = false;
						return -1;
					}
				}

				looper = false;
				return 0;
			} else if (ascii.contains("Error")) {
				Log.e("_GETIRD", "Error:" + FormatUtil.formatDecodedResult2Hex(line));
				looper = false;
				return -1;

			} else if (ascii.contains("No IRDEVS")) {
				Log.e("_GETIRD", "Error:" + FormatUtil.formatDecodedResult2Hex(line));
				looper = false;
				return 0;
			} else {
				// Unrecognized frames are tolerated for 2000 ms from beginTime before giving up.
				if (System.currentTimeMillis() - beginTime <= 2000) {
				} else {
					looper = false;
					showProgressBar(
							3,
							activity.getString(R.string.key_research_timeout),
							null, null);
					break;
				}
			}
		}
		return -1;
	}

	/**
	 * Reads the count at hex [14,16), then count 6-character entries from index 16. Entries
	 * starting "01" belong to type "01", all others to any other devType. With count "02" and
	 * entries "010003" and "020001", type "01" gets ["010003"]. Returns null (after a message) for
	 * an empty devType.
	 */
	private List<String> getCountByTYpe(String devStr, String devType) {
		List<String> retList = new ArrayList<String>();

		String srcStr = devStr;

		if (StringUtils.isEmpty(devType)) {
			showProgressBar(3, activity.getString(R.string.no_type_param),
					null, null);
			return null;
		}

		int count = 0;

		if ("01".equals(devType)) {

			count = Integer.parseInt(srcStr.substring(14, 16), 16);

			srcStr = srcStr.substring(16, 16 + count * 6);
			for (int i = 0; i < count; i++) {
				String value = srcStr.substring(0, 6);

				srcStr = srcStr.substring(6, srcStr.length());

				if ("01".equals(value.substring(0, 2))) {
					retList.add(value);
				}

			}

		} else {
			count = Integer.parseInt(srcStr.substring(14, 16), 16);

			srcStr = srcStr.substring(16, 16 + count * 6);

			for (int i = 0; i < count; i++) {
				String value = srcStr.substring(0, 6);

				srcStr = srcStr.substring(6, srcStr.length());

				if (!"01".equals(value.substring(0, 2))) {
					retList.add(value);
				}
			}

		}

		return retList;
	}

	/**
	 * Returns -1 while the gateway still lists devType + devNum, 0 once it doesn't (or reports no
	 * devices), and -2 on timeout. The 0 and -1 returns leave looper set.
	 */
	public int checkDeleteDev(long beginTime, String devType, String devNum) {
		looper = true;
		String info = HexUtil.string2HexString("_GETIRD");
		byte[] cmd = FormatUtil.formatmixedCMD(info, "26");
		SocketService.sendCommand(cmd);
		String line;

		while (looper) {
			line = subReturnInfo(SocketService.irSb.toString());

			if (StringUtils.isEmpty(line)) {
				if (System.currentTimeMillis() - beginTime <= WAITPACKGE_TIMEOUT) {
					continue;
				} else {
					looper = false;
					break;

				}
			}

			String ascii = FormatUtil.foramtDecodeResult2ASCII(line);

			if (StringUtils.isEmpty(ascii)) {
				if (System.currentTimeMillis() - beginTime <= WAITPACKGE_TIMEOUT) {

				} else {
					showProgressBar(
							3,
							activity.getString(R.string.network_err_key),
							null, null);
					looper = false;
					break;

				}
				continue;
			}
			if (ascii.contains("IRDEVS:")) {
				String hex = FormatUtil.formatDecodedResult2Hex(line);
				List<String> resultList = getCountByTYpe(hex, devType);
				// devNum "26" becomes "001A" after hex, upper case and padding to 4, matched
				// against "01001A" for type "01".
				devNum = Integer.toHexString(Integer.parseInt(devNum));

				devNum = devNum.toUpperCase();

				for (; devNum.length() < 4;) {
					devNum = "0" + devNum;
				}

				if (resultList.size() > 0) {
					for (int i = 0; i < resultList.size(); i++) {
						String temp = resultList.get(i);

						if (temp.equals(devType + devNum)) {
							return -1;
						}
					}

				}

				return 0;

			} else if (ascii.contains("No IRDEVS")) {

				return 0;
			} else {
				if (System.currentTimeMillis() - beginTime <= WAITPACKGE_TIMEOUT) {

				} else {
					looper = false;
					showProgressBar(
							3,
							activity.getString(R.string.delete_key_check_timeout),
							null, null);
					break;
				}
			}
		}

		return -2;
	}

	/**
	 * Sends "_FORMAT" and waits up to FLUSH_TIME_OUT from beginTime. Returns 0 on "Format
	 * Success"; otherwise it returns -2 after a timeout message.
	 */
	public int flushGatWay(long beginTime) {
		looper = true;
		String info = HexUtil.string2HexString("_FORMAT");
		byte[] cmd = FormatUtil.formatmixedCMD(info, "26");
		SocketService.sendCommand(cmd);
		String line;

		while (looper) {
			line = subReturnInfo(SocketService.irSb.toString());

			if (StringUtils.isEmpty(line)) {
				if (System.currentTimeMillis() - beginTime <= FLUSH_TIME_OUT) {

				} else {
					showProgressBar(
							3,
							activity.getString(R.string.clear_key_check_timeout),
							null, null);
					looper = false;
					break;

				}
				continue;
			}

			String ascii = FormatUtil.foramtDecodeResult2ASCII(line);
			if (StringUtils.isEmpty(ascii)) {
				if (System.currentTimeMillis() - beginTime <= FLUSH_TIME_OUT) {

				} else {
					showProgressBar(
							3,
							activity.getString(R.string.clear_key_check_timeout),
							null, null);
					looper = false;
					break;

				}
				continue;
			}
			if (ascii.contains("Format Success")) {

				FormatUtil.formatDecodedResult2Hex(line);
				looper = false;
				showProgressBar(3, activity.getResources().getString(R.string.flushsuccess), null, null);
				return 0;

			} else {
				if (System.currentTimeMillis() - beginTime <= FLUSH_TIME_OUT) {

				} else {
					looper = false;
					showProgressBar(3, activity.getResources().getString(R.string.flushfaild), null, null);
					break;

				}

			}
		}

		return -2;
	}

	/**
	 * Body of irThead after item 0 is sent: it starts the 10-second silence clock and calls
	 * checkIRpkg in a tight loop until looper is cleared.
	 */
	private Runnable IRRunnable = new Runnable() {

		@Override
		public void run() {
			startTime = System.currentTimeMillis();
			while (looper) {
				Message msg = Message.obtain();
				checkIRpkg(IRRunnable, msg);

			}
		}
	};

	/**
	 * Clears the shared flag only if a batch thread was ever created; the thread stops after its
	 * current checkIRpkg call.
	 */
	public void stopUpload() {
		if (irThead != null) {
			looper = false;
		}
	}
	
	// 检查是否为本地登陆
	public boolean checkisLocalLogin(){
		// Only netWorkMode "INTERNET" counts as remote; it shows a hint and returns false.
		if("INTERNET".equals(SmartHomeApplication.netWorkMode)){
			showProgressBar(
					3,
					activity.getResources()
							.getString(
									R.string.irloginmodelhint),
					"", "");
			return false;
		}
		return true;
	}
}
