/*
 * Extends ListView with pull-down refresh and load-more at the bottom. Touch moves resize a header
 * in proportion to finger travel. On release, a header pulled past its measured content height
 * starts a refresh, and a Scroller animates the header back to zero or to that height, applied per
 * frame in computeScroll. Load-more starts from a footer click, an idle or flinging scroll, or a
 * release away from the top, but only while the footer row is last visible. Callers end each with
 * stopRefresh or stopLoadMore.
 */
package com.telmedor.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Scroller;

public class RefreshListView extends ListView implements OnScrollListener {
    
    /**
     * -1 marks that no touch is being tracked; the next event seeds it, so the first move gives a
     * zero delta.
     */
    private float mLastY = -1; // save event y
    
    private Scroller mScroller; // used for scroll back
    
    private AbsListView.OnScrollListener mScrollListener;
    
    // 滚动时
    public interface OnXScrollListener extends AbsListView.OnScrollListener {
        void onXScrolling(View view);
    }
    
    // 监听刷新
    public interface OnRefreshListener {
        void onRefresh();
        
        void onLoadMore();
    }
    
    private ViewHeader mHeaderView; // 下拉时的头部
    
    private ViewFooter mFooterView; // 上拉时的尾部
    
    private boolean mEnablePullRefresh = true; // 是否开启下拉刷新功能
    
    private boolean mPullRefreshing = false; // 是否正在刷新
    
    private boolean mEnablePullLoad; // 是否开启加载更多功能
    
    private boolean mPullLoading = false; // 是否正在加载
    
    private int mHeaderViewHeight;
    
    /**
     * Chooses in computeScroll whether the animated height goes to the header or the footer.
     */
    private int mScrollBack; // 滚动设置
    
    private static final int SCROLLBACK_HEADER = 0;
    
    private static final int SCROLL_DURATION = 150; // scroll back duration
    
    /**
     * Finger travel is divided by this, so a 100-pixel drag grows the header by 40 pixels.
     */
    private static final float OFFSET_RADIO = 2.5f; // support iOS like pull
                                                    // feature.
    
    private OnRefreshListener mListViewListener;
    
    public RefreshListView(Context context) {
        super(context);
        initWithContext(context);
    }
    
    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }
    
    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }
    
    private void initWithContext(Context context) {
        // The scroller drives the header's return animation; the list registers itself through
        // super.setOnScrollListener because this class's override only stores an outside listener
        // for forwarding.
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // setOnScrollListener
        super.setOnScrollListener(this);
        // init header view
        mHeaderView = new ViewHeader(context);
        // With a header and footer added, getAdapter() returns a wrapper whose count includes both
        // rows, which the count arithmetic below relies on.
        addHeaderView(mHeaderView, null, false);
        // init footer view
        mFooterView = new ViewFooter(context);
        addFooterView(mFooterView);
        setPullLoadEnable(false);
        // init header height
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Measured once after the first layout, after which the listener removes itself;
                // until then the threshold stays 0, so any pull counts as past it.
                mHeaderViewHeight = mHeaderView.getContentSize();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }
    
    /**
     * 开启下拉刷新功能
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!mEnablePullRefresh) { // disable, hide the content
            mHeaderView.hide();
        }else{
        	mHeaderView.show();
        }
    }
    
    public void isCloseLoading(int dataNum) {
        // The wrapped count includes the header and footer, hence minus 2: 8 data rows give 10 - 2
        // = 8, and with dataNum 10 that is below 10, so load-more is enabled.
        if (this.getAdapter().getCount() - 2 < dataNum) {
            setPullLoadEnable(true);
        }else{
        	setPullLoadEnable(false);
        }
    }
    
    /**
     * 激活加载更多功能
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
            setFooterDividersEnabled(false);
            mFooterView.setOnClickListener(null);
        }else{
        	mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(LoadingLayout.State.STATE_NORMAL);
            setFooterDividersEnabled(true);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                   startLoadMore();
                }
            });
        }
    }
    
    /**
     * stop refresh, reset header view.
     */
    public void stopRefresh() {
        if (mPullRefreshing == true) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
    }
    
    /**
     * stop load more, reset footer view.
     */
    public void stopLoadMore() {
        if (mPullLoading == true) {
            mPullLoading = false;
            mFooterView.setState(LoadingLayout.State.STATE_NORMAL);
        }
    }
    
    private void invokeOnScrolling() {
        if (this.mScrollListener instanceof OnXScrollListener) {
            OnXScrollListener l = (OnXScrollListener)this.mScrollListener;
            l.onXScrolling(this);
        }
    }
    
    private void updateHeaderHeight(float delta) {
        // Adds the scaled delta to the current height, so upward moves shrink the header.
        mHeaderView.setVisiableHeight((int)delta + mHeaderView.getVisiableHeight());
        
        if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新箭头
            // While not refreshing, the header shows the ready state only while taller than its
            // content height, and the normal state otherwise.
            if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                mHeaderView.setState(LoadingLayout.State.STATE_READY);
            }else{
            	mHeaderView.setState(LoadingLayout.State.STATE_NORMAL);
            }
        }
    }
    
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        if (height == 0) { // not visible.
            return;
        }
        // refreshing and header isn't shown fully. do nothing.
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        // Target is the content height when refreshing and 0 otherwise; at 150 pixels with content
        // height 100, a refresh animates by -50 to 100, otherwise by -150 to 0.
        int finalHeight = 0;
        if (mPullRefreshing && height > mHeaderViewHeight){
        	finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }
    
    private void startLoadMore() {
        // The adapter count includes the footer, so this holds only when the footer row is the
        // last visible one; the flags keep load-more from overlapping another load or a refresh.
        if (getLastVisiblePosition() == getAdapter().getCount() - 1 && mEnablePullLoad && !mPullLoading
                && !mPullRefreshing) {
            mPullLoading = true;
            mFooterView.setState(LoadingLayout.State.STATE_LOADING);
            if (mListViewListener != null) {
            	// The callback runs SCROLL_DURATION milliseconds later, posted to the view's
            	// message queue.
            	postDelayed(new Runnable() {
					@Override
					public void run() {
						mListViewListener.onLoadMore();
					}
				}, SCROLL_DURATION);
            }
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the last position whenever tracking was reset, so a move that arrives with no
        // prior down event starts from zero.
        if (mLastY == -1){
        	mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
            break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header resizes only when the list is at its top and either the header is
                // already open or the finger moves down.
                if (getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                }
            break;
            default:
                mLastY = -1; // reset
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing && !mPullLoading
                            && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        // Refresh starts only when released past the content height with no
                        // refresh or load running; the reset below then settles the header at its
                        // content height.
                        mPullRefreshing = true;
                        mHeaderView.setState(LoadingLayout.State.STATE_REFRESHING);
                        if (mListViewListener != null) {
                        	postDelayed(new Runnable() {
								@Override
								public void run() {
									mListViewListener.onRefresh();
								}
							}, SCROLL_DURATION);
                        }
                    }
                    resetHeaderHeight();
                }else{
                	startLoadMore();
                }
            break;
        }
        return super.onTouchEvent(ev);
    }
    
    @Override
    public void computeScroll() {
        // While the scroller animates, each frame copies its current y into the chosen view's
        // height and requests another redraw.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            }else{
            	mFooterView.setVisiableHeight(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }
    
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Only stored; the list stays its own registered listener and forwards both callbacks to
        // this one.
        mScrollListener = listener;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle and fling both try load-more, which itself checks that the footer is the last
        // visible row.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
    
    public void setOnRefreshListener(OnRefreshListener l) {
        mListViewListener = l;
    }
}
