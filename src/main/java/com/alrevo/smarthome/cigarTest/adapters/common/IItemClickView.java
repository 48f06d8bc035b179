/*
 * Callback for a tap on a RecyclerView row, receiving the row's holder, clicked view, item and
 * position.
 */
package com.alrevo.smarthome.cigarTest.adapters.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * item listener
 */
public interface IItemClickView<T> {
    void onItemClick(RecyclerView.ViewHolder holder, View view, T t, int position);
}
