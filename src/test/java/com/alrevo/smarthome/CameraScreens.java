/*
 * Test helpers that reach the camera screens the way the app does, and tear them down afterwards.
 * Every path that opens a screen calls reset first, which drops the default crash handler and
 * clears the camera database singleton. Each screen built through open is recorded in opened, so
 * close can destroy it newest first. lanCameras starts the given IpCameraStandIn cameras, points
 * UdpSearcher's reply port at a free port, logs in on the LAN and puts the camera list fragment in
 * place; view and liveView build on it to reach the live view. A test that opens screens here must
 * call close at its end.
 */
package com.alrevo.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.airguard.AirDevices;
import com.alrevo.smarthome.db.CameraDataBaseHelper;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.monitoring.FragmentMonitorList;
import com.alrevo.smarthome.monitoring.MonitorActivity;
import com.alrevo.smarthome.util.UdpSearcher;
import com.alrevo.smarthome2.monitor.MonitorHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.List;

import peers.IpCameraStandIn;

/**
 * The camera tests' screens, reached from the launcher, opened as the system opens them and closed
 * by the test that opened them (their receivers and threads belong to that test's application).
 */
public final class CameraScreens {
    /**
     * Controllers of the screens that open built, in opening order; close empties it.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private CameraScreens() {
    }

    /**
     * From the launcher: the cloud account's login and its home, on a phone that the camera SDK
     * serves (Android 5.1 or older; on later ones the home offers no camera).
     */
    public static ActivityHome home(String account) throws Exception {
        // Set before any screen of the flow is built, so the home that the login reaches is built
        // with it already false.
        SmartHomeApplication.isHighVersion = false;
        reset();
        return AirDevices.home(account);
    }

    /** From the launcher: the cloud login, then the home grid's "camera" cell: the camera centre. */
    public static MonitorHomeActivity centre(String account) throws Exception {
        // The intent that the home starts for its security_monitoring cell must name
        // MonitorHomeActivity before that screen is opened with it.
        Intent centre = StartFlow.function(home(account), R.string.security_monitoring);
        assertEquals(MonitorHomeActivity.class.getName(), centre.getComponent().getClassName());
        return open(MonitorHomeActivity.class, centre);
    }

    /**
     * From the launcher: the LAN login, then the older home's camera list (monitoring/
     * FragmentMonitorList) put into the home as that home put it: nothing in the program's start
     * leads there any more. Only the given cameras answer its search.
     */
    public static FragmentMonitorList lanCameras(IpCameraStandIn... cameras) throws Exception {
        reset();
        // Emptying the shared cameras collection before starting these cameras keeps an earlier
        // test's cameras out of this search.
        IpCameraStandIn.cameras.clear();
        for (IpCameraStandIn camera : cameras) {
            camera.start();
        }
        // The search's answers come to a port of this run's own.
        try (DatagramSocket free = new DatagramSocket(0)) {
            // Port 0 lets the system pick a port that is free at that moment; the socket is closed
            // at once, so the app's searcher can bind the same number.
            IpCameraStandIn.replyPort = free.getLocalPort();
        }
        // receivePort is a static field of UdpSearcher, set by reflection so that the app listens
        // where the cameras answer; it has to be set before the login starts a search.
        ReflectionHelpers.setStaticField(UdpSearcher.class, "receivePort", IpCameraStandIn.replyPort);
        Peers.start(RuntimeEnvironment.getApplication());
        // The gateway must expect the same password that StartFlow.home is given for the LAN
        // login.
        Peers.gateway().password = HomeScreens.PASSWORD;
        ActivityHome home = StartFlow.home(HomeScreens.PASSWORD);
        FragmentMonitorList list = new FragmentMonitorList();
        // The list fragment is built here and swapped into the home under the fragmentmonitor
        // title, since no path from the start creates it.
        home.replaceFragment(list, home.getString(R.string.fragmentmonitor));
        // Idling lets the fragment's transaction run, so list.getView() is non-null for the
        // callers.
        FpScreens.idle();
        return list;
    }

    /** Taps the list's row of the camera and the item of the menu it opens. */
    public static void menu(FragmentMonitorList list, IpCameraStandIn camera, String item) {
        View root = list.getView();
        String address = camera.host() + ":" + camera.port();
        // The search answers asynchronously, so the row is awaited before it is tapped.
        FpScreens.waitFor("the camera found", () -> Rows.row(root, address) != null);
        Rows.click(root, address);
        Rows.click(AirDevices.menu(), item);
    }

    /** Types the password into the dialog that asks for it and submits it. */
    public static void password(View ask, String password) {
        ((TextView) ask.findViewById(R.id.inputPWDET)).setText(password);
        ask.findViewById(R.id.submitBt).performClick();
    }

    /**
     * From the launcher: the LAN login, the camera list, the first camera's "view" and its
     * password: the screen the list starts then.
     */
    public static Intent view(IpCameraStandIn... cameras) throws Exception {
        FragmentMonitorList list = lanCameras(cameras);
        // Every given camera is awaited, not just the first, so the list is complete before its
        // first row is used.
        for (IpCameraStandIn camera : cameras) {
            String address = camera.host() + ":" + camera.port();
            FpScreens.waitFor("the cameras found", () -> Rows.row(list.getView(), address) != null);
        }
        menu(list, cameras[0], "查看监控");
        // The password is typed into the latest dialog, which the "查看监控" item opened for the first
        // camera.
        password(FpScreens.dialog(), cameras[0].password);
        // The result is the intent the list's activity started after the password was accepted.
        return StartFlow.started(list.getActivity());
    }

    /** The live view that the list opens by its action, which the manifest gives MonitorActivity. */
    public static MonitorActivity liveView(IpCameraStandIn... cameras) throws Exception {
        Intent intent = view(cameras);
        // resolveActivity checks that the manifest maps this intent to MonitorActivity, so the
        // test opens the class that the system would pick.
        assertEquals(MonitorActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return open(MonitorActivity.class, intent);
    }

    /**
     * Each screen opened here goes through reset first and is recorded for close; the idle after
     * visible lets the work the screen posted while starting run before it is returned.
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        reset();
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().visible();
        opened.add(controller);
        FpScreens.idle();
        return controller.get();
    }

    /** Opens the screen that the given one started last, with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call returns
        // a later start or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        // The started intent must target the expected class, or the test fails here instead of
        // opening the wrong screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    private static void reset() {
        // The screens' scans run on their own threads; one outliving its test must not end the JVM.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // The camera picture database is a singleton: this test's application gets its own.
        try {
            // Setting the static instance field to null makes the next use of the helper build a
            // new one for the current application.
            Field helper = CameraDataBaseHelper.class.getDeclaredField("instance");
            helper.setAccessible(true);
            helper.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Closes the screens the test opened, newest first, once the picture page's scan (half a
     * second on its own thread) has handed its counts back; then the start's screens.
     */
    public static void close() throws InterruptedException {
        // 700 ms covers the scan's half second with a margin, and idle then runs what the scan
        // posted back, before any screen is destroyed.
        Thread.sleep(700);
        FpScreens.idle();
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> screen = opened.get(i);
            // A screen the test already destroyed is skipped, so each controller is taken down
            // only once.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        // Emptying the list keeps this test's controllers from being closed again by the next
        // test's close.
        opened.clear();
        StartFlow.close();
    }
}
