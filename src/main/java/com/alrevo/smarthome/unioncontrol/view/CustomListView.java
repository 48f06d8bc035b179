/*
 * A ListView that sizes its width to its widest adapter item. onMeasure asks meathureWidthByChilds
 * for that width, adds the horizontal padding and passes it on as an exact width spec.
 */
package com.alrevo.smarthome.unioncontrol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class CustomListView extends ListView {

    public CustomListView(Context context) {
        this(context,null);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The parent's width spec is ignored. The width becomes the widest item plus horizontal
     * padding, passed in EXACTLY mode. An empty adapter gives padding only.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = meathureWidthByChilds()+getPaddingLeft()+getPaddingRight();

        int widthMeasureSpec_custom = MeasureSpec.makeMeasureSpec(
                widthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec_custom, heightMeasureSpec);
    }

    /**
     * Builds a fresh view for every adapter position, with no recycled view, and measures each one
     * with spec 0, which is UNSPECIFIED with size 0. Each item therefore reports its natural
     * width, and every measure pass inflates all items.
     */
    public int meathureWidthByChilds() {
        int maxWidth = 0;
        View view = null;
        for (int i = 0; i<getAdapter().getCount();i++){
            view = getAdapter().getView(i,null,this);
            view.measure(0,0);
            if (view.getMeasuredWidth() > maxWidth){
                maxWidth = view.getMeasuredWidth();
            }
        }
        return maxWidth;
    }
}
