/*
 * Row-binding contract both adapters call: bindView fills one helper's row for an item.
 */
package com.alrevo.common.adapter.common;

import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;

public interface IAdapter<T> {

    T getItem(int pos);

    void bindView(CommonAdapterHelper helper, T item, int pos, int type);

}
