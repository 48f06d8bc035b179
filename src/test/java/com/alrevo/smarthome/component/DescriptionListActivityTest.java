/*
 * Opens the device list under Mine, follows its describe entry to the instructions list, and
 * checks that each row opens its own page. The list must show only Socket and Buzzer, in that
 * order. Each click on a row must open a DescriptionActivity whose texts include that row's name.
 */
package com.alrevo.smarthome.component;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.next;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.smarthome.HomeScreens.closing;
import static com.alrevo.smarthome.HomeScreens.gateway;
import static com.alrevo.smarthome.HomeScreens.mine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alrevo.smarthome.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The device instructions (the device list's "describe"), a page per device type. */
@RunWith(RobolectricTestRunner.class)
public class DescriptionListActivityTest {

    @Rule
    public final TestRule screens = closing();

    @Test
    public void eachRowOpensItsDevicesPage() throws Exception {
        gateway();
        DeviceActivity devices = mine(R.id.llyt_mine_smart_components, DeviceActivity.class);
        click(devices, devices.getString(R.string.describe));
        DescriptionListActivity list = next(devices, DescriptionListActivity.class);
        assertEquals(Arrays.asList("Socket", "Buzzer"), texts(list.findViewById(R.id.recyclerview)));

        // Both clicks are made on the same list screen, and next returns the page started by that
        // click, so each page is checked against the row just clicked.
        click(list, "Buzzer");
        assertTrue(texts(next(list, DescriptionActivity.class)).contains("Buzzer"));
        click(list, "Socket");
        assertTrue(texts(next(list, DescriptionActivity.class)).contains("Socket"));
    }
}
