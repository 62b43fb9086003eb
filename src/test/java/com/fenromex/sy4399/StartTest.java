/*
 * Robolectric tests that run the game launch and the SDK demo screen, print what they show and
 * assert it. startGame() goes from FirstActivity to the wlhd it starts. demo() lists the demo's
 * enabled buttons and title. luaExample() registers Lua ids, runs init, login and the back key,
 * then collects the bridge calls that reached Lua from the JCNativeCPP log.
 */
package com.fenromex.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanvelor.fnsdk.demo.FNBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The starts of the two programs, printing what their screens show, and the Lua side's part as
 * the game's scripts play it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void newProcess() {
        // The game activity is static in JCNativeJava, so a test would otherwise see the previous
        // test's wlhd.
        JCNativeJava.setGameActivity(null);
    }

    private static wlhd startGame() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        String toast = ShadowToast.getTextOfLatestToast();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals("游戏正在启动，请稍候…", toast);
        assertEquals(wlhd.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());
        // wlhd is built from the very intent FirstActivity started, so it gets what FirstActivity
        // put in it.
        wlhd game = Robolectric.buildActivity(wlhd.class, next).setup().get();
        System.out.println("FirstActivity shows the toast \"" + toast + "\" and starts "
                + next.getComponent().getShortClassName() + "; the game activity " + game.getLocalClassName()
                + " is running: " + (JCNativeJava.getGameActivity() == game));
        return game;
    }

    @Test
    public void game() {
        // Building wlhd sets it as JCNativeJava's game activity.
        assertEquals(startGame(), JCNativeJava.getGameActivity());
    }

    @Test
    public void demo() {
        FNBaseActivity demo = Robolectric.buildActivity(FNBaseActivity.class).setup().get();
        // Work the activity posted during setup runs here, before the buttons' enabled states are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> enabled = new ArrayList<>();
        // The buttons are found as the siblings of btn_login, by taking its parent.
        ViewGroup buttons = (ViewGroup) demo.findViewById(com.lanvelor.fnsdk.demo.R.id.btn_login).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View v = buttons.getChildAt(i);
            if (v instanceof Button && v.isEnabled()) {
                // Each entry is the resource entry name, such as "btn_login", not the button's
                // text.
                enabled.add(demo.getResources().getResourceEntryName(v.getId()));
            }
        }
        System.out.println("title: " + demo.getTitle() + "\nenabled buttons: " + enabled);
        // The title must end with a tab pair and a bracket holding the channel name, platform id
        // "102" and the game id.
        assertTrue(demo.getTitle().toString().endsWith("\t\t[49you, 102, YOUR_FN_GAME_ID]"));
        assertEquals("[btn_login, btn_pay, btn_exit, btn_update, btn_log_test, btn_logout, btn_switch]",
                enabled.toString());
    }

    /** The scripts set their listeners, then call the bridges; what reaches Lua is printed. */
    @Test
    public void luaExample() {
        startGame();
        // The log is cleared so that only the bridge calls made after the start are collected.
        ShadowLog.clear();
        JCGameLauncher.setKeyEventLuaFunc(JCGameLauncher.KEY_BACK, 1);
        JCGameLauncher.setBatteryLuaFunc(2);
        JCSdkManager.setInitLuaListener(3);
        JCSdkManager.setUserLuaListener(4);
        JCSdkManager.setVerifyLuaListener(5);
        JCGameLauncher.checkNetwork(6, 7);
        JCSdkManager.init();
        // init reports to id 3 only once the main looper runs, and that run happens before login.
        shadowOf(Looper.getMainLooper()).idle();
        JCSdkManager.login();
        shadowOf(Looper.getMainLooper()).idle();
        // The back key calls id 1, registered for KEY_BACK, with the string "KEY_BACK".
        JCGameLauncher.executeKeyEventLuaFunc(JCGameLauncher.KEY_BACK);
        System.out.println("device: " + JCGameLauncher.getOS() + " " + JCGameLauncher.getOSVersion() + ", "
                + JCGameLauncher.getDeviceModel() + ", " + JCGameLauncher.getScreenSize() + ", net "
                + JCGameLauncher.getNetType() + ", platform " + JCSdkManager.getPlatformId()
                + ", sdk init " + JCSdkManager.isSdkInit());
        List<String> lua = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(JCNativeCPP.TAG)) {
            System.out.println("to Lua: " + item.msg);
            lua.add(item.msg);
        }
        assertTrue(lua.contains("callLuaFunctionWithString(3, success)"));
        assertTrue(lua.contains("callLuaFunctionWithString(4, login_success)"));
        assertTrue(lua.contains("callLuaFunctionWithString(1, KEY_BACK)"));
    }
}
