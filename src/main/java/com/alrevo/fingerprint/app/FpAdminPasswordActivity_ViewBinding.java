/*
 * Binds the four views of FpAdminPasswordActivity by id into its fields and releases them on
 * unbind. The ButterKnife helpers fail, quoting the field name, if a required view is missing.
 */
package com.alrevo.fingerprint.app;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrevo.fingerprint.R;

public class FpAdminPasswordActivity_ViewBinding implements Unbinder {
    private FpAdminPasswordActivity target;

    /**
     * Starts the search at the window's decor view, so the activity's layout must already be set.
     */
    public FpAdminPasswordActivity_ViewBinding(FpAdminPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FpAdminPasswordActivity_ViewBinding(FpAdminPasswordActivity target, View source) {
        this.target = target;

        target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
        target.etSurePwd = Utils.findRequiredViewAsType(source, R.id.et_sure_pwd, "field 'etSurePwd'", EditText.class);
        target.tvBtnSure = Utils.findRequiredViewAsType(source, R.id.tv_btn_sure, "field 'tvBtnSure'", TextView.class);
    }

    /**
     * Works only once: a second call throws because target has already been cleared. All four view
     * fields are set to null.
     */
    @Override
    public void unbind() {
        FpAdminPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etOldPwd = null;
        target.etNewPwd = null;
        target.etSurePwd = null;
        target.tvBtnSure = null;
    }
}
