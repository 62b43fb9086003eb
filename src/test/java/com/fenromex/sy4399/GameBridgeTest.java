/*
 * Robolectric tests of the bridge between the wlhd game activity and its Lua scripts, driven
 * through JCGameLauncher's static methods. Lua's calls() gives the recorded calls, and last(id)
 * gives the latest value sent to Lua callback id, or null. The tests cover push notifications,
 * back and menu keys, the network check and its dialog, exit handling, device facts, SIM operator
 * names and battery level. Each test keeps the connectivity shadow so it can take the network
 * away.
 */
package com.fenromex.sy4399;

import static com.fenromex.sy4399.JCGameLauncher.*;
import static com.fenromex.sy4399.Lua.*;
import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.*;
import android.net.wifi.*;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import com.fenromex.sy4399.net.JCOnlineUpdate;
import com.tencent.android.tpush.*;
import com.zaldevio.rlsz.am.R;
import java.net.InetAddress;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {
  private ActivityController<wlhd> c;
  private wlhd game;
  private ShadowConnectivityManager net;

  @Before public void start() {
    // The static flag outlives each activity, so it is reset to false before one is built,
    // whatever the previous test left.
    ReflectionHelpers.setStaticField(JCGameLauncher.class, "isFirstChecked", false);
    c = Robolectric.buildActivity(wlhd.class).setup();
    game = c.get();
    net = shadowOf(game.getSystemService(ConnectivityManager.class));
  }

  private void press(int key) {
    game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
  }

  /**
   * Clicks a button, runs the posted tasks, and returns whichever alert dialog is now the latest.
   */
  private AlertDialog click(AlertDialog d, int button) {
    d.getButton(button).performClick();
    idle();
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  @Test public void pushPostsNotification() {
    NotificationManager nm = game.getSystemService(NotificationManager.class);
    XGPushManager.onPushArrived(new XGNotifaction(5, "News", "hi", "{}"));
    // The notification id is the push id plus 7523, here 5 + 7523 = 7528, and the text gets a
    // ">>>" prefix.
    Notification n = shadowOf(nm).getNotification(5 + 7523);
    assertEquals(">>>hi", shadowOf(n).getContentText().toString());
    assertEquals(wlhd.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
  }

  @Test public void backAndMenuKeysReachLua() {
    press(KeyEvent.KEYCODE_BACK);
    // Until a Lua function is registered for back, the key makes no Lua call.
    assertEquals(0, calls().size());
    setKeyEventLuaFunc(KEY_BACK, 11);
    setKeyEventLuaFunc(KEY_MENU, 12);
    press(KeyEvent.KEYCODE_BACK);
    assertEquals("KEY_BACK", last(11));
    press(KeyEvent.KEYCODE_MENU);
    assertEquals("KEY_MENU", last(12));
    assertFalse(game.isFinishing());
  }

  @Test public void networkCheckAndDialog() {
    checkNetwork(1, 2);
    assertEquals("ok", last(1));
    NetworkInfo on = game.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
    net.setActiveNetworkInfo(null);
    checkNetwork(3, 4);
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(game.getString(R.string.net_detect_failed), shadowOf(d).getMessage().toString());
    // The positive button opens system settings and leaves the same dialog as the latest one.
    assertSame(d, click(d, BUTTON_POSITIVE));
    assertEquals(Settings.ACTION_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
    // The neutral button checks again, and because the device is still offline it shows a new
    // dialog.
    AlertDialog again = click(d, BUTTON_NEUTRAL);
    assertNotSame(d, again);
    click(again, BUTTON_NEGATIVE);
    assertEquals("quit", last(4));
    // Quitting sends "quit" to the second id and nothing to the first.
    assertNull(last(3));
    checkNetwork(5, 6);
    net.setActiveNetworkInfo(on);
    click(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_NEUTRAL);
    // Once the network is back, a retry reports "ok" to the first id.
    assertEquals("ok", last(5));
  }

  @Test public void laterCheckQuitIsBackKey() {
    net.setActiveNetworkInfo(null);
    checkNetwork();
    // Before any check with ids, the no-argument check shows no dialog, even offline.
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    checkNetwork(1, 2);
    AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
    setKeyEventLuaFunc(KEY_BACK, 9);
    checkNetwork();
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    assertNotSame(first, d);
    click(d, BUTTON_NEGATIVE);
    // After such a check, the no-argument check's dialog quits by sending KEY_BACK to the back-key
    // function.
    assertEquals("KEY_BACK", last(9));
  }

  @Test public void exitAndCancelUpdate() {
    tryExitGame();
    // tryExitGame calls Lua only when an exit function is registered.
    assertEquals(0, calls().size());
    setExitGameLuaFunc(5);
    tryExitGame();
    assertEquals("ExitGame", last(5));
    ReflectionHelpers.setStaticField(JCOnlineUpdate.class, "mState", 2);
    exitGame();
    // exitGame leaves update state 2 as it is but resets state 1 to 0.
    assertEquals(2, JCOnlineUpdate.getState());
    ReflectionHelpers.setStaticField(JCOnlineUpdate.class, "mState", 1);
    exitGame();
    assertEquals(0, JCOnlineUpdate.getState());
  }

  @Test public void deviceInfo() {
    assertNotEquals("0.0.0.0", getIpAddress());
    WifiInfo wi = ShadowWifiInfo.newInstance();
    shadowOf(wi).setRssi(-55);
    shadowOf(wi).setInetAddress(InetAddress.getLoopbackAddress());
    shadowOf(game.getSystemService(WifiManager.class)).setConnectionInfo(wi);
    ShadowBuild.setVersionRelease("9.1");
    ShadowBuild.setModel("GT-X");
    ShadowDisplay d = shadowOf(game.getWindowManager().getDefaultDisplay());
    d.setWidth(1280);
    d.setHeight(720);
    assertEquals(-55, getWifiLevel());
    assertEquals("127.0.0.1", getIpAddress());
    assertEquals("android", getOS());
    assertEquals("9.1", getOSVersion());
    assertEquals("1280*720", getScreenSize());
    assertEquals("GT-X", getDeviceModel());
    NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
    net.setActiveNetworkInfo(wifi);
    assertEquals("WIFI", getNetType());
    net.setActiveNetworkInfo(null);
    // getNetType gives the active network's type name, or "none" when there is no active network.
    assertEquals("none", getNetType());
  }

  @Test public void operatorFromSimCode() {
    ShadowTelephonyManager tm = shadowOf(game.getSystemService(TelephonyManager.class));
    // Pairs of SIM operator code and expected name. Three codes share one name and two have their
    // own, other codes come back unchanged, and an empty code gives "N/A".
    String[] cases = {"46000", "China Mobile", "46002", "China Mobile", "46007", "China Mobile",
        "46001", "China Unicom", "46003", "China TeleCom", "310260", "310260", "", "N/A"};
    for (int i = 0; i < cases.length; i += 2) {
      tm.setSimOperator(cases[i]);
      assertEquals(cases[i], cases[i + 1], getNetOperator());
    }
  }

  @Test public void batteryToLua() {
    Intent b = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 200);
    game.sendBroadcast(b);
    idle();
    // Level 45 on scale 200 gives 45 * 100 / 200 = 22.5, cut to 22. No Lua call is made while no
    // battery function is registered.
    assertEquals(22, getBattery());
    assertEquals(0, calls().size());
    setBatteryLuaFunc(7);
    game.sendBroadcast(b.putExtra("level", 150));
    idle();
    // Level 150 of 200 gives 75, passed to Lua as the text "75".
    assertEquals("75", last(7));
    assertEquals(75, getBattery());
    c.pause().stop().destroy();
    game.sendBroadcast(b.putExtra("level", 20));
    idle();
    // After the activity is destroyed, further battery broadcasts no longer change the stored
    // level.
    assertEquals(75, getBattery());
  }
}
