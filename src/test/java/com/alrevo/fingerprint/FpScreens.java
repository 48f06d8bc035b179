/*
 * Static helpers shared by the fingerprint screen tests. lock and signIn prepare the cloud server
 * from Peers and the Lock singleton. panel walks from the launcher to the lock's detail screen,
 * and open, next, resume and returnTo drive activities by hand. Every activity opened here goes
 * into opened, and closeAll, called at the start of signIn, tears down the previous test's
 * screens. idle and waitFor advance the paused main looper, while texts, find and click walk the
 * view tree and skip anything that is not VISIBLE. Each test should call lock or signIn first,
 * because the screens read the session and the Lock state those set.
 */
package com.alrevo.fingerprint;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrevo.common.http.OkHttpClientUtil;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.fingerprint.app.FpPrinterDetailsActivity;
import com.alrevo.fingerprint.bean.Lock;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.smartlock.LockScreens;
import com.alrevo.smarthome.smartlock.activity.LockListActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import peers.CloudLocks;

/**
 * What the fingerprint tests share: the cloud stand-in with a signed-in account owning a fresh
 * type-190 lock, the way from the launcher to its panel, the lock chosen as the lock list does it,
 * and driving and reading screens. The panel's sections (fingerprints, users, settings) open behind
 * its admin check, which caches the password under the native library's key (com.alrevo.jni),
 * which this build can't load: their tests open them as the check would, with the lock's state
 * as it leaves it.
 */
public final class FpScreens {

    /**
     * The owner's account, added once to the cloud server with the password "secret".
     */
    public static final String OWNER = "13800000190";
    /**
     * The plain admin password of every lock made here. Lock receives its MD5Helper digest when
     * behindAdminCheck is true.
     */
    public static final String ADMIN = "1234";
    /**
     * Numbers the locks FP1, FP2 and so on across the whole run, so locks added to the same cloud
     * server never share a code.
     */
    private static final AtomicInteger codes = new AtomicInteger();
    /** Screens opened by the running test; the next test's lock() closes them. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private FpScreens() {
    }

    /**
     * Starts the stand-ins, signs the owner in through the app's HTTP client (its cookie jar keeps
     * the session) and adds a lock with admin password ADMIN, chosen as the lock list does it.
     * With behindAdminCheck the lock carries the admin password as the panel's check leaves it.
     */
    public static CloudLocks.Lock lock(boolean behindAdminCheck) throws Exception {
        signIn();
        CloudLocks.Lock lock = cloud().addLock(OWNER, "FP" + codes.incrementAndGet(), "Front door", ADMIN);
        // Copies the new lock into the Lock singleton field by field. Screens opened directly with
        // open() read it from there.
        Lock.getInstance().setLockCode(lock.LockCode);
        Lock.getInstance().setLockName(lock.LockName);
        Lock.getInstance().setLockState(lock.LockState);
        Lock.getInstance().setDoorState(lock.DoorState);
        // With null the panel's check asks for the password. With the digest set, the check counts
        // as already passed.
        Lock.getInstance().setAdminPwd(behindAdminCheck ? MD5Helper.Encrypt5(ADMIN) : null);
        return lock;
    }

    /**
     * From the launcher to the lock's panel, the program's way: the owner's cloud login on the
     * stand-in gateway (the lock hung on it), the home's "smart lock", the lock's row. The test
     * closes what this opened with LockScreens.close().
     */
    public static FpPrinterDetailsActivity panel(CloudLocks.Lock lock) throws Exception {
        // Hangs the lock on the gateway whose lock list LockScreens.remote opens, so the list
        // includes it.
        lock.IdCode = LockScreens.gateway().id;
        LockListActivity list = LockScreens.remote();
        // The list loads from the cloud asynchronously, so the test waits for the row to appear
        // before clicking it.
        waitFor("the lock", () -> shows(list, lock.LockName));
        row(list, com.alrevo.smarthome.R.id.lock_list_recyclerview, lock.LockName).performClick();
        // Opens whatever the row click started, and fails if that was not
        // FpPrinterDetailsActivity.
        return next(list, FpPrinterDetailsActivity.class);
    }

    /** Closes the screens the last test opened. */
    public static void closeAll() {
        for (ActivityController<?> screen : opened) {
            // Runs each screen down through the lifecycle in order, so its onDestroy cleanup
            // happens before the next test starts.
            screen.pause().stop().destroy();
        }
        // Cleared so that a screen is never torn down twice.
        opened.clear();
    }

