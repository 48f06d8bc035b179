package com.alrevo.smarthome.unioncontrol;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static com.alrevo.smarthome.unioncontrol.UCScreens.back;
import static com.alrevo.smarthome.unioncontrol.UCScreens.next;
import static com.alrevo.smarthome.unioncontrol.UCScreens.rule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.alrevo.smarthome.CrashHandlerReset;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.Activity.LuAddConditionActivity;
import com.alrevo.smarthome.unioncontrol.Activity.LuAddControlActivity;
import com.alrevo.smarthome.unioncontrol.Activity.LuAddControlListActivity;
import com.alrevo.smarthome.unioncontrol.Activity.LuNewUnionControlActivity;
import com.alrevo.smarthome.unioncontrol.Activity.LuScaleSetupActivity;
import com.alrevo.smarthome.unioncontrol.Activity.LuUCPreviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import peers.GatewayStandIn;

/** A rule is made of a condition and a command and stored on the gateway; an edit replaces it. */
@RunWith(RobolectricTestRunner.class)
public class NewLinkageRuleTest {
    /** Every day at 00:00, and a 90-second delay, as the gateway keeps them. */
    private static final String DAILY = "000001020000000000" + zeros(48);
    /**
     * The rest of each constant is zero padding; zeros(45) appends 90 '0' characters.
     */
    private static final String DELAY_90 = "0000010600020003015A00" + zeros(45);
    /** A lamp on the gateway, for the delay screen's device search to find. */
    private static final GatewayStandIn.Device LAMP = new GatewayStandIn.Device("BB", "0E01", "00124B00AE000001", 1, false);

    /**
     * Returns 2n '0' characters: a char array of length 2n holds only '\0', and each is replaced
     * by '0'. For example, zeros(3) gives "000000", and zeros(0) gives "".
     */
    private static String zeros(int n) {
        return new String(new char[2 * n]).replace('\0', '0');
    }

    /**
     * Runs after every test, passing or failing, so no screens or lamp are left over for the next
     * test.
     */
    @After
    public void close() {
        UCScreens.close();
        // Only the first test adds the lamp, and it must not stay on the shared gateway for later
        // tests.
        Peers.gateway().devices.remove(LAMP);
    }

    @Test
    public void createDailyRuleWithADelay() throws Exception {
        GatewayStandIn gateway = UCScreens.gateway();
        // A device on the gateway: the delay screen searches while its database is empty, and an
        // empty gateway would have it search again after every reload.
        gateway.devices.add(LAMP);
        LuUCPreviewActivity list = UCScreens.list();
        // The list loads from the gateway asynchronously, so the empty-state text is the sign that
        // loading is done.
        waitFor("the empty list", () -> texts(list).contains("No linkage rules yet, tap + to add one"));
        // The "+" in the title bar opens a blank rule editor.
        list.findViewById(R.id.iv_title_right).performClick();
        ActivityController<LuNewUnionControlActivity> edit = next(list, LuNewUnionControlActivity.class);
        ((EditText) edit.get().findViewById(R.id.et_title)).setText("Night");

        click(edit.get(), "Add condition");
        ActivityController<LuAddConditionActivity> types = next(edit.get(), LuAddConditionActivity.class);
        click(types.get(), "Timer");
        ActivityController<LuScaleSetupActivity> timer = next(types.get(), LuScaleSetupActivity.class);
        click(timer.get(), "Every day");
        click(timer.get(), "Save");
        // The condition-type screen is torn down before returning from the timer, so that back
        // resumes the editor rather than the type list.
        types.pause().stop().destroy();
        back(timer, edit);

        click(edit.get(), "Add command");
        ActivityController<LuAddControlListActivity> kinds = next(edit.get(), LuAddControlListActivity.class);
        click(kinds.get(), "Delay");
        // Clears earlier toasts, so the wait below can only match the toast that this delay screen
        // raises.
        ShadowToast.reset();
        ActivityController<LuAddControlActivity> delay = next(kinds.get(), LuAddControlActivity.class);
        // With no devices in its database the screen searches the gateway and then reloads its
        // lists, the delay row among them, on a thread of its own: the delay is set after that.
        waitFor("the device search", () -> delay.get().getString(R.string.searchfinish)
                .equals(ShadowToast.getTextOfLatestToast()));
        // The reload runs on its own thread; the wait ends once no live thread's stack is inside
        // LuAddControlActivity code.
        waitFor("the lists reloaded", () -> Thread.getAllStackTraces().values().stream()
                .noneMatch(stack -> CrashHandlerReset.runsInside(stack, LuAddControlActivity.class.getName())));
        // Lets the UI work posted by the reload run before the seek bar is set, so the reload
        // cannot overwrite it.
        idle();
        ((SeekBar) delay.get().findViewById(R.id.sb_time)).setProgress(90);
        click(delay.get(), "Save");
        // Saving finishes the delay screen asynchronously.
        waitFor("the delay added", () -> delay.get().isFinishing());
        back(delay, kinds);
        // The command-kind list is closed explicitly; otherwise back would leave it in front of
        // the editor.
        kinds.get().finish();
        back(kinds, edit);

        // The editor's save button carries this Chinese label.
        click(edit.get(), "保存");
        // Finishing alone is not enough: the list must also have reloaded and show the new title.
        waitFor("the rule listed", () -> edit.get().isFinishing() && texts(list).contains("Night"));
        // The gateway started empty, as the empty-list wait showed, so the new rule is the first
        // one.
        GatewayStandIn.Rule night = gateway.rules.get(0);
        // Only the name's first ten characters are compared with the encoded title; whatever the
        // gateway stores after them is left unchecked.
        assertEquals(GatewayStandIn.hex("Night"), night.name.substring(0, 10));
        assertEquals(DAILY, night.conditions.get(0));
        assertEquals(DELAY_90, night.commands.get(0));
    }

