package com.alrevo.smarthome.device;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ToggleButton;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.entity.Group;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.irc.FragmentIRCsetting;
import com.alrevo.smarthome.rcbind.FragmentRCDevBindToIRT;
import com.alrevo.smarthome.switchbind.FragmentSwitchBindPC;
import com.alrevo.smarthome.utils.StringUtils;

class FragmentDevice$11
  implements AdapterView.OnItemClickListener
{
  private ToggleButton tog;
  final FragmentDevice this$0;

  FragmentDevice$11(FragmentDevice fragment)
  {
    this.this$0 = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.this$0.ondev = ((ONDev)this.this$0.mdevList.get(position));
    if (!this.this$0.ondev.getType().equals(this.this$0.mContext.getString(R.string.LED)))
      if (this.this$0.ondev.getType().equals(this.this$0.mContext.getString(R.string.IRT)))
      {
        FragmentRCDevBindToIRT irtFragment = new FragmentRCDevBindToIRT();
        Bundle irtBundle = new Bundle();
        irtBundle.putString("IRTNAME", this.this$0.ondev.getName());
        irtBundle.putInt("irtId", this.this$0.ondev.getId());
        irtBundle.putString("irtmac", this.this$0.ondev.getMac());
        irtBundle.putString("fromwhere", this.this$0.getString(R.string.FragmentOnDev));
        irtFragment.setArguments(irtBundle);
        this.this$0.mContext.replaceFragment(irtFragment, this.this$0.getActivity().getString(R.string.FragmentRCDevBindToIRT));
      }
      else if (this.this$0.ondev.getType().equals(this.this$0.mContext.getString(R.string.KEY)))
      {
        this.this$0.fragmentSwitchBindPC = new FragmentSwitchBindPC();
        this.this$0.bundle = new Bundle();
        this.this$0.bundle.putSerializable("group", new Group(this.this$0.ondev.getNetId(), "none", this.this$0.ondev.getId(), "A", "5"));
        this.this$0.fragmentSwitchBindPC.setArguments(this.this$0.bundle);
        this.this$0.mContext.replaceFragment(this.this$0.fragmentSwitchBindPC, "FragmentSwitchBindPC");
      }
      else if (this.this$0.mContext.getString(R.string.IRC).equals(this.this$0.ondev.getType()))
      {
        FragmentIRCsetting settingFragment = StringUtils.isEmpty(this.this$0.ondev.getName()) ? FragmentIRCsetting.newInstance(this.this$0.ondev) : FragmentIRCsetting.newInstance(this.this$0.ondev);
        this.this$0.mContext.replaceFragment(settingFragment, "FragmentIRCsetting");
      }
  }
}
