/*
 * Starts the peers, leaves one camera on the LAN and runs UdpSearcher with a main-looper Handler
 * that collects the text of each message. The test waits for a reply that starts with IPCamReply
 * and carries the camera's DevId and Port lines. The search is always stopped in finally, so it
 * cannot run into later tests.
 */
package com.alrevo.smarthome.util;

import static com.alrevo.fingerprint.FpScreens.waitFor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alrevo.smarthome.Peers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import peers.IpCameraStandIn;

/** The older LAN camera list's search: the cameras answer it with their lines, which reach the searching screen. */
@RunWith(RobolectricTestRunner.class)
public class UdpSearcherTest {

    @Test
    public void theCamerasOnTheLanAnswer() throws Exception {
        Peers.start(RuntimeEnvironment.getApplication());
        // The only camera on the LAN: the screen takes one answer at a time.
        IpCameraStandIn.cameras.clear();
        // IpCameraStandIn.cameras is static, so cameras from earlier tests are cleared before this
        // one starts.
        IpCameraStandIn camera = new IpCameraStandIn("CAM1027", "Attic camera").start();
        // The wait's stream reads this list while the handler may add to it, and a copy-on-write
        // list lets that iteration go on safely.
        List<String> replies = new CopyOnWriteArrayList<>();
        UdpSearcher search = new UdpSearcher(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add((String) msg.obj);
            }
        });
        search.startSearch();
        try {
            // Each line ends in \r\n, so the DevId and port are matched up to their line ending
            // and a longer value cannot match.
            waitFor("the camera's answer", () -> replies.stream().anyMatch(r -> r.startsWith("IPCamReply")
                    && r.contains("DevId:CAM1027\r\n") && r.contains("Port:" + camera.port() + "\r\n")));
        } finally {
            search.stopSearch();
        }
    }
}
