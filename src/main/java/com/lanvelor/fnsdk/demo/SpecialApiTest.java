/*
 * Demo singleton. Its init asks SsjjFNSDK whether each of the eight SsjjFNTag function names is
 * supported and writes one info log line per name under tag FNSDKDemo, for example "fnsdk: [demo]:
 * showBBS supported = false". It only reads and caches nothing.
 */
package com.lanvelor.fnsdk.demo;

import android.app.Activity;
import android.util.Log;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;

/**
 * The demo's check of the platform: logs which optional functions it supports.
 */
public class SpecialApiTest {
    private static SpecialApiTest sInstance;

    public static SpecialApiTest getInstance() {
        if (sInstance == null) {
            sInstance = new SpecialApiTest();
        }
        return sInstance;
    }

    public void init(Activity activity) {
        String[] funcs = {SsjjFNTag.FUNC_showUserCenter, SsjjFNTag.FUNC_showGameCenter,
                SsjjFNTag.FUNC_showFloatBar, SsjjFNTag.FUNC_hideFloatBar, SsjjFNTag.FUNC_logout,
                SsjjFNTag.FUNC_switchUser, SsjjFNTag.FUNC_showBBS, SsjjFNTag.FUNC_showPlatformExitDialog};
        for (String func : funcs) {
            // SsjjFNSDK.getInstance throws IllegalStateException here if the platform adapter
            // cannot be loaded.
            Log.i("FNSDKDemo", "fnsdk: [demo]: " + func + " supported = "
                    + SsjjFNSDK.getInstance().isSurportFunc(func));
        }
    }
}
