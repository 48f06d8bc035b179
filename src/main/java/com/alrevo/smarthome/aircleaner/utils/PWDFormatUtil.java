/*
 * Turns a string into exactly eight characters: letters past F become F and letters past f become
 * f, shorter results are padded with '0' to eight, and longer ones are cut to their first eight.
 */
package com.alrevo.smarthome.aircleaner.utils;

import android.util.Log;

public class PWDFormatUtil {
	private static char currentChar;
	private static char lastChar;
	private static int tempLength;
	
	/**
	 * A null input throws at the first length() call, and an empty one returns "00000000"; digits,
	 * punctuation and A–F or a–f pass through unchanged.
	 */
	public static String formatPWD(String rawPWD) {
		Log.d("rawpwd length",""+rawPWD.length());
		StringBuffer sb = new StringBuffer();
		// 超出十六进制范围的大写字母替换为F，小写字母替换为f
		for (int i = 0; i < rawPWD.length(); i++) {
			currentChar = rawPWD.charAt(i);
			if (currentChar > 'F' && currentChar <= 'Z') {
				sb.append('F');
			} else if(currentChar > 'f' && currentChar <= 'z'){
				sb.append('f');
			}else {
				sb.append(currentChar);
			}
		}
		Log.d("sb1_length",""+sb.length());
		// 判断是否是奇数，是奇数，倒数第二位填充为0；是偶数，则直接末尾添加0
		if (sb.length()<8 && sb.length() % 2 == 0) {
			int sbLength = sb.length();
			for (int i = 0; i < 8 - sbLength; i++) {
				sb.append('0');
			}
			Log.d("sb2_length",""+sb.length());
		} else if (sb.length()<8 && sb.length() % 2 == 1) {
			// Example: "abc" stays "abc" in the loop, becomes "ab0c" here, then is padded to
			// "ab0c0000"; the even "GHz1" becomes "FFf1" and then "FFf10000".
			lastChar = sb.charAt(sb.length() - 1);
			sb.deleteCharAt(sb.length() - 1);
			sb.append('0');
			sb.append(lastChar);
			tempLength = sb.length();
			for (int i = 0; i < 8 - tempLength; i++) {
				sb.append('0');
			}
			Log.d("sb3_length",""+sb.length());
		}else if (sb.length() > 8) {
			sb = sb.delete(8, sb.length());
			Log.d("sb4_length",""+sb.length());
		}
		return sb.toString();
	}

}
