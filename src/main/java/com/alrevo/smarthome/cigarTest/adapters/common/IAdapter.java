/*
 * Contract for adapters that look up an item by position and draw it into a CommonAdapterHelper.
 */
package com.alrevo.smarthome.cigarTest.adapters.common;

import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;

public interface IAdapter<T>
{

    T getItem(int position);

    void bindView(CommonAdapterHelper holder, T object,int position,int type);

}
