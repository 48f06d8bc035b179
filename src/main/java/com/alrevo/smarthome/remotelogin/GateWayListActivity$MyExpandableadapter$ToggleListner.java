package com.alrevo.smarthome.remotelogin;

import android.view.View;

class GateWayListActivity$MyExpandableadapter$ToggleListner implements View.OnClickListener {
		final GateWayListActivity$MyExpandableadapter adapter;
		private GateWayInfo mWifiInfo;
		
		private int itemPos;
		
		public GateWayListActivity$MyExpandableadapter$ToggleListner( GateWayListActivity$MyExpandableadapter adapter, 	GateWayInfo wifiMode, int itemPos){
			this.adapter = adapter;
			this.itemPos = itemPos;
			this.mWifiInfo = wifiMode;
		}

		@Override
		public void onClick(View v) {
			// Requests the opposite of the alarm flag; anything but "true" in any case, null
			// included, counts as off.
			adapter.activity.switchNotification(mWifiInfo, !Boolean
					.parseBoolean(mWifiInfo.getAllowAlarm()));
		}
	}
