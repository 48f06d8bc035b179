/*
 * Nearly every handler, and every method that plays the lock's part, is synchronized on this
 * instance. The per-lock lists are plain ArrayLists, and nextId is a plain int that numbers users,
 * fingers and log rows alike. Each request finds the lock through the caller's account name, so
 * another account's lock reads as missing, and most then compare AdminPwd with the stored MD5 hex,
 * ignoring case. Finger entry takes three steps: addFinger sets state 0, fingerPressed moves it
 * once to 1 or 2, and entryStatus reports it. page counts from zero, so callers subtract one from
 * PageIndex, except lockFingers.
 */
package peers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the cloud's lock service (api/Lock/...: fingerprint locks of type 190 and the
 * gateway's plain smart locks of type 0) and cigar-box service (api/Cigar/...), part of
 * {@link CloudStandIn}. It is not the service: an in-memory store of locks, each with its admin
 * password (MD5 hex, as the app sends it), users, fingerprints, passwords and logs, answered with
 * JSON shaped as com.alrevo.fingerprint's beans read it: {error, msg, items} for lists and
 * {ok, code, msg, data} for commands, code "407" (error 407) when the admin password does not
 * match. The app's calls change the store; what only the lock itself does (being opened, raising
 * an alarm, a finger pressed on its reader) comes through the methods under "the lock".
 */
public class CloudLocks {

    public static class LockUser {
        public String LockCode;
        public int UserType;
        public int UserId;
        public String UserName;
        public String MobilePhone;
        public String IdCard;
        public String Dept;
        public String Job;
        public int PrepareStatus;
        public int EntryStatus;
        public String CreateTime;
        public String UpdateTime;
        public int FingerQty;
        public int PasswordQty;
        public int AuthStatus;
    }

    public static class Finger {
        public String LockCode;
        public int UserId;
        public int SeqNo;
        public String FingerId;
        public String Remark;
        public String CreateTime;
        public int LockUserType;
    }

    public static class Auth {
        public String LockCode;
        public int AuthType;
        public int Limits;
        public String ExpireTime;
        public int UsedTimes;
        public String Remark;
        public int UserId;
        public transient String Password;
    }

    public static class Lock {
        public String LockCode;
        public String LockName;
        public String IdCode;
        public int LockState;
        public int DoorState;
        public int Battery = 100;
        public int HoldTime;
        public boolean IsOnline = true;
        public int LockType = 190;
        public transient String owner;
        /** The one-time code GetVerifyCode gave out for Opendoor, or null. */
        public transient String verifyCode;
        public transient String adminPwd;
        public final transient List<LockUser> users = new ArrayList<>();
        public final transient List<Finger> fingers = new ArrayList<>();
        public final transient List<Auth> auths = new ArrayList<>();
        /** Newest first. */
        public final transient List<Map<String, Object>> openLogs = new ArrayList<>();
        public final transient List<Map<String, Object>> notifyLogs = new ArrayList<>();
        /** A finger entry the app started: the user, the finger it replaces, 0 waiting / 1 / 2. */
        transient int entryUser = -1;
        transient String entryFinger;
        transient int entryState;
    }

    /**
     * A cigar box: LockState 1 closed / 2 open, WaterLevel 1 enough / 2 low, its pwm (0-100) and
     * the readings of its two compartments.
     */
    public static class Cigar {
        public String IdCode;
        public String LockCode;
        public String LockName;
        public int LockState = 1;
        public int WaterLevel = 1;
        public transient String owner;
        public transient String adminPwd;
        public transient int pwm;
        /** Temperature 1, humidity 1, temperature 2, humidity 2: the data types 1-4. */
        public final transient float[] data = new float[4];
    }

    /** Rows per page of the finger and log lists. */
    public static final int PAGE = 10;

    private static final Gson GSON = new Gson();

    public final Map<String, Lock> locks = new ConcurrentHashMap<>();
    public final Map<String, Cigar> cigars = new ConcurrentHashMap<>();
    private int nextId = 1;

