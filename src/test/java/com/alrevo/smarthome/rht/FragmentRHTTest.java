/*
 * Tapping a temperature/humidity sensor on FragmentRHT toggles its saved choice. The sensor is
 * found on the gateway and preselected in RhtShowInfo for the gateway's MAC. The first tap removes
 * the choice and the second stores it again with the same component id.
 */
package com.alrevo.smarthome.rht;

import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.smarthome.HomeScreens.closing;
import static com.alrevo.smarthome.HomeScreens.found;
import static com.alrevo.smarthome.HomeScreens.gateway;
import static com.alrevo.smarthome.HomeScreens.login;
import static com.alrevo.smarthome.HomeScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.RhtShowInfo;
import com.alrevo.smarthome.dbUtil.RhtShowInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.home.ActivityHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import peers.GatewayStandIn.Device;

/** The temperature/humidity sensor the older home page shows, chosen on its page. */
@RunWith(RobolectricTestRunner.class)
public class FragmentRHTTest {

    @Rule
    public final TestRule screens = closing();

    @Test
    public void tappingTheSensorDropsAndTakesTheChoice() throws Exception {
        // Type RHT, with net id and MAC both "0006"; the list row is tapped by its net id.
        Device sensor = new Device("RHT", "0006", "0006", 0, false);
        found(gateway(), sensor);
        long id = SmartComponentInfoDbUtil.findByMac(sensor.mac).getId();
        RhtShowInfo shown = new RhtShowInfo();
        shown.setGwId(SmartHomeApplication.gateWayMAC);
        // The stored choice refers to the sensor's component row by its id, cast to int.
        shown.setRhtid((int) id);
        RhtShowInfoDbUtil.save(shown);

        // The older home page opens it this way.
        ActivityHome home = login();
        // Swapped straight into the home, since no current menu leads to this page.
        home.replaceFragment(new FragmentRHT(), null);
        idle();
        tap(home, R.id.rhtList, sensor.netId);
        assertTrue(RhtShowInfoDbUtil.findAll().isEmpty());
        // A second tap brings the choice back, pointing at the same sensor.
        tap(home, R.id.rhtList, sensor.netId);
        assertEquals(id, (long) RhtShowInfoDbUtil.findAll().get(0).getRhtid());
    }
}
