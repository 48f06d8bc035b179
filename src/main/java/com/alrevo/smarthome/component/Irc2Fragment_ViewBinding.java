/*
 * Fills Irc2Fragment's view fields from a root view by id and clears them again on unbind. The
 * constructor looks up each of the nine ids and fails if a view is missing or has the wrong type.
 * unbind nulls the same nine fields and may run only once.
 */
package com.alrevo.smarthome.component;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrevo.smarthome.R;

public class Irc2Fragment_ViewBinding implements Unbinder {
    private Irc2Fragment target;

    public Irc2Fragment_ViewBinding(Irc2Fragment target, View source) {
        this.target = target;

        // Each lookup passes the field's name for its error text, so a missing or mistyped view is
        // reported against that field.
        target.mRbInsensitive = Utils.findRequiredViewAsType(source, R.id.rb_insensitive, "field 'mRbInsensitive'", RadioButton.class);
        target.mRbSensitive = Utils.findRequiredViewAsType(source, R.id.rb_sensitive, "field 'mRbSensitive'", RadioButton.class);
        target.mBtnUnionControl = Utils.findRequiredViewAsType(source, R.id.btn_union_control, "field 'mBtnUnionControl'", Button.class);
        target.mTitleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'mTitleBack'", ImageView.class);
        target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
        target.mTitleFunction = Utils.findRequiredViewAsType(source, R.id.title_function, "field 'mTitleFunction'", TextView.class);
        target.mTitleFunction2 = Utils.findRequiredViewAsType(source, R.id.title_function2, "field 'mTitleFunction2'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", RelativeLayout.class);
        target.mImgTitleFunction = Utils.findRequiredViewAsType(source, R.id.img_title_function, "field 'mImgTitleFunction'", ImageView.class);
    }

    @Override
    public void unbind() {
        Irc2Fragment target = this.target;
        // Clearing target first makes any second call fail here instead of touching a fragment
        // that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the destroyed view hierarchy be garbage-collected while the
        // fragment instance lives on.
        target.mRbInsensitive = null;
        target.mRbSensitive = null;
        target.mBtnUnionControl = null;
        target.mTitleBack = null;
        target.mTitleName = null;
        target.mTitleFunction = null;
        target.mTitleFunction2 = null;
        target.mTitle = null;
        target.mImgTitleFunction = null;
    }
}
