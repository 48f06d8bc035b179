package com.alrevo.smarthome.remotelogin;

import android.view.View;

/**
 * Child button for the group in FatherItem; sends action index 3 to onChildChick.
 */
class GateWayListActivity$MyExpandableadapter$4 implements View.OnClickListener {
		final GateWayListActivity$MyExpandableadapter adapter;

		GateWayListActivity$MyExpandableadapter$4( GateWayListActivity$MyExpandableadapter adapter ){
			this.adapter = adapter;
		}

			@Override
			public void onClick(View v) {
				adapter.activity.onChildChick(3, adapter.FatherItem);
			}
		};
