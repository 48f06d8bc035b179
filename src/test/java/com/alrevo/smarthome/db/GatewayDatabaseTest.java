/*
 * Robolectric tests cover the per-gateway SQLite database and SmartHomeDAO's queries on it. The
 * before and after methods set and clear the gateway MAC and language globals, so each test runs
 * as if logged in to gateway "A1" and leaves nothing for the next. open() goes through
 * DataBaseHelper the same way the login does, and count() reads one aggregate value. The DAO tests
 * insert rows through the DAO or through raw SQL on its mDB, then check the joins, orderings and
 * empty results its queries return.
 */
package com.alrevo.smarthome.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.KeyTemplate;
import com.alrevo.smarthome.entity.Keys;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.entity.VisibleExecutionStepFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The per-gateway database that the login opens (DataBaseHelper copies assets/databases/smarthome.db
 * to smarthome&lt;MAC&gt;.db once; later logins to that gateway open the same file) and SmartHomeDAO's
 * queries on it.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayDatabaseTest {

    @Before
    public void onGateway() {
        // The components and area relations saved below use the same "A1" value.
        SmartHomeApplication.gateWayMAC = "A1";
        SmartHomeApplication.language = "en";
    }

    @After
    public void offGateway() {
        // Cleared so that later tests do not inherit this gateway.
        SmartHomeApplication.gateWayMAC = "";
        SmartHomeApplication.language = null;
    }

    private static SQLiteDatabase open(String mac) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DataBaseHelper helper = new DataBaseHelper(context, "smarthome" + mac + ".db", "other");
        // createDataBase must run before openDataBase, because it puts the file in place on first
        // use and openDataBase then opens that file.
        helper.createDataBase();
        return helper.openDataBase();
    }

    private static int count(SQLiteDatabase db, String sql) {
        // Meant only for single-row aggregates: it reads column 0 of the first row, and
        // try-with-resources closes the cursor even if getInt throws.
        try (Cursor cursor = db.rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void eachGatewayKeepsItsOwnCopy() throws Exception {
        SQLiteDatabase first = open("A1");
        // The asset ships with two remote categories and an empty area table, and the B2 count of
        // 0 relies on that.
        assertEquals(2, count(first, "SELECT count(*) FROM rcdev_category"));
        first.execSQL("INSERT INTO area_category (name, icon, name_en) VALUES (?, ?, ?)",
                new Object[]{"Kitchen", "kitchen.png", "Kitchen"});
        first.close();

        // Reopening A1 sees the inserted row, so the second open reuses the existing file rather
        // than copying the asset again; B2 gets its own fresh copy.
        SQLiteDatabase again = open("A1");
        assertEquals(1, count(again, "SELECT count(*) FROM area_category"));
        again.close();
        SQLiteDatabase other = open("B2");
        assertEquals(0, count(other, "SELECT count(*) FROM area_category"));
        other.close();
    }

    @Test
    public void aNewRemoteGetsItsCategorysKeysAndLosesThemWithIt() {
        Context context = RuntimeEnvironment.getApplication();
        SmartHomeDAO dao = new SmartHomeDAO(context);
        dao.insertRCDev(0, "TV", null, "B1", "M1");
        // The latest id is read straight after the insert, because every key row below is tied to
        // it.
        int rcId = dao.queryLatestRcId();
        // Each key template of category 0 becomes a key of the new remote, including the power key
        // looked up next by its localized name.
        for (KeyTemplate kt : dao.queryAllKeyTemplate(0)) {
            dao.insertKey(rcId, kt.icon, kt.name, kt.fix, kt.position, kt.keyInfo, null, null, kt.icon_en, kt.name_en);
        }
        Keys power = dao.queryKeyByName(rcId, context.getString(R.string.power));
        // The device mark returned for a key is the name of the remote that owns it.
        assertEquals("TV", dao.queryDevMarkByKeyId(power.id));

        dao.deleteRcDev(rcId);
        // Deleting the remote also removes its keys.
        assertTrue(dao.queryKeys(rcId, 1).isEmpty());
    }

    @Test
    public void anAreaListsTheDevicesBoundToIt() {
        SmartHomeDAO dao = new SmartHomeDAO(RuntimeEnvironment.getApplication());
        // An empty area table gives null, not an empty list.
        assertNull(dao.queryAllAreaCategories());
        dao.saveArea("Kitchen", "kitchen.png", "false");
        assertEquals("Kitchen", dao.queryAllAreaCategories().get(0).name);

        // "0002" is saved first, and the expected first row "light 0002" shows that results follow
        // insertion order, not MAC order.
        for (String mac : new String[]{"0002", "0001"}) {
            SmartComponentInfo info = new SmartComponentInfo();
            info.setGwId("A1");
            info.setMac(mac);
            info.setName("light " + mac);
            SmartComponentInfoDbUtil.save(info);
            AreaDevRelationInfo relation = new AreaDevRelationInfo();
            relation.setGwId("A1");
            relation.setAreaName("Kitchen");
            relation.setDevId(mac);
            dao.saveAreaDev(relation);
        }
        List<ONDev> devices = dao.queryDevsByAreaId("Kitchen");
        assertEquals(2, devices.size());
        assertEquals("light 0002", devices.get(0).getName());
    }

    @Test
    public void aScenesStepsComeDeviceByDeviceInStepOrder() {
        SmartHomeDAO dao = new SmartHomeDAO(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = dao.mDB;
        db.execSQL("INSERT INTO SceneModel (id, name, icon, name_en) VALUES (7, 'Home', 'i', 'Home')");
        db.execSQL("INSERT INTO devin (id, type, name, mac, netId) VALUES (1, 'LED', 'lamp', '0000000000000002', 'N1')");
        db.execSQL("INSERT INTO scene_dev_relation (id, sceneid, devid) VALUES (3, 7, 1)");
        // Step 1 is inserted before step 0, yet the result is ordered by step, so "true" comes
        // first; the net id and model name come from the joined devin and SceneModel rows.
        for (String[] step : new String[][]{{"1", "false"}, {"0", "true"}}) {
            db.execSQL("INSERT INTO scenemodel_execute (devtype, devtype_en, executionstep, sdrid, step) VALUES ('LED', 'LED', ?, 3, ?)",
                    new Object[]{step[1], step[0]});
        }
        List<VisibleExecutionStepFormat> steps = dao.SceneShowData("7");
        assertEquals(2, steps.size());
        assertEquals("true", steps.get(0).getExecutionStep());
        assertEquals("N1", steps.get(1).getDevNetId());
        assertEquals("Home", steps.get(1).getModelName());
        // An unknown scene gives an empty list, unlike the null returned for an empty area table.
        assertTrue(dao.SceneShowData("8").isEmpty());
    }
}
