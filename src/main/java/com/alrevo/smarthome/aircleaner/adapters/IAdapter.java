/*
 * Declares the hooks the adapters call: onUpdate fills a row's helper from an item, and
 * getLayoutResId picks its layout, also used as the view type.
 */
package com.alrevo.smarthome.aircleaner.adapters;

import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;

public interface IAdapter<T> {
    void onUpdate(BaseAdapterHelper helper, T item, int position);

    int getLayoutResId(T item, int position);
}
