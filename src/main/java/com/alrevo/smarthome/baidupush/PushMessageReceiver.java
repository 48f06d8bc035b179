/*
 * Turns push-service broadcasts into user-facing actions: a plain message becomes a toast, a
 * registration response stores the user and channel ids in static fields of SmartHomeApplication,
 * and a notification click opens a dialog drawn over other apps. For an alarm notification, either
 * dialog button starts a chain of HTTP requests whose Handlers hand off to each other: alarm log
 * by id, then that log's cameras, then either the live MonitorActivity or a recording URL opened
 * in a viewer. The handlers share OPERATE_TAG, mAlarmNotifyLog, cameraList and mContext, so each
 * field must be set before the step that reads it.
 */
package com.alrevo.smarthome.baidupush;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrevo.smarthome.MainActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.entity.AlarmNotifyLog;
import com.alrevo.smarthome.entity.Camera;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.monitoring.MonitorActivity;
import com.alrevo.smarthome.monitoring.MonitorInfo;
import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The anonymous Handlers below are instance fields, so state a button stores here is still visible
 * when the later HTTP callbacks run on this same object.
 */
public class PushMessageReceiver extends BroadcastReceiver {
    /**
     * TAG to Log
     */
    public static final String TAG = PushMessageReceiver.class
            .getSimpleName();

    /**
     * Set to 0 by the first alarm button and 1 by the second, before the first request starts;
     * read only in getCameraListHandler, two responses later.
     */
    int OPERATE_TAG;
    /**
     * Replaced by each camera-list response; starts empty.
     */
    List<Camera> cameraList = new ArrayList<>();
    /**
     * Context of the latest broadcast, used by every handler and HttpTask; activities started from
     * it need FLAG_ACTIVITY_NEW_TASK because it is not an Activity.
     */
    Context mContext;
    /**
     * Filled by getLogandler; its alamNotifyLogId is needed again two steps later for the
     * recording request.
     */
    AlarmNotifyLog mAlarmNotifyLog;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        Log.d(TAG, ">>> Receive intent: \r\n" + intent);

        if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
            String message = intent.getExtras().getString(
                    "message_string");
            Log.i(TAG, "onMessage: " + message);
            Log.d(TAG, "EXTRA_EXTRA = "
                    + intent.getStringExtra("extra_extra_custom_content"));
            // The message text is shown directly as a long toast; the custom content extra is only
            // logged.
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
            String method = intent
                    .getStringExtra("method");
            // Read from the "error_msg" key with default 0 and only logged.
            int errorCode = intent
                    .getIntExtra(
                            "error_msg",
                            0);
            // Empty when no bytes arrive, so the contains check below returns early; bytes are
            // decoded with the platform default charset.
            String content = "";
            if (intent
                    .getByteArrayExtra("content") != null) {
                content = new String(
                        intent.getByteArrayExtra("content"));
            }

            Log.d(TAG, "onMessage: method : " + method);
            Log.d(TAG, "onMessage: result : " + errorCode);
            Log.d(TAG, "onMessage: content : " + content);

            // Only replies carrying response_params are parsed; anything else is logged and
            // dropped.
            if (!content.contains("response_params")) {
                Log.e("PushMessageReveicer", "content :"
                        + content);
                return;
            }

