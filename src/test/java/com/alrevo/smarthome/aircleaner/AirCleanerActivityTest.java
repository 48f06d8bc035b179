package com.alrevo.smarthome.aircleaner;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.dialog;
import static com.alrevo.fingerprint.FpScreens.next;
import static com.alrevo.fingerprint.FpScreens.returnTo;
import static com.alrevo.fingerprint.FpScreens.row;
import static com.alrevo.fingerprint.FpScreens.shows;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.aircleaner.activity.AirCleanerActivity;
import com.alrevo.smarthome.aircleaner.activity.AutoModelActivity;
import com.alrevo.smarthome.aircleaner.activity.StepActivity;
import com.alrevo.smarthome.aircleaner.activity.UseTimeActivity;
import com.alrevo.smarthome.aircleaner.customView.CircleBar;
import com.alrevo.smarthome.aircleaner.db.ACModelDbUtil;
import com.alrevo.smarthome.aircleaner.dbbean.ACModelDB;
import com.alrevo.smarthome.airguard.AirDevices;
import com.alrevo.smarthome.Peers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import peers.GatewayAirCleaners;

/** The air cube's air cleaners over the gateway's frames: list, switches, auto mode, use time, rename and delete. */
@RunWith(RobolectricTestRunner.class)
public class AirCleanerActivityTest {

    /**
     * DRY is the cleaner set up with WATER_LOW. FRESH starts with no bits set.
     */
    private static final String DRY = "AC00000000000002";
    private static final String FRESH = "AC00000000000001";
    private GatewayAirCleaners cleaners;

    @Before
    public void cleaners() throws Exception {
        AirDevices.start();
        cleaners = Peers.gateway().airCleaners;
        cleaners.add(FRESH);
        // DRY starts powered at speed 1 with low water. That is why its row shows ac_water_lack
        // and why humidifying it is refused below.
        cleaners.add(DRY).bits = GatewayAirCleaners.POWER | GatewayAirCleaners.SPEED1 | GatewayAirCleaners.WATER_LOW;
    }

    @After
    public void close() {
        StartFlow.close();
    }

    @Test
    public void listsTheCubesCleanersWithTheirState() throws Exception {
        AirCleanerActivity screen = AirDevices.airCleaners();
        waitFor("both cleaners", () -> shows(screen, FRESH) && shows(screen, DRY));
        assertTrue(texts(row(screen, R.id.device_recyclerview, DRY)).contains(screen.getString(R.string.ac_water_lack)));
        assertTrue(texts(row(screen, R.id.device_recyclerview, FRESH)).contains(screen.getString(R.string.ac_water_normal)));
    }

    @Test
    public void switchesACleanerAndRefusesToHumidifyWithoutWater() throws Exception {
        AirCleanerActivity screen = AirDevices.airCleaners();
        waitFor("both cleaners", () -> shows(screen, FRESH) && shows(screen, DRY));

        AirDevices.guardsOff();
        row(screen, R.id.device_recyclerview, FRESH).findViewById(R.id.air_cleaner_item_open).performClick();
        waitFor("power on", () -> (cleaners.cleaners.get(FRESH).bits & GatewayAirCleaners.POWER) != 0);
        AirDevices.guardsOff();
        row(screen, R.id.device_recyclerview, FRESH).findViewById(R.id.air_cleaner_item_humidity_added_linear).performClick();
        waitFor("humidifying", () -> (cleaners.cleaners.get(FRESH).bits & GatewayAirCleaners.HUMIDIFY) != 0);
        AirDevices.guardsOff();
        row(screen, R.id.device_recyclerview, FRESH).findViewById(R.id.air_cleaner_item_blowing_linear).performClick();
        // SPEED1 * 15 masks the speed field and SPEED1 * 2 is speed 2 within it. The check
        // therefore wants exactly speed 2, not just any speed bit set.
        waitFor("fan speed 2", () -> (cleaners.cleaners.get(FRESH).bits & GatewayAirCleaners.SPEED1 * 15) == GatewayAirCleaners.SPEED1 * 2);
        waitFor("the row", () -> texts(row(screen, R.id.device_recyclerview, FRESH)).contains(screen.getString(R.string.ac_humidity))
                && texts(row(screen, R.id.device_recyclerview, FRESH)).contains(screen.getString(R.string.ac_blow_low)));

        AirDevices.guardsOff();
        // Snapshots DRY's bits so the check below can prove that the refused humidify changed
        // nothing on the gateway.
        int dry = cleaners.cleaners.get(DRY).bits;
        row(screen, R.id.device_recyclerview, DRY).findViewById(R.id.air_cleaner_item_humidity_added_linear).performClick();
        // WATER_LOW makes the screen answer the tap with the ac_not_humidity toast.
        assertEquals(screen.getString(R.string.ac_not_humidity), ShadowToast.getTextOfLatestToast());
        AirDevices.guardsOff();
        assertEquals(dry, cleaners.cleaners.get(DRY).bits);
    }

