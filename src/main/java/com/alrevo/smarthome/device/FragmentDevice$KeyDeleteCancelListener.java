/*
 * Cancel choice of the key delete dialog: it closes the dialog and reloads the list through
 * refreshData, without sending anything to the gateway.
 */
package com.alrevo.smarthome.device;

import android.content.DialogInterface;

class FragmentDevice$KeyDeleteCancelListener
  implements DialogInterface.OnClickListener
{
  final FragmentDevice fragment;

  FragmentDevice$KeyDeleteCancelListener(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.fragment.refreshData();
  }
}
