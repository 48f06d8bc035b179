/*
 * Lists the item-editing operations that both adapters implement over their list, each one
 * followed by a RecyclerView notification.
 */
package com.alrevo.smarthome.aircleaner.adapters;

import java.util.List;

public interface IData<T> {
    void add(T item);

    void addAll(List<T> items);

    void set(T oldItem, T newItem);

    void set(int index, T item);

    void remove(T item);

    void remove(int index);

    void replaceAll(List<T> elem);

    boolean contains(T item);

    void clear();

}
