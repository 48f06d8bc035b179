/*
 * Looks up the title bar, hint image, hint and state texts and the cancel and confirm buttons of
 * an FpEnterFingerActivity by resource id and stores them in the activity's fields. unbind nulls
 * those same six fields, so it belongs after binding and may run only once.
 */
package com.alrevo.fingerprint.app.fingerManager;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.view.FpCustomTitleBar;

public class FpEnterFingerActivity_ViewBinding implements Unbinder {
  private FpEnterFingerActivity target;

  /**
   * With only the activity given, the window's decor view is the root that every id is searched
   * under.
   */
  public FpEnterFingerActivity_ViewBinding(FpEnterFingerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FpEnterFingerActivity_ViewBinding(FpEnterFingerActivity target, View source) {
    this.target = target;

    target.mCtbTitleBar = Utils.findRequiredViewAsType(source, R.id.ctb_title_bar, "field 'mCtbTitleBar'", FpCustomTitleBar.class);
    target.mIvHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'mIvHint'", ImageView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    target.mBtnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'mBtnSure'", Button.class);
  }

  @Override
  public void unbind() {
    FpEnterFingerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the guard above throws on any
    // later call instead of doing nothing.
    this.target = null;

    target.mCtbTitleBar = null;
    target.mIvHint = null;
    target.mTvHint = null;
    target.mTvState = null;
    target.mBtnCancel = null;
    target.mBtnSure = null;
  }
}
