/*
 * Shows a dialog where the user picks a control setting for one kind of device, then turns that
 * choice into 56-byte command frames stored as hex strings on every entry of the list passed in
 * the arguments. onCreate reads the list and takes the key of its first entry. That key picks the
 * item labels and, in onCreateDialog, one of three layouts: radio groups for key 4, an alarm
 * switch with a duration for key 5, and a single-choice list for the rest. Confirming writes the
 * choice into each entry and calls the matching builder to fill its data strings. It then passes
 * the same list to the registered CallBack and dismisses the dialog. Nothing is reported, and the
 * dialog stays open, if setmCallBack was not called before the user confirms.
 */
package com.alrevo.smarthome.unioncontrol.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.unioncontrol.Util.V;
import com.alrevo.smarthome.unioncontrol.adapter.LuDateSinSelAdapter;
import com.alrevo.smarthome.unioncontrol.bean.Lu_command_setup_details;
import com.alrevo.smarthome.utils.StringZhuanHuanUtil;
import com.alrevo.common.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 说明: 产品指令设置dialog的加载, 反馈已选控制指令
 */

public class LuSetupDialogFragment extends DialogFragment {
    private final String TAG = getClass().getSimpleName();
    /**
     * Entries read from the arguments; the confirm handlers change these objects in place and pass
     * this same list to the callback, so the caller sees its own entries updated.
     */
    private ArrayList<Lu_command_setup_details> mCommandsetupdetailsList;
    /**
     * Labels for the list layout; only keys 0, 2, 3, 5, 6 and 7 assign it in onCreate, so for any
     * other key it stays null.
     */
    private String[] items;
    /**
     * Key of the first entry only; every entry is then configured as that kind, so callers are
     * expected to pass entries of a single kind.
     */
    private int mPosition;
    /**
     * Cached once in onCreate; every confirm loop iterates up to this count.
     */
    private int mSize;
    /**
     * Set to 10 each time the buzzer layout is built, then overwritten by every progress change of
     * the seek bar, including changes made by the text watcher.
     */
    private int mDuration; // 蜂鸣器界面 警报时长界面
    /**
     * Stays null until setmCallBack is called; each confirm handler checks it before touching the
     * entries.
     */
    private CallBack mCallBack = null;// 回调,反馈
    /**
     * Assigned only by initViewWidget, so they are non-null only when the key is 4.
     */
    private RadioGroup power, hum, anion, wind;// 空气净化器

