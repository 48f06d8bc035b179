package com.alrevo.smarthome.remotelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alrevo.smarthome.Peers;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import peers.GatewayStandIn;

/**
 * What the firmware upgrade (job 21) rests on: the new gateways take an "Update" command on port
 * 11998, the older ones in upgrade mode are sent the file over the frame port.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayUpgradeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private GatewayStandIn gateway;
    private GateWayInfo info;
    private final CountDownLatch finished = new CountDownLatch(1);
    private final List<Integer> progress = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Peers.start(RuntimeEnvironment.getApplication());
        gateway = Peers.gateway();
        gateway.firmware.version = "V1.0.0";
        gateway.firmware.available = "V1.0.1";
        info = new GateWayInfo();
        info.setId(gateway.id);
        info.setIp(gateway.host());
    }

    private IUpgradeUtil.OnUpgrade listener() {
        return new IUpgradeUtil.OnUpgrade() {
            @Override
            public void upgradeFinish() {
                finished.countDown();
            }

            @Override
            public void upgradeProgress(int p) {
                progress.add(p);
            }
        };
    }

    @Test
    public void newGatewayTakesTheUpdateCommand() throws Exception {
        NewGwUpgradeUtil upgrade = new NewGwUpgradeUtil(info);
        upgrade.setOnUpgradeListener(listener());
        upgrade.startUpgrade();
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertEquals("V1.0.1", gateway.firmware.version);
    }

    @Test
    public void oldGatewayInUpgradeModeIsSentTheFile() throws Exception {
        File hex = folder.newFile("ctrlCube.hex");
        Files.write(hex.toPath(), ":0400000001020304F2\n:04000400050607080E\n:00000001FF\n".getBytes(StandardCharsets.US_ASCII));
        gateway.firmware.upgradeMode = true;
        OldGwUpgradeUtil upgrade = new OldGwUpgradeUtil(hex, info);
        upgrade.setOnUpgradeListener(listener());
        Thread t = new Thread(upgrade::startUpgrade);
        t.setDaemon(true);
        t.start();
        assertTrue(finished.await(15, TimeUnit.SECONDS));
        upgrade.stopUpgrade();
        assertEquals("V1.0.1", gateway.firmware.version);
        assertEquals(":00000001FF", gateway.firmware.received.get(gateway.firmware.received.size() - 1));
        // The sender reports its progress after its last write, which the gateway may answer first.
        for (int i = 0; i < 200 && !progress.contains(100); i++) {
            Thread.sleep(10);
        }
        assertTrue(progress.contains(100));
    }
}
