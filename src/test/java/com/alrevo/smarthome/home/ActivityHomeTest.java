/*
 * Drives the home screen through StartFlow against the peers that Peers and AirDevices run. The
 * LAN tests log in with the gateway password set in the @Before method. The cloud tests sign in an
 * account first and then open the activity its login started. Asynchronous results, such as socket
 * state, toasts and notifications, are polled with until and a timeout rather than read once.
 * StartFlow.close runs after every test.
 */
package com.alrevo.smarthome.home;

import static com.alrevo.smarthome.StartFlow.started;
import static com.alrevo.smarthome.StartFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alrevo.smarthome.LoginActivity;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.airguard.AirDevices;
import com.google.gson.JsonObject;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.socketservice.SocketService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import peers.AirMonitorStandIn;

/** The home after the LAN login: the gateway link kept up, its alarms, the end of a session, exit. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHomeTest {

    @After
    public void close() {
        // Runs after every test, even a failed one, so no screen a test opened stays into the next
        // test.
        StartFlow.close();
    }

    @Before
    public void gateway() throws Exception {
        Peers.start(RuntimeEnvironment.getApplication());
        // This is the same password each LAN test passes to StartFlow.home.
        Peers.gateway().password = "12345678";
    }

    /** A dropped link is reported and the service connects again by itself. */
    @Test
    public void aDroppedGatewayLinkIsReportedAndReconnected() throws Exception {
        ActivityHome home = StartFlow.home("12345678");
        // The link is opened away from the test thread, so the test polls for up to ten seconds
        // instead of checking once.
        assertTrue(until(() -> SocketService.socketClient.isConnected(), 10000));
        // The gateway's first frame on the link (a local-login result) marks it up.
        Peers.gateway().push("F0F1F2F3" + "0806" + "F4F5F6F7");
        // The expected toast joins the gateway label, the gateway's MAC, the login-success text
        // and an exclamation mark.
        String up = home.getString(R.string.gateway1) + SmartHomeApplication.gateWayMAC + home.getString(R.string.loginsucess) + "!";
        assertTrue(until(() -> up.equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The count of accepted connections is taken before the drop. A higher count afterwards
        // proves a new connection, not the old socket still reporting connected.
        int before = Peers.gateway().accepted.get();
        Peers.gateway().dropLinks();
        assertTrue(until(() -> home.getString(R.string.gateway_is_offline).equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(until(() -> Peers.gateway().accepted.get() > before && SocketService.socketClient.isConnected(), 10000));
    }

    /** An alarm the gateway reports becomes a notification naming the device. */
    @Test
    public void aGatewayAlarmBecomesANotification() throws Exception {
        ActivityHome home = StartFlow.home("12345678");
        SmartComponentInfo sensor = new SmartComponentInfo();
        sensor.setGwId(SmartHomeApplication.gateWayMAC);
        sensor.setMac("1A2B");
        sensor.setName("Hall sensor");
        // The saved record supplies the notification's title. It is stored under the current
        // gateway's MAC before the alarm frame is pushed.
        SmartComponentInfoDbUtil.save(sensor);
        assertTrue(until(() -> SocketService.socketClient.isConnected(), 10000));
        Peers.gateway().push("F0F1F2F3" + "0801021A2B0105" + "F4F5F6F7");
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The alarm is handled asynchronously, so the test waits until at least one notification
        // has been posted.
        assertTrue(until(() -> shadowOf(nm).getAllNotifications().size() > 0, 10000));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Hall sensor", shadowOf(n).getContentTitle().toString());
        // The body is the IRC label followed by the someone-entries text.
        assertEquals(home.getString(R.string.IRC) + home.getString(R.string.someone_entries), shadowOf(n).getContentText().toString());
    }

    /** Two backs in a row leave the home and stop the gateway link. */
    @Test
    public void twoBacksExitAndStopTheService() throws Exception {
        ActivityHome home = StartFlow.home("12345678");
        // The first two presses reuse one event. Only the time between presses matters to the
        // home.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(home.getString(R.string.press_the_exit_procedure_again), ShadowToast.getTextOfLatestToast());
        // A second back more than two seconds later only repeats the hint.
        Thread.sleep(2100);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(!home.isFinishing());
        // This press comes within two seconds of the previous one, so it exits.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
        // Exiting must also stop SocketService, which the shadow records as the next stopped
        // service.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(SocketService.class.getName(), stopped.getComponent().getClassName());
    }

    /** A session the cloud ended sends the user back to the login. */
    @Test
    public void anEndedCloudSessionGoesBackToTheLogin() throws Exception {
        LoginActivity login = StartFlow.cloudLogin("13800000008", "secret");
        // The cloud ends the account's sessions before the home opens, so the home's first check
        // finds the session gone.
        Peers.cloud().endSessions("13800000008");
        // Opens the activity that the login's intent named, as the login itself would have.
        ActivityHome home = StartFlow.open(started(login), ActivityHome.class);
        // The home's next started activity is the login again, with the already-logged-in toast.
        assertEquals(LoginActivity.class.getName(), started(home).getComponent().getClassName());
        assertEquals(home.getString(R.string.account_logined), ShadowToast.getTextOfLatestToast());
    }

    /** Logging out from Mine ends the cloud session and returns to the login. */
    @Test
    public void logOutFromMine() throws Exception {
        LoginActivity login = StartFlow.cloudLogin("13800000009", "secret");
        ActivityHome home = StartFlow.open(started(login), ActivityHome.class);
        assertTrue(Peers.cloud().signedIn("13800000009"));
        // The Mine tab's views are built after the home opens, so the test waits up to five
        // seconds for the exit button.
        assertTrue(until(() -> home.findViewById(R.id.btn_mine_exit) != null, 5000));
        home.findViewById(R.id.btn_mine_exit).performClick();
        assertEquals(LoginActivity.class.getName(), started(home).getComponent().getClassName());
        // The account is no longer signed in on the cloud, so the logout reached the server and
        // not just the screen.
        assertTrue(!Peers.cloud().signedIn("13800000009"));
        assertEquals(home.getString(R.string.exit_success), ShadowToast.getTextOfLatestToast());
    }

    /** The account's air monitor's readings show on the home's air panel. */
    @Test
    public void theAirPanelShowsTheMonitorsReadings() throws Exception {
        // The monitor's readings are set before the login so the home's first fetch already sees
        // them.
        AirDevices.start();
        AirDevices.monitor().readings.put(AirMonitorStandIn.PM25, 35.6f);
        AirDevices.monitor().readings.put(AirMonitorStandIn.TEMPERATURE, 23.4f);
        AirDevices.monitor().readings.put(AirMonitorStandIn.HUMIDITY, 48f);
        JsonObject equip = new JsonObject();
        equip.addProperty("equipCode", AirDevices.MONITOR);
        equip.addProperty("equipType", 3);
        equip.addProperty("equipName", "Bedroom");
        equip.addProperty("userId", "13800000058");
        // The equipment entry's userId matches the account signed in below, so the cloud lists the
        // monitor for it.
        Peers.cloud().equips.put(AirDevices.MONITOR, equip);
        LoginActivity login = StartFlow.cloudLogin("13800000058", "secret");
        ActivityHome home = StartFlow.open(started(login), ActivityHome.class);
        TextView pm = home.findViewById(R.id.tv_pm);
        // A PM2.5 reading of 35.6 is shown rounded to a whole number, 36, while temperature keeps
        // one decimal.
        assertTrue(until(() -> "36".equals(pm.getText().toString()), 10000));
        assertEquals("23.4", ((TextView) home.findViewById(R.id.tv_temp)).getText().toString());
        // Removing ".0" lets the check accept humidity shown as either 48 or 48.0.
        assertEquals("48", ((TextView) home.findViewById(R.id.tv_humidity)).getText().toString().replace(".0", ""));
        assertEquals(View.VISIBLE, home.findViewById(R.id.llyt_airguard).getVisibility());
    }
}
