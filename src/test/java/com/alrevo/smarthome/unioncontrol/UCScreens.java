/*
 * Helpers the linkage-rule tests share. gateway() must run before list(): it starts the peers,
 * sets the password the LAN login uses and replaces the gateway's rules. list() then logs in
 * through StartFlow and opens the rule list from the home screen. Every screen opened through
 * open() is recorded, so close() can destroy those still alive and then close StartFlow's link.
 * next() and back() move between screens by taking the last started intent, sending it through a
 * Parcel and checking which class it targets.
 */
package com.alrevo.smarthome.unioncontrol;

import static com.alrevo.fingerprint.FpScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.unioncontrol.Activity.LuUCPreviewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import peers.GatewayStandIn;

/**
 * What the linkage-rule tests share: the way in from the start (LAN login, home), and moving between
 * the rule screens as the system does (extras parcelled, singleTask screens handed the new intent).
 */
final class UCScreens {
    /**
     * gateway() gives this password to the gateway, and list() logs in with the same one.
     */
    private static final String PASSWORD = "1A2B3C4D";
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private UCScreens() {
    }

    /** The gateway stand-in with the given rules, before the app logs in to it. */
    static GatewayStandIn gateway(GatewayStandIn.Rule... rules) throws Exception {
        Peers.start(RuntimeEnvironment.getApplication());
        GatewayStandIn gateway = Peers.gateway();
        gateway.password = PASSWORD;
        // The gateway is shared, so rules left by an earlier test are cleared before the given
        // ones are added.
        gateway.rules.clear();
        for (GatewayStandIn.Rule rule : rules) {
            gateway.rules.add(rule);
        }
        return gateway;
    }

    /**
     * From the start: the LAN login to the home, whose link to the gateway (SocketService) carries
     * the frames, and the rule list as the home's "union control" entry opens it.
     */
    static LuUCPreviewActivity list() throws Exception {
        // The list is opened with the intent the home screen builds for its union_control entry,
        // after the login StartFlow.home performs.
        return open(LuUCPreviewActivity.class, StartFlow.function(StartFlow.home(PASSWORD), R.string.union_control)).get();
    }

    /** A rule as the gateway keeps it after an earlier save: 30-byte name, no conditions yet. */
    static GatewayStandIn.Rule rule(String id, String flag, String name) {
        // The name's hex is padded with '0' to 60 digits, that is, 30 bytes: "Morning" gives 14
        // digits plus 46 zeros. A name longer than 30 bytes is left as it is.
        StringBuilder hex = new StringBuilder(GatewayStandIn.hex(name));
        while (hex.length() < 60) {
            hex.append('0');
        }
        return new GatewayStandIn.Rule(id, flag, hex.toString(), "0000");
    }

    /** Closes the screens and the link the test opened. */
    static void close() {
        for (ActivityController<?> screen : opened) {
            // Screens already destroyed by back() or by the test are skipped.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        opened.clear();
        StartFlow.close();
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume, and visible() attaches its
        // window so clicks and view lookups reach the views. idle() drains the work posted during
        // startup.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().visible();
        opened.add(controller);
        idle();
        return controller;
    }

    /** The screen that from started last, opened with its intent. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        Intent intent = sent(from);
        // A screen that started a different class fails here instead of at a later step.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** from finishes; the singleTask screen to, which it started, gets that intent. */
    static void back(ActivityController<?> from, ActivityController<?> to) {
        // from may already be destroyed, and its started intents can still be read from its shadow
        // afterwards.
        if (!from.get().isDestroyed()) {
            from.pause().stop().destroy();
        }
        Intent intent = sent(from.get());
        assertEquals(to.get().getClass().getName(), intent.getComponent().getClassName());
        // The existing instance receives the intent through newIntent, as a singleTask screen
        // does, instead of a new instance being opened.
        to.newIntent(intent);
        idle();
    }

    /** The last intent the screen started, through a parcel as it crosses to the system. */
    private static Intent sent(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent is read only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The Parcel round trip makes the receiving screen unparcel fresh extras, as it would
        // after the intent crosses to the system.
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The test's class loader is set so that extras such as Lu_Condition_Item can be
        // unparcelled.
        copy.setExtrasClassLoader(UCScreens.class.getClassLoader());
        return copy;
    }
}
