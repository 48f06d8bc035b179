/*
 * Shows the pictures in one folder under external storage as a strip of thumbnails beside a large
 * view of the selected one. onCreate builds the thumbnails, filling imagepath and mBitmaplist in
 * the same order so one index addresses both a file and its thumbnail, and starts on the middle
 * picture. Selecting a thumbnail decodes that file at full size and shows its file name as the
 * title. The delete menu item removes the current picture from both lists and from storage.
 */
package com.alrevo.smarthome.monitoring;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.common.utils.FileUtil;
import com.alrevo.smarthome.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ShowImageActivity extends Activity {
	private Gallery gallery;

	ImageView iv_delete; // 删除图片按钮
	MyImageView iv;
	TextView title; // 标题
	private ImageView iv_back;
	ArrayList<Bitmap> mBitmaplist;
	/**
	 * Filled as a side effect of buildThum and left null when the folder does not exist; its
	 * indices match those of mBitmaplist.
	 */
	ArrayList<String> imagepath;// 图片对应的绝对路径
	/**
	 * The delete menu item acts on this path.
	 */
	String CurrentImagePath = null;// 记录当前显示图片的路径

	BaseAdapter adapter = new BaseAdapter() {

		class Hoder {
			ImageView iv;
		}

		@Override
		public int getCount() {
			return mBitmaplist.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Hoder mhoder = null;

			if (convertView == null) {

				mhoder = new Hoder();
				convertView = getLayoutInflater().inflate(
						R.layout.imageandtext, null);
				mhoder.iv = (ImageView) convertView
						.findViewById(R.id.iv_camera_show);

				convertView.setTag(mhoder);

			}
			mhoder = (Hoder) convertView.getTag();
			// Every row, new or recycled, is rebound and set to a 128 by 128 box, with the picture
			// scaled to fit inside it.
			mhoder.iv.setImageBitmap(mBitmaplist.get(position));
			mhoder.iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(128, 128);
			mhoder.iv.setLayoutParams(params);

			return convertView;
		}

	};

	private void OnClick() {

		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onBackPressed();
			}

		});
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The full file is decoded here rather than the small thumbnail, so the large view
				// gets the original resolution.
				iv.setImageBitmap(BitmapFactory.decodeFile(imagepath
						.get(position)));
				CurrentImagePath = imagepath.get(position);
				title.setText(getPictrueName(CurrentImagePath));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		/**
		 * 长按当前图片时隐藏删除按钮
		 */
		iv.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				iv_delete.setVisibility(View.INVISIBLE);
				Log.e("setOnLongClickListener", "long Click");
				// Returning true consumes the long press.
				return true;
			}

		});
		// 真对点击事件添加
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("setOnClickListener", "Click event");
			}
		});

	}

	/**
	 * 根据给定的路径生成返回存数来图片的集合
	 * 
	 * @param path
	 * @return 装饰着图片的集合list
	 */
	private ArrayList<Bitmap> buildThum(String path) throws FileNotFoundException {
		// 1 打开指定的文件夹
		path = Environment.getExternalStorageDirectory().getPath() + path;
		// The extra is appended unchanged to the storage root, so a value of /pics gives the root
		// followed by /pics.
		File folder = new File(path);
		ArrayList<Bitmap> bitmaplist = new ArrayList<Bitmap>();
		if (folder != null && folder.exists()) {
			// 2 获得文件夹中所有的文件的绝对路径
			imagepath = ShowImageActivity.imagePath(folder);
			if (!imagepath.isEmpty())
				for (int i = 0; i < imagepath.size(); i++) {
					BitmapFactory.Options bounds = new BitmapFactory.Options();
					bounds.inJustDecodeBounds = true;
					// This first pass only reads the picture's size into bounds; no bitmap is
					// kept.
					BitmapFactory.decodeFile(imagepath.get(i), bounds);
					bounds.inJustDecodeBounds = false;
					// The sample size aims at thumbnails about 85 px tall: a 1080 px tall picture
					// gives 1080 / 85 = 12. Heights under 85 give 0, and 10 is used instead.
					int h = bounds.outHeight/85;
					if (h <= 0)
						h = 10;
					bounds.inSampleSize = h;
					bitmaplist.add(BitmapFactory.decodeFile(imagepath.get(i),
							bounds));
				}

		}
		return bitmaplist;
	}

	/**
	 * 得到图片的名字
	 */
	final String getPictrueName(String path) {
		// Keeps the text after the last slash, so /mnt/a/b.jpg gives b.jpg; with no slash,
		// lastIndexOf returns -1 and the whole string is kept.
		return path.substring(path.lastIndexOf("/") + 1, path.length());
	}

	/**
	 * 获取文件夹中所有文件的绝对路径
	 * 
	 * @param folder
	 * @return 绝对路径的集合
	 */
	private static ArrayList<String> imagePath(File folder) {
		ArrayList<String> imagepath = new ArrayList<String>();
		// Takes every entry in the order listFiles returns them, without filtering by type.
		File[] f = folder.listFiles();
		for (File file : f) {
			imagepath.add(file.getAbsolutePath());
		}
		return imagepath;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image);
		iv_delete = (ImageView) findViewById(R.id.iv_showImage_delete);
		iv = (MyImageView) findViewById(R.id.iv_showCamera);
		gallery = (Gallery) findViewById(R.id.gallery);
		title = (TextView) findViewById(R.id.header_title);
		iv_back = (ImageView) findViewById(R.id.backButton);
		int color = this.getResources().getColor(R.color.white);
		title.setTextColor(color);
		iv_back.setImageResource(R.drawable.houtui);
		//获取相册对应的路劲
		if (getIntent() != null) {

			try {

				mBitmaplist = buildThum(getIntent().getStringExtra("CameraPicturePath"));

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

		} else {
			new RuntimeException("ShowImageActivity getIntent is null!");
		}

		gallery.setAdapter(adapter);
		if (imagepath != null && imagepath.size() > 0) {
			// Starts on the middle picture: with 5 files that is index 2, and with 4 files also
			// index 2.
			CurrentImagePath = imagepath.get(imagepath.size() / 2);
			gallery.setSelection(mBitmaplist.size() / 2);
			title.setText(getPictrueName(CurrentImagePath));
		} else {
			title.setText(R.string.you_are_notcrop_picture);
		}
		// 点击事件添加
		OnClick();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(1, 1, 1, this.getString(R.string.delete));
		menu.add(1, 2, 1, this.getString(R.string.quit));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
		case 1:
			// 没有可删除的图片
			if (imagepath == null || !imagepath.contains(CurrentImagePath))
				break;
			// The index is found before removal, so both lists lose the same position and stay
			// aligned.
			int i = imagepath.indexOf(CurrentImagePath);
			mBitmaplist.remove(i);
			imagepath.remove(CurrentImagePath);
			adapter.notifyDataSetChanged();
			// The list entries are already gone even if the file deletion fails; the toast appears
			// only on success.
			if (FileUtil.deleteFile(CurrentImagePath)) {
				ToastUtil.showLongToast(ShowImageActivity.this,
						this.getString(R.string.delete_successful));

			}
			if (imagepath.size() > 0) {

				// Selects the picture before the deleted one, or the last one if the first was
				// deleted: deleting index 0 of 3 leaves 2 pictures and selects index 1.
				if ((i - 1) >= 0)
					this.gallery.setSelection(i - 1);
				else
					this.gallery.setSelection(imagepath.size() - 1);
				CurrentImagePath = imagepath.get((i - 1) >= 0 ? i - 1 : imagepath.size() - 1);
				iv.setImageBitmap(BitmapFactory.decodeFile(CurrentImagePath));
				title.setText(getPictrueName(CurrentImagePath));

			} else {
				// With no pictures left, the title and the large view switch to the empty state.
				title.setText(R.string.you_are_notcrop_picture);
				 iv.setImageResource(R.drawable.error);// 当前背景显示的内容
			}
			break;
			
		default:
			break;
		}
		return true;
	}

}
