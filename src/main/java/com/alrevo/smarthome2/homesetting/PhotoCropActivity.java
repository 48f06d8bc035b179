/*
 * Lets the user crop a photo to a square and saves the crop as a JPEG. onCreate reads the
 * "filePath" and "type" extras, then initViews loads that image into the CropImageView, or shows a
 * default icon if the file is missing. Confirming writes the cropped bitmap to the home cover file
 * when type is 1, otherwise to the head photo file, and then closes the screen.
 */
package com.alrevo.smarthome2.homesetting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.utils.BitmapHelper;
import com.alrevo.smarthome.utils.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoCropActivity extends BaseActivity{
	private ImageView img_back;
	private TextView tv_confirm;
	private CropImageView cropImg;
	private String filePath;
	private int type;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_crop);
		filePath = getIntent().getStringExtra("filePath");
		// This defaults to 0 when the extra is absent, and the confirm handler treats 0 as the
		// head photo.
		type = getIntent().getIntExtra("type", 0);
		initViews();
	}
	@Override
	public void initViews() {
		img_back = (ImageView) findView(R.id.title_back);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoCropActivity.this.finish();
			}
		});
		findView(R.id.img_title_function).setVisibility(View.GONE);
		((TextView) findView(R.id.title_name)).setText(getString(R.string.home_photo_editor));
		cropImg = (CropImageView) findView(R.id.cropimg);
		
		if(new File(filePath).exists()){
			Bitmap bitmaptest = BitmapHelper.getImage(filePath,100000);

			cropImg.setImageBitmap(bitmaptest);
		}else{
			cropImg.setImageResource(R.drawable.ic_home_camera_defaut_camera);
		}
		
		cropImg.setFixedAspectRatio(true);
		// With a fixed aspect ratio, 100 by 100 keeps the crop frame square, matching the square
		// cover shown on the settings page.
		cropImg.setAspectRatio(100, 100);
		cropImg.setGuidelines(2);
		
		
		tv_confirm = (TextView) findView(R.id.tv_confirm);
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bitmap cropped = cropImg.getCroppedImage();
				FileOutputStream out = null;
				File destFile;
				//判断类型
				if(type == 1){
					destFile = new File(Constants.KEY.PHOTO_PATH_HOME);
				}else{
					destFile = new File(Constants.KEY.PHOTO_PATH_HEAD);
				}
				// Any existing destination file is removed first, so the new crop is written from
				// scratch.
				if(destFile.exists()){
					destFile.delete();
				}
				try {
					
					out=new FileOutputStream(destFile);
					// Quality 100 is the highest JPEG quality; a write failure is only logged, and
					// the screen still closes.
					cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally{
					if(out != null){
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				PhotoCropActivity.this.finish();
			}
		});
	}
}
