package com.alrevo.smarthome;

import static com.alrevo.smarthome.StartFlow.click;
import static com.alrevo.smarthome.StartFlow.open;
import static com.alrevo.smarthome.StartFlow.started;
import static com.alrevo.smarthome.StartFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.alrevo.smarthome.db.DataBaseHelper;
import com.alrevo.smarthome.home.ActivityHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older login (MainActivity, which the push notification opens): its demo mode opens
 * the home on the demo database, and the suite chooser hands back the suite picked.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void close() {
        StartFlow.close();
    }

    @Test
    public void demoModeOpensTheHomeOnTheDemoDatabase() throws Exception {
        Peers.start(RuntimeEnvironment.getApplication());
        StartFlow.bindSocketService();
        MainActivity main = open(new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        // Right after opening, only the splash view lauchView is shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.lauchView).getVisibility());
        // The splash gives way to the login form after two seconds.
        assertTrue(until(() -> main.findViewById(R.id.login_form).getVisibility() == View.VISIBLE, 10000));
        // tv_demo enters demo mode, which sets SmartHomeApplication.netWorkMode to "DEMO".
        click(main, R.id.tv_demo);
        // started(main) gives the intent MainActivity fired, and the home is opened from it.
        ActivityHome home = open(started(main), ActivityHome.class);
        assertEquals("DEMO", SmartHomeApplication.netWorkMode);
        // The getFloat default is 1f, so a value above 1 proves the demo database's version was
        // written to the "demo.db" preferences.
        assertTrue(home.getSharedPreferences("demo.db", Context.MODE_PRIVATE).getFloat("dbversion", 1f) > 1f);
    }

    /** The upgrade of the demo database on entry carries over a device whose type was never set. */
    @Test
    public void theDatabaseUpgradeKeepsADeviceWithoutAType() throws Exception {
        Peers.start(RuntimeEnvironment.getApplication());
        StartFlow.bindSocketService();
        MainActivity main = open(new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        // The demo database is created and seeded before demo mode is tapped, so the upgrade that
        // runs on entry meets these rows. The two devin rows differ only in whether type is null.
        DataBaseHelper demo = new DataBaseHelper(main, "demo.db", "DEMO");
        demo.createDataBase();
        SQLiteDatabase old = demo.openDataBase();
        old.execSQL("insert into devin (name, type) values (?, ?)", new Object[] {"Hall sensor", null});
        old.execSQL("insert into devin (name, type) values (?, ?)", new Object[] {"Porch light", "Light"});
        // The connection is closed before entry so that the upgrade opens its own.
        old.close();
        assertTrue(until(() -> main.findViewById(R.id.login_form).getVisibility() == View.VISIBLE, 10000));
        click(main, R.id.tv_demo);
        open(started(main), ActivityHome.class);
        SQLiteDatabase upgraded = demo.openDataBase();
        Cursor rows = upgraded.rawQuery("select name from devin where name in (?, ?)", new String[] {"Hall sensor", "Porch light"});
        // Both devices must survive the upgrade, including the one with a null type.
        assertEquals(2, rows.getCount());
        rows.close();
        upgraded.close();
    }

    @Test
    public void theSuiteChooserHandsBackTheSuite() {
        // A MainActivity is created, only up to onCreate, before the chooser is set up.
        Robolectric.buildActivity(MainActivity.class).create();
        ChooseSystemActivity choose = Robolectric.buildActivity(ChooseSystemActivity.class).setup().get();
        // Tapping securityRl finishes the chooser with RESULT_OK and the extra "suite" =
        // "security". It also stores the same value under "suite" in the "suiteinfo" preferences.
        choose.findViewById(R.id.securityRl).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("security", shadowOf(choose).getResultIntent().getStringExtra("suite"));
        assertEquals("security", choose.getSharedPreferences("suiteinfo", Context.MODE_PRIVATE).getString("suite", null));
    }
}
