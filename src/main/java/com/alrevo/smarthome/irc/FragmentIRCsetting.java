/*
 * Settings screen for one infrared device, handed in as an ONDev through newInstance. On the first
 * onCreateView it reads a delay time from the correlation table and copies the stored switch state
 * into onDev. It then asks the gateway over the socket for device state. Toggling the switch sends
 * an on or off command. Replies arrive as EventBus events, and mOperType records which request is
 * outstanding so onMainToggleEvent can pass the reply to parseSearchIRC or parseIRCState. Two
 * entries lead elsewhere: one rewrites the correlation rows and opens FragmentIRCToLight, and the
 * other opens the alarm log, first asking for a remote login unless the network mode is INTERNET.
 */
package com.alrevo.smarthome.irc;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.CorrelationDevInfo;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.dbUtil.CorrelationDevInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.Group;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.logic.logicimpl.LoginLogicImpl;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.unioncontrol.Activity.LuUCPreviewActivity;
import com.alrevo.smarthome.utils.FormatUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentIRCsetting extends BaseFragment {

    private View rootView;
    private ONDev onDev;
    private String strtitle, IRCid, time;
    private ToggleButton tbtn_switch;
    private static final String TAG = FragmentIRCsetting.class.getSimpleName();
    private Button mBtnUnion;
    private LoginLogicImpl logic = LoginLogicImpl.getInstance();

    /**
     * onCreate reads the device back from the "irc" argument, so the fragment has to be created
     * with that argument set.
     */
    public static FragmentIRCsetting newInstance(ONDev irc) {
        FragmentIRCsetting fragment = new FragmentIRCsetting();
        Bundle args = new Bundle();
        args.putSerializable("irc", irc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so gateway events keep arriving while the
        // fragment exists, even when its view is detached.
        EventBus.getDefault().register(this);
        onDev = (ONDev) getArguments().getSerializable("irc");
        strtitle = onDev.getName();
        // Kept as a String but parsed back to an int in getListDate and in the ll_connect click.
        IRCid = String.valueOf(onDev.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is cached, so initData and its gateway query run only once. On a later
        // call the cached view is detached from its old parent first, because adding a view that
        // already has a parent throws IllegalStateException.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragmentirc, null);
            initView(rootView);
            initData();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initData() {
        getListDate();
        // The toggle was already set in initView from the original ONDev. The stored state copied
        // here is shown only once a reply, OVER_TIME or TIME_REFRESH event calls setChecked from
        // onDev.
        SmartComponentInfo smartcomponentinfo = SmartComponentInfoDbUtil.findByName(onDev.getName());
        ONDev comp = SmartComponentInfoDbUtil.smart2Ondev(smartcomponentinfo);
        onDev.setSwitchstate(comp.getSwitchstate());
        ShowLoading(getResources().getString(R.string.sync_ir_state));
        searchIRCDev("_GETDEV2");
    }

    /**
     * Takes the time of the first correlation row for this device, or "30" when the device has no
     * rows. updateSql later writes that value to every row.
     */
    private void getListDate() {
        List<CorrelationDevInfo> lstNowData = CorrelationDevInfoDbUtil.findByDevId(Integer.parseInt(IRCid));
        if (lstNowData.size() > 0) {
            time = lstNowData.get(0).getTime();
        } else {
            time = "30";
        }
    }

    private void initView(View rootView) {
        backButton = (ImageView) rootView.findViewById(R.id.title_back);
        mBtnUnion = (Button) rootView.findViewById(R.id.btn_union);
        rootView.findViewById(R.id.img_title_function).setVisibility(
                View.GONE);
        TextView title_name = (TextView) rootView
                .findViewById(R.id.title_name);
        title_name.setText(strtitle);
        rootView.findViewById(R.id.ll_connect).setOnClickListener(this);
        rootView.findViewById(R.id.ll_alarm).setOnClickListener(this);
        tbtn_switch = (ToggleButton) rootView.findViewById(R.id.tbtn_witch);
        if (null != onDev) {
            tbtn_switch.setChecked(Boolean.parseBoolean(onDev.getSwitchstate()));
        }
        setOnClick();
    }

    private void setOnClick() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        tbtn_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked calls made by the reply and event handlers also fire this listener.
                // The isPressed check limits sending commands to real user touches.
                if (!tbtn_switch.isPressed()) {
                    return;
                }
                if (isChecked) {
                    // "01" means on and "00" means off, the same two codes parseIRCState looks for
                    // in the reply.
                    changeState("01");
                } else {
                    changeState("00");
                }
                ShowLoading(getString(R.string.isprocessing));
            }
        });
        mBtnUnion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, LuUCPreviewActivity.class));
            }
        });
    }

    private void changeState(String state) {
        // Set before sending, so that the next GW_DATA event is passed to parseIRCState.
        mOperType = CHANGE_STATE;
        // encryptTag picks the wire format: FormatUtil.formatCMD wraps the hex text when it is
        // set; otherwise the hex text is turned straight into bytes.
        if (SmartHomeApplication.encryptTag) {
            byte[] data = FormatUtil.formatCMD("5452414E5350495243" + onDev.getNetId() + state);
            SocketService.sendOnceCommand(data);
        } else {
            byte[] command = HexUtil.HexString2Bytes("5452414E5350495243" + onDev.getNetId() + state);
            SocketService.sendOnceCommand(command);
        }
    }

    private void searchIRCDev(String GET_DEV_SETTING_STATE) {
        mOperType = SEARCH_DEVICE;
        if (SmartHomeApplication.encryptTag) {
            // In encrypted mode the ASCII command is first converted to hex text for formatCMD; in
            // plain mode its raw bytes are sent.
            byte[] data0 = FormatUtil.formatCMD(HexUtil.string2HexString(GET_DEV_SETTING_STATE));
            SocketService.sendOnceCommand(data0);
        } else {
            byte[] data = GET_DEV_SETTING_STATE.getBytes();
            SocketService.sendOnceCommand(data);
        }
    }

    /**
     * Shows a login dialog and passes targetFragment to LoginLogicImpl.RemoteLogin after both
     * fields are filled in. The dialog field is assigned after the listeners are created, which
     * works because the listeners read it only when clicked.
     */
    public void showLoginDialog(final BaseFragment targetFragment) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_login, null);
        final EditText txtUser = (EditText) v.findViewById(R.id.dialog_login_user);
        final EditText txtPwd = (EditText) v.findViewById(R.id.dialog_login_pwd);
        final Button btnLogin = (Button) v.findViewById(R.id.bnt_sd_1);
        Button btnCancel = (Button) v.findViewById(R.id.bnt_sd_2);
        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (StringUtils.isEmpty(txtUser.getText().toString()) || StringUtils.isEmpty(txtPwd.getText().toString())) {
                    ToastUtil.showLong(mContext, R.string.plsinputinfo);
                    return;
                }
                Animation anm = AnimationUtils.loadAnimation(mContext, R.anim.out);
                btnLogin.startAnimation(anm);
                logic.RemoteLogin(mContext, getActivity(), HTTPConstant.USER_HOST + "api/Account/Login", txtUser
                        .getText().toString(), txtPwd.getText().toString(), targetFragment);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(mContext, R.style.ListDialog);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public Dialog dialog = null;

    private static final String SEARCH_DEVICE = "SEARCH_DEVICE";
    private static final String CHANGE_STATE = "CHANGE_STATE";
    private String mOperType;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainToggleEvent(EventBusEvent event) {
        // The flag tells gateway data apart from a timeout or refresh, and mOperType says which
        // parser the data belongs to.
        if (event.getFlag().equals("GW_DATA")) {
            if (mOperType.equals(SEARCH_DEVICE)) {
                parseSearchIRC(event.getMsg());
            } else if (mOperType.equals(CHANGE_STATE)) {
                parseIRCState(onDev.getNetId(), event.getMsg());
            }
        } else if (event.getFlag().equals("OVER_TIME")) {
            // After a timeout the toggle returns to the last confirmed state in onDev, which
            // undoes a user's flip that the gateway never confirmed.
            dismissDialog();
            ToastUtil.showShort(mContext, mContext.getResources().getString(R.string.request_over_time));
            tbtn_switch.setChecked(Boolean.parseBoolean(onDev.getSwitchstate()));
        } else if (event.getFlag().equals("TIME_REFRESH")) {
            dismissDialog();
            tbtn_switch.setChecked(Boolean.parseBoolean(onDev.getSwitchstate()));
        }
    }

    /**
     * 解析状态
     */
    public void parseIRCState(String netId, String resultstate) {
        try {
            String result;
            if (SmartHomeApplication.encryptTag) {
                result = FormatUtil.formatDecodedResult2Hex(resultstate.toString());
            } else {
                result = resultstate.toString();
            }
            if (result != null) {
                // Finds the last occurrence of netId plus "F1" and takes the two characters 8 to
                // 10 past the start of that match, after checking the reply is long enough. For
                // example, with netId "12AB" the reply "12ABF10001" matches at 0, has length 10 >=
                // 10, and yields "01", so the device is on.
                if (result.contains(netId + "F1") && result.length() >= result.lastIndexOf(netId + "F1") + 10) {
                    String realresultstate = result.substring(result.lastIndexOf(netId + "F1") + 8, result.lastIndexOf(netId + "F1") + 10);
                    // Any code other than "00" or "01" changes nothing and leaves the loading
                    // dialog open until an event closes it.
                    if (realresultstate != null && realresultstate.equals("00")) {
                        onDev.setSwitchstate("false");
                        SmartComponentInfoDbUtil.updateStateSwitchState(onDev.getMac(), Boolean.parseBoolean(onDev
                                .getSwitchstate()), true);
                        ToastUtil.showLong(getActivity(), R.string.unsetsecok);
                        dismissDialog();
                    } else if (realresultstate != null && realresultstate.equals("01")) {
                        onDev.setSwitchstate("true");
                        SmartComponentInfoDbUtil.updateStateSwitchState(onDev.getMac(), Boolean.parseBoolean(onDev
                                .getSwitchstate()), true);
                        ToastUtil.showLong(getActivity(), R.string.setsecok);
                        dismissDialog();
                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private synchronized void parseSearchIRC(String searchDeviceResult) {
        String result;
        if (SmartHomeApplication.encryptTag) {
            result = FormatUtil.formatDecodedDevResult2Hex(searchDeviceResult.toString());
        } else {
            result = searchDeviceResult.toString();
        }
        Log.e(TAG, "result=" + result);
        if (result == null) {
            return;
        }
        try {
            // Acts only when systemSuite is "security" or "smarthome" and the reply has fixed
            // markers at 0–4, 8–10 ("F1") and 16–20. The MAC is read from 4–8 and the state from
            // 12–14. For example, "5553ABCDF10001005355" gives MAC "ABCD" and state "01". A reply
            // shorter than 20 characters throws and is caught below.
            if ((SmartHomeApplication.systemSuite.equals("security") || SmartHomeApplication.systemSuite
                    .equals("smarthome")) && result.substring(0, 4).equals("5553") && result.substring(16, 20).equals
                    ("5355") && result.substring(8, 10).equals("F1")) {
                result.substring(4, 8);
                String resultmac = result.substring(4, 8);
                String resultstate = result.substring(12, 14);
                // A reply for another MAC is ignored, but the dialog is still dismissed below.
                if (onDev.getMac().equals(resultmac)) {
                    if (resultstate.equals("01")) {
                        SmartComponentInfoDbUtil.updateState(resultmac, true);
                        tbtn_switch.setChecked(true);
                        onDev.setSwitchstate("true");
                    } else {
                        SmartComponentInfoDbUtil.updateState(resultmac, false);
                        tbtn_switch.setChecked(false);
                        onDev.setSwitchstate("false");
                    }
                }
                dismissDialog();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_connect:
                // Rewrites the correlation rows for this device before opening the linkage screen,
                // so that screen finds one row per component.
                updateSql(Integer.parseInt(IRCid), time);
                FragmentIRCToLight ld = new FragmentIRCToLight();
                Bundle bundle = new Bundle();
                Group group = new Group(onDev.getNetId(), "none", onDev.getId(), "A", "30");
                bundle.putSerializable("group", group);
                ld.setArguments(bundle);
                mContext.replaceFragment(ld, getActivity().getString(R.string.fragmentirctolight));
                break;
            case R.id.ll_alarm:
                FragmentAlamNotifyLog falog = new FragmentAlamNotifyLog();
                // In INTERNET mode the alarm log opens directly; otherwise the log fragment goes
                // to the login dialog as its target.
                if (SmartHomeApplication.netWorkMode.equals("INTERNET")) {
                    mContext.replaceFragment(falog, "FragmentAlamNotifyLog");
                } else {
                    showLoginDialog(falog);
                }
                break;
        }
    }

    /**
     * Rebuilds this device's correlation rows: one row per component of the literal type, keeping
     * the lightstate of any existing row with the same lightid. Existing rows are read before
     * deleteByDevId, because the delete would otherwise lose them. For example, with components 3
     * and 5 and an existing row for light 5, the result is a new row for 3 with a default
     * lightstate and the old state kept for 5. Rows for lights not in that component list are
     * dropped.
     */
    public void updateSql(int id, String time) {
        List<CorrelationDevInfo> lstNowData = CorrelationDevInfoDbUtil.findByDevId(id);
        List<CorrelationDevInfo> lstoldData = new ArrayList<CorrelationDevInfo>();
        List<SmartComponentInfo> list = SmartComponentInfoDbUtil.findByType("电源控制器");
        for (SmartComponentInfo ondev : list) {
            CorrelationDevInfo times = new CorrelationDevInfo();
            times.setLightid(ondev.getId());
            lstoldData.add(times);
        }
        CorrelationDevInfoDbUtil.deleteByDevId(id);
        if (lstNowData.size() > 0) {
            for (int i = 0; i < lstNowData.size(); i++) {
                for (int j = 0; j < lstoldData.size(); j++) {
                    if (lstNowData.get(i).getLightid() == lstoldData.get(j).getLightid()) {
                        // Removing and re-inserting at j keeps the component order while swapping
                        // in the existing row.
                        lstoldData.remove(j);
                        lstoldData.add(j, lstNowData.get(i));
                        break;
                    }
                }
            }
        }
        // Each saved row gets the current gateway MAC, this device id and the shared time,
        // whatever time the old row had.
        for (int i = 0; i < lstoldData.size(); i++) {
            CorrelationDevInfo times = new CorrelationDevInfo();
            times.setGwId(SmartHomeApplication.gateWayMAC);
            times.setDevid((id));
            times.setLightid(lstoldData.get(i).getLightid());
            times.setTime(time);
            times.setLightstate(lstoldData.get(i).getLightstate());
            CorrelationDevInfoDbUtil.save(times);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so that no events reach the fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
