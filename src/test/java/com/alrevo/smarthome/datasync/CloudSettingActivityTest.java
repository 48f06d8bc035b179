/*
 * Exercises the cloud settings screen reached after a cloud login. signedIn() logs a phone number
 * in through StartFlow, opens the home, clicks Mine's cloud settings entry and returns the
 * CloudSettingActivity that started. Each test fills the password or share-code form and polls the
 * cloud's account record for that phone until the change shows, then checks the toast or dialog
 * state. Every test uses its own phone number, so each one reads an account that no other test
 * changes. StartFlow.close() runs after each test.
 */
package com.alrevo.smarthome.datasync;

import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.type;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import com.alrevo.common.utils.MD5Helper;
import com.alrevo.smarthome.LoginActivity;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.home.ActivityHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import peers.CloudStandIn;

/** The cloud account's password and share code, from Mine's cloud settings after the cloud login. */
@RunWith(RobolectricTestRunner.class)
public class CloudSettingActivityTest {

    /**
     * Kept as a field because the password test goes back to the home to log out once the settings
     * are changed.
     */
    private ActivityHome home;

    /** The cloud login from the launcher, then Mine's cloud settings. */
    private CloudSettingActivity signedIn(String phone) throws Exception {
        // Logs in with the password secret, which the password test later types as the old
        // password.
        LoginActivity login = StartFlow.cloudLogin(phone, "secret");
        // started(login) is the intent the login screen launched, and open() brings it up as the
        // home.
        home = StartFlow.open(StartFlow.started(login), ActivityHome.class);
        home.findViewById(R.id.llyt_mine_cloud_settings).performClick();
        return StartFlow.open(StartFlow.started(home), CloudSettingActivity.class);
    }

    @After
    public void close() {
        StartFlow.close();
    }

    @Test
    public void changeTheAccountPassword() throws Exception {
        CloudSettingActivity settings = signedIn("13800000066");
        // The password form shows after this click, and idle() runs the main looper so the fields
        // exist before typing.
        settings.findViewById(R.id.tv_cloud_modifyPwd).performClick();
        idle();
        type(settings, R.id.edt_yc_password, "secret");
        type(settings, R.id.inputnewpwd, "newpass1");
        type(settings, R.id.ensurenewpwd, "newpass1");
        settings.findViewById(R.id.submitBt).performClick();
        CloudStandIn.Account account = Peers.cloud().accounts.get("13800000066");
        // The account stores an MD5 hex digest of the password, so it is compared against the
        // digest of newpass1, ignoring case.
        waitFor("the new password", () -> MD5Helper.Encrypt5("newpass1").equalsIgnoreCase(account.pwd));
        waitFor("the toast", () -> settings.getString(R.string.modify_successful).equals(ShadowToast.getTextOfLatestToast()));

        // Logged out, the login screen offers the new password, which logs in.
        home.findViewById(R.id.btn_mine_exit).performClick();
        // Logging out starts the login screen, whose password field should already hold the new
        // password.
        LoginActivity login = StartFlow.open(StartFlow.started(home), LoginActivity.class);
        assertEquals("newpass1", ((TextInputLayout) login.findViewById(R.id.til_login_pwd)).getEditText().getText().toString());
        // Logging in with that prefilled password has to reach the home again; open() on
        // ActivityHome is the check.
        StartFlow.click(login, R.id.tv_login);
        StartFlow.open(StartFlow.started(login), ActivityHome.class);
    }

    @Test
    public void changeTheShareCodeAndRefuseAShortOne() throws Exception {
        CloudSettingActivity settings = signedIn("13800000067");
        settings.findViewById(R.id.tv_cloud_modifyCode).performClick();
        idle();
        type(settings, R.id.edt_modify_code, "abc");
        // The three-character code abc is refused with the format error set on the field itself.
        settings.findViewById(R.id.tv_modify_confirm).performClick();
        assertEquals(settings.getString(R.string.synchronization_code_format_is_incorrect),
                String.valueOf(((EditText) settings.findViewById(R.id.edt_modify_code)).getError()));
        // The six-character abc123 is accepted and has to reach the account record.
        type(settings, R.id.edt_modify_code, "abc123");
        settings.findViewById(R.id.tv_modify_confirm).performClick();
        CloudStandIn.Account account = Peers.cloud().accounts.get("13800000067");
        waitFor("the new share code", () -> "abc123".equals(account.shareCode));
        waitFor("the toast", () -> settings.getString(R.string.sync_code_changed_successfully).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leaveTheShareCodeScreenBeforeTheReply() throws Exception {
        CloudSettingActivity settings = signedIn("13800000068");
        settings.findViewById(R.id.tv_cloud_modifyCode).performClick();
        idle();
        type(settings, R.id.edt_modify_code, "abc456");
        settings.findViewById(R.id.tv_modify_confirm).performClick();
        // Back is pressed right after confirming, so the cloud's reply arrives for a screen that
        // is being left.
        settings.onBackPressed();
        CloudStandIn.Account account = Peers.cloud().accounts.get("13800000068");
        // The change still lands on the account although the screen was left.
        waitFor("the new share code", () -> "abc456".equals(account.shareCode));
        idle();
        // Once the looper has handled the reply, no dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
