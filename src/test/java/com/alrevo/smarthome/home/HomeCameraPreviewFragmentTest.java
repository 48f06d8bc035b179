package com.alrevo.smarthome.home;

import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alrevo.smarthome.CameraScreens;
import com.alrevo.smarthome.CloudUser;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.RelateCamera;
import com.alrevo.smarthome2.monitor.MonitorHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job 59: home's camera page previews the account's default camera (the home screen's pager holds
 * this page; until it is in the build the page stands in a plain screen of its own).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCameraPreviewFragmentTest {

    private final List<Boolean> online = new CopyOnWriteArrayList<>();

    @After
    public void closeScreens() throws Exception {
        CameraScreens.close();
        SmartHomeApplication.netWorkMode = "LAN";
    }

    /** The default camera is connected to; the unreachable camera is reported, and a tap opens the camera centre. */
    @Test
    public void previewsTheDefaultCamera() throws Exception {
        CloudUser.signIn("13800000591");
        SmartHomeApplication.netWorkMode = "INTERNET";
        RelateCamera camera = new RelateCamera();
        camera.setDid("VSTC059A");
        camera.setName("Hall camera");
        camera.setUser("admin");
        camera.setPwd("888888");
        camera.setGwId("none");
        camera.setIsFirst(1);
        camera.setUserId("13800000591");
        camera.save();
        HomeCameraPreviewFragment page = page();
        TextView state = page.getView().findViewById(R.id.tv_pre_state);

        waitFor("the camera's state", () -> !online.isEmpty());
        assertEquals(List.of(false), online);
        assertEquals(page.getString(R.string.pppp_status_connect_timeout) + page.getString(R.string.click_settings),
                state.getText().toString());
        page.getView().findViewById(R.id.progressLayout).performClick();
        Intent started = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(MonitorHomeActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Logged in to the gateway on the LAN, there is no camera to preview. */
    @Test
    public void onTheLanTheCameraCannotBeOpened() throws Exception {
        CloudUser.signIn("13800000592");
        SmartHomeApplication.netWorkMode = "LAN";
        HomeCameraPreviewFragment page = page();
        assertEquals(page.getString(R.string.gateway_direct_control_state_can_not_open_the_camera),
                ((TextView) page.getView().findViewById(R.id.tv_pre_state)).getText().toString());
        assertEquals(List.of(false), online);
    }

    private HomeCameraPreviewFragment page() {
        FragmentActivity host = CameraScreens.open(FragmentActivity.class, null);
        HomeCameraPreviewFragment page = new HomeCameraPreviewFragment();
        page.setOnStateChangeListener(online::add);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }
}
