/*
 * Looks up the title bar, fingerprint and tab lists, refresh layout, empty-data view and count
 * label of an FpFingerManagerActivity by resource id and stores them in its fields. unbind nulls
 * the same six fields and refuses a second call.
 */
package com.alrevo.fingerprint.app.fingerManager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.view.FpCustomTitleBar;

public class FpFingerManagerActivity_ViewBinding implements Unbinder {
  private FpFingerManagerActivity target;

  /**
   * Without an explicit root, the lookups search the activity window's decor view.
   */
  public FpFingerManagerActivity_ViewBinding(FpFingerManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FpFingerManagerActivity_ViewBinding(FpFingerManagerActivity target, View source) {
    this.target = target;

    // Each id must be present in the layout with a view of the listed class; the quoted field name
    // labels the failure when it is not.
    target.mCtbTitleBar = Utils.findRequiredViewAsType(source, R.id.ctb_title_bar, "field 'mCtbTitleBar'", FpCustomTitleBar.class);
    target.mRcvFinger = Utils.findRequiredViewAsType(source, R.id.rcv_finger, "field 'mRcvFinger'", RecyclerView.class);
    target.mRcvTab = Utils.findRequiredViewAsType(source, R.id.rcv_tab, "field 'mRcvTab'", RecyclerView.class);
    target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", SmartRefreshLayout.class);
    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", LinearLayout.class);
    target.mTvFingerNum = Utils.findRequiredViewAsType(source, R.id.tv_finger_num, "field 'mTvFingerNum'", TextView.class);
  }

  @Override
  public void unbind() {
    FpFingerManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind hits the check above and throws.
    this.target = null;

    target.mCtbTitleBar = null;
    target.mRcvFinger = null;
    target.mRcvTab = null;
    target.mSrlRefresh = null;
    target.mLlNoData = null;
    target.mTvFingerNum = null;
  }
}
