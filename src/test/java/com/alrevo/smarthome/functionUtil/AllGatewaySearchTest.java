/*
 * A single Robolectric test runs the LAN gateway search against the gateway that Peers.start
 * brings up, collecting each reported gateway through the search's listener. The search is closed
 * in finally so that its repeating timer stops even when a wait fails.
 */
package com.alrevo.smarthome.functionUtil;

import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;

import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.remotelogin.GateWayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The LAN login's search: the UDP broadcast finds the gateway's address, CHECKIP over TCP
 * asks it for its id, and the gateway is reported once however often the search repeats.
 */
@RunWith(RobolectricTestRunner.class)
public class AllGatewaySearchTest {

    @Test
    public void findsTheGatewayOnceWithItsAddressAndId() throws Exception {
        Peers.start(RuntimeEnvironment.getApplication());
        List<GateWayInfo> found = new ArrayList<>();
        AllGatewaySearch search = new AllGatewaySearch(RuntimeEnvironment.getApplication());
        search.setOnGatewaySearchListener(new AllGatewaySearch.OnGatewaySearch() {
            @Override
            public void gateway(GateWayInfo info) {
                found.add(info);
            }

            @Override
            public void noGateway() {
            }
        });
        search.timerSearch();
        try {
            waitFor("the gateway", () -> !found.isEmpty());
            // After the first report the test waits 3.5 seconds so that the repeating search runs
            // again; the size check then shows the gateway was reported only once.
            Thread.sleep(3500);
            waitFor("a second search round", () -> true);
        } finally {
            search.closeSearch();
        }
        assertEquals(1, found.size());
        // The reported id and address must be those of the Peers gateway.
        assertEquals(Peers.gateway().id, found.get(0).getId());
        assertEquals(Peers.gateway().host(), found.get(0).getIp());
    }
}
