/*
 * Talks to the GatewayStandIn over a raw TCP socket and to the CloudStandIn through the app's
 * HttpTask. Every request is built with the app's own helpers, and every answer is decoded with
 * its FormatUtil, AESUtil and Gson beans. HttpTask answers arrive as messages on a main-looper
 * handler and collect in replies, and call waits for the next one through Peers.idleUntil. setUp
 * puts the shared gateway's password back, because Peers keeps one gateway and one cloud for every
 * test and a test here changes that password.
 */
package com.alrevo.smarthome;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.common.http.OkHttpClientUtil;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.smarthome.entity.DevSession;
import com.alrevo.smarthome.entity.DeviceSession;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.alrevo.smarthome.utils.AESUtil;
import com.alrevo.smarthome.utils.Constants;
import com.alrevo.smarthome.utils.DataPackegeUtil;
import com.alrevo.smarthome.utils.FormatUtil;
import com.alrevo.smarthome.utils.PWDFormatUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import peers.GatewayStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's own frames and requests against its two peers' stand-ins, read back through the app's
 * own parsing: what the login, device-list and cloud-binding jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PeerProtocolTest {

    private final List<String> replies = new ArrayList<>();
    /**
     * Each HttpTask answer arrives here as a String in msg.obj, in arrival order, and call reads
     * the one at the index it noted before sending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            replies.add((String) msg.obj);
        }
    };
    private GatewayStandIn gateway;
    private String host;

    @Before
    public void setUp() throws Exception {
        Peers.start(RuntimeEnvironment.getApplication());
        gateway = Peers.gateway();
        gateway.password = "1A2B3C4D";
        host = Peers.cloud().url();
        // Clears the stored cookies, so no login cookie from an earlier test travels with this
        // test's requests.
        OkHttpClientUtil.cookieStore.clear();
    }

    @Test
    public void gatewayNamesItselfAndAcceptsLoginOnlyWithItsPassword() throws Exception {
        assertTrue(exchange(HexUtil.HexString2Bytes(Constants.CHECKIP_HEX), 1).contains("4765745761794D41433A" + gateway.id));
        SmartHomeApplication.sessionId = Constants.SESSIONID;
        // Both spellings are lower case. Only the one matching the gateway's 1A2B3C4D is expected
        // to get a reply that decrypts under its key to text containing Correct; the one that
        // differs in its last character is not.
        for (String pwd : new String[]{"1a2b3c4d", "1a2b3c4e"}) {
            String key = PWDFormatUtil.formatPWD(pwd);
            String reply = exchange(HexUtil.HexString2Bytes(DataPackegeUtil.formatHexDataPackegeEncoded(key, Constants.PASSWORD, key)), 1);
            String text = AESUtil.AESDecode(key, FormatUtil.formatResultSeq(reply).get(0));
            assertEquals(pwd, pwd.equals("1a2b3c4d"), text.contains("Correct"));
        }
    }

    @Test
    public void gatewayListsItsDevicesAndSwitchesALight() throws Exception {
        gateway.devices.clear();
        gateway.devices.add(new GatewayStandIn.Device("LED", "0001", "ACCF230000000010", 1, true));
        gateway.devices.add(new GatewayStandIn.Device("LED", "0002", "ACCF230000000020", 2, false));
        SmartHomeApplication.LocalLoginPWD = PWDFormatUtil.formatPWD("1A2B3C4D");
        // Three frames are awaited, one per device plus a closing one. The lookahead split keeps
        // each frame's F0F1F2F3 start marker at the front of its own piece.
        String[] frames = exchange(FormatUtil.formatCMD(HexUtil.string2HexString(Constants.GETALLDEV)), 3).split("(?=F0F1F2F3)");
        // Each expected prefix carries the device's number and address as given to Device. The two
        // prefixes differ in their last byte: 01 for the device built with true, 00 for the one
        // built with false.
        assertTrue(FormatUtil.formatDecodedDevResult2Hex(frames[0]).startsWith("0100013AACCF2300000000104C454401"));
        assertTrue(FormatUtil.formatDecodedDevResult2Hex(frames[1]).startsWith("0200023AACCF2300000000204C454400"));
        assertTrue(FormatUtil.formatDecodedDevResult2Hex(frames[2]).startsWith(Constants.ALLFINISH_HEX));

        // Switching device 0002 is answered by a state frame that starts with the state query's
        // prefix and then 02. Hex characters 16 and 17 are the ninth byte, and its bit string is
        // expected to start with 11.
        String states = FormatUtil.formatDecodedResult2Hex(exchange(FormatUtil.formatCMD(Constants.SwitchCommandHexString("0002", "31")), 1));
        assertTrue(states.startsWith("5F474554535441" + "02"));
        assertTrue(HexUtil.formatStateBinary(states.substring(16, 18)).startsWith("11"));
        assertFalse(FormatUtil.formatDecodedResult2Hex(exchange(FormatUtil.formatCMD("5F474554535441"), 1)).isEmpty());
    }

    @Test
    public void cloudBindsAGatewayOnlyWithItsKeyThenHandsOutItsAddress() throws Exception {
        Peers.cloud().addAccount("binder", "secret6");
        call(host + "api/Account/Login", 1, new JSONObject().put("name", "binder").put("pwd", MD5Helper.Encrypt5("secret6")));
        // The binding key is the gateway id encrypted with SmpAESjiami under the formatted gateway
        // password.
        String key = AESUtil.SmpAESjiami(PWDFormatUtil.formatPWD("1A2B3C4D"), gateway.id);
        assertEquals("true", result(call(host + "api/DeviceBinding", 3,
                new JSONObject().put("id", gateway.id).put("key", key).put("name", "home").put("description", ""))).getOk());
        List<GateWayInfo> list = new Gson().fromJson(call(host + "api/DeviceBinding", 2, null),
                new TypeToken<List<GateWayInfo>>() { }.getType());
        assertEquals(gateway.id, list.get(0).getId());
        String bindingId = list.get(0).getDeviceBindingId();

        // Two session queries for the same id: the one carrying the binding key should come back
        // with status 1, and the one with authCode 00 with status 2.
        List<DevSession> states = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(
                call(host + "api/DeviceSession?deviceBindingId=", 1, new JSONArray()
                        .put(new JSONObject().put("idCode", gateway.id).put("authCode", key))
                        .put(new JSONObject().put("idCode", gateway.id).put("authCode", "00"))),
                new TypeToken<List<DevSession>>() { }.getType());
        assertEquals(1, states.get(0).getStatus());
        assertEquals(2, states.get(1).getStatus());

        assertNull(session(bindingId).getToken()); // not bound yet
        // With the gateway's password changed, the confirm call is expected to answer false, and
        // true once the password is back. Peers gave the cloud this same gateway object through
        // cloud.gateways.
        gateway.password = "99999999";
        assertEquals("false", result(call(host + "api/DeviceBinding?deviceBindingId=" + bindingId, 1, null)).getOk());
        gateway.password = "1A2B3C4D";
        assertEquals("true", result(call(host + "api/DeviceBinding?deviceBindingId=" + bindingId, 1, null)).getOk());
        DeviceSession session = session(bindingId);
        assertEquals(gateway.host(), session.getIp());
        assertEquals(gateway.port(), Integer.parseInt(session.getPort()));
        // SocketService's session frame over that address: the gateway answers with a login result.
        String reply = exchange(HexUtil.HexString2Bytes("F0F1F2F301090202" + HexUtil.string2HexString(gateway.id)
                + session.getToken() + "F4F5F6F7"), 1);
        // Characters 10 and 11 of the hex are the reply's sixth byte, expected to be 06. Its first
        // payload decrypts with the gateway's password itself.
        assertEquals("06", reply.substring(10, 12));
        assertTrue(AESUtil.AESDecode(gateway.password, FormatUtil.formatResultSeq(reply).get(0)).contains("Correct"));
    }

    private DeviceSession session(String bindingId) throws Exception {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(
                call(host + "api/DeviceSession?deviceBindingId=" + bindingId, 2, null), DeviceSession.class);
    }

    private static ResultData result(String json) {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, ResultData.class);
    }

    /** Frames sent to the gateway as the app's socket sends them; the answer's hex once it holds
     * {@code frames} whole frames. */
    private String exchange(byte[] request, int frames) throws Exception {
        // A new connection per exchange. The 3000 ms read timeout makes a read that gets no more
        // bytes throw instead of hanging the test.
        try (Socket socket = new Socket(gateway.host(), gateway.port())) {
            socket.setSoTimeout(3000);
            socket.getOutputStream().write(request);
            StringBuilder in = new StringBuilder();
            byte[] buffer = new byte[4096];
            // With n end flags in the text, split with limit -1 gives n+1 pieces even when the
            // text ends on a flag. Reading therefore goes on until frames flags have been seen;
            // for frames 3 it stops at 4 pieces. A closed stream ends the loop early with whatever
            // arrived.
            while (in.toString().split(Constants.CMD_END_FLAG, -1).length <= frames) {
                int n = socket.getInputStream().read(buffer);
                if (n < 0) {
                    break;
                }
                in.append(HexUtil.byte2String(Arrays.copyOf(buffer, n)));
            }
            return in.toString();
        }
    }

    /** One request the way the app sends it (HttpTask, JSON text body), its answer's text. */
    private String call(String url, int type, Object body) throws Exception {
        int seen = replies.size();
        // The body is sent as JSON text, or null when there is none; type goes to HttpParameter
        // unchanged.
        new HttpTask(new HttpParameter(handler, url, body == null ? null : body.toString(), 0, type)).execute();
        // The url is the failure message when no new reply comes within idleUntil's limit.
        assertTrue(url, Peers.idleUntil(() -> replies.size() > seen));
        return replies.get(seen);
    }
}
