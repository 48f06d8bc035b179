/*
 * Decodes image files into Bitmaps at reduced size. GetBitmap picks a subsampling factor from the
 * file's byte size, using one Options object that is kept in a static field and reused across
 * calls. getImage first reads the pixel dimensions and subsamples by width or height. It then
 * lowers JPEG quality step by step until the encoded size fits a byte limit. GetBitmap and
 * copressImage also store their result in the static lastDecodedBitmap, which overwrites the
 * previous one.
 */
package com.alrevo.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class BitmapHelper {
	private static BitmapFactory.Options opts;
	private static Bitmap lastDecodedBitmap = null;

	/**
	 * Two-pass decode: the first pass fills only outWidth and outHeight, and the second decodes
	 * pixels subsampled so the larger side ends up near 150 pixels.
	 */
	private Bitmap copressImage(String filePath) {
		File myFile = new File(filePath);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// 1: decode width and height
		options.inSampleSize = 2;
		int imageHeight = options.outHeight;
		int imageWidth = options.outWidth;
		// While inJustDecodeBounds is true, decodeFile returns null and only fills the out fields.
		lastDecodedBitmap = BitmapFactory.decodeFile(myFile.getAbsolutePath(),
				options);
		// For a 1000x600 image, sample is ceil(1000/150)=7 and sample1 is ceil(600/150)=4, so the
		// decode uses factor 7.
		int sample = (int) Math.ceil(options.outHeight / 150.0F);
		int sample1 = (int) Math.ceil(options.outWidth / 150.0F);
		// If neither side exceeds 150 pixels, both values are 1 and inSampleSize keeps the 2 set
		// earlier.
		if (sample > 1 || sample1 > 1) {
			if (sample > sample1)
				options.inSampleSize = sample;
			else
				options.inSampleSize = sample1;
		}
		options.inJustDecodeBounds = false;
		// 2: Realy decode
		lastDecodedBitmap = BitmapFactory.decodeFile(myFile.getAbsolutePath(),
				options);

		return lastDecodedBitmap;
	}

	public static Bitmap GetBitmap(String filePath) {
		BitmapFactory.Options options = Getopts(filePath);

		lastDecodedBitmap = BitmapFactory.decodeFile(filePath, options);

		return lastDecodedBitmap;
	}

	private static BitmapFactory.Options Getopts(String filePath) {
		// Every call shares this one Options instance, so the inSampleSize written below is the
		// one the next decode uses.
		if (opts == null) {
			opts = new BitmapFactory.Options();
		}
		{
			File file = new File(filePath);

			// 按文件大小选择采样率
			if (file.length() < 100000) {
				opts.inSampleSize = 1;
			} else if (file.length() < 200000) {
				opts.inSampleSize = 2;
			} else if (file.length() < 407200) {
				opts.inSampleSize = 4;
			} else if (file.length() < 819200) {
				opts.inSampleSize = 6;
			} else {
				opts.inSampleSize = 8;
			}
		}

		return opts;
	}

	/**
	 * @param srcPath
	 * @param size
	 * @return
	 * 
	 */
	public static Bitmap getImage(String srcPath, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();

		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		options.inJustDecodeBounds = true;
		// This bounds-only pass reads the dimensions and does not keep any pixels.
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);// 此时返回bitmap为空
		options.inJustDecodeBounds = false;
		int w = options.outWidth;
		int h = options.outHeight;
		// 缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;//be=1表示不缩放
		// The condition holds only when the width exceeds 800. A 1920-pixel width gives 1920/480 =
		// 4.0, so factor 4.
		if (w > 800 && w > 480) {//如果宽度大的话根据宽度固定大小缩放
			float f = options.outWidth / 480f;
			be = (int) f;
		} else if (w < h && h > 800) {//如果高度高的话根据高度固定大小缩放
			float f = (options.outHeight / 800f);
			be = (int) f;
		}
		// Truncating the float can give 0, for example at widths up to 800 that fall through both
		// branches; 0 is raised to 1.
		if (be <= 0)
			be = 1;
		options.inSampleSize = be;
		bitmap = BitmapFactory.decodeFile(srcPath, options);
		return compressImage(bitmap, size);// 压缩好比例大小后再进行质量压缩
	}

	private static Bitmap compressImage(Bitmap image, int maxSize) {
		if (image == null)
			return null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// Quality starts at 100 and drops by 10 per pass, down to 0. The loop stops as soon as the
		// JPEG fits maxSize bytes or after the quality-0 pass, so the result can still exceed
		// maxSize.
		while (baos.toByteArray().length > maxSize && options >= 0) { // 循环判断压缩后图片是否大于maxSize,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

		// The pixel dimensions stay the same; only JPEG artifacts from the lower quality carry
		// over into the re-decoded Bitmap.
		return BitmapFactory.decodeStream(isBm, null, null);
	}
}
