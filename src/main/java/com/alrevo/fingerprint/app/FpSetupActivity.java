/*
 * Settings screen for the current lock, with a lock-name row and an admin-password row, each
 * opening its own editor. The rows are filled from the Lock singleton. When either editor returns
 * with result data, the name row is reread from the singleton and redrawn. bindView picks which
 * widgets a row shows from pos: subtitle rows get text, an arrow and a divider, while switch rows
 * get a SwitchCompat.
 */
package com.alrevo.fingerprint.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrevo.fingerprint.FpCommonActivity;
import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.adapters.SetupRecycleAdapter;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.common.adapter.common.IItemClickView;
import com.alrevo.fingerprint.bean.Lock;
import com.alrevo.fingerprint.bean.SetupItem;

import java.util.ArrayList;
import java.util.List;

public class FpSetupActivity extends FpCommonActivity implements IItemClickView {

    /**
     * Shared by both editors. onActivityResult checks only this code, so returning from either
     * editor refreshes the name row.
     */
    private static int REQUEST_CODE = 15;
    @BindView(R.id.rcv_setup)
    RecyclerView rcvSetup;

    /**
     * Order matters: row 0 must stay the lock name, because onItemClick and onActivityResult
     * address it by index.
     */
    private List<SetupItem> mItemList = new ArrayList<>();
    private SetupRecycleAdapter mSetupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_setup);
        ButterKnife.bind(this);
        initBar("设置");
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        // Cleared first so a second initView call does not add the two rows again.
        mItemList.clear();

        mItemList.add(new SetupItem("门锁名称", Lock.getInstance().getLockName()));
        mItemList.add(new SetupItem("管理员密码", "修改"));

        mSetupAdapter = new SetupRecycleAdapter<SetupItem>(this, R.layout.fp_item_setup_rv) {
            @Override
            public void bindView(CommonAdapterHelper helper, SetupItem item, int pos, int position) {
                // Cases 0 and 1 show the subtitle, expand arrow and divider. Cases 2 and 3 show a
                // switch, and only case 2 also shows the divider. Any other pos leaves the row
                // showing only what the layout shows by default.
                switch (pos) {
                    case 3:
                        helper.setText(R.id.tv_title, item.getTitle());
                        SwitchCompat scSwitch = (SwitchCompat) helper.retrieveView(R.id.sc_switch);
                        scSwitch.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        helper.setText(R.id.tv_title, item.getTitle());
                        SwitchCompat scSwitch2 = (SwitchCompat) helper.retrieveView(R.id.sc_switch);
                        scSwitch2.setVisibility(View.VISIBLE);
                        View view2 = helper.retrieveView(R.id.line);
                        view2.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        helper.setText(R.id.tv_title, item.getTitle());
                        TextView tvActionName = (TextView) helper.retrieveView(R.id.tv_action_name);
                        tvActionName.setVisibility(View.VISIBLE);
                        tvActionName.setText(item.getSubTitle());
                        ImageView ivExpand = (ImageView) helper.retrieveView(R.id.iv_expand);
                        ivExpand.setVisibility(View.VISIBLE);
                        View view1 = helper.retrieveView(R.id.line);
                        view1.setVisibility(View.VISIBLE);
                        break;
                    case 0:
                        helper.setText(R.id.tv_title, item.getTitle());
                        TextView tv_action_name = (TextView) helper.retrieveView(R.id.tv_action_name);
                        tv_action_name.setVisibility(View.VISIBLE);
                        tv_action_name.setText(item.getSubTitle());
                        ImageView iv_expand = (ImageView) helper.retrieveView(R.id.iv_expand);
                        iv_expand.setVisibility(View.VISIBLE);
                        View view = helper.retrieveView(R.id.line);
                        view.setVisibility(View.VISIBLE);
                        break;

                }
            }
        };

        rcvSetup.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) rcvSetup.getItemAnimator()).setSupportsChangeAnimations(false); // 防止局部刷新闪屏

        rcvSetup.setAdapter(mSetupAdapter);

        // The rows are added after the adapter is attached to the RecyclerView. Click handling is
        // wired afterwards.
        mSetupAdapter.addAll(mItemList);
        mSetupAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View v, Object item, int position) {

        Intent intent = null;

        // Position 0 opens the name editor and position 1 opens the password editor. Both are
        // started for a result with REQUEST_CODE.
        switch (position) {
            case 0:
                intent = new Intent(this, FpEditLockNameActivity.class);
                break;
            case 1:
                intent = new Intent(this, FpAdminPasswordActivity.class);
                break;
                default:
                    break;
        }

        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without an Intent is ignored, so the name row is refreshed only when the editor
        // returned data.
        if (null == data) {
            return;
        }

        if (requestCode == REQUEST_CODE) {
            // The new name is read from the Lock singleton, not from the returned Intent, whose
            // extras are never used here. Only row 0 is redrawn.
            mItemList.get(0).setSubTitle(Lock.getInstance().getLockName());
            mSetupAdapter.notifyItemChanged(0);
        }
    }

}
