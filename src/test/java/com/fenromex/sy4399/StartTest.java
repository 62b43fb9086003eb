package com.fenromex.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstActivityStartsTheGame() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertEquals("游戏正在启动，请稍候…", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(wlhd.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());
        wlhd game = Robolectric.buildActivity(wlhd.class, next).setup().get();
        assertEquals(game, JCNativeJava.getGameActivity());
    }
}
