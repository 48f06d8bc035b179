/*
 * Watches the scrolling of a list laid out by a LinearLayoutManager to request further pages and
 * to gate a SwipeRefreshLayout. Each onScrolled call reads the attached child count, the total and
 * the first visible position, asks the subclass for the next page when the end is visible and no
 * load is pending, and counts a load as finished once the total grows. It then disables
 * pull-to-refresh, enables it again only while the list cannot scroll further up, and calls one of
 * four overridable position hooks.
 */
package com.alrevo.smarthome.aircleaner.adapters;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 *
 * recyclerview下拉刷新和上拉加载事件包装类
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener{
    /**
     * Refreshed on every onScrolled call; visibleItemCount counts the child views attached to the
     * RecyclerView, not the layout manager's items.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    //上次总得item
    private int previousTotal = 0;
    // 是否加载的布尔值
    private boolean loading = true;

    /**
     * The counter is raised before onLoadMore, so the first request passes 2.
     */
    private int currentPage = 1;

    private LinearLayoutManager mLinearLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager, SwipeRefreshLayout swipeRefreshLayout) {
        super();
        this.mLinearLayoutManager = linearLayoutManager;
        this.mSwipeRefreshLayout = swipeRefreshLayout;
    }
    //滚动事件
    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        //返回第一个item的position
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();


        // 如果不在加载的阶段，并且已经显示到最后的item，就证明了到了页面的底部，该加载东西啦
        if (!loading && (totalItemCount -visibleItemCount) <= (firstVisibleItem )) {
            // The end is in view when total minus attached children is at most the first visible
            // position: with 20 items, 6 attached and first visible 14, 20 - 6 = 14 <= 14 starts a
            // load, and loading blocks another request until the total grows.
            currentPage++;
            this.onLoadMore(recyclerView, currentPage);
            loading = true;
        }

        //如果当前为加载状态，总数增加后就结束加载
        if (loading) {
            // loading starts true with previousTotal 0, so the first scroll with any items only
            // records the total. After a request, loading stays true until the count exceeds the
            // recorded total; if a page adds no items, no further load is ever requested.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        //先禁止下拉刷新，只有滚动到顶部时才重新允许
        mSwipeRefreshLayout.setEnabled(false);
        // Top is tested first, so a list too short to scroll either way counts as at the top and
        // refresh is enabled again. A subclass overriding onScrolledToTop without calling super
        // keeps refresh disabled.
        if (!recyclerView.canScrollVertically(-1)) {
            onScrolledToTop();
        } else if (!recyclerView.canScrollVertically(1)) {
            onScrolledToBottom();
        } else if (dy < 0) {
            onScrolledUp();
        } else if (dy > 0) {
            onScrolledDown();
        }
    }

    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    public void onScrolledUp() {
    }

    public void onScrolledDown() {
    }

    public void onScrolledToTop() {
        mSwipeRefreshLayout.setEnabled(true);
    }

    public void onScrolledToBottom() {
    }

    /**
     * Receives the RecyclerView and the new page number; only a larger item count afterwards ends
     * the loading state.
     */
    public abstract void onLoadMore(View view, int state);
}