    public CloudLocks(CloudStandIn cloud) {
        cloud.route("GET", "api/Lock/GetLockByCode", this::lockByCode);
        cloud.route("POST", "api/Lock/CheckLockPassword", this::checkPassword);
        cloud.route("PUT", "api/Lock/Put", this::rename);
        cloud.route("POST", "api/Lock/GetLockUser", this::users);
        cloud.route("POST", "api/Lock/AddLockUser", this::saveUser);
        cloud.route("POST", "api/Lock/DeleteLockUser", this::deleteUser);
        cloud.route("POST", "api/Lock/SetLockUserAuthStatus", this::authStatus);
        cloud.route("POST", "api/Lock/SendLockFinger", this::fingerCount);
        cloud.route("POST", "api/Lock/GetLockFinger", this::fingers);
        cloud.route("POST", "api/Lock/DeleteLockUserFinger", this::deleteFinger);
        cloud.route("POST", "api/Lock/BindingLockUserFinger", this::bindFinger);
        cloud.route("POST", "api/Lock/SetLockFinger", this::fingerRemark);
        cloud.route("POST", "api/Lock/SendLockUserFinger", this::userFingerCount);
        cloud.route("POST", "api/Lock/GetLockUserFinger", this::userFingers);
        cloud.route("POST", "api/Lock/AddLockUserFinger", this::addFinger);
        cloud.route("POST", "api/Lock/ResetLockUserFinger", this::addFinger);
        cloud.route("POST", "api/Lock/GetUserFingerEntryStatus", this::entryStatus);
        cloud.route("GET", "api/Lock/GetLockAuths", this::auths);
        cloud.route("POST", "api/Lock/AddLockAuth", this::addAuth);
        cloud.route("POST", "api/Lock/SetLockAuth", this::setAuth);
        cloud.route("POST", "api/Lock/DeleteLockAuth", this::deleteAuth);
        cloud.route("GET", "api/Lock/GetLockNotifyLogs", this::notifyLogs);
        cloud.route("GET", "api/Lock/GetLockOpenLogs", this::openLogs);
        cloud.route("GET", "api/Lock/GetLocks", this::lockList);
        cloud.route("GET", "api/Lock/Swithlock", this::switchLock);
        cloud.route("DELETE", "api/Lock/Delete", this::deleteLock);
        cloud.route("GET", "api/Lock/GetVerifyCode", this::verifyCode);
        cloud.route("GET", "api/Lock/Opendoor", this::openDoor);
        cloud.route("GET", "api/Cigar/GetLocks", this::cigarList);
        cloud.route("GET", "api/Cigar/GetRealData", this::realData);
        cloud.route("GET", "api/Cigar/Swithlock", this::switchCigar);
        cloud.route("DELETE", "api/Cigar/Delete", this::deleteCigar);
        cloud.route("PUT", "api/Cigar/Put", this::renameCigar);
        cloud.route("POST", "api/Cigar/SetLockAuth", this::cigarAdmin);
        cloud.route("POST", "api/Cigar/SetPwm", this::pwm);
    }

    // ---- the lock ----

    /** A lock bound to an account, as the lock list would show it. */
    public synchronized Lock addLock(String owner, String lockCode, String name, String adminPassword) {
        Lock lock = new Lock();
        lock.LockCode = lockCode;
        lock.LockName = name;
        lock.IdCode = lockCode;
        lock.owner = owner;
        lock.adminPwd = CloudStandIn.md5(adminPassword);
        locks.put(lockCode, lock);
        return lock;
    }

    /** A gateway's plain smart lock (type 0), door closed, as the lock list would show it. */
    public synchronized Lock addSmartLock(String owner, String gatewayId, String lockCode, String name, String adminPassword) {
        Lock lock = addLock(owner, lockCode, name, adminPassword);
        lock.IdCode = gatewayId;
        lock.LockType = 0;
        lock.DoorState = 1;
        return lock;
    }

    /** A cigar box on a gateway, closed, with its readings. */
    public synchronized Cigar addCigar(String owner, String gatewayId, String lockCode, String name, String adminPassword,
                                       float tmp1, float hmd1, float tmp2, float hmd2) {
        Cigar cigar = new Cigar();
        cigar.IdCode = gatewayId;
        cigar.LockCode = lockCode;
        cigar.LockName = name;
        cigar.owner = owner;
        cigar.adminPwd = CloudStandIn.md5(adminPassword);
        cigar.data[0] = tmp1;
        cigar.data[1] = hmd1;
        cigar.data[2] = tmp2;
        cigar.data[3] = hmd2;
        cigars.put(lockCode, cigar);
        return cigar;
    }

