package com.alrevo.smarthome.smartlock;

import static com.alrevo.fingerprint.FpScreens.dialog;
import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.next;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static com.alrevo.smarthome.smartlock.LockScreens.ADMIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.smartlock.activity.FunctionItemActivity;
import com.alrevo.smarthome.smartlock.activity.FunctionItemMoreActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import peers.CloudLocks;

/** From the launcher: a lock's details with its latest openings and alerts, the whole open log, and renaming. */
@RunWith(RobolectricTestRunner.class)
public class FunctionItemActivityTest {

    @After
    public void close() {
        LockScreens.close();
    }

    @Test
    public void showsTheLogsOpensTheWholeOpenLogAndRenamesTheLock() throws Exception {
        String gw = LockScreens.gateway().id;
        CloudLocks.Lock lock = Peers.cloud().locks.addSmartLock(FpScreens.OWNER, gw, "LK89A", "Study", ADMIN);
        for (int i = 0; i < 3; i++) {
            Peers.cloud().locks.opened(lock.LockCode, 2, 2, 0);
        }
        Peers.cloud().locks.notified(lock.LockCode, 1);

        FunctionItemActivity details = LockScreens.details(LockScreens.remote(), "Study");
        // the latest two openings and the alert
        waitFor("the logs", () -> Collections.frequency(texts(details), "按键开锁") == 2 && texts(details).contains("低电量报警"));

        // The details activity stays referenced, so after the full log opens the test can still
        // click on details for the rename.
        details.findViewById(R.id.function_item_unlock_record_linear).performClick();
        FunctionItemMoreActivity more = next(details, FunctionItemMoreActivity.class);
        // The full log must show all three openings, one more than the details' short log.
        waitFor("the whole open log", () -> Collections.frequency(texts(more), "按键开锁") == 3);

        details.findViewById(R.id.function_item_modify_name).performClick();
        idle();
        ((EditText) dialog().findViewById(R.id.dialog_new_name)).setText("Library");
        dialog().findViewById(R.id.dialog_sure).performClick();
        waitFor("the rename", () -> details.getString(R.string.smart_lock_name_modify_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Library", lock.LockName);
        assertEquals("Library", ((TextView) details.findViewById(R.id.function_item_title)).getText().toString());
        assertTrue(texts(details).contains("Library"));
    }
}
