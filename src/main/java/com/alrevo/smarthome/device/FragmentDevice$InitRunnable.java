/*
 * When SocketService.autoSearch is set, it shows a loading dialog with the refresh-device text on
 * the main thread. Ten seconds later it dismisses the dialog and clears autoSearch. When the flag
 * is not set, it does nothing.
 */
package com.alrevo.smarthome.device;

import android.os.Handler;
import android.os.Looper;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.reuse.LoadingDialog;

class FragmentDevice$InitRunnable implements Runnable
{
  private LoadingDialog ring;
  final FragmentDevice fragment;

  FragmentDevice$InitRunnable(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
	  if (SocketService.autoSearch){
		  Handler handler = new Handler(Looper.getMainLooper());
		  handler.post(new Runnable()
		  {
			  @Override
			  public void run()
			  {
				  ring = LoadingDialog.newInstance(fragment.getActivity());
				  ring.show(fragment.getFragmentManager(), fragment.getResources().getString(R.string.loadingdialog));
				  ring.setText(fragment.getActivity(), fragment.getString(R.string.refresh_device));
			  }
		  });
		  // Both runnables go to the same main-thread queue, so the first one has set ring before
		  // this 10000 ms one runs.
		  handler.postDelayed(new Runnable()
		  {
			  @Override
			  public void run()
			  {
				  if (ring != null)
					  ring.dismiss();
				  SocketService.autoSearch = false;
			  }
		  }, 10000L);
	  }
  }
}
