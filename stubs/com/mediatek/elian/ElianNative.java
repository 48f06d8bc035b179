package com.mediatek.elian;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for MediaTek's Elian smart-connection sender (Wi-Fi provisioning of a module; the
 * native library and its radio protocol are not rebuilt). A connection sends
 * "SMARTLINK\n&lt;ssid&gt;\n&lt;password&gt;" by UDP to {@link #moduleHost}:{@link #modulePort} twice a
 * second until it is stopped (in the field the radio reaches every module in smart-connection
 * mode; here these settings point at the module's stand-in). Nothing comes back: a module that
 * takes the Wi-Fi joins the LAN, where the caller's own search finds it.
 */
public class ElianNative {
    /** Where the provisioning datagrams go (the module in smart-connection mode). */
    public static volatile String moduleHost = "255.255.255.255";
    public static volatile int modulePort = 49999;

    private Thread sender;

    /**
     * Always false in this stub, as if the native library failed to load; the real LoadLib loads
     * MediaTek's native library and gives true when it loads.
     */
    public static boolean LoadLib() {
        return false;
    }

    public void InitSmartConnection(String target, int authMode, int flags) {
    }

    public synchronized void StartSmartConnection(String ssid, String password, String custom) {
        StopSmartConnection();
        byte[] wifi = ("SMARTLINK\n" + ssid + "\n" + password).getBytes(StandardCharsets.UTF_8);
        sender = new Thread(() -> send(wifi), "elian");
        sender.setDaemon(true);
        sender.start();
    }

    public synchronized void StopSmartConnection() {
        if (sender != null) {
            sender.interrupt();
            sender = null;
        }
    }

    private static void send(byte[] wifi) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            while (!Thread.currentThread().isInterrupted()) {
                socket.send(new DatagramPacket(wifi, wifi.length, InetAddress.getByName(moduleHost), modulePort));
                Thread.sleep(500);
            }
        } catch (IOException | InterruptedException e) {
            // stopped, or no network
        }
    }
}
