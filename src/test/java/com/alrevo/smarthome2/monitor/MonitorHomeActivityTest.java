/*
 * Exercises the camera centre and its pages against the cloud kept by Peers. Each test seeds one
 * camera for its own account with camera(), opens the centre for that account and finds a page's
 * view by fragment class with page(). It waits for the camera list to load, then works rows, menus
 * and the add screen. It checks the screen's texts, or reads the account's camera map on the cloud
 * through cloudCameras(). The accounts and camera ids differ between tests.
 */
package com.alrevo.smarthome2.monitor;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;

import com.alrevo.smarthome.CameraScreens;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.Rows;
import com.alrevo.smarthome.airguard.AirDevices;
import com.alrevo.smarthome.utils.FilePathUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import object.p2pwificam.client.AddCameraActivity;


/** The P2P camera centre, from the home grid's camera cell, with the account's cameras from the cloud. */
@RunWith(RobolectricTestRunner.class)
public class MonitorHomeActivityTest {

    @After
    public void closeScreens() throws Exception {
        // Runs after every test, including one that fails.
        CameraScreens.close();
    }

    /** The account's camera is listed; ticked, it is connected, and the unreachable camera times out. */
    @Test
    public void listsTheAccountsCamerasAndConnectsATickedOne() throws Exception {
        camera("13800001011", "vstc101a", "Hall camera");
        MonitorHomeActivity home = CameraScreens.centre("13800001011");
        View list = page(home, MonitorListFragment.class);
        // The list fills after the cloud answers, so each test waits for the row before it reads
        // it.
        waitFor("the camera list", () -> Rows.row(list, "Hall camera") != null);
        View row = Rows.row(list, "Hall camera");
        // The row shows the id in upper case, though camera() stored it in lower case.
        assertTrue(texts(row).contains("VSTC101A"));

        // Ticking the checkbox starts the connection; the test passes only once the row's text
        // includes the connect-timeout status.
        row.findViewById(R.id.cb_cameralist_choose).performClick();
        waitFor("the connection's end", () -> texts(Rows.row(list, "Hall camera"))
                .contains(home.getString(R.string.pppp_status_connect_timeout)));
    }

    /** A camera's motion alarms, as it reported them to the cloud, from the alarm page. */
    @Test
    public void showsACamerasAlarmLog() throws Exception {
        camera("13800001012", "vstc101b", "Garage camera");
        Peers.cloud().homes.cameraAlarm("vstc101b", "Motion at the door");
        // An alarm of a camera that is not on this account; the check at the end proves the log
        // filters it out.
        Peers.cloud().homes.cameraAlarm("vstc101c", "Another camera's alarm");
        MonitorHomeActivity home = CameraScreens.centre("13800001012");
        // page() throws unless the fragment is already attached, so this relies on the alarm page
        // existing before its tab is clicked.
        View alarms = page(home, AlarmFragment.class);
        waitFor("the camera list", () -> Rows.row(page(home, MonitorListFragment.class), "Garage camera") != null);

        click(home, home.getString(R.string.alarm));
        Rows.click(alarms, "Garage camera");
        AlarmLogRemoteActivity log = CameraScreens.next(home, AlarmLogRemoteActivity.class);
        waitFor("the alarm log", () -> texts(log).contains("Motion at the door"));
        // The log's title is the camera's name, a space and the alerm_log string.
        assertTrue(texts(log).contains("Garage camera " + log.getString(R.string.alerm_log)));
        assertTrue(!texts(log).contains("Another camera's alarm"));
    }

