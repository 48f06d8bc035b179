package com.alrevo.smarthome.device;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.reuse.LoadingDialog;

class FragmentDevice$6 implements Runnable
{
  private LoadingDialog ring;
  final FragmentDevice this$0;

  FragmentDevice$6(FragmentDevice fragment)
  {
    this.this$0 = fragment;
  }

  @Override
  public void run()
  {
	  if (SocketService.autoSearch){
		  this.ring = LoadingDialog.newInstance(this.this$0.getActivity());
		  this.ring.show(this.this$0.getFragmentManager(), this.this$0.getResources().getString(R.string.loadingdialog));
		  this.ring.setText(this.this$0.getActivity(), this.this$0.getString(R.string.refresh_device));
		  try
		  {
			  Thread.sleep(10000L);
		  }
		  catch (InterruptedException e)
		  {
			  e.printStackTrace();
		  }
		  if (this.ring != null)
			  this.ring.dismiss();
		  SocketService.autoSearch = false;
	  }
  }
}
