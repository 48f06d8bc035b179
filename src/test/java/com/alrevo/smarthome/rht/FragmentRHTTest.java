package com.alrevo.smarthome.rht;

import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.smarthome.HomeScreens.gateway;
import static com.alrevo.smarthome.HomeScreens.login;
import static com.alrevo.smarthome.HomeScreens.mine;
import static com.alrevo.smarthome.HomeScreens.row;
import static com.alrevo.smarthome.HomeScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.component.DeviceActivity;
import com.alrevo.smarthome.db.RhtShowInfo;
import com.alrevo.smarthome.dbUtil.RhtShowInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.home.ActivityHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import peers.GatewayStandIn;
import peers.GatewayStandIn.Device;

/** Job 40: the temperature/humidity sensor the older home page shows, chosen on its page. */
@RunWith(RobolectricTestRunner.class)
public class FragmentRHTTest {

    @After
    public void closeScreens() {
        com.alrevo.smarthome.HomeScreens.close();
    }


    @Test
    public void tappingTheSensorDropsAndTakesTheChoice() throws Exception {
        GatewayStandIn gateway = gateway();
        Device sensor = new Device("RHT", "0006", "0006", 0, false);
        gateway.devices.add(sensor);
        DeviceActivity devices = mine(R.id.llyt_mine_smart_components, DeviceActivity.class);
        row(devices, R.id.lv_ondev, sensor.netId);
        devices.finish();
        long id = SmartComponentInfoDbUtil.findByMac(sensor.mac).getId();
        RhtShowInfo shown = new RhtShowInfo();
        shown.setGwId(SmartHomeApplication.gateWayMAC);
        shown.setRhtid((int) id);
        RhtShowInfoDbUtil.save(shown);

        // The older home page opens it this way.
        ActivityHome home = login();
        home.replaceFragment(new FragmentRHT(), null);
        idle();
        tap(home, R.id.rhtList, sensor.netId);
        assertTrue(RhtShowInfoDbUtil.findAll().isEmpty());
        tap(home, R.id.rhtList, sensor.netId);
        assertEquals(id, (long) RhtShowInfoDbUtil.findAll().get(0).getRhtid());
    }
}
