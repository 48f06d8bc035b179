/*
 * Binds the three views that FpEditLockNameActivity marks with @BindView to its fields, and clears
 * them again on unbind. Each lookup is a required one, so a missing view or a wrong view type
 * fails at bind time.
 */
package com.alrevo.fingerprint.app;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrevo.fingerprint.R;

public class FpEditLockNameActivity_ViewBinding implements Unbinder {
  private FpEditLockNameActivity target;

  public FpEditLockNameActivity_ViewBinding(FpEditLockNameActivity target) {
    // With no source view given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FpEditLockNameActivity_ViewBinding(FpEditLockNameActivity target, View source) {
    this.target = target;

    target.tvBtnSure = Utils.findRequiredViewAsType(source, R.id.tv_btn_sure, "field 'tvBtnSure'", TextView.class);
    target.tvLockName = Utils.findRequiredViewAsType(source, R.id.tv_lock_name, "field 'tvLockName'", TextView.class);
    target.etLockName = Utils.findRequiredViewAsType(source, R.id.et_lock_name, "field 'etLockName'", EditText.class);
  }

  @Override
  public void unbind() {
    FpEditLockNameActivity target = this.target;
    // unbind works once. A second call throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBtnSure = null;
    target.tvLockName = null;
    target.etLockName = null;
  }
}
