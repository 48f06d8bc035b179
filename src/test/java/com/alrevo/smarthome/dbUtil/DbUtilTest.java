/*
 * Robolectric tests cover the DbUtil classes over the ActiveAndroid models. The before and after
 * methods set the gateway MAC and remote-account globals that the utilities filter by, so rows
 * saved here belong to "GW1" and "user1". Changing either global partway through a test shows what
 * another gateway or account would see. The tests cover device scoping and updates, encoded login
 * passwords, the per-account default gateway, shortcut ordering, area renames and resetting the id
 * sequence.
 */
package com.alrevo.smarthome.dbUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.activeandroid.query.Select;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.AreaDevRelationInfo;
import com.alrevo.smarthome.db.AreaInfo;
import com.alrevo.smarthome.db.LoginInfo;
import com.alrevo.smarthome.db.SceneInfo;
import com.alrevo.smarthome.db.ShortcutInfo;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.entity.ONDev;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The ActiveAndroid models through the project's DbUtils, under the real application (which
 * registers the models): each DbUtil's SQL has to meet its model's columns and table.
 */
@RunWith(RobolectricTestRunner.class)
public class DbUtilTest {

    @Before
    public void onGateway() {
        SmartHomeApplication.gateWayMAC = "GW1";
        SmartHomeApplication.remoteAccount = "user1";
    }

    @After
    public void offGateway() {
        SmartHomeApplication.gateWayMAC = "";
        SmartHomeApplication.remoteAccount = "";
    }

    /**
     * Every test device starts visible, of type LED and version 2, named after its MAC and owned
     * by the current gateway.
     */
    private static SmartComponentInfo device(String mac) {
        SmartComponentInfo info = new SmartComponentInfo();
        info.setGwId(SmartHomeApplication.gateWayMAC);
        info.setMac(mac);
        info.setName(mac);
        info.setType("LED");
        info.setIsvisible(true);
        info.setVersion(2);
        return info;
    }

    @Test
    public void devicesBelongToTheGatewayTheyWereFoundOn() {
        SmartComponentInfoDbUtil.save(device("0001"));
        assertEquals("0001", SmartComponentInfoDbUtil.findByMac("0001").getMac());

        // Under GW2, findByMac and findAll no longer see GW1's device; updateVisible(false) only
        // touches GW2's rows, so GW1 still has one visible device afterwards.
        SmartHomeApplication.gateWayMAC = "GW2";
        assertNull(SmartComponentInfoDbUtil.findByMac("0001"));
        assertTrue(SmartComponentInfoDbUtil.findAll().isEmpty());
        SmartComponentInfoDbUtil.updateVisible(false);

        SmartHomeApplication.gateWayMAC = "GW1";
        assertEquals(1, SmartComponentInfoDbUtil.findByVisible(true).size());
    }

    @Test
    public void stateRepliesAndSearchesUpdateTheStoredDevice() {
        SmartComponentInfoDbUtil.save(device("0001"));
        SmartComponentInfo renamed = SmartComponentInfoDbUtil.findByMac("0001");
        renamed.setName("Hall light");
        // The rename is saved through the model itself, and the DbUtil updates that follow must
        // keep it.
        renamed.save();

        SmartComponentInfoDbUtil.updateStateVisible("0001", true, true);
        // updateDevice gets a fresh device named "0001", yet the name read back is still "Hall
        // light" and the row id is unchanged, so it updates the stored row and keeps its name.
        SmartComponentInfoDbUtil.updateDevice(device("0001"));
        SmartComponentInfoDbUtil.updateVisible("0001", false);

        // After updateVisible("0001", false) this is the only invisible device, and smarts2Ondevs
        // turns its flag into the string "false".
        List<ONDev> offline = SmartComponentInfoDbUtil.smarts2Ondevs(SmartComponentInfoDbUtil.findByVisible(false));
        assertEquals(1, offline.size());
        ONDev dev = offline.get(0);
        assertEquals("Hall light", dev.getName());
        assertEquals("false", dev.getIsvisible());
        assertEquals(renamed.getId().intValue(), dev.getId());
        assertEquals(2, dev.getVersion());
    }

