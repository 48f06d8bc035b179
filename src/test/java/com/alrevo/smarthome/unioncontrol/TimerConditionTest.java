/*
 * Opens LuScaleSetupActivity directly, with a Lu_Condition_Item holding stored timer data and an
 * empty condition set. The test presses Save and reads the condition set from the intent the
 * screen starts next. A valid weekly condition must come back unchanged, byte for byte, with its
 * timer text. A weekly condition with no day chosen must be refused with a toast and must start
 * nothing.
 */
package com.alrevo.smarthome.unioncontrol;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alrevo.smarthome.unioncontrol.Activity.LuScaleSetupActivity;
import com.alrevo.smarthome.unioncontrol.bean.Lu_Condition_Item;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A timer condition's days: what the gateway stored is shown again and saved back unchanged. */
@RunWith(RobolectricTestRunner.class)
public class TimerConditionTest {

    /** The condition setup screen for a timer condition with the given 57 data bytes (hex). */
    private static LuScaleSetupActivity setup(String data) {
        Lu_Condition_Item item = new Lu_Condition_Item();
        item.setDataStr(data);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuScaleSetupActivity.class);
        // The extra keys are the ones the screen reads; the set starts empty, so after Save it
        // holds only this condition, at index 0.
        intent.putExtra("LU_CONTROL_CONDITION_ITEM", item);
        intent.putParcelableArrayListExtra("LU_CONTROL_CONDITION_SET", new ArrayList<Lu_Condition_Item>());
        return open(LuScaleSetupActivity.class, intent);
    }

    private static String zeros(int n) {
        return new String(new char[2 * n]).replace('\0', '0');
    }

    @Test
    public void weeklyDaysSurviveAnEdit() {
        // weekly (03) at 07:30 on the days of bits 1 and 3 (0A); bit 0 is the holiday flag
        LuScaleSetupActivity screen = setup("0000" + "01" + "03" + "000000" + "071E" + "0A" + zeros(47));
        // 0A is binary 1010: bits 1 and 3 are set and bit 0, the holiday flag, is clear, so two
        // weekdays are chosen.
        click(screen, "Save");
        ArrayList<Lu_Condition_Item> saved = shadowOf(screen).getNextStartedActivity()
                .getParcelableArrayListExtra("LU_CONTROL_CONDITION_SET");
        // A save with no change must write back the same 57 bytes the screen was given.
        assertEquals("0000" + "01" + "03" + "000000" + "071E" + "0A" + zeros(47), saved.get(0).getDataStr());
        assertEquals("07:30\tEvery week", saved.get(0).getTimerText());
    }

    @Test
    public void weeklyWithoutADayIsRefused() {
        // 01 sets only bit 0, the holiday flag, so no weekday is chosen.
        LuScaleSetupActivity screen = setup("0000" + "01" + "03" + "000000" + "071E" + "01" + zeros(47));
        click(screen, "Save");
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        // No started activity means the screen stayed open and returned nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
