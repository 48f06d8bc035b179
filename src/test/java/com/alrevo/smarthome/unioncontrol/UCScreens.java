package com.alrevo.smarthome.unioncontrol;

import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;

import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.socketservice.SocketService;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import peers.GatewayStandIn;

/**
 * What the linkage-rule tests share: the gateway link as a LAN login leaves it, and moving between
 * the rule screens as the system does (extras parcelled, singleTask screens handed the new intent).
 */
final class UCScreens {
    private static ServiceController<SocketService> service;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private UCScreens() {
    }

    /**
     * The gateway stand-in with the given rules, linked through SocketService. Until home/ActivityHome
     * is in the build, this does its part of the link: it registers as the service's client and
     * posts each F0F1F2F3...F4F5F6F7 frame of the replies as a "GW_DATA" event.
     */
    static GatewayStandIn gateway(GatewayStandIn.Rule... rules) throws Exception {
        Peers.start(RuntimeEnvironment.getApplication());
        GatewayStandIn gateway = Peers.gateway();
        gateway.rules.clear();
        for (GatewayStandIn.Rule rule : rules) {
            gateway.rules.add(rule);
        }
        SmartHomeApplication.netWorkMode = "LAN";
        SmartHomeApplication.gateWayMAC = gateway.id;
        final StringBuffer replies = new StringBuffer();
        Handler client = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != SocketService.SERVICE_SOCKET_DATA) {
                    return;
                }
                replies.append((String) msg.obj);
                int head;
                int tail;
                while ((head = replies.indexOf("F0F1F2F3")) >= 0 && (tail = replies.indexOf("F4F5F6F7")) > head) {
                    EventBus.getDefault().post(new EventBusEvent("GW_DATA", replies.substring(head, tail + 8)));
                    replies.delete(head, tail + 8);
                }
            }
        };
        service = Robolectric.buildService(SocketService.class).create();
        Message register = Message.obtain();
        register.what = SocketService.MSG_FROM_CLIENT_TO_SERVICE;
        register.replyTo = new Messenger(client);
        new Messenger(service.get().onBind(new Intent())).send(register);
        idle();
        SocketService.netWorkMode = "";
        SocketService.start();
        waitFor("the gateway link", () -> SocketService.socketClient.isConnected());
        return gateway;
    }

    /** A rule as the gateway keeps it after an earlier save: 30-byte name, no conditions yet. */
    static GatewayStandIn.Rule rule(String id, String flag, String name) {
        StringBuilder hex = new StringBuilder(GatewayStandIn.hex(name));
        while (hex.length() < 60) {
            hex.append('0');
        }
        return new GatewayStandIn.Rule(id, flag, hex.toString(), "0000");
    }

    /** Closes the screens and the link the test opened. */
    static void close() {
        for (ActivityController<?> screen : opened) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        opened.clear();
        service.destroy();
        idle();
        SmartHomeApplication.gateWayMAC = "";
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().visible();
        opened.add(controller);
        idle();
        return controller;
    }

    /** The screen that from started last, opened with its intent. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        Intent intent = sent(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** from finishes; the singleTask screen to, which it started, gets that intent. */
    static void back(ActivityController<?> from, ActivityController<?> to) {
        if (!from.get().isDestroyed()) {
            from.pause().stop().destroy();
        }
        Intent intent = sent(from.get());
        assertEquals(to.get().getClass().getName(), intent.getComponent().getClassName());
        to.newIntent(intent);
        idle();
    }

    /** The last intent the screen started, through a parcel as it crosses to the system. */
    private static Intent sent(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(UCScreens.class.getClassLoader());
        return copy;
    }
}
