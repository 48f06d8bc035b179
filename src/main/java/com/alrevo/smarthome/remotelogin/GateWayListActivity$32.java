/*
 * Adapter that shows one string from menuList per row, in the cameraName TextView of an inflated
 * menu_item layout. Row views are reused through a ViewHolder kept as each view's tag.
 */
package com.alrevo.smarthome.remotelogin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevo.smarthome.R;

import java.util.List;

class GateWayListActivity$32 extends BaseAdapter
{
  final GateWayListActivity activity;
  private final List menuList;

  GateWayListActivity$32(GateWayListActivity activity, List menuList)
  {
    this.activity = activity;
    this.menuList = menuList;
  }

  @Override
  public int getCount()
  {
    return this.menuList.size();
  }

  /**
   * getItem always returns null and getItemId always returns 0, so the adapter gives no data for
   * an item. getView reads the text straight from menuList.
   */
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
    // Each element of menuList must be a String, or this cast throws.
    String menuItem = (String)this.menuList.get(position);
    GateWayListActivity$ViewHolder holder;
    // A row is inflated, with no parent, only when no recycled view is offered. Otherwise the
    // holder stored in the tag is reused and findViewById is skipped.
    if (convertView == null)
    {
      holder = new GateWayListActivity$ViewHolder();
      convertView = LayoutInflater.from(activity).inflate(R.layout.menu_item, null);
      holder.itemTextView = ((TextView)convertView.findViewById(R.id.cameraName));
      convertView.setTag(holder);
    }
    else
    {
      holder = (GateWayListActivity$ViewHolder)convertView.getTag();
    }
    holder.itemTextView.setText(menuItem);
    return convertView;
  }
}
