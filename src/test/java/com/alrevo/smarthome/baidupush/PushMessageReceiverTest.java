package com.alrevo.smarthome.baidupush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alrevo.smarthome.MainActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 103: the push service's broadcasts, as the manifest's receiver gets them: the bind result
 * keeps the push ids, and a tapped alarm notification shows the alarm with a way into the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBindResultKeepsThePushIds() {
        Intent bound = new Intent("com.baidu.android.pushservice.action.RECEIVE");
        bound.putExtra("method", "method_bind");
        bound.putExtra("content", "{\"response_params\":{\"user_id\":\"u-103\",\"channel_id\":\"c-103\"}}".getBytes());
        broadcast(bound);
        assertEquals("u-103", SmartHomeApplication.userId);
        assertEquals("c-103", SmartHomeApplication.chanelId);
    }

    @Test
    public void aTappedAlarmNotificationShowsTheAlarmAndEntersTheApp() {
        Intent click = new Intent("com.baidu.android.pushservice.action.notification.CLICK");
        click.putExtra("notification_content", "Hall sensor: someone entered");
        broadcast(click);
        Dialog alarm = ShadowDialog.getLatestDialog();
        assertTrue(alarm.isShowing());
        assertEquals("Hall sensor: someone entered", ((TextView) alarm.findViewById(R.id.tv_sd_massage)).getText().toString());
        alarm.findViewById(R.id.bnt_sd_1).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!alarm.isShowing());
    }
}
