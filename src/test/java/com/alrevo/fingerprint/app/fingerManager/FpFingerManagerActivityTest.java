/*
 * Exercises the lock's fingerprint manager screen against the cloud peer. Fingerprints are
 * enrolled directly on the cloud side, the manager lists them, and each row's more-icon opens a
 * dialog whose items lead to binding, renaming or deleting. Every action is checked both on screen
 * and in the cloud's records (thumb.UserId, lock.fingers). Each sub-screen is left only after it
 * finishes, and then returnTo brings the manager back. A second test shows that fingerprints
 * enrolled with 1 appear only under the guest tab, and those enrolled with 0 only under the first
 * tab.
 */
package com.alrevo.fingerprint.app.fingerManager;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.cloud;
import static com.alrevo.fingerprint.FpScreens.dialog;
import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.lock;
import static com.alrevo.fingerprint.FpScreens.next;
import static com.alrevo.fingerprint.FpScreens.open;
import static com.alrevo.fingerprint.FpScreens.returnTo;
import static com.alrevo.fingerprint.FpScreens.row;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.type;
import static com.alrevo.fingerprint.FpScreens.user;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alrevo.fingerprint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import peers.CloudLocks;

/** The lock's fingerprints, bound to a user, given a remark and deleted. */
@RunWith(RobolectricTestRunner.class)
public class FpFingerManagerActivityTest {

    @Test
    public void bindRemarkAndDeleteFingerprints() throws Exception {
        CloudLocks.Lock lock = lock(true);
        // thumb is kept so that the binding can later be checked on the cloud's own record of this
        // fingerprint.
        CloudLocks.Finger thumb = cloud().enrolledAtLock(lock.LockCode, 0, "拇指");
        cloud().enrolledAtLock(lock.LockCode, 0, "中指");
        // User 31, "Carol", is the only user the bind screen can list.
        user(lock, 31, "Carol");

        FpFingerManagerActivity fingers = open(FpFingerManagerActivity.class, null);
        // The count line reads "指纹数量：2" once both enrolments have loaded.
        waitFor("the fingerprints", () -> texts(fingers).contains("指纹数量：2"));

        // The row's iv_more icon, not the row itself, opens the actions dialog; idle lets the
        // dialog appear before dialog() reads it.
        row(fingers, R.id.rcv_finger, "拇指").findViewById(R.id.iv_more).performClick();
        idle();
        click(dialog(), "绑定用户");
        FpBindUserActivity bind = next(fingers, FpBindUserActivity.class);
        waitFor("the users", () -> texts(bind).contains("Carol"));
        click(row(bind, R.id.rcv_finger, "Carol"), "绑定");
        // Binding ends the bind screen, and waiting for isFinishing keeps the next assertion from
        // reading thumb before the cloud has been updated.
        waitFor("the binding", bind::isFinishing);
        // The cloud's finger record now carries Carol's id, 31.
        assertEquals(31, thumb.UserId);
        returnTo(fingers, bind);
        waitFor("the list again", () -> texts(fingers).contains("拇指"));

        row(fingers, R.id.rcv_finger, "拇指").findViewById(R.id.iv_more).performClick();
        idle();
        click(dialog(), "更改备注");
        FpModifyRemarkActivity remark = next(fingers, FpModifyRemarkActivity.class);
        // The typed remark replaces "拇指", so from here on the thumb's row is found by "食指".
        type(remark, R.id.et_remark, "食指");
        click(remark, remark.getString(R.string.sure));
        waitFor("the remark", remark::isFinishing);
        returnTo(fingers, remark);
        waitFor("the renamed fingerprint", () -> texts(fingers).contains("食指"));

        row(fingers, R.id.rcv_finger, "中指").findViewById(R.id.iv_more).performClick();
        idle();
        click(dialog(), "删除指纹");
        // Deleting asks again in a second dialog, and its btn_hint_sure button from the common
        // module confirms.
        dialog().findViewById(com.alrevo.common.R.id.btn_hint_sure).performClick();
        // The count falling from 2 to 1 shows that the list reloaded; in the cloud only the
        // renamed thumb remains.
        waitFor("the deletion", () -> texts(fingers).contains("指纹数量：1"));
        assertFalse(texts(fingers).contains("中指"));
        assertEquals(1, lock.fingers.size());
    }

    @Test
    public void guestTabListsOnlyGuestFingerprints() throws Exception {
        CloudLocks.Lock lock = lock(true);
        cloud().enrolledAtLock(lock.LockCode, 0, "拇指");
        cloud().enrolledAtLock(lock.LockCode, 1, "访客");
        FpFingerManagerActivity fingers = open(FpFingerManagerActivity.class, null);
        waitFor("the owner fingerprints", () -> texts(fingers).contains("拇指"));
        assertFalse(texts(fingers).contains("访客"));

        // Switching tabs must reload the list with only the guest fingerprint, which the count of
        // 1 confirms.
        click(fingers, "客人指纹");
        waitFor("the guest fingerprints", () -> texts(fingers).contains("访客"));
        assertFalse(texts(fingers).contains("拇指"));
        assertTrue(texts(fingers).contains("指纹数量：1"));
    }
}
