/*
 * Opens each newer device family's settings from the gateway's device list. It checks that
 * switches, timers, modes, unlock times, sensitivity and buzzer durations reach the gateway object
 * returned by gateway(). open adds the device to that gateway before the list screen opens, and it
 * keeps the screen in a field that setTimer later presses on. Each test waits on the gateway's
 * recorded maps and received commands rather than on fixed delays. The closing rule wraps every
 * test.
 */
package com.alrevo.smarthome.component;

import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static com.alrevo.smarthome.HomeScreens.closing;
import static com.alrevo.smarthome.HomeScreens.gateway;
import static com.alrevo.smarthome.HomeScreens.mine;
import static com.alrevo.smarthome.HomeScreens.press;
import static com.alrevo.smarthome.HomeScreens.row;
import static com.alrevo.smarthome.HomeScreens.tap;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alrevo.smarthome.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import peers.GatewayStandIn;
import peers.GatewayStandIn.Device;

/** The settings a device row opens, and the switches of the new devices. */
@RunWith(RobolectricTestRunner.class)
public class ComponentSettingsTest {

    /**
     * The device list's view id, used for every row lookup in this class.
     */
    private static final int LIST = R.id.lv_ondev;
    private GatewayStandIn gateway;
    private DeviceActivity screen;

    @Rule
    public final TestRule screens = closing();

    /**
     * A fresh gateway for each test, so devices, timers and modes from one test never carry into
     * the next.
     */
    @Before
    public void setUp() throws Exception {
        gateway = gateway();
    }

    /**
     * The device joins the gateway before the screen opens, so the list's first load can include
     * it. The row lookup that follows checks it is listed before a test presses it.
     */
    private DeviceActivity open(Device device) {
        gateway.devices.add(device);
        screen = mine(R.id.llyt_mine_smart_components, DeviceActivity.class);
        row(screen, LIST, device.mac);
        return screen;
    }

    /** Once the page has its settings from the gateway, confirms the timer dialog as it opens:
     * 2 h, switching off. */
    private void setTimer(int switchId) {
        // The page shows a dialog while it loads its settings. The switch is pressed only after
        // that dialog closes, so the press reaches the page rather than the loading dialog.
        waitFor("the page's settings", () -> !ShadowDialog.getLatestDialog().isShowing());
        press(screen.getWindow().getDecorView(), switchId);
        // dialog_sure accepts the timer dialog with the values it opens with, which are the 2 h,
        // off values the callers' timer strings expect.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        idle();
    }

    @Test
    public void aPowerControllerV2SwitchesFromTheListAndTakesATimer() {
        Device controller = new Device("BB", "0000", "ACCF2300000000C1", 0, false);
        open(controller);
        // Pressing the row's switch must turn the controller on at the gateway before its settings
        // page is opened.
        press(row(screen, LIST, controller.mac), R.id.tb_dev_switch);
        waitFor("the controller on", () -> controller.on);

        tap(screen, LIST, controller.mac);
        setTimer(R.id.socket_setting_switch);

        // The timer is read from the gateway's timers map under the controller's mac, exactly as
        // the gateway recorded it.
        waitFor("the timer", () -> "01000078".equals(gateway.timers.get(controller.mac)));
        // Only checks that some duration is shown, not its text.
        waitFor("the shown duration", () -> ((TextView) screen.findViewById(R.id.socket_setting_duration)).length() > 0);
    }

