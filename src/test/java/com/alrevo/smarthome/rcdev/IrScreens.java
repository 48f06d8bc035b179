package com.alrevo.smarthome.rcdev;

import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.waitFor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.Rows;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.component.DeviceActivity;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.KeyTemplate;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.rcdev.template.IRLogicImpl;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import peers.GatewayStandIn;

/**
 * What the IR tests share: the gateway stand-in with a transmitter and the app's remotes as the
 * model list adds them, the LAN login from the launcher to the home, and the home's "Me" rows that
 * lead to the remote-device screen and the device list.
 */
public final class IrScreens {

    public static final String PASSWORD = "1A2B3C4D";
    /**
     * The transmitter's net id follows the command in every IR_SEND frame. The MAC is what a
     * remote is bound by in tv() and direct().
     */
    public static final String IRT_NET_ID = "0A01";
    public static final String IRT_MAC = "00124B00AB000001";

    private IrScreens() {
    }

    /** The gateway stand-in with its IR memory (and the list of what reached it) empty. */
    public static GatewayStandIn gateway() throws Exception {
        Peers.start(RuntimeEnvironment.getApplication());
        // A background thread's exception must fail its test, not end the test JVM through the
        // application's restart handler.
        Thread.setDefaultUncaughtExceptionHandler(null);
        GatewayStandIn gateway = Peers.gateway();
        gateway.password = PASSWORD;
        // Each test starts with no learned keys, no signal waiting to be learned and room for 200
        // keys. Tests change signal and capacity to choose the gateway's learning answer.
        gateway.irKeys.clear();
        gateway.received.clear();
        gateway.ir.signal = null;
        gateway.ir.capacity = 200;
        // The IR logic is a singleton holding the last run's screen and database: a new start.
        Field logic = IRLogicImpl.class.getDeclaredField("logic");
        logic.setAccessible(true);
        logic.set(null, null);
        return gateway;
    }

    /** From the launcher to the home, logged in to the gateway on the LAN. */
    public static ActivityHome home() throws Exception {
        ActivityHome home = StartFlow.home(PASSWORD);
        idle();
        return home;
    }

    /** The screen a row of the home's "Me" tab opens. */
    public static <T extends android.app.Activity> T mine(ActivityHome home, int row, Class<T> screen) {
        home.findViewById(row).performClick();
        // The click makes home start the row's screen, and the activity is built from the intent
        // it started.
        return StartFlow.open(StartFlow.started(home), screen);
    }

    /** Me › remote devices. */
    public static RcDevActivity remotes(ActivityHome home) {
        return mine(home, R.id.llyt_mine_remote_device, RcDevActivity.class);
    }

    /** Me › smart components. */
    public static DeviceActivity devices(ActivityHome home) {
        return mine(home, R.id.llyt_mine_smart_components, DeviceActivity.class);
    }

    /** Me › remote devices with the remote's panel opened from its row (the gateway's check of
     * its IR memory done). */
    public static RcDevActivity panel(GatewayStandIn gateway, ActivityHome home) {
        RcDevActivity activity = remotes(home);
        // The row is found by its text, the remote's name as tv() stores it.
        Rows.click(activity.getWindow().getDecorView(), "Acme Tv A100");
        checked(gateway);
        return activity;
    }

    /** A device of the gateway, as the device search leaves it in the app's list. */
    public static void component(GatewayStandIn gateway, String type, int typeName, String netId, String mac, String name) {
        gateway.devices.add(new GatewayStandIn.Device(type, netId, mac, 1, false));
        SmartComponentInfo info = new SmartComponentInfo();
        info.setGwId(gateway.id);
        info.setNetId(netId);
        info.setMac(mac);
        info.setName(name);
        info.setType(RuntimeEnvironment.getApplication().getString(typeName));
        info.setIsvisible(true);
        info.setVersion(1);
        SmartComponentInfoDbUtil.save(info);
    }

    /** An IR transmitter on the gateway, "Hall". */
    public static void transmitter(GatewayStandIn gateway) {
        component(gateway, "IRT", R.string.IRT, IRT_NET_ID, IRT_MAC, "Hall");
    }

    /**
     * A TV remote of the seeded model, as the model list adds it (its category's keys), bound to
     * the given transmitter (or none), in the logged-in gateway's database; returns its id.
     */
    public static int tv(String irt) {
        SmartHomeDAO dao = new SmartHomeDAO(RuntimeEnvironment.getApplication());
        // Type 0, brand "1" and model "101" are the values tvKey() and direct() use. irt is the
        // transmitter's MAC, or null for a remote bound to none.
        dao.insertRCDev(0, "Acme Tv A100", irt, "1", "101");
        // The id of the row just inserted, under which the keys are stored.
        int id = dao.queryLatestRcId();
        // One key per template of category 0, so the remote gets its category's keys with their
        // positions and key numbers.
        for (KeyTemplate kt : dao.queryAllKeyTemplate(0)) {
            dao.insertKey(id, kt.icon, kt.name, kt.fix, kt.position, kt.keyInfo, null, null, kt.icon_en, kt.name_en);
        }
        return id;
    }

    /** The remote's panel opened straight away with its arguments, as an area or the home opens it ("direct"). */
    public static RcDevActivity direct(int devId, String fromwhere, String sdrid) {
        SmartHomeDAO dao = new SmartHomeDAO(RuntimeEnvironment.getApplication());
        Bundle b = new Bundle();
        b.putInt("devId", devId);
        b.putSerializable("brand", dao.getMachineBrand("1"));
        b.putSerializable("model", dao.getMahineModel("101"));
        b.putInt("devType", 0);
        b.putString("devMac", IRT_MAC);
        b.putString("devName", "Acme Tv A100");
        b.putString("fromwhere", fromwhere);
        b.putString("sdrid", sdrid);
        b.putString("typeName", "Tv");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RcDevActivity.class);
        // The panel reads all its arguments from this one bundle under "direct". fromwhere and
        // sdrid decide what a key press does, such as adding a scene step.
        intent.putExtra("direct", b);
        return StartFlow.open(intent, RcDevActivity.class);
    }

    /** Waits for the panel's check of the gateway's IR memory (_GETIRD) to end. */
    public static void checked(GatewayStandIn gateway) {
        // Both conditions are needed: _GETIRD having reached the gateway shows the check was sent,
        // and looper false shows IRLogicImpl is no longer running it.
        waitFor("the panel's IR memory check", () -> gateway.received.contains(HexUtil.string2HexString("_GETIRD"))
                && !IRLogicImpl.looper);
    }

    /** The key number the app gives a key of the seeded TV model (type 0, model 101, brand 1). */
    public static String tvKey(int keyInfo) {
        // "00", then model, brand and key number as four hex digits each: tvKey(1) is
        // "00006500010001" and tvKey(6) is "00006500010006".
        return String.format("00%04X%04X%04X", 101, 1, keyInfo);
    }

    public static View root(android.app.Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
