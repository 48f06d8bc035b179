/*
 * Lets the user set a door's unlock duration from 3 to 30 seconds and send it to the gateway.
 * Arguments give the door MAC and screen title, and the stored DoorInfo presets the seek bar. Save
 * builds a hex command and sends it through SocketService. The gateway's reply arrives as a
 * "GW_DATA" EventBus event and is parsed by checkDoorInfo. That method stores the duration and
 * reports success, then navigates back, only when the reply matches the seek bar. The EventBus
 * subscription lasts from onCreate to onDestroy.
 */
package com.alrevo.smarthome.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.DoorInfo;
import com.alrevo.smarthome.dbUtil.DoorInfoDbUtil;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.FormatUtil;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.common.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoorControllerFragment extends BaseFragment {

    private View root_view;
    /**
     * The host activity must be a DeviceActivity, or the cast in onCreateView throws.
     */
    private DeviceActivity mContext;

    private String title;
    private  String doorMac;
    private TextView tv_value;
    private SeekBar sb_value;
    private DoorInfo doorInfo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_door_controller,container,false);
        mContext = (DeviceActivity) getActivity();
        initData();
        initUI();
        return root_view;
    }

    private void initData(){
        // The arguments Bundle must be set. doorInfo stays null when no row exists for this MAC,
        // and the seek bar then starts at 0, meaning 3 seconds.
        doorMac = getArguments().getString("door_mac");
        title = getArguments().getString("title");
        doorInfo = DoorInfoDbUtil.findByMac(doorMac);
    }

    private void initUI(){
        findView(R.id.title_back, root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              getActivity().onBackPressed();
            }
        });
        View img_function = findView(R.id.img_title_function, root_view);
        img_function.setVisibility(View.GONE);
        TextView tvTitle = (TextView) findView(R.id.title_name, root_view);
        tvTitle.setText(title);

        TextView title_function = (TextView) findView(R.id.title_function,root_view);
        title_function.setVisibility(View.VISIBLE);
        title_function.setText(getString(R.string.save));

        tv_value = (TextView) findView(R.id.tv_door_value,root_view);
        sb_value = (SeekBar) findView(R.id.sb_door,root_view);
        // Progress 0..27 maps to 3..30 seconds through a +3 offset. For example, a stored time of
        // 10 gives progress 7.
        sb_value.setMax(27);
        if(doorInfo != null) {
            tv_value.setText(doorInfo.getTime() + getString(R.string.str_second));
            sb_value.setProgress(doorInfo.getTime() - 3);
        }
        sb_value.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // i is the raw progress, so the label shows i+3, the value that Save will send.
                tv_value.setText((i+3) + getString(R.string.str_second));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        title_function.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ShowLoading(getString(R.string.being_set));
                // Example: progress 7 gives value 10, hex "a", padded to "000a". Four hex digits
                // are always enough, since the largest value, 30, is "001e".
                int value = sb_value.getProgress() + 3;
               String str = Integer.toHexString(value);
                while(str.length() < 4){
                    str = "0"+str;
                }
               // The command is a fixed hex prefix, then the four-digit duration, then the door
               // MAC as hex text. encryptTag chooses between FormatUtil's encoding and a plain
               // hex-to-bytes conversion.
               String doorCMD = "5452414E5350554E4C4F434B54494D45"+ str + doorMac;
                if (SmartHomeApplication.encryptTag) {
                    SocketService.sendOnceCommand(FormatUtil.formatCMD(doorCMD));
                } else {
                    SocketService.sendOnceCommand(HexUtil.HexString2Bytes(doorCMD));
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so the dialog and toast calls run on the UI thread.
     * "TIME_REFRESH" is accepted but does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainToggleEvent(EventBusEvent event){
        if(event.getFlag().equals("GW_DATA")){
            checkDoorInfo(event.getMsg());
        }else if(event.getFlag().equals("OVER_TIME")){
            dismissDialog();
            ToastUtil.showShort(mContext,mContext.getResources().getString(R.string.request_over_time));
        }else if(event.getFlag().equals("TIME_REFRESH")){

        }
    }


    public void checkDoorInfo(String msg){
        try{
            // Uses the same flag as the send path, so encrypted replies are turned back into hex
            // text before scanning.
            if (SmartHomeApplication.encryptTag) {
                //解析数据
                msg = FormatUtil.formatDecodedResult2Hex(msg);
            }
            // Each record is 28 hex characters: an 8-character marker, 4 duration digits and a
            // 16-character MAC. Every offset is scanned for the marker. At a match at i,
            // characters i+8..i+12, for example "000a", parse to 10 seconds, and i+12..i+28 give
            // the MAC.
            if(msg != null && msg.length() > 28){
                int len = msg.length();
                for (int i = 0; i <= len - 28; i++){
                    if(msg.substring(i, i + 8).equals("54494D45")) {
                        String maccode = msg.substring(i + 12, i + 28);
                        int doorTime = Integer.parseInt(msg.substring(i + 8, i + 12), 16);
                        // The duration is stored under the MAC from the reply. It is then compared
                        // with the current seek bar value, not with the value sent.
                        DoorInfoDbUtil.save(maccode, doorTime);
                        if(doorTime == (sb_value.getProgress()+3)){
                            ToastUtil.showShort(getActivity(),getString(R.string.unlock_the_success_of_the_long_set));
                            dismissDialog();
                            getActivity().onBackPressed();
                        }else {
                            dismissDialog();
                            ToastUtil.showShort(getActivity(),getString(R.string.unlock_the_failed_of_the_long_set));
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
