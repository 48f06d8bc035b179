package com.alrevo.smarthome.remotelogin;

import static com.alrevo.fingerprint.FpScreens.open;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.utils.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import peers.GatewayStandIn;

/**
 * Job 21 from its screen (the list's menu entry for it is never shown): the firmware screen asks
 * the update server, which a literal host names and no test reaches, then searches the LAN and asks
 * each gateway found for its id and firmware version.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareMultiUpgradeFirstActivityTest {

    /** The screens this test opened are closed while its looper still runs them. */
    @After
    public void closeScreens() {
        FpScreens.closeAll();
    }

    @Test
    public void searchesTheLanAndAsksTheGatewayForItsVersion() throws Exception {
        Peers.start(RuntimeEnvironment.getApplication());
        GatewayStandIn gateway = Peers.gateway();
        GateWayInfo selected = new GateWayInfo();
        selected.setId(gateway.id);
        selected.setIp(gateway.host());
        selected.setPort(Constants.GATEWAY_PORT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirmwareMultiUpgradeFirstActivity.class);
        intent.putExtra("gateway", selected);
        intent.putExtra("from", "GateWayListActivity");

        FirmwareMultiUpgradeFirstActivity upgrade = open(FirmwareMultiUpgradeFirstActivity.class, intent);
        // The loading dialog gets its text from a thread of its own (LoadingDialog.setText).
        waitFor("the query's dialog",
                () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在查询，请稍后"));

        int seen = gateway.received.size();
        upgrade.findViewById(R.id.ib_refresh).performClick();
        String versionQuery = "07200102" + GatewayStandIn.hex(gateway.id) + "00000108";
        waitFor("the version query", () -> gateway.received.stream().skip(seen).anyMatch(versionQuery::equals));
        assertTrue(gateway.received.contains("070201010102030405060708091011121314151617"));
    }
}
