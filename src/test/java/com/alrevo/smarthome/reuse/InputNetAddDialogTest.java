package com.alrevo.smarthome.reuse;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.dialog;
import static com.alrevo.fingerprint.FpScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.socketservice.SocketService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A gateway's address typed by hand points the socket service at it and opens the home. */
@RunWith(RobolectricTestRunner.class)
public class InputNetAddDialogTest {

    /** The settings pointed back at the stand-ins for the other tests. */
    @After
    public void restore() throws Exception {
        Peers.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void typedAddressIsWhereTheHomeConnects() throws Exception {
        Peers.start(RuntimeEnvironment.getApplication());
        // A plain FragmentActivity hosts the dialog, and the activity it starts is read from its
        // shadow.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new InputNetAddDialog().show(host.getSupportFragmentManager(), "net");
        idle();

        // With the fields empty, sure only warns: the toast please_checkinputok and no activity
        // started.
        click(dialog(), host.getString(R.string.sure));
        assertEquals(host.getString(R.string.please_checkinputok), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        String[] parts = Peers.gateway().host().split("\\.");
        int[] ids = {R.id.part1, R.id.part2, R.id.part3, R.id.part4};
        for (int i = 0; i < 4; i++) {
            ((TextView) dialog().findViewById(ids[i])).setText(parts[i]);
        }
        ((TextView) dialog().findViewById(R.id.port)).setText(String.valueOf(Peers.gateway().port()));
        click(dialog(), host.getString(R.string.sure));

        assertEquals(Peers.gateway().host(), SocketService.WANIP);
        assertEquals(Peers.gateway().port(), SocketService.WANPORT);
        Intent home = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), home.getComponent().getClassName());
    }
}
