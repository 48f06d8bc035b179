package com.alrevo.smarthome.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alrevo.smarthome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 62: the customer-service tab dials the hotline and opens its questions' answers. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceFragmentTest {

    @Test
    public void dialsTheHotlineAndTogglesAnAnswer() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CustomerServiceFragment()).commitNow();

        View answer = host.findViewById(R.id.problem_two_text);
        assertEquals(View.GONE, answer.getVisibility());
        host.findViewById(R.id.problem_two).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        host.findViewById(R.id.problem_two).performClick();
        assertEquals(View.GONE, answer.getVisibility());

        host.findViewById(R.id.llyt_callservice).performClick();
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
