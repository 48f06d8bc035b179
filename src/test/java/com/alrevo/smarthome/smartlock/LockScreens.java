package com.alrevo.smarthome.smartlock;

import static com.alrevo.fingerprint.FpScreens.dialog;
import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.next;
import static com.alrevo.fingerprint.FpScreens.open;
import static com.alrevo.fingerprint.FpScreens.row;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;

import android.widget.EditText;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.smartlock.activity.FunctionItemActivity;
import com.alrevo.smarthome.smartlock.activity.LockListActivity;
import com.alrevo.smarthome.smartlock.objects.LockList;
import com.alrevo.smarthome.smartlock.utils.Globals;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.PWDFormatUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import peers.GatewayStandIn;

/**
 * What the lock tests share: the app as a cloud login leaves it (signed in, INTERNET mode, a gateway
 * chosen) or as a LAN login to the stand-in gateway does, a lock chosen as the lock list does it,
 * and typing into the lock's keypad dialog.
 */
public final class LockScreens {

    public static final String ADMIN = "1234";

    private LockScreens() {
    }

    /**
     * Signed in through the cloud with the given gateway chosen (each test its own, so that its
     * lock list holds its locks alone); returns the gateway's id.
     */
    public static String remote(String gatewayId) throws Exception {
        FpScreens.signIn();
        SocketService.netWorkMode = "INTERNET";
        SmartHomeApplication.netWorkMode = "INTERNET";
        SmartHomeApplication.gateWayMAC = gatewayId;
        return gatewayId;
    }

    /**
     * The app on the LAN with the stand-in gateway chosen and the socket service connected to it,
     * as the home screen leaves it (binding the service and pointing it at the gateway).
     */
    public static GatewayStandIn lan() throws Exception {
        FpScreens.closeAll();
        Peers.start(RuntimeEnvironment.getApplication());
        SocketService.netWorkMode = "LAN";
        SmartHomeApplication.netWorkMode = "LAN";
        SmartHomeApplication.gateWayMAC = Peers.gateway().id;
        // the login's password, which the service's heartbeat frames are sealed with
        SmartHomeApplication.LocalLoginPWD = PWDFormatUtil.formatPWD(Peers.gateway().password);
        if (SocketService.socketClient == null) {
            Robolectric.buildService(SocketService.class).create();
        }
        if (!SocketService.socketClient.isConnected()) {
            SocketService.start();
            waitFor("the gateway connection", () -> SocketService.socketClient.isConnected());
        }
        return Peers.gateway();
    }

    /** The lock as the lock list leaves it chosen, before its screens open. */
    public static void choose(String lockCode, String gatewayId) {
        LockList.Item item = new LockList.Item();
        item.LockCode = lockCode;
        item.LockName = lockCode;
        item.IdCode = gatewayId;
        item.IsOnline = "01";
        item.LockState = "00";
        item.DoorState = "01";
        item.Battery = "90";
        LockListActivity.sMItem = item;
        Globals.isRemote = SocketService.netWorkMode.equals("INTERNET");
    }

    /** The lock list, then the details of the lock shown under that name, as a tap on its row opens them. */
    public static FunctionItemActivity details(String name) {
        LockListActivity list = open(LockListActivity.class, null);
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
