/*
 * Renames the gateway through GateWayModifyActivity after a LAN login and checks the new name on
 * the shared gateway object. The gateway outlives this test, so its name and password are saved
 * before they change and are put back in restore.
 */
package com.alrevo.smarthome.mine;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.type;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;

import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.home.ActivityHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import peers.GatewayStandIn;

/**
 * The gateway renamed on the LAN (TRANSPNAME), from the gateway settings that a LAN login
 * with the gateway's first password opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyGwNameFragmentTest {

    /**
     * These are filled in by the test and read by restore, which writes name and password back
     * onto the gateway.
     */
    private GatewayStandIn gateway;
    private String name;
    private String password;

    /** The screens closed and the gateway as it was for the other tests. */
    @After
    public void restore() {
        StartFlow.close();
        gateway.name = name;
        gateway.password = password;
    }

    @Test
    public void renamesTheGateway() throws Exception {
        Peers.start(RuntimeEnvironment.getApplication());
        gateway = Peers.gateway();
        name = gateway.name;
        password = gateway.password;
        // The login uses the first eight characters of the gateway's ID; for example, an ID
        // "ABCDEF0123456789" gives "ABCDEF01".
        gateway.password = gateway.id.substring(0, 8);
        ActivityHome home = StartFlow.home(gateway.password);
        // The settings screen is built from the intent the home fired after the login.
        GateWayModifyActivity settings = StartFlow.open(StartFlow.started(home), GateWayModifyActivity.class);
        click(settings, settings.getString(R.string.modify_gateway_name));

        type(settings, R.id.edt_gwName, "Cellar!");
        click(settings, settings.getString(R.string.sure));
        // Read at once, without a wait: the name is unchanged, so a name with "!" does not lead to
        // a rename.
        assertEquals(name, gateway.name);

        type(settings, R.id.edt_gwName, "Cellar");
        click(settings, settings.getString(R.string.sure));
        // The gateway's answer comes after the click returns, so the modinameok toast is awaited
        // before the name is read.
        waitFor("the answer", () -> settings.getString(R.string.modinameok).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Cellar", gateway.name);
    }
}
