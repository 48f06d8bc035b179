package com.alrevo.smarthome.remotelogin;

import com.google.gson.reflect.TypeToken;
import com.alrevo.smarthome.entity.DevSession;

import java.util.List;

/**
 * Subclass so Gson keeps the List<DevSession> element type at runtime.
 */
class GateWayListActivity$8$1 extends TypeToken<List<DevSession>>{
		final GateWayListActivity$8 handler;

		GateWayListActivity$8$1 ( GateWayListActivity$8 handler ){
			super();
			this.handler = handler;
		}
	};
