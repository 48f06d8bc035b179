/*
 * Looks up the title bar and the three user-detail text views in an FpUserInfoActivity's layout
 * and assigns them to its fields, then clears them again on unbind. The one-argument constructor
 * searches from the activity window's decor view. Each lookup throws if its id is missing or the
 * view has another type.
 */
package com.alrevo.fingerprint.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.view.FpCustomTitleBar;

public class FpUserInfoActivity_ViewBinding implements Unbinder {
  private FpUserInfoActivity target;

  public FpUserInfoActivity_ViewBinding(FpUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FpUserInfoActivity_ViewBinding(FpUserInfoActivity target, View source) {
    this.target = target;

    target.ctbTitleBar = Utils.findRequiredViewAsType(source, R.id.ctb_title_bar, "field 'ctbTitleBar'", FpCustomTitleBar.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserCardId = Utils.findRequiredViewAsType(source, R.id.tv_user_card_id, "field 'tvUserCardId'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    FpUserInfoActivity target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctbTitleBar = null;
    target.tvUserName = null;
    target.tvUserCardId = null;
    target.tvUserPhone = null;
  }
}
