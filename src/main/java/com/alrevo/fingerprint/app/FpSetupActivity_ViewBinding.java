/*
 * Connects rcvSetup of FpSetupActivity to the view with id rcv_setup, found in the given view or
 * in the window's decor view, and sets the field back to null in unbind. unbind may run only once:
 * a second call finds target already null and throws IllegalStateException.
 */
package com.alrevo.fingerprint.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrevo.fingerprint.R;

public class FpSetupActivity_ViewBinding implements Unbinder {
  private FpSetupActivity target;

  public FpSetupActivity_ViewBinding(FpSetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FpSetupActivity_ViewBinding(FpSetupActivity target, View source) {
    this.target = target;

    target.rcvSetup = Utils.findRequiredViewAsType(source, R.id.rcv_setup, "field 'rcvSetup'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FpSetupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvSetup = null;
  }
}
