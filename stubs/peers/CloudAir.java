package peers;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the cloud's air service (api/Air/... and the device commands of api/Equip), part
 * of {@link CloudStandIn}. It is not the service: it answers from the {@link AirMonitorStandIn}s
 * that report to it (by equipCode): their latest readings, reading history, threshold block and
 * alarms, and hands them the threshold blocks the app sends. Lists answer {error, msg, items},
 * commands {ok, msg}.
 */
public class CloudAir {

    /** The devices reporting to the cloud, by equipCode; a device here is online. */
    public final Map<String, AirMonitorStandIn> devices = new ConcurrentHashMap<>();
    private final CloudStandIn cloud;

    public CloudAir(CloudStandIn cloud) {
        this.cloud = cloud;
        cloud.route("GET", "api/Air/GetRealData", this::realData);
        cloud.route("GET", "api/Air/GetHistoryByHour", this::historyByHour);
        cloud.route("GET", "api/Air/GetHistoryByDay", this::historyByDay);
        cloud.route("POST", "api/Air/PushOn", this::pushOn);
        cloud.route("GET", "api/Air/GetSetup", this::setup);
        cloud.route("POST", "api/Air/GetAlarmLogs", this::alarmLogs);
    }

    public boolean online(String equipCode) {
        return equipCode != null && devices.containsKey(equipCode);
    }

    private static Map<String, Object> list(List<?> items) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", items == null ? "1" : "0");
        m.put("msg", items == null ? "The device is offline" : "");
        m.put("items", items == null ? new ArrayList<>() : items);
        return m;
    }

    /** GET api/Air/GetRealData?equipCode=: the latest reading of each type. */
    private Object realData(CloudStandIn.Request r) {
        AirMonitorStandIn d = devices.get(String.valueOf(r.query("equipCode")));
        if (d == null) {
            return list(null);
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<Integer, Float> e : new TreeMap<>(d.readings).entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("dataType", e.getKey());
            item.put("value", String.valueOf(e.getValue()));
            items.add(item);
        }
        return list(items);
    }

    /** GET api/Air/GetHistoryByHour?equipCode=&dataType=: each reading of that type. */
    private Object historyByHour(CloudStandIn.Request r) {
        AirMonitorStandIn d = devices.get(String.valueOf(r.query("equipCode")));
        if (d == null) {
            return list(null);
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> point : d.history) {
            if (String.valueOf(point.get("dataType")).equals(r.query("dataType"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("time", point.get("time"));
                item.put("value", String.valueOf(point.get("value")));
                items.add(item);
            }
        }
        return list(items);
    }

    /** GET api/Air/GetHistoryByDay?equipCode=&day=&dataType=: the mean of each day's readings. */
    private Object historyByDay(CloudStandIn.Request r) {
        AirMonitorStandIn d = devices.get(String.valueOf(r.query("equipCode")));
        if (d == null) {
            return list(null);
        }
        Map<String, float[]> days = new TreeMap<>();
        for (Map<String, Object> point : d.history) {
            if (String.valueOf(point.get("dataType")).equals(r.query("dataType"))) {
                float[] sum = days.computeIfAbsent(String.valueOf(point.get("time")).substring(0, 10), k -> new float[2]);
                sum[0] += (Float) point.get("value");
                sum[1]++;
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<String, float[]> e : days.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("time", e.getKey() + " 00:00:00");
            item.put("value", String.valueOf(e.getValue()[0] / e.getValue()[1]));
            items.add(item);
        }
        return list(items);
    }

    /** POST api/Air/PushOn?equipCode=&status=1|0: the item's isPush. */
    private Object pushOn(CloudStandIn.Request r) {
        JsonObject item = cloud.equips.get(String.valueOf(r.query("equipCode")));
        if (item == null) {
            return CloudStandIn.result(false, "No such device");
        }
        item.addProperty("isPush", "1".equals(r.query("status")));
        return CloudStandIn.result(true, "");
    }

    /** GET api/Air/GetSetup?equipCode=: the threshold frame in Base64, data null when none was set. */
    private Object setup(CloudStandIn.Request r) {
        AirMonitorStandIn d = devices.get(String.valueOf(r.query("equipCode")));
        if (d == null) {
            return CloudStandIn.result(false, "The device is offline");
        }
        Map<String, Object> m = new LinkedHashMap<>(CloudStandIn.result(true, ""));
        m.put("data", d.thresholds == null ? null : Base64.getEncoder().encodeToString(GatewayStandIn.bytes(d.setupFrame())));
        return new CloudStandIn.Response(200, new GsonBuilder().serializeNulls().create().toJson(m));
    }

    /** POST api/Equip?eqCode=&cmd=: hands the device the frame (Base64) the app built. */
    Object command(CloudStandIn.Request r) {
        AirMonitorStandIn d = devices.get(String.valueOf(r.query("eqCode")));
        if (d == null) {
            return CloudStandIn.result(false, "The device is offline");
        }
        byte[] raw = Base64.getMimeDecoder().decode(r.query("cmd"));
        return CloudStandIn.result(d.command(GatewayStandIn.hexOf(raw, raw.length)), "");
    }

    /** POST api/Air/GetAlarmLogs {equipCode, pageSize, pageIndex (from 1)}: the alarms, newest first. */
    private Object alarmLogs(CloudStandIn.Request r) {
        AirMonitorStandIn d = devices.get(String.valueOf(r.field("equipCode")));
        List<Map<String, Object>> all = d == null ? new ArrayList<>() : new ArrayList<>(d.alarms);
        int size = Integer.parseInt(r.field("pageSize"));
        int from = Math.min(all.size(), (Integer.parseInt(r.field("pageIndex")) - 1) * size);
        return list(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }
}
