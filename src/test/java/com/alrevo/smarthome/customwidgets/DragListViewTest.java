/*
 * Saves three shortcuts for gateway GW1 with positions 0 to 2 and shows them in a DragListView. It
 * then long-presses the third row and drags it onto the first row's centre. The order read back
 * through ShortcutInfoDbUtil must then put kitchen first and move the other two down, which shows
 * that the drop wrote the new order to the database.
 */
package com.alrevo.smarthome.customwidgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.adapter.DragListAdapter;
import com.alrevo.smarthome.db.ShortcutInfo;
import com.alrevo.smarthome.dbUtil.ShortcutInfoDbUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A long press and a drag move a home shortcut, and the new order is saved. */
@RunWith(RobolectricTestRunner.class)
public class DragListViewTest {

    @After
    public void offGateway() {
        // gateWayMAC is static, so leaving GW1 set would carry into later tests.
        SmartHomeApplication.gateWayMAC = "";
    }

    private static List<String> savedOrder() {
        List<String> names = new ArrayList<>();
        // The asserted order is the order in which findAll returns the rows after the drop.
        for (ShortcutInfo info : ShortcutInfoDbUtil.findAll()) {
            names.add(info.getName());
        }
        return names;
    }

    @Test
    public void dragMovesAShortcutAndSavesTheOrder() {
        SmartHomeApplication.gateWayMAC = "GW1";
        String[] names = {"livingroom", "bedroom", "kitchen"};
        for (int i = 0; i < names.length; i++) {
            ShortcutInfo info = new ShortcutInfo();
            info.setGwId("GW1");
            info.setName(names[i]);
            info.setIcon(names[i] + ".png");
            info.setTableName("area");
            info.setType("on");
            info.setPosition(i);
            ShortcutInfoDbUtil.save(info);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DragListView list = new DragListView(activity, null);
        // The adapter starts from the rows just saved, in the order findAll returns them.
        list.setAdapter(new DragListAdapter(activity, "slide", ShortcutInfoDbUtil.findAll()));
        activity.setContentView(list);
        // Lets the list lay out its children, so getChildAt and their tops and heights hold real
        // values.
        shadowOf(Looper.getMainLooper()).idle();

        View kitchen = list.getChildAt(2);
        View top = list.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // The touch lands in the middle of the third child, the kitchen row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10,
                kitchen.getTop() + kitchen.getHeight() / 2f, 0));
        // Advancing the looper by a second lets the long press fire before any move, which starts
        // the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float y = top.getTop() + top.getHeight() / 2f;
        // The move and the up keep down time t, so they belong to the same gesture, and both land
        // on the first row's centre, measured before the drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1010, MotionEvent.ACTION_UP, 10, y, 0));

        assertEquals(Arrays.asList("kitchen", "livingroom", "bedroom"), savedOrder());
    }
}
