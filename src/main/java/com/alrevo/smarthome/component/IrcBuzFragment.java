/*
 * Shows a three-option settings screen for one device and keeps it in step with a gateway through
 * SocketService. On view creation it binds views, registers with EventBus and sends a status query
 * built from the gateway id and device MAC passed in the arguments. Replies arrive as "GW_DATA"
 * events and are parsed into an option number and a time value, which update the radio buttons and
 * seek bar. Pressing the title's save text sends a control frame from the chosen option and time;
 * a "03" reply shows success, and an "OVER_TIME" event shows failure. mStatus and mTime are shared
 * by the click handler, the seek-bar listener and the reply parser.
 */
package com.alrevo.smarthome.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.unioncontrol.Activity.LuUCPreviewActivity;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.utils.StringZhuanHuanUtil;
import com.alrevo.common.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IrcBuzFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = IrcBuzFragment.class.getSimpleName();
    @BindView(R.id.btn_union_control)
    Button mBtnUnionControl;
    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title_name)
    TextView mTitleName;
    @BindView(R.id.title_function)
    TextView mTitleFunction;
    @BindView(R.id.title_function2)
    TextView mTitleFunction2;
    @BindView(R.id.title)
    RelativeLayout mTitle;
    @BindView(R.id.rb_cpca)
    RadioButton mRbCpca;
    @BindView(R.id.rb_opca)
    RadioButton mRbOpca;
    @BindView(R.id.rb_opoa)
    RadioButton mRbOpoa;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.sb_time)
    SeekBar mSbTime;
    @BindView(R.id.img_title_function)
    ImageView mImgTitleFunction;
    @BindView(R.id.ll_time)
    LinearLayout mLlTime;
    private ONDev mONDev;
    private Unbinder unbinder;
    private View mView;
    private DeviceActivity mActivity;
    private String mGatewayId;
    /**
     * Latest seek-bar progress. It is set only by the progress listener, and it is sent as the
     * time field of every control frame.
     */
    private int mTime;

    /**
     * 0 means nothing is chosen yet and blocks saving; 1, 2 and 3 match the cpca, opca and opoa
     * buttons and the flag pairs sent in onClick.
     */
    private int mStatus;//选项
    /**
     * Two-hex-digit values that are spliced into frames and compared against the lock and on/off
     * fields of a reply.
     */
    private static final String CLOSE = "00";
    private static final String OPEN = "01";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_irc_buz, null);
        unbinder = ButterKnife.bind(this, mView);
        // initViews must follow bind because it uses the bound fields; initData then sends the
        // first query, so the views a reply updates already exist.
        initViews();
        initData();
        return mView;
    }

    public void initViews() {
        mImgTitleFunction.setVisibility(View.GONE);
        mTitleFunction.setVisibility(View.VISIBLE);
        mRbCpca.setOnClickListener(this);
        mRbOpca.setOnClickListener(this);
        mRbOpoa.setOnClickListener(this);
        mBtnUnionControl.setOnClickListener(this);
        mTitleFunction.setOnClickListener(this);
        mTitleBack.setOnClickListener(this);

        mSbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Android also calls this for setProgress from parseGwData when the value changes,
                // so mTime follows the time the device reports.
                mTime = i;
                mTvTime.setText(String.valueOf(i));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initData() {
        // The host must be a DeviceActivity, or this cast throws ClassCastException.
        mActivity = (DeviceActivity) getActivity();
        // Guarded because onCreateView can run again on the same instance, while unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTitleName.setText("红外感应报警设置");
        mTitleName.setTextColor(mActivity.getResources().getColor(R.color.white));
        mTitleFunction.setTextColor(mActivity.getResources().getColor(R.color.white));
        mTitleFunction.setText("保存");
        mTitleBack.setImageResource(R.drawable.back_white);
        mTitle.setBackgroundColor(mActivity.getResources().getColor(R.color.blue_600));
        // Both arguments are required: without "ondev", mONDev is null and the getMac call below
        // throws.
        mONDev = (ONDev) getArguments().getSerializable("ondev");
        mGatewayId = getArguments().getString("gatewayId");
        socketSelectState(mGatewayId, mONDev.getMac());
    }

    private void socketSelectState(String gwId, String mac) {
        // The loading dialog is closed later by a "0E" reply or an "OVER_TIME" event in
        // onMainToggleEvent.
        ShowLoading(mActivity.getResources().getString(R.string.select_state));
        if (!StringUtils.isEmpty(mac) && !StringUtils.isEmpty(gwId)) {
            // The frame is hex text: a fixed header, the gateway id in its hex-string form, fixed
            // bytes, the MAC as given, zero padding and the end marker that parseGwData searches
            // for.
            byte[] cmd = HexUtil.HexString2Bytes("F0F1F2F307020E02"
                    + HexUtil.string2HexString(gwId) + "510010B902" + mac + "000000000000F4F5F6F7");
            SocketService.sendOnceCommand(cmd);
        } else {
            ToastUtil.showLog(TAG, "socketSelectState==null");
        }
    }

    private void socketSendControl(String gwId, String mac, String mlam, String onoff, int time) {
        ShowLoading(mActivity.getResources().getString(R.string.saving));
        if (!StringUtils.isEmpty(mac) && !StringUtils.isEmpty(gwId)) {
            // Width 4 matches the four-character time field that parseGwData reads back.
            String t = StringZhuanHuanUtil.algorismToHEXString(time, 4);
            byte[] cmd = HexUtil.HexString2Bytes("F0F1F2F307020E02" + HexUtil.string2HexString(gwId) + "510010B903" + mac + mlam + onoff + t + "0000F4F5F6F7");
            SocketService.sendOnceCommand(cmd);
        } else {
            ToastUtil.showLog(TAG, "socketSendControl==null");
        }
    }

    private void socketSendSwitch(String gwId, String mac, String onoff) {
        ShowLoading(mActivity.getResources().getString(R.string.saving));
        if (!StringUtils.isEmpty(mac) && !StringUtils.isEmpty(gwId)) {
            byte[] cmd = HexUtil.HexString2Bytes("F0F1F2F307020E02" + HexUtil.string2HexString(gwId) + "510010B904" + mac + onoff + "0000000000F4F5F6F7");
            SocketService.sendOnceCommand(cmd);
        } else {
            ToastUtil.showLog(TAG, "socketSendControl==null");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainToggleEvent(EventBusEvent event) {
        // Events with any other flag are ignored.
        if (event.getFlag().equals("GW_DATA")) {
            parseGwData(event.getMsg());
        } else if (event.getFlag().equals("OVER_TIME")) {
            dismissDialog();
            ToastUtil.showLong(mActivity, getResources().getString(R.string.setting_fail));
        }
    }

    private void parseGwData(String msg) {
        try {
            // Only the first frame in msg is read; if either marker is missing, indexOf gives -1
            // and substring throws, and the catch below turns that into a log line.
            int headStart1 = msg.indexOf("F0F1F2F3");
            int headEnd1 = msg.indexOf("F4F5F6F7");
            // Adding 8 skips the start marker's eight characters, so value holds only the payload.
            String value = msg.substring(headStart1 + 8, headEnd1);
            String version = value.substring(2, 4);
            String type = value.substring(4, 6);//命令类型
            // Offsets count hex characters, two per byte: type is at 4-6, a 32-character gateway
            // field at 8-40, and device data from 46 onward.
            String gateway = value.substring(8, 40);
            String subNumber = value.substring(44, 46);
            String devinfo = value.substring(46, value.length());

            String subtype1 = devinfo.substring(0, 2);
            String subtype2 = devinfo.substring(2, 4);
            if (type.equals("0E")) {
                // Any "0E" reply closes the loading dialog, even one whose MAC check fails below.
                dismissDialog();
                if (subtype2.equals("02")) {//查询状态
                    // A devinfo shorter than 30 characters makes one of these substrings throw,
                    // which the catch handles.
                    String mlam = devinfo.substring(4, 20);
                    String mode = devinfo.substring(20, 22);
                    String lock = devinfo.substring(22, 24);
                    String time = devinfo.substring(24, 28);
                    String onoff = devinfo.substring(28, 30);
                    if (mlam.equals(mONDev.getMac())) {
                        // Example: onoff "01" with lock "00" gives mStatus 2 and the opca view.
                        // onoff "00" with lock "01" matches no branch, so mStatus and the buttons
                        // keep their earlier state, while the time below is still applied.
                        if (onoff.equals(CLOSE) && lock.equals(CLOSE)) {
                            mStatus = 1;
                            showCpca();
                        } else if (onoff.equals(OPEN) && lock.equals(CLOSE)) {
                            mStatus = 2;
                            showOpca();
                        } else if (onoff.equals(OPEN) && lock.equals(OPEN)) {
                            mStatus = 3;
                            showOpoa();
                        }
                        int time_int = StringZhuanHuanUtil.hexStringToAlgorism(time);
                        mTvTime.setText(String.valueOf(time_int));
                        mSbTime.setProgress(time_int);
                    }
                } else if (subtype2.equals("03")) {//控制结果
                    ToastUtil.showShort(mActivity, getResources().getString(R.string.setting_success));
                }

            }
        } catch (Exception e) {
            e.getStackTrace();
            ToastUtil.showLog(TAG, "异常");
        }
    }

    /**
     * The time row is shown only for option 3, the only option whose save requires a nonzero time.
     */
    private void showCpca() {
        mRbCpca.setChecked(true);
        mRbOpca.setChecked(false);
        mRbOpoa.setChecked(false);
        mLlTime.setVisibility(View.GONE);
    }

    private void showOpca() {
        mRbCpca.setChecked(false);
        mRbOpca.setChecked(true);
        mRbOpoa.setChecked(false);
        mLlTime.setVisibility(View.GONE);
    }

    private void showOpoa() {
        mRbCpca.setChecked(false);
        mRbOpca.setChecked(false);
        mRbOpoa.setChecked(true);
        mLlTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_union_control:
                Intent intent = new Intent(mActivity, LuUCPreviewActivity.class);
                startActivity(intent);
                break;
            // Each show method sets all three buttons itself, and mStatus is what the save branch
            // reads.
            case R.id.rb_cpca:
                showCpca();
                mStatus = 1;
                break;
            case R.id.rb_opca:
                showOpca();
                mStatus = 2;
                break;
            case R.id.rb_opoa:
                showOpoa();
                mStatus = 3;
                break;
            case R.id.title_function:
                if (mStatus == 0) {
                    ToastUtil.showLong(mActivity, "请选择选项");
                    return;
                }
                // Options 1 and 2 send whatever mTime holds, including 0; only option 3 rejects 0.
                if (mTime == 0 && mStatus == 3) {
                    ToastUtil.showLong(mActivity, "请选择时长");
                    return;
                }
                // Options map to flag pairs: 1 sends CLOSE,CLOSE; 2 sends OPEN,CLOSE; 3 sends
                // OPEN,OPEN. These are the same ordered pairs that parseGwData reads back as
                // (onoff, lock).
                if (mStatus == 1) {
                    socketSendControl(mGatewayId, mONDev.getMac(), CLOSE, CLOSE, mTime);
                } else if (mStatus == 2) {
                    socketSendControl(mGatewayId, mONDev.getMac(), OPEN, CLOSE, mTime);
                } else if (mStatus == 3) {
                    socketSendControl(mGatewayId, mONDev.getMac(), OPEN, OPEN, mTime);
                }
                break;
            case R.id.title_back:
                mActivity.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; this unbinder throws if it is unbound a second time.
        unbinder.unbind();
    }
}
