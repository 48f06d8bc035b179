/*
 * Routes are registered at construction, and only api/InfraredInfo joins the open set. The caller
 * pushes alarms, camera links and recordings in through alarm, linkCamera and record, which share
 * one id counter, and the GET handlers read them back. Alarm rows are prepended, so they come out
 * newest first. Cameras are keyed by idCode and sensorMac joined with a slash, and a recording is
 * found only by its exact alarm id and camera mac. Each code is the first 320 hex characters of
 * repeated MD5 over the previous digest, so the same brand, version, type and key always give the
 * same code.
 */
package peers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the cloud's infrared services, part of {@link CloudStandIn}. It is not the service:
 * <ul>
 * <li>POST api/InfraredInfo {brand, version, deviceType} (no sign-in: the app loads codes on the
 * LAN): the remote's key codes, [{brand, version, deviceType, ..., keys: [{key, code}]}]. There is
 * no code library here: each code is made from the request and the key name (160 bytes of a hash
 * chain), so a remote always gets the same codes and two remotes different ones. The key names
 * are the ones the app's remote panels look their keys up by.</li>
 * <li>GET api/AlarmNotifyLog?idCode=: the gateway's IR-sensor alarms, newest first; ?alarmlogId=:
 * the one alarm a push named.</li>
 * <li>GET api/SubDeviceCamera?idCode=&amp;mapCode=: the cameras linked to that sensor.</li>
 * <li>GET api/AlarmCameraFile?alamNotifyLogId=&amp;cameraMac=: {ok, msg, data: the recording's
 * URL}, ok "false" when that camera recorded nothing for the alarm.</li>
 * </ul>
 * What only the devices do (a sensor raising an alarm, a camera recording it, a camera linked to
 * a sensor by the app's camera screen) comes in through {@link #alarm}, {@link #record} and
 * {@link #linkCamera}.
 */
public class CloudIR {

    /** The key names of the remote panels (the app's key templates). */
    static final String[] KEYS = {"Power", "Chanelplus", "Chanelminus", "Volumeplus", "Volumeminus", "Acon", "Acoff"};

    public static class Alarm {
        public final String id;
        public final String idCode;
        /** The sensor's id (its mac). */
        public final String source;
        public final String message;
        public final String time;
        /** Recording URLs by camera mac. */
        public final Map<String, String> videos = new ConcurrentHashMap<>();

        Alarm(String id, String idCode, String source, String message, String time) {
            this.id = id;
            this.idCode = idCode;
            this.source = source;
            this.message = message;
            this.time = time;
        }
    }

    public final List<Alarm> alarms = new CopyOnWriteArrayList<>();
    /** Cameras (name, mac) by gateway id + "/" + sensor id. */
    public final Map<String, List<Map<String, Object>>> cameras = new ConcurrentHashMap<>();
    /** The api/InfraredInfo requests, newest last. */
    public final List<String> codeRequests = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final CloudStandIn cloud;

    public CloudIR(CloudStandIn cloud) {
        this.cloud = cloud;
        cloud.open.add("api/InfraredInfo");
        cloud.route("POST", "api/InfraredInfo", this::codes);
        cloud.route("GET", "api/AlarmNotifyLog", this::alarmLog);
        cloud.route("GET", "api/SubDeviceCamera", this::sensorCameras);
        cloud.route("GET", "api/AlarmCameraFile", this::video);
    }

    /** An IR sensor of the gateway raising an alarm, as the gateway reports it. */
    public Alarm alarm(String idCode, String sensorMac, String message) {
        Alarm a = new Alarm(String.valueOf(nextId.getAndIncrement()), idCode, sensorMac, message,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        alarms.add(a);
        return a;
    }

    /** A camera linked to the sensor, as the app's camera screen uploads it. */
    public void linkCamera(String idCode, String sensorMac, String cameraMac, String name) {
        Map<String, Object> camera = new LinkedHashMap<>();
        camera.put("cameraId", String.valueOf(nextId.getAndIncrement()));
        camera.put("idCode", idCode);
        camera.put("mac", cameraMac);
        camera.put("name", name);
        cameras.computeIfAbsent(idCode + "/" + sensorMac, k -> new CopyOnWriteArrayList<>()).add(camera);
    }

    /** The camera's recording of the alarm, kept under a URL of this server. */
    public String record(Alarm alarm, String cameraMac) {
        String url = cloud.url() + "video/" + alarm.id + "/" + cameraMac + ".mp4";
        alarm.videos.put(cameraMac, url);
        return url;
    }

    private Object codes(CloudStandIn.Request r) throws Exception {
        codeRequests.add(r.body);
        String brand = r.field("brand");
        String version = r.field("version");
        String type = r.field("deviceType");
        if (brand == null || version == null || type == null) {
            return Collections.emptyList();
        }
        List<Map<String, Object>> keys = new ArrayList<>();
        for (String key : KEYS) {
            Map<String, Object> k = new LinkedHashMap<>();
            k.put("key", key);
            k.put("code", code(brand + "|" + version + "|" + type + "|" + key));
            keys.add(k);
        }
        Map<String, Object> remote = new LinkedHashMap<>();
        remote.put("brand", brand);
        remote.put("version", version);
        remote.put("deviceType", type);
        remote.put("brandEn", brand);
        remote.put("versionEn", version);
        remote.put("deviceTypeEn", type);
        remote.put("keys", keys);
        return Collections.singletonList(remote);
    }

    /** 160 bytes (hex) of an MD5 chain seeded with the text. */
    public static String code(String seed) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        StringBuilder hex = new StringBuilder();
        byte[] block = seed.getBytes(StandardCharsets.UTF_8);
        while (hex.length() < 320) {
            block = md5.digest(block);
            for (byte b : block) {
                hex.append(String.format("%02X", b & 0xFF));
            }
        }
        return hex.substring(0, 320);
    }

    private Object alarmLog(CloudStandIn.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Alarm a : alarms) {
            if (a.idCode.equals(r.query("idCode")) || a.id.equals(r.query("alarmlogId"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("alamNotifyLogId", a.id);
                m.put("title", "IRC");
                m.put("message", a.message);
                m.put("idCode", a.idCode);
                m.put("alarmSource", a.source);
                m.put("alarmSourceType", "IRC");
                m.put("alarmCode", "1");
                m.put("createTime", a.time);
                rows.add(0, m);
            }
        }
        if (r.query("alarmlogId") != null) {
            return rows.isEmpty() ? CloudStandIn.result(false, "No such alarm") : rows.get(0);
        }
        return rows;
    }

    private Object sensorCameras(CloudStandIn.Request r) {
        List<Map<String, Object>> list = cameras.get(r.query("idCode") + "/" + r.query("mapCode"));
        return list == null ? Collections.emptyList() : list;
    }

    private Object video(CloudStandIn.Request r) {
        for (Alarm a : alarms) {
            if (a.id.equals(r.query("alamNotifyLogId")) && a.videos.containsKey(r.query("cameraMac"))) {
                Map<String, Object> m = CloudStandIn.result(true, "");
                m.put("data", a.videos.get(r.query("cameraMac")));
                return m;
            }
        }
        return CloudStandIn.result(false, "No recording");
    }
}