    /** A camera with no alarms yet: its empty log loads more without closing. */
    @Test
    public void loadsMoreOfAnEmptyAlarmLog() throws Exception {
        camera("13800001017", "vstc101m", "Gate camera");
        MonitorHomeActivity home = CameraScreens.centre("13800001017");
        View alarms = page(home, AlarmFragment.class);
        waitFor("the camera list", () -> Rows.row(page(home, MonitorListFragment.class), "Gate camera") != null);

        click(home, home.getString(R.string.alarm));
        Rows.click(alarms, "Gate camera");
        AlarmLogRemoteActivity log = CameraScreens.next(home, AlarmLogRemoteActivity.class);
        // Even with no rows, the log shows the pull_up_normal text.
        waitFor("the empty log", () -> texts(log).contains(log.getString(R.string.pull_up_normal)));
        ViewGroup list = log.findViewById(R.id.mListView);
        // The list's last child is clicked to load more. The wait ends when the pull_up_normal
        // text is back, and the screen must still be open.
        list.getChildAt(list.getChildCount() - 1).performClick();
        waitFor("the load's end", () -> texts(log).contains(log.getString(R.string.pull_up_normal)));
        assertTrue(!log.isFinishing());
    }

    /**
     * In settings mode a camera is edited on the add screen (filled with its values) and deleted; a
     * camera added on that screen is listed. Each reaches the account on the cloud.
     */
    @Test
    public void editsDeletesAndAddsACamera() throws Exception {
        camera("13800001013", "vstc101d", "Shed camera");
        MonitorHomeActivity home = CameraScreens.centre("13800001013");
        View list = page(home, MonitorListFragment.class);
        waitFor("the camera list", () -> Rows.row(list, "Shed camera") != null);

        // Settings mode gives each row a setting button whose menu offers edit and delete.
        click(list, home.getString(R.string.device_setting));
        Rows.row(list, "Shed camera").findViewById(R.id.imgBtnPPPPSetting).performClick();
        Rows.click(AirDevices.menu(), home.getString(R.string.main_edit));
        // Only the name field is typed. The other fields keep what the edit screen filled in, so
        // the cloud keeps the password 888888.
        confirm(CameraScreens.next(home, AddCameraActivity.class), "Barn camera");
        waitFor("the edited camera", () -> Rows.row(list, "Barn camera") != null);
        // A single entry shows that the edit replaced the camera on the cloud instead of adding a
        // second one.
        assertEquals(Set.of("Barn camera 888888"), cloudCameras("13800001013"));

        Rows.row(list, "Barn camera").findViewById(R.id.imgBtnPPPPSetting).performClick();
        Rows.click(AirDevices.menu(), home.getString(R.string.delete_camera1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the camera gone", () -> Rows.row(list, "Barn camera") == null);
        // The delete is confirmed both by the toast and by the account's camera map on the cloud
        // becoming empty.
        assertEquals(home.getString(R.string.delect_sucss), ShadowToast.getTextOfLatestToast());
        assertTrue(cloudCameras("13800001013").isEmpty());

        click(list, home.getString(R.string.add));
        confirm(CameraScreens.next(home, AddCameraActivity.class), "Porch camera", "VSTC101G", "admin", "654321");
        waitFor("the added camera", () -> Rows.row(list, "Porch camera") != null);
        // After the delete, only the newly added camera is on the account, with the password that
        // was typed, 654321.
        assertEquals(Set.of("Porch camera 654321"), cloudCameras("13800001013"));
    }

    /** A camera edited to a new id replaces its row; the old one is not left behind. */
    @Test
    public void editingACamerasIdReplacesItsRow() throws Exception {
        camera("13800001015", "vstc101h", "Shed camera");
        MonitorHomeActivity home = CameraScreens.centre("13800001015");
        View list = page(home, MonitorListFragment.class);
        waitFor("the camera list", () -> Rows.row(list, "Shed camera") != null);

        click(list, home.getString(R.string.device_setting));
        Rows.row(list, "Shed camera").findViewById(R.id.imgBtnPPPPSetting).performClick();
        Rows.click(AirDevices.menu(), home.getString(R.string.main_edit));
        // Changes the id as well as the name; the row under the old name must go rather than stay
        // beside the new one.
        confirm(CameraScreens.next(home, AddCameraActivity.class), "Barn camera", "VSTC101J");
        waitFor("the edited camera", () -> Rows.row(list, "Barn camera") != null);
        assertTrue(Rows.row(list, "Shed camera") == null);
    }

    /** A camera added with its own user name reaches the cloud with that user. */
    @Test
    public void addsACameraWithItsOwnUser() throws Exception {
        camera("13800001016", "vstc101k", "Shed camera");
        MonitorHomeActivity home = CameraScreens.centre("13800001016");
        View list = page(home, MonitorListFragment.class);
        waitFor("the camera list", () -> Rows.row(list, "Shed camera") != null);

        click(list, home.getString(R.string.add));
        confirm(CameraScreens.next(home, AddCameraActivity.class), "Porch camera", "VSTC101L", "guest", "654321");
        // Cloud entries are keyed by the id as typed, here in upper case, unlike the lower-case
        // ids that camera() seeds.
        waitFor("the added camera", () -> Peers.cloud().homes.cameras.get("13800001016").containsKey("VSTC101L"));
        assertEquals("guest", Peers.cloud().homes.cameras.get("13800001016").get("VSTC101L").get("user").getAsString());
    }

    /** The video page counts each camera's recordings on the phone (files "<camera id>!<name>.avi"). */
    @Test
    public void countsEachCamerasRecordings() throws Exception {
        camera("13800001014", "vstc101e", "Garden camera");
        // Recording files begin with the upper-case camera id and "!"; the second file matches no
        // listed camera and must not be counted.
        new File(FilePathUtils.VIDEO_PATH).mkdirs();
        assertTrue(new File(FilePathUtils.VIDEO_PATH, "VSTC101E!evening.avi").createNewFile());
        assertTrue(new File(FilePathUtils.VIDEO_PATH, "VSTC999Z!other.avi").createNewFile());
        MonitorHomeActivity home = CameraScreens.centre("13800001014");
        waitFor("the camera list", () -> Rows.row(page(home, MonitorListFragment.class), "Garden camera") != null);

        click(home, home.getString(R.string.video));
        View videos = page(home, VideoFragment.class);
        // The row's count reads "(1)" because only the VSTC101E file belongs to the garden camera.
        waitFor("the count", () -> Rows.row(videos, "Garden camera") != null
                && texts(Rows.row(videos, "Garden camera")).contains("(1)"));
    }

    /** The camera added to the account (as the camera centre's "add" leaves it on the cloud). */
    private static void camera(String account, String uid, String name) throws Exception {
        // Runs before the cloud map is touched, once in every test, because every test seeds
        // through this helper.
        Peers.start(RuntimeEnvironment.getApplication());
        JsonObject camera = new JsonObject();
        camera.addProperty("uid", uid);
        camera.addProperty("name", name);
        camera.addProperty("user", "admin");
        camera.addProperty("pwd", "888888");
        // Cameras are kept per account, then per uid. computeIfAbsent makes the account's map on
        // first use, and put replaces any camera already stored under that uid.
        Peers.cloud().homes.cameras.computeIfAbsent(account, k -> new ConcurrentHashMap<>()).put(uid, camera);
    }

    /** Types the values into the add screen's first fields (name, id, user, password) and confirms. */
    private static void confirm(AddCameraActivity screen, String... values) {
        // The fields are taken as the first children of the content root's first view, in order;
        // anything else placed before them would be cast to EditText.
        ViewGroup fields = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // With fewer values than fields, the remaining fields keep whatever the screen put in
        // them.
        for (int i = 0; i < values.length; i++) {
            ((EditText) fields.getChildAt(i)).setText(values[i]);
        }
        // Confirms by clicking the view that shows the platform's OK text.
        click(screen, screen.getString(android.R.string.ok));
    }

    /** The account's cameras on the cloud, as "name password". */
    private static Set<String> cloudCameras(String account) {
        // Collected into a set, so two cameras with the same name and password count once.
        return Peers.cloud().homes.cameras.get(account).values().stream()
                .map(c -> c.get("name").getAsString() + " " + c.get("pwd").getAsString()).collect(Collectors.toSet());
    }

    /** The view of the centre's page that the fragment class shows. */
    private static View page(MonitorHomeActivity home, Class<? extends Fragment> page) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        // Fails the test when no attached fragment is of that class; a match returns the first
        // such fragment's view.
        throw new AssertionError("no page " + page.getSimpleName());
    }
}
