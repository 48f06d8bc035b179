/*
 * Robolectric tests cover the debug screens: the automata screen's gateway-state loop, the
 * exception log fed from the Peers cloud, and the gateway status log with its online share and
 * filter. Each test puts its state in place first: a signed-in account, a default gateway, cloud
 * exceptions or stored status rows. It then opens the screens with FpScreens and reads what they
 * show, and every screen is closed after the test.
 */
package com.alrevo.smarthome.debug;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.dialog;
import static com.alrevo.fingerprint.FpScreens.next;
import static com.alrevo.fingerprint.FpScreens.open;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.CloudUser;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.dbUtil.DefaultGateWayDbUtils;
import com.alrevo.smarthome.utils.AESUtil;
import com.alrevo.smarthome.utils.PWDFormatUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import peers.GatewayStandIn;

/** The debug loops and their log screens. */
@RunWith(RobolectricTestRunner.class)
public class DebugLogTest {

    /** The screens this test opened are closed while its looper still runs them. */
    @After
    public void closeScreens() {
        FpScreens.closeAll();
    }

    /** The gateway-state loop asks the cloud for the default gateway's state and logs it. */
    @Test
    public void gatewayStateLoopLogsTheDefaultGatewaysState() throws Exception {
        CloudUser.signIn("13800001060");
        String bindingId = CloudUser.bindGateway("Debug gateway");
        GatewayStandIn gateway = Peers.gateway();
        // The loop reads the default gateway, so one is saved with the binding id, the password
        // encrypted as the app stores it, the plain password and the gateway id.
        DefaultGateWayDbUtils.save(bindingId, AESUtil.SmpAESjiami(PWDFormatUtil.formatPWD(gateway.password), gateway.id),
                gateway.password, gateway.id);
        // Old status rows are cleared so that the wait for exactly one row sees only this run's
        // row.
        GWStatusInfoDbUtil.delete();

        AutomataActivity automata = open(AutomataActivity.class, null);
        try {
            // The first switch tap starts the debug loop, and the state entry plus the dialog's
            // confirm choose the gateway-state check.
            automata.findViewById(R.id.automata_switch).performClick();
            automata.findViewById(R.id.automata_gateway_state).performClick();
            click(dialog(), automata.getString(R.string.sure));
            waitFor("the logged state", () -> GWStatusInfoDbUtil.get().size() == 1);
            assertEquals("网关在线", GWStatusInfoDbUtil.get().get(0).getStatus());

            automata.findViewById(R.id.automata_gateway_state_log).performClick();
            GWStatusLogActivity log = next(automata, GWStatusLogActivity.class);
            // With one online record the screen shows 100% online and 0% offline.
            assertTrue(texts(log).containsAll(Arrays.asList("网关在线：100%", "网关离线：0%")));
        } finally {
            // A second tap on the switch stops the loop, even when an assertion failed;
            // isRunInBack being false afterwards shows it stopped.
            automata.findViewById(R.id.automata_switch).performClick();
        }
        assertFalse(DebugUtil.isRunInBack);
    }

    @Test
    public void exceptionLogListsWhatTheCloudCollected() throws Exception {
        CloudUser.signIn("13800000106");
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("CreateTime", "2024-05-01 10:00:00");
        item.put("AppId", "2");
        item.put("AppVer", "1.0");
        item.put("LogType", "1");
        item.put("UserId", "13800000106");
        item.put("UserName", "13800000106");
        item.put("Message", "NullPointerException");
        // The keys go into a LinkedHashMap so that their order matches the expected line.
        Peers.cloud().exceptions.add(item);

        UnusualLogActivity log = open(UnusualLogActivity.class, null);
        waitFor("the exception", () -> texts(log).contains("2024-05-01 10:00:00"));
        // The creation time is shown on its own line; the other fields are joined as key=value
        // with "...." between them, in the item's order.
        assertTrue(texts(log).contains("AppId=2....AppVer=1.0....LogType=1....UserId=13800000106"
                + "....UserName=13800000106....Message=NullPointerException"));
    }

    @Test
    public void gatewayStatusLogShowsTheOnlineShareAndFilters() {
        // Two online records and one offline give expected shares of 66% and 34%, which add up to
        // 100.
        status("2024-05-01 10:00", "网关在线");
        status("2024-05-01 10:01", "网关在线");
        status("2024-05-01 10:02", "网关离线");

        GWStatusLogActivity log = open(GWStatusLogActivity.class, null);
        assertTrue(texts(log).containsAll(Arrays.asList("网关在线：66%", "网关离线：34%", "2024-05-01 10:00")));
        click(log, "Automata gateway select");
        // The selector opens a popup, and choosing the offline entry filters the list to the
        // offline record, so the shares become 0% and 100% and the second online row disappears.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "网关离线");
        assertTrue(texts(log).containsAll(Arrays.asList("网关在线：0%", "网关离线：100%", "2024-05-01 10:02")));
        assertFalse(texts(log).contains("2024-05-01 10:01"));
    }

    private static void status(String time, String status) {
        // Saves one status row with the given time and status text.
        GWStatusInfo info = new GWStatusInfo();
        info.setTime(time);
        info.setStatus(status);
        GWStatusInfoDbUtil.save(info);
    }
}
