package peers;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Stand-in for the gateway's infrared part (its IR blasters and their key memory), part of
 * {@link GatewayStandIn}. It is not the device: it keeps the keys it holds in
 * {@link GatewayStandIn#irKeys} (code as hex, by the 14-hex-digit key number the app builds:
 * machine type, model, brand, key) and answers as the app's parsing reads it:
 * <ul>
 * <li>"IR_SEND" IRT-net-id key: the blaster sends the stored code ("IR_SEND OK"), or
 * "Can't Find Button!" for a key it does not hold.</li>
 * <li>"__STUDY" key: learns the remote key held in front of the blaster ({@link #signal}):
 * "IR_Save!" and stores it, "Failed！Restart!" for an unreadable signal, "Time out!" when none
 * came, "NAir Full" when the memory holds {@link #capacity} keys.</li>
 * <li>The IR data packets "02 0E devType netFlag button(8 bytes) total(2) serial checksum(xor)
 * data": kept until the last one (serial 8x), then the key is stored and answered with
 * "02 0F devType netFlag button 02 00" (02 taken; status 01 and FF ask for all packets again).</li>
 * <li>"_GETIRD": "IRDEVS:" count, then per remote its type and model (3 bytes), or "No IRDEVS".</li>
 * <li>"_DELETE" 01 type model: forgets that remote's keys ("DEV Delete Success!" or
 * "DEV No Found!"); "_FORMAT": forgets all keys ("Format Success").</li>
 * </ul>
 */
public class GatewayIR {

    /** The code of the remote key held in front of the blaster for the next learning (hex); null:
     * none comes, "": unreadable. Used up by a learning. */
    public volatile String signal;
    /** How many keys the blaster's memory holds. */
    public volatile int capacity = 200;

    private final GatewayStandIn gateway;
    /** Packets of a key being loaded, by button number, then by serial number. */
    private final Map<String, Map<Integer, String>> loading = new TreeMap<>();

    GatewayIR(GatewayStandIn gateway) {
        this.gateway = gateway;
        gateway.commands.put("IR_SEND", this::send);
        gateway.commands.put("__STUDY", this::study);
        gateway.commands.put("_GETIRD", this::remotes);
        gateway.commands.put("_DELETE", this::delete);
        gateway.commands.put("_FORMAT", (link, a) -> {
            gateway.irKeys.clear();
            link.answerText("Format Success");
        });
        gateway.frames.put("020E", this::packet);
    }

    private static String key(String args) {
        return args.length() >= 14 ? args.substring(0, 14).toUpperCase() : args.toUpperCase();
    }

    private void send(GatewayStandIn.Link link, String args) throws IOException {
        String key = args.length() >= 4 ? key(args.substring(4)) : "";
        link.answerText(gateway.irKeys.containsKey(key) ? "IR_SEND OK" : "Can't Find Button!");
    }

    private void study(GatewayStandIn.Link link, String args) throws IOException {
        String key = key(args);
        String code = signal;
        signal = null;
        if (gateway.irKeys.size() >= capacity && !gateway.irKeys.containsKey(key)) {
            link.answerText("NAir Full");
        } else if (code == null) {
            link.answerText("Time out!");
        } else if (code.isEmpty()) {
            link.answerText("Failed！Restart!");
        } else {
            gateway.irKeys.put(key, code);
            link.answerText("IR_Save!");
        }
    }

    private void remotes(GatewayStandIn.Link link, String args) throws IOException {
        TreeSet<String> remotes = new TreeSet<>();
        for (String key : gateway.irKeys.keySet()) {
            remotes.add(key.substring(0, 6));
        }
        if (remotes.isEmpty()) {
            link.answerText("No IRDEVS");
            return;
        }
        StringBuilder list = new StringBuilder(GatewayStandIn.hex("IRDEVS:")).append(GatewayStandIn.hex2(remotes.size()));
        for (String remote : remotes) {
            list.append(remote);
        }
        link.answer(list.toString());
    }

    private void delete(GatewayStandIn.Link link, String args) throws IOException {
        boolean found = args.length() >= 8 && gateway.irKeys.keySet().removeIf(k -> k.startsWith(args.substring(2, 8).toUpperCase()));
        link.answerText(found ? "DEV Delete Success!" : "DEV No Found!");
    }

    private void packet(GatewayStandIn.Link link, String p) throws IOException {
        gateway.received.add(p);
        if (p.length() < 34) {
            return;
        }
        String head = p.substring(4, 8);
        String button = p.substring(8, 24).toUpperCase();
        String serial = p.substring(28, 30);
        String data = p.substring(34);
        int check = 0;
        for (int i = 0; i + 1 < data.length(); i += 2) {
            check ^= Integer.parseInt(data.substring(i, i + 2), 16);
        }
        Map<Integer, String> parts;
        synchronized (loading) {
            parts = loading.computeIfAbsent(button, b -> new TreeMap<>());
        }
        if (check != Integer.parseInt(p.substring(32, 34), 16)) {
            parts.clear();
            link.send(answer(head, button, "01", "FF"));
            return;
        }
        parts.put(Integer.parseInt(serial.substring(1)), data);
        if (serial.startsWith("8")) {
            StringBuilder code = new StringBuilder();
            for (String part : parts.values()) {
                code.append(part);
            }
            parts.clear();
            boolean whole = code.length() == 2 * Integer.parseInt(p.substring(24, 28), 16);
            if (whole) {
                gateway.irKeys.put(button.substring(0, 14), code.toString().toUpperCase());
            }
            link.send(answer(head, button, whole ? "02" : "01", whole ? "00" : "FF"));
        }
    }

    private static String answer(String head, String button, String status, String ext) {
        return GatewayStandIn.HEAD + "020F" + head + button + status + ext + GatewayStandIn.TAIL;
    }
}
