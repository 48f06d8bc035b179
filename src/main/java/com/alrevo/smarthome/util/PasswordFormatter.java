/*
 * One call passing the raw gateway password to PWDFormatUtil.formatPWD and returning its key text
 * unchanged.
 */
package com.alrevo.smarthome.util;

import com.alrevo.smarthome.utils.PWDFormatUtil;

/**
 * The gateway password as the AES key text (eight hex characters), as PWDFormatUtil forms it.
 */
public class PasswordFormatter {

	public static String formatPassword(String rawPassword) {
		return PWDFormatUtil.formatPWD(rawPassword);
	}
}
