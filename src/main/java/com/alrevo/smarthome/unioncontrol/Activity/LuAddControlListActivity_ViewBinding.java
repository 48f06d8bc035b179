/*
 * Copies four views of LuAddControlListActivity into its title bar, warning row, delay row and
 * list fields by id, and sets them to null again on unbind. The one-argument constructor searches
 * the activity window's decor view, so the content view must already be set. Unbind works only
 * once, because a second call finds target null and throws IllegalStateException.
 */
package com.alrevo.smarthome.unioncontrol.Activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.view.PageTitleBar;

public class LuAddControlListActivity_ViewBinding implements Unbinder {
  private LuAddControlListActivity target;

  public LuAddControlListActivity_ViewBinding(LuAddControlListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LuAddControlListActivity_ViewBinding(LuAddControlListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and names the field in
    // the message.
    target.mTbTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'mTbTitleBar'", PageTitleBar.class);
    target.mRlWarn = Utils.findRequiredViewAsType(source, R.id.rl_warn, "field 'mRlWarn'", RelativeLayout.class);
    target.mRlDelay = Utils.findRequiredViewAsType(source, R.id.rl_delay, "field 'mRlDelay'", RelativeLayout.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LuAddControlListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitleBar = null;
    target.mRlWarn = null;
    target.mRlDelay = null;
    target.mRcv = null;
  }
}
