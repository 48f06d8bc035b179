/*
 * Shows an array of strings as a single-choice list in which only the row at mPosition displays
 * its tick icon, starting with row 0. getView sets each row's icon from mPosition. updateView
 * moves the tick by changing icons on the rows on screen without rebinding.
 * notifyDataSetChanged(int) sets mPosition and rebinds every row.
 */
package com.alrevo.smarthome.unioncontrol.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.Util.ViewUtil;

/**
 * 单选的ListView
 */
public class LuDateSinSelAdapter extends BaseAdapter {

    /**
     * 当前position
     */
    private int mPosition = 0;

    private String[] items;

    /**
     * The array is kept as given; null gives zero rows.
     */
    public LuDateSinSelAdapter(String[] dates){
        items = dates;
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the string itself; a position outside the array throws.
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Each new row gets a fixed height of 42dp, converted to pixels.
            convertView = View.inflate(parent.getContext(), R.layout.lu_item_date_lv_single, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    ViewUtil.dp2px(parent.getContext(), 42F)));
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_sel);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(items[position]);
        // Both branches set visibility, so a recycled view never keeps a tick from its previous
        // row.
        if (mPosition == position) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        // Only the last row hides its separator line.
        if (position == items.length - 1) {
            holder.line.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * 当选择第几个时to 应该选中那一个
     * @param position
     */
    public void updateView(int position, ListView view) {
        // Selecting the row that is already ticked changes nothing.
        if (position == mPosition) {
            return;
        }

        // getChildAt takes an index relative to the first visible row: with rows 3 to 8 on screen,
        // position 5 is child 2.
        int visibleFirstPosi = view.getFirstVisiblePosition();
        int visibleLastPosi = view.getLastVisiblePosition();

        // If the target row is off screen, neither the icons nor mPosition change;
        // notifyDataSetChanged(int) covers that case.
        if (position >= visibleFirstPosi && position <= visibleLastPosi) {
            View child = view.getChildAt(position - visibleFirstPosi);
            ViewHolder viewHolder = (ViewHolder) child.getTag();
            viewHolder.icon.setVisibility(View.VISIBLE);

            //判断打钩的数组在不在要显示的item的position中
            int changePosition = mPosition;
            // The old tick is hidden directly only if its row is on screen; an off-screen row gets
            // the right icon from getView when it is bound again.
            if (changePosition >= visibleFirstPosi && changePosition <= visibleLastPosi) {
                View changeChild = view.getChildAt(changePosition - visibleFirstPosi);
                ViewHolder changeViewHolder = (ViewHolder) changeChild.getTag();
                changeViewHolder.icon.setVisibility(View.GONE);
            }

            //记录对号显示的位置
            mPosition = position;
        }

    }

    /**
     * Sets the selection without checking whether the row is visible, then rebinds all rows so
     * each icon follows the new mPosition.
     */
    public void notifyDataSetChanged(int index) {
        mPosition = index;
        notifyDataSetChanged();
    }


    static class ViewHolder {
        private ImageView icon;
        private TextView title;
        private View line;
    }

}
