package com.alrevo.smarthome.rcdev;

import static com.alrevo.fingerprint.FpScreens.dialog;
import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.Rows;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.home.ActivityHome;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import peers.CloudIR;
import peers.GatewayStandIn;

/**
 * Me › remote devices: a remote added by category, brand and model gets its model's key codes from
 * the cloud loaded into the gateway; a deleted one is forgotten by the gateway too.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDevicesTest {

    @After
    public void tearDown() {
        // Closes what StartFlow opened, so each test starts again from the launcher.
        StartFlow.close();
    }

    @Test
    public void addsARemoteWhoseModelsKeyCodesTheGatewayLoads() throws Exception {
        GatewayStandIn gateway = IrScreens.gateway();
        RcDevActivity activity = IrScreens.remotes(IrScreens.home());
        View root = IrScreens.root(activity);
        // With no remote yet, the screen shows the add tip.
        assertTrue(texts(activity).contains(activity.getString(R.string.add_rcdev_tip)));

        activity.findViewById(R.id.img_title_function).performClick();
        idle();
        Rows.click(root, "Tv");
        Rows.click(root, "Acme");
        // The model row's text contains 电视, while the cloud request carries the name "Acme Tv
        // A100".
        Rows.click(root, "Acme 电视 A100");
        waitFor("the model's keys in the gateway", () -> ShadowToast.showedToast(activity.getString(R.string.loaded_successfully)));

        List<String> requests = Peers.cloud().ir.codeRequests;
        // The last request is the one this add made.
        JSONObject request = new JSONObject(requests.get(requests.size() - 1));
        assertEquals("Acme", request.getString("brand"));
        assertEquals("Acme Tv A100", request.getString("version"));
        assertEquals("Tv", request.getString("deviceType"));
        Map<String, String> expected = new HashMap<>();
        String[] names = {"Power", "Chanelplus", "Chanelminus", "Volumeplus", "Volumeminus"};
        // Key i + 1 gets the cloud's code for the i-th name, so the map follows the category's key
        // order, Power first.
        for (int i = 0; i < names.length; i++) {
            expected.put(IrScreens.tvKey(i + 1), CloudIR.code("Acme|Acme Tv A100|Tv|" + names[i]));
        }
        // Comparing whole maps also shows that no key beyond these five was loaded.
        assertEquals(expected, gateway.irKeys);
    }

    @Test
    public void deletesARemoteAndTheGatewayForgetsItsKeys() throws Exception {
        GatewayStandIn gateway = IrScreens.gateway();
        ActivityHome home = IrScreens.home();
        IrScreens.tv(null);
        // One key is put in the gateway's memory so that the delete has something to clear.
        gateway.irKeys.put(IrScreens.tvKey(1), "0102");
        RcDevActivity activity = IrScreens.remotes(home);

        Rows.row(IrScreens.root(activity), "Acme Tv A100").performLongClick();
        idle();
        Rows.click(dialog(), activity.getString(R.string.delete1));
        waitFor("the row gone", () -> !texts(activity).contains("Acme Tv A100"));
        assertTrue(new SmartHomeDAO(activity).queryAllRCDev().isEmpty());
        // The command ends with model 101 written "0065", as in tvKey().
        assertTrue(gateway.received.contains(HexUtil.string2HexString("_DELETE") + "01" + "00" + "0065"));
        assertTrue(gateway.irKeys.isEmpty());
    }
}
