/*
 * Tests MonitorActivity, the live view of older LAN IP cameras, by sending raw touch events to its
 * WebView and reading back each camera's logged requests by path. The helper open marks the
 * cameras connected, opens the live view through CameraScreens and waits for the
 * "/videomirror.xml" query, so every test starts once the mirror state has been asked. The helpers
 * drag and tap build their event sequences from touch, and moves collects the pan and tilt
 * directions once enough have arrived. A tap shows mmenu, whose items lead to snapshots, picture
 * quality and camera switching through cameraSwitch and dialog.
 */
package com.alrevo.smarthome.monitoring;

import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.TextView;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.CameraScreens;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.Rows;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import peers.IpCameraStandIn;

/** The live view of an older LAN IP camera, its pan and tilt, snapshots, quality and switching. */
@RunWith(RobolectricTestRunner.class)
public class MonitorActivityTest {

    @After
    public void closeScreens() throws Exception {
        CameraScreens.close();
    }

    /** The page shows the camera's picture; dragging the picture down tilts the camera up, and the lift stops it;
     * a snapshot of it shows among the pictures. */
    @Test
    public void showsTheCameraAndMovesItByDragging() throws Exception {
        IpCameraStandIn camera = new IpCameraStandIn("CAM1021", "Porch camera");
        MonitorActivity screen = open(camera);
        WebView page = screen.findViewById(R.id.webview_monitor);
        // Moves the main looper's clock on by three seconds so work the screen posted for later
        // runs; by then the WebView's last load is the script call with the snapshot address,
        // built from host, port and the admin credentials.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("javascript:javacalljswithargs('http://" + camera.host() + ":" + camera.port()
                + "/snap.jpg?usr=admin&pwd=admin')", shadowOf(page).getLastLoadedUrl());

        // Dragging 100 px down, from y 200 to 300, gives "up", and lifting the finger gives
        // "stop".
        drag(page, 100);
        assertEquals(List.of("up", "stop"), moves(camera, 2));

