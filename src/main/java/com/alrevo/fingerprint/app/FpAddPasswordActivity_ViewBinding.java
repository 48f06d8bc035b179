/*
 * Binds the views of FpAddPasswordActivity by id into its annotated fields and clears them again
 * on unbind. Each lookup goes through the ButterKnife Utils helpers, which search under the given
 * source view and fail, quoting the field name, when a required view is absent.
 */
package com.alrevo.fingerprint.app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrevo.fingerprint.R;

public class FpAddPasswordActivity_ViewBinding implements Unbinder {
    private FpAddPasswordActivity target;

    /**
     * Starts the search at the window's decor view, so the content view must already be set, as
     * onCreate does before calling ButterKnife.bind.
     */
    public FpAddPasswordActivity_ViewBinding(FpAddPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FpAddPasswordActivity_ViewBinding(FpAddPasswordActivity target, View source) {
        this.target = target;

        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
        target.etSurePwd = Utils.findRequiredViewAsType(source, R.id.et_sure_pwd, "field 'etSurePwd'", EditText.class);
        target.cbTimeLimit = Utils.findRequiredViewAsType(source, R.id.cb_time_limit, "field 'cbTimeLimit'", CheckBox.class);
        target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'", TextView.class);
        target.cbNumLimit = Utils.findRequiredViewAsType(source, R.id.cb_num_limit, "field 'cbNumLimit'", CheckBox.class);
        target.tvShowNum = Utils.findRequiredViewAsType(source, R.id.tv_show_num, "field 'tvShowNum'", TextView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.tvBtnSure = Utils.findRequiredViewAsType(source, R.id.tv_btn_sure, "field 'tvBtnSure'", TextView.class);
        target.llOldPwd = Utils.findRequiredViewAsType(source, R.id.ll_old_pwd, "field 'llOldPwd'", LinearLayout.class);
        // vLine is declared as a plain View, so no type cast is requested.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    }

    /**
     * Works only once: a second call finds target null and throws. Every bound field is then set
     * to null so the activity no longer holds its views.
     */
    @Override
    public void unbind() {
        FpAddPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etNewPwd = null;
        target.etSurePwd = null;
        target.cbTimeLimit = null;
        target.tvDeadline = null;
        target.cbNumLimit = null;
        target.tvShowNum = null;
        target.etRemark = null;
        target.tvBtnSure = null;
        target.llOldPwd = null;
        target.vLine = null;
        target.seekBar = null;
    }
}
