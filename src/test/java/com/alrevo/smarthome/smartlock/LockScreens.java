package com.alrevo.smarthome.smartlock;

import static com.alrevo.fingerprint.FpScreens.dialog;
import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.next;
import static com.alrevo.fingerprint.FpScreens.row;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;

import android.widget.EditText;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.CloudUser;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.smartlock.activity.FunctionItemActivity;
import com.alrevo.smarthome.smartlock.activity.LockListActivity;

import org.robolectric.RuntimeEnvironment;

import peers.GatewayStandIn;

/**
 * What the lock tests share: the stand-in gateway with no locks yet, the way from the launcher to
 * its lock list (the cloud login of the locks' owner on that gateway, or the LAN login to it, then
 * the home's "smart lock"), and typing into the lock's keypad dialog.
 */
public final class LockScreens {

    /**
     * The admin password every test lock is created with, and the one typed into keypads and forms
     * to succeed.
     */
    public static final String ADMIN = "1234";
    private static final String PASSWORD = "1A2B3C4D";

    private LockScreens() {
    }

    /** The stand-in gateway with no locks or cigar boxes on it yet (on the LAN or in the cloud); add them before logging in. */
    public static GatewayStandIn gateway() throws Exception {
        // Peers must be started before Peers.gateway() or Peers.cloud() are used.
        Peers.start(RuntimeEnvironment.getApplication());
        GatewayStandIn gateway = Peers.gateway();
        gateway.password = PASSWORD;
        // Clears the gateway's LAN locks and every cloud lock or cigar box whose IdCode is this
        // gateway, so the list shows only what the current test adds.
        gateway.locks.locks.clear();
        Peers.cloud().locks.locks.values().removeIf(lock -> gateway.id.equals(lock.IdCode));
        Peers.cloud().locks.cigars.values().removeIf(cigar -> gateway.id.equals(cigar.IdCode));
        return gateway;
    }

    /** From the launcher: the owner's cloud login, to the home on the stand-in gateway. */
    public static ActivityHome home() throws Exception {
        return CloudUser.homeOnGateway(FpScreens.OWNER, "Lock gateway");
    }

    /** From the launcher: the owner's cloud login, the home on the stand-in gateway and its "smart lock": the lock list. */
    public static LockListActivity remote() throws Exception {
        return locks(home());
    }

    /** From the launcher: the LAN login to the stand-in gateway and the home's "smart lock": the lock list. */
    public static LockListActivity lan() throws Exception {
        return locks(StartFlow.home(PASSWORD));
    }

    /**
     * Taps the home's smart_lock function and waits for the LockListActivity it starts.
     */
    private static LockListActivity locks(ActivityHome home) throws Exception {
        return StartFlow.open(StartFlow.function(home, R.string.smart_lock), LockListActivity.class);
    }

    /** Closes the screens the test opened and ends its session. */
    public static void close() {
        FpScreens.closeAll();
        StartFlow.close();
    }

    /** The details of the lock that the list shows under that name, as a tap on its row opens them. */
    public static FunctionItemActivity details(LockListActivity list, String name) {
        // The list loads asynchronously, so the row is awaited before it is tapped.
        waitFor("the lock", () -> texts(list).contains(name));
        row(list, R.id.lock_list_recyclerview, name).performClick();
        return next(list, FunctionItemActivity.class);
    }

    /** Types the password into the open keypad dialog and presses open. */
    public static void keypad(String password) {
        ((EditText) dialog().findViewById(R.id.et_show_pwd)).setText(password);
        dialog().findViewById(R.id.iv_btn_open).performClick();
        idle();
    }
}
