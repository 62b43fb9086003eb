package com.fenromex.sy4399;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the loader of the engine's native libraries; there are none here, so it only
 * logs the call.
 */
public class JCLibsUtil {
    private static JCLibsUtil sInstance;

    public static JCLibsUtil getInstance() {
        if (sInstance == null) {
            sInstance = new JCLibsUtil();
        }
        return sInstance;
    }

    public void init(Activity activity) {
        Log.i(Config.TAG, "JCLibsUtil: no native libraries to load for " + activity.getClass().getSimpleName());
    }
}
