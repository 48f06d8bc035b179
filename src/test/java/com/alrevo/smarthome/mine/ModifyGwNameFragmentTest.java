package com.alrevo.smarthome.mine;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.open;
import static com.alrevo.fingerprint.FpScreens.type;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.smartlock.LockScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import peers.GatewayStandIn;

/** Job 20: the gateway renamed on the LAN through the socket service (TRANSPNAME). */
@RunWith(RobolectricTestRunner.class)
public class ModifyGwNameFragmentTest {

    private GatewayStandIn gateway;
    private String before;

    /** The screens closed and the gateway's name put back for the other tests. */
    @After
    public void restore() {
        FpScreens.closeAll();
        gateway.name = before;
    }

    @Test
    public void renamesTheGateway() throws Exception {
        gateway = LockScreens.lan();
        before = gateway.name;
        GateWayModifyActivity settings = open(GateWayModifyActivity.class, null);
        click(settings, settings.getString(R.string.modify_gateway_name));

        type(settings, R.id.edt_gwName, "Cellar!");
        click(settings, settings.getString(R.string.sure));
        assertEquals(before, gateway.name);

        type(settings, R.id.edt_gwName, "Cellar");
        click(settings, settings.getString(R.string.sure));
        waitFor("the answer", () -> settings.getString(R.string.modinameok).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Cellar", gateway.name);
    }
}
