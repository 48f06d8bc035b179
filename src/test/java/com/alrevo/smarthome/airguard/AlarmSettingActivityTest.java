package com.alrevo.smarthome.airguard;

import static com.alrevo.fingerprint.FpScreens.next;
import static com.alrevo.fingerprint.FpScreens.shows;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.Rows;
import com.alrevo.smarthome.StartFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import peers.AirMonitorStandIn;

/** An air monitor's alarm thresholds, read from and written to it through the cloud. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingActivityTest {

    private static final String USER = "13800000079";

    @After
    public void close() {
        AirDevices.offLan();
        StartFlow.close();
    }

    /** From the launcher: the monitors' list, its settings mode, the row's "alert settings". */
    private static AlarmSettingActivity screen() throws Exception {
        AirGuardListActivity list = AirDevices.airGuardList(USER);
        View root = list.getWindow().getDecorView();
        // Waits for the monitor to show online before entering settings, since the screen reads
        // its thresholds from the monitor.
        waitFor("the monitor online", () -> shows(list, list.getString(R.string.online)));
        list.findViewById(R.id.title_function).performClick();
        Rows.row(root, "Bedroom").findViewById(R.id.iv_setting).performClick();
        Rows.click(AirDevices.menu(), list.getString(R.string.alert_settings));
        return next(list, AlarmSettingActivity.class);
    }

    /**
     * Returns an edit field's current text, which is "" for a field left blank.
     */
    private static String text(AlarmSettingActivity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void setsThresholdsThatTheMonitorAlarmsOnAndReadsThemBack() throws Exception {
        AirDevices.start();
        AirDevices.ownMonitor(USER);
        AirMonitorStandIn monitor = AirDevices.monitor();

        AlarmSettingActivity screen = screen();
        // The switch icons get their tag, "00" or "01", once the stored thresholds have loaded.
        waitFor("the settings", () -> screen.findViewById(R.id.iv_pm_high_alarm).getTag() != null);
        String stored = monitor.thresholds;
        ((EditText) screen.findViewById(R.id.et_temp_high_alarm)).setText("25.5");
        // With 25.5 in the high-temperature field, saving gives the failure toast and the
        // monitor's thresholds stay as they were.
        screen.findViewById(R.id.title_function).performClick();
        assertEquals(screen.getString(R.string.set_alarm_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(stored, monitor.thresholds);
        ((EditText) screen.findViewById(R.id.et_temp_high_alarm)).setText("");
        ((EditText) screen.findViewById(R.id.et_pm_high_alarm)).setText("75");
        ((EditText) screen.findViewById(R.id.et_temp_low_alarm)).setText("-5");
        // After clearing that field and entering PM2.5 high 75 and temperature low -5, these taps
        // switch those two alarms on.
        screen.findViewById(R.id.iv_pm_high_alarm).performClick();
        screen.findViewById(R.id.iv_temp_low_alarm).performClick();
        screen.findViewById(R.id.title_function).performClick();
        // The save goes through the cloud to the monitor, so the test waits for the success toast.
        waitFor("the answer", () -> screen.getString(R.string.set_alarm_success).equals(ShadowToast.getTextOfLatestToast()));

        // PM2.5 120 is above 75 and temperature -8 is below -5, so both alarm; humidity 95 has no
        // threshold switched on and raises none.
        monitor.report(AirMonitorStandIn.PM25, 120);
        monitor.report(AirMonitorStandIn.TEMPERATURE, -8);
        monitor.report(AirMonitorStandIn.HUMIDITY, 95);
        assertEquals(2, monitor.alarms.size());
        assertEquals("Temperature -8 below -5", monitor.alarms.get(0).get("content"));
        assertEquals("PM2.5 120 above 75", monitor.alarms.get(1).get("content"));

        // Closing all screens makes the second screen() read the thresholds back from the monitor,
        // not from the first screen.
        StartFlow.close();
        AlarmSettingActivity again = screen();
        waitFor("the stored settings", () -> "75".equals(text(again, R.id.et_pm_high_alarm)));
        assertEquals("-5", text(again, R.id.et_temp_low_alarm));
        // An entry never set comes back as an empty field with its switch tag "00"; a switched-on
        // entry has tag "01".
        assertEquals("", text(again, R.id.et_humidity_high_alarm));
        assertEquals("01", again.findViewById(R.id.iv_temp_low_alarm).getTag());
        assertEquals("00", again.findViewById(R.id.iv_humidity_high_alarm).getTag());
    }
}
