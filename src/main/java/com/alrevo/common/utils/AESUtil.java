/*
 * AES encryption helpers built on the JCE with one fixed ECB, no-padding cipher, plus hex
 * conversion. Keys come from one of two sources. A password can be stretched to 16 characters by
 * createKey. Raw key bytes can be used directly; on that path plaintext is zero-padded to a
 * multiple of 16 bytes and the ciphertext is returned as uppercase hex through byte2hex. The
 * decrypt methods parse hex with hex2byte and return the plaintext either as a UTF-8 string or as
 * hex. The MD5-keyed methods hex-decode the configured key, hash it with MD5Helper, and then use
 * the raw-key paths. Almost every method catches failures, prints the stack trace and returns null
 * instead of throwing.
 */
package com.alrevo.common.utils;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

	// 加密方式

	private static final String CipherMode = "AES/ECB/NoPadding"; // ECB加密模式

	// 生成Key

	private static SecretKeySpec createKey(String password) {

		byte[] data = null;

		// A null password is treated like an empty one, so the padding loop below still builds a
		// full-length key.
		if (password == null) {

			password = "";

		}

		// The password is right-padded with '0' characters and cut to 16 characters; for example
		// "abc" becomes "abc" followed by thirteen '0's. The key is 16 bytes only when each of
		// those characters encodes to a single UTF-8 byte.
		StringBuffer sb = new StringBuffer(16);

		sb.append(password);

		while (sb.length() < 16) {

			sb.append("0");

		}

		if (sb.length() > 16) {

			sb.setLength(16);

		}

		try {

			data = sb.toString().getBytes("UTF-8");

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();

		}

		return new SecretKeySpec(data, "AES");

	}

	// 加密字节数据

	public static byte[] encrypt(byte[] content, String password) {

		// No padding is added here, so content must already be a multiple of 16 bytes. Otherwise
		// doFinal throws and the method returns null. The output is raw cipher bytes, not hex, and
		// has the same length as the input.
		try {

			SecretKeySpec key = createKey(password); // 生成加密解密需要的Key

			Cipher cipher = Cipher.getInstance(CipherMode);// 创建密码器

			cipher.init(Cipher.ENCRYPT_MODE, key);// 初始化

			byte[] result = cipher.doFinal(content);

			return result; // 加密

		} catch (Exception e) {

			e.printStackTrace();

		}

		return null;

	}

	// 加密字节数据

	public static String encrypt(byte[] clearText, byte[] keyByte) {

		try {

			// 进行数据补位 使原数据可以被key整除
			if ((clearText.length % 16) != 0) {
				// Zero-pads up to the next multiple of 16; for example 20 bytes become 32, with 12
				// trailing zeros. Input whose length is already a multiple of 16 is left
				// unchanged.
				byte[] blank = new byte[clearText.length + (16 - clearText.length % 16)];
				for (int i = 0; i < blank.length; i++) {
					if (i <= clearText.length - 1) {
						blank[i] = clearText[i];
					} else {
						blank[i] = 0;
					}
				}
				clearText = blank;
			}

			// keyByte must have a valid AES key length (16, 24 or 32 bytes); otherwise init throws
			// and the method returns null.
			SecretKeySpec key = new SecretKeySpec(keyByte, "AES"); // 生成加密解密需要的Key

			Cipher cipher = Cipher.getInstance(CipherMode);// 创建密码器

			cipher.init(Cipher.ENCRYPT_MODE, key);// 初始化

			byte[] encrypted = cipher.doFinal(clearText);

			byte[] result = encrypted;

			return byte2hex(result); // 加密

		} catch (Exception e) {

			e.printStackTrace();

		}

		return null;

	}

	// 加密字符串数据

	public static String encrypt(String content, String password) {
		byte[] data = null;
		byte[] keyByte = null;
		try {
			data = content.getBytes("UTF-8");
			// Here the password bytes are used directly as the AES key without createKey
			// stretching, so the password itself must encode to a valid AES key length.
			keyByte = password.getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null content or password throws inside the try and is caught; the null array then
		// makes the byte-key overload return null.
		return encrypt(data, keyByte);
	}

	/**
	 * This is the inverse of encrypt(byte[], String) and uses the same createKey stretching. Only
	 * ciphertext made with the same password, with a length that is a multiple of 16, decrypts;
	 * anything else gives null.
	 */
	public static byte[] decrypt(byte[] content, String password) {

		try {

			SecretKeySpec key = createKey(password);

			Cipher cipher = Cipher.getInstance(CipherMode);

			cipher.init(Cipher.DECRYPT_MODE, key);

			return cipher.doFinal(content);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return null;

	}

	// 解密字符串

	public static String decrypt(String content, String password) {
		byte[] data = null;
		try {
			data = hex2byte(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Malformed hex leaves data null; the byte overload then fails inside its own try and
		// returns null, and that null is passed on by the check below.
		data = decrypt(data, password);

		if (data == null)
			return null;

		String result = null;
		try {
			result = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	// 解密字符串
	public static String decrypt(String content, byte[] keybyte) {
		byte[] dedata = null;
		try {
			// Pairs with encrypt(byte[], byte[]): it takes hex ciphertext and raw key bytes, with
			// no key stretching.
			dedata = hex2byte(content);
			SecretKeySpec key = new SecretKeySpec(keybyte, "AES"); // 生成加密解密需要的Key
			Cipher cipher = Cipher.getInstance(CipherMode);// 创建密码器
			cipher.init(Cipher.DECRYPT_MODE, key);// 初始化
			dedata = cipher.doFinal(dedata);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (dedata == null)
			return null;

		String result = null;
		try {
			// Zero bytes added by the padding encrypt path are not stripped, so such plaintext
			// comes back with trailing NUL characters.
			result = new String(dedata, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	// 解密字符串
	public static String decrypt1(String content, byte[] keybyte) {
		byte[] dedata = null;
		try {
			dedata = hex2byte(content);
			SecretKeySpec key = new SecretKeySpec(keybyte, "AES"); // 生成加密解密需要的Key
			Cipher cipher = Cipher.getInstance(CipherMode);// 创建密码器
			cipher.init(Cipher.DECRYPT_MODE, key);// 初始化
			dedata = cipher.doFinal(dedata);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Works like the overload above but returns the plaintext as uppercase hex, which keeps
		// non-text bytes intact.
		if (dedata == null)
			return null;
		else
			return byte2hex(dedata);
	}

	// 转化成Hex字符集

	public static String byte2hex(byte[] b) {

		if (b == null) {

			return null;

		} else {

			StringBuffer result = new StringBuffer(b.length << 1);

			String stmp;

			for (int n = 0; n < b.length; n++) {

				// Masking with 255 maps a negative byte into 0 to 255; for example -1 becomes 255
				// and prints as "ff" rather than a sign-extended int. A single digit gets a
				// leading zero, so every byte takes exactly two characters.
				stmp = Integer.toHexString(b[n] & 255);

				if (stmp.length() == 1) {

					result.append("0");

				}

				result.append(stmp);

			}

			return result.toString().toUpperCase();

		}

	}

	// 转化成Byte字符集

	public static byte[] hex2byte(String hex) {

		// Null or a one-character string gives an empty array. An odd length drops its last
		// character because length/2 rounds down, so "abc" yields one byte.
		if (hex == null || hex.length() < 2) {

			return new byte[0];

		} else {

			hex = hex.toLowerCase();

			byte[] result = new byte[hex.length() / 2];

			int i;

			for (i = 0; i < result.length; i++) {

				// A non-hex character makes parseInt throw NumberFormatException, and this method
				// does not catch it.
				result[i] = (byte) (Integer.parseInt(
						hex.substring(2 * i, 2 * i + 2), 16) & 255);

			}

			return result;

		}

	}

	/**
	 * AES加密，MD5加密key+密文加密
	 * 
	 * @param key
	 *            原始配置key
	 * @param str
	 *            需要加密的密文
	 * @return ==>String 返回AES加密后的密文字符串
	 * @throws UnsupportedEncodingException
	 */
	public static String AESEncryptHex(String key, String str)
			throws UnsupportedEncodingException {
		// md5加密后的key
		byte[] mkey = MD5Helper.Encrypt5ToByte(AESUtil.hex2byte(key));
		// AES加密字符串，然后转为十六进制
		String encodeAESBase64 = AESUtil.encrypt(AESUtil.hex2byte(str), mkey);
		// 对密文进行AES解密
		String decodeAES = AESUtil.decrypt(encodeAESBase64, mkey);
		// 返回AES加密后的十六进制密文
		return encodeAESBase64;
	}

	/**
	 * AES加密，MD5加密key+密文加密
	 * 
	 * @param key
	 *            原始配置key
	 * @param str
	 *            需要加密的密文
	 * @return ==>String 返回AES加密后的密文字符串
	 * @throws UnsupportedEncodingException
	 */
	public static String AESEncryptStr(String key, String str)
			throws UnsupportedEncodingException {
		// md5加密后的key
		byte[] mkey = MD5Helper.Encrypt5ToByte(AESUtil.hex2byte(key));
		// AES加密字符串，然后转为十六进制
		String encodeAESBase64 = AESUtil.encrypt(str.getBytes("UTF-8"), mkey);
		// 对密文进行AES解密
		String decodeAES = AESUtil.decrypt(encodeAESBase64, mkey);
		// 返回AES加密后的十六进制密文
		return encodeAESBase64;
	}

	/**
	 * AES解密，MD5加密key+密文解密
	 * 
	 * @param key
	 *            原始配置key
	 * @param encodeAESBase64
	 *            已经过AES加密的十六进制密文
	 * @throws UnsupportedEncodingException
	 */
	public static String AESDecode(String key, String encodeAESBase64)
			throws UnsupportedEncodingException {
		// md5加密后的key
		byte[] mkey = MD5Helper.Encrypt5ToByte(AESUtil.hex2byte(key));
		// The derived key goes through the hex-ciphertext, raw-key decrypt, so the result is UTF-8
		// text, or null on any failure.
		String decodeAES = AESUtil.decrypt(encodeAESBase64, mkey);
		// 解码后的数据

		return decodeAES;
	}

	/**
	 * AES解密，MD5加密key+密文解密
	 * 
	 * @param key
	 *            原始配置key
	 * @param encodeAESBase64
	 *            已经过AES加密的十六进制密文
	 * @throws UnsupportedEncodingException
	 */
	public static String AESDecodeHex(String key, String encodeAESBase64)
			throws UnsupportedEncodingException {
		// md5加密后的key
		byte[] mkey = null;
		// 计算MD5摘要，获得16个字节（128位）的摘要数据
		mkey = MD5Helper.Encrypt5ToByte(AESUtil.hex2byte(key));
		byte[] keyspec = mkey;
		try {
			// The hex ciphertext is decoded here, and the plaintext is returned as uppercase hex
			// rather than text, so binary content survives.
			byte[] src = AESUtil.hex2byte(encodeAESBase64);

			SecretKeySpec key1 = new SecretKeySpec(keyspec, "AES"); // 生成加密解密需要的Key
			Cipher cipher = Cipher.getInstance(CipherMode);// 创建密码器
			cipher.init(Cipher.DECRYPT_MODE, key1);// 初始化
			byte[] dedata = cipher.doFinal(src);
			return byte2hex(dedata);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * AES加密
	 * 
	 * @param key
	 * @param str
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static String SmpAESjiami(String key, String str)
			throws UnsupportedEncodingException {
		// md5加密后的key
		byte[] mkey = MD5Helper.Encrypt5ToByte(AESUtil.hex2byte(key));
		// AES加密字符串，然后转为十六进制
		String encodeAESBase64 = AESUtil.encrypt(str.getBytes("UTF-8"), mkey);
		// 对密文进行AES解密
		String decodeAES = AESUtil.decrypt(encodeAESBase64, mkey);
		// Returns the uppercase hex ciphertext of the zero-padded UTF-8 bytes of str, encrypted
		// under the MD5-derived key.
		return encodeAESBase64;
	}

}
