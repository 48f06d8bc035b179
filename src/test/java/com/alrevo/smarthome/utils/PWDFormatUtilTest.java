/*
 * Pins formatPWD: input is cut to eight characters or padded with 0, and a non-hex letter becomes
 * F in its own case, so "Gx1" gives "Ff01" followed by four zeros.
 */
package com.alrevo.smarthome.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PWDFormatUtilTest {

    @Test
    public void gatewayPasswordIsClampedToHexAndPaddedToEight() {
        assertEquals("Ff010000", PWDFormatUtil.formatPWD("Gx1"));
        assertEquals("12345678", PWDFormatUtil.formatPWD("123456789"));
        assertEquals("ab000000", PWDFormatUtil.formatPWD("ab"));
    }
}
