/*
 * A multi-select ListView adapter for gateways. Only rows that can upgrade show a checkbox and a
 * progress percentage. Checked rows are remembered by position in mCheckStates, and
 * getSelectGateWayList turns those positions into a map of gateways.
 * notifyDataSetChanged(ListView, int) rebinds a single visible row in place, which suits frequent
 * progress updates. The list is absent until updateList supplies one.
 */
package com.alrevo.smarthome.remotelogin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alrevo.smarthome.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CubeMulFirmwareLvAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, not a copy. It is null before updateList, which getCount
     * treats as zero rows.
     */
    private ArrayList<GateWayInfo> mGateWayList;
    /**
     * Only checked positions are stored, and unchecking deletes the key. Keys are positions, so
     * after updateList they refer to whatever gateway now sits at that index.
     */
    private SparseBooleanArray mCheckStates = new SparseBooleanArray();
    private String ver = "版本";
    private String ver2 = "最新版";

    @Override
    public int getCount() {
        return mGateWayList == null ? 0 : mGateWayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mGateWayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            Context context = parent.getContext();
            convertView = View.inflate(context, R.layout.item_lan_gateway_mul_lv, null);
            holder = new ViewHolder();
            holder.mac = convertView.findViewById(R.id.tv_mac);
            holder.firmware = convertView.findViewById(R.id.tv_firmware_ver);
            holder.progress = convertView.findViewById(R.id.tv_progress);
            holder.cb = convertView.findViewById(R.id.cb_sel);
            holder.drawable = ContextCompat.getDrawable(context, R.drawable.upgrade_on);
            holder.drawable.setBounds(0, 0, holder.drawable.getIntrinsicWidth(), holder.drawable.getIntrinsicHeight());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GateWayInfo g = mGateWayList.get(position);

        if(g.getName() != null) {
            holder.mac.setText(g.getName());
        } else {
            holder.mac.setText(g.getId());
        }

        StringBuffer sb = new StringBuffer();
        sb.append(ver);
        sb.append(g.getFirmware());

        if(g.isCanUpgrade()) {
            holder.firmware.setCompoundDrawables(null, null, holder.drawable, null);
            holder.cb.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.VISIBLE);

            int progress = g.getProgress();
            // A value of zero or less shows blank text. For example, 45 shows "45%".
            if (progress > 0) {
                holder.progress.setText(progress + "%");
            } else {
                holder.progress.setText("");
            }

            // The old listener is removed before restoring the state. Otherwise setChecked on a
            // recycled checkbox would fire the previous listener and rewrite the check state it
            // was bound to.
            holder.cb.setOnCheckedChangeListener(null);
            holder.cb.setChecked(mCheckStates.get(position, false));
            // The listener reads the position from the tag, so the callback always uses the
            // position of the latest bind.
            holder.cb.setTag(position);
            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int p = (int) buttonView.getTag();
                    if (isChecked) {
                        mCheckStates.put(p, true);
                    } else {
                        mCheckStates.delete(p);
                    }
                }
            });

        } else {
            holder.firmware.setCompoundDrawables(null, null, null, null);
            sb.append("(");
            sb.append(ver2);
            sb.append(")");

            // INVISIBLE keeps the views' space in the layout. Any stored check state for this
            // position is left as it is.
            holder.cb.setVisibility(View.INVISIBLE);
            holder.progress.setVisibility(View.INVISIBLE);
        }

        holder.firmware.setText(sb.toString());
        return convertView;
    }

    public void clear() {
        // Clearing also empties the caller's list, since the reference is shared. Both the list
        // and the checks are reset only when a list exists.
        if (mGateWayList != null) {
            mGateWayList.clear();
            mCheckStates.clear();
        }
        notifyDataSetChanged();
    }

    public void updateList(ArrayList<GateWayInfo> list) {
        // Check states are kept, so earlier checks carry over to the same positions in the new
        // list.
        mGateWayList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns null when no list is set. Otherwise it maps each checked position below the current
     * size to its gateway.
     */
    public HashMap<Integer, GateWayInfo> getSelectGateWayList() {
        if (mGateWayList == null) {
            return null;
        }

        HashMap<Integer, GateWayInfo> map = new HashMap<>();
        int len = mGateWayList.size();
        for (int i = 0; i < len; i++) {
            boolean b = mCheckStates.get(i, false);
            if (b) {
                map.put(i, mGateWayList.get(i));
            }
        }

        return map;
    }

    public void notifyDataSetChanged(ListView lv, int position) {
        // Only on-screen rows are touched. The child index is relative to the first visible row:
        // for example, first visible 4 and position 6 gives child 2. Passing that child as
        // convertView rebinds it in place, and the returned view is not used.
        int firstVisiblePos = lv.getFirstVisiblePosition();
        int lastVisiblePos = lv.getLastVisiblePosition();
        if (position >= firstVisiblePos && position <= lastVisiblePos) {
            View convertView = lv.getChildAt(position - firstVisiblePos);
            getView(position, convertView, lv);
        }
    }

    static class ViewHolder {
        TextView mac;
        TextView firmware;
        TextView progress;
        CheckBox cb;
        Drawable drawable;
    }

}
