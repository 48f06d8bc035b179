/*
 * Robolectric tests cover the gateway list and the screens it leads to: the cube and gateway tabs,
 * and the row settings for edit, delete, user list, control log and local password. They also
 * cover the alarm bell, adding a scanned gateway, the smart-link Wi-Fi guide and logging in
 * through the cloud. Each test signs in an account and either binds the Peers gateway as a cube or
 * binds gateway ids the cloud holds, then reaches the list from Mine and taps through its dialogs.
 * Results are checked against the cloud's bindings and logs, the gateway's received frames and
 * password, and the toasts. Any change to the gateway's password or mode, or to the app's gateway
 * port, is put back in finally.
 */
package com.alrevo.smarthome.gatewayGuide;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.dialog;
import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.CloudUser;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.Rows;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.aircleaner.activity.ModifyPwdActivity;
import com.alrevo.smarthome.dbUtil.DefaultGateWayDbUtils;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.alrevo.smarthome.utils.Constants;
import com.google.zxing.client.android.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import peers.AirMonitorStandIn;
import peers.GatewayStandIn;

/** The account's gateways and air cubes, from the gateway list. */
@RunWith(RobolectricTestRunner.class)
public class GateWayListActivityTest {

    /** A gateway the cloud knows but cannot reach: registered as a plain one (version 1), offline. */
    private static final String OFFLINE_ID = "ACCF2301A0000011";

    @After
    public void close() {
        // Closes the screens the flow opened, so the next test starts without them.
        StartFlow.close();
    }

    /** The stand-in gateway (an air cube, version 8) bound under the name, its readings on the cloud. */
    private static String cube(String name) throws Exception {
        String bindingId = CloudUser.bindGateway(name);
        // The readings are stored under the gateway's id; the values 35 and 21.5 are what the cube
        // row is expected to show as "35.0" and "21.5℃".
        AirMonitorStandIn readings = new AirMonitorStandIn(Peers.gateway().id, "03", Peers.gateway().id.substring(4));
        readings.readings.put(AirMonitorStandIn.PM25, 35f);
        readings.readings.put(AirMonitorStandIn.TEMPERATURE, 21.5f);
        Peers.cloud().air.devices.put(Peers.gateway().id, readings);
        return bindingId;
    }

    /** From the launcher: the account's cloud login, its home, Mine's "choose gateway". */
    public static GateWayListActivity list(String phone) throws Exception {
        return CloudUser.fromMine(CloudUser.home(phone), R.id.tv_mine_chooseGw, GateWayListActivity.class);
    }

    /** The list once it shows the row (on the cube tab, or the gateway tab after switching to it). */
    private static GateWayListActivity list(String phone, String row, boolean gatewayTab) throws Exception {
        GateWayListActivity list = list(phone);
        if (gatewayTab) {
            // Gateways sit on the second tab, so that tab is chosen before waiting for the row.
            click(list, list.getString(R.string.common_gateway));
        }
        waitFor("the row " + row, () -> Rows.row(list.getWindow().getDecorView(), row) != null);
        return list;
    }

    /** The gateway got the session frame with the app's current token (the cloud's, for it). */
    private static boolean sessionOpened(GatewayStandIn gateway) {
        // Both conditions must hold: the gateway issued this session id as a token, and it
        // received the frame built from the fixed prefix, the hex of its id and that session id.
        return gateway.tokens.contains(SmartHomeApplication.sessionId)
                && gateway.received.contains("01090202" + GatewayStandIn.hex(gateway.id) + SmartHomeApplication.sessionId);
    }

