/*
 * Exercises an IR sensor's screens in the device list against a gateway that logs every command
 * string it receives and keeps the groups it is told about. Each test sets up the gateway and its
 * components through IrScreens and opens DeviceActivity from the home. It then clicks rows by
 * their visible names with Rows. The assertions read back the gateway's received log and groups
 * map, the local tables and the cloud's IR records. The first test binds lights, the second goes
 * through a cloud login to the alarm log, and the third writes camera links straight into the
 * tables.
 */
package com.alrevo.smarthome.irc;

import static com.alrevo.fingerprint.FpScreens.dialog;
import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.Rows;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.component.DeviceActivity;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.DevGroupInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.rcdev.IrScreens;
import com.alrevo.smarthome.wheel.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import peers.CloudIR;
import peers.GatewayStandIn;

/**
 * An IR (PIR) sensor's settings in the device list: the lights it switches on and for how long,
 * its alarm log with the cameras' recordings, and the cameras linked to it (a screen nothing
 * opens: the test opens it in the device list's host).
 */
@RunWith(RobolectricTestRunner.class)
public class IrSensorTest {

    /**
     * The net IDs are spliced into the expected gateway command strings and are the keys of the
     * gateway's groups map, while the MACs identify the devices to the cloud and the tables.
     */
    static final String IRC_NET = "0D01";
    static final String IRC_MAC = "00124B00AC000001";
    static final String LED_NET = "0C05";
    static final String LED_MAC = "00124B00AD000011";

    @After
    public void tearDown() {
        // Closes the screens this test opened, so the next test's DeviceActivity starts fresh.
        StartFlow.close();
    }

    @Test
    public void aSensorSwitchesOnTheLightsTickedForTheChosenTime() throws Exception {
        GatewayStandIn gateway = IrScreens.gateway();
        IrScreens.component(gateway, "IRC", R.string.IRC, IRC_NET, IRC_MAC, "Porch sensor");
        IrScreens.component(gateway, "LED", R.string.LED, LED_NET, LED_MAC, "Porch light");
        // bindTag is assigned through the class, so it outlives a test; setting it to 0 before the
        // list opens keeps a value left by another test out of this one.
        SmartHomeApplication.bindTag = 0;
        DeviceActivity activity = IrScreens.devices(IrScreens.home());
        View root = activity.getWindow().getDecorView();
        Rows.click(root, "Porch sensor");
        activity.findViewById(R.id.ll_connect).performClick();
        // Waits until the received log holds the command that names LED_NET, so the screen has
        // reached the gateway about the light before the delay is chosen.
        waitFor("the lights' groups", () -> gateway.received.contains("5452414E5350" + LED_NET + "4153" + "11"));

        WheelView delay = activity.findViewById(R.id.wv_time);
        // Item 1 is set, and then a touch down and up is sent to the wheel as a finger ending a
        // scroll would be; the delay stored below for this item is "60".
        delay.setCurrentItem(1);
        delay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        delay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // Ticking the light sends it to the gateway; the wait checks that the group keyed by
        // IRC_NET holds LED_NET followed by "11".
        Rows.click(root, "Porch light");
        waitFor("the light in the sensor's group", () -> gateway.groups.containsKey(IRC_NET)
                && gateway.groups.get(IRC_NET).contains(LED_NET + "11"));
        // The whole command is matched, so a change in any field or in their order fails here: the
        // light's net ID, then the sensor's net ID, then "0C" and "11".
        assertTrue(gateway.received.contains("5452414E5350" + LED_NET + "4141" + IRC_NET + "0C" + "11"));
        // The binding reaches the local table after the gateway has answered, so it is awaited;
        // exactly one row is kept for the sensor's net ID, with the delay "60" for wheel item 1.
        waitFor("the binding kept", () -> DevGroupInfoDbUtil.findByGroupId(IRC_NET).size() == 1);
        assertEquals("60", DevGroupInfoDbUtil.findByGroupId(IRC_NET).get(0).getDelay());
    }

