/*
 * Lets the user sign in to a gateway on the local network. Discovered gateways are gathered into
 * gateWayList, which feeds the names array shown in a wheel picker. On login, the chosen entry's
 * address and ids are written into SmartHomeApplication and SocketService statics, and the
 * per-gateway SQLite database is opened. Then checkPWD1 runs on a background thread and tries the
 * typed password over TCP up to three times. It either opens ActivityHome or posts a status token
 * to checkPwdHandler, which shows a toast on the UI thread. DBUpdateRunnable can rebuild a gateway
 * database and reports through updateDbHandler, which then restarts the password check.
 */
package com.alrevo.smarthome2.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.DBUpdateHelper;
import com.alrevo.smarthome.db.DataBaseHelper;
import com.alrevo.smarthome.db.SQLUtils;
import com.alrevo.smarthome.entity.HomeController;
import com.alrevo.smarthome.functionUtil.AllGatewaySearch;
import com.alrevo.smarthome.help.TutorialActivity;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.AESUtil;
import com.alrevo.smarthome.utils.Constants;
import com.alrevo.smarthome.utils.DataPackegeUtil;
import com.alrevo.smarthome.utils.FormatUtil;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.PWDFormatUtil;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.wheel.ArrayWheelAdapter;
import com.alrevo.smarthome.wheel.WheelView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LocalLoginFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG="LocalLoginFragment";
    /**
     * Set from getActivity() in initUI and used afterwards for resources, preferences and starting
     * or finishing the activity, so initUI must run before anything that reads it.
     */
    private Activity mContext;
    private View root_view;

    private TextView tv_setting;
    private TextView tv_localLogin;
    private TextView tv_reserach;
    private EditText edt_pwd;
    private ImageView img_back;
    private WheelView wheel_gwInfo;

    private LinearLayout ll_search;
    private LinearLayout ll_search_none;
    private LinearLayout ll_search_result;
    private final int SEARCHING=0;
    private final int SEARCH_NONE=1;
    private final int SEARCH_RESULT=2;

    /**
     * Passed to DataBaseHelper only when DBUpdateRunnable recreates the database; initDb passes
     * "other" instead.
     */
    private String loginMode="local";
    private DataBaseHelper myDbHelper;
    private SharedPreferences dbSP;
    private ArrayWheelAdapter mGwAdapter;
    private String[] names;
    /**
     * Starts true and decides whether checkPWD1 tries the gateway at all or posts GWNOS straight
     * away.
     */
    private boolean gatewaySelected=true;
    /**
     * These three tokens are the only values checkPWD1 puts in msg.obj, and checkPwdHandler
     * matches them with equals to pick the toast.
     */
    private String PWERR="pwderr";//密码错误
    private String GWNOS="gwnotselect";//未选择gateway
    private String NETERR="networkerr";//网络错误
    private SharedPreferences sHomeGwPf;
    private SharedPreferences.Editor shomeGateWay;
    /**
     * Filled by localLogin on the UI thread and read later by checkPWD1 on a worker thread, so
     * localLogin must run before any password check.
     */
    private String selectedIP;
    private String selectedGWId;
    private String selectedGWName;
    /**
     * Order matters: names[i] is built from entry i, so the wheel's current index maps straight
     * back to a list entry in localLogin.
     */
    public List<HomeController> gateWayList = new ArrayList<>();
    /**
     * Created in initData; onStop, onActivityResult and the research button all call it, so
     * initData must run before those callbacks.
     */
    private AllGatewaySearch mAllGatewaySearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initUI must come first because it sets mContext and the views that initResultView and
        // initData use. initResultView runs while the list is still empty, which gives the wheel a
        // zero-length names array.
        root_view = inflater.inflate(R.layout.fragment_local_login, container, false);
        initUI();
        initResultView();
        initData();
        return root_view;
    }

    private void initResultView() {
        // Rebuilt from the whole list each time, so three gateways found one after another give
        // arrays of length 1, 2 and then 3.
        names = new String[gateWayList.size()];
        for (int i = 0; i<gateWayList.size(); i++) {
            names[i] = gateWayList.get(i).name;
        }
        // The result view and an enabled login button are shown even when the list is empty;
        // localLogin then returns early because the list size is zero.
        showContentView(SEARCH_RESULT);
        tv_localLogin.setEnabled(true);
        tv_localLogin.setBackground(mContext.getResources().getDrawable(R.drawable.btn_green_bg));
    }

    private void initUI() {
        // Must be the first step, because every later step that reads resources goes through
        // mContext.
        mContext = getActivity();
        findView(R.id.tv_gwSetting_explain, root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TutorialActivity.class));
            }
        });
        // Takes the EditText inside the TextInputLayout; localLogin and checkPWD1 read the
        // password from it each time they need it.
        edt_pwd = ((TextInputLayout)findView(R.id.til_login_gwPwd, root_view)).getEditText();

        img_back = (ImageView) findView(R.id.img_login_back, root_view);
        img_back.setOnClickListener(this);
        setClickEffect(img_back);

        ll_search = (LinearLayout)findView(R.id.ll_login_search, root_view);
        ll_search_none = (LinearLayout)findView(R.id.ll_login_search_none, root_view);
        ll_search_result = (LinearLayout)findView(R.id.ll_login_search_result, root_view);

        tv_setting = (TextView) findView(R.id.tv_gw_setting, root_view);
        tv_setting.setOnClickListener(this);
        setClickEffect(tv_setting);

        tv_localLogin = (TextView)findView(R.id.tv_local_login, root_view);
        tv_localLogin.setOnClickListener(this);
        setClickEffect(tv_localLogin);

        tv_reserach = (TextView) findView(R.id.tv_login_research, root_view);
        tv_reserach.setOnClickListener(this);
        setClickEffect(tv_reserach);
    }

    /**
     * SEARCHING is never passed in, so only the result and none states change visibility; any
     * other value leaves the layouts as they are.
     */
    private void showContentView(int state){
        if (state == SEARCH_RESULT){
            ll_search.setVisibility(View.VISIBLE);
            ll_search_none.setVisibility(View.GONE);
            ll_search_result.setVisibility(View.VISIBLE);
            // The wheel is looked up here and not in initUI, so wheel_gwInfo stays null until this
            // branch has run at least once. initResultView makes sure of that at creation.
            wheel_gwInfo = (WheelView)findView(R.id.wheel_login_gwName, root_view);
            wheel_gwInfo.setVisibleItems(3);
            // A fresh adapter is built from the current names array on every call, which is how
            // newly found gateways reach the picker.
            mGwAdapter = new ArrayWheelAdapter<>(names, 100);
            wheel_gwInfo.setAdapter(mGwAdapter);
        }else if (state == SEARCH_NONE){
            ll_search_none.setVisibility(View.VISIBLE);
            ll_search_result.setVisibility(View.GONE);
            ll_search.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the gateway search. Each result reported by the listener is added to gateWayList and
     * the picker is refreshed.
     */
    private void initData(){
        mAllGatewaySearch = new AllGatewaySearch(mContext);
        mAllGatewaySearch.setOnGatewaySearchListener(new AllGatewaySearch.OnGatewaySearch() {

            @Override
            public void gateway(GateWayInfo returnInfo) {
                // A null result is only logged; the list and the picker stay as they were.
                if (returnInfo == null) {
                    ToastUtil.showLog(TAG, "gatewayList == null");
                    return;
                }
                // The gateway id is passed as both the first and second constructor arguments,
                // along with the reported IP and type.
                HomeController homeController = new HomeController(returnInfo.getId(), returnInfo.getId(), returnInfo.getIp(), returnInfo.getType());
                // Whether a repeat report counts as a duplicate depends on HomeController's
                // equals, which contains uses.
                if (!gateWayList.contains(homeController)) {
                    gateWayList.add(homeController);
                }
                // Refreshes the wheel for every report, including repeats that were not added.
                initResultView();
            }

            @Override
            public void noGateway() {// 没搜索到网关
            }
        });
        // Starts the search as soon as the fragment's view is built. onStop closes it, and the
        // research button or a returning settings screen restarts it.
        mAllGatewaySearch.timerSearch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the search when the fragment stops, so results stop arriving once it is off screen.
        mAllGatewaySearch.closeSearch();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.img_login_back:
                // Goes back to the previous entry in the activity's fragment back stack.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.tv_gw_setting:
                // 前往网络设置类
                intent = new Intent(getActivity(), GateWayModelChooseActivity.class);
                // Request code 1; onActivityResult ignores the code and only checks whether data
                // came back.
                startActivityForResult(intent,1);
                break;
            case R.id.tv_local_login:
                localLogin();
                break;
            case R.id.tv_login_research:
                // Starts a new search and shows the result view again, so the wheel keeps the
                // current names until new results arrive.
                mAllGatewaySearch.timerSearch();
                showContentView(SEARCH_RESULT);
                break;
        }
    }

    private void localLogin() {
        // With no gateways found there is nothing to pick, so the method does nothing.
        if (gateWayList.size() == 0) {
            return;
        }
        // The wheel index is used directly as a gateWayList index, which relies on names having
        // been built from this same list.
        int position = wheel_gwInfo.getCurrentItem();
        // An empty password only shows a toast; no loading dialog opens and no network call is
        // made.
        if (edt_pwd.getText().toString().equals("")) {
            ToastUtil.showLong(getActivity(), R.string.Please_Password);
        } else {
            // 网络加载
            ShowLoading(mContext.getResources().getString(R.string.logining));
            HomeController data = gateWayList.get(position);
            selectedIP = data.ip;
            selectedGWName = data.name;
            selectedGWId = data.mac;
            // Switches both the application and the socket service to LAN mode before the database
            // is opened and the password is checked.
            SmartHomeApplication.netWorkMode = "LAN";
            SocketService.netWorkMode = "LAN";
            SmartHomeApplication.gateWayIp = data.ip;
            Log.e("本地登录的网关IP为",SmartHomeApplication.gateWayIp);
            SmartHomeApplication.gateWayMAC = data.mac;
            SmartHomeApplication.gateWayType = data.type;
            // If the stored name contains the given resource string, the MAC is shown as the
            // gateway name instead.
            if (data.name.contains(mContext.getResources().getString(R.string.youxianggateway))) {
                SmartHomeApplication.gateWayName = data.mac;
            } else {
                SmartHomeApplication.gateWayName = data.name;
            }
            SmartHomeApplication.systemSuite = "smarthome";
            SocketService.LANIP = data.ip;
            // The MAC picks the database file. The true flag makes initDb start the password check
            // once the database is open.
            initDb(data.mac,"LAN",true);
        }
    }

    private void initDb(String gwId ,final String netMode,final boolean loginAfterUpdateDbFinish){
        // One database per gateway: a gwId of "A1B2" gives the file "smarthomeA1B2.db", and a
        // SharedPreferences file of the same name holds its "dbversion".
        String dbName = "smarthome" + gwId + ".db";
        myDbHelper = new DataBaseHelper(getActivity(), dbName, "other");
        try {
            myDbHelper.createDataBase();
        } catch (IOException e) {
            // A failure to create the database is turned into an Error that nothing here catches,
            // so login stops at this point.
            throw new Error("Unable to create database");
        }

        //打开数据库
        try {
            SQLiteDatabase db=myDbHelper.openDataBase();
            // Publishes the open handle app-wide before the password check starts, so the home
            // screen opened on success finds it ready.
            SmartHomeApplication.getInstance().smartHomeDB = db;
            dbSP = getActivity().getSharedPreferences(dbName, Activity.MODE_PRIVATE);
            dbSP.getFloat("dbversion",1.0f);

            // 在后台线程校验网关密码
            if (loginAfterUpdateDbFinish){
                // The socket work runs on its own thread because Android does not allow network
                // I/O on the main thread. The loading dialog stays open until checkPWD1 closes it.
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        checkPWD1(selectedIP, Constants.GATEWAY_PORT);
                    }
                }.start();

            }
        }catch (SQLException sqle){
            throw sqle;
        }
    }

    /**
     * Created on the thread that builds the fragment, so DBUpdateRunnable's messages are handled
     * there. what 0 to 2 name the failure kind shown in the toast.
     */
    private Handler updateDbHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    dismissDialog();
                    ToastUtil.showLong(getActivity(),"IO"+mContext.getResources().getString(R.string.abnormal));
                    break;
                case 1:
                    dismissDialog();
                    ToastUtil.showLong(getActivity(),"SQLException");
                    break;
                case 2:
                    dismissDialog();
                    ToastUtil.showLong(getActivity(),"Error");
                    break;
                // Code 3 closes the dialog, shows the update notice, opens a new loading dialog
                // and starts a fresh password check against selectedIP. msg.obj is read but not
                // used further.
                case 3:
                    dismissDialog();
                    ToastUtil.showLong(getActivity(),mContext.getResources().getString(R.string.renewal_ok));
                    Boolean loginAfterUpdateDbFinish = (Boolean) msg.obj;
                    ShowLoading(mContext.getResources().getString(R.string.logining));
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            checkPWD1(selectedIP, Constants.GATEWAY_PORT);
                        }
                    }.start();
                    break;
            }
        }
    };

    /**
     * 重建网关数据库并迁移旧数据
     */
    class DBUpdateRunnable implements Runnable{
        /**
         * Handle to the existing database. Its contents are exported before the file is deleted,
         * and the schema statements below run on this handle.
         */
        SQLiteDatabase db;
        String dbName;
        Float newDbVersion;
        Context context;
        boolean loginAfterUpdateDbFinish;
        /**
         * Three statements that rename the same older label to a newer one in the navigation and
         * the two shortcut tables.
         */
        private String
                UPDATE_NAVI="UPDATE navigation SET name='情景模式' WHERE name='情景控制'",
                UPDATE_SLIDE_SHORTCUT="UPDATE slideshortcut SET name='情景模式' WHERE name='情景控制'",
                UPDATE_FIX_SHORTCUT="UPDATE fixshortcut SET name='情景模式' WHERE name='情景控制'";
        private SharedPreferences.Editor dbEditor;
        Message msg;

        public DBUpdateRunnable(SQLiteDatabase db,String dbName,Float newDbVersion,Context context,boolean loginAfterUpdateDbFinish){
            this.db=db;
            this.dbName=dbName;
            this.newDbVersion=newDbVersion;
            this.context=context;
            this.loginAfterUpdateDbFinish=loginAfterUpdateDbFinish;
        }

        /**
         * Order: export the old data to JSON, delete and recreate the file, drop and recreate the
         * listed tables, import the JSON into the new handle, rename labels, save the new version,
         * then publish the new handle. The finally block posts code 3 after every run, even one
         * that already posted 0, 1 or 2.
         */
        @Override
        public void run() {
            try {
                DBUpdateHelper dbUpdateHelper=new DBUpdateHelper();
                // The export must happen before deleteDatabase, which removes the file behind db.
                JSONObject oldDbJsonObject=dbUpdateHelper.DB2JSON(db);
                // Replaces the field myDbHelper, so later code in the fragment sees the rebuilt
                // helper.
                context.deleteDatabase(dbName);
                myDbHelper = new DataBaseHelper(context, dbName, loginMode);

                try {
                    myDbHelper.createDataBase();
                } catch (IOException e) {
                    msg = Message.obtain();
                    msg.what = 0;
                    updateDbHandler.sendMessage(msg);
                    throw new Error("Unable to create database");
                }

                try {
                    // Foreign key checks are off while tables are dropped and recreated, so the
                    // order of SQLUtils.tables does not trip constraints. They are turned back on
                    // below.
                    db.execSQL("PRAGMA foreign_keys = false;");
                    SQLiteDatabase sqLiteDatabase = myDbHelper.openDataBase();
                    db.beginTransaction();

                    // An exception in any DROP or DDL statement is only printed, and the import
                    // still goes ahead.
                    int NEW_TABLES_NUM = SQLUtils.tables.length;
                    try {
                        for(int i = 0; i < NEW_TABLES_NUM; i++){
                            Log.e("DROP TABLE", "DROP TABLE :" + SQLUtils.tables[i] + "  ing>>>>>>>>>>");
                            String text = "DROP TABLE " + SQLUtils.tables[i];
                            db.execSQL(text);
                        }

                        int DDL_NUM = SQLUtils.ddls.length;
                        for(int i = 0; i < DDL_NUM; i++ )  {
                            Log.e("ddlTab:=", SQLUtils.ddls[i] + ">>>>>>>>>>>>>>>>>>>>>");
                            String text = SQLUtils.ddls[i];
                            db.execSQL(text);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Imports into the newly opened handle, not into db.
                    dbUpdateHelper.JSON2DB(sqLiteDatabase, oldDbJsonObject);

                    // The renames run after the import, so migrated rows get the newer label too.
                    db.execSQL(UPDATE_FIX_SHORTCUT);
                    db.execSQL(UPDATE_NAVI);
                    db.execSQL(UPDATE_SLIDE_SHORTCUT);

                    db.execSQL("PRAGMA foreign_keys = ON;");

                    // The version is saved with commit(), which writes synchronously on this
                    // worker thread.
                    dbEditor= context.getSharedPreferences(dbName, Activity.MODE_PRIVATE).edit();
                    dbEditor.putFloat("dbversion", newDbVersion);
                    dbEditor.commit();

                    // Only reached when no SQLException was thrown; the new handle then replaces
                    // the app-wide one.
                    db.setTransactionSuccessful();
                    SmartHomeApplication.getInstance().smartHomeDB = sqLiteDatabase;
                } catch (SQLException sqle){
                    msg = Message.obtain();
                    msg.what = 1;
                    updateDbHandler.sendMessage(msg);
                    throw sqle;
                }
            } catch (Error e) {
                msg = Message.obtain();
                msg.what = 2;
                updateDbHandler.sendMessage(msg);
                e.printStackTrace();
            }finally {
                // Sent whatever happened above, carrying the login flag as a Boolean for the
                // handler.
                msg = Message.obtain();
                msg.what = 3;
                msg.obj = loginAfterUpdateDbFinish;
                updateDbHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Runs on the thread that created the fragment, so checkPWD1 can report from its worker
     * thread. Each branch shows a toast and closes the loading dialog; any other token is ignored.
     */
    private Handler checkPwdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String Status=(String) msg.obj;
            if (Status.equals(PWERR)){
                ToastUtil.showLong(mContext, mContext.getResources().getString(R.string.password_error_gatway));
                dismissDialog();
            }else if(Status.equals(GWNOS)){
                ToastUtil.showLong(mContext, R.string.gatewaynotselect);
                dismissDialog();
            }else if (Status.equals(NETERR)){
                ToastUtil.showLong(mContext, R.string.conngwerr);
                dismissDialog();
            }
        }
    };
    /**
     * Sends the typed password to IP:Port and treats the login as accepted when any decrypted
     * reply segment contains "Correct". On success it saves the login, opens ActivityHome and
     * finishes the activity. Failures post PWERR or NETERR only on the last attempt.
     */
    private void checkPWD1(String IP,int Port) {
        Socket socket = null;
        InputStream tcpIs = null;
        OutputStream tcpOs = null;
        // gatewaySelected starts true, so GWNOS is posted only if something sets it false.
        if (gatewaySelected){
            String deCode = null;
            // Three attempts, counted 0 to 2. Every failure branch posts its status only when the
            // counter is 2, so the user sees one toast after the third miss and none before.
            for (int timeout = 0; timeout < 3; timeout++) {
                try {
                    InetSocketAddress socketAddress=new InetSocketAddress(IP,Port);
                    socket = new Socket();
                    // Each attempt may wait up to 3000 ms to connect, so three unreachable
                    // attempts take about nine seconds before NETERR is shown.
                    socket.connect(socketAddress,3000);
                    tcpIs = socket.getInputStream();
                    tcpOs = socket.getOutputStream();
                    if (tcpOs != null) {

                        // In encrypted mode the session id is set first and the formatted password
                        // goes into the package builder twice. Otherwise a fixed hex header is
                        // followed by the formatted password.
                        if (SmartHomeApplication.encryptTag) {
                            SmartHomeApplication.sessionId="303132333435363738393A3B3C3D3E3F4041";
                            String cmd = DataPackegeUtil.formatHexDataPackegeEncoded(PWDFormatUtil.formatPWD(edt_pwd.getText().toString()),"50415353574F5244",PWDFormatUtil.formatPWD(edt_pwd.getText().toString()));
                            tcpOs.write(HexUtil.HexString2Bytes(cmd));
                        }else {
                            tcpOs.write(HexUtil.HexString2Bytes("50415353574F5244"
                                    + PWDFormatUtil.formatPWD(edt_pwd.getText().toString())));
                        }

                        if (tcpIs != null) {
                            // A single read of up to 512 bytes. Unused bytes stay zero and are
                            // still passed to the formatter.
                            byte[] allRead = new byte[512];
                            if (tcpIs.read(allRead) != -1) {

                                // The reply is turned into a hex string and split into segments.
                                // Each segment is decrypted with the formatted password as key,
                                // and the loop stops at the first one containing "Correct".
                                List<String> resultList = FormatUtil.formatResultSeq(HexUtil.byte2String(allRead));
                                for (int i = 0; i < resultList.size(); i++) {
                                    deCode = AESUtil.AESDecode(PWDFormatUtil.formatPWD(edt_pwd.getText().toString()), resultList.get(i));
                                    if (deCode.contains("Correct")) {
                                        Log.d("formatResultSeq=", resultList.get(i));
                                        break;
                                    }
                                }
                                if (deCode != null)
                                    Log.d("Decode Info", deCode);
                                // deCode keeps the last decrypted segment, so a reply without a
                                // match fails this test.
                                if (deCode != null && deCode.contains("Correct")) {
                                    SmartHomeApplication.LocalLoginPWD = PWDFormatUtil.formatPWD(edt_pwd.getText().toString().toUpperCase());
                                    SmartHomeApplication.rawPWD = edt_pwd.getText().toString().toUpperCase();
                                    sHomeGwPf = mContext.getSharedPreferences("sHomeGateWay", Activity.MODE_PRIVATE);
                                    // loginCount is stored in "sHomeGateWay" and goes up by one on
                                    // each successful login: a stored 4 becomes 5, and a missing
                                    // key starts from 0 and becomes 1.
                                    int Count =0;
                                    if (sHomeGwPf != null){
                                        Count = sHomeGwPf.getInt("loginCount",0);
                                    }
                                    Count ++;
                                    shomeGateWay = mContext.getSharedPreferences("sHomeGateWay", Activity.MODE_PRIVATE).edit();
                                    shomeGateWay.putString("MAC", selectedGWId);
                                    shomeGateWay.putInt("loginCount",Count);
                                    shomeGateWay.commit();
                                    // Needs selectedGWId to have at least eight characters;
                                    // substring throws otherwise.
                                    final String allMac = selectedGWId.substring(0, 8);

                                    String inputPassword = edt_pwd.getText().toString();
                                    Intent localLoginInt = new Intent();
                                    localLoginInt.putExtra("_GETDEV2", "true");
                                    localLoginInt.setClass(mContext, ActivityHome.class);
                                    // If the upper-cased input equals the first eight characters
                                    // of the gateway id, the home screen is told that the default
                                    // password is in use.
                                    if(inputPassword.toUpperCase().equals(allMac)){
                                        localLoginInt.putExtra("isDefalutPwd", true);
                                    }
                                    mContext.startActivity(localLoginInt);
                                    mContext.finish();
                                    dismissDialog();
                                    break;
                                } else {
                                    // A wrong password on the first two attempts retries silently;
                                    // only the third posts PWERR.
                                    if (timeout == 2){//是否密码错误
                                        Message status = Message.obtain();
                                        status.obj = PWERR;
                                        checkPwdHandler.sendMessage(status);
                                    }
                                    continue;
                                }
                            }
                            // Reached when read returns -1 at end of stream. The loop moves on
                            // without posting any status.
                            continue;
                        } else {
                            // Streams from a connected socket are not null, so this branch and the
                            // one below are fallbacks that post NETERR on the last attempt.
                            if (timeout == 2){//判断网络是否异常
                                Message status = Message.obtain();
                                status.obj = NETERR;
                                checkPwdHandler.sendMessage(status);
                            }
                            continue;
                        }
                    } else {
                        if (timeout == 2){
                            Message status = Message.obtain();
                            status.obj = NETERR;
                            checkPwdHandler.sendMessage(status);
                        }

                        continue;
                    }
                } catch (IOException e) {
                    // Connect, write or read failures count as network errors, and only the third
                    // one is reported.
                    if (timeout == 2){//网络异常
                        Message status = Message.obtain();
                        status.obj = NETERR;
                        checkPwdHandler.sendMessage(status);
                    }
                    e.printStackTrace();
                } finally {
                    // Runs after every attempt, including the successful one that breaks out, so
                    // each try closes its own streams and socket.
                    if (tcpOs != null) {
                        try {
                            tcpOs.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (tcpIs != null) {
                        try {
                            tcpIs.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            // Closes the loading dialog once the attempts end, whether the login succeeded or
            // every try failed.
            dismissDialog();
        } else {

            // Tells the UI thread that no gateway was chosen, without any network attempt.
            Message status = Message.obtain();
            status.obj = GWNOS;
            checkPwdHandler.sendMessage(status);
        }
    }

    /**
     * Any result that carries data restarts the gateway search, whatever the request or result
     * code, so gateways configured on the settings screen can show up.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            mAllGatewaySearch.timerSearch();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
