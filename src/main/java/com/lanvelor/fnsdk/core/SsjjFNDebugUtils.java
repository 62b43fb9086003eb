/*
 * Turns verbose logging on for the rest of the process; there is no call that turns it off.
 */
package com.lanvelor.fnsdk.core;

public class SsjjFNDebugUtils {
    /** Turns on LogUtil.i. */
    public static void openDebug() {
        LogUtil.debug = true;
    }
}
