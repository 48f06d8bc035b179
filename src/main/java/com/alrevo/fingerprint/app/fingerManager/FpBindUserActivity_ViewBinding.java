/*
 * Attaches FpBindUserActivity's view fields to the views found by id in its layout, and nulls them
 * again on unbind.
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
import com.alrevo.fingerprint.view.DrawableMiddleTextView;
import com.alrevo.fingerprint.view.FpCustomTitleBar;

public class FpBindUserActivity_ViewBinding implements Unbinder {
  private FpBindUserActivity target;

  public FpBindUserActivity_ViewBinding(FpBindUserActivity target) {
    // With only the activity given, its window decor view serves as the root searched for every
    // id.
    this(target, target.getWindow().getDecorView());
  }

  public FpBindUserActivity_ViewBinding(FpBindUserActivity target, View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType fails if the id is missing or the view
    // has another type, and the quoted field name appears in that error.
    target.mCtbTitleBar = Utils.findRequiredViewAsType(source, R.id.ctb_title_bar, "field 'mCtbTitleBar'", FpCustomTitleBar.class);
    target.mRcvFinger = Utils.findRequiredViewAsType(source, R.id.rcv_finger, "field 'mRcvFinger'", RecyclerView.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", DrawableMiddleTextView.class);
    target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", SmartRefreshLayout.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FpBindUserActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtbTitleBar = null;
    target.mRcvFinger = null;
    target.mTvAdd = null;
    target.mSrlRefresh = null;
    target.mTvHint = null;
    target.mLlNoData = null;
  }
}
