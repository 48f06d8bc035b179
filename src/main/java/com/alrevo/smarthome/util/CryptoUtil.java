/*
 * Encrypts and decrypts with AES/ECB/NoPadding, using as the key the bytes that Md5Util.md5Bytes
 * returns for a hex key string. Every public helper takes the same path: hex key to bytes, those
 * bytes through md5Bytes, message to bytes (UTF-8 text or hex), then encryptBytesToHex or a
 * decrypt step. Ciphertext always moves as uppercase hex. Failures inside the cipher are printed
 * and give a null result instead of an exception.
 */
package com.alrevo.smarthome.util;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	/**
	 * Encrypts UTF-8 text. encryptBytesToHex zero-pads the bytes to a multiple of 16, so 20 bytes
	 * of text give 32 bytes, or 64 hex characters, of output.
	 */
	public static String encryptUtf8(String md5Key, String message)
			throws UnsupportedEncodingException {

		byte[] hex2bytes = hexToBytes(md5Key);
		byte[] md5 = Md5Util.md5Bytes(hex2bytes);
		byte[] hex2bytes2 = message.getBytes("UTF-8");
		String encryptBytesToHex = encryptBytesToHex(hex2bytes2, md5);
		System.out.println("经过AES加密后的密文 :" + encryptBytesToHex);
		return encryptBytesToHex;
	}

	/**
	 * Takes the message as hex rather than text, so "0A0B" encrypts the two bytes 0x0A and 0x0B,
	 * zero-padded to one 16-byte block.
	 */
	public static String encryptHexKey(String md5Key, String hexMessage) {

		byte[] hex2bytes = hexToBytes(md5Key);
		byte[] md5 = Md5Util.md5Bytes(hex2bytes);
		byte[] hex2bytes2 = hexToBytes(hexMessage);
		String encryptBytesToHex = encryptBytesToHex(hex2bytes2, md5);
		System.out.println("经过AES加密后的密文 :" + encryptBytesToHex);
		return encryptBytesToHex;
	}

	/**
	 * Decrypts hex ciphertext and reads the result as UTF-8. Zero padding added during encryption
	 * is not removed, so the text can end in NUL characters.
	 */
	public static String decryptMessage(String md5Key, String decodeStr) {
		byte[] hex2bytes = hexToBytes(md5Key);
		byte[] md5 = Md5Util.md5Bytes(hex2bytes);
		String string = decryptHex(decodeStr, md5);
		return string;
	}

	/**
	 * Works like decryptMessage but returns the plain bytes as uppercase hex, which keeps binary
	 * results intact. Any failure returns null.
	 */
	public static String decryptHexString(String md5Key, String hexString) {
		byte[] hex2bytes = hexToBytes(md5Key);
		byte[] md5 = Md5Util.md5Bytes(hex2bytes);
		String string =null;
		try {
			byte[] bytes = hexToBytes(hexString);
			SecretKeySpec skeySpec = new SecretKeySpec(md5, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			byte[] doFinal = cipher.doFinal(bytes);
			string = bytesToHex(doFinal);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return string;
	}

	/**
	 * Takes the same steps as encryptUtf8: UTF-8 bytes, zero padding to 16-byte blocks, uppercase
	 * hex output.
	 */
	public static String encryptText(String md5Key, String message)
			throws UnsupportedEncodingException {

		byte[] hex2bytes = hexToBytes(md5Key);
		byte[] md5 = Md5Util.md5Bytes(hex2bytes);
		byte[] messageBytes = message.getBytes("UTF-8");
		String encryptBytesToHex = encryptBytesToHex(messageBytes, md5);
		System.out.println("经过AES加密后的密文 :" + encryptBytesToHex);
		return encryptBytesToHex;
	}




	/**
	 * @param msg
	 *            十六进制字符串
	 * @return 转换后的二进制数组
	 */
	public static byte[] hexToBytes(String msg) {
		// Null or one-character input gives an empty array. An odd trailing character is dropped
		// because length/2 rounds down, so "abc" yields the single byte 0xAB. A pair that is not
		// hex makes parseInt throw NumberFormatException.
		if (msg != null && msg.length() >= 2) {
			msg = msg.toLowerCase();
			byte[] bytes = new byte[msg.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				String substring = msg.substring(i * 2, i * 2 + 2);
				int parseInt = Integer.parseInt(substring, 16);
				bytes[i] = (byte) (parseInt & 0xff);
			}
			return bytes;
		} else {
			return new byte[0];
		}
	}

	/**
	 * @param hexString 加密的密文
	 * @param md5 经过MD5处理的key
	 * @return 返回解密后的String类型的明文
	 */
	public static String decryptHex(String hexString, byte[] md5) {
		String string = null;
		byte[] doFinal = null;
		try {
			doFinal = hexToBytes(hexString);
			SecretKeySpec skeySpec = new SecretKeySpec(md5, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			// With NoPadding the ciphertext must be a whole number of 16-byte blocks;
			// encryptBytesToHex ensures this by zero-filling before encryption.
			doFinal = cipher.doFinal(doFinal);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (doFinal != null) {
			try {
				string = new String(doFinal, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				string = null;
			}
		}
		return string;
	}

	/**
	 * 加密过程，返回加密后的密文
	 *
	 * @param condingStr 需要加密的字节数组
	 * @param condingKey 经过MD5处理的key
	 * @return 十六进制表示的密文
	 */
	public static String encryptBytesToHex(byte[] condingStr, byte[] condingKey) {
		String string = null;
		try {
			byte[] condingByte = condingStr;
			// NoPadding needs whole 16-byte blocks, so the input is zero-filled up to the next
			// multiple: 20 bytes become 16 - 4 + 20 = 32. Input already a multiple of 16,
			// including empty input, is passed through unchanged.
			if (condingByte.length % 16 != 0) {
				int byteArrayLength = 16 - (condingByte.length % 16)
						+ condingByte.length;// 计算出长度
				byte[] byteArray = new byte[byteArrayLength];
				for (int i = 0; i < byteArray.length; i++) {
					if (i <= condingByte.length - 1) {
						byteArray[i] = condingByte[i];// 如果小于原始数据长度则进行赋值操作
					} else {
						byteArray[i] = (byte) 0x00;// 如果大于原始数据长度则补0
					}
				}
				condingByte = byteArray;
			}
			SecretKeySpec skeySpec = new SecretKeySpec(condingKey, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			byte[] doFinal = cipher.doFinal(condingByte);
			string = bytesToHex(doFinal);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return string;
	}

	/**
	 * @param msg
	 *            二进制字节数组
	 * @return 返回byte[]类型转化成String类型（16进制表示）
	 */
	public static String bytesToHex(byte[] msg) {
		StringBuffer stringBuffer = new StringBuffer(msg.length * 2);
		for (int i = 0; i < msg.length; i++) {
			// Masking with 0xff maps negative bytes to 0-255, so -1 becomes "ff" rather than
			// "ffffffff". A single digit gets a leading zero so that every byte takes exactly two
			// characters.
			String temp = Integer.toHexString(msg[i] & 0xff);
			if (temp.length() == 1) {
				stringBuffer.append("0");
			}
			stringBuffer.append(temp);
		}
		return stringBuffer.toString().toUpperCase();
	}
}
