/*
 * Creates EMJobService under Robolectric and calls onStartJob without job parameters. It checks
 * that the call returns false and that the next service the application started is EMChatService.
 */
package com.hyphenate.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scheduled job starts the chat service and finishes at once. */
@RunWith(RobolectricTestRunner.class)
public class EMJobServiceTest {

    @Test
    public void jobStartsChatServiceAndFinishes() {
        EMJobService job = Robolectric.buildService(EMJobService.class).create().get();

        // False tells the job scheduler that no work is still running for this job.
        assertFalse(job.onStartJob(null));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(EMChatService.class.getName(), started.getComponent().getClassName());
    }
}
