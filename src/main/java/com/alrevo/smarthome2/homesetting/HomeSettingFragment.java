/*
 * Home settings page that lets the user set a cover photo and open the slide shortcut list.
 * Tapping the cover row opens a two-item dialog, and choosing the album or the camera starts
 * another activity for a result. onActivityResult passes the chosen path to PhotoCropActivity with
 * type 1, which saves the crop to Constants.KEY.PHOTO_PATH_HOME. That is the same file the camera
 * writes and initPhoto reads, so onStart redraws the cover whenever the page returns.
 */
package com.alrevo.smarthome2.homesetting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.utils.ScreenUtils;
import com.alrevo.smarthome.utils.ClickEffectUtil;
import com.alrevo.smarthome.utils.Constants;

import java.io.File;

public class HomeSettingFragment extends BaseFragment implements View.OnClickListener{
	private View root_view;
	private ImageView img_back;
	private TextView tv_title;
	private LinearLayout ll_cover;
	private ImageView img_cover;
	private LinearLayout ll_shortcut;
	private Context mContext;
	private AlertDialog menuDialog;
	/**
	 * These request codes are told apart in onActivityResult: 10 is the camera capture and 11 is
	 * the album pick.
	 */
	private final int REQUEST_CAMERA = 10;
	private final int REQUEST_PHOTO = 11;
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		root_view = inflater.inflate(R.layout.fragment_home_setting, container, false);
		initUI();
		return root_view;
	}
	private void initUI(){
		mContext = HomeSettingFragment.this.getActivity();
		img_back = (ImageView) findView(R.id.title_back, root_view);
		img_back.setOnClickListener(this);
		findView(R.id.img_title_function, root_view).setVisibility(View.GONE);
		tv_title = (TextView) findView(R.id.title_name, root_view);
		tv_title.setText(getString(R.string.home_settings));
		ll_cover = (LinearLayout) findView(R.id.ll_homesetting_cover, root_view);
		ClickEffectUtil.set(ll_cover);
		ll_cover.setOnClickListener(this);
		
		ll_shortcut = (LinearLayout) findView(R.id.ll_homesetting_shortcut, root_view);
		ClickEffectUtil.set(ll_shortcut);
		ll_shortcut.setOnClickListener(this);
		
		img_cover = (ImageView) findView(R.id.img_homesetting_cover, root_view);
		
		//如果文件夹没有创建，直接创建
		File file=new File(Constants.KEY.PHOTO_PATH_HOME);
		// Only the parent directory is created, so the camera app and the crop screen can later
		// write the photo file inside it.
		if(!file.exists()){
			file.getParentFile().mkdirs();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// This runs on every start, not only on view creation, so a cover saved by the crop screen
		// appears when the user comes back.
		initPhoto();
	}
	
	
	private void initPhoto(){
		File file = new File(Constants.KEY.PHOTO_PATH_HOME);
		// A missing file shows the default camera icon, while a file that fails to decode leaves
		// the current image unchanged.
		if(file.exists()){
			Bitmap bitmap = BitmapFactory.decodeFile(Constants.KEY.PHOTO_PATH_HOME);
			if(bitmap == null){
				return;
			}
			// The decoded bitmap is scaled to a square whose width and height are both
			// ScreenUtils.dip2px of 64.
			img_cover.setImageBitmap(Bitmap.createScaledBitmap(bitmap, ScreenUtils.dip2px(mContext,64), ScreenUtils.dip2px(mContext,64), true));
		}else{
			img_cover.setImageResource(R.drawable.ic_home_camera_defaut_camera);
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_homesetting_cover:
			showMenu();
			break;
		case R.id.ll_homesetting_shortcut:
			SlideShortCutFragment shortCutFragment=new SlideShortCutFragment();
			Bundle bundle=new Bundle();
			// SlideShortCutFragment reads this "shortCutType" argument in onCreateView, so it must
			// be set before the fragment is shown.
			bundle.putString("shortCutType", "slide");
			shortCutFragment.setArguments(bundle);
			((HomeSettingActivity) getActivity()).replaceFragment(shortCutFragment, "SlideShortCutFragment");
			break;
		case R.id.title_back:
			getActivity().finish();
			break;
		}
	}
	
	private void showMenu(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.dialog_notitle);
		ListView menu_list = new ListView(getActivity());
		menu_list.setDividerHeight(0);
		menu_list.setDivider(null);
		menu_list.setAdapter(new BaseAdapter() {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = getActivity().getLayoutInflater().inflate(R.layout.item_monitor_setting, null);
				TextView tv_name = (TextView) view.findViewById(R.id.tv_monitor_setting_name);
				// Row order here must match onItemClick: position 0 is the album entry and
				// position 1 is the camera entry.
				if(position == 0)
					tv_name.setText(getString(R.string.select_from_the_album));
				else
					tv_name.setText(getString(R.string.photograph));
				return view;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				return 2;
			}
		});

		menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				if(pos == 0){
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, REQUEST_PHOTO);
				}
				else if(pos == 1){
					Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera app writes straight to PHOTO_PATH_HOME through a FileProvider
					// content URI, and the write-grant flag lets it open that URI.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), "com.alrevo.smarthome.fileprovider", new File(Constants.KEY.PHOTO_PATH_HOME)));
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					startActivityForResult(intent, REQUEST_CAMERA);
				}
				// menuDialog is assigned in showMenu before the dialog is shown, so it is already
				// set by the time a row is tapped.
				if(menuDialog != null)
					menuDialog.dismiss();
			}
		});
		
		builder.setView(menu_list, 24, 24, 0, 0).setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(menuDialog != null)
							menuDialog.dismiss();
					}
				});
		
		menuDialog = builder.create();
		
		menuDialog.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK continues, so a cancelled pick or capture returns at once.
		switch(resultCode){
		case Activity.RESULT_OK:
			String image = "";
			switch(requestCode){
			case REQUEST_PHOTO:
				Uri uri=data.getData();
				//加载文件
				Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
		            // This reads the file system path from the media row's DATA column; if the
		            // query yields no row, image stays empty.
		            image = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		        }
				break;
			case REQUEST_CAMERA:
				// The camera has already written the photo to this path via EXTRA_OUTPUT, so the
				// data intent is not read.
				image = Constants.KEY.PHOTO_PATH_HOME;
				break;
			}
			Intent it = new Intent(getActivity(),PhotoCropActivity.class);
			it.putExtra("filePath", image);
			// Type 1 tells PhotoCropActivity to save the crop as the home cover rather than the
			// head photo.
			it.putExtra("type", 1);
			startActivity(it);
			break;
		default:
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