    /** Closes the screens the last test opened, starts the stand-ins and signs OWNER in through the app's HTTP client (its cookie jar keeps the session). */
    public static void signIn() throws Exception {
        closeAll();
        Peers.start(RuntimeEnvironment.getApplication());
        // Adds the account only when it is missing, because the cloud server's accounts can
        // outlive a single test.
        if (!Peers.cloud().accounts.containsKey(OWNER)) {
            Peers.cloud().addAccount(OWNER, "secret");
        }
        // Builds the JSON body by hand, with the password's MD5Helper digest as the pwd field.
        String body = "{\"name\":\"" + OWNER + "\",\"pwd\":\"" + MD5Helper.Encrypt5("secret") + "\",\"clientOS\":\"Android\"}";
        // Uses OkHttpClientUtil's shared client so the session cookie lands in the store the app's
        // own requests read. Try-with-resources closes the response.
        try (Response r = OkHttpClientUtil.getInstance().newCall(new Request.Builder()
                .url(Peers.cloud().url() + "api/Account/Login")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute()) {
            // Any status that is not successful fails here at once, rather than leaving later
            // screens to fail on a signed-out reply.
            if (!r.isSuccessful()) {
                fail("sign-in failed: " + r.code());
            }
        }
    }

    /** A user of the lock, as an earlier AddLockUser would have left it, chosen as the user list does it. */
    public static CloudLocks.LockUser user(CloudLocks.Lock lock, int userId, String name) {
        CloudLocks.LockUser user = new CloudLocks.LockUser();
        user.LockCode = lock.LockCode;
        user.UserId = userId;
        user.UserName = name;
        // Adds the user straight to the cloud server's list without sending a request, and makes
        // it Lock's current user so the user screens act on it.
        lock.users.add(user);
        Lock.getInstance().setUserId(userId);
        return user;
    }

    public static CloudLocks cloud() {
        return Peers.cloud().locks;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A null intent means a plain launch of the class itself.
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        }
        // setup() brings the screen to resumed, and visible() shows its window, so views get laid
        // out and clicks reach them.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().visible();
        // Recorded so that closeAll can tear it down.
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** Opens the screen that the given one started last, with its intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // This consumes the started intent, so a second call returns the next start, or null if
        // there is none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        // Compares class names, so a start of some other screen fails with that screen's name
        // instead of opening the wrong class.
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        return open(screen, intent);
    }

    /** The screen comes back to the front after the one it started has finished: stopped, then restarted and resumed. */
    public static void resume(Activity activity) {
        for (ActivityController<?> screen : opened) {
            // Matches by identity, and only among screens opened through open(). Any other
            // activity falls through to the fail below.
            if (screen.get() == activity) {
                screen.pause().stop().restart().resume();
                idle();
                return;
            }
        }
        fail("not opened here: " + activity);
    }

    /** Hands the finished child's result back to the screen that started it for a result. */
    public static void returnTo(Activity from, Activity child) {
        // Delivers the child's launch intent, result code and result data to onActivityResult. The
        // child should already have called setResult and finished.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Runs the main looper, letting simulated time pass so that a click is not a "double" one. */
    public static void idle() {
        // 1100 ms of looper time also runs delayed posts that fall due within that span, not only
        // those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Runs the main looper until the condition holds (replies come from the stand-in's threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 10 s of real time: 10_000_000_000 ns.
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            // Each round advances the looper by 100 ms and then sleeps 20 ms of real time, so
            // threads answering from the cloud can post their replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                // The latest toast is included because the screens report failures that way.
                fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Wrapped in AssertionError so callers need not declare InterruptedException.
                throw new AssertionError(e);
            }
        }
    }

    /** The visible texts under the root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Reads only the activity's own window, so the texts of a dialog, which has its own window,
     * are not included.
     */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static boolean shows(Activity activity, String text) {
        return texts(activity).contains(text);
    }

    /** The latest dialog's window, e.g. the admin password dialog or a menu. */
    public static View dialog() {
        assertNotNull("no dialog", ShadowDialog.getLatestDialog());
        // Fails with "no dialog" until one has been shown. The user list test catches that to mean
        // "not yet".
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Clicks the visible view showing the text (or its nearest clickable parent). */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" in " + texts(root), view);
        // Climbs to the nearest clickable ancestor, for example a row whose label is not clickable
        // itself. If none is clickable, the root itself is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** The list row (a direct child of a RecyclerView) that shows the text. */
    public static View row(Activity activity, int listId, String text) {
        // Only the children currently laid out are searched, so a row scrolled out of a
        // RecyclerView is not found.
        ViewGroup list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row showing \"" + text + "\" in " + texts(list));
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static View find(View view, String text) {
        // A hidden view hides its whole subtree, so text the user could not see is never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters whatever type of CharSequence holds them, so
        // styled text still matches. The match is exact, not a substring match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    // The search is depth-first and the first match wins, so with duplicate texts
                    // the earliest in layout order is clicked.
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so the list holds only words that can be read on screen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
