/*
 * A row holder that reuses a recycled row's helper when the row's tag is one, and otherwise builds
 * a new helper for the layout. It also keeps one object of any type for its row.
 */
package com.alrevo.smarthome.smartlock.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;

/**
 * The row holder of the lock lists' adapters: a CommonAdapterHelper that also keeps the item its
 * row shows.
 */
public class BaseAdapterHelper extends CommonAdapterHelper {

    private Object mAssociatedObject;

    protected BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        super(context, parent, layoutId, position);
    }

    /** The helper of a recycled row (its tag), or a new one inflating layoutId when there is none. */
    public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // The instanceof check also turns away rows tagged with something else; those get a new
        // helper instead of a failed cast.
        if (convertView != null && convertView.getTag() instanceof BaseAdapterHelper) {
            return (BaseAdapterHelper) convertView.getTag();
        }
        // A new helper is built only when no reusable one exists, and the position goes to the
        // CommonAdapterHelper constructor.
        return new BaseAdapterHelper(context, parent, layoutId, position);
    }

    public void setAssociatedObject(Object associatedObject) {
        mAssociatedObject = associatedObject;
    }
}
