package com.alrevo.smarthome.remotelogin;

import com.google.gson.reflect.TypeToken;
import com.alrevo.smarthome.entity.DeviceUser;

import java.util.List;

/**
 * Subclass so Gson keeps the List<DeviceUser> element type at runtime.
 */
class GateWayListActivity$4$1 extends TypeToken<List<DeviceUser>>{
		final GateWayListActivity$4 handler;

		GateWayListActivity$4$1( GateWayListActivity$4 handler ){
			super();
			this.handler = handler;
		}
	};
