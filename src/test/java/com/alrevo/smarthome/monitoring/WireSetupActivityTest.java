/*
 * Takes a LAN camera that is not on a Wi-Fi network through WireSetupActivity and
 * SearchWireActivity onto a new network. The camera is given an SSID and two networks it reports
 * seeing. The setup shows the current SSID, the search lists the networks, and the chosen one's
 * auth and encryption fill the setup's fields. After saving, the test checks the camera's SSID,
 * its reboot count, and that the setup finishes after its restart wait.
 */
package com.alrevo.smarthome.monitoring;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.type;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.CameraScreens;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.Rows;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import peers.IpCameraStandIn;

/** A LAN camera of the camera list put on another Wi-Fi network chosen from those it sees. */
@RunWith(RobolectricTestRunner.class)
public class WireSetupActivityTest {

    @After
    public void closeScreens() throws Exception {
        CameraScreens.close();
    }

    @Test
    public void putsTheCameraOnANetworkItSees() throws Exception {
        IpCameraStandIn camera = new IpCameraStandIn("CAM1026", "Hall camera");
        camera.ssid = "OldNet";
        // The third field joins auth and encryption with "/", so choosing HomeNet below fills in
        // WPA2PSK and AES separately.
        camera.networks.add(new IpCameraStandIn.Network("Cafe", "11", "WPA1PSK/TKIP", "coffee12"));
        camera.networks.add(new IpCameraStandIn.Network("HomeNet", "6", "WPA2PSK/AES", "homepass1"));
        // A camera that is not on a Wi-Fi network is sent to this setup when it is to be viewed.
        WireSetupActivity setup = CameraScreens.open(WireSetupActivity.class, CameraScreens.view(camera));
        // The setup reads the camera's SSID after opening and shows notconned beside it; the
        // assertion's message prints every text on the screen if it fails.
        waitFor("the camera's Wi-Fi", () -> texts(setup).contains("OldNet"));
        assertTrue(texts(setup).toString(), texts(setup).contains(setup.getString(R.string.notconned)));

        click(setup, "Search");
        SearchWireActivity search = CameraScreens.next(setup, SearchWireActivity.class);
        waitFor("the networks", () -> Rows.row(search.getWindow().getDecorView(), "HomeNet") != null);
        Rows.click(search.getWindow().getDecorView(), "HomeNet");
        // returnTo hands the search's result back to the setup, and only after it do the setup's
        // auth and encryption fields hold the chosen network.
        FpScreens.returnTo(setup, search);
        assertEquals("WPA2PSK", ((TextView) setup.findViewById(R.id.et_auth_type)).getText().toString());
        assertEquals("AES", ((TextView) setup.findViewById(R.id.et_encrypt_type)).getText().toString());

        type(setup, R.id.et_password, "homepass1");
        click(setup, setup.getString(R.string.save));
        // Saving makes the camera reboot exactly once, after which it reports HomeNet and is
        // connected.
        waitFor("the reboot", () -> camera.reboots == 1);
        assertEquals("HomeNet", camera.ssid);
        assertTrue(camera.connected);
        waitFor("the restart", () -> setup.mydialog.isShowing()
                && texts(setup.mydialog.getWindow().getDecorView()).contains(setup.getString(R.string.restartting)));
        // Forty-one seconds of looper time take the restart dialog past its wait, after which the
        // setup has finished itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertTrue(setup.isFinishing());
    }
}
