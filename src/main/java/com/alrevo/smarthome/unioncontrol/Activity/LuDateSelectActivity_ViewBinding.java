/*
 * Binds the title bar, check box and list view of LuDateSelectActivity from the given root view,
 * which defaults to the window's decor view, and sets those three fields to null on unbind.
 */
package com.alrevo.smarthome.unioncontrol.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.view.PageTitleBar;

public class LuDateSelectActivity_ViewBinding implements Unbinder {
  private LuDateSelectActivity target;

  public LuDateSelectActivity_ViewBinding(LuDateSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LuDateSelectActivity_ViewBinding(LuDateSelectActivity target, View source) {
    this.target = target;

    target.tbTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tbTitleBar'", PageTitleBar.class);
    target.cbBtn = Utils.findRequiredViewAsType(source, R.id.cb_btn, "field 'cbBtn'", CheckBox.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    LuDateSelectActivity target = this.target;
    // A second unbind finds target null and throws, so the bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitleBar = null;
    target.cbBtn = null;
    target.lv = null;
  }
}