    /** The lock was opened (openType 1-5) by a password or finger of authType, of a lock user or none (0). */
    public synchronized void opened(String lockCode, int openType, int authType, int userId) {
        Lock lock = locks.get(lockCode);
        LockUser user = user(lock, userId);
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("LockOpenLogId", String.valueOf(nextId++));
        log.put("LockCode", lockCode);
        log.put("OperTime", now());
        log.put("UserId", lock.owner);
        log.put("UserName", lock.owner);
        log.put("LockUserId", user == null ? null : String.valueOf(userId));
        log.put("LockUserName", user == null ? null : user.UserName);
        log.put("OpenType", openType);
        log.put("AuthType", authType);
        log.put("ConnectType", 1);
        log.put("CreateTime", now());
        lock.openLogs.add(0, log);
        lock.LockState = 1;
    }

    /** The lock raised a notice (notifyType 0-4). */
    public synchronized void notified(String lockCode, int notifyType) {
        Lock lock = locks.get(lockCode);
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("LockNotifyLogId", String.valueOf(nextId++));
        log.put("LockCode", lockCode);
        log.put("NotifyType", notifyType);
        log.put("Action", 0);
        log.put("UserId", lock.owner);
        log.put("UserName", lock.owner);
        log.put("OpenTimes", 0);
        log.put("CreateTime", now());
        lock.notifyLogs.add(0, log);
    }

    /** A finger enrolled on the lock's own keypad, belonging to no app user yet. */
    public synchronized Finger enrolledAtLock(String lockCode, int lockUserType, String remark) {
        return newFinger(locks.get(lockCode), 0, lockUserType, remark);
    }

    /** A finger pressed on the reader during the entry the app started: taken (true) or refused. */
    public synchronized void fingerPressed(String lockCode, boolean taken) {
        Lock lock = locks.get(lockCode);
        if (lock.entryUser < 0 || lock.entryState != 0) {
            return;
        }
        lock.entryState = taken ? 1 : 2;
        if (!taken) {
            return;
        }
        LockUser user = user(lock, lock.entryUser);
        Finger old = finger(lock, lock.entryFinger);
        if (old != null) {
            old.CreateTime = now();
        } else {
            newFinger(lock, lock.entryUser, user == null ? 0 : user.UserType, "指纹" + (count(lock, lock.entryUser) + 1));
        }
    }

    // ---- api/Lock ----

    private Object lockByCode(CloudStandIn.Request r) {
        synchronized (this) {
            Lock lock = mine(r, r.query("lockCode"));
            if (lock == null) {
                return list(1, "No such lock", null);
            }
            int top = r.query("top") == null ? PAGE : Integer.parseInt(r.query("top"));
            JsonObject items = GSON.toJsonTree(lock).getAsJsonObject();
            items.add("OpenLogs", GSON.toJsonTree(lock.openLogs.subList(0, Math.min(top, lock.openLogs.size()))));
            items.add("NotifyLogs", GSON.toJsonTree(lock.notifyLogs.subList(0, Math.min(top, lock.notifyLogs.size()))));
            return list(0, "", items);
        }
    }

    private synchronized Object checkPassword(CloudStandIn.Request r) {
        Lock lock = mine(r, r.field("LockCode"));
        return lock == null ? command(false, null, "No such lock", null) : admin(lock, r.field("AdminPwd"));
    }

    private synchronized Object rename(CloudStandIn.Request r) {
        Lock lock = mine(r, r.field("LockCode"));
        if (lock == null || r.field("LockName") == null || !lock.IdCode.equals(r.field("IdCode"))) {
            return command(false, null, "No such lock", null);
        }
        lock.LockName = r.field("LockName");
        return command(true, null, "", null);
    }

    private synchronized Object users(CloudStandIn.Request r) {
        Lock lock = mine(r, r.field("LockCode"));
        if (lock == null) {
            return list(1, "No such lock", null);
        }
        if (!admin(lock, r)) {
            return list(CODE, "管理员密码错误", null);
        }
        for (LockUser user : lock.users) {
            user.FingerQty = count(lock, user.UserId);
            user.PasswordQty = 0;
            for (Auth auth : lock.auths) {
                if (auth.UserId == user.UserId) {
                    user.PasswordQty++;
                }
            }
        }
        return list(0, "", page(lock.users, num(r, "PageIndex") - 1, num(r, "PageSize")));
    }

