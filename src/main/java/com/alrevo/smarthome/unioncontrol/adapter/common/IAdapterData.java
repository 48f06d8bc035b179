/*
 * List-editing operations the adapter exposes. CommonRecycleAdapter implements each editing method
 * by changing its list and then notifying the RecyclerView.
 */
package com.alrevo.smarthome.unioncontrol.adapter.common;

import java.util.Collection;

/**
 * 适配器基本功能操作接口
 */
public interface IAdapterData<T> {

    void add(T item);

    void addAll(Collection<? extends T> items);

    /**
     * Unlike addAll, it announces only the appended range.
     */
    void loadMore(Collection<? extends T> items);

    void set(T oldItem, T newItem);

    void set(int index, T newItem);

    void remove(T item);

    void remove(int index);

    void replaceAll(Collection<? extends T> items);

    boolean contains(T item);

    void clear();
}
