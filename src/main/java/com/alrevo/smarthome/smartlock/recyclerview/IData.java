/*
 * Declares list-style operations for adding, removing, replacing and querying items of type T.
 */
package com.alrevo.smarthome.smartlock.recyclerview;

import java.util.List;

/**
 * 数据
 */

public interface IData<T> {
    void add(T item);

    void addAll(List<T> elem);

    boolean contains(T item);

    void remove(int position);

    void remove(T elem);

    void clear();

    void replaceAll(List<T> elem);

    /**
     * Overloads set, replacing a matched old element here or the element at an index below.
     */
    void set(T oldElem, T newElem);

    void set(int index, T elem);
}
