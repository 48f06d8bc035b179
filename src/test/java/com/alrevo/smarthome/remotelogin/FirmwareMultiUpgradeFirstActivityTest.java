/*
 * Walks the older gateways' firmware upgrade from its own screen. It covers the cloud release and
 * the LAN gateway listed with its version, then ticking it, the upgrade-mode help screen and the
 * start. The test ends by checking that the gateway's version is now the newer one and that the
 * file reached it through its last line.
 */
package com.alrevo.smarthome.remotelogin;

import static com.alrevo.fingerprint.FpScreens.dialog;
import static com.alrevo.fingerprint.FpScreens.next;
import static com.alrevo.fingerprint.FpScreens.open;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.utils.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import peers.GatewayStandIn;

/**
 * The firmware upgrade from its screen (the list's menu entry for it is never shown): the
 * firmware screen reads the control cubes' newest firmware from the cloud (the version file at
 * HTTPConstant.CTROL_CUBE_VERSION and the file it names), searches the LAN, asks each gateway found
 * for its id and firmware version and lists it. The gateway ticked, the dialog's first step leads
 * to UpgradeModeActivity, the user puts the gateway into upgrade mode, and "start" sends it the file.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareMultiUpgradeFirstActivityTest {

    /** The screens this test opened are closed while its looper still runs them. */
    @After
    public void closeScreens() {
        FpScreens.closeAll();
    }

    @Test
    public void listsTheLanGatewayAndSendsItTheNewerFirmware() throws Exception {
        Peers.start(RuntimeEnvironment.getApplication());
        GatewayStandIn gateway = Peers.gateway();
        gateway.firmware.version = "V1.0.0";
        gateway.firmware.available = "V1.0.1";
        Peers.cloud().firmware.release("ctrlCube", "V1.0.1", "Zone timers kept over power loss",
                ":0400000001020304F2\n:04000400050607080E\n:00000001FF\n");
        // The screen gets the gateway to upgrade and the screen that opened it, as the gateway
        // list would pass them.
        GateWayInfo selected = new GateWayInfo();
        selected.setId(gateway.id);
        selected.setIp(gateway.host());
        selected.setPort(Constants.GATEWAY_PORT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirmwareMultiUpgradeFirstActivity.class);
        intent.putExtra("gateway", selected);
        intent.putExtra("from", "GateWayListActivity");

        FirmwareMultiUpgradeFirstActivity upgrade = open(FirmwareMultiUpgradeFirstActivity.class, intent);
        // 版本 is the label the list row puts before the gateway's version; the wait ends once the
        // gateway's answer is listed.
        waitFor("the gateway and its version", () -> texts(upgrade).contains("版本V1.0.0"));
        assertTrue(texts(upgrade).contains(gateway.id));
        // The header shows the newest version read from the cloud.
        assertTrue(texts(upgrade).contains("当前最新版本：V1.0.1"));
        // The note shows a word a line; the list keeps room for the gateway below it.
        assertTrue(upgrade.findViewById(R.id.lv_gwlist).getHeight() > 0);

        ((CheckBox) upgrade.findViewById(R.id.cb_sel)).setChecked(true);
        upgrade.findViewById(R.id.tv_next_btn).performClick();
        TextView stepOne = dialog().findViewById(R.id.tv_step_one);
        ((Spanned) stepOne.getText()).getSpans(0, stepOne.length(), ClickableSpan.class)[0].onClick(stepOne);
        // Going back from the mode help screen returns to the dialog, whose start button is
        // pressed next.
        next(upgrade, UpgradeModeActivity.class).findViewById(R.id.title_back).performClick();
        // As the user holds the gateway's button down to put it into upgrade mode.
        gateway.firmware.upgradeMode = true;
        // Start sends the file to the gateway, which is now in upgrade mode.
        dialog().findViewById(R.id.tv_start).performClick();
        // (最新版) marks the row as up to date once the gateway reports V1.0.1.
        waitFor("the gateway upgraded", () -> texts(upgrade).contains("版本V1.0.1(最新版)"));
        assertEquals("V1.0.1", gateway.firmware.version);
        // The last line received is the file's last line, so the whole file was sent.
        assertEquals(":00000001FF", gateway.firmware.received.get(gateway.firmware.received.size() - 1));
    }
}
