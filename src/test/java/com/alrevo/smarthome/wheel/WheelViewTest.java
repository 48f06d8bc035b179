/*
 * Builds a WheelView that shows three rows over four items and drags it with synthetic touch
 * events, then checks which index it settles on and what its scrolling listener reports. wheel()
 * measures and lays out each wheel and registers the listener that fills finished. drag() sends
 * one down, move and up gesture whose length is given in rows. A plain and a cyclic wheel are
 * compared on long drags and on out-of-range setCurrentItem calls.
 */
package com.alrevo.smarthome.wheel;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The picker behind the gateway choice at login and the delay and AC pickers: a drag selects. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {

    /**
     * Item texts in the order in which scrolling finished, filled by the listener that wheel()
     * registers.
     */
    private final List<String> finished = new ArrayList<>();

    private WheelView wheel(boolean cyclic) {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setVisibleItems(3);
        wheel.setCyclic(cyclic);
        wheel.setAdapter(new ArrayWheelAdapter<>(new String[] {"5s", "10s", "15s", "20s"}, 12));
        // The height is left unspecified so the wheel picks its own height for three visible rows;
        // drag() divides that height by 3 to get one row.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 400, wheel.getMeasuredHeight());
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                // Records the item's text rather than its index, so the assertions check what the
                // listener saw.
                finished.add(w.getAdapter().getItem(w.getCurrentItem()));
            }
        });
        return wheel;
    }

    /** Drags by the given number of rows (positive = finger moves down) and lifts. */
    private static void drag(WheelView wheel, float rows) {
        float row = wheel.getMeasuredHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        float y = wheel.getMeasuredHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
        // The move starts from the vertical centre; on a wheel 300 px tall, rows = -2.2 puts it
        // 220 px above the centre.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, y + rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, y + rows * row, 0));
    }

    @Test
    public void dragUpSelectsLaterItemsAndReportsTheSelection() {
        WheelView wheel = wheel(false);
        drag(wheel, -2.2f);
        // Starting from index 0, a drag of 2.2 rows up settles on index 2, the "15s" item.
        assertEquals(2, wheel.getCurrentItem());
        assertEquals("15s", finished.get(0));
        drag(wheel, -5f);
        assertEquals("a plain wheel stops at its last item", 3, wheel.getCurrentItem());
        wheel.setCurrentItem(7);
        assertEquals("an index past the end is ignored", 3, wheel.getCurrentItem());
    }

    @Test
    public void cyclicWheelWrapsRound() {
        WheelView wheel = wheel(true);
        drag(wheel, 1.5f);
        // A downward drag from index 0 wraps backwards past the first item to the last index, 3.
        assertEquals(3, wheel.getCurrentItem());
        assertEquals("20s", finished.get(0));
        wheel.setCurrentItem(5);
        // Index 5 on four items lands on 1, where the plain wheel ignored 7.
        assertEquals(1, wheel.getCurrentItem());
    }
}
