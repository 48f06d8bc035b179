/*
 * Wires the four annotated fields of AddCigarActivity to their layout views and clears them again.
 * The one-argument constructor binds against the window's decor view. Each lookup must find a view
 * of the given type; otherwise the library helper fails and quotes the field name. unbind nulls
 * the fields and may run once, because a second call throws IllegalStateException.
 */
package com.alrevo.smarthome.cigarTest.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrevo.smarthome.R;

public class AddCigarActivity_ViewBinding implements Unbinder {

    private AddCigarActivity target;

    @UiThread
    public AddCigarActivity_ViewBinding(AddCigarActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCigarActivity_ViewBinding(AddCigarActivity target, View source)
    {
        this.target = target;

        target.mEtId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'mEtId'",EditText.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'",EditText.class);
        target.mBtnConfig = Utils.findRequiredViewAsType(source, R.id.btn_config, "field 'mBtnConfig'",Button.class);
        target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'",Button.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        AddCigarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtId = null;
        target.mEtName = null;
        target.mBtnConfig = null;
        target.mBtnSave = null;
    }
}
