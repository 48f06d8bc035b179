/*
 * Row-click callback from CommonRecycleAdapter, given holder, clicked view, item and position.
 */
package com.alrevo.common.adapter.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface IItemClickView<T> {
    void onItemClick(RecyclerView.ViewHolder holder, View view, T item, int position);

}
