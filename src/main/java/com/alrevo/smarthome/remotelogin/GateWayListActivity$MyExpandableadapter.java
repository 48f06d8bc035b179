package com.alrevo.smarthome.remotelogin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevo.smarthome.R;

import java.util.List;

/**
 * Each gateway in data is one group, and each group has exactly one child row holding four action
 * buttons.
 */
class GateWayListActivity$MyExpandableadapter extends BaseExpandableListAdapter {
	private List<GateWayInfo> data;
	private Context context;
	private View itemView;
	int FatherItem;
	private int ChildItem;
	final GateWayListActivity activity;

	public GateWayListActivity$MyExpandableadapter(GateWayListActivity paramContext, Context context,List data) {
		super();
		activity =paramContext;
		this.context = context;
		this.data = data;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Holds the group of the child row bound most recently; every bind overwrites it.
		FatherItem = groupPosition;
		GateWayListActivity$MyExpandableadapter$childHowd localChildHowd;
		if (convertView == null) {
			localChildHowd = new GateWayListActivity$MyExpandableadapter$childHowd(this);
			convertView = LayoutInflater.from(this.context).inflate(R.layout.selecte_exlv_item, null);
			localChildHowd.tv_choose = ((TextView)convertView.findViewById(R.id.tv_choose));
			localChildHowd.tv_select = ((TextView)convertView.findViewById(R.id.tv_select));
			localChildHowd.tv_up = ((TextView)convertView.findViewById(R.id.tv_up));
			localChildHowd.tv_delete = ((TextView)convertView.findViewById(R.id.tv_delete));
			convertView.setTag(localChildHowd);
		} else {
			localChildHowd = (GateWayListActivity$MyExpandableadapter$childHowd)convertView.getTag();
		}
		localChildHowd.tv_choose.setText("关联用户");//关联用户
		localChildHowd.tv_select.setText("操作记录");//操作记录
		localChildHowd.tv_up.setText("修改网关");
		localChildHowd.tv_delete.setText("删除网关");//删除
		// Listeners are set again on every bind, recycled rows included.
		localChildHowd.tv_choose.setOnClickListener(new GateWayListActivity$MyExpandableadapter$1(this));
		
		localChildHowd.tv_select.setOnClickListener(new GateWayListActivity$MyExpandableadapter$2(this));
		
		localChildHowd.tv_up.setOnClickListener(new GateWayListActivity$MyExpandableadapter$3(this));
		
		//为删除按钮设置操作
		localChildHowd.tv_delete.setOnClickListener(new GateWayListActivity$MyExpandableadapter$4(this));
		return convertView;
	}

	/**
	 * Always one child per group: the row of actions.
	 */
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	public Object getGroup(int groupPosition) {
		return null;
	}

	public int getGroupCount() {
		return this.data.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final GateWayInfo info = (GateWayInfo) this.data.get(groupPosition);

		// The group row is inflated anew on every call and convertView is ignored, so a grey
		// background never carries over to another gateway's row.
		itemView = LayoutInflater.from(this.context).inflate(R.layout.choosebin_item,null);

		TextView localTextView1 = (TextView) itemView.findViewById(R.id.tv_choosebindev_name);//name
		TextView localTextView2 = (TextView) itemView.findViewById(R.id.tv_choosebindev_id);//id
		TextView localTextView3 = (TextView) itemView.findViewById(R.id.tv_choosebindev_state);//status
		ImageView localTextView4 = (ImageView) itemView.findViewById(R.id.notiswitchIv);

		localTextView1.setText(info.getName());
		localTextView2.setText(info.getId());

		// Bound: constate "1" shows online, "0" shows offline and greys the row, "2" shows a
		// password error, and any other value keeps the layout's default text. Unbound: "2" shows
		// a password error, and every other value shows not bound, with only "0" greyed.
		if( info.getIsBinded().equals("true"))//如果被自己绑定
		{
			if(null!=info.getConstate()){
				if ( info.getConstate().equals("1")) {
					localTextView3.setText(activity.getString(R.string.online));
				}else if(info.getConstate().equals("0"))
				{
					localTextView3.setText(activity.getString(R.string.offline));
					itemView.setBackgroundColor(activity.getResources().getColor(R.color.lightgrey));
				}else if (info.getConstate().equals("2")) 
				{
					localTextView3.setText(R.string.gatewaypwderr);
				}
			}
				
		}else{
				if (info.getConstate().equals("0")) {
					localTextView3.setText(activity.getString(R.string.gwnotbind));
					itemView.setBackgroundColor(activity.getResources().getColor(R.color.lightgrey));
				}
				else if (info.getConstate().equals("2")) {
					localTextView3.setText(R.string.gatewaypwderr);
				}else{
					localTextView3.setText(activity.getString(R.string.gwnotbind));
				}
			}
		
		//通知开关
		if(info.getAllowAlarm()!=null&&info.getAllowAlarm().equals("true")) {
			localTextView4.setImageResource(R.drawable.toggle_on);
		}else{
			localTextView4.setImageResource(R.drawable.toggle_off);
		}
		
		// The listener gets this gateway's info and its group position.
		localTextView4.setOnClickListener(new GateWayListActivity$MyExpandableadapter$ToggleListner(this, info,groupPosition));
		return itemView;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
