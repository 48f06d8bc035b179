/*
 * Holds the app's network constants: server hosts, REST path fragments, paths served by devices
 * themselves, request-type codes and login tags. Relative "api/..." fragments have no leading
 * slash and are joined to a host that ends in one, while device paths begin with a slash.
 * Fragments ending in "=" or "?" expect the caller to append a value or a whole query. Java copies
 * static final literal values into each class that reads them, so changing one means rebuilding
 * those classes; the non-final statics are read at run time.
 */
package com.alrevo.smarthome.utils;

public class HTTPConstant {
	
	/**
	 * Unlike every other field, this one is neither static nor public, so it can only be reached
	 * through an instance, from the same package.
	 */
	String testUserInfoUrl = "http://xm.dev.testvendor.example:55555/TestRestApi/Service1.svc/rest/UserInfo";
	
	public static final String USUNG_HOMEPAGE = "http://home.vendor.example";//官网
	
	public static final String TEST_HOST_HTTPS = "https://xm.dev.testvendor.example:11000/";//测试用服务器地址
	public static final String YOUXIANG_HOST_HTTPS = "https://myhome.vendor.example:11000/";//服务器地址
	/**
	 * Base host for the "api/..." fragments. It starts as the test host, and because it is
	 * non-final it can be switched to the production host at run time. Both hosts end in "/", so
	 * host + USER_LOGIN joins with a single slash.
	 */
	public static String USER_HOST = TEST_HOST_HTTPS;
	
	public static final String USUNG_CLOUD_HOST = "http://api.vendor.example/";//网络接口地址

	public static final String TEST_PATH = "TestRestApi/Service1.svc/rest/UserInfo";
	public static final String USER_REGISTER = "api/Account/Register";//注册
	public static final String USER_LOGIN = "api/Account/Login";//登陆
	public static final String USER_LOGOUT = "api/Account/Logout";//退出登陆
	/**
	 * This is the same path as USER_POST_DATA; only the request type sent with it tells the two
	 * calls apart.
	 */
	public static final String USER_GET_DATA = "api/UserData";//获取用户基本信息
	public static final String USER_POST_DATA = "api/UserData";//修改用户基本信息
	public static final String DEVICE_BINDING = "api/DeviceBinding";//遥控器绑定
	/**
	 * The caller appends the id code straight after "=" to complete the query.
	 */
	public static final String DEVICE_DATA = "api/DeviceData?idCode=";//遥控器、红外设备
	public static final String USER_UPPASSWORD = "api/Account/ChangePassword";//修改密码
	/**
	 * This is an absolute address, so it is used as is and not prefixed with USER_HOST.
	 */
	public static final String USER_HELP = "http://home.vendor.example/Doc/DocHelpDir.html";//帮助页
	public static final String USER_CONNECTIONINFO = "api/DeviceSession";
	public static final String DEVICE_USER = "api/DeviceUser?deviceBindingId=";//检查设备
	public static final String PUT_DEVICE_USER = "api/DeviceUser";//重启设备
	public static final String GET_USER_DEV_CONNECTION_INFO = "api/DeviceSession?deviceBindingId=";//用户与中转服务器连接信息
	public static final String PUT_CAMERA = "api/Camera";//更新设备
	public static final String DELETE_CAMERA = "api/Camera?idCode=";//删除设备
	public static final String MOTIONCAMERA = "api/MotioinCamera";//设置报警
	public static final String ALLIRINFO = "api/InfraredInfo";//IR
	public static final String ALARMLOG = "api/AlarmNotifyLog?idCode=";//报警信息
	public static final String LOGINFO = "api/AlarmNotifyLog?alarmlogId=";//报警通知
	/**
	 * The file path is placed in the query string, so any "&", "?" or space in it would be read as
	 * query syntax unless it is encoded.
	 */
	public static final String DOWNLOADVIDEO = "api/AlarmCameraFile?filePath=";//报警信息完整视频
	public static final String IRWORDBOOKINFO = "api/InfraredInfo?keyDicLastUpdateTime=";//词典
	public static final String AlarmNotifyLog = "api/MotioinAlarmNotifyLog";//摄像头回调地址
	/**
	 * Absolute and non-final, like the gateway and controller version addresses below, so its
	 * value is read at run time.
	 */
	public static String VERSION_RENEW_ADD = "http://home.vendor.example/android/smarthometxt2.txt";
	
