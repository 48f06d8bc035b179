/*
 * Shared setup for the air-device tests. start resets the peers and, on the first call only,
 * starts an air monitor and a water purifier on a random loopback net. Later calls clear those two
 * devices' readings and register them with the cloud peer again, not owned and off the LAN. The
 * home, airCleaners, airGuardList and waterList helpers walk from the launcher through a LAN or
 * cloud login to a screen. ready and guardsOff put layout and the double-tap guards in a state
 * where taps land. onLan and offLan add and remove the devices' answers to the gateway's LAN
 * search.
 */
package com.alrevo.smarthome.airguard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.aircleaner.activity.AirCleanerActivity;
import com.alrevo.smarthome.cigar.recyclerview.OnMultiClickListener;
import com.alrevo.smarthome.cigar.recyclerview.OnMultiItemClickListener;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.waterpurifier.WaterpurifierListActivity;
import com.alrevo.smarthome.dbUtil.EquipInfoDbUtil;
import com.google.gson.JsonObject;
import com.nineoldandroids.animation.ValueAnimator;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import peers.AirMonitorStandIn;

/**
 * The air tests' devices: an air monitor (127.a.b.2:47667) and a water purifier (127.a.b.3:47666)
 * on a loopback net picked at random, so that runs side by side don't share their fixed ports,
 * started once beside the gateway and cloud stand-ins, reporting to the cloud stand-in, and put
 * on the LAN (answering the gateway's UDP search port) while a test needs them there.
 */
public final class AirDevices {

    public static final String MONITOR = "A1B2C3D4E5F6000000000003";
    public static final String WATER = "A1B2C3D4E5F6000000000001";
    /**
     * The two devices are static and live for the whole JVM, so every test after the first reuses
     * the same sockets and addresses.
     */
    private static AirMonitorStandIn monitor;
    private static AirMonitorStandIn water;

    private AirDevices() {
    }

