package peers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The firmware side of {@link GatewayStandIn}: the id and version queries on its frame port, the
 * JSON "Update" command on TCP 11998 (NewGwUpgradeUtil) and the upgrade mode in which a connection
 * to the frame port is led through the file transfer (OldGwUpgradeUtil): the gateway asks with
 * frames of type 21 from the id "0123456789ABCDEF", the app echoes each, then streams the file's
 * lines (Intel HEX); at the end-of-file record the gateway takes the firmware and answers
 * "Update_OK". It does not flash anything: the new version is the one a test puts in
 * {@link #available}.
 */
public class GatewayFirmware {

    /** The id a gateway in upgrade mode (its boot loader) reports. */
    static final String LOADER_ID = "0123456789ABCDEF";
    /** The port of the JSON "Update" command. */
    public static final int UPGRADE_PORT = 11998;

    private final GatewayStandIn gateway;
    /** The version the gateway runs, as the version query reports it. */
    public volatile String version = "V1.0.0";
    /** The version it takes on an upgrade (what the update server offers it). */
    public volatile String available = "V1.0.1";
    /** Set by a test as a user would put the gateway into upgrade mode; the next connection to
     * the frame port is led through the file transfer, which ends it. */
    public volatile boolean upgradeMode;
    /** The file lines received in upgrade mode, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    private ServerSocket server;

    GatewayFirmware(GatewayStandIn gateway) {
        this.gateway = gateway;
        gateway.frames.put("070201010102030405060708091011121314151617", this::identify);
        gateway.frames.put("07200102", this::versionQuery);
    }

    /** Listens for the JSON command on loopback, on port 11998 when it is free. */
    synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = new ServerSocket();
        server.setReuseAddress(true);
        try {
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), UPGRADE_PORT));
        } catch (BindException e) {
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        }
        GatewayStandIn.serveEach(server, "gateway-upgrade", this::command);
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The id query: answered with the gateway's id in the source field and data type 03 (the
     * air-cube Wi-Fi screen takes only that). */
    private void identify(GatewayStandIn.Link link, String p) throws IOException {
        gateway.received.add(p);
        link.send(GatewayStandIn.HEAD + "0802" + "0102" + GatewayStandIn.hex(gateway.id) + "000001" + "03" + GatewayStandIn.TAIL);
    }

    /** 07 20 01 02 hex(id) 000001 08: answered with type 21, data type 08 and the version text. */
    private void versionQuery(GatewayStandIn.Link link, String p) throws IOException {
        gateway.received.add(p);
        if (p.startsWith("07200102" + GatewayStandIn.hex(gateway.id))) {
            String data = "08" + GatewayStandIn.hex(version);
            link.send(GatewayStandIn.HEAD + "0821" + "0102" + GatewayStandIn.hex(gateway.id) + "0000"
                    + GatewayStandIn.hex2(data.length() / 2) + data + GatewayStandIn.TAIL);
        }
    }

    /** {"access":"Update","deviceid":id}: takes the available version, answers {"ok":"1"} a
     * moment later. */
    private void command(Socket s) {
        try (Socket socket = s) {
            byte[] buffer = new byte[256];
            int n;
            while ((n = socket.getInputStream().read(buffer)) > 0) {
                String text = new String(buffer, 0, n, StandardCharsets.UTF_8);
                gateway.received.add(GatewayStandIn.hex(text));
                JsonObject in = JsonParser.parseString(text).getAsJsonObject();
                boolean mine = "Update".equals(in.get("access").getAsString())
                        && gateway.id.equalsIgnoreCase(in.get("deviceid").getAsString());
                if (mine) {
                    flash();
                    version = available;
                }
                JsonObject out = new JsonObject();
                out.addProperty("ok", mine ? "1" : "0");
                out.addProperty("deviceid", gateway.id);
                socket.getOutputStream().write(out.toString().getBytes(StandardCharsets.UTF_8));
                socket.getOutputStream().flush();
            }
        } catch (Exception e) {
            // the app closed the link or sent no JSON
        }
    }

    /** A gateway answers once it has taken the firmware, a moment after the last of it lands. */
    private static void flash() {
        GatewayStandIn.pause(300);
    }

    /**
     * A connection to the frame port while in upgrade mode: asks for the transfer, then reads the
     * file up to its end-of-file record and answers "Update_OK" a moment later (or "Update_ERR"
     * when the link closes first).
     */
    void upgrade(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        String request = GatewayStandIn.HEAD + "0821" + "0121" + GatewayStandIn.hex(LOADER_ID) + "0000" + "01" + "07"
                + GatewayStandIn.TAIL;
        out.write(GatewayStandIn.bytes(request));
        out.flush();
        StringBuilder text = new StringBuilder();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            text.append(new String(buffer, 0, n, StandardCharsets.ISO_8859_1));
            String all = text.toString();
            int echo = all.indexOf(new String(GatewayStandIn.bytes(GatewayStandIn.TAIL), StandardCharsets.ISO_8859_1));
            if (echo >= 0) {
                text.delete(0, echo + 4);
                all = text.toString();
            }
            if (all.contains(":00000001FF")) {
                for (String line : all.split("(?=:)")) {
                    if (!line.isEmpty()) {
                        received.add(line);
                    }
                }
                upgradeMode = false;
                flash();
                version = available;
                out.write("Update_OK".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                return;
            }
        }
    }
}