    private synchronized Object saveUser(CloudStandIn.Request r) {
        Lock lock = mine(r, r.field("LockCode"));
        if (lock == null) {
            return command(false, null, "No such lock", null);
        }
        LockUser user = user(lock, num(r, "UserId"));
        if (user == null) {
            user = new LockUser();
            user.LockCode = lock.LockCode;
            user.UserId = nextId++;
            user.UserType = num(r, "UserType");
            user.CreateTime = now();
            lock.users.add(user);
        }
        user.UserName = r.field("UserName");
        user.MobilePhone = r.field("MobilePhone");
        user.IdCard = r.field("IdCard");
        user.Dept = r.field("Dept");
        user.Job = r.field("Job");
        user.UpdateTime = now();
        return command(true, null, "", String.valueOf(user.UserId));
    }

    private synchronized Object deleteUser(CloudStandIn.Request r) {
        Lock lock = mine(r, r.field("LockCode"));
        LockUser user = user(lock, num(r, "UserId"));
        if (user == null) {
            return command(false, null, "No such user", null);
        }
        if (!admin(lock, r)) {
            return admin(lock, r.field("AdminPwd"));
        }
        lock.users.remove(user);
        lock.fingers.removeIf(f -> f.UserId == user.UserId);
        lock.auths.removeIf(a -> a.UserId == user.UserId);
        return command(true, null, "", null);
    }

    private synchronized Object authStatus(CloudStandIn.Request r) {
        Lock lock = mine(r, r.field("LockCode"));
        LockUser user = user(lock, num(r, "UserId"));
        if (user == null) {
            return command(false, null, "No such user", null);
        }
        if (!admin(lock, r)) {
            return admin(lock, r.field("AdminPwd"));
        }
        int status = num(r, "AuthStatus");
        boolean hasAuth = lock.auths.stream().anyMatch(a -> a.UserId == user.UserId);
        if (status == 1 && (count(lock, user.UserId) == 0 || !hasAuth)) {
            return command(false, null, "This user needs a finger and a password", null);
        }
        user.AuthStatus = status;
        return command(true, null, "", null);
    }

    /** SendLockFinger: asks the lock for one page of its fingers of a user type; data is how many. */
    private synchronized Object fingerCount(CloudStandIn.Request r) {
        Lock lock = mine(r, r.field("LockCode"));
        if (lock == null) {
            return command(false, null, "No such lock", null);
        }
        if (!admin(lock, r)) {
            return admin(lock, r.field("AdminPwd"));
        }
        return command(true, null, "", String.valueOf(lockFingers(lock, r).size()));
    }

    private synchronized Object fingers(CloudStandIn.Request r) {
        Lock lock = mine(r, r.field("LockCode"));
        return lock == null ? list(1, "No such lock", null) : list(0, "", lockFingers(lock, r));
    }

    private synchronized Object deleteFinger(CloudStandIn.Request r) {
        Lock lock = mine(r, r.field("LockCode"));
        Finger finger = lock == null ? null : finger(lock, r.field("FingerId"));
        if (finger == null) {
            return command(false, null, "No such finger", null);
        }
        if (!admin(lock, r)) {
            return admin(lock, r.field("AdminPwd"));
        }
        lock.fingers.remove(finger);
        return command(true, null, "", null);
    }

    private synchronized Object bindFinger(CloudStandIn.Request r) {
        Lock lock = mine(r, r.field("LockCode"));
        Finger finger = lock == null ? null : finger(lock, r.field("FingerId"));
        LockUser user = user(lock, num(r, "UserId"));
        if (finger == null || user == null) {
            return command(false, null, "No such finger or user", null);
        }
        if (!admin(lock, r)) {
            return admin(lock, r.field("AdminPwd"));
        }
        finger.UserId = user.UserId;
        return command(true, null, "", null);
    }

    private synchronized Object fingerRemark(CloudStandIn.Request r) {
        Lock lock = mine(r, r.field("LockCode"));
        Finger finger = lock == null ? null : finger(lock, r.field("FingerId"));
        if (finger == null) {
            return command(false, null, "No such finger", null);
        }
        if (!admin(lock, r)) {
            return admin(lock, r.field("AdminPwd"));
        }
        finger.Remark = r.field("Remark");
        return command(true, null, "", null);
    }

