/*
 * Binds FirmwareUpgradeFirstActivity's annotated view fields by id and routes clicks on the back,
 * next and refresh views to its onViewClicked through debouncing listeners. Calling unbind
 * releases the fields and listeners so the views stop referring to the activity.
 */
package com.alrevo.smarthome.remotelogin;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrevo.smarthome.R;

public class FirmwareUpgradeFirstActivity_ViewBinding implements Unbinder {
  private FirmwareUpgradeFirstActivity target;

  private View titleBackClickView;

  private View tvNextBtnClickView;

  private View ibRefreshClickView;

  /**
   * Uses the window's decor view as the root in which the views are looked up.
   */
  public FirmwareUpgradeFirstActivity_ViewBinding(FirmwareUpgradeFirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FirmwareUpgradeFirstActivity_ViewBinding(final FirmwareUpgradeFirstActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, fails here with an exception naming the field, so
    // the layout ids must match.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackClickView = view;
    // Every clickable view goes to the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvUpgradeContent = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_content, "field 'tvUpgradeContent'", TextView.class);
    target.lvGwlist = Utils.findRequiredViewAsType(source, R.id.lv_gwlist, "field 'lvGwlist'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_btn, "field 'tvNextBtn' and method 'onViewClicked'");
    target.tvNextBtn = Utils.castView(view, R.id.tv_next_btn, "field 'tvNextBtn'", TextView.class);
    tvNextBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_refresh, "field 'ibRefresh' and method 'onViewClicked'");
    target.ibRefresh = Utils.castView(view, R.id.ib_refresh, "field 'ibRefresh'", ImageButton.class);
    ibRefreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FirmwareUpgradeFirstActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleName = null;
    target.tvVersion = null;
    target.tvUpgradeContent = null;
    target.lvGwlist = null;
    target.tvNextBtn = null;
    target.ibRefresh = null;

    // Listeners are removed so the views no longer call into the activity.
    titleBackClickView.setOnClickListener(null);
    titleBackClickView = null;
    tvNextBtnClickView.setOnClickListener(null);
    tvNextBtnClickView = null;
    ibRefreshClickView.setOnClickListener(null);
    ibRefreshClickView = null;
  }
}
