package com.telmedor.refreshview;

import android.widget.AbsListView;

/**
 * The list's scroll callbacks, as RefreshListView takes them for itself and hands on to
 * AbsListView.
 */
public interface OnScrollListener extends AbsListView.OnScrollListener {
}
