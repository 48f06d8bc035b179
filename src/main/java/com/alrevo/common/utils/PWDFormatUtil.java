/*
 * Turns a string into exactly eight characters: letters G–Z become F and g–z become f, then short
 * results are padded with '0' and long ones cut to eight. The static fields hold working values
 * shared by all calls.
 */
package com.alrevo.common.utils;

import android.util.Log;

public class PWDFormatUtil {
	private static int tempLength;
	private static char item;
	private static char temp;

	public static String formatPWD(String pwd) {
		Log.d("rawpwd length",pwd.length()+"");
		StringBuffer sb1 = new StringBuffer();
		for(int i = 0; i < pwd.length();i++){
			item = pwd.charAt(i);
			// Codes 71–90 are G–Z and 103–122 are g–z, so digits, A–F, a–f and other characters
			// pass through.
			if(item > 70 && item <= 90){
				sb1.append('F');
			}else if(item > 102 && item <=122){
				sb1.append('f');
			}else{
				sb1.append(item);
			}
			
		}
		Log.d("sb1_length", sb1.length()+"");
		// Even lengths under eight are padded at the end; an empty string becomes 00000000.
		if(sb1.length()<8&&sb1.length()%2 == 0){
			int random = 8 - sb1.length();
			for(int i = 0; i < random;i++){
				sb1.append('0');
			}
			Log.d("sb2_length", sb1.length()+"");
		}else if(sb1.length()<8&&sb1.length()%2 == 1){
			// Odd lengths first get a '0' before the last character: Hello maps to Fefff, then
			// Feff0f, then Feff0f00.
			temp = sb1.charAt(sb1.length()-1);
			sb1.deleteCharAt(sb1.length()-1);
			sb1.append('0');
			sb1.append(temp);
			tempLength = sb1.length();
				for(int i = 0; i < 8-tempLength;i++){
					sb1.append('0');
				}
				Log.d("sb3_length", sb1.length()+"");
		}else if(sb1.length()>8){
			// Longer results keep their first eight characters; a length of exactly eight passes
			// through unchanged.
			sb1 = sb1.delete(8, sb1.length());
			Log.d("sb4_length", sb1.length()+"");
		}
		return sb1.toString();
	}
}
