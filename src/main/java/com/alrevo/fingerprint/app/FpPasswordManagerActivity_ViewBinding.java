/*
 * Finds the activity's four views by id inside a given root view, stores them in its fields, and
 * clears those fields again on unbind.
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

public class FpPasswordManagerActivity_ViewBinding implements Unbinder {
  private FpPasswordManagerActivity target;

  /**
   * When no root view is given, the activity window's decor view is searched.
   */
  public FpPasswordManagerActivity_ViewBinding(FpPasswordManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FpPasswordManagerActivity_ViewBinding(FpPasswordManagerActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type; the quoted field name is used in the error
    // raised otherwise.
    target.rcvPassword = Utils.findRequiredViewAsType(source, R.id.rcv_password, "field 'rcvPassword'", RecyclerView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", DrawableMiddleTextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FpPasswordManagerActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvPassword = null;
    target.tvAdd = null;
    target.llNoData = null;
    target.srlRefresh = null;
  }
}
