/*
 * Static forwarders with no state of their own: every method hands its argument to one FormatUtil
 * step and returns that result unchanged, so older screens and newer code build and read the same
 * gateway frames. padHex is the only one that alters the result.
 */
package com.alrevo.smarthome.util;

import com.alrevo.smarthome.utils.FormatUtil;

/**
 * Frame helpers under the names the older screens use; each is the FormatUtil step that does the
 * same work (AES framing keyed by the gateway password).
 */
public class HexUtil {

	/** A group id as four upper-case hex digits: 26 gives "001A". */
	public static String padHex(long id) {
		// Upper-casing gives the same digits whatever case formatGroupId returns them in.
		return FormatUtil.formatGroupId(id).toUpperCase();
	}

	/** An encrypted command frame for a hex command body. */
	public static byte[] toBytesCommand(String hexCommand) {
		return FormatUtil.formatCMD(hexCommand);
	}

	/** The decrypted payloads of the frames received, as hex. */
	public static String decodeFramesResult(String framesHex) {
		return FormatUtil.formatDecodedResult2Hex(framesHex);
	}

	/** The decrypted payloads of the frames received, as text. */
	public static String encodeFrames(String framesHex) {
		return FormatUtil.foramtDecodeResult2ASCII(framesHex);
	}

	/** The (encrypted) payload of the last frame received. */
	public static String extractBetweenMarkers(String framesHex) {
		return FormatUtil.formatResult(framesHex);
	}

	/** A device mark followed by its two-digit index: ("A1", 3) gives "A103". */
	public static String appendIndex(int index, String mark) {
		return FormatUtil.formatDevMark(index, mark);
	}
}
