package com.alrevo.smarthome2.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.airguard.WifiSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the gateway model chosen at login leads to its web page or to its Wi-Fi setup. */
@RunWith(RobolectricTestRunner.class)
public class GateWayModelChooseActivityTest {

    @Test
    public void theOldModelOpensTheGatewayPageTheOthersTheWifiSetup() {
        GateWayModelChooseActivity choose = Robolectric.buildActivity(GateWayModelChooseActivity.class).setup().get();
        choose.findViewById(R.id.rb_gwmodel_101).performClick();
        choose.findViewById(R.id.title_function).performClick();
        Intent page = shadowOf(choose).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://192.168.1.1", page.getDataString());

        choose.findViewById(R.id.rb_gwmodel_201).performClick();
        choose.findViewById(R.id.title_function).performClick();
        Intent wifi = shadowOf(choose).getNextStartedActivity();
        assertEquals(WifiSettingActivity.class.getName(), wifi.getComponent().getClassName());
        assertEquals("03", wifi.getStringExtra("intent_device_stype"));

        // Whatever the Wi-Fi setup ends with, the chooser closes and the login searches again.
        shadowOf(choose).receiveResult(wifi, Activity.RESULT_OK, new Intent());
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(choose).getResultCode());
    }
}
