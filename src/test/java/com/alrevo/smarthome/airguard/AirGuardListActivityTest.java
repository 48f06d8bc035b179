package com.alrevo.smarthome.airguard;

import static com.alrevo.fingerprint.FpScreens.next;
import static com.alrevo.fingerprint.FpScreens.open;
import static com.alrevo.fingerprint.FpScreens.returnTo;
import static com.alrevo.fingerprint.FpScreens.shows;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.Rows;
import com.alrevo.smarthome.db.EquipInfo;
import com.alrevo.smarthome.dbUtil.EquipInfoDbUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import peers.AirMonitorStandIn;

/** The air monitors' list, adding one, its settings menu and its push alerts. */
@RunWith(RobolectricTestRunner.class)
public class AirGuardListActivityTest {

    /**
     * The user id that owns the monitors and keys the local EquipInfo records.
     */
    private static final String USER = "13800000074";
    /** A second monitor, for the cloud stand-in that outlives the test to forget again. */
    private static final String STUDY = "A1B2C3D4E5F6000000000004";

    @Before
    public void devices() throws Exception {
        AirDevices.start();
        AirMonitorStandIn monitor = AirDevices.monitor();
        // These readings show on the list rounded or formatted: 35.6 appears as "36", 25.3 as
        // "25.3°C" and 45 as "45.0%".
        monitor.report(AirMonitorStandIn.PM25, 35.6f);
        monitor.report(AirMonitorStandIn.TEMPERATURE, 25.3f);
        monitor.report(AirMonitorStandIn.HUMIDITY, 45f);
        monitor.report(AirMonitorStandIn.HCHO, 0.5f);
    }

    @After
    public void close() {
        AirDevices.offLan();
        Peers.cloud().equips.remove(STUDY);
        StartFlow.close();
    }

    @Test
    public void listsTheMonitorsWithTheirReadingsAndTakesTheirNewAddressFromTheLan() throws Exception {
        // After ownMonitor the list shows the monitor as "Bedroom".
        AirDevices.ownMonitor(USER);
        // Putting the monitor on the LAN lets the screen learn the monitor's host. The wait below
        // requires that host to be written into the local record's ip.
        AirDevices.onLan(AirDevices.monitor());
        AirGuardListActivity list = AirDevices.airGuardList(USER);

        waitFor("the readings", () -> shows(list, "36") && shows(list, list.getString(R.string.online)));
        assertTrue(texts(list).toString(), shows(list, "Bedroom") && shows(list, "25.3°C") && shows(list, "45.0%"));
        waitFor("the address the LAN gave", () -> AirDevices.monitor().host().equals(EquipInfoDbUtil.queryByUserIdEquipCode(USER, AirDevices.MONITOR).getIp()));
    }

    @Test
    public void addsAMonitorFoundOnTheLan() throws Exception {
        // Here the monitor is on the LAN but not owned, so it is reached only through the add
        // flow.
        AirDevices.onLan(AirDevices.monitor());
        AirGuardListActivity list = AirDevices.airGuardList(USER);
        list.findViewById(R.id.llyt_add).performClick();
        AddAirGuardActivity add = next(list, AddAirGuardActivity.class);
        add.findViewById(R.id.rlyt_search_net).performClick();
        SearchDeviceActivity search = next(add, SearchDeviceActivity.class);
        View root = search.getWindow().getDecorView();
        // The search results come in asynchronously, so the test waits for the row "ID:" + MONITOR
        // before tapping it.
        waitFor("the monitor in the search results", () -> Rows.row(root, "ID:" + AirDevices.MONITOR) != null);
        Rows.click(root, "ID:" + AirDevices.MONITOR);
        // returnTo hands the chosen device back to the add screen before the name is typed.
        returnTo(add, search);
        ((EditText) add.findViewById(R.id.et_device_name)).setText("Study");
        add.findViewById(R.id.tv_add_save).performClick();
        waitFor("the save", add::isFinishing);

        JsonObject item = Peers.cloud().equips.get(AirDevices.MONITOR);
        assertEquals("Study", item.get("equipName").getAsString());
        assertEquals(AirDevices.monitor().host(), item.get("ip").getAsString());
        EquipInfo equip = EquipInfoDbUtil.queryByUserIdEquipCode(USER, AirDevices.MONITOR);
        assertEquals("Study", equip.getEquipName());
        assertEquals("0", equip.getFactory());
        assertEquals("1", equip.getBrand());
        // A freshly opened list must show the added monitor with its reading.
        AirGuardListActivity again = open(AirGuardListActivity.class, null);
        waitFor("the new monitor", () -> shows(again, "Study") && shows(again, "36"));
    }

