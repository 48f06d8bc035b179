/*
 * Click listener that forwards every click to the activity's onBackPressed, so the view behaves
 * like the back key.
 */
package com.alrevo.smarthome.remotelogin;

import android.view.View;

class GateWayListActivity$20
  implements View.OnClickListener
{
  final GateWayListActivity activity;

  GateWayListActivity$20(GateWayListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    activity.onBackPressed();
  }
}