    @Test
    public void editDeletesAndRecreates() throws Exception {
        // The seeded rule carries the same condition and command that the first test creates, so
        // the editor should read them back.
        GatewayStandIn.Rule old = rule("0201", "03", "Night");
        old.conditions.add(DAILY);
        old.commands.add(DELAY_90);
        GatewayStandIn gateway = UCScreens.gateway(old);
        LuUCPreviewActivity list = UCScreens.list();
        waitFor("the rule", () -> texts(list).contains("Night"));
        ((RecyclerView) list.findViewById(R.id.rcv)).getChildAt(0).performClick();
        ActivityController<LuNewUnionControlActivity> edit = next(list, LuNewUnionControlActivity.class);
        // These are the texts the editor shows for the seeded DAILY condition and DELAY_90
        // command; waiting for them means the rule was read back.
        waitFor("its condition and command", () -> texts(edit.get()).contains("00:00\t每天")
                && texts(edit.get()).contains("1分钟30秒"));
        ((EditText) edit.get().findViewById(R.id.et_title)).setText("Late night");

        click(edit.get(), "保存");
        waitFor("the rule replaced", () -> edit.get().isFinishing() && texts(list).contains("Late night"));
        // Still one rule: the old one was removed and not kept next to the copy.
        assertEquals(1, gateway.rules.size());
        GatewayStandIn.Rule rule = gateway.rules.get(0);
        // A different id shows that the rule was deleted and created anew, not updated in place.
        assertNotEquals("0201", rule.id);
        assertEquals(DAILY, rule.conditions.get(0));
        assertEquals(DELAY_90, rule.commands.get(0));
    }

    @Test
    public void commandKindsRecreatedOpenNoSecondEditor() throws Exception {
        UCScreens.gateway();
        LuUCPreviewActivity list = UCScreens.list();
        waitFor("the empty list", () -> texts(list).contains("No linkage rules yet, tap + to add one"));
        list.findViewById(R.id.iv_title_right).performClick();
        ActivityController<LuNewUnionControlActivity> edit = next(list, LuNewUnionControlActivity.class);
        click(edit.get(), "Add command");
        ActivityController<LuAddControlListActivity> kinds = next(edit.get(), LuAddControlListActivity.class);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Forgets activities started so far, so the check below sees only what the recreation
        // starts.
        app.clearNextStartedActivities();

        // A rotation destroys and makes the screen anew: it is not being left.
        kinds.recreate();
        // Null means that rebuilding the screen did not open another command editor.
        assertNull(app.getNextStartedActivity());
    }
}
