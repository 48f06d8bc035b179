/*
 * Binds the remark field and confirm view of FpChangeRemarkActivity into its fields by id and
 * clears them on unbind.
 */
package com.alrevo.fingerprint.app;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrevo.fingerprint.R;

public class FpChangeRemarkActivity_ViewBinding implements Unbinder {
    private FpChangeRemarkActivity target;

    /**
     * Uses the decor view of the activity's window as the root of the search.
     */
    public FpChangeRemarkActivity_ViewBinding(FpChangeRemarkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FpChangeRemarkActivity_ViewBinding(FpChangeRemarkActivity target, View source) {
        this.target = target;

        target.etUserRemark = Utils.findRequiredViewAsType(source, R.id.et_user_remark, "field 'etUserRemark'", EditText.class);
        target.tvBtnSure = Utils.findRequiredViewAsType(source, R.id.tv_btn_sure, "field 'tvBtnSure'", TextView.class);
    }

    /**
     * Throws if called twice, since the first call clears target before setting the two view
     * fields to null.
     */
    @Override
    public void unbind() {
        FpChangeRemarkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUserRemark = null;
        target.tvBtnSure = null;
    }
}
