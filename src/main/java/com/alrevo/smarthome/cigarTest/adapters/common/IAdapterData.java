package com.alrevo.smarthome.cigarTest.adapters.common;

import java.util.Collection;

/**
 * IAdapter的List管理接口，控制数据变更
 *
 * @param <T> 数据类型
 */
public interface IAdapterData<T> {


    /**
     * 添加一个元素
     */
    void add(final T element);

    /**
     * 添加一个列表
     */
    void addAll(final Collection<? extends T> collection);

    /**
     * 替换元素
     *
     * @param oldElement 旧元素
     * @param newElement 新元素
     */
    void set(T oldElement, T newElement);

    /**
     * 设置指定位置的元素
     */
    void set(int index, T element);

    /**
     * 移除指定元素
     */
    void remove(T element);

    /**
     * 移除指定位置的元素
     */
    void remove(int index);

    /**
     * 重置列表
     */
    void replaceAll(Collection<? extends T> elements);

    /**
     * 列表是否包含了指定元素
     */
    boolean contains(T element);

    /**
     * 清空列表
     */
    void clear();
}
