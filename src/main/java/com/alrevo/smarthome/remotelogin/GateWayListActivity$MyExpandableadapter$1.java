package com.alrevo.smarthome.remotelogin;

import android.view.View;

/**
 * Child button for the group in FatherItem; sends action index 0 to onChildChick.
 */
class GateWayListActivity$MyExpandableadapter$1 implements View.OnClickListener {
		final GateWayListActivity$MyExpandableadapter adapter;
		GateWayListActivity$MyExpandableadapter$1 ( GateWayListActivity$MyExpandableadapter adapter ){
			this.adapter = adapter;
		}

			@Override
			public void onClick(View v) {
				adapter.activity.onChildChick(0, adapter.FatherItem);
			}
		};
