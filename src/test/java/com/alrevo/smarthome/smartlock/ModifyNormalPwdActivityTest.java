package com.alrevo.smarthome.smartlock;

import static com.alrevo.fingerprint.FpScreens.dialog;
import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.next;
import static com.alrevo.fingerprint.FpScreens.row;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.type;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static com.alrevo.smarthome.smartlock.LockScreens.ADMIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import com.alrevo.common.utils.MD5Helper;
import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.airguard.AirDevices;
import com.alrevo.smarthome.smartlock.activity.AddEditPwdActivity;
import com.alrevo.smarthome.smartlock.activity.FunctionItemActivity;
import com.alrevo.smarthome.smartlock.activity.ModifyNormalPwdActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import peers.CloudLocks;
import peers.GatewayLocks;

/** From the launcher: a lock's user passwords through the cloud and on the LAN: the list behind the admin password, add, delete. */
@RunWith(RobolectricTestRunner.class)
public class ModifyNormalPwdActivityTest {

    @After
    public void close() {
        LockScreens.close();
    }

    @Test
    public void listsAddsAndDeletesTheLocksPasswords() throws Exception {
        String gw = LockScreens.gateway().id;
        CloudLocks.Lock lock = Peers.cloud().locks.addSmartLock(FpScreens.OWNER, gw, "LK91A", "Shed", ADMIN);
        // A time-limited auth (AuthType 2) with an ISO expiry, added before login so the first
        // load of the list includes it.
        CloudLocks.Auth timed = new CloudLocks.Auth();
        timed.LockCode = lock.LockCode;
        timed.AuthType = 2;
        timed.ExpireTime = "2030-01-02T03:04:00";
        lock.auths.add(timed);

        ModifyNormalPwdActivity passwords = open(LockScreens.details(LockScreens.remote(), "Shed"));
        // The list shows the due label followed by the expiry with its "T" replaced by a space.
        String until = passwords.getString(R.string.smart_lock_become_due) + "2030-01-02 03:04:00";
        waitFor("the password list", () -> texts(passwords).contains(until));

        passwords.findViewById(R.id.modify_normal_pwd_add).performClick();
        AddEditPwdActivity add = next(passwords, AddEditPwdActivity.class);
        ((CheckBox) add.findViewById(R.id.add_edit_pwd_number_check)).setChecked(true);
        ((SeekBar) add.findViewById(R.id.add_edit_pwd_number_seek)).setProgress(5);
        type(add, R.id.add_edit_pwd_new_pwd, "2468");
        type(add, R.id.add_edit_pwd_verify, "2468");
        type(add, R.id.add_edit_pwd_manager_pwd, ADMIN);
        add.findViewById(R.id.add_edit_pwd_save).performClick();
        waitFor("the new password", () -> add.getString(R.string.smart_lock_add_success).equals(ShadowToast.getTextOfLatestToast()));
        // The new auth is appended after the seeded timed one, hence index 1; it has AuthType 3
        // and Limits 5.
        CloudLocks.Auth counted = lock.auths.get(1);
        assertEquals(3, counted.AuthType);
        assertEquals(5, counted.Limits);
        assertEquals(MD5Helper.Encrypt5("2468").toUpperCase(), counted.Password.toUpperCase());

        // back on the list, which reloads
        FpScreens.resume(passwords);
        String left = passwords.getString(R.string.smart_lock_leave_number) + "5";
        waitFor("the reloaded list", () -> texts(passwords).contains(left));

        // Deleting the timed entry goes through a dialog that also asks for the admin password.
        row(passwords, R.id.modify_normal_pwd_recyclerview, until).findViewById(R.id.modify_normal_pwd_item_delete).performClick();
        idle();
        ((EditText) dialog().findViewById(R.id.dialog_delete_pwd_pwd)).setText(ADMIN);
        dialog().findViewById(R.id.dialog_delete_pwd_sure).performClick();
        waitFor("the deletion", () -> !texts(passwords).contains(until));
        // Only the counted auth remains, and its row is still listed.
        assertEquals(1, lock.auths.size());
        assertTrue(texts(passwords).contains(left));
    }

