/*
 * Form fragment that shows a remark field and three password fields (old, new, confirm) for one
 * password item. onCreate reads the item from the "ItemsBean" argument, so newInstance must be
 * given a bundle holding it. onCreateView inflates the layout once, fills the remark from the item
 * and keeps the view for reuse. The host reads the entered values through getPwdItem, which needs
 * the view to exist.
 */
package com.alrevo.fingerprint.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.bean.PwdItem;
import com.alrevo.fingerprint.httpHelper.password.FpPasswordListResult;
import com.alrevo.fingerprint.utils.CharUtil;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class FpFasswordFragment extends Fragment implements TextWatcher {
    private EditText etRemark, etOldPwd, etNewPwd, etSurePwd;
    private String mRemark;
    private View mView;
    private FpPasswordListResult.ItemsBean mItemsBean;

    public FpFasswordFragment() {
        // Required empty public constructor
    }

    public static FpFasswordFragment newInstance(Bundle args) {
        FpFasswordFragment fragment = new FpFasswordFragment();
        if (args!=null){
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItemsBean = (FpPasswordListResult.ItemsBean) getArguments().getSerializable("ItemsBean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A kept view is detached from its old parent before being returned again, since a view
        // can have only one parent; listeners and the remark text are set only on first inflation.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            mView = inflater.inflate(R.layout.fragment_password, container, false);
            initView(mView);
            initData();
        }
        return mView;
    }

    private void initData() {
        // Copies the remark only when it is non-empty, otherwise the layout's default stays.
        if(!TextUtil.isEmpty(mItemsBean.getRemark())){
            etRemark.setText(mItemsBean.getRemark());
        }
    }

    private void initView(View mView) {
        etRemark = (EditText) mView.findViewById(R.id.et_remark);
        etOldPwd = (EditText) mView.findViewById(R.id.et_old_pwd);
        etNewPwd = (EditText) mView.findViewById(R.id.et_new_pwd);
        etSurePwd = (EditText) mView.findViewById(R.id.et_sure_pwd);
        etRemark.addTextChangedListener(this);
        setLength(etOldPwd);
        setLength(etNewPwd);
        setLength(etSurePwd);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Holds the latest full remark text; getPwdItem reads the field itself.
        mRemark = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    private void setLength(EditText et) {
        // Filters run in array order: the digit check first, then the 8-character limit. The first
        // rejects a whole inserted chunk if any char is not a number ("" drops it, null keeps
        // input as typed), so pasting "12a" inserts nothing.
        et.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        for (int i = start; i < end; i++) {
                            if (!CharUtil.isNumber(source.charAt(i))) {
                                return "";
                            }
                        }
                        return null;
                    }
                },
                new InputFilter.LengthFilter(8)
        });
    }

    //获取PwdItem
    public PwdItem getPwdItem() {
        PwdItem pwdItem = new PwdItem();
        // Values are trimmed but not validated here, so empty fields give empty strings.
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String surePwd = etSurePwd.getText().toString().trim();
        String remark = etRemark.getText().toString().trim();

        pwdItem.setOldPwd(oldPwd);
        pwdItem.setNewPwd(newPwd);
        pwdItem.setSurePwd(surePwd);
        pwdItem.setRemark(remark);
        return pwdItem;
    }
}
