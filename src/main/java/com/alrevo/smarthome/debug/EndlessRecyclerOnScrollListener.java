/*
 * Scroll listener that asks for the next page when a linear list nears its end, and reports scroll
 * direction and edge hits. The loading flag blocks further requests until the layout manager's
 * item count grows past the count seen at the last request, so onLoadMore fires once per page.
 * Subclasses implement onLoadMore and may override the four empty edge and direction hooks.
 */
package com.alrevo.smarthome.debug;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener
        extends RecyclerView.OnScrollListener
{

    private int previousTotal = 0;
    /**
     * Starts true, so no page is requested until the first data arrives and sets previousTotal.
     */
    private boolean loading = true;

    /**
     * Page 1 is taken as already shown, so the first onLoadMore receives 2.
     */
    private int currentPage = 1;

    int visibleItemCount;

    int totalItemCount;

    private LinearLayoutManager mLinearLayoutManager;

    int firstVisibleItem;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager)
    {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();  //正在显示的item数量
        totalItemCount = mLinearLayoutManager.getItemCount(); //所有item数量
        firstVisibleItem = mLinearLayoutManager
                .findFirstVisibleItemPosition(); //当前显示的第一个item的索引

        /**
         * 当正在显示的item数量+当前显示的第一个item的索引>=这个列表的item的总数的时候，表示显示到列表的底部了
         * 所以需要加载更多内容了，当然前提是有数据更多的内容
         */
        if (!loading && (totalItemCount - visibleItemCount) <= firstVisibleItem)
        {
            // Example: with 30 items, 10 on screen and the first at index 20, 30 - 10 <= 20 holds
            // and page 2 is requested.
            currentPage++;
            onLoadMore(recyclerView, currentPage);
            loading = true;
        }

        // Runs after the trigger, so a new request is not reset in the same callback. If a load
        // adds no items, loading stays true and no more pages are requested.
        if (loading)
        {
            if (totalItemCount > previousTotal)
            {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // Top is checked before bottom, so a list too short to scroll reports only
        // onScrolledToTop.
        if (!recyclerView.canScrollVertically(-1))
        {
            onScrolledToTop();
        } else if (!recyclerView.canScrollVertically(1))
        {
            onScrolledToBottom();
        } else if (dy < 0)
        {
            onScrolledUp();
        } else if (dy > 0)
        {
            onScrolledDown();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
    }

    public void onScrolledUp()
    {

    }

    public void onScrolledDown()
    {

    }

    public void onScrolledToTop()
    {

    }

    public void onScrolledToBottom()
    {

    }

    /**
     * 这个方法需要你自己判断什么时候还有下一页
     *  @param view
     * @param currentPage
     */
    public abstract void onLoadMore(View view,int currentPage);

}
