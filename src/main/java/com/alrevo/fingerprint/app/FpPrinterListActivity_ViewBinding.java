/*
 * Connects the three view fields of FpPrinterListActivity to views found by id, and clears them
 * again. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * names the field when an id is missing or has the wrong type.
 */
package com.alrevo.fingerprint.app;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alrevo.fingerprint.R;

public class FpPrinterListActivity_ViewBinding implements Unbinder {
  private FpPrinterListActivity target;

  public FpPrinterListActivity_ViewBinding(FpPrinterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FpPrinterListActivity_ViewBinding(FpPrinterListActivity target, View source) {
    this.target = target;

    target.rcvPrinter = Utils.findRequiredViewAsType(source, R.id.rcv_printer, "field 'rcvPrinter'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    FpPrinterListActivity target = this.target;
    // unbind may run only once. After the first call target is null, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvPrinter = null;
    target.srlRefresh = null;
    target.tvNoData = null;
  }
}
