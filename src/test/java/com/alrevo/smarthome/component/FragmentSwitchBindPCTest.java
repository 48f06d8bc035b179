/*
 * Binds a light to a switch panel key from the key's page, then unbinds it by ticking and
 * unticking the light's row. The bind is checked three ways: the command the gateway received, the
 * group the gateway keeps for the key, and the row's tick box. The unbind must empty that group
 * and clear the tick.
 */
package com.alrevo.smarthome.component;

import static com.alrevo.fingerprint.FpScreens.waitFor;
import static com.alrevo.smarthome.HomeScreens.closing;
import static com.alrevo.smarthome.HomeScreens.gateway;
import static com.alrevo.smarthome.HomeScreens.mine;
import static com.alrevo.smarthome.HomeScreens.row;
import static com.alrevo.smarthome.HomeScreens.tap;

import android.widget.CompoundButton;

import com.alrevo.smarthome.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import peers.GatewayStandIn;
import peers.GatewayStandIn.Device;

/** A switch panel's key bound to the power controllers ticked on its page. */
@RunWith(RobolectricTestRunner.class)
public class FragmentSwitchBindPCTest {

    @Rule
    public final TestRule screens = closing();

    @Test
    public void tickingALightBindsItToTheKeyAndUntickingFreesIt() throws Exception {
        GatewayStandIn gateway = gateway();
        Device key = new Device("KEY", "0003", "0003", 0, false);
        Device light = new Device("LED", "0001", "ACCF230000000011", 1, false);
        gateway.devices.addAll(Arrays.asList(key, light));
        DeviceActivity screen = mine(R.id.llyt_mine_smart_components, DeviceActivity.class);
        tap(screen, R.id.lv_ondev, key.netId);

        // The page labels each power controller row with its type name followed by its mac, so the
        // row is found by that joined text.
        String row = screen.getString(R.string.LED) + light.mac;
        // The row is tapped only after the dialog of the page's first state query closes.
        waitFor("the page's first state query", () -> !ShadowDialog.getLatestDialog().isShowing());
        tap(screen, R.id.irtList, row);
        // The received command is the hex of TRANSPADDBIND followed by the key's netId, the
        // light's netId and the light's mac. The key's group must hold the light's netId followed
        // by 11.
        waitFor("the bind", () -> gateway.received.contains(GatewayStandIn.hex("TRANSPADDBIND") + key.netId + light.netId + light.mac)
                && gateway.groups.get(key.netId).contains(light.netId + "11")
                && ((CompoundButton) row(screen, R.id.irtList, row).findViewById(R.id.check_tick)).isChecked());
        // A second tap on the same row unticks it.
        tap(screen, R.id.irtList, row);
        waitFor("the unbind", () -> gateway.groups.get(key.netId).isEmpty()
                && !((CompoundButton) row(screen, R.id.irtList, row).findViewById(R.id.check_tick)).isChecked());
    }
}
