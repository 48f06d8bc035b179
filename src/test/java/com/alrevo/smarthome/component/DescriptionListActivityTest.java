package com.alrevo.smarthome.component;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.next;
import static com.alrevo.fingerprint.FpScreens.open;
import static com.alrevo.fingerprint.FpScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 39: the device instructions, a page per device type. */
@RunWith(RobolectricTestRunner.class)
public class DescriptionListActivityTest {

    @Test
    public void eachRowOpensItsDevicesPage() {
        DescriptionListActivity list = open(DescriptionListActivity.class, null);
        assertEquals(Arrays.asList("Socket", "Buzzer"), texts(list.findViewById(com.alrevo.smarthome.R.id.recyclerview)));

        click(list, "Buzzer");
        assertTrue(texts(next(list, DescriptionActivity.class)).contains("Buzzer"));
        click(list, "Socket");
        assertTrue(texts(next(list, DescriptionActivity.class)).contains("Socket"));
    }
}