    /** SendLockUserFinger: asks the lock for a user's fingers; data is how many. */
    private synchronized Object userFingerCount(CloudStandIn.Request r) {
        Lock lock = mine(r, r.field("LockCode"));
        if (lock == null) {
            return command(false, null, "No such lock", null);
        }
        if (!admin(lock, r)) {
            return admin(lock, r.field("AdminPwd"));
        }
        return command(true, null, "", String.valueOf(count(lock, num(r, "UserId"))));
    }

    private synchronized Object userFingers(CloudStandIn.Request r) {
        Lock lock = mine(r, r.field("LockCode"));
        if (lock == null) {
            return list(1, "No such lock", null);
        }
        List<Finger> list = new ArrayList<>();
        for (Finger f : lock.fingers) {
            if (f.UserId == num(r, "UserId")) {
                list.add(f);
            }
        }
        return list(0, "", list);
    }

    /** AddLockUserFinger / ResetLockUserFinger: the lock waits for the user's finger. */
    private synchronized Object addFinger(CloudStandIn.Request r) {
        Lock lock = mine(r, r.field("LockCode"));
        LockUser user = user(lock, num(r, "UserId"));
        if (user == null) {
            return command(false, null, "No such user", null);
        }
        if (!admin(lock, r)) {
            return admin(lock, r.field("AdminPwd"));
        }
        String fingerId = r.field("FingerId");
        if (fingerId != null && finger(lock, fingerId) == null) {
            return command(false, null, "No such finger", null);
        }
        lock.entryUser = user.UserId;
        lock.entryFinger = fingerId;
        lock.entryState = 0;
        return command(true, null, "", null);
    }

    private synchronized Object entryStatus(CloudStandIn.Request r) {
        Lock lock = mine(r, r.field("LockCode"));
        if (lock == null || lock.entryUser != num(r, "UserId")) {
            return list(1, "No entry", null);
        }
        return list(0, "", lock.entryState);
    }

    /** GET GetLockAuths?lockCode=&password=<admin password>&userId= (a plain lock's passwords: no userId). */
    private synchronized Object auths(CloudStandIn.Request r) {
        Lock lock = mine(r, r.query("lockCode"));
        if (lock == null) {
            return list(1, "No such lock", null);
        }
        if (!lock.adminPwd.equalsIgnoreCase(String.valueOf(r.query("password")))) {
            return list(CODE, "管理员密码错误", null);
        }
        List<Auth> list = new ArrayList<>();
        for (Auth auth : lock.auths) {
            if (r.query("userId") == null || String.valueOf(auth.UserId).equals(r.query("userId"))) {
                list.add(auth);
            }
        }
        return list(0, "", list);
    }

    private synchronized Object addAuth(CloudStandIn.Request r) {
        Lock lock = mine(r, r.field("LockCode"));
        if (lock != null && lock.LockType != 190) {
            // a plain lock keeps one password per AuthType (2 time, 3 count, 4 both)
            if (!admin(lock, r)) {
                return admin(lock, r.field("AdminPwd"));
            }
            lock.auths.removeIf(a -> a.AuthType == num(r, "AuthType"));
            Auth auth = new Auth();
            auth.LockCode = lock.LockCode;
            auth.Password = r.field("Password");
            setLimits(auth, r);
            lock.auths.add(auth);
            return command(true, null, "", null);
        }
        LockUser user = user(lock, num(r, "UserId"));
        if (user == null) {
            return command(false, null, "No such user", null);
        }
        if (!admin(lock, r)) {
            return admin(lock, r.field("AdminPwd"));
        }
        if (lock.auths.stream().anyMatch(a -> a.UserId == user.UserId)) {
            return command(false, null, "This user has a password", null);
        }
        Auth auth = new Auth();
        auth.LockCode = lock.LockCode;
        auth.UserId = user.UserId;
        auth.Password = r.field("Password");
        setLimits(auth, r);
        lock.auths.add(auth);
        return command(true, null, "", null);
    }

