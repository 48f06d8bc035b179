/*
 * Static helpers for a smart-home app: they parse comma-separated LAN broadcast and protocol
 * replies into Module, GateWayInfo and NetworkProtocol objects, and turn raw air and water
 * purifier readings (filter minutes, TDS values, temperatures) into display strings. Parsing goes
 * from decodePackets, which removes duplicate datagram text, to decodeBroadcast2Module, whose
 * fields are checked by isIP and isMAC. The one piece of shared mutable state is the static
 * transmission object that sendTTSCommand replaces on every call. Preference lookups read the
 * app's default shared-preferences file and fall back to built-in defaults.
 */
package com.alrevo.smarthome.airguard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.Toast;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.alrevo.common.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.net.DatagramPacket;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Utils {
	private static final String TAG = "Utils";
	
	//获取到默认显示的空气净化器
	public static final String SP_KEY_DEFAULT_DEVICE_AIR = "default_device_air_"+SmartHomeApplication.remoteAccount;
	//获取到默认显示的净水器
	public static final String SP_KEY_DEFAULT_DEVICE_WATER = "default_device_water_"+SmartHomeApplication.remoteAccount;
	//获取文件名
	public static final String SP_NAME = "SmartHomeConfig";

	public static void sendTTSCommand(String cmd, String mDeviceIp,
			int port, Context mContext) {

		// A new transmission object is built and kept in the static field on every call, so
		// concurrent callers share and overwrite one reference.
		mTTransmission=new TransparentTransmission(mContext);
		ToastUtil.showLog(TAG, "sendTTSCommand    cmd=="+cmd+"  ip===="+mDeviceIp);
		// An empty command is only logged and never sent; a failed send is also only logged, so
		// callers get no failure signal.
		if(cmd.length() != 0){
			if(!mTTransmission.send(cmd, mDeviceIp, port)){
				ToastUtil.showLog(TAG, SmartHomeApplication.getInstance().getString(R.string.failed_to_connect_to_the_local_water_purifier)+mDeviceIp);
			}
		}else{
			ToastUtil.showLog(TAG, SmartHomeApplication.getInstance().getString(R.string.call_instruction_is_empty));
		}
	}

	private static TransparentTransmission mTTransmission;

	public static DecimalFormat toOneDecimal() {
		// The pattern gives at most one fraction digit and drops a trailing zero: 3.0 formats as
		// "3", and 3.25 formats as "3.2" because DecimalFormat rounds half-even by default.
		return new DecimalFormat("#.#");
	}

	// 回显文本的类型
	public static int COMMAND = 1;
	public static int TTS = 2;
	public static int RESPONSE_CMD = 3;
	public static int RESPONSE_TTS = 4;

	/**
	 * Carriage-return terminator that gernerateCMD appends to each command string.
	 */
	private static final String ENTER = "\r";

	/**
	 * Thresholds are checked from hottest down and the first match wins: 25 gives suitable,
	 * exactly 35 gives a_hot, and -5 still counts as a_cold while -5.1 is very_cold.
	 */
	public static String degree(double temp){
		String degree;
		if(temp > 35){
			degree=SmartHomeApplication.getInstance().getString(R.string.extreme_heat);
		}else if(temp > 28){
			degree=SmartHomeApplication.getInstance().getString(R.string.a_hot);
		}else if(temp > 20){
			degree=SmartHomeApplication.getInstance().getString(R.string.suitable);
		}else if(temp > 10){
			degree=SmartHomeApplication.getInstance().getString(R.string.a_little_cold);
		}else if(temp >= -5){
			degree=SmartHomeApplication.getInstance().getString(R.string.a_cold);
		}else{
			degree=SmartHomeApplication.getInstance().getString(R.string.very_cold);
		}
		return degree;
	}

	// 把Bitmap转Byte
	public static byte[] bmpToByteArray(final Bitmap bmp,
			final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect here.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	// 将Bitmap裁剪为正方形，然后转byte
	public static byte[] newBmpToByteArray(Bitmap bitmap, boolean isRecycle) {
		int width;
		int height;
		// The square's side is the shorter dimension: a 400x300 bitmap gives a 300x300 result
		// taken from its top-left corner.
		if (bitmap.getHeight() > bitmap.getWidth()) {
			width = bitmap.getWidth();
			height = bitmap.getWidth();
		} else {
			width = bitmap.getHeight();
			height = bitmap.getHeight();
		}
		// RGB_565 drops any alpha channel before the JPEG encoding below.
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(result);
		int left;
		while (true) {
			left = 0;
			// 从左上角截取正方形部分。
			canvas.drawBitmap(
					bitmap,
					new Rect(left, 0, width, height),
					new Rect(left, 0, width, height),
					null);
			if (isRecycle) {
				bitmap.recycle();
			}
			ByteArrayOutputStream baos;
			byte[] bb;
			baos = new ByteArrayOutputStream();
			result.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			// The square copy is recycled once its bytes are written; the source is recycled only
			// when isRecycle is set, so the caller must not reuse it afterwards.
			result.recycle();
			bb = baos.toByteArray();
			try {
				baos.close();
				// The loop returns on its first pass whenever closing the stream succeeds.
				return bb;
			} catch (Exception e) {
				width = bitmap.getHeight();
				height = bitmap.getHeight();
			}
		}
	}

	public static String gernerateCMD(String cmd) {
		if (cmd != null) {
			return cmd + ENTER;
		} else {
			return null;
		}
	}

	/**
	 * COMMAND and TTS echoes get a ">" prompt and a trailing newline, RESPONSE_CMD gets a leading
	 * space and no newline (a null command becomes just "\n"), and every other type returns the
	 * text unchanged or "" for null. The type constants are public and not final, so the
	 * comparison uses their current values.
	 */
	public static synchronized String gernerateEchoText(int type, String cmd) {
		if (type == COMMAND) {
			if (cmd == null) {
				return ">" + "\n";
			} else {
				return ">" + cmd + "\n";
			}
		} else if (type == TTS) {
			if (cmd == null) {
				return ">" + "\n";
			} else {
				return ">" + cmd + "\n";
			}
		} else if (type == RESPONSE_CMD) {
			if (cmd == null) {
				return "" + "\n";
			} else {
				return " " + cmd;
			}
		} else if (type == RESPONSE_TTS) {
			if (cmd == null) {
				return "";
			} else {
				return "" + cmd;
			}
		} else {
			if (cmd == null) {
				return "";
			} else {
				return "" + cmd;
			}
		}
	}

	public static synchronized Module decodeBroadcast2Module(String str) {

		Module aModule = null;

		if (str == null) {
			return aModule;
		}

		String[] data = str.split(",");

		if (data == null) {
			return aModule;
		}

		if ((data.length < 2) || (data.length > 3)) {
			return aModule;
		} else {
			if (!isIP(data[0]))
				return aModule;
			if (!isMAC(data[1]))
				return aModule;

			aModule = new Module();
			aModule.setIp(data[0]);
			aModule.setMac(data[1]);
			if (data.length == 3) {
				aModule.setModuleID(data[2]);
			}

			return aModule;
		}
	}

	public static String appendCharacters(String src, String c, int count) {

		// Null is returned when both strings are null or count is negative; otherwise c is
		// appended count times, so ("ab", "0", 3) gives "ab000".
		if (((src == null) && (c == null)) || (count < 0)) {
			return null;
		}

		if (count == 0) {
			return new String(src);
		}

		StringBuffer sb = null;
		if (src == null) {
			sb = new StringBuffer();
		} else {
			sb = new StringBuffer(src);
		}

		for (int i = 0; i < count; i++) {
			sb.append(c);
		}

		return sb.toString();
	}

	public static int getUdpPort(Context ctx) {

		// Reads the app's default preferences file; a missing key gives "48899", and a non-numeric
		// stored value also falls back to 48899 in the catch below.
		String port = ctx.getSharedPreferences(
				ctx.getPackageName() + "_preferences", Context.MODE_PRIVATE)
				.getString("udp_port", "48899");

		int iPort = 48899;
		try {
			iPort = Integer.valueOf(port);
		} catch (Exception e) {
			iPort = 48899;
		}

		return iPort;
	}

	public static String getCMDScanModules(Context ctx) {

		return ctx.getSharedPreferences(
				ctx.getPackageName() + "_preferences", Context.MODE_PRIVATE)
				.getString("cmd_scan_modules", "HF-A11ASSISTHREAD");
	}

	public static synchronized GateWayInfo decodeBroadcast2GateWay(String str) {

		GateWayInfo aModule = null;

		if (str == null) {
			return aModule;
		}

		String[] data = str.split(",");

		if (data == null) {
			return aModule;
		}

		// Unlike the module parser there is no upper limit on field count; id and firmware are
		// read only when at least four fields exist, so a third field on its own is ignored, and a
		// fifth field supplies the device model.
		if (data.length < 2) {
			return aModule;
		} else {
			if (!isIP(data[0]))
				return aModule;
			if (!isMAC(data[1]))
				return aModule;

			aModule = new GateWayInfo();
			aModule.setIp(data[0]);
			aModule.setMac(data[1]);
			if (data.length > 3) {
				aModule.setId(data[2]);
				aModule.setFirmware(data[3]);
				if (data.length > 4) {
					aModule.setDeviceModel(data[4]);
				}
			}

			return aModule;
		}
	}

	public static void toast(Context c, int resid) {
		Toast.makeText(c, resid, Toast.LENGTH_LONG).show();
	}

	public static void toast(Context c, String str) {
		Toast.makeText(c, str, Toast.LENGTH_SHORT).show();
	}

	public static boolean isIP(String ip) {

		Pattern p = Pattern
				.compile("\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b");
		Matcher m = p.matcher(ip);
		return m.matches();
	}

	public static boolean isMAC(String mac) {

		// A MAC must be exactly 12 hex digits after trimming, in either case, with no separators,
		// so "0a1b2c3d4e5f" passes and "0A:1B:2C:3D:4E:5F" fails.
		mac = mac.trim();

		if (mac.length() != 12) {
			return false;
		}

		char[] c = new char[12];
		mac.getChars(0, 12, c, 0);

		for (int i = 0; i < c.length; i++) {
			if (((c[i] < '0') || (c[i] > '9'))
					&& ((c[i] < 'A') || (c[i] > 'F'))
					&& ((c[i] < 'a') || (c[i] > 'f'))) {
				return false;
			}
		}

		return true;
	}

	public static synchronized NetworkProtocol decodeProtocol(String str) {

		NetworkProtocol aProtocol = null;

		if (str == null) {
			return aProtocol;
		}

		String[] data = str.split(",");

		if (data == null) {
			return aProtocol;
		}

		int posOfTCP = -1;
		// The first "TCP" or "UDP" field anchors the layout: the port is read two fields after it
		// and the IP three fields after it, while protocol and server always come from fields 0
		// and 1.
		for (int i = 0; i < data.length; i++) {
			if (data[i].equals("TCP") || data[i].equals("UDP")) {
				posOfTCP = i;
				break;
			}
		}

		if (posOfTCP == -1) {
			return aProtocol;
		}

		// A missing field past the anchor or a non-numeric port throws, and the catch turns that
		// into a null result; an IP that fails isIP also leaves the result null.
		try {
			if (isIP(data[posOfTCP + 3])) {
				aProtocol = new NetworkProtocol();
				aProtocol.setProtocol(data[0]);
				aProtocol.setServer(data[1]);
				aProtocol.setPort(Integer.valueOf(data[posOfTCP + 2]));
				aProtocol.setIp(data[posOfTCP + 3]);
			}

		} catch (Exception e) {
			e.printStackTrace();
			aProtocol = null;
		}

		return aProtocol;
	}

	/**
	 * 把分钟数转化成天
	 * 
	 * @return long
	 */
	public static long converSconedToDay(String second) {

		// The input is a count of minutes: divided by 60 and then 24, "2880" gives 2 days, with
		// the remainder truncated.
		return Long.parseLong(second) / 60 / 24;
	}

	/**
	 * 根据滤芯使用时间和总寿命计算已使用的比例（0~10）
	 * 
	 * @return int
	 */
	public static int getFilterDurability(long allDay, long useDay) {

		long step = 0;
		int percent = 0;
		long day = 0;
		// The life is cut into ten equal steps and the result is the number of whole steps used,
		// capped at 10: allDay 365 gives step 36, so useDay 100 passes 72 but not 108 and returns
		// 2. A life under 10 days gives step 0, so any non-negative useDay returns 10.
		step = allDay / 10;
		day = 1;

		if (useDay < day * step)
			percent = 0;
		else {
			for (int i = 1; i < 11; i++) {
				if (useDay >= i * step)
					percent = i;
			}
		}
		return percent;
	}

	/**
	 * 解析网关返回的滤芯数数据
	 * 
	 * @return List<Integer>
	 */

	public static List<Integer> getFilterDurabilityFromGateWay(
			List<String> list_parseValue) {
		List<Integer> list = new ArrayList<Integer>();
		int percent;
		long day = 0;
		// Fewer than five entries yields an empty list; entries beyond index 4 are converted but
		// not added. Indices 0 and 2 share the FILTER1_3 life, and an unparsable entry throws from
		// Long.parseLong.
		if (list_parseValue != null && list_parseValue.size() >= 5) {
			for (int i = 0; i < list_parseValue.size(); i++) {
				day = converSconedToDay(list_parseValue.get(i));
				if (i == 0) {

					percent = getFilterDurability(Constants.FILTER1_3, day);
					list.add(percent);
					System.out.println(SmartHomeApplication.getInstance().getString(R.string.percent_used) + percent);

				} else if (i == 2) {

					percent = getFilterDurability(Constants.FILTER1_3, day);
					list.add(percent);
					System.out.println(SmartHomeApplication.getInstance().getString(R.string.percent_used) + percent);

				} else if (i == 1) {

					percent = getFilterDurability(Constants.FILTER2, day);
					list.add(percent);
					System.out.println(SmartHomeApplication.getInstance().getString(R.string.percent_used) + percent);

				} else if (i == 3) {

					percent = getFilterDurability(Constants.FILTER4, day);
					list.add(percent);
					System.out.println(SmartHomeApplication.getInstance().getString(R.string.percent_used) + percent);

				} else if (i == 4) {

					percent = getFilterDurability(Constants.FILTER5, day);
					list.add(percent);
					System.out.println(SmartHomeApplication.getInstance().getString(R.string.percent_used) + percent);

				}
			}
		}
		return list;
	}

	/** 用于计算TDS值 */
	public static String getTds(String tds) {
		String strTds = null;
		// The raw reading is scaled by 3.3/1024 and fed through a fourth-degree polynomial, then
		// truncated: "310" gives d of about 0.999 and a value near 199.7, returned as "199".
		double d = Double.parseDouble(tds) * 3.3 / 1024.0;
		DecimalFormat df = new DecimalFormat("#.00");
		strTds = String
				.valueOf((long) (180 * d * d * d * d - 410 * d * d * d + 360
						* d * d + 70 * d));

		return strTds;

	}

	public static String getTds1(String tds) {
		String strTds = null;
		// The reading is truncated toward zero, so "12.9" becomes "12".
		long d = (long) Double.parseDouble(tds);
		DecimalFormat df = new DecimalFormat("#.00");
		strTds = String.valueOf(d);

		return strTds;

	}

	/** 用于转化成汉字显示 */
	public static String getChinessNumber(String hd) {
		String smt = "";
		String smt1 = "";
		// Only the digits 1 to 5 are checked, each at most once, and numerals come out in
		// ascending order whatever the input order: "31" and "131" both give the numerals for one
		// and three joined by a comma, and text with none of these digits gives "".
		if (hd.contains("1")) {
			smt = smt + "一";

		}
		if (hd.contains("2")) {
			smt = smt + "二";

		}
		if (hd.contains("3")) {
			smt = smt + "三";

		}
		if (hd.contains("4")) {
			smt = smt + "四";

		}
		if (hd.contains("5")) {
			smt = smt + "五";

		}
		// 判断两个汉字的情况
		if (smt.length() > 1) {
			smt1 = smt1 + smt.charAt(0);
			for (int i = 0; i < smt.length(); i++) {
				if (i != 0) {

					smt1 = smt1 + "," + smt.charAt(i);
				}
			}
		} else {
			smt1 = "";

		}
		// 判断一个汉字的情况
		if (smt1.equals("")) {
			return smt;
		} else {

			return smt1;
		}

	}

	/** 判断Tds值是否大于标准值，用来显示好与坏 */
	public static boolean checkTds(String tds) {
		long d = 0;
		try {
			// An unparsable value leaves d at 0, so it is judged against the standard as zero.
			d = Long.parseLong(tds);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (d > Constants.TDS_STANDARD) {
			return true;
		} else {
			return false;
		}
	}

	/** 计算滤芯的使用天数与小时 */
	public static String getFltTime(String FltTime) {
		if (FltTime==null) {
			return "";
		}
		// 滤芯时间为十六进制值
		FltTime= String.valueOf(Integer.valueOf(FltTime,16));
		int hour = Integer.valueOf(FltTime);
		int iTime = hour / 60;
		int day = iTime / 24;
		int iHour = iTime % 24;

		return SmartHomeApplication.getInstance().getString(R.string.already_use) + day + SmartHomeApplication.getInstance().getString(R.string.day) + iHour
				+ SmartHomeApplication.getInstance().getString(R.string.hour);

	}

	/** 根据服务器返回的小时数计算滤芯使用天数与小时 */
	public static String getFltTimeByServer(String FltTime) {
		if (FltTime==null) {
			return "";
		}
		ToastUtil.showLog(TAG, FltTime);
		// The server value is already in hours, so "50" is shown as 2 days 2 hours.
		int iTime = Integer.valueOf(FltTime);
		int day = iTime / 24;
		int iHour = iTime % 24;

		return SmartHomeApplication.getInstance().getString(R.string.already_use) + day + SmartHomeApplication.getInstance().getString(R.string.day) + iHour
				+ SmartHomeApplication.getInstance().getString(R.string.hour);

	}

	/** 获取近7天的时间 */
	public static ArrayList<String> getNeedQueryCycle() {
		ArrayList<String> needCycles = new ArrayList<String>();
		Date mDate = null;
		// 构造时间格式
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Dates run from yesterday back to seven days ago, newest first, each formatted as
		// yyyy-MM-dd.
		for (int i = 1; i < 8; i++) {
			// 取前七天每天的时间
			try {
				mDate = getDate(dateFormat.format(new Date()), i);
				needCycles.add(dateFormat.format(mDate));
			} catch (ParseException e) {
				e.printStackTrace();
				System.out.println(SmartHomeApplication.getInstance().getString(R.string.new_time_is_obtained) + dateFormat.format(mDate));
				break;
			}
		}
		return needCycles;
	}

	// 获得指定日期前i天的日期
	public static Date getDate(String strDate, int i) throws ParseException {
		Date date = new SimpleDateFormat("yyyy-MM-dd").parse(strDate);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int day = cal.get(Calendar.DAY_OF_YEAR);
		// Because Calendar is lenient by default, a day-of-year below 1 rolls into the previous
		// year, so stepping back from early January still yields valid December dates.
		cal.set(Calendar.DAY_OF_YEAR, day - i);
		date = cal.getTime();
		return date;
	}

	/** 解析局域网广播数据，并解析好否， */
	public static ArrayList<Module> decodePackets(
			List<DatagramPacket> mListPacket, Context mContext) {
		List<String> list = new ArrayList<String>();
		DatagramPacket packet = null;
		String data = null;
		ArrayList<Module> modules = new ArrayList<Module>();
		// 解包并判断是否已存在
		int i = 1;
		for (Iterator<DatagramPacket> iterator = mListPacket.iterator(); iterator
				.hasNext();) {
			packet = iterator.next();
			data = new String(packet.getData(), 0, packet.getLength());
			ToastUtil.showLog(TAG, "packet.getData()=== "+packet.getData());
			ToastUtil.showLog(TAG, "i== " + i + "  data== " + data);
			// Packets whose text equals the scan command are the request's own echo and are
			// skipped.
			if (!data
					.equals(com.alrevo.smarthome.airguard.Utils.getCMDScanModules(mContext))) {
				boolean existed = false;
				for (Iterator<String> iterator2 = list.iterator(); iterator2
						.hasNext();) {
					String s = iterator2.next();
					if (s.equals(data)) {
						existed = true;
						break;
					}
				}
				if (existed == false) {
					Module module = null;
					// The text is recorded before parsing, so a repeated packet is skipped even
					// when its first copy failed to parse; ids start at 1 and increase only for
					// modules that parse.
					list.add(data);
					module = com.alrevo.smarthome.airguard.Utils.decodeBroadcast2Module(data);
					if (module != null) {
						module.setId(i);
						modules.add(module);
						i++;
					}

				}
			}

		}
		ToastUtil.showLog(TAG, "list.toString()==="+list.size());
		ToastUtil.showLog(TAG, "modules==="+modules.size());
		return modules;
	}

	public static Double keepADecimal(Double pM25Value) {
		// BigDecimal takes the double's exact binary value, so 0.15, stored just below 0.15,
		// rounds half-up to 0.1 rather than 0.2.
		BigDecimal b = new BigDecimal(pM25Value);
		return b.setScale(1, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}

	private void GetandSaveCurrentImage() {

	}

}
