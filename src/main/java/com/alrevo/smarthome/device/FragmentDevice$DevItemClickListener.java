/*
 * Opens the screen that fits a tapped device. The tapped ONDev becomes the fragment's ondev, which
 * the other handlers share, and its type string is compared with localised resource names. IRT
 * devices go to FragmentRCDevBindToIRT with their name, id and mac. KEY devices go to
 * FragmentSwitchBindPC with a group built from the netId. IRC devices go to FragmentIRCsetting.
 * LED and other types open nothing.
 */
package com.alrevo.smarthome.device;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ToggleButton;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.entity.Group;
import com.alrevo.smarthome.irc.FragmentIRCsetting;
import com.alrevo.smarthome.rcbind.FragmentRCDevBindToIRT;
import com.alrevo.smarthome.switchbind.FragmentSwitchBindPC;
import com.alrevo.smarthome.utils.StringUtils;

class FragmentDevice$DevItemClickListener
  implements AdapterView.OnItemClickListener
{
  private ToggleButton tog;
  final FragmentDevice fragment;

  FragmentDevice$DevItemClickListener(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // position indexes mdevList directly, so mdevList must hold the rows in the order the adapter
    // shows them.
    this.fragment.ondev = this.fragment.mdevList.get(position);
    // getType must not return null here. The type names come from the app's resources, so they
    // follow the device language.
    if (!this.fragment.ondev.getType().equals(this.fragment.mContext.getString(R.string.LED)))
      if (this.fragment.ondev.getType().equals(this.fragment.mContext.getString(R.string.IRT)))
      {
        FragmentRCDevBindToIRT irtFragment = new FragmentRCDevBindToIRT();
        Bundle irtBundle = new Bundle();
        irtBundle.putString("IRTNAME", this.fragment.ondev.getName());
        irtBundle.putInt("irtId", this.fragment.ondev.getId());
        irtBundle.putString("irtmac", this.fragment.ondev.getMac());
        irtBundle.putString("fromwhere", this.fragment.getString(R.string.FragmentOnDev));
        irtFragment.setArguments(irtBundle);
        this.fragment.mContext.replaceFragment(irtFragment, this.fragment.getActivity().getString(R.string.FragmentRCDevBindToIRT));
      }
      else if (this.fragment.ondev.getType().equals(this.fragment.mContext.getString(R.string.KEY)))
      {
        this.fragment.fragmentSwitchBindPC = new FragmentSwitchBindPC();
        this.fragment.bundle = new Bundle();
        // Unlike the group in BindHandler, this one is keyed by netId and carries "5" where that
        // one has "8".
        this.fragment.bundle.putSerializable("group", new Group(this.fragment.ondev.getNetId(), "none", this.fragment.ondev.getId(), "A", "5"));
        this.fragment.fragmentSwitchBindPC.setArguments(this.fragment.bundle);
        this.fragment.mContext.replaceFragment(this.fragment.fragmentSwitchBindPC, "FragmentSwitchBindPC");
      }
      else if (this.fragment.mContext.getString(R.string.IRC).equals(this.fragment.ondev.getType()))
      {
        FragmentIRCsetting settingFragment = StringUtils.isEmpty(this.fragment.ondev.getName()) ? FragmentIRCsetting.newInstance(this.fragment.ondev) : FragmentIRCsetting.newInstance(this.fragment.ondev);
        this.fragment.mContext.replaceFragment(settingFragment, "FragmentIRCsetting");
      }
  }
}
