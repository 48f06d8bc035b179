/*
 * Lays out each child as a full page, side by side, and scrolls between them with a Scroller. A
 * finger drag moves the content directly; on release, snapToScreen animates to the nearest page,
 * records it in Configure.curentPage and tells the listener. While Configure.isMove is true, every
 * touch is left to the children.
 */
package com.alrevo.smarthome.draggrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages side by side, one screen wide each; a sideways drag or snapToScreen moves to a page, and
 * the page listener hears the page that is shown.
 */
public class ScrollLayout extends ViewGroup {

	private Scroller mScroller;
	private int mCurScreen;
	private float mLastMotionX;
	private float mDownX;
	private int mTouchSlop;
	private PageListener pageListener;

	public interface PageListener {
		void page(int page);
	}

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each page is measured with the layout's own specs, so every child gets the full
			// size.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i starts at i*width, so at width 720 page 2 spans 1440 to 2160.
			child.layout(i * width, 0, i * width + child.getMeasuredWidth(), child.getMeasuredHeight());
		}
		// Keeps the current page in view after a relayout, such as a size change.
		scrollTo(mCurScreen * width, 0);
	}

	/**
	 * Moves to the given page, kept within the pages there are.
	 */
	public void snapToScreen(int whichScreen) {
		// Clamped to 0..childCount-1; with no children, both bounds give 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		// The duration is twice the distance: from scrollX 800 to page 1 at width 720, the delta
		// is -80 and the animation lasts 160 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		mCurScreen = whichScreen;
		Configure.curentPage = whichScreen;
		// The listener hears the new page when the animation starts, not when it ends.
		if (pageListener != null) {
			pageListener.page(whichScreen);
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (Configure.isMove) {
			return false;
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = mLastMotionX = ev.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				// Takes over the gesture once the finger has moved sideways past the touch slop
				// from where it went down; the children then get no more of it.
				return Math.abs(ev.getX() - mDownX) > mTouchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (Configure.isMove) {
			return false;
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!mScroller.isFinished()) {
					mScroller.abortAnimation();
				}
				mLastMotionX = ev.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				// Moving the finger left scrolls the content right. Nothing bounds the scroll
				// here; the snap on release brings it back into range.
				scrollBy((int) (mLastMotionX - ev.getX()), 0);
				mLastMotionX = ev.getX();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				int width = getWidth();
				// Rounds to the nearest page: scrollX 1100 at width 720 gives (1100+360)/720 = 2.
				snapToScreen(width == 0 ? mCurScreen : (getScrollX() + width / 2) / width);
				break;
		}
		return true;
	}
}
