package com.alrevo.smarthome.remotelogin;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for a group row: name, id, state text and notification icon.
 */
class GateWayListActivity$MyExpandableadapter$groupHowd{
	final GateWayListActivity$MyExpandableadapter adapter;
	GateWayListActivity$MyExpandableadapter$groupHowd( GateWayListActivity$MyExpandableadapter adapter ){
		this.adapter = adapter;
	}

		TextView tv_name, tv_id, tv_state;
		ImageView notiSwichIv;
		
	}
