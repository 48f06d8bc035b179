/*
 * Hosts the area screens: on creation it shows the area list, or a device list built from the
 * starting intent's "direct" bundle when that bundle is present. It also runs the icon picker
 * dialog, writes the picked icon into the edit fragment it finds by tag, and lets fragments ask
 * the area list to reload.
 */
package com.alrevo.smarthome.area;

import android.os.Bundle;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.entity.Icon;
import com.alrevo.smarthome.reuse.IconSelectDialog;
import com.alrevo.smarthome.utils.AssetsPicUtil;

public class AreaActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area);
		initViews();
		
	}

	@Override
	public void initViews() {
		// A present "direct" bundle is passed unchanged to the device list as its arguments.
		Bundle bundle = getIntent().getBundleExtra("direct");
		if(bundle == null){
			FragmentArea fragmentArea = new FragmentArea();
			replaceFragmentNoBack(fragmentArea, getString(R.string.FragmentArea));
		}else{
			FragmentDevList devlist = new FragmentDevList();
			devlist.setArguments(bundle);
			replaceFragmentNoBack(devlist, "FragmentDevList");
		}
		
	}

	/**
	 * Shows the chosen asset icon in the edit fragment and stores its path there.
	 * 
	 * @param iconPath
	 *            path of the icon inside the assets
	 */
	public void setAreaIcon(String iconPath) {
		// Must run only while the edit fragment is attached under this tag; otherwise the lookup
		// gives null and its fields cannot be set.
		FragmentEditAFG modifyAreaActivity = (FragmentEditAFG) getSupportFragmentManager()
				.findFragmentByTag(getString(R.string.FragmentEditAFG));
		modifyAreaActivity.selectedIcon
				.setImageBitmap(AssetsPicUtil.getImageFromAssetsFile(
						AreaActivity.this, iconPath));
		modifyAreaActivity.areaIconPath = iconPath;

	}

	public void showIconSelectDialog(String name, String preLevel) {
		IconSelectDialog iconSelectDialog = IconSelectDialog.newInstance(name,
				preLevel);
		iconSelectDialog
				.setOnDialogClickListenter(new IconSelectDialog.OnDialogClickListenter() {

					@Override
					public void save(Icon disIconPath) {
						setAreaIcon(disIconPath.path);
					}
				});
		iconSelectDialog.show(getSupportFragmentManager(), "iconSelectDialog");

	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
		
	}
	public void refreshFragmentArea(){
		// Does nothing when the area list is not in the manager, such as when the activity opened
		// straight into the device list.
		FragmentArea areaFragment = (FragmentArea)getSupportFragmentManager().findFragmentByTag(getString(R.string.FragmentArea));
		if(areaFragment != null){
			areaFragment.refreshGridView();
		}
	}

}
