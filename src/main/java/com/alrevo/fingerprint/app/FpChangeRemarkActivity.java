/*
 * Screen for editing a user remark; its confirm view checks that the remark field is not empty and
 * shows a toast when it is.
 */
package com.alrevo.fingerprint.app;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrevo.common.utils.ToastUtil;
import com.alrevo.fingerprint.FpCommonActivity;
import com.alrevo.fingerprint.R;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class FpChangeRemarkActivity extends FpCommonActivity {
    @BindView(R.id.et_user_remark)
    EditText etUserRemark;
    @BindView(R.id.tv_btn_sure)
    TextView tvBtnSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_change_remark);
        ButterKnife.bind(this);
        initBar("修改备注");
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // A plain OnClickListener is used, unlike the multi-click helper of the password screens;
        // the only action it takes is the empty-remark toast.
        tvBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canNext()) {
                    ToastUtil.showShort(FpChangeRemarkActivity.this, "请输入备注");
                }
            }
        });
    }


    /**
     * True when TextUtil.isEmpty reports the remark field's text as non-empty.
     */
    public boolean canNext() {
        if (!TextUtil.isEmpty(etUserRemark.getText().toString()))
            return true;
        return false;
    }
}
