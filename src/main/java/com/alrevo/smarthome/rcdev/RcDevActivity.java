/*
 * Hosts the remote-control screens as fragments and offers helpers that those fragments call back
 * into: a shared loading dialog, icon, key-edit and bind dialogs, and refresh calls on fragments
 * found by tag. When launched with a "direct" bundle extra, it opens FragmentRCPanel at once with
 * that bundle and shows a loading dialog on start. Otherwise it opens the device list,
 * FragmentRcDev. The loading dialog lives in mydialog and is driven both by direct calls and by
 * uiHandler messages, which carry their text under the "MSG" key.
 */
package com.alrevo.smarthome.rcdev;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.area.FragmentEditAFG;
import com.alrevo.smarthome.entity.Icon;
import com.alrevo.smarthome.indev.FragmentIndev;
import com.alrevo.smarthome.indev.FragmentRegionAdd;
import com.alrevo.smarthome.rcbind.FragmentIRTList;
import com.alrevo.smarthome.reuse.IconSelectDialog;
import com.alrevo.smarthome.reuse.KeyEditDialog;
import com.alrevo.smarthome.scene.FragmentScene;
import com.alrevo.smarthome.scene.FragmentSceneModify;
import com.alrevo.smarthome.utils.AlertDialogUtil;
import com.alrevo.smarthome.utils.AssetsPicUtil;
import com.alrevo.common.utils.ToastUtil;

public class RcDevActivity extends BaseActivity {

	/**
	 * Set in onCreate from the presence of the "direct" extra, and read by initViews and onStart.
	 */
	private boolean isDirect = false;
	private Bundle bundleExtra;
	private AlertDialog myBindDialog;
	/**
	 * The single loading dialog: ShowSearching replaces it, changeSearchingContent reuses it, and
	 * DismissDialog hides it but keeps the reference.
	 */
	public Dialog mydialog;
	/**
	 * Message codes: 1 changes the loading text, 2 closes the loading dialog, and 3 shows the text
	 * as a toast and then closes the dialog. The no-argument Handler is bound to the thread that
	 * builds the activity.
	 */
	public Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// 更新加载框的内容
				Bundle data = msg.getData();
				String content = (String) data.get("MSG");
				changeSearchingContent(content);
				break;
			case 2:
				Bundle data2 = msg.getData();
				String content2 = (String) data2.get("MSG");
				DismissDialog();
				break;

