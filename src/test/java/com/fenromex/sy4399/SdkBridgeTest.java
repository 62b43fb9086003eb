/*
 * Robolectric tests of the JCSdkManager bridge between the game's Lua ids and the SDK. start()
 * registers listener ids 1 to 7 and runs init. The tests then drive login, verify, pay, logout,
 * the exit dialog, release, update and the lifecycle, and read each id's last value from the log.
 */
package com.fenromex.sy4399;

import static com.fenromex.sy4399.JCSdkManager.*;
import static com.fenromex.sy4399.Lua.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.dordavex.rh.sdk.Sjyxrh;
import com.dordavex7.common.Sjyx;
import com.lanvelor.fnsdk.core.SsjjFNDebugUtils;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest {
  private ActivityController<wlhd> c;
  private wlhd game;

  @Before public void start() {
    // The JCSdkFN singleton is cleared, so each test builds a fresh one bound to the new wlhd.
    org.robolectric.util.ReflectionHelpers.setStaticField(JCSdkFN.class, "sInstance", null);
    c = Robolectric.buildActivity(wlhd.class).setup();
    game = c.get();
    setInitLuaListener(1);
    setUserLuaListener(2);
    setVerifyLuaListener(3);
    setPayLuaListener(4);
    setExitDialogLuaListener(5);
    setReleaseLuaListener(6);
    setUpdateLuaListener(7);
    init();
    // init only finishes after the main looper runs, so the SDK is not ready yet.
    assertFalse(isSdkInit());
    idle();
    assertTrue(isSdkInit());
    assertEquals("success", last(1));
    assertSame(game, Sjyxrh.contxt);
  }

  @Test public void loginVerifyPayLogout() throws Exception {
    login();
    idle();
    assertEquals("login_success", last(2));
    JSONObject v = new JSONObject(last(3));
    // The verified uid is "rh", then Sjyxrh.rhappid, then "_", then Sjyx.LOCAL_UID.
    String uid = "rh" + Sjyxrh.rhappid + "_" + Sjyx.LOCAL_UID;
    assertEquals(uid, v.getString("uid"));
    assertEquals(Sjyx.LOCAL_NAME, v.getString("name"));
    JSONObject ext = new JSONObject(v.getString("ext"));
    assertTrue(ext.getString("token").startsWith("sjtoken"));
    assertEquals("102", ext.getString("fnpid"));
    logEnterGame("r1", "hero", "5", "s1", "one");
    pay("gem", "60 gems", 6, 1, 10, "p1", "coin", "cb");
    idle();
    // The pay must reach the channel log with the uid from login and server s1 from logEnterGame.
    assertTrue(logged("DordavexSdk", "pay ").startsWith("pay uid=" + uid + " server=s1 amount=6"));
    assertTrue(logged("Sjyx", "sjPayment").matches("sjPayment billNo=\\S+ amount=6 uid=" + uid + ".*"));
    assertEquals("success", last(4));
    logout();
    assertEquals("logout", last(2));
  }

  @Test public void exitDialogAndRelease() {
    showExitDialog();
    assertEquals("exit", last(5));
    releaseSDKAndExitApp();
    assertEquals("released", last(6));
    assertTrue(game.isFinishing());
  }

  @Test public void updatePlatformIdLifecycle() {
    checkUpdate();
    assertEquals("onNotNewVersion", last(7));
    assertEquals("102", getPlatformId());
    SsjjFNDebugUtils.openDebug();
    // Debug is opened first, and each lifecycle step must then appear in the "fnsdk" log.
    c.pause().stop().restart().start().resume().newIntent(new Intent("x"));
    game.startActivityForResult(new Intent("y"), 7);
    // RESULT_OK is -1, which is why the expected line reads "onActivityResult(7, -1, null)".
    shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), Activity.RESULT_OK, null);
    c.pause().stop().destroy();
    assertTrue(logs("fnsdk").containsAll(asList("onPause", "onStop", "onRestart", "onStart", "onResume",
        "onActivityResult(7, -1, null)", "onDestroy")));
    assertNotNull(logged("fnsdk", "onNewIntent, Intent { act=x"));
  }
}
