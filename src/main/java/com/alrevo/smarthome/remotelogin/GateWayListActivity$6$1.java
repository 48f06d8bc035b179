/*
 * Captures List<ControlLog> as a runtime Type, which Gson needs to build ControlLog elements of a
 * parsed list.
 */
package com.alrevo.smarthome.remotelogin;

import com.google.gson.reflect.TypeToken;
import com.alrevo.smarthome.entity.ControlLog;

import java.util.List;

class GateWayListActivity$6$1 extends TypeToken<List<ControlLog>>{
		final GateWayListActivity$6 handler;

		GateWayListActivity$6$1 ( GateWayListActivity$6 handler ){
			super();
			this.handler = handler;
		}
	};