    @Test
    public void aTimeOnlyPasswordIsEdited() throws Exception {
        String gw = LockScreens.gateway().id;
        CloudLocks.Lock lock = Peers.cloud().locks.addSmartLock(FpScreens.OWNER, gw, "LK91D", "Porch", ADMIN);
        CloudLocks.Auth timed = new CloudLocks.Auth();
        timed.LockCode = lock.LockCode;
        timed.AuthType = 2;
        timed.ExpireTime = "2030-01-02T03:04:00";
        lock.auths.add(timed);

        ModifyNormalPwdActivity passwords = open(LockScreens.details(LockScreens.remote(), "Porch"));
        String until = passwords.getString(R.string.smart_lock_become_due) + "2030-01-02 03:04:00";
        waitFor("the password list", () -> texts(passwords).contains(until));
        // The edit button opens the same AddEditPwdActivity as add. The timed entry already
        // carries its limit, so only the passwords are typed.
        row(passwords, R.id.modify_normal_pwd_recyclerview, until).findViewById(R.id.modify_normal_pwd_item_edit).performClick();
        AddEditPwdActivity edit = next(passwords, AddEditPwdActivity.class);
        type(edit, R.id.add_edit_pwd_new_pwd, "1357");
        type(edit, R.id.add_edit_pwd_verify, "1357");
        type(edit, R.id.add_edit_pwd_manager_pwd, ADMIN);
        edit.findViewById(R.id.add_edit_pwd_save).performClick();
        waitFor("the edit", () -> edit.getString(R.string.smart_lock_modify_success).equals(ShadowToast.getTextOfLatestToast()));
        // The edit changed the Password of the seeded Auth object itself instead of adding a new
        // one.
        assertEquals(MD5Helper.Encrypt5("1357").toUpperCase(), timed.Password.toUpperCase());
        // the edit button's double-tap guard keeps this test's clock; let the next test's taps through
        AirDevices.guardsOff();
    }

    @Test
    public void aNewPasswordNeedsALimitAMatchingRepeatAndTheAdminPassword() throws Exception {
        String gw = LockScreens.gateway().id;
        CloudLocks.Lock lock = Peers.cloud().locks.addSmartLock(FpScreens.OWNER, gw, "LK91B", "Cellar", ADMIN);
        ModifyNormalPwdActivity passwords = open(LockScreens.details(LockScreens.remote(), "Cellar"));
        passwords.findViewById(R.id.modify_normal_pwd_add).performClick();
        AddEditPwdActivity add = next(passwords, AddEditPwdActivity.class);

        // Matching repeats with no limit chosen are refused with the time-or-number toast, after
        // the mismatch case is refused first.
        String[][] refused = {
                {"2468", "2469", ADMIN, add.getString(R.string.smart_lock_pwd_disaccord)},
                {"2468", "2468", ADMIN, add.getString(R.string.smart_lock_time_or_number)}};
        for (String[] c : refused) {
            type(add, R.id.add_edit_pwd_new_pwd, c[0]);
            type(add, R.id.add_edit_pwd_verify, c[1]);
            type(add, R.id.add_edit_pwd_manager_pwd, c[2]);
            add.findViewById(R.id.add_edit_pwd_save).performClick();
            idle();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        ((CheckBox) add.findViewById(R.id.add_edit_pwd_number_check)).setChecked(true);
        type(add, R.id.add_edit_pwd_manager_pwd, "");
        add.findViewById(R.id.add_edit_pwd_save).performClick();
        idle();
        assertEquals(add.getString(R.string.smart_lock_enter_manager_pwd), ShadowToast.getTextOfLatestToast());
        assertTrue("nothing reached the lock", lock.auths.isEmpty());
    }

    @Test
    public void onTheLanANewCountedPasswordReachesTheLock() throws Exception {
        GatewayLocks.Lock lock = LockScreens.gateway().locks.add("A1B2C3D4E5F60791", ADMIN);
        ModifyNormalPwdActivity passwords = open(LockScreens.details(LockScreens.lan(), lock.code));
        passwords.findViewById(R.id.modify_normal_pwd_add).performClick();
        AddEditPwdActivity add = next(passwords, AddEditPwdActivity.class);
        ((CheckBox) add.findViewById(R.id.add_edit_pwd_number_check)).setChecked(true);
        ((SeekBar) add.findViewById(R.id.add_edit_pwd_number_seek)).setProgress(5);
        type(add, R.id.add_edit_pwd_new_pwd, "2468");
        type(add, R.id.add_edit_pwd_verify, "2468");
        type(add, R.id.add_edit_pwd_manager_pwd, ADMIN);
        add.findViewById(R.id.add_edit_pwd_save).performClick();
        waitFor("the new password", () -> add.getString(R.string.smart_lock_add_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, lock.auth("03").count);
        assertEquals(MD5Helper.Encrypt5("2468").toUpperCase(), lock.auth("03").password.toUpperCase());

        // back on the list, which asks the lock again
        FpScreens.resume(passwords);
        // Resuming asks the lock again, and the reloaded list shows 5 uses left.
        waitFor("the reloaded list", () -> texts(passwords).contains(passwords.getString(R.string.smart_lock_leave_number) + "5"));
    }

    /** Opens the password list from the lock's details, past the admin password dialog. */
    private static ModifyNormalPwdActivity open(FunctionItemActivity details) {
        // The password list sits behind an admin password dialog, which is filled with ADMIN and
        // confirmed before the list activity starts.
        details.findViewById(R.id.function_item_modify_normal_pwd).performClick();
        idle();
        ((EditText) dialog().findViewById(R.id.dialog_auth_pwd)).setText(ADMIN);
        dialog().findViewById(R.id.dialog_auth_sure).performClick();
        idle();
        return next(details, ModifyNormalPwdActivity.class);
    }
}
