/*
 * Long-press callback from CommonRecycleAdapter, which consumes the event after calling it.
 */
package com.alrevo.common.adapter.common;

import android.view.View;

public interface IItemLongClickView<T> {
    void onItemLongClick(View view, T item, int position);
}
