/*
 * Renders each device as a list row and turns the user's taps on that row into hex command frames
 * sent through SocketService. The row's icon, toggles, status image and text are chosen by
 * comparing the device's trimmed type with string resources. getView fills a recycled ViewHolder,
 * then hands off to a per-type helper (dealDoor, dealLed, deaIrt, dealSocket, dealIrBuz). Each
 * helper binds the toggle's checked state and installs a listener that sends the command and then
 * calls OnItemSwitchClickListener. That listener is called with no null check, so it must be set
 * before any toggle is pressed. The device list is shared with the caller and changed in place by
 * addAll and replaceAll, and the static sendLedSwitch and sourceSendSwitch build LED frames
 * without an adapter instance.
 */
package com.alrevo.smarthome.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.DoorInfo;
import com.alrevo.smarthome.dbUtil.DoorInfoDbUtil;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.Constants;
import com.alrevo.smarthome.utils.FormatUtil;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ONDevadapter extends BaseAdapter {

    private static final String TAG = ONDevadapter.class.getSimpleName();

    private Context mContext;
    /**
     * Either the caller's list or the fresh list from the one-argument constructor. getView,
     * getCount and the socket listener all read it by position, so its order decides which device
     * each row and each press refers to.
     */
    private List<ONDev> mDevList;
    private LayoutInflater inflater;
    /**
     * Called once a door, LED, old IRC or socket toggle press has sent its command. It is not
     * called for taps on the IRCBUZ status image.
     */
    private OnItemSwitchClickListener mOnItemSwitchClickListener;

    public interface OnItemSwitchClickListener {
        void itemSwitchClick(int position);
    }

    public void setOnItemSwitchClickListener(OnItemSwitchClickListener listener) {
        mOnItemSwitchClickListener = listener;
    }

    public ONDevadapter(Context context) {
        // Starts from an empty mutable ArrayList so that addAll and replaceAll can fill it later.
        this(context, new ArrayList<ONDev>());
    }

    /**
     * Shows the caller's own list, so the caller's changes show on notifyDataSetChanged.
     */
    public ONDevadapter(Context context, List<ONDev> devList) {
        mContext = context;
        mDevList = devList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = null;
        ViewHolder vh;
        // Only a fresh row is inflated and has its eight children cached in a ViewHolder kept as
        // the view's tag. A recycled row reuses its holder, so each type branch below must reset
        // the visibility and state that the row's previous device left behind.
        if (convertView == null) {
            v = inflater.inflate(R.layout.item_dev_new, null);
            vh = new ViewHolder();
            vh.img_arrow = (ImageView) v.findViewById(R.id.img_dev_arrow);
            vh.img_status = (ImageView) v.findViewById(R.id.img_dev_status);
            vh.img_icon = (ImageView) v.findViewById(R.id.img_dev_icon);
            vh.tb_door = (ToggleButton) v.findViewById(R.id.tb_dev_door);
            vh.tb_switch = (ToggleButton) v.findViewById(R.id.tb_dev_switch);
            vh.tv_name = (TextView) v.findViewById(R.id.tv_dev_name);
            vh.tv_th = (TextView) v.findViewById(R.id.tv_dev_th);
            vh.tv_type = (TextView) v.findViewById(R.id.tv_dev_type);
            v.setTag(vh);
        } else {
            v = convertView;
            vh = (ViewHolder) v.getTag();
        }
        //避免设备 图片 名称颜色设置异常 刷新时出现问题
        v.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        final ONDev dev = mDevList.get(position);
        // Comparison uses the trimmed type, while tv_type shows the untrimmed value; a null type
        // throws here.
        String type = dev.getType().trim();
        vh.tv_name.setText(StringUtils.isEmpty(dev.getName()) ? dev.getMac() : dev.getName());
        vh.tv_type.setText(dev.getType());

        // A type matching none of the resource strings falls to the final else, which shows the
        // IRT icon with only the arrow visible.
        if (type.equals(mContext.getResources().getString(R.string.DOOR))) {
            vh.img_icon.setImageResource(R.drawable.ic_dev_door);
            vh.tb_door.setVisibility(View.VISIBLE);
            vh.img_arrow.setVisibility(View.INVISIBLE);
            vh.img_status.setVisibility(View.GONE);
            vh.tb_switch.setVisibility(View.GONE);
            vh.tv_th.setVisibility(View.GONE);

            dealDoor(position, vh, dev);
        } else if (type.equals(mContext.getResources().getString(R.string.LED))) {
            vh.img_icon.setImageResource(R.drawable.ic_dev_led);
            vh.tb_door.setVisibility(View.GONE);
            vh.img_status.setVisibility(View.GONE);
            // INVISIBLE, unlike GONE, keeps the arrow's space in the layout, so LED rows line up
            // whether or not the arrow shows.
            if (dev.getVersion() == 2) {
                vh.img_arrow.setVisibility(View.VISIBLE);
            } else {
                vh.img_arrow.setVisibility(View.INVISIBLE);
            }
            vh.tb_switch.setVisibility(View.VISIBLE);
            vh.tv_th.setVisibility(View.GONE);

            dealLed(position, vh, dev);
        } else if (type.equals(mContext.getResources().getString(R.string.IRT))) {
            vh.img_icon.setImageResource(R.drawable.ic_dev_irt);
            vh.tb_door.setVisibility(View.GONE);
            vh.img_arrow.setVisibility(View.VISIBLE);
            vh.img_status.setVisibility(View.GONE);
            vh.tb_switch.setVisibility(View.GONE);
            vh.tv_th.setVisibility(View.GONE);
        } else if (type.equals(mContext.getResources().getString(R.string.IRC))) {
            // Version 2 IRC rows replace the type label with the IRC2 resource text and show a
            // light or dark status image, light only for status 1.
            if (dev.getVersion() == 2) {
                vh.tv_type.setText(mContext.getResources().getString(R.string.IRC2));
                vh.img_icon.setImageResource(R.drawable.ic_dev_irt2);
                if (dev.getStatus() == 1) {
                    vh.img_status.setImageResource(R.drawable.ic_dev_light);
                } else {
                    vh.img_status.setImageResource(R.drawable.ic_dev_dark);
                }
                vh.tb_door.setVisibility(View.GONE);
                vh.img_arrow.setVisibility(View.VISIBLE);
                vh.img_status.setVisibility(View.VISIBLE);
                // Clears any click listener that dealIrBuz attached when this recycled row last
                // showed an IRCBUZ device, so tapping this status image sends nothing.
                vh.img_status.setOnClickListener(null);
                vh.tb_switch.setVisibility(View.GONE);
                vh.tv_th.setVisibility(View.VISIBLE);
                vh.tv_th.setText("电量 " + dev.getElecPercent() + "%");
            } else {
                vh.img_icon.setImageResource(R.drawable.ic_dev_irt);
                vh.tb_door.setVisibility(View.GONE);
                vh.img_arrow.setVisibility(View.VISIBLE);
                vh.tb_switch.setVisibility(View.VISIBLE);
                vh.img_status.setVisibility(View.GONE);
                vh.tv_th.setVisibility(View.GONE);

                deaIrt(position, vh, dev);
                //旧版设备显示灰色背景
                v.setBackgroundColor(mContext.getResources().getColor(R.color.sleep_grey));
            }
        } else if (type.equals(mContext.getResources().getString(R.string.RHT))) {
            vh.img_icon.setImageResource(R.drawable.ic_dev_rht);
            vh.tb_door.setVisibility(View.GONE);
            vh.img_arrow.setVisibility(View.INVISIBLE);
            vh.tb_switch.setVisibility(View.GONE);
            vh.img_status.setVisibility(View.GONE);
            vh.tv_th.setVisibility(View.VISIBLE);
            // For example, temperature 23 and humidity 60 display as "23℃/60%".
            vh.tv_th.setText(dev.getTemperature() + "℃/" + dev.getHumidity() + "%");

            v.setBackgroundColor(mContext.getResources().getColor(R.color.sleep_grey));
        } else if (type.equals(mContext.getResources().getString(R.string.KEY))) {
            vh.img_icon.setImageResource(R.drawable.ic_dev_switch);
            vh.tb_door.setVisibility(View.GONE);
            vh.img_arrow.setVisibility(View.VISIBLE);
            vh.tb_switch.setVisibility(View.GONE);
            vh.img_status.setVisibility(View.GONE);
            vh.tv_th.setVisibility(View.GONE);

            v.setBackgroundColor(mContext.getResources().getColor(R.color.sleep_grey));
        } else if (type.equals(mContext.getResources().getString(R.string.BUZZER))) {
            vh.img_icon.setImageResource(R.drawable.ic_dev_buzzer);
            vh.tb_door.setVisibility(View.GONE);
            vh.img_arrow.setVisibility(View.VISIBLE);
            vh.tb_switch.setVisibility(View.GONE);
            vh.img_status.setVisibility(View.GONE);
            vh.tv_th.setVisibility(View.VISIBLE);
            // Shows the charge percent, for example getElecPercent 80 gives "电量 80%".
            vh.tv_th.setText("电量 " + dev.getElecPercent() + "%");
        } else if (type.equals(mContext.getResources().getString(R.string.SOCKET))) {
            vh.img_icon.setImageResource(R.drawable.ic_dev_socket);
            vh.tb_door.setVisibility(View.GONE);
            vh.img_arrow.setVisibility(View.VISIBLE);
            vh.tb_switch.setVisibility(View.VISIBLE);
            vh.img_status.setVisibility(View.GONE);
            vh.tv_th.setVisibility(View.GONE);

            dealSocket(position, vh, dev);
        } else if (type.equals(mContext.getResources().getString(R.string.IRCBUZ))) {
            vh.img_icon.setImageResource(R.drawable.ic_dev_ircbuz);
            // Only statuses 1, 2 and 3 pick an image; any other status keeps whatever image the
            // recycled row last showed.
            if (dev.getStatus() == 1) {
                vh.img_status.setImageResource(R.drawable.ic_dev_cpca); //关灯开安防
            } else if (dev.getStatus() == 2) {
                vh.img_status.setImageResource(R.drawable.ic_dev_opca); //开灯开安防
            } else if (dev.getStatus() == 3) {
                vh.img_status.setImageResource(R.drawable.ic_dev_opoa); //开灯关安防
            }
            vh.tb_door.setVisibility(View.GONE);
            vh.img_status.setVisibility(View.VISIBLE);
            vh.img_status.setClickable(true);
            vh.img_arrow.setVisibility(View.VISIBLE);
            vh.tb_switch.setVisibility(View.GONE);
            vh.tv_th.setVisibility(View.VISIBLE);
            vh.tv_th.setText("电量 " + dev.getElecPercent() + "%");

            dealIrBuz(position, vh, dev);
        } else {
            vh.img_icon.setImageResource(R.drawable.ic_dev_irt);
            vh.tb_door.setVisibility(View.GONE);
            vh.img_status.setVisibility(View.GONE);
            vh.img_arrow.setVisibility(View.VISIBLE);
            vh.tb_switch.setVisibility(View.GONE);
            vh.tv_th.setVisibility(View.GONE);
        }
        // Compared as a string, so only exactly "false" disables the row and a null value throws.
        // setChecked(false) here does reach the toggle listeners, but they return early because
        // the button is not pressed.
        if (dev.getIsvisible().equals("false")) {
            //进行判空 避免移动设备后 报错现象
            v.setBackgroundColor(mContext.getResources().getColor(R.color.lightgrey));
            if (vh.tb_door != null) {
                vh.tb_door.setClickable(false);
                vh.tb_door.setChecked(false);
            }
            if (vh.tb_switch != null) {
                vh.tb_switch.setClickable(false);
                vh.tb_switch.setChecked(false);
            }

        } else {
            v.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            if (vh.tb_door != null) {
                vh.tb_door.setClickable(true);
            }
            if (vh.tb_switch != null) {
                vh.tb_switch.setClickable(true);
            }
        }
        return v;
    }

    /**
     * Binds the old-version IRC switch. Boolean.parseBoolean treats anything other than "true" in
     * any letter case as off.
     */
    private void deaIrt(final int position, final ViewHolder vh, final ONDev dev) {
        // The recycled view's previous listener is still attached when this setChecked runs. The
        // isPressed guard below is what stops that listener from sending a command for the old
        // position.
        vh.tb_switch.setChecked(Boolean.parseBoolean(dev.getSwitchstate().trim()));
        vh.tb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed())
                    return;
                String switchStr = "";
                // The tag holds the position pressed within the last 2000 ms, or -1 after that. A
                // repeat press on the same position only shows a toast; the command below is still
                // sent.
                if (vh.tb_switch.getTag() != null) {
                    int changedPosition = (int) vh.tb_switch.getTag();
                    if (changedPosition == position) {
                        ToastUtil.showLong(mContext, "请不要频繁操作");
                    }
                }

                // The two-digit state is appended after the network id to the fixed hex prefix.
                if (isChecked) {
                    switchStr = "01";
                } else {
                    switchStr = "00";
                }

                // Both branches send the same hex string; encryptTag only chooses between
                // FormatUtil.formatCMD and plain HexUtil byte conversion.
                if (SmartHomeApplication.encryptTag) {
                    SocketService.sendOnceCommand(FormatUtil.formatCMD("5452414E5350495243" + dev.getNetId() + switchStr));
                } else {
                    SocketService.sendOnceCommand(HexUtil.HexString2Bytes("5452414E5350495243" + dev.getNetId() + switchStr));
                }
                //保存当前操作设备
                vh.tb_switch.setTag(position);
                // The Handler is bound to the thread running the listener, the UI thread, and
                // resets the tag to -1 after 2000 ms.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        vh.tb_switch.setTag(-1);
                    }
                }, 2000);
                mOnItemSwitchClickListener.itemSwitchClick(position);
            }
        });
    }

    /**
     * Same press guard and 2000 ms repeat warning as the IRC switch, but the frame is built by
     * sendLedSwitch from the device's net id, MAC and version.
     */
    private void dealLed(final int position, final ViewHolder vh, final ONDev dev) {
        vh.tb_switch.setChecked(Boolean.parseBoolean(dev.getSwitchstate().trim()));
        vh.tb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!buttonView.isPressed())
                    return;
                if (vh.tb_switch.getTag() != null) {
                    int changedPosition = (int) vh.tb_switch.getTag();
                    if (changedPosition == position) {
                        ToastUtil.showLong(mContext, "请不要频繁操作");
                    }
                }
                sendLedSwitch(dev.getNetId(), dev.getMac(), dev.getVersion(), isChecked);
                vh.tb_switch.setTag(position);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        vh.tb_switch.setTag(-1);
                    }
                }, 2000);
                mOnItemSwitchClickListener.itemSwitchClick(position);
            }
        });
    }

    /**
     * Makes the door toggle act like a momentary button. A press disables it and sends the open
     * command keyed by MAC, then after a delay unchecks and re-enables it. The same command is
     * sent whether the press checks or unchecks the toggle.
     */
    private void dealDoor(final int position, final ViewHolder vh, final ONDev dev) {
        vh.tb_door.setChecked(Boolean.parseBoolean(dev.getSwitchstate().trim()));
        vh.tb_door.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed())
                    return;

                vh.tb_door.setEnabled(false);
                if (SmartHomeApplication.encryptTag) {
                    SocketService.sendOnceCommand(FormatUtil.formatCMD("5452414E53504F50454E444f4F52" + dev.getMac()));
                } else {
                    SocketService.sendOnceCommand(HexUtil.HexString2Bytes("5452414E53504F50454E444f4F52" + dev.getMac()));
                }

                DoorInfo doorInfo = DoorInfoDbUtil.findByMac(dev.getMac());
                // The delay is the stored time in seconds times 1000, for example a stored time of
                // 3 gives 3000 ms. With no DoorInfo for the MAC it is 5000 ms.
                int opendoorTime = doorInfo == null ? 5000 : doorInfo.getTime() * 1000;

                vh.tb_door.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This programmatic uncheck reaches the listener, which returns at the
                        // isPressed guard, so no second command is sent.
                        vh.tb_door.setChecked(false);
                        vh.tb_door.setEnabled(true);
                    }
                }, opendoorTime);
                mOnItemSwitchClickListener.itemSwitchClick(position);
            }
        });
    }

    private void dealSocket(final int position, final ViewHolder vh, final ONDev dev) {
        vh.tb_switch.setChecked(Boolean.parseBoolean(dev.getSwitchstate().trim()));
        vh.tb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!buttonView.isPressed())
                    return;
                if (vh.tb_switch.getTag() != null) {
                    int changedPosition = (int) vh.tb_switch.getTag();
                    if (changedPosition == position) {
                        ToastUtil.showLong(mContext, "请不要频繁操作");
                    }
                }
                // Re-reads the device from the list at press time, so the frame uses whatever
                // entry now sits at this position rather than the one bound to the row.
                ONDev dev = mDevList.get(position);

                if (isChecked) {
                    // The gateway MAC from SmartHomeApplication, not the device's net id,
                    // addresses socket frames.
                    socketSendSwitch(SmartHomeApplication.gateWayMAC, dev.getMac(), "01");
                } else {
                    socketSendSwitch(SmartHomeApplication.gateWayMAC, dev.getMac(), "00");
                }

                vh.tb_switch.setTag(position);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        vh.tb_switch.setTag(-1);
                    }
                }, 2000);
                mOnItemSwitchClickListener.itemSwitchClick(position);
            }
        });
    }

    /**
     * Tapping the status image sends the IRCBUZ frame at once. There is no repeat-press tag and
     * OnItemSwitchClickListener is not called.
     */
    private void dealIrBuz(final int position, final ViewHolder holder, final ONDev dev) {
        holder.img_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                irBuzSendSwitch(SmartHomeApplication.gateWayMAC, dev.getMac());

            }
        });
    }

    /**
     * Caches a row's children so recycled rows skip findViewById. Every field is set once, when
     * the row is inflated.
     */
    public static class ViewHolder {
        ImageView img_arrow;
        ImageView img_icon;
        ImageView img_status;
        ToggleButton tb_door;
        ToggleButton tb_switch;
        TextView tv_name;
        TextView tv_th;
        TextView tv_type;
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
    public int getCount() {
        return mDevList.size();
    }

    /**
     * Switches an LED, from this list's toggle and from an area's (DevListAdapter). The digit at
     * index 15 of the MAC picks the on/off codes used by version 1 LEDs. A MAC shorter than 16
     * characters, or a non-digit there, throws. A digit above 3 sends null codes.
     */
    static void sendLedSwitch(String netId, String mac, int version, boolean isChecked) {
        // The MAC digit is parsed before the version check, so a version 2 LED still needs a valid
        // digit at that index. For example, digit 2 with the toggle checked on version 1 sends
        // "91" with the net id.
        String openStr = null;
        String closeStr = null;
        String switchStr;
        switch (Integer.parseInt(mac.substring(15, 16))) {
            case 0:
                openStr = "31";
                closeStr = "30";
                break;
            case 1:
                openStr = "81";
                closeStr = "80";
                break;
            case 2:
                openStr = "91";
                closeStr = "90";
                break;
            case 3:
                openStr = "A1";
                closeStr = "A0";
                break;
        }
        // Versions above 1 ignore the net id and the digit codes and send "01" or "00" in a
        // gateway frame.
        if (version > 1) {
            switchStr = isChecked ? "01" : "00";
            sourceSendSwitch(SmartHomeApplication.gateWayMAC, mac, switchStr);
        } else {
            switchStr = isChecked ? openStr : closeStr;

            if (SmartHomeApplication.encryptTag) {
                SocketService.sendOnceCommand(
                        FormatUtil.formatCMD(Constants.SwitchCommandHexString(netId, switchStr)));
            } else {
                SocketService.sendOnceCommand(
                        HexUtil.HexString2Bytes(Constants.SwitchCommandHexString(netId, switchStr)));
            }
        }
    }

    /**
     * Builds the frame from the fixed start marker and length field, the gateway name hex-encoded,
     * fixed command bytes, the MAC, the data, five zero bytes, and the fixed end marker. It is
     * always sent as plain bytes whatever encryptTag is. An empty MAC or gateway only logs.
     */
    static void sourceSendSwitch(String gateName, String mac, String data) {

        if (!StringUtils.isEmpty(mac) && !StringUtils.isEmpty(gateName)) {
            String HexString = "F0F1F2F3"   //帧头
                    + "08020C02"              //帧长度
                    + HexUtil.string2HexString(gateName) //用户名
                    + "510010BB04"
                    + mac
                    + data
                    + "0000000000"
                    + "F4F5F6F7";
            SocketService.sendOnceCommand(HexUtil.HexString2Bytes(HexString));
        } else {
            ToastUtil.showLog(TAG, "sourceSendTiming==null");
        }
    }

    /**
     * Same layout as sourceSendSwitch, with a different length field and command bytes.
     */
    private void socketSendSwitch(String gateName, String mac, String data) {

        if (!StringUtils.isEmpty(mac) && !StringUtils.isEmpty(gateName)) {
            String HexString = "F0F1F2F3"   //帧头
                    + "07020B02"              //帧长度
                    + HexUtil.string2HexString(gateName) //用户名
                    + "510010BC04"
                    + mac
                    + data
                    + "0000000000"
                    + "F4F5F6F7";
            SocketService.sendOnceCommand(HexUtil.HexString2Bytes(HexString));
        } else {
            ToastUtil.showLog(TAG, "socketSendSwitch==null");
        }
    }

    /**
     * Same layout again, but with no data byte and six zero bytes before the end marker.
     */
    private void irBuzSendSwitch(String gateName, String mac) {

        if (!StringUtils.isEmpty(mac) && !StringUtils.isEmpty(gateName)) {
            String HexString = "F0F1F2F3"   //帧头
                    + "07020E02"              //帧长度
                    + HexUtil.string2HexString(gateName) //用户名
                    + "510010B904"
                    + mac
                    + "000000000000"
                    + "F4F5F6F7";
            SocketService.sendOnceCommand(HexUtil.HexString2Bytes(HexString));
        } else {
            ToastUtil.showLog(TAG, "irBuzSendSwitch==null");
        }
    }

    /**
     * Appends to the shared list, which is the caller's list when one was passed in; null is
     * ignored.
     */
    public void addAll(List<ONDev> allDevList) {
        if (allDevList == null)
            return;
        mDevList.addAll(allDevList);
        notifyDataSetChanged();
    }

    /**
     * Clears before copying. If allDevList is the adapter's own list object, the clear empties it
     * too and the rows end up empty.
     */
    public void replaceAll(List<ONDev> allDevList) {
        if (allDevList == null)
            return;
        mDevList.clear();
        mDevList.addAll(allDevList);
        notifyDataSetChanged();
    }


    /*刷新单个item*/
    public void notifyDataSetChanged(ListView lv, int index) {
        int visiblePosition = lv.getFirstVisiblePosition();
        int lastvisiblePosition = lv.getLastVisiblePosition();
        if (index >= visiblePosition && index <= lastvisiblePosition) {
            View view = lv.getChildAt(index - visiblePosition);
            getView(index, view, lv);
        }
    }

}
