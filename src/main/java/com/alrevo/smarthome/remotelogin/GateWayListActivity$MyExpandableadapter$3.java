package com.alrevo.smarthome.remotelogin;

import android.view.View;

/**
 * Child button for the group in FatherItem; sends action index 2 to onChildChick.
 */
class GateWayListActivity$MyExpandableadapter$3 implements View.OnClickListener {
		final GateWayListActivity$MyExpandableadapter adapter;
		GateWayListActivity$MyExpandableadapter$3(GateWayListActivity$MyExpandableadapter adapter){
			this.adapter = adapter;
		}

			@Override
			public void onClick(View v) {
				adapter.activity.onChildChick(2, adapter.FatherItem);
			}
		};
