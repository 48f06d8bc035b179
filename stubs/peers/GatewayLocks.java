package peers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the smart locks that hang on the gateway, part of {@link GatewayStandIn}. It is not
 * the locks: a small state per lock (online, lock and door state, battery, admin password as the
 * app's MD5 hex, and one password per limit type) that answers the app's pass-through frames
 * "06 21 07 01 hex(gateway id) 00 00 len AES(data)" the way the app's parsing reads them: with
 * "08 21 07 01 hex(gateway id) 00 00 len AES(answer)". The AES key is the protocol's own: the first
 * four bytes of the gateway id, each with its nibbles swapped and then inverted, followed by twelve
 * zero bytes; data is zero-padded to 16 bytes (AES/ECB/NoPadding).
 * <ul>
 * <li>hex("_GETDEV") 35 ...: one C0 answer per lock (code, online, lock, door, battery), then 53.</li>
 * <li>C4 code time(6) pwd(16) 0102: open; C4 code 0102 result.</li>
 * <li>C5 code pwd(16): state; C5 code lock door.</li>
 * <li>C6 code type limits(6) admin(16) pwd(16): add a password; C6 code result.</li>
 * <li>C7 code admin(16) type: delete a password; C7 code result.</li>
 * <li>C8 code pwd(16) admin(16) type limits(6): change a password (type 01: the admin one); C8 code result.</li>
 * <li>C9 code admin(16): the passwords; C9 code, then per type 02 / 03 / 04 a flag and its limits.</li>
 * </ul>
 * A wrong admin password answers 53 code 00 to C5 and C9 (the lock refuses), 00 as the result
 * otherwise. Limits are a count byte and an expiry yyMMddHHmm.
 */
public class GatewayLocks {

    /** A password of a limit type: 02 until expire, 03 count times (00 no limit), 04 both. */
    public static class Auth {
        public final String type;
        public volatile String password;
        public volatile int count;
        /** yyMMddHHmm, or ten zeros. */
        public volatile String expire = "0000000000";

        Auth(String type) {
            this.type = type;
        }
    }

    public static class Lock {
        /** Eight bytes, 16 hex digits. */
        public final String code;
        public volatile boolean online = true;
        public volatile boolean open;
        public volatile boolean doorClosed = true;
        public volatile int battery = 90;
        /** MD5 hex of the admin password, as the app sends it. */
        public volatile String adminPwd;
        public final List<Auth> auths = new CopyOnWriteArrayList<>();

        Lock(String code, String adminPwd) {
            this.code = code;
            this.adminPwd = adminPwd;
        }

        public Auth auth(String type) {
            for (Auth a : auths) {
                if (a.type.equals(type)) {
                    return a;
                }
            }
            return null;
        }
    }

    private final GatewayStandIn gateway;
    public final List<Lock> locks = new CopyOnWriteArrayList<>();

    GatewayLocks(GatewayStandIn gateway) {
        this.gateway = gateway;
        gateway.frames.put("06210701", this::frame);
    }

    /** A lock paired with the gateway, closed, with its admin password. */
    public Lock add(String code, String adminPassword) {
        Lock lock = new Lock(code, CloudStandIn.md5(adminPassword).toUpperCase());
        locks.add(lock);
        return lock;
    }

    public Lock lock(String code) {
        for (Lock lock : locks) {
            if (lock.code.equalsIgnoreCase(code)) {
                return lock;
            }
        }
        return null;
    }

    /** The AES key the frames of a gateway are sealed with, 32 hex digits. */
    public static String key(String gatewayId) {
        StringBuilder key = new StringBuilder();
        for (byte b : gatewayId.substring(0, 4).getBytes(StandardCharsets.UTF_8)) {
            key.append(GatewayStandIn.hex2(~(((b & 0x0F) << 4) | ((b & 0xF0) >> 4))));
        }
        return key.append("000000000000000000000000").toString();
    }

    public static String seal(String gatewayId, String plainHex) {
        byte[] plain = GatewayStandIn.bytes(plainHex);
        byte[] padded = new byte[(plain.length + 15) / 16 * 16];
        System.arraycopy(plain, 0, padded, 0, plain.length);
        return GatewayStandIn.hexOf(aes(Cipher.ENCRYPT_MODE, gatewayId, padded), padded.length);
    }

    public static String open(String gatewayId, String cipherHex) {
        byte[] out = aes(Cipher.DECRYPT_MODE, gatewayId, GatewayStandIn.bytes(cipherHex));
        return GatewayStandIn.hexOf(out, out.length);
    }

    private static byte[] aes(int mode, String gatewayId, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
            c.init(mode, new SecretKeySpec(GatewayStandIn.bytes(key(gatewayId)), "AES"));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 06 21 07 01 hex(id) 0000 len AES(data). */
    private void frame(GatewayStandIn.Link link, String p) throws IOException {
        String id = GatewayStandIn.hex(gateway.id);
        if (p.length() < 46 + 32 || !p.substring(8, 40).equalsIgnoreCase(id)) {
            return;
        }
        String data = open(gateway.id, p.substring(46));
        gateway.received.add(data);
        if (data.startsWith(GatewayStandIn.hex("_GETDEV") + "35")) {
            for (Lock lock : locks) {
                answer(link, "C0" + lock.code + (lock.online ? "01" : "00") + (lock.open ? "01" : "00")
                        + (lock.doorClosed ? "01" : "00") + GatewayStandIn.hex2(lock.battery));
            }
            answer(link, "53");
            return;
        }
        String cmd = data.substring(0, 2);
        Lock lock = lock(data.substring(2, 18));
        if (lock == null) {
            answer(link, "53" + data.substring(2, 18) + "00");
            return;
        }
        String rest = data.substring(18);
        switch (cmd) {
            case "C4": {
                String pwd = rest.substring(12, 44);
                boolean ok = admin(lock, pwd) || use(lock, pwd);
                if (ok) {
                    lock.open = true;
                }
                answer(link, "C4" + lock.code + "0102" + (ok ? "01" : "00"));
                break;
            }
            case "C5":
                if (!admin(lock, rest.substring(0, 32))) {
                    answer(link, "53" + lock.code + "00");
                    break;
                }
                answer(link, "C5" + lock.code + (lock.open ? "01" : "00") + (lock.doorClosed ? "01" : "00"));
                break;
            case "C6": {
                boolean ok = admin(lock, rest.substring(14, 46));
                if (ok) {
                    Auth auth = lock.auth(rest.substring(0, 2));
                    if (auth == null) {
                        auth = new Auth(rest.substring(0, 2));
                        lock.auths.add(auth);
                    }
                    auth.password = rest.substring(46, 78);
                    limits(auth, rest.substring(2, 14));
                }
                answer(link, "C6" + lock.code + (ok ? "01" : "00"));
                break;
            }
            case "C7": {
                boolean ok = admin(lock, rest.substring(0, 32)) && lock.auths.remove(lock.auth(rest.substring(32, 34)));
                answer(link, "C7" + lock.code + (ok ? "01" : "00"));
                break;
            }
            case "C8": {
                String pwd = rest.substring(0, 32);
                String type = rest.substring(64, 66);
                Auth auth = lock.auth(type);
                String old = rest.substring(32, 64);
                boolean ok = admin(lock, old) || (auth != null && old.equalsIgnoreCase(auth.password));
                if (ok && type.equals("01")) {
                    lock.adminPwd = pwd.toUpperCase();
                } else if (ok && auth != null) {
                    auth.password = pwd;
                    limits(auth, rest.substring(66, 78));
                } else {
                    ok = false;
                }
                answer(link, "C8" + lock.code + (ok ? "01" : "00"));
                break;
            }
            case "C9": {
                if (!admin(lock, rest.substring(0, 32))) {
                    answer(link, "53" + lock.code + "00");
                    break;
                }
                Auth time = lock.auth("02");
                Auth count = lock.auth("03");
                Auth both = lock.auth("04");
                answer(link, "C9" + lock.code
                        + (time != null ? "01" + time.expire : "000000000000")
                        + (count != null ? "01" + GatewayStandIn.hex2(count.count) : "0000")
                        + (both != null ? "01" + GatewayStandIn.hex2(both.count) + both.expire : "000000000000000000"));
                break;
            }
            default:
                answer(link, "53" + lock.code + "00");
        }
    }

    private static boolean admin(Lock lock, String pwd) {
        return lock.adminPwd.equalsIgnoreCase(pwd);
    }

    /** A user password of the lock opens it too. */
    private static boolean use(Lock lock, String pwd) {
        for (Auth auth : lock.auths) {
            if (pwd.equalsIgnoreCase(auth.password)) {
                return true;
            }
        }
        return false;
    }

    /** Six bytes: a count byte and yyMMddHHmm (the count byte is 00 for a time-only password). */
    private static void limits(Auth auth, String limits) {
        auth.count = Integer.parseInt(limits.substring(0, 2), 16);
        auth.expire = limits.substring(2, 12);
    }

    private void answer(GatewayStandIn.Link link, String plainHex) throws IOException {
        String sealed = seal(gateway.id, plainHex);
        link.send(GatewayStandIn.HEAD + "08210701" + GatewayStandIn.hex(gateway.id) + "0000"
                + GatewayStandIn.hex2(sealed.length() / 2) + sealed + GatewayStandIn.TAIL);
    }
}