    /**
     * SetLockAuth: AuthType 1 changes the admin password (AdminPwd the old one, Password the new);
     * otherwise it changes the user's password when OldPwd matches, or only its limits when both
     * are the 32 zeros the app sends for "unchanged".
     */
    private synchronized Object setAuth(CloudStandIn.Request r) {
        Lock lock = mine(r, r.field("LockCode"));
        if (lock == null) {
            return command(false, null, "No such lock", null);
        }
        if (!admin(lock, r)) {
            return admin(lock, r.field("AdminPwd"));
        }
        if (num(r, "AuthType") == 1) {
            lock.adminPwd = r.field("Password");
            return command(true, null, "", null);
        }
        Auth auth = null;
        for (Auth a : lock.auths) {
            if (lock.LockType == 190 ? a.UserId == num(r, "UserId") : a.AuthType == num(r, "AuthType")) {
                auth = a;
            }
        }
        if (auth == null) {
            return command(false, null, "No such password", null);
        }
        if (lock.LockType != 190) {
            auth.Password = r.field("Password");
            setLimits(auth, r);
            return command(true, null, "", null);
        }
        String unchanged = "00000000000000000000000000000000";
        if (!unchanged.equals(r.field("OldPwd"))) {
            if (!auth.Password.equalsIgnoreCase(String.valueOf(r.field("OldPwd")))) {
                return command(false, null, "旧密码错误", null);
            }
            auth.Password = r.field("Password");
        }
        setLimits(auth, r);
        return command(true, null, "", null);
    }

    private synchronized Object deleteAuth(CloudStandIn.Request r) {
        Lock lock = mine(r, r.field("LockCode"));
        if (lock == null) {
            return command(false, null, "No such lock", null);
        }
        if (!admin(lock, r)) {
            return admin(lock, r.field("AdminPwd"));
        }
        boolean removed = lock.auths.removeIf(a -> a.UserId == num(r, "UserId") && a.AuthType == num(r, "AuthType"));
        return command(removed, null, removed ? "" : "No such password", null);
    }

    private synchronized Object notifyLogs(CloudStandIn.Request r) {
        Lock lock = mine(r, r.query("lockCode"));
        if (lock == null) {
            return list(1, "No such lock", null);
        }
        List<Map<String, Object>> logs = new ArrayList<>();
        for (Map<String, Object> log : lock.notifyLogs) {
            if ("-1".equals(r.query("notifyTypes")) || String.valueOf(log.get("NotifyType")).equals(r.query("notifyTypes"))) {
                logs.add(log);
            }
        }
        return list(0, "", page(logs, Integer.parseInt(r.query("pageIndex")) - 1, pageSize(r)));
    }

    private synchronized Object openLogs(CloudStandIn.Request r) {
        Lock lock = mine(r, r.query("lockCode"));
        if (lock == null) {
            return list(1, "No such lock", null);
        }
        return list(0, "", page(lock.openLogs, Integer.parseInt(r.query("pageIndex")) - 1, pageSize(r)));
    }

    /** GET GetLocks?idCode=<gateway id>: the gateway's locks. */
    private synchronized Object lockList(CloudStandIn.Request r) {
        List<Lock> list = new ArrayList<>();
        for (Lock lock : locks.values()) {
            if (lock.owner.equals(r.user.name) && lock.IdCode.equals(r.query("idCode"))) {
                list.add(lock);
            }
        }
        return list(0, "", list);
    }

    /** GET Swithlock?lockCode=&password=<MD5>&flag=1 open / 0 close: the admin or a user password. */
    private synchronized Object switchLock(CloudStandIn.Request r) {
        Lock lock = mine(r, r.query("lockCode"));
        if (lock == null) {
            return command(false, null, "No such lock", null);
        }
        String password = String.valueOf(r.query("password"));
        Auth used = null;
        for (Auth a : lock.auths) {
            if (a.Password != null && a.Password.equalsIgnoreCase(password)) {
                used = a;
            }
        }
        if (used == null && !lock.adminPwd.equalsIgnoreCase(password)) {
            return command(false, null, "密码错误", null);
        }
        if ("1".equals(r.query("flag"))) {
            if (used != null) {
                used.UsedTimes++;
            }
            opened(lock.LockCode, 3, used == null ? 1 : used.AuthType, 0);
        } else {
            lock.LockState = 0;
        }
        return command(true, null, "", null);
    }

