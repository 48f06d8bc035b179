package com.alrevo.smarthome.airguard;

import static com.alrevo.fingerprint.FpScreens.open;
import static com.alrevo.fingerprint.FpScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alrevo.smarthome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Job 2: the smart-link Wi-Fi screen the login's model chooser opens for an air monitor (model
 * 201, type "03"). No module is in reach, so the link times out.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSettingActivityTest {

    @Test
    public void sendsTheWifiToAModuleAndTimesOutWhenNoneAnswers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiSettingActivity.class);
        intent.putExtra("intent_device_stype", "03");
        WifiSettingActivity screen = open(WifiSettingActivity.class, intent);
        assertTrue(shows(screen, screen.getString(R.string.environmental_monitoring_WIFI_settings)));

        ((EditText) screen.findViewById(R.id.editText_hiflying_smartlinker_password)).setText("wifi-secret");
        screen.findViewById(R.id.button_hiflying_smartlinker_start).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(waiting.isShowing());
        assertEquals(screen.getString(R.string.hiflying_smartlinker_timeout), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
