package com.alrevo.smarthome.airguard;

import static com.alrevo.fingerprint.FpScreens.open;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alrevo.smarthome.CloudUser;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.db.EquipInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import peers.AirMonitorStandIn;

/** Job 79: an air monitor's alarm thresholds, read from and written to it through the cloud. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingActivityTest {

    private static AlarmSettingActivity screen(EquipInfo equip) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmSettingActivity.class);
        intent.putExtra("intent_device", equip);
        return open(AlarmSettingActivity.class, intent);
    }

    private static String text(AlarmSettingActivity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void setsThresholdsThatTheMonitorAlarmsOnAndReadsThemBack() throws Exception {
        CloudUser.signIn("13800000079");
        AirDevices.start();
        AirMonitorStandIn monitor = AirDevices.monitor();
        EquipInfo equip = new EquipInfo();
        equip.setEquipCode(AirDevices.MONITOR);
        equip.setEquipName("Bedroom");
        equip.setFactory("0");
        equip.setBrand("1");

        AlarmSettingActivity screen = screen(equip);
        waitFor("the settings", () -> screen.findViewById(R.id.iv_pm_high_alarm).getTag() != null);
        ((EditText) screen.findViewById(R.id.et_pm_high_alarm)).setText("75");
        ((EditText) screen.findViewById(R.id.et_temp_low_alarm)).setText("-5");
        screen.findViewById(R.id.iv_pm_high_alarm).performClick();
        screen.findViewById(R.id.iv_temp_low_alarm).performClick();
        screen.findViewById(R.id.title_function).performClick();
        waitFor("the answer", () -> screen.getString(R.string.set_alarm_success).equals(ShadowToast.getTextOfLatestToast()));

        monitor.report(AirMonitorStandIn.PM25, 120);
        monitor.report(AirMonitorStandIn.TEMPERATURE, -8);
        monitor.report(AirMonitorStandIn.HUMIDITY, 95);
        assertEquals(2, monitor.alarms.size());
        assertEquals("Temperature -8 below -5", monitor.alarms.get(0).get("content"));
        assertEquals("PM2.5 120 above 75", monitor.alarms.get(1).get("content"));

        AlarmSettingActivity again = screen(equip);
        waitFor("the stored settings", () -> "75".equals(text(again, R.id.et_pm_high_alarm)));
        assertEquals("-5", text(again, R.id.et_temp_low_alarm));
        assertEquals("", text(again, R.id.et_humidity_high_alarm));
        assertEquals("01", again.findViewById(R.id.iv_temp_low_alarm).getTag());
        assertEquals("00", again.findViewById(R.id.iv_humidity_high_alarm).getTag());
        assertTrue(again.getString(R.string.formaldehyde_alert_notification_settings)
                .contentEquals(((android.widget.TextView) again.findViewById(R.id.tv_co)).getText()));
    }
}
