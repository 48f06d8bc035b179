/*
 * Scrambles strings by XOR-ing each UTF-8 byte with every key byte in turn. Applying all the key
 * bytes amounts to one XOR with their combined value, so encode and decode perform the same
 * operation. Each result is turned back into a String with the platform default charset.
 */
package com.alrevo.common.utils;

import java.nio.charset.Charset;

public class DeEnCodeUtil {
	private final static String key0 = "KINNDANNSAMA*(&><#";
	private final static Charset charset = Charset.forName("UTF-8");
	private static byte[] keyBytes = key0.getBytes(charset);

	/**
	 * 编码函数
	 * 
	 * @param basestring
	 * @return 编码后的字符串
	 */
	public static String encode(String basestring) {
		byte[] btStr = null;
		btStr = basestring.getBytes(charset);

		for (int k = 0, kLength = btStr.length; k < kLength; k++) {
			for (byte aByte : keyBytes) {
				// All key bytes are applied to each position, not cycled across positions, so
				// every input byte gets the same transform.
				btStr[k] = (byte) (btStr[k] ^ aByte);
			}
		}
		return new String(btStr);
	}

	/**
	 * 解码函数
	 * 
	 * @param basestring
	 * @return 解码后的字符串
	 */
	public static String decode(String basestring) {
		byte[] btStr = null;
		btStr = basestring.getBytes(charset);

		for (int k = 0, kLength = btStr.length; k < kLength; k++) {
			for (byte b : keyBytes) {
				btStr[k] = (byte) (btStr[k] ^ b);
			}
		}
		return new String(btStr);
	}

}
