/*
 * Declares the list edits an adapter offers: adding, replacing by index or by equal element,
 * removing, replacing everything, clearing and a membership check.
 */
package com.alrevo.smarthome.cigar.recyclerview;

import java.util.List;

public interface IData <T> {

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
