/*
 * Text-to-hex helpers for the older screens, handed straight to the common HexUtil, which the
 * import makes win over this package's own HexUtil.
 */
package com.alrevo.smarthome.util;

import com.alrevo.common.utils.HexUtil;

/**
 * Hex conversions of the older screens: hexToBytes and bytesToHex are CryptoUtil's.
 */
public class HexConverter extends CryptoUtil {

	public static String stringToHex(String text) {
		return HexUtil.string2HexString(text);
	}

	/** The switch-state bytes as bits, lowest bit of each byte first (position n is index n - 1). */
	public static String hexToReversedBinary(String hex) {
		return HexUtil.formatStateBinary(hex);
	}
}
