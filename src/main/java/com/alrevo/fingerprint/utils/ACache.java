package com.alrevo.fingerprint.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A small file cache in the app's cache folder: each key is one file holding the time it expires
 * and the value. A value read after its time is deleted and reads as null.
 */
public class ACache {

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        mDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /**
     * Keeps value under key for saveTime seconds.
     */
    public void put(String key, String value, int saveTime) {
        long expires = System.currentTimeMillis() + saveTime * 1000L;
        try (FileOutputStream out = new FileOutputStream(new File(mDir, key))) {
            out.write((expires + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        File file = new File(mDir, key);
        if (!file.exists()) {
            return null;
        }
        String text;
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            text = new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        int split = text.indexOf('\n');
        if (split < 0 || System.currentTimeMillis() > Long.parseLong(text.substring(0, split))) {
            file.delete();
            return null;
        }
        return text.substring(split + 1);
    }
}
