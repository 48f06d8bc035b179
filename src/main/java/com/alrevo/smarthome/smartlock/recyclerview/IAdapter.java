package com.alrevo.smarthome.smartlock.recyclerview;

/**
 * adapter,泛型
 */

public interface IAdapter<T>{

    /**
     * 更新数据
     * @param viewHolder
     * @param item
     * @param position
     */
    void onUpdate(BaseAdapterHelper viewHolder, T item, int position);

    /**
     *
     * @param item
     * @param position
     * @return 返回当前的布局id
     */
    int getLayoutResId(T item, int position);
}
