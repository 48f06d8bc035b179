package com.alrevo.smarthome.remotelogin;

import com.google.gson.reflect.TypeToken;
import com.alrevo.smarthome.entity.ConnectionInfo;

import java.util.List;

/**
 * Subclass that keeps the generic type List<ConnectionInfo> so Gson can deserialize into it.
 */
class GateWayListActivity$12 extends TypeToken<List<ConnectionInfo>>
{
  final GateWayListActivity activity;

  GateWayListActivity$12(GateWayListActivity activity)
  {
    this.activity = activity;
  }
}
