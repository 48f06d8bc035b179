package peers;

import java.io.IOException;
import java.util.Map;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * The air cleaners behind {@link GatewayStandIn} (an air cube): each cleaner's switches and its
 * automatic mode, answered in the gateway's binary frames "08 02 01 02 &lt;hex id&gt; 51 0010 &lt;sub&gt; ..."
 * as AirCleanerActivity reads them. It is not a cleaner: it keeps the state the commands set.
 * <ul>
 * <li>"_GETDEV" + 33 (sub byte 5F): one C0 record per cleaner (type 0200, id, a 6-byte password,
 * its switch bits, auto flag, auto settings, timer seconds, filter use minutes, version), then C3.</li>
 * <li>C1 &lt;id&gt; &lt;code&gt; &lt;value&gt;: 01 power, 02 humidify (refused while the water is low), 03 anion,
 * 04-07 fan speed 1-4; answered by C2 &lt;id&gt; &lt;switch bits&gt; &lt;auto flag&gt;.</li>
 * <li>DF &lt;id&gt; &lt;auto settings&gt;: stores them; answered by DF &lt;id&gt; &lt;auto settings&gt;.</li>
 * </ul>
 * Switch bits, lowest first: power, humidify, anion, speed 1, 2, 3, 4, water low.
 */
public class GatewayAirCleaners {

    public static final int POWER = 1, HUMIDIFY = 2, ANION = 4, SPEED1 = 8, WATER_LOW = 128;

    /** One cleaner. */
    public static class Cleaner {
        /** 16 hex digits. */
        public final String id;
        public volatile int bits = SPEED1;
        /** The auto settings as DF carries them (26 hex digits): timer hours, humidity switch,
         * above, below, speed switch, initial speed, PM above (2 bytes), below (2 bytes), speed
         * above, below, auto flag. */
        public volatile String auto = "00" + "00" + "3C" + "28" + "00" + "01" + "004B" + "0023" + "04" + "01" + "00";
        /** Filter use time in minutes. */
        public volatile int useMinutes;
        /** Firmware version; the use-time screen serves version 0 only. */
        public volatile int version;

        public Cleaner(String id) {
            this.id = id;
        }
    }

    private final GatewayStandIn gateway;
    /** The cleaners by id, in the order they are listed. */
    public final Map<String, Cleaner> cleaners = Collections.synchronizedMap(new LinkedHashMap<>());

    GatewayAirCleaners(GatewayStandIn gateway) {
        this.gateway = gateway;
        gateway.binary.put("5F", this::list);
        gateway.binary.put("C1", this::control);
        gateway.binary.put("DF", this::autoMode);
    }

    public Cleaner add(String id) {
        Cleaner c = new Cleaner(id);
        cleaners.put(id, c);
        return c;
    }

    private static String hex2(int v) {
        return String.format("%02X", v & 0xFF);
    }

    private String report(String sub, String body) {
        return gateway.binaryFrame("01", sub, body);
    }

    /** _GETDEV 33: every cleaner, then the end of the list. */
    private void list(GatewayStandIn.Link link, String args) throws IOException {
        if (!args.startsWith(GatewayStandIn.hex("GETDEV") + "33")) {
            return;
        }
        // The gateway relays each cleaner's record as it comes over the radio, one frame a read.
        for (Cleaner c : new java.util.ArrayList<>(cleaners.values())) {
            String a = c.auto;
            GatewayStandIn.pause(100);
            link.send(report("C0", "0200" + "00" + c.id + "000000000000" + hex2(c.bits) + a.substring(24, 26)
                    + a.substring(2, 24) + String.format("%08X", Integer.parseInt(a.substring(0, 2), 16) * 3600)
                    + String.format("%08X", c.useMinutes) + String.format("%08X", c.version)));
        }
        GatewayStandIn.pause(100);
        link.send(report("C3", ""));
    }

    /** C1 id code value. */
    private void control(GatewayStandIn.Link link, String args) throws IOException {
        Cleaner c = args.length() >= 20 ? cleaners.get(args.substring(0, 16)) : null;
        if (c == null) {
            return;
        }
        int code = Integer.parseInt(args.substring(16, 18), 16);
        boolean on = args.startsWith("01", 18);
        int bits = c.bits;
        if (code == 1) {
            bits = on ? bits | POWER : bits & ~POWER;
        } else if (code == 2 && (bits & WATER_LOW) == 0) {
            bits = on ? bits | HUMIDIFY : bits & ~HUMIDIFY;
        } else if (code == 3) {
            bits = on ? bits | ANION : bits & ~ANION;
        } else if (code >= 4 && code <= 7) {
            bits = (bits & ~(SPEED1 * 15)) | SPEED1 << (code - 4);
        }
        c.bits = bits;
        link.send(report("C2", c.id + hex2(c.bits) + c.auto.substring(24, 26)));
    }

    /** DF id settings: the automatic mode. */
    private void autoMode(GatewayStandIn.Link link, String args) throws IOException {
        Cleaner c = args.length() >= 42 ? cleaners.get(args.substring(0, 16)) : null;
        if (c == null) {
            return;
        }
        c.auto = args.substring(16, 42);
        link.send(report("DF", c.id + c.auto));
    }
}
