/*
 * Hides and restores strings with XOR. encode and decode run the same transform, and applying it
 * twice returns the original bytes.
 */
package com.alrevo.smarthome.aircleaner.utils;

import java.nio.charset.Charset;

public class DeEnCodeUtil {

	private static final String key0 = "KINNDANNSAMA*(&><#";
	private static final Charset charset = Charset.forName("UTF-8");
	private static byte[] keyBytes = key0.getBytes(charset);

	public static String encode(String text) {
		byte[] data = text.getBytes(charset);
		// Each byte is XORed with every key byte in turn, which equals a single XOR with their
		// combined value.
		for (int i = 0, len = data.length; i < len; i++) {
			for (byte kb : keyBytes) {
				data[i] ^= kb;
			}
		}
		return new String(data);
	}

	public static String decode(String text) {
		byte[] key1 = text.getBytes(charset);
		for (int i = 0, len = key1.length; i < len; i++) {
			for (byte kb : keyBytes) {
				key1[i] ^= kb;
			}
		}
		return new String(key1);

	}

}
