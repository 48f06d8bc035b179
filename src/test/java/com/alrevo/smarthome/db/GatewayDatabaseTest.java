package com.alrevo.smarthome.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The per-gateway database that the login opens: DataBaseHelper copies assets/databases/smarthome.db
 * to smarthome&lt;MAC&gt;.db once, and later logins to that gateway open the same file.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayDatabaseTest {

    private static SQLiteDatabase open(String mac) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DataBaseHelper helper = new DataBaseHelper(context, "smarthome" + mac + ".db", "other");
        helper.createDataBase();
        return helper.openDataBase();
    }

    private static int count(SQLiteDatabase db, String sql) {
        try (Cursor cursor = db.rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void eachGatewayKeepsItsOwnCopy() throws Exception {
        SQLiteDatabase first = open("A1");
        assertEquals(2, count(first, "SELECT count(*) FROM rcdev_category"));
        first.execSQL("INSERT INTO area_category (name, icon, name_en) VALUES (?, ?, ?)",
                new Object[]{"Kitchen", "kitchen.png", "Kitchen"});
        first.close();

        SQLiteDatabase again = open("A1");
        assertEquals(1, count(again, "SELECT count(*) FROM area_category"));
        again.close();
        SQLiteDatabase other = open("B2");
        assertEquals(0, count(other, "SELECT count(*) FROM area_category"));
        other.close();
    }
}
