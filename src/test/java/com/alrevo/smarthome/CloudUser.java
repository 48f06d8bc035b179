/*
 * Puts a phone-number account into the state the cloud login leaves, then builds on it to reach
 * the home. signIn, bindGateway and session all go through call, which uses the app's own shared
 * OkHttp client, so whatever the login reply set in that client travels with the later requests.
 * homeOnGateway chains these steps: sign in, bind the gateway peer, store it as the default
 * gateway, then launch the cloud login and wait until the app has logged in to that gateway. Every
 * account uses the password "secret".
 */
package com.alrevo.smarthome;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alrevo.common.http.OkHttpClientUtil;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.smarthome.dbUtil.DefaultGateWayDbUtils;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.utils.AESUtil;
import com.alrevo.smarthome.utils.PWDFormatUtil;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import peers.CloudStandIn;
import peers.GatewayStandIn;

/**
 * A cloud account signed in as the app's cloud login leaves it (the stand-ins started, the
 * session cookie in the app's HTTP client and SmartHomeApplication.remoteAccount set), its
 * gateways, and the way from the launcher's cloud login to the screens of the home's Mine tab.
 */
public final class CloudUser {

    private CloudUser() {
    }

    public static CloudStandIn.Account signIn(String phone) throws Exception {
        Peers.start(RuntimeEnvironment.getApplication());
        // Accounts stay in the cloud peer between calls, so an existing one is reused; otherwise
        // it is created with the password "secret".
        CloudStandIn.Account account = Peers.cloud().accounts.get(phone);
        if (account == null) {
            account = Peers.cloud().addAccount(phone, "secret");
        }
        // The body carries the MD5Helper.Encrypt5 value of the password rather than the password
        // itself.
        String body = "{\"name\":\"" + phone + "\",\"pwd\":\"" + MD5Helper.Encrypt5("secret") + "\",\"clientOS\":\"Android\"}";
        // Success is read from the "ok":"true" text in the reply body.
        assertTrue(call("POST", "api/Account/Login", body).contains("\"ok\":\"true\""));
        SmartHomeApplication.remoteAccount = phone;
        return account;
    }

    /**
     * The gateway stand-in registered and bound to the signed-in account under the name, as
     * adding it leaves it; its deviceBindingId.
     */
    public static String bindGateway(String name) throws Exception {
        // The one-argument form uses the gateway peer's own id and password.
        GatewayStandIn gateway = Peers.gateway();
        return bindGateway(gateway.id, gateway.password, name);
    }

    /** A gateway with that id and password registered and bound to the signed-in account. */
    public static String bindGateway(String id, String password, String name) throws Exception {
        // The key is made by AESUtil.SmpAESjiami from the formatted password and the id;
        // homeOnGateway stores the same value as the default gateway's key.
        String key = AESUtil.SmpAESjiami(PWDFormatUtil.formatPWD(password), id);
        // The PUT's reply is not checked; success is judged by finding the binding in the peer's
        // records below.
        call("PUT", "api/DeviceBinding", "{\"id\":\"" + id + "\",\"key\":\"" + key + "\",\"name\":\"" + name
                + "\",\"description\":\"\"}");
        // Each binding with this name and id is confirmed by a POST with its key, which only runs
        // for matching entries because && stops early; the first one the cloud answers ok to is
        // returned.
        for (Map.Entry<String, Map<String, Object>> e : Peers.cloud().bindings.entrySet()) {
            if (name.equals(e.getValue().get("name")) && id.equals(e.getValue().get("id"))
                    && call("POST", "api/DeviceBinding?deviceBindingId=" + e.getKey(), "").contains("\"ok\":\"true\"")) {
                return e.getKey();
            }
        }
        // No matching binding was confirmed.
        throw new AssertionError("not bound");
    }

    /** From the launcher: the account's cloud login, to the home it opens. */
    public static ActivityHome home(String phone) throws Exception {
        // A fresh launch knows no gateway yet.
        SmartHomeApplication.gateWayIp = null;
        // gateWayMAC is cleared to an empty string, not null; homeOnGateway later waits for it to
        // equal the gateway's id.
        SmartHomeApplication.gateWayMAC = "";
        LoginActivity login = StartFlow.cloudLogin(phone, "secret");
        // The cloud login's started intent must open ActivityHome.
        return StartFlow.open(StartFlow.started(login), ActivityHome.class);
    }

    /**
     * From the launcher: the account's home once it has logged in to the account's default gateway
     * (the stand-in, bound under the name and stored as the default, as a gateway login leaves it).
     */
    public static ActivityHome homeOnGateway(String phone, String name) throws Exception {
        signIn(phone);
        String bindingId = bindGateway(name);
        GatewayStandIn gateway = Peers.gateway();
        // The default-gateway record takes the binding id, the same encrypted key the binding
        // used, the plain password and the id, in that order.
        DefaultGateWayDbUtils.save(bindingId, AESUtil.SmpAESjiami(PWDFormatUtil.formatPWD(gateway.password), gateway.id),
                gateway.password, gateway.id);
        ActivityHome home = home(phone);
        // The home counts as logged in to the gateway only once gateWayMAC equals the gateway's
        // id; 15000 is the limit passed to StartFlow.until.
        assertTrue("no gateway login", StartFlow.until(() -> gateway.id.equals(SmartHomeApplication.gateWayMAC), 15000));
        return home;
    }

    /** A row of the home's Mine tab tapped, and the screen it opens. */
    public static <T extends Activity> T fromMine(ActivityHome home, int row, Class<T> screen) {
        // row is a view id inside the home; the screen that the tap starts is opened with its
        // intent.
        home.findViewById(row).performClick();
        return StartFlow.open(StartFlow.started(home), screen);
    }

    /** What the gateway login asks the cloud (api/DeviceSession), as the app's login leaves it. */
    public static String session(String bindingId) throws Exception {
        // A GET has no body, so null is passed.
        return call("GET", "api/DeviceSession?deviceBindingId=" + bindingId, null);
    }

    private static String call(String method, String path, String json) throws Exception {
        try (Response r = OkHttpClientUtil.getInstance().newCall(new Request.Builder()
                .url(Peers.cloud().url() + path)
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json)).build()).execute()) {
            // The try-with-resources closes the response once its body has been read into a
            // string.
            return r.body().string();
        }
    }
}
