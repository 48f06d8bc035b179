package com.alrevo.smarthome.remotelogin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.entity.DeviceUser;

import java.util.List;

/**
 * Lists the users of a gateway; the switch shows whether a user may alter the device.
 */
class GateWayListActivity$UserListAdapter extends BaseAdapter {
	List<DeviceUser> list;
	final GateWayListActivity activity;
	public GateWayListActivity$UserListAdapter(GateWayListActivity paramActivity, List<DeviceUser> mData) {
		activity = paramActivity;
		this.list = mData;
	}
	public int getCount(){ 
		return list.size(); 
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position){
		return 0;
	}
	
	public View getView(int position, View convertView,ViewGroup parent){
		final DeviceUser userdata= (DeviceUser)list.get(position);
		GateWayListActivity$ViewHolder viewHolder;
		
		if(convertView == null) {
			viewHolder = new GateWayListActivity$ViewHolder();
			convertView= LayoutInflater.from(activity).inflate(R.layout.user_list_item, null);
			viewHolder.itemTextView=(TextView)convertView.findViewById(R.id.userName);
			viewHolder.alterSwitchBt=(ImageView)convertView.findViewById(R.id.AlterSwitch);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GateWayListActivity$ViewHolder) convertView.getTag();
		}
		
		//设置用户的权限
		if(userdata.getIsAdmin()!=null&&userdata.getIsAdmin().contains("true"))//如果是管理员
		{
			viewHolder.itemTextView.setText(userdata.getmobilePhone()+" 管理员");
			viewHolder.alterSwitchBt.setImageResource(R.drawable.toggle_on);
			// A user whose isConnected holds "false" is greyed.
			if(userdata.getIsConnected().contains("false"))
			{
				convertView.setBackgroundColor(activity.getResources().getColor(R.color.lightgrey));
			}
		}else if(null!=userdata.getAllowAlterDevice()&&userdata.getAllowAlterDevice().contains("true")){//修改设备的权限
			viewHolder.itemTextView.setText(userdata.getmobilePhone());
			viewHolder.alterSwitchBt.setImageResource(R.drawable.toggle_on);
			if(userdata.getIsConnected().contains("false"))
			{
				convertView.setBackgroundColor(activity.getResources().getColor(R.color.lightgrey));
			}
		}else{
			viewHolder.itemTextView.setText(userdata.getmobilePhone());
			viewHolder.alterSwitchBt.setImageResource(R.drawable.toggle_off);
			if(userdata.getIsConnected().contains("false"))//如果是离线
			{
		
				convertView.setBackgroundColor(activity.getResources().getColor(R.color.lightgrey));
			}
		}
		
		// activity.selectedGwId is read when the row is bound, not when it is clicked.
		viewHolder.alterSwitchBt.setOnClickListener(new GateWayListActivity$AlterSwitchOnCheckChangedListner(activity,activity.selectedGwId,userdata));
		return  convertView;
	}
	
	/**
	 * Replaces the list reference and redraws the whole list.
	 */
	public void notifyLv(List<DeviceUser> mList) {
		this.list = mList;
		notifyDataSetChanged();
	}
}
