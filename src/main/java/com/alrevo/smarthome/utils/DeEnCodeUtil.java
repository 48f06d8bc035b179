/*
 * Transforms a string by XOR-ing each UTF-8 byte with every key byte in turn. XOR undoes itself,
 * so encode and decode run the same steps, and applying the transform twice restores the original
 * bytes.
 */
package com.alrevo.smarthome.utils;

import java.nio.charset.Charset;

public class DeEnCodeUtil {
	private static final String key0 = "KINNDANNSAMA*(&><#";
	
	private static final Charset charset = Charset.forName("UTF-8");
	
	/**
	 * The key bytes are computed once, when the class loads, and shared by both methods.
	 */
	private static byte[] keyBytes = key0.getBytes(charset);
	
	public static String encode(String message){
			byte[] b_msg = message.getBytes(charset);
			for(int i=0 ,len = b_msg.length; i < len ; i++){
				for(byte b: keyBytes){
					b_msg[i] = (byte)(b_msg[i]^b);
				}
			}
			return new String(b_msg);
	}
		
	public static String decode(String ency_message){
			byte[] b_msg = ency_message.getBytes(charset);
			for(int i=0 ,len = b_msg.length; i < len ; i++){
				for(byte b: keyBytes){
					b_msg[i] = (byte)(b_msg[i]^b);
				}
			}
			return new String(b_msg);
	}
}
