/*
 * Checks the camera preview page in the home's camera pager. swipeToPreview moves the pager to its
 * second page and searches nested fragment managers for HomeCameraPreviewFragment. The test then
 * reads the status text and the settings button's drawable. One test saves a default RelateCamera
 * for a cloud account before opening the home. The other logs in over the LAN through Peers and
 * StartFlow. CameraScreens.close runs after each test.
 */
package com.alrevo.smarthome.home;

import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.CameraScreens;
import com.alrevo.smarthome.HomeScreens;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.db.RelateCamera;
import com.alrevo.smarthome2.monitor.MonitorHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home's camera pager previews the account's default camera. */
@RunWith(RobolectricTestRunner.class)
public class HomeCameraPreviewFragmentTest {

    @After
    public void closeScreens() throws Exception {
        // Runs after every test so no camera screen or session carries over.
        CameraScreens.close();
    }

    /** The default camera is connected to; the unreachable camera is reported, and a tap opens the camera centre. */
    @Test
    public void previewsTheDefaultCamera() throws Exception {
        // The camera the account made its default on an earlier day, when it was online.
        RelateCamera camera = new RelateCamera();
        camera.setDid("VSTC059A");
        camera.setName("Hall camera");
        camera.setUser("admin");
        camera.setPwd("888888");
        camera.setGwId("none");
        // The isFirst flag is what makes this the account's default, the camera the preview picks.
        camera.setIsFirst(1);
        // This is the same account id passed to CameraScreens.home below, so the home finds this
        // record.
        camera.setUserId("13800000591");
        camera.save();
        ActivityHome home = CameraScreens.home("13800000591");
        HomeCameraPreviewFragment page = swipeToPreview(home);
        TextView state = page.getView().findViewById(R.id.tv_pre_state);

        // The expected status is the connect-timeout text followed by the hint to tap for
        // settings.
        String timeout = page.getString(R.string.pppp_status_connect_timeout) + page.getString(R.string.click_settings);
        // Connecting ends in a timeout only after some time, so the test waits for the status
        // instead of reading it once.
        waitFor("the camera's state", () -> timeout.equals(state.getText().toString()));
        assertEquals(R.drawable.ic_home_nocamera_setting, settingsIcon(home));
        // Tapping the preview area opens MonitorHomeActivity, the camera centre, even though the
        // camera could not be reached.
        page.getView().findViewById(R.id.progressLayout).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MonitorHomeActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Logged in to the gateway on the LAN, there is no camera to preview. */
    @Test
    public void onTheLanTheCameraCannotBeOpened() throws Exception {
        // Set before the LAN login, so the home is built with the flag cleared.
        SmartHomeApplication.isHighVersion = false;
        Peers.start(RuntimeEnvironment.getApplication());
        Peers.gateway().password = HomeScreens.PASSWORD;
        ActivityHome home = StartFlow.home(HomeScreens.PASSWORD);
        HomeCameraPreviewFragment page = swipeToPreview(home);
        assertEquals(page.getString(R.string.gateway_direct_control_state_can_not_open_the_camera),
                ((TextView) page.getView().findViewById(R.id.tv_pre_state)).getText().toString());
        assertEquals(R.drawable.ic_home_nocamera_setting, settingsIcon(home));
    }

    /**
     * Fails the test with an AssertionError, not a null, when the pager holds no preview page.
     */
    private static HomeCameraPreviewFragment swipeToPreview(ActivityHome home) {
        ViewPager pager = home.findViewById(R.id.vp_home_camera);
        pager.setCurrentItem(1);
        // Lets the pager's fragment transactions run so the preview fragment exists before the
        // search.
        FpScreens.idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // The preview sits in a child fragment manager of one of the home's fragments, not in
            // the activity's own manager.
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof HomeCameraPreviewFragment) {
                    return (HomeCameraPreviewFragment) child;
                }
            }
        }
        throw new AssertionError("no camera preview on the home");
    }

    /** The drawable the home's camera settings button shows. */
    private static int settingsIcon(ActivityHome home) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so it can be
        // compared with an R.drawable constant.
        return shadowOf(((ImageView) home.findViewById(R.id.img_home_camera_setting)).getDrawable()).getCreatedFromResId();
    }
}
