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
  final FragmentSwitchBindPC this$0;

  FragmentSwitchBindPC$RcDevListAdapter(FragmentSwitchBindPC fragment)
  {
    this.this$0 = fragment;
  }

  @Override
  public int getCount()
  {
    return this.this$0.ondevList.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.this$0.ondevList.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent)
  {
    View row = LayoutInflater.from(this.this$0.getActivity()).inflate(R.layout.alarm_message_switch, null);
    ONDev ondev = this.this$0.ondevList.get(position);
    ((TextView) row.findViewById(R.id.tv_name)).setText(ondev.getType() + ondev.getName());
    ((TextView) row.findViewById(R.id.tv_type)).setText(ondev.getNetId());
    final ToggleButton bound = (ToggleButton) row.findViewById(R.id.tbtn_witch);
    bound.setClickable(false);
    bound.setChecked(this.this$0.group.id.equals(ondev.getGroupId()));
    row.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        FragmentSwitchBindPC$RcDevListAdapter.this.this$0.IsClick(bound, position);
      }
    });
    return row;
  }
}
