/*
 * Runs the account tab of the home screen: it shows the user and gateway name, sends each menu tap
 * to the matching activity, and handles the avatar picker, sharing, version checks and logout.
 * Taps reach onClick, where gateway-bound entries first require a logged-in gateway MAC and cloud
 * entries are refused in LAN mode. The update check ends in ShowCheckVersion, which queues a
 * DownloadManager job. The receiver registered in onStart then installs the downloaded package
 * only if its signature matches this app. EventBus is registered from onCreate to onDestroy and
 * updates the gateway label; the download receiver is live only between onStart and onStop.
 */
package com.alrevo.smarthome.home;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hyphenate.EMCallBack;
import com.hyphenate.chatui.HxHelper;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.LoginActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.airguard.Utils;
import com.alrevo.smarthome.area.AreaActivity;
import com.alrevo.smarthome.bean.VersionInfo;
import com.alrevo.smarthome.component.DeviceActivity;
import com.alrevo.smarthome.customwidgets.CircleImageView;
import com.alrevo.smarthome.datasync.CloudSettingActivity;
import com.alrevo.smarthome.datasync.CloudsyncActivity;
import com.alrevo.smarthome.gatewayGuide.GateWayListActivity;
import com.alrevo.smarthome.mine.AboutActivity;
import com.alrevo.smarthome.mine.BaseFragment;
import com.alrevo.smarthome.mine.HelpActivity;
import com.alrevo.smarthome.mine.ModifyPwdHintActivity;
import com.alrevo.smarthome.rcdev.RcDevActivity;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.alrevo.smarthome.reuse.LoadingDialog;
import com.alrevo.smarthome.scene.SceneActivity;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.Constants;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome2.homesetting.HomeSettingActivity;
import com.alrevo.smarthome2.homesetting.PhotoCropActivity;

import java.io.File;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment behind the account menu; BaseFragment supplies findView, findViewAndClick,
 * setClickEffect and the base onClick that this class extends.
 */
