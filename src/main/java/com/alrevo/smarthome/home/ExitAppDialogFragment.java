/*
 * Shows an exit dialog with two buttons: one restarts MainActivity, and the other sends a logout
 * request through HttpTask while a LoadingDialog is on screen. ResultHandler, handed to the task
 * together with the URL, passes each reply string to DisposalResult on the main thread.
 * DisposalResult closes the loading dialog and then either returns to MainActivity or shows the
 * server's message or a network error toast.
 */
package com.alrevo.smarthome.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alrevo.smarthome.MainActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.reuse.LoadingDialog;
import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

public class ExitAppDialogFragment extends DialogFragment{
	public static ExitAppDialogFragment newInstance() {
		ExitAppDialogFragment dialog=new ExitAppDialogFragment();
		return dialog;
	}
	/**
	 * Holds a reference back to this fragment so that task replies reach DisposalResult.
	 */
	private Handler mhandler=new ResultHandler(this);
	private View mlyout;
	private TextView tv_title,tv_pading;
	private Button btn_exit,btn_quit;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Inflated with a null parent because the Dialog below takes it as its whole content view.
		mlyout=getActivity().getLayoutInflater().inflate(R.layout.exitappdialog, null);
		tv_title=(TextView) mlyout.findViewById(R.id.tv_exitappdialog_title);
		tv_title.setText(R.string.Alert);	
		tv_pading=(TextView) mlyout.findViewById(R.id.tv_exitappdialog_pading);		
		btn_exit= (Button) mlyout.findViewById(R.id.bnt_exitappdialog_exit);
		btn_quit=(Button)   mlyout.findViewById(R.id.bnt_exitappdialog_quit);
		btn_exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),MainActivity.class));
				
			}
		});
		btn_quit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getdate(1, "https://home.example:11000/api/Account/Logout");
			}
		});
		// A plain Dialog with the ListDialog style replaces the default DialogFragment dialog, so
		// the inflated layout fills the window.
		Dialog dialog=new Dialog(getActivity(), R.style.ListDialog);
		dialog.setContentView(mlyout);
		return dialog;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Starts the request first and then shows the loading dialog; DisposalResult closes it through
	 * the static LoadingDialogDismiss rather than through this local reference.
	 */
	final void getdate(int method,String url){
		 HttpTask task = new HttpTask();
		 task.execute(new TaskParameter(mhandler, url, null, null, null, method));
		 LoadingDialog dialog = LoadingDialog.newInstance(getActivity());
		 dialog.show(getFragmentManager(), null);
		 dialog.setText(getActivity(),getActivity().getString(R.string.canceling_please_wait));
	 }
	
	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
		// Runs the show transaction at once, so the fragment is attached when show returns.
		manager.executePendingTransactions();
	}
	final void DisposalResult(String result,int State,int arg){
		// An empty or null reply means no usable response, so the toast is shown and the hosting
		// activity is finished after MainActivity is started.
		LoadingDialog.LoadingDialogDismiss();
		if(StringUtils.isEmpty(result)){
			ToastUtil.showLongToast(getActivity(), R.string.nerwork_connection_exception);
			startActivity(new Intent(getActivity(),MainActivity.class));
			getActivity().finish();
		}else{
			Gson gson=new Gson();
			ResultData data=gson.fromJson(result, ResultData.class);
			// Only the exact string "true" counts as success; any other ok value falls through to
			// the message or generic toast branches.
			if(!StringUtils.isEmpty(data.getOk())&&"true".equals(data.getOk())){
				this.dismiss();
				startActivity(new Intent(getActivity(),MainActivity.class));
			}else if(!StringUtils.isEmpty(data.getMsg())){
				Log.e("LoginFormet", data.getMsg());
				ToastUtil.showLongToast(getActivity(), data.getMsg());
			}else{
				ToastUtil.showLongToast(getActivity(), R.string.please_check_the_network);
				
			}
		}
	}

	


}
