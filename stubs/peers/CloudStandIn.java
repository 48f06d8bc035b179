package peers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the cloud server (sign-in, and remote control of gateways), which these machines
 * lack. It is not the service: a plain HTTP/1.1 server on loopback that answers the "api/..."
 * paths the app calls with JSON shaped as the app's beans read it, from a small in-memory store
 * that the app's own calls fill (a gateway registered and bound through api/DeviceBinding is
 * listed afterwards). It commands the {@link GatewayStandIn}s it is given: api/DeviceSession
 * answers with a gateway's loopback address and port and a token that gateway then accepts.
 * Sign-in is a cookie; a path outside {@link #open} answers 401 without one.
 *
 * <h3>How a later part adds an endpoint</h3>
 * One line in {@link #CloudStandIn()}, e.g. {@code route("GET", "api/Lock/GetLocks", this::locks);},
 * and a method {@code Object locks(Request r)} that reads {@code r.query("idCode")},
 * {@code r.json()} and {@code r.user}, changes the store and returns what becomes the JSON body (a
 * Map, a List, a bean, or a {@link Response} for another status). {@link #result(boolean, String)}
 * builds the app's {ok, msg} answer. A path that needs no sign-in also goes into {@link #open}.
 */
public class CloudStandIn {

    public static class Account {
        public final String name;
        /** MD5 of the password, hex, as the app sends it. */
        public volatile String pwd;
        public volatile String shareCode = "";
        public volatile String clientOS = "";

        Account(String name, String pwd) {
            this.name = name;
            this.pwd = pwd;
        }
    }

    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public String body = "";
        /** The signed-in account, or null. */
        public Account user;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String query(String key) {
            return query.get(key);
        }

        public JsonElement json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
        }

        public String field(String key) {
            JsonElement e = json().getAsJsonObject().get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    public static class Response {
        public final int status;
        public final String body;
        public String cookie;

        public Response(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    public interface Endpoint {
        Object handle(Request r) throws Exception;
    }

    private final Map<String, Endpoint> routes = new HashMap<>();
    /** Paths that answer without a sign-in. */
    protected final Set<String> open = new HashSet<>();
    private final Gson gson = new Gson();

    // ---- the store ----
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Session cookie value -> account. */
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    /** Gateway registrations (api/DeviceBinding rows), by deviceBindingId, with their owner. */
    public final Map<String, Map<String, Object>> bindings = new ConcurrentHashMap<>();
    private final Map<String, Account> owners = new ConcurrentHashMap<>();
    /** Control log rows by gateway id. */
    public final Map<String, List<Map<String, Object>>> controlLogs = new ConcurrentHashMap<>();
    /** Equipment (api/Equip items) by equipCode. */
    public final Map<String, JsonObject> equips = new ConcurrentHashMap<>();
    /** Exceptions the apps reported (api/Exception items: CreateTime, AppId, AppVer, LogType,
     * UserId, UserName, Message), newest last. */
    public final List<Map<String, Object>> exceptions = new CopyOnWriteArrayList<>();
    /** The gateways this server commands, by id. */
    public final Map<String, GatewayStandIn> gateways = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    /** The fingerprint locks (api/Lock/...). */
    public final CloudLocks locks;
    /** The air monitors and water purifiers (api/Air/..., device commands of api/Equip). */
    public final CloudAir air;
    /** The virtual homes, device maps and cameras (api/Group/..., api/DeviceMap, api/MotioinCamera). */
    public final CloudHomes homes;
    /** Account registration (api/Account/CheckLoginName ... Register). */
    public final CloudRegister register;
    /** IR key codes, IR-sensor alarms and their cameras (api/InfraredInfo, api/AlarmNotifyLog, ...). */
    public final CloudIR ir;
    /** The gateways' and control cubes' firmware (android/smartGw.txt, ctrlCube.txt and their files). */
    public final CloudFirmware firmware;

    private ServerSocket server;

    public CloudStandIn() {
        open.add("api/Account/Login");
        open.add("android/smarthometxt2.txt");
        route("GET", "android/smarthometxt2.txt", r -> appVersion);
        route("POST", "api/Account/Login", this::login);
        route("POST", "api/Account/Logout", this::logout);
        route("POST", "api/Account/ChangePassword", this::changePassword);
        route("GET", "api/DeviceBinding", this::bindingList);
        route("PUT", "api/DeviceBinding", this::register);
        route("POST", "api/DeviceBinding", this::bind);
        route("DELETE", "api/DeviceBinding", this::unregister);
        route("GET", "api/DeviceSession", this::session);
        route("POST", "api/DeviceSession", this::states);
        route("GET", "api/DeviceUser", this::deviceUsers);
        route("PUT", "api/DeviceUser", this::deviceUserRights);
        route("GET", "api/ControlLog", this::controlLog);
        route("GET", "api/Equip", this::equipList);
        route("POST", "api/Equip", this::equipSave);
        route("PUT", "api/Equip", this::equipSave);
        route("DELETE", "api/Equip", this::equipDelete);
        route("GET", "api/Exception", this::exceptionLog);
        locks = new CloudLocks(this);
        air = new CloudAir(this);
        homes = new CloudHomes(this);
        register = new CloudRegister(this);
        ir = new CloudIR(this);
        firmware = new CloudFirmware(this);
    }

    public void route(String method, String path, Endpoint endpoint) {
        routes.put(method + " " + path, endpoint);
    }

    /** Listens on a free loopback port. */
    public synchronized CloudStandIn start() throws IOException {
        if (server == null) {
            server = new ServerSocket();
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            GatewayStandIn.serveEach(server, "cloud", this::serve);
        }
        return this;
    }

    /** The base URL the app's USER_HOST settings take, ending in "/". */
    public String url() {
        return "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/";
    }

    /** An account, as registration would leave it. */
    /** The app's update file (utils/HTTPConstant.VERSION_RENEW_ADD): its newest version, where to fetch it, what changed. */
    public volatile Map<String, Object> appVersion = new LinkedHashMap<>();

    /** Whether the account has a session (signed in and not logged out). */
    public boolean signedIn(String name) {
        for (Account a : sessions.values()) {
            if (a.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Ends the account's sessions, as a sign-in on another phone does: its next call answers 401. */
    public void endSessions(String name) {
        sessions.values().removeIf(a -> a.name.equals(name));
    }

    public Account addAccount(String name, String password) {
        Account a = new Account(name, md5(password));
        accounts.put(name, a);
        return a;
    }

    // ---- HTTP ----

    private void serve(Socket s) {
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            String[] line = readLine(in).split(" ");
            if (line.length < 2) {
                return;
            }
            String target = line[1].startsWith("/") ? line[1].substring(1) : line[1];
            int q = target.indexOf('?');
            Request r = new Request(line[0], q < 0 ? target : target.substring(0, q));
            if (q >= 0) {
                for (String pair : target.substring(q + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        r.query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            String header;
            while (!(header = readLine(in)).isEmpty()) {
                int colon = header.indexOf(':');
                if (colon > 0) {
                    r.headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT), header.substring(colon + 1).trim());
                }
            }
            String length = r.headers.get("content-length");
            if (length != null) {
                byte[] body = new byte[Integer.parseInt(length)];
                int read = 0;
                while (read < body.length) {
                    int n = in.read(body, read, body.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                r.body = new String(body, 0, read, StandardCharsets.UTF_8);
            }
            r.user = sessions.get(cookie(r.headers.get("cookie")));
            write(socket.getOutputStream(), answer(r));
        } catch (IOException e) {
            // the app went away
        }
    }

    private Response answer(Request r) {
        Endpoint endpoint = routes.get(r.method + " " + r.path);
        if (endpoint == null) {
            return new Response(404, gson.toJson(result(false, "No such api")));
        }
        if (r.user == null && !open.contains(r.path)) {
            return new Response(401, gson.toJson(result(false, "Not signed in")));
        }
        try {
            Object out = endpoint.handle(r);
            return out instanceof Response ? (Response) out : new Response(200, gson.toJson(out));
        } catch (Exception e) {
            return new Response(400, gson.toJson(result(false, String.valueOf(e))));
        }
    }

    private static void write(OutputStream out, Response response) throws IOException {
        byte[] body = response.body.getBytes(StandardCharsets.UTF_8);
        StringBuilder head = new StringBuilder("HTTP/1.1 " + response.status + (response.status == 200 ? " OK" : " Error") + "\r\n")
                .append("Content-Type: application/json; charset=utf-8\r\n")
                .append("Content-Length: ").append(body.length).append("\r\n")
                .append("Connection: close\r\n");
        if (response.cookie != null) {
            head.append("Set-Cookie: ").append(response.cookie).append("\r\n");
        }
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    private static String cookie(String header) {
        if (header != null) {
            for (String part : header.split(";")) {
                String p = part.trim();
                if (p.startsWith("session=")) {
                    return p.substring(8);
                }
            }
        }
        return "";
    }

    // ---- answers ----

    /** The app's ResultData: {ok: "true"|"false", msg}. */
    public static Map<String, Object> result(boolean ok, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ok", String.valueOf(ok));
        m.put("msg", msg);
        return m;
    }

    private Object login(Request r) {
        Account a = accounts.get(String.valueOf(r.field("name")));
        if (a == null || !a.pwd.equalsIgnoreCase(String.valueOf(r.field("pwd")))) {
            return result(false, "Wrong user name or password");
        }
        a.clientOS = String.valueOf(r.field("clientOS"));
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, a);
        Response response = new Response(200, gson.toJson(result(true, "")));
        response.cookie = "session=" + token + "; Path=/";
        return response;
    }

    private Object logout(Request r) {
        sessions.values().remove(r.user);
        return result(true, "");
    }

    private Object changePassword(Request r) {
        if (!r.user.pwd.equalsIgnoreCase(String.valueOf(r.field("oldPwd")))) {
            return result(false, "Wrong password");
        }
        r.user.pwd = r.field("newPwd");
        return result(true, "");
    }

    /** GET api/DeviceBinding: the signed-in account's gateways (remotelogin.GateWayInfo rows). */
    private Object bindingList(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : bindings.entrySet()) {
            if (owners.get(e.getKey()) == r.user) {
                list.add(e.getValue());
            }
        }
        return list;
    }

    /** PUT api/DeviceBinding {deviceBindingId?, id, key, name, description, allowAlarm?}. */
    private Object register(Request r) {
        JsonObject in = r.json().getAsJsonObject();
        String id = r.field("id");
        if (id == null) {
            return result(false, "No id");
        }
        String bindingId = r.field("deviceBindingId");
        Map<String, Object> row = bindingId == null ? null : bindings.get(bindingId);
        if (row == null) {
            bindingId = String.valueOf(nextId.getAndIncrement());
            row = new LinkedHashMap<>();
            row.put("deviceBindingId", bindingId);
            row.put("isBinded", "false");
            row.put("allowAlarm", "true");
            // The first account to register a gateway administers it.
            boolean first = true;
            for (Map<String, Object> other : bindings.values()) {
                first &= !id.equalsIgnoreCase(String.valueOf(other.get("id")));
            }
            row.put("IsAdmin", String.valueOf(first));
            row.put("allowAlterDevice", "true");
            bindings.put(bindingId, row);
            owners.put(bindingId, r.user);
        }
        for (String key : new String[]{"id", "key", "name", "description", "allowAlarm"}) {
            if (in.has(key) && !in.get(key).isJsonNull()) {
                row.put(key, in.get(key).getAsString());
            }
        }
        GatewayStandIn gw = gateways.get(id.toUpperCase(Locale.ROOT));
        String version = gw == null ? "1" : String.valueOf(Integer.parseInt(gw.type, 16));
        row.put("ver", version);
        row.put("version", version);
        return result(true, "");
    }

    /** POST api/DeviceBinding?deviceBindingId=: binds when the key opens the gateway. */
    private Object bind(Request r) {
        Map<String, Object> row = bindings.get(String.valueOf(r.query("deviceBindingId")));
        if (row == null || owners.get(row.get("deviceBindingId")) != r.user) {
            return result(false, "No such gateway");
        }
        if (status(String.valueOf(row.get("id")), String.valueOf(row.get("key"))) == 2) {
            return result(false, "Gateway password error, binding failed");
        }
        row.put("isBinded", "true");
        return result(true, "");
    }

    private Object unregister(Request r) {
        String bindingId = String.valueOf(r.query("deviceBindingId"));
        if (owners.get(bindingId) != r.user) {
            return result(false, "No such gateway");
        }
        bindings.remove(bindingId);
        owners.remove(bindingId);
        return result(true, "");
    }

    /** GET api/DeviceSession?deviceBindingId=: where to reach the gateway, and a token for it. */
    private Object session(Request r) {
        Map<String, Object> row = bindings.get(String.valueOf(r.query("deviceBindingId")));
        Map<String, Object> m = new LinkedHashMap<>();
        GatewayStandIn gw = row == null ? null : gateways.get(String.valueOf(row.get("id")).toUpperCase(Locale.ROOT));
        if (row == null || owners.get(row.get("deviceBindingId")) != r.user || !"true".equals(row.get("isBinded"))) {
            m.put("message", "Gateway not bound");
            return m;
        }
        if (gw == null) {
            m.put("message", "网关已离线");
            return m;
        }
        StringBuilder token = new StringBuilder();
        for (byte b : md5(UUID.randomUUID().toString()).substring(0, 18).getBytes(StandardCharsets.US_ASCII)) {
            token.append(String.format("%02X", b));
        }
        gw.tokens.add(token.toString());
        log(gw.id, r.user);
        m.put("ip", gw.host());
        m.put("port", String.valueOf(gw.port()));
        m.put("token", token.toString());
        return m;
    }

    /** POST api/DeviceSession [{idCode, authCode}]: 0 offline, 1 online, 2 key does not open it. */
    private Object states(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : (JsonArray) r.json()) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            String id = o.get("idCode").getAsString();
            String key = o.has("authCode") && !o.get("authCode").isJsonNull() ? o.get("authCode").getAsString() : "";
            m.put("idCode", id);
            m.put("authCode", key);
            m.put("status", status(id, key));
            list.add(m);
        }
        return list;
    }

    /** The key a gateway's password gives its id, as the app computes it (AES of the id's
     * text). */
    private int status(String id, String key) {
        GatewayStandIn gw = gateways.get(id.toUpperCase(Locale.ROOT));
        if (gw == null) {
            return 0;
        }
        String expected = GatewayStandIn.encrypt(gw.password, GatewayStandIn.hex(id.toUpperCase(Locale.ROOT)));
        return expected.equalsIgnoreCase(key) ? 1 : 2;
    }

    /** GET api/DeviceUser?deviceBindingId=: the accounts that registered that gateway. */
    private Object deviceUsers(Request r) {
        Map<String, Object> row = bindings.get(String.valueOf(r.query("deviceBindingId")));
        List<Map<String, Object>> list = new ArrayList<>();
        if (row == null) {
            return list;
        }
        for (Map.Entry<String, Map<String, Object>> e : bindings.entrySet()) {
            if (String.valueOf(e.getValue().get("id")).equalsIgnoreCase(String.valueOf(row.get("id")))) {
                Account a = owners.get(e.getKey());
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userId", a.name);
                m.put("mobilePhone", a.name);
                m.put("isConnected", String.valueOf(sessions.containsValue(a)));
                m.put("clientOS", a.clientOS);
                m.put("isAdmin", e.getValue().get("IsAdmin"));
                m.put("allowAlterDevice", e.getValue().get("allowAlterDevice"));
                m.put("connectTime", now());
                list.add(m);
            }
        }
        return list;
    }

    /** PUT api/DeviceUser {userId, idCode, allowAlterDevice}. */
    private Object deviceUserRights(Request r) {
        for (Map.Entry<String, Map<String, Object>> e : bindings.entrySet()) {
            if (String.valueOf(e.getValue().get("id")).equalsIgnoreCase(r.field("idCode"))
                    && owners.get(e.getKey()).name.equals(r.field("userId"))) {
                e.getValue().put("allowAlterDevice", r.field("allowAlterDevice"));
                return result(true, "");
            }
        }
        return result(false, "No such user");
    }

    /** GET api/ControlLog?deviceBindingId=: who opened a session to the gateway, and when. */
    private Object controlLog(Request r) {
        Map<String, Object> row = bindings.get(String.valueOf(r.query("deviceBindingId")));
        List<Map<String, Object>> list = row == null ? null : controlLogs.get(String.valueOf(row.get("id")).toUpperCase(Locale.ROOT));
        return list == null ? new ArrayList<>() : list;
    }

    private void log(String gatewayId, Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("clientOS", a.clientOS);
        m.put("logTime", now());
        m.put("userName", a.name);
        m.put("loginName", a.name);
        controlLogs.computeIfAbsent(gatewayId, k -> new CopyOnWriteArrayList<>()).add(m);
    }

    /** GET api/Equip?equipType= (the list) or ?eqCode= (one item). */
    private Object equipList(Request r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : equips.values()) {
            boolean type = r.query("equipType") != null
                    && Integer.parseInt(r.query("equipType")) == item.get("equipType").getAsInt();
            if (item.get("userId").getAsString().equals(r.user.name)
                    && (type || item.get("equipCode").getAsString().equals(r.query("eqCode")))) {
                items.add(item);
            }
        }
        // One item (?eqCode=) answers ok while the device reports to the cloud.
        String code = r.query("eqCode");
        Map<String, Object> m = new LinkedHashMap<>(result(code == null || (!items.isEmpty() && air.online(code)), ""));
        m.put("error", "0");
        m.put("items", items);
        return m;
    }

    /** POST / PUT api/Equip [{equipCode, equipType, equipName, isShare, isPush, ip}]; with ?eqCode=&cmd=,
     * a command for that device ({@link CloudAir}). */
    private Object equipSave(Request r) {
        if (r.query("cmd") != null) {
            return air.command(r);
        }
        JsonElement in = r.json();
        JsonArray array = in.isJsonArray() ? in.getAsJsonArray() : new JsonArray();
        if (in.isJsonObject()) {
            array.add(in);
        }
        for (JsonElement e : array) {
            JsonObject item = e.getAsJsonObject();
            JsonObject old = equips.get(item.get("equipCode").getAsString());
            if (old != null) {
                for (Map.Entry<String, JsonElement> field : item.entrySet()) {
                    old.add(field.getKey(), field.getValue());
                }
            } else {
                item.addProperty("userId", r.user.name);
                equips.put(item.get("equipCode").getAsString(), item);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>(result(true, ""));
        m.put("error", "0");
        return m;
    }

    /** DELETE api/Equip?equipCode=. */
    private Object equipDelete(Request r) {
        boolean removed = equips.remove(String.valueOf(r.query("equipCode"))) != null;
        Map<String, Object> m = new LinkedHashMap<>(result(removed, ""));
        m.put("error", removed ? "0" : "1");
        return m;
    }

    /** GET api/Exception?logType=: the reported exceptions of that type, all for -1. */
    private Object exceptionLog(Request r) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : exceptions) {
            if ("-1".equals(r.query("logType")) || String.valueOf(item.get("LogType")).equals(r.query("logType"))) {
                items.add(item);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>(result(true, ""));
        m.put("items", items);
        return m;
    }

    // ---- helpers ----

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
