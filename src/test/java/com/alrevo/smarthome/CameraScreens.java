package com.alrevo.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.db.CameraDataBaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera tests' screens: opened as the system opens them and closed by the test that opened
 * them (their receivers and threads belong to that test's application).
 */
public final class CameraScreens {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private CameraScreens() {
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The screens' scans run on their own threads; one outliving its test must not end the JVM.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // The camera picture database is a singleton: this test's application gets its own.
        try {
            Field helper = CameraDataBaseHelper.class.getDeclaredField("instance");
            helper.setAccessible(true);
            helper.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().visible();
        opened.add(controller);
        FpScreens.idle();
        return controller.get();
    }

    /** Opens the screen that the given one started last, with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /**
     * Closes the screens the test opened, newest first, once the picture page's scan (half a
     * second on its own thread) has handed its counts back.
     */
    public static void close() throws InterruptedException {
        Thread.sleep(700);
        FpScreens.idle();
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> screen = opened.get(i);
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        opened.clear();
    }
}
