/*
 * Shows one user's name, phone and partly masked ID number, taken from an ItemsBean passed as the
 * Serializable extra ItemsBean. The title bar's right button opens the user editor with the same
 * bean and status 1. When the editor returns data, its ItemsBean replaces the current one and
 * initData redraws the fields.
 */
package com.alrevo.fingerprint.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrevo.fingerprint.FpCommonActivity;
import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.httpHelper.user.FpUserListResult;
import com.alrevo.fingerprint.view.FpCustomTitleBar;
import com.alrevo.fingerprint.view.IMultiClickView;

import java.io.Serializable;

public class FpUserInfoActivity extends FpCommonActivity implements IMultiClickView {

    @BindView(R.id.ctb_title_bar)
    FpCustomTitleBar ctbTitleBar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_card_id)
    TextView tvUserCardId;

    private FpUserListResult.ItemsBean mItemsBean;
    private static final int REQUEST_CODE = 17;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_user_info);
        ButterKnife.bind(this);

        // initData reads mItemsBean straight after this, so the ItemsBean extra must be present
        // and of this type.
        Serializable tempBean = getIntent().getSerializableExtra("ItemsBean");
        mItemsBean = (FpUserListResult.ItemsBean) tempBean;
        initBar("用户信息");
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        RelativeLayout rlTitleRightBtn = (RelativeLayout) ctbTitleBar.findViewById(R.id.rl_title_right_btn);
        // Registers the title bar's right button with this activity, which handles the click in
        // onMultiClickResult.
        dealMultiClickListener(this, rlTitleRightBtn);
    }

    @Override
    public void initData() {
        super.initData();

        tvUserName.setText(mItemsBean.getUserName());
        tvUserPhone.setText(mItemsBean.getMobilePhone());
        // The ID number field changes only when the number is at least 15 characters long.
        // Otherwise the earlier text stays.
        setPNumberStar(mItemsBean.getIdCard());

    }

    @Override
    public void onMultiClickResult(View view) {
        if (view.getId() == R.id.rl_title_right_btn) {
            Intent intent = new Intent(this, FpEditUserInfoActivity.class);
            intent.putExtra("ItemsBean", mItemsBean);
            intent.putExtra("status", 1);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null == data) {
            return;
        }

        // The bean returned by the editor replaces the current one. initData then redraws all
        // three fields from it.
        if (requestCode == REQUEST_CODE) {
            Serializable tempBean = data.getSerializableExtra("ItemsBean");
            mItemsBean = (FpUserListResult.ItemsBean) tempBean;

            initData();
        }
    }

    // Masks characters 6..12 of an ID number of at least 15 characters
    private void setPNumberStar(String pNumber) {
        if (TextUtils.isEmpty(pNumber)) {
            return;
        }

        // An empty number, or one shorter than 15 characters, returns without touching
        // tvUserCardId.
        if (pNumber.length() < 15) {
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (int i= 0; i < pNumber.length(); i++) {
            char c = pNumber.charAt(i);
            // Example: the 15-character value ABCDEFGHIJKLMNO becomes ABCDEF*******NO, with seven
            // stars for indices 6 to 12.
            if (i >= 6 && i <= 12) {
                stringBuilder.append('*');
            } else {
                stringBuilder.append(c);
            }
        }

        tvUserCardId.setText(stringBuilder.toString());
    }
}
