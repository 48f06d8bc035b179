/*
 * Back button handler: a click hands over to the onBackPressed of mContext, so its usual
 * back-stack behaviour applies.
 */
package com.alrevo.smarthome.device;

import android.view.View;

class FragmentDevice$BackClickListener
  implements View.OnClickListener
{
  final FragmentDevice fragment;

  FragmentDevice$BackClickListener(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.mContext.onBackPressed();
  }
}
