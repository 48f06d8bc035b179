/*
 * Binds four views of LuUCPreviewActivity by id: the title bar, the empty-state text, the recycler
 * view and the SmartRefreshLayout. Each lookup fails if the view is absent or of another type, and
 * all four fields are cleared on unbind.
 */
package com.alrevo.smarthome.unioncontrol.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.view.PageTitleBar;

public class LuUCPreviewActivity_ViewBinding implements Unbinder {
  private LuUCPreviewActivity target;

  public LuUCPreviewActivity_ViewBinding(LuUCPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are looked up inside source; the one-argument constructor passes the activity's decor
   * view.
   */
  public LuUCPreviewActivity_ViewBinding(LuUCPreviewActivity target, View source) {
    this.target = target;

    target.tbTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tbTitleBar'", PageTitleBar.class);
    target.tvShowNone = Utils.findRequiredViewAsType(source, R.id.tv_show_none, "field 'tvShowNone'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LuUCPreviewActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of touching the activity's fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitleBar = null;
    target.tvShowNone = null;
    target.rcv = null;
    target.srlRefresh = null;
  }
}
