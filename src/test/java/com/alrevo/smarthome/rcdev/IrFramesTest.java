/*
 * Checks DataPackegeUtil's IR framing without a gateway. A 325-byte code is split into packets,
 * and the last packet's encoded frame is compared byte for byte with one built by hand. Gateway
 * answers are parsed into result codes.
 */
package com.alrevo.smarthome.rcdev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.entity.IRdataPackegVO;
import com.alrevo.smarthome.entity.ResultBean;
import com.alrevo.smarthome.utils.DataPackegeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The frames a key's code travels to the gateway in: cut into packets of 150 bytes, each
 * with the key's number, the whole code's length, its serial (the last one's high digit set) and
 * an XOR checksum; and the gateway's acknowledgement as the upload reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class IrFramesTest {

    /**
     * IrScreens.tvKey(1) ("00006500010001") with "00" appended; it is the key field that frames in
     * both directions carry.
     */
    private static final String KEY = "00006500010001" + "00";

    @Test
    public void aLongCodeTravelsInNumberedCheckedPackets() {
        SmartHomeApplication.netWorkMode = "LAN";
        StringBuilder code = new StringBuilder();
        // Byte i is i & 0xFF, so 325 bytes become 650 hex digits and byte 300 is 0x2C. Packets of
        // 150 bytes give 150, 150 and 25.
        for (int i = 0; i < 325; i++) {
            code.append(String.format("%02X", i & 0xFF));
        }
        IRdataPackegVO key = new IRdataPackegVO();
        key.setButtonNum(KEY);
        key.setValueMap(code.toString());

        List<IRdataPackegVO> packets = DataPackegeUtil.spliteIRDataPackeg(key);
        assertEquals(3, packets.size());
        String last = HexUtil.byte2HexString(DataPackegeUtil.formatIRdDataPackegeEcoded(packets.get(2)));
        // 25 bytes from 0x2C (300): 0x2C ^ ... ^ 0x44
        int check = 0;
        for (int i = 300; i < 325; i++) {
            check ^= i & 0xFF;
        }
        // Lengths are hex: 0145 is the whole code's 325 bytes, 19 is this packet's 25, and 82 is
        // serial 2 with the high digit set because it is the last. substring(600) is bytes 300 to
        // 324.
        assertEquals("F0F1F2F3" + "020E0102" + KEY + "0145" + "82" + "19" + String.format("%02X", check)
                + code.substring(600) + "F4F5F6F7", last);
        assertEquals("00", packets.get(0).getSerNum());
        assertEquals("01", packets.get(1).getSerNum());
        // The middle packet's own length is 150, written 96.
        assertEquals("96", packets.get(1).getCurrLenth());
        // A packet with no code to split yields null, not an empty list.
        assertNull(DataPackegeUtil.spliteIRDataPackeg(new IRdataPackegVO()));
    }

    @Test
    public void theGatewaysAnswerTellsTakenResendOrFailed() {
        // checkNeedIRpackeg must get past the "AB" ahead of the frame head; what it returns parses
        // as an accepted answer, code 2.
        ResultBean taken = DataPackegeUtil.resolveIRPackeg(DataPackegeUtil.checkNeedIRpackeg(
                "AB" + "F0F1F2F3" + "020F0102" + KEY + "02" + "00" + "F4F5F6F7"));
        assertEquals(2, taken.getReturnCode());
        // Answer byte "01" reads as resend (code 1); the next byte goes to ext1 and the key field
        // to strResult.
        ResultBean resend = DataPackegeUtil.resolveIRPackeg("F0F1F2F3" + "020F0102" + KEY + "01" + "FF" + "F4F5F6F7");
        assertEquals(1, resend.getReturnCode());
        assertEquals("FF", resend.getExt1());
        assertEquals(KEY, resend.getStrResult());
        // A frame of another kind yields null from checkNeedIRpackeg.
        assertNull(DataPackegeUtil.checkNeedIRpackeg("F0F1F2F3" + "0802" + "F4F5F6F7"));
        // A string too short to be a frame yields -2 rather than an exception.
        assertEquals(-2, DataPackegeUtil.resolveIRPackeg("F0F1").getReturnCode());
    }
}
