/*
 * Application object whose static fields hold the app's global state, which screens read and write
 * directly: network mode, gateway address, login values, screen size and versions. onCreate
 * installs a crash handler, registers the ActiveAndroid model classes, records whether the device
 * counts as high version, and starts the chat module by reflection. On an uncaught exception the
 * handler saves device and error details to the database. It then schedules LoginActivity through
 * AlarmManager, closes every activity and the database, and ends the process.
 */
package com.alrevo.smarthome;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.hyphenate.chatui.HxApplication;
import com.alrevo.common.CommonApplication;
import com.alrevo.smarthome.aircleaner.dbbean.ACModelDB;
import com.alrevo.smarthome.aircleaner.dbbean.ACModelSelectDB;
import com.alrevo.smarthome.aircleaner.dbbean.AirCleanerDB;
import com.alrevo.smarthome.aircleaner.utils.Globals;
import com.alrevo.smarthome.cigar.db.RealDataInfo;
import com.alrevo.smarthome.component.TestBuzzerInfo;
import com.alrevo.smarthome.db.AreaDevRelationInfo;
import com.alrevo.smarthome.db.AreaInfo;
import com.alrevo.smarthome.db.CorrelationDevInfo;
import com.alrevo.smarthome.db.DefaultGateWay;
import com.alrevo.smarthome.db.DevGroupRelationInfo;
import com.alrevo.smarthome.db.DoorInfo;
import com.alrevo.smarthome.db.EquipInfo;
import com.alrevo.smarthome.db.ExceptionInfo;
import com.alrevo.smarthome.db.LoginInfo;
import com.alrevo.smarthome.db.RelateCamera;
import com.alrevo.smarthome.db.RhtShowInfo;
import com.alrevo.smarthome.db.SceneDevRelationInfo;
import com.alrevo.smarthome.db.SceneInfo;
import com.alrevo.smarthome.db.ServerInfo;
import com.alrevo.smarthome.db.ShortcutInfo;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.db.SmhGroupInfo;
import com.alrevo.smarthome.db.SocketStateInfo;
import com.alrevo.smarthome.db.SourceStateInfo;
import com.alrevo.smarthome.dbUtil.ExceptionInfoDbUtil;
import com.alrevo.smarthome.debug.GWStatusInfo;
import com.alrevo.smarthome.debug.GwConnectInfo;
import com.alrevo.smarthome.debug.LockLogInfo;
import com.alrevo.smarthome.smartlock.dbBean.SmartLockInfo;

public class SmartHomeApplication extends CommonApplication {
    /**
     * Set by the instance initializer when Android creates the application, before onCreate, so
     * getInstance normally returns that object.
     */
    private static SmartHomeApplication instance = null;//单例
    public static int statusBarHeight;
    public static int lowPowerTag;
    public static int bindTag;
    public static String userId;   // 后台登陆使用的uid
    public static String sessionId = "303132333435363738393A3B3C3D3E3F4041"; // 后台登陆使用的sessionId
    public static String remoteAccount = "";    //记录远程登录账号
    public static String rawPWD = "";    //记录远程登录账号原始密码
    public static String gateWayIp = "";  //当前网关 IP
    public static String gateWayMAC = ""; //当前网关 MAC
    public static String gateWayType = "42";// 当前密码设置时使用的网关类型
    public static String gateWayName = ""; // 网关别名
    public static String LocalLoginPWD = "";
    public static int WANPORT = 11001;
    public static String gateWayVersion = ""; // 网关版本号
    public static String deviceBindingId = ""; // 已经绑定成功的设备的id
    public static boolean encoded = false; // 远程登录是否启用加密功能
    public static float appVersion = 1; // app版本号
    public static float oldVersion = 1; // 保存之前版本号
    public static String systemSuite = "smarthome"; // 系统类型
    public static String chanelId = null; // 手机通道
    /**
     * 网络连接方式：LAN/WAN
     **/
    public static String netWorkMode = "LAN";
    public static boolean isConnected = false;
    public static Boolean already_sync_login = false;
    /**
     * Filled with pixel sizes by LoginActivity.getScreenPara; zero until that screen has run.
     */
    public static int width;
    public static int height;
    /**
     * Set in LoginActivity.initAppSet; null until then.
     */
    public static Vibrator mVibrator;// 振动器
    public static boolean isLogining = false; // 是否平台登录网关
    public static boolean encryptTag = true; // 密码修改相关
    /**
     * Set from the system locale's language code in LoginActivity.onCreate, for example "zh" or
     * "en".
     */
    public static String language;
    public static boolean showLauchPic = true; // 是否显示启动图片
    public static boolean isHighVersion; // 判断sdk版本
    public static int versionTag = 1; // 判断网关类型
    public static boolean isMonitorP2P = false;//萤石云监控连接
    public static boolean DEBUG = false;

    public SQLiteDatabase smartHomeDB;

