/*
 * Unit checks of the air devices' frame helpers in DataAnalysisUtils and Utils, run on hand-built
 * hex strings with no screens involved. They cover signed threshold values to and from hex, the
 * alarm block split into eight-digit entries and joined back, a monitor's reading frame, a water
 * purifier's status frame, and a LAN search answer.
 */
package com.alrevo.smarthome.airguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alrevo.smarthome.gsonBean.AirGuardReturnAlarmInfo;
import com.alrevo.smarthome.gsonBean.AirGuardReturnInfo;
import com.alrevo.smarthome.waterpurifier.WaterReturnInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The air devices' frames as the app builds and reads them: threshold blocks, readings, search answers. */
@RunWith(RobolectricTestRunner.class)
public class AirProtocolTest {

    @Test
    public void thresholdEntriesKeepTheirSignAndRoundTrip() {
        // A value gets a leading sign digit before three hex digits, so -5 and 75 both fit, while
        // 4096 needs four hex digits and gives null.
        assertEquals("2005", DataAnalysisUtils.decToHex(-5));
        assertEquals("104B", DataAnalysisUtils.decToHex(75).toUpperCase());
        assertNull("past three hex digits", DataAnalysisUtils.decToHex(4096));
        assertEquals("-5", DataAnalysisUtils.hexToDec("2005"));
        // F000 reads back as an empty string, not a number.
        assertEquals("", DataAnalysisUtils.hexToDec("F000"));

        // Twenty-two digits make two eight-digit entries plus a six-digit tail, which is dropped;
        // joining the entries back gives exactly the first sixteen digits.
        List<AirGuardReturnAlarmInfo> block = DataAnalysisUtils.packegReturnAlarmInfo("104B0100F0000000200501");
        assertEquals("two whole entries; the short tail is dropped", 2, block.size());
        assertEquals("01", block.get(0).getSwitchValue());
        assertEquals("104B0100F0000000", DataAnalysisUtils.alarmInfoToCommand(block));
    }

    @Test
    public void readsAMonitorsReadingsWithNegativeTemperatures() {
        // The frame after the device code is pairs of a one-byte tag and a value; for a type 02
        // device CO 100 becomes 1.0, FF38 is read as signed -200 and shown as -20.0, and 0258
        // gives 60.0.
        AirGuardReturnInfo info = DataAnalysisUtils.packegReturnInfo("02", "ID", "03" + "00000064" + "01" + "00000023" + "04" + "FF38" + "05" + "0258");
        assertEquals("1.0", info.getCo());
        assertEquals("35", info.getPm());
        assertEquals("-20.0", info.getTemp());
        assertEquals("60.0", info.getHumidity());
        assertEquals("a type 01 device reports CO whole", "100",
                DataAnalysisUtils.packegReturnInfo("01", "ID", "03" + "00000064" + "01" + "00000023" + "04" + "00FA" + "05" + "0258").getCo());
    }

    @Test
    public void readsAWaterPurifiersStatusAndRefusesAShortOne() {
        // The fixed header is shared by both frames; only the body after it differs.
        String head = "F0F1F2F3" + "0321" + "01" + "01" + "A1B2C3D4E5F6000000000001" + "00" + "03";
        WaterReturnInfo info = DataAnalysisUtils.packegReturnInfo(head + "00" + "01010000" + "0000001E" + "0258" + "0064" + "F4F5F6F7");
        assertEquals(0, info.getReturnCode());
        assertEquals("1033", info.getTds01());
        assertEquals("48", info.getTds02());
        assertEquals("3.0", info.getWfr());
        // A body cut short after two bytes gives return code -1 rather than an exception.
        assertEquals(-1, DataAnalysisUtils.packegReturnInfo(head + "00" + "0101").getReturnCode());
    }

    @Test
    public void takesOnlySearchAnswersWithAnAddressAndABareMac() {
        // An answer is accepted when it holds an address, a bare twelve-digit MAC and a module id,
        // separated by commas.
        Module module = Utils.decodeBroadcast2Module("192.168.1.20,ACCF23A00001,HF-A11");
        assertEquals("192.168.1.20", module.getIp());
        assertEquals("HF-A11", module.getModuleID());
        // A MAC with colons and an address part of 256 are both refused with null.
        assertNull(Utils.decodeBroadcast2Module("192.168.1.20,AC:CF:23:A0:00:01"));
        assertNull(Utils.decodeBroadcast2Module("192.168.1.256,ACCF23A00001"));
    }
}
