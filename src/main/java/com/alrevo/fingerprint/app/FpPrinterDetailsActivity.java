/*
 * Shows the detail screen for the lock held by the Lock singleton: a three-column grid of
 * management entries, a list of unlock records and a list of alert records. onCreate binds the
 * views, initView builds the adapters and the title-bar fade, and initData fills the grid and
 * sends the details request, whose reply arrives on mHandler. A tapped grid entry needs an admin
 * password. A stored password is used at once; otherwise a dialog collects one, mHandler checks it
 * with the server, and only on success stores it and opens the screen for the remembered position.
 * The two header buttons open the message manager on a tab chosen by button.
 */
package com.alrevo.fingerprint.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrevo.common.utils.DateTimeUtil;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.fingerprint.FpCommonActivity;
import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.R2;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.common.adapter.common.CommonRecycleAdapter;
import com.alrevo.common.adapter.common.IItemClickView;
import com.alrevo.fingerprint.app.fingerManager.FpFingerManagerActivity;
import com.alrevo.fingerprint.bean.Lock;
import com.alrevo.fingerprint.bean.StatusItem;
import com.alrevo.fingerprint.http.FpHttpAction;
import com.alrevo.fingerprint.httpHelper.password.FpCheckAdminPwdRequest;
import com.alrevo.fingerprint.httpHelper.password.FpCheckAdminPwdResult;
import com.alrevo.fingerprint.httpHelper.password.FpPasswordHelper;
import com.alrevo.fingerprint.httpHelper.user.FpLockDetailsResult;
import com.alrevo.fingerprint.httpHelper.user.FpLockHelper;
import com.alrevo.fingerprint.utils.PwdUtil;
import com.alrevo.fingerprint.view.AdminPwdAlertDialog;
import com.alrevo.fingerprint.view.FpCustomTitleBar;
import com.alrevo.fingerprint.view.IMultiClickView;

import java.util.ArrayList;
import java.util.List;

public class FpPrinterDetailsActivity extends FpCommonActivity implements IItemClickView, IMultiClickView {
    @BindView(R2.id.iv_lock_details)
    ImageView ivLockDetails;
    @BindView(R2.id.rcv_nav)
    RecyclerView rcvNav;
    @BindView(R2.id.rl_btn_open)
    RelativeLayout rlBtnOpen;
    @BindView(R2.id.rcv_open)
    RecyclerView rcvOpen;
    @BindView(R2.id.rl_btn_msg)
    RelativeLayout rlBtnMsg;
    @BindView(R2.id.rcv_msg)
    RecyclerView rcvMsg;
    @BindView(R2.id.nsv_scroll)
    NestedScrollView nsvScroll;
    @BindView(R2.id.ctb_title_bar)
    FpCustomTitleBar ctbTitleBar;

    /**
     * All three adapters are created in initView, so initData and mHandler depend on initView
     * having run first.
     */
    private CommonRecycleAdapter mNavAdapter;
    private CommonRecycleAdapter mOpenLogsAdapter;
    private CommonRecycleAdapter mNotifyAdapter;

    /**
     * Reused for every password check: the lock code is set once in initView, and only the hashed
     * password changes per attempt.
     */
    private FpCheckAdminPwdRequest mFpCheckAdminPwdRequest;
    /**
     * Plain password typed into the dialog, kept until the server accepts it so mHandler can store
     * it and hash it for the Lock singleton.
     */
    private String mAdminPwd;
    /**
     * Grid position tapped while no password was stored; toNextActivity opens it only after a
     * successful check.
     */
    private int mPosition;

