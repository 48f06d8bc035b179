/*
 * Connects IrcBuzFragment's annotated view fields to views in its inflated layout, and later
 * clears them. The constructor looks up each id inside source with Utils.findRequiredViewAsType,
 * which fails when a view is missing or has another type; the quoted text names the field in that
 * error. unbind runs through the Unbinder that the fragment keeps from ButterKnife.bind and calls
 * in onDestroyView. It nulls the stored target and every bound field, so the fragment holds no
 * views after its view is destroyed.
 */
package com.alrevo.smarthome.component;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrevo.smarthome.R;

public class IrcBuzFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as the marker that the bindings are
   * already cleared.
   */
  private IrcBuzFragment target;

  public IrcBuzFragment_ViewBinding(IrcBuzFragment target, View source) {
    this.target = target;

    target.mBtnUnionControl = Utils.findRequiredViewAsType(source, R.id.btn_union_control, "field 'mBtnUnionControl'", Button.class);
    target.mTitleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'mTitleBack'", ImageView.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    target.mTitleFunction = Utils.findRequiredViewAsType(source, R.id.title_function, "field 'mTitleFunction'", TextView.class);
    target.mTitleFunction2 = Utils.findRequiredViewAsType(source, R.id.title_function2, "field 'mTitleFunction2'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", RelativeLayout.class);
    target.mRbCpca = Utils.findRequiredViewAsType(source, R.id.rb_cpca, "field 'mRbCpca'", RadioButton.class);
    target.mRbOpca = Utils.findRequiredViewAsType(source, R.id.rb_opca, "field 'mRbOpca'", RadioButton.class);
    target.mRbOpoa = Utils.findRequiredViewAsType(source, R.id.rb_opoa, "field 'mRbOpoa'", RadioButton.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mSbTime = Utils.findRequiredViewAsType(source, R.id.sb_time, "field 'mSbTime'", SeekBar.class);
    target.mImgTitleFunction = Utils.findRequiredViewAsType(source, R.id.img_title_function, "field 'mImgTitleFunction'", ImageView.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IrcBuzFragment target = this.target;
    // A second unbind call ends here with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnUnionControl = null;
    target.mTitleBack = null;
    target.mTitleName = null;
    target.mTitleFunction = null;
    target.mTitleFunction2 = null;
    target.mTitle = null;
    target.mRbCpca = null;
    target.mRbOpca = null;
    target.mRbOpoa = null;
    target.mTvTime = null;
    target.mSbTime = null;
    target.mImgTitleFunction = null;
    target.mLlTime = null;
  }
}
