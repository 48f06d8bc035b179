/*
 * Binds the five view fields of the activity to views found by id under a source view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the source,
 * so it should run only after the activity's layout is set. unbind may be called once; a second
 * call throws IllegalStateException because the target reference is already null.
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

public class FpUserFingerActivity_ViewBinding implements Unbinder {
  private FpUserFingerActivity target;

  public FpUserFingerActivity_ViewBinding(FpUserFingerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FpUserFingerActivity_ViewBinding(FpUserFingerActivity target, View source) {
    this.target = target;

    // Each lookup throws at once, naming the field, if the id is absent under the source or its
    // view is not of the given class.
    target.mCtbTitleBar = Utils.findRequiredViewAsType(source, R.id.ctb_title_bar, "field 'mCtbTitleBar'", FpCustomTitleBar.class);
    target.mRcvFinger = Utils.findRequiredViewAsType(source, R.id.rcv_finger, "field 'mRcvFinger'", RecyclerView.class);
    target.mLlAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'mLlAdd'", LinearLayout.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
    target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FpUserFingerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtbTitleBar = null;
    target.mRcvFinger = null;
    target.mLlAdd = null;
    target.mTvNoData = null;
    target.mSrlRefresh = null;
  }
}
