package com.alrevo.smarthome.remotelogin;

import com.google.gson.reflect.TypeToken;
import com.alrevo.smarthome.entity.DeviceUser;

import java.util.List;

/**
 * Subclass so Gson keeps the List<DeviceUser> element type at runtime.
 */
class GateWayListActivity$5$1 extends TypeToken<List<DeviceUser>>{
		final GateWayListActivity$5 handler;

		GateWayListActivity$5$1( GateWayListActivity$5 handler ){
			super();
			this.handler = handler;
		}

	};
