/*
 * Callback for a long press on a row, given its view, item and position.
 */
package com.alrevo.smarthome.cigarTest.adapters.common;

import android.view.View;

/**
 * item long listener
 */
public interface IItemLongClickView<T> {
    void onItemLongClick(View view, T t, int position);
}
