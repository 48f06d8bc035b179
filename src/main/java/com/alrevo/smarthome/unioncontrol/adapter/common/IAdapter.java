/*
 * Contract a subclass fills in to draw one row and to read its item.
 */
package com.alrevo.smarthome.unioncontrol.adapter.common;

public interface IAdapter<T> {

    void bindView(CommonAdapterHelper adapterHelper, T t, int position, int viewType);

    T getItem(int position);
}