    /**
     * Null args leave the fragment without arguments, but onCreate needs a non-empty list under
     * "LU_CONTROL_COMMAND_SET" and would fail without it.
     */
    public static LuSetupDialogFragment newInstance(Bundle args) {
        LuSetupDialogFragment fragment = new LuSetupDialogFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs at least one entry, because the next lines call get(0).
        mCommandsetupdetailsList = getArguments().getParcelableArrayList("LU_CONTROL_COMMAND_SET");
        mSize = mCommandsetupdetailsList.size();
        mPosition = mCommandsetupdetailsList.get(0).getKey();

        // Keys 1 and 4 have no case here; key 4 uses the radio-group layout and never reads items.
        switch (mPosition) {
            case 0: //警报
                items = getResources().getStringArray(R.array.warning_items);
                break;
            case 2: //电源
                items = getResources().getStringArray(R.array.three_items);
                break;
            case 3: //数字红外(电器)
                items = getResources().getStringArray(R.array.infr_items);
                break;
            case 5: //蜂鸣器
                items = getResources().getStringArray(R.array.two_items);
                break;
            case 6: //plug
                items = getResources().getStringArray(R.array.three_items);
                break;
            case 7: // IR遥控器
                items = getResources().getStringArray(R.array.two_items);
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view;
        // The key chooses the layout; each branch installs its own confirm handler, which sets the
        // fields that matter for that device kind and builds its frames.
        if (mPosition == 4) { // 空气净化器
            view = LayoutInflater.from(getActivity()).inflate(R.layout.lu_fragment_dialog_radiogroup, null);
            // Must run before the click handler can fire, since the handler reads the four group
            // fields that this call assigns.
            initViewWidget(view);

            TextView tv_sure = (TextView) V.f(view, R.id.tv_sure);
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack != null) {
                        // Every entry gets the same four selections and the same four frames.
                        for (int i = 0; i < mSize; i++) {
                            Lu_command_setup_details details = mCommandsetupdetailsList.get(i);
                            // Reads the numeric tag of the checked button; this needs every group
                            // to have a checked button with an integer tag, otherwise findViewById
                            // or parseInt fails.
                            int ac_power = Integer.parseInt((((RadioButton) power.findViewById(power.getCheckedRadioButtonId())).getTag()).toString());
                            details.setAc_power(ac_power);
                            int ac_hum = Integer.parseInt((((RadioButton) hum.findViewById(hum.getCheckedRadioButtonId())).getTag()).toString());
                            details.setAc_hum(ac_hum);
                            int ac_anion = Integer.parseInt((((RadioButton) anion.findViewById(anion.getCheckedRadioButtonId())).getTag()).toString());
                            details.setAc_anion(ac_anion);
                            int ac_wind = Integer.parseInt((((RadioButton) wind.findViewById(wind.getCheckedRadioButtonId())).getTag()).toString());
                            details.setAc_wind(ac_wind);
                            // For this device the launch mode simply follows the power selection,
                            // 0 or 1.
                            details.setLaunchMode(ac_power);//launch_mode根据电源开关, 所以等同
                            // Four frames, one per setting, built by toGetACPowerByte with k from
                            // 0 to 3.
                            details.setDataStrList(getAirCleanerDataStringList(details));//4个数据字符串
                        }
                        mCallBack.onDialogFeedback(mCommandsetupdetailsList);
                        dismiss();//移除显示
                    }
                }
            });
        } else if (mPosition == 5) { // 蜂鸣器
            // Resets the duration for this dialog; it stays 10 until the seek bar reports a
            // change.
            mDuration = 10;
            view = LayoutInflater.from(getActivity()).inflate(R.layout.lu_fragment_dialog_buzzer, null);
            final EditText et_time = (EditText) V.f(view, R.id.et_time);//警报时间
            final SeekBar sb_time = (SeekBar) V.f(view, R.id.sb_time);
            final RadioButton openAlarm = (RadioButton) V.f(view, R.id.rb_open_alarm);
            final RadioButton closeAlarm = (RadioButton) V.f(view, R.id.rb_close_alarm);
            TextView tv_sure = (TextView) V.f(view, R.id.tv_sure);
            // Places the cursor after any preset text.
            et_time.setSelection(et_time.getText().toString().length());

            // The two alarm buttons are kept exclusive by hand: clicking one unchecks the other.
            openAlarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAlarm.setChecked(false);
                }
            });
            closeAlarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAlarm.setChecked(false);
                }
            });
            sb_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Records the duration for every change, but writes the text back only for
                    // user drags, so changes that come from the text watcher do not loop back into
                    // the text.
                    mDuration = progress;
                    if (!fromUser) {
                        return;
                    } else {
                        et_time.setText(String.valueOf(progress));
                        et_time.setSelection(et_time.getText().toString().length());
                    }
                }
            });
            et_time.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field sets the progress to 0, which through onProgressChanged makes
                    // mDuration 0; confirming with the alarm open is then refused.
                    if(TextUtils.isEmpty(s.toString())){
                        sb_time.setProgress(0);
                        return;
                    } else if(Integer.parseInt(s.toString())>60){
                        // 时长最大60
                        et_time.setText(String.valueOf(60));
                        et_time.setSelection(et_time.getText().toString().length());
                    }
                    // Typed text drives the seek bar, and through it mDuration; for example "25"
                    // sets progress 25, and onProgressChanged then stores 25.
                    sb_time.setProgress(Integer.parseInt(s.toString()));
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A zero duration is only rejected when the alarm is being opened; closing
                    // with duration 0 is allowed.
                    if (mDuration == 0 && openAlarm.isChecked()) {
                        ToastUtil.showLong(getActivity(), "请设置时长");
                        return;
                    }
                    if (mCallBack != null) {
                        for (int i = 0; i < mSize; i++) {
                            Lu_command_setup_details details = mCommandsetupdetailsList.get(i);
                            // Open maps to status 1 and launch mode 1, closed to 0 and 0; the
                            // frame builder reads the status to choose its template.
                            if (openAlarm.isChecked()) {
                                details.setBuzzer_status(1);
                                details.setLaunchMode(1);
                            } else {
                                details.setBuzzer_status(0);
                                details.setLaunchMode(0);
                            }
                            details.setDuration(mDuration);
                            details.setDataStrList(getBuzzerDataStringList(details));//1个数据字符串

                        }
                        mCallBack.onDialogFeedback(mCommandsetupdetailsList);
                        dismiss();//移除显示
                    }
                }
            });
        } else {
            // All remaining keys share a single-choice list built from items.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.lu_fragment_dialog_listview, null);
            ListView lv = (ListView) V.f(view, R.id.lv);
            lv.setAdapter(new LuDateSinSelAdapter(items));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped row index becomes the status value, so row order must match the
                    // status numbers that the frame builders test.
                    if (mCallBack != null) {
                        for (int i = 0; i < mSize; i++) {
                            Lu_command_setup_details details = mCommandsetupdetailsList.get(i);
                            switch (mPosition) {
                                case 2: //电源
                                    details.setPower_status(position);

                                    // Entries with version 2 get the frame that carries the device
                                    // ID; all others get the frame that carries the short address.
                                    if(details.getVersion() == 2){
                                        details.setDataStrList(getPowerV2DataStringList(details));//1个数据字符串
                                    }else {
                                        details.setDataStrList(getPowerDataStringList(details));//1个数据字符串
                                    }
                                    break;
                                case 3: //数字红外(电器)
                                    details.setIr_status(position);
                                    details.setDataStrList(getIRDataStringList(details));
                                    break;
                                case 0: //警报
                                    details.setMsg_status(position);
                                    details.setDataStrList(getWarningDataStringList(details));
                                    break;
                                case 6: // plug socket
                                    details.setSocket_status(position);
                                    details.setDataStrList(getSocketDataStringList(details));
                                    break;
                                case 7: // IR遥控器
                                    details.setIr_buz_status(position);
                                    details.setDataStrList(getIrBuzDataStringList(details));
                                    break;
                                default:
                                    break;
                            }
                            // The launch mode equals the row index for every key, including keys
                            // with no case in the switch above.
                            details.setLaunchMode(position);//launch code
                        }
                        mCallBack.onDialogFeedback(mCommandsetupdetailsList);
                        dismiss();//移除显示
                    }
                }
            });
        }
        // Cancelling by back press or an outside touch just closes the dialog, with no callback.
        Dialog dialog = null;
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        dialog = builder1.setView(view).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Finds the four groups and pre-checks each one from the first entry; a stored value outside
     * the handled cases leaves that group with nothing checked.
     */
    private void initViewWidget(View view) {
        power = (RadioGroup) V.f(view, R.id.rg_power);//空气净化器电源开关
        hum = (RadioGroup) V.f(view, R.id.rg_hum);//加湿
        anion = (RadioGroup) V.f(view, R.id.rg_anion);//负离子
        wind = (RadioGroup) V.f(view, R.id.frg_wind);//风力
        RadioButton powerOpen = (RadioButton) V.f(view, R.id.rb_power_open);
        RadioButton powerClose = (RadioButton) V.f(view, R.id.rb_power_close);
        RadioButton humOpen = (RadioButton) V.f(view, R.id.rb_hum_open);
        RadioButton humClose = (RadioButton) V.f(view, R.id.rb_hum_close);
        RadioButton anionOpen = (RadioButton) V.f(view, R.id.rb_anion_open);
        RadioButton anionClose = (RadioButton) V.f(view, R.id.rb_anion_close);
        RadioButton windSleep = (RadioButton) V.f(view, R.id.rb_wind_sleep);
        RadioButton windLow = (RadioButton) V.f(view, R.id.rb_wind_low);
        RadioButton windHigh1 = (RadioButton) V.f(view, R.id.rb_wind_high1);
        RadioButton windHigh2 = (RadioButton) V.f(view, R.id.rb_wind_high2);
        //设置默认选择,
        Lu_command_setup_details details = mCommandsetupdetailsList.get(0);
        switch (details.getAc_power()) {
            case 0: powerClose.setChecked(true); break;
            case 1: powerOpen.setChecked(true); break;
        }
        switch (details.getAc_hum()) {
            case 0: humClose.setChecked(true); break;
            case 1: humOpen.setChecked(true); break;
        }
        switch (details.getAc_anion()) {
            case 0: anionClose.setChecked(true); break;
            case 1: anionOpen.setChecked(true); break;
        }
        switch (details.getAc_wind()) {
            case 0: windSleep.setChecked(true); break;
            case 1: windLow.setChecked(true); break;
            case 2: windHigh1.setChecked(true); break;
            case 3: windHigh2.setChecked(true); break;
        }
    }

    /**
     * Each wrapper below returns a one-element list holding the hex string of one 56-byte frame,
     * except the air-cleaner one, which returns four.
     */
    private ArrayList<String> getPowerDataStringList(Lu_command_setup_details details) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(HexUtil.byte2HexString(toGetPowerByte(details)));
        return list;
    }
    private ArrayList<String> getPowerV2DataStringList(Lu_command_setup_details details) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(HexUtil.byte2HexString(toGetPowerV2Byte(details)));
        return list;
    }

    private ArrayList<String> getIRDataStringList(Lu_command_setup_details details) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(HexUtil.byte2HexString(toGetIRByte(details)));
        return list;
    }

    private ArrayList<String> getBuzzerDataStringList(Lu_command_setup_details details) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(HexUtil.byte2HexString(toGetBuzzerByte(details)));
        return list;
    }

    private ArrayList<String> getSocketDataStringList(Lu_command_setup_details details) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(HexUtil.byte2HexString(toGetSocketByte(details)));
        return list;
    }

    private ArrayList<String> getIrBuzDataStringList(Lu_command_setup_details details) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(HexUtil.byte2HexString(toGetIrBuzByte(details)));
        return list;
    }

    private ArrayList<String> getWarningDataStringList(Lu_command_setup_details details) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(HexUtil.byte2HexString(toGetWarningByte(details)));
        return list;
    }
    /**
     * One frame per setting: k 0 power, 1 humidify, 2 anion, 3 wind, in that order.
     */
    private ArrayList<String> getAirCleanerDataStringList(Lu_command_setup_details details) {
        ArrayList<String> list = new ArrayList<String>();
        for(int i = 0;i<4;i++){
            list.add(HexUtil.byte2HexString(toGetACPowerByte(details,i)));
        }
        return list;
    }

    /**
     * 转成警报的设备控制指令bytes
     *
     * @param details 警报信息实体
     * @return 56字节指令数据
     */
    private byte[] toGetWarningByte(Lu_command_setup_details details) {
        // Bytes 0 and 1 stay 0; the fixed header fills indexes 2 to 13 and the message starts at
        // index 14.
        byte[] data = new byte[56];
        // 前2字节保留为0
        int length = 2;
        data[length++] = 0x01;
        data[length++] = 0x05;
        data[length++] = 0x00;
        data[length++] = 0x01;
        data[length++] = 0x00;
        data[length++] = 0x30;
        data[length++] = 0x00;
        data[length++] = 0x01;
        data[length++] = 0x21;
        data[length++] = 0x26;
        data[length++] = 0x01;
        data[length++] = 0x01;
        //警报文字以gbk编码从第14字节开始写入
        try {
            // The message is trimmed and GBK-encoded; only 42 bytes fit after index 14, so a
            // longer message overflows the array (for example, more than 21 two-byte characters).
            byte[] voice = details.getWarning_msg().trim().getBytes("gbk");
            for (byte b : voice) {
                data[length++] = b;
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Logs the whole frame as hex at error level; every builder below does the same.
        Log.e(TAG, HexUtil.byte2HexString(data));
        return data;
    }

    /**
     * Layout: index 2 is 0x03, index 3 is the status code (0x03 for status 0, 0x02 for status 1),
     * indexes 4 to 7 are fixed, and the 12-byte head follows from index 8.
     */
    private byte[] toGetIRByte(Lu_command_setup_details details) {
        byte[] data = new byte[56];
        // 前2字节保留为0
        int length = 2;
        data[length++] = 0x03;
        String head = null;
        if (details.getIr_status() == 0) {
            data[length] = 0x03;
            head = "5452414E5350495243888800";
        } else if (details.getIr_status() == 1) {
            data[length] = 0x02;
            head = "5452414E5350495243888801";
        }
        // The index advances after the status branch, so index 3 is consumed whichever branch ran.
        length++;
        data[length++] = 0x00;
        data[length++] = 0x00;
        data[length++] = 0x01;
        data[length++] = 0x2F;

        //设备ID的前2字节写入head的第9、10字节
        String deviceAddress = details.getDeviceID();
        byte[] headBytes = HexUtil.HexString2Bytes(head);
        byte[] deviceAddressBytes = HexUtil.HexString2Bytes(deviceAddress);
        // The first two bytes of the device ID replace head bytes 9 and 10, which land at frame
        // indexes 17 and 18; the ID must decode to at least two bytes.
        headBytes[9] = deviceAddressBytes[0];
        headBytes[10] = deviceAddressBytes[1];
        for (byte b : headBytes) {
            data[length++] = b;
        }
        Log.e(TAG, HexUtil.byte2HexString(data));
        return data;
    }

    /**
     * Layout: index 2 is 0x06, index 3 is 2 for off and 1 for on, indexes 4 to 6 are zero, index 7
     * is 0x10, and the template bytes follow from index 8.
     */
    private byte[] toGetBuzzerByte(Lu_command_setup_details details) {
        byte[] data = new byte[56];
        // 前2字节保留为0
        int length = 2;
        data[length++] = 0x06;
        String str = null;
        if (details.getBuzzer_status() == 0) {
            data[length] = 2;
            // The template's byte 10 is the status, 00 here and 01 below; the converted duration
            // and three zero bytes follow it.
            str = "BD03000000000000000000"
                    + StringZhuanHuanUtil.algorismToHEXString(details.getDuration(), 4) + "000000";
        } else if (details.getBuzzer_status() == 1) {
            data[length] = 1;
            str = "BD03000000000000000001"
                    + StringZhuanHuanUtil.algorismToHEXString(details.getDuration(), 4) + "000000";
        }
        length++;
        data[length++] = 0x00;
        data[length++] = 0x00;

        data[length++] = 0x00;
        data[length++] = 0x10;
        //设备ID从str的第2字节开始覆盖
        byte[] strBytes = HexUtil.HexString2Bytes(str);
        String deviceAddress = details.getDeviceID();
        byte[] deviceAddressBytes = HexUtil.HexString2Bytes(deviceAddress);
        // Counts the ID bytes copied; the whole ID overwrites template bytes starting at index 2,
        // so an ID of up to 8 bytes stays within indexes 2 to 9 and leaves the status byte at 10
        // intact.
        int dali = 0;
        for (byte b : deviceAddressBytes) {
            strBytes[dali + 2] = b;
            dali++;
        }
        for (byte b : strBytes) {
            data[length++] = b;
        }

        Log.e(TAG, HexUtil.byte2HexString(data));
        return data;
    }
    /**
     * Same layout as the buzzer frame, but index 2 is 0x07 and the 11-byte template has no
     * duration; the status is 0x02 for off and 0x01 for on.
     */
    private byte[] toGetIrBuzByte(Lu_command_setup_details details) {
        byte[] data = new byte[56];
        // 前2字节保留为0
        int length = 2;
        data[length++] = 0x07;
        String str = null;
        if (details.getIr_buz_status() == 0) { //关
            data[length] = 0x02;
            str = "B904000000000000000000";
        } else if (details.getIr_buz_status() == 1) { //开
            data[length] = 0x01;
            str = "B904000000000000000001";
        }
        length++;
        data[length++] = 0x00;
        data[length++] = 0x00;

        data[length++] = 0x00;
        data[length++] = 0x10;
        //设备ID从str的第2字节开始覆盖
        byte[] strBytes = HexUtil.HexString2Bytes(str);
        String deviceAddress = details.getDeviceID();
        byte[] deviceAddressBytes = HexUtil.HexString2Bytes(deviceAddress);
        int dali = 0;
        // Copies the device ID over the template from index 2, as in the buzzer frame.
        for (byte b : deviceAddressBytes) {
            strBytes[dali + 2] = b;
            dali++;
        }
        for (byte b : strBytes) {
            data[length++] = b;
        }

        Log.e(TAG, HexUtil.byte2HexString(data));
        return data;
    }
    /**
     * Like the previous frame, but with three statuses: 0 gives 0x02, 1 gives 0x01 and 2 gives
     * 0x03, and the last template byte repeats the status as 00, 01 or 02.
     */
    private byte[] toGetSocketByte(Lu_command_setup_details details) {
        byte[] data = new byte[56];
        // 前2字节保留为0
        int length = 2;
        data[length++] = 0x07;
        String str = null;
        if (details.getSocket_status() == 0) {
            data[length] = 0x02;
            str = "BC04000000000000000000";
        } else if (details.getSocket_status() == 1) {
            data[length] = 0x01;
            str = "BC04000000000000000001";
        }else if (details.getSocket_status() == 2) {
            data[length] = 0x03;
            str = "BC04000000000000000002";
        }
        length++;
        data[length++] = 0x00;
        data[length++] = 0x00;

        data[length++] = 0x00;
        data[length++] = 0x10;
        //设备ID从str的第2字节开始覆盖
        byte[] strBytes = HexUtil.HexString2Bytes(str);
        String deviceAddress = details.getDeviceID();
        byte[] deviceAddressBytes = HexUtil.HexString2Bytes(deviceAddress);
        int dali = 0;
        // The device ID overwrites template bytes from index 2; IDs longer than 8 bytes would
        // reach the status byte at index 10.
        for (byte b : deviceAddressBytes) {
            strBytes[dali + 2] = b;
            dali++;
        }
        for (byte b : strBytes) {
            data[length++] = b;
        }

        Log.e(TAG, HexUtil.byte2HexString(data));
        return data;
    }

    /**
     * Layout: index 2 is 0x04, index 3 is the status code (0x02, 0x01 or 0x03 for statuses 0, 1
     * and 2), indexes 4 to 7 are fixed, and the 10-byte source follows from index 8.
     */
    private byte[] toGetPowerByte(Lu_command_setup_details details) {
        byte[] data = new byte[56];
        // 前2字节保留为0
        int length = 2;
        data[length++] = 0x04;
        String source = null;
        if (details.getPower_status() == 0) {
            data[length] = 0x02;
            source = "4F50454E4C4544888830";
        } else if (details.getPower_status() == 1) {
            data[length] = 0x01;
            source = "4F50454E4C4544888831";
        } else if (details.getPower_status() == 2) { // 关联
            data[length] = 0x03;
            source = "4F50454E4C4544888835";
        }
        length++;

        data[length++] = 0x00;
        data[length++] = 0x00;

        data[length++] = 0x01;
        data[length++] = 0x0A;
        //短地址的前2字节写入source的第7、8字节
        byte[] sourceBytes = HexUtil.HexString2Bytes(source);
        String deviceAddress = details.getShortAddress();
        byte[] deviceAddressBytes = HexUtil.HexString2Bytes(deviceAddress);
        // The first two bytes of the short address replace source bytes 7 and 8, which are frame
        // indexes 15 and 16, so the short address must decode to at least two bytes.
        sourceBytes[7] = deviceAddressBytes[0];
        sourceBytes[8] = deviceAddressBytes[1];
        for (byte b : sourceBytes) {
            data[length++] = b;
        }
        Log.e(TAG, HexUtil.byte2HexString(data));
        return data;
    }
    /**
     * Same header as toGetPowerByte, but index 7 is 0x10 and the 16-byte template carries the
     * status at its byte 10, while the device ID is copied in from byte 2.
     */
    private byte[] toGetPowerV2Byte(Lu_command_setup_details details) {
        byte[] data = new byte[56];
        // 前2字节保留为0
        int length = 2;
        data[length++] = 0x04;
        String source = null;
        if (details.getPower_status() == 0) {
            data[length] = 0x02;
            source = "BB040000000000000000000000000000";
        } else if (details.getPower_status() == 1) {
            data[length] = 0x01;
            source = "BB040000000000000000010000000000";
        } else if (details.getPower_status() == 2) { // 关联
            data[length] = 0x03;
            source = "BB040000000000000000020000000000";
        }
        length++;

        data[length++] = 0x00;
        data[length++] = 0x00;

        data[length++] = 0x00;
        data[length++] = 0x10;
        //设备ID从source的第2字节开始覆盖
        byte[] sourceBytes = HexUtil.HexString2Bytes(source);
        String deviceAddress = details.getDeviceID();
        byte[] deviceAddressBytes = HexUtil.HexString2Bytes(deviceAddress);
        int dali = 0;
        // An ID of up to 8 bytes fills template bytes 2 to 9 and leaves the status byte at 10
        // untouched.
        for (byte b : deviceAddressBytes) {
            sourceBytes[dali + 2] = b;
            dali++;
        }
        for (byte b : sourceBytes) {
            data[length++] = b;
        }
        Log.e(TAG, HexUtil.byte2HexString(data));
        return data;
    }

    /**
     * 空气净化器指令, k: 0=电源 | 1=加湿 | 2=负离子 | 3=风力
     *
     * @param details 指令信息实体
     * @return 56字节指令数据
     */
    private byte[] toGetACPowerByte(Lu_command_setup_details details,int k) {
        // Lookup of values 1 to 7; power, humidify and anion use entries 0 to 2, and wind uses
        // entry wind+3, so wind 2 gives arg[5], which is 0x06.
        byte[] arg = new byte[7];
        arg[0] = 0x01;
        arg[1] = 0x02;
        arg[2] = 0x03;
        arg[3] = 0x04;
        arg[4] = 0x05;
        arg[5] = 0x06;
        arg[6] = 0x07;

        // Bytes 0 and 1 stay 0; index 3 is k+1, index 17 is the setting code and index 18 is its
        // value.
        byte[] data = new byte[56];
        data[2] = 0x05;
        data[4] = 0x00;
        data[5] = 0x00;
        data[6] = 0x01;
        data[7] = 0x30;
        switch (k) {
            case 0:
                data[3] = 0x01;
                data[17] = arg[0];
                data[18] = (byte) details.getAc_power();
                break;
            case 1:
                data[3] = 0x02;
                data[17] = arg[1];
                data[18] = (byte) details.getAc_hum();
                break;
            case 2:
                data[3] = 0x03;
                data[17] = arg[2];
                data[18] = (byte) details.getAc_anion();
                break;
            case 3:
                data[3] = 0x04;
                // For wind, the level goes into the code byte through the table and the value byte
                // is fixed at 1; for example wind 0 gives 0x04 and 0x01.
                data[17] = arg[details.getAc_wind()+3];
                data[18] = 0x01;
                break;
        }
        data[8] = (byte) 0xC1;
        //设备ID从第9字节开始写入
        byte[] sourceBytes = HexUtil.HexString2Bytes(details.getDeviceID());
        // The device ID is copied from index 9 after indexes 17 and 18 are set, so an ID longer
        // than 8 bytes would overwrite them; index 19 is written afterwards and is not affected.
        int length = 9;
        for (byte b : sourceBytes) {
            data[length++] = b;
        }
        data[19] = 0x02;
        Log.e(TAG, HexUtil.byte2HexString(data));
        return data;
    }
    /**
     * Call this after newInstance and before the user confirms; without it, confirming neither
     * updates the entries nor closes the dialog.
     */
    public void setmCallBack(CallBack call) {
        mCallBack = call;
    }

    /**
     * 说明:dialog反馈回调接口
     */
    public interface CallBack {
        /**
         * Receives the same list the fragment was created with, with each entry's status fields,
         * launch mode and data strings filled in.
         */
        void onDialogFeedback(ArrayList<Lu_command_setup_details> list);
    }
}
