/*
 * Spaces grid items by giving each one a bottom and a left gap of space pixels, and drops the left
 * gap for items in the first column.
 */
package com.alrevo.smarthome.unioncontrol.adapter.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridLayoutColorDivider extends RecyclerView.ItemDecoration {
    private int space;
    private int columm;

    public GridLayoutColorDivider(int space, int columm) {
        this.space = space;
        this.columm = columm;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = outRect.bottom = space;
        // 第一列左侧不留间距
        if (parent.getChildLayoutPosition(view) % columm == 0) {
            outRect.left = 0;
        }


    }
}
