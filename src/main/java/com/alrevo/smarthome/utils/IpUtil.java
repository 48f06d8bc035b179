/*
 * Answers whether a text is a plain dotted IPv4 address, ignoring surrounding spaces.
 */
package com.alrevo.smarthome.utils;

/**
 * Checks an IPv4 address text before a socket is opened to it.
 */
public class IpUtil {

	/** Four dot-separated numbers 0-255: "192.168.1.10" passes, "192.168.1" and "" do not. */
	public static boolean isIp(String ip) {
		if (ip == null) {
			return false;
		}
		// The -1 limit keeps trailing empty parts, so "1.2.3." splits into four with an empty last
		// part and fails.
		String[] parts = ip.trim().split("\\.", -1);
		if (parts.length != 4) {
			return false;
		}
		for (String part : parts) {
			// Checking digits first keeps signs and long numbers from parseInt; "010" passes as
			// 10.
			if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
				return false;
			}
		}
		return true;
	}
}
