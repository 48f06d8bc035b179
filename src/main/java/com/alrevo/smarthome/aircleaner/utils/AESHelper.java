package com.alrevo.smarthome.aircleaner.utils;

import com.alrevo.common.utils.MD5Helper;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper
{
	/**
	 * NoPadding makes doFinal reject input whose length is not a multiple of the 16-byte AES
	 * block, which is why the callers zero-pad. ECB encrypts each block independently with the
	 * same key, so decrypt simply mirrors encrypt.
	 */
	private static final String CipherMode = "AES/ECB/NoPadding";

	// 创建密钥
	private static SecretKeySpec createKey(String key)
	{
		// A null key is treated as empty, then padded with '0' characters or cut to exactly 16
		// characters, so "abc" becomes "abc0000000000000".
		String keyStr = key == null ? "" : key;
		StringBuffer sb = new StringBuffer(16);
		sb.append(keyStr);
		// 位数不足补0
		while (sb.length() < 16)
		{
			sb.append("0");
		}
		if (sb.length() > 16)
		{
			sb.setLength(16);
		}

		byte[] data = null;
		try
		{
			// The length is counted in characters, so only ASCII keys are sure to give the 16
			// bytes of an AES-128 key. UTF-8 is always supported, so the catch is not reached in
			// practice.
			data = sb.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		SecretKeySpec key2 = new SecretKeySpec(data, "AES");

		return key2;
	}

	// 加密
	public static byte[] encrypt(byte[] data, String key)
	{
		try
		{
			// This overload does no padding, so data must already be a multiple of 16 bytes;
			// otherwise doFinal throws and null is returned.
			SecretKeySpec key2 = createKey(key);
			Cipher cipher = Cipher.getInstance(CipherMode);
			cipher.init(Cipher.ENCRYPT_MODE, key2);
			return cipher.doFinal(data);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	// 加密
	 public static String encrypt(byte[] data, byte[] key2)
	 {			
		try
		{
			// Zero-pads to the next multiple of 16: a 20-byte input becomes 20 + 16 - 4 = 32
			// bytes, while lengths already divisible by 16 are left as they are.
			if((data.length%16)!=0)
			{
				byte[] newdata =new byte[data.length+16-data.length%16];
				for(int i=0; i<newdata.length;i++)
				{
					if(i<=(data.length-1))
					{
						newdata[i]=data[i];
					}else
					{
						newdata[i]=0;
					}
				}
				
				data=newdata;
			} 
							
			// key2 is used as is, so it must be 16, 24 or 32 bytes long, or init throws and null
			// is returned.
			SecretKeySpec key = new SecretKeySpec(key2, "AES");
			Cipher cipher = Cipher.getInstance(CipherMode);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return byte2hex(cipher.doFinal(data));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	 }

	 // 加密
	 public static String encrypt(String srcStr, String key)
	 {
		byte[] data = null;
		try
		{
			// Arrays.copyOf fills the extra bytes with zeros, so a 5-byte string is padded to 16
			// bytes before encrypt(byte[], String) runs with the text key.
			data = srcStr.getBytes("UTF-8");
			if ((data.length % 16) != 0)
			{
				data = Arrays.copyOf(data, data.length + 16 - data.length % 16);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return byte2hex(encrypt(data, key));
	 }
	
	//解密
	 public static byte[] decrypt(byte[]data,String key)
	 {
		 try
				{
						 			 
					// The output keeps any zero padding added at encryption, because NoPadding
					// removes nothing.
					SecretKeySpec	 key2 = createKey(key);
					Cipher cipher = Cipher.getInstance(CipherMode);
					cipher.init(Cipher.DECRYPT_MODE, key2);
					return cipher.doFinal(data);
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
		  return null;
	 }

	// 解密
	public static String decrypt(String hexStr, String key)
	{
		byte[] hexByte = null;
		try
		{
			hexByte = hex2byte(hexStr);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		byte[] r = decrypt(hexByte, key);
		if (r == null)
			return null;

		String str = null;
		try
		{
			str = new String(r, "UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return str;
	}
	
	// 解密
		 public static String decrypt(String hexStr, byte[] key2)
		 {
			byte[] hexByte = null;
			try
			{
				// Works like decrypt(String, String), but takes raw key bytes that must already be
				// a valid AES key length.
				hexByte = hex2byte(hexStr);
				SecretKeySpec key = new SecretKeySpec(key2, "AES");
				Cipher cipher = Cipher.getInstance(CipherMode);
				cipher.init(Cipher.DECRYPT_MODE, key);
				hexByte = cipher.doFinal(hexByte);
			} catch (Exception e)
			{
				e.printStackTrace();
			}		
			if (hexByte == null)
				return null;

			String str = null;
			try
			{
				str = new String(hexByte, "UTF-8");
			} catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			return str;
		 }

	//字节数组转换为大写16进制字符串
	public static String byte2hex(byte[] b)
	{
		StringBuffer buffer = new StringBuffer(b.length*2);
		for(int i=0; i<b.length; i++)
		{
			// Masking with 0xFF turns the signed byte into 0-255; without it a byte such as -1
			// would print as ffffffff instead of ff.
			int decimal = b[i] & 0xFF;
			String hex = Integer.toHexString(decimal);
			// Single-digit values get a leading zero, so 0x0A gives "0a" and every byte takes
			// exactly two characters before the final uppercasing.
			if(hex.length()==1)
			{
				buffer.append("0");
			}
			
			buffer.append(hex);
		}
		
		return buffer.toString().toUpperCase();
		
	}
	
	//16进制字符串转换为字节数组
	public static byte[] hex2byte(String hexStr)
	{
		// Null input or input shorter than two characters yields an empty array rather than null.
		if (hexStr == null || hexStr.length() < 2)
			return new byte[0];

		hexStr = hexStr.toLowerCase();
		// Integer division drops a trailing odd character, so "ABC" decodes to the single byte
		// 0xAB. Non-hex characters make parseInt throw NumberFormatException.
		int byteNum = hexStr.length() / 2;
		byte[] b = new byte[byteNum];
		for (int i = 0; i < b.length; ++i)
		{
			int pos = i * 2;
			// Values 128-255 wrap to negative bytes in the cast, and byte2hex undoes this with its
			// own mask.
			b[i] = (byte) (Integer.parseInt(hexStr.substring(pos, pos + 2), 16) & 0xFF);
		}

		return b;
	}
	

// -------------------------------------------------加密解密--------------------------------------------------------------------------  
	/*
	 * key -- 文本key数据
	* mustStr -- 16进制文本数据
	* 16进制加密后的内容
	 */
	public static String AESEncryptHex(String key, String mustStr) throws UnsupportedEncodingException
	{
		// The key is given as hex, not text: its decoded bytes go through MD5Helper.Encrypt5ToByte
		// and the result is used directly as the AES key.
		byte[] key1=(hex2byte(key));//将文本的key进行字节转化
		byte[] key2=(MD5Helper.Encrypt5ToByte(key1));//对字节数组的转化数据进行MD5加密  
		byte[] mustByte=hex2byte(mustStr);//将需要加密的文本进行字节转化
		String encStr=encrypt(mustByte, key2);//用需要加密的字节数组和加密的key进行AES加密
		// The round-trip decryption only feeds the log lines below and is never returned; trim()
		// removes the zero padding before printing.
		String decStr=decrypt(encStr, key2);//用加密后的字符串和加密的key进行AES解密
		System.out.println("需要加密的字符 :"+mustStr);
		System.out.println("经过AES加密后的密文 :"+encStr);
		System.out.println("AES解密的密文这里也就是需要加密的密文 :"+decStr.trim());	
		return encStr;
		
	
	} 
	
	/*
	 * key -- 文本key数据
	* mustStr -- 文本数据
	* 16进制加密后的内容
	 */
	public static String AESEncryptStr(String key, String mustStr) throws UnsupportedEncodingException
	{
		byte[] key1=(hex2byte(key));//将文本的key进行字节转化
		byte[] key2=(MD5Helper.Encrypt5ToByte(key1));//对字节数组的转化数据进行MD5加密  
		// Identical to AESEncryptHex except that the plaintext is taken as UTF-8 text rather than
		// hex.
		byte[] mustByte=mustStr.getBytes("UTF-8");//将需要加密的文本进行字节转化
		String encStr=encrypt(mustByte, key2);//用需要加密的字节数组和加密的key进行AES加密
		String decStr=decrypt(encStr, key2);//用加密后的字符串和加密的key进行AES解密
		System.out.println("需要加密的字符 :"+mustStr);
		System.out.println("经过AES加密后的密文 :"+encStr);
		System.out.println("AES解密的密文这里也就是需要加密的密文 :"+decStr.trim());	
		return encStr;
	
	} 
	
	/*
	 * key -- 文本key数据
	* mustBytes -- 16进制未解密数据
	* 解密后的内容
	 */
	public static String AESDecode(String key, String mustBytes) throws UnsupportedEncodingException
	{
		byte[] key1=(hex2byte(key));//将文本的key进行字节转化
		byte[] key2=(MD5Helper.Encrypt5ToByte(key1));//对字节数组的转化数据进行MD5加密  
		// mustBytes is hex ciphertext. The UTF-8 result still carries any trailing zero padding,
		// unlike the trimmed log output of the encrypt wrappers.
		String decodeString=decrypt(mustBytes, key2);//将需要解密的字节数组和加密的key进行解密
		if(decodeString!=null)
			System.out.println(decodeString);
		return decodeString;		
	}
	
	/*
	 * key -- 文本key数据
	* mustStr -- 16进制文本数据
	* 16进制解密后的内容
	 */
	public static String AESDecodeHex(String key, String mustStr) throws UnsupportedEncodingException
	{
		byte[] key1=(hex2byte(key));//将文本的key进行字节转化
		byte[] key2=(MD5Helper.Encrypt5ToByte(key1));//对字节数组的转化数据进行MD5加密 
		byte[] data;
		try
		{
			data = hex2byte(mustStr);
			SecretKeySpec secretKey = new SecretKeySpec(key2, "AES");
			Cipher cipher = Cipher.getInstance(CipherMode);
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			data = cipher.doFinal(data);
			// Returns the plaintext as uppercase hex, so zero padding shows up as trailing "00"
			// pairs; 3 data bytes are followed by 13 of them.
			return byte2hex(data);
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}			
		return null;
		
	}
	
	
	/*
	 * key -- 文本key数据
	* data -- 文本数据
	* 16进制加密后的内容
	 */
	public static String SmpAESjiami(String key, String data) throws UnsupportedEncodingException
	{
		// Performs the same steps as AESEncryptStr, including the round-trip decryption that is
		// used only for logging.
		byte[] key1 = (hex2byte(key));// 将文本的key进行字节转化
		byte[] key2 = (MD5Helper.Encrypt5ToByte(key1));// 对字节数组的转化数据进行MD5加密
		byte[] mustByte = data.getBytes("UTF-8");// 将需要加密的文本进行字节转化
		String encStr = encrypt(mustByte, key2);// 用需要加密的字节数组和加密的key进行AES加密
		String decStr = decrypt(encStr, key2);// 用加密后的字符串和加密的key进行AES解密
		System.out.println("需要加密的字符 :" + data);
		System.out.println("经过AES加密后的密文 :" + encStr);
		System.out.println("AES解密的密文这里也就是需要加密的密文 :" + decStr.trim());
		return encStr;

	}
	

}
