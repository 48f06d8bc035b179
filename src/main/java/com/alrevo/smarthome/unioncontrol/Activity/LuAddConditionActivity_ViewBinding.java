/*
 * Looks up the title bar and the list of LuAddConditionActivity by id and assigns them to its
 * fields, and clears them again on unbind. The one-argument constructor searches the activity's
 * window decor view.
 */
package com.alrevo.smarthome.unioncontrol.Activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.view.PageTitleBar;

public class LuAddConditionActivity_ViewBinding implements Unbinder {
  private LuAddConditionActivity target;

  public LuAddConditionActivity_ViewBinding(LuAddConditionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LuAddConditionActivity_ViewBinding(LuAddConditionActivity target, View source) {
    this.target = target;

    target.tbTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tbTitleBar'", PageTitleBar.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LuAddConditionActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitleBar = null;
    target.rcv = null;
  }
}
