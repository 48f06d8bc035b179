/*
 * Shows and changes the infrared sensing sensitivity of one sub-device through the gateway socket.
 * On creation it sends a query frame. The reply arrives asynchronously as an EventBus "GW_DATA"
 * event, which parseGwData decodes to tick the matching radio button. Tapping a radio button only
 * records the choice in mStatus; the title's save text then sends a control frame carrying "00" or
 * "01", and a reply to that frame shows a success toast. An "OVER_TIME" event closes the loading
 * dialog and reports failure.
 */
package com.alrevo.smarthome.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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
import com.alrevo.common.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Irc2Fragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = Irc2Fragment.class.getSimpleName();
    @BindView(R.id.rb_insensitive)
    RadioButton mRbInsensitive;
    @BindView(R.id.rb_sensitive)
    RadioButton mRbSensitive;
    @BindView(R.id.btn_union_control)
    Button mBtnUnionControl;
    private View mView;
    private Unbinder unbinder;
    private DeviceActivity mActivity;
    private ONDev mONDev;
    private String mGatewayId;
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
    @BindView(R.id.img_title_function)
    ImageView mImgTitleFunction;
    private final static String OPEN = "01";
    private final static String CLOSE = "00";
    /**
     * 标识状态（0:未选择选项；1:关闭；2:打开）
     */
    private int mStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_irc2, null);
        // Binding must come before initViews, which dereferences the bound fields.
        unbinder = ButterKnife.bind(this, mView);
        initViews();
        initData();
        return mView;
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        mImgTitleFunction.setVisibility(View.GONE);
        mTitleFunction.setVisibility(View.VISIBLE);
        mRbInsensitive.setOnClickListener(this);
        mRbSensitive.setOnClickListener(this);
        mBtnUnionControl.setOnClickListener(this);
        mTitleFunction.setOnClickListener(this);
        mTitleBack.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mActivity = (DeviceActivity) getActivity();
        // Guarded because onCreateView, and with it initData, can run again for the same instance,
        // which stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTitleName.setText("红外感应设置");
        mTitleFunction.setText("保存");
        mTitleBack.setImageResource(R.drawable.back_white);

        mTitleName.setTextColor(mActivity.getResources().getColor(R.color.white));
        mTitleFunction.setTextColor(mActivity.getResources().getColor(R.color.white));
        mTitle.setBackgroundColor(mActivity.getResources().getColor(R.color.blue_600));
        // Requires the "ondev" and "gatewayId" arguments; a missing device makes getMac() on the
        // next line throw.
        mONDev = (ONDev) getArguments().getSerializable("ondev");
        mGatewayId = getArguments().getString("gatewayId");
        socketSelectState(mGatewayId, mONDev.getMac());
    }

    /**
     * 查询红外感应状态
     *
     * @param gatewayId
     * @param mac
     */
    private void socketSelectState(String gatewayId, String mac) {
        ShowLoading(mActivity.getResources().getString(R.string.select_state));
        if (!StringUtils.isEmpty(mac) && !StringUtils.isEmpty(gatewayId)) {
            // The frame is built as a hex string and turned into bytes at the end. The gateway id
            // is converted to its hex text, and the mac is inserted as given. The twelve
            // characters after the mac are zeros. parseGwData reads a reply whose mDataName is
            // "02", the byte placed after "BA" here, as a state answer.
            String data = "F0F1F2F3" + "07" + "02" + "0D" + "02"
                    + HexUtil.string2HexString(gatewayId)
                    + "51" + "0010" + "BA" + "02" +
                    mac +
                    "000000" + "000000" + "F4F5F6F7";
            SocketService.sendOnceCommand(HexUtil.HexString2Bytes(data));
        } else {
            ToastUtil.showLog(TAG, "socketSelectState==null");
        }
    }

    /**
     * 发送红外感应控制
     *
     * @param gatewayId
     * @param mac
     * @param sensitive
     */
    private void socketSendControl(String gatewayId, String mac, String sensitive) {
        ShowLoading(mActivity.getResources().getString(R.string.saving));
        if (!StringUtils.isEmpty(mac) && !StringUtils.isEmpty(gatewayId)) {
            // Same layout as the query, but with "03" after "BA". The twelve characters after the
            // mac are the sensitivity byte, "00" and eight zeros, so both frames have the same
            // length.
            String data = "F0F1F2F3" + "07" + "02" + "0D" + "02"
                    + HexUtil.string2HexString(gatewayId)
                    + "51" + "0010" + "BA" + "03" +
                    mac +
                    sensitive + "00" + "00000000" + "F4F5F6F7";
            SocketService.sendOnceCommand(HexUtil.HexString2Bytes(data));
        } else {
            ToastUtil.showLog(TAG, "socketSendControl==null");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainToggleEvent(final EventBusEvent message) {
        // Events with any other flag are ignored.
        if (message.getFlag().equals("GW_DATA")) {
            parseGwData(message.getMsg());
        } else if (message.getFlag().equals("OVER_TIME")) {
            dismissDialog();
            ToastUtil.showLong(mActivity, getResources().getString(R.string.setting_fail));
        }
    }

    /**
     * 解析网关返回数据
     */
    private void parseGwData(String msg) {
        // Any index error from a short or malformed message, such as one lacking a marker, lands
        // in the catch below and is only logged.
        try {

            // Offsets count hex characters, two per byte, inside the text between the "F0F1F2F3"
            // and "F4F5F6F7" markers. For example, the function code is byte 2 (characters 4 to
            // 6), the gateway id covers bytes 4 to 19 (characters 8 to 40), and the data area
            // starts at byte 23 (character 46).
            String dataStr =
                    msg.substring(msg.indexOf("F0F1F2F3") + ("F0F1F2F3").length(), msg.indexOf("F4F5F6F7"));//数据除去帧头尾（F0F1F2F3~F4F5F6F7中间的内容）
            String protocolType = dataStr.substring(2 * 1, 1 * 2 + (2 * 1));//协议类型
            String mFunctionCode = dataStr.substring(2 * 2, 1 * 2 + (2 * 2));//功能码
            String mGatewayId = dataStr.substring(2 * 4, 2 * 4 + 32); //网关id
            String mMacLength = dataStr.substring(2 * 22, 1 * 2 + (2 * 22));//mac地址长度
            String mDataAll = dataStr.substring(2 * 23, dataStr.length());//自定义数据区
            String mDataBody = mDataAll.substring(2 * 0, 1 * 2 + 0);//数据体
            // The second byte of the data area, characters 2 to 4. It is compared with "02" and
            // "03", the same values the query and control frames place after "BA".
            String mDataName = mDataAll.substring(2 * 1, 1 * 2 + 2);

            if (mFunctionCode.equals("0D")) {
                // Any "0D" reply closes the loading dialog, even one for another device, because
                // the mac check comes afterwards.
                dismissDialog();
                // Characters 4 to 20 of the data area, eight bytes, must equal the stored device
                // mac exactly, letter case included.
                String mChildMac = mDataAll.substring(4, 20);
                if (!mChildMac.equals(mONDev.getMac())) return;
                if (mDataName.equals("02")) {
                    String mChildState = mDataAll.substring(20, 22);
                    // "01" matches OPEN and shows sensitive, and "00" matches CLOSE and shows
                    // insensitive; any other value leaves the buttons and mStatus unchanged.
                    if (mChildState.equals("01")) {
                        showSensitive();
                        mStatus = 2;
                    } else if (mChildState.equals("00")) {
                        showInsensitive();
                        mStatus = 1;
                    }
                } else if (mDataName.equals("03")) {
                    ToastUtil.showShort(mActivity, getResources().getString(R.string.setting_success));
                }


            }

        } catch (Exception e) {
            e.getStackTrace();
            ToastUtil.showLog(TAG, "异常");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_insensitive:
                showInsensitive();
                mStatus = 1;
                break;
            case R.id.rb_sensitive:
                showSensitive();
                mStatus = 2;
                break;
            case R.id.btn_union_control:
                startActivity(new Intent(mActivity, LuUCPreviewActivity.class));
                break;
            case R.id.title_function:
                // Status 0 means neither a tap nor a state reply has set a choice yet, so nothing
                // is sent.
                if (mStatus == 0) {
                    ToastUtil.showLog(TAG, "请选择选项");
                } else if (mStatus == 1) {
                    socketSendControl(mGatewayId, mONDev.getMac(), CLOSE);
                } else if (mStatus == 2) {
                    socketSendControl(mGatewayId, mONDev.getMac(), OPEN);
                }
                break;
            case R.id.title_back:
                mActivity.onBackPressed();
                break;
        }
    }

    /**
     * 将radiobutton显示为不灵敏选中的样子
     */
    private void showInsensitive() {
        mRbInsensitive.setChecked(true);
        mRbSensitive.setChecked(false);
    }

    /**
     * 将radiobutton显示为灵敏选中的样子
     */
    private void showSensitive() {
        mRbInsensitive.setChecked(false);
        mRbSensitive.setChecked(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData and lasts for the fragment's whole lifetime.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind call throws IllegalStateException in the
        // binding class.
        unbinder.unbind();
    }
}
