/*
 * Runs the background test loops behind the debug screen and records their outcomes in the local
 * database. Each loop is a plain thread that repeats while the static isRunInBack flag is true,
 * sleeping between passes. The gateway poller queries the session endpoint and sleeps a minute.
 * The lock loop requests remote unlocks of random locks, and the power loop sends switch commands
 * to random LED controllers through SocketService. HTTP replies come back to mHandler, which
 * branches on the request code and saves a GWStatusInfo or LockLogInfo row for each reply it can
 * read.
 */
package com.alrevo.smarthome.debug;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.DefaultGateWay;
import com.alrevo.smarthome.dbUtil.DefaultGateWayDbUtils;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.smartlock.objects.LockList;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.Constants;
import com.alrevo.smarthome.utils.DateTimeUtil;
import com.alrevo.smarthome.utils.FormatUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.InitHttpClient;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.smarthome.utils.StringUtils;

import java.util.Date;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DebugUtil {

    /**
     * Shared by every loop of every instance. Each loop tests it only at the top of a pass, so
     * clearing it stops a loop only after its current sleep ends.
     */
    public static boolean isRunInBack = false;

    /**
     * Request codes given to HttpParameter; handleMessage switches on them to tell a gateway
     * status reply from an unlock reply.
     */
    private static final int GW_STATUS_HANDLE = 1;

    private static final int OPEN_LOCK_HANDLE = 2;

    private Context mContext;

    public DebugUtil(){
        // Takes the application-wide context, which the power loop uses to read the LED type
        // string.
        mContext = SmartHomeApplication.getInstance();
    }

    /**
     * One shared Runnable. Every thread started by recyclerGWStateSearch runs this same loop, so
     * two starts send two queries each minute.
     */
    private Runnable mGatewayStateRunnable = new Runnable() {
        @Override
        public void run() {
            while (isRunInBack){
                DefaultGateWay defaultGateWay = DefaultGateWayDbUtils.get();
                // With no default gateway stored, the thread ends for good even while the flag is
                // still on; after one is set, the poller has to be started again.
                if(defaultGateWay == null){
                    return;
                }
                String gwId = defaultGateWay.getGwId();
                String pwd = defaultGateWay.getDefaultGwPwdEnc();
                searchGatewayState(gwId,pwd);
                try {
                    Thread.sleep(1000 * 60);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Created with no Looper argument, so it binds to the thread that constructs this DebugUtil
     * and replies are handled there, not on the loop threads.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String msgStr = (String)msg.obj;
            switch (msg.what){
                case GW_STATUS_HANDLE:
                    GWStatusInfo gwStatusInfo = new GWStatusInfo();
                    gwStatusInfo.setTime(DateTimeUtil.getDateTime(new Date(),"yyyy-MM-dd HH:mm:ss"));
                    // An empty reply is saved as a server-error row instead of being dropped.
                    if(StringUtils.isEmpty(msgStr)){
                        gwStatusInfo.setStatus("服务器异常");
                        GWStatusInfoDbUtil.save(gwStatusInfo);
                        return;
                    }
                    try {
                        JSONArray jsonArray = new JSONArray(msgStr);
                        // Only the first array element is read. Status 0 is logged as offline, 1
                        // as online, and any other value as a gateway password error; a malformed
                        // reply is only printed and no row is saved.
                        JSONObject jsonObject = jsonArray.optJSONObject(0);
                        int status = jsonObject.getInt("status");
                        if(status == 0){
                            gwStatusInfo.setStatus("网关离线");
                        }else if(status == 1){
                            gwStatusInfo.setStatus("网关在线");
                        }else{
                            gwStatusInfo.setStatus("网关密码出错");
                        }
                        GWStatusInfoDbUtil.save(gwStatusInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case OPEN_LOCK_HANDLE:
                    // Empty unlock replies are dropped with no log row, whereas empty gateway
                    // replies are logged.
                    if(StringUtils.isEmpty(msgStr)){
                        return;
                    }
                    LockLogInfo lockLogInfo = new LockLogInfo();
                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<ResultData>(){}.getType();
                    ResultData resultData;
                    try {
                        resultData = gson.fromJson(msgStr,type);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Success needs the ok field to be exactly the string "true"; a null result or
                    // any other value is logged as a failed unlock.
                    if(resultData == null || !"true".equals(resultData.getOk())){
                        lockLogInfo.setResult("开锁失败");
                        lockLogInfo.setTime(DateTimeUtil.getDateTime(new Date(),"yyyy-MM-dd HH:mm:ss"));
                        LockLogInfoDbUtil.save(lockLogInfo);
                    }else{
                        lockLogInfo.setResult("开锁成功");
                        lockLogInfo.setTime(DateTimeUtil.getDateTime(new Date(),"yyyy-MM-dd HH:mm:ss"));
                        LockLogInfoDbUtil.save(lockLogInfo);
                    }
                    break;
                default:

            }

        }
    };

    /**
     * 网关状态的直接保存
     */
    public static void saveGatewayLog(int type){
        // Stores the current time in epoch milliseconds together with the caller's type code, and
        // writes it on the calling thread.
        GwConnectInfo gwConnectInfo = new GwConnectInfo();
        gwConnectInfo.setDateSecond(new Date().getTime());
        gwConnectInfo.setType(type);
        GwConnectInfoDbUtil.save(gwConnectInfo);
    }

    /**
     * 开启一个网关状态查询的线程
     */
    public void recyclerGWStateSearch(){
        // Each call starts another thread running the shared poller.
        new Thread(mGatewayStateRunnable).start();
    }

    /**
     * 网关状态查询
     * @param gwId
     * @param gwPwd
     */
    private void searchGatewayState(String gwId, String gwPwd) {
        // Builds a one-element JSON array holding idCode and authCode; a put failure is only
        // printed, and the array is sent with whatever fields were set.
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("idCode", gwId);
            jsonobject.put("authCode", gwPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = null;
        JSONArray jsonarray = new JSONArray();
        jsonarray.put(jsonobject);
        params = jsonarray.toString();
        String url = HTTPConstant.USER_HOST + "api/DeviceSession";
        // The handler and GW_STATUS_HANDLE travel with the request so that its reply reaches the
        // gateway branch of handleMessage.
        HttpParameter httpParameter = new HttpParameter(mHandler, url, params, GW_STATUS_HANDLE, GW_STATUS_HANDLE);
        HttpTask httpTask = new HttpTask(httpParameter);
        httpTask.execute();
    }

    /**
     * 远程开锁
     * @param time
     * @param password
     * @param lockList
     */
    public void recyclerLock(final int time, final String password, final LockList lockList){
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRunInBack){
                    // The password goes through MD5Helper.Encrypt5 again on every pass.
                    String pwd = MD5Helper.Encrypt5(password);
                    // Math.random() is below 1, so the index runs from 0 to size minus 1: with 5
                    // locks and a draw of 0.73 it is 3.
                    int index = (int)(lockList.getItems().size() * Math.random());
                    openLockRemote(pwd,index,lockList);
                    try {
                        // time is in seconds: 60 gives a pause of 60000 ms.
                        Thread.sleep(time * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Working fields for the power loop. Because they belong to the instance, concurrent power
     * loops on the same DebugUtil overwrite each other's values.
     */
    String strswitch;

    String openStr;

    String closeStr;

    /**
     * 控制led灯
     * @param time
     * @param list
     */
    public void recyclerPower(final int time, final List<ONDev> list){
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRunInBack){
                    // A non-LED pick skips to the next pass without sleeping, so the loop keeps
                    // drawing until it hits an LED entry or the flag clears.
                    int index = (int)(list.size() * Math.random());
                    if(!list.get(index).getType().trim().equals(mContext.getResources().getString(R.string.LED))) {
                        continue;
                    }
                    // The character at index 15 of the MAC string, read as a digit, picks the
                    // open/close code pair. A digit outside 0 to 3 keeps the pair from the
                    // previous pass, which is null on the first pass.
                    int state = Integer.parseInt(list.get(index).getMac().substring(15, 15 + 1));
                    switch (state) {
                        case 0: {
                            openStr = "31";
                            closeStr = "30";
                        }
                        break;
                        case 1: {
                            openStr = "81";
                            closeStr = "80";

                        }
                        break;
                        case 2: {
                            openStr = "91";
                            closeStr = "90";

                        }
                        break;
                        case 3: {
                            openStr = "A1";
                            closeStr = "A0";

                        }
                        break;
                    }
                    // Chooses open or close with even odds on each pass.
                    if (Math.random() > 0.5) {
                        strswitch = openStr;
                    } else {
                        strswitch = closeStr;
                    }
                    // With encryptTag set, the command goes through FormatUtil.formatCMD;
                    // otherwise the hex string is converted to raw bytes and sent.
                    if (SmartHomeApplication.encryptTag) {
                        SocketService.sendCommand(FormatUtil.formatCMD(Constants.SwitchCommandHexString(list.get(index).getNetId(), strswitch)));
                    } else {
                        SocketService.sendCommand(HexUtil.HexString2Bytes(Constants.SwitchCommandHexString(list.get(index).getNetId(), strswitch)));
                    }
                    try {
                        Thread.sleep(time * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 远程开锁
     * @param password
     * @param index
     * @param lockList
     */
    private void openLockRemote(String password, int index, LockList lockList) {
        // Sets a retry count of 0 with no retry of requests already sent, applied to the client
        // before each unlock, so one pass sends at most one attempt.
        InitHttpClient.getHttpClient().setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
        // Picks the lock by the random index chosen in recyclerLock; the password is the value
        // already processed there.
        String url = HTTPConstant.USER_HOST + "api/Lock/Swithlock?lockCode=" + lockList.getItems().get(index).LockCode + "&password=" + password + "&flag=1";
        HttpParameter httpParameter = new HttpParameter(mHandler, url, null, OPEN_LOCK_HANDLE, OPEN_LOCK_HANDLE);
        HttpTask httpTask = new HttpTask(httpParameter);
        httpTask.execute();
    }

}
