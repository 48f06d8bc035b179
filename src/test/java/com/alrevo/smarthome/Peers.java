/*
 * Keeps one GatewayStandIn and one CloudStandIn in static fields. On every start call it writes
 * their loopback host, ports and URL into the app's static settings by reflection, so the app's
 * socket, HTTP and UDP paths reach them. When both are first started, the cloud is given the
 * gateway under the gateway's id. idleUntil is how the tests wait for answers that come in on the
 * peers' own threads.
 */
package com.alrevo.smarthome;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import peers.CloudStandIn;
import peers.GatewayStandIn;
import peers.IpCameraStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the app's two peers, shared by the tests and AppLauncher: starts the gateway
 * and cloud stand-ins (stubs/peers) on loopback, once per class loader, and points the app's host
 * and port settings at them. The gateway takes its real ports (TCP 11997, UDP 48899) when they are
 * free and any free ports otherwise; the settings follow whatever was bound.
 */
public final class Peers {

    private static GatewayStandIn gateway;
    private static CloudStandIn cloud;

    private Peers() {
    }

    /** Starts both stand-ins if needed and points the settings at them; call it before the app runs. */
    public static synchronized void start(Context context) throws IOException {
        // Only the first call starts the peers, and later calls reuse them. Devices, accounts and
        // passwords changed by one test therefore stay for the next test unless that test puts
        // them back.
        if (gateway == null) {
            // The gateway may end up on other ports than these, so host() and port() are read back
            // below instead of these numbers being reused.
            gateway = new GatewayStandIn().start(11997, 48899);
            cloud = new CloudStandIn().start();
            cloud.gateways.put(gateway.id, gateway);
        }
        // Everything from here on runs on every call. That is what puts back the SocketService
        // addresses that StartFlow.close blanks after each test.
        String host = gateway.host();
        int port = gateway.port();
        // Constants reads SmartHomeApplication.language when it is first loaded. LoginActivity sets
        // it from the locale before anything loads Constants; the start loads Constants first, so it
        // sets it the same way.
        if (SmartHomeApplication.language == null) {
            SmartHomeApplication.language = Locale.getDefault().getLanguage();
        }
        set("com.alrevo.smarthome.utils.Constants", "GATEWAY_IP", host);
        set("com.alrevo.smarthome.utils.Constants", "GATEWAY_PORT", port);
        set("com.alrevo.smarthome.util.AppConstants", "port", port);
        set("com.alrevo.smarthome.socketservice.SocketService", "LANIP", host);
        set("com.alrevo.smarthome.socketservice.SocketService", "LANPORT", port);
        set("com.alrevo.smarthome.socketservice.SocketService", "WANIP", host);
        set("com.alrevo.smarthome.socketservice.SocketService", "WANPORT", port);
        set("com.alrevo.smarthome.SmartHomeApplication", "WANPORT", port);
        set("com.alrevo.smarthome.remotelogin.NewGwUpgradeUtil", "GATEWAYPORT", gateway.firmware.port());
        set("com.alrevo.smarthome.utils.HTTPConstant", "USER_HOST", cloud.url());
        set("com.alrevo.smarthome.utils.HTTPConstant", "VERSION_RENEW_ADD", cloud.url() + "android/smarthometxt2.txt");
        set("com.alrevo.smarthome.utils.HTTPConstant", "SMART_GATEWAY_VERSION", cloud.url() + "android/smartGw.txt");
        set("com.alrevo.smarthome.utils.HTTPConstant", "CTROL_CUBE_VERSION", cloud.url() + "android/ctrlCube.txt");
        set("com.alrevo.common.utils.HTTPConstant", "USER_HOST", cloud.url());
        // The UDP search (airguard/UdpBroadcast) goes to the gateway's address rather than the broadcast one.
        set("com.alrevo.smarthome.airguard.UdpBroadcast", "BROADCAST_ADDRESS", host);
        // The smart-link sender's Wi-Fi goes to the gateway's UDP port, where a module in smart-link mode takes it.
        set("com.hiflying.smartlink.v3.SnifferSmartLinker", "moduleHost", host);
        set("com.hiflying.smartlink.v3.SnifferSmartLinker", "modulePort", gateway.udpPort());
        set("com.mediatek.elian.ElianNative", "moduleHost", host);
        set("com.mediatek.elian.ElianNative", "modulePort", gateway.udpPort());
        // The LAN cameras' search (util/UdpSearcher) goes to the camera stand-ins' search port here.
        set("com.alrevo.smarthome.util.UdpSearcher", "searchAddress", host);
        set("com.alrevo.smarthome.util.UdpSearcher", "sendPort", IpCameraStandIn.listen(9002));
        // airguard/Utils.getUdpPort reads the search port from here.
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("udp_port", String.valueOf(gateway.udpPort())).commit();
    }

    /**
     * Runs the main looper until the condition holds, for at most five seconds: the peers answer
     * on their own threads and the app hands their answers to main-thread handlers. It runs at most
     * a hundred due messages between checks, since an endless animation's frames (each moves the
     * clock on to the next) never leave the looper idle.
     */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Example: each round runs at most 100 due tasks, checks the condition and sleeps 10 ms.
        // After 500 rounds, about five seconds, false is returned.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500; i++) {
            for (int j = 0; j < 100 && !looper.isIdle(); j++) {
                looper.runOneTask();
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            // The sleep gives the peers' threads time to answer and post before the next round.
            Thread.sleep(10);
        }
        return false;
    }

    public static GatewayStandIn gateway() {
        return gateway;
    }

    public static CloudStandIn cloud() {
        return cloud;
    }

    /**
     * Sets a static setting of the app. A class not yet in the build is skipped (the hook for the
     * parts still coming in); a missing field in a class that is there fails.
     */
    private static void set(String className, String fieldName, Object value) {
        Class<?> c;
        try {
            // Passing true runs the class's static initializer here, which is why language has to
            // be set before the first call to set.
            c = Class.forName(className, true, Peers.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            Field f = c.getDeclaredField(fieldName);
            // setAccessible opens private fields, but a static final field still fails in set.
            // That failure becomes the IllegalStateException below, which names the field.
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className + "." + fieldName, e);
        }
    }
}
