/*
 * Checks that SmartHomeApplication.restart schedules, through AlarmManager, a PendingIntent whose
 * saved intent opens LoginActivity, and finishes an activity registered with addActivity.
 */
package com.alrevo.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SmartHomeApplicationTest {

    @Test
    public void restartSchedulesTheLoginScreenAndClosesActivities() {
        SmartHomeApplication app = SmartHomeApplication.getInstance();
        android.app.Activity open = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        app.addActivity(open);
        app.restart();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The shadow's next scheduled alarm carries the PendingIntent, and that PendingIntent's
        // shadow holds the intent it would fire.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals("com.alrevo.smarthome.LoginActivity",
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(open.isFinishing());
    }
}
