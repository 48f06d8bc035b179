/*
 * Checks the UC frame layer without screens. CmdUtil.toUCCmd builds an outgoing frame from the
 * gateway MAC in SmartHomeApplication.gateWayMAC, a command byte and its payload. LuParseByteArray
 * turns answer bytes into JSON, and Gson maps that JSON onto the bean classes the screens use.
 * Each answer is passed as raw bytes that start with its command byte. The MAC is static state, so
 * it is set before the first frame is built.
 */
package com.alrevo.smarthome.unioncontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.unioncontrol.Util.CmdUtil;
import com.alrevo.smarthome.unioncontrol.bean.LuParseByteArray;
import com.alrevo.smarthome.unioncontrol.bean.Lu_Combined_control_create_ack;
import com.alrevo.smarthome.unioncontrol.bean.Lu_combined_control_Item;
import com.alrevo.smarthome.unioncontrol.bean.Lu_del_combined_control;
import com.alrevo.smarthome.unioncontrol.bean.Lu_get_command_ack;
import com.alrevo.smarthome.unioncontrol.bean.Lu_get_condition_ack;
import com.alrevo.smarthome.unioncontrol.bean.Lu_get_condition_timer_ack;
import com.alrevo.smarthome.unioncontrol.bean.Lu_launch_combined_control;
import com.alrevo.common.utils.HexUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The UC frames the linkage-rule screens send, and the gateway answers as they read them. */
@RunWith(RobolectricTestRunner.class)
public class UCFrameTest {
    private final Gson gson = new Gson();
    /**
     * LuParseByteArray is a singleton, so every test uses the same parser.
     */
    private final LuParseByteArray parser = LuParseByteArray.getInstance();

    private static byte[] bytes(String hex) {
        return HexUtil.HexString2Bytes(hex);
    }

    private static String zeros(int n) {
        return new String(new char[2 * n]).replace('\0', '0');
    }

    @Test
    public void frameCarriesGatewayIdAndPayloadLength() {
        SmartHomeApplication.gateWayMAC = "ACCF2301A2B3C4D0";
        // Traced: an 8-byte header, the 16 MAC characters as ASCII (32 hex digits), 5100, the
        // length byte 03, then the body of command 01 plus payload 0100 (three bytes), then
        // F4F5F6F7.
        assertEquals("F0F1F2F307310202" + "41434346323330314132423343344430" + "5100" + "03" + "010100" + "F4F5F6F7",
                CmdUtil.toUCCmd("01", "0100"));
        // a condition: 05, rule id, 57 data bytes; the length byte is 60
        byte[] frame = bytes(CmdUtil.toUCCmd("05", "0001", zeros(57)));
        // 8 header bytes, 16 MAC bytes, 2 fixed bytes, 1 length byte, a 60-byte body and a 4-byte
        // trailer make 91 bytes. The length byte sits at index 8 + 16 + 2 = 26 and counts 1
        // command byte, 2 id bytes and 57 data bytes.
        assertEquals(8 + 16 + 2 + 1 + 60 + 4, frame.length);
        assertEquals(60, frame[26] & 0xFF);
    }

    @Test
    public void listAndSwitchAnswers() throws Exception {
        // total 2, index 1, rule 12AB, on in mode 1, icon 04, name "Lamp" cut at 00
        Lu_combined_control_Item item = gson.fromJson(parser.parsePreviewLu(
                bytes("01" + "0200" + "0100" + "12AB" + "03" + "04" + "00" + "4C616D70" + zeros(26))),
                Lu_combined_control_Item.class);
        // The two-byte counts are read little-endian, so 0200 is 2 and 0100 is 1; the rule id
        // stays a hex string, and 03 reads as on in mode 1.
        assertEquals(2, item.getTotal());
        assertEquals(1, item.getIndex());
        assertEquals("12AB", item.getControlId());
        assertTrue(item.isStatus());
        assertEquals(1, item.getMode());
        assertEquals(0, item.getIconMode());
        assertEquals("Lamp", item.getName());
        // 00 is success for delete and trigger, anything else a failure
        assertTrue(gson.fromJson(parser.parseDelLu(bytes("0A12AB00")), Lu_del_combined_control.class).isStatus());
        assertFalse(gson.fromJson(parser.parseLaunchLu(bytes("0D12AB01")), Lu_launch_combined_control.class).isStatus());
    }

    @Test
    public void createConditionAndCommandAnswers() throws Exception {
        // The rule id follows the command byte 09; the user id is taken from the last two bytes,
        // after 30 zero bytes.
        Lu_Combined_control_create_ack created = gson.fromJson(
                parser.parseCreateEditLu(bytes("09" + "00C1" + "03" + zeros(30) + "00C3")),
                Lu_Combined_control_create_ack.class);
        assertEquals("00C1", created.getControlId());
        assertTrue(created.isStatus());
        assertEquals("00C3", created.getUserID());

        // condition 2 of rule 00C1: a timer (mode byte 01), every day (02) at 08:05
        Lu_get_condition_ack condition = gson.fromJson(parser.parseConditionAckLu(
                bytes("03" + "00C1" + "0200" + "01" + "02" + "000000" + "0805" + zeros(48))),
                Lu_get_condition_ack.class);
        // The index 0200 is little-endian and reads as 2.
        assertEquals(2, condition.getIndex());
        assertEquals(1, condition.getMode());
        // The condition's data bytes are parsed again as a timer, so 0805 becomes 08:05 and day
        // mode 02 becomes 每天.
        Lu_get_condition_timer_ack timer = gson.fromJson(
                parser.parseTriggerTime(bytes(condition.getDataByteStr())), Lu_get_condition_timer_ack.class);
        assertEquals("08:05\t每天", timer.getModeText());

        // command 1: a 90-second delay (device type 01, command type 06)
        Lu_get_command_ack command = gson.fromJson(parser.parseCommandAckLu(
                bytes("04" + "00C1" + "0100" + "01" + "06" + "00020003015A00" + zeros(45))),
                Lu_get_command_ack.class);
        assertEquals(1, command.getIndex());
        assertEquals(1, command.getDeviceType());
        assertEquals(6, command.getCommandType());
        // The delay's data bytes carry the seconds, and the 5A byte is 90.
        assertEquals(90, parser.parseDelayTimeJson(command.getDataByteStr()));
    }
}
