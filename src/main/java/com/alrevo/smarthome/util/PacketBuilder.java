/*
 * A single forwarder to DataPackegeUtil: key, hex command and user field pass through unchanged,
 * and an encoding failure there surfaces as the checked exception.
 */
package com.alrevo.smarthome.util;

import com.alrevo.smarthome.utils.DataPackegeUtil;

import java.io.UnsupportedEncodingException;

/**
 * Builds an encrypted gateway frame whose body is a command joined with the user field, as
 * DataPackegeUtil frames it.
 */
public class PacketBuilder {

	public static String buildCommandJoined(String key, String hexCommand, String user)
			throws UnsupportedEncodingException {
		return DataPackegeUtil.formatHexDataPackegeEncoded(key, hexCommand, user);
	}
}
