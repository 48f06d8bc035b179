/*
 * Drives the fingerprint entry screen under Robolectric against the cloud peer, starting from a
 * lock that has one user. The screen is opened either from that user's fingerprint list or on its
 * own. The cloud's fingerPressed call then reports a finger: true leads to the enter_success text
 * and one finger on the lock, and false leads to the enter_fail text with none. Every assertion on
 * lock.fingers comes only after the screen has shown the outcome, so the cloud update is already
 * done when it is read.
 */
package com.alrevo.fingerprint.app.fingerManager;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.cloud;
import static com.alrevo.fingerprint.FpScreens.lock;
import static com.alrevo.fingerprint.FpScreens.next;
import static com.alrevo.fingerprint.FpScreens.open;
import static com.alrevo.fingerprint.FpScreens.returnTo;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.user;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import peers.CloudLocks;

/** A user's fingerprint entered on the lock while the app waits for it. */
@RunWith(RobolectricTestRunner.class)
public class FpEnterFingerActivityTest {

    /**
     * Every test starts from a lock(true) that holds user 41, named "Erin"; the first test opens
     * the user list by that same name.
     */
    private static CloudLocks.Lock lockWithUser() throws Exception {
        CloudLocks.Lock lock = lock(true);
        user(lock, 41, "Erin");
        return lock;
    }

    @Test
    public void enterAFingerFromTheUsersList() throws Exception {
        CloudLocks.Lock lock = lockWithUser();
        // The list screen is chosen by the "userName" extra, so it must match the name
        // lockWithUser gave the user.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FpUserFingerActivity.class).putExtra("userName", "Erin");
        FpUserFingerActivity list = open(FpUserFingerActivity.class, intent);
        // A user with no fingerprints shows "暂无指纹~"; waiting for it makes sure the list has loaded
        // before its add button is tapped.
        waitFor("the empty list", () -> texts(list).contains("暂无指纹~"));

        click(list, "添加指纹");
        FpEnterFingerActivity enter = next(list, FpEnterFingerActivity.class);
        // Here texts(enter) is searched as one string, because the waiting line has more text
        // after "等待录入：" and so never equals a whole element.
        waitFor("the wait for a finger", () -> texts(enter).toString().contains("等待录入："));
        // The finger is reported only once the screen is waiting for it; true is the accepted
        // case, which the next wait checks as the enter_success text.
        cloud().fingerPressed(lock.LockCode, true);
        waitFor("the entry", () -> texts(enter).contains(enter.getString(com.alrevo.fingerprint.R.string.enter_success)));
        // One accepted press must leave exactly one finger in the cloud's record of the lock.
        assertEquals(1, lock.fingers.size());

        click(enter, enter.getString(com.alrevo.fingerprint.R.string.sure));
        // After the sure button closes the entry screen, the list comes back and must show the new
        // fingerprint as "指纹1".
        returnTo(list, enter);
        waitFor("the new fingerprint", () -> texts(list).contains("指纹1"));
    }

    @Test
    public void aRefusedFingerCanBeEnteredAgainAndNoFingerTimesOut() throws Exception {
        CloudLocks.Lock lock = lockWithUser();
        // Opened with no intent, the entry screen starts waiting by itself, with no user list in
        // front of it.
        FpEnterFingerActivity enter = open(FpEnterFingerActivity.class, null);
        // Both texts are read from the app's resources, so the checks follow whatever the strings
        // say.
        String fail = enter.getString(com.alrevo.fingerprint.R.string.enter_fail);
        String again = enter.getString(com.alrevo.fingerprint.R.string.enter_again);
        // A refused press must show both the fail text and the enter_again button, and must leave
        // the lock with no finger.
        cloud().fingerPressed(lock.LockCode, false);
        waitFor("the refusal", () -> texts(enter).containsAll(java.util.Arrays.asList(fail, again)));
        assertTrue(lock.fingers.isEmpty());

        click(enter, again);
        waitFor("the new wait", () -> texts(enter).toString().contains("等待录入："));
        // Advancing the main looper by 16 s with no finger pressed is enough to reach the screen's
        // request timeout, which the toast "请求超时！" reports.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        waitFor("the timeout", () -> "请求超时！".equals(ShadowToast.getTextOfLatestToast()));
        // After the timeout the screen offers another try again, just as it did after the refusal.
        assertTrue(texts(enter).containsAll(java.util.Arrays.asList(fail, again)));
    }
}
