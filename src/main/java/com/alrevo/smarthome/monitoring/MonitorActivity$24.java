package com.alrevo.smarthome.monitoring;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevo.smarthome.R;

import java.util.List;

/**
 * Lists cameras, tagging the one now shown.
 */
class MonitorActivity$24 extends BaseAdapter
{
    final MonitorActivity activity;
    /**
     * Held as passed in; rows follow whatever this list contains.
     */
    private final List<MonitorInfo> monitorList;

    MonitorActivity$24(MonitorActivity paramMonitorActivity, List<MonitorInfo> paramList)
    {
        this.activity = paramMonitorActivity;
        this.monitorList = paramList;
    }

    @Override
    public int getCount()
    {
        return this.monitorList.size();
    }

    @Override
    public Object getItem(int paramInt)
    {
        // Rows carry no item or id; MonitorActivity$25 resolves clicks by position.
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
        // Matching is by device name, so two cameras sharing a name are both tagged as current.
        if (((MonitorInfo)this.monitorList.get(paramInt)).getDevName().equals(this.activity.monitor.getDevName()))
            localViewHolder.monitorItemTv.setText(((MonitorInfo)this.monitorList.get(paramInt)).getDevName() + "  " + this.activity.getString(R.string.currentMonitor));
        else
            localViewHolder.monitorItemTv.setText(((MonitorInfo)this.monitorList.get(paramInt)).getDevName());
        return localView;
    }
}
