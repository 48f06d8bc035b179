/*
 * Test helpers that bring the app up against the Peers servers and walk its start screens. launch
 * starts the peers, binds SocketService and opens LoginActivity. lanLogin, cloudLogin and home
 * build on launch, and started and open carry the intent from one screen into the next. Every
 * activity opened here is recorded in opened, and the service in service, so close can tear them
 * down and reset the session statics after each test. until and started wait by running the main
 * looper and moving the Robolectric clock forward.
 */
package com.alrevo.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alrevo.smarthome.cigar.recyclerview.OnMultiItemClickListener;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.wheel.WheelView;
import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The start as the program joins it, for the tests: the stand-ins, LoginActivity, the LAN login
 * and following the screens an activity starts.
 */
public final class StartFlow {

    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private static ServiceController<SocketService> service;

    private StartFlow() {
    }

    /**
     * Closes the screens a test opened (their timers, searches and subscriptions end with them)
     * and forgets the session, so the next test starts as a fresh launch would.
     */
    public static void close() {
        // Newest first, so a screen is destroyed before the one that started it. A controller that
        // throws is skipped, and the rest are still closed.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        opened.clear();
        // The gateway link ends with the service; with no address left it does not reconnect.
        SocketService.LANIP = "";
        SocketService.WANIP = null;
        if (service != null) {
            // As the system does when the last client goes: unbound first, so that closing the
            // link schedules no reconnect.
            service.unbind().destroy();
            service = null;
        }
        // Runs what the destroys and the unbind posted before the session statics are reset.
        shadowOf(Looper.getMainLooper()).idle();
        SmartHomeApplication.remoteAccount = "";
        SmartHomeApplication.netWorkMode = "LAN";
        SmartHomeApplication.gateWayMAC = "";
        SmartHomeApplication.gateWayIp = "";
    }

    /** Runs the main looper until the condition holds; false after the timeout. */
    public static boolean until(BooleanSupplier condition, long timeoutMs) {
        // The timeout counts wall-clock time, while each round also moves the Robolectric clock 50
        // ms. With timeoutMs 10000, a two-second delayed post comes due after about 40 rounds,
        // well inside the limit.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Lets the clock move too, so that delayed posts (a closing screen, a timer) come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the stand-ins and the launcher screen under SmartHomeApplication. */
    public static LoginActivity launch() throws Exception {
        Peers.start(RuntimeEnvironment.getApplication());
        bindSocketService();
        // The package's launch intent, so LoginActivity receives the same intent as a start from
        // the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return track(Robolectric.buildActivity(LoginActivity.class, launch)).setup().visible().get();
    }

    /**
     * The system's part in ActivityHome's bindService: the SocketService it binds is created and
     * its binder handed to the connection.
     */
    public static void bindSocketService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocketService.class);
        // The service is only created, not bound. Its onBind binder is registered with the shadow
        // application so that a later bindService for SocketService receives it, and the
        // controller is kept for close.
        service = Robolectric.buildService(SocketService.class, intent).create();
        SocketService socketService = service.get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), SocketService.class), socketService.onBind(intent));
    }

    /** The next screen the activity started, waited for. */
    public static Intent started(Activity activity) {
        // peek leaves the intent in place and getNextStartedActivity then removes it, so a second
        // call waits for the next start.
        assertTrue("no screen started", until(() -> shadowOf(activity).peekNextStartedActivity() != null, 30000));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    /** Opens the screen an intent names, as the system would. */
    public static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Fails at once when the intent names a different screen from the class asked for.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return track(Robolectric.buildActivity(type, intent)).setup().visible().get();
    }

    /** Taps the entry of the home's function grid that shows the name; the screen it starts. */
    public static Intent function(ActivityHome home, int name) throws ReflectiveOperationException {
        // Past the grid's double-click guard: its last click time is a static that an earlier
        // test, whose clock ran further, may have left ahead of this one's.
        Field last = OnMultiItemClickListener.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        // name is a string resource id, and the row is matched on its text in the home's
        // resources.
        Rows.click(home.getWindow().getDecorView(), home.getString(name));
        return started(home);
    }

    public static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        // isShown also needs every ancestor to be visible, so a control on a hidden form fails
        // here instead of being clicked.
        assertTrue(v + " not clickable", v != null && v.isShown());
        v.performClick();
        // Runs what the click posted before the test looks again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int textInputLayout, String text) {
        EditText edit = ((TextInputLayout) activity.findViewById(textInputLayout)).getEditText();
        edit.setText(text);
    }

    /**
     * From the launcher: the LAN login, the gateway the search found and the password typed;
     * returns the login screen once it has started the next screen.
     */
    public static LoginActivity lanLogin(String password) throws Exception {
        LoginActivity login = launch();
        click(login, R.id.tv_login_local);
        WheelView wheel = login.findViewById(R.id.wheel_login_gwName);
        // Waits up to 15 s for the gateway search to fill the wheel with at least one name, before
        // the password is typed.
        assertTrue("no gateway found", until(() -> wheel.getAdapter() != null && wheel.getAdapter().getItemsCount() > 0, 15000));
        type(login, R.id.til_login_gwPwd, password);
        click(login, R.id.tv_local_login);
        return login;
    }

    /** From the launcher: the cloud account's login; returns the login screen once it has started the home. */
    public static LoginActivity cloudLogin(String account, String password) throws Exception {
        LoginActivity login = launch();
        // The cloud keeps its accounts for as long as Peers holds it, so an account added earlier
        // is reused with the password it was first added with.
        if (!Peers.cloud().accounts.containsKey(account)) {
            Peers.cloud().addAccount(account, password);
        }
        type(login, R.id.til_login_account, account);
        type(login, R.id.til_login_pwd, password);
        click(login, R.id.tv_login);
        // Only waits for a started screen; the intent stays for the caller to take with started.
        assertTrue("no home", until(() -> shadowOf(login).peekNextStartedActivity() != null, 10000));
        return login;
    }

    /** The LAN login through to the home screen. */
    public static ActivityHome home(String password) throws Exception {
        LoginActivity login = lanLogin(password);
        return open(started(login), ActivityHome.class);
    }
}
