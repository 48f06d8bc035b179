/*
 * Shared helpers for the gateway device tests. gateway resets the gateway peer and hands the app a
 * SocketService binding; login walks LoginActivity's local login through to the home; mine and
 * found go on to a row of the Me tab and to the device list. Every screen built through open stays
 * in opened until the closing rule destroys it after the test, newest first. row, tap, menu, pick
 * and press act on ListView rows and dialogs by the text they show. Call gateway before login, and
 * put devices on the gateway before the login that lists them.
 */
package com.alrevo.smarthome;

import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.alrevo.smarthome.home.ActivityHome;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.alrevo.smarthome.socketservice.SocketService;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import peers.GatewayStandIn;
import peers.GatewayStandIn.Device;

/**
 * The way into the gateway's screens that the devices tests share: the app logs in to the gateway
 * stand-in on the LAN from its start (LoginActivity, "local login", the gateway's password) and
 * opens a row of the home's "Me" tab.
 */
public final class HomeScreens {

    /**
     * The gateway password: gateway() sets it on the peer, login() types it, and CameraScreens
     * reuses it for its LAN login.
     */
    public static final String PASSWORD = "1A2B3C4D";

    /** The screens the running test opened. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private HomeScreens() {
    }

    /** A test class's rule that closes the screens each test opened, so that none of their pages
     * still reads the gateway's frames in the next test. */
    public static TestRule closing() {
        // ExternalResource runs after() even when the test fails, so its screens are always
        // closed.
        return new ExternalResource() {
            @Override
            protected void after() {
                close();
            }
        };
    }

    private static void close() {
        // Newest first, so each screen is destroyed before the one that started it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().visible();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** A gateway with no devices, groups or settings yet; add devices before logging in. */
    public static GatewayStandIn gateway() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Peers.start(app);
        GatewayStandIn gateway = Peers.gateway();
        gateway.password = PASSWORD;
        // The peer object comes from Peers and may still carry an earlier test's devices, groups,
        // timers and received frames, so all four are emptied.
        gateway.devices.clear();
        gateway.groups.clear();
        gateway.timers.clear();
        gateway.received.clear();
        // The host's part: the home binds SocketService, which Robolectric does not create itself.
        Intent service = new Intent(app, SocketService.class);
        // create() runs the service's onCreate; the binder from onBind is then registered, so a
        // bindService for this component receives it.
        SocketService socket = Robolectric.buildService(SocketService.class, service).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), socket.onBind(service));
        return gateway;
    }

    /** From the start to the home, logged in to the gateway stand-in on the LAN. */
    public static ActivityHome login() {
        LoginActivity start = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        start.findViewById(R.id.tv_login_local).performClick();
        // The local login fragment, tagged "localLogin", must have found at least one gateway
        // before the password is typed.
        waitFor("the gateway search", () -> ((com.alrevo.smarthome2.login.LocalLoginFragment) start.getSupportFragmentManager().findFragmentByTag("localLogin")).gateWayList.size() > 0);
        ((TextInputLayout) start.findViewById(R.id.til_login_gwPwd)).getEditText().setText(PASSWORD);
        start.findViewById(R.id.tv_local_login).performClick();
        // The one-element array lets the lambda hand the started intent out, because a lambda may
        // only capture effectively final locals; the condition keeps the first intent that is not
        // null.
        Intent[] home = new Intent[1];
        waitFor("the login", () -> (home[0] = shadowOf(start).getNextStartedActivity()) != null);
        return open(ActivityHome.class, home[0]);
    }

    /** Puts the devices on the gateway and lets the device list (Me › smart components) find them. */
    public static void found(GatewayStandIn gateway, Device... devices) {
        gateway.devices.addAll(Arrays.asList(devices));
        // mine logs in from the start again, so the list loads after the devices were added and
        // can include them.
        Activity list = mine(R.id.llyt_mine_smart_components, com.alrevo.smarthome.component.DeviceActivity.class);
        for (Device device : devices) {
            row(list, R.id.lv_ondev, device.mac);
        }
        // finish only ends the activity; its controller stays in opened and is destroyed by the
        // closing rule.
        list.finish();
    }

    /** Logs in and opens the row of the "Me" tab. */
    public static <T extends Activity> T mine(int row, Class<T> screen) {
        ActivityHome home = login();
        // The tab is tapped by its R.string.me label.
        com.alrevo.fingerprint.FpScreens.click(home, home.getString(R.string.me));
        home.findViewById(row).performClick();
        // The intent the row started, taken off the shadow's queue, opens the screen.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return open(screen, intent);
    }

    /** The row of the list that shows the text, once the list shows it. */
    public static View row(Activity screen, int listId, String text) {
        // The array carries the matching row out of the lambda in the same way as in login.
        View[] row = new View[1];
        waitFor("a row showing " + text, () -> {
            ListView list = screen.findViewById(listId);
            // A ListView has child views only for the rows it shows, so each position is selected
            // in turn and the list is measured and laid out again at its current size to bring the
            // following rows in; a list that is null ends the pass with false.
            for (int top = 0; list != null && top < list.getCount(); top++) {
                // scrolls the rows from this one on into view
                list.setSelection(top);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                // The first child whose texts contain the text is taken as the row.
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (texts(list.getChildAt(i)).contains(text)) {
                        row[0] = list.getChildAt(i);
                        return true;
                    }
                }
            }
            return false;
        });
        return row[0];
    }

    /** Taps the list's row that shows the text. */
    public static void tap(Activity screen, int listId, String text) {
        ListView list = screen.findViewById(listId);
        View row = row(screen, listId, text);
        // getPositionForView turns the row back into its adapter position, so performItemClick
        // reports the same position and id that a real tap would.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Long-presses the list's row that shows the text and picks the item of the menu it opens. */
    public static void menu(Activity screen, int listId, String text, String item) {
        // The long press opens the row's menu dialog, and idle lets it show before pick reads it.
        row(screen, listId, text).performLongClick();
        idle();
        pick(item);
    }

    /** Picks the item of the list the latest dialog shows. */
    public static void pick(String item) {
        // Only the menu's children that are laid out are searched, and i is passed as their
        // position, which holds while the menu starts at its first item.
        ListView menu = findList(com.alrevo.fingerprint.FpScreens.dialog());
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (texts(menu.getChildAt(i)).contains(item)) {
                menu.performItemClick(menu.getChildAt(i), i, menu.getItemIdAtPosition(i));
                idle();
                return;
            }
        }
        // The failure lists what the menu did show.
        throw new AssertionError("no \"" + item + "\" in " + texts(menu));
    }

    /**
     * Depth first, this returns the first ListView in child order, or null when the tree holds
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user's press on a switch: the code acts only on a pressed one. */
    public static void press(View row, int switchId) {
        CompoundButton button = row.findViewById(switchId);
        // isPressed is true only for the duration of performClick, so the switch's handler sees a
        // pressed button; it is cleared before idle runs the posted work.
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
        idle();
    }
}
