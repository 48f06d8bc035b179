package com.alrevo.smarthome.airguard;

import static com.alrevo.fingerprint.FpScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.alrevo.smarthome.LoginActivity;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome2.login.GateWayModelChooseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The smart-link Wi-Fi screen the login's model chooser opens for an air monitor (model
 * 201, type "03"). No module is in reach, so the link times out. For a gateway (model 301, type
 * "04") the gateway in smart-link mode takes the Wi-Fi and the screen's search finds it joined.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSettingActivityTest {

    @After
    public void close() {
        Peers.gateway().smartLinkMode = false;
        StartFlow.close();
    }

    @Test
    public void timesOutWithNoModuleAndFindsAGatewayThatTookTheWifi() throws Exception {
        LoginActivity login = StartFlow.launch();
        StartFlow.click(login, R.id.tv_login_local);
        StartFlow.click(login, R.id.tv_gw_setting);
        // started() gives the intent the previous screen started, and open() builds that activity
        // from it.
        GateWayModelChooseActivity choose = StartFlow.open(StartFlow.started(login), GateWayModelChooseActivity.class);
        choose.findViewById(R.id.rb_gwmodel_201).performClick();
        choose.findViewById(R.id.title_function).performClick();
        WifiSettingActivity screen = StartFlow.open(StartFlow.started(choose), WifiSettingActivity.class);
        // Model 201 opens the screen with the environmental-monitoring Wi-Fi title.
        assertTrue(shows(screen, screen.getString(R.string.environmental_monitoring_WIFI_settings)));

        ((EditText) screen.findViewById(R.id.editText_hiflying_smartlinker_password)).setText("wifi-secret");
        screen.findViewById(R.id.button_hiflying_smartlinker_start).performClick();
        // Starting the link shows a waiting dialog, the latest one.
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());

        // Advancing the main looper's clock by 61 seconds fires the link's timeout without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(waiting.isShowing());
        assertEquals(screen.getString(R.string.hiflying_smartlinker_timeout), ShadowToast.getTextOfLatestToast());
        // The timeout only dismisses the dialog and shows the toast; the screen stays open.
        assertFalse(screen.isFinishing());

        // The chooser is still open, so model 301 can be picked and the screen opened again for a
        // gateway.
        choose.findViewById(R.id.rb_gwmodel_301).performClick();
        choose.findViewById(R.id.title_function).performClick();
        WifiSettingActivity gateway = StartFlow.open(StartFlow.started(choose), WifiSettingActivity.class);
        ((EditText) gateway.findViewById(R.id.editText_hiflying_smartlinker_ssid)).setText("HomeNet");
        ((EditText) gateway.findViewById(R.id.editText_hiflying_smartlinker_password)).setText("wifi-secret");
        // Smart-link mode is set before the start, so the gateway is ready to take the credentials
        // when the link runs.
        Peers.gateway().smartLinkMode = true;
        gateway.findViewById(R.id.button_hiflying_smartlinker_start).performClick();
        String completed = gateway.getString(R.string.hiflying_smartlinker_completed);
        // Polls, within StartFlow.until's limit of 20000, for the completed toast.
        assertTrue(StartFlow.until(() -> completed.equals(ShadowToast.getTextOfLatestToast()), 20000));
        // The gateway must hold exactly the typed SSID and password.
        assertEquals("HomeNet/wifi-secret", Peers.gateway().wifiSsid + "/" + Peers.gateway().wifiPassword);
        // The search ends there: no more searches, so no more toasts.
        int toasts = ShadowToast.shownToastCount();
        assertFalse(StartFlow.until(() -> ShadowToast.shownToastCount() > toasts, 6000));
    }
}