    @Test
    public void aSocketSwitchesFromTheListAndTakesATimerAndAMode() {
        Device socket = new Device("BC", "0000", "ACCF2300000000B1", 0, false);
        open(socket);
        press(row(screen, LIST, socket.mac), R.id.tb_dev_switch);
        waitFor("the socket on", () -> socket.on);

        tap(screen, LIST, socket.mac);
        setTimer(R.id.socket_setting_switch);
        waitFor("the timer", () -> "01000078".equals(gateway.timers.get(socket.mac)));
        // The mode switch opens a dialog whose restore button sets the mode. The gateway must
        // record mode 01, and the switch on the page must read checked as well.
        press(screen.getWindow().getDecorView(), R.id.socket_mode_switch);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_restore).performClick();
        waitFor("the mode", () -> "01".equals(gateway.modes.get(socket.mac))
                && ((CompoundButton) screen.findViewById(R.id.socket_mode_switch)).isChecked());
    }

    @Test
    public void aDoorOpensFromTheListAndKeepsItsUnlockTime() {
        Device door = new Device("DOOR", "0005", "ACCF2300000000A1", 0, false);
        open(door);
        press(row(screen, LIST, door.mac), R.id.tb_dev_door);
        // The open command reaches the gateway as the hex of TRANSPOPENDOOR followed by the door's
        // mac, so the test looks for that exact string among everything received.
        waitFor("the door opened", () -> gateway.received.contains(GatewayStandIn.hex("TRANSPOPENDOOR") + door.mac));

        tap(screen, LIST, door.mac);
        ((SeekBar) screen.findViewById(R.id.sb_door)).setProgress(7);
        screen.findViewById(R.id.title_function).performClick();
        waitFor("the unlock time", () -> "000A".equals(gateway.doorTimes.get(door.mac))
                && screen.getString(R.string.unlock_the_success_of_the_long_set).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anIrSensorV2ShowsAndSetsItsSensitivity() {
        Device sensor = new Device("BA", "0000", "ACCF2300000000D1", 0, false);
        open(sensor);
        tap(screen, LIST, sensor.mac);
        // The page first shows the sensor as insensitive, which matches the device starting with
        // on false. Choosing sensitive and saving must turn on true.
        waitFor("the sensitivity", () -> ((CompoundButton) screen.findViewById(R.id.rb_insensitive)).isChecked());
        screen.findViewById(R.id.rb_sensitive).performClick();
        screen.findViewById(R.id.title_function).performClick();
        waitFor("the sensor sensitive", () -> sensor.on);
    }

    @Test
    public void anInfraredAlarmTakesItsModeAndTime() {
        Device alarm = new Device("B9", "0000", "ACCF2300000000E1", 0, false);
        open(alarm);
        tap(screen, LIST, alarm.mac);
        // rb_cpca starts checked from the gateway's first report. The test then picks rb_opoa and
        // a time of 30 before saving, and the gateway must record both in one alarm string.
        waitFor("the mode", () -> ((CompoundButton) screen.findViewById(R.id.rb_cpca)).isChecked());
        screen.findViewById(R.id.rb_opoa).performClick();
        ((SeekBar) screen.findViewById(R.id.sb_time)).setProgress(30);
        screen.findViewById(R.id.title_function).performClick();
        waitFor("the alarm's mode", () -> alarm.on && "01001E".equals(gateway.alarms.get(alarm.mac)));
    }

    @Test
    public void aBuzzerSoundsForTheChosenSeconds() {
        Device buzzer = new Device("BD", "0000", "ACCF2300000000F1", 0, false);
        open(buzzer);
        tap(screen, LIST, buzzer.mac);
        // The duration is typed only after the loading dialog closes, so it goes into the page
        // that is shown.
        waitFor("the page's settings", () -> !ShadowDialog.getLatestDialog().isShowing());
        ((TextView) screen.findViewById(R.id.buzzer_setting_duration)).setText("20");
        press(screen.getWindow().getDecorView(), R.id.buzzer_setting_switch);
        // Only the start of the timer string is checked. getOrDefault keeps the wait from calling
        // startsWith on null before the command arrives.
        waitFor("the buzzer", () -> gateway.timers.getOrDefault(buzzer.mac, "").startsWith("010014"));
        assertTrue(((CompoundButton) screen.findViewById(R.id.buzzer_setting_switch)).isChecked());
    }
}
