package peers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the home gateway, a device these machines lack. It is not the device: it runs on
 * loopback beside the app, keeps a small state (its id, password, devices with on/off states,
 * stored IR keys, linkage rules) and answers the frames the app sends the way the app's own
 * parsing reads the answers. It serves:
 * <ul>
 * <li>TCP: frames F0F1F2F3 ... F4F5F6F7. "01 02 02 &lt;session&gt; &lt;len&gt; &lt;AES&gt;" carries an ASCII
 * command encrypted with AES/ECB (key MD5 of the 4 bytes of the 8-hex-digit password, zero
 * padding); "07|08 02 &lt;cmd&gt; 02 &lt;hex id&gt; 51 0010 &lt;sub&gt; ..." is a binary device frame; the CHECKIP
 * frame and the session frame "01 09 02 02 &lt;hex id&gt; &lt;token&gt;" are plain. Encrypted answers are
 * "F0F1F2F3 08 &lt;kind&gt; 02 02 &lt;session&gt; &lt;len&gt; &lt;AES&gt; F4F5F6F7" (kind 06 for a login result).
 * "07 31 02 02 &lt;hex id&gt; 51 00 &lt;len&gt; &lt;UC cmd&gt; ..." stores and reads back linkage rules; the
 * answer is a frame of the same shape. "06 21 07 01 &lt;hex id&gt; 0000 &lt;len&gt; &lt;AES&gt;" goes to the
 * smart locks paired with the gateway ({@link GatewayLocks}). The smart components' settings
 * (timers, a socket's mode, a buzzer's alarm time, an IR sensor's sensitivity, an IR alarm's mode:
 * binary 03 and 05 frames), a door's unlock time and the switch panels' groups (TRANSP + net id +
 * AA/AR/AS, TRANSPADDBIND / TRANSPREMBIND) are kept and answered with what is kept.</li>
 * <li>UDP: the Wi-Fi module's search reply "ip,mac,module" to the scan string; in smart-link mode
 * ({@link #smartLinkMode}) it takes the Wi-Fi a smart-link sender hands it ("SMARTLINK\n&lt;ssid&gt;\n
 * &lt;password&gt;"), keeps it and answers the same "ip,mac,module".</li>
 * </ul>
 *
 * <h3>How a later part adds a frame handler</h3>
 * <ul>
 * <li>An encrypted ASCII command: add one line to {@link #GatewayStandIn(String)}, e.g.
 * {@code commands.put("IR_SEND", this::irSend);}, and a method
 * {@code void irSend(Link link, String args)} that reads {@code args} (the hex after the command
 * name, padding cut off by the frame's length byte), changes the state and answers with
 * {@code link.answerText("...")} or {@code link.answer(hexBytes)}. The longest matching name wins,
 * so "PASSWORDCHANGE" and "PASSWORD" live side by side.</li>
 * <li>A binary frame: {@code binary.put("BC", this::socket);} keyed by the sub-command byte (the
 * byte after "51 0010"); the handler gets the hex after the sub-command and answers with
 * {@code link.send(binaryFrame(family, sub, body))}.</li>
 * <li>A frame of another layout (e.g. the IR data packets "02 0E ..."):
 * {@code frames.put("020E", this::irPacket);} keyed by the hex its payload (the part between
 * F0F1F2F3 and F4F5F6F7) starts with; the handler gets the whole payload.</li>
 * <li>A linkage-rule (UC) frame: {@code uc.put("0D", this::ucTrigger);} keyed by the UC command
 * byte; the handler gets the hex after it and answers with {@code link.send(ucFrame(payload))}.</li>
 * <li>What reached the peer: {@link #received} holds each decrypted command (hex) and each plain
 * frame, newest last, for tests.</li>
 * </ul>
 * Answer every command the app sends over SocketService: it closes the link when nothing comes
 * back within 6 s. A test sets the state through the public fields (password, devices, ...).
 * A cloud endpoint is added in {@link CloudStandIn} the same way (see its top comment).
 */
public class GatewayStandIn {

    /** A device on the gateway. */
    public static class Device {
        /** "LED", "KEY", "IRC", "IRT", "RHT", "SMD", "ROT", "DOOR" (listed in text records), or a
         * binary family: "BB" power controller v2, "BC" socket, "BD" buzzer, "BA" IR sensor v2,
         * "B9" IR alarm, "C0" air cleaner. */
        public final String type;
        /** Two-byte network id, 4 hex digits. */
        public final String netId;
        /** Eight-byte id, 16 hex digits; for a power controller its last digit is the channel. */
        public final String mac;
        /** 1-based bit in the _GETSTA state map (power controllers); 0 for none. */
        public final int position;
        public volatile boolean on;

        public Device(String type, String netId, String mac, int position, boolean on) {
            this.type = type;
            this.netId = netId;
            this.mac = mac;
            this.position = position;
            this.on = on;
        }

        boolean isBinary() {
            return type.startsWith("B") || type.equals("C0");
        }
    }

    /** What a handler answers through: one TCP connection. */
    public class Link {
        private final OutputStream out;
        /** Session id of the last encrypted frame, echoed in the answers. */
        String session = DEFAULT_SESSION;
        String kind = "02";

        Link(OutputStream out) {
            this.out = out;
        }

        /** Sends a whole frame given as hex. */
        public synchronized void send(String frameHex) throws IOException {
            out.write(bytes(frameHex));
            out.flush();
        }

        /** Sends bytes (hex) encrypted with the gateway's current password. */
        public void answer(String plainHex) throws IOException {
            answer(plainHex, password);
        }

        public void answer(String plainHex, String pwd) throws IOException {
            int length = Math.min(plainHex.length() / 2, 255);
            send(HEAD + "08" + kind + "0202" + session + hex2(length) + encrypt(pwd, plainHex) + TAIL);
        }

        public void answerText(String text) throws IOException {
            answer(hex(text));
        }
    }

    public interface Handler {
        void handle(Link link, String args) throws IOException;
    }

    public static final String HEAD = "F0F1F2F3";
    public static final String TAIL = "F4F5F6F7";
    static final String DEFAULT_SESSION = "303132333435363738393A3B3C3D3E3F4041";
    static final String SCAN = "HF-A11ASSISTHREAD";

    /** The gateway's id ("MAC"), 16 hex digits, as CHECKIP reports it. */
    public final String id;
    /** Eight-byte name CHECKIP reports. */
    public volatile String name = "HomeGate";
    /** Controller type byte CHECKIP reports. */
    public volatile String type = "08";
    /** The password as the app formats it: 8 hex digits. A new gateway's is its id's first 8. */
    public volatile String password;
    public final List<Device> devices = new CopyOnWriteArrayList<>();
    /** IR keys learned or loaded, by key number. */
    public final Map<String, String> irKeys = new ConcurrentHashMap<>();
    /** Linkage rules in list order: the app's index n is rules.get(n - 1). */
    public final List<Rule> rules = new CopyOnWriteArrayList<>();
    /** Timers by device id: enable, target state and minutes (BB, BC), or switch and seconds (BD). */
    public final Map<String, String> timers = new ConcurrentHashMap<>();
    /** Sockets' mode byte by device id (BC 05). */
    public final Map<String, String> modes = new ConcurrentHashMap<>();
    /** IR alarms' lock byte and alarm time (4 hex digits) by device id (B9 03). */
    public final Map<String, String> alarms = new ConcurrentHashMap<>();
    /** Door controllers' unlock time in seconds (4 hex digits) by device id. */
    public final Map<String, String> doorTimes = new ConcurrentHashMap<>();
    /** Switch-panel groups: the group id (a key's 4 hex digits) and its members (net id + channel). */
    public final Map<String, Set<String>> groups = new ConcurrentHashMap<>();
    /** The smart locks paired with the gateway and their pass-through frames. */
    public final GatewayLocks locks;
    /** Session tokens the cloud handed out for this gateway. */
    public final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** The search answers ("ip,mac") of the other Wi-Fi modules on this LAN (air monitors, water
     * purifiers: {@link AirMonitorStandIn#searchAnswer()}), sent after the gateway's own. */
    public final List<String> lanModules = new CopyOnWriteArrayList<>();
    /** Set by a test as a user puts the module into smart-link mode; taking a Wi-Fi ends it. */
    public volatile boolean smartLinkMode;
    /** The Wi-Fi (SSID, password) the module took by smart-link. */
    public volatile String wifiSsid, wifiPassword;
    /** Decrypted commands and plain frames received (hex), newest last. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** Its firmware: the version and id queries, the upgrade command and upgrade mode. */
    public final GatewayFirmware firmware;
    /** Its air cleaners (an air cube's): their list, switches and automatic mode. */
    public final GatewayAirCleaners airCleaners;
    /** Its IR blasters: sending, learning, loading and deleting keys ({@link GatewayIR}). */
    public final GatewayIR ir;

    /** Frame layouts by the hex their payload starts with; the longest match wins. */
    protected final Map<String, Handler> frames = new HashMap<>();
    protected final Map<String, Handler> commands = new HashMap<>();
    protected final Map<String, Handler> binary = new HashMap<>();
    protected final Map<String, Handler> uc = new HashMap<>();
    private int nextRuleId = 1;

    private ServerSocket server;
    private DatagramSocket udp;

    public GatewayStandIn() {
        this("ACCF2301A2B3C4D0");
    }

    public GatewayStandIn(String id) {
        this.id = id;
        this.password = id.substring(0, 8);
        frames.put("0102020107" + hex("CHECKIP"), this::checkIp);
        frames.put("010202", this::encrypted);
        // The air-cube screens' frame builder writes one more 02 before the session.
        frames.put("01020202", (link, p) -> encrypted(link, "010202" + p.substring(8)));
        frames.put("01090202", this::session);
        frames.put("0702", this::deviceFrame);
        frames.put("0802", this::deviceFrame);
        frames.put("07310202", this::ucFrameIn);
        commands.put("PASSWORD", this::password);
        commands.put("PASSWORDCHANGE", this::passwordChange);
        commands.put("_GETSTA", this::states);
        commands.put("_GETDEV", this::deviceList);
        commands.put("_GETDEV7", this::deviceList);
        commands.put("OPENLED", this::openLed);
        commands.put("TRANSPIRC", this::armIrc);
        commands.put("TRANSPRMIRC", this::removeDevice);
        commands.put("TRANSPBOD", this::removeDevice);
        commands.put("TRANSPRHT", this::removeDevice);
        commands.put("TRANSPNAME", this::rename);
        binary.put("FF", this::queryDevices);
        binary.put("BB", (link, a) -> setting(link, "BB", a));
        binary.put("BC", (link, a) -> setting(link, "BC", a));
        binary.put("BD", (link, a) -> setting(link, "BD", a));
        binary.put("BA", (link, a) -> setting(link, "BA", a));
        binary.put("B9", (link, a) -> setting(link, "B9", a));
        commands.put("TRANSPOPENDOOR", (link, a) -> { });
        commands.put("TRANSPUNLOCKTIME", this::unlockTime);
        commands.put("TRANSPGETTIME", (link, a) -> doorTime(link, a.substring(0, Math.min(16, a.length()))));
        commands.put("TRANSP", this::group);
        commands.put("TRANSPADDBIND", (link, a) -> bind(link, a, true));
        commands.put("TRANSPREMBIND", (link, a) -> bind(link, a, false));
        uc.put("01", this::ucList);
        uc.put("02", this::ucCounts);
        uc.put("03", (link, a) -> ucDetail(link, "03", a, true));
        uc.put("04", (link, a) -> ucDetail(link, "04", a, false));
        uc.put("05", (link, a) -> ucAdd(link, "05", a, true));
        uc.put("06", (link, a) -> ucAdd(link, "06", a, false));
        uc.put("07", this::ucStatus);
        uc.put("09", this::ucCreate);
        uc.put("0A", this::ucDelete);
        uc.put("0D", this::ucTrigger);
        locks = new GatewayLocks(this);
        firmware = new GatewayFirmware(this);
        airCleaners = new GatewayAirCleaners(this);
        ir = new GatewayIR(this);
    }

    // ---- start ----

    /** Listens on loopback: TCP on {@code tcpPort} if free, else on any free port; UDP likewise
     * (on all addresses, so a broadcast reaches it; it answers local senders only). */
    public synchronized GatewayStandIn start(int tcpPort, int udpPort) throws IOException {
        return start(InetAddress.getLoopbackAddress(), tcpPort, udpPort);
    }

    /** As {@link #start(int, int)}, TCP on the given loopback address (e.g. 127.a.b.c). */
    public synchronized GatewayStandIn start(InetAddress host, int tcpPort, int udpPort) throws IOException {
        if (server != null) {
            return this;
        }
        server = new ServerSocket();
        server.setReuseAddress(true);
        try {
            server.bind(new InetSocketAddress(host, tcpPort));
        } catch (BindException e) {
            server.bind(new InetSocketAddress(host, 0));
        }
        try {
            udp = new DatagramSocket(udpPort);
        } catch (IOException e) {
            udp = new DatagramSocket(0);
        }
        firmware.start();
        serveEach(server, "gateway", this::serve);
        daemon(this::search, "gateway-udp");
        return this;
    }

    public String host() {
        return server.getInetAddress().getHostAddress();
    }

    public int port() {
        return server.getLocalPort();
    }

    public int udpPort() {
        return udp.getLocalPort();
    }

    public Device device(String netId) {
        for (Device d : devices) {
            if (d.netId.equalsIgnoreCase(netId)) {
                return d;
            }
        }
        return null;
    }

    /** Waits as a gateway does between its answers, keeping the thread's interrupt. */
    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    /** Serves each connection the server accepts on a daemon thread of its own, until it is closed. */
    static void serveEach(ServerSocket server, String name, Consumer<Socket> serve) {
        daemon(() -> {
            while (true) {
                try {
                    final Socket s = server.accept();
                    daemon(() -> serve.accept(s), name + "-link");
                } catch (IOException e) {
                    return;
                }
            }
        }, name);
    }

    private void search() {
        byte[] buf = new byte[256];
        while (true) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                udp.receive(p);
                String text = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
                if (smartLinkMode && text.startsWith("SMARTLINK\n") && isLocal(p.getAddress())) {
                    String[] wifi = text.split("\n", 3);
                    wifiSsid = wifi[1];
                    wifiPassword = wifi.length > 2 ? wifi[2] : "";
                    smartLinkMode = false;
                    byte[] reply = (host() + "," + id.substring(4) + ",HF-A11").getBytes(StandardCharsets.US_ASCII);
                    udp.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
                } else if (SCAN.equals(text) && isLocal(p.getAddress())) {
                    byte[] reply = (host() + "," + id.substring(4) + ",HF-A11").getBytes(StandardCharsets.US_ASCII);
                    udp.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
                    for (String answer : lanModules) {
                        byte[] b = answer.getBytes(StandardCharsets.US_ASCII);
                        udp.send(new DatagramPacket(b, b.length, p.getSocketAddress()));
                    }
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    private static boolean isLocal(InetAddress a) {
        try {
            return a.isLoopbackAddress() || NetworkInterface.getByInetAddress(a) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /** The app's open connections: what the gateway says unasked goes to them (see push). */
    private final Map<Socket, Link> openLinks = new ConcurrentHashMap<>();
    /** Connections accepted so far, for tests of the app reconnecting. */
    public final AtomicInteger accepted = new AtomicInteger();

    /** Sends a frame to every open connection, as the gateway does with an alarm it reports. */
    public void push(String frameHex) throws IOException {
        for (Link link : openLinks.values()) {
            link.send(frameHex);
        }
    }

    /** Closes every open connection, as a gateway restart or a dropped network does. */
    public void dropLinks() throws IOException {
        for (Socket socket : openLinks.keySet()) {
            socket.close();
        }
    }

    private void serve(Socket s) {
        accepted.incrementAndGet();
        try (Socket socket = s) {
            if (firmware.upgradeMode) {
                firmware.upgrade(socket);
                return;
            }
            InputStream in = socket.getInputStream();
            Link link = new Link(socket.getOutputStream());
            openLinks.put(socket, link);
            StringBuilder buffer = new StringBuilder();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.append(hexOf(chunk, n));
                int start;
                int end;
                while ((start = buffer.indexOf(HEAD)) >= 0 && (end = buffer.indexOf(TAIL, start + 8)) >= 0) {
                    String payload = buffer.substring(start + 8, end);
                    buffer.delete(0, end + 8);
                    frame(link, payload);
                }
            }
        } catch (IOException e) {
            // the app closed the link
        } finally {
            openLinks.remove(s);
        }
    }

    // ---- frames ----

    private void frame(Link link, String p) throws IOException {
        link.kind = "02";
        String best = longest(frames.keySet(), p, false);
        if (best != null) {
            frames.get(best).handle(link, p);
        }
    }

    /** The longest name whose hex digits (or, with {@code text}, whose text) start {@code hex}. */
    private static String longest(Set<String> names, String hex, boolean text) {
        String best = null;
        for (String name : names) {
            if (hex.startsWith(text ? hex(name) : name) && (best == null || name.length() > best.length())) {
                best = name;
            }
        }
        return best;
    }

    /** The fixed CHECKIP frame: name, id and type in plain text. */
    private void checkIp(Link link, String p) throws IOException {
        received.add(p);
        link.send(HEAD + "08020202" + hex("GetWayNAME:") + hex(pad(name, 8)) + hex("GetWayMAC:") + id
                + hex("GetWayType:") + type + TAIL);
    }

    /** 07|08 02 family 02 hex(id) 51 0010 sub ...: to the handler of the sub-command. */
    private void deviceFrame(Link link, String p) throws IOException {
        received.add(p);
        Handler h = p.length() >= 48 ? binary.get(p.substring(46, 48)) : null;
        if (h != null) {
            h.handle(link, p.substring(48));
        }
    }

    /** 07 31 02 02 hex(id) 51 00 len UC-cmd ...: to the handler of the UC command. */
    private void ucFrameIn(Link link, String p) throws IOException {
        if (p.length() < 48) {
            return;
        }
        received.add(p);
        String body = p.substring(46, Math.min(p.length(), 46 + 2 * Integer.parseInt(p.substring(44, 46), 16)));
        Handler h = uc.get(body.substring(0, 2));
        if (h != null) {
            h.handle(link, body.substring(2));
        }
    }

    /** 01 02 02 session length AES(command): to the handler of the command. */
    private void encrypted(Link link, String p) throws IOException {
        if (p.length() < 76 || (p.length() - 44) % 32 != 0) {
            return;
        }
        link.session = p.substring(6, 42);
        int length = Integer.parseInt(p.substring(42, 44), 16);
        String plain = decrypt(password, p.substring(44));
        plain = plain.substring(0, Math.min(plain.length(), length * 2));
        received.add(plain);
        String best = longest(commands.keySet(), plain, true);
        if (best == null) {
            link.answerText("Wrong Command");
        } else {
            commands.get(best).handle(link, plain.substring(hex(best).length()));
        }
    }

    /** 01 09 02 02 hex(id) token: after a cloud login, the token the cloud handed out. */
    private void session(Link link, String p) throws IOException {
        received.add(p);
        String rest = p.substring(8);
        String token = rest.substring(Math.min(rest.length(), hex(id).length()));
        if (rest.startsWith(hex(id)) && tokens.contains(token)) {
            link.session = token;
            link.kind = "06";
            link.answerText("Correct");
        }
    }

    // ---- ASCII commands ----

    /** PASSWORD + 4 password bytes: the frame decrypts to the gateway's own password or not. */
    private void password(Link link, String args) throws IOException {
        link.kind = "06";
        link.answerText(args.equalsIgnoreCase(password) ? "Correct" : "wrong");
    }

    /** PASSWORDCHANGE + 4 new password bytes, encrypted with the old password. */
    private void passwordChange(Link link, String args) throws IOException {
        String old = password;
        if (args.length() == 8) {
            password = args.toUpperCase();
        }
        link.answer(hex("Password Updete"), old);
    }

    /** _GETSTA: the power controllers' on/off bits, 1-based positions, lowest bit first. */
    private void states(Link link, String args) throws IOException {
        link.answer(hex("_GETSTA") + stateMap());
    }

    String stateMap() {
        int count = 0;
        for (Device d : devices) {
            count = Math.max(count, d.position);
        }
        byte[] map = new byte[count / 8 + 1];
        for (Device d : devices) {
            if (d.position > 0 && d.on) {
                map[(d.position - 1) / 8] |= 1 << ((d.position - 1) % 8);
            }
        }
        return hex2(count) + hexOf(map, map.length);
    }

    /** _GETDEV / _GETDEV7: one record per device, then ALLFINISH. */
    private void deviceList(Link link, String args) throws IOException {
        for (Device d : devices) {
            if (d.isBinary()) {
                link.send(record(d));
            } else {
                link.answer(record(d));
            }
        }
        link.answerText("ALLFINISH");
    }

    String record(Device d) {
        String state = d.on ? "01" : "00";
        switch (d.type) {
            case "LED":
                return hex2(d.position) + d.netId + "3A" + d.mac + hex("LED") + state;
            case "DOOR":
                return "00" + d.netId + "3A" + d.mac + hex("DOOR") + doorTimes.getOrDefault(d.mac, "0001") + state;
            case "IRT":
                return d.netId + "3A" + d.mac + hex("IRT") + "00" + "1E";
            case "ROT":
            case "SMD":
                return d.netId + "3A" + d.mac + hex(d.type);
            case "KEY":
                return "5553" + d.netId + "F000" + "5355";
            case "RHT":
                return "5553" + d.netId + "F200" + "5355";
            case "IRC":
                return "5553" + d.netId + "F100" + state + "1E" + "5355";
            case "C0":
                return binaryFrame("01", "C0", "020000" + d.mac + state);
            case "B9": // state, power, brightness, mode
                return binaryFrame("0E", "B9", "02" + d.mac + "00" + alarms.getOrDefault(d.mac, "000000") + state);
            default: // BB power controller v2, BC socket, BD buzzer, BA IR sensor v2: state, power
                return binaryFrame(FAMILIES.get(d.type), d.type, "02" + d.mac + state + "64");
        }
    }

    private static final Map<String, String> FAMILIES = new HashMap<>();

    static {
        FAMILIES.put("BB", "0C");
        FAMILIES.put("BC", "0B");
        FAMILIES.put("BD", "0A");
        FAMILIES.put("BA", "0D");
        FAMILIES.put("B9", "0E");
    }

    private Device deviceByMac(String mac) {
        for (Device d : devices) {
            if (d.mac.equalsIgnoreCase(mac)) {
                return d;
            }
        }
        return null;
    }

    /** FF 02 FFFF...: every binary-protocol device reports its state, then an acknowledgement. */
    private void queryDevices(Link link, String args) throws IOException {
        for (Device d : devices) {
            if (d.isBinary()) {
                link.send(record(d));
            }
        }
        link.send(binaryFrame("0B", "FF", "00"));
    }

    /** &lt;sub&gt; 04 mac state: switches a binary-protocol device (the IR alarm toggles) and reports
     * its state. */
    private void switchDevice(Link link, String args) throws IOException {
        Device d = args.length() >= 18 ? deviceByMac(args.substring(2, 18)) : null;
        if (d != null && args.startsWith("04")) {
            d.on = d.type.equals("B9") ? !d.on : args.startsWith("01", 18);
        }
        if (d != null) {
            link.send(record(d));
        }
    }

    /** A device's settings, &lt;sub&gt; 03 mac ...: the timer of a power controller v2 or socket
     * (enable, target state, minutes) or a buzzer's (switch, seconds), 02 in its first byte asking
     * for the stored one; a socket's mode (05 mac mode); an IR sensor's sensitivity (BA 03 mac 01|00)
     * and an IR alarm's mode (B9 03 mac light lock time). Each is answered with the stored values;
     * a switch (04) or a state query (02) goes to {@link #switchDevice}. */
    private void setting(Link link, String sub, String args) throws IOException {
        String mac = args.length() >= 18 ? args.substring(2, 18).toUpperCase() : "";
        Device d = deviceByMac(mac);
        String family = FAMILIES.get(sub);
        if (d == null || args.length() < 20 || !(args.startsWith("03") || args.startsWith("05"))) {
            switchDevice(link, args);
        } else if (sub.equals("BA")) {
            d.on = args.startsWith("01", 18);
            link.send(binaryFrame(family, sub, "03" + mac));
        } else if (sub.equals("B9")) {
            d.on = args.startsWith("01", 18);
            alarms.put(mac, args.substring(20, Math.min(26, args.length())));
            link.send(binaryFrame(family, sub, "03" + mac));
        } else if (args.startsWith("05")) {
            modes.put(mac, args.substring(18, 20));
            link.send(binaryFrame(family, sub, "05" + mac + args.substring(18, 20)));
        } else {
            if (!args.startsWith("02", 18)) {
                timers.put(mac, args.substring(18, Math.min(26, args.length())));
            }
            link.send(binaryFrame(family, sub, "03" + mac + timers.getOrDefault(mac, "00000000")
                    + (sub.equals("BC") ? modes.getOrDefault(mac, "00") : "")));
        }
    }

    /** TRANSPUNLOCKTIME + seconds (4 hex digits) + door id: how long the door stays unlocked. */
    private void unlockTime(Link link, String args) throws IOException {
        if (args.length() >= 20) {
            doorTimes.put(args.substring(4, 20).toUpperCase(), args.substring(0, 4));
            doorTime(link, args.substring(4, 20));
        }
    }

    /** TRANSPGETTIME + door id: "TIME" + seconds + door id. */
    private void doorTime(Link link, String mac) throws IOException {
        mac = mac.toUpperCase();
        link.answer(hex("TIME") + doorTimes.getOrDefault(mac, "0001") + mac);
    }

    /** TRANSP + net id + "AA" group [00 channel]: puts a power controller's channel in a switch
     * panel's group; "AR" group [channel] takes it out; "AS" [channel] asks for its groups
     * (net id "G" groups). */
    private void group(Link link, String args) throws IOException {
        Device d = args.length() >= 8 ? device(args.substring(0, 4)) : null;
        if (d == null) {
            link.answerText("NO Existed");
            return;
        }
        String op = new String(bytes(args.substring(4, 8)), StandardCharsets.US_ASCII);
        String rest = args.substring(8).toUpperCase();
        String group = rest.length() >= 4 ? rest.substring(0, 4) : "";
        // AA group 00 channel, AR group channel: the channel is the last byte of the controller's id
        String channel = op.equals("AA") ? (rest.length() >= 8 ? rest.substring(6, 8) : "")
                : rest.length() >= 6 ? rest.substring(4, 6) : "";
        String member = d.netId + channel;
        if (op.equals("AA") && !group.isEmpty()) {
            groups.computeIfAbsent(group, g -> ConcurrentHashMap.newKeySet()).add(member);
            link.answer(hex("Group ") + group + d.netId);
        } else if (op.equals("AR") && !group.isEmpty()) {
            Set<String> members = groups.get(group);
            if (members != null && members.remove(member)) {
                link.answer(hex("Remove Group") + d.netId + group);
            } else {
                link.answerText("NO Existed");
            }
        } else if (op.equals("AS")) {
            StringBuilder in = new StringBuilder();
            for (Map.Entry<String, Set<String>> g : groups.entrySet()) {
                if (g.getValue().contains(d.netId + rest) || g.getValue().contains(d.netId)) {
                    in.append(g.getKey());
                }
            }
            link.answer(d.netId + hex("G") + in);
        }
    }

    /** TRANSPADDBIND / TRANSPREMBIND + group + net id + device id: the same for a power controller's
     * channel by its id (the gateway's own record of the binding); answers "ADDBIND" + the
     * arguments, or the arguments. */
    private void bind(Link link, String args, boolean add) throws IOException {
        if (args.length() < 24) {
            return;
        }
        String group = args.substring(0, 4).toUpperCase();
        String member = args.substring(4, 8).toUpperCase() + args.substring(22, 24).toUpperCase();
        if (add) {
            groups.computeIfAbsent(group, g -> ConcurrentHashMap.newKeySet()).add(member);
            link.answer(hex("ADDBIND") + args.toUpperCase());
        } else {
            groups.getOrDefault(group, ConcurrentHashMap.newKeySet()).remove(member);
            link.answer(args.toUpperCase());
        }
    }

    /** A binary frame from this gateway: family byte, sub-command, then the body. */
    public String binaryFrame(String family, String sub, String body) {
        return HEAD + "0802" + family + "02" + hex(id) + "510010" + sub + body + TAIL;
    }

    /** OPENLED + netId + code: high digit 3/8/9/A picks the channel 0-3, low digit 1 on, 0 off.
     * Answers with the new state map. */
    private void openLed(Link link, String args) throws IOException {
        if (args.length() >= 6) {
            String code = args.substring(4, 6).toUpperCase();
            int channel = "389A".indexOf(code.charAt(0));
            for (Device d : devices) {
                if (d.type.equals("LED") && d.netId.equalsIgnoreCase(args.substring(0, 4))
                        && d.mac.endsWith(String.valueOf(channel))) {
                    d.on = code.charAt(1) == '1';
                }
            }
        }
        link.answer(hex("_GETSTA") + stateMap());
    }

    /** TRANSPIRC + netId + 01|00: arms or disarms an IR sensor; answers netId F1 00 state. */
    private void armIrc(Link link, String args) throws IOException {
        Device d = args.length() >= 6 ? device(args.substring(0, 4)) : null;
        if (d == null) {
            link.answerText("NO Existed");
            return;
        }
        d.on = args.startsWith("01", 4);
        link.answer(d.netId + "F100" + (d.on ? "01" : "00") + "1E");
    }

    /** TRANSPRMIRC / TRANSPBOD / TRANSPRHT + netId: forgets the device. */
    private void removeDevice(Link link, String args) throws IOException {
        Device d = args.length() >= 4 ? device(args.substring(0, 4)) : null;
        if (d == null) {
            link.answerText("NO Existed");
            return;
        }
        devices.remove(d);
        link.answer(hex("Remove ") + d.netId);
    }

    /** TRANSPNAME + name (hex). */
    private void rename(Link link, String args) throws IOException {
        name = new String(bytes(args), StandardCharsets.UTF_8).trim();
        link.answerText("Name changed!");
    }

    // ---- linkage rules (UC frames); two-byte numbers are low byte first ----

    /** A linkage rule: id, flag byte (bit 0 on, bit 1 mode), 30-byte name, user id, and its
     * conditions (57 bytes each) and commands (56 bytes each), all hex. */
    public static class Rule {
        public final String id;
        public final String name;
        public final String user;
        public volatile String flag;
        public final List<String> conditions = new CopyOnWriteArrayList<>();
        public final List<String> commands = new CopyOnWriteArrayList<>();

        public Rule(String id, String flag, String name, String user) {
            this.id = id;
            this.flag = flag;
            this.name = name;
            this.user = user;
        }
    }

    /** A UC frame from this gateway carrying the payload (hex). */
    public String ucFrame(String payload) {
        return HEAD + "07310202" + hex(id) + "5100" + hex2(payload.length() / 2) + payload + TAIL;
    }

    private Rule rule(String ruleId) {
        for (Rule r : rules) {
            if (r.id.equalsIgnoreCase(ruleId)) {
                return r;
            }
        }
        return null;
    }

    private static int le(String hex4) {
        return Integer.parseInt(hex4.substring(2, 4) + hex4.substring(0, 2), 16);
    }

    private static String le(int value) {
        return hex2(value) + hex2(value >> 8);
    }

    /** 01 index: the total, then that rule's id, flag, icon (07 00, the default) and name; id 0000
     * past the end. */
    private void ucList(Link link, String a) throws IOException {
        int index = le(a.substring(0, 4));
        Rule r = index >= 1 && index <= rules.size() ? rules.get(index - 1) : null;
        link.send(ucFrame("01" + le(rules.size()) + a.substring(0, 4)
                + (r == null ? "0000000700" : r.id + r.flag + "0700" + r.name)));
    }

    /** 02 id: how many conditions and commands the rule holds. */
    private void ucCounts(Link link, String a) throws IOException {
        Rule r = rule(a.substring(0, 4));
        link.send(ucFrame("02" + a.substring(0, 4) + le(r == null ? 0 : r.conditions.size())
                + le(r == null ? 0 : r.commands.size())));
    }

    /** 03/04 id index: that condition or command, its first two bytes holding the index. */
    private void ucDetail(Link link, String cmd, String a, boolean condition) throws IOException {
        Rule r = rule(a.substring(0, 4));
        int index = le(a.substring(4, 8));
        List<String> items = r == null ? null : condition ? r.conditions : r.commands;
        if (items != null && index >= 1 && index <= items.size()) {
            link.send(ucFrame(cmd + r.id + a.substring(4, 8) + items.get(index - 1).substring(4)));
        }
    }

    /** 05/06 id data: appends a condition or a command; answers how many the rule holds now (0: no
     * such rule). */
    private void ucAdd(Link link, String cmd, String a, boolean condition) throws IOException {
        Rule r = rule(a.substring(0, 4));
        int count = 0;
        if (r != null) {
            List<String> items = condition ? r.conditions : r.commands;
            items.add(a.substring(4));
            count = items.size();
        }
        link.send(ucFrame(cmd + a.substring(0, 4) + le(count)));
    }

    /** 07 id flag: switches the rule on or off; answers its flag. */
    private void ucStatus(Link link, String a) throws IOException {
        Rule r = rule(a.substring(0, 4));
        if (r != null) {
            r.flag = a.substring(4, 6);
        }
        link.send(ucFrame("07" + a.substring(0, 4) + (r == null ? "00" : r.flag)));
    }

    /** 09 0000 flag name user: a new rule under the next id, echoed with that id. */
    private void ucCreate(Link link, String a) throws IOException {
        Rule r = new Rule(String.format("%04X", nextRuleId++), a.substring(4, 6), a.substring(6, 66), a.substring(66, 70));
        rules.add(r);
        link.send(ucFrame("09" + r.id + r.flag + r.name + r.user));
    }

    /** 0A id: forgets the rule; 00 done, 01 no such rule. */
    private void ucDelete(Link link, String a) throws IOException {
        Rule r = rule(a.substring(0, 4));
        rules.remove(r);
        link.send(ucFrame("0A" + a.substring(0, 4) + (r != null ? "00" : "01")));
    }

    /** 0D id 01: runs the rule now; 00 done, 01 no such rule. */
    private void ucTrigger(Link link, String a) throws IOException {
        link.send(ucFrame("0D" + a.substring(0, 4) + (rule(a.substring(0, 4)) != null ? "00" : "01")));
    }

    // ---- encoding ----

    public static String hex(String text) {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        return hexOf(b, b.length);
    }

    static String hex2(int value) {
        return String.format("%02X", value & 0xFF);
    }

    static String hexOf(byte[] b, int n) {
        StringBuilder sb = new StringBuilder(n * 2);
        for (int i = 0; i < n; i++) {
            sb.append(String.format("%02X", b[i] & 0xFF));
        }
        return sb.toString();
    }

    static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private static String pad(String text, int length) {
        StringBuilder sb = new StringBuilder(text.length() > length ? text.substring(0, length) : text);
        while (sb.length() < length) {
            sb.append(' ');
        }
        return sb.toString();
    }

    private static Cipher cipher(int mode, String pwd) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(bytes(pwd));
            Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
            c.init(mode, new SecretKeySpec(key, "AES"));
            return c;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES of the bytes (hex), zero-padded to 16, keyed by MD5 of the password's bytes. */
    public static String encrypt(String pwd, String plainHex) {
        byte[] plain = bytes(plainHex);
        byte[] padded = new byte[(plain.length + 15) / 16 * 16];
        System.arraycopy(plain, 0, padded, 0, plain.length);
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, pwd).doFinal(padded);
            return hexOf(out, out.length);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String pwd, String cipherHex) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, pwd).doFinal(bytes(cipherHex));
            return hexOf(out, out.length);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
