/*
 * Tests a TV remote's key panel against a gateway with an IR transmitter. IrScreens sets up the
 * gateway, the transmitter, the login and the TV remote, and boundTvPanel() returns the open
 * panel. The gateway's irKeys maps each key id to its learned signal, gateway.ir sets what the
 * next learning reports, and received lists the commands the app sent. A press is expected to send
 * IR_SEND, then the transmitter's net id, then the key's id. A long press opens the key's edit
 * dialog, where learn() picks the learn entry and waits for the answer's toast. Two tests instead
 * open the panel through IrScreens.direct(), either in scene setup or in learning mode.
 */
package com.alrevo.smarthome.rcdev;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.dialog;
import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.Rows;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.draggrid.DragGrid;
import com.alrevo.smarthome.home.ActivityHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import peers.GatewayStandIn;

/**
 * A remote's panel: pressing a key sends its number through the bound transmitter; a key
 * the gateway lacks is learned from the real remote.
 */
@RunWith(RobolectricTestRunner.class)
public class RemotePanelTest {

    /**
     * The hex of the name IR_SEND, the prefix of every key command compared against the gateway's
     * received list.
     */
    private static final String IR_SEND = HexUtil.string2HexString("IR_SEND");

    @After
    public void tearDown() {
        StartFlow.close();
    }

    @Test
    public void aKeyPressSendsItsNumberThroughTheBoundTransmitter() throws Exception {
        GatewayStandIn gateway = IrScreens.gateway();
        // The power key already has a signal at the gateway, so a press is sent instead of being
        // answered as unlearned.
        gateway.irKeys.put(IrScreens.tvKey(1), "0102");
        RcDevActivity activity = boundTvPanel(gateway);

        activity.findViewById(R.id.power).performClick();
        // The command is IR_SEND, the transmitter's net id and the power key's id, tvKey(1).
        waitFor("the key at the gateway", () -> gateway.received.contains(IR_SEND + IrScreens.IRT_NET_ID + IrScreens.tvKey(1)));
    }

    @Test
    public void learnsAKeyTheGatewayLacksFromTheRemote() throws Exception {
        GatewayStandIn gateway = IrScreens.gateway();
        RcDevActivity activity = boundTvPanel(gateway);

        activity.findViewById(R.id.power).performClick();
        // With no signal stored for key 1, the gateway's answer shows as the notstudy toast.
        waitFor("the gateway's answer", () -> ShadowToast.showedToast(activity.getString(R.string.notstudy)));
        // The signal the gateway reports as read from the real remote during the next learning.
        gateway.ir.signal = "A1B2C3D4";
        learnPower(activity, R.string.studyed);
        // The learned signal is stored under the power key's id.
        assertEquals("A1B2C3D4", gateway.irKeys.get(IrScreens.tvKey(1)));
    }

