/*
 * A ListView adapter that lists gateways, one row each, showing the name (or the id when the name
 * is null) and the firmware version prefixed with the ver label. One row, index mPosition, shows a
 * selection mark. notifyDataSetChanged(int) moves that mark and redraws. Upgradable gateways get
 * an upgrade icon next to the version. The others get ver2 in parentheses and no icon.
 */
package com.alrevo.smarthome.remotelogin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alrevo.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class CubeFirmwareLvAdapter extends BaseAdapter {
    /**
     * This is the adapter's own list. The constructor and updateList copy items into it rather
     * than keeping the caller's list.
     */
    private List<GateWayInfo> mGateWayList = new ArrayList<>() ;
    /**
     * The index of the selected row. It starts at 0, so the first row is marked until
     * notifyDataSetChanged(int) changes it.
     */
    private int mPosition = 0;
    private String ver = "版本";
    private String ver2 = "最新版";

    public CubeFirmwareLvAdapter(List<GateWayInfo> list) {
        mGateWayList.addAll(list);
    }

    @Override
    public int getCount() {
        return mGateWayList.size();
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
        // The views and the icon are looked up once per inflated row and cached in the tag. Bounds
        // are set on the icon because setCompoundDrawables draws nothing for a drawable without
        // bounds.
        if(convertView == null) {
            Context context = parent.getContext();
            convertView = View.inflate(context, R.layout.item_lan_gateway_lv, null);
            holder = new ViewHolder();
            holder.mac = convertView.findViewById(R.id.tv_mac);
            holder.firmware = convertView.findViewById(R.id.tv_firmware_ver);
            holder.sel = convertView.findViewById(R.id.iv_selected);
            holder.drawable = ContextCompat.getDrawable(context, R.drawable.upgrade_on);
            holder.drawable.setBounds(0, 0, holder.drawable.getIntrinsicWidth(), holder.drawable.getIntrinsicHeight());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GateWayInfo g = mGateWayList.get(position);
        // Recycled rows may carry the mark from another position, so visibility is set in both
        // branches.
        if(mPosition == position) {
            holder.sel.setVisibility(View.VISIBLE);
        } else {
            holder.sel.setVisibility(View.GONE);
        }

        if(g.getName() != null) {
            holder.mac.setText(g.getName());
        } else {
            holder.mac.setText(g.getId());
        }

        StringBuffer sb = new StringBuffer();
        sb.append(ver);
        sb.append(g.getFirmware());

        // For example, firmware "1.2" shows ver + "1.2" with the icon when upgradable. Otherwise
        // it shows ver + "1.2(" + ver2 + ")" with the icon removed.
        if(g.isCanUpgrade()) {
            holder.firmware.setCompoundDrawables(null, null, holder.drawable, null);
        } else {
            holder.firmware.setCompoundDrawables(null, null, null, null);
            sb.append("(");
            sb.append(ver2);
            sb.append(")");
        }

        holder.firmware.setText(sb.toString());
        return convertView;
    }

    public void notifyDataSetChanged(int pos) {
        mPosition = pos;
        notifyDataSetChanged();
    }

    public void clear() {
        mGateWayList.clear();
        notifyDataSetChanged();
    }

    public void updateList(List<GateWayInfo> list) {
        mGateWayList.clear();
        mGateWayList.addAll(list);
        notifyDataSetChanged();
    }


    static class ViewHolder {
        TextView mac;
        TextView firmware;
        ImageView sel;
        Drawable drawable;
    }
}
