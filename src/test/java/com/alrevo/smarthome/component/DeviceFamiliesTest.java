/*
 * Reports thirteen devices covering every family to the device search at once. For each mac, it
 * checks what SmartComponentInfoDbUtil kept: its type string and its version. The three arrays
 * line up by index, so the i-th device expects the i-th type resource and the i-th version. The
 * expected text is built as type, then " v", then version, and the kept record is compared in the
 * same form.
 */
package com.alrevo.smarthome.component;

import static com.alrevo.smarthome.HomeScreens.closing;
import static com.alrevo.smarthome.HomeScreens.found;
import static com.alrevo.smarthome.HomeScreens.gateway;
import static org.junit.Assert.assertEquals;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import peers.GatewayStandIn.Device;

/**
 * The rule the device jobs rest on: each family the gateway reports to the device search is kept
 * with the type the screens compare and the protocol version that picks its commands.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFamiliesTest {

    @Rule
    public final TestRule screens = closing();

    @Test
    public void eachFamilyIsKeptWithItsTypeAndVersion() throws Exception {
        // A LinkedHashMap keeps the devices in the order they were put in, so the checks run in
        // that order.
        Map<Device, String> expected = new LinkedHashMap<>();
        // Two types each appear twice and differ only by version. The first two entries, LED then
        // BB, expect LED v1 and LED v2. The fifth and sixth, IRC then BA, expect IRC v1 and IRC
        // v2.
        int[] types = {R.string.LED, R.string.LED, R.string.SOCKET, R.string.BUZZER, R.string.IRC, R.string.IRC,
                R.string.IRCBUZ, R.string.DOOR, R.string.KEY, R.string.RHT, R.string.IRT, R.string.SMD, R.string.ROT};
        String[] versions = {"1", "2", "1", "1", "1", "2", "1", "1", "1", "1", "1", "1", "1"};
        Device[] devices = {
                new Device("LED", "0001", "ACCF230000000010", 1, false),
                new Device("BB", "0000", "ACCF2300000000C1", 0, false),
                new Device("BC", "0000", "ACCF2300000000B1", 0, false),
                new Device("BD", "0000", "ACCF2300000000F1", 0, false),
                new Device("IRC", "0004", "0004", 0, false),
                new Device("BA", "0000", "ACCF2300000000D1", 0, false),
                new Device("B9", "0000", "ACCF2300000000E1", 0, false),
                new Device("DOOR", "0005", "ACCF2300000000A1", 0, false),
                new Device("KEY", "0003", "0003", 0, false),
                new Device("RHT", "0006", "0006", 0, false),
                new Device("IRT", "0007", "ACCF230000000071", 0, false),
                new Device("SMD", "0008", "ACCF230000000081", 0, false),
                new Device("ROT", "0009", "ACCF230000000091", 0, false)};
        for (int i = 0; i < devices.length; i++) {
            expected.put(devices[i], RuntimeEnvironment.getApplication().getString(types[i]) + " v" + versions[i]);
        }
        // found makes the gateway report every device to the search. The lookups below depend on
        // all of them having been saved by then.
        found(gateway(), devices);
        for (Map.Entry<Device, String> device : expected.entrySet()) {
            SmartComponentInfo kept = SmartComponentInfoDbUtil.findByMac(device.getKey().mac);
            // The device's type code is the failure message, so a wrong entry names the family it
            // belongs to.
            assertEquals(device.getKey().type, device.getValue(), kept.getType() + " v" + kept.getVersion());
        }
    }
}