    @Test
    public void setsTheAutomaticModeOnTheCleaner() throws Exception {
        AirCleanerActivity screen = AirDevices.airCleaners();
        waitFor("both cleaners", () -> shows(screen, FRESH));
        AirDevices.guardsOff();
        row(screen, R.id.device_recyclerview, FRESH).findViewById(R.id.air_cleaner_item_auto).performClick();
        AutoModelActivity auto = next(screen, AutoModelActivity.class);
        ((CheckBox) auto.findViewById(R.id.sleep_model_switch)).setChecked(true);
        ((CheckBox) auto.findViewById(R.id.sleep_model_speed)).setChecked(true);
        ((EditText) auto.findViewById(R.id.sleep_model_pm_less_edit)).setText("");
        ((EditText) auto.findViewById(R.id.sleep_model_pm_greater_edit)).setText("120");
        // title_function2 saves. With the lower PM2.5 field empty, the save is refused with
        // "请输入PM2.5值" and the screen stays open.
        auto.findViewById(R.id.title_function2).performClick();
        assertEquals("请输入PM2.5值", ShadowToast.getTextOfLatestToast());
        assertFalse(auto.isFinishing());
        ((EditText) auto.findViewById(R.id.sleep_model_pm_less_edit)).setText("35");
        auto.findViewById(R.id.title_function2).performClick();
        assertTrue(auto.isFinishing());
        // returnTo hands control back to the cleaner list after the auto screen finishes, so the
        // saved mode gets sent.
        returnTo(screen, auto);

        // Timer off, humidity off (70 / 40 %), speed on, initial low, PM above 120 / below 35, high1 / sleep, auto on.
        waitFor("the automatic mode", () -> "00004628010500780023060401".equals(cleaners.cleaners.get(FRESH).auto));
        // The row's auto toggle must end up with the toggle_on drawable as its background.
        waitFor("the auto switch", () -> shadowOf(row(screen, R.id.device_recyclerview, FRESH).findViewById(R.id.air_cleaner_item_auto)
                .getBackground()).getCreatedFromResId() == R.drawable.toggle_on);
    }

    @Test
    public void savingOneCleanersAutomaticModeKeepsTheOthers() throws Exception {
        // An AUTO mode for DRY is stored locally first. Saving FRESH's auto mode must then leave
        // DRY's record in ACModelDbUtil.
        ACModelDB dry = new ACModelDB();
        dry.setAcId(DRY);
        dry.setMode(ACModelDB.AUTO);
        ACModelDbUtil.saveACModel(dry);
        AirCleanerActivity screen = AirDevices.airCleaners();
        waitFor("both cleaners", () -> shows(screen, FRESH));
        AirDevices.guardsOff();
        row(screen, R.id.device_recyclerview, FRESH).findViewById(R.id.air_cleaner_item_auto).performClick();
        AutoModelActivity auto = next(screen, AutoModelActivity.class);
        ((CheckBox) auto.findViewById(R.id.sleep_model_speed)).setChecked(true);
        ((EditText) auto.findViewById(R.id.sleep_model_pm_less_edit)).setText("35");
        ((EditText) auto.findViewById(R.id.sleep_model_pm_greater_edit)).setText("120");
        auto.findViewById(R.id.title_function2).performClick();
        assertTrue(auto.isFinishing());
        assertNotNull("the other cleaner's automatic mode is gone", ACModelDbUtil.queryByIdMode(DRY, ACModelDB.AUTO));
    }

    @Test
    public void showsTheFilterUseTime() throws Exception {
        // The use time is kept in minutes: 150 * 60 = 9000 minutes, which the use-time circle
        // shows as "150".
        cleaners.cleaners.get(FRESH).useMinutes = 150 * 60;
        AirCleanerActivity screen = AirDevices.airCleaners();
        waitFor("both cleaners", () -> shows(screen, FRESH));
        AirDevices.guardsOff();
        row(screen, R.id.device_recyclerview, FRESH).findViewById(R.id.air_cleaner_item_setting_linear).performClick();
        // The settings button opens a menu dialog, and title_use_time in it leads to
        // UseTimeActivity.
        click(dialog(), screen.getString(R.string.title_use_time));
        UseTimeActivity useTime = next(screen, UseTimeActivity.class);
        assertEquals("150", topText(useTime.findViewById(R.id.use_time_circle)));
    }

    @Test
    public void renamesAndDeletesACleanerAndLeadsAnEmptyCubeToTheSteps() throws Exception {
        AirCleanerActivity screen = AirDevices.airCleaners();
        waitFor("both cleaners", () -> shows(screen, FRESH) && shows(screen, DRY));
        AirDevices.guardsOff();
        row(screen, R.id.device_recyclerview, FRESH).findViewById(R.id.air_cleaner_item_setting_linear).performClick();
        // Renaming goes through a dialog holding dialog_new_name. The new name then replaces the
        // cleaner's row text.
        click(dialog(), screen.getString(R.string.rename_device));
        ((EditText) dialog().findViewById(R.id.dialog_new_name)).setText("Living room");
        click(dialog(), screen.getString(R.string.str_ok));
        waitFor("the new name", () -> shows(screen, "Living room"));

        AirDevices.guardsOff();
        row(screen, R.id.device_recyclerview, DRY).findViewById(R.id.air_cleaner_item_setting_linear).performClick();
        click(dialog(), screen.getString(R.string.delete));
        waitFor("the row gone", () -> !shows(screen, DRY));

        cleaners.cleaners.clear();
        StartFlow.close();
        AirCleanerActivity empty = AirDevices.airCleaners();
        waitFor("the empty cube", () -> shows(empty, empty.getString(R.string.ac_check_step)));
        empty.findViewById(R.id.device_check_step).performClick();
        next(empty, StepActivity.class);
    }

    /**
     * Reads CircleBar's private mTopText field by reflection. getDeclaredField throws
     * NoSuchFieldException if the field is renamed.
     */
    private static String topText(View circle) throws ReflectiveOperationException {
        Field f = CircleBar.class.getDeclaredField("mTopText");
        f.setAccessible(true);
        return (String) f.get(circle);
    }
}
