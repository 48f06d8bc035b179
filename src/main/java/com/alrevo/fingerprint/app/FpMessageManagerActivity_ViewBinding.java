/*
 * Binds the activity's seven view fields to views found by id under a root view and clears them
 * again on unbind. ButterKnife.bind(this) in the activity constructs this class, and the
 * single-argument constructor uses the window's decor view as the root.
 */
package com.alrevo.fingerprint.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alrevo.fingerprint.R;

public class FpMessageManagerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fields can be cleared; null afterwards marks the binding as released.
   */
  private FpMessageManagerActivity target;

  public FpMessageManagerActivity_ViewBinding(FpMessageManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FpMessageManagerActivity_ViewBinding(FpMessageManagerActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type, so a layout mismatch shows up at bind time.
    target.rcvMessage = Utils.findRequiredViewAsType(source, R.id.rcv_message, "field 'rcvMessage'", RecyclerView.class);
    target.rlTitleLeft = Utils.findRequiredViewAsType(source, R.id.rl_title_left, "field 'rlTitleLeft'", RelativeLayout.class);
    target.rcvTab = Utils.findRequiredViewAsType(source, R.id.rcv_tab, "field 'rcvTab'", RecyclerView.class);
    target.srlMessage = Utils.findRequiredViewAsType(source, R.id.srl_message, "field 'srlMessage'", SmartRefreshLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FpMessageManagerActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvMessage = null;
    target.rlTitleLeft = null;
    target.rcvTab = null;
    target.srlMessage = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
