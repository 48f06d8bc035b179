package com.alrevo.smarthome.smartlock;

import static com.alrevo.fingerprint.FpScreens.dialog;
import static com.alrevo.fingerprint.FpScreens.idle;

import android.widget.EditText;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.socketservice.SocketService;

/**
 * What the lock tests share: the app as a cloud login to the stand-in gateway leaves it (signed in,
 * INTERNET mode, that gateway chosen), and typing into the lock's keypad dialog.
 */
public final class LockScreens {

    public static final String ADMIN = "1234";

    private LockScreens() {
    }

    /** Signed in through the cloud with the stand-in gateway chosen; returns the gateway's id. */
    public static String remote() throws Exception {
        FpScreens.signIn();
        SocketService.netWorkMode = "INTERNET";
        SmartHomeApplication.netWorkMode = "INTERNET";
        SmartHomeApplication.gateWayMAC = Peers.gateway().id;
        return Peers.gateway().id;
    }

    /** Types the password into the open keypad dialog and presses open. */
    public static void keypad(String password) {
        ((EditText) dialog().findViewById(R.id.et_show_pwd)).setText(password);
        dialog().findViewById(R.id.iv_btn_open).performClick();
        idle();
    }
}
