/*
 * Common base for the app's activities. It registers each created activity with the application,
 * keeps the fragment manager in fgmr, and pins the font scale. It also offers typed view lookup, a
 * loading dialog and a delayed soft-keyboard request.
 */
package com.alrevo.smarthome.cigar.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.cigar.customView.LoadingDialog;
import com.alrevo.smarthome.utils.ClickEffectUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * activity父类，方便使用
 *
 */

public abstract class   BaseActivity  extends AppCompatActivity{
	public  FragmentManager     fgmr;
	public  FragmentTransaction fgts;
	private  Dialog              myDialog;
    private TextView tv_loading;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fgmr = getSupportFragmentManager();
		SmartHomeApplication.getInstance().addActivity(this);
	}
	/**
	 * 系统设置界面字体会改变的解决方法
	 */
	@Override
	public Resources getResources() {
		// Every call forces fontScale to 1.0, so text ignores the system font size setting.
		Resources res = super.getResources();
		res.getConfiguration().fontScale = 1.0F;
		res.updateConfiguration(null, null);
		return res;
	}

	/**
	 * The unchecked cast means a wrong target type fails with ClassCastException at the caller's
	 * assignment.
	 */
	public <T extends View> T findView(int i) {
		return (T) findViewById(i);
	}
	public <T extends View> T findView(int i, View view) {
		return (T) view.findViewById(i);
	}

	public void setClickEffect(View view){
		ClickEffectUtil.set(view);
	}

    /**
     * 显示dialog
     *
     * @param msg
     * @return 显示true，否则false
     */
    public boolean showDialog(String msg){
        LoadingDialog dialog = LoadingDialog.newInstance(this);
        //dialog是否被启动了
        if(dialog.isAdded()){
            return true;
        }
        dialog.show(getSupportFragmentManager(),"LoginDialog");
        dialog.setText(this, msg);
        return false;
    }
    public void dismissDialog(){
        LoadingDialog.LoadingDialogDismiss();
    }

	public void showSoftInput(final EditText editText) {
		// Each call starts a new Timer, and after 500 ms the keyboard request runs on that timer's
		// thread.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(editText, 0);
			}
		}, 500);
	}
}
