/*
 * Checks the settings screen of a lock whose admin check counts as passed: renaming the lock and
 * changing its admin password, with the results read back from the cloud's lock record. The second
 * test first hits the admin password screen's local checks (a confirmation mismatch, then a length
 * rule) and then a wrong old password that the lock itself refuses. After that refusal, neither
 * the cloud record nor Lock has changed.
 */
package com.alrevo.fingerprint.app;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.lock;
import static com.alrevo.fingerprint.FpScreens.next;
import static com.alrevo.fingerprint.FpScreens.open;
import static com.alrevo.fingerprint.FpScreens.returnTo;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.type;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alrevo.common.utils.MD5Helper;
import com.alrevo.fingerprint.FpScreens;
import com.alrevo.fingerprint.R;
import com.alrevo.fingerprint.bean.Lock;
import com.alrevo.smarthome.smartlock.LockScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import peers.CloudLocks;

/** The lock's settings, renaming it and changing its admin password. */
@RunWith(RobolectricTestRunner.class)
public class FpSetupActivityTest {

    @After
    public void close() {
        LockScreens.close();
    }

    /** From the launcher: the lock chosen on the gateway's lock list, its settings opened as the panel's admin check would. */
    @Test
    public void renameTheLockAndChangeItsAdminPassword() throws Exception {
        CloudLocks.Lock lock = lock(true);
        // Reaches the panel first so the lock is chosen from the gateway's list, then opens
        // settings directly, as a passed admin check would.
        FpScreens.panel(lock);
        FpSetupActivity setup = open(FpSetupActivity.class, null);
        // "Front door" is the name lock() gives every lock.
        assertTrue(texts(setup).contains("Front door"));

        click(setup, "门锁名称");
        FpEditLockNameActivity name = next(setup, FpEditLockNameActivity.class);
        type(name, R.id.et_lock_name, "后门");
        click(name, "确定");
        waitFor("the rename", name::isFinishing);
        // The rename has reached the cloud record before the result goes back to settings.
        assertEquals("后门", lock.LockName);
        // Hands the rename result back, after which settings shows the new name.
        returnTo(setup, name);
        assertTrue(texts(setup).contains("后门"));

        click(setup, "管理员密码");
        FpAdminPasswordActivity admin = next(setup, FpAdminPasswordActivity.class);
        type(admin, R.id.et_old_pwd, "1234");
        type(admin, R.id.et_new_pwd, "5678");
        type(admin, R.id.et_sure_pwd, "5678");
        click(admin, "确定");
        waitFor("the new admin password", admin::isFinishing);
        // Compared in upper case, so the letter case of the digest on either side does not matter.
        assertEquals(MD5Helper.Encrypt5("5678").toUpperCase(), lock.adminPwd.toUpperCase());
    }

    @Test
    public void adminPasswordChangeIsCheckedBeforeAndByTheLock() throws Exception {
        CloudLocks.Lock lock = lock(true);
        FpAdminPasswordActivity admin = open(FpAdminPasswordActivity.class, null);
        type(admin, R.id.et_old_pwd, "1234");
        type(admin, R.id.et_new_pwd, "5678");
        // 5679 differs from 5678, so the screen refuses before sending anything.
        type(admin, R.id.et_sure_pwd, "5679");
        click(admin, "确定");
        assertEquals("新密码前后不一致", ShadowToast.getTextOfLatestToast());

        // Two digits fall below the 4-to-8 range.
        type(admin, R.id.et_new_pwd, "56");
        type(admin, R.id.et_sure_pwd, "56");
        click(admin, "确定");
        assertEquals("请输入4~8位密码", ShadowToast.getTextOfLatestToast());

        // A wrong old password with valid new ones gets past the local checks and reaches the
        // lock, which answers 管理员密码错误.
        type(admin, R.id.et_old_pwd, "4321");
        type(admin, R.id.et_new_pwd, "5678");
        type(admin, R.id.et_sure_pwd, "5678");
        click(admin, "确定");
        waitFor("the lock's answer", () -> "管理员密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // On the refusal the screen stays open, and neither the cloud record nor Lock's cached
        // digest changes.
        assertFalse(admin.isFinishing());
        assertEquals(MD5Helper.Encrypt5("1234").toUpperCase(), lock.adminPwd.toUpperCase());
        assertEquals(MD5Helper.Encrypt5("1234"), Lock.getInstance().getAdminPwd());
    }
}
