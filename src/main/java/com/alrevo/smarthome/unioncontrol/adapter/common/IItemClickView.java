/*
 * Row click callback. CommonRecycleAdapter passes it the holder, the clicked view, the item at the
 * bound position and that position.
 */
package com.alrevo.smarthome.unioncontrol.adapter.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 对外点击事件，包括ViewHolder
 * Description: item的点击事件
 */
public interface IItemClickView<T> {
    void onItemClick(RecyclerView.ViewHolder holder, View view, T item, int pos);
}
