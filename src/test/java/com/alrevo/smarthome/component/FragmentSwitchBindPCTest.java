/*
 * Drives the switch panel's binding page under Robolectric. Each test seeds a key device and
 * lights on the gateway, opens the key's page from Mine's smart-components list and waits for the
 * page's first state query to finish. It then either ticks a light's row or uses the bind-all menu
 * entry. Results are read from what the gateway recorded: the commands in received and the members
 * of the key's group in groups. The screens rule wraps every test.
 */
package com.alrevo.smarthome.component;

import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static com.alrevo.smarthome.HomeScreens.closing;
import static com.alrevo.smarthome.HomeScreens.gateway;
import static com.alrevo.smarthome.HomeScreens.menu;
import static com.alrevo.smarthome.HomeScreens.mine;
import static com.alrevo.smarthome.HomeScreens.row;
import static com.alrevo.smarthome.HomeScreens.tap;
import static org.junit.Assert.assertEquals;

import android.widget.CompoundButton;

import com.alrevo.smarthome.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import peers.GatewayStandIn;
import peers.GatewayStandIn.Device;

/** A switch panel's key bound to the power controllers ticked on its page. */
@RunWith(RobolectricTestRunner.class)
public class FragmentSwitchBindPCTest {

    /**
     * A public rule field, so JUnit applies what HomeScreens.closing() returns around each test
     * method.
     */
    @Rule
    public final TestRule screens = closing();

    @Test
    public void tickingALightBindsItToTheKeyAndUntickingFreesIt() throws Exception {
        // The gateway whose devices list is seeded here and whose received commands and groups the
        // waits read.
        GatewayStandIn gateway = gateway();
        // The key's net id 0003 is the group id that binds land in, as
        // gateway.groups.get(key.netId) shows below.
        Device key = new Device("KEY", "0003", "0003", 0, false);
        // Net id 0001 and mac ACCF230000000011 make up the expected bind command, and the group
        // entry expected for this light is its net id with 11 appended, 000111.
        Device light = new Device("LED", "0001", "ACCF230000000011", 1, false);
        gateway.devices.addAll(Arrays.asList(key, light));
        // Returns the DeviceActivity opened from Mine's smart-components entry; the key's row in
        // lv_ondev is then tapped by its net id.
        DeviceActivity screen = mine(R.id.llyt_mine_smart_components, DeviceActivity.class);
        tap(screen, R.id.lv_ondev, key.netId);

        // A light's row is labelled with the LED string followed by its mac, so this text finds
        // the light's row.
        String row = screen.getString(R.string.LED) + light.mac;
        // Rows are tapped only after the progress dialog of the page's first state query has
        // closed.
        waitFor("the page's first state query", () -> !ShadowDialog.getLatestDialog().isShowing());
        tap(screen, R.id.irtList, row);
        // A bind counts only when three things agree: the gateway got the hex of TRANSPADDBIND
        // followed by key net id, light net id and light mac; the key's group holds 000111; and
        // the row's tick is checked.
        waitFor("the bind", () -> gateway.received.contains(GatewayStandIn.hex("TRANSPADDBIND") + key.netId + light.netId + light.mac)
                && gateway.groups.get(key.netId).contains(light.netId + "11")
                && ((CompoundButton) row(screen, R.id.irtList, row).findViewById(R.id.check_tick)).isChecked());
        // A second tap on the same row undoes the bind; the unbind is judged by the emptied group
        // and the cleared tick.
        tap(screen, R.id.irtList, row);
        waitFor("the unbind", () -> gateway.groups.get(key.netId).isEmpty()
                && !((CompoundButton) row(screen, R.id.irtList, row).findViewById(R.id.check_tick)).isChecked());
    }

    @Test
    public void bindAllCountsALightAlreadyInTheGroupAsBound() throws Exception {
        // Of the two lights, bound is put in the key's group before the page opens, and free is
        // not.
        GatewayStandIn gateway = gateway();
        Device key = new Device("KEY", "0003", "0003", 0, false);
        Device bound = new Device("LED", "0001", "ACCF230000000011", 1, false);
        Device free = new Device("LED", "0002", "ACCF230000000021", 2, false);
        gateway.devices.addAll(Arrays.asList(key, bound, free));
        // the page's first state query finds it in the key's group and stores its relation row
        gateway.groups.computeIfAbsent(key.netId, g -> ConcurrentHashMap.newKeySet()).add(bound.netId + "11");
        DeviceActivity screen = mine(R.id.llyt_mine_smart_components, DeviceActivity.class);
        tap(screen, R.id.lv_ondev, key.netId);

        String row = screen.getString(R.string.LED) + bound.mac;
        waitFor("the page's first state query", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Picks the bind_all entry from the context menu of the bound light's row.
        menu(screen, R.id.irtList, row, screen.getString(R.string.bind_all));
        // The expected success toast is the count followed by the success string: 2 covers the
        // already grouped light and the newly bound one.
        String boundAll = "2" + screen.getString(R.string.bindsuccessful);
        String failed = screen.getString(R.string.bindfailure);
        // the summary: the success toast, or a dialog naming the lights that failed
        waitFor("the summary", () -> boundAll.equals(ShadowToast.getTextOfLatestToast())
                || texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.contains(failed)));
        // The wait ends on either outcome, so this assertion fails the test when the failure
        // dialog showed, and its message lists that dialog's texts.
        assertEquals("the dialog shows " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()),
                boundAll, ShadowToast.getTextOfLatestToast());
    }
}
