/*
 * Holds the app's request addresses as compile-time string constants, along with a port number, a
 * test flag and two login tags. Paths starting with "api/" have no host and no leading slash, so
 * they are joined after a host string that ends in a slash. Paths starting with "/" are joined
 * after an address that has no trailing slash. Constants ending in "=" or "?" expect the caller to
 * append a value or a query string.
 */
package com.alrevo.smarthome.aircleaner.utils;

/**
 * 网络请求地址常量类
 */
public class HTTPConstant {
    public static final boolean IS_DOWNLORDAPK_TEST = false;
    /**
     * The port in this address repeats SERVER_PORT, and neither is built from the other, so a port
     * change must be made in both places.
     */
    public static final String TEST_HOST_HTTPS = "https://xm.devhost.example:11000/";
    public static final String TEST_HOST_HTTP = "http://xm.devhost.example:55555/IH/";
    /**
     * Ends with a slash so the relative "api/..." paths below can be concatenated directly;
     * without it the host and path would run together.
     */
    public static final String USUNG_CLOUD_HOST = "http://api.vendor.example/";
    public static final String USUNG_HOMEPAGE = "http://home.vendor.example";
    /**
     * Built from USUNG_HOMEPAGE as a constant expression, so its text is copied into each class
     * that reads it, and those classes need recompiling after a change.
     */
    public static final String APP_LOAD = USUNG_HOMEPAGE + "/download?v=1";
    public static final String VERSION_RENEW_ADD = USUNG_HOMEPAGE + "/android/aircleanertxt.txt";
    public static final String TEST_PATH = "TestRestApi/Service1.svc/rest/UserInfo";
    public static final String CHECK_LOGINNAME = "api/Account/CheckLoginName?loginName=";
    public static final String USER_REGISTER = "api/Account/Register";
    /**
     * A full address, used as is rather than joined to a host; it ends with a slash so that a
     * further path segment is appended after it.
     */
    public static final String HXRESETPWD = "https://a1.easemob.com/YOUR_ORG/YOUR_APP/users/";
    public static final String HXGETTOKEN = "https://a1.easemob.com/YOUR_ORG/YOUR_APP/token";
    public static final String GETREALDATA = "api/Air/GetRealData?equipCode=";
    /**
     * Same path as GETHISTORYBYHOUR, just as GETHISTORYBYDAY matches GETHISTORYBY7DAY; each is a
     * separate constant, so editing one leaves the other unchanged.
     */
    public static final String GETHISTORYBY24HOUR = "api/Air/GetHistoryByHour?";
    public static final String GETHISTORYBYDAY = "api/Air/GetHistoryByDay?";
    public static final String GETHISTORYBYHOUR = "api/Air/GetHistoryByHour?";
    public static final String GETSETUP_EQUIPCODE = "api/Air/GetSetup?equipCode=";
    public static final String GETHISTORYBY7DAY = "api/Air/GetHistoryByDay?";
    public static final String EQUIP = "api/Equip";
    public static final String EQUIP_EQCODE = "api/Equip?eqCode=";
    /**
     * Unlike the others, this query carries a "{logId}" placeholder, which the caller must replace
     * rather than append to.
     */
    public static final String GETALARMLOG = "api/Air/GetAlarmLog?logId={logId}";
    public static final String GETALERTLOG = "api/Air/GetAlarmLogs?";
    public static final String PushOn = "api/Air/PushOn?";
    public static final String GETSTANDARD = "api/Air/GetStandard";
    public static final String USER_HELP = "http://u0000000.viewer.maka.im/pcviewer/YOUR_PAGE_ID";
    /**
     * Same text as EQUIP_EQCODE; to keep them equal, both must be edited together.
     */
    public static final String EQUIP_EQCODE_CMD = "api/Equip?eqCode=";
    //手机验证码
    public static final String VERIFICATION_CODE = "api/Account/VerificatePerform";
    //修改密码
    public static final String USER_UPPASSWORD = "api/Account/ChangePassword";
    public static final String EQUIP_EQUIPTYPE = "api/Equip?equipType=";
    /**
     * Ends in "?" with no key, so the caller supplies the whole query, including any "&"
     * separators between parameters.
     */
    public static final String EQUIP_USERNAME_SHARECODE_EQUIPTYPE = "api/Equip?";
    public static final String SEND_PHOEN = "api/Account/SendVerificationCode?phoneNum=";
    /**
     * Starts with a slash and ends in .xml, like the other paths of that form here, so it is
     * joined after an address with no trailing slash.
     */
    public static final String CAMERA_SETPORT = "/sethttp.xml";
    public static final String EQUIP_EQUIPCODE = "api/Equip?";
    public static final String LOGINFO = "api/AlarmNotifyLog?alarmlogId=";
    public static final String ALARMLOG = "api/AlarmNotifyLog?idCode=";
    public static final String ALLIRINFO = "api/InfraredInfo";
    public static final String AUTHUSER = "/ftp.xml";
    public static final String EXCEPTION = "api/Exception";
    public static final String GET_CAMERA_UID = "/GetP2PTutkCfg.xml";
    //摄像头基础操作
    public static final String PUT_CAMERA = "api/Camera";
    public static final String DELETE_CAMERA = "api/Camera?idCode=";
    public static final String DEVICE_BINDING = "api/DeviceBinding";
    public static final String PUT_DEVICE_USER = "api/DeviceUser";
    public static final String MOTIONCAMERA = "api/MotioinCamera";
    public static final String BPSINFO = "/bpsinfo.xml";
    public static final String REBOOT_CAMERA = "/reboot.xml";
    public static final String EDITUSR = "/editusr.xml";
    public static final String AlarmNotifyLog = "api/MotioinAlarmNotifyLog";
    /**
     * Already carries its full query with both flags fixed, so nothing is appended; the four
     * mirror constants differ only in those two values.
     */
    public static final String HMIRROR_N = "/setvideomirror.xml?hmirror=1&vmirror=0";
    public static final String IRWORDBOOKINFO = "api/InfraredInfo?keyDicLastUpdateTime=";
    public static final String DEVICE_BINDING_VERSION = "api/DeviceBinding?version=";
    //图像角度翻转
    public static final String VMIRROR_N = "/setvideomirror.xml?hmirror=1&vmirror=1";
    public static final String HMIRROR_P = "/setvideomirror.xml?hmirror=0&vmirror=0";
    public static final String VMIRROR_P = "/setvideomirror.xml?hmirror=0&vmirror=0";
    public static final String DEVICE_USER = "api/DeviceUser?deviceBindingId=";
    public static final String DEVICE_DATA = "api/DeviceData?idCode=";
    public static final String GET_CONTROLLOG = "api/ControlLog?deviceBindingId=";
    public static final String SETBPS = "/setbpsinfo.xml";
    public static final String CAMERA_MIRROR = "/videomirror.xml";
    public static final String PUTDEVICEMAP = "api/DeviceMap";
    public static final String DELETEDEVICE_DATA = "api/DeviceMap?idCode=";
    public static final String DELETE_IRC_CAMEA_RELATION = "api/SubDeviceCamera?idCode=";
    public static final String GET_IRC_CAMEA_RELATION = "api/SubDeviceCamera?";
    public static final String UPLOAD_IRC_CAMEA_RELATION = "api/SubDeviceCamera";
    public static final String GETMONITORBYIRC = "api/SubDeviceCamera?";
    public static final String GETVIDEOPATH = "api/AlarmCameraFile?";
    public static final String DOWNLOADVIDEO = "api/AlarmCameraFile?filePath=";
    /**
     * USER_GET_DATA and USER_POST_DATA share one path under two names, so a change to that
     * endpoint must be made in both.
     */
    public static final String USER_GET_DATA = "api/UserData";
    public static final String USER_POST_DATA = "api/UserData";
    public static final String USER_CONNECTIONINFO = "api/DeviceSession";
    public static final String CAMERA_MOBILE_JSWEBSITE = "/snap.jpg";
    public static final String CAMERA_MOBILE_WEBSITE = "/mobile.htm";
    //摄像头移动
    public static final String CAMERA_MOBILE_MOVE = "/moveptz.xml";
    /**
     * Bare key=value fragments with no leading "?" or "&", so the caller adds the separator when
     * joining them to CAMERA_MOBILE_MOVE.
     */
    public static final String CAMERA_MOVE_UP = "dir=up";
    public static final String CAMERA_MOVE_DOWN = "dir=down";
    public static final String CAMERA_MOVE_LEFT = "dir=left";
    public static final String CAMERA_MOVE_RIGHT = "dir=right";
    public static final String CAMERA_MOVE_LEFTRIGHT = "dir=leftright";
    public static final String CAMERA_MOVE_UPDOWN = "dir=updown";
    public static final String CAMERA_MOVE_STOP = "dir=stop";
    //     wifi路由器的连接相关
    public static final String GET_CAMERE_RESTAR_SEARCHWIFI_ROUTER = "/searchwifi.xml";
    public static final String GET_CAMERE_WIFI_ROUTER_LIST = "/GetWifiRouterList.xml";
    public static final String GET_CAMERE_CONNECTION_WIFISTATE = "/GetWifiStatus.xml";
    public static final String GET_CAMERE_SETWIFI = "/setwifi.xml";
    public static final String GET_CAMERE_CONNECTION_WIFIINFO = "/wifi.xml";
    public static final String RESET_PWD = "api/Account/RetrievePassword?loginName=";
    public static final String USER_LOGOUT = "api/Account/Logout";
    public static final String USER_LOGIN = "api/Account/Login";
    public static final String USER_CHANGESHARECODE = "api/Account/ChangeShareCode";
    public static final String GROUP_DATA = "api/Group/GetGroupData?groupId=";
    public static final String GROUP_DATA_SAVE = "api/Group/PostSaveDeviceData?groupId=";
    public static final String GROUP_DATA_LIST = "api/Group/GetGroups";
    public static final String SHARE_GROUP_DATA = "api/Group/GetShareGroups?";
    public static final String GROUP_CREATE = "api/Group/Put";
    public static final String GROUP_DELETE = "api/Group/Delete?groupId=";
    public static final String GET_USER_DEV_CONNECTION_INFO = "api/DeviceSession?deviceBindingId=";
    public static final String GET_QUESTION = "api/Account/RetrieveProblem?loginName=";
    public static final String CHECK_MOBILEPHONE = "api/Account/CheckMobilePhone?phoneNum=";
    public static final String CHECK_ANSWER = "api/Account/RetrieveCheckAnswer?loginName=";
    public static final int SERVER_PORT = 11000;
    public final static String LOGIN_LOCAL_TAG = "Locallogin";
    public final static String LOGIN_REMOTE_TAG = "Remotelogin";
    String str = "http://xm.devhost.example:55555/TestRestApi/Service1.svc/rest/UserInfo";
}
