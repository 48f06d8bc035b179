/*
 * Boots the whole app once as a single Robolectric test with native graphics, so that the launcher
 * screen can be inspected by hand. The peers are started before the launcher activity is built,
 * and their addresses are printed. After a settling period the decor view is laid out at a fixed
 * 720×1280, its visible texts are printed depth first, and the same view tree is drawn into the
 * PNG.
 */
package com.alrevo.smarthome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host for README's start command: starts the peers' stand-ins (see Peers), launches the
 * manifest's launcher activity under the manifest's application, lets the main looper run, prints
 * the texts on screen and writes target/screen.png. Run it with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Peers.start(context);
        System.out.println("Gateway stand-in: " + Peers.gateway().host() + ":" + Peers.gateway().port()
                + " (UDP search " + Peers.gateway().udpPort() + "), cloud stand-in: " + Peers.cloud().url());
        // The launch intent comes from the manifest's launcher entry; null means the manifest
        // declares none, and the assertion reports that.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names no launcher activity", launch);
        String name = launch.getComponent().getClassName();
        Class<? extends Activity> launcher;
        try {
            // The class is loaded by name at run time, so this file compiles without it; a class
            // that is absent turns into an AssertionError that points to README.
            launcher = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(name + " is not in the build yet (see README)");
        }
        // setup runs the lifecycle from creation through resume, and visible attaches the window
        // so that its views can be measured and drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // Thirty rounds of idling plus a 100 ms sleep give work on other threads about three
        // seconds to post its results, which each idle then runs on the main looper; idling alone
        // would not wait for them.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        // An exact 720×1280 measure and layout gives the tree a definite size, so the printed
        // texts and the bitmap below both describe that same frame.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        // The bitmap matches the layout size, so the drawing fills it exactly.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first, printing each TextView's text, or its hint in brackets when the
     * text is empty. A view that is not VISIBLE returns before its children, so a hidden group
     * hides its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("  [" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
