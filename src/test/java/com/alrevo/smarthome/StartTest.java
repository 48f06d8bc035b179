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

    @After
    public void close() {
        StartFlow.close();
    }

    @Before
    public void gateway() throws Exception {
        Peers.start(RuntimeEnvironment.getApplication());
        Peers.gateway().password = "12345678";
    }

    /** Job 1: the gateway found on the LAN, its password, and the home's four tabs in LAN mode. */
    @Test
    public void lanLoginReachesTheHomeTabs() throws Exception {
        ActivityHome home = StartFlow.home("12345678");
        assertEquals("LAN", SmartHomeApplication.netWorkMode);
        assertEquals(Peers.gateway().id, SmartHomeApplication.gateWayMAC);
        MainFragment main = (MainFragment) home.getSupportFragmentManager().findFragmentByTag("MainFragment");
        TabHost tabs = main.mTabHost;
        for (String tag : new String[] {"home", "product", "chart", "mine"}) {
            assertNotNull(tag, shadowOf(tabs).getSpecByTag(tag));
        }
        Class<?>[] pages = {HomeFragment.class, ShopFragment.class, CustomerServiceFragment.class, MineFragment.class};
        for (int i = 0; i < pages.length; i++) {
            int page = i;
            assertTrue(until(() -> home.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> pages[page].isInstance(f)), 5000));
        }
        // The socket service keeps the link to the gateway it logged in to.
        assertTrue(until(() -> SocketService.mIsSocketConnect || SocketService.socketClient.isConnected(), 10000));
        assertTrue(StartFlow.until(() -> Peers.gateway().received.size() > 0, 5000));
    }

    /** Job 1's rules: a wrong password is refused; the default one sends the user to change it. */
    @Test
    public void wrongPasswordIsRefusedAndTheDefaultOneMustBeChanged() throws Exception {
        LoginActivity login = StartFlow.lanLogin("87654321");
        assertTrue(until(() -> login.getString(R.string.password_error_gatway).equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertNull(shadowOf(login).getNextStartedActivity());

        Peers.gateway().password = Peers.gateway().id.substring(0, 8);
        ActivityHome home = StartFlow.home(Peers.gateway().id.substring(0, 8));
        assertEquals(GateWayModifyActivity.class.getName(), started(home).getComponent().getClassName());
    }

    /** Job 4: the cloud account logs in and the home opens in INTERNET mode for it. */
    @Test
    public void cloudLoginOpensTheHomeForTheAccount() throws Exception {
        Peers.cloud().addAccount("13800000004", "secret");
        LoginActivity login = StartFlow.launch();
        StartFlow.type(login, R.id.til_login_account, "13800000004");
        StartFlow.type(login, R.id.til_login_pwd, "wrong");
        click(login, R.id.tv_login);
        assertTrue(until(() -> "Wrong user name or password".equals(ShadowToast.getTextOfLatestToast()), 10000));

        StartFlow.type(login, R.id.til_login_pwd, "secret");
        click(login, R.id.tv_login);
        ActivityHome home = open(started(login), ActivityHome.class);
        assertEquals("INTERNET", SmartHomeApplication.netWorkMode);
        assertEquals("13800000004", SmartHomeApplication.remoteAccount);
        assertEquals(MD5Helper.Encrypt5("secret").toLowerCase(), Peers.cloud().accounts.get("13800000004").pwd.toLowerCase());
        assertTrue(login.isFinishing());
        assertNotNull(home);
    }

    /** Job 104: the push registration fails without the push service; the user is told, no token kept. */
    @Test
    public void pushRegistrationFailureIsShown() throws Exception {
        LoginActivity login = StartFlow.launch();
        assertTrue(until(() -> login.getString(R.string.not_push_notify).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(SmartHomeApplication.chanelId);
    }
}
