package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Bugly crash-report service (served only as an .aar): logs its start.
 */
public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        // Only logs; unlike Bugly, no crash handler is set up and nothing is reported.
        Log.i("CrashReport", "initCrashReport " + appId + " debug=" + isDebug);
    }
}