	//目前登录三方使用
	public static final String HXGETTOKEN = "https://a1.easemob.com/YOUR_ORG/YOUR_APP/token";//获取环信令牌
	/**
	 * Ends in "/" so that a user name can be appended. Like HXGETTOKEN, it is a full address and
	 * not a fragment for USER_HOST.
	 */
	public static final String HXRESETPWD = "https://a1.easemob.com/YOUR_ORG/YOUR_APP/users/";//重置环信密码
	
	public static final String CHECK_LOGINNAME = "api/Account/CheckLoginName?loginName=";//检查用户是否存在
	public static final String CHECK_MOBILEPHONE = "api/Account/CheckMobilePhone?phoneNum=";//检查用户手机
	public static final String SEND_PHOEN = "api/Account/SendVerificationCode?phoneNum=";//发送手机验证码
	public static final String GET_QUESTION = "api/Account/RetrieveProblem?loginName=";//获取问题
	public static final String CHECK_ANSWER = "api/Account/RetrieveCheckAnswer?loginName=";//提交答案
	public static final String RESET_PWD = "api/Account/RetrievePassword?loginName=";//重置登录密码
	public static final String VERIFICATION_CODE = "api/Account/VerificatePerform";//验证码
	
	//情景
	public static final String GROUP_CREATE = "api/Group/Put";//创建情景
	public static final String GROUP_DATA_LIST = "api/Group/GetGroups";//获取
	public static final String GROUP_DATA = "api/Group/GetGroupData?groupId=";//获取情景数据
	public static final String GROUP_DELETE = "api/Group/Delete?groupId=";//删除
	public static final String GROUP_DATA_SAVE = "api/Group/PostSaveDeviceData?groupId=";
	public static final String USER_CHANGESHARECODE = "api/Account/ChangeShareCode";//修改分享码
	/**
	 * Ends in "?" with no parameter, so the caller supplies the whole query and joins several
	 * pairs with "&".
	 */
	public static final String SHARE_GROUP_DATA = "api/Group/GetShareGroups?";//获取分享的情景
	
	//用户
	public static final String AUTHUSER = "/ftp.xml";//用户权限
	public static final String EDITUSR = "/editusr.xml";//修改用户

	
	//设备2.0
	public static String SMART_GATEWAY_VERSION = "http://home.vendor.example/android/smartGw.txt";//智能网关新版本
	public static String CTROL_CUBE_VERSION = "http://home.vendor.example/android/ctrlCube.txt";//控制器新版本
	/**
	 * Matches the port written into both hosts above; if it is changed alone, it will no longer
	 * agree with them.
	 */
	public static final int SERVER_PORT = 11000;
	
	//情景，新增
	public static final String EQUIP = "api/Equip";//情景     单个、集合、删除、更新 单品
	/**
	 * EQUIP_USERNAME_SHARECODE_EQUIPTYPE and EQUIP_EQUIPCODE are both "api/Equip?", and
	 * EQUIP_EQCODE equals EQUIP_EQCODE_CMD. The query the caller appends is what separates these
	 * calls.
	 */
	public static final String EQUIP_EQUIPTYPE = "api/Equip?equipType=";//集合
	public static final String EQUIP_USERNAME_SHARECODE_EQUIPTYPE = "api/Equip?";//集合
	public static final String EQUIP_EQUIPCODE = "api/Equip?";//集合
	public static final String EQUIP_EQCODE = "api/Equip?eqCode=";//单个
	public static final String EQUIP_EQCODE_CMD = "api/Equip?eqCode=";//同时开关
	public static final String GETREALDATA = "api/Air/GetRealData?equipCode=";//获取实时数据
	public static final String PushOn = "api/Air/PushOn?";//推送开关
	public static final String GETSETUP_EQUIPCODE = "api/Air/GetSetup?equipCode=";//获取初始设备（最短延迟、最长延迟）
	public static final String GETALERTLOG = "api/Air/GetAlarmLogs?";//获取报警集合
	public static final String GETHISTORYBYDAY = "api/Air/GetHistoryByDay?";//获取按天的数据
	public static final String GETHISTORYBY24HOUR = "api/Air/GetHistoryByHour?";//获取按小时的数据
	/**
	 * Same path as GETHISTORYBYDAY, and GETHISTORYBYHOUR repeats GETHISTORYBY24HOUR. The range
	 * requested is set only by the appended query.
	 */
	public static final String GETHISTORYBY7DAY = "api/Air/GetHistoryByDay?";//获取按天的数据
	public static final String GETHISTORYBYHOUR = "api/Air/GetHistoryByHour?";//获取按小时的数据
	public static final String GETSTANDARD = "api/Air/GetStandard";//获取国标技术对照
	
