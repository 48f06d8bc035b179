package com.alrevo.smarthome.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.alrevo.smarthome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the intro tutorial, six pages; a second visit opens on the last one. */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void firstVisitStartsAtTheFirstPageLaterOnesAtTheLastAndTryItCloses() {
        TutorialActivity first = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = first.findViewById(R.id.view_pager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        TutorialActivity again = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager2 = again.findViewById(R.id.view_pager);
        assertEquals(5, pager2.getCurrentItem());
        again.findViewById(R.id.immediately_experience).performClick();
        assertTrue(again.isFinishing());
    }
}
