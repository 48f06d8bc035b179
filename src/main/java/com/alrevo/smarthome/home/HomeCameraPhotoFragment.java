/*
 * Shows the home photo stored at Constants.KEY.PHOTO_PATH_HOME, or a default camera image when
 * that file is missing. Tapping the image opens HomeSettingActivity. The photo is reloaded in
 * every onStart, so a picture changed in settings shows up on return.
 */
package com.alrevo.smarthome.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.utils.Constants;
import com.alrevo.smarthome2.homesetting.HomeSettingActivity;

import java.io.File;

public class HomeCameraPhotoFragment extends BaseFragment {
	
	private View root_view;

	private ImageView img_home;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root_view = inflater.inflate(R.layout.fragment_home_camera_photo, container, false);
		img_home = (ImageView) findView(R.id.img_home_camera,root_view);
		img_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), HomeSettingActivity.class);
				HomeCameraPhotoFragment.this.startActivity(intent);
			}
		});
		return root_view;
	}
	
	@Override
	public void onStart() {
		// img_home is already set by onCreateView, which runs before onStart, so the reload can
		// touch it here.
		initPhoto();
		super.onStart();
	}
	
	private void initPhoto(){
		File file_home = new File(Constants.KEY.PHOTO_PATH_HOME);
		if (file_home.exists() && file_home.isFile()) {
			// decodeFile returns null for an unreadable image, and setImageBitmap(null) leaves the
			// view empty.
			Bitmap bm_home = BitmapFactory.decodeFile(Constants.KEY.PHOTO_PATH_HOME);
			img_home.setImageBitmap(bm_home);
		} else {
			// 不存在
			img_home.setImageResource(R.drawable.ic_home_camera_defaut_camera);
		}
	}
	
}