    @Test
    public void aSensorsAlarmLogLeadsToTheCamerasRecordingAfterACloudLogin() throws Exception {
        GatewayStandIn gateway = IrScreens.gateway();
        IrScreens.component(gateway, "IRC", R.string.IRC, IRC_NET, IRC_MAC, "Porch sensor");
        // The account exists only in the cloud; the login dialog that the alarm button brings up
        // is filled with it below.
        Peers.cloud().addAccount("13900000042", "secret42");
        // The cloud holds one alarm for this sensor, one camera linked to the sensor and one
        // recording of the alarm by that camera; video is the address the last step expects to be
        // opened.
        CloudIR.Alarm alarm = Peers.cloud().ir.alarm(gateway.id, IRC_MAC, "Someone at the porch");
        Peers.cloud().ir.linkCamera(gateway.id, IRC_MAC, "CAMERA0042", "Porch camera");
        String video = Peers.cloud().ir.record(alarm, "CAMERA0042");
        DeviceActivity activity = IrScreens.devices(IrScreens.home());
        View root = activity.getWindow().getDecorView();
        Rows.click(root, "Porch sensor");

        activity.findViewById(R.id.ll_alarm).performClick();
        // Lets the dialog come up before its fields are looked up; dialog() returns the dialog
        // showing at the time of each call.
        idle();
        ((EditText) dialog().findViewById(R.id.dialog_login_user)).setText("13900000042");
        ((EditText) dialog().findViewById(R.id.dialog_login_pwd)).setText("secret42");
        // bnt_sd_1 submits the login, and the alarm log is expected only after it.
        dialog().findViewById(R.id.bnt_sd_1).performClick();
        waitFor("the alarm log", () -> Rows.row(root, "Someone at the porch") != null);
        Rows.click(root, "Someone at the porch");
        // Clicking an alarm lists the sensor's linked cameras, which are awaited by name.
        waitFor("the sensor's cameras", () -> Rows.row(root, "Porch camera") != null);
        Rows.click(root, "Porch camera");
        // peekNextStartedActivity leaves the intent in place, so the wait can poll it until a VIEW
        // intent carries exactly the recording's address.
        waitFor("the recording opened", () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) && video.equals(String.valueOf(next.getData()));
        });
    }

    @Test
    public void camerasAreLinkedToAndUnlinkedFromASensor() throws Exception {
        GatewayStandIn gateway = IrScreens.gateway();
        DeviceActivity activity = IrScreens.devices(IrScreens.home());
        // The rows below go straight into the DAO's database, so the fragment starts from a known
        // link without any screen making it.
        SQLiteDatabase db = new SmartHomeDAO(activity).mDB;
        // The older device list, which this screen belongs to, kept its devices in devin.
        db.execSQL("INSERT INTO devin (type, name, mac, netId) VALUES ('IRC', 'Porch sensor', ?, ?)", new Object[]{IRC_MAC, IRC_NET});
        // One camera and one link row from the sensor's MAC to it, so the fragment must show this
        // camera ticked.
        db.execSQL("INSERT INTO Monitor (id, DevId, DevName) VALUES (1, 'CAMERA0038', 'Gate camera')");
        db.execSQL("INSERT INTO ir_monitor_relation (irId, monitorId) VALUES (?, 'CAMERA0038')", new Object[]{IRC_MAC});
        ONDev sensor = new ONDev();
        sensor.setMac(IRC_MAC);
        sensor.setName("Porch sensor");
        // The fragment is given the sensor as the serialized "irc" argument, and only its MAC and
        // name are set.
        FragmentIRCToCamera screen = new FragmentIRCToCamera();
        Bundle args = new Bundle();
        args.putSerializable("irc", sensor);
        screen.setArguments(args);
        activity.replaceFragment(screen, "FragmentIRCToCamera");
        // Runs the main looper so the fragment's rows exist before they are searched.
        idle();
        View root = activity.getWindow().getDecorView();
        ToggleButton linked = Rows.row(root, "Gate camera").findViewById(R.id.check_tick);
        assertTrue(linked.isChecked());

        // Each click toggles the link row keyed by irId and monitorId: the first click leaves the
        // table empty, and the second puts back exactly one matching row.
        Rows.click(root, "Gate camera");
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "ir_monitor_relation"));
        Rows.click(root, "Gate camera");
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "ir_monitor_relation", "irId = ? AND monitorId = 'CAMERA0038'",
                new String[]{IRC_MAC}));
    }
}
