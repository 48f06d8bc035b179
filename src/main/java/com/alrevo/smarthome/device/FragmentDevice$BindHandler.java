/*
 * Main-thread handler of FragmentDevice for group binding and battery alerts. Message 4 shows a
 * low-battery dialog whatever device is selected. Messages 1 to 3 act only while the selected
 * ondev is of the KEY type. Messages 1 and 2 open FragmentSwitchBindPC for a group built from the
 * device's padded id, "none", "A" and "8". Message 2 first stores that group through dao if none
 * exists for the key. Message 3 shows a failure toast.
 */
package com.alrevo.smarthome.device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.entity.Group;
import com.alrevo.smarthome.reuse.GeneralAlertDialog;
import com.alrevo.smarthome.switchbind.FragmentSwitchBindPC;
import com.alrevo.smarthome.util.HexUtil;
import com.alrevo.smarthome.util.ToastUtil;

import java.util.ArrayList;

class FragmentDevice$BindHandler extends Handler
{
  final FragmentDevice fragment;

  FragmentDevice$BindHandler(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    if(message.what == 4){
    	// message.obj must be an ArrayList; its string form, such as [Sensor1], comes before the
    	// charging text.
    	new GeneralAlertDialog(this.fragment.mContext, this.fragment.getActivity().getString(R.string.low_battery_alert), (ArrayList)message.obj + this.fragment.getActivity().getString(R.string.low_battery_please_charging),
    			this.fragment.getActivity().getString(R.string.OK), this.fragment.getActivity().getString(R.string.quit)).show();
    }
    // A null ondev skips the switch, so a message 1 to 3 with no device selected does nothing.
    if ((this.fragment.ondev != null) && (this.fragment.ondev.getType().equals(this.fragment.getString(R.string.KEY))))
      switch (message.what)
      {
      case 1:
        this.fragment.fragmentSwitchBindPC = new FragmentSwitchBindPC();
        this.fragment.bundle = new Bundle();
        this.fragment.bundle.putSerializable("group", new Group(HexUtil.padHex(this.fragment.ondev.getId()), "none", this.fragment.ondev.getId(), "A", "8"));
        this.fragment.fragmentSwitchBindPC.setArguments(this.fragment.bundle);
        this.fragment.mContext.replaceFragment(this.fragment.fragmentSwitchBindPC, "FragmentSwitchBindPC");
        return;
      case 2:
        this.fragment.group = this.fragment.dao.queryGroupByKeyId(this.fragment.ondev.getId());
        // The lookup first keeps a repeated reply from inserting a second group for the same
        // keyId.
        if (this.fragment.group == null)
          this.fragment.dao.insertGroup(HexUtil.padHex(this.fragment.ondev.getId()), "none", this.fragment.ondev.getId(), "A", "8");
        ToastUtil.showLongToast(this.fragment.mContext, R.string.addgroupok);
        this.fragment.fragmentSwitchBindPC = new FragmentSwitchBindPC();
        Bundle bundle = new Bundle();
        bundle.putSerializable("group", new Group(HexUtil.padHex(this.fragment.ondev.getId()), "none", this.fragment.ondev.getId(), "A", "8"));
        this.fragment.fragmentSwitchBindPC.setArguments(bundle);
        this.fragment.mContext.replaceFragment(this.fragment.fragmentSwitchBindPC, "FragmentSwitchBindPC");
        return;
      case 3:
        // isAdded stops the toast once the fragment is no longer attached to its activity.
        if (this.fragment.isAdded())
          ToastUtil.showLongToast(this.fragment.mContext, R.string.addgroupfail);
        return;
      default:
        return;
      }
  }
}
