/*
 * A DragListView whose drag callback passes the moved row's from and to positions on to its
 * adapter.
 */
package com.alrevo.smarthome.scene;

import android.content.Context;
import android.util.AttributeSet;

import com.alrevo.smarthome.customwidgets.DragListView;

/**
 * The scene's device list: a dragged row is moved through MyDragListAdapter.update, which also
 * saves the new order.
 */
public class MyDragListView extends DragListView {

	public MyDragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The adapter must be a MyDragListAdapter; any other adapter makes the cast throw
	 * ClassCastException.
	 */
	@Override
	protected void onDragMove(int from, int to) {
		((MyDragListAdapter) getAdapter()).update(from, to);
	}
}
