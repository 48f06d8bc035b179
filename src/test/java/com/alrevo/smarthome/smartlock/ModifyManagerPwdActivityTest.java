package com.alrevo.smarthome.smartlock;

import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.next;
import static com.alrevo.fingerprint.FpScreens.type;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static com.alrevo.smarthome.smartlock.LockScreens.ADMIN;
import static org.junit.Assert.assertEquals;

import com.alrevo.common.utils.MD5Helper;
import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.smartlock.activity.FunctionItemActivity;
import com.alrevo.smarthome.smartlock.activity.ModifyManagerPwdActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import peers.CloudLocks;
import peers.GatewayLocks;

/** From the launcher: the lock's admin password, changed through the cloud and on the LAN, and the rules the form keeps. */
@RunWith(RobolectricTestRunner.class)
public class ModifyManagerPwdActivityTest {

    @After
    public void close() {
        LockScreens.close();
    }

    @Test
    public void changesTheAdminPasswordOnlyWhenTheFormIsRight() throws Exception {
        String gw = LockScreens.gateway().id;
        CloudLocks.Lock lock = Peers.cloud().locks.addSmartLock(FpScreens.OWNER, gw, "LK90A", "Porch", ADMIN);
        ModifyManagerPwdActivity form = form(LockScreens.details(LockScreens.remote(), "Porch"));

        // the new password twice, each of at least four digits
        String[][] refused = {
                {ADMIN, "5678", "5679", form.getString(R.string.smart_lock_pwd_disaccord)},
                {ADMIN, "567", "567", form.getString(R.string.smart_lock_min_pwd_length)},
                {"", "5678", "5678", form.getString(R.string.smart_lock_enter_old_pwd)}};
        for (String[] c : refused) {
            commit(form, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(MD5Helper.Encrypt5(ADMIN).toUpperCase(), lock.adminPwd.toUpperCase());

        commit(form, "9999", "5678", "5678");
        waitFor("the refusal", () -> "管理员密码错误".equals(ShadowToast.getTextOfLatestToast()));
        commit(form, ADMIN, "5678", "5678");
        waitFor("the change", () -> form.getString(R.string.smart_lock_modify_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MD5Helper.Encrypt5("5678").toUpperCase(), lock.adminPwd.toUpperCase());
    }

    @Test
    public void onTheLanTheNewAdminPasswordReachesTheLock() throws Exception {
        // The LAN list names a lock by its code, so the details are opened by that code.
        GatewayLocks.Lock lock = LockScreens.gateway().locks.add("A1B2C3D4E5F60790", ADMIN);
        ModifyManagerPwdActivity form = form(LockScreens.details(LockScreens.lan(), lock.code));
        commit(form, ADMIN, "5678", "5678");
        waitFor("the change", () -> form.getString(R.string.smart_lock_modify_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MD5Helper.Encrypt5("5678").toUpperCase(), lock.adminPwd.toUpperCase());
    }

    private static ModifyManagerPwdActivity form(FunctionItemActivity details) {
        details.findViewById(R.id.function_item_modify_manager_pwd).performClick();
        return next(details, ModifyManagerPwdActivity.class);
    }

    /**
     * Retypes all three fields so nothing carries over from the previous case, submits, and idles
     * so any toast is shown before the caller reads it.
     */
    private static void commit(ModifyManagerPwdActivity form, String old, String pwd, String verify) {
        type(form, R.id.modify_manager_pwd_old, old);
        type(form, R.id.modify_manager_pwd_new, pwd);
        type(form, R.id.modify_manager_pwd_verify, verify);
        form.findViewById(R.id.modify_manager_pwd_commit).performClick();
        idle();
    }
}
