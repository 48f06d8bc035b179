/*
 * Connects the save button on the condition setup screen to LuScaleSetupActivity.onViewClicked
 * through a debounced click listener, and removes that listener on unbind. No view is stored in
 * the activity's fields; only the listener is installed.
 */
package com.alrevo.smarthome.unioncontrol.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrevo.smarthome.R;

public class LuScaleSetupActivity_ViewBinding implements Unbinder {
  private LuScaleSetupActivity target;

  private View tvSaveView;

  public LuScaleSetupActivity_ViewBinding(LuScaleSetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LuScaleSetupActivity_ViewBinding(final LuScaleSetupActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target marks the binding as released, so a second unbind throws. The save view's
    // listener is then removed so it no longer refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