    @Test
    public void renamesMakesDefaultAndDeletesThroughTheSettingsMenu() throws Exception {
        AirDevices.ownMonitor(USER);
        AirGuardListActivity list = AirDevices.airGuardList(USER);
        View root = list.getWindow().getDecorView();
        waitFor("the list", () -> shows(list, "Bedroom"));
        // The title's function button is tapped, and the looper idled, before any row's iv_setting
        // is used.
        list.findViewById(R.id.title_function).performClick();
        FpScreens.idle();

        Rows.row(root, "Bedroom").findViewById(R.id.iv_setting).performClick();
        // AirDevices.menu() gives the root of the settings menu, and Rows.click taps its entry by
        // text.
        Rows.click(AirDevices.menu(), list.getString(R.string.rename_device));
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_rename)).setText("Nursery");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the rename", () -> list.getString(R.string.rename_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Nursery", Peers.cloud().equips.get(AirDevices.MONITOR).get("equipName").getAsString());
        assertEquals("Nursery", EquipInfoDbUtil.queryByUserIdEquipCode(USER, AirDevices.MONITOR).getEquipName());

        Rows.row(root, "Nursery").findViewById(R.id.iv_setting).performClick();
        Rows.click(AirDevices.menu(), list.getString(R.string.set_as_default_device));
        // iv_check marks the default monitor's row.
        assertEquals(View.VISIBLE, Rows.row(root, "Nursery").findViewById(R.id.iv_check).getVisibility());

        Rows.row(root, "Nursery").findViewById(R.id.iv_setting).performClick();
        // The delete entry is tapped directly with position 3 and id 3, rather than through
        // Rows.click, which calls idle() right after the tap.
        View delete = Rows.row(AirDevices.menu(), list.getString(R.string.delete_environment_guard_device));
        ((AdapterView<?>) delete.getParent()).performItemClick(delete, 3, 3);
        // The list reloads after the delete with its refresh spinner turning, an endless animation:
        // from here the looper runs a bounded number of messages at a time.
        assertTrue(Peers.idleUntil(() -> list.getString(R.string.delete_success).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(Peers.cloud().equips.containsKey(AirDevices.MONITOR));
        assertNull(EquipInfoDbUtil.queryByUserIdEquipCode(USER, AirDevices.MONITOR));
    }

    @Test
    public void turnsTheMonitorsPushAlertsOff() throws Exception {
        AirDevices.ownMonitor(USER);
        AirGuardListActivity list = AirDevices.airGuardList(USER);
        View root = list.getWindow().getDecorView();
        waitFor("the list", () -> shows(list, "Bedroom"));

        // The alarm button asks for confirmation. Its positive button turns isPush off in the
        // cloud, and the icon must then show toggle_off.
        Rows.row(root, "Bedroom").findViewById(R.id.iv_alarm).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("push off", () -> !Peers.cloud().equips.get(AirDevices.MONITOR).get("isPush").getAsBoolean());
        waitFor("the switch off", () -> shadowOf(((ImageView) Rows.row(root, "Bedroom").findViewById(R.id.iv_alarm))
                .getDrawable()).getCreatedFromResId() == R.drawable.toggle_off);
    }

    @Test
    @Config(qualifiers = "h1280dp") // room for both rows
    public void theDefaultStaysWithItsMonitorWhenOneAboveItIsDeleted() throws Exception {
        AirDevices.ownMonitor(USER);
        JsonObject study = new JsonObject();
        study.addProperty("equipCode", STUDY);
        study.addProperty("equipType", 3);
        study.addProperty("equipName", "Study");
        study.addProperty("isShare", true);
        study.addProperty("isPush", true);
        // Where no monitor answers: it stays offline.
        study.addProperty("ip", AirDevices.water().host());
        study.addProperty("userId", USER);
        Peers.cloud().equips.put(STUDY, study);
        AirGuardListActivity list = AirDevices.airGuardList(USER);
        View root = list.getWindow().getDecorView();
        waitFor("the list", () -> shows(list, "Bedroom") && shows(list, "Study"));
        list.findViewById(R.id.title_function).performClick();
        FpScreens.idle();
        // The rows come in the order the home stored them.
        String first = ((EquipInfo) ((ListView) list.findViewById(R.id.lv_air)).getItemAtPosition(0)).getEquipName();
        // second names whichever of the two monitors is not first in the list.
        String second = first.equals("Bedroom") ? "Study" : "Bedroom";

        // The default is put on the lower row and the upper row is deleted. The default must then
        // stay with its monitor after it moves up, not with the position it had.
        Rows.row(root, second).findViewById(R.id.iv_setting).performClick();
        Rows.click(AirDevices.menu(), list.getString(R.string.set_as_default_device));
        Rows.row(root, first).findViewById(R.id.iv_setting).performClick();
        View delete = Rows.row(AirDevices.menu(), list.getString(R.string.delete_environment_guard_device));
        ((AdapterView<?>) delete.getParent()).performItemClick(delete, 3, 3);
        // Waits for both the success toast and the deleted row's disappearance, so the check on
        // iv_check reads the reloaded list.
        assertTrue(Peers.idleUntil(() -> list.getString(R.string.delete_success).equals(ShadowToast.getTextOfLatestToast())
                && Rows.row(root, first) == null));
        assertEquals(View.VISIBLE, Rows.row(root, second).findViewById(R.id.iv_check).getVisibility());
    }
}
