/*
 * Hosts the scene screens and lets its fragments show dialogs and switch fragments. On creation it
 * picks the first fragment: the scene list, or the device list of one scene when the intent
 * carries a "direct" bundle. It also relays an icon chosen in a dialog to the scene-editing
 * fragment and offers a prompt that leads to FragmentIRTList.
 */
package com.alrevo.smarthome.scene;

import android.os.Bundle;
import android.view.View;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.entity.Icon;
import com.alrevo.smarthome.rcbind.FragmentIRTList;
import com.alrevo.smarthome.reuse.IconSelectDialog;
import com.alrevo.smarthome.utils.AlertDialogUtil;

public class SceneActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sence);
		initViews();
	}

	@Override
	public void initViews() {

		Bundle bundle = getIntent().getBundleExtra("direct");

		if (null == bundle) {

			FragmentScene fragment = new FragmentScene();
			replaceFragmentNoBack(fragment, "FragmentScene");

		} else {
			// Forwards the bundle's title, sceneid and execute values unchanged to
			// FragmentSceneShow.
			replaceFragmentNoBack(
					FragmentSceneShow.newInstance(bundle.getString("title"),
							bundle.getString("sceneid"),
							bundle.getBoolean("execute")),
					getString(R.string.fragmentsceneshow));
		}

	}

	public void showIconSelectDialog(String username, String password) {
		IconSelectDialog iconSelectDialog = IconSelectDialog.newInstance(
				username, password);
		iconSelectDialog.setOnDialogClickListenter(new IconSelectDialog.OnDialogClickListenter() {

			@Override
			public void save(Icon icon) {
				// The chosen icon's path becomes the scene key through setSceneKey.
				setSceneKey(icon.path);
			}
		});
		iconSelectDialog.show(getSupportFragmentManager(), "iconSelectDialog");
	}

	@SuppressWarnings("deprecation")
	public void setSceneKey(String key) {
		// Finds the editing fragment by its tag; if it is not in the fragment manager, the key is
		// dropped.
		FragmentSceneModify fragment = (FragmentSceneModify) getSupportFragmentManager()
				.findFragmentByTag(getString(R.string.FragmentModifyMode));
		if (null != fragment) {
			fragment.striconpath = key;
			fragment.SetImage();
		}
	}

	public void showBindDialog(final String startPage) {
		AlertDialogUtil.twoButtonShowMessageDialog(this,
				this.getString(R.string.noirt), new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The confirm button closes the shared dialog, then opens FragmentIRTList
						// with startPage as its argument; the other button only closes the dialog.
						AlertDialogUtil.myDialog.dismiss();
						FragmentIRTList fragment = new FragmentIRTList();
						Bundle bundle = new Bundle();
						bundle.putString("startPage", startPage);
						fragment.setArguments(bundle);
						replaceFragment(fragment,
								getString(R.string.FragmentIRTList));

					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialogUtil.myDialog.dismiss();
					}
				});
	}

}
