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
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.smartlock.activity.FunctionItemActivity;
import com.alrevo.smarthome.smartlock.activity.LockListActivity;
import com.alrevo.smarthome.socketservice.SocketService;

/**
 * What the lock tests share: the app as a cloud login to the stand-in gateway leaves it (signed in,
 * INTERNET mode, that gateway chosen), and typing into the lock's keypad dialog.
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
