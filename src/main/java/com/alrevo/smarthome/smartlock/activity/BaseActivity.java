/*
 * Base for the lock screens. On creation it registers each activity with SmartHomeApplication and
 * caches the fragment manager. It pins font scale to 1 so the system font size is ignored. It adds
 * typed view lookup, a click-effect helper, a loading dialog and delayed soft-keyboard display.
 */
package com.alrevo.smarthome.smartlock.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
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
import com.alrevo.smarthome.smartlock.customView.LoadingDialog;
import com.alrevo.smarthome.utils.ClickEffectUtil;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends AppCompatActivity
{
	public FragmentTransaction fgts;
	public FragmentManager fgmr;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Cached for subclasses; fgts is left for them to fill.
		fgmr = getSupportFragmentManager();

		// Registers the activity with the application object, which keeps its own list of
		// activities.
		SmartHomeApplication.getInstance().addActivity(this);
	}


	/**
	 * 方法描述：禁止系统使用系统字号
	 *
	 * @return Resources
	 * @see BaseActivity
	 */
	@Override

	public Resources getResources()
	{//禁止响应系统字号设置
		Resources res = super.getResources();
		Configuration config = res.getConfiguration();

		// The font scale is set on the returned Configuration on every call, so layouts measured
		// through getResources see scale 1 whatever the system setting.
		config.fontScale = 1;
		res.updateConfiguration(null, null);

		return res;
	}

	/**
	 * 找到界面上的控件
	 */
	public <T extends View> T findView(int resId)
	{
		// The cast is unchecked: a wrong T fails with ClassCastException where the result is
		// assigned, not here.
		return (T) findViewById(resId);
	}

	public <T extends View> T findView(int resId, View theFather)
	{
		return (T) theFather.findViewById(resId);
	}

	/*
	 * 设置点击效果
	 */
	public void setClickEffect(View theEffectView)
	{
		ClickEffectUtil.set(theEffectView);
	}

	//展示一个加载弹出框
	private Dialog myDialog;
	private TextView tv_loading;
	public boolean showDialog(final String msg)
	{
		// Shows the dialog and returns false when the instance from newInstance is not yet added;
		// returns true when it already is, without changing its text.
		LoadingDialog loading = LoadingDialog.newInstance(this);
		if (!loading.isAdded())
		{
			loading.show(getSupportFragmentManager(), "LoginDialog");
			loading.setText(this, msg);
			return false;
		}
		return true;
	}

	//删除加载弹出框
	public void dismissDialog()
	{
		LoadingDialog.LoadingDialogDismiss();
	}

	public void showSoftInput(final EditText editText)
	{
		// The 500 ms delay gives the EditText time to be laid out and focused; the Timer runs the
		// task on its own background thread.
		Timer timer = new Timer();
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
			}
		}, 500);
	}
}
