/*
 * Every handler is registered on CloudStandIn at construction and works on the shared maps and
 * lists. Ownership is checked by comparing the request's Account object by reference, and
 * GetGroupData also serves a group marked as shared to any account. Group ids and camera alarm log
 * ids come from one counter, so they interleave. Camera uids are matched ignoring case when a
 * camera is replaced and when it is deleted. The alarm log filters by comparing the yyyy-MM-dd
 * HH:mm:ss stamps as strings, prepends each match so the list runs newest first, then cuts
 * zero-based page pageIndex of pageSize rows.
 */
package peers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the cloud's "virtual homes" (api/Group/...), the IR device names of a gateway
 * (api/DeviceMap), an account's cameras (api/MotioinCamera) with their motion alarm log
 * (api/MotioinAlarmNotifyLog) and its share code, part of
 * {@link CloudStandIn}. It is not the service: an in-memory store of each account's groups with the
 * setup the app saved into them, answered as datasync's beans read it ({error, msg, items} for the
 * group lists, {error, msg} for the changes). Another account reads a shared group's setup after
 * giving the owner's phone and share code. A camera's motion alarm comes in through
 * {@link #cameraAlarm}, as the camera would report it.
 */
public class CloudHomes {

    public static class Group {
        public final String groupId;
        public final String groupName;
        public final boolean isShare;
        final CloudStandIn.Account owner;
        /** What api/Group/PostSaveDeviceData stored: the app's CloudAsyncValue. */
        public volatile JsonElement data = new JsonObject();

        Group(String groupId, String groupName, boolean isShare, CloudStandIn.Account owner) {
            this.groupId = groupId;
            this.groupName = groupName;
            this.isShare = isShare;
            this.owner = owner;
        }
    }

    public final Map<String, Group> groups = new ConcurrentHashMap<>();
    /** api/DeviceMap bodies by gateway id. */
    public final Map<String, JsonObject> deviceMaps = new ConcurrentHashMap<>();
    /** Each account's cameras (api/MotioinCamera items) by uid. */
    public final Map<String, Map<String, JsonObject>> cameras = new ConcurrentHashMap<>();
    /** The cameras' motion alarms (api/MotioinAlarmNotifyLog items), oldest first. */
    public final List<Map<String, Object>> cameraAlarms = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final CloudStandIn cloud;

    public CloudHomes(CloudStandIn cloud) {
        this.cloud = cloud;
        cloud.route("GET", "api/Group/GetGroups", this::list);
        cloud.route("PUT", "api/Group/Put", this::create);
        cloud.route("DELETE", "api/Group/Delete", this::delete);
        cloud.route("GET", "api/Group/GetGroupData", this::data);
        cloud.route("POST", "api/Group/PostSaveDeviceData", this::save);
        cloud.route("GET", "api/Group/GetShareGroups", this::shared);
        cloud.route("POST", "api/Account/ChangeShareCode", this::shareCode);
        cloud.route("PUT", "api/DeviceMap", this::deviceMap);
        cloud.route("GET", "api/MotioinCamera", this::cameraList);
        cloud.route("PUT", "api/MotioinCamera", this::cameraSave);
        cloud.route("DELETE", "api/MotioinCamera", this::cameraDelete);
        cloud.route("POST", "api/MotioinAlarmNotifyLog", this::alarmLog);
    }

    /** A group of the account, as api/Group/Put leaves it. */
    public Group addGroup(CloudStandIn.Account owner, String name, boolean isShare) {
        Group g = new Group(String.valueOf(nextId.getAndIncrement()), name, isShare, owner);
        groups.put(g.groupId, g);
        return g;
    }

    private static Map<String, Object> answer(int error, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", error);
        m.put("msg", msg);
        return m;
    }

    private static Map<String, Object> items(List<Group> list) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Group g : list) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("groupId", g.groupId);
            m.put("groupName", g.groupName);
            m.put("isShare", g.isShare);
            items.add(m);
        }
        Map<String, Object> m = answer(0, "");
        m.put("items", items);
        return m;
    }

    /** GET api/Group/GetGroups: the signed-in account's groups. */
    private Object list(CloudStandIn.Request r) {
        List<Group> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.owner == r.user) {
                list.add(g);
            }
        }
        list.sort((a, b) -> Integer.parseInt(a.groupId) - Integer.parseInt(b.groupId));
        return items(list);
    }

    /** PUT api/Group/Put [{groupName, isShare}]. */
    private Object create(CloudStandIn.Request r) {
        for (JsonElement e : (JsonArray) r.json()) {
            JsonObject o = e.getAsJsonObject();
            String name = o.has("groupName") ? o.get("groupName").getAsString() : "";
            if (name.isEmpty()) {
                return answer(1, "No group name");
            }
            addGroup(r.user, name, o.has("isShare") && o.get("isShare").getAsBoolean());
        }
        return answer(0, "");
    }

    /** DELETE api/Group/Delete?groupId=. */
    private Object delete(CloudStandIn.Request r) {
        Group g = groups.get(String.valueOf(r.query("groupId")));
        if (g == null || g.owner != r.user) {
            return answer(1, "No such group");
        }
        groups.remove(g.groupId);
        return answer(0, "");
    }

    /** GET api/Group/GetGroupData?groupId=: the setup saved into one's own or a shared group. */
    private Object data(CloudStandIn.Request r) {
        Group g = groups.get(String.valueOf(r.query("groupId")));
        if (g == null || (g.owner != r.user && !g.isShare)) {
            return answer(1, "No such group");
        }
        return g.data;
    }

    /** POST api/Group/PostSaveDeviceData?groupId= with the setup. */
    private Object save(CloudStandIn.Request r) {
        Group g = groups.get(String.valueOf(r.query("groupId")));
        if (g == null || g.owner != r.user) {
            return answer(1, "No such group");
        }
        g.data = r.json();
        return answer(0, "");
    }

    /** GET api/Group/GetShareGroups?mobilePhone=&shareCode=: the owner's shared groups. */
    private Object shared(CloudStandIn.Request r) {
        CloudStandIn.Account owner = cloud.accounts.get(String.valueOf(r.query("mobilePhone")));
        if (owner == null || owner.shareCode.isEmpty() || !owner.shareCode.equals(r.query("shareCode"))) {
            return answer(1, "Wrong phone number or share code");
        }
        List<Group> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.owner == owner && g.isShare) {
                list.add(g);
            }
        }
        return items(list);
    }

    /** POST api/Account/ChangeShareCode {newPwd}. */
    private Object shareCode(CloudStandIn.Request r) {
        String code = r.field("newPwd");
        if (code == null || code.length() < 6 || code.length() > 20) {
            return CloudStandIn.result(false, "The share code has 6 to 20 characters");
        }
        r.user.shareCode = code;
        return CloudStandIn.result(true, "");
    }

    /** PUT api/DeviceMap {idCode, source: [{idCode, code, name}]}. */
    private Object deviceMap(CloudStandIn.Request r) {
        JsonObject in = r.json().getAsJsonObject();
        if (!in.has("idCode")) {
            return CloudStandIn.result(false, "No idCode");
        }
        deviceMaps.put(in.get("idCode").getAsString().toUpperCase(java.util.Locale.ROOT), in);
        return CloudStandIn.result(true, "");
    }

    /** GET api/MotioinCamera: the account's cameras. */
    private Object cameraList(CloudStandIn.Request r) {
        Map<String, JsonObject> mine = cameras.get(r.user.name);
        return mine == null ? new ArrayList<>() : new ArrayList<>(mine.values());
    }

    /** PUT api/MotioinCamera [{uid, name, user, pwd, isShare, ...}]: adds or replaces by uid, in any case as delete. */
    private Object cameraSave(CloudStandIn.Request r) {
        Map<String, JsonObject> mine = cameras.computeIfAbsent(r.user.name, k -> new ConcurrentHashMap<>());
        for (JsonElement e : (JsonArray) r.json()) {
            JsonObject o = e.getAsJsonObject();
            mine.keySet().removeIf(k -> k.equalsIgnoreCase(o.get("uid").getAsString()));
            mine.put(o.get("uid").getAsString(), o);
        }
        return CloudStandIn.result(true, "");
    }

    /** DELETE api/MotioinCamera?uid=: the app sends the uid upper-cased. */
    private Object cameraDelete(CloudStandIn.Request r) {
        Map<String, JsonObject> mine = cameras.get(r.user.name);
        String uid = String.valueOf(r.query("uid"));
        if (mine == null || !mine.keySet().removeIf(k -> k.equalsIgnoreCase(uid))) {
            return CloudStandIn.result(false, "No such camera");
        }
        return CloudStandIn.result(true, "");
    }

    /** A motion alarm of the camera, as it reports it to this server; the log entry. */
    public Map<String, Object> cameraAlarm(String uid, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("motioinAlarmNotifyLogId", String.valueOf(nextId.getAndIncrement()));
        m.put("uid", uid);
        m.put("message", message);
        m.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        cameraAlarms.add(m);
        return m;
    }

    /**
     * POST api/MotioinAlarmNotifyLog {uid, pageIndex, pageSize[, lastTime]}: a page of the camera's
     * alarms, newest first, among those up to lastTime; or {baseAlarmlogId}: that one entry.
     */
    private Object alarmLog(CloudStandIn.Request r) {
        String id = r.field("baseAlarmlogId");
        String uid = r.field("uid");
        String lastTime = r.field("lastTime");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : cameraAlarms) {
            if (id != null ? id.equals(m.get("motioinAlarmNotifyLogId"))
                    : String.valueOf(m.get("uid")).equalsIgnoreCase(uid)
                    && (lastTime == null || String.valueOf(m.get("createTime")).compareTo(lastTime) <= 0)) {
                list.add(0, m);
            }
        }
        if (id != null) {
            return list;
        }
        int size = Integer.parseInt(r.field("pageSize"));
        int from = Math.min(list.size(), Integer.parseInt(r.field("pageIndex")) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
