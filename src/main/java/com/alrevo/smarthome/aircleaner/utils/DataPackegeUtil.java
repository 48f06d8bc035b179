/*
 * Builds an outgoing device packet as one uppercase hex string made of a fixed head, the session
 * ID, the plaintext length, the AES ciphertext of the hex data and the end flag.
 */
package com.alrevo.smarthome.aircleaner.utils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class DataPackegeUtil
{
	// 包头+SessionID+长度+data+包尾
	
		static Locale loc= Locale.getDefault();
		
		private static String sessionId = "303132333435363738393A3B3C3D3E3F4041";
		
		public static String formatHexDataPackegeEncoded(String key, String data) throws UnsupportedEncodingException
		{
			String packegeFormat = "F0F1F2F301020202" + sessionId;
	
			// Counts plaintext bytes before padding: 40 hex characters give 20 bytes, written as
			// "14".
			String dataLengthHexString = Integer.toHexString(data.length() / 2);
			
			packegeFormat += FormatUtil.formatCMDLength(dataLengthHexString); 
			packegeFormat += AESHelper.AESEncryptHex(key, data);
			packegeFormat += Constants.CMD_END_FLAG;
			return packegeFormat.toUpperCase(loc);
		}
}
