/*
 * Reaches the lock's panel through the launcher path in FpScreens.panel, with no cached admin
 * password, and checks what the panel shows and how its admin password dialog behaves. A right
 * password ends in a LinkageError, because caching it needs the native library. A wrong one brings
 * a toast and starts nothing.
 */
package com.alrevo.fingerprint.app;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.dialog;
import static com.alrevo.fingerprint.FpScreens.lock;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.EditText;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.fingerprint.R;
import com.alrevo.smarthome.smartlock.LockScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import peers.CloudLocks;

/** From the launcher (cloud login, smart lock, the lock's row): a type-190 lock's panel, and the admin check in front of its sections. */
@RunWith(RobolectricTestRunner.class)
public class FpPrinterDetailsActivityTest {

    @After
    public void close() {
        LockScreens.close();
    }

    @Test
    public void panelShowsTheLocksLogsAndTheAdminCheckNeedsTheNativeKey() throws Exception {
        // false leaves Lock's admin password null, so every section asks for it first.
        CloudLocks.Lock lock = lock(false);
        // Seeds one opening and one notice before the panel asks for its logs.
        FpScreens.cloud().opened(lock.LockCode, 4, 5, 0);
        FpScreens.cloud().notified(lock.LockCode, 1);

        FpPrinterDetailsActivity panel = FpScreens.panel(lock);
        waitFor("the lock's logs", () -> texts(panel).contains("指纹开锁"));
        assertTrue(texts(panel).containsAll(java.util.Arrays.asList("Front door", "指纹管理", "用户管理", "设置", "低电量报警")));

        click(panel, "用户管理");
        ((EditText) dialog().findViewById(R.id.et_input_value)).setText(FpScreens.ADMIN);
        // The lock accepts the password; the panel then caches it encrypted with the key of the
        // native library (com.alrevo.jni.jniHelper), which this build cannot load.
        try {
            click(dialog(), "确定");
            // This condition never holds, so the wait ends only by the expected throw or by timing
            // out after 10 s, which fails the test.
            waitFor("the admin check", () -> false);
            fail("the admin password was cached without the native key");
        } catch (LinkageError expected) {
            // as the code makes it fail: UnsatisfiedLinkError (NoClassDefFoundError once jniHelper
            // has failed to load before in this class loader)
        }
    }

    @Test
    public void wrongAdminPasswordIsRefused() throws Exception {
        FpPrinterDetailsActivity panel = FpScreens.panel(lock(false));
        click(panel, "设置");
        ((EditText) dialog().findViewById(R.id.et_input_value)).setText("9999");
        click(dialog(), "确定");
        // The refusal comes back from the lock asynchronously, so the test waits on the toast.
        waitFor("the refusal", () -> "管理员密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was started after the refusal, so no section opened.
        assertEquals(null, org.robolectric.Shadows.shadowOf(panel).getNextStartedActivity());
    }
}
