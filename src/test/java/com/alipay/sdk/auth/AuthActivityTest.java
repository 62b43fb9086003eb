/*
 * Robolectric check that AuthActivity does its logged work away from the UI thread and then
 * finishes with RESULT_CANCELED.
 */
package com.alipay.sdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @Test
    public void callRunsOffTheUiThreadAndEndsTheScreen() throws InterruptedException {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // Polls up to 100 times at 50 ms, about 5 s in all, until the activity's first log line
        // appears.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag(AuthActivity.TAG).isEmpty(); i++) {
            Thread.sleep(50);
        }
        String line = ShadowLog.getLogsForTag(AuthActivity.TAG).get(0).msg;
        // The line must not carry the main thread's name followed by a colon, which shows that
        // another thread wrote it.
        assertFalse(line, line.contains(Looper.getMainLooper().getThread().getName() + ":"));
        // Runs the main-looper tasks posted by the worker, so the finish takes effect before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
