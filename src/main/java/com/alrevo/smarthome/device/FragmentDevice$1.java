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

class FragmentDevice$1 extends Handler
{
  final FragmentDevice this$0;

  FragmentDevice$1(FragmentDevice fragment)
  {
    this.this$0 = fragment;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    if(message.what == 4){
    	new GeneralAlertDialog(this.this$0.mContext, this.this$0.getActivity().getString(R.string.low_battery_alert), (ArrayList)message.obj + this.this$0.getActivity().getString(R.string.low_battery_please_charging),
    			this.this$0.getActivity().getString(R.string.OK), this.this$0.getActivity().getString(R.string.quit)).show();
    }
    if ((this.this$0.ondev != null) && (this.this$0.ondev.getType().equals(this.this$0.getString(R.string.KEY))))
      switch (message.what)
      {
      case 1:
        this.this$0.fragmentSwitchBindPC = new FragmentSwitchBindPC();
        this.this$0.bundle = new Bundle();
        this.this$0.bundle.putSerializable("group", new Group(HexUtil.padHex(this.this$0.ondev.getId()), "none", this.this$0.ondev.getId(), "A", "8"));
        this.this$0.fragmentSwitchBindPC.setArguments(this.this$0.bundle);
        this.this$0.mContext.replaceFragment(this.this$0.fragmentSwitchBindPC, "FragmentSwitchBindPC");
        return;
      case 2:
        this.this$0.group = this.this$0.dao.queryGroupByKeyId(this.this$0.ondev.getId());
        if (this.this$0.group == null)
          this.this$0.dao.insertGroup(HexUtil.padHex(this.this$0.ondev.getId()), "none", this.this$0.ondev.getId(), "A", "8");
        ToastUtil.showLongToast(this.this$0.mContext, R.string.addgroupok);
        this.this$0.fragmentSwitchBindPC = new FragmentSwitchBindPC();
        Bundle bundle = new Bundle();
        bundle.putSerializable("group", new Group(HexUtil.padHex(this.this$0.ondev.getId()), "none", this.this$0.ondev.getId(), "A", "8"));
        this.this$0.fragmentSwitchBindPC.setArguments(bundle);
        this.this$0.mContext.replaceFragment(this.this$0.fragmentSwitchBindPC, "FragmentSwitchBindPC");
        return;
      case 3:
        if (this.this$0.isAdded())
          ToastUtil.showLongToast(this.this$0.mContext, R.string.addgroupfail);
        return;
      default:
        return;
      }
  }
}
