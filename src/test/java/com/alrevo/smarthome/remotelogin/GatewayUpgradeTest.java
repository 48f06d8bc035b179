package com.alrevo.smarthome.remotelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alrevo.smarthome.Peers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import peers.GatewayStandIn;

/**
 * The firmware upgrade of the new gateways (model EG-301): they take an "Update" command
 * on port 11998. The gateway stand-in's search answer names no model, so the screen's test takes
 * the older gateways' path (FirmwareMultiUpgradeFirstActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayUpgradeTest {

    private GatewayStandIn gateway;
    private GateWayInfo info;
    /**
     * Counted down once by upgradeFinish; the test's await returns true only if that happens
     * within five seconds.
     */
    private final CountDownLatch finished = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        Peers.start(RuntimeEnvironment.getApplication());
        gateway = Peers.gateway();
        gateway.firmware.version = "V1.0.0";
        gateway.firmware.available = "V1.0.1";
        info = new GateWayInfo();
        info.setId(gateway.id);
        // Only id and address are set; no port is given.
        info.setIp(gateway.host());
    }

    /**
     * Progress reports are ignored; only the finish callback matters here.
     */
    private IUpgradeUtil.OnUpgrade listener() {
        return new IUpgradeUtil.OnUpgrade() {
            @Override
            public void upgradeFinish() {
                finished.countDown();
            }

            @Override
            public void upgradeProgress(int p) {
            }
        };
    }

    @Test
    public void newGatewayTakesTheUpdateCommand() throws Exception {
        NewGwUpgradeUtil upgrade = new NewGwUpgradeUtil(info);
        upgrade.setOnUpgradeListener(listener());
        // The test waits on the latch for the end, not on startUpgrade's return.
        upgrade.startUpgrade();
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertEquals("V1.0.1", gateway.firmware.version);
    }
}
