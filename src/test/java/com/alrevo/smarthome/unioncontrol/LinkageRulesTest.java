/*
 * Drives the rule list screen against GatewayStandIn through the real login path. UCScreens seeds
 * the gateway with rules and opens LuUCPreviewActivity. Each step clicks a row control, accepts
 * the confirm dialog where there is one, and then waits until the gateway's stored state and the
 * screen agree. close() after each test destroys the screens and the link, so the next test logs
 * in again from the start.
 */
package com.alrevo.smarthome.unioncontrol;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static com.alrevo.smarthome.unioncontrol.UCScreens.rule;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.Activity.LuUCPreviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import peers.GatewayStandIn;

/** The rules kept on the gateway are listed, switched off, run and deleted. */
@RunWith(RobolectricTestRunner.class)
public class LinkageRulesTest {

    @After
    public void close() {
        UCScreens.close();
    }

    /**
     * Presses the positive button of the newest dialog and drains the main looper, so the
     * confirmed action starts before the wait that follows.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
    }

    @Test
    public void listSwitchOffRunAndDelete() throws Exception {
        // Morning is stored with flag 01 and Away with flag 03; rows appear in the gateway's
        // order, so Morning is child 0.
        GatewayStandIn gateway = UCScreens.gateway(rule("0101", "01", "Morning"), rule("0102", "03", "Away"));
        LuUCPreviewActivity list = UCScreens.list();
        waitFor("both rules", () -> texts(list).contains("Morning") && texts(list).contains("Away"));
        RecyclerView rows = list.findViewById(R.id.rcv);
        View morning = rows.getChildAt(0);

        // Success is judged on both sides: the gateway's stored flag for Morning must turn to 00
        // and the screen must show its toast, so a frame without the toast, or a toast without the
        // frame, fails.
        morning.findViewById(R.id.cb_btn).performClick();
        waitFor("Morning switched off", () -> "00".equals(gateway.rules.get(0).flag)
                && "Rule disabled".equals(ShadowToast.getTextOfLatestToast()));

        morning.findViewById(R.id.iv_btn).performClick();
        idle();
        confirm();
        // The run frame for rule 0101 ends with the command byte 0D, the rule id and 01, as the
        // gateway's received list records it.
        waitFor("Morning run", () -> gateway.received.stream().anyMatch(frame -> frame.endsWith("0D010101")));

        // Delete mode is entered first, and the second row, Away, is then deleted through its
        // iv_del control and the confirm dialog.
        click(list, "删除");
        rows.getChildAt(1).findViewById(R.id.iv_del).performClick();
        idle();
        confirm();
        // Both the gateway's list, which shrinks to one rule, and the screen text are checked.
        waitFor("Away deleted", () -> gateway.rules.size() == 1 && !texts(list).contains("Away"));
    }

    @Test
    public void refusedDeleteClosesLoading() throws Exception {
        GatewayStandIn gateway = UCScreens.gateway(rule("0101", "01", "Morning"));
        LuUCPreviewActivity list = UCScreens.list();
        waitFor("the rule", () -> texts(list).contains("Morning"));
        // The gateway forgets the rule after the list has loaded, so the delete names a rule it no
        // longer has and is refused.
        gateway.rules.clear();

        click(list, "删除");
        ((RecyclerView) list.findViewById(R.id.rcv)).getChildAt(0).findViewById(R.id.iv_del).performClick();
        idle();
        confirm();
        // The newest dialog at this point is the loading dialog raised after the confirm, and it
        // must be closed even though the delete failed.
        waitFor("loading closed", () -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