	/**
	 * GETMONITORBYIRC and GET_IRC_CAMEA_RELATION hold the same string.
	 */
	public static final String GETMONITORBYIRC = "api/SubDeviceCamera?";//获取监视器的红外关联
	public static final String GET_IRC_CAMEA_RELATION = "api/SubDeviceCamera?";//获取监视器的红外关联
	public static final String DELETE_IRC_CAMEA_RELATION = "api/SubDeviceCamera?idCode=";//删除监视器的红外关联
	public static final String UPLOAD_IRC_CAMEA_RELATION = "api/SubDeviceCamera";//更新监视器的红外关联
	public static final String DELETEDEVICE_DATA = "api/DeviceMap?idCode=";//删除遥控器的红外设备
	public static final String PUTDEVICEMAP = "api/DeviceMap";//更新遥控器的红外设备
	
	//智能锁
	public static final String SWITCH_LOCK = "api/Lock/Swithlock?";//智能锁的开关
	/**
	 * Lock paths ending in "?" take a query built by the caller. The Add, Delete, Set and Put
	 * paths have no query part.
	 */
	public static final String LOCK_AUTH_LIST = "api/Lock/GetLockAuths?";//智能锁的授权列表
	public static final String LOCK_LIST = "api/Lock/GetLocks?";//智能锁列表
	public static final String GET_VERIFY_CODE = "api/Lock/GetVerifyCode?";//获取智能锁的验证码
	public static final String OPEN_DOOR = "api/Lock/Opendoor?";//开门
	public static final String GET_CONTROLLOG = "api/ControlLog?deviceBindingId=";//所有日志
	public static final String GET_LOCK_DETAIL = "api/Lock/GetLockByCode?";//智能锁的详情
	public static final String GET_OPEN_LIST = "api/Lock/GetLockOpenLogs?";//开锁记录
	public static final String GET_NOTIFY_LIST = "api/Lock/GetLockNotifyLogs?";//提示记录
	public static final String ADD_LOCK_AUTH = "api/Lock/AddLockAuth";//增加智能锁的授权
	public static final String DELETE_LOCK_AUTH = "api/Lock/DeleteLockAuth";//删除智能锁的授权
	public static final String RESET_LOCK_NAME = "api/Lock/Put";//重置智能锁的别名
	public static final String DELETE_LOCK = "api/Lock/Delete?";//删除智能锁
	public static final String RESET_LOCK_AUTH = "api/Lock/SetLockAuth";//设置智能锁的授权
	
	//雪茄设备添加，新增
	public static String CIGAR_REAL_DATA = "api/Cigar/GetRealData?idCode=";
	/**
	 * Unlike the lock paths above, the cigar paths are non-final, so they can be reassigned while
	 * the app runs.
	 */
	public static String GET_CIGAR_LOCK_LIST = "api/Cigar/GetLocks?";//智能锁列表
	public static String GET_CIGAR_LOCK_DETAIL = "api/Cigar/GetLockByCode?lockCode=";//智能锁的详情
	public static String DELETE_CIGAR_LOCK = "api/Cigar?";//删除智能锁
	public static String GET_CIGAR_LOCK_UNLOCK_LIST = "api/Cigar/GetLockOpenLogs?";//开锁记录
	public static String GET_CIGAR_LOCK_MSG_LIST = "api/Cigar/GetLockNotifyLogs?";//提示记录
 	public static String UPDATE_CIGAR_LOCK = "api/Cigar";//更新智能锁
 	public static String GET_CIGAR_LOCK_AUTH_LIST = "api/Cigar/GetLockAuths?";//智能锁的授权列表
 	public static String CIGAR_LOCK_UNLOCK = "api/Cigar/Swithlock?";//智能锁的开关
 	public static String ADD_CIGAR_LOCK_AUTH = "api/Cigar/AddLockAuth";//增加智能锁的授权
 	public static String UPDATE_CIGAR_LOCK_AUTH = "api/Cigar/SetLockAuth";//设置智能锁的授权
	public static String DELETE_CIGAR_LOCK_AUTH = "api/Cigar/DeleteLockAuth";//删除智能锁的授权
	
