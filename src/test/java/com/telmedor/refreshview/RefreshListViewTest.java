/*
 * Puts a RefreshListView with an AlarmLogRemoteAdapter into a bare activity, sends a short pull
 * and a long pull from the top and counts onRefresh calls. It then checks how the adapter's set
 * and add calls replace or extend its rows. touch() sends one event at a given y, and page()
 * builds a JSON array of alarm entries with the given createTime values.
 */
package com.telmedor.refreshview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.alrevo.smarthome.adapter.AlarmLogRemoteAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The camera alarm log's list: a pull past the header refreshes, and pages replace or extend it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshListViewTest {

    /**
     * Count of onRefresh calls made by the list's listener.
     */
    private int refreshes;

    private static JSONArray page(String... times) throws Exception {
        JSONArray page = new JSONArray();
        for (String t : times) {
            page.put(new JSONObject().put("message", "motion").put("createTime", t));
        }
        return page;
    }

    private static void touch(RefreshListView list, int action, float y) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
    }

    @Test
    public void pullPastTheHeaderRefreshesAndPagesReplaceOrExtendTheLog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshListView list = new RefreshListView(activity);
        AlarmLogRemoteAdapter adapter = new AlarmLogRemoteAdapter(activity, null);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Runs the pending main-looper work, so the list is attached and laid out before any touch
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();
        list.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
            }
        });

        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_MOVE, 40);
        touch(list, MotionEvent.ACTION_UP, 40);
        // Lets 200 ms of queued main-looper work run, so anything posted after the lift has
        // happened before the count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // This pull moves 30 px, from y 10 to y 40.
        assertEquals("a short pull does not refresh", 0, refreshes);

        touch(list, MotionEvent.ACTION_DOWN, 10);
        // A 690 px pull, far beyond the short one, must call onRefresh exactly once.
        touch(list, MotionEvent.ACTION_MOVE, 700);
        touch(list, MotionEvent.ACTION_UP, 700);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, refreshes);

        adapter.setListAndRefresh(page("10:00", "09:00"));
        adapter.addListAndRefresh(page("08:00"));
        assertEquals(3, adapter.getCount());
        // add appends after the two rows already there, so the 08:00 entry is at index 2; the set
        // that follows drops all three rows for its one.
        assertEquals("08:00", adapter.getItem(2).getString("createTime"));
        adapter.setListAndRefresh(page("11:00"));
        assertEquals(1, adapter.getCount());
    }
}
