/*
 * Keeps a static list of page classes flagged for refresh. notify adds a class, and isRefresh
 * reports whether a class is flagged and clears its flag, so each flag is consumed once.
 */
package com.alrevo.smarthome.cigar.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 通知页面执行刷新操作
 */
public class NotifyRefresh {

    private static List<Class<?>> mList = new ArrayList<>();

    /**
     * 通知指定页面刷新
     * @param a 指定页面
     */
    public static void notify(Class<?> a){
        mList.add(a);
    }

    /**
     * 判断当前页面是否刷新页面
     * @param a 指定页面
     */
    public static boolean isRefresh(Class<?> a){
        for (Class<?> c : mList) {
            if( a == c){
                // Every matching entry is removed, so two notify calls for the same class still
                // produce only one refresh.
                remove(a);
                return true;
            }
        }
        return false;
    }

    /**
     * 删除指定页面
     * @param a 指定页面
     */
    public static void remove(Class<?> a) {
        // The loop runs over a copy because removing from mList while iterating it would throw
        // ConcurrentModificationException.
        List<Class<?>> list = new ArrayList<>();
        list.addAll(mList);
        for (Class<?> c : list) {
            if( a == c){
                mList.remove(a);
            }
        }
    }

}
