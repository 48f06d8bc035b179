/*
 * Drives the app's start screens under Robolectric, from LoginActivity to the home tabs and to the
 * screens the login links to. Before each test the Peers gateway runs with the password
 * "12345678". Each test then walks the screens through StartFlow's launch, type, click, started
 * and open helpers. It checks the SmartHomeApplication statics the login fills, the intents the
 * screens start, and what the gateway and cloud peers recorded. StartFlow.close after each test
 * ends what the flow opened, so every test starts from a fresh launch.
 */
package com.alrevo.smarthome;

import static com.alrevo.smarthome.StartFlow.click;
import static com.alrevo.smarthome.StartFlow.open;
import static com.alrevo.smarthome.StartFlow.started;
import static com.alrevo.smarthome.StartFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.alrevo.smarthome.airguard.WifiSettingActivity;
import com.alrevo.smarthome.help.TutorialActivity;
import com.alrevo.smarthome.remotelogin.ForgotPwdActivity;
import com.alrevo.smarthome.remotelogin.RegisterUserActivity;
import com.alrevo.smarthome2.login.GateWayModelChooseActivity;

import com.alrevo.common.utils.MD5Helper;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.home.CustomerServiceFragment;
import com.alrevo.smarthome.home.HomeFragment;
import com.alrevo.smarthome.home.MainFragment;
import com.alrevo.smarthome.home.MineFragment;
import com.alrevo.smarthome.home.ShopFragment;
import com.alrevo.smarthome.mine.GateWayModifyActivity;
import com.alrevo.smarthome.socketservice.SocketService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start: LoginActivity, its LAN login and its cloud login, to the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs after every test, so the activities and the socket link one test opened are gone before
     * the next test logs in.
     */
    @After
    public void close() {
        StartFlow.close();
    }

    @Before
    public void gateway() throws Exception {
        // Peers.start comes first, because the password below is set on the gateway it returns.
        Peers.start(RuntimeEnvironment.getApplication());
        // Every test starts from this known password, and a test that needs another sets it before
        // logging in.
        Peers.gateway().password = "12345678";
    }

    /** The gateway found on the LAN, its password, and the home's four tabs in LAN mode. */
    @Test
    public void lanLoginReachesTheHomeTabs() throws Exception {
        // StartFlow.home logs in over the LAN with this password and returns the home activity.
        // The password matches the gateway's, so the login passes and fills the mode and MAC
        // statics checked next.
        ActivityHome home = StartFlow.home("12345678");
        assertEquals("LAN", SmartHomeApplication.netWorkMode);
        assertEquals(Peers.gateway().id, SmartHomeApplication.gateWayMAC);
        // MainFragment holds the tab host, and this looks it up by the tag the home added it
        // under.
        MainFragment main = (MainFragment) home.getSupportFragmentManager().findFragmentByTag("MainFragment");
        for (String tag : new String[] {"home", "product", "chart", "mine"}) {
            // The tag doubles as the assertion message, so a failure names the missing tab.
            assertNotNull(tag, shadowOf(main.mTabHost).getSpecByTag(tag));
        }
        Class<?>[] pages = {HomeFragment.class, ShopFragment.class, CustomerServiceFragment.class, MineFragment.class};
        // Each page class is polled for up to five seconds until a fragment of that type is
        // attached, because the pages are not all present at once.
        for (int i = 0; i < pages.length; i++) {
            // The loop index is copied into an effectively final local so that the lambda can
            // capture it.
            int page = i;
            assertTrue(until(() -> home.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> pages[page].isInstance(f)), 5000));
        }
        // The socket service keeps the link to the gateway it logged in to.
        assertTrue(until(() -> SocketService.mIsSocketConnect || SocketService.socketClient.isConnected(), 10000));
        // A connected socket alone does not prove the gateway was reached, so this waits until the
        // gateway has recorded at least one received frame.
        assertTrue(StartFlow.until(() -> Peers.gateway().received.size() > 0, 5000));
    }

    /** The LAN login's rules: a wrong password is refused; the default one sends the user to change it. */
    @Test
    public void wrongPasswordIsRefusedAndTheDefaultOneMustBeChanged() throws Exception {
        // "87654321" differs from the gateway's "12345678", so the LAN login must refuse it.
        LoginActivity login = StartFlow.lanLogin("87654321");
        // The refusal shows only as a toast, and the wait allows up to twenty seconds for it.
        assertTrue(until(() -> login.getString(R.string.password_error_gatway).equals(ShadowToast.getTextOfLatestToast()), 20000));
        // No started activity means the refused login stayed on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        // The first eight characters of the gateway's id are set as its password and typed at
        // login, so the login passes. The app then sends the user to GateWayModifyActivity instead
        // of staying home.
        Peers.gateway().password = Peers.gateway().id.substring(0, 8);
        ActivityHome home = StartFlow.home(Peers.gateway().id.substring(0, 8));
        assertEquals(GateWayModifyActivity.class.getName(), started(home).getComponent().getClassName());
    }

    /** The cloud account logs in and the home opens in INTERNET mode for it. */
    @Test
    public void cloudLoginOpensTheHomeForTheAccount() throws Exception {
        // The cloud peer now holds this account with the password "secret". The test first tries a
        // wrong password against it.
        Peers.cloud().addAccount("13800000004", "secret");
        LoginActivity login = StartFlow.launch();
        StartFlow.type(login, R.id.til_login_account, "13800000004");
        StartFlow.type(login, R.id.til_login_pwd, "wrong");
        click(login, R.id.tv_login);
        // The cloud's refusal is compared as literal English text, not as a string resource.
        assertTrue(until(() -> "Wrong user name or password".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // Only the password field is retyped, and the account typed earlier is kept for the second
        // attempt.
        StartFlow.type(login, R.id.til_login_pwd, "secret");
        click(login, R.id.tv_login);
        ActivityHome home = open(started(login), ActivityHome.class);
        assertEquals("INTERNET", SmartHomeApplication.netWorkMode);
        assertEquals("13800000004", SmartHomeApplication.remoteAccount);
        // The cloud peer keeps the MD5 of the password it was given. Both sides are lowercased, so
        // hex-digit case does not matter.
        assertEquals(MD5Helper.Encrypt5("secret").toLowerCase(), Peers.cloud().accounts.get("13800000004").pwd.toLowerCase());
        // Once the home has started, the login activity is finishing.
        assertTrue(login.isFinishing());
        assertNotNull(home);
    }

    /** The push registration fails without the push service; the user is told, no token kept. */
    @Test
    public void pushRegistrationFailureIsShown() throws Exception {
        // Launching the login alone starts push registration. The test runs without a push
        // service, so the failure toast must come within five seconds.
        LoginActivity login = StartFlow.launch();
        assertTrue(until(() -> login.getString(R.string.not_push_notify).equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A failed registration leaves the channel id null.
        assertNull(SmartHomeApplication.chanelId);
    }

    /** From the LAN login, the gateway model's setup: the old model's web page or the others' Wi-Fi setup. */
    @Test
    public void gatewaySetupFromTheLanLogin() throws Exception {
        LoginActivity login = StartFlow.launch();
        // The gateway-setting link is reached through the LAN login's view, so that view is opened
        // first.
        click(login, R.id.tv_login_local);
        click(login, R.id.tv_gw_setting);
        GateWayModelChooseActivity choose = open(started(login), GateWayModelChooseActivity.class);
        // Model 101 plus the title button starts a browser VIEW intent for the gateway's web page.
        choose.findViewById(R.id.rb_gwmodel_101).performClick();
        choose.findViewById(R.id.title_function).performClick();
        Intent page = shadowOf(choose).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://192.168.1.1", page.getDataString());

        // Model 201 instead starts WifiSettingActivity, and the extra "03" names the device type
        // for that setup.
        choose.findViewById(R.id.rb_gwmodel_201).performClick();
        choose.findViewById(R.id.title_function).performClick();
        Intent wifi = shadowOf(choose).getNextStartedActivity();
        assertEquals(WifiSettingActivity.class.getName(), wifi.getComponent().getClassName());
        assertEquals("03", wifi.getStringExtra("intent_device_stype"));
        // Whatever the Wi-Fi setup ends with, the chooser closes and hands back to the login.
        shadowOf(choose).receiveResult(wifi, Activity.RESULT_OK, new Intent());
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(choose).getResultCode());
    }

    /** The LAN login's explanation opens the six-page tutorial; a later visit opens on its last page. */
    @Test
    public void theTutorialFromTheLanLogin() throws Exception {
        LoginActivity login = StartFlow.launch();
        click(login, R.id.tv_login_local);
        click(login, R.id.tv_gwSetting_explain);
        // The same intent is opened twice below, so only what the first visit stored makes the
        // second open on index 5, the last of 6 pages.
        Intent tutorial = started(login);
        ViewPager pager = open(tutorial, TutorialActivity.class).findViewById(R.id.view_pager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        TutorialActivity again = open(tutorial, TutorialActivity.class);
        assertEquals(5, ((ViewPager) again.findViewById(R.id.view_pager)).getCurrentItem());
        // The last page's button closes the tutorial.
        again.findViewById(R.id.immediately_experience).performClick();
        assertTrue(again.isFinishing());
    }

    /** A new account registered with the phone's code comes back to the login, which logs it in. */
    @Test
    public void registerAnAccountAndLogIn() throws Exception {
        LoginActivity login = StartFlow.launch();
        click(login, R.id.tv_login_register);
        RegisterUserActivity register = open(started(login), RegisterUserActivity.class);
        ((EditText) register.findViewById(R.id.et_register_name)).setText("homeuser71");
        ((EditText) register.findViewById(R.id.et_register_pwd)).setText("secret71");
        ((EditText) register.findViewById(R.id.et_phone)).setText("13900000071");
        // Asking for a code makes the cloud peer store one per phone in register.codes, and the
        // test reads it from there.
        register.findViewById(R.id.bnt_get_code).performClick();
        assertTrue(until(() -> register.getString(R.string.the_verification_code_has_been_sent_please_wait_to_receive)
                .equals(ShadowToast.getTextOfLatestToast()), 10000));
        ((EditText) register.findViewById(R.id.et_verifycode)).setText(Peers.cloud().register.codes.get("13900000071"));
        // Sending the form registers the account. The register screen finishes once the cloud has
        // accepted it.
        register.findViewById(R.id.bnt_register_send).performClick();
        assertTrue(until(register::isFinishing, 10000));
        // The account is keyed by the user name, not by the phone number.
        assertTrue(Peers.cloud().accounts.containsKey("homeuser71"));

        // Robolectric does not pass results between activities by itself, so the register's result
        // code and intent go back by hand to the login's pending for-result intent. The login
        // click then types nothing, so the test expects the login to take the new account from
        // that result.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent,
                shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        click(login, R.id.tv_login);
        open(started(login), ActivityHome.class);
        assertEquals("homeuser71", SmartHomeApplication.remoteAccount);
    }

    /** The forgotten password is recovered on the account site's page. */
    @Test
    public void forgottenPasswordOpensTheRecoveryPage() throws Exception {
        LoginActivity login = StartFlow.launch();
        click(login, R.id.tv_login_forgetPwd);
        ForgotPwdActivity forgot = open(started(login), ForgotPwdActivity.class);
        // The recovery page is shown in this WebView, and the last URL it loaded is checked
        // against the recovery address.
        WebView web = forgot.findViewById(R.id.config_gateway);
        assertEquals("http://m.vendor.example/app/fpwd.html", shadowOf(web).getLastLoadedUrl());
    }
}
