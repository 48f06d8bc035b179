/*
 * Drives the home screen's unlock icon into UnclockActivity, types a lock ID, confirms, and then
 * checks the cloud's record of that lock. Each test builds its own home through CloudUser and
 * opens the screen with the shared helper unlock. The After hook closes every screen StartFlow
 * opened, so the next test starts with none left open.
 */
package com.alrevo.smarthome.home;

import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.CloudUser;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.StartFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import peers.CloudLocks;

/** From the launcher (cloud login, the home's unlock icon): unlock a door by its lock ID (a one-time code from the cloud, then Opendoor). */
@RunWith(RobolectricTestRunner.class)
public class UnclockActivityTest {

    @After
    public void close() {
        // Without this, a later test would find this test's activities still started and would
        // pick up the wrong screen.
        StartFlow.close();
    }

    /** The home's unlock icon, and the screen it opens. */
    private static UnclockActivity unlock(ActivityHome home) {
        home.findViewById(R.id.img_home_unclock).performClick();
        // The click only fires the start intent; StartFlow.started takes the intent the home
        // fired, and open builds the UnclockActivity from it, so the click has to come first.
        return StartFlow.open(StartFlow.started(home), UnclockActivity.class);
    }

    @Test
    public void opensTheDoorOfTheTypedLockIdAndRemembersIt() throws Exception {
        ActivityHome home = CloudUser.home(FpScreens.OWNER);
        // The lock ID is registered as "LK87A" but typed below as "lk87a", so the lookup is
        // expected to match whatever the case.
        CloudLocks.Lock lock = Peers.cloud().locks.addSmartLock(FpScreens.OWNER, "GW87", "LK87A", "Gate", "1234");
        UnclockActivity screen = unlock(home);
        ((EditText) screen.findViewById(R.id.edt_unclock_deviceId)).setText("lk87a");
        screen.findViewById(R.id.img_unclock_confirm).performClick();
        // The toast is awaited because the code request and the opening of the door both finish
        // after the click returns.
        waitFor("the unlock", () -> screen.getString(R.string.unlock_success).equals(ShadowToast.getTextOfLatestToast()));

        // LockState 1, OpenType 3 in the first open log and a null verifyCode are the values the
        // cloud holds once the one-time code has been spent on this door.
        assertEquals(1, lock.LockState);
        assertEquals(3, lock.openLogs.get(0).get("OpenType"));
        assertNull("the code is used up", lock.verifyCode);
        // A second screen from the same home is refilled with "LK87A", the cloud's spelling, not
        // the typed "lk87a".
        UnclockActivity again = unlock(home);
        assertEquals("LK87A", ((EditText) again.findViewById(R.id.edt_unclock_deviceId)).getText().toString());
    }

    @Test
    public void anUnknownLockIdShowsTheServersMessage() throws Exception {
        UnclockActivity screen = unlock(CloudUser.home(FpScreens.OWNER));
        ((EditText) screen.findViewById(R.id.edt_unclock_deviceId)).setText("NOSUCH");
        screen.findViewById(R.id.img_unclock_confirm).performClick();
        // No lock is added, so the cloud refuses, and its own message text is shown as the toast
        // rather than a string resource.
        waitFor("the refusal", () -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
    }
}
