package com.alrevo.smarthome.remotelogin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.entity.ControlLog;

import java.util.List;

/**
 * Adapter with one line per ControlLog entry. getItem always returns null and every id is 0, so
 * callers must read from the list itself.
 */
class GateWayListActivity$31 extends BaseAdapter
{
  final GateWayListActivity activity;
  private final List controlLogList;

  GateWayListActivity$31(GateWayListActivity activity, List controlLogList)
  {
    this.activity = activity;
    this.controlLogList = controlLogList;
  }

  @Override
  public int getCount()
  {
    return this.controlLogList.size();
  }

  @Override
  public Object getItem(int position)
  {
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ControlLog controlLog = (ControlLog)this.controlLogList.get(position);
    GateWayListActivity$ViewHolder holder;
    // A layout is inflated only when no recycled view is passed. Reused views carry their
    // ViewHolder as the tag.
    if (convertView == null)
    {
      holder = new GateWayListActivity$ViewHolder();
      convertView = LayoutInflater.from(activity).inflate(R.layout.camera_list_item, null);
      holder.itemTextView = ((TextView)convertView.findViewById(R.id.cameraName));
      convertView.setTag(holder);
    }
    else
    {
      holder = (GateWayListActivity$ViewHolder)convertView.getTag();
    }
    // The line joins the login name, the formatted log time and the client OS with fixed Chinese
    // connectors.
    holder.itemTextView.setText(controlLog.getLoginName() + "于" + activity.formatTime(controlLog.getLogTime()) + "在" + controlLog.getClientOS() + "上登陆");
    return convertView;
  }
}
