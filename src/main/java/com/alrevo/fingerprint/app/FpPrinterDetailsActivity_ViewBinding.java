/*
 * Connects the activity's annotated view fields to views found by id inside a source view, and
 * clears those fields again on unbind. The one-argument constructor uses the activity window's
 * decor view as the source, so it needs setContentView to have run first. Each lookup is required
 * and typed.
 */
package com.alrevo.fingerprint.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.view.FpCustomTitleBar;

public class FpPrinterDetailsActivity_ViewBinding implements Unbinder {
  private FpPrinterDetailsActivity target;

  public FpPrinterDetailsActivity_ViewBinding(FpPrinterDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FpPrinterDetailsActivity_ViewBinding(FpPrinterDetailsActivity target, View source) {
    this.target = target;

    // If a view is missing or has the wrong type, the quoted field name labels the error.
    target.ivLockDetails = Utils.findRequiredViewAsType(source, R.id.iv_lock_details, "field 'ivLockDetails'", ImageView.class);
    target.rcvNav = Utils.findRequiredViewAsType(source, R.id.rcv_nav, "field 'rcvNav'", RecyclerView.class);
    target.rlBtnOpen = Utils.findRequiredViewAsType(source, R.id.rl_btn_open, "field 'rlBtnOpen'", RelativeLayout.class);
    target.rcvOpen = Utils.findRequiredViewAsType(source, R.id.rcv_open, "field 'rcvOpen'", RecyclerView.class);
    target.rlBtnMsg = Utils.findRequiredViewAsType(source, R.id.rl_btn_msg, "field 'rlBtnMsg'", RelativeLayout.class);
    target.rcvMsg = Utils.findRequiredViewAsType(source, R.id.rcv_msg, "field 'rcvMsg'", RecyclerView.class);
    target.nsvScroll = Utils.findRequiredViewAsType(source, R.id.nsv_scroll, "field 'nsvScroll'", NestedScrollView.class);
    target.ctbTitleBar = Utils.findRequiredViewAsType(source, R.id.ctb_title_bar, "field 'ctbTitleBar'", FpCustomTitleBar.class);
  }

  @Override
  public void unbind() {
    FpPrinterDetailsActivity target = this.target;
    // unbind works only once, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLockDetails = null;
    target.rcvNav = null;
    target.rlBtnOpen = null;
    target.rcvOpen = null;
    target.rlBtnMsg = null;
    target.rcvMsg = null;
    target.nsvScroll = null;
    target.ctbTitleBar = null;
  }
}
