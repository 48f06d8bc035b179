/*
 * Turns a password into exactly eight characters. Letters after F, in either case, collapse to F
 * or f; shorter results are then zero-padded and longer ones cut to eight. The working characters
 * live in static fields shared by all calls.
 */
package com.alrevo.smarthome.utils;

import android.util.Log;

public class PWDFormatUtil {

	private static char item;
	private static char temp;
	private static int tempLength;
	
	public static String formatPWD(String rawPWD){
		Log.d("rawpwd length",rawPWD.length()+"");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < rawPWD.length(); i++) {
			item = rawPWD.charAt(i);
			// Digits, A–F, a–f and non-letters pass through unchanged, so "Hello1" becomes
			// "Fefff1".
			if (item > 'F' && item <= 'Z') {
				sb.append('F');
			}else if(item > 'f' && item <= 'z'){
				sb.append('f');
			}else{
			sb.append(item);
			}
		}
		Log.d("sb1_length", sb.length()+"");
		
		/****
		 * 对密码进行格式化处理，将非法字符转化为合法字符，将密码长度补齐至8位
		 */
		if (sb.length() < 8 && sb.length() % 2 == 0) {
			int length = sb.length();
			for (int i = 0; i < (8 - length); i++) {
				sb.append('0');
			}
			 Log.d("sb2_length", sb.length()+"");
		}else if (sb.length() < 8 && sb.length() % 2 == 1) {
			// Odd length gets a '0' put before its last character first, e.g. "abc" → "ab0c" →
			// "ab0c0000".
			temp=sb.charAt(sb.length()-1);
			sb.deleteCharAt(sb.length()-1);
			sb.append('0');
			sb.append(temp);
			tempLength = sb.length();
			for (int i = 0; i < (8 - tempLength); i++) {
					sb.append('0');
			}
			Log.d("sb3_length", sb.length()+"");
		}else if (sb.length() >8) {
			sb = sb.delete(8, sb.length());
			Log.d("sb4_length", sb.length()+"");
		}

		Log.d("Formated PWD", sb.length()+"");
		return sb.toString();

	}

}
