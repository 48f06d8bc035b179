/*
 * Handler that turns numeric result codes posted for GateWayListActivity into feedback for the
 * user. For each code from 1 to 12 it first closes the activity's myAlertDialog when one exists,
 * then usually shows a short message chosen from string resources. Any other code is ignored.
 * Messages are handled on the thread of the Looper this handler is bound to, so the dialog and
 * toast calls run there.
 */
package com.alrevo.smarthome.remotelogin;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.util.ToastUtil;

class GateWayListActivity$1 extends Handler
{
  final GateWayListActivity activity;

  GateWayListActivity$1(GateWayListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    case 1:
      if (activity.myAlertDialog != null)
        activity.myAlertDialog.close();
      // Most codes toast through ToastUtil with the application context, so the message does not
      // depend on the activity's own context.
      ToastUtil.showShortToast(activity.getApplicationContext(), R.string.rssFialed);
      break;
    case 2:
      if (activity.myAlertDialog != null)
        activity.myAlertDialog.close();
      ToastUtil.showShortToast(activity.getApplicationContext(), R.string.rssTimeOut);
      break;
    case 3:
      if (activity.myAlertDialog != null)
        activity.myAlertDialog.close();
      // Codes 3 and 4 use Toast.makeText with the activity as context. A duration of 0 is
      // Toast.LENGTH_SHORT.
      Toast.makeText(activity, R.string.checknet, 0).show();
      break;
    case 4:
      if (activity.myAlertDialog != null)
        activity.myAlertDialog.close();
      Toast.makeText(activity, R.string.pwderror, 0).show();
      // Code 4 is the only code that, after its password-error toast, calls showInputPWD on the
      // activity.
      activity.showInputPWD();
      break;
    case 5:
      // Code 5 shows no message. It calls dismissDialog, then closes myAlertDialog and dismisses
      // dialog when each is non-null.
      activity.dismissDialog();
      if (activity.myAlertDialog != null)
        activity.myAlertDialog.close();
      if (activity.dialog != null)
        activity.dialog.dismiss();
      break;
    case 6:
      if (activity.myAlertDialog != null)
        activity.myAlertDialog.close();
      ToastUtil.showShortToast(activity.getApplicationContext(), R.string.networkbad);
      break;
    case 7:
      if (activity.myAlertDialog != null)
        activity.myAlertDialog.close();
      ToastUtil.showShortToast(activity.getApplicationContext(), R.string.nosid);
      break;
    case 8:
      if (activity.myAlertDialog != null)
        activity.myAlertDialog.close();
      // Codes 8 and 10 show the success toast only while SmartHomeApplication.DEBUG is set.
      // Otherwise they just close the dialog.
      if (SmartHomeApplication.DEBUG)
        ToastUtil.showShortToast(activity.getApplicationContext(), R.string.rssOk);
      break;
    case 9:
      if (activity.myAlertDialog != null)
        activity.myAlertDialog.close();
      ToastUtil.showShortToast(activity.getApplicationContext(), R.string.pwdautherr);
      break;
    case 10:
      if (activity.myAlertDialog != null)
        activity.myAlertDialog.close();
      if (SmartHomeApplication.DEBUG)
        ToastUtil.showShortToast(activity.getApplicationContext(), R.string.rssOk);
      break;
    case 11:
      if (activity.myAlertDialog != null)
        activity.myAlertDialog.close();
      ToastUtil.showShortToast(activity.getApplicationContext(), R.string.servernrp);
      break;
    case 12:
      if (activity.myAlertDialog != null)
        activity.myAlertDialog.close();
      ToastUtil.showShortToast(activity.getApplicationContext(), R.string.ioerr);
      break;
    // Codes outside 1 to 12 do nothing, so any open dialog stays open.
    default:
      break;
    }
  }
}
