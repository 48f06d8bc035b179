/*
 * Row long-press callback that receives the pressed view, the item and the position, but not the
 * holder.
 */
package com.alrevo.smarthome.unioncontrol.adapter.common;

import android.view.View;

public interface IItemLongClickView<T> {
    void onItemLongClick(View view, T item, int position);
}
