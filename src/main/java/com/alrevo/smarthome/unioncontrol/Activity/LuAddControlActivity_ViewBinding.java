/*
 * Looks up the view fields of LuAddControlActivity by id: the title bar, warning text, list,
 * refresh layout, two text views, the time seek bar and its label. findRequiredViewAsType needs
 * each id to be present with the given type. unbind nulls every field and can run only once,
 * because it clears target first.
 */
package com.alrevo.smarthome.unioncontrol.Activity;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.view.DrawableMidTextView;
import com.alrevo.smarthome.unioncontrol.view.PageTitleBar;

public class LuAddControlActivity_ViewBinding implements Unbinder {
  private LuAddControlActivity target;

  public LuAddControlActivity_ViewBinding(LuAddControlActivity target) {
    // Searches the activity's window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LuAddControlActivity_ViewBinding(LuAddControlActivity target, View source) {
    this.target = target;

    target.tbTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tbTitleBar'", PageTitleBar.class);
    target.dmtWarning = Utils.findRequiredViewAsType(source, R.id.dmt_warning, "field 'dmtWarning'", DrawableMidTextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.tvBg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tvBg'", TextView.class);
    target.tvGo = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tvGo'", TextView.class);
    target.mSbTime = Utils.findRequiredViewAsType(source, R.id.sb_time, "field 'mSbTime'", SeekBar.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    LuAddControlActivity target = this.target;
    // Throws on a second call, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitleBar = null;
    target.dmtWarning = null;
    target.rcv = null;
    target.srlRefresh = null;
    target.tvBg = null;
    target.tvGo = null;
    target.mSbTime = null;
    target.mTvTime = null;
  }
}