    @Test
    public void loginPasswordsAreStoredEncodedAndReadBackPlain() {
        LoginInfo info = new LoginInfo();
        info.setUserName("alice");
        info.setUserPwd("secret1");
        LoginInfoDbUtil.save(info);
        LoginInfo again = new LoginInfo();
        again.setUserName("alice");
        again.setUserPwd("secret2");
        // A second save under the same user name replaces the first, so one row remains and it
        // holds the second password.
        LoginInfoDbUtil.save(again);

        List<LoginInfo> stored = new Select().from(LoginInfo.class).execute();
        assertEquals(1, stored.size());
        // The stored column is not the plain password; findByName decodes it, and isExist matches
        // against the plain value.
        assertNotEquals("secret2", stored.get(0).getUserPwd());
        assertEquals("secret2", LoginInfoDbUtil.findByName("alice").getUserPwd());
        LoginInfo same = new LoginInfo();
        same.setUserName("alice");
        same.setUserPwd("secret2");
        assertTrue(LoginInfoDbUtil.isExist(same));
    }

    @Test
    public void theDefaultGatewayIsTheAccountsLastOne() {
        // For the current account the last save wins, so GW2 and its password come back.
        DefaultGateWayDbUtils.save("bind1", "enc1", "pwd1", "GW1");
        DefaultGateWayDbUtils.save("bind2", "enc2", "pwd2", "GW2");
        assertEquals("GW2", DefaultGateWayDbUtils.get().getGwId());
        assertEquals("pwd2", DefaultGateWayDbUtils.get().getPwd());

        // Another account has no default gateway, so get() returns null.
        SmartHomeApplication.remoteAccount = "user2";
        assertNull(DefaultGateWayDbUtils.get());
    }

    @Test
    public void shortcutsComeInPositionOrder() {
        // Positions are saved as 3, 1, 2; findAll returns them sorted, with s1 first and s3 last,
        // and findMaxPosition gives 3.
        for (int position : new int[]{3, 1, 2}) {
            ShortcutInfo info = new ShortcutInfo();
            info.setGwId(SmartHomeApplication.gateWayMAC);
            info.setName("s" + position);
            info.setTableName("area");
            info.setPosition(position);
            ShortcutInfoDbUtil.save(info);
        }
        List<ShortcutInfo> all = ShortcutInfoDbUtil.findAll();
        assertEquals("s1", all.get(0).getName());
        assertEquals("s3", all.get(2).getName());
        assertEquals(3, ShortcutInfoDbUtil.findMaxPosition());
    }

    @Test
    public void renamingAnAreaKeepsItsDevices() {
        AreaInfo area = new AreaInfo();
        area.setGwId(SmartHomeApplication.gateWayMAC);
        area.setName("Kitchen");
        area.setIcon("kitchen.png");
        AreaInfoDbUtil.save(area);
        AreaDevRelationInfo relation = new AreaDevRelationInfo();
        relation.setGwId(SmartHomeApplication.gateWayMAC);
        relation.setAreaName("Kitchen");
        relation.setDevId("0001");
        AreaDevInfoDbUtil.save(relation);

        // Areas and their device relations each store the area's name, so both renames are needed;
        // renaming only the area would leave the relation under "Kitchen".
        AreaInfoDbUtil.updateNameIconByName("Kitchen", "Galley", "kitchen.png");
        AreaDevInfoDbUtil.updateName("Kitchen", "Galley");

        assertFalse(AreaInfoDbUtil.findByName("Galley") == null);
        assertEquals("0001", AreaDevInfoDbUtil.findByAreaName("Galley").get(0).getDevId());
    }

    @Test
    public void clearedScenesAndAreasNumberFromOneAgain() {
        for (int i = 0; i < 2; i++) {
            SceneInfo scene = new SceneInfo();
            scene.setGwId(SmartHomeApplication.gateWayMAC);
            scene.setName("scene" + i);
            SceneInfoDbUtil.save(scene);
            AreaInfo area = new AreaInfo();
            area.setGwId(SmartHomeApplication.gateWayMAC);
            area.setName("area" + i);
            AreaInfoDbUtil.save(area);
        }
        // Without deleteSequence the ids would carry on from 3; resetting the counter gives the
        // next scene and the next area id 1.
        SceneInfoDbUtil.deleteByAll();
        SceneInfoDbUtil.deleteSequence();
        AreaInfoDbUtil.deleteByAll();
        AreaInfoDbUtil.deleteSequence();

        SceneInfo scene = new SceneInfo();
        scene.setGwId(SmartHomeApplication.gateWayMAC);
        scene.setName("first");
        SceneInfoDbUtil.save(scene);
        AreaInfo area = new AreaInfo();
        area.setGwId(SmartHomeApplication.gateWayMAC);
        area.setName("first");
        AreaInfoDbUtil.save(area);
        assertEquals(1, SceneInfoDbUtil.findByName("first").getId().intValue());
        assertEquals("first", AreaInfoDbUtil.findById(1).getName());
    }
}
