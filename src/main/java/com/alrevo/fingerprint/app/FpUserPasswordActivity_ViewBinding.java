/*
 * Assigns the password recycler view and the add button of an FpUserPasswordActivity from its
 * layout, and clears them on unbind. Each required lookup throws when its id is missing or the
 * view type differs, and a second unbind throws because target is already null.
 */
package com.alrevo.fingerprint.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.view.DrawableMiddleTextView;

public class FpUserPasswordActivity_ViewBinding implements Unbinder {
  private FpUserPasswordActivity target;

  public FpUserPasswordActivity_ViewBinding(FpUserPasswordActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public FpUserPasswordActivity_ViewBinding(FpUserPasswordActivity target, View source) {
    this.target = target;

    target.rcvPassword = Utils.findRequiredViewAsType(source, R.id.rcv_password, "field 'rcvPassword'", RecyclerView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", DrawableMiddleTextView.class);
  }

  @Override
  public void unbind() {
    FpUserPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvPassword = null;
    target.tvAdd = null;
  }
}
