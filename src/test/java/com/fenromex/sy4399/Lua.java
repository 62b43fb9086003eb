/*
 * Test helpers that read what the code under test passed to Lua, from the Robolectric log under
 * JCNativeCPP.TAG, and that run the main looper. The await() helper polls these logs for results
 * that come from background threads.
 */
package com.fenromex.sy4399;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.*;
import org.robolectric.shadows.ShadowLog;

final class Lua {
  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  static List<String> logs(String tag) {
    List<String> r = new ArrayList<>();
    // The list is copied before looping, so the loop does not walk a list that other threads may
    // still be adding to.
    for (ShadowLog.LogItem i : new ArrayList<>(ShadowLog.getLogsForTag(tag))) r.add(i.msg);
    return r;
  }

  static String logged(String tag, String start) {
    for (String m : logs(tag)) if (m.startsWith(start)) return m;
    return null;
  }

  static List<String> calls() {
    return logs(JCNativeCPP.TAG);
  }

  /** The value Lua function id got last, or null. */
  static String last(int id) {
    String p = "callLuaFunctionWithString(" + id + ", ", r = null;
    // The latest match wins. The prefix and the closing bracket are cut, so
    // "callLuaFunctionWithString(3, success)" gives "success".
    for (String m : calls()) if (m.startsWith(p)) r = m.substring(p.length(), m.length() - 1);
    return r;
  }

  static String await(int id) throws InterruptedException {
    // Polls up to 200 times at 50 ms, about 10 s, then returns whatever last() holds, which may
    // still be null.
    for (int i = 0; i < 200 && last(id) == null; i++) Thread.sleep(50);
    return last(id);
  }
}
