package com.alrevo.smarthome.monitoring;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevo.smarthome.R;

import java.util.List;

/**
 * Lists fluency display names, marking the one in use.
 */
class MonitorActivity$22 extends BaseAdapter
{
    final MonitorActivity activity;
    /**
     * Display names; each index must match fluencyENNameList, which must be at least as long.
     */
    private final List fluencyList;

    MonitorActivity$22(MonitorActivity paramMonitorActivity, List paramList)
    {
        this.activity = paramMonitorActivity;
        this.fluencyList = paramList;
    }

    @Override
    public int getCount()
    {
        return this.fluencyList.size();
    }

    @Override
    public Object getItem(int paramInt)
    {
        // Rows carry no item or id; clicks are resolved by position in MonitorActivity$23.
        return null;
    }

    @Override
    public long getItemId(int paramInt)
    {
        return 0L;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        View localView;
        MonitorActivity$ViewHolder localViewHolder;
        // Reuses recycled rows through the ViewHolder stored as the view tag.
        if (paramView == null)
        {
            localViewHolder = new MonitorActivity$ViewHolder();
            localView = LayoutInflater.from(this.activity).inflate(R.layout.camera_list_item, null);
            localViewHolder.monitorItemTv = ((TextView)localView.findViewById(R.id.cameraName));
            localView.setTag(localViewHolder);
        }
        else
        {
            localViewHolder = (MonitorActivity$ViewHolder)paramView.getTag();
            localView = paramView;
        }
        // The current fluency is matched by its English name and shown with a " √" suffix.
        if (((String)this.activity.fluencyENNameList.get(paramInt)).equals(this.activity.currentFluency))
            localViewHolder.monitorItemTv.setText((String)this.fluencyList.get(paramInt) + " √");
        else
            localViewHolder.monitorItemTv.setText((CharSequence)this.fluencyList.get(paramInt));
        return localView;
    }
}
