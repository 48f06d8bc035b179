/*
 * Exercises the gateway's device list under Mine. A light, a socket, a switch key and a sensor are
 * added to the gateway before each test. The tests check what the list shows on opening and after
 * a refresh, the type drawer's filter, switches reaching the gateway, renaming and deleting. Rows
 * for the key and the sensor are looked up by netId, the others by mac. Where a test waits, it
 * checks the gateway object's state, the screen, or both.
 */
package com.alrevo.smarthome.component;

import static com.alrevo.fingerprint.FpScreens.dialog;
import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static com.alrevo.smarthome.HomeScreens.closing;
import static com.alrevo.smarthome.HomeScreens.gateway;
import static com.alrevo.smarthome.HomeScreens.menu;
import static com.alrevo.smarthome.HomeScreens.mine;
import static com.alrevo.smarthome.HomeScreens.press;
import static com.alrevo.smarthome.HomeScreens.row;
import static com.alrevo.smarthome.HomeScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.Rows;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import peers.GatewayStandIn;
import peers.GatewayStandIn.Device;

/** The gateway's device list (Me › smart components), its switches, renaming (and the settings' rows) and deleting. */
@RunWith(RobolectricTestRunner.class)
public class FragmentDeviceTest {

    private static final int LIST = R.id.lv_ondev;
    private GatewayStandIn gateway;
    /**
     * The light is the only device created with true, and the list is expected to show it on,
     * while the socket shows off.
     */
    private final Device light = new Device("LED", "0001", "ACCF230000000010", 1, true);
    private final Device socket = new Device("BC", "0000", "ACCF2300000000B1", 0, false);
    private final Device key = new Device("KEY", "0003", "0003", 0, false);
    private final Device sensor = new Device("IRC", "0004", "0004", 0, false);

    @Rule
    public final TestRule screens = closing();

    @Before
    public void setUp() throws Exception {
        gateway = gateway();
        // Devices are added before any screen opens, so every list's first query sees all four.
        gateway.devices.addAll(Arrays.asList(light, socket, key, sensor));
    }

    /**
     * A row counts as on when its switch toggle is checked.
     */
    private static boolean on(View row) {
        return ((CompoundButton) row.findViewById(R.id.tb_dev_switch)).isChecked();
    }

    @Test
    public void findsTheGatewaysDevicesAndARefreshMarksTheMissingOnesOffline() {
        DeviceActivity screen = mine(R.id.llyt_mine_smart_components, DeviceActivity.class);
        row(screen, LIST, light.mac);
        assertTrue(texts(screen.findViewById(LIST)).containsAll(Arrays.asList(light.mac, socket.mac, key.netId)));

        // Removing the light from the gateway and then refreshing makes the search miss it. The
        // confirm dialog's first button starts the search.
        gateway.devices.remove(light);
        screen.findViewById(R.id.refreshdevTv).performClick();
        dialog().findViewById(R.id.bnt_sd_1).performClick();
        // A missing device stays in the list, but its switch stops being clickable, and tapping
        // its row only shows the offline toast.
        waitFor("the search", () -> !row(screen, LIST, light.mac).findViewById(R.id.tb_dev_switch).isClickable());
        tap(screen, LIST, light.mac);
        assertEquals(screen.getString(R.string.device_can_not_operate_offline), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theListShowsTheStatesTheGatewayReportsWhenOpenedAgain() {
        // the second byte of the state map: position 10
        Device hall = new Device("LED", "0002", "ACCF230000000020", 10, false);
        gateway.devices.add(hall);
        DeviceActivity screen = mine(R.id.llyt_mine_smart_components, DeviceActivity.class);
        assertTrue(on(row(screen, LIST, light.mac)));
        assertFalse(on(row(screen, LIST, socket.mac)));
        // The first screen is finished so that reopening runs a fresh query against the changed
        // states.
        screen.finish();

        // All three states are flipped, so a screen that kept the old states would fail each
        // check.
        light.on = false;
        hall.on = true;
        socket.on = true;
        DeviceActivity again = mine(R.id.llyt_mine_smart_components, DeviceActivity.class);
        waitFor("the states", () -> !on(row(again, LIST, light.mac)) && on(row(again, LIST, hall.mac))
                && on(row(again, LIST, socket.mac)));
    }

    @Test
    public void theDrawerShowsOneTypeOnly() {
        DeviceActivity screen = mine(R.id.llyt_mine_smart_components, DeviceActivity.class);
        row(screen, LIST, light.mac);
        // The title's right text opens the type drawer, and idle lets it lay out before a type is
        // tapped.
        screen.findViewById(R.id.tv_right_title).performClick();
        idle();
        tap(screen, R.id.lv_ondev_right, screen.getString(R.string.SOCKET));
        // With the socket type chosen, the socket is listed and the light is not.
        assertTrue(texts(screen.findViewById(LIST)).contains(socket.mac));
        assertFalse(texts(screen.findViewById(LIST)).contains(light.mac));
    }

    @Test
    public void switchingALightAndArmingASensorReachTheGateway() {
        DeviceActivity screen = mine(R.id.llyt_mine_smart_components, DeviceActivity.class);
        // The light starts on, so pressing its switch must turn it off at the gateway; the sensor
        // starts off, so its press must arm it.
        press(row(screen, LIST, light.mac), R.id.tb_dev_switch);
        waitFor("the light off", () -> !light.on);
        press(row(screen, LIST, sensor.netId), R.id.tb_dev_switch);
        waitFor("the sensor armed", () -> sensor.on);
    }

    @Test
    public void aRenamedDeviceShowsItsNewName() {
        DeviceActivity screen = mine(R.id.llyt_mine_smart_components, DeviceActivity.class);
        // menu picks device_setting from the light row's menu, and the settings open in the same
        // screen.
        menu(screen, LIST, light.mac, screen.getString(R.string.device_setting));
        // the row as the screen lays it out, without scrolling the list
        Rows.click(screen.findViewById(R.id.lv_indevformat2), screen.getString(R.string.devformat_region));
        // The region row opens its own list. Back returns to the settings before the new name is
        // typed.
        assertNotNull(screen.findViewById(R.id.lv_regionset));
        screen.onBackPressed();
        idle();
        ((TextView) screen.findViewById(R.id.edt_mc)).setText("Hall");
        // Saving with the title button must bring the list back with a row found by the new name.
        screen.findViewById(R.id.title_function).performClick();
        row(screen, LIST, "Hall");
    }

    @Test
    public void aDeletedSensorLeavesTheGatewayAndTheList() {
        DeviceActivity screen = mine(R.id.llyt_mine_smart_components, DeviceActivity.class);
        row(screen, LIST, light.mac);
        // the sensors, the drawer's last type; the list falls back to all once its only one is gone
        screen.findViewById(R.id.tv_right_title).performClick();
        idle();
        // With the filter on IRC, the sensor is the only row, so deleting it leaves that filter
        // empty.
        tap(screen, R.id.lv_ondev_right, screen.getString(R.string.IRC));
        menu(screen, LIST, sensor.netId, screen.getString(R.string.device_delete));
        dialog().findViewById(R.id.bnt_sd_1).performClick();
        waitFor("the sensor removed", () -> !gateway.devices.contains(sensor));
        assertFalse(texts(screen.findViewById(LIST)).contains(sensor.netId));
        // The filter label falls back to the total label with nothing after the colon, and the
        // light is listed again.
        assertEquals(screen.getString(R.string.totaldev) + ":", ((TextView) screen.findViewById(R.id.dev_filt)).getText().toString());
        row(screen, LIST, light.mac);
    }
}
