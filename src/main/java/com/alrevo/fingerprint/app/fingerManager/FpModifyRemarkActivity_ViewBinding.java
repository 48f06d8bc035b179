/*
 * Finds the title bar, remark field and confirm button by id inside a view and stores them in
 * FpModifyRemarkActivity's fields; unbind later clears those fields. When no view is given, the
 * activity window's decor view is searched. A missing view or one of the wrong type makes the
 * lookup fail, and the error names the field.
 */
package com.alrevo.fingerprint.app.fingerManager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.view.FpCustomTitleBar;

public class FpModifyRemarkActivity_ViewBinding implements Unbinder {
  private FpModifyRemarkActivity target;

  public FpModifyRemarkActivity_ViewBinding(FpModifyRemarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FpModifyRemarkActivity_ViewBinding(FpModifyRemarkActivity target, View source) {
    this.target = target;

    target.mCtbTitleBar = Utils.findRequiredViewAsType(source, R.id.ctb_title_bar, "field 'mCtbTitleBar'", FpCustomTitleBar.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mBtnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'mBtnSure'", Button.class);
  }

  @Override
  public void unbind() {
    FpModifyRemarkActivity target = this.target;
    // unbind works only once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtbTitleBar = null;
    target.mEtRemark = null;
    target.mBtnSure = null;
  }
}
