/*
 * Binds and releases the views of CigarListActivity: the constructor finds the list, refresh
 * layout and empty-state text by id and stores them in the activity's fields, and unbind() clears
 * those fields so the activity no longer holds its views.
 */
package com.alrevo.smarthome.cigarTest.app;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alrevo.smarthome.R;

public class CigarListActivity_ViewBinding implements Unbinder {
  private CigarListActivity target;

  /**
   * Uses the window's decor view as the root, so it must run after the activity's content view is
   * set, or the required lookups fail.
   */
  public CigarListActivity_ViewBinding(CigarListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CigarListActivity_ViewBinding(CigarListActivity target, View source) {
    this.target = target;

    target.mRcvCigar = Utils.findRequiredViewAsType(source, R.id.rcv_cigar, "field 'mRcvCigar'", RecyclerView.class);
    target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", SmartRefreshLayout.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    CigarListActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvCigar = null;
    target.mSrlRefresh = null;
    target.mTvNoData = null;
  }
}