    public static SmartHomeApplication getInstance() {
        // Used only when called before Android has built the application. An object made here
        // never gets Android's onCreate or a base context.
        if (instance == null) instance = new SmartHomeApplication();
        return instance;
    }

    {
        // Runs in every constructor call, so the object Android creates replaces any fallback made
        // by getInstance.
        instance = this;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Installed first so that crashes during the database and module setup below also lead to
        // a restart.
        Thread.setDefaultUncaughtExceptionHandler(restartHandler);
        Configuration.Builder configurationBuilder = new Configuration.Builder(this);
        // ActiveAndroid knows only the model classes listed here, so a new table class must be
        // added to this call.
        configurationBuilder.addModelClasses(TestBuzzerInfo.class, EquipInfo.class, LoginInfo.class, DefaultGateWay.class, DoorInfo.class, ExceptionInfo.class, RelateCamera.class, ServerInfo.class, AirCleanerDB.class, GwConnectInfo.class, GWStatusInfo.class, LockLogInfo.class, ACModelDB.class, ACModelSelectDB.class, RealDataInfo.class, SocketStateInfo.class, SmartComponentInfo.class, SourceStateInfo.class, CorrelationDevInfo.class, DevGroupRelationInfo.class, SceneDevRelationInfo.class, AreaDevRelationInfo.class, SmhGroupInfo.class, RhtShowInfo.class, SmartLockInfo.class, AreaInfo.class, SceneInfo.class, ShortcutInfo.class);

        ActiveAndroid.initialize(configurationBuilder.create());

        // True above API 22 (Android 5.1), or for the one model name that is checked by exact
        // string match.
        isHighVersion = (Build.VERSION.SDK_INT > 22) || (Build.MODEL.equals("Redmi Note 3"));
        // getInstance already returns this object here, because the initializer ran when Android
        // constructed it.
        Globals.titleColorId = SmartHomeApplication.getInstance().getResources().getColor(R.color.title_bg);
        modulesApplicationInit();

    }

    private static final String[] MODULESLIST = {"com.hyphenate.chatui.HxApplication"};

    private void modulesApplicationInit() {
        // Each name is loaded by reflection and cast to HxApplication. A listed class that does
        // not extend it throws ClassCastException, which is not caught, while a class that is
        // absent is only logged.
        for (String moduleName : MODULESLIST) {
            try {
                Class<?> clasz = Class.forName(moduleName);
                // Needs an accessible no-argument constructor; otherwise IllegalAccessException or
                // InstantiationException is caught and logged.
                Object moduleObject = clasz.newInstance();
                ((HxApplication) moduleObject).init((HxApplication) moduleObject, getApplicationContext());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void removeAllActivity() {
        // Also closes the database, so it is released together with the screens.
        super.removeAllActivity();
        closeDB();
    }

    public void closeDB() {
        // The isOpen check turns a second call into a no-op.
        if (smartHomeDB != null && smartHomeDB.isOpen()) {
            smartHomeDB.close();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android does not call onTerminate on real devices, so closeDB through removeAllActivity
        // is the close path that runs there.
        if (smartHomeDB != null) smartHomeDB.close();
    }

    private Thread.UncaughtExceptionHandler restartHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            Log.e("uncaughtException", "后台运行过久,自动重启");
            // Order matters: the error is saved before restart closes the database through
            // removeAllActivity, and the alarm is set before the process ends.
            saveExceptionInfo(thread, ex);
            restart();
            System.exit(0);
            // Reached only if System.exit does not end the process.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    };

    public void restart() {
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), "com.alrevo.smarthome.LoginActivity");
        PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC alarm set 20 ms ahead, so it fires after the process has died and launches
        // LoginActivity fresh. An RTC alarm does not wake a sleeping device; it fires on the next
        // wake.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 20, restartIntent); // 稍后重启应用
        removeAllActivity();
    }

    private void saveExceptionInfo(Thread thread, Throwable ex) {
        ExceptionInfo info = new ExceptionInfo();
        info.setAppVer(getPackageInfo());
        // Fields are joined as key:value pairs separated by semicolons. Only the exception message
        // is kept, not the stack trace, and a null message is written as "null".
        String msg = "Brand:" + getPhoneBrand() + ";Model:" + getPhoneModel() + ";threadName:" + thread.getName() + ";exception:" + ex.getMessage();
        info.setMessage(msg);
        ExceptionInfoDbUtil.save(info);
    }

    private String getPackageInfo() {
        PackageManager packageManager = getPackageManager();
        String packageInfo = null;
        try {
            PackageInfo packageArgs = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            // A failed lookup leaves the result null, so the saved record then has no app version.
            if (packageArgs != null) packageInfo = packageArgs.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    private String getPhoneBrand() {
        return android.os.Build.BRAND;
    }

    private String getPhoneModel() {
        return android.os.Build.MODEL;
    }
}
