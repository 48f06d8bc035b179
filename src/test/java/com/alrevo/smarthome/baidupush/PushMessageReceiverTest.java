package com.alrevo.smarthome.baidupush;

import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alrevo.smarthome.MainActivity;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.monitoring.MonitorActivity;
import com.alrevo.smarthome.monitoring.MonitorInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import peers.CloudIR;

/**
 * The push service's broadcasts, as the manifest's receiver gets them: the bind result
 * keeps the push ids, and a tapped alarm notification shows the alarm with a way into the app;
 * after a cloud login, a sensor alarm's box leads to its camera's live view and recording.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        StartFlow.close();
    }

    private void broadcast(Intent intent) {
        // setPackage keeps delivery to this app's receivers, and idling runs the receiver and
        // anything it posts.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBindResultKeepsThePushIds() {
        Intent bound = new Intent("com.baidu.android.pushservice.action.RECEIVE");
        bound.putExtra("method", "method_bind");
        // The content is JSON bytes whose response_params hold the user and channel ids.
        bound.putExtra("content", "{\"response_params\":{\"user_id\":\"u-103\",\"channel_id\":\"c-103\"}}".getBytes());
        broadcast(bound);
        assertEquals("u-103", SmartHomeApplication.userId);
        // The channel id is kept in the field spelled chanelId.
        assertEquals("c-103", SmartHomeApplication.chanelId);
    }

    @Test
    public void aTappedAlarmNotificationShowsTheAlarmAndEntersTheApp() throws Exception {
        Intent click = new Intent("com.baidu.android.pushservice.action.notification.CLICK");
        // The notification text becomes the alarm dialog's message.
        click.putExtra("notification_content", "Hall sensor: someone entered");
        broadcast(click);
        Dialog alarm = ShadowDialog.getLatestDialog();
        assertTrue(alarm.isShowing());
        assertEquals("Hall sensor: someone entered", ((TextView) alarm.findViewById(R.id.tv_sd_massage)).getText().toString());
        // The first button starts MainActivity and closes the dialog.
        alarm.findViewById(R.id.bnt_sd_1).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!alarm.isShowing());

        // A sensor's alarm names its log entry: the box asks the cloud for it, the cameras linked
        // to the sensor and the recording, and opens the camera's live view or the recording.
        StartFlow.cloudLogin("13900000103", "secret103");
        String gateway = Peers.gateway().id;
        CloudIR.Alarm log = Peers.cloud().ir.alarm(gateway, "00124B00AC000103", "Hall sensor: someone entered");
        Peers.cloud().ir.linkCamera(gateway, "00124B00AC000103", "CAMERA0103", "Hall camera");
        String video = Peers.cloud().ir.record(log, "CAMERA0103");
        // The log's id and time go in as custom content on the same intent, so the notification
        // text stays too.
        click.putExtra("extra_extra_custom_content", "{\"alarmlogId\":\"" + log.id + "\",\"time\":\"" + log.time + "\"}");
        broadcast(click);
        // With a log id, the first button opens the linked camera's live view; the wait covers the
        // lookups through the cloud.
        ShadowDialog.getLatestDialog().findViewById(R.id.bnt_sd_1).performClick();
        waitFor("the live view", () -> MonitorActivity.class.getName().equals(last().getComponent().getClassName()));
        assertEquals("CAMERA0103", ((MonitorInfo) last().getSerializableExtra("monitorinfo")).getDevId());
        // The same click again, where the second button starts an activity whose data is the
        // recording's address.
        broadcast(click);
        ShadowDialog.getLatestDialog().findViewById(R.id.bnt_sd_2).performClick();
        waitFor("the recording", () -> video.equals(String.valueOf(last().getData())));
    }

    /** The screen the app started last (the login's home at first). */
    private Intent last() {
        return shadowOf(app).peekNextStartedActivity();
    }
}
