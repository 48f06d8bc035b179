/*
 * Edits one existing lock password on two tabs. The first tab changes the password itself, and the
 * second changes its usage limit, expiry time and auth type. The ItemsBean passed in the Intent
 * goes to both fragments. Only one fragment is current at a time, and the confirm button reads the
 * current fragment's input through getFragmentArgs to build one FpModityPasswordRequest. The old
 * and new passwords are hashed with MD5 before sending. Replies arrive on mHandler. A "407" code
 * opens the admin dialog, and success posts "PASSWORD_ADD" and finishes with result code 5 after
 * one second.
 */
package com.alrevo.fingerprint.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrevo.common.utils.MD5Helper;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.fingerprint.FpCommonAdminPwdActivity;
import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.adapters.TabRecycleAdapter;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.common.adapter.common.IItemClickView;
import com.alrevo.fingerprint.bean.EventBusEvent;
import com.alrevo.fingerprint.bean.Lock;
import com.alrevo.fingerprint.bean.ParmItem;
import com.alrevo.fingerprint.bean.PwdItem;
import com.alrevo.fingerprint.fragment.FpFasswordFragment;
import com.alrevo.fingerprint.fragment.FpParmFragment;
import com.alrevo.fingerprint.http.FpHttpAction;
import com.alrevo.fingerprint.httpHelper.password.FpModifyPasswordResult;
import com.alrevo.fingerprint.httpHelper.password.FpModityPasswordRequest;
import com.alrevo.fingerprint.httpHelper.password.FpPasswordHelper;
import com.alrevo.fingerprint.httpHelper.password.FpPasswordListResult;
import com.alrevo.fingerprint.view.IMultiClickView;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.greenrobot.eventbus.EventBus;

/**
 *
 *
 *
 * 密码详情页
 */
public class FpEditPasswordActivity extends FpCommonAdminPwdActivity implements IMultiClickView {

    @BindView(R.id.tv_btn_sure)
    TextView tvBtnSure;
    @BindView(R.id.rcv_tab)
    RecyclerView rcvTab;
    private TabRecycleAdapter mTabRecycleAdapter;
    private FragmentManager mFragmentManager;
    /**
     * Tracks which fragment is shown. Both the confirm dispatch and getFragmentArgs decide what to
     * do by comparing against it.
     */
    private Fragment currentFragment;
    private FpFasswordFragment mFpFasswordFragment;
    private FpParmFragment mFpParmFragment;
    @BindView(R.id.rl_title_left)
    RelativeLayout rlTitleLeft;

