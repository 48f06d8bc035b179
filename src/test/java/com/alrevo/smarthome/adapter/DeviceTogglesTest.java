/*
 * Checks that a row's toggle switches a real device through the socket service. A bare activity
 * starts the peers, and the gateway gets a socket and a light, both off. The test fills the
 * SmartHomeApplication statics the service logs in with, then creates and starts SocketService and
 * waits for its link. It then builds an ONDevadapter row and a DevListAdapter row and presses
 * their toggles, waiting each time until the gateway's device is on. The service controller is
 * shared with disconnect, which ends the service and clears those statics.
 */
package com.alrevo.smarthome.adapter;

import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.waitFor;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.entity.DevInArea;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.PWDFormatUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Collections;

import peers.GatewayStandIn;

/**
 * The row toggles of the device list and of an area's list: a press sends
 * the switch frame through the socket service, and the gateway stand-in switches that device.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTogglesTest {

    /**
     * The test sets this field once the service is created, and disconnect unbinds and destroys
     * the same controller.
     */
    private ServiceController<SocketService> service;

    /** As the app leaves the link: unbound first, so the service does not reconnect. */
    @After
    public void disconnect() {
        service.unbind().destroy();
        // Idling the main looper lets the work the teardown posted run before the statics are
        // cleared.
        idle();
        // Cleared so that a later test's service does not log in to this test's gateway with its
        // password.
        SmartHomeApplication.gateWayMAC = "";
        SmartHomeApplication.LocalLoginPWD = "";
    }

    private static void press(View row, int toggleId) {
        CompoundButton toggle = (CompoundButton) row.findViewById(toggleId);
        // The toggle is marked pressed as a finger would leave it before the click goes through.
        toggle.setPressed(true);
        toggle.performClick();
    }

    @Test
    public void socketAndAreaLightTogglesSwitchTheirDevices() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Peers.start(activity);
        GatewayStandIn gateway = Peers.gateway();
        // Both devices are added with false as the last argument, so each starts off and a press
        // must turn it on.
        GatewayStandIn.Device socket = new GatewayStandIn.Device("BC", "0B01", "00124B00AA000001", 0, false);
        GatewayStandIn.Device light = new GatewayStandIn.Device("LED", "0C01", "00124B00AA00B072", 1, false);
        gateway.devices.add(socket);
        gateway.devices.add(light);
        SmartHomeApplication.gateWayMAC = gateway.id;
        // The password is stored in the form PWDFormatUtil gives it, beside the gateway's MAC,
        // before the service starts.
        SmartHomeApplication.LocalLoginPWD = PWDFormatUtil.formatPWD(gateway.password);
        service = Robolectric.buildService(SocketService.class).create();
        // The mode is cleared before start, so a mode an earlier test left does not carry over.
        SocketService.netWorkMode = "";
        SocketService.start();
        // The presses need a connected link to send their frames, so the test waits for it first.
        waitFor("the gateway link", () -> SocketService.socketClient.isConnected());

        ONDev dev = new ONDev();
        dev.setType(activity.getString(R.string.SOCKET));
        dev.setMac(socket.mac);
        dev.setName("socket");
        // The row starts in the "false" state, so the press asks the socket to switch on.
        dev.setSwitchstate("false");
        dev.setIsvisible("true");
        ONDevadapter devices = new ONDevadapter(activity, new ArrayList<>(Collections.singletonList(dev)));
        // A do-nothing listener gives the adapter the listener it calls on a switch click.
        devices.setOnItemSwitchClickListener(position -> { });
        // A null convertView makes getView inflate a fresh row, and the ListView serves only as
        // its parent.
        press(devices.getView(0, null, new ListView(activity)), R.id.tb_dev_switch);
        waitFor("the socket to switch on", () -> socket.on);

        DevInArea inArea = new DevInArea(1, 1, activity.getString(R.string.LED), "lamp", "lamp", "Living", 1, null);
        // The area row carries the light's MAC and net id, so its frame goes to that device.
        inArea.devmac = light.mac;
        inArea.netId = light.netId;
        inArea.version = 1;
        inArea.state = "false";
        DevListAdapter area = new DevListAdapter(activity, "Living", 1, Collections.singletonList(inArea),
                activity.getString(R.string.FragmentArea));
        press(area.getView(0, null, new ListView(activity)), R.id.dev_list_item_tb);
        waitFor("the area's channel-2 light to switch on", () -> light.on);
    }
}
