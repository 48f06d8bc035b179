package com.alrevo.smarthome.airguard;

import android.view.View;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.db.EquipInfo;
import com.alrevo.smarthome.dbUtil.EquipInfoDbUtil;
import com.google.gson.JsonObject;
import com.nineoldandroids.animation.ValueAnimator;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;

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
    private static AirMonitorStandIn monitor;
    private static AirMonitorStandIn water;

    private AirDevices() {
    }

    /** Starts the peers and both devices; their state starts afresh; the app's device tables too. */
    public static synchronized void start() throws Exception {
        Peers.start(RuntimeEnvironment.getApplication());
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
            Peers.cloud().air.devices.put(d.id, d);
            Peers.gateway().lanModules.remove(d.searchAnswer());
        }
        // airguard/DataBaseHelper keeps its database in statics; each test's application has a new one.
        for (String name : new String[]{"dbHelper", "db", "instance"}) {
            Field f = DataBaseHelper.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * The monitor added to the account as job 75 leaves it: the cloud's item and the app's
     * EquipInfo, named "Bedroom", at an old address, pushing alerts; factory 0 brand 1
     * (formaldehyde).
     */
    public static EquipInfo ownMonitor(String user) {
        JsonObject item = new JsonObject();
        item.addProperty("equipCode", MONITOR);
        item.addProperty("equipType", 3);
        item.addProperty("equipName", "Bedroom");
        item.addProperty("isPush", true);
        item.addProperty("userId", user);
        Peers.cloud().equips.put(MONITOR, item);
        EquipInfo equip = new EquipInfo();
        equip.setUserId(user);
        equip.setEquipCode(MONITOR);
        equip.setEquipName("Bedroom");
        equip.setEquipType(3);
        equip.setIp("10.0.0.9");
        equip.setIsPush(true);
        equip.setIsShare(true);
        equip.setFactory("0");
        equip.setBrand("1");
        EquipInfoDbUtil.saveEquipByUserId(equip);
        return equip;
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
        Peers.gateway().lanModules.remove(monitor.searchAnswer());
        Peers.gateway().lanModules.remove(water.searchAnswer());
        ValueAnimator.clearAllAnimations();
    }
}