    /** The next screen the list (or the screen given) started, opened. */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> screen) {
        return StartFlow.open(StartFlow.started(from), screen);
    }

    /**
     * The add menu's entry (gateway or air cube), through its guide's two hint screens to its
     * Wi-Fi screen, with the SSID "HomeNet" and the password "wifi-secret" typed.
     */
    public static <T extends Activity> T wifiScreen(GateWayListActivity list, int entry, Class<? extends Activity> first,
            Class<? extends Activity> second, Class<T> wifi) {
        // The add menu is tapped only once the latest dialog, the list's loading dialog, is no
        // longer showing.
        waitFor("the list loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        list.findViewById(R.id.title_function2).performClick();
        idle();
        click(dialog(), list.getString(entry));
        // Each hint screen's next button starts the following screen, and next() opens that screen
        // from the one that started it.
        Activity hint = next(list, first);
        hint.findViewById(R.id.wifi_hint_first_next).performClick();
        Activity hint2 = next(hint, second);
        hint2.findViewById(R.id.wifi_hint_second_next).performClick();
        T screen = next(hint2, wifi);
        FpScreens.type(screen, R.id.wifi_set_account, "HomeNet");
        FpScreens.type(screen, R.id.wifi_set_password, "wifi-secret");
        return screen;
    }

    /** Taps the row's icon (its settings or its alarm bell). */
    private static void tapIcon(GateWayListActivity list, String row, int icon) {
        // Finds the row by its label and clicks the icon inside it; idle lets the resulting dialog
        // show.
        Rows.row(list.getWindow().getDecorView(), row).findViewById(icon).performClick();
        idle();
    }

    /** The cube tab shows each cube's name, state and readings, the gateway tab the others. */
    @Test
    public void listsTheAccountsCubesAndGatewaysWithTheirState() throws Exception {
        CloudUser.signIn("13800000011");
        cube("Flat cube");
        // The offline id is bound with a password even though the cloud cannot reach it, so it
        // must still be listed, and only on the gateway tab.
        CloudUser.bindGateway(OFFLINE_ID, "1A2B3C4D", "Garage gateway");

        GateWayListActivity list = list("13800000011", "Flat cube", false);
        View cubeRow = Rows.row(list.getWindow().getDecorView(), "Flat cube");
        // The cube row shows the online state and the readings taken from the cloud.
        assertTrue(texts(cubeRow).containsAll(Arrays.asList(list.getString(R.string.online), "35.0", "21.5℃")));
        assertFalse(texts(list).contains("Garage gateway"));

        click(list, list.getString(R.string.common_gateway));
        waitFor("the gateway tab", () -> texts(list).contains("Garage gateway"));
        // The gateway tab shows the gateway's id as well as its name.
        assertTrue(texts(list).contains(OFFLINE_ID));
        assertFalse(texts(list).contains("Flat cube"));
    }

    /** The row's settings edit the gateway's registration. */
    @Test
    public void editsAGatewaysRegistration() throws Exception {
        CloudUser.signIn("13800000013");
        String bindingId = CloudUser.bindGateway("ACCF2301A0000013", "1A2B3C4D", "Old name");
        GateWayListActivity list = list("13800000013", "Old name", true);
        tapIcon(list, "Old name", R.id.img_gwlist_setting);
        Rows.click(dialog(), list.getString(R.string.modifygatewayinfo));
        AddGwActivity edit = next(list, AddGwActivity.class);

        // Both the name and the password are typed, and the edit is judged by the cloud binding's
        // new name.
        FpScreens.type(edit, R.id.add_gateway_name, "New name");
        FpScreens.type(edit, R.id.add_gateway_pwd, "1A2B3C4D");
        click(edit, edit.getString(R.string.sure));
        waitFor("the edit", edit::isFinishing);
        assertEquals(edit.getString(R.string.edit_gw_success), ShadowToast.getTextOfLatestToast());
        assertEquals("New name", Peers.cloud().bindings.get(bindingId).get("name"));
    }

    /** The row's settings delete the registration. */
    @Test
    public void deletesACube() throws Exception {
        CloudUser.signIn("13800000014");
        String bindingId = cube("Spare cube");
        GateWayListActivity list = list("13800000014", "Spare cube", false);
        tapIcon(list, "Spare cube", R.id.img_gwlist_setting);
        // Deleting takes two dialogs: the settings menu entry, then the confirmation.
        Rows.click(dialog(), list.getString(R.string.del_gateway));
        click(dialog(), list.getString(R.string.sure));

        waitFor("the row gone", () -> !texts(list).contains("Spare cube"));
        assertEquals(list.getString(R.string.delete_successful), ShadowToast.getTextOfLatestToast());
        assertNull(Peers.cloud().bindings.get(bindingId));
    }

    /** The bell turns the cube's alarm push off. */
    @Test
    public void turnsTheAlarmPushOff() throws Exception {
        CloudUser.signIn("13800000015");
        String bindingId = cube("Bell cube");
        GateWayListActivity list = list("13800000015", "Bell cube", false);
        tapIcon(list, "Bell cube", R.id.notiswitchIv);
        click(dialog(), list.getString(R.string.sure));

        // The cloud binding stores the push flag as the string "false".
        waitFor("the push off", () -> "false".equals(Peers.cloud().bindings.get(bindingId).get("allowAlarm")));
    }

    /** The gateway's users, and a user who is not its administrator denied changes. */
    @Test
    public void deniesAUserChangesToTheGateway() throws Exception {
        String id = "ACCF2301A0000016";
        CloudUser.signIn("13800000161");
        CloudUser.bindGateway(id, "1A2B3C4D", "Shared gateway");
        CloudUser.signIn("13800000162");
        CloudUser.bindGateway(id, "1A2B3C4D", "Shared gateway");
        // Both accounts bind the same id; the first account signs in again so the list belongs to
        // it, and it is shown as administrator.
        CloudUser.signIn("13800000161");

        GateWayListActivity list = list("13800000161", "Shared gateway", true);
        tapIcon(list, "Shared gateway", R.id.img_gwlist_setting);
        Rows.click(dialog(), list.getString(R.string.user_list));
        waitFor("the users", () -> texts(dialog()).contains("13800000162"));
        assertTrue(texts(dialog()).contains("13800000161 " + list.getString(R.string.administrator)));

        // The switch on the second user's row changes that user's rights, after which every
        // non-admin binding of this id must have allowAlterDevice "false"; if no binding matches,
        // the loop asserts nothing.
        Rows.row(dialog(), "13800000162").findViewById(R.id.AlterSwitch).performClick();
        waitFor("the change", () -> list.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        for (Map<String, Object> row : Peers.cloud().bindings.values()) {
            if (id.equals(row.get("id")) && "false".equals(row.get("IsAdmin"))) {
                assertEquals("false", row.get("allowAlterDevice"));
            }
        }
    }

    /** The gateway's control log lists who logged in to it, on what, when. */
    @Test
    public void showsTheControlLog() throws Exception {
        CloudUser.signIn("13800000017");
        String bindingId = cube("Logged cube");
        // Once the old entries are removed, the session below leaves the newest entry, which is
        // copied next to build the expected text.
        Peers.cloud().controlLogs.remove(Peers.gateway().id); // what other tests' logins left
        // Opening a session through the cloud adds a control-log entry for the gateway.
        CloudUser.session(bindingId);
        Map<String, Object> entry = new LinkedHashMap<>(Peers.cloud().controlLogs.get(Peers.gateway().id)
                .get(Peers.cloud().controlLogs.get(Peers.gateway().id).size() - 1));

        GateWayListActivity list = list("13800000017", "Logged cube", false);
        tapIcon(list, "Logged cube", R.id.img_gwlist_setting);
        Rows.click(dialog(), list.getString(R.string.control_log));
        // The dialog line joins the phone number, the platform "Android" and the entry's log time.
        waitFor("the log", () -> texts(dialog()).contains("13800000017 Android " + entry.get("logTime")));
    }

    /** A gateway added with its scanned id and its password, then bound to the account. */
    @Test
    public void addsAndBindsAScannedGateway() throws Exception {
        CloudUser.signIn("13800000012");
        // The list refuses a gateway that still has its first password (its id's first 8 digits).
        String first = Peers.gateway().password;
        Peers.gateway().password = "1A2B3C4D";
        try {
            addScanned();
        } finally {
            Peers.gateway().password = first;
        }
    }

    private void addScanned() throws Exception {
        GateWayListActivity list = list("13800000012");
        list.findViewById(R.id.title_function2).performClick();
        idle();
        click(dialog(), list.getString(R.string.common_gateway));
        // The guide's add button leads to the add screen.
        GwWifiHintFirstActivity hint = next(list, GwWifiHintFirstActivity.class);
        click(hint, hint.getString(R.string.add_gateway));
        AddGwActivity add = next(hint, AddGwActivity.class);

        add.findViewById(R.id.add_gateway_scan).performClick();
        // The scan button starts the zxing CaptureActivity, and its result is returned with
        // SCAN_RESULT holding the Peers gateway's id.
        Intent scan = shadowOf(add).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", Peers.gateway().id));
        FpScreens.type(add, R.id.add_gateway_name, "Scanned gateway");
        FpScreens.type(add, R.id.add_gateway_pwd, Peers.gateway().password);
        click(add, add.getString(R.string.sure));

        waitFor("the binding", add::isFinishing);
        assertEquals(add.getString(R.string.add_gw_success), ShadowToast.getTextOfLatestToast());
        // On success the add screen finishes and starts the gateway list again.
        assertEquals(GateWayListActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        // The account must have a binding under the typed name that is marked as bound.
        boolean bound = false;
        for (Map<String, Object> row : Peers.cloud().bindings.values()) {
            bound |= "Scanned gateway".equals(row.get("name")) && "true".equals(row.get("isBinded"));
        }
        assertTrue(bound);
    }

    /**
     * The add menu's gateway guide hands the Wi-Fi to the gateway in smart-link mode, finds
     * it on its TCP port (CHECKIP) and goes on to its local password.
     */
    @Test
    public void putsAGatewayOnWifiBySmartLink() throws Exception {
        CloudUser.signIn("13800000018");
        GwWifiSettingActivity wifi = wifiScreen(list("13800000018"), R.string.common_gateway,
                GwWifiHintFirstActivity.class, GwWifiHintSecondActivity.class, GwWifiSettingActivity.class);
        // Smart-link mode is on only for the connect tap and is switched back off in finally.
        Peers.gateway().smartLinkMode = true;
        try {
            wifi.findViewById(R.id.wifi_set_connect).performClick();
            waitFor("the gateway found", () -> shadowOf(wifi).peekNextStartedActivity() != null);
        } finally {
            Peers.gateway().smartLinkMode = false;
        }
        // The typed SSID and password reached the gateway, and it received the CHECKIP frame used
        // to find it.
        assertEquals("HomeNet/wifi-secret", Peers.gateway().wifiSsid + "/" + Peers.gateway().wifiPassword);
        assertTrue(Peers.gateway().received.contains("0102020107" + GatewayStandIn.hex("CHECKIP")));
        GwModifyPwdActivity modify = next(wifi, GwModifyPwdActivity.class);
        // The password screen receives the found gateway in its "gateway" extra.
        assertEquals(Peers.gateway().id, ((GateWayInfo) modify.getIntent().getSerializableExtra("gateway")).getId());

        // Nothing takes the link on the gateway's port now: the wait ends with the failure.
        int port = Constants.GATEWAY_PORT;
        // A ServerSocket on port 0 takes a free port and is closed at once, so nothing listens
        // there; with GATEWAY_PORT set to it, the password change cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            Constants.GATEWAY_PORT = closed.getLocalPort();
        }
        try {
            FpScreens.type(modify, R.id.modify_pwd_old, Peers.gateway().password);
            FpScreens.type(modify, R.id.modify_pwd_new, "5E6F7A8B");
            FpScreens.type(modify, R.id.modify_pwd_new_confirm, "5E6F7A8B");
            modify.findViewById(R.id.modify_pwd_next).performClick();
            // The wait ends on the failure toast, and GATEWAY_PORT is restored in finally.
            waitFor("the answer", () -> modify.getString(R.string.modify_pwd_fail).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Constants.GATEWAY_PORT = port;
        }
        // After the failure no fragment tagged "LoginDialog" is left behind.
        assertNull(modify.getSupportFragmentManager().findFragmentByTag("LoginDialog"));
    }

    /**
     * A tap on an online cube asks its password, logs in through the cloud and reopens the
     * home, which opens the cloud's session to the cube.
     */
    @Test
    public void logsInToACubeThroughTheCloud() throws Exception {
        CloudUser.signIn("13800000005");
        cube("Home cube");
        GateWayListActivity list = list("13800000005", "Home cube", false);
        Rows.click(list.getWindow().getDecorView(), "Home cube");
        ((TextView) dialog().findViewById(R.id.inputPWDET)).setText(Peers.gateway().password);
        click(dialog(), list.getString(R.string.sure));

        ActivityHome home = next(list, ActivityHome.class);
        // Logging in this way sets the network mode to INTERNET and saves the cube as the
        // account's default gateway.
        assertEquals("INTERNET", SmartHomeApplication.netWorkMode);
        assertEquals(Peers.gateway().id, DefaultGateWayDbUtils.get().getGwId());
        // The reopened home opens the cloud session, and the home must still be running
        // afterwards.
        waitFor("the session frame", () -> sessionOpened(Peers.gateway()));
        assertFalse(home.isFinishing());
    }

    /** The account's default gateway is logged in to by itself when the home opens. */
    @Test
    public void logsInToTheDefaultGatewayByItself() throws Exception {
        CloudUser.homeOnGateway("13800000051", "Default cube");
        // No tap is needed, because opening the home is enough for the session frame to reach the
        // gateway.
        waitFor("the session frame", () -> sessionOpened(Peers.gateway()));
    }

    /** The menu finds the cube on the LAN and changes its local password (PASSWORDCHANGE). */
    @Test
    public void changesACubesLocalPassword() throws Exception {
        CloudUser.signIn("13800000019");
        cube("Locked cube");
        // The old password is kept for the form and restored in finally.
        String old = Peers.gateway().password;
        try {
            GateWayListActivity list = list("13800000019", "Locked cube", false);
            tapIcon(list, "Locked cube", R.id.img_gwlist_setting);
            Rows.click(dialog(), list.getString(R.string.modify_password_local));
            // The modify screen only starts once the cube has been found on the LAN.
            waitFor("the cube on the LAN", () -> shadowOf(list).peekNextStartedActivity() != null);
            ModifyPwdActivity modify = next(list, ModifyPwdActivity.class);

            FpScreens.type(modify, R.id.modify_pwd_old, old);
            FpScreens.type(modify, R.id.modify_pwd_new, "5E6F7A8B");
            FpScreens.type(modify, R.id.modify_pwd_new_confirm, "5E6F7A8B");
            modify.findViewById(R.id.modify_pwd_next).performClick();
            // The gateway's password must become the new value before the success toast is
            // checked.
            waitFor("the new password", () -> "5E6F7A8B".equals(Peers.gateway().password));
            waitFor("the answer", () -> modify.getString(R.string.modify_pwd_success).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Peers.gateway().password = old;
        }
    }
}
