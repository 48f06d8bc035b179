package com.alrevo.smarthome.remotelogin;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclass that keeps the generic type List<GateWayInfo> so Gson can deserialize into it.
 */
class GateWayListActivity$13 extends TypeToken<List<GateWayInfo>>
{
  final GateWayListActivity activity;

  GateWayListActivity$13(GateWayListActivity activity)
  {
    this.activity = activity;
  }
}
