/*
 * Two MD5 entry points forwarding to MD5Helper: one returns its string form of a text's digest,
 * the other the digest bytes of raw data.
 */
package com.alrevo.smarthome.util;

import com.alrevo.common.utils.MD5Helper;

/**
 * MD5 as the account screens and CryptoUtil name it; the digest is MD5Helper's.
 */
public class Md5Util {

	public static String md5Hex(String text) {
		return MD5Helper.Encrypt5(text);
	}

	public static byte[] md5Bytes(byte[] data) {
		return MD5Helper.Encrypt5ToByte(data);
	}
}
