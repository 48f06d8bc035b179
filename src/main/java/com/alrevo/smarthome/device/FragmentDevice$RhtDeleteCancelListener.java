/*
 * Cancel button of the sensor delete dialog: it closes the dialog and reloads the fragment's data,
 * sending and deleting nothing.
 */
package com.alrevo.smarthome.device;

import android.content.DialogInterface;

class FragmentDevice$RhtDeleteCancelListener
  implements DialogInterface.OnClickListener
{
  final FragmentDevice fragment;

  FragmentDevice$RhtDeleteCancelListener(FragmentDevice fragment)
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
