package com.hiflying.smartlink.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for hiflying's sniffer smart-link sender (Wi-Fi provisioning of a module; the module's
 * radio protocol is not rebuilt). A run sends "SMARTLINK\n&lt;ssid&gt;\n&lt;password&gt;" by UDP to
 * {@link #moduleHost}:{@link #modulePort} twice a second (in the field the radio reaches every
 * module in smart-link mode; here these settings point at the module's stand-in). A module that
 * takes the Wi-Fi answers "ip,mac[,...]": the run reports it through onLinked, then onCompleted.
 * With no answer the run ends after TIMEOUT_MS of main-looper time with onTimeOut. Callbacks come
 * on the main thread; stop() ends a run without a callback.
 */
public class SnifferSmartLinker implements ISmartLinker {
    private static final long TIMEOUT_MS = 60 * 1000;
    private static final SnifferSmartLinker INSTANCE = new SnifferSmartLinker();

    /** Where the provisioning datagrams go (the module in smart-link mode). */
    public static volatile String moduleHost = "255.255.255.255";
    public static volatile int modulePort = 49999;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOut = this::timeOut;
    private OnSmartLinkListener listener;
    private volatile boolean linking;
    private Thread sender;

    protected SnifferSmartLinker() {
    }

    public static SnifferSmartLinker getInstence() {
        return INSTANCE;
    }

    @Override
    public void setOnSmartLinkListener(OnSmartLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void start(Context context, String password, String ssid) {
        stop();
        linking = true;
        handler.postDelayed(timeOut, TIMEOUT_MS);
        byte[] wifi = ("SMARTLINK\n" + ssid + "\n" + password).getBytes(StandardCharsets.UTF_8);
        sender = new Thread(() -> send(wifi), "smartlink");
        sender.setDaemon(true);
        sender.start();
    }

    @Override
    public synchronized void stop() {
        handler.removeCallbacks(timeOut);
        linking = false;
        if (sender != null) {
            sender.interrupt();
            sender = null;
        }
    }

    @Override
    public boolean isSmartLinking() {
        return linking;
    }

    /** Sends the Wi-Fi until a module answers, the run stops or TIMEOUT_MS has passed. */
    private void send(byte[] wifi) {
        Thread self = Thread.currentThread();
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            socket.setSoTimeout(500);
            byte[] buf = new byte[256];
            while (!self.isInterrupted() && System.currentTimeMillis() < end) {
                socket.send(new DatagramPacket(wifi, wifi.length, InetAddress.getByName(moduleHost), modulePort));
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    socket.receive(p);
                    String[] answer = new String(p.getData(), 0, p.getLength(), StandardCharsets.US_ASCII).split(",");
                    if (answer.length >= 2) {
                        handler.post(() -> linked(self, answer[0], answer[1]));
                        return;
                    }
                } catch (SocketTimeoutException e) {
                    // no module yet: send again
                }
            }
        } catch (IOException e) {
            // no network: the run times out
        }
    }

    private synchronized void linked(Thread run, final String ip, final String mac) {
        if (run != sender || !linking) {
            return;
        }
        stop();
        if (listener != null) {
            listener.onLinked(new SmartLinkedModule() {
                @Override
                public String getMac() {
                    return mac;
                }

                @Override
                public String getModuleIP() {
                    return ip;
                }
            });
            listener.onCompleted();
        }
    }

    private void timeOut() {
        stop();
        if (listener != null) {
            listener.onTimeOut();
        }
    }
}