    @Test
    public void addsLearnsRenamesAndDeletesACustomKey() throws Exception {
        GatewayStandIn gateway = IrScreens.gateway();
        RcDevActivity activity = boundTvPanel(gateway);
        View root = activity.getWindow().getDecorView();

        // The title button opens the custom key form; after the name is set to Mute,
        // title_function saves the key.
        activity.findViewById(R.id.img_title_function).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.key_icon_select_customname)).setText("Mute");
        activity.findViewById(R.id.title_function).performClick();
        idle();
        IrScreens.checked(gateway);
        gateway.ir.signal = "0F0E";
        // Long-pressing the new key opens its edit dialog, and learning stores signal 0F0E.
        longPress(root, "Mute");
        learn(activity, R.string.studyed);
        // A custom key takes the next key number after the category's keys (1-5).
        assertEquals("0F0E", gateway.irKeys.get(IrScreens.tvKey(6)));
        // A plain tap on the learned custom key sends its key number 6.
        Rows.click(root, "Mute");
        waitFor("the key at the gateway", () -> gateway.received.contains(IR_SEND + IrScreens.IRT_NET_ID + IrScreens.tvKey(6)));

        longPress(root, "Mute");
        // The editKey entry of the long-press dialog reopens the same name form, here used to
        // rename the key to Quiet.
        click(dialog(), activity.getString(R.string.editKey));
        ((EditText) activity.findViewById(R.id.key_icon_select_customname)).setText("Quiet");
        activity.findViewById(R.id.title_function).performClick();
        idle();
        waitFor("the renamed key", () -> texts(activity).contains("Quiet"));
        longPress(root, "Quiet");
        // The delete entry removes the key, and the wait ends once no view shows Quiet.
        click(dialog(), activity.getString(R.string.delete));
        waitFor("the key gone", () -> !texts(activity).contains("Quiet"));
    }

    @Test
    public void learningAnswersTellAnUnreadableSignalAFullMemoryAndNoSignal() throws Exception {
        GatewayStandIn gateway = IrScreens.gateway();
        RcDevActivity activity = boundTvPanel(gateway);

        // Three learnings of the power key in turn. An empty signal gives studyFailed, and
        // capacity 0 with signal 0102 gives studyFull.
        gateway.ir.signal = "";
        learnPower(activity, R.string.studyFailed);
        gateway.ir.signal = "0102";
        gateway.ir.capacity = 0;
        learnPower(activity, R.string.studyFull);
        gateway.ir.capacity = 200;
        // With the capacity back at 200, the answer is timeout, and none of the three learnings
        // stored a key.
        learnPower(activity, R.string.timeout);
        assertTrue(gateway.irKeys.isEmpty());
    }

    @Test
    public void aKeyBecomesAStepOfTheSceneBeingSetUp() throws Exception {
        GatewayStandIn gateway = IrScreens.gateway();
        IrScreens.transmitter(gateway);
        IrScreens.home();
        int id = IrScreens.tv(IrScreens.IRT_MAC);
        // Opened as if from the device-choosing screen of scene setup; the third argument 7 is the
        // sdrid under which the scene step is later found.
        RcDevActivity activity = IrScreens.direct(id, RuntimeEnvironment.getApplication().getString(R.string.FragmentChooseDev), "7");
        IrScreens.checked(gateway);
        // The commands seen so far are counted, so only those sent after the press are checked
        // below.
        int seen = gateway.received.size();

        activity.findViewById(R.id.power).performClick();
        SQLiteDatabase db = SmartHomeApplication.getInstance().smartHomeDB;
        waitFor("the scene step", () -> DatabaseUtils.queryNumEntries(db, "scenemodel_execute", "sdrid = 7") == 1);
        // Step 0 of scene 7 holds exactly the command a press of the power key would send.
        assertEquals(IR_SEND + IrScreens.IRT_NET_ID + IrScreens.tvKey(1),
                DatabaseUtils.stringForQuery(db, "SELECT executionstep FROM scenemodel_execute WHERE sdrid = 7 AND step = 0", null));
        // No IR_SEND command reached the gateway after the press, because in scene setup the key
        // is stored, not sent.
        assertTrue(gateway.received.subList(seen, gateway.received.size()).stream().noneMatch(r -> r.startsWith(IR_SEND)));
    }

    @Test
    public void inLearningModeEachPressedKeyIsLearnedForItself() throws Exception {
        GatewayStandIn gateway = IrScreens.gateway();
        IrScreens.transmitter(gateway);
        IrScreens.home();
        int id = IrScreens.tv(IrScreens.IRT_MAC);
        // Opened from the FragmentMyconfig screen with none as the third argument, so a plain
        // press learns the key instead of sending it.
        RcDevActivity activity = IrScreens.direct(id, RuntimeEnvironment.getApplication().getString(R.string.FragmentMyconfig), "none");
        IrScreens.checked(gateway);

        gateway.ir.signal = "0102";
        activity.findViewById(R.id.power).performClick();
        waitFor("the answer", () -> ShadowToast.showedToast(activity.getString(R.string.studyed)));
        // Clearing the toasts keeps the second wait from being met by the first studyed toast.
        ShadowToast.reset();
        gateway.ir.signal = "0304";
        activity.findViewById(R.id.volplus).performClick();
        waitFor("the answer", () -> ShadowToast.showedToast(activity.getString(R.string.studyed)));
        assertEquals("0102", gateway.irKeys.get(IrScreens.tvKey(1)));
        // volplus is stored as key 4 with its own signal, so each press learned only its own key.
        assertEquals("0304", gateway.irKeys.get(IrScreens.tvKey(4)));
    }

    @Test
    public void longPressingAKeyTheRemoteDoesNotStoreOpensNothing() throws Exception {
        GatewayStandIn gateway = IrScreens.gateway();
        RcDevActivity activity = boundTvPanel(gateway);
        SmartHomeDAO dao = new SmartHomeDAO(activity);
        int tv = dao.queryLatestRcId();
        // The power and chanelplus keys are deleted from the remote's stored keys, so their
        // buttons have no key record behind them.
        dao.deleteKey(dao.queryKeyByName(tv, activity.getString(R.string.power)).id);
        dao.deleteKey(dao.queryKeyByName(tv, activity.getString(R.string.chanelplus)).id);

        activity.findViewById(R.id.power).performLongClick();
        activity.findViewById(R.id.chanel_plus).performLongClick();
        // An empty slot of the key grid, long-pressed before any touch
        AdapterView<?> grid = Rows.find(IrScreens.root(activity), DragGrid.class);
        // Unlike longPress(), this long press reaches the grid without an ACTION_DOWN first.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        idle();
        // None of the three long presses puts up the keyEditDialog fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("keyEditDialog"));
    }

    /** Shaken, the panel packs its keys together; a tap then sends the key its cell shows. */
    @Test
    public void afterAShakeATapSendsTheKeyItsCellShows() throws Exception {
        GatewayStandIn gateway = IrScreens.gateway();
        IrScreens.transmitter(gateway);
        ActivityHome home = IrScreens.home();
        int tv = IrScreens.tv(IrScreens.IRT_MAC);
        SmartHomeDAO dao = new SmartHomeDAO(home);
        // Two custom keys are stored directly in the database: Mute with key number 6 and Input
        // with key number 7.
        dao.insertKey(tv, "", "Mute", 0, 0, "6", null, null, "", "Mute");
        dao.insertKey(tv, "", "Input", 0, 2, "7", null, null, "", "Input");
        RcDevActivity activity = IrScreens.remotes(home);
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added to the sensor manager before the remote is opened, so the
        // panel finds one to listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // Opens the remote from the remotes list by its shown name.
        Rows.click(IrScreens.root(activity), "Acme Tv A100");
        IrScreens.checked(gateway);

        // Eleven readings, alternating between +20 and -20 on the x axis, make up the shake.
        for (int swing = 0; swing <= 10; swing++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
                    new float[] {swing % 2 == 0 ? 20 : -20, 0, 0}).build());
        }
        idle();
        // The cell showing Input has to send key 7 after the keys have been packed together.
        Rows.click(IrScreens.root(activity), "Input");
        waitFor("the key at the gateway", () -> gateway.received.contains(IR_SEND + IrScreens.IRT_NET_ID + IrScreens.tvKey(7)));
    }

    /** Logged in, a TV remote bound to a transmitter of the gateway, its panel open. */
    private static RcDevActivity boundTvPanel(GatewayStandIn gateway) throws Exception {
        IrScreens.transmitter(gateway);
        ActivityHome home = IrScreens.home();
        IrScreens.tv(IrScreens.IRT_MAC);
        // Opens the TV remote's panel from the home for this gateway.
        return IrScreens.panel(gateway, home);
    }

    /** Long-presses the power key and learns it; the gateway's answer shows as the toast. */
    private static void learnPower(RcDevActivity activity, int answer) {
        activity.findViewById(R.id.power).performLongClick();
        idle();
        learn(activity, answer);
    }

    /** Learns the key whose edit dialog is open; the gateway's answer shows as the toast. */
    private static void learn(RcDevActivity activity, int answer) {
        // Picks the learn entry from the open edit dialog and waits until the expected answer has
        // been shown as a toast.
        click(dialog(), activity.getString(R.string.learn_key));
        waitFor("the answer", () -> ShadowToast.showedToast(activity.getString(answer)));
        // Clearing the toasts makes a later learn() wait for its own answer, not an earlier one.
        ShadowToast.reset();
    }

    /** A long press on the key grid's cell: the grid takes the touch first, as a finger gives it. */
    private static void longPress(View root, String key) {
        View cell = Rows.row(root, key);
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        // The grid first sees an ACTION_DOWN at the cell's position. Only then is its long-click
        // listener called, with the cell's position and the item id at that position.
        grid.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cell.getX(), cell.getY(), 0));
        int position = grid.getPositionForView(cell);
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell, position, grid.getItemIdAtPosition(position));
        idle();
    }
}
