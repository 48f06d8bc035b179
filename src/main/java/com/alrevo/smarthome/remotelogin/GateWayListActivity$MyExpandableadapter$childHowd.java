package com.alrevo.smarthome.remotelogin;

import android.widget.TextView;

/**
 * View holder that caches the four text views of a child row.
 */
class GateWayListActivity$MyExpandableadapter$childHowd{
	final GateWayListActivity$MyExpandableadapter adapter;

	GateWayListActivity$MyExpandableadapter$childHowd( GateWayListActivity$MyExpandableadapter adapter){
		this.adapter = adapter;
	}

		TextView tv_up, tv_select, tv_choose, tv_delete;

	}
