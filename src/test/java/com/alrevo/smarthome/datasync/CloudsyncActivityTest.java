/*
 * Robolectric tests drive the cloud-sync screen through the app's real launcher flow, then check
 * the results on the Peers cloud: creating and deleting a virtual home, uploading the current
 * gateway's setup into one, and downloading another account's shared home. Each test first builds
 * its state: signed-in accounts, cloud groups and local components. It then taps through the
 * screens with the FpScreens helpers and waits for the asynchronous answer. Finally it reads the
 * cloud's groups and bindings or the local database. The private helpers look up a cloud group by
 * name and store a light under the current gateway.
 */
package com.alrevo.smarthome.datasync;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.dialog;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.type;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.CloudUser;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.Rows;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.utils.AESUtil;
import com.alrevo.smarthome.utils.PWDFormatUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import peers.CloudHomes;
import peers.CloudStandIn;

/** The account's virtual homes on the cloud, from Mine's "cloud sync" after the cloud login. */
@RunWith(RobolectricTestRunner.class)
public class CloudsyncActivityTest {

    @After
    public void close() {
        // Runs after every test so that screens opened by one test are not still open in the next.
        StartFlow.close();
    }

    /** From the launcher: the account logged in to its gateway, then Mine's "cloud sync". */
    private static CloudsyncActivity cloudSync(String phone, String gateway) throws Exception {
        // The home has to exist first, because the sync screen is only reached from its Mine tab.
        ActivityHome home = CloudUser.homeOnGateway(phone, gateway);
        return CloudUser.fromMine(home, R.id.llyt_mine_cloud_sync, CloudsyncActivity.class);
    }

    /** A virtual home created, listed and deleted. */
    @Test
    public void createListAndDeleteAVirtualHome() throws Exception {
        CloudsyncActivity sync = cloudSync("13800000068", "Sync gateway");
        // The upload button opens the group list, and the wait makes sure that list is drawn
        // before the title button is used.
        click(sync, sync.getString(R.string.upload));
        waitFor("the group list", () -> texts(sync).contains(sync.getString(R.string.upload)));

        // The title's function button opens the creation input; idle lets it show before its field
        // is typed into.
        sync.findViewById(R.id.img_title_function).performClick();
        FpScreens.idle();
        type(sync, R.id.edt_createVH_next, "Beach house");
        click(sync, sync.getString(R.string.sure));
        waitFor("the new home in the list", () -> Rows.row(sync.getWindow().getDecorView(), "Beach house") != null);
        // The toast is checked only after the row appears, since the row is added once the cloud
        // has answered.
        assertEquals(sync.getString(R.string.virtual_home_success), ShadowToast.getTextOfLatestToast());
        // The cloud must now hold a group under the typed name, and that group must be marked
        // shared.
        CloudHomes.Group group = group("Beach house");
        assertTrue(group.isShare);

        // The row's settings icon opens a menu, and its delete entry is clicked by the label it
        // carries.
        sync.findViewById(R.id.img_vh_setting).performClick();
        FpScreens.idle();
        Rows.click(dialog(), "删除");
        waitFor("the home gone", () -> !texts(sync).contains("Beach house"));
        // Once the row is gone from the screen, the group must also be gone from the cloud, so
        // group() returns null.
        assertNull(group("Beach house"));
    }

