/*
 * Covers the user list screen of a lock whose admin check counts as passed. The first test adds
 * Alice, opens her details through the row menu, edits her phone number and deletes her, checking
 * each step against the cloud lock's users list. The second checks that double verification cannot
 * be switched on for a user without a fingerprint and a password. It then checks that a stale
 * admin password makes the list ask for the password before it shows any users.
 */
package com.alrevo.fingerprint.app;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.dialog;
import static com.alrevo.fingerprint.FpScreens.lock;
import static com.alrevo.fingerprint.FpScreens.next;
import static com.alrevo.fingerprint.FpScreens.open;
import static com.alrevo.fingerprint.FpScreens.returnTo;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.type;
import static com.alrevo.fingerprint.FpScreens.user;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.alrevo.common.utils.MD5Helper;
import com.alrevo.fingerprint.FpScreens;
import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.bean.Lock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import peers.CloudLocks;

/** The lock's users, added, shown, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class FpUserManagerActivityTest {

    @Test
    public void addShowEditAndDeleteAUser() throws Exception {
        CloudLocks.Lock lock = lock(true);
        FpUserManagerActivity users = open(FpUserManagerActivity.class, null);
        waitFor("the empty list", () -> texts(users).contains("暂无数据~"));

        click(users, "添加");
        FpEditUserInfoActivity add = next(users, FpEditUserInfoActivity.class);
        type(add, R.id.et_user_name, "Alice");
        type(add, R.id.et_user_phone, "13900000001");
        type(add, R.id.et_user_card_id, "110101199003071234");
        click(add, "保存");
        waitFor("the new user", add::isFinishing);
        returnTo(users, add);
        waitFor("the user's row", () -> texts(users).contains("Alice"));
        // A new user starts with no fingerprints and no passwords.
        assertTrue(texts(users).containsAll(java.util.Arrays.asList("指纹：0", "密码：0")));

        // Clicks the row's 用户信息 entry, then the item with the same name in the menu it opens.
        click(users, "用户信息");
        click(dialog(), "用户信息");
        FpUserInfoActivity info = next(users, FpUserInfoActivity.class);
        // The ID number is shown masked: for 110101199003071234, the first 6 and last 5 digits are
        // kept and the middle 7 become asterisks.
        assertTrue(texts(info).containsAll(java.util.Arrays.asList("Alice", "13900000001", "110101*******71234")));

        click(info, "编辑");
        FpEditUserInfoActivity edit = next(info, FpEditUserInfoActivity.class);
        // The edit screen opens filled with the user's current values.
        assertEquals("Alice", ((EditText) edit.findViewById(R.id.et_user_name)).getText().toString());
        type(edit, R.id.et_user_phone, "13900000002");
        click(edit, "保存");
        waitFor("the edit", edit::isFinishing);
        returnTo(info, edit);
        assertTrue(texts(info).contains("13900000002"));
        // Editing changes the one stored user instead of adding a second one.
        assertEquals("13900000002", lock.users.get(0).MobilePhone);
        assertEquals(1, lock.users.size());

        // Waits because the list reloads after the edit, even though the edit's result went to the
        // info screen.
        waitFor("the list reloaded after the edit", () -> texts(users).contains("Alice"));
        click(users, "用户信息");
        click(dialog(), "删除用户");
        click(dialog(), users.getString(R.string.sure));
        waitFor("the deletion", () -> !texts(users).contains("Alice"));
        assertTrue(lock.users.isEmpty());
    }

    @Test
    public void doubleVerificationNeedsAFingerAndAPasswordAndTheAdminPassword() throws Exception {
        // Bob, id 7, has no fingerprints and no passwords.
        user(lock(true), 7, "Bob");
        FpUserManagerActivity users = open(FpUserManagerActivity.class, null);
        waitFor("the user's row", () -> texts(users).contains("Bob"));

        SwitchCompat option = users.findViewById(R.id.sc_option);
        long t = SystemClock.uptimeMillis();
        // A touch-down alone makes the switch refuse with a toast, and the switch stays off.
        option.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("双验证功能需此用户录入指纹并设置密码", ShadowToast.getTextOfLatestToast());
        assertFalse(option.isChecked());

        // A list asked for with a stale admin password brings up the admin password dialog.
        Lock.getInstance().setAdminPwd("stale");
        FpUserManagerActivity again = open(FpUserManagerActivity.class, null);
        // dialog() throws an AssertionError until a dialog exists, so that error is read as "not
        // yet".
        waitFor("the admin password dialog", () -> {
            try {
                return texts(dialog()).contains("请输入管理员密码");
            } catch (AssertionError noDialogYet) {
                return false;
            }
        });
        assertFalse(texts(again).contains("Bob"));

        // The right password typed in; it is cached under the native key this build can't load,
        // so the lock is left as the dialog leaves it. Pulling the list up then brings page 1.
        ((EditText) dialog().findViewById(R.id.et_input_value)).setText(FpScreens.ADMIN);
        // Whether or not the click throws, Lock ends up holding ADMIN's digest before the list is
        // pulled.
        try {
            click(dialog(), "确定");
        } catch (LinkageError noNativeKey) {
            Lock.getInstance().setAdminPwd(MD5Helper.Encrypt5(FpScreens.ADMIN));
        }
        View list = again.findViewById(R.id.srl_user);
        t = SystemClock.uptimeMillis();
        // DOWN at y=400, MOVE to 300 and UP at 100, all at the same time stamp: an upward drag of
        // 300 px on the refresh layout, which loads the next page.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 100}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        // Bob appears only after this load, because the stale password kept the first load from
        // showing him.
        waitFor("the user's row after loading more", () -> texts(again).contains("Bob"));
    }

}
