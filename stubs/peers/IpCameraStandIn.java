/*
 * Serves a loopback HTTP server per camera once start() binds it, and start() adds the camera to
 * the shared list that the single static datagram socket from listen() answers. Each search packet
 * starting with "IPCamSearch" gets one reply per started camera, in shuffled order, sent to the
 * sender's address on replyPort. Each HTTP connection logs its target in received and checks usr
 * and pwd, except for /mobile.htm. It then returns a JPEG or XML built from the camera's volatile
 * fields, which some pages change. /setwifi.xml only stores the settings, and connected changes
 * only on /reboot.xml, when a listed network matches the stored SSID and Wi-Fi password. host()
 * and port() need start() to have run first.
 */
package peers;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Stand-in for one of the older LAN IP cameras (a device; its firmware is not rebuilt): a plain
 * HTTP server on loopback answering the camera pages the app requests (monitoring/MonitorActivity,
 * WireSetupActivity, SearchWireActivity, FragmentModifiMonitor, ModiMonitorPwd) in the XML the
 * app's parsing reads, from a small state (account, mirror flags, picture quality, Wi-Fi and the
 * networks around it, HTTP port), and the LAN search: an "IPCamSearch" datagram on the search port
 * is answered by each started camera (another one first each time) with its "IPCamReply" lines,
 * sent to the asker's address on {@link #replyPort}. Every page needs the account (usr, pwd) in
 * its query; a wrong one is answered with Success 0. {@link #received} lists the pages asked for, with their queries.
 */
public class IpCameraStandIn {

    /** A Wi-Fi network the camera sees. */
    public static class Network {
        public final String ssid;
        public final String channel;
        /** Authentication and cipher, e.g. "WPA2PSK/AES". */
        public final String auth;
        public final String password;

        public Network(String ssid, String channel, String auth, String password) {
            this.ssid = ssid;
            this.channel = channel;
            this.auth = auth;
            this.password = password;
        }
    }

    /** The cameras that answer the search. */
    public static final List<IpCameraStandIn> cameras = new CopyOnWriteArrayList<>();
    /** The port the app receives the search replies on (util/UdpSearcher's receive port). */
    public static volatile int replyPort = 9003;
    private static DatagramSocket search;

    public final String devId;
    public volatile String devName;
    public final String user = "admin";
    public volatile String password = "admin";
    public volatile boolean hMirror;
    public volatile boolean vMirror;
    /** The picture quality: min, small or normal. */
    public volatile String quality = "normal";
    public final List<Network> networks = new CopyOnWriteArrayList<>();
    public volatile String ssid = "";
    public volatile String wifiPassword = "";
    public volatile String authMode = "NONE";
    public volatile String encrypType = "NONE";
    public volatile String channel = "1";
    /** Joined to the configured network (after a reboot). */
    public volatile boolean connected;
    public volatile int reboots;
    /** The HTTP port set through /sethttp.xml, which the camera would take after a reboot. */
    public volatile String newPort;
    /** Pages asked for, with their queries ("/moveptz.xml?usr=...&dir=up"), oldest first. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final String upTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    private ServerSocket server;

    public IpCameraStandIn(String devId, String devName) {
        this.devId = devId;
        this.devName = devName;
    }

    /**
     * Answers the LAN search on the port when it is free, else on any free one, for every started
     * camera; the port it listens on.
     */
    public static synchronized int listen(int port) throws IOException {
        if (search == null) {
            try {
                search = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            } catch (SocketException e) {
                search = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            }
            Thread t = new Thread(IpCameraStandIn::answerSearches, "ipcam-search");
            t.setDaemon(true);
            t.start();
        }
        return search.getLocalPort();
    }

    /** Serves the camera's pages on a free loopback port and lets it answer the search. */
    public synchronized IpCameraStandIn start() throws IOException {
        if (server == null) {
            server = new ServerSocket();
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            GatewayStandIn.serveEach(server, "ipcam", this::serve);
            cameras.add(this);
        }
        return this;
    }

    public String host() {
        return server.getInetAddress().getHostAddress();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The pages asked for whose path is the given one, e.g. "/moveptz.xml", with their queries. */
    public List<Map<String, String>> requests(String path) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String target : received) {
            int q = target.indexOf('?');
            if ((q < 0 ? target : target.substring(0, q)).equals(path)) {
                out.add(query(q < 0 ? "" : target.substring(q + 1)));
            }
        }
        return out;
    }

    // ---- the search ----

    private static void answerSearches() {
        byte[] buf = new byte[1024];
        while (true) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                search.receive(p);
                if (new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).startsWith("IPCamSearch")) {
                    // The cameras answer in no fixed order. The app takes one reply each time it
                    // binds its port, so a random one comes first each search: a fixed rotation
                    // could keep pace with the app's binds and always put the same camera first.
                    List<IpCameraStandIn> all = new ArrayList<>(cameras);
                    Collections.shuffle(all);
                    for (IpCameraStandIn camera : all) {
                        byte[] reply = camera.searchReply().getBytes(StandardCharsets.UTF_8);
                        search.send(new DatagramPacket(reply, reply.length, p.getAddress(), replyPort));
                    }
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    /** The camera's "Key:Value" lines, as FragmentMonitorList splits them. */
    String searchReply() {
        String ip = host();
        return "IPCamReply\r\n"
                + "nSeq:1\r\n"
                + "DevName:" + devName + "\r\n"
                + "DevId:" + devId + "\r\n"
                + "P2P_TutkUID:" + devId + "\r\n"
                + "AppUpTime:" + upTime + "\r\n"
                + "Version:1\r\n"
                + "AppVersion:1.0\r\n"
                + "WebVersion:1.0\r\n"
                + "HardwareVersion:1.0\r\n"
                + "IPMethod:DHCP\r\n"
                + "IP:" + ip + "\r\n"
                + "NetMask:255.0.0.0\r\n"
                + "GateWay:" + ip + "\r\n"
                + "DNS0:" + ip + "\r\n"
                + "DNS1:" + ip + "\r\n"
                + "MacEth0:00:00:00:00:00:01\r\n"
                + "CableConnect:1\r\n"
                + "WiFiIPMethod:DHCP\r\n"
                + "WiFiIP:" + ip + "\r\n"
                + "MacWiFi:00:00:00:00:00:02\r\n"
                + "WifiConnect:" + (connected ? 1 : 0) + "\r\n"
                + "Port:" + port() + "\r\n"
                + "Ddns:" + ip + "\r\n";
    }

    // ---- HTTP ----

    private void serve(Socket s) {
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            String[] line = CloudStandIn.readLine(in).split(" ");
            while (!CloudStandIn.readLine(in).isEmpty()) {
                // the headers are not read
            }
            if (line.length < 2) {
                return;
            }
            received.add(line[1]);
            int q = line[1].indexOf('?');
            String path = q < 0 ? line[1] : line[1].substring(0, q);
            Map<String, String> query = query(q < 0 ? "" : line[1].substring(q + 1));
            OutputStream out = socket.getOutputStream();
            if (path.equals("/mobile.htm")) {
                write(out, "text/html", ("<html><body style=\"margin:0\"><img src=\"snap.jpg?usr=" + user + "&pwd="
                        + query.get("pwd") + "\" width=\"100%\"></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (!user.equals(query.get("usr")) || !password.equals(query.get("pwd"))) {
                xml(out, "<Result><Success>0</Success></Result>");
            } else if (path.equals("/snap.jpg")) {
                write(out, "image/jpeg", picture());
            } else {
                xml(out, answer(path, query));
            }
        } catch (IOException e) {
            // the app went away
        }
    }

    private String answer(String path, Map<String, String> q) {
        switch (path) {
            case "/ftp.xml":
                return "<Result><Success>1</Success></Result>";
            case "/cmd.cgi":
                return "<Result><Success>" + (password.equals(q.get("P")) ? 1 : 0) + "</Success></Result>";
            case "/videomirror.xml":
                return "<VideoMirror><HMirror>" + (hMirror ? 1 : 0) + "</HMirror><VMirror>" + (vMirror ? 1 : 0)
                        + "</VMirror></VideoMirror>";
            case "/moveptz.xml":
                return "<Result><Success>1</Success></Result>";
            case "/bpsinfo.xml":
                return "<BspInfo><Success>1</Success><CanConfig>1</CanConfig><Name>" + quality
                        + "</Name><NameList>min,small,normal</NameList></BspInfo>";
            case "/flu.cgi":
                if (!"min".equals(q.get("N")) && !"small".equals(q.get("N")) && !"normal".equals(q.get("N"))) {
                    return "<Result><Success>0</Success></Result>";
                }
                quality = q.get("N");
                return "<Result><Success>1</Success></Result>";
            case "/wifi.xml":
                return "<Router><Success>1</Success><Ssid>" + ssid + "</Ssid><Password>" + wifiPassword
                        + "</Password><AuthMode>" + authMode + "</AuthMode><EncrypType>" + encrypType
                        + "</EncrypType><Mac>00:00:00:00:00:02</Mac><Channel>" + channel + "</Channel><Connected>"
                        + (connected ? 1 : 0) + "</Connected><Enable>1</Enable></Router>";
            case "/GetWifiStatus.xml":
                return "<Router><Success>1</Success><Connected>" + (connected ? 1 : 0) + "</Connected></Router>";
            case "/setwifi.xml":
                ssid = q.get("ssid");
                wifiPassword = q.get("wifi_password");
                authMode = q.get("AuthMode");
                encrypType = q.get("EncrypType");
                channel = q.get("channel");
                return "<Result><Success>1</Success></Result>";
            case "/reboot.xml":
                boolean joined = false;
                for (Network n : networks) {
                    joined |= n.ssid.equals(ssid) && n.password.equals(wifiPassword);
                }
                connected = joined;
                reboots++;
                return "<Router><Success>1</Success></Router>";
            case "/sethttp.xml":
                newPort = q.get("port");
                return "<Result><Success>1</Success></Result>";
            case "/searchwifi.xml":
                return "<Result><Success>1</Success></Result>";
            case "/GetWifiRouterList.xml":
                StringBuilder list = new StringBuilder("<RouterList>");
                for (Network n : networks) {
                    // No space between the elements: each text of a Router is one of its columns.
                    list.append("<Router><SSID>").append(n.ssid).append("</SSID><Channel>").append(n.channel)
                            .append("</Channel><Encrypt>").append(n.auth.substring(n.auth.indexOf('/') + 1))
                            .append("</Encrypt><Auth>").append(n.auth).append("</Auth><Signal>80</Signal><ExtCH>0</ExtCH><Mac>00:00:00:00:01:0")
                            .append(networks.indexOf(n)).append("</Mac><SupportWPS>0</SupportWPS></Router>");
                }
                return list.append("</RouterList>").toString();
            case "/editusr.xml":
                if (!user.equals(q.get("edit_usr")) || q.get("edit_pwd") == null || q.get("edit_pwd").isEmpty()) {
                    return "<Result><Success>0</Success></Result>";
                }
                password = q.get("edit_pwd");
                return "<Result><Success>1</Success></Result>";
            default:
                return "<Result><Success>0</Success></Result>";
        }
    }

    /** The camera's current picture: a plain grey frame. */
    private static byte[] picture() throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String query) {
        Map<String, String> m = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    m.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                    m.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return m;
    }

    private static void xml(OutputStream out, String body) throws IOException {
        write(out, "text/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes(StandardCharsets.UTF_8));
    }

    private static void write(OutputStream out, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }
}
