/*
 * Holds shared constants: network ports, the hex framing markers and identifiers of the device
 * packet protocol, AT command strings for the module's command mode, keys for stored preferences
 * and passed parameters, and sharing settings. Most fields are static final primitives or strings,
 * so their values are inlined into calling classes at compile time, and changing one means
 * recompiling those callers. The water-purifier thresholds are plain static fields that any class
 * can change at runtime for the whole process.
 */
package com.alrevo.smarthome.aircleaner.utils;

public class Constants
{	
	public static final String DEMO = "DEMO";
	
	public static final boolean isPublish = false;//是否是发布版本，true发布版，false测试版
	public static final int MOBILEPHONENUMBER = 11; // 11 mobile phone number
												// digits
	
	public static final String SP_GATEWAY_NAME = "gatewayInfo";//SharePreference store gateway name	
	
	// tencent Msg Share
	public static final String APP_ID = "YOUR_WECHAT_APP_ID"; // APP_ID
	public static final String APP_KEY = "YOUR_WEIBO_APP_KEY"; // appkey
	public static final String REDIRECT_URL = "http://www.sina.com";// 此处回调页内容应该替换为与appkey对应的应用回调页
	/**
	 * A single comma-separated list of permission names built from literal pieces; the
	 * concatenation is still a compile-time constant.
	 */
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
	public static final String CHANGE = "4348414E4745";
		
	 public static long TDS_STANDARD=50;//净水器TDS水质差值的判断标准所用
	 public static long FILTER1_3=120;//净水器滤芯1，2,3使用时间限制 单位：天
	 public static long FILTER2=180;//净水器滤芯2使用时间限制 单位：天
	 public static long FILTER4=360;//净水器滤芯4使用时间限制 单位：天
	 public static long FILTER5=180;//净水器滤芯5使用时间限制 单位：天
	
	public static final class KEY
	{
		/** 切换gateway */
		public static final String EVENT_MENU_TOGGLE = "event_toggle";
		/** 当前请求为切换gateway */
		public static final String EVENT_TO_GATEWAY = "event_to_gateway";
	}
	
    /**
     * This APP_ID is separate from Constants.APP_ID, and callers must write Constants.Share.APP_ID
     * to get it.
     */
    public static class Share {
    	// 腾讯微信  APP_ID="填写您申请的appid"
    	public static final String APP_ID = "YOUR_WECHAT_SHARE_APP_ID";
    }
	
	public static final int AirGuardPORT = 47667; //新风机UDP接收端口

	public static final int WaterpurifierPORT = 47666; //净水器UDP接收端口
	
	public static final int GATEWAYPORT = 11997; //网关的端口
	
	public static final String USER_ACCOUNT = "123";
	
	//公用的搜索供Gateway用
	public static final String KEY_MODULE_COUNT = "module_count";
	public static final String KEY_PRE_IP = "ip_";
	public static final String KEY_PRE_MAC = "mac_";
	public static final String KEY_PRE_ID = "id_";
	public static final String KEY_PRE_MODULEID = "moduleid_";

	
	public final static String CMD_SCAN_MODULES = "HF-A11ASSISTHREAD";

	public static final String KEY_IP = "ip";
	public static final String KEY_CMD_SCAN_MODULES = "cmd_scan_modules";

	public final static String TAG = "HF-A11 | ";
	

	public static final int REQUEST_CODE_CHOOSE_FILE = 1;
	public static final int RESULT_CODE_CHOOSE_FILE = 1;
	public static final int UDP_PORT = 48899;
	public static final String FILE_TO_SEND = "FilePath";

	public static final int MAX_TEXT_INPUT_LENGTH = 12;
	public static final String PACK_TYPE_DATA = "02";
	public static final String PACK_TYPE_CONTROL = "02";
	public static final String PACK_TYPE_EXCEPTION = "02";

	public static final String DEV_TYPE_AIR = "05"; // 0x05：新风设备
	public static final String DEV_TYPE_PHONE = "02"; // 0x02：手机
	
	public static final String AC_GW_VERSION = "7";

	public static final String PASSWORD = "50415353574F5244"; //写入的密码
	/**
	 * The same literal is kept in DataPackegeUtil's own private sessionId field, so changing one
	 * does not change the other.
	 */
	public static final String SESSIONID = "303132333435363738393A3B3C3D3E3F4041";//写入的SessionID

	public static final String RETURN_CMD_HEAD = "F0F1F2F303210100"; //返回的数据包头
	public static final String CONTROL_CMD_HEAD = "F0F1F2F307020202"; //控制命令数据包头
	/**
	 * FormatUtil.formatResults splits incoming data on CMD_START_FLAG, which is also the first
	 * four bytes of both heads above; CMD_END_FLAG closes every packet that DataPackegeUtil
	 * builds.
	 */
	public static final String CMD_START_FLAG = "F0F1F2F3"; //返回就数据包包头标致
	public static final String CMD_END_FLAG = "F4F5F6F7"; //返回就数据包包位标致

	public static final int TIMER_CHECK_CMD = 50000;
	public static final String RESPONSE_OK = "+ok";
	/**
	 * The same reply followed by "=", the form seen in RESPONSE_REBOOT_OK.
	 */
	public static final String RESPONSE_OK_OPTION = "+ok=";

	public static final String CMD_ENTER_CMD_MODE = "+ok"; //进入命令模式指令
	/**
	 * The command strings end in a carriage return, the terminator AT commands expect.
	 * CMD_ENTER_CMD_MODE has the same value as RESPONSE_OK.
	 */
	public static final String CMD_TEST = "AT+\r";
	public static final String CMD_EXIT_CMD_MODE = "AT+Q\r"; //退出命令模式指令
	public static final String CMD_TRANSPARENT_TRANSMISSION = "AT+ENTM\r"; //退出透传模式指令
	public static final String CMD_RELOAD = "AT+RELD\r";
	public static final String CMD_RESET = "AT+Z\r"; //重启指令
	public static final String CMD_NETWORK_PROTOCOL = "AT+NETP\r"; //检测协议指令

	public static final String RESPONSE_REBOOT_OK = "+ok=rebooting"; //重启透传模块成功

	public static final String KEY_UDP_PORT = "udp_port";

	/**
	 * This is the literal text "<0x0d>", not the carriage-return character that ends the AT
	 * commands above.
	 */
	public static final String ENTER = "<0x0d>";
	
	public static final String INTERNET = "INTERNET"; //外网
	
	public static final String LAN = "LAN"; //内网
	
	public static final int BATTERY_MIN = 30; //电池电量最低标准
	public static final int WIFI_MIN = 150; //Wifi信号最低标准

	
	
	public static class Commun
	{
		public static final String GATEWAY = "gateway";
		public static final String ADD = "add";
		public static final String EDIT = "edit";
		public static final String TYPE = "oprType";
		public static final String GATEWAY_LIST = "gatewaylist";
		public static final String FIRMWARE = "Firmware";
		public static final String FROM = "from"; //传递参数的KEY
				
	}
	
	
}
