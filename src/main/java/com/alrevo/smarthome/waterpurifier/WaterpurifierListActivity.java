/*
 * Lists the water purifier devices saved in the local database and keeps a TCP link open to each
 * device while the screen is in the foreground. Every onResume reloads the devices from table
 * "waterpurifier_devide", closes the previous links, opens one link per device and binds the list
 * through the nested WaterDeviceAdapter. onPause and onDestroy close the links again. A detection
 * result delivered to checkHandler with what 103 marks every row online with its readings. The
 * per-row settings dialog sets the default device, renames, opens alarm settings or deletes
 * through an HTTP request whose reply reaches deleteHandler.
 */
package com.alrevo.smarthome.waterpurifier;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nineoldandroids.animation.ObjectAnimator;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.airguard.AlarmSettingActivity;
import com.alrevo.smarthome.airguard.DataBaseHelper;
import com.alrevo.smarthome.airguard.Device;
import com.alrevo.smarthome.airguard.NetworkProtocol;
import com.alrevo.smarthome.airguard.StringHelper;
import com.alrevo.smarthome.airguard.TransparentTransmission;
import com.alrevo.smarthome.airguard.Utils;
import com.alrevo.smarthome.utils.ClickEffectUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.SharePreferenceUtil;
import com.alrevo.common.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WaterpurifierListActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = WaterpurifierListActivity.class.getSimpleName();
    private LinearLayout llyt_add;
    /**
     * Replaced by a fresh database query on each onResume and after a successful delete; the
     * adapter holds whichever list it was last given.
     */
    private ArrayList<Device> devices = new ArrayList<>();
    private ListView lv_water;
    /**
     * Edit mode flag: true shows each row's settings icon and the "complete" title text, false
     * shows the alarm icon and the "setting" title text.
     */
    private boolean adapterFlag = false;
    private TextView tv_function;
    private ImageView iv_refresh;
    private ObjectAnimator animator;
    private WaterDeviceAdapter waterDeviceAdapter;

    /**
     * One entry per device in the same order as devices, because initListView clears it and
     * connectDev appends in list order; the settings dialog relies on this to look up a row's
     * protocol by position.
     */
    private List<NetworkProtocol> networkProtocols = new ArrayList<>();

    /**
     * Holds the most recently created transmission; connectDev replaces it for every device, and
     * only the instances in transmissions are closed.
     */
    private TransparentTransmission mTTransmission;

    private DataBaseHelper dataBaseHelper;
    /**
     * Every transmission created by connectDev; closeActions closes and empties it.
     */
    private List<TransparentTransmission> transmissions = new ArrayList<>();

    public static final String INTENT_DEVICE = "intent_device";
    public static final String INTENT_IP = "intent_ip";
    public static final String INTENT_NETWORKPROTOCOL = "intent_networkprotocol";
    private ImageView img_back;
    private ImageView img_function;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterpurifier_list);
        // The helper must exist before onResume, which queries it for the device list.
        dataBaseHelper = DataBaseHelper.getInstance(this);

        initViews();
        initData();
    }

    private void initData() {
        mTTransmission = new TransparentTransmission(this);
    }


    @Override
    public void initViews() {
        initTitle();

        llyt_add = (LinearLayout) findView(R.id.llyt_add);
        llyt_add.setOnClickListener(this);
        setClickEffect(llyt_add);

        iv_refresh = (ImageView) findView(R.id.iv_refresh);
        iv_refresh.setOnClickListener(this);
        setClickEffect(iv_refresh);
        // Must run after iv_refresh is looked up, because the animator targets that view.
        setRefreshRotation();

        lv_water = (ListView) findView(R.id.lv_water);

    }
    /**
     * 初始化listview数据
     */
    private void initListView() {

        // Cleared first so the protocols rebuilt below line up index for index with the freshly
        // loaded devices.
        networkProtocols.clear();
        for (int i = 0; i < devices.size(); i++) {
            connectDev(devices.get(i).dev_ip);
        }
        // The adapter is built once, on the first onResume; later calls only swap in the new
        // device list and keep the current edit mode and detection result.
        if (waterDeviceAdapter == null) {
            waterDeviceAdapter = new WaterDeviceAdapter(this, devices, "01", adapterFlag);
            lv_water.setAdapter(waterDeviceAdapter);
        } else {
            waterDeviceAdapter.updateData(devices);
        }
    }

    private void setRefreshRotation() {
        // Ending at 359 rather than 360 keeps the last frame different from the first, so the
        // looping spin does not show the same angle twice at each repeat.
        animator = ObjectAnimator.ofFloat(iv_refresh, "rotation", 0f, 359f);
        animator.setDuration(500);
        // repeat forever
        animator.setRepeatCount(-1);
        // A linear interpolator gives a constant spin speed across repeats instead of easing at
        // each turn.
        animator.setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.interpolator.linear));

    }
    /**
     * 初始化标题
     */
    private void initTitle() {
        img_back = (ImageView) findView(R.id.title_back);
        img_back.setOnClickListener(this);
        img_function = (ImageView) findView(R.id.img_title_function);
        img_function.setOnClickListener(this);
        // The image-based title action is hidden; the text action tv_function below is used
        // instead.
        img_function.setVisibility(View.GONE);

        TextView tv_name = (TextView) findView(R.id.title_name);

        tv_name.setText(getString(R.string.water_purifier));
        tv_function = (TextView) findView(R.id.title_function);
        tv_function.setVisibility(View.VISIBLE);
        // Text follows adapterFlag, which is false here, so the title starts with the "setting"
        // label.
        tv_function.setText(adapterFlag ? getString(R.string.complete) : getString(R.string.setting));
        ClickEffectUtil.set(tv_function);
        tv_function.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.llyt_add:
                startActivity(new Intent(this, AddWaterpurifierActivity.class));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.title_function:
                adapterFlag = !adapterFlag;
                tv_function.setText(adapterFlag ? getString(R.string.complete) : getString(R.string.setting));
                // Flips every row between the alarm icon and the settings icon.
                waterDeviceAdapter.updateCheck(adapterFlag);
                break;
            case R.id.iv_refresh:
                // Each turn now takes 2000 ms, and the spin repeats until checkHandler receives
                // any message and ends it.
                animator.setDuration(2000).start();
                // Calling onResume directly reloads the devices and reopens every connection
                // without a lifecycle change.
                onResume();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        devices = dataBaseHelper.queryAllDevice("waterpurifier_devide");
        // Old links are closed before initListView opens new ones, so transmissions only ever
        // holds the links for the current device list.
        closeActions();

        initListView();


    }


    /**
     * 连接设备
     */
    private void connectDev(String devIP) {
        // Every device gets a TCP protocol on port 47666 with the "Server" setting; only the IP
        // differs per device.
        NetworkProtocol networkProtocol = new NetworkProtocol();
        networkProtocol.setIp(devIP);
        networkProtocol.setPort(47666);
        networkProtocol.setProtocol("TCP");
        networkProtocol.setServer("Server");
        networkProtocols.add(networkProtocol);

        mTTransmission = new TransparentTransmission(this);
        mTTransmission.setProtocol(networkProtocol);
        // open is attempted only when init reports success, but the transmission is added to the
        // list either way, so closeActions calls close on it too.
        if (mTTransmission.init()) {
            mTTransmission.open();
        }

        transmissions.add(mTTransmission);
        ToastUtil.showLog(TAG, "transmissions.size()" + transmissions.size());
    }

    /**
     * 断开连接
     */
    private void closeActions() {
        Log.d(TAG, "Close tcp socket");
        for (int i = 0; i < transmissions.size(); i++) {
            // Null entries are skipped; every other entry is closed before the list is emptied.
            if (transmissions.get(i) != null) {
                transmissions.get(i).close();
            }
        }
        transmissions.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Links are dropped whenever the screen leaves the foreground; onResume opens them again.
        closeActions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeActions();
    }

    /**
     * Renders one row per Device, showing readings and online styling when a detection result is
     * present and offline styling otherwise. Row icons and the settings dialog act on the row
     * position, which indexes mDevices, the outer networkProtocols list and the stored
     * default-device position.
     */
    public class WaterDeviceAdapter extends BaseAdapter {
        protected static final String TAG = "AirDeviceAdapter";
        private Context mContext;
        private ArrayList<Device> mDevices;
        private String mDeviceStyle;
        private boolean mFlag;

        /**
         * Refers to the holder of the row bound last; click listeners capture the status text
         * instead of this field, so they stay tied to their own row.
         */
        private ViewHolder viewHolder;
        private DataBaseHelper dataBaseHelper;
        private String table;

        /**
         * Kept in a field so the item click handler and the cancel button can dismiss the same
         * dialog.
         */
        private AlertDialog settingDialog;
        //snapshot color
        private String[] snapshot_colors;
        //设备设置列表名
        private String[] settingNames = new String[]{
                getString(R.string.set_as_default_device),
                getString(R.string.rename_device),
                getString(R.string.alert_settings),
                getString(R.string.delete)
        };
        private String toggle = "00";
        //检测结果
        private WaterReturnInfo mWaterReturnInfo;
        /**
         * Stores the default device as a list position under "SmartHomeConfig"; deleteHandler in
         * the outer class also uses it.
         */
        private SharePreferenceUtil sharePreferenceUtil;

        /**
         * Every holder created for a new row view is appended here; recycled views add nothing.
         */
        private List<ViewHolder> viewHolders = new ArrayList<>();


        public WaterDeviceAdapter(Context context, ArrayList<Device> devices, String deviceStyle,
                                  boolean flag) {
            this.mContext = context;
            // Keeps the caller's list object itself, so later changes to that list show up at the
            // next notify.
            this.mDevices = devices;
            this.mDeviceStyle = deviceStyle;
            // Colors for online rows, picked by position modulo the array length.
            snapshot_colors = mContext.getResources().getStringArray(R.array.list_snapshot_color);
            this.mFlag = flag;
            dataBaseHelper = DataBaseHelper.getInstance(mContext);
            table = "waterpurifier_devide";
            sharePreferenceUtil = new SharePreferenceUtil(mContext);

        }

        public void updateData(ArrayList<Device> devices) {
            this.mDevices = devices;
            notifyDataSetChanged();
        }

        /**
         * A single result is kept for the whole adapter, so every row shows the same readings and
         * online state.
         */
        public void updateData(WaterReturnInfo info) {
            this.mWaterReturnInfo = info;
            notifyDataSetChanged();
        }

        public void updateCheck(boolean flag) {
            this.mFlag = flag;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDevices.size();
        }

        @Override
        public Device getItem(int position) {
            return mDevices.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they change when a device is deleted and rows shift.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view and holder are made only when there is no recycled view; otherwise
            // the holder stored in the view's tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_device_water, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
                viewHolder.iv_snapshot = (ImageView) convertView.findViewById(R.id.iv_snapshot);
                viewHolder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
                viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                viewHolder.iv_setting = (ImageView) convertView.findViewById(R.id.iv_setting);

                viewHolder.tv_tds_in = (TextView) convertView.findViewById(R.id.tv_tds_in);
                viewHolder.tv_tds_out = (TextView) convertView.findViewById(R.id.tv_tds_out);
                viewHolder.tv_water = (TextView) convertView.findViewById(R.id.tv_water);

                ClickEffectUtil.set(viewHolder.iv_setting);
                viewHolder.iv_alarm = (ImageView) convertView.findViewById(R.id.iv_alarm);
                viewHolder.iv_alarm.setTag(position + "");

                viewHolder.llyt_data = (LinearLayout) convertView.findViewById(R.id.llyt_data);

                viewHolders.add(viewHolder);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The stored value is a row position, so the check mark appears on whichever device is
            // currently at that index.
            int default_device = sharePreferenceUtil.getPreferenceInt("SmartHomeConfig", Utils.SP_KEY_DEFAULT_DEVICE_WATER);

            //选择条目控件显示或隐藏
            if (default_device == position) {
                viewHolder.iv_check.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_check.setVisibility(View.INVISIBLE);
            }

            //设置设备别名
            viewHolder.iv_snapshot.setImageResource(R.drawable.ic_waterpurifier_title);
            viewHolder.tv_device_name.setText(mDevices.get(position).getDev_name());



            viewHolder.tv_tds_in = (TextView) convertView.findViewById(R.id.tv_tds_in);
            viewHolder.tv_tds_out = (TextView) convertView.findViewById(R.id.tv_tds_out);
            viewHolder.tv_water = (TextView) convertView.findViewById(R.id.tv_water);

            // Online and offline depend only on whether any detection result has arrived, not on
            // the individual device.
            if (mWaterReturnInfo != null) {
                //在线
                viewHolder.tv_tds_in.setText(mWaterReturnInfo.getTds01() + "ppm");
                viewHolder.tv_tds_out.setText(mWaterReturnInfo.getTds02() + "ppm");
                viewHolder.tv_water.setText(mWaterReturnInfo.getWfr() + "L");
                viewHolder.tv_status.setText(getString(R.string.online));
                // For example, with four colors, row 5 uses color 5 % 4 = 1.
                viewHolder.iv_snapshot.setBackgroundColor(Color.parseColor(snapshot_colors[position % snapshot_colors.length]));
                viewHolder.tv_device_name.setTextColor(getResources().getColor(R.color.black));
                viewHolder.tv_status.setTextColor(Color.parseColor("#618DDA"));
                viewHolder.llyt_data.setVisibility(View.VISIBLE);
            } else {
                //离线
                viewHolder.tv_status.setText(getString(R.string.offline));

                viewHolder.llyt_data.setVisibility(View.INVISIBLE);

                viewHolder.iv_snapshot.setBackgroundColor(getResources().getColor(R.color.offline_device));

                viewHolder.tv_device_name.setTextColor(getResources().getColor(R.color.offline_device));
                viewHolder.tv_status.setTextColor(getResources().getColor(R.color.offline_device));
                viewHolder.llyt_data.setVisibility(View.INVISIBLE);
            }

            //判断删除设备编辑状态
            if (mFlag) {
                viewHolder.iv_alarm.setVisibility(View.GONE);
                viewHolder.iv_setting.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_alarm.setVisibility(View.VISIBLE);
                viewHolder.iv_setting.setVisibility(View.GONE);
            }

            //监听设备
            final String status = viewHolder.tv_status.getText().toString().trim();


            // The settings dialog opens only when the captured status is neither the offline label
            // nor the literal unknown-state string.
            viewHolder.iv_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (status == null) {
                        ToastUtil.showShort(mContext, getString(R.string.the_device_processes_offline));
                    } else if (status.equals(getString(R.string.offline))) {
                        ToastUtil.showShort(mContext, getString(R.string.the_device_processes_offline));
                    } else if (status.equals("未知")) {
                        ToastUtil.showShort(getApplicationContext(), getString(R.string.the_device_processes_unknown_state));
                    } else {
                        //显示对话框
                        showSettingDialog(position);
                    }

                }
            });

            //防区监听
            viewHolder.iv_alarm.setOnClickListener(new View.OnClickListener() {
                // This listener only logs and shows a toast for offline or unknown rows; an online
                // row gets no further action here.
                @Override
                public void onClick(View v) {
                    ToastUtil.showLog(TAG, "iv_alarm position" + position);
                    if (status == null) {
                        ToastUtil.showShort(mContext, getString(R.string.the_device_processes_offline));
                    } else if (status.equals(getString(R.string.offline))) {
                        ToastUtil.showShort(mContext, getString(R.string.the_device_processes_offline));
                    } else if (status.equals("未知")) {
                        ToastUtil.showShort(getApplicationContext(), getString(R.string.the_device_processes_unknown_state));
                    }
                }
            });

            return convertView;
        }


        /**
         * 设备设置对话框
         */

        protected void showSettingDialog(final int select) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.dialog_notitle);
            ListView settingList = new ListView(mContext);
            // Height 0 and a null divider remove the separators between setting entries.
            settingList.setDividerHeight(0);
            settingList.setDivider(null);
            //设置布局
            settingList.setAdapter(new BaseAdapter() {
                // Entries come from settingNames, whose order must match the cases 0 to 3 in the
                // click handler below.
                @Override
                public int getCount() {
                    return settingNames.length;
                }

                @Override
                public Object getItem(int position) {
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public View getView(int position, View v, ViewGroup parent) {
                    // A new view is inflated for every entry without reusing v; the list is short.
                    v = LayoutInflater.from(mContext).inflate(R.layout.item_monitor_setting, null);
                    TextView tv_monitor_setting_name = (TextView) v.findViewById(R.id.tv_monitor_setting_name);
                    tv_monitor_setting_name.setText(settingNames[position]);
                    return v;
                }
            });
            //设置监听
            settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // select is the row position that opened the dialog, so the device and
                    // protocol below belong to that row.
                    Device device = mDevices.get(select);
                    ToastUtil.showLog(TAG, "selectPosition===" + select);
                    switch (position) {
                        case 0:
                            //设置为默认
                            sharePreferenceUtil.savePreference("SmartHomeConfig", Utils.SP_KEY_DEFAULT_DEVICE_WATER, select);

                            notifyDataSetChanged();
                            break;
                        case 1:
                            //重命名
                            showReNameDialog(device);
                            break;

                        case 2:
                            //布防
                            Intent intent = new Intent(mContext, AlarmSettingActivity.class);


                            intent.putExtra(INTENT_DEVICE, device);
                            // Uses the protocol at the same index as the device, which holds only
                            // while networkProtocols and mDevices keep the same order.
                            intent.putExtra(INTENT_NETWORKPROTOCOL, (Serializable) networkProtocols.get(select));

                            mContext.startActivity(intent);
                            break;
                        case 3:
                            //删除
                            StringBuilder sbURL_delectDevice = new StringBuilder();
                            // The request URL is USER_HOST followed by "api/Equip?equipCode=" and
                            // the device id of the selected row.
                            sbURL_delectDevice.append(HTTPConstant.USER_HOST).append("api/Equip?").append("equipCode=").append(waterDeviceAdapter.getItem(select).getDev_id());

                            // deleteHandler reads the row position from msg.what and the response
                            // text from msg.obj.
                            HttpParameter parameterdela = new HttpParameter(deleteHandler, sbURL_delectDevice.toString(), null, select, 4);

                            new HttpTask(parameterdela).execute();
                            break;
                    }
                    // The dialog closes after any entry is handled, including after a rename
                    // dialog or activity is started.
                    settingDialog.dismiss();
                }
            });
            builder.setView(settingList, 24, 24, 0, 0)
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (settingDialog != null) {
                                settingDialog.dismiss();
                            }
                        }
                    });
            settingDialog = builder.create();
            settingDialog.show();
        }

        /**
         * Saves the new name to the database only; mDevices is unchanged, so the list shows the
         * name once devices are reloaded from the database.
         */
        public void showReNameDialog(final Device device) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View renameView = LayoutInflater.from(mContext).inflate(R.layout.dialog_rename, null);
            final EditText et_rename = (EditText) renameView.findViewById(R.id.et_rename);
            et_rename.setText(device.getDev_name());

            builder.setView(renameView)
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton(getString(R.string.str_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String name = et_rename.getText().toString().trim();
                            // A blank or whitespace-only name only shows a prompt; nothing is
                            // saved.
                            if (StringHelper.isEmpty(name)) {
                                ToastUtil.showShort(mContext, getString(R.string.please_enter_device_name));

                            } else {
                                //设备名称更新
                                dataBaseHelper.updateDevice(table, device.getDev_id(), name, device.getDev_ip(), device.getDev_mac(), null, device.isCheck());

                            }
                        }
                    });
            builder.create().show();
        }


        class ViewHolder {
            public ImageView iv_check;
            public ImageView iv_snapshot;
            public TextView tv_device_name;
            public TextView tv_status;
            public ImageView iv_setting;
            public ImageView iv_alarm;

            public TextView tv_tds_in;
            public TextView tv_tds_out;
            public TextView tv_water;
            public LinearLayout llyt_data;
        }
    }

    //处理设定刷新
    public Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message stops the refresh spin, whatever its what value.
            if (animator.isStarted()) {
                animator.end();
            }

            // Only what 103 carries a detection result; it turns every row online with these
            // readings.
            if (msg.what == 103) {
                WaterReturnInfo waterReturnInfo = (WaterReturnInfo) msg.obj;
                ToastUtil.showLog(TAG, "waterReturnInfo.toString()==" + waterReturnInfo.toString());

                    waterDeviceAdapter.updateData(waterReturnInfo);



            }
        }
    };


    /**
     * Handles the delete reply: msg.obj is the JSON response text and msg.what the row position
     * that was deleted.
     */
    private Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String devcode = (String) msg.obj;
            // An empty response ends here with no toast and no change to the list.
            if (StringHelper.isEmpty(devcode)) {
                return;
            }
            int position = msg.what;
            try {
                JSONObject object = new JSONObject(devcode);
                String error = object.getString("error");
                // An "error" value of "0" means success; any other value shows the failure toast,
                // and a missing key throws the JSONException caught below.
                if (error.equals("0")) {
                    // The MAC is read from the current list before the database delete and reload,
                    // while the position still points at the deleted device.
                    String dev_mac = waterDeviceAdapter.getItem(position).getDev_mac();

                    dataBaseHelper.deleteDeviceByMac("waterpurifier_devide", dev_mac);
                    // The default device is a list position: it stays with its device.
                    waterDeviceAdapter.sharePreferenceUtil.keepPositionAfterDelete("SmartHomeConfig", Utils.SP_KEY_DEFAULT_DEVICE_WATER, position);
                    // The list is reloaded right away so the adapter no longer holds the deleted
                    // device before the toast is shown.
                    devices = dataBaseHelper.queryAllDevice("waterpurifier_devide");
                    waterDeviceAdapter.updateData(devices);
                    // After this toast the code calls onResume, which queries the devices again
                    // and rebuilds every connection for the shorter list.
                    ToastUtil.showShort(getApplicationContext(), getString(R.string.delect_sucss));
                    //刷新列表
                    onResume();
                } else {
                    ToastUtil.showShort(getApplicationContext(), getString(R.string.delect_failure));
                }
            } catch (JSONException e) {
                // A malformed response is only printed; the list and the database are left as they
                // were.
                e.printStackTrace();
            }
        }
    };
}
