/*
 * Checks FormatUtil against frames built here with the JDK's MD5 and AES.
 * SmartHomeApplication.sessionId and LocalLoginPWD are static state the framing reads, so setUp
 * sets both before each test. The command frame is compared whole: header, session, the plain
 * length and the AES of the zero-padded command. The reply test builds a stream of two replies
 * with stray bytes around them and expects both plain texts back.
 */
package com.alrevo.smarthome.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.SmartHomeApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The gateway frames: an ASCII command wrapped in AES keyed by the MD5 of the password's bytes,
 * and the replies cut out of the stream and decrypted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FormatUtilTest {

    /**
     * 36 hex digits, so the session fills 18 bytes in every frame.
     */
    private static final String SESSION = "303132333435363738393A3B3C3D3E3F4041";

    @Before
    public void setUp() {
        SmartHomeApplication.sessionId = SESSION;
        // formatPWD leaves "12345678" as it is, and aes() below uses the same string to make its
        // key.
        SmartHomeApplication.LocalLoginPWD = PWDFormatUtil.formatPWD("12345678");
    }

    @Test
    public void commandFrameCarriesTheAesOfTheCommand() throws Exception {
        String frame = HexUtil.byte2String(FormatUtil.formatCMD(HexUtil.string2HexString("_GETDEV8")));
        // The length byte 08 is the plain command's length, while the AES part is the padded 16
        // bytes.
        assertEquals("F0F1F2F3" + "010202" + SESSION + "08"
                + aes("12345678", "_GETDEV8".getBytes("US-ASCII")) + "F4F5F6F7", frame);
    }

    @Test
    public void replyFramesAreCutFromTheStreamAndDecrypted() throws Exception {
        // The leading 00 and trailing 0000 sit outside any frame and must be skipped when frames
        // are cut from the stream.
        String stream = "00" + reply("Password Correct") + reply("GetWayMAC:01") + "0000";
        assertEquals("Password Correct" + "GetWayMAC:01",
                FormatUtil.foramtDecodeResult2ASCII(stream).replace("\0", ""));
        assertTrue(FormatUtil.formatDecodedResult2Hex(stream)
                .startsWith(HexUtil.string2HexString("Password Correct")));
    }

    /** A gateway answer: F0F1F2F3 08 kind 02 02 session length AES F4F5F6F7. */
    private static String reply(String text) throws Exception {
        byte[] plain = text.getBytes("US-ASCII");
        return "F0F1F2F3" + "08060202" + SESSION + String.format("%02X", plain.length)
                + aes("12345678", plain) + "F4F5F6F7";
    }

    private static String aes(String password, byte[] data) throws Exception {
        // The key is the MD5 of the password read as a hex number: "12345678" becomes 0x12345678,
        // and toByteArray gives the four bytes 12 34 56 78. A high first bit would add a leading
        // 00 sign byte.
        byte[] key = MessageDigest.getInstance("MD5").digest(new java.math.BigInteger(password, 16).toByteArray());
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        StringBuilder sb = new StringBuilder();
        // Pads with zero bytes to a multiple of 16: 8 becomes 16, 16 stays 16 and 0 stays 0.
        for (byte b : cipher.doFinal(Arrays.copyOf(data, (data.length + 15) / 16 * 16))) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
