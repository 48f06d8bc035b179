/*
 * Stores the admin password as its MD5 digest, AES-encrypted with the native-supplied key, in
 * ACache for 7200 seconds; getAdminPwd reverses only the AES step, so it returns the digest, or
 * null once the entry is absent or expired.
 */
package com.alrevo.fingerprint.utils;

import android.content.Context;

import com.alrevo.common.utils.AESUtil;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.jni.jniHelper;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class PwdUtil {

    public static void setAdminPwd(Context mContext, String pwd) {
        String md5Pwd = MD5Helper.Encrypt5(pwd);
        String encry = AESUtil.encrypt(md5Pwd, jniHelper.getSecretKey());
        // An empty cipher text leaves any earlier cache entry untouched.
        if (TextUtil.isEmpty(encry)) {
            return;
        }
        ACache.get(mContext).put("adminpassword", encry, 7200);
    }

    public static String getAdminPwd(Context mContext) {
        String adminPassword = ACache.get(mContext).getAsString("adminpassword");
        if (adminPassword == null) {
            return null;
        }
        String decry = AESUtil.decrypt(adminPassword, jniHelper.getSecretKey());

        return decry;

    }

}
