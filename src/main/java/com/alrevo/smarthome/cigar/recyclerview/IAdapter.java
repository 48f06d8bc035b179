package com.alrevo.smarthome.cigar.recyclerview;

import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;

/**
 * Callbacks a subclass supplies: the layout per item and binding one row.
 */
public interface IAdapter<T> {

    /**
     * 创建ViewHolder多类型ViewHolder回调此方法
     * @param position 对应item位置
     */
    int getLayoutResId (T item, int position);

    /**
     * 绑定ViewHolder时回调此方法,更新item
     * @param position 对应item位置
     */
    void onUpdate (BaseAdapterHelper helper, T item, int position);

}
