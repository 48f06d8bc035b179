package com.alrevo.smarthome.aircleaner;

import static com.alrevo.fingerprint.FpScreens.row;
import static com.alrevo.fingerprint.FpScreens.shows;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.aircleaner.activity.AirCleanerActivity;
import com.alrevo.smarthome.airguard.AirDevices;
import com.alrevo.smarthome.Peers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import peers.GatewayAirCleaners;

/** Jobs 82-83: the air cube's air cleaners, listed and switched over the gateway's frames. */
@RunWith(RobolectricTestRunner.class)
public class AirCleanerActivityTest {

    private static final String DRY = "AC00000000000002";
    private static final String FRESH = "AC00000000000001";
    private GatewayAirCleaners cleaners;

    @Before
    public void cleaners() throws Exception {
        AirDevices.start();
        cleaners = Peers.gateway().airCleaners;
        cleaners.add(FRESH);
        cleaners.add(DRY).bits = GatewayAirCleaners.POWER | GatewayAirCleaners.SPEED1 | GatewayAirCleaners.WATER_LOW;
    }

    @After
    public void close() {
        StartFlow.close();
    }

    @Test
    public void listsTheCubesCleanersWithTheirState() throws Exception {
        AirCleanerActivity screen = AirDevices.airCleaners();
        waitFor("both cleaners", () -> shows(screen, FRESH) && shows(screen, DRY));
        assertTrue(texts(row(screen, R.id.device_recyclerview, DRY)).contains(screen.getString(R.string.ac_water_lack)));
        assertTrue(texts(row(screen, R.id.device_recyclerview, FRESH)).contains(screen.getString(R.string.ac_water_normal)));
    }

    @Test
    public void switchesACleanerAndRefusesToHumidifyWithoutWater() throws Exception {
        AirCleanerActivity screen = AirDevices.airCleaners();
        waitFor("both cleaners", () -> shows(screen, FRESH) && shows(screen, DRY));

        AirDevices.guardsOff();
        row(screen, R.id.device_recyclerview, FRESH).findViewById(R.id.air_cleaner_item_open).performClick();
        waitFor("power on", () -> (cleaners.cleaners.get(FRESH).bits & GatewayAirCleaners.POWER) != 0);
        AirDevices.guardsOff();
        row(screen, R.id.device_recyclerview, FRESH).findViewById(R.id.air_cleaner_item_humidity_added_linear).performClick();
        waitFor("humidifying", () -> (cleaners.cleaners.get(FRESH).bits & GatewayAirCleaners.HUMIDIFY) != 0);
        AirDevices.guardsOff();
        row(screen, R.id.device_recyclerview, FRESH).findViewById(R.id.air_cleaner_item_blowing_linear).performClick();
        waitFor("fan speed 2", () -> (cleaners.cleaners.get(FRESH).bits & GatewayAirCleaners.SPEED1 * 15) == GatewayAirCleaners.SPEED1 * 2);
        waitFor("the row", () -> texts(row(screen, R.id.device_recyclerview, FRESH)).contains(screen.getString(R.string.ac_humidity))
                && texts(row(screen, R.id.device_recyclerview, FRESH)).contains(screen.getString(R.string.ac_blow_low)));

        AirDevices.guardsOff();
        int dry = cleaners.cleaners.get(DRY).bits;
        row(screen, R.id.device_recyclerview, DRY).findViewById(R.id.air_cleaner_item_humidity_added_linear).performClick();
        assertEquals(screen.getString(R.string.ac_not_humidity), ShadowToast.getTextOfLatestToast());
        AirDevices.guardsOff();
        assertEquals(dry, cleaners.cleaners.get(DRY).bits);
    }
}
