/*
 * An adapter that reads the fragment's ondevList and group fields directly, so a change there
 * shows after the list redraws. Each row shows the device type and name together, its net id, and
 * a switch that is checked when the device's group id equals the group's id.
 */
package com.alrevo.smarthome.switchbind;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.entity.ONDev;

/**
 * The power controllers on FragmentSwitchBindPC's page. A row's switch shows whether the controller
 * is in the key's group; a tap on the row hands it to IsClick, which unbinds a bound one and binds
 * the others.
 */
class FragmentSwitchBindPC$RcDevListAdapter extends BaseAdapter
{
  /**
   * Kept to read ondevList and group, and to call IsClick.
   */
  final FragmentSwitchBindPC fragment;

  FragmentSwitchBindPC$RcDevListAdapter(FragmentSwitchBindPC fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public int getCount()
  {
    return this.fragment.ondevList.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.fragment.ondevList.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent)
  {
    // A new row is inflated on every call; convertView is not reused.
    View row = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.alarm_message_switch, null);
    ONDev ondev = this.fragment.ondevList.get(position);
    ((TextView) row.findViewById(R.id.tv_name)).setText(ondev.getType() + ondev.getName());
    ((TextView) row.findViewById(R.id.tv_type)).setText(ondev.getNetId());
    final ToggleButton bound = (ToggleButton) row.findViewById(R.id.tbtn_witch);
    // The switch takes no taps itself, so a tap anywhere on the row, the switch included, goes to
    // the row's listener.
    bound.setClickable(false);
    // group.id is the receiver of equals, so a device with no group id leaves the switch off
    // instead of failing.
    bound.setChecked(this.fragment.group.id.equals(ondev.getGroupId()));
    row.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // IsClick receives this row's switch along with its position.
        fragment.IsClick(bound, position);
      }
    });
    return row;
  }
}
