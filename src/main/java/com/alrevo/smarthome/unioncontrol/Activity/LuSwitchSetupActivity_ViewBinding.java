/*
 * Binds the title bar and recycler view of LuSwitchSetupActivity by view id, failing if either is
 * absent or of another type, and clears both on unbind; the one-argument constructor searches the
 * window's decor view.
 */
package com.alrevo.smarthome.unioncontrol.Activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.view.PageTitleBar;

public class LuSwitchSetupActivity_ViewBinding implements Unbinder {
  private LuSwitchSetupActivity target;

  public LuSwitchSetupActivity_ViewBinding(LuSwitchSetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LuSwitchSetupActivity_ViewBinding(LuSwitchSetupActivity target, View source) {
    this.target = target;

    target.tbTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tbTitleBar'", PageTitleBar.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LuSwitchSetupActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitleBar = null;
    target.rcv = null;
  }
}
