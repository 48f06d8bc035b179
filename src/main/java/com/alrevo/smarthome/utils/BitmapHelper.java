/*
 * Loads image files as Bitmaps and shrinks them to limit memory use and output size. GetBitmap
 * picks a subsample factor from the file's byte size through the shared opts object. getImage
 * subsamples by pixel size toward 480x800, then lowers JPEG quality until the encoding fits
 * maxSize bytes. copressImage subsamples toward 150 pixels. The static decodedBitmap holds the
 * latest bitmap decoded by GetBitmap or copressImage.
 */
package com.alrevo.smarthome.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class BitmapHelper {
    private static Bitmap decodedBitmap;

    private Bitmap copressImage(String pathName) {
        File file = new File(pathName);
        BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
        bitmapFactoryOptions.inJustDecodeBounds = true;
        bitmapFactoryOptions.inSampleSize = 2;
        int bitmapWidth = bitmapFactoryOptions.outWidth;
        int bitmapHeight = bitmapFactoryOptions.outHeight;
        decodedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), bitmapFactoryOptions);

        // 计算缩放
        int caleHeight = (int) Math.ceil(bitmapFactoryOptions.outHeight / 150.0f);
        int caleWidth = (int) Math.ceil(bitmapFactoryOptions.outWidth / 150.0f);

        // Takes the larger ratio so that both sides end near 150 pixels or less; 600 high by 300
        // wide gives ratios 4 and 2, so inSampleSize is 4.
        if (caleHeight > 1 || caleWidth > 1) {
            if (caleHeight > caleWidth) {
                bitmapFactoryOptions.inSampleSize = caleHeight;
            } else {
                bitmapFactoryOptions.inSampleSize = caleWidth;
            }
        }

        bitmapFactoryOptions.inJustDecodeBounds = false;
        decodedBitmap = BitmapFactory
                .decodeFile(file.getAbsolutePath(), bitmapFactoryOptions);
        if (decodedBitmap != null) {
            return decodedBitmap;
        } else {
            return null;
        }
    }

    /**
     * desc： 得到图片
     */

    private static BitmapFactory.Options opts;

    public static Bitmap GetBitmap(String path) {
        decodedBitmap = BitmapFactory.decodeFile(path, Getopts(path));
        return decodedBitmap;
    }

    /**
     * One static Options object is reused, so each call overwrites its inSampleSize. A missing
     * file has length 0 and gets factor 1, and a 300,000-byte file falls in the third band and
     * gets factor 4.
     */
    private static BitmapFactory.Options Getopts(String path) {
        if (opts == null) {
            opts = new BitmapFactory.Options();
        }
        {
            File file = new File(path);
            if (file.length() < 100000) {// 0-100k
                opts.inSampleSize = 1;
            } else if (file.length() < 200 * 1000) {// 100-200k
                opts.inSampleSize = 2;
            } else if (file.length() < 407200) {// 200-407.2k
                opts.inSampleSize = 4;
            } else if (file.length() < 200 * 1000 * 4.096) {// 407.2k-819.2k
                opts.inSampleSize = 6;
            } else {
                opts.inSampleSize = 8;
            }
        }
        return opts;
    }

    /**
     * 压缩图片
     */
    public static Bitmap getImage(String srcPath, int maxSize) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight.
        BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 想要缩放的目标尺寸
        float hh = 800f;// 设置高度为800f时，可以明显看到图片缩小了
        float ww = 480f;// 设置宽度为480f,可以明显看到图片缩小了
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        // Example: for 1920x1080 the width branch gives 1920 / 480 = 4, and for a portrait
        // 720x1600 the height branch gives 1600 / 800 = 2. Results are truncated and raised to at
        // least 1.
        if (w > hh && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        return compressImage(bitmap, maxSize);// 压缩好比例大小后再进行质量压缩
    }

    // 质量压缩
    private static Bitmap compressImage(Bitmap image, int maxSize) {

        // maxSize counts bytes of JPEG output. The loop re-encodes at quality 100, then 90 and so
        // on down to 0, then stops even if the result is still too large, and the last encoding is
        // decoded and returned.
        if (image == null)
            return null;
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        while (baos.toByteArray().length > maxSize && options >= 0) { // 循环判断压缩后图片是否大于maxSize
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
    }

}
