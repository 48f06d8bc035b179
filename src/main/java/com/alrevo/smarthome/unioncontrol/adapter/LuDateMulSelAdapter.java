/*
 * Shows a list of LuControlDate entries with a CheckBox per row, but leaves out the list's first
 * element: row i shows element i+1. Check states live in a SparseBooleanArray keyed by list index,
 * not row index. They are seeded from each entry's isStatus in the constructor, and updated as the
 * user toggles boxes. getCheckStates returns that same live array for the caller to read the
 * selection.
 */
package com.alrevo.smarthome.unioncontrol.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.Util.ViewUtil;
import com.alrevo.smarthome.unioncontrol.bean.LuControlDate;

import java.util.List;

/**
 * 多选日期的ListView，第一项不显示
 */
public class LuDateMulSelAdapter extends BaseAdapter {
    private List<LuControlDate> mDateList;

    /**
     * The list must be non-null because size() is called on it. mCheckStates is usable here
     * because field initializers run before the constructor body, even though the field is
     * declared further down. Index 0 is seeded too, although it is never shown.
     */
    public LuDateMulSelAdapter(List<LuControlDate> list) {
        mDateList = list;
        int size = mDateList.size();
        for (int i = 0; i < size; i++)
            mCheckStates.put(i, mDateList.get(i).isStatus());
    }


    @Override
    public int getCount() {
        // One less than the list size because the first element is hidden: 8 dates give 7 rows.
        return mDateList == null ? 0 : mDateList.size() - 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Each new row gets a fixed height of 42dp, converted to pixels for the parent's
            // display.
            convertView = View.inflate(parent.getContext(), R.layout.lu_item_date_lv_mul, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    ViewUtil.dp2px(parent.getContext(), 42F)));
            holder = new ViewHolder();
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb_sel);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Row position maps to list element position+1, so row 0 shows element 1.
        LuControlDate date = mDateList.get(position + 1);

        holder.title.setText(date.getDate());
        // The last row is at size-2, and only it hides its separator line.
        if (position == mDateList.size() - 2) {
            holder.line.setVisibility(View.GONE);
        }

        // The old listener is removed before restoring the state, so setChecked on a recycled view
        // cannot write into the key of the row it showed before.
        holder.cb.setOnCheckedChangeListener(null);
        holder.cb.setChecked(mCheckStates.get(position + 1, false));
        // The tag carries the row this view now shows, so the listener reads the current row even
        // after recycling.
        holder.cb.setTag(position);
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int p = (int) buttonView.getTag();
                if (isChecked) {
                    // Keys are shifted by one: ticking row 0 stores key 1. Unticking deletes the
                    // key, and get then falls back to false.
                    mCheckStates.put(p+1, true);
                } else {
                    mCheckStates.delete(p+1);
                }
            }
        });

        return convertView;
    }

    /**
     * Returns the live array rather than a copy. Keys are list indices, and false entries may
     * remain from seeding.
     */
    public SparseBooleanArray getCheckStates() {
        return mCheckStates;
    }

    /**
     * 记录CheckBox的选中状况
     */
    private SparseBooleanArray mCheckStates = new SparseBooleanArray();

    static class ViewHolder {
        private CheckBox cb;
        private TextView title;
        private View line;
    }
}