			case 3:
				Bundle data3 = msg.getData();
				String content3 = (String) data3.get("MSG");
				ToastUtil.showLong(RcDevActivity.this, content3);
				DismissDialog();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rc_dev);
		// initViews depends on isDirect, so read the extra first
		bundleExtra = getIntent().getBundleExtra("direct");
		if (bundleExtra != null) {
			isDirect = true;
		}
		initViews();

	}

	@Override
	public void initViews() {
		if (!isDirect) {// 表示正常进入
			FragmentRcDev newFragment = new FragmentRcDev();
			Bundle b = new Bundle();
			b.putString("fromwhere", getString(R.string.FragmentHome));
			b.putInt("areaId", -1);
			b.putString("sdrid", "none");
			newFragment.setArguments(b);
			replaceFragmentNoBack(newFragment, "FragmentRcDev");
		} else {// 直接进入遥控面板
			FragmentRCPanel newFragment = new FragmentRCPanel();
			// The direct bundle is passed on unchanged, so it must already hold the panel's
			// arguments.
			newFragment.setArguments(bundleExtra);
			replaceFragmentNoBack(newFragment, getString(R.string.FragmentRCPanel));
		}
	}

	@Override
	protected void onStart() {
		if (isDirect) {
			// The loading dialog appears before the panel starts and stays up until DismissDialog
			// runs, directly or through uiHandler code 2 or 3.
			ShowSearching(getString(R.string.loading));
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void changeSearchingContent(String content) {
		// The dialog is created on first use. Later calls inflate a fresh layout into the same
		// dialog and show it again, so repeated updates never stack dialogs.
		if (mydialog == null) {
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.loading_dialog, null);
			TextView loadingTv = (TextView) layout.findViewById(R.id.loadingTv);
			loadingTv.setText(content);
			mydialog = new Dialog(this, R.style.loadingDialog);
			mydialog.setContentView(layout);
			mydialog.setCanceledOnTouchOutside(false);
			mydialog.show();
		} else {
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.loading_dialog, null);
			TextView loadingTv = (TextView) layout.findViewById(R.id.loadingTv);
			loadingTv.setText(content);
			mydialog.setContentView(layout);
			mydialog.setCanceledOnTouchOutside(false);
			mydialog.show();
		}
	}

	/**
	 * Does nothing before the first dialog exists. The field is not cleared, so
	 * changeSearchingContent will reuse the dismissed dialog.
	 */
	public void DismissDialog() {
		if (mydialog != null) {
			mydialog.dismiss();
		}
	}

	/**
	 * Always makes a new dialog and overwrites mydialog. Any earlier dialog is dismissed first.
	 */
	public void ShowSearching(String msg) {
		DismissDialog();
		LayoutInflater inflater2 = getLayoutInflater();
		View layout2 = inflater2.inflate(R.layout.loading_dialog, null);
		TextView loadingTv = (TextView) layout2.findViewById(R.id.loadingTv);
		loadingTv.setText(msg);
		mydialog = new Dialog(this, R.style.loadingDialog);
		mydialog.setContentView(layout2);
		mydialog.setCanceledOnTouchOutside(false);
		mydialog.show();
	}

	public void showIconSelectDialog(String channelName,String iconType) {
		IconSelectDialog dialog = IconSelectDialog.newInstance(channelName,iconType);
		dialog.setOnDialogClickListenter(new IconSelectDialog.OnDialogClickListenter() {

			@Override
			public void save(Icon icon) {
				setKeyIcon(icon.path);
			}
		});
		dialog.show(getSupportFragmentManager(), "iconSelectDialog");
	}

	public void setKeyIcon(String path) {
		// FragmentEditKey must be present under its tag. The chosen path is stored in keyIconPath
		// next to the preview image.
		FragmentEditKey fragmentEditKey = (FragmentEditKey) getSupportFragmentManager().findFragmentByTag(getString(R.string.FragmentEditKey));
		fragmentEditKey.selectedIcon.setImageBitmap(AssetsPicUtil.getImageFromAssetsFile(RcDevActivity.this, path));
		fragmentEditKey.keyIconPath = path;
	}

	public void RefreshOtheFragmentUI(String renameNew, String fromFragmentTag) {

		// Each branch refreshes only the fragment named by fromFragmentTag and returns. If that
		// fragment is not found, the later checks still run, and an unknown tag changes nothing.
		if (fromFragmentTag.equals(getResources().getString(R.string.FragmentModifyMode))) {// 更新模式修改的面板
			FragmentSceneModify firstFragment = (FragmentSceneModify) getSupportFragmentManager().findFragmentByTag(getString(R.string.FragmentModifyMode));
			if (firstFragment != null) {
				firstFragment.FragmentrefreshUI(renameNew);
				return;
			}
		}

		if (fromFragmentTag.equals(getResources().getString(R.string.FragmentSceneSetting))) {// 更新添加场景的时候
			FragmentScene firstFragment = (FragmentScene) getSupportFragmentManager().findFragmentByTag(getString(R.string.FragmentSceneSetting));
			if (firstFragment != null) {
				firstFragment.FragmentrefreshUI(renameNew);
				return;
			}
		}

		if (fromFragmentTag.equals(getResources().getString(R.string.fragmentindev))) {// 更新设备的面板
			FragmentIndev firstFragment = (FragmentIndev) getSupportFragmentManager().findFragmentByTag(getString(R.string.fragmentindev));
			if (firstFragment != null) {
				firstFragment.FragmentrefreshUI(renameNew);
				return;
			}
		}

		if (fromFragmentTag.equals(getResources().getString(R.string.fragmentregionadd))) {// 更新区域的面板
			FragmentRegionAdd firstFragment = (FragmentRegionAdd) getSupportFragmentManager().findFragmentByTag(getString(R.string.fragmentregionadd));
			if (firstFragment != null) {
				firstFragment.FragmentrefreshUI(renameNew);
				return;
			}
		}

		if (fromFragmentTag.equals(getResources().getString(R.string.FragmentEditAFG))) {// 更新修改区域的图标
			FragmentEditAFG fragmentEditAFG = (FragmentEditAFG) getSupportFragmentManager().findFragmentByTag(getString(R.string.FragmentEditAFG));
			if (fragmentEditAFG != null) {
				// This last case calls refreshImg instead of FragmentrefreshUI.
				fragmentEditAFG.refreshImg(renameNew);
			}
		}
	}
	
	//遥控面板中没有绑定的那么进行弹出
	public void showBindDialog(final String startPage,final int id) {
		// Confirm opens FragmentIRTList with startPage and id as arguments, while cancel only
		// dismisses. Both buttons close the dialog through AlertDialogUtil.myDialog.
		AlertDialogUtil.twoButtonShowMessageDialog(RcDevActivity.this, getString(R.string.noirt), new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AlertDialogUtil.myDialog.dismiss();

				FragmentIRTList fragmentIRTList = new FragmentIRTList();
				Bundle bundle = new Bundle();
				bundle.putString("startPage", startPage);
				bundle.putInt("id", id);
				fragmentIRTList.setArguments(bundle);
				replaceFragment(fragmentIRTList, getString(R.string.FragmentIRTList));
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AlertDialogUtil.myDialog.dismiss();
			}
		});

	}
	
	public void showKeyEditDialog(int id,String name,int fix,String  icon,String iconEn,String deleteKeyInfo) {
		KeyEditDialog keyEditDiialog = KeyEditDialog.newInstance(id,name,fix,icon,iconEn,deleteKeyInfo);
		keyEditDiialog.show(getSupportFragmentManager(), "keyEditDialog");
	}
	
	/* 绑定成功后刷新界面 */
	public void refreshForBindSucess(String frommwhere) {
		// Either fragment may be absent, and each one found is refreshed: the list reloads its
		// devices and the panel receives the frommwhere value.
		FragmentRcDev firstFragment = (FragmentRcDev) getSupportFragmentManager().findFragmentByTag("FragmentRcDev");
		if(firstFragment!=null){
			firstFragment.getRcDevList();
		}
		FragmentRCPanel fragmentRCPanel = (FragmentRCPanel) getSupportFragmentManager().findFragmentByTag(getString(R.string.FragmentRCPanel));
		if (fragmentRCPanel != null) {
			fragmentRCPanel.setIrtFromBind(frommwhere);
		}
	}

}
