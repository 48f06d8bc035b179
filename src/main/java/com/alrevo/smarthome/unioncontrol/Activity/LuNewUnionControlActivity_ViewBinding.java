/*
 * Connects the union-control editing screen's views to the activity and sends clicks on three of
 * them to one handler. The constructor looks up each required view by id, assigns it to the
 * target's field and, for the clear icon and the two drawable buttons, installs a debounced
 * listener that calls target.onViewClicked with the clicked view. The handler tells the buttons
 * apart by the view passed in. unbind nulls every field and detaches the three listeners, and it
 * may run only once.
 */
package com.alrevo.smarthome.unioncontrol.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.view.DrawableMidTextView;
import com.alrevo.smarthome.unioncontrol.view.PageTitleBar;

public class LuNewUnionControlActivity_ViewBinding implements Unbinder {
  private LuNewUnionControlActivity target;

  /**
   * Kept only so unbind can remove the click listener; the target's own field is nulled separately
   * and cannot be used for that.
   */
  private View ivClearView;

  private View dmtConditionView;

  private View dmtControlView;

  public LuNewUnionControlActivity_ViewBinding(LuNewUnionControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LuNewUnionControlActivity_ViewBinding(final LuNewUnionControlActivity target,
      View source) {
    this.target = target;

    View view;
    target.tbTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tbTitleBar'", PageTitleBar.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    // The view is fetched untyped first because it serves two uses: it is cast into the ImageView
    // field and it receives the click listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    // Debouncing drops taps that arrive in quick succession, so a fast double tap triggers
    // onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cpCancel = Utils.findRequiredViewAsType(source, R.id.cp_cancel, "field 'cpCancel'", TextView.class);
    target.rbCondition = Utils.findRequiredViewAsType(source, R.id.rb_condition, "field 'rbCondition'", RadioButton.class);
    target.rbCondition2 = Utils.findRequiredViewAsType(source, R.id.rb_condition2, "field 'rbCondition2'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rcvCondition = Utils.findRequiredViewAsType(source, R.id.rcv_condition, "field 'rcvCondition'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dmt_condition, "field 'dmtBtn' and method 'onViewClicked'");
    target.dmtBtn = Utils.castView(view, R.id.dmt_condition, "field 'dmtBtn'", DrawableMidTextView.class);
    dmtConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvCommand = Utils.findRequiredViewAsType(source, R.id.rcv_command, "field 'rcvCommand'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dmt_control, "field 'dmtBtn2' and method 'onViewClicked'");
    target.dmtBtn2 = Utils.castView(view, R.id.dmt_control, "field 'dmtBtn2'", DrawableMidTextView.class);
    dmtControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LuNewUnionControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes any repeated unbind fail at the check
    // above rather than run halfway.
    this.target = null;

    target.tbTitleBar = null;
    target.etTitle = null;
    target.ivClear = null;
    target.cpCancel = null;
    target.rbCondition = null;
    target.rbCondition2 = null;
    target.rg = null;
    target.rcvCondition = null;
    target.dmtBtn = null;
    target.rcvCommand = null;
    target.dmtBtn2 = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer keep it reachable once unbound.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    dmtConditionView.setOnClickListener(null);
    dmtConditionView = null;
    dmtControlView.setOnClickListener(null);
    dmtControlView = null;
  }
}
