/*
 * Lets the user take a photo or pick one from the gallery, then records the resulting image path
 * under the tag given to newInstance. For a gallery pick the crop checkbox decides the request
 * code: checked sends the image through a crop activity, unchecked uses the path as is. Camera
 * results always go through the crop step. onActivityResult turns a content Uri into a file path
 * through MediaStore's DATA column. For the FragmentEditAFG tag the final path goes to the host
 * activity; any other tag stores it in the "Homeimage" preferences, after which the dialog closes.
 */
package com.alrevo.smarthome.indev;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.home.ActivityHome;

public class PictureDialogFragment extends DialogFragment implements
		View.OnClickListener {
 

	// 从相册中选取图片
	private static final int SELECT_PICTURE = 0;
	// 照相
	private static final int SELECT_CAMER = 1;
	// 切图
	private static final int IMAGE_CROP = 2;
	// 图片获取方式（从相册中选）
	private static final int SELECT_PICTURE_NO = 3;

	private ActivityHome activity;
	private Button btn_camera, btn_picture, btn_quit;
	private View mlyout;
	private TextView tv_title;
	private CheckBox cb_crop;
	/**
	 * Read from the arguments in onCreateDialog. It either names the preference key or, when it
	 * equals the FragmentEditAFG string, routes the path to the host activity.
	 */
	private String fragmentTag;

	public PictureDialogFragment() {

	}

	/**
	 * @param fragmentTag
	 *            保存图片路径时储存图片路径的标签
	 */
	public static PictureDialogFragment newInstance(String fragmentTag) {
		PictureDialogFragment fragment = new PictureDialogFragment();
		Bundle args = new Bundle();
		args.putString("fragmentTag", fragmentTag);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set only for an ActivityHome host; the dialog build and the media queries in
		// onActivityResult use it.
		if (getActivity() instanceof ActivityHome) {
			activity = (ActivityHome) getActivity();
		}

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		fragmentTag = getArguments().getString("fragmentTag");
		mlyout = activity.getLayoutInflater().inflate(R.layout.dialog, null);
		tv_title = (TextView) mlyout.findViewById(R.id.dialog_title);
		tv_title.setText(getResources().getString(R.string.set_pic));
		cb_crop = (CheckBox) mlyout.findViewById(R.id.cb_crop);
		cb_crop.setVisibility(View.VISIBLE);

		btn_camera = (Button) mlyout.findViewById(R.id.bnt_dialog1);
		btn_camera.setText(R.string.photograph);
		btn_camera.setOnClickListener(this);
		btn_picture = (Button) mlyout.findViewById(R.id.bnt_dialog2);
		btn_picture.setText(R.string.choose_picture);
		btn_picture.setOnClickListener(this);
		btn_quit = (Button) mlyout.findViewById(R.id.bnt_dialog3);
		btn_quit.setText(R.string.cancel);
		btn_quit.setOnClickListener(this);
		// The shared dialog layout has a second checkbox that is not used here; only the crop box
		// is shown.
		mlyout.findViewById(R.id.cb_dialog1).setVisibility(View.GONE);

		Dialog mDialog = new Dialog(activity, R.style.ListDialog); // style
		mDialog.setContentView(mlyout);

		return mDialog;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bnt_dialog1:
			UpCamera();
			break;
		case R.id.bnt_dialog2:
			ChoosePicture();
			break;
		case R.id.bnt_dialog3:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * ACTION_PICK：用于从一个列表中选择某一项并返回所选者，例如通讯录等。start | startActivityForResult
	 */
	private void ChoosePicture() {
		// Both branches launch the same pick intent. Only the request code differs, and
		// onActivityResult uses it to choose between cropping (SELECT_PICTURE) and no cropping
		// (SELECT_PICTURE_NO).
		if (cb_crop.isChecked()) {
			// 从相册中选图片
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			// 限制图片类型:
			intent.setType("image/*");
			startActivityForResult(intent, SELECT_PICTURE);
		} else {
			// 从相册中选图片
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			// 限制图片类型:
			intent.setType("image/*");
			startActivityForResult(intent, SELECT_PICTURE_NO);
		}
	}

	/**
	 * MediaStore:当前Android系统内置ROM中的媒体数据的统一管理者
	 * 媒体信息类型有访问权限的，也有不可访问的，可访问的数据类型如音频，视频，以外有一定限制的数据类型如ringtone
	 * 不限制访问的类型如媒体文件数量，所占存储空间大小； 该类主要用于判断访问数据的权限，建立媒体数据信息数据库等方面
	 * 
	 * ACTION_IMAGE_CAPTURE：拍照并返回图片
	 */
	private void UpCamera() {
		// No output Uri is passed, so the camera's result returns in onActivityResult as
		// SELECT_CAMER.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, SELECT_CAMER);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than OK, such as a cancelled pick, is ignored and the dialog stays
		// open.
		if (resultCode == Activity.RESULT_OK) {
			String path = null;
			Cursor cursor;
			switch (requestCode) {
			// The camera result falls through to the cropped gallery case, since both need a file
			// path and then the crop step.
			case SELECT_CAMER:
			case SELECT_PICTURE:
				Uri selectedImage = data.getData();
				if (selectedImage != null) {
					String[] filePathColumn = { MediaStore.Images.Media.DATA };

					// The content Uri is queried for the DATA column, which holds the file path,
					// and the first row is read.
					cursor = activity.managedQuery(selectedImage,
							filePathColumn, null, null, null);
					int columnIndex = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					path = cursor.getString(columnIndex);
				} else {
					String str = data.getAction();
					String imagePath = str.substring(str.indexOf("://") + 3,
							str.length());
					path = imagePath;
				}
				Log.e("path", path);
				Intent intent = new Intent();
				// The crop step is started by a custom action string and given the source path as
				// "path". It returns the cropped path under the same key with request code
				// IMAGE_CROP.
				intent.setAction("xuxiong.picture.CropImage");
				intent.putExtra("path", path);
				startActivityForResult(intent, IMAGE_CROP);

				break;
			case IMAGE_CROP:
				String imagePath = data.getStringExtra("path");
				Log.e("imagePath", imagePath);
				// Only the FragmentEditAFG tag skips storage and refreshes the host directly;
				// every other tag persists the path.
				if (getString(R.string.FragmentEditAFG).equals(fragmentTag)) {
					if (getActivity() instanceof ActivityHome) {
						((ActivityHome) getActivity()).RefreshOtheFragmentUI(
								imagePath, fragmentTag);
					}
				} else {
					SharedPreferences sharedPreferences = getActivity()
							.getSharedPreferences("Homeimage",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();//
					// The key is the tag plus "path", so tag "bg" is stored as "bgpath". commit
					// writes synchronously before the dialog closes.
					editor.putString(fragmentTag + "path",
							imagePath);
					editor.commit();// 提交
				}
				dismiss();
				break;
			// An uncropped gallery pick resolves the path the same way but goes straight to
			// storage or the host.
			case SELECT_PICTURE_NO:
				Uri selectedImageNO = data.getData();
				if (selectedImageNO != null) {
					String[] filePathColumn = { MediaStore.Images.Media.DATA };

					cursor = activity.managedQuery(selectedImageNO,
							filePathColumn, null, null, null);
					int columnIndex = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					path = cursor.getString(columnIndex);
				} else {
					String strNO = data.getAction();
					String imagePathNO = strNO.substring(
							strNO.indexOf("://") + 3, strNO.length());
					path = imagePathNO;
				}
				if (getString(R.string.FragmentEditAFG).equals(fragmentTag)) {
					if (getActivity() instanceof ActivityHome) {
						((ActivityHome) getActivity()).RefreshOtheFragmentUI(
								path, fragmentTag);
					}
				} else {
					SharedPreferences sharedPreferences = getActivity()
							.getSharedPreferences("Homeimage",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();//
					editor.putString(fragmentTag + "path",
							path);
					editor.commit();
				}
				dismiss();
				break;
			default:
				break;
			}
		}
	}
}
