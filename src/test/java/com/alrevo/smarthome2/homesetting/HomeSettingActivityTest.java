package com.alrevo.smarthome2.homesetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.ShortcutInfo;
import com.alrevo.smarthome.dbUtil.ShortcutInfoDbUtil;
import com.alrevo.smarthome.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 56 and 57: the home's shortcuts reordered by dragging, and a new cover photo. */
@RunWith(RobolectricTestRunner.class)
public class HomeSettingActivityTest {

    private HomeSettingActivity open() {
        HomeSettingActivity settings = Robolectric.buildActivity(HomeSettingActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void draggingAShortcutToTheTopSavesTheNewOrder() {
        SmartHomeApplication.gateWayMAC = "ACCF2301A2B3C4D0";
        String[] names = {"Bed Room", "Guest Room", "Home Mode"};
        for (int i = 0; i < names.length; i++) {
            ShortcutInfo s = new ShortcutInfo();
            s.setGwId(SmartHomeApplication.gateWayMAC);
            s.setName(names[i]);
            s.setIcon("livingroom.png");
            s.setTableName(i < 2 ? "area" : "scene");
            s.setType("on");
            s.setPosition(i);
            ShortcutInfoDbUtil.save(s);
        }
        HomeSettingActivity settings = open();
        settings.findViewById(R.id.ll_homesetting_shortcut).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = settings.findViewById(R.id.shortcutLv);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        View last = list.getChildAt(2);
        list.getOnItemLongClickListener().onItemLongClick(list, last, 2, 2);
        long t = SystemClock.uptimeMillis();
        float topY = list.getChildAt(0).getTop() + 1;
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, topY, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, topY, 0));

        List<String> order = new ArrayList<>();
        for (ShortcutInfo s : ShortcutInfoDbUtil.findAll()) {
            order.add(s.getName());
        }
        assertEquals(Arrays.asList("Home Mode", "Bed Room", "Guest Room"), order);
    }

    @Test
    public void aPhotoTakenForTheCoverGoesToTheCropScreen() {
        HomeSettingActivity settings = open();
        settings.findViewById(R.id.ll_homesetting_cover).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = findList(dialog.getWindow().getDecorView());
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
        Intent camera = shadowOf(settings).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        shadowOf(settings).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(settings).getNextStartedActivity();
        assertEquals(PhotoCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Constants.KEY.PHOTO_PATH_HOME, crop.getStringExtra("filePath"));
        assertEquals(1, crop.getIntExtra("type", 0));
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