public class MineFragment extends BaseFragment {
    private Context mContext;
    private View root_view;
    private TextView tv_mine_title_share, tv_chooseGw, tv_gwName;
    private CircleImageView headImage;
    private LinearLayout
            llyt_mine_smart_components,
            llyt_mine_remote_device,
            llyt_mine_home_settings,
            llyt_mine_online_help,
            llyt_mine_gwSetting,
            llyt_mine_about,
            llyt_mine_cloud_sync,
            llyt_mine_scene_mode,
            llyt_mine_share,
            llyt_mine_update,
            llyt_mine_regional_management,
            llyt_mine_cloud_settings;
    private Button btn_mine_exit;
    private String loginMode = "local";
    /**
     * Starts true and is set false only when the chat logout fails, so the next exit tap skips the
     * HTTP logout and calls HXlogout directly.
     */
    private boolean HXloginState = true;
    /**
     * Id returned by enqueue in ShowCheckVersion; the completion receiver filters on it and
     * installApk asks for its file Uri.
     */
    private long downloadId;
    private DownLoadCompleteReceiver receiver;
    /**
     * Stays null until the user confirms an update, which the receiver uses to ignore completions
     * before that point.
     */
    private DownloadManager downloadManager;
    /**
     * Parsed update info written by mHandler and read when the update dialog's OK button builds
     * the download request.
     */
    private VersionInfo apk;
    /**
     * Kept as a field so the list's item listener and the Cancel button can dismiss the avatar
     * dialog they belong to.
     */
    private AlertDialog menuDialog;
    /**
     * Request codes that onActivityResult uses to tell a camera capture from an album pick.
     */
    private final int REQUEST_CAMERA = 10;
    private final int REQUEST_PHOTO = 11;
    /**
     * Created in initData and used by sendToWX, so sharing works only after the view has been
     * built.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Paired with the unregister in onDestroy; onMainToggleEvent receives events only while
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_mine, container, false);
        // initData runs first so the share API and the avatar folder exist before any click
        // handler that initView wires can use them.
        initData();
        initView();
        return root_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView() {
        ((TextView) findView(R.id.tv_mine_userName, root_view)).setText(SmartHomeApplication.remoteAccount);

        tv_gwName = (TextView) findView(R.id.tv_mine_gwName, root_view);
        // An empty gateway name shows the unregistered text in its place; tv_gwName is kept
        // because the EventBus handlers rewrite it later.
        tv_gwName.setText(SmartHomeApplication.gateWayName.equals("") ? getString(R.string.unregistered_gateway) : SmartHomeApplication.gateWayName);
        tv_chooseGw = (TextView) findViewAndClick(R.id.tv_mine_chooseGw, root_view);
        llyt_mine_smart_components = (LinearLayout) findViewAndClick(R.id.llyt_mine_smart_components, root_view);
        llyt_mine_remote_device = (LinearLayout) findViewAndClick(R.id.llyt_mine_remote_device, root_view);
        llyt_mine_regional_management = (LinearLayout) findViewAndClick(R.id.llyt_mine_regional_management, root_view);
        llyt_mine_scene_mode = (LinearLayout) findViewAndClick(R.id.llyt_mine_scene_mode, root_view);
        llyt_mine_home_settings = (LinearLayout) findViewAndClick(R.id.llyt_mine_home_settings, root_view);
        llyt_mine_gwSetting = (LinearLayout) findViewAndClick(R.id.llyt_mine_gwSetting, root_view);
        llyt_mine_cloud_settings = (LinearLayout) findViewAndClick(R.id.llyt_mine_cloud_settings, root_view);
        llyt_mine_cloud_sync = (LinearLayout) findViewAndClick(R.id.llyt_mine_cloud_sync, root_view);
        llyt_mine_share = (LinearLayout) findViewAndClick(R.id.llyt_mine_share, root_view);
        llyt_mine_online_help = (LinearLayout) findViewAndClick(R.id.llyt_mine_online_help, root_view);
        llyt_mine_update = (LinearLayout) findViewAndClick(R.id.llyt_mine_update, root_view);
        llyt_mine_about = (LinearLayout) findViewAndClick(R.id.llyt_mine_about, root_view);
        btn_mine_exit = (Button) findViewAndClick(R.id.btn_mine_exit, root_view);
        tv_mine_title_share = (TextView) findViewAndClick(R.id.tv_mine_title_share, root_view);
        // The avatar view is clickable, which opens the album-or-camera dialog; initPhoto fills it
        // on every onStart.
        headImage = (CircleImageView) findViewAndClick(R.id.iv_mine, root_view);

    }

    private void initData() {
        // Registers the share client under this id before any share request can be sent.
        api = WXAPIFactory.createWXAPI(getActivity(), "WX_APP_ID_PLACEHOLDER");
        File photo_file = new File(Constants.KEY.PHOTO_PATH_HEAD);
        // Only the parent folder is made, because the camera intent and the crop screen write the
        // avatar file at this path.
        if (!photo_file.exists()) {
            photo_file.getParentFile().mkdirs();
        }
    }

    /**
     * Builds a two-row dialog for choosing the avatar source; row 0 opens the album and row 1 the
     * camera, and both results come back through onActivityResult.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog_notitle);
        final ListView listViews = new ListView(getActivity());
        listViews.setDividerHeight(0);
        listViews.setDivider(null);

        BaseAdapter adapter = new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh row is inflated for each position without reusing convertView, which is
                // fine for a list fixed at two rows.
                View view = getActivity().getLayoutInflater().inflate(
                        R.layout.item_monitor_setting, null);
                TextView tv_name = (TextView) view
                        .findViewById(R.id.tv_monitor_setting_name);
                if (position == 0) {
                    tv_name.setText(getString(R.string.select_from_the_album));
                } else {
                    tv_name.setText(getString(R.string.photograph));
                }
                return view;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            // Fixed at two rows, matching the two cases handled in the item click switch.
            @Override
            public int getCount() {
                return 2;
            }
        };
        listViews.setAdapter(adapter);
        listViews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch (position) {
                    case 0:
                        // The picked image comes back as a content Uri in the result data, not as
                        // a file path.
                        Intent pictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pictureIntent, REQUEST_PHOTO);
                        break;
                    case 1:
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes straight to the avatar file through the FileProvider
                        // authority, so the result Intent carries no image and the known path is
                        // used instead.
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(),
                                "com.alrevo.smarthome.fileprovider", new File(Constants.KEY.PHOTO_PATH_HEAD)));
                        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivityForResult(cameraIntent, REQUEST_CAMERA);
                        break;
                }
                // Either choice closes the dialog once the external activity has been started.
                if (menuDialog != null) {
                    menuDialog.dismiss();
                }
            }
        });
        builder
                .setView(listViews, 24, 24, 0, 0).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (menuDialog != null) {
                    menuDialog.dismiss();
                }
            }
        });
        // Stored before show so the listeners above can reach the same dialog.
        menuDialog = builder.create();
        menuDialog.show();
    }


    /**
     * Loads the avatar file if present; a missing file or one BitmapFactory can't decode both fall
     * back to the default drawable.
     */
    private void initPhoto() {
        String path = Constants.KEY.PHOTO_PATH_HEAD;
        File headFile = new File(path);
        if (headFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                headImage.setImageResource(R.drawable.ic_home_camera_defaut_camera);
            } else {
                headImage.setImageBitmap(bitmap);
            }
        } else {
            headImage.setImageResource(R.drawable.ic_home_camera_defaut_camera);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        // A cancelled pick or capture returns early, so neither the crop screen nor super runs.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = "";
        // A camera result reuses the fixed avatar path; an album result is resolved to a file path
        // through the media DATA column.
        if (requestCode == REQUEST_CAMERA) {
            path = Constants.KEY.PHOTO_PATH_HEAD;
        } else if (requestCode == REQUEST_PHOTO) {
            Uri uri = data.getData();
            Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
            // If the cursor is null or empty, path stays "" and the crop screen still opens with
            // an empty filePath.
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        // The crop screen gets the source path and type 2; the new avatar shows when this
        // fragment's onStart runs initPhoto again.
        Intent intent = new Intent(getActivity(), PhotoCropActivity.class);
        intent.putExtra("filePath", path);
        intent.putExtra("type", 2);
        startActivity(intent);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Routes taps from every view wired with findViewAndClick; base handling runs first, then the
     * switch on the view id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llyt_mine_smart_components:
                // Components, remote devices, areas and scenes all need a gateway MAC; without one
                // the user sees a toast and goes to the gateway list instead.
                if (!StringUtils.isEmpty(SmartHomeApplication.gateWayMAC)) {
                    GateWayInfo gwInfo = new GateWayInfo();
                    gwInfo.setId(SmartHomeApplication.gateWayMAC);
                    gwInfo.setName(SmartHomeApplication.gateWayName);
                    Intent intentDevice = new Intent(getActivity(), DeviceActivity.class);
                    intentDevice.putExtra("gateway", gwInfo);
                    startActivity(intentDevice);
                } else {
                    ToastUtil.showShort(getActivity(), getString(R.string.please_log_on_to_the_gateway));
                    startActivity(new Intent(getActivity(), GateWayListActivity.class));
                }
                break;
            case R.id.llyt_mine_remote_device:
                if (!StringUtils.isEmpty(SmartHomeApplication.gateWayMAC)) {
                    startActivity(new Intent(getActivity(), RcDevActivity.class));
                } else {
                    ToastUtil.showShort(getActivity(), getString(R.string.please_log_on_to_the_gateway));
                    startActivity(new Intent(getActivity(), GateWayListActivity.class));
                }
                break;
            case R.id.llyt_mine_regional_management:
                if (!StringUtils.isEmpty(SmartHomeApplication.gateWayMAC)) {
                    startActivity(new Intent(getActivity(), AreaActivity.class));
                } else {
                    ToastUtil.showShort(getActivity(), getString(R.string.please_log_on_to_the_gateway));
                    startActivity(new Intent(getActivity(), GateWayListActivity.class));
                }
                break;
            case R.id.llyt_mine_scene_mode:
                if (!StringUtils.isEmpty(SmartHomeApplication.gateWayMAC)) {
                    startActivity(new Intent(getActivity(), SceneActivity.class));
                } else {
                    ToastUtil.showShort(getActivity(), "请先登录网关");
                    startActivity(new Intent(getActivity(), GateWayListActivity.class));
                }
                break;
            case R.id.llyt_mine_home_settings:
                startActivity(new Intent(getActivity(), HomeSettingActivity.class));
                break;
            case R.id.llyt_mine_gwSetting:
                startActivity(new Intent(getActivity(), ModifyPwdHintActivity.class));
                break;
            case R.id.llyt_mine_cloud_settings:
                // In LAN direct-control mode cloud settings are refused with a toast and no screen
                // opens.
                if ("LAN".equals(SmartHomeApplication.netWorkMode)) {
                    ToastUtil.showShort(getActivity(), getString(R.string.direct_control_status_of_the_gateway_can_not_cloud_settings));
                } else {
                    startActivity(new Intent(getActivity(), CloudSettingActivity.class));
                }
                break;
            case R.id.llyt_mine_cloud_sync:
                // Cloud sync checks LAN mode before the gateway MAC, so in LAN mode the user is
                // not sent to the gateway list.
                if ("LAN".equals(SmartHomeApplication.netWorkMode)) {
                    ToastUtil.showShort(getActivity(), getString(R.string.direct_control_of_the_gateway_can_not_cloud_synchronization));
                    return;
                }
                if (TextUtils.isEmpty(SmartHomeApplication.gateWayMAC)) {
                    ToastUtil.showShort(getActivity(), getString(R.string.please_log_on_to_the_gateway));
                    startActivity(new Intent(getActivity(), GateWayListActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), CloudsyncActivity.class));
                }
                break;
            case R.id.llyt_mine_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.llyt_mine_online_help:
                startActivity(new Intent(getActivity(), HelpActivity.class));
                break;
            case R.id.tv_mine_chooseGw:
                if ("LAN".equals(SmartHomeApplication.netWorkMode)) {
                    ToastUtil.showShort(getActivity(), getString(R.string.gateway_direct_control_state_unable_to_switch_gateway));
                } else {
                    startActivity(new Intent(getActivity(), GateWayListActivity.class));
                }
                break;
            case R.id.btn_mine_exit:
                // ShowFragmentDialog returns true when a loading dialog is already added, so a
                // repeated tap while logging out does nothing.
                if (!ShowFragmentDialog()) {
                    // Online users with no failed chat logout first call the server logout, whose
                    // reply goes to exitHandler; otherwise the chat logout runs at once.
                    if (HXloginState && SocketService.netWorkMode.equals("INTERNET")) {
                        String url = HTTPConstant.USER_HOST + "api/Account/Logout";
                        new HttpTask(new HttpParameter(exitHandler, url, null, 0, 1)).execute();
                    } else {
                        HXlogout();
                    }
                }
                break;
            // Avatar tap opens the album or camera choice.
            case R.id.iv_mine:
                showDialog();
                break;
            case R.id.llyt_mine_update:
                // The version request replies to mHandler, which parses the result and decides
                // between the update dialog and a latest-version toast.
                new HttpTask(new HttpParameter(mHandler, HTTPConstant.VERSION_RENEW_ADD,
                        null, 0, 6)).execute();
                break;
            case R.id.llyt_mine_share:
            // The share menu item and the title share button open the same dialog.
            case R.id.tv_mine_title_share:
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog_notitle);
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                final AlertDialog dialog = builder.create();
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.share_dialog, null);
                LinearLayout llyt_circle = (LinearLayout) view.findViewById(R.id.llyt_share_circle);
                setClickEffect(llyt_circle);
                LinearLayout llyt_friend = (LinearLayout) view.findViewById(R.id.llyt_share_weixin);
                setClickEffect(llyt_friend);
                dialog.setView(view);
                dialog.show();
                // Listeners are attached after show; they capture the final dialog so each choice
                // can close it once sendToWX returns.
                llyt_circle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendToWX(1);
                        dialog.dismiss();
                    }
                });
                llyt_friend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendToWX(0);
                        dialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Shares a web page link; flag is also the request scene, so the circle entry sends 1 and the
     * friend entry sends 0.
     */
    private void sendToWX(int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://home.example/download?v=1";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // For scene 0 the text goes in the description; for any other flag it goes in the title.
        if (flag == 0) {
            msg.description = getString(R.string.excellent_smart_home_profile_and_client_APP_download);
        } else {
            msg.title = getString(R.string.excellent_smart_home_profile_and_client_APP_download);
        }
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo64);
        // The bundled logo is converted to bytes for the message thumbnail.
        msg.thumbData = Utils.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = flag;
        api.sendReq(req);
    }

    /**
     * Makes a transaction tag from the type plus the current millisecond time, for example
     * "webpage" and 123 give "webpage123"; a null type gives the bare time.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Shows the update text and, only on OK, removes old package files and queues the download;
     * Cancel does nothing.
     */
    private void ShowCheckVersion(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());  // 先得到构造器
        builder.setTitle(getString(R.string.vertion_updating)); // 设置标题
        builder.setMessage(message);  //设置内容
        builder.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Deletes any old copy in the public Downloads folder and in the app's own
                // download folder before a new download is queued.
                clearApk("weima.apk");
                new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "/weima/weima.apk").delete();
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apk.getURL()));
                // The download runs only on Wi-Fi and not while roaming, so it waits in the queue
                // until Wi-Fi is available.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                request.setTitle("SmartHome");
                request.setDescription(getString(R.string.smartHome_is_downloading));
                request.setAllowedOverRoaming(false);
                // The last visibility call wins, so the notification stays after the download
                // completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                //设置文件存放目录
                request.setDestinationInExternalFilesDir(getContext(), Environment.DIRECTORY_DOWNLOADS, "/weima/weima.apk");
                // The new id replaces any earlier one, so the receiver reacts only to the most
                // recently queued download.
                downloadId = downloadManager.enqueue(request);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * Deletes the named file in the public Downloads folder if it exists and returns its File
     * either way.
     */
    public static File clearApk(String name) {
        File appFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File apk = new File(appFolder, name);
        if (apk.exists()) {
            apk.delete();
        }
        return apk;
    }

    /**
     * Shows the logout loading dialog and returns false, or returns true without showing it when
     * the instance from newInstance is already added.
     */
    private boolean ShowFragmentDialog() {
        LoadingDialog dialog = LoadingDialog.newInstance(getActivity());
        if (dialog.isAdded()) {
            return true;
        } else {
            dialog.show(getActivity().getSupportFragmentManager(), mContext.getResources().getString(R.string.loadingdialog));
            dialog.setText(getActivity(), getString(R.string.please_wait_while_exiting));
            return false;
        }
    }

    /**
     * Handles the server logout reply: an empty response closes the loading dialog and reports
     * failure, and any other response goes on to the chat logout.
     */
    private Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            if (StringUtils.isEmpty(response)) {
                LoadingDialog.LoadingDialogDismiss();
                ToastUtil.showLong(getActivity(), getString(R.string.exit_failure));
            } else {
                HXlogout();
            }
        }
    };
    /**
     * Handles the version reply: an empty body is treated as a network error, otherwise the JSON
     * is parsed into apk and compared with the installed version.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String version = (String) msg.obj;
            if (TextUtils.isEmpty(version)) {
                dismissDialog();
                ToastUtil.showShort(mContext, getResources().getString(R.string.network_exception));
            } else {
                // Only fields marked with Expose are read from the JSON.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                apk = gson.fromJson(version, VersionInfo.class);
                ToastUtil.showLog("mHandler", "apk==" + apk.toString());
                try {
                    // The installed versionName is parsed as a float; a name that isn't a plain
                    // number makes parseFloat throw, and this catch does not handle that.
                    String serversion = getActivity().getPackageManager().getPackageInfo("com.alrevo.smarthome", 0).versionName;
                    // A server version of 1.3 against an installed "1.2" gives 1.3 > 1.2 and opens
                    // the update dialog; an equal or lower server version shows the latest-version
                    // toast.
                    if (apk.getVersionName() > Float.parseFloat(serversion)) {
                        String upver = "";
                        if (StringUtils.isEmpty(apk.getDes())) {
                            upver = getString(R.string.update_description_file_missing);
                        } else {
                            upver = apk.getDes();
                        }
                        // Full-width semicolons in the description become line breaks, so "a；b" is
                        // shown on two lines.
                        ShowCheckVersion(getString(R.string.current_version) + SmartHomeApplication.appVersion +
                                "\n" + getString(R.string.todo) + apk.getVersionName() + "\n"
                                + getString(R.string.describe) + "\n" + upver.replace('；', '\n'));
                    } else {
                        ToastUtil.showLong(getActivity(), mContext.getResources().getString(R.string.version_code) + SmartHomeApplication.appVersion + " " + getString(R.string.latest_version));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("fragmentmyconfig", "版本号异常");
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Logs out of the chat service; the callbacks arrive off the UI thread, so each result is
     * posted to the activity's UI thread before it touches views.
     */
    public void HXlogout() {
        HxHelper.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the gateway MAC makes the gateway-bound menu entries ask for a
                        // gateway again after the next login.
                        SmartHomeApplication.gateWayMAC = "";
                        LoadingDialog.LoadingDialogDismiss();
                        ToastUtil.showLong(getActivity(), mContext.getResources().getString(R.string.exit_success));
                        // The current activity finishes and the login screen starts, so Back
                        // cannot return to the logged-in screen.
                        getActivity().finish();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Recording the failure makes the next exit tap call HXlogout directly,
                        // without the server logout.
                        HXloginState = false;
                        LoadingDialog.LoadingDialogDismiss();
                        ToastUtil.showLong(getActivity(), mContext.getResources().getString(R.string.exit_failure));
                    }
                });
            }
        });
    }


    /**
     * When connected with a non-empty name, the bare name is shown; otherwise the failure text is
     * appended, so "Home" becomes "Home" plus that text.
     */
    private void refreshConnState(boolean isConnect) {
        if (isConnect && !StringUtils.isEmpty(SmartHomeApplication.gateWayName)) {
            tv_gwName.setText(SmartHomeApplication.gateWayName);
        } else {
            tv_gwName.setText(SmartHomeApplication.gateWayName + getString(R.string.connection_failed1));
        }
    }

    /**
     * Runs on the main thread because it writes to tv_gwName; unknown flags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainToggleEvent(EventBusEvent eventBusEvent) {
        if (eventBusEvent.getFlag().equals("DELETE_GATEWAY")) {
            tv_gwName.setText("");
        } else if (eventBusEvent.getFlag().equals("CONNECT_STATE")) {
            // parseBoolean gives true only for "true" in any letter case, so any other message
            // counts as disconnected.
            boolean isConnect = Boolean.parseBoolean(eventBusEvent.getMsg());
            refreshConnState(isConnect);
        }
    }

    @Override
    public void onStop() {
        // Unregisters the receiver made in the matching onStart, so completions that arrive while
        // the fragment is stopped are not seen.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each start reloads the avatar, which picks up a newly cropped photo, and registers a fresh
     * download receiver that onStop removes.
     */
    @Override
    public void onStart() {
        initPhoto();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");
        filter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
        // Both actions are registered, but only the completion action leads to any work.
        receiver = new DownLoadCompleteReceiver();
        getActivity().registerReceiver(receiver, filter);
        super.onStart();
    }

    /**
     * Inner receiver that reads the fragment's downloadManager and downloadId to find the status
     * of this app's own download.
     */
    private class DownLoadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Click broadcasts from the download notification also arrive here and are ignored.
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                //判断是否下载完成的广播
                //自动安装apk
                // a download of another app may finish before this fragment started one
                if (downloadManager == null) {
                    return;
                }
                DownloadManager.Query query = new DownloadManager.Query();
                // Filtering by the stored id means a completion broadcast for another download
                // finds no row, or a row whose status decides nothing.
                query.setFilterById(downloadId);//筛选下载任务，传入任务ID，可变参数
                Cursor c = downloadManager.query(query);
                if (c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    switch (status) {
                        case DownloadManager.STATUS_PAUSED:
                        case DownloadManager.STATUS_PENDING:
                        case DownloadManager.STATUS_RUNNING:
                            break;
                        // Only a successful download leads to install; paused, pending, running
                        // and failed downloads are left alone.
                        case DownloadManager.STATUS_SUCCESSFUL:
                            //下载完成
                            installApk(context);
                            break;
                        case DownloadManager.STATUS_FAILED:
                            break;
                        default:
                            break;
                    }
                }
                c.close();
            }
        }
    }

    /**
     * Checks the downloaded file and, if it passes, asks the system installer to open it by its
     * download Uri.
     */
    private void installApk(Context context) {
        File apkFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "/weima/weima.apk");
        // A package with another signature or package name is deleted and never reaches the
        // installer.
        if (!isSignedLikeThisApp(context, apkFile.getPath())) {
            apkFile.delete();
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is set because the receiver's context may not be an activity.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadId);//通过downId查找文件Uri
        // From API 24 the installer needs temporary read access to the content Uri that
        // DownloadManager returns.
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        }
        install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
        context.startActivity(install);
    }

    /**
     * True only if the archive parses, carries at least one signature, has this app's package
     * name, and its signature array equals the installed app's.
     */
    private boolean isSignedLikeThisApp(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        // Any unreadable archive, empty signature list or different package name is rejected
        // before the installed signatures are read.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signatures in order, so both the count and each entry
            // must match.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
