/*
 * Binds the confirm button, the tab RecyclerView and the title back button of
 * FpEditPasswordActivity to its fields, and nulls them on unbind. Every lookup is required, so a
 * missing id or a view of the wrong type fails when binding.
 */
package com.alrevo.fingerprint.app;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrevo.fingerprint.R;

public class FpEditPasswordActivity_ViewBinding implements Unbinder {
  private FpEditPasswordActivity target;

  public FpEditPasswordActivity_ViewBinding(FpEditPasswordActivity target) {
    // When no source view is passed, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FpEditPasswordActivity_ViewBinding(FpEditPasswordActivity target, View source) {
    this.target = target;

    target.tvBtnSure = Utils.findRequiredViewAsType(source, R.id.tv_btn_sure, "field 'tvBtnSure'", TextView.class);
    target.rcvTab = Utils.findRequiredViewAsType(source, R.id.rcv_tab, "field 'rcvTab'", RecyclerView.class);
    target.rlTitleLeft = Utils.findRequiredViewAsType(source, R.id.rl_title_left, "field 'rlTitleLeft'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FpEditPasswordActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target before clearing the view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBtnSure = null;
    target.rcvTab = null;
    target.rlTitleLeft = null;
  }
}