    /**
     * Alert labels are indexed directly by the server's notify type, so type 0 maps to the first
     * label.
     */
    private String[] mNotifyTypes = new String[]{"修改密码", "低电量报警", "多次输入报警", "防撬报警", "关锁超时报警"};
    /**
     * Unlock labels are indexed by open type minus one, so open type 1 maps to the first label.
     */
    private String[] mOpenTypes = new String[]{"机械开锁", "触摸按键开锁", "APP开锁", "指纹开锁", "指纹密码双验证"};
    private List<StatusItem> mNavList = new ArrayList<>();
    /**
     * Log rows copied out of the details reply before they are handed to the adapters.
     */
    private List<FpLockDetailsResult.ItemsBean.OpenLogsBean> mOpenLogs = new ArrayList<>();
    private List<FpLockDetailsResult.ItemsBean.NotifyLogsBean> mNotifyLogs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_printer_details);
        ButterKnife.bind(this);
        initView();
        initData();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the title shows the lock name the singleton holds at that
        // moment.
        initBar(Lock.getInstance().getLockName());
    }

    @Override
    public void initView() {
        super.initView();
        mFpCheckAdminPwdRequest = new FpCheckAdminPwdRequest();
        mFpCheckAdminPwdRequest.setLockCode(Lock.getInstance().getLockCode());
        mNavAdapter = new CommonRecycleAdapter<StatusItem>(this, R.layout.fp_item_dialog) {
            @Override
            public void bindView(CommonAdapterHelper commonAdapterHelper, StatusItem o, int i, int viewType) {
                // Null items are skipped and leave the cell unbound.
                if (null == o) {
                    return;
                }
                commonAdapterHelper.setText(R.id.tv_name, o.getName());
                commonAdapterHelper.setImageResource(R.id.iv_icon, o.getIconId());
                // getColorId holds a color resource id, which is resolved to an actual color here.
                commonAdapterHelper.setTextColor(R.id.tv_name, getResources().getColor(o.getColorId()));
            }
        };
        rcvNav.setLayoutManager(new GridLayoutManager(this, 3));
        rcvNav.setAdapter(mNavAdapter);
        mNavAdapter.setOnItemClickListener(this);

        mOpenLogsAdapter = new CommonRecycleAdapter<FpLockDetailsResult.ItemsBean.OpenLogsBean>(this, R.layout.fp_item_unlock_and_message_rv) {
            @Override
            public void bindView(CommonAdapterHelper commonAdapterHelper, FpLockDetailsResult.ItemsBean.OpenLogsBean itemsBean, int i, int viewType) {
                // Expects openType in 1..5; for example, openType 3 shows mOpenTypes[2].
                commonAdapterHelper.setText(R.id.tv_action_name, mOpenTypes[itemsBean.getOpenType() - 1]);
                commonAdapterHelper.setText(R.id.tv_action_by_user, itemsBean.getUserName());
                commonAdapterHelper.setText(R.id.tv_action_time, DateTimeUtil.getTimeFormServertime(itemsBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            }
        };
        rcvOpen.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcvOpen.setAdapter(mOpenLogsAdapter);

        mNotifyAdapter = new CommonRecycleAdapter<FpLockDetailsResult.ItemsBean.NotifyLogsBean>(this, R.layout.fp_item_unlock_and_message_rv) {
            @Override
            public void bindView(CommonAdapterHelper commonAdapterHelper, FpLockDetailsResult.ItemsBean.NotifyLogsBean itemsBean, int i, int viewType) {
                // Expects notifyType in 0..4; for example, notifyType 1 shows mNotifyTypes[1].
                commonAdapterHelper.setText(R.id.tv_action_name, mNotifyTypes[itemsBean.getNotifyType()]);
                commonAdapterHelper.setText(R.id.tv_action_by_user, itemsBean.getUserName());
                commonAdapterHelper.setText(R.id.tv_action_time, DateTimeUtil.getTimeFormServertime(itemsBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            }
        };
        rcvMsg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcvMsg.setAdapter(mNotifyAdapter);
        
        // The title bar fades from transparent to opaque white over half the header image's layout
        // height; for example, a 400px header gives a 200px fade range.
        int mHeaderBarHeight = ivLockDetails.getLayoutParams().height / 2;
        nsvScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            float alphaPercent = 0.0f;
            int alpha = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY < mHeaderBarHeight) {
                    // With mHeaderBarHeight 200, scrollY 50 gives 0.25 and an alpha of 63.
                    alphaPercent = (float) scrollY / mHeaderBarHeight;
                    alpha = (int) (alphaPercent * 255);//转换为 0—255 区域
                    ctbTitleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                } else {
                    // Past the fade range the colour is set only once: the alpha field outlives
                    // each call, and reaching 255 stops repeat updates on later scroll events.
                    if (alpha < 255) {//不能重复更改颜色
                        alpha = 255;
                        ctbTitleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    }
                }
            }
        });

        // Registers this activity, as IMultiClickView, to get onMultiClickResult for both header
        // buttons.
        dealMultiClickListener(this, rlBtnOpen);
        dealMultiClickListener(this, rlBtnMsg);
    }

    @Override
    public void initData() {
        super.initData();
        // The order of these entries matters, because toNextActivity maps positions 0, 1 and 2 to
        // these screens in this order.
        mNavList.clear();
        mNavList.add(new StatusItem("指纹管理", R.mipmap.fp_finger_manager, R.color.black));
        mNavList.add(new StatusItem("用户管理", R.mipmap.fp_user_manager, R.color.black));
        mNavList.add(new StatusItem("设置", R.mipmap.fp_setup, R.color.black));

        mNavAdapter.addAll(mNavList);
        // The reply comes back later on mHandler under GET_GET_LOCK_DETAILS.
        FpLockHelper.getLockDetails(mHandler, Lock.getInstance().getLockCode());
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View itemView, Object o, int position) {
        // With no stored password, the position is kept in mPosition and the dialog flow finishes
        // the navigation later. Otherwise the stored password is given to the Lock singleton
        // before navigating.
        if (PwdUtil.getAdminPwd(this) == null) {
            mPosition = position;
            showAdminDialog();
        } else {
            Lock.getInstance().setAdminPwd(PwdUtil.getAdminPwd(this));
            toNextActivity(position);
        }
    }

    /**
     * Maps a grid position to its management screen in the same order as mNavList.
     */
    private void toNextActivity(int position) {
        Intent intent = null;
        switch (position) {
            case 0:
                intent = new Intent(this, FpFingerManagerActivity.class);
                break;
            case 1:
                intent = new Intent(this, FpUserManagerActivity.class);
                break;
            case 2:
                intent = new Intent(this, FpSetupActivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    public void showAdminDialog() {
        // On confirm, shows the loading indicator, keeps the plain password and sends its MD5
        // hash. The indicator is closed in mHandler, either in the check branch or on an empty
        // reply.
        new AdminPwdAlertDialog().show(this, "请输入管理员密码", "确定", R.drawable.bg_tv_btn, new AdminPwdAlertDialog.OnClickView() {
            @Override
            public void onClick(String pwd) {
                showDialogLoading(getResources().getString(R.string.coding));
                mAdminPwd = pwd;
                mFpCheckAdminPwdRequest.setAdminPwd(MD5Helper.Encrypt5(mAdminPwd));
                FpPasswordHelper.checkAdminPwd(mHandler, mFpCheckAdminPwdRequest);
            }
        });
    }

    @Override
    public void onMultiClickResult(View v) {
        Intent intent = new Intent(this, FpMessageManagerActivity.class);
        int id = v.getId();
        if (id == R.id.rl_btn_msg) {
            intent.putExtra("position", 0);
        } else if (id == R.id.rl_btn_open) {
            intent.putExtra("position", 1);
        }
        startActivity(intent);
    }

    /**
     * Handles replies to both requests: msg.obj carries the raw reply string and msg.what names
     * the request.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String results = (String) msg.obj;
            // For either request, an empty or missing reply counts as a network failure, and the
            // loading indicator is closed.
            if (TextUtils.isEmpty(results)) {
                dismissDialogLoading();
                ToastUtil.showShort(FpPrinterDetailsActivity.this, getResources().getString(R.string.network_exception));
                return;
            }
            switch (msg.what) {
                case FpHttpAction.GET_GET_LOCK_DETAILS:
                    // A null parse result means the reply could not be read and is reported as a
                    // server error. A nonzero error code shows the server's message only when it
                    // has one.
                    FpLockDetailsResult fpLockDetailsResult = parseReply(results, FpLockDetailsResult.class);
                    if (fpLockDetailsResult == null) {
                        ToastUtil.showShort(FpPrinterDetailsActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }
                    if (fpLockDetailsResult.getError() != 0) {
                        if (!TextUtils.isEmpty(fpLockDetailsResult.getMsg())) {
                            ToastUtil.showShort(FpPrinterDetailsActivity.this, fpLockDetailsResult.getMsg());
                        }
                        return;
                    }
                    FpLockDetailsResult.ItemsBean itemsBean = fpLockDetailsResult.getItems();
                    // Only non-empty log lists are appended, but both adapters are filled even
                    // when items is null.
                    if (itemsBean != null) {
                        List<FpLockDetailsResult.ItemsBean.OpenLogsBean> openLogs = itemsBean.getOpenLogs();
                        if (null != openLogs && openLogs.size() != 0) {
                            mOpenLogs.addAll(openLogs);
                        }
                        List<FpLockDetailsResult.ItemsBean.NotifyLogsBean> notifyLogs = itemsBean.getNotifyLogs();
                        if (null != notifyLogs && notifyLogs.size() != 0) {
                            mNotifyLogs.addAll(notifyLogs);
                        }
                    }
                    mOpenLogsAdapter.addAll(mOpenLogs);
                    mNotifyAdapter.addAll(mNotifyLogs);
                    break;
                case FpHttpAction.POST_CHECK_ADMIN_PWD://验证管理员密码
                    // Closed before parsing, so every outcome of the check ends the loading
                    // indicator.
                    dismissDialogLoading();
                    FpCheckAdminPwdResult result = parseReply(results, FpCheckAdminPwdResult.class);
                    if (result == null) {
                        ToastUtil.showShort(FpPrinterDetailsActivity.this, getResources().getString(R.string.server_exception));
                        return;
                    }
                    if (!result.isOk()) {
                        if (!TextUtils.isEmpty(result.getMsg())) {
                            ToastUtil.showShort(FpPrinterDetailsActivity.this, result.getMsg());
                        }
                        return;
                    }
                    // Reached only after a successful check: the plain password is saved through
                    // PwdUtil, the singleton gets the MD5 form, and the saved position is opened.
                    PwdUtil.setAdminPwd(FpPrinterDetailsActivity.this, mAdminPwd);
                    Lock.getInstance().setAdminPwd(MD5Helper.Encrypt5(mAdminPwd));
                    toNextActivity(mPosition);
                    break;
            }
        }
    };
}
