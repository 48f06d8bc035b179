/*
 * Finds the activity's title bar and RecyclerView in the inflated layout and stores them in its
 * fields, then clears those fields on unbind. The one-argument constructor searches the window's
 * decor view, so it needs the content view to be set before it runs.
 */
package com.alrevo.smarthome.unioncontrol.Activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.view.PageTitleBar;

public class LuIr2SetupActivity_ViewBinding implements Unbinder {
  private LuIr2SetupActivity target;

  public LuIr2SetupActivity_ViewBinding(LuIr2SetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LuIr2SetupActivity_ViewBinding(LuIr2SetupActivity target, View source) {
    this.target = target;

    target.tbTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tbTitleBar'", PageTitleBar.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LuIr2SetupActivity target = this.target;
    // Each binding can be released once: the target reference is cleared first, so a second unbind
    // throws instead of touching a stale activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitleBar = null;
    target.rcv = null;
  }
}