    /** The bound gateway, a camera and this gateway's devices saved into a virtual home. */
    @Test
    public void uploadThisHomesSetupIntoAVirtualHome() throws Exception {
        // The group and the camera are put on the cloud before the home opens, so the upload
        // screen finds them on its first load.
        CloudStandIn.Account me = CloudUser.signIn("13800000069");
        CloudHomes.Group group = Peers.cloud().homes.addGroup(me, "Holiday flat", true);
        JsonObject camera = new JsonObject();
        camera.addProperty("uid", "VSTC123456ABCDE");
        camera.addProperty("name", "Hall camera");
        camera.addProperty("user", "admin");
        camera.addProperty("pwd", "888888");
        // Cameras are kept per account name and then per uid; computeIfAbsent creates the
        // account's map on first use.
        Peers.cloud().homes.cameras.computeIfAbsent(me.name, k -> new ConcurrentHashMap<>()).put("VSTC123456ABCDE", camera);
        ActivityHome home = CloudUser.homeOnGateway("13800000069", "Flat gateway");
        // light() reads SmartHomeApplication.gateWayMAC, so it must run after homeOnGateway has
        // set that value.
        light("ACCF230000000691", "Hall light");
        CloudsyncActivity sync = CloudUser.fromMine(home, R.id.llyt_mine_cloud_sync, CloudsyncActivity.class);
        click(sync, sync.getString(R.string.upload));
        waitFor("the group list", () -> texts(sync).contains("Holiday flat"));
        Rows.click(sync.getWindow().getDecorView(), "Holiday flat");
        waitFor("the devices to choose", () -> texts(sync).containsAll(Arrays.asList("Flat gateway", "Hall camera")));
        // Only the gateway row and the smart-components row are selected, not the camera row,
        // which is why the saved camera array is expected to be empty.
        Rows.click(sync.getWindow().getDecorView(), "Flat gateway");
        ((ListView) sync.findViewById(R.id.lv_editVH)).setSelection(4);
        // setSelection(4) scrolls the ListView so that the component row has a view before it is
        // clicked.
        FpScreens.idle();
        Rows.click(sync.getWindow().getDecorView(), "智能组件");
        click(sync, sync.getString(R.string.save));
        // The screen finishing marks the end of the upload.
        waitFor("the upload", sync::isFinishing);
        assertEquals(sync.getString(R.string.uploadcommdataok), ShadowToast.getTextOfLatestToast());

        // group.data holds what the screen uploaded: one gateway, which is the Peers gateway, and
        // the stored light as the first component.
        JsonObject saved = group.data.getAsJsonObject();
        assertEquals(1, saved.getAsJsonArray("gateway").size());
        assertEquals(Peers.gateway().id, saved.getAsJsonArray("gateway").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(0, saved.getAsJsonArray("camera").size());
        assertEquals("ACCF230000000691", saved.getAsJsonArray("component").get(0).getAsJsonObject().get("mac").getAsString());
    }

    /** The parents' gateway, which the cloud knows but this test does not reach. */
    private static final String PARENTS = "ACCF2301A0000070";

    /** Another account downloads a shared home: its gateway bound to it, its devices stored here. */
    @Test
    public void downloadASharedHome() throws Exception {
        // The owner's share code and group are set directly on the cloud, so the downloading
        // account never needs the owner's gateway.
        CloudStandIn.Account owner = CloudUser.signIn("13800000701");
        owner.shareCode = "share70";
        CloudHomes.Group group = Peers.cloud().homes.addGroup(owner, "Parents' home", true);
        // The key is the password passed through PWDFormatUtil.formatPWD and AESUtil.SmpAESjiami
        // with the gateway id, the same pair the app stores for a default gateway.
        String key = AESUtil.SmpAESjiami(PWDFormatUtil.formatPWD("1A2B3C4D"), PARENTS);
        // The component's gwId is "X"; the final assertion expects it to be replaced by the
        // downloading account's gateway id.
        group.data = JsonParser.parseString("{\"gateway\":[{\"id\":\"" + PARENTS + "\",\"key\":\"" + key
                + "\",\"name\":\"Parents' gateway\"}],\"component\":[{\"gwId\":\"X\",\"mac\":\"ACCF230000000701\","
                + "\"netId\":\"0701\",\"name\":\"Porch light\",\"type\":\"LED\",\"isvisible\":true}]}");
        CloudsyncActivity sync = cloudSync("13800000702", "Own gateway");
        click(sync, sync.getString(R.string.download));
        type(sync, R.id.edt_download_phone, "13800000701");
        // A wrong share code is tried first, and the cloud refuses it with the toast waited for
        // below; the same screen then takes the right code.
        type(sync, R.id.edt_download_syncCode, "wrong70");
        click(sync, sync.getString(R.string.sure));
        waitFor("the refusal", () -> "Wrong phone number or share code".equals(ShadowToast.getTextOfLatestToast()));
        type(sync, R.id.edt_download_syncCode, "share70");
        click(sync, sync.getString(R.string.sure));
        waitFor("the shared homes", () -> texts(sync).contains("Parents' home"));
        Rows.click(sync.getWindow().getDecorView(), "Parents' home");
        waitFor("the download", sync::isFinishing);
        // The expected toast is that resource string with 0 appended.
        assertEquals(sync.getString(R.string.synchronization_of_information_failed) + 0, ShadowToast.getTextOfLatestToast());

        // Any cloud binding named "Parents' gateway" counts, whichever account owns it.
        boolean bound = false;
        for (Map<String, Object> row : Peers.cloud().bindings.values()) {
            bound |= "Parents' gateway".equals(row.get("name"));
        }
        assertTrue(bound);
        // findByMac only finds the component because its gwId now equals the current gateway.
        SmartComponentInfo light = SmartComponentInfoDbUtil.findByMac("ACCF230000000701");
        assertEquals("Porch light", light.getName());
        assertEquals(Peers.gateway().id, light.getGwId());
    }

    /**
     * Scans every cloud group and returns the first one whose name matches exactly, or null when
     * none does.
     */
    private static CloudHomes.Group group(String name) {
        for (CloudHomes.Group g : Peers.cloud().homes.groups.values()) {
            if (g.groupName.equals(name)) {
                return g;
            }
        }
        return null;
    }

    private static void light(String mac, String name) {
        SmartComponentInfo info = new SmartComponentInfo();
        info.setGwId(SmartHomeApplication.gateWayMAC);
        info.setMac(mac);
        // The net id is the MAC from index 12 onward, so "ACCF230000000691" gives "0691"; a MAC
        // shorter than 12 characters would throw.
        info.setNetId(mac.substring(12));
        info.setName(name);
        info.setType("LED");
        info.setIsvisible(true);
        SmartComponentInfoDbUtil.save(info);
    }
}
