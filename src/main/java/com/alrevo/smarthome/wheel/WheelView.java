/*
 * Draws the current item in black at the centre with neighbours in grey above and below, each row
 * twice the 18sp text size high. The finger's travel builds up in scrollingOffset; each full row
 * of travel moves currentItem by one, and the rest shifts the drawing so the rows follow the
 * finger. On release the offset returns to zero and listeners hear the end, with no fling.
 * setAdapter resets the selection to 0, so set the adapter before setCurrentItem.
 */
package com.alrevo.smarthome.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical picker: shows its adapter's items around the current one, and a drag up or down moves
 * the current item by one per row height. Scrolling listeners hear when a drag starts and ends.
 */
public class WheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private boolean isCyclic;
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	private Paint itemPaint;
	private Paint centerPaint;
	/**
	 * At density 2, 18sp is 36 px, making a row 72 px.
	 */
	private int itemHeight;
	private float lastTouchedY;
	/**
	 * After each move it stays strictly between -itemHeight and itemHeight, since whole rows are
	 * taken out as steps.
	 */
	private float scrollingOffset;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextSize(textSize);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		itemPaint.setColor(Color.GRAY);
		centerPaint = new Paint(itemPaint);
		centerPaint.setColor(Color.BLACK);
		itemHeight = (int) (textSize * 2);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * An index outside the items wraps round on a cyclic wheel and is ignored otherwise.
	 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Example with 10 items: -1 becomes 9 and 23 becomes 3.
			index = ((index % count) + count) % count;
		}
		currentItem = index;
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		if (adapter != null) {
			for (int i = 0; i < adapter.getItemsCount(); i++) {
				String item = adapter.getItem(i);
				if (item != null) {
					width = Math.max(width, (int) centerPaint.measureText(item));
				}
			}
		}
		// One row height is added as side margin around the widest item.
		width += getPaddingLeft() + getPaddingRight() + itemHeight;
		// Example: 5 visible rows of 72 px need 360 px plus padding.
		int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		float centerY = getHeight() / 2f + scrollingOffset;
		// Shifts the baseline so the text's box is centred on the row's centre.
		float baseline = -(centerPaint.ascent() + centerPaint.descent()) / 2;
		// One row more than half on each side: with 5 visible it draws 7, so the partly shown rows
		// at the edges appear while the offset moves.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String item = adapter.getItem(index);
			if (item != null) {
				canvas.drawText(item, getWidth() / 2f, centerY + i * itemHeight + baseline, i == 0 ? centerPaint : itemPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null) {
			// Events are consumed even when nothing can change, so they don't pass to views
			// beneath.
			return true;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchedY = event.getY();
				scrollingOffset = 0;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				scrollingOffset += event.getY() - lastTouchedY;
				lastTouchedY = event.getY();
				// Example with 72 px rows: a drag of 150 px down gives 2 steps, moves to
				// currentItem - 2 and leaves 6 px of offset; dragging down moves toward lower
				// indexes.
				int steps = (int) (scrollingOffset / itemHeight);
				if (steps != 0) {
					int count = adapter.getItemsCount();
					int index = currentItem - steps;
					if (!isCyclic) {
						// Clamped so setCurrentItem doesn't ignore it: at item 1, three steps down
						// give -2, held at 0.
						index = Math.max(0, Math.min(count - 1, index));
					}
					setCurrentItem(index);
					scrollingOffset -= steps * itemHeight;
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				scrollingOffset = 0;
				invalidate();
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
				break;
		}
		return true;
	}
}
