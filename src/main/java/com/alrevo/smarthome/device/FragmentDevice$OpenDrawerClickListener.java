/*
 * Opens the fragment's drawer layout on the mRlyoutDev panel when the view is clicked.
 */
package com.alrevo.smarthome.device;

import android.view.View;

class FragmentDevice$OpenDrawerClickListener
  implements View.OnClickListener
{
  final FragmentDevice fragment;

  FragmentDevice$OpenDrawerClickListener(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.mDrawerLayout.openDrawer(this.fragment.mRlyoutDev);
  }
}
