/*
 * Puts an air cube on Wi-Fi through the cube Wi-Fi guide reached from the gateway list's add menu.
 * A gateway-protocol peer for the cube listens on a random loopback address at port 11997. The
 * smart linker's host and port statics are pointed at that peer, and the guide's connect button is
 * pressed. The test then checks the Wi-Fi the cube took and the GateWayInfo handed to
 * ModifyPwdActivity. The teardown restarts the peers so that the smart-link statics point at the
 * gateway again.
 */
package com.alrevo.smarthome.aircleaner;

import static com.alrevo.fingerprint.FpScreens.next;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.alrevo.smarthome.CloudUser;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.aircleaner.activity.ModifyPwdActivity;
import com.alrevo.smarthome.aircleaner.activity.WifiHintFirstActivity;
import com.alrevo.smarthome.aircleaner.activity.WifiHintSecondActivity;
import com.alrevo.smarthome.aircleaner.activity.WifiSettingActivity;
import com.alrevo.smarthome.gatewayGuide.GateWayListActivityTest;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.hiflying.smartlink.v3.SnifferSmartLinker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.Random;

import peers.GatewayStandIn;

/** The air cube's own Wi-Fi guide, from the gateway list's add menu. */
@RunWith(RobolectricTestRunner.class)
public class WifiSettingActivityTest {

    @After
    public void close() throws Exception {
        StartFlow.close();
        Peers.start(RuntimeEnvironment.getApplication()); // the smart-link settings back on the gateway
    }

    /**
     * The cube in smart-link mode takes the Wi-Fi (multicast smart-link), answers its id
     * query on its TCP port 11997 (here on a loopback address of its own) and the guide goes on to
     * its local password.
     */
    @Test
    public void putsAnAirCubeOnWifiBySmartLink() throws Exception {
        Random random = new Random();
        // A random 127.x.y.1 address lets runs side by side each use the fixed port 11997 without
        // clashing. For example 127.17.200.1.
        GatewayStandIn cube = new GatewayStandIn("ACCF2301A0000018").start(
                InetAddress.getByName("127." + (1 + random.nextInt(254)) + "." + random.nextInt(256) + ".1"), 11997, 0);
        CloudUser.signIn("13800000118");
        // wifiScreen walks from this user's gateway list through the two hint screens to
        // WifiSettingActivity.
        WifiSettingActivity wifi = GateWayListActivityTest.wifiScreen(GateWayListActivityTest.list("13800000118"),
                R.string.control_cube, WifiHintFirstActivity.class, WifiHintSecondActivity.class, WifiSettingActivity.class);
        // The smart linker's statics are aimed at the cube's host and UDP port, so its smart-link
        // packets reach this peer.
        SnifferSmartLinker.moduleHost = cube.host();
        SnifferSmartLinker.modulePort = cube.udpPort();
        // Smart-link mode is switched on before the connect click, so the cube takes the Wi-Fi
        // from the first packets.
        cube.smartLinkMode = true;
        wifi.findViewById(R.id.wifi_set_connect).performClick();
        // The guide starts its next screen only once the cube has been found, so the wait ends on
        // that started activity.
        waitFor("the cube found", () -> shadowOf(wifi).peekNextStartedActivity() != null);

        // The SSID and password the guide sent must be the ones the cube received.
        assertEquals("HomeNet/wifi-secret", cube.wifiSsid + "/" + cube.wifiPassword);
        GateWayInfo found = (GateWayInfo) next(wifi, ModifyPwdActivity.class).getIntent().getSerializableExtra("gateway");
        // The found gateway passed to ModifyPwdActivity must carry the cube's id and the address
        // it answered on.
        assertEquals(cube.id + " " + cube.host(), found.getId() + " " + found.getIp());
    }
}
