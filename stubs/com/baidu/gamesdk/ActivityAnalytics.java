package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Baidu's analytics: it logs the lifecycle it is given.
 */
public class ActivityAnalytics {

    public ActivityAnalytics(Activity activity) {
        Log.i(BDGameSDK.TAG, "ActivityAnalytics created");
    }

    public void onResume() {
        Log.i(BDGameSDK.TAG, "ActivityAnalytics onResume");
    }

    public void onPause() {
        Log.i(BDGameSDK.TAG, "ActivityAnalytics onPause");
    }
}