    /** DELETE Delete?idCode=&lockCode=. */
    private synchronized Object deleteLock(CloudStandIn.Request r) {
        Lock lock = mine(r, r.query("lockCode"));
        if (lock == null || !lock.IdCode.equals(r.query("idCode"))) {
            return command(false, null, "No such lock", null);
        }
        locks.remove(lock.LockCode);
        return command(true, null, "", null);
    }

    /** GET GetVerifyCode?idCode=<lock code>: a one-time code for Opendoor, as items. */
    private synchronized Object verifyCode(CloudStandIn.Request r) {
        Lock lock = mine(r, r.query("idCode"));
        if (lock == null) {
            return list(1, "No such lock", null);
        }
        lock.verifyCode = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        return list(0, "", lock.verifyCode);
    }

    /** GET Opendoor?idCode=<lock code>&password=<the code GetVerifyCode gave>: opens the door. */
    private synchronized Object openDoor(CloudStandIn.Request r) {
        Lock lock = mine(r, r.query("idCode"));
        if (lock == null || lock.verifyCode == null || !lock.verifyCode.equals(r.query("password"))) {
            return command(false, null, "Wrong verification code", null);
        }
        lock.verifyCode = null;
        opened(lock.LockCode, 3, 1, 0);
        return command(true, null, "", null);
    }

    // ---- api/Cigar ----

    private Cigar cigar(CloudStandIn.Request r, String lockCode) {
        Cigar cigar = lockCode == null ? null : cigars.get(lockCode);
        return cigar != null && cigar.owner.equals(r.user.name) ? cigar : null;
    }

    /** GET GetLocks?idCode=<gateway id>: the gateway's cigar boxes. */
    private synchronized Object cigarList(CloudStandIn.Request r) {
        List<Cigar> list = new ArrayList<>();
        for (Cigar cigar : cigars.values()) {
            if (cigar.owner.equals(r.user.name) && cigar.IdCode.equals(r.query("idCode"))) {
                list.add(cigar);
            }
        }
        return list(0, "", list);
    }

