package com.alrevo.smarthome.scene;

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

import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.AreaDevRelationInfo;
import com.alrevo.smarthome.db.AreaInfo;
import com.alrevo.smarthome.db.SceneDevRelationInfo;
import com.alrevo.smarthome.db.SceneInfo;
import com.alrevo.smarthome.dbUtil.AreaDevInfoDbUtil;
import com.alrevo.smarthome.dbUtil.AreaInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SceneDevInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SceneInfoDbUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import peers.GatewayStandIn;
import peers.GatewayStandIn.Device;

/** Scenes (Me › scenes), their devices and states, running and deleting them. */
@RunWith(RobolectricTestRunner.class)
public class SceneActivityTest {

    /**
     * View id of the scene list, shared by the row lookups and by the text checks that a name is
     * gone.
     */
    private static final int SCENES = R.id.smlv_sence_list;
    private GatewayStandIn gateway;
    /**
     * Later steps refer to the light by its mac and to the sensor by its netId, both in pickers
     * and in seeded relation rows.
     */
    private final Device light = new Device("LED", "0001", "ACCF230000000010", 1, false);
    private final Device sensor = new Device("IRC", "0004", "0004", 0, false);

    @Rule
    public final TestRule screens = closing();

    /** The gateway's devices, found once through the device list. */
    @Before
    public void setUp() throws Exception {
        gateway = gateway();
        found(gateway, light, sensor);
    }

    /** A scene as the scene page saves it. */
    private static void saved(String name) {
        // Writes the row directly, bypassing the UI. Its gwId is the app's current gateway MAC,
        // the same id the seeded area and relation rows use, so all of them belong to one gateway.
        SceneInfo scene = new SceneInfo();
        scene.setGwId(SmartHomeApplication.gateWayMAC);
        scene.setName(name);
        scene.setIcon("picture.png");
        SceneInfoDbUtil.save(scene);
    }

    private static SceneActivity scenes() {
        return mine(R.id.llyt_mine_scene_mode, SceneActivity.class);
    }

    /**
     * Taps the row's settings icon, lets the main looper run so the menu appears, then picks the
     * entry whose text is the string resource item; item is a string id, not a view id.
     */
    private static void setting(SceneActivity screen, String scene, int item) {
        row(screen, SCENES, scene).findViewById(R.id.img_setting).performClick();
        idle();
        pick(screen.getString(item));
    }

    /**
     * Fills the name field and confirms with the title's function button. The same steps serve a
     * new scene and a rename.
     */
    private static void name(SceneActivity screen, String name) {
        ((TextView) screen.findViewById(R.id.et_addregion)).setText(name);
        screen.findViewById(R.id.title_function).performClick();
        idle();
    }

    @Test
    public void aSceneIsCreatedAndRenamed() {
        SceneActivity screen = scenes();
        // The title's function icon opens the new-scene form that name() fills in.
        screen.findViewById(R.id.img_title_function).performClick();
        idle();
        name(screen, "Evening");
        // The row lookup itself is the check that the new scene is listed.
        row(screen, SCENES, "Evening");
        setting(screen, "Evening", R.string.editmodel);
        name(screen, "Night");
        row(screen, SCENES, "Night");
        // The old name must be gone, so the rename replaced the row rather than adding a second
        // one.
        assertFalse(texts(screen.findViewById(SCENES)).contains("Evening"));
    }

    @Test
    public void aSceneTakesADeviceAndItsState() {
        SceneActivity screen = scenes();
        screen.findViewById(R.id.img_title_function).performClick();
        idle();
        name(screen, "Evening");
        // edit_command opens the scene's own device list; the title icon on that page then opens
        // the device picker.
        setting(screen, "Evening", R.string.edit_command);
        screen.findViewById(R.id.img_title_function).performClick();
        idle();
        tap(screen, R.id.mydraglv, light.mac);
        ((android.widget.CompoundButton) screen.findViewById(R.id.tbtn_witch)).setChecked(true);
        screen.findViewById(R.id.title_function).performClick();
        idle();
        // Expected row text: mac, newline, the LED type label, a colon and tab, then the switch-on
        // label; for this light that is "ACCF230000000010\n" + LED label + ":\t" + on label.
        String shown = light.mac + "\n" + screen.getString(R.string.LED) + ":\t" + screen.getString(R.string.switch_on);
        row(screen, R.id.lv_sceneshow, shown);
    }

    @Test
    public void aSecondAreaFilterShowsThatAreasDevices() {
        // Two areas with one member each: Hall holds the sensor by its netId and Kitchen holds the
        // light by its mac.
        for (String[] in : new String[][]{{"Hall", sensor.netId}, {"Kitchen", light.mac}}) {
            AreaInfo area = new AreaInfo();
            area.setGwId(SmartHomeApplication.gateWayMAC);
            area.setName(in[0]);
            AreaInfoDbUtil.save(area);
            AreaDevRelationInfo member = new AreaDevRelationInfo();
            member.setGwId(SmartHomeApplication.gateWayMAC);
            member.setAreaName(in[0]);
            member.setDevId(in[1]);
            AreaDevInfoDbUtil.save(member);
        }
        saved("Evening");
        SceneActivity screen = scenes();
        setting(screen, "Evening", R.string.edit_command);
        screen.findViewById(R.id.img_title_function).performClick();
        idle();
        // Hall is tapped and then Kitchen. The light showing in the left list means the second tap
        // switched the filter to Kitchen's devices.
        tap(screen, R.id.lv_choosedev_right, "Hall");
        tap(screen, R.id.lv_choosedev_right, "Kitchen");
        row(screen, R.id.mydraglv, light.mac);
    }

    @Test
    public void runningASceneSwitchesItsDevices() {
        saved("Evening");
        // Both devices are linked to "Evening" with chooseState true; the sensor's link uses its
        // netId as the device id.
        for (String mac : new String[]{light.mac, sensor.netId}) {
            SceneDevRelationInfo step = new SceneDevRelationInfo();
            step.setGwId(SmartHomeApplication.gateWayMAC);
            step.setSceneName("Evening");
            step.setDevId(mac);
            step.setChooseState(true);
            SceneDevInfoDbUtil.save(step);
        }
        SceneActivity screen = scenes();
        tap(screen, SCENES, "Evening");
        waitFor("the scene's devices", () -> light.on && sensor.on);
    }

    @Test
    public void aDeletedSceneLeavesTheList() {
        saved("Evening");
        SceneActivity screen = scenes();
        setting(screen, "Evening", R.string.delete);
        // The delete refreshes the list asynchronously, so the test polls for the name to
        // disappear instead of asserting at once.
        waitFor("the scene gone", () -> !texts(screen.findViewById(SCENES)).contains("Evening"));
    }
}
