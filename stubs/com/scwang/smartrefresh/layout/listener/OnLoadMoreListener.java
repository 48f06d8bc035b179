// Part of the stand-in for SmartRefreshLayout 1.x (no registry serves that version): called when
// the user pulls the content up past its end.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