    private FpPasswordListResult.ItemsBean mItemsBean;
    private PwdItem mPwdItem;
    private ParmItem mParmItem;
    /**
     * Result code handed back to the caller only after a successful modification.
     */
    private static int RESULT_CODE = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_edit_password);
        ButterKnife.bind(this);
        mItemsBean = (FpPasswordListResult.ItemsBean) getIntent().getSerializableExtra("ItemsBean");
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        List<String> tabList = new ArrayList<>();
        tabList.add("更改密码");
        tabList.add("密码属性");
        mTabRecycleAdapter = new TabRecycleAdapter<String>(FpEditPasswordActivity.this, R.layout.fp_item_msg_tab_rv) {
            @Override
            public void bindView(CommonAdapterHelper helper, String o, int position, int type) {
                TextView tvTab = (TextView) helper.retrieveView(R.id.title);
                tvTab.setText(o);
                View view = helper.retrieveView(R.id.line);
                // The underline and theme color go to the tab whose position matches the adapter's
                // selected position. Every other tab gets black text and no underline.
                if (getmSelPosition() == position) {
                    view.setVisibility(View.VISIBLE);
                    tvTab.setTextColor(FpEditPasswordActivity.this.getResources().getColor(R.color.mainThemeColor));
                } else {
                    view.setVisibility(View.GONE);
                    tvTab.setTextColor(FpEditPasswordActivity.this.getResources().getColor(R.color.black));
                }
            }
        };
        rcvTab.setLayoutManager(new GridLayoutManager(this, 2));
        rcvTab.setAdapter(mTabRecycleAdapter);
        mTabRecycleAdapter.addAll(tabList);
        // The listener refers to the fragment fields, which are only assigned further down. It
        // works because no tab can be clicked before initView returns.
        mTabRecycleAdapter.setOnItemClickListener(new IItemClickView() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, Object object, int position) {
                if (position == 0) {
                    showFragment(mFpFasswordFragment, position);
                } else if (position == 1) {
                    showFragment(mFpParmFragment, position);
                }
            }
        });
        Bundle bundle = new Bundle();
        // One Bundle holding the same ItemsBean is given to both fragments.
        bundle.putSerializable("ItemsBean",  mItemsBean);
        mFpFasswordFragment = FpFasswordFragment.newInstance(bundle);
        mFpParmFragment = FpParmFragment.newInstance(bundle);
        mFragmentManager = getSupportFragmentManager();
        // The password fragment is shown first, so currentFragment starts on the password tab,
        // matching tab 0.
        mFragmentManager.beginTransaction().replace(R.id.content, mFpFasswordFragment, "FpFasswordFragment").commitAllowingStateLoss();
        currentFragment = mFpFasswordFragment;
        dealMultiClickListener(this, tvBtnSure);
        dealMultiClickListener(this, rlTitleLeft);
    }

    private void showFragment(Fragment targetFragment, int position) {
        // Clicking the tab that is already shown does nothing, not even a redraw of the selection.
        if (currentFragment != targetFragment) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.hide(currentFragment);
            currentFragment = targetFragment;
            // Fragments are hidden and shown rather than replaced, so each keeps its input when
            // the user switches tabs. The parameter fragment is added only on its first visit,
            // under the tag "FpParmFragment".
            if (!targetFragment.isAdded()) {
                transaction.add(R.id.content, targetFragment, "FpParmFragment").show(targetFragment).commitAllowingStateLoss();
            } else {
                transaction.show(targetFragment).commitAllowingStateLoss();
            }
            // Updating the selected position changes which tab bindView highlights.
            mTabRecycleAdapter.setmSelPosition(position);
        }
    }

    @Override
    public void onMultiClickResult(View v) {
        int id = v.getId();
        if (id == R.id.tv_btn_sure) {
            // The confirm button sends either a password change or a parameter change, depending
            // on which tab is showing.
            if (currentFragment == mFpFasswordFragment) {
                modifyPwd();
            } else if (currentFragment == mFpParmFragment) {
                modifyParm();
            }
        } else if (id == R.id.rl_title_left) {
            finish();
        }
    }

    private void modifyPwd() {
        // Only the current fragment's item is refreshed, so this reads the password tab's latest
        // input.
        getFragmentArgs();
        if (!checkPwd()) {
            ToastUtil.showShort(this, "请输入4~8位有效密码");
            return;
        }
        String finalPwd = mPwdItem.getNewPwd().toString();
        // The new password must equal the confirmation exactly: "1234" and "12345" fail here even
        // though both pass checkPwd.
        if (!finalPwd.equals(mPwdItem.getSurePwd().toString())) {
            ToastUtil.showShort(this, "新密码前后不一致");
            return;
        }
        showDialogLoading(getResources().getString(R.string.adding));
        FpModityPasswordRequest fpModityPasswordRequest = new FpModityPasswordRequest();
        fpModityPasswordRequest.setLockCode( Lock.getInstance().getLockCode());
        fpModityPasswordRequest.setUserId( Lock.getInstance().getUserId());
        fpModityPasswordRequest.setAdminPwd( Lock.getInstance().getAdminPwd());
        fpModityPasswordRequest.setRemark(mPwdItem.getRemark());
        // Limits, expiry time and auth type are copied from the original ItemsBean, so a password
        // change leaves those settings as they were.
        fpModityPasswordRequest.setLimits( mItemsBean.getLimits());
        fpModityPasswordRequest.setExpireTime(mItemsBean.getExpireTime());
        // Only MD5 hashes of the new and old passwords are sent, never the plain text.
        fpModityPasswordRequest.setPassword(MD5Helper.Encrypt5(finalPwd));
        fpModityPasswordRequest.setAuthType( mItemsBean.getAuthType());
        fpModityPasswordRequest.setOldPwd(MD5Helper.Encrypt5(mPwdItem.getOldPwd()));
        FpPasswordHelper.modifyPassword(mHandler, fpModityPasswordRequest);
    }

    private void modifyParm() {
        getFragmentArgs();
        // Each checked option must carry a value: a checked time box needs a non-empty time, and a
        // checked count box needs a count other than 0.
        if (mParmItem.isCbTime() && TextUtil.isEmpty(mParmItem.getTime())) {
            ToastUtil.showShort(this, "请设置密码有效期");
            return;
        }
        if (mParmItem.isCbNum() && mParmItem.getNum() == 0) {
            ToastUtil.showShort(this, "请设置密码使用次数");
            return;
        }
        showDialogLoading(getResources().getString(R.string.adding));
        FpModityPasswordRequest fpModityPasswordRequest = new FpModityPasswordRequest();
        fpModityPasswordRequest.setLockCode( Lock.getInstance().getLockCode());
        fpModityPasswordRequest.setUserId( Lock.getInstance().getUserId());
        fpModityPasswordRequest.setAdminPwd( Lock.getInstance().getAdminPwd());
        // The remark is taken from the original ItemsBean, not from fragment input.
        fpModityPasswordRequest.setRemark( mItemsBean.getRemark());
        // Limits and expiry time are only set when their box is checked. Otherwise they keep
        // whatever default the request object has, not the ItemsBean values.
        if(mParmItem.isCbNum()){
            fpModityPasswordRequest.setLimits(mParmItem.getNum());
        }
        if(mParmItem.isCbTime()){
            fpModityPasswordRequest.setExpireTime(mParmItem.getTime());
        }
        fpModityPasswordRequest.setPassword("00000000000000000000000000000000");
        fpModityPasswordRequest.setAuthType(mParmItem.getAuthType());
        fpModityPasswordRequest.setOldPwd("00000000000000000000000000000000");
        FpPasswordHelper.modifyPassword(mHandler, fpModityPasswordRequest);
    }

    private void getFragmentArgs() {
        // The instanceof test picks which item is refreshed. The other item keeps the value from
        // its last read, or stays null.
        if (currentFragment instanceof FpFasswordFragment) {
            mPwdItem = ((FpFasswordFragment) currentFragment).getPwdItem();
        } else if (currentFragment instanceof FpParmFragment) {
            mParmItem = ((FpParmFragment) currentFragment).getParmItem();
        }
    }


    private boolean checkPwd() {
        // All three fields must be non-empty and at least 4 characters long. No upper length is
        // checked here.
        if (TextUtil.isEmpty(mPwdItem.getOldPwd()) || TextUtil.isEmpty(mPwdItem.getNewPwd()) || TextUtil.isEmpty(mPwdItem.getSurePwd())) {
            return false;
        }
        if (mPwdItem.getOldPwd().length() < 4 || mPwdItem.getNewPwd().length() < 4 || mPwdItem.getSurePwd().length() < 4) {
            return false;
        }
        return true;
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            // An empty reply is reported as a network failure and closes the loading dialog,
            // whatever the message type.
            if (TextUtils.isEmpty(result)) {
                dismissDialogLoading();
                ToastUtil.showShort(FpEditPasswordActivity.this, getResources().getString(R.string.network_exception));
                return;
            }

            if (msg.what == FpHttpAction.POST_MODIFY_PASSWORD) {
                dismissDialogLoading();
                FpModifyPasswordResult fpModifyPasswordResult = parseReply(result, FpModifyPasswordResult.class);
                if (fpModifyPasswordResult == null) {
                    ToastUtil.showShort(FpEditPasswordActivity.this, getResources().getString(R.string.server_exception));
                    return;
                }

                if (!fpModifyPasswordResult.isOk()) {
                    // Code "407" opens showAdminDialog instead of showing a toast. The null check
                    // avoids calling equals on a missing code.
                    if(fpModifyPasswordResult.getCode()!=null && fpModifyPasswordResult.getCode().equals("407")){
                        showAdminDialog();
                    }else{
                        ToastUtil.showShort(FpEditPasswordActivity.this, fpModifyPasswordResult.getMsg());
                    }

                    return;
                }
                ToastUtil.showShort(FpEditPasswordActivity.this, getResources().getString(R.string.modify_success));
                // The event is posted right away, while setting the result and finishing wait 1000
                // ms so the toast can be seen first.
                EventBus.getDefault().post(new EventBusEvent("PASSWORD_ADD"));
                tvBtnSure.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        setResult(RESULT_CODE, intent);
                        finish();
                    }
                }, 1000);
            }

        }
    };

}
