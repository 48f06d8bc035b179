package com.alrevo.smarthome.area;

import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static com.alrevo.smarthome.HomeScreens.closing;
import static com.alrevo.smarthome.HomeScreens.found;
import static com.alrevo.smarthome.HomeScreens.gateway;
import static com.alrevo.smarthome.HomeScreens.mine;
import static com.alrevo.smarthome.HomeScreens.pick;
import static com.alrevo.smarthome.HomeScreens.row;
import static com.alrevo.smarthome.HomeScreens.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.alrevo.smarthome.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import peers.GatewayStandIn.Device;

/** Areas (Me › areas) and the devices put in them. */
@RunWith(RobolectricTestRunner.class)
public class AreaActivityTest {

    /**
     * The areas list, searched by row, tap and texts.
     */
    private static final int AREAS = R.id.smlv_area_list;

    /**
     * The title icon opens the name editor and title_function saves it; idling after each step
     * lets the editor appear and the list refresh.
     */
    private static void addArea(AreaActivity screen, String name) {
        screen.findViewById(R.id.img_title_function).performClick();
        idle();
        ((TextView) screen.findViewById(R.id.area_edit_customname)).setText(name);
        screen.findViewById(R.id.title_function).performClick();
        idle();
    }

    /** Picks an item of the settings menu a row's settings icon opens. */
    private static void setting(AreaActivity screen, String area, String item) {
        row(screen, AREAS, area).findViewById(R.id.img_setting).performClick();
        idle();
        pick(item);
    }

    @Rule
    public final TestRule screens = closing();

    @Test
    public void areasAreAddedRenamedAndDeleted() throws Exception {
        gateway();
        AreaActivity screen = mine(R.id.llyt_mine_regional_management, AreaActivity.class);
        addArea(screen, "Hall");
        // Looking up the row confirms the new area is listed.
        row(screen, AREAS, "Hall");

        setting(screen, "Hall", "编辑");
        ((TextView) screen.findViewById(R.id.area_edit_customname)).setText("Kitchen");
        screen.findViewById(R.id.title_function).performClick();
        idle();
        row(screen, AREAS, "Kitchen");
        // After the rename, the old name must be gone from the list.
        assertFalse(texts(screen.findViewById(AREAS)).contains("Hall"));

        setting(screen, "Kitchen", "删除");
        // The delete is waited for, as the list updates after it.
        waitFor("the area gone", () -> !texts(screen.findViewById(AREAS)).contains("Kitchen"));
    }

    @Test
    public void aDeviceTickedInAnAreaStaysThere() throws Exception {
        Device light = new Device("LED", "0001", "ACCF230000000010", 1, true);
        found(gateway(), light);

        AreaActivity screen = mine(R.id.llyt_mine_regional_management, AreaActivity.class);
        addArea(screen, "Hall");
        // Tapping an area opens its device list, where tapping a row ticks it.
        tap(screen, AREAS, "Hall");
        tap(screen, R.id.dev_list_lv, light.mac);
        assertTrue(((CompoundButton) row(screen, R.id.dev_list_lv, light.mac).findViewById(R.id.check_tick)).isChecked());
        // Leaving and reopening the area proves the tick was stored, not just kept in the view.
        screen.onBackPressed();
        idle();
        tap(screen, AREAS, "Hall");
        assertTrue(((CompoundButton) row(screen, R.id.dev_list_lv, light.mac).findViewById(R.id.check_tick)).isChecked());
    }
}
