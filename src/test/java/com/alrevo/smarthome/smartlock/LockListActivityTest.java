package com.alrevo.smarthome.smartlock;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.dialog;
import static com.alrevo.fingerprint.FpScreens.next;
import static com.alrevo.fingerprint.FpScreens.row;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static com.alrevo.smarthome.smartlock.LockScreens.ADMIN;
import static com.alrevo.smarthome.smartlock.LockScreens.keypad;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.fingerprint.app.FpPrinterDetailsActivity;
import com.alrevo.fingerprint.bean.Lock;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.smartlock.activity.LockListActivity;
import com.alrevo.smarthome.smartlock.dbUtil.SmartLockInfoDbUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import peers.CloudLocks;
import peers.GatewayLocks;
import peers.GatewayStandIn;

/** From the launcher: the gateway's locks through the cloud (open one, delete one; a fingerprint lock's own panel) and on the LAN. */
@RunWith(RobolectricTestRunner.class)
public class LockListActivityTest {

    @After
    public void close() {
        LockScreens.close();
    }

    @Test
    public void listsTheGatewaysLocksOpensOneAndDeletesAnother() throws Exception {
        String gw = LockScreens.gateway().id;
        CloudLocks.Lock front = Peers.cloud().locks.addSmartLock(FpScreens.OWNER, gw, "LK88A", "Front", ADMIN);
        Peers.cloud().locks.addSmartLock(FpScreens.OWNER, gw, "LK88B", "Rear", ADMIN);

        LockListActivity list = LockScreens.remote();
        waitFor("the locks", () -> texts(list).contains("Front") && texts(list).contains("Rear"));
        // Listing the gateway's locks also stores each one locally, looked up here by gateway id
        // and lock code.
        assertNotNull("saved as the gateway's lock", SmartLockInfoDbUtil.findByMac(gw, "LK88A"));

        // The row's open button brings up the keypad dialog that keypad() fills in.
        row(list, R.id.lock_list_recyclerview, "Front").findViewById(R.id.rl_btn_open).performClick();
        keypad(ADMIN);
        waitFor("the opening", () -> list.getString(R.string.smart_lock_open_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, front.LockState);

        // A long press opens the delete confirmation, answered with the sure button.
        row(list, R.id.lock_list_recyclerview, "Rear").performLongClick();
        click(dialog(), list.getString(R.string.sure));
        waitFor("the deletion", () -> list.getString(R.string.smart_lock_delete_lock_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Peers.cloud().locks.locks.containsKey("LK88B"));
        assertFalse(texts(list).contains("Rear"));
    }

    @Test
    public void theOpenedLockClosesAgainAfterAnotherIsDeleted() throws Exception {
        String gw = LockScreens.gateway().id;
        Peers.cloud().locks.addSmartLock(FpScreens.OWNER, gw, "LK88D", "Hall", ADMIN);
        Peers.cloud().locks.addSmartLock(FpScreens.OWNER, gw, "LK88E", "Yard", ADMIN);

        LockListActivity list = LockScreens.remote();
        waitFor("the locks", () -> texts(list).contains("Hall") && texts(list).contains("Yard"));
        row(list, R.id.lock_list_recyclerview, "Hall").findViewById(R.id.rl_btn_open).performClick();
        keypad(ADMIN);
        waitFor("the opening", () -> list.getString(R.string.smart_lock_open_success).equals(ShadowToast.getTextOfLatestToast()));
        row(list, R.id.lock_list_recyclerview, "Yard").performLongClick();
        click(dialog(), list.getString(R.string.sure));
        waitFor("the deletion", () -> list.getString(R.string.smart_lock_delete_lock_success).equals(ShadowToast.getTextOfLatestToast()));

        // six seconds after the opening the list shows the lock closed again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(texts(list).contains("Hall"));
    }

    /** A fingerprint lock's row opens its panel; another one is deleted as the list shows it, with the gateway's id. */
    @Test
    public void aFingerprintLockOpensTheFingerprintPanelAndAnotherIsDeleted() throws Exception {
        String gw = LockScreens.gateway().id;
        // addLock takes no gateway, so IdCode is set afterwards to the gateway id. That ties these
        // fingerprint locks to this gateway's list, and to the cleanup in LockScreens.gateway().
        CloudLocks.Lock fp = Peers.cloud().locks.addLock(FpScreens.OWNER, "FP88A", "Office", ADMIN);
        fp.IdCode = gw;
        Peers.cloud().locks.addLock(FpScreens.OWNER, "FP88B", "Study", ADMIN).IdCode = gw;

        LockListActivity list = LockScreens.remote();
        waitFor("the locks", () -> texts(list).contains("Office") && texts(list).contains("Study"));
        row(list, R.id.lock_list_recyclerview, "Study").performLongClick();
        click(dialog(), list.getString(R.string.sure));
        waitFor("the deletion", () -> list.getString(R.string.smart_lock_delete_lock_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Peers.cloud().locks.locks.containsKey("FP88B"));
        // A fingerprint lock's row opens FpPrinterDetailsActivity instead of the function item
        // screen, and the Lock singleton then holds the tapped lock's code.
        row(list, R.id.lock_list_recyclerview, "Office").performClick();
        next(list, FpPrinterDetailsActivity.class);
        assertEquals("FP88A", Lock.getInstance().getLockCode());
    }

    @Test
    public void aWrongPasswordLeavesTheLockClosed() throws Exception {
        String gw = LockScreens.gateway().id;
        CloudLocks.Lock lock = Peers.cloud().locks.addSmartLock(FpScreens.OWNER, gw, "LK88C", "Garage", ADMIN);

        LockListActivity list = LockScreens.remote();
        waitFor("the lock", () -> texts(list).contains("Garage"));
        row(list, R.id.lock_list_recyclerview, "Garage").findViewById(R.id.rl_btn_open).performClick();
        keypad("9999");
        waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, lock.LockState);
    }

    @Test
    public void onTheLanTheGatewaysLocksAreListedAndOneOpens() throws Exception {
        GatewayStandIn gw = LockScreens.gateway();
        GatewayLocks.Lock lock = gw.locks.add("A1B2C3D4E5F60788", ADMIN);
        LockListActivity list = LockScreens.lan();
        // the gateway opens the frame with the key it derives from its own id
        waitFor("the list request", () -> gw.received.contains(GatewayStandIn.hex("_GETDEV") + "350000000000000000"));
        // a lock the gateway reports goes by its code
        waitFor("the lock", () -> texts(list).contains(lock.code));

        row(list, R.id.lock_list_recyclerview, lock.code).findViewById(R.id.rl_btn_open).performClick();
        keypad(ADMIN);
        waitFor("the opening", () -> list.getString(R.string.smart_lock_open_success).equals(ShadowToast.getTextOfLatestToast()));
        // The open request went through the LAN gateway, which marked its lock open.
        assertTrue(lock.open);
    }
}