    /** Starts the peers and both devices; their state starts afresh; the app's device tables too. */
    public static synchronized void start() throws Exception {
        // A timer an earlier test left running must not end the test JVM through the app's crash
        // handler while these longer tests run.
        Thread.setDefaultUncaughtExceptionHandler(null);
        Peers.start(RuntimeEnvironment.getApplication());
        // Only the first call picks a net and starts the devices. Later calls keep them and only
        // reset their state below.
        if (monitor == null) {
            String net = "127." + (1 + new java.util.Random().nextInt(254)) + "." + new java.util.Random().nextInt(256) + ".";
            monitor = new AirMonitorStandIn(MONITOR, "03", "ACCF23A00003").start(net + "2", 47667);
            water = new AirMonitorStandIn(WATER, "01", "ACCF23A00001").start(net + "3", 47666);
        }
        for (AirMonitorStandIn d : new AirMonitorStandIn[]{monitor, water}) {
            d.readings.clear();
            d.history.clear();
            d.alarms.clear();
            d.thresholds = null;
            // Each device is known to the cloud's air service but removed from the cloud's
            // equipment, so no account owns it. It is also removed from the gateway's LAN answers,
            // so it starts off the LAN.
            Peers.cloud().air.devices.put(d.id, d);
            Peers.cloud().equips.remove(d.id);
            Peers.gateway().lanModules.remove(d.searchAnswer());
        }
        // airguard/DataBaseHelper keeps its database in statics; each test's application has a new one.
        for (String name : new String[]{"dbHelper", "db", "instance"}) {
            // Each named static of DataBaseHelper is set to null, so the next use opens the
            // database anew for this test's application.
            Field f = DataBaseHelper.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * The monitor added to the account as the monitor list's add screen leaves it in the cloud,
     * named "Bedroom", at an old address, pushing alerts; the cloud login's home fetches it into
     * the app.
     */
    public static void ownMonitor(String user) {
        JsonObject item = new JsonObject();
        item.addProperty("equipCode", MONITOR);
        item.addProperty("equipType", 3);
        item.addProperty("equipName", "Bedroom");
        item.addProperty("isShare", true);
        item.addProperty("isPush", true);
        item.addProperty("ip", "10.0.0.9");
        item.addProperty("userId", user);
        // The item is keyed by the monitor's code in the cloud's equipment map, and the cloud
        // login's home reads the account's devices from there.
        Peers.cloud().equips.put(MONITOR, item);
    }

    /** From the launcher: the cloud login, its home, which takes in the account's air monitors. */
    public static ActivityHome home(String user) throws Exception {
        // The cloud login always uses the password "secret", so the account must have been added
        // with it.
        ActivityHome home = StartFlow.open(StartFlow.started(StartFlow.cloudLogin(user, "secret")), ActivityHome.class);
        boolean owns = false;
        for (JsonObject item : Peers.cloud().equips.values()) {
            // The user owns a monitor when some equipment item has this user id and equipType 3.
            owns |= user.equals(item.get("userId").getAsString()) && item.get("equipType").getAsInt() == 3;
        }
        if (owns) {
            // Only when the user owns a monitor does the wait check that its row reached the app's
            // equipment table, for up to ten seconds.
            assertTrue("the equipment", StartFlow.until(() -> !EquipInfoDbUtil.queryByUserId(user).isEmpty(), 10000));
        }
        return ready(home);
    }

    /** The home laid out on a 720x1280 screen and past its buttons' double-click guard. */
    private static ActivityHome ready(ActivityHome home) throws Exception {
        View root = home.getWindow().getDecorView();
        // The window is measured and laid out at 720x1280 by hand, so the grid's children exist
        // for getChildAt.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        guardsOff();
        // Running the main looper's clock 1100 ms ahead also takes the taps past the one-second
        // guard window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return home;
    }

    /**
     * Lets the next tap through the app's double-tap guards, as a second's wait would: their last
     * tap time is a static, which an earlier test may also have left ahead of this one's clock.
     */
    public static void guardsOff() throws ReflectiveOperationException {
        for (Class<?> guard : new Class<?>[]{OnMultiClickListener.class, OnMultiItemClickListener.class,
                com.alrevo.smarthome.aircleaner.utils.OnMultiClickListener.class}) {
            Field last = guard.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // A last tap time of 0 makes any later tap look far from the previous one, so the
            // guard lets it through.
            last.set(null, 0L);
        }
    }

    /** From the launcher: the LAN login to the gateway, then the home grid's "air cleaner". */
    public static AirCleanerActivity airCleaners() throws Exception {
        // The gateway's password is set to the one the LAN login below types.
        Peers.gateway().password = "12345678";
        ActivityHome home = ready(StartFlow.home("12345678"));
        GridView grid = home.findViewById(R.id.gv_home_function);
        // The grid item at position 4 is clicked with its own child view and id 4, which opens
        // AirCleanerActivity.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        return StartFlow.open(StartFlow.started(home), AirCleanerActivity.class);
    }

    /** From the launcher: the cloud login, then the home grid's "environmental guardian". */
    public static AirGuardListActivity airGuardList(String user) throws Exception {
        ActivityHome home = home(user);
        GridView grid = home.findViewById(R.id.gv_home_function);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        return StartFlow.open(StartFlow.started(home), AirGuardListActivity.class);
    }

    /** From the launcher: the cloud login, then the home's water purifier panel. */
    public static WaterpurifierListActivity waterList(String user) throws Exception {
        ActivityHome home = home(user);
        home.findViewById(R.id.rlly_waterfilter).performClick();
        return StartFlow.open(StartFlow.started(home), WaterpurifierListActivity.class);
    }

    public static AirMonitorStandIn monitor() {
        return monitor;
    }

    public static AirMonitorStandIn water() {
        return water;
    }

    /** The latest dialog's window laid out on a 720x1280 screen, so that its lists hold their rows. */
    public static View menu() {
        View root = FpScreens.dialog();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        return root;
    }

    /** Makes the device answer the LAN search; {@link #offLan()} ends it. */
    public static void onLan(AirMonitorStandIn device) throws IOException {
        Peers.gateway().lanModules.add(device.searchAnswer());
    }

    /**
     * Takes both devices off the LAN again, so that other tests' searches find the gateway alone,
     * and drops the animations still running (a list's refresh spinner turns until a reading
     * comes): nineoldandroids keeps them in statics that outlive the test, and a looper that lets
     * its clock run with one of them endless does not come back.
     */
    public static void offLan() {
        // Both devices' search answers are removed, even for a device that was never put on the
        // LAN.
        Peers.gateway().lanModules.remove(monitor.searchAnswer());
        Peers.gateway().lanModules.remove(water.searchAnswer());
        // The still-running animations are cleared last, after the devices leave the LAN.
        ValueAnimator.clearAllAnimations();
    }
}
