/*
 * Hosts the device screens, starting with FragmentDevice as the root, and keeps the screen on
 * while the activity lives. It also gives its fragments shared UI helpers. One is a single loading
 * dialog held in mydialog. ShowSearching creates that dialog, and uiHandler updates or dismisses
 * it according to a message code. Other helpers launch the menu and icon dialog fragments and pass
 * a refresh string to whichever fragment is found under a given tag.
 */
package com.alrevo.smarthome.component;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.area.FragmentEditAFG;
import com.alrevo.smarthome.indev.FragmentIndev;
import com.alrevo.smarthome.indev.FragmentRegionAdd;
import com.alrevo.smarthome.reuse.IconSelectDialog;
import com.alrevo.smarthome.reuse.MyDialogFragment;
import com.alrevo.smarthome.scene.FragmentScene;
import com.alrevo.smarthome.scene.FragmentSceneModify;
import com.alrevo.common.utils.ToastUtil;

public class DeviceActivity extends BaseActivity {
	public static final String TAG = DeviceActivity.class.getSimpleName();

	private FragmentDevice fragmentDevice;
	public Dialog mydialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the clearFlags call in onDestroy, so the screen only stays on while this
		// activity exists.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕高亮
		setContentView(R.layout.activity_device);
		initViews();
	}

	@Override
	public void initViews() {
		fragmentDevice = new FragmentDevice();
		// FragmentDevice is added without a back-stack entry, so pressing back from it leaves the
		// activity instead of showing an empty container.
		replaceFragmentNoBack(fragmentDevice, "FragmentDevice");
	}

	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 清除保持屏幕高亮
		super.onDestroy();
	}

	/**
	 * Created without a Looper argument, so it runs on the thread that builds the activity. Each
	 * message carries its text under the Bundle key "MSG". Code 1 shows or updates the loading
	 * dialog, code 2 dismisses it, code 3 shows the text as a long toast and then dismisses it,
	 * and other codes are ignored.
	 */
	public Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String MSG = (String) msg.getData().get("MSG");
				changeSearchingContent(MSG);
				break;
			case 2:
				String MSG2 = (String) msg.getData().get("MSG");
				DismissDialog();
				break;
			case 3:
				String MSG3 = (String) msg.getData().get("MSG");
				ToastUtil.showLong(DeviceActivity.this, MSG3);
				DismissDialog();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * If mydialog already exists, it is reused and only its content is replaced by a freshly
	 * inflated layout with the new text. Otherwise a dialog is created. Either way it is shown and
	 * cannot be cancelled by touching outside it.
	 */
	private void changeSearchingContent(String MSG) {
		if (mydialog == null) {
			View dialogView = this.getLayoutInflater().inflate(R.layout.loading_dialog, null);
			TextView loadingTv = (TextView) dialogView.findViewById(R.id.loadingTv);
			loadingTv.setText(MSG);
			mydialog = new Dialog(this, R.style.loadingDialog);
			mydialog.setContentView(dialogView);
			mydialog.setCanceledOnTouchOutside(false);
			mydialog.show();
		} else {
			View dialogView = this.getLayoutInflater().inflate(R.layout.loading_dialog, null);
			TextView loadingTv = (TextView) dialogView.findViewById(R.id.loadingTv);
			loadingTv.setText(MSG);
			mydialog.setContentView(dialogView);
			mydialog.setCanceledOnTouchOutside(false);
			mydialog.show();
		}
	}

	/**
	 * Always builds a new dialog and overwrites mydialog, so later DismissDialog calls and handler
	 * messages act only on this newest dialog.
	 */
	public void ShowSearching(String MSG) {
		View dialogView = this.getLayoutInflater().inflate(R.layout.loading_dialog, null);
		TextView loadingTv = (TextView) dialogView.findViewById(R.id.loadingTv);
		loadingTv.setText(MSG);
		mydialog = new Dialog(this, R.style.loadingDialog);
		mydialog.setContentView(dialogView);
		mydialog.setCanceledOnTouchOutside(false);
		mydialog.show();
	}

	/**
	 * Does nothing when no dialog was ever created. The reference is kept after dismissal, so
	 * changeSearchingContent can reuse the same dialog.
	 */
	public void DismissDialog() {
		if (mydialog != null) {
			mydialog.dismiss();
		}
	}
	public void showMyDialog(String title, String []menu){
		MyDialogFragment myDialogFragment = MyDialogFragment.newInstance(title, menu);
		myDialogFragment.show(getSupportFragmentManager(), "dialog");
	}
	public void showIconSelectDialog(String title, String pos){
		IconSelectDialog iconSelectDialog = IconSelectDialog.newInstance(title, pos);
		iconSelectDialog.show(getSupportFragmentManager(), "iconSelectDialog");
	}
	/**
	 * fragmentTag is compared with tag names from string resources and must not be null. For each
	 * match, the fragment is looked up by that tag and receives s, and the method returns once one
	 * is found. The edit fragment gets refreshImg instead of FragmentrefreshUI. A tag that matches
	 * nothing changes nothing.
	 */
	public void RefreshOtheFragmentUI(String s, String fragmentTag){
		if (fragmentTag.equals(getResources().getString(R.string.FragmentModifyMode))) {
			FragmentSceneModify fragmentSceneModify = (FragmentSceneModify) getSupportFragmentManager().findFragmentByTag(getString(R.string.FragmentModifyMode));
			if (fragmentSceneModify != null) {
				fragmentSceneModify.FragmentrefreshUI(s);
				return;
			}
		}
		if (fragmentTag.equals(getResources().getString(R.string.FragmentSceneSetting))) {
			FragmentScene fragmentScene = (FragmentScene) getSupportFragmentManager().findFragmentByTag(getString(R.string.FragmentSceneSetting));
			if (fragmentScene != null) {
				fragmentScene.FragmentrefreshUI(s);
				return;
			}
		}
		if (fragmentTag.equals(getResources().getString(R.string.fragmentindev))) {
			FragmentIndev fragmentIndev = (FragmentIndev) getSupportFragmentManager().findFragmentByTag(getString(R.string.fragmentindev));
			if (fragmentIndev != null) {
				fragmentIndev.FragmentrefreshUI(s);
				return;
			}
		}
		if(fragmentTag.equals(getResources().getString(R.string.fragmentregionadd))){
			FragmentRegionAdd FragmentRegionAdd =  (FragmentRegionAdd) getSupportFragmentManager().findFragmentByTag(getString(R.string.fragmentregionadd));
			if (FragmentRegionAdd != null) {
				FragmentRegionAdd.FragmentrefreshUI(s);
				return;
			}
		}
		if(fragmentTag.equals(getResources().getString(R.string.FragmentEditAFG))){
			FragmentEditAFG fragmentEditAFG = (FragmentEditAFG) getSupportFragmentManager().findFragmentByTag(getString(R.string.FragmentEditAFG));
			if (fragmentEditAFG != null) {
				fragmentEditAFG.refreshImg(s);
			}
		}
	}
}
