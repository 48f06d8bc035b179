/*
 * Binds a TV remote to the IR transmitter in two ways: from the remote's panel when it has no
 * transmitter, and from the transmitter's row in DeviceActivity. IrScreens prepares the gateway,
 * the transmitter, the home and a TV remote whose transmitter is either null or IRT_MAC.
 * SmartHomeDAO.queryRCDevByIRT reads back which remotes are bound. The first test also checks that
 * a key press afterwards reaches the gateway through that transmitter.
 */
package com.alrevo.smarthome.rcbind;

import static com.alrevo.fingerprint.FpScreens.dialog;
import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.Rows;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.component.DeviceActivity;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.rcdev.IrScreens;
import com.alrevo.smarthome.rcdev.RcDevActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import peers.GatewayStandIn;

/**
 * Binding a remote to the IR transmitter that sends its keys: from a remote's panel that
 * has none, and from the transmitter's row in the device list.
 */
@RunWith(RobolectricTestRunner.class)
public class TransmitterTest {

    /**
     * The text "IR_SEND" as HexUtil.string2HexString renders it, matched as the start of the key
     * command in the gateway's received log.
     */
    private static final String IR_SEND = HexUtil.string2HexString("IR_SEND");

    @After
    public void tearDown() {
        StartFlow.close();
    }

    @Test
    public void bindsATransmitterToARemoteThatHasNone() throws Exception {
        GatewayStandIn gateway = IrScreens.gateway();
        IrScreens.transmitter(gateway);
        ActivityHome home = IrScreens.home();
        // The remote has no transmitter, so the panel comes up with a dialog, and pressing its
        // bnt_sd_1 leads on to the transmitter rows.
        IrScreens.tv(null);
        // Key 1 of the TV is given the code "0102" at the gateway before the panel opens.
        gateway.irKeys.put(IrScreens.tvKey(1), "0102");
        RcDevActivity activity = IrScreens.panel(gateway, home);
        View root = activity.getWindow().getDecorView();

        dialog().findViewById(R.id.bnt_sd_1).performClick();
        idle();
        // The transmitter's row is titled with the IRT string followed by its name "Hall";
        // clicking it binds the remote and shows binding_success.
        Rows.click(root, activity.getString(R.string.IRT) + "Hall");
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.binding_success)));
        // The stored remote found for IRT_MAC names that transmitter.
        assertEquals(IrScreens.IRT_MAC, new SmartHomeDAO(activity).queryRCDevByIRT(IrScreens.IRT_MAC).get(0).irt);
        activity.findViewById(R.id.power).performClick();
        // The power key goes out as IR_SEND, then the transmitter's net ID, then key 1, so sending
        // uses the new binding.
        waitFor("the key at the gateway", () -> gateway.received.contains(IR_SEND + IrScreens.IRT_NET_ID + IrScreens.tvKey(1)));
    }

    @Test
    public void theTransmittersRowListsItsRemotesToUnbindAndBindAgain() throws Exception {
        GatewayStandIn gateway = IrScreens.gateway();
        IrScreens.transmitter(gateway);
        ActivityHome home = IrScreens.home();
        // The remote is already bound to IRT_MAC, so its row starts ticked.
        IrScreens.tv(IrScreens.IRT_MAC);
        DeviceActivity activity = IrScreens.devices(home);
        View root = activity.getWindow().getDecorView();
        // The transmitter is listed as "Hall", and clicking it lists the remotes with their tick
        // boxes.
        Rows.click(root, "Hall");

        CheckBox bound = Rows.row(root, "Acme Tv A100(电视)").findViewById(R.id.check_tick);
        assertTrue(bound.isChecked());
        SmartHomeDAO dao = new SmartHomeDAO(activity);
        // Each click flips the tick and the stored binding together: unticked leaves no remote for
        // IRT_MAC, and ticked again gives exactly one.
        Rows.click(root, "Acme Tv A100(电视)");
        assertFalse(bound.isChecked());
        assertTrue(dao.queryRCDevByIRT(IrScreens.IRT_MAC).isEmpty());
        Rows.click(root, "Acme Tv A100(电视)");
        assertTrue(bound.isChecked());
        assertEquals(1, dao.queryRCDevByIRT(IrScreens.IRT_MAC).size());
    }
}
