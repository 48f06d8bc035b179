/*
 * List mutations both adapters implement by changing their item list and notifying the attached
 * view; the index overloads take positions in that list.
 */
package com.alrevo.common.adapter.common;

import java.util.Collection;

public interface IAdapterData<T> {
    void add(final T t);

    void addAll(final Collection<? extends T> collection);

    void set(T oldItem, T newItem);

    void set(int indext,T newItem);

    void remove(final T t);

    void remove(final int pos);

    void replaceAll(Collection<? extends T> collection);

    boolean contains(final T t);

    void clear();
}
