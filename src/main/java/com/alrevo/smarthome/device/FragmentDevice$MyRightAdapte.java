/*
 * Feeds the fragment's shared typeList into the drawer ListView as one text row per type, reading
 * the list live so changes appear after notifyDataSetChanged or when a new adapter is set.
 */
package com.alrevo.smarthome.device;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.alrevo.smarthome.R;

class FragmentDevice$MyRightAdapte extends BaseAdapter
{
  private CheckedTextView ctv;
  final FragmentDevice fragment;

  public FragmentDevice$MyRightAdapte(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public int getCount()
  {
    return this.fragment.typeList.size();
  }

  @Override
  public String getItem(int position)
  {
    return this.fragment.typeList.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // Every row reports id 0, so the drawer listener relies on the position alone.
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A fresh row is inflated on every call, and convertView is never reused.
    View row = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.choose_right_item, null);
    ((TextView) row.findViewById(R.id.tv_device_name)).setText((CharSequence)this.fragment.typeList.get(position));
    return row;
  }

  @Override
  public boolean isEnabled(int position)
  {
    return super.isEnabled(position);
  }
}
