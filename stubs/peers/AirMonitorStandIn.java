package peers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for an air monitor ("air cube" sensor box, type "03", TCP 47667) or a water purifier
 * (type "01", TCP 47666): Wi-Fi devices these machines lack. It is not the device: a TCP server on
 * a loopback address with a small state (readings, alarm thresholds, the alarms they raised),
 * answering the app's F0F1F2F3 ... F4F5F6F7 frames as the app's parsing reads them:
 * <ul>
 * <li>"03 20 02 00 &lt;12 bytes&gt; 01 01" (who are you): "03 21 &lt;type&gt; &lt;vendor&gt; &lt;id&gt; 00 01".</li>
 * <li>"03 20 02 00 &lt;id&gt; 02 05 FF" (read the thresholds): "... 00 05 00 &lt;16 threshold entries&gt;".</li>
 * <li>A water purifier sends its status ("... 00 03 00 &lt;switches&gt; &lt;waste ratio&gt; &lt;TDS in&gt;
 * &lt;TDS out&gt;") every second while a link is open.</li>
 * </ul>
 * The LAN search answer ({@link #searchAnswer()}) goes out through the gateway stand-in's UDP
 * port ({@link GatewayStandIn#lanModules}); the cloud stand-in ({@link CloudAir}) reads its
 * readings and history, hands it threshold blocks and lists the alarms it raised.
 * A threshold entry is 4 bytes: a value (2 bytes, first digit 1 positive, 2 negative, F unset, then
 * 3 hex digits), its switch (01 on) and a pad byte; entry 0/1 are the CO or formaldehyde alarm and
 * warning, 4 PM2.5 high, 8 temperature high, 11 low, 12 humidity high, 15 low.
 */
public class AirMonitorStandIn {

    public static final String HEAD = "F0F1F2F3";
    public static final String TAIL = "F4F5F6F7";
    /** Reading types, as the cloud's items name them. */
    public static final int PM25 = 1, CO = 3, TEMPERATURE = 4, HUMIDITY = 5, HCHO = 9;

    /** The device's code (equipCode), 24 hex digits. */
    public final String id;
    /** "03" air monitor, "01" water purifier. */
    public final String type;
    /** The module's MAC, 12 hex digits. */
    public final String mac;
    /** Factory (high 3 bits) and brand (low 5): 01 is factory 0, brand 1 (formaldehyde). */
    public volatile String vendor = "01";
    /** Latest reading by type. */
    public final Map<Integer, Float> readings = new ConcurrentHashMap<>();
    /** Every reading reported: dataType, time, value; oldest first. */
    public final List<Map<String, Object>> history = new CopyOnWriteArrayList<>();
    /** The 16 threshold entries (hex), or null before any were set. */
    public volatile String thresholds;
    /** Alarms raised (content, createTime), newest first. */
    public final List<Map<String, Object>> alarms = new CopyOnWriteArrayList<>();
    /** Water purifier: the two TDS probes' AD counts and the waste-water ratio in tenths. */
    public volatile int tdsInCount = 600, tdsOutCount = 40, wasteRatio = 30;
    /** Frames received (payload hex), newest last. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    private static final long STATUS_MS = 1000;
    private ServerSocket server;

    public AirMonitorStandIn(String id, String type, String mac) {
        this.id = id;
        this.type = type;
        this.mac = mac;
    }

    /** Listens on host:port, e.g. 127.0.0.2:47667 (the app's ports are fixed). */
    public synchronized AirMonitorStandIn start(String host, int port) throws IOException {
        if (server == null) {
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getByName(host), port));
            GatewayStandIn.serveEach(server, "air-device", this::serve);
        }
        return this;
    }

    public String host() {
        return server.getInetAddress().getHostAddress();
    }

    /** What the module answers the LAN search with: "ip,mac". */
    public String searchAnswer() {
        return host() + "," + mac;
    }

    // ---- the device ----

    /** A new reading: kept, added to the history and checked against the thresholds. */
    public void report(int dataType, float value) {
        readings.put(dataType, value);
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("dataType", dataType);
        point.put("time", now());
        point.put("value", value);
        history.add(point);
        check(dataType, value);
    }

    private void check(int dataType, float value) {
        switch (dataType) {
            case PM25:
                above(4, value, "PM2.5");
                break;
            case TEMPERATURE:
                above(8, value, "Temperature");
                below(11, value, "Temperature");
                break;
            case HUMIDITY:
                above(12, value, "Humidity");
                below(15, value, "Humidity");
                break;
            case CO:
                fixed(value, 80, 10, "CO");
                break;
            case HCHO:
                fixed(value, 0.8f, 0.1f, "Formaldehyde");
                break;
        }
    }

    private void above(int entry, float value, String what) {
        Integer limit = limit(entry);
        if (limit != null && value > limit) {
            alarm(what + " " + format(value) + " above " + limit);
        }
    }

    private void below(int entry, float value, String what) {
        Integer limit = limit(entry);
        if (limit != null && value < limit) {
            alarm(what + " " + format(value) + " below " + limit);
        }
    }

    /** CO and formaldehyde have fixed alarm and warning levels; the entries 0 and 1 switch them. */
    private void fixed(float value, float alarm, float warning, String what) {
        if (on(0) && value > alarm) {
            alarm(what + " " + format(value) + " above " + format(alarm));
        } else if (on(1) && value > warning) {
            alarm(what + " " + format(value) + " above " + format(warning));
        }
    }

    private boolean on(int entry) {
        String t = thresholds;
        return t != null && t.length() >= entry * 8 + 8 && "01".equals(t.substring(entry * 8 + 4, entry * 8 + 6));
    }

    /** The entry's value when it is switched on and set, else null. */
    Integer limit(int entry) {
        if (!on(entry)) {
            return null;
        }
        String v = thresholds.substring(entry * 8, entry * 8 + 4);
        int magnitude = Integer.parseInt(v.substring(1), 16);
        switch (v.charAt(0)) {
            case '1':
                return magnitude;
            case '2':
                return -magnitude;
            default:
                return null;
        }
    }

    private void alarm(String content) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("content", content);
        a.put("createTime", now());
        alarms.add(0, a);
    }

    /** A threshold block from the cloud: the frame (hex) the app built, "0320..." or "0720...". */
    public boolean command(String frameHex) {
        int start = frameHex.indexOf(HEAD);
        int end = frameHex.indexOf(TAIL, start + 8);
        if (start < 0 || end < 0) {
            return false;
        }
        String p = frameHex.substring(start + 8, end);
        received.add(p);
        int offset = p.startsWith("0320") ? 36 : p.startsWith("0720") ? 48 : -1;
        if (offset < 0 || !p.startsWith("4104", offset - 4) || (p.length() - offset) % 8 != 0) {
            return false;
        }
        thresholds = p.substring(offset);
        return true;
    }

    /** The stored threshold block as the app reads it back: a 0320 frame (0720 for a 16-digit code). */
    public String setupFrame() {
        String head = id.length() == 16 ? "07" + "2001" + "02" + GatewayStandIn.hex(id) + "0000" : "03" + "2002" + "00" + id;
        return HEAD + head + "4104" + thresholds + TAIL;
    }

    // ---- TCP ----

    private void serve(Socket s) {
        try (Socket socket = s) {
            OutputStream out = socket.getOutputStream();
            if (type.equals("01")) {
                Thread t = new Thread(() -> report(socket, out), "water-status");
                t.setDaemon(true);
                t.start();
            }
            InputStream in = socket.getInputStream();
            StringBuilder buffer = new StringBuilder();
            byte[] chunk = new byte[1024];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.append(GatewayStandIn.hexOf(chunk, n));
                int start;
                int end;
                while ((start = buffer.indexOf(HEAD)) >= 0 && (end = buffer.indexOf(TAIL, start + 8)) >= 0) {
                    String p = buffer.substring(start + 8, end);
                    buffer.delete(0, end + 8);
                    frame(out, p);
                }
            }
        } catch (IOException e) {
            // the app closed the link
        }
    }

    /** A water purifier reports its status every STATUS_MS while the link is open. */
    private void report(Socket socket, OutputStream out) {
        try {
            while (!socket.isClosed()) {
                Thread.sleep(STATUS_MS);
                synchronized (out) {
                    send(out, reply("03") + "00" + "01" + "01" + "00" + "00" + String.format("%08X", wasteRatio)
                            + String.format("%04X", tdsInCount) + String.format("%04X", tdsOutCount));
                }
            }
        } catch (IOException | InterruptedException e) {
            // the link closed
        }
    }

    private void frame(OutputStream out, String p) throws IOException {
        received.add(p);
        if (!p.startsWith("032002") || p.length() < 36) {
            return;
        }
        String command = p.substring(34, 36);
        synchronized (out) {
            if (command.equals("01")) {
                send(out, reply("01"));
            } else if (command.equals("05") && p.substring(8, 32).equalsIgnoreCase(id)) {
                send(out, reply("05") + "00" + (thresholds == null ? "" : thresholds));
            }
        }
    }

    /** The answer's head: device to app (21), type, vendor, id, then the command it answers. */
    private String reply(String command) {
        return "03" + "21" + type + vendor + id + "00" + command;
    }

    private static void send(OutputStream out, String payload) throws IOException {
        out.write(GatewayStandIn.bytes(HEAD + payload + TAIL));
        out.flush();
    }

    private static String format(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
