package com.alrevo.smarthome.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alrevo.smarthome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 3: the intro tutorial's six pages, its page indicator, the skip on later visits and the exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialActivityTest {

    /** Mean x of the indicator's filled (white) circle as drawn. */
    private static float currentDotX(TutorialActivity activity) {
        View indicator = activity.findViewById(R.id.indicator);
        Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        long sum = 0;
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (bitmap.getPixel(x, bitmap.getHeight() / 2) == Color.WHITE) {
                sum += x;
                count++;
            }
        }
        assertTrue("no current page dot drawn", count > 0);
        return (float) sum / count;
    }

    @Test
    public void firstVisitStartsAtPageOneLaterVisitsAtTheLastAndTheButtonCloses() {
        TutorialActivity first = Robolectric.buildActivity(TutorialActivity.class).setup().visible().get();
        ViewPager pager = first.findViewById(R.id.view_pager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        float firstDot = currentDotX(first);

        TutorialActivity again = Robolectric.buildActivity(TutorialActivity.class).setup().visible().get();
        assertEquals(5, ((ViewPager) again.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue("the indicator did not follow the page", currentDotX(again) > firstDot);

        again.findViewById(R.id.immediately_experience).performClick();
        assertTrue(again.isFinishing());
    }
}
