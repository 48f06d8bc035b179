/*
 * Tracks a drag with two positions: the row a long press picked up, and the last enabled row the
 * finger moved over. While a drag is active, every touch event is consumed. On lift or cancel,
 * alpha is restored on the visible rows, and if the row changed, the move goes to a
 * DragListAdapter. With any other adapter, a drop only restores the rows.
 */
package com.alrevo.smarthome.customwidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrevo.smarthome.adapter.DragListAdapter;

/**
 * A list whose rows are reordered by dragging: a long press picks a row up, and lifting the finger
 * over another row moves it there through the adapter.
 */
public class DragListView extends ListView {

	/**
	 * INVALID_POSITION here means that no drag is active.
	 */
	private int dragSrcPosition = INVALID_POSITION;
	private int dragPosition = INVALID_POSITION;

	public DragListView(Context context) {
		this(context, null);
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				dragSrcPosition = dragPosition = position;
				// Half alpha marks the picked-up row; onDrop resets every visible child to full
				// alpha.
				view.setAlpha(0.5f);
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragSrcPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int position = pointToPosition((int) ev.getX(), (int) ev.getY());
				// Moving over empty space or a disabled row keeps the last valid target.
				if (position != INVALID_POSITION && getAdapter().isEnabled(position)) {
					dragPosition = position;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				onDrop();
				break;
		}
		// Consuming every event during a drag stops the list from scrolling or clicking.
		return true;
	}

	private void onDrop() {
		int from = dragSrcPosition;
		// Cleared before the move is handed on, so the next touches get normal list handling.
		dragSrcPosition = INVALID_POSITION;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setAlpha(1f);
		}
		// Dropping back on the starting row makes no adapter call.
		if (from != dragPosition) {
			onDragMove(from, dragPosition);
		}
	}

	/** Hands a finished drag from row from to row to on to the adapter. */
	protected void onDragMove(int from, int to) {
		if (getAdapter() instanceof DragListAdapter) {
			((DragListAdapter) getAdapter()).onDragMove(from, to);
		}
	}
}
