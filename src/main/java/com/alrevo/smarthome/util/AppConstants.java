/*
 * Holds shared defaults for reaching a device, keys for passing values between screens, status
 * labels, and a helper that builds a command string.
 */
package com.alrevo.smarthome.util;

public class AppConstants {
	public static int port = 11997;

	public static String defaultIp = "192.168.1.1";
	public static String defaultUser = "admin";
	public static  String fragmentTagKey="fragmentTag";
	public static  String fragmentNameTag="FragmentNameTag";
	public static  String iconsKey="icons";
	public static final String[] statusLabels = {
			"已设置(最多6个)",
			"已设置",
			"未设置"
	};
	/**
	 * Joins a fixed hex prefix, the device id and the command with no separators, so callers must
	 * pass both already in the expected text form.
	 */
	public static String buildCommand(String deviceId, String command) {
		return "4F50454E4C4544" + deviceId
				+ command;
	}

}