	//摄像头接口，网关或摄像头
	public static final String CAMERA_MOBILE_WEBSITE = "/mobile.htm";//网站
	/**
	 * Appended after a device's own address, for example base + "/snap.jpg". A base that ends in
	 * "/" would produce a double slash.
	 */
	public static final String CAMERA_MOBILE_JSWEBSITE = "/snap.jpg";//抓图
	public static final String CAMERA_MOBILE_MOVE = "/moveptz.xml";//云台control
	public static final String BPSINFO = "/bpsinfo.xml";//码率信息
	public static final String SETBPS = "/setbpsinfo.xml";//设置码率
	/**
	 * These fragments have no leading "?" or "&", so the caller adds the separator:
	 * CAMERA_MOBILE_MOVE + "?" + CAMERA_MOVE_UP gives "/moveptz.xml?dir=up".
	 */
	public static final String CAMERA_MOVE_STOP = "dir=stop";
	public static final String CAMERA_MOVE_UP = "dir=up";
	public static final String CAMERA_MOVE_DOWN = "dir=down";
	public static final String CAMERA_MOVE_LEFT = "dir=left";
	public static final String CAMERA_MOVE_RIGHT = "dir=right";
	public static final String CAMERA_MOVE_UPDOWN = "dir=updown";
	public static final String CAMERA_MOVE_LEFTRIGHT = "dir=leftright";
	/**
	 * HMIRROR_P and VMIRROR_P are the same string, and each sends hmirror=0 and vmirror=0.
	 */
	public static final String HMIRROR_P= "/setvideomirror.xml?hmirror=0&vmirror=0";//水平通道命令，P模式
	public static final String HMIRROR_N= "/setvideomirror.xml?hmirror=1&vmirror=0";//水平通道命令，N模式
	public static final String VMIRROR_P = "/setvideomirror.xml?hmirror=0&vmirror=0";//垂直通道命令，P模式
	public static final String VMIRROR_N = "/setvideomirror.xml?hmirror=1&vmirror=1";//垂直通道命令，N模式
	public static final String CAMERA_MIRROR = "/videomirror.xml";
	public static final String CAMERA_SETPORT = "/sethttp.xml";
	public static final String GET_CAMERA_UID = "/GetP2PTutkCfg.xml";
	public static final String GET_CAMERE_WIFI_ROUTER_LIST = "/GetWifiRouterList.xml";
	public static final String GET_CAMERE_CONNECTION_WIFISTATE = "/GetWifiStatus.xml";
	public static final String GET_CAMERE_CONNECTION_WIFIINFO = "/wifi.xml";
	public static final String GET_CAMERE_RESTAR_SEARCHWIFI_ROUTER = "/searchwifi.xml";
	public static final String GET_CAMERE_SETWIFI = "/setwifi.xml";
	public static final String REBOOT_CAMERA = "/reboot.xml";
	
	/**
	 * Its false value is copied into each class that reads it, so turning it on requires
	 * rebuilding those classes.
	 */
	public static final boolean IS_DOWNLORDAPK_TEST = false;
	

	/**
	 * Request-type codes, not HTTP status codes. Each of the four is a distinct int, so callers
	 * can switch on them.
	 */
	public static final int GET = 2;
	public static final int POST = 1;
	public static final int PUT = 3;
	public static final int DELETE = 4;
	
	
	/**
	 * Login-mode tags compared as plain strings, so spelling and case must match exactly.
	 */
	public static final String LOGIN_LOCAL_TAG = "Locallogin";
	public static final String LOGIN_REMOTE_TAG = "Remotelogin";
}
