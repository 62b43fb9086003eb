/*
 * Robolectric tests of the four ways FirstActivity can end a launch. The first way is a toast,
 * then an RTC alarm about 500 ms out that starts wlhd, then finishing. The second: a
 * brought-to-front intent restarts wlhd with CLEAR_TOP. The third: an unreachable
 * Config.UNZIP_SIZE gives a path_error dialog, and the activity stays open. The fourth: when the
 * activity is not the task root, it only finishes. Each test builds the activity through launch(),
 * and alarm() reads what it scheduled.
 */
package com.fenromex.sy4399;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import com.zaldevio.rlsz.am.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
  /**
   * Config.UNZIP_SIZE and the game activity held by JCNativeJava are static, so they are put back
   * before each test to stop one test's launch from steering the next.
   */
  @Before public void reset() {
    Config.UNZIP_SIZE = 80;
    JCNativeJava.setGameActivity(null);
  }

  /**
   * The task-root flag goes on the shadow before setup(), because setup() runs onCreate, which
   * reads it.
   */
  private FirstActivity launch(Intent intent, boolean root) {
    ActivityController<FirstActivity> c = Robolectric.buildActivity(FirstActivity.class, intent);
    shadowOf(c.get()).setIsTaskRoot(root);
    return c.setup().get();
  }

  private ScheduledAlarm alarm(FirstActivity f) {
    return shadowOf(f.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
  }

  @Test public void setUpGameStartsByAlarm() {
    // A wlhd is set up first, so this launch runs while a game activity already exists; building
    // wlhd registers it with JCNativeJava, as StartTest shows.
    Robolectric.buildActivity(wlhd.class).setup();
    long t0 = System.currentTimeMillis();
    FirstActivity f = launch(null, true);
    assertEquals(f.getString(R.string.starting_now), ShadowToast.getTextOfLatestToast());
    ScheduledAlarm a = alarm(f);
    assertEquals(AlarmManager.RTC, a.getType());
    // The alarm must fall 500 ms after the launch: with t0 = 1000 and the check at 1030, any
    // trigger from 1500 to 1530 passes.
    assertTrue(a.getTriggerAtMs() >= t0 + 500 && a.getTriggerAtMs() <= System.currentTimeMillis() + 500);
    assertEquals(wlhd.class.getName(), shadowOf(a.operation).getSavedIntent().getComponent().getClassName());
    assertNull(shadowOf(f).getNextStartedActivity());
    assertTrue(f.isFinishing());
  }

  @Test public void broughtToFrontRestarts() {
    FirstActivity f = launch(new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT), true);
    Intent next = shadowOf(f).getNextStartedActivity();
    assertEquals(wlhd.class.getName(), next.getComponent().getClassName());
    assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    assertTrue(f.isFinishing());
  }

  @Test public void noGameDirShowsError() {
    // At 80 the launch goes on; at Integer.MAX_VALUE the check fails, so no alarm and no activity
    // start happen.
    Config.UNZIP_SIZE = Integer.MAX_VALUE;
    FirstActivity f = launch(null, true);
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(d.isShowing());
    assertEquals(f.getString(R.string.path_error), shadowOf(d).getMessage().toString());
    assertNull(shadowOf(f).getNextStartedActivity());
    assertNull(alarm(f));
    assertFalse(f.isFinishing());
  }

  @Test public void notTaskRootOnlyFinishes() {
    FirstActivity f = launch(null, false);
    assertTrue(f.isFinishing());
    assertNull(ShadowToast.getLatestToast());
    assertNull(shadowOf(f).getNextStartedActivity());
    assertNull(alarm(f));
  }
}