    /** GET GetRealData?idCode=<gateway id>: each box's readings, {EquipCode, Datas [{dataType 1-4, value}]}. */
    private synchronized Object realData(CloudStandIn.Request r) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Cigar cigar : cigars.values()) {
            if (cigar.owner.equals(r.user.name) && cigar.IdCode.equals(r.query("idCode"))) {
                List<Map<String, Object>> datas = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("dataType", i + 1);
                    data.put("value", cigar.data[i]);
                    data.put("EquipCode", cigar.LockCode);
                    datas.add(data);
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("EquipCode", cigar.LockCode);
                item.put("Datas", datas);
                items.add(item);
            }
        }
        return list(0, "", items);
    }

    /** GET Swithlock?lockCode=&password=<MD5 admin password>&flag=1 open / 0 close. */
    private synchronized Object switchCigar(CloudStandIn.Request r) {
        Cigar cigar = cigar(r, r.query("lockCode"));
        if (cigar == null) {
            return command(false, null, "No such cigar box", null);
        }
        if (!cigar.adminPwd.equalsIgnoreCase(String.valueOf(r.query("password")))) {
            return command(false, null, "密码错误", null);
        }
        cigar.LockState = "1".equals(r.query("flag")) ? 2 : 1;
        return command(true, null, "", null);
    }

    /** DELETE Delete?idCode=&lockCode=. */
    private synchronized Object deleteCigar(CloudStandIn.Request r) {
        Cigar cigar = cigar(r, r.query("lockCode"));
        if (cigar == null || !cigar.IdCode.equals(r.query("idCode"))) {
            return command(false, null, "No such cigar box", null);
        }
        cigars.remove(cigar.LockCode);
        return command(true, null, "", null);
    }

    /** PUT Put {LockCode, LockName}: renames the box. */
    private synchronized Object renameCigar(CloudStandIn.Request r) {
        Cigar cigar = cigar(r, r.field("LockCode"));
        if (cigar == null || r.field("LockName") == null) {
            return command(false, null, "No such cigar box", null);
        }
        cigar.LockName = r.field("LockName");
        return command(true, null, "", null);
    }

    /** POST SetLockAuth {LockCode, AuthType 1, Password, AdminPwd}: changes the admin password. */
    private synchronized Object cigarAdmin(CloudStandIn.Request r) {
        Cigar cigar = cigar(r, r.field("LockCode"));
        if (cigar == null) {
            return command(false, null, "No such cigar box", null);
        }
        if (!cigar.adminPwd.equalsIgnoreCase(String.valueOf(r.field("AdminPwd")))) {
            return command(false, String.valueOf(CODE), "管理员密码错误", null);
        }
        cigar.adminPwd = r.field("Password");
        return command(true, null, "", null);
    }

    /** POST SetPwm?lockCode=&pwm=0-100: data is the pwm now set. */
    private synchronized Object pwm(CloudStandIn.Request r) {
        Cigar cigar = cigar(r, r.query("lockCode"));
        if (cigar == null) {
            return command(false, null, "No such cigar box", null);
        }
        cigar.pwm = Integer.parseInt(r.query("pwm"));
        return command(true, null, "", String.valueOf(cigar.pwm));
    }

    // ---- helpers ----

    /** The error a list answers, and the code a command answers, for a wrong admin password. */
    private static final int CODE = 407;

    private Lock mine(CloudStandIn.Request r, String lockCode) {
        Lock lock = lockCode == null ? null : locks.get(lockCode);
        return lock != null && lock.owner.equals(r.user.name) ? lock : null;
    }

    private static boolean admin(Lock lock, CloudStandIn.Request r) {
        return lock.adminPwd.equalsIgnoreCase(String.valueOf(r.field("AdminPwd")));
    }

    private static Object admin(Lock lock, String adminPwd) {
        boolean ok = lock.adminPwd.equalsIgnoreCase(String.valueOf(adminPwd));
        return command(ok, ok ? null : String.valueOf(CODE), ok ? "" : "管理员密码错误", null);
    }

    private static void setLimits(Auth auth, CloudStandIn.Request r) {
        auth.AuthType = num(r, "AuthType");
        auth.Limits = num(r, "Limits");
        auth.ExpireTime = r.field("ExpireTime");
        auth.Remark = r.field("Remark");
    }

    /** The pageSize a log query asks for, else PAGE. */
    private static int pageSize(CloudStandIn.Request r) {
        return r.query("pageSize") == null ? PAGE : Integer.parseInt(r.query("pageSize"));
    }

    private static int num(CloudStandIn.Request r, String key) {
        String value = r.field(key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    private static LockUser user(Lock lock, int userId) {
        if (lock != null) {
            for (LockUser user : lock.users) {
                if (user.UserId == userId) {
                    return user;
                }
            }
        }
        return null;
    }

    private static Finger finger(Lock lock, String fingerId) {
        for (Finger f : lock.fingers) {
            if (f.FingerId.equals(fingerId)) {
                return f;
            }
        }
        return null;
    }

    private static int count(Lock lock, int userId) {
        int n = 0;
        for (Finger f : lock.fingers) {
            if (f.UserId == userId) {
                n++;
            }
        }
        return n;
    }

    private Finger newFinger(Lock lock, int userId, int lockUserType, String remark) {
        Finger finger = new Finger();
        finger.LockCode = lock.LockCode;
        finger.UserId = userId;
        finger.SeqNo = lock.fingers.size() + 1;
        finger.FingerId = String.valueOf(nextId++);
        finger.Remark = remark;
        finger.CreateTime = now();
        finger.LockUserType = lockUserType;
        lock.fingers.add(finger);
        return finger;
    }

    private static List<Finger> lockFingers(Lock lock, CloudStandIn.Request r) {
        List<Finger> list = new ArrayList<>();
        for (Finger f : lock.fingers) {
            if (f.LockUserType == num(r, "LockUserType")) {
                list.add(f);
            }
        }
        return page(list, num(r, "PageIndex"), PAGE);
    }

    private static <T> List<T> page(List<T> list, int index, int size) {
        int from = Math.max(0, index) * size;
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static Map<String, Object> list(int error, String msg, Object items) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", error);
        m.put("msg", msg);
        m.put("items", items);
        return m;
    }

    private static Map<String, Object> command(boolean ok, String code, String msg, String data) {
        Map<String, Object> m = new LinkedHashMap<>(CloudStandIn.result(ok, msg));
        m.put("code", code);
        m.put("data", data);
        return m;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
