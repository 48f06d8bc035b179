package com.alrevo.smarthome.waterpurifier;

import static com.alrevo.fingerprint.FpScreens.next;
import static com.alrevo.fingerprint.FpScreens.open;
import static com.alrevo.fingerprint.FpScreens.returnTo;
import static com.alrevo.fingerprint.FpScreens.shows;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.Rows;
import com.alrevo.smarthome.airguard.AirDevices;
import com.alrevo.smarthome.airguard.AlarmSettingActivity;
import com.alrevo.smarthome.airguard.DataBaseHelper;
import com.alrevo.smarthome.airguard.SearchDeviceActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Water purifiers, their TDS in and out over TCP 47666; add, default, rename, alert settings (the air monitors' screen), delete. */
@RunWith(RobolectricTestRunner.class)
public class WaterpurifierListActivityTest {

    /**
     * The user id that the list is opened for and that the seeded cloud records carry.
     */
    private static final String USER = "13800000081";

    @Before
    public void devices() throws Exception {
        AirDevices.start();
    }

    @After
    public void close() {
        AirDevices.offLan();
        StartFlow.close();
    }

    @Test
    public void addsAPurifierFoundOnTheLanAndShowsItsTds() throws Exception {
        // Puts the purifier on the LAN, so that the network search below can find it.
        AirDevices.onLan(AirDevices.water());
        WaterpurifierListActivity list = AirDevices.waterList(USER);
        list.findViewById(R.id.llyt_add).performClick();
        AddWaterpurifierActivity add = next(list, AddWaterpurifierActivity.class);
        add.findViewById(R.id.rlyt_search_net).performClick();
        SearchDeviceActivity search = next(add, SearchDeviceActivity.class);
        View searchRoot = search.getWindow().getDecorView();
        // The search runs asynchronously, so the test waits for a result row labelled with the
        // purifier's ID.
        waitFor("the purifier in the search results", () -> Rows.row(searchRoot, "ID:" + AirDevices.WATER) != null);
        Rows.click(searchRoot, "ID:" + AirDevices.WATER);
        // Choosing a result returns to the add screen, which fills in the ID field from the chosen
        // row.
        returnTo(add, search);
        assertEquals(AirDevices.WATER, ((EditText) add.findViewById(R.id.et_id)).getText().toString());

        add.findViewById(R.id.tv_add_save).performClick();
        waitFor("the save", add::isFinishing);
        // The cloud record is stored under the purifier's code.
        JsonObject equip = Peers.cloud().equips.get(AirDevices.WATER);
        assertEquals(1, equip.get("equipType").getAsInt());

        // A fresh list is opened, so it loads the newly saved purifier from scratch.
        WaterpurifierListActivity again = open(WaterpurifierListActivity.class, null);
        waitFor("the readings", () -> shows(again, "1033ppm"));
        // The failure message is the screen's full text, so a failed check shows what was actually
        // displayed.
        assertTrue(texts(again).toString(), shows(again, "14ppm") && shows(again, "3.0L")
                && shows(again, "ACCF23A00001") && shows(again, again.getString(R.string.online)));
    }

    @Test
    public void renamesAndDeletesAPurifierInSettingsMode() throws Exception {
        // Seeds the cloud record that the add flow would have saved, together with a matching
        // local row named Kitchen.
        JsonObject equip = new JsonObject();
        equip.addProperty("equipCode", AirDevices.WATER);
        equip.addProperty("equipType", 1);
        equip.addProperty("userId", USER);
        Peers.cloud().equips.put(AirDevices.WATER, equip);
        DataBaseHelper.getInstance(RuntimeEnvironment.getApplication()).insertDevice(DataBaseHelper.DATABASE_TABLE_WATERPURIFIER,
                "Kitchen", AirDevices.water().host(), AirDevices.WATER, "ACCF23A00001", null, "1");
        WaterpurifierListActivity list = AirDevices.waterList(USER);
        View root = list.getWindow().getDecorView();
        waitFor("the readings", () -> shows(list, "1033ppm"));

        // The title button switches the list into settings mode, which shows each row's settings
        // icon.
        list.findViewById(R.id.title_function).performClick();
        // Lets the mode switch lay out the rows before their icons are clicked.
        FpScreens.idle();
        Rows.row(root, "Kitchen").findViewById(R.id.iv_setting).performClick();
        Rows.click(AirDevices.menu(), list.getString(R.string.rename_device));
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_rename)).setText("Bathroom");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FpScreens.idle();
        // The new name appears only after a refresh reloads the rows.
        list.findViewById(R.id.iv_refresh).performClick();
        waitFor("the new name", () -> shows(list, "Bathroom"));

        // Sixteen 8-character groups; only the fifth group differs from the others, and the alert
        // screen reads these values from the purifier.
        AirDevices.water().thresholds = "F0000000F0000000F0000000F0000000" + "10500100" + "F0000000".repeat(11);
        Rows.row(root, "Bathroom").findViewById(R.id.iv_setting).performClick();
        Rows.click(AirDevices.menu(), list.getString(R.string.alert_settings));
        AlarmSettingActivity alarms = next(list, AlarmSettingActivity.class);
        EditText pm = alarms.findViewById(R.id.et_pm_high_alarm);
        // The thresholds arrive asynchronously; the PM field showing 80 means they have been
        // loaded.
        waitFor("the purifier's thresholds", () -> "80".equals(pm.getText().toString()));
        pm.setText("60");
        alarms.findViewById(R.id.title_function).performClick();
        waitFor("the save", alarms::isFinishing);
        // Characters 32 to 40 are the fifth group, the one seeded above; after the save it must
        // hold the new value.
        assertEquals("103C0100", AirDevices.water().thresholds.substring(32, 40));

        Rows.row(root, "Bathroom").findViewById(R.id.iv_setting).performClick();
        Rows.click(AirDevices.menu(), list.getString(R.string.delete));
        // Deleting is asynchronous and ends with a success toast.
        waitFor("the delete", () -> list.getString(R.string.delect_sucss).equals(ShadowToast.getTextOfLatestToast()));
        FpScreens.idle();
        assertFalse(shows(list, "Bathroom"));
        // The delete removes the purifier from the cloud as well as from the screen.
        assertFalse(Peers.cloud().equips.containsKey(AirDevices.WATER));

        // A purifier at an address where nothing answers stays offline; its settings only say so.
        Peers.cloud().equips.put(AirDevices.WATER, equip);
        DataBaseHelper.getInstance(RuntimeEnvironment.getApplication()).insertDevice(DataBaseHelper.DATABASE_TABLE_WATERPURIFIER,
                "Garage", AirDevices.monitor().host(), AirDevices.WATER, "ACCF23A00001", null, "1");
        WaterpurifierListActivity offline = open(WaterpurifierListActivity.class, null);
        waitFor("the offline row", () -> shows(offline, offline.getString(R.string.offline)));
        offline.findViewById(R.id.title_function).performClick();
        FpScreens.idle();
        Rows.row(offline.getWindow().getDecorView(), "Garage").findViewById(R.id.iv_setting).performClick();
        // For an offline purifier, the settings icon raises only this toast instead of the menu.
        assertEquals(offline.getString(R.string.the_device_processes_offline), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "h1280dp") // room for both rows
    public void theDefaultStaysWithItsPurifierWhenOneAboveItIsDeleted() throws Exception {
        JsonObject equip = new JsonObject();
        equip.addProperty("equipCode", AirDevices.WATER);
        equip.addProperty("equipType", 1);
        equip.addProperty("userId", USER);
        Peers.cloud().equips.put(AirDevices.WATER, equip);
        // Two rows are seeded: Kitchen at the purifier's address, and Bathroom with its own code
        // at another address.
        DataBaseHelper db = DataBaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.insertDevice(DataBaseHelper.DATABASE_TABLE_WATERPURIFIER, "Kitchen", AirDevices.water().host(), AirDevices.WATER, "ACCF23A00001", null, "1");
        db.insertDevice(DataBaseHelper.DATABASE_TABLE_WATERPURIFIER, "Bathroom", AirDevices.monitor().host(), "A1B2C3D4E5F6000000000002", "ACCF23A00002", null, "1");
        WaterpurifierListActivity list = AirDevices.waterList(USER);
        View root = list.getWindow().getDecorView();
        // Kitchen's reading means the list has loaded both rows.
        waitFor("the readings", () -> shows(list, "1033ppm"));
        list.findViewById(R.id.title_function).performClick();
        FpScreens.idle();

        Rows.row(root, "Bathroom").findViewById(R.id.iv_setting).performClick();
        // Makes Bathroom, the lower row, the default before the row above it is deleted.
        Rows.click(AirDevices.menu(), list.getString(R.string.set_as_default_device));
        Rows.row(root, "Kitchen").findViewById(R.id.iv_setting).performClick();
        // Deleting Kitchen shifts Bathroom up one position, which is where a default kept only by
        // position would go wrong.
        Rows.click(AirDevices.menu(), list.getString(R.string.delete));
        waitFor("the delete", () -> list.getString(R.string.delect_sucss).equals(ShadowToast.getTextOfLatestToast()));
        FpScreens.idle();
        assertFalse(shows(list, "Kitchen"));
        // The check mark must still be on Bathroom after the shift.
        assertEquals(View.VISIBLE, Rows.row(root, "Bathroom").findViewById(R.id.iv_check).getVisibility());
    }
}
