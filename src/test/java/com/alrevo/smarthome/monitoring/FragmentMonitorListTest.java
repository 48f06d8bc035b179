/*
 * Covers the older LAN camera list. CameraScreens.lanCameras() puts a camera on the network and
 * returns the FragmentMonitorList that shows it, and CameraScreens.menu() picks one of that camera
 * row's menu entries by its label. Each test follows one entry to its effect on the camera (its
 * checked password, a new password or a new port) or to the screen the entry starts. Two tests
 * press back before a delayed step, let the delay pass and then check that the list is still
 * resumed. CameraScreens.close() runs after every test.
 */
package com.alrevo.smarthome.monitoring;

import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.CameraScreens;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.StartFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import peers.IpCameraStandIn;

/**
 * The older LAN camera list (its UDP search) in the home, where the older home put it;
 * nothing in the program's start leads to it any more.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentMonitorListTest {

    @After
    public void closeScreens() throws Exception {
        CameraScreens.close();
    }

    /** The search lists the camera; its password is checked on the camera, then its live view opens. */
    @Test
    public void findsACameraAndOpensItsLiveViewWithItsPassword() throws Exception {
        // The name Stair camera is what the MonitorInfo of the started live view must carry.
        IpCameraStandIn camera = new IpCameraStandIn("CAM1027", "Stair camera");
        camera.password = "stair27";
        camera.connected = true;
        FragmentMonitorList list = CameraScreens.lanCameras(camera);
        // This entry asks for the camera's password in a dialog, which FpScreens.dialog() returns
        // so that both attempts below can use it.
        CameraScreens.menu(list, camera, "查看监控");
        View ask = FpScreens.dialog();
        CameraScreens.password(ask, "wrong");
        // A wrong password yields the pwde toast and starts no activity.
        waitFor("the refusal", () -> list.getString(R.string.pwde).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(list.getActivity()).peekNextStartedActivity());

        // The same dialog is reused for the right password, which then starts the live view.
        CameraScreens.password(ask, "stair27");
        Intent live = StartFlow.started(list.getActivity());
        // The live view is started through an intent action string, not an explicit class.
        assertEquals("example.app.MonitorActivity", live.getAction());
        MonitorInfo shown = (MonitorInfo) live.getSerializableExtra("monitorinfo");
        assertEquals("Stair camera", shown.getDevName());
        assertEquals("stair27", shown.getPwd());
        // The camera received the password as the pwd parameter of its first /wifi.xml request, so
        // the check was made against the camera.
        assertEquals("stair27", camera.requests("/wifi.xml").get(0).get("pwd"));
    }

    /** The menu's password change is made on the camera with its old password. */
    @Test
    public void changesTheCamerasPassword() throws Exception {
        // The old password typed below is admin, and the new one contains an ampersand, which has
        // to reach the camera unchanged.
        IpCameraStandIn camera = new IpCameraStandIn("CAM1028", "Loft camera");
        FragmentMonitorList list = CameraScreens.lanCameras(camera);
        CameraScreens.menu(list, camera, "修改密码");
        // This entry puts up a ModiMonitorPwd fragment tagged modiMonitorPwd, and its activity
        // holds the form's fields.
        ModiMonitorPwd page = (ModiMonitorPwd) list.getFragmentManager().findFragmentByTag("modiMonitorPwd");
        Activity home = page.getActivity();
        FpScreens.type(home, R.id.monitorOldPwdEt, "admin");
        FpScreens.type(home, R.id.monitorNewPwdEt, "loft&28");
        home.findViewById(R.id.submit).performClick();
        waitFor("the change", () -> home.getString(R.string.modi_monitor_pwd_ok).equals(ShadowToast.getTextOfLatestToast()));
        // The camera's own password is now the new one.
        assertEquals("loft&28", camera.password);
    }

    /** A saved rename closes its page 3 s later; going back before then leaves nothing to close. */
    @Test
    public void leavesARenameBeforeItClosesItself() throws Exception {
        IpCameraStandIn camera = new IpCameraStandIn("CAM1029", "Hall camera");
        FragmentMonitorList list = CameraScreens.lanCameras(camera);
        CameraScreens.menu(list, camera, "修改名称");
        Activity home = list.getActivity();
        // Records any uncaught exception, including one on another thread, so that a crash when
        // the delayed close fires fails the assertNull below.
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        FpScreens.type(home, R.id.et_upmonitor_name, "Hall");
        home.findViewById(R.id.bnt_remotemonitor_up).performClick();
        // Back is pressed right after saving, before the 3 s close.
        home.onBackPressed();
        FpScreens.idle();
        // Sleeps 3.5 s of real time, past the 3 s delay, with the main looper idled before and
        // after.
        Thread.sleep(3500);
        FpScreens.idle();
        assertNull(crash.get());
        // The list is back in front and resumed, and no exception was caught.
        assertTrue(list.isResumed());
    }

    /** A new port reboots the camera; going back before its status poll, 40 s on, leaves nothing to poll. */
    @Test
    public void leavesAPortChangeBeforeTheRebootedCameraIsPolled() throws Exception {
        IpCameraStandIn camera = new IpCameraStandIn("CAM1030", "Porch camera");
        FragmentMonitorList list = CameraScreens.lanCameras(camera);
        CameraScreens.menu(list, camera, "端口设置");
        // Port settings also ask for the camera's password first, and admin is given here.
        CameraScreens.password(FpScreens.dialog(), "admin");
        Activity home = list.getActivity();
        // The port page shows only after that check, so the test waits for its field to appear.
        waitFor("the port page", () -> home.findViewById(R.id.et_upmonitor_port) != null);
        FpScreens.type(home, R.id.et_upmonitor_port, "8081");
        home.findViewById(R.id.bnt_remotemonitor_up).performClick();
        waitFor("the reboot", () -> home.getString(R.string.camera_rebootting).equals(ShadowToast.getTextOfLatestToast()));
        // By the time of the reboot toast, the camera has recorded the new port 8081.
        assertEquals("8081", camera.newPort);
        home.onBackPressed();
        // Advances the main looper's clock by 41 s, past the 40 s status poll, without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertTrue(list.isResumed());
    }
}
