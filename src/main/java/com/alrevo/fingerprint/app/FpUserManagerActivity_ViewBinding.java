/*
 * Binds the user list, its refresh layout, the add button and the empty-state panel of an
 * FpUserManagerActivity to its fields, and nulls them on unbind. Each lookup by id throws if the
 * view is absent or of another type, so the layout must contain all four.
 */
package com.alrevo.fingerprint.app;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.view.DrawableMiddleTextView;

public class FpUserManagerActivity_ViewBinding implements Unbinder {
  private FpUserManagerActivity target;

  public FpUserManagerActivity_ViewBinding(FpUserManagerActivity target) {
    // Searches the whole window from its decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FpUserManagerActivity_ViewBinding(FpUserManagerActivity target, View source) {
    this.target = target;

    target.rcvUser = Utils.findRequiredViewAsType(source, R.id.rcv_user, "field 'rcvUser'", RecyclerView.class);
    target.srlUser = Utils.findRequiredViewAsType(source, R.id.srl_user, "field 'srlUser'", SmartRefreshLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", DrawableMiddleTextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FpUserManagerActivity target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvUser = null;
    target.srlUser = null;
    target.tvAdd = null;
    target.llNoData = null;
  }
}
