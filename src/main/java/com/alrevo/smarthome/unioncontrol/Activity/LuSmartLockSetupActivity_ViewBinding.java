/*
 * Binds the activity's title bar and lock list from the layout by ID into its fields, failing if
 * either view is missing or has the wrong type. The one-argument constructor searches the window's
 * decor view. unbind nulls both fields and throws when called a second time.
 */
package com.alrevo.smarthome.unioncontrol.Activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.view.PageTitleBar;

public class LuSmartLockSetupActivity_ViewBinding implements Unbinder {
  private LuSmartLockSetupActivity target;

  public LuSmartLockSetupActivity_ViewBinding(LuSmartLockSetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LuSmartLockSetupActivity_ViewBinding(LuSmartLockSetupActivity target, View source) {
    this.target = target;

    target.tbTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tbTitleBar'", PageTitleBar.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LuSmartLockSetupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first so that a repeated unbind trips the check above.
    this.target = null;

    target.tbTitleBar = null;
    target.rcv = null;
  }
}