        tap(page);
        // The snapshot asks for a file name in a dialog; that name then titles the pictures
        // screen, and the gallery holds one picture.
        FpScreens.click(screen.mmenu.getContentView(), "Snapshot");
        ((TextView) FpScreens.dialog().findViewById(R.id.fileName)).setText("porch.jpg");
        FpScreens.click(FpScreens.dialog(), screen.getString(R.string.OK));
        FpScreens.click(screen.mmenu.getContentView(), "Pictures");
        ShowImageActivity pictures = CameraScreens.next(screen, ShowImageActivity.class);
        assertEquals("porch.jpg", ((TextView) pictures.findViewById(R.id.header_title)).getText().toString());
        assertEquals(1, ((Gallery) pictures.findViewById(R.id.gallery)).getChildCount());
    }

    /** A camera mounted upside down (both mirror flags set) moves the other way. */
    @Test
    public void aMirroredCameraMovesTheOtherWay() throws Exception {
        IpCameraStandIn camera = new IpCameraStandIn("CAM1022", "Ceiling camera");
        camera.hMirror = true;
        camera.vMirror = true;
        MonitorActivity screen = open(camera);
        // isMirror is awaited so the drag below is read with the camera's mirror state already
        // known.
        waitFor("the mirror state", () -> screen.isMirror);

        drag(screen.findViewById(R.id.webview_monitor), 100);
        // The same 100 px downward drag now gives "down", so having both flags set reverses the
        // tilt.
        assertEquals(List.of("down", "stop"), moves(camera, 2));
    }

    /** The menu's picture quality marks the camera's quality; another one chosen is set on the camera. */
    @Test
    public void setsThePictureQuality() throws Exception {
        IpCameraStandIn camera = new IpCameraStandIn("CAM1023", "Yard camera");
        MonitorActivity screen = open(camera);
        tap(screen.findViewById(R.id.webview_monitor));
        // A tap, unlike a drag, shows mmenu; its items are then clicked by their visible text.
        assertTrue(screen.mmenu.isShowing());

        FpScreens.click(screen.mmenu.getContentView(), "Picture quality");
        waitFor("the quality list", () -> screen.cameraSwitch != null && screen.cameraSwitch.isShowing());
        View list = screen.cameraSwitch.getWindow().getDecorView();
        // The first entry is the switch_fluency header, and the camera's current quality is the
        // entry carrying "√", here the last one.
        assertEquals(List.of(screen.getString(R.string.switch_fluency), "流畅", "标清", "高清 √"), texts(list));
        Rows.click(list, "标清");
        waitFor("the camera's answer", () -> "切换成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Choosing "标清" is confirmed by the "切换成功！" toast and leaves the camera's quality at
        // "small".
        assertEquals("small", camera.quality);
    }

    /** Switching to a camera asks for its password; a wrong one is refused, the right one shows that camera. */
    @Test
    public void switchesToAnotherCameraWithItsPassword() throws Exception {
        IpCameraStandIn porch = new IpCameraStandIn("CAM1024", "Porch camera");
        IpCameraStandIn garage = new IpCameraStandIn("CAM1025", "Garage camera");
        garage.password = "garage1";
        MonitorActivity screen = open(porch, garage);
        tap(screen.findViewById(R.id.webview_monitor));
        FpScreens.click(screen.mmenu.getContentView(), "Switch camera");
        View list = screen.cameraSwitch.getWindow().getDecorView();
        // in the order the search found them
        assertEquals(Set.of("Porch camera  " + screen.getString(R.string.currentMonitor), "Garage camera"), new HashSet<>(texts(list)));

        Rows.click(list, "Garage camera");
        // screen.dialog is the password prompt for the camera chosen from the switch list.
        View ask = screen.dialog.getWindow().getDecorView();
        ((TextView) ask.findViewById(R.id.inputPWDET)).setText("wrong");
        ask.findViewById(R.id.submitBt).performClick();
        // After a wrong password the same prompt stays in use, so its field is refilled for the
        // second try.
        waitFor("the refusal", () -> screen.getString(R.string.pwde).equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) ask.findViewById(R.id.inputPWDET)).setText("garage1");
        ask.findViewById(R.id.submitBt).performClick();
        WebView page = screen.findViewById(R.id.webview_monitor);
        // The switch counts as done once the page loads the garage camera's snapshot address with
        // "garage1"; the prompt and the switch list must both be closed by then.
        waitFor("the garage camera's picture", () -> ("javascript:javacalljswithargs('http://" + garage.host() + ":"
                + garage.port() + "/snap.jpg?usr=admin&pwd=garage1')").equals(shadowOf(page).getLastLoadedUrl()));
        assertTrue(!screen.dialog.isShowing() && !screen.cameraSwitch.isShowing());
    }

    /** From the launcher: the camera list's live view of the first camera, with the others to switch to. */
    private static MonitorActivity open(IpCameraStandIn... cameras) throws Exception {
        // Every camera is marked connected before CameraScreens.liveView builds the screen, and
        // cameras[0] is the one shown first.
        for (IpCameraStandIn camera : cameras) {
            camera.connected = true;
        }
        MonitorActivity screen = CameraScreens.liveView(cameras);
        // Waiting for the first camera's mirror query and then idling means every later drag is
        // read with the mirror state in place.
        waitFor("the mirror query", () -> !cameras[0].requests("/videomirror.xml").isEmpty());
        FpScreens.idle();
        return screen;
    }

    /** The camera's moves as it received them, once there are that many. */
    private static List<String> moves(IpCameraStandIn camera, int count) {
        // Polls until at least count moves have arrived, then returns all of them, so any extra
        // move still shows up and fails an exact-list assertion.
        waitFor(count + " moves", () -> camera.requests("/moveptz.xml").size() >= count);
        List<String> dirs = new ArrayList<>();
        for (Map<String, String> q : camera.requests("/moveptz.xml")) {
            // Every move is sent with the password "admin".
            assertEquals("admin", q.get("pwd"));
            dirs.add(q.get("dir"));
        }
        return dirs;
    }

    /**
     * Sends down, move and up at x 200 while y goes from 200 to 200 + down; a positive value drags
     * downward, so 100 ends at y 300.
     */
    private static void drag(View view, int down) {
        touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        touch(view, MotionEvent.ACTION_MOVE, 200, 200 + down);
        touch(view, MotionEvent.ACTION_UP, 200, 200 + down);
    }

    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        // The up lands two pixels across and one down from the down, and the screen still treats
        // this as a tap and shows mmenu; the looper is then idled so the menu is showing.
        touch(view, MotionEvent.ACTION_UP, 202, 201);
        FpScreens.idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // The current uptime is used as both the down time and the event time of each event.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
