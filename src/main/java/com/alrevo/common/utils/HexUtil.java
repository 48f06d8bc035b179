package com.alrevo.common.utils;

import java.nio.charset.Charset;

/**
 * Hex text to and from bytes, text and bit strings, as the gateway frames carry them; hex is
 * written in upper case, as the frame markers (F0F1F2F3 ... F4F5F6F7) are matched.
 */
public class HexUtil {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	/** "F0A1" gives {0xF0, 0xA1}; a trailing odd digit is ignored. */
	public static byte[] HexString2Bytes(String hex) {
		if (hex == null) {
			return new byte[0];
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) ((Character.digit(hex.charAt(2 * i), 16) << 4)
					| Character.digit(hex.charAt(2 * i + 1), 16));
		}
		return bytes;
	}

	/** The UTF-8 bytes of the text as hex: "_GETDEV8" gives "5F47455444455638". */
	public static String string2HexString(String text) {
		return byte2HexString(text.getBytes(UTF8));
	}

	public static String hexString2String(String hex) {
		return new String(HexString2Bytes(hex), UTF8);
	}

	public static String byte2HexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
		}
		return sb.toString();
	}

	/** Bytes read from a socket as hex text. */
	public static String byte2String(byte[] bytes) {
		return byte2HexString(bytes);
	}

	/** Four bits a digit, highest first: "6B" gives "01101011". */
	public static String hexString2binaryString(String hex) {
		StringBuilder sb = new StringBuilder(hex.length() * 4);
		for (int i = 0; i < hex.length(); i++) {
			String bits = Integer.toBinaryString(Character.digit(hex.charAt(i), 16));
			sb.append("0000".substring(bits.length())).append(bits);
		}
		return sb.toString();
	}

	/**
	 * A state bitmap as a string of '0'/'1', lowest bit of each byte first, so that device
	 * position n (1-based) reads character n - 1: "0580" gives "1010000000000001".
	 */
	public static String formatStateBinary(String hex) {
		StringBuilder sb = new StringBuilder(hex.length() * 4);
		for (int i = 0; i + 1 < hex.length(); i += 2) {
			int value = Integer.parseInt(hex.substring(i, i + 2), 16);
			for (int bit = 0; bit < 8; bit++) {
				sb.append((value >> bit) & 1);
			}
		}
		return sb.toString();
	}

	/**
	 * The IR key's number on the gateway: machine type (1 byte), model serial number, brand number
	 * and key info (2 bytes each), from their decimal texts, as 14 hex digits; a custom remote
	 * has no brand or model, which count as 0.
	 */
	public static String fromatUniqueKey(String machineType, String serialNumber, String brandNumber, String keyInfo) {
		return String.format("%02X%04X%04X%04X", number(machineType), number(serialNumber),
				number(brandNumber), number(keyInfo));
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** A battery voltage byte in tenths of a volt: "1A" gives "2.6", "00" gives "0". */
	public static String formatVoltage(String hex) {
		int value = Integer.parseInt(hex, 16);
		return value == 0 ? "0" : String.valueOf(value / 10f);
	}

	public static String formatIrcVoltage(String hex) {
		return formatVoltage(hex);
	}
}