            try {
                JSONTokener jsonTOkener = new JSONTokener(content);

                JSONObject jsonObj = (JSONObject) jsonTOkener.nextValue();
                JSONObject res = jsonObj.getJSONObject("response_params");
                // Keys are read in order, so if user_id exists but channel_id is missing, userId
                // is updated, chanelId keeps its old value, and the JSONException is only printed.
                SmartHomeApplication.userId = res.getString(
                        "user_id");
                SmartHomeApplication.chanelId = res
                        .getString("channel_id");

            } catch (JSONException jsonE) {
                jsonE.printStackTrace();
            }

        } else if (intent.getAction().equals("com.baidu.android.pushservice.action.notification.CLICK")) {
            intent.getExtras();
            Log.d(TAG, "intent=" + intent.toUri(0));
            Log.d(TAG, "EXTRA_EXTRA = "
                    + intent.getStringExtra("extra_extra_custom_content"));
            String extra = intent.getStringExtra("extra_extra_custom_content");
            String content = intent.getStringExtra("notification_content");
            Log.e("点击 extra",""+extra);
            Log.e("点击 content",""+content);
            try {
                // With custom content the click is an alarm; it must contain alarmlogId and time,
                // otherwise the JSONException skips the dialog entirely. The time value is read
                // only to require it.
                if (extra != null) {
                    JSONTokener jsonTOkener = new JSONTokener(extra);
                    JSONObject jsonObj = (JSONObject) jsonTOkener.nextValue();
                    final String alarmLogId = jsonObj.getString("alarmlogId");
                    jsonObj.getString("time");
                    showAlarmBox(context,content,alarmLogId);

                } else {
                    // Neither extra nor text: nothing is shown.
                    if (content == null) {
                        return;
                    }
                    showBox(context,content);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * First response in the alarm chain. An empty body stops with a toast; otherwise the alarm log
     * is parsed and the cameras are requested using its idCode and its alarmSource as mapCode,
     * with getCameraListHandler receiving the result.
     */
    Handler getLogandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            Gson gson = new Gson();
            if (null == result || result.isEmpty()) {
                ToastUtil.showShortToast(mContext, "未收到返回数据,请登录远程账号");
                return;
            }
            mAlarmNotifyLog = gson.fromJson(result,
                    AlarmNotifyLog.class);
            if (null != mAlarmNotifyLog) {
                TaskParameter param = new TaskParameter(getCameraListHandler,
                        HTTPConstant.USER_HOST + "api/SubDeviceCamera?idCode="
                                + mAlarmNotifyLog.idCode
                                + "&mapCode="
                                + mAlarmNotifyLog.alarmSource, null, null,
                        null, TaskParameter.TYPE_GET_WHIT_CONTEXT);
                new HttpTask(mContext).execute(param);
            }
        }
    };

    /**
     * Last step of the recording path. The ok field must be the string "true" and data holds the
     * file URL.
     */
    Handler getVedioUrlHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            if (StringUtils.isEmpty(result)) {
                ToastUtil.showShortToast(mContext, "未获取到返回数据");
                return;
            }
            Gson gson = new Gson();
            ResultData rd = gson.fromJson(result, ResultData.class);

            if (rd.getOk().equals("true")) {
                if (rd.getData() != null) {
                    try {
                        String url = rd.getData();
                        // The MIME type comes from the URL's extension, e.g. ".../clip.mp4" gives
                        // "mp4" and then "video/mp4"; an unknown extension leaves type null, so
                        // the intent carries only the URI.
                        String type = MimeTypeMap.getFileExtensionFromUrl(url);
                        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.parse(url), type);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showLongToast(mContext, "您的手机没有支持mov串流的播放器，推荐下载MX Player");
                    }
                }

            } else {
                ToastUtil.showShortToast(mContext, "录像文件还未生成,请稍后查看报警日志");
            }
        }
    };

    /**
     * Second response in the alarm chain: parses a JSON array of Camera and copies each into a
     * MonitorInfo field by field.
     */
    Handler getCameraListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            Gson gson = new Gson();
            if (null == result || result.isEmpty()) {
                ToastUtil.showLongToast(mContext, "未收到返回数据,请登录远程账号");
                return;
            }
            Type type = new TypeToken<List<Camera>>() {
            }.getType();
            cameraList = gson.fromJson(result, type);

            if (null != cameraList && cameraList.size() > 0) {
                List<MonitorInfo> monitorList = new ArrayList<MonitorInfo>();
                for (Camera camera : cameraList) {
                    MonitorInfo monitorInfo = new MonitorInfo();
                    monitorInfo.setDevId(camera.mac);
                    monitorInfo.setDevName(camera.name);
                    monitorInfo.setDdns(camera.domainName);
                    monitorInfo.setIP(camera.localIP);
                    monitorInfo.setP2P_TutkUID(camera.p2pId);
                    monitorInfo.setPort(camera.port);
                    monitorInfo.setPwd(camera.pwd);
                    monitorList.add(monitorInfo);
                }
                // OPERATE_TAG 0 opens live view: the network mode is set globally to INTERNET
                // first, the first camera is the initial one, and the whole list is passed as
                // well.
                if (OPERATE_TAG == 0) { //查看实时监控
                    SmartHomeApplication.netWorkMode = "INTERNET";
                    Intent intent = new Intent(mContext, MonitorActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("monitorinfo", (Serializable) monitorList.get(0));
                    intent.putExtra("monitors", (Serializable) monitorList);
                    intent.setAction("example.smarthome.MonitorActivity");
                    mContext.startActivity(intent);
                } else {
                    // Otherwise the recording is looked up with the log id from the first step and
                    // the first camera's MAC; only that camera is used.
                    TaskParameter param = new TaskParameter(getVedioUrlHandler,
                            HTTPConstant.USER_HOST + "api/AlarmCameraFile?alamNotifyLogId="
                                    + mAlarmNotifyLog.alamNotifyLogId
                                    + "&cameraMac="
                                    + monitorList.get(0).getDevId(), null,
                            null, null, TaskParameter.TYPE_GET_WHIT_CONTEXT);
                    new HttpTask(mContext).execute(param);
                }
            } else {
                // An empty or unparsable list shows a toast and launches nothing.
                ToastUtil.showShortToast(mContext, "红外感应器未关联摄像头");
            }
        }
    };

    /**
     * Alarm dialog with two buttons that send the same alarm-log request and differ only in
     * OPERATE_TAG; each dismisses the dialog at once while the request chain goes on through the
     * handlers.
     */
    private void showAlarmBox(final Context context,String msg,final String alarmLogId){
        final Dialog alarmDialog = new Dialog(context, R.style.mydialog);
        final View alarmView = LayoutInflater.from(context).inflate(
                R.layout.select_dialog, null);
        ((TextView) alarmView.findViewById(R.id.tv_sd_title))
                .setText(R.string.alarm);
        ((TextView) alarmView.findViewById(R.id.tv_sd_massage)).setText(msg);

        Button bnt_up = (Button) alarmView.findViewById(R.id.bnt_sd_1);
        Button bnt_down = (Button) alarmView.findViewById(R.id.bnt_sd_2);

        bnt_up.setText("查看实时监控");
        bnt_down.setText("查看监控录像");

        bnt_up.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Must be set before execute so getCameraListHandler later picks the live-view
                // branch.
                OPERATE_TAG = 0;
                //根据报警日志id获取报警记录
                TaskParameter param = new TaskParameter(
                        getLogandler,
                        HTTPConstant.USER_HOST + HTTPConstant.LOGINFO
                                + alarmLogId, null, null, null,
                        TaskParameter.TYPE_GET_WHIT_CONTEXT);
                new HttpTask(mContext).execute(param);
                alarmDialog.dismiss();
            }
        });

        bnt_down.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Value 1 routes getCameraListHandler to the recording lookup.
                OPERATE_TAG = 1;
                //根据报警日志id获取报警记录
                TaskParameter param = new TaskParameter(
                        getLogandler,
                        HTTPConstant.USER_HOST + HTTPConstant.LOGINFO
                                + alarmLogId, null, null, null,
                        TaskParameter.TYPE_GET_WHIT_CONTEXT);
                new HttpTask(mContext).execute(param);
                alarmDialog.dismiss();
            }
        });

        alarmDialog.setContentView(alarmView);
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        final Window window = alarmDialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Dialog width is four fifths of the display width, e.g. 1080 px gives 864 px; height
        // wraps the content.
        lp.width = wm.getDefaultDisplay().getWidth() * 4 / 5;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp); // 设置生效
        alarmDialog.setCanceledOnTouchOutside(true);
        // The window type is set before show because a dialog created from a receiver context has
        // no activity window to attach to.
        setOverlayType(alarmDialog.getWindow());

        // This later call wins, so touches outside do not dismiss the dialog.
        alarmDialog.setCanceledOnTouchOutside(false);
        try {
            // If the overlay window is refused, the alarm text still reaches the user as a toast,
            // but without the buttons.
            alarmDialog.show();
        } catch (WindowManager.BadTokenException e) {
            // no overlay permission: the alarm is shown as a toast
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * API 26 and later require TYPE_APPLICATION_OVERLAY; older versions use TYPE_SYSTEM_ALERT.
     * Both need the overlay permission, and without it show fails with BadTokenException.
     */
    private static void setOverlayType(Window window) {
        window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    /**
     * Dialog for a notification without custom content: the first button opens MainActivity in a
     * new task, and the second only dismisses.
     */
    private void showBox(final Context context,String content){
        final Dialog dia = new Dialog(context, R.style.mydialog);
        final View dialog = LayoutInflater.from(context).inflate(
                R.layout.select_dialog, null);
        ((TextView) dialog.findViewById(R.id.tv_sd_title))
                .setText(R.string.alarm);
        ((TextView) dialog.findViewById(R.id.tv_sd_massage))
                .setText(content);

        Button bnt_up = (Button) dialog.findViewById(R.id.bnt_sd_1);
        Button bnt_down = (Button) dialog.findViewById(R.id.bnt_sd_2);

        bnt_up.setText(R.string.enter_app);
        bnt_down.setText(R.string.quit);

        bnt_up.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context,
                        MainActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
                dia.dismiss();
            }
        });

        bnt_down.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });

        dia.setContentView(dialog);
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        final Window window = dia.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Same sizing as the alarm dialog: four fifths of the display width.
        lp.width = wm.getDefaultDisplay().getWidth() * 4 / 5;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp); // 设置生效
        dia.setCanceledOnTouchOutside(true);
        setOverlayType(dia.getWindow());
        // As in showAlarmBox, the final false keeps outside touches from closing the dialog.
        dia.setCanceledOnTouchOutside(false);
        try {
            // Falls back to a long toast of the content when the overlay cannot be shown.
            dia.show();
        } catch (WindowManager.BadTokenException e) {
            Toast.makeText(context, content, Toast.LENGTH_LONG).show();
        }
    }
}
